package PriroVan.PAL.XPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * NetBean<br>
 * Gets the distinct elements of a collection
 */
public class DistinctExpression extends Expression {

    /**
     * Class constructor
     * @param expr PathExpression to get the collection
     */
    public DistinctExpression(Object base, Expression expr) {
        super(base, expr);
    }

    /**
     * @see PriroVan.PAL.XPath.Expression#getValue()
     */
    public Object getValue() throws XPathException {
        Object ret = this.getValueAsCollection();
        // A null data collection causes a NullPointerException here.
        return this.getDistinct((Collection)ret);
    }

    /**
     *
     * @param items
     * @throws XPathException
     */
    private Object getDistinct(Collection items) throws XPathException {
        // Duplicates are detected with equals, and the first occurrence keeps its position. Each
        // lookup scans the list, so the cost grows with the square of the size.
        ArrayList ret = new ArrayList();
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            if (!ret.contains(item)) {
                ret.add(item);
            }
        }
        return ret;
    }

}
