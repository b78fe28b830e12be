package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.EAssignationLogType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.EntityLogType;
import PriroVan.Defs.LogType;
import PriroVan.Log.CCaseStateLog;
import PriroVan.Log.CEntityLog;
import PriroVan.Log.CLogManager;
import PriroVan.Log.CReassignLog;
import PriroVan.Log.CTransitionLog;
import PriroVan.Log.CWorkItemStateLog;
import PriroVan.Log.DA.CLoggerDASP;
import PriroVan.Organization.CWorkingTimeSchema;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;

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
import system.string;

/**
 * This class allows to access the database information holded for the process, its transitions, etc.
 * */
public class CLogger extends Objectpeer
{
	/**
	 * The class-wide tracing logger is shadowed by a local named log in several methods; those
	 * methods do no parameter tracing.
	 */
	private static final Logger log = LoggerFactory.getLogger(CLogger.class);

	/**
	 * Deletes a transition from Log table
	 *
	 * @param iTransitionId Transition identifier
	 * @return void
	 */
	public static void deleteFromTransitionLog(int iTransitionId)
	{
	    // The data access object is disposed only when the delete returns normally; an exception
	    // leaves it open.
	    log.logParameters("deleteFromTransitionLog", iTransitionId);
		CLoggerDASP loggerDA = new CLoggerDASP();
		
		loggerDA.deleteFromTransitionLog_ILoggerDA(iTransitionId);
		
		loggerDA.Dispose_IDisposable();
	}

	/**
	 * Updates the logTable replacing the workItemTo with a new workItemId
	 *
	 * @param iTransitionId Transition identifier
	 * @param idWorkItemTo New workItem Id
	 * @return void
	 */
	public static void uptadeTransitionLog(int iTransitionId, int idWorkItemTo)
	{
		// Retrieving the logger data object manager
		CLoggerDASP loggerDA = new CLoggerDASP();
		
		// The task transition's destination is rewritten in place; no new log row is added.
		loggerDA.updateTransitionLog_ILoggerDA(iTransitionId, idWorkItemTo);
		
		// Destroying the logger data object manager
		loggerDA.Dispose_IDisposable();
	}

	/**
	 * Add records to logger with transitions done
	 *
	 * @param iProcId The process instance identifier
	 * @param iTransitionId The transition identifier
	 * @param iWorkItemFromId the source task instance id
	 * @param iWorkItemToId the destination task instance id
	 * @param iUserId The user identifier who start the transition
	 * @param dtEntryDate The action date
	 * @return void
	 */
	public static void addToTransitionLog(int iProcId, int iTransitionId, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		// Sending the call to the complete version
		addToTransitionLog(iProcId, iTransitionId, ETransitionType.Normal, iWorkItemFromId, iWorkItemToId, iUserId, (DateTime)dtEntryDate.MemberwiseClone());
	}


	/**
	 * Add records to logger with transitions done
	 *
	 * @param iProcId The process instance identifier
	 * @param transition The transition to be recorded
	 * @param iWorkItemFromId the source task instance id
	 * @param iWorkItemToId the destination task instance id
	 * @param iUserId The user identifier who start the transition
	 * @param dtEntryDate The action date
	 * @return void
	 
	 */
	public static void addToTransitionLog(int iProcId, CTransition transition, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		// When no transition is given, the type falls back to enum value 1.
		system.Enum transitionTypeEnum = null;
		
		if (transition != null)
			transitionTypeEnum = transition.get_TransitionType();
		else
			transitionTypeEnum = new system.Enum(1L);
		
		// When no transition is given, the id falls back to 0 together with the fallback type.
		addToTransitionLog(iProcId, transition != null ? transition.get_Id() : 0, new ETransitionType(transitionTypeEnum.value__),iWorkItemFromId, iWorkItemToId, iUserId, (DateTime)dtEntryDate.MemberwiseClone());
	}
	
	/**
	 * Add records to logger with transitions done
	 *
	 * @param iProcId The process instance identifier
	 * @param iTransitionId The transition identifier
	 * @param transitionType The transittion type
	 * @param iWorkItemFromId the source task instance id
	 * @param iWorkItemToId the destination task instance id
	 * @param iUserId The user identifier who start the transition
	 * @param dtEntryDate The action date
	 * @return void
	 
	 */
	public static void addToTransitionLog(int iProcId, int iTransitionId, ETransitionType transitionType,
			int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		// Declare log manager
		CLogManager logManager = null;
		
		// Declare transition log
		CTransitionLog log = null;
		
		// Getting the log manager instance
		logManager = CLogManager.getInstance();
		
		// Getting a transition log instance
		log = (CTransitionLog) logManager.getLogger(LogType.TRANSITION_LOG);
		
		// Populating available information
		
		// The case identifier
		log.set_idCase(iProcId);
		// The task completion date
		log.set_entryDate((DateTime)dtEntryDate.MemberwiseClone());
		// The transition id
		log.set_idTransition(iTransitionId);
		// The asignee id
		log.set_idUser(iUserId);
		// The task instance id
		log.set_idWorkItemFrom(iWorkItemFromId);
		// The destination instance id
		log.set_idWorkItemTo(iWorkItemToId);
		// The transition type
		log.set_transitionType(transitionType);
		
		// Writing the transition
		logManager.write(log);
	}
	
		

	/**
	 * Retrieves the work items logged after the given work item in a process instance.
	 *
	 * @param iWorkItemId The work item identifier
	 * @param iProcId The process instance identifier
	 * @return The work items found
	 */
	public static DataTable getWorkItemsFromLogAfter(int iWorkItemId, int iProcId)
	{
	    // The table is handed to the caller undisposed, and the caller becomes responsible for it.
	    log.logParameters("getWorkItemsFromLogAfter", iWorkItemId, iProcId);
		//Declare logger data access object
		CLoggerDASP loggerDA = null;
		
		//Declare dataReader object
		DataTable dtWorkItems = null;
		
		
		// Creating the logger data object manager
		loggerDA = new CLoggerDASP();
		
		// Retrieving the data
		dtWorkItems = loggerDA.getWorkItemsFromLogAfter_ILoggerDA(iWorkItemId, iProcId);
		
		// Destroying the logger data object manager
		loggerDA.Dispose_IDisposable();
		
		log.logReturnValue("getWorkItemsFromLogAfter", dtWorkItems);
		return dtWorkItems;			
	}
	
