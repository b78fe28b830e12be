/*
 * Builds and renders a server-side web page that shows search filters (profile type, organization,
 * name) above a paged, sortable grid of profiles. The first construction loads a string resource
 * and a dependency list into static fields that every later instance reuses. FrameworkInitialize
 * then points the page at that resource and builds the control tree: one form holding eleven child
 * controls, plus render delegates for the page and the form. The two render methods mix literal
 * HTML, resource byte ranges and child controls reached by position. The order in which children
 * are added must therefore match the indexes the renderers use.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.ProfilesAdminSearch;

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
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DataGridPagerStyle;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.PagerMode;
import system.Web.UI.WebControls.TableItemStyle;
import system.Web.UI.WebControls.Unit;

/**
 * This class was generated from the 'ProfilesAdminSearch.aspx' file.
 */
public class profilesadminsearch_aspx extends ProfilesAdminSearch implements IRequiresSessionState {
    
    /**
     * Identifier of the generated page class.
     */
    public static final String AN_iNET = "profilesadminsearch_aspx_calvevel_app_admin";
    
    /**
     * column EditColumn.
     */
    public ButtonColumn __control8;
    
    /**
     * column IdColumn.
     */
    public BoundColumn __control9;
    
    /**
     * column NameColumn.
     */
    public BoundColumn __control10;
    
    /**
     * column collection Columns.
     */
    public DataGridColumnCollection __control7;
    
    /**
     * style itemStyle.
     */
    public TableItemStyle __control5;
    
    /**
     * style HeaderStyle.
     */
    public TableItemStyle __control6;
    
    /**
     * style AlternatingItemStyle.
     */
    public TableItemStyle __control4;
    
    /**
     * style SelectedItemStyle.
     */
    public TableItemStyle __control3;
    
    /**
     * PagerStyle.
     */
    public DataGridPagerStyle __control11;
    
    /**
     * label lblHelp.
     */
    public CLabel lblHelp;
    
    /**
     * form control.
     */
    public HtmlForm __control2;
    
    /**
     * Flag indicating if the class was already initialized.
     */
    public static boolean __initialized;
    
    /**
     * String resource for localization.
     */
    public static Object __stringResource;
    
    /**
     * File dependencies for the class.
     */
    public static arrayList __fileDependencies;
    
    /**
     * Constructor for the class.
     */
    public profilesadminsearch_aspx() {
        // Only the first instance runs this block: it fills the static resource and dependency
        // fields that all instances share, then sets the flag so later constructions skip it. The
        // flag starts false through the static initializer at the end of the class.
        if ((__initialized == false)) {
            __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.profilesadminsearch_aspx")));
            arrayList dependencies;
            dependencies = new arrayList();
            dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\ProfilesAdminSearch.aspx");
            __fileDependencies = dependencies;
            __initialized = true;
        }
        // Sits outside the guard, so the script timeout is set again on every construction, not
        // just the first.
        super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }
    
    /**
     * Automatic event wiring is disabled for this page.
     */
    public boolean get_SupportAutoEvents() {
        // Returning false means the framework does not bind page event handlers by method name, so
        // events must be wired up explicitly.
        return false;
    }
    
    /**
     * Gets the site level interceptor object.
     */
    public global_asax get_ApplicationInstance() {
        // The cast throws ClassCastException if the running application object is not a
        // global_asax.
        return ((global_asax)(this.get_Context().get_ApplicationInstance()));
    }
    
    /**
     * Returns the fixed template source directory of the page.
     */
    public String get_TemplateSourceDirectory() {
        // Returns the same constant directory for every request; the empty initial value is always
        // overwritten.
        String result = "";
        result = "/BizAgiBPM9/App/Admin";
        return result;
    }
    
    /**
     * Build control tree for control span(#SpanHeader).
     */
    public Control __BuildControlSpanHeader() {
        HtmlGenericControl control = null;
        control = new HtmlGenericControl("span");
        // Stores the new span in the SpanHeader field, so page logic and the form builder work on
        // the same instance.
        this.SpanHeader = control;
        control.set_ID("SpanHeader");
        return control;
    }
    
