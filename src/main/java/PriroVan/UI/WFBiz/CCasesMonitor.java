package PriroVan.UI.WFBiz;

import PriroVan.BL.CBLCasesMonitor;
import PriroVan.Defs.BL.IBLCasesMonitorQuery;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.CPercentageColumnArgs;
import PriroVan.Defs.CStringDataColumnArgs;
import PriroVan.Defs.EGridColumnType;
import PriroVan.Defs.EMetadataType;
import PriroVan.Organization.COrganization;
import PriroVan.Render.Util.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.Controls.CTreeDropDown;
import PriroVan.Util.DataTableLocalizator;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Data.DataView;
import system.Data.DataViewRowState;
import system.DateTime;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Int64;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlInputCheckBox;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DataGridCommandEventHandler;
import system.Web.UI.WebControls.DropDownList;
import system.eventHandler;
import system.string;

/**
 * This class manage the cases monitor grid's web form.
 *
 */
public class CCasesMonitor extends CSite
{
	/**
	 * Constant kept as declared; nothing in this class reads it.
	 */
	public static final String AN_iNET = "prirovan.ui";

	////////////////////////////////////////////////
	//
	// Properties.
	//
	////////////////////////////////////////////////	
	public IBLCasesMonitorQuery get_oBLCasesMonitorQuery() 
	{
		// Creates the business object on first use and reuses it for the rest of the request.
		// OnUnload clears it, so a later call builds a new one.
		
		if(m_oBLCasesMonitorQuery==null)
		{
			m_oBLCasesMonitorQuery = new CBLCasesMonitor(); 
		}
		return m_oBLCasesMonitorQuery;
	}
	
	/**
	 * The control getters below look the control up by its fixed ID on each call. They return null
	 * when the ID is missing or the control has another type, rather than throwing.
	 */
	public CTreeDropDown get_m_tddPosition() 
	{
		Object oDummyObject = FindControl("tddPosition");
		return (oDummyObject instanceof CTreeDropDown) ? (CTreeDropDown)oDummyObject : null;
	}
	
	public CTreeDropDown get_m_tddLocation() 
	{
		Object oDummyObject = FindControl("tddLocation");
		return (oDummyObject instanceof CTreeDropDown) ? (CTreeDropDown)oDummyObject : null;
	}
	
	public Button get_m_btnArea() 
	{
		Object oDummyObject = FindControl("btnArea");
		return (oDummyObject instanceof Button) ? (Button)oDummyObject : null;
	}
	
	public Button get_m_btnSkill() 
	{
		Object oDummyObject = FindControl("btnSkill");
		return (oDummyObject instanceof Button) ? (Button)oDummyObject : null;
	}
	
	public DataGrid get_m_dgArea() 
	{
		Object oDummyObject = FindControl("dgArea");
		return (oDummyObject instanceof DataGrid) ? (DataGrid)oDummyObject : null;
	}
	
	public DataGrid get_m_dgSkill() 
	{
		Object oDummyObject = FindControl("dgSkill");
		return (oDummyObject instanceof DataGrid) ? (DataGrid)oDummyObject : null;
	}
	
	public Button get_m_btnRole() 
	{
		Object oDummyObject = FindControl("btnRole");
		return (oDummyObject instanceof Button) ? (Button)oDummyObject : null;
	}
	
	public Button get_m_btnPosition() 
	{
		Object oDummyObject = FindControl("btnPosition");
		return (oDummyObject instanceof Button) ? (Button)oDummyObject : null;
	}
	
	public DataGrid get_m_dgRole() 
	{
		Object oDummyObject = FindControl("dgRole");
		return (oDummyObject instanceof DataGrid) ? (DataGrid)oDummyObject : null;
	}
	
	public DataGrid get_m_dgPosition() 
	{
		Object oDummyObject = FindControl("dgPosition");
		return (oDummyObject instanceof DataGrid) ? (DataGrid)oDummyObject : null;
	}
	
	public Button get_m_btnLocation() 
	{
		Object oDummyObject = FindControl("btnLocation");
		return (oDummyObject instanceof Button) ? (Button)oDummyObject : null;
	}
	
	public DataGrid get_m_dgLocation() 
	{
		Object oDummyObject = FindControl("dgLocation");
		return (oDummyObject instanceof DataGrid) ? (DataGrid)oDummyObject : null;
	}
	
	////////////////////////////////////////////////
	//
	// Attributes.
	//
	////////////////////////////////////////////////	
	public IBLCasesMonitorQuery m_oBLCasesMonitorQuery = null;
	
