/*
 * Contract for building an expression from its type and positional constructor arguments.
 */
package PriroVan.bpm.xpath.parser.expression;

public interface IExpressionFactory 
{
    public AbstractXPathExpression getExpression(ExpressionType type, Object... constructorParams);
}
