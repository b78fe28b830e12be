package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

/**
 * CButtonColumn   class inherits from ButtonColumn class.
 * Purpose CButtonColumn:  class keeps the text given to the column and returns it localized by the resource manager.
 * 
 */
public class CButtonColumn   extends system.Web.UI.WebControls.ButtonColumn
{
	 public static final String AN_iNET = "prirovan.ui";
	
	public String sLocText;
	/**
	 * Returns the localized text of the stored key, not the value held by the base class.
	 */
	public String get_Text()
	{
		return CResourceManager.get_RM().GetString(sLocText);
	}
	@Override
	public void set_Text(String value)
	{
		// Keeps the raw key so the getter can translate it on every read.
		this.sLocText = value;
		super.set_Text(value);
	}
}
