/*
 * This user control's whole output is one 844-character block of its string resource. The
 * constructor loads the resource once per class, and FrameworkInitialize points the base class at
 * it and adds a single literal control cut from it.
 */
package CalveVel.App.Admin.BusinessPolicies;

import RenneRa.App.Admin.BusinessPolicies.DecisionTableContainer;

import CalveVel.global_asax;

import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.IParserAccessor;
import system.Web.UI.TemplateControl;

public class decisiontablecontainer_ascx extends DecisionTableContainer
{
	public static final String AN_iNET = "dzpkvghf";
	
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	/**
	* Handle to the server application instance.
	*/
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}
	
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		
		result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
		
		return result;
	}
	
	/**
	* Self generated method
	*/
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		
		parser = ctrl;
		// Offset 0 with length 844 covers the full length set in FrameworkInitialize, so the
		// control has no other content.
		parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0, 844, true));
	}
	
	/**
	* Self generated method
	*/
	public void FrameworkInitialize()
	{
		// This must run before __BuildControlTree, because the literal control is created from
		// this resource.
		super.SetStringResourcePointer(__stringResource, 844);
		__BuildControlTree(this);
	}
	
	public static boolean __initialized;
	
	public static Object __stringResource;
	
	static 
	{
		initStatics();
	}
	
	public decisiontablecontainer_ascx()
	{
		// Only the first instance reads the resource; later ones keep the static value.
		if (__initialized)
		{
			return;
		}
		
		__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.decisiontablecontainer_ascx")));
		
		__initialized = true;
	}
	
	static void initStatics()
	{
		decisiontablecontainer_ascx.__initialized = false;
	}
}
