/*
 * Builds a printer-friendly HTML page on top of PrintVersion. The first instance built while
 * __initialized is false fills the static dependency list, and later instances reuse it.
 * FrameworkInitialize registers __Render__control1 as the render delegate, attaches that list and
 * turns on view-state MAC and request validation. Rendering writes a fixed head, calls the
 * inherited Header, then wraps the output of the form returned by GetMagicFormInstance in a
 * centered table.
 */
package CalveVel.App.ListaDetalle;

import PriroVan.Defs.IMagicForm;

import RenneRa.App.ListaDetalle.PrintVersion;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;

public class printversion_aspx extends PrintVersion implements IRequiresSessionState
{
	public static final String AN_iNET = "printversion_aspx_calvevel_app_listadetalle";
	/**
	 * Shared by every instance; guards the one-time setup in the constructor so the dependency
	 * list is not rebuilt per request.
	 */
	public static boolean __initialized = false;
	/**
	 * Set once by the constructor and handed to set_FileDependencies in FrameworkInitialize, so
	 * the constructor must run first.
	 */
	public static arrayList __fileDependencies;
		
	public printversion_aspx()
	{
		arrayList dependencies = null;
		if (( __initialized == false ))
		{
			dependencies = new arrayList();
						dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\PrintVersion.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs on every construction, unlike the dependency setup above, so each instance gets the
		// same script timeout.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	/**
	 * Narrows the context's application object to global_asax; a different application type makes
	 * the cast throw ClassCastException.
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
	 * Adds no child controls, so the page body comes only from the render delegate set here;
	 * renaming __Render__control1 or changing its parameter types breaks this lookup.
	 */
	public void __BuildControlTree(Control ctrl)
	{
		// the render method is resolved by name through reflection
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(printversion_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}
	/**
	 * Output order is the page order: head markup, then Header, then the table whose single cell
	 * holds the processed form.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<html>\r\n<head>\r\n<title>PriroVan Printer Friendly Version</title>\r\n");
		
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		
		output.Write("\r\n<link rel=\"stylesheet\" href=\"../../css/estilosprint.css\" type=\"text/css\">\r\n\r\n</head>\r\n<body>\r\n");
		
		// Called with no writer, after </head><body> has been written, so it sits at the top of
		// the body.
		super.Header();
		
		// This table is closed by the final write, so the ProcessForm call between the two writes
		// falls inside its centered cell.
		output.Write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n<tr> \r\n<td align=\"center\"> \r\n");
		
		((IMagicForm)(this.GetMagicFormInstance())).ProcessForm_IMagicForm();
		
		output.Write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>");
	}
	/**
	 * The tree must be built first so the render delegate exists; the dependency list is the
	 * static one filled by the constructor.
	 */
	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		this.set_FileDependencies(printversion_aspx.__fileDependencies);
		this.set_EnableViewStateMac(true);
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public int GetTypeHashCode()
	{
		return 216926451;
	}

	/**
	 * Resets the flag when the class loads, so the first instance always runs the setup in the
	 * constructor.
	 */
	static void staticInit(){ __initialized = false; }
	static { staticInit(); }
}
