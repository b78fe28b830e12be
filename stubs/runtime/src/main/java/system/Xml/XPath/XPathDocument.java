// Replacement for .NET System.Xml.XPath.XPathDocument: the members this application calls (a read-only document for XSLT).
package system.Xml.XPath;

import java.io.StringReader;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

import system.Xml.XmlReader;
import system.Xml.XmlTextReader;

/** Holds the XML text of a document to be transformed; it is checked to be well-formed on creation. */
public class XPathDocument
{
    private final String xml;

    public XPathDocument(system.IO.Stream stream)
    {
        this(new XmlTextReader(stream));
    }

    public XPathDocument(String uri)
    {
        this(new XmlTextReader(uri));
    }

    public XPathDocument(java.io.Reader reader)
    {
        this(new XmlTextReader(reader));
    }

    public XPathDocument(XmlReader reader)
    {
        this.xml = reader.ReadToEndXml();
        new system.Xml.XmlDocument().LoadXml(xml);
    }

    /** The document's XML text. */
    public String getXml()
    {
        return xml;
    }

    /** A source for the JDK's XML tools. */
    public Source toSource()
    {
        return new StreamSource(new StringReader(xml));
    }
}
