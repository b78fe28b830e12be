/*
 * Signals a deserialization failure; the constructors pass their message and cause on to
 * BAException.
 */
package PriroVan.PAL.Util;

public class BASerializationException extends BAException {

	public BASerializationException() {
	}

	public BASerializationException(String message) {
		super(message);
	}

	public BASerializationException(Throwable cause) {
		super(cause);
	}

	public BASerializationException(String message, Throwable cause) {
		super(message, cause);
	}

}
