/*
 * Builds and renders the current-user page as a fixed control tree: a post form holding a header
 * span, a personal-information table with the user's photo, an authentication table, a hidden
 * message label, an update button and a hidden link back to the user list. FrameworkInitialize
 * calls __BuildControlTree, which runs the __BuildControl methods top-down; each creates one
 * control, stores it in a field and attaches its children in a set order. Render delegates
 * registered on the page, the form and the first header cell write fixed markup between children
 * fetched by index, so the child order in the builders and the indexes in the renderers must stay
 * in step. Static fields hold the shared string resource and file dependencies, filled once by the
 * first constructor.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.CurrentUser;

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
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.HyperLink;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.Table;
import system.Web.UI.WebControls.TableCell;
import system.Web.UI.WebControls.TableCellCollection;
import system.Web.UI.WebControls.TableRow;
import system.Web.UI.WebControls.TableRowCollection;
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.VerticalAlign;
import system.string;

public class currentuser_aspx extends CurrentUser implements IRequiresSessionState 
{
public static final String AN_iNET = "currentuser_aspx_calvevel_app_admin";
public CLabel Clabel1;
public TableCell __control5;
public TableCell __control6;
public TableCellCollection __control4;
public TableRow __control3;
public CLabel Clabel12;
public TableCell __control9;
public TableCell __control10;
public TableCellCollection __control8;
public TableRow __control7;
public TableCell __control13;
public TableCell __control14;
public TableCellCollection __control12;
public TableRow __control11;
public TableCell __control17;
public TableCell __control18;
public TableCellCollection __control16;
public TableRow __control15;
public TableRowCollection __control2;
public CLabel Clabel2;
public TableCell __control22;
public TableCell __control23;
public TableCellCollection __control21;
public TableRow __control20;
public TableRowCollection __control19;
public CLabel Clabel3;
public HtmlForm Form1;
/**
 * Guard for the one-time setup in the constructor. initStatics sets it to false when the class
 * loads, and the first instance sets it to true after filling __stringResource and
 * __fileDependencies.
 */
public static boolean __initialized;
/**
 * Shared by all instances. FrameworkInitialize points each page at it with a length of 469, and
 * __Render__control1 writes that span into the output.
 */
public static Object __stringResource;
/**
 * Built once and handed to every instance in FrameworkInitialize, so all pages share the same list
 * object.
 */
public static arrayList __fileDependencies;
static 
{

	initStatics();

}
public currentuser_aspx() 
{

	arrayList dependencies = null;
	// Only the first instance reads the string resource and builds the dependency list; later
	// instances reuse the static values.
	if ( !__initialized )
	{
		__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.currentuser_aspx")));
		dependencies = new arrayList();
		dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
		// The Add call is evaluated as the argument of Run.run, so the list holds two entries
		// after this line.
		Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\CurrentUser.aspx"));
		__fileDependencies = dependencies;
		// Set last, so a constructor that throws before this point leaves the flag false and the
		// next instance repeats the setup.
		__initialized = true;
	}
	// This sits outside the one-time block, so every new instance sets the script timeout again.
	super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);

}
/**
 * Returning false means page event methods are not bound automatically by their names.
 */
public boolean get_SupportAutoEvents() 
{

	return false;

}
/**
 * Casts the context's application object; a ClassCastException follows if that object is not a
 * global_asax.
 */
public global_asax get_ApplicationInstance() 
{

	return (global_asax) get_Context().get_ApplicationInstance();

}
/**
 * Fixed virtual directory for this page; the empty initial value is overwritten at once.
 */
public String get_TemplateSourceDirectory() 
{

	String result = "";
	result = "/BizAgiBPM9/App/Admin";
	return result;

}
/**
 * Each builder follows one pattern: create the control, store it in its field (here the inherited
 * SpanHeader) before configuring it, set properties, then build and attach children. Callers read
 * the field, not the return value.
 */
