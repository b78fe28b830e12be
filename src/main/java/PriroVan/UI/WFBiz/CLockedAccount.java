package PriroVan.UI.WFBiz;

import PriroVan.Defs.UserAuthenticationException;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CImageLink;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.WFES.ExceptionManagement.WFE.MailerException;
import PriroVan.WFES.Messaging.CMailer;
import PriroVan.bpm.baas.AuthenticationFacadeLocal;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DateTime;
import system.EventArgs;
import system.IDisposable;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.ValidationSummary;
import system.eventHandler;
import system.string;

/**
 * Page where a user whose account is locked asks for it to be unlocked.
 */
public class CLockedAccount extends CLoginBase
{
	// Namespace
	public static final String AN_iNET = "prirovan.ui";

    public CLabel lblTitle;
    public CLabel lblUsername;
    public TextBox txtUsername;
    public CLabel lblDomain;
    public DropDownList cbDomains;
    public CLabel lblPassword;
    public TextBox txtPassword;
    public CLabel lblObservation;
    public TextBox txtObservation;
    public CImageLink lnkBackToLogin;
    public CButton btnUnlockAccount;
    public RequiredFieldValidator usernameValidator;
    public RequiredFieldValidator observationValidator;
    public ValidationSummary lockedAccountValidationSummary;

