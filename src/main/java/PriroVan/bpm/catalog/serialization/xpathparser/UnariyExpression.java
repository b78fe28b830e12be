/*
 * Expression node for either a one-argument function call or a bare value.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;

public class UnariyExpression extends AbstractXPathExpression {

    private String functionName;
    private String argumentName;

    public UnariyExpression(String functionName, String argumentName) {
        this.functionName = functionName;
        this.argumentName = argumentName;
    }

    /**
     * Despite their names, this getter and the setter below read and write the argument text, not
     * the function name.
     */
    public String getExpressionTypeName() {
        return this.argumentName;
    }

    public void setExpressionTypeName(String expresionTypeName) {
        this.argumentName = expresionTypeName;
    }

    @Override
    public Object eval() {
        // A null or empty function name returns the argument alone, so ("", "42") gives 42.
        // Otherwise the argument is wrapped: ("count", "items") gives count(items), and
        // ("booleanTrue", "") gives booleanTrue().
        if (this.functionName == null || "".equals(this.functionName)) {
            return this.argumentName;
        }
        return this.functionName + "(" + this.argumentName + ")";
    }
}
