/*
 * Drives a login page. On its first load it shows a welcome message, fills the domain list, and
 * restores the saved login choice, username and domain from cookies. If a stored password is
 * present, it logs in at once. A button click runs the same authentication, provided a username
 * was typed. On success it sets session values, writes cookies for the chosen remember option and
 * redirects to the start page. On failure it shows a message chosen by exception type in
 * CLoginBase.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.UserAuthenticationException;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CImageLink;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBase.CRadioButton;

import Vision.Util.String.CResources;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DateTime;
import system.EventArgs;
import system.IDisposable;
import system.Reflection.MethodInfo;
import system.TimeSpan;
import system.Web.HttpCookie;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.ValidationSummary;
import system.eventHandler;
import system.string;

public class CLogin extends CLoginBase
{
	public static final String AN_iNET = "prirovan.ui";
	public CLabel lblTitle;	
	public TextBox txtUsername;	
	public TextBox txtPassword;
	public DropDownList cbDomains;
	public RequiredFieldValidator usernameValidator;
	public ValidationSummary loginValidationSummary;	
	public CImageLink lnkChangePassword;
	public CImageLink lnkForgotPassword;
	public CImageLink lnkLockedAccount;
	public CLabel lblUsername;
	public CLabel lblPassword;
	public CLabel lblChangePassword;
	public CLabel lblDomain;
	public CLabel lblForgotPassword;
	public CLabel lblUnlockAccount;	
	public CRadioButton rbSaveAccountPassword;	
	public CRadioButton rbSaveAccount;	
	public CRadioButton rbAskAlways;	
	public CButton btnLogin;	
	
	/**
	 * Handlers are bound by method name and parameter types through reflection, so renaming
	 * btnLogin_Click or CLogin_Load, or changing their signatures, silently breaks the binding;
	 * super runs first so the base Page_Load handler is registered too.
	 */
	@Override
	public void InitializeComponent()
	{
		super.InitializeComponent();
		
		this.btnLogin.add_Click(new eventHandler(this, 
			MethodInfo.GetMethodInfo(CLogin.class, "btnLogin_Click", new Class[]{Object.class, EventArgs.class})));
		super.add_Load(new eventHandler(this, 
			MethodInfo.GetMethodInfo(CLogin.class, "CLogin_Load", new Class[]{Object.class, EventArgs.class})));
	}
	
	public void btnLogin_Click(Object sender, EventArgs e)
	{
		// An empty username stops here without authenticating.
		if (string.get_Length(txtUsername.get_Text()) <= 0)
		{
			return;
		}
		DoAuthentication();
	}
	
	public void CLogin_Load(Object sender, EventArgs e)
	{
		// Set on every request, before the postback early return, so the validator message is
		// always localized.
		usernameValidator.set_ErrorMessage(CResources.GetResourceString("CLogin_ValidationError", "You must fill the Username field"));
		if (super.get_IsPostBack())
		{
			return;
		}
		super.ShowMessage(CResourceManager.get_RM().GetString("CLogin_WelcomeLoginMessage"));
		// FillDomains must run before ReadCookies so that set_SelectedValue in ReadCookies finds a
		// matching item.
		this.FillDomains();
		this.ReadCookies();
	}
	
	public void DoAuthentication()
	{
		String sPassword = "";
		String sStartPage = "";
		int iIndex = 0;
		UserAuthenticationException ex = null;
		try
		{
			sPassword = txtPassword.get_Text();
			this.sUsername = txtUsername.get_Text();
			// Takes the selected item's text; the first item is the blank entry added by
			// FillDomains, so leaving the list untouched sends an empty domain.
			this.sDomain = cbDomains.get_SelectedItem().get_Text();
			
			// A UserAuthenticationException thrown here skips every following step, so the session
			// values, cookies and redirect happen only after a successful check.
			this.get_oBLAuthentication().Authenticate_IBLAuthentication(this.sDomain, this.sUsername, sPassword);
			this.isAuthenticated = true;
			this.get_Session().Add("bAuthenticated", new BOolean(true));
			this.get_Session().Add("SAMAccountName", string.Concat(this.sDomain, "\\", this.sUsername));
			iIndex = string.IndexOf(string.ToLower(super.get_URL()), string.ToLower(super.get_Request_CSite().get_ApplicationPath_IHttpRequest()));
			sStartPage = string.Concat(string.Substring(super.get_URL(), 0, iIndex), super.get_Request_CSite().get_ApplicationPath_IHttpRequest(), this.sStartResource);
			// Cookies are set on the response before the redirect is issued, so they go out with
			// it.
			this.SaveCookies();
			
			super.get_Response_CSite().Redirect_IHttpResponse(sStartPage);
		}
		catch (UserAuthenticationException authException)
		{
			ex = authException;
			this.isAuthenticated = false;
			super.ShowErrorMessage(this.GetAuthenticationErrorMessage(ex));
		}
	}
	
	public void SaveCookies()
	{
		String optionValue = null;
		String loginOption = "";
		HttpCookie loginCookie = null;
		HttpCookie passwordCookie = null;
		
		// Save-account-and-password takes precedence over save-account; if neither is checked, the
		// option is "alwaysAsk".
		if (!rbSaveAccountPassword.get_Checked())
		{
			if (!rbSaveAccount.get_Checked())
			{
				optionValue = "alwaysAsk";
			}
			else
			{
				optionValue = "saveAccount";
			}
			
		}
		else
		{
			optionValue = "saveAccountPassword";
		}
		
		loginOption = optionValue;
		
		// Both cookies are written for every option. With "alwaysAsk" or "saveAccount" the
		// password cookie carries no password value, so ReadCookies will not log in automatically.
		loginCookie=new HttpCookie("loginOptions");
		passwordCookie=new HttpCookie("password");
		// The password cookie lasts 10 days and the options cookie 30, counted from the first save
		// only (see SetCookieExpiration).
		this.SetCookieExpiration(passwordCookie, 10);
		this.SetCookieExpiration(loginCookie, 30);
		
		loginCookie.get_Values().Add("loginOption",loginOption);
		if (rbSaveAccountPassword.get_Checked())
		{
			loginCookie.get_Values().Add("userName", this.txtUsername.get_Text());
			loginCookie.get_Values().Add("domain", this.cbDomains.get_SelectedItem().get_Text());
			// Encrypted with CUtil.EncryptString; ReadCookies reverses it with DecryptString, so
			// the two must stay paired.
			passwordCookie.get_Values().Add("password",CUtil.EncryptString(txtPassword.get_Text()));
		}
		else if (rbSaveAccount.get_Checked())
		{
			loginCookie.get_Values().Add("userName", this.txtUsername.get_Text());
			loginCookie.get_Values().Add("domain", this.cbDomains.get_SelectedItem().get_Text());
		}
		
		super.get_Response_CSite().get_Cookies_IHttpResponse().Set(loginCookie);
		super.get_Response_CSite().get_Cookies_IHttpResponse().Set(passwordCookie);
	}
	
	public void ReadCookies()
	{
		HttpCookie loginCookie = null;
		HttpCookie passwordCookie = null;
		String loginOption = "";
		
		// A missing cookie comes back as null, which the checks below rely on.
		loginCookie = super.get_Request_CSite().get_Cookies_IHttpRequest().get_Item("loginOptions");
		passwordCookie = super.get_Request_CSite().get_Cookies_IHttpRequest().get_Item("password");
		
		if (loginCookie != null)
		{
			loginOption = loginCookie.get_Values().get_Item("loginOption");
			// Any other or missing option value falls through to rbAskAlways.
			if (string.Equals(loginOption, "saveAccountPassword"))
			{
				this.rbSaveAccountPassword.set_Checked(true);
			}
			else if (string.Equals(loginOption, "saveAccount"))
			{
				this.rbSaveAccount.set_Checked(true);
			}
			else
			{
				this.rbAskAlways.set_Checked(true);
			}
			this.txtUsername.set_Text(loginCookie.get_Values().get_Item("userName"));
			this.cbDomains.set_SelectedValue(loginCookie.get_Values().get_Item("domain"));
		}
		else
		{
			this.rbAskAlways.set_Checked(true);
		}
		
		// Automatic login: DoAuthentication redirects on success or shows the error on failure,
		// using the username and domain restored above.
		if (passwordCookie != null && passwordCookie.get_Values().get_Item("password") != null)
		{
			this.txtPassword.set_Text(CUtil.DecryptString(passwordCookie.get_Values().get_Item("password")));
			this.DoAuthentication();
		}
	}
	
	public void FillDomains()
	{
		arrayList alDomains = null;
		String sDomain = "";
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		alDomains = this.get_oUserManager().getAvailableDomains_IUserManager();
		// The blank first entry means no domain is chosen by default.
		this.cbDomains.get_Items().Add("");
		
		enumerator = alDomains.GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				// Each element is cast to String, so a non-string entry throws ClassCastException.
				sDomain = (String)enumerator.get_Current_IEnumerator();
				this.cbDomains.get_Items().Add(sDomain);
			}
		}
		finally
		{
			// Disposes the enumerator only if it implements IDisposable, even when the loop
			// throws.
			disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
			if (disposable != null) disposable.Dispose_IDisposable();
		}
	}
	
	/**
	 * Keeps an expiry fixed across saves. The expiry is also stored as an "expires" value inside
	 * the cookie, because browsers do not send the Expires attribute back. Example: first saved
	 * with 30 days on day D, then saved again on D+5, it still expires at D+30, not D+35.
	 */
	public void SetCookieExpiration(HttpCookie cookie, int days)
	{
		DateTime expiryDate = new DateTime();
		if (super.get_Request_CSite().get_Cookies_IHttpRequest().get_Item(cookie.get_Name()) != null && super.get_Request_CSite().get_Cookies_IHttpRequest().get_Item(cookie.get_Name()).get_Values().get_Item("expires") != null)
		{
			// Parses the string written by ToString below, so both sides must use the same date
			// format.
			cookie.set_Expires(Convert.ToDateTime(super.get_Request_CSite().get_Cookies_IHttpRequest().get_Item(cookie.get_Name()).get_Values().get_Item("expires")));
		}
		else
		{
			cookie.set_Expires(DateTime.op_Addition_DateTime(DateTime.get_Now(),new TimeSpan(days,0,0,0,0)));			
			expiryDate = (DateTime)cookie.get_Expires().MemberwiseClone();                   
			cookie.get_Values().Add("expires",expiryDate.ToString());
		}
	}	
	
}
