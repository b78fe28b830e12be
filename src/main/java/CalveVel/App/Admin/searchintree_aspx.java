/*
 * Builds the control tree of an administration search page: a static HTML head with title and
 * stylesheet, then a posted form holding a header span, a label, a pageable and sortable data grid
 * with one select button column, and a hidden label. The first instance's constructor loads the
 * string resource and file dependency list into static fields. FrameworkInitialize then registers
 * that resource, builds the tree through __BuildControlTree, and sets dependencies, view-state MAC
 * and request validation. Each __BuildControl method creates one control or fills one existing
 * style object, and __BuildControlSearch calls them in the order the markup renders.
 */
package CalveVel.App.Admin;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.SearchInTree;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Drawing.color;
import system.Globalization.CultureInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DataGridPagerStyle;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.PagerMode;
import system.Web.UI.WebControls.TableItemStyle;
import system.Web.UI.WebControls.Unit;

/**
 * Implementing IRequiresSessionState gives the page read and write access to session state during
 * its requests.
 */
public class searchintree_aspx extends SearchInTree implements IRequiresSessionState
{

	public static final String AN_iNET = "searchintree_aspx_calvevel_app_admin";

	// Web server controls
	public CLabel __control2;
	public TableItemStyle __control3;
	public TableItemStyle __control4;
	public TableItemStyle __control5;
	public TableItemStyle __control6;
	public ButtonColumn __control8;
	public DataGridColumnCollection __control7;
	public DataGridPagerStyle __control9;
	public HtmlForm Search;

	/**
	 * Guards the one-time loading in the constructor; the static initializer sets it false, so
	 * only the first constructed instance fills the two statics below.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	//constructor
	public searchintree_aspx()
	{
		arrayList fileDependenciesLocal = null;
		// the string resource and file dependencies are shared by all instances and loaded once
		if (__initialized == false)
		{
			// The resource read here is what FrameworkInitialize registers on every instance, so
			// later instances reuse it without reading it again.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.searchintree_aspx")));
			fileDependenciesLocal = new arrayList();
			fileDependenciesLocal.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			Run.run(fileDependenciesLocal.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\SearchInTree.aspx"));
			// The static field receives the list only after both dependency paths have been added
			// to it.
			__fileDependencies = fileDependenciesLocal;
			__initialized = true;
		}
		// Unlike the block above, this runs for every instance constructed.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	} //end of constructor
	
	//Implementation of Framework's "Initialize" Notification
	public void FrameworkInitialize()
	{
		// Registered before the tree is built, because __BuildControlSearch creates a literal that
		// takes its text from this resource at offset 0 with length 285.
		super.SetStringResourcePointer(__stringResource, 285);
		{
			Control __ctrl = this;
			__BuildControlTree(__ctrl);
		}
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	/**
	 * Returns a fixed value, so the page type yields the same hash on every request and every
	 * server that runs it.
	 */
	public int GetTypeHashCode()
	{
		return 2131320068;
	}
	
	/**
	 * With false, page event handlers are not bound automatically by their method names.
	 */
	public boolean get_SupportAutoEvents()
	{
		 return false;
	} //end of get_SupportAutoEvents
	
	public global_asax get_ApplicationInstance()
	{
		 return (global_asax) get_Context().get_ApplicationInstance();
	} //end of get_ApplicationInstance
	
	public String get_TemplateSourceDirectory()
	{
		 return "/BizAgiBPM9/App/Admin";
	} //end of get_TemplateSourceDirectory
	
	/**
	 * The span is stored in SpanHeader before being returned; __BuildControlSearch ignores the
	 * return value and adds the field, so this assignment is required.
	 */
	public Control __BuildControlSpanHeader()
	{

		HtmlGenericControl __ctrl;
		__ctrl = new HtmlGenericControl ("span");
		SpanHeader = __ctrl;
		__ctrl.set_ID("SpanHeader");
		return __ctrl;
	} //end of __BuildControlSpanHeader
	
	public Control __BuildControl__control2()
	{

		CLabel __ctrl;
		__ctrl = new CLabel ();
		__control2 = __ctrl;
		__ctrl.set_Text("Search");
		return __ctrl;
	} //end of __BuildControl__control2
	
	/**
	 * Fills the grid's existing selected-row style in place; it takes effect on the row chosen
	 * through the button column from __BuildControl__control8.
	 */
	public void __BuildControl__control3(TableItemStyle tableitemstyle)
	{
		tableitemstyle.get_Font().set_Bold(true);
		tableitemstyle.set_ForeColor(color.FromArgb(102,51,153));
		tableitemstyle.set_BackColor(color.FromArgb(255,204,102));
	} //end of __BuildControl__control3
	
	public void __BuildControl__control4(TableItemStyle tableitemstyle)
	{
		tableitemstyle.set_CssClass("gridline2");
	} //end of __BuildControl__control4
	
	public void __BuildControl__control5(TableItemStyle tableitemstyle)
	{
		tableitemstyle.set_CssClass("gridline1");
	} //end of __BuildControl__control5
	
	public void __BuildControl__control6(TableItemStyle tableitemstyle)
	{
		tableitemstyle.set_CssClass("gridheader");
	} //end of __BuildControl__control6
	
