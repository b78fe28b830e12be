/*
 * Builds the alarm administration page: a post-back form holding six caption labels, a message
 * span, four list boxes and a button, laid out as a fixed HTML table. The constructor loads the
 * page's shared string resource and file dependency list once. FrameworkInitialize then registers
 * that resource, builds the control tree, and turns on view state MAC checking and request
 * validation. Rendering runs through two delegates: __Render__control1 writes the page shell
 * around the form, and __RenderAlarmsAdmin places each form child by its position. That position
 * comes from the order in which __BuildControlAlarmsAdmin adds the children.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBase.CWPHtmlInputButton;

import RenneRa.App.Admin.AlarmsAdmin;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.ListBox;
import system.Web.UI.WebControls.Unit;

public class alarmsadmin_aspx extends AlarmsAdmin implements IRequiresSessionState
{
	public static final String AN_iNET = "alarmsadmin_aspx_calvevel_app_admin";
	/**
	 * Each of these six caption labels is reassigned whenever its build method runs, so it points
	 * at the label in the current tree.
	 */
	public CLabel __control2;
	public CLabel __control3;
	public CLabel __control4;
	public CLabel __control5;
	public CLabel __control6;
	public CLabel __control7;
	public HtmlForm AlarmsAdmin;
	public static boolean __initialized;
	/**
	 * This field is shared by all instances and is handed to SetStringResourcePointer in
	 * FrameworkInitialize, so it must be loaded before that call.
	 */
	public static Object __stringResource;
	/**
	 * This list holds the single markup source path and is passed to set_FileDependencies on every
	 * initialization.
	 */
	public static arrayList __fileDependencies;
	
	static
	{
		initializeStatics();
	}
	
	public alarmsadmin_aspx()
	{
		arrayList dependencies = null;
		// Page-wide resources are loaded only once, by the first instance
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.alarmsadmin_aspx")));
			// The list is filled completely before it is published to the static field, so other
			// code never sees it partly built.
			dependencies = new arrayList();
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\AlarmsAdmin.aspx"));
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// This runs on every construction, unlike the one-time block above, so each request served
		// by this page gets the raised script timeout.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	/**
	 * Returning false stops ASP.NET from binding Page_-named handler methods by name, so any event
	 * wiring has to be done explicitly.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	/**
	 * The cast throws if the running application object is not a global_asax.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}
	
	/**
	 * The first assignment is overwritten at once, so the method always returns the fixed virtual
	 * directory.
	 */
	public String get_TemplateSourceDirectory()
	{
		String directory = "";
		directory = "/BizAgiBPM9/App/Admin";
		return directory;
	}
	
	public Control __BuildControl__control2()
	{
		alarmsadmin_aspx page = this;
		CLabel ctrl = null;
		ctrl = new CLabel();
		page.__control2 = ctrl;
		// This text is the same key that __RenderAlarmsAdmin looks up through CResourceManager.
		ctrl.set_Text("AlarmManagement");
		return ctrl;
	}
	
	public Control __BuildControlSpanMessages()
	{
		alarmsadmin_aspx page = this;
		HtmlGenericControl ctrl = null;
		ctrl = new HtmlGenericControl("span");
		page.SpanMessages = ctrl;
		ctrl.set_ID("SpanMessages");
		return ctrl;
	}
	
	public Control __BuildControl__control3()
	{
		alarmsadmin_aspx page = this;
		CLabel ctrl = null;
		ctrl = new CLabel();
		page.__control3 = ctrl;
		ctrl.set_Text("AlarmTasks");
		return ctrl;
	}
	
	public Control __BuildControl__control4()
	{
		alarmsadmin_aspx page = this;
		CLabel ctrl = null;
		ctrl = new CLabel();
		page.__control4 = ctrl;
		ctrl.set_Text("AlarmApplication");
		return ctrl;
	}
	
	public Control __BuildControl__control5()
	{
		alarmsadmin_aspx page = this;
		CLabel ctrl = null;
		ctrl = new CLabel();
		page.__control5 = ctrl;
		ctrl.set_Text("AlarmWorkflow");
		return ctrl;
	}
	
	public Control __BuildControl__control6()
	{
		alarmsadmin_aspx page = this;
		CLabel ctrl = null;
		ctrl = new CLabel();
		page.__control6 = ctrl;
		ctrl.set_Text("AlarmVersion");
		return ctrl;
	}
	
	public Control __BuildControl__control7()
	{
		alarmsadmin_aspx page = this;
		CLabel ctrl = null;
		ctrl = new CLabel();
		page.__control7 = ctrl;
		ctrl.set_Text("AlarmTask");
		return ctrl;
	}
	
	public Control __BuildControlListBoxApplication()
	{
		alarmsadmin_aspx page = this;
		ListBox ctrl = null;
		ctrl = new ListBox();
		page.ListBoxApplication = ctrl;
		ctrl.set_ID("ListBoxApplication");
		// "100%" is parsed with the invariant culture so the result does not depend on the
		// server's locale. Six rows are shown, and AutoPostBack submits the form as soon as the
		// selection changes.
		ctrl.set_Width(Unit.Parse("100%", CultureInfo.get_InvariantCulture()));
		ctrl.set_Rows(6);
		ctrl.set_AutoPostBack(true);
		return ctrl;
	}
	
	public Control __BuildControlListBoxWFClass()
	{
		alarmsadmin_aspx page = this;
		ListBox ctrl = null;
		ctrl = new ListBox();
		page.ListBoxWFClass = ctrl;
		ctrl.set_ID("ListBoxWFClass");
		ctrl.set_Width(Unit.Parse("100%", CultureInfo.get_InvariantCulture()));
		ctrl.set_Rows(6);
		ctrl.set_AutoPostBack(true);
		return ctrl;
	}
	
	public Control __BuildControlListBoxWFVersion()
	{
		alarmsadmin_aspx page = this;
		ListBox ctrl = null;
		ctrl = new ListBox();
		page.ListBoxWFVersion = ctrl;
		ctrl.set_ID("ListBoxWFVersion");
		ctrl.set_Width(Unit.Parse("100%", CultureInfo.get_InvariantCulture()));
		ctrl.set_Rows(6);
		ctrl.set_AutoPostBack(true);
		return ctrl;
	}
	
	public Control __BuildControlListBoxWorkFlow()
	{
		alarmsadmin_aspx page = this;
		ListBox ctrl = null;
		ctrl = new ListBox();
		page.ListBoxWorkFlow = ctrl;
		ctrl.set_ID("ListBoxWorkFlow");
		ctrl.set_Width(Unit.Parse("100%", CultureInfo.get_InvariantCulture()));
		ctrl.set_Rows(6);
		ctrl.set_AutoPostBack(true);
		return ctrl;
	}
	
	public Control __BuildControlHtmlInputButtonDisplayAlarmsForTask()
	{
		alarmsadmin_aspx page = this;
		CWPHtmlInputButton ctrl = null;
		ctrl = new CWPHtmlInputButton();
		page.HtmlInputButtonDisplayAlarmsForTask = ctrl;
		// type "button" makes the browser render a plain button, so a click does not submit the
		// form by itself. Name and ID are set to the same string.
		ctrl.SetAttribute_IAttributeAccessor("type", "button");
		ctrl.set_Value("BtnSeeAlarms");
		ctrl.set_Name("HtmlInputButtonDisplayAlarmsForTask");
		ctrl.SetAttribute_IAttributeAccessor("class", "sbttn");
		ctrl.set_ID("HtmlInputButtonDisplayAlarmsForTask");
		return ctrl;
	}
	
	public Control __BuildControlAlarmsAdmin()
	{
		alarmsadmin_aspx page = this;
		HtmlForm form = null;
		IParserAccessor parser = null;
		form = new HtmlForm();
		page.AlarmsAdmin = form;
		form.set_ID("AlarmsAdmin");
		form.set_Method("post");
		// The order of these add calls fixes the child indexes that __RenderAlarmsAdmin reads.
		// __control2 is 0, SpanMessages is 1, __control3 to __control7 are 2 to 6, the four list
		// boxes are 7 to 10, and the button is 11. Moving or removing one shifts every later
		// index.
		page.__BuildControl__control2();
		parser = form;
		parser.AddParsedSubObject_IParserAccessor(page.__control2);
		page.__BuildControlSpanMessages();
		parser.AddParsedSubObject_IParserAccessor(page.SpanMessages);
		page.__BuildControl__control3();
		parser.AddParsedSubObject_IParserAccessor(page.__control3);
		page.__BuildControl__control4();
		parser.AddParsedSubObject_IParserAccessor(page.__control4);
		page.__BuildControl__control5();
		parser.AddParsedSubObject_IParserAccessor(page.__control5);
		page.__BuildControl__control6();
		parser.AddParsedSubObject_IParserAccessor(page.__control6);
		page.__BuildControl__control7();
		parser.AddParsedSubObject_IParserAccessor(page.__control7);
		page.__BuildControlListBoxApplication();
		parser.AddParsedSubObject_IParserAccessor(page.ListBoxApplication);
		page.__BuildControlListBoxWFClass();
		parser.AddParsedSubObject_IParserAccessor(page.ListBoxWFClass);
		page.__BuildControlListBoxWFVersion();
		parser.AddParsedSubObject_IParserAccessor(page.ListBoxWFVersion);
		page.__BuildControlListBoxWorkFlow();
		parser.AddParsedSubObject_IParserAccessor(page.ListBoxWorkFlow);
		page.__BuildControlHtmlInputButtonDisplayAlarmsForTask();
		parser.AddParsedSubObject_IParserAccessor(page.HtmlInputButtonDisplayAlarmsForTask);
		// The render method is resolved by name, so its name must not change
		form.SetRenderMethodDelegate(new RenderMethod(page, MethodInfo.GetMethodInfo(alarmsadmin_aspx.class, "__RenderAlarmsAdmin", new Class[]
		{ HtmlTextWriter.class, Control.class })));
		return form;
	}
	
	public void __RenderAlarmsAdmin(HtmlTextWriter __output, Control parameterContainer)
	{
		HtmlTextWriter out = null;
		Control container = null;
		out = __output;
		container = parameterContainer;
		// Index 0 is the AlarmManagement caption, which goes in the header cell.
		out.Write("\r\n\t\t\t\t<table cellSpacing=\"0\" cellPadding=\"2\" width=\"550\" align=\"center\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\"><!--Label1-->");
		container.get_Controls().get_Item(0).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\tBASetLocationFromMain(\"");
		// The localized AlarmManagement text is written between the quotes of the script call's
		// string argument.
		out.Write(CResourceManager.get_RM().GetString("AlarmManagement"));
		out.Write("\");\r\n\t\t\t\t\t</script>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>");
		container.get_Controls().get_Item(1).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\"><!--Label2-->");
		container.get_Controls().get_Item(2).RenderControl(out);
		// The four column widths, 20%, 35%, 10% and 35%, add up to the full inner table width.
		// Captions 3 to 6 sit directly above list boxes 7 to 10 in the next row.
		out.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>\r\n\t\t\t\t\t\t<table cellSpacing=\"2\" cellPadding=\"2\" width=\"100%\" align=\"center\">\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td class=\"ListHeaderLinks\" style=\"background-image:none;\" width=\"20%\"><!--Label5-->");
		container.get_Controls().get_Item(3).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t\t\t\t<td class=\"ListHeaderLinks\" style=\"background-image:none;\" width=\"35%\"><!--Label6-->");
		container.get_Controls().get_Item(4).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t\t\t\t<td class=\"ListHeaderLinks\" style=\"background-image:none;\" width=\"10%\"><!--Label6-->");
		container.get_Controls().get_Item(5).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t\t\t\t<td class=\"ListHeaderLinks\" style=\"background-image:none;\" width=\"35%\"><!--Label7-->");
		container.get_Controls().get_Item(6).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td align=\"middle\">");
		container.get_Controls().get_Item(7).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t\t\t\t<td align=\"middle\">");
		container.get_Controls().get_Item(8).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t\t\t\t<td align=\"middle\">");
		container.get_Controls().get_Item(9).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t\t\t\t<td align=\"middle\">");
		container.get_Controls().get_Item(10).RenderControl(out);
		out.Write("</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td  align=\"right\">\r\n\t\t\t\t\t\t");
		// The button at index 11 is right-aligned below the list box table.
		container.get_Controls().get_Item(11).RenderControl(out);
		out.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t");
	}
	
	public void __BuildControlTree(Control __ctrl)
	{
		alarmsadmin_aspx page = this;
		IParserAccessor parser = null;
		page.__BuildControlAlarmsAdmin();
		parser = __ctrl;
		// The form is the page's only parsed child, so __Render__control1 finds it at index 0.
		parser.AddParsedSubObject_IParserAccessor(page.AlarmsAdmin);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(page, MethodInfo.GetMethodInfo(alarmsadmin_aspx.class, "__Render__control1", new Class[]
		{ HtmlTextWriter.class, Control.class })));
	}
	
	public void __Render__control1(HtmlTextWriter __output, Control parameterContainer)
	{
		HtmlTextWriter out = null;
		Control container = null;
		out = __output;
		container = parameterContainer;
		// This writes 746 characters of the shared resource from offset 0, the leading page
		// markup. The range must fit within the size registered in FrameworkInitialize.
		super.WriteUTF8ResourceString(out, 0, 746, true);
		// Header output lands between the leading markup and the form.
		super.Header();
		container.get_Controls().get_Item(0).RenderControl(out);
		out.Write("\r\n\t</body>\r\n</html>\r\n");
	}
	
	public void FrameworkInitialize()
	{
		// The size 746 registered here bounds the offset-0, length-746 write in
		// __Render__control1. Changing one without the other breaks that write.
		super.SetStringResourcePointer(__stringResource, 746);
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// A MAC check on posted view state makes the page reject view state that was altered on
		// the client.
		super.set_EnableViewStateMac(true);
		// Request validation is switched on here, before any event handling reads posted values.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	public int GetTypeHashCode()
	{
		// A fixed constant identifies this page type to ASP.NET, which uses it when checking
		// posted view state. A different value would make view state from earlier responses fail
		// to validate.
		return 1001637661;
	}
	
	static void initializeStatics()
	{
		// Called from the static initializer, so the first constructed instance performs the
		// one-time resource load.
		__initialized = false;
	}
}
