package RenneRa.App.ListaDetalle.Forms;

import PriroVan.UI.WFBiz.CUpload;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/** SendAttachedDocs
 * SendAttachedDocsImplementation for list details scenario */
public class SendAttachedDocs extends CUpload
{
	public static final String AN_iNET = "rennera";

	public void Page_Load(Object sender, EventArgs e)
	{

		// The docs list is filled only on the first request, not on postbacks such as the btnSend
		// click.
		if (get_IsPostBack())
		{
			return;
		}
		FillDocsList();
	}

	@Override
public void OnInit(EventArgs e)
	{
		//
		// CODEGEN: This call is required by the ASP.NET Web Form Designer.
		//
		InitializeComponent();
		super.OnInit(e);
	}

	/** Required method for Designer support - do not modify the contents of this method with the code editor. */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this,
				MethodInfo.GetMethodInfo(SendAttachedDocs.class, "Page_Load",
				new Class[]{Object.class, EventArgs.class})));
		// OnbtnSend is inherited from the base page and looked up on this instance
		btnSend.add_ServerClick(new eventHandler(this,
				MethodInfo.GetMethodInfo(this, "OnbtnSend", new Class[]{Object.class, EventArgs.class})));
	}

}
