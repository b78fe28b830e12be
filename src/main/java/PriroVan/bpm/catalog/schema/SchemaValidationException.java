package PriroVan.bpm.catalog.schema;

/**
 * Raised when an object's content or version does not match its registered schema.
 */
public class SchemaValidationException extends RuntimeException {

    /**
     * Unchecked; XMLSerializer.serialize catches RuntimeException, so it arrives there wrapped.
     */
    public SchemaValidationException(String message) {
        super(message);
    }

    public SchemaValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
