/*
 * Renders the save-query page on top of SaveQuery. The first instance built while __initialized is
 * false loads the class's string resource and fills the dependency list. FrameworkInitialize
 * points the base class at 898 resource characters, builds two spans and the render delegate, then
 * sets dependencies, view-state MAC and request validation. Rendering interleaves fixed markup,
 * two resource slices, inherited message strings, a localized text from CResourceManager and the
 * two spans.
 */
package CalveVel.App.ListaDetalle;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.ListaDetalle.Forms.SaveQuery;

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

public class savequery_aspx extends SaveQuery implements IRequiresSessionState
{
	public static final String AN_iNET = "savequery_aspx_calvevel_app_listadetalle";
	public static boolean __initialized = false;
	/**
	 * Loaded once and shared; both resource slices in the render method come from it.
	 */
	public static Object __stringResource;
	public static arrayList __fileDependencies;
		
	public savequery_aspx()
	{
		arrayList dependencies = null;
		if (( __initialized == false ))
		{
			// Looked up by this class's full name.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.savequery_aspx")));
			dependencies = new arrayList();
						dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\SaveQuery.aspx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Applied on each construction.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	public global_asax get_ApplicationInstance()
	{
		// Throws ClassCastException if the application instance is not a global_asax.
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}
	
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/ListaDetalle";
		return result;
	}

	/**
	 * Fills the inherited SpanHeader field and gives the span a fixed ID.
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
	 * Fills the inherited SpanQueryForm field in the same way.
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
	 * Header span goes in first, so it is index 0 and the query-form span is index 1 when
	 * rendering.
	 */
	public void __BuildControlTree(Control ctrl)
	{

		IParserAccessor parser = null;
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(this.__BuildControlSpanHeader());
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(this.__BuildControlSpanQueryForm());
		// the render method is resolved by name through reflection
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(savequery_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}
	/**
	 * Order: head, WriteHead, resource 0 to 601, script text built from sHelpTitle and sNoNameMsg,
	 * the SaveQuery_Users text, resource 601 to 898, then the header span and a table holding the
	 * query-form span.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<html>\r\n<head>\r\n<title>Guardar Consulta</title>\r\n");
		
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		
		output.Write("\r\n<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n<link rel=\"stylesheet\" href=\"../../css/calendar.css\" type=\"text/css\">\r\n");
		
		super.WriteHead();
		
		super.WriteUTF8ResourceString(output, 0, 601, true);
		
		// The first slice and the following literals place sHelpTitle and sNoNameMsg as quoted
		// arguments of one script call, written as-is with no escaping here.
		output.Write(sHelpTitle);
		
		output.Write("\", \"");
		
		output.Write(sNoNameMsg);
		
		output.Write("\", 3);\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\treturn true;\r\n}\r\n\r\nfunction modalWindow(sURL, iWidth, iHeight){\r\n\tShowBAWindowModal('");
		
		// Goes to the response object rather than to output, right after the open quote of the
		// ShowBAWindowModal argument.
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("SaveQuery_Users"));
		
		// Starts at 601, where the first slice ended, and runs 297 characters: 601 + 297 = 898,
		// the length given to SetStringResourcePointer.
		super.WriteUTF8ResourceString(output, 601, 297, true);
		
		// Index 0 is the header span from __BuildControlTree.
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		
		output.Write("</P>\r\n\r\n<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=\"center\">\r\n\t<tr>\r\n\t\t<td align=\"center\">\r\n\t\t\t");
		
		// Index 1 is the query-form span.
		parameterContainer.get_Controls().get_Item(1).RenderControl(output);
		
		output.Write("\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n\r\n<DIV class=text id=popupcalendar></DIV>\r\n<div id=\"oBAContextMenu\" class=\"BAContextMenu\"></div>\r\n\r\n</body>\r\n</html>\r\n");
	}
	public void FrameworkInitialize()
	{
		// 898 covers both slices, 0 to 601 and 601 to 898; changing either slice means changing
		// this total too.
		super.SetStringResourcePointer(savequery_aspx.__stringResource, 898);
		this.__BuildControlTree(this);
		this.set_FileDependencies(savequery_aspx.__fileDependencies);
		this.set_EnableViewStateMac(true);
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public int GetTypeHashCode()
	{
		return -1481643984;
	}

	/**
	 * Resets the flag when the class loads, so the first instance runs the one-time setup.
	 */
	static void staticInit(){ __initialized = false; }
	static { staticInit(); }
}