	/**
	 * Retrieves the transition log based on case Id
	 *
	 * @param idCase The case identifier
	 * @return Datatable with the result
	 */
	public static DataTable getTransitionLog(int idCase)
	{
		// As with getWorkItemsFromLogAfter, disposing the returned table is left to the caller.
		log.logParameters("getTransitionLog", idCase);
		//Declare logger data access object
		CLoggerDASP loggerDA = null;
		
		//Declare dataReader object
		DataTable dtTransitionLog = null;
		
		
		// Creating the logger data object manager
		loggerDA = new CLoggerDASP();
		
		// Retrieving the data
		dtTransitionLog = loggerDA.getTransitionLog_ILoggerDA(idCase);
		
		// Destroying the logger data object manager
		loggerDA.Dispose_IDisposable();
		
		log.logReturnValue("getTransitionLog", dtTransitionLog);
		return dtTransitionLog;			
	}
	
	/**
	 * Set in the log the new state of a workitem in the log
	 *
	 * @param iWorkItemId The workitem that produce the log entry 
	 * @param wiState The new workitem state in the log
	 * @param iUserId The user that start the change
	 * @param dtEntryDate The desired date for the change
	 * @return void
	 
	 */
	public static void addToWorkItemStateLog(int iWorkItemId, EWorkItemState wiState, int iUserId, DateTime dtEntryDate)
	{
		// It is needed to have a cast to object in order to be sure to be able to compate the value with null
		Object oLastEntryDate = null;
		
		// Declare log manager
		CLogManager logManager = null;
		
		// Declare workitem state log
		CWorkItemStateLog log = null;
		
		// Getting the last workitem state log entry
		oLastEntryDate = CCacheManager.get_OperationCache().GetData_COperationCacheManager("WLD", Int32.ToString(iWorkItemId));
		
		// Writing this new date in the cache
		CCacheManager.get_OperationCache().Add("WLD", Int32.ToString(iWorkItemId), dtEntryDate);

		// Getting the log manager instance
		logManager = CLogManager.getInstance();
		
		// Getting a workitem state in the log
		log = (CWorkItemStateLog) logManager.getLogger(LogType.WORKITEM_STATE_LOG);
		
		// Populating available information
				
		// The workitem id
		log.set_idWorkItem(iWorkItemId);
		// The workitem state
		log.set_workItemState(wiState);
		// The user id
		log.set_idUser(iUserId);
		// The date of change
		log.set_entryDate((DateTime)dtEntryDate.MemberwiseClone());				
		// Duration between dates
		log.set_duration(0);
		
		// Writing the entry
		logManager.write(log);
		
	}
	
	/**
	 * This method return the last workItem state log
	 *
	 * @param iWorkItemId The workItem sought
	 * @return The new workitem state in the log
	 
	 */
	public static EWorkItemState getLastWorkItemEntryState(int iWorkItemId)
	{
	    // Returns a copy of the state the data layer reports as the last entry for the work item.
	    log.logParameters("getLastWorkItemEntryState", iWorkItemId);
		// Declare internal query objects
		CLoggerDASP loggerDA = null;
		// Both placeholders are overwritten by clones, so their initial values are never returned.
		EWorkItemState wis = new EWorkItemState();
		
		// Declare result object
		EWorkItemState result = new EWorkItemState();
		// Whatever value the data layer reports for a work item with no entries is passed through
		// unchanged.
		loggerDA = new CLoggerDASP();
	
		// Calling DA layer to get last entry to set the source workItem
		wis = (EWorkItemState)loggerDA.getLastWorkItemEntryState_ILoggerDA(iWorkItemId).MemberwiseClone();
	
		// Free resources
		loggerDA.Dispose_IDisposable();
		
		// Copying the result
		result = (EWorkItemState)wis.MemberwiseClone();
		log.logReturnValue("getLastWorkItemEntryState", result);
		
		return result;
	}

	/**
	 * This method returns the user who are executing workitems in a given a process
	 *
	 * @param sRadNumber The radNumber for the case
	 * @return The list of user ids
	 
	 */
	public static arrayList getCaseUsers(String sRadNumber)
	{
	    log.logParameters("getCaseUsers", sRadNumber);
		// Declare logger data access object
		CLoggerDASP loggerDA = null;
		
		// Declare internal arrayList
		arrayList alUsers = null;
		
		// Declare result object
		
		// Declare dataTable for user query
		DataTable dtUsers = null;
		
		// Declare a variable for store the current user when iterate through the datatable
		DataRow drUsers = null;
		
		IEnumerator rowsEnumerator = null;
		IDisposable disposableEnumerator = null;
		
		// Creating the logger data object manager
		loggerDA = new CLoggerDASP();
		
		// Initializing ArrayList of users
		alUsers = new arrayList();
	
		// Retrieving stored data
		dtUsers = loggerDA.getCaseUsers_ILoggerDA(sRadNumber);
		
		// Destroying the logger data object manager
		loggerDA.Dispose_IDisposable();
		
		// Populating the list
		rowsEnumerator = dtUsers.get_Rows().GetEnumerator();
		try
		{
			while (rowsEnumerator.MoveNext_IEnumerator())
			{
				drUsers = (DataRow) rowsEnumerator.get_Current_IEnumerator();
				// The id column must be convertible to Int32; a DBNull value would make
				// Convert.ToInt32 fail partway through.
				alUsers.Add(new Int32(Convert.ToInt32(drUsers.get_Item("idUser"))));
			}
		}
		finally
		{
			// The enumerator is disposed only when it implements IDisposable, matching a foreach
			// over a DataTable.
			disposableEnumerator = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null;
			
			if (disposableEnumerator != null)
			disposableEnumerator.Dispose_IDisposable();
		}
		
		// Disposing Datatable object
		if(dtUsers != null)
			dtUsers.Dispose();
		
		// The list is returned as built and may be empty when the case has no logged users.
		return alUsers;
	}
	
