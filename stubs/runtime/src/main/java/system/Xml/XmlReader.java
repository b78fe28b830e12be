// Replacement for .NET System.Xml.XmlReader (base of the readers): the members this application calls.
package system.Xml;

/** A forward-only reader over XML text. */
public abstract class XmlReader
{
    public abstract boolean Read();

    public abstract XmlNodeType get_NodeType();

    public abstract String get_Name();

    public abstract String get_Value();

    public abstract String GetAttribute(String name);

    public void Close()
    {
    }

    /** The whole XML text this reader reads (used to hand the document on to other XML tools). */
    public abstract String ReadToEndXml();
}
