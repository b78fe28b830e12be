// Replacement for the symmetric cipher FE_SymmetricNamespace.FE_Symmetric (settings values): the members this application calls, on javax.crypto.
package FE_SymmetricNamespace;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/GCM with a key derived by PBKDF2 (HMAC-SHA256) from a pass phrase and a random salt.
 * Output is Base64 of salt(16) | iv(12) | ciphertext with tag.
 * The pass phrase is the setting named by the system property {@value #KEY_PROPERTY} or, failing
 * that, the environment variable {@value #KEY_ENV}; only when neither is set is the key the caller
 * passes used.
 */
public class FE_Symmetric {
    public static final String KEY_PROPERTY = "settings.crypt.key";
    public static final String KEY_ENV = "SETTINGS_CRYPT_KEY";

    private static final int SALT_LEN = 16;
    private static final int IV_LEN = 12;
    private static final int TAG_BITS = 128;
    private static final int ITERATIONS = 20000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public FE_Symmetric() {
    }

    /** Encrypts the text (UTF-8) and returns it as Base64. */
    public String EncryptData(String key, String data) {
        if (data == null) {
            throw new IllegalArgumentException("data");
        }
        try {
            byte[] salt = new byte[SALT_LEN];
            byte[] iv = new byte[IV_LEN];
            RANDOM.nextBytes(salt);
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, deriveKey(key, salt), new GCMParameterSpec(TAG_BITS, iv));
            byte[] enc = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            ByteBuffer out = ByteBuffer.allocate(SALT_LEN + IV_LEN + enc.length);
            out.put(salt).put(iv).put(enc);
            return Base64.getEncoder().encodeToString(out.array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Encryption failed: " + e.getMessage(), e);
        }
    }

    /** Decrypts Base64 text made by EncryptData with the same key. */
    public String DecryptData(String key, String data) {
        if (data == null) {
            throw new IllegalArgumentException("data");
        }
        byte[] all;
        try {
            all = Base64.getDecoder().decode(data.trim());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Encrypted value is not valid Base64", e);
        }
        if (all.length < SALT_LEN + IV_LEN + TAG_BITS / 8) {
            throw new IllegalArgumentException("Encrypted value is too short");
        }
        try {
            byte[] salt = new byte[SALT_LEN];
            byte[] iv = new byte[IV_LEN];
            ByteBuffer in = ByteBuffer.wrap(all);
            in.get(salt).get(iv);
            byte[] enc = new byte[in.remaining()];
            in.get(enc);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, deriveKey(key, salt), new GCMParameterSpec(TAG_BITS, iv));
            return new String(cipher.doFinal(enc), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Bad key or corrupted encrypted value", e);
        }
    }

    private static SecretKeySpec deriveKey(String callerKey, byte[] salt) throws GeneralSecurityException {
        String pass = configuredKey();
        if (pass == null) {
            pass = callerKey;
        }
        if (pass == null || pass.isEmpty()) {
            throw new IllegalStateException("No encryption key: set system property " + KEY_PROPERTY
                    + " or environment variable " + KEY_ENV);
        }
        KeySpec spec = new PBEKeySpec(pass.toCharArray(), salt, ITERATIONS, 256);
        byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new SecretKeySpec(k, "AES");
    }

    private static String configuredKey() {
        String v = System.getProperty(KEY_PROPERTY);
        if (v == null || v.isEmpty()) {
            v = System.getenv(KEY_ENV);
        }
        return (v == null || v.isEmpty()) ? null : v;
    }
}
