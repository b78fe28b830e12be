package PriroVan.classmanager;

/**
 * Raised when a class cannot be loaded from its bytes, its archive or its file.
 */
@SuppressWarnings("serial")
public class ClassLoaderException extends Exception {

    public ClassLoaderException(String message) {
        super(message);
    }

    /**
     * The cause's toString becomes the message, and getCause returns the cause.
     */
    public ClassLoaderException(Throwable cause) {
        super(cause);
    }
}