public Control __BuildControlSpanHeader() 
{

	HtmlGenericControl ctrl = null;
	ctrl = new HtmlGenericControl("span");
	SpanHeader = ctrl;
	ctrl.set_ID("SpanHeader");
	return ctrl;

}
public Control __BuildControlClabel1() 
{

	CLabel ctrl = null;
	ctrl = new CLabel();
	Clabel1 = ctrl;
	ctrl.set_Text("PersonalInformation");
	ctrl.get_Font().set_Underline(false);
	ctrl.set_ID("Clabel1");
	return ctrl;

}
public Control __BuildControl__control5() 
{

	TableCell ctrl = null;
	IParserAccessor parser = null;
	ctrl = new TableCell();
	__control5 = ctrl;
	ctrl.set_VerticalAlign(VerticalAlign.Top);
	ctrl.SetAttribute_IAttributeAccessor("class", "Header");
	ctrl.SetAttribute_IAttributeAccessor("colspan", "2");
	// Clabel1 must be the cell's first parsed child, because __Render__control5 renders child 0
	// ahead of its script.
	__BuildControlClabel1();
	parser = ctrl;
	parser.AddParsedSubObject_IParserAccessor(Clabel1);
	// Registers __Render__control5 by reflection as this cell's renderer, so the cell's content
	// comes from that method rather than default child rendering. The name and parameter types
	// must match that method exactly, or the lookup fails.
	ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(currentuser_aspx.class, "__Render__control5", new Class[] { HtmlTextWriter.class, Control.class })));
	return ctrl;

}
/**
 * Writes the label, then a script that calls BASetLocationFromMain with the text looked up under
 * the key UserPreferences at render time.
 */
public void __Render__control5(HtmlTextWriter output, Control parameterContainer) 
{

	parameterContainer.get_Controls().get_Item(0).RenderControl(output);
	output.Write("</STRONG><BR>\r\n\t\t\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\t\t\tBASetLocationFromMain(\"");
	output.Write(CResourceManager.get_RM().GetString("UserPreferences"));
	output.Write("\");\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t");

}
public Control __BuildControl__control6() 
{

	TableCell ctrl = null;
	ctrl = new TableCell();
	__control6 = ctrl;
	ctrl.set_VerticalAlign(VerticalAlign.Top);
	return ctrl;

}
/**
 * Fills the first row: the header cell (label plus script), then an empty top-aligned cell.
 */
public void __BuildControl__control4(TableCellCollection ctrl) 
{

	__BuildControl__control5();
	ctrl.Add(__control5);
	__BuildControl__control6();
	ctrl.Add(__control6);

}
/**
 * Passes the row's own Cells collection so the cells are added in place. The row is kept in
 * __control3, where __BuildControl__control2 picks it up.
 */
public Control __BuildControl__control3() 
{

	TableRow ctrl = null;
	ctrl = new TableRow();
	__control3 = ctrl;
	__BuildControl__control4(ctrl.get_Cells());
	return ctrl;

}
public Control __BuildControlClabel12() 
{

	CLabel ctrl = null;
	ctrl = new CLabel();
	Clabel12 = ctrl;
	ctrl.set_Text("PersonalInformationDescription");
	ctrl.get_Font().set_Underline(false);
	ctrl.set_ID("Clabel12");
	return ctrl;

}
/**
 * This cell has no render delegate, so its three parsed children (the image literal, Clabel12 and
 * the closing literal) render in the order they are added.
 */
