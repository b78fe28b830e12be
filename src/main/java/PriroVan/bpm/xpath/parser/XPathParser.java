package PriroVan.bpm.xpath.parser;

import PriroVan.bpm.catalog.Reference;
import PriroVan.bpm.xpath.parser.expression.ExpressionType;
import PriroVan.bpm.xpath.parser.expression.IExpressionFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * Recursive-descent parser for the xpath expression language, evaluating as it parses: every
 * node is built by the given IExpressionFactory and evaluated at once, so the same grammar either
 * computes values (ExpressionFactory) or prints the expression back (the catalog factory).
 *
 * <pre>
 * main       : orExpr EOF
 * orExpr     : andExpr (('or' | '||') andExpr)*
 * andExpr    : compare (('and' | '&&') compare)*
 * compare    : primary (('=' | '==' | '!=' | '&lt;&gt;' | '&lt;' | '&lt;=' | '&gt;' | '&gt;=' | 'like') primary)?
 * primary    : '(' orExpr ')' | PATH '(' (orExpr (',' orExpr)*)? ')' | PATH | STRING | NUMBER
 *            | PARAMETER | 'true' | 'false' | 'null'
 * </pre>
 * A PATH is a dotted name with its bracketed filters; it is handed whole to the XPATH node.
 * Function names are matched ignoring case, '-' and '_' (index-of, indexOf, INDEX_OF).
 * Literal arguments of functions reach the factory as written (quoted), the way the expression
 * classes expect them; other arguments reach it evaluated.
 */
public class XPathParser extends Parser
{
    /** An evaluated operand with the text it was parsed from. */
    private static final class Operand
    {
        /**
         * VALUE means the operand was already evaluated when it was built. The other kinds are
         * evaluated lazily by value().
         */
        static final int VALUE = 0, STRING = 1, NUMBER = 2, PATH = 3;

        final int kind;
        final String text;
        Object value;
        /**
         * Caches the result so that value() builds each operand at most once, and a path adds its
         * references only once.
         */
        boolean evaluated;

        Operand(int kind, String text)
        {
            this.kind = kind;
            this.text = text;
        }

        Operand(String text, Object value)
        {
            this(VALUE, text);
            this.value = value;
            this.evaluated = true;
        }

        boolean isLiteral()
        {
            return kind == STRING || kind == NUMBER;
        }
    }

    /**
     * Keys are normalized names. The map is filled only in the static block and is only read
     * afterwards.
     */
    private static final Map<String, ExpressionType> FUNCTIONS = new HashMap<String, ExpressionType>();

