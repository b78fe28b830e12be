// Replacement for .NET System.Xml.XmlException: raised for malformed XML, as the members this application calls do.
package system.Xml;

public class XmlException extends system.SystemException
{
    public XmlException(String message)
    {
        super(message);
    }

    public XmlException(String message, Throwable inner)
    {
        super(message, inner);
    }
}
