package PriroVan.UI.WFBiz;

import PriroVan.Defs.UserNotFoundException;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CImageLink;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.Util.PasswordEncrypter;
import PriroVan.WFES.ExceptionManagement.WFE.MailerException;
import PriroVan.WFES.Messaging.CMailer;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.DateTime;
import system.EventArgs;
import system.IDisposable;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.Web.UI.HtmlControls.HtmlTableRow;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.ValidationSummary;
import system.eventHandler;
import system.string;

/**
 * Forgot-password page. When bSecretQuestionEnabled is set, the user first looks up the secret
 * question and then recovers; otherwise recovery is offered directly.
 */
public class CForgotPassword extends CLoginBase {
	public static final String AN_iNET = "prirovan.ui";
	public CLabel lblTitle;
	public CLabel lblUsername;
	public TextBox txtUsername;
	public CLabel lblDomain;
	public DropDownList cbDomains;
	public CLabel lblSecretQuestion;
	public TextBox txtSecretQuestion;
	public CLabel lblSecretAnswer;
	public TextBox txtSecretAnswer;
	public CImageLink lnkBackToLogin;
	public CButton btnRecoverPassword;
	public CButton btnLookupSecretQuestion;
	public HtmlTableRow trSecretQuestionField;
	public HtmlTableRow trSecretAnswerField;
	public RequiredFieldValidator secretAnswerValidator;
	public ValidationSummary forgotPasswordValidationSummary;
	public RequiredFieldValidator usernameValidator;
	
