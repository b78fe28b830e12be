/*
 * Renders a smart-folder case list using one render delegate and no child controls. It writes the
 * head, then stylesheet links and a header unless an export flag is set, then a resource-based
 * fragment, the grid, and a caption with the folder name and link. The export flag is read from
 * the query string when it has any entries, otherwise from the posted form. The string resource
 * and dependency list are loaded into static fields by the first constructor call.
 * FrameworkInitialize then points the page at that resource.
 */
package CalveVel.App.ListaDetalle;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.ListaDetalle.WPQueryDetail;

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

public class wpquerydetail_aspx extends WPQueryDetail implements IRequiresSessionState {
	
	
  public static boolean __initialized;
  
  public static Object __stringResource;
  public static arrayList __fileDependencies;
  public static final String AN_iNET = "wpquerydetail_aspx_calvevel_app_listadetalle";
  
  public wpquerydetail_aspx() {
    arrayList dependencies;
    dependencies = null;

    // Only the first instance loads the static resource and dependency list; later instances reuse
    // them.
    if (!wpquerydetail_aspx.__initialized) {
      wpquerydetail_aspx.__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.wpquerydetail_aspx")));
      dependencies = new arrayList();
      dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
      dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\WPQueryDetail.aspx");
      wpquerydetail_aspx.__fileDependencies = dependencies;
      wpquerydetail_aspx.__initialized = true;
    }
    
    // Applied on every construction, not only the first.
    super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
  }

  /**
   * Returning false turns off automatic wiring of page event handlers by name.
   */
  public boolean get_SupportAutoEvents() {
    {
      
      return false;
    }
  }

  public global_asax get_ApplicationInstance() {
    {
      
      return (global_asax)get_Context().get_ApplicationInstance();
    }
  }

  public String get_TemplateSourceDirectory() {
    String result;
    result = "";
    {
      
      result = "/BizAgiBPM9/App/ListaDetalle";
      return result;
    }
  }

  /**
   * No children are added; all output comes from __Render__control1, found by name through
   * reflection.
   */
  public void __BuildControlTree(Control control) {
    {
      
      control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpquerydetail_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));
    }
  }

  /**
   * parameterContainer is not read, because the page has no child controls to render.
   */
  public void __Render__control1(HtmlTextWriter output, Control parameterContainer) {
    String exportToExcelParam;
    exportToExcelParam = null;

    output.Write("\r\n<html>\r\n  <head>\r\n    <title>Case List</title>\r\n");
    output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
    // the export flag comes from the query string if there is one, else from the posted form
    if(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Count() > 0) {
      {
        // Any query string entry makes the form value be ignored. For example, "?id=5" with a
        // posted x2xl=true gives null here, so the stylesheets and header are still written.
        exportToExcelParam = super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl");
      }
    } else {
      {
        exportToExcelParam = super.get_Request_CSite().get_Form_IHttpRequest().get_Item("x2xl");
      }
    }
    // Only the exact value "true" counts as an export. Null, "" and any other text keep the
    // stylesheet links.
    if(((exportToExcelParam == null) || string.op_Equality_Boolean(exportToExcelParam, "")) || string.op_Inequality_Boolean(exportToExcelParam, "true")) {
      {
        output.Write("\r\n      <link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n      <link rel=\"stylesheet\" href=\"../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\">\r\n");
      }
    }
    // Written whether or not exporting, from offset 0 with length 343.
    super.WriteUTF8ResourceString(output, 0, 343, true);
    if(((exportToExcelParam == null) || string.op_Equality_Boolean(exportToExcelParam, "")) || string.op_Inequality_Boolean(exportToExcelParam, "true")) {
      {
        // Same test as above, so an export also drops the header.
        super.Header();
      }
    }
    output.Write("\r\n\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n\t<td align=\"center\"> \r\n\t\t");
    super.DrawGrid();
    output.Write("\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n  <td align=\"left\">\r\n\t<table >\r\n\t<tr>\r\n\t<td rowspan=\"2\"><img src=\"../../img/WorkPortal/Folders/FolderConfigure.png\"></td>\r\n\t<td><b>");
    output.Write(CResourceManager.get_RM().GetString("WPSmartFolder"));
    output.Write(": </b>");
    output.Write(super.get_FolderName());
    output.Write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t<td>");
    // The localized format gets {0} as the opening anchor with the folder link and {1} as the
    // closing tag, so the resource text picks the linked words.
    output.Write(string.Format(CResourceManager.get_RM().GetString("WPFolderClick"), string.Format("<a href=\"{0}\">", super.get_FolderLink()), "</a> "));
    output.Write("</td>\r\n\t</tr>\r\n\t</table>\r\n  </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
  }

  public void FrameworkInitialize() {
    // 343 is the full length used, matching the single range 0 to 343 read by the render method.
    super.SetStringResourcePointer(wpquerydetail_aspx.__stringResource, 343);
    this.__BuildControlTree(this);
    super.set_FileDependencies(wpquerydetail_aspx.__fileDependencies);
    super.set_EnableViewStateMac(true);
    // Turns on request validation for values read from the request.
    super.get_Request_CSite().ValidateInput_IHttpRequest();
  }

  public int GetTypeHashCode() {
    {
      
      // A fixed constant, the same for every instance of this page type.
      return 730613998;
    }
  }
  
  static {
    wpquerydetail_aspx.staticInit();
  }

  /* package */ static void staticInit() {
    // Called from the static initializer, so the first constructor does the one-time loading.
    wpquerydetail_aspx.__initialized = false;
  }
}
