/*
 * Shows the disabled asynchronous workitems that the current user may manage, and lets the user
 * retry one, view its log, re-enable checked rows, or invalidate checked cases. OnInit wires the
 * handlers. Page_Load titles the grid and calls RefreshPage, which fetches the rows, passes them
 * through FilterAWIForPermissionsUser and binds the result. Each grid row carries its case and
 * workitem ids in fixed cells. The row commands and the button handlers read those ids, and the
 * buttons also read a checkbox in the first cell.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataTable;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.HttpUtility;
import system.Web.UI.Control;
import system.Web.UI.ControlCollection;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.CustomValidator;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DataGridCommandEventHandler;
import system.Web.UI.WebControls.DataGridItem;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.DataGridPageChangedEventHandler;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.exception;
import system.string;

/// <summary>
/// Lists the disabled asynchronous workitems the user may manage.
/// </summary>
public class CAsynchDisabledWorkitems extends CSite
{
	public static final String AN_iNET = "prirovan.ui";
	// attributes
		public int iCaseColumn = 9;
		/**
		 * Cell indexes 9 (case id) and 10 (workitem id) are read back from every row by the
		 * command and button handlers. Page_Load sets headers only for columns 0 to 8.
		 */
		public int iWorkitemColumn = 10;
	// ===================================================================
	// Controls and settings
	// ===================================================================
	//
	public CLabel lblHeader;
	public Label lblNotFound;
	public DataGrid dgAsynchDisabledWorkitems;
	/**
	 * Ends in h_idCase= so the case id can be appended directly. For case 12 and workitem 3,
	 * ItemCommand builds ...h_idCase=12&h_idWorkitem=3.
	 */
	public String sWaitingPage = "../../app/listadetalle/Controller.do?h_action=asynchretry&h_idCase=";
	/**
	 * Base of the log URL. ItemCommand adds idCase and idWorkitem, which the log page reads back
	 * as integers.
	 */
	public String sLogPage = "../Admin/AsynchWorkitemLog.aspx";


	/**
	 * Binds the grid only on a first request or when bRefreshAnyway is true. Otherwise the grid is
	 * left as it already stands.
	 */
	public void RefreshPage(boolean bRefreshAnyway)
	{
		DataTable dtDisabledAsynchWorkitems		= null;

		// Page_Load passes false, so a plain postback does not reload. Paging and the Enable
		// button pass true to force a reload.
		if (super.get_IsPostBack() && !bRefreshAnyway)
			return;

		dtDisabledAsynchWorkitems	= this.FilterAWIForPermissionsUser(get_oBLWFES().getDisabledAsynchExecutions_IBLWFES());
		// An empty filtered table disables the Enable button, shows the not-found text and hides
		// the grid instead of binding.
		if (dtDisabledAsynchWorkitems.get_Rows().get_Count() > 0)
		{
			dgAsynchDisabledWorkitems.set_DataSource(dtDisabledAsynchWorkitems);
			try
			{
				dgAsynchDisabledWorkitems.DataBind();
			}
			catch (Exception ex)
			{
				// On a failed bind the page index is moved back one, for example from 2 to 1, and
				// the grid is bound again. An exception from this second bind is not caught.
				exception.GetException(ex);
				// displays old dataset (current is erroneus)
				dgAsynchDisabledWorkitems.set_CurrentPageIndex(dgAsynchDisabledWorkitems.get_CurrentPageIndex() - 1);
				dgAsynchDisabledWorkitems.DataBind();

				return;
			}
		}
		else
		{
			this.btnEnable.set_Enabled(false);
			lblNotFound.set_Text(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_NoRecordsFound"));
			dgAsynchDisabledWorkitems.set_Visible(false);
		}

		return;
	}

	/// <summary>
	/// Raises the System Init event and initializes the component.
	/// </summary>
	/// <param name="e"></param>
	@Override
	public void OnInit(EventArgs e)
	{
		// InitializeComponent runs before the base init so the Load handler is attached in time.
		// The handlers are found by method name and parameter types, so renaming a handler needs
		// the matching string changed.
		InitializeComponent();
		super.OnInit(e);
	}
	
	/// <summary>
	/// Initializes the component.
	/// </summary>
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CAsynchDisabledWorkitems.class,
			"Page_Load", new Class[] {Object.class, EventArgs.class})));
		this.dgAsynchDisabledWorkitems.add_PageIndexChanged(new DataGridPageChangedEventHandler(this, MethodInfo.GetMethodInfo(CAsynchDisabledWorkitems.class,
			"dgAsynchDisabledWorkitems_PageIndexChanged", new Class[] {Object.class, DataGridPageChangedEventArgs.class})));
		this.dgAsynchDisabledWorkitems.add_ItemCommand(new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CAsynchDisabledWorkitems.class,
			"dgAsynchDisabledWorkitems_ItemCommand", new Class[] {Object.class, DataGridCommandEventArgs.class})));
		this.btnEnable.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CAsynchDisabledWorkitems.class,
			"btnEnable_Click", new Class[] {Object.class, EventArgs.class})));
	}
	
	/// <summary>
	/// Sets up components user interface and legend.
	/// </summary>
	/// <param name="sender"></param>
	/// <param name="e"></param>
	public void Page_Load(Object sender, EventArgs e)
	{
		// DataGrid traslations
		dgAsynchDisabledWorkitems.get_Columns().get_Item(0).set_HeaderText(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_Enable"));
		// Headers are assigned by position, so the column order in the grid layout must match
		// these indexes. Column 0 holds the selection checkbox that both buttons read.
		dgAsynchDisabledWorkitems.get_Columns().get_Item(1).set_HeaderText(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_ShowLog"));
		dgAsynchDisabledWorkitems.get_Columns().get_Item(2).set_HeaderText(CResourceManager.get_RM().GetString("AsynchronousWorkItemRetryLabel"));
		dgAsynchDisabledWorkitems.get_Columns().get_Item(3).set_HeaderText(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_RadicationNumber"));
		dgAsynchDisabledWorkitems.get_Columns().get_Item(4).set_HeaderText(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_Process"));
		dgAsynchDisabledWorkitems.get_Columns().get_Item(5).set_HeaderText(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_Activity"));
		dgAsynchDisabledWorkitems.get_Columns().get_Item(6).set_HeaderText(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_CurrentRetries"));
		dgAsynchDisabledWorkitems.get_Columns().get_Item(7).set_HeaderText(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_CreationDate"));
		dgAsynchDisabledWorkitems.get_Columns().get_Item(8).set_HeaderText(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_LastProcessDate"));

		cvValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_MustSelectAnyWorkitem"));

		// refresh grid with updated versions
		RefreshPage(false);
		return;
	}

	public void dgAsynchDisabledWorkitems_PageIndexChanged(Object source, DataGridPageChangedEventArgs e)
	{
		// The new index must be set before RefreshPage(true) rebinds, or the old page would be
		// shown again.
		this.dgAsynchDisabledWorkitems.set_CurrentPageIndex(e.get_NewPageIndex());

		RefreshPage(true);
	}

	public void dgAsynchDisabledWorkitems_ItemCommand(Object source, DataGridCommandEventArgs e)
	{
		int idCase			= 0;
		int idWorkitem		= 0;
		int logCase			= 0;
		int logWorkitem		= 0;
		Object[] logUrlParts = null;

		// "Process" redirects to the retry page and "ViewLog" to the log page. Any other command
		// name does nothing.
		if (string.Equals(e.get_CommandName(),"Process"))
		{
			// Convert.ToInt32 throws if the cell text is not a number, so the id cells must hold
			// plain integers.
			idCase		= Convert.ToInt32(e.get_Item().get_Cells().get_Item(iCaseColumn).get_Text());
			idWorkitem	= Convert.ToInt32(e.get_Item().get_Cells().get_Item(iWorkitemColumn).get_Text());

			super.get_Response_CSite().Redirect_IHttpResponse(string.Concat(sWaitingPage, new Int32(idCase), "&h_idWorkitem=", new Int32(idWorkitem)));
		}
		else
		{
			if (!string.Equals(e.get_CommandName(),"ViewLog"))
				return;

			logCase		= Convert.ToInt32(e.get_Item().get_Cells().get_Item(iCaseColumn).get_Text());
			logWorkitem	= Convert.ToInt32(e.get_Item().get_Cells().get_Item(iWorkitemColumn).get_Text());

			// For case 12 and workitem 3 the parts join to
			// ../Admin/AsynchWorkitemLog.aspx?idCase=12&idWorkitem=3.
			logUrlParts = new Object[5];
			logUrlParts[0] = sLogPage;
			logUrlParts[1] = "?idCase=";
			logUrlParts[2] = new Int32(logCase);
			logUrlParts[3] = "&idWorkitem=";
			logUrlParts[4] = new Int32(logWorkitem);
			super.get_Response_CSite().Redirect_IHttpResponse(string.Concat(logUrlParts));
		}
	}

	public void btnEnable_Click(Object sender, EventArgs e)
	{
		int iCount, i, idCase, idWorkitem;
		DataGridItem oItem;
		CheckBox chkEnabled;
		boolean bChecked;

		// Only the rows on the current grid page are visited. Each checked row is enabled by its
		// own backend call, then the forced refresh rebinds so that enabled rows drop out of the
		// list.
		iCount = dgAsynchDisabledWorkitems.get_Items().get_Count();
		for (i = 0; i < iCount; i++)
		{
			oItem = dgAsynchDisabledWorkitems.get_Items().get_Item(i);
			// The checkbox is found by exact type among the direct controls of cell 0.
			chkEnabled = (CheckBox)this.getControl(oItem.get_Cells().get_Item(0).get_Controls(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Web.UI.WebControls.CheckBox")));
			bChecked = chkEnabled.get_Checked();
			idCase = Convert.ToInt32(oItem.get_Cells().get_Item(iCaseColumn).get_Text());
			idWorkitem	= Convert.ToInt32(oItem.get_Cells().get_Item(iWorkitemColumn).get_Text());

			if (bChecked)
				this.get_oBLWFES().enableAsynchExecution_IBLWFES(idCase, idWorkitem);
		}
		RefreshPage(true);
	}

	public void btnInvalidate_Click(Object sender, EventArgs e)
	{
		int iCount, i, idCase;
		String sInvalidateURL;
		DataGridItem oItem;
		CheckBox chkEnabled;
		boolean bChecked;

		// Each checked case has its asynchronous executions deleted right away, before the
		// redirect, and adds a CaseAdmin entry to the URL. With cases 5 and 8 checked, the URL
		// becomes
		// ItemsAdminAction.aspx?CaseAdmin=5&CaseAdmin=8&txtReason=...&UserAdminAction=&CaseAdminAction=2.
		iCount = dgAsynchDisabledWorkitems.get_Items().get_Count();
		sInvalidateURL = "ItemsAdminAction.aspx?";
		for (i = 0; i < iCount; i++)
		{
			oItem = dgAsynchDisabledWorkitems.get_Items().get_Item(i);
			chkEnabled = (CheckBox)this.getControl(oItem.get_Cells().get_Item(0).get_Controls(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Web.UI.WebControls.CheckBox")));
			bChecked = chkEnabled.get_Checked();
			idCase = Convert.ToInt32(oItem.get_Cells().get_Item(iCaseColumn).get_Text());

			if (bChecked)
			{
				this.get_oBLWFES().deleteAsynchExecutions_IBLWFES(idCase);

				Object[] urlParts = new Object[4];
				urlParts[0] = sInvalidateURL;
				urlParts[1] = "CaseAdmin="; 
				urlParts[2] = new Int32( idCase);
				urlParts[3] = "&";
				sInvalidateURL = string.Concat(urlParts);
			}
		}

		// The reason is URL-encoded so that spaces or ampersands typed by the user do not split
		// the query string.
		sInvalidateURL = string.Concat(sInvalidateURL,"txtReason=", HttpUtility.UrlEncode(this.txtReason.get_Text()), "&");
		sInvalidateURL = string.Concat(sInvalidateURL,"UserAdminAction=&CaseAdminAction=2");

		super.get_Response_CSite().Redirect_IHttpResponse(sInvalidateURL);
	}

	/**
	 * Matches on the exact runtime type, so a subclass of the requested type is not returned, and
	 * nested child controls are not searched.
	 */
	public Control getControl(ControlCollection controls, Type type)
	{
		Control control = null;
		// returns the first control of exactly the given type, or null if there is none
		IEnumerator enumerator = null;

		enumerator = controls.GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				control = (Control) enumerator.get_Current_IEnumerator();
				if (Objectpeer.GetType(control).Equals(type))
				{
					return control;
				}
			}
		}
		finally
		{
			// The finally block also runs on the early return, so the enumerator is disposed
			// whenever it is disposable.
			IDisposable disposable = enumerator instanceof IDisposable?(IDisposable)enumerator:null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
				disposable = null;
			}
		}
		return null;
	}
	
	
	//Filtro de Registros de Datatable para las aplicaciones y clases de workflow para los cuales el
	//usuario tiene permiso "Manage"
public DataTable FilterAWIForPermissionsUser (DataTable dtAWI){
	DataTable dtResult =null;
	arrayList arrpermissions = null;
	int i = 0;
	
	// Clone copies only the columns, not the rows, so the filtered table binds to the same grid
	// columns.
	dtResult = dtAWI.Clone();			
	
	// TODO: se debe tomar más directamente el ArrayList de AuthorizedObjects
	// contenido en el UserCredential y hacer un método que filtre por ApplicationPK y WfClassPK
	
	arrpermissions = get_oBLAuthorization().GetWfClassAuthorizedItems_IBLAuthorization(get_oUser().get_Credential(), EAuthorizationPermissions.Manage, EAuthorizationObjectType.AsyncWorkItems);

	// A row must pass two checks: its application must be authorized, and its workflow class must
	// have Manage permission on asynchronous workitems.
	AuthorizationFacade authorizationFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
	ArrayList<Integer> authorizedApplications = authorizationFacade.getAuthorizedApplications(m_oUser.get_Credential());

	for (i=0 ; i < dtAWI.get_Rows().get_Count(); i ++)
	{
		//Verifica que el registro pertenezca a una aplicación para la cual el usuario tiene permiso
		int idApplication = Convert.ToInt32(dtAWI.get_Rows().get_Item(i).get_Item("idApplication"));
		// The int is boxed to Integer for the lookup in the list of authorized applications.
		if (authorizedApplications.contains(idApplication)){		
			//Verifica si el registro pertenece al Process para el cual el usuario tiene permisos
			if (arrpermissions.Contains(dtAWI.get_Rows().get_Item(i).get_Item("idWfClass")))
			{
				// Agrega una fila
				dtResult.get_Rows().Add(dtAWI.get_Rows().get_Item(i).get_ItemArray());
			}
			else
			{ 
				// Verifica el proceso del caso principal del subproceso
				int wfClassPK = this.get_oBLWFES().getProcessWfClassFromSubProcessCaseId_IBLWFES(Convert.ToInt32(dtAWI.get_Rows().get_Item(i).get_Item("idCase")));
				
				// Como Int32 para el arrayList
				Int32 iLevel = new Int32(wfClassPK);
					// Reached when the row's own class is not permitted. The row is then kept if
					// the class of its parent process is permitted. For example, a row with class
					// 40 denied but parent class 7 allowed is kept. This costs one backend call
					// per such row.
					if (arrpermissions.Contains(iLevel))
					{
						// Agrega una fila al DataTable Filtrado
						dtResult.get_Rows().Add(dtAWI.get_Rows().get_Item(i).get_ItemArray());
					}
			}
		}
	}
	
	// May return an empty table, which RefreshPage treats as no records found.
	return dtResult;
	
	}
	// ===================================================================
	// Helper controls
	// ===================================================================
	
	public Button btnEnable;
	public Button btnInvalidate;
	public CustomValidator cvValidator;
	/**
	 * Its text is sent URL-encoded as txtReason in the invalidate redirect.
	 */
	public TextBox txtReason;
}
