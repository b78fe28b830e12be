// Replacement for ICSharpCode.SharpZipLib.Zip.ZipEntry: the members this application calls, on java.util.zip.ZipEntry.
package ICSharpCode.SharpZipLib.Zip;

import java.time.ZoneId;

import system.DateTime;

public class ZipEntry {
    final java.util.zip.ZipEntry entry;

    public ZipEntry(String name) {
        this.entry = new java.util.zip.ZipEntry(name);
    }

    ZipEntry(java.util.zip.ZipEntry entry) {
        this.entry = entry;
    }

    public String get_Name() {
        return entry.getName();
    }

    public boolean get_IsDirectory() {
        return entry.isDirectory();
    }

    public boolean get_IsFile() {
        return !entry.isDirectory();
    }

    /** The uncompressed size, or -1 when not known. */
    public long get_Size() {
        return entry.getSize();
    }

    public void set_Size(long value) {
        entry.setSize(value);
    }

    public long get_CompressedSize() {
        return entry.getCompressedSize();
    }

    public long get_Crc() {
        return entry.getCrc();
    }

    public void set_Crc(long value) {
        // Masks to 32 bits; SharpZipLib's ZipEntry throws ArgumentOutOfRangeException for such
        // values.
        entry.setCrc(value & 0xFFFFFFFFL);
    }

    public DateTime get_DateTime() {
        return DateTime.FromJavaDate(new java.util.Date(entry.getTime()));
    }

    public void set_DateTime(DateTime value) {
        entry.setTime(value.toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }
}
