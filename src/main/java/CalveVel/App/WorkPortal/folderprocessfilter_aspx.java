package CalveVel.App.WorkPortal;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.PlaceHolder;

/**
 * Page class for the process filter of a smart folder: the attribute list, the values entered for it and the add-value button.
 */
public class folderprocessfilter_aspx extends RenneRa.App.WorkPortal.FolderProcessFilter implements IRequiresSessionState
{
	public static final String AN_iNET = "folderprocessfilter_aspx_calvevel_app_workportal";
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public folderprocessfilter_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\WorkPortal\\FolderProcessFilter.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// This runs on every construction, so it applies to every request, not only the first.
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
		// The path starts with "/", so tokens[0] is empty and tokens[1] is the first segment. For
		// example, "/App1/App/WorkPortal/X.aspx" gives "/App1/App/WorkPortal". A path with no
		// segment after the slash makes tokens[1] throw.
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		return String.format("/%s/App/WorkPortal", tokens[1]);
	}

	/**
	 * This builds the attribute list. Its field is set here, before the form adds it.
	 */
	public Control __BuildControlAttributes()
	{
		DropDownList __ctrl = null;

		__ctrl = new DropDownList();
		this.Attributes = __ctrl;
		__ctrl.set_ID("Attributes");
		// Each change of attribute posts back, so the values shown follow the chosen attribute.
		__ctrl.set_AutoPostBack(true);
		return __ctrl;
	}

	public Control __BuildControlPlaceHolderValues()
	{
		PlaceHolder __ctrl = null;

		__ctrl = new PlaceHolder();
		this.PlaceHolderValues = __ctrl;
		__ctrl.set_ID("PlaceHolderValues");
		return __ctrl;
	}

	public Control __BuildControlbtnAddNewValue()
	{
		LinkButton __ctrl = null;

		__ctrl = new LinkButton();
		this.btnAddNewValue = __ctrl;
		__ctrl.set_ID("btnAddNewValue");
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
		this.__BuildControlAttributes();
		__parser.AddParsedSubObject_IParserAccessor(this.Attributes);
		this.__BuildControlPlaceHolderValues();
		__parser.AddParsedSubObject_IParserAccessor(this.PlaceHolderValues);
		this.__BuildControlbtnAddNewValue();
		__parser.AddParsedSubObject_IParserAccessor(this.btnAddNewValue);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(folderprocessfilter_aspx.class, "__RenderForm1", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	/**
	 * Indexes 0 to 2 are the attribute list, the value placeholder and the add button, in the
	 * order __BuildControlForm1 adds them.
	 */
	public void __RenderForm1(HtmlTextWriter __w, Control parameterContainer)
	{
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(1).RenderControl(__w);
		parameterContainer.get_Controls().get_Item(2).RenderControl(__w);
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlForm1();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(folderprocessfilter_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	/**
	 * Only the base head and the form are written, with no markup of its own around them.
	 */
	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		super.WriteHead();
		// Index 0 is the only child of the page, the form.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
	}

	/**
	 * This page sets no string resource pointer, because its render methods write only through
	 * controls and the base head.
	 */
	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return 866853184;
	}

	/**
	 * This runs only from the static initializer, so the first constructor call builds the
	 * dependency list.
	 */
	static void static_inet()
	{
		__initialized = false;
	}
}
