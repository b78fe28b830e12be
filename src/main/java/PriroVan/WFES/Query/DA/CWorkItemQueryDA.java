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
import PriroVan.Defs.EProcessState;
import PriroVan.WFES.Query.EAddToClauses;
import system.Configuration.ConfigurationSettings;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.EntityKeyType;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.WFES.Query.EParamType;
import PriroVan.WFES.Query.ESearchType;
import java.util.ArrayList;
import java.util.HashMap;
import system.BYte;
import PriroVan.WFES.Query.CFilterRange;
import PriroVan.WFES.Query.EClauseType;
import Vision.Defs.EDataType;
import java.util.HashSet;
import java.util.Map;
import system.DateTime;
import system.Decimal;
import system.TimeSpan;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.Query.CWIQueryException;
import PriroVan.WFES.Query.QueryConsts;
import PriroVan.WFES.Query.SQLQueryParam;
import Vision.DA.CDAUtil;
import Vision.Util.String.CResources;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import system.ApplicationException;
import system.Collections.Specialized.NameValueCollection;
import PriroVan.EntityManager.CAttribute;
import PriroVan.WFES.Query.CWIQueryTooComplexException;
import PriroVan.WFES.Util.CUtilities;
import Vision.DA.ProviderException;
import Vision.Defs.EProviderType;
import system.Data.DataColumn;
import system.Data.OleDb.OleDbException;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;
import system.exception;
import PriroVan.Defs.EntityType;
import system.Collections.ICollection;
import system.Text.RegularExpressions.Match;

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

				//Open Tables Structures
///#region variables
	///open items select fields
public SortedList m_slOpenSelect;
	public SortedList m_slTaskSelect;
		///closed items select fields
public SortedList m_slClosedSelect;
			// SortedList where the order expressions of the query are added (byte=Sort Order, String=Order expression).
	 // It's declared as a SortedList, so the query ordering columns can be added in the desired order.
///order by fields
public SortedList m_slOrder;
	public system.Text.StringBuilder m_sbOpenSelect;
	public system.Text.StringBuilder m_sbClosedSelect;
	 //Contains the information in the SELECT clause for the query.
public system.Text.StringBuilder m_sbOpenFromJoin;
	//Contains the information in the JOIN part of the FROM clause for the query.
		//Closed Tables Structures
public system.Text.StringBuilder m_sbClosedFromJoin;
		///open items where clause
public system.Text.StringBuilder m_sbOpenWhere;
		///closed items where clause
public system.Text.StringBuilder m_sbClosedWhere;
	public system.Text.StringBuilder m_sbOpenGroup;
	public system.Text.StringBuilder m_sbClosedGroup;
	public system.Text.StringBuilder m_sbOrder;
		//Contains the information in the JOIN part of the FROM clause for the closed cases query.
		//Application Structures
///open items select fields per application
public hashtable m_htslOpenAppSelect;
		///closed items select fields per application
public hashtable m_htslClosedAppSelect;
	public hashtable m_htslTaskSelect;
	public hashtable m_htsbOpenAppSelect;
	public hashtable m_htsbClosedAppSelect;
	public hashtable m_htsbOpenAppGroup;
	public hashtable m_htsbClosedAppGroup;
	 //Contains the information in the SELECT clause for the query, per application.
public hashtable m_htsbOpenAppJoin;
	 //Contains the information in the JOIN part of the FROM clause for the query, per application.
public hashtable m_htsbClosedAppJoin;
		///open items where clause per application
public hashtable m_htsbOpenAppWhere;
	protected String m_sOriginalApplicationClause = "";
	protected String m_sFixedApplicationClause = "";
		///closed items where clause per application
public hashtable m_htsbClosedAppWhere;

	//Contains the information in the JOIN part of the FROM clause for the closed cases query, per application.
public DataTable m_dtAppInfo;
	public DataTable m_dtCatInfo;
	public String m_sUserIDsExpression;
		// ArrayList of SQLQueryParam objects for the parameters referenced in the query
