package PriroVan.bpm.catalog.serialization.xpathparser;

import static org.junit.Assert.assertEquals;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.CommonTree;
import org.junit.Test;

public class PriroVanXPathEvalParserTest
{
    private static PriroVanXPathEvalParser parser(String text)
    {
        return new PriroVanXPathEvalParser(new CommonTokenStream(new PriroVanXPathEvalLexer(new ANTLRStringStream(text))));
    }

    @Test
    public void buildsConditionAndPathTrees() throws Exception
    {
        // The expression is the first child of the tree main() returns. The asserted type numbers
        // come from the generated parser and change if the grammar's token list changes.
        CommonTree root = (CommonTree) ((CommonTree) parser("<Case.Amount> > 5 and Name like 'x'").main().getTree()).getChild(0);
        assertEquals(35, root.getType());
        assertEquals("and", root.getText());
        // <Case.Amount> is the left operand of '>', and its second child holds the name Amount.
        CommonTree absolute = (CommonTree) root.getChild(0).getChild(0);
        assertEquals(32, absolute.getType());
        assertEquals("Amount", absolute.getChild(1).getChild(0).getText());

        CommonTree path = (CommonTree) ((CommonTree) parser("Lines[Amount >= 2].Amount").main().getTree()).getChild(0);
        assertEquals(31, path.getType());
        // The bracketed predicate is the path's first child and keeps its operator as text.
        assertEquals(">=", path.getChild(0).getChild(1).getText());
    }

    @Test(expected = RecognitionException.class)
    public void countsSyntaxErrors() throws Exception
    {
        // The input ends where a right operand is required.
        PriroVanXPathEvalParser parser = parser("a = ");
        try {
            parser.main();
        } finally {
            // finally checks the count even as the exception leaves, so the expected exception
            // still passes the test.
            assertEquals(1, parser.getNumberOfSyntaxErrors());
        }
    }
}