    static
    {
        fn(ExpressionType.SUM, "sum");
        fn(ExpressionType.COUNT, "count");
        fn(ExpressionType.AVG, "avg");
        fn(ExpressionType.MIN, "min");
        fn(ExpressionType.MAX, "max");
        fn(ExpressionType.DISTINCT, "distinct-values", "distinct");
        fn(ExpressionType.EXISTS, "exists");
        fn(ExpressionType.EMPTY, "empty");
        fn(ExpressionType.SORT, "sort");
        fn(ExpressionType.PAGE, "page");
        fn(ExpressionType.TOTAL_PAGES, "total-pages");
        fn(ExpressionType.INDEX_OF, "index-of");
        fn(ExpressionType.REMOVE, "remove");
        fn(ExpressionType.COLUMNS, "columns");
        fn(ExpressionType.ENTITYLIST, "entity-list");
        fn(ExpressionType.CONCAT, "concat");
        fn(ExpressionType.SUBSTRING, "substring");
        fn(ExpressionType.WITH, "with");
        fn(ExpressionType.IS_EMPTY, "is-empty");
        fn(ExpressionType.IS_NULL, "is-null");
        fn(ExpressionType.IS_NOT_NULL, "is-not-null");
        fn(ExpressionType.IS_NOT_EMPTY, "is-not-empty");
        fn(ExpressionType.IS_TRUE, "is-true");
        fn(ExpressionType.IS_FALSE, "is-false");
        fn(ExpressionType.EQUALS, "equals");
        fn(ExpressionType.NOT_EQUALS, "not-equals");
        fn(ExpressionType.LESS_THAN, "less-than");
        fn(ExpressionType.LESS_EQUALS_THAN, "less-equals-than");
        fn(ExpressionType.GREATER_THAN, "greater-than");
        fn(ExpressionType.GREATER_EQUALS_THAN, "greater-equals-than");
        fn(ExpressionType.LIKE, "like");
        fn(ExpressionType.AND_LOGICALOPERATOR, "and");
        fn(ExpressionType.OR_LOGICALOPERATOR, "or");
        fn(ExpressionType.OPERATOR_TRUE, "true", "boolean-true");
        fn(ExpressionType.OPERATOR_FALSE, "false", "boolean-false");
        fn(ExpressionType.LOCALIZE, "localize");
        fn(ExpressionType.LOCALIZEVALUE, "localize-value", "localize-attribute-value");
        fn(ExpressionType.XPATHMETAVALUE, "xpath-metavalue");
        fn(ExpressionType.RULE, "rule");
        fn(ExpressionType.THUMBNAIL, "thumbnail");
        fn(ExpressionType.GLOBALFILTER, "global-filter");
        fn(ExpressionType.FILTER, "filter");
        fn(ExpressionType.SEARCH, "search");
        fn(ExpressionType.SORTEDSEARCH, "sorted-search");
        fn(ExpressionType.FILEUPLOADED, "file-uploaded");
        fn(ExpressionType.FILENOTUPLOADED, "file-not-uploaded");
        fn(ExpressionType.LETTEREDITED, "letter-edited");
        fn(ExpressionType.LETTERNOTEDITED, "letter-not-edited");
        fn(ExpressionType.DOESNOTCONTAIN, "does-not-contain");
        fn(ExpressionType.BANOW, "banow");
        fn(ExpressionType.ISINVALIDEMAIL, "is-invalid-email");
        fn(ExpressionType.BEGINSWITH, "begins-with");
        fn(ExpressionType.DOESNOTBEGINWITH, "does-not-begin-with", "does-not-begins-with");
        fn(ExpressionType.PARAMETER, "parameter");
    }

    private static void fn(ExpressionType type, String... names)
    {
        for (String name : names)
            FUNCTIONS.put(normalize(name), type);
        // The enum name is registered too, so "INDEX_OF", "indexOf" and "index-of" all reach
        // INDEX_OF. A repeated normalized key keeps the last type put.
        FUNCTIONS.put(normalize(type.name()), type);
    }

    private static String normalize(String name)
    {
        // For example, "Index_Of" and "index-of" both become "indexof".
        return name.replace("-", "").replace("_", "").toLowerCase();
    }

    private Object context;
    private String xpathContext;
    private IExpressionFactory factory;
    private List<Reference> allDetectedReferences = new ArrayList<Reference>();

    public XPathParser(TokenStream input)
    {
        this(input, new RecognizerSharedState());
    }

    public XPathParser(TokenStream input, RecognizerSharedState state)
    {
        super(input, state);
    }

    @Override
    public String[] getTokenNames()
    {
        return XPathLexer.tokenNames;
    }

    @Override
    public String getGrammarFileName()
    {
        return "XPath.g";
    }

    public List<Reference> getAllDetectedReferences()
    {
        return allDetectedReferences;
    }

    /** The list every XPATH node receives for the references it detects. */
    public void setAllDetectedReferences(List<Reference> allDetectedReferences)
    {
        this.allDetectedReferences = allDetectedReferences;
    }

    /**
     * Parses the whole input and returns its value over the context object; paths are read
     * relative to xpathContext.
     */
    public Object eval(Object context, String xpathContext, IExpressionFactory factory) throws RecognitionException
    {
        // Held in fields for the whole parse, because value() and call() read them at every node.
        this.context = context;
        this.xpathContext = xpathContext;
        this.factory = factory;
        Operand result = orExpr();
        // Requiring EOF makes trailing input fail instead of being ignored. For example, "a = b =
        // c" stops at the second '='.
        match(input, Token.EOF, null);
        // A lone literal or path is still unevaluated at this point; this evaluates it.
        return value(result);
    }

    // ---- grammar rules

