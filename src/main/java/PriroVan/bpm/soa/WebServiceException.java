package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

/**
 * Exception used to throw errors from web service internal objects.
 * 
 * 
 */
public class WebServiceException extends SOAException{

    /** Initializes new instance */
    public WebServiceException(ENumberError number, String message, Throwable parent) {
        // The false flag is passed on to SOAException unchanged by both constructors.
        super(number, message, parent, false);
    }
    
    /** Initializes new instance */
    public WebServiceException(ENumberError number, String message) {
        super(number,message, false);
    }
    
}
