/*
 * Re-exposes the render calendar here; one constructor forwards the page context to it.
 */
package PriroVan.UI.Util;

import PriroVan.Defs.ISite;

/**
 * AN_iNET := prirovan.ui
 */
public class CCalendar extends PriroVan.Render.Util.CCalendar
{
	public static final String AN_iNET = "prirovan.ui";

	public CCalendar()
	{
	}
	
	public CCalendar(ISite PageContext)
	{
		super(PageContext);
	}
}
