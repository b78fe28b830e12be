package PriroVan.bpm.json;

/**
 * Raised when a value cannot be read from, put into or parsed as JSON; wraps the cause.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    /**
     * Unchecked, so no throws clause is needed; this form keeps the original failure as the cause.
     */
    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }

    public JSONException(Throwable cause) {
        super(cause);
    }
}
