/*
 * Renders the custom HTML for single cells of a case list grid, writing all markup through a CHTML
 * writer bound to the page's ISite. FieldRenderCase is a field-render hook that branches on the
 * grid column's name, compared case-insensitively. Most branches walk the case's child work-item
 * rows reached through QueryConsts.CaseTaskRelation and write one table row per distinct
 * idWorkitem. When a branch writes the cell itself it sets bFieldRendered on the hook args, and
 * some branches return without setting it. Dates are formatted through a CFormatUtil built from
 * the site's currency and UI cultures.
 */
package PriroVan.Render.Util;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CPercentageColumnArgs;
import PriroVan.Defs.CStringDataColumnArgs;
import PriroVan.Defs.EGridColumnType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.CHelper;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.Query.CWorkItemQuery;
import PriroVan.WFES.Query.ETaskState;
import PriroVan.WFES.Query.QueryConsts;

import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

public class CCaseRenderHelper extends Objectpeer
{
	public static final String AN_iNET = "prirovan.render";
	public ISite pageContext;
	/**
	 * Every piece of markup this class produces goes through W or A on this writer, so the output
	 * order is the order of the calls.
	 */
	public CHTML H;
	/**
	 * Built by the ISite constructor from the site's currency culture and current UI culture;
	 * LongDate formats through it.
	 */
	public CFormatUtil formatUtil;

	/**
	 * Leaves pageContext, H and formatUtil null; FieldRenderCase and LongDate use H and
	 * formatUtil, so they need an instance built with the ISite constructor.
	 */
	public CCaseRenderHelper()
	{
	}

	public CCaseRenderHelper(ISite pageContext)
	{
		this.formatUtil = null;
		this.pageContext = pageContext;
		this.H = new CHTML(pageContext);
		this.formatUtil = new CFormatUtil(pageContext.get_CurrencyCulture_ISite(), pageContext.get_CurrentUICulture_ISite());
	}

	
	/**
	 * Delegates to CHelper.IsNull; used below to pick a default before converting a data cell.
	 */
	public static boolean IsNull(Object oValue)
	{
		return CHelper.IsNull(oValue);
	}

	/**
	 * bHour is passed straight to CFormatUtil.LongDate; every call in this class passes false, and
	 * the task clock tooltip appends the time separately through ToShortTimeString.
	 */
	public String LongDate(Object oDate, boolean bHour)
	{
		return this.formatUtil.LongDate(oDate, bHour);
	}

