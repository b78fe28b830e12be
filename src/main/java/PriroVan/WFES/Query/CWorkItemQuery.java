package PriroVan.WFES.Query;

import PriroVan.Authentication.CCredential;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.WFES.CApplication;
import PriroVan.WFES.CApplicationUtils;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessDefinitionManager;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.Query.DA.CWorkItemQueryDA;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Defs.EDataType;
import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import java.util.Locale;

import system.BOolean;
import system.BYte;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.GC;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.array;
import system.string;

/** 
 Work item query management 
*/
public class CWorkItemQuery extends CBaseQuery implements IDisposable
{

	public static final String AN_iNET = "prirovan.wfes.query";

	public static String PVTableToken;

	/** 
	 Flag indicating if open cases are included in the query
	*/
	public boolean m_bOpenCases;

	/** 
	 Flag indicating if closed cases are included in the query
	*/
	public boolean m_bClosedCases;

	/** 
	 Flag indicating if aborted cases are included in the query
	*/
	public boolean m_bAbortedCases;

	/** 
	 Flag indicating if all applications are to be used in the search
	*/
	public boolean m_bAllAppsSearch;

	/** 
	 Flag indicating if subprocess are to be returned in the search
	*/
	public boolean m_bSubProcess;

	/** 
	 Flag indicating if the list of events is to be included in the query
	*/
	public boolean m_bGetEventsAsTasks;

	/** 
	 Flag indicating if adding the delegates to results
	*/
	public boolean m_bDelegatesAdded;

	/** 
	 Case ID for the query filter
	*/
	public CQueryParam m_idCase;

	/** 
	 RAD number for the query filter
	*/
	public CQueryParam m_RadNumber;

	/** 
	 WfClass ID for the query filter
	*/
	public CQueryParam m_idWFClass;

	/** 
	 Task state for the query filter
	*/
	public CQueryParam m_TaskState;

	/** 
	 Case state for the query filter
	*/
	public CQueryParam m_CaseState;

	/** 
	Case creation date
	*/
	public CQueryParam m_CreationDate;
	/** 
	Task expiry date
	*/
	public CQueryParam m_ExpiryDate;
	/** 
	Task extended expiry date
	*/
	public CQueryParam m_ExtendedExpiryDate;
	
	/** 
	Case solution date
	*/
	public CQueryParam m_SolutionDate;
	/** 
	 Application ID for the query filter
	*/
	public CQueryParam m_idApp;

	/** 
	 Category ID for the query filter
	*/
	public CQueryParam m_idCategory;

	/** 
	 Current task ID for the query filter
	*/
	public CQueryParam m_idTask;

	/** 
	 Task creation date for the query filter
	*/
	public CQueryParam m_TaskCreationDate;

	/** 
	 Previous task for the execution input
	*/
	public CQueryParam m_idPrevTask;
	/** 
	 User ID for the query filter
	*/
	public CQueryParam m_idUser;

	/** 
	 User login name for the query filter
	*/
	public CQueryParam m_UserLoginName;

	/** 
	 User full name for the query filter
	*/
	public CQueryParam m_UserFullName;

	/** 
	 User location for the query filter
	*/
	public CQueryParam m_UserLocation;

	/** 
	 User position for the query filter
	*/
	public CQueryParam m_UserPosition;

	/** 
	 Creator ID for the query filter
	*/
	public CQueryParam m_idCreator;

	/** 
	 Creator login name for the query filter
	*/
	public CQueryParam m_CreatorLoginName;

	/** 
	 Creator full name for the query filter
	*/
	public CQueryParam m_CreatorFullName;

	/** 
	 Creator position for the query filter
	*/
	public CQueryParam m_CreatorPosition;

	/** 
	 Previous user ID for the query filter
	*/
	public CQueryParam m_idPrevAssigned;

	/** 
	 Previous assigned user login name for the query filter
	*/
	public CQueryParam m_PrevAssignedLoginName;

	/** 
	 previous assigned user full name for the query filter
	*/
	public CQueryParam m_PrevAssignedFullName;

	/** 
	 previous assigned user position for the query filter
	*/
	public CQueryParam m_PrevAssignedPosition;

	/** 
	Task solution date
	*/
	public CQueryParam m_wiSolutionDate;

	/** 
	Ancestor Path
	*/
	public CQueryParam m_AncestorPath;

	/** 
	Amount
	*/
	public CQueryParam m_Amount;
	/** 
	CasePath
	*/
	public CQueryParam m_CasePath;

	/** 
	 List of organization IDs to use in the query
	*/
	public arrayList m_idOrganizations;

	/** 
	 Highest application level
	*/
	public byte m_iMaxAppLevel;

	/** 
	Case closed flag for the query filter
	*/
	public CQueryParam m_CaseClosed;

	/** 
	 Array containing all the query parameters (exluding entity params)
	*/
	public CQueryParam[] m_arrQueryParam;

	/** 
	 Array containing the task table query parameters (exluding entity params)
	*/
	public CQueryParam[] m_arrQueryTaskParam;

	/** 
	 Flag indicating if the query is returning only user interactions tasks
	*/
	public boolean m_bOnlyUserInteractionTasks;

	/** 
	 Flag indicating that there were too much results in the query
	*/
	public boolean m_bTooMuchResults;

	/** 
	 Flag indicating if all the results are to be presented
	*/
	public boolean m_bAllowAllResults;

	/** 
	 Flag indicating if the search allows requesting all the results
	*/
	public boolean m_bAllowAllResultsSearch;

	public boolean getShowGraphicQueryColumn()
	{
		return m_bShowGrahicQueryColumn;
	}
	public void setShowGraphicQueryColumn(boolean value)
	{
		m_bShowGrahicQueryColumn = value;
	}

