package PriroVan.bpm.catalog.serialization;

/**
 * Raised when a metadata object cannot be converted to or from its catalog form.
 */
public class SerializerException extends RuntimeException {

    /**
     * Unchecked; both XMLSerializer methods wrap any RuntimeException from JAXB or the parsers in
     * it.
     */
    public SerializerException(String message) {
        super(message);
    }

    public SerializerException(String message, Throwable cause) {
        super(message, cause);
    }
}
