package PriroVan.Log.DA;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAssignationLogType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.EntityLogType;
import PriroVan.Defs.FactLogType;
import PriroVan.Log.ExceptionManagement.DA.DataAccessException;
import PriroVan.Log.ExceptionManagement.LogException;
import PriroVan.Log.ScheduleLog;

import Vision.DA.CConfiguration;
import Vision.DA.CDAUtil;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * Data access for the workflow logs (transition, workitem and case state, workitem stack, entity,
 * fact, attribute, assignation, reassign, job, replication and schedule logs). Every method opens
 * its own data provider and disposes it in a finally block, so no connection is held between
 * calls.
 */
public class CLoggerDA extends Objectpeer implements ILoggerDA
{
	// Constants
	public static final String AN_iNET = "prirovan.log";
	
	public CLoggerDA()
	{
	}
	
	/**
	 * The _ILoggerDA methods implement the interface by delegating to the public methods of the
	 * same name, so any behaviour change belongs in those methods.
	 */
	@Override
	public void deleteFromTransitionLog_ILoggerDA(int iTransitionId)
	{
		deleteFromTransitionLog(iTransitionId);
	}
	
	@Override
	public void updateTransitionLog_ILoggerDA(int iTransitionId, int idWorkItemTo)
	{
		updateTransitionLog(iTransitionId, idWorkItemTo);
	}
	
	/**
	* <summary>
	* Add a new entry in the transition log for a specific case
	* </summary>
	* <param name="iProcId">The case id</param>
	*/
	@Override
	public void addToTransitionLog_ILoggerDA(int iProcId, int iTransitionId, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		addToTransitionLog(iProcId, iTransitionId, iWorkItemFromId, iWorkItemToId, iUserId, dtEntryDate);
	}
	
	/**
	* <summary>
	* Add an entry in the transition log
	* </summary>
	* <param name="iProcId">case id</param>
	* <param name="iTransitionId">transition id</param>
	* <param name="transitionType">transition type</param>
	* <param name="iWorkItemFromId">id of the branch that activated the transition</param>
	* <param name="iWorkItemToId">id of the destination branch the transition created</param>
	* <param name="iUserId">user that performed the operation</param>
	* <param name="dtEntryDate">entry date</param>
	*/
	@Override
	public void addToTransitionLog_ILoggerDA(int iProcId, int iTransitionId, ETransitionType transitionType, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		addToTransitionLog(iProcId, iTransitionId, transitionType, iWorkItemFromId, iWorkItemToId, iUserId, dtEntryDate);
	}
	
	@Override
	public DataTable getWorkItemsFromLogAfter_ILoggerDA(int iWorkItemId, int iProcId)
	{
		return getWorkItemsFromLogAfter(iWorkItemId, iProcId);
	}
	
	@Override
	public DataTable getTransitionLog_ILoggerDA(int idCase)
	{
		return getTransitionLog(idCase);
	}
	
	/**
	* <summary>
	* Adds an entry to the WI state log of a particular workitem
	* </summary>
	* <param name="iWorkItemId">the workitem id</param>
	* <param name="wiState">the workitem state</param>
	* <param name="iUserId">the user that performed the operation</param>
	* <param name="dtEntryDate">the entry date</param>
	*/
	@Override
	public void addToWorkItemStateLog_ILoggerDA(int iWorkItemId, EWorkItemState wiState, int iUserId, DateTime dtEntryDate, int iDuration)
	{
		addToWorkItemStateLog(iWorkItemId, wiState, iUserId, dtEntryDate, iDuration);
	}
	
	/**
	* <summary>
	* Returns the last entry date for a particular workitem
	* </summary>
	* <param name="iWorkItemId">workitem id</param>
	* <returns>a DateTime representing the last workitem state log</returns>
	*/
	@Override
	public DateTime getLastWorkItemStateLogEntry_ILoggerDA(int iWorkItemId)
	{
		return getLastWorkItemStateLogEntry(iWorkItemId);
	}
	
	/**
	* <summary>
	* Returns the last workitem state for a particular workitem
	* </summary>
	* <param name="iWorkItemId">the workitem id</param>
	* <returns>the last workitem state id</returns>
	*/
	@Override
	public EWorkItemState getLastWorkItemEntryState_ILoggerDA(int iWorkItemId)
	{
		return getLastWorkItemEntryState(iWorkItemId);
	}
	
	@Override
	public DataTable getCaseUsers_ILoggerDA(String sRadNumber)
	{
		return getCaseUsers(sRadNumber);
	}
	
	@Override
	public DataTable getLastEntryInWorkItemStack_ILoggerDA(int iProcId)
	{
		return getLastEntryInWorkItemStack(iProcId);
	}
	
	/**
	* <summary>
	* Add a new entry in the workitem's stack
	*</summary>
	*<param name="iProcId">process id</param>
	*<param name="iWorkItemId">workitem id</param>
	*<param name="dtEntryDate">the entry date</param>
	*<param name="iCounter">the stack counter</param>
	*/
	@Override
	public void addToWorkItemStack_ILoggerDA(int iProcId, int iWorkItemId, DateTime dtEntryDate, int iCounter)
	{
		addToWorkItemStack(iProcId, iWorkItemId, dtEntryDate, iCounter);
	}
	
	/**
	* <summary>
	* Removes a specific entry from the workitem's stack
	*</summary>
	*<param name="iProcId">process id</param>
	*<param name="iCounter">the stack counter</param>
	*/
	@Override
	public void removeFromWorkItemStack_ILoggerDA(int iProcId, int iCounter)
	{
		removeFromWorkItemStack(iProcId, iCounter);
	}
	
	/**
	* <summary>
	* Removes all the workitem's stack entries from a process
	*</summary>
	*<param name="iProcId">process id</param>
	*/
	@Override
	public void removeProcessFromWorkItemStack_ILoggerDA(int iProcId)
	{
		removeProcessFromWorkItemStack(iProcId);
	}
	
	/**
	* <summary>
	* Returns the number of workitem's stack entries of a process
	*</summary>
	*<param name="iProcId">process id</param>
	*/
	@Override
	public int getStackEntriesCount_ILoggerDA(int iProcId)
	{
		return getStackEntriesCount(iProcId);
	}
	
	@Override
	public void addToProcessStateLog_ILoggerDA(int iProcId, EProcessState procState, int iUserId, DateTime dtEntryDate, int iDuration)
	{
		addToProcessStateLog(iProcId, procState, iUserId, dtEntryDate, iDuration);
	}
	
	@Override
	public DateTime getLastProcessStateLogEntry_ILoggerDA(int iProcId)
	{
		return getLastProcessStateLogEntry(iProcId);
	}
	
	/**
	* <summary>
	* returns the last process state of a particular case
	*</summary>
	*<param name="iProcId">process id</param>
	*<returns>PriroVan.Defs.EProcessState</returns>
	*/
	@Override
	public EProcessState getLastProcessEntryState_ILoggerDA(int iProcId)
	{
		return getLastProcessEntryState(iProcId);
	}
	
	/**
	* <summary> Adds an entry to the entity log</summary>
	* <param name="idEnt">the entity id</param>
	* <param name="oKeyValue">the surrogate key value</param>
	* <param name="idWorkItem">the workitem id</param>
	* <param name="idUser">the user id</param>
	* <param name="eEntLogType">the entity operation type</param>
	* <param name="bDisabledChange">whether the disable state has changed or not</param>
	* <param name="bNewDisabled">the new disabled state</param>
	* <returns>the new entitylog id</returns>
	*/
	@Override
	public int addToEntityLog_ILoggerDA(int idEnt, Object oKeyValue, int idWorkItem, int idUser, EntityLogType eEntLogType, boolean bDisabledChange, boolean bNewDisabled) 
	{
		return addToEntityLog(idEnt, oKeyValue, idWorkItem, idUser, eEntLogType, bDisabledChange, bNewDisabled);
	}
	
	/**
	* <summary> Adds an entry to the FACT log</summary>
	* <param name="idFact">the FACT id</param>
	* <param name="oKeyValue">the surrogate key value</param>
	* <param name="idUser">the user id</param>
	* <param name="eFactLogType">the entity operation type</param>
	* <param name="idLeftEntityKey">the left entity key value</param>
	* <returns>the new factlog id</returns>
	*/
	@Override
	public int addToFactLog_ILoggerDA(int idFact, Object oKeyValue, int idUser, FactLogType eFactLogType, Object idLeftEntityKey)
	{
		return addToFactLog(idFact, oKeyValue, idUser, eFactLogType, idLeftEntityKey);
	}
	
