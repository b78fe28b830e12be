/*
 * Precondition page built on the inherited precondition behavior. OnInit registers
 * Page_Load_BusinessPolicyPrecondition for the Load event, then runs the base initialization.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.CBusinessPolicyPrecondition;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class BusinessPolicyPrecondition extends CBusinessPolicyPrecondition
{
	public static final String AN_iNET = "rennera";

	public void Page_Load_BusinessPolicyPrecondition(Object sender, EventArgs e)
	{
	}


	/// 
	/// Method to perform any initializations required for this page 
	/// 
	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent_BusinessPolicyPrecondition();
		super.OnInit(e);
	}

	/// 
	///         Registers the Load event handler.
	/// 
	public void InitializeComponent_BusinessPolicyPrecondition()
	{    
		// The handler is looked up by exact name and (Object, EventArgs) parameter list, so
		// renaming the method or changing its parameters breaks the registration.
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(BusinessPolicyPrecondition.class, "Page_Load_BusinessPolicyPrecondition", new Class[] { Object.class, EventArgs.class})));
	}
}
