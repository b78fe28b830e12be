// Helper of the System.Xml replacements: reading XML sources (files, URLs, byte and character streams) into memory.
package system.Xml;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

final class XmlSources
{
    private XmlSources()
    {
    }

    /** Opens a file name, or a URL when the text is one. */
    static InputStream openPath(String path) throws IOException
    {
        if (path == null)
            throw new system.ArgumentNullException("url");
        if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:/.*") && !path.matches("^[a-zA-Z]:[\\\\/].*"))
        {
            try
            {
                return new URL(path).openStream();
            }
            catch (MalformedURLException e)
            {
                // a plain path
            }
        }
        return new FileInputStream(path);
    }

    static byte[] readAll(InputStream in)
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toByteArray();
        }
        catch (IOException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
    }

    static String readAll(Reader in)
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                sb.append(buf, 0, n);
            return sb.toString();
        }
        catch (IOException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
    }

    /** The first bytes as Latin-1 text, enough to read an XML declaration. */
    static String head(byte[] bytes)
    {
        int start = 0;
        if (bytes.length >= 3 && (bytes[0] & 0xff) == 0xEF && (bytes[1] & 0xff) == 0xBB && (bytes[2] & 0xff) == 0xBF)
            start = 3;
        if (bytes.length >= 2 && ((bytes[0] & 0xff) == 0xFF || (bytes[0] & 0xff) == 0xFE))
            return new String(bytes, 0, Math.min(bytes.length, 400), bytes[0] == (byte) 0xFF ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_16BE).substring(1);
        return new String(bytes, start, Math.min(bytes.length - start, 200), StandardCharsets.ISO_8859_1);
    }

    /** Decodes XML bytes following the byte order mark or the declared encoding (UTF-8 otherwise). */
    static String decode(byte[] bytes)
    {
        if (bytes.length >= 3 && (bytes[0] & 0xff) == 0xEF && (bytes[1] & 0xff) == 0xBB && (bytes[2] & 0xff) == 0xBF)
            return new String(bytes, 3, bytes.length - 3, StandardCharsets.UTF_8);
        if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xFE)
            return new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16LE);
        if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xFE && (bytes[1] & 0xff) == 0xFF)
            return new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16BE);
        String h = head(bytes);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._-]+)[\"']").matcher(h);
        Charset cs = StandardCharsets.UTF_8;
        if (m.find())
        {
            try
            {
                cs = Charset.forName(m.group(1));
                if (cs.name().startsWith("UTF-16"))
                    cs = StandardCharsets.UTF_8; // declared utf-16 on single-byte text, as the code's own documents do
            }
            catch (RuntimeException e)
            {
                cs = StandardCharsets.UTF_8;
            }
        }
        return new String(bytes, cs);
    }
}
