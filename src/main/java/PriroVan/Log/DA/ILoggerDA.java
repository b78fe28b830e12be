/*
 * Declares the contract for the log data-access objects that CLoggerDAFactory returns, so callers
 * work the same whether they get CLoggerDA or CLoggerDASP. The factory picks CLoggerDA only when
 * the UseSPs setting is exactly "0"; any other value, or a missing setting, yields CLoggerDASP.
 * Because it extends IDisposable, whoever obtains an instance owns it and should dispose it after
 * use, as CUserCounterDA does with its providers.
 */
package PriroVan.Log.DA;

import PriroVan.Defs.EAssignationLogType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.EntityLogType;
import PriroVan.Defs.FactLogType;

import system.Collections.arrayList;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.exception;

/** 
 La interface para objetos de tipo Log
 
*/
public interface ILoggerDA extends IDisposable 
{
	/**
	 * Interface fields are implicitly static and final; this holds the same value as the constant
	 * in CLoggerDAFactory and CUserCounterDA.
	 */
	public static final String AN_iNET = "prirovan.log";

	void deleteFromTransitionLog_ILoggerDA(int  CaseId);

	void updateTransitionLog_ILoggerDA(int  CaseId, int  toWorkItemId);

	void addToTransitionLog_ILoggerDA(int  CaseId, int  FromWorkItemId, int  ToWorkItemId, int  ProcessId, int  UserId, DateTime  TransitionDate);

	/**
	 * Overload of the call above that adds an ETransitionType, placed after FromWorkItemId, so
	 * every implementation must support both forms.
	 */
	void addToTransitionLog_ILoggerDA(int  CaseId, int  FromWorkItemId, ETransitionType  TransitionType, int  ToWorkItemId, int  ProcessId, int  UserId, DateTime  TransitionDate);

	DataTable getWorkItemsFromLogAfter_ILoggerDA(int  CaseId, int  WorkItemId);

	DataTable getTransitionLog_ILoggerDA(int  CaseId);

	void addToWorkItemStateLog_ILoggerDA(int  WorkItemId, EWorkItemState  State, int  UserId, DateTime  EntryDate, int  CaseId);

	DateTime  getLastWorkItemStateLogEntry_ILoggerDA(int  WorkItemId);

	EWorkItemState  getLastWorkItemEntryState_ILoggerDA(int  WorkItemId);

	DataTable getCaseUsers_ILoggerDA(String  sCaseNumber);

	DataTable getLastEntryInWorkItemStack_ILoggerDA(int  WorkItemId);

	void addToWorkItemStack_ILoggerDA(int  WorkItemId, int  CaseId, DateTime  EntryDate, int  UserId);

	void removeFromWorkItemStack_ILoggerDA(int  WorkItemId, int  CaseId);

	void removeProcessFromWorkItemStack_ILoggerDA(int  CaseId);

	int  getStackEntriesCount_ILoggerDA(int  WorkItemId);

	void addToProcessStateLog_ILoggerDA(int  ProcessId, EProcessState  State, int  UserId, DateTime  EntryDate, int  CaseId);

	DateTime  getLastProcessStateLogEntry_ILoggerDA(int  ProcessId);

	EProcessState  getLastProcessEntryState_ILoggerDA(int  ProcessId);

	int  addToEntityLog_ILoggerDA(int  CaseId, Object EntityType, int  EntityId, int  EntityTypeId, EntityLogType  LogType, boolean EntityChanged, boolean NewEntity);

	int  addToFactLog_ILoggerDA(int  CaseId, Object FactType, int  UserId, FactLogType  LogType, Object FactValue);

	void addToAssignationLog_ILoggerDA(int  CaseId, int  WorkItemId, int  ProcessId, int  UserId, int  ReceiverId, DateTime  EntryDate, EAssignationLogType  LogType);

	/**
	 * Takes all receivers as one String instead of a single int ReceiverId; the format of that
	 * text is left to caller and implementation.
	 */
	void addToAssignationLog_multiUser_ILoggerDA(int  CaseId, int  WorkItemId, int  ProcessId, int  UserId, String Receivers, DateTime  EntryDate, EAssignationLogType  LogType);

	void addToReassignLog_ILoggerDA(int  CaseId, int  WorkItemId, int  ProcessId, DateTime  EntryDate, int  FromUserId, int  ToUserId, int  UserId, int  Action);

	void addToAttribLog_ILoggerDA(int  CaseId, Object Attrib, int  UserId);

	DataTable getAssigneeIdsFromLog_ILoggerDA(int  CaseId,  int  WorkItemId);

	int  getAssignationCount_ILoggerDA(int  CaseId,  int  WorkItemId);

	int  getProcessAssignationCount_ILoggerDA(int  UserId,  int  WorkItemId);

	void removeAssigneesFromLog_ILoggerDA(int  CaseId,  int  WorkItemId, int  ProcessId, int  UserId);

	int  getAssigneeFromLog_ILoggerDA(int  CaseId);

	/**
	 * ProcessIds is an untyped arrayList, so the types of its elements are not checked at compile
	 * time.
	 */
	DataTable getUsersProcessAssignationCount_ILoggerDA(arrayList ProcessIds,  int  UserId);

	DataTable getProcessFamilyIds_ILoggerDA(int  ProcessId);

	DataTable getAssignationLog_ILoggerDA(int  CaseId, int  WorkItemId, int  UserId);

	/**
	 * One overload takes an exception, the next takes the work item and user instead; both carry
	 * bExecuted.
	 */
	void addToExecutionLog_ILoggerDA(int  CaseId,exception ex, boolean bExecuted);

	void addToExecutionLog_ILoggerDA(int  CaseId, int  WorkItemId, int  UserId, boolean bExecuted);

	void removeJobFromLog_ILoggerDA(int  CaseId, boolean bExecuted);

	DataTable getExtendedLog_ILoggerDA(int  CaseId);

	/**
	 * As with the execution log, one overload takes an exception and the other only the
	 * replication id.
	 */
	void addToReplicationLog_ILoggerDA(int  replicationId, exception ex);

	void addToReplicationLog_ILoggerDA(int  replicationId);

	void removeReplicationFromLog_ILoggerDA(int  replicationId);

}
