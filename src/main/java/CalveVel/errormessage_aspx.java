/*
 * Builds an error message page on RenneRa.ErrorMessage as a post form laying out a table. The
 * table holds a heading label, an error literal, a picture cell and a smaller error label between
 * fixed HTML fragments. The first instance caches the string resource and dependency list in
 * static fields guarded by __initialized. FrameworkInitialize then registers the resource, builds
 * the tree, sets the dependencies, turns on view-state MAC and validates the request input, in
 * that order. Each child builder stores its control in an inherited field that the form builder
 * then adds, so every builder must run before its add.
 */
package CalveVel;

public class errormessage_aspx extends RenneRa.ErrorMessage implements system.Web.SessionState.IRequiresSessionState
{
	public static final String AN_iNET = "errormessage_aspx_calvevel";
	
	public system.Web.UI.HtmlControls.HtmlForm Form1;
	
	static
	{
		static_inet();
	}
	
	public errormessage_aspx()
	{
		if (!__initialized)
		{
			this.__stringResource = system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new system.RuntimeTypeHandle("CalveVel.errormessage_aspx")));
			system.Collections.arrayList r_arr = new system.Collections.arrayList();
			// Only this page's own markup file is listed as a dependency.
			r_arr.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\ErrorMessage.aspx");
			this.__fileDependencies = r_arr;
			__initialized = true;
		}
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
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
	
	public system.Web.UI.Control __BuildControllblTitle()
	{
		system.Web.UI.WebControls.Label ctrl = null;
		ctrl = new system.Web.UI.WebControls.Label();
		// lblTitle renders inside the h1 element that the preceding literal opens; its font is
		// still set to Smaller.
		super.lblTitle = ctrl;
		ctrl.set_ID("lblTitle");
		// Parsing with the invariant culture keeps the font unit name independent of the server
		// locale.
		ctrl.get_Font().set_Size(system.Web.UI.WebControls.FontUnit.Parse("Smaller", system.Globalization.CultureInfo.get_InvariantCulture()));
		return ctrl;
	}
	
	public system.Web.UI.Control __BuildControllitError()
	{
		system.Web.UI.WebControls.Literal ctrl = null;
		ctrl = new system.Web.UI.WebControls.Literal();
		// A Literal, unlike the labels, gets no font setting and emits its text without a wrapping
		// span element.
		super.litError = ctrl;
		ctrl.set_ID("litError");
		return ctrl;
	}
	
	public system.Web.UI.Control __BuildControllblError()
	{
		system.Web.UI.WebControls.Label ctrl = null;
		ctrl = new system.Web.UI.WebControls.Label();
		super.lblError = ctrl;
		ctrl.set_ID("lblError");
		ctrl.get_Font().set_Size(system.Web.UI.WebControls.FontUnit.Parse("Smaller", system.Globalization.CultureInfo.get_InvariantCulture()));
		return ctrl;
	}
	
	public system.Web.UI.Control __BuildControlForm1()
	{
		system.Web.UI.HtmlControls.HtmlForm ctrl = null;
		system.Web.UI.IParserAccessor parser;
		ctrl = new system.Web.UI.HtmlControls.HtmlForm();
		this.Form1 = ctrl;
		ctrl.set_ID("Form1");
		ctrl.set_Method("post");
		parser = ctrl;
		// Fragments and controls are added in document order. Markup opened here is closed by
		// later fragments, so reordering the adds breaks the table.
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\t\t<TABLE id=\"Table1\" cellSpacing=\"2\" cellPadding=\"2\" width=\"50%\" border=\"0\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD width=\"10%\">&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD colSpan=\"2\"><h1>"));
		this.__BuildControllblTitle();
		parser.AddParsedSubObject_IParserAccessor(super.lblTitle);
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("</h1>\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t<P>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControllitError();
		parser.AddParsedSubObject_IParserAccessor(super.litError);
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("</P>\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t\t<TD><IMG src=\"img/wizard/merlin6.gif\"></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t<TD colSpan=\"2\">&nbsp;\r\n\t\t\t\t\t\t"));
		this.__BuildControllblError();
		parser.AddParsedSubObject_IParserAccessor(super.lblError);
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t"));
		return ctrl;
	}
	
	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
		system.Web.UI.IParserAccessor parser;
		parser = ctrl;
		// Opens the document with two stylesheet links; the form is appended after it and the
		// closing tags come last.
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("<HTML><head><link type=\"text/css\" href=\"css/estilos.css\" rel=\"stylesheet\"><link type=\"text/css\" href=\"css/WorkPortal/wpcustomstyles.css\" rel=\"stylesheet\"></head><body ms_positioning=\"FlowLayout\"> "));
		__BuildControlForm1();
		parser.AddParsedSubObject_IParserAccessor(this.Form1);
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
	}
	
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(this.__stringResource, 495);
		__BuildControlTree(this);
		this.set_FileDependencies(this.__fileDependencies);
		this.set_EnableViewStateMac(true);
		// Input validation runs last, after the tree and page settings are in place.
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public static system.Collections.arrayList __fileDependencies;
	
	public int GetTypeHashCode()
	{
		return 178047732;
	}
	
	static void static_inet()
	{
		__initialized = false;
	}
}