public arrayList m_arrSQLParam;

	public boolean m_bTooMuchResults = false;
	public boolean m_bAllowAllResults = false;
	 //Information related to the applications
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
		if (m_oDataProvider == null)
		{
			m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		}
		return m_oDataProvider;
	}

	public boolean get_TooMuchResults() {
		return m_bTooMuchResults;
	}

	public boolean get_AllowAllResults() {
		return m_bAllowAllResults;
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
		return m_dtAppInfo;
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
		return resultTemp;
	}

	public int GetAppCount() {
		return Convert.ToInt32(get_oDataProvider().RunQueryScalar_IDataProvider("SELECT COUNT(idApplication) FROM APPLICATION"));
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
	/// <summary>
	/// Builds the query clauses (FROM and WHERE)
	/// </summary>
	public void BuildInternalQueryClauses(boolean bOpenCases, boolean bClosedCases, boolean bAbortedCases, boolean bOnlyUserInteractionTasks, CQueryParam idCase, CQueryParam RadNumber, CQueryParam idApp, CQueryParam idWFClass, CQueryParam ETaskState, CQueryParam RadDate, CQueryParam ExpiryDate, CQueryParam ExtendedExpiryDate, CQueryParam SolutionDate, CQueryParam idTask, CQueryParam TaskCreationDate, CQueryParam idPrevTask, CQueryParam idUser, CQueryParam UserLoginName, CQueryParam UserFullName, CQueryParam UserPosition, CQueryParam idCreator, CQueryParam CreatorLoginName, CQueryParam CreatorFullName, CQueryParam CreatorPosition, CQueryParam idPrevAssigned, CQueryParam PrevAssignedLoginName, CQueryParam PrevAssignedFullName, CQueryParam PrevAssignedPosition, CQueryParam CaseClosed, CQueryParam wiSolutionDate, CQueryParam CaseState, boolean bDelegatesAdded, CQueryParam AncestorPath, CQueryParam UserLocation, CQueryParam Amount, CQueryParam CasePath, boolean bJoinOnWorkitem, arrayList idOrganizations, boolean bGetEventsAsTasks, Integer securityCaseUserId)
	{
		String userIdsValue = null;
		String abortOperator = null;
		Object[] newWhereClauses = null;
		boolean manualTaskForCurrentUser = false;
		String manualTaskClause = null;
		int prevWorkItemAddToCode = 0;
		int prevCaseUserAddToCode = 0;

		boolean bQueryForCurrentUser = false;
		String sOrganizationsClause = "";

		String sCurrentUserTableAlias = "";
		String sCreatorUserTableAlias = "";
		String sPrevAssignedUserTableAlias = "";
		String sCurrentUserPositionTableAlias = "";
		String sCreatorUserPositionTableAlias = "";
		String sPrevAssignedUserPositionTableAlias = "";
		String sCurrentPositionTableAlias = "";
		String sCreatorPositionTableAlias = "";
		String sPrevAssignedPositionTableAlias = "";
		String sCurrentLocationTableAlias = "";

		// Build the FROM's
		m_sbOpenFromJoin.Append("FROM VWBA_WFE_WFCASE WFCASE INNER JOIN WORKFLOW ON WFCASE.idWorkflow = WORKFLOW.idWorkflow INNER JOIN WFCLASS ON WORKFLOW.idWFClass = WFCLASS.idWfClass ");
		m_sbClosedFromJoin.Append("FROM VWBA_WFE_WFCASECL WFCASECL INNER JOIN WORKFLOW ON WFCASECL.idWorkflow = WORKFLOW.idWorkflow INNER JOIN WFCLASS ON WORKFLOW.idWFClass = WFCLASS.idWfClass ");

		if (securityCaseUserId != null)
		{
			m_sbOpenFromJoin.Append("LEFT JOIN BACASEACCESSOPEN ON BACASEACCESSOPEN.idCaseAccess = WFCASE.idCaseAccess ");
			m_sbClosedFromJoin.Append("LEFT JOIN BACASEACCESS ON BACASEACCESS.idCaseAccess = WFCASECL.idCaseAccess ");
		}

		// If the user parameter holds a single SELECT expression,
		// keep it as the user IDs expression
		if (idUser.get_Count() == 1 && ((string.get_Length((userIdsValue = Objectpeer.ToString(idUser.get_Values().get_Item(0)))) > 6) && (string.op_Equality_Boolean(string.Substring(userIdsValue, 0, 6), "SELECT"))))
		{
			userIdsValue = Objectpeer.ToString(idUser.get_Values().get_Item(0));
		}
		else
		{
			userIdsValue = "";
		}
		m_sUserIDsExpression = userIdsValue;

		// If there is only one user ID and it's not a select then this is
		// "get my tasks" functionality.
		if ((idUser.get_Count() == 1 && string.get_Length(m_sUserIDsExpression) == 0) || idPrevAssigned.get_Count() == 1 || bOnlyUserInteractionTasks)
		{
			bQueryForCurrentUser = true;
		}
		else
		{
			bQueryForCurrentUser = bDelegatesAdded;
		}

		m_sbOpenWhere.Append(GetCurrentCasesClause(bQueryForCurrentUser));

		// security
		if (securityCaseUserId != null)
		{
			m_sbOpenWhere.Append("  (WFCASE.idCaseAccess IS NULL OR BACASEACCESSOPEN.idUser = " + securityCaseUserId + ") AND ");
			m_sbClosedWhere.Append("  (WFCASECL.idCaseAccess IS NULL OR BACASEACCESS.idUser = " + securityCaseUserId + ") AND ");
		}

		if (!bOpenCases && (bClosedCases || bAbortedCases))
		{
			newWhereClauses = new Object[4];
			newWhereClauses[0] = "WFCASECL.idCaseState ";
			if (!bAbortedCases)
			{
				abortOperator = " <> ";
			}
			else
			{
				abortOperator = " = ";
			}
			newWhereClauses[1] = abortOperator;
			newWhereClauses[2] = new Int32(Convert.ToInt32(EProcessState.Aborted));
			newWhereClauses[3] = " AND ";

			m_sbClosedWhere.Append(string.Concat(newWhereClauses));
		}

		// Add organization level filtering
		sOrganizationsClause = GetOrganizationsClause(idOrganizations);
		if (string.get_Length(sOrganizationsClause) > 0)
		{
			m_sbOpenWhere.AppendFormat(sOrganizationsClause, "WFCASE");
			m_sbClosedWhere.AppendFormat(sOrganizationsClause, "WFCASECL");
		}

		// First choose the value of the AddTo
		// - if query for open cases only, add only to the open request
		// - if query for closed cases only, add only to the closed request
		// - if query for all cases, add to both
		EAddToClauses ePrevAddTo = (EAddToClauses) EAddToClauses.Both.MemberwiseClone();
		if (!(bOpenCases && bClosedCases))
		{
			ePrevAddTo = (bOpenCases && !bClosedCases ? (EAddToClauses) EAddToClauses.Open.MemberwiseClone() : (EAddToClauses) EAddToClauses.Closed.MemberwiseClone());
		}

		// Clear all the table aliases
		sCurrentUserTableAlias = "";
		sCreatorUserTableAlias = "";
		sPrevAssignedUserTableAlias = "";
		sCurrentUserPositionTableAlias = "";
		sCreatorUserPositionTableAlias = "";
		sCurrentPositionTableAlias = "";
		sCreatorPositionTableAlias = "";
		sPrevAssignedPositionTableAlias = "";
		sCurrentLocationTableAlias = "";

		// -----------------
		// Build child tables if needed
		// -----------------
		// Application table requires WFCLASS and CATEGORY
		if (NeedsJoin(idApp))
		{
			addJoinClause("CATEGORY", "idCategory", "WFCLASS", "idCategory", true, EAddToClauses.Both);
			addJoinClause("APPLICATION", "idApplication", "CATEGORY", "idApplication", true, EAddToClauses.Both);
		}

		// Join the open work items and their tasks when a task or
		// current user filter needs them
		if ((bJoinOnWorkitem && (NeedsJoin(ETaskState) || NeedsJoin(ExpiryDate) || NeedsJoin(ExtendedExpiryDate) || NeedsJoin(idTask) || NeedsJoin(TaskCreationDate))) || NeedsJoin(idUser) || NeedsJoin(UserLoginName) || NeedsJoin(UserFullName) || NeedsJoin(UserPosition) || NeedsJoin(UserLocation) || (string.get_Length(m_sUserIDsExpression) > 0) || ExpiryDate.get_Count() > 0 || ExtendedExpiryDate.get_Count() > 0 || idTask.get_Count() > 0 || TaskCreationDate.get_Count() > 0)
		{
			addJoinClause("VWBA_WFE_WORKITEM", "idCase", "<TableName>", "idCase", true, EAddToClauses.Open);
			addJoinClause("TASK", "idTask", "VWBA_WFE_WORKITEM", "idTask", true, EAddToClauses.Open);

			if (bQueryForCurrentUser)
			{
				manualTaskForCurrentUser = !NeedsJoin(idPrevAssigned);
			}
			else
			{
				manualTaskForCurrentUser = false;
			}

			manualTaskClause = GetManualTaskClause(manualTaskForCurrentUser, bGetEventsAsTasks);
			m_sbOpenWhere.Append(manualTaskClause);
		}

		// Do we have to join with the current assignee?
		if (NeedsJoin(idUser) || NeedsJoin(UserLoginName) || NeedsJoin(UserFullName) || NeedsJoin(UserPosition) || NeedsJoin(UserLocation) || (string.get_Length(m_sUserIDsExpression) > 0))
		{
			addJoinClause("VWBA_WFE_CURRENTASSIGNEE", "idWorkItem", "VWBA_WFE_WORKITEM", "idWorkItem", false, EAddToClauses.Open);
			sCurrentUserTableAlias = addJoinClause("WFUSER", "idUser", "VWBA_WFE_CURRENTASSIGNEE", "idUser", false, EAddToClauses.Open);
		}

		// ------------------
		// Creators
		// ------------------
		if (NeedsJoin(idCreator) || NeedsJoin(CreatorLoginName) || NeedsJoin(CreatorFullName) || NeedsJoin(CreatorPosition))
		{
			sCreatorUserTableAlias = addJoinClause("WFUSER", "idUser", "<TableName>", "idCreatorUser", true, EAddToClauses.Both);
		}

		if (NeedsJoin(CreatorPosition))
		{
			sCreatorUserPositionTableAlias = addJoinClause("USERPOSITION", "idUser", sCreatorUserTableAlias, "idUser", true, EAddToClauses.Both);
			sCreatorPositionTableAlias = addJoinClause("ORGPOSITION", "idPosition", sCreatorUserPositionTableAlias, "idPosition", true, EAddToClauses.Both);
		}

		// ------------------
		// Assigned
		// ------------------
		if (NeedsJoin(UserPosition))
		{
			sCurrentUserPositionTableAlias = addJoinClause("USERPOSITION", "idUser", sCurrentUserTableAlias, "idUser", true, EAddToClauses.Open);
			sCurrentPositionTableAlias = addJoinClause("ORGPOSITION", "idPosition", sCurrentUserPositionTableAlias, "idPosition", true, EAddToClauses.Open);
		}

		// The work item state log is used unless "excludeWISL" is set to something other than "0"
		boolean bWISLRequired = !string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("excludeWISL"), "0");

		// -------------------
		// Previous assigned user and previous task
		// -------------------
		if (bWISLRequired)
		{
			if (NeedsJoin(idPrevTask) || (string.get_Length(m_sUserIDsExpression) > 0) || NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition) || NeedsJoin(wiSolutionDate))
			{
				if (!(string.get_Length(m_sUserIDsExpression) <= 0 && !NeedsJoin(idPrevAssigned) && !NeedsJoin(PrevAssignedLoginName) && !NeedsJoin(PrevAssignedFullName) && !NeedsJoin(PrevAssignedPosition)))
				{
					prevWorkItemAddToCode = (int) ePrevAddTo.value__;
				}
				else
				{
					prevWorkItemAddToCode = 3;
				}
				addJoinClause("VWBA_WFE_WORKITEMCL", "idCase", "<TableName>", "idCase", true, new EAddToClauses(prevWorkItemAddToCode));
			}

			if ((string.get_Length(m_sUserIDsExpression) > 0) || NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition))
			{
				addJoinClause("WISTATELOG", "idWorkItem", "VWBA_WFE_WORKITEMCL", "idWorkItem", true, ePrevAddTo);
			}

			// If we need any field for the previous user
			// add WFUSER to the FROM clause
			if (NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition))
			{
				sPrevAssignedUserTableAlias = addJoinClause("WFUSER", "idUser", "WISTATELOG", "idUser", true, ePrevAddTo);
			}
		}
		// -------------------
		// Case user
		// -------------------
		else
		{
			if (NeedsJoin(idPrevTask) || (string.get_Length(m_sUserIDsExpression) > 0) || NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition) || NeedsJoin(wiSolutionDate))
			{
				if (!(string.get_Length(m_sUserIDsExpression) <= 0 && !NeedsJoin(idPrevAssigned) && !NeedsJoin(PrevAssignedLoginName) && !NeedsJoin(PrevAssignedFullName) && !NeedsJoin(PrevAssignedPosition)))
				{
					prevCaseUserAddToCode = (int) ePrevAddTo.value__;
				}
				else
				{
					prevCaseUserAddToCode = 3;
				}
				addJoinClause("WFCASEUSER", "idCase", "<TableName>", "idCase", true, new EAddToClauses(prevCaseUserAddToCode));
			}

			if (NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition))
			{
				sPrevAssignedUserTableAlias = addJoinClause("WFUSER", "idUser", "WFCASEUSER", "idUser", true, ePrevAddTo);
			}
		}

		if (NeedsJoin(PrevAssignedPosition))
		{
			sPrevAssignedUserPositionTableAlias = addJoinClause("USERPOSITION", "idUser", sPrevAssignedUserTableAlias, "idUser", true, ePrevAddTo);
			sPrevAssignedPositionTableAlias = addJoinClause("ORGPOSITION", "idPosition", sPrevAssignedUserPositionTableAlias, "idPosition", true, ePrevAddTo);
		}

		// si requiere el AncestorPath se agrega la condicion de busqueda.
		if (NeedsJoin(AncestorPath))
		{
			AddSelectConditionClauses(AncestorPath, "WFCASE", EAddToClauses.Open, false);
		}

		// User location requires joining Location
		if (NeedsJoin(UserLocation))
		{
			sCurrentLocationTableAlias = addJoinClause("LOCATION", "idLocation", sCurrentUserTableAlias, "idLocation", false, EAddToClauses.Open);
		}

		// With a user IDs expression, join the #UserIDs table and
		// drop the user parameters from the filter
		if (string.get_Length(m_sUserIDsExpression) > 0)
		{
			addJoinClause("#UserIDs", "idUser", sCurrentUserTableAlias, "idUser", true, EAddToClauses.Open);
			addJoinClause("#UserIDs", "idUser", "WISTATELOG", "idUser", true, EAddToClauses.Closed);

			idUser.Clear();
			idPrevAssigned.Clear();
		}

		// Filter clauses to be added always
		// Case
		AddSelectConditionClauses(CaseClosed, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(CaseState, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(idCase, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(RadNumber, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(Amount, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(CasePath, "<TableName>", EAddToClauses.Both, false);

		// Workflow
		AddSelectConditionClauses(idApp, "APPLICATION", EAddToClauses.Both, false);
		AddSelectConditionClauses(idWFClass, "WFCLASS", EAddToClauses.Both, false);

		// Radication date
		AddSelectConditionClauses(RadDate, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(SolutionDate, "<TableName>", EAddToClauses.Both, false);

		// Task
		AddTaskStateClause(ETaskState, "VWBA_WFE_WORKITEM");
		AddSelectConditionClauses(ExpiryDate, "VWBA_WFE_WORKITEM", EAddToClauses.Open, true);
		AddSelectConditionClauses(ExtendedExpiryDate, "VWBA_WFE_WORKITEM", EAddToClauses.Open, true);
		AddSelectConditionClauses(TaskCreationDate, "VWBA_WFE_WORKITEM", EAddToClauses.Open, true);
		AddSelectConditionClauses(idTask, "TASK", EAddToClauses.Open, true);

		// Current user (assigned)
		AddSelectConditionClauses(idUser, sCurrentUserTableAlias, EAddToClauses.Open, true);
		AddLoginLikeClause(UserLoginName, sCurrentUserTableAlias, EAddToClauses.Open, true);
		AddSelectConditionClauses(UserFullName, sCurrentUserTableAlias, EAddToClauses.Open, true);
		AddSelectConditionClauses(UserPosition, sCurrentPositionTableAlias, EAddToClauses.Open, true);
		AddSelectConditionClauses(UserLocation, sCurrentLocationTableAlias, EAddToClauses.Open, true);

		// Creator
		AddSelectConditionClauses(idCreator, sCreatorUserTableAlias, EAddToClauses.Both, false);
		AddLoginLikeClause(CreatorLoginName, sCreatorUserTableAlias, EAddToClauses.Both, false);
		AddSelectConditionClauses(CreatorFullName, sCreatorUserTableAlias, EAddToClauses.Both, false);
		AddSelectConditionClauses(CreatorPosition, sCreatorPositionTableAlias, EAddToClauses.Both, false);

		// Previous task
		AddSelectConditionClauses(idPrevTask, "VWBA_WFE_WORKITEMCL", EAddToClauses.Both, false);
		AddSelectConditionClauses(wiSolutionDate, "VWBA_WFE_WORKITEMCL", EAddToClauses.Both, false);

		// Previously assigned
		AddSelectConditionClauses(idPrevAssigned, sPrevAssignedUserTableAlias, ePrevAddTo, false);
		AddLoginLikeClause(PrevAssignedLoginName, sPrevAssignedUserTableAlias, ePrevAddTo, false);
		AddSelectConditionClauses(PrevAssignedFullName, sPrevAssignedUserTableAlias, ePrevAddTo, false);
		AddSelectConditionClauses(PrevAssignedPosition, sPrevAssignedPositionTableAlias, ePrevAddTo, false);
	}

	/// <summary>
	/// Determines if a parameter needs a join to another table.
	/// </summary>
	/// <param name="oParam">The parameter definition</param>
	/// <returns>Returns True if the parameter has values, an output order
	/// or a sort order</returns>
	public boolean NeedsJoin(CQueryParam oParam)
	{
		boolean joinNeeded = false;

		if (oParam.get_Count() > 0 || (oParam.get_OutputOrder() & 255) > 0 || (oParam.get_SortOrder() & 255) > 0)
		{
			joinNeeded = true;
		}

		return joinNeeded;
	}

    public String BuildNewJoinClause(String sTable, String sEntityKeyTable, String sAlias, String sTableKey, EntityKeyType eTableKeyType, String[] arrsKeyAttribCols, String sFormerTable, String sFormerTableKey, boolean bInnerJoin)
    {
        String sResult = "";

        // Key type 4 joins through the entity key table; any other type joins directly.
        if (eTableKeyType.value__ != EntityKeyType.Composite.value__)
        {
            // When an alias is given, the ON clause names it rather than the table, because once
            // aliased the table name can no longer be referenced.
            sResult = string.Format("{0} JOIN {1} {2} ON {3}.{4} = {5}.{6} ", new Object[] { (bInnerJoin == false ? "LEFT OUTER" : "INNER"), sTable, sAlias, sFormerTable, sFormerTableKey, (string.get_Length(sAlias) > 0 ? sAlias : sTable), sTableKey });
        }
        else
        {
            String sTableAlias = (string.get_Length(sAlias) > 0 ? sAlias : sTable);

            // The entity key table alias must fit the database identifier limit. With a limit of
            // 30, an alias longer than 27 characters is cut to 27, and the 3-character "_EK"
            // suffix brings it back to 30.
            int iMaxLength = Convert.ToInt32(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));

            String sKeyTableAlias = sTableAlias;

            if (sTableAlias.length() > (iMaxLength - 3))
                sKeyTableAlias = sTableAlias.substring(0, iMaxLength - 3);

            sKeyTableAlias = sKeyTableAlias + "_EK";

            String[] arrsKeyAttribsJoinClause = new String[arrsKeyAttribCols.length];
            String sKeyAttribCol = "";

            int iKeyAttribIdx = 0;

            for (String sCol : arrsKeyAttribCols)
            {
                sKeyAttribCol = sCol;
                // Each key attribute column becomes an equality between the entity key alias and
                // the table alias. Columns "a" and "b" give "X_EK.a = X.a" and "X_EK.b = X.b",
                // joined with AND below.
                arrsKeyAttribsJoinClause[iKeyAttribIdx++] = string.Format("{0}.{2} = {1}.{2}", sKeyTableAlias, sTableAlias, sKeyAttribCol);
            }
            //  Join new table with the previous.
            //  Join previous table with its entity key table.
            //  Join table with associated entity key table.
            sResult = string.Format(
                "{0} JOIN {1}{2} {3} ON {4}.{5} = {3}.{6} LEFT OUTER JOIN {1} {7} ON {8} ",
                new Object[] { (bInnerJoin == false ? "LEFT OUTER" : "INNER"),
                sTable, sEntityKeyTable, sKeyTableAlias, sFormerTable, sFormerTableKey, sTableKey, sTableAlias, string.Join(" AND ", arrsKeyAttribsJoinClause) });
        }

        return sResult;
    }

    public String GetCurrentCasesClause(boolean bCasesForCurrentUser)
    {
        String sCaseStateClause = null;

        // Skip cases with radNumber '0'; for the current user also limit the case states.
        if (bCasesForCurrentUser == false)
        {
            sCaseStateClause = "";
        }
        else
        {
            // Current-user cases are limited to these three state ids. The trailing "AND " on
            // every clause here lets the caller chain further conditions.
            sCaseStateClause = string.Format("WFCASE.idCaseState IN ({0},{1},{2}) AND ", new Int32(6), new Int32(1), new Int32(2));
        }

        return string.Concat("WFCASE.radNumber <> '0' AND ", sCaseStateClause);
    }

    public String GetOrganizationsClause(arrayList idOrganizations)
    {
        system.Text.StringBuilder sbOrganizationsClause = null;
        int i;

        // An empty organization list yields no clause at all, so the filter is skipped rather than
        // producing an invalid "IN ()".
        if (idOrganizations.get_Count() == 0)
        {
            return "";
        }

        sbOrganizationsClause = new system.Text.StringBuilder("{0}.idOrg in (");

        for (i = 0; i < idOrganizations.get_Count(); i++)
        {
            sbOrganizationsClause.Append(idOrganizations.get_Item(i));
            sbOrganizationsClause.Append(",");
        }

        // Drops the trailing comma left by the loop. The list is never empty here because of the
        // early return above. "{0}" stays in the text for the caller to fill with a table alias.
        sbOrganizationsClause.Remove(sbOrganizationsClause.get_Length() - 1, 1);

        sbOrganizationsClause.Append(") AND ");
        return sbOrganizationsClause.ToString();
    }

    public String GetManualTaskClause(boolean bTasksForCurrentUser, boolean bGetEventsAsTasks)
    {
        String sManualTaskClause = "";

        // Explicit task types; automatic tasks only appear as asynchronous tasks when these are not hidden
        if (bTasksForCurrentUser == true)
        {
            if (!bGetEventsAsTasks)
            {
                sManualTaskClause = string.Format("TASK.idTaskType IN ({0},{1},{2}) AND VWBA_WFE_WORKITEM.idWorkItemState IN ({3},{4}) AND ", new Object[] { ETaskType.UserInteraction.value__, ETaskType.Singleton.value__, ETaskType.ManualTask.value__, EWorkItemState.Inactive.value__, EWorkItemState.Active.value__, null });
            }
            else
            {
                sManualTaskClause = string.Format("TASK.idTaskType IN ({0},{1},{4},{5},{6}) AND VWBA_WFE_WORKITEM.idWorkItemState IN ({2},{3}) AND ", new Object[] { ETaskType.UserInteraction.value__, ETaskType.Singleton.value__, EWorkItemState.Inactive.value__, EWorkItemState.Active.value__, ETaskType.Event.value__, ETaskType.ManualTask.value__, ETaskType.ComplexGateway.value__ });
            }
        }
        else
        {
            // The async filter applies unless the HideAsynchWorkitems setting equals "1". When the
            // setting is absent, the comparison differs from "1", so async automatic tasks stay
            // visible.
            if (string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("HideAsynchWorkitems"), "1"))
            {
                // "{4}{5}" has no comma between the placeholders. "<TypeEvent>" is a token
                // substituted later, so its replacement must supply its own leading separator.
                sManualTaskClause = string.Format("(TASK.idTaskType IN ({0},{1},{2},{3},{4}{5},{7},{8},{9},{10},{11}) OR (TASK.idTaskType = {6} AND TASK.tskIsAsynchTask = 1)) AND ",
                    new Object[] { ETaskType.UserInteraction.value__, ETaskType.SubProcess.value__, ETaskType.SubProcessMultiInstance.value__, ETaskType.Wait.value__, ETaskType.Singleton.value__, "<TypeEvent>", ETaskType.Automatic.value__, ETaskType.ReceiveTask.value__, ETaskType.SignalIntEvent.value__, ETaskType.ManualTask.value__, ETaskType.ComplexGateway.value__, ETaskType.MessageIntEvent.value__ });
            }
            else // Hide asynch taks flag checked
            {
                sManualTaskClause = string.Format("TASK.idTaskType IN ({0},{1},{2},{3},{4}{5},{6},{7},{8},{9},{10}) AND ",
                    new Object[] { ETaskType.UserInteraction.value__, ETaskType.SubProcess.value__, ETaskType.SubProcessMultiInstance.value__, ETaskType.Wait.value__, ETaskType.Singleton.value__, "<TypeEvent>", ETaskType.ReceiveTask.value__, ETaskType.SignalIntEvent.value__, ETaskType.ManualTask.value__, ETaskType.ComplexGateway.value__, ETaskType.MessageIntEvent.value__ });
            }
        }

        // Exclude multi-instance tasks unless they are multi-instance subprocesses or child work items
        String multiActivityCondition = string.Format(
                "((TASK.idMultiinstanceProperty IS NULL) OR (TASK.IDTASKTYPE = {0}) OR ((VWBA_WFE_WORKITEM.wiParentMIId IS NOT NULL) AND (VWBA_WFE_WORKITEM.wiParentMIId > 0))) AND ",
                Integer.valueOf((int) ETaskType.SubProcessMultiInstance.value__)
        );

        sManualTaskClause = sManualTaskClause + multiActivityCondition;
        return sManualTaskClause;
    }

    public void AddSelectConditionClauses(CQueryParam oParam, String sTableName, EAddToClauses eAddTo, boolean bIsTaskParam)
    {
        byte iOutputIdx = 0;
        byte iOpenIdx = 0;
        byte iClosedIdx = 0;
        String sSortDirection = null;
        String sOrderEntry = null;
        String sAggregate = null;
        String sOpenCol = null;
        String sClosedCol = null;

        boolean bInternalParam = false;
        String sDisplayTableCol = "";
        String sCond = "";
        String sTableCol = "";
        String sAlias = "";

        EParamType ParameterType;
        ESearchType SearchType;

        bInternalParam = false;

        sAlias = oParam.get_DisplayAttribAlias();
        if (sAlias != null)
        {
            sAlias = string.IsInterned(sAlias);

            if (sAlias.equals("idCase"))
            {
                // A nonzero output order from the parameter fixes the position; otherwise the
                // column takes the highest free internal slot in each select list separately.
                if (oParam.get_OutputOrder() != 0)
                    iOutputIdx = oParam.get_OutputOrder();
                else
                    iOutputIdx = GetNextInternalIndex(m_slOpenSelect);

                iOpenIdx = iOutputIdx;
                m_slOpenSelect.Add(new BYte(iOpenIdx), "WFCASE.idCase AS idCase");

                if (oParam.get_OutputOrder() != 0)
                    iOutputIdx = oParam.get_OutputOrder();
                else
                    iOutputIdx = GetNextInternalIndex(m_slClosedSelect);

                iClosedIdx = iOutputIdx;
                m_slClosedSelect.Add(new BYte(iClosedIdx), "WFCASECL.idCase AS idCase");

                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), "WFCASE.idCase AS idCase");

                // Only the low 8 bits of the sort order are tested, and zero means the column is
                // not sorted.
                if ((oParam.get_SortOrder() & 255) > 0)
                    m_slOrder.Add(new BYte(oParam.get_SortOrder()), "idCase" + (oParam.get_SortAscending() ? "" : " DESC"));

                // Marks idCase as already handled so the general display and sort handling below
                // does not add it a second time.
                bInternalParam = true;
            }
            else if (sAlias.equals("CaseClosed"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "0 AS CaseClosed");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "1 AS CaseClosed");
                // CaseClosed returns early and never reaches the WHERE handling. It only tags
                // which branch, open or closed, a row came from.
                return;
            }
            else if (sAlias.equals("CurrentTask"))
            {
                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), "VWBA_WFE_WORKITEM.idWorkItem");
                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), "TASK.idTask");
                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), "TASK.idTaskType");
            }
            else if (sAlias.equals("idCaseState"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "WFCase.idCaseState AS idCaseState");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "WFCaseCL.idCaseState AS idCaseState");
            }
            else if (sAlias.equals("Amount"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "WFCase.Amount AS Amount");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "WFCaseCL.Amount AS Amount");
            }
            else if (sAlias.equals("CasePath"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "WFCase.idCasePath AS CasePath");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "WFCaseCL.idCasePath AS CasePath");
            }
            else if (sAlias.equals("wfClsDisplayName"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "WFCLASS.idWfClass  AS idWfClass ");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "WFCLASS.idWfClass  AS idWfClass ");
            }
        }

        // Add the display column to the select lists
        sDisplayTableCol = string.Format("{0}.{1}", sTableName, oParam.get_DisplayAttrib());

        if (oParam.get_OutputOrder() > 0 && bInternalParam == false)
        {
            if (bIsTaskParam == false)
            {
                if (eAddTo.value__ == EAddToClauses.Open.value__ || eAddTo.value__ == EAddToClauses.Both.value__)
                    m_slOpenSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sDisplayTableCol, "<TableName>", "WFCASE"));

                if (eAddTo.value__ == EAddToClauses.Closed.value__ || eAddTo.value__ == EAddToClauses.Both.value__)
                    m_slClosedSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sDisplayTableCol, "<TableName>", "WFCASECL"));

            }
            else
            {
                // Task selects skip an output order that is already present, because adding an
                // existing key to a SortedList throws.
                if (m_slTaskSelect.Contains(new BYte(oParam.get_OutputOrder())) == false)
                    m_slTaskSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sDisplayTableCol, "<TableName>",
                            "WFCASE"));
            }
        }

        if ((oParam.get_SortOrder() & 255) > 0 && bInternalParam == false)
        {
            sSortDirection = (oParam.get_SortAscending() == false ? " DESC" : "");
            sOrderEntry = string.Concat(oParam.get_DisplayAttribAlias(), sSortDirection);

            m_slOrder.Add(new BYte(oParam.get_SortOrder()), sOrderEntry);

            if (bIsTaskParam == true || oParam.get_OutputOrder() == 0)
            {
                if (bIsTaskParam == true)
                {
                    // Task columns repeat per work item, so the open list aggregates them:
                    // descending sorts take MAX and ascending sorts take MIN. The closed list
                    // fills the same column with NULL so the two selects keep matching column
                    // lists.
                    sAggregate = (oParam.get_SortAscending() == false ? "MAX" : "MIN");
                    // Assumes the display column contains " AS ". Without it, IndexOf gives -1 and
                    // Substring fails.
                    sOpenCol = string.Format("{0}({1}) AS {2}", sAggregate, string.Substring(sDisplayTableCol, 0, string.IndexOf(sDisplayTableCol, " AS ")), oParam.get_DisplayAttribAlias());
                }
                else
                {
                    sOpenCol = string.Replace(sDisplayTableCol, "<TableName>", "WFCASE");
                }

                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), sOpenCol);

                if (bIsTaskParam == true)
                    sClosedCol = string.Concat("NULL AS ", oParam.get_DisplayAttribAlias());
                else
                    sClosedCol = string.Replace(sDisplayTableCol, "<TableName>", "WFCASECL");

                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), sClosedCol);
            }

            // Case columns always reach the task select, and task columns reach it only when they
            // have no output position, so the ORDER BY alias can be resolved there.
            if (bIsTaskParam == false || oParam.get_OutputOrder() == 0)
                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), string.Replace(sDisplayTableCol, "<TableName>", "WFCASE"));
        }

        sCond = "";
        sTableCol = string.Format("{0}.{1}", sTableName, oParam.get_AttributePath());
        // Clones the enum values so that switching on them cannot change the parameter's own
        // copies.
        ParameterType = (EParamType) oParam.get_ParameterType().MemberwiseClone();

        // Parameter type 1 is a search that is either an IN list or a LIKE, depending on the
        // search type. Type 2 is a range. Any other value leaves the condition empty and adds
        // nothing to the WHERE clause.
        switch ((int) ParameterType.value__)
        {
            case 1:
                SearchType = (ESearchType) oParam.get_SearchType().MemberwiseClone();

                switch ((int) SearchType.value__)
                {
                    case 1:
                        sCond = GetInClause(oParam, sTableCol);
                        break;
                    case 2:
                        sCond = GetLikeClause(oParam, sTableCol);
                        break;
                }

                break;
            case 2:
                sCond = GetRangeClause(oParam, sTableCol);
                break;
        }

        // When more than one application is selected, both the plain clause and the fixed variant
        // are kept, so a caller can later swap one for the other in the built WHERE text.
        if (oParam.get_DisplayAttribAlias().equals("appDisplayName") == true && oParam.get_Count() > 1)
        {
            //The application param was sent with more than one parameter selected
            //get the original and fixed application clause
            m_sOriginalApplicationClause = sCond;
            m_sFixedApplicationClause = GetInFixedClause(oParam, sTableCol);
        }

        // eAddTo is 1 for open only, 2 for closed only and 3 for both. "<TableName>" is resolved
        // to the table of each branch.
        if (eAddTo.value__ == EAddToClauses.Open.value__ || eAddTo.value__ == EAddToClauses.Both.value__)
            m_sbOpenWhere.Append(string.Replace(sCond, "<TableName>", "WFCASE"));

        if (eAddTo.value__ == EAddToClauses.Closed.value__ || eAddTo.value__ == EAddToClauses.Both.value__)
            m_sbClosedWhere.Append(string.Replace(sCond, "<TableName>", "WFCASECL"));
    }

    public byte GetNextInternalIndex(SortedList slInserting)
    {
        byte iIndex = 0;

        // Walks keys downward from 255 to 1 so internal columns take the top of the byte range and
        // leave the low numbers to caller output orders. Returns 0 only when all of 1..255 are
        // taken, so a caller adding with that key may collide.
        for (iIndex = (byte) -1; (iIndex & 255) > 0; iIndex = (byte) (iIndex - 1)) //empezar desde el final hacia arriba
        {
            if (slInserting.Contains(new BYte(iIndex)) == false)
            {
                return iIndex;
            }
        }

        return 0;
    }

    protected HashMap<Integer, String> getApplicationsMap(boolean bAllAppsSearch,
                                                          CQueryParam idApps) {
        HashMap<Integer, String> htApps = new HashMap<Integer, String>();

        IEnumerator rowEnum = m_dtAppInfo.get_Rows().GetEnumerator();
        try {
            while (rowEnum.MoveNext_IEnumerator()) {
                DataRow drApp = (DataRow) rowEnum.get_Current_IEnumerator();

                int idApp = Convert.ToInt32(drApp.get_Item("idApplication"));
                String appName = (String) drApp.get_Item("appName");

                // With no selection, or when all applications are searched, every application row
                // is included.
                if (bAllAppsSearch || idApps == null || idApps.get_Count() == 0) {
                    htApps.put(idApp, appName);
                } else {
                    // Converts the selected values on every row. A selected id absent from the
                    // table simply produces no entry.
                    ArrayList<Integer> javaApps = (ArrayList<Integer>) BAPropertyUtils.net2java(idApps.get_Values());
                    boolean isSelected = false;
                    for (Integer idSelectedApp: javaApps) {
                        if (idApp == idSelectedApp.intValue()) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected) {
                        htApps.put(idApp, appName);
                    }
                }
            }
        } finally {
            // The enumerator is disposed even when a row conversion throws.
            if (rowEnum instanceof IDisposable) {
                ((IDisposable) rowEnum).Dispose_IDisposable();
            }
        }

        return htApps;
    }

    private String getParamDisplayAttrib(String displayAttrib) {
        // Returns the column name between the first "." and " AS ". "T.col AS x" gives "col". Text
        // without " AS " is returned unchanged.
        if (displayAttrib.isEmpty()) {
            return "";
        }
        int as = displayAttrib.indexOf(" AS ");
        if (as < 0) {
            return displayAttrib;
        }
        return displayAttrib.substring(displayAttrib.indexOf(".") + 1, as);
    }

	///#endregion

	private String TrimFieldAlias(String sTableName, String sFieldName ,java.util.HashSet<String> htAliases){

	    	// Aliases are capped at 26 characters, table and field joined by an underscore.
	    	final int MAX_FIELDALIAS_LENGTH = 26;
	    	String sFieldAlias = sTableName + "_" + sFieldName;
	    	if(sFieldAlias.length() > MAX_FIELDALIAS_LENGTH) {
	    		// With a short table name only the field is cut. For example, table "ORDERS" (6)
	    		// and a 25-character field make 32 characters; the field is cut to 26 - 1 - 6 =
	    		// 19, giving exactly 26.
	    		if(sTableName.length() <= 10){
	    			sFieldName = sFieldName.substring(0,MAX_FIELDALIAS_LENGTH - 1 - sTableName.length());
	    		}
	    		else if(sFieldName.length() <= 15){
	    			sTableName = sTableName.substring(0,MAX_FIELDALIAS_LENGTH - 1 - sFieldName.length());
	    		}
	    		else{
	    			sTableName = sTableName.substring(0,10);
	    			sFieldName = sFieldName.substring(0,15);
	    		}
	    	}
	    	sFieldAlias = sTableName + "_" + sFieldName;
	    	int iModifier = 1;
	    	// On a clash the last character is replaced by a counter, so "AB_CD" becomes "AB_C1",
	    	// then "AB_C2". From 10 on, one character gives way to two digits, so the alias can
	    	// exceed 26. The returned alias is not added to htAliases here; the caller keeps that
	    	// set.
	    	while(htAliases.contains(sFieldAlias)){
	    		sFieldAlias = sFieldAlias.substring(0,sFieldAlias.length() - 1) + iModifier;
				iModifier++;
	    	}
	    	return sFieldAlias;
	    }
	
	public /// A string with the escaped value.
	/// Escape a value in order to avoid problems in SQL Syntax
	/// A value to escape
	/// Data type of the given value
	String EscapeValue(Object oValue, EDataType eDataType)
	{
		///String
		String flagText = null;
		// Quotes are doubled so the value can sit inside a quoted SQL literal, e.g. O'Neil becomes
		// O''Neil. The result carries no surrounding quotes.
		if (eDataType.value__ == EDataType.VarChar.value__)
		{
			return string.Replace(Objectpeer.ToString(oValue), "'", "''");
		}		
		
		// Flags are written as 0 or 1 rather than true or false.
		if (eDataType.value__ == EDataType.Boolean.value__)
		{
			///Boolean.
			if(!Convert.ToBoolean(oValue)) 
				flagText = "0";
			else 
				flagText = "1";
			return flagText;
		}
		
		// Every other type is passed through as its plain string form, unescaped.
		return Objectpeer.ToString(oValue);
	}
	
	public /// Add a clause to the given builders (open and/or closed) when applies. It does not complete field aliases in clause.
	/// Sql clause to add
	/// EClauseType
	/// CQueryParam
	void AddClauseToBuilders(String sClause, EClauseType eClauseType, CQueryParam oParam, boolean bAllAppsSearch, CQueryParam idApps)
	{
		String sortSuffix = null;
		String orderText = null;
		int iAliasPos = 0;
		
		///Multiapp
		int idApp = 0;
		String sAppName = "";
		EClauseType typeCopy = new EClauseType();
		EClauseType appTypeCopy = new EClauseType();

		///Single application search, or clause type 3 which is always added to the main builders.
		if((!bAllAppsSearch && (idApps == null || idApps.get_Count() == 1))||eClauseType.value__ == EClauseType.Order.value__)
		{
			typeCopy = (EClauseType) eClauseType.MemberwiseClone();
			switch((int) typeCopy.value__)
			{
					///
					///Select
					///
				
				case 1:
					// The open and closed variants differ only in the <PV> alias: PV for open
					// items and PVCL for closed ones. Both lists are keyed by the same output
					// order.
					m_slOpenSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sClause, "<PV>", "PV"));
					m_slClosedSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sClause, "<PV>", "PVCL"));
					break;
					
					///
					/// Where clause
					///
				case 2:
					

					///
					/// Add the where clause to the builders. Replace pv alias by PV and PVCL resprectively
					///
					m_sbOpenWhere.Append(string.Replace(sClause, "<PV>", "PV"));
					m_sbClosedWhere.Append(string.Replace(sClause, "<PV>", "PVCL"));
					
					break;
				case 3:
					

					///
					/// Join. Add the alias after " AS " to the order by list
					///            			        					            
					iAliasPos = string.IndexOf(sClause, " AS ");
					
					///desc?
					if(!(oParam.get_SortAscending()))
					{
						sortSuffix = " DESC";
					}
					else
					{
						sortSuffix = "";
					}
					
					orderText = string.Concat(string.Substring(sClause, iAliasPos + 4), sortSuffix);
					
					///Add the order.
					m_slOrder.Add(new BYte(oParam.get_SortOrder()), orderText);
					
					///
					/// If the param has no output order, the join clause is still added to the select
					/// with the next internal index.
					/// 
					if(!bAllAppsSearch && (oParam.get_OutputOrder() & 255) <= 0)
					{
						m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), string.Replace(sClause, "<PV>", "PV"));
						m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), string.Replace(sClause, "<PV>", "PVCL"));
					}					
					break;
					
				default :
					
					break;
			}
			
		}
		
		///Multiapp.
		
		///Should search also in other applications?
		if(bAllAppsSearch||(idApps != null && idApps.get_Count() != 1))
		{
			// Each application gets its own aliases, PV or PVCL followed by the application name.
			// Its per-application list and builder must already be in the hashtables under the
			// application id.
			HashMap<Integer, String> applications = getApplicationsMap(bAllAppsSearch, idApps);
			for (Map.Entry<Integer, String> application : applications.entrySet()) 
			{
				idApp = application.getKey();
				sAppName = application.getValue();

				// Unlike the main builders, multi-application joins add no order-by entry and test
				// the full output order against 0.
				appTypeCopy = (EClauseType) eClauseType.MemberwiseClone();
				switch((int) appTypeCopy.value__)
				{
					case 1:
						//Add this value to the application select
						((SortedList)m_htslOpenAppSelect.get_Item(new Int32(idApp))).Add(new BYte(oParam.get_OutputOrder()), string.Replace(sClause, "<PV>", string.Concat("PV", sAppName)));
						((SortedList)m_htslClosedAppSelect.get_Item(new Int32(idApp))).Add(new BYte(oParam.get_OutputOrder()), string.Replace(sClause, "<PV>", string.Concat("PVCL", sAppName)));
						break;
					case 2:
						((system.Text.StringBuilder)m_htsbOpenAppWhere.get_Item(new Int32(idApp))).Append(string.Replace(sClause, "<PV>", string.Concat("PV", sAppName)));
						((system.Text.StringBuilder)m_htsbClosedAppWhere.get_Item(new Int32(idApp))).Append(string.Replace(sClause, "<PV>", string.Concat("PVCL", sAppName)));
						break;
					case 3:
						///Include as select join clause when the param has no output order.
						if(oParam.get_OutputOrder() == 0)
						{
							((SortedList)m_htslOpenAppSelect.get_Item(new Int32(idApp))).Add(new BYte(GetNextInternalIndex((SortedList)m_htslOpenAppSelect.get_Item(new Int32(idApp)))), string.Replace(sClause, "<PV>", string.Concat("PV", sAppName)));
							((SortedList)m_htslClosedAppSelect.get_Item(new Int32(idApp))).Add(new BYte(GetNextInternalIndex((SortedList)m_htslClosedAppSelect.get_Item(new Int32(idApp)))), string.Replace(sClause, "<PV>", string.Concat("PVCL", sAppName)));
						}
						break;
					default:
						break;
				}
			}
		}
	}
	
	public /// A string with where clasue 
	/// Helper for creating IN clause
	String GetInClause(CQueryParam oParam, String sColName)
	{
		///String
		String notKeyword = null;
		
		if(!oParam.get_Include())
		{
			notKeyword = "NOT";
		}
		else
		{
			notKeyword = "";
		}
		// The values are emitted as a comma-separated list of SQL parameters. Every clause ends in
		// " AND " so clauses can be chained, and the caller strips the last one.
		return string.Format("{0} {1} IN({2}) AND ", sColName, notKeyword, string.Join(",", GetSQLParameterArray(oParam.get_Values(), oParam.get_DataType(), oParam.get_MaxLength(), false)));
	}
	
	protected /// Clause
	/// Helper for creating IN clause with the "**" placeholder for the fixed values
	String GetInFixedClause(CQueryParam oParam, String sColName)
	{
		// "**" is a placeholder that the fixed values replace later.
		return string.Format("{0} {1} IN({2}) AND ", sColName, oParam.get_Include()?"":"NOT", "**");
	}
	
	public /// A string with where clasue 
	/// Helper for creating like clause
	String GetLikeClause(CQueryParam oParam, String sColName)
	{
		///String
		String notKeyword = null;
		///StringBuilder.
		system.Text.StringBuilder sbList = null;
		String sItem = "";
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		// Each item becomes "(col LIKE value%) OR ". The capacity is an estimate of about 10
		// characters per item.
		sbList = new system.Text.StringBuilder("( ", oParam.get_Count() * 10 + 10);
		{
			///Run through items inserting a LIKE expression for each one
			enumerator = oParam.GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					
					///Current like as string.
					sItem = enumerator.get_Current_IEnumerator().toString();
					
					///Like expresion.
					sbList.Append("(");
					sbList.Append(sColName);
					
					if(!oParam.get_Include())
					{
						notKeyword = " NOT";
					}
					else
					{
						notKeyword = "";
					}
					sbList.Append(string.Concat(notKeyword, " LIKE "));
					
					// The % is appended only at the end, so this is a starts-with match.
					sbList.Append(GetSQLParameter(string.Concat(sItem, "%"), oParam.get_DataType(), oParam.get_MaxLength()));
					
					
					sbList.Append(") OR ");
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator:null;
				if (disposable != null)
					disposable.Dispose_IDisposable();
			}		}	
	
		///Remove last OR.
		return sbList.Remove(sbList.get_Length() - 4, 4).Append(" ) AND ").ToString();
	}
	
	public /// A string with where clasue 
	/// Helper for creating range clause
	String GetRangeClause(CQueryParam oParam, String sColName)
	{
		///String
		String toOperator = null;
		Object toAppend = null;
		String fromOperator = null;
		Object fromAppend = null;
		String notOperator = null;
		system.Text.StringBuilder sbList = null;
		CFilterRange Range = null;
		DateTime dtFrom = new DateTime();
		DateTime dtTo = new DateTime();
		///String
		IEnumerator enumerator = null;
		TimeSpan fromTime = new TimeSpan();
		TimeSpan toTime = new TimeSpan();
		IDisposable disposable = null;
		// Capacity is estimated at about 60 characters per range.
		sbList = new system.Text.StringBuilder("( ", oParam.get_Count() * 60 + 10);
		{
			///Run through ranges inserting > < >= <= or BETWEEN.
			enumerator = oParam.GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					Range = (CFilterRange)enumerator.get_Current_IEnumerator();
					
					
					///Particular cases like: [-1 , value] ó [value , -1].
					if((((oParam.get_DataType().value__ == EDataType.Decimal.value__)||(oParam.get_DataType().value__ == EDataType.Numeric.value__))||(oParam.get_DataType().value__ == EDataType.Money.value__)) && Decimal.op_Equality_Boolean(((Decimal)SysInfo.unbox("System.Decimal", Range.get_From())),new Decimal(-1,-1,-1,true,(byte)0)))
					{
						
						///[-1 , value]
						///-1 hasta [value] >
						sbList.Append("(");
						sbList.Append(sColName);
						if(!oParam.get_Include())
						{
							toOperator = ">";
						}
						else
						{
							toOperator = "<=";
						}
						toAppend = sbList.Append(toOperator);
						sbList.Append(GetSQLParameter(Range.get_To(), oParam.get_DataType(), oParam.get_MaxLength()));
						sbList.Append(") OR ");
						
					}
					else
					{
						// A To of -1 means no upper bound. Only "col >= From" is emitted, or "col
						// < From" when excluding.
						if((((oParam.get_DataType().value__ == EDataType.Decimal.value__)||(oParam.get_DataType().value__ == EDataType.Numeric.value__))||(oParam.get_DataType().value__ == EDataType.Money.value__)) && Decimal.op_Equality_Boolean(((Decimal)SysInfo.unbox("System.Decimal", Range.get_To())),new Decimal(-1,-1,-1,false,(byte)0)))
						{
							
							///[value , -1]
							///[value] hasta -1
							sbList.Append("(");
							sbList.Append(sColName);
							if(!oParam.get_Include())
							{
								fromOperator = "<";
							}
							else
							{
								fromOperator = ">=";
							}
							fromAppend = sbList.Append(fromOperator);
							sbList.Append(GetSQLParameter(Range.get_From(), oParam.get_DataType(), oParam.get_MaxLength()));
							sbList.Append(") OR ");
							
						}
						else
						{
							
							///General case: BETWEEN from AND to.
							///Open expresion.
							sbList.Append("(");
							sbList.Append(sColName);
							if(!oParam.get_Include())
								notOperator = " NOT";
							else
								notOperator = "";
							
							sbList.Append(notOperator);
							
							///From part of between.
							sbList.Append(" BETWEEN ");
							
							Object fromValue = Range.get_From();
							// A From date with no time part is taken from midnight.
							if((fromValue instanceof DateTime?(DateTime)fromValue:null) != null)
							{
								///Has a value, has date format, needed to check if has time or not.
								dtFrom = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", Range.get_From())).MemberwiseClone();
								fromTime = (TimeSpan)dtFrom.get_TimeOfDay().MemberwiseClone();
								
								///Date format.
								if(fromTime.get_TotalSeconds() > 0.0000)
									sbList.Append(GetSQLParameter(dtFrom, EDataType.DateTime));
								else
									sbList.Append(GetSQLParameter(new DateTime(dtFrom.get_Year(), dtFrom.get_Month(), dtFrom.get_Day(), 0, 0, 0), EDataType.DateTime));
								
							}
							else
							{
								///From Value.
								sbList.Append(GetSQLParameter(Range.get_From(), oParam.get_DataType(), oParam.get_MaxLength()));
							}
							sbList.Append(" AND ");
							
							///To part of between.
							
							Object toValue = Range.get_To();
							if((toValue instanceof DateTime?(DateTime)toValue:null) != null)
							{
								dtTo = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", Range.get_To())).MemberwiseClone();
								
								///Has a value, has date format, needed to check if has time or not.
								toTime = (TimeSpan)dtTo.get_TimeOfDay().MemberwiseClone();
								
								
								
								///Date format.
								if(toTime.get_TotalSeconds() > 0.0000)
									sbList.Append(GetSQLParameter(dtTo, EDataType.DateTime));
								else
									sbList.Append(GetSQLParameter(new DateTime(dtTo.get_Year(), dtTo.get_Month(), dtTo.get_Day(), 23, 59, 59), EDataType.DateTime));
							}
							else
							{
								sbList.Append(GetSQLParameter(Range.get_To(), oParam.get_DataType(), oParam.get_MaxLength()));
							}
							sbList.Append(") OR ");
						}
					}
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator:null;
				if (disposable != null)
					disposable.Dispose_IDisposable();
			}		}	
	
		///Remove last OR.
		///
		/// Return where clause.
		///
		return sbList.Remove(sbList.get_Length() - 4, 4).Append(" ) AND ").ToString();
	}
	
	public void AddLoginLikeClause(CQueryParam oParam, String sTableName, EAddToClauses eAddTo, boolean bIsTaskParam){
		String ret = null;
		String sSort= null;
		String sProperty1 = null;
		String sEQ = null;
		String sLike = null;
		String select = null;
		String sConcatSymbol = "";
		String sLogin = "";
		String sEmpty = "";
		String[] loginComposition = null;
		system.Text.StringBuilder arrWhere = null;
		system.Text.StringBuilder sb;
		IEnumerator itEnumerator1;
		IDisposable oIDisposable;
		
		//Delimiter between domain and user name
		String[] loginName= null;
		char [] stringSeparators = null;
		//Get the concatenation symbol
		sConcatSymbol = string.ToString(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider( ).get_Item("ConcatSymbol"));
		
		// Select expression, Common for all Searchs
		loginComposition = new String[5];
		loginComposition[0] = "{0}.domain ";
		loginComposition[1] = sConcatSymbol;
		loginComposition[2] = " '\\' ";
		loginComposition[3] = sConcatSymbol;
		loginComposition[4] = " {0}.userName AS {1}";
		
		// {0} is the table name (it may still be the <TableName> placeholder, replaced later per
		// open or closed query) and {1} the display alias; the result reads "T.domain || '\' ||
		// T.userName AS alias" for a provider whose symbol is ||.
		ret = string.Format(string.Concat(loginComposition), sTableName,
				(oParam.get_DisplayAttribAlias()));
		
		//If Output order is specified
		if ((oParam.get_OutputOrder() & 0xFF) > 0){
			if(!bIsTaskParam)
			{
				//Add the Select expression for open queries (1) and/or closed queries (2), or both (3)
				if( eAddTo.value__ == EAddToClauses.Open.value__ || eAddTo.value__ == EAddToClauses.Both.value__)
					m_slOpenSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(ret,"<TableName>","WFCASE"));
				
				if( eAddTo.value__ == EAddToClauses.Closed.value__ || eAddTo.value__ == EAddToClauses.Both.value__)
					m_slClosedSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(ret,"<TableName>","WFCASECL"));
			}
			else
				m_slTaskSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(ret,"<TableName>","WFCASE"));
		}
		
		
		//If Sort order is specified
		if ((oParam.get_SortOrder() & 0xFF) > 0 ){
			if (oParam.get_SortAscending()) 
				sSort = "";
			else
				sSort = " DESC";
			
			//Add to order list
			m_slOrder.Add(new BYte(oParam.get_SortOrder()), 
					string.Concat(oParam.get_DisplayAttribAlias(), sSort));
			// If we are working with a task attribute or the attribute is not displayed, also include a Select expression
			if (bIsTaskParam||oParam.get_OutputOrder() == 0){
				if(bIsTaskParam)
					select = string.Format("MIN({0}.domain + '\\' + {0}.userName) AS {1}",
							string.Replace(sTableName,"<TableName>","WFCASE"), oParam.get_DisplayAttribAlias());				 
				else
					select = string.Replace(ret,"<TableName>","WFCASE");
				// GetNextInternalIndex supplies the key for columns added only for sorting, so
				// they do not collide with user output orders.
				m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), select);	 
				if(bIsTaskParam)
					select= string.Concat("NULL AS ",oParam.get_DisplayAttribAlias());						
				else
					select = string.Replace(ret,"<TableName>","WFCASECL");
				m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), select);
			}
			// The task select also needs the alias for the ORDER BY unless it is already output
			// there.
			if(!bIsTaskParam||oParam.get_OutputOrder() == 0)
			// Include Select Expression
			{			 
				select = string.Replace(ret,"<TableName>","WFCASE");
				m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), select);
			} 
		}
		
		//Outer stringbuilder that will store the overall clause
		arrWhere = new system.Text.StringBuilder();		
		
		//For each search condition
		itEnumerator1 = oParam.GetEnumerator();
		try{
			while(itEnumerator1.MoveNext_IEnumerator()){
				sb = new system.Text.StringBuilder ();
				sLogin = itEnumerator1.get_Current_IEnumerator().toString();
				
				//If we search for the users NOT included in the list
				if (!oParam.get_Include()){
					sEQ		= " <> ";
					sLike	= " NOT LIKE ";  
				}
				else{
					sEQ		= " = ";
					sLike	= " LIKE ";  
				}
				
				stringSeparators= new char[1];
				stringSeparators[0]='\\';
				loginName = string.Split(sLogin, stringSeparators);
				
				
				switch( loginName.length ) {
				
				 case 1:
					 //Delimiter character does not exist: compare only the user name
					 sb.Append("(");
					 sb.Append(sTableName); 
					 sb.Append(".userName");
					 //Depending on the search type, we can choose between LIKE or EQUALS
					 //We also append the wildcard if necessary.
					 if (oParam.get_SearchType().value__ != ESearchType.Exact.value__)
						 sProperty1 = sLike;
					 else
						 sProperty1 = sEQ;
					 sb.Append(sProperty1);
					 
					 if (oParam.get_SearchType().value__ != ESearchType.Exact.value__)
						 sSort = "%";
					 else
						 sSort = sEmpty;
					 
					 sb.Append(GetSQLParameter(string.Concat(loginName[0], sSort),oParam.get_DataType(),oParam.get_MaxLength()));
					 sb.Append(") OR ");
					 break;					
				
				 case 2:
					 // If the delimiter exists, the domain is compared with an equal clause
					 // and the user name with LIKE or EQUALS depending on the search type
					 sb.Append("(");
					 sb.Append(sTableName);
					 sb.Append(".domain");
					 // The domain is always compared with "=" even when get_Include is false; only
					 // the user name comparison is negated.
					 sb.Append(" = ");						
					 sb.Append(GetSQLParameter(loginName[0], oParam.get_DataType(), oParam.get_MaxLength()));
					 sb.Append(" AND ");
					 sb.Append(sTableName); 
					 sb.Append(".userName");
					 
					 //Depending on the search type, we can choose between LIKE or EQUALS
					 //We also append the wildcard if necessary.
					 if (oParam.get_SearchType().value__ != ESearchType.Exact.value__)
						 sProperty1 = sLike;
					 else
						 sProperty1 = sEQ;
					 sb.Append(sProperty1);
					 sb.Append("");						
					 
					 if (oParam.get_SearchType().value__ != ESearchType.Exact.value__)
						 sSort = "%";
					 else
						 sSort = sEmpty;
					 
					 sb.Append(GetSQLParameter(string.Concat(loginName[1], sSort),oParam.get_DataType(),oParam.get_MaxLength()));
					 sb.Append(") OR ");
					 break;
					
				default:
					throw new CWIQueryException(CResources.GetResourceString("CWorkItemQueryDA_InvalidUser",
							"CQueryDA - invalid format for user login."));				
				}
				
				if (sb.get_Length()>0)
					arrWhere.Append(sb.ToString());
				 
			}//Next
		}finally {
			// The enumerator is disposed only if it implements IDisposable, also when a malformed
			// login throws.
			oIDisposable = itEnumerator1 instanceof IDisposable ? (IDisposable)itEnumerator1 : null;
			if (oIDisposable != null)
				oIDisposable.Dispose_IDisposable();
		}
 		 
 		//If the number of characters in the stringbuilder are greater than zero, then there is a Where clause
 		if (arrWhere.get_Length() <= 0)
 			return;			
	 
 		//Add the cluster	( xxxxx OR xxxxx OR ) => Remove the Last OR
 		arrWhere.Insert(0, "( ").Remove(arrWhere.get_Length()-4, 4).Append(" ) AND ");
	 
 		//If the condition should be considered for the open queries
 			if (eAddTo.value__ == EAddToClauses.Open.value__ || eAddTo.value__ == EAddToClauses.Both.value__)
 				m_sbOpenWhere.Append(arrWhere.Replace("<TableName>", "WFCASE").ToString());
 		//If the condition should be considered for the closed queries
 			if (eAddTo.value__ == EAddToClauses.Closed.value__ || eAddTo.value__ == EAddToClauses.Both.value__)
 				m_sbClosedWhere.Append(arrWhere.Replace("<TableName>", "WFCASECL").ToString());
	}
	

	
	/**
	 * Adds to the open queries' where clause the conditions for the requested task states,
	 * comparing the state column with the current date and time.
	 */
	public void AddTaskStateClause(CQueryParam oParam, String sTableName){
		
		int NumDays=0;
		
		String sClause = null;
		String sOperator=null;
		
		DateTime ddtNowDateBegin = null;
		DateTime ddtNowDateEnd = null;
		DateTime ddtNow = null;
		DateTime ddtNextMonday;
		
		//Stores the conditions of the where clause
		system.Text.StringBuilder arrWhere = null;
		String sField = "";
		
		IEnumerator oStateEnumerator = null;
		IDisposable oIDisposable;
		
		ETaskState tState;
		
		//If Output Order is specified
		if ((oParam.get_OutputOrder() & 0xFF) > 0){
			//Add final mapping clause to the list Select
			sClause = string.Format("{0}.{1}", sTableName,
					oParam.get_DisplayAttrib());
			m_slTaskSelect.Add(new BYte(oParam.get_OutputOrder()), sClause);
		}
		
		//Outer StringBuilder that will store the overall clause
		arrWhere = new system.Text.StringBuilder();

		oStateEnumerator = oParam.GetEnumerator();
		try{
			while (oStateEnumerator.MoveNext_IEnumerator()){
				tState = (ETaskState)((ETaskState)SysInfo.unbox("PriroVan.WFES.Query.ETaskState", oStateEnumerator.get_Current_IEnumerator())).MemberwiseClone();
				
				ddtNow = (DateTime)DateTime.get_Now().MemberwiseClone();		

				// Days until the end of the week: DayOfWeek runs from 0 (Sunday) to 6, so a
				// Wednesday (3) gives 7 - 3 = 4, and Sunday gives 0.
				if(ddtNow.get_DayOfWeek().value__ != system.DayOfWeek.Sunday.value__){
					 NumDays=7- ((byte)(int)ddtNow.get_DayOfWeek().value__ & 0xFF);
				}
				else{
					NumDays=0;//Sunday
				}

				ddtNextMonday=ddtNow.AddDays(NumDays);
				// These steps clear hours, minutes and seconds, leaving ddtNextMonday at the start
				// of that day (any fraction of a second is kept); the result is not read by the
				// cases below.
				ddtNextMonday=ddtNextMonday.AddHours(0-ddtNextMonday.get_Hour());
				ddtNextMonday=ddtNextMonday.AddMinutes(0-ddtNextMonday.get_Minute());
				ddtNextMonday=ddtNextMonday.AddSeconds(0-ddtNextMonday.get_Second());

				ddtNowDateBegin = new DateTime(ddtNow.get_Year(),ddtNow.get_Month(),ddtNow.get_Day(),0,0,0);
				// End of today to the second, e.g. 23:59:59; case 2 uses the range from now up to
				// this time.
				ddtNowDateEnd = new DateTime(ddtNow.get_Year(),ddtNow.get_Month(),ddtNow.get_Day(),23,59,59);

				sField = string.Format("{0}.{1}", sTableName, 
							oParam.get_AttributePath());
				
				// The switch reads only value__, so a clone is enough to select the state.
				tState=(ETaskState)tState.MemberwiseClone();
				switch ((int) tState.value__){
					case 1:
						
						// With extended durations the field must be before now while the extended
						// estimated date is either unset or not yet passed; otherwise only the
						// field is compared with now.
						if (((CWorkflowManager.WfManager.get_ExtendedDurationSupported()
								&& CWorkflowManager.get_ExtendedDurationEnabled()))){
							
							sOperator = " < ";
							
							arrWhere.Append("(");
							arrWhere.Append(sField);
							arrWhere.Append(sOperator);
							arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
							arrWhere.Append(" AND (");
							arrWhere.Append("wiExtEstimatedSolutionDate IS NULL OR ");
							arrWhere.Append("wiExtEstimatedSolutionDate");
							arrWhere.Append(" >= ");
							arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
							arrWhere.Append("))");
							arrWhere.Append(" OR ");
						}
						else{
							
							sOperator = " < ";
							arrWhere.Append(sField);
							arrWhere.Append(sOperator);
							arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
							arrWhere.Append(" OR ");
						}
						break;
						
					case 2:
						
						arrWhere.Append("(");
						arrWhere.Append(sField);
						arrWhere.Append(" BETWEEN ");
						arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
						arrWhere.Append(" AND ");
						arrWhere.Append(this.GetSQLParameter(ddtNowDateEnd, EDataType.DateTime));
						arrWhere.Append(") OR ");
						break;
						
					case 5:
						// Without extended duration support this state adds no condition; if it is
						// the only state requested the where clause is left empty.
						if (((CWorkflowManager.WfManager.get_ExtendedDurationSupported()))){
							
							arrWhere.Append("wiExtEstimatedSolutionDate");
							arrWhere.Append(" < ");
							arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
							arrWhere.Append(" OR ");
						}
						break;						
						
					case 7:
						
						sOperator = " > ";
						
						arrWhere.Append("(");
						arrWhere.Append(sField);
						arrWhere.Append(sOperator);
						// Begin of today plus one day is midnight tomorrow, so only dates strictly
						// after the end of today match.
						arrWhere.Append(this.GetSQLParameter(ddtNowDateBegin.AddDays(1.0), EDataType.DateTime));
						arrWhere.Append(") OR ");
						break;
						
					default:
						break;
	
				}//End Switch
			}//Next
		}finally {
			oIDisposable = oStateEnumerator instanceof IDisposable ? (IDisposable)oStateEnumerator : null;
			if (oIDisposable != null)
				oIDisposable.Dispose_IDisposable();
		}
		//Check if the Where Clause exists
		if (arrWhere.get_Length()<=0)
			return;
								
		//Add the cluster	( xxxxx OR xxxxx OR ) => Remove the Last OR
		arrWhere.Insert(0, "( ").Remove(arrWhere.get_Length()-4, 4).Append(" ) AND ");

		//Add the where condition to the open queries
		m_sbOpenWhere.Append(arrWhere.ToString());
	}
	

	//Add a clause that relates the argument with the list of categories	
	public void BuildCategoryClauses(CQueryParam idx, int iAppMaxLevel, boolean bAppClausesAdded ) {
		String sClause = null;
		String sCatTable = null;
		String sOperator = null;
		String sFirst = null;
		String sSelectOrderBy = null;

		int iCatLevel, iValue, iCatQueryLevel, iAppCurrentMaxLevel, iAppMaxLevelInList;		
		system.Text.StringBuilder arraySBWhere = null;
		system.Text.StringBuilder arraySBFrom = null;
		system.Text.StringBuilder arraySBOrder = null;
		IEnumerator arregloCategorias;
		IDisposable oIDisposable;

		// Open Select Clause
		iAppMaxLevelInList = iAppMaxLevel;
		iAppMaxLevelInList--;

		arraySBWhere = new system.Text.StringBuilder();
		
		// When the application clauses were already added, the CATEGORY join is assumed present
		// and is not repeated.
		if (!bAppClausesAdded)
			sFirst = "INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory ";
		else
			sFirst = "";

		arraySBFrom = new system.Text.StringBuilder(sFirst);
		arraySBOrder = new system.Text.StringBuilder();
		
		// Add the SELECT AS workflow Name
		arraySBWhere.Append(string.Concat("cast(WFCLASS.idWfClass as varchar(100)) AS ", QueryConsts.WorkflowPathColumn));

		// Add order as first parameter
		arraySBOrder.Append("catDisplayName1");
		if (!idx.get_SortAscending()) 
			sSelectOrderBy = " DESC";
		else
			sSelectOrderBy = "";

		arraySBOrder.Append(sSelectOrderBy);

		// Now add the Respective Relations FROM and also add the order
		String sCatLevelTableName = "CATEGORY";
		
		// One LEFT OUTER JOIN per parent level, aliased CAT{n}, so each category can be chained to
		// its parent; with iAppMaxLevel 4 the loop joins CAT2 then CAT1.
		for (iValue = iAppMaxLevelInList - 1; iValue > 0; iValue--) {
			String sCurCatLevelForeignTable = sCatLevelTableName;
			
			sCatLevelTableName = string.Concat("CAT", new Int32(iValue));
			
			//Add the JOIN for this table		
			arraySBFrom.Append("LEFT OUTER JOIN CATEGORY ").Append(sCatLevelTableName).Append(" ON ")
					.Append(sCurCatLevelForeignTable).Append(".idParentCategory = ").Append(sCatLevelTableName)
					.Append(".idCategory ");

			//Add the name mapped to the joined table
			arraySBOrder.Append(", ").Append("catDisplayName").Append(iAppMaxLevel - iValue);
			if (!idx.get_SortAscending()) 
				sSelectOrderBy = " DESC";
			else
				sSelectOrderBy = "";
			arraySBOrder.Append(sSelectOrderBy);
		}

		if ((idx.get_OutputOrder() & 0xFF) > 0) {
			m_slOpenSelect.Add(new BYte(idx.get_OutputOrder()), arraySBWhere.ToString());
			m_slClosedSelect.Add(new BYte(idx.get_OutputOrder()), arraySBWhere.ToString());
		}

		m_sbOpenFromJoin.Append(arraySBFrom.Replace("<TableName>", "WFCASE").ToString());
		m_sbClosedFromJoin.Append(arraySBFrom.Replace("<TableName>",
				"WFCASECL").ToString());

		// Add a where condition for each category
		arregloCategorias = idx.GetEnumerator();
		try {
			while (arregloCategorias.MoveNext_IEnumerator()) {
				// Extract the value from the array
				iValue = ((Int32)SysInfo.unbox("System.Int32", arregloCategorias.get_Current_IEnumerator())).value;

				iAppCurrentMaxLevel = CApplicationUtils.GetMaxLevelInAppFromCategory(iValue);
				iCatLevel = CApplicationUtils.GetLevelFromCategory(iValue);

				// if the CatQueryLevel is greater than zero, then it should use the
				// alias tables
				iCatQueryLevel = iAppCurrentMaxLevel - iCatLevel - 1;

				if (iCatQueryLevel > 0) 
					sCatTable = string.Concat("CAT", Int32.ToString(iCatQueryLevel));					
				else				
					sCatTable = "CATEGORY";								

				if (!idx.get_Include()) 
					sOperator = "<>";
				else 
					sOperator = "=";				

				// Each category adds its own "AND" condition to both the open and closed where
				// clauses, so several categories must all match.
				sClause = string.Format("{0}.idCategory {1} {2} AND ", sCatTable, sOperator, GetSQLParameter(new Int32(iValue), EDataType.Int));

				// Add the WHERE condition
				m_sbOpenWhere.Append(sClause);

				m_sbClosedWhere.Append(sClause);
			}
		} finally {
			oIDisposable = arregloCategorias instanceof IDisposable ? (IDisposable)arregloCategorias : null;
			if (oIDisposable != null) {
				oIDisposable.Dispose_IDisposable();
			}
		}

		if ((idx.get_SortOrder() & 0xFF) > 0) {
			// Now add the Order By Expression
			m_slOrder.Add(new BYte(idx.get_SortOrder()), arraySBOrder.ToString());	
			
			// Add the SELECT AS workflow Name if the column is not displayed
			if (idx.get_OutputOrder() == 0){
				m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), arraySBWhere.ToString());
				m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), arraySBWhere.ToString());
			}
			
			// The task select always gets the workflow path column when sorting by category,
			// whatever the output order.
			m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), arraySBWhere.ToString());	
		}
	}
	

	public String GetSQLParameter(Object oValue, EDataType oType){
		String sSQLParameterName = "";
		
		//Generate a name for the parameter
		sSQLParameterName = string.Concat("@QP", new Int32(m_arrSQLParam.get_Count()));
		
		//Add the parameter to the collection of SQL parameters
		m_arrSQLParam.Add(new SQLQueryParam(oType, oValue));
		
		return sSQLParameterName;
	}
	
	
	public String GetSQLParameter(Object oValue, EDataType oType, int iMaxSize){
		String sSQLParameterName = "";
		
		//Generate a name for the parameter		
		sSQLParameterName = string.Concat("@QP", new Int32(m_arrSQLParam.get_Count()));		
		
		//Add the parameter to the collection of SQL parameters		
		m_arrSQLParam.Add(new SQLQueryParam(oType, iMaxSize, oValue));
		
		return sSQLParameterName;
	}

	public void SetAppClauseLists(CQueryParam idApps)
	{
		int idApp = 0;

		// Prepare clause lists to use for all Apps
		m_htslOpenAppSelect = new hashtable();
		m_htslTaskSelect = new hashtable();
		m_htslClosedAppSelect = new hashtable();
		m_htsbOpenAppSelect = new hashtable();
		m_htsbClosedAppSelect = new hashtable();
		m_htsbOpenAppJoin = new hashtable();
		m_htsbClosedAppJoin = new hashtable();
		m_htsbOpenAppWhere = new hashtable();
		m_htsbClosedAppWhere = new hashtable();
		m_htsbOpenAppGroup = new hashtable();
		m_htsbClosedAppGroup = new hashtable();

		/* Get all applications and create their clause lists */
		HashMap<Integer, String> applications = getApplicationsMap(true, idApps);
		for (Map.Entry<Integer, String> application : applications.entrySet())
		{
			idApp = application.getKey();
			// Each application gets its own clone of the base select list and its own copies of
			// the join and where text, so later appends for one application never leak into
			// another. The base lists and builders must therefore be filled before this runs, and
			// a duplicate key from the map would make Add fail.
			m_htslOpenAppSelect.Add(new Int32(idApp), m_slOpenSelect.Clone());
			m_htslClosedAppSelect.Add(new Int32(idApp), m_slClosedSelect.Clone());
			m_htslTaskSelect.Add(new Int32(idApp), m_slTaskSelect.Clone());
			m_htsbOpenAppJoin.Add(new Int32(idApp), new system.Text.StringBuilder(m_sbOpenFromJoin.ToString()));
			m_htsbClosedAppJoin.Add(new Int32(idApp), new system.Text.StringBuilder(m_sbClosedFromJoin.ToString()));
			m_htsbOpenAppWhere.Add(new Int32(idApp), new system.Text.StringBuilder(m_sbOpenWhere.ToString()));
			m_htsbClosedAppWhere.Add(new Int32(idApp), new system.Text.StringBuilder(m_sbClosedWhere.ToString()));
			// Select and group builders start empty per application, unlike join and where, which
			// start from the shared base text.
			m_htsbOpenAppSelect.Add(new Int32(idApp), new system.Text.StringBuilder());
			m_htsbClosedAppSelect.Add(new Int32(idApp), new system.Text.StringBuilder());
			m_htsbOpenAppGroup.Add(new Int32(idApp), new system.Text.StringBuilder());
			m_htsbClosedAppGroup.Add(new Int32(idApp), new system.Text.StringBuilder());

		}
	}

	public NameValueCollection AddAppClause(system.Text.StringBuilder sbSQL, boolean bOpenCases)
	{
		/**
		  Appends the select, join, where and group clauses of open or closed cases
		  @param [out]     : String containing clause
		  @param [in]        bOpenCases = true to Open Cases, false to closed cases
		  @returns names collection created
		 */
		NameValueCollection nvcNames = new NameValueCollection();
		// Select and from join
		sbSQL.Append(bOpenCases ? ReplaceSelectColumnAliases(m_sbOpenSelect, nvcNames) : ReplaceSelectColumnAliases(m_sbClosedSelect, nvcNames));
		sbSQL.Append(bOpenCases ? m_sbOpenFromJoin : m_sbClosedFromJoin);
		// Where
		system.Text.StringBuilder sbToAdd = bOpenCases ? m_sbOpenWhere : m_sbClosedWhere;
		// When the accumulated where text does not already start with "WHERE ", the prefix is
		// inserted and four characters are removed just before the end, which drops a trailing
		// connector left by the appended conditions. Both edits act on the shared m_sbOpenWhere or
		// m_sbClosedWhere builder itself, so a second call sees the prefixed text and skips the
		// edit. A builder shorter than six characters makes the Substring call fail.
		sbSQL.Append(sbToAdd.get_Length() > 0 && (string.op_Inequality_Boolean(string.Substring(sbToAdd.ToString(), 0, 6), "WHERE ")) ? sbToAdd.Insert(0, "WHERE ").Remove(sbToAdd.get_Length() - 5, 4) : sbToAdd);
		// Grouping
		sbSQL.Append(bOpenCases ? m_sbOpenGroup : m_sbClosedGroup);
		return nvcNames;
	}

	public void BuildEntityClauses(CEntityQueryParamHashTable htEntityQueryParam, boolean bAllAppsSearch, int idRootEntity, CQueryParam idApps)
	{
		String sRootTable = null;
		String sFormerTable = null;
		String sFormerTableKey = null;
		String sJoinAlias = null;
		String sFormerTableApp = null;
		String sFormerTableKeyApp = null;
		String sJoinAliasApp = null;
		CEntity oRootEntity = null;
		CEntity oEntity = null;
		CEntity oFormerEntity = null;
		CQueryParam oParam = null;
		String sAlias = "";
		String sPart = "";
		String sIntermediateAlias = "";
		String sPathPart = "";
		String sFormerAlias = "";
		String sIntermediateAliasApp = "";
		String[] arrPath = null;
		CFact oFact = null;
		CFact oFact2 = null;
		IEnumerator htEntityEnumerator = null;
		char aDotSeparator[] =
		{'.'};
		FactRelationType relationType = new FactRelationType();
		FactRelationType relationType2 = new FactRelationType();
		IDisposable disposable = null;

		// Get Root Entity
		oRootEntity = null;
		// Single-root mode is used only when the search is not across all applications and at most
		// one application id is given. Any other case builds per-application clause lists instead,
		// and the same test is repeated for every parameter further down.
		if (!bAllAppsSearch && (idApps == null || idApps.get_Count() == 1))
		{
			oRootEntity = CEntityManager.GetEntity(idRootEntity);
			// A type value of 0 marks an entity whose table is the "<PV>" prefix plus its name;
			// other entities use their own source table.
			if (oRootEntity.get_Type().value__ == EntityType.Application.value__)
			{
				sRootTable = string.Concat("<PV>", oRootEntity.get_Name());
			}
			else
			{
				sRootTable = oRootEntity.get_Source();
			}
			// The root table is joined to the case table on idCase, so every later path join hangs
			// off this one.
			addJoinClause(sRootTable, oRootEntity.get_SurrogateKey(), "<TableName>", "idCase", true, EAddToClauses.Both);
		}
		else
		{
			// Prepare clause lists to use for all Apps
			SetAppClauseLists(idApps);
		}

		// Work with every CQueryParam (search)
		HashSet<String> htAliases = new HashSet<String>();
		htEntityEnumerator = htEntityQueryParam.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (htEntityEnumerator.MoveNext_IEnumerator())
			{
				oParam = (CQueryParam)htEntityEnumerator.get_Current_IEnumerator();
				sAlias = "";
				// Divide attribute path by each part
				arrPath = string.Split(oParam.get_AttributePath(), aDotSeparator);
				// Assign oEntity, a CEntity
				oEntity = null;
				oFormerEntity = null;
				// Each parameter's path starts again from the root entity. In the
				// multi-application branch the root is null here and is filled in from the first
				// application in the map.
				oFormerEntity = oRootEntity;

				if (!bAllAppsSearch && (idApps == null || idApps.get_Count() == 1))
				{
					if (arrPath.length > 1)
					{
						int iPart = 0;
						// Build JOINs for path to the entity to search
						for (String sPart_loopVar : arrPath)
						{
							iPart++;
							sPart = sPart_loopVar;
							// The last path part is the searched attribute itself, so a path of
							// "A.B.C" creates joins for A and B only.
							if (iPart < arrPath.length)
							{ // note: the last part is the searched attribute itself
								if (oFormerEntity.get_Attributes().ContainsKey(sPart))
								{
									oEntity = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_RelatedEntity();
									// Create a JOIN
									// Source table name
									if (oFormerEntity.get_Type().value__ == EntityType.Application.value__)
									{
										sFormerTable = string.Concat("<PV>", oFormerEntity.get_Name());
									}
									else
									{
										sFormerTable = oFormerEntity.get_Source();
									}
									// Source table key name
									if (!oFormerEntity.get_Attributes().Contains(sPart))
									{
										sFormerTableKey = oFormerEntity.get_SurrogateKey();
									}
									else
									{
										sFormerTableKey = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_Source();
									}
									// The join is made required only when the parameter carries
									// values to filter on. A parameter with no values, used just
									// for output, does not remove rows.
									sJoinAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oEntity.get_SurrogateKey(), oEntity.get_SurrogateKeyType(), oEntity.get_KeyAttributeColumns(), sFormerTable, sFormerTableKey, oParam.get_Values().get_Count() > 0, EAddToClauses.Both);

									sAlias = sJoinAlias;
									oFormerEntity = oEntity;
								}
								else
								{
									// Could be a reference to a fact
									if (oFormerEntity.get_Facts().ContainsKey(sPart))
									{
										oFact = oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPart);
										// The relation type is cloned so that reading its value
										// cannot change the fact's own instance. Value 1 joins
										// straight to the right entity, 2 goes through the fact
										// table and then to the right entity, and 3 is rejected.
										// Any other value falls through and leaves oEntity as it
										// was.
										relationType = ((FactRelationType)oFact.get_RelationType().MemberwiseClone());
										switch ((int)relationType.value__)
										{
											case 1:
												// Get right entity
												oEntity = oFact.get_RightEntity();
												// JOIN to the right entity
												sAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPart).get_Source(), EntityKeyType.Identity, (String[])null, GetFactLeftEntitySource(oFormerEntity, (String)null), oFormerEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, EAddToClauses.Both);

												break;

											case 2:
												// Get right entity
												oEntity = oFact.get_RightEntity();
												// JOIN to the fact table
												sIntermediateAlias = addJoinClause(oFact.get_Source(), null, oFormerEntity.get_SurrogateKey(), EntityKeyType.Identity, (String[])null, GetFactLeftEntitySource(oFormerEntity, (String)null), oFormerEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, EAddToClauses.Both);
												// JOIN again to the right entity
												sAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oEntity.get_SurrogateKey(), oEntity.get_SurrogateKeyType(), oEntity.get_KeyAttributeColumns(), sIntermediateAlias, oEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, EAddToClauses.Both);

												break;

											case 3:
												throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_CannotSearchSSFact", "Cannot Search 1-1 Facts"), oParam.get_AttributePath()));

										}

										// Columns reached through a fact are neither sorted nor
										// output, so a multi-row fact join cannot drive ordering.
										oParam.set_SortOrder_U0((byte)0);
										oParam.set_OutputOrder_U0((byte)0);
										oFormerEntity = oEntity;
									}
									else
									{ /* No tiene fact */
										throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_InvalidEntityPath", "Invalid Entity Path"), oFormerEntity.get_Name(), oParam.get_AttributePath()));
									}
								}
							}
						}
					}
					else
					{
						oEntity = oRootEntity;
					}
				}
				else
				{
					// Get all applications to include them in Join
					HashMap<Integer, String> applications = getApplicationsMap(bAllAppsSearch, idApps);
					for (Map.Entry<Integer, String> application : applications.entrySet())
					{
						// Every application's own "<PV>" table is joined to the case table under
						// that application's key. sAlias ends up holding the alias returned for
						// the last application the map yields, and the path joins below build on
						// that alias.
						sAlias = addJoinClause("<PV>" + application.getValue(), null, "idCase", EntityKeyType.Identity, (String[])null, "<TableName>", "idCase", true, application.getKey());

						// Get app root entity
						if (oFormerEntity == null)
						{
							oFormerEntity = CEntityManager.GetEntity(application.getValue());
						}
					}

					if (arrPath.length > 1)
					{
						int iPart = 0;
						// Build JOINs for path to the entity to search
						for (String sPathPart_loopVar : arrPath)
						{
							sPathPart = sPathPart_loopVar;
							iPart++;
							if (iPart < arrPath.length)
							{ // note: the last part is the searched attribute itself
								if (oFormerEntity.get_Attributes().ContainsKey(sPathPart))
								{
									oEntity = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPathPart).get_RelatedEntity();


									// The former alias is kept before the loop because sAlias is
									// overwritten on each application pass, while every
									// application must join from the same previous alias.
									sFormerAlias = sAlias;
									for (Map.Entry<Integer, String> application : applications.entrySet())
									{
										// Create a JOIN
										// Source table name
										if (oFormerEntity.get_Type().value__ == EntityType.Application.value__)
										{
											// For a type 0 entity the alias of the previous join
											// is used as the source table rather than a "<PV>"
											// name, because each application's table was joined
											// under its own alias.
											sFormerTableApp = sFormerAlias;
										}
										else
										{
											sFormerTableApp = oFormerEntity.get_Source();
										}
										// Source table key name
										if (!oFormerEntity.get_Attributes().Contains(sPathPart))
										{
											sFormerTableKeyApp = oFormerEntity.get_SurrogateKey();
										}
										else
										{
											sFormerTableKeyApp = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPathPart).get_Source();
										}
										sJoinAliasApp = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oEntity.get_SurrogateKey(), oEntity.get_SurrogateKeyType(), oEntity.get_KeyAttributeColumns(), sFormerTableApp, sFormerTableKeyApp, oParam.get_Values().get_Count() > 0, application.getKey());

										sAlias = sJoinAliasApp;
									}
									oFormerEntity = oEntity;
								}
								else
								{
									// Could be a reference to a fact
									if (oFormerEntity.get_Facts().ContainsKey(sPathPart))
									{
										oFact2 = oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPathPart);
										relationType2 = ((FactRelationType)oFact2.get_RelationType().MemberwiseClone());
										sFormerAlias = sAlias;
										switch ((int)relationType2.value__)
										{
											case 1:
												// Get right entity
												oEntity = oFact2.get_RightEntity();

												for (Map.Entry<Integer, String> application : applications.entrySet())
												{
													// JOIN to the right entity
													sAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPathPart).get_Source(), EntityKeyType.Identity, (String[])null, GetFactLeftEntitySource(oFormerEntity, sFormerAlias), oFormerEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, application.getKey());

												}

												break;

											case 2:
												// Get right entity
												oEntity = oFact2.get_RightEntity();

												for (Map.Entry<Integer, String> application : applications.entrySet())
												{
													// JOIN to the fact table
													sIntermediateAliasApp = addJoinClause(oFact2.get_Source(), null, oFormerEntity.get_SurrogateKey(), EntityKeyType.Identity, (String[])null, GetFactLeftEntitySource(oFormerEntity, sFormerAlias), oFormerEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, application.getKey());

													// JOIN again to the right entity
													sAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oEntity.get_SurrogateKey(), oEntity.get_SurrogateKeyType(), oEntity.get_KeyAttributeColumns(), sIntermediateAliasApp, oEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, application.getKey());

												}

												break;

											case 3:
												throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_CannotSearchSSFact", "Cannot Search 1-1 Facts"), oParam.get_AttributePath()));

										}

										oParam.set_SortOrder_U0((byte)0);
										oParam.set_OutputOrder_U0((byte)0);
										oFormerEntity = oEntity;
									}
									else
									{ /* No tiene fact */
										throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_InvalidEntityPath", "Invalid Entity Path"), oFormerEntity.get_Name(), oParam.get_AttributePath()));
									}
								}
							}
						}
					}
					else
					{
						oEntity = oFormerEntity;
					}
				}

				// The last path part is the column that gets selected or filtered. sAlias is empty
				// when the path has one part in single-root mode.
				addSelectConditionClauses(oEntity, sAlias, arrPath[arrPath.length -1], oParam, bAllAppsSearch, htAliases, idApps);
			}
		}
		finally
		{
			// The enumerator is disposed only if it supports IDisposable, and this runs even when
			// a path error throws partway through the parameters.
			disposable = (IDisposable)((htEntityEnumerator instanceof IDisposable) ? htEntityEnumerator : null);
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}

	public String GetFactLeftEntitySource(CEntity oLeftEntity, String sCurrentAppName)
	{
		String sKeySource = null;
		String sLeftSource = null;
		String sAppName = null;
		String sResult = "";

		// For a type 0 left entity the table is "<PV>" plus the given application name, falling
		// back to the entity's own name when that name is empty. For other entities the result is
		// the source concatenated with the key source, where surrogate key type 4 takes the entity
		// key source and any other type repeats the source.
		if (oLeftEntity.get_Type().value__ == EntityType.Application.value__)
		{
			if (CUtil.isEmpty(sCurrentAppName))
			{
				sAppName = oLeftEntity.get_Name();
			}
			else
			{
				sAppName = sCurrentAppName;
			}
			sResult = string.Concat("<PV>", sAppName);
		}
		else
		{
			if (oLeftEntity.get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__)
			{
				sKeySource = oLeftEntity.getEntityKeySource();
			}
			else
			{
				sKeySource = oLeftEntity.get_Source();
			}
			sLeftSource = string.Concat(oLeftEntity.get_Source(), sKeySource);
			sResult = sLeftSource;
		}
		return sResult;
	}

	public String FormatAliasLength(String sAlias)
	{
		// The limit comes from the default data provider's "MaxDbIdLength" property, and Convert
		// fails if that property is missing or not numeric.
		return FormatAliasLength(sAlias, Convert.ToInt32(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength")));
	}

	public String FormatAliasLength(String sAlias, int iLength)
	{
		String sAliasTrimmed = null;

		// Aliases of the limit length or longer are cut to exactly iLength characters. With a
		// limit of 30, a 34-character alias keeps its first 30. Two long aliases that share a
		// prefix can therefore end up identical.
		if (string.get_Length(sAlias) >= iLength)
		{
			sAliasTrimmed = string.Substring(sAlias, 0, iLength);
		}
		else
		{
			sAliasTrimmed = sAlias;
		}
		return sAliasTrimmed;
	}

	// Builds one placeholder (@QPn) per value and registers each value as a query parameter
	public String[] GetSQLParameterArray(arrayList arrValues, EDataType eDataType, int iMaxLength, boolean upper)
	{
		String sParamValue = null;
		String[] arrParamValues = null;
		int iParamIdx = 0;

		arrParamValues = new String[arrValues.get_Count()];
		for (iParamIdx = 0; iParamIdx < arrValues.get_Count(); iParamIdx++)
		{
			// Placeholder numbers continue from the count already held in m_arrSQLParam, so they
			// stay unique across calls. If two values are passed when three parameters already
			// exist, this gives @QP3 and @QP4. A placeholder and its value are added in the same
			// step, so index n always matches @QPn.
			sParamValue = "@QP" + m_arrSQLParam.get_Count();
			// When upper is set, UPPER wraps the placeholder, not the stored value.
			sParamValue = upper ? "UPPER(" + sParamValue + ")" : sParamValue;
			arrParamValues[iParamIdx] = sParamValue;
			m_arrSQLParam.Add(new SQLQueryParam(eDataType, iMaxLength, arrValues.get_Item(iParamIdx)));
		}

		return arrParamValues;
	}
 // Builds per-query SQL fragments (select, join, where, group, order) and keeps them per
 // application in hashtables keyed by Int32 app id, plus one set of single-application builders.

	/**
	 * Appends the select, join, where and group fragments stored for idApp to sbSQL, open or
	 * closed set by bOpenCases. Returns the map of short alias to original alias made while
	 * rewriting the select list.
	 */
	public NameValueCollection AddAppClause(system.Text.StringBuilder sbSQL, int idApp, boolean bOpenCases)
	{
		Object joinObj = null;
		Object selectObj = null;
		Object whereObj = null;
		Object whereValue = null;
		Object appendedWhere = null;
		Object groupObj = null;
		system.Text.StringBuilder sbToAdd = null; // Esto es para asignar temporalmente lo del hashtable y solo hacer un cast
		NameValueCollection nvcNames=null;
		
		nvcNames = new NameValueCollection();

		// Agregamos el select (hay que cambiar algunos alias)
		if (!bOpenCases) {
			selectObj = m_htsbClosedAppSelect.get_Item(new Int32(idApp));
			sbToAdd = selectObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) selectObj : null;
		}
		else {
			selectObj = m_htsbOpenAppSelect.get_Item(new Int32(idApp));
			sbToAdd = selectObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) selectObj : null;
		}
		// Long select aliases are swapped for short ones here, and nvcNames is filled so result
		// columns can be renamed back later.
		sbSQL.Append(ReplaceSelectColumnAliases(sbToAdd, nvcNames));

		// Agregamos el join
		if (!bOpenCases) {
			joinObj = m_htsbClosedAppJoin.get_Item(new Int32(idApp));
			sbToAdd = joinObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) joinObj : null;
		}
		else {
			joinObj = m_htsbOpenAppJoin.get_Item(new Int32(idApp));
			sbToAdd = joinObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) joinObj : null;
		}
		sbSQL.Append(sbToAdd);

		// Agregamos el where
		if (!bOpenCases) {
			whereObj = m_htsbClosedAppWhere.get_Item(new Int32(idApp));
			sbToAdd = whereObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) whereObj : null;
		}
		else {
			whereObj = m_htsbOpenAppWhere.get_Item(new Int32(idApp));
			sbToAdd = whereObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) whereObj : null;
		}

		
		// An empty where builder adds nothing, so the query keeps no WHERE keyword.
		if (sbToAdd.get_Length() > 0)
		{
			// A fragment that already starts with "WHERE " is used as it stands. Otherwise it is a
			// list of conditions, each ending in a connector, that still needs the keyword.
			if (!string.op_Inequality_Boolean(string.Substring(sbToAdd.ToString(), 0, 6), "WHERE "))
				whereValue = sbToAdd;
			else
			{
				if(m_sOriginalApplicationClause.length()>0)
				{
					// "**" in the fixed clause is the spot for the application id. With idApp 7,
					// "**" becomes "7" before it replaces the original clause in the conditions.
					String fixedAppsClause=string.Replace(m_sFixedApplicationClause, "**", String.valueOf(idApp));
					sbToAdd.Replace(m_sOriginalApplicationClause, fixedAppsClause);
				}
				
				// Se antepone el WHERE y se quita el conector final
				whereValue=sbToAdd.Insert(0, "WHERE ").Remove(sbToAdd.get_Length()-5, 4);
			}
			
			// Before this append, the conditions get "WHERE " in front and four characters are cut
			// from five before the end. For example "a=1 AND " becomes "WHERE a=1 AND ", then "
			// AND" is removed, giving "WHERE a=1 ". The stored builder itself is changed.
			appendedWhere = sbSQL.Append(whereValue);
		}
		

		// Agregamos el group
		if (!bOpenCases) {
			groupObj = m_htsbClosedAppGroup.get_Item(new Int32(idApp));
			sbToAdd = groupObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) groupObj : null;
		}
		else {
			groupObj = m_htsbOpenAppGroup.get_Item(new Int32(idApp));
			sbToAdd = groupObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) groupObj : null;
		}
		sbSQL.Append(sbToAdd);

		return nvcNames;
	}

	/**
	 * Rewrites an ORDER BY list so that original aliases are replaced by the short aliases
	 * recorded in nvcNames. The result carries its own "ORDER BY " header and a trailing space.
	 */
	public system.Text.StringBuilder ReplaceOrderByColumnAliases(system.Text.StringBuilder sbOrderBy, NameValueCollection nvcNames)
	{
		system.Text.StringBuilder resp = null;
		boolean isNotFirst = false;
		boolean desc=false;
		String[] columns=null;
		String[] aliases=null;
		String rawClause = "";
		String clause="";
		int i = 0;
		int idx=0;
		String[] columnsCopy=null;
		char[] separators=null;
		
		// With no aliases or an empty order, the same builder is returned unchanged, header
		// included.
		if(nvcNames==null || nvcNames.get_Keys().get_Count()<=0 || sbOrderBy.get_Length()==0) // Si no hay aliases o esta vacio devolver sin cambiar ni agregar nada
		{
    		return sbOrderBy;
		}
		resp = new system.Text.StringBuilder();
		resp.Append("ORDER BY ");

		isNotFirst = false;

		// Agregamos los Columns (Si hay nombres largos hay que cambiar por los alias correspondientes)
		separators = new char[1];
		separators[0] = ',';
		columns = string.Split(sbOrderBy.ToString(),separators);

		aliases = new String[nvcNames.get_Keys().get_Count()];

		columnsCopy = columns;
		for (idx = 0;idx < columnsCopy.length; idx++)
		{
			rawClause = columnsCopy[idx];
			clause=string.Trim(rawClause);
			// The DESC flag is noted and stripped so the bare column can match an alias. It is put
			// back after the possibly replaced name.
			desc=string.IndexOf(clause, " DESC")!=-1;
			clause=string.Replace(clause, " DESC", "");
			if (isNotFirst)
				resp.Append(", ");
			else
			{
				// Only the first item carries the "ORDER BY" keyword of the input, so it is
				// removed there to avoid writing it twice.
				clause=string.Trim(string.Replace(clause, "ORDER BY", ""));
				isNotFirst = true;
			}
			for (i = 0; i < nvcNames.get_Keys().get_Count(); i++)
			{
				// nvcNames maps short alias to original alias, so this is a reverse lookup by
				// value. The first match wins, and an unmatched column is kept as is.
				if(string.op_Equality_Boolean(nvcNames.get_Item(nvcNames.get_Keys().get_Item(i)), clause))
				{
					clause = nvcNames.get_Keys().get_Item(i);
					break;
				}
			}
			resp.Append(clause);
			if(desc)
				resp.Append(" DESC");
		}

		resp.Append(" ");
		
		return resp;
	}

	/**
	 * Rebuilds a comma-separated select list. Any alias after " AS " that is longer than the
	 * provider's MaxDbIdLength becomes A__0, A__1 and so on, numbered in order of appearance.
	 */
	public system.Text.StringBuilder ReplaceSelectColumnAliases(system.Text.StringBuilder sbSelect, NameValueCollection nvcNames)
	{
		system.Text.StringBuilder resp = null;
		boolean isNotFirst = false;
		int paramCount = 0, maxDbIdLength = 0;
		String aliasToken = "", alias = "", clause = "", columnName = "", newAlias = "", rawClause = "";
		String[] columns=null;
		int pos=0;
		int idx=0;
		String[] columnsCopy=null;
		char[] separators=null;
		
		resp = new system.Text.StringBuilder();
		// The caller's collection is emptied first, so it holds only the aliases of this select.
		nvcNames.Clear();
		isNotFirst = false;
		paramCount = 0;
		maxDbIdLength = Convert.ToInt32(get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));
		aliasToken = " AS ";

		// Agregamos los Columns (Si hay nombres largos hay que cambiar por los alias correspondientes)
		separators = new char[1];
		separators[0] = ',';
		// Items are split on every comma, so a comma inside a column expression would split it in
		// two.
		columns = string.Split(sbSelect.ToString(),separators);

		columnsCopy = columns;
		for (idx = 0;idx < columnsCopy.length; idx++)
		{
			rawClause = columnsCopy[idx];
			if (isNotFirst)
				resp.Append(", ");
			else
				isNotFirst = true;
			clause=string.Trim(rawClause);
			pos = string.IndexOf(clause, aliasToken);
			if (pos != -1)
			{
				alias = string.Substring(clause, pos + string.get_Length(aliasToken)); // El alias empieza despues del " AS "
				// Aliases within the limit are copied unchanged and take no number. For example,
				// with a limit of 30, only the aliases over 30 characters use up A__0, A__1.
				if (string.get_Length(alias) > maxDbIdLength)
				{
					columnName = string.Substring(clause, 0, pos);
					newAlias = string.Concat("A__", Int32.ToString(paramCount));
					resp.Append(columnName);
					resp.Append(aliasToken);
					resp.Append(newAlias);

					// This short-to-original mapping is what the two Replace*ColumnAliases methods
					// later use to rename and reorder.
					nvcNames.Add(newAlias, alias); // Alias nuevo -> alias original
					paramCount++;
				}
				else resp.Append(clause);
			}
			else resp.Append(clause);
		}

		resp.Append(" ");

		return resp;
	}

	/**
	 * Renames result columns from short aliases back to their original names, without the
	 * provider's enclosing characters. A null map leaves the table untouched.
	 */
	public void ReplaceSelectColumnAliases(DataTable dtTable, NameValueCollection nvcNames)
	{
		char beginEnclose = '\0', endEnclose = '\0';
		String tempAlias = "", newColumnName = "";
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		// retireramos los Aliases para los nombres reales
		if (nvcNames == null)
			return;
		beginEnclose = string.get_Chars(get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("BeginEnclose"), 0);
		endEnclose = string.get_Chars(get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("EndEnclose"), 0);
		
		enumerator=nvcNames.get_Keys().GetEnumerator();
		try
		{
			while(enumerator.MoveNext_IEnumerator())
			{
				// O sea es Alias -> Campo
				tempAlias = (String)enumerator.get_Current_IEnumerator();
				newColumnName = nvcNames.get_Item(tempAlias);
				// newColumnName es el nombre real; se le quitan los delimitadores si los tiene
				if (string.get_Chars(newColumnName, 0) == beginEnclose && string.get_Chars(newColumnName, string.get_Length(newColumnName) - 1) == endEnclose)
					newColumnName = string.Substring(newColumnName, 1, string.get_Length(newColumnName) - 2);
				// Renombramos la columna con el nombre real
				dtTable.get_Columns().get_Item(tempAlias).set_ColumnName(newColumnName);
			}
		}
		finally
		{
			disposable=enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}
	}

	/**
	 * Fills the select, group and order builders from the sorted clause lists. With all
	 * applications, or a number of applications other than exactly one, each application's
	 * builders are filled. Otherwise the single-application builders are used.
	 */
	public void BuildSelectGroupOrderClauses(boolean bAllAppsSearch, boolean bTaskSelect, CQueryParam idApps)
	{
		Object firstSelect = null;
		Object secondSelect = null;
		boolean isGroupClause=false;
		String valueToAdd=null;
		Object openSelectForApp = null;
		Object secondSelectForApp = null;
		boolean isGroupValue=false;
		SortedList[] arrClauseList=null;
		SortedList[] appClauseLists=null;
		SortedList[] clauseLists=null;
		SortedList[] appLists=null;
		system.Text.StringBuilder[] arrClauseString=null;
		system.Text.StringBuilder[] appBuilders=null;
		system.Text.StringBuilder[] builders=null;
		system.Text.StringBuilder[] appBuildersTmp=null;
		EClauseType[] arrClauseType=null;
		EClauseType[] appClauseTypes=null;
		EClauseType[] typesArr=null;
		EClauseType[] appTypes=null;
		int iListIdx = 0, iValueIdx = 0, idApp = 0;
		int appIdx=0, valueIdx=0, iOrderIdx=0;
		
		String[] arrClauseValues=null;
		String[] appValues=null;
		String[] arrOrderValues=null;
		String sValue = "", sValueToAdd = "";
		String appValue = "", appValueToAdd = "";
		String orderValue = "";
		
		IEnumerator valuesEnum=null;
		IEnumerator appValuesEnum=null;
		IEnumerator orderEnum=null;
		IDisposable disposable1=null;
		IDisposable disposable2=null;
		IDisposable disposable4=null;
		
		if (bAllAppsSearch || (idApps != null && idApps.get_Count() != 1))
		{
			HashMap<Integer, String> applications=getApplicationsMap(bAllAppsSearch, idApps);
			
			for (Map.Entry<Integer, String> application : applications.entrySet())
			{
				idApp = application.getKey();
				
				appLists=new SortedList[4];
				
				if (!bTaskSelect) {
					Object openAppSelect = m_htslOpenAppSelect.get_Item(new Int32(idApp));
					openSelectForApp = openAppSelect instanceof SortedList ? (SortedList) openAppSelect : null;
				}
				else {
					Object taskAppSelect = m_htslTaskSelect.get_Item(new Int32(idApp));
					openSelectForApp = taskAppSelect instanceof SortedList ? (SortedList) taskAppSelect : null;
				}
				
				// Slots 0 and 2 take the same open or task list, and slots 1 and 3 the same closed
				// list. The same values feed both a select builder and a group builder.
				appLists[0]=(SortedList)openSelectForApp;
				
				Object closedAppSelect = m_htslClosedAppSelect.get_Item(new Int32(idApp));
				appLists[1] = closedAppSelect instanceof SortedList ? (SortedList) closedAppSelect : null;
				if (!bTaskSelect) {
					Object openAppSelect2 = m_htslOpenAppSelect.get_Item(new Int32(idApp));
					secondSelectForApp = openAppSelect2 instanceof SortedList ? (SortedList) openAppSelect2 : null;
				}
				else {
					Object taskAppSelect2 = m_htslTaskSelect.get_Item(new Int32(idApp));
					secondSelectForApp = taskAppSelect2 instanceof SortedList ? (SortedList) taskAppSelect2 : null;
				}
				
				appLists[2] = (SortedList) secondSelectForApp;
				
				Object closedAppSelect2 = m_htslClosedAppSelect.get_Item(new Int32(idApp));
				appLists[3] = closedAppSelect2 instanceof SortedList ? (SortedList) closedAppSelect2 : null;
				appClauseLists=appLists;
				
				appBuildersTmp=new system.Text.StringBuilder[4];
				
				Object openAppSelectObj = m_htsbOpenAppSelect.get_Item(new Int32(idApp));
				appBuildersTmp[0]= openAppSelectObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) openAppSelectObj : null;
				
				Object closedAppSelectObj = m_htsbClosedAppSelect.get_Item(new Int32(idApp));
				appBuildersTmp[1]= closedAppSelectObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) closedAppSelectObj : null;
				
				Object openAppGroupObj = m_htsbOpenAppGroup.get_Item(new Int32 (idApp));
				appBuildersTmp[2]= openAppGroupObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) openAppGroupObj : null;
				
				Object closedAppGroupObj = m_htsbClosedAppGroup.get_Item(new Int32(idApp));
				appBuildersTmp[3]= closedAppGroupObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) closedAppGroupObj : null;
				
				appBuilders=appBuildersTmp;
				
				appTypes=new EClauseType[4];
				appTypes[0]=EClauseType.Select;
				appTypes[1]=EClauseType.Select;
				appTypes[2]=EClauseType.Group;
				appTypes[3]=EClauseType.Group;
				appClauseTypes=appTypes;

				for (appIdx = 0; appIdx < appClauseLists.length; appIdx++)
				{
					appValues = new String[appClauseLists[appIdx].get_Count()];
	
					valueIdx = 0;
					
					appValuesEnum=appClauseLists[appIdx].get_Values().GetEnumerator_IEnumerable();
					try
					{
						while(appValuesEnum.MoveNext_IEnumerator())
						{
							appValue = (String)appValuesEnum.get_Current_IEnumerator();
							// The type of value is chosen by which builder is being filled. A
							// value is a group value only for the open or closed group builder of
							// this application.
							if(!Objectpeer.op_Equals(appBuilders[appIdx], (system.Text.StringBuilder)m_htsbOpenAppGroup.get_Item(new Int32(idApp)))) // No es el group abierto
								isGroupValue=appBuilders[appIdx]==(system.Text.StringBuilder)m_htsbClosedAppGroup.get_Item(new Int32(idApp));
							else isGroupValue = true; // No es el Select
							appValueToAdd=GetClauseValueToAdd(appValue, isGroupValue);
							if (string.get_Length(appValueToAdd) == 0)
								continue;
							appValues[valueIdx++] = appValueToAdd;
						}
					}
					finally
					{
						disposable2=appValuesEnum instanceof IDisposable ? (IDisposable)appValuesEnum : null;
						if (disposable2 != null)
							disposable2.Dispose_IDisposable();
					}
					
					// The builder is cleared and refilled, so calling this again rebuilds the
					// clause instead of appending to it.
					appBuilders[appIdx].Remove(0, appBuilders[appIdx].get_Length());
					appBuilders[appIdx].Append(GetClauseHeader(appClauseTypes[appIdx]));
					// Only the first valueIdx entries are joined, so values that came back empty
					// leave no gaps or stray commas.
					appBuilders[appIdx].Append(string.Join(", ", appValues, 0, valueIdx)); // No incluir los nulos o vacios
					appBuilders[appIdx].Append(" ");
				}
			}

			// Armamos el order comun a todas las apps
			if (m_slOrder.get_Count() > 0 && !bTaskSelect)
			{
				// The order is shared by every application and appended to m_sbOrder. Task selects
				// get no order.
				arrOrderValues = new String[m_slOrder.get_Count()];

				iOrderIdx = 0;

				orderEnum=m_slOrder.get_Values().GetEnumerator_IEnumerable();
				try
				{
					while(orderEnum.MoveNext_IEnumerator())
					{
						orderValue = (String)orderEnum.get_Current_IEnumerator();
						arrOrderValues[iOrderIdx++] = orderValue;
					}
				}
				finally
				{
					disposable4=orderEnum instanceof IDisposable ? (IDisposable)orderEnum : null;
					if (disposable4 != null)
						disposable4.Dispose_IDisposable();
				}

				m_sbOrder.Append(" ORDER BY ");
				m_sbOrder.Append(string.Join(", ", arrOrderValues));
			}
		}
   		else // Es para estilo una sola App
		{
   			// Single-application case. It uses the same four select and group slots as above, plus
   			// a fifth for the order.
   			clauseLists=new SortedList[5];
   			if (!bTaskSelect)
   				firstSelect = m_slOpenSelect;
   			else firstSelect = m_slTaskSelect;
   			clauseLists[0] = (SortedList)firstSelect;
   			
   			clauseLists[1] = m_slClosedSelect;
   			
   			if (!bTaskSelect)
   				secondSelect = m_slOpenSelect;
   			else secondSelect = m_slTaskSelect;
   			clauseLists[2] = (SortedList)secondSelect;
   			
   			clauseLists[3] = m_slClosedSelect;
   			clauseLists[4] = m_slOrder;
   			
   			arrClauseList=clauseLists;
   			

   			builders=new system.Text.StringBuilder[5];
   			builders[0]=m_sbOpenSelect;
   			builders[1]=m_sbClosedSelect;
   			builders[2]=m_sbOpenGroup;
   			builders[3]=m_sbClosedGroup;
   			builders[4]=m_sbOrder;
   			arrClauseString=builders;
   			
   			typesArr=new EClauseType[5];
   			typesArr[0]=EClauseType.Select;
   			typesArr[1]=EClauseType.Select;
   			typesArr[2]=EClauseType.Group;
   			typesArr[3]=EClauseType.Group;
   			typesArr[4]=EClauseType.Order;
   			arrClauseType=typesArr;
   			

			for (iListIdx = 0; iListIdx < arrClauseList.length; iListIdx++)
			{
				arrClauseValues = new String[arrClauseList[iListIdx].get_Count()];

				iValueIdx = 0;

				// An empty list leaves its builder exactly as it was, with no header.
				if (arrClauseList[iListIdx].get_Count() > 0)
				{
										
					valuesEnum=arrClauseList[iListIdx].get_Values().GetEnumerator_IEnumerable();
					try
					{
						while(valuesEnum.MoveNext_IEnumerator())
						{
							sValue = (String)valuesEnum.get_Current_IEnumerator();
							if(!Objectpeer.op_Equals(arrClauseString[iListIdx], m_sbOpenGroup)) // No es el group abierto
								isGroupClause=arrClauseString[iListIdx]==m_sbClosedGroup;
							else  isGroupClause = true; // No es el Select
							valueToAdd=GetClauseValueToAdd(sValue, isGroupClause);
							sValueToAdd=valueToAdd;
							if (string.get_Length(sValueToAdd) == 0)
								continue;
							arrClauseValues[iValueIdx++] = sValueToAdd;
						}
					}
					finally
					{
						disposable1=valuesEnum instanceof IDisposable ? (IDisposable)valuesEnum : null;
						if (disposable1 != null)
							disposable1.Dispose_IDisposable();
					}

					arrClauseString[iListIdx].Remove(0, arrClauseString[iListIdx].get_Length());
					arrClauseString[iListIdx].Append(GetClauseHeader(arrClauseType[iListIdx]));
					arrClauseString[iListIdx].Append(string.Join(", ", arrClauseValues, 0, iValueIdx)); // No incluir los nulos o vacios
					arrClauseString[iListIdx].Append(" ");
				}
			}

		}
	}
    class AddJoinBooleanWrapper {

        private boolean value;

        public AddJoinBooleanWrapper(boolean val) {
            value = val;
        }

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }

    public String GetClauseHeader(EClauseType eClause) {

        String sHeader = "";
        EClauseType eCopy = new EClauseType();
        eCopy = ((EClauseType)(eClause.MemberwiseClone()));


        switch ((int) eCopy.value__) {

            case 1:

                sHeader = "SELECT ";

                break;

            case 3:

                sHeader = "ORDER BY ";

                break;

            case 4:

                sHeader = "GROUP BY ";

                break;

            default:

                sHeader = "";

                break;

        }

        return sHeader;
    }

    public String GetClauseValueToAdd(String sValue, boolean bGroupClause) {

        String sNewValue = "";
        String sResult = "";


        if (bGroupClause) {


            // In a GROUP BY list, closed-flag columns, NULL literals and blank literals are left
            // out, because grouping by constants is not useful. A value shorter than these
            // prefixes would make Substring throw.
            if ((string.op_Equality_Boolean(string.Substring(sValue, 2), "AS CaseClosed"))
                        || (string.op_Equality_Boolean(string.Substring(sValue, 0, 4), "NULL"))
                        || (string.op_Equality_Boolean(string.Substring(sValue, 0, 3), "' '"))) {

                sResult = "";


                return sResult;


            }

            sNewValue = sValue;


            // Column aliases are stripped, both in the middle of a list and at the end, and
            // MIN/MAX aggregates are removed. This is needed because GROUP BY accepts neither.
            sNewValue = Regex.Replace(sNewValue, " AS \\[?.+?\\]?, ", ", ", RegexOptions.Compiled);

            sNewValue = Regex.Replace(sNewValue, " AS \\[?.+?\\]?$", "", RegexOptions.Compiled);

            sNewValue = Regex.Replace(sNewValue, "(?:MIN|MAX)\\(.+?\\)", "", RegexOptions.Compiled);


            sResult = sNewValue;


        }
        else {

            sResult = sValue;


        }


        return sResult;
    }


    public boolean CheckSortByEntityParams(CEntityQueryParamHashTable htEntityParams) {

        CQueryParam oParam = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        if (htEntityParams.get_Count() > 0) {

            enumerator = htEntityParams.get_Values().GetEnumerator_IEnumerable();
            try {

                while (enumerator.MoveNext_IEnumerator()) {

                    oParam = (CQueryParam)(enumerator.get_Current_IEnumerator());

                    // Only the low byte of the sort order is checked. Any nonzero value there
                    // means the parameter sorts the result.
                    if (((oParam.get_SortOrder() & 255) > 0)) {


                        return true;


                    }


                }


            }
            finally {

                if (enumerator instanceof IDisposable) {

                    disposable = ((IDisposable)(enumerator));

                }


                if (disposable != null) {


                    disposable.Dispose_IDisposable();


                }


            }


        }

        return false;
    }


    public DataTable RunQuery(final boolean bOpenCases, final boolean bClosedCases, final boolean bAbortedCases, final boolean bAllAppsSearch, final boolean bTaskSelect, final boolean bGetEventsAsTasks, final boolean bSortTasks, final CQueryParam idApps) {

        String sTypeEventValue = null;
        String sTableName = null;
        system.Text.StringBuilder sbSQL = null;
        NameValueCollection nvcAliases = null;
        int idApp = 0;
        int iMaxCount = 0;
        String sQuery = "";
        String sTableQuery = "";
        String sSQL = "";
        DataSet dsQuery = null;
        DataTable dtQuery = null;
        exception e = null;


        sbSQL = new system.Text.StringBuilder();
        nvcAliases = null;


        BuildSelectGroupOrderClauses(bAllAppsSearch, bTaskSelect, idApps);


        if (isSingleSearchApp(bAllAppsSearch, idApps)) {

            // When both open and closed cases are wanted outside a task select, both branches are
            // joined with UNION ALL, which keeps duplicate rows. Task selects take only the open
            // branch.
            if ((bOpenCases && bClosedCases && ! bTaskSelect)) {

                nvcAliases = AddAppClause(sbSQL, true);


                sbSQL.Append(" UNION ALL ");

                AddAppClause(sbSQL, false);


            }
            else if ((bOpenCases)) {

                nvcAliases = AddAppClause(sbSQL, true);


            }
            else if ((bClosedCases)) {

                nvcAliases = AddAppClause(sbSQL, false);


            }
            else {

                // When no case state is selected, the query still runs with a filter of idCase =
                // -1. This yields an empty result that keeps the normal column layout.
                nvcAliases = new NameValueCollection();
                sbSQL.Append(ReplaceSelectColumnAliases(m_sbOpenSelect, nvcAliases));

                sbSQL.Append(m_sbOpenFromJoin);

                sbSQL.Append(" WHERE WFCASE.idCase = -1 ");


            }


        }
        else {


            HashMap<Integer, String> applications = getApplicationsMap(bAllAppsSearch, idApps);

            int iCount = 0;

            for (Map.Entry<Integer, String> application : applications.entrySet()) {

                iCount++;
                idApp = application.getKey().intValue();

                if ((bOpenCases && bClosedCases && ! bTaskSelect)) {

                    nvcAliases = AddAppClause(sbSQL, idApp, true);


                    sbSQL.Append(" UNION ALL ");

                    AddAppClause(sbSQL, idApp, false);


                }
                else if ((bOpenCases)) {

                    nvcAliases = AddAppClause(sbSQL, idApp, true);


                }
                else if ((bClosedCases)) {

                    nvcAliases = AddAppClause(sbSQL, idApp, false);


                }
                else {

                    nvcAliases = new NameValueCollection();
                    sbSQL.Append(ReplaceSelectColumnAliases((system.Text.StringBuilder)(m_htsbOpenAppSelect.get_Item(new Int32(idApp))), nvcAliases));

                    sbSQL.Append(m_htsbOpenAppJoin.get_Item(new Int32(idApp)));

                    sbSQL.Append(" WHERE WFCASE.idCase = -1 ");


                }


                // Per-application blocks are joined with UNION, which removes duplicate rows. No
                // UNION is added after the last application.
                if (iCount != applications.size()) {

                    sbSQL.Append(" UNION ");


                }


            }




        }


        // ORDER BY is applied to every case query. For task queries it is applied only when
        // sorting is requested.
        if ((! bTaskSelect || (bTaskSelect && bSortTasks))) {

            sbSQL.Append(ReplaceOrderByColumnAliases(m_sbOrder, nvcAliases));


        }


        // The user ID temp table is created before the main query and dropped after it. This has
        // to happen after the ORDER BY is appended, so the DROP comes last in the statement.
        if ((string.get_Length(m_sUserIDsExpression) > 0)) {

            AddUsersIDsFullExpression(sbSQL);


        }


        if (bGetEventsAsTasks) {

            sTypeEventValue = string.Concat(",", Long.valueOf(ETaskType.Event.value__));


        }
        else {

            sTypeEventValue = "";


        }


        // The <TypeEvent> placeholder becomes ",<event type value>" so that events are included in
        // an IN list, or becomes empty to leave them out.
        sbSQL.Replace("<TypeEvent>", sTypeEventValue);

        sQuery = sbSQL.ToString();


        // Parameters must be registered after the final SQL text exists, because only @QP markers
        // present in it are added.
        AddQueryParams(sQuery);


        // Name of the query result table, for Oracle or SQL Server.
        if (! bTaskSelect) {

            sTableName = QueryConsts.CaseTable;


        }
        else {

            sTableName = QueryConsts.TaskTable;


        }


        sTableQuery = sTableName;


        try {

            sSQL = sbSQL.ToString();
            iMaxCount = 0;


            if (!bTaskSelect) {

                sSQL = AddRowCountToQuery(sbSQL.ToString());

                iMaxCount = GetMaxCount();


            }


            dsQuery = get_oDataProvider().RunQuery_IDataProvider(sSQL, sTableQuery);

            // A max count of zero means the query has no row limit
            if (!bTaskSelect && iMaxCount > 0 && (dsQuery.get_Tables().get_Item(sTableQuery).get_Rows().get_Count() >= iMaxCount)) {

                m_bTooMuchResults = true;


            }


            dtQuery = dsQuery.get_Tables().get_Item(sTableQuery);
            // The table is detached from its DataSet so it can be returned on its own.
            dsQuery.get_Tables().Remove(dtQuery);

            // Result column names are mapped back through the same aliases used when the SELECT
            // was built. nvcAliases must be the collection from the last SELECT added to sbSQL.
            ReplaceSelectColumnAliases(dtQuery, nvcAliases);

            if (!bTaskSelect) {

                DataColumn[] aPrimaryKeyColumns = null;
                aPrimaryKeyColumns = new DataColumn[1];
                // Case rows are keyed by idCase. This requires that idCase appear only once per
                // case, even when open and closed branches are combined with UNION ALL.
                aPrimaryKeyColumns[0] = dtQuery.get_Columns().get_Item("idCase");
                dtQuery.set_PrimaryKey(aPrimaryKeyColumns);


            }


        }
        catch (ProviderException ex) {


            int iErrorCode = 0;
            if (ex.get_InnerException() instanceof OleDbException) {


                OleDbException oleEx = ((OleDbException)(ex.get_InnerException()));
                iErrorCode = oleEx.get_ErrorCode();


            }

            // Oracle errors and OLE DB error code -2147217871 are rethrown unchanged. Any other
            // provider error is reported as a query too complex to run, carrying the SQL text.
            if (m_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__ || iErrorCode == -2147217871) {

                throw ex;


            }
            else {

                throw (new CWIQueryTooComplexException(ex.get_Message(), ex.get_InnerException(), sbSQL.ToString()));


            }


        }
        catch (Exception caughtEx) {


            e = exception.GetException(caughtEx);
            throw e;


        }


        return dtQuery;
    }


    public void AddQueryParams(String sQuery) {

        int iParamIdx = 0;
        SQLQueryParam param = new SQLQueryParam();

        for (iParamIdx = 0; iParamIdx < m_arrSQLParam.get_Count(); iParamIdx++) {

            param = ((SQLQueryParam)(((SQLQueryParam)(SysInfo.unbox("PriroVan.WFES.Query.SQLQueryParam", m_arrSQLParam.get_Item(iParamIdx)))).MemberwiseClone()));

            // A parameter's name is "@QP" followed by its index in m_arrSQLParam, so indexes must
            // not change between building the SQL and this step. An index-based substring test
            // also matches longer names: @QP1 is found inside @QP12.
            if ((string.IndexOf(sQuery, string.Concat("@QP", Int32.ToString(iParamIdx))) != -1)) {

                if ((!CUtil.isNull(param.oValue))) {

                    m_oDataProvider.AddParameter_IDataProvider(string.Concat("@QP", Int32.ToString(iParamIdx)), param.eDataType, param.iMaxLength, (param.oValue instanceof string ? param.oValue.toString() : param.oValue));


                }
                else {

                    // Null values are passed through the overload that takes an extra true flag.
                    m_oDataProvider.AddParameter_IDataProvider(string.Concat("@QP", Int32.ToString(iParamIdx)), param.eDataType, param.iMaxLength, true, (param.oValue instanceof string ? param.oValue.toString() : param.oValue));


                }


            }


        }


    }

    // *****************************************************
    // 	Function:	GetMaxCount
    // 	Parameters:	N/A
    // 	Returns:	int
    // 	Description: función que asigna el máximo de resultados de consulta desde
    // 				 los parámetros del web config.
    // 	Modifications:
    //				Modification to allow to get all results even it's more
    //				than max rows value.
    //
    // *****************************************************

    public int GetMaxCount() {

        int iMaxCount = 0;

        // valor por defecto
        iMaxCount = MAX_COUNT;


        // If action is All Results, then returns max rows value zero, so it will
        // get all values.
        if (m_bAllowAllResults) {

            return 0;


        }


        // si el parametro existe
        if (ConfigurationSettings.get_AppSettings().get_Item("QueryMaxRowsAllowed") != null) {

            // agregar la cantidad maxima de filas en el query
            iMaxCount = Convert.ToInt32(ConfigurationSettings.get_AppSettings().get_Item("QueryMaxRowsAllowed"));


        }


        return iMaxCount;
    }

    // *****************************************************
    // 	Function:	AddRowCountToQuery
    // 	Parameters:	sSQL: String ; SQL query statement
    // 	Returns:	String
    // 	Description: agregar el nro de resultados como máximo al query SQL.
    // *****************************************************

    public String AddRowCountToQuery(String sSQL) {

        int iMaxCount = 0;
        iMaxCount = GetMaxCount();

        // A max count of zero means no limit, so the statement is returned unchanged.
        if (iMaxCount == 0) {

            return sSQL;


        }


        if (!new EProviderType(get_oDataProvider().get_ProviderType_IDataProvider().value__).Equals(EProviderType.Oracle)) {

            // On non-Oracle providers every SELECT keyword, including the one in each UNION
            // branch, becomes "SELECT top N", so each branch is capped separately. The whole
            // statement is upper-cased first, so literal text and parameter names in it change
            // case too.
            sSQL = sSQL.toUpperCase().replaceAll("(SELECT(\\W|$))", string.Format("SELECT top {0} ", new Int32(iMaxCount)));


        }
        else {

            sSQL = sSQL.toUpperCase();

            sSQL = sSQL.replaceAll("(SELECT(\\W|$))", string.Format("SELECT * FROM ( SELECT /*+ rule */ ", Integer.valueOf(iMaxCount)));


            if (sSQL.indexOf(" UNION ") >= 0) {

                sSQL = sSQL.replace(" UNION ", string.Format(") WHERE rownum<={0} UNION ", Integer.valueOf(iMaxCount)));


            }


            if (sSQL.indexOf(" ORDER ") >= 0) {

                // ORDER BY must stay outside the rownum filter, so the last subquery is closed
                // before ORDER and one more outer SELECT is put in front. With N=10000, "...X
                // ORDER BY Y" becomes "SELECT * FROM (...X) WHERE rownum<=10000 ) ORDER BY Y".
                sSQL = sSQL.replace(" ORDER ", string.Format(") WHERE rownum<={0} ) ORDER ", Integer.valueOf(iMaxCount)));

                sSQL = "SELECT * FROM (" + sSQL;


            }
            else {

                sSQL = sSQL + string.Format(") WHERE rownum<={0} ", Integer.valueOf(iMaxCount));


            }


        }


        return sSQL;
    }


    public void AddUsersIDsFullExpression(system.Text.StringBuilder sbSQL) {

        system.Text.StringBuilder sbUserIDs = null;

        // Create temporary table
        sbUserIDs = new system.Text.StringBuilder();

        sbUserIDs.Append(string.Format("CREATE TABLE {0} ( idUser int ) ", "#UserIDs"));


        // Populate temporary table
        sbUserIDs.Append(string.Format("INSERT INTO {0} {1} ", "#UserIDs", m_sUserIDsExpression));


        // Append table to main SQL expression
        sbSQL.Insert(0, sbUserIDs);


        // Drop temporary table
        sbSQL.Append(string.Format(" DROP TABLE {0}", "#UserIDs"));


    }

    private boolean isSingleSearchApp(boolean allAppsSearch, CQueryParam idApps) {
        // A search counts as single-application when it is not an all-apps search and either no
        // application list is given or the list holds exactly one entry.
        return (! allAppsSearch && (idApps == null || idApps.get_Count() == 1));
    }

    private String getTableAliasWhenIsReplicatedEntity(CEntity entity, String alias, String table) {
        AddJoinBooleanWrapper addJoin = new AddJoinBooleanWrapper(false);
        String newAlias = getTableJoinAlias(entity.get_Source(), "", "", EAddToClauses.Both, -1, addJoin);
        table = (newAlias.length() > 0 ? newAlias : table);
        // If a join for the replicated source had to be added, the join is appended here, and the
        // entity's own alias is used instead of the looked-up one.
        if (addJoin.isValue()) {
            String sJoin = buildNewJoinEntityKeyClause(entity, alias);
            m_sbOpenFromJoin.Append(sJoin);
            table = alias;
        }
        return table;
    }

    private static String createColumnNameAlias(CAttribute attrib, SortedList check, String select, String dbOpen, String dbClose, String table) {
        boolean found = false;
        String columnName = String.format("%s%s%s", dbOpen, attrib.get_Source(), dbClose);
        
        // idCase is always re-aliased. Other attributes are re-aliased only when their bracketed
        // column name already appears in some selected column.
        if (attrib.get_DisplayName().equals("idCase")) {
            found = true;
        }
        
        if (!found) {
            IEnumerator en = check.get_Values().GetEnumerator_IEnumerable();
            while (en.MoveNext_IEnumerator()) {
                String selectColumn = (String) en.get_Current_IEnumerator();
                if (selectColumn.toUpperCase().indexOf(columnName.toUpperCase()) >= 0) {
                    found = true;
                    break;
                }
            }
        }

        if (found) {
            // The new alias has the form table_source_displayName, with <PV> in the table name
            // changed to PV. For example, table T, source S and name N give "[T_S_N]" when the
            // brackets are [ and ].
            select = select.replace(columnName, String.format("%s%s_%s_%s%s", dbOpen, table.replace("<PV>", "PV"), attrib.get_Source(), attrib.get_DisplayName(), dbClose));
        }
        return select;
    }
    
    
    private String createWhereExpressionFromQueryParameter(CAttribute attrib, CQueryParam param, String tableAlias) {
        String column = attrib.get_Source();
        EDataType columnType = attrib.get_Type();
        String where = "";
        int parameterType = (int) param.get_ParameterType().value__;
        switch (parameterType) {

        case 1:

            // For an exact search, an IN or NOT IN list of bound parameters is built. Any other
            // search type becomes a prefix LIKE on each value, with the values joined by OR.
            if (param.get_SearchType().equals(ESearchType.Exact)) {
                String in = CUtilities.stringJoin(GetSQLParameterArray(param.get_Values(), columnType, attrib.get_MaxLength(), false), ",");
                where = String.format("%s.%s %s IN(%s) AND ", tableAlias, column, (param.get_Include() ? "" : "NOT"), in);
            }
            else {

                arrayList arrValues = new arrayList(param.get_Count());
                for (Object oValue : (ArrayList)BAPropertyUtils.net2java(param.get_Values())) {
                    arrValues.Add(oValue.toString() + "%");
                }
                // On Oracle, varchar LIKE comparisons wrap the column in UPPER, and the bound
                // values are requested in upper case as well.
                boolean bUpper = (m_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__ && param.get_DataType().value__ == EDataType.VarChar.value__);
                String like = String.format("%s%s.%s%s %s LIKE ", (bUpper ? "UPPER(" : ""), tableAlias, column, (bUpper ? ")" : ""), (param.get_Include() ? " " : " NOT "));
                where = CUtilities.stringJoin(GetSQLParameterArray(arrValues, columnType, attrib.get_MaxLength(), bUpper), " OR " + like);
                where = String.format("(%s %s) AND ", like, where);
            }


            break;


        case 2:

            where = GetRangeClause(param, String.format("%s.%s", tableAlias, column));

            break;

        default:

            break;


        }
        // Each returned clause ends with "AND ", so the caller must trim or finish the last one.
        // Unknown parameter types return an empty string.
        return where;
    }
 // Builds the SELECT, ORDER, WHERE and JOIN clauses of work item queries,
 // including the joins that link entities and applications.


		/** 
		 Method that creates the select clause for sql queries
		 
		 @param element reference to the search element.
		 @param alias alias of the query.
		 @param attribute name of the attribute to add to the query.
		 @param qParam instance of CQueryParam class with the information of the query.
		 @param allAppsSearch true if we are working on an autonomous query or we are cycling through all applications while building the query.
		 @param htTablesJoin set with the column aliases already used in the query.
		 @param idApps query parameter with the IDs of the applications related to the query.
		*/
		public void addSelectConditionClauses(CEntity element, String alias, String attribute, CQueryParam qParam, boolean allAppsSearch, HashSet<String> htTablesJoin, CQueryParam idApps)
		{
			String select;

			// The surrogate key is compared without regard to case; when it matches, only a key
			// column is selected and no WHERE filter is added.
			boolean surrogateKey = element.get_SurrogateKey().equalsIgnoreCase(attribute);
			String dbOpen = get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("BeginEnclose");
			String dbClose = get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("EndEnclose");
			AliasColumnBuilder columnBuilder = new AliasColumnBuilder(get_oDataProvider().get_DatabaseConfiguration_IDataProvider().get_CustomProviderType(), dbOpen, dbClose);

			String sTable = "";
			//se validan todas las aplicaciones para el select
			if(allAppsSearch)
			{
				// During an all-applications search the application entity's table is named by the
				// main table alias that each application query shares.
				sTable = element.get_Type().value__ == EntityType.Application.value__ ? "MAINTABLEALIAS" : alias;
			}
			else
			{
				//Si el alias es vacío consulta los datos de la tabla directamente
				sTable = alias.length() > 0 ? alias : element.get_Type().value__ == EntityType.Application.value__ ? "<PV>" + element.get_Name() : element.get_Source();
			}

			CAttribute oAttrib;
			//Verifica si se debe imprimir el atributo en el select o en el order del query
			if(qParam.get_OutputOrder() > 0 || qParam.get_SortOrder() > 0)
			{
				if(!surrogateKey)
				{
					oAttrib = element.get_Attributes().get_Item_CAttributesHashTable(attribute);

					// A related display column is joined only when the attribute points to another
					// entity and the requested display attribute exists there or that entity has
					// its own display attribute.
					if(oAttrib.get_IdRelatedEntity() > 0 && (qParam.get_DisplayAttrib().length() > 0 && element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity().get_Attributes().Contains(qParam.get_DisplayAttrib()) || element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity().get_DisplayAttrib().length() > 0))
					{
						String sDisplayTableAlias;
						CEntity oDisplayEntity;

						oDisplayEntity = element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity();
						//Se verifica si el valor del parametro de consulta es un atributo valido para la entidad, de otra manera se selecciona el atributo de visualización
						String sDisplayAttrib = qParam.get_DisplayAttrib().length() > 0 && element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity().get_Attributes().Contains(qParam.get_DisplayAttrib()) ? qParam.get_DisplayAttrib() : element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity().get_DisplayAttrib();

						sDisplayTableAlias = "";

						// A single application, or a search not tied to one, adds the join to the
						// general builders; otherwise the join is added once per selected
						// application and the alias of the last one is used.
						if(isSingleSearchApp(allAppsSearch, idApps))
						{
							//Se agrega el join con la tabla de la entidad relacionada
							sDisplayTableAlias = addJoinClause(oDisplayEntity.get_Source(),oDisplayEntity.getEntityKeySource(), oDisplayEntity.get_SurrogateKey(), oDisplayEntity.get_SurrogateKeyType()
									,oDisplayEntity.get_KeyAttributeColumns(), sTable, element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Source(), false, EAddToClauses.Both);
						}
						else
						{
							HashMap<Integer, Object> htApps = getApplicationList(allAppsSearch, idApps);

							for(Integer idApp_identation : htApps.keySet())
							{
								Object value_identation = htApps.get(idApp_identation);
								sDisplayTableAlias = addJoinClause(oDisplayEntity.get_Source(),oDisplayEntity.getEntityKeySource(), oDisplayEntity.get_SurrogateKey(), oDisplayEntity.get_SurrogateKeyType()
										,oDisplayEntity.get_KeyAttributeColumns(), element.get_Type().value__ != EntityType.Application.value__ ? alias : sTable + value_identation, element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Source(), false, idApp_identation.intValue());
							}
						}

						select = columnBuilder.createAliasColumn(sDisplayTableAlias, oDisplayEntity.get_Attributes().get_Item_CAttributesHashTable(sDisplayAttrib).get_Source(), element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Type(), htTablesJoin);
					}
					else
					{
						select = columnBuilder.createAliasColumn(sTable, element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Source(), element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Type(), htTablesJoin);
					}
				}
				else
				{
					if(element.get_Replicated())
					{
						//reutiliza el alias de la entidad replicada
						sTable = getTableAliasWhenIsReplicatedEntity(element, alias, sTable);
					}
					select = columnBuilder.createAliasColumnForSurrogateKey(sTable, element.get_SurrogateKey(), htTablesJoin);
				}

				SortedList slCheck = null;
				if(!allAppsSearch)
				{
					slCheck = m_slOpenSelect;
				}
				else
				{
					// In an all-applications search the column alias is checked against the select
					// list of the first application row only, so m_dtAppInfo needs at least one
					// row.
					slCheck = (SortedList)m_htslOpenAppSelect.get_Item(new Int32(Convert.ToInt32(m_dtAppInfo.get_Rows().get_Item(0).get_Item("idApplication"))));
				}

				if(!surrogateKey)
				{
					oAttrib = element.get_Attributes().get_Item_CAttributesHashTable(attribute);

					select = createColumnNameAlias(oAttrib, slCheck, select, dbOpen, dbClose, sTable);
				}

				//Se guarda la columna seleccionada como atributo de visualización del parámetro
				qParam.set_DisplayAttrib(select);

				if(qParam.get_OutputOrder() > 0)
				{
					AddClauseToBuilders(select, EClauseType.Select, qParam, allAppsSearch, idApps);
				}
				if(qParam.get_SortOrder() > 0)
				{
					AddClauseToBuilders(select, EClauseType.Order, qParam, allAppsSearch, idApps);
				}
			}

			if(!surrogateKey)
			{
				//Si el atributo no es la llave subrogada se agregan los filtros WHERE
				oAttrib = element.get_Attributes().get_Item_CAttributesHashTable(attribute);

				// WHERE filters are added only when the parameter has values; the table alias used
				// is the one set above, including any replicated alias.
				if(qParam.get_Count() > 0)
				{
					String sWhere = createWhereExpressionFromQueryParameter(oAttrib, qParam, sTable);
					AddClauseToBuilders(sWhere, EClauseType.Where, qParam, allAppsSearch, idApps);
				}
			}
		}

		public String buildNewJoinEntityKeyClause(CEntity oEntity, String alias)
		{
			String sTable = oEntity.get_Source();
			String sTableAlias = alias.length() > 0 ? alias : sTable;
			String sEKTableAlias = sTableAlias;

			// The database's maximum identifier length limits the generated alias; a missing or
			// non-numeric property throws here.
			int maxLength = Integer.valueOf(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));
			//Ajuste cadenas muy largas
			if(sTableAlias.length() > maxLength - 3)
			{
				sEKTableAlias = sTableAlias.substring(0, maxLength - 3);
			}

			sEKTableAlias += "_EK";

			String[] arrJoinExprs = new String[oEntity.get_KeyAttributeColumns().length];
			int i = 0;

			for(String sAttrCol : oEntity.get_KeyAttributeColumns())
			{
				arrJoinExprs[i++] = String.format("%s.%s = %s.%s", sEKTableAlias, sAttrCol, sTableAlias, sAttrCol);
			}

			// Returns the join text only; the caller decides which builder it goes into.
			return String.format("INNER JOIN %s %s ON %s ", oEntity.getEntityKeySource(), sEKTableAlias, CUtilities.stringJoin(arrJoinExprs, " AND "));
		}

		/** 
		 Method that looks for the alias of a join already added for the table
		 
		 @param sTable table to look for
		 @param sFormerTable table the join starts from
		 @param sFormerTableKey key of the table the join starts from
		 @param addTo clauses (open, closed or both) where the join is searched
		 @param iIdApp ID of the application whose joins are searched, or a value lower than 1 to search the general joins
		 @param bAddJoin set to true when the join still has to be added
		 
		 @return alias of the table
		*/
		private String getTableJoinAlias(String sTable, String sFormerTable, String sFormerTableKey, EAddToClauses addTo, int iIdApp, AddJoinBooleanWrapper bAddJoin)
		{

			String sAlias = "";

			// Defaults to true so that a table with no matching join is added by the caller.
			bAddJoin.setValue(true);

			//Obtiene los JOIN's actuales para buscar si se debe crear el join o retornar el alias de uno creado anteriormente
			String sOpenJoinClause = "";
			String sClosedJoinClause = "";

			// An application ID above zero reads that application's builders and ignores addTo; a
			// missing entry in either table makes the cast and ToString call fail.
			if(iIdApp > 0)
			{
				sOpenJoinClause = ((system.Text.StringBuilder)m_htsbOpenAppJoin.get_Item(new Int32(iIdApp))).ToString();
				sClosedJoinClause = ((system.Text.StringBuilder)m_htsbClosedAppJoin.get_Item(new Int32(iIdApp))).ToString();
			}
			else
			{
				sOpenJoinClause = addTo.value__ == EAddToClauses.Open.value__ || addTo.value__ == EAddToClauses.Both.value__ ? m_sbOpenFromJoin.ToString() : "";
				sClosedJoinClause = addTo.value__ == EAddToClauses.Closed.value__ || addTo.value__ == EAddToClauses.Both.value__ ? m_sbClosedFromJoin.ToString() : "";
			}

			//Configura los nombres (placeholders) para buscar si ya se había incluído el JOIN
			String sSearchTable = sTable.replace("<PV>", addTo.value__ == EAddToClauses.Closed.value__ ? "PVCL" : "PV");
			String sSearchFormerTable = sFormerTable.replace("<TableName>", addTo.value__ == EAddToClauses.Closed.value__ ? "WFCASECL" : "WFCASE").replace("<PV>", addTo.value__ == EAddToClauses.Closed.value__ ? "PVCL" : "PV");

			//Busca el alias primero en el JOIN de abiertos y luego en el de cerrados
			if(!sOpenJoinClause.isEmpty())
			{
				sAlias = getTableJoinAlias(sOpenJoinClause, sSearchTable, sFormerTable, sSearchFormerTable, sFormerTableKey, bAddJoin);
			}

			// The closed clause is searched only when the open search found nothing and the two
			// texts differ, so a shared text is not scanned twice.
			if(!sClosedJoinClause.isEmpty() && !sClosedJoinClause.equals(sOpenJoinClause) && sAlias.isEmpty())
			{
				sAlias = getTableJoinAlias(sClosedJoinClause, sSearchTable, sFormerTable, sSearchFormerTable, sFormerTableKey, bAddJoin);
			}

			return FormatAliasLength(sAlias);
		}

		private String getTableJoinAlias(String sJoinClause, String sSearchTable, String sFormerTable, String sSearchFormerTable, String sFormerTableKey, AddJoinBooleanWrapper bAddJoin)
		{
			String sAlias = "";
			bAddJoin.setValue(true);

			// The pattern finds a join of the same table from the same former table and key; group
			// 1 holds its alias, which may be empty when the table was joined without one.
			Regex regexForKey = new Regex(String.format("JOIN %s ([A-Za-z0-9_\\-]*) ON %s.%s ", sSearchTable, sSearchFormerTable, sFormerTableKey));
			Match mt = regexForKey.Match(sJoinClause);

			//Si existe el JOIN con el campo llave ya existe un Alias definido
			if(mt.get_Success())
			{
				sAlias = mt.get_Groups().GetGroup(1).get_Captures().get_Item(0).get_Value();
				sAlias = sAlias.length() > 0 ? sAlias : sSearchTable;

				// A captured alias that starts with "<" and with the former table name, but not
				// with MAINTABLEALIAS, gets an extra "<" put in front; the insert at index 2 adds
				// an empty string and changes nothing.
				if(!sAlias.startsWith("MAINTABLEALIAS") && sAlias.startsWith("<") && sAlias.startsWith(sFormerTable.replace("<", "").replace(">", "")))
				{
					StringBuilder sbAlias = new StringBuilder(sAlias);
					sbAlias.insert(2,"").insert(0,"<");

					sAlias = sbAlias.toString();
				}
				bAddJoin.setValue(false);
			}
			else
			{
				boolean hasMain = sJoinClause.contains("FROM " + sSearchTable);
				//Revisa si la entidad ya tiene el JOIN con otra entidad de soporte
				Regex regexForTable = new Regex(string.Format("(?:INNER|LEFT OUTER) JOIN {0} ", sSearchTable));
				mt = regexForTable.Match(sJoinClause);

				if(mt.get_Success() || hasMain)
				{
					//Sí ya existe tiene un Join con otra tabla de soporte y debe definir el alias
					sAlias = sSearchFormerTable + "_" + sFormerTableKey + "_" + sSearchTable;

					int i = 0;
					int iMaxLength = Integer.parseInt(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));

					// Loops until the length-limited candidate alias no longer appears anywhere in
					// the join text, so the appended counter keeps each new alias unique within
					// this clause.
					while(sJoinClause.indexOf(FormatAliasLength(sAlias).replace("<TableName>","WFCASE")) >= 0)
					{
						//Genera un alias que no exista en el JOIN
						i++;
						// The former table part is cut to two characters under the maximum
						// identifier length before the counter is added, so a multi-digit counter
						// can still push the rest of the alias over the limit before
						// FormatAliasLength trims it again.
						sAlias = FormatAliasLength(sSearchFormerTable,iMaxLength - 2) + i + "_" + sFormerTableKey + "_" + sSearchTable;
					}
				}
			}

			return FormatAliasLength(sAlias);
		}

		/**
		 Method that add a new join for the enclosing table to query for
		 
		 @param sTable table to query for
		 @param sEntityKeyTable entity key table of the table, used when the key is composite
		 @param sTableKey key of the table in the query
		 @param nTableKeyType type of the key of the table
		 @param sKeyAttributeColumns key attribute columns of the table, used when the key is composite
		 @param sFormerTable previous table on the list
		 @param sFormerTableKey key of the previous table on the list
		 @param innerJoin flag that identifies an inner join or a left outer join (true = inner join)
		 @param addTo clauses (open, closed or both) where the join is added
		 
		 @return alias of the table to query for
		 */
		public String addJoinClause(String sTable, String sEntityKeyTable, String sTableKey, EntityKeyType nTableKeyType, String[] sKeyAttributeColumns, String sFormerTable, String sFormerTableKey, boolean innerJoin, EAddToClauses addTo)
		{
			AddJoinBooleanWrapper bAddJoin = new AddJoinBooleanWrapper(false);
			String sAlias = getTableJoinAlias(sTable, sFormerTable, sFormerTableKey, addTo, -1, bAddJoin);

			if(bAddJoin.isValue())
			{
				String sJoin = buildNewJoinClause(sTable, sEntityKeyTable, sAlias, sTableKey, nTableKeyType, sKeyAttributeColumns, sFormerTable, sFormerTableKey, innerJoin);

				if(addTo.value__ == EAddToClauses.Open.value__ || addTo.value__ == EAddToClauses.Both.value__)
				{
					m_sbOpenFromJoin.Append(sJoin.replace("<TableName>", "WFCASE").replace("<PV>", "PV"));
				}
				if(addTo.value__ == EAddToClauses.Closed.value__ || addTo.value__ == EAddToClauses.Both.value__)
				{
					m_sbClosedFromJoin.Append(sJoin.replace("<TableName>", "WFCASECL").replace("<PV>", "PVCL"));
				}
			}

			// An empty alias means the table was joined without one, so the table name itself is
			// what callers use in column references.
			return sAlias.length() > 0 ? sAlias : sTable;
		}

		private String addJoinClause(String sTable, String sTableKey, String sFormerTable, String sFormerTableKey, boolean innerJoin, EAddToClauses addTo)
		{
			return addJoinClause(sTable, null, sTableKey, sFormerTable, sFormerTableKey, innerJoin, addTo);
		}

		private String addJoinClause(String sTable, String sEntityKeyTable, String sTableKey, String sFormerTable, String sFormerTableKey, boolean innerJoin, EAddToClauses addTo)
		{
			AddJoinBooleanWrapper bAddJoin = new AddJoinBooleanWrapper(false);
			String sAlias = getTableJoinAlias(sTable, sFormerTable, sFormerTableKey, addTo, -1, bAddJoin);

			if(bAddJoin.isValue())
			{
				//La tabla se une por su llave subrogada (Identity)
				String sJoin = buildNewJoinClause(sTable, sEntityKeyTable, sAlias, sTableKey, EntityKeyType.Identity, null, sFormerTable, sFormerTableKey, innerJoin);

				if(addTo.value__ == EAddToClauses.Open.value__ || addTo.value__ == EAddToClauses.Both.value__)
				{
					m_sbOpenFromJoin.Append(sJoin.replace("<TableName>", "WFCASE").replace("<PV>", "PV"));
				}
				if(addTo.value__ == EAddToClauses.Closed.value__ || addTo.value__ == EAddToClauses.Both.value__)
				{
					m_sbClosedFromJoin.Append(sJoin.replace("<TableName>", "WFCASECL").replace("<PV>", "PVCL"));
				}
			}

			return sAlias.length() > 0 ? sAlias : sTable;
		}

		/**
		 Adiciona el join de la tabla anterior con la tabla que está siendo identada en los JOIN's de la aplicación
		 
		 @param sTable tabla a identar
		 @param sEntityKeyTable tabla de llaves de la entidad, usada cuando la llave es compuesta
		 @param sTableKey llave de la tabla a identar
		 @param nTableKeyType tipo de llave de la tabla a identar
		 @param sKeyAttributeColumns columnas de los atributos llave, usadas cuando la llave es compuesta
		 @param sFormerTable tabla de la entidad que tiene el campo identado
		 @param sFormerTableKey campo que apunta a la tabla
		 @param innerJoin flag que indica el tipo de JOIN (T = INNER, F = LEFT)
		 @param idApp id de la aplicación al que pertenece el query
		 @return alias de la tabla
		 */
		private String addJoinClause(String sTable, String sEntityKeyTable, String sTableKey, EntityKeyType nTableKeyType, String[] sKeyAttributeColumns, String sFormerTable, String sFormerTableKey, boolean innerJoin, int idApp)
		{
			AddJoinBooleanWrapper bAddJoin = new AddJoinBooleanWrapper(false);

			// Any alias that starts with MAINTABLEALIAS, such as one with an application name
			// appended, is reduced to the bare main table alias before the search.
			if(sFormerTable.startsWith("MAINTABLEALIAS"))
			{
				sFormerTable = "MAINTABLEALIAS";
			}

			String sAlias;

			//Si la tabla anterior es WFCASE indica que posiblemente es la tabla principal de la entidad maestro, por lo tanto se usa el alias de la tabla principal
			if(sFormerTable.equals("<TableName>"))
			{
				//Verifica si el join con la tabla principal ya fue agregado
				bAddJoin.setValue(false);
				// Only the flag is wanted here; the alias found is discarded because a join from
				// the case table always uses the main table alias.
				getTableJoinAlias(sTable, "<TableName>", sFormerTableKey, EAddToClauses.Both, idApp, bAddJoin);
				sAlias = "MAINTABLEALIAS";
			}
			else
				sAlias = getTableJoinAlias(sTable, sFormerTable, sFormerTableKey, EAddToClauses.Both, idApp, bAddJoin);

			if(bAddJoin.isValue())
			{
				// The open and closed joins for the application are built from one text and differ
				// only in the placeholder names they get.
				String sJoin = buildNewJoinClause(sTable, sEntityKeyTable, sAlias, sTableKey, nTableKeyType, sKeyAttributeColumns, sFormerTable, sFormerTableKey, innerJoin);

				((system.Text.StringBuilder)m_htsbOpenAppJoin.get_Item(new Int32(idApp))).Append(sJoin.replace("<TableName>", "WFCASE").replace("<PV>", "PV"));
				((system.Text.StringBuilder)m_htsbClosedAppJoin.get_Item(new Int32(idApp))).Append(sJoin.replace("<TableName>", "WFCASECL").replace("<PV>", "PVCL"));
			}

			//Regresa el alias de la tabla
			return sAlias.length() > 0 ? sAlias : sTable;
		}

		/**
		 Method that builds the join clause of a table
		 
		 @param sTable table to join
		 @param sEntityKeyTable entity key table of the table, used when the key is composite
		 @param sTableAlias alias of the table to join
		 @param sTableSurrogateKey surrogate key of the table to join
		 @param nSurrogateKeyType type of the key of the table to join
		 @param sKeyAttributeColumns key attribute columns of the table, used when the key is composite
		 @param sParentTableAlias alias of the table the join starts from
		 @param sParentSurrogateKey column of the table the join starts from
		 @param innerJoin flag that identifies an inner join or a left outer join (true = inner join)
		 
		 @return join clause
		 */
		public String buildNewJoinClause(String sTable, String sEntityKeyTable, String sTableAlias, String sTableSurrogateKey, EntityKeyType nSurrogateKeyType, String[] sKeyAttributeColumns
				, String sParentTableAlias, String sParentSurrogateKey, boolean innerJoin)
		{
			// Identity and other single-key types need one equality join; composite keys first
			// join the entity key table by the surrogate key and then the data table by every key
			// attribute column.
			if(nSurrogateKeyType != EntityKeyType.Composite)
			{
				return String.format("%s JOIN %s %s ON %s.%s = %s.%s ", innerJoin ? "INNER" : "LEFT OUTER"
						, sTable, sTableAlias, sParentTableAlias, sParentSurrogateKey, sTableAlias.length() > 0 ? sTableAlias : sTable, sTableSurrogateKey);
			}
			else
			{

				int maxLength = Integer.parseInt(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));

				String sTable1 = sTableAlias.length() > 0 ? sTableAlias : sTable;
				String sTable1_EK = sTable1;

				//Ajuste cadenas muy largas
				if(sTable1.length() > maxLength - 3)
				{
					sTable1_EK = sTable1.substring(0, maxLength - 3);
				}

				sTable1_EK = sTable1_EK + "_EK";

				// A null or empty column array makes this throw or leaves an empty ON condition,
				// so composite keys need at least one key column.
				String[] arrJoinExprs = new String[sKeyAttributeColumns.length];
				int i = 0;

				for(String sAttrCol : sKeyAttributeColumns)
				{
					arrJoinExprs[i++] = String.format("%s.%s = %s.%s", sTable1_EK, sAttrCol, sTable1, sAttrCol);
				}

				// The data table is always joined LEFT OUTER, even for an inner join, so a key row
				// without a data row is kept; only the key table join follows innerJoin.
				return String.format("%s JOIN %s %s ON %s.%s = %s.%s LEFT OUTER JOIN %s %s ON %s "
						, innerJoin ? "INNER" : "LEFT OUTER", sEntityKeyTable, sTable1_EK, sParentTableAlias, sParentSurrogateKey, sTable1_EK, sTableSurrogateKey, sTable
						, sTable1, string.Join(" AND ", arrJoinExprs));

			}
		}

		/**
		 Method that get the applications to query for
		 
		 @param allAppsSearch true if we are working on an autonomous query or we are cycling through all applications while building the query
		 @param idApps query parameter with the IDs of the selected applications
		 
		 @return map of application IDs to application names
		 */
		public HashMap getApplicationList(boolean allAppsSearch, CQueryParam idApps)
		{
			DataRow drApp;
			HashMap<Integer, Object> lstApplications = new HashMap<Integer, Object>();

			IEnumerator en = ((ICollection)m_dtAppInfo.get_Rows().get_List()).GetEnumerator_IEnumerable();

			while(en.MoveNext_IEnumerator())
			{
				drApp = (DataRow)en.get_Current_IEnumerator();

				int appId = Convert.ToInt32(drApp.get_Item("idApplication"));

				//Si se quiere aplicar la identación en una entidad en específico toca validar la aplicación dada
				if(!allAppsSearch && idApps.get_Count() != 0)
				{
					IEnumerator it = ((ICollection)(idApps.get_Values())).GetEnumerator_IEnumerable();
					int idSelectedApp;
					while(it.MoveNext_IEnumerator())
					{
						// Each selected value is cast to Integer, so the parameter values must be
						// boxed integers or a ClassCastException follows.
						idSelectedApp = (Integer)it.get_Current_IEnumerator();
						if(appId == idSelectedApp)
						{
							// Application IDs are map keys, so a repeated ID keeps the name of the
							// last row read.
							lstApplications.put(appId, drApp.get_Item("appName"));
							break;
						}
					}
				}
				else
				{
					lstApplications.put(appId, drApp.get_Item("appName"));
				}
			}

			return lstApplications;
		}// end internal class
	

}
