package PriroVan.Util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) encryption of strings with a given key and initialization vector; the text is
 * taken as UTF-8 and the cipher text is written as Base64.
 */
public class DesEncrypter {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    private final SecretKey key;
    private final IvParameterSpec iv;

    public DesEncrypter(SecretKey key, byte[] initVector) {
        this.key = key;
        this.iv = new IvParameterSpec(initVector);
    }

    public String encrypt(String data) {
        try {
            // A new Cipher is made on every call because a Cipher holds state and is not
            // thread-safe. This lets one encrypter be shared.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // Null data throws a NullPointerException, which is not wrapped.
            byte[] enc = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(enc);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Unable to encrypt data", e);
        }
    }

    public String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Malformed Base64 throws IllegalArgumentException; it is caught here together with
            // errors from a wrong key or bad padding.
            byte[] dec = cipher.doFinal(Base64.getMimeDecoder().decode(data));
            return new String(dec, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new RuntimeException("Unable to decrypt data", e);
        }
    }
}
