/*
 * Models an operator node with two operand subtrees in a parsed expression tree. During parsing,
 * fillArguments pops the right operand and then the left from the argument stack, and each setter
 * records this node as the operand's parent operator. print and toString render the subtree in
 * infix order. The protected checks let subclasses reject non-numeric literals and decide whether
 * date or boolean resolution applies. findLiteralValue walks the tree depth-first to find the
 * operand that sits opposite a given variable.
 */
package PriroVan.PAL.ExpressionEvaluator.Element;

import PriroVan.PAL.ExpressionEvaluator.Element.Literals.NumericLiteral;
import PriroVan.PAL.ExpressionEvaluator.Element.Literals.VariableLiteral;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorInvalidDataTypeException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.IDateTimeElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

import java.util.Stack;

/**
 *	Represents a binary operator with right and left operands 
 */
public abstract class BinaryOperator extends GenericOperator{
	/**
	 * Set through setLeftOperand, either by fillArguments while the parser reduces, or directly by
	 * callers.
	 */
	protected Element leftOperand;
	protected Element rightOperand;

	/**
	 * <p>
	 * Gets left operand of expression.
	 * </p>
	 * 
	 * 
	 * @return <p>
	 *         Left operand of expression.
	 *         </p>
	 */
	public Element getLeftOperand() {
		return leftOperand;
	}

	/**
	 * <p>
	 * Sets left operand of expression.
	 * </p>
	 * 
	 * 
	 * @param value
	 *            <p>
	 *            Left operand of expression.
	 *            </p>
	 */
	public void setLeftOperand(Element value) {
		leftOperand = value;
		// The value must be non-null, because the operand is immediately asked to record this node
		// as its parent.
		leftOperand.setOperator(this);
	}

	/**
	 * <p>
	 * Gets right operand of expression.
	 * </p>
	 * 
	 * 
	 * @return <p>
	 *         Right operand of expression.
	 *         </p>
	 */
	public Element getRightOperand() {
		return rightOperand;
	}

	/**
	 * <p>
	 * Sets right operand of expression.
	 * </p>
	 * 
	 * 
	 * @param value
	 *            <p>
	 *            Right operand of expression.
	 *            </p>
	 */
	public void setRightOperand(Element value) {
		rightOperand = value;
		rightOperand.setOperator(this);
	}

	public BinaryOperator(OperatorToken token) {
		super(token);
	}

	/**
	 * The stack is last-in first-out, so the first pop yields the operand pushed last, which
	 * belongs on the right. For a - b, b is popped into the right slot and a into the left.
	 */
	public void fillArguments(Stack arguments) {
		setRightOperand((Element) arguments.pop());
		setLeftOperand((Element) arguments.pop());
	}

	/**
	 * Each binary node wraps itself in parentheses, so the printed form shows how the tree grouped
	 * its operands.
	 */
	public void print() {
		System.out.print("( ");
		leftOperand.print();
		System.out.print(token.toString());
		rightOperand.print();
		System.out.print(" )");
	}

	/**
	 * No grouping parentheses are added here, so the tree for (a+b)*c renders as a+b*c and
	 * precedence is not visible in the result.
	 */
	public String toString() {
		return leftOperand.toString() + token.toString()
				+ rightOperand.toString();
	}

	/**
	 * Only operands that are literals are checked. A string literal on either side throws, while a
	 * nested operator subtree passes. The left side is tested first, so when both sides fail the
	 * exception names the left operand.
	 */
	protected void applyNumericOperandsValidation()
			throws ExpressionEvaluatorException {
		if (leftOperand instanceof Literal
				&& !(leftOperand instanceof NumericLiteral))
			throw new ExpressionEvaluatorInvalidDataTypeException(this,
					leftOperand);
		if (rightOperand instanceof Literal
				&& !(rightOperand instanceof NumericLiteral))
			throw new ExpressionEvaluatorInvalidDataTypeException(this,
					rightOperand);
	}

	protected boolean canResolveDateTime() throws ExpressionEvaluatorException {

		// True only when both sides are date-typed elements and at least one of them is a variable
		// literal. Two constant dates give false.
		if (leftOperand instanceof IDateTimeElement
				&& rightOperand instanceof IDateTimeElement
				&& ((IDateTimeElement) leftOperand).isDate()
				&& ((IDateTimeElement) rightOperand).isDate()
				&& (leftOperand instanceof VariableLiteral || rightOperand instanceof VariableLiteral))
			return true;
		else
			return false;

	}

	/**
	 * Accepts boolean-boolean, boolean-numeric or numeric-boolean pairs, and any other type
	 * combination gives false. Within an accepted pair, at least one side must be a variable
	 * literal. Every variable side must report mayBeBoolean, and every numeric side that is not a
	 * variable must report it too.
	 */
	protected boolean canResolveBoolean() throws ExpressionEvaluatorException {
		boolean bReturn = true;

		if (leftOperand instanceof IBooleanElement
				&& rightOperand instanceof IBooleanElement
				|| leftOperand instanceof IBooleanElement
				&& rightOperand instanceof INumericElement
				|| leftOperand instanceof INumericElement
				&& rightOperand instanceof IBooleanElement) {

			bReturn = bReturn
					&& (leftOperand instanceof VariableLiteral || rightOperand instanceof VariableLiteral);

			if (leftOperand instanceof VariableLiteral)
				bReturn = bReturn
						&& ((VariableLiteral) leftOperand).mayBeBoolean();

			if (rightOperand instanceof VariableLiteral)
				bReturn = bReturn
						&& ((VariableLiteral) rightOperand).mayBeBoolean();

			if (leftOperand instanceof INumericElement
					&& !(leftOperand instanceof VariableLiteral))
				bReturn = bReturn
						&& ((INumericElement) leftOperand).mayBeBoolean();

			if (rightOperand instanceof INumericElement
					&& !(rightOperand instanceof VariableLiteral))
				bReturn = bReturn
						&& ((INumericElement) rightOperand).mayBeBoolean();

		} else
			bReturn = false;

		return bReturn;
	}

	/**
	 * Matching is by object identity, not by name. For the tree x = 5, passing that x literal
	 * returns "5". Otherwise the search goes into the left child and then the right, and descends
	 * only into BinaryOperator children.
	 */
	public String findLiteralValue(VariableLiteral variableLiteral) {
		if (leftOperand == variableLiteral) {
			return rightOperand.toString();
		} else if (rightOperand == variableLiteral) {
			return leftOperand.toString();
		} else {
			if (leftOperand instanceof BinaryOperator) {
				String ret = leftOperand.findLiteralValue(variableLiteral);
				if (ret.length() > 0)
					return ret;
			}
			if (rightOperand instanceof BinaryOperator) {
				String ret = rightOperand.findLiteralValue(variableLiteral);
				if (ret.length() > 0)
					return ret;
			}
		}

		// An empty string means the literal was not found under this node.
		return "";
	}
}
