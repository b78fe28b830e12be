/*
 * User control exposing the labels for adding a condition and adding an execution statement.
 * OnInit registers Page_Load for the Load event by reflection, then runs the base initialization.
 */
package RenneRa.App.Admin.BusinessPolicies;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.UserControl;
import system.eventHandler;

public class IfThenElements extends UserControl
{
	public static final String AN_iNET = "rennera";

	public PriroVan.UI.WFBase.CLabel lblAddCondition;
	public PriroVan.UI.WFBase.CLabel lblAddExecutionStatement;


	public void Page_Load(Object sender, EventArgs e)
	{
	}


	/// 
	///		Method to perform any initializations required for this page
	/// 
	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent();
		super.OnInit(e);
	}


	/// 
	///		Registers the Load event handler.
	/// 
	public void InitializeComponent()
	{    
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(IfThenElements.class, "Page_Load", new Class[] { Object.class, EventArgs.class})));
	}
}
