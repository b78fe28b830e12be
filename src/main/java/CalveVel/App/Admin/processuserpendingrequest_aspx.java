package CalveVel.App.Admin;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.TextBoxMode;

/**
 * Page class for processing a user's pending request: the account fields, its state boxes and the update and cancel buttons.
 */
public class processuserpendingrequest_aspx extends RenneRa.App.Admin.ProcessUserPendingRequest implements IRequiresSessionState
{
	public static final String AN_iNET = "processuserpendingrequest_aspx_calvevel_app_admin";
	public HtmlForm Form1;
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		// Runs once at class load, which leaves the dependency list for the first constructor to
		// build.
		static_inet();
	}

	/**
	 * Runs for every instance, but only the first one fills the static dependency list.
	 */
	public processuserpendingrequest_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\ProcessUserPendingRequest.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Set per instance, in seconds; 30000000 seconds is about 347 days.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * False means handlers named like Page_Load are not bound by name.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		// Throws ClassCastException if the application object is not a global_asax.
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** The first segment of the request path (the application) and this page's folder. */
	public String get_TemplateSourceDirectory()
	{
		// Index 0 is the empty text before the leading "/". For example,
		// "/Web/App/Admin/ProcessUserPendingRequest.aspx" gives "/Web/App/Admin".
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		return String.format("/%s/App/Admin", tokens[1]);
	}

	public Control __BuildControltxtUsername()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.txtUsername = __ctrl;
		__ctrl.set_ID("txtUsername");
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

	public Control __BuildControltxtEmail()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.txtEmail = __ctrl;
		__ctrl.set_ID("txtEmail");
		return __ctrl;
	}

	public Control __BuildControltxtPassword()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.txtPassword = __ctrl;
		__ctrl.set_ID("txtPassword");
		return __ctrl;
	}

	public Control __BuildControlbtnRamdomPassword()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.btnRamdomPassword = __ctrl;
		__ctrl.set_ID("btnRamdomPassword");
		return __ctrl;
	}

	public Control __BuildControlchkLocked()
	{
		CheckBox __ctrl = null;

		__ctrl = new CheckBox();
		this.chkLocked = __ctrl;
		__ctrl.set_ID("chkLocked");
		return __ctrl;
	}

	public Control __BuildControlchkEnabled()
	{
		CheckBox __ctrl = null;

		__ctrl = new CheckBox();
		this.chkEnabled = __ctrl;
		__ctrl.set_ID("chkEnabled");
		return __ctrl;
	}

	public Control __BuildControlchkExpired()
	{
		CheckBox __ctrl = null;

		__ctrl = new CheckBox();
		this.chkExpired = __ctrl;
		__ctrl.set_ID("chkExpired");
		return __ctrl;
	}

	public Control __BuildControltxtObservation()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.txtObservation = __ctrl;
		__ctrl.set_ID("txtObservation");
		// MultiLine renders a textarea, so the observation may span several lines.
		__ctrl.set_TextMode(TextBoxMode.MultiLine);
		return __ctrl;
	}

	public Control __BuildControlbtnUpdate()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.btnUpdate = __ctrl;
		__ctrl.set_ID("btnUpdate");
		return __ctrl;
	}

	public Control __BuildControlbtnCancel()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.btnCancel = __ctrl;
		__ctrl.set_ID("btnCancel");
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
		this.__BuildControltxtUsername();
		__parser.AddParsedSubObject_IParserAccessor(this.txtUsername);
		this.__BuildControltxtDomain();
		__parser.AddParsedSubObject_IParserAccessor(this.txtDomain);
		this.__BuildControltxtEmail();
		__parser.AddParsedSubObject_IParserAccessor(this.txtEmail);
		this.__BuildControltxtPassword();
		__parser.AddParsedSubObject_IParserAccessor(this.txtPassword);
		this.__BuildControlbtnRamdomPassword();
		__parser.AddParsedSubObject_IParserAccessor(this.btnRamdomPassword);
		this.__BuildControlchkLocked();
		__parser.AddParsedSubObject_IParserAccessor(this.chkLocked);
		this.__BuildControlchkEnabled();
		__parser.AddParsedSubObject_IParserAccessor(this.chkEnabled);
		this.__BuildControlchkExpired();
		__parser.AddParsedSubObject_IParserAccessor(this.chkExpired);
		this.__BuildControltxtObservation();
		__parser.AddParsedSubObject_IParserAccessor(this.txtObservation);
		this.__BuildControlbtnUpdate();
		__parser.AddParsedSubObject_IParserAccessor(this.btnUpdate);
		this.__BuildControlbtnCancel();
		__parser.AddParsedSubObject_IParserAccessor(this.btnCancel);
		// The render method is looked up by name and parameter types, so renaming __RenderForm1
		// breaks it.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(processuserpendingrequest_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	/**
	 * Indexes 0 to 10 are the eleven children added in __BuildControlForm1, in build order.
	 * Inserting a control there shifts the indexes after it.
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
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(processuserpendingrequest_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		// The head and then the header are written before the form.
		super.WriteHead();
		super.Header();
		// Index 0 is the only child of the page, the form.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
	}

	/**
	 * The tree is built first; the view state signing and the input checks then apply to the whole
	 * page.
	 */
	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// Signed view state: an altered one is rejected on postback.
		super.set_EnableViewStateMac(true);
		// Request collections are checked for markup-like input when they are read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	/**
	 * Fixed per page class. The view state signature uses it, so changing it rejects view state
	 * from pages already served.
	 */
	public int GetTypeHashCode()
	{
		return -2027945081;
	}

	static void static_inet()
	{
		__initialized = false;
	}
}