	public void FieldRenderCase(Object sender, CFieldRenderHookArgs e)
	{
		Object checkDate = null;
		Object wiExtDate = null;
		Object columnValue = null;
		Object oFieldVal = null;
		hashtable htTask = null;
		DataRow drTaskRow = null;
		DataRow drWorkItem = null;
		DataRow drDateRow = null;
		DateTime dtCheck2 = new DateTime();
		DateTime dtwiEstimatedSolutiondate = new DateTime();
		String sWorkItemBulletOrCheck = "";
		String events = "";
		String sFormattedData = "";
		CPercentageColumnArgs oPercentageColumnArgs = null;
		int rawValue = 0;
		int iValue = 0;
		int rawPercentage = 0;
		int iPercentage = 0;
		int i = 0;
		int iRow = 0;
		int iBarWidth = 0;
		Object[] oValues = (Object[])null;
		Object[] blackParts = (Object[])null;
		Object[] redParts = (Object[])null;
		Object[] greenParts = (Object[])null;
		Object[] yellowParts = (Object[])null;
		DataRow[] stateRows = (DataRow[])null;
		DataRow[] taskRows = (DataRow[])null;
		DataRow[] dateRows = (DataRow[])null;
		ETaskState taskState = new ETaskState();
		String[] caseLinkParts = (String[])null;
		String[] taskLinkParts = (String[])null;
		String[] checkBoxParts = (String[])null;
		String[] clockImageParts = (String[])null;
		EGridColumnType columnType = new EGridColumnType();
		// Without a grid column nothing is written and bFieldRendered stays unset.
		if (e.get_GridColumn() == null)
			return;
		// column -20 is the case selection checkbox
		if (e.get_GridColumn().get_ID() == -20)
		{
			this.H.W(string.Concat("<input type=\"checkbox\" name=\"CaseAdmin\" value=\"", e.get_drData().get_Item("idCase"), "\">"));
			e.set_bFieldRendered(true);
		}
		// oFieldVal is the cell's own value, read by the data column's ordinal; it stays null when
		// the hook has no data column, and only the radNumber and GraphicQuery branches read it.
		if (!IsNull(e.get_dcData()))
			oFieldVal = e.get_drData().get_Item(e.get_dcData().get_Ordinal());
		else
			oFieldVal = null;
		// htTask records each idWorkitem already handled in this call, so a work item that appears
		// in several child rows yields only one table row; it starts empty for every cell.
		htTask = new hashtable();
		// TaskState and ImgState skip this whole block and go to the status-icon rendering at the
		// end of the method.
		if ((string.Compare(e.get_GridColumn().get_ColumnName(), "TaskState", true) != 0) && (string.Compare(e.get_GridColumn().get_ColumnName(), "ImgState", true) != 0))
		{
			// The case number becomes a link that calls openBACase with idCase and the detail page
			// URL, e.g. idCase 42 gives openBACase(42,'../ListaDetalle/Detalle.aspx?idCase=42')
			// around the field value.
			if (string.Compare(e.get_GridColumn().get_ColumnName(), "radNumber", true) == 0)
			{
				Objectpeer.ToString(e.get_drData().get_Item("idCase"));
				caseLinkParts = new String[7];
				caseLinkParts[0] = "<a href=\"javascript:openBACase(";
				caseLinkParts[1] = Objectpeer.ToString(e.get_drData().get_Item("idCase"));
				caseLinkParts[2] = ",'../ListaDetalle/Detalle.aspx?idCase=";
				caseLinkParts[3] = Objectpeer.ToString(e.get_drData().get_Item("idCase"));
				caseLinkParts[4] = "');\">";
				caseLinkParts[5] = Objectpeer.ToString(oFieldVal);
				caseLinkParts[6] = "</a>";
				this.H.W(string.Concat(caseLinkParts));
				e.set_bFieldRendered(true);
				return;
			}
			// the graphic query column holds the link CaseList builds, which the grid would encode
			if (string.Compare(e.get_GridColumn().get_ColumnName(), "GraphicQuery", true) == 0)
			{
				this.H.W(Objectpeer.ToString(oFieldVal));
				e.set_bFieldRendered(true);
				return;
			}
			// The six Current* columns skip this block and are rendered as per-work-item lists
			// further down.
			if ((string.Compare(e.get_GridColumn().get_ColumnName(), "CurrentTask", true) != 0) && (string.Compare(e.get_GridColumn().get_ColumnName(), "CurrentUser", true) != 0) && (string.Compare(e.get_GridColumn().get_ColumnName(), "CurrentUserName", true) != 0) && (string.Compare(e.get_GridColumn().get_ColumnName(), "CurrentFullName", true) != 0) && (string.Compare(e.get_GridColumn().get_ColumnName(), "CurrentLocation", true) != 0) && (string.Compare(e.get_GridColumn().get_ColumnName(), "CurrentPosition", true) != 0))
			{
				// Date columns list one bullet row per distinct work item whose same-named child
				// value is not DBNull, as a long date without hour; a work item is still recorded
				// in htTask when its date is DBNull, so a later duplicate row cannot add it.
				if ((string.Compare(e.get_GridColumn().get_ColumnName(), "wiEstimatedSolutionDate", true) == 0) || (string.Compare(e.get_GridColumn().get_ColumnName(), "wiExtEstimatedSolutionDate", true) == 0) || (string.Compare(e.get_GridColumn().get_ColumnName(), "wiEntryDate", true) == 0))
				{
					this.H.W("<table>");
					dateRows = e.get_drData().get_Row().GetChildRows(QueryConsts.CaseTaskRelation);
					for (iRow = 0; iRow < dateRows.length; iRow++)
					{
						drDateRow = dateRows[iRow];
						if (htTask.Contains(drDateRow.get_Item("idWorkitem")))
							continue;
						if (!Objectpeer.op_Equals(drDateRow.get_Item(e.get_GridColumn().get_ColumnName()), DBNull.Value))
						{
							this.H.W(string.Concat("<tr class=\"", e.get_sGridRowClassName(), "\"><td>•</td><td>"));
							this.H.W(LongDate(drDateRow.get_Item(e.get_GridColumn().get_ColumnName()), false));
							this.H.W("</td></tr>");
						}
						htTask.Add(drDateRow.get_Item("idWorkitem"), null);
					}
					this.H.W("</table>");
					e.set_bFieldRendered(true);
					return;
				}
				CStringDataColumnArgs oStringDataColumnArgs;
				// DATA columns return here without writing anything and without setting
				// bFieldRendered.
				if (e.get_GridColumn().get_GridColumnType().value__ == EGridColumnType.DATA.value__)
					return;
				columnType = (EGridColumnType)e.get_GridColumn().get_GridColumnType().MemberwiseClone();
				// Type 1 draws a percentage bar and type 2 fills a format string; any other type
				// returns without output.
				switch ((int)columnType.value__)
				{
				case 1:
					oPercentageColumnArgs = (CPercentageColumnArgs)e.get_GridColumn().get_UserData();
					if (!IsNull(e.get_drData().get_Item(oPercentageColumnArgs.sColumnName)))
						rawValue = Convert.ToInt32(e.get_drData().get_Item(oPercentageColumnArgs.sColumnName));
					else
						rawValue = 0;
					iValue = rawValue;
					// A top value of zero or below yields 0 percent instead of dividing by zero.
					// The division is integer: value 30 with top 120 gives 100*30/120 = 25
					// percent.
					if (oPercentageColumnArgs.iTopValue <= 0)
						rawPercentage = 0;
					else
						rawPercentage = Convert.ToInt32(100 * iValue / oPercentageColumnArgs.iTopValue);
					iPercentage = rawPercentage;
					this.H.W("<table width = \"90%\"><tr><td align=\"left\">");
					// Each percent is two pixels wide, so 25 percent draws a 50px bar and 100
					// percent a 200px bar.
					iBarWidth = iPercentage * 2;
					this.H.W(string.Concat("<img src=\"../../img/separador/percentegebar.bmp\" height = \"10px\" width=\"", Int32.ToString(iBarWidth), "\">"));
					this.H.W("</td></tr></table>");
					e.set_bFieldRendered(true);
					return;
				case 2:
					// sStringData is a composite format string whose {n} placeholders take the
					// values of the columns listed in oColumnsData, in list order; a null cell
					// becomes the string -1. With no listed columns the string is written
					// unformatted.
					oStringDataColumnArgs = (CStringDataColumnArgs)e.get_GridColumn().get_UserData();
					sFormattedData = oStringDataColumnArgs.sStringData;
					if (oStringDataColumnArgs.oColumnsData.get_Count() > 0)
					{
						oValues = new Object[oStringDataColumnArgs.oColumnsData.get_Count()];
						for (i = 0; i < oStringDataColumnArgs.oColumnsData.get_Count(); i++)
						{
							if (!IsNull(e.get_drData().get_Item(Objectpeer.ToString(oStringDataColumnArgs.oColumnsData.get_Item(i)))))
								columnValue = e.get_drData().get_Item(Objectpeer.ToString(oStringDataColumnArgs.oColumnsData.get_Item(i)));
							else
								columnValue = "-1";
							oValues[i] = columnValue;
						}

						sFormattedData = string.Format(sFormattedData, oValues);
					}
					// Written through H.A with the column display name as the last argument; this
					// path does not set bFieldRendered.
					this.H.A(sFormattedData, "", "", "", "", e.get_GridColumn().get_ColumnDisplayName());
					return;
				}
				return;
			}
			// Current* columns produce one row per distinct child work item, holding a marker cell
			// and the work item's value for the same column.
			this.H.W("<table>");
			taskRows = e.get_drData().get_Row().GetChildRows(QueryConsts.CaseTaskRelation);
			for (i = 0; i < taskRows.length; i++)
			{
				drWorkItem = taskRows[i];
				if (!htTask.Contains(drWorkItem.get_Item("idWorkitem")))
				{
					// default marker is a single bullet character
					sWorkItemBulletOrCheck = "•?";
					sWorkItemBulletOrCheck = sWorkItemBulletOrCheck.substring(0, 1);
					// Checkboxes appear only in the CurrentTask column when the column asks for
					// them; the value joins idCase, idWorkItem and the task name with |, and
					// commas in the task name become spaces so the value splits cleanly.
					if ((e.get_GridColumn().get_ShowCheckBox()) && (string.Compare(e.get_GridColumn().get_ColumnName(), "CurrentTask", true) == 0))
					{
						checkBoxParts = new String[7];
						checkBoxParts[0] = "<input type=\"checkbox\" name=\"WorkItemAdmin\" value=\"";
						checkBoxParts[1] = Objectpeer.ToString(e.get_drData().get_Item("idCase"));
						checkBoxParts[2] = "|";
						checkBoxParts[3] = Objectpeer.ToString(drWorkItem.get_Item("idWorkItem"));
						checkBoxParts[4] = "|";
						checkBoxParts[5] = string.Replace(Objectpeer.ToString(drWorkItem.get_Item("CurrentTask")), ',', ' ');
						checkBoxParts[6] = "\">";
						sWorkItemBulletOrCheck = string.Concat(checkBoxParts);
					}
					else if (Convert.ToInt32(drWorkItem.get_Item("idTaskType")) == 11)
					{
						dtwiEstimatedSolutiondate = (DateTime)DateTime.MinValue.MemberwiseClone();
						if (drWorkItem.get_Table().get_Columns().Contains("wiExtEstimatedSolutionDate"))
						{
							if (!IsNull(drWorkItem.get_Item("wiExtEstimatedSolutionDate")))
								wiExtDate = Convert.ToDateTime(drWorkItem.get_Item("wiExtEstimatedSolutionDate"));
							else
								wiExtDate = DateTime.MinValue;
							dtwiEstimatedSolutiondate = (DateTime)((DateTime)wiExtDate).MemberwiseClone();
						}
						if (DateTime.op_Equality_Boolean((DateTime)dtwiEstimatedSolutiondate.MemberwiseClone(), DateTime.MinValue))
							if (drWorkItem.get_Table().get_Columns().Contains("wiEstimatedSolutionDate"))
								dtwiEstimatedSolutiondate = (DateTime)Convert.ToDateTime(drWorkItem.get_Item("wiEstimatedSolutionDate")).MemberwiseClone();
						clockImageParts = new String[7];
						clockImageParts[0] = "<img src=\"../../img/lista/bombilloreloj.gif\" alt=\"";
						clockImageParts[1] = CResourceManager.get_RM().GetString("AltWait");
						clockImageParts[2] = " ";
						clockImageParts[3] = LongDate(dtwiEstimatedSolutiondate, false);
						clockImageParts[4] = ", ";
						clockImageParts[5] = dtwiEstimatedSolutiondate.ToShortTimeString();
						clockImageParts[6] = "\" border=\"0\">";
						sWorkItemBulletOrCheck = string.Concat(clockImageParts);
					}
					// The row is written only when the work item has a value in this column, but
					// the marker is built and the work item recorded in htTask either way.
					if (!IsNull(drWorkItem.get_Item(e.get_GridColumn().get_ColumnName())))
					{
						this.H.W(string.Concat("<tr valign=top><td align=center>", sWorkItemBulletOrCheck, "</td><td>"));
						// CurrentTask links to the case detail page for this specific work item,
						// adding idWorkitem and idTask to the URL passed to openBACase, with the
						// task name as link text.
						if (string.Compare(e.get_GridColumn().get_ColumnName(), "CurrentTask", true) == 0)
						{
							taskLinkParts = new String[11];
							taskLinkParts[0] = "<a href=\"javascript:openBACase(";
							taskLinkParts[1] = Objectpeer.ToString(e.get_drData().get_Item("idCase"));
							taskLinkParts[2] = ",'../ListaDetalle/Detalle.aspx?idCase=";
							taskLinkParts[3] = Objectpeer.ToString(e.get_drData().get_Item("idCase"));
							taskLinkParts[4] = "&idWorkitem=";
							taskLinkParts[5] = Objectpeer.ToString(drWorkItem.get_Item("idWorkitem"));
							taskLinkParts[6] = "&idTask=";
							taskLinkParts[7] = Objectpeer.ToString(drWorkItem.get_Item("idTask"));
							taskLinkParts[8] = "');\">";
							taskLinkParts[9] = Objectpeer.ToString(drWorkItem.get_Item("CurrentTask"));
							taskLinkParts[10] = "</a>";
							this.H.W(string.Concat(taskLinkParts));
						}
						else
							this.H.W(Objectpeer.ToString(drWorkItem.get_Item(e.get_GridColumn().get_ColumnName())));
						this.H.W("</td></tr>");
					}
					htTask.Add(drWorkItem.get_Item("idWorkitem"), null);
				}
			}
			this.H.W("</table>");
			e.set_bFieldRendered(true);
			return;
		}
		// TaskState and ImgState columns write a centered block holding either one state icon per
		// open work item or a single icon for a closed case.
		this.H.W("<div align=\"center\">");
		events = "";
		// Mouse and click handlers are attached unless the user param is a
		// CMagicForm$ProcessGridParam, matched by runtime type name. The events string ends with
		// the > that closes each icon's div tag, and its click shows the case summary for idCase.
		if ((e.get_oUserParam() == null) || (!Objectpeer.op_Equals(Objectpeer.GetType(e.get_oUserParam()), Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Render.CMagicForm$ProcessGridParam")))))
			events = new StringBuilder("onmousedown=\"BADDEvents(event,this);\" onmousemove=\"BADDItemMouseMove(event,this);\" onmouseout=\"BADDMouseOut();\" onclick=\"ShowCaseSumary(").append(e.get_drData().get_Item("idCase")).append(")\"").append(">").toString();
		// When CaseClosed is 0, each distinct child work item gets a row with its state icon; any
		// other value writes a single icon chosen by idCaseState.
		if (Convert.ToInt32(e.get_drData().get_Item("CaseClosed")) == 0)
		{
			this.H.W("<table name=\"tblCaseData\">");
			stateRows = e.get_drData().get_Row().GetChildRows(QueryConsts.CaseTaskRelation);
			for (iRow = 0; iRow < stateRows.length; iRow++)
			{
				drTaskRow = stateRows[iRow];
				if (htTask.Contains(drTaskRow.get_Item("idWorkitem")))
					continue;
				this.H.W("<tr><td>");
				// The extended estimated date is used only when the workflow manager supports and
				// has enabled extended durations and the column exists; otherwise the state is
				// computed against DateTime.MinValue.
				if ((CWorkflowManager.WfManager.get_ExtendedDurationSupported()) && (CWorkflowManager.get_ExtendedDurationEnabled()) && (drTaskRow.get_Table().get_Columns().Contains("wiExtEstimatedSolutionDate")))
				{
					if (!IsNull(drTaskRow.get_Item("wiExtEstimatedSolutionDate")))
						checkDate = Convert.ToDateTime(drTaskRow.get_Item("wiExtEstimatedSolutionDate"));
					else
						checkDate = DateTime.MinValue;
				}
				else
					checkDate = DateTime.MinValue;
				dtCheck2 = (DateTime)((DateTime)checkDate).MemberwiseClone();
				// DataColumnCollection returns null for a missing column name, so the icon is
				// drawn only when the task rows carry idCase and the case view carries radNumber;
				// otherwise the row stays empty.
				if ((drTaskRow.get_Table().get_Columns().get_Item("idCase") != null) && (e.get_drData().get_DataView().get_Table().get_Columns().get_Item("radNumber") != null))
				{
					// GetTaskState takes the TaskState date and the check date; results 1, 2, 5
					// and 7 select the red, yellow, black and green images, and any other result
					// leaves the cell empty.
					taskState = (ETaskState)CWorkItemQuery.GetTaskState(Convert.ToDateTime(drTaskRow.get_Item("TaskState")), (DateTime)dtCheck2.MemberwiseClone()).MemberwiseClone();
					switch ((int)taskState.value__)
					{
					case 1:
						redParts = new Object[7];
						redParts[0] = "<div style=\"width:16px;height:16px;background-image:url(../../img/lista/CaseRed.png);cursor:pointer\"  radNumber=\"";
						redParts[1] = e.get_drData().get_Item("radNumber");
						redParts[2] = "\" idCase=\"";
						redParts[3] = Objectpeer.ToString(drTaskRow.get_Item("idCase"));
						redParts[4] = "\" ";
						redParts[5] = events;
						redParts[6] = "</div>";
						this.H.W(string.Concat(redParts));
						break;
					case 2:
						yellowParts = new Object[7];
						yellowParts[0] = "<div style=\"width:16px;height:16px;background-image:url(../../img/lista/CaseYellow.png);cursor:pointer\"  radNumber=\"";
						yellowParts[1] = e.get_drData().get_Item("radNumber");
						yellowParts[2] = "\" idCase=\"";
						yellowParts[3] = Objectpeer.ToString(drTaskRow.get_Item("idCase"));
						yellowParts[4] = "\" ";
						yellowParts[5] = events;
						yellowParts[6] = "</div>";
						this.H.W(string.Concat(yellowParts));
						break;
					case 5:
						blackParts = new Object[7];
						blackParts[0] = "<div style=\"width:16px;height:16px;background-image:url(../../img/lista/CaseBlack.png);cursor:pointer\"  radNumber=\"";
						blackParts[1] = e.get_drData().get_Item("radNumber");
						blackParts[2] = "\" idCase=\"";
						blackParts[3] = Objectpeer.ToString(drTaskRow.get_Item("idCase"));
						blackParts[4] = "\" ";
						blackParts[5] = events;
						blackParts[6] = "</div>";
						this.H.W(string.Concat(blackParts));
						break;
					case 7:
						greenParts = new Object[7];
						greenParts[0] = "<div style=\"width:16px;height:16px;background-image:url(../../img/lista/CaseGreen.png);cursor:pointer\"  radNumber=\"";
						greenParts[1] = e.get_drData().get_Item("radNumber");
						greenParts[2] = "\" idCase=\"";
						greenParts[3] = Objectpeer.ToString(drTaskRow.get_Item("idCase"));
						greenParts[4] = "\" ";
						greenParts[5] = events;
						greenParts[6] = "</div>";
						this.H.W(string.Concat(greenParts));
						break;
					default:
						break;
					}
				}
				this.H.W("</td></tr>");
				// Every processed work item is recorded even when no icon was drawn, so later rows
				// for the same work item are skipped.
				htTask.Add(drTaskRow.get_Item("idWorkitem"), null);
			}
			this.H.W("</table>");
		}
		else if (e.get_drData().get_Row().get_Table().get_Columns().Contains("idCaseState"))
			if (Convert.ToInt32(e.get_drData().get_Item("idCaseState")) == Convert.ToInt32(EProcessState.Aborted))
				this.H.W(new StringBuilder("<div style=\"width:16px;height:16px;background-image:url(../../img/lista/bombilloanulado.gif);cursor:pointer\" radNumber=\"").append(e.get_drData().get_Item("radNumber")).append("\" idCase=\"").append(e.get_drData().get_Item("idCase")).append("\" ").append(events).append("</div>").toString());
			else if (Convert.ToInt32(e.get_drData().get_Item("idCaseState")) == Convert.ToInt32(EProcessState.CancelledByException))
				this.H.W(new StringBuilder("<div style=\"width:16px;height:16px;background-image:url(../../img/lista/cancelledexcep.gif);cursor:pointer\" radNumber=\"").append(e.get_drData().get_Item("radNumber")).append("\" idCase=\"").append(e.get_drData().get_Item("idCase")).append("\" ").append(events).append("</div>").toString());
			else if (Convert.ToInt32(e.get_drData().get_Item("idCaseState")) == Convert.ToInt32(EProcessState.CancelledByCompensation))
				this.H.W(new StringBuilder("<div style=\"width:16px;height:16px;background-image:url(../../img/lista/cancelledcompen.gif);cursor:pointer\" radNumber=\"").append(e.get_drData().get_Item("radNumber")).append("\" idCase=\"").append(e.get_drData().get_Item("idCase")).append("\" ").append(events).append("</div>").toString());
			else
				this.H.W(new StringBuilder("<div style=\"width:16px;height:16px;background-image:url(../../img/lista/bombillocandado.gif);cursor:pointer\"  radNumber=\"").append(e.get_drData().get_Item("radNumber")).append("\" idCase=\"").append(e.get_drData().get_Item("idCase")).append("\" ").append(events).append("</div>").toString());
		else
			this.H.W(new StringBuilder("<div style=\"width:16px;height:16px;background-image:url(../../img/lista/bombillocandado.gif);cursor:pointer\"  radNumber=\"").append(e.get_drData().get_Item("radNumber")).append("\" idCase=\"").append(e.get_drData().get_Item("idCase")).append("\" ").append(events).append("</div>").toString());
		// Closes the centered wrapper; this status path always marks the field rendered.
		this.H.W("</div>");
		e.set_bFieldRendered(true);
	}
}
