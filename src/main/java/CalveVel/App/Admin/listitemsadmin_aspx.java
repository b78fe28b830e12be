/*
 * Emits an admin page that lists items and lets the user either invalidate the selected cases or
 * reassign the selected work items. The first constructor call loads the page's string resource
 * and file dependency list into static fields that every instance then shares. FrameworkInitialize
 * builds the control tree, which attaches eight labels and buttons and sets __Render__control1 as
 * the render delegate. That method then writes the HTML and client script, and it places each
 * child control by its index in the container.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CHtmlInputButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.ListaItemsAdmin;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class listitemsadmin_aspx extends ListaItemsAdmin implements IRequiresSessionState
{
	/**
	 * Hands over the resource loaded in the constructor, so the constructor must run first. The
	 * 368 here matches the count passed to WriteUTF8ResourceString in __Render__control1.
	 */
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource, 368);
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		// Request validation runs only after the tree and settings are in place.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
/**
 * Each builder stores the new control in its field before returning it, because __BuildControlTree
 * ignores the return value and reads the field instead.
 */
public Control __BuildControl__control2()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		__control2 = ctrl;
		// The text is a fixed string such as "SelectCasesToManage" and is not looked up through
		// CResourceManager here.
		ctrl.set_Text("SelectCasesToManage");
		return ctrl;
	}
public Control __BuildControl__control3()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		__control3 = ctrl;
		ctrl.set_Text("BtnInvalidate");
		return ctrl;
	}
public Control __BuildControl__control4()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		__control4 = ctrl;
		ctrl.set_Text("AbortCasesDescription");
		return ctrl;
	}
public Control __BuildControl__control5()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		__control5 = ctrl;
		ctrl.set_Text("AbortCasesReason");
		return ctrl;
	}
public Control __BuildControl__control6()
	{
		CHtmlInputButton ctrl = null;
		ctrl = new CHtmlInputButton();
		__control6 = ctrl;
		ctrl.SetAttribute_IAttributeAccessor("type", "button");
		ctrl.set_Name("btnAnular");
		ctrl.set_Value("BtnInvalidate");
		// SubmitForm and eSubmitAbort are defined in the script that __Render__control1 emits, and
		// the abort branch of its switch handles this value.
		ctrl.SetAttribute_IAttributeAccessor("onclick", "SubmitForm(eSubmitAbort);");
		return ctrl;
	}
public Control __BuildControl__control7()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		__control7 = ctrl;
		ctrl.set_Text("BtnReassign");
		return ctrl;
	}
public Control __BuildControl__control8()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		__control8 = ctrl;
		ctrl.set_Text("ReassignActivitiesDescription");
		return ctrl;
	}
public Control __BuildControl__control9()
	{
		CHtmlInputButton ctrl = null;
		ctrl = new CHtmlInputButton();
		__control9 = ctrl;
		ctrl.SetAttribute_IAttributeAccessor("type", "button");
		ctrl.set_Name("btnReasignar");
		ctrl.set_Value("BtnReassign");
		// Goes to the reassign branch of the emitted script, which posts to ListUsers.aspx.
		ctrl.SetAttribute_IAttributeAccessor("onclick", "SubmitForm(eSubmitReassign);");
		return ctrl;
	}
/**
 * The order of the AddParsedSubObject calls sets each control's index in Controls, and the
 * renderer depends on it: control2 is item 0 and control9 is item 7. If a control is moved or
 * inserted, every get_Item index below must move with it.
 */
public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		this.__BuildControl__control2();
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(__control2);
		this.__BuildControl__control3();
		parser.AddParsedSubObject_IParserAccessor(__control3);
		this.__BuildControl__control4();
		parser.AddParsedSubObject_IParserAccessor(__control4);
		this.__BuildControl__control5();
		parser.AddParsedSubObject_IParserAccessor(__control5);
		this.__BuildControl__control6();
		parser.AddParsedSubObject_IParserAccessor(__control6);
		this.__BuildControl__control7();
		parser.AddParsedSubObject_IParserAccessor(__control7);
		this.__BuildControl__control8();
		parser.AddParsedSubObject_IParserAccessor(__control8);
		this.__BuildControl__control9();
		parser.AddParsedSubObject_IParserAccessor(__control9);
		// The render method is resolved by name, so its name must stay as is
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(listitemsadmin_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class})));
	}
