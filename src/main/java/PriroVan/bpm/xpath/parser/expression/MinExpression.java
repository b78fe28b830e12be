/*
 * Returns the smallest number or date in a list, or the argument itself when it is not a list.
 * eval walks the list once and keeps a running minimum. Integer, Float, Double and Short items
 * compare by doubleValue, and Date items compare by after. Items of any other type, including
 * null, are skipped. The first matched item sets the family, and only items of that same family
 * (number or date) can replace it afterwards.
 */
package PriroVan.bpm.xpath.parser.expression;

import java.util.Date;
import java.util.List;

/**
 * 	Expression for the min xpath function 
 */
public class MinExpression extends AbstractXPathExpression
{
    private Object collection;

    public MinExpression(Object collection) {
        this.collection = collection;
    }

    @Override
    public Object eval() {
        Object min = null;
        // A null or single value is returned unchanged, without any type check.
        if (!(this.collection instanceof List)) {
            return this.collection;
        }
        for (Object item : (List) this.collection) { 
            if (item instanceof Integer) {
                if (min == null) {
                    min = item;
                } else if (min instanceof Number && ((Number) min).doubleValue() > ((Integer) item).doubleValue()) {
                    min = item;
                }
            } else if (item instanceof Float) {
                if (min == null) {
                    min = item;
                } else if (min instanceof Number && ((Number) min).doubleValue() > ((Float) item).doubleValue()) {
                    min = item;
                }
            } else if (item instanceof Double) {
                if (min == null) {
                    min = item;
                } else if (min instanceof Number && ((Number) min).doubleValue() > ((Double) item).doubleValue()) {
                    min = item;
                }
            } else if (item instanceof Short) {
                if (min == null) {
                    min = item;
                } else if (min instanceof Number && ((Number) min).doubleValue() > ((Short) item).doubleValue()) {
                    min = item;
                }
            } else if (item instanceof Date) {
                if (min == null) {
                    min = item;
                } else if (min instanceof Date && ((Date) min).after((Date) item)) {
                    min = item;
                }
            }
        }
        // Null for an empty list, or for a list with no supported items.
        return min;
    }
}
