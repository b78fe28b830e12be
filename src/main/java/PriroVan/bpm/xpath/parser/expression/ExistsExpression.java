/*
 * Tests whether a collection has content: null or an empty list gives false.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.List;

public class ExistsExpression extends AbstractXPathExpression {
	private Object collection;

	public ExistsExpression(Object collection) {
		this.collection = collection;
		if (collection != null && !(collection instanceof List)
				&& !(collection instanceof BaseEntity)) {
			throw new RuntimeException("Illegal Argument");
		}
	}

	public Boolean eval() {
		if (collection == null) {
			return false;
		}
		if (collection instanceof List) {
			return !((List) collection).isEmpty();
		} else {
			// Only a single entity can reach this branch, and it always counts as existing.
			return true;
		}
	}

}
