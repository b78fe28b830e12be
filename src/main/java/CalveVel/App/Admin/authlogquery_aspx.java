package CalveVel.App.Admin;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Convert;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.BuildTemplateMethod;
import system.Web.UI.CompiledTemplateBuilder;
import system.Web.UI.Control;
import system.Web.UI.DataBinder;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DataGridItem;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.TemplateColumn;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;

/**
 * Page class for the authentication log query: the filters, the date fields, the search button and the grid of log entries.
 */
public class authlogquery_aspx extends RenneRa.App.Admin.AuthLogQuery implements IRequiresSessionState
{
	public static final String AN_iNET = "authlogquery_aspx_calvevel_app_admin";
	public BoundColumn __control2;
	public BoundColumn __control3;
	public BoundColumn __control4;
	public TemplateColumn __control5;
	public Label __control7;
	public TemplateColumn __control8;
	public Label __control10;
	public HtmlForm Form1;
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public authlogquery_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\AuthLogQuery.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs for every instance, not only the first one.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** The first segment of the request path (the application) and this page's folder. */
	public String get_TemplateSourceDirectory()
	{
		// The path must start with "/". For "/portal/App/Admin/AuthLogQuery.aspx" the result is
		// "/portal/App/Admin".
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		return String.format("/%s/App/Admin", tokens[1]);
	}

	public Control __BuildControlcbDomain()
	{
		DropDownList __ctrl = null;

		__ctrl = new DropDownList();
		this.cbDomain = __ctrl;
		__ctrl.set_ID("cbDomain");
		return __ctrl;
	}

