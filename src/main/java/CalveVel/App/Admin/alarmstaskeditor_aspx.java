package CalveVel.App.Admin;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlControls.HtmlInputButton;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlControls.HtmlTable;
import system.Web.UI.HtmlControls.HtmlTableRow;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.RadioButtonList;
import system.Web.UI.WebControls.TextBox;

/**
 * Page class for the alarms of a task: the task path, the task's alarms, the alarm editor, the recipients and the hidden action and alarm id.
 */
public class alarmstaskeditor_aspx extends RenneRa.App.Admin.AlarmsTaskEditor implements IRequiresSessionState
{
	public static final String AN_iNET = "alarmstaskeditor_aspx_calvevel_app_admin";
	public HtmlForm Form1;
	/**
	 * Reset to false by static_inet when the class loads; the first constructor sets it to true.
	 */
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public alarmstaskeditor_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\AlarmsTaskEditor.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs for every instance, not only the first one.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * false turns off the wiring of page events by method name.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		// Throws ClassCastException if the application instance is not a global_asax.
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** The first segment of the request path (the application) and this page's folder. */
	public String get_TemplateSourceDirectory()
	{
		// The path must start with "/". For "/portal/App/Admin/AlarmsTaskEditor.aspx" the tokens
		// are "", "portal", ..., so the result is "/portal/App/Admin". A path with no first
		// segment throws.
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		return String.format("/%s/App/Admin", tokens[1]);
	}

	public Control __BuildControlSpanTaskDisplayName()
	{
		HtmlGenericControl __ctrl = null;

		__ctrl = new HtmlGenericControl("span");
		this.SpanTaskDisplayName = __ctrl;
		__ctrl.set_ID("SpanTaskDisplayName");
		return __ctrl;
	}

	public Control __BuildControlSpanListMessages()
	{
		HtmlGenericControl __ctrl = null;

		__ctrl = new HtmlGenericControl("span");
		this.SpanListMessages = __ctrl;
		__ctrl.set_ID("SpanListMessages");
		return __ctrl;
	}

	public Control __BuildControlTableAlarmsForTask()
	{
		HtmlTable __ctrl = null;

		__ctrl = new HtmlTable();
		this.TableAlarmsForTask = __ctrl;
		__ctrl.set_ID("TableAlarmsForTask");
		// The first row is the table's header row, which the base class keeps when it clears the table.
		__ctrl.get_Rows().Add(new HtmlTableRow());
		return __ctrl;
	}

