/*
 * Builds and renders the smart-folder filter page: a post form with an auto-posting 146-pixel
 * attribute drop-down, a placeholder for value controls and a link button, laid out with localized
 * labels and a return button. The constructor loads the shared string resource and dependency list
 * once per class. FrameworkInitialize sets the resource pointer and builds the tree, and two
 * render delegates write the markup. The form render places its children by index, so the order in
 * which __BuildControlForm1 adds them decides where each appears.
 */
package CalveVel.App.WorkPortal;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.WorkPortal.FolderBusinessFilter;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.PlaceHolder;
import system.Web.UI.WebControls.Unit;

/** 
 * Compiled page class for FolderBusinessFilter.aspx.
 */
public class folderbusinessfilter_aspx extends FolderBusinessFilter implements IRequiresSessionState
{

	public static final String AN_iNET = "folderbusinessfilter_aspx_calvevel_app_workportal";  


	/**
	 * Shared across instances; the first constructor loads the resource and dependency list and
	 * sets this flag.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public folderbusinessfilter_aspx()
	{
		// Static values are loaded only on the first construction and reused after that.
		if(!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.WorkPortal.folderbusinessfilter_aspx")));
			arrayList dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\WorkPortal\\FolderBusinessFilter.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Outside the guard, so it applies to every instance.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	/**
	 * False disables ASP.NET's automatic wiring of Page_ methods to events.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		// Throws ClassCastException if the application object is not a global_asax.
		return (global_asax)get_Context().get_ApplicationInstance();
	}

	public String get_TemplateSourceDirectory()
	{
		String _result = "";
		_result = "/BizAgiBPM9/App/WorkPortal";
		return _result;
	}

	/**
	 * Stored in the inherited Attributes field. The width is parsed with the invariant culture so
	 * "146px" reads the same under any server locale, and AutoPostBack makes each selection change
	 * submit Form1 right away.
	 */
	public Control __BuildControlAttributes()
	{
		DropDownList __ctrl = null;
		__ctrl = new DropDownList();
		this.Attributes = __ctrl;
		__ctrl.set_ID("Attributes");
		__ctrl.set_Width(Unit.Parse(("146px"), CultureInfo.get_InvariantCulture()));
		__ctrl.set_AutoPostBack(true);
		return __ctrl;
	}

	/**
	 * No children are built for it here, so anything it shows must be added at run time.
	 */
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

	/**
	 * Added as Attributes, PlaceHolderValues, btnAddNewValue, which gives indexes 0, 1 and 2;
	 * __RenderForm1 reads them back by those numbers.
	 */
	public Control __BuildControlForm1()
	{
		HtmlForm __ctrl = null;
		IParserAccessor __parser = null;
		__ctrl = new HtmlForm();
		this.Form1 = __ctrl;
		__ctrl.set_ID("Form1");
		__ctrl.set_Method("post");
		__BuildControlAttributes();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Attributes);
		__BuildControlPlaceHolderValues();
		__parser.AddParsedSubObject_IParserAccessor(this.PlaceHolderValues);
		__BuildControlbtnAddNewValue();
		__parser.AddParsedSubObject_IParserAccessor(this.btnAddNewValue);
		// The render method is found by reflection from its name and parameter types, so renaming
		// __RenderForm1 breaks this at run time.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this,MethodInfo.GetMethodInfo(folderbusinessfilter_aspx.class, "__RenderForm1",new Class[]{HtmlTextWriter.class,Control.class})));
		return __ctrl;
	}

	public void __RenderForm1(HtmlTextWriter __output, Control container)
	{
		__output.Write("\r\n\t\t\t\r\n\t\t\t<table cellSpacing=\"2\" cellPadding=\"2\" width=\"100%\" border=\"0\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigHeader"));
		__output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><br>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><b>");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigFilter"));
		__output.Write("</b></td>\r\n\t\t\t\t\t<td>");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigSelectProperty"));
		// Index 0 is the attribute drop-down, rendered under the property-selection label.
		__output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td>");
		(container.get_Controls().get_Item(0)).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><b>");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigValue"));
		__output.Write("</b></td>\r\n\t\t\t\t\t<td>");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigValueDesc"));
		// Index 1, the placeholder, fills the values cell, so whatever is added to it appears
		// here.
		__output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td colSpan=\"1\">");
		(container.get_Controls().get_Item(1)).RenderControl(__output);
		// Index 2, the link button, sits on its own row under the values.
		__output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td>\r\n\t\t\t\t\t\t");
		(container.get_Controls().get_Item(2)).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colspan='2' align=\"center\">\r\n\t\t\t\t\t\t");
		get_H().WPButton("button","btnReturn",CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigReturn"),"Return","sbttn","onclick='BusinessFilterReturn();'");
		__output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t");
	}

	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor __parser = null;
		__BuildControlForm1();
		__parser = ctrl;
		// Form1 is the page's only child, so it is index 0 in __Render__control1.
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		ctrl.SetRenderMethodDelegate(new RenderMethod(this,MethodInfo.GetMethodInfo(folderbusinessfilter_aspx.class, "__Render__control1",new Class[]{HtmlTextWriter.class,Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __output, Control container)
	{
		// The two slices are contiguous: 0+762=762 and 762+680=1442, the length set in
		// FrameworkInitialize, with only the head written between them.
		super.WriteUTF8ResourceString(__output,0,762,true);
		super.WriteHead();
		super.WriteUTF8ResourceString(__output,762,680,true);
		(container.get_Controls().get_Item(0)).RenderControl(__output);
		__output.Write("\r\n\t</body>\r\n</HTML>\r\n");
	}

	public void FrameworkInitialize()
	{
		// Relies on the constructor having loaded __stringResource; 1442 is where the second slice
		// ends.
		super.SetStringResourcePointer(__stringResource, 1442);
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// Enables the keyed hash check on posted view state.
		super.set_EnableViewStateMac(true);
		// Enables ASP.NET request validation for values read from this request.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return -1492016516;
	}

	static void static_inet()
	{
		// Runs from the static initializer, so the first constructor performs the one-time load.
		__initialized = false;
	}
}
