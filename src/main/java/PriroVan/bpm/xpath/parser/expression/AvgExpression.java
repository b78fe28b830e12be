/*
 * Averages the numeric values of a list, treating a single entity as 1.0 and null as 0.0.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.List;

public class AvgExpression extends AbstractXPathExpression {
	
	private Object element;

	public AvgExpression(Object collection) {
		this.element = collection;
		if (collection != null && !(collection instanceof List)
				&& !(collection instanceof BaseEntity)) {
			throw new RuntimeException("Illegal Argument");
		}
	}

	public Double eval() {
		if (element instanceof List) {
			List col = (List) element;
			double total = 0;
			for (Object obj : col) {
				// Each item is parsed from its text, so numbers and numeric strings both work,
				// e.g. [2, "4"] sums to 6.0 and averages 3.0; an empty list yields 0/0, which is
				// NaN.
				total += Double.valueOf(String.valueOf(obj));
			}
			double result = total / col.size();
			return result;
		} else {
			return element instanceof BaseEntity ? 1d : 0d;
		}
	}

}
