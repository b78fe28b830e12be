package PriroVan.UI.Util;

import PriroVan.Defs.ISite;

/**
 * AN_iNET := prirovan.ui
 */
public class CExcelExport extends PriroVan.Render.Util.CExcelExport
{
	/**
	 * Thin subclass of the render-layer exporter; the page context goes unchanged to the base
	 * constructor.
	 */
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Default constructor
	 */
	public CExcelExport()
	{
	}
	
	/**
	 * Constructor
	 * 
	 * @param PageContext Context to the web document
	 */
	public CExcelExport(ISite PageContext)
	{
		super(PageContext);
	}
}
