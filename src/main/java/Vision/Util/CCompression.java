/*
 * Packs named byte buffers, strings and files into zip archives and unpacks them again, using
 * SharpZipLib streams. Every write path ends in SaveZipStreamFromBuffer and every read path in
 * ReadZipStreamToBuffer. Thin wrappers turn files, directories, strings or string arrays into
 * CNameBufferValue arrays on the way in, and turn them back on the way out. String arrays survive
 * the round trip because each element is stored under its decimal index as the entry name. Smaller
 * helpers read and write whole files, ensure directories exist and delete matching files.
 */
package Vision.Util;

import ICSharpCode.SharpZipLib.Checksums.Crc32;
import ICSharpCode.SharpZipLib.Zip.ZipEntry;
import ICSharpCode.SharpZipLib.Zip.ZipInputStream;
import ICSharpCode.SharpZipLib.Zip.ZipOutputStream;

import system.Collections.arrayList;
import system.Convert;
import system.DateTime;
import system.Diagnostics.Debug;
import system.IO.BinaryWriter;
import system.IO.Directory;
import system.IO.FileMode;
import system.IO.FileStream;
import system.IO.MemoryStream;
import system.IO.Path;
import system.IO.Stream;
import system.IO.StreamReader;
import system.IO.StreamWriter;
import system.IO.file;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Text.Encoding;
import system.Type;
import system.array;
import system.exception;
import system.string;