	public Control __BuildControltxtUserName()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.txtUserName = __ctrl;
		__ctrl.set_ID("txtUserName");
		return __ctrl;
	}

	public Control __BuildControlcbAuthEventType()
	{
		DropDownList __ctrl = null;

		__ctrl = new DropDownList();
		this.cbAuthEventType = __ctrl;
		__ctrl.set_ID("cbAuthEventType");
		return __ctrl;
	}

	public Control __BuildControlcbAuthEventSubType()
	{
		DropDownList __ctrl = null;

		__ctrl = new DropDownList();
		this.cbAuthEventSubType = __ctrl;
		__ctrl.set_ID("cbAuthEventSubType");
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

	public void __BuildControl__control2()
	{
		BoundColumn __ctrl = null;

		__ctrl = new BoundColumn();
		this.__control2 = __ctrl;
		// The DataField names must match the columns of the query result the base class binds.
		__ctrl.set_DataField("alEntryDate");
	}

	public void __BuildControl__control3()
	{
		BoundColumn __ctrl = null;

		__ctrl = new BoundColumn();
		this.__control3 = __ctrl;
		__ctrl.set_DataField("domain");
	}

	public void __BuildControl__control4()
	{
		BoundColumn __ctrl = null;

		__ctrl = new BoundColumn();
		this.__control4 = __ctrl;
		__ctrl.set_DataField("userName");
	}

	public void __BuildControl__control5()
	{
		TemplateColumn __ctrl = null;

		__ctrl = new TemplateColumn();
		this.__control5 = __ctrl;
		// The template is built once per grid row by calling __BuildControl__control6, which is
		// found by name; renaming that method breaks the lookup.
		__ctrl.set_ItemTemplate(new CompiledTemplateBuilder(new BuildTemplateMethod(this, MethodInfo.GetMethodInfo(authlogquery_aspx.class, "__BuildControl__control6", new Class[]{Control.class}))));
	}

	public void __BuildControl__control6(Control __ctrl)
	{
		IParserAccessor __parser = null;

		__parser = __ctrl;
		this.__BuildControl__control7();
		// Each row gets a new label; the __control7 field keeps only the last one built.
		__parser.AddParsedSubObject_IParserAccessor(this.__control7);
	}

	public Control __BuildControl__control7()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.__control7 = __ctrl;
		// The binding handler is found by name, so __DataBind__control7 keeps its signature
		// (Object, EventArgs).
		__ctrl.add_DataBinding(new eventHandler(this, MethodInfo.GetMethodInfo(authlogquery_aspx.class, "__DataBind__control7", new Class[]{Object.class, EventArgs.class})));
		return __ctrl;
	}

	/** The row's idAuthEventType as its name. */
	public void __DataBind__control7(Object sender, EventArgs e)
	{
		DataGridItem Container = null;
		Label target = null;

		target = (Label) sender;
		Container = (DataGridItem) target.get_BindingContainer();
		// The label's binding container is the grid row. The row's raw idAuthEventType goes to the
		// base class lookup, and Convert.ToString turns its result into text.
		target.set_Text(Convert.ToString(super.GetEventTypeName(DataBinder.Eval(Container.get_DataItem(), "idAuthEventType"))));
	}

	public void __BuildControl__control8()
	{
		TemplateColumn __ctrl = null;

		__ctrl = new TemplateColumn();
		this.__control8 = __ctrl;
		__ctrl.set_ItemTemplate(new CompiledTemplateBuilder(new BuildTemplateMethod(this, MethodInfo.GetMethodInfo(authlogquery_aspx.class, "__BuildControl__control9", new Class[]{Control.class}))));
	}

	public void __BuildControl__control9(Control __ctrl)
	{
		IParserAccessor __parser = null;

		__parser = __ctrl;
		this.__BuildControl__control10();
		__parser.AddParsedSubObject_IParserAccessor(this.__control10);
	}

	public Control __BuildControl__control10()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.__control10 = __ctrl;
		// The binding handler is found by name, so __DataBind__control10 keeps its signature
		// (Object, EventArgs).
		__ctrl.add_DataBinding(new eventHandler(this, MethodInfo.GetMethodInfo(authlogquery_aspx.class, "__DataBind__control10", new Class[]{Object.class, EventArgs.class})));
		return __ctrl;
	}

	/** The row's idAuthEventSubType as its name. */
	public void __DataBind__control10(Object sender, EventArgs e)
	{
		DataGridItem Container = null;
		Label target = null;

		target = (Label) sender;
		Container = (DataGridItem) target.get_BindingContainer();
		// Same pattern as the event type column, using idAuthEventSubType and the base class's
		// subtype lookup.
		target.set_Text(Convert.ToString(super.GetEventSubtypeName(DataBinder.Eval(Container.get_DataItem(), "idAuthEventSubType"))));
	}

	/**
	 * The column indexes are 0 to 4: date, domain, user name, event type, event subtype.
	 */
	public void __BuildControl__control1(DataGridColumnCollection __ctrl)
	{
		this.__BuildControl__control2();
		__ctrl.Add(this.__control2);
		this.__BuildControl__control3();
		__ctrl.Add(this.__control3);
		this.__BuildControl__control4();
		__ctrl.Add(this.__control4);
		this.__BuildControl__control5();
		__ctrl.Add(this.__control5);
		this.__BuildControl__control8();
		__ctrl.Add(this.__control8);
	}

	/** The log entries: date, domain and user name, then the event type and subtype by name. */
	public Control __BuildControldgAuthLogQueryResult()
	{
		DataGrid __ctrl = null;

		__ctrl = new DataGrid();
		this.dgAuthLogQueryResult = __ctrl;
		__ctrl.set_ID("dgAuthLogQueryResult");
		// Paging is on, so only one page of entries is rendered at a time.
		__ctrl.set_AllowPaging(true);
		__ctrl.set_AutoGenerateColumns(false);
		this.__BuildControl__control1(__ctrl.get_Columns());
		return __ctrl;
	}

	public Control __BuildControllblNotFound()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.lblNotFound = __ctrl;
		__ctrl.set_ID("lblNotFound");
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
		this.__BuildControlcbDomain();
		__parser.AddParsedSubObject_IParserAccessor(this.cbDomain);
		this.__BuildControltxtUserName();
		__parser.AddParsedSubObject_IParserAccessor(this.txtUserName);
		this.__BuildControlcbAuthEventType();
		__parser.AddParsedSubObject_IParserAccessor(this.cbAuthEventType);
		this.__BuildControlcbAuthEventSubType();
		__parser.AddParsedSubObject_IParserAccessor(this.cbAuthEventSubType);
		this.__BuildControlbtnSearch();
		__parser.AddParsedSubObject_IParserAccessor(this.btnSearch);
		this.__BuildControldgAuthLogQueryResult();
		__parser.AddParsedSubObject_IParserAccessor(this.dgAuthLogQueryResult);
		this.__BuildControllblNotFound();
		__parser.AddParsedSubObject_IParserAccessor(this.lblNotFound);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(authlogquery_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	/**
	 * Children 0 to 3 are the filters, 4 is the search button, 5 the grid and 6 the not-found
	 * label. The base class output is written between them, so the indexes must follow the add
	 * order in __BuildControlForm1.
	 */
	public void __RenderForm1(HtmlTextWriter __w, Control parameterContainer)
	{
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(1).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(2).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(3).RenderControl(__w);
		// The date fields and the filter check are written by the base class.
		super.DrawCalendars();
		parameterContainer.get_Controls().get_Item(4).RenderControl(__w);
		// The validation output comes right after the search button and before the grid.
		super.WriteValidation();
		parameterContainer.get_Controls().get_Item(5).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(6).RenderControl(__w);
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		// __Render__control1 is looked up by name; renaming it breaks the reflective lookup.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(authlogquery_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		super.WriteHead();
		super.Header();
		// Index 0 is the only child of the page, the form.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
	}

	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return -187653011;
	}

	static void static_inet()
	{
		// Only resets the flag, once at class load, so the first instance builds the dependency
		// list.
		__initialized = false;
	}
}
