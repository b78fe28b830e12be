package PriroVan.WFES;

import PriroVan.Authorization.CUserGroup;
import PriroVan.Authorization.CUserGroupManager;
import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAssignationLogType;
import PriroVan.Defs.EAssignationMethod;
import PriroVan.Defs.EPhaseType;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Organization.CUserPreference;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CAssignationManagerDA;
import PriroVan.bpm.globalization.TimeZoneManager;
import PriroVan.bpm.rules.RuleEngine;
import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;

import Vision.Settings.CSettingsFactory;
import Vision.Trace.PriroVanTraces;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Diagnostics.TraceLevel;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.TimeSpan;
import system.TypeCode;
import system.string;

public class CAssignationManager extends Objectpeer implements IDisposable
{
    private static final Logger log = LoggerFactory.getLogger(CAssignationManager.class);
	public static final String AN_iNET="prirovan.wfes";
	public arrayList assignationRules;
	public CWorkItem workItem;
	public CAssignationCount assignationCount;
	public CAssignationManagerDA assignationManagerDA;
	public boolean disposed=false;
	private Tracer _oTrace;

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

    
	/** 
	  Description: 
	  Constructor definition.
	  
	  Remarks:
	  This Class is designed to act as an entry point for all Assignation functionalities.
	  
	  Dependencies:
	  <BA.WFES.CWorkItem>
	  <CAssignationManagerDA>
	*/
	public CAssignationManager()
	{
        // The no-argument constructor leaves rules, counters and data access null, so only the
        // static methods work with it.
        _oTrace = TraceManager.getTrace(PriroVanTraces.Workflow_Assignment);
	}
	
	public CAssignationManager(CWorkItem workItem)
	{
        _oTrace = TraceManager.getTrace(PriroVanTraces.Workflow_Assignment);
		this.assignationCount = new CAssignationCount();
		this.assignationManagerDA = new CAssignationManagerDA();
		this.disposed = false;
		this.workItem = workItem;
		// The rules list is taken from the work item and disposed with this manager.
		this.assignationRules=workItem.getAssignationRules();
	}

	/** 
	  Description: 
	  Method definition.
	  
	  Parameters:
	  
	  Remarks:
	  When a new WorkItem is created, this method is invoked to find Assignees
	  according to:
	  
	  a. Task Assignation Candidates
	  b. Task Assignation Rule
	  c. Task Assignation Method
	  d. If WorkItem is in a Task of Type: Radication
	  e. Default Assignation Mode for Activity
	  
	  Dependencies:
	  <CProcessManager.getDefaultAssignationUserToProcess>
	  <CUserManager.getUsers>
	  <CLogger.addToAssignationLog>
	  
	  Access:
	  Public
	*/
	public List<CUser> getAssignees(CWorkItem workItem, boolean bIsBack)
	{
		log.logParameters("getAssignees", workItem, bIsBack);
		List<CUser> alAssignees= null; //As List<CUser>
		List<Integer> alAssigneesIds= null; //As List<Integer>
		int idUserDefaultAssignation= 0; //As Integer
		CUserManager uMan=null;//As CUserManager
		alAssignees = new ArrayList<CUser>();
		if (workItem != null)
		{
			//Gets assignees of either this Task when back, or according to Assignation Rule
			if (bIsBack)
			{
				// A task being returned to reuses the assignees recorded in the log for that
				// process and task, skipping rule evaluation.
				alAssigneesIds = CLogger.getAssigneesIdsFromLog(workItem.get_Process().get_Id(), workItem.get_Task().get_Id());
			}
			else
			{
				alAssigneesIds = getAssigneesIds(workItem);
			}
			//No assignees found: default mechanism
			if (alAssigneesIds.size() == 0)
			{
                alAssigneesIds.clear();
				if (workItem.get_Task().get_Phase().get_PhaseType().value__ == EPhaseType.Radication.value__)
				{
					//In Radication Activities, assign the case to the user of the working credential.
					alAssigneesIds.add(workItem.get_Process().get_WorkingCredential().get_UserId());
				}
				else
				{
				    // A task with no rules assigns to the working credential's user instead of the
				    // process default.
				    if (assignationRules.get_Count() == 0) {
				        alAssigneesIds.add(workItem.get_Process().get_WorkingCredential().get_UserId());
				    } else {
	                    //  If no assignees found, defaults assignation mode (settled for this process) is checked
		                idUserDefaultAssignation = CProcessManager.getDefaultAssignationUserToProcess(workItem.get_Process().get_ProcessDefinition().get_WorkflowClassId(), 
		                                                                                              workItem.get_Process().get_Organization().get_Id());
		
		                if (idUserDefaultAssignation!=0) {
		                    alAssigneesIds.add(idUserDefaultAssignation);
		                } else {
		                    //  Check the Default Assignation User Group
		                    alAssigneesIds.addAll(GetDefaultAssignationUserIDs());
		                    if (alAssigneesIds.size() == 0) {
		                        //  Neither a Default User Group nor a Default Assignation User:
		                        //  fall back to user 1.
		                        alAssigneesIds.add(1);
		                    }
		                }
					}
				}
			}
			// In development, a case flagged to skip assignations always goes to the working
			// credential's user, overriding everything above, even the returning-task path.
			if (CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__)
			{
				if (workItem.get_Process().get_AssignationsSkipped())
				{
					alAssigneesIds.clear();
					alAssigneesIds.add(workItem.get_Process().get_WorkingCredential().get_UserId());
				}
			}
			// Logged before users are loaded, so the log records ids even if some do not resolve
			// to users.
			addToAssignationLog(workItem.get_Process().get_ProcessDefinition().get_Id(), workItem.get_Process().get_Id(), workItem.get_Task().get_Id(), workItem.get_Id(), alAssigneesIds, DateTime.get_Now(), EAssignationLogType.Assignee);
			uMan = new CUserManager();
			alAssignees = uMan.getUsers(alAssigneesIds);
			uMan.Dispose();
		}
		return alAssignees;
	}

