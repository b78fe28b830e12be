package PriroVan.WFES.Query.DA;

import PriroVan.Defs.CUtil;
import PriroVan.WFES.CApplicationUtils;
import PriroVan.WFES.Query.CEntityQueryParamHashTable;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.ETaskState;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import prirovan.utils.SysInfo;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * Builds and runs work item and case queries. Open and closed cases get separate select, join,
 * where and group builders, plus per-application variants keyed in the hashtables. The data
 * provider is owned by this instance and released by Dispose unless it is inside a transaction.
 */
public class CWorkItemQueryDA extends system.Objectpeer implements system.IDisposable {

	public static final String AN_iNET = "prirovan.wfes.query";
	public static final int MAX_COUNT = 10000;
	protected static final String AppOpenTablePrefix = "PV";
	protected static final String PVPrefixToken = "<PV>";
	protected static final String PVTableAlias = "MAINTABLEALIAS";
	protected static final String PVTableToken = "<TableName>";
	protected static final String AppClosedTablePrefix = "PVCL";
	protected static final String AppInfoTable = "APP";
	protected static final String CatInfoTable = "CATEGORY";
	protected static final String UserIDsTempTable = "#UserIDs";
	protected static final String TypeEventToken = "<TypeEvent>";
	// Query parameter names
	protected static final String SQLQueryParamName = "@QP";
	protected static final String m_sFixToken = "**";

	public SortedList m_slOpenSelect;
	public SortedList m_slTaskSelect;
	public SortedList m_slClosedSelect;
	public SortedList m_slOrder;
	public system.Text.StringBuilder m_sbOpenSelect;
	public system.Text.StringBuilder m_sbClosedSelect;
	public system.Text.StringBuilder m_sbOpenFromJoin;
	public system.Text.StringBuilder m_sbClosedFromJoin;
	public system.Text.StringBuilder m_sbOpenWhere;
	public system.Text.StringBuilder m_sbClosedWhere;
	public system.Text.StringBuilder m_sbOpenGroup;
	public system.Text.StringBuilder m_sbClosedGroup;
	public system.Text.StringBuilder m_sbOrder;
	public hashtable m_htslOpenAppSelect;
	public hashtable m_htslClosedAppSelect;
	public hashtable m_htslTaskSelect;
	public hashtable m_htsbOpenAppSelect;
	public hashtable m_htsbClosedAppSelect;
	public hashtable m_htsbOpenAppGroup;
	public hashtable m_htsbClosedAppGroup;
	public hashtable m_htsbOpenAppJoin;
	public hashtable m_htsbClosedAppJoin;
	public hashtable m_htsbOpenAppWhere;
	protected String m_sOriginalApplicationClause = "";
	protected String m_sFixedApplicationClause = "";
	public hashtable m_htsbClosedAppWhere;

	public DataTable m_dtAppInfo;
	public DataTable m_dtCatInfo;
	public String m_sUserIDsExpression;
	public arrayList m_arrSQLParam;

	public boolean m_bTooMuchResults = false;
	public boolean m_bAllowAllResults = false;
	public IDataProvider m_oDataProvider = null;
	public boolean m_bDisposed = false;

	@Override
	public void Dispose_IDisposable() {
		Dispose();
	}
	
	/**
	 * Creates the provider on first use, and again after Dispose has released it. Repeated calls
	 * then share the same instance.
	 */
	public IDataProvider get_oDataProvider() {
		IDataProvider result = null;
		if (m_oDataProvider == null)
		{
			m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		}
		result = m_oDataProvider;
		return result;
	}

	public boolean get_TooMuchResults() {
		boolean result = false;
		result = m_bTooMuchResults;
		return result;
	}

	public boolean get_AllowAllResults() {
		boolean result = false;
		result = m_bAllowAllResults;
		return result;
	}

	public void set_AllowAllResults(boolean value) {
		m_bAllowAllResults = value;
	}

