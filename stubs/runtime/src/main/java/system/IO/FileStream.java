// Replacement for .NET System.IO.FileStream (a file opened for reading/writing; hands on to java.io.RandomAccessFile): the members this application calls.
package system.IO;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * FileMode and FileAccess are applied as in .NET; FileShare is not enforced (other openers are not
 * locked out).
 */
public class FileStream extends Stream {
    private final String path;
    private RandomAccessFile file;
    private final boolean canRead;
    private final boolean canWrite;
    private final long appendStart;

    public FileStream(String path, FileMode mode) {
        this(path, mode, mode != null && mode.value__ == FileMode.Append.value__ ? FileAccess.Write : FileAccess.ReadWrite, FileShare.Read);
    }

    public FileStream(String path, FileMode mode, FileAccess access) {
        this(path, mode, access, FileShare.Read);
    }

    public FileStream(String path, FileMode mode, FileAccess access, FileShare share) {
        this(path, mode, access, share, 4096);
    }

    /**
     * bufferSize is ignored and never checked; .NET rejects a negative size.
     */
    public FileStream(String path, FileMode mode, FileAccess access, FileShare share, int bufferSize) {
        if (path == null) throw new system.ArgumentNullException("path");
        if (path.isEmpty()) throw new system.ArgumentException("Empty path name is not legal.", "path");
        if (mode == null) throw new system.ArgumentNullException("mode");
        if (access == null) throw new system.ArgumentNullException("access");
        this.path = path;
        long m = mode.value__;
        long a = access.value__;
        canRead = (a & 1) != 0;
        canWrite = (a & 2) != 0;
        if (!canWrite && (m == 1 || m == 2 || m == 5 || m == 6))
            throw new system.ArgumentException("Combining FileMode: " + mode + " with FileAccess: Read is invalid.", "access");
        if (m == 6 && canRead) throw new system.ArgumentException("Append access can be requested only in write-only mode.", "access");
        File f = new File(path);
        if (f.isDirectory()) throw new IOException("Access to the path '" + path + "' is denied.");
        boolean exists = f.exists();
        if (m == 1 && exists) throw new IOException("The file '" + path + "' already exists.");
        if ((m == 3 || m == 5) && !exists) throw IOException.from(new java.io.FileNotFoundException(path), path);
        if (f.getAbsoluteFile().getParentFile() != null && !f.getAbsoluteFile().getParentFile().exists())
            throw new DirectoryNotFoundException("Could not find a part of the path '" + path + "'.");
        try {
            file = new RandomAccessFile(f, canWrite ? "rw" : "r");
            if (m == 2 || m == 5) file.setLength(0);
            if (m == 6) file.seek(file.length());
            appendStart = m == 6 ? file.length() : 0;
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        }
    }

    /**
     * A closed file gives InvalidOperationException here; .NET throws ObjectDisposedException, a
     * subclass of it.
     */
    private RandomAccessFile f() {
        if (file == null) throw new system.InvalidOperationException("Cannot access a closed file.");
        return file;
    }

    public String get_Name() {
        return new File(path).getAbsolutePath();
    }

    public boolean get_CanRead() {
        return file != null && canRead;
    }

    public boolean get_CanWrite() {
        return file != null && canWrite;
    }

    public boolean get_CanSeek() {
        return file != null;
    }

    public int Read_U0(byte[] buffer, int offset, int count) {
        checkBuffer(buffer, offset, count);
        if (!canRead) throw new system.NotSupportedException("Stream does not support reading.");
        try {
            int n = f().read(buffer, offset, count);
            return n < 0 ? 0 : n;
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        }
    }

    @Override
    public int ReadByte() {
        if (!canRead) throw new system.NotSupportedException("Stream does not support reading.");
        try {
            return f().read();
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        }
    }

    public void Write_U0(byte[] buffer, int offset, int count) {
        checkBuffer(buffer, offset, count);
        if (!canWrite) throw new system.NotSupportedException("Stream does not support writing.");
        try {
            f().write(buffer, offset, count);
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        }
    }

    @Override
    public long get_Length() {
        try {
            return f().length();
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        }
    }

    @Override
    public long get_Position() {
        try {
            return f().getFilePointer();
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        }
    }

    @Override
    public void set_Position(long value) {
        if (value < 0) throw new system.ArgumentOutOfRangeException("value", "Non-negative number required.");
        if (value < appendStart) throw new IOException("Unable seek backward to overwrite data that previously existed in a file opened in Append mode.");
        try {
            f().seek(value);
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        }
    }

    @Override
    public long Seek(long offset, SeekOrigin origin) {
        // Any origin other than 0 or 1 counts as End; .NET throws ArgumentException for an
        // undefined origin.
        long base = origin == null || origin.value__ == 0 ? 0 : origin.value__ == 1 ? get_Position() : get_Length();
        long p = base + offset;
        if (p < 0) throw new IOException("An attempt was made to move the position before the beginning of the stream.");
        set_Position(p);
        return p;
    }

    /**
     * Truncating below the append start is allowed here; .NET throws IOException for a file opened
     * in Append mode.
     */
    @Override
    public void SetLength(long value) {
        if (!canWrite) throw new system.NotSupportedException("Stream does not support writing.");
        try {
            f().setLength(value);
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        }
    }

    @Override
    public void Flush() {
        f();
    }

    @Override
    public void Close() {
        if (file == null) return;
        try {
            file.close();
        } catch (java.io.IOException e) {
            throw IOException.from(e, path);
        } finally {
            file = null;
        }
    }
}
