package Vision.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

import org.junit.Test;

import system.Text.Encoding;

public class CCompressionTest {
    @Test
    public void stringsAndBuffersSurviveAZipRoundTrip() throws Exception {
        // Non-ASCII letters and an en dash check that the given encoding is used both ways.
        String text = "Ñandú – línea 1\nlínea 2";
        byte[] zipped = CCompression.CompressString(text, Encoding.get_UTF8());
        assertEquals(text, CCompression.DecompressString_U0(zipped, Encoding.get_UTF8()));

        byte[] data = new byte[5000];
        // The cast wraps every 256 values: i = 37 gives 259, stored as 3.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        byte[] archive = CCompression.CompressBinaryBuffers(new CCompression.CNameBufferValue[] {
                new CCompression.CNameBufferValue("a.bin", data), new CCompression.CNameBufferValue("dir/b.txt", "hi".getBytes("UTF-8")) });
        CCompression.CNameBufferValue[] back = CCompression.DecompressBinaryBuffers_U0(archive);
        assertEquals(2, back.length);
        // Entries come back in the order they were written.
        assertEquals("a.bin", back[0].Name);
        assertArrayEquals(data, back[0].BufferValue);
        assertEquals("dir/b.txt", back[1].Name);
        assertEquals("hi", new String(back[1].BufferValue, "UTF-8"));

        // the archive is a standard zip
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(archive))) {
            assertEquals("a.bin", zin.getNextEntry().getName());
        }
    }
}