	public CWorkItemQueryDA() {
		// The provider is created eagerly here, so get_oDataProvider only recreates it after
		// Dispose.
		m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		m_sbOpenSelect = new system.Text.StringBuilder();
		m_sbClosedSelect = new system.Text.StringBuilder();
		m_sbOpenFromJoin = new system.Text.StringBuilder();
		m_sbClosedFromJoin = new system.Text.StringBuilder();
		m_sbOpenWhere = new system.Text.StringBuilder();
		m_sbClosedWhere = new system.Text.StringBuilder();
		m_sbOpenGroup = new system.Text.StringBuilder();
		m_sbClosedGroup = new system.Text.StringBuilder();
		m_sbOrder = new system.Text.StringBuilder();
		m_slOpenSelect = new SortedList();
		m_slClosedSelect = new SortedList();
		m_slTaskSelect = new SortedList();
		m_slOrder = new SortedList();
		m_arrSQLParam = new arrayList();
		// Application data for -1 is loaded once per instance and returned as-is by GetAppInfo.
		m_dtAppInfo = CApplicationUtils.GetApplicationData(-1);
	}

	public void Dispose() {
		// Dispose can be called more than once. Only the first call has an effect.
		if (m_bDisposed){
			return;
		}
		// A provider inside a transaction is left open
		if (m_oDataProvider != null && !m_oDataProvider.get_InTransaction_IDataProvider()){
			m_oDataProvider.Dispose_IDisposable();
			m_oDataProvider = null;
		}
		m_bDisposed = true;
		// Finalization is skipped after an explicit Dispose, so the provider is not released
		// twice.
		GC.SuppressFinalize(this);
	}

	/**
	 * Runs Dispose when the object is finalized. The base finalizer runs even if Dispose throws.
	 */
	public void Finalize() {
		try {
			Dispose();
		} finally {
			Objectpeer.Finalize(this);
		}
	}

