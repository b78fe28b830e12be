/*
 * Turns an expression string into rewritten text, using one of two paths chosen by the expression
 * type. XPath expressions go through the ANTLR-generated XPathLexer and XPathParser, with a
 * MetadataEvaluatorFactory built from the referer UUID and tag name. Condition expressions go
 * through an XPathExpressionEvaluator. Both paths receive the same referer UUID, base context and
 * detectedReferences list instance, so they share state held by this object. Every convenience
 * overload ends in the three-argument registerExpression, with the tag name defaulting to "".
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.Reference;
import PriroVan.bpm.catalog.serialization.xpathparser.MetadataEvaluatorFactory;
import PriroVan.bpm.catalog.serialization.xpathparser.ParserExpressionType;
import PriroVan.bpm.catalog.serialization.xpathparser.XPathExpressionEvaluator;
import PriroVan.bpm.catalog.serialization.xpathparser.XPathReferenceContext;
import PriroVan.bpm.xpath.parser.XPathLexer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class XPathReferenceTranslator {

    private UUID refererUUID;
    private XPathReferenceContext baseContext;
    private List<Reference> detectedReferences;

    public XPathReferenceTranslator() {}

    public XPathReferenceTranslator(UUID refererUUID, XPathReferenceContext baseContext, List<Reference> detectedReferences) {
        this.refererUUID = refererUUID;
        this.baseContext = baseContext;
        // A null list is replaced with a new empty list here. The no-argument constructor leaves
        // the list null, and the setter stores whatever it is given.
        this.detectedReferences = detectedReferences != null ? detectedReferences : new ArrayList<>();
    }

    public UUID getRefererUUID() {
        return refererUUID;
    }

    public void setRefererUUID(UUID refererUUID) {
        this.refererUUID = refererUUID;
    }

    public XPathReferenceContext getBaseContext() {
        return baseContext;
    }

    public void setBaseContext(XPathReferenceContext baseContext) {
        this.baseContext = baseContext;
    }

    public List<Reference> getDetectedReferences() {
        return this.detectedReferences;
    }

    public void setDetectedReferences(List<Reference> detectedReferences) {
        this.detectedReferences = detectedReferences;
    }

    public String registerExpression(String expression, String tagName, ParserExpressionType type) {
        // Null or empty input returns "" without creating a parser or an evaluator.
        if (expression == null || "".equals(expression)) {
            return "";
        }

        // A null type fails this equals check, so it takes the condition path below.
        if (ParserExpressionType.XPath.equals(type)) {
            //calling XPath parser
            try {
                XPathLexer lexer = new XPathLexer(new ANTLRStringStream(expression));
                PriroVan.bpm.xpath.parser.XPathParser parser = new PriroVan.bpm.xpath.parser.XPathParser(new CommonTokenStream(lexer));
                // The parser gets this object's own list instance rather than a separate one.
                parser.setAllDetectedReferences(this.detectedReferences);
                return (String) parser.eval(baseContext, "", new MetadataEvaluatorFactory(refererUUID, tagName));
            } catch (RecognitionException ex) {
                // The checked parse exception is rethrown unchecked, with the original as its
                // cause.
                throw new RuntimeException(ex);
            }
        }
        //Simple conditional parser
        XPathExpressionEvaluator eval = new XPathExpressionEvaluator(baseContext, expression, refererUUID, tagName, false, detectedReferences);
        // String.valueOf turns a null evaluation result into the text "null".
        String result = String.valueOf(eval.eval());
        //remove first and last character from string
        return result.substring(1, result.length() - 1);
    }

    public String registerExpression(String expression, ParserExpressionType type) {
        return registerExpression(expression, "", type);
    }

    public String registerCondition(String condition, String tagName) {
        return registerExpression(condition, tagName, ParserExpressionType.Condition);
    }

    public String registerCondition(String condition) {
        return registerCondition(condition, "");
    }

    public String registerXPath(String xPath, String tagName) {
        return registerExpression(xPath, tagName, ParserExpressionType.XPath);
    }

    public String registerXPath(String xPath) {
        return registerXPath(xPath, "");
    }
}
