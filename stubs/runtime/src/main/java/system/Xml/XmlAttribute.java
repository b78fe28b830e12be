// Replacement for .NET System.Xml.XmlAttribute over a DOM Attr: the members this application calls.
package system.Xml;

import org.w3c.dom.Attr;

public class XmlAttribute extends XmlNode
{
    protected XmlAttribute(Attr attr)
    {
        super(attr);
    }

    @Override
    public String get_Value()
    {
        return node.getNodeValue();
    }

    @Override
    public void set_Value(String value)
    {
        node.setNodeValue(value == null ? "" : value);
    }

    @Override
    public String get_InnerText()
    {
        return node.getNodeValue();
    }

    @Override
    public void set_InnerText(String value)
    {
        set_Value(value);
    }

    public XmlElement get_OwnerElement()
    {
        return (XmlElement) XmlNode.wrap(((Attr) node).getOwnerElement());
    }
}
