// Replacement for .NET System.Xml.XmlWriter (base of the writers): the members this application calls.
package system.Xml;

/** Writes XML text to an underlying character sink. */
public abstract class XmlWriter
{
    /** The character sink the XML text goes to (used to hand the writer on to XSLT). */
    public abstract java.io.Writer getJavaWriter();

    /** The character set the text is encoded in. */
    public abstract java.nio.charset.Charset getCharset();

    public void WriteRaw(String data)
    {
        try
        {
            getJavaWriter().write(data);
        }
        catch (java.io.IOException e)
        {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    public void Flush()
    {
        try
        {
            getJavaWriter().flush();
        }
        catch (java.io.IOException e)
        {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    public void Close()
    {
        try
        {
            getJavaWriter().close();
        }
        catch (java.io.IOException e)
        {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }
}
