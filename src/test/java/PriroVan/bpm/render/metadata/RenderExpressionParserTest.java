package PriroVan.bpm.render.metadata;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class RenderExpressionParserTest
{
    @Test
    public void replacesFieldReferencesOutsideQuotes() throws Exception
    {
        RenderExpressionParser parser = new RenderExpressionParser("<Name> != '<Name>' && <Age> > 5 || <RULE:x>");
        parser.parse();
        List<ExpressionXPath> xPaths = parser.getXPaths();
        // Only the unquoted <Name> and <Age> count. The quoted text and <RULE:x> are not field
        // references.
        assertEquals(2, xPaths.size());
        xPaths.get(0).setRealXPath("Customer.Name");
        // Only references given a real XPath are rewritten; <Age> stays as written.
        assertEquals("<Customer.Name> != '<Name>' && <Age> > 5 || <RULE:x>", parser.replace());
    }

    @Test
    public void readsRenderexProperties() throws Exception
    {
        assertEquals("50", RenderexUtil.getRenderExMap("<renderex><maxLength>50</maxLength> <Size>3</Size></renderex>").get("maxLength"));
        // Blank input gives an empty map rather than an error.
        assertEquals(0, RenderexUtil.getRenderExMap("  ").size());
    }
}
