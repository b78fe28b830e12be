// Replacement for ICSharpCode.SharpZipLib.Zip.ZipInputStream: the members this application calls, on java.util.zip.
package ICSharpCode.SharpZipLib.Zip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import system.IO.Stream;

/**
 * Reads the entries of a zip archive from a stream; closing it closes the stream. Each entry is
 * read when it is reached, so its size is known even when the archive records it only after the
 * data.
 */
public class ZipInputStream {
    private final java.util.zip.ZipInputStream in;
    private byte[] data = new byte[0];
    private int pos;

    public ZipInputStream(Stream baseStream) {
        this.in = new java.util.zip.ZipInputStream(baseStream.toInputStream());
    }

    /** The next entry, or null at the end of the archive. */
    public ZipEntry GetNextEntry() {
        try {
            java.util.zip.ZipEntry e = in.getNextEntry();
            if (e == null) {
                data = new byte[0];
                pos = 0;
                return null;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            data = buf.toByteArray();
            pos = 0;
            // SharpZipLib reports -1 until the entry is read; this stub fills in the buffered
            // length.
            if (e.getSize() < 0) {
                e.setSize(data.length);
            }
            return new ZipEntry(e);
        } catch (IOException e) {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    /** Reads from the current entry; 0 at its end. */
    public int Read_U0(byte[] buffer, int offset, int count) {
        int n = Math.min(count, data.length - pos);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(data, pos, buffer, offset, n);
        pos += n;
        return n;
    }

    public int Read(byte[] buffer, int offset, int count) {
        return Read_U0(buffer, offset, count);
    }

    public void Close() {
        try {
            in.close();
        } catch (IOException e) {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }
}
