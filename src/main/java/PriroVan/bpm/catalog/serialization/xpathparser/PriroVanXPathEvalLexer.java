package PriroVan.bpm.catalog.serialization.xpathparser;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;

/**
 * Tokens of the catalog expression language read by PriroVanXPathEvalParser: names (also
 * function names such as index-of and rule references such as RULE:guid), quoted strings,
 * numbers, {parameters}, punctuation and the comparison and logical operators. Blanks go to the
 * hidden channel; a character that fits no token becomes an INVALID token.
 */
public class PriroVanXPathEvalLexer extends Lexer
{
    public static final int EOF = Token.EOF;
    /**
     * These numbers index tokenNames and must match the parser's, e.g. NAME = 19 is
     * tokenNames[19]. Types 25 to 28 have placeholder names and no constant.
     */
    public static final int AND = 4;
    public static final int OR = 5;
    public static final int EQUALS = 6;
    public static final int NOT_EQUALS = 7;
    public static final int LESS_THAN = 8;
    public static final int LESS_EQUALS = 9;
    public static final int GREATER_THAN = 10;
    public static final int GREATER_EQUALS = 11;
    public static final int LPAREN = 12;
    public static final int RPAREN = 13;
    public static final int LBRACKET = 14;
    public static final int RBRACKET = 15;
    public static final int COMMA = 16;
    public static final int DOT = 17;
    public static final int AT = 18;
    public static final int NAME = 19;
    public static final int STRING = 20;
    public static final int NUMBER = 21;
    public static final int PARAMETER = 22;
    public static final int WS = 23;
    public static final int INVALID = 24;
    // Tree node types of the parser (imaginary tokens)
    public static final int EMPTY = 29;
    public static final int MAIN = 30;
    public static final int XPATH = 31;
    public static final int ABSOLUTE_XPATH = 32;
    public static final int RELATIVE_XPATH = 33;
    public static final int XPATH_ITEM = 34;
    public static final int CONDITION = 35;
    public static final int ARGUMENTS = 36;
    public static final int PARENTHESIS = 37;
    public static final int ATTRIBUTE = 38;
    public static final int FUNCTION = 39;

    /**
     * The position of each name equals its token type, so an entry cannot be inserted or removed
     * without renumbering the constants.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "AND", "OR", "EQUALS", "NOT_EQUALS", "LESS_THAN",
        "LESS_EQUALS", "GREATER_THAN", "GREATER_EQUALS", "'('", "')'", "'['", "']'", "','", "'.'", "'@'",
        "NAME", "STRING", "NUMBER", "PARAMETER", "WS", "INVALID", "T25", "T26", "T27", "T28", "EMPTY",
        "MAIN", "XPATH", "ABSOLUTE_XPATH", "RELATIVE_XPATH", "XPATH_ITEM", "CONDITION", "ARGUMENTS",
        "PARENTHESIS", "ATTRIBUTE", "FUNCTION" };

    /**
     * Input stays unset until one is supplied.
     */
    public PriroVanXPathEvalLexer()
    {
    }

    public PriroVanXPathEvalLexer(CharStream input)
    {
        super(input);
    }

    @Override
    public String getGrammarFileName()
    {
        return "PriroVanXPathEval.g";
    }