	//<summary>
	//		 Query from the database, according to the query selection parameters.
	//</summary>
	public DataTable Query_U7(boolean bOpenCases, boolean bClosedCases, boolean bAbortedCases, boolean bAllAppsSearch, 
			boolean bGetEventsAsTasks, boolean bOnlyUserInteractionTasks, int idRootEntity, byte iMaxAppLevel, 
			CQueryParam idCase, CQueryParam RadNumber, CQueryParam idApp, CQueryParam idWFClass, CQueryParam ETaskState, 
			CQueryParam RadDate, CQueryParam ExpiryDate, CQueryParam ExtendedExpiryDate, CQueryParam SolutionDate, 
			CQueryParam idTask, CQueryParam TaskCreationDate, CQueryParam idPrevTask, CQueryParam idUser, 
			CQueryParam UserLoginName, CQueryParam UserFullName, CQueryParam UserPosition, CQueryParam idCreator, 
			CQueryParam CreatorLoginName, CQueryParam CreatorFullName, CQueryParam CreatorPosition, 
			CQueryParam idPrevAssigned, CQueryParam PrevAssignedLoginName, CQueryParam PrevAssignedFullName, 
			CQueryParam PrevAssignedPosition,	CQueryParam idCategory, 
			CEntityQueryParamHashTable htEntityQueryParam, 	CQueryParam CaseClosed, 
			CQueryParam wiSolutionDate, CQueryParam CaseState, boolean bDelegatesAdded, 
			CQueryParam AncestorPath, CQueryParam UserLocation, CQueryParam Amount, CQueryParam CasePath, 
			boolean bCasesQuery, arrayList idOrganizations, Integer securityCaseUserId) {
		
		DataTable dtResult;
		boolean bTaskSelect, bWorkitemsQuery, bJoinOnWorkitem, bNeedsAllAppsSearch, bSortByEntityParams;
		int idCurrApp;
		byte iCurrAppMaxLevel;
		IEnumerator enumerator;
		IDisposable disposable;

		// bTaskSelect: se pide alguna columna del usuario asignado.
		bTaskSelect = (idUser.get_OutputOrder() & 0xff) > 0 || (UserLoginName.get_OutputOrder() & 0xff) > 0 
			|| (UserFullName.get_OutputOrder() & 0xff) > 0 || (UserPosition.get_OutputOrder() & 0xff) > 0 
			|| (UserLocation.get_OutputOrder() & 0xff) > 0;

		// bWorkitemsQuery es para verificar si se piden algunos datos directamente del workitem
		bWorkitemsQuery = (ETaskState.get_OutputOrder() & 0xff) > 0 || (ExpiryDate.get_OutputOrder() & 0xff) > 0
			|| (ExtendedExpiryDate.get_OutputOrder() & 0xff) > 0 || (idTask.get_OutputOrder() & 0xff) > 0
			|| (TaskCreationDate.get_OutputOrder() & 0xff) > 0;

		//La operacion de join al workitem es forzada cuando se pide bWorkitemsQuery
		//o cuando no es una consulta de casos
		bJoinOnWorkitem = bWorkitemsQuery || !bCasesQuery;
		  
		// Construye las clausulas internas. 
		BuildInternalQueryClauses(
				bOpenCases, bClosedCases, bAbortedCases, bOnlyUserInteractionTasks, idCase, RadNumber, idApp, idWFClass, ETaskState, 
				RadDate,	ExpiryDate, ExtendedExpiryDate, SolutionDate, idTask, TaskCreationDate, idPrevTask, 
				idUser, UserLoginName, UserFullName, UserPosition, idCreator, CreatorLoginName, 
				CreatorFullName, CreatorPosition, idPrevAssigned, PrevAssignedLoginName, 
				PrevAssignedFullName, PrevAssignedPosition, CaseClosed, wiSolutionDate, 
				CaseState, bDelegatesAdded, AncestorPath, UserLocation, Amount, CasePath, 
				bJoinOnWorkitem, idOrganizations, bGetEventsAsTasks, securityCaseUserId);
		
		//Con filtros sobre tareas o usuarios no se buscan los casos cerrados
		if (ETaskState.get_Count() > 0 || ExpiryDate.get_Count() > 0 || ExtendedExpiryDate.get_Count() > 0 ||
				idTask.get_Count() > 0 || TaskCreationDate.get_Count() > 0 || UserLoginName.get_Count() > 0 ||
				UserFullName.get_Count() > 0 || UserPosition.get_Count() > 0 ||UserLocation.get_Count() > 0){       
			// A count on any task or assigned-user filter drops closed cases from the run. Filters
			// on creator or previous assignee do not.
			bClosedCases = false;
		}
		//Application parameters
		if (idApp.get_Count() > 0){
			enumerator = idApp.GetEnumerator();
			try {
				while (enumerator.MoveNext_IEnumerator()) {
					// Application ids come boxed as System.Int32, so they are unboxed before use.
					idCurrApp = (((Int32) SysInfo.unbox("System.Int32", enumerator.get_Current_IEnumerator()))).value;
					iCurrAppMaxLevel = Convert.ToByte(CApplicationUtils.GetMaxApplicationLevel(idCurrApp));
					// Keeps the larger of the two levels, compared as unsigned bytes. For example,
					// a passed level of 2 and an application level of 5 give 5.
					iMaxAppLevel = (iCurrAppMaxLevel & 0xff) <= (iMaxAppLevel & 0xff) ? iMaxAppLevel: iCurrAppMaxLevel;
				
				}
			} finally{
				disposable = (enumerator instanceof IDisposable ? (IDisposable) enumerator : null );
				if (disposable != null){
					disposable.Dispose_IDisposable();
				}
			}
		} else {
			// With no application filter, the caller's iMaxAppLevel is overwritten by the level
			// for -1, used here for all applications.
			iMaxAppLevel = Convert.ToByte(CApplicationUtils.GetMaxApplicationLevel(-1));
		}
		//Category parameters
		if (NeedsJoin(idCategory)){
			// The level is passed as an unsigned int. The last argument tells the category clauses
			// whether an application join is also present.
			BuildCategoryClauses(idCategory, iMaxAppLevel & 0xff, NeedsJoin(idApp));
		}
		// Entity and attribute params
		BuildEntityClauses(htEntityQueryParam, bAllAppsSearch, idRootEntity, idApp);
	
		// A search across all applications is only performed when entity parameters exist. With an
		// empty table it stays false even if bAllAppsSearch is true.
		bNeedsAllAppsSearch = bAllAppsSearch ? htEntityQueryParam.get_Count() > 0: false;
		bSortByEntityParams = CheckSortByEntityParams(htEntityQueryParam);
		// When the sort uses entity parameters, RunQuery is told not to apply its own ordering.
		if (bCasesQuery){
			dtResult = RunQuery(bOpenCases, bClosedCases, bAbortedCases, bNeedsAllAppsSearch, false,
					bGetEventsAsTasks, !bSortByEntityParams, idApp);
		} else {
			//La tabla de tareas sólo debe incluir tareas de casos abiertos
			if ((bTaskSelect || bWorkitemsQuery) && bOpenCases){
					dtResult = RunQuery(bOpenCases, bClosedCases, bAbortedCases, bNeedsAllAppsSearch, true, 
						bGetEventsAsTasks, !bSortByEntityParams, idApp);
			} else {
				dtResult = null;
			}
		}
		return dtResult;

	}

