package PriroVan.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;

import org.junit.Test;

public class UtilHelpersTest {

    @Test
    public void loggerFactoryNamesTheLoggerAfterTheClass() {
        Logger log = LoggerFactory.getLogger(UtilHelpersTest.class);
        assertNotNull(log);
        assertEquals(org.apache.log4j.Logger.getLogger(UtilHelpersTest.class).isDebugEnabled(), log.isDebugEnabled());
    }

    @Test
    public void base64RoundTripIgnoresLineBreaks() {
        byte[] data = "binary\u0000data".getBytes();
        String text = Base64Encoder.encode(data);
        assertArrayEquals(data, Base64Encoder.decode(text.substring(0, 4) + "\r\n" + text.substring(4)));
    }

    @Test
    public void savedFileLoadsBack() throws Exception {
        File f = File.createTempFile("loader", ".bin");
        f.deleteOnExit();
        PriroVanSaver.saveFile(f.getAbsolutePath(), new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        assertArrayEquals(new byte[] { 1, 2, 3 }, PriroVanLoader.loadFile(f));
    }

    @Test
    public void parseUtilsConvertsDirectoryValues() {
        assertEquals(Integer.valueOf(42), ParseUtils.parse(Integer.class, " 42 "));
        assertEquals(Boolean.TRUE, ParseUtils.parse(Boolean.class, "1"));
        assertEquals(Short.valueOf((short) 0), ParseUtils.parse(short.class, null));
        assertEquals(new BigDecimal("1.5"), ParseUtils.parse(BigDecimal.class, "1.5"));
        assertNotNull(ParseUtils.parse(java.util.Date.class, "20240131120000Z"));
    }

    @Test
    public void encryptedPasswordDecryptsToTheOriginal() {
        PasswordEncrypter encrypter = new PasswordEncrypter("a custom key");
        String encrypted = encrypter.encrypt("s3cret-ñ");
        assertTrue(encrypted.startsWith("CRYPT.1.PRIROVAN:"));
        assertEquals("s3cret-ñ", encrypter.decrypt(encrypted));
    }

    @Test
    public void uniqueNameOfAFileWithoutExtensionStaysInItsDirectory() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("up.load").toFile();
        dir.deleteOnExit();
        File f = new File(dir, "report");
        f.deleteOnExit();
        assertTrue(f.createNewFile());
        assertEquals(new File(dir, "report_1").getPath(), CFileHelper.GetUniqueFileName(f.getPath()));
    }
}
