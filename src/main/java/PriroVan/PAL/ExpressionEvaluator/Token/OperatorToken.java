/*
 * Pairs an operator Token with its precedence and a creation code, and caches a hash equal to the
 * product of the token's character codes, the same product Token.getTokenHashCode returns and
 * OperatorTokenArray uses as its slot index.
 */
package PriroVan.PAL.ExpressionEvaluator.Token;

public class OperatorToken {
    private Token token;
    private int precedence; // The lower the number, the higher the precedence.
    private int operatorCreationCode;
    private int iHashCode;

    public OperatorToken(Token token, int precedence, int opCreationCode)
    {
        this.token = token;
        this.precedence = precedence;
        this.operatorCreationCode = opCreationCode;
        iHashCode = calculateHashCode();
    }

    /**
     * Character order does not matter: '<=' gives 60*61 = 3660.
     */
    private int calculateHashCode()
    {
        int multi = 1;
        for (int i = 0; i < token.getRepresentation().length; i++)
            multi *= token.getRepresentation()[i];
        return multi;
    }

    public Token getToken()
    {
        return token;
    }

    public int getPrecedence()
    {
        return precedence;
    }

    public int getOperatorCreationCode()
    {
        return operatorCreationCode;
    }

    public int hashCode()
    {
        return iHashCode;
    }
}
