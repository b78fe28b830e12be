package PriroVan.bpm.entitymanager.persistence;

/**
 * Failure of a persistence operation on entity instances (for example a delete that the data
 * does not allow).
 */
public class PersistenceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PersistenceException(String message) {
        super(message);
    }

    /**
     * Unchecked, so callers need no throws clause; this form keeps the underlying failure for the
     * stack trace.
     */
    public PersistenceException(String message, Throwable cause) {
        super(message, cause);
    }

    public PersistenceException(Throwable cause) {
        super(cause);
    }
}
