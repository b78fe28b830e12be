package PriroVan.ContextManager;

import PriroVan.PAL.Util.BAException;

/**
 * This exception is used by the ScopeDA class to notify errors that occurred during
 * the execution of its methods.
 */
public class ScopeDAException extends BAException {
	/**
	 * Wraps failures of ScopeDA methods; recoverScope and recoverCaseScope pass the original
	 * exception as its cause.
	 */
	public ScopeDAException () {
		super();
	}
	
	public ScopeDAException (String strWhere) {
		super (strWhere);
	}
	
	public ScopeDAException (Throwable e) {
		super (e);
	}
	
	public ScopeDAException (String strWhere, Throwable e) {
		super (strWhere, e);
	}
	
}
