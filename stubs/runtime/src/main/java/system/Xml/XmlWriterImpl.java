// Helper of the System.Xml replacements: writes DOM nodes as text the way .NET's OuterXml/InnerXml do.
package system.Xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Serialises DOM nodes without indentation, declaring namespaces that are not yet in scope. */
final class XmlWriterImpl
{
    private static final String XMLNS = "http://www.w3.org/2000/xmlns/";

    private XmlWriterImpl()
    {
    }

    static String toXml(Node n, boolean outer)
    {
        StringBuilder sb = new StringBuilder();
        // Declarations on the ancestors count as already in scope, so they are not repeated;
        // .NET's OuterXml writes xmlns on the node for a namespace declared only above it.
        Map<String, String> scope = inScope(n.getNodeType() == Node.ATTRIBUTE_NODE ? null : (outer ? n.getParentNode() : n));
        if (outer && n.getNodeType() != Node.DOCUMENT_NODE)
            write(n, sb, scope);
        else
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
                write(c, sb, scope);
        return sb.toString();
    }

    /** Prefix -> namespace declared on the node and its ancestors ("" is the default namespace). */
    private static Map<String, String> inScope(Node n)
    {
        Map<String, String> m = new HashMap<String, String>();
        java.util.Deque<Node> chain = new java.util.ArrayDeque<Node>();
        for (Node p = n; p != null && p.getNodeType() == Node.ELEMENT_NODE; p = p.getParentNode())
            chain.push(p);
        m.put("", "");
        for (Node p : chain)
        {
            NamedNodeMap attrs = p.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++)
            {
                Node a = attrs.item(i);
                String name = a.getNodeName();
                if (name.equals("xmlns"))
                    m.put("", a.getNodeValue());
                else if (name.startsWith("xmlns:"))
                    m.put(name.substring(6), a.getNodeValue());
            }
            String ns = p.getNamespaceURI();
            if (ns != null)
                m.put(p.getPrefix() == null ? "" : p.getPrefix(), ns);
        }
        return m;
    }

    /** xmlns attributes for the namespaces in scope at the node, for re-parsing a fragment there. */
    static String namespaceDeclarationsInScope(Node n)
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : inScope(n).entrySet())
        {
            if (e.getKey().isEmpty())
            {
                if (!e.getValue().isEmpty())
                    sb.append(" xmlns=\"").append(escapeAttr(e.getValue())).append('"');
            }
            else if (!e.getKey().equals("xml"))
                sb.append(" xmlns:").append(e.getKey()).append("=\"").append(escapeAttr(e.getValue())).append('"');
        }
        return sb.toString();
    }

    private static void write(Node n, StringBuilder sb, Map<String, String> scope)
    {
        switch (n.getNodeType())
        {
            case Node.ELEMENT_NODE:
                writeElement(n, sb, scope);
                break;
            case Node.ATTRIBUTE_NODE:
                sb.append(n.getNodeName()).append("=\"").append(escapeAttr(n.getNodeValue())).append('"');
                break;
            case Node.TEXT_NODE:
                sb.append(escapeText(n.getNodeValue()));
                break;
            case Node.CDATA_SECTION_NODE:
                sb.append("<![CDATA[").append(n.getNodeValue()).append("]]>");
                break;
            case Node.COMMENT_NODE:
                sb.append("<!--").append(n.getNodeValue()).append("-->");
                break;
            case Node.PROCESSING_INSTRUCTION_NODE:
                sb.append("<?").append(n.getNodeName());
                if (n.getNodeValue() != null && !n.getNodeValue().isEmpty())
                    sb.append(' ').append(n.getNodeValue());
                sb.append("?>");
                break;
            case Node.DOCUMENT_TYPE_NODE:
                DocumentType dt = (DocumentType) n;
                sb.append("<!DOCTYPE ").append(dt.getName());
                if (dt.getPublicId() != null)
                    sb.append(" PUBLIC \"").append(dt.getPublicId()).append("\" \"").append(dt.getSystemId()).append('"');
                else if (dt.getSystemId() != null)
                    sb.append(" SYSTEM \"").append(dt.getSystemId()).append('"');
                if (dt.getInternalSubset() != null)
                    sb.append(" [").append(dt.getInternalSubset()).append(']');
                sb.append('>');
                break;
            case Node.ENTITY_REFERENCE_NODE:
                sb.append('&').append(n.getNodeName()).append(';');
                break;
            default:
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
                    write(c, sb, scope);
        }
    }

    private static void writeElement(Node e, StringBuilder sb, Map<String, String> outerScope)
    {
        Map<String, String> scope = new HashMap<String, String>(outerScope);
        String name = e.getNodeName();
        sb.append('<').append(name);
        NamedNodeMap attrs = e.getAttributes();
        StringBuilder extra = new StringBuilder();
        // declarations written on the element itself
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Attr a = (Attr) attrs.item(i);
            String an = a.getNodeName();
            if (an.equals("xmlns"))
                scope.put("", a.getValue());
            else if (an.startsWith("xmlns:"))
                scope.put(an.substring(6), a.getValue());
        }
        declare(e.getPrefix(), e.getNamespaceURI(), scope, extra);
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Attr a = (Attr) attrs.item(i);
            if (a.getPrefix() != null && !XMLNS.equals(a.getNamespaceURI()) && !"xml".equals(a.getPrefix()))
                declare(a.getPrefix(), a.getNamespaceURI(), scope, extra);
        }
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Attr a = (Attr) attrs.item(i);
            sb.append(' ').append(a.getNodeName()).append("=\"").append(escapeAttr(a.getValue())).append('"');
        }
        sb.append(extra);
        if (e.getFirstChild() == null)
        {
            sb.append(" />");
            return;
        }
        sb.append('>');
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            write(c, sb, scope);
        sb.append("</").append(name).append('>');
    }

    private static void declare(String prefix, String ns, Map<String, String> scope, StringBuilder extra)
    {
        String p = prefix == null ? "" : prefix;
        String uri = ns == null ? "" : ns;
        if (p.isEmpty() && uri.isEmpty() && "".equals(scope.get("")))
            return;
        String cur = scope.get(p);
        if (uri.equals(cur))
            return;
        if (p.isEmpty())
            extra.append(" xmlns=\"").append(escapeAttr(uri)).append('"');
        else
            extra.append(" xmlns:").append(p).append("=\"").append(escapeAttr(uri)).append('"');
        scope.put(p, uri);
    }

    static String escapeText(String s)
    {
        if (s == null)
            return "";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    static String escapeAttr(String s)
    {
        if (s == null)
            return "";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
