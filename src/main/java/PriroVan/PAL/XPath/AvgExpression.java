/*
 * Averages the numeric items of a collection. Each item is converted with net2java before it is
 * summed, and the result is converted back with java2net. The first numeric item fixes the type of
 * the running sum.
 */
package PriroVan.PAL.XPath;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.Collection;
import java.util.Iterator;

/**
 * NetBean<br>
 * Gets the average of a collection of numeric elements
 */
public class AvgExpression extends Expression {

    /**
     * Class constructor
     * @param data The collection to average
     */
    public AvgExpression(Collection data) {
        super(data);
    }

    /**
     * Class constructor
     * @param expr PathExpression to get the collection
     */
    public AvgExpression(Object base, Expression expr) {
        super(base, expr);
    }

    /**
     * @see PriroVan.PAL.XPath.Expression#getValue()
     */
    public Object getValue() throws XPathException {
        Object ret = this.getValueAsCollection();
        return this.getAvg((Collection)ret);
    }

    /**
     *
     * @param items
     * @throws XPathException
     */
    private Object getAvg(Collection items) throws XPathException {

        Object d = null;

        // A null collection yields null, not zero. When an inner expression is set,
        // getValueAsCollection wraps its result in a list, so null here can only come from the
        // constructor that takes a collection.
        if (items == null)return (d);

        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            Object item = iter.next();
            item = BAPropertyUtils.net2java(item);

            // Items that are not Integer, Float, Double or Short are skipped by the sum but still
            // counted by items.size() below.
            if (item instanceof Integer) {
                if (d == null) d = new Integer(0);
                d = new Integer(((Integer)d).intValue() +
                                ((Integer)item).intValue());
            }
            else if (item instanceof Float) {
                if (d == null) d = new Float(0);
                d = new Float(((Float)d).floatValue() +
                              ((Float)item).floatValue());
            }
            else if (item instanceof Double) {
                if (d == null) d = new Double(0);
                d = new Double(((Double)d).doubleValue() +
                               ((Double)item).doubleValue());
            }
            else if (item instanceof Short) {
                // Shorts are summed into an Integer, so they are averaged the same way as ints.
                if (d == null) d = new Integer(0);
                d = new Integer(((Integer)d).intValue() +
                                ((Short)item).shortValue());
            }
        }

        // With no numeric items at all, the average is 0.0.
        if (d == null) {
            d = new Double(0);
        } else if (d instanceof Integer) {
            // The int sum is cast to double before dividing, so [1, 2] gives 1.5, not 1; [2, 3,
            // "x"] gives 5 / 3 ≈ 1.667.
            d = new Double((double)((Integer)d).intValue()/items.size());
        } else if (d instanceof Float) {
            d = new Double(((Float)d).floatValue()/items.size());
        } else if (d instanceof Double) {
            d = new Double(((Double)d).doubleValue()/items.size());
        }

        return BAPropertyUtils.java2net(d);
    }
}
