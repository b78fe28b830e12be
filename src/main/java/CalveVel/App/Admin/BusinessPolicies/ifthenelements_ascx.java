/*
 * Supplies hidden HTML templates for the parts of a business rule as static child controls:
 * argument, function, operator, operator combo, set definition, condition row and an add-condition
 * button. No render delegate is installed; the children are two labels and several literals that
 * render in the order they were added. FrameworkInitialize sets the string resource pointer and
 * then builds the tree, and the constructor loads that resource once for the class. The add
 * button's anchor and span are opened in the first literal and closed in the last, with both
 * labels and a resource-based literal between them, so their order keeps the tags nested.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.BusinessPolicies.IfThenElements;

import CalveVel.global_asax;

import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.TemplateControl;

public class ifthenelements_ascx extends IfThenElements 
{
    
public static final String AN_iNET = "ef21da3r";

/**
 * Shared by every instance and set true by the first constructor, so the string resource is read
 * once. The static initializer starts it at false.
 */
public static boolean __initialized = false;

public static Object __stringResource = null;

public ifthenelements_ascx() {
// Each construction after the first returns here and keeps the resource that is already loaded.
if (__initialized)
return;
__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.ifthenelements_ascx")));
__initialized=true;}

public boolean get_SupportAutoEvents() {
return false;
}

public global_asax get_ApplicationInstance() {
return (global_asax)super.get_Context().get_ApplicationInstance();
}

public String get_TemplateSourceDirectory() {
String result = "";
result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
return result;
}

/**
 * The label is put in the inherited field before it is returned, because __BuildControlTree adds
 * the field to the parent.
 */
public Control __BuildControllblAddCondition() {
CLabel label = null;
label = new CLabel();
lblAddCondition = label;
label.set_Text("BusinessPolicyRule_AddCondition");
label.set_ID("lblAddCondition");
return label;
}

public Control __BuildControllblAddExecutionStatement() {
CLabel label = null;
label = new CLabel();
lblAddExecutionStatement = label;
label.set_Text("BusinessPolicyRule_AddExecutionStatement");
label.set_ID("lblAddExecutionStatement");
return label;
}

/**
 * The tree becomes, in order: a literal of template markup, lblAddCondition, a resource-based
 * literal, lblAddExecutionStatement and a closing literal.
 */
