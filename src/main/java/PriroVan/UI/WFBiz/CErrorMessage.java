/*
 * Shows an error page whose title and detail text come from the resources, looked up by an error
 * id read from the request, with 1001 as the default id. OnInit registers Page_Load on the Load
 * event before the base initialisation runs.
 */
package PriroVan.UI.WFBiz;

import Vision.Util.String.CResources;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.Literal;
import system.eventHandler;
import system.string;

public class CErrorMessage extends CSite 
{
	public static final String AN_iNET = "prirovan.ui";

	public Literal litError;
	public Label lblTitle;
	public Label lblError;

	public void Page_Load(Object sender, EventArgs e) 
	{
		String sIdError = "";
		sIdError = get_A().ReadQFString("idError",/*NOI18N*/"1001");

		// Each key is a prefix plus the id, so id 1001 gives CErrorMessage_ErrorTitle_1001, and
		// {br} markers become HTML line breaks.
		lblTitle.set_Text(string.Replace(CResources.GetResourceString(string.Concat("CErrorMessage_ErrorTitle_",sIdError),/*NOI18N*/""),/*NOI18N*/"{br}",/*NOI18N*/"<br>"));
		litError.set_Text(string.Replace(CResources.GetResourceString(string.Concat("CErrorMessage_ErrorDetail_",sIdError),/*NOI18N*/""),/*NOI18N*/"{br}",/*NOI18N*/"<br>"));
	}

	@Override
	public void OnInit(EventArgs e) 
	{
		InitializeComponent();
		super.OnInit(e);
	}
	
	/**
	 *		Registers Page_Load as the handler of the Load event.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this,MethodInfo.GetMethodInfo(CErrorMessage.class,/*NOI18N*/"Page_Load",new Class[]{Object.class,EventArgs.class})));
	}
}
