package CalveVel.App.Admin;

import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import CalveVel.App.Admin.selectcategoryitem_ascx;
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
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.TextBox;

/**
 * Page class for the default assignee of a process: the process selector, the organization, the chosen user and the save button.
 */
public class defaultassignationuser_aspx extends RenneRa.App.Admin.DefaultAssignationUser implements IRequiresSessionState
{
	/**
	 * Not referred to in this class; it is kept next to the other static members.
	 */
	public static final String AN_iNET = "defaultassignationuser_aspx_calvevel_app_admin";
	public selectcategoryitem_ascx selectCategoryControl;
	public HtmlForm frm;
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
	public defaultassignationuser_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\DefaultAssignationUser.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Set on every instance. The server utility takes seconds, so 30000000 is about 347 days.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * False means handlers such as Page_Load are not bound by their names. Events reach code only
	 * where they are wired explicitly.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	/**
	 * The cast throws ClassCastException if the running application object is not a global_asax.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** The first segment of the request path (the application) and this page's folder. */
	public String get_TemplateSourceDirectory()
	{
		// The path starts with "/", so index 0 is empty and index 1 is the application. For
		// example, "/Web/App/Admin/DefaultAssignationUser.aspx" gives "/Web/App/Admin".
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

	public Control __BuildControlClabel1()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.Clabel1 = __ctrl;
		__ctrl.set_ID("Clabel1");
		return __ctrl;
	}

	public Control __BuildControlselectCategoryControl()
	{
		selectcategoryitem_ascx __ctrl = null;

		// The selector is built with the user's locale and attached to this page before its ID is set.
		__ctrl = new selectcategoryitem_ascx(this.getUserLocale());
		this.selectCategoryControl = __ctrl;
		this.selectCategoryControl.InitializeAsUserControl(this.get_Page());
		__ctrl.set_ID("selectCategoryControl");
		return __ctrl;
	}

	public Control __BuildControlClabel3()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.Clabel3 = __ctrl;
		__ctrl.set_ID("Clabel3");
		return __ctrl;
	}

	public Control __BuildControlI_ORGANIZATION()
	{
		DropDownList __ctrl = null;

		__ctrl = new DropDownList();
		this.I_ORGANIZATION = __ctrl;
		__ctrl.set_ID("I_ORGANIZATION");
		return __ctrl;
	}

	public Control __BuildControlClabel4()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.Clabel4 = __ctrl;
		__ctrl.set_ID("Clabel4");
		return __ctrl;
	}

	public Control __BuildControlhdnBossUserId()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.hdnBossUserId = __ctrl;
		__ctrl.set_ID("hdnBossUserId");
		return __ctrl;
	}

	public Control __BuildControlBtnNewUser()
	{
		CButton __ctrl = null;

		__ctrl = new CButton();
		this.BtnNewUser = __ctrl;
		__ctrl.set_ID("BtnNewUser");
		return __ctrl;
	}

	public Control __BuildControlClabel5()
	{
		CLabel __ctrl = null;

		__ctrl = new CLabel();
		this.Clabel5 = __ctrl;
		__ctrl.set_ID("Clabel5");
		return __ctrl;
	}

	public Control __BuildControlh_idWFClassUserDefault()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.h_idWFClassUserDefault = __ctrl;
		__ctrl.set_ID("h_idWFClassUserDefault");
		return __ctrl;
	}

	public Control __BuildControlh_AdminDefaultAssign()
	{
		TextBox __ctrl = null;

		__ctrl = new TextBox();
		this.h_AdminDefaultAssign = __ctrl;
		__ctrl.set_ID("h_AdminDefaultAssign");
		return __ctrl;
	}

	public Control __BuildControlBtnSave()
	{
		CButton __ctrl = null;

		__ctrl = new CButton();
		this.BtnSave = __ctrl;
		__ctrl.set_ID("BtnSave");
		return __ctrl;
	}

	public Control __BuildControlfrm()
	{
		HtmlForm __ctrl = null;
		IParserAccessor __parser = null;

		__ctrl = new HtmlForm();
		this.frm = __ctrl;
		__ctrl.set_ID("frm");
		__ctrl.set_Method("post");
		__parser = __ctrl;
		// Each builder sets its field, which is then added; the order is the render order.
		this.__BuildControlSpanHeader();
		__parser.AddParsedSubObject_IParserAccessor(this.SpanHeader);
		this.__BuildControlClabel1();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel1);
		this.__BuildControlselectCategoryControl();
		__parser.AddParsedSubObject_IParserAccessor(this.selectCategoryControl);
		this.__BuildControlClabel3();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel3);
		this.__BuildControlI_ORGANIZATION();
		__parser.AddParsedSubObject_IParserAccessor(this.I_ORGANIZATION);
		this.__BuildControlClabel4();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel4);
		this.__BuildControlhdnBossUserId();
		__parser.AddParsedSubObject_IParserAccessor(this.hdnBossUserId);
		this.__BuildControlBtnNewUser();
		__parser.AddParsedSubObject_IParserAccessor(this.BtnNewUser);
		this.__BuildControlClabel5();
		__parser.AddParsedSubObject_IParserAccessor(this.Clabel5);
		this.__BuildControlh_idWFClassUserDefault();
		__parser.AddParsedSubObject_IParserAccessor(this.h_idWFClassUserDefault);
		this.__BuildControlh_AdminDefaultAssign();
		__parser.AddParsedSubObject_IParserAccessor(this.h_AdminDefaultAssign);
		this.__BuildControlBtnSave();
		__parser.AddParsedSubObject_IParserAccessor(this.BtnSave);
		// The render method is looked up by its name and parameter types, so renaming __Renderfrm
		// or changing its signature breaks this lookup.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(defaultassignationuser_aspx.class, "__Renderfrm", new Class[]{HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

	/**
	 * Indexes 0 to 11 are the twelve children added in __BuildControlfrm, in that order. Adding,
	 * removing or moving a control there shifts every later index.
	 */
	public void __Renderfrm(HtmlTextWriter __w, Control parameterContainer)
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
		parameterContainer.get_Controls().get_Item(11).RenderControl(__w);
		// The processes' current default assignees, as the base class lists them.
		__w.Write(super.GetDefaultUserAssignedToWfClass());
	}

	/**
	 * The form is the page's only parsed child, and __Render__control1 relies on that.
	 */
	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;

		this.__BuildControlfrm();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.frm);
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(defaultassignationuser_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		// The head output is written before the form markup.
		super.WriteHead();
		// Index 0 is the only child of the page, the form.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
	}

	/**
	 * The tree is built first so that every control exists before the settings below apply to the
	 * page.
	 */
	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// View state is signed, so a posted-back view state that was altered is rejected.
		super.set_EnableViewStateMac(true);
		// Marks the request's form, query string and cookies to be checked for markup-like input
		// when they are read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	/**
	 * A fixed value for this page class. The view state signature is computed with it, so changing
	 * it rejects view state from pages already served.
	 */
	public int GetTypeHashCode()
	{
		return -119705399;
	}

	static void static_inet()
	{
		__initialized = false;
	}
}
