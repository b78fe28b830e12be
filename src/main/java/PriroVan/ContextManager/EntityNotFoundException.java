package PriroVan.ContextManager;

import PriroVan.PAL.Util.BAException;

/**
 * Raised when a scope looks up an entity instance that does not exist (and may not be created).
 */
public class EntityNotFoundException extends BAException {

	/**
	 * Both constructors only pass their arguments through to BAException.
	 */
	public EntityNotFoundException() {
		super();
	}

	public EntityNotFoundException(String message) {
		super(message);
	}
}
