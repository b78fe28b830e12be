/*
 * Builds operator nodes for the parser. createOperator looks the token up by hash code in a shared
 * static OperatorTokenArray, then switches on the creation code carried by the matched
 * OperatorToken to pick the concrete class. An unknown token and an unmapped code both raise an
 * invalid-operator exception. The unary minus bypasses this lookup: the parser calls
 * createNegationOperator when a minus appears first in the text or while an operator character is
 * buffered.
 */
package PriroVan.PAL.ExpressionEvaluator.Element;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.AddOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.AndOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.DivideByOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.EqualsOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.GreaterOrEqualsThanOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.GreaterThanOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.LessOrEqualsThanOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.LessThanOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.LikeOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.MultiplyOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.NotEqualsOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.OrOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.ParenthesisOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.SubstractOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.UnaryOperators.LogicalNegationOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.UnaryOperators.NegationOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorInvalidOperatorException;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;
import PriroVan.PAL.ExpressionEvaluator.Util.OperatorTokenArray;

/**
 *	Factory of operator types. 
 */
public class OperatorFactory{

	/**
	 * Created once when the class loads and shared by every call.
	 */
	private static OperatorTokenArray opTokenArray = new OperatorTokenArray();
	
	public static GenericOperator createOperator(Token token) throws ExpressionEvaluatorException{
		// The cast relies on the table holding OperatorToken entries. A null result means the
		// token is not a known operator.
		OperatorToken operatorToken = (OperatorToken)opTokenArray.get(token.getTokenHashCode());
		if (operatorToken == null)
			throw new ExpressionEvaluatorInvalidOperatorException(token);
		else{
			int operatorCreationCode = operatorToken.getOperatorCreationCode();

			// Each code maps to exactly one class, and the matched OperatorToken is passed on so
			// the node keeps its precedence. Adding an operator needs both a table entry and a
			// case here. A table entry without a case falls to the default and throws.
			switch (operatorCreationCode){
				case 1:
					return new MultiplyOperator(operatorToken);
				case 2:
					return new DivideByOperator(operatorToken);
				case 3:
					return new AddOperator(operatorToken);
				case 4:
					return new SubstractOperator(operatorToken);
				case 5:
					return new AndOperator(operatorToken);
				case 6:
					return new OrOperator(operatorToken);
				case 7:
					return new EqualsOperator(operatorToken);
				case 8:
					return new NotEqualsOperator(operatorToken);
				case 9:
					return new GreaterThanOperator(operatorToken);
				case 10:
					return new GreaterOrEqualsThanOperator(operatorToken);
				case 11:
					return new LessThanOperator(operatorToken);
				case 12:
					return new LessOrEqualsThanOperator(operatorToken);
				case 13:
					return new ParenthesisOperator(operatorToken);
				case 14:
					return new LogicalNegationOperator(operatorToken);
				case 15:
					return new LikeOperator(operatorToken);
				default:
					throw new ExpressionEvaluatorInvalidOperatorException(token);
			}
		}
	}
	
	public static GenericOperator createNegationOperator(){
		// Each call builds a fresh token and node, so negation nodes are never shared between
		// positions in the tree.
		return new NegationOperator(new OperatorToken( new Token(new char[]{'-'}), 1, 15)); 
	}
}
