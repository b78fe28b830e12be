package PriroVan.UI.WFBiz;

import PriroVan.BL.CBLAuthentication;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.IBLAuthentication;

import system.DateTime;
import system.EventArgs;
import system.Web.HttpCookie;
import system.Web.UI.Page;

/**
 * Log-off page: drops the password cookie, ends the session unless the authentication type is 5,
 * and goes back to the start page.
 */
public class CLogOff extends Page
{
	// Namespace
	public static final String AN_iNET = "prirovan.ui";

	// Properties
    public IBLAuthentication m_oBLAuthentication;

    public IBLAuthentication get_oBLAuthentication()
    {
            if(m_oBLAuthentication == null)
            {
                    m_oBLAuthentication = new CBLAuthentication();
            }
            return m_oBLAuthentication;
    }

    @Override
    public void OnLoad(EventArgs e)
    {
        HttpCookie oPasswordCookie = null;
        DateTime oDate = new  DateTime();

        super.OnLoad(e);

        //Borro las Cookies:
        oPasswordCookie = new HttpCookie("password");
        oDate = (DateTime)(DateTime.get_Now().MemberwiseClone());
        // Dated 30 years back so the browser deletes the cookie at once.
        oPasswordCookie.set_Expires(oDate.AddYears(-30));
        super.get_Response().get_Cookies().Add(oPasswordCookie);

        // Keep the session for authentication type 5
        if (this.get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ != EAuthenticationType.IntegratedWindowsAuthentication.value__)
        {
                this.get_Session().Abandon();
        }

        //Redirijo la página al inicio:
        this.get_Response().Redirect("../../default.aspx");
        return;
    }
	// OnLoad

    //--------------------------------------------------------------------------------
    // Resource disposal
    //--------------------------------------------------------------------------------

    /**
     * Method called to perform application defined tasks with unmanaged resources associated, or reset unmanaged resources.
     * @return System.Void
     */
    @Override
    public void Dispose()
    {
            // Dropped so a later get_oBLAuthentication call would create a new instance.
            m_oBLAuthentication = null;

            super.Dispose();
    }
	// Dispose
}
