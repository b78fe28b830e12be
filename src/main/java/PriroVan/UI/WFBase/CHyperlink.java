package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlTextWriter;

/**
 * CHyperlink   class inherits from HyperLink class of microsoft.net.
 * Purpose CHyperlink:  class generates an CHyperlink   tag.
 */
public class CHyperlink   extends system.Web.UI.WebControls.HyperLink
{
	public static final String AN_iNET = "prirovan.ui";
	
    @Override
    public void Render(HtmlTextWriter output)
    {
        // The translated text, when one is found, replaces the original each render.
        String sText = CResourceManager.get_RM().GetString(this.get_Text());
        if (sText != null && !sText.isEmpty()) this.set_Text(sText);
        super.Render(output);
    }
}
