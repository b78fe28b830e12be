// Replacement for .NET System.Xml.XmlElement over a DOM Element: the members this application calls.
package system.Xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class XmlElement extends XmlNode
{
    protected XmlElement(Element element)
    {
        super(element);
    }

    private Element el()
    {
        return (Element) node;
    }

    public XmlNode AppendChild(XmlElement newChild)
    {
        return super.AppendChild(newChild);
    }

    /** The attribute's value, or "" when there is none. */
    public String GetAttribute(String name)
    {
        return el().getAttribute(name);
    }

    public String GetAttribute(String localName, String namespaceURI)
    {
        String v = el().getAttributeNS(namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI, localName);
        return v == null ? "" : v;
    }

    public boolean HasAttribute(String name)
    {
        return el().hasAttribute(name);
    }

    public void SetAttribute(String name, String value)
    {
        Attr existing = el().getAttributeNode(name);
        if (existing != null)
            existing.setValue(value);
        else
        {
            XmlAttribute a = ((XmlDocument) XmlNode.wrap(ownerDom())).CreateAttribute(name);
            a.set_Value(value);
            get_Attributes().Append(a);
        }
    }

    public String SetAttribute(String localName, String namespaceURI, String value)
    {
        el().setAttributeNS(namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI, localName, value);
        return value;
    }

    public void RemoveAttribute(String name)
    {
        el().removeAttribute(name);
    }

    public XmlAttribute GetAttributeNode(String name)
    {
        return (XmlAttribute) XmlNode.wrap(el().getAttributeNode(name));
    }

    public XmlNodeList GetElementsByTagName(String name)
    {
        return new XmlNodeList(el().getElementsByTagName(name));
    }

    public boolean get_HasAttributes()
    {
        return el().hasAttributes();
    }

    /** An element's value is always null. */
    @Override
    public String get_Value()
    {
        return null;
    }
}
