package CalveVel.App.Log;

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
import system.Web.UI.WebControls.HyperLink;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.TextBox;

/**
 * Page class for the case log: the view links, the case labels, the search form and the log CLog draws for the view.
 */
public class log_aspx extends RenneRa.App.Log.Log implements IRequiresSessionState
{
	public static final String AN_iNET = "log_aspx_calvevel_app_log";
	public HtmlForm Form1;
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public log_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Log\\Log.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// This is set on every instance, not only the first. ScriptTimeout is in seconds, so
		// 30,000,000 s is about 347 days and in effect sets no limit.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		// Throws ClassCastException if the running application object is not a global_asax.
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** The first segment of the request path (the application) and this page's folder. */
	public String get_TemplateSourceDirectory()
	{
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		// tokens[0] is empty because of the leading "/". So "/Web/App/Log/Log.aspx" gives
		// "/Web/App/Log". A path of just "/" yields no tokens and throws.
		return String.format("/%s/App/Log", tokens[1]);
	}

	public Control __BuildControlLnkActivities()
	{
		HyperLink __ctrl = null;

		__ctrl = new HyperLink();
		// LnkActivities is inherited, not declared here. Each builder fills the base-class field
		// of the same name and gives the control that name as its ID.
		this.LnkActivities = __ctrl;
		__ctrl.set_ID("LnkActivities");
		return __ctrl;
	}

	public Control __BuildControlLnkUsers()
	{
		HyperLink __ctrl = null;

		__ctrl = new HyperLink();
		this.LnkUsers = __ctrl;
		__ctrl.set_ID("LnkUsers");
		return __ctrl;
	}

	public Control __BuildControlLnkEntities()
	{
		HyperLink __ctrl = null;

		__ctrl = new HyperLink();
		this.LnkEntities = __ctrl;
		__ctrl.set_ID("LnkEntities");
		return __ctrl;
	}

	public Control __BuildControlLnkAdmin()
	{
		HyperLink __ctrl = null;

		__ctrl = new HyperLink();
		this.LnkAdmin = __ctrl;
		__ctrl.set_ID("LnkAdmin");
		return __ctrl;
	}