public Control __BuildControl__control9() 
{

	TableCell ctrl = null;
	IParserAccessor parser = null;
	ctrl = new TableCell();
	__control9 = ctrl;
	ctrl.SetAttribute_IAttributeAccessor("colspan", "2");
	parser = ctrl;
	// The tooltip is looked up once, when the tree is built, and baked into the literal below.
	String title = CResourceManager.get_RM().GetString("UpdatePhoto");
	// The millisecond timestamp makes each image URL distinct, e.g.
	// "../../LoadImageController.do?<millis>&idUser=42" for user 42, so a browser does not reuse a
	// cached photo after an upload. Clicking the image calls openDialog, which writeOnClick emits
	// into the head.
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl(new StringBuilder("\r\n\t\t\t\t\t\t<img src=\"../../LoadImageController.do?").append(System.currentTimeMillis()).append("&idUser=").append(this.get_idUser()).append("\" title=\"").append(title).append("\" width=\"64\" height=\"64\" alt=\"\" border=\"0\" align=\"top\" style=\"float:right\" onclick=\"openDialog();\">\r\n\t\t\t\t\t\t<br>\r\n\t\t\t\t\t\t").toString()));
	__BuildControlClabel12();
	parser.AddParsedSubObject_IParserAccessor(Clabel12);
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</STRONG><BR>\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t"));
	return ctrl;

}
public Control __BuildControl__control10() 
{

	TableCell ctrl = null;
	ctrl = new TableCell();
	__control10 = ctrl;
	ctrl.set_VerticalAlign(VerticalAlign.Top);
	return ctrl;

}
public void __BuildControl__control8(TableCellCollection ctrl) 
{

	__BuildControl__control9();
	ctrl.Add(__control9);
	__BuildControl__control10();
	ctrl.Add(__control10);

}
public Control __BuildControl__control7() 
{

	TableRow ctrl = null;
	ctrl = new TableRow();
	__control7 = ctrl;
	__BuildControl__control8(ctrl.get_Cells());
	return ctrl;

}
public Control __BuildControl__control13() 
{

	TableCell ctrl = null;
	IParserAccessor parser = null;
	ctrl = new TableCell();
	__control13 = ctrl;
	ctrl.set_VerticalAlign(VerticalAlign.Top);
	ctrl.SetAttribute_IAttributeAccessor("class", "Header");
	ctrl.SetAttribute_IAttributeAccessor("colspan", "2");
	parser = ctrl;
	// A spacer row: a header-styled cell holding only a non-breaking space.
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl("&nbsp;\r\n\t\t\t\t\t"));
	return ctrl;

}
public Control __BuildControl__control14() 
{

	TableCell ctrl = null;
	ctrl = new TableCell();
	__control14 = ctrl;
	ctrl.set_VerticalAlign(VerticalAlign.Top);
	return ctrl;

}
public void __BuildControl__control12(TableCellCollection ctrl) 
{

	__BuildControl__control13();
	ctrl.Add(__control13);
	__BuildControl__control14();
	ctrl.Add(__control14);

}
public Control __BuildControl__control11() 
{

	TableRow ctrl = null;
	ctrl = new TableRow();
	__control11 = ctrl;
	__BuildControl__control12(ctrl.get_Cells());
	return ctrl;

}
public Control __BuildControl__control17() 
{

	TableCell ctrl = null;
	ctrl = new TableCell();
	__control17 = ctrl;
	return ctrl;

}
public Control __BuildControl__control18() 
{

	TableCell ctrl = null;
	IParserAccessor parser = null;
	ctrl = new TableCell();
	__control18 = ctrl;
	ctrl.set_VerticalAlign(VerticalAlign.Top);
	parser = ctrl;
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl("&nbsp;"));
	return ctrl;

}
public void __BuildControl__control16(TableCellCollection ctrl) 
{

	__BuildControl__control17();
	ctrl.Add(__control17);
	__BuildControl__control18();
	ctrl.Add(__control18);

}
public Control __BuildControl__control15() 
{

	TableRow ctrl = null;
	ctrl = new TableRow();
	__control15 = ctrl;
	__BuildControl__control16(ctrl.get_Cells());
	return ctrl;

}
/**
 * Adds the rows in display order: header, photo with description, header spacer, empty spacer.
 * Each builder runs just before its Add, so the field it sets is filled when it is read.
 */