	/**
     * Gets a list of verified users, which are included in a default assignation user group.
     * 
     * @return List of users included in the default assignation user group
     */
    private List<Integer> GetDefaultAssignationUserIDs() {
        log.logParameters("GetDefaultAssignationUserIDs", null);
        List<Integer> _ilResp = new ArrayList<Integer>();
		int iDefaultAssignationUserGroupId = -1; //As Integer
        String sDefaultAssignationUserGroupId = CSettingsFactory.getSettings().get_Item_CAppSettings("DefaultAssignationUserGroupId");
		boolean defaultAssignationUserGroupIdIsValid = false;
		try {
			iDefaultAssignationUserGroupId = Convert.ToInt32(sDefaultAssignationUserGroupId);
			defaultAssignationUserGroupIdIsValid = true;
		} catch(Exception e) {
			//  iDefaultAssignationUserGroupId = -1
		}

		// The setting is used only when it is non-empty and parses as an integer; otherwise no
		// default group users are returned.
		if (!CUtil.isEmptyDB(sDefaultAssignationUserGroupId) && defaultAssignationUserGroupIdIsValid)
		{
            //  Check if Default Assignation User Group still exists.
            CUserGroupManager groupManager = CUserGroupManager.GetUserGroupManager();

            // A group id that no longer exists yields an empty list instead of an error.
            if (groupManager.ExistsUserGroup(iDefaultAssignationUserGroupId)) {
                CUserGroup group = groupManager.GetUserGroup(iDefaultAssignationUserGroupId);

                _ilResp.addAll(getVerifiedUsers(group.GetGroupUsers()));
            }
		}
        log.logReturnValue("GetDefaultAssignationUserIDs", _ilResp);
        return _ilResp;
	}

	/** 
	  Description: 
	  Method definition.
	  
	  Parameters:
	  
	  Remarks:
	  When a new WorkItem is created, this method is invoked to find Assignees
	  according to:
	  
	  a. Task Assignation Candidates
	  b. Task Assignation Rule
	  c. Task Assignation Method
	  
	  Dependencies:
	  <CLogger.addToAssignationLog>
	  <everyoneTakenByUserAssig>
	  <getBestCandidates>
	  <loadAssig>
	  <firstTakerAssig>
	  
	  Access:
	  Public
	*/
	public List<Integer> getAssigneesIds(CWorkItem workItem)
	{
		log.logParameters("getAssigneesIds", workItem);
		List<Integer> alAssignees= null; //As List<Integer>
        boolean bGetBestCandidates = false; //As Boolean
		IEnumerator enumRules=null;//As IEnumerator
		CAssignationRule assigRule= null;//As CAssignationRule
		DataTable dtPossibleAssigneesIds= null;//As DataTable
		EAssignationMethod assignationMethod= new EAssignationMethod();
		alAssignees=new ArrayList<Integer>();
		
        
        //  Are previously assigned users preferred?
        bGetBestCandidates = true;
        // Best-candidate filtering is on unless the setting is exactly "0"; a missing setting
        // keeps it on.
        if (ConfigurationSettings.get_AppSettings().get_Item("PreferPreviouslyAssignedUsers") != null && 
        		string.op_Equality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("PreferPreviouslyAssignedUsers"), "0")) {
            bGetBestCandidates = false;
        }

