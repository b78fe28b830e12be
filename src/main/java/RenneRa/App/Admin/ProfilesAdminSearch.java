/*
 * Uses CProfilesAdminSearch unchanged, adding AN_iNET and an empty per-class initializer.
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CProfilesAdminSearch;

public class ProfilesAdminSearch extends CProfilesAdminSearch {
	
	public static final String AN_iNET = "rennera";
	
	public void InitializeComponent_ProfilesAdminSearch() {
		
	}
}
