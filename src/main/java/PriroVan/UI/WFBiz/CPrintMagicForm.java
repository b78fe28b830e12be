/*
 * Renders a read-only, printer-friendly version of a workflow form. The constructor that takes a
 * page context sets the printer-friendly flag, and ProcessForm turns editing off before the base
 * class draws anything. Interactive pieces such as buttons, help balloons, user scripts and
 * verification are replaced by HTML comment markers passed to H.W. The footer renders a case
 * summary table from m_pInfo, and the join-grid and link fields are drawn as plain grids and
 * anchors. Each method ending in _IMagicForm forwards to the same-named method, so interface
 * callers reach the print overrides.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.FactRelationType;
import PriroVan.Defs.IMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CFact;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.Util.BAUtil;
import PriroVan.Render.Util.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CPrintGrid;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.array;
import system.string;

import utils.ByrefPtr;

/**
 * Derives from CMagicForm and implements IMagicForm through the _IMagicForm forwarding methods
 * below.
 */
public class CPrintMagicForm extends CMagicForm implements IMagicForm
{
	static public final String AN_iNET = "prirovan.ui";

	// #region Public methods

	public void AppendVerifyScript_IMagicForm(SPropertyForm sPF, ByrefPtr refObj)
	{
		// Goes through this class's own AppendVerifyScript, so interface callers get the form
		// handed back with no verification script.
		AppendVerifyScript(sPF, refObj);
	}

	// Draw The Form
	public void ProcessForm_IMagicForm(boolean bDefaultForm)
	{
		// Dispatches to the ProcessForm override, so editing is switched off even when the form is
		// drawn through the interface.
		ProcessForm(bDefaultForm);
	}

	public void dApplicationInternal_IMagicForm(int idOrg, ISite PageContext)
	{
		// This class does not override dApplicationInternal, so the inherited version runs.
		dApplicationInternal(idOrg, PageContext);
	}

