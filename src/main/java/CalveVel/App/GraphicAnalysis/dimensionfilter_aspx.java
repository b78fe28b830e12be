/*
 * Renders a page by interleaving slices of a shared string resource with localized labels, two
 * buttons and the current dimension value. The static fields are filled once by the first
 * constructor and reused by every later instance. FrameworkInitialize points the page at that
 * resource, installs __Render__control1 as the render delegate, registers file dependencies and
 * turns on view-state MAC and request validation.
 */
package CalveVel.App.GraphicAnalysis;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.GraphicAnalysis.DimensionFilter;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class dimensionfilter_aspx extends DimensionFilter implements IRequiresSessionState
{
	/**
	 * Stays false until the first constructor loads the resource and dependency list.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	static void staticInit()
	{
		__initialized = false;
	}

	public static final String AN_iNET = "dimensionfilter_aspx_calvevel_app_graphicanalysis";

	static
	{
		staticInit();
	}

	public boolean get_SupportAutoEvents ()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax)this.get_Context().get_ApplicationInstance();
	}

	public dimensionfilter_aspx()
	{
		arrayList dependencies = null;

		// Only the first instance does this load; later instances reuse the static fields.
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.GraphicAnalysis.dimensionfilter_aspx")));
			// Aqui dice que filesdependencies va a ser igual a D:\DV\LB9060\BizAgiBPM\BizAgiBPM\App\GraphicAnalysis\DimensionFilter.aspx
			dependencies = new arrayList();
			Run.run((dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\GraphicAnalysis\\DimensionFilter.aspx")));
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// This runs on every construction, not only the first.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/GraphicAnalysis";
		return result;
	}

	/**
	 * Changing the name or parameter types of __Render__control1 breaks the reflective lookup
	 * below.
	 */
	public void __BuildControlTree(Control control)
	{
		// The render method is resolved by name through reflection
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(dimensionfilter_aspx.class, "__Render__control1", new Class[] {HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter output, Control container)
	{
		// The slices are consecutive: 0+7455=7455, 7455+554=8009, 8009+1842=9851, 9851+373=10224,
		// which is the length given in FrameworkInitialize.
		this.WriteUTF8ResourceString(output, 0, 7455, true);
		// Each label is looked up by key on every render.
		this.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("GA_Values"));
		this.WriteUTF8ResourceString(output, 7455, 554, true);
		this.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("GA_AllValues"));
		output.Write(":</td>\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<td>");
		this.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("GA_ValuesSelected"));
		this.WriteUTF8ResourceString(output, 8009, 1842, true);
		// Clicking Filter calls saveResource on the form; Cancel calls the parent's
		// CloseCurrentWindow with null.
		get_H().WPButton("button", "btnFilter", CResourceManager.get_RM().GetString("GA_FilterButton"), CResourceManager.get_RM().GetString("GA_FilterButton"), "sbttn", "onclick=\"saveResource(document.frm);\"");
		output.Write("\r\n\t\t\t\t\t\t</td><td>&nbsp;&nbsp;</td><td>\r\n\t\t\t\t\t\t");
		get_H().WPButton("button", "btnCancel", CResourceManager.get_RM().GetString("GA_FilterCancelButton"), CResourceManager.get_RM().GetString("GA_FilterCancelButton"), "sbttn", "onclick=\"parent.CloseCurrentWindow(null);\"");
		this.WriteUTF8ResourceString(output, 9851, 373, true);
		// The next literal starts with a closing quote and bracket, so this value lands inside an
		// attribute that the preceding resource slice opens.
		output.Write(GetDimension());
		output.Write("\">\r\n\t\t</form>\r\n\t</body>\r\n</HTML>\r\n");
	}

	public void FrameworkInitialize()
	{
		// 10224 is the total length of all resource slices written during rendering.
		this.SetStringResourcePointer(__stringResource, 10224);
		this.__BuildControlTree(this);
		set_FileDependencies(dimensionfilter_aspx.__fileDependencies);
		this.set_EnableViewStateMac(true);
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return -1015820745;
	}
}
