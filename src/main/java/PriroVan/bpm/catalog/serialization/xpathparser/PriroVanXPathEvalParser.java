package PriroVan.bpm.catalog.serialization.xpathparser;

import static PriroVan.bpm.catalog.serialization.xpathparser.PriroVanXPathEvalLexer.*;

import org.antlr.runtime.CommonToken;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTree;

/**
 * Recursive-descent parser of catalog expressions that builds the syntax tree walked by
 * XPathExpressionEvaluator.
 *
 * <pre>
 * main      : expr? EOF                          -> ^(MAIN expr | EMPTY)
 * expr      : and (('or' | '||') and)*           -> ^(CONDITION[op] left right)
 * and       : compare (('and' | '&&') compare)*  -> ^(CONDITION[op] left right)
 * compare   : operand (op operand)?              -> ^(CONDITION[op] left right)
 * operand   : '(' expr ')'                       -> ^(PARENTHESIS expr)
 *           | '&lt;' path '&gt;'                       -> ^(ABSOLUTE_XPATH item+)
 *           | NAME '(' (expr (',' expr)*)? ')'   -> ^(FUNCTION[name] NAME ^(ARGUMENTS expr*))
 *           | '@' NAME                           -> ^(ATTRIBUTE '@' NAME)
 *           | path                               -> ^(RELATIVE_XPATH item+)
 *           | STRING | NUMBER | PARAMETER
 * path      : item ('.' item)*
 * item      : NAME ('[' expr ']')?               -> ^(XPATH_ITEM NAME expr?)
 * </pre>
 * A whole expression that is only a relative path becomes ^(XPATH item+). Comparison operators
 * are = == != &lt;&gt; &lt; &lt;= &gt; &gt;= and like; a CONDITION node's text is its operator as written.
 */
public class PriroVanXPathEvalParser extends Parser
{
    /**
     * Result of main(): the MAIN tree, with start and stop set to the first and last tokens read.
     */
    public static class main_return extends ParserRuleReturnScope
    {
        CommonTree tree;

        @Override
        public Object getTree()
        {
            return tree;
        }
    }

    public PriroVanXPathEvalParser(TokenStream input)
    {
        this(input, new RecognizerSharedState());
    }

    public PriroVanXPathEvalParser(TokenStream input, RecognizerSharedState state)
    {
        super(input, state);
    }

    @Override
    public String[] getTokenNames()
    {
        return PriroVanXPathEvalLexer.tokenNames;
    }

    @Override
    public String getGrammarFileName()
    {
        return "PriroVanXPathEval.g";
    }

    /** Parses the whole input; syntax errors are counted and thrown. */
    public main_return main() throws RecognitionException
    {
        main_return ret = new main_return();
        ret.start = input.LT(1);
        try
        {
            CommonTree root = node(MAIN, "MAIN");
            // Input with no tokens yields MAIN with an EMPTY child; without this check operand()
            // would throw on EOF.
            if (input.LA(1) == Token.EOF)
                root.addChild(node(EMPTY, ""));
            else
            {
                CommonTree expr = expr();
                // Only a path that is the whole expression is retyped to XPATH. "a.b" becomes
                // ^(MAIN ^(XPATH ...)), while in "a.b = 1" it stays RELATIVE_XPATH under the
                // CONDITION.
                if (expr.getType() == RELATIVE_XPATH)
                    expr.token.setType(XPATH);
                root.addChild(expr);
            }
            // Leftover tokens fail here, so "a = b = c" is rejected instead of ending after "a =
            // b".
            expect(Token.EOF);
            ret.tree = root;
        }
        catch (RecognitionException ex)
        {
            // Counted before rethrowing so getNumberOfSyntaxErrors() reports the failure.
            state.syntaxErrors++;
            throw ex;
        }
        ret.stop = input.LT(-1);
        return ret;
    }

    private CommonTree expr() throws RecognitionException
    {
        CommonTree left = and();
        // Left-associative: "a or b || c" builds CONDITION[||](CONDITION[or](a, b), c). Each side
        // comes from and(), so and binds tighter than or.
        while (input.LA(1) == OR || isWord("or"))
        {
            Token op = input.LT(1);
            input.consume();
            left = condition(op, left, and());
        }
        return left;
    }

