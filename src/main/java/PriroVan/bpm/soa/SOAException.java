package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

/**
 * Checked failure of a SOA operation. It carries the error number reported to the caller (as the
 * ErrorCode of the error document) and whether the parse or batch that raised it may go on with
 * the next element or case.
 */
public class SOAException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * May be null, so callers either check it or use getErrorCode, which handles null.
     */
    private final ENumberError numberError;
    /**
     * Final and set only by a constructor, so whether the batch goes on cannot change after the
     * exception is raised.
     */
    private final boolean continueProcessing;

    /** An exception without number or message that does not let processing continue. */
    public SOAException() {
        // Both number and message are null, so getErrorCode returns null too.
        this(null, null, false);
    }

    public SOAException(ENumberError numberError, String message, boolean continueProcessing) {
        super(message);
        this.numberError = numberError;
        this.continueProcessing = continueProcessing;
    }

    public SOAException(ENumberError numberError, String message, Throwable parent, boolean continueProcessing) {
        super(message, parent);
        this.numberError = numberError;
        this.continueProcessing = continueProcessing;
    }

    /** The error number, or null when none was given. */
    public ENumberError getNumberError() {
        return numberError;
    }

    /** The numeric code of the error number as text (for example "1108"), or null without one. */
    public String getErrorCode() {
        // Without a number the result is null, not an empty text.
        return numberError == null ? null : String.valueOf(numberError.getErrorCode());
    }

    /** Whether processing may continue after this error. */
    public boolean getContinueProcessing() {
        return continueProcessing;
    }
}
