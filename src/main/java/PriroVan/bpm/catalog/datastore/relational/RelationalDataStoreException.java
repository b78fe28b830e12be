/*
 * Extends RuntimeException, so methods throwing it need no throws clause. The four constructors
 * mirror RuntimeException's message and cause forms.
 */
package PriroVan.bpm.catalog.datastore.relational;

/**
 * This class is used to wrap relational datastore exceptions. 
 */
public class RelationalDataStoreException extends RuntimeException {
    public RelationalDataStoreException() {
    }

    public RelationalDataStoreException(String message) {
        super(message);
    }

    public RelationalDataStoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public RelationalDataStoreException(Throwable cause) {
        super(cause);
    }
}
