/*
 * Drives the stored-query pages of the web interface: it lists the query forms a user may view,
 * renders a query form and the dialog for saving it, stores the submitted parameters as a stored
 * query with its sharing lists, and turns a stored query back into a list-page URL. Parameter
 * names and render ids are mapped both ways: GetPathFromRender builds a name by walking the RENDER
 * table up to the query form, and GetRenderIDFromParam resolves a name back to a render, both
 * using IsContainingForm for form nesting. Output collects in m_sbResponse while m_bHookRespWrite
 * is true, and BuildControl returns that buffer. Methods that change or run a stored query finish
 * by throwing ManagedRedirectException with the next page's address.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.PAL.ManagedRedirectException;
import PriroVan.ServerFacade.Implementation.UI.Util.CCalendar;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.CApplicationUtils;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CQueryForm;
import PriroVan.WFES.Query.CStoredQuery;
import PriroVan.WFES.Query.CStoredQueryValue;
import PriroVan.WFES.Query.QueryParamInfo;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.ArrayList;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataRowView;
import system.Data.DataTable;
import system.Data.DataView;
import system.DateTime;
import system.Globalization.DateTimeStyles;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Web.HttpUtility;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.array;
import system.string;

import utils.ByrefPtr;

/**
 * Page class built on CSite; all render methods of one instance share the single response buffer
 * below, so their outputs accumulate in the same place unless a method replaces or swaps it.
 */
public class CQuery extends CSite {

	public static final String AN_iNET = "prirovan.serverfacade";
	public HtmlGenericControl SpanHeader;
	public HtmlGenericControl SpanQueryForm;
	/**
	 * When true, the three RespWrite overrides append to m_sbResponse instead of passing output on
	 * to CSite; it starts true, so output reaching RespWrite is buffered unless something clears
	 * the flag.
	 */
	public boolean m_bHookRespWrite = true;
	/**
	 * Buffer returned by BuildControl. RenderSaveQuery replaces it with a fresh builder, and
	 * RenderQueryFormSingle sets it aside temporarily so one form's markup can be captured on its
	 * own.
	 */
	public system.Text.StringBuilder m_sbResponse = new system.Text.StringBuilder();
	/**
	 * Returns the buffer's text without clearing it, so each call includes everything buffered
	 * since the builder was last replaced.
	 */
	public String BuildControl()
	{
		return m_sbResponse.ToString();
	}
	/**
	 * Builds the request-parameter name for a render of query form idQueryForm, the inverse of
	 * GetRenderIDFromParam. The name is: internal prefix (internal fields only), RangeType and
	 * SearchType segments each followed by "__" unless they are NONE or EXACT, the containing
	 * renders' names outermost first, each followed by "__", the attribute name or xPath, then
	 * "__" and the display attribute name when one applies. Example: SearchType S and attribute
	 * Name on a subform shown by a render with xPath Customer give "S__Customer__Name".
	 */
	public String GetPathFromRender(int idRender, int idQueryForm)
	{
		system.Text.StringBuilder sbPath = null;
		CMagicForm oMF = null;
		DataRow drRenderInfo = null;
		DataRow drRender = null;
		DataRow drSingleRender = null;
		hashtable htExtendedProp = null;

		EFieldType eType = new EFieldType();
		int iPathInsert = 0;
		int idAttrib = 0;
		int idFact = 0;
		int idForm = 0;
		int idDisplayAttrib = 0;
		int idDisplayAttribEntRelated = 0;
		String sXPath = "";
		String sDisplayAttribName = "";
		String sAttribName = "";
		DataTable dtRender = null;

		String sPathResult = "";

		sbPath = new system.Text.StringBuilder();
		oMF = (CMagicForm)this.GetMagicFormInstance();
		// Reads the render with its extended XML and the entity relation of its display attribute;
		// the first row is taken directly, so idRender must exist.
		drRenderInfo = super.get_oDB().RunQuery_IDataProvider(string.Format("SELECT RENDER.*, RENDEREX.rdrXML, ATTRIB.idEntRelated FROM RENDER LEFT OUTER JOIN ATTRIB ON RENDER.idDisplayAttrib = ATTRIB.idAttrib LEFT OUTER JOIN RENDEREX ON RENDER.idRender = RENDEREX.idRender WHERE RENDER.idRender = {0}", new Int32(idRender)), "RENDER").get_Tables().get_Item(0).get_Rows().get_Item(0);


		htExtendedProp = oMF.ReadExtendedProp(drRenderInfo.get_Item("rdrXML"));
		// eType starts as a copy built from the numeric rdrType and is replaced by
		// CUtil.nullToEnum's result whenever that result is non-null.
		eType = (EFieldType)new EFieldType(Convert.ToInt32(drRenderInfo.get_Item("rdrType"))).MemberwiseClone();
		Object oType = CUtil.nullToEnum(EFieldType.Association.GetType(), drRenderInfo.get_Item("rdrType"));
		if (oType != null)
			eType = (EFieldType)oType;

		if (eType.value__== EFieldType.InternalField.value__)
		{
			sbPath.Append(MagicFormDefs.pfxInternal);
		}
		// Both checks upper-case the stored text before comparing, so "none" or "Exact" in any
		// case count as the default and add no segment; a differing value is appended as stored,
		// without upper-casing.
		if (htExtendedProp.get_Item("RangeType") != null && string.op_Inequality_Boolean(string.ToUpper(Objectpeer.ToString(htExtendedProp.get_Item("RangeType"))), "NONE"))
		{
			sbPath.Append(Objectpeer.ToString(htExtendedProp.get_Item("RangeType")));
			sbPath.Append("__");
		}
		if (htExtendedProp.get_Item("SearchType") != null && string.op_Inequality_Boolean(string.ToUpper(Objectpeer.ToString(htExtendedProp.get_Item("SearchType"))), "EXACT"))
		{
			sbPath.Append(Objectpeer.ToString(htExtendedProp.get_Item("SearchType")));
			sbPath.Append("__");
		}
		// Internal fields stop here: their name is the prefixes plus the upper-cased InternalName,
		// with no attribute lookup and no walk through containing forms.
		if (eType.value__== EFieldType.InternalField.value__)
		{
			sbPath.Append(string.ToUpper(Objectpeer.ToString(htExtendedProp.get_Item("InternalName"))));
			sPathResult = sbPath.ToString();

			return sPathResult;
		}

		// iPathInsert marks the end of the prefix segments. Every later part is inserted at this
		// same index, so prefixes stay in front and each new part lands before those inserted
		// earlier; walking from the inner form outward therefore yields outermost-first order.
		iPathInsert= sbPath.get_Length();
		idAttrib = CUtil.nullToInt(drRenderInfo.get_Item("idAttrib"));
		idFact = CUtil.nullToInt(drRenderInfo.get_Item("idFact"));
		idForm = CUtil.nullToInt(drRenderInfo.get_Item("idForm"));
		idDisplayAttrib = CUtil.nullToInt(drRenderInfo.get_Item("idDisplayAttrib"));
		idDisplayAttribEntRelated = CUtil.nullToInt(drRenderInfo.get_Item("idEntRelated"));
		sXPath = CUtil.nullToStr(drRenderInfo.get_Item("xPath"));
		sDisplayAttribName = "";

		// Only attribute-backed renders produce a name; a render tied only to a fact, or to
		// neither, throws ApplicationException.
		if (idAttrib > 0)
		{
			if (idDisplayAttrib > 0)
			{
				// For the four combo types the display attribute name is used only when the joined
				// ATTRIB row shows the display attribute relates to an entity (idEntRelated > 0);
				// for other types any positive idDisplayAttrib is enough.
				if (eType.value__== EFieldType.Combo.value__ || eType.value__== EFieldType.ComboDynamic.value__ || eType.value__== EFieldType.ComboFavorites.value__ || eType.value__== EFieldType.ComboInput.value__)
				{
					if (idDisplayAttribEntRelated > 0)
						sDisplayAttribName = super.get_oDB().RunQueryScalar_IDataProvider(string.Format("SELECT ATTRIB.attribName FROM ATTRIB WHERE idAttrib = {0}", new Int32(idDisplayAttrib))).toString();
				}
				else
				{
					sDisplayAttribName = super.get_oDB().RunQueryScalar_IDataProvider(string.Format("SELECT ATTRIB.attribName FROM ATTRIB WHERE idAttrib = {0}", new Int32(idDisplayAttrib))).toString();
				}
			}

			sAttribName = "";
			// A non-empty xPath on the render takes precedence over the attribute's own name.
			if (sXPath.length() > 0)
				sAttribName = sXPath;
			else
				sAttribName = super.get_oDB().RunQueryScalar_IDataProvider(string.Format("SELECT ATTRIB.attribName FROM ATTRIB WHERE idAttrib = {0}", new Int32(idAttrib))).toString();
			sbPath.Insert(iPathInsert, sAttribName);
			// Walk up through the containing forms until the query form is reached
			while ((idForm != idQueryForm))
			{
				// Each pass finds the renders that display the current form (idDisplayForm) and
				// moves idForm up to a form owning one of them. With several candidates, the first
				// whose form is or contains the query form is chosen and its part added; if none
				// does, idForm is left at the last row's form and nothing is added. One candidate
				// is taken unconditionally; none throws ApplicationException.
				dtRender = super.get_oDB().RunQuery_IDataProvider(string.Format("SELECT idAttrib, idFact, idForm, xPath FROM RENDER WHERE idDisplayForm = {0}", new Int32(idForm)), "RENDERS").get_Tables().get_Item(0);
				if ((dtRender.get_Rows().get_Count() > 1))
				{
					IEnumerator rowsEnumerator = dtRender.get_Rows().GetEnumerator();
					try
					{rowstoend:
						while (rowsEnumerator.MoveNext_IEnumerator())
						{
							drRender = (DataRow)rowsEnumerator.get_Current_IEnumerator();
							idForm = Convert.ToInt32(drRender.get_Item("idForm"));
							if(this.IsContainingForm(idForm, idQueryForm)){
								this.AddPartToPath(drRender, sbPath, iPathInsert);
								break rowstoend;}
						}
					}
					finally
					{
						IDisposable rowsDisposable = rowsEnumerator instanceof IDisposable ? (IDisposable)rowsEnumerator : null;
						if (rowsDisposable != null)
						{
							rowsDisposable.Dispose_IDisposable();
						}
					}
				} else if ((dtRender.get_Rows().get_Count() == 1))
				{
					drSingleRender = dtRender.get_Rows().get_Item(0);
					idForm = Convert.ToInt32(drSingleRender.get_Item("idForm"));
					this.AddPartToPath(drSingleRender, sbPath, iPathInsert);
				}
				else
				{
					throw (new ApplicationException(CResources.GetResourceString("CQuery_RenderNotFound", "Query - Render associated with query parameter not found.")));
				}

			}




			// The display attribute segment goes at the very end, e.g. "Customer__Name__Code" when
			// the display attribute is Code.
			if (sDisplayAttribName.length() > 0)
			{
				sbPath.Append(new StringBuilder("__").append(sDisplayAttribName).toString());
			}

			sPathResult = sbPath.ToString();
		}
		else if (idFact > 0)
		{
			throw (new ApplicationException("Render specified cannot be related to a fact, it can only have related attribute"));
		}
		else
		{
			throw (new ApplicationException("Render specified does not have related attribute"));
		}

		return sPathResult;
	}
	/**
	 * Inserts one containing-render segment at iPathInsert, ahead of the parts already built. A
	 * non-empty xPath wins and has each "." turned into "__", so "A.B" becomes "A__B__"; otherwise
	 * the attribute name is looked up, then the fact name, and a row with none of the three adds
	 * nothing. Each inserted segment ends with "__" to separate it from what follows.
	 */
	public void AddPartToPath(DataRow drRender, system.Text.StringBuilder sbPath, int iPathInsert)
	{
		int idAttrib = 0;
		int idFact = 0;
		idAttrib = CUtil.nullToInt(drRender.get_Item("idAttrib"));
		idFact = CUtil.nullToInt(drRender.get_Item("idFact"));
		String xPath = drRender.get_Item("xpath").toString();
		if (xPath.length() > 0)
		{
			sbPath.Insert(iPathInsert, new StringBuilder(String.valueOf(xPath.replace(".", "__"))).append("__").toString());
		}else
		{
			if (idAttrib > 0)
			{
				sbPath.Insert(iPathInsert, string.Concat(Objectpeer.ToString(super.get_oDB().RunQueryScalar_IDataProvider(string.Format("SELECT ATTRIB.attribName FROM ATTRIB WHERE idAttrib = {0}", new Int32(idAttrib)))), "__"));
			}
			else if (idFact > 0)
			{
				sbPath.Insert(iPathInsert, string.Concat(Objectpeer.ToString(super.get_oDB().RunQueryScalar_IDataProvider(string.Format("SELECT FACT.factName FROM FACT WHERE idFact = {0}", new Int32(idFact)))), "__"));
			}
		}
	}
	/**
	 * Returns the query form id stored for idStoredQuery, converting the scalar the query returns.
	 */
	public int GetIdFormFromStoredQuery(int idStoredQuery)
	{
		Object oIdForm = null;

		oIdForm = super.get_oDB().RunQueryScalar_IDataProvider(string.Format("SELECT idQueryForm FROM StoredQuery WHERE idStoredQuery =  {0}", new Int32(idStoredQuery)));
		return Convert.ToInt32(oIdForm);
	}
	/**
	 * Deletes through a CQueryForm built for the current user, then throws
	 * ManagedRedirectException back to QueryForm.aspx for the same form; callers must treat that
	 * exception as the normal exit.
	 */
	public void DeleteStoredQuery(int idQueryForm, int idStoredQueryDel) throws ManagedRedirectException
	{
		CQueryForm oQF = null;

		oQF = new CQueryForm(idQueryForm, get_oUser().get_idUser());
		oQF.DeleteStoredQuery(idStoredQueryDel);

		throw (new ManagedRedirectException(string.Format("QueryForm.aspx?idQueryForm={0}", new Int32(idQueryForm))));
	}
	/**
	 * Never returns normally: it throws ManagedRedirectException carrying the URL built by
	 * getPerformStoredQueryUrl.
	 */
	public void PerformStoredQuery(int idStoredQuery) throws ManagedRedirectException
	{
		
		throw (new ManagedRedirectException(this.getPerformStoredQueryUrl(idStoredQuery)));
	}
	
