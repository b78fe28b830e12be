/*
 * Translates a token stream of a small filter language into query filter text, which builds up in
 * filterExpression, using a recursive-descent parser on the ANTLR runtime. eval drives the
 * descent: boolean_expr splits on OR, boolean_term splits on AND, and boolean_value picks either a
 * parenthesized group or a single predicate, while the leaf methods write constants, operators and
 * columns as they consume tokens. Column references are not written when read: xpath_expr stores
 * them in currentLiteral, and oper_expr or nonparenthesized_boolean writes them out later, so the
 * order of calls matters. The LIKE flag and the case-sensitivity switch are shared fields that
 * carry state from an operator to the string constant after it. Recognition errors are reported
 * and recovered from inside each method rather than thrown, so eval can return with only part of
 * the filter written.
 */
package PriroVan.bpm.entitymanager.query.parser;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

public class WhereParser extends Parser {
    /**
     * Indexed by token type, so tokenNames[OR] is "OR" and tokenNames[32] is "'='"; the first four
     * slots hold the runtime's reserved names. The runtime reads this array through getTokenNames
     * when it builds error messages, so its order must stay in step with the constants below.
     */
    public static final String[] tokenNames = new String[]{
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "OR", "AND", "LPARENT", "RPARENT", "IN", "COMMA", "NULL", "INT", "FLOAT", "DATE", "STRING", "XPATH", "LIKE", "DOT", "LETTER", "DIGIT", "ID", "EXPONENT", "YEAR"
        , "MONTH", "DAY", "HOUR", "MIN_SEC", "WS", "HEX_DIGIT", "UNICODE_ESC", "OCTAL_ESC", "ESC_SEQ", "'='", "'>'", "'>='", "'<'", "'<='", "'!='", "'<>'"
    };
    /**
     * End-of-input type; eval matches it after the whole expression, so any trailing tokens are
     * reported as a syntax error.
     */
    public static final int EOF = -1;
    /**
     * T__32 to T__38 are the seven comparison operators, named in tokenNames slots 32 to 38;
     * nonparenthesized_boolean tests them as the contiguous range la >= T__32 && la <= T__38, so
     * the range has to stay contiguous.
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
    /**
     * NULL through XPATH (10 to 15) form a contiguous block: boolean_value tests la < NULL || la >
     * XPATH, and unary_expr tests the range NULL to STRING, so renumbering these types breaks both
     * range checks.
     */
    public static final int NULL = 10;
    public static final int INT = 11;
    public static final int FLOAT = 12;
    public static final int DATE = 13;
    public static final int STRING = 14;
    public static final int XPATH = 15;
    public static final int LIKE = 16;
    /**
     * No parsing method in this class tests for DOT or any type after it up to ESC_SEQ; their
     * names appear only in tokenNames.
     */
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
     * Starts with a fresh RecognizerSharedState, so the follow stack and the error-recovery state
     * begin empty.
     */
    public WhereParser(TokenStream input) {
        this(input, new RecognizerSharedState());
    }

    /**
     * Lets the caller supply the recognizer state object that holds the follow stack used by
     * pushFollow and by error recovery.
     */
    public WhereParser(TokenStream input, RecognizerSharedState state) {
        super(input, state);
    }

    /**
     * The runtime uses these names to print the expected and found tokens in error messages.
     */
    public String[] getTokenNames() {
        return tokenNames;
    }

    public String getGrammarFileName() {
        return "D:\\dev-bizagi-java\\Bizagi\\BizAgi.WebApp\\EntityManager\\src\\main\\java\\BizAgi\\bpm\\entitymanager\\query\\parser\\Where.g";
    }

    /**
     * Output buffer for the translated filter; the leaf methods append to it in token order, and
     * nothing in this class clears it, so a second eval on the same instance appends to the
     * earlier text.
     */
    StringBuilder filterExpression = new StringBuilder();
    /**
     * Column reference from the most recent XPATH token, with the prefix o.; oper_expr and
     * nonparenthesized_boolean read it later, and oper_expr replaces it in place with its
     * UPPER(...) form for a case-insensitive LIKE. Before the first XPATH it is null, which
     * StringBuilder.append writes as the text null.
     */
    String currentLiteral;
    /**
     * Set by oper_expr on LIKE and cleared by constant_expr only when it wraps a string in UPPER,
     * which ties the pattern string to the operator just before it.
     */
    boolean isLikeOper = false;
    /**
     * False by default, which makes LIKE wrap both the column and the pattern string in UPPER;
     * enableCaseSensitive must run before eval to take effect.
     */
    boolean caseSensitive = false;

