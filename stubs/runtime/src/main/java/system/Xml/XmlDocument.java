// Replacement for .NET System.Xml.XmlDocument over the JDK's DOM: the members this application calls.
package system.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An XML document. Loading drops whitespace-only text (as .NET does with PreserveWhitespace
 * false) and keeps the XML declaration as the first child.
 */
public class XmlDocument extends XmlNode
{
    private boolean preserveWhitespace;

    public XmlDocument()
    {
        this(newDom());
    }

    protected XmlDocument(Document doc)
    {
        super(doc);
    }

    private Document doc()
    {
        return (Document) node;
    }

    static DocumentBuilder builder()
    {
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setExpandEntityReferences(true);
            f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            f.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(null);
            return b;
        }
        catch (ParserConfigurationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Document newDom()
    {
        return builder().newDocument();
    }

    static Document parse(InputSource src)
    {
        try
        {
            return builder().parse(src);
        }
        catch (SAXParseException e)
        {
            throw new XmlException(e.getMessage() + " Line " + e.getLineNumber() + ", position " + e.getColumnNumber() + ".", e);
        }
        catch (SAXException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
    }

    // ------------------------------------------------------------------ load and save

    public boolean get_PreserveWhitespace()
    {
        return preserveWhitespace;
    }

    public void set_PreserveWhitespace(boolean value)
    {
        preserveWhitespace = value;
    }

    /** Resolver for external resources; external entities and DTDs are never fetched here. */
    public void set_XmlResolver(XmlResolver resolver)
    {
    }

    public void LoadXml(String xml)
    {
        if (xml == null)
            throw new XmlException("Root element is missing.");
        String text = xml.startsWith("\uFEFF") ? xml.substring(1) : xml;
        loadFrom(parse(new InputSource(new StringReader(text))), declarationOf(text));
    }

    /** Loads from a file name or URL. */
    public void Load(String filename)
    {
        try (InputStream in = XmlSources.openPath(filename))
        {
            Load(in);
        }
        catch (java.io.FileNotFoundException e)
        {
            throw new system.IO.FileNotFoundException(e.getMessage());
        }
        catch (IOException e)
        {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    /** Loads from a Java byte stream (the encoding follows the declaration or byte order mark). */
    public void Load(InputStream in)
    {
        byte[] bytes = XmlSources.readAll(in);
        loadFrom(parse(new InputSource(new ByteArrayInputStream(bytes))), declarationOf(XmlSources.head(bytes)));
    }

    /** Loads from a stream (the encoding follows the declaration or byte order mark). */
    public void Load(system.IO.Stream stream)
    {
        Load(stream.toInputStream());
    }

    public void Load(java.io.Reader reader)
    {
        String text = XmlSources.readAll(reader);
        LoadXml(text);
    }

    public void Load(XmlReader reader)
    {
        LoadXml(reader.ReadToEndXml());
    }

    /** The XML declaration at the start of the text, or null. */
    private static String declarationOf(String text)
    {
        String t = text.startsWith("\uFEFF") ? text.substring(1) : text;
        if (!t.startsWith("<?xml"))
            return null;
        int end = t.indexOf("?>");
        if (end < 0 || !(t.length() > 5 && Character.isWhitespace(t.charAt(5))))
            return null;
        return t.substring(5, end).trim();
    }

    private void loadFrom(Document parsed, String declaration)
    {
        Document d = doc();
        while (d.getFirstChild() != null)
            d.removeChild(d.getFirstChild());
        if (declaration != null)
            d.appendChild(d.createProcessingInstruction("xml", declaration));
        for (Node c = parsed.getFirstChild(); c != null; c = c.getNextSibling())
        {
            // The DOCTYPE is dropped here, and also by CloneNode; .NET keeps it as an
            // XmlDocumentType child of the document.
            if (c.getNodeType() == Node.DOCUMENT_TYPE_NODE)
                continue;
            Node imported = d.importNode(c, true);
            if (!preserveWhitespace)
                stripWhitespace(imported, false);
            d.appendChild(imported);
        }
    }

    private static void stripWhitespace(Node n, boolean preserve)
    {
        if (n.getNodeType() == Node.ELEMENT_NODE)
        {
            String space = ((Element) n).getAttributeNS(XMLConstants.XML_NS_URI, "space");
            if ("preserve".equals(space))
                preserve = true;
            else if ("default".equals(space))
                preserve = false;
        }
        Node c = n.getFirstChild();
        while (c != null)
        {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && !preserve && c.getNodeValue().trim().isEmpty())
                n.removeChild(c);
            else if (c.getNodeType() == Node.ELEMENT_NODE)
                stripWhitespace(c, preserve);
            c = next;
        }
    }

    /** Writes the document to a file, with a UTF-8 declaration when the document has none. */
    public void Save(String filename)
    {
        try (java.io.OutputStream out = new java.io.FileOutputStream(filename))
        {
            Save(out);
        }
        catch (IOException e)
        {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    public void Save(system.IO.Stream stream)
    {
        try
        {
            Save(stream.toOutputStream());
        }
        catch (IOException e)
        {
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    /** Writes the document to a Java byte stream in the encoding its declaration names (UTF-8 by default). */
    public void Save(java.io.OutputStream out) throws IOException
    {
        String xml = get_OuterXml();
        java.nio.charset.Charset cs = StandardCharsets.UTF_8;
        XmlNode first = get_FirstChild();
        if (first instanceof XmlDeclaration)
        {
            String enc = ((XmlDeclaration) first).get_Encoding();
            if (!enc.isEmpty())
            {
                try
                {
                    cs = java.nio.charset.Charset.forName(enc);
                }
                catch (RuntimeException e)
                {
                    cs = StandardCharsets.UTF_8;
                }
            }
        }
        else
            xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml;
        out.write(xml.getBytes(cs));
        out.flush();
    }

    // ------------------------------------------------------------------ structure

    public XmlElement get_DocumentElement()
    {
        return (XmlElement) XmlNode.wrap(doc().getDocumentElement());
    }

    public XmlNode AppendChild(XmlElement newChild)
    {
        return super.AppendChild(newChild);
    }

    @Override
    public String get_Name()
    {
        return "#document";
    }

    @Override
    public String get_InnerText()
    {
        return get_DocumentElement() == null ? "" : get_DocumentElement().get_InnerText();
    }

    public XmlNodeList GetElementsByTagName(String name)
    {
        return new XmlNodeList(doc().getElementsByTagName(name));
    }

    /** A deep copy as a new document. */
    @Override
    public XmlNode CloneNode(boolean deep)
    {
        XmlDocument copy = new XmlDocument();
        copy.preserveWhitespace = preserveWhitespace;
        if (deep)
            for (Node c = doc().getFirstChild(); c != null; c = c.getNextSibling())
                if (c.getNodeType() != Node.DOCUMENT_TYPE_NODE)
                    copy.doc().appendChild(copy.doc().importNode(c, true));
        return copy;
    }

    public XmlNode ImportNode(XmlNode node, boolean deep)
    {
        return XmlNode.wrap(doc().importNode(node.getDomNode(), deep));
    }

    // ------------------------------------------------------------------ factories

    public XmlElement CreateElement(String name)
    {
        return CreateElement(name, null);
    }

    public XmlElement CreateElement(String qualifiedName, String namespaceURI)
    {
        Element e;
        String ns = namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI;
        // In this stub a prefixed name with no namespace takes the URI that the root element binds
        // to that prefix; .NET's CreateElement(name) leaves the namespace empty.
        if (ns == null && qualifiedName.indexOf(':') >= 0)
        {
            String prefix = qualifiedName.substring(0, qualifiedName.indexOf(':'));
            Element root = doc().getDocumentElement();
            String looked = root == null ? null : root.lookupNamespaceURI(prefix);
            e = looked != null ? doc().createElementNS(looked, qualifiedName) : doc().createElement(qualifiedName);
        }
        else
            e = doc().createElementNS(ns, qualifiedName);
        return (XmlElement) XmlNode.wrap(e);
    }

    public XmlElement CreateElement(String prefix, String localName, String namespaceURI)
    {
        String q = prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
        return CreateElement(q, namespaceURI);
    }

    public XmlAttribute CreateAttribute(String name)
    {
        String ns = null;
        if (name.equals("xmlns") || name.startsWith("xmlns:"))
            ns = XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
        else if (name.startsWith("xml:"))
            ns = XMLConstants.XML_NS_URI;
        else if (name.indexOf(':') >= 0)
        {
            // In this stub other prefixes are looked up on the root element; .NET gives such
            // attributes an empty namespace.
            Element root = doc().getDocumentElement();
            ns = root == null ? null : root.lookupNamespaceURI(name.substring(0, name.indexOf(':')));
            if (ns == null)
                return (XmlAttribute) XmlNode.wrap(doc().createAttribute(name));
        }
        return (XmlAttribute) XmlNode.wrap(doc().createAttributeNS(ns, name));
    }

    public XmlAttribute CreateAttribute(String qualifiedName, String namespaceURI)
    {
        String ns = namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI;
        return (XmlAttribute) XmlNode.wrap(doc().createAttributeNS(ns, qualifiedName));
    }

    public XmlNode CreateTextNode(String text)
    {
        return XmlNode.wrap(doc().createTextNode(text == null ? "" : text));
    }

    public XmlNode CreateCDataSection(String text)
    {
        return XmlNode.wrap(doc().createCDATASection(text == null ? "" : text));
    }

    public XmlNode CreateComment(String text)
    {
        return XmlNode.wrap(doc().createComment(text == null ? "" : text));
    }

    public XmlDeclaration CreateXmlDeclaration(String version, String encoding, String standalone)
    {
        if (!"1.0".equals(version))
            throw new system.ArgumentException("Wrong XML version information. The XML must match production \"VersionNum ::= '1.' [0-9]+\".");
        return (XmlDeclaration) XmlNode.wrap(doc().createProcessingInstruction("xml", XmlDeclaration.data(version, encoding, standalone)));
    }

    public XmlNode CreateNode(XmlNodeType type, String name, String namespaceURI)
    {
        // Whitespace, SignificantWhitespace, EntityReference, DocumentType and Document throw
        // ArgumentException here, though .NET creates them.
        switch ((int) type.value__)
        {
            case 1:
                return CreateElement(name, namespaceURI);
            case 2:
                return namespaceURI == null || namespaceURI.isEmpty() ? CreateAttribute(name) : CreateAttribute(name, namespaceURI);
            case 3:
                return CreateTextNode("");
            case 4:
                return CreateCDataSection("");
            case 8:
                return CreateComment("");
            case 7:
                return XmlNode.wrap(doc().createProcessingInstruction(name, ""));
            case 11:
                return XmlNode.wrap(doc().createDocumentFragment());
            case 17:
                return CreateXmlDeclaration("1.0", null, null);
            default:
                throw new system.ArgumentException("Cannot create node of type " + type.value__ + ".");
        }
    }

    public XmlNode CreateNode(String nodeTypeString, String name, String namespaceURI)
    {
        String t = nodeTypeString.toLowerCase(java.util.Locale.ROOT);
        // This stub recognises only these five names; others, such as "processinginstruction" or
        // "documentfragment", become None and throw, whereas .NET accepts them.
        XmlNodeType type = t.equals("element") ? XmlNodeType.Element : t.equals("attribute") ? XmlNodeType.Attribute
                : t.equals("text") ? XmlNodeType.Text : t.equals("comment") ? XmlNodeType.Comment
                : t.equals("cdatasection") ? XmlNodeType.CDATA : XmlNodeType.None;
        return CreateNode(type, name, namespaceURI);
    }
}
