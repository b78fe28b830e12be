/*
 * Default page that reads an optional FrameURL from the query string. It answers the main menu's
 * permission requests with the current user's page access. OnInit wires both handlers.
 */
package RenneRa;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.UI.WFBiz.CDefaultPage;

import RenneRa.WorkPortal.WPMainMenu;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;
import system.exception;

public class _default extends CDefaultPage {
	
	public static final String AN_iNET = "rennera";
	public WPMainMenu WPMenuItems;
	
	/**
	 * Returns null instead of throwing when the credential cannot be read.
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
	/**
	 This property  calculate the width size of the main menu, based on the role permissions assigned
	 .
	 
	 @value The Width Menu Size
	 */
	public int get_MainMenuWidth(){
		int iWidth = 0;
		iWidth = 100;
		if (get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_UserCredential(), EAuthorizationPages.ProcessAnalyzer)) {
			iWidth += 100;
		}
		if (get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_UserCredential(), EAuthorizationPages.CockPit)) {
			iWidth += 100;
		}
		if (get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_UserCredential(), EAuthorizationPages.Admin)) {
			iWidth += 100;
		}
		iWidth += 34;
		return iWidth;
	}
	
	public _default(){
		m_sAppName = "PriroVan";
	}
	
	public void Page_Load__default(Object sender, EventArgs e) {
		// An absent FrameURL leaves sFrameURL as an empty string rather than null.
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("FrameURL") != null) {
			sFrameURL = super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("FrameURL");
		}
		else {
			sFrameURL = "";
		}
	}
	
	public String sFrameURL;
	
	public boolean HasAccess(EAuthorizationPages oPage) {
		return get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_UserCredential(), oPage);
	}
	
	@Override
	public void OnInit(EventArgs e) {
		InitializeComponent();
		super.OnInit(e);
	}
	
	/**
	 * Both handlers are looked up by name and parameter types. WPMenuItems must already be set
	 * when OnInit runs.
	 */
	public void InitializeComponent() {
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(_default.class, "Page_Load__default", new Class[]{ Object.class, EventArgs.class})));
		WPMenuItems.add_PermissionRequested(new WPMainMenu.onPermissionRequested(this, MethodInfo.GetMethodInfo(_default.class, "HasAccess", new Class[]{EAuthorizationPages.class})));
	}
}
