package PriroVan.PAL.XPath;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.Collection;

/**
 * NetBean<br>
 * Gets true if the collection is null or has no elements, false otherwise.
 * If the object is not a collection, it will be false
 */
public class EmptyExpression extends Expression {

	/**
	 * Class constructor
	 * @param expr PathExpression to get the collection
	 */
	public EmptyExpression(Object base, Expression expr) {
		super(base, expr);
	}

	/**
	 * @see PriroVan.PAL.XPath.Expression#getValue()
	 */
	public Object getValue() throws XPathException {
		Object ret = this.getValueAsCollection();
		// A single non-null value is wrapped in a list, so it counts as not empty.
		return this.isEmpty((Collection)ret);
	}

	/**
	 * @param items
	 * @return Whether the collection is empty
	 * @throws XPathException
	 */
	private Object isEmpty(Collection items) throws XPathException {
		return BAPropertyUtils.java2net(
						   new Boolean(items == null || items.size() == 0));
	}

}
