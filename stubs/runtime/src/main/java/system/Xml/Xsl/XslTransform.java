// Replacement for .NET System.Xml.Xsl.XslTransform over the JDK's XSLT: the members this application calls.
package system.Xml.Xsl;

import java.io.StringReader;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import system.Xml.XmlReader;
import system.Xml.XmlResolver;
import system.Xml.XmlWriter;
import system.Xml.XPath.XPathDocument;

/** Compiles an XSLT 1.0 style sheet and applies it. */
public class XslTransform
{
    private Templates templates;

    public XslTransform()
    {
    }

    private void compile(String xsl)
    {
        try
        {
            TransformerFactory f = TransformerFactory.newInstance();
            f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            templates = f.newTemplates(new StreamSource(new StringReader(xsl)));
        }
        catch (TransformerException e)
        {
            throw new XsltException("XSLT compile error: " + e.getMessageAndLocation(), e);
        }
    }

    /** Loads the style sheet; the resolver and evidence are not needed (nothing external is fetched). */
    public void Load(XmlReader stylesheet, XmlResolver resolver, Object evidence)
    {
        compile(stylesheet.ReadToEndXml());
    }

    public void Load(XmlReader stylesheet)
    {
        compile(stylesheet.ReadToEndXml());
    }

    public void Load(String url)
    {
        compile(new system.Xml.XmlTextReader(url).ReadToEndXml());
    }

    /** Transforms the document and writes the result to the writer. */
    public void Transform(XPathDocument input, XsltArgumentList args, XmlWriter output, XmlResolver resolver)
    {
        if (templates == null)
            throw new system.InvalidOperationException("No stylesheet was loaded.");
        try
        {
            Transformer t = templates.newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, output.getCharset().name());
            if (args != null)
                for (Map.Entry<String, Object> e : args.getParams().entrySet())
                    t.setParameter(e.getKey(), e.getValue());
            // The resolver is ignored here; .NET uses it to load the documents named in document()
            // calls.
            t.transform(input.toSource(), new StreamResult(output.getJavaWriter()));
        }
        catch (TransformerException e)
        {
            throw new XsltException("XSLT error: " + e.getMessageAndLocation(), e);
        }
    }
}