	/**
	 * Rebuilds the query string a stored query stands for and picks the target page. Each stored
	 * value adds its name from GetPathFromRender with a URL-encoded value, plus an output flag and
	 * a sort entry as applicable; fixed hidden keys follow. The page is GraphicAnalysis when
	 * idCube is positive, else ListaItems.aspx for application entities and EntityListaItems.aspx
	 * otherwise. Example: path P, value x and sort order 2 add "P=x&", then the sort prefix, P and
	 * "=2&".
	 */
	public String getPerformStoredQueryUrl(int idStoredQuery){
		CStoredQuery oSQ;
		CStoredQueryValue oSQV;
		CQueryForm oQF;
		String sQueryPath;
		String sUrl;
		
		oSQ = new CStoredQuery(idStoredQuery);
		oQF = new CQueryForm(oSQ.get_idForm(), get_oUser().get_idUser());
		StringBuilder sbQS = new StringBuilder();


		IEnumerator queryValuesEnumerator = oSQ.get_QueryValues().get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (queryValuesEnumerator.MoveNext_IEnumerator())
			{
				oSQV = (CStoredQueryValue)queryValuesEnumerator.get_Current_IEnumerator();
				sQueryPath = this.GetPathFromRender(oSQV.get_idRender(), oQF.get_idForm());
				if (oSQV.get_Value()!= null)
				{
					String sValue = Objectpeer.ToString(oSQV.get_Value());
					EFieldType renderType = this.GetRenderTypeFromRenderID((oSQV.get_idRender()), sQueryPath);
					// Non-empty Date and DateTime values are re-rendered with the current UI
					// culture's short date pattern, the culture SaveStoredQueryValues also uses
					// when parsing them for storage.
					if ((renderType.value__== EFieldType.Date.value__ || renderType.value__== EFieldType.DateTime.value__) && !this.IsEmpty(sValue))
					{
						sValue = Convert.ToDateTime(sValue).ToString(this.get_CurrentUICulture().get_DateTimeFormat().get_ShortDatePattern());
					}
					sbQS.append(sQueryPath).append("=").append(HttpUtility.UrlEncode(sValue)).append("&");
				}
				// Paths starting with the internal prefix swap it for the internal output prefix
				// and drop their first two characters; other paths get the output prefix in front.
				// The substring call needs a path of at least two characters, and only values with
				// a positive OutputOrder and IncludeInResults set add the "=1" flag.
				if (oSQV.get_OutputOrder() > 0 && oSQV.get_IncludeInResults())
					sbQS.append(sQueryPath.substring(0,2).equals(MagicFormDefs.pfxInternal)?MagicFormDefs.pfxInternalOutput:MagicFormDefs.pfxOutput).append(sQueryPath.substring(0,2).equals(MagicFormDefs.pfxInternal)?sQueryPath.substring(2):sQueryPath).append("=1&");
				// Sort entries use the same prefix swap, with the stored SortOrder as value, so
				// the order survives the round trip through the URL.
				if (oSQV.get_SortOrder() > 0)
					sbQS.append(sQueryPath.substring(0,2).equals(MagicFormDefs.pfxInternal)?MagicFormDefs.pfxInternalSort:MagicFormDefs.pfxSort).append(sQueryPath.substring(0,2).equals(MagicFormDefs.pfxInternal)?sQueryPath.substring(2):sQueryPath).append("=").append(oSQV.get_SortOrder()).append("&");
			}
		}
		finally
		{
			if (queryValuesEnumerator instanceof IDisposable)
				((IDisposable)queryValuesEnumerator).Dispose_IDisposable();
		}

		// The loop leaves a trailing "&", so h_idEnt follows directly; from here each key starts
		// with its own "&".
		sbQS.append("h_idEnt=").append(oQF.get_idEnt());
		sbQS.append("&h_idStoredQuery=").append(idStoredQuery);

		// For application entities, process state and the all-users flag are added only when the
		// query string does not already contain the key name; the contains test is a plain text
		// search over the whole string.
		if (oQF.get_EntType().value__ == EntityType.Application.value__){
			if(!sbQS.toString().contains("I_PROCESSSTATE")){
				sbQS.append("&I_PROCESSSTATE=");
				sbQS.append(oSQ.getProcessState().toString());
			}
			if(!sbQS.toString().contains("I_USERS") && oSQ.isSearchAllUsers()){
				sbQS.append("&I_USERS=ALL");			
			}
		}	
		
		sbQS.append("&h_idQueryForm=").append(oQF.get_Id());
		sUrl=null;
		// A positive idCube (default 0) sends the query to the graphic-analysis page carrying
		// h_idCube; otherwise sUrl stays null and the list page is chosen below.
		int idCube = this.get_A().ReadQFInt("idCube", 0);
		if (idCube > 0)
		{
			sbQS.append("&h_idCube=").append(idCube);
			sUrl = new StringBuilder("../GraphicAnalysis/GraphicAnalysis.aspx?").append(sbQS.toString()).toString();
		}

		if (sUrl == null)
		{
			if (oQF.get_EntType().value__ == EntityType.Application.value__)
			{
				sUrl = "ListaItems.aspx";
			}
			else
			{
				sUrl = "EntityListaItems.aspx";
			}
			sUrl = new StringBuilder(String.valueOf(sUrl)).append("?").append(sbQS.toString()).toString();
		}

