/*
 * Loads, lists, creates and closes workflow case instances by turning rows returned by
 * CProcessManagerDASP into CProcess objects. Single-case lookups go through the operation cache
 * under the "CCS" key, with the case id as text; a cache miss, or a cached entry that has no
 * working credential or is processing asynchronous executions, triggers a database reload that
 * refills the cache. createProcess works out solution dates from the organization's working time,
 * resolves a case-access id from the definition's access type, inserts the row, builds the
 * CProcess and caches it. The list loaders build uncached CProcess objects row by row. The
 * filter-taking list overloads turn their filters into a string through parseFilters. Every method
 * makes its own data-access object, so the only state shared between calls is the caches.
 */
package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.CCacheManager;
import PriroVan.CaseAccess.CaseAccessException;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.CaseAccess.CaseAccessType;
import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.WFES.CProcessFilters;
import PriroVan.EntityManager.CEntity;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.COrganizationManager;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CProcessManagerDASP;
import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;

import system.BOolean;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.array;
import system.string;

/**
 * PriroVan.WFES.CProcessManager class.
 * <p>
 * Creates, loads and closes process (case) instances
 * </p>
 */
public class CProcessManager extends Objectpeer
{
	// Application namespace
	public static final String AN_iNET = "prirovan.wfes";

	/** Logger */
    private static final Logger log = LoggerFactory.getLogger(CProcessManager.class);

	/**
	 * Delegates with bThrowException set to true, so a case id with no database row raises
	 * ProcessException instead of returning null.
	 */
	public static CProcess getProcessInstance(CCredential credential, int iProcId)
	{
		// Local variables
		return getProcessInstance(credential, iProcId, true);
	}