public void __BuildControl__control2(TableRowCollection ctrl) 
{

	__BuildControl__control3();
	ctrl.Add(__control3);
	__BuildControl__control7();
	ctrl.Add(__control7);
	__BuildControl__control11();
	ctrl.Add(__control11);
	__BuildControl__control15();
	ctrl.Add(__control15);

}
/**
 * tblUserProperties is inherited from CurrentUser. The border and width strings are parsed with
 * the invariant culture, so they parse the same under any server locale.
 */
public Control __BuildControltblUserProperties() 
{

	Table ctrl = null;
	ctrl = new Table();
	tblUserProperties = ctrl;
	ctrl.set_ID("tblUserProperties");
	ctrl.set_CellSpacing(1);
	ctrl.set_CellPadding(1);
	ctrl.set_HorizontalAlign(HorizontalAlign.Center);
	ctrl.set_BorderWidth(Unit.Parse("0px", CultureInfo.get_InvariantCulture()));
	ctrl.set_Width(Unit.Parse("90%", CultureInfo.get_InvariantCulture()));
	__BuildControl__control2(ctrl.get_Rows());
	return ctrl;

}
public Control __BuildControlClabel2() 
{

	CLabel ctrl = null;
	ctrl = new CLabel();
	Clabel2 = ctrl;
	ctrl.set_Text("User Authentication");
	ctrl.get_Font().set_Underline(true);
	ctrl.set_ID("Clabel2");
	return ctrl;

}
public Control __BuildControl__control22() 
{

	TableCell ctrl = null;
	IParserAccessor parser = null;
	ctrl = new TableCell();
	__control22 = ctrl;
	ctrl.set_VerticalAlign(VerticalAlign.Top);
	parser = ctrl;
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t<STRONG>\r\n\t\t\t\t\t\t\t"));
	__BuildControlClabel2();
	parser.AddParsedSubObject_IParserAccessor(Clabel2);
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</STRONG><BR>\r\n\t\t\t\t\t\t<BR>\r\n\t\t\t\t\t"));
	return ctrl;

}
public Control __BuildControl__control23() 
{

	TableCell ctrl = null;
	ctrl = new TableCell();
	__control23 = ctrl;
	ctrl.set_VerticalAlign(VerticalAlign.Top);
	return ctrl;

}
public void __BuildControl__control21(TableCellCollection ctrl) 
{

	__BuildControl__control22();
	ctrl.Add(__control22);
	__BuildControl__control23();
	ctrl.Add(__control23);

}
public Control __BuildControl__control20() 
{

	TableRow ctrl = null;
	ctrl = new TableRow();
	__control20 = ctrl;
	__BuildControl__control21(ctrl.get_Cells());
	return ctrl;

}
/**
 * The authentication table gets a single row, holding the underlined Clabel2 heading and an empty
 * cell.
 */
public void __BuildControl__control19(TableRowCollection ctrl) 
{

	__BuildControl__control20();
	ctrl.Add(__control20);

}
public Control __BuildControltblUserAuthentication() 
{

	Table ctrl = null;
	ctrl = new Table();
	tblUserAuthentication = ctrl;
	ctrl.set_ID("tblUserAuthentication");
	ctrl.set_CellSpacing(1);
	ctrl.set_CellPadding(1);
	ctrl.set_HorizontalAlign(HorizontalAlign.Center);
	ctrl.set_BorderWidth(Unit.Parse("0px", CultureInfo.get_InvariantCulture()));
	ctrl.set_Width(Unit.Parse("90%", CultureInfo.get_InvariantCulture()));
	__BuildControl__control19(ctrl.get_Rows());
	return ctrl;

}
/**
 * Starts hidden; it shows only if other code sets Visible to true.
 */
