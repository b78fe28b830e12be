/*
 * Comparison kinds an expression may use; constants carry no data.
 */
package PriroVan.bpm.render.integration.vo;

public enum ExpressionOperation {

	EQUALS, 	
	LIKE,
	FULLLIKE,
	BETWEEN,
}