	/**
	* <summary>
	* Adds an entry to the assignation log
	* </summary>
	* <param name="iProcDefId">Process definition id</param>
	* <param name="iProcId">Process id</param>
	* <param name="iTaskId">Task id</param>
	* <param name="iWorkItemId">Work Item id</param>
	* <param name="iUserId">user id</param>
	* <param name="dtEntryDate">entry date</param>
	* <param name="assignationLogType">assignation log type</param>
	*/
	@Override
	public void addToAssignationLog_ILoggerDA(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, int iUserId, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{
		addToAssignationLog(iProcDefId, iProcId, iTaskId, iWorkItemId, iUserId, dtEntryDate, assignationLogType);
	}
	
	/**
	* <summary>
	* Adds an entry to the assignation log foreach user specified as assignee of the workitem
	* </summary>
	* <param name="iProcDefId">Process definition id</param>
	* <param name="iProcId">Process id</param>
	* <param name="iTaskId">Task id</param>
	* <param name="iWorkItemId">Work Item id</param>
	* <param name="sUsersClause">user ids clause: formed as 1,2,3</param>
	* <param name="dtEntryDate">entry date</param>
	* <param name="assignationLogType">assignation log type</param>
	*/
	@Override
	public void addToAssignationLog_multiUser_ILoggerDA(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, String sUsersClause, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{
		addToAssignationLog_multiUser(iProcDefId, iProcId, iTaskId, iWorkItemId, sUsersClause, dtEntryDate, assignationLogType);
	}
	
	/**
	* <summary>
	* Adds an entry to the reassign log
	* </summary>
	* <param name="iWorkItemId">workitem id</param>
	* <param name="iOldUserId">old user id: the user that lost the workitem</param>
	* <param name="iNewUserId">the user that receives the workitem</param>
	* <param name="dtEntryDate">entry date</param>
	* <param name="iAdmonUserId">the administrator user id</param>
	*/
	@Override
	public void addToReassignLog_ILoggerDA(int iWorkItemId, int iOldUserId, int iNewUserId, DateTime dtEntryDate, int iAdmonUserId, int iWorkflowId, int iCaseId, int iTaskId)
	{
		addToReassignLog(iWorkItemId, iOldUserId, iNewUserId, dtEntryDate, iAdmonUserId, iWorkflowId, iCaseId, iTaskId);
	}
	
	/**
	* <summary> Adds an entry to the attribute log</summary>
	* <param name="idAttrib">the attribute id</param>
	* <param name="oKeyValue">the new value of the attribute</param>
	* <param name="idEntityLog">the entity log id of this entity operation</param>
	*/
	@Override
	public void addToAttribLog_ILoggerDA(int idAttrib, Object oKeyValue, int idEntityLog)
	{
		addToAttribLog(idAttrib, oKeyValue, idEntityLog);
	}
	
	/**
	* <summary>
	* Retrieves the assignees for a particular task in a particular process
	* </summary>
	* <param name="iProcId">process id</param>
	* <param name="iTaskId">task id</param>
	* <returns>a datatable representing the users id</returns>
	*/
	@Override
	public DataTable getAssigneeIdsFromLog_ILoggerDA(int iProcId, int iTaskId)
	{
		return getAssigneeIdsFromLog(iProcId, iTaskId);
	}
	
	/**
	* <summary>
	* Get the number of assignations for this user in a particular process
	* </summary>
	* <param name="iUserId">the user id</param>
	* <param name="iProcDefId">the process id</param>
	*/
	@Override
	public int getAssignationCount_ILoggerDA(int iUserId, int iProcDefId)
	{
		return getAssignationCount(iUserId, iProcDefId);
	}
	
	/**
	* <summary>
	* Get the number of assignations for this user in a particular process and its subprocesses
	* </summary>
	* <param name="iUserId">the user id</param>
	* <param name="iProcId">the process id</param>
	*/
	@Override
	public int getProcessAssignationCount_ILoggerDA(int iUserId, int iProcId)
	{
		return getProcessAssignationCount(iUserId, iProcId);
	}
	
	/**
	* <summary>
	* Deletes an assignate log entry
	* </summary>
	* <param name="iUserId">the user id</param>
	* <param name="iProcId">the process id</param>
	* <param name="iTaskId">the task id</param>
	* <param name="iWorkItemId">the workitem id</param>
	*/
	@Override
	public void removeAssigneesFromLog_ILoggerDA(int iUserId, int iProcId, int iTaskId, int iWorkItemId)
	{
		removeAssigneesFromLog(iUserId, iProcId, iTaskId, iWorkItemId);
	}
	
	/**
	* <summary>
	* Get the assignee id for the specified workitem
	* </summary>
	* <param name="iWorkItemId">the workitem id</param>
	* <returns>the assignee id</returns>
	*/
	@Override
	public int getAssigneeFromLog_ILoggerDA(int iWorkItemId)
	{
		return getAssigneeFromLog(iWorkItemId);
	}
	
	/**
	* <summary>
	* Get the assignations amount of a set of non cached users in a particular process and its subprocesses
	* </summary>
	* <param name="arUsersNonCached">a array list containing the non cached users ids</param>
	* <param name="iProcId">the parent process id</param>
	* <returns>a datatable containing the assignations amount by user id</returns>
	*/
	@Override
	public DataTable getUsersProcessAssignationCount_ILoggerDA(arrayList arUsersNonCached, int iProcId)
	{
		return getUsersProcessAssignationCount(arUsersNonCached, iProcId);
	}
	
	@Override
	public DataTable getProcessFamilyIds_ILoggerDA(int iProcId)
	{
		return getProcessFamilyIds(iProcId);
	}
	
	/**
	* <summary>
	* Get the assignation log for a particular workitem or task or case
	* </summary>
	* <param name="iCaseId">the case id</param>
	* <param name="iWorkItemId">the workitem id</param>
	* <param name="iTaskId">the task id</param>
	* <returns>a datatable containing the assignation log</returns>
	*/
	@Override
	public DataTable getAssignationLog_ILoggerDA(int iCaseId, int iWorkItemId, int iTaskId)
	{
		return getAssignationLog(iCaseId, iWorkItemId, iTaskId);
	}
	
	/**
	* <summary>
	* Adds an entry to the job logs
	* </summary>
	* <param name="iJobId">the job id</param>
	* <param name="ex">the exception thrown</param>
	* <param name="bIsInternalJob">whether it is an internal or a custom job</param>
	*/
	@Override
	public void addToExecutionLog_ILoggerDA(int iJobId, exception ex, boolean bIsInternalJob)
	{
		addToExecutionLog(iJobId, ex, bIsInternalJob);
	}
	
	/**
	* <summary>
	* Adds an entry to the job logs
	* </summary>
	* <param name="iJobId">the job id</param>
	* <param name="iProcessId">the process id</param>
	* <param name="iWorkItemId">the workitem id</param>
	* <param name="bIsInternalJob">whether it is an internal or a custom job</param>
	*/
	@Override
	public void addToExecutionLog_ILoggerDA(int iJobId, int iProcessId, int iWorkItemId, boolean bIsInternalJob)
	{
		addToExecutionLog(iJobId, iProcessId, iWorkItemId, bIsInternalJob);
	}
	
	
	/**
	* <summary>
	* Deletes all execution entries of a job
	* </summary>
	* <param name="idJob">the job id</param>
	* <param name="bIsInternalJob">whether it is an internal or a custom job</param>
	*/
	@Override
	public void removeJobFromLog_ILoggerDA(int idJob, boolean bIsInternalJob)
	{
		removeJobFromLog(idJob, bIsInternalJob);
	}
	
	/**
	* <summary>
	* Returns the extended log
	* </summary>
	* <param name="iCaseId">the case id</param>
	*/
	@Override
	public DataTable getExtendedLog_ILoggerDA(int iCaseId)
	{
		return getExtendedLog(iCaseId);
	}
	
	/**
	* <summary>
	* Adds an entry to the replication log
	* </summary>
	* <param name="idReplication">the replication id</param>
	* <param name="ex">the exception thrown</param>
	*/
	@Override
	public void addToReplicationLog_ILoggerDA(int idReplication, exception ex)
	{
		addToReplicationLog(idReplication, ex);
	}
	
	/**
	* <summary>
	* Adds an entry to the replication log when no errors happened
	* </summary>
	* <param name="idReplication">the replication id</param>
	*/
	@Override
	public void addToReplicationLog_ILoggerDA(int idReplication)
	{
		addToReplicationLog(idReplication);
	}
	
	/**
	* <summary>
	* Deletes all replication execution entries
	* </summary>
	* <param name="idReplication">the replication id</param>
	*/
	@Override
	public void removeReplicationFromLog_ILoggerDA(int idReplication)
	{
		removeReplicationFromLog(idReplication);
	}
	
	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	// Methods
	
	/**
	* <summary>
	* Add an entry in the transition log with a normal transition type
	* </summary>
	* <param name="iProcId">case id</param>
	* <param name="iTransitionId">transition id</param>
	* <param name="iWorkItemFromId">id of the branch that activated the transition</param>
	* <param name="iWorkItemToId">id of the destination branch the transition created</param>
	* <param name="iUserId">user that performed the operation</param>
	* <param name="dtEntryDate">entry date</param>
	*/
	public void addToTransitionLog(int iProcId, int iTransitionId, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		// Uses the Normal transition type and passes a copy of the date, so the caller's instance
		// is never shared.
		addToTransitionLog(iProcId, iTransitionId, ETransitionType.Normal, iWorkItemFromId, iWorkItemToId, iUserId, (DateTime)dtEntryDate.MemberwiseClone());
	}
	
	public void deleteFromTransitionLog(int iTransitionId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException ex = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" DELETE TRANSITIONLOG ");
			sSQL.AppendFormat("WHERE idTransitionLog = {0}", new Int32(iTransitionId));
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	 * Redirects transitions rather than editing one row: it reads the case and source workitem of
	 * the given entry, then points every entry of that case that ended on that source workitem to
	 * idWorkItemTo. For example, if entry 10 has idCase 5 and idWorkItemFrom 7, calling with
	 * idWorkItemTo 9 changes every case 5 row with idWorkItemTo 7 to 9. Entry 10 itself changes
	 * only if it also ended on 7.
	 */
	public void updateTransitionLog(int iTransitionId, int idWorkItemTo)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		DataTable dtTransition = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException ex = null;
		
		// Initialize managers
		oDataProvider = null;
		dtTransition = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder("SELECT idCase, idWorkItemFrom FROM TRANSITIONLOG ");
			sSQL.AppendFormat(" WHERE idTransitionLog = {0}", new Int32(iTransitionId));
			//' Retrieve the transition
			dtTransition = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "TRANSITION").get_Tables().get_Item(0);
			// When the entry id is not found nothing is updated and no error is raised.
			if ((dtTransition.get_Rows().get_Count() > 0))
			{
				// The same builder is reused for the UPDATE, so it must be emptied first or the
				// SELECT text would be prefixed to it.
				sSQL.Remove(0, sSQL.get_Length());
				sSQL.AppendFormat(" UPDATE TRANSITIONLOG ", new Object[0]);
				sSQL.AppendFormat(" SET idWorkItemTo = {0}", new Int32(idWorkItemTo));
				// Both values come from the row just read, in text form, and are written unquoted
				// as numbers.
				sSQL.AppendFormat(" WHERE idCase = {0} AND idWorkItemTo = {1}", 
					Objectpeer.ToString(dtTransition.get_Rows().get_Item(0).get_Item("idCase")),
					Objectpeer.ToString(dtTransition.get_Rows().get_Item(0).get_Item("idWorkItemFrom")));
				oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Add an entry in the transition log
	* </summary>
	* <param name="iProcId">case id</param>
	* <param name="iTransitionId">transition id, -1 for none</param>
	* <param name="transitionType">transition type</param>
	* <param name="iWorkItemFromId">id of the branch that activated the transition</param>
	* <param name="iWorkItemToId">id of the destination branch the transition created, -1 for none</param>
	* <param name="iUserId">user that performed the operation</param>
	* <param name="dtEntryDate">entry date</param>
	*/
	public void addToTransitionLog(int iProcId, int iTransitionId, ETransitionType transitionType, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		//'Variables
		String sTransitionId = null;
		String sWorkItemToId = null;
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		
		//'Exception
		ProviderException ex = null;
		
		//'parametros a bd
		Object[] aParams = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			//' Prepare SQL
			sSQL = new system.Text.StringBuilder(" INSERT INTO TRANSITIONLOG ");
			sSQL.Append(" (idCase, idTransition, idUser, idWorkItemFrom, idWorkItemTo, idTransitionType) ");
			
			aParams = new Object[7];
			aParams[0] = new Int32(iProcId);
			// -1 means no transition. The literal text NULL is placed unquoted in the VALUES list,
			// so the column is stored as SQL NULL and not as the number -1.
			if ((iTransitionId == -1))
			{
				sTransitionId = "NULL";
			}
			else
			{
				sTransitionId = Int32.ToString(iTransitionId);
			}
			aParams[1] = sTransitionId;
			aParams[2] = new Int32(iUserId);
			aParams[3] = new Int32(iWorkItemFromId);
			// Same -1 convention for the destination workitem, for example a transition that
			// created no branch.
			if (iWorkItemToId == -1)
			{
				sWorkItemToId = "NULL";
			}
			
			else
			{
				sWorkItemToId = Int32.ToString(iWorkItemToId);
			}
			
			aParams[4] = sWorkItemToId;
			// The transition type is stored as its numeric enum value.
			aParams[5] = new Int32((int) transitionType.value__);
			sSQL.AppendFormat(" VALUES ({0}, {1}, {2}, {3}, {4}, {5}) ", aParams);
			
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Returns the transitions that are in the transitionlog for a given case from the iWorkItemId workitem on
	* </summary>
	* <param name="iWorkItemId">The request WorkItem id</param>
	* <param name="iProcId">The id of the case</param>
	* <returns>A DataTable with the workitems ids</returns>
	*/
	public DataTable getWorkItemsFromLogAfter(int iWorkItemId, int iProcId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		// Exception
		ProviderException ex = null;
		
		// Result
		DataTable dtResult = null;
		
		// Initialize managers
		oDataProvider = null;
		
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Prepare SQL
			sSQL = new system.Text.StringBuilder(" SELECT idWorkItemFrom, idWorkItemTo, tlEntryDate ");
			sSQL.Append(" FROM TRANSITIONLOG ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			
			// Only the transitions from this workitem on
			sSQL.AppendFormat(" AND tlEntryDate >= (SELECT MIN(TL.tlEntryDate) FROM TRANSITIONLOG TL WHERE TL.idWorkItemFrom = {0} AND TL.idCase = {1}) ", new Int32(iWorkItemId), new Int32(iProcId));
			// Retrieve the transitions
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WORKITEM").get_Tables().get_Item(0);
		}
		
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		
		return dtResult;
	}
	
	public DataTable getTransitionLog(int idCase)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'Data components
		DataTable dtResult = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder("SELECT idTransitionLog, idCase, idTransition, idUser, tlEntryDate, idWorkItemFrom, idWorkItemTo, idTransitionType ");
			sSQL.Append(" FROM TRANSITIONLOG  ");
			sSQL.AppendFormat(" WHERE idCase = {0}", new Int32(idCase));
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WORKITEM").get_Tables().get_Item(0);
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		
		return dtResult;
	}
	
	/**
	* <summary>
	* Adds an entry to the WI state log of a particular workitem
	* </summary>
	* <param name="iWorkItemId">the workitem id</param>
	* <param name="wiState">the workitem state</param>
	* <param name="iUserId">the user that performed the operation</param>
	* <param name="dtEntryDate">the entry date</param>
	*/
	public void addToWorkItemStateLog(int iWorkItemId, EWorkItemState wiState, int iUserId, DateTime dtEntryDate, int iDuration)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'para bd
		Object[] aParams = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Prepare SQL
			sSQL = new system.Text.StringBuilder(" INSERT INTO WISTATELOG ");
			sSQL.Append(" (idWorkItem, idState, idUser, duration) ");
			aParams = new Object[5];
			aParams[0] = new Int32(iWorkItemId);
			// The state is stored as its numeric enum value. The entry date argument is not sent,
			// so the stored date is decided by the database.
			aParams[1] = new Int32((int) wiState.value__);
			aParams[2] = new Int32(iUserId);
			aParams[3] = new Int32(iDuration);
			sSQL.AppendFormat(" VALUES ({0}, {1}, {2}, {3}) ", aParams);
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Returns the last entry date for a particular workitem
	* </summary>
	* <param name="iWorkItemId">workitem id</param>
	* <returns>a DateTime representing the last workitem state log</returns>
	*/
	public DateTime getLastWorkItemStateLogEntry(int iWorkItemId)
	{
		//'Variables
		Object oLastEntry = null;
		DateTime dtLastEntry = new DateTime();
		DateTime dtResult = new DateTime();
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Initialize managers
		oLastEntry = null;
		dtLastEntry = (DateTime)DateTime.MinValue.MemberwiseClone();
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Prepare SQL to retrieve max date
			sSQL = new system.Text.StringBuilder(" SELECT MAX(wislEntryDate) ");
			sSQL.Append(" FROM WISTATELOG ");
			sSQL.AppendFormat(" WHERE idWorkItem = {0} ", new Int32(iWorkItemId));
			oLastEntry = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			
			// Any date? Set a valid date
			if (oLastEntry != null && !(Objectpeer.op_Equals(oLastEntry, DBNull.Value)))
			{
				dtLastEntry = (DateTime)Convert.ToDateTime(oLastEntry).MemberwiseClone();
			}
			else
			{
				dtLastEntry = (DateTime)DateTime.MinValue.MemberwiseClone();
			}
			
			// Get the date to return
			dtResult = (DateTime)dtLastEntry.MemberwiseClone();
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		
		return dtResult;
	}
	
	/**
	* <summary>
	* Returns the last workitem state for a particular workitem
	* </summary>
	* <param name="iWorkItemId">the workitem id</param>
	* <returns>the last workitem state id</returns>
	*/
	public EWorkItemState getLastWorkItemEntryState(int iWorkItemId)
	{
		//'Variables
		Object oWis = null;
		EWorkItemState wis = new EWorkItemState();
		EWorkItemState result = new EWorkItemState();
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Initialize managers
		oWis = null;
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Prepare SQL to retrieve the last state
			sSQL = new system.Text.StringBuilder(" SELECT idState ");
			sSQL.Append(" FROM WISTATELOG ");
			sSQL.AppendFormat(" WHERE idWorkItem = {0} ", new Int32(iWorkItemId));
			sSQL.AppendFormat(" AND idState <> {0} ", new Int32(2));
			// Returns the state of the most recent entry, ignoring state 2. The subquery finds the
			// latest date among entries not in state 2, and the outer query keeps only the rows at
			// that date. If several rows share that date, the scalar takes whichever row comes
			// first.
			sSQL.AppendFormat(" AND wislEntryDate >= (SELECT MAX(W.wislEntryDate) FROM WISTATELOG W WHERE W.idWorkItem = {0} AND W.idState <> {1}) ", new Int32(iWorkItemId), new Int32(2));
			oWis = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			// When no entry exists, or all entries are state 2, the workitem is reported as
			// Active.
			if (oWis != null && !(Objectpeer.op_Equals(oWis, DBNull.Value)))
			{
				wis = (EWorkItemState)((EWorkItemState) SysInfo.unbox("PriroVan.Defs.EWorkItemState", oWis)).MemberwiseClone();
			}
			else
			{
				wis = (EWorkItemState)EWorkItemState.Active.MemberwiseClone();
			}
			result = (EWorkItemState)wis.MemberwiseClone();
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return result;
	}
	
	public DataTable getCaseUsers(String sRadNumber)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'Result
		DataTable dtResult = null;
		
		// Quotes are doubled so the value stays inside its SQL literal
		String sSafeRadNumber = sRadNumber == null ? null : sRadNumber.replace("'", "''");
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder("SELECT DISTINCT WISTATELOG.idUser ");
			// The joins reach the state log through both the open tables (WFCASE, WORKITEM) and
			// the closed ones (WFCASECL, WORKITEMCL), so users are found whether the case is open
			// or closed.
			sSQL.Append("FROM WFCASECL WFCASECL_WORKITEMCL RIGHT OUTER JOIN ");
			sSQL.Append("WORKITEMCL ON WFCASECL_WORKITEMCL.idCase = WORKITEMCL.idCase LEFT OUTER JOIN ");
			sSQL.Append("WFCASE WFCASE_WORKITEMCL ON WORKITEMCL.idCase = WFCASE_WORKITEMCL.idCase RIGHT OUTER JOIN ");
			sSQL.Append("WFCASE WFCASE_WORKITEM INNER JOIN ");
			sSQL.Append("WORKITEM ON WFCASE_WORKITEM.idCase = WORKITEM.idCase RIGHT OUTER JOIN ");
			sSQL.Append("WISTATELOG ON WORKITEM.idWorkItem = WISTATELOG.idWorkItem ON WORKITEMCL.idWorkItem = WISTATELOG.idWorkItem ");
			sSQL.AppendFormat("WHERE     (WFCASE_WORKITEMCL.radNumber = '{0}') OR ", sSafeRadNumber);
			sSQL.AppendFormat("(WFCASE_WORKITEM.radNumber = '{0}') OR ", sSafeRadNumber);
			sSQL.AppendFormat("(WFCASECL_WORKITEMCL.radNumber = '{0}') ", sSafeRadNumber);
			// DISTINCT returns each user only once, however many state entries the user has in the
			// case.
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WISTATELOG").get_Tables().get_Item("WISTATELOG");
		}
		
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return dtResult;
	}
	
