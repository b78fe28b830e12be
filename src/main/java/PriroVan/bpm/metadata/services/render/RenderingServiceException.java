package PriroVan.bpm.metadata.services.render;

/**
 * Excepción de Render
 * 
 * 
 */
public class RenderingServiceException extends RuntimeException {

	/**
	 * Constructor
	 * @param cause
	 */
	public RenderingServiceException(Throwable cause) {
        super(cause);
    }
	/**
	 * Constructor
	 * @param message
	 */
	public RenderingServiceException(String message) {
		// This is unchecked, so render lookups can raise it without declaring it in their
		// signatures.
		super(message);
	}
	
}
