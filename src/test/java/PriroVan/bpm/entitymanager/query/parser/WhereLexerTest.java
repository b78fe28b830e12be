package PriroVan.bpm.entitymanager.query.parser;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.Token;
import org.junit.Test;

public class WhereLexerTest {

    private static List<Integer> types(String text) {
        WhereLexer lexer = new WhereLexer(new ANTLRStringStream(text));
        List<Integer> types = new ArrayList<Integer>();
        // EOF ends the loop and is not itself added.
        for (Token t = lexer.nextToken(); t.getType() != Token.EOF; t = lexer.nextToken()) {
            types.add(t.getType());
        }
        return types;
    }

    @Test
    public void tokensCarryTheParserTypes() {
        // Keywords match in any case ("or", "AND"), and a quoted timestamp lexes as DATE, not
        // STRING. T__34 and T__38 are generated names for >= and <>.
        assertEquals(java.util.Arrays.asList(WhereLexer.XPATH, WhereLexer.T__34, WhereLexer.FLOAT,
                WhereLexer.OR, WhereLexer.XPATH, WhereLexer.LIKE, WhereLexer.STRING,
                WhereLexer.AND, WhereLexer.XPATH, WhereLexer.T__38, WhereLexer.DATE),
                types("order.amount >= 10.5 or Name like 'A%' AND created <> '2010-01-05T10:00:00'"));
        // null is its own token inside the list.
        assertEquals(java.util.Arrays.asList(WhereLexer.XPATH, WhereLexer.IN, WhereLexer.LPARENT,
                WhereLexer.INT, WhereLexer.COMMA, WhereLexer.NULL, WhereLexer.RPARENT),
                types("kind IN (1, null)"));
    }
}