	/**
	 * Returns the CProcess for iProcId, taking the cached copy when it can be reused and
	 * rebuilding it from the database otherwise. If the row is missing and bThrowException is
	 * false, nothing is thrown and whatever the cache held is returned. With no cached entry that
	 * value is null.
	 */
	public static CProcess getProcessInstance(CCredential credential, int iProcId, boolean bThrowException)
	{
		// Local variables
		DateTime extSolutionDate = null;
		// Holds the object built from the database row before it replaces the cached value held in
		// process.
		CProcess newProcess = null;
		CProcess process = null;
		CProcessManagerDASP processManagerDA = null;
		DataTable dtProcess = null;
		boolean bProcessUser = false;

		// process starts out null, so a cache miss followed by a missing row returns null when no
		// exception is requested.
		process = null;
		// "CCS" entries are keyed by the decimal text of the id, for example 42 becomes "42".
		// createProcess and closeProcess use the same key, so all three methods see the same
		// cached object.
		process = (CProcess)CCacheManager.get_OperationCache().GetData_COperationCacheManager( "CCS", Int32.ToString(iProcId));
		// A cached object is reused only when it has a working credential and is not processing
		// asynchronous executions. In every other case it is rebuilt from a fresh database read,
		// and the cache entry is replaced.
		if (process == null || null == process.get_WorkingCredential() || process.get_ProcessingAsynchExecutions())
		{
			// A new data-access object is made for this reload; it is used again below for the
			// user-membership query.
			processManagerDA = processManagerDA = new CProcessManagerDASP();
			// The result can hold several rows, but only the first is read below.
			dtProcess = processManagerDA.getProcess(iProcId);

			// Zero rows means the case id is not in the database, and the method goes to the
			// not-found branch.
			if (dtProcess.get_Rows().get_Count() > 0)
			{
				// Reset before the check so that a null credential, or a user id of 0 or below,
				// leaves the flag false.
				bProcessUser = false;
				// isUserOfProcess is queried only for a real user id. An anonymous call makes no
				// extra database round trip.
				if ((credential != null) && (credential.get_UserId() > 0))
				{
					// The flag records whether the requesting user is registered as a user of this
					// case, and it goes to the constructor as bProcessUser.
					bProcessUser =  processManagerDA.isUserOfProcess(iProcId, credential.get_UserId() );
				}


				// When the workflow manager does not support extended duration, the extended
				// solution date is DateTime.MinValue whatever the column holds, so
				// casExtEstimatedSolutionDate is read only when the feature is on.
				if (! (CWorkflowManager.WfManager.get_ExtendedDurationSupported()))
				{
					extSolutionDate = DateTime.MinValue;
				}
				else
				{
					// nullToDateTime lets a case with no extended estimate keep a null column
					// without failing the conversion.
					extSolutionDate = CUtil.nullToDateTime(dtProcess.get_Rows().get_Item(0).get_Item("casExtEstimatedSolutionDate"));
				}

				// Kept as a nullable Integer, because a case with no case-access id has a null
				// column. createProcess stores null this way for PUBLIC definitions.
				Integer idCaseAccess = CUtil.nullToInteger(dtProcess.get_Rows().get_Item(0).get_Item("idCaseAccess"));

				// Columns that may be null go through the CUtil.nullTo helpers, while the others
				// use Convert and need a value. The enums are built straight from their integer
				// codes. Unlike the list loaders, this loader takes the closed flag from the
				// caseClosed column.
				newProcess = new CProcess(Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("idCase")),
											Convert.ToDateTime(dtProcess.get_Rows().get_Item(0).get_Item("casCreationDate")),
											CUtil.nullToDateTime(dtProcess.get_Rows().get_Item(0).get_Item("casSolutionDate")),
											new EPriority(Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("priority"))),
											new ESeverity(Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("severity"))),
											Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("idWorkflow")),
											Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("idCreatorUser")),
											Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("idCaseManager")),
											new EProcessState(Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("idCaseState"))),
											CUtil.nullToInt(dtProcess.get_Rows().get_Item(0).get_Item("idParentCase")),
											CUtil.nullToInt(dtProcess.get_Rows().get_Item(0).get_Item("idParentTask")),
											CUtil.nullToInt(dtProcess.get_Rows().get_Item(0).get_Item("idParentWorkItem")),
											CUtil.nullToStr(dtProcess.get_Rows().get_Item(0).get_Item("radNumber")), 
											new ESubProcessType(Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("idSubProcType"))), 
											credential,
											(DateTime)extSolutionDate.MemberwiseClone(),
											CUtil.nullToBool(dtProcess.get_Rows().get_Item(0).get_Item("caseClosed")),
											CUtil.nullToInt(dtProcess.get_Rows().get_Item(0).get_Item("idCasePath")),
											Objectpeer.ToString(dtProcess.get_Rows().get_Item(0).get_Item("ancestorPath")),
											Convert.ToDecimal(dtProcess.get_Rows().get_Item(0).get_Item("amount")),
											bProcessUser,
											CUtil.nullToInt(dtProcess.get_Rows().get_Item(0).get_Item("idOrg")),
											idCaseAccess);
				// The new object replaces the stale cached one only after construction succeeds,
				// so a failing conversion leaves process as it was.
				process = newProcess;
				// The process definition is reached through the constructed process, so scope
				// recovery has to come after construction. It runs only for definitions that
				// support scopes.
				if (process.get_ProcessDefinition().get_SupportsScopes())
				{
					process.recoverScope();
				}
				// The table is disposed only after every column has been read from it, and then
				// the rebuilt object is cached.
				dtProcess.Dispose();
				// Overwrites any stale "CCS" entry, so the next lookup with a working credential
				// and no asynchronous processing gets this object without a database read.
				CCacheManager.get_OperationCache().Add("CCS", Int32.ToString(iProcId), process);
			}
			else
			{ 
				// With bThrowException false, the missing case is reported only through the return
				// value.
				if (bThrowException)
				{
					// The message comes from the CProcessMgr_NotExists resource, with the given
					// fallback text, and {0} is filled with the requested id.
					throw new ProcessException(string.Format(CResources.GetResourceString("CProcessMgr_NotExists", "Process (id:{0}) does not exist"), new Int32(iProcId)));
				}
			}
		}
		// Logs the value being returned, including null for a missing case.
		log.logReturnValue("getProcessInstance", process);
		// Returns the object that was cached, freshly loaded or null, as decided above.
		return process;
	}

	/**
	 * Row-level variant: it returns the raw DataTable from the data layer, skipping both the cache
	 * and CProcess construction. The caller owns the table and must dispose of it.
	 */
	public static DataTable getProcessInstance(int iProcId)
	{
		// Local variables
		CProcessManagerDASP processManagerDA = null;

		// Each call makes its own data-access object; no connection or state is kept on the class.
		processManagerDA = new CProcessManagerDASP();
		return processManagerDA.getProcess(iProcId);
	}                                                                                

	/**
	 * Lists the idCase values of the processes that have the named signal as an intermediate
	 * event. Rows are added in the order the data layer returns them, and duplicates are kept.
	 */
	public static List<Integer> getProcessIdsHavingSignalAsIntEvent(String signalName, String signalDisplayName)
	{
		// Local variables
		List<Integer> coll = new ArrayList<Integer>();
		// Signal name and display name are passed through unchanged. Matching is up to the
		// data-layer query.
		CProcessManagerDASP cProcessManagerDA = new CProcessManagerDASP();
		DataTable dt = cProcessManagerDA.getProcessIdsHavingSignalAsIntEvent(signalName, signalDisplayName);
		IEnumerator enumerator = dt.get_Rows().GetEnumerator();
		// Walks the rows with the enumerator rather than by index. An empty table leaves the list
		// empty rather than null.
		while (enumerator.MoveNext_IEnumerator()) {
			DataRow dr = (DataRow) enumerator.get_Current_IEnumerator();
			// Convert.ToInt32 needs a non-null idCase. A null column fails the conversion and
			// stops the whole list.
			coll.add(Integer.valueOf(Convert.ToInt32(dr.get_Item("idCase"))));
		}
		return coll;
	}

	/**
	 * Same pattern as the method above, narrowed to one process: it collects the idTask of each
	 * matching intermediate-event row for processId.
	 */
	public static List<Integer> getSignalIntEventTaskIdsForProcess(String signalName, String signalDisplayName, int processId)
	{
		// Local variables
		List<Integer> coll = new ArrayList<Integer>();
		CProcessManagerDASP cProcessManagerDA = new CProcessManagerDASP();
		DataTable dt = cProcessManagerDA.getSignalIntEventTaskIdsForProcess(
																						signalName, 
																						signalDisplayName, 
																						processId);

		// Rows are copied out in table order. This loop does not dispose the enumerator.
		IEnumerator enumerator = dt.get_Rows().GetEnumerator();
		while (enumerator.MoveNext_IEnumerator()) {
			DataRow dr = (DataRow) enumerator.get_Current_IEnumerator();
			coll.add(Integer.valueOf(Convert.ToInt32(dr.get_Item("idTask"))));
		}
		return coll;
	}

	/**
	 * Lists the idCase values of the processes whose matching signal event is attached, which the
	 * data layer queries separately from the plain intermediate events.
	 */
	public static List<Integer> getProcessIdsHavingSignalAsAttachedIntEvent(String signalName, String signalDisplayName)
	{
		// Local variables
		List<Integer> coll = new ArrayList<Integer>();
		CProcessManagerDASP cProcessManagerDA = new CProcessManagerDASP();
		DataTable dt = cProcessManagerDA.getProcessIdsHavingSignalAsAttachedIntEvent(signalName, signalDisplayName);
		IEnumerator enumerator = dt.get_Rows().GetEnumerator();
		while (enumerator.MoveNext_IEnumerator()) {
			DataRow dr = (DataRow) enumerator.get_Current_IEnumerator();
			coll.add(Integer.valueOf(Convert.ToInt32(dr.get_Item("idCase"))));
		}
		return coll;
	}

	/**
	 * Collects idTransition instead of idTask, for the attached intermediate events of the given
	 * process. The next method maps each transition to a task.
	 */
	public static List<Integer> getSignalAttachedIntEventTransitionIdsForProcess(String signalName, String signalDisplayName, int processId)
	{
		// Local variables
		List<Integer> coll = new ArrayList<Integer>();
		CProcessManagerDASP cProcessManagerDA = new CProcessManagerDASP();
		DataTable dt = cProcessManagerDA.getSignalAttachedIntEventTransitionIdsForProcess(
																						signalName,
																						signalDisplayName, 
																						processId);
		IEnumerator enumerator = dt.get_Rows().GetEnumerator();
		while (enumerator.MoveNext_IEnumerator()) {
			DataRow dr = (DataRow) enumerator.get_Current_IEnumerator();
			coll.add(Integer.valueOf(Convert.ToInt32(dr.get_Item("idTransition"))));
		}
		return coll;
	}

	/**
	 * Returns the idTask of the first row for the transition, or 0 when there is none. Any further
	 * rows are ignored.
	 */
	public static int getSignalAttachedIntEventTaskIdsForTransition(int transitionId)
	{
		// Local variables
		int taskId = 0;
		CProcessManagerDASP cProcessManagerDA = new CProcessManagerDASP();
		DataTable dt = cProcessManagerDA.getSignalAttachedIntEventTaskIdsForTransition(transitionId);
		// Zero is the not-found value, so callers must not treat 0 as a valid task id.
		if (dt.get_Rows().get_Count() > 0)
		{                                                                                                                                                                                          
			taskId = Convert.ToInt32(dt.get_Rows().get_Item(0).get_Item("idTask"));
		}
		return taskId;
	}

	/**
	 * Collects the idWorkflow values of the process definitions that can be started by the named
	 * signal, which are definition ids rather than case ids.
	 */
	public static List<Integer> GetProcDefIdsHavingSignalAsStartEvent(String signalName, String signalDisplayName)
	{
		// Local variables
		List<Integer> coll = new ArrayList<Integer>();
		CProcessManagerDASP cProcessManagerDA = new CProcessManagerDASP();
		DataTable dt = cProcessManagerDA.getProcDefIdsHavingSignalAsStartEvent(signalName, signalDisplayName);
		IEnumerator enumerator = dt.get_Rows().GetEnumerator();
		while (enumerator.MoveNext_IEnumerator()) {
			DataRow dr = (DataRow) enumerator.get_Current_IEnumerator();
			coll.add(Integer.valueOf(Convert.ToInt32(dr.get_Item("idWorkflow"))));
		}                                                                                                                                                                          
		return coll;
	}

	/**
	 * For one definition, lists the idTask of every start-event task bound to the named signal.
	 */
	public static List<Integer> GetSignalStartEventTaskIdsForProcDef(String signalName, String signalDisplayName, int procDefId)                                                                                    
	{
		// Local variables
		List<Integer> coll = new ArrayList<Integer>();
		CProcessManagerDASP cProcessManagerDA = new CProcessManagerDASP();
		DataTable dt = cProcessManagerDA.getSignalStartEventTaskIdsForProcDef(signalName, signalDisplayName, procDefId);
		IEnumerator enumerator = dt.get_Rows().GetEnumerator();
		while (enumerator.MoveNext_IEnumerator()) {
			DataRow dr = (DataRow) enumerator.get_Current_IEnumerator();
			coll.add(Integer.valueOf(Convert.ToInt32(dr.get_Item("idTask"))));
		}
		return coll;
	}

	/**
	 * Builds an uncached CProcess for each direct child of iProcId, queried without user
	 * filtering. The closed flag is passed as false for every child instead of being read from the
	 * row.
	 */
	public static arrayList getChildProcesses(CCredential credential, int iProcId)
	{
        // Logs the inputs on entry and the returned list before leaving, to trace calls.
        log.logParameters("getChildProcesses", credential, Integer.valueOf(iProcId));
		// Local variables
        DateTime extSolutionDate = null;
        CProcess newProcess = null;
        arrayList alChildProcesses = null;
        CProcessManagerDASP processManagerDA = null;
        DataTable dtChildProcesses = null;
        DataRow drChildProcess = null;
        boolean bProcessUser = false;
        CProcess process = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

		// An empty list is returned, never null, when the case has no children.
		alChildProcesses = new arrayList();
		processManagerDA = new CProcessManagerDASP();
		// Uses the overload without a user id. getAllChildProcesses picks the user-filtered
		// overload when a credential is present.
		dtChildProcesses = processManagerDA.getChildProcesses(iProcId);

		// With no rows, enumeration is skipped and the empty list is returned.
		if (dtChildProcesses.get_Rows().get_Count() > 0)
		{
			// The finally block below disposes this enumerator even if building a child process
			// throws.
			enumerator = dtChildProcesses.get_Rows().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					drChildProcess = (DataRow)enumerator.get_Current_IEnumerator();
					// Reset for each row so one child's membership never carries over to the next.
					bProcessUser = false;
					// One isUserOfProcess query runs for each child, so ten children with a real
					// user cost ten extra database calls.
					if ((credential != null) && (credential.get_UserId() > 0))
					{
						bProcessUser =  processManagerDA.isUserOfProcess(Convert.ToInt32(drChildProcess.get_Item("idCase")), credential.get_UserId());
					}

					// The extended-duration setting is checked again for each row, with the same
					// result rule as in getProcessInstance.
					if (!CWorkflowManager.WfManager.get_ExtendedDurationSupported())
					{
						extSolutionDate = DateTime.MinValue;
					}
					else
					{
						extSolutionDate = CUtil.nullToDateTime(drChildProcess.get_Item("casExtEstimatedSolutionDate"));
					}

					// Null stays null here, matching how a public case is stored.
					Integer idCaseAccess = CUtil.nullToInteger(drChildProcess.get_Item("idCaseAccess"));

					// Enum columns go through CUtil.nullToEnum, with the type found by name, and
					// are then cast through SysInfo.unbox. A null column is handed to nullToEnum
					// rather than failing in Convert.ToInt32, as it would in getProcessInstance.
					newProcess = new CProcess(Convert.ToInt32(drChildProcess.get_Item("idCase")),
												Convert.ToDateTime(drChildProcess.get_Item("casCreationDate")),
												CUtil.nullToDateTime(drChildProcess.get_Item("casSolutionDate")),
												(EPriority)SysInfo.unbox("PriroVan.Defs.EPriority", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriority")), drChildProcess.get_Item("priority"))),
												(ESeverity)SysInfo.unbox("PriroVan.Defs.ESeverity",  CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESeverity")), drChildProcess.get_Item("severity"))),
												Convert.ToInt32(drChildProcess.get_Item("idWorkflow")),
												Convert.ToInt32(drChildProcess.get_Item("idCreatorUser")),
												Convert.ToInt32(drChildProcess.get_Item("idCaseManager")),
												(EProcessState)SysInfo.unbox("PriroVan.Defs.EProcessState", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EProcessState")), drChildProcess.get_Item("idCaseState"))),
												CUtil.nullToInt(drChildProcess.get_Item("idParentCase")),
												CUtil.nullToInt(drChildProcess.get_Item("idParentTask")),
												CUtil.nullToInt(drChildProcess.get_Item("idParentWorkItem")),
												CUtil.nullToStr(drChildProcess.get_Item("radNumber")),
												(ESubProcessType)SysInfo.unbox("PriroVan.Defs.ESubProcessType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESubProcessType")), drChildProcess.get_Item("idSubProcType"))),
                                                credential,
												(DateTime)extSolutionDate.MemberwiseClone(),
												false,
												CUtil.nullToInt(drChildProcess.get_Item("idCasePath")),
												Objectpeer.ToString(drChildProcess.get_Item("ancestorPath")),
												Convert.ToDecimal(drChildProcess.get_Item("amount")),
												bProcessUser,
												CUtil.nullToInt(drChildProcess.get_Item("idOrg")),
												idCaseAccess); 	
					// The children are not added to the "CCS" cache, so a later getProcessInstance
					// for one of them still reads the database.
					process = newProcess;
					alChildProcesses.Add(process);
				}
			}
			finally
			{
				// Disposal only happens when the enumerator implements IDisposable; otherwise
				// there is nothing to release.
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			// Runs only after the loop finishes normally, because it sits outside the finally.
			dtChildProcesses.Dispose();
		}
        // Logs the list of children being returned.
        log.logReturnValue("getChildProcesses", alChildProcesses);
        return alChildProcesses;
    }

	/**
	 * Same construction as getChildProcesses, but it filters by user when a credential is given,
	 * reads the closed flag from the CaseClosed column and builds enums from integer codes. It
	 * does no logging.
	 */
	public static arrayList getAllChildProcesses(CCredential credential, int iProcId)
	{
		// Local variables
		DateTime extSolutionDate = null;
        CProcess newProcess = null;
        arrayList alChildProcesses = null;
        CProcessManagerDASP processManagerDA = null;
        DataTable dtChildProcesses = null;
        DataRow drChildProcess = null;
        boolean bProcessUser = false;
        CProcess process = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

		// Starts with an empty list so that no rows yields an empty result.
		alChildProcesses = new arrayList();
		processManagerDA = new CProcessManagerDASP();

		// Any non-null credential selects the user-filtered query, even one whose user id is 0.
		// The membership check below still needs a positive id.
		if (credential != null)
		{
			dtChildProcesses = processManagerDA.getChildProcesses(iProcId, credential.get_UserId());
		}
		else
		{
			// A null credential lists every child without user filtering.
			dtChildProcesses = processManagerDA.getChildProcesses(iProcId);
		}

		if (dtChildProcesses.get_Rows().get_Count() > 0)
		{
			enumerator = dtChildProcesses.get_Rows().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					drChildProcess = (DataRow)enumerator.get_Current_IEnumerator();
					bProcessUser = false;
					if ((credential != null) && (credential.get_UserId() > 0))
					{
						// The membership query runs once per child row, after the user-filtered
						// list has been read.
						bProcessUser =  processManagerDA.isUserOfProcess(Convert.ToInt32(drChildProcess.get_Item("idCase")), credential.get_UserId());
					}

					if (!CWorkflowManager.WfManager.get_ExtendedDurationSupported())
					{
						extSolutionDate = DateTime.MinValue;
					}
					else
					{
						// Read only when extended duration is supported; otherwise MinValue is
						// used.
						extSolutionDate = CUtil.nullToDateTime(drChildProcess.get_Item("casExtEstimatedSolutionDate"));
					}

					Integer idCaseAccess = CUtil.nullToInteger(drChildProcess.get_Item("idCaseAccess"));

					// Here Convert.ToBoolean is applied to CaseClosed, so a null value in that
					// column fails instead of defaulting to false.
					newProcess = new CProcess(Convert.ToInt32(drChildProcess.get_Item("idCase")),
												Convert.ToDateTime(drChildProcess.get_Item("casCreationDate")),
												CUtil.nullToDateTime(drChildProcess.get_Item("casSolutionDate")),
												new EPriority(Convert.ToInt32(drChildProcess.get_Item("priority"))),
												new ESeverity(Convert.ToInt32(drChildProcess.get_Item("severity"))),
												Convert.ToInt32(drChildProcess.get_Item("idWorkflow")),
												Convert.ToInt32(drChildProcess.get_Item("idCreatorUser")),
												Convert.ToInt32(drChildProcess.get_Item("idCaseManager")),
												new EProcessState(Convert.ToInt32(drChildProcess.get_Item("idCaseState"))),
												CUtil.nullToInt(drChildProcess.get_Item("idParentCase")),
												CUtil.nullToInt(drChildProcess.get_Item("idParentTask")),
												CUtil.nullToInt(drChildProcess.get_Item("idParentWorkItem")),
												CUtil.nullToStr(drChildProcess.get_Item("radNumber")), 
							                    new ESubProcessType(Convert.ToInt32(drChildProcess.get_Item("idSubProcType"))), 
							                    credential,
                                                (DateTime)extSolutionDate.MemberwiseClone(),
                                                Convert.ToBoolean(drChildProcess.get_Item("CaseClosed")),
                                                CUtil.nullToInt(drChildProcess.get_Item("idCasePath")),
												Objectpeer.ToString(drChildProcess.get_Item("ancestorPath")),
                                                Convert.ToDecimal(drChildProcess.get_Item("amount")),
												bProcessUser, 
												CUtil.nullToInt(drChildProcess.get_Item("idOrg")),
												idCaseAccess);

					// Each child is added in the order the query returns them.
					process = newProcess;
					alChildProcesses.Add(process);
				}
			}
			finally
			{
				// Releases the enumerator even when a conversion in the loop throws.
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			// Disposal happens only on the non-empty path, after a normal exit from the loop.
			dtChildProcesses.Dispose();
		}

		return alChildProcesses;
    }

	/**
	 * Returns Int32-wrapped idCase values of child processes matching the workflow class name and
	 * class id, without building CProcess objects. The credential is not passed to the query.
	 */
	public static arrayList getChildProcessesId(CCredential credential, int iProcId, String sWfClassName, int iWfClassId)
	{
		// Local variables
		arrayList alChildProcesses = null;
		CProcessManagerDASP processManagerDA = null;
		DataTable dtChildProcesses = null;
		DataRow drChildProcess = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		// The result holds boxed Int32 values, not Java Integers, so callers must unwrap them
		// accordingly.
		alChildProcesses = new arrayList();
		processManagerDA = new CProcessManagerDASP();
		dtChildProcesses = processManagerDA.getChildProcessesId(iProcId, sWfClassName, iWfClassId);

		// An empty table returns the empty list without enumerating.
		if (dtChildProcesses.get_Rows().get_Count() > 0)
		{
			enumerator = dtChildProcesses.get_Rows().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					drChildProcess = (DataRow)enumerator.get_Current_IEnumerator();
					// Each idCase is boxed in a new Int32 before being stored.
					alChildProcesses.Add(new Int32(Convert.ToInt32(drChildProcess.get_Item("idCase"))));
				}
			}
			finally
			{
				// Releases the row enumerator even when the conversion above throws.
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			dtChildProcesses.Dispose();
		}

		return alChildProcesses;
	}

	/**
	 * Defaults bIncludeInactives to false, so only the processes that the data layer counts as
	 * active are returned.
	 */
	public static arrayList getSiblingProcessesId(int iProcId, int iParentProcId, int iWfClassId)
	{
		return getSiblingProcessesId(iProcId, iParentProcId, iWfClassId, false);
	}

	/**
	 * Returns the Int32 ids of the other cases under iParentProcId with class iWfClassId. Whether
	 * inactive siblings are included depends on bIncludeInactives.
	 */
	public static arrayList getSiblingProcessesId(int iProcId, int iParentProcId, int iWfClassId, boolean bIncludeInactives)
	{
		// Local variables
		arrayList alSiblingProcesses = null;
		CProcessManagerDASP processManagerDA = null;
		DataTable dtSiblingProcesses = null;
		DataRow drSiblingProcess = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		alSiblingProcesses = new arrayList();
		processManagerDA = new CProcessManagerDASP();
		// All four arguments go to the query as given. Excluding iProcId itself, if it happens, is
		// done by the data layer.
		dtSiblingProcesses = processManagerDA.getSiblingProcessesId(iProcId, iParentProcId, iWfClassId, bIncludeInactives);

		if (dtSiblingProcesses.get_Rows().get_Count() > 0)
		{
			enumerator = dtSiblingProcesses.get_Rows().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					drSiblingProcess = (DataRow)enumerator.get_Current_IEnumerator();
					// Boxed as Int32, like getChildProcessesId, so both lists can be handled the
					// same way.
					alSiblingProcesses.Add(new Int32(Convert.ToInt32(drSiblingProcess.get_Item("idCase"))));
				}
			}
			finally
			{
				// Releases the enumerator even when a conversion fails.
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			dtSiblingProcesses.Dispose();
		}

		return alSiblingProcesses;
	}


	/**
	 * Returns the Int32 ids of the open cases that have the given rad number and class, as decided
	 * by the data layer's getOpenProcessesId.
	 */
	public static arrayList getOpenProcessesId(String sRadNumber, int iWfClassId)
	{
		// Local variables
		arrayList alOpenProcesses = null;
		CProcessManagerDASP processManagerDA = null;
		DataTable dtOpenProcesses = null;
		DataRow drOpenProcess = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		alOpenProcesses = new arrayList();
		processManagerDA = new CProcessManagerDASP();
		// The rad number is passed through unchanged, with no trimming or null check.
		dtOpenProcesses = processManagerDA.getOpenProcessesId(sRadNumber, iWfClassId);

		if (dtOpenProcesses.get_Rows().get_Count() > 0)
		{
			enumerator = dtOpenProcesses.get_Rows().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					drOpenProcess = (DataRow)enumerator.get_Current_IEnumerator();
					// Each matching case is returned only as its boxed id.
					alOpenProcesses.Add(new Int32(Convert.ToInt32(drOpenProcess.get_Item("idCase"))));
				}
			}
			finally
			{
				// The enumerator is disposed in finally, so a conversion error does not leave it
				// open.
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			dtOpenProcesses.Dispose();
		}

		return alOpenProcesses;
	}
	
	/**
	 * Resolves a rad number to its case id. A null or DBNull result raises ProcessException rather
	 * than returning 0, and the credential takes no part in the lookup.
	 */
	public static int getProcessId(CCredential credential, String sRadNumber)
	{
		// Local variables
		int iProcId = 0;
		CProcessManagerDASP processManagerDA = null;
		Object o = null;

		iProcId = 0;
		processManagerDA = new CProcessManagerDASP();
		// The data layer returns a single value, which is null or DBNull when no case has that rad
		// number.
		o = processManagerDA.getProcessId(sRadNumber);

		// Both null and DBNull are checked, because the data layer can return either when nothing
		// matches.
		if (o != null && !Objectpeer.op_Equals(o, DBNull.Value))
		{
			iProcId = Convert.ToInt32(o);
		}
		else
		{
			// The message names the rad number that could not be found, taken from the
			// CProcessMgr_NotExistsRad resource.
			throw new ProcessException(string.Format(CResources.GetResourceString("CProcessMgr_NotExistsRad", "Process (RadNumber:{0}) does not exist"), sRadNumber));
		}

		return iProcId;
	}

	/**
	 * Builds a CProcess for each row matching the filter string within application iAppId, with
	 * the closed flag set to false. The string goes to the data layer as is; the typed overloads
	 * build it with parseFilters, so it starts with a connector such as " AND ".
	 */
	public static arrayList getProcessInstanceList(CCredential credential, int iAppId, String sFilters)
	{
        // Logs the raw filter string, so the exact condition sent to the data layer can be traced.
        log.logParameters("getProcessInstanceList", credential, Integer.valueOf(iAppId), sFilters);
		// Local variables
        DateTime extSolutionDate = null;
        arrayList alProcessInstances = null;
        CProcessManagerDASP processManagerDA = null;
        DataTable dtProcess = null;
        DataRow drProcess = null;
        int idCase = 0;
        boolean bProcessUser = false;
        CProcess process = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

		alProcessInstances = new arrayList();
		processManagerDA = new CProcessManagerDASP();
		// Unlike the child loaders, there is no row-count guard, so an empty table simply skips
		// the loop.
		dtProcess = processManagerDA.getProcessInstanceList(iAppId, sFilters);

		enumerator = dtProcess.get_Rows().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				drProcess = (DataRow)enumerator.get_Current_IEnumerator();
				// idCase is read once and used for both the membership query and the constructor.
				idCase = Convert.ToInt32(drProcess.get_Item("idCase"));
                bProcessUser = false;
                if ((credential != null) && (credential.get_UserId() > 0))
                {
                    // Membership is checked once per row, and only for a positive user id.
                    bProcessUser = processManagerDA.isUserOfProcess(idCase, credential.get_UserId());
                }

                if (!CWorkflowManager.WfManager.get_ExtendedDurationSupported())
                {
                    extSolutionDate = DateTime.MinValue;
                }
                else
                {
                    // The extended estimated date is read only when extended duration is
                    // supported.
                    extSolutionDate = CUtil.nullToDateTime(drProcess.get_Item("casExtEstimatedSolutionDate"));
                }

				Integer idCaseAccess = CUtil.nullToInteger(drProcess.get_Item("idCaseAccess"));

				// Enums go through nullToEnum and unbox, and the closed flag is false for every
				// row, as in getChildProcesses.
				process = new CProcess(idCase,
                                            Convert.ToDateTime(drProcess.get_Item("casCreationDate")),
                                            CUtil.nullToDateTime(drProcess.get_Item("casSolutionDate")),
                                            (EPriority)SysInfo.unbox("PriroVan.Defs.EPriority", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriority")), drProcess.get_Item("priority"))),
                                            (ESeverity)SysInfo.unbox("PriroVan.Defs.ESeverity", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESeverity")), drProcess.get_Item("severity"))),
                                            Convert.ToInt32(drProcess.get_Item("idWorkflow")),
                                            Convert.ToInt32(drProcess.get_Item("idCreatorUser")),
                                            Convert.ToInt32(drProcess.get_Item("idCaseManager")),
                                            (EProcessState)SysInfo.unbox("PriroVan.Defs.EProcessState", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EProcessState")), drProcess.get_Item("idCaseState"))),
                                            CUtil.nullToInt(drProcess.get_Item("idParentCase")),
                                            CUtil.nullToInt(drProcess.get_Item("idParentTask")),
                                            CUtil.nullToInt(drProcess.get_Item("idParentWorkItem")),
                                            CUtil.nullToStr(drProcess.get_Item("radNumber")),
                                            (ESubProcessType)SysInfo.unbox("PriroVan.Defs.ESubProcessType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESubProcessType")), drProcess.get_Item("idSubProcType"))),
                                            credential,
                                            (DateTime)extSolutionDate.MemberwiseClone(),
                                            false,
                                            CUtil.nullToInt(drProcess.get_Item("idCasePath")),
                                            Objectpeer.ToString(drProcess.get_Item("ancestorPath")),
                                            Convert.ToDecimal(drProcess.get_Item("amount")),
                                            bProcessUser,
                                            CUtil.nullToInt(drProcess.get_Item("idOrg")),
											idCaseAccess);
				// Instances are not cached, so they do not replace any "CCS" entry.
				alProcessInstances.Add(process);
			}
		}
		finally
		{
			// The finally block releases the enumerator whether or not building an instance
			// throws.
			disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		// The table is disposed whether or not it had rows, unlike the child loaders, which
		// dispose only when rows exist.
		if (dtProcess != null)
		{
			dtProcess.Dispose();
		}

		return alProcessInstances;
	}

	/**
	 * Array form: each row is turned into one condition by parseFilters(Object[][]) before
	 * delegating.
	 */
	public static arrayList getProcessInstanceList(CCredential credential, int iAppId, Object[][] filters)
	{
		// Local variables
		return getProcessInstanceList(credential, iAppId, parseFilters(filters));
	}

	/**
	 * Hashtable form: each entry becomes an " AND key = value" condition through
	 * parseFilters(hashtable).
	 */
	public static arrayList getProcessInstanceList(CCredential credential, int iAppId, hashtable filters)
	{
		// Local variables
		return getProcessInstanceList(credential, iAppId, parseFilters(filters));
	}
	
	/**
	 * Answers whether a case is open, caching the answer under "CSOP" with the case id as text.
	 * Both true and false are cached, so later calls skip the database until the entry is removed.
	 */
	public static boolean isCaseOpen(int iProcId)
	{
		// Local variables
		boolean bOpened = false;
		Object oOpened = null;
		CProcessManagerDASP processManagerDA = null;

		// The "CSOP" key is separate from "CCS", so this check works for cases that have no cached
		// CProcess.
		oOpened = CCacheManager.get_OperationCache().GetData_COperationCacheManager("CSOP", Int32.ToString(iProcId));
		if (oOpened == null)
		{
			// A cache miss costs one database query, whose answer is stored right away.
			processManagerDA = new CProcessManagerDASP();
			bOpened = processManagerDA.isCaseOpen(iProcId);
			// Stored as a BOolean wrapper so that a cached false can be told apart from a missing
			// entry.
			CCacheManager.get_OperationCache().Add("CSOP", Int32.ToString(iProcId), new BOolean(bOpened));
		}
		else
		{
			// A cached hit is converted back with Convert.ToBoolean.
			bOpened = Convert.ToBoolean(oOpened);
		}

		return bOpened;
	}

	/**
	 * Registers idUser as a user of case idCase and returns the data layer's boolean result. No
	 * cached CProcess is updated, so a cached bProcessUser flag stays as it was.
	 */
	public static boolean addProcessUsers(int idCase, int idUser) 
	{
		// Local variables
		CProcessManagerDASP processManagerDA = null;
		// Register user as a user of the process
		processManagerDA = new CProcessManagerDASP();
		return processManagerDA.addProcessUser(idCase, idUser);
	}

	/// <summary>
	/// Returns processes by filter
	/// </summary>
	/// <param name="filters">Filters</param>
	public static arrayList getProcesses(CProcessFilters filters)
	{
		// Local variables
		DateTime extSolutionDate = null;
		// The last value assigned in the loop; each row overwrites it.
		CProcess newProcess = null;
		arrayList alProcesses = null;
		CProcessManagerDASP processManagerDA = null;
		DataTable dtProcs = null;
		DataRow drProcess = null;
		int idCase = 0;
		boolean bProcessUser = false;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		// Builds a CProcess for each row matching the CProcessFilters, with no credential, so
		// bProcessUser stays false and isUserOfProcess is never queried.
		alProcesses = new arrayList();
		processManagerDA = new CProcessManagerDASP();
		// The filter object is passed to the data layer unchanged.
		dtProcs = processManagerDA.getProcesses(filters);

		// There is no row-count guard: an empty table skips the loop and returns an empty list.
		enumerator = dtProcs.get_Rows().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				drProcess = (DataRow)enumerator.get_Current_IEnumerator();
				idCase = Convert.ToInt32(drProcess.get_Item("idCase"));
				// Remains false for every row, since there is no user to check.
				bProcessUser = false;

				if (! (CWorkflowManager.WfManager.get_ExtendedDurationSupported()))
				{
					extSolutionDate = DateTime.MinValue;
				}
				else
				{
					// The column is read only when extended duration is supported.
					extSolutionDate = CUtil.nullToDateTime(drProcess.get_Item("casExtEstimatedSolutionDate"));
				}

				Integer idCaseAccess = CUtil.nullToInteger(drProcess.get_Item("idCaseAccess"));

				// A null credential is passed explicitly, so these objects carry no working
				// credential. getProcessInstance does not reuse such a cached object.
				newProcess = new CProcess(idCase,
											Convert.ToDateTime(drProcess.get_Item("casCreationDate")),
											CUtil.nullToDateTime(drProcess.get_Item("casSolutionDate")),
											(EPriority)SysInfo.unbox("PriroVan.Defs.EPriority", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriority")), drProcess.get_Item("priority"))),
											(ESeverity)SysInfo.unbox("PriroVan.Defs.ESeverity", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESeverity")), drProcess.get_Item("severity"))),
											Convert.ToInt32(drProcess.get_Item("idWorkflow")),
											Convert.ToInt32(drProcess.get_Item("idCreatorUser")),
											Convert.ToInt32(drProcess.get_Item("idCaseManager")),
											(EProcessState)SysInfo.unbox("PriroVan.Defs.EProcessState", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EProcessState")), drProcess.get_Item("idCaseState"))),
											CUtil.nullToInt(drProcess.get_Item("idParentCase")),
											CUtil.nullToInt(drProcess.get_Item("idParentTask")),
											CUtil.nullToInt(drProcess.get_Item("idParentWorkItem")),
											CUtil.nullToStr(drProcess.get_Item("radNumber")),
											(ESubProcessType)SysInfo.unbox("PriroVan.Defs.ESubProcessType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESubProcessType")), drProcess.get_Item("idSubProcType"))),
											(CCredential)null,
											(DateTime)extSolutionDate.MemberwiseClone(),
											false,
											CUtil.nullToInt(drProcess.get_Item("idCasePath")),
											Objectpeer.ToString(drProcess.get_Item("ancestorPath")),
											Convert.ToDecimal(drProcess.get_Item("amount")),
											bProcessUser,
											CUtil.nullToInt(drProcess.get_Item("idOrg")),
											idCaseAccess);
				// Objects are added in the row order the data layer returns.
				alProcesses.Add(newProcess);
			}
		}
		finally
		{
			// Only the enumerator is disposed here, in finally; the table itself is not disposed
			// in this method.
			disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		// Returns the list of objects built above, none of which is cached.
		return alProcesses;
	}

	/// <summary>
	/// Return subprocess list from idParentWorkItem
	/// </summary>
	/// <param name="idParentWorkItem">Parent workitem ID</param>
	/// <returns>List of CProcess</returns>
	public static ArrayList<CProcess> getSubProcessByParentWorkItem(int idParentWorkItem)
	{
        // Logs the parent work item id on entry; the result is logged before returning.
        log.logParameters("getSubProcessByParentWorkItem", Integer.valueOf(idParentWorkItem));
		// Local variables
		DateTime extSolutionDate = null;
		CProcess newProcess = null;
		CProcessManagerDASP processManagerDA = null;
		DataTable dtProcs = null;
		DataRow drProcess = null;
		int idCase = 0;
		boolean bProcessUser = false;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		// Each call makes a fresh data-access object.
		processManagerDA = new CProcessManagerDASP();
		// Finds the subprocesses started from the given parent work item.
		dtProcs = processManagerDA.getSubProcessByParentWorkItem(idParentWorkItem);

		// Unlike most loaders in this class, it returns a typed java.util.ArrayList of CProcess
		// rather than the untyped arrayList.
		ArrayList<CProcess> alProcesses = new ArrayList<CProcess>();

		enumerator = dtProcs.get_Rows().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				drProcess = (DataRow)enumerator.get_Current_IEnumerator();
				idCase = Convert.ToInt32(drProcess.get_Item("idCase"));
				// No credential is given here, so membership stays false.
				bProcessUser = false;

				if (! (CWorkflowManager.WfManager.get_ExtendedDurationSupported()))
				{
					extSolutionDate = DateTime.MinValue;
				}
				else
				{
					// The extended estimate is read only when the feature is enabled.
					extSolutionDate = CUtil.nullToDateTime(drProcess.get_Item("casExtEstimatedSolutionDate"));
				}

				Integer idCaseAccess = CUtil.nullToInteger(drProcess.get_Item("idCaseAccess")); 

				// Built with a null credential and a false closed flag, in the same way as
				// getProcesses.
				newProcess = new CProcess(idCase,
											Convert.ToDateTime(drProcess.get_Item("casCreationDate")),
											CUtil.nullToDateTime(drProcess.get_Item("casSolutionDate")),
											(EPriority)SysInfo.unbox("PriroVan.Defs.EPriority", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriority")), drProcess.get_Item("priority"))),
											(ESeverity)SysInfo.unbox("PriroVan.Defs.ESeverity", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESeverity")), drProcess.get_Item("severity"))),
											Convert.ToInt32(drProcess.get_Item("idWorkflow")),
											Convert.ToInt32(drProcess.get_Item("idCreatorUser")),
											Convert.ToInt32(drProcess.get_Item("idCaseManager")),
											(EProcessState)SysInfo.unbox("PriroVan.Defs.EProcessState", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EProcessState")), drProcess.get_Item("idCaseState"))),
											CUtil.nullToInt(drProcess.get_Item("idParentCase")),
											CUtil.nullToInt(drProcess.get_Item("idParentTask")),
											CUtil.nullToInt(drProcess.get_Item("idParentWorkItem")),
											CUtil.nullToStr(drProcess.get_Item("radNumber")),
											(ESubProcessType)SysInfo.unbox("PriroVan.Defs.ESubProcessType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESubProcessType")), drProcess.get_Item("idSubProcType"))),
											(CCredential)null,
											(DateTime)extSolutionDate.MemberwiseClone(),
											false,
											CUtil.nullToInt(drProcess.get_Item("idCasePath")),
											Objectpeer.ToString(drProcess.get_Item("ancestorPath")),
											Convert.ToDecimal(drProcess.get_Item("amount")),
											bProcessUser,
											CUtil.nullToInt(drProcess.get_Item("idOrg")),
											idCaseAccess);

				// Appended with the Java add method, since this is a java.util list.
				alProcesses.add(newProcess);
			}
		}
		finally
		{
			// Releases the row enumerator in finally.
			disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

        // Logs the list of subprocesses before returning it.
        log.logReturnValue("getSubProcessByParentWorkItem", alProcesses);
        return alProcesses;
    }

	/**
	 * Returns the raw table of default assignation users for all processes, without conversion.
	 * The caller handles the columns and disposal.
	 */
	public static DataTable getDefaultAssignationUserToAllProcess()
	{
		// Local variables
		CProcessManagerDASP processManagerDA = null;

		processManagerDA = new CProcessManagerDASP();

		// The data layer's table is returned as it is.
		return processManagerDA.getDefaultAssignationUserToAllProcess();
	}

	/**
	 * Returns the default assignation user id for one workflow class and organization. What an
	 * absent default looks like is decided by the data layer.
	 */
	public static int getDefaultAssignationUserToProcess(int idWfClass, int idOrganization)
	{
		// Local variables
		CProcessManagerDASP processManagerDA = null;

		processManagerDA = new CProcessManagerDASP();

		// No caching here, so every call queries the database.
		return processManagerDA.getDefaultAssignationUserToProcess(idWfClass, idOrganization);
	}

	/// <summary>
	/// Creates new process and returns object instance representing it
	/// </summary>
	/// <param name="procDef">Process definition object</param>
	/// <param name="priority">Priority</param>
	/// <param name="severity">Severity</param>
	/// <param name="iParentProcessId">Parent process identifier</param>
	/// <param name="iParentTaskId">Parent task identifier</param>
	/// <param name="iParentWorkItemId">Parent work item identifier</param>
	/// <param name="subProcessType">Subprocess type</param>
	/// <param name="appEntity">Application entity associated with new process</param>
	/// <param name="credential">Credential (user/password)</param>
	/// <returns>Object instance which represents created process</returns>
	public static CProcess createProcess(CProcessDefinition procDef, EPriority priority, ESeverity severity,
		int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType,
		CEntity appEntity, CCredential credential)
	{
		// Local variables
		return createProcess(procDef, priority, severity, iParentProcessId, iParentTaskId,
			iParentWorkItemId, subProcessType, credential, "", (hashtable)null, appEntity, null, null, credential.get_idOrganizationForNewCase());
	}

	/// <summary>
	/// Creates new process and returns object instance representing it
	/// </summary>
	/// <param name="procDef">Process definition object</param>
	/// <param name="priority">Priority</param>
	/// <param name="severity">Severity</param>
	/// <param name="iParentProcessId">Parent process identifier</param>
	/// <param name="iParentTaskId">Parent task identifier</param>
	/// <param name="iParentWorkItemId">Parent work item identifier</param>
	/// <param name="subProcessType">Subprocess type</param>
	/// <param name="appEntity">Application entity associated with new process</param>
	/// <param name="credential">Credential (user/password)</param>
	/// <param name="sAncestorPath">Ancestor path of parent process</param>
	/// <returns>Object instance which represents created process</returns>
	public static CProcess createProcess(CProcessDefinition procDef, EPriority priority, ESeverity severity,
		int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType,
		CEntity appEntity, CCredential credential, String sAncestorPath)
	{
		// Local variables
		return createProcess(procDef, priority, severity, iParentProcessId, iParentTaskId,
			iParentWorkItemId, subProcessType, appEntity, credential, sAncestorPath, null, credential.get_idOrganizationForNewCase());
	}

	/// <summary>
	/// Creates new process and returns object instance representing it
	/// </summary>
	/// <param name="procDef">Process definition object</param>
	/// <param name="priority">Priority</param>
	/// <param name="severity">Severity</param>
	/// <param name="iParentProcessId">Parent process identifier</param>
	/// <param name="iParentTaskId">Parent task identifier</param>
	/// <param name="iParentWorkItemId">Parent work item identifier</param>
	/// <param name="subProcessType">Subprocess type</param>
	/// <param name="appEntity">Application entity associated with new process</param>
	/// <param name="credential">Credential (user/password)</param>
	/// <param name="sAncestorPath">Ancestor path of parent process</param>
	/// <param name="scope">CaseScope</param>
	/// <param name="idOrganization">Organization id</param>
	/// <returns>Object instance which represents created process</returns>
	public static CProcess createProcess(CProcessDefinition procDef, EPriority priority, ESeverity severity,
		int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType,
		CEntity appEntity, CCredential credential, String sAncestorPath, CaseScope scope, int idOrganization)
	{
		// Local variables
		return createProcess(procDef, priority, severity, iParentProcessId, iParentTaskId,
			iParentWorkItemId, subProcessType, credential, sAncestorPath, (hashtable)null, appEntity, null, scope, idOrganization);
	}

	/// <summary>
	/// Creates new process and returns object instance representing it
	/// </summary>
	/// <param name="procDef">Process definition object</param>
	/// <param name="priority">Priority</param>
	/// <param name="severity">Severity</param>
	/// <param name="iParentProcessId">Parent process identifier</param>
	/// <param name="iParentTaskId">Parent task identifier</param>
	/// <param name="iParentWorkItemId">Parent work item identifier</param>
	/// <param name="subProcessType">Subprocess type</param>
	/// <param name="credential">Credential (user/password)</param>
	/// <param name="sAncestorPath">Ancestor path of parent process</param>
	/// <param name="htProperties">Process properties collection to be set up</param>
	/// <param name="appEntity">Application entity associated with new process</param>
	/// <param name="xmlEntities">Process properties collection (xml version)</param>
	/// <param name="scope">CaseScope</param>
	/// <param name="idOrganization">Organization id</param>
	/// <returns>Object instance which represents created process</returns>
	public static CProcess createProcess(CProcessDefinition procDef, EPriority priority, ESeverity severity,
		int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType,
		CCredential credential, String sAncestorPath, hashtable htProperties, CEntity appEntity, String xmlEntities, CaseScope scope, int idOrganization)
	{
		// Logs every creation argument, including the property table, entity and xml, before any
		// validation.
		log.logParameters("createProcess", procDef, priority, severity, Integer.valueOf(iParentProcessId),
			Integer.valueOf(iParentTaskId), Integer.valueOf(iParentWorkItemId), subProcessType,
			credential, sAncestorPath, htProperties, appEntity, xmlEntities, scope, Integer.valueOf(idOrganization));
		// Local variables
		CProcess process = null;
		// Holds the creator's user id, recorded as the new case's manager.
		int iProcessManagerId = 0;
		int processId = 0;
		int procDefClassId = 0;
		int idNew = 0;
		int idCached = 0;
		COrganization organization = null;
		// These defaults are replaced before use below.
		DateTime dtCreationDate = new DateTime();
		DateTime dtSolutionDate = new DateTime();
		DateTime dtExtendedSolutionDate = new DateTime();
		CProcessManagerDASP processManagerDA = null;
		DataTable dtProcess = null;
		boolean bProcessUser = false;

		process = null;
		// The credential is dereferenced here, before any null check, so createProcess needs a
		// non-null credential. The creator becomes the case manager.
		iProcessManagerId = credential.get_UserId();

		// Check process definition
		if (procDef == null)
		{
			// A null definition stops creation before any id is generated or row is written.
			throw new ProcessException(CResources.GetResourceString("CProcessMgr_NotExistsDef", "Process definition does not exist"));
		}
		// The organization supplies the working-time schema and the holiday schema used for the
		// due dates.
		organization = COrganizationManager.GetInstance().getOrganizationEx(idOrganization);
		// The creation instant is taken once and reused for the due dates, the database row and
		// the "CLD" cache entry, so they all agree.
		dtCreationDate = (DateTime)DateTime.get_Now().MemberwiseClone();
		// The solution date is the estimated duration counted forward from creation through the
		// organization's working time and holidays, as computed by
		// CWorkingTimeManager.getSolutionDate.
		dtSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate((DateTime)dtCreationDate.MemberwiseClone(), procDef.get_EstimatedDuration(), organization.get_WorkingTimeSchema(), organization.get_HolidaySchemaId()).MemberwiseClone();
		// MinValue stands for no extended date. It stays that way unless the definition has a
		// positive extended duration.
		dtExtendedSolutionDate = (DateTime)DateTime.MinValue.MemberwiseClone();

		// The extended date counts estimated plus extended duration from the same creation
		// instant. For example, an estimate of 10 and an extension of 5 are passed as 15, in the
		// units the definition uses.
		if (procDef.get_ExtendedEstimatedDuration() > 0)
		{
			dtExtendedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate((DateTime)dtCreationDate.MemberwiseClone(), procDef.get_EstimatedDuration() + procDef.get_ExtendedEstimatedDuration(), organization.get_WorkingTimeSchema(), organization.get_HolidaySchemaId()).MemberwiseClone();
		}

		// This one data-access object does the insert and the membership query below.
		processManagerDA = new CProcessManagerDASP();

		// The facade is fetched before the switch, because both the shared-with-parent lookup and
		// the access grant below use it.
		CaseAccessManagerFacade caseAccessFacade = WFEServiceLocator.getInstance().getCaseAccessFacade();
		
        // Generate the Case id
		int idCase = BAKeyGenerator.getKey("WFCase");
		
		// Generate the CaseAccess id
		Integer idCaseAccess = null;
		// The case-access id follows the definition's access type. PUBLIC stores null, CASEACCESS
		// uses the new case's own id, and SHAREDWITHPARENT uses the parent's case-access id, or
		// the case's own id for a root case. A type with no matching case leaves it null.
		switch (procDef.getCaseAccessType()) {
			case PUBLIC:
				idCaseAccess = null;
				break;

				case CASEACCESS:
			idCaseAccess = idCase;
			break;

				// Example: a child of case 500 with SHAREDWITHPARENT gets getIdCaseAccess(500), so
				// it shares the parent's access group. A root case starts its own group with its
				// own id.
				case SHAREDWITHPARENT:
			if (iParentProcessId == 0) {
				idCaseAccess = idCase;
            }
			else {
				try {
					idCaseAccess = caseAccessFacade.getIdCaseAccess(iParentProcessId);
            } catch (CaseAccessException ex) {
					// The checked CaseAccessException is wrapped unchecked. Since this happens
					// before the insert, no database row has been written yet.
					throw new RuntimeException(ex);
				}
			}
				break;
		}

		// Create process in DB
		dtProcess = processManagerDA.createProcess(idCase,
													idCaseAccess,
													(DateTime)dtCreationDate.MemberwiseClone(),
													procDef.get_EstimatedDuration(),
													(DateTime)dtSolutionDate.MemberwiseClone(),
													priority,
													severity,
													procDef.get_Id(),
													credential.get_UserId(),
													iProcessManagerId,
													EProcessState.NotInitiated,
													iParentProcessId,
													iParentTaskId,
													iParentWorkItemId,
													subProcessType,
													(DateTime)dtExtendedSolutionDate.MemberwiseClone(),
													idOrganization);

		// An insert that returns no row raises CProcessMgr_NotCreate instead of returning null.
		if (dtProcess.get_Rows().get_Count() > 0)
		{
			// From here on idCase is the id read back from the inserted row, so the row is the
			// source of truth.
			idCase = Convert.ToInt32(dtProcess.get_Rows().get_Item(0).get_Item("idCase"));
			bProcessUser = false;

			if ((credential != null) && (credential.get_UserId() > 0))
			{
				// Membership is checked right after the insert, for a positive user id only.
				bProcessUser =  processManagerDA.isUserOfProcess(idCase, credential.get_UserId() );
				// Grant the creator access to a non-public case
				if (!procDef.getCaseAccessType().equals(CaseAccessType.PUBLIC))
				{
					try {
						// For a non-public case the creator is granted access to idCaseAccess.
						// With SHAREDWITHPARENT this is the parent's access group. A failure is
						// wrapped unchecked after the row already exists.
						caseAccessFacade.grantCaseAccess(idCaseAccess, credential.get_UserId());
                    } catch (CaseAccessException ex) {
						throw new RuntimeException(ex);
					}
				}
			}

			// Without a given scope a new one is made by createCaseScope once the object exists;
			// otherwise the constructor overload that takes the scope is used. Both pass a closed
			// flag of false and a case path of 0.
			if (scope == null)
			{
				// Instantiate new process object
				process = new CProcess(idCase,
										Convert.ToDateTime(dtProcess.get_Rows().get_Item(0).get_Item("casCreationDate")),
										CUtil.nullToDateTime(dtProcess.get_Rows().get_Item(0).get_Item("casSolutionDate")),
										priority,
										severity,
										procDef.get_Id(),
										credential.get_UserId(),
										iProcessManagerId,
										EProcessState.NotInitiated,
										iParentProcessId,
										iParentTaskId,
										iParentWorkItemId,
										CUtil.nullToStr(dtProcess.get_Rows().get_Item(0).get_Item("radNumber")),
										subProcessType,
										credential,
										(DateTime)dtExtendedSolutionDate.MemberwiseClone(),
										false,
										0,
										Objectpeer.ToString(dtProcess.get_Rows().get_Item(0).get_Item("ancestorPath")),
										Convert.ToDecimal(dtProcess.get_Rows().get_Item(0).get_Item("amount")),
										bProcessUser,
										CUtil.nullToInt(dtProcess.get_Rows().get_Item(0).get_Item("idOrg")),
										idCaseAccess);

				// Called only after construction, because the scope belongs to the new process
				// object.
				process.createCaseScope();
			}
			else
			{
				// Instantiate new process object with an existent scope
				process = new CProcess(idCase,
										Convert.ToDateTime(dtProcess.get_Rows().get_Item(0).get_Item("casCreationDate")),
										CUtil.nullToDateTime(dtProcess.get_Rows().get_Item(0).get_Item("casSolutionDate")),
										priority,
										severity,
										procDef.get_Id(),
										credential.get_UserId(),
										iProcessManagerId,
										EProcessState.NotInitiated,
										iParentProcessId,
										iParentTaskId,
										iParentWorkItemId,
										CUtil.nullToStr(dtProcess.get_Rows().get_Item(0).get_Item("radNumber")),
										subProcessType,
										credential,
										(DateTime)dtExtendedSolutionDate.MemberwiseClone(),
										false,
										0,
										Objectpeer.ToString(dtProcess.get_Rows().get_Item(0).get_Item("ancestorPath")),
										Convert.ToDecimal(dtProcess.get_Rows().get_Item(0).get_Item("amount")),
										bProcessUser,
										scope,
										CUtil.nullToInt(dtProcess.get_Rows().get_Item(0).get_Item("idOrg")),
										idCaseAccess);
			}

			// The creation date is then cached in the global cache under "CLD" with this id,
			// rather than in the operation cache.
			processId = process.get_Id();

			// Set process creation date into cache
			CCacheManager.get_GlobalCache().Add("CLD", Int32.ToString(processId), dtCreationDate);

			// Set process state
			process.set_ProcessState(EProcessState.NotInitiated);

			// Set process properties
			process.set_CreationHtProperties(htProperties);
			// Set application entity
			process.set_CreationAppEntity(appEntity);
			// Set application entities xml associated with new process
			process.set_CreationXmlEntities(xmlEntities);

			// Set ancestor path
			if (iParentProcessId == 0)
			{
				// A root case's ancestor path is just its class id. For example, class 3 gives
				// "3".
				procDefClassId = procDef.get_ProcDefClassId();
				process.set_AncestorPath(Int32.ToString(procDefClassId));
			}
			else
			{
				// A child appends ".classId" to the parent's path. For example, parent path "3.7"
				// with class 12 gives "3.7.12".
				procDefClassId = procDef.get_ProcDefClassId();
				process.set_AncestorPath(string.Concat(sAncestorPath, ".", Int32.ToString(procDefClassId)));
			}

			// Register Assignations Skipped flags
			if ((credential != null) && (credential.get_UserId() > 0) &&
				(CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__))
			{
				// This runs only in the DEVELOPMENT environment and only for a positive user id;
				// the result is stored on the process as its assignations-skipped flag.
				boolean _bSkipAssignations = CAssignationManager.RegisterFlagIfAssignationsSkipped(
					credential.get_UserId(), idCase, procDef.get_Id(), iParentProcessId);

				process.set_AssignationsSkipped(_bSkipAssignations);
			}

			// Add object to process cache indexed by process id
			idNew = process.get_Id();
			// "PSTNEW" records the id of a newly created case, mapped to itself as an Int32.
			CCacheManager.get_OperationCache().Add("PSTNEW", Int32.ToString(idNew), new Int32(process.get_Id()));
			idCached = process.get_Id();
			// Caching the object under "CCS" lets a later getProcessInstance return it without a
			// database read, provided its reuse checks pass.
			CCacheManager.get_OperationCache().Add("CCS", Int32.ToString(idCached), process);

			// The table is disposed only after every value has been copied into the process.
			dtProcess.Dispose();
		}
		else
		{
			// Raised when the insert returned no rows; no object is cached in that case.
			throw new ProcessException(CResources.GetResourceString("CProcessMgr_NotCreate", "Could Not Create Process"));
		}
        
   		// Logs the created process on the way out.
   		log.logReturnValue("createProcess", process);
		return process;
	}

	/**
	 * Marks the case closed in the database first, then sets bClosed on the cached copy if there
	 * is one. With no "CCS" entry the method returns after the database update.
	 */
	public static void closeProcess(int iProcDefId, int iProcId, String sReasonText)
	{
		// Local variables
		CProcessManagerDASP processManagerDA = null;
		CProcess process = null;

		processManagerDA = new CProcessManagerDASP();
		// The database is updated before the cache, so a database failure leaves the cached object
		// unchanged.
		processManagerDA.markProcessAsClosed(iProcDefId, iProcId, sReasonText);

		process = (CProcess)CCacheManager.get_OperationCache().GetData_COperationCacheManager("CCS", Int32.ToString(iProcId));
		if (process == null)
		{
			return;
		}

		// Only the cached object is changed; other loaded copies of the case keep their closed
		// flag.
		process.bClosed = true;
		// Adding the object again under the same key keeps it in the operation cache after the
		// change.
		CCacheManager.get_OperationCache().Add("CCS", Int32.ToString(iProcId), process);
	}

	/**
	 * Stores idUser as the default assignation user for the workflow class and organization.
	 * getDefaultAssignationUserToProcess reads it back.
	 */
	public static void setDefaultAssignationUserToProcess(int idWfClass, int idUser, int idOrganization)
	{
		// Local variables
		CProcessManagerDASP processManagerDA = null;

		processManagerDA = new CProcessManagerDASP();
		processManagerDA.setDefaultAssignationUserToProcess(idWfClass, idUser, idOrganization);
	}

	/**
	 * Turns each hashtable entry into " AND key = value", with the value formatted by
	 * CUtil.getValue. The result starts with " AND " when the table has entries and is empty for
	 * an empty table.
	 */
	public static String parseFilters(hashtable filters)
	{
		// Local variables
		String sFilters = "";
		IDictionaryEnumerator enumFilters = null;

		sFilters = "";
		// Entries come in the hashtable's enumeration order, so the order of the conditions is not
		// guaranteed to match insertion order.
		enumFilters = filters.GetEnumerator();

		while (enumFilters.MoveNext_IEnumerator())
		{
			// For example, a single entry with key idCaseState adds " AND idCaseState = " followed
			// by CUtil.getValue of the entry's value.
			sFilters = string.Concat(new String[] { sFilters, " AND ", Objectpeer.ToString(enumFilters.get_Key_IDictionaryEnumerator()), " = ", CUtil.getValue(enumFilters.get_Value_IDictionaryEnumerator()) });
		}

		return sFilters;
	}

	/**
	 * Joins each row of the array into space-separated text. Elements 0 to 2 are appended as they
	 * are and element 3 goes through CUtil.getValue, so every row needs at least four elements.
	 */
	public static String parseFilters(Object[][] filters)
	{
		// Local variables
		String sFilters = "";
		int i = 0;

		sFilters = "";

		// array.GetLength(filters, 0) gives the number of rows. A zero-length array returns an
		// empty string.
		for (i = 0; i < array.GetLength(filters,0); i++)
		{
			// For example, the row {"AND", "idCaseState", "=", v} adds " AND idCaseState = "
			// followed by CUtil.getValue(v). The connector must be given in element 0.
			sFilters = string.Concat(new Object[] { sFilters, " ", filters[i][0], " ", filters[i][1], " ", filters[i][2], " ", CUtil.getValue(filters[i][3]) });
		}

		return sFilters;
	}
}
