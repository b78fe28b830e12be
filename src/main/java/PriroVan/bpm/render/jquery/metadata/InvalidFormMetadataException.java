/*
 * Unchecked exception for unusable form metadata, so it can pass through methods that declare only
 * JSONException.
 */
package PriroVan.bpm.render.jquery.metadata;

public class InvalidFormMetadataException extends RuntimeException {

    public InvalidFormMetadataException(Throwable cause) {
        super(cause);
    }

    public InvalidFormMetadataException(String message) {
        super(message);
    }

    public InvalidFormMetadataException(String message, Throwable cause) {
        super(message, cause);
    }
}