    /**
     * Build control tree for control label(Clabel:#CProfile_ProfilesAdmin).
     */
    public Control __BuildControlClabelTitle() {
        CLabel control = null;
        control = new CLabel();
        // Follows the same pattern as the other label builders: create, publish to a field, set
        // the literal text, then set the ID.
        this.ClabelTitle = control;
        control.set_Text("CProfile_ProfilesAdmin");
        control.set_ID("ClabelTitle");
        return control;
    }
    
    /**
     * Build the control tree for control lblHelp.
     */
    public Control __BuildControllblHelp() {
        CLabel control = null;
        control = new CLabel();
        this.lblHelp = control;
        control.set_Text("CManageProfile_Help");
        control.set_ID("lblHelp");
        return control;
    }
    
    /**
     * Build control tree for control label(Clabel:#CProfile_ProfileType).
     */
    public Control __BuildControlClabelType() {
        CLabel control = null;
        control = new CLabel();
        this.ClabelType = control;
        control.set_Text("CProfile_ProfileType");
        control.set_ID("ClabelType");
        return control;
    }
    
    /**
     * Build control tree for control dropdownlist(I_ProfileType).
     */
    public Control __BuildControlI_PROFILETYPE() {
        DropDownList control = null;
        control = new DropDownList();
        this.I_PROFILETYPE = control;
        control.set_ID("I_PROFILETYPE");
        // Written as a raw style attribute, so the width of 200px is rendered inline rather than
        // through a typed width property.
        control.SetAttribute_IAttributeAccessor("style", "width:200px");
        return control;
    }
    
    /**
     * Build control tree for control label(Clabel:#CProfile_Organization).
     */
    public Control __BuildControlClabelOrganization() {
        CLabel control = null;
        control = new CLabel();
        this.ClabelOrganization = control;
        control.set_Text("CProfile_Organization");
        control.set_ID("ClabelOrganization");
        return control;
    }
    
    /**
     * Build control tree for control dropdownlist(I_Organization).
     */
    public Control __BuildControlI_ORGANIZATION() {
        DropDownList control = null;
        control = new DropDownList();
        this.I_ORGANIZATION = control;
        control.set_ID("I_ORGANIZATION");
        control.SetAttribute_IAttributeAccessor("style", "width:200px");
        return control;
    }
    
    /**
     * Build control tree for control label(Clabel:#CProfile_ProfileName).
     */
    public Control __BuildControlClabelName() {
        CLabel control = null;
        control = new CLabel();
        this.ClabelName = control;
        control.set_Text("CProfile_ProfileName");
        control.set_ID("ClabelName");
        return control;
    }
    
    /**
     * Build control tree for control btnSearch.
     */
    public Control __BuildControlbtnSearch() {
        CButton control = null;
        control = new CButton();
        this.btnSearch = control;
        control.set_ID("btnSearch");
        control.set_Text("BtnSearch");
        // Uses the same "sbttn" CSS class as the reset button that __Render__control2 emits, so
        // both buttons look alike.
        control.SetAttribute_IAttributeAccessor("class", "sbttn");
        return control;
    }
    
    /**
     * InitializeStyle for style SelectedItemStyle.
     */
    public void __BuildControl__control3(TableItemStyle style) {
        // The selected row is drawn bold with RGB colors (102, 51, 153) on (255, 204, 102). The
        // width "100%" is parsed with the invariant culture, so the result does not depend on the
        // server locale.
        style.get_Font().set_Bold(true);
        style.set_ForeColor(color.FromArgb(102, 51, 153));
        style.set_BackColor(color.FromArgb(255, 204, 102));
        style.set_Width(Unit.Parse("100%", CultureInfo.get_InvariantCulture()));
    }
    
    /**
     * InitializeStyle for style AlternatingItemStyle.
     */
    public void __BuildControl__control4(TableItemStyle style) {
        // The alternating and normal item styles differ only in CSS class ("gridline2" vs
        // "gridline1"), which gives the striped rows.
        style.set_CssClass("gridline2");
    }
    
    /**
     * InitializeStyle for style itemStyle.
     */
    public void __BuildControl__control5(TableItemStyle style) {
        style.set_CssClass("gridline1");
    }
    
