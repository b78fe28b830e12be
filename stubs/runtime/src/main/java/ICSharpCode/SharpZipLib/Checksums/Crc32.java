// Replacement for ICSharpCode.SharpZipLib.Checksums.Crc32: the members this application calls, on java.util.zip.CRC32.
package ICSharpCode.SharpZipLib.Checksums;

import java.util.zip.CRC32;

public class Crc32 {
    private final CRC32 crc = new CRC32();

    public Crc32() {
    }

    public long get_Value() {
        return crc.getValue();
    }

    public void Reset() {
        crc.reset();
    }

    public void Update(int b) {
        crc.update(b);
    }

    public void Update_U0(byte[] buffer) {
        crc.update(buffer, 0, buffer.length);
    }

    public void Update(byte[] buffer, int offset, int count) {
        crc.update(buffer, offset, count);
    }
}
