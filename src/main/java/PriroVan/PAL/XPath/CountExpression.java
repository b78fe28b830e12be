package PriroVan.PAL.XPath;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.Collection;

/**
 * NetBean<br>
 * Gets the count of elements in the collection.
 * If the object is not a collection, it will be 1.
 */
public class CountExpression extends Expression {

    /**
     * Class constructor
     * @param expr PathExpression to get the collection
     */
    public CountExpression(Object base, Expression expr) {
        super(base, expr);
    }

    /**
     * Class constructor
     * @param data The collection to count
     */
    public CountExpression(Collection data) {
        super(data);
    }

    /**
     * @see PriroVan.PAL.XPath.Expression#getValue()
     */
    public Object getValue() throws XPathException {
        Object ret = this.getValueAsCollection();
        Object d = null;
        // Because getValueAsCollection wraps single values, these first two branches apply only to
        // a null data collection.
        if (ret == null) {
            d = new Integer(0);
        } else if (!(ret instanceof Collection)) {
            // A non-null value that is not a collection counts as one element.
            d = new Integer(1);
        } else {
            d = this.getCount((Collection)ret);
        }
        return BAPropertyUtils.java2net(d);
    }

    /**
     * @param items
     * @return The number of elements
     * @throws XPathException
     */
    private Object getCount(Collection items) throws XPathException {
        return new Integer(items.size());
    }
}
