/*
 * Builds the HTML for a category picker. It produces a hidden application table "SCAPP", one
 * hidden table per application and per category with links that show other tables, and a script
 * that registers a search container for each table. Callers set the application DataSet,
 * optionally with a user, which limits applications to those the authorization facade returns.
 * They then add one category DataSet per application, optionally filtered by the user's Manage
 * permissions, and finally call GetCategoryContainers. renderItem records container names as a
 * side effect, so GetInitScript has to run after the render methods. Workflow-class ids that pass
 * the permission filter build up in strIdWfClassB across calls.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.BL.CBLAuthorization;
import PriroVan.BL.User.CUser;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Render.Util.CFormatUtil;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.ArrayList;
import java.util.Locale;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Text.StringBuilder;
import system.Web.HttpUtility;
import system.Web.UI.UserControl;
import system.string;

	public class CSelectCategoryItem  extends UserControl
        
	{
		public static final String AN_iNET = "prirovan.ui";
		public DataSet dsApplicationInfo;
		/**
		 * One category DataSet per application; GetAppDataTable finds the right one by the
		 * idApplication of the first row of its first table.
		 */
		public arrayList categoryInfo;
		/**
		 * Filled by renderItem with every non-workflow-class container it links to, then read by
		 * GetInitScript.
		 */
		public arrayList containerNames;
		public String strIdWfClassAuth;
		/**
		 * Comma-separated ids of permitted workflow classes, built up across every filtered
		 * addCategoryInfo call; strIdWfClassAuth is a snapshot of it taken after each call.
		 */
		public StringBuilder strIdWfClassB;
		
		
		//Variable definidas para realizar validaciones													
		public IBLAuthorization m_oBLAuthorization =null;
		/**
		 * Creates a CBLAuthorization on first use and returns the same instance afterwards.
		 */
		public IBLAuthorization get_oBLAuthorization() {
			if(this.m_oBLAuthorization == null)
			{
				this.m_oBLAuthorization = new CBLAuthorization();
			}
			return m_oBLAuthorization;
		}
		
		
    
		private Locale userLocale ; 
		private CUser m_oUser = null;
		
		/// <summary>
		/// Returns the user locale
		/// </summary>
		public Locale getUserLocale()
		{
    	
			return userLocale;
		}
    
		
		
		
		/**
		 * Starts with empty category and container lists; dsApplicationInfo must be set before any
		 * render method runs, since they read its first table.
		 */
		public CSelectCategoryItem(Locale ul)
		{
			// Set the user locale
			userLocale = ul;
			dsApplicationInfo = null;
			categoryInfo = new arrayList();
			containerNames = new arrayList();
			strIdWfClassB = new StringBuilder();
		}

		public void setApplicationInfo(DataSet dsApplicationInfo)
		{
			this.dsApplicationInfo = dsApplicationInfo;			
		}
		/// <summary>
		/// Establece Datos de la aplicacion y Filtro por usuario
		/// </summary>
		/// <param name="dsApplicationInfo"></param>
		/// <param name="oUser"></param>
		public void setApplicationInfo(DataSet dsApplicationInfo,CUser oUser)
		{
			this.dsApplicationInfo = dsApplicationInfo;
			this.m_oUser =oUser;
		}
		
		public void addCategoryInfo(DataSet dsCategoryInfo)
		{
			categoryInfo.Add(dsCategoryInfo);
		}
		
		public void addCategoryInfo(DataSet dsCategoryInfo,CUser oUser)
		{
			categoryInfo.Add(FilterWSClassForPermissionsUser(dsCategoryInfo,oUser));
		}
		/*Permite verificar si la categoria tiene permiso y agregarlo a la lista*/
		
		public DataSet FilterWSClassForPermissionsUser(DataSet dsCat,CUser oUser)
		{
			DataSet dsResult = null;
			DataTable dtResult = null;
			arrayList arrpermissions = null;
			int i = 0;
			dsResult = new DataSet();
			// The clone supplies the source columns, so ItemArray values copied from source rows
			// fit the result table.
			dtResult = dsCat.get_Tables().get_Item(0).Clone();
			arrpermissions = new arrayList();
			if(string.op_Equality_Boolean(this.get_Request().get_QueryString().get_Item("h_AdminDefaultAssign"),"1")) {arrpermissions = this.get_oBLAuthorization().GetWfClassAuthorizedItems_IBLAuthorization(oUser.get_Credential(), EAuthorizationPermissions.Manage, EAuthorizationObjectType.DefaultUser);
			}
			else
			{
				arrpermissions = this.get_oBLAuthorization().GetWfClassAuthorizedItems_IBLAuthorization(oUser.get_Credential(),EAuthorizationPermissions.Manage,EAuthorizationObjectType.Cases);
			}
			for(i = 0; i < dsCat.get_Tables().get_Item(0).get_Rows().get_Count(); i++)
			{
				/*Valida si la categoria es de tipo WFCLASS*/
				if(string.Equals(Objectpeer.ToString(dsCat.get_Tables().get_Item(0).get_Rows().get_Item(i).get_Item("iswfclass")), "1"))
				{
					//Verificamos si la lista de permisos contiene el id de la catergoria
					if(arrpermissions.Contains(new Int32(Convert.ToInt32(dsCat.get_Tables().get_Item(0).get_Rows().get_Item(i).get_Item("idCategory")))))
					{
						dtResult.get_Rows().Add(dsCat.get_Tables().get_Item(0).get_Rows().get_Item(i).get_ItemArray());
						// Each kept id is written with a leading comma. For example, ids 5 and 9
						// give ",5,9", which is trimmed to "5,9" below; a later call adding 12
						// then gives "5,9,12".
						strIdWfClassB.AppendFormat(",{0}", dsCat.get_Tables().get_Item(0).get_Rows().get_Item(i).get_Item("idCategory"));
					}
				}
				else
				{
					dtResult.get_Rows().Add(dsCat.get_Tables().get_Item(0).get_Rows().get_Item(i).get_ItemArray());
				}
			}
			// Only a leading comma is removed, which happens when the builder was empty before
			// this call.
			if(string.IndexOf(strIdWfClassB.ToString(), ",") == 0)
			{
				strIdWfClassB.Remove(0, 1);
			}
			strIdWfClassAuth = strIdWfClassB.ToString();
			dsResult.get_Tables().Add(dtResult);
			return dsResult;
		}
		/**
		 * Emits the client script include, a CreateSearchContainer call for "SCAPP", and one call
		 * per recorded container name in render order. The finally block disposes the enumerator
		 * if it supports disposal.
		 */
		public String GetInitScript()
		{
			StringBuilder script = null;
			String sId = "";
			IEnumerator enumerator = null;
			IDisposable disposable = null;
			script = new StringBuilder();
			script.Append("<script language=\"JavaScript\" src=\"../../js/WorkPortal/wpselectcategory.js\"></script>");
			script.Append("<script language=\"javascript\">\n");
			script.Append("CreateSearchContainer(\"SCAPP\");\n");
			enumerator = containerNames.GetEnumerator();
			try
			{
				while(enumerator.MoveNext_IEnumerator())
				{
					sId = (String)enumerator.get_Current_IEnumerator();
					script.Append(string.Concat("CreateSearchContainer(\"", sId, "\");\n"));
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if(disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			script.Append("</script>");
			return script.ToString();
		}
  
		public String GetCategoryContainers()
		{
			// Arguments are evaluated left to right, so both render methods fill containerNames
			// before GetInitScript reads it.
			return string.Concat(renderApplications(), renderCategories(), GetInitScript());
		}
  
		/**
		 * Returns the first table of the first category DataSet whose first row's idApplication,
		 * compared as a string, equals the given id; for example, 3 matches a row value of "3".
		 * Empty tables are skipped, and null is returned when nothing matches.
		 */
		public DataTable GetAppDataTable(int idApplication)
		{
			DataTable dtCategory = null;
			DataSet dsData = null;
			IEnumerator enumerator = null;
			IDisposable disposable = null;
			dtCategory = null;
			enumerator = categoryInfo.GetEnumerator();
			try
			{
				while(enumerator.MoveNext_IEnumerator())
				{
					dsData = (DataSet)enumerator.get_Current_IEnumerator();
					if(dsData.get_Tables().get_Item(0).get_Rows().get_Count() > 0)
					{
						if(string.op_Equality_Boolean(Objectpeer.ToString(dsData.get_Tables().get_Item(0).get_Rows().get_Item(0).get_Item("idApplication")), Int32.ToString(idApplication)))
						{
							dtCategory = dsData.get_Tables().get_Item(0);
							break;
						}
					}
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if(disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			return dtCategory;
		}
		/**
		 * Returns null when no user was given, which callers treat as "show every application";
		 * otherwise it returns the facade's list for the user's credential.
		 */
		protected ArrayList<Integer> getAuthorizedApplications() {
    	
			ArrayList<Integer> authorizedApplications = null;
			if(m_oUser != null) {
				authorizedApplications = new ArrayList<Integer>();  
				AuthorizationFacade authorizationFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
				authorizedApplications = authorizationFacade.getAuthorizedApplications(m_oUser.get_Credential());
			}
			return authorizedApplications;
		}
    	
		/**
		 * Renders the category tree of each application row that is authorized and has a category
		 * table. Each tree is rooted at a table named and pathed "APP<id>" and captioned with the
		 * localized application name. Applications without a matching category DataSet are
		 * skipped.
		 */
		public String renderCategories()
		{
			StringBuilder sbCategories = null;
			DataRow drApplication = null;
			Integer idApplication = null;
			DataTable dtCategory = null;
			IEnumerator enumerator = null;
			IDisposable disposable = null;
			ArrayList<Integer> oAuthorizedApplications  = getAuthorizedApplications();
			sbCategories = new StringBuilder();
			enumerator = dsApplicationInfo.get_Tables().get_Item(0).get_Rows().GetEnumerator();
			try
			{
				ResourceManager resourceManager = new ResourceManager(getUserLocale());
				while(enumerator.MoveNext_IEnumerator())
				{
					drApplication = (DataRow)enumerator.get_Current_IEnumerator();
					idApplication = Convert.ToInt32(drApplication.get_Item("idApplication"));
					boolean bIncludeApplication = true;
					//only configured applications:
					if(oAuthorizedApplications != null && !oAuthorizedApplications.contains(idApplication)) {
						bIncludeApplication = false;    	
					}
					if(bIncludeApplication) {
						dtCategory = GetAppDataTable(idApplication);
						if(dtCategory == null)
						{
							continue;
						}
						String appDisplayName = Objectpeer.ToString(drApplication.get_Item("appDisplayName"));
						//localization:get displayname:
						appDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION, "appDisplayName", idApplication, appDisplayName);
						sbCategories.Append(renderCategory(dtCategory, -1, string.Concat("APP", Int32.ToString(idApplication)), appDisplayName, false));
					}
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if(disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			return sbCategories.ToString();
		}
		/**
		 * Writes one hidden table listing the direct children of idParentCategory, with -1 meaning
		 * top level, and then recurses into each child that is a plain category. Its id is
		 * "APP<id>" at the root, otherwise "CAT<id>" or "WFCLASS<id>", and CPath extends the path.
		 * For example, app 3 with category 10 at top level and 11 under 10 gives tables APP3,
		 * CAT10 with path "APP3#CAT10", and CAT11 with path "APP3#CAT10#CAT11".
		 */
		public String renderCategory(DataTable dtCategory, int idParentCategory, String Path, String displayName, boolean wfClass)
		{
			String sName = "";
			String sFilter = "";
			String sPrefix = "";
			StringBuilder sbApp = null;
			DataRow[] drData = (DataRow[])null;
			DataRow[] rowsToRender = (DataRow[])null;
			DataRow[] childRows = (DataRow[])null;
			DataRow drCategory = null;
			DataRow childRow = null;
			int idCategory = 0;
			int rowIndex = 0;
			int childIndex = 0;
			boolean isWfClass = false;
			if(idParentCategory == -1 && !wfClass)
			{
				// At the root the table comes from GetAppDataTable, which only returns tables that
				// have rows, so reading row 0 has data.
				sName = string.Concat("APP", Objectpeer.ToString(dtCategory.get_Rows().get_Item(0).get_Item("idApplication"))); //It's an Application folder
			}
			else
			{
				if(!wfClass)
				{
					sName = string.Concat("CAT", Int32.ToString(idParentCategory)); //It's a category folder
				}
				else
				{
					sName = string.Concat("WFCLASS", Int32.ToString(idParentCategory)); //It's a wfclass folder
				}
			}
			sbApp = new StringBuilder();
			sFilter = "idParentCategory ";
			// Top-level categories have a null parent, so they are selected with IS NULL instead
			// of a comparison.
			if(idParentCategory == -1)
			{
				sFilter = string.Concat(sFilter, " IS NULL");
			}
			else
			{
				sFilter = string.Concat(sFilter, " =", Int32.ToString(idParentCategory));
			}
			drData = dtCategory.Select(sFilter);
			sbApp.AppendFormat("<table border=\"0\" id=\"{0}\" style=\"display:none\" CName=\"{1}\" CPath=\"{2}\">", sName, HttpUtility.HtmlEncode(displayName), Path);
			rowsToRender = drData;
			rowIndex = 0;
			ResourceManager resourceManager = new ResourceManager(getUserLocale());
			for(; rowIndex < rowsToRender.length; rowIndex++)
				//the items
			{
				drCategory = rowsToRender[rowIndex];
				sbApp.Append("<tr>");
				sbApp.Append("<td>");
				sPrefix = "CAT";
				String sLocalizedCatDisplayName = Objectpeer.ToString(drCategory.get_Item("catDisplayName"));
				idCategory = Convert.ToInt32(drCategory.get_Item("idCategory"));
				// Workflow-class rows are localized as WFCLASS metadata, and all other rows as
				// CATEGORY metadata.
				if(string.op_Equality_Boolean(Objectpeer.ToString(drCategory.get_Item("iswfClass")), "1"))
				{
					sPrefix = "WFCLASS";
					//localize displayname for wfcls:
					sLocalizedCatDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "wfClsDisplayName", idCategory, sLocalizedCatDisplayName);
				}
				else {
					//Localize displayname for category:
					sLocalizedCatDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.CATEGORY, "catDisplayName", idCategory, sLocalizedCatDisplayName);
				}
				sbApp.Append(renderItem(string.Concat(sPrefix, idCategory), sLocalizedCatDisplayName));
				sbApp.Append("</td>");
				sbApp.Append("</tr>");
			}
			sbApp.Append("</table>\n");
			childRows = drData;
			for(childIndex = 0; childIndex < childRows.length; childIndex++)
				//call recursively for each sub-item
			{
				childRow = childRows[childIndex];
				// Workflow-class rows are leaves: they appear as select links in the table above
				// but get no child table of their own.
				if(string.op_Equality_Boolean(Objectpeer.ToString(childRow.get_Item("iswfClass")), "0")) //not process wfclass directly
				{
					idCategory = Convert.ToInt32(childRow.get_Item("idCategory"));
					isWfClass = Convert.ToInt32(childRow.get_Item("iswfClass"))==1;
					String sLocalizedCatDisplayName= Objectpeer.ToString(childRow.get_Item("catDisplayName"));
					//localize displayname:
					sLocalizedCatDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.CATEGORY, "catDisplayName", idCategory, sLocalizedCatDisplayName);
					sbApp.Append(renderCategory(dtCategory, idCategory, string.Concat(Path, "#CAT", Int32.ToString(idCategory)), sLocalizedCatDisplayName, isWfClass));
				}
			}
			return sbApp.ToString();
		}
		/**
		 * Renders the "SCAPP" table with one link per authorized application; each link shows that
		 * application's "APP<id>" table, whose container name renderItem records.
		 */
		public String renderApplications()
		{
			StringBuilder sbApp = null;
			int i = 0;
			ArrayList<Integer> oAuthorizedApplications  = getAuthorizedApplications();
			sbApp = new StringBuilder();
			sbApp.Append("<table id=\"SCAPP\" style=\"display:none\" CName=\"\" CPath=\"\">");
			i = 0;
			ResourceManager resourceManager = new ResourceManager(getUserLocale());
			for( ; i < dsApplicationInfo.get_Tables().get_Item(0).get_Rows().get_Count(); i++)
			{
				sbApp.Append("<tr>");
				sbApp.Append("<td>");
				int idApplication = Convert.ToInt32(dsApplicationInfo.get_Tables().get_Item(0).get_Rows().get_Item(i).get_Item("idApplication"));
				boolean bIncludeApplication = true;
				//only configured applications:
				if(oAuthorizedApplications != null && !oAuthorizedApplications.contains(idApplication)) {
					bIncludeApplication = false;    	
				}
				if(bIncludeApplication) {
					String appDisplayName = Objectpeer.ToString(dsApplicationInfo.get_Tables().get_Item(0).get_Rows().get_Item(i).get_Item("appDisplayName"));
					//localization:get displayname:
					appDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION, "appDisplayName", idApplication, appDisplayName);
					sbApp.Append(renderItem(string.Concat("APP", Objectpeer.ToString(idApplication)), appDisplayName));
					sbApp.Append("</td>");
					sbApp.Append("</tr>");
				}
			}
			sbApp.Append("</table>");
			return sbApp.ToString();
		}
  
		/**
		 * Picks the icon from the container prefix, with WFCLASS tested before APP. Category and
		 * application links call ShowContainer and register their container for the init script.
		 * Workflow-class links call SelectWfClass with a name encoded by CFormatUtil and register
		 * nothing, since they have no table to show.
		 */
		public String renderItem(String containerToShow, String displayName)
		{
			String sImage = "";
			boolean bIsWfClass = false;
			Object[] args = (Object[])null;
			sImage = "";
			if(string.IndexOf(containerToShow, "WFCLASS") == 0)
			{
				sImage = "wfclass.gif";
			}
			else if(string.IndexOf(containerToShow, "APP") == 0)
			{
				sImage = "application.gif";
			}
			else
			{
				sImage = "category16.gif";
			}
			bIsWfClass = string.IndexOf(containerToShow, "WFCLASS") == 0;
			if(!bIsWfClass)
			{
				containerNames.Add(containerToShow);
				return string.Format("<a href=\"javascript:ShowContainer('{0}',true)\"><img src=\"../../img/WorkPortal/Category/{2}\" align=\"top\">&nbsp;{1}</a>", containerToShow, HttpUtility.HtmlEncode(displayName), sImage);
			}
			args = new Object[4];
			args[0] = containerToShow;
			args[1] = CFormatUtil.getHTMLEncondedName(displayName);
			args[2] = sImage;
			args[3] = HttpUtility.HtmlEncode(displayName);
			return string.Format("<a href=\"javascript:SelectWfClass('{0}','{1}')\"><img src=\"../../img/WorkPortal/Category/{2}\" align=\"top\">&nbsp;{3}</a>", args);
		}
	}
