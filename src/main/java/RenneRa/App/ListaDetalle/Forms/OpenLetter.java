/*
 * Overrides the Page_Load of CLetter so that each page load calls the inherited OpenLetter method.
 */
package RenneRa.App.ListaDetalle.Forms;

import PriroVan.UI.WFBiz.CLetter;

import system.EventArgs;

/** OpenLetter */
public class OpenLetter extends CLetter
{

	public static final String AN_iNET = "rennera";

	@Override
public void Page_Load(Object sender, EventArgs e)
	{
		OpenLetter();
	}
}