	/**
	* <summary>
	* Retrieves the last counter that was in the workitem stack
	* </summary>
	* <param name="iProcId">process id</param>
	* <returns>a datatable with the last stack counter</returns>
	*/
	public DataTable getLastEntryInWorkItemStack(int iProcId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'Result
		DataTable dtResult = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Prepare SQL
			sSQL = new system.Text.StringBuilder(" SELECT counter FROM WORKITEMSTACK ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			// Returns the rows at the highest counter for the case. With an empty stack MAX is
			// null, the comparison matches nothing, and an empty table is returned rather than
			// null.
			sSQL.AppendFormat(" AND counter >= (SELECT MAX(S.counter) FROM WORKITEMSTACK S WHERE S.idCase = {0}) ", new Int32(iProcId));
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WORKITEMSTACK").get_Tables().get_Item("WORKITEMSTACK");
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		
		return dtResult;
	}
	
	/**
	* <summary>
	* Add a new entry in the workitem's stack
	*</summary>
	*<param name="iProcId">process id</param>
	*<param name="iWorkItemId">workitem id</param>
	*<param name="dtEntryDate">the entry date</param>
	*<param name="iCounter">the stack counter</param>
	*/
	public void addToWorkItemStack(int iProcId, int iWorkItemId, DateTime dtEntryDate, int iCounter)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'para bd
		Object[] aParams = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" INSERT INTO WORKITEMSTACK (idCase, idWorkItem, wisEntryDate, counter) ");
			aParams = new Object[4];
			aParams[0] = new Int32(iProcId);
			aParams[1] = new Int32(iWorkItemId);
			// The date is written as its DateTime text inside a quoted literal, so the database
			// must be able to read that text format.
			aParams[2] = dtEntryDate.ToString();
			aParams[3] = new Int32(iCounter);
			sSQL.AppendFormat(" VALUES ({0}, {1}, '{2}', {3}) ", aParams);
			
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Removes a specific entry from the workitem's stack
	*</summary>
	*<param name="iProcId">process id</param>
	*<param name="iCounter">the stack counter</param>
	*/
	public void removeFromWorkItemStack(int iProcId, int iCounter)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" DELETE WORKITEMSTACK ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			sSQL.AppendFormat(" AND counter = {0} ", new Int32(iCounter));
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Removes all the workitem's stack entries from a process
	*</summary>
	*<param name="iProcId">process id</param>
	*/
	public void removeProcessFromWorkItemStack(int iProcId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" DELETE WORKITEMSTACK ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Returns the number of workitem's stack entries of a process
	*</summary>
	*<param name="iProcId">process id</param>
	*/
	public int getStackEntriesCount(int iProcId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'Result
		int iCount = 0;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" SELECT COUNT(*) ");
			sSQL.Append(" FROM WORKITEMSTACK ");
			sSQL.AppendFormat(" WHERE WORKITEMSTACK.idCase = {0} ", new Int32(iProcId));
			// COUNT always returns one value, so an empty stack gives 0.
			iCount = Convert.ToInt32(oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString()));
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return iCount;
	}
	
	public void addToProcessStateLog(int iProcId, EProcessState procState, int iUserId, DateTime dtEntryDate, int iDuration)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		
		//'Exception
		ProviderException ex = null;
		
		
		// Initialize managers
		oDataProvider = null;
		
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			// The case state log is written through a stored procedure. The entry date argument is
			// not sent, so the stored date is decided by the procedure.
			oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, Integer.valueOf(iProcId));
			// The enum object is passed as is, so the provider must be able to turn it into an
			// Int.
			oDataProvider.AddParameter_IDataProvider("@idState", EDataType.Int, 0, procState);
			oDataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, Integer.valueOf(iUserId));
			oDataProvider.AddParameter_IDataProvider("@duration", EDataType.Int, 0, Integer.valueOf(iDuration));
			oDataProvider.RunProc_IDataProvider("spBA_WFE_add_to_casestatelog");
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	public DateTime getLastProcessStateLogEntry(int iProcId)
	{
		//'Variables
		Object oLastEntry = null;
		DateTime dtLastEntry = new DateTime();
		DateTime dtResult = new DateTime();
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Initialize managers
		oLastEntry = null;
		dtLastEntry = (DateTime)DateTime.MinValue.MemberwiseClone();
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Prepare SQL to retrieve max date
			sSQL = new system.Text.StringBuilder(" SELECT MAX(cslEntryDate) ");
			sSQL.Append(" FROM CASESTATELOG ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			oLastEntry = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			
			// Any date? Set a valid date
			if (oLastEntry != null && !(Objectpeer.op_Equals(oLastEntry, DBNull.Value)))
			{
				dtLastEntry = (DateTime)Convert.ToDateTime(oLastEntry).MemberwiseClone();
			}
			else
			{
				dtLastEntry = (DateTime)DateTime.MinValue.MemberwiseClone();
			}
			
			// Get the date to return
			dtResult = (DateTime)dtLastEntry.MemberwiseClone();
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		
		return dtResult;
	}
	
	public EProcessState getLastProcessEntryState(int iProcId)
	{
		//'Variables
		Object oPs = null;
		EProcessState ps = new EProcessState();
		EProcessState result = new EProcessState();
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Initialize managers
		oPs = null;
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Prepare SQL
			sSQL = new system.Text.StringBuilder(" SELECT idState ");
			sSQL.Append(" FROM CASESTATELOG ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			sSQL.AppendFormat(" AND idState <> {0} ", new Int32(3));
			// Same pattern as the workitem state: the latest entry not in state 3 wins. With no
			// such entry the case is reported as Running.
			sSQL.AppendFormat(" AND cslEntryDate >= (SELECT MAX(C.cslEntryDate) FROM CASESTATELOG C WHERE C.idCase = {0} AND C.idState <> {1}) ", new Int32(iProcId), new Int32(3));
			
			// Retrieve the last state
			oPs = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			
			// Any result? Set it, if not, set the running state
			if (oPs != null && !(Objectpeer.op_Equals(oPs, DBNull.Value)))
			{
				ps = (EProcessState)((EProcessState) SysInfo.unbox("PriroVan.Defs.EProcessState", oPs)).MemberwiseClone();
			}
			else
			{
				ps = (EProcessState)EProcessState.Running.MemberwiseClone();
			}
			
			result = (EProcessState)ps.MemberwiseClone();
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		
		return result;
	}
	
	public int addToEntityLog(int idEnt, Object oKeyValue, int idWorkItem, int idUser, EntityLogType eEntLogType, boolean bDisabledChange, boolean bNewDisabled) 
	{
		//'variables
		IDataProvider oDataProviderToClose = null;
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sbSQL = null;
		
		//'Identificador retornado
		int iResult = 0;
		
		//'Excepción del provider
		ProviderException ex = null;
		
		// Inicializar variables
		oDataProviderToClose = null;
		try
		{
			//'Acceso al motor de base de datos
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			oDataProviderToClose = oDataProvider;
			// The new entity log id is returned, so attribute log entries can refer to it.
			sbSQL = new system.Text.StringBuilder("INSERT INTO ENTITYLOG (idEnt, idSurrogateKey, idWorkitem, idUser, idEntLogOpType, elNewDisabled) ");
			sbSQL.Append("VALUES (@idEnt, @idSurrogateKey, @idWorkitem, @idUser, @idEntLogOpType,@elNewDisabled) ");
			//'Enviar los valores como parametros
			oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 0, new Int32(idEnt));
			oDataProvider.AddParameter_IDataProvider("@idSurrogateKey", EDataType.Int, 0, oKeyValue);
			oDataProvider.AddParameter_IDataProvider("@idWorkitem", EDataType.Int, 0, new Int32(idWorkItem));
			oDataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, new Int32(idUser));
			oDataProvider.AddParameter_IDataProvider("@idEntLogOpType", EDataType.TinyInt, 0, new Int32((int) eEntLogType.value__));
			// When the disabled state did not change, the null flag is set and the column is
			// stored as null instead of bNewDisabled.
			oDataProvider.AddParameter_IDataProvider("@elNewDisabled", EDataType.Boolean, 0, !bDisabledChange, new BOolean(bNewDisabled));
			
			//'Obtener el nuevo identificador
			iResult = oDataProvider.RunInsertIdentity_IDataProvider(sbSQL.ToString(), "idEntityLog");
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProviderToClose != null)
			{
				oDataProviderToClose.Dispose_IDisposable();
			}
		}
		return iResult;
	}
	
	public int addToFactLog(int idFact, Object oKeyValue, int idUser, FactLogType eFactLogType, Object idLeftEntityKey)
	{
		//'variables
		IDataProvider oDataProviderToClose = null;
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sbSQL = null;
		
		//'Identificador retornado
		int iResult = 0;
		
		//'Excepción del provider
		ProviderException ex = null;
		
		// Inicializar variables
		oDataProviderToClose = null;
		try
		{
			//'Acceso al motor de base de datos
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			oDataProviderToClose = oDataProvider;
			sbSQL = new system.Text.StringBuilder("INSERT INTO FACTLOG (idFact, idSurrogateKey,  idUser, idFactLogOpType, idLeftEntityKey) ");
			sbSQL.Append("VALUES (@idFact, @idSurrogateKey, @idUser, @idFactLogOpType, @idLeftEntityKey) ");
			//'Enviar los valores como parametros
			oDataProvider.AddParameter_IDataProvider("@idFact", EDataType.Int, 0, new Int32(idFact));
			oDataProvider.AddParameter_IDataProvider("@idSurrogateKey", EDataType.Int, 0, oKeyValue);
			oDataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, new Int32(idUser));
			oDataProvider.AddParameter_IDataProvider("@idFactLogOpType", EDataType.TinyInt, 0, new Int32((int) eFactLogType.value__));
			// The left entity key object is passed as given, so it must be a value the provider
			// accepts as an Int, or null.
			oDataProvider.AddParameter_IDataProvider("@idLeftEntityKey", EDataType.Int, 0, idLeftEntityKey);
			
			//'Obtener el nuevo identificador
			iResult = oDataProvider.RunInsertIdentity_IDataProvider(sbSQL.ToString(), "idFactLog");
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProviderToClose != null)
			{
				oDataProviderToClose.Dispose_IDisposable();
			}
		}
		return iResult;
	}
	
	/**
	* <summary>
	* Adds an entry to the assignation log
	* </summary>
	* <param name="iProcDefId">Process definition id</param>
	* <param name="iProcId">Process id</param>
	* <param name="iTaskId">Task id</param>
	* <param name="iWorkItemId">Work Item id</param>
	* <param name="iUserId">user id</param>
	* <param name="dtEntryDate">entry date</param>
	* <param name="assignationLogType">assignation log type</param>
	*/
	public void addToAssignationLog(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, int iUserId, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'para bd
		Object[] aParams = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" INSERT INTO ASSIGNATIONLOG (idWorkflow, idCase, idTask, idWorkItem, idUser, idAssignationLogType) ");
			aParams = new Object[6];
			aParams[0] = new Int32(iProcDefId);
			aParams[1] = new Int32(iProcId);
			aParams[2] = new Int32(iTaskId);
			aParams[3] = new Int32(iWorkItemId);
			aParams[4] = new Int32(iUserId);
			aParams[5] = new Int32((int) assignationLogType.value__);
			sSQL.AppendFormat(" VALUES ({0}, {1}, {2}, {3}, {4}, {5}) ", aParams);
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Adds an entry to the assignation log foreach user specified as assignee of the workitem
	* </summary>
	* <param name="iProcDefId">Process definition id</param>
	* <param name="iProcId">Process id</param>
	* <param name="iTaskId">Task id</param>
	* <param name="iWorkItemId">Work Item id</param>
	* <param name="sUsersClause">user ids clause: formed as 1,2,3</param>
	* <param name="dtEntryDate">entry date</param>
	* <param name="assignationLogType">assignation log type</param>
	*/
	public void addToAssignationLog_multiUser(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, String sUsersClause, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{
		//'Variables
		String[] arUsers = null;
		// sUsersClause must be a comma-separated list of integers, such as "1,2,3", which gives
		// three inserts with the same workitem data. A part that is not a number makes
		// Convert.ToInt32 throw after the earlier parts were already logged.
		int i = 0;
		int iUserId = 0;
		char[] separators = null;
		
		// Split the comma separated user ids
		separators = new char[1];
		separators[0] = ',';
		arUsers = string.Split(sUsersClause, separators);
		for (i = 0; i < arUsers.length; i++)
		{
			iUserId = Convert.ToInt32(arUsers[i]);
			// Each call gets its own copy of the date, and each insert opens its own provider.
			addToAssignationLog(iProcDefId, iProcId, iTaskId, iWorkItemId, iUserId, (DateTime)dtEntryDate.MemberwiseClone(), assignationLogType);
		}
	}
	
	/**
	* <summary>
	* Adds an entry to the reassign log for every assignation of the workitem
	* </summary>
	* <param name="iWorkItemId">workitem id</param>
	* <param name="iOldUserId">old user id: the user that lost the workitem</param>
	* <param name="iNewUserId">the user that receives the workitem</param>
	* <param name="dtEntryDate">entry date</param>
	* <param name="iAdmonUserId">the administrator user id</param>
	*/
	public void addToReassignLog(int iWorkItemId, int iOldUserId, int iNewUserId, DateTime dtEntryDate, int iAdmonUserId, int iWorkflowId, int iCaseId, int iTaskId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		// Copies each assignation of the workitem into REASSIGNLOG. The old user and the old
		// assignment date come from each assignation row, and the new user and administrator are
		// shared by all copies. If the workitem has no assignations, nothing is written.
		String sSQL = "";
		DataTable dtAssignLog = null;
		DataRow dr = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Enumerator
		IEnumerator enumerator = null;
		Object[] aParams = null;
		IDisposable disposable = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = string.Format(" SELECT * FROM ASSIGNATIONLOG WHERE idWorkItem = {0} ", new Int32(iWorkItemId));
			dtAssignLog = oDataProvider.RunQuery_IDataProvider(sSQL, "AssignLog").get_Tables().get_Item(0);
			enumerator = dtAssignLog.get_Rows().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					dr = (DataRow) enumerator.get_Current_IEnumerator();
					aParams = new Object[9];
					// GetInsertValue turns each value into the text placed in the VALUES list,
					// including the assignment date.
					aParams[0] = CDAUtil.GetInsertValue(dr.get_Item("idWorkflow"));
					aParams[1] = CDAUtil.GetInsertValue(dr.get_Item("idCase"));
					aParams[2] = CDAUtil.GetInsertValue(dr.get_Item("idTask"));
					aParams[3] = CDAUtil.GetInsertValue(dr.get_Item("idWorkItem"));
					aParams[4] = CDAUtil.GetInsertValue(dr.get_Item("idUser"));
					aParams[5] = CDAUtil.GetInsertValue(new Int32(iNewUserId));
					aParams[6] = CDAUtil.GetInsertValue(new Int32(iAdmonUserId));
					aParams[7] = CDAUtil.GetInsertValue(dr.get_Item("alEntryDate"));
					sSQL = string.Format("INSERT INTO REASSIGNLOG(idWorkflow, idCase, idTask, idWorkItem, idOldUser, idNewUser, idAdmonUser, rlOldAssignDate) VALUES ({0}, {1}, {2}, {3}, {4}, {5}, {6}, {7})", aParams);
					oDataProvider.RunQuery_IDataProvider(sSQL);
				}
			}
			finally
			{
				// The enumerator is disposed even if an insert throws midway, so rows already
				// inserted stay and the rest are skipped.
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	 * Stores the new value of an attribute under an existing entity log entry. Short values take
	 * one ATTRIBLOG row. Longer values are split across ATTRIBCHARLOG rows that all share
	 * idEntityLog and idAttrib, so readers must join them back in insert order.
	 */
	public void addToAttribLog(int idAttrib, Object oKeyValue, int idEntityLog)
	{
		//'variables
		int iPartLengthCandidate = 0;
		String sKeyValue = "";
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		system.Text.StringBuilder sbPart = null;
		int iPartBegin = 0;
		int iPartLength = 0;
		
		//'Exception
		ProviderException ex = null;
		
		//'inicializar variables
		sKeyValue = Objectpeer.ToString(oKeyValue);
		oDataProvider = null;
		try
		{
			//'Acceso al motor de base de datos
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Values up to 32 characters go to ATTRIBLOG, longer ones to ATTRIBCHARLOG
			if (string.get_Length(sKeyValue) <= 32)
			{
				sSQL = new system.Text.StringBuilder("INSERT INTO ATTRIBLOG (idEntityLog, idAttrib, alNewValue) ");
				sSQL.Append("VALUES(@idEntityLog, @idAttrib, @alNewValue) ");
				
				// Enviar los valores como parametros
				oDataProvider.AddParameter_IDataProvider("@idEntityLog", EDataType.Int, 0, new Int32(idEntityLog));
				oDataProvider.AddParameter_IDataProvider("@idAttrib", EDataType.Int, 0, new Int32(idAttrib));
				// The null flag comes from the original object, so a null value is sent as a
				// database null and not as its text form.
				oDataProvider.AddParameter_IDataProvider("@alNewValue", EDataType.VarChar, 32, CUtil.isNull(oKeyValue), sKeyValue);
				
				//' Run the query
				oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			else
			{
				//'Partir el texto a conservar en partes de hasta 500 caracteres y guardar cada una
				iPartBegin = 0;
				iPartLength = 0;
				// Split into parts of at most 500 characters, matching the parameter size. For
				// example, 1200 characters give parts of 500, 500 and 200. The loop ends when
				// iPartBegin reaches the length, so the last part is never empty.
				do
				{
					//'Obtener el tamaño de la parte
					if (iPartBegin + 500 >= string.get_Length(sKeyValue))
					{
						iPartLengthCandidate = string.get_Length(sKeyValue) - iPartBegin;
					}
					else
					{
						iPartLengthCandidate = 500;
					}
					iPartLength = iPartLengthCandidate;
					
					//'Armar la sentencia
					sbPart = new system.Text.StringBuilder("INSERT INTO ATTRIBCHARLOG (idEntityLog, idAttrib, aclNewValue) ");
					sbPart.Append("VALUES(@idEntityLog, @idAttrib, @aclNewValue) ");
					
					//'Enviar los valores como parametros
					oDataProvider.AddParameter_IDataProvider("@idEntityLog", EDataType.Int, 0, new Int32(idEntityLog));
					oDataProvider.AddParameter_IDataProvider("@idAttrib", EDataType.Int, 0, new Int32(idAttrib));
					oDataProvider.AddParameter_IDataProvider("@aclNewValue", EDataType.VarChar, 500, string.Substring(sKeyValue, iPartBegin, iPartLength));
					
					// Run the query
					oDataProvider.RunQuery_IDataProvider(sbPart.ToString());
					
					// Move to next part if has something else to save
					iPartBegin += iPartLength;
				} while (iPartBegin < string.get_Length(sKeyValue));
			}
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Retrieves the assignees for a particular task in a particular process
	* </summary>
	* <param name="iProcId">process id</param>
	* <param name="iTaskId">task id</param>
	* <returns>a datatable representing the users id</returns>
	*/
	public DataTable getAssigneeIdsFromLog(int iProcId, int iTaskId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'Result
		DataTable dtResult = null;
		
		//' Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" SELECT idUser ");
			sSQL.Append(" FROM ASSIGNATIONLOG ");
			sSQL.AppendFormat(" WHERE idTask = {0} ", new Int32(iTaskId));
			sSQL.AppendFormat(" AND idCase = {0} ", new Int32(iProcId));
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ASSIGNATIONLOG").get_Tables().get_Item("ASSIGNATIONLOG");
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return dtResult;
	}
	
	/**
	* <summary>
	* Get the number of assignations for this user in a particular process
	* </summary>
	* <param name="iUserId">the user id</param>
	* <param name="iProcDefId">the process id</param>
	* <returns>the assignations amount, leaving out tasks of type 12</returns>
	*/
	public int getAssignationCount(int iUserId, int iProcDefId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		Object o = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'Result
		int iCount = 0;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Prepare SQL
			sSQL = new system.Text.StringBuilder(" SELECT COUNT(idAssigLog) ");
			sSQL.Append(" FROM ASSIGNATIONLOG, TASK ");
			sSQL.Append(" WHERE ASSIGNATIONLOG.idTask = TASK.idTask ");
			// Tasks of type 12 are never counted as assignations.
			sSQL.AppendFormat(" AND TASK.idTaskType <> {0} ", new Int32(12));
			sSQL.AppendFormat(" AND ASSIGNATIONLOG.idUser = {0} ", new Int32(iUserId));
			sSQL.AppendFormat(" AND TASK.idWorkflow = {0} " , new Int32(iProcDefId));
			
			// Test for results
			o = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			if ((o == null) || Objectpeer.op_Equals(o, DBNull.Value))
			{
				iCount = 0;
			}
			else
			{
				iCount = Int32.Parse(Objectpeer.ToString(o));
			}
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return iCount;
	}
	
	/**
	* <summary>
	* Get the number of assignations for this user in a particular process and its subprocesses
	* </summary>
	* <param name="iUserId">the user id</param>
	* <param name="iProcId">the process id</param>
	* <returns>the assignations amount, leaving out tasks of type 12</returns>
	*/
	public int getProcessAssignationCount(int iUserId, int iProcId)
	{
		//'Variables
		String sParentClause = null;
		// Counts the user's assignations across the case, its parent and its direct children.
		// Tasks of type 12 are left out. Only one level of children is included, because
		// getProcessFamilyIds matches idParentCase = iProcId.
		Object sbResult = null;
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sCasesId = null;
		system.Text.StringBuilder sSQL = null;
		DataTable dtProcFamily = null;
		DataRow dr = null;
		Object o = null;
		
		//'Exception
		ProviderException ex = null;
		
		//'Result
		int iCount = 0;
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sCasesId = new system.Text.StringBuilder();
			sSQL = new system.Text.StringBuilder();
			
			// Get the process target family
			dtProcFamily = getProcessFamilyIds(iProcId);
			
			// Any result? Build a string clause to filter among processes
			// Format: CaseId, CaseParentId, CaseIdChild1, CaseIdChild2
			if ((dtProcFamily.get_Rows().get_Count() > 0))
			{
				enumerator = dtProcFamily.get_Rows().GetEnumerator();
				try
				{
					while (enumerator.MoveNext_IEnumerator())
					{
						dr = (DataRow) enumerator.get_Current_IEnumerator();
						// Ids are compared as text, so this match relies on the column's text form
						// equalling the plain integer form.
						if (string.op_Equality_Boolean(Objectpeer.ToString(dr.get_Item("idCase")), Int32.ToString(iProcId)))
						{
							if ((dr.get_Item("idParentCase") != null && (!(Objectpeer.op_Equals(dr.get_Item("idParentCase"), DBNull.Value)))))
							{
								sParentClause = string.Concat(Objectpeer.ToString(dr.get_Item("idParentCase")), ",");
							}
							else
							{
								sParentClause = "";
							}
							sbResult = sCasesId.AppendFormat("{0},{1}", Objectpeer.ToString(dr.get_Item("idCase")), sParentClause);
						}
						else
						{
							sCasesId.AppendFormat("{0},", Objectpeer.ToString(dr.get_Item("idCase")));
						}
					}
				}
				finally
				{
					disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
					if (disposable != null)
					{
						disposable.Dispose_IDisposable();
					}
				}
				// Every append above ends with a comma, so exactly one trailing comma is removed.
				sCasesId.Remove(sCasesId.get_Length() - 1, 1);
			}
			else
			{
				sCasesId.Append(Int32.ToString(iProcId));
			}

			sSQL = new system.Text.StringBuilder();
			sSQL.Append(" SELECT COUNT(idAssigLog) ");
			sSQL.Append(" FROM ASSIGNATIONLOG, TASK ");
			sSQL.Append(" WHERE ASSIGNATIONLOG.idTask = TASK.idTask ");
			sSQL.AppendFormat(" AND TASK.idTaskType <> {0} ", new Int32(12));
			sSQL.AppendFormat(" AND idUser = {0} ", new Int32(iUserId));
			sSQL.AppendFormat(" AND idCase IN ({0}) ", sCasesId.ToString());
			
			// Test for results
			o = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			// COUNT returns a row even when nothing matches. The null check only guards a provider
			// that returns no value.
			if ((o == null) || Objectpeer.op_Equals(o, DBNull.Value))
			{
				iCount = 0;
			}
			else
			{
				iCount = Int32.Parse(Objectpeer.ToString(o));
			}
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return iCount;
	}
	
	/**
	* <summary>
	* Deletes the assignation log entries of the workitem that belong to other users
	* </summary>
	* <param name="iUserId">the user id</param>
	* <param name="iProcId">the process id</param>
	* <param name="iTaskId">the task id</param>
	* <param name="iWorkItemId">the workitem id</param>
	*/
	public void removeAssigneesFromLog(int iUserId, int iProcId, int iTaskId, int iWorkItemId)
	{
		//'Variables
		IDataProvider oDataProvider = null;
		// Keeps only iUserId's entry for this case, task and workitem, and deletes the entries of
		// every other user. If iUserId has no entry there, all entries for that workitem are
		// removed.
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" DELETE ASSIGNATIONLOG ");
			sSQL.AppendFormat(" WHERE idUser <> {0} ", new Int32(iUserId));
			sSQL.AppendFormat(" AND idCase = {0} ", new Int32(iProcId));
			sSQL.AppendFormat(" AND idTask = {0} ", new Int32(iTaskId));
			sSQL.AppendFormat(" AND idWorkItem = {0} ", new Int32(iWorkItemId));
			
			// Run the query found
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Get the assignee id for the specified workitem
	* </summary>
	* <param name="iWorkItemId">the workitem id</param>
	* <returns>the assignee id</returns>
	*/
	public int getAssigneeFromLog(int iWorkItemId)
	{
		//'Variables
		Object oAssigneeId = null;
		int iAssigneeId = 0;
		int iResult = 0;
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		oAssigneeId = null;
		iAssigneeId = 0;
		
		// Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Get the user of the workitem's state log entry with state 4
			sSQL = new system.Text.StringBuilder(" SELECT idUser ");
			sSQL.Append(" FROM WISTATELOG ");
			sSQL.AppendFormat(" WHERE idWorkItem = {0} ", new Int32(iWorkItemId));
			sSQL.Append(" AND idState = 4 ");
			oAssigneeId = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			
			// Any result? Take it as the assignee
			if (oAssigneeId != null && !(Objectpeer.op_Equals(oAssigneeId, DBNull.Value)))
			{
				iAssigneeId = Convert.ToInt32(oAssigneeId);
			}
			
			//' Return result
			iResult = iAssigneeId;
		}
		
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		
		return iResult;
	}
	
	/**
	* <summary>
	* Get the assignations amount of a set of non cached users in a particular process and its subprocesses
	* </summary>
	* <param name="arUsersNonCached">a array list containing the non cached users ids</param>
	* <param name="iProcId">the parent process id</param>
	* <returns>a datatable containing the assignations amount by user id</returns>
	*/
	public DataTable getUsersProcessAssignationCount(arrayList arUsersNonCached, int iProcId)
	{
		//'Variables
		String sParentClause = null;
		Object sbResult = null;
		system.Text.StringBuilder sbIdUsersClause = null;
		system.Text.StringBuilder sCasesId = null;
		system.Text.StringBuilder sSQL = null;
		IDataProvider oDataProvider = null;
		DataTable dtProcFamily = null;
		DataTable dtResult = null;
		DataRow dr = null;
		IEnumerator myEnumerator = null;
		IEnumerator enumerator = null;
		
		//'Exception
		ProviderException ex = null;
		IDisposable disposable = null;
		
		// Inicializar el identificador de usuarios
		sbIdUsersClause = new system.Text.StringBuilder();
		
		//'Initialize father id clause
		sCasesId = new system.Text.StringBuilder();
		
		//'Initialize original query
		sSQL = new system.Text.StringBuilder();
		
		//' Initialize managers
		oDataProvider = null;
		
		//' Get the process target family
		dtProcFamily = getProcessFamilyIds(iProcId);
		
		//' Any result? Build a string clause to filter among processes
		//' Format: CaseId, CaseParentId, CaseIdChild1, CaseIdChild2
		if ((dtProcFamily.get_Rows().get_Count() > 0))
		{
			enumerator = dtProcFamily.get_Rows().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					dr = (DataRow) enumerator.get_Current_IEnumerator();
					if (string.op_Equality_Boolean(Objectpeer.ToString(dr.get_Item("idCase")), Int32.ToString(iProcId)))
					{
						if ((dr.get_Item("idParentCase") != null && (!(Objectpeer.op_Equals(dr.get_Item("idParentCase"), DBNull.Value)))))
						{
							sParentClause = string.Concat(Objectpeer.ToString(dr.get_Item("idParentCase")), ",");
						}
						else
						{
							sParentClause = "";
						}
						sbResult = sCasesId.AppendFormat("{0},{1}", Objectpeer.ToString(dr.get_Item("idCase")), sParentClause);
					}
					else
					{
						sCasesId.AppendFormat("{0},", Objectpeer.ToString(dr.get_Item("idCase")));
					}
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			// Removes the single trailing comma left by the loop.
			sCasesId.Remove(sCasesId.get_Length() - 1, 1);
		}
		else
		{
			sCasesId.Append(Int32.ToString(iProcId));
		}
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			//' Build up users ids
			myEnumerator = arUsersNonCached.GetEnumerator();
			while (myEnumerator.MoveNext_IEnumerator())
			{
				sbIdUsersClause.Append(string.Concat(Objectpeer.ToString(myEnumerator.get_Current_IEnumerator()), ","));
			}
			sbIdUsersClause.Remove(sbIdUsersClause.get_Length() - 1, 1);
			
			//' Prepare SQL
			sSQL = new system.Text.StringBuilder();
			
			sSQL.Append(" SELECT WFUSER.idUser,COUNT(TASK.idTask)  ");
			sSQL.Append(" FROM\tWFUSER LEFT OUTER JOIN ");
			// Filtering the assignations to the family inside the subquery keeps the join outer,
			// so users without matches are not dropped from the result.
			sSQL.AppendFormat("\t\t(SELECT * FROM ASSIGNATIONLOG WHERE idCase IN ({0})) ASSIGNATIONLOG ", sCasesId.ToString());
			
			sSQL.Append("\t\t\tON WFUSER.idUser = ASSIGNATIONLOG.idUser LEFT OUTER JOIN  ");
			sSQL.AppendFormat("\t\t(SELECT * FROM TASK WHERE TASK.idTaskType <> {0})TASK ", new Int32(12));
			sSQL.Append("\t\t\tON ASSIGNATIONLOG.idTask = TASK.idTask  ");
			sSQL.AppendFormat(" WHERE WFUSER.idUser IN ({0}) ", sbIdUsersClause.ToString());
			sSQL.Append(" GROUP BY WFUSER.idUser");
			
			//' Get assigned tasks
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "UsersProcessAssignation").get_Tables().get_Item(0);
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return dtResult;
	}
	
	/**
	* <summary>
	* Retrieves the id of a process and of its child processes, with their parent ids
	* </summary>
	* <param name="iProcId">the process id</param>
	* <returns>a DataTable object</returns>
	*/
	public DataTable getProcessFamilyIds(int iProcId)
	{
		//'Variables
		system.Text.StringBuilder sSQL = null;
		IDataProvider oDataProvider = null;
		ProviderException ex = null;
		DataTable dtResult = null;
		
		//' Initialize structures
		sSQL = new system.Text.StringBuilder();
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// Returns the case itself and its direct children, each with its parent id. The case's
			// own row is what supplies its parent in the id lists built from this table.
			sSQL.Append(" SELECT idCase, idParentCase ");
			sSQL.Append(" FROM WFCASE ");
			sSQL.AppendFormat(" WHERE idParentCase = {0} ", new Int32(iProcId));
			sSQL.AppendFormat(" OR idCase = {0} ", new Int32(iProcId));
			
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "PROCFAMILY").get_Tables().get_Item(0);
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return dtResult;
	}
	
	/**
	* <summary>
	* Get the assignation log for a particular workitem or task or case
	* </summary>
	* <param name="iCaseId">the case id</param>
	* <param name="iWorkItemId">the workitem id</param>
	* <param name="iTaskId">the task id</param>
	* <returns>a datatable containing the assignation log</returns>
	*/
	public DataTable getAssignationLog(int iCaseId, int iWorkItemId, int iTaskId)
	{
		//'Variables
		system.Text.StringBuilder sSQL = null;
		IDataProvider oDataProvider = null;
		ProviderException ex = null;
		
		DataTable dtResult = null;
		
		//' Initialize structures
		sSQL = new system.Text.StringBuilder();
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			
			// The inner join with WFUSER drops log rows whose user is missing from WFUSER.
			sSQL.Append("SELECT ASSIGNATIONLOG.*, WFUSER.fullName FROM ASSIGNATIONLOG, WFUSER WHERE ASSIGNATIONLOG.idUser = WFUSER.idUser ");
			
			// A zero id means that filter is not applied. With all three at zero, the whole
			// assignation log of users found in WFUSER is returned.
			if (iCaseId != 0)
			{
				sSQL.AppendFormat(" AND idCase = {0} ", new Int32(iCaseId));
			}
			
			if (iWorkItemId != 0)
			{
				sSQL.AppendFormat(" AND idWorkItem = {0} ", new Int32(iWorkItemId));
			}
			
			if (iTaskId != 0)
			{
				sSQL.AppendFormat(" AND idTask = {0} ", new Int32(iTaskId));
			}
			
			// Order by case, workitem and assignation log type
			sSQL.Append(" ORDER BY ASSIGNATIONLOG.idCase, ASSIGNATIONLOG.idWorkItem, ASSIGNATIONLOG.idAssignationLogType");
			
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ASSIGNATIONLOG").get_Tables().get_Item(0);
		}
		
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return dtResult;
	}
	
	/**
	* <summary>
	* Adds an entry to the job logs
	* </summary>
	* <param name="iJobId">the job id</param>
	* <param name="ex">the exception thrown</param>
	*/
	public void addToExecutionLog(int iJobId, exception ex, boolean bIsInternalJob)
	{
		String sTableName = null;
		IDataProvider oDataProvider = null;
		String sMessage = "";
		String sSQL = "";
		
		//'Exception
		ProviderException pex = null;
		String[] parts = null;

		oDataProvider = null;
		try
		{
		    try
			{
				oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
				
				//'Build the description message
				parts = new String[5];
				parts[0] = ex.get_Message();
				parts[1] = "\r\n";
				parts[2] = ex.get_Source();
				parts[3] = "\r\n";
				parts[4] = ex.get_StackTrace();
				sMessage = string.Copy(string.Concat(parts));
				
				//'Truncate if necessary
				if (string.get_Length(sMessage) > 4000)
				{
					sMessage = string.Substring(sMessage, 0, 4000);
				}
				
				//'Define the sql text
				sSQL = "INSERT INTO  {0} (idJob, jobExecutionDate, jobExecutionResult, jobExecutionMessage) " + 
					" VALUES (@idJob, @jobExecutionDate, @jobExecutionResult, @jobExecutionMessage)";
						
				//'Choose the log table
				if (!bIsInternalJob)
				{
					sTableName = "CUSTOMJOBLOG";
				}
				else
				{
					sTableName = "JOBLOG";
				}
				
				//'The sql text
				sSQL = string.Format(sSQL, sTableName);
				
				//'Prepare the query parameters
				oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(iJobId));
				oDataProvider.AddParameter_IDataProvider("@jobExecutionDate", EDataType.DateTime, 0, DateTime.get_Now());
				
				oDataProvider.AddParameter_IDataProvider("@jobExecutionResult", EDataType.Boolean, 0, new BOolean(false));
				oDataProvider.AddParameter_IDataProvider("@jobExecutionMessage", EDataType.VarChar, 4000, sMessage);
				
				//'Send data source query
				oDataProvider.RunQuery_IDataProvider(sSQL);
			}
			
			catch (ProviderException e)
			{
			    pex = e;
				throw new LogException(pex.get_Message());
			}
		}
		finally
		{
			//'Dispose the connection
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	 * Logs a successful job run. The message lists the display name of every task of the case's
	 * current workitems, one per line, cut to 4000 characters.
	 */
	public void addToExecutionLog(int iJobId, int iProcessId, int iWorkItemId, boolean bIsInternalJob)
	{
		String sTableName = null;
		String sProcessState = "";
		String sSQL = "";
		IDataProvider oDataProvider = null;
		DataTable dtCurrWorkItems = null;
		DataRow drWorkItem = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Enumerator
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		// Inicializar la cadena de estados actual
		sProcessState = "";
		oDataProvider = null;
		try
		{
		    try
			{
				oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
				
				//'Retrieve all the workitems and their tasks
				sSQL = string.Format(" SELECT WORKITEM.idWorkItem, WORKITEM.idTask, TASK.tskDisplayName " +
					" FROM VWBA_WFE_WORKITEM WORKITEM, TASK " +
					" WHERE WORKITEM.idTask = TASK.idTask " +
					" AND WORKITEM.idCase = {0} ", new Int32(iProcessId));
				
				dtCurrWorkItems = oDataProvider.RunQuery_IDataProvider(sSQL, "WORKITEM").get_Tables().get_Item("WORKITEM");
				
				enumerator = dtCurrWorkItems.get_Rows().GetEnumerator();
				try
				{
				    while (enumerator.MoveNext_IEnumerator())
					{
						drWorkItem = (DataRow) enumerator.get_Current_IEnumerator();
						// Each name ends in CRLF, so the text always ends with a line break when
						// there is at least one workitem, and it is empty when there are none.
						sProcessState = string.Concat(sProcessState, Objectpeer.ToString(drWorkItem.get_Item("tskDisplayName")), "\r\n");
					}
				}
				finally
				{
					disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
					if (disposable != null)
					{
						disposable.Dispose_IDisposable();
					}
				}
			
				//'Truncate if necessary
				if (string.get_Length(sProcessState) > 4000)
				{
					sProcessState = string.Substring(sProcessState, 0, 4000);
				}
				
				//'Define the sql text
				sSQL = "INSERT INTO  {0} (idJob, jobExecutionDate, jobExecutionResult, jobExecutionMessage) " + 
					" VALUES (@idJob, @jobExecutionDate, @jobExecutionResult, @jobExecutionMessage) ";
						
				//'Choose the log table
				if (!bIsInternalJob)
				{
					sTableName = "CUSTOMJOBLOG";
				}
				else
				{
					sTableName = "JOBLOG";
				}
				
				//'The sql text
				sSQL = string.Format(sSQL, sTableName);
				
				//'Prepare the query parameters
				oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(iJobId));
				oDataProvider.AddParameter_IDataProvider("@jobExecutionDate", EDataType.DateTime, 0, DateTime.get_Now());
				
				oDataProvider.AddParameter_IDataProvider("@jobExecutionResult", EDataType.Boolean, 0, new BOolean(true));
				oDataProvider.AddParameter_IDataProvider("@jobExecutionMessage", EDataType.VarChar, 4000, sProcessState);
				
				//'Send data source query
				oDataProvider.RunQuery_IDataProvider(sSQL);
			}
			
			catch (ProviderException e)
			{
			    ex = e;
				throw new LogException(ex.get_Message());
			}
		}
		finally
		{
			//'Dispose the connection
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Deletes all execution entries of a job
	* </summary>
	* <param name="idJob">the job id</param>
	* <param name="bIsInternalJob">whether it is an internal or a custom job</param>
	*/
	public void removeJobFromLog(int idJob, boolean bIsInternalJob)
	{
		String sTableName = null;
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		// Inicializar manejadores
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder();
			
			//'Choose the log table
			if (!bIsInternalJob)
			{
				sTableName = "CUSTOMJOBLOG";
			}
			else
			{
				sTableName = "JOBLOG";
			}
			
			sSQL.AppendFormat(" DELETE {0} ", sTableName);
			sSQL.AppendFormat(" WHERE idJob={0} ", new Int32(idJob));
			
			// Send data source query
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Returns the extended log
	* </summary>
	* <param name="iCaseId">The case id</param>
	*/
	public DataTable getExtendedLog(int iCaseId)
	{
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Excepción del provider
		ProviderException ex = null;
		
		//'Data components
		DataTable dtResult = null;
		
		//' Initialize managers
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" SELECT BAEXTENDEDLOG.* FROM BAEXTENDEDLOG ");
			sSQL.AppendFormat(" WHERE BAEXTENDEDLOG.idCase = {0} ", new Int32(iCaseId));
			// Entries come back in order of entry date.
			sSQL.Append("ORDER BY BAEXTENDEDLOG.elEntryDate");
			
			// Get the data
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "BAEXTENDEDLOG").get_Tables().get_Item("BAEXTENDEDLOG");
		}
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		
		return dtResult;
	}
	
	/**
	* <summary>
	* Adds an entry to the replication log
	* </summary>
	* <param name="idReplication">the replication id</param>
	* <param name="ex">the exception thrown</param>
	*/
	public void addToReplicationLog(int idReplication, exception ex)
	{
		IDataProvider oDataProvider = null;
		String sMessage = "";
		String sSQL = "";
		
		//'Exception
		ProviderException pex = null;
		String[] parts = null;
		
		//'Inicializar manejadores
		oDataProvider = null;
		try
		{
		    try
			{
				oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
				
				//'Build the description message
				parts = new String[5];
				parts[0] = ex.get_Message();
				parts[1] = "\r\n";
				parts[2] = ex.get_Source();
				parts[3] = "\r\n";
				parts[4] = ex.get_StackTrace();
				sMessage = string.Copy(string.Concat(parts));

				//'Truncate if necessary
				if (string.get_Length(sMessage) > 4000)
				{
					sMessage = string.Substring(sMessage, 0, 4000);
				}
			
				//'Define the sql text
				sSQL = "INSERT INTO  BAREPLOG (idReplication, repExecutionDate, repExecutionResult, repExecutionMessage) " + 
					" VALUES (@idReplication, @repExecutionDate, @repExecutionResult, @repExecutionMessage)";
						
				//'Prepare the query parameters
				oDataProvider.AddParameter_IDataProvider("@idReplication", EDataType.Int, 0, new Int32(idReplication));
				oDataProvider.AddParameter_IDataProvider("@repExecutionDate", EDataType.DateTime, 0, DateTime.get_Now());
				
				oDataProvider.AddParameter_IDataProvider("@repExecutionResult", EDataType.Boolean, 0, new BOolean(false));
				oDataProvider.AddParameter_IDataProvider("@repExecutionMessage", EDataType.VarChar, 4000, sMessage);
				
				//'Send data source query
				oDataProvider.RunQuery_IDataProvider(sSQL);
			}
			
			catch (ProviderException e)
			{
			    pex = e;
				throw new LogException(pex.get_Message());
			}
		}
		
		finally
		{
			//'Dispose the connection
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Adds an entry to the replication log when no errors happened
	* </summary>
	* <param name="idReplication">the replication id</param>
	*/
	public void addToReplicationLog(int idReplication)
	{
		IDataProvider oDataProvider = null;
		String sSQL = "";
		
		//'Exception
		ProviderException ex = null;
		
		//' Inicializar manejadores
		oDataProvider = null;
		try
		{
		    try
			{
				oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
				
				//'Define the sql text
				sSQL = "INSERT INTO  BAREPLOG (idReplication, repExecutionDate, repExecutionResult) " + 
					" VALUES (@idReplication, @repExecutionDate, @repExecutionResult)";
						
				//'Prepare the query parameters
				oDataProvider.AddParameter_IDataProvider("@idReplication", EDataType.Int, 0, new Int32(idReplication));
				oDataProvider.AddParameter_IDataProvider("@repExecutionDate", EDataType.DateTime, 0, DateTime.get_Now());
				
				oDataProvider.AddParameter_IDataProvider("@repExecutionResult", EDataType.Boolean, 0, new BOolean(true));
				
				//'Send data source query
				oDataProvider.RunQuery_IDataProvider(sSQL);
			}
			
			catch (ProviderException e)
			{
			    ex = e;
				throw new LogException(ex.get_Message());
			}
		}
		
		finally
		{
			//'Dispose the connection
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	* <summary>
	* Deletes all replication execution entries
	* </summary>
	* <param name="idReplication">the replication id</param>
	*/
	public void removeReplicationFromLog(int idReplication)
	{
		IDataProvider oDataProvider = null;
		system.Text.StringBuilder sSQL = null;
		
		//'Exception
		ProviderException ex = null;
		
		//' Inicializar manejadores
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder();
			
			// Removes every execution entry of the replication, successful and failed.
			sSQL.AppendFormat(" DELETE BAREPLOG", new Object[0]);
			sSQL.AppendFormat(" WHERE idReplication={0} ", new Int32(idReplication));
			
			//' Send data source query
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException e)
		{
			ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	 * Adds a new entry in the schedule log
	 * @param log The log to add in db
	 */
	public void addToScheduleLog(ScheduleLog log)
	{
		IDataProvider oDataProvider = null;
		String sMessage = null;
		
		// Exception
		ProviderException pex = null;
		try
		{
		    try
			{
				oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(
			    		CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
				// Get the message exception
				if(log.get_Ex() != null)
				{
					// The cause and the stack trace array are formatted through their text forms.
					sMessage = string.Format("{0}\r\n{1}\r\n{2}", log.get_Ex().getMessage(), 
							log.get_Ex().getCause(), log.get_Ex().getStackTrace()); 
					// Truncate if necessary
					if (sMessage.length() > 4000)
					{
						sMessage = sMessage.substring(0, 4000);
					}
				}
					
				//'Define the sql text
				StringBuilder sSQL = new StringBuilder();
				
				sSQL.append("INSERT INTO BASCHEDULELOG(idSchedObjectId, idSchedObjType, schedExecutionDate, schedExecutionResult, schedExecutionMessage) ");
				sSQL.append("VALUES(@idSchedObjectId, @idSchedObjType, @schedExecutionDate, @schedExecutionResult, @schedExecutionMessage)");
				
				// Add parameters to the query
				oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(log.get_ObjectId()));
				oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(log.get_ScheduleObjectType().getValue()));
				oDataProvider.AddParameter_IDataProvider("@schedExecutionDate", EDataType.DateTime, 0, log.get_ExecutionDate());
				oDataProvider.AddParameter_IDataProvider("@schedExecutionResult", EDataType.Boolean, 0, new BOolean(log.get_ExecutionResult()));
				oDataProvider.AddParameter_IDataProvider("@schedExecutionMessage", EDataType.VarChar, 4000, 
						sMessage == null ? DBNull.Value : sMessage);
				
				//'Send data source query
				oDataProvider.RunQuery_IDataProvider(sSQL.toString());
			}
			
			catch (ProviderException e)
			{
			    pex = e;
				throw new LogException(pex.get_Message());
			}
		}
		
		finally
		{
			//'Dispose the connection
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	 * Removes a log entry from BASCHEDULELOG
	 * @param log The log to remove
	 */
	public void removeScheduleFromLog(ScheduleLog log)
	{
		IDataProvider oDataProvider = null;
		
		// Exceptions
		ProviderException ex = null;
		
		oDataProvider = null;
		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(
					CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			// Both keys are appended as text. The schedule object type is appended through its
			// text form, not through getValue() as in addToScheduleLog, so it matches only if that
			// text is the stored number.
			StringBuilder sSQL = new StringBuilder();
			
			sSQL.append(" DELETE BASCHEDULELOG ");
			sSQL.append("WHERE idSchedObjectId = ");
			sSQL.append(log.get_ObjectId());
			sSQL.append(" AND idSchedObjType = ");
			sSQL.append(log.get_ScheduleObjectType());
			
			// Send data source query
			oDataProvider.RunQuery_IDataProvider(sSQL.toString());
		}
		
		catch (ProviderException e)
		{
		ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	 * Does nothing, because every method opens and disposes its own provider and the class keeps
	 * no state.
	 */
	public void Dispose()
	{

	}
}
