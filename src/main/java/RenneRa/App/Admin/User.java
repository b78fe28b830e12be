package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAdminUser;

import system.EventArgs;

public class User extends CAdminUser {
	
	public static final String AN_iNET = "rennera";
	
	/**
	  Binds the user data on the first request, then runs the base page load.
	 
	 @param sender Sender
	 @param e eventArgs
	 */
	@Override
	public void Page_Load(Object sender, EventArgs e) {
		// User data is bound only on the first request, so values that were posted back are kept.
		if (!super.get_IsPostBack()) {
			super.BindUserData();
        }
		super.Page_Load(sender, e);
	}
}
