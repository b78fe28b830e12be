/*
 * Unchecked exception that either wraps an underlying cause or carries a message.
 */
package PriroVan.bpm.render.jquery.metadata;

public class RenderMetadataException extends RuntimeException {

	public RenderMetadataException(Throwable cause) {
		super(cause);
	}
	
	public RenderMetadataException(String message) {
		super(message);
	}

}
