/*
 * Subclass of CLetter that inherits all behavior and adds one public string constant.
 */
package PriroVan.App.Cartas;

import PriroVan.UI.WFBiz.CLetter;

public class EditarCarta extends CLetter
{
	public static final String AN_iNET = "rennera";
}
