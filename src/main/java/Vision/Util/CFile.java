/*
 * Builds a file name unlikely to collide by shortening it and appending a random number, plus a
 * counter when needed. It also deletes files with a given prefix and extension that were last
 * written before today.
 */
package Vision.Util;

import java.io.File;

import system.DateTime;
import system.IO.Directory;
import system.IO.file;
import system.Int32;
import system.Objectpeer;
import system.Random;
import system.exception;
import system.string;

public class CFile extends Objectpeer
	{

        public static final String AN_iNET = "vision.util.string";

        /// \brief Get unique name to file : add a random number to a shortened file name.
        /// \details Appends a counter while a file with the generated name already exists.
        /// \param strFileName is the input filename.
        /// \return the name file.
		
        public static String GetUniqueFileName(String strFileName) 
		{
            String strExt = "";
            String strFileNameAux = "";
            String sRand = "";
            
            int iPos = 0;
            int iPosIni = 0;
            int iCount = 0;
            int randValue = 0;
            Random rand = null;
            try {
	            //Get extension
	            strExt = "";
	            
	            // For "/tmp/longfilename.txt" the dot is at index 17, giving the extension ".txt"
	            // and a name cut to "/tmp/longfilenam". No dot, or a dot at index 0, leaves the
	            // extension empty.
	            iPos = CString.InStrRev(strFileName, ".");
	            // Shorten the file name
	            strFileNameAux = strFileName;
	            if (iPos > 0) {
	                strExt = string.Substring(strFileName, iPos);
	                strFileNameAux = string.Substring(strFileName, 0, iPos - 1);
	            }
	            
	            iPosIni = CString.InStrRev(strFileName, File.separator);
	            // With the separator at index 4 the length is 12, which keeps "/tmp/longfil". With
	            // no separator the index is -1, and 7 characters remain.
	            strFileNameAux = CString.Mid(strFileNameAux, 0, iPosIni + 8);
	            
	            //Append random number
	            rand = new Random();
	            // Random.Next(99999) yields 0 to 99998, giving a name such as
	            // "/tmp/longfil_4321.txt".
	            randValue = rand.Next(99999);
	            sRand = Int32.ToString(randValue);
	            strFileNameAux = string.Concat(strFileNameAux, "_", sRand, strExt);
	            //Verify unic name
	            iCount = 1;
	            // Counters accumulate rather than replace: an existing "x_4321.txt" becomes
	            // "x_4321_1.txt", then "x_4321_1_2.txt". Without an extension, "_1" and then "_2"
	            // are appended in the same way.
	            while (file.Exists(strFileNameAux)) {
	                strFileNameAux = strExt.length() > 0
	                        ? string.Replace(strFileNameAux, strExt, string.Concat("_", new Int32(iCount), strExt))
	                        : string.Concat(strFileNameAux, "_", new Int32(iCount));
	                iCount = iCount + 1;
	            }
            }
            catch (Exception err) {
                throw exception.GetException(err);
            }
            return strFileNameAux;
        }

        public static void DeleteOldFiles(String sPath, String sInit, String sExtension) 
		{
            String sInitFile = "";
            String fileName = "";
            String[] files = null;
            int i = 0;
            
             
            try {
                // Prefix "log" with extension "txt" gives the pattern "log*.txt".
                sInitFile = string.Concat(sInit, "*.", sExtension);

                files = Directory.GetFiles(sPath, sInitFile);
                for ( i = 0; i<=files.length - 1; i++) 
				{
                    fileName = files[i];
                    // Delete files last written before today
                    if (DateTime.op_LessThan_Boolean(file.GetLastWriteTime(fileName), DateTime.get_Today())) {
                        file.Delete(fileName);
                    }
                }
            }
            catch (Exception err) {
                // Any failure, including one from a single delete, is swallowed and ends the loop,
                // so the later files stay in place.
                exception.GetException(err);
            }
        }


      
	}
