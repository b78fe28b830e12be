package PriroVan.PAL.XPath;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.Collection;

/**
 * NetBean<br>
 * Gets if an Object exists<br>
 * If the collection has elements, or it is not null returns true
 * false otherwise
 * If the object is not a collection returns true, false if null
 */
public class ExistsExpression extends Expression {

	/**
	 * Class constructor
	 * @param expr PathExpression to get the collection
	 */
	public ExistsExpression(Object base, Expression expr) {
		super(base, expr);
	}

	/**
	 * @see PriroVan.PAL.XPath.Expression#getValue()
	 */
	public Object getValue() throws XPathException {
		// The raw value is used instead of getValueAsCollection, so a single non-null value counts
		// as existing.
		Object ret = this.expr.getValue();
		if (ret == null) return BAPropertyUtils.java2net(new Boolean(false));
		if (ret instanceof Collection) {
			return this.hasElements((Collection)ret);
		}
		return BAPropertyUtils.java2net(new Boolean(true));
	}

	/**
	 * @param items
	 * @return Whether the collection has elements
	 * @throws XPathException
	 */
	private Object hasElements(Collection items) throws XPathException {
		return BAPropertyUtils.java2net(
							new Boolean(items != null && items.size() > 0));
	}

}
