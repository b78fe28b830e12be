package PriroVan.bpm.entitymanager.query.parser;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;

/**
 * Lexer of the stored filter (where) expressions read by WhereParser, with its token types:
 * the keywords OR, AND, IN, NULL and LIKE (any case), parentheses, commas, the comparison
 * operators = > >= < <= != <>, numbers (INT, FLOAT), quoted text (STRING, with \ escapes; a
 * quoted ISO date or date-time, or a #...# date, is a DATE) and attribute paths (XPATH: names
 * joined by dots). White space is skipped.
 */
public class WhereLexer extends Lexer {

    public static final int EOF = -1;
    /**
     * T__32 to T__38 are the comparison operators = > >= < <= != <>, in that order, as set in
     * mTokens.
     */
    public static final int T__32 = 32;
    public static final int T__33 = 33;
    public static final int T__34 = 34;
    public static final int T__35 = 35;
    public static final int T__36 = 36;
    public static final int T__37 = 37;
    public static final int T__38 = 38;
    public static final int OR = 4;
    public static final int AND = 5;
    public static final int LPARENT = 6;
    public static final int RPARENT = 7;
    public static final int IN = 8;
    public static final int COMMA = 9;
    public static final int NULL = 10;
    public static final int INT = 11;
    public static final int FLOAT = 12;
    public static final int DATE = 13;
    public static final int STRING = 14;
    public static final int XPATH = 15;
    public static final int LIKE = 16;
    public static final int DOT = 17;
    public static final int LETTER = 18;
    public static final int DIGIT = 19;
    public static final int ID = 20;
    public static final int EXPONENT = 21;
    public static final int YEAR = 22;
    public static final int MONTH = 23;
    public static final int DAY = 24;
    public static final int HOUR = 25;
    public static final int MIN_SEC = 26;
    public static final int WS = 27;
    public static final int HEX_DIGIT = 28;
    public static final int UNICODE_ESC = 29;
    public static final int OCTAL_ESC = 30;
    public static final int ESC_SEQ = 31;

    /**
     * Tested against the whole unescaped text: a four-digit year and a one- or two-digit month and
     * day. Then, optionally, T or a space, a time h:mm with optional seconds and fraction, and a
     * zone Z, +hh:mm or +hhmm. Value ranges such as month 13 are not checked.
     */
    private static final java.util.regex.Pattern DATE_TEXT = java.util.regex.Pattern.compile(
            "\\d{4}-\\d{1,2}-\\d{1,2}([T ]\\d{1,2}:\\d{2}(:\\d{2}(\\.\\d+)?)?(Z|[+-]\\d{2}:?\\d{2})?)?");

    /**
     * Gives no input; a stream has to be set through setCharStream before any token is read.
     */
    public WhereLexer() {
    }

    public WhereLexer(CharStream input) {
        this(input, new RecognizerSharedState());
    }

    public WhereLexer(CharStream input, RecognizerSharedState state) {
        super(input, state);
    }

    @Override
    public String getGrammarFileName() {
        return "Where.g";
    }

