package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;

/**
 * Renders a parameter reference back in its written form, "{name}".
 */
public class ParameterExpression extends AbstractXPathExpression {

    private String parameterName;

    public ParameterExpression(String parameterName) {
        this.parameterName = parameterName;
    }

    @Override
    public Object eval() {
        // The braces are added back so the result lexes again as one PARAMETER token.
        return "{" + this.parameterName + "}";
    }
}
