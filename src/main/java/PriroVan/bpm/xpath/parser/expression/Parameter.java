/*
 * Evaluates to the toString text of the wrapped value, and throws NullPointerException when that
 * value is null.
 */
package PriroVan.bpm.xpath.parser.expression;

public class Parameter extends AbstractXPathExpression
{
    Object element = null;
    public Parameter(Object element)
    {
        this.element = element;
    }

    @Override
    public String eval()
    {
        return element.toString();
    }
}
