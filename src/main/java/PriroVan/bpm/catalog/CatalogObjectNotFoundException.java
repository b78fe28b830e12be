/*
 * Unchecked exception raised when a catalog lookup finds nothing; callers need not declare or
 * catch it.
 */
package PriroVan.bpm.catalog;

public class CatalogObjectNotFoundException extends RuntimeException{


    public CatalogObjectNotFoundException()
    {


    }

    public CatalogObjectNotFoundException(String message)
    {
        super(message);
    }

    public CatalogObjectNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
