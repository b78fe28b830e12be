package PriroVan.PAL.XPath;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * NetBean<br>
 * Gets the 1-based indexes of the elements of a collection equal to a value
 */
public class IndexOfExpression extends Expression {

    /** The collection that generated the expression */
    private Expression exprCollection;

    /** The element to search */
    private String itemToSearch;

    /**
     * Class constructor
     * @param exprCollection PathExpression to get the collection
     * @param itemToSearch The element to search
     */
    public IndexOfExpression(Object base, Expression exprCollection, String itemToSearch) {
        super(base, exprCollection);
        // A null search value causes a NullPointerException at construction.
        this.itemToSearch = itemToSearch.trim();
    }

    /**
     * @see PriroVan.PAL.XPath.Expression#getValue()
     */
    public Object getValue() throws XPathException {
        Object ret = this.getValueAsCollection();
        return this.getIndexOf((Collection)ret);
    }

    private Object getIndexOf(Collection items) throws XPathException {
        ArrayList ret = new ArrayList();
        if (items == null || items.size() == 0) 
        	return (ret);

        // Get the object type to search
        Object search = null;
        // The type of the first element decides how the search text is parsed. For example, with
        // Integer elements, "3" becomes Integer 3. Text that does not parse as that type throws
        // NumberFormatException.
        Object firstItem = BAPropertyUtils.net2java(items.iterator().next());

        // Get the right numeric object type
        if (firstItem instanceof Integer) 
        	search = new Integer(itemToSearch);
        if (firstItem instanceof Float) 
        	search = new Float(itemToSearch);
        if (firstItem instanceof Double) 
        	search = new Double(itemToSearch);
        if (firstItem instanceof Short) 
        	search = new Short(itemToSearch);

        // For non-numeric elements the trimmed string is compared as it is, so only String
        // elements can match.
        if( search == null ) search = itemToSearch;
                    
                                                            
        // Indexes start at 1, and every match is returned, in order.
        int index = 1;
        Iterator iter = items.iterator();

        while (iter.hasNext()) {

            Object item = iter.next();
            item = BAPropertyUtils.net2java(item);

            // A null item causes a NullPointerException here.
            if( item.equals( search )) {
                ret.add(BAPropertyUtils.java2net(new Integer(index)));
            }

            index++;
        }
        return ret;
    }
}