/**
 * Builds the whole page in one pass, with a client script whose element names come from get_H().W.
 * For reassign, at least one checked element named WorkItemAdmin is needed, then UserAdminAction
 * is set to 2 and the form goes to ListUsers.aspx. For abort, at least one checked CaseAdmin is
 * needed, then CaseAdminAction is set to 2 and, after a confirm, the form goes to
 * ItemsAdminAction.aspx. If nothing is checked, the script shows an alert and returns without
 * submitting.
 */
public void __Render__control1(HtmlTextWriter output, Control container)
	{
		output.Write("\r\n<html>\r\n<head>\r\n\t<title>");
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("CaseList"));
		output.Write("</title>\r\n");
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		output.Write("\r\n\t<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n\t<script language=\"JavaScript\" src=\"../../js/WorkPortal/wpdragcases.js\"></script>\r\n\t");
		super.WriteHead();
		// Start of the client-side script comes from the page's string resource
		super.WriteUTF8ResourceString(output, 0, 368, true);
		this.get_H().W("CaseAdmin");
		// This literal closes the first loop, which finds a checked case, and opens the second
		// loop, which finds a checked work item.
		output.Write("\" && frm.elements[i].checked)\r\n\t\t\t\t{\r\n\t\t\t\t\tbChecked = true;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tfor (i = 0; i < frm.length; i++)\r\n\t\t\t{\r\n\t\t\t\tif (frm.elements[i].name == \"");
		this.get_H().W("WorkItemAdmin");
		output.Write("\" && frm.elements[i].checked)\r\n\t\t\t\t{\r\n\t\t\t\t\tbWIChecked = true;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\tswitch(eSubmitType)\r\n\t\t\t{\r\n\t\t\t\tcase eSubmitReassign:\r\n\t\t\t\t\tif (!bWIChecked)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\talert(\"");
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("ClientValidationMessage6"));
		output.Write("\");\r\n\t\t\t\t\t\treturn;\r\n\t\t\t\t\t}\r\n\r\n\t\t\t\t\tfrm.");
		this.get_H().W("UserAdminAction");
		output.Write(".value = ");
		this.get_H().W(new Int32(2));
		output.Write(";\r\n\t\t\t\t\tfrm.action = \"ListUsers.aspx\";\r\n\t\t\t\t\tfrm.submit();\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase eSubmitAbort:\r\n\t\t\t\t\tif (!bChecked)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\talert(\"");
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("ClientValidationMessage4"));
		output.Write("\");\r\n\t\t\t\t\t\treturn;\r\n\t\t\t\t\t}\r\n\r\n\t\t\t\t\tfrm.");
		this.get_H().W("CaseAdminAction");
		output.Write(".value = ");
		this.get_H().W(new Int32(2));
		output.Write(";\r\n\t\t\t\t\tfrm.action = \"ItemsAdminAction.aspx\";\r\n\t\t\t\t\tif(confirm(\"");
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("ClientValidationMessage5"));
		output.Write("\"))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\t\tfrm.submit();\r\n\t\t\t\t\t}\r\n\r\n\t\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t}\r\n\t</script>\r\n\r\n</head>\r\n<body onload=\"BALoaDDPage()\">\r\n\r\n");
		super.Header();
		// The form uses GET, so the hidden action fields and txtReason are sent in the query
		// string.
		output.Write("\r\n\r\n<form name=\"frm\" action=\"\" method=\"get\">\r\n\t<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=\"center\">\r\n\t\t<tr>\r\n\t\t\t<td class=\"header\" align=\"center\">\r\n\t\t\t");
		// Item 0 is control2, the label that heads the page.
		container.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t\t\t</td>\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\tBASetLocationFromMain(\"");
		output.Write(CResourceManager.get_RM().GetString("SelectCasesToManage"));
		output.Write("\");\r\n\t\t\t</script>\r\n\t\t</tr>\r\n\t</table>\r\n\t<table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n\t\t<tr> \r\n\t\t\t<td align=\"center\"> \r\n\t\t\t\t");
		// DrawGrid writes the selectable rows, which provide the CaseAdmin and WorkItemAdmin
		// checkboxes the script counts.
		this.DrawGrid();
		output.Write("\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<p>&nbsp;</p>\r\n\t<table width=\"60%\" border=\"0\" align=\"center\">\r\n\t<tr>\r\n\t\t<td colspan=\"2\" class=\"header\">");
		// Items 1 to 4 make up the invalidate section: heading, description, the reason label
		// beside txtReason, and the invalidate button.
		container.get_Controls().get_Item(1).RenderControl(output);
		output.Write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td colspan=\"2\">");
		container.get_Controls().get_Item(2).RenderControl(output);
		output.Write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td>");
		container.get_Controls().get_Item(3).RenderControl(output);
		output.Write("</td><td><textarea name=\"txtReason\" cols=\"40\" rows=\"5\" class=\"mask\" preset=\"atexto\" maxLength=\"1000\"></textarea></td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td colspan=\"2\">");
		container.get_Controls().get_Item(4).RenderControl(output);
		output.Write("</td>\r\n\t</tr>\r\n\t</table>\r\n\t<br>\r\n\t<table width=\"60%\" border=\"0\" align=\"center\">\r\n\t<tr>\r\n\t\t<td colspan=\"2\" class=\"header\">");
		// Items 5 to 7 make up the reassign section: heading, description and button.
		container.get_Controls().get_Item(5).RenderControl(output);
		output.Write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td colspan=\"2\">");
		container.get_Controls().get_Item(6).RenderControl(output);
		output.Write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td colspan=\"2\">");
		container.get_Controls().get_Item(7).RenderControl(output);
		// These hidden inputs receive the names that the script writes into frm.<name>.value, so
		// each must match its name there.
		output.Write("</td>\r\n\t</tr>\r\n\t</table>\r\n\t<br>\r\n\t<br>\r\n\t<br>\r\n\t<input type=\"hidden\" name=\"");
		this.get_H().W("UserAdminAction");
		output.Write("\">\r\n\t<input type=\"hidden\" name=\"");
		this.get_H().W("CaseAdminAction");
		output.Write("\">\r\n\t<input type=\"hidden\" name=\"I_ORGANIZATION\" value=\"");
		// idOrganization is written without any encoding.
		output.Write(this.idOrganization);
		output.Write("\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
	}
	/**
	 * Returns a fixed constant, the same for every instance.
	 */
	public int GetTypeHashCode()
	{
		int hash = 0; {
			hash = 1065304453;
		}
		return hash;
	}
	/**
	 * Always false, so automatic event wiring is not requested for this page.
	 */
	public boolean get_SupportAutoEvents()
	{
		boolean result = false; {
			result = false;
		}
		return result;
	}
	public global_asax get_ApplicationInstance()
	{
		global_asax app = null; {
			// The cast throws ClassCastException if the application instance is not a global_asax.
			app = (global_asax)this.get_Context().get_ApplicationInstance();
		}
		return app;
	}
	public String get_TemplateSourceDirectory()
	{
		String path = "";
		path = "/BizAgiBPM9/App/Admin";
		return path;
	}
	public static final String AN_iNET = "listitemsadmin_aspx_calvevel_app_admin";
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;	
	/**
	 * Called only from the static initializer, so the one-time setup in the constructor runs on
	 * the first instantiation.
	 */
	static void static_inet()
	{
		__initialized = false;
	}
	

	
	static {
		static_inet();
	}
	/**
	 * Only the first instance reads the string resource and builds the dependency list. Later
	 * instances reuse the static fields, and FrameworkInitialize depends on them being set.
	 */
	public listitemsadmin_aspx()
	{
		arrayList fileDeps = null;
		if (!__initialized) {
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.listitemsadmin_aspx")));
			fileDeps = new arrayList();
			Run.run(fileDeps.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\ListItemsAdmin.aspx"));
			fileDeps.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			__fileDependencies = fileDeps;
			__initialized = true;
		}
		// Sets the script timeout on every construction, not only the first.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	/**
	 * These fields are public and are filled by the __BuildControl__ methods. __BuildControlTree
	 * reads them right after each builder call.
	 */
	public CLabel __control2;
	public CLabel __control3;
	public CLabel __control4;
	public CLabel __control5;
	public CHtmlInputButton __control6;
	public CLabel __control7;
	public CLabel __control8;
	public CHtmlInputButton __control9;
}
