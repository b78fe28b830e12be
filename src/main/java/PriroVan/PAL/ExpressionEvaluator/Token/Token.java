/*
 * Holds a private copy of a token's characters, compares equal to a Token or a raw char array with
 * the same contents, and offers substrings and a character-product hash that matches
 * OperatorToken's.
 */
package PriroVan.PAL.ExpressionEvaluator.Token;

import java.util.Arrays;

public class Token {
    private char[] representation = null;

    public Token(char[] representation)
    {
        this.representation = new char[representation.length];
        for (int i = 0; i < representation.length; i++)
            this.representation[i] = representation[i];
    }

        /**
         * Copies only the first numChars characters; a numChars past the source length throws
         * ArrayIndexOutOfBoundsException.
         */
        public Token(char[] representation, int numChars)
    {
        this.representation = new char[numChars];
        for (int i = 0; i < numChars; i++)
            this.representation[i] = representation[i];
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof Token)
            return Arrays.equals(this.representation, ((Token)obj).representation);
        if (obj instanceof char[])
            return Arrays.equals(this.representation, (char[])obj);
        return false;
    }

    public char[] getRepresentation()
    {
        return representation;
    }

    public char getCharAt(int n)
    {
        return representation[n];
    }

    public int getLength()
    {
        return representation.length;
    }

    /**
     * from is inclusive and to exclusive, so "abc" with 1 and 3 gives "bc"; from greater than to
     * throws NegativeArraySizeException.
     */
    public String getStringFromTo (int from, int to)
    {
    	int iLength = to - from;
    	char[] tempRepresentation = new char[iLength];
    	int j = 0;
    	for (int i = from; i < to; i++)
    		tempRepresentation[j++] = representation[i];
    	return new String(tempRepresentation);
    }

    public String toString()
    {
        return new String(representation);
    }

        /**
         * Computes the same product as OperatorToken, so '==' gives 61*61 = 3721, the key of the
         * matching OperatorTokenArray entry; an empty token yields 1.
         */
        public int getTokenHashCode ()
    {
        int multi = 1;
        for (int i = 0; i < representation.length; i++)
            multi *= representation[i];
        return multi;
    }
}
