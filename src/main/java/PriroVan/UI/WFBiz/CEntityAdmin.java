/*
 * Admin web page that lists the entities the current user may administer, shows one entity's
 * instance list, and renders an edit form for one instance. While bHookRespWrite is true, the
 * RespWrite overloads collect output in sResponse, and GetEntity and EditEntity wrap that buffer
 * in HtmlGenericControl spans. OnInit reads the entity id and surrogate key from the request, then
 * calls the base initialisation. GetEntity and GetSurrogateKeyType each create a server-facade
 * CEntityAdmin, dispose it afterwards, and turn a CRedirectException into a response redirect.
 * FilterEntityColumn is a grid filter hook that builds a where-style fragment for one column.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.CFilterHookArgs;
import PriroVan.Defs.CRedirectException;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityPermissions;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.IEntityMagicForm;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.PAL.ManagedRedirectException;
import PriroVan.ServerFacade.Implementation.UI.WFBiz.CFilteredGrid;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpRequest;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.DA.CDAUtil;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Diagnostics.EventLog;
import system.Diagnostics.EventLogEntryType;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.HyperLink;
import system.Web.UI.WebControls.Table;
import system.Web.UI.WebControls.TableCell;
import system.Web.UI.WebControls.TableRow;
import system.exception;
import system.string;

public class CEntityAdmin extends CSite
{
	/**
	 * Passed as the second argument to Type.GetType when FilterEntityColumn converts a filter
	 * value to its column's type.
	 */
	public static final String AN_iNET = "prirovan.ui";
	/**
	 * Set in OnInit from the request (0 when absent) and used to reload the grid on a page change.
	 */
	public int idEntity = 0;
	/**
	 * Set in OnInit for numeric keys and from grid cell 1 when a row is selected; stays 0 for
	 * string-keyed entities.
	 */
	public int idSurrogateKey = 0;
	public int idFact = 0;
	public int idFactLeftEntity = 0;
	/**
	 * Its children are replaced by the edit form when a grid row is selected.
	 */
	public HtmlGenericControl SpanEntity;
	/**
	 * Page size handed to every facade helper created in GetEntity and GetSurrogateKeyType.
	 */
	public int EntityInstancesPageSize = 10;
	/**
	 * A page change rebinds it to the entity's full table; selecting a row reads cell 1 as the
	 * surrogate key.
	 */
	public DataGrid dgEntity = new DataGrid();

	/**
	 * True by default, so every RespWrite goes into sResponse instead of the HttpResponse.
	 */
	public boolean bHookRespWrite = true;
	/**
	 * Nothing in this class clears it, so every read returns all the text appended so far.
	 */
	public system.Text.StringBuilder sResponse = new system.Text.StringBuilder();
	public boolean m_bInsertRowOnRender = true;

	/// <summary>
	/// Creates the page as an administration page.
	/// </summary>
	public CEntityAdmin()
	{
		// OnInit sets this back to false when the request names a surrogate key.
		m_bIsAdminPage = true;
	}

	/// <summary>
	/// Writes the character to the response buffer while hooked, otherwise to the HttpResponse.<br>
	/// </summary>
	///<param name="ch">The character to be written.</param>
	@Override
	public void RespWrite(char ch)
	{
		if(bHookRespWrite)
		{
			sResponse.Append(ch);
		}
		else
		{
			super.RespWrite(ch);
		}
	}

	/// <summary>
	/// Writes the object to the response buffer while hooked, otherwise to the HttpResponse.<br>
	/// </summary>
	/// <param name="obj">The object to be written.</param>
	@Override
	public void RespWrite(Object obj)
	{
		if(bHookRespWrite)
		{
			sResponse.Append(obj);
		}
		else
		{
			super.RespWrite(obj);
		}
	}

	/// <summary>
	/// Writes the string to the response buffer while hooked, otherwise to the HttpResponse.<br>
	/// </summary>
	/// <param name="s">The string to be written.</param>
	@Override
	public void RespWrite(String s)
	{
		if(bHookRespWrite)
		{
			sResponse.Append(s);
		}
		else
		{
			super.RespWrite(s);
		}
	}

	/// <summary>
	/// Not supported on this page; always throws.<br>
	/// </summary>
	/// <param name="buffer">The array of characters to be written.</param>
	/// <param name="index">The starting offset of the characters to be written.</param>
	/// <param name="count">The number of characters to be written.</param>
	@Override
	public void RespWrite(char[] buffer, int index, int count)
	{
		throw new ApplicationException(CResources.GetResourceString("CEntityAdmin_Who", "Oops, Who is sending this Response!!!"));
	}

	/**
	 * Builds a header row plus one link row per entity that passes the permission and environment
	 * checks. Rows are sorted by CEntityComparator and placed in an inner table, which is wrapped
	 * in a single-cell outer table.
	 */
	public Control GetListEntity()
{
	Table tEntityParam = new Table();
	TableRow tr;
	TableCell td;
	tr = new TableRow();
	td = new TableCell();
	td.set_Text(CResourceManager.get_RM().GetString("TitleParamEntities"));
	td.set_CssClass("header");
	tr.get_Cells().Add(td);
	tEntityParam.get_Rows().Add(tr);

	Table tEntity;
	HyperLink hLink;
	// Each row must supply the columns entDisplayName, idEnt, entContentType and dplyEnt, which
	// the loop reads.
	DataTable dtEnt = get_oBLEntity().GetAdministrableEntities_IBLEntity();
	IEnumerator ieEnt = dtEnt.get_Rows().GetEnumerator();
	DataRow drEnt = null;
	int idEnt=-1;
    // Localises each display name for the user's locale; the stored name is passed as the last
    // argument.
    ResourceManager resourceManager = new ResourceManager(getUserLocale());
    boolean isMetadata = false;
    boolean isDeployed = false;
    boolean isAdministrable = false;
	boolean isDevelopment = CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__;
    
    List<HyperLink> links = new ArrayList<HyperLink>();
    
	IDisposable ieDisposeEnt = null;
	// Fetched once before the loop; each entity id is tested against it, wrapped as Int32.
	arrayList oAdministrableEntities = get_oBLAuthorization().GetAdministrableEntities_IBLAuthorization(get_oUser().get_Credential());
	try {
		while(ieEnt.MoveNext_IEnumerator())
		{
			drEnt = (DataRow)ieEnt.get_Current_IEnumerator();
			hLink = new HyperLink();
			String entDisplayName= Objectpeer.ToString(drEnt.get_Item("entDisplayName"));
			idEnt = Convert.ToInt32(drEnt.get_Item("idEnt"));
			entDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", idEnt, entDisplayName);
			
			// Validate if user can Administrate the Entity
			isAdministrable = oAdministrableEntities.Contains(new Int32(idEnt));
			// The value 1 is treated as a metadata entity; any other value is not.
			isMetadata = Convert.ToInt32(drEnt.get_Item("entContentType")) == 1;
			// Any nonzero value counts as deployed.
			isDeployed = Convert.ToInt32(drEnt.get_Item("dplyEnt")) != 0;
			
			/*
			 * Filter entities by environment
			 */
			if(isAdministrable && 
					(isMetadata && isDevelopment ||
					!isMetadata && !isDevelopment ||
					!isMetadata && isDevelopment && !isDeployed))
			{
				// Reached only for administrable entities where either metadata is shown in
				// development, or non-metadata is shown outside development, or non-metadata is
				// shown in development while undeployed. For example, a deployed non-metadata
				// entity in development gets no link. The link carries the entity id and this
				// page's encoded URL as ReturnURL.
				hLink.set_NavigateUrl(string.Concat("Entity.aspx?idEntity=", Objectpeer.ToString(drEnt.get_Item("idEnt")), "&ReturnURL=", super.get_URLEncoded()));
				hLink.set_Text(entDisplayName);
				links.add(hLink);
			}
		}
		// Sorting happens once after filtering, so the order comes from CEntityComparator and not
		// from the data table.
		Collections.sort(links, new CEntityComparator());
		for(HyperLink link : links){
			tr = new TableRow();
			td = new TableCell();
			td.get_Controls().Add(link);
			tr.get_Cells().Add(td);
			tEntityParam.get_Rows().Add(tr);			
		}
	}
	finally {
		// The enumerator is disposed even when reading a row throws.
		ieDisposeEnt = ieEnt instanceof IDisposable ? (IDisposable)ieEnt : null;
			if(ieDisposeEnt != null)
				ieDisposeEnt.Dispose_IDisposable();
		}

		tEntity = new Table();
		tr = new TableRow();
		td = new TableCell();
		td.get_Controls().Add(tEntityParam);
		tr.get_Cells().Add(td);
		tEntity.get_Rows().Add(tr);
		return tEntity;
	}