	public Control __BuildControlLblTitle1()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblTitle1 = __ctrl;
		__ctrl.set_ID("LblTitle1");
		return __ctrl;
	}

	public Control __BuildControlLblTitle2()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblTitle2 = __ctrl;
		__ctrl.set_ID("LblTitle2");
		return __ctrl;
	}

	public Control __BuildControlLblTitle3()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblTitle3 = __ctrl;
		__ctrl.set_ID("LblTitle3");
		return __ctrl;
	}

	public Control __BuildControlLblTitle4()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblTitle4 = __ctrl;
		__ctrl.set_ID("LblTitle4");
		return __ctrl;
	}

	public Control __BuildControlLblLabel1()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblLabel1 = __ctrl;
		__ctrl.set_ID("LblLabel1");
		return __ctrl;
	}

	public Control __BuildControlLblLabel2()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblLabel2 = __ctrl;
		__ctrl.set_ID("LblLabel2");
		return __ctrl;
	}

	public Control __BuildControlLblLabel3()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblLabel3 = __ctrl;
		__ctrl.set_ID("LblLabel3");
		return __ctrl;
	}

	public Control __BuildControlLblLabel4()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblLabel4 = __ctrl;
		__ctrl.set_ID("LblLabel4");
		return __ctrl;
	}

	public Control __BuildControlLblSearchTitle1()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblSearchTitle1 = __ctrl;
		__ctrl.set_ID("LblSearchTitle1");
		return __ctrl;
	}

	public Control __BuildControlTxtSearchField1()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.TxtSearchField1 = __ctrl;
		__ctrl.set_ID("TxtSearchField1");
		return __ctrl;
	}

	public Control __BuildControlLblSearchTitle2()
	{
		Label __ctrl = null;

		__ctrl = new Label();
		this.LblSearchTitle2 = __ctrl;
		__ctrl.set_ID("LblSearchTitle2");
		return __ctrl;
	}

	public Control __BuildControlTxtSearchField2()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.TxtSearchField2 = __ctrl;
		__ctrl.set_ID("TxtSearchField2");
		return __ctrl;
	}

	public Control __BuildControlBtnSearch()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.BtnSearch = __ctrl;
		__ctrl.set_ID("BtnSearch");
		return __ctrl;
	}

	public Control __BuildControlBtnClear()
	{
		Button __ctrl = null;

		__ctrl = new Button();
		this.BtnClear = __ctrl;
		__ctrl.set_ID("BtnClear");
		return __ctrl;
	}

	public Control __BuildControlLnkBack()
	{
		HyperLink __ctrl = null;

		__ctrl = new HyperLink();
		this.LnkBack = __ctrl;
		__ctrl.set_ID("LnkBack");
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
		this.__BuildControlLnkActivities();
		__parser.AddParsedSubObject_IParserAccessor(this.LnkActivities);
		this.__BuildControlLnkUsers();
		__parser.AddParsedSubObject_IParserAccessor(this.LnkUsers);
		this.__BuildControlLnkEntities();
		__parser.AddParsedSubObject_IParserAccessor(this.LnkEntities);
		this.__BuildControlLnkAdmin();
		__parser.AddParsedSubObject_IParserAccessor(this.LnkAdmin);
		// Children 4 to 11 are the four titles, followed by the four labels.
		this.__BuildControlLblTitle1();
		__parser.AddParsedSubObject_IParserAccessor(this.LblTitle1);
		this.__BuildControlLblTitle2();
		__parser.AddParsedSubObject_IParserAccessor(this.LblTitle2);
		this.__BuildControlLblTitle3();
		__parser.AddParsedSubObject_IParserAccessor(this.LblTitle3);
		this.__BuildControlLblTitle4();
		__parser.AddParsedSubObject_IParserAccessor(this.LblTitle4);
		this.__BuildControlLblLabel1();
		__parser.AddParsedSubObject_IParserAccessor(this.LblLabel1);
		this.__BuildControlLblLabel2();
		__parser.AddParsedSubObject_IParserAccessor(this.LblLabel2);
		this.__BuildControlLblLabel3();
		__parser.AddParsedSubObject_IParserAccessor(this.LblLabel3);
		this.__BuildControlLblLabel4();
		__parser.AddParsedSubObject_IParserAccessor(this.LblLabel4);
		// The search form comes as pairs, each title label before its text box, and then the two
		// buttons: children 12 to 17.
		this.__BuildControlLblSearchTitle1();
		__parser.AddParsedSubObject_IParserAccessor(this.LblSearchTitle1);
		this.__BuildControlTxtSearchField1();
		__parser.AddParsedSubObject_IParserAccessor(this.TxtSearchField1);
		this.__BuildControlLblSearchTitle2();
		__parser.AddParsedSubObject_IParserAccessor(this.LblSearchTitle2);
		this.__BuildControlTxtSearchField2();
		__parser.AddParsedSubObject_IParserAccessor(this.TxtSearchField2);
		this.__BuildControlBtnSearch();
		__parser.AddParsedSubObject_IParserAccessor(this.BtnSearch);
		this.__BuildControlBtnClear();
		__parser.AddParsedSubObject_IParserAccessor(this.BtnClear);
		// LnkBack is added last, as child 18, after the search buttons.
		this.__BuildControlLnkBack();
		__parser.AddParsedSubObject_IParserAccessor(this.LnkBack);
		// The render method is found by name and parameter types at run time. Renaming
		// __RenderForm1 or changing its parameters compiles, but fails here.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(log_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	public void __RenderForm1(HtmlTextWriter __w, Control parameterContainer)
	{
		// One call per child, by the index it was added at: 0 to 3 are the view links, 4 to 11 the
		// labels, 12 to 17 the search form, and 18 is LnkBack. The count is fixed at 19, so a
		// child added above is not rendered until its index is added here. A removed child makes
		// get_Item fail.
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
		parameterContainer.get_Controls().get_Item(11).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(12).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(13).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(14).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(15).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(16).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(17).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(18).RenderControl(__w);
		// The log of the selected view is drawn by the base class after the links and the search form.
		super.DrawFormLog();
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		// This delegate replaces the default rendering. The page is written as head and header,
		// then the form.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(log_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		// Head and header go out before the form, so they are outside it.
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
		// This runs after the tree and dependencies are set up. Request values are then validated
		// when they are later read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return 2013156821;
	}

	static void static_inet()
	{
		// Runs once, when the class loads, so only the first constructed instance builds the
		// dependency list.
		__initialized = false;
	}
}
