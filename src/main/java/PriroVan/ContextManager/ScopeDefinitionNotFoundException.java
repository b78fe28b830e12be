package PriroVan.ContextManager;

import PriroVan.PAL.Util.BAException;

/**
 * This exception indicates that the workflow has not been found
 */
public class ScopeDefinitionNotFoundException extends BAException
{
    /**
     * Constructor of the class
     */
    public ScopeDefinitionNotFoundException()
    {
    }

    /**
     * Constructor of the class
     * @param msg
     */
    public ScopeDefinitionNotFoundException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of the class
     * @param cause
     */
    public ScopeDefinitionNotFoundException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructor of the class
     * @param message
     * @param cause
     */
    public ScopeDefinitionNotFoundException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
