package RenneRa.App.Inicio;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.Page;
import system.eventHandler;

/**
 * Plain Page with no site base class, so none of the CSite request or response helpers are
 * available here.
 */
public class UserNotValid extends Page
{
//------------------------------------------------------------------------

	
	public final static String AN_iNET = "rennera";

	//------------------------------------------------------------------------

	public UserNotValid()
	{
	}

	//------------------------------------------------------------------------

	public void Page_Load(Object sender, EventArgs e)
	{
	}

	//------------------------------------------------------------------------

	@Override
	public void OnInit(EventArgs e)
	{
		//
		// CODEGEN: This call is required by the ASP.NET Web Form Designer.
		//
		InitializeComponent();
		// The Load handler is attached before the base OnInit. The method name "Page_Load" is
		// matched by reflection and must keep this exact signature.
		super.OnInit(e);
	}

	//------------------------------------------------------------------------

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(UserNotValid.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}
	//------------------------------------------------------------------------
}
