/*
 * Computes the sum function for XPath expressions. The base Expression gathers the value as a
 * collection, and getSum adds its Integer, Short, Float and Double items into one number. That
 * number is converted back with BAPropertyUtils before it is returned. A null collection yields
 * null instead of a number.
 */
package PriroVan.PAL.XPath;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Collection;
import java.util.Iterator;

/**
 * Class for sum function over collections or nodes
 */
public class SumExpression extends Expression {

    private static final Logger log = LoggerFactory
            .getLogger(SumExpression.class);

    /**
     * Constructor, if graph param is null you must use => Expression(Collection
     * data)
     */
    public SumExpression(Object base, Expression expr) {
        super(base, expr);
    }

    /**
     * Sum Expression with a collectionn or base...
     */
    public SumExpression(Collection data) {
        super(data);
    }

    /**
     * Evaluates the expression as a collection and returns the sum of its
     * numeric values
     */
    @Override
    public Object getValue() throws XPathException {
        Object ret = null;

        // getValueAsCollection comes from Expression and its result is cast to Collection, so a
        // null result makes getSum return null.
        ret = getValueAsCollection();

        return getSum((Collection) ret);
    }

    /**
     * The first numeric item fixes the type of the running sum: Integer for Integer or Short
     * items, otherwise Float or Double. Items of any other type, and null items, are skipped.
     * Example: [2, (short) 3, "x"] gives Integer 5.
     */
    private Object getSum(Collection items) throws XPathException {
        log.logParameters("getSum",items);
        Object sum = null;
        if (items == null) {
        	log.logReturnValue("getSum",sum);
            return sum;
        }

        Object item;
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            item = iter.next();
            //Convert .Net objects
            item = BAPropertyUtils.net2java(item);

            if (item instanceof Integer) {
                if (sum == null) {
                    sum = new Integer(0);
                }
                // Integer addition wraps on overflow, as Java int arithmetic does.
                sum = new Integer(((Integer) sum).intValue()
                        + ((Integer) item).intValue());
            } else if (item instanceof Float) {
                if (sum == null) {
                    sum = new Float(0);
                }
                sum = new Float(((Float) sum).floatValue()
                        + ((Float) item).floatValue());
            } else if (item instanceof Double) {
                if (sum == null) {
                    sum = new Double(0);
                }
                sum = new Double(((Double) sum).doubleValue()
                        + ((Double) item).doubleValue());
            } else if (item instanceof Short) {
                if (sum == null) {
                    sum = new Integer(0);
                }
                sum = new Integer(((Integer) sum).intValue()
                        + ((Short) item).shortValue());
            }
        }

        // An empty collection, or one with no numeric items, sums to Integer 0 rather than null.
        if (sum == null) {
            sum = new Integer(0);
        }

        //Convert to .Net objects
        sum = BAPropertyUtils.java2net(sum);

        log.logReturnValue("getSum",sum);
        return sum;
    }
}
