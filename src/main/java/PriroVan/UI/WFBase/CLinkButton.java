package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlTextWriter;

/**
 * CLinkButton   class inherits from LinkButton class.
 * Purpose CLinkButton:  class renders a link button with its text localized by the resource manager.
 * 
 */
public class CLinkButton   extends system.Web.UI.WebControls.LinkButton
{
	 public static final String AN_iNET = "prirovan.ui";
	
    @Override
    public void Render(HtmlTextWriter output)
    {
        // The text is overwritten by its translation, when one is found, on every render.
        String sText = CResourceManager.get_RM().GetString(this.get_Text());
        if (sText != null && !sText.isEmpty()) this.set_Text(sText);
        super.Render(output);
    }	

}
