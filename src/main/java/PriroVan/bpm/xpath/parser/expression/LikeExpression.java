/*
 * Case-sensitive substring test: true when the first text contains the second after quotes are
 * stripped from the second, with null treated as "". An empty second text therefore always
 * matches.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.bpm.xpath.parser.XPathUtil;

public class LikeExpression extends AbstractXPathExpression {
    private String expression;
    private String subExpression;

    public LikeExpression(String expression, Comparable<Object> subExpression) {
        this.expression = expression == null ? "" : expression;
        this.subExpression = subExpression == null ? "" : XPathUtil.removeQuotes(String.valueOf(subExpression));
    }

    @Override
    public Boolean eval() {
        return this.expression.contains(this.subExpression);
    }

}
