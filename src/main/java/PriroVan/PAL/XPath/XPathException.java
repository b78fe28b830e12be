package PriroVan.PAL.XPath;

/**
 * Raised when an XPath expression cannot be parsed or evaluated.
 */
public class XPathException extends Exception {

	/**
	 * Checked: callers that parse or evaluate must catch or declare it.
	 */
	public XPathException(String message) {
		super(message);
	}

	public XPathException(Throwable cause) {
		super(cause);
	}

	public XPathException(String message, Throwable cause) {
		super(message, cause);
	}
}
