/*
 * Builds the control tree of a small error page on top of RenneRa.error. The page has a static
 * HTML head, then a post form holding a literal cut from the string resource, the inherited
 * lblError label and the closing table markup. The first constructed instance loads the page's
 * string resource and dependency list into static fields, and every later instance reuses them.
 * FrameworkInitialize points the base class at that resource before building the tree, so the
 * resource-based literal can be read from it.
 */
package CalveVel;

public class error_aspx extends RenneRa.error implements system.Web.SessionState.IRequiresSessionState
{
	public static final String AN_iNET = "error_aspx_calvevel";
	
	public system.Web.UI.HtmlControls.HtmlForm error;
	
	static
	{
		static_inet();
	}
	
	public error_aspx()
	{
		// The static caches are filled once per class load. The static block resets the flag to
		// false, so the first instance after loading does this work.
		if (!__initialized)
		{
			this.__stringResource = system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new system.RuntimeTypeHandle("CalveVel.error_aspx")));
			system.Collections.arrayList r_arr = new system.Collections.arrayList();
			r_arr.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			system.Run.run(r_arr.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\error.aspx"));
			this.__fileDependencies = r_arr;
			__initialized = true;
		}
		// Runs on every instance, unlike the cached setup above.
		this.get_Server().set_ScriptTimeout(30000000);
	}
	public static Object __stringResource;
	public static boolean __initialized;
	
	
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)this.get_Context().get_ApplicationInstance();
	}
	public String get_TemplateSourceDirectory()
	{
		return "/CalveVel";
	}
	
	public system.Web.UI.Control __BuildControllblError()
	{
		system.Web.UI.WebControls.Label ctrl = null;
		ctrl = new system.Web.UI.WebControls.Label();
		// Assigning the base field matters because __BuildControlerror adds super.lblError rather
		// than this method's return value.
		super.lblError = ctrl;
		ctrl.set_ID("lblError");
		ctrl.get_Font().set_Size(system.Web.UI.WebControls.FontUnit.Parse("Smaller", system.Globalization.CultureInfo.get_InvariantCulture()));
		return ctrl;
	}
	
	public system.Web.UI.Control __BuildControlerror()
	{
		system.Web.UI.HtmlControls.HtmlForm ctrl = null;
		system.Web.UI.IParserAccessor parser;
		ctrl = new system.Web.UI.HtmlControls.HtmlForm();
		this.error = ctrl;
		ctrl.set_ID("error");
		ctrl.set_Method("post");
		parser = ctrl;
		// Reads offset 0, length 675 of the string resource, the same length registered in
		// FrameworkInitialize, so that pointer must be set before the tree is built.
		parser.AddParsedSubObject_IParserAccessor(this.CreateResourceBasedLiteralControl(0, 675, true));
		this.__BuildControllblError();
		parser.AddParsedSubObject_IParserAccessor(super.lblError);
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t"));
		return ctrl;
	}
	
	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
		system.Web.UI.IParserAccessor parser;
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>error</title>\r\n"));
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\t\r\n\t\t<link rel=\"stylesheet\" href=\"css/estilos.css\" type=\"text/css\">\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"FlowLayout\">\r\n\t\t"));
		// Must run before the next line, which adds the field this call fills; without it a null
		// form would be added.
		__BuildControlerror();
		parser.AddParsedSubObject_IParserAccessor(error);
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
	}
	
	public void FrameworkInitialize()
	{
		// Has to come before __BuildControlTree, since the form's resource literal reads through
		// this pointer.
		super.SetStringResourcePointer(this.__stringResource, 675);
		__BuildControlTree(this);
		this.set_FileDependencies(this.__fileDependencies);
		this.set_EnableViewStateMac(true);
		this.get_Request().ValidateInput();
	}
	
	public static system.Collections.arrayList __fileDependencies;
	
	public int GetTypeHashCode()
	{
		return -1870054841;
	}
	
	static void static_inet()
	{
		__initialized = false;
	}
}
