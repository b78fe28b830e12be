/*
 * Wraps another exception as a checked one, optionally recording the idRenderex it concerns;
 * otherwise idRenderex stays null.
 */
package PriroVan.bpm.render.metadata;

public class RenderExException extends Exception {
	
	private Integer idRenderex = null;
	
	public RenderExException(int idRenderex, Exception parentException) {
		super(parentException);
		this.idRenderex = idRenderex;
	}
	
	public RenderExException(Exception parentException) {
		super(parentException);
	}

}
