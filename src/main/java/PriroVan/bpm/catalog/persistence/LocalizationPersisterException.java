package PriroVan.bpm.catalog.persistence;

/**
 * Representation of a localization exception, used while implementing a localization persister.
 */
public class LocalizationPersisterException extends Exception
{
    // region Constructors
    /**
     * Build a new persister exception.
     */
    public LocalizationPersisterException()
    {
        // Leaves both the message and the cause null.
        super();
    }

    /**
     * Build a new persister exception, with a message.
     * 
     * @param message The message of the exception.
     */
    public LocalizationPersisterException(String message)
    {
        // Used for checks on the arguments, where there is no underlying exception.
        super(message);
    }

    /**
     * Build a new persister exception, caused by another exception.
     * 
     * @param message The message of the exception.
     * @param cause The cause of the exception.
     */
    public LocalizationPersisterException(String message, Throwable cause)
    {
        // Wraps the SQLException so that callers only deal with this checked type while keeping
        // the cause.
        super(message, cause);
    }

    /**
     * Build a new persister exception, caused by another exception.
     * 
     * @param cause The cause of the exception.
     */
    public LocalizationPersisterException(Throwable cause)
    {
        // The message is taken from the cause's toString, or is null if the cause is null.
        super(cause);
    }
    // endregion
}
