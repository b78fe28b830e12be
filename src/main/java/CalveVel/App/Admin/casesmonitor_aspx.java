/*
 * Builds and renders an admin search page on top of CasesMonitor. It creates label, drop-down,
 * tree drop-down, button, grid, hidden-field and checkbox controls for area, skill, role, position
 * and location filters, and places all of them in one post form. The constructor fills shared
 * static resource data once. FrameworkInitialize then points each instance at that resource and
 * builds the control tree. The two render methods later write fixed HTML table markup around the
 * form's children, picking each child by its position. The control fields, Header, DrawGrid and
 * the other members reached through super are inherited from CasesMonitor.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.Controls.CTreeDropDown;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.CasesMonitor;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Drawing.color;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlInputCheckBox;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.Unit;

/**
 * Page class over CasesMonitor that supplies layout, control construction and rendering.
 * Implementing IRequiresSessionState makes ASP.NET give each request read/write session state.
 */
public class casesmonitor_aspx extends CasesMonitor  implements IRequiresSessionState {
	public static final String AN_iNET = "casesmonitor_aspx_calvevel_app_admin";
	/**
	 * Column objects for the five grids are kept as fields so each column builder can fill one
	 * before its grid's collection receives it. Every grid gets a trio of delete, hidden id and
	 * display-name columns; for example, __control3, __control4 and __control5 belong to dgArea.
	 */
	public ButtonColumn __control3;
	public BoundColumn __control4;
	public BoundColumn __control5;
	public DataGridColumnCollection __control2;
	public ButtonColumn __control7;
	public BoundColumn __control8;
	public BoundColumn __control9;
	public DataGridColumnCollection __control6;
	public ButtonColumn __control11;
	public BoundColumn __control12;
	public BoundColumn __control13;
	public DataGridColumnCollection __control10;
	public ButtonColumn __control15;
	public BoundColumn __control16;
	public BoundColumn __control17;
	public DataGridColumnCollection __control14;
	public ButtonColumn __control19;
	public BoundColumn __control20;
	public BoundColumn __control21;
	public DataGridColumnCollection __control18;
	/**
	 * The single server form. Every visible control of the page is its child, and the order in
	 * which __BuildControlForm1 adds them fixes the index each one has at render time.
	 */
	public HtmlForm Form1;
	
	/**
	 * These statics are shared by all instances. The first constructor sets them, and
	 * FrameworkInitialize reads them in every instance.
	 */
	public static boolean __initialized;
	/**
	 * Resource string object read both by SetStringResourcePointer and by WriteUTF8ResourceString,
	 * so both calls depend on it being loaded.
	 */
	public static Object __stringResource;
	/**
	 * File dependency list handed to every instance in FrameworkInitialize.
	 */
	public static arrayList __fileDependencies;


static {
	// Starts the class with the once-only flag cleared, so the first constructed page performs the
	// static setup.
	initStatics();
}