	/** 
	 Manages the diposal of the object
	*/
	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/** 
	 Creates the query object
	*/
	public CWorkItemQuery()
	{
		boolean bAllAppsSearch;
		CQueryParam[] arrParams;
		CQueryParam[] arrParamsTasks;
		String strDefaultEventsAsTasks;
		String strAllowAllQueryResults;
		m_bOnlyUserInteractionTasks = false;
		m_bTooMuchResults = false;
		m_bAllowAllResults = false;
		m_bAllowAllResultsSearch = true;
		
		
		// The data access is created before any filter is configured because Dispose releases it
		// unconditionally.
		m_oQueryDA = GetQueryDAInstance();

		bAllAppsSearch = false;
		m_bAllAppsSearch = bAllAppsSearch;
		// Open and closed case flags copy the all-apps value, which is false here, so a new query
		// includes no case state until the caller sets one.
		m_bOpenCases = m_bAllAppsSearch;
		m_bClosedCases = m_bAllAppsSearch;
		strDefaultEventsAsTasks = CSettingsFactory.getSettings().get_Item_CAppSettings("ShowEventsAsTasks");
		m_bGetEventsAsTasks = false;
		// The "ShowEventsAsTasks" setting turns events-as-tasks on only when it equals "1".
		if (string.op_Equality_Boolean(strDefaultEventsAsTasks, "1"))
		{
			m_bGetEventsAsTasks = true;
		}
		strAllowAllQueryResults = ConfigurationSettings.get_AppSettings().get_Item("AllowAllResultsQuery");
		m_bAllowAllResultsSearch = false;
		// Any value other than "0", a missing setting included, allows the all-results option.
		if (string.op_Inequality_Boolean(strAllowAllQueryResults, "0"))
		{
			m_bAllowAllResultsSearch = true;
		}

		m_idCase = new CQueryParam();
		m_RadNumber = new CQueryParam();
		m_idWFClass = new CQueryParam();
		m_TaskState = new CQueryParam();
		m_CreationDate = new CQueryParam();
		m_ExpiryDate = new CQueryParam();
		m_ExtendedExpiryDate = new CQueryParam();
		m_SolutionDate = new CQueryParam();
		m_idCategory = new CQueryParam();
		m_idApp = new CQueryParam();
		m_idTask = new CQueryParam();
		m_idPrevTask = new CQueryParam();
		m_TaskCreationDate = new CQueryParam();
		m_idUser = new CQueryParam();
		m_UserLoginName = new CQueryParam();
		m_UserFullName = new CQueryParam();
		m_UserPosition = new CQueryParam();
		m_idCreator = new CQueryParam();
		m_CreatorLoginName = new CQueryParam();
		m_CreatorFullName = new CQueryParam();
		m_CreatorPosition = new CQueryParam();
		m_idPrevAssigned = new CQueryParam();
		m_PrevAssignedLoginName = new CQueryParam();
		m_PrevAssignedFullName = new CQueryParam();
		m_PrevAssignedPosition = new CQueryParam();
		m_wiSolutionDate = new CQueryParam();
		m_CaseClosed = new CQueryParam();
		m_CaseState = new CQueryParam();
		m_AncestorPath = new CQueryParam();
		m_UserLocation = new CQueryParam();
		m_Amount = new CQueryParam();
		m_CasePath = new CQueryParam();
		
		// Pages are 1-based; page 1 of 10 rows is the default.
		m_Page = 1;
		m_PageSize = 10;
		m_idOrganizations = new arrayList();

		//Collect the query parameters
		arrParams = new CQueryParam[]{m_idCase, m_RadNumber, m_idWFClass, m_TaskState, m_CreationDate, m_ExpiryDate, m_ExtendedExpiryDate, m_SolutionDate, m_idCategory, m_idApp, m_idTask, m_idPrevTask, m_TaskCreationDate, m_idUser, m_UserLoginName, m_UserFullName, m_UserPosition, m_idCreator, m_CreatorLoginName, m_CreatorFullName, m_CreatorPosition, m_idPrevAssigned, m_PrevAssignedLoginName, m_PrevAssignedFullName, m_PrevAssignedPosition, m_CaseClosed, m_wiSolutionDate, m_CaseState, m_UserLocation, m_Amount, m_CasePath};
		m_arrQueryParam = arrParams;
		// Task parameters must be the same instances as in the full list; IsTaskParam relies on
		// that to place each column in its table.
		arrParamsTasks = new CQueryParam[]{m_idTask, m_TaskState, m_ExpiryDate, m_ExtendedExpiryDate, m_TaskCreationDate, m_idUser, m_UserLoginName, m_UserFullName, m_UserPosition, m_UserLocation};
		m_arrQueryTaskParam = arrParamsTasks;
		m_idCase.set_AttributePath("idCase");
		m_idCase.set_DisplayAttrib("idCase AS idCase");
		m_idCase.set_DataType(EDataType.Int);

		m_RadNumber.set_AttributePath("radNumber");
		m_RadNumber.set_DisplayAttrib("radNumber AS radNumber");
		m_RadNumber.set_DataType(EDataType.VarChar);
		m_RadNumber.set_MaxLength(20);

		m_CreationDate.set_AttributePath("casCreationDate");
		m_CreationDate.set_DisplayAttrib("casCreationDate AS casCreationDate");
		m_CreationDate.set_DataType(EDataType.DateTime);

		m_ExpiryDate.set_AttributePath("wiEstimatedSolutionDate");
		m_ExpiryDate.set_DisplayAttrib("wiEstimatedSolutionDate AS wiEstimatedSolutionDate");
		m_ExpiryDate.set_DataType(EDataType.DateTime);

		m_ExtendedExpiryDate.set_AttributePath("wiExtEstimatedSolutionDate");
		m_ExtendedExpiryDate.set_DisplayAttrib("wiExtEstimatedSolutionDate AS wiExtEstimatedSolutionDate");
		m_ExtendedExpiryDate.set_DataType(EDataType.DateTime);
		
		m_SolutionDate.set_AttributePath("casSolutionDate");
		m_SolutionDate.set_DisplayAttrib("casSolutionDate AS casSolutionDate");
		m_SolutionDate.set_DataType(EDataType.DateTime);

		m_TaskCreationDate.set_AttributePath("wiEntryDate");
		m_TaskCreationDate.set_DisplayAttrib("wiEntryDate AS wiEntryDate");
		m_TaskCreationDate.set_DataType(EDataType.DateTime);

		m_idApp.set_AttributePath("idApplication");
		m_idApp.set_DisplayAttrib("appDisplayName AS appDisplayName");
		m_idApp.set_DataType(EDataType.Int);

		m_idWFClass.set_AttributePath("idWfClass");
		m_idWFClass.set_DisplayAttrib("wfClsDisplayName AS wfClsDisplayName");
		m_idWFClass.set_DataType(EDataType.Int);

		m_idTask.set_AttributePath("idTask");
		m_idTask.set_DisplayAttrib("tskDisplayName AS CurrentTask");
		m_idTask.set_DataType(EDataType.Int);

		m_idUser.set_AttributePath("idUser");
		m_idUser.set_DisplayAttrib("fullName AS CurrentUser");
		m_idUser.set_DataType(EDataType.Int);

		m_UserFullName.set_AttributePath("fullName");
		m_UserFullName.set_DisplayAttrib("fullName AS CurrentFullName");
		m_UserFullName.set_DataType(EDataType.VarChar);
		m_UserFullName.set_MaxLength(200);

		m_UserPosition.set_AttributePath("posName");
		m_UserPosition.set_DisplayAttrib("posName AS CurrentPosition");
		m_UserPosition.set_DataType(EDataType.VarChar);
		m_UserPosition.set_MaxLength(26);

		m_UserLocation.set_AttributePath("locName");
		m_UserLocation.set_DisplayAttrib("locName AS CurrentLocation");
		m_UserLocation.set_DataType(EDataType.VarChar);
		m_UserLocation.set_MaxLength(40);

		m_idCreator.set_AttributePath("idUser");
		m_idCreator.set_DisplayAttrib("fullName AS Creator");
		m_idCreator.set_DataType(EDataType.Int);

		m_CreatorFullName.set_AttributePath("fullName");
		m_CreatorFullName.set_DisplayAttrib("fullName AS CreatorFullName");
		m_CreatorFullName.set_DataType(EDataType.VarChar);
		m_CreatorFullName.set_MaxLength(200);

		m_CreatorPosition.set_AttributePath("posName");
		m_CreatorPosition.set_DisplayAttrib("posName AS CreatorPosition");
		m_CreatorPosition.set_DataType(EDataType.VarChar);
		m_CreatorPosition.set_MaxLength(26);

		// CaseClosed gets no data type, unlike the other parameters.
		m_CaseClosed.set_DisplayAttrib("CaseClosed");
		m_CaseClosed.set_AttributePath("CaseClosed");
		m_CaseClosed.set_DisplayAttrib("CaseClosed");

		// Task state filters on the estimated solution date, with the alias TaskState for the
		// output.
		m_TaskState.set_AttributePath("wiEstimatedSolutionDate");
		m_TaskState.set_DisplayAttrib("wiEstimatedSolutionDate AS TaskState");
		m_TaskState.set_DataType(EDataType.DateTime);

		m_idCategory.set_AttributePath("idCategory");
		m_idCategory.set_DisplayAttrib(string.Concat("catDisplayName AS ", QueryConsts.WorkflowPathColumn));
		m_idCategory.set_DataType(EDataType.Int);

		m_UserLoginName.set_AttributePath("userName");
		m_UserLoginName.set_DisplayAttrib("userName AS CurrentUserName");
		m_UserLoginName.set_DataType(EDataType.VarChar);
		m_UserLoginName.set_MaxLength(100);

		m_CreatorLoginName.set_AttributePath("userName");
		m_CreatorLoginName.set_DisplayAttrib("userName AS CreatorUserName");
		m_CreatorLoginName.set_DataType(EDataType.VarChar);
		m_CreatorLoginName.set_MaxLength(100);

		// Previous-task and previous-assigned parameters have no display attribute, so they filter
		// but add no output column of their own.
		m_idPrevTask.set_AttributePath("idTask");
		m_idPrevTask.set_DataType(EDataType.Int);

		m_idPrevAssigned.set_AttributePath("idUser");
		m_idPrevAssigned.set_DataType(EDataType.Int);

		m_PrevAssignedLoginName.set_AttributePath("userName");
		m_PrevAssignedLoginName.set_DataType(EDataType.VarChar);
		m_PrevAssignedLoginName.set_MaxLength(100);

		m_PrevAssignedFullName.set_AttributePath("fullName");
		m_PrevAssignedFullName.set_DataType(EDataType.VarChar);
		m_PrevAssignedFullName.set_MaxLength(200);

		m_PrevAssignedPosition.set_AttributePath("posName");
		m_PrevAssignedPosition.set_DataType(EDataType.VarChar);
		m_PrevAssignedPosition.set_MaxLength(26);

		m_wiSolutionDate.set_AttributePath("wiSolutionDate");
		m_wiSolutionDate.set_DataType(EDataType.DateTime);

		m_CaseState.set_AttributePath("idCaseState");
		m_CaseState.set_DisplayAttrib("idCaseState AS idCaseState");
		m_CaseState.set_DataType(EDataType.Int);
		
		m_AncestorPath.set_AttributePath("ancestorPath");
		m_AncestorPath.set_DataType(EDataType.VarChar);
		m_AncestorPath.set_MaxLength(50);
		
		m_Amount.set_AttributePath("Amount");
		m_Amount.set_DisplayAttrib("Amount AS Amount");
		m_Amount.set_DataType(EDataType.Money);
		
		m_CasePath.set_AttributePath("idCasePath");
		m_CasePath.set_DisplayAttrib("idCasepath AS CasePath");
		m_CasePath.set_DataType(EDataType.Int);
		
		m_htEntityParam = new CEntityQueryParamHashTable();

		//Get the highest application level for formatting purposes
		m_iMaxAppLevel = GetMaxAppLevel();

		//Initialization the root entity id
		m_idRootEntity = -1;

		//Initialize the sub-process flag
		m_bSubProcess = false;
	}

