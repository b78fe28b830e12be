/*
 * Exception for XPath log data access; its constructors pass nothing, a message or a cause to
 * BAException.
 */
package PriroVan.Log.Extended.DA;

import PriroVan.PAL.Util.BAException;

public class XPathLogDAException extends BAException
{

    public XPathLogDAException()
    {
    }

    public XPathLogDAException(String message)
    {
        super(message);
    }

    public XPathLogDAException(Throwable cause)
    {
        super(cause);
    }

}
