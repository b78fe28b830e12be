package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.ImageClickEventArgs;
import system.string;

/**
 * CImageLink   class inherits from ImageButton class of microsoft.net.
 * Purpose CImageLink:  class generates an CImageLink   tag.(this is a control of type image button).
 *     The CImageLink  adds to the base class ImageButton, the url, which is the redirection url when there is a click in the button.
 */
public class CImageLink   extends system.Web.UI.WebControls.ImageButton
{
	 public static final String AN_iNET = "prirovan.ui";
	
    public String sAltText;
    public String sUrl;

    public String get_AlternateText()
    {
        // Translates the stored key on each read instead of returning the base class value.
        return CResourceManager.get_RM().GetString(sAltText);
    }
    @Override
    public void set_AlternateText(String value)
    {
        // Keeps the untranslated key for the getter.
        sAltText = value;
        super.set_AlternateText(value);
    }

    public String get_Url()
    {
        return sUrl;
    }

    public void set_Url(String value)
    {
        sUrl = value;
    }

    @Override
    public void OnClick(ImageClickEventArgs e)
    {
    	super.OnClick(e);
        // Redirects only for a non-empty URL other than "#", so "#" keeps the postback on the same
        // page.
        if (string.get_Length(this.get_Url()) > 0 && !string.Equals(this.get_Url(), "#"))
        {
        	// The base click handlers run first, then the redirect follows.
        	this.get_Page().get_Response().Redirect(sUrl);
        }
    }
    
}
