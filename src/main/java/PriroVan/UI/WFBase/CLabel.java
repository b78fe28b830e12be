package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlTextWriter;

/**
 * CLabel   class inherits from Label class of microsoft.net.
 * Purpose CLabel:  class generates an CLabel   tag.
 */
public class CLabel   extends system.Web.UI.WebControls.Label
{
	 public static final String AN_iNET = "prirovan.ui";

    @Override
    public void Render(HtmlTextWriter output)
    {
        String sText = CResourceManager.get_RM().GetString(this.get_Text());
        // Keeps the original text when no translation exists, unlike the other controls, which
        // overwrite it unconditionally.
        if(sText!=null&&!sText.isEmpty()) this.set_Text(sText);
        super.Render(output);
    }
}
