// Replacement for .NET System.Xml.XmlNodeList over a DOM NodeList: the members this application calls.
package system.Xml;

import org.w3c.dom.NodeList;

import system.Collections.IEnumerable;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

/** An ordered list of nodes; child lists are live, as in .NET. */
public class XmlNodeList implements IEnumerable, Iterable<XmlNode>
{
    private final NodeList list;

    public XmlNodeList(NodeList list)
    {
        this.list = list;
    }

    public int get_Count()
    {
        return list.getLength();
    }

    /** The node at the index, or null when out of range (as .NET's ItemOf). */
    public XmlNode get_ItemOf(int index)
    {
        if (index < 0 || index >= list.getLength())
            return null;
        return XmlNode.wrap(list.item(index));
    }

    public XmlNode Item(int index)
    {
        return get_ItemOf(index);
    }

    public XmlNode get_Item(int index)
    {
        return get_ItemOf(index);
    }

    public IEnumerator GetEnumerator()
    {
        // This enumerates a snapshot; .NET's child enumerator follows siblings live and sees
        // removals mid-loop.
        Object[] items = new Object[list.getLength()];
        for (int i = 0; i < items.length; i++)
            items[i] = XmlNode.wrap(list.item(i));
        return new ListEnumerator(items);
    }

    @Override
    public IEnumerator GetEnumerator_IEnumerable()
    {
        return GetEnumerator();
    }

    @Override
    public java.util.Iterator<XmlNode> iterator()
    {
        java.util.List<XmlNode> l = new java.util.ArrayList<XmlNode>();
        for (int i = 0; i < list.getLength(); i++)
            l.add(XmlNode.wrap(list.item(i)));
        return l.iterator();
    }
}
