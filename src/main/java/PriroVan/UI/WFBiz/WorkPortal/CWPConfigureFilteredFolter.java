package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.EMetadataType;
import PriroVan.Render.Util.CFormatUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CSite;
import PriroVan.Workportal.ValueObject.WPQueryBusinessDataTO;
import PriroVan.Workportal.ValueObject.WPQueryDataDictionary;
import PriroVan.Workportal.ValueObject.WPQueryProcessDataTO;
import PriroVan.Workportal.ValueObject.WPQueryTO;
import PriroVan.bpm.render.localization.ResourceManager;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataRowCollection;
import system.Data.DataTable;
import system.Data.DataViewRowState;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.RadioButtonList;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CWPConfigureFilteredFolter extends CSite
{
	public final static String AN_iNET = "prirovan.ui";

	public int get_idWPQuery()
	{
		return ((Int32) SysInfo.unbox("System.Int32", get_ViewState().get_Item("idWPQuery"))).value;
	}

	public void set_idWPQuery(int value)
	{
		get_ViewState().set_Item("idWPQuery", new Int32(value));
	}

	public int get_idWPSystemQuery()
	{
		return ((Int32) SysInfo.unbox("System.Int32", get_ViewState().get_Item("idWPSystemQuery"))).value;
	}

	public void set_idWPSystemQuery(int value)
	{
		get_ViewState().set_Item("idWPSystemQuery", new Int32(value));
	}

	public int get_idWPParentQuery()
	{
		return ((Int32) SysInfo.unbox("System.Int32", get_ViewState().get_Item("idWPParentQuery"))).value;
	}

	public void set_idWPParentQuery(int value)
	{
		get_ViewState().set_Item("idWPParentQuery", new Int32(value));
	}

	public DataTable get_dtProcessFilters()
	{
		return (DataTable) get_ViewState().get_Item("dtProcessFilters");
	}

	public void set_dtProcessFilters(DataTable value)
	{
		get_ViewState().set_Item("dtProcessFilters", value);
		dgProcessFilter.set_DataSource(value);
		dgProcessFilter.DataBind();
		dgProcessFilter.set_Visible(value.get_Rows().get_Count() > 0);
	}

	public DataTable get_dtBusinessFilters()
	{
		return (DataTable) get_ViewState().get_Item("dtBusinessFilters");
	}

	public void set_dtBusinessFilters(DataTable value)
	{
		get_ViewState().set_Item("dtBusinessFilters", value);
		dgBusinessFilter.set_DataSource(value);
		dgBusinessFilter.DataBind();
		dgBusinessFilter.set_Visible(value.get_Rows().get_Count() > 0);
	}

	/**
	 * Returns the first IDWFCLASS value in the process filters, or -1 when there is no such filter
	 * or no table yet.
	 */
	public int get_idCurrentWFClass()
	{
		int idWfClass = 0;
		DataRow[] drFilter = null;

		//Set idWfClass in -1(global)
		idWfClass = -1;
		if (this.get_dtProcessFilters() != null)
		{
			//Look for a idWfClass
			drFilter = this.get_dtProcessFilters().Select(string.Format("VariableID='{0}'", "IDWFCLASS"));
			//Verify if exist idWfClass
			if (drFilter.length > 0)
			{
				// When several classes are stored, VariableValues is a '|' list like "5|7";
				// only the first value is converted.
				idWfClass = Convert.ToInt32(string.Split(Objectpeer.ToString(drFilter[0].get_Item("VariableValues")), new char[]{'|'})[0]);
			}
		}

		return idWfClass;
	}

	/// <summary>
	///  Page_Load, initializes the controls on first load and processes the toolbar buttons.
	/// </summary>
	/// <param name="sender"></param>
	/// <param name="e"></param>
	public void Page_Load(Object sender, EventArgs e)
	{
		int iQueryFormId = 0;

		// Strips '#', '&', '"' and '\'' from the name on every request, since the client cleanup
		// runs only on blur.
		txtName.set_Text(string.Replace(txtName.get_Text(), "#", ""));
		txtName.set_Text(string.Replace(txtName.get_Text(), "&", ""));
		txtName.set_Text(string.Replace(txtName.get_Text(), "\"", ""));
		txtName.set_Text(string.Replace(txtName.get_Text(), "'", ""));
		txtName.get_Attributes().Add("onblur", "RemoveSpecialCharacters()");

		//On first load only
		if (!super.get_IsPostBack())
		{
			//Load the cases options
			//Add current cases option
			rblCasesToDisplay.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationCurrentCases"), "MyCases"));
			//Add worked cases option
			rblCasesToDisplay.get_Items().Add(new ListItem(string.Concat(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationWorkedCases"), "  <a id='linkAdvancedOptions' style='visibility:hidden' href='javascript:ShowAdvanceOptions(true);'>", CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationAdvancedOptions"), "</a>"), "All"));

			//Set tables columns headers
			dgBusinessFilter.get_Columns().get_Item(0).set_HeaderText(CResourceManager.get_RM().GetString("WPSmartFoldersAttribute"));
			dgBusinessFilter.get_Columns().get_Item(1).set_HeaderText(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationValue"));

			dgProcessFilter.get_Columns().get_Item(0).set_HeaderText(CResourceManager.get_RM().GetString("WPSmartFoldersAttribute"));
			dgProcessFilter.get_Columns().get_Item(1).set_HeaderText(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationValue"));

			cmbApplication.get_Attributes().Add("onchange", "ValidateApplication();");

			lnkClearFilters.set_Text(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationCleanFilter"));

			//Set default tab to first one
			h_Tab.set_Text("0");
			h_Tab.get_Style().Add("visibility", "hidden");

			// Get current smart folder Id to load its configuration
			iQueryFormId = get_A().ReadQFInt("iQueryFormId", -1);
			//save the idWPQuery;
			set_idWPQuery(iQueryFormId);


			// -1 means no parent folder; any other value makes the folder inherit from that parent
			// and locks the inherited controls.
			set_idWPParentQuery(get_A().ReadQFInt("ParentQueryId", - 1));

			set_idWPSystemQuery(-1);

			//Create filters DataTable
			set_dtProcessFilters(CreateDataTable());
			set_dtBusinessFilters(CreateDataTable());

			//Load Data
			LoadData();
			// A system folder is never edited in place: its id is kept as the system query id and
			// idWPQuery is reset to -1, so saving creates a user copy.
			if (this.oQueryData.isSystemFolder())
			{
				set_idWPSystemQuery(get_idWPQuery());
				//This will cause that a new smartFolder is created
				set_idWPQuery(-1);
			}
		}

		//Process buttons
		ProcessButtons();
	}

	/// <summary>
	///  Creates a parent folder configuration based in a existing system smartfolder
	/// </summary>
	/// <param name="oParentQuery"></param>
	public void CreateParentFromSystemFolder(WPQueryTO oParentQuery)
	{
		int idSystemFolder = 0;
		WPQueryProcessDataTO oProcessData = null;
		String sValue = "";
		IEnumerator processEnum = null;
		IDisposable disposable = null;

		//Clone system folder
		idSystemFolder = oParentQuery.getId();

		// Detaches the parent so the save below stores it as a new user-owned query rather than
		// overwriting the system folder.
		get_oBLWorkPortal().UseAsNewQuery_IBLWorkPortal(oParentQuery);
		//Eval the process data. We need to change such as "${CREATORLOGINNAME}" and "${IDUSER}" with a real
		//values. This we do for avoid that the custom user inherit this values.
		processEnum = oParentQuery.getProcessData().GetEnumerator();
		try
		{
			while (processEnum.MoveNext_IEnumerator())
			{
				oProcessData = (WPQueryProcessDataTO) processEnum.get_Current_IEnumerator();
				sValue = oProcessData.getCustomData();
				sValue = evalData(sValue);
				oProcessData.setCustomData(sValue);
			}
		}
		finally
		{
			disposable = (processEnum instanceof IDisposable)?(IDisposable) processEnum:null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		//Obtain the smartFolder name
		oParentQuery.setName(CResourceManager.get_RM().GetString("CWPSmartFolder" + Int32.ToString(idSystemFolder)));
		oParentQuery.setIdSystemQuery(idSystemFolder);
		oParentQuery.setIdUser(get_oUser().get_idUser());
		//save the cloned parent folder
		get_oBLWorkPortal().SaveWPQuery_IBLWorkPortal(oParentQuery);

	}


	/// <summary>
	///  Assigns Parent properties to simpleFolder
	/// </summary>
	/// <param name="saving"></param>
	/// <returns></returns>
	public WPQueryTO GetWPQuery(boolean saving)
	{
		WPQueryTO oQueryData_Renamed;
		WPQueryTO oParentQuery = null;

		oQueryData_Renamed = (WPQueryTO) null;
		oParentQuery = null;
		//If the smartfolder has parent
		if (get_idWPParentQuery() !=  - 1)
		{
			// The parent is loaded before the branch below, since a new folder needs it for
			// InheritFrom.
			oParentQuery = (WPQueryTO) get_oBLWorkPortal().GetWPQuery_IBLWorkPortal(get_idWPParentQuery());
			if (saving)
			{
				//If the parentFolder is a System one
				if (oParentQuery.isSystemFolder())
				{
					CreateParentFromSystemFolder(oParentQuery);
				}
			}
		}

		//If the smartfolder is new
		if (get_idWPQuery() ==  - 1)
		{
			oQueryData_Renamed = new WPQueryTO();
			//If the smartfolder has parent
			if (get_idWPParentQuery() !=  - 1)
			{
				oQueryData_Renamed.InheritFrom(oParentQuery);
			}
		}
		else
		{
			//Get current idWPQuery Data (configuration)
			oQueryData_Renamed = (WPQueryTO) get_oBLWorkPortal().GetWPQuery_IBLWorkPortal(get_idWPQuery());
		}

		return oQueryData_Renamed;
	}

	/// <summary>
	///  Replaces the user variables in a value
	/// </summary>
	/// <param name="sValue"></param>
	/// <returns></returns>
	public String evalData(String sValue)
	{
		int userId = 0;
		// Both placeholders are replaced everywhere in the value; text without them comes back
		// unchanged.
		sValue = string.Replace(sValue, "${CREATORLOGINNAME}", get_oUser().get_Username());

		userId = get_oUser().get_idUser();
		sValue = string.Replace(sValue, "${IDUSER}", Int32.ToString(userId));

		return sValue;
	}

	/// <summary>
	///  Display smartfolders options
	/// </summary>
	public void LoadData()
	{
		String nameText = null;
		String monthsText = null;
		String processEditLink = null;
		Object processRows = null;
		String processRemoveLink = null;
		String processEditLinkUpdate = null;
		String processRemoveLinkUpdate = null;
		String businessEditLink = null;
		Object businessRows = null;
		String businessRemoveLink = null;
		String businessEditLinkUpdate = null;
		String businessRemoveLinkUpdate = null;
		hashtable htApplications = null;
		hashtable htData = null;
		IEnumerator oApp = null;
		IEnumerator processEnum = null;
		IEnumerator businessEnum = null;
		DataTable dtData = null;
		WPQueryProcessDataTO oProcessData = null;
		String sInternal = "";
		String sValue = "";
		String sDisplayValue = "";
		String businessValue = "";
		String displayValue = "";
		DataRow[] drProcess = (DataRow[]) null;
		DataRow[] drBusiness = (DataRow[]) null;
		WPQueryBusinessDataTO oBusinessData = null;
		int iDataDictionary = 0;
		int nameDictionaryId = 0;
		int monthsValue = 0;
		int appId = 0;
		WPQueryDataDictionary oDataEntry = null;
		WPQueryDataDictionary dataEntry = null;
		Object oWfClass = null;
		Object[] processRow = (Object[]) null;
		Object[] businessRow = (Object[]) null;
		IDisposable processDisposable = null;
		IDisposable businessDisposable = null;

		//Load Applications
		//Add All option
		cmbApplication.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationAll"), "-1"));

		// The -1 argument asks for the data without narrowing it to one application.
		htApplications = get_oBLWorkPortal().GetWPInternalData_IBLWorkPortal("IDAPPLICATION",  - 1);
		oApp = htApplications.get_Keys().GetEnumerator_IEnumerable();
        ResourceManager resourceManager = new ResourceManager(getUserLocale());
        while (oApp.MoveNext_IEnumerator())
		{
            int idApplication = Convert.ToInt32(oApp.get_Current_IEnumerator());
            String appDisplayName = Objectpeer.ToString(htApplications.get_Item(oApp.get_Current_IEnumerator()));

            appDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION, "appDisplayName", idApplication, appDisplayName);

			cmbApplication.get_Items().Add(new ListItem(appDisplayName, Objectpeer.ToString(idApplication)));
		}

		//Get current idWPQuery Data (configuration)
		oQueryData = GetWPQuery(false);

		if (this.oQueryData.getName() ==  null)
		{
			nameText = "";
		}
		else
		{
			nameText = this.oQueryData.getName();
		}

		txtName.set_Text(nameText);

		//Assign the smartfolder default name in case the folder is a system one and has no name
		if (string.get_Length(txtName.get_Text()) == 0 && this.oQueryData.isSystemFolder())
		{
			nameDictionaryId = this.oQueryData.getId();
			txtName.set_Text(CResourceManager.get_RM().GetString("CWPSmartFolder" + Int32.ToString(nameDictionaryId)));
		}

		//Load Months
        if (this.oQueryData.getMonths() ==  - 1)
		{
			monthsText = "";
		}
		else
		{
            monthsValue = this.oQueryData.getMonths();
			monthsText = Int32.ToString(monthsValue);
		}
		txtMonths.set_Text(monthsText);

		//Load CurrentCases
        if (this.oQueryData.getCurrentCases())
		{
			rblCasesToDisplay.set_SelectedIndex(0);
		}
		else
		{
			rblCasesToDisplay.set_SelectedIndex(1);
		}

		//Load idApplication
        appId = this.oQueryData.getIdApplication();
		cmbApplication.set_SelectedValue(Int32.ToString(appId));

		//If the actual filter has a parent filter, disable the controls
		if (get_idWPParentQuery() !=  - 1)
		{
			txtMonths.set_Enabled(false);
			rblCasesToDisplay.set_Enabled(false);

			//If is inheritance the clear filter link should be disabled
			lnkClearFilters.set_Enabled(false);
		}

		//Load ProcessData
		dtData = get_dtProcessFilters();
		processEnum = this.oQueryData.getProcessData().GetEnumerator();
		try
		{
			while (processEnum.MoveNext_IEnumerator())
			{
				oProcessData = (WPQueryProcessDataTO) processEnum.get_Current_IEnumerator();
				//Get Internal field Name
				sInternal = oProcessData.getInternalName();
				//Load the Data Hashtable, it contains the display value which will be shown on grid
				htData = null;
				// Only these four internal names have lookup tables that give display text; other
				// names show their raw value.
				if (string.op_Equality_Boolean(sInternal, "IDAPPLICATION") || string.op_Equality_Boolean(sInternal, "IDCATEGORY") || string.op_Equality_Boolean(sInternal, "IDWFCLASS") || string.op_Equality_Boolean(sInternal, "TASKSTATE"))
				{
					htData = get_oBLWorkPortal().GetWPInternalData_IBLWorkPortal(sInternal, this.oQueryData.getIdApplication());
				}

				//Evaluate del value, because sometimes it could contain variables
				sValue = oProcessData.getCustomData();
				sValue = evalData(sValue);

				//Get display value, if is available from hashtable
				sDisplayValue = sValue;
				// A value missing from the lookup keeps its raw text as display value.
				if (htData !=  null && htData.get_Item(sValue) !=  null)
				{
				    sDisplayValue = Objectpeer.ToString(htData.get_Item(sValue));

	                if (string.op_Equality_Boolean(sInternal, "IDAPPLICATION"))
	                {
	                    sDisplayValue = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION, "appDisplayName", Convert.ToInt32(sValue), sDisplayValue);
	                }
	                else if (string.op_Equality_Boolean(sInternal, "IDCATEGORY"))
	                {
	                    sDisplayValue = resourceManager.getMetadataResourceValue(EMetadataType.CATEGORY, "catDisplayName", Convert.ToInt32(sValue), sDisplayValue);
	                }
	                else if (string.op_Equality_Boolean(sInternal, "IDWFCLASS"))
	                {
	                    sDisplayValue = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "wfClsDisplayName", Convert.ToInt32(sValue), sDisplayValue);
	                }
				}

				//Verify if already exists one entry in the table for this kind of process data, if not exist create one new
				drProcess = dtData.Select(string.Concat(string.Concat("VariableID ='", sInternal), "'"), "", DataViewRowState.CurrentRows);

				if (drProcess.length == 0)
				{
					processRow = new Object[8];
					processRow[0] = sInternal;
					processRow[1] = GetVariableDisplayName(sInternal, true);
					processRow[2] = sValue;
					processRow[3] = sDisplayValue;
					// Inherited conditions get no edit or remove link, so they cannot be changed
					// from this page.
					if (!oProcessData.getInherit())
					{
						processEditLink = CreateEditLink(sInternal, sValue, true);
					}
					else
					{
						processEditLink = "";
					}
					processRow[4] = processEditLink;
					processRows = dtData.get_Rows();
					if (!oProcessData.getInherit())
					{
						processRemoveLink = CreateRemoveLink(sInternal, true);
					}
					else
					{
						processRemoveLink = "";
					}
					processRow[5] = processRemoveLink;
					processRow[6] = new BOolean(oProcessData.getInherit());
					// Process rows never carry a workflow class, so DeleteWFClassItems leaves them
					// in place.
					processRow[7] = DBNull.Value;
					((DataRowCollection) processRows).Add(processRow);
				}
				else
				{
					//Add value to table entry
				    drProcess[0].set_Item("VariableValues", string.Concat(Objectpeer.ToString(drProcess[0].get_Item("VariableValues")), string.Concat("|", sValue)));
				    drProcess[0].set_Item("VariableDisplayValues", string.Concat(Objectpeer.ToString(drProcess[0].get_Item("VariableDisplayValues")), string.Concat(",", sDisplayValue)));
					//Update links
					if (!oProcessData.getInherit())
					{
						processEditLinkUpdate = CreateEditLink(sInternal, Objectpeer.ToString(drProcess[0].get_Item("VariableValues")), true);
					}
					else
					{
						processEditLinkUpdate = "";
					}
	                drProcess[0].set_Item("EditLink", processEditLinkUpdate);
					if (!oProcessData.getInherit())
					{
						processRemoveLinkUpdate = CreateRemoveLink(sInternal, true);
					}
					else
					{
						processRemoveLinkUpdate = "";
					}
	                drProcess[0].set_Item("RemoveLink", processRemoveLinkUpdate);
				}
			}
		}
		finally
		{
			processDisposable = (processEnum instanceof IDisposable)?(IDisposable) processEnum:null;
			if (processDisposable != null)
			{
				processDisposable.Dispose_IDisposable();
			}
		}

		//Set the process conditions of the smartfolder configuration
		set_dtProcessFilters(dtData);

		//Load BusinessData
		dtData = get_dtBusinessFilters();
		businessEnum = this.oQueryData.getBusinessData().GetEnumerator();
		try
		{
			while (businessEnum.MoveNext_IEnumerator())
			{
				oBusinessData = (WPQueryBusinessDataTO) businessEnum.get_Current_IEnumerator();
				iDataDictionary = oBusinessData.getIdBADefinition();

				//Get the data dictionary entry
				oDataEntry = (WPQueryDataDictionary) get_oBLWorkPortal().GetWPDataDictionary_IBLWorkPortal(iDataDictionary);
				//Get workflow class Id
				oWfClass = DBNull.Value;
				// -1 means the attribute has no workflow class; the row then holds DBNull in
				// idWfClass.
				if (oDataEntry.getIdWfClass() !=  - 1)
				{
					oWfClass = new Int32(oDataEntry.getIdWfClass());
				}

				//Get custom value
				businessValue = oBusinessData.getCustomValue();

				//Get display value
				dataEntry = (WPQueryDataDictionary) get_oBLWorkPortal().GetWPDataDictionary_IBLWorkPortal(oBusinessData.getIdBADefinition());
				displayValue = CWPQueryBusinessFilter.GetDisplayValue(businessValue, dataEntry, super.get_formatUtil());

				//Verify if already exists one entry in the table for this kind of business data, if not exist create one new
				drBusiness = dtData.Select(string.Concat(string.Concat("VariableID ='", Int32.ToString(iDataDictionary)), "'"), "", DataViewRowState.CurrentRows);

				if (drBusiness.length == 0)
				{
					businessRow = new Object[8];
					businessRow[0] = Int32.ToString(iDataDictionary);
					businessRow[1] = GetVariableDisplayName(Int32.ToString(iDataDictionary), false);
					businessRow[2] = businessValue;
					businessRow[3] = displayValue;
					if (!oBusinessData.getInherit())
					{
						businessEditLink = CreateEditLink(Int32.ToString(iDataDictionary), businessValue, false);
					}
					else
					{
						businessEditLink = "";
					}
					businessRow[4] = businessEditLink;
					businessRows = dtData.get_Rows();
					if (!oBusinessData.getInherit())
					{
						businessRemoveLink = CreateRemoveLink(Int32.ToString(iDataDictionary), false);
					}
					else
					{
						businessRemoveLink = "";
					}
					businessRow[5] = businessRemoveLink;
					businessRow[6] = new BOolean(oBusinessData.getInherit());
					businessRow[7] = oWfClass;
					((DataRowCollection) businessRows).Add(businessRow);

				}
				else
				{
					//Add value to table entry
				    drBusiness[0].set_Item("VariableValues", string.Concat(Objectpeer.ToString(drBusiness[0].get_Item("VariableValues")), string.Concat("|", businessValue)));
				    drBusiness[0].set_Item("VariableDisplayValues", string.Concat(Objectpeer.ToString(drBusiness[0].get_Item("VariableDisplayValues")), string.Concat(",", displayValue)));
					//Update links
					if (!oBusinessData.getInherit())
					{
						businessEditLinkUpdate = CreateEditLink(Int32.ToString(iDataDictionary), Objectpeer.ToString(drBusiness[0].get_Item("VariableValues")), false);
					}
					else
					{
						businessEditLinkUpdate = "";
					}
	                drBusiness[0].set_Item("EditLink", businessEditLinkUpdate);

					if (!oBusinessData.getInherit())
					{
						businessRemoveLinkUpdate = CreateRemoveLink(Int32.ToString(iDataDictionary), false);
					}
					else
					{
						businessRemoveLinkUpdate = "";
					}
	                drBusiness[0].set_Item("RemoveLink", businessRemoveLinkUpdate);

				}
			}
		}
		finally
		{
			businessDisposable = (businessEnum instanceof IDisposable)?(IDisposable) businessEnum:null;
			if (businessDisposable != null)
			{
				businessDisposable.Dispose_IDisposable();
			}
		}

		set_dtBusinessFilters(dtData);
	}

	/// <summary>
	/// Create filters DataTable
	/// </summary>
	/// <returns></returns>
	public DataTable CreateDataTable()
	{
		DataTable dtData = null;

		dtData = new DataTable();
		//Create columns
		dtData.get_Columns().Add(new DataColumn("VariableID", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
		dtData.get_Columns().Add(new DataColumn("VariableName", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
		dtData.get_Columns().Add(new DataColumn("VariableValues", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")))); //These are values which will be saved
		dtData.get_Columns().Add(new DataColumn("VariableDisplayValues", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")))); //These are values which will be shown on grid
		dtData.get_Columns().Add(new DataColumn("EditLink", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
		dtData.get_Columns().Add(new DataColumn("RemoveLink", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));

		dtData.get_Columns().Add(new DataColumn("Inherit", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BOolean"))));
		dtData.get_Columns().Add(new DataColumn("idWfClass", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"))));

		return dtData;

	}

	/// <summary>
	///  Return the variable name by internal Id name for process or by
	///  idDataDictionary for business conditions
	/// </summary>
	/// <param name="sData"></param>
	/// <param name="bProcessCondition"></param>
	/// <returns></returns>
	public String GetVariableDisplayName(String sData, boolean bProcessCondition)
	{
		String sDisplayName = "";

		String internalName = "";
		WPQueryDataDictionary oDataEntry = null;

		sDisplayName = sData;
		if (!bProcessCondition)
		{
			oDataEntry = (WPQueryDataDictionary) get_oBLWorkPortal().GetWPDataDictionary_IBLWorkPortal(Convert.ToInt32(sData));

			if (sData !=  null)
			{
				sDisplayName = oDataEntry.getDisplayName();
			}
		}
		else
		{
			{
				String nameSource = sData;
				internalName = nameSource;
				if (nameSource !=  null)
				{
					internalName = string.IsInterned(internalName);
					if (internalName.equals("IDCATEGORY"))
					{
						sDisplayName = CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigCategory");
					}
					else if (internalName.equals("IDWFCLASS"))
					{
						sDisplayName = CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigProcess");
					}
					else if (internalName.equals("TASKSTATE"))
					{
						sDisplayName = CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigTaskState");
					}
					else if (internalName.equals("CREATORLOGINNAME"))
					{
						sDisplayName = CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigCreatorLoginName");
					}
				}
			}

		}

		return sDisplayName;
	}

	/// <summary>
	///  Process the filters toolbar
	/// </summary>
	public void ProcessButtons()
	{
		Object filterSource = null;
		Object filterSourceRemove = null;
		String sButton = "";
		String sData = "";
		String sVariableId = "";
		String sVariableValues = "";
		String sValuesId = "";
		String sDisplayValues = "";
		String newValuesId = "";
		String newDisplayValues = "";
		String sOldValues = "";
		boolean bProcessCondition = false;
		String[] sDataValues = (String[]) null;
		DataTable dtFilter = null;
		DataTable dtRemove = null;
		Object oWfClass = null;
		WPQueryDataDictionary dataEntry = null;
		DataRow[] drFilters = (DataRow[]) null;
		DataRow[] drRemove = (DataRow[]) null;
		char[] separators = (char[]) null;
		Object[] newRow = (Object[]) null;

		//Get button vale to process
		sButton = get_A().ReadQFString("h_Button", "");
		// Any button id containing "Process" selects the process table; every other button targets
		// the business table.
		bProcessCondition = string.IndexOf(sButton, "Process") !=  - 1;

		//Get data value (attribute id + current codes)
		sData = get_A().ReadQFString("h_Filter", "");

		//If is New or Edit
		if ((string.op_Equality_Boolean(sButton, "btnNewProcess") || string.op_Equality_Boolean(sButton, "btnEditProcess") || string.op_Equality_Boolean(sButton, "btnNewBusiness") || string.op_Equality_Boolean(sButton, "btnEditBusiness")) && string.op_Inequality_Boolean(sData, ""))
		{
			//Get attribute id and current codes
			separators = new char[1];
			separators[0] = ':';
			sDataValues = string.Split(sData, separators);
			// h_Filter is "variableId:values". Everything after the first ':' is kept whole, so
			// values may contain ':' themselves. Example: "IDWFCLASS:5,Sales" gives id IDWFCLASS
			// and values "5,Sales".
			sVariableId = sDataValues[0];
			if (sDataValues.length <=  0)
			{
				sVariableValues = "";
			}
			else
			{
				// Split always returns at least one element, so this branch is taken; with no ':'
				// in sData, Substring past the end throws.
				sVariableValues = string.Substring(sData, string.get_Length(sVariableId) + 1);
			}
			//Get Data table
			if (!bProcessCondition)
			{
				filterSource = get_dtBusinessFilters();
			}
			else
			{
				filterSource = get_dtProcessFilters();
			}
			dtFilter = (DataTable) filterSource;

			//Get workflow class by variable dictionary
			oWfClass = DBNull.Value;
			if (!bProcessCondition)
			{
				// Business variable ids must be integer data dictionary ids, or Convert.ToInt32
				// throws.
				dataEntry = (WPQueryDataDictionary) get_oBLWorkPortal().GetWPDataDictionary_IBLWorkPortal(Convert.ToInt32(sVariableId));

				if (dataEntry !=  null)
				{
					// -1 means the attribute has no workflow class; the row's idWfClass then stays
					// DBNull, which DeleteWFClassItems relies on to leave it in place.
					if (dataEntry.getIdWfClass() !=  - 1)
					{
						oWfClass = new Int32(dataEntry.getIdWfClass());
					}
				}
			}


			//Quotes are doubled so the id stays a literal in the filter expression
			drFilters = dtFilter.Select(string.Concat("VariableID='", string.Concat(string.Replace(sVariableId, "'", "''"), "'")), "", DataViewRowState.CurrentRows);

			//No editing
			if (drFilters.length == 0)
			{
				//Get values and display values
				sValuesId = "";
				sDisplayValues = "";
				sOldValues = "";
				//Get new values
                ByrefPtr sValuesIdRef = new ByrefPtr(sValuesId), sDisplayValuesRef = new ByrefPtr(sDisplayValues);
                GetValues(sOldValues, sVariableValues, sValuesId, sValuesIdRef, sDisplayValues, sDisplayValuesRef);
                sValuesId = (String)sValuesIdRef.obj; sDisplayValues = (String)sDisplayValuesRef.obj;

				//Add the row to the table
				newRow = new Object[8];
				newRow[0] = sVariableId;
				newRow[1] = GetVariableDisplayName(sVariableId, bProcessCondition);
				newRow[2] = sValuesId;
				newRow[3] = sDisplayValues;
				newRow[4] = CreateEditLink(sVariableId, sValuesId, bProcessCondition);
				newRow[5] = CreateRemoveLink(sVariableId, bProcessCondition);
				newRow[6] = new BOolean(false);
				newRow[7] = oWfClass;
				dtFilter.get_Rows().Add(newRow);
			}
			else
			{
				//Update values and display values
				newValuesId = "";
				newDisplayValues = "";
				sOldValues = "";
				//A new condition for an already filtered variable is not allowed
				if (string.op_Inequality_Boolean(sButton, "btnEditProcess") && string.op_Inequality_Boolean(sButton, "btnEditBusiness"))
				{
					FolderConfigurationHelp = CResourceManager.get_RM().GetString("WPSmartFoldersConfigRepeatWarning");
				}
				else
				{
					//Get new values
                    ByrefPtr newValuesIdRef = new ByrefPtr(newValuesId), newDisplayRef = new ByrefPtr(newDisplayValues);
                    // sOldValues is empty, so an edit replaces the row's values with the submitted
                    // list rather than merging with them.
                    GetValues(sOldValues, sVariableValues, newValuesId, newValuesIdRef, newDisplayValues, newDisplayRef);
                    newValuesId = (String)newValuesIdRef.obj; newDisplayValues = (String)newDisplayRef.obj;

					//Update values
					drFilters[0].set_Item("VariableValues", newValuesId);
					drFilters[0].set_Item("VariableDisplayValues", newDisplayValues);

					//Update links
					drFilters[0].set_Item("EditLink", CreateEditLink(sVariableId, newValuesId, bProcessCondition));
					drFilters[0].set_Item("RemoveLink", CreateRemoveLink(sVariableId, bProcessCondition));
				}
			}

			// Writing the table back rebinds the grid and stores it in view state.
			if (bProcessCondition)
			{
				set_dtProcessFilters(dtFilter);
			}
			else
			{
				set_dtBusinessFilters(dtFilter);
			}

		}
		else if (string.op_Equality_Boolean(sButton, "btnRemoveProcess") || string.op_Equality_Boolean(sButton, "btnRemoveBusiness"))
		{
            // Removing the workflow class filter first deletes every row tied to a workflow class
            // in both tables, since those conditions depend on the class.
            if (string.op_Equality_Boolean(sButton, "btnRemoveProcess") && string.op_Equality_Boolean(sData, "IDWFCLASS"))
			{
				DeleteWFClassItems();
			}

			if (!bProcessCondition)
			{
				filterSourceRemove = get_dtBusinessFilters();
			}
			else
			{
				filterSourceRemove = get_dtProcessFilters();
			}

			dtRemove = (DataTable) filterSourceRemove;
			//Remove the condition row
			drRemove = dtRemove.Select(string.Concat("VariableID='", string.Concat(string.Replace(sData, "'", "''"), "'")), "", DataViewRowState.CurrentRows);
            // The row is deleted only when exactly one row matches; none or several leave the
            // table as is.
            if (drRemove.length == 1)
			{
				drRemove[0].Delete();
				// AcceptChanges drops the deleted row from the table, so later Select calls and
				// row counts no longer see it.
				dtRemove.AcceptChanges();

				if (bProcessCondition)
				{
					set_dtProcessFilters(dtRemove);
				}
				else
				{
					set_dtBusinessFilters(dtRemove);
				}
			}
		
        }
        else if (string.op_Equality_Boolean(sButton, "btnSave"))
		{
			SaveWPQuery();
		}

	}

	/// <summary>
	///  Remove attached process and business filters attached to the workflow class
	/// </summary>
	public void DeleteWFClassItems()
	{
		set_dtBusinessFilters(DeleteWFClassItems(get_dtBusinessFilters()));
		set_dtProcessFilters(DeleteWFClassItems(get_dtProcessFilters()));
	}

	/// <summary>
	///  Delete items linked to a workflow class
	/// </summary>
	/// <param name="dtData"></param>
	/// <returns></returns>
	public DataTable DeleteWFClassItems(DataTable dtData)
	{
		DataRow[] drCopy = (DataRow[]) null;
		DataRow dr = null;
		int i = 0;

		//Get items linked to a workflow class
		drCopy = dtData.Select("idWfClass IS NOT NULL");

		for (i = 0; i < drCopy.length; i++)
		{
			dr = drCopy[i];
			// Delete only marks the rows; they disappear once AcceptChanges runs or, for rows
			// added in this request, at once. CurrentRows selections elsewhere skip them.
			dr.Delete();
		}

		return dtData;
	}

	/// <summary>
	///  Save the current smartfolder configuration
	/// </summary>
	public void SaveWPQuery()
	{
		int months = 0;
		WPQueryTO oWPQuery = null;
		int userId = 0;

		//Get Smartfolder data from configuration form
		oWPQuery = null;
        oWPQuery = GetWPQuery(true);
        oWPQuery.setName(txtName.get_Text());

		oWPQuery.setIdSystemQuery(get_idWPSystemQuery());

		oWPQuery.setIdUser(get_oUser().get_idUser());

		//If the months is empty, then assign -1
		if (string.op_Inequality_Boolean(string.Trim(txtMonths.get_Text()), ""))
		{
			months = Convert.ToInt32(txtMonths.get_Text());
		}
		else
		{
			months =  - 1;
		}
		oWPQuery.setMonths(months);

        //Get the selected Value as CurrentCases
		oWPQuery.setCurrentCases(!rblCasesToDisplay.get_Items().get_Item(1).get_Selected());

		oWPQuery.setIdApplication(Convert.ToInt32(cmbApplication.get_SelectedValue()));
		//Save attached process filters
		SaveWPProcessData(oWPQuery);
		//Save attached business filters
		SaveWPBusinessData(oWPQuery);
		//Save the smartfolder in the DB
		get_oBLWorkPortal().SaveWPQuery_IBLWorkPortal(oWPQuery);

		//Set the smartfolder id returned by the DB
		set_idWPQuery(oWPQuery.getId());

		//Invalidate caching information
		userId = get_oUser().get_idUser();
		// Drops this user's cached smart folder list so the new configuration is read on the next
		// request.
		CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("WKPLSF", Int32.ToString(userId));

        //Refresh smartfolders bar
        AditionalJavacriptCode = "RefreshSmartFolders()";
	}

	/// <summary>
	///  Process the data attached in related with the process.
	/// </summary>
	/// <param name="oWPQuery"></param>
	public void SaveWPProcessData(WPQueryTO oWPQuery)
	{
		DataTable dtProcessFilters = null;
		arrayList oWPQueryProcessUsed = null;
		DataRow drProcessData = null;
		boolean bInherit = false;
		String sInternal = "";
		String sValue = "";
		String internalNameCopy = "";
		String[] sValues = (String[]) null;
		String[] sValuesArr = (String[]) null;
		WPQueryProcessDataTO oQueryProcessValue = null;
        WPQueryProcessDataTO oQueryProcessData = null;
        WPQueryProcessDataTO staleProcessData = null;
		IEnumerator rowEnum = null;
		IEnumerator processEnum = null;
		IEnumerator staleEnum = null;
		char[] separators = (char[]) null;
        int i = 0;
        IDisposable disposableRows = null, disposableProcess = null, disposableStale = null;

		//Get process filters table
		dtProcessFilters = get_dtProcessFilters();
		oWPQueryProcessUsed = new arrayList();

		//Run through the values
		rowEnum = dtProcessFilters.get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drProcessData = (DataRow) rowEnum.get_Current_IEnumerator();

				//Get data values
				bInherit = Convert.ToBoolean(drProcessData.get_Item("Inherit"));
	            sInternal = Objectpeer.ToString(drProcessData.get_Item("VariableID"));
				separators = new char[1];
				separators[0] = '|';
				// VariableValues holds the saved codes joined by '|'; each code becomes one
				// process data item. An empty cell still splits into one empty value, so a row
				// always yields at least one item.
				sValues = string.Split(Objectpeer.ToString(drProcessData.get_Item("VariableValues")), separators);

				for (sValuesArr = sValues, i = 0; i < sValuesArr.length; i++)
				{
	                //It gets the next sValue
	                sValue = sValuesArr[i];
					oQueryProcessValue = null;

					//Try to Get the corresponding item
					processEnum = oWPQuery.getProcessData().GetEnumerator();
					try
					{
						while (processEnum.MoveNext_IEnumerator())
						{
							oQueryProcessData = (WPQueryProcessDataTO) processEnum.get_Current_IEnumerator();
							if (oWPQueryProcessUsed.IndexOf(oQueryProcessData) ==  - 1)
							{
								// Both the internal name and the value are compared ignoring case,
								// so "idwfclass" matches "IDWFCLASS".
								if (string.Compare(oQueryProcessData.getInternalName(), sInternal, true) == 0)
								{
									if (string.Compare(oQueryProcessData.getCustomData(), sValue, true) == 0)
									{
										oQueryProcessValue = oQueryProcessData;
										break;
									}
								}
							}
						}
					}
					finally
					{
						disposableProcess = (processEnum instanceof IDisposable)?(IDisposable) processEnum:null;
						if (disposableProcess != null)
						{
							disposableProcess.Dispose_IDisposable();
						}
					}

					// No unclaimed stored item matched, so a new one is appended to the query's
					// process data and filled in below.
					if (oQueryProcessValue ==  null)
					{
						oQueryProcessValue = new WPQueryProcessDataTO();
						oWPQuery.getProcessData().Add(oQueryProcessValue);
					}
					//Set data values
	                oQueryProcessValue.setCustomData(sValue);
	                oQueryProcessValue.setInternalName(sInternal);
	                oQueryProcessValue.setInherit(bInherit);


					//Set process filter
					{
						String nameSource = sInternal;
						internalNameCopy = nameSource;
						if (nameSource !=  null)
						{
							// Only IDAPPLICATION, IDWFCLASS and IDCATEGORY carry a numeric id
							// copied onto the item; CREATORLOGINNAME and TASKSTATE keep only the
							// custom data. Any other name, or a null one, aborts the save with an
							// exception.
							internalNameCopy = string.IsInterned(internalNameCopy);
							if (internalNameCopy.equals("IDAPPLICATION"))
							{
								// Convert.ToInt32 throws on a non-numeric value, so these three
								// variables must hold integer codes.
								oQueryProcessValue.setIdApplication(Convert.ToInt32(sValue));
							}
							else if (internalNameCopy.equals("IDWFCLASS"))
							{
								oQueryProcessValue.setIdWfClass(Convert.ToInt32(sValue));
							}
							else if (internalNameCopy.equals("IDCATEGORY"))
							{
								oQueryProcessValue.setIdCategory(Convert.ToInt32(sValue));
							}
							else if (internalNameCopy.equals("CREATORLOGINNAME") || internalNameCopy.equals("TASKSTATE"));
							else
							{
								throw new exception(string.Concat("InternalField not supported:", sInternal));
							}
						}
						else
						{
							throw new exception(string.Concat("InternalField not supported:", sInternal));
						}
					}

					//Add process data to array
					oWPQueryProcessUsed.Add(oQueryProcessValue);

				}

			}
		}
		finally
		{
			disposableRows = (rowEnum instanceof IDisposable)?(IDisposable) rowEnum:null;
			if (disposableRows != null)
			{
				disposableRows.Dispose_IDisposable();
			}
		}


		//Delete all process data that are not in the array
		staleEnum = oWPQuery.getProcessData().GetEnumerator();
		try
		{
			while (staleEnum.MoveNext_IEnumerator())
			{
				staleProcessData = (WPQueryProcessDataTO) staleEnum.get_Current_IEnumerator();
				if (oWPQueryProcessUsed.IndexOf(staleProcessData) !=  - 1)
				{
					continue;
				}
				staleProcessData.Delete();
			}
		}
		finally
		{
			disposableStale = (staleEnum instanceof IDisposable)?(IDisposable) staleEnum:null;
			if (disposableStale != null)
			{
				disposableStale.Dispose_IDisposable();
			}
		}
	}

	/// <summary>
	///  Process the attached data with the business
	/// </summary>
	/// <param name="oWPQuery"></param>
	public void SaveWPBusinessData(WPQueryTO oWPQuery)
	{
		DataTable dtBusinessFilters = null;
		arrayList oWPQueryBusinessUsed = null;
		DataRow drBusinessData = null;
		boolean bInherit = false;
		String sDataDictionary = "";
		String sValue = "";
		String[] sValues = (String[]) null;
		String[] sValuesArr = (String[]) null;
		WPQueryBusinessDataTO oQueryBusinessValue = null;
        WPQueryBusinessDataTO oQueryBusinessData = null;
        WPQueryBusinessDataTO staleBusinessData = null;
		IEnumerator rowEnum = null;
		IEnumerator businessEnum = null;
		IEnumerator staleEnum = null;
		char[] separators = (char[]) null;
        int i = 0, dataDictionaryId = 0;
        IDisposable disposableBusiness = null, disposableRows = null, disposableStale = null;


		//Get business filters table
		dtBusinessFilters = get_dtBusinessFilters();
		oWPQueryBusinessUsed = new arrayList();

		//Run through the values
		rowEnum = dtBusinessFilters.get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drBusinessData = (DataRow) rowEnum.get_Current_IEnumerator();
				//Get data values
				bInherit = Convert.ToBoolean(drBusinessData.get_Item("Inherit"));
				sDataDictionary = Objectpeer.ToString(drBusinessData.get_Item("VariableID"));
				separators = new char[1];
				separators[0] = '|';
				// Same '|' split as the process table; VariableID here is the data dictionary id
				// as text and must parse as an integer at line 1263.
				sValues = string.Split(Objectpeer.ToString(drBusinessData.get_Item("VariableValues")), separators);
				for (sValuesArr = sValues, i = 0; i < sValuesArr.length; i++)
				{
	                sValue = sValuesArr[i];
					oQueryBusinessValue = null;

					//Try to Get the corresponding item
					businessEnum = oWPQuery.getBusinessData().GetEnumerator();
					try
					{
						while (businessEnum.MoveNext_IEnumerator())
						{
							oQueryBusinessData = (WPQueryBusinessDataTO) businessEnum.get_Current_IEnumerator();
							if (oWPQueryBusinessUsed.IndexOf(oQueryBusinessData) ==  - 1)
							{
								dataDictionaryId = oQueryBusinessData.getIdBADefinition();
								// The stored id is turned into text before comparing, so "0012" in
								// the grid would not match id 12.
								if (string.Compare(Int32.ToString(dataDictionaryId), sDataDictionary, true) == 0)
								{
									if (string.Compare(oQueryBusinessData.getCustomValue(), sValue, true) == 0)
									{
										oQueryBusinessValue = oQueryBusinessData;
										break;
									}
								}
							}
						}
					}
					finally
					{
						disposableBusiness = (businessEnum instanceof IDisposable)?(IDisposable) businessEnum:null;
						if (disposableBusiness != null)
						{
							disposableBusiness.Dispose_IDisposable();
						}
					}

					if (oQueryBusinessValue ==  null)
					{
						oQueryBusinessValue = new WPQueryBusinessDataTO();
						oWPQuery.getBusinessData().Add(oQueryBusinessValue);
					}
					//Set data values
					oQueryBusinessValue.setCustomValue(sValue);
					oQueryBusinessValue.setIdBADefinition(Convert.ToInt32(sDataDictionary));
					oQueryBusinessValue.setInherit(bInherit);
					//Add business data to array
					oWPQueryBusinessUsed.Add(oQueryBusinessValue);

				}
			}
		}
		finally
		{
			disposableRows = (rowEnum instanceof IDisposable)?(IDisposable) rowEnum:null;
			if (disposableRows != null)
			{
				disposableRows.Dispose_IDisposable();
			}
		}

		//Delete all the business data not in array
		staleEnum = oWPQuery.getBusinessData().GetEnumerator();
		try
		{
			while (staleEnum.MoveNext_IEnumerator())
			{
				staleBusinessData = (WPQueryBusinessDataTO) staleEnum.get_Current_IEnumerator();
				if (oWPQueryBusinessUsed.IndexOf(staleBusinessData) !=  - 1)
				{
					continue;
				}
				staleBusinessData.Delete();
			}
		}
		finally
		{
			disposableStale = (staleEnum instanceof IDisposable)?(IDisposable) staleEnum:null;
			if (disposableStale != null)
			{
				disposableStale.Dispose_IDisposable();
			}
		}
	}

	/// <summary>
	///  Write the Html code for remove link
	/// </summary>
	/// <param name="sVariableName"></param>
	/// <param name="bProcessFilter"></param>
	/// <returns></returns>
	public String CreateRemoveLink(String sVariableName, boolean bProcessFilter)
	{
		String jsFunctionName = null;
		String sJsFunction = "";

		system.Text.StringBuilder sLink = null;

		{
			if (!bProcessFilter)
			{
				jsFunctionName = "RemoveBusinessCondition";
			}
			else
			{
				jsFunctionName = "RemoveProcessCondition";
			}
		}

		sJsFunction = jsFunctionName;

		sLink = new system.Text.StringBuilder();

		//Add javascript function
		sLink.AppendFormat("<a href=\"javascript:{0}('", sJsFunction);

		//Add internal variable name
		String sEncodedName = CFormatUtil.Encode(sVariableName);
		sLink.Append(sEncodedName);

		//Add display variable
		sLink.AppendFormat("','{0}');\")>{1}</a>", sEncodedName, CResourceManager.get_RM().GetString("WPSmartFoldersRemoveFilter"));

		return sLink.ToString();
	}

	/// <summary>
	///  Write the Html code for edit link
	/// </summary>
	/// <param name="sVariableName"></param>
	/// <param name="sValuesId"></param>
	/// <param name="bProcessFilter"></param>
	/// <returns></returns>
	public String CreateEditLink(String sVariableName, String sValuesId, boolean bProcessFilter)
	{
		String jsFunctionName = null;
		String sJsFunction = "";

		system.Text.StringBuilder sLink = null;

		{
			if (!bProcessFilter)
			{
				jsFunctionName = "EditBusinessCondition";
			}
			else
			{
				jsFunctionName = "EditProcessCondition";
			}
		}

		sJsFunction = jsFunctionName;

		sLink = new system.Text.StringBuilder();

		//Add javascript function
		sLink.AppendFormat("<a href=\"javascript:{0}('", sJsFunction);

		//Add parameters
		String sEncodedName = CFormatUtil.Encode(sVariableName);
		sLink.Append(string.Concat("sVariableID=", sEncodedName));
		sLink.Append("&sValues=");
        sValuesId = CFormatUtil.Encode(sValuesId);
        sLink.Append(sValuesId);

		//Add variable display
		sLink.AppendFormat("','{0}');\")>{1}</a>", sEncodedName, CResourceManager.get_RM().GetString("WPSmartFoldersEditFilter"));

		return sLink.ToString();
	}

	/// <summary>
	///  Combine new values with exiting ones and format them to save in db
	/// </summary>
	/// <param name="sOldValues"></param>
	/// <param name="sNewValues"></param>
	/// <param name="sValuesId"></param>
	/// <param name="sDisplayValues"></param>
	public void GetValues(String sOldValues, String sNewValues, String sValuesId, ByrefPtr valuesIdRef, String sDisplayValues, ByrefPtr displayValuesRef)
	{
		arrayList oValuesId = null;
		arrayList oDisplayValues = null;
		system.Text.StringBuilder sbIds = null;
		system.Text.StringBuilder sbDisplayValues = null;
		int i = 0;

		// Old values are read before new ones, so on duplicates the old entry's position and
		// display text are kept.
		oValuesId = new arrayList();
		oDisplayValues = new arrayList();
		//Get old values
		GetValueList(oValuesId, oDisplayValues, sOldValues, false, false);
		//Get new values
		GetValueList(oValuesId, oDisplayValues, sNewValues, false, false);

		//Rewrite values as one string
		sbIds = new system.Text.StringBuilder();
		sbDisplayValues = new system.Text.StringBuilder();

		// Joins ids with '|' and displays with ',', the same separators LoadData and
		// SaveWPProcessData/SaveWPBusinessData use. Example: ids [5,7], displays [Sales,Claims]
		// give "5|7" and "Sales,Claims".
		for (i = 0; i < oValuesId.get_Count(); i++)
		{
			if (i != 0)
			{
				sbIds.Append("|");
				sbDisplayValues.Append(",");
			}
            // Entries are decoded here, matching the CFormatUtil.Encode applied when edit links
            // are built.
            sbIds.Append(CFormatUtil.Decode(Objectpeer.ToString(oValuesId.get_Item(i))));
            sbDisplayValues.Append(CFormatUtil.Decode(Objectpeer.ToString(oDisplayValues.get_Item(i))));
		}

		// Assigning the String parameters has no effect for the caller; only the ByrefPtr holders
		// carry the results back.
		sValuesId = sbIds.ToString();
		sDisplayValues = sbDisplayValues.ToString();
        // Callers read the results from valuesIdRef.obj and displayValuesRef.obj after the call.
        valuesIdRef.obj = sValuesId;
        displayValuesRef.obj = sDisplayValues;
	}

	/// <summary>
	///  Separates values and display values in 2 lists
	/// </summary>
	/// <param name="oValuesId"></param>
	/// <param name="oDisplayValues"></param>
	/// <param name="sValues"></param>
	/// <param name="bAllowRepeat"></param>
	/// <param name="bAllowEmpty"></param>
	public void GetValueList(arrayList oValuesId, arrayList oDisplayValues, String sValues, boolean bAllowRepeat, boolean bAllowEmpty)
	{
		String[] values = (String[]) null;
		int i = 0;
		boolean bValidValue = false;
		char[] separators = (char[]) null;

		// sValues is a flat comma list of value,display pairs: "5,Sales,7,Claims" gives ids [5,7]
		// and displays [Sales,Claims]. An odd count makes values[i + 1] run past the end.
		if (string.op_Inequality_Boolean(sValues, ""))
		{
			separators = new char[1];
			separators[0] = ',';
			values = string.Split(sValues, separators);
			//Separate Values and display values into arrayLists
			for (i = 0; i < values.length; i += 2)
			{
				//Check for acceptable value
				bValidValue = true;
				// With bAllowEmpty false an empty id is dropped together with its display text.
				if (!bAllowEmpty && string.op_Equality_Boolean(values[i], ""))
				{
					bValidValue = false;
				}
				// With bAllowRepeat false an id already collected, from the old or the new list,
				// is skipped, so the first display text for that id wins.
				if (!bAllowRepeat && oValuesId.IndexOf(values[i]) !=  - 1)
				{
					bValidValue = false;
				}

				if (bValidValue)
				{
					oValuesId.Add(values[i]);
					oDisplayValues.Add(values[i + 1]);
				}
			}

		}

	}

	/// <summary>
	///  Clear all business and process filters
	/// </summary>
	/// <param name="sender"></param>
	/// <param name="e"></param>
	public void lnkClearFilters_Click(Object sender, EventArgs e)
	{
		//Clean current grid
		get_dtBusinessFilters().Clear();
		get_dtProcessFilters().Clear();
		//Refresh it data
		set_dtBusinessFilters(get_dtBusinessFilters());
		set_dtProcessFilters(get_dtProcessFilters());
	}

	/// <summary>
	/// Preseted rendering event
	/// </summary>
	/// <param name="e"></param>
	@Override
	public void OnPreRender(EventArgs e)
	{
		//If there are not filters preseted, don't show the option
		if (get_dtBusinessFilters().get_Rows().get_Count() <= 0 && get_dtProcessFilters().get_Rows().get_Count() <= 0)
		{
			lnkClearFilters.set_Visible(false);
			cmbApplication.set_Enabled(true);
		}
		else
		{
			lnkClearFilters.set_Visible(true);
			cmbApplication.set_Enabled(false);
		}

		//Clear buttons textbox
		h_Button.set_Value("");

		super.OnPreRender(e);
	}

	/// <summary>
	///  Registers the event handlers before initializing the page
	/// </summary>
	/// <param name="e"></param>
	@Override
	public void OnInit(EventArgs e)
	{
		// Handlers are wired before base initialization, so Load and the clear link's Click reach
		// this page.
		InitializeComponent();
		super.OnInit(e);
	}

	/// <summary>
	///  Web Form Designer generated code
	/// </summary>
	public void InitializeComponent()
	{
		lnkClearFilters.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CWPConfigureFilteredFolter.class, "lnkClearFilters_Click", new Class[]{Object.class, EventArgs.class})));
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CWPConfigureFilteredFolter.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));

	}

	public String FolderConfigurationHelp = ""; // Help message shown in the configuration page

	//JavaScript code to run on the client, set after the smart folder is saved
	public String AditionalJavacriptCode = "";

	public WPQueryTO oQueryData = null;

	public RadioButtonList rblCasesToDisplay;
	public HtmlInputHidden h_Button;
	public HtmlInputHidden h_Filter;
	public DataGrid dgBusinessFilter;
	public TextBox txtName;
	public TextBox txtMonths;
	public DropDownList DropDownList1;
	public DropDownList cmbApplication;

	public TextBox h_Tab;
	public LinkButton lnkClearFilters;
	public DataGrid dgProcessFilter;
}