    /**
     * Returns a copy of the text built so far, so call it after eval has parsed the whole input.
     */
    public String getFilterExpression() {
        return filterExpression.toString();
    }

    public void enableCaseSensitive() {
        caseSensitive = true;
    }

    /**
     * Takes a DATE token's text with one delimiter character at each end, parses the inner text
     * with DateFormat.deserializeServerDateTimeValue, and puts the formatted result back between
     * the same delimiters. A null argument fails with NullPointerException, and a zero- or
     * one-character argument fails in substring with StringIndexOutOfBoundsException before any
     * parsing happens.
     */
    private String processDateFilter(String dateFilter) {

        // Reformat the quoted server date-time value as "yyyy/MM/dd HH:mm:ss"
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            // Strips exactly one character from each end; for a 12-character token, substring(1,
            // 11) yields the 10 inner characters, and the delimiters stay in dateFilter so the
            // replace below swaps only the inner text.
            String sDate = dateFilter.substring(1, dateFilter.length() - 1);

            Date date = DateFormat.deserializeServerDateTimeValue(sDate);

            // SimpleDateFormat formats with the JVM default time zone and locale, so the written
            // text depends on the server's settings.
            dateFilter = dateFilter.replace(sDate, dateFormat.format(date));

            return dateFilter;

        } catch (ParseException e) {
        }
        // Reached only when deserializeServerDateTimeValue throws ParseException, because the try
        // block otherwise returns.
        throw new RuntimeException("Stored Date Filter has not the expected format.");
    }

    /**
     * Parses one full boolean expression and then requires end of input. Each call into a rule is
     * bracketed by pushFollow and --state._fsp, which push and pop the follow set the runtime uses
     * to resynchronise after an error; dropping either side misaligns that stack for every later
     * rule. A RecognitionException is reported and recovered from rather than propagated, so eval
     * returns normally after a syntax error.
     */
    public final void eval() throws RecognitionException {
        try {
            try {
                this.pushFollow(FOLLOW_boolean_expr_in_eval50);
                this.boolean_expr();
                --this.state._fsp;
                this.match(this.input, EOF, FOLLOW_EOF_in_eval52);
            } catch (RecognitionException re) {
                this.reportError(re);
                // recover skips input tokens until it reaches one in the resync set built from the
                // pushed follow sets, then parsing resumes in the caller.
                this.recover(this.input, re);
            }
        } catch (Throwable e) {
            // Rethrows unchanged anything that is not a RecognitionException, such as the
            // RuntimeException from processDateFilter, so such errors leave eval.
            throw e;
        }
    }

    /**
     * Lowest-precedence level: one or more AND groups separated by OR, handled in a loop so a
     * chain like a OR b OR c stays flat instead of nesting. Each OR is written with its token text
     * and one space on each side.
     */
    public final void boolean_expr() throws RecognitionException {
        Token orToken = null;

        try {
            try {
                this.pushFollow(FOLLOW_boolean_term_in_boolean_expr61);
                this.boolean_term();
                --this.state._fsp;

                while(true) {
                    // Alternative 2 means stop: any token other than OR ends the loop and is left
                    // for the caller to match, for example RPARENT or EOF.
                    int alt = 2;
                    int la = this.input.LA(1);
                    if (la == OR) {
                        alt = 1;
                    }

                    switch(alt) {
                    case 1:
                        orToken = (Token)this.match(this.input, OR, FOLLOW_OR_in_boolean_expr66);
                        // A null token would be written as null, since string concatenation turns
                        // a null reference into that text.
                        this.filterExpression.append(" " + (orToken != null ? orToken.getText() : null) + " ");
                        this.pushFollow(FOLLOW_boolean_term_in_boolean_expr71);
                        this.boolean_term();
                        --this.state._fsp;
                        break;
                    default:
                        return;
                    }
                }
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same loop shape as boolean_expr one level down, which makes AND bind tighter. For a AND b OR
     * c, this method consumes a AND b and returns at OR, and boolean_expr then writes the OR
     * before the next term.
     */
    public final void boolean_term() throws RecognitionException {
        Token andToken = null;

        try {
            try {
                this.pushFollow(FOLLOW_boolean_value_in_boolean_term83);
                this.boolean_value();
                --this.state._fsp;

                while(true) {
                    int alt = 2;
                    int la = this.input.LA(1);
                    if (la == AND) {
                        alt = 1;
                    }

                    switch(alt) {
                    case 1:
                        andToken = (Token)this.match(this.input, AND, FOLLOW_AND_in_boolean_term88);
                        this.filterExpression.append(" " + (andToken != null ? andToken.getText() : null) + " ");
                        this.pushFollow(FOLLOW_boolean_value_in_boolean_term93);
                        this.boolean_value();
                        --this.state._fsp;
                        break;
                    default:
                        return;
                    }
                }
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Chooses by one token of lookahead: LPARENT starts a group, and any type from NULL to XPATH
     * starts a predicate. Any other token raises NoViableAltException, which this method's own
     * catch reports and recovers from, so the enclosing AND loop carries on.
     */
    public final void boolean_value() throws RecognitionException {
        try {
            try {
                int la = this.input.LA(1);
                int alt2;
                if (la == LPARENT) {
                    alt2 = 1;
                } else {
                    if (la < NULL || la > XPATH) {
                        NoViableAltException nvae = new NoViableAltException("", 3, 0, this.input);
                        throw nvae;
                    }

                    alt2 = 2;
                }

                switch(alt2) {
                case 1:
                    this.pushFollow(FOLLOW_parenthesized_boolean_in_boolean_value104);
                    this.parenthesized_boolean();
                    --this.state._fsp;
                    break;
                case 2:
                    this.pushFollow(FOLLOW_nonparenthesized_boolean_in_boolean_value108);
                    this.nonparenthesized_boolean();
                    --this.state._fsp;
                }
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Copies both parentheses into the output around the nested expression, so grouping in the
     * input carries over to the filter text. The RPARENT match runs after boolean_expr has stopped
     * at a token that is not OR.
     */
    public final void parenthesized_boolean() throws RecognitionException {
        Token lparentToken = null;
        Token rparentToken = null;

        try {
            try {
                lparentToken = (Token)this.match(this.input, LPARENT, FOLLOW_LPARENT_in_parenthesized_boolean118);
                this.filterExpression.append(lparentToken != null ? lparentToken.getText() : null);
                this.pushFollow(FOLLOW_boolean_expr_in_parenthesized_boolean125);
                this.boolean_expr();
                --this.state._fsp;
                rparentToken = (Token)this.match(this.input, RPARENT, FOLLOW_RPARENT_in_parenthesized_boolean129);
                this.filterExpression.append(rparentToken != null ? rparentToken.getText() : null);
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Handles one predicate: operand, operator, operand, or operand IN (list). Both XPATH checks
     * read LA(1) before unary_expr consumes the token, because afterwards the lookahead already
     * points past it. Trace for XPATH = 5: xpath_expr stores o. plus the converted name, oper_expr
     * writes that column and " = ", and constant_expr writes 5.
     */
    public final void nonparenthesized_boolean() throws RecognitionException {
        Token inToken = null;
        Token lparentToken = null;
        Token rparentToken = null;

        try {
            try {
                boolean leftIsXPath = this.input.LA(1) == XPATH;
                this.pushFollow(FOLLOW_unary_expr_in_nonparenthesized_boolean141);
                this.unary_expr();
                --this.state._fsp;
                int la = this.input.LA(1);
                int alt3;
                // LIKE is type 16 and the comparison operators are 32 to 38; these choose the
                // operator path, IN chooses the list path, and any other token is reported as a
                // syntax error.
                if (la == LIKE || la >= T__32 && la <= T__38) {
                    alt3 = 1;
                } else {
                    if (la != IN) {
                        NoViableAltException nvae = new NoViableAltException("", 4, 0, this.input);
                        throw nvae;
                    }

                    alt3 = 2;
                }

                switch(alt3) {
                case 1:
                    this.pushFollow(FOLLOW_oper_expr_in_nonparenthesized_boolean146);
                    this.oper_expr();
                    --this.state._fsp;
                    // When the right operand is an XPATH, xpath_expr writes nothing, so its column
                    // is appended here after the call; a constant right operand writes itself
                    // inside unary_expr.
                    boolean rightIsXPath = this.input.LA(1) == XPATH;
                    this.pushFollow(FOLLOW_unary_expr_in_nonparenthesized_boolean148);
                    this.unary_expr();
                    --this.state._fsp;
                    if (rightIsXPath) {
                        this.filterExpression.append(this.currentLiteral);
                    }
                    break;
                case 2:
                    // IN writes the remembered left column, then the keyword and list.
                    if (leftIsXPath) {
                        this.filterExpression.append(this.currentLiteral);
                    }
                    inToken = (Token)this.match(this.input, IN, FOLLOW_IN_in_nonparenthesized_boolean156);
                    // For XPATH IN ( 1 , 2 ) the output becomes the column, the IN keyword with a
                    // space on each side, then (1,2), because parentheses and commas are copied
                    // with no spacing.
                    this.filterExpression.append(" " + (inToken != null ? inToken.getText() : null) + " ");
                    lparentToken = (Token)this.match(this.input, LPARENT, FOLLOW_LPARENT_in_nonparenthesized_boolean161);
                    this.filterExpression.append(lparentToken != null ? lparentToken.getText() : null);
                    this.pushFollow(FOLLOW_list_values_in_nonparenthesized_boolean166);
                    this.list_values();
                    --this.state._fsp;
                    rparentToken = (Token)this.match(this.input, RPARENT, FOLLOW_RPARENT_in_nonparenthesized_boolean170);
                    this.filterExpression.append(rparentToken != null ? rparentToken.getText() : null);
                }
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Parses one or more operands separated by commas and copies each comma as it is. Each element
     * goes through unary_expr, so constants and XPATHs are accepted but a parenthesized element is
     * not.
     */
    public final void list_values() throws RecognitionException {
        Token commaToken = null;

        try {
            try {
                this.pushFollow(FOLLOW_unary_expr_in_list_values184);
                this.unary_expr();
                --this.state._fsp;

                while(true) {
                    int alt = 2;
                    int la = this.input.LA(1);
                    if (la == COMMA) {
                        alt = 1;
                    }

                    switch(alt) {
                    case 1:
                        commaToken = (Token)this.match(this.input, COMMA, FOLLOW_COMMA_in_list_values189);
                        this.filterExpression.append(commaToken != null ? commaToken.getText() : null);
                        this.pushFollow(FOLLOW_unary_expr_in_list_values194);
                        this.unary_expr();
                        --this.state._fsp;
                        break;
                    default:
                        return;
                    }
                }
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Dispatches on one token: types NULL to STRING (10 to 14) are constants, XPATH (15) is a
     * column reference, and any other token raises NoViableAltException, which this method reports
     * and recovers from.
     */
    public final void unary_expr() throws RecognitionException {
        try {
            try {
                int la = this.input.LA(1);
                int alt4;
                if (la >= NULL && la <= STRING) {
                    alt4 = 1;
                } else {
                    if (la != XPATH) {
                        NoViableAltException nvae = new NoViableAltException("", 6, 0, this.input);
                        throw nvae;
                    }

                    alt4 = 2;
                }

                switch(alt4) {
                case 1:
                    this.pushFollow(FOLLOW_constant_expr_in_unary_expr206);
                    this.constant_expr();
                    --this.state._fsp;
                    break;
                case 2:
                    this.pushFollow(FOLLOW_xpath_expr_in_unary_expr210);
                    this.xpath_expr();
                    --this.state._fsp;
                }
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Writes one constant: NULL is written as the fixed text NULL rather than the token's text,
     * INT and FLOAT are copied as lexed, DATE is reformatted by processDateFilter, and STRING is
     * copied unchanged unless a case-insensitive LIKE is pending.
     */
    public final void constant_expr() throws RecognitionException {
        Token intToken = null;
        Token floatToken = null;
        Token dateToken = null;
        Token stringToken = null;

        try {
            try {
                int alt5;
                // The case labels 10 to 14 are the values of NULL, INT, FLOAT, DATE and STRING, in
                // that order.
                switch(this.input.LA(1)) {
                case 10:
                    alt5 = 1;
                    break;
                case 11:
                    alt5 = 2;
                    break;
                case 12:
                    alt5 = 3;
                    break;
                case 13:
                    alt5 = 4;
                    break;
                case 14:
                    alt5 = 5;
                    break;
                default:
                    NoViableAltException nvae = new NoViableAltException("", 7, 0, this.input);
                    throw nvae;
                }

                switch(alt5) {
                case 1:
                    this.match(this.input, NULL, FOLLOW_NULL_in_constant_expr219);
                    this.filterExpression.append("NULL");
                    break;
                case 2:
                    intToken = (Token)this.match(this.input, INT, FOLLOW_INT_in_constant_expr225);
                    this.filterExpression.append(intToken != null ? intToken.getText() : null);
                    break;
                case 3:
                    floatToken = (Token)this.match(this.input, FLOAT, FOLLOW_FLOAT_in_constant_expr230);
                    this.filterExpression.append(floatToken != null ? floatToken.getText() : null);
                    break;
                case 4:
                    dateToken = (Token)this.match(this.input, DATE, FOLLOW_DATE_in_constant_expr236);
                    // A date that fails to parse throws RuntimeException here; the inner catch
                    // handles only recognition errors, so the exception propagates out of eval.
                    String dateFilter = this.processDateFilter(dateToken != null ? dateToken.getText() : null);
                    this.filterExpression.append(dateFilter);
                    break;
                case 5:
                    stringToken = (Token)this.match(this.input, STRING, FOLLOW_STRING_in_constant_expr242);
                    // With LIKE pending and case sensitivity off, a STRING token with text T is
                    // written as UPPER(T), to match the UPPER that oper_expr placed around the
                    // column; the flag is then cleared so that later strings are copied as they
                    // are.
                    if (!this.caseSensitive && this.isLikeOper) {
                        this.filterExpression.append("UPPER(" + (stringToken != null ? stringToken.getText() : null) + ")");
                        this.isLikeOper = false;
                    } else {
                        this.filterExpression.append(stringToken != null ? stringToken.getText() : null);
                    }
                }
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Converts the XPATH token's text with BAPropertyUtils.getPropertyAttributeNameJPA before
     * adding the o. prefix, so the stored reference holds the converted name rather than the raw
     * token text.
     */
    public final void xpath_expr() throws RecognitionException {
        Token xpathToken = null;

        try {
            try {
                xpathToken = (Token)this.match(this.input, XPATH, FOLLOW_XPATH_in_xpath_expr254);
                String orgXPath = BAPropertyUtils.getPropertyAttributeNameJPA(xpathToken != null ? xpathToken.getText() : null);
                // Emits nothing yet: the column reference is only remembered, and oper_expr writes
                // it out just before the operator; nonparenthesized_boolean writes a right operand
                // or an IN predicate's left XPATH. An XPATH inside an IN list overwrites
                // currentLiteral without appearing in filterExpression.
                this.currentLiteral = "o." + orgXPath;
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Writes the remembered left column followed by the operator, so it relies on xpath_expr
     * having read the left operand first. The seven comparisons are written with fixed spellings
     * padded by spaces, which keeps != and <> as separate outputs; LIKE instead writes the token's
     * own text.
     */
    public final void oper_expr() throws RecognitionException {
        Token likeToken = null;

        try {
            try {
                int alt6;
                // Case 16 is LIKE and cases 32 to 38 are T__32 to T__38; alt6 values 1 to 7 follow
                // the comparison operators in that order, and 8 is LIKE.
                switch(this.input.LA(1)) {
                case 16:
                    alt6 = 8;
                    break;
                case 32:
                    alt6 = 1;
                    break;
                case 33:
                    alt6 = 2;
                    break;
                case 34:
                    alt6 = 3;
                    break;
                case 35:
                    alt6 = 4;
                    break;
                case 36:
                    alt6 = 5;
                    break;
                case 37:
                    alt6 = 6;
                    break;
                case 38:
                    alt6 = 7;
                    break;
                default:
                    NoViableAltException nvae = new NoViableAltException("", 8, 0, this.input);
                    throw nvae;
                }

                switch(alt6) {
                case 1:
                    this.match(this.input, T__32, FOLLOW_32_in_oper_expr267);
                    this.filterExpression.append(this.currentLiteral);
                    this.filterExpression.append(" = ");
                    break;
                case 2:
                    this.match(this.input, T__33, FOLLOW_33_in_oper_expr275);
                    this.filterExpression.append(this.currentLiteral);
                    this.filterExpression.append(" > ");
                    break;
                case 3:
                    this.match(this.input, T__34, FOLLOW_34_in_oper_expr282);
                    this.filterExpression.append(this.currentLiteral);
                    this.filterExpression.append(" >= ");
                    break;
                case 4:
                    this.match(this.input, T__35, FOLLOW_35_in_oper_expr288);
                    this.filterExpression.append(this.currentLiteral);
                    this.filterExpression.append(" < ");
                    break;
                case 5:
                    this.match(this.input, T__36, FOLLOW_36_in_oper_expr295);
                    this.filterExpression.append(this.currentLiteral);
                    this.filterExpression.append(" <= ");
                    break;
                case 6:
                    this.match(this.input, T__37, FOLLOW_37_in_oper_expr301);
                    this.filterExpression.append(this.currentLiteral);
                    this.filterExpression.append(" != ");
                    break;
                case 7:
                    this.match(this.input, T__38, FOLLOW_38_in_oper_expr307);
                    this.filterExpression.append(this.currentLiteral);
                    this.filterExpression.append(" <> ");
                    break;
                case 8:
                    likeToken = (Token)this.match(this.input, LIKE, FOLLOW_LIKE_in_oper_expr313);
                    // Rewrites currentLiteral itself, so the UPPER form stays in the field until
                    // the next XPATH replaces it. With currentLiteral set to o. plus a name, the
                    // output gains UPPER of that column followed by the LIKE token's text, and the
                    // flag set below makes the next STRING come out wrapped in UPPER as well.
                    if (!this.caseSensitive) {
                        this.currentLiteral = "UPPER(" + this.currentLiteral + ")";
                    }

                    this.filterExpression.append(this.currentLiteral);
                    this.filterExpression.append(" " + (likeToken != null ? likeToken.getText() : null) + " ");
                    this.isLikeOper = true;
                }
            } catch (RecognitionException re) {
                this.reportError(re);
                this.recover(this.input, re);
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Follow sets passed to pushFollow and match. Each one holds the token types allowed after
     * that point, and during recovery the runtime reads the pushed stack of them to decide which
     * tokens to skip. They are static, so every parser instance uses the same objects.
     */
    public static final BitSet FOLLOW_boolean_expr_in_eval50 = new BitSet(new long[]{0L});
    public static final BitSet FOLLOW_EOF_in_eval52 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_boolean_term_in_boolean_expr61 = new BitSet(new long[]{18L});
    public static final BitSet FOLLOW_OR_in_boolean_expr66 = new BitSet(new long[]{64576L});
    public static final BitSet FOLLOW_boolean_term_in_boolean_expr71 = new BitSet(new long[]{18L});
    public static final BitSet FOLLOW_boolean_value_in_boolean_term83 = new BitSet(new long[]{34L});
    public static final BitSet FOLLOW_AND_in_boolean_term88 = new BitSet(new long[]{64576L});
    public static final BitSet FOLLOW_boolean_value_in_boolean_term93 = new BitSet(new long[]{34L});
    public static final BitSet FOLLOW_parenthesized_boolean_in_boolean_value104 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_nonparenthesized_boolean_in_boolean_value108 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_LPARENT_in_parenthesized_boolean118 = new BitSet(new long[]{64576L});
    public static final BitSet FOLLOW_boolean_expr_in_parenthesized_boolean125 = new BitSet(new long[]{128L});
    public static final BitSet FOLLOW_RPARENT_in_parenthesized_boolean129 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_unary_expr_in_nonparenthesized_boolean141 = new BitSet(new long[]{545460912384L});
    public static final BitSet FOLLOW_oper_expr_in_nonparenthesized_boolean146 = new BitSet(new long[]{64576L});
    public static final BitSet FOLLOW_unary_expr_in_nonparenthesized_boolean148 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_IN_in_nonparenthesized_boolean156 = new BitSet(new long[]{64L});
    public static final BitSet FOLLOW_LPARENT_in_nonparenthesized_boolean161 = new BitSet(new long[]{64576L});
    public static final BitSet FOLLOW_list_values_in_nonparenthesized_boolean166 = new BitSet(new long[]{128L});
    public static final BitSet FOLLOW_RPARENT_in_nonparenthesized_boolean170 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_unary_expr_in_list_values184 = new BitSet(new long[]{514L});
    public static final BitSet FOLLOW_COMMA_in_list_values189 = new BitSet(new long[]{64576L});
    public static final BitSet FOLLOW_unary_expr_in_list_values194 = new BitSet(new long[]{514L});
    public static final BitSet FOLLOW_constant_expr_in_unary_expr206 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_xpath_expr_in_unary_expr210 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_NULL_in_constant_expr219 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_INT_in_constant_expr225 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_FLOAT_in_constant_expr230 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_DATE_in_constant_expr236 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_STRING_in_constant_expr242 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_XPATH_in_xpath_expr254 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_32_in_oper_expr267 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_33_in_oper_expr275 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_34_in_oper_expr282 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_35_in_oper_expr288 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_36_in_oper_expr295 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_37_in_oper_expr301 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_38_in_oper_expr307 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_LIKE_in_oper_expr313 = new BitSet(new long[]{2L});
}