	/**
	 * Adds a work item entry to the work item stack of a case
	 *
	 * @param iProcId The process instance identifier
	 * @param iWorkItemId The task instance identifier
	 * @param dtEntryDate The action date
	 * @param taskType The task type
	 * @return void
	 
	 */
	public static void addToWorkItemStack(int iProcId, int iWorkItemId, DateTime dtEntryDate, ETaskType taskType)
	{
		// Declare counter objects
		int iCounter = 0;
		
		// iCount starts at 1 so user interaction and singleton tasks always push an entry without
		// counting the stack first.
		int iCount = 0;
		
		// Declare logger data access object
		CLoggerDASP loggerDA = null;
	
		// Declare variable for last entry recovery
		DataTable dtLastEntry = null;
		
		// Initialize counter
		iCounter = 1;
		
		// Initialize count
		iCount = 1;
		
		// Other task types are only stacked when the case already has stack entries
		if ((taskType.value__) != ETaskType.UserInteraction.value__ && (taskType.value__) != ETaskType.Singleton.value__)
		{
			// Recover number of entries
			iCount = getStackEntriesCount(iProcId);
		}
		
		// If is task type stack in DB then invoke data layer
		if (iCount >= 1)
		{		
			// Creating the logger data object manager
			loggerDA = new CLoggerDASP();
		
			// Retrieving the last entry
			dtLastEntry = loggerDA.getLastEntryInWorkItemStack_ILoggerDA(iProcId);
			
			// If no entries then counter is 1
			if (dtLastEntry.get_Rows().get_Count() > 0)
			{
				// Get counter from last entry
				iCounter = Convert.ToInt32(dtLastEntry.get_Rows().get_Item(0).get_Item("counter"));
				
				// Increase counter
				iCounter = iCounter + 1;
			}

			// Disposing dataTable
			dtLastEntry.Dispose();
			
			// Call to DataLayer to add entry to stack table
			loggerDA.addToWorkItemStack_ILoggerDA(iProcId, iWorkItemId, (DateTime)dtEntryDate.MemberwiseClone(), iCounter);
			
			// Destroying the logger data object manager
			loggerDA.Dispose_IDisposable();
		}
	}
	
	/**
	 * Removes the last entry of the work item stack of a case
	 *
	 * @param iProcId The process instance identifier
	 * @return void
	 
	 */
	public static void removeFromWorkItemStack(int iProcId)
	{				
	    // Only the entry with the highest counter is removed; an empty stack is left unchanged.
	    log.logParameters("removeFromWorkItemStack", iProcId);
		// Declare counter objects
		int iCounter = 0;
	
		// Declare logger data access object
		CLoggerDASP loggerDA = null;
	
		// Declare variable for last entry recovery
		DataTable dtLastEntry = null;
	
		// Initialize counter
		iCounter = 1;
		
		// Creating the logger data object manager
		loggerDA = new CLoggerDASP();
	
		// Retrieving the last entry
		dtLastEntry = loggerDA.getLastEntryInWorkItemStack_ILoggerDA(iProcId);
			
		// Only remove when the stack has entries
		if (dtLastEntry.get_Rows().get_Count() > 0)
		{
			// Get counter from last entry
			iCounter = Convert.ToInt32(dtLastEntry.get_Rows().get_Item(0).get_Item("counter"));
		
			// Call to DataLayer to remove interrupt entry to stack table	
			loggerDA.removeFromWorkItemStack_ILoggerDA(iProcId, iCounter);
		}

		// Disposing dataTable
		dtLastEntry.Dispose();
		
		// Free DB object
		loggerDA.Dispose_IDisposable();
	}

	/**
	 * Removes all the entries of a case from the work item stack
	 *
	 * @param iProcId The process instance identifier
	 * @return void
	 
	 */
	public static void removeProcessFromWorkItemStack(int iProcId)
	{
		// Every stack entry for the case is removed in one call, unlike removeFromWorkItemStack
		// which drops only the top entry.
		log.logParameters("removeProcessFromWorkItemStack", iProcId);
		// Creating the logger data object manager
		CLoggerDASP loggerDA = new CLoggerDASP();
		
		// Removing the workflow from the stack
		loggerDA.removeProcessFromWorkItemStack_ILoggerDA(iProcId);
		
		// Destroying the logger data object manager
		loggerDA.Dispose_IDisposable();
	}
	
	/**
	 * Retrieves the number of entries in the work item stack of a case
	 *
	 * @param iProcId The process instance identifier
	 * @return The number of stack entries
	 
	 */
	public static int getStackEntriesCount(int iProcId)
	{
		// Declare counter objects
		int iCount = 0;
		// The count is passed through as the data layer reports it.
	
		// Declare logger data access object
		CLoggerDASP loggerDA = new CLoggerDASP();
	
		// Retrieving stack count
		iCount = loggerDA.getStackEntriesCount_ILoggerDA(iProcId);
		
		// Free DB object
		loggerDA.Dispose_IDisposable();
		
		// Return count
		return iCount;
	}	