	public Control __BuildControlBtnEnableDisableAlarms()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.BtnEnableDisableAlarms = __ctrl;
		__ctrl.set_ID("BtnEnableDisableAlarms");
		return __ctrl;
	}

	public Control __BuildControlHtmlInputButtonNewAlarm()
	{
		HtmlInputButton __ctrl = null;

		// Type "button" renders an input that does not submit the form.
		__ctrl = new HtmlInputButton("button");
		this.HtmlInputButtonNewAlarm = __ctrl;
		__ctrl.set_ID("HtmlInputButtonNewAlarm");
		return __ctrl;
	}

	public Control __BuildControlSpanEditorMessages()
	{
		HtmlGenericControl __ctrl = null;

		__ctrl = new HtmlGenericControl("span");
		this.SpanEditorMessages = __ctrl;
		__ctrl.set_ID("SpanEditorMessages");
		return __ctrl;
	}

	public Control __BuildControlRadioButtonListAlarmType()
	{
		RadioButtonList __ctrl = null;

		__ctrl = new RadioButtonList();
		this.RadioButtonListAlarmType = __ctrl;
		__ctrl.set_ID("RadioButtonListAlarmType");
		return __ctrl;
	}

	public Control __BuildControlTextBoxAlarmTime()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.TextBoxAlarmTime = __ctrl;
		__ctrl.set_ID("TextBoxAlarmTime");
		return __ctrl;
	}

	public Control __BuildControlRadioButtonListLapseMode()
	{
		RadioButtonList __ctrl = null;

		__ctrl = new RadioButtonList();
		this.RadioButtonListLapseMode = __ctrl;
		__ctrl.set_ID("RadioButtonListLapseMode");
		// A change of mode posts back, so the time fields follow it.
		__ctrl.set_AutoPostBack(true);
		return __ctrl;
	}

	public Control __BuildControlTextBoxRecurTime()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.TextBoxRecurTime = __ctrl;
		__ctrl.set_ID("TextBoxRecurTime");
		return __ctrl;
	}

	public Control __BuildControlDropDownListRecurTime()
	{
		DropDownList __ctrl = null;

		__ctrl = new DropDownList();
		this.DropDownListRecurTime = __ctrl;
		__ctrl.set_ID("DropDownListRecurTime");
		return __ctrl;
	}

	public Control __BuildControlRadioButtonListRecurMode()
	{
		RadioButtonList __ctrl = null;

		__ctrl = new RadioButtonList();
		this.RadioButtonListRecurMode = __ctrl;
		__ctrl.set_ID("RadioButtonListRecurMode");
		// A change of mode posts back, so the time fields follow it.
		__ctrl.set_AutoPostBack(true);
		return __ctrl;
	}

	public Control __BuildControlCheckBoxToCurrentAssignee()
	{
		CheckBox __ctrl = null;

		__ctrl = new CheckBox();
		this.CheckBoxToCurrentAssignee = __ctrl;
		__ctrl.set_ID("CheckBoxToCurrentAssignee");
		return __ctrl;
	}

	public Control __BuildControlBtnEditAlarms()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.BtnEditAlarms = __ctrl;
		__ctrl.set_ID("BtnEditAlarms");
		return __ctrl;
	}

	public Control __BuildControlSpanRecipientMessages()
	{
		HtmlGenericControl __ctrl = null;

		__ctrl = new HtmlGenericControl("span");
		this.SpanRecipientMessages = __ctrl;
		__ctrl.set_ID("SpanRecipientMessages");
		return __ctrl;
	}

	public Control __BuildControlDropDownListRecipients()
	{
		DropDownList __ctrl = null;

		__ctrl = new DropDownList();
		this.DropDownListRecipients = __ctrl;
		__ctrl.set_ID("DropDownListRecipients");
		return __ctrl;
	}

	public Control __BuildControlBtnAddRecipient()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.BtnAddRecipient = __ctrl;
		__ctrl.set_ID("BtnAddRecipient");
		return __ctrl;
	}

	public Control __BuildControlTableRecipients()
	{
		HtmlTable __ctrl = null;

		__ctrl = new HtmlTable();
		this.TableRecipients = __ctrl;
		__ctrl.set_ID("TableRecipients");
		// The first row is the table's header row, which the base class keeps when it clears the table.
		__ctrl.get_Rows().Add(new HtmlTableRow());
		return __ctrl;
	}

	public Control __BuildControlBtnDeleteRecipients()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.BtnDeleteRecipients = __ctrl;
		__ctrl.set_ID("BtnDeleteRecipients");
		return __ctrl;
	}

	public Control __BuildControlHtmlInputHiddenAction()
	{
		HtmlInputHidden __ctrl = null;

		__ctrl = new HtmlInputHidden();
		this.HtmlInputHiddenAction = __ctrl;
		__ctrl.set_ID("HtmlInputHiddenAction");
		return __ctrl;
	}

	public Control __BuildControlHtmlInputHiddenIdAlarm()
	{
		HtmlInputHidden __ctrl = null;

		__ctrl = new HtmlInputHidden();
		this.HtmlInputHiddenIdAlarm = __ctrl;
		__ctrl.set_ID("HtmlInputHiddenIdAlarm");
		return __ctrl;
	}

	public Control __BuildControlHtmlInputButtonBackToBrowser()
	{
		HtmlInputButton __ctrl = null;

		__ctrl = new HtmlInputButton("button");
		this.HtmlInputButtonBackToBrowser = __ctrl;
		__ctrl.set_ID("HtmlInputButtonBackToBrowser");
		return __ctrl;
	}

	public Control __BuildControlForm1()
	{
		HtmlForm __ctrl = null;
		IParserAccessor __parser = null;

		__ctrl = new HtmlForm();
		this.Form1 = __ctrl;
		__ctrl.set_ID("Form1");
		__ctrl.set_Method("post");
		__parser = __ctrl;
		// Each builder sets its field, which is then added; the order is the render order.
		this.__BuildControlSpanTaskDisplayName();
		__parser.AddParsedSubObject_IParserAccessor(this.SpanTaskDisplayName);
		this.__BuildControlSpanListMessages();
		__parser.AddParsedSubObject_IParserAccessor(this.SpanListMessages);
		this.__BuildControlTableAlarmsForTask();
		__parser.AddParsedSubObject_IParserAccessor(this.TableAlarmsForTask);
		this.__BuildControlBtnEnableDisableAlarms();
		__parser.AddParsedSubObject_IParserAccessor(this.BtnEnableDisableAlarms);
		this.__BuildControlHtmlInputButtonNewAlarm();
		__parser.AddParsedSubObject_IParserAccessor(this.HtmlInputButtonNewAlarm);
		this.__BuildControlSpanEditorMessages();
		__parser.AddParsedSubObject_IParserAccessor(this.SpanEditorMessages);
		this.__BuildControlRadioButtonListAlarmType();
		__parser.AddParsedSubObject_IParserAccessor(this.RadioButtonListAlarmType);
		this.__BuildControlTextBoxAlarmTime();
		__parser.AddParsedSubObject_IParserAccessor(this.TextBoxAlarmTime);
		this.__BuildControlRadioButtonListLapseMode();
		__parser.AddParsedSubObject_IParserAccessor(this.RadioButtonListLapseMode);
		this.__BuildControlTextBoxRecurTime();
		__parser.AddParsedSubObject_IParserAccessor(this.TextBoxRecurTime);
		this.__BuildControlDropDownListRecurTime();
		__parser.AddParsedSubObject_IParserAccessor(this.DropDownListRecurTime);
		this.__BuildControlRadioButtonListRecurMode();
		__parser.AddParsedSubObject_IParserAccessor(this.RadioButtonListRecurMode);
		this.__BuildControlCheckBoxToCurrentAssignee();
		__parser.AddParsedSubObject_IParserAccessor(this.CheckBoxToCurrentAssignee);
		this.__BuildControlBtnEditAlarms();
		__parser.AddParsedSubObject_IParserAccessor(this.BtnEditAlarms);
		this.__BuildControlSpanRecipientMessages();
		__parser.AddParsedSubObject_IParserAccessor(this.SpanRecipientMessages);
		this.__BuildControlDropDownListRecipients();
		__parser.AddParsedSubObject_IParserAccessor(this.DropDownListRecipients);
		this.__BuildControlBtnAddRecipient();
		__parser.AddParsedSubObject_IParserAccessor(this.BtnAddRecipient);
		this.__BuildControlTableRecipients();
		__parser.AddParsedSubObject_IParserAccessor(this.TableRecipients);
		this.__BuildControlBtnDeleteRecipients();
		__parser.AddParsedSubObject_IParserAccessor(this.BtnDeleteRecipients);
		this.__BuildControlHtmlInputHiddenAction();
		__parser.AddParsedSubObject_IParserAccessor(this.HtmlInputHiddenAction);
		this.__BuildControlHtmlInputHiddenIdAlarm();
		__parser.AddParsedSubObject_IParserAccessor(this.HtmlInputHiddenIdAlarm);
		this.__BuildControlHtmlInputButtonBackToBrowser();
		__parser.AddParsedSubObject_IParserAccessor(this.HtmlInputButtonBackToBrowser);
		// This render delegate replaces the default rendering of the children. __RenderForm1 finds
		// them by index in the order they were added above.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(alarmstaskeditor_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	/**
	 * Renders children 0 to 21, the 22 controls added in __BuildControlForm1, in that order.
	 * Adding, removing or reordering a control there shifts these indexes and must be matched
	 * here.
	 */
	public void __RenderForm1(HtmlTextWriter __w, Control parameterContainer)
	{
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(1).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(2).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(3).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(4).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(5).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(6).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(7).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(8).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(9).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(10).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(11).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(12).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(13).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(14).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(15).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(16).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(17).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(18).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(19).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(20).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(21).RenderControl(__w);
	}

	/**
	 * The form is the page's only parsed child; its render method is looked up by name, so
	 * renaming __Render__control1 breaks the reflective lookup.
	 */
	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(alarmstaskeditor_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		// The base class's head and header output come before the form.
		super.WriteHead();
		super.Header();
		// Index 0 is the only child of the page, the form.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
	}

	/**
	 * The control tree must exist before the rest of initialization runs. View state carries a
	 * MAC, so altered view state is rejected on postback, and request input is validated on every
	 * request.
	 */
	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	/**
	 * A fixed value per page class; each page class returns its own.
	 */
	public int GetTypeHashCode()
	{
		return 251019813;
	}

	static void static_inet()
	{
		// Only resets the flag, once at class load, so the first instance builds the dependency
		// list.
		__initialized = false;
	}
}
