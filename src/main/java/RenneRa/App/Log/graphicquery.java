package RenneRa.App.Log;

import PriroVan.UI.WFBiz.CGraphicQuery;

import system.EventArgs;

public class graphicquery extends CGraphicQuery
{

	public static final String AN_iNET = "rennera";

	@Override
public void OnInit(EventArgs e)
	{
		//
		// CODEGEN: This call is required by the ASP.NET Web Form Designer.
		//
		InitializeComponent();
		// No Load handler is attached here because InitializeComponent is empty.
		super.OnInit(e);
	}

	/** Required method for Designer support - do not modify
	 the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{

	}
}