	/** 
	 Frees the resources used by the object
	*/
	@Override
	public void Dispose()
	{
		// Guard so disposal through both the explicit call and the finalizer releases the data
		// access only once.
		if (m_bDisposed)
		{
			return;
		}
		m_oQueryDA.Dispose();
		if (m_htEntityParam != null)
		{
			m_htEntityParam.Clear();
		}
		m_bDisposed = true;
		// After an explicit dispose the finalizer is not needed, so it is suppressed.
		GC.SuppressFinalize(this);
	}

	@Override
	public void Finalize()
	{
		try
		{
			Dispose();
		}
	        finally
		{
	        	super.Finalize();
	        }
	}

	/** 
	 Flag indicating if open cases are included in the query
	*/
	public boolean get_OpenCases()
	{
		return m_bOpenCases;
	}

	public void set_OpenCases(boolean value)
	{
		m_bOpenCases = value;
	}

	/** 
	 Flag indicating if closed cases are included in the query
	*/
public boolean get_ClosedCases()
	{
		return m_bClosedCases;
	}

	public void set_ClosedCases(boolean value)
	{
		m_bClosedCases = value;
	}

	/** 
	 Flag indicating if aborted cases are included in the query
	*/
public boolean get_AbortedCases()
	{
		return m_bAbortedCases;
	}

	public void set_AbortedCases(boolean value)
	{
		m_bAbortedCases = value;
	}

	/** 
	 Flag indicating if all applications are to be used in the search
	*/
public boolean get_AllAppsSearch()
	{
		return m_bAllAppsSearch;
	}

	public void set_AllAppsSearch(boolean value)
	{
		m_bAllAppsSearch = value;
	}

	/** 
	 Flag indicating if the list of events is to be included in the query
	*/
public boolean get_GetEventsAsTasks()
	{
		return m_bGetEventsAsTasks;
	}

	public void set_GetEventsAsTasks(boolean value)
	{
		m_bGetEventsAsTasks = value;
	}

	/** 
	 Flag indicating if adding the delegates to results
	*/
public boolean get_DelegatesAdded()
	{
		return m_bDelegatesAdded;
	}

	public void set_DelegatesAdded(boolean value)
	{
		m_bDelegatesAdded = value;
	}

	/** 
	 Case ID for the query filter
	*/
public CQueryParam get_idCase()
	{
		return m_idCase;
	}

	/** 
	 RAD number for the query filter
	*/
public CQueryParam get_RadNumber()
	{
		return m_RadNumber;
	}

	/** 
	 WfClass ID for the query filter
	*/
public CQueryParam get_idWFClass()
	{
		return m_idWFClass;
	}

	/** 
	 Task state for the query filter
	*/
public CQueryParam get_TaskState()
	{
		return m_TaskState;
	}

	/** 
	 Creation Date for Query 
	*/
public CQueryParam get_CreationDate()
	{
		return m_CreationDate;
	}
	
	/** 
	 Expiry Date field for the query filter
	*/
public CQueryParam get_ExpiryDate()
	{
		return m_ExpiryDate;
	}
	/** 
	 Extended Expiry Date field for the query filter
	*/
public CQueryParam get_ExtendedExpiryDate()
	{
		return m_ExtendedExpiryDate;
	}
	
	
	/** 
	 Solution Date field for the query filter
	*/
public CQueryParam get_SolutionDate()
	{
		return m_SolutionDate;
	}
	
	
	
	/**
	 *  Get id application
	 * @return CQuery Param application
	 */
	public CQueryParam get_idApplication()
	{
		return m_idApp;
	}

	/** 
	 Category ID for the query filter
	*/

public CQueryParam get_idCategory()
	{
		return m_idCategory;
	}

	/** 
	 Current task ID for the query filter
	*/
public CQueryParam get_idTask()
	{
		return m_idTask;
	}

