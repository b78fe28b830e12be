/*
 * Renders the query page on top of QueryForm. The first instance built while __initialized is
 * false loads the class's string resource and fills the dependency list, both kept in static
 * fields. FrameworkInitialize then points the base class at that resource, builds two span
 * controls plus a render delegate, and sets dependencies, view-state MAC and request validation.
 * __Render__control1 mixes fixed markup, a 1276-character slice of the resource and the two spans,
 * in that order.
 */
package CalveVel.App.ListaDetalle;

import RenneRa.App.ListaDetalle.QueryForm;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class queryform_aspx extends QueryForm implements IRequiresSessionState
{
	public static final String AN_iNET = "queryform_aspx_calvevel_app_listadetalle";
	public static boolean __initialized = false;
	/**
	 * Loaded once, in the constructor, and passed to SetStringResourcePointer;
	 * WriteUTF8ResourceString reads its slices from here.
	 */
	public static Object __stringResource;
	public static arrayList __fileDependencies;
		
	public queryform_aspx()
	{
		arrayList dependencies = null;
		if (( __initialized == false ))
		{
			// Looks the resource up by this class's full name, so renaming or moving the class
			// changes which resource is found.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.queryform_aspx")));
			dependencies = new arrayList();
						dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\QueryForm.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Applied on every construction, outside the one-time block.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	/**
	 * The cast throws ClassCastException if the application instance is not a global_asax.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}
	
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/ListaDetalle";
		return result;
	}

	/**
	 * Stores the span in the inherited SpanHeader field so the base class can reach it, and gives
	 * it a fixed ID.
	 */
	public Control __BuildControlSpanHeader()
	{

		HtmlGenericControl ctrl = null;
		ctrl = new HtmlGenericControl("span");
		this.SpanHeader = ctrl;
		ctrl.set_ID("SpanHeader");
		return ctrl;
	}
	/**
	 * Same pattern as the header span, feeding the inherited SpanQueryForm field.
	 */
	public Control __BuildControlSpanQueryForm()
	{

		HtmlGenericControl ctrl = null;
		ctrl = new HtmlGenericControl("span");
		this.SpanQueryForm = ctrl;
		ctrl.set_ID("SpanQueryForm");
		return ctrl;
	}
	/**
	 * Children are added header first, so index 0 is SpanHeader and index 1 is SpanQueryForm; the
	 * render method relies on this order.
	 */
	public void __BuildControlTree(Control ctrl)
	{

		IParserAccessor parser = null;
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(this.__BuildControlSpanHeader());
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(this.__BuildControlSpanQueryForm());
		// the render method is resolved by name through reflection
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(queryform_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}
	/**
	 * The head ends with WriteHead, then resource characters 0 to 1276 follow, then the header
	 * span, a centered table holding the query-form span, and the closing body markup.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<html>\r\n<head>\r\n<title>B\u00fasqueda</title>\r\n");
		
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		
		output.Write("\r\n<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n<link rel=\"stylesheet\" href=\"../../css/calendar.css\" type=\"text/css\">\r\n\r\n<link href=\"../../css/WorkPortal/bawindow.css\" rel=\"stylesheet\" type=\"text/css\"></link>\r\n");
		
		super.WriteHead();
		
		// Offset 0 with length 1276 is the whole resource, matching the 1276 passed to
		// SetStringResourcePointer.
		super.WriteUTF8ResourceString(output, 0, 1276, true);
		
		// Index 0 is the header span added first in __BuildControlTree.
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		
		output.Write("</P>\r\n\r\n<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=\"center\">\r\n\t<tr>\r\n\t\t<td align=\"center\">\r\n\t\t\t");
		
		// Index 1 is the query-form span; swapping the add order in __BuildControlTree would swap
		// these two.
		parameterContainer.get_Controls().get_Item(1).RenderControl(output);
		
		output.Write("\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n\r\n<DIV class=text id=popupcalendar></DIV>\r\n<div id=\"oBAContextMenu\" class=\"BAContextMenu\"></div>\r\n</body>\r\n</html>\r\n");
	}
	public void FrameworkInitialize()
	{
		// Must run before rendering, because every WriteUTF8ResourceString call reads from this
		// pointer.
		super.SetStringResourcePointer(queryform_aspx.__stringResource, 1276);
		this.__BuildControlTree(this);
		this.set_FileDependencies(queryform_aspx.__fileDependencies);
		this.set_EnableViewStateMac(true);
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public int GetTypeHashCode()
	{
		return 371905035;
	}

	/**
	 * Makes the first constructed instance load the resource and the dependency list.
	 */
	static void staticInit(){ __initialized = false; }
	static { staticInit(); }
}
