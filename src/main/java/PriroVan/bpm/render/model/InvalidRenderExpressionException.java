/*
 * RenderException for a render id that also keeps the offending expression in a package-visible
 * field.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;

@SuppressWarnings("serial")
public class InvalidRenderExpressionException extends RenderException {
	String expression = "";
	
	public InvalidRenderExpressionException (int idRender, String expression, String message, Exception innerException){
		super (idRender, message, innerException);
		this.expression = expression;
	}
}
