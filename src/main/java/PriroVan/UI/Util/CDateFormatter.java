/*
 * Re-exposes the render date formatter in this package without adding behaviour.
 */
package PriroVan.UI.Util;

/**
 * AN_iNET := prirovan.ui
 */
public class CDateFormatter extends PriroVan.Render.Util.CDateFormatter
{
	public static final String AN_iNET = "prirovan.ui";
}
