/*
 * Emails a user's password. The first load has no h_btnSend value of SendMail. It fills the To,
 * Subject and Body boxes from the user's contact email and the notification templates in the
 * authentication options, with tokens replaced. While doing so it keeps the stored encrypted
 * password in view state. A later post carrying SendMail reads the three boxes, decrypts the
 * password from view state into the body, sends the mail and writes a script that closes the
 * window. Sending therefore depends on ReplaceTokens having run on an earlier request.
 */
package PriroVan.UI.WFBiz;

import PriroVan.BL.CBLAuthentication;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.Organization.CUserManager;
import PriroVan.Organization.IUserManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.PasswordEncrypter;
import PriroVan.WFES.Messaging.CMailer;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import system.DateTime;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.string;

public class CSendPasswordToUser extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	public TextBox txtTo;
	public TextBox txtSubject;
	public TextBox txtBody;

	/**
	 * Creates the user manager on first access and reuses it afterwards.
	 */
	@Override
	public IUserManager get_oUserManager()
	{
		if(this.m_oUserManager == null)
		{
			this.m_oUserManager = new CUserManager();
		}
		return this.m_oUserManager;
	}

	public void Page_Load(Object sender, EventArgs e)
    {
        int iIdUser = 0;
        String sSendMail = get_A().ReadQFString("h_btnSend");
        // Any value other than SendMail, including a missing one, takes the prefill path for the
        // user given by idUser.
        if (!string.Equals(sSendMail, "SendMail"))
        {
            iIdUser = get_A().ReadQFInt("idUser", 0);
            WFUser wfUser;
            WFUserFacade wFUserFacade = BaasServiceLocator.getInstance().getWFUserFacade();
            wfUser = wFUserFacade.find(iIdUser);
            IBLAuthentication oBLAuthentication = new CBLAuthentication();

            @SuppressWarnings("unchecked")
            Map<String, Object> authProperties = (Map<String, Object>)BAPropertyUtils.net2java(oBLAuthentication.GetAuthenticationOptions_IBLAuthentication());
            String sSubject = (String)authProperties.get("SentPasswordNotificationSubject");
            String sBody = (String)authProperties.get("SentPasswordNotificationBody");

            txtTo.set_Text(wfUser.getContactEmail());
            txtSubject.set_Text(ReplaceTokens(sSubject, wfUser));
            txtBody.set_Text(ReplaceTokens(sBody, wfUser));
        }
        else
        {
        		// The boxes hold whatever was posted back, so the mail is built from the possibly
        		// edited text.
        		this.SendMailWithPassword(txtTo.get_Text(), txtSubject.get_Text(), txtBody.get_Text());
            super.get_Response_CSite().Write_IHttpResponse("<script language=\"javascript\">");
            super.get_Response_CSite().Write_IHttpResponse("window.close();");
            super.get_Response_CSite().Write_IHttpResponse("</script>");
        }
    }


    /**
     * Example: domain CORP and user jdoe make usernameAndDomain CORP\jdoe, while an empty domain
     * makes it just jdoe. The date uses the user UI locale's short format, and the time uses
     * DateTime's short time string.
     */
    public String ReplaceTokens(String sString, WFUser oUser)
    {

        String usernameAndDomain = null;
        system.Text.StringBuilder sbString = new system.Text.StringBuilder(sString);
        sbString.Replace("<username>", oUser.getUserName());
        sbString.Replace("<domain>", oUser.getDomain());
        if (string.get_Length(oUser.getDomain()) <= 0) {
        	usernameAndDomain = oUser.getUserName();
        } else {
        		usernameAndDomain = string.Concat(oUser.getDomain() , "\\" , oUser.getUserName());
        }
        sbString.Replace("<usernameAndDomain>", usernameAndDomain);
        sbString.Replace("<fullName>", oUser.getFullName());

        // Get the stored (encrypted) password
        String password = oUser.getUserAuth().getPassword();
        // Saved here for SendMailWithPassword on the later post; it runs once for the subject and
        // again for the body.
        this.get_ViewState().Add("UserPassword", password);

        // Get localized date and time now
        Locale renderLocale = LocaleCache.getUserUILocale();
        DateTime now = (DateTime) DateTime.get_Now().MemberwiseClone();

        String formatted = DateFormat.getShortDate(renderLocale, (Date)BAPropertyUtils.net2java(now));
        sbString.Replace("<date>", formatted);
        sbString.Replace("<time>", now.ToShortTimeString());

        return sbString.ToString();
    }

    /**
     * Only the body's <password> token is filled here. The view-state entry is removed before the
     * mail is sent.
     */
    public void SendMailWithPassword(String sTo, String sSubject, String sBody)
    {
        PasswordEncrypter encrypter = new PasswordEncrypter();
        String password = encrypter.decrypt((String)this.get_ViewState().get_Item("UserPassword"));
        sBody = sBody.replace("<password>", password);
        this.get_ViewState().Remove("UserPassword");
        CMailer.sendEmail(sTo, sSubject, sBody);
    }

	@Override
	public void OnInit(EventArgs e)
	{
			InitializeComponent();
			super.OnInit(e);
	}

	public void InitializeComponent()
	{
			super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CSendPasswordToUser.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}

}
