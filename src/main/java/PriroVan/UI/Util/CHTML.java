package PriroVan.UI.Util;

import PriroVan.Defs.ISite;

/**
 * AN_iNET := prirovan.ui
 */
public class CHTML extends PriroVan.Render.Util.CHTML
{
	/**
	 * Thin subclass of the render-layer HTML helper; both constructors only defer to the base
	 * class.
	 */
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Default constructor
	 */
	public CHTML()
	{
	}

	/**
	 * Constructor
	 * 
	 * @param PageContext Context to the web page
	 */
	public CHTML(ISite PageContext)
	{
		super(PageContext);
	}
}
