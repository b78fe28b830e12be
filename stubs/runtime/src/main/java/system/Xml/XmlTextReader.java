// Replacement for .NET System.Xml.XmlTextReader over the JDK's StAX parser: the members this application calls.
package system.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads XML node by node. The whole text is read first, so the reader can also hand it on to
 * DataSet.ReadXml, XslTransform.Load and schema validation.
 */
public class XmlTextReader extends XmlReader
{
    private String text;
    private final String uri;
    private XMLStreamReader reader;
    private XmlNodeType nodeType = XmlNodeType.None;
    private boolean eof;
    private boolean declarationPending;

    /** Reads the file or URL. */
    public XmlTextReader(String url)
    {
        this.uri = url;
        this.text = null;
    }

    public XmlTextReader(InputStream in)
    {
        this.uri = null;
        this.text = XmlSources.decode(XmlSources.readAll(in));
    }

    public XmlTextReader(system.IO.Stream in)
    {
        this(in.toInputStream());
    }

    public XmlTextReader(java.io.Reader in)
    {
        this.uri = null;
        this.text = XmlSources.readAll(in);
    }

    /** Reader over XML text already in memory (Java-side helper). */
    public static XmlTextReader fromXml(String xml)
    {
        return new XmlTextReader(new StringReader(xml));
    }

    private String text()
    {
        if (text == null)
        {
            try (InputStream in = XmlSources.openPath(uri))
            {
                text = XmlSources.decode(XmlSources.readAll(in));
            }
            catch (IOException e)
            {
                throw new XmlException("Could not read '" + uri + "': " + e.getMessage(), e);
            }
        }
        return text;
    }

    @Override
    public String ReadToEndXml()
    {
        String t = text();
        return t.startsWith("\uFEFF") ? t.substring(1) : t;
    }

    private XMLStreamReader reader()
    {
        if (reader == null)
        {
            try
            {
                XMLInputFactory f = XMLInputFactory.newInstance();
                f.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
                f.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
                // DTDs are not processed here, unlike .NET's XmlTextReader, which parses them by
                // default.
                f.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
                f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
                String t = ReadToEndXml();
                reader = f.createXMLStreamReader(new StringReader(t));
                declarationPending = t.startsWith("<?xml") && t.length() > 5 && Character.isWhitespace(t.charAt(5));
            }
            catch (XMLStreamException e)
            {
                throw new XmlException(e.getMessage(), e);
            }
        }
        return reader;
    }

    @Override
    public boolean Read()
    {
        if (eof)
            return false;
        XMLStreamReader r = reader();
        if (declarationPending)
        {
            declarationPending = false;
            nodeType = XmlNodeType.XmlDeclaration;
            return true;
        }
        try
        {
            while (r.hasNext())
            {
                int ev = r.next();
                switch (ev)
                {
                    case XMLStreamConstants.START_ELEMENT: nodeType = XmlNodeType.Element; return true;
                    // An empty element such as <a/> yields Element and then EndElement here; .NET
                    // gives a single Element with IsEmptyElement set.
                    case XMLStreamConstants.END_ELEMENT: nodeType = XmlNodeType.EndElement; return true;
                    case XMLStreamConstants.CHARACTERS:
                        nodeType = r.isWhiteSpace() ? XmlNodeType.Whitespace : XmlNodeType.Text;
                        return true;
                    case XMLStreamConstants.SPACE: nodeType = XmlNodeType.Whitespace; return true;
                    case XMLStreamConstants.CDATA: nodeType = XmlNodeType.CDATA; return true;
                    case XMLStreamConstants.COMMENT: nodeType = XmlNodeType.Comment; return true;
                    case XMLStreamConstants.PROCESSING_INSTRUCTION: nodeType = XmlNodeType.ProcessingInstruction; return true;
                    case XMLStreamConstants.DTD: nodeType = XmlNodeType.DocumentType; return true;
                    case XMLStreamConstants.ENTITY_REFERENCE: nodeType = XmlNodeType.EntityReference; return true;
                    case XMLStreamConstants.END_DOCUMENT:
                        eof = true;
                        nodeType = XmlNodeType.None;
                        return false;
                    default:
                        break;
                }
            }
            eof = true;
            nodeType = XmlNodeType.None;
            return false;
        }
        catch (XMLStreamException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
    }

    @Override
    public XmlNodeType get_NodeType()
    {
        return nodeType;
    }

    private static String qname(String prefix, String local)
    {
        return prefix == null || prefix.isEmpty() ? local : prefix + ":" + local;
    }

    @Override
    public String get_Name()
    {
        if (reader == null || eof)
            return "";
        switch ((int) nodeType.value__)
        {
            case 1:
            case 15:
                return qname(reader.getPrefix(), reader.getLocalName());
            case 7:
                return reader.getPITarget();
            case 17:
                return "xml";
            // Document types and entity references get an empty name here; .NET gives their names.
            default:
                return "";
        }
    }

    public String get_LocalName()
    {
        String n = get_Name();
        int i = n.indexOf(':');
        return i < 0 ? n : n.substring(i + 1);
    }

    @Override
    public String get_Value()
    {
        if (reader == null || eof)
            return "";
        switch ((int) nodeType.value__)
        {
            case 3:
            case 4:
            case 8:
            case 13:
            case 14:
                return reader.getText();
            case 7:
                return reader.getPIData() == null ? "" : reader.getPIData();
            case 17:
                String t = ReadToEndXml();
                return t.substring(5, Math.max(5, t.indexOf("?>"))).trim();
            default:
                return "";
        }
    }

    /** The attribute's value on the current element, or null. */
    @Override
    public String GetAttribute(String name)
    {
        if (reader == null || nodeType != XmlNodeType.Element)
            return null;
        // Namespace declarations are not among the parser's attributes, so GetAttribute("xmlns")
        // gives null here, unlike .NET.
        for (int i = 0; i < reader.getAttributeCount(); i++)
            if (qname(reader.getAttributePrefix(i), reader.getAttributeLocalName(i)).equals(name))
                return reader.getAttributeValue(i);
        return null;
    }

    public boolean get_EOF()
    {
        return eof;
    }

    @Override
    public void Close()
    {
        if (reader != null)
        {
            try
            {
                reader.close();
            }
            catch (XMLStreamException e)
            {
                // nothing to release beyond the parser
            }
        }
        eof = true;
    }
}
