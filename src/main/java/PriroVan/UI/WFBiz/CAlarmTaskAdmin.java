/*
 * Runs the admin page where one workflow task's alarms are listed, added, edited, deleted and
 * given recipients. Every data read and write goes through get_oBLAlarm(). OnInit wires the event
 * handlers, and Page_Load reads the task, alarm and action parameters before calling BindData.
 * BindData fills the editor lists, picks a mode, and redraws the breadcrumb, the alarm table and
 * the enable/disable button. The hidden fields HtmlInputHiddenAction and HtmlInputHiddenIdAlarm
 * carry the current mode and alarm id across postbacks, and the click handlers read them to choose
 * between add and save. Most failures are caught and shown in one of three message spans rather
 * than thrown.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.SchType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.bpm.render.localization.ResourceManager;

import system.ApplicationException;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.EventArgs;
import system.FormatException;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.OverflowException;
import system.Reflection.MethodInfo;
import system.TimeSpan;
import system.Type;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlControls.HtmlInputButton;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlControls.HtmlTable;
import system.Web.UI.HtmlControls.HtmlTableCell;
import system.Web.UI.HtmlControls.HtmlTableRow;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.RadioButtonList;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.exception;
import system.string;

public class CAlarmTaskAdmin extends CSite
{
	// Event handlers are resolved by method name
	public void InitializeComponent()
	{
		BtnAddRecipient.add_Click(new eventHandler(this,
			MethodInfo.GetMethodInfo(this, "BtnAddRecipient_Click", new Class[]{Object.class, EventArgs.class})));
		BtnDeleteRecipients.add_Click(new eventHandler(this,
			MethodInfo.GetMethodInfo(this, "BtnDeleteRecipients_Click", new Class[]{Object.class, EventArgs.class})));
		BtnEditAlarms.add_Click(new eventHandler(this,
			MethodInfo.GetMethodInfo(this, "BtnEditAlarms_Click", new Class[]{Object.class, EventArgs.class})));
		BtnEnableDisableAlarms.add_Click(new eventHandler(this,
			MethodInfo.GetMethodInfo(this, "BtnEnableDisableAlarms_Click", new Class[]{Object.class, EventArgs.class})));
		RadioButtonListLapseMode.add_SelectedIndexChanged(new eventHandler(this,
			MethodInfo.GetMethodInfo(this, "RadioButtonListLapseMode_SelectedIndexChanged", new Class[]{Object.class, EventArgs.class})));
		RadioButtonListRecurMode.add_SelectedIndexChanged(new eventHandler(this,
			MethodInfo.GetMethodInfo(this, "RadioButtonListRecurMode_SelectedIndexChanged", new Class[]{Object.class, EventArgs.class})));
		super.add_Load(new eventHandler(this,
			MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}

	/**
	 * These are the page's server controls. The three spans hold messages for the alarm list, the
	 * editor and the recipients section, and every write replaces a span's whole content.
	 */
	public HtmlGenericControl SpanEditorMessages;
	public HtmlGenericControl SpanListMessages;
	public HtmlGenericControl SpanRecipientMessages;
	public HtmlGenericControl SpanTaskDisplayName;
	/**
	 * Holds "add" or "edit" across postbacks, and BtnEditAlarms_Click reads it to decide whether
	 * to insert or to update.
	 */
	public HtmlInputHidden HtmlInputHiddenAction;
	/**
	 * Holds the id of the alarm open in the editor. It is empty while adding, and EditionMode uses
	 * that emptiness to decide whether to load the alarm from storage.
	 */
	public HtmlInputHidden HtmlInputHiddenIdAlarm;
	public HtmlTable TableAlarmsForTask;
	public HtmlTable TableRecipients;
	public HtmlInputButton HtmlInputButtonNewAlarm;
	public Button BtnAddRecipient;
	public Button BtnDeleteRecipients;
	public Button BtnEditAlarms;
	public Button BtnEnableDisableAlarms;
	public HtmlInputButton HtmlInputButtonBackToBrowser;
	public CheckBox CheckBoxToCurrentAssignee;
	public DropDownList DropDownListRecipients;
	public DropDownList DropDownListRecurTime;
	public RadioButtonList RadioButtonListLapseMode;
	public RadioButtonList RadioButtonListRecurMode;
	public RadioButtonList RadioButtonListAlarmType;
	public TextBox TextBoxAlarmTime;
	public TextBox TextBoxRecurTime;
	/**
	 * These values are filled from query parameters and from the hidden fields on each request,
	 * and the other methods share them instead of passing arguments.
	 */
	public String sTaskId;
	public String sTaskDisplayName;
	public String sAlarmId;
	public String sAction;
	/**
	 * Passed as the second argument to Type.GetType when UpdateTaskAlarmsList tests whether a cell
	 * value is a boolean.
	 */
	public static final String AN_iNET = "prirovan.ui";
	public CAlarmTaskAdmin()
	{
		  // Sets a flag inherited from CSite.
		  m_bIsAdminPage = true;
	}
	
	/**
	 * Runs on every request, postbacks included, so BindData and its mode selection happen before
	 * any click handler in the page lifecycle.
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
		sTaskId = get_A().ReadQFString("pIdTask");
		sAlarmId = get_A().ReadQFString("pIdAlarm");
		sAction = get_A().ReadQFString("action");
	
		// On the first load, set the checkbox label
		if (!get_Page().get_IsPostBack())
		{
		  // The label is set only on the first load; on postbacks the control keeps the text it
		  // already has.
		  CheckBoxToCurrentAssignee.set_Text(CResourceManager.get_RM().GetString("SendToCurrentAssignee"));
		}
	
		TableAlarmsForTask.set_CellPadding(2);
		TableAlarmsForTask.set_CellSpacing(2);
		TableRecipients.set_CellPadding(2);
		TableRecipients.set_CellSpacing(2);
		
		BindData();
	}
	
	/**
	 * Prepares the whole page for the current request. It clears both message spans with an empty
	 * paragraph, fills any editor list that has no selection, then runs the mode selected by the
	 * action. Last, it redraws task data, the alarm list and the button label.
	 */
	public void BindData()
	{
		String buttonText = null;
		WriteMessage(SpanListMessages, "");
		WriteMessage(SpanEditorMessages, "");
	
		// Fill the editor lists that have nothing selected yet
		if (RadioButtonListLapseMode.get_SelectedIndex() == -1)
		{
		  CreateLapseModeList();
		}
		if (RadioButtonListRecurMode.get_SelectedIndex() == -1)
		{
		  CreateRecurModeList();
		}
		if (DropDownListRecurTime.get_SelectedIndex() == -1)
		{
		  CreateTimeIntervalLists();
		}
		if (DropDownListRecipients.get_SelectedIndex() == -1)
		{
		  CreateBossLevelList();
		}
	
		// Next, we check for editing requests (alarm editions, alarms being deleted, alarms being added, etc.)
		if (sAction == null)
		{
		   sAction = HtmlInputHiddenAction.get_Value();
		}
	
		if (sAction != null)
		{
		  if (string.Equals(sAction, "edit"))
		  {
			EditionMode();
		  }
		  else if (string.Equals(sAction, "delete"))
		  {
			DeleteAlarm();
		  }
		  else
		  {
			// Any action other than "edit" or "delete", "add" included, goes to AdditionMode.
			AdditionMode();
		  }
		}
	
		// Update the part of the page that shows data for the current task
		UpdateTaskData();
	
		// Update the alarms that have been already configured for this task (the list of them)
		UpdateTaskAlarmsList();
	
		// AlarmsEnabled rethrows its errors instead of writing them to a span, so a failure here
		// propagates out of BindData.
		if (!AlarmsEnabled())
		{
		  buttonText = CResourceManager.get_RM().GetString("EnableAlarms");
		}
		else
		{
		  buttonText = CResourceManager.get_RM().GetString("DisableAlarms");
		}
		BtnEnableDisableAlarms.set_Text(buttonText);
	}
	
	@Override
	public void OnInit(EventArgs e)
	{
	  // Must come before super.OnInit so the handlers exist when the base class raises its events.
	  InitializeComponent();
	  super.OnInit(e);
	}
	
	/**
	 * Loads the task row, localizes the application, workflow class and task names for the user's
	 * locale, and writes them to SpanTaskDisplayName as a breadcrumb. A missing task or a
	 * non-numeric pIdTask ends in the catch block and is shown in SpanListMessages.
	 */
	public void UpdateTaskData()
	{
		int iTaskId = 0;
		DataTable dtTask = null;
		String taskDisplayName = null;
		int idApplication = 0;
		String appDisplayName = null;
		int idWfClass = 0;
		String wfClsDisplayName = null;
		ResourceManager oRM = null;
		String sLocalizedTaskDisplayName = null;
		String sLocalizedAppDisplayName = null;
		String sLocalizedWFClassDisplayName = null;
	
		exception ex = null;
	
		try
		{
		  // The task id is read again from the query here, which replaces any value set earlier,
		  // for example by UpdateAlarmFormFields.
		  sTaskId = get_A().ReadQFString("pIdTask");
		  iTaskId = Convert.ToInt32(sTaskId);
		  dtTask = get_oBLAlarm().UpdateTaskData_IBLAlarm(iTaskId);
	
		  if (dtTask.get_Rows().get_Count() > 0)
		  {
			taskDisplayName = Objectpeer.ToString(dtTask.get_Rows().get_Item(0).get_Item("tskDisplayName"));
	
			// Get the ids and names for application and workflow
			idApplication = Convert.ToInt32(dtTask.get_Rows().get_Item(0).get_Item("idApplication"));
			appDisplayName = Objectpeer.ToString(dtTask.get_Rows().get_Item(0).get_Item("appDisplayName"));
			idWfClass = Convert.ToInt32(dtTask.get_Rows().get_Item(0).get_Item("idWfClass"));
			wfClsDisplayName = Objectpeer.ToString(dtTask.get_Rows().get_Item(0).get_Item("wfClsDisplayName"));
	
			// Get localized display names
			oRM = new ResourceManager(getUserLocale() );
			// Each lookup gets the database name as its last argument.
			sLocalizedTaskDisplayName = oRM.getMetadataResourceValue(EMetadataType.TASK,
				"tskDisplayName", iTaskId, taskDisplayName);
			sLocalizedAppDisplayName = oRM.getMetadataResourceValue(EMetadataType.APPLICATION,
				"appDisplayName", idApplication, appDisplayName);
			sLocalizedWFClassDisplayName = oRM.getMetadataResourceValue(EMetadataType.WFCLASS,
				"wfClsDisplayName", idWfClass, wfClsDisplayName);
				
			// Set the breadcrumb
			sTaskDisplayName = string.Concat(new Object[] {sLocalizedAppDisplayName, " > ", 
			   sLocalizedWFClassDisplayName, " > ", dtTask.get_Rows().get_Item(0).get_Item("wfVersion"), " > ", 
			   sLocalizedTaskDisplayName});
			SpanTaskDisplayName.set_InnerHtml(sTaskDisplayName);
		  }
		  else
		  {
			// Thrown on purpose so that the shared catch block reports a missing task the same way
			// as any other failure.
			throw new ApplicationException(string.Format(CResourceManager.get_RM().GetString("NoTaskFoundForId"), sTaskId));
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanListMessages, ex.get_Message(), ex.get_Source());
		}
	}
	
	/**
	 * Rebuilds the alarm table from the task's alarm rows, keeping only the first table row.
	 * Column 0 holds the alarm id and is not displayed; it is used only in the edit and delete
	 * links. Other columns are shown in order, with the type-dependent formatting below.
	 */
	public void UpdateTaskAlarmsList()
	{
		String rowClass = null;
		int i = 0;
		String cellText = null;
		DataTable dtAlarm = null;
	
		boolean even = false;
		DataRow drAlarm = null;
		HtmlTableRow tableRow = null;
		HtmlTableCell tableCell = null;
		IEnumerator enumerator = null;
		Object oValue = null;
		exception ex = null;
		String[] aParts = null;
		String[] args = null;
		
		IDisposable disposable = null;
	
		try
		{
		  ClearTable(TableAlarmsForTask);
		  dtAlarm = get_oBLAlarm().UpdateTaskAlarmsList_IBLAlarm(Convert.ToInt32(sTaskId));
	
		  // Starting with even true makes the first data row "gridline1", and the classes then
		  // alternate.
		  even = true;
		  if (dtAlarm.get_Rows().get_Count() <= 0)
		  {
			TableAlarmsForTask.set_Visible(false);
		  }
		  else
		  {
			TableAlarmsForTask.set_Visible(true);
			enumerator = dtAlarm.get_Rows().GetEnumerator();
			try
			{
			  while (enumerator.MoveNext_IEnumerator())
			  {
				drAlarm = (DataRow) enumerator.get_Current_IEnumerator();
				tableRow = new HtmlTableRow();
				// The alarm open in the editor is highlighted with "gridfooter". The even flag
				// still toggles for that row, so the rows after it keep their alternation.
				if (string.Equals(HtmlInputHiddenAction.get_Value(), "edit") && string.Equals(HtmlInputHiddenIdAlarm.get_Value(), Objectpeer.ToString(drAlarm.get_Item("idAlarm"))))
				{
				  tableRow.get_Attributes().Add("class", "gridfooter");
				}
				else
				{
				  if (!even)
				  {
					rowClass = "gridline2";
				  }
				  else
				  {
					rowClass = "gridline1";
				  }
				  tableRow.get_Attributes().Add("class", rowClass);
				}
	
				// Starts at 1 so the id column is skipped.
				for (i = 1; i < dtAlarm.get_Columns().get_Count (); i++)
				{
				  tableCell = new HtmlTableCell();
	
				  oValue = drAlarm.get_Item(i);
				  // The boolean test comes first, so a boolean value in column 1, 3 or 5 is still
				  // shown as yes or no.
				  if (Objectpeer.GetType(oValue).Equals(Type.GetType("System.Boolean", AN_iNET)))
				  {
					if (!Convert.ToBoolean(oValue))
					{
					  cellText = CResourceManager.get_RM().GetString("AlarmNo");
					}
					else
					{
					  cellText = CResourceManager.get_RM().GetString("AlarmYes");
					}
	
					tableCell.set_InnerHtml(cellText);
				  }
				  else if ((i == 1) || (i == 3))
				  {
					// Columns 1 and 3 hold names used as resource keys with the spaces removed.
					// For example, "A B" is looked up as "AB".
					tableCell.set_InnerHtml(CResourceManager.get_RM().GetString(string.Replace(Objectpeer.ToString(drAlarm.get_Item(i)), " ", "")));
				  }
				  else if (i == 5)
				  {
					// Column 5 is a schedule type id, shown through GetScheduleTypeName.
					tableCell.set_InnerHtml(GetScheduleTypeName(drAlarm.get_Item(i)));
				  }
				  else
				  {
					tableCell.set_InnerHtml(Objectpeer.ToString(oValue));
				  }
	
				  tableRow.get_Cells().Add(tableCell);
				}
	
				// Create the "edit" and "delete" buttons
				tableCell = new HtmlTableCell();	
				// The edit and delete buttons both reload the page with action, pIdTask and
				// pIdAlarm in the query. BindData then sends them to EditionMode or DeleteAlarm.
				aParts = new String[5];
				aParts[0] = "onclick=\"location.href=\'AlarmsTaskEditor.aspx?action=edit&pIdTask=";
				aParts[1] = sTaskId;
				aParts[2] = "&pIdAlarm=";
				aParts[3] = Objectpeer.ToString(drAlarm.get_Item(0));
				aParts[4] = "\'\"";
				tableCell.set_InnerHtml(get_H().WPButtonCode("button", "btnEditAlarm", 
				CResourceManager.get_RM().GetString("BtnEditAlarm"), CResourceManager.get_RM().GetString("BtnEditAlarm"), "sbbtn", string.Concat(aParts)));
				tableRow.get_Cells().Add(tableCell);
	
				tableCell = new HtmlTableCell();
				args = new String[5];
				args[0] = "onclick=\"location.href=\'AlarmsTaskEditor.aspx?action=delete&pIdTask=";
				args[1] = sTaskId;
				args[2] = "&pIdAlarm=";
				args[3] = Objectpeer.ToString(drAlarm.get_Item(0));
				args[4] = "\'\"";
				tableCell.set_InnerHtml(get_H().WPButtonCode("button", "btnDel", 
				CResourceManager.get_RM().GetString("BtnDeleteAlarm"), CResourceManager.get_RM().GetString("BtnDeleteAlarm"), "sbbtn", string.Concat(args)));
				tableRow.get_Cells().Add(tableCell);
	
				TableAlarmsForTask.get_Rows().Add(tableRow);
				even = !even;
			  }
			}
			finally
			{
				// Disposes the enumerator only if it implements IDisposable. This mirrors a
				// foreach loop and runs even when a row throws.
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanListMessages, ex.get_Message(), "");
		}
	}	

	/**
	 * Replaces the lapse mode radio items with rows from storage. The text is the localized lmName
	 * with spaces removed, and the value is idLapseMode. Whether extended duration is enabled is
	 * passed to the query, so the set of modes can depend on it.
	 */
	public void CreateLapseModeList()
	{
		DataTable dtLapseMode = null;
		DataRow drLapse = null;
		exception ex = null;
		IEnumerator enumerator = null;
		
		IDisposable disposable = null;
	
		try
		{
		  dtLapseMode = get_oBLAlarm().CreateLapseModeList_IBLAlarm(
			  CWorkflowManager.get_ExtendedDurationEnabled());
		  // Clearing first keeps a reload from adding duplicate items.
		  RadioButtonListLapseMode.get_Items().Clear();
	
		  enumerator = dtLapseMode.get_Rows().GetEnumerator();
		  try
		  {
			while (enumerator.MoveNext_IEnumerator())
			{
			  drLapse = (DataRow) enumerator.get_Current_IEnumerator();
			  RadioButtonListLapseMode.get_Items().Add(new ListItem(CResourceManager.get_RM().
				  GetString(string.Replace(Objectpeer.ToString(drLapse.get_Item("lmName")), " ", "")),
				  Objectpeer.ToString(drLapse.get_Item("idLapseMode"))));
			}
		  }
		  finally
		  {
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanEditorMessages, ex.get_Message(), "");
		}
	}
	
	/**
	 * Same pattern as CreateLapseModeList, using armName as the resource key and idAlarmRecurMode
	 * as the value.
	 */
	public void CreateRecurModeList()
	{
		DataTable dtRecurMode = null;
		DataRow drRecur = null;
		exception ex = null;
		IEnumerator enumerator = null;
		
		IDisposable disposable = null;
	
		try
		{
		  dtRecurMode = get_oBLAlarm().CreateRecurModeList_IBLAlarm();
		  RadioButtonListRecurMode.get_Items().Clear();
	
		  enumerator = dtRecurMode.get_Rows().GetEnumerator();
		  try
		  {
			while (enumerator.MoveNext_IEnumerator())
			{
			  drRecur = (DataRow) enumerator.get_Current_IEnumerator();
			  RadioButtonListRecurMode.get_Items().Add(new ListItem(CResourceManager.get_RM().
				  GetString(string.Replace(Objectpeer.ToString(drRecur.get_Item("armName")), " ", "")),
				  Objectpeer.ToString(drRecur.get_Item("idAlarmRecurMode"))));
			}
		  }
		  finally
		  {
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanEditorMessages, ex.get_Message(), "");
		}
	}
	
	/**
	 * Adds one item per schedule type id to the recurrence unit drop-down. GetScheduleTypeName
	 * gives the text and the id gives the value. Unlike the other list builders, it adds items
	 * without clearing the list first.
	 */
	public void CreateTimeIntervalLists()
	{
		DataTable dtSchType = null;
		DataRow drType = null;
		exception ex = null;
		IEnumerator enumerator = null;
		
		IDisposable disposable = null;
	
		try
		{
		  dtSchType = get_oBLAlarm().CreateTimeIntervalLists_IBLAlarm();
	
		  enumerator = dtSchType.get_Rows().GetEnumerator();
		  try
		  {
			while (enumerator.MoveNext_IEnumerator())
			{
			  drType = (DataRow) enumerator.get_Current_IEnumerator();
			  DropDownListRecurTime.get_Items().Add(new ListItem(GetScheduleTypeName(drType.get_Item("idSchType")),
				  Objectpeer.ToString(drType.get_Item("idSchType"))));
			}
		  }
		  finally
		  {
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanEditorMessages, ex.get_Message(), "");
		}
	}
	
	/**
	 * Loads the alarm named by sAlarmId into the editor and also resets sTaskId to the alarm's
	 * task. Selections are made by value, through FindByValue and IndexOf.
	 */
	public void UpdateAlarmFormFields()
	{
		DataTable dtAlarm = null;
		exception ex = null;
	
		try
		{
		  dtAlarm = get_oBLAlarm().UpdateAlarmFormFields_IBLAlarm(Convert.ToInt32(sAlarmId));
	
		  if (dtAlarm.get_Rows().get_Count() > 0)
		  {
			HtmlInputHiddenIdAlarm.set_Value(Objectpeer.ToString(dtAlarm.get_Rows().get_Item(0).get_Item("idAlarm")));
			sTaskId = Objectpeer.ToString(dtAlarm.get_Rows().get_Item(0).get_Item("idTask"));
	
			RadioButtonListRecurMode.set_SelectedIndex(RadioButtonListRecurMode.get_Items().IndexOf(RadioButtonListRecurMode.get_Items().
				FindByValue(Objectpeer.ToString(dtAlarm.get_Rows().get_Item(0).get_Item("idAlarmRecurMode")))));
			RadioButtonListLapseMode.set_SelectedIndex(RadioButtonListLapseMode.get_Items().IndexOf(RadioButtonListLapseMode.get_Items().
				FindByValue(Objectpeer.ToString(dtAlarm.get_Rows().get_Item(0).get_Item("idLapseMode")))));
			TextBoxAlarmTime.set_Text (Objectpeer.ToString(dtAlarm.get_Rows().get_Item(0).get_Item("alarmTime")));
			// Runs after the lapse mode is selected because it reads that selection. When the
			// lapse value is 2, it blanks the alarm time that was just loaded.
			EnableTextBoxAlarmTime();
	
			TextBoxRecurTime.set_Text (Objectpeer.ToString(dtAlarm.get_Rows().get_Item(0).get_Item("recurrTime")));
			DropDownListRecurTime.set_SelectedIndex(DropDownListRecurTime.get_Items().IndexOf(DropDownListRecurTime.get_Items().
				FindByValue(Objectpeer.ToString(dtAlarm.get_Rows().get_Item(0).get_Item("idRecurrSchType")))));
			// Runs after the recurrence unit is set. When the recurrence value is not 1, it clears
			// the text box and resets the drop-down selection.
			EnableTextBoxRecurTime();
	
			CheckBoxToCurrentAssignee.set_Checked (Convert.ToBoolean(dtAlarm.get_Rows().get_Item(0).get_Item("sendToCurrAssignee")));
		  }
		  else
		  {
			// Thrown so that an empty result is reported through the catch block like any other
			// failure.
			throw new ApplicationException(CResourceManager.get_RM().GetString("CantLoadAlarmInfo"));
		  }
	
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanEditorMessages, ex.get_Message(), "");
		}
	}
	
	/**
	 * Expects a lapse mode to be selected, because it reads the selected item's value. Lapse value
	 * 2 disables and blanks the alarm time box, and every other value enables it.
	 */
	public void EnableTextBoxAlarmTime()
	{
		if (Convert.ToInt32(RadioButtonListLapseMode.get_SelectedItem().get_Value()) == 2)
		{
		  TextBoxAlarmTime.set_Enabled(false);
		  TextBoxAlarmTime.set_Text("");
		}
		else
		{
		  TextBoxAlarmTime.set_Enabled(true);
		}
	}
	
	/**
	 * Recurrence value 1 enables the interval box and its unit list. Every other value disables
	 * both and clears them, so a stale interval is not shown.
	 */
	public void EnableTextBoxRecurTime()
	{
		if (Convert.ToInt32(RadioButtonListRecurMode.get_SelectedItem().get_Value()) == 1)
		{
		  TextBoxRecurTime.set_Enabled(true);
		  DropDownListRecurTime.set_Enabled(true);
		}
		else
		{
		  TextBoxRecurTime.set_Enabled(false);
		  TextBoxRecurTime.set_Text("");
		  DropDownListRecurTime.set_Enabled(false);
		  DropDownListRecurTime.set_SelectedIndex(-1);
		}
	}

	/**
	 * Resets the editor to empty for a new alarm. This includes the cached sAlarmId and the hidden
	 * id, and that emptiness later decides whether EditionMode loads from storage.
	 */
	public void ClearAlarmFormFields()
	{
		sAlarmId = "";
		HtmlInputHiddenIdAlarm.set_Value("");
		RadioButtonListLapseMode.ClearSelection();
		RadioButtonListRecurMode.ClearSelection();
		TextBoxAlarmTime.set_Text("");
		TextBoxRecurTime.set_Text("");
		CheckBoxToCurrentAssignee.set_Checked(false);
	
		// Clear and disable recipients form part
		DropDownListRecipients.ClearSelection();
		DropDownListRecipients.set_Enabled(false);
		BtnAddRecipient.set_Enabled(false);
		BtnDeleteRecipients.set_Enabled(false);
		ClearTable(TableRecipients);
	}
	
	/**
	 * Data-binds the recipient drop-down to rule rows, showing ruleDisplayName and using idRule as
	 * the value. AddRecipient sends that value to storage.
	 */
	public void CreateBossLevelList()
	{
		DataTable dtBossLevel = null;
		exception ex = null;
	
		try
		{
		  dtBossLevel = get_oBLAlarm().CreateBossLevelList_IBLAlarm();
		  DropDownListRecipients.set_DataSource(dtBossLevel);
		  DropDownListRecipients.set_DataTextField ("ruleDisplayName");
		  DropDownListRecipients.set_DataValueField ("idRule");
	
		  DropDownListRecipients.DataBind();
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanEditorMessages, ex.get_Message(), "");
		}
	}
	
	/**
	 * Rebuilds the recipient table for sAlarmId. Nothing is queried when the id is null, but the
	 * table is still cleared down to its first row. Column 0 is turned into a checkbox, and the
	 * other columns are shown as text.
	 */
	public void UpdateRecipientsList()
	{
		String rowClass = null;
		int i = 0;
		String cellText = null;
	
		DataTable dtAlarmRecipient = null;
		boolean even = false;
		DataRow drRecipient = null;
		HtmlTableRow tableRow = null;
		HtmlTableCell tableCell = null;
		IEnumerator enumerator = null;
		exception ex = null;
		
		IDisposable disposable = null;
	
		try
		{
		  ClearTable(TableRecipients);
	
		  if (sAlarmId != null)
		  {
			dtAlarmRecipient = get_oBLAlarm().UpdateRecipientsList_IBLAlarm(Convert.ToInt32(sAlarmId));
	
			even = true;
			if (dtAlarmRecipient.get_Rows().get_Count() <= 0)
			{
			  TableRecipients.set_Visible(false);
			}
			else
			{
			  TableRecipients.set_Visible(true);
			  enumerator = dtAlarmRecipient.get_Rows().GetEnumerator();
			  try
			  {
				while (enumerator.MoveNext_IEnumerator())
				{
				  drRecipient = (DataRow) enumerator.get_Current_IEnumerator();		
				  tableRow = new HtmlTableRow();
				  if (!even)
				  {
					rowClass = "gridline2";
				  }
				  else
				  {
					rowClass = "gridline1";
				  }
				  tableRow.get_Attributes().Add ("class", rowClass);
	
				  for (i = 0; i < dtAlarmRecipient.get_Columns().get_Count (); i++)
				  {
					tableCell = new HtmlTableCell();
	
					if (i != 0)
					{
					  cellText = Objectpeer.ToString(drRecipient.get_Item(i));
					}
					else
					{
					  // Every checkbox has the same name, pIdAlarmRecipients. The checked values
					  // are posted under that name, and DeleteRecipients splits them on commas.
					  cellText = string.Concat("<input type=\"checkbox\" name=\"pIdAlarmRecipients\" value=\"",
						  drRecipient.get_Item("idAlarmRecipient"), "\">");
					}
	
					tableCell.set_InnerHtml(cellText);						
	
					tableRow.get_Cells().Add(tableCell);
				  }
	
				  TableRecipients.get_Rows().Add(tableRow);
				  even = !even;
				}
			  }
			  finally
			  {
					disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
					if (disposable != null)
					{
						disposable.Dispose_IDisposable();
					}
			  }
			}
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanRecipientMessages, ex.get_Message(), "");
		}
	}
	
	/**
	 * Enables or disables the recipient drop-down and its two buttons together.
	 */
	public void ActivateRecipientsSection(boolean doit)
	{
		DropDownListRecipients.set_Enabled(doit);
		BtnAddRecipient.set_Enabled(doit);
		BtnDeleteRecipients.set_Enabled(doit);
	}
	
	/**
	 * Adds the selected rule as a recipient of the alarm in the hidden id field, but only when
	 * storage reports no existing recipient for that pair. A null count counts as zero, so a
	 * repeat click does not add a duplicate.
	 */
	public void AddRecipient()
	{
		Object oCount = null;
		int iCount = 0;
		exception ex = null;
	
		try
		{
		  oCount = get_oBLAlarm().GetRecipientCount_IBLAlarm(Convert.ToInt32(HtmlInputHiddenIdAlarm.get_Value()), 
			  Convert.ToInt32(DropDownListRecipients.get_SelectedItem().get_Value()));
	
		  iCount = 0;
		  if (!PriroVan.UI.WFBase.CSite.IsNull(oCount))
		  {
			iCount = Convert.ToInt32(oCount);
		  }
	
		  if (iCount <= 0)
		  {
			get_oBLAlarm().AddRecipient_IBLAlarm(Convert.ToInt32(HtmlInputHiddenIdAlarm.get_Value()), 
				Convert.ToInt32(DropDownListRecipients.get_SelectedItem().get_Value()));
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanRecipientMessages, string.Concat(CResourceManager.get_RM().GetString("CantAddRecipientToAlarm"), " ", ex.get_Message()), "");
		}
	}
	
	/**
	 * Deletes each checked recipient id. For example, a posted value "12,15" deletes 12 and then
	 * 15. If one delete or conversion fails, the loop stops, the earlier deletes stay done, and
	 * the error is shown in SpanRecipientMessages.
	 */
	public void DeleteRecipients()
	{
		String[] sIdAlarmRecipients = null;
		String sAlarmRecipientId = "";
		exception ex = null;
		int index = 0;
	
		try
		{
		  WriteMessage(SpanRecipientMessages, "");
		  // An empty value means no box was checked, and then nothing is deleted.
		  if (string.op_Inequality_Boolean(get_A().ReadQFString("pIdAlarmRecipients"), ""))
		  {
			char[] args = new char[1];
			args[0] = ',';
			sIdAlarmRecipients = string.Split(get_A().ReadQFString("pIdAlarmRecipients"), args);
			for (index = 0; index < sIdAlarmRecipients.length; index++)
			{
			  sAlarmRecipientId = sIdAlarmRecipients [index];
	
			  get_oBLAlarm().DeleteRecipients_IBLAlarm(Convert.ToInt32(sAlarmRecipientId));
			}
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanRecipientMessages, string.Concat(CResourceManager.get_RM().GetString("CantDeleteAlarmRecipient"), " ", ex.get_Message()), "");
		}
	}
	
	/**
	 * Switches the editor to adding a new alarm. The form is cleared only when the previous mode
	 * was not "add", so postbacks while adding, such as changing a radio list, keep what was
	 * typed.
	 */
	public void AdditionMode()
	{
		if (!string.Equals(HtmlInputHiddenAction.get_Value(), "add"))
		{
		  ClearAlarmFormFields();
		}
	
		// Hide the "new alarm" button and set the hidden action field
		HtmlInputButtonNewAlarm.set_Visible(false);
		HtmlInputHiddenAction.set_Value("add");
		BtnEditAlarms.set_Text(CResourceManager.get_RM().GetString("AddAlarm"));	
	
		// Clear and disable recipients form part
		DropDownListRecipients.set_Enabled(false);
		BtnAddRecipient.set_Enabled(false);
		BtnDeleteRecipients.set_Enabled(false);
		ClearTable(TableRecipients);
		TableRecipients.set_Visible(false);
	}
	
	/**
	 * Switches the editor to editing an existing alarm. The alarm id comes from
	 * get_A().ReadQFString, with the hidden alarm id passed as the second argument.
	 */
	public void EditionMode()
	{
		sAlarmId = get_A().ReadQFString("pIdAlarm", HtmlInputHiddenIdAlarm.get_Value());
	
		// The form is loaded from storage only when no alarm is open yet, so later postbacks keep
		// the user's unsaved edits.
		if (string.Equals(HtmlInputHiddenIdAlarm.get_Value(), ""))
		{
		  UpdateAlarmFormFields();
		}
	
		HtmlInputButtonNewAlarm.set_Visible(true);
		// Converting the task id to an integer and back makes the link always carry a plain
		// integer id. A non-numeric id throws at this point.
		HtmlInputButtonNewAlarm.get_Attributes().set_Item ("onclick", string.Concat("location.href=\'AlarmsTaskEditor.aspx?pIdTask=", Int32.ToString(Convert.ToInt32(sTaskId)), "\'"));
		HtmlInputHiddenAction.set_Value("edit");
		BtnEditAlarms.set_Text(CResourceManager.get_RM().GetString("SaveChanges"));	
	
		// Activate recipients form part
		DropDownListRecipients.set_Enabled(true);
		BtnAddRecipient.set_Enabled(true);
		BtnDeleteRecipients.set_Enabled(true);
	
		// Update the list of recipients for this alarm
		UpdateRecipientsList();
	}
	
	/**
	 * Validates the editor and returns true only when every check passes. Blank time boxes are
	 * first written back as "0". The checks then run in order: lapse mode selected, recurrence
	 * mode selected, a zero alarm time allowed only at lapse index 1, a zero interval rejected at
	 * recurrence index 0, and no negative numbers. Only the first failing check's message is
	 * shown.
	 */
	public boolean IsFormOK()
	{
		boolean result = false;
		String alarmTimeText = null;
		String recurTimeText = null;
	
		// First, check info and modify fields accordingly
		try
		{
		  if (!string.Equals(TextBoxAlarmTime.get_Text(), ""))
		  {
			alarmTimeText = TextBoxAlarmTime.get_Text();
		  }
		  else
		  {
			alarmTimeText = "0";
		  }
	
		  TextBoxAlarmTime.set_Text(alarmTimeText);
		  if (!string.Equals(TextBoxRecurTime.get_Text(), ""))
		  {
			recurTimeText = TextBoxRecurTime.get_Text();
		  }
		  else
		  {
			recurTimeText = "0";
		  }
	
		  TextBoxRecurTime.set_Text(recurTimeText);
		  if (RadioButtonListLapseMode.get_SelectedIndex() == -1)
		  {
			WriteErrorMessage(SpanEditorMessages, CResourceManager.get_RM().GetString("MustSelectLapseMode"), 
				Objectpeer.ToString(RadioButtonListLapseMode));
			result = false;
		  }
		  else
		  {
			if (RadioButtonListRecurMode.get_SelectedIndex() == -1)
			{
			  WriteErrorMessage(SpanEditorMessages, CResourceManager.get_RM().GetString("MustSelectRecurMode"),
				  Objectpeer.ToString(RadioButtonListRecurMode));
			  result = false;
			}
			else
			{
			  if (string.Equals(TextBoxAlarmTime.get_Text(), "0") && (RadioButtonListLapseMode.get_SelectedIndex() != 1))
			  {
				WriteErrorMessage(SpanEditorMessages, CResourceManager.get_RM().GetString("LapseModeValidation"),
					Objectpeer.ToString(TextBoxAlarmTime));
				result = false;
			  }
			  else
			  {
				if (string.Equals(TextBoxRecurTime.get_Text(), "0") && (RadioButtonListRecurMode.get_SelectedIndex() == 0))
				{
				  WriteErrorMessage(SpanEditorMessages, CResourceManager.get_RM().GetString("RecurModeValidation"),
					  Objectpeer.ToString(TextBoxRecurTime));
				  result = false;
				}
				else
				{
				  // Int32.Parse throws on text such as "abc" (FormatException) or "99999999999"
				  // (OverflowException). Both are caught below with their own messages.
				  if ((Int32.Parse(TextBoxAlarmTime.get_Text()) < 0) || (Int32.Parse(TextBoxRecurTime.get_Text()) < 0))
				  {
					WriteErrorMessage(SpanEditorMessages, CResourceManager.get_RM().GetString("TimeValueCantBeNegative"),
						Objectpeer.ToString(this));
					result = false;
				  }
				  else
				  {
					result = true;
				  }
				}
			  }
			}	
		  }
		}
		catch (FormatException formatError)
		{
		  WriteErrorMessage(SpanEditorMessages, CResourceManager.get_RM().GetString("InvalidTimeFormat"), "");
		  result = false;
		}
		catch (OverflowException overflowError)
		{
		  WriteErrorMessage(SpanEditorMessages, CResourceManager.get_RM().GetString("TimeValueTooLarge"), "");
		  result = false;
		}
	
		return result;
	}
	
	/**
	 * Inserts a new alarm from the editor fields. It then stores the returned id in sAlarmId and
	 * the hidden field and sets the action to "edit". That lets the EditionMode call that follows
	 * in BtnEditAlarms_Click find the new alarm without reloading the form.
	 */
	public void AddAlarm()
	{
		int iAlarmTime = 0;
		int iRecurTime = 0;
		int newAlarmId = 0;
		String sRecurTime = "";
		exception ex = null;
	
		try
		{
		  iAlarmTime = Convert.ToInt32(TextBoxAlarmTime.get_Text());
		  iRecurTime = Convert.ToInt32(TextBoxRecurTime.get_Text());
	
		  // This reads as "value equals 2". As in EditAlarm, recurrence mode "2" forces schedule
		  // type "5", and any other mode takes the unit from the drop-down.
		  if (!string.op_Inequality_Boolean(RadioButtonListRecurMode.get_SelectedItem().get_Value(), "2"))
		  {
			sRecurTime = "5";
		  }
		  else
		  {
			sRecurTime = DropDownListRecurTime.get_SelectedItem().get_Value();
		  }
	
		  newAlarmId = get_oBLAlarm().AddAlarm_IBLAlarm(Convert.ToInt32(sTaskId), 
			  Convert.ToInt32(RadioButtonListRecurMode.get_SelectedItem().get_Value()), 
			  Convert.ToInt32(RadioButtonListLapseMode.get_SelectedItem().get_Value()), 
			  Convert.ToInt32(iAlarmTime), Convert.ToInt32(iRecurTime), CheckBoxToCurrentAssignee.get_Checked(),
			  Convert.ToInt32(sRecurTime));
	
		  sAlarmId = Int32.ToString(newAlarmId);
	
		  HtmlInputHiddenIdAlarm.set_Value(sAlarmId);
		  HtmlInputHiddenAction.set_Value("edit");
	
		  WriteMessage(SpanEditorMessages, CResourceManager.get_RM().GetString("AlarmCreatedSuccesfully"));
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanEditorMessages, string.Concat(CResourceManager.get_RM().GetString("CantCreateAlarm"), " ", ex.get_Message()), "");
		}
	}
	
	/**
	 * Runs for the delete link in the alarm list. Nothing happens unless pIdAlarm is non-empty.
	 * Afterwards the editor button reads "Add alarm" and the new-alarm button is hidden.
	 */
	public void DeleteAlarm()
	{
		String sIdAlarm = "";
		exception ex = null;
	
		try
		{
		  SpanEditorMessages.set_InnerHtml("");
	
		  if (string.op_Inequality_Boolean(get_A().ReadQFString("pIdAlarm"), ""))
		  {
			sIdAlarm = get_A().ReadQFString("pIdAlarm");
	
			// If user is deleting an alarm that's being edited, don't delete anything
			if (!string.Equals(sIdAlarm, HtmlInputHiddenIdAlarm.get_Value()))
			{
			  get_oBLAlarm().DeleteAlarm_IBLAlarm(Convert.ToInt32(sAlarmId));
			}
	
			BtnEditAlarms.set_Text(CResourceManager.get_RM().GetString("AddAlarm"));
			HtmlInputButtonNewAlarm.set_Visible(false);
		  }
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanEditorMessages, string.Concat(CResourceManager.get_RM().GetString("CouldntDeleteAlarmRecipients"),
				" ", ex.get_Message()), "");
		}
	}
	
	/**
	 * Saves the editor fields over the alarm whose id is in the hidden field, passing that id as
	 * the last argument. IsFormOK must have run first, because it turns blank time boxes into "0"
	 * before Convert.ToInt32 reads them here.
	 */
	public void EditAlarm()
	{	
		int iAlarmTime = 0;
		int iRecurTime = 0;
		String sRecurTime = "";
		exception ex = null;
	
		try
		{
		  iAlarmTime = Convert.ToInt32(TextBoxAlarmTime.get_Text());
		  iRecurTime = Convert.ToInt32(TextBoxRecurTime.get_Text());
	
		  // For recurrence mode "2" the recurrence schedule type is set to 5 (minutes)
		  if (!string.op_Inequality_Boolean(RadioButtonListRecurMode.get_SelectedItem().get_Value(), "2"))
		  {
			sRecurTime = "5";
		  }
		  else
		  {
			sRecurTime = DropDownListRecurTime.get_SelectedItem().get_Value();
		  }
	
		  get_oBLAlarm().EditAlarm_IBLAlarm(Convert.ToInt32(sTaskId), 
			  Convert.ToInt32(RadioButtonListRecurMode.get_SelectedItem().get_Value()), 
			  Convert.ToInt32(RadioButtonListLapseMode.get_SelectedItem().get_Value()), 
			  Convert.ToInt32(iAlarmTime), Convert.ToInt32(iRecurTime), CheckBoxToCurrentAssignee.get_Checked(),
			  Convert.ToInt32(sRecurTime), Convert.ToInt32(HtmlInputHiddenIdAlarm.get_Value()));
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanEditorMessages, string.Concat(CResourceManager.get_RM().GetString("CouldntSaveAlarmInfo"),
				" ", ex.get_Message()), "");
		}
	}
	
	/**
	 * Makes a single storage call for the task. The button runs it whether it currently says
	 * enable or disable, and the label is re-read from storage in the finally block so it matches
	 * the stored state even when the call fails.
	 */
	public void EnableAlarms()
	{	
	  String buttonText = null;
		exception ex = null;
	
		try
		{
		  get_oBLAlarm().EnableAlarms_IBLAlarm(Convert.ToInt32(sTaskId));
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			WriteErrorMessage(SpanListMessages, string.Concat(CResourceManager.get_RM().GetString("CouldntEnableDisableAlarms"), " ", ex.get_Message()), "");
		}
		finally
		{
		  if (!AlarmsEnabled())
		  {
			buttonText = CResourceManager.get_RM().GetString("EnableAlarms");
		  }
		  else
		  {
			buttonText = CResourceManager.get_RM().GetString("DisableAlarms");
		  }
		  BtnEnableDisableAlarms.set_Text (buttonText);
		}
	}
	
	/**
	 * Each recipient handler redraws the recipient table afterwards, so the result of the change
	 * is visible.
	 */
	public void BtnAddRecipient_Click(Object sender, EventArgs e)
	{
		AddRecipient();
		UpdateRecipientsList();
	}
	
	public void BtnDeleteRecipients_Click(Object sender, EventArgs e)
	{
		DeleteRecipients();
		UpdateRecipientsList();
	}
	
	/**
	 * Save button handler. In add mode it validates, inserts, and switches to edit mode. In edit
	 * mode it validates and updates. Any other hidden action is reported, and the form is cleared.
	 * The alarm list is redrawn at the end so it reflects the new data and the row to highlight.
	 */
	public void BtnEditAlarms_Click(Object sender, EventArgs e)
	{
		if (string.Equals(HtmlInputHiddenAction.get_Value(), "add"))
		{
		  if (IsFormOK())
		  {
			AddAlarm();
			EditionMode();
		  }
		}
		else if (string.Equals(HtmlInputHiddenAction.get_Value(), "edit"))
		{
		  if (IsFormOK())
		  {
			EditAlarm();
		  }
		}
		else
		{
		  WriteErrorMessage(SpanEditorMessages, string.Concat(CResourceManager.get_RM().GetString("UnknownAction"), ": \"",
			  HtmlInputHiddenAction.get_Value(), "\"."), 
			  Objectpeer.ToString(super.get_Server_CSite()));
		  ClearAlarmFormFields();
		}
	
		UpdateTaskAlarmsList();
	}
	
	public void BtnEnableDisableAlarms_Click(Object sender, EventArgs e)
	{
		EnableAlarms();
		UpdateTaskAlarmsList();
	}
	
	/**
	 * Each radio list change only toggles the related time inputs.
	 */
	public void RadioButtonListLapseMode_SelectedIndexChanged(Object sender, EventArgs e)
	{
		EnableTextBoxAlarmTime();
	}
	
	public void RadioButtonListRecurMode_SelectedIndexChanged(Object sender, EventArgs e)
	{
		EnableTextBoxRecurTime();
	}

	/**
	 * Maps a schedule type id to a localized unit name. For example, 4 gives the "AlarmHours" text
	 * and -1 gives "AlarmNone". Ids outside 5, 4, 1, 2, 3 and -1 give an empty string.
	 */
	public String GetScheduleTypeName(Object oIdSchType)
	{
	  String sSchtName = "";
	  SchType schType = new SchType();
	
	  sSchtName = "";
	  schType =  (SchType) (new SchType(Convert.ToInt32(oIdSchType))).MemberwiseClone();
	  switch ((int) schType.value__)
	  {
		case 5:
		  sSchtName = CResourceManager.get_RM().GetString("AlarmMinutes");
		  break;
		case 4:
		  sSchtName = CResourceManager.get_RM().GetString("AlarmHours");
		  break;
		case 1:
		  sSchtName = CResourceManager.get_RM().GetString("AlarmDays");
		  break;
		case 2:
		  sSchtName = CResourceManager.get_RM().GetString("AlarmWeek");
		  break;
		case 3:
		  sSchtName = CResourceManager.get_RM().GetString("AlarmMonths");
		  break;
		case -1:
		  sSchtName = CResourceManager.get_RM().GetString("AlarmNone");
		  break;
	  }
	
	  return sSchtName;
	}
	
	/**
	 * Converts an amount in the given schedule unit to whole minutes through TimeSpan. Weeks count
	 * as 7 days and months as 30 days. For example, 2 weeks is 14 days, 20160 minutes; 1 month is
	 * 43200 minutes; 3 hours is 180 minutes. Type -1 gives 0, and any unlisted type throws an
	 * ApplicationException.
	 */
	public int ConvertToMinutes(int iTimeStamp, SchType schType)
	{
		int iMinutes = 0;
		SchType type = new SchType();
		TimeSpan daysSpan = new TimeSpan();
		TimeSpan hoursSpan = new TimeSpan();
		TimeSpan minutesSpan = new TimeSpan();
		TimeSpan weeksSpan = new TimeSpan();
		TimeSpan monthsSpan = new TimeSpan();
		TimeSpan noneSpan = new TimeSpan();
	
		iMinutes = 0;
		type = (SchType) (schType).MemberwiseClone();
		switch ((int) type.value__)
		{
		  case -1:
			noneSpan = (TimeSpan) (TimeSpan.FromMinutes(0.0)).MemberwiseClone();
			iMinutes = noneSpan.get_Minutes();
			break;
		  case 5:
			minutesSpan = (TimeSpan) (TimeSpan.FromMinutes(iTimeStamp)).MemberwiseClone();
			iMinutes = (int) minutesSpan.get_TotalMinutes();
			break;
		  case 4:
			hoursSpan = (TimeSpan) (TimeSpan.FromHours(iTimeStamp)).MemberwiseClone();
			iMinutes = (int) hoursSpan.get_TotalMinutes();
			break;
		  case 1:
			daysSpan = (TimeSpan) (TimeSpan.FromDays(iTimeStamp)).MemberwiseClone();
			iMinutes = (int) daysSpan.get_TotalMinutes();
			break;
		  case 2:
			weeksSpan = (TimeSpan) (TimeSpan.FromDays(iTimeStamp * 7)).MemberwiseClone();
			iMinutes = (int) weeksSpan.get_TotalMinutes();
			break;
		  case 3:
			monthsSpan = (TimeSpan) (TimeSpan.FromDays(iTimeStamp * 30)).MemberwiseClone();
			iMinutes = (int) monthsSpan.get_TotalMinutes();
			break;
		  default:
			throw new ApplicationException(string.Format(CResourceManager.get_RM().GetString("AlarmWeek"),
				new SchType(schType.value__)));
		}
	
		return iMinutes;
	}
	
	/**
	 * Reads the task's alarm flag from storage, treating a null value as false. Unlike most
	 * methods here, it rethrows failures instead of writing them to a span.
	 */
	public boolean AlarmsEnabled()
	{
		Object oSendAlarms = null;
		exception ex = null;
	
		try
		{
		  oSendAlarms = get_oBLAlarm().AlarmsEnabled_IBLAlarm(Convert.ToInt32(sTaskId));
		  if (PriroVan.UI.WFBase.CSite.IsNull(oSendAlarms))
		  {
			oSendAlarms = new BOolean(false);
		  }
	
		  return Convert.ToBoolean(oSendAlarms);
		}
		catch (Exception thrown)
		{
			Exception caught = thrown;
			ex = exception.GetException(caught);
			throw ex;
		}
	}
	
	/**
	 * Removes every row except the first, for example a header row, by saving row 0, clearing, and
	 * adding it back. The table must have at least one row, because get_Item(0) is read first.
	 */
	public void ClearTable(HtmlTable table)
	{
		HtmlTableRow r = null;
	
		r = new HtmlTableRow();
		r = table.get_Rows().get_Item(0);
		table.get_Rows().Clear();
		table.get_Rows().Add(r);
	}
	
	/**
	 * Replaces the span's content with the localized "AlarmException" label followed by the
	 * message, inside one paragraph.
	 */
	public void WriteErrorMessage(HtmlGenericControl span, String message, String source)
	{
		String[] aParts = null;

		aParts = new String[5];
		aParts[0] = "<p><b>";
		aParts[1] = CResourceManager.get_RM().GetString("AlarmException");
		aParts[2] = "</b>: ";
		aParts[3] = message;
		aParts[4] = "</p>";
		span.set_InnerHtml(string.Concat(aParts));
	}
	
	/**
	 * An empty message still writes "<p></p>". BindData relies on this to clear the message spans.
	 */
	public void WriteMessage(HtmlGenericControl span, String msg)
	{
		span.set_InnerHtml (string.Concat("<p>", msg, "</p>"));
	}
}
