package PriroVan.UI.WFBiz;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.EventArgs;

/**
 * Page that shows a fixed localized error text for asynchronous workitems. It has no controls or
 * handlers to wire.
 */
public class CAsynchWorkitemError extends CSite
{
	public static final String AN_iNET = "prirovan.ui";
	public CAsynchWorkitemError()
	{
	}

	/// <summary> Handler for OnInit event. </summary>
	/// <param name="e"></param>
	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent();
		super.OnInit(e);
	}

	/// <summary> Initialization routines. </summary>
	public void InitializeComponent()
	{
	}

	/// <summary> Retrieves error message to be displayed. </summary>
	/// <returns> Text with error message description. </returns> 
	public String GetErrorMessage()
	{
		String sMessage;

		sMessage = "";

		// loads displaying information
		sMessage = CResourceManager.get_RM().GetString("AsynchWorkitemError_Message");

		// The text comes only from the "AsynchWorkitemError_Message" resource.
		return sMessage;
	}

}