    private Operand orExpr() throws RecognitionException
    {
        Token start = input.LT(1);
        Operand left = andExpr();
        // Accepts '||' and the word "or" in any case. It folds left: a or b or c is built as ((a
        // or b) or c).
        while (input.LA(1) == XPathLexer.OR || isKeyword(input.LT(1), "or"))
        {
            input.consume();
            Operand right = andExpr();
            // text(start) spans from the first operand to the last one consumed.
            left = new Operand(text(start), build(ExpressionType.OR_LOGICALOPERATOR, value(left), value(right)));
        }
        return left;
    }

    private Operand andExpr() throws RecognitionException
    {
        Token start = input.LT(1);
        Operand left = compare();
        while (input.LA(1) == XPathLexer.AND || isKeyword(input.LT(1), "and"))
        {
            input.consume();
            Operand right = compare();
            left = new Operand(text(start), build(ExpressionType.AND_LOGICALOPERATOR, value(left), value(right)));
        }
        return left;
    }

    private Operand compare() throws RecognitionException
    {
        Token start = input.LT(1);
        Operand left = primary();
        // At most one comparison per level; chains need parentheses.
        ExpressionType op = comparisonOperator(input.LT(1));
        if (op == null)
            return left;
        input.consume();
        Operand right = primary();
        return new Operand(text(start), binary(op, left, right));
    }

    private Operand primary() throws RecognitionException
    {
        Token t = input.LT(1);
        switch (t.getType())
        {
            case XPathLexer.LPAREN:
            {
                input.consume();
                Operand inner = orExpr();
                match(input, XPathLexer.RPAREN, null);
                return inner;
            }
            case XPathLexer.STRING:
                input.consume();
                return new Operand(Operand.STRING, t.getText());
            case XPathLexer.NUMBER:
                input.consume();
                return new Operand(Operand.NUMBER, t.getText());
            case XPathLexer.PARAMETER:
            {
                input.consume();
                // Strips the braces and trims, so "{ id }" gives "id".
                String name = t.getText().substring(1, t.getText().length() - 1).trim();
                return new Operand(t.getText(), build(ExpressionType.PARAMETER, name));
            }
            case XPathLexer.PATH:
            {
                input.consume();
                // A PATH followed by '(' is a call, so "true()" goes through the function table
                // rather than the keyword below.
                if (input.LA(1) == XPathLexer.LPAREN)
                    return function(t);
                // true, false and null are matched ignoring case, so a path with exactly one of
                // those names cannot be read here.
                String word = t.getText().toLowerCase();
                if (word.equals("true"))
                    return new Operand(t.getText(), build(ExpressionType.OPERATOR_TRUE));
                if (word.equals("false"))
                    return new Operand(t.getText(), build(ExpressionType.OPERATOR_FALSE));
                // null becomes an already evaluated operand with a null value, without calling the
                // factory.
                if (word.equals("null"))
                    return new Operand(t.getText(), null);
                return new Operand(Operand.PATH, t.getText());
            }
            default:
                throw new NoViableAltException("xpath operand expected", 1, 0, input);
        }
    }

    private Operand function(Token name) throws RecognitionException
    {
        // An unknown name fails before any argument is parsed or evaluated.
        ExpressionType type = FUNCTIONS.get(normalize(name.getText()));
        if (type == null)
            throw new NoViableAltException("unknown function " + name.getText(), 2, 0, input);
        match(input, XPathLexer.LPAREN, null);
        List<Operand> args = new ArrayList<Operand>();
        // An empty argument list parses. Only OPERATOR_TRUE, OPERATOR_FALSE and BANOW accept it;
        // need() rejects it for all other types.
        if (input.LA(1) != XPathLexer.RPAREN)
        {
            args.add(orExpr());
            while (input.LA(1) == XPathLexer.COMMA)
            {
                input.consume();
                args.add(orExpr());
            }
        }
        match(input, XPathLexer.RPAREN, null);
        String text = text(name);
        return new Operand(text, call(type, args, name));
    }

    // ---- evaluation

