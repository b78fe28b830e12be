package PriroVan.bpm.wfe;

/**
 * This exception is used when an error occurs while processing asynchronous
 * workitems
 */
public class AsynchronousProcessingException
		extends
			Exception {

	/**
	 * Create a new exception with the given message and cause
	 * 
	 * @param message
	 *            Exception message
	 * @param ex
	 *            Exception reason
	 */
	public AsynchronousProcessingException(String message, Throwable ex) {
		super(message, ex);
	}

	/**
	 * Create a new exception with the given message
	 * @param message Exception message
	 */
	public AsynchronousProcessingException(String message) {
		super(message);
	}
}
