package PriroVan.bpm.xpath;

/**
 * Raised when an attribute or attribute path is not found in a scope chain or entity.
 */
public class AttributeNotFoundException extends RuntimeException {

    /**
     * Unchecked, so it passes through the parser and expression classes without being declared.
     */
    public AttributeNotFoundException(String message) {
        super(message);
    }

    public AttributeNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public AttributeNotFoundException(Throwable cause) {
        super(cause);
    }
}
