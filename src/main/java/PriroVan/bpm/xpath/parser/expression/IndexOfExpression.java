/*
 * Returns the 1-based positions at which a value occurs in a list, or in a single entity treated
 * as a one-element list. The search text is trimmed and unquoted once in the constructor, then
 * converted in eval to the type of the list's first item so that equals can match.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexOfExpression extends AbstractXPathExpression {
    private Object collection;
    private String itemToSearch;

    public IndexOfExpression(Object collection, String itemToSearch) {
        this.collection = collection;
        if (collection == null || collection instanceof List || collection instanceof BaseEntity) {
        } else {
            throw new RuntimeException("Illegal Argument");
        }
        this.itemToSearch = XPathUtil.removeQuotes(itemToSearch.trim());
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> eval() {
        List<Object> ret = new ArrayList<Object>();

        if (collection instanceof BaseEntity) {
            collection = Arrays.asList(collection);
        }

        if (collection == null || ((List<Object>)collection).isEmpty()) {
            return ret;
        }

        Object search = null;
        Object firstItem = ((List<Object>)collection).get(0);

        // Only the first item decides the type: for [3, 5, 3] and "3" the search becomes Integer 3
        // and the result is [1, 3]. Text that does not parse for a numeric first item throws
        // NumberFormatException; any other type compares the plain string.
        if (firstItem instanceof Integer) {
            search = Integer.valueOf(itemToSearch);
        }
        if (firstItem instanceof Float) {
            search = Float.valueOf(itemToSearch);
        }
        if (firstItem instanceof Double) {
            search = Double.valueOf(itemToSearch);
        }
        if (firstItem instanceof Short) {
            search = Short.valueOf(itemToSearch);
        }
        if (search == null) {
            search = itemToSearch;
        }

        int index = 1; // xpath index is 1-based
        for (Object item : ((List<Object>)collection)) {
            if (item.equals(search)) {
                ret.add(index);
            }
            index++;
        }

        return ret;
    }

}
