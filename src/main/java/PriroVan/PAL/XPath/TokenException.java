package PriroVan.PAL.XPath;

/**
 * Raised by the XPath tokenizer when its input is missing, exhausted or unreadable.
 */
public class TokenException extends Exception {

	/**
	 * Checked, so every caller of the tokenizer must catch or declare it.
	 */
	public TokenException(String message) {
		super(message);
	}

	public TokenException(Throwable cause) {
		super(cause);
	}
}
