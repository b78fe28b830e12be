package PriroVan.bpm.xpath.parser;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;

/**
 * Splits an xpath expression into tokens for XPathParser: paths (dotted names with their
 * bracketed filters kept whole), quoted strings, numbers, {parameters}, parentheses, commas and
 * the comparison and logical operators. Blanks go to the hidden channel; a character that fits
 * no token becomes an INVALID token, which the parser rejects.
 */
public class XPathLexer extends Lexer
{
    /**
     * Types 0 to 3 are reserved by ANTLR, so these start at 4. Each value is also the index of its
     * name in tokenNames.
     */
    public static final int EOF = Token.EOF;
    public static final int PATH = 4;
    public static final int STRING = 5;
    public static final int NUMBER = 6;
    public static final int PARAMETER = 7;
    public static final int LPAREN = 8;
    public static final int RPAREN = 9;
    public static final int COMMA = 10;
    public static final int EQUALS = 11;
    public static final int NOT_EQUALS = 12;
    public static final int LESS_THAN = 13;
    public static final int LESS_EQUALS = 14;
    public static final int GREATER_THAN = 15;
    public static final int GREATER_EQUALS = 16;
    public static final int AND = 17;
    public static final int OR = 18;
    public static final int WS = 19;
    public static final int INVALID = 20;

    /**
     * The order must match the type numbers above: index 4 is PATH, index 20 is INVALID. Update
     * both together.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "PATH", "STRING", "NUMBER", "PARAMETER", "'('", "')'",
        "','", "'='", "'!='", "'<'", "'<='", "'>'", "'>='", "'&&'", "'||'", "WS", "INVALID" };

    public XPathLexer()
    {
    }

    public XPathLexer(CharStream input)
    {
        super(input);
    }

    @Override
    public String getGrammarFileName()
    {
        return "XPath.g";
    }

    @Override
    public void mTokens() throws RecognitionException
    {
        int c = input.LA(1);
        // Every token starts on the default channel. Only whitespace moves to the hidden one.
        state.channel = Token.DEFAULT_CHANNEL;
        if (Character.isWhitespace(c))
        {
            // A run of blanks becomes a single hidden WS token.
            while (input.LA(1) != CharStream.EOF && Character.isWhitespace(input.LA(1)))
                input.consume();
            state.type = WS;
            state.channel = Token.HIDDEN_CHANNEL;
            return;
        }
        switch (c)
        {
            case '(': input.consume(); state.type = LPAREN; return;
            case ')': input.consume(); state.type = RPAREN; return;
            case ',': input.consume(); state.type = COMMA; return;
            case '\'':
            case '"':
                mString(c);
                return;
            case '{':
                mParameter();
                return;
            case '=':
                input.consume();
                // Both '=' and '==' give EQUALS.
                if (input.LA(1) == '=') input.consume();
                state.type = EQUALS;
                return;
            case '!':
                input.consume();
                if (input.LA(1) == '=')
                {
                    input.consume();
                    state.type = NOT_EQUALS;
                }
                else
                    state.type = INVALID;
                return;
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
            case '&':
                input.consume();
                if (input.LA(1) == '&') { input.consume(); state.type = AND; }
                else state.type = INVALID;
                return;
            case '|':
                input.consume();
                if (input.LA(1) == '|') { input.consume(); state.type = OR; }
                else state.type = INVALID;
                return;
            default:
                break;
        }
        // A sign or a leading dot starts a number only when a digit follows, so "-5" and ".5" are
        // numbers. A '-' on its own falls through to INVALID.
        if (isDigit(c) || ((c == '-' || c == '+') && isDigit(input.LA(2))) || (c == '.' && isDigit(input.LA(2))))
        {
            mNumber();
            return;
        }
        if (isPathStart(c))
        {
            mPath();
            return;
        }
        // Consuming one character guarantees progress, so an unexpected character cannot loop
        // forever.
        input.consume();
        state.type = INVALID;
    }

    private static boolean isDigit(int c)
    {
        return c >= '0' && c <= '9';
    }

    private static boolean isPathStart(int c)
    {
        return Character.isLetter(c) || c == '_' || c == '@' || c == '$' || c == '/' || c == '*';
    }

    private static boolean isPathPart(int c)
    {
        // '-' and '.' are path characters, so "index-of" and "a.b-c" each lex as one PATH. There
        // is no minus operator to conflict with.
        return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '@'
            || c == '$' || c == '/' || c == ':' || c == '*' || c == '#';
    }

    /** A quoted string; a quote preceded by one or more backslashes does not close it. */
    private void mString(int quote) throws RecognitionException
    {
        // The opening quote decides the closing one, so the other kind of quote may appear inside.
        // The token text keeps both quotes.
        input.consume();
        boolean escaped = false;
        while (true)
        {
            int c = input.LA(1);
            // An unterminated string runs to the end of input and becomes INVALID.
            if (c == CharStream.EOF)
            {
                state.type = INVALID;
                return;
            }
            input.consume();
            if (c == quote && !escaped)
                break;
            // Only the character just before counts. After "\\" the flag is still set, so the
            // quote that follows does not close the string.
            escaped = c == '\\';
        }
        state.type = STRING;
    }

    /** {name}: a parameter reference; the text keeps the braces. */
    private void mParameter()
    {
        input.consume();
        // Nested braces are counted, so "{a{b}}" is one parameter. If the braces never balance,
        // the token is INVALID.
        int depth = 1;
        while (depth > 0)
        {
            int c = input.LA(1);
            if (c == CharStream.EOF)
            {
                state.type = INVALID;
                return;
            }
            if (c == '{') depth++;
            if (c == '}') depth--;
            input.consume();
        }
        state.type = PARAMETER;
    }

    private void mNumber()
    {
        if (input.LA(1) == '-' || input.LA(1) == '+')
            input.consume();
        while (isDigit(input.LA(1)))
            input.consume();
        // A '.' is taken only when a digit follows, so "1.x" gives NUMBER "1" and then an INVALID
        // '.'.
        if (input.LA(1) == '.' && isDigit(input.LA(2)))
        {
            input.consume();
            while (isDigit(input.LA(1)))
                input.consume();
        }
        state.type = NUMBER;
    }

    /** A path: names joined by dots, each optionally followed by bracketed filters kept whole. */
    private void mPath()
    {
        while (true)
        {
            int c = input.LA(1);
            if (c == '[')
            {
                // A filter such as a[b=']'] stays inside the path. An unclosed '[' makes the whole
                // token INVALID.
                if (!consumeBrackets())
                {
                    state.type = INVALID;
                    return;
                }
            }
            else if (c != CharStream.EOF && isPathPart(c))
                input.consume();
            else
                break;
        }
        state.type = PATH;
    }

    /** Consumes a balanced [ ... ] group, skipping quoted text inside it. */
    private boolean consumeBrackets()
    {
        // The first character read is the '[' itself, so depth becomes 1 on the first pass and the
        // loop ends when it returns to 0.
        int depth = 0;
        int quote = 0;
        boolean escaped = false;
        do
        {
            int c = input.LA(1);
            if (c == CharStream.EOF)
                return false;
            input.consume();
            if (quote != 0)
            {
                if (c == quote && !escaped)
                    quote = 0;
                escaped = c == '\\';
                continue;
            }
            if (c == '\'' || c == '"')
                quote = c;
            else if (c == '[')
                depth++;
            else if (c == ']')
                depth--;
        }
        while (depth > 0);
        return true;
    }
}
