/*
 * Shows one log, chosen by the logId request value, and leaves the title, back button, data,
 * columns and cell details to the IPriroVanLogRender that the log manager returns for that id.
 * Page_Load sets the shared logRender field, so it must run before DrawLogTable, btnBack_Click or
 * FieldRenderDetails. The render receives the whole query string so it can read its own
 * parameters. DrawLogTable adds a grid column for each data column the render enables, and hooks
 * FieldRenderDetails so the render writes each cell.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Render.Util.CGrid;
import PriroVan.UI.Log.CPriroVanLogManager;
import PriroVan.UI.Log.IPriroVanLogRender;
import PriroVan.UI.WFBase.CButton;

import system.Collections.IEnumerator;
import system.Data.DataColumn;
import system.Data.DataTable;
import system.EventArgs;
import system.IDisposable;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.Label;
import system.eventHandler;
import system.string;

public class CPriroVanLog extends CSite
{
	public static final String AN_iNET = "prirovan.ui"; 
	
	public CButton btnBack;
	public Label LblTitle1;
	
	
	public void Page_Load(Object sender, EventArgs e)
	{
	
		String idRender	;
		idRender = "";
		
		
		idRender = get_A().ReadQFString("logId", "");
		logRender = CPriroVanLogManager.getPriroVanLogManager().getLogRender(idRender);
		logRender.setParameters_IPriroVanLogRender(super.get_Request_CSite().get_QueryString_IHttpRequest());
		LblTitle1.set_Text(logRender.getLogTitle_IPriroVanLogRender());
		
		btnBack.set_Text(logRender.getBackButtonText_IPriroVanLogRender());
		// An empty back-button text from the render is how it asks for no back button.
		if (string.get_Length(btnBack.get_Text()) == 0)
		{
			btnBack.set_Visible(false);
		}
	
}

	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent();
		super.OnInit(e);
	}
	
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CPriroVanLog.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
		btnBack.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CPriroVanLog.class, "btnBack_Click", new Class[]{Object.class, EventArgs.class})));
	}
	
	public void btnBack_Click(Object sender, EventArgs e)
	{
		super.get_Response_CSite().Redirect_IHttpResponse(logRender.getBackURL_IPriroVanLogRender());
	}
	
	/**
	 * Column headers come from the render, and disabled columns are skipped. The finally block
	 * disposes the column enumerator when it is disposable, even if a render call throws. The grid
	 * shows 20 rows per page and includes the hour in date-time values.
	 */
	public void DrawLogTable()
	{
		DataTable dtLog	;
		dtLog = null;
		
		DataColumn dc	;
		dc = null;
	
		String displayName	;
		displayName = "";
	
		IEnumerator enumerator	;
		enumerator = null;
		
		IDisposable disposable ;
		disposable = null;
	
		dtLog = logRender.getLogDataTable_IPriroVanLogRender(super.get_oBLLog());
		enumerator = dtLog.get_Columns().GetEnumerator();
	 
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				dc = (DataColumn) enumerator.get_Current_IEnumerator();
				if (!logRender.isColumnEnabled_IPriroVanLogRender(dc.get_ColumnName()))
				{
					continue;
				}
	
				displayName = logRender.getColumnHeader_IPriroVanLogRender(dc.get_ColumnName());
	
			get_GD().AddColumn(new CGridColumn(0, dc.get_ColumnName(), displayName, dc));
			}
		}
		finally
		{
	
			disposable = enumerator instanceof IDisposable? (IDisposable)enumerator : (IDisposable)null;
	
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	
		get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CPriroVanLog.class, "FieldRenderDetails", new Class[]{Object.class, CFieldRenderHookArgs.class})));
		
		get_GD().iSize = 20;
		get_GD().set_bDisplayHourInDateTime(true);
		get_GD().sTitle = logRender.getGridTitle_IPriroVanLogRender();
	
		get_GD().Draw(dtLog);
	}
	
	public void FieldRenderDetails(Object sender, CFieldRenderHookArgs e)
	{
		// Cells with no grid column are skipped, so the render only ever receives a hook for a
		// real column.
		if (e.get_GridColumn() == null)
		{
			return ;
		}
		
			logRender.renderDetails_IPriroVanLogRender(e, get_H());
	}
	
	/**
	 * Null until Page_Load assigns it.
	 */
	public IPriroVanLogRender logRender = null ;
}
