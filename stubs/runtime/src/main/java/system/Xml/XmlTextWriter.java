// Replacement for .NET System.Xml.XmlTextWriter: the members this application calls.
package system.Xml;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import system.IO.Stream;
import system.Text.Encoding;

/** Writes XML text to a stream in the given encoding (UTF-8 when none is given). */
public class XmlTextWriter extends XmlWriter
{
    private final Writer out;
    private final Charset charset;

    public XmlTextWriter(Stream stream, Encoding encoding)
    {
        this.charset = encoding == null ? StandardCharsets.UTF_8 : encoding.toCharset();
        this.out = new OutputStreamWriter(stream.toOutputStream(), charset);
    }

    public XmlTextWriter(java.io.Writer writer)
    {
        // Always UTF-8 here, whatever the writer's own encoding; .NET takes the encoding from the
        // TextWriter.
        this.charset = StandardCharsets.UTF_8;
        this.out = writer;
    }

    public XmlTextWriter(String filename, Encoding encoding)
    {
        this.charset = encoding == null ? StandardCharsets.UTF_8 : encoding.toCharset();
        try
        {
            this.out = new OutputStreamWriter(new java.io.FileOutputStream(filename), charset);
        }
        catch (java.io.IOException e)
        {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    @Override
    public Writer getJavaWriter()
    {
        return out;
    }

    @Override
    public Charset getCharset()
    {
        return charset;
    }
}
