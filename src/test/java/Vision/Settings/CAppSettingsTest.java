package Vision.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CAppSettingsTest {
    @Test
    public void encryptedSettingValuesDecryptBackAndPlainOnesPassThrough() {
        // Holds a non-ASCII character so the round trip also checks the text encoding.
        String secret = "jdbc:postgresql://127.0.0.1/db?password=s3cr\u00e9t";
        String enc = CAppSettings.EncryptString(secret);
        assertTrue(enc.startsWith("CRYPT.1:"));
        assertTrue(CAppSettings.IsEncrypted(enc));
        assertNotEquals(enc, CAppSettings.EncryptString(secret)); // a fresh salt each time
        assertEquals(secret, CAppSettings.DecryptString(enc));
        assertEquals(secret, CAppSettings.DecryptString("ConnectionString", enc));
        assertFalse(CAppSettings.IsEncrypted("plain"));
        // A value without the CRYPT.1: prefix is returned unchanged.
        assertEquals("plain", CAppSettings.DecryptString("plain"));
    }
}