		//Gets and checks Task rules
		for (enumRules = assignationRules.GetEnumerator(); enumRules.MoveNext_IEnumerator();)
		{
			assigRule = (CAssignationRule)enumRules.get_Current_IEnumerator();
			CAPIWorkItem apiWorkItem = workItem.get_APIWorkItem();
			CApplicationProperties applicationProperties = workItem.get_Process().get_Properties();

			if (RuleEngine.getInstance().evalWFERule(assigRule.get_Rule(), apiWorkItem, applicationProperties))
			{
				//Gets assignation candidates for this Task
				dtPossibleAssigneesIds = assigRule.getCandidates(workItem);
				// Candidates are logged before any filtering, so the log shows the full set a rule
				// produced.
				addToAssignationLog(workItem.get_Process().get_ProcessDefinition().get_Id(), workItem.get_Process().get_Id(), workItem.get_Task().get_Id(), workItem.get_Id(), dtPossibleAssigneesIds, DateTime.get_Now(), EAssignationLogType.Candidate);
				//Select an assignee according to Assignation Method
				if (dtPossibleAssigneesIds.get_Rows().get_Count() > 0)
				{
					if (_oTrace.isLevelEnabled(TraceLevel.Info))
					{
						_oTrace.traceInformation(wAssig_PossibleAssigneesIds(dtPossibleAssigneesIds));
					}
					// Methods other than 1, 2, 3 and 5 add nothing for this rule.
					assignationMethod = (EAssignationMethod)assigRule.get_AssignationMethod().MemberwiseClone();
					switch ((int) assignationMethod.value__)
					{
						case 1: // everyone taken by user
							everyoneTakenByUserAssig(alAssignees, dtPossibleAssigneesIds);
							break;
						case 2: // secuential
							int iInitialAssigneesCount = dtPossibleAssigneesIds.get_Rows().get_Count(); //As Integer
							// A single candidate needs no rotation, so the stored last assignee is
							// neither read nor updated here.
							if (iInitialAssigneesCount == 1)
							{
								//  In case there is only one candidate, there is no secuential processing, we make it direct.
								alAssignees.add(Convert.ToInt32(dtPossibleAssigneesIds.get_Rows().get_Item(0).get_Item("idUser")));
							}
							else
							{
								int iFinalAssigneesCount = iInitialAssigneesCount; //As Integer
								if (bGetBestCandidates)
								{
									dtPossibleAssigneesIds = getBestCandidates(dtPossibleAssigneesIds);
									iFinalAssigneesCount = dtPossibleAssigneesIds.get_Rows().get_Count();
								}
								//If not filter performed on best assignees, then it is safe to perform secuential assignation
								if (iInitialAssigneesCount == iFinalAssigneesCount)
								{
									secuentialAssig(alAssignees, dtPossibleAssigneesIds, workItem.get_Process().get_ProcessDefinition().get_Id());
								}
								//Else if case filter performed, it is best to get volume assignation rather than secuential
								//which has not been designed to work well with filters
								else
								{
									loadAssig(alAssignees, dtPossibleAssigneesIds);
								}
							}
							break;
						case 3: // volume
							if (bGetBestCandidates)
							{
								dtPossibleAssigneesIds = getBestCandidates(dtPossibleAssigneesIds);
								addToAssignationLog(workItem.get_Process().get_ProcessDefinition().get_Id(), workItem.get_Process().get_Id(), workItem.get_Task().get_Id(), workItem.get_Id(), dtPossibleAssigneesIds, DateTime.get_Now(), EAssignationLogType.BestCandidate);
							}
							loadAssig(alAssignees, dtPossibleAssigneesIds);
							break;
						case 5: // first taker
							if (bGetBestCandidates)
							{
								dtPossibleAssigneesIds = getBestCandidates(dtPossibleAssigneesIds);
								addToAssignationLog(workItem.get_Process().get_ProcessDefinition().get_Id(), workItem.get_Process().get_Id(), workItem.get_Task().get_Id(), workItem.get_Id(), dtPossibleAssigneesIds, DateTime.get_Now(), EAssignationLogType.BestCandidate);
							}
							firstTakerAssig(alAssignees, dtPossibleAssigneesIds);
							break;
						default:
							break;
					}
					if (_oTrace.isLevelEnabled(TraceLevel.Info))
					{
						_oTrace.traceInformation(wAssig_PartialAssignees(alAssignees));
					}
					// The table may have been replaced by getBestCandidates; only the last table
					// is disposed here.
					dtPossibleAssigneesIds.Dispose();
				}
			}
		}
		if (_oTrace.isLevelEnabled(TraceLevel.Info))
		{
			_oTrace.traceInformation(wAssig_AllAssignees(alAssignees));
		}
		log.logReturnValue("getAssigneesIds", alAssignees);
		return alAssignees;
	}
	
	private String wAssig_PossibleAssigneesIds(DataTable dtPossibleAssigneesIds)
	{
		log.logParameters("wAssig_PossibleAssigneesIds", dtPossibleAssigneesIds);
		StringBuilder sbInfo= new StringBuilder();
		for (int idRow = 0; idRow<dtPossibleAssigneesIds.get_Rows().get_Count(); idRow++)
		{
			DataRow drIds= dtPossibleAssigneesIds.get_Rows().get_Item(idRow);
			// Casts the idUser value to String; the row value must already be a string here.
			String assigneeInfo=String.format("possibleAssigneesIds id=\"%s\" \r\n", (String) drIds.get_Item("idUser"));
			sbInfo.append(assigneeInfo);
		}
		String info=sbInfo.toString();
		log.logReturnValue("wAssig_PossibleAssigneesIds", info);
		return info;
	}
	
	private String wAssig_PartialAssignees(List<Integer> alAssignees)
	{
		log.logParameters("wAssig_PartialAssignees", alAssignees);
		StringBuilder sbInfo=new StringBuilder();
		for (int iUsrId : alAssignees)
		{
			String logInfo=String.format("   partialAssigneesIds id=\"%d\" />\r\n", iUsrId);
			sbInfo.append(logInfo);
		}
		String logInfo=sbInfo.toString();
		log.logReturnValue("wAssig_PartialAssignees", logInfo);
		return logInfo;
	}
	
	private String wAssig_AllAssignees(List<Integer> alAssignees)
	{
		StringBuilder sbInfo= new StringBuilder();
		for (int iUsrId : alAssignees)
		{
			String logInfo=String.format("   AllAssigneesIds id=\"%d\" />\r\n",  iUsrId);
			sbInfo.append(logInfo);
		}
		String logInfo=sbInfo.toString();
		log.logReturnValue("wAssig_AllAssignees", logInfo);
		return logInfo;
	}

	public void addToAssignationLog(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, List<Integer> alAssigneesIds, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{
		system.Text.StringBuilder sbUsers=null; //As system.Text.StringBuilder
		IEnumerator enumIds=null; //As IEnumerator
		IDisposable disposable=null;
		if (alAssigneesIds==null)
		{
			return;
		}
		// One id is logged with the single-user call; several are joined as a comma list such as
		// "4,7,9"; an empty list logs nothing.
		if (alAssigneesIds.size() == 1)
		{
			CLogger.addToAssignationLog(iProcDefId, iProcId, iTaskId, iWorkItemId, alAssigneesIds.get(0).intValue(), (DateTime)dtEntryDate.MemberwiseClone(), assignationLogType);
		}
		else if (alAssigneesIds.size() > 1)
		{
			sbUsers = new system.Text.StringBuilder();
			//Concatenate current ids with the ones provided at input
			try {
			    for (int iAssigneeId :alAssigneesIds)
			    {
				    sbUsers.Append(string.Concat(new Int32(iAssigneeId), ","));
			    }
			} finally {
			    // enumIds is never set in this overload, so this block never disposes anything.
			    disposable = (enumIds instanceof IDisposable) ? (IDisposable)enumIds : null;
			    if (disposable != null) {
			        disposable.Dispose_IDisposable();
			        disposable = null;
			    }
			}
			//Deletes last comma
			sbUsers.Remove(sbUsers.get_Length() - 1, 1);
			CLogger.addToAssignationLog_multiUser(iProcDefId, iProcId, iTaskId, iWorkItemId, sbUsers.ToString(), (DateTime)dtEntryDate.MemberwiseClone(), assignationLogType);
		}
	}
	
	public void addToAssignationLog(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, DataTable dtAssigneesIds, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{
		system.Text.StringBuilder sbUsers=null;// As system.Text.StringBuilder
		DataRow dr= null;//As DataRow
		IEnumerator enumIds=null;// As IEnumerator
		IDisposable disposable=null;
		if (dtAssigneesIds==null)
		{
			return;
		}
		// Same single versus comma-list rule as the list overload, reading each row's idUser.
		if (dtAssigneesIds.get_Rows().get_Count() == 1)
		{
			CLogger.addToAssignationLog(iProcDefId, iProcId, iTaskId, iWorkItemId, Convert.ToInt32(dtAssigneesIds.get_Rows().get_Item(0).get_Item("idUser")), (DateTime)dtEntryDate.MemberwiseClone(), assignationLogType);
		}
		else if (dtAssigneesIds.get_Rows().get_Count() > 1)
		{
			sbUsers = new system.Text.StringBuilder();
			//Concatenate current ids with the ones provided at input
			enumIds = dtAssigneesIds.get_Rows().GetEnumerator();
			try {
				while (enumIds.MoveNext_IEnumerator())
				{
					dr = (DataRow)enumIds.get_Current_IEnumerator();
					sbUsers.Append(string.Concat(dr.get_Item("idUser"), ","));
				}
			} finally {
				disposable = (enumIds instanceof IDisposable) ? (IDisposable)enumIds : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			//Deletes last comma
			sbUsers.Remove(sbUsers.get_Length() - 1, 1);
			CLogger.addToAssignationLog_multiUser(iProcDefId, iProcId, iTaskId, iWorkItemId, sbUsers.ToString(), (DateTime)dtEntryDate.MemberwiseClone(), assignationLogType);
		}
	}

	/** 
	  Description: 
	  Method definition.
	  
	  Parameters:
	  
	  Remarks:
	  Method which implements EAssignationMethod.EveryoneTakenByUser
	  
	  Dependencies:
	  
	  Access:
	  Public
	*/
	public void everyoneTakenByUserAssig(List<Integer> alAssignees, DataTable dtPossibleAssigneesIds)
	{
		DataRow drPossibleAssigneeId=null;//As DataRow
		IEnumerator enumPossibleAssigneesIds=null; //As IEnumerator
		IDisposable disposable=null;
		if (dtPossibleAssigneesIds==null)
		{
			return;
		}
		//This assignation method does not depend on system load.
		enumPossibleAssigneesIds = dtPossibleAssigneesIds.get_Rows().GetEnumerator();
		try {
			while (enumPossibleAssigneesIds.MoveNext_IEnumerator())
			{
				drPossibleAssigneeId = (DataRow)enumPossibleAssigneesIds.get_Current_IEnumerator();
				// Every non-null candidate is added, regardless of load, so all of them receive
				// the item.
				if (CUtil.isNull(drPossibleAssigneeId.get_Item("idUser")))
				{
					continue;
				}
				int idUser = Convert.ToInt32(drPossibleAssigneeId.get_Item("idUser"));
				alAssignees.add(idUser);
			}
		} finally {
			disposable = (enumPossibleAssigneesIds instanceof IDisposable) ? (IDisposable)enumPossibleAssigneesIds : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
	}

	/** 
	  Description: 
	  Method definition.
	  
	  Parameters:
	  
	  Remarks:
	  Method which implements EAssignationMethod.Secuential
	  
	  Dependencies:
	  
	  Access:
	  Public
	*/
	public void secuentialAssig(List<Integer> alAssignees, DataTable dtPossibleAssigneesIds, int iProcDefId)
	{
		int iPossibleAssigneeUserId= 0; //As Integer
		int iFirstAssignee= 0; //As Integer
		int iLastAssignee= 0; //As Integer
		int i=0; //As Integer
		iPossibleAssigneeUserId = 0;
		iFirstAssignee = 0;
		// Read before the scan; the rotation is keyed by the task of the workItem field, not by
		// the process definition id passed in.
		iLastAssignee = assignationManagerDA.getTaskLastAssignee(workItem.get_Task().get_Id());
		if (dtPossibleAssigneesIds!=null && alAssignees!=null)
		{
			for (i = 0; i < dtPossibleAssigneesIds.get_Rows().get_Count(); i++)
			{
				if (CUtil.isNull(dtPossibleAssigneesIds.get_Rows().get_Item(i).get_Item("idUser")))
				{
					continue;
				}
				iPossibleAssigneeUserId = Convert.ToInt32(dtPossibleAssigneesIds.get_Rows().get_Item(i).get_Item("idUser"));
				if (iFirstAssignee == 0)
				{
					iFirstAssignee = iPossibleAssigneeUserId;
				}
				//The first id found is kept as fallback; the first id greater than iLastAssignee is the next assignee.
				if (iPossibleAssigneeUserId > iLastAssignee)
				{
					break;
				}
			}
		}
		// Only reached with a non-positive id when no row had a usable idUser, or the only ids
		// read were zero or negative; nothing is stored or added then.
		if (iPossibleAssigneeUserId <= 0)
		{
			return;
		}
		// No candidate after iLastAssignee: wrap around to the first candidate
		if (iPossibleAssigneeUserId <= iLastAssignee)
		{
			iPossibleAssigneeUserId = iFirstAssignee;
		}
		// The chosen id is persisted per task before it is returned, so the next item on this task
		// continues the rotation from it.
		assignationManagerDA.setTaskLastAssignee(workItem.get_Task().get_Id(), iPossibleAssigneeUserId);
		alAssignees.add(iPossibleAssigneeUserId);
	}

	/** 
	  Description: 
	  Method definition.
	  
	  Parameters:
	  
	  Remarks:
	  Method which implements EAssignationMethod.Volume
	  
	  Dependencies:
	  
	  Access:
	  Public
	*/
	public void loadAssig(List<Integer> alAssignees, DataTable dtPossibleAssigneesIds)
	{
		int iMinAssignationCount= 0; //As Integer
		int iMinAssignationUserId= 0; //As Integer
		int iPossibleAssigneeUserId= 0; //As Integer
		int iPossibleAssigneeCount= 0; //As Integer
		DataRow drPossibleAssigneeId=null;//As DataRow
		IEnumerator enumPossibleAssigneesIds=null; //As IEnumerator
		IDisposable disposable=null;
		// Sentinels above any real load and id; if every row has a null idUser, the sentinel id
		// 100000000 is still added as the assignee.
		iMinAssignationCount = 100000000;
		iMinAssignationUserId = 100000000;
		if (dtPossibleAssigneesIds!=null && alAssignees!=null)
		{
			enumPossibleAssigneesIds = dtPossibleAssigneesIds.get_Rows().GetEnumerator();
			try {
				while (enumPossibleAssigneesIds.MoveNext_IEnumerator())
				{
					drPossibleAssigneeId = (DataRow)enumPossibleAssigneesIds.get_Current_IEnumerator();
					if (CUtil.isNull(drPossibleAssigneeId.get_Item("idUser")))
					{
						continue;
					}
					iPossibleAssigneeUserId = Convert.ToInt32(drPossibleAssigneeId.get_Item("idUser"));
					// Volume pick: candidates whose current load exceeds the lowest seen so far
					// are skipped; a tie replaces the earlier one, so among equal loads the last
					// row read wins. Example: loads 3, 1, 1 for users 7, 9, 4 pick user 4.
					iPossibleAssigneeCount = assignationCount.getActualAssignationLoadCount(iPossibleAssigneeUserId);
					if (iPossibleAssigneeCount > iMinAssignationCount)
					{
						continue;
					}
					iMinAssignationUserId = iPossibleAssigneeUserId;
					iMinAssignationCount = iPossibleAssigneeCount;
				}
			} finally {
				disposable = (enumPossibleAssigneesIds instanceof IDisposable) ? (IDisposable)enumPossibleAssigneesIds : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			// Exactly one id is added per call whenever both arguments are non-null, even when the
			// table has no rows.
			alAssignees.add(iMinAssignationUserId);
		}
	}

	/** 
	  Description: 
	  Method definition.
	  
	  Parameters:
	  
	  Remarks:
	  Method which implements EAssignationMethod.FirstTaker
	  
	  Dependencies:
	  
	  Access:
	  Public
	*/
	public void firstTakerAssig(List<Integer> alAssignees, DataTable dtPossibleAssigneesIds)
	{
		CUserManager userManager=null; //As CUserManager
		/*
		  there may be several users sharing the fewest minutes to take the task
		*/
		arrayList first_Takers=null;  //As arrayList 
		int fewerMinutes=0; //As Integer
		int iPossibleAssigneeUserId=0; //As Integer
		int minutesToTake=0; //As Integer
		int byLoad=0; //As Integer
		DateTime userDateTime=null;
		DateTime userDate= new DateTime();
		DateTime solDate=new DateTime();
		DataRow drPossibleAssigneeId=null;
		CUser user=null;
		IEnumerator enumPossibleAssigneesIds=null;
		TimeSpan elapsed=new TimeSpan();
		IDisposable disposable=null;
		userManager = new CUserManager();
		first_Takers = new arrayList();
		// Start value above any expected minute count, so the first valid candidate always sets
		// the minimum.
		fewerMinutes = 1000000;
		// One server time is taken for all candidates, then converted to each user's time zone, so
		// every candidate is measured from the same moment.
		userDate = (DateTime)DateTime.get_Now().MemberwiseClone();
		if (dtPossibleAssigneesIds!=null && alAssignees!=null)
		{
			enumPossibleAssigneesIds = dtPossibleAssigneesIds.get_Rows().GetEnumerator();
			try {
				while (enumPossibleAssigneesIds.MoveNext_IEnumerator())
				{
					drPossibleAssigneeId = (DataRow)enumPossibleAssigneesIds.get_Current_IEnumerator();
					if (CUtil.isNull(drPossibleAssigneeId.get_Item("idUser")))
					{
						continue;
					}
					iPossibleAssigneeUserId = Convert.ToInt32(drPossibleAssigneeId.get_Item("idUser"));
					user = userManager.getUser(iPossibleAssigneeUserId);
					TimeZoneManager timeZoneManager = new TimeZoneManager(user.get_UserPreferences().get_TimeZoneName());
                               
                                Date jDate = (Date) BAPropertyUtils.net2java( (DateTime) userDate.MemberwiseClone());
                                Date jDateAux =  timeZoneManager.getServerDateToUserDate(jDate);
					userDateTime = (DateTime)BAPropertyUtils.java2net(jDateAux);

					// Solution date for one unit of work from the user's local time under the
					// user's working-time and holiday schemas; the gap to now, in minutes, is how
					// soon the user could take the task.
					solDate = (DateTime)CWorkingTimeManager.getSolutionDate((DateTime)userDateTime.MemberwiseClone(), 1, CUserPreference.getWorkingTimeSchema(user.get_UserPreferences().get_WorkingTimeSchemaId()), user.get_UserPreferences().get_HolidaySchemaId()).MemberwiseClone();
					elapsed = (TimeSpan)solDate.Subtract((DateTime)userDateTime.MemberwiseClone()).MemberwiseClone();
					minutesToTake = Convert.ToInt32(elapsed.get_TotalMinutes());
					// Users with the same minutes until their working time allows the task are
					// collected together; a strictly smaller value restarts the list.
					if (minutesToTake == fewerMinutes)
					{
						first_Takers.Add(new Int32(iPossibleAssigneeUserId));
					}
					else if (minutesToTake < fewerMinutes)
					{
						fewerMinutes = minutesToTake;
						first_Takers.Clear();
						first_Takers.Add(new Int32(iPossibleAssigneeUserId));
					}
				}
			} finally {
				disposable = (enumPossibleAssigneesIds instanceof IDisposable) ? (IDisposable)enumPossibleAssigneesIds : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			//At least one candidate is needed
			if (first_Takers.get_Count() <= 0)
			{
				return;
			}
			//Invoke volume assignation
			byLoad = loadAssig(first_Takers);
			alAssignees.add(byLoad);
		}
	}

	/** 
	  Description: 
	  Method definition.
	  
	  Parameters:
	  
	  
	  Remarks:
	  Returns a new table with the possible assignees having the highest assignation count in the current process.
	  
	  Dependencies:
	  
	  
	  Access:
	  Public
	*/
	public DataTable getBestCandidates(DataTable dtPossibleAssigneesIds)
	{
		int i=0; //As Integer
		int iProcessAssignationCount=0; //As Integer => Assignation count of the assignee in this process.
		int iMaxProcessAssignationCount=0; //As Integer => Max number of assignations.
		int iMaxProcessAssignationUserId=0; //As Integer => assignee with more assignations.
		int j=0; //As Integer
		DataTable dtBestCandidates=null; //As DataTable
		int[][] arrCandidates=null; // As Integer()()
		DataRow dr=null; //As DataRow
		DataRow drPossibleAssignee=null;// As DataRow
		DataRow newRow=null; //As DataRow
		arrayList arrCacheLessUsers= null; //As arrayList
		IEnumerator enumPossibleAssigneeIds=null; //As IEnumerator
		IDisposable disposable=null;
		i = 0;
		iProcessAssignationCount = 0;
		iMaxProcessAssignationCount = 0;
		iMaxProcessAssignationUserId = 0;
		//Creation (nonreferenced columns) and filling of Data Table
		dtBestCandidates = new DataTable();
		dtBestCandidates.get_Columns().Add("idUser", Objectpeer.GetType(TypeCode.Int32));
		// One slot per input row; only the first i slots are filled and compared.
		arrCandidates = new int[dtPossibleAssigneesIds.get_Rows().get_Count()][2];
		//There is only one candidate
		if (dtPossibleAssigneesIds.get_Rows().get_Count() == 1)
		{
			dr = dtBestCandidates.NewRow();
			dr.set_Item("idUser", new Int32(Convert.ToInt32(dtPossibleAssigneesIds.get_Rows().get_Item(0).get_Item(0))));
			dtBestCandidates.get_Rows().Add(dr);
			// With one candidate the count lookup is skipped and the single row is returned
			// unchanged.
			arrCandidates[i][0] = Convert.ToInt32(dtPossibleAssigneesIds.get_Rows().get_Item(0).get_Item(0));
			arrCandidates[i][1] = -1;
		}
		else
		{
		    //Analyze getProcessAssignationCache state for current process.
			arrCacheLessUsers = CLogger.getProcessAssignationNonCachedUsers(dtPossibleAssigneesIds);
			//Fill getProcessAssignationCache for current process.
			if (arrCacheLessUsers.get_Count() > 1)
			{
				CLogger.fillProcessAssignationCache(arrCacheLessUsers, workItem.get_Process().get_Id());
			}
			enumPossibleAssigneeIds = dtPossibleAssigneesIds.get_Rows().GetEnumerator();
			try {
				while (enumPossibleAssigneeIds.MoveNext_IEnumerator())
				{
					drPossibleAssignee = (DataRow)enumPossibleAssigneeIds.get_Current_IEnumerator();
					//get the assignation count of the assignee in this process, and add it in a list with its user id.
					iProcessAssignationCount = CLogger.getProcessAssignationCount(Convert.ToInt32(drPossibleAssignee.get_Item(0)), workItem.get_Process().get_Id());
					arrCandidates[i][0] = Convert.ToInt32(drPossibleAssignee.get_Item(0));
					arrCandidates[i][1] = iProcessAssignationCount;
					// Greater-or-equal makes the last user seen with the maximum count the tracked
					// user; only the maximum itself is used to filter.
					if (iProcessAssignationCount >= iMaxProcessAssignationCount)
					{
						iMaxProcessAssignationCount = iProcessAssignationCount;
						iMaxProcessAssignationUserId = Convert.ToInt32(drPossibleAssignee.get_Item(0));
					}
					i++;
				}
			} finally {
				disposable = (enumPossibleAssigneeIds instanceof IDisposable) ? (IDisposable)enumPossibleAssigneeIds : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			// Keeps every candidate that has the maximum count, in input order, so ties all
			// survive. Example: counts 2, 5, 5 keep the last two users.
			for (j = 0; j < i; j++)
			{
				if (arrCandidates[j][1] == iMaxProcessAssignationCount)
				{
					newRow = dtBestCandidates.NewRow();
					newRow.set_Item("idUser", new Int32(arrCandidates[j][0]));
					dtBestCandidates.get_Rows().Add(newRow);
				}
			}
		}
		return dtBestCandidates;
	}
	/** 
	  Description: 
	  Method definition.
	  
	  Parameters:
	  
	  Remarks:
	  Returns a new list with the possible assignees having the highest assignation count in the case.
	  
	  Dependencies:
	  
	  Access:
	  Public
	*/
	public static arrayList getBestCandidates(arrayList alPossibleAssigneesIds, CAPIWorkItem apiWorkItem)
	{
		int i=0; //As Integer
		int iProcessAssignationCount=0; //As Integer => Assignation count of the assignee in the case.
		int iMaxProcessAssignationCount=0; //As Integer => Max number of assignations.
		int iMaxProcessAssignationUserId=0; //As Integer => assignee with more assignations.
		int j=0; //As Integer
		DataTable dtBestCandidates=null; //As DataTable
		int[][] arrCandidates=null; // As Integer()()
		arrayList alBestCandidates= null; //As arrayList
		Object oPossibleAssignee=null; //As Object
		IEnumerator enumPossibleAssigneeIds=null; //As IEnumerator
		IDisposable disposable=null;
		i = 0;
		iProcessAssignationCount = 0;
		iMaxProcessAssignationCount = 0;
		iMaxProcessAssignationUserId = 0;
		dtBestCandidates = new DataTable();
		alBestCandidates = new arrayList();
		arrCandidates = new int[alPossibleAssigneesIds.get_Count()][2];
		enumPossibleAssigneeIds = alPossibleAssigneesIds.GetEnumerator();
		try {
			while (enumPossibleAssigneeIds.MoveNext_IEnumerator())
			{
				oPossibleAssignee = enumPossibleAssigneeIds.get_Current_IEnumerator();
				iProcessAssignationCount = CLogger.getProcessAssignationCount(Convert.ToInt32(oPossibleAssignee), apiWorkItem.get_Case().get_Id());
				arrCandidates[i][0] = Convert.ToInt32(oPossibleAssignee);
				arrCandidates[i][1] = iProcessAssignationCount;
				// Same tie rule as the table version: all users with the maximum count in the case
				// are kept, in input order.
				if (iProcessAssignationCount >= iMaxProcessAssignationCount)
				{
					iMaxProcessAssignationCount = iProcessAssignationCount;
					iMaxProcessAssignationUserId = Convert.ToInt32(oPossibleAssignee);
				}
				i++;
			}
		} finally {
			disposable = (enumPossibleAssigneeIds instanceof IDisposable) ? (IDisposable)enumPossibleAssigneeIds : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		for (j = 0; j < i; j++)
		{
			if (arrCandidates[j][1] == iMaxProcessAssignationCount)
			{
				alBestCandidates.Add(new Int32(arrCandidates[j][0]));
			}
		}
		return alBestCandidates;
	}
	
	public static int loadAssig(arrayList alAssignees)
	{
		return loadAssig(alAssignees, (CAPIWorkItem)null);
	}

	public static int loadAssig(arrayList alAssignees, CAPIWorkItem apiWorkItem)
	{
		CAssignationCount assignationCount= null; //As CAssignationCount
		int iMinAssignationCount=0; //As Integer
		int iMinAssignationUserId=0;  //As Integer
		int iPossibleAssigneeUserId=0;  //As Integer
		int iPossibleAssigneeCount=0; //As Integer
		int iAssigneeId=0; //As Integer
		Object oId=null; //As Object
		IEnumerator enumPossibleAssigneesIds=null; //As IEnumerator
		IDisposable disposable=null;
		assignationCount = new CAssignationCount();
		iMinAssignationCount = 100000000;
		iMinAssignationUserId = 100000000;
		iAssigneeId = 0;
		//Get the best candidates within the active process
		if (apiWorkItem!=null)
		{
			// With a work item, the load pick runs only among users with the most assignations in
			// the case.
			alAssignees = getBestCandidates(alAssignees, apiWorkItem);
		}
		if (alAssignees!=null)
		{
			enumPossibleAssigneesIds = alAssignees.GetEnumerator();
			try {
				while (enumPossibleAssigneesIds.MoveNext_IEnumerator())
				{
					oId = enumPossibleAssigneesIds.get_Current_IEnumerator();
					if (CUtil.isNull(oId))
					{
						continue;
					}
					iPossibleAssigneeUserId = Convert.ToInt32(oId);
					iPossibleAssigneeCount = assignationCount.getActualAssignationLoadCount(iPossibleAssigneeUserId);
					if (iPossibleAssigneeCount > iMinAssignationCount)
					{
						continue;
					}
					iMinAssignationUserId = iPossibleAssigneeUserId;
					iMinAssignationCount = iPossibleAssigneeCount;
				}
			} finally {
				disposable = (enumPossibleAssigneesIds instanceof IDisposable) ? (IDisposable)enumPossibleAssigneesIds : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			// If the list holds only nulls, the sentinel 100000000 is returned; a null list
			// returns 0.
			iAssigneeId = iMinAssignationUserId;
		}
		
		return iAssigneeId;
	}
	
	/** 
	  Description: 
	  
	  Parameters:
	  
	  Remarks:
	  
	  Dependencies:
	  
	  Access:
	  Public Shared
	*/
	public static int secuentialAssig(arrayList alAssignees, CAPIWorkItem apiWorkItem)
	{
		return secuentialAssig(alAssignees, apiWorkItem, false);
	}
	
	public static int secuentialAssig(arrayList alAssignees, CAPIWorkItem apiWorkItem, boolean bBestCandidate)
	{
		int iMinAssignationCount= 0; //As Integer
		int iMinAssignationUserId= 0; //As Integer
		int iPossibleAssigneeUserId= 0; //As Integer
		int iPossibleAssigneeCount= 0; //As Integer
		int iAssigneeId= 0; //As Integer
		Object oId=null; //As Object
		IEnumerator enumPossibleAssigneesIds=null; //As IEnumerator
		IDisposable disposable=null;
		iMinAssignationCount = 100000000;
		iMinAssignationUserId = 100000000;
		iAssigneeId = 0;
		//Get the best candidates within the active process
		if (bBestCandidate)
		{
			alAssignees = getBestCandidates(alAssignees, apiWorkItem);
		}
		if (alAssignees!=null)
		{
			enumPossibleAssigneesIds = alAssignees.GetEnumerator();
			try {
				while (enumPossibleAssigneesIds.MoveNext_IEnumerator())
				{
					oId = enumPossibleAssigneesIds.get_Current_IEnumerator();
					if (CUtil.isNull(oId))
					{
						continue;
					}
					iPossibleAssigneeUserId = Convert.ToInt32(oId);
					// Despite the name, this picks the candidate with the lowest assignation count
					// for the process definition, last one wins on ties; apiWorkItem must not be
					// null.
					iPossibleAssigneeCount = CLogger.getAssignationCount(iPossibleAssigneeUserId, apiWorkItem.get_Case().get_ProcessDefinition().get_Id());
					if (iPossibleAssigneeCount > iMinAssignationCount)
					{
						continue;
					}
					iMinAssignationUserId = iPossibleAssigneeUserId;
					iMinAssignationCount = iPossibleAssigneeCount;
				}
			} finally {
				disposable = (enumPossibleAssigneesIds instanceof IDisposable) ? (IDisposable)enumPossibleAssigneesIds : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			iAssigneeId = iMinAssignationUserId;
		}
		
		return iAssigneeId;
	}

	/** 
	  Description: 
	  
	  Parameters:
	  
	  Remarks:
	  In development environments, registers in the assignation log when the case skips assignation rules.
	  
	  Dependencies:
	  <CLogger.addToAssignationLog>
	  
	  Access:
	  Public Shared
	*/
	public static boolean RegisterFlagIfAssignationsSkipped(int iCreatorUserId, int iProcessId, int iProcessDefId, int iParentProcessId)
	{
		CUserManager _uMan=null; //As CUserManager
		boolean bSkipAssigRules=false; //As Boolean
		// Outside development the flag is never set or logged.
		if (CBAEnvironmentManager.GetCurrentEnvironmentType().value__ != EnvironmentType.DEVELOPMENT.value__)
		{
			return false;
		}
		// Child processes take the flag of their parent; only top-level cases read it from the
		// creator.
		if (iParentProcessId > 0)
		{
			//Inherit the flag from the parent process
			bSkipAssigRules = GetSkippedAssignationsFlag(iParentProcessId);
		}
		else
		{
			_uMan = new CUserManager();
			CUser _oCreator= _uMan.getUser(iCreatorUserId);
			_uMan.Dispose();
			bSkipAssigRules = _oCreator.get_CreatedCasesSkipAssigRules();
		}
		if (bSkipAssigRules)
		{
			// Task and work item are -1 because the entry concerns the whole case, not a task.
			CLogger.addToAssignationLog(iProcessDefId, iProcessId, -1, -1, iCreatorUserId, DateTime.get_Now(), EAssignationLogType.ProcessWithoutAssignations);
		}
		return bSkipAssigRules;
	}

	/** 
	  Description: 
	  
	  Parameters:
	  
	  Remarks:
	  
	  Dependencies:
	  
	  Access:
	  Public Shared
	*/
	public static boolean GetSkippedAssignationsFlag(int iProcessId)
	{

		CAssignationManagerDA oDA=null; //As CAssignationManagerDA
		if (CBAEnvironmentManager.GetCurrentEnvironmentType().value__ != EnvironmentType.DEVELOPMENT.value__)
		{
			return false;
		}
		
		oDA = new CAssignationManagerDA();
		return oDA.getSkippedAssignationsFlag(iProcessId);
	}

	/** 
	  Description: 
	  
	  Parameters:
	  
	  
	  Remarks:
	  
	  Dependencies:
	  
	  
	  Access:
	  Public
	*/
	public void Dispose()
	{
		Object oRule=null; //As Object
		IEnumerator enumRules=null;//As IEnumerator
		// A second call does nothing; after the first, assignationRules is null.
		if (disposed)
		{
			return;
		}
		if (assignationRules!=null)
		{
			IDisposable disposable=null;
			enumRules = assignationRules.GetEnumerator();
			try {
				while (enumRules.MoveNext_IEnumerator())
				{
					oRule = enumRules.get_Current_IEnumerator();
					((CAssignationRule)oRule).Dispose();
				}
			} finally {
				disposable = (enumRules instanceof IDisposable) ? (IDisposable)enumRules : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			assignationRules = null;
		}
		if (assignationCount!=null)
		{
			assignationCount.Dispose();
		}
		disposed = true;
	}
	
    /**
     * Gets a subset of the userGroup with valid values to use as Default Assignees.
     * 
     * @param userGroup the userGroup with all users.
     * @return a {@link List<Integer>} with valid users ids
     */
    private List<Integer> getVerifiedUsers(List<CUser> userGroup) {
        List<Integer> validUsers = new ArrayList<Integer>();
        for (CUser user : userGroup) {
            // Only users both enabled and enabled for assignation count as valid default
            // assignees.
            if (user.get_Enabled() == true && user.get_EnabledForAssignation() == true) {
                validUsers.add(user.get_Id());
            }
        }

        return validUsers;
    }
}
