package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;

/**
 * A rule table column: its position (order) and its display width.
 */
public class GenericColumnVO implements Serializable
{
	private int order;

	private int width;

	/**
	 * Both values are fixed here, since the class has no setters.
	 */
	public GenericColumnVO(int order, int width)
	{
		this.order = order;
		this.width = width;
	}

	public int getOrder()
	{
		return order;
	}

	public int getWidth()
	{
		return width;
	}
}
