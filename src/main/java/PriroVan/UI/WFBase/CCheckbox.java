package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlTextWriter;

/**
 * CCheckbox  class inherits from CheckBox class of microsoft.net.
 * Purpose:CCheckbox class renders a checkbox html tag.
 */

public class CCheckbox   extends system.Web.UI.WebControls.CheckBox
{
	 public static final String AN_iNET = "prirovan.ui";
	
    
    public CCheckbox()
    {
    }

    @Override
    public void Render(HtmlTextWriter output)
    {
        // The text is replaced by its translation, when one is found, at each render, so the stored
        // text becomes the translated value afterwards.
        String translated = CResourceManager.get_RM().GetString(this.get_Text());
        if (translated != null && translated.length() > 0)
        {
            this.set_Text(translated);
        }
        super.Render(output);
    }    
   
    
}
