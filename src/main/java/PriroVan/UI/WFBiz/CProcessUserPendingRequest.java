/*
 * Admin page that reviews a user's pending request and resolves it. On the first request,
 * Page_Load reads idUser from the query string and shows the user's name, domain, email and
 * observation read-only, with checkboxes for enabled, expired and locked. btnUpdate_Click applies
 * the checkboxes, stores any new password, persists the authentication info and processes the
 * pending request. It then opens a send-password dialog through injected script or returns to the
 * request list. OnInit wires all handlers through InitializeComponent before the base init runs.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.CAuthenticationInfo;
import PriroVan.Defs.CUtil;
import PriroVan.Organization.CUser;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.string;

public class CProcessUserPendingRequest extends CSite
{
	public static final String AN_iNET = "prirovan.ui";
	public TextBox txtUsername;
	public TextBox txtDomain;
	public TextBox txtEmail;
	public TextBox txtPassword;
	public Button btnRamdomPassword;
	public CheckBox chkLocked;
	public CheckBox chkEnabled;
	public CheckBox chkExpired;
	public TextBox txtObservation;
	public Button btnUpdate;
	public Button btnCancel;
	public int idUser;
	public void Page_Load(Object sender, EventArgs e)
	{
		CUser oUser = null;
		CAuthenticationInfo oAuthenticationInfo = null;
		// Postbacks skip the reload so the administrator's checkbox and password edits are not
		// overwritten before the click handlers read them.
		if (super.get_IsPostBack())
			return ;
		
		idUser = get_A().ReadQFInt("idUser");
		
		oUser = super.get_oUserManager().getUser_IUserManager(idUser);
		oAuthenticationInfo = get_oBLAuthentication().LoadAuthenticationInfo_IBLAuthentication(idUser);
		
		txtUsername.set_ReadOnly(true);
		txtUsername.set_Text(oUser.get_UserName());
		txtDomain.set_ReadOnly(true);
		txtDomain.set_Text(oUser.get_Domain());
		txtEmail.set_ReadOnly(true);
		txtEmail.set_Text(oUser.get_UserPreferences().get_ContactEmail());
		chkEnabled.set_Checked(oUser.get_Enabled());
		chkExpired.set_Checked(oAuthenticationInfo.get_Expired());
		chkLocked.set_Checked(oAuthenticationInfo.get_Locked());
		txtObservation.set_ReadOnly(true);
		txtObservation.set_Text(oAuthenticationInfo.get_UserPendingRequest().get_Observation());
		
	}
	
	public void btnRamdomPassword_Click(Object sender, EventArgs e)
	{
		// Only fills the box; nothing is stored until Update is clicked, which then also opens the
		// send-password dialog.
		txtPassword.set_Text(CUtil.GenerateRandomPassword(8, 12));
	}
	
	public void btnUpdate_Click(Object sender, EventArgs e)
	{
		CAuthenticationInfo oAuthInfo = null;
		
		// Read again from the query string rather than relying on the value set in Page_Load,
		// which runs only on the first request.
		idUser = get_A().ReadQFInt("idUser");
		
		////////////Activate or Deactivate the User
		if (chkEnabled.get_Checked())
		{
			super.get_oUserManager().enableUser_IUserManager(idUser);
		}
		else
		{
			super.get_oUserManager().disableUser_IUserManager(idUser);
		}
		
		////////////Updates Authentication Info
		oAuthInfo = get_oBLAuthentication().LoadAuthenticationInfo_IBLAuthentication(idUser);
		
		// An empty box leaves the stored password unchanged.
		if (string.get_Length(txtPassword.get_Text()) != 0)
		{
			oAuthInfo.set_Password(txtPassword.get_Text());
		}
		
		oAuthInfo.set_Expired(chkExpired.get_Checked());
		oAuthInfo.set_Locked(chkLocked.get_Checked());
		
		// Stored before the pending request is processed, so processing receives the updated
		// enabled-state, password and flags.
		get_oBLAuthentication().PersistAuthenticationInfo_IBLAuthentication(oAuthInfo);
		
		////////process Pending requests
		get_oBLAuthentication().ProcessUserPendingRequest_IBLAuthentication(oAuthInfo);
		
		
		// The same non-empty test decides the ending: a new password opens the dialog, otherwise
		// the page redirects to the list.
		if (string.get_Length(txtPassword.get_Text()) != 0)
		{
			showSendPasswordWindow();
		}
		else
		{
			super.get_Response_CSite().Redirect_IHttpResponse("UserPendingRequests.aspx");
		}
		
		
	}
	
	
	private void showSendPasswordWindow()
	{
		
		StringBuilder sCode = new StringBuilder("<script language=\"javascript\">");
		
		// Only the user goes into the URL: SendPasswordToUser reads the password just stored
		sCode.append("function showSendPasswordWindow(){");
		sCode.append("myWnd = window.showModalDialog(\"SendPasswordToUser.aspx?idUser=");
		sCode.append(idUser);
		sCode.append("\",null,");
		sCode.append("\"dialogHeight:330px;dialogWidth:500px;center:yes,scroll:no;status:no;help:no\"");
		sCode.append(");");
		// Hooking window.onload opens the modal dialog once the returned page has loaded.
		sCode.append("return true;}window.onload = showSendPasswordWindow;</script>");
		
		super.get_Response_CSite().Write_IHttpResponse(sCode);
		
		
	}
	
	public void btnCancel_Click(Object sender, EventArgs e)
	{
		super.get_Response_CSite().Redirect_IHttpResponse("UserPendingRequests.aspx");
	}
	
	@Override
	public void OnInit(EventArgs e)
	{
		// Handlers must be attached before the base init so the Load event and button clicks reach
		// this page's methods.
		InitializeComponent();
		super.OnInit(e);
	}
	
	/**
	 * <summary> Required method for Designer support - do not modify the contents of this method with the code editor. </summary>
	*/
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CProcessUserPendingRequest.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
		btnRamdomPassword.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CProcessUserPendingRequest.class, "btnRamdomPassword_Click", new Class[]{Object.class, EventArgs.class})));
		btnUpdate.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CProcessUserPendingRequest.class, "btnUpdate_Click", new Class[]{Object.class, EventArgs.class})));
		btnCancel.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CProcessUserPendingRequest.class, "btnCancel_Click", new Class[]{Object.class, EventArgs.class})));
		
	}
	
}