	/** 
	 Task creation date for the query filter
	*/
public CQueryParam get_TaskCreationDate()
	{
		return m_TaskCreationDate;
	}

	/** 
	 Previous task for the query filter
	*/
public CQueryParam get_idPrevTask()
	{
		return m_idPrevTask;
	}

	/** 
	 User ID for the query filter
	*/
public CQueryParam get_idUser()
	{
		return m_idUser;
	}

	/** 
	 User login name for the query filter
	*/
public CQueryParam get_UserLoginName()
	{
		return m_UserLoginName;
	}

	/** 
	 User full name for the query filter
	*/
public CQueryParam get_UserFullName()
	{
		return m_UserFullName;
	}

	/** 
	 User position for the query filter
	*/
public CQueryParam get_UserPosition()
	{
		return m_UserPosition;
	}

	/** 
	 User location for the query filter
	*/
public CQueryParam get_UserLocation()
	{
		return m_UserLocation;
	}

	/** 
	 Creator ID for the query filter
	*/
public CQueryParam get_idCreator()
	{
		return m_idCreator;
	}

	/** 
	 Creator login name for the query filter
	*/
public CQueryParam get_CreatorLoginName()
	{
		return m_CreatorLoginName;
	}

	/** 
	 Creator full name for the query filter
	*/
public CQueryParam get_CreatorFullName()
	{
		return m_CreatorFullName;
	}

	/** 
	 Creator position for the query filter
	*/
public CQueryParam get_CreatorPosition()
	{
		return m_CreatorPosition;
	}

	/** 
	 Previous assigned user ID for the query filter
	*/
public CQueryParam get_idPrevAssigned()
	{
		return m_idPrevAssigned;
	}

	/** 
	 Previous assigned user login name for the query filter
	*/
public CQueryParam get_PrevAssignedLoginName()
	{
		return m_PrevAssignedLoginName;
	}

	/** 
	 Previous assigned user full name for the query filter
	*/
public CQueryParam get_PrevAssignedFullName()
	{
		return m_PrevAssignedFullName;
	}

	/** 
	 Previous assigned user position for the query filter
	*/
public CQueryParam get_PrevAssignedPosition()
	{
		return m_PrevAssignedPosition;
	}

	/** 
	 Task solution date
	*/
public CQueryParam get_wiSolutionDate()
	{
		return m_wiSolutionDate;
	}
	
	/** 
	 Ancestor path for the query filter
	*/
public CQueryParam get_AncestorPath()
	{
		return m_AncestorPath;
	}
	
	
	/** 
	 Amount for the query filter
	*/
public CQueryParam get_Amount()
	{
		return m_Amount;
	}
	
	/** 
	 Case path for the query filter
	*/
	public CQueryParam get_CasePath()
	{
		return m_CasePath;
	}

	/** 
	 List of organization IDs to use in the query
	*/
public arrayList get_idOrganizations()
	{
		return m_idOrganizations;
	}

	/** 
	 List of organization IDs to use in the query
	*/
public void set_idOrganizations(arrayList value)
	{
		m_idOrganizations = value;
	}

	/** 
	 Property to indicate if only user interactions tasks should be included
	*/
public void set_bOnlyUserInteractionTasks(boolean value)
	{
		m_bOnlyUserInteractionTasks = value;
	}

	/** 
	 Property to indicate if only user interactions tasks should be included
	*/
public boolean get_bOnlyUserInteractionTasks()
	{
		return m_bOnlyUserInteractionTasks;
	}

	/** 
	 Property to indicate if when a subprocess is found in the search it should be returned instead of the father process
	*/
public boolean get_IsSubProcess()
	{
		return m_bSubProcess;
	}

	/** 
	 Property to indicate if when a subprocess is found in the search it should be returned instead of the father process
	*/
public void set_IsSubProcess(boolean value)
	{
		m_bSubProcess = value;
	}

	/** 
	 Property returning if there are too many results in the query
	*/
	@Override
public  boolean get_TooMuchResults()
	{
		return m_bTooMuchResults;
	}

	/** 
	 Property returning if all the results in the query are allowed
	*/
	@Override
public boolean get_AllowAllResults()
	{
		return m_bAllowAllResults;
	}

	/** 
	 Property setting all the results in the query
	*/
	@Override
public void set_AllowAllResults(boolean value)
	{
		m_bAllowAllResults = value;
	}

	/**
	 * Get the flag that indicates that if the allow all resutl checbox is enabled in the search page
	 * @return result
	 */
	@Override
	public boolean get_AllowAllResultsSearch()
	{
		return m_bAllowAllResultsSearch;
	}

	

	/** 
	 Restricts the case filter to the cases of the current page
	 <param name="dtCases">Cases datatable that should contain the cases to be returned in the current page
	*/
	public void SetPageCases(DataTable dtCases)
	{
		int i;
		// The case filter is only replaced when there is a positive page and at least one case
		// row; otherwise the existing m_idCase values are kept as they are.
		if (m_Page > 0 && dtCases.get_Rows().get_Count() > 0)
		{
			// Any case ids set by the caller are discarded here, so after this call the case
			// filter holds only the ids of the current page.
			m_idCase.Clear();
			// Page is 1-based: with m_Page = 3 and m_PageSize = 10 this takes rows 20 to 29,
			// stopping early when the table has fewer rows.
			for (i = m_Page * m_PageSize - m_PageSize; i < m_Page * m_PageSize; i++)
			{
				if (dtCases.get_Rows().get_Count() <= i)
				{
					break;
				}
				// Each row must carry an "idCase" column convertible to Int32, or the conversion
				// throws.
				m_idCase.Add(new Int32(Convert.ToInt32(dtCases.get_Rows().get_Item(i).get_Item("idCase"))));
			}
		}
	}

	/** 
	 Executes the query
	 <param name="bCasesQuery">Flag indicating if just cases must be returned</param>
	 <returns>Datatable with the query information</returns>
	*/
	public DataTable GetQueryInfo(boolean bCasesQuery)
	{
		DataTable dtQuery;
		arrayList pages;

		dtQuery = null;

		// Pass the allow-all-results setting to the data access
		m_oQueryDA.set_AllowAllResults(get_AllowAllResults());
		// The argument order must match the Query_U7 signature exactly; many neighbouring
		// parameters share the CQueryParam type, so a swap still compiles.
		dtQuery = m_oQueryDA.Query_U7(m_bOpenCases, m_bClosedCases, m_bAbortedCases, m_bAllAppsSearch, m_bGetEventsAsTasks, m_bOnlyUserInteractionTasks, m_idRootEntity, m_iMaxAppLevel, m_idCase, m_RadNumber, m_idApp, m_idWFClass, m_TaskState, m_CreationDate, m_ExpiryDate, m_ExtendedExpiryDate, m_SolutionDate, m_idTask, m_TaskCreationDate, m_idPrevTask, m_idUser, m_UserLoginName, m_UserFullName, m_UserPosition, m_idCreator, m_CreatorLoginName, m_CreatorFullName, m_CreatorPosition, m_idPrevAssigned, m_PrevAssignedLoginName, m_PrevAssignedFullName, m_PrevAssignedPosition, m_idCategory, m_htEntityParam, m_CaseClosed, m_wiSolutionDate, m_CaseState, m_bDelegatesAdded, m_AncestorPath, m_UserLocation, m_Amount, m_CasePath, bCasesQuery, get_idOrganizations(), getCaseAccessUserId());

		if (!bCasesQuery)
		{
			pages = new arrayList();
			pages.Add(new Int32(m_Page));
			// Only task results record the page they hold; GetPagedQuery reads this list to skip
			// pages already loaded.
			dtQuery.get_ExtendedProperties().Add("Pages", pages);
		}
		//Report to the caller if there have been too many results
		if (m_oQueryDA.get_TooMuchResults())
		{
			dtQuery.get_ExtendedProperties().Add("TooMuchResults", new BOolean(true));
			m_bTooMuchResults = true;
		}
		return dtQuery;
	}

