package PriroVan.PAL.XPath;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class that implements a Token parser like StringTokenizer but with nested
 * parents And this one uses a C# like next function but dont have any kind of
 * hasPrevious...
 */
public class Token {
    /** Inputstream to read into. */
    private InputStream input;

    /** Current position in the input stream. */
    private int pos;

    /** Set with the chars that are seperators. */
    private final String separators = "(,)";

    /** Bool that shows if there're more token */
    private boolean more;

    /**
     * Constructor. Sets at initial position in the input stream.
     * 
     * @param input
     *            the corresponding inputStream
     */
    public Token(InputStream input) throws TokenException {
        if (input == null)
            throw new TokenException("The input is null");
        this.input = input;
        more = true;
    }

    /**
     * Returns the text up to the next separator that is not inside square
     * brackets.
     */
    public String next() throws TokenException {
        try {
            if (!more)
                throw new TokenException("No more tokens");
            StringBuffer result = new StringBuffer();
            int c;
            int brackets = 0;
            // Separators inside square brackets are kept as text, so "a[b(c)]" is one token; a
            // parenthesis outside brackets ends the token and is consumed.
            while ((c = input.read()) != -1) { // Last char
                pos++;
                if (c == '[')
                    brackets++;
                if (c == ']')
                    brackets--;
                if (separators.indexOf(c) > -1 && brackets == 0) // if find a
                    // separator or
                    // another
                    // delimiter and
                    // not in a sub
                    // expression
                    return result.toString();
                else
                    result.append((char) c);
            }
            // End of stream clears the flag, so calling next again throws; an empty input still
            // yields one empty token.
            more = false; // the last char is return but the flag is turned off
            // to indicate that there isnt any more
            return result.toString();
        } catch (IOException e) {
            throw new TokenException(e);
        }
    }

    /**
     * Shows if there're more Tokens
     * 
     */
    public boolean hasNext() {
        return more;
    }
}
