package PriroVan.bpm.xpath;

/**
 * Raised when an attribute of a scope or entity cannot be read or written.
 */
public class AttributeException extends RuntimeException {

    /**
     * Unchecked, so it passes through parsing and evaluation without being declared.
     */
    public AttributeException(String message) {
        super(message);
    }

    public AttributeException(String message, Throwable cause) {
        super(message, cause);
    }

    public AttributeException(Throwable cause) {
        super(cause);
    }
}
