/*
 * Builds and renders the server-side control tree for an admin page showing a user-properties
 * section, a user-authentication section, a hidden message label, an update button and a link back
 * to the user list. The constructor loads a shared string resource and dependency list once per
 * class. FrameworkInitialize then points the base page at that resource and calls
 * __BuildControlTree, which builds the form through nested __BuildControl methods. Each of those
 * methods creates one control, stores it in a field and hands it to its parent. Rendering of the
 * page and of one header cell is routed to __Render methods that mix literal markup, resource
 * slices addressed by offset, and localized strings.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.User;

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

/**
 * Extends the User page; SpanHeader, tblUserProperties, tblUserAuthentication, LblMessage,
 * btnUpdate and LinkListUsers are assigned here but declared in User or above it.
 * IRequiresSessionState marks the page as needing read-write session state.
 */
public class user_aspx
    extends User
    implements IRequiresSessionState
{
    public static final String AN_iNET = "user_aspx_calvevel_app_admin";

    /**
     * Each field is set by its matching __BuildControl method and stays null until the tree is
     * built. The numbered controls get no ID, so code can reach them only through these fields or
     * through their parents.
     */
    public CLabel __control6;
    public TableCell __control5;
    public TableCell __control7;
    public TableCellCollection __control4;
    public TableRow __control3;
    public TableCell __control10;
    public TableCell __control11;
    public TableCellCollection __control9;
    public TableRow __control8;
    public TableRowCollection __control2;
    public CLabel Clabel1;
    public TableCell __control15;
    public TableCell __control16;
    public TableCellCollection __control14;
    public TableRow __control13;
    public TableRowCollection __control12;
    public CLabel Clabel2;
    public HtmlForm Form1;

    /**
     * Shared by every instance; it stays false until the first constructor call loads the string
     * resource and the dependency list.
     */
    public static boolean __initialized;

    /**
     * One blob of page text that WriteUTF8ResourceString slices by offset and length during
     * rendering.
     */
    public static Object __stringResource;

    /**
     * Source files the page depends on, handed to the base page in FrameworkInitialize.
     */
    public static arrayList __fileDependencies;


    /**
     * Returning false turns off automatic binding of page event handlers by method name, so
     * handlers must be attached explicitly.
     */
    public boolean get_SupportAutoEvents()
    {
        return false;
    }

    /**
     * The cast throws ClassCastException if the running application object is not a global_asax.
     */
    public global_asax get_ApplicationInstance()
    {
        return (global_asax)get_Context().get_ApplicationInstance();
    }

    public String get_TemplateSourceDirectory()
    {
        return "";
    }

    /**
     * Assigns the inherited SpanHeader field before returning, because __BuildControlForm1 adds
     * the span through that field rather than through the return value.
     */
    public Control __BuildControlSpanHeader()
    {
        HtmlGenericControl control = null;

        control = new HtmlGenericControl("span");
        SpanHeader = control;
        control.set_ID("SpanHeader");
        return control;
    }

    /**
     * Header label for the properties table. Its text is the same key that __Render__control5
     * looks up in the resource manager.
     */
    public Control __BuildControl__control6()
    {
        CLabel control = null;

        control = new CLabel();
        __control6 = control;
        control.set_Text("User Properties");
        control.get_Font().set_Underline(false);
        return control;
    }

    /**
     * Header cell spanning both columns of the first row. The render delegate replaces the cell's
     * default child rendering, so its visible output comes from __Render__control5.
     */
    public Control __BuildControl__control5()
    {
        TableCell control = null;
        IParserAccessor parser = null;

        control = new TableCell();
        __control5 = control;
        control.set_VerticalAlign(VerticalAlign.Top);
        control.SetAttribute_IAttributeAccessor("class", "Header");
        control.SetAttribute_IAttributeAccessor("colspan", "2");
        // Must run before the add below, since it is what sets __control6; otherwise a null or
        // previous label would be added.
        __BuildControl__control6();
        parser = control;
        parser.AddParsedSubObject_IParserAccessor(__control6);
        // The render method is found by name and parameter types through reflection, so renaming
        // __Render__control5 or changing its signature breaks this lookup.
        control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(user_aspx.class, "__Render__control5", new Class[] {HtmlTextWriter.class, Control.class})));
        return control;
    }

    /**
     * Item 0 is the label because it is the only sub-object added in __BuildControl__control5.
     * After the label, this writes a closing tag, a line break and a script that passes the
     * localized title to BASetLocationFromMain.
     */
    public void __Render__control5(HtmlTextWriter output, Control parameterContainer)
    {
        parameterContainer.get_Controls().get_Item(0).RenderControl(output);
        output.Write("</STRONG><BR>\r\n\t\t\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\t\t\tBASetLocationFromMain(\"");
        output.Write(CResourceManager.get_RM().GetString("User Properties"));
        output.Write("\");\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t");
    }

    /**
     * Empty, top-aligned second cell of the header row.
     */
    public Control __BuildControl__control7()
    {
        TableCell control = null;

        control = new TableCell();
        __control7 = control;
        control.set_VerticalAlign(VerticalAlign.Top);
        return control;
    }

    /**
     * The order of the Add calls sets the column order: the header cell first, then the empty
     * cell.
     */
    public void __BuildControl__control4(TableCellCollection cells)
    {
        __BuildControl__control5();
        cells.Add(__control5);
        __BuildControl__control7();
        cells.Add(__control7);
    }

    public Control __BuildControl__control3()
    {
        TableRow control = null;

        control = new TableRow();
        __control3 = control;
        __BuildControl__control4(control.get_Cells());
        return control;
    }

    /**
     * Both cells of the second row hold only a non-breaking space, keeping the cells non-empty.
     */
    public Control __BuildControl__control10()
    {
        TableCell control = null;
        IParserAccessor parser = null;

        control = new TableCell();
        __control10 = control;
        parser = control;
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t"));
        return control;
    }

    public Control __BuildControl__control11()
    {
        TableCell control = null;
        IParserAccessor parser = null;

        control = new TableCell();
        __control11 = control;
        control.set_VerticalAlign(VerticalAlign.Top);
        parser = control;
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("&nbsp;"));
        return control;
    }

    public void __BuildControl__control9(TableCellCollection cells)
    {
        __BuildControl__control10();
        cells.Add(__control10);
        __BuildControl__control11();
        cells.Add(__control11);
    }

    public Control __BuildControl__control8()
    {
        TableRow control = null;

        control = new TableRow();
        __control8 = control;
        __BuildControl__control9(control.get_Cells());
        return control;
    }

    /**
     * Two rows in order: the header row, then the spacer row.
     */
    public void __BuildControl__control2(TableRowCollection rows)
    {
        __BuildControl__control3();
        rows.Add(__control3);
        __BuildControl__control8();
        rows.Add(__control8);
    }

    /**
     * Parsing with the invariant culture makes "0px" and "90%" parse the same whatever the
     * server's current culture is.
     */
    public Control __BuildControltblUserProperties()
    {
        Table control = null;

        control = new Table();
        tblUserProperties = control;
        control.set_ID("tblUserProperties");
        control.set_CellSpacing(1);
        control.set_CellPadding(1);
        control.set_HorizontalAlign(HorizontalAlign.Center);
        control.set_BorderWidth(Unit.Parse("0px", CultureInfo.get_InvariantCulture()));
        control.set_Width(Unit.Parse("90%", CultureInfo.get_InvariantCulture()));
        __BuildControl__control2(control.get_Rows());
        return control;
    }

    /**
     * Underlined, unlike the properties header, which sets underline off.
     */
    public Control __BuildControlClabel1()
    {
        CLabel control = null;

        control = new CLabel();
        Clabel1 = control;
        control.set_Text("User Authentication");
        control.get_Font().set_Underline(true);
        control.set_ID("Clabel1");
        return control;
    }

    /**
     * Three sub-objects in order: a literal opening STRONG, the label, then a literal that closes
     * STRONG and adds two line breaks.
     */
    public Control __BuildControl__control15()
    {
        TableCell control = null;
        IParserAccessor parser = null;

        control = new TableCell();
        __control15 = control;
        control.set_VerticalAlign(VerticalAlign.Top);
        parser = control;
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t<STRONG>\r\n\t\t\t\t\t\t\t"));
        __BuildControlClabel1();
        parser.AddParsedSubObject_IParserAccessor(Clabel1);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</STRONG><BR>\r\n\t\t\t\t\t\t<BR>\r\n\t\t\t\t\t"));
        return control;
    }

    public Control __BuildControl__control16()
    {
        TableCell control = null;

        control = new TableCell();
        __control16 = control;
        control.set_VerticalAlign(VerticalAlign.Top);
        return control;
    }

    public void __BuildControl__control14(TableCellCollection cells)
    {
        __BuildControl__control15();
        cells.Add(__control15);
        __BuildControl__control16();
        cells.Add(__control16);
    }

    public Control __BuildControl__control13()
    {
        TableRow control = null;

        control = new TableRow();
        __control13 = control;
        __BuildControl__control14(control.get_Cells());
        return control;
    }

    /**
     * This table gets a single row, with no spacer row.
     */
    public void __BuildControl__control12(TableRowCollection rows)
    {
        __BuildControl__control13();
        rows.Add(__control13);
    }

    public Control __BuildControltblUserAuthentication()
    {
        Table control = null;

        control = new Table();
        tblUserAuthentication = control;
        control.set_ID("tblUserAuthentication");
        control.set_CellSpacing(1);
        control.set_CellPadding(1);
        control.set_HorizontalAlign(HorizontalAlign.Center);
        control.set_BorderWidth(Unit.Parse("0px", CultureInfo.get_InvariantCulture()));
        control.set_Width(Unit.Parse("90%", CultureInfo.get_InvariantCulture()));
        __BuildControl__control12(control.get_Rows());
        return control;
    }

    /**
     * Starts invisible; an invisible control renders nothing until code sets Visible to true.
     */
    public Control __BuildControlLblMessage()
    {
        Label control = null;

        control = new Label();
        LblMessage = control;
        control.set_ID("LblMessage");
        control.get_Font().set_Bold(true);
        control.set_Visible(false);
        return control;
    }

    /**
     * Only the ID and the CSS class are set here; no button text is assigned in this builder.
     */
    public Control __BuildControlbtnUpdate()
    {
        CButton control = null;

        control = new CButton();
        btnUpdate = control;
        control.set_ID("btnUpdate");
        control.SetAttribute_IAttributeAccessor("class", "sbttn");
        return control;
    }

    public Control __BuildControlClabel2()
    {
        CLabel control = null;

        control = new CLabel();
        Clabel2 = control;
        control.set_Text("BackToUserList");
        control.set_ID("Clabel2");
        return control;
    }

    /**
     * The relative URL resolves against the page's own folder. Clabel2 becomes the link's content.
     */
    public Control __BuildControlLinkListUsers()
    {
        HyperLink control = null;
        IParserAccessor parser = null;

        control = new HyperLink();
        LinkListUsers = control;
        control.set_ID("LinkListUsers");
        control.set_NavigateUrl("ListUsers.aspx");
        __BuildControlClabel2();
        parser = control;
        parser.AddParsedSubObject_IParserAccessor(Clabel2);
        return control;
    }

    /**
     * Children are added in document order: literal, header span, properties table, spacer table,
     * authentication table, and finally a layout table built from literals around the message
     * label, the update button and the list link. Each builder runs just before its field is
     * added.
     */
    public Control __BuildControlForm1()
    {
        HtmlForm control = null;
        IParserAccessor parser = null;

        control = new HtmlForm();
        Form1 = control;
        control.set_ID("Form1");
        control.set_Method("post");
        parser = control;
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<P>"));
        __BuildControlSpanHeader();
        parser.AddParsedSubObject_IParserAccessor(SpanHeader);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</P>\r\n\t\t\t"));
        __BuildControltblUserProperties();
        parser.AddParsedSubObject_IParserAccessor(tblUserProperties);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<TABLE>\t\t\t\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t\t"));
        __BuildControltblUserAuthentication();
        parser.AddParsedSubObject_IParserAccessor(tblUserAuthentication);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<TABLE id=\"Table3\" cellSpacing=\"1\" cellPadding=\"1\" width=\"90%\" align=\"center\" border=\"0\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD vAlign=\"top\"></TD>\r\n\t\t\t\t\t<TD>"));
        __BuildControlLblMessage();
        parser.AddParsedSubObject_IParserAccessor(LblMessage);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD style=\"HEIGHT: 16px\"></TD>\r\n\t\t\t\t\t<TD style=\"HEIGHT: 16px\">\r\n\t\t\t\t\t\r\n\t\t\t\t\t"));
        __BuildControlbtnUpdate();
        parser.AddParsedSubObject_IParserAccessor(btnUpdate);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t"));
        __BuildControlLinkListUsers();
        parser.AddParsedSubObject_IParserAccessor(LinkListUsers);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("&nbsp;&nbsp;\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t"));
        return control;
    }

    /**
     * When FrameworkInitialize calls this, the container is the page itself. Form1 is its only
     * parsed child, so item 0 in __Render__control1 is the form.
     */
    public void __BuildControlTree(Control control)
    {
        IParserAccessor parser = null;

        __BuildControlForm1();
        parser = control;
        parser.AddParsedSubObject_IParserAccessor(Form1);
        control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(user_aspx.class, "__Render__control1", new Class[] {HtmlTextWriter.class, Control.class})));
    }

    /**
     * Writes the document head, then three resource slices (offset 0 length 1808, offset 1808
     * length 336, offset 2144 length 538). Each offset is the previous offset plus its length, and
     * 2144 + 538 = 2682, the size given to SetStringResourcePointer. The localized validation
     * title goes between the first two slices, and the form goes between the last two.
     */
    public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
    {
        output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>User</title>\r\n");
        output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
        output.Write("\r\n\t\t<LINK href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t\t");
        super.WriteHead();
        super.WriteUTF8ResourceString(output, 0, 1808, true);
        output.Write(CResourceManager.get_RM().GetString("ClientValidationTitle1"));
        super.WriteUTF8ResourceString(output, 1808, 336, true);
        // Item 0 of the page's controls is Form1, the only child added in __BuildControlTree.
        parameterContainer.get_Controls().get_Item(0).RenderControl(output);
        super.WriteUTF8ResourceString(output, 2144, 538, true);
    }

    /**
     * Setup order: the resource pointer is set first, because rendering reads slices through it.
     * Then the tree is built, the dependencies and view-state MAC are set, and request validation
     * is run. It relies on the constructor having filled __stringResource and __fileDependencies.
     */
    public void FrameworkInitialize()
    {
        super.SetStringResourcePointer(__stringResource, 2682);
        __BuildControlTree(this);
        super.set_FileDependencies(__fileDependencies);
        super.set_EnableViewStateMac(true);
        // Runs request validation on the incoming input through the base page's request object.
        super.get_Request_CSite().ValidateInput_IHttpRequest();
    }

    /**
     * Returns a fixed value that is the same for every instance.
     */
    public int GetTypeHashCode()
    {
        return -638744647;
    }

    /**
     * Runs once when the class loads, leaving __initialized false so the first constructor call
     * does the loading.
     */
    static
    {
    initializeStatics();
    }

    static void initializeStatics()
    {
        __initialized = false;
    }

    public user_aspx()
    {
        arrayList dependencies = null;
        // Only the first construction loads the resource and dependencies; later instances reuse
        // the static fields.
        if (!__initialized)
        {
            __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.user_aspx")));
            dependencies = new arrayList();
            dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
            Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\User.aspx"));
            __fileDependencies = dependencies;
            __initialized = true;
        }
        // Set on every construction, not only the first.
        super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }
}
