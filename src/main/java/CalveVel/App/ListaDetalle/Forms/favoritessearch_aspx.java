/*
 * Page class for the FavoritesSearch form, which the frameset in framecache_aspx loads into its
 * main frame. It renders a fixed HTML 4.0 shell with UTF-8 and no-cache meta tags in the head and
 * one empty post form in the body. The constructor records the include file and the template as
 * dependencies once per class load. FrameworkInitialize builds the tree, then applies those
 * dependencies, view state MAC and input validation.
 */
package CalveVel.App.ListaDetalle.Forms;

public class favoritessearch_aspx extends RenneRa.App.ListaDetalle.Forms.FavoritesSearch implements system.Web.SessionState.IRequiresSessionState
{
	/**
	 * This field is null until __BuildControlFavoritesSearch assigns it during tree building.
	 */
	public system.Web.UI.HtmlControls.HtmlForm FavoritesSearch;

	public favoritessearch_aspx()
	{
		if ( !__initialized )
		{
			system.Collections.arrayList fileDependencies = null;
			fileDependencies = new system.Collections.arrayList();
			fileDependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			fileDependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\Forms\\FavoritesSearch.aspx");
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
	 * Creates the post form with ID FavoritesSearch and one whitespace literal child. The caller
	 * ignores the returned control and adds the field instead.
	 */
	public system.Web.UI.Control __BuildControlFavoritesSearch()
	{
		system.Web.UI.HtmlControls.HtmlForm ctrl = null;
		system.Web.UI.IParserAccessor __parser = null;
		ctrl = new system.Web.UI.HtmlControls.HtmlForm();
		this.FavoritesSearch = ctrl;
		ctrl.set_ID("FavoritesSearch");
		ctrl.set_Method("post");
		__parser = ctrl;
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\t"));
		return ctrl;
	}

	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
		system.Web.UI.IParserAccessor __parser = null;
		__parser = ctrl;
		// The head is split over three literals, with the middle one carrying the meta tags. They
		// render back to back in the order added, so together they form one continuous document.
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>FavoritesSearch</title>\r\n"));
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\t\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"FlowLayout\">\r\n\t\t"));
		this.__BuildControlFavoritesSearch();
		__parser.AddParsedSubObject_IParserAccessor(this.FavoritesSearch);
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
		return -1012616444;
	}

	public static final String AN_iNET = "favoritessearch_aspx_calvevel_app_listadetalle_forms";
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
