package PriroVan.PAL.BeanUtils;

import PriroVan.PAL.Util.BAException;

/**
 * Wrapper for the reflection and parse failures that PropertyUtils raises.
 */
public class BABeanUtilsException extends BAException {

	public BABeanUtilsException() {
	}

	public BABeanUtilsException(String message) {
		super(message);
	}

	public BABeanUtilsException(Throwable cause) {
		super(cause);
	}

	public BABeanUtilsException(String message, Throwable cause) {
		super(message, cause);
	}
}
