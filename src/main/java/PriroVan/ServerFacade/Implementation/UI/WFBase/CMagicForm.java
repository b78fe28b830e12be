/*
 * Abstract base for server-side web forms that write HTML table rows, hidden inputs and
 * client-side validation script straight to the page response of a CSite context. A subclass
 * supplies how each property row is described, rendered and validated, while the base picks add or
 * edit mode from m_idCase and walks the property table. A page typically calls Header, then
 * RenderForm, then Buttons, Footer and VerifyForm. This order matters because field rendering
 * fills sValJavaS and iContJs, which Footer and VerifyForm then emit. Static dCategory helpers
 * build a category menu filtered by authorization and access type.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBase;

import PriroVan.BL.Item.CItem;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.ERenderMode;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.SPropertyForm;
import PriroVan.Render.Util.CCatMenu;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;
import PriroVan.ServerFacade.Implementation.UI.Util.CASP;
import PriroVan.ServerFacade.Implementation.UI.Util.CCalendar;
import PriroVan.ServerFacade.Implementation.UI.Util.CHTML;

import Vision.Util.String.CResources;

import system.ApplicationException;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.GC;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Web.HttpUtility;
import system.exception;
import system.string;

import utils.ByrefPtr;

/**
 * Shared state lives in public fields so subclasses and page code can set m_idCase, m_dsCase and
 * sPagUp before rendering; m_dsCase must hold the tables read below before any property rendering
 * runs.
 */
public abstract class CMagicForm extends Objectpeer implements IDisposable {

	public static final String AN_iNET = "prirovan.serverfacade";

	public CSite m_PageContext;
	public String sPagUp;

	public int idWFClass;
	public int m_idCase;

	/**
	 * Case data set; the rendering methods read its "PD" table (property descriptions) and its
	 * "Case" table (columns matched by property name), and the constructor leaves it null.
	 */
	public DataSet m_dsCase;

	public String sHelpText;

	/**
	 * Client-side script gathered while fields render; Footer writes it inside a script block at
	 * the end of the form.
	 */
	public system.Text.StringBuilder sValJavaS;
	/**
	 * Count of numbered vf validation functions in the page; VerifyForm emits a loop from vf0 to
	 * vf(iContJs-1), so it must match the functions actually written to sValJavaS.
	 */
	public int iContJs;

	public String sItemState;

	public CItem m_oItem = null;
	public CASP A;
	public CHTML H;

	public String sBtnNext;
	public String sBtnBack;
	public String sBtnSave;
	public String sBtnReassing;
	public String sBtnReturn;
	public String sBtnJoinSearch;
	public String sBtnSubmit;
	public String sBtnFinish;
	public String sBtnUndo;
	
	
	public boolean bAllowDuplicatedFields = false;
	

	/**
	 * Leaves every field at its default, including a null page context and null A and H, so the
	 * rendering members need the other constructor.
	 */
	public CMagicForm() {
	}

	/**
	 * Interface entry point that forwards to Dispose, so both paths share the one-time guard.
	 */
	public void Dispose_IDisposable() {
		Dispose();
	}

	/**
	 * Loads the button captions from the resource manager once per form and binds the A and H
	 * helpers to the same page context used by RespWrite. m_idCase starts at -1, which
	 * get_RenderMode treats as add mode until a subclass sets a real case id.
	 */
	public CMagicForm(CSite _PageContext) {
		super();
		sValJavaS = new system.Text.StringBuilder();
		sBtnNext = CResourceManager.get_RM().GetString("BtnNext");
		sBtnBack = CResourceManager.get_RM().GetString("BtnBack");
		sBtnSave = CResourceManager.get_RM().GetString("BtnSave");
		sBtnReassing = CResourceManager.get_RM().GetString("BtnReassign");
		sBtnReturn = CResourceManager.get_RM().GetString("BtnReturn");
		sBtnJoinSearch = CResourceManager.get_RM().GetString("BtnJoinSearch");
		sBtnSubmit = CResourceManager.get_RM().GetString("BtnNext");
		sBtnFinish = CResourceManager.get_RM().GetString("BtnFinish");
		sBtnUndo = CResourceManager.get_RM().GetString("BtnUndo");

		m_PageContext = _PageContext;

		iContJs = 0;

		m_idCase = -1;


		A = new CASP(m_PageContext);
		H = new CHTML(m_PageContext);
		m_oItem = m_PageContext.get_oItem();
		sItemState = "";
	}

	public CSite getCurrentPageContext() {
		return m_PageContext;
	}

	/**
	 * Casts the page response to the concrete HttpResponse to read its buffered text, so it works
	 * only when the context's response is that type; any other type fails with a cast exception.
	 */
	public String flushOutputCache() {
		return ((HttpResponse)getCurrentPageContext().get_Response()).flushResponseString();
	}
	/**
	 * Chooses the mode from m_idCase: 0 gives Add, any positive id (for example 57) gives Edit,
	 * and a negative id such as the constructor's -1 also gives Add. Each branch returns a
	 * MemberwiseClone, so callers receive their own copy rather than the shared constant.
	 */
	public ERenderMode get_RenderMode() {
		if (m_idCase == 0) {
			return (ERenderMode)ERenderMode.Add.MemberwiseClone();
		}
		else if (m_idCase > 0) {
			return (ERenderMode)ERenderMode.Edit.MemberwiseClone();
		}
		else {
			return (ERenderMode)ERenderMode.Add.MemberwiseClone();
		}
	}


	public boolean m_bDisposed = false;

	/**
	 * Idempotent: the m_bDisposed flag makes a second call return at once, and the first call
	 * drops references to the item, helpers and data set before suppressing finalization.
	 */
	public void Dispose()
	{
		if (m_bDisposed) {
			return;
		}

		m_oItem = null;
		A = null;
		H = null;
		m_dsCase = null;

		m_bDisposed = true;
		GC.SuppressFinalize(this);

	}



	/**
	 * Writes a full-width header row, then renders every property through the no-argument
	 * RenderPropertyDesc, so m_dsCase must already hold the "PD" and "Case" tables.
	 */
	public void RenderForm() {
		m_PageContext.RespWrite(
				string.Concat("<tr><td colspan=\"2\" class=\"header\">", CResourceManager.get_RM().GetString("HeaderAnalysis"),
						"</td></tr>"));

		RenderPropertyDesc();
	}

