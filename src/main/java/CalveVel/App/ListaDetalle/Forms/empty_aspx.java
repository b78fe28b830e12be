/*
 * Page class for the Empty page, which renders a head with a title and meta tags above an empty
 * body, with no form or server controls. Its dependency list names an include file as well as the
 * page template. The constructor builds that list once per class load, and FrameworkInitialize
 * applies it together with view state MAC and request validation.
 */
package CalveVel.App.ListaDetalle.Forms;

public class empty_aspx extends RenneRa.App.ListaDetalle.Forms.Empty implements system.Web.SessionState.IRequiresSessionState
{
	public empty_aspx()
	{
		if ( !__initialized )
		{
			system.Collections.arrayList fileDependencies = null;
			fileDependencies = new system.Collections.arrayList();
			fileDependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			system.Run.run(fileDependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\Forms\\Empty.aspx"));
			__fileDependencies = fileDependencies;
			__initialized = true;
		}
		super.get_Server().set_ScriptTimeout(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	/**
	 * Casts the context's application object to global_asax; if the application is of another
	 * type, the cast throws ClassCastException.
	 */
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

	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
		system.Web.UI.IParserAccessor __parser = null;
		__parser = ctrl;
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<html>\r\n\t<head>\r\n\t\t<title>Empty</title>\r\n"));
		// These meta tags declare UTF-8 content, mark the response as already expired and send
		// no-cache, so browsers fetch the page again instead of reusing a cached copy.
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\t\r\n\t</head>\r\n\t<body>\r\n\t</body>\r\n</html>\r\n"));
	}

	public void FrameworkInitialize()
	{
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request().ValidateInput();
	}

	public  int GetTypeHashCode()
	{
		return -421942844;
	}

	public static final String AN_iNET = "empty_aspx_calvevel_app_listadetalle_forms";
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
