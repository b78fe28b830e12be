package PriroVan.UI.WFBiz;

import PriroVan.Defs.CAsynchExecutionDTO;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CLabel;

import system.Data.DataTable;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.DataGridPageChangedEventHandler;
import system.Web.UI.WebControls.Label;
import system.eventHandler;

/// <summary>
/// Shows the retry log of an asynchronous workitem.
/// </summary>
public class CAsynchWorkitemLog extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	// ===================================================================
	// Controls and settings
	// ===================================================================
	//
	public CLabel lblHeader;
	public DataGrid dgAsynchWorkitemLog;

	public Label lblRadnumber;
	public Label lblProcess;
	public Label lblTask;
	
	/**
	 * Called on every load, postbacks included, so the grid gets a fresh DataSource before any
	 * paging handler rebinds it. Labels and log rows are looked up by the same case and workitem
	 * pair.
	 */
	public void DisplayLog(int idCase, int idWorkitem)
	{
		CAsynchExecutionDTO asynchWorkitem	= null;
		DataTable dtLog				= null;

		// gets base asynch execution entity
		asynchWorkitem = this.get_oBLWFES().getAsynchExecution_IBLWFES(idCase,idWorkitem);

		// sets display values according to this object
		lblRadnumber.set_Text(asynchWorkitem.get_RadicationNumber());
		lblProcess.set_Text(asynchWorkitem.get_WfClassDisplayName());
		lblTask.set_Text(asynchWorkitem.get_TaskDisplayName());

		// create and bind data grid
		dtLog = this.get_oBLWFES().getAsynchExecutionLog_IBLWFES(idCase,idWorkitem);
		dgAsynchWorkitemLog.set_DataSource(dtLog);
		dgAsynchWorkitemLog.DataBind();
	}

	/// <summary>
	/// Raises the System Init event and initializes the component.
	/// </summary>
	/// <param name="e"></param>
	@Override
	public void OnInit(EventArgs e)
	{
		// Handlers are wired before the base OnInit and are found by method name, so renaming
		// Page_Load or the paging handler breaks the wiring.
		InitializeComponent();
		super.OnInit(e);
	}
	
	/// <summary>
	/// Initializes the component.
	/// </summary>
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CAsynchWorkitemLog.class,
			"Page_Load", new Class[] {Object.class, EventArgs.class})));
		this.dgAsynchWorkitemLog.add_PageIndexChanged(new DataGridPageChangedEventHandler(this, MethodInfo.GetMethodInfo(CAsynchWorkitemLog.class,
			"dgAsynchWorkitemLog_PageIndexChanged", new Class[] {Object.class, DataGridPageChangedEventArgs.class})));
	}
	
	/// <summary>
	/// Sets up components user interface and legend.
	/// </summary>
	/// <param name="sender"></param>
	/// <param name="e"></param>
	public void Page_Load(Object sender, EventArgs e)
	{
		// The ids come from the idCase and idWorkitem query parameters, the names used by the
		// ViewLog redirect of CAsynchDisabledWorkitems.
		int idCase, idWorkitem;
		
		// get querystring info
		idCase = this.get_A().ReadQFInt("idCase");
		idWorkitem = this.get_A().ReadQFInt("idWorkitem");

		// set localized labels
		dgAsynchWorkitemLog.get_Columns().get_Item(0).set_HeaderText(CResourceManager.get_RM().GetString("AsynchWorkitemLog_RetryDate"));
		dgAsynchWorkitemLog.get_Columns().get_Item(1).set_HeaderText(CResourceManager.get_RM().GetString("AsynchWorkitemLog_Message"));

		// display log for this async execution
		DisplayLog(idCase,idWorkitem);
		return;
	}

	public void dgAsynchWorkitemLog_PageIndexChanged(Object source, DataGridPageChangedEventArgs e)
	{
		// Rebinding here relies on Page_Load having already set the DataSource in this request,
		// since Load runs before postback events.
		this.dgAsynchWorkitemLog.set_CurrentPageIndex(e.get_NewPageIndex());
		this.dgAsynchWorkitemLog.DataBind();
	}

	
	
	//================================================================================================
	// Helper controls
	// =================================================================================
	public HtmlGenericControl SpanHeader;
}
