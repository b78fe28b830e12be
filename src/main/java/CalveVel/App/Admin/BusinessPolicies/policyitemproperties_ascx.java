/*
 * Builds the business-policy item properties panel as a Web UI control tree. It has labelled rows
 * for name, display name, description and priority text boxes, plus enabled, enabled-from and
 * enabled-to rows that are added only when the base class reports that the item is not a
 * precondition. FrameworkInitialize registers a shared 1503-character string resource.
 * __BuildControlTree then interleaves literal HTML, including labels looked up through the
 * resource manager, with controls made by the __BuildControl methods. Each of those methods stores
 * its control in a field that the tree then reads, and resource slices supply the trailing markup,
 * so the pointer must be set first.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.Admin.BusinessPolicies.PolicyItemProperties;

import CalveVel.global_asax;

import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.ListItemCollection;
import system.Web.UI.WebControls.RadioButtonList;
import system.Web.UI.WebControls.RepeatDirection;
import system.Web.UI.WebControls.TextBox;

public class policyitemproperties_ascx extends PolicyItemProperties
{

 /**
  * The "true" option of optEnabled, created by __BuildControl__control3.
  */
 public ListItem __control3;
 
 /**
  * The "false" option of optEnabled, created by __BuildControl__control4.
  */
 public ListItem __control4;
 
 public ListItemCollection __control2;
 
 public static final String AN_iNET = "xxlge7a5";
 /**
  * The static initializer clears this flag and the first constructor sets it, so the resource
  * below is read once per loaded class.
  */
 public static boolean __initialized = false;
 public static Object __stringResource;
 
 static
 {
  initializeStatics();
 }
 
 public policyitemproperties_ascx ()
 {
  if (__initialized)
  {
   return;
  }
  // Only the first construction reaches this read; later instances reuse the shared resource.
  __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.policyitemproperties_ascx")));
  __initialized = true;
 }
 
 /**
  * Returning false disables binding event handlers by method name for this control.
  */
 public boolean get_SupportAutoEvents()
 {
  return false;
 }
 
 public global_asax get_ApplicationInstance()
 {
  return (global_asax)this.get_Context().get_ApplicationInstance();
 }
 
 public String get_TemplateSourceDirectory()
 {
  String result;
  
  result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
  
  return result;
 }
 
 /**
  * Name input capped at 26 characters by MaxLength; the "preset" attribute is written through to
  * the rendered element unchanged.
  */
 public Control __BuildControltxtName ()
 {
  TextBox ctrl = null;
  
  ctrl = new TextBox();
  super.txtName = ctrl;
  
  ctrl.set_ID("txtName");
  ctrl.SetAttribute_IAttributeAccessor("preset", "texto");
  ctrl.set_MaxLength(26);
  ctrl.set_CssClass("mask BgInput itemPropertyExtendable");
  
  return ctrl;
 }
 
 /**
  * Display-name input, built the same way as the name input but capped at 40 characters.
  */
 public Control __BuildControltxtDisplayName ()
 {
  TextBox ctrl = null;
  
  ctrl = new TextBox();
  super.txtDisplayName = ctrl;
  
  ctrl.set_ID("txtDisplayName");
  ctrl.SetAttribute_IAttributeAccessor("preset", "texto");
  ctrl.set_MaxLength(40);
  ctrl.set_CssClass("mask BgInput itemPropertyExtendable");
  
  return ctrl;
 }
 
 /**
  * Description input, built the same way but capped at 100 characters.
  */
 public Control __BuildControltxtDescription ()
 {
  TextBox ctrl = null;
  
  ctrl = new TextBox();
  super.txtDescription = ctrl;
  
  ctrl.set_ID("txtDescription");
  ctrl.SetAttribute_IAttributeAccessor("preset", "texto");
  ctrl.set_MaxLength(100);
  ctrl.set_CssClass("mask BgInput itemPropertyExtendable");
  
  return ctrl;
 }
 
 
 /**
  * The priority input has no MaxLength and uses the "int" preset with retype set to "false"
  * instead of the text preset.
  */
 public Control __BuildControltxtPriority ()
 {
  TextBox ctrl = null;
  
  ctrl = new TextBox();
  super.txtPriority = ctrl;
  
  ctrl.set_ID("txtPriority");
  ctrl.SetAttribute_IAttributeAccessor("preset", "int");
  ctrl.SetAttribute_IAttributeAccessor("retype", "false");
  ctrl.set_CssClass("mask BgInput itemPropertyExtendable");
  
  return ctrl;
 }
 
 /**
  * Builds the option with value "true"; its literal child "True" becomes the item's visible text.
  */
 public void __BuildControl__control3()
 {
  ListItem ctrl = null;
  IParserAccessor __parser = null;
  
  ctrl = new ListItem();
  this.__control3 = ctrl;
  
  ctrl.set_Value("true");
  
  __parser = ctrl;

  __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("True"));
 }
 
 /**
  * Builds the option with value "false" and the visible text "False".
  */
 public void __BuildControl__control4()
 {
  ListItem ctrl = null;
  IParserAccessor __parser = null;
  
  ctrl = new ListItem();
  this.__control4 = ctrl;
  
  ctrl.set_Value("false");
  
  __parser = ctrl;

  __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("False"));
 }

 /**
  * Adds True before False, so the radio list shows them in that order; the collection passed in is
  * the list's own Items.
  */
 public void __BuildControl__control2(ListItemCollection items)
 {
  this.__BuildControl__control3();
  items.Add(this.__control3); 

  this.__BuildControl__control4();
  items.Add(this.__control4);
 }
 
 /**
  * The horizontal layout puts both options on one line.
  */
 public Control __BuildControloptEnabled ()
 {
  RadioButtonList ctrl = null;
  
  ctrl = new RadioButtonList();
  super.optEnabled = ctrl;
  
  ctrl.set_ID("optEnabled");
  ctrl.set_RepeatDirection(RepeatDirection.Horizontal);
  
  this.__BuildControl__control2(ctrl.get_Items());
  
  return ctrl;
 }

 /**
  * From-date input with the shortdate preset and no itemPropertyExtendable class; the calendar
  * link's onclick finds it through getDescendantByClassName by the exact class "mask BgInput".
  */
 public Control __BuildControltxtEnabledFromDate ()
 {
	 TextBox ctrl = null;
	 
	 ctrl = new TextBox();
	 super.txtEnabledFromDate = ctrl;
	 
	 ctrl.set_ID("txtEnabledFromDate");
	 ctrl.SetAttribute_IAttributeAccessor("preset", "shortdate");
	 ctrl.set_CssClass("mask BgInput");
	 
	    return ctrl;
 }
 
 /**
  * To-date input, built the same way as the from-date input.
  */
 public Control __BuildControltxtEnabledToDate ()
 {
	 TextBox ctrl = null;
	 
	 ctrl = new TextBox();
	 super.txtEnabledToDate = ctrl;
	 
	 ctrl.set_ID("txtEnabledToDate");
	 ctrl.SetAttribute_IAttributeAccessor("preset", "shortdate");
	 ctrl.set_CssClass("mask BgInput");
	 
	    return ctrl;
 }
 
 public void __BuildControlTree (Control control)
 {
  IParserAccessor __parser = null;
  
	StringBuilder sb = null;
  LiteralControl ctrl = null;
  
  __parser = control;
	  
	sb = new StringBuilder();
	
	// The opening markup is gathered in one builder and added as a single literal that ends with
	// the open value div that txtName fills.
	sb.append("<div id=\"bptPropertiesTab\" style=\"OVERFLOW:auto\">\n");
	sb.append("\t<TABLE class=\"BAXPTabTable\" height=\"100%\" cellSpacing=\"0\" cellPadding=\"4\" width=\"100%\"\n");
    sb.append("\t\tborder=\"0\" valign=\"top\">\n");
    sb.append("\t\t<tr style=\"HEIGHT: 20px\">\n");
    sb.append("\t\t\t<TD></TD>\n");
    sb.append("\t\t</tr>\n");
    sb.append("\t\t<tr class=\"itemPropertyRow\">\n");
    sb.append("\t\t\t<TD>\n");
    sb.append("\t\t\t\t<div class=\"itemPropertyLabel\"><span id=\"itemToolbox_itemProperties_lblName\">").append(CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Properties_Name")).append("</span>:\n");
    sb.append("\t\t\t\t</div>\n");
    sb.append("\t\t\t\t<div class=\"itemPropertyValue\">");
    
    ctrl = new LiteralControl(sb.toString());
    
    __parser.AddParsedSubObject_IParserAccessor(ctrl); 
    
    this.__BuildControltxtName();
    __parser.AddParsedSubObject_IParserAccessor(this.txtName);  
    
    // Each of these literals closes the previous value div and row, then opens the next label and
    // value pair with a label taken from the resource manager.
    __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</div>\r\n\t\t\t</TD>\r\n\t\t</tr>\r\n\t\t<tr class=\"itemPropertyRow\">\r\n\t\t\t<TD>\r\n\t\t\t\t<div class=\"itemPropertyLabel\"><span id=\"itemToolbox_itemProperties_lblDisplayName\">" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Properties_DisplayName") + "</span>:\r\n\t\t\t\t</div>\r\n\t\t\t\t<div class=\"itemPropertyValue\">"));
    this.__BuildControltxtDisplayName();
    __parser.AddParsedSubObject_IParserAccessor(this.txtDisplayName);
    
    __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</div>\r\n\t\t\t</TD>\r\n\t\t</tr>\r\n\t\t<tr class=\"itemPropertyRow\">\r\n\t\t\t<TD>\r\n\t\t\t\t<div class=\"itemPropertyLabel\"><span id=\"itemToolbox_itemProperties_lblDescription\">" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Properties_Description") + "</span>:\r\n\t\t\t\t</div>\r\n\t\t\t\t<div class=\"itemPropertyValue\">"));
    this.__BuildControltxtDescription();
    __parser.AddParsedSubObject_IParserAccessor(this.txtDescription);

    // This literal closes only the description row; the priority row is opened by a separate
    // literal.
    __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</div>\r\n\t\t\t</TD>\r\n\t\t</tr>\r\n"));

    __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\t\t<tr class=\"itemPropertyRow\">\r\n\t\t\t<TD>\r\n\t\t\t\t<div class=\"itemPropertyLabel\"><span id=\"itemToolbox_itemProperties_lblPriority\">" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Properties_Priority") + "</span>:\r\n\t\t\t\t</div>\r\n\t\t\t\t<div class=\"itemPropertyValue\">"));
    this.__BuildControltxtPriority();
    __parser.AddParsedSubObject_IParserAccessor(this.txtPriority); 
    
    // Preconditions don't show the enabled, enabled-from and enabled-to properties.
    if (!super.IsPrecondition())    
    {    	
   	 	 // The markup that closes the priority row is added here, so when this branch is skipped
   	 	 // the only thing after txtPriority is the resource slice that starts at 1400.
   	 	 __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</div>\r\n\t\t\t</TD>\r\n\t\t</tr>\r\n\t\t<tr class=\"itemPropertyRow\">\r\n\t\t\t<TD>\r\n\t\t\t\t<div class=\"itemPropertyLabel\"><span id=\"itemToolbox_itemProperties_lblEnabled\">" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Properties_Enabled") + "</span>:\r\n\t\t\t\t</div>\r\n\t\t\t\t<div class=\"itemPropertyValue\">"));
         this.__BuildControloptEnabled();
         __parser.AddParsedSubObject_IParserAccessor(this.optEnabled);
         
         __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</div>\r\n\t\t\t</TD>\r\n\t\t</tr>\r\n\t\t<tr class=\"itemPropertyRow\">\r\n\t\t\t<td>\r\n\t\t\t\t<div class=\"itemPropertyLabel\"><span id=\"itemToolbox_itemProperties_lblEnabledFrom\">" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Properties_EnabledFrom") + "</span>:\r\n\t\t\t\t</div>\r\n\t\t\t\t<div class=\"itemPropertyValue\">"));
         this.__BuildControltxtEnabledFromDate();
         __parser.AddParsedSubObject_IParserAccessor(this.txtEnabledFromDate);
         
    	// A fresh builder joins the from-date calendar link with the opening of the enabled-to
    	// row; the link's onclick looks for the date input inside its own parent element.
    	sb = new StringBuilder();
 		sb.append("<A class=\"so-BtnLink\" id=\"policyRuleEnabledFromDateLink\" onclick=\"showCalendar('frmPolicyItem',getDescendantByClassName(this.parentElement, 'mask BgInput').id,'BTN_date',false, event, null, null, null, null, null, null);return false;\"");
 		sb.append(" tabIndex=\"-1\" href=\"javascript:void(0);\" name=\"policyRuleEnabledFromDateLink\"><IMG height=\"16\" src=\"../../../img/tools/cal.gif\" width=\"16\" align=\"absMiddle\" border=\"0\"");
		sb.append("name=\"BTN_date\"></A>"); 		
		sb.append("</div>\r\n\t\t\t</TD>\r\n\t\t</tr>\r\n\t\t<tr class=\"itemPropertyRow\">\r\n\t\t\t<td>\r\n\t\t\t\t<div class=\"itemPropertyLabel\"><span id=\"itemToolbox_itemProperties_lblEnabledFrom\">" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Properties_EnabledTo") + "</span>:\r\n\t\t\t\t</div>\r\n\t\t\t\t<div class=\"itemPropertyValue\">");
		
		ctrl = new LiteralControl(sb.toString());    
		__parser.AddParsedSubObject_IParserAccessor(ctrl);
		
		this.__BuildControltxtEnabledToDate();
        __parser.AddParsedSubObject_IParserAccessor(this.txtEnabledToDate);                
 		
 		
 		 // Resource characters 959 through 1399 (959 + 441 = 1400), added only for items that are
 		 // not preconditions.
 		 __parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(959, 441, true));    	
    }
    
    // Final slice, added in both cases: 1400 + 103 = 1503, the length passed to
    // SetStringResourcePointer, so it ends exactly at the end of the resource.
    __parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(1400, 103, true));
 }
 
 public void FrameworkInitialize()
 {
  // The pointer must be set before the tree is built, because the tree's resource-based literals
  // read slices of it.
  super.SetStringResourcePointer(__stringResource, 1503);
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
