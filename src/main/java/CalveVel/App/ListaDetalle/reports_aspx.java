/*
 * Renders a reports page on top of Reports. The first instance built while __initialized is false
 * loads the class's string resource and fills the dependency list in static fields.
 * FrameworkInitialize points the base class at the resource (312 characters), sets the render
 * delegate and applies dependencies, view-state MAC and request validation. Rendering writes a
 * fixed head, calls Header, writes the whole resource, then the inherited sODBC value and closing
 * markup.
 */
package CalveVel.App.ListaDetalle;

import RenneRa.App.ListaDetalle.Reports;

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

public class reports_aspx extends Reports implements IRequiresSessionState
{
	public static final String AN_iNET = "reports_aspx_calvevel_app_listadetalle";
	public static boolean __initialized = false;
	/**
	 * Read by WriteUTF8ResourceString through the pointer set in FrameworkInitialize.
	 */
	public static Object __stringResource;
	public static arrayList __fileDependencies;
		
	public reports_aspx()
	{
		arrayList dependencies = null;
		if (( __initialized == false ))
		{
			// The resource is found by this class's full name, so the name string must match the
			// class.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.reports_aspx")));
			dependencies = new arrayList();
						Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\Reports.aspx"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Set on every construction, not only the first.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	public global_asax get_ApplicationInstance()
	{
		// A non-global_asax application instance makes this cast throw.
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}
	
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/ListaDetalle";
		return result;
	}

	/**
	 * No child controls are added; the whole body comes from __Render__control1, found here by
	 * name and parameter types.
	 */
	public void __BuildControlTree(Control ctrl)
	{
		// the render method is resolved by name through reflection
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(reports_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}
	/**
	 * Fixed head, Header, resource characters 0 to 312, then sODBC, then the closing tags.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<html>\r\n  <head>\r\n    <title>Reports</title>\r\n");
		
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		
		output.Write("\r\n      <link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n  </head>\r\n<body>\r\n\r\n");
		
		super.Header();
		
		super.WriteUTF8ResourceString(output, 0, 312, true);
		
		// The next write starts with a quote and then closes the object element, so sODBC ends up
		// inside an attribute value opened earlier in the output.
		output.Write(sODBC);
		
		output.Write("\" >\r\n    <param name=\"BackColor\" value=\"&HF5E7E8\">\r\n</object>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>");
	}
	public void FrameworkInitialize()
	{
		// The 312 here matches the single 0 to 312 slice written during rendering.
		super.SetStringResourcePointer(reports_aspx.__stringResource, 312);
		this.__BuildControlTree(this);
		this.set_FileDependencies(reports_aspx.__fileDependencies);
		this.set_EnableViewStateMac(true);
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public int GetTypeHashCode()
	{
		return 216926451;
	}

	/**
	 * Ensures the first instance performs the one-time setup.
	 */
	static void staticInit(){ __initialized = false; }
	static { staticInit(); }
}
