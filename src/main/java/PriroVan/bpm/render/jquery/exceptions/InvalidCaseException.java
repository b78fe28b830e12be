/*
 * Unchecked exception that may record the case state that caused it.
 */
package PriroVan.bpm.render.jquery.exceptions;

public class InvalidCaseException extends RuntimeException {
    public static enum Cause {
    	CASE_CLOSED,
    	WORKITEM_CLOSED,
    	CASE_SUSPENDED
    }
	
	private Cause stateCause;

    public InvalidCaseException(String detailMessage) {
        super(detailMessage);
    }
    
    /**
     * idCase 42 with CASE_CLOSED gives the message "idCase:42 CASE_CLOSED"; a null stateCause
     * throws NullPointerException.
     */
    public InvalidCaseException(int idCase, Cause stateCause){
    	
    	super("idCase:"+idCase+" "+stateCause.name());
    	this.stateCause = stateCause;
    }

    public InvalidCaseException(Throwable throwable, String detailMessage) {
        super(detailMessage, throwable);
    }

	/**
	 * Null unless built with idCase and stateCause.
	 */
	public Cause getStateCause() {
		return stateCause;
	}
    
    
    
}
