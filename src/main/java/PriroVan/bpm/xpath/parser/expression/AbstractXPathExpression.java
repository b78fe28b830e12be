/*
 * Base type whose eval returns the expression's result; subclasses narrow the return type.
 */
package PriroVan.bpm.xpath.parser.expression;

public abstract class AbstractXPathExpression {

	public abstract Object eval();

}
