/*
 * Menu page whose only logic returns the current user's credential, or null when reading it fails.
 * OnInit hooks an empty Page_Load to Load.
 */
package RenneRa;

import PriroVan.Authentication.CCredential;
import PriroVan.UI.WFBiz.CSite;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;
import system.exception;

public class VerticalMenu extends CSite {
	
	public static final String AN_iNET = "rennera";
	
	/**
	 * Any exception is handed to exception.GetException and swallowed, so callers get null and
	 * must handle it.
	 */
	public CCredential get_UserCredential(){
		CCredential oCredential = null;
		try {
			oCredential = get_oUser().get_Credential();
		} catch (Exception ex) {
			exception.GetException(ex);
			oCredential = null;
		}
		return oCredential;
	}
	
	public void Page_Load(Object sender, EventArgs e) {
		
	}
	
	@Override
	public void OnInit(EventArgs e) {
		InitializeComponent();
		super.OnInit(e);
	}
	
	public void InitializeComponent() {
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(VerticalMenu.class, "Page_Load", new Class[]{ Object.class, EventArgs.class})));
	}
}
