/*
 * Renders a page that lets the user pick a user-counter period and then view or download that
 * period's user activity. DrawPeriods writes the period drop-down and DrawUsersTable writes the
 * users grid. Both use the SelectedPeriod value that GetPeriodFromRequest reads from the posted
 * form or the query string. The download button redirects to UsersActivityFile.aspx with the same
 * period, and GetPeriodName turns period codes into the labels used in the list and the grid
 * title.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Render.Util.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataTable;
import system.EventArgs;
import system.IDisposable;
import system.Reflection.MethodInfo;
import system.Threading.thread;
import system.Web.UI.WebControls.Label;
import system.eventHandler;
import system.string;

public class CUsersActivity extends CSite
{
	public static final String AN_iNET = "prirovan.ui";
	
	public CUsersActivity()
	{
		m_bIgnoreReferer = true;
	}
	public CButton btnView;
	public CButton btnGetFile;
	public Label LblPeriod;
	public Label LblGetFile;
	
	
	/** 
	* Evento Load de la página
	* @param sender
	* @param e
	*/
	
	public void BasePage_Load(Object sender, EventArgs e)
	{
		
	}
	
	/** 
	* Configura el Handler del evento Load para la clase
	* @param e
	*/
	
	@Override
	public void OnInit(EventArgs e)
	{
		// Handlers are attached before the base initialization runs, so btnView and btnGetFile
		// must already be set when InitializeComponent is called.
		InitializeComponent();
		super.OnInit(e);
	}
	
	/**
	 * Handlers are bound by method name through reflection, so renaming BasePage_Load,
	 * btnView_Click or btnGetFile_Click without changing these strings breaks the binding.
	 */
	public void InitializeComponent()
	{
		this.add_Load(new eventHandler(this , MethodInfo.GetMethodInfo(CUsersActivity.class,"BasePage_Load", new Class[] {Object.class, EventArgs.class})));
		this.btnView.add_Click(new eventHandler(this , MethodInfo.GetMethodInfo(CUsersActivity.class,"btnView_Click", new Class[] {Object.class, EventArgs.class})));
		this.btnGetFile.add_Click(new eventHandler(this , MethodInfo.GetMethodInfo(CUsersActivity.class,"btnGetFile_Click", new Class[] {Object.class, EventArgs.class})));
	}
	
	
	
	
	public void btnView_Click(Object sender, EventArgs e)
	{
		
	}
	
	public void btnGetFile_Click(Object sender, EventArgs e)
	{
		String sPeriod = "";
		
		sPeriod = GetPeriodFromRequest();
		
		// When the request carries no SelectedPeriod the period is empty, and the page stays where
		// it is without redirecting.
		if (sPeriod != null && sPeriod.length() > 0)
		{
			// Redirecciona a la página que genera y envía el archivo XML
			this.get_Response_CSite().Redirect_IHttpResponse("UsersActivityFile.aspx?SelectedPeriod=" + sPeriod);
		}
	}
	
	public void DrawPeriods()
	{
		String sPeriodRequest = "";
		String sPeriod = "";
		String sPeriodName = "";
		arrayList alPeriods = null;
		IEnumerator periods = null;
		IDisposable disposable = null;
		
		// The requested period only decides which option is marked selected; the options
		// themselves come from the log layer.
		sPeriodRequest = GetPeriodFromRequest();
		this.get_H().W("<select name='SelectedPeriod'  STYLE='width: 200px'>");
		
		alPeriods = this.get_oBLLog().GetUserCounterPeriods_IBLLog();
		
		periods = alPeriods.GetEnumerator();
		try
		{
			while (periods.MoveNext_IEnumerator())
			{
				sPeriod = (String) periods.get_Current_IEnumerator();
				sPeriodName = GetPeriodName(sPeriod);
				// The comparison ignores case, so an option matching the request value in any case
				// is preselected; with no request value, no option is.
				this.get_H().W("<option value='" + sPeriod + "' " + (string.Compare(sPeriodRequest,sPeriod,true) == 0 ? " selected":"") + ">" + sPeriodName + "</option>");
			}
		}
		finally
		{
			// The enumerator is disposed only if it implements IDisposable, and this runs even
			// when writing an option throws.
			disposable = periods instanceof IDisposable ? (IDisposable) periods : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		
		this.get_H().W("</select>");
		
	}
	
	public void DrawUsersTable()
	{
		String sPeriod = "";
		String displayName = "";
		DataTable dtUsersInPeriod = null;
		DataColumn dc = null;
		IEnumerator columns = null;
		IDisposable disposable = null;
		
		sPeriod = GetPeriodFromRequest();
		
		if (sPeriod != null && sPeriod.length() > 0)
		{
			if (sPeriod != null && sPeriod.length() > 0)
			{
				dtUsersInPeriod = this.get_oBLLog().GetUserCounterPeriodUsersList_IBLLog(sPeriod);
				
				columns = dtUsersInPeriod.get_Columns().GetEnumerator();
				try
				{
					while (columns.MoveNext_IEnumerator())
					{
						dc = (DataColumn) columns.get_Current_IEnumerator();
						displayName = dc.get_ColumnName();
						// The enabled column, matched without regard to case, is kept out of the
						// grid; every other column is shown under its own name.
						if(string.Compare(displayName, "enabled", true) == 0){
							continue;
						}
						this.get_GD().AddColumn(new CGridColumn(0, dc.get_ColumnName(), displayName, dc));
					}
				}
				finally
				{
					disposable = columns instanceof IDisposable ? (IDisposable) columns : null;
					if (disposable != null)
					{
						disposable.Dispose_IDisposable();
					}
				}
				
				
				this.get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CUsersActivity.class,"FieldRenderDetails", new Class[] {Object.class, CFieldRenderHookArgs.class})));
				this.get_GD().iSize = 40;
				
				
				this.get_GD().set_bDisplayHourInDateTime(true);
				this.get_GD().sTitle = CResourceManager.get_RM().GetString("UsersActivity.EnabledUsers") + GetPeriodName(sPeriod);
				this.get_GD().Draw(dtUsersInPeriod);
			}
		}
	}
	
	public void FieldRenderDetails(Object sender, CFieldRenderHookArgs e)
	{
		if (e.get_GridColumn() != null)
		{
			return;
		}
	}
	
	/**
	 * Splits the code on dashes. With exactly two parts, the second is read as a month number, so
	 * a code whose second part is 4 becomes the first part, "- " and the current UI culture's name
	 * for month 4. Any other shape is returned unchanged, and a non-numeric second part makes
	 * Convert.ToInt32 throw.
	 */
	public String GetPeriodName(String sPeriod)
	{
		String[] sPeriodParts = null;
		int iMonth = 0;
		String sResult = "";
		
		sPeriodParts = string.Split(sPeriod, new char[] {'-'});
		
		if (sPeriodParts.length == 2)
		{
			iMonth = Convert.ToInt32(sPeriodParts[1]);
			
			sResult = sPeriodParts[0] + "- " + thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(iMonth);
		}
		else
		{
			sResult = sPeriod;
		}
		
		return sResult;
	}
	
	/**
	 * The posted form value wins over the query string, so a value picked in the drop-down
	 * replaces the one in the URL; with neither present the result is an empty string.
	 */
	public String GetPeriodFromRequest()
	{
		String sPeriodRequest = "";
		
		//Busca el parámetro SelectedPeriod en Form o QueryString y lo devuelve
		
		if (this.get_Request_CSite().get_Form_IHttpRequest().get_Item("SelectedPeriod") != null)
		{
			sPeriodRequest = string.ToString(this.get_Request_CSite().get_Form_IHttpRequest().get_Item("SelectedPeriod"));
		}
		else
		{
			if (this.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("SelectedPeriod") != null)
			{
				sPeriodRequest = string.ToString(this.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("SelectedPeriod"));
			}
		}
		
		return sPeriodRequest;
	}
}
