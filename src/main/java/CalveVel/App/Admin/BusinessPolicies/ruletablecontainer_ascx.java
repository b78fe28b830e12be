/*
 * Fills the rule table container with one literal control cut from the class's string resource,
 * which the first constructed instance reads and keeps in static fields. FrameworkInitialize
 * points the base class at that resource before __BuildControlTree creates the literal from it.
 */
package CalveVel.App.Admin.BusinessPolicies;

import RenneRa.App.Admin.BusinessPolicies.RuleTableContainer;

import CalveVel.global_asax;

import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.IParserAccessor;
import system.Web.UI.TemplateControl;

public class ruletablecontainer_ascx extends RuleTableContainer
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
	
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		parser = ctrl;
		// Takes the slice at offset 0 with size 701, the same length registered in
		// FrameworkInitialize, so the literal covers the whole resource.
		parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0,701,true));
	}
	
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource, 701);
		this.__BuildControlTree(this);
	}
	
	public static final String AN_iNET = "kuyi_l3w";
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
	
	public ruletablecontainer_ascx()
	{
		if (__initialized)
		{
		}
		else
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.ruletablecontainer_ascx")));
			__initialized = true;
		}
	}
}
