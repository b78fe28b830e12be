/*
 * Adds no logic; the page's behavior comes entirely from CLogin.
 */
package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CLogin;

public class Login extends CLogin
{

	public final static String AN_iNET = "rennera";

	public Login()
	{
	}


}
