/*
 * Renders the case list page, writing HTML around a grid drawn by the inherited ListaItems. The
 * x2xl value is read from the query string when it has any entries and otherwise from the posted
 * form. Only "true" selects the Excel export path; any other value gives the normal page with meta
 * tags, resource text, a body tag and the header. The constructor fills the static resource and
 * dependency fields once. FrameworkInitialize hands them to the base page and registers
 * __Render__control1 as the render delegate.
 */
package CalveVel.App.ListaDetalle;

import RenneRa.App.ListaDetalle.ListaItems;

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

public class listaitems_aspx extends ListaItems implements IRequiresSessionState
{
	public static Object __stringResource;

	public static arrayList __fileDependencies;

	public static boolean __initialized;

	static
	{
		static_inet();
	}

	public listaitems_aspx()
	{
		arrayList dependencies = null;
		if (!__initialized)
		{
			// Keyed by this class's type name and read only on the first construction.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.listaitems_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\listaitems.aspx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Applied on every construction, outside the once-only block.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	//Nombre del ensamblado
	public static final String AN_iNET = "listaitems_aspx_calvevel_app_listadetalle";

	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/ListaDetalle";
		return result;
	}
	public void __BuildControlTree(Control ctrl)
	{
		// This looks up the render method by name through reflection, so its name and parameters
		// have to stay as they are.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(listaitems_aspx.class,"__Render__control1",new Class[]{HtmlTextWriter.class, Control.class})));
	}
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\r\n\"http://www.w3.org/TR/html4/loose.dtd\">\r\n<html>\r\n  <head>\r\n    <title>Case List</title>\r\n");
		String exportToExcelParam = null;
		// A non-empty query string wins even when it lacks x2xl, and a posted x2xl is then
		// ignored.
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Count() > 0 )
		{
			exportToExcelParam = super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl");
		}
		else
		{
			exportToExcelParam = super.get_Request_CSite().get_Form_IHttpRequest().get_Item("x2xl");
		}
		// Only the exact value "true" passes all three checks. For example, null, "" or "TRUE"
		// take the normal branch.
		if (exportToExcelParam != null && !(string.op_Equality_Boolean(exportToExcelParam,""))&& !(string.op_Inequality_Boolean(exportToExcelParam,"true")))
		{

			// Runs before the export body tag is written.
			super.ExecuteExportExcelConfiguration();
			output.Write("\r\n<html>\r\n");

			output.Write("\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
		}
		else
		{
			output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
			// Writes the resource with the same length of 405 that FrameworkInitialize registers.
			super.WriteUTF8ResourceString(output,0,405,true);
			// The normal branch closes the head and opens the body itself, with an onload call to
			// BALoaDDPage. The export branch writes its own body tag without one.
			output.Write("\r\n\r\n </head>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onload=\"BALoaDDPage()\">\r\n\r\n");
			super.Header();
		}
		output.Write("\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n\t<td align=\"left\"> \r\n");
		// Both branches reach this point, so the grid and the closing tags are always written.
		DrawGrid();
		output.Write("\r\n\t</td>\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n</html>\t\t");
	}
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource, 405);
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
