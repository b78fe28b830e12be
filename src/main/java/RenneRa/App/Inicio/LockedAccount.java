/*
 * Adds no logic; the page's behavior comes entirely from CLockedAccount.
 */
package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CLockedAccount;

public class LockedAccount extends CLockedAccount
{

	public final static String AN_iNET = "rennera";

	public LockedAccount()
	{
	}


}
