package PriroVan.PAL.Util;

/**
 * Base of the application's exceptions (scope, bean utilities, serialization, log and
 * metadata failures).
 */
public class BAException extends RuntimeException {

	/**
	 * Unchecked, so the methods that raise it need no throws clause and their callers need not
	 * catch it.
	 */
	public BAException() {
		super();
	}

	public BAException(String message) {
		super(message);
	}

	public BAException(Throwable cause) {
		super(cause);
	}

	public BAException(String message, Throwable cause) {
		super(message, cause);
	}
}
