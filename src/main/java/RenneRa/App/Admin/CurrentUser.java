package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAdminCurrentUser;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class CurrentUser extends CAdminCurrentUser {
	
	public static final String AN_iNET = "rennera";
	
	/**
	  Binds the user data on the first request, then runs the base page load.
	 
	 @param sender Sender
	 @param e eventArgs
	 */
	@Override
	public void Page_Load(Object sender, EventArgs e) {
		// User data is bound only on the first request, so posted-back edits are not overwritten.
		if (!super.get_IsPostBack()) {
			super.BindUserData();
		}
		
		super.Page_Load(sender, e);
	}
	
	@Override
	public void OnInit(EventArgs e) {
		// Registers this class's Page_Load before the base init runs.
		InitializeComponent_CurrentUser();
		super.OnInit(e);
	}
	
	public void InitializeComponent_CurrentUser() {
		// The method is looked up on this instance, so the override is what gets bound.
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{ Object.class, EventArgs.class})));
	}
	
}
