package PriroVan.WFES.ExceptionManagement.DA;

/**
 * Unchecked, so it propagates without being declared.
 */
public class ClosedWorkItemException extends RuntimeException{

	/**
	 * Create class
	 */
	public ClosedWorkItemException() {
		super();
	}
	
	/**
	 * Create exception
	 * @param iMessageCode
	 * @param sMessage
	 */
	public ClosedWorkItemException(int iMessageCode, String sMessage) {
		// The message code is accepted but not stored.
		super(sMessage);
	}

	/**
	 * Create exception
	 * @param iMessageCode
	 * @param sMessage
	 * @param inner
	 */
	public ClosedWorkItemException(int iMessageCode, String sMessage, Throwable inner) {
		super(sMessage, inner);
	}
}
