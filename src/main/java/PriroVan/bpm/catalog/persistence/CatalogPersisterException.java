package PriroVan.bpm.catalog.persistence;

/**
 * Representation of a catalog persister exception, used while implementing a catalog persister.
 */
public class CatalogPersisterException extends Exception
{
    // region Constructors
    /**
     * Build a new persister exception, with a message.
     * 
     * @param message The message of the exception.
     */
    public CatalogPersisterException(String message)
    {
        // Used when there is a condition to report but no underlying exception.
        super(message);
    }

    /**
     * Build a new persister exception, caused by another exception.
     * 
     * @param message The message of the exception.
     * @param cause The cause of the exception.
     */
    public CatalogPersisterException(String message, Throwable cause)
    {
        // Keeps the original exception as the cause so that its stack trace is not lost behind the
        // message.
        super(message, cause);
    }

    /**
     * Build a new persister exception, caused by another exception.
     * 
     * @param cause The cause of the exception.
     */
    public CatalogPersisterException(Throwable cause)
    {
        // The message is taken from the cause's toString, or is null if the cause is null.
        super(cause);
    }
    // endregion
}
