/*
 * Unchecked exception that wraps an underlying cause with a message.
 */
package PriroVan.bpm.render.jquery.exceptions;

public class ProcessCaseException extends RuntimeException
{
    public ProcessCaseException( Throwable cause, String errorMessage)
    {
        super(errorMessage, cause);
    }
}