	/**
	 * Loads the shared statics on first use, then sets the server script timeout for this
	 * instance.
	 */
	public casesmonitor_aspx()
	{
		arrayList dependencies = null;
		// Only an instance that sees the flag still false reads the resource and builds the
		// dependency list; later instances reuse the stored objects.
		if ((__initialized == false)) {
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.casesmonitor_aspx")));
			dependencies = new arrayList();
			// The page's markup source path is recorded as the only file dependency; the index
			// that Add returns is not kept.
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\CasesMonitor.aspx"));
			__fileDependencies = dependencies;
			// The flag is set last, after both statics have been assigned, so an instance that
			// sees true finds them filled.
			__initialized = true;
		}
		// This runs outside the once-only block, so every instance sets the script timeout to
		// 30000000 through the server utility.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	/**
	 * Returning false turns off automatic wiring of page event handlers by method name, so any
	 * handler must be attached explicitly.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	/**
	 * Casts the context's application object to global_asax; an application object of any other
	 * type makes the cast throw.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}
	public String get_TemplateSourceDirectory()
	{
		String result;
		result = "";
		// The first empty assignment is overwritten at once, so the method always returns this
		// fixed virtual directory, which the page uses to resolve relative paths.
		result = "/BizAgiBPM9/App/Admin";
		return result;
	}
	/**
	 * Each builder creates one control, stores it in the inherited field, sets its ID and returns
	 * it. __BuildControlForm1 ignores the return value and adds the field instead, so the field
	 * assignment must stay.
	 */
	public Control __BuildControlCLabel1()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		this.CLabel1 = __ctrl;
		__ctrl.set_ID("CLabel1");
		// The label text is set here as a literal.
		__ctrl.set_Text("Search Preferences");
		return __ctrl;
	}
	public Control __BuildControlClabel2()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		this.Clabel2 = __ctrl;
		__ctrl.set_ID("Clabel2");
		__ctrl.set_Text("Area");
		return __ctrl;
	}
	public Control __BuildControlddlArea()
	{
		DropDownList __ctrl = null;
		__ctrl = new DropDownList();
		this.ddlArea = __ctrl;
		__ctrl.set_ID("ddlArea");
		// The invariant culture parses "156px" the same way whatever the server's current culture
		// is; all three plain drop-downs use this width.
		__ctrl.set_Width(Unit.Parse("156px", CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}
	public Control __BuildControlbtnArea()
	{
		CButton __ctrl = null;
		__ctrl = new CButton();
		this.btnArea = __ctrl;
		__ctrl.set_ID("btnArea");
		__ctrl.set_Text("Add");
		// The Add buttons share a 69px width, parsed with the invariant culture like the drop-down
		// widths.
		__ctrl.set_Width(Unit.Parse("69px", CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}
	public Control __BuildControlClabel5()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		this.Clabel5 = __ctrl;
		__ctrl.set_ID("Clabel5");
		__ctrl.set_Text("Skill");
		return __ctrl;
	}
	public Control __BuildControlddlSkill()
	{
		DropDownList __ctrl = null;
		__ctrl = new DropDownList();
		this.ddlSkill = __ctrl;
		__ctrl.set_ID("ddlSkill");
		__ctrl.set_Width(Unit.Parse("156px", CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}
	public Control __BuildControlbtnSkill()
	{
		CButton __ctrl = null;
		__ctrl = new CButton();
		this.btnSkill = __ctrl;
		__ctrl.set_ID("btnSkill");
		__ctrl.set_Text("Add");
		__ctrl.set_Width(Unit.Parse("69px", CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}
	/**
	 * With the command name Delete, a click in this column raises the DataGrid's DeleteCommand
	 * event for that row as well as ItemCommand.
	 */
	public void __BuildControl__control3()
	{
		ButtonColumn __ctrl = null;
		__ctrl = new ButtonColumn();
		this.__control3 = __ctrl;
		__ctrl.set_Text("Delete");
		__ctrl.set_CommandName("Delete");
	}
	public void __BuildControl__control4()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control4 = __ctrl;
		// The column is hidden but still bound, so each row keeps its idArea value in a
		// server-side cell while the user sees only the name.
		__ctrl.set_Visible(false);
		__ctrl.set_DataField("idArea");
		__ctrl.set_HeaderText("idArea");
	}
	public void __BuildControl__control5()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control5 = __ctrl;
		// Visible text of each row. Data bound to the grid must carry an areaDisplayName field, or
		// binding fails.
		__ctrl.set_DataField("areaDisplayName");
		__ctrl.set_HeaderText("areaDisplayName");
	}
	/**
	 * The add order fixes the cell indexes: 0 is the delete button, 1 the hidden id and 2 the
	 * display name. Code that reads cells by position depends on this order.
	 */
	public void __BuildControl__control2(DataGridColumnCollection __ctrl)
	{
		__BuildControl__control3();
		__ctrl.Add(this.__control3);
		__BuildControl__control4();
		__ctrl.Add(this.__control4);
		__BuildControl__control5();
		__ctrl.Add(this.__control5);
	}
	/**
	 * AutoGenerateColumns false limits the grid to the three declared columns, and ShowHeader
	 * false keeps their header texts off the page.
	 */
	public Control __BuildControldgArea()
	{
		DataGrid __ctrl = null;
		__ctrl = new DataGrid();
		this.dgArea = __ctrl;
		__ctrl.set_ID("dgArea");
		__ctrl.set_AutoGenerateColumns(false);
		__ctrl.set_ShowHeader(false);
		// The columns are filled after the grid exists and before the form adds it.
		__BuildControl__control2(__ctrl.get_Columns());
		return __ctrl;
	}
	/**
	 * Hidden input placed next to the area grid. Its value travels with every post, letting the
	 * browser and server exchange a value without showing it.
	 */
	public Control __BuildControlh_Area()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_Area = __ctrl;
		__ctrl.set_ID("h_Area");
		__ctrl.SetAttribute_IAttributeAccessor("style", "WIDTH: 43px; HEIGHT: 17px");
		__ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		__ctrl.SetAttribute_IAttributeAccessor("size", "1");
		__ctrl.set_Name("Hidden1");
		return __ctrl;
	}
	public void __BuildControl__control7()
	{
		ButtonColumn __ctrl = null;
		__ctrl = new ButtonColumn();
		this.__control7 = __ctrl;
		__ctrl.set_Text("Delete");
		__ctrl.set_CommandName("Delete");
	}
	public void __BuildControl__control8()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control8 = __ctrl;
		__ctrl.set_Visible(false);
		// Same pattern as the area columns, bound to idSkill, hidden from view and used for
		// dgSkill.
		__ctrl.set_DataField("idSkill");
		__ctrl.set_HeaderText("idSkill");
	}
	public void __BuildControl__control9()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control9 = __ctrl;
		__ctrl.set_DataField("skillDisplayName");
		__ctrl.set_HeaderText("skillDisplayName");
	}
	public void __BuildControl__control6(DataGridColumnCollection __ctrl)
	{
		__BuildControl__control7();
		__ctrl.Add(this.__control7);
		__BuildControl__control8();
		__ctrl.Add(this.__control8);
		__BuildControl__control9();
		__ctrl.Add(this.__control9);
	}
	/**
	 * The skill grid has the same configuration as dgArea: three fixed columns and no header.
	 */
	public Control __BuildControldgSkill()
	{
		DataGrid __ctrl = null;
		__ctrl = new DataGrid();
		this.dgSkill = __ctrl;
		__ctrl.set_ID("dgSkill");
		__ctrl.set_AutoGenerateColumns(false);
		__ctrl.set_ShowHeader(false);
		__BuildControl__control6(__ctrl.get_Columns());
		return __ctrl;
	}
	public Control __BuildControlh_Skill()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_Skill = __ctrl;
		__ctrl.set_ID("h_Skill");
		__ctrl.SetAttribute_IAttributeAccessor("style", "WIDTH: 43px; HEIGHT: 17px");
		__ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		__ctrl.SetAttribute_IAttributeAccessor("size", "1");
		__ctrl.set_Name("Hidden1");
		return __ctrl;
	}
	public Control __BuildControlClabel3()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		this.Clabel3 = __ctrl;
		__ctrl.set_ID("Clabel3");
		__ctrl.set_Text("Role");
		return __ctrl;
	}
	/**
	 * Role drop-down, sized like the area and skill lists.
	 */
	public Control __BuildControlddlRole()
	{
		DropDownList __ctrl = null;
		__ctrl = new DropDownList();
		this.ddlRole = __ctrl;
		__ctrl.set_ID("ddlRole");
		__ctrl.set_Width(Unit.Parse("156px", CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}
	public Control __BuildControlbtnRole()
	{
		CButton __ctrl = null;
		__ctrl = new CButton();
		this.btnRole = __ctrl;
		__ctrl.set_ID("btnRole");
		__ctrl.set_Text("Add");
		__ctrl.set_Width(Unit.Parse("69px", CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}
	public Control __BuildControlClabel7()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		this.Clabel7 = __ctrl;
		__ctrl.set_ID("Clabel7");
		__ctrl.set_Text("Position");
		return __ctrl;
	}
	/**
	 * Position uses a tree drop-down instead of a flat list. It is given a 1px solid border, a
	 * white background and a text width of 140, and ApplyPanelStyleProperties is turned on.
	 */
	public Control __BuildControltddPosition()
	{
		CTreeDropDown __ctrl = null;
		__ctrl = new CTreeDropDown();
		this.tddPosition = __ctrl;
		__ctrl.set_ID("tddPosition");
		__ctrl.set_BorderWidth(Unit.Parse("1px", CultureInfo.get_InvariantCulture()));
		__ctrl.set_BorderStyle(BorderStyle.Solid);
		__ctrl.set_BackColor(color.get_White());
		__ctrl.set_ApplyPanelStyleProperties(true);
		__ctrl.set_TextWidth(140);
		return __ctrl;
	}
	public Control __BuildControlbtnPosition()
	{
		CButton __ctrl = null;
		__ctrl = new CButton();
		this.btnPosition = __ctrl;
		__ctrl.set_ID("btnPosition");
		__ctrl.set_Text("Add");
		__ctrl.set_Width(Unit.Parse("69px", CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}
	public void __BuildControl__control11()
	{
		ButtonColumn __ctrl = null;
		__ctrl = new ButtonColumn();
		this.__control11 = __ctrl;
		__ctrl.set_Text("Delete");
		__ctrl.set_CommandName("Delete");
	}
	public void __BuildControl__control12()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control12 = __ctrl;
		__ctrl.set_Visible(false);
		// Hidden role id column for dgRole; its display text comes from roleDisplayName.
		__ctrl.set_DataField("idRole");
		__ctrl.set_HeaderText("idRole");
	}
	public void __BuildControl__control13()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control13 = __ctrl;
		__ctrl.set_DataField("roleDisplayName");
		__ctrl.set_HeaderText("roleDisplayName");
	}
	public void __BuildControl__control10(DataGridColumnCollection __ctrl)
	{
		__BuildControl__control11();
		__ctrl.Add(this.__control11);
		__BuildControl__control12();
		__ctrl.Add(this.__control12);
		__BuildControl__control13();
		__ctrl.Add(this.__control13);
	}
	public Control __BuildControldgRole()
	{
		DataGrid __ctrl = null;
		__ctrl = new DataGrid();
		this.dgRole = __ctrl;
		__ctrl.set_ID("dgRole");
		__ctrl.set_AutoGenerateColumns(false);
		__ctrl.set_ShowHeader(false);
		__BuildControl__control10(__ctrl.get_Columns());
		return __ctrl;
	}
	public Control __BuildControlh_Role()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_Role = __ctrl;
		__ctrl.set_ID("h_Role");
		__ctrl.SetAttribute_IAttributeAccessor("style", "WIDTH: 43px; HEIGHT: 17px");
		__ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		__ctrl.SetAttribute_IAttributeAccessor("size", "1");
		__ctrl.set_Name("Hidden1");
		return __ctrl;
	}
	public void __BuildControl__control15()
	{
		ButtonColumn __ctrl = null;
		__ctrl = new ButtonColumn();
		this.__control15 = __ctrl;
		__ctrl.set_Text("Delete");
		__ctrl.set_CommandName("Delete");
	}
	public void __BuildControl__control16()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control16 = __ctrl;
		__ctrl.set_Visible(false);
		// Hidden position id column for dgPosition; the visible text comes from posDisplayName.
		__ctrl.set_DataField("idPosition");
		__ctrl.set_HeaderText("idPosition");
	}
	public void __BuildControl__control17()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control17 = __ctrl;
		__ctrl.set_DataField("posDisplayName");
		__ctrl.set_HeaderText("posDisplayName");
	}
	public void __BuildControl__control14(DataGridColumnCollection __ctrl)
	{
		__BuildControl__control15();
		__ctrl.Add(this.__control15);
		__BuildControl__control16();
		__ctrl.Add(this.__control16);
		__BuildControl__control17();
		__ctrl.Add(this.__control17);
	}
	public Control __BuildControldgPosition()
	{
		DataGrid __ctrl = null;
		__ctrl = new DataGrid();
		this.dgPosition = __ctrl;
		__ctrl.set_ID("dgPosition");
		__ctrl.set_AutoGenerateColumns(false);
		__ctrl.set_ShowHeader(false);
		__BuildControl__control14(__ctrl.get_Columns());
		return __ctrl;
	}
	public Control __BuildControlh_Position()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_Position = __ctrl;
		__ctrl.set_ID("h_Position");
		__ctrl.SetAttribute_IAttributeAccessor("style", "WIDTH: 43px; HEIGHT: 17px");
		__ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		__ctrl.SetAttribute_IAttributeAccessor("size", "1");
		__ctrl.set_Name("Hidden1");
		return __ctrl;
	}
	public Control __BuildControlClabel4()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		this.Clabel4 = __ctrl;
		__ctrl.set_ID("Clabel4");
		__ctrl.set_Text("Location");
		return __ctrl;
	}
	/**
	 * Location tree drop-down, configured identically to tddPosition.
	 */
	public Control __BuildControltddLocation()
	{
		CTreeDropDown __ctrl = null;
		__ctrl = new CTreeDropDown();
		this.tddLocation = __ctrl;
		__ctrl.set_ID("tddLocation");
		__ctrl.set_BorderWidth(Unit.Parse("1px", CultureInfo.get_InvariantCulture()));
		__ctrl.set_BorderStyle(BorderStyle.Solid);
		__ctrl.set_BackColor(color.get_White());
		__ctrl.set_ApplyPanelStyleProperties(true);
		__ctrl.set_TextWidth(140);
		return __ctrl;
	}
	public Control __BuildControlbtnLocation()
	{
		CButton __ctrl = null;
		__ctrl = new CButton();
		this.btnLocation = __ctrl;
		__ctrl.set_ID("btnLocation");
		__ctrl.set_Text("Add");
		__ctrl.set_Width(Unit.Parse("69px", CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}
	public Control __BuildControlCLABEL8()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		this.CLABEL8 = __ctrl;
		__ctrl.set_ID("CLABEL8");
		__ctrl.set_Text("DisplayOnlyUserInfo");
		return __ctrl;
	}
	/**
	 * The checkbox starts checked when it is built. On a postback the posted state replaces this
	 * initial value during post-data loading, and every click runs SubmitForm() in the browser.
	 */
	public Control __BuildControlchkOnlyUserInformation()
	{
		HtmlInputCheckBox __ctrl = null;
		__ctrl = new HtmlInputCheckBox();
		this.chkOnlyUserInformation = __ctrl;
		__ctrl.set_ID("chkOnlyUserInformation");
		__ctrl.SetAttribute_IAttributeAccessor("type", "checkbox");
		__ctrl.set_Name("chkOnlyUserInformation");
		__ctrl.set_Checked(true);
		__ctrl.SetAttribute_IAttributeAccessor("onclick", "SubmitForm();");
		return __ctrl;
	}
	public void __BuildControl__control19()
	{
		ButtonColumn __ctrl = null;
		__ctrl = new ButtonColumn();
		this.__control19 = __ctrl;
		__ctrl.set_Text("Delete");
		__ctrl.set_CommandName("Delete");
	}
	public void __BuildControl__control20()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control20 = __ctrl;
		__ctrl.set_Visible(false);
		// Hidden location id column for dgLocation; locDisplayName supplies the visible text.
		__ctrl.set_DataField("idLocation");
		__ctrl.set_HeaderText("idLocation");
	}
	public void __BuildControl__control21()
	{
		BoundColumn __ctrl = null;
		__ctrl = new BoundColumn();
		this.__control21 = __ctrl;
		__ctrl.set_DataField("locDisplayName");
		__ctrl.set_HeaderText("locDisplayName");
	}
	public void __BuildControl__control18(DataGridColumnCollection __ctrl)
	{
		__BuildControl__control19();
		__ctrl.Add(this.__control19);
		__BuildControl__control20();
		__ctrl.Add(this.__control20);
		__BuildControl__control21();
		__ctrl.Add(this.__control21);
	}
	public Control __BuildControldgLocation()
	{
		DataGrid __ctrl = null;
		__ctrl = new DataGrid();
		this.dgLocation = __ctrl;
		__ctrl.set_ID("dgLocation");
		__ctrl.set_AutoGenerateColumns(false);
		__ctrl.set_ShowHeader(false);
		__BuildControl__control18(__ctrl.get_Columns());
		return __ctrl;
	}
	public Control __BuildControlh_Location()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_Location = __ctrl;
		__ctrl.set_ID("h_Location");
		__ctrl.SetAttribute_IAttributeAccessor("style", "WIDTH: 43px; HEIGHT: 17px");
		__ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		__ctrl.SetAttribute_IAttributeAccessor("size", "1");
		__ctrl.set_Name("Hidden1");
		return __ctrl;
	}
	/**
	 * Unlike the four filter hidden fields, this one gets no style, size or name attributes, only
	 * its ID and type.
	 */
	public Control __BuildControlh_redirect()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_redirect = __ctrl;
		__ctrl.set_ID("h_redirect");
		__ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		return __ctrl;
	}
	public Control __BuildControlClabel6()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		this.Clabel6 = __ctrl;
		__ctrl.set_ID("Clabel6");
		__ctrl.set_Text("Search Results");
		return __ctrl;
	}
	/**
	 * Creates the post form that submits back to CasesMonitor.aspx and fills it with every page
	 * control in a fixed order.
	 */
	public Control __BuildControlForm1()
	{
		HtmlForm __ctrl = null;
		IParserAccessor __parser = null;
		__ctrl = new HtmlForm();
		this.Form1 = __ctrl;
		__ctrl.set_ID("Form1");
		__ctrl.set_Method("post");
		__ctrl.SetAttribute_IAttributeAccessor("action", "CasesMonitor.aspx");
		// These adds fix the child indexes that __RenderForm1 reads: 0 is CLabel1, 7 is dgArea, 25
		// is chkOnlyUserInformation and 29 is Clabel6, for 30 children in all. Moving or inserting
		// a control shifts every later index and puts controls into the wrong table cells.
		__BuildControlCLabel1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.CLabel1);
		__BuildControlClabel2();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel2);
		__BuildControlddlArea();
		__parser.AddParsedSubObject_IParserAccessor(this.ddlArea);
		__BuildControlbtnArea();
		__parser.AddParsedSubObject_IParserAccessor(this.btnArea);
		__BuildControlClabel5();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel5);
		__BuildControlddlSkill();
		__parser.AddParsedSubObject_IParserAccessor(this.ddlSkill);
		__BuildControlbtnSkill();
		__parser.AddParsedSubObject_IParserAccessor(this.btnSkill);
		__BuildControldgArea();
		__parser.AddParsedSubObject_IParserAccessor(this.dgArea);
		__BuildControlh_Area();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Area);
		__BuildControldgSkill();
		__parser.AddParsedSubObject_IParserAccessor(this.dgSkill);
		__BuildControlh_Skill();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Skill);
		__BuildControlClabel3();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel3);
		__BuildControlddlRole();
		__parser.AddParsedSubObject_IParserAccessor(this.ddlRole);
		__BuildControlbtnRole();
		__parser.AddParsedSubObject_IParserAccessor(this.btnRole);
		__BuildControlClabel7();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel7);
		__BuildControltddPosition();
		__parser.AddParsedSubObject_IParserAccessor(this.tddPosition);
		__BuildControlbtnPosition();
		__parser.AddParsedSubObject_IParserAccessor(this.btnPosition);
		__BuildControldgRole();
		__parser.AddParsedSubObject_IParserAccessor(this.dgRole);
		__BuildControlh_Role();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Role);
		__BuildControldgPosition();
		__parser.AddParsedSubObject_IParserAccessor(this.dgPosition);
		__BuildControlh_Position();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Position);
		__BuildControlClabel4();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel4);
		__BuildControltddLocation();
		__parser.AddParsedSubObject_IParserAccessor(this.tddLocation);
		__BuildControlbtnLocation();
		__parser.AddParsedSubObject_IParserAccessor(this.btnLocation);
		__BuildControlCLABEL8();
		__parser.AddParsedSubObject_IParserAccessor(this.CLABEL8);
		__BuildControlchkOnlyUserInformation();
		__parser.AddParsedSubObject_IParserAccessor(this.chkOnlyUserInformation);
		__BuildControldgLocation();
		__parser.AddParsedSubObject_IParserAccessor(this.dgLocation);
		__BuildControlh_Location();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Location);
		__BuildControlh_redirect();
		__parser.AddParsedSubObject_IParserAccessor(this.h_redirect);
		__BuildControlClabel6();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel6);
		// The render method is looked up by name and parameter types at run time. Renaming
		// __RenderForm1 or changing its signature is not caught when compiling and breaks this
		// lookup.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(casesmonitor_aspx.class, "__RenderForm1", new Class[] { HtmlTextWriter.class, Control.class })));
		return __ctrl;
	}
	/**
	 * Writes the form's inner markup: literal table HTML with each child rendered into its cell by
	 * index, followed by a call to DrawGrid for the results area.
	 */
	public void __RenderForm1(HtmlTextWriter __output, Control __parameterContainer)
	{
		__output.Write("\r\n\t\t\t<table id=\"Table1\" cellSpacing=\"1\" cellPadding=\"1\" width=\"90%\" align=\"center\" border=\"0\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
		// Child 0 (CLabel1) fills the top header cell.
		__parameterContainer.get_Controls().get_Item(0).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\t\tBASetLocationFromMain(\"");
		// A localized "Cases Monitor" string from the resource manager is written inside a
		// JavaScript string literal passed to BASetLocationFromMain.
		__output.Write(CResourceManager.get_RM().GetString("Cases Monitor"));
		__output.Write("\");\r\n\t\t\t\t\t\t</script>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td align=\"center\">\r\n\t\t\t\t\t\t<table cellSpacing=\"0\" cellPadding=\"0\" width=\"90%\" border=\"0\">\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 8px\">");
		// Children 1 to 6 form the first filter row: Area label, list and button, then Skill
		// label, list and button.
		__parameterContainer.get_Controls().get_Item(1).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 8px\">");
		__parameterContainer.get_Controls().get_Item(2).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 8px\">");
		__parameterContainer.get_Controls().get_Item(3).RenderControl(__output);
		// This 40-wide empty cell separates the area group from the skill group. The same
		// left/right split repeats in each later row.
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 8px\" width=\"40\">&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 8px\">");
		__parameterContainer.get_Controls().get_Item(4).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 8px\">");
		__parameterContainer.get_Controls().get_Item(5).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 8px\">");
		__parameterContainer.get_Controls().get_Item(6).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t<tr vAlign=\"top\">\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td>");
		// Children 7 to 10 place dgArea and h_Area under the area inputs, and dgSkill and h_Skill
		// under the skill inputs.
		__parameterContainer.get_Controls().get_Item(7).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(8).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(9).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(10).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td>");
		// Children 11 to 16 form the role and position filter row.
		__parameterContainer.get_Controls().get_Item(11).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(12).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(13).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(14).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(15).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(16).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td>");
		// Children 17 to 20 place the role and position grids, each with its hidden field.
		__parameterContainer.get_Controls().get_Item(17).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(18).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(19).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(20).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td>");
		// Children 21 to 25 form the location row. CLABEL8 sits in a four-column span and the
		// checkbox in the cell after it.
		__parameterContainer.get_Controls().get_Item(21).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(22).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(23).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td colSpan=\"1\"></td>\r\n\t\t\t\t\t\t\t\t<td colSpan=\"4\">\r\n\t\t\t\t\t\t\t\t\t");
		__parameterContainer.get_Controls().get_Item(24).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(25).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td>");
		// Children 26 and 27 are the location grid and its hidden field; h_redirect (28) takes a
		// seven-column span.
		__parameterContainer.get_Controls().get_Item(26).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td>");
		__parameterContainer.get_Controls().get_Item(27).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t\t<td colSpan=\"7\">");
		__parameterContainer.get_Controls().get_Item(28).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
		// Child 29 (Clabel6) heads the results section.
		__parameterContainer.get_Controls().get_Item(29).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td align=\"center\" colSpan=\"2\">\r\n\t\t\t\t\t\t");
		 // DrawGrid is called after the centered results cell has been opened and before it is
		 // closed.
		 super.DrawGrid();
		__output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t");
	}
	/**
	 * Attaches Form1 as the page's only child and sets the page-level render method.
	 */
	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;
		__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		// Looked up by name like the form's render method, so __Render__control1 must keep this
		// exact name and these parameter types.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(casesmonitor_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));
	}
	/**
	 * Writes the whole page: the resource markup, the inherited header output, the form and the
	 * closing tags.
	 */
	public void __Render__control1(HtmlTextWriter __output, Control __parameterContainer)
	{
		 // Writes the resource span starting at offset 0 with size 1215. This must agree with the
		 // size given to SetStringResourcePointer.
		 super.WriteUTF8ResourceString(__output,0,1215,true);
		 super.Header();
		// Item 0 is Form1, the only child that __BuildControlTree adds.
		__parameterContainer.get_Controls().get_Item(0).RenderControl(__output);
		__output.Write("\r\n\t</body>\r\n</HTML>\r\n");
	}
	/**
	 * The per-instance setup order matters. The resource pointer has to be set before anything
	 * renders from it, and the tree is built before the file dependencies and security settings
	 * are applied.
	 */
	public void FrameworkInitialize()
	{
		 // Depends on the constructor having already loaded __stringResource; on a null resource
		 // the later resource write has nothing to read.
		 super.SetStringResourcePointer(__stringResource, 1215);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// Enabling the view state MAC makes a postback whose view state has been altered fail
		// validation.
		super.set_EnableViewStateMac(true);
		// Turns on request validation, so the posted form, query string and cookies are checked
		// for markup-like input when they are first read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
/**
 * Returns a fixed constant instead of a computed hash, so every instance reports the same value.
 */
public int GetTypeHashCode() {
		return 409519801;
	}
/**
 * Called only from the static initializer; it clears the flag so the first constructor loads the
 * shared resources.
 */
static void initStatics() {
	__initialized = false;
}

}
