// Replacement for .NET System.Xml.XPath.XPathException: raised for an invalid XPath expression.
package system.Xml.XPath;

public class XPathException extends system.SystemException
{
    public XPathException(String message, Throwable inner)
    {
        super(message, inner);
    }
}
