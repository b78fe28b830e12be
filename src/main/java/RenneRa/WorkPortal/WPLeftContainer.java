package RenneRa.WorkPortal;

import PriroVan.UI.WFBiz.CSite;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Container control with no logic of its own; it only wires an empty Page_Load.
 */
public class WPLeftContainer extends CSite
{
	public WPLeftContainer()
	{

	}
	//Names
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
			add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPLeftContainer.class, "Page_Load", new Class[] { Object.class, EventArgs.class })));
	}
}