	public abstract SPropertyForm FillPropertyVars(DataRow drPD, DataTable dtPD, boolean bEditable);

	/**
	 * Only type code 12 is handled; every other code writes nothing. With a data row, the case id
	 * plus the row's idWFClass and LetterURL values go to dUpload; without one, zeros are passed.
	 * Browse mode is always off, so the upload link carries the field name.
	 */
	public void RenderUserField(SPropertyForm sPF, DataRow drPD, DataRow drItem, DataColumn dcItem) {
		int iType = sPF.iType;
		switch (iType) {
			// file field
			case 12:
				if (drItem != null) {
					dUpload(sPF.sDisplayName, sPF.sName, new Int32(m_idCase), drItem.get_Item("idWFClass"),
							drItem.get_Item("LetterURL"), new BOolean(false));
				}
				else {
					dUpload(sPF.sDisplayName, sPF.sName, new Int32(0), new Int32(0), new Int32(0), new BOolean(false));
				}
				break;
		}
	}

	public abstract void RenderField(
			SPropertyForm sPF,
			ByrefPtr refObj,
			DataRow drPD,
			DataRow drItem,
			DataColumn dcItem,
			Object oValue,
			String sEntityContext);

	/**
	 * Convenience overload that reads the current value and delegates to the abstract
	 * seven-argument RenderField. A field whose iVisible is 0 is neither read nor rendered: sPF is
	 * handed back unchanged through refObj.
	 */
	public void RenderField(
			SPropertyForm sPF,
			ByrefPtr refObj,
			DataRow drPD,
			DataRow drItem,
			DataColumn dcItem,
			String sEntityContext) {
		Object oValue = null;

		if (sPF.iVisible == 0)
		{
			refObj.obj = sPF;
			return;
		}

	// The value is read only when both the row and the column exist; in the add path drItem is
	// null, so the abstract overload receives a null value.
	if ((drItem != null) && (dcItem != null))
	{
		oValue = drItem.get_Item(dcItem);
		// ByrefPtr stands in for a by-reference argument. The subclass may store a changed
		// SPropertyForm in ref_sPF.obj, and that result is copied back out to the caller's refObj.
		ByrefPtr ref_sPF = new ByrefPtr(sPF);

		this.RenderField(sPF,ref_sPF,drPD, drItem, dcItem, oValue, sEntityContext);
		sPF = (SPropertyForm)ref_sPF.obj;
		refObj.obj = sPF;
	}
	else
	{

		ByrefPtr ref_sPF = new ByrefPtr(sPF);
		this.RenderField(sPF, ref_sPF, drPD, drItem, dcItem, null, sEntityContext);
		sPF = (SPropertyForm)ref_sPF.obj;
		refObj.obj = sPF;

	}
	}

	public boolean VerifyProblemNumber(DataRow drCaso, DataRow drPD) {
		return true;
	}

	/**
	 * Hidden when the value converts to 0, the same test RenderField applies to sPF.iVisible;
	 * Convert.ToInt32 throws on a value that cannot be read as an integer.
	 */
	public boolean IsHiddenField(Object oVal) {
		return Convert.ToInt32(oVal) == 0;
	}
		public abstract void AppendVerifyScript(SPropertyForm sPF, ByrefPtr refObj);

		public abstract void RenderPropertyDescEdit(DataTable dtPD, boolean bEditable, String sEntityContext);

	/**
	 * Add-mode rendering. For each row of dtPD, the subclass builds a property descriptor, which
	 * is then rendered with no item row and given its verification script. Any failure in either
	 * step is rethrown as an ApplicationException naming the field, its type, idEntRelated and
	 * idRender, so the failing property can be identified.
	 */
	public void RenderPropertyDescAdd(DataTable dtPD, boolean bEditable, String sEntityContext) {

		DataTable dtItem = null;

		DataRow drPD = null;

		SPropertyForm sPF = new SPropertyForm();

		m_dsCase.get_Tables().get_Item("Case").get_Columns().get_Count();

		// The "Case" table supplies the column for each property by sPF.sName; only the column is
		// used here, since no item row exists when adding.
		dtItem = m_dsCase.get_Tables().get_Item("Case");

		IEnumerator rowEnum = dtPD.get_Rows().GetEnumerator();
		try
		{
		while (rowEnum.MoveNext_IEnumerator()) {
			drPD = (DataRow)rowEnum.get_Current_IEnumerator();


			// The descriptor is cloned so that changes made by RenderField or AppendVerifyScript
			// through the ByrefPtr do not alter the instance returned by FillPropertyVars.
			sPF = (SPropertyForm)FillPropertyVars(drPD, dtPD, bEditable).MemberwiseClone();


			try {

				ByrefPtr ref_sPF = new ByrefPtr(sPF);
					RenderField(sPF, ref_sPF, drPD, null, dtItem.get_Columns().get_Item(sPF.sName), sEntityContext);
					sPF = (SPropertyForm)ref_sPF.obj;

					// The script step runs after rendering and receives the descriptor RenderField
					// handed back, so any adjustment made while rendering is what the script sees.
					ByrefPtr ref1_sPF = new ByrefPtr(sPF);
					AppendVerifyScript(sPF, ref1_sPF);
					sPF = (SPropertyForm)ref1_sPF.obj;

				}
				catch (Exception caught)
				{
					exception e = exception.GetException(caught);

					throw (new ApplicationException(string.Format(CResources.GetResourceString("CMagicForm_RenderField",
							"Error Rendering Field={0}, Type={1}, idEntRelated={2}, idRender={3};\r\n{4}"), new Object[]{sPF.sName, new EFieldType(sPF.iType).ToString(), sPF.idEntRelated, new Int32(sPF.idRender), e.get_Message()})));
				}
			}

		} finally {
			// Mirrors a foreach over the rows: the enumerator is disposed in finally only if it
			// implements IDisposable, even when a field throws.
			IDisposable disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}

	}

	public void RenderPropertyDesc() {

		RenderPropertyDesc(null, true, "");

	}

