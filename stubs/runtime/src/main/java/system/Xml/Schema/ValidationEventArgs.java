// Replacement for .NET System.Xml.Schema.ValidationEventArgs: the members this application calls.
package system.Xml.Schema;

public class ValidationEventArgs extends system.EventArgs
{
    private final XmlSchemaException exception;
    private final XmlSeverityType severity;

    public ValidationEventArgs(XmlSchemaException exception, XmlSeverityType severity)
    {
        this.exception = exception;
        this.severity = severity;
    }

    public XmlSchemaException get_Exception()
    {
        return exception;
    }

    public String get_Message()
    {
        return exception.get_Message();
    }

    public XmlSeverityType get_Severity()
    {
        return severity;
    }
}
