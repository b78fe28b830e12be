// Replacement for ICSharpCode.SharpZipLib.Zip.ZipOutputStream: the members this application calls, on java.util.zip.
package ICSharpCode.SharpZipLib.Zip;

import java.io.IOException;

import system.IO.Stream;

/** Writes a zip archive to a stream; closing it closes the stream. */
public class ZipOutputStream {
    private final java.util.zip.ZipOutputStream out;

    public ZipOutputStream(Stream baseStream) {
        this.out = new java.util.zip.ZipOutputStream(baseStream.toOutputStream());
    }

    /** Compression level 0 (store) to 9 (best). */
    public void SetLevel(int level) {
        out.setLevel(level);
    }

    public void PutNextEntry(ZipEntry entry) {
        try {
            out.putNextEntry(entry.entry);
        } catch (IOException e) {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    public void Write_U0(byte[] buffer, int offset, int count) {
        try {
            out.write(buffer, offset, count);
        } catch (IOException e) {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    public void Write(byte[] buffer, int offset, int count) {
        Write_U0(buffer, offset, count);
    }

    public void CloseEntry() {
        try {
            out.closeEntry();
        } catch (IOException e) {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    public void Finish() {
        try {
            out.finish();
        } catch (IOException e) {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    public void Close() {
        try {
            out.close();
        } catch (IOException e) {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }
}
