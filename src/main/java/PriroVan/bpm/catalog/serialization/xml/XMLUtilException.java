package PriroVan.bpm.catalog.serialization.xml;

/**
 * Raised when XML cannot be parsed, queried, written or bound to an object.
 */
public class XMLUtilException extends RuntimeException {

    /**
     * Unchecked, so XMLSerializer's RuntimeException handlers catch and wrap it.
     */
    public XMLUtilException(String message) {
        super(message);
    }

    public XMLUtilException(String message, Throwable cause) {
        super(message, cause);
    }

    public XMLUtilException(Throwable cause) {
        super(cause);
    }
}
