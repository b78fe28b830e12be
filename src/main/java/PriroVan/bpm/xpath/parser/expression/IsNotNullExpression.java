/*
 * Negates IsNullExpression, so the result is true exactly when the value is non-null.
 */
package PriroVan.bpm.xpath.parser.expression;

public class IsNotNullExpression extends IsNullExpression {
	
	public IsNotNullExpression(Object element) {
		super(element);
	}
	
	@Override
	public Boolean eval() {
		return !super.eval();
	}
}
