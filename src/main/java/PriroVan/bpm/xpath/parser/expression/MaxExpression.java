/*
 * Returns the largest number or date in a list, or the argument itself when it is not a list. eval
 * walks the list once and keeps a running maximum. Integer, Float, Double and Short items compare
 * by doubleValue, and Date items compare by before. Items of other types, such as Long, String or
 * null, are skipped. The first matched item decides the family: later items replace it only when
 * they are of the same family (number or date), so a mixed list keeps the family that came first.
 */
package PriroVan.bpm.xpath.parser.expression;

import java.util.Date;
import java.util.List;

/**
 * 	Expression for the max xpath function 
 */
public class MaxExpression extends AbstractXPathExpression
{
    private Object collection;

    public MaxExpression(Object collection) {
        this.collection = collection;
    }

    @Override
    public Object eval() {
        Object max = null;
        // A null or single value is returned unchanged, without any type check.
        if (!(this.collection instanceof List)) {
            return this.collection;
        }
        for (Object item : (List) this.collection) {
            if (item instanceof Integer) {
                if (max == null) {
                    max = item;
                } else if (max instanceof Number && ((Number) max).doubleValue() < ((Integer) item).doubleValue()) {
                    max = item;
                }
            } else if (item instanceof Float) {
                if (max == null) {
                    max = item;
                } else if (max instanceof Number && ((Number) max).doubleValue() < ((Float) item).doubleValue()) {
                    max = item;
                }
            } else if (item instanceof Double) {
                if (max == null) {
                    max = item;
                } else if (max instanceof Number && ((Number) max).doubleValue() < ((Double) item).doubleValue()) {
                    max = item;
                }
            } else if (item instanceof Short) {
                if (max == null) {
                    max = item;
                } else if (max instanceof Number && ((Number) max).doubleValue() < ((Short) item).doubleValue()) {
                    max = item;
                }
            } else if (item instanceof Date) {
                if (max == null) {
                    max = item;
                } else if (max instanceof Date && ((Date) max).before((Date) item)) {
                    max = item;
                }
            }
        }
        // Null for an empty list, or for a list with no supported items.
        return max;
    }
}
