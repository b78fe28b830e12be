/*
 * Builds and renders a server-side web page for configuring a filtered folder. The page has a name
 * box, a case-scope radio list, a months box, an application drop-down, a clear-filters link, two
 * four-column grids of filter rules and three auxiliary fields. FrameworkInitialize points the
 * page at its shared string resource, then __BuildControlTree creates Form1 and its children
 * through the __BuildControl methods and attaches two render delegates. At render time
 * __Render__control1 writes the page shell and its script and renders Form1 last. Form1's
 * delegate, __RenderForm1, mixes static HTML, localized strings and the child controls, which it
 * picks by index. Those indices depend on the order in which __BuildControlForm1 adds children,
 * and the resource slices must stay contiguous.
 */
package CalveVel.App.WorkPortal;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.WorkPortal.ConfigureFilteredFolder;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.RadioButtonList;
import system.Web.UI.WebControls.TableItemStyle;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.Unit;

/**
 * Extends ConfigureFilteredFolder, whose fields (txtName, dgBusinessFilter, h_Tab and the rest)
 * receive the controls built here. The IRequiresSessionState marker asks the runtime to give each
 * request session state.
 */
public class configurefilteredfolder_aspx extends ConfigureFilteredFolder implements IRequiresSessionState
{
	public TableItemStyle __control2;


	public TableItemStyle __control3;

	public TableItemStyle __control4;



	public TableItemStyle __control10;

	public TableItemStyle __control11;

	public TableItemStyle __control12;

	/**
	 * Root form of the page. __BuildControlForm1 sets it and __BuildControlTree adds it as the
	 * page's only child, which is why __Render__control1 reaches it as item 0.
	 */
	public HtmlForm Form1;

	/**
	 * Shared page text, loaded once by the first constructor. FrameworkInitialize registers it
	 * with length 7336, and every WriteUTF8ResourceString call reads a slice of it by offset and
	 * length.
	 */
	public static Object __stringResource;


	/**
	 * Single-entry list of the markup file this page depends on. It is built once in the
	 * constructor and passed to set_FileDependencies on every initialization.
	 */
	public static arrayList __fileDependencies;

	/**
	 * Runs staticInit at class load, so __initialized starts false and the first constructed
	 * instance loads the shared resources.
	 */
	static
	{
		staticInit();
	}

