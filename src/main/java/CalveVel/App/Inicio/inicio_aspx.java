package CalveVel.App.Inicio;

import PriroVan.UI.WFBase.CLabel;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;

/**
 * Page class for the start page: its labels and the folder tree of the user's work.
 */
public class inicio_aspx extends RenneRa.App.Inicio.Inicio implements IRequiresSessionState
{
	public static final String AN_iNET = "inicio_aspx_calvevel_app_inicio";
	public HtmlForm Form1;
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public inicio_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Inicio\\Inicio.aspx");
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
		// tokens[0] is the empty string before the leading "/". So "/Web/App/Inicio/Inicio.aspx"
		// gives "/Web/App/Inicio".
		return String.format("/%s/App/Inicio", tokens[1]);
	}

	public Control __BuildControlCLabel1()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		// CLabel1 is not declared in this class. This fills the inherited field, which the form
		// builder then reads and adds.
		this.CLabel1 = __ctrl;
		__ctrl.set_ID("CLabel1");
		return __ctrl;
	}

	public Control __BuildControlCLabel2()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.CLabel2 = __ctrl;
		__ctrl.set_ID("CLabel2");
		return __ctrl;
	}

	public Control __BuildControlCLabel3()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.CLabel3 = __ctrl;
		__ctrl.set_ID("CLabel3");
		return __ctrl;
	}

	public Control __BuildControlCLabel4()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.CLabel4 = __ctrl;
		__ctrl.set_ID("CLabel4");
		return __ctrl;
	}

	public Control __BuildControlCLabel5()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.CLabel5 = __ctrl;
		__ctrl.set_ID("CLabel5");
		return __ctrl;
	}

	public Control __BuildControlCLabel6()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.CLabel6 = __ctrl;
		__ctrl.set_ID("CLabel6");
		return __ctrl;
	}

	public Control __BuildControlCLabel7()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.CLabel7 = __ctrl;
		__ctrl.set_ID("CLabel7");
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
		this.__BuildControlCLabel1();
		__parser.AddParsedSubObject_IParserAccessor(this.CLabel1);
		this.__BuildControlCLabel2();
		__parser.AddParsedSubObject_IParserAccessor(this.CLabel2);
		this.__BuildControlCLabel3();
		__parser.AddParsedSubObject_IParserAccessor(this.CLabel3);
		this.__BuildControlCLabel4();
		__parser.AddParsedSubObject_IParserAccessor(this.CLabel4);
		this.__BuildControlCLabel5();
		__parser.AddParsedSubObject_IParserAccessor(this.CLabel5);
		this.__BuildControlCLabel6();
		__parser.AddParsedSubObject_IParserAccessor(this.CLabel6);
		this.__BuildControlCLabel7();
		__parser.AddParsedSubObject_IParserAccessor(this.CLabel7);
		// The render method is looked up by name and parameter types at run time. A rename or
		// signature change compiles, but fails here.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(inicio_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	public void __RenderForm1(HtmlTextWriter __w, Control parameterContainer)
	{
		// Index i is the i-th control added in __BuildControlForm1, so 0 to 6 are CLabel1 to
		// CLabel7. Adding or removing a label there needs the same change here; an index past the
		// last child fails.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(1).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(2).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(3).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(4).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(5).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(6).RenderControl(__w);
		// The folder tree CInicio builds on load.
		__w.Write(super.sFolderTree);
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		// This delegate, not the default rendering, decides what is written around the page's
		// child.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(inicio_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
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
		// Called last; request values are validated when they are later read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return 2059573076;
	}

	static void static_inet()
	{
		__initialized = false;
	}
}
