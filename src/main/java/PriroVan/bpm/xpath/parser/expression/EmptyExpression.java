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
	 * Null and an empty list report true; a single entity is not empty, the opposite of exists().
	 */
	public Boolean eval() {
		if (collection == null)
			return true;
		if (collection instanceof List) {
			return ((List) collection).isEmpty();
		} else {
			return false;
		}
	}

}
