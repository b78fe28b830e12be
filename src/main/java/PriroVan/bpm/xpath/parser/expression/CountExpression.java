/*
 * Counts items: a list's size, 1 for a single entity, 0 for null.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.List;

public class CountExpression extends AbstractXPathExpression {
	private Object element;

	public CountExpression(Object element) {
		this.element = element;
		// Only null, a List or a BaseEntity is accepted, so eval's else branch sees just an entity
		// or null.
		if (element != null && !(element instanceof List)
				&& !(element instanceof BaseEntity)) {
			throw new RuntimeException("Illegal Argument");
		}
	}

	public Integer eval() {
		if (element instanceof List) {
			return ((List) element).size();
		} else {
			return element instanceof BaseEntity ? 1 : 0;
		}
	}

}
