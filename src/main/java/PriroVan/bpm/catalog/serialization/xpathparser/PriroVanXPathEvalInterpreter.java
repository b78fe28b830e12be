/*
 * Parses an expression with the PriroVanXPathEvalLexer and PriroVanXPathEvalParser pair, starting
 * from the main rule. It reports failures as a checked PriroVanXPathEvalException. When parsing
 * completes, eval returns an empty string, and the tree it builds does not reach the caller.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.CommonTree;

public class PriroVanXPathEvalInterpreter {

    private static final Logger logger = Logger.getLogger(PriroVanXPathEvalInterpreter.class.getName());

    private PriroVanXPathEvalParser parser;

    public PriroVanXPathEvalInterpreter(String expression) {
        // The lexer, token stream and parser are built once, and every later eval call works on
        // this single parser.
        parser = new PriroVanXPathEvalParser(new CommonTokenStream(new PriroVanXPathEvalLexer(new ANTLRStringStream(expression))));
    }

    public String eval() throws PriroVanXPathEvalException {
        try {
            CommonTree tree = (CommonTree) parser.main().getTree();
            return "";
        } catch (RecognitionException ex) {
            // When the parser counted syntax errors, the message gives that count, such as "Parse
            // errors: 2.". Otherwise the exception is logged at INFO and its own message is
            // reused. Both branches keep the original as the cause.
            if (parser.getNumberOfSyntaxErrors() > 0) {
                throw new PriroVanXPathEvalException("Parse errors: " + parser.getNumberOfSyntaxErrors() + ".", ex);
            } else {
                logger.log(Level.INFO, "{0}", ex);
                throw new PriroVanXPathEvalException(ex.getMessage(), ex);
            }
        }
    }
}