    /**
     * InitializeStyle for style HeaderStyle.
     */
    public void __BuildControl__control6(TableItemStyle style) {
        style.set_CssClass("headerlinksNI");
    }
    
    /**
     * BuildColumn for column EditColumn from collection Columns.
     */
    public void __BuildControl__control8() {
        // A button column whose command name is "Select". In a DataGrid, clicking it makes the row
        // the selected item, so that row takes on the selected-item style above.
        ButtonColumn control = null;
        control = new ButtonColumn();
        this.__control8 = control;
        control.set_Text("Adm");
        control.set_CommandName("Select");
    }
    
    /**
     * BuildColumn for column IdColumn from collection Columns.
     */
    public void __BuildControl__control9() {
        BoundColumn control = null;
        control = new BoundColumn();
        this.__control9 = control;
        // The Id column is bound but hidden. It still takes column position 1, so cell indexes of
        // later columns count it.
        control.set_Visible(false);
        control.set_DataField("Id");
        control.set_HeaderText("Id");
    }
    
    /**
     * BuildColumn for column NameColumn from collection Columns.
     */
    public void __BuildControl__control10() {
        BoundColumn control = null;
        control = new BoundColumn();
        this.__control10 = control;
        // Binds the data source field "Name". The header text is a fixed English literal, not a
        // resource lookup.
        control.set_DataField("Name");
        control.set_HeaderText("Profile Name");
    }
    
    /**
     * Build column collection Columns.
     */
    public void __BuildControl__control7(DataGridColumnCollection control) {
        // The order of Add fixes the column indexes: 0 is the select button, 1 is the hidden Id, 2
        // is the Name. Code that reads cells by index depends on this order.
        this.__BuildControl__control8();
        control.Add(this.__control8);
        this.__BuildControl__control9();
        control.Add(this.__control9);
        this.__BuildControl__control10();
        control.Add(this.__control10);
    }
    
    /**
     * Initialize style PagerStyle.
     */
    public void __BuildControl__control11(DataGridPagerStyle style) {
        style.set_HorizontalAlign(HorizontalAlign.Center);
        // Numeric pager with at most 20 page links. Together with a page size of 20, 450 rows give
        // ceil(450/20) = 23 pages, so not every page number fits in the pager at once.
        style.set_PageButtonCount(20);
        style.set_CssClass("headerlinksNI");
        style.set_Mode(PagerMode.NumericPages);
    }
    
    /**
     * Build control tree for control datagrid(DataGridProfiles).
     */
    public Control __BuildControlDataGridProfiles() {
        DataGrid control = null;
        control = new DataGrid();
        this.DataGridProfiles = control;
        control.set_ID("DataGridProfiles");
        // Paging and sorting are enabled here, but page-change and sort events still need handlers
        // for the grid to change page or order.
        control.set_AllowPaging(true);
        control.set_BorderColor(color.get_White());
        control.set_BorderWidth(Unit.Parse("2px", CultureInfo.get_InvariantCulture()));
        control.set_BackColor(color.get_White());
        control.set_CellPadding(4);
        control.set_BorderStyle(BorderStyle.None);
        control.set_PageSize(20);
        control.set_AllowSorting(true);
        // With auto-generation off, the grid shows only the three columns built by
        // __BuildControl__control7, whatever other fields the data source has.
        control.set_AutoGenerateColumns(false);
        // Each style helper changes the grid's own style object in place, so none of these helpers
        // creates or returns a style.
        this.__BuildControl__control3(control.get_SelectedItemStyle());
        this.__BuildControl__control4(control.get_AlternatingItemStyle());
        this.__BuildControl__control5(control.get_ItemStyle());
        this.__BuildControl__control6(control.get_HeaderStyle());
        this.__BuildControl__control7(control.get_Columns());
        this.__BuildControl__control11(control.get_PagerStyle());
        return control;
    }
    
    /**
     * Build control tree for control span(#SpanMessage).
     */
    public Control __BuildControlSpanMessage() {
        HtmlGenericControl control = null;
        control = new HtmlGenericControl("span");
        this.SpanMessage = control;
        control.set_ID("SpanMessage");
        return control;
    }
    