	////////////////////////////////////////////////
	//
	// Methods.
	//
	////////////////////////////////////////////////		
	/**
	 * Retrieves the cases monitor data for the given set of keys.
	 * @param aArea
	 * @param aLocation
	 * @param aRole
	 * @param aSkill
	 * @param aPosition
	 * @param idBossUser
	 * @return
	 */
	public DataTable GetCasesMonitorData( arrayList aArea,  arrayList aLocation,  arrayList aRole,  arrayList aSkill,  arrayList aPosition,  int idBossUser)
	{
		// Each list holds the Int32 ids chosen for one filter; an empty list means nothing was
		// chosen for that filter. idBossUser is -1 unless the "only user information" box is
		// checked.
		return get_oBLCasesMonitorQuery().GetCasesMonitorData_IBLCasesMonitorQuery(aArea,aLocation,aRole,aSkill,aPosition,idBossUser);
	}
		
	/**
	 * This method adds the needed parameters for it to store and retrieve its data during pagination and refreshes.
	 * @param sender
	 * @param hQs
	 */
	@SuppressWarnings("unchecked")
	public void GDI_EGridRenderQuery( Object sender,  hashtable hQs)
	{		
		HtmlInputCheckBox chkOnlyUserInformation = null;
		String sUserInformation = "";

		
		hQs.Add("h_Area", (GetHiddenControl(GetPropertyInfo("Area")).get_Value()));
		hQs.Add("h_Role", (GetHiddenControl(GetPropertyInfo("Role")).get_Value()));
		hQs.Add("h_Skill", (GetHiddenControl(GetPropertyInfo("Skill")).get_Value()));
		hQs.Add("h_Location", (GetHiddenControl(GetPropertyInfo("Location")).get_Value()));
		hQs.Add("h_Position", (GetHiddenControl(GetPropertyInfo("Position")).get_Value()));
		
		// A missing checkbox is sent as "on". Only an existing, unchecked box sends "off", and
		// "off" is the only value LoadQSData treats as unchecked.
		chkOnlyUserInformation = (HtmlInputCheckBox)FindControl("chkOnlyUserInformation");
		sUserInformation = "on";
		
		if((chkOnlyUserInformation != null) && (!chkOnlyUserInformation.get_Checked()))
			sUserInformation = "off";				
		
		hQs.Add("chkOnlyUserInformation", sUserInformation);
	}
	
	/**
	 * Draw the grid with the correspond queried data.
	 * @param dtData
	 */
	public void DrawCasesMonitorGrid(DataTable dtData)
	{
		int iMaxNumber = 0;
		CGridColumn gcCol = null;
		Object oMaxNumber = null;
		arrayList oFormatColumns = null;
		DateTime dtNow = new DateTime();

		// Register the pagination handler only once, so repeated draws in one request do not add
		// it twice.
		if(!get_GDI().get_HasModifyPaginationQueryEvent())
			get_GDI().add_EModifyPaginationQuery(new CGrid.ModifyPaginationQuery(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "GDI_EGridRenderQuery", new Class[] { Object.class, hashtable.class }) )		);