	@Override
	public void InitializeComponent() {
		super.InitializeComponent();
		
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CForgotPassword.class, "CForgotPassword_Load", new Class[] { Object.class, EventArgs.class })));
		btnRecoverPassword.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CForgotPassword.class, "btnRecoverPassword_Click", new Class[] { Object.class, EventArgs.class })));
		btnLookupSecretQuestion.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CForgotPassword.class, "btnLookupSecretQuestion_Click", new Class[] { Object.class, EventArgs.class })));
	}

	/**
	 * Forgot password screen load event
	 */	
	public void CForgotPassword_Load(Object sender, EventArgs e) {
		// Error messages are set on every load, including postbacks, so they are assigned before
		// the postback return below.
		CResourceManager rm = CResourceManager.get_RM();
		usernameValidator.set_ErrorMessage(rm.GetString("CLogin_ValidationError"));
		secretAnswerValidator.set_ErrorMessage(rm.GetString("CLogin_RequiredSecretAnswerQuestion"));
		
		// On postback the controls keep their state, so the rows and buttons shown by
		// LookupSecretQuestion are not reset here.
		if (super.get_IsPostBack()) {
			return;
		}
		
		// Loads the domains on the drop down list
		FillDomains();
		
		 // Always hide the secret question row and the answer row unless the current authentication mode supports secret questions		
		trSecretAnswerField.set_Visible(false);
		trSecretQuestionField.set_Visible(false);
		
		// Exactly one of the two buttons is visible at a time.
		if (bSecretQuestionEnabled) {
			btnLookupSecretQuestion.set_Visible(true);
			btnRecoverPassword.set_Visible(false);
		} else {
			btnRecoverPassword.set_Visible(true);
			btnLookupSecretQuestion.set_Visible(false);
		}
	}
	
	/**
	 * Recover password button click event, executes the recover password action
	 */
	public void btnRecoverPassword_Click(Object sender, EventArgs e) {
		RecoverPassword();
	}
	
	/**
	 * Lookup secret question button click event
	 */
	public void btnLookupSecretQuestion_Click(Object sender, EventArgs e) {
		LookupSecretQuestion();
	}
	
	/**
	 * If the security mode is set to "Secret Question", this function will retrieve and 
	 * display the corresponding secret question in the web form
	 */	
	public void LookupSecretQuestion() 
	{
		UserNotFoundException err = null;

		String userName = txtUsername.get_Text();
		// The first list entry is the blank item added by FillDomains, and it is passed on as the
		// domain if the user picks nothing.
		String domain = cbDomains.get_SelectedItem().get_Text();

		try 
		{
			// Obtain the user
			WFUserFacade wFUserFacade = BaasServiceLocator.getInstance().getWFUserFacade();
			WFUser oUser = null;
	
			oUser = wFUserFacade.findBy(domain, userName);
	
			// Check whether user was found or not
			if (oUser == null) {
				//user not found
				throw new UserNotFoundException(domain, userName);
	        }

			// Decrypt the secret question
			PasswordEncrypter pe = new PasswordEncrypter();
	
			String secretQuestionEncrypted = oUser.getUserAuth().getSecretQuestion();
			// With no stored question, the rows stay hidden and the lookup button stays visible,
			// so recovery cannot be reached for this user.
			if (secretQuestionEncrypted == null) {
				// No secret question found, show message
				CResourceManager rm = CResourceManager.get_RM();
				String errMsg = rm.GetString("CAuthenticManager_NoSecretQuestion");
				ShowErrorMessage(errMsg);
			} else {
				String secretQuestion = pe.decrypt(secretQuestionEncrypted);
				//Set the secret question
				txtSecretQuestion.set_Text(secretQuestion);
				txtSecretQuestion.set_Enabled(true);
				txtSecretAnswer.set_Enabled(true);
							
				//Provide a text box to answer the question
				btnRecoverPassword.set_Visible(true);
				btnLookupSecretQuestion.set_Visible(false);
				trSecretAnswerField.set_Visible(true);
				trSecretQuestionField.set_Visible(true);
			}
		} 
		catch (UserNotFoundException e) { err =e; super.ShowErrorMessage(GetAuthenticationErrorMessage(err)); }
		
	}

	/**
	 * Recover password action
	 */
	public void RecoverPassword()
	 {
		MailerException err = null;
		// Get data from the form
		String userName = txtUsername.get_Text();
		String domain = cbDomains.get_SelectedItem().get_Text();
		String secretAnswer = txtSecretAnswer.get_Text();

		try {
				// Obtain the user
				WFUserFacade wFUserFacade = BaasServiceLocator.getInstance().getWFUserFacade();
				WFUser oUser = null;
		
				oUser = wFUserFacade.findBy(domain, userName);
		
				// Check whether user was found or not
				if (oUser == null) {
					//user not found
					throw new UserNotFoundException(domain, userName);
		        }

				// The answer is checked only in secret-question mode; otherwise the reminder mail
				// is sent for any user that is found.
				if (bSecretQuestionEnabled) {
	
					// Decrypt the secret question
					PasswordEncrypter pe = new PasswordEncrypter();
	
					// Verify secret question
					String secretAnswerEncrypted = oUser.getUserAuth().getSecretAnswer();
					String securityAnswerExpected = pe.decrypt(secretAnswerEncrypted);
					// This is an exact, case-sensitive comparison with the decrypted stored
					// answer.
					if (!secretAnswer.equals(securityAnswerExpected)) {
						CResourceManager rm = CResourceManager.get_RM();
						String errMsg = rm.GetString("CForgotPassword_InvalidAnswer");
						super.ShowErrorMessage(errMsg);
	
						// Returning here means no mail is sent after a wrong answer.
						return;
					}
				}
	
				// Send notification mail containing the username and the password of the user.
				// Get the email options
				String subject = Objectpeer.ToString(get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication()
						.get_Item("PasswordReminderNotificationSubject"));
	
				String body = Objectpeer.ToString(get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication()
						.get_Item("PasswordReminderNotificationBody"));
	
				// Replace the tokens
				subject = ReplaceTokens(subject, oUser);
				body = ReplaceTokens(body, oUser);
				
				// The success message below is shown only if sendEmail returns normally; a
				// MailerException skips it.
				CMailer.sendEmail(oUser.getContactEmail(), subject, body);

				CResourceManager rm = CResourceManager.get_RM();
				String msg = string.Format(
						rm.GetString("CForgotPassword_ReminderSuccessfully"),
						oUser.getContactEmail());
				// show message 
				super.ShowMessage(msg);
				return;				
		}
		catch  (MailerException e) { err = e; system.Run.run(err);super.ShowErrorMessage(CResourceManager.get_RM().GetString("CForgotPassword_ErrorSendingMail")); }		
		catch (UserNotFoundException e) { super.ShowErrorMessage(GetAuthenticationErrorMessage(e)); }

	}

	/**
	 * Fills the domain dropdown list
	 */	
	public void FillDomains() {
		arrayList alDomains = null;
		String domain = "";
		IEnumerator ieDomain = null;

		alDomains = get_oUserManager().getAvailableDomains_IUserManager();

		// A blank first entry means no domain is preselected.
		cbDomains.get_Items().Add("");

		ieDomain = alDomains.GetEnumerator();
		try {
			while (ieDomain.MoveNext_IEnumerator()) 
			{
				domain = (String) ieDomain.get_Current_IEnumerator();
				cbDomains.get_Items().Add(domain);
			}
		} finally {
			// The enumerator is disposed when it supports IDisposable, even if the loop throws.
			IDisposable disp = ieDomain instanceof IDisposable ? (IDisposable) ieDomain : null;
			if (disp != null) 
				disp.Dispose_IDisposable();
		}

	}

	// Replaces the tokens of the notification text with the data of the user
	private String ReplaceTokens(String sString, WFUser oUser)
	{
		
		String usernameAndDomain = null;
		system.Text.StringBuilder sbString = null;

		DateTime date = new DateTime();
		DateTime time = new DateTime();

		sbString = new system.Text.StringBuilder(sString);
		
		// Replace changes every occurrence of a token; tokens absent from the text leave it
		// unchanged.
		sbString.Replace("<username>", oUser.getUserName());	
		sbString.Replace("<domain>", oUser.getDomain());
	
	
		if (string.get_Length(oUser.getDomain()) <= 0) {
			usernameAndDomain = oUser.getUserName();
		} else {
			usernameAndDomain =
				string.Concat(oUser.getDomain(), "\\", oUser.getUserName());
		}

		sbString.Replace("<usernameAndDomain>", usernameAndDomain);
	
		sbString.Replace("<fullName>", oUser.getFullName());

		// Decrypt the password
		PasswordEncrypter pe = new PasswordEncrypter();
		
		sbString.Replace("<password>", 
				pe.decrypt(oUser.getUserAuth().getPassword()));

		// Date and time are read from two separate Now calls.
		date = (DateTime) DateTime.get_Now().MemberwiseClone();
		sbString.Replace("<date>", date.ToShortDateString());
		
		time = (DateTime) DateTime.get_Now().MemberwiseClone();
		sbString.Replace("<time>", time.ToShortTimeString());
	
		return sbString.ToString();
	}

}
