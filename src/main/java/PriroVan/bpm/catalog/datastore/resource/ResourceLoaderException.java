package PriroVan.bpm.catalog.datastore.resource;

/**
 * Raised when a definition cannot be read from the application resources.
 */
public class ResourceLoaderException extends RuntimeException {

    /**
     * Unchecked, so loaders can raise it without declaring it.
     */
    public ResourceLoaderException(String message) {
        super(message);
    }

    public ResourceLoaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
