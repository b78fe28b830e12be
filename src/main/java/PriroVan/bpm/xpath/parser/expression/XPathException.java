/*
 * Checked exception offering the four usual Exception constructors: none, a message, a message
 * with a cause, or a cause alone.
 */
package PriroVan.bpm.xpath.parser.expression;

public class XPathException extends Exception 
{
	public XPathException() {
        super();
    }

    public XPathException(String message) {
        super(message);
    }

    public XPathException(String message, Throwable cause) {
        super(message, cause);
    }

    public XPathException(Throwable cause) {
        super(cause);
    }
}
