/*
 * Builds hidden editor templates for constant values, each in its own DIV: date-time, text,
 * numeric, boolean and combo inputs. The tree is literal markup with the true and false labels
 * placed in front of their radio buttons. Children are added in document order, so the boolean DIV
 * opens in the first literal and closes in the last one. FrameworkInitialize sets the string
 * resource pointer before it builds the tree, and the constructor loads that resource once for the
 * class.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.BusinessPolicies.MorphEditor;

import CalveVel.global_asax;

import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.TemplateControl;

public class morpheditor_ascx extends MorphEditor 
{
    
public static final String AN_iNET = "buxactcq";

/**
 * Set by the first constructor so the resource is read once for all instances, and started at
 * false by the static initializer.
 */
public static boolean __initialized = false;

public static Object __stringResource = null;

public morpheditor_ascx() {
if (__initialized)
return;
__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.morpheditor_ascx")));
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

public Control __BuildControllblConstantTrue() {
CLabel label = null;
label = new CLabel();
// The label is stored in the inherited field before it is returned, because __BuildControlTree
// adds that field.
lblConstantTrue = label;
label.set_Text("BusinessPolicies_True");
label.set_ID("lblConstantTrue");
return label;
}

public Control __BuildControllblConstantFalse() {
CLabel label = null;
label = new CLabel();
lblConstantFalse = label;
label.set_Text("BusinessPolicies_False");
label.set_ID("lblConstantFalse");
return label;
}

/**
 * Children are added in this order: a markup literal, lblConstantTrue, a True radio literal,
 * lblConstantFalse, and a literal that holds the False radio plus the combo editor.
 */
public void __BuildControlTree(Control ctrl) {
IParserAccessor parser = null;
Control t;
parser = ctrl;
StringBuilder sb = new StringBuilder();
sb.append( "<DIV id=\"datetimeEditorHtml\">\n");
sb.append( "\t<INPUT class=\"mask BgInput\" id=\"dateTimeEditor\" name=\"dateTimeEditor\" preset=\"shortdate\">\n");
sb.append( "\t<A\tclass=\"so-BtnLink\" \n");
// In Java, \\' becomes \' in the HTML, so the last showCalendar argument is the string
// focusDatetimeEditor('dateTimeEditor'); with its inner quotes escaped inside the single-quoted
// JavaScript literal.
sb.append( "\t\tonclick=\"showCalendar('frmDatetime','dateTimeEditor','BTN_date',false, event, null, null, null, null, null, null, 'focusDatetimeEditor(\\'dateTimeEditor\\');');return false;\"\n");
sb.append( "\t\ttabIndex=\"-1\" \n");
sb.append( "\t\thref=\"javascript:void(0);\">\n");
sb.append( "\t\t<IMG height=\"16\" src=\"../../../img/tools/cal.gif\" width=\"16\" align=\"absMiddle\" border=\"0\" name=\"BTN_date\">\n");
sb.append( "\t</A>\n");
sb.append( "</DIV>\n");
sb.append( "<DIV id=\"textEditorHtml\">\n");
sb.append( "\t<input id=\"textEditor\" preset=\"text\" CLASS=\"mask BgInput\" type=\"text\" style=\"HEIGHT:100%;\">\n");
sb.append( "</DIV>\n");
sb.append( "<DIV id=\"numericEditorHtml\">\n");
sb.append( "\t<input type=\"text\" id=\"numericEditor\" preset=\"number\" CLASS=\"mask BgInput\" style=\"HEIGHT:100%\">\n");
sb.append( "</DIV>\n");
sb.append( "<DIV id=\"booleanEditorHtml\">\n");
// The boolean DIV is left open here, so the labels and radio literals that follow render inside
// it.
sb.append( "\t\n");
LiteralControl lc = new LiteralControl(sb.toString());
parser.AddParsedSubObject_IParserAccessor(lc);
t = __BuildControllblConstantTrue();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblConstantTrue);
// The True and False radios share the name booleanEditor, so only one of the two can be checked at
// a time.
parser.AddParsedSubObject_IParserAccessor(new LiteralControl(" &nbsp;<input type=\"radio\" id=\"booleanEditor\" name=\"booleanEditor\" value=\"True\">\r\n\t&nbsp;&nbsp; \r\n\t"));
t = __BuildControllblConstantFalse();
Run.run(t);
parser = ctrl;
parser.AddParsedSubObject_IParserAccessor(lblConstantFalse);
// Closes the boolean DIV, then adds the combo editor, whose only option is the placeholder with
// value 0.
parser.AddParsedSubObject_IParserAccessor(new LiteralControl(" &nbsp;<input type=\"radio\" id=\"booleanEditor\" name=\"booleanEditor\" value=\"False\">\r\n</DIV>\r\n<DIV id=\"comboEditorHtml\">\r\n\t<SELECT id=\"comboEditor\" class=\"comboEditor\">\r\n\t\t\t<OPTION value=\"0\" selected>---------------</OPTION>\r\n\t</SELECT>\t\t\t\t\t\t\t\r\n</DIV>\r\n"));
}

public void FrameworkInitialize() {
// The pointer is set before the tree is built, in the same order as in the sibling templates.
super.SetStringResourcePointer(__stringResource, 819);
this.__BuildControlTree(this);
}

static void initStatics() {
__initialized = false;
}

static {
initStatics();
}
}
