// Replacement for .NET System.Xml.XmlNodeReader: the members this application calls (reads the node's XML).
package system.Xml;

/** Reads the XML of a node (a whole document or one subtree). */
public class XmlNodeReader extends XmlReader
{
    private final XmlTextReader inner;

    public XmlNodeReader(XmlNode node)
    {
        inner = XmlTextReader.fromXml(node instanceof XmlDocument ? node.get_OuterXml() : node.get_OuterXml());
    }

    @Override
    public boolean Read()
    {
        return inner.Read();
    }

    @Override
    public XmlNodeType get_NodeType()
    {
        return inner.get_NodeType();
    }

    @Override
    public String get_Name()
    {
        return inner.get_Name();
    }

    @Override
    public String get_Value()
    {
        return inner.get_Value();
    }

    @Override
    public String GetAttribute(String name)
    {
        return inner.GetAttribute(name);
    }

    @Override
    public String ReadToEndXml()
    {
        return inner.ReadToEndXml();
    }
}