    private Object call(ExpressionType type, List<Operand> a, Token name) throws RecognitionException
    {
        switch (type)
        {
            case OPERATOR_TRUE:
            case OPERATOR_FALSE:
            case BANOW:
                return build(type);
            case EQUALS:
            case NOT_EQUALS:
            case LESS_THAN:
            case LESS_EQUALS_THAN:
            case GREATER_THAN:
            case GREATER_EQUALS_THAN:
            case LIKE:
                // need() checks only the minimum, so extra arguments to these functions are
                // ignored.
                need(a, 2, name);
                return binary(type, a.get(0), a.get(1));
            case AND_LOGICALOPERATOR:
            case OR_LOGICALOPERATOR:
            {
                need(a, 2, name);
                // Folds left over two or more arguments: and(a,b,c) is built as and(and(a,b),c).
                Object result = value(a.get(0));
                for (int i = 1; i < a.size(); i++)
                    result = build(type, result, value(a.get(i)));
                return result;
            }
            case CONCAT:
            {
                need(a, 2, name);
                // Folds the same way. Literal pieces arrive quoted, as written.
                Object result = build(type, arg(a.get(0)), arg(a.get(1)));
                for (int i = 2; i < a.size(); i++)
                    result = build(type, result, arg(a.get(i)));
                return result;
            }
            case SORT:
            case INDEX_OF:
            case REMOVE:
            case TOTAL_PAGES:
            case FILTER:
            case DOESNOTCONTAIN:
            case BEGINSWITH:
            case DOESNOTBEGINWITH:
                need(a, 2, name);
                return build(type, value(a.get(0)), arg(a.get(1)));
            case PAGE:
            case THUMBNAIL:
                need(a, 3, name);
                return build(type, value(a.get(0)), arg(a.get(1)), arg(a.get(2)));
            case SUBSTRING:
                need(a, 3, name);
                return build(type, value(a.get(0)), arg(a.get(1)), arg(a.get(2)));
            case COLUMNS:
                need(a, 1, name);
                return build(type, value(a.get(0)), args(a, 1));
            case GLOBALFILTER:
                need(a, 2, name);
                return build(type, value(a.get(0)), value(a.get(1)), args(a, 2));
            case ENTITYLIST:
            {
                need(a, 1, name);
                // The flag is the third argument if given, otherwise TRUE. Arguments after the
                // third are ignored.
                Object flag = a.size() > 2 ? arg(a.get(2)) : Boolean.TRUE;
                if (a.size() == 1)
                    return build(type, context, arg(a.get(0)), xpathContext, flag);
                return build(type, context, arg(a.get(0)), arg(a.get(1)), xpathContext, flag);
            }
            case SEARCH:
                need(a, 1, name);
                if (a.size() == 1)
                    return build(type, context, arg(a.get(0)), xpathContext, new ArrayList<Object>());
                return build(type, context, arg(a.get(0)), arg(a.get(1)), xpathContext, args(a, 2));
            case SORTEDSEARCH:
                need(a, 2, name);
                if (a.size() == 2)
                    return build(type, context, arg(a.get(0)), arg(a.get(1)), xpathContext, new ArrayList<Object>());
                return build(type, context, arg(a.get(0)), arg(a.get(1)), arg(a.get(2)), xpathContext, args(a, 3));
            case LOCALIZEVALUE:
                need(a, 1, name);
                // Passes the source text of the argument, not its value, so a path here is never
                // evaluated and records no references.
                return build(type, context, a.get(0).text, xpathContext);
            case XPATHMETAVALUE:
            {
                need(a, 1, name);
                if (a.size() == 1)
                    return build(type, context, arg(a.get(0)), Boolean.FALSE);
                Object localized = a.size() > 2 ? arg(a.get(2)) : Boolean.FALSE;
                // The first argument goes as its source text. The second goes as written or
                // evaluated, depending on whether it is a literal.
                return build(type, context, a.get(0).text, arg(a.get(1)), xpathContext, localized);
            }
            case RULE:
                need(a, 1, name);
                return build(type, context, arg(a.get(0)), args(a, 1), xpathContext);
            case PARAMETER:
                need(a, 1, name);
                return build(type, value(a.get(0)));
            default:
                need(a, 1, name);
                return build(type, value(a.get(0)));
        }
    }

    private void need(List<Operand> args, int count, Token name) throws RecognitionException
    {
        // Too few arguments are reported as a missing comma.
        if (args.size() < count)
            throw new MismatchedTokenException(XPathLexer.COMMA, input);
    }

    /** A comparison; operands of different kinds are brought to one comparable type first. */
    private Object binary(ExpressionType op, Operand left, Operand right)
    {
        // LIKE skips type coercion, and a literal pattern reaches the factory quoted.
        if (op == ExpressionType.LIKE)
            return build(op, value(left), arg(right));
        Object[] pair = comparable(comparisonValue(left), comparisonValue(right));
        return build(op, pair[0], pair[1]);
    }