	/** 
	 Executes the query for the current page, reusing a previous query if available
	 <param name="dsPrevious">Dataset of an existing query that needs to be checked for next pages</param>
	 <returns>Dataset with the query information</returns>
	*/
	public DataSet GetPagedQuery(DataSet dsPrevious)
	{
		DataTable dtCases;
		DataTable dtTasks;
		DataTable dtNewTasks;
		int i;
		arrayList pages;

		dtCases = null;
		dtTasks = null;
		dtNewTasks = null;

		if (dsPrevious == null)
		{
			// With no earlier data set, a full query runs; on later calls the same data set is
			// passed back and grows one page at a time.
			dsPrevious = Query();
		}
		else
		{
			dtCases = dsPrevious.get_Tables().get_Item(QueryConsts.CaseTable);
			dtTasks = dsPrevious.get_Tables().get_Item(QueryConsts.TaskTable);
			//Report to the caller if there have been too many results
			if (dtCases.get_ExtendedProperties().Contains("TooMuchResults") || dtTasks != null && dtTasks.get_ExtendedProperties().Contains("TooMuchResults"))
			{
				m_bTooMuchResults = true;
			}

			//Verify if the current page has already been retrieved
			if (dtTasks != null)
			{
				// Only pages missing from the "Pages" list are fetched. A task table without a
				// "Pages" entry is never extended.
				if (dtTasks.get_ExtendedProperties().ContainsKey("Pages") && !((arrayList)dtTasks.get_ExtendedProperties().get_Item("Pages")).Contains(new Int32(m_Page)))
				{
					//Restrict the search to an existing set of cases
					SetPageCases(dtCases);
					//Make sure the required query information is still available
					BuildCustomizedColumns();
					// SetRootEntity returns at once when a root entity is already set, so calling
					// it here costs little after the first query.
					SetRootEntity();
					//Execute the query for the given page
					dtNewTasks = GetQueryInfo(false);

					//Add the new values to the query tables
					for (i = 0; i < dtNewTasks.get_Rows().get_Count(); i++)
					{
						// The new rows are copied by value through their item arrays, because a
						// DataRow from one table cannot be added directly to another.
						dtTasks.get_Rows().Add(dtNewTasks.get_Rows().get_Item(i).get_ItemArray());
					}
					//Add the page to the list of pages
					pages = (arrayList)dtTasks.get_ExtendedProperties().get_Item("Pages");
					pages.Add(new Int32(m_Page));
				}
			}
		}
		return dsPrevious;
	}

	/** 
	 Executes the query
	 
	 <returns>Dataset with the query information</returns>
	*/
	@Override
public DataSet Query()
	{
		DataSet dsCases;
		int i;
		DataTable dtQuery;
		boolean bShiftEventsBehaviour;

		//Assign the appropriate root entity
		SetRootEntity();

		//Build the information designating the query display columns and parameters
		BuildCustomizedColumns();

		dsCases = null;
		//Outside the "events as tasks" mode, searching by a single RAD number or closed/aborted cases shifts the events behaviour
		bShiftEventsBehaviour = false;
		// A single RAD number, or any request for closed or aborted cases, turns on the shift only
		// when events are not already shown as tasks.
		if (!m_bGetEventsAsTasks && (m_RadNumber.get_Count() == 1 || m_bClosedCases || m_bAbortedCases))
		{
			bShiftEventsBehaviour = true;
		}

		dsCases = new DataSet(QueryConsts.QueryDataSet);
		for (i = 0; i < 2; i++)
		{
			//Renew the data access and retrieve the category information for the second query
			if (i == 1)
			{
				// The data access used for the case query is disposed and replaced before the task
				// query, so no state from the first query carries over.
				m_oQueryDA = GetQueryDAInstance(m_oQueryDA);
				m_oQueryDA.GetCategoryInfo();
			}
			//The first query retrieves the cases, the second one the tasks
			dtQuery = null;
			// The case query (i == 0) always runs. The task query runs only when open cases are
			// requested and closed and aborted cases are not both requested; otherwise no task
			// table is added.
			if (i == 0 || m_bOpenCases && (!m_bClosedCases || !m_bAbortedCases))
			{
				//Shift the event behaviour if required by the search settings
				if (bShiftEventsBehaviour)
				{
					// When shifting, events are included as tasks for the case query and excluded
					// for the task query. The flag is left false afterwards, so later queries on
					// this object see the changed value.
					m_bGetEventsAsTasks = (i == 0);
				}

				dtQuery = GetQueryInfo(i == 0);
			}
			if (dtQuery != null)
			{
				// The case table drives paging: only the cases of m_Page are passed as the filter
				// for the task query that follows.
				if (i == 0)
				{
					//Restrict the next query to the cases of the current page
					SetPageCases(dtQuery);
				}
				dsCases.get_Tables().Add(dtQuery);
			}
		}

		BuildQueryDataSet(dsCases);
		return dsCases;
	}

