/*
 * Builds the rule-design panel of a business policy editor: six labels for the if line, the and/or
 * choice, the and/or markers and the then line, plus table markup written by a render method.
 * FrameworkInitialize hands the base class a string resource that is loaded once per class, adds
 * the six labels as children in a fixed order, and installs __Render__control1 as the renderer.
 * The renderer writes static markup and renders each child by its index, so the build order and
 * those indices must stay in step. The base class's get_ShowThenElse decides whether the then part
 * and two further resource blocks are written.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.BusinessPolicies.IfThenContainer;

import CalveVel.global_asax;

import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class ifthencontainer_ascx extends IfThenContainer 
{
    
public static final String AN_iNET = "hlublxve";

/**
 * Shared by every instance. The first constructor sets it to true so that the string resource is
 * read only once for the class; the static initializer starts it at false.
 */
public static boolean __initialized = false;

/**
 * Holds the resource read for this class's type. It must be loaded before FrameworkInitialize
 * passes it to the base class, and the constructor makes sure of that.
 */
public static Object __stringResource = null;

public ifthencontainer_ascx() {
// Later constructions return here at once and reuse the static resource, with no further read.
if (__initialized)
return;
__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.ifthencontainer_ascx")));
__initialized=true;}

/**
 * Returning false turns off the automatic wiring of page events by method name for this control.
 */
public boolean get_SupportAutoEvents() {
return false;
}

public global_asax get_ApplicationInstance() {
// The cast throws ClassCastException if the running application object is not a global_asax.
return (global_asax)super.get_Context().get_ApplicationInstance();
}

/**
 * Fixed virtual directory of the template, which ASP.NET uses to resolve relative paths.
 */
public String get_TemplateSourceDirectory() {
String result = "";
result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
return result;
}

public Control __BuildControllblIf() {
CLabel label = null;
label = new CLabel();
// The label is stored in the inherited field before it is returned, because __BuildControlTree
// adds the field, not the returned value, to the parent. The other five builders follow the same
// pattern.
lblIf = label;
label.set_Text("BusinessPolicies_If");
label.set_ID("lblIf");
return label;
}

public Control __BuildControllblAndOption() {
CLabel label = null;
label = new CLabel();
lblAndOption = label;
label.set_Text("BusinessPolicyRule_AndLabel");
label.set_ID("lblAndOption");
return label;
}

public Control __BuildControllblOrOption() {
CLabel label = null;
label = new CLabel();
lblOrOption = label;
label.set_Text("BusinessPolicyRule_OrLabel");
label.set_ID("lblOrOption");
return label;
}

public Control __BuildControllblAnd() {
CLabel label = null;
label = new CLabel();
lblAnd = label;
label.set_Text("BusinessPolicies_And");
label.set_ID("lblAnd");
return label;
}

public Control __BuildControllblOr() {
CLabel label = null;
label = new CLabel();
lblOr = label;
label.set_Text("BusinessPolicies_Or");
label.set_ID("lblOr");
return label;
}

public Control __BuildControllblThen() {
CLabel label = null;
label = new CLabel();
lblThen = label;
label.set_Text("BusinessPolicies_Then");
label.set_ID("lblThen");
return label;
}

/**
 * Adds the labels in this order: lblIf is item 0, lblAndOption 1, lblOrOption 2, lblAnd 3, lblOr 4
 * and lblThen 5. No literal controls are added between them, so the renderer's get_Item indices
 * match this order exactly, and moving any label shifts every index after it.
 */
public void __BuildControlTree(Control ctrl) {
IParserAccessor parser = null;
Control t;
t = __BuildControllblIf();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblIf);
t = __BuildControllblAndOption();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblAndOption);
t = __BuildControllblOrOption();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblOrOption);
t = __BuildControllblAnd();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblAnd);
t = __BuildControllblOr();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblOr);
t = __BuildControllblThen();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblThen);
// Looks up __Render__control1 by name and parameter types through reflection, so renaming that
// method or changing its signature breaks this lookup at run time rather than at compile time.
ctrl.SetRenderMethodDelegate(new RenderMethod(this, (MethodInfo.GetMethodInfo(ifthencontainer_ascx.class, "__Render__control1", new Class[] {HtmlTextWriter.class, Control.class}))));
}

/**
 * parameterContainer is the control whose children __BuildControlTree added, and items 0 to 5 are
 * the labels in that build order.
 */
