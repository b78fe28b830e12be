package CalveVel.App.Admin;

import PriroVan.UI.WFBase.CLabel;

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
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.Label;

/**
 * Page class for the retry log of an asynchronous work item: the case, process and task labels and the grid of retries.
 */
public class asynchworkitemlog_aspx extends RenneRa.App.Admin.AsynchWorkitemLog implements IRequiresSessionState
{
	public static final String AN_iNET = "asynchworkitemlog_aspx_calvevel_app_admin";
	public BoundColumn __control2;
	public BoundColumn __control3;
	public HtmlForm Form1;
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public asynchworkitemlog_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\AsynchWorkitemLog.aspx");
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
		// Throws ClassCastException if the application instance is not a global_asax.
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** The first segment of the request path (the application) and this page's folder. */
	public String get_TemplateSourceDirectory()
	{
		// The path must start with "/". For "/portal/App/Admin/AsynchWorkitemLog.aspx" the result
		// is "/portal/App/Admin".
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

	public Control __BuildControllblHeader()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.lblHeader = __ctrl;
		__ctrl.set_ID("lblHeader");
		return __ctrl;
	}

	public Control __BuildControllblRadnumber()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.lblRadnumber = __ctrl;
		__ctrl.set_ID("lblRadnumber");
		return __ctrl;
	}

	public Control __BuildControllblProcess()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.lblProcess = __ctrl;
		__ctrl.set_ID("lblProcess");
		return __ctrl;
	}

	public Control __BuildControllblTask()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.lblTask = __ctrl;
		__ctrl.set_ID("lblTask");
		return __ctrl;
	}

	public void __BuildControl__control2()
	{
		BoundColumn __ctrl = null;

		__ctrl = new BoundColumn();
		this.__control2 = __ctrl;
		// The DataField names must match the columns of the data source the base class binds; a
		// missing column fails at binding time.
		__ctrl.set_DataField("awrRetryDate");
	}

	public void __BuildControl__control3()
	{
		BoundColumn __ctrl = null;

		__ctrl = new BoundColumn();
		this.__control3 = __ctrl;
		__ctrl.set_DataField("awrMessage");
	}

	public void __BuildControl__control1(DataGridColumnCollection __ctrl)
	{
		this.__BuildControl__control2();
		__ctrl.Add(this.__control2);
		this.__BuildControl__control3();
		__ctrl.Add(this.__control3);
	}

	/** The retries of the execution: date and message. */
	public Control __BuildControldgAsynchWorkitemLog()
	{
		DataGrid __ctrl = null;

		__ctrl = new DataGrid();
		this.dgAsynchWorkitemLog = __ctrl;
		__ctrl.set_ID("dgAsynchWorkitemLog");
		// Paging is on, so the grid shows one page of retries at a time.
		__ctrl.set_AllowPaging(true);
		// Only the two bound columns are shown, in the order __BuildControl__control1 adds them.
		__ctrl.set_AutoGenerateColumns(false);
		this.__BuildControl__control1(__ctrl.get_Columns());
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
		this.__BuildControllblHeader();
		__parser.AddParsedSubObject_IParserAccessor(this.lblHeader);
		this.__BuildControllblRadnumber();
		__parser.AddParsedSubObject_IParserAccessor(this.lblRadnumber);
		this.__BuildControllblProcess();
		__parser.AddParsedSubObject_IParserAccessor(this.lblProcess);
		this.__BuildControllblTask();
		__parser.AddParsedSubObject_IParserAccessor(this.lblTask);
		this.__BuildControldgAsynchWorkitemLog();
		__parser.AddParsedSubObject_IParserAccessor(this.dgAsynchWorkitemLog);
		// __RenderForm1 is looked up by name; renaming it breaks the reflective lookup.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(asynchworkitemlog_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	/**
	 * Children 0 to 5 in the order added: the header span, the four labels, then the grid. The
	 * indexes must follow any change to __BuildControlForm1.
	 */
	public void __RenderForm1(HtmlTextWriter __w, Control parameterContainer)
	{
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(1).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(2).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(3).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(4).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(5).RenderControl(__w);
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(asynchworkitemlog_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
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
		return -174802715;
	}

	static void static_inet()
	{
		__initialized = false;
	}
}
