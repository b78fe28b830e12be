package RenneRa.WorkPortal;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.UserControl;
import system.eventHandler;

/**
 * Template parameters are set by the page that creates the button, as default_aspx does for each
 * menu entry.
 */
public class WPMenuButton extends UserControl
{
	public WPMenuButton()
	{
	}

	//Names
	public static final String AN_iNET = "rennera";
	/*
        #region "Template Parameters" 
        */
	public String menuItem = "";
	public String menuImage = "";
	public String menuDisplayNameResource = "";
	/**
	 * Static, so the value is shared by every button instance.
	 */
	public static int defaultWidth;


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
			add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPMenuButton.class, "Page_Load", new Class[] { Object.class, EventArgs.class })));
	}
}
