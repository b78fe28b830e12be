/*
 * Base for login-type pages. At each page load it reads authentication options into the
 * secret-question and lock-account flags. Both flags are forced off unless the authentication type
 * is PriroVan or Mixed. It switches two labels between an informational and an error message, and
 * turns authentication and password-policy exceptions into localized text. OnInit registers
 * Page_Load before base initialization runs.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.EInvalidPolicy;
import PriroVan.Defs.UserAuthenticationException;
import PriroVan.Defs.UserChangePasswordException;
import PriroVan.Defs.UserExpiredAccountException;
import PriroVan.Defs.UserInvalidCredentialException;
import PriroVan.Defs.UserLockedAccountException;
import PriroVan.Defs.UserNotEnabledException;
import PriroVan.Defs.UserNotFoundException;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Convert;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.Label;
import system.eventHandler;
import system.string;

public class CLoginBase extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Meaningful only after Page_Load has filled them; the getters below expose them.
	 */
	public boolean bSecretQuestionEnabled;
	public boolean bLockAccountEnabled;

	public Label lblErrorMessage;
	public Label lblMessage;
	
	public boolean get_SecretQuestionEnabled()
	{
		return this.bSecretQuestionEnabled;
	}
	
	public boolean get_LockAccountEnabled()
	{
		return this.bLockAccountEnabled;
	}
	
	public void Page_Load(Object sender, EventArgs e)
	{
		this.bSecretQuestionEnabled = Convert.ToBoolean(this.get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("UseSecretQuestion"));
		this.bLockAccountEnabled = Convert.ToBoolean(this.get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("EnableLockAccount"));
		
		// The configured options are overridden to false for any other authentication type.
		if (!this.IsPriroVanAuthentication())
		{
			this.bSecretQuestionEnabled = false;
			this.bLockAccountEnabled = false;
		}
		
		// Both labels start hidden on each load; ShowMessage or ShowErrorMessage makes one
		// visible.
		this.lblMessage.set_Visible(false);
		this.lblErrorMessage.set_Visible(false);
	}
	
	/**
	 * Each Show method displays its own label and hides the other, so at most one message shows
	 * through them.
	 */
	public void ShowErrorMessage(String sMessage)
	{
		this.lblErrorMessage.set_Text(sMessage);
		this.lblErrorMessage.set_Visible(true);
		this.lblMessage.set_Visible(false);
	}
	
	public void ShowMessage(String sMessage)
	{
		this.lblMessage.set_Text(sMessage);
		this.lblMessage.set_Visible(true);
		this.lblErrorMessage.set_Visible(false);
	}
	
	public String GetAuthenticationErrorMessage(UserAuthenticationException ex)
	{
		String sErrorMessage;
		// An invalid credential and an unknown user give the same message.
		if (ex instanceof UserInvalidCredentialException || ex instanceof UserNotFoundException)
		{
			sErrorMessage = CResourceManager.get_RM().GetString("CAuthenticManager_InvalidCredential");
			// The account name is substituted with a plain String.replace of the literal "{0}",
			// not through Format.
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
		}
		else if (ex instanceof UserNotEnabledException)
		{
			sErrorMessage = CResourceManager.get_RM().GetString("CAuthenticManager_NoUserEnabled");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
		}
		else if (ex instanceof UserExpiredAccountException)
		{
			sErrorMessage = CResourceManager.get_RM().GetString("CAuthenticManager_ExpiredAccount");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
		}
		else if (ex instanceof UserLockedAccountException)
		{
			sErrorMessage = CResourceManager.get_RM().GetString("CAuthenticManager_LockedAccount");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
		}
		else if (ex instanceof UserChangePasswordException)
		{
			String sInvalidPolicyMessage = this.GetInvalidPolicyMessage((UserChangePasswordException)ex);
			sErrorMessage = CResourceManager.get_RM().GetString("CAuthenticManager_ErrorChangingPassword");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
			// This template takes the account at "{0}" and the policy text from
			// GetInvalidPolicyMessage at "{1}".
			sErrorMessage = sErrorMessage.replace("{1}", sInvalidPolicyMessage);
		}
		else
		{
			// Any other subtype shows the exception's own message.
			sErrorMessage = ex.get_Message();
		}
		return sErrorMessage;
	}
	
	public String GetInvalidPolicyMessage(UserChangePasswordException ex)
	{
		String message = "";
		EInvalidPolicy invalidPolicy = new EInvalidPolicy();
		
		invalidPolicy = (EInvalidPolicy)ex.get_InvalidPolicy().MemberwiseClone();
		
		// The numeric policy value picks the text. Values 0 and 1 format the configured minimum or
		// maximum password length into their template; 2 and 3 need no argument.
		switch ((int)invalidPolicy.value__)
		{
		case 0:
			message = string.Format(CResourceManager.get_RM().GetString("CAuthenticManager_InvalidPolicyMinimumLength"), this.get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("PasswordMinLength"));
			break;
		case 1:
			message = string.Format(CResourceManager.get_RM().GetString("CAuthenticManager_InvalidPolicyMaximumLength"), this.get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("PasswordMaxLength"));
			break;
		case 2:
			message = CResourceManager.get_RM().GetString("CAuthenticManager_RequiredLetter");
			break;
		case 3:
			message = CResourceManager.get_RM().GetString("CAuthenticManager_RequiredNumber");
			break;
		default:
			// An unrecognized policy value falls back to the exception message.
			message = ex.get_Message();
			break;
		}
		return message;
	}
	
	/**
	 * Replaced with an empty body, so whatever CSite does here is not applied to these pages.
	 */
	@Override
	public void VerifyAuthentication()
	{
	}
	
	public boolean IsPriroVanAuthentication()
	{
		boolean priroVanAuthentication = false;
		// True for the PriroVan or Mixed types, compared by their underlying value__.
		if (this.get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.PriroVan.value__ || this.get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.Mixed.value__)
		{
			priroVanAuthentication = true;
		}
		else
		{
			priroVanAuthentication = false;
		}
		return priroVanAuthentication;
	}
	
	@Override
	public void OnInit(EventArgs e)
	{
		// Handlers are wired before super.OnInit so the Load handler exists before the page's load
		// event fires.
		this.InitializeComponent();
		super.OnInit(e);
	}
	
	/**
	 * Subclasses that override this must call super, as CLogin does, or Page_Load is never bound.
	 */
	public void InitializeComponent()
	{
		CLoginBase loginBase = this;
		this.get_Page().add_Load(new eventHandler(loginBase, MethodInfo.GetMethodInfo(loginBase, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}
	
}