	public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
	{
		// Forwards to the inherited category rendering, which this class does not override.
		dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext);
	}

	public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes)
	{
		// Same as the overload above, but also passes the process types the caller asked for.
		dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext, processTypes);
	}

	public String GetItemSeparator_IMagicForm(String sTagContent, String sCaption)
	{
		// Returns the print separator built by GetItemSeparator below.
		return GetItemSeparator(sTagContent, sCaption);
	}

	// #endregion

	// #region Constructors

	public CPrintMagicForm()
	{
	}

	/**
	 * Builds a print form for a page. The parameterless constructor above does not set the
	 * printer-friendly flag.
	 */
	public CPrintMagicForm(CSite PageContext)
	{
		super(PageContext);
		// Assigned after the base constructor has run, so this is the value in effect once
		// construction finishes.
		m_bPrinterFriendly = true;
	}

	// #endregion

	public void RenderTabHeader()
	{
	}

	/**
	 * Only a marker is emitted, so the printed page has no action buttons.
	 */
	public void Buttons(boolean bDefaultForm)
	{
		H.W("<!-- Buttons -->");
	}
	
	/**
	 * Builds a full-width group header table. The tag content is used as an id prefix: with
	 * sTagContent "Addr", the row id becomes AddrTab and the font id becomes AddrTab2, and the
	 * caption is shown in bold.
	 */
	public String GetItemSeparator(String sTagContent, String sCaption)
	{
		String[] aParts = null;
		aParts = new String[7];
		aParts[0] = "<br><TABLE class=HPFrameTab cellSpacing=0 cellPadding=0 width=\"100%\" border=0><TR id=";
		aParts[1] = sTagContent;
		aParts[2] = "Tab vAlign='middle' class=\"PropGroup\"><TD align=left width=\"100%\" height=20><FONT id=";
		aParts[3] = sTagContent;
		aParts[4] = "Tab2 class=\"PropGroup\"><B>";
		aParts[5] = sCaption;
		aParts[6] = "</B> </FONT></TD></TR></TABLE>";
		// The seven parts are joined in order with no separator, so each literal carries its own
		// spacing and quotes.
		return string.Concat(aParts);	
	}
	
	public void ProcessForm(boolean bDefaultForm)
	{
		// Cleared before the base call so that all field rendering in the base pass sees a
		// non-editable form; it is reset on every call.
		m_bEditable = false;
		super.ProcessForm(bDefaultForm);
	}

	public void Ballon(String sBallonTitle, String sBallonText)
	{
		// No balloon help is printed; only a marker is written.
		H.W("<!-- Ballon -->");
	}

	public void Ballon(String sHelpTitle, String sHelpText, String sImage, int iHelpType)
	{
		// This overload, with image and help type, also writes just the marker.
		H.W("<!-- Ballon -->");
	}

	public void UserScript()
	{
		// The user script is dropped from the printed page.
		H.W("<!-- UserScript -->");
	}

	public void UsersWithAccess()
	{
		// The base output comes first, so the toggle script below is written after it.
		super.UsersWithAccess();
		// Toggle the visibility of the users-with-access block
		H.W("<!-- UserWithAccess -->");
		// Runs as the browser parses it and flips the display of element BAT_UWA. A non-empty
		// style.display, such as 'none', becomes '' (shown), and an empty one becomes 'none'
		// (hidden).
		H.W("<script language=\"javascript\">document.getElementById('BAT_UWA').style.display=document.getElementById('BAT_UWA').style.display.length>0?'':'none';</script>");
	}

	public void VerifyForm()
	{
		// No client-side validation is printed.
		H.W("<!-- VerifyForm -->");
	}

	public void FooterCase(boolean bDisplayForm)
	{
		// Case information is requested when there is no process info, or when the process state
		// is anything other than NotInitiated. With m_pInfo null, dCaseInformation writes nothing
		// because of its own check.
		if ((m_pInfo == null) || (m_pInfo != null && m_pInfo.get_ProcessState().value__ != EProcessState.NotInitiated.value__))
		{
			dCaseInformation();
		}

		// The footer is written whether or not case information was shown.
		Footer();
	}

	public void Footer()
	{
		// Writes the closing table tag, a marker comment and a carriage return.
		H.W("</table><!-- Footer -->\r");
	}

	public void AppendVerifyScript(SPropertyForm sPF, ByrefPtr refObj)
	{
		// Returns the same property form through refObj unchanged, so no verification script is
		// attached in print mode.
		refObj.obj = sPF;
	}

	/**
	 * Logs are not printed.
	 */
	public void dLogs()
	{
	}

	/**
	 * Activities are not printed.
	 */
	public void dActivities()
	{
	}

	/**
	 * Events are not printed.
	 */
	public void dEvents()
	{
	}

	/**
	 * Writes a nested table row with the case's radication number, solution date and creator. It
	 * then writes a status line: closed, aborted with its reason, or the current assignees. A link
	 * to the parent case follows when one exists. All text values go through htmlEncode.
	 */
	public void dCaseInformation()
	{
		// Display case creation information
		hashtable htAssignees = null;
		CWorkItem oWorkItem = null;
		String sUserName = "";
		CProcess process = null;
		String[] abortParts = null;
		IEnumerator workItemEnum = null;
		IDisposable workItemDisposable = null;
		Object[] parentParts = null;
		
		// Renders only when process info exists and the ShowCaseInformation setting is anything
		// other than "0".
		if ((m_pInfo != null) && (string.op_Inequality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("ShowCaseInformation"), "0")))
		{
			H.W("<tr><td colspan=\"2\"><br>");
			H.W("<table>");
			H.W(string.Concat("<tr><td>",CResourceManager.get_RM().GetString("RadicationNumber"),":</td>"));
			H.W(string.Concat("<td>",htmlEncode(m_pInfo.get_RadicationNumber()),"</td></tr>"));
			H.W(string.Concat("<tr><td>",CResourceManager.get_RM().GetString("SolutionDate"),":</td>"));
			H.W("<td>");
			// The solution date is converted, copied and then formatted with the ShortDateFormat
			// resource in the page's current UI culture.
			DateTime dtSolution = (DateTime) Convert.ToDateTime(m_pInfo.get_SolutionDate()).MemberwiseClone();
			H.W(dtSolution.ToString(CResourceManager.get_RM().GetString("ShortDateFormat"), m_PageContext.get_CurrentUICulture_ISite()));
			H.W("</td></tr>");
			H.W(string.Concat("<tr><td>",CResourceManager.get_RM().GetString("RadicatedBy"),":</td>"));
			H.W(string.Concat("<td>",htmlEncode(m_pInfo.get_Creator().get_FullName()),"</td></tr>"));
			// Exactly one of three status rows is written: Completed gives the closed note,
			// Aborted gives the abort reason, and any other state lists the assignees.
			if (m_pInfo.get_ProcessState().value__ == EProcessState.Completed.value__)
			{
				// Closed case
				H.W(string.Concat("<tr><td colspan=2>",CResourceManager.get_RM().GetString("ClosedCase"),"</td></tr>"));
			}
			else
			{
				if (m_pInfo.get_ProcessState().value__ == EProcessState.Aborted.value__)
				{
					abortParts = new String[5];
					abortParts[0] = "<tr><td>";
					abortParts[1] = CResourceManager.get_RM().GetString("AbortedCase");
					abortParts[2] = ", ";
					abortParts[3] = CResourceManager.get_RM().GetString("AbortCasesReason");
					abortParts[4] = ":</td>";
					H.W(string.Concat(abortParts));
					H.W(string.Concat("<td>",htmlEncode(m_pInfo.get_AbortReason()),"</td></tr>"));
				}
				else
				{
					H.W(string.Concat("<tr><td>",CResourceManager.get_RM().GetString("CurrentAssignee"),":</td>"));
					H.W("<td>");
					// Used as a set keyed by user name. If two work items both have user A as
					// their first assignee, A's full name is written once. Work items with no
					// assignees are skipped, and only the first assignee of each item is
					// considered.
					htAssignees = new hashtable();
					workItemEnum = m_pInfo.get_CurrentWorkItems().GetEnumerator();
					try
					{
						while (workItemEnum.MoveNext_IEnumerator())
						{
							oWorkItem = (CWorkItem) workItemEnum.get_Current_IEnumerator();
							if (oWorkItem.get_Assignees().size() > 0)
							{
								sUserName = oWorkItem.get_Assignees().get(0).get_UserName();
								if (!htAssignees.Contains(sUserName))
								{
									H.W(htmlEncode(oWorkItem.get_Assignees().get(0).get_FullName()));
									H.W("&nbsp;");
									htAssignees.Add(sUserName, null);
								}
							}
						}
					}
					finally
					{
						// Runs in finally, so the enumerator is disposed even if writing an
						// assignee throws.
						workItemDisposable = workItemEnum instanceof IDisposable ? (IDisposable)workItemEnum : null;
				if (workItemDisposable != null)
				{
						workItemDisposable.Dispose_IDisposable();
				}
					}
					H.W("</td></tr>");
				}
			}

			// A parent id above zero means the case was started from another process, so a link
			// row is added.
			if (m_pInfo.get_ParentProcessId() > 0)
			{
				// Loads the parent process for the current user; it is disposed at the end of this
				// block, after its values are read.
				process = m_oItem.GetProcessInfo(m_oUser, m_pInfo.get_ParentProcessId());
				H.W(string.Concat("<tr><td>",CResourceManager.get_RM().GetString("ParentProcess"),":</td>"));

				parentParts = new Object[7];
				parentParts[0] = "<td><a href=\"../ListaDetalle/Detalle.aspx?idCase=";
				// The parent id is boxed as Int32 so it can be joined with the string parts into
				// the link's idCase parameter.
				parentParts[1] = new Int32(m_pInfo.get_ParentProcessId());
				parentParts[2] = "\">";
				parentParts[3] = htmlEncode(process.get_RadicationNumber());
				parentParts[4] = "</a>&nbsp;&nbsp;";
				
				ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());
				String wfClassDisplayName = process.get_ProcessDefinition().get_DisplayName();
				int wfClassId = process.get_ProcessDefinition().get_ProcDefClassId();
				// The class display name and class id are passed together to the resource lookup,
				// which returns the name shown after the parent's radication number.
				wfClassDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "wfClsDisplayName", wfClassId, wfClassDisplayName);
					
				parentParts[5] = htmlEncode(wfClassDisplayName);
				parentParts[6] = "</td></tr>";
					
				H.W(string.Concat(parentParts));
					
				// Disposed only after parentParts has been joined and written, because the parts
				// read from the process.
				process.Dispose();
			}

			H.W("</table>");
			H.W("</td></tr>");
		}
	}

	/**
	 * Escapes the five HTML-significant characters. For example, a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;. Null input, or input whose string form is null, yields an empty
	 * string.
	 */
	private static String htmlEncode(Object value)
	{
		if (value == null)
		{
			return "";
		}
		// Converts any value to text first, so numbers and dates are escaped the same way as
		// strings.
		String s = Objectpeer.ToString(value);
		if (s == null)
		{
			return "";
		}
		// Capacity starts at the input length; the buffer grows when entities make the output
		// longer.
		StringBuilder sb = new StringBuilder(s.length());
		for (int idx = 0; idx < s.length(); idx++)
		{
			char c = s.charAt(idx);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Draws a fact's related rows as a print grid under the field label. When the field is
	 * editable, it adds an anchor that posts the form with a URL for creating a new related
	 * entity.
	 */
	public void dJoinGrid(SPropertyForm sPF, String sEntityContext)
	{
		int colspanValue = 0;
		int orderAttribIdScopedFilter = 0;
		Object dataScopedFilter = null;
		int orderAttribIdUnscoped = 0;
		int orderAttribIdScoped = 0;
		int orderAttribIdScopedSecond = 0;
		int numRowsValue = 0;
		String sAttPath = "";
		String context = "";
		String hRef = "";
		CEntity oEnt = null;
		DataSet dsForm = null;
		CFact oFact = null;
		int iColspan = 0;
		int iGroupColumn = 0;
		int iCount = 0;
		int i = 0;
		int iRemoveIndex = 0;
		CPrintGrid oGrid = null;
		PriroVan.Render.CMagicForm.JoinGridParam sJGP = new PriroVan.Render.CMagicForm.JoinGridParam();
		DataTable dtData = null;
		hashtable htAttributeColumns = null;
		hashtable htRetURL = null;
		Object oSKeyValue = null;
		arrayList alRenderColumns = null;
		arrayList alPrimaryKeys = null;
		arrayList alColumnsToRemove = null;
		IEnumerator oEnum = null;
		IEnumerator renderEnum = null;
		DictionaryEntry oEntry = new DictionaryEntry();
		CAttribute oAttrib = null;
		DataRow drPD = null;
		PriroVan.Render.CMagicForm.JoinGridFieldInfo fieldInfo = new PriroVan.Render.CMagicForm.JoinGridFieldInfo();
		EFieldType oRenderType = new EFieldType();
		IDictionaryEnumerator attribEnum = null;
		IDisposable attribDisposable = null;
		IDisposable renderDisposable = null;
		Object[] urlParts = null;
		Object[] urlPartsNoScope = null;
		String[] buttonParts = null;

		// Precondition: the property form must name a fact. Otherwise the FactNotSet message,
		// formatted with the render id, is thrown.
		if (sPF.idFact <= 0)
		{
			throw new ApplicationException(string.Format(CResourceManager.get_RM().GetString("FactNotSet"), new Int32(sPF.idRender)));
		}

		// The entity path is the form's XPath prefix followed by the entity context.
		sAttPath = BAUtil.BuildXPath(string.Concat(get_sXpathPrefix(), sEntityContext), false);

		if (super.GetScopeEnabled())
		{
			// With scope enabled, the path is converted to its metadata form before the entity
			// lookup.
			oEnt = super.GetEMEntityXPath(BACEntityManagerUtil.convertXPathToMetadata(sAttPath));
		}
		else
		{
			oEnt = super.GetEMEntityXPath(sAttPath);
		}

		dsForm = null;
		// The fact is looked up by id in the entity's fact table; every later step reads from this
		// fact.
		oFact = oEnt.get_FactsID().get_Item_CFactsHashTable(new Int32(sPF.idFact));
		
		ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());
		
		// An empty display name is filled from the fact and then passed through the FACT resource
		// lookup; a name already set is kept.
		if (string.get_Length(sPF.sDisplayName) == 0)
		{
		    sPF.sDisplayName = oFact.get_DisplayName();
			sPF.sDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.FACT, "factDisplayName", oFact.get_Id(), sPF.sDisplayName);
		}
		
		// Draw the Label		
		RenderFieldLabel((SPropertyForm) sPF.MemberwiseClone(), "");
	
		// Colspan from the render extras defaults to 2 when absent.
		if (!sPF.get_RenderEx().ContainsKey("Colspan"))
		{
			colspanValue = 2;
		}
		else
		{
			colspanValue = Convert.ToInt32(sPF.get_RenderEx().get_Item("Colspan"));
		}

		iColspan = colspanValue;
		string.Concat(" colspan=", new Int32(iColspan));
		// Closes the label row with an empty cell and opens a full-width, centred cell that holds
		// the grid.
		H.W("<td>&nbsp;</td>");
		H.W("</tr><tr><td colspan=2 align=center>");

		// Nothing below is drawn when DisplayValue rejects the field; it receives a copy, so sPF
		// is unchanged.
		if (DisplayValue((SPropertyForm) sPF.MemberwiseClone()))
		{
			// Iterate through data
			oGrid = new CPrintGrid(m_PageContext);
			sJGP = new PriroVan.Render.CMagicForm.JoinGridParam();
			sJGP.idRender = sPF.idRender;
			sJGP.oFact = oFact;
			sJGP.sPFJoinGrid = (SPropertyForm) sPF.MemberwiseClone();
			sJGP.sEntityContext = sEntityContext;

			// -1 means no grouping. The GroupColumn setting is 1-based, so a value of 3 becomes
			// index 2.
			iGroupColumn = -1;

			if (sPF.get_RenderEx().Contains("GroupColumn"))
			{
				iGroupColumn = Convert.ToInt32(sPF.get_RenderEx().get_Item("GroupColumn")) - 1;
			}

			// Deletion is disabled
			sJGP.bAllowDelete = false;

			// Many-to-many facts get an extra Include column with id -3.
			if (oFact.get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
			{
				oGrid.AddColumn(new CGridColumn(-3, "Include", CResourceManager.get_RM().GetString("LnkInclude"), null));
			}
	
			htAttributeColumns = new hashtable();

			sJGP.oRightEntity = oFact.get_RightEntity();

			// Only single-to-multiple facts are filled with data and drawn; for other relation
			// types no grid is drawn.
			if (oFact.get_RelationType().value__ == FactRelationType.Single_Multiple.value__)
			{
				oSKeyValue = null;
				// With scope enabled, the key comes from the case id for an empty path, or from
				// the ".id" value at the path otherwise.
				if (super.GetScopeEnabled())
				{
					if (string.get_Length(sAttPath) == 0)
					{
						oSKeyValue = new Int32(super.getScope().getIdCase());
					}
					else
					{
						oSKeyValue = super.getScope().getXPath(string.Concat(sAttPath, ".id"));
					}
				}
	
				// With scope disabled and a surrogate key present on the entity, rows come
				// straight from the fact's child entities.
				if ((!super.GetScopeEnabled()) && (!PriroVan.Render.CMagicForm.IsNull(oEnt.get_SurrogateKeyValue())))
				{
					if (super.GetScopeEnabled())
					{
						if (! PriroVan.Render.CMagicForm.IsNull(sPF.idOrderByAttrib))
						{
							orderAttribIdScoped = Convert.ToInt32(sPF.idOrderByAttrib);
						}
						else 
						{ 
							orderAttribIdScoped = -1; 
						}
						dtData = super.GetDataTable(string.Concat(get_sXpathPrefix(), sEntityContext), oFact.get_Name(), "", orderAttribIdScoped);
					}
					else
					{
						// Reached when scope is disabled: the child entities' table holds the rows
						// to print.
						dtData = oFact.get_ChildEntities().GetDataTable(true);
					}

					if (super.GetScopeEnabled())
					{
						if (! PriroVan.Render.CMagicForm.IsNull(sPF.idOrderByAttrib))
						{
							orderAttribIdScopedSecond = Convert.ToInt32(sPF.idOrderByAttrib);
						}
						else 
						{ orderAttribIdScopedSecond = -1; }

						sJGP.dtMultipleMultiple = super.GetDataTable(string.Concat(get_sXpathPrefix(), sEntityContext), oFact.get_Name(), "", orderAttribIdScopedSecond);
					}
					else if (!PriroVan.Render.CMagicForm.IsNull(oEnt.get_SurrogateKeyValue()))
					{
						// The same child-entity rows also fill the grid parameter's
						// multiple-multiple table.
						sJGP.dtMultipleMultiple = oFact.get_ChildEntities().GetDataTable(true);
					}
					else
					{
						sJGP.dtMultipleMultiple = new DataTable();
					}
				}
				else
				{
					// Either scope is enabled, or scope is off and the entity has no surrogate
					// key.
					if (super.GetScopeEnabled())
					{
						if (!PriroVan.Render.CMagicForm.IsNull(oSKeyValue))
						{
						}

						if (super.GetScopeEnabled())
						{
							//Apply the filter rule
				 			if (!PriroVan.Render.CMagicForm.IsNull(sPF.idOrderByAttrib))
							{
								// The order attribute id is used when set; otherwise -1 is passed.
								orderAttribIdScopedFilter = Convert.ToInt32(sPF.idOrderByAttrib);
							}
							else 
							{ orderAttribIdScopedFilter = -1; }

							// Scoped rows are read through the base data-table call, using the
							// fact name, the filter attribute text and the order id.
							dataScopedFilter = super.GetDataTable(string.Concat(get_sXpathPrefix(), sEntityContext), oFact.get_Name(), Objectpeer.ToString(sPF.sFilterAttrib), orderAttribIdScopedFilter);
						
							dtData = (DataTable)dataScopedFilter; 
						}
						else
						{
							if (! PriroVan.Render.CMagicForm.IsNull(sPF.idOrderByAttrib))
							{
								orderAttribIdUnscoped = Convert.ToInt32(sPF.idOrderByAttrib);
							}
							else 
							{ orderAttribIdUnscoped = -1; }

							dtData = oFact.get_ChildEntities().GetDataTable(-1, (String)null, Objectpeer.ToString(sPF.sFilterAttrib), orderAttribIdUnscoped, false);
						}

						// With a display form, the form's PD rows decide the rendered columns.
						if (!PriroVan.Render.CMagicForm.IsNull(sPF.idDisplayForm))
						{
							// Get the render columns from the PD table of the display form
							dsForm = m_oItem.GetFormInfo(Convert.ToInt32(sPF.idDisplayForm), null);
							// Get the render columns as arrayList for quick "Contains" operations
							alRenderColumns = new arrayList();

							// Each PD row's attribSrc is stored upper-cased, so later lookups do
							// not depend on case.
							iCount = dsForm.get_Tables().get_Item("PD").get_Rows().get_Count();

							for (i = 0; i < iCount; i++)
							{
								alRenderColumns.Add(string.ToUpper(Objectpeer.ToString(dsForm.get_Tables().get_Item("PD").get_Rows().get_Item(i).get_Item("attribSrc"))));
							}
				
							// Get the primary key columns as arrayList
							alPrimaryKeys = new arrayList();
							// The primary key column names are collected in the same upper-cased
							// form.
							oEnum = array.GetEnumerator(dtData.get_PrimaryKey());
							while (oEnum.MoveNext_IEnumerator())
							{
								alPrimaryKeys.Add(string.ToUpper(((DataColumn)oEnum.get_Current_IEnumerator()).get_ColumnName()));
							}
		
							// Remove the columns listed in alColumnsToRemove
							alColumnsToRemove = new arrayList();

							iCount = dtData.get_Columns().get_Count();

	                        iCount = alColumnsToRemove.get_Count();

							// Removes each column named in alColumnsToRemove from dtData; iCount
							// holds that list's length.
							for (iRemoveIndex = 0; iRemoveIndex < iCount; iRemoveIndex++)
							{
								dtData.get_Columns().Remove(Objectpeer.ToString(alColumnsToRemove.get_Item(iRemoveIndex)));
							} // for
						} // if form
					}
					else
					{
						// Scope off with no surrogate key leaves nothing to read, so the grid gets
						// an empty table.
						dtData = new DataTable();
					}
				}

				// Passes the zero-based group column, or -1 for no grouping.
				oGrid.set_GroupColumn(iGroupColumn);

				// Bind the render grid.
				oGrid.set_oUserParam(sJGP);
				CPrintMagicForm hookTarget = this;
				// The hook is bound by name and signature, FieldRenderGrid(Object,
				// CFieldRenderHookArgs), on this instance. Renaming that method or changing its
				// parameters breaks the lookup at run time.
				oGrid.add_EFieldRenderHook(new CGrid.FieldRenderHook(hookTarget, MethodInfo.GetMethodInfo(hookTarget, "FieldRenderGrid", new Class[] {Object.class,CFieldRenderHookArgs.class})));

				if (sPF.get_RenderEx().Contains("TotalizeColumns"))
				{
					// The TotalizeColumns setting is passed to the grid as its summary
					// description.
					oGrid.sSummaryDescription = Objectpeer.ToString(sPF.get_RenderEx().get_Item("TotalizeColumns"));
				}

				if (PriroVan.Render.CMagicForm.IsNull(sPF.idDisplayForm))
				{
				    //Draw Grid Columns When there is no Display Form
					attribEnum = oEnt.get_FactsID().get_Item_CFactsHashTable(new Int32(sPF.idFact)).get_RightEntity().get_Attributes().GetEnumerator();
					try
					{
						while (attribEnum.MoveNext_IEnumerator())
						{
							oEntry = (DictionaryEntry) ((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", attribEnum.get_Current_IEnumerator())).MemberwiseClone();
							oAttrib = (CAttribute) oEntry.get_Value();

							// Attributes whose source equals the fact's own source are left out.
							// Each kept column is bound to the dtData column named by the
							// attribute's source and gets its localized display name.
							if (string.op_Inequality_Boolean(oAttrib.get_Source(), oEnt.get_FactsID().get_Item_CFactsHashTable(new Int32(sPF.idFact)).get_Source()))
							{
								String attribDisplayName = oAttrib.get_DisplayName();
								attribDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", oAttrib.get_Id(), attribDisplayName);
								oGrid.AddColumn(new CGridColumn(oAttrib.get_Id(), oAttrib.get_Name(), attribDisplayName, dtData.get_Columns().get_Item(oAttrib.get_Source())));
							}
						}
					}
					finally
					{
						attribDisposable = attribEnum instanceof IDisposable ? (IDisposable)attribEnum : null;
					if (attribDisposable != null)
					{
							attribDisposable.Dispose_IDisposable();
					}
					}
				}
				else
				{
					// Set the height of the RenderGrid
					if (!sPF.get_RenderEx().Contains("NumRows"))
					{
						// Grid height falls back to m_iGridSize when NumRows is not set.
						numRowsValue = m_iGridSize;
					}
					else
					{
						numRowsValue = Convert.ToInt32(sPF.get_RenderEx().get_Item("NumRows"));
					}

					oGrid.iSize = numRowsValue;

					// Reuses the form info loaded earlier on the scoped path, and fetches it only
					// when that path did not run.
					if (dsForm == null)
					{
						dsForm = m_oItem.GetFormInfo(Convert.ToInt32(sPF.idDisplayForm), null);
					}

					renderEnum = dsForm.get_Tables().get_Item("PD").get_Rows().GetEnumerator();
					try
					{
						while (renderEnum.MoveNext_IEnumerator())
						{
							drPD = (DataRow) renderEnum.get_Current_IEnumerator();
							fieldInfo = new PriroVan.Render.CMagicForm.JoinGridFieldInfo();
							// Each PD row becomes a property form copy. It takes the parent's
							// fixed-value flag and an empty entity context, since values come from
							// the grid rows.
							fieldInfo.sPF = (SPropertyForm) FillPropertyVars(drPD, null, true).MemberwiseClone();
							fieldInfo.sPF.set_isFixedValue(sPF.get_isFixedValue());
							fieldInfo.sPF.sEntityContext = "";
							fieldInfo.drPD = drPD;
							oRenderType = (EFieldType) new EFieldType(fieldInfo.sPF.iType).MemberwiseClone();

							// A Form-type field expands into nested data and columns under prefix
							// + context + "__" + fact name. With context "Order" and fact "Lines",
							// the segment is "Order__Lines".
							if (oRenderType.value__ == EFieldType.Form.value__)
							{
								AddNestedData(string.Concat(get_sXpathPrefix(), sEntityContext, "__", oFact.get_Name()), dtData, fieldInfo.sPF, Objectpeer.ToString(drPD.get_Item("attribSrc")), Objectpeer.ToString(drPD.get_Item("attribName")), oEnt, htAttributeColumns);
								AddNestedColumns(string.Concat(get_sXpathPrefix(), sEntityContext, "__", oFact.get_Name()), oGrid, fieldInfo.sPF, Objectpeer.ToString(drPD.get_Item("attribName")), Objectpeer.ToString(drPD.get_Item("attribSrc")), dtData, oEnt, htAttributeColumns);
							}
							else if (!(Objectpeer.op_Equals(drPD.get_Item("idAttrib"), DBNull.Value) && oRenderType.value__ != EFieldType.Button.value__))
							{
							    // Reached for rows with an attribute id, and for Button rows
							    // without one; other rows with a null idAttrib add no column.
							    String sLocalizedValue = "";
							    
							    // The render's own display name wins when present and is localized
							    // by render id; otherwise the attribute's display name is
							    // localized by attribute id.
							    if (PriroVan.Render.CMagicForm.IsEmpty(drPD.get_Item("rdrDisplayName"))) {
							        //Get localized attribDisplayName
							        String attribDisplayName = Objectpeer.ToString(drPD.get_Item("attribDisplayName"));
							        int idAttrib = Convert.ToInt32(drPD.get_Item("idAttrib"));
							        sLocalizedValue = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", idAttrib, attribDisplayName);
							    } else {
							        //Get localized rdrDisplayName
	                                String renderDisplayName = Objectpeer.ToString(drPD.get_Item("rdrDisplayName"));
	                                int idRender = Convert.ToInt32(drPD.get_Item("idRender"));
	                                sLocalizedValue = resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "rdrDisplayName", idRender, renderDisplayName);
							    }
							    
								if (!Objectpeer.op_Equals(drPD.get_Item("idAttrib"), DBNull.Value))
								{
									// Attribute columns are bound to the dtData column named by
									// attribSrc and keep the field info for the render hook.
									oGrid.AddColumn( new CGridColumn( Convert.ToInt32(drPD.get_Item("idAttrib")), Objectpeer.ToString(drPD.get_Item("attribName")), sLocalizedValue, dtData.get_Columns().get_Item(Objectpeer.ToString(drPD.get_Item("attribSrc"))), fieldInfo ) );
								}
								else if (oRenderType.value__ == EFieldType.Button.value__)
								{
									// Button columns have no data column and use the render id as
									// both their id and name.
									oGrid.AddColumn( new CGridColumn( Convert.ToInt32(drPD.get_Item("idRender")), Objectpeer.ToString(drPD.get_Item("idRender")), sLocalizedValue, null, fieldInfo ) );
								}
							}
						}
					}
					finally
					{
						renderDisposable = renderEnum instanceof IDisposable ? (IDisposable)renderEnum : null;
					if (renderDisposable != null)
					{
							renderDisposable.Dispose_IDisposable();
					}
					}
				}
	  
				// The grid footer is hidden before drawing, so the rows go out with no footer.
				oGrid.set_bShowFooter(false);
				oGrid.Draw(dtData);

				// An editable field adds a link to create a new right-entity record and return to
				// this render.
				if (sPF.iEditable == 1)
				{
					H.W("</td></tr><tr><td colspan=2>");
					context = BAUtil.BuildXPath(string.Concat(get_sXpathPrefix(), sEntityContext), false);
					htRetURL = GetHashReturnURL();
					hRef = null;

					if (super.GetScopeEnabled())
					{
						// The scoped URL sends isScopeEnabled=1 and no left-entity key, together
						// with the fact, context, fact name, work item, case and return URL.
						urlParts = new Object[18];
						urlParts[0] = "../Admin/Entity.aspx?idEntity=";
						urlParts[1] = new Int32(oEnt.get_FactsID().get_Item_CFactsHashTable(new Int32(sPF.idFact)).get_IdRightEntity());
						urlParts[2] = "&idSurrogateKey=-1&idForm=";
						urlParts[3] = new Int32(sJGP.idAddForm);
						urlParts[4] = "&idFact=";
						urlParts[5] = new Int32(sPF.idFact);
						urlParts[6] = "&idLeftEntityFact=";
						urlParts[7] = new Int32(oEnt.get_Id());
						urlParts[8] = "&isScopeEnabled=1&sEntityContext=";
						urlParts[9] = context;
						urlParts[10] = "&sFactName=";
						urlParts[11] = oFact.get_Name();
						urlParts[12] = "&Action=New&idWorkItem=";
						urlParts[13] = new Int32(m_idWorkItem);
						urlParts[14] = "&idCase=";
						urlParts[15] = new Int32(idCase);
						urlParts[16] = "&ReturnURL=";
						urlParts[17] = BuildReturnURL(sPF.idRender, htRetURL);
						hRef = string.Concat(urlParts);
					}
					else
					{
						// The unscoped URL sends isScopeEnabled=0 and passes the left entity's
						// surrogate key as idLeftEntityFactKey.
						urlPartsNoScope = new Object[20];
						urlPartsNoScope[0] = "../Admin/Entity.aspx?idEntity=";
						urlPartsNoScope[1] = new Int32(oEnt.get_FactsID().get_Item_CFactsHashTable(new Int32(sPF.idFact)).get_IdRightEntity());
						urlPartsNoScope[2] = "&idSurrogateKey=-1&idForm=";
						urlPartsNoScope[3] = new Int32(sJGP.idAddForm);
						urlPartsNoScope[4] = "&idFact=";
						urlPartsNoScope[5] = new Int32(sPF.idFact);
						urlPartsNoScope[6] = "&idLeftEntityFact=";
						urlPartsNoScope[7] = new Int32(oEnt.get_Id());
						urlPartsNoScope[8] = "&isScopeEnabled=0&idLeftEntityFactKey=";
						urlPartsNoScope[9] = oEnt.get_SurrogateKeyValue();
						urlPartsNoScope[10] = "&sEntityContext=";
						urlPartsNoScope[11] = context;
						urlPartsNoScope[12] = "&sFactName=";
						urlPartsNoScope[13] = oFact.get_Name();
						urlPartsNoScope[14] = "&Action=New&idWorkItem=";
						urlPartsNoScope[15] = new Int32(m_idWorkItem);
						urlPartsNoScope[16] = "&idCase=";
						urlPartsNoScope[17] = new Int32(idCase);
						urlPartsNoScope[18] = "&ReturnURL=";
						urlPartsNoScope[19] = BuildReturnURL(sPF.idRender, htRetURL);
						hRef = string.Concat(urlPartsNoScope);
					}

					// The anchor stores the URL in hidden field pfxHidden + "URL" and the save
					// button name in pfxHidden + "Button", then submits form frm. The two prefixes
					// come from MagicFormDefs and WFBase.CMagicForm.
					buttonParts = new String[11];
					buttonParts[0] = "<a href=\"javascript:SetValue('";
					buttonParts[1] = MagicFormDefs.pfxHidden;
					buttonParts[2] = "URL', '";
					buttonParts[3] = hRef;
					buttonParts[4] = "');SetValue('";
					buttonParts[5] = PriroVan.UI.WFBase.CMagicForm.pfxHidden;
					buttonParts[6] = "Button', '";
					buttonParts[7] = sBtnSave;
					buttonParts[8] = "');document.frm.submit();\">";
					
					//Use Localized Entity DisplayName
					String sLocalizedEntityDisplayName = oEnt.get_FactsID().get_Item_CFactsHashTable(new Int32(sPF.idFact)).get_RightEntity().get_DisplayName();
					int idEntity = oEnt.get_FactsID().get_Item_CFactsHashTable(new Int32(sPF.idFact)).get_RightEntity().get_Id();
					// The link text is the right entity's display name, passed through the ENTITY
					// resource lookup with the entity id.
					sLocalizedEntityDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", idEntity, sLocalizedEntityDisplayName);
					buttonParts[9] = sLocalizedEntityDisplayName;
					
					buttonParts[10] = "</a>";
		
					H.W(string.Concat(buttonParts));
				}
			} // one2many

			H.W("</td>");
		}
	}

	/**
	 * Renders a link field as an anchor to "#" with the display name, built into a buffer and
	 * handed to RenderLabelAndControl.
	 */
	public void dLink(SPropertyForm sPF, String sEntityContext)
	{
		String displayText = null;
		String linkHtml = null;
		system.Text.StringBuilder sbHTMLValue = null;
		Object oValue = null;
		String idKey = "";
		CAttribute oAtt = null;
		int idEnt = 0;
		int idEntity = 0;

		sbHTMLValue = new system.Text.StringBuilder();
		oValue = null;

		if (DisplayValue((SPropertyForm) sPF.MemberwiseClone()))
		{
			// A display form means the entity belongs to the workflow, so a key is looked up to
			// decide the empty-entity suffix.
			if (!PriroVan.Render.CMagicForm.IsNull(sPF.idDisplayForm))
			{
				// Entity belongs to the Work flow
				if (sPF.idAttrib > 0)
				{
					// GetAttId can replace the property form through the reference, so sPF is
					// reassigned from attRef afterwards.
					ByrefPtr attRef = new ByrefPtr(sPF);
					oValue = GetAttId(sPF, attRef);
					sPF = (SPropertyForm)attRef.obj;

					// The attribute is resolved from the metadata prefix plus the form's name
					// prefix and name.
					oAtt = super.GetEMAttXPath(string.Concat(get_sXpathMetadataPrefix(), sPF.sNamePrefix, sPF.sName));
					idEnt = oAtt.get_IdEnt();

					Int32.ToString(idEnt);
					idKey = Objectpeer.ToString(oValue);
				}
				else
				{
					// Without an attribute id, the key is the current entity's surrogate key.
					idEntity = get_oEntity().get_Id();
					Int32.ToString(idEntity);
					idKey = Objectpeer.ToString(get_oEntity().get_SurrogateKeyValue());
				}

				// An empty key adds the LinkEmptyEntity text after the anchor.
				if (string.get_Length(idKey) > 0)
				{
					sbHTMLValue.Append(string.Concat("<a href=\"#\">",
						"<b>", sPF.sDisplayName, "</b></a>"));
				}
				else
				{
					sbHTMLValue.Append(string.Concat("<a href=\"#\"><b>", sPF.sDisplayName, "</b></a> ", 
						CResourceManager.get_RM().GetString("LinkEmptyEntity")));
				}
			}
			else //Entity not belongs to the workflow
			{
				// Outside the workflow, an editable field gets an anchor with target _blank; a
				// non-editable one prints the display name as plain text.
				if (sPF.iEditable == 1)
				{
					if (string.get_Length(sPF.sDisplayName) <= 0)
					{
						// An empty display name falls back to the SeeInformation resource text.
						displayText = CResourceManager.get_RM().GetString("SeeInformation");
					}
					else
					{
						displayText = sPF.sDisplayName;
					}

					linkHtml = string.Concat("<a href=\"#\" target=\"_blank\">", displayText, "</a>");
					sbHTMLValue.Append(linkHtml);
				}
				else
				{
					sbHTMLValue.Append(sPF.sDisplayName);
				}
			}
		}

		// The display field type is set to 3 before rendering.
		sPF.iTypeDisplayField = 3;

		// Passes a copy of the property form and the built HTML to the shared label-and-control
		// renderer.
		RenderLabelAndControl((SPropertyForm) sPF.MemberwiseClone(), sbHTMLValue);
	}
}