	/**
	 * Set in the log the new state of a case
	 *
	 * @param iProcId The case that produce the log entry 
	 * @param procState The new case state in the log
	 * @param iUserId The user that start the change
	 * @param dtEntryDate The desired date for the change
	 * @param wtSchema The working time schema used for the duration
	 * @param iHolidaySchemaId The holiday schema used for the duration
	 * @return void
	 
	 */
	public static void addToProcessStateLog(int iProcId, EProcessState procState, int iUserId, DateTime dtEntryDate, CWorkingTimeSchema wtSchema,
			int iHolidaySchemaId)
	{ 
		// The previous entry date comes from the "CLD" cache and falls back to the database; the
		// new date is cached before the duration is computed.
		CLogger.log.logParameters("addToProcessStateLog", iProcId, procState, iUserId, dtEntryDate, wtSchema, iHolidaySchemaId);
		// Declare effective duration
		int iEffectiveDuration = 0;
		
		// Create access object		
		CLoggerDASP loggerDA = new CLoggerDASP();
		
		// It is needed to have a cast to object in order to be sure to be able to compate the value with null
		Object oLastEntryDate = null;
		
		// Declare placeholder for last entry date
		DateTime dtLastEntryDate = new DateTime();
		
		// Declare duration
		int iDuration = 0;
		
		// Declare log manager
		CLogManager logManager = null;
		
		// Declare process state log
		CCaseStateLog log = null;
		
		// Getting the last case state log entry date
		oLastEntryDate = CCacheManager.get_OperationCache().GetData_COperationCacheManager("CLD", Int32.ToString(iProcId));
			  
		// Checking date validity
		if (oLastEntryDate == null)
		{
			// Not saved into the cache, consult DB directly
			dtLastEntryDate = (DateTime)loggerDA.getLastProcessStateLogEntry_ILoggerDA(iProcId).MemberwiseClone();				
		}			
		else
		{
			// Cast to date time
			dtLastEntryDate = (DateTime)Convert.ToDateTime(oLastEntryDate).MemberwiseClone();
		}
			  	
		// Writing this new date in the cache
		CCacheManager.get_OperationCache().Add("CLD", Int32.ToString(iProcId), dtEntryDate);
		
		// Calculating effective duration 
		if (!DateTime.op_Equality_Boolean((DateTime)dtLastEntryDate.MemberwiseClone(), DateTime.MinValue))
		{
			// Calculating effective duration
			iEffectiveDuration = Convert.ToInt32(CWorkingTimeManager.getEffectiveDuration((DateTime)dtLastEntryDate.MemberwiseClone(), (DateTime)dtEntryDate.MemberwiseClone(), 
				wtSchema, iHolidaySchemaId, iUserId));			
		}
		else
			iEffectiveDuration = 0;
			  
		// Set duration
		iDuration = iEffectiveDuration ;
		
		// Getting the log manager instance
		logManager = CLogManager.getInstance();
		
		// Getting a case state log instance
		log = (CCaseStateLog) logManager.getLogger(LogType.CASE_STATE_LOG);
		
		// Populating available information
				
		// The entry date
		log.set_entryDate((DateTime)dtEntryDate.MemberwiseClone());				
		// The case id
		log.set_idCase(iProcId);
		// The case state
		log.set_processState(procState);
		// The user id
		log.set_idUser(iUserId);
		// Setting duration
		log.set_duration(iDuration);
		
		// Writing the entry
		logManager.write(log);
		
		// Free resources
		loggerDA.Dispose_IDisposable();
	}
	
	/**
	 * Retrieves the last state of a case in the log
	 *
	 * @param iProcId The process Id 
	 * @return EProcessState The last process state
	 
	 */
	public static EProcessState getLastProcessEntryState(int iProcId)
	{
	    // Returns a copy of the last state the data layer reports for the case.
	    log.logParameters("getLastProcessEntryState", iProcId);
		// Declare internal query objects
		EProcessState ps = new EProcessState();
		
		// Declare result object
		EProcessState result = new EProcessState();
		
		// Creating data aacess
		CLoggerDASP loggerDA = new CLoggerDASP();
	
		// Calling DA layer 
		ps = (EProcessState)loggerDA.getLastProcessEntryState_ILoggerDA(iProcId).MemberwiseClone();
	
		// Free resources
		loggerDA.Dispose_IDisposable();
		
		// The value is cloned again before returning so the caller does not share the instance
		// with the data layer result.
		result = (EProcessState)ps.MemberwiseClone();
		
		log.logReturnValue("getLastProcessEntryState", result);
		return result;
	}
	
	/**
	 * This method log entering and leaving entities
	 *
	 * @param iEntId The entity id 
	 * @param iUserId The user that performs the log operation
	 * @param iWorkItemId The workitem Id related with the entity
	 * @param dtEntryDate The date of change
	 * @param idEntLogOpType The entity log operation type
	 * @return void
	 
	 */
	public static void addToEntityLog(int iEntId, int iUserId, int iWorkItemId, DateTime dtEntryDate, int idEntLogOpType)
	{
		// Declare log manager object
		CLogManager logManager = null;
		
		// Declare entity log object
		CEntityLog log = null;
		
		// Getting the log manager instance
		logManager = CLogManager.getInstance();
		
		// Getting an entity log instance
		log = (CEntityLog) logManager.getLogger(LogType.ENTITY_LOG);
		
		// Populating log object
		// The entity id
		log.set_idEnt(iEntId);
		// The user id
		log.set_idUser(iUserId);
		// The workitem id
		log.set_idWorkItem(iWorkItemId);
		// The entry date
		log.set_entryDate((DateTime)dtEntryDate.MemberwiseClone());
		// The operation type
		log.set_eEntLogOpType(new EntityLogType(idEntLogOpType));
		
		// Making persistent the entity
		logManager.write(log);
	}		
	
	/**
	 * This method add a new entry to the assignation log
	 *
	 * @param iProcDefId The business process id
	 * @param iProcId The case id
	 * @param iTaskId The activity id that generates the log
	 * @param iWorkItemId The activity instance id
	 * @param iUserId The new asignee id
	 * @param dtEntryDate The entry date
	 * @return void
	 
	 */
	public static void addToAssignationLog(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, int iUserId, DateTime dtEntryDate)
	{
		// Convenience overload that logs the entry with the Assignee type.
		CLogger.addToAssignationLog(iProcDefId, iProcId, iTaskId, iWorkItemId, iUserId, (DateTime)dtEntryDate.MemberwiseClone(), EAssignationLogType.Assignee);
	}
	
