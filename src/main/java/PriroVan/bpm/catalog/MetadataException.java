package PriroVan.bpm.catalog;

/**
 * Unchecked failure of a catalog operation (load, save, serialization or validation).
 */
public class MetadataException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it. The two-argument form keeps the underlying
     * failure as the cause.
     */
    public MetadataException(String message) {
        super(message);
    }

    public MetadataException(String message, Throwable cause) {
        super(message, cause);
    }

    public MetadataException(Throwable cause) {
        super(cause);
    }
}