	public DataTable GetAppInfo() { 
		DataTable dtResult;
		dtResult = m_dtAppInfo;
		return dtResult;
	}

	public DataTable GetCategoryInfo() { 
		String sSQL;
		DataSet dsCatInfo;
		DataTable dtResult;

		sSQL = "";
		dsCatInfo = null;
		dtResult = null;
		// Category data is loaded once and cached for the life of the instance.
		if (m_dtCatInfo == null){
			sSQL = "SELECT idCategory, idParentCategory, idApplication FROM " + CatInfoTable + " ";
			dsCatInfo = get_oDataProvider().RunQuery_IDataProvider(sSQL, CatInfoTable);
			m_dtCatInfo = dsCatInfo.get_Tables().get_Item(CatInfoTable);
			// The table is detached from its DataSet before the set is disposed, so the cached
			// table stays usable.
			dsCatInfo.get_Tables().Remove(CatInfoTable);
			dsCatInfo.Dispose();
		}
		// Callers get a copy, so changes they make never reach the cache.
		dtResult = m_dtCatInfo.Copy();
		return dtResult;

	}

	public int GetEntityFromQueryForm(int idQueryForm) {
		int resultTemp = 0;
		String sSQL = "";
		DataTable dtEnt = null;
		int entityId = 0;

		sSQL = system.string.Concat("SELECT FORMCLASS.idEnt FROM FORM INNER JOIN FORMCLASS ON FORMCLASS.idFormClass = " 
				+ "FORM.idFormClass INNER JOIN QUERYFORM ON FORM.idForm = QUERYFORM.idForm WHERE QUERYFORM.idQueryForm = ", 
				new Int32(idQueryForm));
		dtEnt = get_oDataProvider().RunQuery_IDataProvider(sSQL, "ENT").get_Tables().get_Item(0);
		// Zero rows or several rows both yield -1. Only a single match gives an entity id.
		if (dtEnt.get_Rows().get_Count() != 1) {
			resultTemp = -1;
		} else {
			resultTemp = Convert.ToInt32(dtEnt.get_Rows().get_Item(0).get_Item("idEnt"));
		}
		entityId = resultTemp;
		return entityId;
	}

	public int GetAppCount() {
		int result = 0;
		result = Convert.ToInt32(get_oDataProvider().RunQueryScalar_IDataProvider("SELECT COUNT(idApplication) FROM APPLICATION"));
		return result;
	}

