/*
 * Adds no logic; the page's behavior comes entirely from CLogOff.
 */
package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CLogOff;

public class LogOff extends CLogOff
{

	public final static String AN_iNET = "rennera";

	public LogOff()
	{
	}


}
