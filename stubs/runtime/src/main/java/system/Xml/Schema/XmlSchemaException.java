// Replacement for .NET System.Xml.Schema.XmlSchemaException: the members this application calls.
package system.Xml.Schema;

public class XmlSchemaException extends system.SystemException
{
    private final int lineNumber;
    private final int linePosition;

    public XmlSchemaException(String message, Throwable inner, int lineNumber, int linePosition)
    {
        super(message, inner);
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }

    public int get_LineNumber()
    {
        return lineNumber;
    }

    public int get_LinePosition()
    {
        return linePosition;
    }
}
