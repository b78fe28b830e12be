// Replacement for .NET System.Xml.XmlAttributeCollection over an element's DOM attributes: the members this application calls.
package system.Xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import system.Collections.IEnumerable;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

/** The attributes of one element, looked up by qualified name or index. */
public class XmlAttributeCollection implements IEnumerable
{
    private final Element owner;

    XmlAttributeCollection(Element owner)
    {
        this.owner = owner;
    }

    private NamedNodeMap map()
    {
        return owner.getAttributes();
    }

    public int get_Count()
    {
        return map().getLength();
    }

    /** The attribute with this qualified name, or null. */
    public XmlAttribute get_ItemOf(String name)
    {
        Node n = map().getNamedItem(name);
        return (XmlAttribute) XmlNode.wrap(n);
    }

    public XmlAttribute get_ItemOf(String localName, String namespaceURI)
    {
        Node n = map().getNamedItemNS(namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI, localName);
        return (XmlAttribute) XmlNode.wrap(n);
    }

    public XmlAttribute get_ItemOf(int index)
    {
        // An index out of range gives null here, while .NET throws IndexOutOfRangeException.
        if (index < 0 || index >= map().getLength())
            return null;
        return (XmlAttribute) XmlNode.wrap(map().item(index));
    }

    public XmlNode GetNamedItem(String name)
    {
        return XmlNode.wrap(map().getNamedItem(name));
    }

    /** Adds the attribute at the end, replacing one of the same name. */
    public XmlAttribute Append(XmlAttribute attr)
    {
        Attr a = (Attr) attr.getDomNode();
        if (a.getOwnerDocument() != owner.getOwnerDocument())
            throw new system.ArgumentException("The named node is from a different document context.");
        if (a.getLocalName() != null)
            owner.setAttributeNodeNS(a);
        else
            owner.setAttributeNode(a);
        return attr;
    }

    public XmlNode SetNamedItem(XmlNode attr)
    {
        return Append((XmlAttribute) attr);
    }

    public XmlAttribute Remove(XmlAttribute attr)
    {
        if (attr == null)
            return null;
        owner.removeAttributeNode((Attr) attr.getDomNode());
        return attr;
    }

    public XmlNode RemoveNamedItem(String name)
    {
        Node n = map().getNamedItem(name);
        if (n == null)
            return null;
        owner.removeAttributeNode((Attr) n);
        return XmlNode.wrap(n);
    }

    public IEnumerator GetEnumerator()
    {
        Object[] items = new Object[map().getLength()];
        for (int i = 0; i < items.length; i++)
            items[i] = XmlNode.wrap(map().item(i));
        return new ListEnumerator(items);
    }

    @Override
    public IEnumerator GetEnumerator_IEnumerable()
    {
        return GetEnumerator();
    }
}