public void __Render__control1(HtmlTextWriter output, Control parameterContainer) {
output.Write("<!-- rule panel content-->\n");
output.Write("<DIV id=\"ruleDesignContent\">\n");
output.Write("\t<!-- rule full container -->\n");
output.Write("\t<TABLE class=\"policyRule\" cellspacing=\"1\" cellpadding=\"1\" width=\"100%\" height=\"100%\" border=\"0\">\n");
output.Write("\t\t<!-- if container -->\n");
output.Write("\t\t<TR id=\"ifRow\">\n");
output.Write("\t\t\t<TD align=\"left\" valign=\"top\" colspan=\"3\">\n");
output.Write("\t\t\t\t<TABLE width=\"100%\" height=\"50\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
output.Write("\t\t\t\t\t<TR height=\"50\">\n");
output.Write("\t\t\t\t\t\t<TD  width=\"81px\"> \n");
output.Write("\t\t\t\t\t\t\t<SPAN class=\"ifThenLabel\">\n");
output.Write("\t\t\t\t\t\t\t\t\n");
parameterContainer.get_Controls().get_Item(0).RenderControl(output);
// Item 1, lblAndOption, sits beside radio value 1. That radio is checked by default, which matches
// the default value of 1 in the hidden conditionType_value field and the visible andLabel.
output.Write("\r\n\t\t\t\t\t\t\t</SPAN>\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t<TD width=\"*\">\r\n\t\t\t\t\t\t\t<SPAN style=\"float:left\">\r\n\t\t\t\t\t\t\t\t<INPUT type=\"radio\" class=\"conditionType\" name=\"conditionTypeOption\" onclick=\"changeConditionType(this.value)\"\r\n\t\t\t\t\t\t\t\t\t\tvalue=\"1\" checked>\r\n\t\t\t\t\t\t\t\t\t");
parameterContainer.get_Controls().get_Item(1).RenderControl(output);
output.Write("\r\n\t\t\t\t\t\t\t\t<BR>\r\n\t\t\t\t\t\t\t\t<INPUT type=\"radio\" class=\"conditionType\" name=\"conditionTypeOption\" onclick=\"changeConditionType(this.value)\"\r\n\t\t\t\t\t\t\t\t\t\tvalue=\"2\">\r\n\t\t\t\t\t\t\t\t\t");
parameterContainer.get_Controls().get_Item(2).RenderControl(output);
output.Write("\r\n\t\t\t\t\t\t\t</SPAN>\r\n\t\t\t\t\t\t\t");
// Only when ShowThenElse is true does this write an extra block of markup taken from the string
// resource. When it is false, nothing is written here.
if( get_ShowThenElse()){super.WriteUTF8ResourceString(output, 440, 257, true);
}output.Write("\t\t\t\t\t\t</TD>\t\t\t\t\t\t\n");
output.Write("\t\t\t\t\t</TR>\n");
output.Write("\t\t\t\t\t<TR>\n");
output.Write("\t\t\t\t\t\t<TD width=\"81px\" class=\"fondAndOrLabel\" valign=\"top\">\n");
output.Write("\t\t\t\t\t\t\t<SPAN id=\"conditionType\">\n");
output.Write("\t\t\t\t\t\t\t\t<b id=\"andLabel\" class=\"andOrLabel\">\n");
output.Write("\t\t\t\t\t\t\t\t\t\t");
// Item 3, lblAnd, goes in the visible andLabel, and item 4, lblOr, goes in the orLabel, which
// starts hidden with DISPLAY:none.
parameterContainer.get_Controls().get_Item(3).RenderControl(output);
output.Write("\n\t\t\t\t\t\t\t\t</b>\n");
output.Write("\t\t\t\t\t\t\t\t<b id=\"orLabel\" class=\"andOrLabel\" style=\"DISPLAY:none\">\n");
output.Write("\t\t\t\t\t\t\t\t\t\t");
parameterContainer.get_Controls().get_Item(4).RenderControl(output);
output.Write("\n");
output.Write("\t\t\t\t\t\t\t\t</b>\n");
output.Write("\t\t\t\t\t\t\t\t<INPUT type=\"hidden\" id=\"conditionType_value\" name=\"conditionType_value\" value=\"1\">\n");
output.Write("\t\t\t\t\t\t\t</SPAN>\n");
output.Write("\t\t\t\t\t\t</TD>\n");
output.Write("\t\t\t\t\t\t<TD colspan=\"2\">\n");
output.Write("\t\t\t\t\t\t\t<DIV id=\"divIf\" BADropTarget=\"true\" BAElementType=\"panel\" class=\"ifThenBox\" ms_positioning=\"FlowLayout\"><BR>\n");
output.Write("\t\t\t\t\t\t\t</DIV>\n");
output.Write("\t\t\t\t\t\t</TD>\n");
output.Write("\t\t\t\t\t</TR>\n");
output.Write("\t\t\t\t</TABLE>\n");
output.Write("\t\t\t</TD>\n");
output.Write("\t\t</TR>\n");
output.Write("\t\t<!-- /if container -->\n");
output.Write("\t\t\n");
// The then section is resource markup, then lblThen as item 5, then more resource markup. When
// ShowThenElse is false, lblThen is still built and added but never rendered.
if( get_ShowThenElse()){super.WriteUTF8ResourceString(output, 1075, 258, true);
parameterContainer.get_Controls().get_Item(5).RenderControl(output);
super.WriteUTF8ResourceString(output, 1333, 884, true);
}output.Write("\r\n");
output.Write("\t</TABLE>\r\n");
output.Write("\t<!-- /rule full container -->\r\n");
output.Write("</DIV>\r\n");
}

/**
 * The resource pointer is set before the tree is built, because the renderer's resource writes
 * read from it.
 */
public void FrameworkInitialize() {
super.SetStringResourcePointer(__stringResource, 2217);
this.__BuildControlTree(this);
}

static void initStatics() {
__initialized = false;
}

static {
initStatics();
}
}
