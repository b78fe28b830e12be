package PriroVan.UI.Util;

import PriroVan.Defs.ISite;

/**
 * AN_iNET := prirovan.ui
 */
public class CASP extends PriroVan.Render.Util.CASP
{
	/**
	 * Subclass only re-exports the render-layer class under this package; every behaviour comes
	 * from the base class.
	 */
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Default constructor
	 */
	public CASP()
	{
	}
	
	/**
	 * Constructor
	 * 
	 * @param PageContext Context to the web page
	 */
	public CASP(ISite PageContext)
	{
		super(PageContext);
	}
}