    private CommonTree and() throws RecognitionException
    {
        CommonTree left = compare();
        while (input.LA(1) == AND || isWord("and"))
        {
            Token op = input.LT(1);
            input.consume();
            left = condition(op, left, compare());
        }
        return left;
    }

    private CommonTree compare() throws RecognitionException
    {
        CommonTree left = operand();
        int t = input.LA(1);
        // The range test assumes the comparison token types run contiguously from EQUALS to
        // GREATER_EQUALS in the lexer. Only one comparison is taken, so comparisons do not chain.
        if ((t >= EQUALS && t <= GREATER_EQUALS) || isWord("like"))
        {
            Token op = input.LT(1);
            input.consume();
            return condition(op, left, operand());
        }
        return left;
    }

    private CommonTree operand() throws RecognitionException
    {
        Token t = input.LT(1);
        switch (t.getType())
        {
            case LPAREN:
            {
                input.consume();
                CommonTree group = node(PARENTHESIS, "(");
                group.addChild(expr());
                expect(RPAREN);
                return group;
            }
            // Here '<' starts an absolute path; the same token after an operand is the less-than
            // operator.
            case LESS_THAN:
            {
                input.consume();
                CommonTree path = path(node(ABSOLUTE_XPATH, "ABSOLUTE_XPATH"));
                expect(GREATER_THAN);
                return path;
            }
            case AT:
            {
                input.consume();
                CommonTree attribute = node(ATTRIBUTE, "@");
                // The '@' token is kept as the first child, so the attribute name is the second
                // child.
                attribute.addChild(new CommonTree(t));
                attribute.addChild(new CommonTree(expect(NAME)));
                return attribute;
            }
            case STRING:
            case NUMBER:
            case PARAMETER:
                input.consume();
                return new CommonTree(t);
            case NAME:
                // A NAME directly followed by '(' is a function call; anything else starts a path.
                if (input.LA(2) == LPAREN)
                    return function();
                return path(node(RELATIVE_XPATH, "RELATIVE_XPATH"));
            default:
                throw new NoViableAltException("operand expected", 1, 0, input);
        }
    }

    private CommonTree function() throws RecognitionException
    {
        Token name = expect(NAME);
        expect(LPAREN);
        CommonTree function = node(FUNCTION, name.getText());
        function.addChild(new CommonTree(name));
        CommonTree args = node(ARGUMENTS, "ARGUMENTS");
        // For "f()" ARGUMENTS has no children, but the ARGUMENTS node is always the second child.
        if (input.LA(1) != RPAREN)
        {
            args.addChild(expr());
            while (input.LA(1) == COMMA)
            {
                input.consume();
                args.addChild(expr());
            }
        }
        expect(RPAREN);
        function.addChild(args);
        return function;
    }

    private CommonTree path(CommonTree path) throws RecognitionException
    {
        path.addChild(item());
        while (input.LA(1) == DOT)
        {
            input.consume();
            path.addChild(item());
        }
        return path;
    }

    private CommonTree item() throws RecognitionException
    {
        CommonTree item = node(XPATH_ITEM, "XPATH_ITEM");
        item.addChild(new CommonTree(expect(NAME)));
        // A bracketed predicate is a full expression, as in "a[b = 1].c".
        if (input.LA(1) == LBRACKET)
        {
            input.consume();
            item.addChild(expr());
            expect(RBRACKET);
        }
        return item;
    }

    private CommonTree condition(Token op, CommonTree left, CommonTree right)
    {
        // The text keeps the operator as written, so one operation can arrive as "or", "OR" or
        // "||". Readers must compare case-insensitively and accept both forms.
        CommonTree condition = node(CONDITION, op.getText());
        condition.addChild(left);
        condition.addChild(right);
        return condition;
    }

    private boolean isWord(String word)
    {
        Token t = input.LT(1);
        // Word operators are not reserved. When followed by '(' they are function names, so
        // "like(x)" is a call.
        return t.getType() == NAME && t.getText().equalsIgnoreCase(word) && input.LA(2) != LPAREN;
    }

    private Token expect(int type) throws RecognitionException
    {
        Token t = input.LT(1);
        // There is no recovery: the first mismatch aborts the parse.
        if (t.getType() != type)
            throw new MismatchedTokenException(type, input);
        input.consume();
        return t;
    }

    private static CommonTree node(int type, String text)
    {
        return new CommonTree(new CommonToken(type, text));
    }
}
