/*
 * Checked exception whose optional state cause names a closed or suspended case or work item.
 */
package PriroVan.bpm.render.jquery.exceptions;

public class MustRerouteException extends Exception {
	
	public enum Cause{
    	CASE_CLOSED, WORKITEM_CLOSED, CASE_SUSPENDED
    }
    private Cause stateCause;
	
    public MustRerouteException(String detailMessage) {
    	super(detailMessage);
    }

    public MustRerouteException(Cause cause, String errorMessage) {
    	super(errorMessage);
    	stateCause = cause;
    }
    
    public MustRerouteException( Throwable cause, String errorMessage) {
        super(errorMessage, cause);
    }

    /**
     * Null unless built with the Cause constructor; the Throwable constructor sets only the
     * chained cause.
     */
    public Cause getStateCause() {
		return stateCause;
	}

}
