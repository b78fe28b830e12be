package CalveVel.App.GraphicAnalysis;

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
 * Page class for a query's results as a graphical analysis: the hidden state, the dimensions, the measures and the grouped data.
 */
public class graphicanalysis_aspx extends RenneRa.App.ListaDetalle.GraphicAnalysis implements IRequiresSessionState
{
	public static final String AN_iNET = "graphicanalysis_aspx_calvevel_app_graphicanalysis";
	public HtmlForm Form1;
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public graphicanalysis_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\GraphicAnalysis\\GraphicAnalysis.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// This is set on every instance, not only the first. ScriptTimeout is in seconds, so
		// 30,000,000 s is about 347 days and the timeout in effect never ends a request.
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
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		return String.format("/%s/App/GraphicAnalysis", tokens[1]);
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
		// The render method is found by its name and parameter types at run time. Renaming
		// __RenderForm1 or changing its parameters still compiles, but fails here.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(graphicanalysis_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	public void __RenderForm1(HtmlTextWriter __w, Control parameterContainer)
	{
		// The form has no child controls. Its content is only these four strings, in this order:
		// hidden state first, grouped data last.
		__w.Write(super.GetHiddens());
		__w.Write(super.RenderDimensions());
		__w.Write(super.RenderMeasures());
		__w.Write(super.GetJSONData());
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(graphicanalysis_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		// Head and header are written before the form, so they sit outside it.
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
		return -959706283;
	}

	static void static_inet()
	{
		__initialized = false;
	}
}
