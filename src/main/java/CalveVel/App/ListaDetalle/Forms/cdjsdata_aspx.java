/*
 * Page class for the cdJSData form: a fixed HTML 4.0 shell whose body holds one empty form that
 * posts back. The constructor fills the shared dependency list once per class load.
 * FrameworkInitialize builds the control tree, then applies that list, view state MAC and request
 * input validation, in that order. __BuildControlTree places literal markup before and after the
 * form that __BuildControlcdJSData creates.
 */
package CalveVel.App.ListaDetalle.Forms;

public class cdjsdata_aspx extends RenneRa.App.ListaDetalle.Forms.CDJSData implements system.Web.SessionState.IRequiresSessionState
{
	public system.Web.UI.HtmlControls.HtmlForm cdJSData;

	public cdjsdata_aspx()
	{
		if ( !__initialized )
		{
			system.Collections.arrayList fileDependencies = null;
			fileDependencies = new system.Collections.arrayList();
			system.Run.run(fileDependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\Forms\\CDJSData.aspx"));
			__fileDependencies = fileDependencies;
			__initialized = true;
		}
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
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

	/**
	 * Creates the server-side form, stores it in the cdJSData field and gives it a single
	 * whitespace literal child. __BuildControlTree ignores the return value and reads the field
	 * instead.
	 */
	public system.Web.UI.Control __BuildControlcdJSData()
	{
		system.Web.UI.HtmlControls.HtmlForm ctrl = null;
		system.Web.UI.IParserAccessor __parser = null;
		ctrl = new system.Web.UI.HtmlControls.HtmlForm();
		this.cdJSData = ctrl;
		ctrl.set_ID("cdJSData");
		ctrl.set_Method("post");
		__parser = ctrl;
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\t"));
		return ctrl;
	}

	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
		system.Web.UI.IParserAccessor __parser = null;
		__parser = ctrl;
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>cdJSData</title>\r\n\t\t\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"FlowLayout\">\r\n\t\t"));
		// The builder must run before the next line, because until then the cdJSData field is
		// still null and a null child would be added.
		this.__BuildControlcdJSData();
		__parser.AddParsedSubObject_IParserAccessor(this.cdJSData);
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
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

	public static final String AN_iNET = "cdjsdata_aspx_calvevel_app_listadetalle_forms";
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
