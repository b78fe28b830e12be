/*
 * Builds the rule table elements control from two literals cut from the class's string resource,
 * with a label placed between them. The first constructed instance loads that resource into static
 * fields. FrameworkInitialize registers it with the base class and only then builds the tree, so
 * the literals can be read from it.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.BusinessPolicies.RuleTableElements;

import CalveVel.global_asax;

import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.IParserAccessor;
import system.Web.UI.TemplateControl;

public class ruletableelements_ascx extends RuleTableElements
{
	
	@Override
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)(get_Context().get_ApplicationInstance());
	}
	
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
		return result;
	}
	
	public Control __BuildControllblAddRuleCode()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		this.lblAddRuleCode = ctrl;
		ctrl.set_Text("RuleTable_AddRuleCode");
		ctrl.set_ID("lblAddRuleCode");
		return ctrl;
	}
	
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		parser = ctrl;
		// The slices follow each other: offset 0 with size 275, then offset 275 with size 719, and
		// 275 + 719 = 994, the length registered in FrameworkInitialize. The label therefore sits
		// between the two parts of the resource, and the order of these three adds sets the output
		// order.
		parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0,275,true));
		this.__BuildControllblAddRuleCode();
		parser.AddParsedSubObject_IParserAccessor(lblAddRuleCode);
		parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(275,719,true));
	}
	
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource, 994);
		this.__BuildControlTree(this);
	}
	
	public static final String AN_iNET = "3md-szxc";
	public static boolean __initialized = false;
	public static Object __stringResource;
	
	static void initStatics()
	{
		__initialized = false;
	}
	
	static
	{
		initStatics();
	}
	
	public ruletableelements_ascx()
	{
		if (__initialized)
		{
		}
		else
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.ruletableelements_ascx")));
			__initialized = true;
		}
	}
}
