package PriroVan.Util;

import java.util.Base64;

/**
 * Base64 encoding of binary values (RFC 2045 alphabet, no line breaks when encoding; line breaks and
 * white space are ignored when decoding).
 */
public class Base64Encoder {

    private Base64Encoder() {
    }

    /**
     * @param bytes bytes to encode, null gives null
     * @return String the Base64 text
     */
    public static String encode(byte[] bytes) {
        if (bytes == null)
            return null;
        // The basic encoder writes the text on one line, with no line breaks.
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * @param text Base64 text, null gives null
     * @return byte[] the decoded bytes
     */
    public static byte[] decode(String text) {
        if (text == null)
            return null;
        // The MIME decoder skips line breaks and other characters outside the alphabet, so wrapped
        // text decodes too.
        return Base64.getMimeDecoder().decode(text.trim());
    }
}