	/**
	 * A null dtPD falls back to the case data set's "PD" table. The mode's numeric value picks the
	 * path: 1 goes to the add renderer, 2 to the subclass's edit renderer, and any other value
	 * renders nothing.
	 */
	public void RenderPropertyDesc(DataTable dtPD, boolean bEditable, String sEntityContext) {


		ERenderMode eRenderMode = new ERenderMode();


		if (dtPD == null) {
			dtPD = m_dsCase.get_Tables().get_Item("PD");
		}

		eRenderMode = (ERenderMode)get_RenderMode().MemberwiseClone();

		switch ((int)eRenderMode.value__) {
			case 1 :
				RenderPropertyDescAdd(dtPD, bEditable, sEntityContext);
				break;
			case 2 :
				RenderPropertyDescEdit(dtPD, bEditable, sEntityContext);
				break;
			default :
				break;
		}

	}

	/**
	 * Writes a labelled pair of radio inputs that share one name and id, so the browser submits a
	 * single value, 1 or 0. A value of 1 pre-checks the first radio and 0 pre-checks the second.
	 * Any other number writes no radios, only the label cell. An absent value, as judged by
	 * A.HasValue, writes both unchecked.
	 */
	public void dSiNo(Object sDisplay, Object sName, Object sValue)
	{
		int iRetrieved = 0;
		Object[] parts0 = (Object[])null;
		Object[] parts1 = (Object[])null;
		Object[] parts2 = (Object[])null;
		Object[] parts3 = (Object[])null;
		Object[] parts4 = (Object[])null;
		Object[] parts5 = (Object[])null;

		H.W(string.Concat("<tr><td width=\"40%\"><b>", sDisplay, ":</b></td><td width=\"60%\">"));



		if (A.HasValue(sValue))
		{
			iRetrieved = Convert.ToInt32(sValue);
			switch (iRetrieved)
			{
				case 1 :
					parts0 = new Object[6];
					parts0[0] = CResourceManager.get_RM().GetString("YesOption");
					parts0[1] = " <input type=radio name=";
					parts0[2] = sName;
					parts0[3] = " id=\"";
					parts0[4] = sName;
					parts0[5] = "\" Value=\"1\" CHECKED>\r";
					H.W(string.Concat(parts0));

					parts1 = new Object[7];
					parts1[0] = "&nbsp;";
					parts1[1] = CResourceManager.get_RM().GetString("NoOption");
					parts1[2] = " <input type=radio name=";
					parts1[3] = sName;
					parts1[4] = " id=\"";
					parts1[5] = sName;
					parts1[6] = "\" Value='0'>&nbsp;&nbsp;\r";
					H.W(string.Concat(parts1));
					break;
				case 0 :
					parts2 = new Object[6];
					parts2[0] = CResourceManager.get_RM().GetString("YesOption");
					parts2[1] = " <input type=radio name=";
					parts2[2] = sName;
					parts2[3] = " id=\"";
					parts2[4] = sName;
					parts2[5] = "\" Value=\"1\" >\r";
					H.W(string.Concat(parts2));

					parts3 = new Object[7];
					parts3[0] = "&nbsp;";
					parts3[1] = CResourceManager.get_RM().GetString("NoOption");
					parts3[2] = " <input type=radio name=";
					parts3[3] = sName;
					parts3[4] = " id=\"";
					parts3[5] = sName;
					parts3[6] = "\" Value='0' CHECKED>&nbsp;&nbsp;\r";
					H.W(string.Concat(parts3));
					break;
			}

		}
		else
		{

			parts4 = new Object[6];
			parts4[0] = CResourceManager.get_RM().GetString("YesOption");
			parts4[1] = " <input type=radio name=";
			parts4[2] = sName;
			parts4[3] = " id=\"";
			parts4[4] = sName;
			parts4[5] = "\" Value=\"1\">\r";
			H.W(string.Concat(parts4));

			parts5 = new Object[7];
			parts5[0] = "&nbsp;";
			parts5[1] = CResourceManager.get_RM().GetString("NoOption");
			parts5[2] = " <input type=radio name=";
			parts5[3] = sName;
			parts5[4] = " id=\"";
			parts5[5] = sName;
			parts5[6] = "\" Value=\"0\">&nbsp;&nbsp;\r";
			H.W(string.Concat(parts5));

		}

		H.W("</td></tr>\r");

	}

	/**
	 * A checkbox that always submits value 1 when ticked. It is pre-checked only when the stored
	 * value converts to exactly 1; a null value or any other number such as 0 or 2 leaves it
	 * unchecked.
	 */
	public void dCheck(Object sDisplay, Object sName, Object sValue )
	{

		Object[] parts0 = null;
		Object[] parts1 = null;
		Object[] parts2 = null;

		if (IsNull(sValue))
		{
			parts0 = new Object[5];
			parts0[0] = "<tr><td width=\"40%\"><b>";
			parts0[1] = sDisplay;
			parts0[2] = ":</b></td><td width=\"60%\"><input type=checkbox name=\"";
			parts0[3] = sName;
			parts0[4] = "\" value=1></td></tr>";
			m_PageContext.RespWrite(string.Concat(parts0));
		}
		else
		{
			if (Convert.ToInt32(sValue) == 1)
			{
				parts1 = new Object[5];
				parts1[0] = "<tr><td width=\"40%\"><b>";
				parts1[1] = sDisplay;
				parts1[2] = ":</b></td><td width=\"60%\"><input type=checkbox name=\"";
				parts1[3] = sName;
				parts1[4] = "\" value=1 checked></td></tr>";
				m_PageContext.RespWrite(string.Concat(parts1));
			}
			else
			{
				parts2 = new Object[5];
				parts2[0] = "<tr><td width=\"40%\"><b>";
				parts2[1] = sDisplay;
				parts2[2] = ":</b></td><td width=\"60%\"><input type=checkbox name=\"";
				parts2[3] = sName;
				parts2[4] = "\" value=1></td></tr>";
				m_PageContext.RespWrite(string.Concat(parts2));
			}
		}

	}

	/**
	 * Uses the name as the unused display argument, keeping one code path for hidden inputs.
	 */
	public void dHidden(Object sName, Object sValue )
	{
		dHidden(sName, sName, sValue);
	}