	//<summary>
	//		 Get renders for an attribute, either as attribute or as display attribute
	//</summary>
	//<param name="bExact" type="boolean">
	//		 When false, the render XML is also returned and only renders with an attribute are included
	//</param>
	//<returns>A table with the renders associated to the attribute</returns>
	public DataTable GetRendersForAttrib(int idAttrib, boolean bExact) {
		String sSQL;

		sSQL = "";
		if (bExact) {
			sSQL = "SELECT RENDER.idRender, RENDER.idForm, RENDER.rdrDisplayName, RENDER.rdrType, " 
				+ "RENDER.idDisplayForm, RENDER.idAttrib, RENDER.XPath, " 
				+ "RENDER.idDisplayAttrib, ATTRIB.attribName, ATTRIB.attribDisplayName, DISPLAYATTRIB.attribName AS displayAttribName "
				+ "FROM RENDER LEFT OUTER JOIN "
				+ "ATTRIB ON RENDER.idAttrib = ATTRIB.idAttrib "
				+ "LEFT OUTER JOIN ATTRIB DISPLAYATTRIB ON RENDER.idDisplayAttrib = DISPLAYATTRIB.idAttrib "
				+ "WHERE (RENDER.idAttrib = {0}) OR (RENDER.idDisplayAttrib = {0})";
		} else {
			// This query inner-joins ATTRIB, so renders without an attribute are left out. The
			// extended XML comes from RENDEREX and may be null.
			sSQL = "SELECT RENDER.idRender, RENDER.idForm, RENDER.rdrDisplayName, RENDER.rdrType, " 
				+ "RENDER.idDisplayForm, RENDER.idAttrib, RENDER.XPath, " 
				+ "RENDER.idDisplayAttrib, ATTRIB.attribName, ATTRIB.attribDisplayName, DISPLAYATTRIB.attribName AS displayAttribName, " 
				+ "RENDEREX.rdrXML FROM RENDER LEFT OUTER JOIN RENDEREX ON "
				+ "RENDER.idRender = RENDEREX.idRender INNER JOIN ATTRIB ON "
				+ "RENDER.idAttrib = ATTRIB.idAttrib "
				+ "LEFT OUTER JOIN ATTRIB DISPLAYATTRIB ON RENDER.idDisplayAttrib = DISPLAYATTRIB.idAttrib "
				+ "WHERE (RENDER.idAttrib = {0}) OR (RENDER.idDisplayAttrib = {0})";
		}
		return get_oDataProvider().RunQuery_IDataProvider(string.Format(sSQL, Integer.valueOf(idAttrib)), "RENDERS").get_Tables().get_Item(0);
	}

	//<summary>
	//		 Get all renders of a form, including those of nested display forms
	//</summary>
	public DataTable GetRendersForForm(int idForm) {
		String sSQL;
		DataTable dtRenders;
		DataTable dtAllRenders;
		DataRow drRender;
		int idDisplayForm;
		String sParentXPath;
		String sXPath;
		DataTable dtNestedRenders;
		IEnumerator enumerator;
		IEnumerator enumerator2;
		DataRow drNestedRender;
		String sNestedXPath;

		//Get all renders for the passed form
		sSQL = "SELECT RENDER.idRender, RENDER.idForm, RENDER.rdrDisplayName, RENDER.rdrType, " + 
				"RENDER.idDisplayForm, RENDER.idAttrib, RENDER.XPath, " + 
				"RENDER.idDisplayAttrib, ATTRIB.attribName, ATTRIB.attribDisplayName, DISPLAYATTRIB.attribName AS displayAttribName " + 
				"FROM RENDER LEFT OUTER JOIN " + 
				"ATTRIB ON RENDER.idAttrib = ATTRIB.idAttrib " + 
				"LEFT OUTER JOIN ATTRIB DISPLAYATTRIB ON RENDER.idDisplayAttrib = DISPLAYATTRIB.idAttrib " + 
				"WHERE (RENDER.idForm = {0})";
		dtRenders = get_oDataProvider().RunQuery_IDataProvider(string.Format(sSQL, Integer.valueOf(idForm)), "RENDERS").get_Tables().get_Item(0);
		//Create result data table
		dtAllRenders = dtRenders.Clone();
		//Iterate throught all the rows looking for renders which have a display form
		enumerator = dtRenders.get_Rows().GetEnumerator();
		while (enumerator.MoveNext_IEnumerator()) {
			//Check the render type and compose the xpath accordingly
			drRender = (DataRow) enumerator.get_Current_IEnumerator();
			idDisplayForm = CUtil.nullToInt(drRender.get_Item("idDisplayForm"));
			if (idDisplayForm > 0) {
				//This render is calling another form, let's get all its renders
				dtNestedRenders = this.GetRendersForForm(idDisplayForm);
				//Iterate throught all the nested renders (if there are)
				enumerator2 = dtNestedRenders.get_Rows().GetEnumerator();
				while (enumerator2.MoveNext_IEnumerator()) {
					//Each render must be added to the result with its path updated
					drNestedRender = (DataRow) enumerator2.get_Current_IEnumerator();
					sParentXPath = CUtil.nullToStr(drRender.get_Item("XPath"));
					sNestedXPath = CUtil.nullToStr(drNestedRender.get_Item("XPath"));
                    //When the nested render has no XPath, use the attribute name
                    if (sNestedXPath.length() == 0) {
                        sNestedXPath = CUtil.nullToStr(drNestedRender.get_Item("attribName"));
                    }
					// The nested path is prefixed with the parent path. For example, "Customer"
					// and "Name" become "Customer.Name". If either part is empty, the nested value
					// is kept unchanged.
					if (sParentXPath.length() > 0 && sNestedXPath.length() > 0) {
						// This writes to the row of the nested call's own result table, before it
						// is imported here.
						drNestedRender.set_Item("XPath", string.Format("{0}.{1}", sParentXPath, sNestedXPath));
					}
					dtAllRenders.ImportRow(drNestedRender);
				}
			} else {
				//This is just an atomic render, let's append it to the final result
				sXPath = CUtil.nullToStr(drRender.get_Item("XPath"));
				if (sXPath.length() == 0){
					//The path does not exist, so use the attribute name
					sXPath = CUtil.nullToStr(drRender.get_Item("attribName"));
					// The attribute name stands in for an empty XPath. It may itself be empty when
					// the render has no attribute.
					drRender.set_Item("XPath", sXPath);
				}
				dtAllRenders.ImportRow(drRender);
			}
		}
		return dtAllRenders;
	}

