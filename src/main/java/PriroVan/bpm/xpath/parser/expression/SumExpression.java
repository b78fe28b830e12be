/*
 * Sums the numeric values of a list, counts entities, or wraps a single value. In the constructor,
 * any argument that is neither a list nor an entity is parsed through its text into a one-element
 * Double list. Null or non-numeric input fails with IllegalArgumentException, because
 * String.valueOf(null) gives "null".
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.Arrays;
import java.util.List;

/**
 * 	Expression for xpath sum function 
 */
public class SumExpression extends AbstractXPathExpression
{
    private Object element;

    public SumExpression(Object element) 
    {
        this.element = element;
        if (!(element instanceof List) && !(element instanceof BaseEntity))
        {
            try 
            {
                this.element = Arrays.asList(Double.valueOf(String.valueOf(element)));
            }
            catch (Exception ex)
            {
                throw new IllegalArgumentException("Invalid argument", ex);
            }
        }
    }

    @Override
    public Object eval() 
    {
        if (this.element instanceof List)
        {
            // Each item is parsed from its text, and unparsable items add zero. [2, "x", 3.5] sums
            // to 5.5.
            Double val = 0.0;
            for (Object obj : (List<Object>) element)
            {
                if (obj instanceof BaseEntity)
                {
                    // The first entity found ends the loop and returns the list size as an
                    // Integer, discarding the partial sum. [2, entity] returns 2.
                    return ((List<Object>)element).size();
                }
                else
                {
                    try
                    {
                        val += Double.valueOf(String.valueOf(obj));	
                    }
                    catch (NumberFormatException ex)
                    {
                        val += 0.0;
                    }
                }
            }
            return val;
        }
        else if (this.element instanceof BaseEntity)
        {
            // A lone entity counts as one.
            return 1.0;
        }
        else
            return 0.0;
    }
}
