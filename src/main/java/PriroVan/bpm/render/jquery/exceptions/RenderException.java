package PriroVan.bpm.render.jquery.exceptions;

/**
 * Checked, so render callers must handle or declare it.
 */
public class RenderException extends Exception
{
    /**
     * Creates the exception with its cause and message.
     *
     * @param cause
     * @param errorMessage
     */
    public RenderException(Throwable cause, String errorMessage)
    {
        super(errorMessage, cause);
    }
}
