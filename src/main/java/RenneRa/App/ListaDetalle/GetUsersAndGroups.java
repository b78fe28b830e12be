/*
 * Subclass of CSaveQueryUsersAndGroups that adds only a constant and an empty constructor; all
 * behavior is inherited.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.UI.WFBiz.CSaveQueryUsersAndGroups;

public class GetUsersAndGroups extends CSaveQueryUsersAndGroups
{
	
	

	public final static String AN_iNET = "rennera";

	//------------------------------------------------------------------------

	public GetUsersAndGroups()
	{
	}

	//------------------------------------------------------------------------

}
