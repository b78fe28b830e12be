/*
 * Renders the detail page by writing fixed HTML around calls into the inherited Detalle page. The
 * constructor loads the string resource and the dependency list into static fields once, and every
 * later instance reuses them. FrameworkInitialize passes those statics to the base page and calls
 * __BuildControlTree, which registers __Render__control1 as the render delegate, so the whole page
 * body comes from that one method rather than from child controls.
 */
package CalveVel.App.ListaDetalle;

import PriroVan.Defs.IMagicForm;

import RenneRa.App.ListaDetalle.Detalle;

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

public class detalle_aspx extends Detalle implements IRequiresSessionState
{
	public static Object __stringResource;

	public static arrayList __fileDependencies;

	/**
	 * Set to false by the static initializer through static_inet and set to true after the first
	 * constructor run. The resource read and the list building therefore happen once per class
	 * load.
	 */
	public static boolean __initialized;

	static
	{
		static_inet();
	}

	public detalle_aspx()
	{
		arrayList dependencies = null;
		if (!__initialized)
		{
			// The resource is looked up by this class's own type name. FrameworkInitialize later
			// hands it to the base page with the same length of 677 that the render method passes
			// to WriteUTF8ResourceString.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.detalle_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\Detalle.aspx"));
			// The static list is published only after both paths are added, and only then is the
			// flag set.
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// This sits outside the once-only block, so every instance sets the script timeout to
		// 30000000.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	//Nombre del ensamblado
	public static final String AN_iNET = "detalle_aspx_calvevel_app_listadetalle";

	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/ListaDetalle";
		return result;
	}
	public void __BuildControlTree(Control ctrl)
	{
		// Finds __Render__control1 by name and parameter types through reflection, so renaming
		// that method or changing its parameters breaks this lookup.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(detalle_aspx.class,"__Render__control1",new Class[]{HtmlTextWriter.class, Control.class})));
	}
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<html>\r\n<head>\r\n<title>Detail</title>\r\n");
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		output.Write("\r\n<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n<LINK href=\"../../css/calendar.css\" type=text/css rel=stylesheet>\r\n");
		super.WriteHead();
		super.WriteUTF8ResourceString(output,0,677,true);
		// ReadQFInt is called with a second argument of 0. When it returns 0 the header is
		// written, and any other value skips it.
		if (get_A().ReadQFInt("BATest",0) == 0) super.Header();
		output.Write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n<tr> \r\n<td align=\"center\"> \r\n");
		((IMagicForm)GetMagicFormInstance()).ProcessForm_IMagicForm();
		output.Write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>");
	}
	public void FrameworkInitialize()
	{
		// Both places use 677, here and in WriteUTF8ResourceString, so they should change
		// together.
		super.SetStringResourcePointer(__stringResource, 677);
		////////////////////////////////////////////////////////////
		//Construir el arbol de objetos que reproduce el form del template
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public int GetTypeHashCode()
	{
		return -683747614;
	}
	static void static_inet()
	{
		__initialized = false;
	}
}