	public configurefilteredfolder_aspx()
	{
		arrayList dependencies=null;
		// The string resource and file dependencies are shared by all instances and loaded once
		if (!__initialized)
		{
			__stringResource=TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.WorkPortal.configurefilteredfolder_aspx")));
			dependencies=new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\WorkPortal\\ConfigureFilteredFolder.aspx");
			__fileDependencies=dependencies;
			__initialized=true;
		}
		// Runs for every instance, not only the first, so each request gets the script timeout
		// passed here.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	public boolean get_SupportAutoEvents()
	{
		// Reports that automatic event wiring is not supported, so the framework does not bind
		// page handlers by method name.
		return false;
	}
	public global_asax get_ApplicationInstance()
	{
		// The cast assumes the running application object is a global_asax; any other type makes
		// it throw ClassCastException.
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}
	public String get_TemplateSourceDirectory()
	{
		// Returns a fixed virtual directory; the empty initial value is always overwritten before
		// return.
		String result="";
		result="/BizAgiBPM9/App/WorkPortal";
		return result;
	}

	public Control __BuildControltxtName()
	{
		TextBox __ctrl=null;
		__ctrl=new TextBox();
		// Assigns the inherited field before configuring the control, so __BuildControlForm1 can
		// add this.txtName right after calling this builder. MaxLength 50 limits what the rendered
		// box accepts.
		this.txtName=__ctrl;
		__ctrl.set_ID("txtName");
		__ctrl.set_MaxLength(50);
		return __ctrl;
	}

	public Control __BuildControlrblCasesToDisplay()
	{
		RadioButtonList __ctrl=null;
		__ctrl=new RadioButtonList();
		this.rblCasesToDisplay=__ctrl;
		__ctrl.set_ID("rblCasesToDisplay");
		return __ctrl;
	}

	public Control __BuildControltxtMonths()
	{
		TextBox __ctrl=null;
		__ctrl=new TextBox();
		this.txtMonths=__ctrl;
		__ctrl.set_ID("txtMonths");
		// The width is parsed with the invariant culture, so "40px" reads the same under any
		// server locale; cmbApplication does the same with 183px.
		__ctrl.set_Width(Unit.Parse("40px",CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}

	public Control __BuildControlcmbApplication()
	{
		DropDownList __ctrl=null;
		__ctrl=new DropDownList();
		this.cmbApplication=__ctrl;
		__ctrl.set_ID("cmbApplication");
		__ctrl.set_Width(Unit.Parse("183px",CultureInfo.get_InvariantCulture()));
		return __ctrl;
	}

	public Control __BuildControllnkClearFilters()
	{
		LinkButton __ctrl=null;
		__ctrl=new LinkButton();
		this.lnkClearFilters=__ctrl;
		__ctrl.set_ID("lnkClearFilters");
		return __ctrl;
	}

	/**
	 * Alternating rows get gridline2 and ordinary rows gridline1, so consecutive rows switch
	 * class. The process grid applies the same three classes through __control10 to __control12.
	 */
	public void __BuildControl__control2(TableItemStyle __ctrl)
	{
		__ctrl.set_CssClass("gridline2");
	}

	public void __BuildControl__control3(TableItemStyle __ctrl)
	{
		__ctrl.set_CssClass("gridline1");
	}

	public void __BuildControl__control4(TableItemStyle __ctrl)
	{
		__ctrl.set_CssClass("header");
	}

	public BoundColumn __control6;

	/**
	 * First business-grid column, bound to VariableName. Its header text is empty, unlike the
	 * "Data" header on the matching process-grid column.
	 */
	public void __BuildControl__control6()
	{
		BoundColumn __ctrl=null;
		__ctrl=new BoundColumn();
		this.__control6=__ctrl;
		__ctrl.set_DataField("VariableName");
		__ctrl.set_HeaderText("");
	}

	public BoundColumn __control7;

	public void __BuildControl__control7()
	{
		BoundColumn __ctrl=null;
		__ctrl=new BoundColumn();
		this.__control7=__ctrl;
		__ctrl.set_DataField("VariableDisplayValues");
		__ctrl.set_HeaderText("");
	}

	public BoundColumn __control8;

	public void __BuildControl__control8()
	{
		BoundColumn __ctrl=null;
		__ctrl=new BoundColumn();
		this.__control8=__ctrl;
		// No header text is set for the EditLink and RemoveLink columns, in either grid.
		__ctrl.set_DataField("EditLink");
	}

	public BoundColumn __control9;

	public void __BuildControl__control9()
	{
		BoundColumn __ctrl=null;
		__ctrl=new BoundColumn();
		this.__control9=__ctrl;
		__ctrl.set_DataField("RemoveLink");
	}

	public DataGridColumnCollection __control5;

	/**
	 * Adds the four business-grid columns in display order: VariableName, VariableDisplayValues,
	 * EditLink, RemoveLink. Each builder must run before its Add, because Add reads the field that
	 * builder has just set.
	 */
	public void __BuildControl__control5(DataGridColumnCollection __ctrl)
	{
		this.__BuildControl__control6();
		__ctrl.Add(this.__control6);
		this.__BuildControl__control7();
		__ctrl.Add(this.__control7);
		this.__BuildControl__control8();
		__ctrl.Add(this.__control8);
		this.__BuildControl__control9();
		__ctrl.Add(this.__control9);
	}

	public Control __BuildControldgBusinessFilter()
	{
		DataGrid __ctrl=null;
		__ctrl=new DataGrid();
		this.dgBusinessFilter=__ctrl;
		__ctrl.set_ID("dgBusinessFilter");
		// Automatic columns are off, so only the four columns from __BuildControl__control5
		// appear, and each bound row must supply those four field names.
		__ctrl.set_AutoGenerateColumns(false);
		__BuildControl__control2(__ctrl.get_AlternatingItemStyle());
		__BuildControl__control3(__ctrl.get_ItemStyle());
		__BuildControl__control4(__ctrl.get_HeaderStyle());
		__BuildControl__control5(__ctrl.get_Columns());
		return __ctrl;
	}

	public void __BuildControl__control10(TableItemStyle __ctrl)
	{
		__ctrl.set_CssClass("gridline2");
	}

	public void __BuildControl__control11(TableItemStyle __ctrl)
	{
		__ctrl.set_CssClass("gridline1");
	}

	public void __BuildControl__control12(TableItemStyle __ctrl)
	{
		__ctrl.set_CssClass("header");
	}

	public BoundColumn __control14;

	public void __BuildControl__control14()
	{
		BoundColumn __ctrl=null;
		__ctrl=new BoundColumn();
		this.__control14=__ctrl;
		__ctrl.set_DataField("VariableName");
		__ctrl.set_HeaderText("Data");
	}

	public BoundColumn __control15;

	public void __BuildControl__control15()
	{
		BoundColumn __ctrl=null;
		__ctrl=new BoundColumn();
		this.__control15=__ctrl;
		__ctrl.set_DataField("VariableDisplayValues");
		__ctrl.set_HeaderText("Values");
	}

	public BoundColumn __control16;

	public void __BuildControl__control16()
	{
		BoundColumn __ctrl=null;
		__ctrl=new BoundColumn();
		this.__control16=__ctrl;
		__ctrl.set_DataField("EditLink");
	}

	public BoundColumn __control17;

	public void __BuildControl__control17()
	{
		BoundColumn __ctrl=null;
		__ctrl=new BoundColumn();
		this.__control17=__ctrl;
		__ctrl.set_DataField("RemoveLink");
	}

	public DataGridColumnCollection __control13;

	/**
	 * Same column sequence and data fields as the business grid; only the first two headers differ
	 * ("Data" and "Values").
	 */
	public void __BuildControl__control13(DataGridColumnCollection __ctrl)
	{
		this.__BuildControl__control14();
		__ctrl.Add(this.__control14);
		this.__BuildControl__control15();
		__ctrl.Add(this.__control15);
		this.__BuildControl__control16();
		__ctrl.Add(this.__control16);
		this.__BuildControl__control17();
		__ctrl.Add(this.__control17);
	}

	public Control __BuildControldgProcessFilter()
	{
		DataGrid __ctrl=null;
		__ctrl=new DataGrid();
		this.dgProcessFilter=__ctrl;
		__ctrl.set_ID("dgProcessFilter");
		__ctrl.set_AutoGenerateColumns(false);
		__BuildControl__control10(__ctrl.get_AlternatingItemStyle());
		__BuildControl__control11(__ctrl.get_ItemStyle());
		__BuildControl__control12(__ctrl.get_HeaderStyle());
		__BuildControl__control13(__ctrl.get_Columns());
		return __ctrl;
	}

	public Control __BuildControlh_Button()
	{
		HtmlInputHidden __ctrl=null;
		__ctrl=new HtmlInputHidden();
		this.h_Button=__ctrl;
		__ctrl.set_ID("h_Button");
		__ctrl.SetAttribute_IAttributeAccessor("type","hidden");
		// The hidden input starts with the literal value test on each build. At render time it is
		// container item 7, placed after the add-process-rule link.
		__ctrl.set_Value("test");
		return __ctrl;
	}

	public Control __BuildControlh_Filter()
	{
		HtmlInputHidden __ctrl=null;
		__ctrl=new HtmlInputHidden();
		this.h_Filter=__ctrl;
		__ctrl.set_ID("h_Filter");
		__ctrl.SetAttribute_IAttributeAccessor("type","hidden");
		__ctrl.set_Value("test");
		// Unlike h_Button, this input also gets an explicit Name, so its posted form field is
		// named h_Filter.
		__ctrl.set_Name("h_Filter");
		return __ctrl;
	}

	/**
	 * Built as an ordinary TextBox, not a hidden input. The closing script of __RenderForm1 reads
	 * its value into DefaultTab, so its id must stay h_Tab.
	 */
	public Control __BuildControlh_Tab()
	{
		TextBox __ctrl=null;
		__ctrl=new TextBox();
		this.h_Tab=__ctrl;
		__ctrl.set_ID("h_Tab");
		return __ctrl;
	}

	public Control __BuildControlForm1()
	{
		HtmlForm __ctrl=null;
		IParserAccessor __parser=null;
		__ctrl=new HtmlForm();
		this.Form1=__ctrl;
		__ctrl.set_ID("Form1");
		// The form posts back with HTTP POST.
		__ctrl.set_Method("post");

		// The add order fixes each child's index in Form1's Controls: 0 txtName, 1
		// rblCasesToDisplay, 2 txtMonths, 3 cmbApplication, 4 lnkClearFilters, 5 dgBusinessFilter,
		// 6 dgProcessFilter, 7 h_Button, 8 h_Filter, 9 h_Tab. __RenderForm1 renders by these
		// indices, so inserting or reordering a child misplaces every later control.
		this.__BuildControltxtName();
		__parser=__ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.txtName);
		this.__BuildControlrblCasesToDisplay();
		__parser.AddParsedSubObject_IParserAccessor(this.rblCasesToDisplay);
		this.__BuildControltxtMonths();
		__parser.AddParsedSubObject_IParserAccessor(this.txtMonths);
		this.__BuildControlcmbApplication();
		__parser.AddParsedSubObject_IParserAccessor(this.cmbApplication);
		this.__BuildControllnkClearFilters();
		__parser.AddParsedSubObject_IParserAccessor(this.lnkClearFilters);
		this.__BuildControldgBusinessFilter();
		__parser.AddParsedSubObject_IParserAccessor(this.dgBusinessFilter);
		this.__BuildControldgProcessFilter();
		__parser.AddParsedSubObject_IParserAccessor(this.dgProcessFilter);
		this.__BuildControlh_Button();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Button);
		this.__BuildControlh_Filter();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Filter);
		this.__BuildControlh_Tab();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Tab);
		// The render method is resolved by name, so __RenderForm1 must keep its name
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this,
				MethodInfo.GetMethodInfo(configurefilteredfolder_aspx.class,"__RenderForm1",
				new Class[]{HtmlTextWriter.class,Control.class})));
		return __ctrl;
	}

	public void __RenderForm1(HtmlTextWriter output,Control container)
	{
		// Writes the markup around Form1's children. container is Form1, and each get_Item(n)
		// below must match the add order in __BuildControlForm1.
		output.Write("\r\n\t\t\t<table width=\"100%\" border=\"0\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
		// Each label is looked up by key through CResourceManager.get_RM().GetString at render
		// time, not stored in the page.
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationHeader"));
		output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colSpan=\"2\">\r\n\t\t\t\t\t\t<table width=\"100%\" border=\"0\">\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td>");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationDescription"));
		output.Write("<br>\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td><IMG src=\"../../img/WorkPortal/Folders/FolderConfigure.png\"></td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationFolderInfo"));
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><b>");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationFolderName"));
		output.Write("</b>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td>");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationFolderNameDesc"));
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td>");
		container.get_Controls().get_Item(0).RenderControl(output);
		output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colSpan=\"2\"><br>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><b>");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationBasicContent"));
		output.Write("</b>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td>");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationBasicContentInclude"));
		// The cell around the radio list (item 1) calls OnAllCasesClick when clicked; the closing
		// script also calls it once when the page loads.
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td onclick=\"OnAllCasesClick();\">\r\n\t\t\t\t\t");
		container.get_Controls().get_Item(1).RenderControl(output);
		// Rows trCaseDateLabel and trCaseDate are emitted with DISPLAY none, so the months box
		// (item 2) starts hidden. The link inside that row calls ShowAdvanceOptions(false).
		output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr id=\"trCaseDateLabel\" style=\"DISPLAY: none\">\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td>");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationShowCasesCreatedIn"));
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr id=\"trCaseDate\" style=\"DISPLAY: none\">\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td>");
		container.get_Controls().get_Item(2).RenderControl(output);
		output.Write("&nbsp;");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationMonths"));
		output.Write(" \r\n\t\t\t\t\t\t&nbsp;&nbsp;<A href=\"javascript:ShowAdvanceOptions(false);\"> (");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationHideDetails"));
		output.Write(")</A>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td>");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationIncludeApp"));
		output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td>");
		// The application drop-down (item 3) and the clear-filters link (item 4) share one cell,
		// separated by two non-breaking spaces.
		container.get_Controls().get_Item(3).RenderControl(output);
		output.Write("&nbsp;&nbsp;\r\n\t\t\t\t\t\t");
		container.get_Controls().get_Item(4).RenderControl(output);
		output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationRules"));
		output.Write("</td>\n");
		output.Write("\t\t\t\t</tr>\n");
		output.Write("\t\t\t\t<tr>\n");
		output.Write("\t\t\t\t\t<td colSpan=\"2\">\n");
		output.Write("\t\t\t\t\t\t<TABLE cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\" border=\"0\">\n");
		output.Write("\t\t\t\t\t\t\t<TR>\n");
		output.Write("\t\t\t\t\t\t\t\t<TD><SPAN id=\"TabHTML\"></SPAN></TD>\n");
		output.Write("\t\t\t\t\t\t\t</TR>\n");
		// Emits the client-side tab setup: TabNames holds the localized titles and TabIds the ids.
		// Index 0 is business data with id 1, and index 1 is process data.
		output.Write("\t\t\t\t\t\t\t<SCRIPT language=\"JavaScript\">var DefaultTab = 0;\n");
		output.Write("\t\t\t\t\t\t\tvar CurrentTab = 0;\n");
		output.Write("\t\t\t\t\t\t\tvar BAUseDefaultPrirovanTab = false;\n");
		output.Write("\t\t\t\t\t\t\tvar TabNames = new Array();\n");
		output.Write("\t\t\t\t\t\t\tvar TabIds = new Array();\n");
		output.Write("\t\t\t\t\t\t\tTabNames[0]='");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationBusinessData"));
		output.Write("';\r\n\t\t\t\t\t\t\tTabIds[0]='1';\r\n\t\t\t\t\t\t\tTabNames[1]='");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationProcessData"));
		// Static markup is taken from the page's string resource by offset and length
		super.WriteUTF8ResourceString(output,370,434,true);
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationBusinessDataToInclude"));
		output.Write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t</span>\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"MessageWithoutApp\">\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationAppWarning"));
		output.Write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t</span>\r\n\t\t\t\t\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t\t\t\t\t<td colSpan=\"2\">");
		// The business-rule grid (item 5) is followed by the add-business-rule link and a resource
		// slice. The process-rule grid (item 6) comes after that slice.
		container.get_Controls().get_Item(5).RenderControl(output);
		output.Write("<br>\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t<A id=\"AddBusinessRule\" href=\"javascript:AddBusinessCondition()\">");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationAddBusinessRule"));
		// Slices in this method are contiguous: the first covers 370 to 804 (370 + 434), this one
		// covers 804 to 1183 (804 + 379), and the next starts at 1183.
		super.WriteUTF8ResourceString(output,804,379,true);
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationProcessDataToInclude"));
		output.Write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t\t\t\t\t<td colSpan=\"2\">");
		container.get_Controls().get_Item(6).RenderControl(output);
		output.Write("<br>\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t<A href=\"javascript:AddProcessCondition()\">");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationAddProcessRule"));
		output.Write("</A>");
		// The three auxiliary controls h_Button, h_Filter and h_Tab (items 7 to 9) render after
		// the add-process-rule link, inside the process-data cell.
		container.get_Controls().get_Item(7).RenderControl(output);
		container.get_Controls().get_Item(8).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(9).RenderControl(output);
		output.Write("</td>\r\n\t\t\t\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t\t\t\t\t</DIV> <!--T3--></TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colSpan=\"2\">\r\n\t\t\t\t\t\t");
		// The save button's onclick calls SaveWPQuery. That function is defined in the script
		// written by __Render__control1 and first checks whether txtName is empty.
		this.get_H().WPButton("button","btnSave",CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationSave"),"Save","sbttn","onclick='SaveWPQuery();'");
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t\t<script languaje='javscript'>\r\n\t\t\tOnAllCasesClick();\r\n\t\t\tDefaultTab = GetObject(\"h_Tab\").value;\r\n\t\t\tvar oHelp = '");
		// FolderConfigurationHelp, and below it AditionalJavacriptCode, are inherited values
		// written as-is into the script. The first sits between single quotes as oHelp.
		output.Write(this.FolderConfigurationHelp);
		output.Write("';\r\n\t\t\tdocument.sDefHelpTitle='");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigHelpHeader"));
		// This slice runs from 1183 to 1499 (1183 + 316), the offset where the first slice of
		// __Render__control1 begins.
		super.WriteUTF8ResourceString(output,1183,316,true);
		output.Write(this.AditionalJavacriptCode);
		output.Write("\r\n\t\t\t</script>\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\tBASetLocationFromMain('");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigHelpHeader"));
		output.Write("');\r\n\t\t\t</script>\r\n\t\t");
	}

	/**
	 * Builds Form1 first, then adds it as the page's only parsed child and sets __Render__control1
	 * as the page's render delegate. The name string passed to GetMethodInfo must match that
	 * method.
	 */
	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser=null;

		this.__BuildControlForm1();
		__parser=__ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this,
				MethodInfo.GetMethodInfo(configurefilteredfolder_aspx.class,"__Render__control1",
				new Class[]{HtmlTextWriter.class,Control.class})));
	}

	public void __Render__control1(HtmlTextWriter output,Control container)
	{
		// Writes the page opening (1499 to 1908), then WriteHead, then a script that begins with
		// idCurrentWfClass. The slices that follow continue without gaps and end at 5937 + 1399 =
		// 7336, the length given in FrameworkInitialize.
		super.WriteUTF8ResourceString(output,1499,409,true);
		super.WriteHead();
		output.Write("\r\n\t\t\r\n\t\t<script language=\"javascript\">\r\n\t\tvar idCurrentWfClass = ");
		// The value is written unquoted after the JavaScript var, so its text must form a valid
		// script expression.
		output.Write(super.get_idCurrentWFClass());
		super.WriteUTF8ResourceString(output,1908,1468,true);
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersProcessWarning"));
		super.WriteUTF8ResourceString(output,3376,430,true);
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationProcessData"));
		super.WriteUTF8ResourceString(output,3806,549,true);
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationBusinessData"));
		super.WriteUTF8ResourceString(output,4355,531,true);
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersProcessWarning"));
		super.WriteUTF8ResourceString(output,4886,573,true);
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationProcessData"));
		super.WriteUTF8ResourceString(output,5459,478,true);
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationBusinessData"));
		// Passes 400, 400, a FolderBusinessFilter.aspx URL built from idApplication and
		// idCurrentWfClass, and AddBusinessConditionCallBack to a call begun in the preceding
		// slice. It then starts SaveWPQuery, whose empty-name branch shows the localized name
		// warning.
		output.Write("',400,400,'FolderBusinessFilter.aspx?idApp='+idApplication+\"&idWfClass=\"+idCurrentWfClass,AddBusinessConditionCallBack);\r\n\t\t  \r\n\t\t}\r\n\t\tfunction SaveWPQuery(){\r\n\t\t       if (GetObject('txtName').value == \"\"){\r\n\t\t\t\t    setHelp(document.sDefHelpTitle, '");
		output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersNameWarning"));
		super.WriteUTF8ResourceString(output,5937,1399,true);
		// Item 0 of the page is Form1, so the whole form, drawn by __RenderForm1, is written just
		// before the closing body and HTML tags.
		container.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t</body>\r\n</HTML>\r\n");
	}

	public void FrameworkInitialize()
	{
		// Registers the shared resource with total length 7336 before the tree is built and
		// rendered. Every offset plus length used by the two render methods stays within that
		// length.
		super.SetStringResourcePointer(__stringResource,7336);
		this.__BuildControlTree(this);
		// Uses the static list filled by the first constructor, so later instances, which skip
		// that branch, still get the same dependency.
		super.set_FileDependencies(__fileDependencies);
		// Turns on the view-state integrity check, then asks the request to validate its input
		// before page processing continues.
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		// Returns a fixed value for this page type, the same on every call.
		return 937562;
	}

	/**
	 * Resets the once-only flag; only the static initializer calls this.
	 */
	static void staticInit()
	{
		__initialized=false;
	}
	public static boolean __initialized;
	public static final String AN_iNET= "configurefilteredfolder_aspx_calvevel_app_workportal";
}
