package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlTextWriter;

/**
 * CHtmlAnchor   class inherits from HtmlAnchor class of Microsoft.net.
 * Purpose CHtmlAnchor:  class generates a CHtmlAnchor   tag.
 * 
 */
public class CHtmlAnchor   extends system.Web.UI.HtmlControls.HtmlAnchor
{
	 public static final String AN_iNET = "prirovan.ui";
	
    
    public CHtmlAnchor() 
    {
    }

    
    /** 
     * The Render method localizes the inner html and the HRef through the resource manager every time the anchor is rendered.
     */
     @Override
     public void Render(HtmlTextWriter output)
    {
        // Both values are overwritten with their translations, so the inner html and link change
        // permanently after the first render.
        this.set_InnerHtml(CResourceManager.get_RM().GetString(this.get_InnerHtml()));
        // The link target also goes through the resource manager, which allows a different URL per
        // language.
        super.set_HRef(CResourceManager.get_RM().GetString(super.get_HRef()));
        super.Render(output);
    }
}
