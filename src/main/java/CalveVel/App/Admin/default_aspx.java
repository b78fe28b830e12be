/*
 * Builds and renders an administration menu page. The constructor records the page's file
 * dependencies once per class, FrameworkInitialize builds the control tree, and the form's render
 * delegate writes an HTML table of links. __BuildControlTree adds literal head markup, then the
 * form built by __BuildControlDefault, then closing markup, in that order. The form's ten children
 * are a span and nine labels, added in a fixed order that __RenderDefault relies on when it
 * fetches them by index. Most link rows are written only when the authorization object grants the
 * current user's credential access to the matching page.
 */
package CalveVel.App.Admin;

import PriroVan.Defs.EAuthenticationType;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin._Default;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.Web.SessionState.IRequiresSessionState;

/** 
 * Default aspx file
 */

public class default_aspx extends _Default implements
		IRequiresSessionState {
	
	public static final String AN_iNET = "default_aspx_calvevel_app_admin";
	
	// CONTROL: Clabel8
	public CLabel Clabel8;
	
	// CONTROL: Default
	public system.Web.UI.HtmlControls.HtmlForm Default;
	
	/**
	 * Class constructor. Registers the page's file dependencies once and
	 *       sets the script timeout.
	 */
	public default_aspx() {
		arrayList dependencies = null;
		// The list is built only on the first construction; later instances skip this block and
		// reuse the static list, which FrameworkInitialize later hands to the page.
		if ( ! __initialized) {
			dependencies = new arrayList();
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\Default.aspx"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			default_aspx.__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs on every construction, outside the one-time guard, so each instance sets the
		// server's script timeout to the same fixed value.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	/**
	 * Returning false means page event handlers are not bound automatically by method name.
	 */
	public boolean get_SupportAutoEvents() {
		return false;
	}
	
	/**
	 * Casts the context's application instance; the cast throws ClassCastException if the running
	 * application object is not a global_asax.
	 */
	public global_asax get_ApplicationInstance() {
		return ((global_asax)(get_Context().get_ApplicationInstance()));
	}
	
	/**
	 * Returns the same fixed virtual directory for every request.
	 */
	public String get_TemplateSourceDirectory() {
		String directory = "";
		directory = "/BizAgiBPM9/App/Admin";
		return directory;
	}
	
	/**
	 * Each __BuildControl method stores the new control in its field before returning it, so
	 * __BuildControlDefault can add that field to the form right after the call; the returned
	 * value is not used there.
	 */
	public system.Web.UI.Control __BuildControlSpanHeader() {
		system.Web.UI.HtmlControls.HtmlGenericControl control = null;
		control = new system.Web.UI.HtmlControls.HtmlGenericControl("span");
		this.SpanHeader = control;
		control.set_ID("SpanHeader");
		return control;
	}
	
	public system.Web.UI.Control __BuildControlCLabel1() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.CLabel1 = control;
		control.set_Text("Administration");
		control.set_ID("CLabel1");
		return control;
	}
	
	public system.Web.UI.Control __BuildControlCLabel2() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.CLabel2 = control;
		control.set_Text("Users");
		control.set_ID("CLabel2");
		return control;
	}
	
	public system.Web.UI.Control __BuildControlCLabel3() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.CLabel3 = control;
		control.set_Text("Entities");
		control.set_ID("CLabel3");
		return control;
	}
	
	public system.Web.UI.Control __BuildControlCLabel4() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.CLabel4 = control;
		control.set_Text("Cases");
		control.set_ID("CLabel4");
		return control;
	}
	
	public system.Web.UI.Control __BuildControlCLabel5() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.CLabel5 = control;
		control.set_Text("Alarms");
		control.set_ID("CLabel5");
		return control;
	}
	
	public system.Web.UI.Control __BuildControlCLabel6() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.CLabel6 = control;
		control.set_Text("Password Encryption");
		control.set_ID("CLabel6");
		return control;
	}
	
	/**
	 * Becomes child index 7 of the form, which __RenderDefault reads back for the asynchronous
	 * work item link.
	 */
	public system.Web.UI.Control __BuildControllblAsynchWIRetries() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.lblAsynchWIRetries = control;
		control.set_Text("AsynchDisabledWorkitems_Header");
		control.set_ID("lblAsynchWIRetries");
		return control;
	}
	
	/**
	 * Becomes child index 8 of the form, rendered only in the pending-requests row.
	 */
	public system.Web.UI.Control __BuildControlClabel8() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.Clabel8 = control;
		control.set_Text("Admin_UserPendingRequests");
		control.set_ID("Clabel8");
		return control;
	}
	
	public system.Web.UI.Control __BuildControllblAuthLogQuery() {
		PriroVan.UI.WFBase.CLabel control = null;
		control = new PriroVan.UI.WFBase.CLabel();
		this.lblAuthLogQuery = control;
		control.set_Text("Admin_AuthLogQuery");
		control.set_ID("lblAuthLogQuery");
		return control;
	}
	
	/**
	 * Builds the post form and appends its children in a fixed order: SpanHeader is index 0, and
	 * CLabel1 through CLabel6, lblAsynchWIRetries, Clabel8 and lblAuthLogQuery take indices 1 to
	 * 9. Reordering or inserting a child here shifts every index __RenderDefault reads, so both
	 * places must change together.
	 */
	public system.Web.UI.Control __BuildControlDefault() {
		system.Web.UI.HtmlControls.HtmlForm control = null;
		system.Web.UI.IParserAccessor parser = null;
		control = new system.Web.UI.HtmlControls.HtmlForm();
		this.Default = control;
		control.set_ID("Default");
		control.set_Method("post");
		this.__BuildControlSpanHeader();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(this.SpanHeader);
		this.__BuildControlCLabel1();
		parser.AddParsedSubObject_IParserAccessor(this.CLabel1);
		this.__BuildControlCLabel2();
		parser.AddParsedSubObject_IParserAccessor(this.CLabel2);
		this.__BuildControlCLabel3();
		parser.AddParsedSubObject_IParserAccessor(this.CLabel3);
		this.__BuildControlCLabel4();
		parser.AddParsedSubObject_IParserAccessor(this.CLabel4);
		this.__BuildControlCLabel5();
		parser.AddParsedSubObject_IParserAccessor(this.CLabel5);
		this.__BuildControlCLabel6();
		parser.AddParsedSubObject_IParserAccessor(this.CLabel6);
		this.__BuildControllblAsynchWIRetries();
		parser.AddParsedSubObject_IParserAccessor(this.lblAsynchWIRetries);
		this.__BuildControlClabel8();
		parser.AddParsedSubObject_IParserAccessor(this.Clabel8);
		this.__BuildControllblAuthLogQuery();
		parser.AddParsedSubObject_IParserAccessor(this.lblAuthLogQuery);
		// Rendering of the form is delegated to __RenderDefault, looked up by name and parameter
		// types through reflection; renaming that method or changing its parameters breaks this
		// lookup.
		control.SetRenderMethodDelegate(new system.Web.UI.RenderMethod(this,
						MethodInfo.GetMethodInfo(default_aspx.class, "__RenderDefault",
						new Class[]{system.Web.UI.HtmlTextWriter.class, system.Web.UI.Control.class})));
		return control;
	}
	
	/**
	 * Writes the form's markup around its children, which arrive as parameterContainer. Children
	 * are fetched by position: Item(2), for example, is CLabel2 because it was the third control
	 * added to the form. Skipping a row for lack of access leaves the control collection
	 * untouched, so later indices stay valid.
	 */
	public void __RenderDefault(
			system.Web.UI.HtmlTextWriter output,
			system.Web.UI.Control parameterContainer) {
		output.Write("\r\n\t\t\t");
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t\t\t<TABLE id=\"Table1\" cellSpacing=\"1\" cellPadding=\"1\" width=\"90%" +
				"\" border=\"0\" align=\"center\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<td colspan=\"3\" class=" +
				"\"header\">\r\n\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(1).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t");
		// Each access check passes the current user's credential and one page value to the
		// authorization object; a false result omits the whole row, link included.
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
					this.get_oUser().get_Credential(), 
					PriroVan.Defs.EAuthorizationPages.UserAdmin)) {
			output.Write("\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;&nbsp;<a href=\"ListUsers.aspx\"><b>");
			parameterContainer.get_Controls().get_Item(2).RenderControl(output);
			output.Write("</b></a></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t");
		}
		// The Entities row has no access check and is written for every user.
		output.Write("\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;&nbsp;<a href=\"Entity.aspx\"><b>");
		parameterContainer.get_Controls().get_Item(3).RenderControl(output);
		output.Write("</b></a></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t");
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
					this.get_oUser().get_Credential(), 
					PriroVan.Defs.EAuthorizationPages.CaseAdmin)) {
			output.Write("\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;&nbsp;<a href=\"CaseSearch.aspx\"><b>");
			parameterContainer.get_Controls().get_Item(4).RenderControl(output);
			output.Write("</b></a></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t");
		}
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
					this.get_oUser().get_Credential(), 
					PriroVan.Defs.EAuthorizationPages.AlarmAdmin)) {
			output.Write("\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;&nbsp;<a href=\"AlarmsAdmin.aspx\"><b>");
			parameterContainer.get_Controls().get_Item(5).RenderControl(output);
			output.Write("</b></a></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t");
		}
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
					this.get_oUser().get_Credential(), 
					PriroVan.Defs.EAuthorizationPages.EncryptionAdmin)) {
			output.Write("\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD>&nbsp;&nbsp;<a href=\"Encrypt.aspx\"><b>");
			parameterContainer.get_Controls().get_Item(6).RenderControl(output);
			output.Write("</b></a></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t");
		}
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
					this.get_oUser().get_Credential(), 
					PriroVan.Defs.EAuthorizationPages.AsynchronousWorkitemRetries)) {
			output.Write("\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>&nbsp;&nbsp;<a href=\"AsynchDisabledWorkitems.aspx\"><b>");
			parameterContainer.get_Controls().get_Item(7).RenderControl(output);
			output.Write("</b></a></TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t");
		}
		// Pending requests and the authentication log are offered for authentication type 2 only
		if (this.get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.PriroVan.value__) {
			if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
						this.get_oUser().get_Credential(), 
						PriroVan.Defs.EAuthorizationPages.UserPendingRequests)) {
				output.Write("\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>&nbsp;&nbsp;<a href=\"UserPendingRequests.aspx\"><b>");
				parameterContainer.get_Controls().get_Item(8).RenderControl(output);
				output.Write("</b></a></TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t");
			}
			if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
						this.get_oUser().get_Credential(), 
						PriroVan.Defs.EAuthorizationPages.AuthenticationLogQuery)) {
				output.Write("\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>&nbsp;&nbsp;<a href=\"AuthLogQuery.aspx\"><b>");
				parameterContainer.get_Controls().get_Item(9).RenderControl(output);
				output.Write("</b></a></TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t");
			}
		}
		// Closes the table after the last row, whichever rows were written.
		output.Write("\r\n\t\t\t\t\r\n\t\t\t</TABLE>\r\n\t\t");
	}
	
	/**
	 * Adds the page's children: three literals holding the document head, the form from
	 * __BuildControlDefault, then a literal closing the body and document. The literals are
	 * emitted as given, so head markup changes belong in these strings.
	 */
	public void __BuildControlTree(system.Web.UI.Control control) {
		system.Web.UI.IParserAccessor parser = null;
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HE" +
					"AD>\r\n\t\t<title>Administration</title>\r\n"));
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta" +
					" http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-" +
					"EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\t<LINK href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">" +
					"\r\n\t\t<LINK href=\"../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\" " +
					"rel=\"stylesheet\">\r\n\t</HEAD>\r\n\t<body>\r\n\t\t"));
		this.__BuildControlDefault();
		parser.AddParsedSubObject_IParserAccessor(this.Default);
		parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
	}
	
	/**
	 * The tree is built first, then the dependency list filled by the constructor is attached,
	 * view state MAC checking is turned on and request input validation is run.
	 */
	public void FrameworkInitialize() {
		this.__BuildControlTree(this);
		super.set_FileDependencies(default_aspx.__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	/**
	 * Returns a fixed constant, identical for every instance.
	 */
	public int GetTypeHashCode() {
		return -671289659;
	}
	/**
	 * Guards the one-time dependency setup in the constructor; static initialization sets it to
	 * false.
	 */
	public static boolean __initialized;
	
	/**
	 * Shared by all instances; written in the constructor's one-time block and read in
	 * FrameworkInitialize.
	 */
	public static system.Collections.arrayList __fileDependencies;
	
	static {
		initializeStatics();
	}
	
	/**
	 * Called from the static block when the class is initialized, so the first constructed
	 * instance finds the guard false and builds the dependency list.
	 */
	static void initializeStatics() {
		default_aspx.__initialized = false;
	}
}
