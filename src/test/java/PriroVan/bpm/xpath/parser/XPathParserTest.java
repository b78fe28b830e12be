package PriroVan.bpm.xpath.parser;

import static org.junit.Assert.assertEquals;

import PriroVan.bpm.xpath.parser.expression.ExpressionFactory;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.junit.Test;

public class XPathParserTest
{
    private static Object eval(String expression) throws Exception
    {
        XPathParser parser = new XPathParser(new CommonTokenStream(new XPathLexer(new ANTLRStringStream(expression))));
        return parser.eval(null, "", new ExpressionFactory());
    }

    @Test
    public void evaluatesFunctionsAndOperators() throws Exception
    {
        assertEquals("ab", eval("concat('a', \"b\")"));
        assertEquals("b", eval("concat(Case.Amount, 'b')"));
        assertEquals("ell", eval("substring('hello', 1, 3)"));
        assertEquals(Boolean.TRUE, eval("(5 > 3 and 'abc' like 'b') or false"));
        assertEquals(Boolean.FALSE, eval("2.0 != 2 || 1 >= 4"));
        assertEquals(Boolean.TRUE, eval("is-empty(Items.Amount)"));
    }

    @Test
    public void emptyIsTheOppositeOfExistsForAMissingValue() throws Exception
    {
        assertEquals(Boolean.FALSE, eval("exists(Case.Owner)"));
        assertEquals(Boolean.TRUE, eval("empty(Case.Owner)"));
    }

    @Test
    public void plainPathsAndParameters() throws Exception
    {
        assertEquals("name", XPathParserUtil.evaluateXPath(null, "{name}", "", new ExpressionFactory()));
        assertEquals(null, XPathParserUtil.evaluateXPath(null, "Case.Amount", "", new ExpressionFactory()));
    }

    @Test(expected = PriroVan.bpm.xpath.parser.expression.XPathException.class)
    public void rejectsBadSyntax() throws Exception
    {
        XPathParserUtil.evaluateXPath(null, "count(a,", "", new ExpressionFactory());
    }
}
