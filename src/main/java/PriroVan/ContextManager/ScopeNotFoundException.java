package PriroVan.ContextManager;

import PriroVan.PAL.Util.BAException;

/**
 * Exception class indicating that the scope has not been found
 */
public class ScopeNotFoundException extends BAException
{
    /**
     * Constructor of the class
     */
    public ScopeNotFoundException()
    {
    }

    /**
     * Constructor of the class
     * @param message
     */
    public ScopeNotFoundException(String message)
    {
        // Carries no extra state; each constructor only passes its arguments to BAException.
        super(message);
    }

    /**
     * Constructor of the class
     * @param cause
     */
    public ScopeNotFoundException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructor of the class
     * @param message
     * @param cause
     */
    public ScopeNotFoundException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
