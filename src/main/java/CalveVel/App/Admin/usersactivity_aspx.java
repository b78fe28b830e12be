package CalveVel.App.Admin;

import PriroVan.UI.WFBase.CButton;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.WebControls.Label;

/**
 * Page class for the users activity report: the period list, the view and file buttons and the table of the period's users.
 */
public class usersactivity_aspx extends RenneRa.App.Admin.UsersActivity implements IRequiresSessionState
{
	public static final String AN_iNET = "usersactivity_aspx_calvevel_app_admin";
	public HtmlForm Form1;
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	/**
	 * Runs once at class load, leaving the dependency list for the first constructor to build.
	 */
	static
	{
		static_inet();
	}

	public usersactivity_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\UsersActivity.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Set per instance, in seconds; 30000000 seconds is about 347 days.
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
		// For example, "/Web/App/Admin/UsersActivity.aspx" splits to "", "Web", … and gives
		// "/Web/App/Admin".
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		return String.format("/%s/App/Admin", tokens[1]);
	}

	public Control __BuildControlLblPeriod()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblPeriod = __ctrl;
		__ctrl.set_ID("LblPeriod");
		return __ctrl;
	}

	public Control __BuildControlbtnView()
	{
		CButton __ctrl = null;

		__ctrl = new CButton();
		this.btnView = __ctrl;
		__ctrl.set_ID("btnView");
		return __ctrl;
	}

	public Control __BuildControlLblGetFile()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblGetFile = __ctrl;
		__ctrl.set_ID("LblGetFile");
		return __ctrl;
	}

	public Control __BuildControlbtnGetFile()
	{
		CButton __ctrl = null;

		__ctrl = new CButton();
		this.btnGetFile = __ctrl;
		__ctrl.set_ID("btnGetFile");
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
		this.__BuildControlLblPeriod();
		__parser.AddParsedSubObject_IParserAccessor(this.LblPeriod);
		this.__BuildControlbtnView();
		__parser.AddParsedSubObject_IParserAccessor(this.btnView);
		this.__BuildControlLblGetFile();
		__parser.AddParsedSubObject_IParserAccessor(this.LblGetFile);
		this.__BuildControlbtnGetFile();
		__parser.AddParsedSubObject_IParserAccessor(this.btnGetFile);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(usersactivity_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	/**
	 * The output order is LblPeriod, the periods, btnView, LblGetFile, btnGetFile, then the users
	 * table. Indexes 1 to 3 follow the build order in __BuildControlForm1.
	 */
	public void __RenderForm1(HtmlTextWriter __w, Control parameterContainer)
	{
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
		// The period list and the period's users are written by the base class.
		super.DrawPeriods();
		parameterContainer.get_Controls().get_Item(1).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(2).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(3).RenderControl(__w);
		super.DrawUsersTable();
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(usersactivity_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		// The head and then the header are written before the form.
		super.WriteHead();
		super.Header();
		// Index 0 is the only child of the page, the form.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
	}

	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// Signed view state: an altered one is rejected on postback.
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		// Fixed per page class. The view state signature uses it, so changing it rejects view
		// state already served.
		return 1309912034;
	}

	static void static_inet()
	{
		__initialized = false;
	}
}
