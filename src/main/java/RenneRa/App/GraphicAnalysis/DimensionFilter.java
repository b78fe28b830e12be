package RenneRa.App.GraphicAnalysis;

import PriroVan.UI.WFBiz.CSite;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class DimensionFilter extends CSite
{

	public final static String AN_iNET = "rennera";

	public DimensionFilter()
	{
	}

	public void Page_Load(Object sender, EventArgs e)
	{
	}


	@Override
	public void OnInit(EventArgs e)
	{
		//
		// CODEGEN: This call is required by the ASP.NET Web Form Designer.
		//
		InitializeComponent();
		// The handler is bound before the base init runs. Page_Load is found by its name, so keep
		// the string and the method name in step.
		super.OnInit(e);
	}

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(DimensionFilter.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}

	public String GetDimension()
	{
		String strDimension = null;
		// Read the dimension from the query string if present, otherwise from the posted form
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Count() > 0)
		{
			// Any query-string parameter, even one other than h_dimension, selects this branch.
			// The posted form is then ignored, and null comes back if h_dimension is not in the
			// query string.
			strDimension = super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("h_dimension");
		}
		else
		{
			strDimension = super.get_Request_CSite().get_Form_IHttpRequest().get_Item("h_dimension");
		}
		return strDimension;
	}

}