	/** 
	 Defines the entity that acts as the root for this query
	*/
	@Override
public void SetRootEntity()
	{
		int idRootEntity;
		int iIdWfClass;
		int idApplication;
		String[] WfClassPath;
		CApplication application;
		String appName;
		String appEntityName;
		DataTable dtAppInfo;
		Locale i18nLocale;
		int firstApplication;
		DataTable allAppData;
		char[] separator;
		
		appName = "";
		appEntityName = ""; 

		//No need to get the entity again if already available
		if (m_idRootEntity > 0)
		{
			return;
		}

		if (MultipleApps())
		{
			//Special case: only one WfClass was selected in the input. Obtain the associated application
			if (m_idApp.get_Count() == 0 && (m_idWFClass.get_Count() == 1 || m_AncestorPath.get_Count() > 0))
			{
				iIdWfClass = -1;
				if (m_idWFClass.get_Count() > 0)
				{
					iIdWfClass = Convert.ToInt32(m_idWFClass.get_Values().get_Item(0));
				}
				else
				{
					if (get_AncestorPath().get_Count() > 0)
					{
						separator = new char[1];
						separator[0] = '.';
						// The last dot-separated element of the first ancestor path is taken as
						// the WfClass id. A trailing dot leaves it empty and iIdWfClass stays -1.
						WfClassPath = string.Split(Objectpeer.ToString(get_AncestorPath().get_Values().get_Item(0)), separator);
						if (string.op_Inequality_Boolean(WfClassPath[WfClassPath.length - 1], ""))
						{
							// Convert.ToInt32 throws if the last path element is not numeric.
							iIdWfClass = Convert.ToInt32(WfClassPath[WfClassPath.length - 1]);
						}
					}
				}
				if (iIdWfClass > 0)
				{
					application = CProcessDefinitionManager.getProcessDefinition((CCredential) null, iIdWfClass).get_Category().get_Application();
					idApplication = application.get_Id();
					appName = application.get_Name();
					idRootEntity = CEntityManager.GetEntity(appName).get_Id();
					m_idRootEntity = idRootEntity;

					//Insert the applicationId from the WfClass to continue the query as defined in the application branch
					m_idApp.Add(new Int32(idApplication));

					//Restrict the search to this application
					m_bAllAppsSearch = false;
				}
			}

			//Verify if there is one single application involved in this query
			if (m_idApp.get_Count() == 1)
			{
				//Get the relative entity to the application
				idRootEntity = CApplicationUtils.GetApplicationEntity(((Int32)SysInfo.unbox("System.Int32",m_idApp.get_Values().get_Item(0))).value).get_Id();
				m_idRootEntity = idRootEntity;
			}
			else
			{

				//In this cases, the root entity must be obtained form the query itself, in order
				//to calculate other joins and filters to execute in the query.
				//First: If we are executing a query form, get the relative query.
				if (m_idQueryForm <= 0)
				{
					idRootEntity = -1;
				}
				else
				{
					idRootEntity = m_oQueryDA.GetEntityFromQueryForm(m_idQueryForm);
				}

				m_idRootEntity = idRootEntity;
				// With several applications selected and no entity from the form, only the first
				// selected application decides the root entity.
				if (m_idRootEntity == -1 && m_idApp.get_Count() > 0)
				{
					//No entity from the query form: use the first selected application
					dtAppInfo = CApplicationUtils.GetApplicationData(((Int32)SysInfo.unbox("System.Int32",m_idApp.get_Values().get_Item(0))).value);
					appEntityName = Objectpeer.ToString(dtAppInfo.get_Rows().get_Item(0).get_Item("appname"));
					idRootEntity = CEntityManager.GetEntity(appEntityName).get_Id();
					m_idRootEntity = idRootEntity;
				}
				else if (m_idRootEntity == -1)
				{
					//No application selected: take the first application available.
					i18nLocale = LocaleCache.getUserI18NLocale();
					// Taking item [0] assumes at least one application is listed; an empty list
					// throws here.
					firstApplication = CProcessDefinitionManager.getApplications(i18nLocale).get_Items()[0].iId;
					dtAppInfo = CApplicationUtils.GetApplicationData(firstApplication);
					appEntityName = Objectpeer.ToString(dtAppInfo.get_Rows().get_Item(0).get_Item("appname"));
					idRootEntity = CEntityManager.GetEntity(appEntityName).get_Id();
					m_idRootEntity = idRootEntity;
				}
			}

			
		}
		else
		{
			// With zero or one applications, the data of the first application returned for -1 is
			// used, and an empty result raises CNoApplicationException.
			allAppData = CApplicationUtils.GetApplicationData(-1);
			if (allAppData == null || allAppData.get_Rows().get_Count() == 0)
			{
				throw new CNoApplicationException();
			}
			appEntityName = Objectpeer.ToString(allAppData.get_Rows().get_Item(0).get_Item("appname"));
			idRootEntity = CEntityManager.GetEntity(appEntityName).get_Id();
			m_idRootEntity = idRootEntity;
		}
	}

	/** 
	 Gets the corresponding task state based on the date
	 <param name="dtCheck">Date to be checked</param>
	 <returns>ETaskState</returns>
	*/
	public static ETaskState GetTaskState(DateTime dtCheck)
	{
		
		DateTime dtNow;
		DateTime dtMidnight;
		DateTime dtPlusWeek;
		DateTime today;
		ETaskState state;
		int daysToAdd;

		// These initial values are overwritten before use; only the clones taken below matter.
		dtNow = new DateTime();
		dtMidnight = new DateTime();
		dtPlusWeek = new DateTime();
		today = new DateTime();
		state = new ETaskState();
		dtNow = (DateTime)DateTime.get_Now().MemberwiseClone();
		today = (DateTime)new DateTime(dtNow.get_Year(), dtNow.get_Month(), dtNow.get_Day()).MemberwiseClone();
		// dtMidnight is the start of tomorrow, so a date before it but not before now counts as
		// expiring today.
		dtMidnight = (DateTime)today.AddDays(1.0).MemberwiseClone();

		//If today is not the last week day (Sunday); add the remaining days to the week
		if (dtNow.get_DayOfWeek().value__ != system.DayOfWeek.Sunday.value__)
		{
			// DayOfWeek counts Sunday as 0, so Monday (1) adds 6 days and Saturday (6) adds 1,
			// landing on Sunday. dtPlusWeek is computed but not used in the result.
			daysToAdd = 7 - ((byte)(int)dtNow.get_DayOfWeek().value__ & 0xFF);
		}
		else
		{
			daysToAdd = 0;
		}
		dtPlusWeek = (DateTime)dtNow.AddDays(daysToAdd).MemberwiseClone();

		// Checks run in order: before now is Expired, then before tomorrow's midnight is
		// ExpiresToday, and anything later is ExpiresInTheFuture.
		if (DateTime.op_LessThan_Boolean((DateTime)dtCheck.MemberwiseClone(), (DateTime)dtNow.MemberwiseClone()))
		{
			state = (ETaskState)ETaskState.Expired.MemberwiseClone();
			return state;
		}
		else if (DateTime.op_LessThan_Boolean((DateTime)dtCheck.MemberwiseClone(), (DateTime)dtMidnight.MemberwiseClone()))
		{
			state = (ETaskState)ETaskState.ExpiresToday.MemberwiseClone();
			return state;
		}
		else
		{
			state = (ETaskState)ETaskState.ExpiresInTheFuture.MemberwiseClone();
			return state;
		}
	}

	/** 
	 Gets the corresponding task state based on the Expiry and ExtendedExpiryDate
	 <param name="dtCheck">Date to be checked</param>
	 <param name="dtCheck2">Extended date to be checked</param>
	 <returns>ETaskState</returns>
	*/
	public static ETaskState GetTaskState(DateTime dtCheck, DateTime dtCheck2)
	{
		DateTime dtNow;
		DateTime dtMidnight;
		DateTime dtPlusWeek;
		DateTime today;
		ETaskState state;
		int daysToAdd;
		
		dtNow = new DateTime();
		dtMidnight = new DateTime();
		dtPlusWeek = new DateTime();
		today = new DateTime();
		state = new ETaskState();
		dtNow = (DateTime)DateTime.get_Now().MemberwiseClone();
		today = (DateTime)new DateTime(dtNow.get_Year(), dtNow.get_Month(), dtNow.get_Day()).MemberwiseClone();
		dtMidnight = (DateTime)today.AddDays(1.0).MemberwiseClone();

		//If today is not the last week day (Sunday); add the remaining days to the week
		if (dtNow.get_DayOfWeek().value__ != system.DayOfWeek.Sunday.value__)
		{
			daysToAdd = 7 - ((byte)(int)dtNow.get_DayOfWeek().value__ & 0xFF);
		}
		else
		{
			daysToAdd = 0;
		}
		dtPlusWeek = (DateTime)dtNow.AddDays(daysToAdd).MemberwiseClone();

		//Check if the extended expiration is set and already passed
		if (DateTime.op_Inequality_Boolean((DateTime)dtCheck2.MemberwiseClone(),DateTime.MinValue) && DateTime.op_LessThan_Boolean((DateTime)dtCheck2.MemberwiseClone(), (DateTime)dtNow.MemberwiseClone()))
		{
			state = (ETaskState)ETaskState.ExtendedExpired.MemberwiseClone();
			return state;
		}
		else if (DateTime.op_LessThan_Boolean((DateTime)dtCheck.MemberwiseClone(), (DateTime)dtNow.MemberwiseClone()))
		{
			state = (ETaskState)ETaskState.Expired.MemberwiseClone();
			return state;
		}
		else if (DateTime.op_LessThan_Boolean((DateTime)dtCheck.MemberwiseClone(), (DateTime)dtMidnight.MemberwiseClone()))
		{
			state = (ETaskState)ETaskState.ExpiresToday.MemberwiseClone();
			return state;
		}
		else
		{
			state = (ETaskState)ETaskState.ExpiresInTheFuture.MemberwiseClone();
			return state;
		}
	}

