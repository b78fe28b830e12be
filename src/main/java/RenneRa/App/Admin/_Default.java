package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CSite;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Admin start page that shows the site header.
 */
public class _Default extends CSite
{
	public static final String AN_iNET = "rennera";

	//#REGION Members

	public PriroVan.UI.WFBase.CLabel lblAsynchWIRetries;
	public PriroVan.UI.WFBase.CLabel CLabel1;
	public PriroVan.UI.WFBase.CLabel CLabel2;
	public PriroVan.UI.WFBase.CLabel CLabel3;
	public PriroVan.UI.WFBase.CLabel CLabel4;
	public PriroVan.UI.WFBase.CLabel CLabel5;
	public PriroVan.UI.WFBase.CLabel CLabel6;
	public PriroVan.UI.WFBase.CLabel lblUserPendingRequests;
	public PriroVan.UI.WFBase.CLabel lblAuthLogQuery;
	public system.Web.UI.HtmlControls.HtmlGenericControl SpanHeader;

	//#ENDREGION


	//#REGION Basic

	public _Default()
	{
		// Set in the constructor so the flag is in place before any base-class page events run.
		m_bIsAdminPage = true;
	}


	//#ENDREGION


	//#REGION Public Methods

	/* Fills the page header section */
	public void Page_Load(Object sender, EventArgs e)
	{
		// The header text is inserted as raw HTML, not encoded text.
		SpanHeader.set_InnerHtml(super.GetHeader());
	}


	/* Method to perform any initializations required for this page */
	@Override
	public void OnInit(EventArgs e)
	{
		// Page_Load is bound by name through reflection, so renaming it or changing its parameters
		// breaks the registration at run time.
		InitializeComponent();
		super.OnInit(e);
	}


	/* Registers Page_Load as the Load event handler */
	public void InitializeComponent()
	{    
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(_Default.class, "Page_Load", new Class[] { Object.class, EventArgs.class})));
	}

	//#ENDREGION

}
