/*
 * Builds a search page as a flat list of parsed children under the page, with no render delegate.
 * Resource-based and literal markup alternate with two span placeholders and three labels, and the
 * children render in the order they are added. Each builder creates a control and stores it in a
 * field, and the tree then adds that field. The string resource and a one-entry dependency list
 * are loaded into static fields once, by the first constructor call. FrameworkInitialize uses them
 * to set up the page.
 */
package CalveVel.App.ListaDetalle;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.ListaDetalle.WPSearch;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.TemplateControl;

public class wpsearch_aspx extends WPSearch implements IRequiresSessionState {
	
	/**
	 * These three labels are filled by the __BuildControl__control2, 3 and 4 methods and added
	 * between the literal segments.
	 */
	public CLabel __control2;
	public CLabel __control3;
	public CLabel __control4;
	
  public static boolean __initialized;
  
  public static Object __stringResource;
  public static arrayList __fileDependencies;
  public static final String AN_iNET = "wpsearch_aspx_calvevel_app_listadetalle";
  
  public wpsearch_aspx() {
    arrayList dependencies;
    dependencies = null;

    // Only the first instance loads the resource and dependency list; later instances share the
    // static values.
    if (!wpsearch_aspx.__initialized) {
      wpsearch_aspx.__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.ListaDetalle.wpsearch_aspx")));
      dependencies = new arrayList();
      Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\WPSearch.aspx"));
      wpsearch_aspx.__fileDependencies = dependencies;
      wpsearch_aspx.__initialized = true;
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
   * The span is stored in the inherited SpanHeader field. The tree adds that field, so this
   * builder has to run first.
   */
  public Control __BuildControlSpanHeader() {
    HtmlGenericControl control;
    control = null;
    {
      
      control = new HtmlGenericControl("span");
      this.SpanHeader = control;
      control.set_ID("SpanHeader");
      return control;
    }
  }

  /**
   * Each label gets a fixed text value and nothing else. The other two builders below follow the
   * same pattern.
   */
  public Control __BuildControl__control2() {
    CLabel control;
    control = null;
    {
      
      control = new CLabel();
      this.__control2 = control;
      control.set_Text("BasicSearch");
      return control;
    }
  }

  public Control __BuildControl__control3() {
    CLabel control;
    control = null;
    {
      
      control = new CLabel();
      this.__control3 = control;
      control.set_Text("RadicationNumber");
      return control;
    }
  }

  public Control __BuildControl__control4() {
    CLabel control;
    control = null;
    {
      
      control = new CLabel();
      this.__control4 = control;
      control.set_Text("PrirovanSearch");
      return control;
    }
  }

  /**
   * Stored in the inherited SpanQueryForm field, which the tree adds as the last control before
   * the closing markup.
   */
  public Control __BuildControlSpanQueryForm() {
    HtmlGenericControl control;
    control = null;
    {
      
      control = new HtmlGenericControl("span");
      this.SpanQueryForm = control;
      control.set_ID("SpanQueryForm");
      return control;
    }
  }

  /**
   * The add order is the render order. Each builder must run before its field is added, or the
   * field is null on the first build.
   */
  public void __BuildControlTree(Control control) {
    IParserAccessor parser;
    parser = null;
    {
      
      parser = control;
      // The first resource segment starts at offset 0 and has length 989.
      parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0, 989, true));
      this.__BuildControlSpanHeader();
      parser.AddParsedSubObject_IParserAccessor(this.SpanHeader);
      parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</P>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">\r\n\t<tr>\r\n\t<td>\r\n\t<table width=\"100%\" border=\"0\">\r\n\t\t<tr>\r\n\t\t\t<td class=\"header\" colspan=\"2\">"));
      this.__BuildControl__control2();
      parser.AddParsedSubObject_IParserAccessor(this.__control2);
      parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td><b>"));
      this.__BuildControl__control3();
      parser.AddParsedSubObject_IParserAccessor(this.__control3);
      // The second resource segment starts at offset 989 and has length 292, ending at 989 + 292 =
      // 1281.
      parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(989, 292, true));
      this.__BuildControl__control4();
      parser.AddParsedSubObject_IParserAccessor(this.__control4);
      parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</a></td>\r\n\t\t</tr>\r\n\t</table>\t\r\n\t<tr>\t\r\n\t\t<td align=\"center\">\r\n\t\t\t"));
      this.__BuildControlSpanQueryForm();
      parser.AddParsedSubObject_IParserAccessor(this.SpanQueryForm);
      parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<a href=\"javascript:LoadMainPage(\'../WorkPortal/ConfigureFilteredFolder.aspx?iQueryFormId=10015\')\">folders</a>\r\n</body>\r\n</html>\r\n"));
    }
  }

  public void FrameworkInitialize() {
    // 1281 is the end of the last resource segment that __BuildControlTree uses.
    super.SetStringResourcePointer(wpsearch_aspx.__stringResource, 1281);
    this.__BuildControlTree(this);
    super.set_FileDependencies(wpsearch_aspx.__fileDependencies);
    super.set_EnableViewStateMac(true);
    // Turns on request validation for values read from the request.
    super.get_Request_CSite().ValidateInput_IHttpRequest();
  }

  public int GetTypeHashCode() {
    {
      
      // A fixed constant, the same for every instance of this page type.
      return -75942866;
    }
  }
  
  static {
    wpsearch_aspx.staticInit();
  }

  /* package */ static void staticInit() {
    // Called from the static initializer, so the first constructor loads the static fields.
    wpsearch_aspx.__initialized = false;
  }
}