    @Override
    public void mTokens() throws RecognitionException {
        // LA(1) peeks at the next character without consuming it.
        int c = input.LA(1);
        // A whole run of white space becomes one WS token, which skip() drops before the parser
        // sees it.
        if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f') {
            while (isWs(input.LA(1))) input.consume();
            state.type = WS;
            skip();
            return;
        }
        switch (c) {
            case '(': input.consume(); state.type = LPARENT; return;
            case ')': input.consume(); state.type = RPARENT; return;
            case ',': input.consume(); state.type = COMMA; return;
            case '=': input.consume(); state.type = T__32; return;
            case '>':
                input.consume();
                // The two-character form is tried first, so >= is one token, not > followed by =.
                if (input.LA(1) == '=') { input.consume(); state.type = T__34; } else state.type = T__33;
                return;
            case '<':
                input.consume();
                // <> is a second spelling of not-equal, with its own token type apart from !=.
                if (input.LA(1) == '=') { input.consume(); state.type = T__36; }
                else if (input.LA(1) == '>') { input.consume(); state.type = T__38; }
                else state.type = T__35;
                return;
            case '!':
                input.consume();
                // A lone ! fails here with a MismatchedTokenException.
                match('=');
                state.type = T__37;
                return;
            case '\'':
                mQuoted();
                return;
            case '#':
                // Everything up to the next # is taken without checking the date format, so ## is
                // an empty DATE. A missing closing # fails in match at end of input.
                input.consume();
                while (input.LA(1) != '#' && input.LA(1) != CharStream.EOF) input.consume();
                match('#');
                state.type = DATE;
                return;
            default:
                break;
        }
        // A sign or dot starts a number only when a digit follows it: -5 and .5 are numbers, while
        // -.5 or a lone - falls through to the error below.
        if (isDigit(c) || ((c == '-' || c == '.') && isDigit(input.LA(2)))) {
            mNumber();
            return;
        }
        if (isLetter(c)) {
            mWordOrPath();
            return;
        }
        // Any character not handled above, such as $ or ", ends lexing with this error.
        throw new NoViableAltException("", 0, 0, input);
    }

    private void mQuoted() throws RecognitionException {
        int start = input.index();
        input.consume();
        StringBuilder content = new StringBuilder();
        while (true) {
            int c = input.LA(1);
            if (c == CharStream.EOF) {
                // An unclosed quote fails at end of input, expecting the closing '.
                throw new MismatchedTokenException('\'', input);
            }
            if (c == '\\') {
                // The character after a backslash is taken literally, with no escape letters
                // decoded, so \n adds n.
                input.consume();
                content.append((char) input.LA(1));
                input.consume();
            } else if (c == '\'') {
                if (input.LA(2) == '\'') {
                    // a doubled quote stands for one quote inside the text
                    input.consume();
                    input.consume();
                    content.append('\'');
                } else {
                    input.consume();
                    break;
                }
            } else {
                content.append((char) c);
                input.consume();
            }
        }
        // The unescaped text decides only DATE or STRING; the token text stays the raw input with
        // its quotes and escapes.
        state.type = DATE_TEXT.matcher(content).matches() ? DATE : STRING;
    }

    private void mNumber() {
        // Examples: 12 is INT; 1.5, .5, 2e3 and -4E-2 are FLOAT.
        if (input.LA(1) == '-') input.consume();
        boolean isFloat = false;
        while (isDigit(input.LA(1))) input.consume();
        // The dot joins the number only before a digit, so 3.x lexes as INT 3 and then fails on
        // the dot.
        if (input.LA(1) == '.' && isDigit(input.LA(2))) {
            isFloat = true;
            input.consume();
            while (isDigit(input.LA(1))) input.consume();
        }
        int e = input.LA(1);
        // An exponent needs at least one digit after an optional sign; otherwise 1e stays INT 1
        // and e starts a new word.
        if ((e == 'e' || e == 'E') && (isDigit(input.LA(2))
                || ((input.LA(2) == '+' || input.LA(2) == '-') && isDigit(input.LA(3))))) {
            isFloat = true;
            input.consume();
            if (input.LA(1) == '+' || input.LA(1) == '-') input.consume();
            while (isDigit(input.LA(1))) input.consume();
        }
        state.type = isFloat ? FLOAT : INT;
    }

    private void mWordOrPath() {
        StringBuilder word = new StringBuilder();
        boolean path = false;
        while (true) {
            while (isLetter(input.LA(1)) || isDigit(input.LA(1))) {
                word.append((char) input.LA(1));
                input.consume();
            }
            // A dot joins the path only before a letter: a.b is one XPATH, while a.1 splits into a
            // and the FLOAT .1.
            if (input.LA(1) == '.' && isLetter(input.LA(2))) {
                path = true;
                word.append('.');
                input.consume();
            } else {
                break;
            }
        }
        // Keywords are recognised only in undotted words, in any case: or, Or and OR are all OR,
        // but or.x is an XPATH.
        if (!path) {
            String w = word.toString().toUpperCase();
            if (w.equals("OR")) { state.type = OR; return; }
            if (w.equals("AND")) { state.type = AND; return; }
            if (w.equals("IN")) { state.type = IN; return; }
            if (w.equals("NULL")) { state.type = NULL; return; }
            if (w.equals("LIKE")) { state.type = LIKE; return; }
        }
        state.type = XPATH;
    }

    private static boolean isWs(int c) {
        // Must list the same characters as the white-space test at the start of mTokens.
        return c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f';
    }

    private static boolean isDigit(int c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isLetter(int c) {
        // Accepts code points 0xC0 to 0x24F as one block, so the signs × and ÷ count as letters
        // along with the accented Latin ones.
        return c == '_' || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= 0xC0 && c <= 0x24F);
    }

}
