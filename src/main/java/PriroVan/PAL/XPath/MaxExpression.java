package PriroVan.PAL.XPath;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * NetBean<br>
 * Gets the maximum value of a collection
 */
public class MaxExpression extends Expression {

	/**
	 * Class constructor
	 * @param expr PathExpression to get the collection
	 */
	public MaxExpression(Object base, Expression expr) {
		super(base, expr);
	}

	/**
	 * Class constructor
	 * @param data The collection to search
	 */
	public MaxExpression(Collection data) {
		super(data);
	}

	/**
	 * @see PriroVan.PAL.XPath.Expression#getValue()
	 */
	public Object getValue() throws XPathException {
		Object ret = this.getValueAsCollection();
		return this.getMax((Collection)ret);
	}

	/**
	 * @param items
	 * @return The maximum value
	 * @throws XPathException
	 */
	private Object getMax(Collection items) throws XPathException {
		Object d = null;

		if (items == null) return (d);

		Iterator iter = items.iterator();

		while (iter.hasNext()) {
			Object item = iter.next();
			item = BAPropertyUtils.net2java(item);

            // Numbers are compared by value whatever their type; a date is compared only with a
            // date.
            if (item instanceof Integer) {
                // The first item of a supported type becomes the starting maximum. Items of other
                // types are ignored.
                if (d == null) { 
                	d = item;                	
                } else {
					if (d instanceof Number && ((Number)d).doubleValue() < ((Integer)item).doubleValue()) d = item;
                }
			}
            else if (item instanceof Float) {
                if (d == null) { 
                	d = item;
                } else {
                	// Unboxing compares with <, so NaN never replaces the maximum and is kept only
                	// if it comes first.
                	if (d instanceof Number && ((Number)d).doubleValue() < (Float)item) 
                		d = item;
                }
			}
            else if (item instanceof Double) {
                if (d == null) {
                	d = item;
                } else {
                	if(d instanceof Number && ((Number)d).doubleValue() < (Double)item) 
                		d = item;
                }
			}
            else if (item instanceof Short) {
    			if (d == null) {
                	d = item;
                } else {
                	if (d instanceof Number && ((Number)d).doubleValue() < ((Short)item).shortValue()) 
                		d = item;
                }
			}
            else if (item instanceof Date) {
    			if (d == null) { 
                	d = item;
                } else {
                	if (d instanceof Date && ((Date)d).getTime() < ((Date)item).getTime()) 
            			d = item;
                }
			}
		}

		// Gives null for a null collection, or when no item has a supported type.
		return BAPropertyUtils.java2net(d);
	}
}
