package RenneRa.App.Log;

import PriroVan.UI.WFBiz.CPriroVanLog;

import system.EventArgs;

public class PriroVanLog extends CPriroVanLog
{

	public static final String AN_iNET = "rennera";

	@Override
public void OnInit(EventArgs e)
	{
		//
		// CODEGEN: This call is required by the ASP.NET Web Form Designer.
		//
		InitializeComponent_PriroVanLog();
		// The suffixed initializer attaches no handlers and runs before base init.
		super.OnInit(e);
	}

	/** Designer support - do not modify the contents of this method with the code editor. */
	public void InitializeComponent_PriroVanLog()
	{
	}
}
