/*
 * Renders the top navigation menu as a stream of HTML rather than a control tree.
 * __BuildControlTree only installs a render delegate, and __Render__control1 writes a static head,
 * a block of the cached string resource, and then one link for each section the current user may
 * open. Each link label is looked up by key in the shared resource manager. Access to each section
 * is decided by the inherited authorization object using the user's credential. The log-off link
 * always ends the menu.
 */
package CalveVel;

import PriroVan.Defs.EAuthorizationPages;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

public class menu_aspx extends RenneRa.menu implements system.Web.SessionState.IRequiresSessionState
{
	public static final String AN_iNET = "menu_aspx_calvevel";
	
	static
	{
		static_inet();
	}
	
	public menu_aspx()
	{
		if (!__initialized)
		{
			this.__stringResource = system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new system.RuntimeTypeHandle("CalveVel.menu_aspx")));
			system.Collections.arrayList r_arr = new system.Collections.arrayList();
			system.Run.run(r_arr.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\menu.aspx"));
			r_arr.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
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
	
	/**
	 * The delegate finds __Render__control1 by name and parameter types, so renaming it or
	 * changing its signature fails only at run time, when the page is built.
	 */
	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
		// the render method is resolved by name through reflection
		ctrl.SetRenderMethodDelegate(new system.Web.UI.RenderMethod(this, system.Reflection.MethodInfo.GetMethodInfo(menu_aspx.class, "__Render__control1",  new Class[] { system.Web.UI.HtmlTextWriter.class, system.Web.UI.Control.class})));
	}
	
	public void __Render__control1(system.Web.UI.HtmlTextWriter __output, system.Web.UI.Control parameterContainer)
	{
		__output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>Menu</title>\r\n");
		__output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		// Writes offset 0, length 1080 of the string resource, the length registered in
		// FrameworkInitialize; the Menu_Home label is written right after this block.
		super.WriteUTF8ResourceString(__output, 0, 1080, true);
		// Labels are written through the response object, while the surrounding markup goes
		// through __output.
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("Menu_Home"));
		__output.Write("\r\n\t\t\t\t\t</a>&nbsp;| \r\n\t\t\t\t\t");
		// With no credential, the new case, pending, closed and search links are all skipped, but
		// the sections below are still checked with the null credential.
		if (super.get_UserCredential() != null)
		{
			if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.NewCase))
			{
				__output.Write("\r\n\t\t\t\t\t\t\t<a href=\"App/Radicar/application.aspx\" target=\"main\" class=\"flyoutLink\">\r\n\t\t\t\t\t\t\t");
				super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("Menu_NewCase"));
				__output.Write("\r\n\t\t\t\t\t\t\t</a>&nbsp;| \t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t");
			}
			if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.Pending))
			{
				// The setting defaults to "0" when absent. Any value other than "1" gives the
				// plain running-items link, and only "1" adds ordering by estimated solution date
				// with T_EXPIRYDATE=1. For example, a missing setting reads "0", which differs
				// from "1", so the first link is written.
				if (system.string.op_Inequality_Boolean(super.ReadAppSettings("PendingOrderByExpirationDate", "0"), "1"))
				{
					__output.Write("\r\n\t\t\t\t\t\t\t\t<a href=\"App/ListaDetalle/listaitems.aspx?I_processState=Running\" target=\"main\" class=\"flyoutLink\">\r\n\t\t\t\t\t\t\t");
				}
				else
				{
					__output.Write("\r\n\t\t\t\t\t\t\t\t<a href=\"App/ListaDetalle/listaitems.aspx?I_processState=Running&orden=wiEstimatedSolutionDate&T_EXPIRYDATE=1\" target=\"main\" class=\"flyoutLink\">\r\n\t\t\t\t\t\t\t");
				}
				super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("Menu_Pending"));
				__output.Write("\r\n\t\t\t\t\t\t\t</a>&nbsp;|\r\n\t\t\t\t\t\t");
			}
			if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.Closed))
			{
				__output.Write("\r\n\t\t\t\t\t\t\t<a href=\"App/ListaDetalle/listaitems.aspx?I_ProcessState=Completed\" target=\"main\" class=\"flyoutLink\">\r\n\t\t\t\t\t\t\t");
				super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("Menu_Closed"));
				__output.Write("\r\n\t\t\t\t\t\t\t</a>&nbsp;|\r\n\t\t\t\t\t\t");
				// Search is nested inside the closed-cases check, so a user with search access but
				// no closed-cases access gets no search link.
				if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.Search))
				{
					__output.Write("\r\n\t\t\t\t\t\t\t<a href=\"App/ListaDetalle/search.aspx\" target=\"main\" class=\"flyoutLink\">\r\n\t\t\t\t\t\t\t");
					super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("Menu_Search"));
					__output.Write("\r\n\t\t\t\t\t\t\t</a>&nbsp;|\r\n\t\t\t\t\t\t");
				}
			}
		}
		// This and the following checks run on every request, whether or not a credential exists.
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.CasesMonitor))
		{
			__output.Write("\r\n\t\t\t\t\t\t<a href=\"App/Admin/CasesMonitor.aspx\" target=\"main\" class=\"flyoutLink\">\r\n\t\t\t\t\t\t\t");
			// Unlike the other label keys, this one contains a space.
			super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("Cases Monitor"));
			__output.Write("\r\n\t\t\t\t\t\t</a>&nbsp;|\r\n\t\t\t\t\t");
		}
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.AnalysisReports))
		{
			__output.Write("\r\n\t\t\t\t\t\t<a href=\"App/Cockpit\" target=\"main\" class=\"flyoutLink\">\r\n\t\t\t\t\t\t\t");
			super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("WPMenuBAM"));
			__output.Write("\r\n\t\t\t\t\t\t</a>&nbsp;|\r\n\t\t\t\t\t");
		}
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.Admin))
		{
			// The admin link is the only one written without a trailing separator before the
			// log-off link.
			__output.Write("\r\n\t\t\t\t\t\t<a href=\"App/Admin\" target=\"main\" class=\"flyoutLink\">\r\n\t\t\t\t\t\t\t");
			super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("Menu_Admin"));
			__output.Write("\r\n\t\t\t\t\t\t</a>\r\n\t\t\t\t\t");
		}
		// Always written; it targets the top frame so the whole window leaves the menu.
		__output.Write("\t\t\t\t\t\r\n\t\t\t\t<a href=\"app/inicio/logoff.aspx\" target=\"_top\" class=\"flyoutLink\" >");
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("Menu_LogOff"));
		// Closes the cell, row, table and document opened by the head and the resource block.
		__output.Write("</a>\r\n\t\t\t</td>\r\n\t      </tr>\r\n    </table>\r\n</body>\r\n</HTML>\r\n");
	}
	
	public void FrameworkInitialize()
	{
		// Registers the cached resource with the same 1080 length that the render method writes
		// from.
		super.SetStringResourcePointer(this.__stringResource, 1080);
		__BuildControlTree(this);
		this.set_FileDependencies(this.__fileDependencies);
		this.set_EnableViewStateMac(true);
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public static system.Collections.arrayList __fileDependencies;
	
	public int GetTypeHashCode()
	{
		return -1205823065;
	}
	
	static void static_inet()
	{
		__initialized = false;
	}
}
