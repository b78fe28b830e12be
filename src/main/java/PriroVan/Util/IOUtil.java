package PriroVan.Util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class IOUtil {

    private IOUtil() {
    }

    /**
     * Reads the stream to its end.
     *
     * @param inputStream InputStream
     * @return byte[] all the bytes read
     * @throws IOException
     */
    public static byte[] getBytesFromInputStream(InputStream inputStream) throws IOException {
        return PriroVanLoader.loadInputStream(inputStream);
    }
}
