/*
 * Unchecked exception whose constructors pass a message, a cause, or both to RuntimeException.
 */
package PriroVan.Util;

public class PriroVanRuntimeException extends RuntimeException 
{
    public PriroVanRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public PriroVanRuntimeException(Throwable cause) {
		super(cause);
	}

	public PriroVanRuntimeException(String message) {
		super(message);
	}
}
