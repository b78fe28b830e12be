/*
 * Renders the admin case-search page on top of the CaseSearch base class. FrameworkInitialize
 * first points the page at a shared string resource, then builds eight child controls in a fixed
 * order and registers __Render__control1 as the render delegate. That delegate writes the page
 * markup and renders the children by position between literal HTML and slices of the resource. The
 * string resource and dependency list are static and are filled by the first constructor call, and
 * later instances reuse them. The page offers creation-date bounds, user name and position fields
 * and an organization filter, and its hidden fields fix the process state to Running and the users
 * to ALL.
 */
package CalveVel.App.Admin;

import PriroVan.Defs.EProcessState;
import PriroVan.Render.Util.CCalendar;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.CaseSearch;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class casesearch_aspx extends CaseSearch implements IRequiresSessionState {
	
	public static final String AN_iNET = "casesearch_aspx_calvevel_app_admin";
	/**
	 * Each label gets a fixed text, such as SearchCasesToManage, in its own builder method and is
	 * later rendered by its index among the page's children.
	 */
	public CLabel __control2;
	public CLabel __control3;
	public CLabel __control4;
	public selectcategoryitem_ascx selectCategoryControl;
	public CLabel __control5;
	public CLabel __control6;
	public CLabel __control7;
	
	/**
	 * Shared by every instance: it stays false until a constructor has loaded __stringResource and
	 * __fileDependencies, so that loading runs once per class rather than once per request.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	
	static void static_inet() {
		__initialized = false;
	}
	
	static {
		static_inet();
	}
	
	/**
	 * Only the first construction loads the resource and the dependency list, but the script
	 * timeout of 30000000 is set on every instance because it sits outside the guarded block.
	 */
	public casesearch_aspx() {
		arrayList dependencies=null;
		if ((__initialized == false)) {
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.casesearch_aspx")));
			dependencies = new arrayList();
			// Run.run wraps some of the Add calls and discards the returned index. The list ends
			// with five entries: the page markup, an include file, the category user control and
			// two assemblies.
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\CaseSearch.aspx"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\WorkPortal\\SelectCategoryItem.ascx");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgiBPM.DLL"));
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgi.UI.DLL"));
			// FrameworkInitialize passes this list to set_FileDependencies, so the platform can
			// tie the compiled page to these files.
			__fileDependencies = dependencies;
			__initialized = true;
		}
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	/**
	 * Returning false means handlers such as Page_Load are not bound to page events automatically
	 * by their names.
	 */
	public boolean get_SupportAutoEvents() {
		return false;
	}
	
	/**
	 * This is a plain cast, so it throws if the context's application instance is not a
	 * global_asax.
	 */
	public global_asax get_ApplicationInstance() {
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}
	
	public String get_TemplateSourceDirectory() {
		String _result = "";
		_result = "/BizAgiBPM9/App/Admin";
		return _result;
	}
	
	/**
	 * The span is stored in the inherited SpanHeader field, so base-class code can reach it. It
	 * becomes child 0 of the page.
	 */
	public Control __BuildControlSpanHeader() {
		HtmlGenericControl _ctrl = null;
		
		_ctrl = new HtmlGenericControl("span");
		SpanHeader = _ctrl;
		_ctrl.set_ID("SpanHeader");
		return _ctrl;
	}
	
	public Control __BuildControl__control2() {
		CLabel _ctrl = null;
		
		_ctrl = new CLabel();
		__control2 = _ctrl;
		_ctrl.set_Text("SearchCasesToManage");
		return _ctrl;
	}
	
	public Control __BuildControl__control3() {
		CLabel _ctrl = null;
		
		_ctrl = new CLabel();
		__control3 = _ctrl;
		_ctrl.set_Text("RadicationNumber");
		return _ctrl;
	}
	
	public Control __BuildControl__control4() {
		CLabel _ctrl = null;
		
		_ctrl = new CLabel();
		__control4 = _ctrl;
		_ctrl.set_Text("Classification");
		return _ctrl;
	}
	
	/**
	 * The category picker is built with the user's locale and attached to this page as a user
	 * control before it gets its ID. It becomes child 4 and is rendered inside the two-column
	 * cell.
	 */
	public Control __BuildControlselectCategoryControl() {
		selectcategoryitem_ascx _ctrl = null;
		
		_ctrl = new selectcategoryitem_ascx(this.getUserLocale());
		selectCategoryControl = _ctrl;
		selectCategoryControl.InitializeAsUserControl(this.get_Page());
		_ctrl.set_ID("selectCategoryControl");
		return _ctrl;
	}
	
	public Control __BuildControl__control5() {
		CLabel _ctrl = null;
		
		_ctrl = new CLabel();
		__control5 = _ctrl;
		_ctrl.set_Text("SpecificData");
		return _ctrl;
	}
	
	public Control __BuildControl__control6() {
		CLabel _ctrl = null;
		
		_ctrl = new CLabel();
		__control6 = _ctrl;
		_ctrl.set_Text("CurrentUserName");
		return _ctrl;
	}
	
	public Control __BuildControl__control7() {
		CLabel _ctrl = null;
		
		_ctrl = new CLabel();
		__control7 = _ctrl;
		_ctrl.set_Text("CurrentUserPosition");
		return _ctrl;
	}
	
	/**
	 * Children are added in this order: span, labels 2, 3 and 4, the category picker, then labels
	 * 5, 6 and 7. __Render__control1 fetches them by index 0 through 7, so inserting or reordering
	 * an add here shifts which control appears in each table cell.
	 */
	public void __BuildControlTree(Control _ctrl) {
		IParserAccessor _parser = null;
		__BuildControlSpanHeader();
		_parser = _ctrl;
		_parser.AddParsedSubObject_IParserAccessor(SpanHeader);
		__BuildControl__control2();
		_parser.AddParsedSubObject_IParserAccessor(__control2);
		__BuildControl__control3();
		_parser.AddParsedSubObject_IParserAccessor(__control3);
		__BuildControl__control4();
		_parser.AddParsedSubObject_IParserAccessor(__control4);
		__BuildControlselectCategoryControl();
		_parser.AddParsedSubObject_IParserAccessor(selectCategoryControl);
		__BuildControl__control5();
		_parser.AddParsedSubObject_IParserAccessor(__control5);
		__BuildControl__control6();
		_parser.AddParsedSubObject_IParserAccessor(__control6);
		__BuildControl__control7();
		_parser.AddParsedSubObject_IParserAccessor(__control7);
		// the render method is resolved by name, so it must stay public
		_ctrl.SetRenderMethodDelegate(new RenderMethod(this,
				MethodInfo.GetMethodInfo(casesearch_aspx.class, "__Render__control1",
				new Class[]{HtmlTextWriter.class, Control.class})));
	}
	
	/**
	 * The sequence of writes is the page order. Each child's RenderControl call must stay between
	 * the markup fragments that open and close its cell, because the fragments before and after it
	 * hold the unclosed tags.
	 */
	public void __Render__control1(HtmlTextWriter output, Control container) {
		output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<html>\r\n<head>\r\n<title>CaseSearch</title>\r\n");
		
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		
		output.Write("\r\n");
		
		output.Write("<link href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n<LINK href=\"../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\" rel=\"stylesheet\">\t\t\t\t\r\n<link href=\"../../css/calendar.css\" type=\"text/css\" rel=\"stylesheet\">\r\n");
		
		// Base-class head content is placed after the three stylesheet links and before the
		// implementation script.
		super.WriteHead();
		
		output.Write("<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\r\n");
		
		output.Write("<style>\r\n");
		
		output.Write("    #floater1Div {position:absolute; left:0; top:0; visibility:hidden;}\r\n");
		
		output.Write("</style>\r\n");
		
		output.Write("<script language=\"JavaScript\"> \r\n");
		
		output.Write("function verifyForm() \r\n");
		
		output.Write("{\r\n");
		
		output.Write("    //verificar que se seleccione un proceso para la busqueda de casos\r\n");
		
		output.Write("    if(document.getElementById(\"I_idWFClass\").value==\"\")\r\n");
		
		output.Write("    {\r\n");
		
		output.Write("        document.getElementById(\"I_idWFClass\").value=document.getElementById(\"h_idWFClassAuth\").value;\r\n");
		
		output.Write("        //document.getElementById(\"I_idApplication\").value=document.getElementById(\"h_idApp\").value;\r\n");
		
		output.Write("        //return false;\r\n");
		
		output.Write("    }\r\n");
		
		output.Write("\r\n");
		
		output.Write("\r\n");
		
		// The emitted verifyForm compares dates only when both fields are non-empty. It parses
		// each value with the browser's Date constructor and compares their valueOf results.
		output.Write("    if ( (document.frm.I_From__CreationDate.value.length > 0) && (document.frm.I_To__CreationDate.value.length > 0) ) \r\n");
		
		output.Write("    {\r\n");
		
		output.Write("        dtFrom = new Date(document.frm.I_From__CreationDate.value);\r\n");
		
		output.Write("        dtTo = new Date(document.frm.I_To__CreationDate.value);\r\n");
		
		output.Write("        if (dtFrom.valueOf() > dtTo.valueOf()) {\r\n");
		
		output.Write("            setHelp(\"\", \"");
		
		// The localized ClientValidationMessage3 fills the second argument of the setHelp call
		// opened by the previous write.
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("ClientValidationMessage3"));
		
		// static page text kept in the compiled string resource
		super.WriteUTF8ResourceString(output, 1603, 309, true);
		
		container.get_Controls().get_Item(0).RenderControl(output);
		
		output.Write("\r\n\t<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=\"center\">\r\n\t\t<tr> \r\n\t\t\t<td class=\"header\" colspan=\"3\"> \r\n\t\t  \t<b>");
		
		container.get_Controls().get_Item(1).RenderControl(output);
		
		output.Write("</b>\r\n\t\t\t</td>\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\t\t\tBASetLocationFromMain(\"");
		
		// The localized title is written as-is inside a double-quoted script string passed to
		// BASetLocationFromMain.
		output.Write(CResourceManager.get_RM().GetString("SearchCasesToManage"));
		
		output.Write("\");\r\n\t\t\t</script>\r\n\t\t\t\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<td width=\"30%\">\r\n\t\t\t\t<b>");
		
		container.get_Controls().get_Item(2).RenderControl(output);
		
		// The earlier slice, at offset 1603 with length 309, ends at 1912. This slice, of length
		// 261, ends at 2173, the length registered by SetStringResourcePointer in
		// FrameworkInitialize.
		super.WriteUTF8ResourceString(output, 1912, 261, true);
		
		container.get_Controls().get_Item(3).RenderControl(output);
		
		output.Write("</b\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<td colspan=\"2\" valign=\"top\"> \r\n\t\t\t\t");
		
		container.get_Controls().get_Item(4).RenderControl(output);
		
		output.Write("\r\n\t\t\t</td>\r\n\t\t\t<td valign=\"bottom\" align=\"left\"> \r\n\t\t\t\t&nbsp;\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<td colspan=\"3\">&nbsp;</td>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<td class=\"header\" colspan=\"3\"> \r\n\t\t\t\t<b>");
		
		container.get_Controls().get_Item(5).RenderControl(output);
		
		output.Write("</b>\r\n\t\t\t</td>\r\n\t\t\t<td>\r\n\t\t\t\t");
		
		this.Ballon(CResourceManager.get_RM().GetString("Search"),"","merlin5.gif",1);
		
		output.Write("\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<td  width=\"15%\" valign=\"top\">\r\n\t\t\t\t<b>");
		
		container.get_Controls().get_Item(6).RenderControl(output);
		
		output.Write("</b>\r\n\t\t\t</td>\r\n\t\t\t<td valign=\"top\" colspan=2> \r\n\t\t\t\t<input type=\"text\" name=\"I_USERFULLNAME\" maxlength=\"50\" size=\"30\">\r\n\t\t\t</td> \r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<td  width=\"15%\" valign=\"top\">\r\n\t\t\t\t<b>");
		
		container.get_Controls().get_Item(7).RenderControl(output);
		
		output.Write("</b></td>\r\n\t\t\t<td valign=\"top\" colspan=2> \r\n\t\t\t\t<input type=\"text\" name=\"I_USERPOSITION\" maxlength=\"50\" size=\"30\">\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td colspan=3>\r\n\t\t\t\t<table border=0 width=\"75%\">\r\n\t\t\t\t\t<tr>\t\t\t\t\t\t\r\n\t\t\t\t\t\t");
		
		// The two calendar calls create date fields named I_From__CreationDate and
		// I_To__CreationDate with empty initial values. These are the names verifyForm reads, so
		// renaming a field must happen in both places.
		CCalendar.dCal(CResourceManager.get_RM().GetString("FromRadicationDate"),"I_From__CreationDate","",false,this);
		
		output.Write("\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t");
		
		CCalendar.dCal(CResourceManager.get_RM().GetString("ToRadicationDate"),"I_To__CreationDate","",false,this);
		
		output.Write("\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t");
		
		// The organization filter markup from the base class goes between the date table's row and
		// the spacer row.
		output.Write(super.GetOrganizationFilter());
		
		output.Write("\r\n\t\t<tr> \r\n\t\t\t<td colspan=\"3\">&nbsp;</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=center>\r\n\t\t<tr> \r\n\t\t\t<td align=\"");
		
		output.Write(this.get_ButtonsAlignment());
		
		output.Write("\"> \r\n\t\t\t<table>\r\n\t\t\t<tr>\r\n\t\t\t<td>\r\n\t\t\t");
		
		this.get_H().WPButton("reset","btnReset",CResourceManager.get_RM().GetString("BtnClear"),"Return","sbttn","");
		
		output.Write("\r\n\r\n\t\t\t</td>\r\n\t\t\t<td>\r\n\t\t\t");
		
		// The search button has type button, so clicking it does not submit the form by itself.
		// Its onclick runs verifyForm.
		this.get_H().WPButton("button","btnSearch",CResourceManager.get_RM().GetString("BtnSearch"),"Search","sbttn","onclick='verifyForm();'");
		
		output.Write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t\t\t\r\n\t\t\t</td>\r\n\t\t\t<td align=\"right\" width=\"15%\">&nbsp;</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<input type=\"hidden\" name=\"I_ProcessState\" value=\"");
		
		// These hidden fields limit the search to running processes and all users. h_idApp carries
		// the inherited strIdAppAuth value.
		output.Write(EProcessState.Running.ToString());
		
		output.Write("\">\r\n\t<input type=\"hidden\" name=\"I_Users\" value=\"");
		
		output.Write("ALL");
		
		output.Write("\">\r\n\t<input type=\"hidden\" name=\"h_idApp\" id=\"h_idApp\" value=\"");
		
		output.Write(strIdAppAuth);
		
		output.Write("\">\r\n</form>\r\n<DIV class=text id=popupcalendar></DIV>\r\n<div id=\"oBAContextMenu\" class=\"BAContextMenu\"></div>\r\n</body>\r\n</html>\r\n");
		
	}
	
	/**
	 * The resource pointer is set before the control tree is built, because the render delegate
	 * later reads slices of it. View-state MAC checking is enabled, and request input validation
	 * runs last, after the tree exists.
	 */
	public void FrameworkInitialize() {
		super.SetStringResourcePointer(__stringResource, 2173);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	/**
	 * Returns a fixed value that does not depend on any instance state.
	 */
	public int GetTypeHashCode() {
		return 1592202064;
	}
}
