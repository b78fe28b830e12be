/*
 * Renders the event page: fixed head markup, head content and resource text from the inherited
 * Event page, then the header, then the event itself inside a centered table. The resource and the
 * dependency list are loaded into static fields on the first construction and reused after that.
 * FrameworkInitialize sets the resource pointer with length 286 and registers __Render__control1
 * by reflection as the render delegate. It then applies the dependencies, view state MAC and
 * request validation.
 */
package CalveVel.App.ListaDetalle;

import RenneRa.App.ListaDetalle.Event;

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

public class event_aspx extends Event implements IRequiresSessionState
{
	public static Object __stringResource;

	public static arrayList __fileDependencies;

	/**
	 * Reset by static_inet when the class loads, then set once the constructor has filled the
	 * statics.
	 */
	public static boolean __initialized;

	static
	{
		static_inet();
	}

	public event_aspx()
	{
		arrayList dependencies = null;
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.event_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\Event.aspx"));
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Every instance sets this timeout, including those created after the statics are filled.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public static final String AN_iNET = "event_aspx_calvevel_app_listadetalle";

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
		// Renaming __Render__control1 or changing its parameters breaks this reflection lookup.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(event_aspx.class,"__Render__control1",new Class[]{HtmlTextWriter.class, Control.class})));
	}
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<html>\r\n\t<head>\r\n\t\t<title>Event</title>\r\n");
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		output.Write("\r\n\t\t<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n\t\t\t<LINK href=\"../../css/calendar.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t\t\t");
		super.WriteHead();
		// Uses the same 286 as SetStringResourcePointer, so the two values should change together.
		super.WriteUTF8ResourceString(output,0,286,true);

		// Unlike the detail page, this page writes the header with no query check.
		super.Header();
		output.Write("\r\n\t\t<table align=\"center\" width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n\t\t\t<tr>\r\n\t\t\t\t<td align=\"center\">\r\n\t\t\t\t\t");
		// The event output is written inside the table cell, between the opening and closing
		// markup writes.
		super.RenderEvent();
		output.Write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t</table>\r\n\t</body>\r\n</html>\r\n");
	}
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource,286);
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