	/**
	 * Every hidden input gets an "h_" prefix on its name. The emitted VerifyForm script depends on
	 * this, since it looks for h_CreationDate and h_Button. sDisplay is not written.
	 */
	public void dHidden(Object sDisplay, Object sName, Object sValue )
	{
		Object[] partsH = null;

		partsH = new Object[5];
		partsH[0] = "<input Type=Hidden name=\"h_";
		partsH[1] = sName;
		partsH[2] = "\" Value=\"";
		partsH[3] = sValue;
		partsH[4] = "\">";

		m_PageContext.RespWrite(string.Concat(partsH));
	}






	/**
	 * Converts all three arguments to strings and delegates the whole date input, including the
	 * optional hour part, to CCalendar with this form's page context.
	 */
	public void dDateTime(Object sDisplay, Object sName, Object sValue, boolean bHour)
	{
		CCalendar.dCal(ToString(sDisplay), ToString(sName), ToString(sValue), bHour, m_PageContext);
	}

	public void dText(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc)
	{
		dText(sDisplay, sName, sValue, iLong, sDesc, "");
	}

	/**
	 * Field names are built as sNamePrefix + "T_" + sName. Lengths under 60 give a single-line
	 * input sized to the length: for example, 40 yields maxlength=40 Size=40. Lengths of 60 or
	 * more, such as 200, give a fixed 50 by 3 textarea, whose text is the HTML-encoded value
	 * placed between the tags.
	 */
	public void dText(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc, Object sNamePrefix)

	{
		Object[] parts0 = null;
		Object[] parts1 = null;

		if (Convert.ToInt32(iLong) < 60)
		{
			parts0 = new Object[15];
			parts0[0] = "<tr><td width=\"40%\"><b>";
			parts0[1] = sDisplay;
			parts0[2] = ":</b></td><td width=\"60%\" valign=\"bottom\"><input name=\"";
			parts0[3] = sNamePrefix;
			parts0[4] = "T_";
			parts0[5] = sName;
			parts0[6] = "\" CLASS='mask' preset='texto' Value='";
			parts0[7] = HttpUtility.HtmlAttributeEncode(Convert.ToString(sValue));
			parts0[8] = "' maxlength=";
			parts0[9] = iLong;
			parts0[10] = " Size=";
			parts0[11] = iLong;
			parts0[12] = " title=\"";
			parts0[13] = sDesc;
			parts0[14] = "\"></td></tr>";
			m_PageContext.RespWrite(string.Concat(parts0));

		}
		else
		{
			parts1 = new Object[17];
			parts1[0] = "<tr><td width=\"40%\"><b>";
			parts1[1] = sDisplay;
			parts1[2] = ":</b></td><td width=\"60%\"><textarea COLS=50 ROWS=3 name=\"";
			parts1[3] = sNamePrefix;
			parts1[4] = "T_";
			parts1[5] = sName;
			parts1[6] = "\" CLASS='mask' preset='atexto' Value='";
			parts1[7] = HttpUtility.HtmlAttributeEncode(Convert.ToString(sValue));
			parts1[8] = "'  maxlenght=";
			parts1[9] = iLong;
			parts1[10] = " Size=";
			parts1[11] = iLong;
			parts1[12] = "  title=\"";
			parts1[13] = sDesc;
			parts1[14] = "\">";
			parts1[15] = HttpUtility.HtmlEncode(Convert.ToString(sValue));
			parts1[16] = "</textarea></td></tr>";
			m_PageContext.RespWrite(string.Concat(parts1));
		}

	}

	public void dNumeric(Object sDisplay, Object sName, Object sValue)
	{
		dNumeric(sDisplay, sName, sValue, "");
	}

	public void dNumeric(Object sDisplay, Object sName, Object sValue, Object sNamePrefix)
	{
	}

	public void dMoney(Object sDisplay, Object sName, Object sValue)
	{
		String sNewValue = "";
		Object[] parts0 = null;

		sNewValue = "";
		if (A.HasValue(sValue))
		{
			throw new ApplicationException(CResources.GetResourceString("CMagicForm_dMoney", "dMoney not implemented in C# version"));
		}

		parts0 = new Object[7];
		parts0[0] = "<tr><td width=\"40%\"><b>";
		parts0[1] = sDisplay;
		parts0[2] = ":</b></td><td width=\"60%\"><input name=\"";
		parts0[3] = sName;
		parts0[4] = "\" CLASS=\"mask\" preset=\"currency\" Value=\"";
		parts0[5] = sNewValue;
		parts0[6] = "\" maxlength=12><br>Ejemplo: 53280.10</td></tr>";

		m_PageContext.RespWrite(string.Concat(parts0));
	}

	/**
	 * Writes an upload link that opens a popup carrying the workflow class and case id. Browse
	 * mode adds a second link instead of passing the field name. Both modes then write a hidden
	 * input named sName with value 0, which the type-12 required check in RequiredJS tests for,
	 * and finally an empty h_UpFileName hidden input through dHidden.
	 */
	public void dUpload(Object sDisplay, Object sName, Object idCase, Object idWFClass,
	Object sLetterURL, Object bBrowse)
	{
		String sLinkDisplay = "";
		Object[] parts0 = null;
		Object[] parts1 = null;
		Object[] parts2 = null;

		sLinkDisplay = ToString(sDisplay);

		if (Convert.ToBoolean(bBrowse))
		{
			parts0 = new Object[7];
			parts0[0] = "<tr><td width=\"40%\"><b>";
			parts0[1] = sLinkDisplay;
			parts0[2] = ":</b></td><td width=\"60%\"><a onClick=\"window.open('../Upload/formaupload.aspx?idWFClass=";
			parts0[3] = idWFClass;
			parts0[4] = "&idCase=";
			parts0[5] = idCase;
			parts0[6] = "','mywindow','width=400,height=200')\" href='#'><img src='../../img/tools/drive.gif'  align=absMiddle border=0></a><br><a href=#  onClick=\"window.open('../../cls/clsdir.aspx')\"><img src='../../img/tools/explorer.gif'  height=26 align=absMiddle border=0></a></td></tr>";
			m_PageContext.RespWrite(string.Concat(parts0));
		}
		else
		{
			parts1 = new Object[9];
			parts1[0] = "<tr><td width=\"40%\"><b>";
			parts1[1] = sLinkDisplay;
			parts1[2] = ":</b></td><td width=\"60%\"><a onClick=\"window.open('../Upload/formaupload.aspx?idWFClass=";
			parts1[3] = idWFClass;
			parts1[4] = "&idCase=";
			parts1[5] = idCase;
			parts1[6] = "&field=";
			parts1[7] = sName;
			parts1[8] = "','mywindow','width=400,height=200')\" href='#'><img src='../../img/tools/drive.gif' align=absMiddle border=0> </a></td></tr>";
			m_PageContext.RespWrite(string.Concat(parts1));
		}

		parts2 = new Object[5];
		parts2[0] = "<input Type=Hidden name=\"";
		parts2[1] = sName;
		parts2[2] = "\" CLASS=\"mask\" preset=\"shortdate\" Value=\"";
		parts2[3] = new Int32(0);
		parts2[4] = "\">";
		m_PageContext.RespWrite(string.Concat(parts2));

		dHidden("", "UpFileName", "");

	}