    @Override
    public void mTokens() throws RecognitionException
    {
        // Each call consumes one token's characters and sets state.type. The Lexer base builds the
        // token from the consumed range, so quotes and braces stay in the token text.
        int c = input.LA(1);
        if (Character.isWhitespace(c))
        {
            // A run of blanks becomes one WS token on the hidden channel, kept in the stream but
            // unseen by the parser.
            while (input.LA(1) != CharStream.EOF && Character.isWhitespace(input.LA(1)))
                input.consume();
            state.type = WS;
            state.channel = Token.HIDDEN_CHANNEL;
            return;
        }
        switch (c)
        {
            case '(': single(LPAREN); return;
            case ')': single(RPAREN); return;
            case '[': single(LBRACKET); return;
            case ']': single(RBRACKET); return;
            case ',': single(COMMA); return;
            case '@': single(AT); return;
            // Both = and == give EQUALS.
            case '=':
                input.consume();
                if (input.LA(1) == '=') input.consume();
                state.type = EQUALS;
                return;
            // A lone ! is consumed as INVALID, so lexing still advances; only != gives NOT_EQUALS.
            case '!':
                input.consume();
                state.type = INVALID;
                if (input.LA(1) == '=') { input.consume(); state.type = NOT_EQUALS; }
                return;
            // <> is a second spelling of NOT_EQUALS, e.g. a<>b lexes as NAME NOT_EQUALS NAME.
            case '<':
                input.consume();
                if (input.LA(1) == '=') { input.consume(); state.type = LESS_EQUALS; }
                else if (input.LA(1) == '>') { input.consume(); state.type = NOT_EQUALS; }
                else state.type = LESS_THAN;
                return;
            case '>':
                input.consume();
                if (input.LA(1) == '=') { input.consume(); state.type = GREATER_EQUALS; }
                else state.type = GREATER_THAN;
                return;
            // & and | only count when doubled; a single one is consumed as INVALID.
            case '&':
                input.consume();
                state.type = INVALID;
                if (input.LA(1) == '&') { input.consume(); state.type = AND; }
                return;
            case '|':
                input.consume();
                state.type = INVALID;
                if (input.LA(1) == '|') { input.consume(); state.type = OR; }
                return;
            // Either quote opens a string, and only the same quote closes it, so 'a"b' is one
            // STRING.
            case '\'':
            case '"':
                mString(c);
                return;
            case '{':
                mParameter();
                return;
            default:
                break;
        }
        // A minus starts a number only if a digit follows. "x -1" gives NAME then NUMBER, while
        // "index-of" stays one NAME, since names may contain hyphens.
        if (isDigit(c) || (c == '-' && isDigit(input.LA(2))))
        {
            input.consume();
            while (isDigit(input.LA(1)))
                input.consume();
            // The fraction is taken only when a digit follows the dot, so 3.5 is one NUMBER, while
            // 3.x gives NUMBER DOT NAME. There is no exponent form.
            if (input.LA(1) == '.' && isDigit(input.LA(2)))
            {
                input.consume();
                while (isDigit(input.LA(1)))
                    input.consume();
            }
            state.type = NUMBER;
            return;
        }
        // This test comes after the number test, but .5 still lexes as DOT then NUMBER, since a
        // number must start with a digit or a minus.
        if (c == '.')
        {
            single(DOT);
            return;
        }
        // Names start with a letter, _ or $ and may continue with digits, -, :, # or $. For
        // example, RULE:guid with a hyphenated UUID is a single NAME.
        if (Character.isLetter(c) || c == '_' || c == '$')
        {
            while (input.LA(1) != CharStream.EOF && isNamePart(input.LA(1)))
                input.consume();
            state.type = NAME;
            return;
        }
        // Any other character is consumed alone as INVALID, so the lexer always advances.
        single(INVALID);
    }

    private void single(int type)
    {
        input.consume();
        state.type = type;
    }

    /**
     * Only ASCII digits count here, while names accept any Unicode letter or digit through
     * Character.isLetterOrDigit.
     */
    private static boolean isDigit(int c)
    {
        return c >= '0' && c <= '9';
    }

    private static boolean isNamePart(int c)
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '$' || c == ':' || c == '#';
    }

    /** A quoted string; a quote preceded by a backslash does not close it. */
    private void mString(int quote)
    {
        // The opening quote is consumed here and becomes part of the token text.
        input.consume();
        boolean escaped = false;
        while (true)
        {
            int c = input.LA(1);
            // An unterminated string consumes everything to the end and becomes INVALID.
            if (c == CharStream.EOF)
            {
                state.type = INVALID;
                return;
            }
            input.consume();
            if (c == quote && !escaped)
                break;
            // Escapes are not decoded; the backslash stays in the token text.
            escaped = c == '\\';
        }
        state.type = STRING;
    }

    /**
     * Reads up to the first closing brace, so parameters cannot nest. An unclosed brace consumes
     * the rest of the input as INVALID.
     */
    private void mParameter()
    {
        input.consume();
        while (input.LA(1) != '}')
        {
            if (input.LA(1) == CharStream.EOF)
            {
                state.type = INVALID;
                return;
            }
            input.consume();
        }
        input.consume();
        state.type = PARAMETER;
    }
}