		//Adds the percentage bar and detail columns to the data
		dtData.get_Columns().Add("PercentageColumn", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")) );
		dtData.get_Columns().Add("DetailColumn", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")) );
		
		//User full name
		gcCol = new CGridColumn( 0, "fullName", CResourceManager.get_RM().GetString("UserFullName"), dtData.get_Columns().get_Item("fullName") );
		get_GDI().m_GridColumns.Add( gcCol );		
		
		//User assigned cases
		gcCol = new CGridColumn( 0, "UserAssignCount", CResourceManager.get_RM().GetString("AssignedCases"), dtData.get_Columns().get_Item("UserAssignCount") );
		get_GDI().m_GridColumns.Add( gcCol );
		// The largest assigned-case count sets the scale of the bar column. With counts 2, 5 and
		// 10 the maximum is 10, so the row with 5 shows half a bar. On an empty table MAX gives a
		// null value, and 0 is used.
		oMaxNumber = dtData.Compute("MAX(UserAssignCount)", "");
		
		if(!PriroVan.UI.WFBase.CSite.IsNull(oMaxNumber))		
			iMaxNumber = Convert.ToInt32(oMaxNumber);
		else
			iMaxNumber = 0;

		//Percentage bar column
		gcCol = new CGridColumn( 0, "PercentageColumn", "", dtData.get_Columns().get_Item("PercentageColumn"), new CPercentageColumnArgs(iMaxNumber, "UserAssignCount") );	
		gcCol.set_AllowOrdering(false);
		gcCol.set_GridColumnType(EGridColumnType.BARGRAPHICS);
		get_GDI().m_GridColumns.Add( gcCol );		

		//User detail column		
		oFormatColumns = new arrayList();
		oFormatColumns.Add("idUser");
		// The current ticks are placed in the detail URL as idTime, so each render produces a
		// different URL, for example idTime=638000000000000000. "{0}" is later filled from the
		// row's idUser.
		dtNow = (DateTime)DateTime.get_Now().MemberwiseClone();
		gcCol = new CGridColumn(0,"DetailColumn",CResourceManager.get_RM().GetString("HeaderCasesMonitorDetail"), dtData.get_Columns().get_Item("DetailColumn"), new CStringDataColumnArgs(string.Concat("javascript:openWindowModal('CasesMonitorDetail.aspx?idUser={0}&idTime=", new Int64(dtNow.get_Ticks()), "',600,600,1,0,0);GoToSearch();"), oFormatColumns) );
		gcCol.set_AllowOrdering(false);
		gcCol.set_GridColumnType(EGridColumnType.HTMLLINKBUTTON);
		get_GDI().m_GridColumns.Add( gcCol );

		get_GDI().Draw(dtData);
	}
	
	/**
	 * Localize the CultureData page
	 */
	public void SetCultureData()
	{
		String sSkillText = ""; 
		String sRoleText = "";
		String sPositionText = ""; 
		String sAreaText = ""; 
		String sDeleteText = ""; 
		String sSkillDeleteText = ""; 
		String sLocationDeleteText = ""; 
		String sRoleDeleteText = ""; 
		String sRoleSource = null; 
		String sAddText = CResourceManager.get_RM().GetString("CasesMonitorAddButton");
		
		sSkillText = sAddText;
		get_m_btnSkill().set_Text(sAddText);;

		sRoleSource = sSkillText;
		sRoleText = sRoleSource;
		get_m_btnRole().set_Text(sRoleSource);

		sRoleSource = sRoleText;
		sPositionText = sRoleSource;
		get_m_btnPosition().set_Text(sRoleSource);;

		sRoleSource = sPositionText;
		sAreaText = sRoleSource;
		get_m_btnArea().set_Text(sRoleSource);;
		
		get_m_btnLocation().set_Text(sAreaText);
		
		sRoleSource = CResourceManager.get_RM().GetString("CasesMonitorDeleteButton");
		sDeleteText = sRoleSource;
		((ButtonColumn)get_m_dgPosition().get_Columns().get_Item(0)).set_Text(sRoleSource);
		
		sRoleSource = sDeleteText;
		sSkillDeleteText = sRoleSource;
		((ButtonColumn)get_m_dgSkill().get_Columns().get_Item(0)).set_Text(sRoleSource);
		
		sRoleSource = sSkillDeleteText;
		sLocationDeleteText = sRoleSource;
		((ButtonColumn)get_m_dgLocation().get_Columns().get_Item(0)).set_Text(sRoleSource);
		
		sRoleSource = sLocationDeleteText;
		sRoleDeleteText = sRoleSource;	
		((ButtonColumn)get_m_dgRole().get_Columns().get_Item(0)).set_Text(sRoleSource);
		
		((ButtonColumn)get_m_dgArea().get_Columns().get_Item(0)).set_Text(sRoleDeleteText);
	}	
	
    /** Releases the cases monitor business object when the page unloads.
     *  @param e: Lista de argumentos
     */
    @Override
    public void OnUnload(EventArgs e)
    {
        // Dropping the reference lets the next access through get_oBLCasesMonitorQuery create a
        // fresh object.
        if(m_oBLCasesMonitorQuery != null){
        	m_oBLCasesMonitorQuery=null;
        }
        super.OnUnload(e);
    }
		
	/**
	 * Binds the combo and tree drop down data.
	 */
    public void BindData()
	{
		// Combos hold Area, Role and Skill; tree drop-downs hold Location and Position, which are
		// the two entries built with the extra true flag in GetPropertyInfo.
		BindComboData();
		BindTreeDropDownData();
	}

	/**
	 * This method calls BindComboData method for Area, Role and Skill
	 */
    public void BindComboData()
	{
		BindComboData(GetPropertyInfo("Area"));
		BindComboData(GetPropertyInfo("Role"));
		BindComboData(GetPropertyInfo("Skill"));
	}
	
	/**
	 * Bind Tree Drop Down data
	 */
    public void BindTreeDropDownData()
	{
		BindTreeDropDownData(GetPropertyInfo("Location"));
		BindTreeDropDownData(GetPropertyInfo("Position"));
	}

    /**
     * Root rows are matched by the literal parent value "NULL". The display names have already
     * been passed through LocalizeDataTable.
     */
    protected void BindTreeDropDownData(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		CTreeDropDown tddControl = GetTreeDropDownControl(oPropertyInfo);

		//Get the dataTable with the values.
		DataTable dtData = LocalizeDataTable(GetPropertyDataTableForTreeDropDown(oPropertyInfo), oPropertyInfo);

		// Bind control data
		tddControl.set_DataSource(dtData);	
		tddControl.set_ValueField(oPropertyInfo.m_sSurrogateKeyName);
		tddControl.set_TextField(oPropertyInfo.m_sDisplayAttribName);
		tddControl.set_ParentField(oPropertyInfo.get_ParentProperty());
		tddControl.set_ParentNullValue("NULL");
		tddControl.DataBind();

	}
		
	/**
	 * Binds Combo corresponding data
	 * @param oPropertyInfo
	 */
	public void BindComboData(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		DataTable dtData = LocalizeDataTable(GetPropertyDataTable(oPropertyInfo), oPropertyInfo);
		DropDownList oList = GetComboControl(oPropertyInfo);
		
		// Bind control data.		
		oList.set_DataSource(dtData);
		oList.set_DataValueField(oPropertyInfo.m_sSurrogateKeyName);
		oList.set_DataTextField(oPropertyInfo.m_sDisplayAttribName);
		oList.DataBind();
	}
	
	/**
	 * Get the corresponding CCasesMonitorPropertyInfo property for a sPropertyName given
	 * @param sPropertyName
	 * @return
	 */
	public CCasesMonitorPropertyInfo GetPropertyInfo(String sPropertyName)
	{
		CCasesMonitorPropertyInfo oCasesMonitorPropertyInfo = null;
		String sUpperName = "";

		// Initialize the objects.
		oCasesMonitorPropertyInfo = null;
		
		// Get the upper case string and evaluate it in the switch statement.
		sUpperName = string.ToUpper(sPropertyName);
		if (sUpperName != null)
		{
			switch (sUpperName)
			{
				
				case "AREA":
					oCasesMonitorPropertyInfo = new CCasesMonitorPropertyInfo("Area",EEntityId.AREA,"idArea","areaDisplayName");
					break;
				case "ROLE":
					oCasesMonitorPropertyInfo = new CCasesMonitorPropertyInfo("Role",EEntityId.ROLE,"idRole","roleDisplayName");
					break;
				case "SKILL":
					oCasesMonitorPropertyInfo = new CCasesMonitorPropertyInfo("Skill",EEntityId.SKILL,"idSkill","skillDisplayName");
					break;
				case "LOCATION":
					oCasesMonitorPropertyInfo = new CCasesMonitorPropertyInfo("Location",EEntityId.LOCATION,"idLocation","locDisplayName",true);
					break;
				case "POSITION":
					oCasesMonitorPropertyInfo = new CCasesMonitorPropertyInfo("Position",EEntityId.ORGPOSITION,"idPosition","posDisplayName",true);
					break;
				default:
					break;
			}
		}
		
		return oCasesMonitorPropertyInfo;
	}
	
	/**
	 * Get the corresponding DataTable for this PropertyInfo information.
	 * @param oPropertyInfo
	 * @return
	 */
	public DataTable GetPropertyDataTable(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		return get_oBLEntity().GetDataTable_IBLEntity((int) oPropertyInfo.m_oEntityId.value__,oPropertyInfo.m_sDisplayAttribName, oPropertyInfo.m_sDisplayAttribName);
	}
	
	/**
	 * For organization-related entities, root nodes (rows with no parent) get the organization
	 * name appended. For example "Sales" in organization "North" becomes
	 * "Sales&nbsp;&nbsp;(North)". Child rows keep their plain name.
	 */
	public DataTable GetPropertyDataTableForTreeDropDown(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		String sColumns = "";
		DataTable dtData = null;
		DataRow drData = null;
		COrganization org = null;
		IEnumerator enumRows = null;
		IDisposable disposable = null;

		// Verify if data table for this property is organization related.
		if (oPropertyInfo.m_bOrganizationRelated)
		{			
			//Get the data table using tree dro down view and organization.
			sColumns = string.Format("{0},{1},{2}", oPropertyInfo.m_sDisplayAttribName,oPropertyInfo.get_ParentProperty(),"idOrg");
			// idOrg is requested only so each row's organization can be looked up; the table is
			// ordered by the parent property.
			dtData = get_oBLEntity().GetDataTable_IBLEntity((int) oPropertyInfo.m_oEntityId.value__,sColumns, oPropertyInfo.get_ParentProperty());
			
			//Gets the rows from the table
			enumRows = dtData.get_Rows().GetEnumerator();
			
			try
			{
				// Iterate through the rows and updates the parent nodes protion of the display name attribute.
				while (enumRows.MoveNext_IEnumerator())
				{					
					//Gets the current row
					drData = (DataRow)enumRows.get_Current_IEnumerator();
					
					//Get organization name
					
					org = get_oOrganizationManager().getOrganization_IOrganizationManager(Convert.ToInt32(drData.get_Item("idOrg")));
							
					//Updates the value if it is a parent node
					if(!PriroVan.UI.WFBase.CSite.IsNull(drData.get_Item(oPropertyInfo.get_ParentProperty())))
						continue;
					drData.set_Item(oPropertyInfo.m_sDisplayAttribName , string.Format("{1}&nbsp;&nbsp;({0})",org.get_Name(),Objectpeer.ToString(drData.get_Item(oPropertyInfo.m_sDisplayAttribName))));
				}
			}
			finally
			{
				//Just making sure		
				disposable = enumRows instanceof IDisposable ? (IDisposable) enumRows : null;
				// The enumerator is disposed even when a lookup throws part way through the rows.
				if ( disposable != null) disposable.Dispose_IDisposable();
			}
				
			return dtData;
		}
		
		// Otherwise just query and return the data table.
		return get_oBLEntity().GetDataTable_IBLEntity((int) oPropertyInfo.m_oEntityId.value__,oPropertyInfo.m_sDisplayAttribName, oPropertyInfo.get_ParentProperty());
	}
	
	/**
	 * Binds the datagrid of the property to the values selected in sControlValue.
	 * @param oPropertyInfo
	 * @param sControlValue
	 */
	public void BindDataGrid(CCasesMonitorPropertyInfo oPropertyInfo, String sControlValue)
	{
		DataView dvData = null;
		DataGrid oDataGrid = null;
		DataTable dtData = LocalizeDataTable(GetPropertyDataTable(oPropertyInfo), oPropertyInfo);
		// With no selection the filter "id=-1" is used, so the grid shows no rows instead of every
		// row. Otherwise the stored list is put in an IN clause, for example "idArea IN (3,7)".
		// The list must therefore hold only numeric ids joined by commas.
		String sFilter = string.Concat(oPropertyInfo.m_sSurrogateKeyName,"=-1");	

		if(string.op_Inequality_Boolean(sControlValue, ""))			
			sFilter = string.Concat(oPropertyInfo.m_sSurrogateKeyName,string.Format(" IN ({0})",sControlValue));
	
		dvData = new DataView(dtData, sFilter, oPropertyInfo.m_sDisplayAttribName, DataViewRowState.CurrentRows);
		oDataGrid = GetDataGridControl(oPropertyInfo);
		oDataGrid.set_DataSource(dvData);
		oDataGrid.DataBind();
	}
		
	/**
	 * Binds the datagrid of the property to the values stored in its hidden control.
	 * @param oPropertyInfo
	 */
    public void BindDataGrid(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		HtmlInputHidden oHiddenControl = null;
		
		oHiddenControl = GetHiddenControl(oPropertyInfo);
		BindDataGrid(oPropertyInfo,oHiddenControl.get_Value());
	}
	
	/**
	 * Gets the tree drop down control for a given object of class PropertyInfo
	 * @param oPropertyInfo
	 * @return
	 */
	public CTreeDropDown GetTreeDropDownControl(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		return (CTreeDropDown)FindControl(oPropertyInfo.get_TreeDropControlName());
	}
		
	/**
	 * Gets the Combo control for a given object of class PropertyInfo
	 * @param oPropertyInfo
	 * @return
	 */
	public DropDownList GetComboControl(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		return (DropDownList)FindControl(oPropertyInfo.get_ComboControlName());
	}
	
	/**
	 * Gets the Hidden control for a given object of class PropertyInfo
	 * @param oPropertyInfo
	 * @return
	 */
	public HtmlInputHidden GetHiddenControl(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		//Find the hidden control on the page.
		return (HtmlInputHidden)FindControl(oPropertyInfo.get_HiddenControlName());
	}
	
	/**
	 * Gets the DataGrid control for a given object of class PropertyInfo
	 * @param oPropertyInfo
	 * @return
	 */
	public DataGrid GetDataGridControl(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		return (DataGrid)FindControl(oPropertyInfo.get_DataGridControlName());
	}
			
	/**
	 * Handles the add button click event
	 * @param sSelectedValue
	 * @param oPropertyInfo
	 */
	public void ModifySelectedValues(String sSelectedValue, CCasesMonitorPropertyInfo oPropertyInfo)
	{
		String sValueToAppend = null;
		String sNewValue = null;
		HtmlInputHidden oHiddenControl = null;
		String[] oSelectedData = (String[])null;
		boolean bAlreadySelected = false;
		int i = 0;
		char[] aSeparator = (char[])null;
	
		//Gets the hidden controls and convert to it's array value
		oHiddenControl = GetHiddenControl(oPropertyInfo);
		aSeparator = new char[1];
		aSeparator[ 0 ] = ',';
		oSelectedData = string.Split(oHiddenControl.get_Value(), aSeparator);

		//Verifies if the selected item is in the list.
		bAlreadySelected = false;
		for(i=0;i<oSelectedData.length;i++)
			if(string.op_Equality_Boolean(oSelectedData[i],sSelectedValue))
			{
				bAlreadySelected = true;
				break;
			}
		//Appends the new selected data to the appropiate hidden control.
		//If this item was not found. Otherwise no action is done.
		if(!bAlreadySelected)
		{
			HtmlInputHidden oHiddenTarget = oHiddenControl;
			// No leading comma is added when the list is empty: "" plus "5" gives "5", while "3"
			// plus "5" gives "3,5".
			if(string.get_Length(oHiddenControl.get_Value())!=0)
				sValueToAppend = string.Concat(",", sSelectedValue);
			else
				sValueToAppend = sSelectedValue;

			sNewValue = string.Concat(oHiddenTarget.get_Value(), sValueToAppend);
			oHiddenTarget.set_Value(sNewValue);
		}
		
		//Regenerates the list for the datagrids		
		BindDataGrid(oPropertyInfo);		
	}
	
	/**
	 * Closes the tree drop down controls of the page.
	 */
	public void CloseTreeDropDownControls()
	{
		// Both tree drop-downs are closed after any add, whichever property was changed.
		get_m_tddLocation().DoSelectedIndexTreeChanged();
		get_m_tddPosition().DoSelectedIndexTreeChanged();
	}
				
	/**
	 * Does the appropiate process when the add button is pressed for a certain property.  This method is also
	 * used to simulate an add button click when a change of page is needed to save the user selection.
	 * @param oPropertyInfo
	 * @param sSelectedValue
	 */
	public void AddButtonClick(CCasesMonitorPropertyInfo oPropertyInfo, String sSelectedValue)
	{
		// This overload is also called for each value read back from the query string, so that
		// path rebuilds the grids and closes the trees as well.
		ModifySelectedValues(sSelectedValue, oPropertyInfo);
		CloseTreeDropDownControls();
	}
	
	/**
	 * Gets the add button click event coming from one of the combos used in the 
	 * page.
	 * @param sender
	 * @param e
	 */
	public void AddButtonClick(Object sender, EventArgs e)
	{
		String sPropertyName = "";
		String sSelectedValue = "";
		CCasesMonitorPropertyInfo oPropertyInfo = null;
		DropDownList oListControl = null;

		//Gets the property name correspoinding to this combo.
		//This assumes that the name of the button is [btn]["PropertyName"]
		sPropertyName = string.Remove(((Control)sender).get_ID(), 0, 3);
		oPropertyInfo = GetPropertyInfo(sPropertyName);
		
		//Gets the combo control that is firing this action and retrieves the selected value
		oListControl = GetComboControl(oPropertyInfo);		
		// When no item is selected the click does nothing, and the trees are not closed.
		if(oListControl.get_SelectedIndex()==-1)
			return;
		
		sSelectedValue = oListControl.get_SelectedValue();
		
		//Do an add button click with the information.
		AddButtonClick(oPropertyInfo,sSelectedValue);
	}
		
	/**
	 * Event that is evoked when one of the talbe's delete button is hit.
	 * @param source
	 * @param e
	 */
	public void DatagridDeleteItem(Object source, DataGridCommandEventArgs e)
	{
		String sPropertyName = "";
		String sSelectedData = "";
		CCasesMonitorPropertyInfo oPropertyInfo = null;
		HtmlInputHidden oHiddenControl = null;
		String[] oSelectedData = (String[])null;
		system.Text.StringBuilder oNewData = null;
		int i = 0;
		hashtable htQs = null;
		char[] aSeparator = (char[])null;
	
		//Gets the property information for the caller datagrid.		
		sPropertyName = string.Remove(((Control)source).get_ID(), 0, 2);
		oPropertyInfo = GetPropertyInfo(sPropertyName);
				
		// Cell 1 must show the item's id, because it is compared with the raw ids in the hidden
		// list. Every matching entry is removed. For example, removing "7" from "3,7,9" leaves
		// "3,9".
		sSelectedData = e.get_Item().get_Cells().get_Item(1).get_Text();		
		
		//Gets the appropiate hidden control.
		oHiddenControl = GetHiddenControl(oPropertyInfo);
		
		//Change it's list
		aSeparator = new char[1];
		aSeparator[ 0 ] = ',';
		oSelectedData = string.Split(oHiddenControl.get_Value(), aSeparator);
		
		//Sets the new data
		oNewData = new system.Text.StringBuilder();
		for(i=0;i<oSelectedData.length;i++)
			if(string.op_Inequality_Boolean(oSelectedData[i],sSelectedData))
			{				
				if(oNewData.get_Length()!=0)
					oNewData.Append(",");
				oNewData.Append(oSelectedData[i]);
			}
		//Saves the new value
		oHiddenControl.set_Value(oNewData.ToString());

		//Redirects the page with the QueryString information.
		htQs = new hashtable();
	
		// After the delete the page redirects with every filter placed in the query string, so the
		// new selection is rebuilt from the query string on the next load.
		GDI_EGridRenderQuery(this, htQs);
		super.get_Response_CSite().Redirect_IHttpResponse(string.Concat("CasesMonitor.aspx",get_A().BuildQueryString(htQs)));
	}
		
	/**
	 * Gets the Add button click event coming from one of the Tree drop down control.
	 * @param sender
	 * @param e
	 */
	public void AddFromTreeDropDownControl(Object sender, EventArgs e)
	{
		String sPropertyName = "";
		String sSelectedValue = "";
		CCasesMonitorPropertyInfo oPropertyInfo = null;
		CTreeDropDown oTreeDropDownControl = null;

		//Gets the property name for this entity and then converts to the PropertyInfo.
		//This assumes that the name of the property is [btn]"PropertyName"
		sPropertyName = string.Remove(((Control)sender).get_ID(), 0, 3);
		oPropertyInfo = GetPropertyInfo(sPropertyName);
		
		//Gets the tree drop down control from the PropertyInfo 
		oTreeDropDownControl = GetTreeDropDownControl(oPropertyInfo);
		
		// Do the add if a value was selected
		if(oTreeDropDownControl!=null)			
			if(string.op_Inequality_Boolean(oTreeDropDownControl.get_SelectedValue(), ""))
			{
				// The tree's change handling runs before the selected value is read. The add
				// happens only when a value is selected, but the trees are closed in every case.
				oTreeDropDownControl.DoSelectedIndexTreeChanged();
				sSelectedValue = oTreeDropDownControl.get_SelectedValue();			
				ModifySelectedValues(sSelectedValue,oPropertyInfo);				
			}

		//Closes the drop down controls on the page.
		CloseTreeDropDownControls();
	}
	
	/**
	 * Returns the array data used to filter cases processes for the given property.
	 * @param oPropertyInfo
	 * @return
	 */
	public arrayList GetArrayListFilter(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		// Empty entries are skipped, so an empty hidden value (which splits into one empty entry)
		// gives an empty list. Every non-empty entry must parse as Int32, or Convert throws.
		arrayList oData = null;
		HtmlInputHidden oHiddenControl = null;
		String[] oSelectedData = (String[])null;
		int i = 0;
		char[] aSeparator = (char[])null;

		//Gets the filter array for the given property information.
		oData = new arrayList();
		oHiddenControl = GetHiddenControl(oPropertyInfo);
		aSeparator = new char[1];
		aSeparator[ 0 ] = ',';
		oSelectedData = string.Split(oHiddenControl.get_Value(), aSeparator);
		
		for(i=0;i<oSelectedData.length;i++)
			if(string.op_Inequality_Boolean(oSelectedData[i],""))
				oData.Add(new Int32(Convert.ToInt32(oSelectedData[i])));
		
		return oData;
	}
		
	/**
	 * Draw the grid Navigation interface
	 */
	public void DrawGrid()
	{		
		arrayList aArea = null;
		arrayList aLocation = null;
		arrayList aRole = null;
		arrayList aSkill = null;
		arrayList aPosition = null;
		int idBoss = 0;
		HtmlInputCheckBox chkOnlyUserInformation = null;
		DataTable dtCasesMonitor = null;

		//Gets the information to filter by
		aArea = GetArrayListFilter(GetPropertyInfo("Area"));
		aLocation = GetArrayListFilter(GetPropertyInfo("Location"));
		aRole = GetArrayListFilter(GetPropertyInfo("Role"));
		aSkill = GetArrayListFilter(GetPropertyInfo("Skill"));
		aPosition = GetArrayListFilter(GetPropertyInfo("Position"));
		
		//Check if it is a boss view or not.
		idBoss = -1;
		chkOnlyUserInformation =  (HtmlInputCheckBox)FindControl("chkOnlyUserInformation");
		if((chkOnlyUserInformation != null) && (chkOnlyUserInformation.get_Checked()))
			idBoss = get_oUser().get_idUser();

		//Fills the grid with the proper information
		dtCasesMonitor = GetCasesMonitorData(aArea,aLocation,aRole,aSkill,aPosition,idBoss);		
						
		//Draw the corresponding data.
		DrawCasesMonitorGrid(dtCasesMonitor);
	}
	
	////////////////////////////////////////////////
	// Overrides
	////////////////////////////////////////////////	
	@Override
	public void OnInit(EventArgs e)
	{
		// Handlers, including Page_Load, are wired before the base init so they are in place
		// before any events are raised.
		InitializeComponent();
		super.OnInit(e);
	}				
		
	/**
	 * Data is bound on the first load, or when the query string carries __EVENTTARGET. After that
	 * the selections are replayed from the query string, and the localized button texts are
	 * applied last.
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
		//Prepare the page controls (load from server, organize them, etc
		if((!super.get_IsPostBack()) || (get_Request_CSite().get_QueryString_IHttpRequest().Get("__EVENTTARGET") != null))
		{
			BindData();
		}
		//Loads the querystring information into the selects
		LoadQSData();
		
		//Set the culture data
		SetCultureData();
	}
		
	public void LoadQSData()
	{
		HtmlInputCheckBox chkOnlyUserInformation = null;

		//Convert the querystring info into proper values.
		AddQsData(GetPropertyInfo("Area"));
		AddQsData(GetPropertyInfo("Role"));
		AddQsData(GetPropertyInfo("Skill"));
		AddQsData(GetPropertyInfo("Location"));
		AddQsData(GetPropertyInfo("Position"));
			
		//Assign the corresponding value to the checkbox.
		if(!string.op_Equality_Boolean(get_A().ReadQFString("chkOnlyUserInformation",""),"off"))
				return;
				
		chkOnlyUserInformation = (HtmlInputCheckBox)FindControl("chkOnlyUserInformation");			
		chkOnlyUserInformation.set_Checked(false);
	}

	public void AddQsData(CCasesMonitorPropertyInfo oPropertyInfo)
	{
		String sQSValue = "";
		String sData = "";
		String[] aValues = (String[])null;
		char[] aSeparator = (char[])null;
		int i = 0;
			
		// Each comma-separated value is replayed through AddButtonClick. Duplicates are dropped,
		// and the property's grid is rebound each time.
		sQSValue = get_A().ReadQFString(oPropertyInfo.get_HiddenControlName());
		
		//Fills up the data 			
		aSeparator = new char[1];
		aSeparator[ 0 ] = ',';
		aValues = string.Split(sQSValue, aSeparator);
		for( i = 0; i < aValues.length; i ++ )
		{
			sData = aValues[ i ];
			if(string.op_Inequality_Boolean(sData, ""))
				AddButtonClick(oPropertyInfo,sData);
		}
	}
	
	/**
	 * Handles the creation of the events 
	 */
	public void InitializeComponent()
       {
		//
		// AddButtonClick action
		//
		get_m_btnArea().add_Click( new eventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "AddButtonClick", new Class[] { Object.class, EventArgs.class }) ));
		get_m_btnSkill().add_Click( new eventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "AddButtonClick", new Class[] { Object.class, EventArgs.class }) ));
		
		//
		// Datagrid element delete events
		//
		get_m_dgArea().add_DeleteCommand( new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "DatagridDeleteItem", new Class[] { Object.class, DataGridCommandEventArgs.class }) ));
		get_m_dgSkill().add_DeleteCommand( new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "DatagridDeleteItem", new Class[] { Object.class, DataGridCommandEventArgs.class }) ));

		//
		// Add button events
		//
		get_m_btnRole().add_Click( new eventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "AddButtonClick", new Class[] { Object.class, EventArgs.class }) ));
		get_m_btnPosition().add_Click( new eventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "AddFromTreeDropDownControl", new Class[] { Object.class, EventArgs.class }) ));

		//
		// Datagrid element delete events
		//
		get_m_dgRole().add_DeleteCommand( new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "DatagridDeleteItem", new Class[] { Object.class, DataGridCommandEventArgs.class }) ));
		get_m_dgPosition().add_DeleteCommand( new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "DatagridDeleteItem", new Class[] { Object.class, DataGridCommandEventArgs.class }) ));
		
		//
		// Add button events
		//
		get_m_btnLocation().add_Click( new eventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "AddFromTreeDropDownControl", new Class[] { Object.class, EventArgs.class }) ));		

		//
		// Datagrid element delete events
		//
		get_m_dgLocation().add_DeleteCommand( new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "DatagridDeleteItem", new Class[] { Object.class, DataGridCommandEventArgs.class }) ));		
		
		//
		// Load action
		//		
		super.add_Load( new eventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitor.class, "Page_Load", new Class[] { Object.class, EventArgs.class }) ));
	}
	/**
	 * This method localize a data table object with a given metadata type
	 * @param dtData DataTable
	 * @param oPropertyInfo CCasesMonitorPropertyInfo
	 * @return DataTable
	 */
	private DataTable LocalizeDataTable(DataTable dtData, CCasesMonitorPropertyInfo oPropertyInfo){
		// Only the display column is localized, with rows keyed by the surrogate key and the
		// metadata type taken from the entity id.
		ArrayList<String> alLocalizedColumns = new ArrayList<>();
		alLocalizedColumns.add(oPropertyInfo.m_sDisplayAttribName);
		EMetadataType type = oPropertyInfo.m_oEntityId.getMetadataType();
		dtData = DataTableLocalizator.getLocalizedDataTable(getUserLocale(), dtData, type, alLocalizedColumns, oPropertyInfo.m_sSurrogateKeyName);
		
		return dtData;
	}
}
