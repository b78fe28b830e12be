/*
 * This user control renders two slices of its string resource around one label.
 * FrameworkInitialize sets the resource pointer, then builds a tree of literal, label, literal,
 * with the label kept in lblAddRow. The constructor reads the resource once per class.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.BusinessPolicies.DecisionTableElements;

import CalveVel.global_asax;

import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.IParserAccessor;
import system.Web.UI.TemplateControl;

public class decisiontableelements_ascx extends DecisionTableElements
{
	public static final String AN_iNET = "xfla3p2r";
	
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
	 * The label's text is the key DecisionTable_AddRow as written; lblAddRow is assigned here and
	 * added to the tree by __BuildControlTree.
	 */
	public Control __BuildControllblAddRow()
	{
		CLabel ctrl = null;
		
		ctrl =new CLabel();
		lblAddRow = ctrl;
		
		ctrl.set_Text("DecisionTable_AddRow");
		ctrl.set_ID("lblAddRow");
		
		return ctrl;
	}
	
	/**
	* Self generated method
	*/
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		
		parser = ctrl;
		// The two slices cover the 1352 characters given to SetStringResourcePointer: offset 0
		// length 270, then offset 270 length 1082, and 270 + 1082 = 1352.
		parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0, 270, true));
		
		__BuildControllblAddRow();
		parser.AddParsedSubObject_IParserAccessor(lblAddRow);
		
		parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(270, 1082, true));
	}
	
	/**
	* Self generated method
	*/
	public void FrameworkInitialize()
	{
		// The pointer is set before the tree is built, since both literal controls are cut from
		// this resource.
		super.SetStringResourcePointer(__stringResource, 1352);
		__BuildControlTree(this);
	}
	
	public static boolean __initialized;
	
	public static Object __stringResource;
	
	static 
	{
		initStatics();
	}
	
	public decisiontableelements_ascx()
	{
		// This static guard means only the first instance reads the resource.
		if (__initialized)
		{
			return;
		}
		
		__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.decisiontableelements_ascx")));
		
		__initialized = true;
	}
	
	static void initStatics()
	{
		decisiontableelements_ascx.__initialized = false;
	}
}
