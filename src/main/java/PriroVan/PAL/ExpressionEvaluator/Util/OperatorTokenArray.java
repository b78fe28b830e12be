/*
 * Builds the lookup table of every operator token, keyed by the product of its character codes and
 * stored directly at that index, so a scanned token's slot comes from Token.getTokenHashCode. Each
 * entry carries a precedence, where a lower number binds tighter, and a creation code; spellings
 * that share a code, such as '=' and '==', or '!=' and '<>', act as the same operator.
 */
package PriroVan.PAL.ExpressionEvaluator.Util;

import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;

public class OperatorTokenArray extends PerformanceHashArray
{
	public OperatorTokenArray()
	{
		// The largest key is '||' = 124*124 = 15376, so 15377 is the smallest size that holds it;
		// a new operator needs a product below that and unlike every existing one, or it
		// overwrites a slot.
		super (15377, true);

        Token token = new Token(new char[] {'!'});
        addOperatorToken(new OperatorToken(token, 5, 14));

        token = new Token(new char[] {'*'});
        addOperatorToken(new OperatorToken(token, 10, 1));

        token = new Token(new char[] {'/'});
        addOperatorToken(new OperatorToken(token, 10, 2));

        token = new Token(new char[] {'+'});
        addOperatorToken(new OperatorToken(token, 20, 3));

        token = new Token(new char[] {'-'});
        addOperatorToken(new OperatorToken(token, 20, 4));

        token = new Token(new char[] {'='});
        addOperatorToken(new OperatorToken(token, 30, 7));
        
        token = new Token(new char[] {'=', '='});
        addOperatorToken(new OperatorToken(token, 30, 7));

        token = new Token(new char[] {'!', '='});
        addOperatorToken(new OperatorToken(token, 30, 8));

        token = new Token(new char[] {'<', '>'});
        addOperatorToken(new OperatorToken(token, 30, 8));

        token = new Token(new char[] {'>'});
        addOperatorToken(new OperatorToken(token, 30, 9));

        token = new Token(new char[] {'>', '='});
        addOperatorToken(new OperatorToken(token, 30, 10));

        token = new Token(new char[] {'<'});
        addOperatorToken(new OperatorToken(token, 30, 11));

        token = new Token(new char[] {'<', '='});
        addOperatorToken(new OperatorToken(token, 30, 12));

        token = new Token(new char[] {'%', '%'});
        addOperatorToken(new OperatorToken(token, 30, 15));

        token = new Token(new char[] {'&', '&'});
        addOperatorToken(new OperatorToken(token, 40, 5));

        token = new Token(new char[] {'|', '|'});
        addOperatorToken(new OperatorToken(token, 40, 6));

        // Both parentheses get precedence 0 and code 13, so only their tokens tell them apart.
        token = new Token(new char[] {'('});
        addOperatorToken(new OperatorToken(token, 0, 13));
        
        token = new Token(new char[] {')'});
        addOperatorToken(new OperatorToken(token, 0, 13));
	}
	
    private void addOperatorToken(OperatorToken operatorToken)
    {
	    super.add(operatorToken.hashCode(), operatorToken);
    }
}
