/*
 * Returns the items of a list without the one at a 1-based position given as text. The constructor
 * accepts a list, an entity or null, and throws IllegalArgumentException for anything else. It
 * trims the index text and strips its quotes; a null index throws NullPointerException there.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 	Expression for the remove xpath function 
 */
public class RemoveExpression extends AbstractXPathExpression
{
    private Object collection;
    private String indexToRemove;

    public RemoveExpression(Object collection, String indexToRemove)
    {
        if (!(collection instanceof List) &&
            !(collection instanceof BaseEntity) &&
            collection != null)
        {
            throw new IllegalArgumentException("Illegal Argument");
        }
        this.collection = collection;
        this.indexToRemove = XPathUtil.removeQuotes(indexToRemove.trim());
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Object> eval()
    {
        if (!(this.collection instanceof List))
        {
            // An entity or null becomes a fixed-size one-element list; null gives a list holding
            // null.
            return Arrays.asList(this.collection);
        }

        List<Object> ret = new ArrayList<Object>();
        if (((List<Object>) this.collection).isEmpty())
        {
            // An empty list is returned as is before the index is parsed, so a non-numeric index
            // does not fail here.
            return (List<Object>) this.collection;
        }

        // Non-numeric text throws NumberFormatException. Removing "2" from [a, b, c] gives [a, c].
        // An index of 0, or one past the end, removes nothing.
        int remove = Integer.parseInt(this.indexToRemove);
        int index = 1;
        for (Object item : (List<Object>) this.collection)
        {
            if (index != remove)
            {
                ret.add(item);
            }
            index++;
        }
        return ret;
    }
}
