/*
 * Unchecked exception for the generator utilities. Each constructor passes its message and cause
 * straight to RuntimeException, so callers need no throws clause.
 */
package PriroVan.entitygenerator.util;

public class BAException extends RuntimeException {
    
    public BAException() {
        
    }
    
    public BAException(String message) {
        
        super(message);
    }
    
    public BAException(String message, Throwable cause) {
        
        super(message, cause);
    }
    
    public BAException(Throwable cause) {
        
        super(cause);
    }
}
