/*
 * Builds the open letter page as a control tree instead of through a render delegate. Literal
 * controls carry the fixed HTML head and body, and a post-method HtmlForm with ID OpenLetter sits
 * between them. The constructor fills the static dependency list once and sets the script timeout
 * on each instance. FrameworkInitialize builds the tree, then applies the dependencies, view state
 * MAC and request validation. No string resource is loaded for this page.
 */
package CalveVel.App.ListaDetalle;

import RenneRa.App.ListaDetalle.Forms.OpenLetter;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;

public class openletter_aspx extends OpenLetter implements IRequiresSessionState
{
	public static arrayList __fileDependencies;

	/**
	 * Reset by static_inet at class load and set after the first constructor has filled the
	 * dependency list.
	 */
	public static boolean __initialized;

	static
	{
		static_inet();
	}

	public openletter_aspx()
	{
		arrayList dependencies = null;
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\OpenLetter.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * Assigned inside __BuildControlOpenLetter, so it stays null until FrameworkInitialize has
	 * built the tree.
	 */
	public HtmlForm OpenLetter;

	//Nombre del ensamblado
	public static final String AN_iNET = "openletter_aspx_calvevel_app_listadetalle";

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
	public Control __BuildControlOpenLetter()
	{
		HtmlForm ctrl = null;
		IParserAccessor parser = null;
		ctrl = new HtmlForm();
		// Stored in the field because __BuildControlTree adds this field, not the returned value,
		// to the page.
		OpenLetter = ctrl;
		ctrl.set_ID("OpenLetter");
		ctrl.set_Method("post");
		parser = ctrl;
		// The form's only parsed child is this whitespace literal.
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl( "\r\n\t\t"));
		return ctrl;
	}
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl( "\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>OpenLetter</title>\r\n"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl( "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl( "\r\n\t\t\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"GridLayout\">\r\n\t\t"));
		// The return value is ignored, but the call has to run before the next line, because that
		// line reads the field it sets.
		__BuildControlOpenLetter();
		parser.AddParsedSubObject_IParserAccessor(OpenLetter);
		// Controls render in the order they are added, so the form falls between the body-opening
		// literal and this closing one.
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl( "\r\n\t</body>\r\n</HTML>\r\n"));
	}
	public void FrameworkInitialize()
	{
		//////////////////////////////////////////////////
		//Construir el arbol de objetos que reproduce el form del template
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public int GetTypeHashCode()
	{
		return -1012616444;
	}
	static void static_inet()
	{
		__initialized = false;
	}
}