/**
 * Returns "" when the hook's user parameter or column data is null. When the column's attribute
 * refers to a related entity, it filters that entity on its display attribute and returns the
 * matching values as an "in" list. Otherwise it converts the value to the column's type and
 * delegates to CFilteredGrid.GetGridFilter. Conversion or related-lookup errors are passed to
 * Run.run and yield "".
 */
public String FilterEntityColumn(Object sender, CFilterHookArgs e)
{
	String sOperation = "";
	String sValue = "";
	String sFilterNested = "";
	PriroVan.Render.CMagicForm.JoinGridParam sJGP = new PriroVan.Render.CMagicForm.JoinGridParam();
	CAttribute oAtt = null;
	CEntity oRelEnt = null;
	EDataType type = new EDataType();
	DataTable oDatatable = null;
	DataRow drData = null;
	DataTable dtData = null;
	Object oValue = null;
	IEnumerator ieData = null;
	IDisposable oIeData = null;
	sValue = "";
	// A null or empty operation falls back to "=".
	if(!((e.get_oFilterOperation()== null) || string.op_Equality_Boolean(Objectpeer.ToString(e.get_oFilterOperation()), "")))
	{
		sOperation = Objectpeer.ToString(e.get_oFilterOperation());
	}
	else
	{
		sOperation = "=";
	}
	// Works on a memberwise copy of the hook's JoinGridParam.
	sJGP = (PriroVan.Render.CMagicForm.JoinGridParam)((PriroVan.Render.CMagicForm.JoinGridParam)SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridParam", e.get_oUserParam())).MemberwiseClone(); 
	if((!PriroVan.UI.WFBase.CSite.IsNull(sJGP)) && (!PriroVan.UI.WFBase.CSite.IsNull(e.get_dcData())))
	{
		oAtt = null;
		try {

			// If the lookup throws, the error goes to Run.run and oAtt stays null, so the
			// plain-value path below is used.
			oAtt = sJGP.oRightEntity.get_Attributes().get_Item_CAttributesHashTable(e.get_dcData().get_ColumnName());
		} catch (Exception caught) {
			exception ex = exception.GetException(caught);
			Run.run(ex);
			}
		if(oAtt != null)
		{
			// A positive related-entity id means the filter is typed against the related entity's
			// display attribute, not against this column.
			if(oAtt.get_IdRelatedEntity() > 0)
			{
				try {
					oRelEnt = CEntityManager.GetEntity(oAtt.get_IdRelatedEntity());
					type = oRelEnt.get_Attributes().get_Item_CAttributesHashTable(oRelEnt.get_DisplayAttrib()).get_Type();
					oDatatable = oRelEnt.GetDataTable();
					// The filter uses the display attribute's column data type from the related
					// entity's data table.
					sFilterNested = CFilteredGrid.GetGridFilter(sOperation, e.get_oValue(), oDatatable.get_Columns().get_Item(oRelEnt.get_DisplayAttrib()).get_DataType(), oRelEnt.get_DisplayAttrib());
					dtData = oRelEnt.GetDataTable("*", "", "", "", sFilterNested);
					if(dtData.get_Rows().get_Count() > 0)
					{
						if(dtData.get_Rows().get_Count() > 0)
						{
							// With two matching rows whose first-column values quote as q3 and q7,
							// the loop builds "col in (q3, q7, ". The Remove below drops the
							// trailing ", " and the Concat gives "col in (q3, q7) ".
							sValue = string.Concat(e.get_GridColumn().get_ColumnName(), " in (");
							ieData = dtData.get_Rows().GetEnumerator();
							try {
								while(ieData.MoveNext_IEnumerator())
								{
									drData = (DataRow)ieData.get_Current_IEnumerator();
									sValue = string.Concat(sValue, CDAUtil.GetQuotedValue(drData.get_Item(0)), ", ");
								}
							}
								finally {
									oIeData = ieData instanceof IDisposable ? (IDisposable)ieData : null;
										if(oIeData != null)
											oIeData.Dispose_IDisposable();
										}
										sValue = string.Remove(sValue, string.get_Length(sValue) - 2, 2);
										sValue = string.Concat(sValue, ") ");
									}
								}
								else
								{
									// No matching related rows gives a condition that is never
									// true, so the grid shows nothing.
									sValue = " 1 = 2 ";
									}

									// The related-entity path always returns here, or returns ""
									// on error, and never reaches the plain-value code.
									return sValue;
								} catch (Exception caught) {
								exception ex = exception.GetException(caught);
								Run.run(ex);
								return "";
								}
							}
						}
						oValue = e.get_oValue();
						try {
							// Boolean columns first go through Convert.ToInt32, so inputs such as
							// "1" or "0" reach ChangeType as integers.
							if(string.op_Equality_Boolean(e.get_dcData().get_DataType().get_FullName(), "System.Boolean"))
							{
								oValue = new Int32(Convert.ToInt32(oValue));
							}
							// The target type is resolved by the column's full type name; any
							// failure returns "" instead of a filter.
							oValue = Convert.ChangeType(oValue, Type.GetType(e.get_dcData().get_DataType().get_FullName(),AN_iNET));
						} catch (Exception caught) {
							exception ex = exception.GetException(caught);
							Run.run(ex);
							return "";
							}
						sValue = CFilteredGrid.GetGridFilter(sOperation, oValue, e.get_dcData().get_DataType(), e.get_GridColumn().get_ColumnName());
					}
					return sValue;
				}
			/// <summary>
    /// Call the Entity page to show a specific entity and return the control that contains it.
		/// </summary>
		/// <param name="idEntity">the entity identifier.</param>
		/// <returns>all elements that make up the Entity Page.</returns>
public Control GetEntity(int idEntity)
{
	// Asks a facade helper for the entity page and reads five strings from its result: body HTML,
	// add-form id, encoded URL, display name and a spare value. The body is wrapped in a post form
	// named frm and appended to sResponse. The method adds a create link when permitted and a
	// return button.
	String sc_sResponse = "";
	String sc_idAddForm = "";
	String sc_URLEncoded = "";
	String sc_EntDisplayName = "";
	String sSpare = "";
	String sAlert = "";
	String sForm = "";
	String sReturnURL = "";
	String sURLApp = "";
	Table tEntity = null;
	TableRow trEnt = null;
	TableCell tcEnt = null;
	HtmlGenericControl oSpan = null;
	HyperLink hNew = null;
	EntityPermissions oEntityPermissions = new EntityPermissions();
	String[] scResult = null;
	PriroVan.ServerFacade.Implementation.UI.WFBiz.CEntityAdmin entityAdmin = null;
	CRedirectException re = null;
	scResult = null;
	try {
		entityAdmin = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CEntityAdmin();	
		entityAdmin.m_Response = new HttpResponse(null);
		entityAdmin.m_Request = new HttpRequest(super.get_PageRequest(), get_oUser());
		entityAdmin.set_EntityInstancesPageSize(EntityInstancesPageSize);
		scResult = entityAdmin.GetEntity(idEntity, get_oUser().get_Credential());

} catch (CRedirectException redirectEx) {
	re = redirectEx;
	// The redirect is sent and the facade helper is still disposed in the finally block.
	super.get_Response_CSite().Redirect_IHttpResponse(re.get_RedirectedURL());
} finally {
	if(entityAdmin != null)
	{
		entityAdmin.Dispose();
		entityAdmin = null;
	}
}
sc_sResponse = scResult[0];
sc_idAddForm = scResult[1];
sc_URLEncoded = scResult[2];
sc_EntDisplayName = scResult[3];
sSpare = scResult[4];
// Appended after anything already in sResponse, and the whole buffer becomes the span's inner
// HTML.
sResponse.Append("<form action=\"\" method=\"post\" name=\"frm\">");
sResponse.Append(sc_sResponse);
sResponse.Append("</form>");
tEntity = new Table();
trEnt = new TableRow();
tcEnt = new TableCell();
oSpan = new HtmlGenericControl();
oSpan.set_InnerHtml(sResponse.ToString());
tcEnt.get_Controls().Add(oSpan);
tcEnt.get_Attributes().Add("align", "center");
trEnt.get_Cells().Add(tcEnt);
tEntity.get_Rows().Add(trEnt);
// An empty row separating the entity body from the create link.
trEnt = new TableRow();
tcEnt = new TableCell();
tcEnt.set_Text("");
trEnt.get_Cells().Add(tcEnt);
tEntity.get_Rows().Add(trEnt);
trEnt = new TableRow();
tcEnt = new TableCell();
hNew = new HyperLink();
// The add-form id is added as idForm only when the facade returned one.
if(!PriroVan.UI.WFBase.CSite.IsNull(sc_idAddForm))
{
	sForm = string.Concat("&idForm=", sc_idAddForm);
}
else
{
	sForm = "";
}

// The -1 surrogate key in this link is what the return-URL check below looks for.
hNew.set_NavigateUrl(string.Concat(new Object[] {"Entity.aspx?idEntity=", new Int32(idEntity), "&idSurrogateKey=-1", sForm, "&ReturnURL=", sc_URLEncoded}));
// The AddEntity resource is a format string that receives the entity display name.
sAlert = String.format(CResourceManager.get_RM().GetString("AddEntity"), sc_EntDisplayName);

hNew.set_Text(sAlert);
// The cell and row are added either way, so without create permission the row stays empty.
oEntityPermissions = (EntityPermissions)get_oBLAuthorization().GetEntityPermissions_IBLAuthorization(get_oUser().get_Credential(), idEntity).MemberwiseClone();
if(oEntityPermissions.bCanCreateRecords)
{
	tcEnt.get_Controls().Add(hNew);
}
trEnt.get_Cells().Add(tcEnt);
tEntity.get_Rows().Add(trEnt);
if(get_ReturnURL() != null)
{
	sSpare = get_ReturnURL();
}
else
{
	sSpare = " ";
}
sReturnURL = sSpare;

// The return URL is replaced by App/Admin/Entity.aspx under the application path when it is
// non-empty and does not mention entity.aspx, or when it contains idsurrogatekey=-1 after position
// 0. For example, "Home.aspx" becomes "<appPath>/App/Admin/Entity.aspx".
if((string.IndexOf(string.ToLower(sReturnURL), "entity.aspx") < 0 && string.op_Inequality_Boolean(get_ReturnURL(), "")) || 
	(string.IndexOf(string.ToLower(sReturnURL), "idsurrogatekey=-1") > 0))
{
	sURLApp = string.Concat(super.get_Request_CSite().get_ApplicationPath_IHttpRequest(), "/");
	sReturnURL = string.Concat(sURLApp, "App/Admin/Entity.aspx");
}
// Any URL with a scheme other than http or https is replaced by the same default page.
if(!hasNavigableScheme(sReturnURL))
{
	sURLApp = string.Concat(super.get_Request_CSite().get_ApplicationPath_IHttpRequest(), "/");
	sReturnURL = string.Concat(sURLApp, "App/Admin/Entity.aspx");
}
// Only an empty ReturnURL reaches this point empty, and then no return button is added.
if(string.op_Inequality_Boolean(sReturnURL, ""))
{
	trEnt = new TableRow();
	tcEnt = new TableCell();
	oSpan = new HtmlGenericControl();
	// The URL is escaped before going into the single-quoted location.href literal inside the
	// onclick attribute.
	oSpan.set_InnerHtml(string.Concat(new String[] {"<br><table height=\"21px\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\"><tbody><tr>", "<td nowrap=\"\"><a class=\"WPButton\"><input type=\"button\" class=\"WPButtonI BAMnColor\" title=\"\" value=\"", CResourceManager.get_RM().GetString("BtnReturn"), "\" name=\"bt\" onclick=\"location.href='", escapeScriptString(sReturnURL), "'\"></a></td></tr></tbody></table>"}));

	tcEnt.get_Controls().Add(oSpan);
	trEnt.get_Cells().Add(tcEnt);
	tEntity.get_Rows().Add(trEnt);
}
return tEntity;
}

/**
 * Returns true for null, for text without a colon, and when the text before the first colon
 * contains '/', '?' or '#', since that colon is not a scheme separator. For example, "/a?x=b:c"
 * gives true, "mailto:x" gives false, and " HTTPS:x" gives true after trimming and lowercasing.
 */
private static boolean hasNavigableScheme(String url)
{
	if(url == null)
		return true;
	int colon = url.indexOf(':');
	if(colon < 0)
		return true;
	String prefix = url.substring(0, colon);
	if(prefix.indexOf('/') >= 0 || prefix.indexOf('?') >= 0 || prefix.indexOf('#') >= 0)
		return true;
	String scheme = prefix.trim().toLowerCase();
	return scheme.equals("http") || scheme.equals("https");
}

private static String escapeScriptString(String s)
{
	if(s == null)
		return "";
	StringBuilder sb = new StringBuilder(s.length());
	for(char c : s.toCharArray())
	{
		if(c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || (int)c == 0x2028 || (int)c == 0x2029)
			sb.append(String.format("\\u%04x", (int)c));
		else
			sb.append(c);
	}
	return sb.toString();
}
/// <summary>
		/// Gets the surrogate key type of the entity.
		/// </summary>
		/// <param name="idEntity">the entity identifier.</param>
		/// <returns>the surrogate key type; Identity when the lookup redirects.</returns>
public EntityKeyType GetSurrogateKeyType(int idEntity)
{
	// Uses the same facade setup as GetEntity. A redirect leaves the Identity default in place,
	// and the caller receives a copy of the result.
	EntityKeyType EKT = new EntityKeyType();
	PriroVan.ServerFacade.Implementation.UI.WFBiz.CEntityAdmin entityAdmin = null;
	CRedirectException re = null;
	EKT = (EntityKeyType)EntityKeyType.Identity.MemberwiseClone();
	try {
		entityAdmin = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CEntityAdmin();	
		entityAdmin.m_Response = new HttpResponse(null);
		entityAdmin.m_Request = new HttpRequest(super.get_PageRequest(), get_oUser());
		entityAdmin.set_EntityInstancesPageSize(EntityInstancesPageSize);
		EKT = (EntityKeyType)entityAdmin.GetSurrogateKeyType(idEntity).MemberwiseClone();

} catch (CRedirectException redirectEx) {
	re = redirectEx;
	super.get_Response_CSite().Redirect_IHttpResponse(re.get_RedirectedURL());
} finally {
	if(entityAdmin != null)
	{
		entityAdmin.Dispose();
		entityAdmin = null;
	}
}
return (EntityKeyType)EKT.MemberwiseClone();
}
public void dgEntity_PageIndexChanged(Object source, DataGridPageChangedEventArgs e)
{
	CEntity oEnt = null;
	// Rebinds from the full "*" table, including disabled columns and disabled instances.
	dgEntity.set_CurrentPageIndex(e.get_NewPageIndex());
	oEnt = CEntityManager.GetEntity(idEntity);
	oEnt.set_RetrieveDisabledColumn(true);
	oEnt.set_RetrieveDisabledInstances(true);
	dgEntity.set_DataSource(oEnt.GetDataTable("*"));
	dgEntity.DataBind();
}
public void dgEntity_SelectedIndexChanged(Object sender, EventArgs e) throws ManagedRedirectException
//EVENT HANDLERS
{
	// Cell 1 of the selected row must hold the numeric surrogate key; fact ids are passed as 0.
	idSurrogateKey = Convert.ToInt32(dgEntity.get_SelectedItem().get_Cells().get_Item(1).get_Text());
	SpanEntity.get_Controls().Clear();
	SpanEntity.get_Controls().Add(EditEntity(idEntity, idSurrogateKey, 0, 0));
}
/// <summary>
		/// Gets the EntityMagicForm Instance.
		/// </summary>
		/// <returns>the form that renders entities on this page.</returns>
public IEntityMagicForm GetEntityMagicFormInstance()
{
		// A new form is created on each call, bound to this page and its request and response.
		return new PriroVan.Facade.UI.WFBiz.CEntityMagicForm(this, super.get_PageRequest(), super.get_PageResponse());
	}

public Control EditEntity(int idEntity, int idSurrogateKey, int idFact, int idFactLeftEntity) throws ManagedRedirectException
{
	IEntityMagicForm oEMF = null;
	String _sError = "";
	String _sMessage = "";
	String sIdSurrogateKey = "";
	ProviderException e = null;
	HtmlGenericControl oSpan = null;

	oEMF = GetEntityMagicFormInstance();
	oEMF.set_ShowDisabledFlag_IEntityMagicForm(true);
	oEMF.set_ErrorMessage_IEntityMagicForm("");
	_sError = "";
	try {	
				oEMF.RenderEntity_IEntityMagicForm(idEntity, idSurrogateKey, idFact, idFactLeftEntity);
		} catch(ManagedRedirectException mre){
			
			get_Response_CSite().Redirect_IHttpResponse(mre.getUrl());
			
		} catch (ProviderException providerEx) {
			e = providerEx;
			_sMessage = e.get_Message();
			if(ConfigurationSettings.get_AppSettings().get_Item("DefaultEntityAdminErrorMessage") != null)
			{
				if(string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("DefaultEntityAdminErrorMessage"), ""))
				{
					// Logging and the message override happen only when
					// DefaultEntityAdminErrorMessage is set and non-empty.
					registerErrorInEventLog(e);
					_sMessage = ConfigurationSettings.get_AppSettings().get_Item("DefaultEntityAdminErrorMessage");
				}
			}
			// take the surrogate key out of the message when it names one
			if(string.IndexOf(_sMessage, "idSurrogateKey=") != -1)
			{
				// The key runs to the end of the message. For example, "Duplicate
				// idSurrogateKey=42" sets the key to 42 and leaves "Duplicate ". Any text after
				// the number makes ToInt32 throw.
				sIdSurrogateKey = string.Substring(_sMessage, string.IndexOf(_sMessage, "idSurrogateKey=") + string.get_Length("idSurrogateKey="));
				idSurrogateKey = Convert.ToInt32(sIdSurrogateKey);
				_sMessage = string.Replace(_sMessage, string.Concat("idSurrogateKey=", sIdSurrogateKey), "");
			}
			// script that shows the error in the help area
			_sError = string.Concat(" <script language=\"javascript\">\r<!--\r setHelp('Entities', '", escapeScriptString(_sMessage), "', '1'); \r\n\r\r-->\r</script>");
			// A single space is set as the error because the text itself is shown through the
			// setHelp script.
			oEMF.set_ErrorMessage_IEntityMagicForm(" ");
			// This second render is outside the try, so a further ProviderException reaches the
			// caller.
			oEMF.RenderEntity_IEntityMagicForm(idEntity, idSurrogateKey, idFact, idFactLeftEntity);
		}
		oSpan = new HtmlGenericControl();
		oSpan.set_InnerHtml(string.Concat(sResponse.ToString(), _sError));
		return oSpan;
	}

