package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.WebControls.RadioButton;

/// <summary>
/// Control para radio buttons
/// </summary>
public  class CRadioButton extends RadioButton
{
	public static final String AN_iNET = "prirovan.ui";


	/// <summary>
	/// Render radio button
	/// </summary>
@Override
public void Render(HtmlTextWriter writer)
{
	// Text is treated as a resource key. When the lookup yields null or an empty string, the
	// original text is kept.
	String sText = CResourceManager.get_RM().GetString(get_Text());
	if (sText != null && !sText.isEmpty()) set_Text(sText);

	super.Render(writer);
}}
