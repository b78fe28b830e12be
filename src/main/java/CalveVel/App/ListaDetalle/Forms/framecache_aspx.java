/*
 * Page class for a frameset page. A header frame 64 pixels tall loads CCaching.aspx with the
 * current request's query string passed along, and the main frame loads FavoritesSearch.aspx.
 * Instead of adding child controls, __BuildControlTree installs __Render__control1 as the render
 * delegate, so the markup is written directly at render time. The query string is
 * attribute-encoded by htmlAttributeEncode before it is written.
 */
package CalveVel.App.ListaDetalle.Forms;

public class framecache_aspx extends RenneRa.App.ListaDetalle.Forms.FrameCache implements system.Web.SessionState.IRequiresSessionState
{
	public framecache_aspx()
	{
		if ( !__initialized )
		{
			system.Collections.arrayList fileDependencies = null;
			fileDependencies = new system.Collections.arrayList();
			system.Run.run(fileDependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\Forms\\FrameCache.aspx"));
			__fileDependencies = fileDependencies;
			__initialized = true;
		}
		super.get_Server().set_ScriptTimeout(30000000);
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

	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
		// The render method is bound by name through reflection
		ctrl.SetRenderMethodDelegate(new system.Web.UI.RenderMethod(this, system.Reflection.MethodInfo.GetMethodInfo(framecache_aspx.class, "__Render__control1", new Class[]{system.Web.UI.HtmlTextWriter.class, system.Web.UI.Control.class})));
	}

	/**
	 * The method name and its two parameter types must match the reflection lookup in
	 * __BuildControlTree; renaming the method or changing either type means the lookup no longer
	 * finds it.
	 */
	public void __Render__control1(system.Web.UI.HtmlTextWriter output, system.Web.UI.Control parameterContainer)
	{
		output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\">\r\n<HEAD>\r\n\t\r\n</HEAD>\r\n<frameset rows=\"64,*\" framespacing=\"0\" frameborder=\"NO\">\r\n\t<frame name=\"header\" src=\"CCaching.aspx?");
		super.get_Response().Write(htmlAttributeEncode(super.get_Request().request.getQueryString()));
		output.Write("\" frameborder=\"NO\" scrolling=\"no\">\r\n\t<frame name=\"main\" src=\"FavoritesSearch.aspx\" border=\"0\">\r\n</frameset>\r\n");
	}

	// Escapes text for use inside a double-quoted HTML attribute
	private static String htmlAttributeEncode(String value)
	{
		// A request without a query string yields null here, and null is passed back unchanged.
		// For example, a=1&b="x" becomes a=1&amp;b=&quot;x&quot;.
		if (value == null)
		{
			return null;
		}
		// The ampersand must be replaced first. Otherwise the ampersands introduced by the later
		// replacements would be encoded twice, turning " into &amp;quot;.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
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
		return 208178709;
	}

	public static final String AN_iNET = "framecache_aspx_calvevel_app_listadetalle_forms";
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