	/** 
	 Modify the customize columns objects with the apropriate parameter values to retrieve sub-process instead of parent processes.
	*/
	public void BuildCustomizedColumns()
	{
		Locale i18nLocale;
		CProcess process;
		CCustomizedColumns oCustomizedColumns;

		process = null;

		//Get the current locale to load the customized columns
		i18nLocale = LocaleCache.getUserI18NLocale();

		//Verify if we are searching for sub-processes only 
		if (get_IsSubProcess() && m_RadNumber.get_Count() >= 1 && get_idWFClass().get_Count() == 0)
		{
			//Find the subprocess
			process = CWorkflowManager.WfManager.getProcessInstance((CCredential) null, Objectpeer.ToString(m_RadNumber.get_Values().get_Item(0)));

			//Replace the applicationId by the sub-process application
			get_idApplication().Clear();
			get_idApplication().Add(new Int32(process.get_ProcessDefinition().get_Category().get_Application().get_Id()));

			//Replace the id WfClass by the process being returned.
			get_idWFClass().Clear();
			get_idWFClass().Add(new Int32(process.get_ProcessDefinition().get_ProcDefClassId()));
		}

		//Generate the CustomizedColumns information
		oCustomizedColumns = new CCustomizedColumns();
		// Column configuration reads the filters of this query, so it must run after they are
		// rewritten above.
		oCustomizedColumns.ConfigureColumns(this, i18nLocale);
	}

	/** 
	 This custom method will set the extended properties for each one of the columns in the
	 case and task tables according to the order of the columns in the query
	 <param name="dsCases">Dataset containing the original query information</param>
	*/
	@Override
public  void BuildQueryDataSet(DataSet dsCases)
	{
		String sTaskCol;
		Object taskAppColumnObject;
		int i;
		DataTable dtCases;
		DataTable dtTasks;
		DataColumn oOutputCol;
		DataColumn oNoOutputCol;
		String[] arrTaskCols;
		String[] arrCols;
		String[] arrTaskColsCopy;
		DataRow drCase;
		Object[] arrParams;
		ICollection arrParam;
		IEnumerator arrParamEnumerator;
		CQueryParam oParam;
		int j;
		boolean bIsTaskParam;
		boolean bEntityParam;
		DataColumn oOutputCaseCol;
		DataColumn oOutputTaskCol;
		IEnumerator combinedEnumerator = null;
		IDisposable combinedEnumeratorDisposable = null;
		IDisposable paramEnumeratorDisposable = null;


		dtCases = dsCases.get_Tables().get_Item(QueryConsts.CaseTable);
		dtTasks = dsCases.get_Tables().get_Item(QueryConsts.TaskTable);

		if (dtTasks != null)
		{
			// The relation requires an "idCase" column in both tables; without a task table there
			// is no relation.
			dsCases.get_Relations().Add(QueryConsts.CaseTaskRelation, dtCases.get_Columns().get_Item("idCase"), dtTasks.get_Columns().get_Item("idCase"));

			//Set the extended property for the columns that belong to the tasks table
			arrCols = new String[]{"idTask", "idTaskType", "idWorkItem"};
			arrTaskCols = arrCols;
			arrTaskColsCopy = arrTaskCols;
			for (j = 0; j < arrTaskColsCopy.length; j++)
			{
				sTaskCol = arrTaskColsCopy[j];

				oOutputCol = dtTasks.get_Columns().get_Item(sTaskCol);
				if (oOutputCol != null)
				{
					//Hide the column
					oOutputCol.get_ExtendedProperties().Add(QueryConsts.OutputOrderProperty, new BYte((byte)0));
					// The properties are added with Add, so a second BuildQueryDataSet on the same
					// tables would find the keys already present.
					oOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, 
					                                        "");
					oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributeIdProperty, "");
				}
			}
		}

		//Set the extended property for the columns that belong to the table
		oOutputCol = dtCases.get_Columns().get_Item("idApplication");
		if (oOutputCol != null)
		{
			//Hide the column
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.OutputOrderProperty, 
			                                        new BYte((byte)0));
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, 
			                                        "");
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributeIdProperty, "");
		}

		if (dtTasks == null)
		{
			taskAppColumnObject = null;
		}
		else
		{
			taskAppColumnObject = dtTasks.get_Columns().get_Item("idApplication");
		}

		oOutputCol = (DataColumn)taskAppColumnObject;
		if (oOutputCol != null)
		{
			//Hide the column
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.OutputOrderProperty, 
			                                        new BYte((byte)0));
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, 
			                                        "");
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributeIdProperty, "");
		}

		oOutputCol = dtCases.get_Columns().get_Item("idWFClass");
		if (oOutputCol != null)
		{
			//Hide the column
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.OutputOrderProperty, 
			                                        new BYte((byte)0));
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, 
			                                        "");
			oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributeIdProperty, "");
		}

		//Replace the category id by its workflow path
		if (dtCases.get_Columns().get_Item(QueryConsts.WorkflowPathColumn) != null && (m_idCategory.get_OutputOrder() & 0xff) > 0)
		{

			combinedEnumerator = dtCases.get_Rows().GetEnumerator();
			try
			{
				while (combinedEnumerator.MoveNext_IEnumerator())
				{
					drCase = (DataRow)combinedEnumerator.get_Current_IEnumerator();
					//Set the path to the category instead of the idCategory
					drCase.set_Item(QueryConsts.WorkflowPathColumn, CApplicationUtils.GetElementPath(Convert.ToInt32(drCase.get_Item(QueryConsts.WorkflowPathColumn)), true));
				}
			}
		        finally{
				combinedEnumeratorDisposable = combinedEnumerator instanceof IDisposable ? (IDisposable)combinedEnumerator : null;
				if (combinedEnumeratorDisposable != null)
				{
					combinedEnumeratorDisposable.Dispose_IDisposable();
					combinedEnumeratorDisposable = null;
				}
			}
		}

		//Combine the array with the entity parameters
		arrParams = new Object[]{new array(m_arrQueryParam), m_htEntityParam.get_Values()};

		//Loop all the parameters
		for (i = 0; i < arrParams.length; i++)
		{
			arrParam = (ICollection)arrParams[i];
			arrParamEnumerator = arrParam.GetEnumerator_IEnumerable();
			try
			{
				while (arrParamEnumerator.MoveNext_IEnumerator())
				{
					oParam = (CQueryParam)arrParamEnumerator.get_Current_IEnumerator();
					oNoOutputCol = null;
	
					oOutputCaseCol = dtCases.get_Columns().get_Item(oParam.get_DisplayAttribAlias());
					oOutputTaskCol = null;
					if (dtTasks != null)
					{
						oOutputTaskCol = dtTasks.get_Columns().get_Item(oParam.get_DisplayAttribAlias());
					}
	
					// A column found in both tables is shown only in the table the parameter
					// belongs to; the other copy is hidden with order 0 but still gets a path,
					// header and id.
					if (oOutputCaseCol != null && oOutputTaskCol != null)
					{
						//The column is in both tables: output it in the table the parameter belongs to
						bIsTaskParam = IsTaskParam(oParam);
	
						oOutputCol = bIsTaskParam ? oOutputTaskCol : oOutputCaseCol;
						oNoOutputCol = bIsTaskParam ? oOutputCaseCol : oOutputTaskCol;
	
						//Identify the column that is not to be displayed
						oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.OutputOrderProperty, 
						                                          new BYte((byte)0));
	
						//Make sure to set at least the attribute path
						oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributePathProperty, "I_" + oParam.get_DisplayAttrib());
						if (oParam.get_ColumnHeader() != null && !(oParam.get_ColumnHeader().isEmpty()))
						{
							oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, 
							                                          oParam.get_ColumnHeader());
						}
						else if (oParam.getDisplayName() != null && !(oParam.getDisplayName().isEmpty()))
						{
							oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, 
							                                          oParam.getDisplayName());
						}
						oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributeIdProperty, oParam.get_AttributeId());
					}
					else
					{
						oOutputCol = oOutputCaseCol != null ? oOutputCaseCol : oOutputTaskCol;
					}
	
					if (oOutputCol != null)
					{
	
						//Check if the parameter is part of the Entity or not.
						bEntityParam = m_htEntityParam.ContainsKey(oParam.get_AttributePath());
	
						//Add the current property if it is missing
						if (!(oOutputCol.get_ExtendedProperties().Contains(QueryConsts.OutputOrderProperty)))
						{
							//Shift the order of the columns after the category column by the application levels
							oOutputCol.get_ExtendedProperties().Add(QueryConsts.OutputOrderProperty, new BYte((byte)(oParam.get_OutputOrder() + (oParam.get_OutputOrder() > 0 && m_idCategory.get_OutputOrder() > 0 && oParam.get_OutputOrder() > m_idCategory.get_OutputOrder() ? m_iMaxAppLevel - 1 : 0))));
						}
	
						if (!(oOutputCol.get_ExtendedProperties().Contains(QueryConsts.AttributePathProperty)))
						{
							// Entity parameters keep their attribute path unprefixed; other
							// parameters use "I_" plus the display attribute.
							oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributePathProperty, (bEntityParam ? "" : "I_") + (bEntityParam ? oParam.get_AttributePath() : oParam.get_DisplayAttrib()));
						}
	
						if (!(oOutputCol.get_ExtendedProperties().Contains(QueryConsts.ColumnHeaderProperty)))
						{
							if (oParam.get_ColumnHeader() != null && !(oParam.get_ColumnHeader().isEmpty()))
							{
								oOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, oParam.get_ColumnHeader());
							}
							else if (oParam.getDisplayName() != null && !(oParam.getDisplayName().isEmpty()))
							{
								oOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, oParam.getDisplayName());
							}
						}
	
						if (!(oOutputCol.get_ExtendedProperties().Contains(QueryConsts.AttributeDataTypeProperty)))
						{
							oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributeDataTypeProperty, new EDataType(oParam.get_DataType().value__));
						}
	
						if (!(oOutputCol.get_ExtendedProperties().Contains(QueryConsts.AttributeIdProperty)))
						{
							oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributeIdProperty, oParam.get_AttributeId());
						}
					}
				}
			}
		        finally{
				paramEnumeratorDisposable = arrParamEnumerator instanceof IDisposable ? (IDisposable)arrParamEnumerator : null;
				if (paramEnumeratorDisposable != null)
				{
					paramEnumeratorDisposable.Dispose_IDisposable();
				}
			}
		}
	}

	/** 
	 Returns the highest application level in the hierarchy
	 <returns>Highest level in the application hierachy</returns>
	*/
