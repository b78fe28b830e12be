/*
 * Classifies a raw token as a literal kind by testing, in order, for a quoted string, null, true
 * and false, then a number. Anything else becomes a variable.
 */
package PriroVan.PAL.ExpressionEvaluator.Element;

import PriroVan.PAL.ExpressionEvaluator.Element.Literals.BooleanLiteral;
import PriroVan.PAL.ExpressionEvaluator.Element.Literals.NullLiteral;
import PriroVan.PAL.ExpressionEvaluator.Element.Literals.NumericLiteral;
import PriroVan.PAL.ExpressionEvaluator.Element.Literals.StringLiteral;
import PriroVan.PAL.ExpressionEvaluator.Element.Literals.VariableLiteral;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;

/**
 *	Factory of literal types.  
 */
public class LiteralFactory {
	private static final int STRING_LITERAL_SIMPLE = (int)'\'';
	private static final int STRING_LITERAL_DOUBLE = (int)'"';
	
	public static Literal createLiteral(Token token) throws ExpressionEvaluatorException{
		char[] representation;
		//Verify string
		int size = token.getRepresentation().length;
		// A token is a string only when it starts and ends with the same kind of quote. A token
		// that opens with a single quote and closes with a double quote matches neither test.
		if ((token.getRepresentation()[0] == STRING_LITERAL_SIMPLE && token.getRepresentation()[size-1] == STRING_LITERAL_SIMPLE) ||
				(token.getRepresentation()[0] == STRING_LITERAL_DOUBLE && token.getRepresentation()[size-1] == STRING_LITERAL_DOUBLE))
			{
			return new StringLiteral(token);
		}
		
		// null is matched case-sensitively, while true and false below are lowercased first. So
		// TRUE becomes a boolean, but NULL falls through to a variable.
		if(size == 4 && token.getRepresentation()[0] == 'n' && token.getRepresentation()[1] == 'u' && token.getRepresentation()[2] == 'l' && token.getRepresentation()[3] == 'l')
			return new NullLiteral(token);
	
		if(size == 4 ){
			representation = new String(token.getRepresentation()).toLowerCase().toCharArray();
			if(representation[0] == 't' && representation[1] == 'r' && representation[2] == 'u' && representation[3] == 'e')
				return new BooleanLiteral(token, true);
		}
		
		if(size == 5){
			representation = new String(token.getRepresentation()).toLowerCase().toCharArray();
			if(representation[0] == 'f' && representation[1] == 'a' && representation[2] == 'l' && 
					representation[3] == 's' && representation[4] == 'e')
				return new BooleanLiteral(token, false);
		}
		//Verify numeric
		boolean bValidNumber = true;
		// Any mix of digits, dots, commas and minus signs counts as numeric. For example, -1,5 and
		// 3.14 give numeric literals, while x1 gives a variable.
		for (int i=0; i< size;i++)
			if (!Character.isDigit(token.getRepresentation()[i]) && token.getRepresentation()[i] != '.' && token.getRepresentation()[i] != ',' && token.getRepresentation()[i] != '-')
				bValidNumber = false;
		
		if (bValidNumber){				
			return new NumericLiteral(token);
		} else {
			return new VariableLiteral(token);
		}
	}
	
}
