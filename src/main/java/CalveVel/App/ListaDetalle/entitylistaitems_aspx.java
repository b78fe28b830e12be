/*
 * Renders the entity list page, writing HTML around a grid drawn by the inherited
 * EntityListaItems. The x2xl value chooses between two paths: an Excel export path, or the normal
 * page with meta tags, styles, resource text and the header. That value comes from the query
 * string when it has any entries and otherwise from the posted form. The constructor fills the
 * static resource and dependency fields once. FrameworkInitialize hands them to the base page and
 * registers __Render__control1 as the render delegate.
 */
package CalveVel.App.ListaDetalle;

import RenneRa.App.ListaDetalle.EntityListaItems;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.string;

public class entitylistaitems_aspx extends EntityListaItems implements IRequiresSessionState
{
	public static Object __stringResource;

	public static arrayList __fileDependencies;

	public static boolean __initialized;

	static
	{
		static_inet();
	}

	public entitylistaitems_aspx()
	{
		arrayList dependencies = null;
		if (!__initialized)
		{
			// Runs only on the first construction. Later instances reuse the static resource and
			// list.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.entitylistaitems_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\EntityListaItems.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs for every instance, not only the first.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	//Nombre del ensamblado
	public static final String AN_iNET = "entitylistaitems_aspx_calvevel_app_listadetalle";

	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/ListaDetalle";
		return result;
	}
	public void __BuildControlTree(Control ctrl)
	{
		// The reflection lookup depends on the exact name and parameter types of
		// __Render__control1.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(entitylistaitems_aspx.class,"__Render__control1",new Class[]{HtmlTextWriter.class, Control.class})));
	}
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\r\n\"http://www.w3.org/TR/html4/loose.dtd\">\r\n<html>\r\n  <head>\r\n    <title>Entity List</title>\r\n");
		String exportToExcelParam = null;
		// Only one source is read. If the query string has any entry, a form-posted x2xl is
		// ignored, and the value is null when the query lacks x2xl.
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Count()>0 )
		{
			exportToExcelParam = super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl");
		}
		else
		{
			exportToExcelParam = super.get_Request_CSite().get_Form_IHttpRequest().get_Item("x2xl");
		}
		// Taken together, the three checks let only the exact value "true" take the export branch.
		// For example, x2xl=false or an absent parameter falls through to the normal page.
		if (exportToExcelParam != null && !(string.op_Equality_Boolean(exportToExcelParam,""))&& !(string.op_Inequality_Boolean(exportToExcelParam,"true")))
		{
			// The export configuration runs before any body markup is written. This branch also
			// leaves out the meta tags, the stylesheets, the resource text and the header.
			ExecuteExportExcelConfiguration();
			output.Write("\r\n<html>\r\n");
			output.Write("\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
		}
		else
		{
			output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
			//Link de estilos
			output.Write("\r\n      <link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n      <link rel=\"stylesheet\" href=\"../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\">\r\n\r\n");
			// Uses the same 342 that FrameworkInitialize registers as the resource length, so the
			// two values should change together.
			super.WriteUTF8ResourceString(output,0,342,true);
			super.Header();
		}
		output.Write("\r\n\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n\t<td align=\"left\"> \r\n\t\t");
		// Both branches reach this point, so the grid and the closing markup are written for the
		// export view and the normal view alike.
		DrawGrid();
		output.Write("\r\n\t</td>\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n</html>");
	}
	public void FrameworkInitialize()
	{
		// Points the base page at the static resource loaded in the constructor. This must happen
		// before rendering reads from it.
		super.SetStringResourcePointer(__stringResource, 342);
		////////////////////////////////////////////////////////////
		//Construir el arbol de objetos que reproduce el form del template
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	public int GetTypeHashCode()
	{
		return -683747614;
	}
	static void static_inet()
	{
		__initialized = false;
	}
}
