/*
 * Number of pages needed to show a list at a given page size. Null gives 0, any non-list value
 * gives 1, and a page size of 0 gives 1.
 */
package PriroVan.bpm.xpath.parser.expression;

import java.util.List;

/**
 * 	Expression for the totalPages xpath function 
 */
public class TotalPagesExpression extends AbstractXPathExpression 
{
    private Object element;
    private int pageSize;

    public TotalPagesExpression(Object element, int pageSize) 
    {
        this.pageSize = pageSize;
        this.element = element;
    }

    @Override
    public Object eval() 
    {
        if (this.element == null)
        {
            return 0;
        }
        if (this.element instanceof List) {
            double rows = ((List<Object>)this.element).size();
            // Ceiling of the list size divided by the page size: 21 rows at size 10 give 3, and an
            // empty list gives 0.
            return this.pageSize == 0 ? 1 : (int) Math.ceil(rows / this.pageSize);
        }
        else 
        {
            return 1;
        }
    }
}
