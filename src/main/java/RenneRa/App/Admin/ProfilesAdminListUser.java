/*
 * Uses CProfilesAdminListUser unchanged, adding AN_iNET and an empty per-class initializer.
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CProfilesAdminListUser;

public class ProfilesAdminListUser extends CProfilesAdminListUser {
	
	public static final String AN_iNET = "rennera";
	
	public void InitializeComponent_ProfilesAdminListUser() {
		
	}
}
