/*
 * Builds the case-search page. On load it fills the category selector with every application and
 * its categories, and joins their ids into a comma-separated string. On request it renders an
 * organization dropdown when more than one organization exists. OnInit must run first, because it
 * hooks Page_Load to the Load event; until then SpanHeader, the selector and strIdAppAuth stay
 * untouched.
 */
package RenneRa.App.Admin;

import PriroVan.Defs.Organization.COrganizationVO;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CSite;
import PriroVan.UI.WFBiz.WorkPortal.CSelectCategoryItem;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataSet;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.eventHandler;
import system.string;

/**
 * This class is for the search interface in the case monitor jsp.
 */
public class CaseSearch extends CSite {
	
	public static final String AN_iNET = "rennera";
	
	public void Page_Load(Object sender, EventArgs e) {
		CSelectCategoryItem categoryControl = null;
		DataSet dsApp = null;
		int i = 0;
		int idApp = 0;
		SpanHeader.set_InnerHtml(super.GetHeader());
		categoryControl = (CSelectCategoryItem) this.FindControl("selectCategoryControl");
		// Application id 0 asks for all applications. Each row's idApplication is appended to
		// strIdAppB and is also used to load that application's categories and processes into the
		// selector.
		dsApp = get_oBLApplication().GetApplication_IBLApplication(0); //Get all applications
		categoryControl.setApplicationInfo(dsApp, get_oUser());
		for (i = 0; i < dsApp.get_Tables().get_Item(0).get_Rows().get_Count(); i++) {
			idApp = Convert.ToInt32(dsApp.get_Tables().get_Item(0).get_Rows().get_Item(i).get_Item("idApplication"));
			strIdAppB.AppendFormat(",{0}", new Int32(idApp));
			categoryControl.addCategoryInfo(get_oBLApplication().GetCategory_IBLApplication(idApp, true), get_oUser()); //Include categories and process
		}
		// Every id is appended with a leading comma, so only the first character has to be
		// dropped: ids 3 and 7 give ",3,7" and then "3,7". With no applications the builder stays
		// empty, IndexOf returns -1 and strIdAppAuth becomes an empty string.
		if (string.IndexOf(strIdAppB.ToString(),",") == 0) {
			strIdAppB.Remove(0,1);
		}
		strIdAppAuth = strIdAppB.ToString();
	}
	
	public HtmlGenericControl SpanHeader;
	public system.Text.StringBuilder strIdAppB = new system.Text.StringBuilder();
	public String strIdAppAuth;
	
	/**
	  This method is for fill the organization filter in the html document
	 
	 @return The organization filter
	 */
	public String GetOrganizationFilter() {
		system.Text.StringBuilder sbFilter = null;
		arrayList alOrganizations = null;
		COrganizationVO org = null;
		sbFilter = new system.Text.StringBuilder();
		// Returns an empty string when there is a single organization. Otherwise it emits one
		// option per organization, with the id as value and the name as text, under
		// I_ORGANIZATION, the same field name ListaItemsAdmin.Page_Load reads.
		if (get_oOrganizationManager().isMultiOrganization_IOrganizationManager()) {
			sbFilter.Append("<tr><td colspan=3>");
			sbFilter.Append("<table border=0 width=\"75%\">");
			sbFilter.AppendFormat("<tr><td width=40%><b>{0} :</b></td><td width='60%'>", CResourceManager.get_RM().GetString("Organization"));
			sbFilter.Append("<SELECT name=\"I_ORGANIZATION\" >");
			alOrganizations = get_oOrganizationManager().getOrganizations_IOrganizationManager();
			IEnumerator enumerator = alOrganizations.GetEnumerator();
			try {
				while (enumerator.MoveNext_IEnumerator()) {
					org = (COrganizationVO) enumerator.get_Current_IEnumerator();
					sbFilter.AppendFormat("<option value=\"{0}\">{1}</option>", new Int32(org.get_Id()), org.get_Name());
				}
			} finally {
				// Disposes the enumerator only when it supports disposal, and also when building
				// an option throws.
				if (enumerator instanceof IDisposable) {
					((IDisposable) enumerator).Dispose_IDisposable();
				}
			}
			sbFilter.Append("</SELECT>");
			sbFilter.Append("</td></tr></table>");
			sbFilter.Append("</td></tr>");
		}
		return sbFilter.ToString();
	}
	
	@Override
	public void OnInit(EventArgs e) {
		InitializeComponent();
		super.OnInit(e);
	}
	
	/**
	 * Page_Load is found at runtime by its name and parameter types, so renaming it or changing
	 * its signature breaks this lookup.
	 */
	public void InitializeComponent() {
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CaseSearch.class, "Page_Load", new Class[]{ Object.class, EventArgs.class})));
	}
}
