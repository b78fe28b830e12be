package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlTextWriter;

/**
 * CHtmlInputButton   class inherits from HtmlInputButton class.
 * Purpose CHtmlInputButton:  class renders an input button with its value localized by the resource manager.
 * 
 */
public class CHtmlInputButton   extends system.Web.UI.HtmlControls.HtmlInputButton
{
	 public static final String AN_iNET = "prirovan.ui";
	 
    @Override
    public void Render(HtmlTextWriter output)
    {
        // The value is replaced by its translation, so the control keeps the translated text after
        // rendering.
        this.set_Value(CResourceManager.get_RM().GetString(this.get_Value()));
        super.Render(output);
    }
}