public Control __BuildControlLblMessage() 
{

	Label ctrl = null;
	ctrl = new Label();
	LblMessage = ctrl;
	ctrl.set_ID("LblMessage");
	ctrl.get_Font().set_Bold(true);
	ctrl.set_Visible(false);
	return ctrl;

}
public Control __BuildControlbtnUpdate() 
{

	CButton ctrl = null;
	ctrl = new CButton();
	btnUpdate = ctrl;
	ctrl.set_ID("btnUpdate");
	ctrl.SetAttribute_IAttributeAccessor("class", "sbttn");
	return ctrl;

}
public Control __BuildControlClabel3() 
{

	CLabel ctrl = null;
	ctrl = new CLabel();
	Clabel3 = ctrl;
	ctrl.set_Text("BackToUserList");
	ctrl.set_ID("Clabel3");
	return ctrl;

}
/**
 * A link to ListUsers.aspx with Clabel3 as its content, hidden by default like LblMessage.
 */
public Control __BuildControlLinkListUsers() 
{

	HyperLink ctrl = null;
	IParserAccessor parser = null;
	ctrl = new HyperLink();
	LinkListUsers = ctrl;
	ctrl.set_ID("LinkListUsers");
	ctrl.set_NavigateUrl("ListUsers.aspx");
	ctrl.set_Visible(false);
	__BuildControlClabel3();
	parser = ctrl;
	parser.AddParsedSubObject_IParserAccessor(Clabel3);
	return ctrl;

}
/**
 * Child order matters. __RenderForm1 reads the children by index 0 to 5 as SpanHeader,
 * tblUserProperties, tblUserAuthentication, LblMessage, btnUpdate and LinkListUsers, so inserting
 * or reordering a child here shifts those indexes.
 */
public Control __BuildControlForm1() 
{

	HtmlForm ctrl = null;
	IParserAccessor parser = null;
	ctrl = new HtmlForm();
	Form1 = ctrl;
	ctrl.set_ID("Form1");
	ctrl.set_Method("post");
	__BuildControlSpanHeader();
	parser = ctrl;
	parser.AddParsedSubObject_IParserAccessor(SpanHeader);
	__BuildControltblUserProperties();
	parser.AddParsedSubObject_IParserAccessor(tblUserProperties);
	__BuildControltblUserAuthentication();
	parser.AddParsedSubObject_IParserAccessor(tblUserAuthentication);
	__BuildControlLblMessage();
	parser.AddParsedSubObject_IParserAccessor(LblMessage);
	__BuildControlbtnUpdate();
	parser.AddParsedSubObject_IParserAccessor(btnUpdate);
	__BuildControlLinkListUsers();
	parser.AddParsedSubObject_IParserAccessor(LinkListUsers);
	ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(currentuser_aspx.class, "__RenderForm1", new Class[] { HtmlTextWriter.class, Control.class })));
	return ctrl;

}
/**
 * Interleaves fixed layout markup with children by index: the span inside a paragraph, the
 * properties table, a spacer table, the authentication table, then a Table3 grid holding
 * LblMessage, btnUpdate and LinkListUsers.
 */
public void __RenderForm1(HtmlTextWriter output, Control parameterContainer) 
{

	output.Write("\r\n\t\t\t<P>");
	parameterContainer.get_Controls().get_Item(0).RenderControl(output);
	output.Write("</P>\r\n\t\t\t");
	parameterContainer.get_Controls().get_Item(1).RenderControl(output);
	output.Write("\r\n\t\t\t<TABLE>\t\t\t\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t\t");
	parameterContainer.get_Controls().get_Item(2).RenderControl(output);
	output.Write("\r\n\t\t\t<TABLE id=\"Table3\" cellSpacing=\"1\" cellPadding=\"1\" width=\"90%\" align=\"center\" border=\"0\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD vAlign=\"top\"></TD>\r\n\t\t\t\t\t<TD>");
	parameterContainer.get_Controls().get_Item(3).RenderControl(output);
	output.Write("</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD style=\"HEIGHT: 16px\">");
	parameterContainer.get_Controls().get_Item(4).RenderControl(output);
	output.Write("</TD>\r\n\t\t\t\t\t<TD style=\"HEIGHT: 16px\">\r\n\t\t\t\t\t\r\n\t\t\t\t\t\r\n\t\t\t\t\t\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t");
	parameterContainer.get_Controls().get_Item(5).RenderControl(output);
	output.Write("&nbsp;&nbsp;\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t");
	// The delegates-message row is emitted only for a non-empty sDelegatesMessage. The message is
	// written as returned, in a cell spanning both columns below an hr.
	if( string.get_Length(super.get_sDelegatesMessage()) > 0 ) 
	{
	output.Write("\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD colspan=\"2\">\t\t\t\t\t\r\n\t\t\t\t\t<hr>\r\n\t\t\t\t\t");
	output.Write(super.get_sDelegatesMessage());
	output.Write("\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</TR>\r\n\t\t\t\t");
	}

	output.Write("\r\n\t\t\t</TABLE>\r\n\t\t");

}
/**
 * Called from FrameworkInitialize with the page itself. Form1 becomes the page's only parsed
 * child, which __Render__control1 renders as item 0.
 */
