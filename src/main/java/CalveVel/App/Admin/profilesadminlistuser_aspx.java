/*
 * Builds and renders a web form page with a paged grid of rows showing a full name and a hidden
 * Id, each row with a Delete button, plus labels, two spans, two buttons and a hidden auto-posting
 * text box. When FrameworkInitialize runs, __BuildControlTree creates the form, and
 * __BuildControlfrm calls one builder per child and adds each child in a fixed order; each builder
 * stores its control in a field. Rendering goes through __Render__control1 for the page and
 * __Renderfrm for the form, which interleave static markup with children fetched by position, so
 * the add order and the render indices must stay in step. Static resource data and file
 * dependencies are loaded once by the first constructed instance and shared by every later one.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.ProfilesAdminListUser;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Drawing.color;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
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
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DataGridPagerStyle;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.PagerMode;
import system.Web.UI.WebControls.TableItemStyle;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.Unit;

public class profilesadminlistuser_aspx extends ProfilesAdminListUser implements IRequiresSessionState
{
	
	public static final String AN_iNET = "profilesadminlistuser_aspx_calvevel_app_admin";
	
	public CLabel CTitle;
	
	public CLabel lblHelp;
	
	/**
	 * Columns __control7 to __control9 are set by their builders; the style builders instead
	 * configure the grid's own style objects, which are passed in as arguments.
	 */
	public TableItemStyle __control2;
	public TableItemStyle __control3; 
	public TableItemStyle __control4;
	public TableItemStyle __control5;
	
	public ButtonColumn __control7;
	public BoundColumn __control8;
	public BoundColumn __control9;
	public DataGridColumnCollection __control6;
	public DataGridPagerStyle __control10;
	/**
	 * Set to false by the static initializer and to true once the first constructor has loaded
	 * __stringResource and __fileDependencies; shared across all instances.
	 */
	public static boolean __initialized = false;
	
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	
	public HtmlForm frm;
	
	/**
	 * Returning false means page event handlers are not bound automatically by method name.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	/**
	 * Plain Java cast, so this throws ClassCastException if the running application object is not
	 * a global_asax.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax) get_Context().get_ApplicationInstance();
	}
	
	
	public String get_TemplateSourceDirectory()
	{
		// The empty initial value is always replaced by the fixed directory on the next line.
		String result = "";
		result = "/BizAgiBPM9/App/Admin";
		return result;
	}
	
	static
	{
		initializeStatics();
	}
	
	public profilesadminlistuser_aspx()
	{
		arrayList dependencies = null;
		// Only the first instance loads the string resource and the dependency list; later
		// instances reuse the static values.
		if(!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.profilesadminlistuser_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\ProfilesAdminListUser.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Unlike the block above, this runs on every construction, setting the server script
		// timeout to a fixed value.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	/**
	 * Each __BuildControl method creates one control, stores it in its field before configuring
	 * it, and returns it; __BuildControlfrm ignores the return value and reads the field instead.
	 */
	public Control __BuildControlCTitle()
	{
		CLabel control = null;
		control = new CLabel();
		CTitle = control;
		control.set_Text("CProfile_ProfilesAdmin");
		control.set_ID("CTitle");
		return control;
	}
	
	public Control __BuildControllblHelp()
	{
		CLabel control = null;
		control = new CLabel();
		lblHelp = control;
		control.set_Text("CManageProfile_Help");
		control.set_ID("lblHelp");
		return control;
	}
	
	public Control __BuildControlClabelTitle()
	{
		CLabel control = null;
		control = new CLabel();
		// ClabelTitle is not declared in this class, so this assigns an inherited field; the same
		// holds for the span, grid, button and text box fields set below.
		ClabelTitle = control;
		control.set_Text("CProfile_ProfilesListUser");
		control.set_ID("ClabelTitle");
		return control;
	}
	
	public Control __BuildControlSpanProfileSelected()
	{
		HtmlGenericControl control = null;
		control = new HtmlGenericControl("span");
		SpanProfileSelected = control;
		control.set_ID("SpanProfileSelected");
		return control;
	}
	
	/**
	 * Changes the grid's selected-item style in place: bold text, with foreground and background
	 * colours given as red, green and blue components.
	 */
	public void __BuildControl__control2(TableItemStyle style)
	{
		style.get_Font().set_Bold(true);
		style.set_ForeColor(color.FromArgb(102, 51, 153));
		style.set_BackColor(color.FromArgb(255, 204, 102));
	}
	
	public void __BuildControl__control3(TableItemStyle style)
	{
		style.set_CssClass("gridline2");
	}
	
	public void __BuildControl__control4(TableItemStyle style)
	{
		style.set_CssClass("gridline1");
	}
	
	public void __BuildControl__control5(TableItemStyle style)
	{
		style.set_CssClass("headerlinksNI");
	}
	
	/**
	 * The command name Delete makes the grid raise its DeleteCommand event when a row's button is
	 * clicked.
	 */
	public void __BuildControl__control7()
	{
		ButtonColumn control = null;
		control = new ButtonColumn();
		__control7 = control;
		control.set_Text("Delete");
		control.set_CommandName("Delete");
	}
	
	public void __BuildControl__control8()
	{
		BoundColumn control = null;
		control = new BoundColumn();
		__control8 = control;
		// Hidden from view, yet still bound to Id, so each row keeps a cell holding its Id that
		// server code can read.
		control.set_Visible(false);
		control.set_DataField("Id");
		control.set_HeaderText("Id");
	}
	
	public void __BuildControl__control9()
	{
		BoundColumn control = null;
		control = new BoundColumn();
		__control9 = control;
		control.set_DataField("FullName");
		control.set_HeaderText("User Name");
	}
	
	/**
	 * Column order here is the display order: Delete button, hidden Id, then FullName.
	 */
	public void __BuildControl__control6(DataGridColumnCollection columns)
	{
		__BuildControl__control7();
		columns.Add(__control7);
		__BuildControl__control8();
		columns.Add(__control8);
		__BuildControl__control9();
		columns.Add(__control9);
	}
	
	/**
	 * Numeric page links, centred, with up to 20 numbers shown at once; with PageSize 20, a source
	 * of 450 rows gives 23 pages, listed as 1 to 20 plus a link onward.
	 */
	public void __BuildControl__control10(DataGridPagerStyle style)
	{
		style.set_HorizontalAlign(HorizontalAlign.Center);
		style.set_PageButtonCount(20);
		style.set_CssClass("headerlinksNI");
		style.set_Mode(PagerMode.NumericPages);
	}
	
	public Control __BuildControlDataGridProfiles()
	{
		DataGrid control = null;
		control = new DataGrid();
		DataGridProfiles = control;
		control.set_ID("DataGridProfiles");
		// Paging and sorting are switched on, and AutoGenerateColumns is false, so only the three
		// columns added by __BuildControl__control6 appear.
		control.set_AllowPaging(true);
		control.set_BorderColor(color.get_White());
		control.set_BorderWidth(Unit.Parse("2px", CultureInfo.get_InvariantCulture()));
		control.set_BackColor(color.get_White());
		control.set_CellPadding(4);
		control.set_BorderStyle(BorderStyle.None);
		control.set_PageSize(20);
		control.set_AllowSorting(true);
		control.set_AutoGenerateColumns(false);
		// Each style builder receives the grid's existing style object and changes it in place.
		__BuildControl__control2(control.get_SelectedItemStyle());
		__BuildControl__control3(control.get_AlternatingItemStyle());
		__BuildControl__control4(control.get_ItemStyle());
		__BuildControl__control5(control.get_HeaderStyle());
		__BuildControl__control6(control.get_Columns());
		__BuildControl__control10(control.get_PagerStyle());
		return control;
	}
	
	public Control __BuildControlSpanMessage()
	{
		HtmlGenericControl control = null;
		control = new HtmlGenericControl("span");
		SpanMessage = control;
		control.set_ID("SpanMessage");
		return control;
	}
	
	public Control __BuildControlbtnReturn()
	{
		CButton control = null;
		control = new CButton();
		btnReturn = control;
		control.set_ID("btnReturn");
		control.set_Text("BtnReturn");
		control.SetAttribute_IAttributeAccessor("class", "sbttn");
		return control;
	}
	
	public Control __BuildControlbtnNewUser()
	{
		CButton control = null;
		control = new CButton();
		btnNewUser = control;
		control.set_ID("btnNewUser");
		control.set_Text("BtnNewUser");
		control.SetAttribute_IAttributeAccessor("class", "sbttn");
		return control;
	}
	
	public Control __BuildControlhdnBossUserId()
	{
		TextBox control = null;
		control = new TextBox();
		hdnBossUserId = control;
		control.set_ID("hdnBossUserId");
		// AutoPostBack makes a change to this box submit the form; __Renderfrm places it inside a
		// div with display:none, so it is not visible on the page.
		control.set_AutoPostBack(true);
		return control;
	}
	
	public Control __BuildControlfrm()
	{
		HtmlForm control = null;
		IParserAccessor parser = null;
		control = new HtmlForm();
		frm = control;
		control.set_ID("frm");
		control.set_Method("post");
		// The children are added in this order, which fixes their positions 0 to 8 in the form's
		// Controls; __Renderfrm fetches them by those positions, so reordering or inserting a
		// child here shifts what is drawn where.
		__BuildControlCTitle();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(CTitle);
		__BuildControllblHelp();
		parser.AddParsedSubObject_IParserAccessor(lblHelp);
		__BuildControlClabelTitle();
		parser.AddParsedSubObject_IParserAccessor(ClabelTitle);
		__BuildControlSpanProfileSelected();
		parser.AddParsedSubObject_IParserAccessor(SpanProfileSelected);
		__BuildControlDataGridProfiles();
		parser.AddParsedSubObject_IParserAccessor(DataGridProfiles);
		__BuildControlSpanMessage();
		parser.AddParsedSubObject_IParserAccessor(SpanMessage);
		__BuildControlbtnReturn();
		parser.AddParsedSubObject_IParserAccessor(btnReturn);
		__BuildControlbtnNewUser();
		parser.AddParsedSubObject_IParserAccessor(btnNewUser);
		__BuildControlhdnBossUserId();
		parser.AddParsedSubObject_IParserAccessor(hdnBossUserId);
		// Replaces the form's default child rendering with __Renderfrm, found by name and
		// parameter types, so renaming that method breaks the lookup.
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(profilesadminlistuser_aspx.class, "__Renderfrm", new Class[] {HtmlTextWriter.class, Control.class})));
		return control;
	}
	
	/**
	 * Writes static table markup between the children: 0 the title, 1 the help text, 2 and 3 side
	 * by side in bold, 4 the grid with 5 beneath it, 6 and 7 in one row, and 8 in a hidden div
	 * beside a plain txtBossUserName input.
	 */
	public void __Renderfrm(HtmlTextWriter output, Control container)
	{
		output.Write("\r\n\t\t\t<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=\"center\">\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colspan=\"3\">\r\n\t\t\t\t\t\t<b>\r\n\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t</b>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\t\t\tBASetLocationFromMain(\"");
		// The script call receives the string looked up under ProfilesAdmin at render time; the
		// same call is written again further down.
		output.Write(CResourceManager.get_RM().GetString("ProfilesAdmin"));
		output.Write("\");\r\n\t\t\t\t\t</script>\r\n\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t<td colspan=\"3\">\r\n\t\t\t\t\t\t<img src=\"../../img/WorkPortal/wpprofileshelp.gif\" width=\"48\" height=\"48\" alt=\"\" border=\"0\" align=\"top\" style=\"float:right\">\r\n\t\t\t\t\t");
		container.get_Controls().get_Item(1).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td valign=\"Top\" class=\"Header\" colspan=\"3\">&nbsp;</td>\r\n\t\t\t\t\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<TD align=\"center\">\r\n\t\t\t\t\t\t<b>\r\n\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(2).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(3).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t</b>\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\t\t\tBASetLocationFromMain(\"");
		output.Write(CResourceManager.get_RM().GetString("ProfilesAdmin"));
		output.Write("\");\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t</script>\r\n\t\t\t\t</tr>\r\n\t\t\t\t\r\n\t\t\t\t\r\n\t\t\t</table>\r\n\t\t\t<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=\"center\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"center\">\r\n\t\t\t\t\t\t");
		container.get_Controls().get_Item(4).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t<br>\r\n\t\t\t\t\t\t");
		container.get_Controls().get_Item(5).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</table>\r\n\t\t\t<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=\"center\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td align=\"center\">\r\n\t\t\t\t\t\t<table>\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td >\r\n\t\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(6).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td>\r\n\t\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(7).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t\t<div style=\"DISPLAY:none\">\r\n\t\t\t\t");
		container.get_Controls().get_Item(8).RenderControl(output);
		output.Write("\r\n\t\t\t\t<input type=\"text\" name=\"txtBossUserName\">\r\n\t\t\t</div>\r\n\t\t");
	}
	
	public void __BuildControlTree(Control control)
	{
		IParserAccessor parser = null;
		__BuildControlfrm();
		parser = control;
		// The form becomes the page's only parsed child, so __Render__control1 finds it at index
		// 0.
		parser.AddParsedSubObject_IParserAccessor(frm);
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(profilesadminlistuser_aspx.class, "__Render__control1", new Class[] {HtmlTextWriter.class, Control.class})));
	}
	
	public void __Render__control1(HtmlTextWriter output, Control container)
	{
		// Writes two slices of the shared string resource around the head: 360 bytes from offset
		// 0, then 777 bytes from offset 360, covering 360 + 777 = 1137 bytes, the size given to
		// SetStringResourcePointer. The closing body and HTML tags are written literally after the
		// form.
		super.WriteUTF8ResourceString(output, 0, 360, true);
		super.WriteHead();
		super.WriteUTF8ResourceString(output, 360, 777, true);
		container.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t");
		output.Write("</body>\r\n");
		output.Write("</HTML>\r\n");
	}
	
	public void FrameworkInitialize()
	{
		// The resource pointer has to be in place before rendering, since __Render__control1 reads
		// its slices from it.
		super.SetStringResourcePointer(__stringResource, 1137);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		// Marks the request so its form, query string and cookie values are checked by request
		// validation when they are read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	public int GetTypeHashCode()
	{
		// Returns a fixed value, so every instance reports the same type hash.
		return 359446574;
	}
	
	static void initializeStatics()
	{
		// Called only from the static initializer, before any constructor runs, so the first
		// instance finds __initialized false and loads the shared data.
		__initialized = false;
	}
	
}