	/**
	 * The stored value becomes the link target after attribute encoding and opens in a new window;
	 * the link text is fixed.
	 */
	public void dLink(Object sDisplay, Object sName, Object sValue )
	{
		Object[] parts0 = null;

		parts0 = new Object[5];
		parts0[0] = "<tr><td width=\"40%\"><b>";
		parts0[1] = sDisplay;
		parts0[2] = ":</b></td><td width=\"60%\"><a href=\"";
		parts0[3] = HttpUtility.HtmlAttributeEncode(Convert.ToString(sValue));
		parts0[4] = "\" target=\"_blank\">Ver documento</a></td></tr>";
		m_PageContext.RespWrite(string.Concat(parts0));
	}

	/**
	 * The button opens the letter editor for the current m_idCase with GetTemplate=true, so the
	 * case id must be set before rendering.
	 */
	public void dLetter(Object sDisplay)
	{
		Object[] parts0 = null;

		parts0 = new Object[5];
		parts0[0] = "<tr><td width=\"40%\"><b>";
		parts0[1] = sDisplay;
		parts0[2] = ":</b></td><td width=\"60%\"><input type=\"button\" name=\"btnCarta\" value=\"EDITAR CARTA\" class=\"sbttn\" onClick=\"window.open('../Cartas/EditarCarta.aspx?idCase=";
		parts0[3] = new Int32(m_idCase);
		parts0[4] = "&GetTemplate=true','mywindow','width=760,height=540,resizable=yes,scrollbars=yes');\"><br></td></tr>";
		m_PageContext.RespWrite(string.Concat(parts0));
	}