public Control EditEntity(int idEntity, String sidSurrogateKey, int idFact, int idFactLeftEntity) throws ManagedRedirectException
{
	IEntityMagicForm oEMF = null;
	ProviderException e = null;
	String sMessage = "";
	HtmlGenericControl oSpan = null;
	oEMF = GetEntityMagicFormInstance();
	oEMF.set_ShowDisabledFlag_IEntityMagicForm(true);
	try {
			oEMF.RenderEntity_IEntityMagicForm(idEntity, sidSurrogateKey, idFact, idFactLeftEntity);

	} catch (ProviderException providerEx) {
		e = providerEx;
		sMessage = e.get_Message();
		if(ConfigurationSettings.get_AppSettings().get_Item("DefaultEntityAdminErrorMessage") != null)
		{
			if(string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("DefaultEntityAdminErrorMessage"), ""))
			{
				registerErrorInEventLog(e);
				sMessage = ConfigurationSettings.get_AppSettings().get_Item("DefaultEntityAdminErrorMessage");
			}
		}
		oEMF.set_ErrorMessage_IEntityMagicForm(sMessage);
		oEMF.RenderEntity_IEntityMagicForm(idEntity, sidSurrogateKey, idFact, idFactLeftEntity);
	}
	oSpan = new HtmlGenericControl();
	oSpan.set_InnerHtml(sResponse.ToString());
	return oSpan;
}
//RegisterEventLog
public void registerErrorInEventLog(exception ex)
{
	String sLogEntry = "";
	String sPrevious = "";
	String []logParts = null;
	DateTime now = new DateTime();
	sLogEntry = "";
	while (true)
	{
		sPrevious = sLogEntry;
		logParts = new String[10];
		logParts[0] = sPrevious;
		logParts[1] = "Date Time:\r\n";
		now = (DateTime)DateTime.get_Now().MemberwiseClone();
		logParts[2] = now.ToString();
		logParts[3] = "\r\nSource:\r\n";
		logParts[4] = ex.get_Source();
		logParts[5] = "\r\nMessage:\r\n";
		logParts[6] = ex.get_Message();
		logParts[7] = "\r\nStack Trace:\r\n";
		logParts[8] = ex.get_StackTrace();
		logParts[9] = "\r\n-------------------------------------------------------";

		sLogEntry = string.Concat(logParts);
		if(ex.get_InnerException() == null)
		{
			try {
				EventLog.WriteEntry("PriroVan", sLogEntry, EventLogEntryType.Error);
				break;
			} catch (Exception caught) {
				exception ex1 = exception.GetException(caught);
				Run.run(ex1);
				break;
			}
		}
		ex = ex.get_InnerException();
	}
}

