/*
 * Renders an input button whose value is looked up as a resource key, given fixed CSS classes and
 * wrapped in CHTML's button begin and end markup.
 */
package PriroVan.UI.WFBase;

import PriroVan.Render.Util.CHTML;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlControls.HtmlInputButton;
import system.Web.UI.HtmlTextWriter;

public class CWPHtmlInputButton extends HtmlInputButton
{
	public static final String AN_iNET = "prirovan.ui";

	public CWPHtmlInputButton()
	{
		
	}
	
	@Override
	public void Render(HtmlTextWriter writer)
	{
		set_Value(CResourceManager.get_RM().GetString(get_Value()));
		super.get_Attributes().Add("class", "WPButtonI BAMnColor");
		writer.Write(CHTML.WPButtonBeginCode(false, false));
		super.Render(writer);			
		writer.Write(CHTML.WPButtonEndCode());
	}
}