	 /**
	  * Static entry point that uses EProcessType.Process as the access-type filter.
	  */
	 public static void dCategory(int idApplication, boolean bRedirectOnSingleCat, CSite PageContext )
	{
		dCategory(idApplication, bRedirectOnSingleCat, PageContext, EProcessType.Process);
	}
	public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, CSite PageContext ) {
		dCategory(idApplication, bRedirectOnSingleCat, PageContext, EProcessType.Process);
	}

	/**
	 * Loads the application's categories from the context item. When bRedirectOnSingleCat is set
	 * and exactly one row is a workflow class with access type 1, the response is redirected to
	 * radicar.aspx, passing that row's category id under the pfxInternal + "IDCATEGORY1"
	 * parameter. The menu-building call that follows runs whether or not the redirect happened.
	 */
	public static void dCategory(int idApplication, boolean bRedirectOnSingleCat, CSite PageContext,
			EProcessType processTypes) {
		DataSet dsCat = null;
		DataRow[] drwfClass = null;
		dsCat = PageContext.get_oItem().GetCategory(idApplication);

		drwfClass =
				dsCat.get_Tables().get_Item("CATEGORY").Select("iswfClass = 1 AND idwfAccessType = 1");

		if (bRedirectOnSingleCat && (drwfClass.length == 1)) {
			PageContext.get_Response().Redirect_IHttpResponse(
					string.Format("radicar.aspx?{0}={1}", string.Concat(MagicFormDefs.pfxInternal, "IDCATEGORY1"),
							ToString(drwfClass[0].get_Item("idCategory"))));
		}

		dCategory(idApplication, PageContext, dsCat, processTypes);
	}
	/**
	 * Builds the category menu from a copy of the CATEGORY table, leaving dsCat's own table
	 * untouched. Unauthorized workflow-class rows are removed first. Then every non-class category
	 * that is not an ancestor of a remaining class is removed. Last, a row filter on
	 * idwfAccessType is applied before CCatMenu renders the view for the user's locale.
	 */
	public static void dCategory(int idApplication, CSite PageContext, DataSet dsCat, EProcessType processTypes) {
		DataView dvCat = null;
		String sProcessTypeFilter = "";
		arrayList oWFClassAuthorizedItems = null;
		arrayList usedCategories = null;
			DataRow drCat = null;
		DataRow currentCat = null;
		DataRow catRow = null;
		int iWfClassId = 0;
		int idCategory = 0;
		int catId = 0;
		int loopIndex = 0;
		int catLoopIndex = 0;
		DataRow[] wfClassItems	 = null;
		DataRow[] drUsedCategory = null;
		DataRow[] categories	 = null;
		DataRow[] wfClassRows	 = null;

		CCatMenu tMenu;
		Object[] parts0;

		dvCat = new DataView();
		dvCat.set_Table(dsCat.get_Tables().get_Item("CATEGORY").Copy());

		// An empty category table writes a single message row inside its own table and stops
		// before any authorization lookup.
		if (dvCat.get_Table().get_Rows().get_Count() == 0) {
			PageContext.get_H().W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
			PageContext.get_H().W(
					string.Concat("<tr><td>", CResourceManager.get_RM().GetString("ApplicationNotDefined"), "</td></tr>"));
			PageContext.get_H().W("</table>");
			return;
		}

		sProcessTypeFilter = "";
		oWFClassAuthorizedItems = null;
		// -1 is the one idApplication that skips loading the authorized class list, which also
		// skips the deletion pass below.
		if (idApplication != -1 ) {
			oWFClassAuthorizedItems =
					PageContext.get_oBLAuthorization().GetWfClassAuthorizedItems_IBLAuthorization(
							PageContext.m_oUser.get_Credential());
		}
		// A process type whose value is 3 accepts access types 1 or 3, giving " (idwfAccessType =
		// 1 OR idwfAccessType = 3)". Any other value n gives " idwfAccessType = n".
		if (processTypes.value__ == 3L) {
			parts0 = new Object[5];
			parts0[0] = " (idwfAccessType = ";
			parts0[1] = new Int32(1);
			parts0[2] = " OR idwfAccessType = ";
			parts0[3] = new Int32(3);
			parts0[4] = ")";
			sProcessTypeFilter = string.Concat(parts0);
		}
		else if (processTypes.value__ != 3L) {
			sProcessTypeFilter = string.Concat(" idwfAccessType = ", new Int32((int)processTypes.value__));
		}
		if (oWFClassAuthorizedItems != null) {
			IEnumerator rowEnum = dvCat.get_Table().get_Rows().GetEnumerator();
			try {
				while (rowEnum.MoveNext_IEnumerator()) {
					drCat = (DataRow)rowEnum.get_Current_IEnumerator();
					// The authorization list is matched against the value in the table's first
					// column, not against idCategory, and only rows marked as workflow classes are
					// deleted.
					iWfClassId = Convert.ToInt32(drCat.get_Item(0));
					if (Convert.ToInt32(drCat.get_Item("iswfClass")) == 1) {
						if (oWFClassAuthorizedItems.IndexOf(new Int32(iWfClassId)) == -1) {
							drCat.Delete();
						}
					}
				}
			} finally {
				IDisposable disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}

		}
		// Collects every non-class ancestor of each remaining workflow class. Example: a class
		// whose parent is 5, where category 5 has parent 2 and category 2 has a null parent, adds
		// 5 and then 2. The walk stops at a null parent or when the parent id matches no non-class
		// row. With DataTable semantics, Select skips rows deleted above, so removed classes
		// contribute no ancestors.
		usedCategories = new arrayList();
		wfClassItems = dvCat.get_Table().Select("iswfClass = 1");
		for (wfClassRows = wfClassItems, loopIndex = 0; loopIndex < wfClassRows.length; loopIndex++) {
			currentCat = wfClassRows[loopIndex];
			// walk up the parent chain until the root or a missing parent
			while (currentCat != null && !Objectpeer.op_Equals(currentCat.get_Item("idParentCategory"), DBNull.Value)) {

				drUsedCategory =
						dvCat.get_Table().Select(
								string.Format("idCategory={0} AND iswfClass = 0", currentCat.get_Item("idParentCategory")));
				if (drUsedCategory.length > 0) {
					idCategory = Convert.ToInt32(drUsedCategory[0].get_Item("idCategory"));
					if (usedCategories.IndexOf(new Int32(idCategory)) == -1) {
						usedCategories.Add(new Int32(idCategory));
					}
					currentCat = drUsedCategory[0];
				}
				else {
					currentCat = null;
				}
			}
		}
		// Removes every plain category that no surviving class sits under, so the menu shows no
		// empty branches.
		for (categories = dvCat.get_Table().Select("iswfClass = 0"), catLoopIndex = 0; catLoopIndex < categories.length; catLoopIndex++) {
			catRow = categories[catLoopIndex];
			catId = Convert.ToInt32(catRow.get_Item("idCategory"));
			if (usedCategories.IndexOf(new Int32(catId)) == -1) {
				catRow.Delete();
			}
		}

		// The filter is applied after the deletions and covers category rows as well as class rows
		// still in the view.
		dvCat.set_RowFilter(sProcessTypeFilter);
		tMenu = new CCatMenu(dvCat, PageContext, PageContext.m_oUser.get_Credential());

		tMenu.ShowMenu(PageContext.getUserLocale());
		dvCat = null;
		dsCat = null;
		return;


	}

	/**
	 * The form is named "frm" and posts to sPagUp; the script from VerifyForm addresses it as
	 * document.frm, so the name must not change.
	 */
	public void Header() {
		m_PageContext.RespWrite(
				string.Concat("<form action=\"", sPagUp,
						"\" method=\"post\" NAME=\"frm\"><table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">\r"));

	}

	/**
	 * Implemented by subclasses to write the action buttons, either editable or read-only.
	 */
	public abstract void Buttons( boolean bEditable);

	/**
	 * Closes what Header opened. The accumulated sValJavaS is written here, so every field's
	 * script must be appended before this call.
	 */
	public void Footer() {
		H.W("</table>");
		H.W(string.Concat("<script language=\"javascript\">\r<!--\r", sValJavaS, "\r-->\r</script>"));
		H.W("</form>");
	}

	/**
	 * A value that IsNull reports, or a Java null, makes the whole result an empty string, not
	 * just the token's replacement. Otherwise every occurrence of the token is replaced: the line
	 * "Total: {x}" with token "{x}" and value 42 gives "Total: 42".
	 */
	public Object ReplaceBlank(Object sLine, Object sToken, Object sVal) {
		if (IsNull(sVal)) {
			return "";
		}
		if (sVal == null) {
			return "";
		}

		return string.Replace(Convert.ToString(sLine), ToString(sToken), ToString(sVal));
	}

	/**
	 * Writes the state-log link only when the current user's credential may access the StateLog
	 * page; otherwise nothing at all is written.
	 */
	public void dLogs() {
		Object[] parts0 = null;


		if (!m_PageContext.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
				m_PageContext.get_oUser().get_Credential(),
				EAuthorizationPages.StateLog)) {
			return;
		}

		m_PageContext.RespWrite("<tr><td colspan=\"2\"><br>");
		parts0 = new Object[5];
		parts0[0] = "<a href=\"../gestion/log.aspx?idCase=";
		parts0[1] = new Int32(m_idCase);
		parts0[2] = "&logtype=s\"><font size=\"1\">";
		parts0[3] = CResourceManager.get_RM().GetString("LinkStateLog");
		parts0[4] = "</font></a><br>";
		m_PageContext.RespWrite(string.Concat(parts0));
		m_PageContext.RespWrite("</td></tr>");
	}

	/**
	 * Emits the client VerifyForm(sBtn) function. It records the pressed button in h_Button, when
	 * that input exists, and skips validation when the caption equals the BtnSave resource.
	 * Otherwise it calls vf0 up to vf(iContJs-1) in order and stops at the first failure. Finally
	 * it asks for confirmation and submits frm. iContJs is read at call time, so this must run
	 * after all fields are rendered.
	 */
	public void VerifyForm() {
		m_PageContext.RespWrite("\r\r<script language=\"JavaScript\">\r");
		m_PageContext.RespWrite("// Fechas usadas para validaci\u00f3n\r");
		m_PageContext.RespWrite("var dtToday = new Date();\r");
		m_PageContext.RespWrite("    if (document.frm.h_CreationDate)\r");
		m_PageContext.RespWrite("{\r");
		m_PageContext.RespWrite("\tvar dtCreacion = new Date(GetValue(\"h_CreationDate\"));\r");
		m_PageContext.RespWrite("}\r");
		m_PageContext.RespWrite("\r");
		m_PageContext.RespWrite("function VerifyForm(sBtn)\r");
		m_PageContext.RespWrite("{\r");
		m_PageContext.RespWrite("\tbValidar = true;\r");
		m_PageContext.RespWrite("\r");
		m_PageContext.RespWrite("\t// Bot\u00f3n seleccionado\r");
		m_PageContext.RespWrite("    if (document.frm.h_Button)\r");
		m_PageContext.RespWrite("\t{\r");
		m_PageContext.RespWrite("\t\tSetValue(\"h_Button\", sBtn.value);\r");
		m_PageContext.RespWrite("\r");
		m_PageContext.RespWrite("\t\t// Si se va a guardar, no valida nada\r");
		m_PageContext.RespWrite(string.Concat("\t\tif (GetValue(\"h_Button\") == \"", CResourceManager.get_RM().GetString("BtnSave"), "\")\r"));
		m_PageContext.RespWrite("\t\t{\r");
		m_PageContext.RespWrite("\t\t\tbValidar = false;\t\t\t\r");
		m_PageContext.RespWrite("\t\t}\t\t\t\r");
		m_PageContext.RespWrite("\t}\r");
		m_PageContext.RespWrite("\r");
		m_PageContext.RespWrite("\t// Ciclo que llama las funciones de validaci\u00f3n vfX\r");
		m_PageContext.RespWrite("            if (bValidar)\r");
		m_PageContext.RespWrite("\t{\r");
		m_PageContext.RespWrite("\t\tvar bOK;\r");
		m_PageContext.RespWrite(string.Concat("\t\tfor (i=0;i<", new Int32(iContJs), ";i++)\r"));
		m_PageContext.RespWrite("\t\t{\r");
		m_PageContext.RespWrite("\t\t\tbOK = false;\r");
		m_PageContext.RespWrite("\t\t\teval(\"bOK = vf\" + i + \"();\".toString());\r");
		m_PageContext.RespWrite("                    if (!bOK)\r");
		m_PageContext.RespWrite("\t\t\t{\r");
		m_PageContext.RespWrite("\t\t\t\treturn false;\r");
		m_PageContext.RespWrite("\t\t\t}\r");
		m_PageContext.RespWrite("\t\t}\r");
		m_PageContext.RespWrite("\t}\r");
		m_PageContext.RespWrite("\r");
		m_PageContext.RespWrite("\t//Confirmacion operacion\r");
		m_PageContext.RespWrite(string.Concat("                        if (!confirm(\"",
				CResourceManager.get_RM().GetString("ConfirmMessage"), "\"))\r"));
		m_PageContext.RespWrite("\t{\r");
		m_PageContext.RespWrite("\t\treturn false;\r");
		m_PageContext.RespWrite("\t}\r");
		m_PageContext.RespWrite("\r");
		m_PageContext.RespWrite("\t// SetErrorMsg(\"Listo!\");\r");
		m_PageContext.RespWrite("\tdocument.frm.submit();\t\t\t\r");
		m_PageContext.RespWrite("\r");
		m_PageContext.RespWrite("\treturn true;\r");
		m_PageContext.RespWrite("}\r");
		m_PageContext.RespWrite("</script>\r");
	}

	/**
	 * Returns a JavaScript snippet that fails validation for an empty required field, choosing the
	 * check by the field's type code; unlisted codes return an empty string. Each snippet
	 * references the control by sNamePrefix + sName and shows the RequiredField-style resource
	 * message formatted with the display name.
	 */
	public String RequiredJS(SPropertyForm sPF) {
		String js = "";
		int iType = 0;

		String[] parts0 = null;
		String[] parts1 = null;
		String[] parts2 = null;
		String[] parts3 = null;
		String[] parts4 = null;
		String[] parts5 = null;
		String[] parts6 = null;

		// builds the client-side required check according to the field type code
		iType = sPF.iType;
		switch (iType) {
			// Text-like codes test the value's length. For example, prefix "P_" and name "Qty"
			// give GetValue("P_Qty").length == 0.
			case 1 :
			case 2 :
			case 6 :
			case 8 :
			case 9 :
			case 13 :
				parts0 = new String[9];
				parts0[0] = "if (GetValue(\"";
				parts0[1] = sPF.sNamePrefix;
				parts0[2] = sPF.sName;
				parts0[3] = "\").length == 0) { SetErrorMsg(\"";
				parts0[4] = string.Format(CResourceManager.get_RM().GetString("RequiredField"), sPF.sDisplayName);
				parts0[5] = "\"); BASetFocus(\"";
				parts0[6] = sPF.sNamePrefix;
				parts0[7] = sPF.sName;
				parts0[8] = "\"); return false;\t} ";
				js = string.Concat(parts0);
				break;
			// List-style codes treat a selected index of 0 or below as missing, so the first
			// option counts as no choice.
			case 3 :
			case 11 :
			case 16 :
			case 17 :
				parts1 = new String[9];
				parts1[0] = "if (GetObject(\"";
				parts1[1] = sPF.sNamePrefix;
				parts1[2] = sPF.sName;
				parts1[3] = "\").selectedIndex <= 0) { SetErrorMsg(\"";
				parts1[4] = string.Format(CResourceManager.get_RM().GetString("RequiredField"), sPF.sDisplayName);
				parts1[5] = "\"); BASetFocus(\"";
				parts1[6] = sPF.sNamePrefix;
				parts1[7] = sPF.sName;
				parts1[8] = "\"); return false; }";
				js = string.Concat(parts1);
				break;
			// Scans every element of the named group and fails only if none is checked; j and
			// bChecked are assigned without var in the emitted script.
			case 4 :
				parts2 = new String[9];
				parts2[0] = "bChecked = false; for (j=0;j<GetObject(\"";
				parts2[1] = sPF.sNamePrefix;
				parts2[2] = sPF.sName;
				parts2[3] = "\").length;j++) { if (GetObject(\"";
				parts2[4] = sPF.sNamePrefix;
				parts2[5] = sPF.sName;
				parts2[6] = "\")[j].checked == true) { bChecked = true; break; } } if (!bChecked) { SetErrorMsg(\"";
				parts2[7] = string.Format(CResourceManager.get_RM().GetString("RequiredField"), sPF.sDisplayName);
				parts2[8] = "\"); return false; }";
				js = string.Concat(parts2);
				break;
			case 5 :
				parts3 = new String[6];
				parts3[0] = "if (GetObject(\"";
				parts3[1] = sPF.sNamePrefix;
				parts3[2] = sPF.sName;
				parts3[3] = "\").checked == false) { SetErrorMsg(\"";
				parts3[4] = string.Format(CResourceManager.get_RM().GetString("RequiredField"), sPF.sDisplayName);
				parts3[5] = "\"); return false; }";
				js = string.Concat(parts3);
				break;
			// Checks only elements 0 and 1 of the named group, so it expects a group of at least
			// two inputs, such as the pair dSiNo writes.
			case 10 :
				parts4 = new String[9];
				parts4[0] = "if (GetObject(\"";
				parts4[1] = sPF.sNamePrefix;
				parts4[2] = sPF.sName;
				parts4[3] = "\")[0].checked == false && GetObject(\"";
				parts4[4] = sPF.sNamePrefix;
				parts4[5] = sPF.sName;
				parts4[6] = "\")[1].checked == false) { SetErrorMsg(\"";
				parts4[7] = string.Format(CResourceManager.get_RM().GetString("RequiredRadioButton"), sPF.sDisplayName);
				parts4[8] = "\"); return false; }";
				js = string.Concat(parts4);
				break;
			// The hidden input that dUpload writes starts at 0, so this check fails until the
			// value is changed on the client.
			case 12 :
				parts5 = new String[6];
				parts5[0] = "if (GetValue(\"";
				parts5[1] = sPF.sNamePrefix;
				parts5[2] = sPF.sName;
				parts5[3] = "\") == 0) { SetErrorMsg(\"";
				parts5[4] = string.Format(CResourceManager.get_RM().GetString("RequiredFile"), sPF.sDisplayName);
				parts5[5] = "\"); return false; }";
				js = string.Concat(parts5);
				break;
			// Reads a hidden input named pfxHidden + prefix + name + "_RequiredLetter"; a value of
			// 0 means the letter is still missing.
			case 15 :
				parts6 = new String[7];
				parts6[0] = "if (GetValue(\"";
				parts6[1] = MagicFormDefs.pfxHidden;
				parts6[2] = sPF.sNamePrefix;
				parts6[3] = sPF.sName;
				parts6[4] = "_RequiredLetter\") == 0) { SetErrorMsg(\"";
				parts6[5] = string.Format(CResourceManager.get_RM().GetString("RequiredLetter"), sPF.sDisplayName);
				parts6[6] = "\"); return false; }";
				js = string.Concat(parts6);
				break;

			default :
				js = "";
				break;
		}

		return js;
	}

	public static boolean IsNull(Object oValue) {
		return CSite.IsNull(oValue);
	}

	/**
	 * Null values count as empty before CSite's own emptiness test runs.
	 */
	public static boolean IsEmpty(Object sValue) {
		if (IsNull(sValue)) {
			return true;
		}
		return CSite.IsEmpty(sValue);
	}

	/**
	 * Builds a collapsible group header whose element ids are sTagContent plus "Tab", "Tab1",
	 * "Tab2" and "Tab3". The client functions setBorder and showHideContent receive sTagContent,
	 * and the toggle image comes from GetPictureSeparator.
	 */
	public String GetItemSeparator(String sTagContent, String sCaption) {
		String[] parts0 = null;

		parts0 = new String[19];
		parts0[0] = "<TABLE class=HPFrameTab onmouseover=\"setBorder('";
		parts0[1] = sTagContent;
		parts0[2] = "',true);\" style=\"CURSOR: hand\" onmouseout=\"setBorder('";
		parts0[3] = sTagContent;
		parts0[4] = "',false);\" cellSpacing=0 cellPadding=0 width=\"100%\" border=0>";
		parts0[5] = "<TR id=";
		parts0[6] = sTagContent;
		parts0[7] = "Tab vAlign=center class=\"PropGroup\"><TD align=right><IMG id=";
		parts0[8] = sTagContent;
		parts0[9] = "Tab1 alt=\"\" src=\"../../img/separador/curve.gif\" border=0></TD><TD align=left width=\"100%\" height=20><FONT id=";
		parts0[10] = sTagContent;
		parts0[11] = "Tab2 class=\"PropGroup\"><B>";
		parts0[12] = sCaption;
		parts0[13] = "</B> </FONT></TD>";
		parts0[14] = "<TD align=left><IMG id=";
		parts0[15] = sTagContent;
		parts0[16] = "Tab3 style=\"CURSOR: hand\" onclick=\"showHideContent('";
		parts0[17] = sTagContent;
		parts0[18] = "', event);\" alt=\"\" src=\"../../img/separador/" + GetPictureSeparator(sTagContent) + "\" border=0></TD></TR></TABLE>";
		return string.Concat(parts0);
	}

	/**
	 * Only the tags "Tareas" and "TareasRealizadas" get collapse.gif; every other tag, including
	 * an empty one, gets expand.gif.
	 */
	public String GetPictureSeparator(String sTagContent) {
		String result = "";
		if (!string.op_Equality_Boolean(sTagContent, "Tareas") && !string.op_Equality_Boolean(sTagContent, "TareasRealizadas"))
			result = "expand.gif";
		else
			result = "collapse.gif";
		return result;
	}

	/**
	 * Subclasses handle the posted form here; the overload's flag is passed through to the
	 * subclass unchanged.
	 */
	public abstract void ProcessForm();

	public abstract void ProcessForm(boolean bSendForm) ;



	/**
	 * Subclasses map a value alias to a value of the underlying entity, in both directions.
	 */
	public abstract void SetEntityValue(String sValueAlias, Object oValue);
	public abstract Object GetEntityValue(String sValueAlias);
}
