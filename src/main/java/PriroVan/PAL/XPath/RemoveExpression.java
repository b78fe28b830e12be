/*
 * Evaluates the inner expression, wraps a single result in a list, and returns a new list without
 * the item at the given 1-based position. The evaluated collection is not changed.
 */
package PriroVan.PAL.XPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * NetBean<br>
 * Removes an item from a collection by its 1-based index.
 */
public class RemoveExpression extends Expression {

    private String indexToRemove;

    public RemoveExpression( Object base, Expression exprCollection, String indexToRemove ) {
        super(base, exprCollection);
        // The index text is only trimmed here and parsed on each evaluation.
        this.indexToRemove = indexToRemove.trim();
    }

    /**
     * @see PriroVan.PAL.XPath.Expression#getValue()
     */
    public Object getValue() throws XPathException {      
        Object ret = this.expr.getValue();
        Collection col; 
        if (ret instanceof Collection) {            
        	col = (Collection)ret;
        } else { 
	        // A null result becomes a one-element list holding null.
	        col = new ArrayList();
	        col.add(ret);
        }
        
        Collection newColl = this.getNewCollection(col);
        return newColl;
    }

    /*
     * Creates a new collection without the index to be removed
     */
    private Collection getNewCollection(Collection items) throws XPathException {

        ArrayList ret = new ArrayList();
        // An empty input returns before the index is parsed, so bad index text only throws
        // NumberFormatException on a non-empty collection.
        if (items.size() == 0) return ret;
        
        int indexToRemove = Integer.parseInt( this.indexToRemove );

        int index = 1;
        Iterator iter = items.iterator();

        while (iter.hasNext()) {

            Object item = iter.next();

            // An index of zero, a negative index or one beyond the size removes nothing: with
            // three items and "5", all three are kept.
            if(index != indexToRemove)
                ret.add(item);

            index++;
        }
        return ret;
    }
}