    /**
     * Build control tree for control form.
     */
    public Control __BuildControl__control2() {
        HtmlForm control = null;
        Control result = null;
        control = new HtmlForm();
        this.__control2 = control;
        // The form gets name and ID "frm" and posts back with the POST method.
        control.set_Name("frm");
        control.set_ID("frm");
        control.set_Method("post");
        // Each builder runs before its control is added, because it is the builder that fills the
        // field being added. The add order sets the child indexes: 0 SpanHeader, 1 ClabelTitle, 2
        // lblHelp, 3 ClabelType, 4 I_PROFILETYPE, 5 ClabelOrganization, 6 I_ORGANIZATION, 7
        // ClabelName, 8 btnSearch, 9 DataGridProfiles, 10 SpanMessage.
        this.__BuildControlSpanHeader();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.SpanHeader);
        this.__BuildControlClabelTitle();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.ClabelTitle);
        this.__BuildControllblHelp();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.lblHelp);
        this.__BuildControlClabelType();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.ClabelType);
        this.__BuildControlI_PROFILETYPE();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.I_PROFILETYPE);
        this.__BuildControlClabelOrganization();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.ClabelOrganization);
        this.__BuildControlI_ORGANIZATION();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.I_ORGANIZATION);
        this.__BuildControlClabelName();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.ClabelName);
        this.__BuildControlbtnSearch();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.btnSearch);
        this.__BuildControlDataGridProfiles();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.DataGridProfiles);
        this.__BuildControlSpanMessage();
        result = control;
        result.AddParsedSubObject_IParserAccessor(this.SpanMessage);
        // The render delegate replaces the form's default child rendering with __Render__control2.
        // It is looked up by name and parameter types, so renaming that method or changing its
        // signature breaks the lookup.
        control.SetRenderMethodDelegate(new RenderMethod(this,
                MethodInfo.GetMethodInfo(profilesadminsearch_aspx.class, "__Render__control2",
                new Class[]{HtmlTextWriter.class, Control.class})));
        result = control;
        return result;
    }
    
    /**
     * Render control(form).
     */
    public void __Render__control2(HtmlTextWriter output, Control container) {
        output.Write("\r\n\t\t\t");
        // Index 0 is the header span; every get_Item index below must match the add order in
        // __BuildControl__control2.
        container.get_Controls().get_Item(0).RenderControl(output);
        output.Write("\r\n\r\n\t\t\t<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=" +
                "\"center\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colspan=\"2\">\r\n\t\t\t\t\t\t<b>\r\n\t\t\t\t\t" +
                "\t\t");
        container.get_Controls().get_Item(1).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t\t\t</b>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<script language=\"javascript\">\r\n\t\t" +
                "\t\t\t\t\t\t\t\t\tBASetLocationFromMain(\"");
        // The string looked up under "ProfilesAdmin" is written straight into the JavaScript call
        // argument, between the literal quotes before and after it.
        output.Write(CResourceManager.get_RM().GetString("ProfilesAdmin"));
        output.Write("\");\r\n\t\t\t\t\t</script>\r\n\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t<td colspan" +
                "=\"2\">\r\n\t\t\t\t\t\t<img src=\"../../img/WorkPortal/wpprofileshelp.gif\" width=\"48" +
                "\" height=\"48\" alt=\"\" border=\"0\" align=\"top\" style=\"float:right\">\r\n\t\t\t\t" +
                "\t");
        container.get_Controls().get_Item(2).RenderControl(output);
        // Writes the resource range at offset 0, length 278. The four resource writes in this
        // class cover one contiguous block: 0+278=278, 278+354=632, 632+360=992, 992+1352=2344,
        // which matches the size given at FrameworkInitialize.
        this.WriteUTF8ResourceString(output, 0, 278, true);
        container.get_Controls().get_Item(3).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t\t</b>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td valign=\"top\">\r\n\t\t\t\t\t\t");
        container.get_Controls().get_Item(4).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\r\n\t\t\t\t<tr>\r\n\t\t\t\t\r\n\t" +
                "\t\t\t\t<td width=\"20%\">\r\n\t\t\t\t\t\t<b>\r\n\t\t\t\t\t\t<div id=\"divOrg1\" >\r\n\t" +
                "\t\t\t\t\t\t");
        container.get_Controls().get_Item(5).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t\t\t</div>\r\n\t\t\t\t\t\t</b>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td valign=\"top\"" +
                "><div id=\"divOrg2\" >\r\n\t\t\t\t\t\t");
        container.get_Controls().get_Item(6).RenderControl(output);
        output.Write("</div>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t\r\n\t\t\t\t</tr>\r\n\t\t\t\t\r\n\t\t\t\t<tr>\r\n\t" +
                "\t\t\t\t<td width=\"20%\" valign=\"top\">\r\n\t\t\t\t\t\t<b>\r\n\t\t\t\t\t\t\t");
        container.get_Controls().get_Item(7).RenderControl(output);
        this.WriteUTF8ResourceString(output, 278, 354, true);
        // The reset button comes from the get_H() helper, not from a child control. Because it is
        // not in the form's control list, it does not shift the indexes used here.
        this.get_H().WPButton("reset", "btnReset", CResourceManager.get_RM().GetString("BtnClear"), "Return", "sbttn", "");
        output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td>\r\n\t\t\t\t\t\t\t\t\t");
        // Index 8 is the search button, placed in the cell to the right of the reset button.
        container.get_Controls().get_Item(8).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r" +
                "\n\t\t\t\t</tr>\r\n\t\t\t\r\n\t\t\t\t<TR   > \r\n\t\t\t\t\t<TD colspan=\"2\" width=\"100%\">\r\n" +
                "\t\t\t\t\t\t");
        // Index 9 is the profiles grid; the message span (index 10) follows it after a line break.
        container.get_Controls().get_Item(9).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t\t<br>\r\n\t\t\t\t\t\t");
        container.get_Controls().get_Item(10).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</table>\r\n\t\t");
    }
    
    /**
     * Build the control tree for the class.
     */
    public void __BuildControlTree(Control __ctrl) {
        // The form is built first and added as the page's only child, which is why
        // __Render__control1 renders it as index 0.
        this.__BuildControl__control2();
        Control result;
        result = __ctrl;
        result.AddParsedSubObject_IParserAccessor(this.__control2);
        // The page's rendering is also replaced by a delegate, found by reflection in the same way
        // as the form's.
        __ctrl.SetRenderMethodDelegate(new RenderMethod(this,
                MethodInfo.GetMethodInfo(profilesadminsearch_aspx.class, "__Render__control1",
                new Class[]{HtmlTextWriter.class, Control.class})));
    }
    
    /**
     * Render control(#document).
     */
    public void __Render__control1(HtmlTextWriter output, Control container) {
        // Writes the resource range at offset 632, length 360. After that come the head section,
        // the range at offset 992 (length 1352), the form, and the closing body and HTML tags.
        this.WriteUTF8ResourceString(output, 632, 360, true);
        this.WriteHead();
        this.WriteUTF8ResourceString(output, 992, 1352, true);
        container.get_Controls().get_Item(0).RenderControl(output);
        output.Write("\r\n\t</body>\r\n</HTML>\r\n");
    }
    
    /**
     * FrameworkInitialize.
     */
    public void FrameworkInitialize() {
        // The resource pointer must be set before any render call reads a range from it. The size
        // 2344 is the end of the last range used by the render methods.
        this.SetStringResourcePointer(__stringResource, 2344);
        // The page passes itself as the root, so the form becomes a direct child of the page.
        this.__BuildControlTree(this);
        this.set_FileDependencies(__fileDependencies);
        // Turns on the message authentication check for view state posted back with the form.
        this.set_EnableViewStateMac(true);
        // Asks the request to validate its input collections when the page reads them.
        this.get_Request_CSite().ValidateInput_IHttpRequest();
    }
    
    /**
     * Get declared type hash code.
     */
    public int GetTypeHashCode() {
        // Returns a fixed constant that serves as the type hash for this page class.
        return 401068286;
    }
    
    static {
        // Leaves the guard unset so that the first constructor call loads the shared static
        // fields.
        __initialized = false;
    }
}
