/*
 * Encrypts and decrypts strings with a DES key and an eight-byte initialization vector, both
 * derived from a passphrase by SHA-1. A class-wide key and vector are built once when the class
 * loads, and each instance either shares them or derives its own from a custom passphrase.
 * Encryption prepends a five-digit length field and then the fixed prefix, and decryption removes
 * both. The cipher work itself is handed to DesEncrypter.
 */
package PriroVan.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class PasswordEncrypter {
    private static String cryptKey = "CRYPT_KEY_PLACEHOLDER";
    private static final String cryptPrefix = "CRYPT.1.PRIROVAN:";
    private static SecretKey key = null;
    /**
     * Filled in place by init during static initialization, and the default constructor shares
     * this same array rather than a copy.
     */
    public static byte[] initializationVector = null;
    private SecretKey instanceKey = null;
    private byte[] instanceInitVector = null;
    
    static {
        initializationVector = new byte[8];
        key = init(cryptKey, initializationVector);        
    }
    
    /**
     * Default constructor, uses the shared default key.
     */
    public PasswordEncrypter() {
        instanceKey = key;
        instanceInitVector = initializationVector;
    }
    
    /**
     * Allow to use a custom encryption key, instead of the default one.
     * @param customCryptKey Custom encryption key
     */
    public PasswordEncrypter(String customCryptKey) {
        instanceInitVector = new byte[8];
        instanceKey = init(customCryptKey, instanceInitVector);
    }
    
    /**
     * Derives both values from one SHA-1 digest of the passphrase bytes in the platform default
     * charset. Digest bytes 0-7 become the DES key, and bytes 8-15 are written into the caller's
     * vector array, which must hold at least eight bytes.
     */
    private static SecretKey init(String instanceCryptKey, byte[] instanceInitVector) {
        
        byte[] keyBytes = new byte[8];
        
        try {
            byte[] bp = instanceCryptKey.getBytes();
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(bp);
            
            byte[] hash = md.digest();
            for(int i = 0; i < 8; i++)
                keyBytes[i] = hash[i];
            for(int i = 8; i < 16; i++)
                instanceInitVector[i - 8] = hash[i];
            return new SecretKeySpec(keyBytes, "DES");
        } catch(NoSuchAlgorithmException ex) {
            throw new RuntimeException("Unable to initialice password encription", ex);
        }
    }
    
    public String encrypt(String data){
        String encripted = "";
        
        // Limit input to 50 million characters
        if(data.length() > 50000000)
            throw new RuntimeException("Error. Data String too large. Keep within 50Mb.");
        
        // Append length, padding to character 5
        data = String.format("%05d", Math.min(data.length(), 99999)) + data;
        
        // The length field is capped at 99999, so longer strings all carry 99999; for example, abc
        // is encrypted as 00003abc.
        DesEncrypter encripter = new DesEncrypter(instanceKey, instanceInitVector);
        encripted = encripter.encrypt(data);
        // decrypt strips this prefix when present, and input without it is decrypted as is.
        encripted = cryptPrefix + encripted;
        return encripted;
    }
    
    public String decrypt(String data){
        String decripted = "";
        if (data.startsWith(cryptPrefix)){
            data = data.substring(cryptPrefix.length());
        }
        // The length field is discarded without being checked against the text, and a decrypted
        // result shorter than five characters makes substring throw.
        DesEncrypter encripter = new DesEncrypter(instanceKey, instanceInitVector);
        decripted = encripter.decrypt(data);        
        
        // Remove the first 5 characters (containing the prepended length)
        decripted = decripted.substring(5);
        
        return decripted;
    }
}