public void __BuildControlTree(Control ctrl) 
{

	IParserAccessor parser = null;
	__BuildControlForm1();
	parser = ctrl;
	parser.AddParsedSubObject_IParserAccessor(Form1);
	ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(currentuser_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));

}
/**
 * Writes the document head (no-cache meta tags, stylesheets, base-class head output, the
 * openDialog script and the window scripts), then the string-resource span, then the form and the
 * closing tags.
 */
public void __Render__control1(HtmlTextWriter output, Control parameterContainer) 
{

	output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>User</title>\r\n");
	output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<meta http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
	output.Write("\r\n\t\t<LINK href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t\t");
	// WriteHead comes from CurrentUser; it runs before writeOnClick, so its output comes before
	// the openDialog script.
	super.WriteHead();
	writeOnClick(output);
	output.Write("\r\n\t\t<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\r\n\t\t");
	output.Write("\r\n\t\t<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/prototype.js\"></script>\r\n\t\t");
	output.Write("\r\n\t\t<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/window.js\"></script>");
	output.Write("\r\n\t\t<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/bawindow.js\"></script>");
	output.Write("\r\n\t\t<LINK href=\"../../css/WorkPortal/bawindow.css\" type=\"text/css\" rel=\"stylesheet\">");
	// The length 469 here must match the length given to SetStringResourcePointer in
	// FrameworkInitialize.
	super.WriteUTF8ResourceString(output, 0, 469, true);
	parameterContainer.get_Controls().get_Item(0).RenderControl(output);
	output.Write("\r\n\t</body>\r\n</HTML>\r\n");

}
/**
 * The resource pointer is set before the tree is built and rendered. Dependencies, the view-state
 * MAC check and request input validation are then applied to the page.
 */
public void FrameworkInitialize() 
{

	// __stringResource is assigned by the first constructor before anything else in its setup
	// block, so it is set for any instance that reaches here.
	super.SetStringResourcePointer(__stringResource, 469);
	__BuildControlTree(this);
	super.set_FileDependencies(__fileDependencies);
	super.set_EnableViewStateMac(true);
	super.get_Request_CSite().ValidateInput_IHttpRequest();

}
public int GetTypeHashCode() 
{

	return 1855075390;

}
/**
 * Called from the static initializer, so each class load starts with the one-time setup still
 * pending.
 */
static void initStatics() 
{

	__initialized = false;

}
/**
 * Emits openDialog, which opens a 300 by 120 modal window on UploadImage.jsp for this user and
 * names refreshUserPage as its callback. For example, user id 42 gives
 * 'UploadImage.jsp?idUser=42'.
 */
public void writeOnClick(HtmlTextWriter output) 
{

	output.Write("<script language=JavaScript>\n");
	output.Write("\tfunction openDialog() {\n");
	output.Write(new StringBuilder("\t\tShowBAWindowModal('PriroVan',300,120,'UploadImage.jsp?idUser=").append(this.get_idUser()).append("', refreshUserPage);\n").toString());
	output.Write("}</script>");

}
}