	//--------------------------------------------------------------------------------
	// Web Form Designer generated code 
	//--------------------------------------------------------------------------------
	/** 
	The InitializeComponent Method gives support for the Designer
	No additional changes can be made with a code editor.
	 * */
	@Override
	public void InitializeComponent()
	{

	//Inicio Override WEB Form / Designer
		super.InitializeComponent();
		this.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CLockedAccount.class,"CLockedAccount_Load", new Class[]{Object.class, EventArgs.class})));
		this.btnUnlockAccount.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CLockedAccount.class,"btnUnlockAccount_Click", new Class[]{Object.class, EventArgs.class})));

	//Fin Override WEB Form / Designer
	}
	//InitializeComponent

	/** 
	 * 
	 * @param sender Object sender
	 * @param e EventArgs e
	 * */
	public void CLockedAccount_Load(Object sender, EventArgs e)
	{
		//Asignar literales
		this.usernameValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("CLogin_ValidationError"));
		// Messages are set on every load, postbacks included, so the validators always have text.
		this.observationValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("CLogin_RequiredObservation"));
		
		//Puntos de entrada:
		if (this.get_IsPostBack())
		{
			// On a postback the domain list comes back with the page, so filling it again would
			// duplicate its entries.
			return;
		}

		this.FillDomains();
	}
	
	/** 
	 * 
	 * @param sender Object sender
	 * @param e EventArgs e
	 */
	public void btnUnlockAccount_Click(Object sender, EventArgs e)
	{
		//Envío los datos para desbloquear cuenta
		this.SendUnlockAcccountRequest();
	}
	
	/** 
	 * Sends the request to unlock the account and notifies the administrator when configured
	 * 
	 * @return System.Void
	 */
	public void SendUnlockAcccountRequest()
	{
		String strUsuario = "";
		String strDominio = "";
		String strPassword = "";
		String strObservacion = "";
		String strInformMsg = "";
		UserAuthenticationException eService = null;

		//..............................................

		//Obtengo nombre de usuario y password
		strUsuario = this.txtUsername.get_Text();
		// Needs a selected item; FillDomains puts an empty entry first so a first load always has
		// one.
		strDominio = this.cbDomains.get_SelectedItem().get_Text();
		strPassword = this.txtPassword.get_Text();
		strObservacion = this.txtObservation.get_Text();

		try
		{
			//Envío de solicitud para desbloquear cuenta
			this.get_oBLAuthentication().SendUnlockAccountRequest_IBLAuthentication(strDominio, strUsuario, strPassword,strObservacion);
			// The success message is shown before the notification mail, so a mail failure
			// afterwards still leaves the request sent.
			strInformMsg = CResourceManager.get_RM().GetString("CLogin_UnlockAccountSuccesfully");
			this.ShowMessage(strInformMsg);

			//Si los parámetros indican que se debe enviar un notificación de nueva solicitud de desbloqueo de cuenta
			if (Convert.ToBoolean(this.get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("SendMailOnUserRequest")))
			{
				//Mando notificación
				this.sendMailToAdmon(strDominio, strUsuario, strObservacion);
			}
		}
		catch (UserAuthenticationException eUserAuth)
		{
			eService = eUserAuth;
			this.ShowErrorMessage(this.GetAuthenticationErrorMessage(eService));
		}
	}

	/** 
	 * Send a mail to administrator when is sent a request to unlock account
	 * 
	 * @param strLoginDomain String strLoginDomain
	 * @param strLoginUserName String strLoginUserName
	 * @param sObservation String sObservation
	 * 
	 * @return System.Void
	 */
	public void sendMailToAdmon(String strLoginDomain, String strLoginUserName, String sObservation)
	{
		WFUser oUser = null;
		String sSubject = "";
		String sBody = "";
		String sEmail = "";
		String sError = "";
		String sChangeSuccesfullyButMailError = "";
		MailerException metodoServicioEx = null;

		WFUserFacade oUserFacade;

		oUserFacade = BaasServiceLocator.getInstance().getWFUserFacade();

		// oUser is used below without a null check, so the replaceTokens calls need a user to
		// exist for this domain and name.
		oUser = oUserFacade.findBy(strLoginDomain, strLoginUserName);

		sSubject = this.replaceTokens(Objectpeer.ToString(CResourceManager.get_RM().GetString("UnlockRequestNotificationSubject")), oUser, sObservation);
		sBody = this.replaceTokens(Objectpeer.ToString(CResourceManager.get_RM().GetString("UnlockRequestNotificationBody")), oUser, sObservation);
		AuthenticationFacadeLocal oAuthFacade;

		oAuthFacade = BaasServiceLocator.getInstance().getAuthenticationFacadeLocal();

		sEmail = oAuthFacade.getAuthenticationDBOption("UserAdminMail");

		try
		{
			CMailer.sendEmail(sEmail, sSubject, sBody);
		}
		catch (MailerException mailerEx)
		{
			metodoServicioEx = mailerEx;
			sError = metodoServicioEx.get_Message();
			// The request was already sent, so a mail failure only shows a message and is not
			// thrown on.
			sChangeSuccesfullyButMailError = string.Format(CResourceManager.get_RM().GetString("CAuthenticManager_RequestSentButCantSendMail"), sError);
			this.ShowErrorMessage(sChangeSuccesfullyButMailError);
		}
	}

	/** 
	 * Fill the combo with the available domains
	 * 
	 * @return System.Void
	 */
	public void FillDomains()
	{
		arrayList alDomains = null;
		String strDomain = "";
		IEnumerator oDomainsEnum = null;
		IDisposable disposableToDispose;

		//OBTENGO DOMINIOS DISPONIBLES
		alDomains = this.get_oUserManager().getAvailableDomains_IUserManager();

		//AGREGO VALOR VACIO AL INICIO
		this.cbDomains.get_Items().Add("");

		//RELLENO EL COMBO CON ELEMENTOS
		oDomainsEnum = alDomains.GetEnumerator();
		// Disposes the enumerator only when it supports IDisposable.
		disposableToDispose = (oDomainsEnum instanceof IDisposable) ? (IDisposable)oDomainsEnum : null;
		try
		{
			while (oDomainsEnum.MoveNext_IEnumerator())
			{
				strDomain = (String) oDomainsEnum.get_Current_IEnumerator();
				this.cbDomains.get_Items().Add(strDomain);
			}
		}
		finally
		{
			if (disposableToDispose != null)
			{
				disposableToDispose.Dispose_IDisposable();
			}
		}
	}

	/** 
	 * method to change tags in template email 
	 * 
	 * @param sString String sString
	 * @param oUser WFUser oUser
	 * @param sObservation String sObservation
	 * 
	 * @return System.String
	 */
	private String replaceTokens(String sString, WFUser oUser, String sObservation)
	{
		String sUsernameAndDomain = null;
		system.Text.StringBuilder sbString = null;
 		DateTime oDate = new  DateTime();
		DateTime oTime = new  DateTime();

		sbString = new system.Text.StringBuilder(sString);

		//TOKEN usernameAndDomain
		if (string.get_Length(oUser.getDomain()) <= 0)
			sUsernameAndDomain = oUser.getUserName();
		else
			sUsernameAndDomain = string.Concat(oUser.getDomain(), "\\", oUser.getUserName());

		// Must come before "(username)" and "(domain)" so those shorter tokens don't rewrite parts
		// of this one.
		sbString.Replace("(usernameAndDomain)", sUsernameAndDomain);

		//TOKEN username
		sbString.Replace("(username)", oUser.getUserName());

		//TOKEN domain
		sbString.Replace("(domain)", oUser.getDomain());

		//TOKEN fullname
		sbString.Replace("(fullname)", oUser.getFullName());

		//TOKEN observation
		sbString.Replace("(observation)", sObservation);

		//TOKEN date
		oDate = (DateTime)(DateTime.get_Now().MemberwiseClone());
		// Date and time come from two separate reads of the clock.
		sbString.Replace("(date)", oDate.ToShortDateString());

		//TOKEN time
		oTime = (DateTime)(DateTime.get_Now().MemberwiseClone());
		sbString.Replace("(time)", oTime.ToShortTimeString());

		return sbString.ToString();
	}
}
