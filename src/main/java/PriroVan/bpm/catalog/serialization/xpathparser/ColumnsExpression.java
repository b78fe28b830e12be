/*
 * Expression node whose eval prints columns( followed by the string form of the stored first
 * argument and a closing parenthesis. For example, an argument "a,b" gives columns(a,b), and a
 * null argument prints as columns(null).
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;

import java.util.List;

public class ColumnsExpression extends AbstractXPathExpression {

    private Object columnsText;
    private List list;

    public ColumnsExpression(Object columnsText, List list) {
        this.columnsText = columnsText;
        this.list = list;
    }

    @Override
    public Object eval() {
        return "columns(" + this.columnsText + ")";
    }
}
