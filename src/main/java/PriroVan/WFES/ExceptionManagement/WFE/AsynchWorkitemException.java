package PriroVan.WFES.ExceptionManagement.WFE;

import system.exception;

/**
 * A plain checked exception and not a BaseApplicationException, so handlers catching that base
 * type do not see it.
 */
public class AsynchWorkitemException extends Exception {

	public static final String AN_iNET = "prirovan.wfes";
	
	/**
	 * Create class
	 */
	public AsynchWorkitemException() {
		super();
	}
	
	/**
	 * Create exception
	 * @param sMessage
	 */
	public AsynchWorkitemException(String sMessage) {
		super(sMessage);
	}

	/**
	 * Create exception
	 * @param sMessage
	 * @param inner
	 */
	public AsynchWorkitemException(String sMessage, exception inner) {
		// The cause must be the system exception type rather than an arbitrary Throwable.
		super(sMessage, inner);
	}
}
