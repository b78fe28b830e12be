package PriroVan.bpm.policies;

/**
 * Raised when a business policy cannot be loaded, mapped or evaluated.
 */
public class PolicyException extends RuntimeException {

    public PolicyException(String message) {
        super(message);
    }

    /**
     * This form keeps the underlying failure for the stack trace.
     */
    public PolicyException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyException(Throwable cause) {
        super(cause);
    }
}
