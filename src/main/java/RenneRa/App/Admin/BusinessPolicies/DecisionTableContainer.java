package RenneRa.App.Admin.BusinessPolicies;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.UserControl;
import system.eventHandler;

/**
 * User control with no logic of its own beyond the Load hookup.
 */
public class DecisionTableContainer extends UserControl
{
	public static final String AN_iNET = "rennera";


	public void Page_Load(Object sender, EventArgs e)
	{
	}


	/// 
	///	Method to perform any initializations required for this page
	/// 
	@Override
	public void OnInit(EventArgs e)
	{
		// Registers the Load handler before base initialization so it is attached in time.
		InitializeComponent();
		super.OnInit(e);
	}


	/// 
	///		Registers the Load event handler.
	/// 
	public void InitializeComponent()
	{    
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(DecisionTableContainer.class, "Page_Load", new Class[] { Object.class, EventArgs.class})));
	}
}
