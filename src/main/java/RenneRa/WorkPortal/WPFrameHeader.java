package RenneRa.WorkPortal;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CSite;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Header control that maps a frame name from the query string to a localized display title.
 */
public class WPFrameHeader  extends CSite
{
	public WPFrameHeader()
	{
	}

	//Names
	public static final String AN_iNET = "rennera";

	public String sFrame; //Frame Name
	public String sFrameName; //Frame Name to show

	public void Page_Load(Object sender, EventArgs e)
	{
			// Reads the "Frame" query-string value; the two empty arguments are passed through as
			// given.
			sFrame = get_A().ReadQFString("Frame","","");
			SetFrameName(sFrame);
	}


	public void SetFrameName(String sFrame)
	{
		// A null frame leaves sFrameName unchanged, and so does any name not listed below.
		if(sFrame == null) return;


		switch(sFrame)
		{
			case "BATree":
				sFrameName = CResourceManager.get_RM().GetString("PrirovanCases");
				break;
			case "BASearch":
				sFrameName = CResourceManager.get_RM().GetString("PrirovanSearchCases");
				break;
			case "BACaseSummary":
				sFrameName = CResourceManager.get_RM().GetString("CaseSummary");
				break;
        }
	}

	@Override
	public void OnInit(EventArgs e)
	{
			/*
            CODEGEN: This call is required by the ASP.NET Web Form Designer.
            */
            InitializeComponent();
            // InitializeComponent runs before the base OnInit so Page_Load is registered before
            // the Load event can fire.
            super.OnInit(e);
	}

	/**
            Required method for Designer support - do not modify
            the contents of this method with the code editor.
            */
	public void InitializeComponent()
	{
			add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPFrameHeader.class, "Page_Load", new Class[] { Object.class, EventArgs.class })));
	}
}
