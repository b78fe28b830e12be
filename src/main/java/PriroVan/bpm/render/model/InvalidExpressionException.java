/*
 * Checked exception, used by GridHandlerBean's filter and sort, that wraps the underlying failure
 * as its cause and keeps the XPath being evaluated.
 */
package PriroVan.bpm.render.model;

public class InvalidExpressionException extends Exception {

	private String xpathExpression = "";
	
	public InvalidExpressionException(String xpathExpression,Exception innerException)
	{
		super (innerException);
		// Replaces the empty default, so a null expression is stored as null.
		setXpathExpression(xpathExpression);
	}

	/**
	 * @return the xpathExpression
	 */
	public String getXpathExpression() {
		return xpathExpression;
	}

	/**
	 * @param xpathExpression the xpathExpression to set
	 */
	public void setXpathExpression(String xpathExpression) {
		this.xpathExpression = xpathExpression;
	}
	
	
}
