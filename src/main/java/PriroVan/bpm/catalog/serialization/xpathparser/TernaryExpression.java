/*
 * Expression node that prints a three-argument function call with commas and no spaces. For
 * example, the name entity-list with arguments a, b and c gives entity-list(a,b,c); the factory
 * uses it for the three-parameter entity-list form.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;

public class TernaryExpression extends AbstractXPathExpression {

    private String functionName;
    private String parameter1;
    private String parameter2;
    private String parameter3;

    public TernaryExpression(String functionName, String parameter1, String parameter2, String parameter3) {
        this.functionName = functionName;
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
        this.parameter3 = parameter3;
    }

    @Override
    public Object eval() {
        // Plain concatenation, so a null name or argument prints as the text "null".
        return this.functionName + "(" + this.parameter1 + "," + this.parameter2 + "," + this.parameter3 + ")";
    }
}
