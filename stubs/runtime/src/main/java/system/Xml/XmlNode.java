// Replacement for .NET System.Xml.XmlNode over the JDK's DOM: the members this application calls.
package system.Xml;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import system.Collections.IEnumerable;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

/**
 * A node of an {@link XmlDocument}. Each DOM node has exactly one wrapper, so wrappers can be
 * compared by reference as .NET nodes are.
 */
public class XmlNode implements IEnumerable, Cloneable
{
    private static final String WRAPPER_KEY = "system.Xml.XmlNode";

    /** The DOM node this wraps. */
    protected final Node node;

    protected XmlNode(Node node)
    {
        this.node = node;
        if (node != null)
            node.setUserData(WRAPPER_KEY, this, null);
    }

    /** The wrapper of a DOM node (created on first use), or null for null. */
    public static XmlNode wrap(Node n)
    {
        if (n == null)
            return null;
        Object w = n.getUserData(WRAPPER_KEY);
        if (w instanceof XmlNode)
            return (XmlNode) w;
        switch (n.getNodeType())
        {
            case Node.DOCUMENT_NODE:
                return new XmlDocument((Document) n);
            case Node.ELEMENT_NODE:
                return new XmlElement((Element) n);
            case Node.ATTRIBUTE_NODE:
                return new XmlAttribute((Attr) n);
            case Node.PROCESSING_INSTRUCTION_NODE:
                if ("xml".equals(n.getNodeName()))
                    return new XmlDeclaration(n);
                return new XmlNode(n);
            default:
                return new XmlNode(n);
        }
    }

    /** The wrapped DOM node. */
    public Node getDomNode()
    {
        return node;
    }

    // ------------------------------------------------------------------ identity

    public XmlNodeType get_NodeType()
    {
        switch (node.getNodeType())
        {
            case Node.ELEMENT_NODE: return XmlNodeType.Element;
            case Node.ATTRIBUTE_NODE: return XmlNodeType.Attribute;
            // This stub reports whitespace-only text as Text; .NET reports Whitespace or
            // SignificantWhitespace.
            case Node.TEXT_NODE: return XmlNodeType.Text;
            case Node.CDATA_SECTION_NODE: return XmlNodeType.CDATA;
            case Node.ENTITY_REFERENCE_NODE: return XmlNodeType.EntityReference;
            case Node.ENTITY_NODE: return XmlNodeType.Entity;
            case Node.PROCESSING_INSTRUCTION_NODE:
                return "xml".equals(node.getNodeName()) ? XmlNodeType.XmlDeclaration : XmlNodeType.ProcessingInstruction;
            case Node.COMMENT_NODE: return XmlNodeType.Comment;
            case Node.DOCUMENT_NODE: return XmlNodeType.Document;
            case Node.DOCUMENT_TYPE_NODE: return XmlNodeType.DocumentType;
            case Node.DOCUMENT_FRAGMENT_NODE: return XmlNodeType.DocumentFragment;
            case Node.NOTATION_NODE: return XmlNodeType.Notation;
            default: return XmlNodeType.None;
        }
    }

    public String get_Name()
    {
        switch (node.getNodeType())
        {
            case Node.TEXT_NODE: return "#text";
            case Node.CDATA_SECTION_NODE: return "#cdata-section";
            case Node.COMMENT_NODE: return "#comment";
            case Node.DOCUMENT_NODE: return "#document";
            case Node.DOCUMENT_FRAGMENT_NODE: return "#document-fragment";
            default: return node.getNodeName();
        }
    }

    public String get_LocalName()
    {
        String l = node.getLocalName();
        return l != null ? l : get_Name();
    }

    public String get_NamespaceURI()
    {
        String ns = node.getNamespaceURI();
        return ns == null ? "" : ns;
    }

    public String get_Prefix()
    {
        String p = node.getPrefix();
        return p == null ? "" : p;
    }

    // ------------------------------------------------------------------ value and text

    public String get_Value()
    {
        switch (node.getNodeType())
        {
            case Node.ELEMENT_NODE:
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:
            case Node.ENTITY_REFERENCE_NODE:
                return null;
            default:
                return node.getNodeValue();
        }
    }

    public void set_Value(String value)
    {
        // A document type, entity or notation raises no exception here and DOM ignores the value;
        // .NET throws InvalidOperationException for them too.
        switch (node.getNodeType())
        {
            case Node.ELEMENT_NODE:
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
                throw new system.InvalidOperationException("Cannot set a value on node type '" + get_NodeType().toString() + "'.");
            default:
                node.setNodeValue(value);
        }
    }

    public String get_InnerText()
    {
        String t = node.getTextContent();
        return t == null ? "" : t;
    }

    public void set_InnerText(String value)
    {
        // On a document node DOM ignores the text; .NET's XmlDocument.InnerText setter throws
        // InvalidOperationException.
        node.setTextContent(value);
    }

    public String get_OuterXml()
    {
        return XmlWriterImpl.toXml(node, true);
    }

    public String get_InnerXml()
    {
        return XmlWriterImpl.toXml(node, false);
    }

    public void set_InnerXml(String xml)
    {
        while (node.getFirstChild() != null)
            node.removeChild(node.getFirstChild());
        Document owner = ownerDom();
        String wrapped = "<_x_" + XmlWriterImpl.namespaceDeclarationsInScope(node) + ">" + xml + "</_x_>";
        Document frag = XmlDocument.parse(new org.xml.sax.InputSource(new java.io.StringReader(wrapped)));
        for (Node c = frag.getDocumentElement().getFirstChild(); c != null; c = c.getNextSibling())
            node.appendChild(owner.importNode(c, true));
    }

