package PriroVan.bpm.soa.logger;

/**
 * Exception thrown when a SOA timeout is reached
 * 
 */
public class SOATimeoutException extends RuntimeException {

	/**
	 * Simple constructor with just the error message
	 * 
	 * @param message
	 *            with the error description
	 */
	public SOATimeoutException(String message) {
		// This is unchecked, so callers need not declare it.
		super(message);
	}
}
