package PriroVan.UI.WFBase;

import PriroVan.Render.Util.CHTML;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.HtmlTextWriterAttribute;
import system.string;

/**
 * CButton   class inherits from Button class.
 * Purpose CButton:  class generates a button tag.  The behaviour of this button is that on top of the normal button
 * is draws, with the proper CSS classes, the inicio and final of a button, in order to make it look "the way we like"..
 * 
 */
public class CButton   extends system.Web.UI.WebControls.Button
{
	 public static final String AN_iNET = "prirovan.ui";
	
    public boolean floatLeft = false;

    ///<summyary>
    ///Default constructor
    ///</summyary>
    public CButton()
    {
    }

    ///<summyary>
    ///Constructor overload
    ///</summyary>
    public CButton(boolean bFloatLeft)
    {
        floatLeft = bFloatLeft;
    }

    /**
     * Renders beavior
     */
    @Override
    public void Render(HtmlTextWriter output)
    {
        // The translation is applied only when the resource manager returns a non-empty string;
        // otherwise the original text is kept.
        if (CResourceManager.get_RM().GetString(super.get_Text()) != null)
            if (string.get_Length(CResourceManager.get_RM().GetString(super.get_Text())) > 0)
                super.set_Text(CResourceManager.get_RM().GetString(super.get_Text()));

        // Added before the base render so the attribute lands on the button tag itself.
        output.AddAttribute(HtmlTextWriterAttribute.Class, "WPButtonI BAMnColor");
        // Begin and end markup wrap the button, so both writes must stay on either side of the
        // base render.
        output.Write(CHTML.WPButtonBeginCode(this.floatLeft, false));
        super.Render(output);
        output.Write(CHTML.WPButtonEndCode());
    }
    
}