	/**
	 * This method add a new entry to the assignation log
	 *
	 * @param iProcDefId The business process id
	 * @param iProcId The case id
	 * @param iTaskId The activity id that generates the log
	 * @param iWorkItemId The activity instance id
	 * @param iUserId The new asignee id
	 * @param dtEntryDate The entry date
	 * @param assignationLogType The Assignation Type operation
	 * @return void
	 
	 */
	public static void addToAssignationLog(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, int iUserId, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{
		CAssignationLog assigLog = null;

		// The log row is written first; the cached counts for the user are only incremented
		// afterwards and only if a cache entry exists.
		internalAddToAssignationLog(iProcDefId, iProcId, iTaskId, iWorkItemId, iUserId, (DateTime)dtEntryDate.MemberwiseClone(), assignationLogType);
		
		// Modifying the assignation cache (Allocating a new entry)
		// Getting a copy of the current cache for the user
		assigLog = (CAssignationLog) CCacheManager.get_OperationCache().GetData_COperationCacheManager("ASL", Int32.ToString(iUserId));
		// Nothing to update when the user's counts are not cached
		if (assigLog == null)
			return;
		
		// Incrementing in place keeps the cached counts in step with the new log row without
		// another database round trip; this relies on the cache returning a shared instance rather
		// than a copy.
		assigLog.increaseAllCounts(iProcDefId, iProcId);
	}
	
	/**
	 * This method add an entry to the assignation log
	 *
	 * @param iProcDefId The business process id
	 * @param iProcId The case id
	 * @param iTaskId The activity id that generates the log
	 * @param iWorkItemId The activity instance id
	 * @param iUserId The new asignee id
	 * @param dtEntryDate The entry date
	 * @param assignationLogType The Assignation Type operation
	 * @return void
	 
	 */
	public static void internalAddToAssignationLog(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, int iUserId, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{		
		// Declare log manager object
		CLogManager logManager = null;
		
		// Declare assignation log object
		PriroVan.Log.CAssignationLog log = null;
		
		// Getting the log manager instance
		logManager = CLogManager.getInstance();
		
		// Getting an assignation log instance
		log = (PriroVan.Log.CAssignationLog) logManager.getLogger(LogType.ASSIGNATION_LOG);
		
		// Populating log object
		// The entry date
		log.set_entryDate((DateTime)dtEntryDate.MemberwiseClone());
		// The case id
		log.set_idCase(iProcId);
		// The task id
		log.set_idTask(iTaskId);
		// The user id
		log.set_idUser(iUserId);
		// The workflow id
		log.set_idWorkflow(iProcDefId);
		// Both the work item and the assignation type are stored, so removals can target a single
		// entry.
		log.set_idWorkItem(iWorkItemId);			
		log.set_assignationLogType(assignationLogType);
		
		// The entry is only written here; callers handle the "ASL" cache themselves.
		logManager.write(log);
	}
	
	/**
	 * This method add a new entry to the assignation log
	 *
	 * @param iProcDefId The business process id
	 * @param iProcId The case id
	 * @param iTaskId The activity id that generates the log
	 * @param iWorkItemId The activity instance id
	 * @param sUsersClause The new asignees ids separated by a comma
	 * @param dtEntryDate The entry date
	 * @return void
	 
	 */
	public static void addToAssignationLog_multiUser(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, String sUsersClause, DateTime dtEntryDate)
	{
		// Convenience overload that logs every listed user with the Assignee type.
		CLogger.addToAssignationLog_multiUser(iProcDefId, iProcId, iTaskId, iWorkItemId, sUsersClause, (DateTime)dtEntryDate.MemberwiseClone(), EAssignationLogType.Assignee);
	}
		
	/**
	 * This method add a new entry to the assignation log
	 *
	 * @param iProcDefId The business process id
	 * @param iProcId The case id
	 * @param iTaskId The activity id that generates the log
	 * @param iWorkItemId The activity instance id
	 * @param sUsersClause The new asignees ids separated by a comma
	 * @param dtEntryDate The entry date
	 * @param assignationLogType The Assignation Type operation
	 * @return void
	 
	 */
	public static void addToAssignationLog_multiUser(int iProcDefId, int iProcId, int iTaskId, int iWorkItemId, String sUsersClause, DateTime dtEntryDate, EAssignationLogType assignationLogType)
	{
		// Declare auxiliary object
		String[] sUsers = null;
		
		// Declare auxiliary counter
		int i = 0;
		
		CAssignationLog assigLog = null;
		
		// Creating the array
		char[] separators = null;
		// The users clause is split on commas only.
		separators = new char[1];
		separators[0] = ',';
		
		// Getting the array
		sUsers = string.Split(sUsersClause, separators);
		
		// Populating the structure
		for(i = 0; i < sUsers.length; i++)
		{
			// Each comma separated token is converted to an int, so an empty clause, a blank token
			// or surrounding spaces may make the conversion fail after earlier users were already
			// logged.
			internalAddToAssignationLog(iProcDefId, iProcId, iTaskId, iWorkItemId, Convert.ToInt32(sUsers[i]), (DateTime)dtEntryDate.MemberwiseClone(), assignationLogType);
			
			// Allocating a new entry in the assignation cache
			assigLog = (CAssignationLog) CCacheManager.get_OperationCache().GetData_COperationCacheManager("ASL", sUsers[i]);
			// Nothing to update when the user's counts are not cached
			if (assigLog == null)
				continue;
			
			// The cache is looked up by the raw token text while writes elsewhere use
			// Int32.ToString, so a token such as " 5" will not find the entry cached under "5".
			assigLog.increaseAllCounts(iProcDefId, iProcId);
		}		
	}

	/**
	 * This method add a new entry to the reassign log
	 *
	 * @param iWorkItemId The activity instance id
	 * @param iOldUserId The previous asignee id
	 * @param iNewUserId The new asignee id
	 * @param dtEntryDate The entry date
	 * @param iAdmonUserId The admon user id that generates the reassign log
	 * @param iWorkflowId The business process id
	 * @param iCaseId The case id
	 * @param iTaskId The activity id
	 * @return void
	 
	 */
	public static void addToReassignLog(int iWorkItemId,int iOldUserId,int iNewUserId,DateTime dtEntryDate,int iAdmonUserId,int iWorkflowId,int iCaseId,int iTaskId)
	{
		// Declare log manager object
		CLogManager logManager = null;
		
		// Declare reassign log object
		CReassignLog log = null;
		
		// Getting the log manager instance
		logManager = CLogManager.getInstance();
		
		// Getting a reassign log instance
		log = (CReassignLog) logManager.getLogger(LogType.REASSIGN_LOG);
		
		// Populating log object
		// The workitem id
		log.set_idWorkItem(iWorkItemId);
		// The old user id
		log.set_idOldUser(iOldUserId);
		// The new user id
		log.set_idNewUser(iNewUserId);
		// The admon user id
		log.set_idAdmonUser(iAdmonUserId);
		// Old assignate date
		log.set_oldAssignDate((DateTime)dtEntryDate.MemberwiseClone());
		// The workflowId
		log.set_idWorkflow(iWorkflowId);
		// The caseId
		log.set_idCase(iCaseId);
		// The taskId
		log.set_idTask(iTaskId);
		
		// Making persistent the entity
		logManager.write(log);
	}		

	/**
	 * This method retrieves the assignees ids (user ids) for a given case and task
	 *
	 * @param iProcId The case id
	 * @param iTaskId The activity id that generates the log
	 * @return the retrieved ids list
	 
	 */
	public static List<Integer> getAssigneesIdsFromLog(int iProcId, int iTaskId)
	{
	    log.logParameters("getAssigneesIdsFromLog", iProcId, iTaskId);
		// Getting data access object
		CLoggerDASP loggerDA = new CLoggerDASP();
		
		// Declare result array list
		List<Integer> alAssignees = null;
		
		// Declare data table for assignees
		DataTable dtAssignees = null;
		
		// Declare dataRow for assignees
		DataRow drAssignee = null;
		
		// Declared without a value because it is always assigned from the current row before use.
		int idUser;
		
		IEnumerator rowsEnumerator = null;
		IDisposable disposableEnumerator = null;
		
			
		// Initializing array list for assignees
		alAssignees = new ArrayList<Integer>();
	
		// Retrieving data from DB
		dtAssignees = loggerDA.getAssigneeIdsFromLog_ILoggerDA(iProcId, iTaskId);
		
		// Free DB resources
		loggerDA.Dispose_IDisposable();
	
		// Filling array list
		rowsEnumerator = dtAssignees.get_Rows().GetEnumerator();
		try
		{
			while (rowsEnumerator.MoveNext_IEnumerator())
			{
				drAssignee = (DataRow) rowsEnumerator.get_Current_IEnumerator();
				// The id column must convert to Int32; the assignee list keeps the row order of
				// the query.
				idUser = Convert.ToInt32(drAssignee.get_Item("idUser"));
				alAssignees.add(idUser);
			}
		}
		finally
		{
			disposableEnumerator = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null;
			
			if (disposableEnumerator != null)
			disposableEnumerator.Dispose_IDisposable();
		}
	
		// Disposing DataTable
		if(dtAssignees != null)
			dtAssignees.Dispose();
		
		log.logReturnValue("getAssigneesIdsFromLog", alAssignees);
		
		// The list may be empty when no assignees were logged for the case and task.
		return alAssignees;
	}
		
	/**
	 * This method retrieves the assignation count, a parameter used for balanced task assignation, for a given user in 
	 * a given business process definition
	 *
	 * @param iUserId The user id
	 * @param iProcDefId The business process definition id
	 * @return the assignation count
	 
	 */
	public static int getAssignationCount(int iUserId,int iProcDefId)
	{
	    // When the per definition counts are missing, the count is loaded for this definition only
	    // and the entry is re-added to the cache; a cached entry whose map exists but lacks this
	    // definition is returned without a database call.
	    log.logParameters("getAssignationCount", iUserId, iProcDefId);
		// Declare assignation log
		CAssignationLog assigLog = null;
			
		// Declare counter
		int iCount = 0;
		
		// Declare counter
		int count = 0;
		
		// Declare data access
		CLoggerDASP loggerDA = null;
		
		// Getting the assignation count for the user in the cache
		assigLog = (CAssignationLog) CCacheManager.get_OperationCache().GetData_COperationCacheManager("ASL", Int32.ToString(iUserId));
			
		// Checking for empty/invalid elements
		if (assigLog == null || assigLog.get_ProcDefAssigCount() == null)
		{
			// Calling the database if the cache is empty
			loggerDA = new CLoggerDASP();
			
			// Getting the assignation count
			iCount = loggerDA.getAssignationCount_ILoggerDA(iUserId, iProcDefId);
			
			// Free resources
			loggerDA.Dispose_IDisposable();
				
			// Dumping from DataLayer
			if (assigLog == null)
				assigLog = new CAssignationLog(iUserId);
			
			// Adding to assignation log
			assigLog.setProcDefAssignationCount(iProcDefId, iCount);
			
			// Putting in the cache again
			CCacheManager.get_OperationCache().Add("ASL", Int32.ToString(iUserId), assigLog);
		}
			
		// Return value
		// Getting the assignation count for the user in the cache
		count = assigLog.getProcDefAssignationCount(iProcDefId);
		// Returns the count from the cached entry, whether it was already present or was just
		// loaded.
		log.logReturnValue("getAssignationCount", count);
		return count;
	}

	/**
	 * This method retrieves the assignation count by process for a given user
	 *
	 * @param iUserId The user id
	 * @param iProcId The case id
	 * @return the assignation count
	 
	 */
	public static int getProcessAssignationCount(int iUserId,int iProcId)
	{
	    // Read through the "ASL" cache, which is keyed by user id, and filled from the database
	    // only when the per case counts are missing.
	    log.logParameters("getProcessAssignationCount", iUserId, iProcId);
		// Declare assignation log
		CAssignationLog assigLog = null;
			
		// Declare counter
		int iCount = 0;
		
		// Declare counter
		int count = 0;
		
		// Declare data access
		CLoggerDASP loggerDA = null;
		
		// Getting the assignation count for the user in the cache
		assigLog = (CAssignationLog) CCacheManager.get_OperationCache().GetData_COperationCacheManager("ASL", Int32.ToString(iUserId));
			
		// Checking for empty/invalid elements
		if (assigLog == null || assigLog.get_ProcAssigCount() == null)
		{
			// Evaluate if is a new process and return
			if (isCreatedInOperation(iProcId))
			{			
				// Start process cache
				startProcessAssignationCache(iUserId, iProcId);						
				// New cases short-circuit to a count of zero; startProcessAssignationCache has
				// already cached a fresh entry, so the cached entry read above is replaced rather
				// than updated.
				count = 0;
				return count;
			}
					
			// Calling the database if the cache is empty
			loggerDA = new CLoggerDASP();
			
			// Getting the assignation count
			iCount = loggerDA.getProcessAssignationCount_ILoggerDA(iUserId, iProcId);
			
			// Free resources
			loggerDA.Dispose_IDisposable();
				
			// Dumping from DataLayer
			if (assigLog == null)
				assigLog = new CAssignationLog(iUserId);
			
			// Adding to assignation log
			assigLog.setProcAssignationCount(iProcId, iCount);
			
			// Putting in the cache again
			CCacheManager.get_OperationCache().Add("ASL", Int32.ToString(iUserId), assigLog);
		}
			
		// Return value
		// Getting the assignation count for the user in the cache
		count = assigLog.getProcAssignationCount(iProcId);
		// Returns the count from the cached entry, which may have been loaded from the database
		// just above.
		log.logReturnValue("getProcessAssignationCount", count);
		return count;
	}
	
	/**
	 * This method removes log entries from the assignation log
	 *
	 * @param iUserId The user id to be deleted
	 * @param iProcId The case Id
	 * @param iProcDefId The business process definition id
	 * @param iTaskId The task Id
	 * @param iWorkItemId The task instance Id
	 
	 */
	public static void removeAssigneesFromLog(int iUserId, int iProcId, int iProcDefId, int iTaskId, int iWorkItemId)
	{
		// Declare log manager
		CLogManager logManager = null;
		
		// Modifying the assignation cache (removing one allocated entry)
		// Getting a copy of the current cache for the user
		CAssignationLog assigLog = null;
	
		// Removing from the assignation log
		logManager = CLogManager.getInstance();
		// The log entries are removed through the log manager first, and only then is the cached
		// count for the user decremented.
		logManager.removeAssigneesFromLog(iUserId, iProcId, iProcDefId, iTaskId, iWorkItemId);
		
		assigLog = (CAssignationLog) CCacheManager.get_OperationCache().GetData_COperationCacheManager("ASL", Int32.ToString(iUserId));
		// Nothing to update when the user's counts are not cached
		if (assigLog == null)
			return;
		
		// Decrementing mirrors increaseAllCounts in the add methods; users with no cached entry
		// are skipped and will reload from the database on the next read.
		assigLog.decreaseAllCounts(iProcDefId, iProcId);
	}
	
	/**
	 * Retrieves the last entered user for a work item
	 *
	 * @param iWorkItemId The task instance identifier
	 * @return The user id for this assignation
	 
	 */
	public static int getAssigneeFromLog(int iWorkItemId)
	{
	    // Returns the most recently entered assignee for the work item, as resolved by the data
	    // layer.
	    log.logParameters("getAssigneeFromLog", iWorkItemId);
		// Data layer object
		CLoggerDASP loggerDA = null;
		
		// Resulting user
		int iAssigneeId = 0;
	
		// Creating data layer object
		loggerDA = new CLoggerDASP();
		
		// Calling data layer code
		iAssigneeId = loggerDA.getAssigneeFromLog_ILoggerDA(iWorkItemId);
		
		// Destroying data layer object
		loggerDA.Dispose_IDisposable();		
		
		// The id is passed through as the data layer reports it for the work item.
		log.logReturnValue("getAssigneeFromLog", iAssigneeId);
		
		// Returning value
		return iAssigneeId;
	}	

	/**
	 * This method retrieves the user ids for a given user list whose assignation count are not found in the cache
	 *
	 * @param dtUsers The user list as a data table
	 * @return an array with the users that are not in the cache
	 
	 */
	public static arrayList getProcessAssignationNonCachedUsers(DataTable dtUsers)
	{
		// Declare resulting array
		arrayList arUsersNonCached = null;
		
		// The result is the same list instance that was filled, not a copy.
		
		// Declare data row for users
		DataRow drUser = null;
				
		// Declare user id as an int
		int idUser = 0;
	
		// Declare assignation log
		CAssignationLog assigLog = null;
		
		IEnumerator rowsEnumerator = null;
		IDisposable disposableEnumerator = null;
		
			
		// Initialize array memory
		arUsersNonCached = new arrayList();
	  		
		// Start cycle for ids verification
		rowsEnumerator = dtUsers.get_Rows().GetEnumerator();
		try
		{
			while (rowsEnumerator.MoveNext_IEnumerator())
			{
				drUser = (DataRow) rowsEnumerator.get_Current_IEnumerator();
		
				// Getting user id
				idUser = Convert.ToInt32(drUser.get_Item(0));
				
				// Getting the assignation log from cache
				assigLog = (CAssignationLog) CCacheManager.get_OperationCache().GetData_COperationCacheManager("ASL", Int32.ToString(idUser));
				
				// Checking validity of the assignation log
				if (assigLog == null || assigLog.get_ProcAssigCount() == null)
				{
					// Adding to array
					arUsersNonCached.Add(new Int32(idUser));						
				}
			}
		}
		finally
		{
			disposableEnumerator = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null;
			
			if (disposableEnumerator != null)
			disposableEnumerator.Dispose_IDisposable();
		}
		
		// Returns the ids whose "ASL" entry is missing or has no per case counts.
		return arUsersNonCached;
	}
	
	/**
	 * This method fill the process assignation cache for a given list of users
	 *
	 * @param arUsersNonCached The user ids
	 * @param iProcId The case id
	 
	 */
	public static void fillProcessAssignationCache(arrayList arUsersNonCached, int iProcId)
	{
	    // This is expected to be called with the users reported by
	    // getProcessAssignationNonCachedUsers; each row returned replaces any existing cache entry
	    // for that user.
	    log.logParameters("fillProcessAssignationCache", arUsersNonCached, iProcId);
		// Declare data access
		CLoggerDASP loggerDA = null;
		
		// Data table for retrieve non cached assignation work
		DataTable dtUsersProcessAssignation = null;
		
		// Datarow for non cached users process assignation number retrieve
		DataRow drProcessAssignation = null;
		
		// Declare userId
		int iUserId = 0;
		
		// Declare counter
		int iCount = 0;
		
		// Declare assignation log
		CAssignationLog assigLog = null;
			
		IEnumerator rowsEnumerator = null;
		IDisposable disposableEnumerator = null;
		
		
		// If the case was created in operation then start cache
		if (isCreatedInOperation(iProcId))
		{
			// A case created in this operation has no assignation rows in the database yet, so
			// every listed user is seeded with a zero count instead of querying.
			startProcessAssignationCache(arUsersNonCached, iProcId);
			return;
		}
			
		// Create data access object
		loggerDA = new CLoggerDASP();
		
		// Calling the database
		dtUsersProcessAssignation = loggerDA.getUsersProcessAssignationCount_ILoggerDA(arUsersNonCached, iProcId);
		
		// Free resources
		loggerDA.Dispose_IDisposable();
		
		// Filling new cache objects
		// Start cycle for non cache ids filling
		rowsEnumerator = dtUsersProcessAssignation.get_Rows().GetEnumerator();
		try
		{
			while (rowsEnumerator.MoveNext_IEnumerator())
			{
				drProcessAssignation = (DataRow) rowsEnumerator.get_Current_IEnumerator();
				// Getting user id & count
				iUserId = Convert.ToInt32(drProcessAssignation.get_Item(0));
				// Column 0 of each row is the user id and column 1 is that user's assignation
				// count in the case.
				iCount = Convert.ToInt32(drProcessAssignation.get_Item(1));
			
				// Addding to assignation log
				assigLog = new CAssignationLog(iUserId);
			
				// Assign process count
				assigLog.setProcAssignationCount(iProcId, iCount);				
				
				// Putting in the cache again
				CCacheManager.get_OperationCache().Add("ASL", Int32.ToString(iUserId), assigLog);
											
			}
		}
		finally
		{
			disposableEnumerator = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null;
			
			if (disposableEnumerator != null)
			disposableEnumerator.Dispose_IDisposable();
		}
		
		// Disposing DataTable
		if(dtUsersProcessAssignation != null)
			dtUsersProcessAssignation.Dispose();
			
	}
	
	/**
	 * This method initialize the process assignation cache for a given list of users
	 *
	 * @param arUsersNonCached The user ids
	 * @param iProcId The case id
	 
	 */
	public static void startProcessAssignationCache(arrayList arUsersNonCached, int iProcId)
	{
		// Declare counters
		IEnumerator myEnumerator = null;
		// Each listed user gets a new cache entry with a zero count for the case, overwriting any
		// existing entry.
		int iUserId = 0;
		
		// Cycle for elements
		myEnumerator = arUsersNonCached.GetEnumerator();
		while (myEnumerator.MoveNext_IEnumerator())
		{					
			// Each element is unboxed as an Int32, so the list must hold only boxed Int32 user
			// ids; fillProcessAssignationCache passes the same list it would otherwise send to the
			// database query.
			iUserId = ((Int32) SysInfo.unbox("System.Int32",myEnumerator.get_Current_IEnumerator())).value;
			
			startProcessAssignationCache(iUserId, iProcId);			
		}
	}

	/**
	 * This method initialize the process assignation cache for a given user
	 *
	 * @param iUserId The user id
	 * @param iProcId The case id
	 
	 */
	public static void startProcessAssignationCache(int iUserId, int iProcId)
	{
		// Declare assignation log
		CAssignationLog assigLog = null;
				
		// Adding to assignation log
		assigLog = new CAssignationLog(iUserId);
			
		// Assign process count
		assigLog.setProcAssignationCount(iProcId, 0);
		
		// Putting in the cache again
		CCacheManager.get_OperationCache().Add("ASL", Int32.ToString(iUserId), assigLog);
	}

	/**
	 * This method return if the case has been created in operation or is a first level subprocess created in operation
	 *
	 * @param iProcId The case Id
	 * @return if is is created in operation
	 */
	public static boolean isCreatedInOperation(int iProcId)
	{
		// Returns true as soon as one family row qualifies, so row order only affects which row is
		// found first, not the result.
		log.logParameters("isCreatedInOperation", iProcId);
		// Declare result
		boolean result = false;
	
		// Declare data access
		CLoggerDASP loggerDA = null;

		// Declare datatable result
		DataTable dtProcFamily = null;

		// Declare Datarow
		DataRow drCase = null;

		// Declare case object
		Object oProcess = null;

		// Declare parentcase object
		Object oParentProcess = null;
		
		IEnumerator rowsEnumerator = null;
		IDisposable disposableEnumerator = null;
			
		// Create access layer
		loggerDA = new CLoggerDASP();
		
		// Calling the database
		dtProcFamily = loggerDA.getProcessFamilyIds_ILoggerDA(iProcId);
		
		// Free resources
		loggerDA.Dispose_IDisposable();
		
		// Checking for empty elements
		rowsEnumerator = dtProcFamily.get_Rows().GetEnumerator();
		try
		{
			while (rowsEnumerator.MoveNext_IEnumerator())
			{
				// Column 0 is read as the case id and column 1 as its parent id, which is DBNull
				// for a top level case.
				drCase = (DataRow) rowsEnumerator.get_Current_IEnumerator();

				// Get case object from cache
				oProcess = CCacheManager.get_OperationCache().GetData_COperationCacheManager("PSTNEW", Objectpeer.ToString(drCase.get_Item(0)));

				// Evaluate cache
				if (oProcess == null)
					continue;

				// Evaluate id parent
				// If not is null is a subprocess
				if (!Objectpeer.op_Equals(drCase.get_Item(1), DBNull.Value))
				{
					// Get parent id from cache
					oParentProcess = CCacheManager.get_OperationCache().GetData_COperationCacheManager("PSTNEW", Objectpeer.ToString(drCase.get_Item(1)));
					
					// Evaluate parent process
					if (oParentProcess != null)
					{
						// A subprocess counts as created in operation only when its parent is also
						// in the "PSTNEW" cache, which limits the check to first level
						// subprocesses.
						result = true;
						
						log.logReturnValue("isCreatedInOperation", result);
						return result;
					}
					else
					{
						// The parent is not cached, so this row does not qualify and the next
						// family member is checked.
						continue;
					}
				}
				else
				{
					// A null parent id marks a top level case; being in the "PSTNEW" cache is
					// enough for it to qualify.
					result = true;
					
					// Unlike the other exits, this path returns without logging the return value.
					return result;
				}		

			}
		}
		finally
		{
			disposableEnumerator = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null;

			if (disposableEnumerator != null)
			disposableEnumerator.Dispose_IDisposable();

			// The family table is released on every exit
			dtProcFamily.Dispose();
		}
		
		
		// Reached when the family is empty or no member and parent pair is cached, including when
		// the case itself is not in "PSTNEW".
		result = false;
		
		// Only this exit and the subprocess exit log the result.
		log.logReturnValue("isCreatedInOperation", result);
		return result;
	}	
}