@Override
public void OnInit(EventArgs e)
{
	String sidSurrogateKey = "";
	// Looks up the entity id through get_A() under the names h_idEntity and idEntity, defaulting
	// to 0; with 0 no key is read.
	idEntity = get_A().ReadQFInt("h_idEntity", 0, "idEntity");
	if(idEntity != 0)
	{
		// this key type is read from the query as a string
		if(GetSurrogateKeyType(idEntity).value__ == EntityKeyType.String.value__)
		{
			// String-keyed entities keep the numeric key at 0 and clear the admin flag only for a
			// non-empty string key.
			idSurrogateKey = 0;
			sidSurrogateKey = get_A().ReadQFString("h_idSurrogateKey", "", "idSurrogateKey");
			if(string.get_Length(sidSurrogateKey) != 0)
			{
				m_bIsAdminPage = false;
			}
		}
		else
		{
			// A nonzero numeric key clears the admin flag, so the page acts as an instance page.
			idSurrogateKey = get_A().ReadQFInt("h_idSurrogateKey", 0, "idSurrogateKey");
			if(idSurrogateKey != 0)
			{
				m_bIsAdminPage = false;
			}
		}
	}
	// Called last, so idEntity, idSurrogateKey and m_bIsAdminPage are already set when the base
	// initialisation runs.
	super.OnInit(e);
}

}
