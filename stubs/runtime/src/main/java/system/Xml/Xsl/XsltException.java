// Replacement for .NET System.Xml.Xsl.XsltException: raised when a style sheet cannot be compiled or run.
package system.Xml.Xsl;

public class XsltException extends system.SystemException
{
    public XsltException(String message, Throwable inner)
    {
        super(message, inner);
    }
}