	/**
	 * CommandName Select makes a click mark that row as the grid's selected item, which then
	 * renders with the style set in __BuildControl__control3.
	 */
	public void __BuildControl__control8()
	{

		ButtonColumn __ctrl;
		__ctrl = new ButtonColumn ();
		__control8 = __ctrl;
		__ctrl.set_Text("Click");
		__ctrl.set_CommandName("Select");
	} //end of __BuildControl__control8
	
	/**
	 * The button column is built first so that __control8 is set when it is added to the grid's
	 * columns.
	 */
	public void __BuildControl__control7(DataGridColumnCollection datagridcolumncollection)
	{
		__BuildControl__control8();
		datagridcolumncollection.Add(__control8);
	} //end of __BuildControl__control7
	
	/**
	 * Numeric mode shows page numbers rather than next and previous links, up to 20 of them at a
	 * time.
	 */
	public void __BuildControl__control9(DataGridPagerStyle datagridpagerstyle)
	{
		datagridpagerstyle.set_HorizontalAlign(HorizontalAlign.Center);
		datagridpagerstyle.set_PageButtonCount(20);
		datagridpagerstyle.set_CssClass("gridheader");
		datagridpagerstyle.set_Mode(PagerMode.NumericPages);
	} //end of __BuildControl__control9
	
	/**
	 * With paging at 20 rows per page, 45 bound rows give three pages of 20, 20 and 5, reached
	 * through the numeric pager at the bottom.
	 */
	public Control __BuildControlPropertyTreeSearch()
	{

		DataGrid __ctrl;
		__ctrl = new DataGrid ();
		PropertyTreeSearch = __ctrl;
		__ctrl.set_ID("PropertyTreeSearch");
		__ctrl.set_AllowPaging(true);
		__ctrl.set_BorderColor(color.get_White());
		__ctrl.set_BorderWidth(Unit.Parse("1px", CultureInfo.get_InvariantCulture()));
		__ctrl.set_BackColor(color.get_White());
		__ctrl.set_CellPadding(4);
		__ctrl.set_BorderStyle(BorderStyle.None);
		__ctrl.set_PageSize(20);
		__ctrl.set_AllowSorting(true);
		// The four style builders change the grid's own style objects rather than replacing them,
		// so each must run on the grid created above.
		__BuildControl__control3(__ctrl.get_SelectedItemStyle());
		__BuildControl__control4(__ctrl.get_AlternatingItemStyle());
		__BuildControl__control5(__ctrl.get_ItemStyle());
		__BuildControl__control6(__ctrl.get_HeaderStyle());
		__BuildControl__control7(__ctrl.get_Columns());
		__BuildControl__control9(__ctrl.get_PagerStyle());
		return __ctrl;
	} //end of __BuildControlPropertyTreeSearch
	
	/**
	 * A label with Visible false is not written to the response, but stays in the tree and can
	 * carry its text between posts through view state.
	 */
	public Control __BuildControlPropertyTreeSearchSort()
	{

		Label __ctrl;
		__ctrl = new Label ();
		PropertyTreeSearchSort = __ctrl;
		__ctrl.set_ID("PropertyTreeSearchSort");
		__ctrl.set_Visible(false);
		return __ctrl;
	} //end of __BuildControlPropertyTreeSearchSort
	
	/**
	 * Children are added in render order, and each control is built just before it is added
	 * because the builders set the fields that the next add call reads.
	 */
	public Control __BuildControlSearch()
	{

		HtmlForm __ctrl;
		__ctrl = new HtmlForm ();
		Search = __ctrl;
		__ctrl.set_ID("Search");
		__ctrl.set_Method("post");
		IParserAccessor __parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<P>"));
		__BuildControlSpanHeader();
		__parser.AddParsedSubObject_IParserAccessor(SpanHeader);
		// This literal's text comes from the string resource registered in FrameworkInitialize,
		// which must be set before this point.
		__parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0, 285, true));
		__BuildControl__control2();
		__parser.AddParsedSubObject_IParserAccessor(__control2);
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</B>\r\n\t\t\t\t\t\t\t\t\t<P></P>\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"middle\">\r\n\t\t\t\t\t\t"));
		__BuildControlPropertyTreeSearch();
		__parser.AddParsedSubObject_IParserAccessor(PropertyTreeSearch);
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"middle\">\r\n\t\t\t\t\t\t"));
		__BuildControlPropertyTreeSearchSort();
		__parser.AddParsedSubObject_IParserAccessor(PropertyTreeSearchSort);
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t"));
		return __ctrl;
	} //end of __BuildControlSearch
	
	/**
	 * Builds the full page in render order: head literals, the search form, then the closing body
	 * and html tags.
	 */
	public void __BuildControlTree(Control __ctrl)
	{
		
		IParserAccessor __parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>Search</title>\r\n"));
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\r\n\t\t<LINK href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"FlowLayout\">\r\n\t\t"));
		__BuildControlSearch();
		__parser.AddParsedSubObject_IParserAccessor(Search);
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
	} //end of __BuildControlTree
	
	/**
	 * Runs once when the class is loaded, so every freshly loaded class starts with its one-time
	 * loading still pending.
	 */
	static void static_inet()
	{
		__initialized = false;
	}
	
} // end of searchintree_aspx
