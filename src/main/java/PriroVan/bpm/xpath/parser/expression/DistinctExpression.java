/*
 * Removes duplicate items from a list, keeping first occurrences in order.
 */
package PriroVan.bpm.xpath.parser.expression;

import java.util.ArrayList;
import java.util.List;

public class DistinctExpression extends AbstractXPathExpression{

	private Object collection;

	public DistinctExpression(Object collection) {
		this.collection = collection;
	}

	public Object eval() {
		if(collection instanceof List){
			List<Object> ret = new ArrayList<Object>();
			for (Object item : (List<Object>) collection) {
				// Duplicates are found with contains, i.e. equals, so [a, b, a] becomes [a, b];
				// anything that is not a list is returned unchanged.
				if(!ret.contains(item)){
					ret.add(item);
				}
			}
			return ret;
		}
		return collection;
	}
}