public byte GetMaxAppLevel()
	{
		byte result = 0x00;

		// Convert.ToByte throws if the level is above 255.
		result = Convert.ToByte(CApplicationUtils.GetMaxApplicationLevel(-1));
		return result;
	}

	/** 
	 Identifies if there is more than one application
	 <returns>Flag indicating if there is more than one application</returns>
	*/
public boolean MultipleApps()
	{
		return CApplicationUtils.GetApplicationCount() > 1;
	}

	/** 
	 Verifies if a parameter is part of the task table query
	 <param name="oParamCheck">Query paramater to check</param>
	 <returns>Flag indicating if it is part of the task table</returns>
	*/
	public boolean IsTaskParam(CQueryParam oParamCheck)
	{
		CQueryParam oParam;
		CQueryParam[] arrParams;
		int i;

		oParam = null;

		arrParams = m_arrQueryTaskParam;
		for (i = 0; i < arrParams.length; i++)
		{
			oParam = arrParams[i];
			// Comparison uses Objectpeer.op_Equals, so a parameter created elsewhere only counts
			// as a task parameter if that comparison treats it as equal to one in the task list.
			if (Objectpeer.op_Equals(oParam, oParamCheck))
			{
				return true;
			}
		}
		return false;
	}

	/** 
	 Factory method to create the database access class
	*/
	public CWorkItemQueryDA GetQueryDAInstance()
	{
		CWorkItemQueryDA result;
		CWorkItemQueryDA dao;

		result = null;

		dao = new CWorkItemQueryDA();
		result = dao;

		return result;
	}

	/** 
	 Factory method to create the database access class, disposing the previous one
	*/
	public CWorkItemQueryDA GetQueryDAInstance(CWorkItemQueryDA queryDA)
	{
		CWorkItemQueryDA result;
		CWorkItemQueryDA dao;

		result = null;

		// The previous data access is disposed before the new one is created; the caller must not
		// use the old instance afterwards.
		if (queryDA != null)
		{
			queryDA.Dispose();
			queryDA = null;
		}

		dao = new CWorkItemQueryDA();
		result = dao;

		return result;
	}
	
	private Integer caseAccessUserId;
	
	public Integer getCaseAccessUserId() {
		return caseAccessUserId;
	}

	public void setCaseAccessUserId(Integer caseAccessUserId) {
		this.caseAccessUserId = caseAccessUserId;
	}
	
	private boolean caseSearch = true;
	
	public boolean isCaseSearch() {
		return caseSearch;
	}

	public void setCaseSearch(boolean caseSearch) {
		this.caseSearch = caseSearch;
	}

	private boolean m_bShowGrahicQueryColumn;
}
