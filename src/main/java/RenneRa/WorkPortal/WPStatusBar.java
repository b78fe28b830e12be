package RenneRa.WorkPortal;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Extends the status bar of the same name from the WFBiz.WorkPortal package; the fully qualified
 * name avoids a clash with this class.
 */
public class WPStatusBar  extends PriroVan.UI.WFBiz.WorkPortal.WPStatusBar
{
	///Names
	public static final String AN_iNET = "rennera";


	public void Page_Load(Object sender, EventArgs e)
	{


	}

	@Override
	public void OnInit(EventArgs e)
	{
			/*
            CODEGEN: This call is required by the ASP.NET Web Form Designer.
            */
            InitializeComponent();
            // InitializeComponent runs before the base OnInit so the Load handler is registered
            // first.
            super.OnInit(e);
	}

	/**
            Required method for Designer support - do not modify
            the contents of this method with the code editor.
            */
	public void InitializeComponent()
	{
			 add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPStatusBar.class, "Page_Load", new Class[] { Object.class, EventArgs.class })));
	}
}
