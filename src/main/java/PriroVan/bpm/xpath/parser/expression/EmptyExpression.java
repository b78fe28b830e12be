package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.List;

public class EmptyExpression extends AbstractXPathExpression {
	private Object collection;

	public EmptyExpression(Object collection) {
		this.collection = collection;
		if (collection != null && !(collection instanceof List)
				&& !(collection instanceof BaseEntity)) {
			throw new RuntimeException("Illegal Argument");
		}
	}

	/**
	 * Null reports false, not true, and a single entity also reports true; only an empty list is
	 * treated as empty by content.
	 */
	public Boolean eval() {
		if (collection == null)
			return false;
		if (collection instanceof List) {
			return ((List) collection).isEmpty();
		} else {
			return true;
		}
	}

}
