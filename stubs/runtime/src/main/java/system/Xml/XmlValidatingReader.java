// Replacement for .NET System.Xml.XmlValidatingReader over javax.xml.validation: the members this application calls.
package system.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import system.Xml.Schema.ValidationEventArgs;
import system.Xml.Schema.ValidationEventHandler;
import system.Xml.Schema.XmlSchemaCollection;
import system.Xml.Schema.XmlSchemaException;
import system.Xml.Schema.XmlSeverityType;

/**
 * Reads a document and validates it against the schemas. The document is validated as a whole at
 * the first Read; each problem goes to the ValidationEventHandlers, or is thrown as an
 * XmlSchemaException when none is registered.
 */
public class XmlValidatingReader extends XmlReader
{
    private final XmlReader inner;
    private final XmlSchemaCollection schemas = new XmlSchemaCollection();
    private final List<ValidationEventHandler> handlers = new ArrayList<ValidationEventHandler>();
    private ValidationType validationType = ValidationType.Auto;
    private boolean validated;

    public XmlValidatingReader(XmlReader reader)
    {
        this.inner = reader;
    }

    public ValidationType get_ValidationType()
    {
        return validationType;
    }

    public void set_ValidationType(ValidationType value)
    {
        validationType = value;
    }

    public XmlSchemaCollection get_Schemas()
    {
        return schemas;
    }

    public void add_ValidationEventHandler(ValidationEventHandler handler)
    {
        if (handler != null)
            handlers.add(handler);
    }

    public void remove_ValidationEventHandler(ValidationEventHandler handler)
    {
        handlers.remove(handler);
    }

    private void validate()
    {
        validated = true;
        long vt = validationType.value__;
        // Only schemas are checked: without any, nothing is validated, even under
        // ValidationType.DTD, which .NET checks against the DTD.
        if (vt == ValidationType.None.value__ || schemas.get_Count() == 0)
            return;
        Validator v = schemas.toSchema().newValidator();
        v.setErrorHandler(new ErrorHandler()
        {
            public void warning(SAXParseException e)
            {
                report(e, XmlSeverityType.Warning);
            }

            public void error(SAXParseException e)
            {
                report(e, XmlSeverityType.Error);
            }

            public void fatalError(SAXParseException e)
            {
                report(e, XmlSeverityType.Error);
            }
        });
        try
        {
            v.validate(new StreamSource(new StringReader(inner.ReadToEndXml())));
        }
        catch (SAXException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
        catch (java.io.IOException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
    }

    private void report(SAXParseException e, XmlSeverityType severity)
    {
        XmlSchemaException ex = new XmlSchemaException(e.getMessage(), e, e.getLineNumber(), e.getColumnNumber());
        if (handlers.isEmpty())
        {
            if (severity == XmlSeverityType.Warning)
                return;
            throw ex;
        }
        ValidationEventArgs args = new ValidationEventArgs(ex, severity);
        for (ValidationEventHandler h : new ArrayList<ValidationEventHandler>(handlers))
            h.Invoke(this, args);
    }

    @Override
    public boolean Read()
    {
        if (!validated)
            validate();
        return inner.Read();
    }

    @Override
    public XmlNodeType get_NodeType()
    {
        return inner.get_NodeType();
    }

    @Override
    public String get_Name()
    {
        return inner.get_Name();
    }

    @Override
    public String get_Value()
    {
        return inner.get_Value();
    }

    @Override
    public String GetAttribute(String name)
    {
        return inner.GetAttribute(name);
    }

    @Override
    public String ReadToEndXml()
    {
        return inner.ReadToEndXml();
    }

    @Override
    public void Close()
    {
        inner.Close();
    }
}
