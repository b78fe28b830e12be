/*
 * Subclasses CCDJSData, adding nothing but the AN_iNET constant.
 */
package RenneRa.App.ListaDetalle.Forms;

import PriroVan.UI.WFBiz.CCDJSData;

/** CDJSData */
public class CDJSData extends CCDJSData
{
	public static final String AN_iNET = "rennera";
}
