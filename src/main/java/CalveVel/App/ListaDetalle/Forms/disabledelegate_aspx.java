/*
 * Page class for the DisableDelegate form: a fixed HTML 4.0 page whose body contains one empty
 * form posting back to the server. The first instance records the template as the only file
 * dependency in static state. FrameworkInitialize then builds the tree, applies that list, enables
 * view state MAC and requests input validation, in that order.
 */
package CalveVel.App.ListaDetalle.Forms;

public class disabledelegate_aspx extends RenneRa.App.ListaDetalle.Forms.DisableDelegate implements system.Web.SessionState.IRequiresSessionState
{
	public system.Web.UI.HtmlControls.HtmlForm DisableDelegate;

	public disabledelegate_aspx()
	{
		// This static flag lets only the first constructor after class load allocate the
		// dependency list; every later page reuses that same list.
		if ( !__initialized )
		{
			system.Collections.arrayList fileDependencies = null;
			fileDependencies = new system.Collections.arrayList();
			fileDependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\Forms\\DisableDelegate.aspx");
			__fileDependencies = fileDependencies;
			__initialized = true;
		}
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
		// Returning false keeps the framework from binding page event handlers to methods by their
		// names.
		return false;
	}

	public CalveVel.global_asax get_ApplicationInstance()
	{
		return (CalveVel.global_asax)(this.get_Context().get_ApplicationInstance());
	}

	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/ListaDetalle/Forms";
		return result;
	}

	public system.Web.UI.Control __BuildControlDisableDelegate()
	{
		system.Web.UI.HtmlControls.HtmlForm ctrl = null;
		system.Web.UI.IParserAccessor __parser = null;
		ctrl = new system.Web.UI.HtmlControls.HtmlForm();
		this.DisableDelegate = ctrl;
		ctrl.set_ID("DisableDelegate");
		ctrl.set_Method("post");
		__parser = ctrl;
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\t"));
		return ctrl;
	}

	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
		system.Web.UI.IParserAccessor __parser = null;
		__parser = ctrl;
		// Children render in the order they are added. The literal that opens the document goes
		// first, the form built just below goes second and the closing tags go last.
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<html>\r\n\t<head>\r\n\t\t<title>DisableDelegate</title>\r\n\t</head>\r\n\t<body MS_POSITIONING=\"FlowLayout\">\r\n\t\t"));
		this.__BuildControlDisableDelegate();
		__parser.AddParsedSubObject_IParserAccessor(this.DisableDelegate);
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t</body>\r\n</html>\r\n"));
	}

	public void FrameworkInitialize()
	{
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public  int GetTypeHashCode()
	{
		return -654372195;
	}

	public static final String AN_iNET = "disabledelegate_aspx_calvevel_app_listadetalle_forms";
	public static boolean __initialized;

	public static system.Collections.arrayList __fileDependencies;

	static void initializeStatics()
	{
		__initialized = false;
	}

	static {
		initializeStatics();
	}
}