public void __BuildControlTree(Control ctrl) {
IParserAccessor parser = null;
parser = ctrl;
// All the hidden template DIVs are put together into a single string, so they become one literal
// child rather than one child per line.
StringBuilder sb = new StringBuilder();
sb.append( "<!-- hidden operator control -->\n");
sb.append( "<DIV id=\"argumentHtml\" style=\"VISIBILITY: hidden\">\n");
sb.append( "\t<SPAN id=\"argument\" \n");
sb.append( "\t\t\tidCM=\"argument\"\n");
sb.append( "\t\t\toncontextmenu=\"return BAShowContextMenu(event, 'popupMenuArgument',this);\" \n");
sb.append( "\t\t\tBADropTarget=\"true\" \n");
sb.append( "\t\t\tBAElementType=\"argument\" \n");
sb.append( "\t\t\tonmouseover=\"hoverElement(this)\" \n");
sb.append( "\t\t\tclass=\"argument\"\n");
sb.append( "\t\t\tonmouseout=\"unhoverElement(this)\">\n");
sb.append( "\t\t<SPAN id=\"argument_value\" class=\"argumentValue\">\n");
sb.append( "\t\t</SPAN>\n");
sb.append( "\t</SPAN>\n");
sb.append( "</DIV>\n");
sb.append( "<DIV id=\"functionHtml\" style=\"VISIBILITY: hidden\">\n");
sb.append( "\t<SPAN id=\"function\" onmouseover=\"hoverElement(this)\" class=\"function\"\n");
sb.append( "\t\tonmouseout=\"unhoverElement(this)\">\n");
sb.append( "\t</SPAN>\n");
sb.append( "</DIV>\n");
sb.append( "<!-- hidden operator control -->\n");
sb.append( "<DIV id=\"operatorHtml\" style=\"VISIBILITY: hidden\">\n");
sb.append( "\t<SPAN id=\"operator\" BADropTarget=\"true\" BAElementType=\"operator\" onmouseover=\"hoverElement(this)\" class=\"operator\" \n");
sb.append( "\t\tonmouseout=\"unhoverElement(this)\">\n");
sb.append( "\t\t<SPAN id=\"operator_value\" class=\"operatorValue\"></SPAN> \n");
sb.append( "\t</SPAN>\n");
sb.append( "</DIV>\n");
sb.append( "<!-- hidden operator combo control -->\n");
sb.append( "<DIV id=\"operatorComboHtml\" style=\"VISIBILITY: hidden\">\n");
sb.append( "\t<SELECT id=\"operatorCombo\" onchange=\"editOperator(this.value)\">\n");
sb.append( "\t\t<OPTION value=\"0\" selected>---------------</OPTION>\n");
sb.append( "\t</SELECT>\n");
sb.append( "</DIV>\n");
sb.append( "<!-- hidden set definition control -->\n");
sb.append( "<DIV id=\"setDefinitionHtml\" style=\"VISIBILITY: hidden\">\n");
sb.append( "\t<SPAN id=\"setDefinition\" BADropTarget=\"true\" BAElementType=\"setDefinition\" onmouseover=\"hoverElement(this)\" class=\"setDefinition\"\n");
sb.append( "\t\tonmouseout=\"unhoverElement(this)\">\n");
sb.append( "\t\t<SPAN id=\"setDefinition_value\" class=\"setDefinitionValue\"></SPAN>\n");
sb.append( "\t</SPAN>\n");
sb.append( "</DIV>\n");
sb.append( "<!-- hidden condition control -->\n");
sb.append( "<DIV id=\"conditionHtml\" style=\"VISIBILITY: hidden\">\n");
sb.append( "\t<DIV id=\"condition\" class=\"condition\" >\n");
sb.append( "\t\t<IMG class=\"rowArrow\" src=\"../../../img/BusinessPolicies/arrowindicator.gif\" width=\"16\" height=\"16\" align=\"absMiddle\">\n");
sb.append( "\t\t<A href=\"javascript:void(0);\" onclick=\"deleteCondition(this.parentNode)\" id=\"imgDeleteCondition\"  class=\"deleteRow\">&nbsp;</A>\n");
sb.append( "\t</DIV>\n");
sb.append( "</DIV>\n");
sb.append( "<DIV id=\"addConditionHtml\" style=\"VISIBILITY: hidden\">\n");
sb.append( "\t<BR>\n");
sb.append( "\t<a d=\"btnAddCondition\" href=\"javascript:void(0);\" onclick=\"addCondition();\" class=\"addbtn\">\n");
sb.append( "\t\t<span>\n");
sb.append( "\t\t\t<img src=\"../../../img/BusinessPolicies/addbtnplus.gif\" width=\"20\" height=\"20\" border=\"0\" align=\"absMiddle\">\n");
// The string stops inside the open span, right after the spacing before the label, so that
// lblAddCondition renders as the button text.
sb.append( "\t\t\t&nbsp;");
LiteralControl lc = new LiteralControl(sb.toString());
parser.AddParsedSubObject_IParserAccessor(lc);
Control t;
t = __BuildControllblAddCondition();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblAddCondition);
// The literal between the two labels is taken from the string resource set in FrameworkInitialize,
// so the pointer has to be set before this runs.
parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(2189, 942, true));
t = __BuildControllblAddExecutionStatement();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblAddExecutionStatement);
// Closes the span, the anchor and the addConditionHtml DIV that the first literal opened.
lc = new LiteralControl("&nbsp;\r\n\t\t\t<img src=\"../../../img/BusinessPolicies/addbtnleft.gif\" width=\"3\" height=\"20\" border=\"0\" align=\"absMiddle\">\r\n\t\t</span>\r\n\t</a>\r\n</DIV>\r\n");
parser.AddParsedSubObject_IParserAccessor(lc);
}

public void FrameworkInitialize() {
// The resource pointer is set before the tree is built, because the resource-based literal reads
// from it.
super.SetStringResourcePointer(__stringResource, 3131);
this.__BuildControlTree(this);
}

static void initStatics() {
__initialized = false;
}

static {
initStatics();
}
}
