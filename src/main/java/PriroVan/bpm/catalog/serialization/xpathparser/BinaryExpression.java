package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;

/**
 * Renders a two-argument call with no spaces, e.g. ("f","a","b") gives "f(a,b)".
 */
public class BinaryExpression extends AbstractXPathExpression {

    private String functionName;
    private String parameter1;
    private String parameter2;

    public BinaryExpression(String functionName, String parameter1, String parameter2) {
        this.functionName = functionName;
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
    }

    @Override
    public Object eval() {
        return this.functionName + "(" + this.parameter1 + "," + this.parameter2 + ")";
    }
}
