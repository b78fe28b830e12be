package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

/**
 * Unchecked carrier of a SOAException, for code paths that cannot declare it. Callers unwrap it
 * with getSoaException and rethrow the checked exception.
 */
public class SOARuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final SOAException soaException;

    public SOARuntimeException(SOAException soaException) {
        // With a null SOAException the message and cause are null, and getSoaException returns
        // null.
        super(soaException == null ? null : soaException.getMessage(), soaException);
        this.soaException = soaException;
    }

    /** Wraps a new SOAException with the given number and message; processing may not continue. */
    public SOARuntimeException(ENumberError numberError, String message) {
        // continueProcessing is false, so the wrapped error never lets the parse or batch go on.
        this(new SOAException(numberError, message, false));
    }

    public SOAException getSoaException() {
        return soaException;
    }
}
