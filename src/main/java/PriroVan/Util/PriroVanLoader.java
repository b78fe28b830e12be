package PriroVan.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers that read a whole file or stream into a byte array; the companion of {@link PriroVanSaver}.
 */
public class PriroVanLoader {

    private PriroVanLoader() {
    }

    /**
     * Loads the whole content of a file.
     *
     * @param sFileName path of the file
     * @return byte[]
     * @throws IOException (FileNotFoundException when the file does not exist)
     */
    public static byte[] loadFile(String sFileName) throws IOException {
        return loadFile(new File(sFileName));
    }

    /**
     * Loads the whole content of a file.
     *
     * @param file the file
     * @return byte[]
     * @throws IOException (FileNotFoundException when the file does not exist)
     */
    public static byte[] loadFile(File file) throws IOException {
        // The file stream is closed even when reading fails; loadInputStream itself never closes.
        try (InputStream is = new FileInputStream(file)) {
            return loadInputStream(is);
        }
    }

    /**
     * Reads a stream to its end; the stream is left open for the caller.
     *
     * @param is the stream
     * @return byte[]
     * @throws IOException
     */
    public static byte[] loadInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // A read may fill less than the buffer; only len bytes are copied, and the loop ends only
        // at -1.
        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, len);
        }
        // An empty stream gives a zero-length array, never null.
        return baos.toByteArray();
    }
}
