/*
 * Renders a folder's detail page through two render delegates. The page's delegate writes the
 * document head, then resource-based markup, then renders Form1. Form1's delegate writes the
 * header, the grid, the folder caption and link, an optional recycle-bin block, the hidden
 * CaseToDelete field and extra script. The string resource and dependency list are static, loaded
 * once by the first constructor call. FrameworkInitialize relies on them, so it needs a
 * constructed instance before it runs.
 */
package CalveVel.App.ListaDetalle;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.ListaDetalle.WPFolderDetail;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.string;

public class wpfolderdetail_aspx extends WPFolderDetail implements IRequiresSessionState {
	
	/**
	 * Set by __BuildControlForm1, and the only child the tree adds to the page, so the page's
	 * render delegate finds it at child index 0.
	 */
	public HtmlForm Form1;
	
  /**
   * Reset to false when the class loads; the first constructor call sets it true after filling the
   * two static fields below.
   */
  public static boolean __initialized;
  
  public static Object __stringResource;
  public static arrayList __fileDependencies;
  public static final String AN_iNET = "wpfolderdetail_aspx_calvevel_app_listadetalle";
  
  public wpfolderdetail_aspx() {
    arrayList dependencies;
    dependencies = null;

    // Only the first instance reads the resource and builds the dependency list; later instances
    // reuse the static values.
    if (!wpfolderdetail_aspx.__initialized) {
      wpfolderdetail_aspx.__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.wpfolderdetail_aspx")));
      dependencies = new arrayList();
      dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
      dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\WPFolderDetail.aspx");
      wpfolderdetail_aspx.__fileDependencies = dependencies;
      wpfolderdetail_aspx.__initialized = true;
    }
    
    // Runs on every construction, not only the first, so each page instance gets this timeout.
    super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
  }

  /**
   * Returning false turns off automatic wiring of page event handlers by method name.
   */
  public boolean get_SupportAutoEvents() {
    {
      
      return false;
    }
  }

  /**
   * The cast fails with a ClassCastException if the application instance is not a global_asax.
   */
  public global_asax get_ApplicationInstance() {
    {
      
      return (global_asax)get_Context().get_ApplicationInstance();
    }
  }

  public String get_TemplateSourceDirectory() {
    String result;
    // The empty value is always overwritten by the fixed directory below.
    result = "";
    {
      
      result = "/BizAgiBPM9/App/ListaDetalle";
      return result;
    }
  }

  /**
   * The hidden input is stored in the inherited CaseToDelete field. With view state disabled, its
   * value is not kept in view state across posts.
   */
  public Control __BuildControlCaseToDelete() {
    HtmlInputHidden control;
    control = null;
    {
      
      control = new HtmlInputHidden();
      this.CaseToDelete = control;
      control.SetAttribute_IAttributeAccessor("type", "hidden");
      control.set_ID("CaseToDelete");
      control.set_EnableViewState(false);
      return control;
    }
  }