		return sUrl;
		}
		
	/**
	 * Renders the full query form through a new CQueryMagicForm and returns BuildControl, so the
	 * result includes anything already in m_sbResponse.
	 */
	public String RenderQueryForm(int idQueryForm)
	{
		CQueryForm oQF = null;
		CQueryMagicForm oMF = null;

		oQF = new CQueryForm(idQueryForm, get_oUser().get_idUser());
		oMF = this.GetQueryMagicFormInstance();
		oMF.RenderQueryForm(oQF);
		oMF.Dispose();

		return this.BuildControl();
	}

	/**
	 * Captures one form's markup separately: the current buffer is set aside, a fresh one receives
	 * the rendering, and the original is restored before the captured builder is returned.
	 * RenderSaveQuery embeds this result in its own output.
	 */
	public system.Text.StringBuilder RenderQueryFormSingle(int idQueryForm, int idStoredQuery)
	{
		CQueryForm oQF = null;
		system.Text.StringBuilder sbResponse = null;
		system.Text.StringBuilder sbTemp = null;
		CQueryMagicForm oMF = null;

		oQF = new CQueryForm(idQueryForm, get_oUser().get_idUser());
		sbResponse = m_sbResponse;
		m_sbResponse = new system.Text.StringBuilder();

		oMF = this.GetQueryMagicFormInstance();
		oMF.RenderQueryForm(oQF, idStoredQuery);
		oMF.Dispose();

		sbTemp = m_sbResponse;
		m_sbResponse = sbResponse;
		return sbTemp;
	}
	/**
	 * Lists query forms in up to three sections, each written only when its row filter leaves
	 * rows: forms flagged qfAllAppsSearch, forms on application entities (entType 0), and forms on
	 * other entities (entType 1). A link appears only when the user's query-form permissions allow
	 * viewing data, and display names go through the metadata resource manager for the user's
	 * locale. With no query forms at all, only the NoQueryForms text is written.
	 */
	public String RenderQueryFormsList()
	{
		String sCurrent = "";
		String sFormer = "";
		DataView dvQueryForm = null;
		DataRowView drvQueryForm = null;
		DataRowView drvAppForm = null;
		DataRowView drvEntForm = null;
		IEnumerator formsEnumerator = null;
		IEnumerator appFormsEnumerator = null;
		IEnumerator entFormsEnumerator = null;
		Object[] format1 = (Object[])null;
		Object[] format2 = (Object[])null;
		Object[] format3 = (Object[])null;

		dvQueryForm = CQueryForm.GetAllQueryForms();

		ResourceManager resourceManager = new ResourceManager(this.getUserLocale());

		if ((dvQueryForm.get_Count() > 0))
		{
			this.get_H().W("<table width=\"100%\">");
			// One DataView is reused; each set_RowFilter replaces the previous filter, so the
			// sections never combine filters.
			dvQueryForm.set_RowFilter("qfAllAppsSearch = true");
			if ((dvQueryForm.get_Count() > 0))
			{
				this.get_H().W(string.Concat("<tr><td class=\"header\">", CResourceManager.get_RM().GetString("AllApps"), "</td></tr>"));
				formsEnumerator = dvQueryForm.GetEnumerator();
				try
				{
					while (formsEnumerator.MoveNext_IEnumerator())
					{
						drvQueryForm = (DataRowView)formsEnumerator.get_Current_IEnumerator();
						if (this.get_oBLAuthorization().getQueryFormPermissions(this.get_oUser().get_Credential(), Convert.ToInt32(drvQueryForm.get_Item("idQueryForm"))).bCanViewData())
						{
							format1 = new Object[5];
							format1[0] = "<tr><td align=\"center\"><a href=\"../../app/listadetalle/Controller.do?h_context=queries&amp;h_action=loadqueryform&amp;h_idQueryForm=";
							format1[1] = drvQueryForm.get_Item("idQueryForm");
							format1[2] = "\">";
							String queryFormDisplayName = Objectpeer.ToString(drvQueryForm.get_Item("qfDisplayName"));
							int idQueryForm1 = Convert.ToInt32(drvQueryForm.get_Item("idQueryForm"));
							queryFormDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.QUERYFORM, "qfDisplayName", idQueryForm1, queryFormDisplayName);
							format1[3] = queryFormDisplayName;
							format1[4] = "</a></td></tr>";
							this.get_H().W(string.Concat(format1));
						}
					}
				}
				finally
				{
					IDisposable disposable4 = formsEnumerator instanceof IDisposable ? (IDisposable)formsEnumerator : null;
					if (disposable4 != null)
					{
						disposable4.Dispose_IDisposable();
					}
				}
			}
			dvQueryForm.set_RowFilter(string.Concat("qfAllAppsSearch = false AND entType = ", new Int32(0)));
			String emptyAppTitle = "";
			sFormer = emptyAppTitle;
			sCurrent = emptyAppTitle;
			if ((dvQueryForm.get_Count() > 0))
			{
				// Collects the distinct entity ids behind the applications the user is authorized
				// for; several applications sharing an entity add it once, and an application form
				// is listed only when its idEnt is in this list.
				ArrayList<Integer> oAuthorizedApplications = this.get_oBLAuthorization().GetAuthorizedApplications(this.get_oUser().get_Credential());
				ArrayList<Integer> alAppEntities = new ArrayList<Integer>();

				for (Integer idApplication : oAuthorizedApplications) {
					int idAppEntity = CApplicationUtils.GetApplicationEntity(idApplication).get_Id();
					if (!alAppEntities.contains(idAppEntity))
						alAppEntities.add(idAppEntity);
				}

				this.get_H().W(string.Concat("<tr><td class=\"header\">", CResourceManager.get_RM().GetString("AppEntities"), "</td></tr>"));
				appFormsEnumerator = dvQueryForm.GetEnumerator();
				try
				{
					while (appFormsEnumerator.MoveNext_IEnumerator())
					{
						drvAppForm = (DataRowView)appFormsEnumerator.get_Current_IEnumerator();
						if ((this.get_oBLAuthorization().getQueryFormPermissions(this.get_oUser().get_Credential(), Convert.ToInt32(drvAppForm.get_Item("idQueryForm"))).bCanViewData() && alAppEntities.contains(Convert.ToInt32(drvAppForm.get_Item("idEnt")))))
						{
							// The group heading starts as the entity name and becomes the
							// application's localized display name when an application is found
							// for that entity name.
							sCurrent = Objectpeer.ToString(drvAppForm.get_Item("entName"));
							Object oApp = this.get_oBLApplication().GetApplicationIdFromEntityName(sCurrent);
							if (oApp!= null)
							{
								Application app = (Application)oApp;
								sCurrent = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION, "appDisplayName", app.getIdApplication().intValue(), app.getAppDisplayName());
							}

							// A heading is written whenever the name differs from the previous
							// listed row's, so forms of one application share a heading only when
							// the view returns them next to each other. sFormer is reset to empty
							// before each section, so the first listed row gets a heading unless
							// its name is empty.
							if (string.op_Inequality_Boolean(sCurrent, sFormer))
							{
								this.get_H().W(string.Concat("<tr><td align=\"center\"><b>", sCurrent, "</b></td></tr>"));
							}
							sFormer = sCurrent;
							format2 = new Object[5];
							format2[0] = "<tr><td align=\"center\"><a href=\"../../app/listadetalle/Controller.do?h_context=queries&amp;h_action=loadqueryform&amp;h_idQueryForm=";
							format2[1] = drvAppForm.get_Item("idQueryForm");
							format2[2] = "\">";
							String queryFormDisplayName = Objectpeer.ToString(drvAppForm.get_Item("qfDisplayName"));
							int idQueryForm1 = Convert.ToInt32(drvAppForm.get_Item("idQueryForm"));
							queryFormDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.QUERYFORM, "qfDisplayName", idQueryForm1, queryFormDisplayName);
							format2[3] = queryFormDisplayName;
							format2[4] = "</a></td></tr>";
							this.get_H().W(string.Concat(format2));
						}
					}
				}
				finally
				{
					IDisposable disposable5 = appFormsEnumerator instanceof IDisposable ? (IDisposable)appFormsEnumerator : null;
					if (disposable5 != null)
					{
						disposable5.Dispose_IDisposable();
					}
				}
			}
			// Other entities use the same heading logic with the localized entity display name and
			// without the authorized-application filter.
			dvQueryForm.set_RowFilter(string.Concat("qfAllAppsSearch = false AND entType = ", new Int32(1)));
			String emptyEntTitle = "";
			sFormer = emptyEntTitle;
			sCurrent = emptyEntTitle;
			if ((dvQueryForm.get_Count() > 0))
			{
				this.get_H().W(string.Concat("<tr><td class=\"header\">", CResourceManager.get_RM().GetString("OtherEntities"), "</td></tr>"));
				entFormsEnumerator = dvQueryForm.GetEnumerator();
				try
				{
					while (entFormsEnumerator.MoveNext_IEnumerator())
					{
						drvEntForm = (DataRowView)entFormsEnumerator.get_Current_IEnumerator();
						if (this.get_oBLAuthorization().getQueryFormPermissions(this.get_oUser().get_Credential(), Convert.ToInt32(drvEntForm.get_Item("idQueryForm"))).bCanViewData())
						{

							sCurrent = Objectpeer.ToString(drvEntForm.get_Item("entDisplayName"));

							int idEntity = Convert.ToInt32(drvEntForm.get_Item("idEnt"));
							sCurrent = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY,"entDisplayName",idEntity,sCurrent);


							if (string.op_Inequality_Boolean(sCurrent, sFormer))
							{
								this.get_H().W(string.Concat("<tr><td align=\"center\"><b>", sCurrent, "</b></td></tr>"));
							}
							sFormer = sCurrent;
							format3 = new Object[5];
							format3[0] = "<tr><td align=\"center\"><a href=\"../../app/listadetalle/Controller.do?h_context=queries&amp;h_action=loadqueryform&amp;h_idQueryForm=";
							format3[1] = drvEntForm.get_Item("idQueryForm");
							format3[2] = "\">";
							String queryFormDisplayName = Objectpeer.ToString(drvEntForm.get_Item("qfDisplayName"));
							int idQueryForm1 = Convert.ToInt32(drvEntForm.get_Item("idQueryForm"));
							queryFormDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.QUERYFORM, "qfDisplayName", idQueryForm1, queryFormDisplayName);
							format3[3] = queryFormDisplayName; 
							format3[4] = "</a></td></tr>";
							this.get_H().W(string.Concat(format3));
						}
					}
				}
				finally
				{
					IDisposable disposable6 = entFormsEnumerator instanceof IDisposable ? (IDisposable)entFormsEnumerator : null;
					if (disposable6 != null)
					{
						disposable6.Dispose_IDisposable();
					}
				}
			}

			this.get_H().W("</table>");
		}
		else
		{
			this.get_H().W(CResourceManager.get_RM().GetString("NoQueryForms"));
		}
		// The view is disposed after all three sections, and Ballon is called with the BtnSearch
		// text whether or not any forms were listed.
		dvQueryForm.Dispose();
		this.Ballon(CResourceManager.get_RM().GetString("BtnSearch"), "", "merlin1.gif", 1);

		return this.BuildControl();
	}
	/**
	 * Answers whether form idForm is the query form or is nested in it at any depth. Parents are
	 * the forms owning a render that displays idForm; each is compared with idQueryForm and
	 * otherwise searched recursively, stopping at the first hit. Example: form 1 embeds 2, which
	 * embeds 3; IsContainingForm(3, 1) finds parent 2, recurses, finds parent 1 and returns true.
	 * A form without parent renders returns false.
	 */
	public boolean IsContainingForm(int idForm, int idQueryForm)
	{
		DataTable dtParentForm = null;
		DataRow drParentForm = null;
		int idParentForm = 0;
		boolean bResult = false;
		IEnumerator rowsEnumerator = null;
		IDisposable rowsDisposable = null;

		// The parent query runs even when idForm already equals idQueryForm; its rows matter only
		// in the other branches.
		dtParentForm = super.get_oDB().RunQuery_IDataProvider(string.Format("SELECT idForm FROM RENDER WHERE idDisplayForm = {0}", new Int32(idForm)), "FORMS").get_Tables().get_Item(0);

		if (idForm == idQueryForm)
		{
			bResult = true;
		} else if ((dtParentForm.get_Rows().get_Count() > 0))
		{


			rowsEnumerator = dtParentForm.get_Rows().GetEnumerator();
			try
			{rowstoend:
				while (rowsEnumerator.MoveNext_IEnumerator())
				{
					drParentForm = (DataRow)rowsEnumerator.get_Current_IEnumerator();
					idParentForm = Convert.ToInt32(drParentForm.get_Item("idForm"));


					if ((idParentForm == idQueryForm))
					{
						bResult = true;
						break rowstoend;
					}
					else
					{
						if (this.IsContainingForm(idParentForm, idQueryForm))
						{
							bResult = true;
							break rowstoend;
						}
						else
						{
							// A false answer from one parent does not end the loop; later parents
							// are still tried.
							bResult = false;
						}
					}
				}
			}
			finally
			{
				rowsDisposable = rowsEnumerator instanceof IDisposable ? (IDisposable)rowsEnumerator : null;
				if (rowsDisposable != null)
				{
					rowsDisposable.Dispose_IDisposable();
				}
			}
		}
		else
		{
			bResult = false;
		}

		return bResult;
	}
	/**
	 * Writes the stored-query table of a query form: a header with the localized form name, then
	 * per stored query a link reloading the page with idStoredQuery and a delete link guarded by a
	 * JavaScript confirm; with none stored, a single NoStoredQueries row.
	 */
	public void RenderStoredQueries(CQueryForm oQF)
	{
		CStoredQuery oSQ = null;
		String[] format = (String[])null;
		String[] format2 = (String[])null;
		IEnumerator storedQueriesEnumerator = null;

		ResourceManager resourceManager = new ResourceManager(this.getUserLocale());
		String queryFormDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.QUERYFORM, "qfDisplayName", oQF.get_Id(), oQF.get_DisplayName());

		format = new String[5];
		format[0] = "<table width=\"100%\"><tr><td colspan=3 class=\"header\">";
		format[1] = CResourceManager.get_RM().GetString("StoredQueries");
		format[2] = " - ";
		format[3] = queryFormDisplayName;
		format[4] = "</td></tr>";
		this.get_H().W(string.Concat(format));
		if ((oQF.get_StoredQueries().get_Count() > 0))
		{
			format2 = new String[5];
			format2[0] = "<tr><td width=\"20%\"><b>";
			format2[1] = CResourceManager.get_RM().GetString("SaveQuery_Name");
			format2[2] = "</b></td><td width=\"70%\"><b>";
			format2[3] = CResourceManager.get_RM().GetString("SaveQuery_Description");
			format2[4] = "</b></td><td width=\"10%\" align=\"right\">&nbsp;</td></tr>";
			this.get_H().W(string.Concat(format2));

			storedQueriesEnumerator = oQF.get_StoredQueries().get_Values().GetEnumerator_IEnumerable();
			try
			{
				while (storedQueriesEnumerator.MoveNext_IEnumerator())
				{
					oSQ = (CStoredQuery)storedQueriesEnumerator.get_Current_IEnumerator();
					this.get_H().W("<tr><td width=\"20%\"><a href=\"?idQueryForm=");
					this.get_H().W(new Int32(oQF.get_Id()));
					this.get_H().W("&idStoredQuery=");
					this.get_H().W(new Int32(oSQ.get_Id()));
					this.get_H().W("\">");
					// Name and description are HTML-encoded here; inside the confirm call the name
					// is JavaScript-encoded instead, since it sits in a quoted script string
					// within the onclick attribute.
					this.get_H().W(HttpUtility.HtmlEncode(oSQ.get_Name()));
					this.get_H().W("</a></td><td width=\"70%\">");
					this.get_H().W(HttpUtility.HtmlEncode(oSQ.get_Description()));
					this.get_H().W("</td><td width=\"10%\" align=\"right\"><a href=\"?idQueryForm=");
					this.get_H().W(new Int32(oQF.get_Id()));
					this.get_H().W("&idStoredQueryDel=");
					this.get_H().W(new Int32(oSQ.get_Id()));
					this.get_H().W("\" onclick=\"return confirm('");
					this.get_H().W(string.Format(CResourceManager.get_RM().GetString("SaveQuery_ConfirmDelete"), CCalendar.jsEncode(oSQ.get_Name())));
					this.get_H().W("');\">");
					this.get_H().W(CResourceManager.get_RM().GetString("Delete"));
					this.get_H().W("</a>");
					this.get_H().W("</td></tr>");
				}
			}
			finally
			{
				IDisposable disposable2 = storedQueriesEnumerator instanceof IDisposable ? (IDisposable)storedQueriesEnumerator : null;
				if (disposable2 != null)
				{
					disposable2.Dispose_IDisposable();
				}
			}
		}
		else
		{
			this.get_H().W(string.Concat("<tr><td colspan=3>", CResourceManager.get_RM().GetString("NoStoredQueries"), "</td></tr>"));
		}

		this.get_H().W("</table>");
	}
	/**
	 * Joins items with the separator, skipping nulls. The separator follows every non-null item
	 * not at the last index, so [1, 2] gives "1,2" and [1, null] gives "1,"; an empty list gives
	 * an empty string.
	 */
	public String JoinArrayList(arrayList alItems, char separator)
	{
		system.Text.StringBuilder sbItems = null;
		int i = 0;

		sbItems = new system.Text.StringBuilder();
		for (i = 0; i<alItems.get_Count(); i++)
		{
			if (alItems.get_Item(i)!= null)
			{
				sbItems.Append(alItems.get_Item(i));
				if (i < alItems.get_Count()-1)
{
					sbItems.Append(separator);
				}
			}
		}
		return sbItems.ToString();
	}
	public String RenderSaveQuery(int idQueryForm, int idStoredQuery)
	{
		return RenderSaveQuery(idQueryForm, idStoredQuery, false);
	}
	
	/**
	 * Builds the save dialog from scratch, since m_sbResponse is replaced first. Only the
	 * NoQueryToSave text is written unless the request has query-string parameters, which carry
	 * the query to save. Otherwise it writes name and description fields, the share button, the
	 * embedded form for an existing query, graphic-analysis fields when requested, the buttons,
	 * and the hidden fields read back by SaveQuery.
	 */
	public String RenderSaveQuery(int idQueryForm, int idStoredQuery, boolean isGraphicAnalysis)
	{
		String sQueryStringPrefix = null;
		String sSQName = "";
		String sSQDescription = "";
		String sReturnURL = "";
		String sQueryString = "";
		String sUsers = "";
		String sGroups = "";

		m_sbResponse = new system.Text.StringBuilder();

		if (super.get_Request().get_QueryString_IHttpRequest().get_Count() > 0)
		{
			sSQName = "";
			sSQDescription = "";
			CStoredQuery SQ = null;
			// An existing stored query is used only when it belongs to the current user; otherwise
			// it is disposed, SQ becomes null and idStoredQuery is reset to 0, so the dialog acts
			// as a new save: no prefilled name, no embedded form, only the plain Save button and
			// empty sharing lists.
			if (idStoredQuery > 0)
			{
				SQ = new CStoredQuery(idStoredQuery);
				if (SQ.get_idUser() == this.get_oUser().get_idUser())
				{
					sSQName = SQ.get_Name();
					sSQDescription = SQ.get_Description();
				}
				else
				{
					if (SQ != null)
					{
						SQ.Dispose();
					}
					SQ = null;
					idStoredQuery = 0;
				}
			}

			sReturnURL = this.get_ReturnURL();

			// A return URL ending in .aspx (any case) gets the current query string appended after
			// a "?"; a query string already starting with "?" leaves the prefix empty, so nothing
			// is appended.
			if (string.EndsWith(string.ToLower(sReturnURL), ".aspx"))
			{
				sQueryString = this.GetQueryString(super.get_Request().get_QueryString_IHttpRequest());
				if (!string.StartsWith(sQueryString, "?"))
				{
					sQueryStringPrefix = string.Concat("?", sQueryString);
				}
				else
				{
					sQueryStringPrefix = "";
				}
				sReturnURL = string.Concat(sReturnURL, sQueryStringPrefix);
			}

			// A return URL mentioning wpmainpanel is dropped, which leaves out the Return button
			// written further down.
			if ((string.IndexOf(string.ToLower(sReturnURL), "wpmainpanel") >= 0))
			{
				sReturnURL = "";
			}

			// The form posts back to the same query string, HTML-encoded for the attribute, so
			// SaveStoredQueryValues can still read the query values from the query string on the
			// post.
			this.get_H().W("<form name=\"frm\" action=\"?");
			this.get_H().W(HttpUtility.HtmlEncode(this.GetQueryString(super.get_Request().get_QueryString_IHttpRequest())));
			this.get_H().W("\" method=\"post\" onsubmit=\"return VerifyForm(this);\">");

			this.get_H().W("<table width=\"100%\">");
			this.get_H().W("<tr><td>");
			this.get_H().W("<table width=\"580px\"><tr><td class=\"header\">");
			this.get_H().W(CResourceManager.get_RM().GetString("LnkSaveQuery"));
			this.get_H().W("</td></tr>");
			this.get_H().W("<tr><td>");
			this.get_H().W("<table width=\"580px\" align=\"left\" border=0>");
			this.get_H().W("<tr><td width=\"30%\"><b>");
			this.get_H().W(CResourceManager.get_RM().GetString("SaveQuery_Name"));
			this.get_H().W(string.Concat("</b></td><td><input type=\"text\" name=\"sv_Name\" CLASS=\"mask\" preset=\"texto\" maxlength=\"26\" Size=\"30\" value=\"", HttpUtility.HtmlEncode(sSQName), "\"></td></tr>"));
			this.get_H().W("<tr><td width=\"30%\"><b>");
			this.get_H().W(CResourceManager.get_RM().GetString("SaveQuery_Description"));
			this.get_H().W(string.Concat("</b></td><td><textarea name=\"sv_Desc\" rows=\"5\" cols=\"30\" CLASS=\"mask\" preset=\"atexto\" maxlength=\"250\" Size=\"250\">", HttpUtility.HtmlEncode(sSQDescription), "</textarea></td></tr>"));
			this.get_H().W("<tr><td colspan=2>&nbsp;</td></tr>");
			this.get_H().W("</table>");
			this.get_H().W("</td></tr>");
			this.get_H().W("</table>");
			this.get_H().W("</td></tr>");

			this.get_H().W("<tr><td>");
			this.get_H().W("<table width=\"580px\"><tr><td class=\"header\">");
			this.get_H().W(CResourceManager.get_RM().GetString("SaveQuery_Users"));
			this.get_H().W("</td></tr>");
			this.get_H().W("<tr><td>");
			this.get_H().W("<table width=\"580px\" align=\"left\" border=0>");
			this.get_H().W("<tr><td width=\"30%\"><b>");
			this.get_H().W(CResourceManager.get_RM().GetString("SaveQuery_ShareWithUsers"));
			this.get_H().W("</b></td><td align=\"left\">");
			this.get_H().WPButton("button", "btnGetUsersAndGroups", CResourceManager.get_RM().GetString("SaveQuery_Share"), CResourceManager.get_RM().GetString("SaveQuery_Share"), "sbttn", "onclick=\"modalWindow('GetUsersAndGroups.aspx', 452, 460);\"");
			this.get_H().W("</td></tr>");
			this.get_H().W("<tr><td colspan=2>&nbsp;</td></tr>");
			this.get_H().W("</table>");
			this.get_H().W("</td></tr>");
			this.get_H().W("</table>");
			this.get_H().W("</td></tr>");

			// The form with its stored values is embedded only when editing an owned existing
			// query outside graphic analysis; RenderQueryFormSingle supplies it as a separate
			// buffer.
			if (idQueryForm > 0 && idStoredQuery > 0 && !isGraphicAnalysis)
			{
				this.get_H().W("<tr><td>");
				this.get_H().W("<table width=\"580px\" align=\"left\" border=\"0\">");
				this.get_H().W("<tr><td>");
				this.get_H().W("<!-- Form contents -->");
				this.get_H().W(this.RenderQueryFormSingle(idQueryForm, idStoredQuery).ToString());
				this.get_H().W("<!-- Form contents END-->");
				this.get_H().W("</table>");
				this.get_H().W("</td></tr>");
			}

			if (isGraphicAnalysis)
			{
				this.get_H().W("<tr><td>");
				this.get_H().W("<table width=\"580px\">");
				this.get_H().W("<tr><td class=\"header\">");
				this.get_H().W(CResourceManager.get_RM().GetString("GA_GraphicAnalysis"));
				this.get_H().W("</td></tr>");
				this.get_H().W("<tr><td>");
				this.get_H().W("<table width=\"580px\" align=\"left\" border=\"0\">");
				this.get_H().W("<tr><td width=\"30%\"><b>");
				this.get_H().W(CResourceManager.get_RM().GetString("SaveQuery_Name"));
				this.get_H().W(string.Concat("</b></td><td><input type=\"text\" name=\"sv_CubeName\" CLASS=\"mask\" preset=\"texto\" maxlength=\"26\" Size=\"30\" value=\"", HttpUtility.HtmlEncode(this.get_A().ReadQFString("sv_CubeName", "")), "\"></td></tr>"));
				this.get_H().W("<tr><td width=\"30%\"><b>");
				this.get_H().W(CResourceManager.get_RM().GetString("SaveQuery_Description"));
				this.get_H().W(string.Concat("</b></td><td><textarea name=\"sv_CubeDescription\" rows=\"5\" cols=\"30\" CLASS=\"mask\" preset=\"atexto\" maxlength=\"250\" Size=\"250\">", HttpUtility.HtmlEncode(this.get_A().ReadQFString("sv_CubeDescription", "")), "</textarea></td></tr>"));
				this.get_H().W("<tr><td colspan=2>&nbsp;</td></tr>");
				this.get_H().W("</table>");
				this.get_H().W("</td></tr>");
				this.get_H().W("</table>");
				this.get_H().W("</td></tr>");
			}

			this.get_H().W("<tr><td>");
			this.get_H().W("<table width=\"580px\"  border=\"0\" align=\"left\">");
			this.get_H().W("<tr><td align=\"center\">");
			this.get_H().W("<table><tr><td>");

			// When editing an owned query, Save As New rewrites the form action to h_saveasnew=1
			// plus the form id and submits, while Update submits to the original action; with
			// h_saveasnew set to 1 SaveStoredQueryValues reads the posted fields instead of the
			// query string.
			if (!isGraphicAnalysis && idQueryForm > 0 && idStoredQuery > 0)
			{
				this.get_H().WPButton("button", "btnSave", CResourceManager.get_RM().GetString("BtnSaveAsNew"), CResourceManager.get_RM().GetString("BtnSaveAsNew"), "sbttn", string.Concat("onclick=\"javascript:document.frm.action='?h_saveasnew=1&h_idQueryForm=", new Int32(idQueryForm), "';document.frm.submit();\""));
				this.get_H().W("</td><td>&nbsp;&nbsp;</td><td>");
				this.get_H().WPButton("submit", "btnSave", CResourceManager.get_RM().GetString("BtnUpdate"), CResourceManager.get_RM().GetString("BtnUpdate"), "sbttn", "");
				this.get_H().W("</td><td>&nbsp;&nbsp;</td><td>");
			}
			else
			{
				this.get_H().WPButton("submit", "btnSave", CResourceManager.get_RM().GetString("BtnSave"), CResourceManager.get_RM().GetString("BtnSave"), "sbttn", "");
				this.get_H().W("</td><td>&nbsp;&nbsp;</td><td>");
			}

			if (string.get_Length(sReturnURL)>0)
			{
				this.get_H().WPButton("button", "btnReturn", CResourceManager.get_RM().GetString("BtnReturn"), CResourceManager.get_RM().GetString("BtnReturn"), "sbttn", string.Concat("onclick=\"location.href = '", CCalendar.jsEncode(sReturnURL), "';\""));
			}
			this.get_H().W("</td></tr></table>");
			this.get_H().W("</td></tr>");
			this.get_H().W("</table>");
			this.get_H().W("</td></tr>");
			this.get_H().W("</table>");

			// The previous name posted back is empty when no owned query was loaded.
			this.get_H().W(string.Concat("<input Type=Hidden name=\"h_idQueryForm\" Value=\"", new Int32(idQueryForm), "\">"));
			this.get_H().W(string.Concat("<input Type=Hidden name=\"h_sv_PreviousName\" Value=\"", HttpUtility.HtmlEncode(sSQName), "\">"));

			if (isGraphicAnalysis)
			{
				// Dimensions and measures are carried over from the query string; process state
				// and the all-users marker are added only when an owned stored query was loaded.
				this.get_H().W(string.Concat("<input Type=Hidden name=\"h_Dimensions\" Value=\"", HttpUtility.HtmlEncode(super.get_Request().get_QueryString_IHttpRequest().get_Item("h_Dimensions")), "\">"));
				this.get_H().W(string.Concat("<input Type=Hidden name=\"h_Measures\" Value=\"", HttpUtility.HtmlEncode(super.get_Request().get_QueryString_IHttpRequest().get_Item("h_Measures")), "\">"));
				this.get_H().W("<input Type=Hidden name=\"h_GraphicAnalysis\" Value=\"1\">");
				if(SQ != null){
					this.get_H().W(new StringBuilder("<input Type=Hidden name=\"I_PROCESSSTATE\" Value=\"").append(SQ.getProcessState()).append("\">").toString());
					if(SQ.isSearchAllUsers())
						this.get_H().W("<input Type=Hidden name=\"I_USERS\" Value=\"ALL\">");			
				}
			}

			// Sharing lists are written as comma-joined ids; SaveSharedUsersAndGroups reads
			// h_FinalUsers and h_FinalGroups back and splits them on commas.
			sUsers = "";
			sGroups = "";
			if (SQ!= null)
			{
				sUsers = this.JoinArrayList(SQ.get_UsersToShare(), ',');
				sGroups = this.JoinArrayList(SQ.get_GroupsToShare(), ',');
			}

			this.get_H().W(string.Concat("<input id=\"h_FinalUsers\" type=\"hidden\" value=\"", sUsers, "\" name=\"h_FinalUsers\">"));
			this.get_H().W(string.Concat("<input id=\"h_FinalGroups\" type=\"hidden\" value=\"", sGroups, "\" name=\"h_FinalGroups\">"));

			this.get_H().W("</form>");

			if (SQ!= null)
			{
				SQ.Dispose();
			}

			this.Ballon(CResourceManager.get_RM().GetString("LnkSaveQuery"), CResourceManager.get_RM().GetString("SaveQuery_SaveHelp"));
		}
		else
		{
			this.get_H().W(CResourceManager.get_RM().GetString("NoQueryToSave"));
		}

		return this.BuildControl();
	}
	/**
	 * Saves the submitted query: idStoredQuery 0 adds a new stored query, an existing one owned by
	 * the current user is updated, and one owned by someone else is saved as a new query for the
	 * current user instead. Sharing lists are saved afterwards, and both final branches throw
	 * ManagedRedirectException back to QueryForm.aspx for the form.
	 */
	public void SaveQuery(int idQueryForm, int idStoredQuery) throws ManagedRedirectException
	{
		CQueryForm oQF = null;
		CStoredQuery oSQ = null;
		boolean isGraphicAnalysis = false;
	
		oQF = new CQueryForm(idQueryForm, this.get_oUser().get_idUser());
		if (idStoredQuery == 0)
		{
			oSQ = oQF.AddStoredQuery(this.get_A().ReadQFString("sv_Name", ""), this.get_A().ReadQFString("sv_Desc", ""), this.get_oUser().get_idUser());
			this.SaveStoredQueryValues(oQF, oSQ);
		}
		else
		{
			oSQ = new CStoredQuery(idStoredQuery);
			if (oSQ.get_idUser() == this.get_oUser().get_idUser())
			{
				oSQ = oQF.UpdateStoredQuery(idStoredQuery, this.get_A().ReadQFString("sv_Name", ""), this.get_A().ReadQFString("sv_Desc", ""), this.get_oUser().get_idUser());
				this.UpdateStoredQueryValues(oQF, oSQ, idStoredQuery);
			}
			else
			{
				oSQ = oQF.AddStoredQuery(this.get_A().ReadQFString("sv_Name", ""), this.get_A().ReadQFString("sv_Desc", ""), this.get_oUser().get_idUser());
				this.SaveStoredQueryValues(oQF, oSQ);
			}
		}
		isGraphicAnalysis = false;
		// Receives the stored query object returned by AddStoredQuery or UpdateStoredQuery, after
		// its values have been written.
		this.SaveSharedUsersAndGroups(oSQ);

		if (oSQ == null)
		{
			throw (new ManagedRedirectException(string.Format("QueryForm.aspx?idQueryForm={0}", new Int32(oQF.get_Id()))));
		}
		else
		{
			oSQ.Dispose();
			throw (new ManagedRedirectException(string.Format("QueryForm.aspx?idQueryForm={0}", new Int32(oQF.get_Id()))));
		}
	}
	
	/**
	 * Makes the stored query's sharing lists match the submitted comma-separated ids. Each
	 * distinct id is added with AddUserToShare or AddGroupToShare, then every id already shared
	 * but not submitted is removed. Example: shared users {3, 5} and submitted "5,7,7" add 5 and 7
	 * once each and delete 3. Empty segments are skipped; a non-numeric segment makes
	 * Convert.ToInt32 throw.
	 */
	public void SaveSharedUsersAndGroups(CStoredQuery oSQ)
	{
		String sUsers = "";
		String sGroups = "";
		String sIdUser = "";
		String sIdGroup = "";
		arrayList alUsers = null;
		arrayList alShared = null;
		arrayList alGroups = null;
		int i = 0;
		int idUser = 0;
		int idShared = 0;
		int k = 0;
		int idGroup = 0;
		int idGroupShared = 0;
		String[] format = (String[])null;
		String[] format2 = (String[])null;
		char[] format3 = (char[])null;
		char[] format4 = (char[])null;
		IEnumerator enumerator = null;
		IEnumerator enumerator2 = null;

		sUsers = this.get_A().ReadQFString("h_FinalUsers", "");
		sGroups = this.get_A().ReadQFString("h_FinalGroups", "");

		alUsers = new arrayList();
		format3 = new char[1];
		format3[0] = ',';
		format = string.Split(sUsers, format3);
		for (i = 0; i < format.length; i++)
		{
			sIdUser = format[i];
			if (sIdUser != null && string.get_Length(sIdUser)>0)
			{
				idUser = Convert.ToInt32(sIdUser);
				if (!alUsers.Contains(new Int32(idUser)))
				{
					alUsers.Add(new Int32(idUser));
					oSQ.AddUserToShare(idUser);
				}
			}
		}

		// The loop walks a clone, so deletions made through oSQ during the loop cannot change the
		// list being enumerated.
		alShared = (arrayList)oSQ.get_UsersToShare().Clone();

		enumerator = alShared.GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				idShared = ((Int32)SysInfo.unbox("System.Int32", enumerator.get_Current_IEnumerator())).value;
				if (!alUsers.Contains(new Int32(idShared)))
				{
					oSQ.DeleteUserToShare(idShared);
				}
			}
		}
		finally
		{
			IDisposable disposable3 = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable3 != null)
			{
				disposable3.Dispose_IDisposable();
			}
		}

		alGroups = new arrayList();
		format4 = new char[1];
		format4[0] = ',';
		format2 = string.Split(sGroups, format4);
		for (k = 0; k < format2.length; k++)
		{
			sIdGroup = format2[k];
			if (sIdGroup != null && string.get_Length(sIdGroup)>0)
			{
				idGroup = Convert.ToInt32(sIdGroup);
				if (!alGroups.Contains(new Int32(idGroup)))
				{
					alGroups.Add(new Int32(idGroup));
					oSQ.AddGroupToShare(idGroup);
				}
			}
		}


		alShared = (arrayList)oSQ.get_GroupsToShare().Clone();

		enumerator2 = alShared.GetEnumerator();
		try
		{
			while (enumerator2.MoveNext_IEnumerator())
			{
				idGroupShared = ((Int32)SysInfo.unbox("System.Int32", enumerator2.get_Current_IEnumerator())).value;
				if (!alGroups.Contains(new Int32(idGroupShared)))
				{
					oSQ.DeleteGroupToShare(idGroupShared);
				}
			}
		}
		finally
		{
			IDisposable disposable4 = enumerator2 instanceof IDisposable ? (IDisposable)enumerator2 : null;
			if (disposable4 != null)
			{
				disposable4.Dispose_IDisposable();
			}
		}
	}
	/**
	 * Stores each submitted query parameter as a value of a new stored query. The source is the
	 * posted form when h_saveasnew is 1; otherwise the query string, or, when it holds a non-empty
	 * h_CacheKey, a collection rebuilt from that key. Each key with values is mapped to a render,
	 * and its position among all keys becomes the output or sort order.
	 */
	public void SaveStoredQueryValues(CQueryForm oQF, CStoredQuery oSQ)
	{

		String sPrefix = "";
		String sParam = "";
		String sKey = "";
		byte iKeyIdx = 0;
		NameValueCollection request;
		String[] arrsValues = (String[])null;
		QueryParamInfo stParamInfo = new QueryParamInfo();
		EFieldType renderType  = new EFieldType();
		int idRender = 0;
		CStoredQueryValue oSQV = null;
		Object oValue = null;
		IEnumerator keyEnumerator = null;
		IDisposable keyDisposable = null;

		sPrefix = "";
		sParam = "";
		iKeyIdx = 1;
		request = null;
		if (this.get_A().ReadQFInt("h_saveasnew", 0) == 1)
			request = super.get_Request().get_Form_IHttpRequest();
		else
		{
			request = super.get_Request().get_QueryString_IHttpRequest();
			if (!PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(request.get_Item("h_CacheKey")) && string.get_Length(request.get_Item("h_CacheKey"))>0)
			{
				// h_CacheKey separates its pairs with commas; turning them into "&" gives the
				// format GetNameValueCollectionFromKey splits.
				request = this.GetNameValueCollectionFromKey(string.Replace(request.get_Item("h_CacheKey"), ',', '&'));
			}

		}


		keyEnumerator = request.GetEnumerator();
		try
		{
			while (keyEnumerator.MoveNext_IEnumerator())
			{
				sKey = (String)keyEnumerator.get_Current_IEnumerator();
				arrsValues = request.GetValues(sKey);

				if (CBaseQuery.HasQueryValues(sKey, arrsValues))
				{
					// Keys are a two-character prefix followed by the parameter, "__" standing for
					// "."; a hidden prefix means the real prefix is the next two characters.
					// Example: hidden prefix, then XY, then "A__B" gives prefix XY and parameter
					// "A.B".
					sPrefix = string.Substring(sKey, 0, 2);
					sParam = string.Replace(string.Substring(sKey, 2), "__", ".");
					if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxHidden))
					{
						sPrefix = string.Substring(sKey, 2, 2);
						sParam = string.Replace(string.Substring(sKey, 4), "__", ".");
					}

					stParamInfo = (QueryParamInfo)CBaseQuery.GetQueryParamInfoFromName(sPrefix, sParam).MemberwiseClone();

					renderType =(EFieldType) EFieldType.Hidden.MemberwiseClone();
					ByrefPtr renderTypeRef = new ByrefPtr(renderType);
					// The render type comes back through renderTypeRef, where GetRenderIDFromParam
					// stores it; it is read on the next line, starting from Hidden.
					idRender = this.GetRenderIDFromParam(sPrefix, (QueryParamInfo)stParamInfo.MemberwiseClone(), oQF.get_idForm(), oQF.get_idEnt(), renderType, renderTypeRef);
					renderType = (EFieldType) renderTypeRef.obj;
					// With false as the flag, a missing value for this render is created, so every
					// mapped key gets a stored value.
					oSQV = this.GetStoredQueryValueForRender(oSQ, idRender, false);

					// Output keys store their position as OutputOrder, sort keys as SortOrder, and
					// other keys the submitted value; one stored value can receive all three from
					// different keys mapping to the same render.
					if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxOutput) || string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput))
						oSQV.set_OutputOrder_U0(iKeyIdx);
					else if (!string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxSort) && !string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
					{
						oValue = request.get_Item(sKey);
						// Non-empty date text is parsed with the current UI culture;
						// NoCurrentDateDefault keeps today's date from being assumed for a
						// time-only string.
						if ((renderType.value__== EFieldType.Date.value__ || renderType.value__== EFieldType.DateTime.value__) && !PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsEmpty(oValue))
							oValue = DateTime.Parse(Objectpeer.ToString(oValue), super.get_CurrentUICulture(), DateTimeStyles.NoCurrentDateDefault);
						oSQV.set_Value(oValue);
					}
					else
						oSQV.set_SortOrder_U0(iKeyIdx);

					oSQV.Update();
				}
				// iKeyIdx counts every key, skipped ones included, so orders follow the key's
				// position in the request. It is a signed byte: keys 1 to 127 get their position,
				// the 128th gets -128, and after -1 it returns to 0.
				iKeyIdx = (byte)(((iKeyIdx&0xff) + 1)&0xffffffffl);
			}
		}
		finally
		{
			keyDisposable = keyEnumerator instanceof IDisposable ? (IDisposable)keyEnumerator : null;
			if (keyDisposable != null)
			{
				keyDisposable.Dispose_IDisposable();
			}
		}
	}
	
	/**
	 * Updates the values of an existing stored query. h_AllCheckNames lists the include-in-results
	 * checkbox names; each processed key removes its output names from that list, and leftovers go
	 * to GetStoredQueryValuesRemoved. Values left null with the include box unchecked are queued
	 * and deleted at the end. The posted form is read when idStoredQuery is positive, the query
	 * string otherwise.
	 */
	public void UpdateStoredQueryValues(CQueryForm oQF, CStoredQuery oSQ, int idStoredQuery)
	{
		boolean hasEmptyTemp = false;
		boolean includeTemp = false;
		String[] arCheckNames = (String[])null;
		String[] arrsValues = (String[])null;
		arrayList alIncludeValues = null;
		arrayList alStoredValuesToDelete = null;
		String sPrefix = "";
		String sParam = "";
		String sKey = "";
		byte iKeyIdx = 0;
		NameValueCollection request = null;
		boolean bHasQueryValues = false;
		boolean bHasEmptyQueryValues = false;
		boolean bUpdateStoredQueryValue = false;
		QueryParamInfo stParamInfo = new QueryParamInfo();
		EFieldType renderType = new EFieldType();
		int idRender=0;
		CStoredQueryValue oSQV = null;
		CStoredQueryValue sqvToDelete = null;
		Object oValue = null;
		char[] format = (char[])null;
		IEnumerator keyEnumerator = null;
		IEnumerator deleteEnumerator = null;
		IDisposable keyDisposable = null;
		IDisposable deleteDisposable = null;

		format = new char[1];
		format[0] = ',';
		// An absent h_AllCheckNames splits into one empty name, which GetStoredQueryValuesRemoved
		// ignores.
		arCheckNames = string.Split(this.get_A().ReadQFString("h_AllCheckNames", ""), format);
		alIncludeValues = new arrayList(new array(arCheckNames));

		sPrefix = "";
		sParam = "";
		iKeyIdx = 1;
		alStoredValuesToDelete = new arrayList();
		request = null;
		if (idStoredQuery > 0)
			request = super.get_Request().get_Form_IHttpRequest();
		else
			request = super.get_Request().get_QueryString_IHttpRequest();


		keyEnumerator = request.GetEnumerator();
		try
		{

			while (keyEnumerator.MoveNext_IEnumerator())
			{
				sKey = (String)keyEnumerator.get_Current_IEnumerator();
				arrsValues = null;
				arrsValues = request.GetValues(sKey);

				bHasQueryValues = CBaseQuery.HasQueryValues(sKey, arrsValues);

				// bHasEmptyQueryValues is true whenever the key has values, and otherwise holds
				// HasEmptyQueryValues' answer, so the branch below runs for keys that have values
				// or were submitted empty.
				if (!bHasQueryValues)
				{
					hasEmptyTemp =  CBaseQuery.HasEmptyQueryValues(sKey, arrsValues);
				} else
					hasEmptyTemp = true;
				bHasEmptyQueryValues=hasEmptyTemp;
				if (bHasQueryValues || bHasEmptyQueryValues)
				{
					sPrefix = string.Substring(sKey, 0, 2);
					sParam = string.Replace(string.Substring(sKey, 2), "__", ".");
					if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxHidden))
					{
						sPrefix = string.Substring(sKey, 2, 2);
						sParam = string.Replace(string.Substring(sKey, 4), "__", ".");
					}

					alIncludeValues.Remove(string.Concat(MagicFormDefs.pfxOutput, sParam));
					alIncludeValues.Remove(string.Concat(MagicFormDefs.pfxInternalOutput, sParam));



					stParamInfo = (QueryParamInfo)CBaseQuery.GetQueryParamInfoFromName(sPrefix, sParam).MemberwiseClone();
					renderType =(EFieldType) EFieldType.Hidden.MemberwiseClone();
					ByrefPtr renderTypeRef = new ByrefPtr(renderType);

					idRender = this.GetRenderIDFromParam(sPrefix, (QueryParamInfo)stParamInfo.MemberwiseClone(), oQF.get_idForm(), oQF.get_idEnt(), renderType, renderTypeRef);
					renderType = (EFieldType) renderTypeRef.obj;



					// Only empty-only keys pass true, so an empty field never creates a stored
					// value; GetStoredQueryValueForRender returns null when none exists and the
					// key is skipped.
					if (!bHasQueryValues)
					{
						includeTemp = bHasEmptyQueryValues;
					}
					else
						includeTemp = false;
					oSQV = GetStoredQueryValueForRender(oSQ, idRender, includeTemp);

					if (oSQV == null)
{
						// The counter still advances on a skip, keeping later orders equal to the
						// key's position.
						iKeyIdx = (byte)(((iKeyIdx & 0xff) + 1)&0xffffffffl);
						continue;
					}
					bUpdateStoredQueryValue = true;


					if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxOutput) || string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput))
						oSQV.set_OutputOrder_U0(iKeyIdx);
					else if (!string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxSort) && !string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
					{
						oValue = request.get_Item(sKey);
						if ((renderType.value__== EFieldType.Date.value__ || renderType.value__== EFieldType.DateTime.value__) && !PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsEmpty(oValue))
							oValue = DateTime.Parse(Objectpeer.ToString(oValue), super.get_CurrentUICulture(), DateTimeStyles.NoCurrentDateDefault);
						oSQV.set_Value(oValue);

						// With the include box unchecked the value is marked not included, and a
						// value that is now null is queued for deletion; the Contains check queues
						// each stored value at most once here.
						if (!this.IsIncludeInResultsChecked(request, sKey))
						{
							if (PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(oSQV.get_Value()))
							{
								if (!alStoredValuesToDelete.Contains(oSQV))
									alStoredValuesToDelete.Add(oSQV);
							}

							oSQV.set_IncludeInResults(false);
							bUpdateStoredQueryValue = true;
						}
						else
						{
							oSQV.set_IncludeInResults(true);
						}

					}
					else
						oSQV.set_SortOrder_U0(iKeyIdx);

					if (bUpdateStoredQueryValue)
						oSQV.Update();
				}
				iKeyIdx = (byte)(((iKeyIdx & 0xff) + 1)&0xffffffffl);
			}
		}
		finally
		{
			keyDisposable = keyEnumerator instanceof IDisposable ? (IDisposable)keyEnumerator : null;
			if (keyDisposable != null)
			{
				keyDisposable.Dispose_IDisposable();
			}
		}

		// Adds values for checkbox names no key accounted for, then deletes everything queued.
		alStoredValuesToDelete = GetStoredQueryValuesRemoved(oQF, oSQ, request, alStoredValuesToDelete, alIncludeValues);

		deleteEnumerator = alStoredValuesToDelete.GetEnumerator();
		try
		{
			while (deleteEnumerator.MoveNext_IEnumerator())
			{
				sqvToDelete = (CStoredQueryValue)deleteEnumerator.get_Current_IEnumerator();
				sqvToDelete.Delete();
			}
		}
		finally
		{
			deleteDisposable = deleteEnumerator instanceof IDisposable ? (IDisposable)deleteEnumerator : null;
			if (deleteDisposable != null)
			{
				deleteDisposable.Dispose_IDisposable();
			}
		}
	}


	/**
	 * Handles checkbox names from h_AllCheckNames that no processed key removed. Each non-empty
	 * name is split like a request key, mapped to a render and looked up among existing stored
	 * values without creating one; a value whose content is null and whose include box is
	 * unchecked is appended to alStoredValuesToDelete, which is returned.
	 */
	public arrayList GetStoredQueryValuesRemoved(CQueryForm oQF, CStoredQuery oSQ, NameValueCollection request, arrayList alStoredValuesToDelete, arrayList alEmptyCheckFields)
	{
		String sPrefix = "";
		String sParam = "";
		String sKey = "";
		QueryParamInfo stParamInfo = new QueryParamInfo();
		EFieldType renderType = new EFieldType();
		int idRender=0;
		CStoredQueryValue oSQV = null;
		IEnumerator fieldEnumerator = null;
		IDisposable fieldDisposable = null;

		sPrefix = "";
		sParam = "";

		fieldEnumerator = alEmptyCheckFields.GetEnumerator();

		try
		{
			while (fieldEnumerator.MoveNext_IEnumerator())
			{
				sKey = (String)fieldEnumerator.get_Current_IEnumerator();

				if (sKey != null && string.get_Length(sKey)!= 0)
				{
					sPrefix = string.Substring(sKey, 0, 2);
					sParam = string.Replace(string.Substring(sKey, 2), "__", ".");

					stParamInfo = (QueryParamInfo)CBaseQuery.GetQueryParamInfoFromName(sPrefix, sParam).MemberwiseClone();
					renderType = (EFieldType)EFieldType.Hidden.MemberwiseClone();
					ByrefPtr renderTypeRef = new ByrefPtr(renderType);
					idRender = this.GetRenderIDFromParam(sPrefix, (QueryParamInfo)stParamInfo.MemberwiseClone(), oQF.get_idForm(), oQF.get_idEnt(), renderType, renderTypeRef);
					renderType = (EFieldType) renderTypeRef.obj;

					oSQV = GetStoredQueryValueForRender(oSQ, idRender, true);
					if (oSQV != null)
					{
						if (PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(oSQV.get_Value()) && !this.IsIncludeInResultsChecked(request, sKey))
							alStoredValuesToDelete.Add(oSQV);
					}
				}
			}
		}
		finally
		{
			fieldDisposable = fieldEnumerator instanceof IDisposable ? (IDisposable)fieldEnumerator : null;
			if (fieldDisposable != null)
			{
				fieldDisposable.Dispose_IDisposable();
			}
		}

		return alStoredValuesToDelete;
	}

	/**
	 * Returns false only when none of four request keys has a value: the output prefix plus the
	 * parameter, the key itself, the output prefix plus the whole key, and the internal output
	 * prefix plus the parameter. The parameter here is the key after its first two characters,
	 * without the "__" to "." conversion used elsewhere.
	 */
	public boolean IsIncludeInResultsChecked(NameValueCollection request, String sKey)
	{
		boolean includeTemp = false;
		String sParam = "";
	

		string.Substring(sKey, 0, 2);
		sParam = string.Substring(sKey, 2);

		if (PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(request.get_Item(string.Concat(MagicFormDefs.pfxOutput, sParam))) &&
				PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(request.get_Item(sKey)) &&
				PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(request.get_Item(string.Concat(MagicFormDefs.pfxOutput, sKey))) &&
				PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(request.get_Item(string.Concat(MagicFormDefs.pfxInternalOutput, sParam))))
			if (!PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(request.get_Item(string.Concat(MagicFormDefs.pfxInternalOutput, sParam))))
				includeTemp=true;
			else
				includeTemp =false;
		else
			includeTemp = true;
	  return includeTemp;
	}

	/**
	 * Returns the first stored value whose render id matches. With no match, bIsEmptyQueryValue
	 * true returns null and false makes oSQ.AddValue create one; the finally block still disposes
	 * the enumerator on the early return.
	 */
	public CStoredQueryValue GetStoredQueryValueForRender(CStoredQuery oSQ, int idRender, boolean bIsEmptyQueryValue)
	{
		CStoredQueryValue oSQV = null;
		CStoredQueryValue sqvResult = null;
		IEnumerator valueEnumerator = null;
		IDisposable valueDisposable = null;

		valueEnumerator = oSQ.get_QueryValues().get_Values().GetEnumerator_IEnumerable();

		try
		{
			while (valueEnumerator.MoveNext_IEnumerator())
			{
				oSQV = (CStoredQueryValue)valueEnumerator.get_Current_IEnumerator();
				if (oSQV.get_idRender() == idRender)
				{
					sqvResult = oSQV;
					return sqvResult;
				}
			}
		}
		finally
		{
			valueDisposable = valueEnumerator instanceof IDisposable ? (IDisposable)valueEnumerator : null;
			if (valueDisposable != null)
			{
				valueDisposable.Dispose_IDisposable();
			}
		}

		if (bIsEmptyQueryValue)
				{
			return sqvResult;
		}
		else
			sqvResult= oSQ.AddValue(idRender);

		return sqvResult;
	}
	
	/**
	 * Rebuilds a name-value collection from "k=v&k2=v2" text. Items with one "=" add key and
	 * value, items without "=" add the key with an empty value, and items with more than one "="
	 * are dropped; null or empty input returns null, not an empty collection. Example:
	 * "a=1&b&c=x=y" yields a=1 and b="" only.
	 */
	public NameValueCollection GetNameValueCollectionFromKey(String sCacheKey)
	{
		NameValueCollection keyValuesList = null;
		String[] sItems = (String[])null;
		String[] sParts = (String[])null;
		String[] itemArray = (String[])null;
		String sItem = "";
		String sKey = "";
		String sValue = "";
		String sSingleKey = "";
		String sSingleValue = "";
		char[] format = (char[])null;
		char[] format2 = (char[])null;
		int index = 0;

		keyValuesList=null;

		if (sCacheKey != null && string.get_Length(sCacheKey)>0)
		{
			keyValuesList = new NameValueCollection();

			format = new char[1];
			format[0] = '&';
			sItems = string.Split(sCacheKey, format);

			itemArray = sItems;

			for(index=0;index<itemArray.length;index++){
				sItem = itemArray[index];
				format2 = new char[1];
				format2[0] = '=';
				sParts = string.Split(sItem, format2);

				if (sParts.length == 2)
{
					sKey = sParts[0];
					sValue = sParts[1];

					keyValuesList.Add(sKey, sValue);
				}
				else if (sParts.length == 1)
				{

					sSingleKey = sParts[0];
					sSingleValue = "";

					keyValuesList.Add(sSingleKey, sSingleValue);
				}
			}

		}

		return keyValuesList;
	}
	
	/**
	 * Reads the render's rdrType; getPerformStoredQueryUrl uses the result to decide whether a
	 * stored value is a date.
	 */
	protected EFieldType GetRenderTypeFromRenderID(int idRender, String sQueryPath)
	{
	String sSQL = "SELECT rdrType FROM RENDER WHERE idRender = {0}";
			Object oValue = get_oDB().RunQueryScalar_IDataProvider(string.Format(sSQL, Integer.valueOf(idRender)));
			EFieldType fieldType = new EFieldType(Convert.ToInt32(oValue));

			 
			if (fieldType.value__== EFieldType.InternalField.value__)
			{
				// Internal fields are typed by the last segment of the query path
				if (sQueryPath.indexOf("_")> 0)
					sQueryPath = sQueryPath.substring(sQueryPath.lastIndexOf("_") + 1);


					// A path ending "__CREATIONDATE" gives "CREATIONDATE" and DateTime; a path
					// without an underscore past its first character is passed whole.
					fieldType = this.GetInternalRenderType(sQueryPath);
			}

			return fieldType;
	}

	/**
	 * Resolves a parameter to a render id. Internal prefixes search attribute-less renders of the
	 * form tree; other parameters find the attribute from path and entity, then renders using it
	 * as value or display attribute. A plain parameter (range NONE, search EXACT) selects a NULL
	 * rdrXML, which IsRenderEx accepts for any row; otherwise only renders with a RENDEREX row
	 * qualify. Several rows: first on the query form, else on a contained form, whose properties
	 * match, or -1. One row: taken unchecked. None: ApplicationException.
	 */
	public int GetRenderIDFromParam(String sPrefix, QueryParamInfo stParamInfo, int idQueryForm, int idQueryFormEntity, EFieldType renderType, ByrefPtr renderTypeRef)
	{
		int idForm = 0;
		int idRender = 0;
		int idAttrib = 0;
		int idResult = 0;
		String sSQL = "";
		DataTable dtRender = null;
		DataRow drRender = null;
		IEnumerator renderEnumerator = null;
		IDisposable renderDisposable = null;

		idForm = 0;
		idRender = 0;

		if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternal) ||
			string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput))
		{
		  idResult = this.GetRenderForInternalParam(((QueryParamInfo)stParamInfo.MemberwiseClone()), idQueryForm, renderType, renderTypeRef);
		  return idResult;
		}
		else
		{


		  idAttrib = CBaseQuery.GetQueryParamAttribFromPath(stParamInfo.sPath, idQueryFormEntity);
		  if (string.op_Equality_Boolean(stParamInfo.sRangeType, "NONE") && string.op_Equality_Boolean(stParamInfo.sSearchType, "EXACT"))
			  sSQL = "SELECT idRender, rdrType, idForm, NULL AS rdrXML FROM RENDER WHERE (idAttrib = {0} OR idDisplayAttrib = {0})";
		  else
			  sSQL = "SELECT RENDER.idRender, RENDER.rdrType, RENDER.idForm, RENDEREX.rdrXML " +
							  "FROM RENDER INNER JOIN RENDEREX ON RENDER.idRender = RENDEREX.idRender " +
							  "WHERE (idAttrib = {0} OR idDisplayAttrib = {0})";

		  dtRender = super.get_oDB().RunQuery_IDataProvider(string.Format(sSQL, new Int32(idAttrib)), "RENDERS").get_Tables().get_Item(0);
		  if ((dtRender.get_Rows().get_Count() > 1))
		  {
			  renderEnumerator = dtRender.get_Rows().GetEnumerator();
			  try
			  {
				  while (renderEnumerator.MoveNext_IEnumerator())
				  {
					  drRender = (DataRow)renderEnumerator.get_Current_IEnumerator();
					  idForm = Convert.ToInt32(drRender.get_Item("idForm"));
					  idRender = Convert.ToInt32(drRender.get_Item("idRender"));
					  if ((idForm == idQueryForm && this.IsRenderEx((QueryParamInfo)stParamInfo.MemberwiseClone(), drRender.get_Item("rdrXML"))))
					  {
						  idResult = idRender;
						  // For attribute parameters the type handed back is the renderType passed
						  // in, unchanged.
						  renderTypeRef.obj = renderType;
						  return idResult;
					  }
					  else if (this.IsContainingForm(idForm, idQueryForm))
						  if (this.IsRenderEx((QueryParamInfo)stParamInfo.MemberwiseClone(), drRender.get_Item("rdrXML")))
						  {
							  idResult = idRender;
							  renderTypeRef.obj = renderType;
							  return idResult;
						  }

				  }
			  }
			  finally
			  {
				  renderDisposable = renderEnumerator instanceof IDisposable ? (IDisposable)renderEnumerator : null;
				  if (renderDisposable != null)
				  {
					  renderDisposable.Dispose_IDisposable();
				  }
			  }
			  idResult = -1;
			  renderTypeRef.obj = renderType;
			  return idResult;
		  }
		  else if (dtRender.get_Rows().get_Count() == 1)
		  {
			  idResult = Convert.ToInt32(dtRender.get_Rows().get_Item(0).get_Item("idRender"));
			  renderTypeRef.obj = renderType;
			  return idResult;
		  }
		  else
		  {
			  throw (new ApplicationException(CResources.GetResourceString("CQuery_NoParamRender", "Query - Render associated with query parameter not found.")));
		  }
		}
		}
	
	/**
	 * Depth-first search for an internal parameter's render: first the attribute-less renders of
	 * this form whose extended properties match, typed by GetInternalRenderType; then each
	 * embedded form (renders with idDisplayForm) recursively, returning the first positive id. -1
	 * means nothing matched below idQueryForm, and renderTypeRef then gets the renderType passed
	 * in.
	 */
	public int GetRenderForInternalParam(QueryParamInfo stParamInfo, int idQueryForm, EFieldType renderType, ByrefPtr renderTypeRef){

	int idRender = 0;
		int idResult = 0;
		DataTable dtRender = null;
		DataTable dtForms = null;
		DataRow drRender = null;
		DataRow drForm = null;
		IEnumerator enumerator = null;
		IEnumerator enumerator2 = null;
		IDisposable disposable = null;
		IDisposable disposable2 = null;

		idRender = 0;

		dtRender = super.get_oDB().RunQuery_IDataProvider(string.Format("SELECT RENDER.idRender, rdrType, RENDEREX.rdrXML FROM RENDER INNER JOIN RENDEREX ON RENDER.idRender = RENDEREX.idRender WHERE idForm = {0} AND idAttrib IS NULL", new Int32(idQueryForm)), "RENDERS").get_Tables().get_Item(0);
		enumerator = dtRender.get_Rows().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				drRender = (DataRow)enumerator.get_Current_IEnumerator();
				idRender = Convert.ToInt32(drRender.get_Item("idRender"));
				if (this.IsRenderEx((QueryParamInfo)stParamInfo.MemberwiseClone(), drRender.get_Item("rdrXML")))
				{
					idResult = idRender;
					renderType = this.GetInternalRenderType(stParamInfo.sPath);
					renderTypeRef.obj = renderType;
					return idResult;
				}
			}
		}
		finally
		{
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		// Not found on this form: search the embedded forms recursively
		dtForms = super.get_oDB().RunQuery_IDataProvider(string.Format("SELECT idRender, rdrType, idDisplayForm FROM RENDER WHERE idForm = {0} AND idDisplayForm IS NOT NULL", new Int32(idQueryForm)), "RENDERS").get_Tables().get_Item(0);
		enumerator2 = dtForms.get_Rows().GetEnumerator();
		try
		{
			while (enumerator2.MoveNext_IEnumerator())
			{
				drForm = (DataRow)enumerator2.get_Current_IEnumerator();
				// A successful child call has already stored the matching type in renderTypeRef,
				// so it is not set again here.
				int childResult = this.GetRenderForInternalParam((QueryParamInfo)stParamInfo.MemberwiseClone(), Convert.ToInt32(drForm.get_Item("idDisplayForm")), renderType, renderTypeRef);
				idRender = childResult;
				if ((childResult > 0))
				{
					idResult = idRender;
					return idResult;
				}
			}
		}
		finally
		{
			disposable2 = enumerator2 instanceof IDisposable ? (IDisposable)enumerator2 : null;
			if (disposable2 != null)
			{
				disposable2.Dispose_IDisposable();
			}
		}
		idResult = -1;
		renderTypeRef.obj = renderType;
		return idResult;

	}
	
	/**
	 * Maps an internal field name to a field type. Names are compared exactly, so they must be
	 * upper-case as GetPathFromRender writes them; USERS and any unlisted name give Hidden.
	 */
	private EFieldType GetInternalRenderType(String sQueryPath)
	{
		if (sQueryPath.equals("RADNUMBER") || 
			sQueryPath.equals("USERLOGINNAME") || 
			sQueryPath.equals("USERFULLNAME") || 
			sQueryPath.equals("USERPOSITION") || 
			sQueryPath.equals("CREATORLOGINNAME") || 
			sQueryPath.equals("CREATORFULLNAME") || 
			sQueryPath.equals("CREATORPOSITION") || 
			sQueryPath.equals("PREVASSIGNEDLOGINNAME") || 
			sQueryPath.equals("PREVASSIGNEDFULLNAME") || 
			sQueryPath.equals("PREVASSIGNEDPOSITION"))
		{
			return EFieldType.Text;
		}
		else if (sQueryPath.equals("IDCASE") || 
			sQueryPath.equals("EXPIREDDAYS"))
		{
			return EFieldType.Numeric;
		}
		else if (sQueryPath.equals("CREATIONDATE") || 
			sQueryPath.equals("SOLUTIONDATE") || 
			sQueryPath.equals("EXPIRYDATE") || 
			sQueryPath.equals("TASKCREATIONDATE") || 
			sQueryPath.equals("WISOLUTIONDATE"))
		{
			return EFieldType.DateTime;
		}else if(sQueryPath.equals("USERS"))
		{
			return EFieldType.Hidden;
		}
		else if (sQueryPath.equals("PROCESSSTATE") || 
			sQueryPath.equals("TASKSTATE"))
		{
			return EFieldType.Radio;
		}
		else if (sQueryPath.equals("IDAPPLICATION") || 
			sQueryPath.equals("IDWFCLASS") || 
			sQueryPath.equals("IDTASK") ||
			sQueryPath.equals("IDPREVTASK"))
		{
			return EFieldType.Combo;
		}
		else if (sQueryPath.equals("IDCREATOR") || 
			sQueryPath.equals("IDUSER") || 
			sQueryPath.equals("IDPREVASSIGNED"))
		{
			return EFieldType.JoinSearchDialog;
		}
		else
		{
			return EFieldType.Hidden;
		}
	}

	/**
	 * Checks whether a render's extended properties fit a parameter. A null rdrXML always fits.
	 * Otherwise it fails when an InternalName is present and differs from the parameter path, or
	 * when the parameter asks for a non-default range or search and neither requested value
	 * matches the render's. Comparisons ignore case; a missing RangeType or SearchType counts as
	 * empty. Example: range NONE and search S fit a render with SearchType S but not one with
	 * SearchType T.
	 */
	public boolean IsRenderEx(QueryParamInfo stParamInfo, Object oRenderEx)
	{
		CMagicForm oMF = null;
		hashtable htExtendedProp = null;

		if (oRenderEx != null)
	{
			oMF = (CMagicForm)this.GetMagicFormInstance();
			htExtendedProp = oMF.ReadExtendedProp(oRenderEx);

			Object rangeType = htExtendedProp.get_Item("RangeType");
			if(rangeType==null)
				rangeType="";
			Object searchType = htExtendedProp.get_Item("SearchType");
			if(searchType==null)
				searchType="";
		  // && binds tighter than ||, so the three range and search terms form one group ORed with
		  // the InternalName test.
		  if  (htExtendedProp.get_Item("InternalName") != null && !htExtendedProp.get_Item("InternalName").toString().equalsIgnoreCase(stParamInfo.sPath) ||
		       (!stParamInfo.sRangeType.equalsIgnoreCase("NONE") || !stParamInfo.sSearchType.equalsIgnoreCase("EXACT")) &&
		       (stParamInfo.sRangeType.equalsIgnoreCase("NONE") || !rangeType.toString().equalsIgnoreCase(stParamInfo.sRangeType)) &&
		       (stParamInfo.sSearchType.equalsIgnoreCase("EXACT") || !searchType.toString().equalsIgnoreCase(stParamInfo.sSearchType)))
		  {
		    return false;
		  }
		  else
		  {
		    return true;
		  }

	}
	else
	{
			return true;
		}
		
	}

	/**
	 * Each call creates a new CQueryMagicForm bound to this page; the callers here dispose it
	 * after rendering.
	 */
	public CQueryMagicForm GetQueryMagicFormInstance()
	{
		return new CQueryMagicForm(this);
	}
	

	/**
	 * Each overload appends to m_sbResponse while m_bHookRespWrite is true and otherwise defers to
	 * CSite, so output passing through RespWrite ends up in the text BuildControl returns.
	 */
	@Override
	public void RespWrite(char ch)
	{
		if (m_bHookRespWrite)
		{
			m_sbResponse.Append(ch);
		}
		else
		{
			super.RespWrite(ch);
		}
	}
	@Override
	public void RespWrite(Object obj)
	{
		if (m_bHookRespWrite)
		{
			m_sbResponse.Append(obj);
		}
		else
		{
			super.RespWrite(obj);
		}
	}
	@Override
	public void RespWrite(String s)
	{
		if (m_bHookRespWrite)
		{
			m_sbResponse.Append(s);
		}
		else
		{
			super.RespWrite(s);
		}
	}
	/**
	 * Joins every key as "key=value&" and drops the final "&"; values are not URL-encoded.
	 * Example: a=1 and b=2 give "a=1&b=2"; an empty collection gives an empty string.
	 */
	public String GetQueryString(NameValueCollection nvQueryString)
	{
		system.Text.StringBuilder sbQueryString = null;

		sbQueryString = new system.Text.StringBuilder();
		for(String sKey : nvQueryString.get_AllKeys()){
			sbQueryString.AppendFormat("{0}={1}&", sKey, nvQueryString.get_Item(sKey));
		}
		if (sbQueryString.get_Length()>0)
			sbQueryString.Remove(sbQueryString.get_Length()-1, 1);

		return sbQueryString.ToString();
	}
}
