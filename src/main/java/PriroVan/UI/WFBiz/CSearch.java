/*
 * Fills the category picker control on the search page. The page loads application data for id 0
 * and hands it to the control with the current user, then adds the categories of each application
 * row.
 */
package PriroVan.UI.WFBiz;

import PriroVan.UI.WFBiz.WorkPortal.CSelectCategoryItem;

import system.Convert;
import system.Data.DataSet;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class CSearch extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	public void Page_Load(Object sender, EventArgs e)
	{
		CSelectCategoryItem categoryControl = null;
		DataSet dsApp = null;
		int i = 0;
		int idApp = 0;

		categoryControl = (CSelectCategoryItem)FindControl("selectCategoryControl");
		dsApp = get_oBLApplication().GetApplication_IBLApplication(0);
		categoryControl.setApplicationInfo(dsApp, this.get_oUser());

		// Each row of the first table supplies an idApplication, whose categories are fetched with
		// the true flag and passed to the control.
		for(i = 0; i < dsApp.get_Tables().get_Item(0).get_Rows().get_Count(); i++)
		{
			idApp = Convert.ToInt32(dsApp.get_Tables().get_Item(0).get_Rows().get_Item(i).get_Item("idApplication"));
			categoryControl.addCategoryInfo(get_oBLApplication().GetCategory_IBLApplication(idApp, true), this.get_oUser());
		}

	}

	public void InitializeComponent()
	{
			super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CSearch.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}

}
