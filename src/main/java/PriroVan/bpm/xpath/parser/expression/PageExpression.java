/*
 * Returns one 1-based page of a list, or wraps a single entity in a new one-element list, or
 * yields null for null input. The constructor throws RuntimeException for any other argument type.
 * Page and page size are fixed at construction.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 	Expression for the page xpath function 
 */
public class PageExpression extends AbstractXPathExpression
{
    private Object element;
    private int page;
    private int pageSize;

    public PageExpression(Object element, int page, int pageSize)
    {
        this.element = element;
        this.page = page;
        this.pageSize = pageSize;

        if (element != null &&
            !(element instanceof List) &&
            !(element instanceof BaseEntity))
        {
            throw new RuntimeException("Illegal Argument");
        }
    }

    @Override
    public Object eval()
    {
        if (this.element instanceof List)
        {
            // A page size of zero or less turns paging off and returns the original list itself.
            if (this.pageSize <= 0)
            {
                return element;
            }
            else
            {
                List<Object> col = (List<Object>) element;
                List<Object> result = new ArrayList<Object>(pageSize);
                int index = 0;
                // Counts the items that come before the page. Page 3 with size 10 skips 20 items
                // and returns items 21 to 30. Page 0 gives -10, so the first item already exceeds
                // the size and the result is empty. A page past the end also yields an empty list.
                int firstIndex = pageSize * (this.page - 1);
                for (Object obj : col)
                {
                    index++;
                    if (index <= firstIndex)
                    {
                        continue;
                    }
                    if (index - firstIndex > pageSize)
                    {
                        break;
                    }
                    result.add(obj);
                }
                return result;
            }
        }	
        else if (this.element instanceof BaseEntity)
        {
            List<Object> result = new ArrayList<Object>();
            result.add(this.element);
            return result;
        }
        else
        {
            return null;
        }
    }
}
