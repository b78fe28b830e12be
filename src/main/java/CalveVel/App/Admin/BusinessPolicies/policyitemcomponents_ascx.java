/*
 * Builds the business-policy toolbox panel as a Web UI control tree. FrameworkInitialize points
 * the base class at a string resource that is loaded once per class, then __BuildControlTree adds
 * the opening markup from that resource, a row of PolicyItemComponent bars separated by literal
 * whitespace, and the closing table markup. Each bar is made by a __BuildControl method that
 * stores it in an inherited field and attaches a render delegate. At render time that delegate
 * writes the HTML tree returned by the matching base-class getter. The static __initialized flag
 * and __stringResource are shared by all instances.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.BusinessPolicies.Control.PolicyItemComponent;

import RenneRa.App.Admin.BusinessPolicies.PolicyItemComponents;

import CalveVel.global_asax;

import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class policyitemcomponents_ascx extends PolicyItemComponents
{
 public static final String AN_iNET = "h4lyu4zh";
 /**
  * The static initializer clears this flag and the first constructor call sets it, so the resource
  * is read once per loaded class rather than once per instance.
  */
 public static boolean __initialized = false;
 /**
  * Shared string resource that holds the static markup; FrameworkInitialize passes it to the base
  * class with a length of 514.
  */
 public static Object __stringResource;
 
 static
 {
  initializeStatics();
 }
 
 public policyitemcomponents_ascx ()
 {
  if (__initialized)
  {
   return;
  }
  // Only the first construction reaches this read; later instances return early and reuse the
  // stored resource.
  __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.policyitemcomponents_ascx")));
  __initialized = true;
 }
 
 /**
  * Returning false tells the page framework not to bind event handlers to methods by name, so
  * handlers must be attached explicitly.
  */
 public boolean get_SupportAutoEvents()
 {
  return false;
 }
 
 public global_asax get_ApplicationInstance()
 {
  // The cast throws if the running application instance is not a global_asax.
  return (global_asax)this.get_Context().get_ApplicationInstance();
 }
 
 public String get_TemplateSourceDirectory()
 {
  String result;
  
  // Fixed virtual directory against which this control's relative URLs are resolved.
  result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
  
  return result;
 }
 
 /**
  * Creates the definitions bar and stores it in the inherited definitionsItemBar field;
  * __BuildControlTree reads that field and ignores the return value. The NAME attribute repeats
  * the ID, so the rendered element carries both.
  */
 public Control __BuildControldefinitionsItemBar ()
 {
  PolicyItemComponent ctrl = null;
  
  ctrl = new PolicyItemComponent();
  super.definitionsItemBar = ctrl;
  
  ctrl.set_ID("definitionsItemBar");
  ctrl.SetAttribute_IAttributeAccessor("NAME", "definitionsItemBar");
  
  ctrl.set_BAName("definitionItemBar");
  // The label is looked up by resource key at build time, so it follows the current resource set.
  ctrl.set_BADisplayName(CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Components_Definitions"));
  ctrl.set_BAImageName("definitiongroup.gif");
  
  // The render delegate is found by reflection from the method name and the (HtmlTextWriter,
  // Control) parameter list, so renaming __RenderdefinitionsItemBar or changing its parameters
  // makes this lookup fail.
  ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(policyitemcomponents_ascx.class, "__RenderdefinitionsItemBar", new Class[]{HtmlTextWriter.class, Control.class})));
  return ctrl;
 }
 
 /**
  * Writes the definitions tree HTML from the base class between newline-and-tab padding that
  * matches the indentation of the surrounding template.
  */
 public void __RenderdefinitionsItemBar (HtmlTextWriter output, Control container)
 {
  output.Write("\r\n\t\t\t\t\t\t");
  output.Write(super.GetDefinitionsTree());
  output.Write("\r\n\t\t\t\t\t");
 }
 
 /**
  * Follows the same pattern as the definitions bar, here for context definitions, with its own
  * resource key, icon and render method.
  */
 public Control __BuildControlcontextDefinitionsBar ()
 {
  PolicyItemComponent ctrl = null;
  
  ctrl = new PolicyItemComponent();
  super.contextDefinitionsBar = ctrl;
  
  ctrl.set_ID("contextDefinitionsBar");
  ctrl.SetAttribute_IAttributeAccessor("NAME", "contextDefinitionsBar");
  
  ctrl.set_BAName("contextDefinitionsBar");
  ctrl.set_BADisplayName(CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Components_ContextDefinitions"));
  ctrl.set_BAImageName("vocabulary.gif");
  
  ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(policyitemcomponents_ascx.class, "__RendercontextDefinitionsBar", new Class[]{HtmlTextWriter.class, Control.class})));
  return ctrl;
 }
 
 public void __RendercontextDefinitionsBar (HtmlTextWriter output, Control container)
 {
  output.Write("\r\n\t\t\t\t\t\t");
  output.Write(super.GetContextDefinitionsTree());
  output.Write("\r\n\t\t\t\t\t");
 }
 
 /**
  * Operators bar, built the same way and rendered through __RenderoperatorsBar.
  */
 public Control __BuildControloperatorsBar ()
 {
  PolicyItemComponent ctrl = null;
  
  ctrl = new PolicyItemComponent();
  super.operatorsBar = ctrl;
  
  ctrl.set_ID("operatorsBar");
  ctrl.SetAttribute_IAttributeAccessor("NAME", "operatorsBar");
  
  ctrl.set_BAName("operatorsBar");
  ctrl.set_BADisplayName(CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Components_Operators"));
  ctrl.set_BAImageName("operatorgroup.gif");
  
  ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(policyitemcomponents_ascx.class, "__RenderoperatorsBar", new Class[]{HtmlTextWriter.class, Control.class})));
  return ctrl;
 }
 
 public void __RenderoperatorsBar (HtmlTextWriter output, Control container)
 {
  output.Write("\r\n\t\t\t\t\t\t");
  output.Write(super.GetOperatorsTree());
  output.Write("\r\n\t\t\t\t\t");
 }
 
 /**
  * Functions bar, built the same way and rendered through __RenderfunctionsBar.
  */
 public Control __BuildControlfunctionsBar ()
 {
  PolicyItemComponent ctrl = null;
  
  ctrl = new PolicyItemComponent();
  super.functionsBar = ctrl;
  
  ctrl.set_ID("functionsBar");
  ctrl.SetAttribute_IAttributeAccessor("NAME", "functionsBar");
  
  ctrl.set_BAName("functionsBar");
  ctrl.set_BADisplayName(CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Components_Functions"));
  ctrl.set_BAImageName("function.gif");
  
  ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(policyitemcomponents_ascx.class, "__RenderfunctionsBar", new Class[]{HtmlTextWriter.class, Control.class})));
  return ctrl;
 }
 
 public void __RenderfunctionsBar (HtmlTextWriter output, Control container)
 {
  output.Write("\r\n\t\t\t\t\t\t");
  output.Write(super.GetFunctionsTree());
  output.Write("\r\n\t\t\t\t\t");
 }
 
 public Control __BuildControllibraryFunctionsBar ()
 {
  PolicyItemComponent ctrl = null;
  
  ctrl = new PolicyItemComponent();
  super.libraryFunctionsBar = ctrl;
  
  ctrl.set_ID("libraryFunctionsBar");
  ctrl.SetAttribute_IAttributeAccessor("NAME", "libraryFunctionsBar");
  
  ctrl.set_BAName("libraryFunctionsBar");
  ctrl.set_BADisplayName(CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Components_LibraryFunctions"));
  ctrl.set_BAImageName("functiongroup.gif");
  
  ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(policyitemcomponents_ascx.class, "__RenderlibraryFunctionsBar", new Class[]{HtmlTextWriter.class, Control.class})));
  return ctrl;
 }
 
 public void __RenderlibraryFunctionsBar (HtmlTextWriter output, Control container)
 {
  output.Write("\r\n\t\t\t\t\t\t");
  output.Write(super.GetLibraryFunctionsTree());
  output.Write("\r\n\t\t\t\t\t");
 }
 
 /**
  * The order of the additions sets the rendered order: the resource opening, then the definitions,
  * context definitions, operators and functions bars, with whitespace literals between them and a
  * closing literal that ends the table, cell, row and div.
  */
 public void __BuildControlTree (Control control)
 {
  IParserAccessor __parser = null;
  
  __parser = control;
  
  // Uses resource characters 0 through 513, which is the whole 514-character length set in
  // FrameworkInitialize, as the opening markup.
  __parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0, 514, true));
  
  // The build call must come before the add, because it is the call that fills
  // this.definitionsItemBar.
  this.__BuildControldefinitionsItemBar();
  __parser.AddParsedSubObject_IParserAccessor(this.definitionsItemBar);
  
  __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t"));
  
  this.__BuildControlcontextDefinitionsBar();
  __parser.AddParsedSubObject_IParserAccessor(this.contextDefinitionsBar);
  
  __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t"));
  
  this.__BuildControloperatorsBar();
  __parser.AddParsedSubObject_IParserAccessor(this.operatorsBar);
  
  __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t"));
  
  this.__BuildControlfunctionsBar();
  __parser.AddParsedSubObject_IParserAccessor(this.functionsBar);
  
  __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t</table>\r\n\t\t\t\t<!-- -->\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</TABLE>\r\n</div>\r\n"));
 }
 
 /**
  * The resource pointer must be set before the tree is built, because
  * CreateResourceBasedLiteralControl reads slices of it.
  */
 public void FrameworkInitialize()
 {
  super.SetStringResourcePointer(__stringResource, 514);
  this.__BuildControlTree(this);
 }
 
 /**
  * Called only from the static initializer; it clears the flag so that the first constructor loads
  * the resource.
  */
 static void initializeStatics()
 {
  __initialized = false;
 }
 
}