	//<summary>
	//		 Obtiene la ruta partiendo de un render recursivamente
	//</summary>
	//<param name="sRenderPathArray">Arreglo donde ira la ruta</param>
	//<param name="idForm">Identificador del formulario del primer render</param>
	//<param name="idQueryForm">Identificador del formulario resultante del query form</param>
	//<returns>True si se encontro la ruta completa</returns>
	public boolean GetPathFromRender(String[] sRenderPathArray, int idForm, int idQueryForm) {
		boolean resultTemp = false;
		String sSQL;
		DataTable dtParentForm;
		String sLocalRenderPath;
		DataRow drParentForm;
		int idParentForm;

		// When the form is already the target, the path is left untouched.
		if (idForm == idQueryForm) {
			resultTemp = true;
			return resultTemp;
		}

		sSQL = "SELECT RENDER.idForm, RENDER.XPath, ATTRIB.attribName FROM RENDER " + 
				"LEFT OUTER JOIN ATTRIB ON RENDER.idAttrib = ATTRIB.idAttrib  " + 
				"WHERE (idDisplayForm = {0})";

		dtParentForm = get_oDataProvider().RunQuery_IDataProvider(string.Format(sSQL, Integer.valueOf(idForm)), "FORMS").get_Tables().get_Item(0);
		if (dtParentForm.get_Rows().get_Count() > 0) {
			// Every candidate parent starts from the path as it was on entry, so a failed branch
			// does not leak its prefix into the next one.
			sLocalRenderPath = sRenderPathArray[0];
			drParentForm = null;
			IEnumerator enumerator = dtParentForm.get_Rows().GetEnumerator();
			while (enumerator.MoveNext_IEnumerator()) {
				//Prefix the attribute name when there is one
				drParentForm = (DataRow) enumerator.get_Current_IEnumerator();
				if (!CUtil.isNull(drParentForm.get_Item("attribName"))) {
					// For example, "Name" under a parent render with attribute "Customer" becomes
					// "Customer.Name". Without an attribute name, the path is not extended.
					sRenderPathArray[0] = drParentForm.get_Item("attribName").toString() + "." + sLocalRenderPath;
				} else {
					sRenderPathArray[0] = sLocalRenderPath;
				}
				idParentForm = Convert.ToInt32(drParentForm.get_Item("idForm"));
				//Check if the idForm is the last asked
				if (idParentForm == idQueryForm) {
					resultTemp = true;
					return resultTemp;
				} else {
				//Keep recursing up trees...
					if (this.GetPathFromRender(sRenderPathArray, idParentForm, idQueryForm)) {
						resultTemp = true;
						return resultTemp;
					}
				}
			}
			//if it has arrived here then it found nothing
			resultTemp = false;
		} else {
			resultTemp = false;
		}
		return resultTemp;
	}

}
