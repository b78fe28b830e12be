package CalveVel.App.Admin;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.TextBox;

/**
 * Page class for the user list: the header and reassignment spans, the search fields and buttons, the user grid and its sort and message labels.
 */
public class listusers_aspx extends RenneRa.App.Admin.ListUsers implements IRequiresSessionState
{
	public static final String AN_iNET = "listusers_aspx_calvevel_app_admin";
	public ButtonColumn __control2;
	public ButtonColumn __control3;
	public HtmlForm Form1;
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	/**
	 * Runs once when the class loads, so the first constructor finds __initialized false and
	 * builds the dependency list.
	 */
	static
	{
		static_inet();
	}

	/**
	 * Runs for each page instance, but only the first one fills the static dependency list.
	 */
	public listusers_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\ListUsers.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Set on every instance, in seconds; 30000000 seconds is about 347 days.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * False means handlers such as Page_Load are not bound by their names.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	/**
	 * The cast throws ClassCastException if the application object is not a global_asax.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** The first segment of the request path (the application) and this page's folder. */
	public String get_TemplateSourceDirectory()
	{
		// Index 0 is the empty text before the leading "/". For example,
		// "/Web/App/Admin/ListUsers.aspx" gives "/Web/App/Admin".
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		return String.format("/%s/App/Admin", tokens[1]);
	}

	public Control __BuildControlSpanHeader()
	{
		HtmlGenericControl __ctrl = null;

		__ctrl = new HtmlGenericControl("span");
		this.SpanHeader = __ctrl;
		__ctrl.set_ID("SpanHeader");
		return __ctrl;
	}

	public Control __BuildControlSpanReassign()
	{
		HtmlGenericControl __ctrl = null;

		__ctrl = new HtmlGenericControl("span");
		this.SpanReassign = __ctrl;
		__ctrl.set_ID("SpanReassign");
		return __ctrl;
	}

	public Control __BuildControltxtDomain()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.txtDomain = __ctrl;
		__ctrl.set_ID("txtDomain");
		return __ctrl;
	}

	public Control __BuildControltxtSAMAccount()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.txtSAMAccount = __ctrl;
		__ctrl.set_ID("txtSAMAccount");
		return __ctrl;
	}

	public Control __BuildControltxtFullName()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.txtFullName = __ctrl;
		__ctrl.set_ID("txtFullName");
		return __ctrl;
	}

	public Control __BuildControlbtnSearch()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.btnSearch = __ctrl;
		__ctrl.set_ID("btnSearch");
		return __ctrl;
	}

	public Control __BuildControlbtnClear()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.btnClear = __ctrl;
		__ctrl.set_ID("btnClear");
		return __ctrl;
	}

	public Control __BuildControlbtnNewUser()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.btnNewUser = __ctrl;
		__ctrl.set_ID("btnNewUser");
		return __ctrl;
	}

	public void __BuildControl__control2()
	{
		ButtonColumn __ctrl = null;

		__ctrl = new ButtonColumn();
		this.__control2 = __ctrl;
		// With "Select", the grid selects the clicked row and raises SelectedIndexChanged along
		// with ItemCommand.
		__ctrl.set_CommandName("Select");
	}

	public void __BuildControl__control3()
	{
		ButtonColumn __ctrl = null;

		__ctrl = new ButtonColumn();
		this.__control3 = __ctrl;
		// With "Edit", the grid raises EditCommand. The grid does not set EditItemIndex on its
		// own.
		__ctrl.set_CommandName("Edit");
	}

	/**
	 * These columns go into the grid's column collection, not the form, so they take no index in
	 * __RenderForm1. The Select column comes before Edit.
	 */
	public void __BuildControl__control1(DataGridColumnCollection __ctrl)
	{
		this.__BuildControl__control2();
		__ctrl.Add(this.__control2);
		this.__BuildControl__control3();
		__ctrl.Add(this.__control3);
	}

	/** The user list: the select and log columns, then the columns of the user table. */
	public Control __BuildControlDataGridUser()
	{
		DataGrid __ctrl = null;

		__ctrl = new DataGrid();
		this.DataGridUser = __ctrl;
		__ctrl.set_ID("DataGridUser");
		// Paging and sorting only raise PageIndexChanged and SortCommand. The handler must set the
		// page index and rebind the data.
		__ctrl.set_AllowPaging(true);
		__ctrl.set_AllowSorting(true);
		this.__BuildControl__control1(__ctrl.get_Columns());
		return __ctrl;
	}

	public Control __BuildControlDataGridUserSort()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.DataGridUserSort = __ctrl;
		__ctrl.set_ID("DataGridUserSort");
		// Holds the sort expression between posts; it is not shown.
		__ctrl.set_Visible(false);
		return __ctrl;
	}

	public Control __BuildControlLblMessage()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblMessage = __ctrl;
		__ctrl.set_ID("LblMessage");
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
		this.__BuildControlSpanHeader();
		__parser.AddParsedSubObject_IParserAccessor(this.SpanHeader);
		this.__BuildControlSpanReassign();
		__parser.AddParsedSubObject_IParserAccessor(this.SpanReassign);
		this.__BuildControltxtDomain();
		__parser.AddParsedSubObject_IParserAccessor(this.txtDomain);
		this.__BuildControltxtSAMAccount();
		__parser.AddParsedSubObject_IParserAccessor(this.txtSAMAccount);
		this.__BuildControltxtFullName();
		__parser.AddParsedSubObject_IParserAccessor(this.txtFullName);
		this.__BuildControlbtnSearch();
		__parser.AddParsedSubObject_IParserAccessor(this.btnSearch);
		this.__BuildControlbtnClear();
		__parser.AddParsedSubObject_IParserAccessor(this.btnClear);
		this.__BuildControlbtnNewUser();
		__parser.AddParsedSubObject_IParserAccessor(this.btnNewUser);
		this.__BuildControlDataGridUser();
		__parser.AddParsedSubObject_IParserAccessor(this.DataGridUser);
		this.__BuildControlDataGridUserSort();
		__parser.AddParsedSubObject_IParserAccessor(this.DataGridUserSort);
		this.__BuildControlLblMessage();
		__parser.AddParsedSubObject_IParserAccessor(this.LblMessage);
		// The render method is found by name and parameter types, so renaming __RenderForm1 breaks
		// the lookup.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(listusers_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	/**
	 * Indexes 0 to 10 are the eleven children added in __BuildControlForm1, including the hidden
	 * sort label. Moving a control there shifts every later index.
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
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(listusers_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		// The head output is written before the form markup.
		super.WriteHead();
		// Index 0 is the only child of the page, the form.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
	}

	/**
	 * The tree is built first; the view state signing and the input checks apply to the page that
	 * results.
	 */
	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		// Request form, query string and cookies are checked for markup-like input when they are
		// read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	/**
	 * Fixed per page class. The view state signature uses it, so changing it rejects view state
	 * from pages already served.
	 */
	public int GetTypeHashCode()
	{
		return -1643214673;
	}

	static void static_inet()
	{
		__initialized = false;
	}
}
