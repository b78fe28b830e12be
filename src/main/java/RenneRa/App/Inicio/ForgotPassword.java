/*
 * Adds no logic; the page's behavior comes entirely from CForgotPassword.
 */
package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CForgotPassword;

public class ForgotPassword extends CForgotPassword
{

	public final static String AN_iNET = "rennera";

	public ForgotPassword()
	{
	}


}
