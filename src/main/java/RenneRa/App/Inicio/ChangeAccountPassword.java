/*
 * Adds nothing of its own; all page behavior is inherited from CChangeAccountPassword.
 */
package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CChangeAccountPassword;

public class ChangeAccountPassword extends CChangeAccountPassword
{

	public final static String AN_iNET = "rennera";

	public ChangeAccountPassword()
	{
	}


}