    /** A number literal compares as a number; anything else by its value. */
    private Object comparisonValue(Operand o)
    {
        Object v = value(o);
        // A number literal such as "10" becomes BigDecimal 10, so x > 9 compares numerically when
        // the constant is a string.
        if (o.kind == Operand.NUMBER && v instanceof String)
        {
            BigDecimal n = number(v);
            if (n != null)
                return n;
        }
        return v;
    }

    private static Object[] comparable(Object l, Object r)
    {
        if (l == null || r == null)
            return new Object[] { l, r };
        // Two values of the same Comparable class are passed unchanged.
        if (l.getClass() == r.getClass() && l instanceof Comparable)
            return new Object[] { l, r };
        if (l instanceof Number || r instanceof Number)
        {
            // Only when both sides parse. For example, Integer 5 and String "5.0" become
            // BigDecimal 5 and 5.0. Otherwise the pair falls through to a later rule.
            BigDecimal ln = number(l), rn = number(r);
            if (ln != null && rn != null)
                return new Object[] { ln, rn };
        }
        if (l instanceof Boolean && r instanceof String)
            return new Object[] { l, Boolean.valueOf(((String) r).trim()) };
        if (r instanceof Boolean && l instanceof String)
            return new Object[] { Boolean.valueOf(((String) l).trim()), r };
        // The last resort compares both sides as strings, for example a Date against text.
        return new Object[] { String.valueOf(l), String.valueOf(r) };
    }

    private static BigDecimal number(Object o)
    {
        try
        {
            // Trims first, so " 12 " parses. Text that is not numeric gives null.
            return new BigDecimal(String.valueOf(o).trim());
        }
        catch (NumberFormatException ex)
        {
            return null;
        }
    }

    /** The operand's value: literals through CONSTANT, paths through XPATH. */
    private Object value(Operand o)
    {
        if (!o.evaluated)
        {
            if (o.kind == Operand.PATH)
                o.value = build(ExpressionType.XPATH, context, o.text, xpathContext, allDetectedReferences);
            else
                o.value = build(ExpressionType.CONSTANT, context, o.text);
            o.evaluated = true;
        }
        return o.value;
    }

    /** A function argument: a literal as written, anything else evaluated. */
    private Object arg(Operand o)
    {
        // A literal keeps its quotes: 'abc' is passed as the text 'abc' with the quotes, not as
        // abc.
        return o.isLiteral() ? o.text : value(o);
    }

    private List<Object> args(List<Operand> all, int from)
    {
        List<Object> list = new ArrayList<Object>();
        for (int i = from; i < all.size(); i++)
            list.add(arg(all.get(i)));
        return list;
    }

    private Object build(ExpressionType type, Object... params)
    {
        // Each node is built and evaluated at once, so this returns a value, not a tree.
        return factory.getExpression(type, params).eval();
    }

    // ---- tokens

    private static ExpressionType comparisonOperator(Token t)
    {
        switch (t.getType())
        {
            case XPathLexer.EQUALS: return ExpressionType.EQUALS;
            case XPathLexer.NOT_EQUALS: return ExpressionType.NOT_EQUALS;
            case XPathLexer.LESS_THAN: return ExpressionType.LESS_THAN;
            case XPathLexer.LESS_EQUALS: return ExpressionType.LESS_EQUALS_THAN;
            case XPathLexer.GREATER_THAN: return ExpressionType.GREATER_THAN;
            case XPathLexer.GREATER_EQUALS: return ExpressionType.GREATER_EQUALS_THAN;
            default:
                // "like" arrives as a PATH token and is matched ignoring case.
                return isKeyword(t, "like") ? ExpressionType.LIKE : null;
        }
    }

    private static boolean isKeyword(Token t, String word)
    {
        return t.getType() == XPathLexer.PATH && t.getText().equalsIgnoreCase(word);
    }

    /** The source text from start up to the last consumed token. */
    private String text(Token start)
    {
        // LT(-1) is the last consumed token, so the text covers the whole construct parsed since
        // start.
        return input.toString(start, input.LT(-1));
    }
}