public class CCompression extends Objectpeer
	{

       public static final String AN_iNET = "vision.util.string";

       /**
        * Zips the files that Directory.GetFiles lists directly in sDirPathToCompress. Each entry
        * is named by the bare file name, so the archive holds no folder structure.
        */
       public static void SaveZipFile(String sFileName, String sDirPathToCompress) 
		{
            String[] _sFileNames = null;
            Vision.Util.CCompression.CNamePathPair[] _apFileNames = null;
            int i = 0;             
             
            _sFileNames = Directory.GetFiles(sDirPathToCompress);
            _apFileNames = new Vision.Util.CCompression.CNamePathPair[_sFileNames.length];
            for ( i = 0; i<=_sFileNames.length - 1; i++) 
				{
                _apFileNames[i] = new Vision.Util.CCompression.CNamePathPair(Path.GetFileName(_sFileNames[i]), _sFileNames[i]);
            }
            SaveZipFile(sFileName, _apFileNames);

        }

        /**
         * Reads every listed file fully into memory before any zip output is created, so a missing
         * file throws before sFileName is touched.
         */
        public static void SaveZipFile(String sFileName, CNamePathPair[] apFileNames) 
		{
            CNameBufferValue[] _aoFileBuffers = null;
            int i = 0;             
             
            _aoFileBuffers = new CNameBufferValue[apFileNames.length];
            for ( i = 0; i<=apFileNames.length - 1; i++) 
				{
                _aoFileBuffers[i] = new CNameBufferValue(apFileNames[i].Name, ReadFileToByteBuffer(apFileNames[i].Path));
            }
            SaveZipFileFromBuffer(sFileName, _aoFileBuffers);

        }

        public static void SaveZipFileFromBuffer(String sFileName, CNameBufferValue[] apFileBuffers) 
		{

            // file.Create creates or overwrites sFileName, and the stream is handed to
            // SaveZipStreamFromBuffer, which closes the zip writer wrapped around it.
            SaveZipStreamFromBuffer(file.Create(sFileName), apFileBuffers);
        }

        public static byte[] CompressBinaryBuffers(CNameBufferValue[] apFileBuffers) 
		{
            MemoryStream _oMemStream = null;
             
            _oMemStream = new MemoryStream();
            SaveZipStreamFromBuffer(_oMemStream, apFileBuffers);
            // Relies on MemoryStream.ToArray still returning the bytes after
            // SaveZipStreamFromBuffer has closed the zip writer.
            return _oMemStream.ToArray();
        }

        /**
         * Encodes each string with aEncoding and keeps its name, so the names become the zip entry
         * names.
         */
        public static byte[] CompressStringBuffers(CNameStringValue[] apStrings, Encoding aEncoding) 
		{
            CNameBufferValue[] _apBinaryBuffers = null;
            int i = 0;
            CNameBufferValue p = null;
             
            _apBinaryBuffers = new CNameBufferValue[apStrings.length];
            for ( i = 0; i<=apStrings.length - 1; i++) 
				{
                p = new CNameBufferValue(apStrings[i].Name, aEncoding.GetBytes(apStrings[i].StringValue));
                _apBinaryBuffers[i] = p;
            }
            return CompressBinaryBuffers(_apBinaryBuffers);
        }

        /**
         * Names each element by its decimal index, so {"a","b"} becomes entries "0" and "1";
         * DecompressStringArray_U0 uses those names to put the elements back in place.
         */
        public static byte[] CompressStringArray(String[] asArray, Encoding aEncoding) 
		{
            CNameStringValue[] _apStringBuffers = null;
            int i = 0;
            CNameStringValue p = null;
             
            _apStringBuffers = new CNameStringValue[asArray.length];
            for ( i = 0; i<=asArray.length - 1; i++) 
				{
                p = new CNameStringValue(Int32.ToString(i), asArray[i]);
                _apStringBuffers[i] = p;
            }
            return CompressStringBuffers(_apStringBuffers, aEncoding);
        }

        /**
         * Stores aStr as a one-element array, giving a single entry named "0", which
         * DecompressString_U0 reads back as element 0.
         */
        public static byte[] CompressString(String aStr, Encoding aEncoding) 
		{
            String[] strings = null;
             
            strings = new String[1];
            strings[0] = aStr;
            return CompressStringArray(strings, aEncoding);
        }

        /**
         * Writes one zip entry per buffer, in array order, each named by its buffer's Name. After
         * the loop, Finish writes the archive's closing records and Close releases the writer.
         */
        public static void SaveZipStreamFromBuffer(Stream aOutputStream, CNameBufferValue[] apFileBuffers) 
		{
            Crc32 _crc = null;
            ZipOutputStream _s = null;
            CNameBufferValue p = null;
            byte[] _buffer = null;
            ZipEntry _entry = null;
            CNameBufferValue[] buffers = null;
            int i = 0;
             
             
            _crc = new Crc32();
            _s = new ZipOutputStream(aOutputStream);
            _s.SetLevel(7);
            for ( buffers = apFileBuffers, i = 0; i<=buffers.length - 1; i++) 
				{
                p = buffers[i];
                _buffer = p.BufferValue;
                _entry = new ZipEntry(p.Name);
                // Size and CRC-32 are computed up front from the whole buffer and set before
                // PutNextEntry, so the entry header carries them. The timestamp is the current
                // time, not the source file's.
                _entry.set_DateTime(DateTime.get_Now());
                _entry.set_Size(_buffer.length);
                // One Crc32 instance is reused for all entries, so it must be reset here; without
                // the reset each CRC would include the earlier buffers.
                _crc.Reset();
                _crc.Update_U0(_buffer);
                _entry.set_Crc(_crc.get_Value());
                _s.PutNextEntry(_entry);
                _s.Write_U0(_buffer, 0, _buffer.length);
            }
            _s.Finish();
            _s.Close();

        }

        /**
         * Extracts every file entry of sFileName under sUnzipDirectory and returns each entry name
         * with the path it was written to. The entry name, including any subfolders, is appended
         * directly, so the directory needs a trailing separator: "out/" with "a/b.txt" gives
         * "out/a/b.txt". Entries are written in order, so a failure leaves the earlier files on
         * disk.
         */
        public static CNamePathPair[] UnzipFileToDirectory(String sFileName, String sUnzipDirectory) 
		{
            CNameBufferValue[] _apFileBuffers = null;
            CNamePathPair[] _apFileNames = null;
            int i = 0;
            String _sEntryFileName = null;
             
            _apFileBuffers = ReadZipFileToBuffer(sFileName);
            _apFileNames = new CNamePathPair[_apFileBuffers.length];
            for ( i = 0; i<=_apFileBuffers.length - 1; i++) 
				{
                _sEntryFileName = string.Concat(sUnzipDirectory, _apFileBuffers[i].Name);
                // Resolves both paths and rejects any entry whose full path does not begin with
                // the unzip directory's, such as "../x.txt", before anything is written for it.
                if (!Path.GetFullPath(_sEntryFileName).startsWith(Path.GetFullPath(sUnzipDirectory))) {
                    throw new exception(string.Concat("Entry '", _apFileBuffers[i].Name, "' lies outside the unzip directory."));
                }
                // Creates the subfolders named inside the entry before its file is written.
                EnsureDirectory(Path.GetDirectoryName(_sEntryFileName));
                WriteByteBufferToFile_U1(_sEntryFileName, _apFileBuffers[i].BufferValue);
                _apFileNames[i] = new CNamePathPair(_apFileBuffers[i].Name, _sEntryFileName);
            }
            return _apFileNames;
        }

        /**
         * file.OpenRead opens sFileName for reading, and ReadZipStreamToBuffer closes the zip
         * reader wrapped around that stream.
         */
        public static CNameBufferValue[] ReadZipFileToBuffer(String sFileName) 
		{
            return ReadZipStreamToBuffer(file.OpenRead(sFileName));
        }

        public static CNameBufferValue[] DecompressBinaryBuffers_U0(byte[] aInputZipBuffer) 
		{
            MemoryStream _oInputStream = null;
             
            _oInputStream = new MemoryStream(aInputZipBuffer);
            return ReadZipStreamToBuffer(_oInputStream);
        }

        /**
         * Decodes each entry's bytes with aEncoding and keeps the entry names; this reverses
         * CompressStringBuffers when the same encoding is used.
         */
        public static CNameStringValue[] DecompressStringBuffers_U0(byte[] aInputZipBuffer, Encoding aEncoding) 
		{
            CNameBufferValue[] _apBinaryBuffers = null;
            CNameStringValue[] _apStringBuffers = null;
            int i = 0;
            CNameStringValue p = null;
             
            _apBinaryBuffers = DecompressBinaryBuffers_U0(aInputZipBuffer);
            _apStringBuffers = new CNameStringValue[_apBinaryBuffers.length];
            for ( i = 0; i<=_apBinaryBuffers.length - 1; i++) 
				{
                p = new CNameStringValue(_apBinaryBuffers[i].Name, aEncoding.GetString_U0(_apBinaryBuffers[i].BufferValue));
                _apStringBuffers[i] = p;
            }
            return _apStringBuffers;
        }

        /**
         * Places each string at the index parsed from its entry name, so entries stored as "1","0"
         * still come back in their original order. The names must be exactly 0 to n-1 for n
         * entries: a non-numeric name makes Convert.ToInt32 throw, an index of n or more is out of
         * range, and a duplicate leaves a null slot.
         */
        public static String[] DecompressStringArray_U0(byte[] aInputZipBuffer, Encoding aEncoding) 
		{
            CNameStringValue[] _apStringBuffers = null;
            String[] _asResp = null;
            int i = 0;
             
            _apStringBuffers = DecompressStringBuffers_U0(aInputZipBuffer, aEncoding);
            _asResp = new String[_apStringBuffers.length];
            for ( i = 0; i<=_apStringBuffers.length - 1; i++) 
				{
                _asResp[Convert.ToInt32(_apStringBuffers[i].Name)] = _apStringBuffers[i].StringValue;
            }
            return _asResp;
        }

        /**
         * An archive with no entries yields an empty array, so element 0 is then out of range.
         */
        public static String DecompressString_U0(byte[] aInputZipBuffer, Encoding aEncoding) 
		{
            String[] _asResp = null;
             
            _asResp = DecompressStringArray_U0(aInputZipBuffer, aEncoding);
            return _asResp[0];
        }

        /**
         * Reads entries one by one until GetNextEntry returns null and copies each file entry's
         * data into memory. The returned names are the full entry names, with any folder part;
         * only the bare file name decides whether an entry is skipped.
         */
        public static CNameBufferValue[] ReadZipStreamToBuffer(Stream aInputStream) 
		{
            ZipInputStream _s = null;
            arrayList _alResp = null;
            ZipEntry _theEntry = null;
            String _fileName = null;
            MemoryStream _streamWriter = null;
            int _size = 0;
            byte[] _data = null;
             
            _s = new ZipInputStream(aInputStream);
            _alResp = new arrayList();
            while ((_theEntry = _s.GetNextEntry()) != null) {
            _fileName = Path.GetFileName(_theEntry.get_Name());
            // Directory entries have no file name and are skipped
            if (string.get_Length(_fileName) == 0) {

            }
            else {
                // Pre-sizes the buffer when the header states the entry size. A negative size
                // means the size is unknown, and the stream then grows as data is copied.
                _streamWriter = _theEntry.get_Size() >= 0 ? new MemoryStream(Convert.ToInt32(_theEntry.get_Size())) : new MemoryStream();
                _size = 2048;
                _data = new byte[2048];
                // Copies in 2048-byte chunks. Read returns 0 at the end of the current entry, not
                // of the archive, and the outer loop then moves to the next entry.
                while (true) {
                    _size = _s.Read_U0(_data, 0, _data.length);
                    if (_size > 0) {
                    _streamWriter.Write_U0(_data, 0, _size);
                    }
                    else {
                    break;

                    }
                }
                _streamWriter.Close();
                _alResp.Add(new CNameBufferValue(_theEntry.get_Name(), _streamWriter.ToArray()));
            }
            }
            _s.Close();
            // Converts the list to a CNameBufferValue[] through a type looked up by the nested
            // class's binary name, so renaming or moving CNameBufferValue requires updating that
            // string.
            return (CNameBufferValue[]) array.toRawArray(_alResp.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Util.CCompression$CNameBufferValue"))));
        }

        /**
         * Truncates an existing file or creates a new one, then writes the raw bytes. The writer's
         * encoding only affects text writes, not this byte array.
         */
        public static void WriteByteBufferToFile_U1(String aFileName, byte[] aBuffer) 
		{
            FileStream _output = null;
            BinaryWriter _bw = null;
             
             
            _output = null;
            if (file.Exists(aFileName)) {
            _output = new FileStream(aFileName, FileMode.Truncate);
            }
            else {
            _output = new FileStream(aFileName, FileMode.OpenOrCreate);
            }
            _bw = new BinaryWriter(_output, Encoding.get_Default());
            _bw.Write_U0(aBuffer);
             
            _bw.Close();
        }

        /**
         * Reads the whole file with one Read call sized by the file length. Convert.ToInt32 throws
         * for a length above Int32.MaxValue.
         */
        public static byte[] ReadFileToByteBuffer(String aFileName) 
		{
            FileStream _fileStream = null;
            int _fileSize = 0;
            byte[] _buffer = null;
             
             
            _fileStream = new FileStream(aFileName, FileMode.Open);
            _fileSize = Convert.ToInt32(_fileStream.get_Length());
            _buffer = new byte[_fileSize];
            _fileStream.Read_U0(_buffer, 0, _fileSize);
             
            _fileStream.Close();
            return _buffer;
        }

        /**
         * Makes the same truncate-or-create choice as WriteByteBufferToFile_U1, then writes the
         * text in Encoding.Default.
         */
        public static void WriteStringToFile(String aFileName, String aBuffer) 
		{
            FileStream _output = null;
            StreamWriter _sw = null;
             
             
            _output = null;
            if (file.Exists(aFileName)) {
            _output = new FileStream(aFileName, FileMode.Truncate);
            }
            else {
            _output = new FileStream(aFileName, FileMode.OpenOrCreate);
            }
            _sw = new StreamWriter(_output, Encoding.get_Default());
            _sw.Write(aBuffer);
             
            _sw.Close();
        }

        /**
         * Reads the whole file as text in Encoding.Default. Any failure is rethrown as an
         * exception whose message names the file and the cause, and the finally block closes the
         * reader and the stream on both paths.
         */
        public static String ReadFileToString(String aFileName) 
		{
            String _resp = null;
            FileStream _fs = null;
            StreamReader _reader = null;
            exception _e = null;

            Debug.Assert((aFileName != null ));
            _resp = null;
            _fs = null;
            _reader = null;
            try {
                _fs = new FileStream(aFileName, FileMode.Open);
                _reader = new StreamReader(_fs, Encoding.get_Default());
                _resp = _reader.ReadToEnd();
            }
            catch (Exception err) {
                _e = exception.GetException(err);
                throw new exception(string.Concat("Error while read the file '", aFileName, "'. ", _e.get_Message()));
            }
            finally {
                if (_reader != null) {
                _reader.Close();
                }
                _reader = null;
                if (_fs != null) {
                _fs.Close();
                }
                _fs = null;
            }
            return _resp;
        }

        /**
         * Returns early when the directory exists; otherwise CreateDirectory also creates any
         * missing parent folders.
         */
        public static void EnsureDirectory(String sDirectory) 
		{

            if (Directory.Exists(sDirectory)) {
                return;
            }
            Directory.CreateDirectory(sDirectory);
        }

        /**
         * Deletes the files in sDirectory that match sSearchPattern, such as "*.tmp". A missing
         * directory makes the call a no-op.
         */
        public static void DeleteDirectoryFiles(String sDirectory, String sSearchPattern) 
		{
            String[] _asFiles = null;
            String[] files = null;
            String _sFile = null;
            int i = 0;

            if (!Directory.Exists(sDirectory)) {
                return;
            }
            _asFiles = Directory.GetFiles(sDirectory, sSearchPattern);
            for ( files = _asFiles, i = 0; i<=files.length - 1; i++) 
				{
                _sFile = files[i];
                // Files that cannot be deleted are skipped
                try {
                file.Delete(_sFile);
                }
                catch (Exception err) {
                exception.GetException(err);
                }
            }

        }

        /**
         * Pairs a zip entry name with its uncompressed bytes; every compress and decompress path
         * passes data around in this form.
         */
        public static class CNameBufferValue extends Objectpeer
	        {

            public static final String AN_iNET = "vision.util.string";

            public  String Name;

            public  byte[] BufferValue;

            public CNameBufferValue(){}
	          
            public CNameBufferValue(String sName, byte[] abBufferValue) {

                Name = sName;
                BufferValue = abBufferValue;
            }
        }

        /**
         * Pairs an entry name with text, which the string compress methods convert to bytes using
         * the caller's encoding.
         */
        public static class CNameStringValue extends Objectpeer
	        {

            public static final String AN_iNET = "vision.util.string";

            public  String Name;

            public  String StringValue;

            public CNameStringValue(){}
	          
            public CNameStringValue(String sName, String sStringValue) {

                Name = sName;
                StringValue = sStringValue;
            }
        }

        /**
         * Pairs an entry name with a file path on disk; it is used on the way into a zip and
         * returned after unzipping.
         */
        public static class CNamePathPair extends Objectpeer
	        {

            public static final String AN_iNET = "vision.util.string";

            public  String Name;

            public  String Path;

            public CNamePathPair(){}
	          
            public CNamePathPair(String sName, String sPath) {

                Name = sName;
                Path = sPath;
            }
        }
	}