    @Override
    public String toString()
    {
        return getClass().getName();
    }

    // ------------------------------------------------------------------ navigation

    public XmlNode get_ParentNode()
    {
        if (node.getNodeType() == Node.ATTRIBUTE_NODE)
            return null;
        return wrap(node.getParentNode());
    }

    public XmlNodeList get_ChildNodes()
    {
        return new XmlNodeList(node.getChildNodes());
    }

    public XmlNode get_FirstChild()
    {
        return wrap(node.getFirstChild());
    }

    public XmlNode get_LastChild()
    {
        return wrap(node.getLastChild());
    }

    public XmlNode get_NextSibling()
    {
        return wrap(node.getNextSibling());
    }

    public XmlNode get_PreviousSibling()
    {
        return wrap(node.getPreviousSibling());
    }

    public boolean get_HasChildNodes()
    {
        return node.hasChildNodes();
    }

    public XmlDocument get_OwnerDocument()
    {
        if (node.getNodeType() == Node.DOCUMENT_NODE)
            return null;
        return (XmlDocument) wrap(node.getOwnerDocument());
    }

    protected Document ownerDom()
    {
        return node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
    }

    /** The attributes of an element; null for other nodes. */
    public XmlAttributeCollection get_Attributes()
    {
        NamedNodeMap m = node.getAttributes();
        if (m == null || node.getNodeType() != Node.ELEMENT_NODE)
            return null;
        return new XmlAttributeCollection((Element) node);
    }

    /** The first child element with this name (XmlNode[string] indexer). */
    public XmlElement get_Item(String name)
    {
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
            if (c.getNodeType() == Node.ELEMENT_NODE && c.getNodeName().equals(name))
                return (XmlElement) wrap(c);
        return null;
    }

    public XmlElement get_ItemOf(String name)
    {
        return get_Item(name);
    }

    // ------------------------------------------------------------------ changes

    public XmlNode AppendChild(XmlNode newChild)
    {
        Node n = adopt(newChild);
        node.appendChild(n);
        return wrap(n);
    }

    public XmlNode PrependChild(XmlNode newChild)
    {
        Node n = adopt(newChild);
        node.insertBefore(n, node.getFirstChild());
        return wrap(n);
    }

    public XmlNode InsertBefore(XmlNode newChild, XmlNode refChild)
    {
        Node n = adopt(newChild);
        node.insertBefore(n, refChild == null ? null : refChild.node);
        return wrap(n);
    }

    public XmlNode InsertAfter(XmlNode newChild, XmlNode refChild)
    {
        Node n = adopt(newChild);
        Node next = refChild == null ? node.getFirstChild() : refChild.node.getNextSibling();
        node.insertBefore(n, next);
        return wrap(n);
    }

    public XmlNode RemoveChild(XmlNode oldChild)
    {
        // A node that is not a child makes DOM throw DOMException here; .NET throws
        // ArgumentException.
        node.removeChild(oldChild.node);
        return oldChild;
    }

    public XmlNode ReplaceChild(XmlNode newChild, XmlNode oldChild)
    {
        Node n = adopt(newChild);
        node.replaceChild(n, oldChild.node);
        return oldChild;
    }

    public void RemoveAll()
    {
        while (node.getFirstChild() != null)
            node.removeChild(node.getFirstChild());
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            NamedNodeMap m = node.getAttributes();
            while (m.getLength() > 0)
                ((Element) node).removeAttributeNode((Attr) m.item(0));
        }
    }

    /** A node from another document must be imported first (.NET raises; being lenient keeps callers working). */
    private Node adopt(XmlNode child)
    {
        if (child == null)
            throw new system.ArgumentNullException("newChild");
        Node n = child.node;
        Document owner = ownerDom();
        if (n.getOwnerDocument() != owner && n.getNodeType() != Node.DOCUMENT_NODE)
            throw new system.ArgumentException("The node to be inserted is from a different document context.");
        return n;
    }

    public XmlNode CloneNode(boolean deep)
    {
        return wrap(node.cloneNode(deep));
    }

    public XmlNode Clone()
    {
        return CloneNode(true);
    }

    @Override
    public Object clone()
    {
        return CloneNode(true);
    }

    // ------------------------------------------------------------------ XPath

    public XmlNode SelectSingleNode(String xpath)
    {
        NodeList l = select(xpath);
        return l.getLength() == 0 ? null : wrap(l.item(0));
    }

    public XmlNodeList SelectNodes(String xpath)
    {
        return new XmlNodeList(select(xpath));
    }

    private NodeList select(String expr)
    {
        try
        {
            XPath xp = XPathFactory.newInstance().newXPath();
            return (NodeList) xp.evaluate(expr, node, XPathConstants.NODESET);
        }
        catch (XPathExpressionException e)
        {
            throw new system.Xml.XPath.XPathException("'" + expr + "' is an invalid XPath expression: "
                    + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), e);
        }
    }

    // ------------------------------------------------------------------ enumeration

    public IEnumerator GetEnumerator()
    {
        return get_ChildNodes().GetEnumerator();
    }

    @Override
    public IEnumerator GetEnumerator_IEnumerable()
    {
        return GetEnumerator();
    }
}
