/*
 * User control exposing the labels for the if, and, or and then parts of a condition, plus a
 * ShowThenElse flag. OnInit registers Page_Load for the Load event by reflection, then runs the
 * base initialization.
 */
package RenneRa.App.Admin.BusinessPolicies;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.UserControl;
import system.eventHandler;

public class IfThenContainer extends UserControl
{
	public static final String AN_iNET = "rennera";

	public PriroVan.UI.WFBase.CLabel lblIf;
	public PriroVan.UI.WFBase.CLabel lblAndOption;
	public PriroVan.UI.WFBase.CLabel lblOrOption;
	public PriroVan.UI.WFBase.CLabel lblAnd;
	public PriroVan.UI.WFBase.CLabel lblOr;
	public PriroVan.UI.WFBase.CLabel lblThen;

	public boolean get_ShowThenElse()
	{
		return bShowThenElse;
	}
	public void set_ShowThenElse(boolean value)
	{
		bShowThenElse = value;
	}

	/**
	 * Backs the ShowThenElse accessors and starts as false. Because the field is public, callers
	 * can set it directly as well as through set_ShowThenElse.
	 */
	public boolean bShowThenElse;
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
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(IfThenContainer.class, "Page_Load", new Class[] { Object.class, EventArgs.class})));
	}
}
