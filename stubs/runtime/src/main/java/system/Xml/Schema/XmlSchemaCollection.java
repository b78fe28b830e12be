// Replacement for .NET System.Xml.Schema.XmlSchemaCollection over javax.xml.validation: the members this application calls.
package system.Xml.Schema;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import system.Xml.XmlReader;

/** Schemas keyed by target namespace; each is compiled when added, so a broken schema fails there. */
public class XmlSchemaCollection
{
    private final Map<String, XmlSchema> schemas = new LinkedHashMap<String, XmlSchema>();

    public XmlSchemaCollection()
    {
    }

    public XmlSchema Add(String ns, XmlReader reader)
    {
        String xml = reader.ReadToEndXml();
        compile(java.util.Collections.singletonList(xml));
        XmlSchema s = new XmlSchema(ns, xml);
        schemas.put(s.get_TargetNamespace(), s);
        return s;
    }

    public XmlSchema Add(XmlSchema schema)
    {
        compile(java.util.Collections.singletonList(schema.getXml()));
        schemas.put(schema.get_TargetNamespace(), schema);
        return schema;
    }

    public void Add(XmlSchemaCollection other)
    {
        schemas.putAll(other.schemas);
    }

    public int get_Count()
    {
        return schemas.size();
    }

    public boolean Contains(String ns)
    {
        return schemas.containsKey(ns == null ? "" : ns);
    }

    /** All schemas compiled together (for validation). */
    public Schema toSchema()
    {
        List<String> texts = new ArrayList<String>();
        for (XmlSchema s : schemas.values())
            texts.add(s.getXml());
        return compile(texts);
    }

    static Schema compile(List<String> texts)
    {
        try
        {
            SchemaFactory f = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Source[] sources = new Source[texts.size()];
            for (int i = 0; i < sources.length; i++)
                sources[i] = new StreamSource(new StringReader(texts.get(i)));
            return f.newSchema(sources);
        }
        catch (SAXParseException e)
        {
            throw new XmlSchemaException(e.getMessage(), e, e.getLineNumber(), e.getColumnNumber());
        }
        catch (SAXException e)
        {
            throw new XmlSchemaException(e.getMessage(), e, 0, 0);
        }
    }
}