  /**
   * CaseToDelete must be built before it is added, because the add call reads the field
   * this.CaseToDelete. It becomes the form's only parsed child.
   */
  public Control __BuildControlForm1() {
    HtmlForm control;
    IParserAccessor parser;
    control = null;
    parser = null;
    {
      
      control = new HtmlForm();
      this.Form1 = control;
      control.set_ID("Form1");
      control.set_Method("post");
      this.__BuildControlCaseToDelete();
      parser = control;
      parser.AddParsedSubObject_IParserAccessor(this.CaseToDelete);
      // The delegate is found by method name and parameter types, so renaming __RenderForm1 fails
      // at run time, not at compile time.
      control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpfolderdetail_aspx.class, "__RenderForm1", new Class[] { HtmlTextWriter.class, Control.class })));
      return control;
    }
  }

  /**
   * parameterContainer is Form1, whose single child at index 0 is the CaseToDelete input.
   */
  public void __RenderForm1(HtmlTextWriter output, Control parameterContainer) {
    output.Write("\r\n");
    // x2xl=true marks an export to Excel; the page header is skipped then
    if(((super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl") == null) || string.op_Equality_Boolean(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl"), (""))) || string.op_Inequality_Boolean(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl"), ("true"))) {
      {
        // The condition reduces to "x2xl is not exactly true": null and "" both also fail the
        // equality. For example, x2xl=TRUE or x2xl=1 still draws the header.
        super.Header();
      }
    }
    output.Write("\r\n\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n\t<td align=\"center\"> \r\n\t\t");
    super.DrawGrid();
    output.Write("\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n  <td align=\"left\">\r\n\t<table border=\"0\" style=\"float:left\">\r\n\t<tr>\r\n\t<td rowspan=\"2\"><img src=\"../../img/WorkPortal/Folders/FolderConfigure.png\"></td>\r\n\t<td><b>");
    output.Write(CResourceManager.get_RM().GetString("WPFolder"));
    output.Write(": </b>");
    output.Write(super.get_FolderName());
    output.Write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t<td width=\"300px\">");
    // The localized format gets {0} as the opening anchor with the folder link and {1} as the
    // closing tag, so the resource text decides which words become the link.
    output.Write(string.Format(CResourceManager.get_RM().GetString("WPFolderClick"), string.Format("<a href=\"{0}\">", super.get_FolderLink()), "</a> "));
    output.Write("</td>\r\n\t</tr>\r\n\t</table>\r\n\t");
    // The recycle-bin block is written only when the counter is positive; zero or a negative count
    // omits it.
    if(super.casesCounter > 0) {
      {
        output.Write("\r\n\t<table border=\"0\" style=\"float:left\">\r\n\t<tr>\r\n\t<td><div id = \"RecycleBin\"><img  width=48 height = 48 src=\"../../img/WorkPortal/Folders/deletecase.gif\"></div></td>\r\n\t<td>");
        output.Write(CResourceManager.get_RM().GetString("WPFolderRecycleBin"));
        output.Write("</td>\r\n\t</tr>\t\r\n\t</table>\r\n\t");
      }
    }
    output.Write("\r\n  </td>\r\n  </tr>\r\n</table>\r\n");
    // Renders the hidden CaseToDelete input here, after the layout tables and before the script.
    parameterContainer.get_Controls().get_Item(0).RenderControl(output);
    output.Write("\r\n<script language=javascript>\r\n");
    // AdditionalJavaScript is written as-is inside the script element.
    output.Write(AdditionalJavaScript);
    output.Write("\r\n</script>\r\n");
  }

  public void __BuildControlTree(Control control) {
    IParserAccessor parser;
    parser = null;
    {
      
      this.__BuildControlForm1();
      parser = control;
      parser.AddParsedSubObject_IParserAccessor(this.Form1);
      // The page's own output comes from __Render__control1, again bound by name through
      // reflection.
      control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpfolderdetail_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));
    }
  }

  /**
   * parameterContainer is the page, whose only child at index 0 is Form1.
   */
  public void __Render__control1(HtmlTextWriter output, Control parameterContainer) {
    output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" > \r\n<html>\r\n  <head>\r\n    <title>Folder Detail</title>\r\n");
    output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
    if(((super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl") == null) || string.op_Equality_Boolean(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl"), (""))) || string.op_Inequality_Boolean(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("x2xl"), ("true"))) {
      {
        // Bytes 0 to 354 of the string resource are skipped on export. The range from offset 354,
        // length 1067, is always written.
        super.WriteUTF8ResourceString(output, 0, 354, true);
      }
    }
    super.WriteUTF8ResourceString(output, 354, 1067, true);
    parameterContainer.get_Controls().get_Item(0).RenderControl(output);
    output.Write("\r\n</body>\r\n</html>\r\n");
  }

  public void FrameworkInitialize() {
    // 1421 equals 354 + 1067, the end of the last resource range read by __Render__control1.
    super.SetStringResourcePointer(wpfolderdetail_aspx.__stringResource, 1421);
    this.__BuildControlTree(this);
    super.set_FileDependencies(wpfolderdetail_aspx.__fileDependencies);
    // Turns on the integrity check for view state posted back to this page.
    super.set_EnableViewStateMac(true);
    // Turns on request validation, so flagged input in the request raises an error when read.
    super.get_Request_CSite().ValidateInput_IHttpRequest();
  }

  public int GetTypeHashCode() {
    {
      
      // A fixed constant, the same for every instance of this page type.
      return -2032388064;
    }
  }
  
  static {
    wpfolderdetail_aspx.staticInit();
  }

  /* package */ static void staticInit() {
    // Runs once from the static initializer, making the first constructor call do the one-time
    // loading.
    wpfolderdetail_aspx.__initialized = false;
  }
}
