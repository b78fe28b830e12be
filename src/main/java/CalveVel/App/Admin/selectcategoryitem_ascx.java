/*
 * Renders a category selection block: two links calling WPCatSelectAllApp with true and false, a
 * container filled by GetCategoryContainers, a search title with a hidden field, and an inline
 * script that calls WPCatSelectAllApp(true). Instead of child controls, __BuildControlTree
 * registers __Render__control1 as the render delegate, and FrameworkInitialize registers the
 * string resource that this method writes from.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.WorkPortal.SelectCategoryItem;

import CalveVel.global_asax;

import java.util.Locale;

import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class selectcategoryitem_ascx extends SelectCategoryItem
{

	public static final String AN_iNET = "ojjfn1xw";

	/**
	 * Set false by the static initializer and true after the first constructor loads the shared
	 * resource.
	 */
	public static boolean __initialized;
	public static Object __stringResource;

	static
	{
		static_inet();
	}

	//constructor
	public selectcategoryitem_ascx(Locale userLocale)
	{
		// The locale only goes to the base class; no other code here reads it.
		super (userLocale);

		// the string resource is shared by all instances and loaded once
		if (__initialized == false)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.selectcategoryitem_ascx")));
			__initialized = true;
		}
	} //end of constructor
	
	// Writes the control's markup
	public void __Render__control1(HtmlTextWriter __output, Control parameterContainer)
	{
		__output.Write("\r\n<style>\r\na{\r\n\ttext-decoration:none;\r\n}\r\n</style>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n\t<tr>\r\n\t\t<td><a href=\"javascript:WPCatSelectAllApp(true);\"><img id=\"imgAllApp\" src=\"../../img/WorkPortal/Menu/redlittlearrow.gif\" align=\"top\">");
		__output.Write(CResourceManager.get_RM().GetString("WPCategorySearchAllApp"));
		__output.Write("</a></td>\r\n\t\t<td width=\"30px\">&nbsp;</td>\r\n\t\t<td><a href=\"javascript:WPCatSelectAllApp(false);\"><img id=\"imgSelectApp\" src=\"../../img/WorkPortal/Menu/redlittlearrow.gif\" align=\"top\" style=\"visibility:hidden\">");
		__output.Write(CResourceManager.get_RM().GetString("WPCategorySearchSelectApp"));
		__output.Write("</a></td>\r\n\t</tr>\r\n\t<tr id=\"RDiv1\">\r\n\t\t<td colspan=\"3\" class=\"header\">&nbsp;\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td colspan=\"3\">\r\n\t\t<div style=\"width:100%; height:10px\" id=\"CategoryMainContainer\">\r\n\t\t");
		// The base class's container markup is written unchanged into the CategoryMainContainer
		// div.
		__output.Write(this.GetCategoryContainers());
		__output.Write("\r\n\t\t</div>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr id=\"RDiv2\">\r\n\t\t<td colspan=\"3\" class=\"header\">&nbsp;\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td colspan=\"3\" ><b>");
		__output.Write(CResourceManager.get_RM().GetString("WPCategorySearch"));
		__output.Write("</b>&nbsp;\r\n\t<span id=\"spanSearchTitle\">");
		__output.Write(CResourceManager.get_RM().GetString("WPCategorySearchAllApp"));
		// Writes 288 characters from the registered string resource at offset 0, so
		// FrameworkInitialize must have set the pointer before rendering.
		this.WriteUTF8ResourceString(__output, 0, 288, true);
		// The literal written after this value closes an attribute with type hidden, so
		// strIdWfClassAuth ends up as an attribute of a hidden input.
		__output.Write(super.strIdWfClassAuth);
		__output.Write("\" type=\"hidden\"> \r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<script language=\"javascript\">\r\nvar sAllAppText = '");
		// sAllAppText gets the same all-applications text already shown in spanSearchTitle, and
		// the script comes after the table so its markup is already in the page when the call
		// runs.
		__output.Write(CResourceManager.get_RM().GetString("WPCategorySearchAllApp"));
		__output.Write("';\r\nWPCatSelectAllApp(true);\r\n\r\n</script>\r\n\r\n");
	} //end of __Render__control1
	
	//Implementation of Framework's "Initialize" Notification
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource, 288);
		{
			Control __ctrl = this;
			__BuildControlTree(__ctrl);
		}
	}
	
	public boolean get_SupportAutoEvents()
	{
		 return false;
	} //end of get_SupportAutoEvents
	
	public global_asax get_ApplicationInstance()
	{
		 return (global_asax) get_Context().get_ApplicationInstance();
	} //end of get_ApplicationInstance
	
	public String get_TemplateSourceDirectory()
	{
		 return "/BizAgiBPM9/App/WorkPortal";
	} //end of get_TemplateSourceDirectory
	
	public void __BuildControlTree(Control __ctrl)
	{
		
		// The render method is found by name and parameter types through reflection, so renaming
		// __Render__control1 or changing its parameters breaks rendering at run time.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(selectcategoryitem_ascx.class, "__Render__control1",new Class[]{HtmlTextWriter.class, Control.class})));
	} //end of __BuildControlTree
	
	static void static_inet()
	{
		__initialized = false;
	}
	
} // end of selectcategoryitem_ascx
