/*
 * Manages workflow work items for cases: creating them (with scope selection and due-date
 * calculation), marking them closed or cancelled, and loading them either from the database
 * through CWorkItemManagerDASP or from a per-thread CWorkItemCache. That cache is held in the
 * operation cache under key "WIM", with the current thread id as subkey. Every CWorkItem returned
 * is built from a data row by buildWorkItemInstance, except the one createWorkItem makes directly.
 * Several readers store their query results in the per-thread cache so later calls on the same
 * thread reuse those rows, and creation, deletion and scope moves keep that cache in step with the
 * database. Filter-based readers return value objects instead and recurse into subprocesses, while
 * a group of thin wrappers hands asynchronous-execution bookkeeping to CAsynchExecutionDA.
 */
package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.AutomaticScope;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAllocationPrinciple;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.Defs.WFES.CTaskVO;
import PriroVan.Defs.WFES.CWorkItemCollection;
import PriroVan.Defs.WFES.CWorkItemFilters;
import PriroVan.Defs.WFES.CWorkItemVO;
import PriroVan.Defs.WFES.CWorkflowClassVO;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.Scheduler.CJobManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CAsynchExecutionDA;
import PriroVan.WFES.DA.CWorkItemManagerDASP;
import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import system.AppDomain;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

/**
 * InternalWorkItem manager. Principal manager for creation, ending and consulting of instances of WorkItems in the Case
 */
public class CWorkItemManager extends Objectpeer {
    // AN of the assembly
	public static final String AN_iNET = "prirovan.wfes";
	
    /**
     * Shared static logger; only some methods trace their parameters and return values through it,
     * using logParameters on entry and logReturnValue before returning.
     */
    private static final Logger log = LoggerFactory.getLogger(CWorkItemManager.class);
    
    /**
     * Creates and persists a work item for task t in process p and returns the in-memory
     * CWorkItem, or null when p or t is null. It first resolves the scope (only for definitions
     * that support scopes), then derives the solution dates from the task type, writes the row
     * through the DA, and finally registers the new item in this thread's cache. A non-positive id
     * from the DA raises ProcessException, so a caller gets either a persisted, cached item or an
     * exception, never a half-registered one.
     */
    public static CWorkItem createWorkItem(CProcess p,
            CTask t,
            EWorkItemState wiState,
            DateTime dtEntryDate,
            DateTime dtSolutionDate,
            int iDuration,
            int iParentWorkItemId,
            int iDeferredByWorkItemId,
            CWorkItem callerWorkItem,
            int iExtendedDuration,
            DateTime dtExtendedSolutionDate)

    {
    	// Entry trace of every argument; both exits below log the returned value, so any new
    	// return path should log it too to keep the trace paired.
    	log.logParameters("createWorkItem", p, t, wiState, dtEntryDate,
				dtSolutionDate, iDuration, iParentWorkItemId,
				iDeferredByWorkItemId, callerWorkItem, iExtendedDuration,
				dtExtendedSolutionDate);
    	
        int iWorkItemId = 0;
        int parScopeId = 0;

        CWorkItem workItem = null;
        CWorkItem parentWI = null;
        CaseScope scope = null;
        CaseScope parentScope = null;
        CWorkItemManagerDASP workItemManagerDA = null;
		
        workItem = null;

        // A null process or task is not treated as an error: the method returns null before any
        // scope work, database write or cache update happens.
        if (p == null || t == null)
        {
            log.logReturnValue("createWorkItem", workItem);
            return workItem;
        }

        scope = null;
        // Scopes are resolved only for definitions that support them; otherwise scope stays null
        // here and a scope id of 0 is stored further down.
        if (p.get_ProcessDefinition().get_SupportsScopes())
        {
            // Parent scope selection. With no caller but a non-zero parent work item id, the
            // parent item's own scope is used, found through getParentWorkItem, which tries the
            // parent process first and then p. Otherwise the caller's scope is taken, or the case
            // scope of p when there is no caller.
            if (callerWorkItem == null && iParentWorkItemId != 0)
            {
                parentWI = getParentWorkItem(p, iParentWorkItemId);
                parentScope = parentWI.get_Scope();
            }
            else
            {
                if (callerWorkItem != null)
                {
                    parentScope = callerWorkItem.get_Scope();
                }
                else
                {
                    parentScope = p.get_caseScope();
                }
                // An automatic scope is never used as a parent: the lookup climbs one level to its
                // parent CaseScope. For a multi-instance subprocess task that parent scope is
                // committed here, before any child scope is derived from it below.
                if ((parentScope instanceof AutomaticScope ? (AutomaticScope)parentScope : null) != null)
                {
                    parentScope = (CaseScope)parentScope.getParentScope();
                    if (t.get_TaskType().value__ == ETaskType.SubProcessMultiInstance.value__)
                    {
                        parentScope.commit();
                    }
                }
            }

            // Transactional subprocess or module tasks get a fresh scope under the parent. Both
            // task types are cast to CModuleTask, so they must be that class. The subprocess
            // definition id is preferred; the definition class id is used only when the definition
            // id is 0.
            if ((t.get_TaskType().value__ == ETaskType.SubProcess.value__ ||
                 t.get_TaskType().value__ == ETaskType.Module.value__) &&
                t.get_Transactional())
            {
                if (((CModuleTask)t).get_SubProcDefIdToCreate() == 0)
                {
                    // Definition id is 0 here, so the scope is created from the definition class
                    // id instead.
                    scope = ScopeManager.getScopeManager().createScope(((CModuleTask)t).get_SubProcDefClassIdToCreate(), parentScope);
                }
                else
                {
                    scope = ScopeManager.getScopeManager().createScope(((CModuleTask)t).get_SubProcDefIdToCreate(), parentScope);
                }
            }
            else if ((t.get_TaskType().value__ == ETaskType.UserInteraction.value__
                     || t.get_TaskType().value__ == ETaskType.Singleton.value__
                     || t.get_TaskType().value__ == ETaskType.Event.value__)
                     && ((CUserInteractionTask)t).get_ScopeEnabled()
                     && parentScope.getClass().getName().substring(parentScope.getClass().getName().lastIndexOf(".") + 1).equals("CaseScope"))
            {
                // User-interaction, singleton and event tasks with scope enabled get an automatic
                // scope, but only when the parent's simple class name is exactly CaseScope,
                // compared as the text after the last dot; a subclass of CaseScope fails that test
                // and falls through to sharing the parent scope. The cast to CUserInteractionTask
                // runs only after the task-type test has matched, so those three types must be
                // that class.
                scope = ScopeManager.getScopeManager().createAutomaticScope(p.get_ProcessDefinition().get_Id(), t.get_Id(), parentScope);
            }
            else
            {
                // All remaining cases share the parent scope itself, so the work item's scope id
                // equals its parent's.
                scope = parentScope;
            }
        }

        // Due-date rules by task type. Events get a fixed far-future solution date regardless of
        // inputs. Wait tasks always recompute it from the entry date and duration using the
        // organization's working-time and holiday schemas. Other tasks except user interaction
        // compute dates only when none was supplied. User-interaction tasks keep whatever date was
        // passed.
        if (t.get_TaskType().value__ == ETaskType.Event.value__)
        {
            dtSolutionDate = new DateTime(9999, 12, 31);
        }
        else if (t.get_TaskType().value__ == ETaskType.Wait.value__)
        {
            // Wait tasks ignore any supplied dtSolutionDate. Every DateTime handed to a callee or
            // stored is a MemberwiseClone, so each receiver gets its own shallow copy rather than
            // the caller's instance.
            dtSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate((DateTime)dtEntryDate.MemberwiseClone(), iDuration, p.get_Organization().get_WorkingTimeSchema(), p.get_Organization().get_HolidaySchemaId()).MemberwiseClone();
        }
        else if (t.get_TaskType().value__ != ETaskType.UserInteraction.value__)
        {
            // DateTime.MinValue means no date was supplied. A duration of 0 still triggers the
            // calculation because the test is >= 0, while a negative duration leaves MinValue for
            // the entry-date fallback below.
            if (iDuration >= 0 && DateTime.op_Equality_Boolean((DateTime)dtSolutionDate.MemberwiseClone(), DateTime.MinValue))
            {
                dtSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate((DateTime)dtEntryDate.MemberwiseClone(), iDuration, p.get_Organization().get_WorkingTimeSchema(), p.get_Organization().get_HolidaySchemaId()).MemberwiseClone();
            }

            // The extended date follows the same rule but needs a strictly positive extended
            // duration; with 0 it stays as passed, possibly MinValue, and is stored that way.
            if (iExtendedDuration > 0 && DateTime.op_Equality_Boolean((DateTime)dtExtendedSolutionDate.MemberwiseClone(), DateTime.MinValue))
            {
                dtExtendedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate((DateTime)dtEntryDate.MemberwiseClone(), iExtendedDuration, p.get_Organization().get_WorkingTimeSchema(), p.get_Organization().get_HolidaySchemaId()).MemberwiseClone();
            }
        }

        // Fallback for every task type: a solution date still at MinValue becomes the entry date.
        // Example: a user-interaction task passed MinValue, or another task passed duration -1,
        // ends up due at its own entry time.
        if (DateTime.op_Equality_Boolean((DateTime)dtSolutionDate.MemberwiseClone(), DateTime.MinValue))
        {
            dtSolutionDate = (DateTime)dtEntryDate.MemberwiseClone();
        }

        workItemManagerDA = new CWorkItemManagerDASP();
        // Without scope support scope is still null at this point, so 0 is stored instead of
        // reading an id from it.
        if (!p.get_ProcessDefinition().get_SupportsScopes())
        {
            parScopeId = 0;
        }
        else
        {
            parScopeId = scope.getId();
        }
        // Persists the row and returns the generated work item id; the DA receives copies of every
        // date.
        iWorkItemId = workItemManagerDA.createWorkItem(p.get_Id(),
                                                       t.get_Id(),
                                                       wiState,
                                                       (DateTime)dtEntryDate.MemberwiseClone(),
                                                       iDuration,
                                                       (DateTime)dtSolutionDate.MemberwiseClone(),
                                                       iParentWorkItemId,
                                                       iDeferredByWorkItemId,
                                                       iExtendedDuration,
                                                       (DateTime)dtExtendedSolutionDate.MemberwiseClone(),
                                                       parScopeId);

        // A non-positive id means no row was created. The message comes from the resource string
        // with the process id and task id filled in as {0} and {1}.
        if (iWorkItemId <= 0)
        {
            throw new ProcessException(string.Format(CResources.GetResourceString("CWorkItemMgr_NotCreate", "Could Not Create WorkItem Process (id:{0}) Task (id:{1})"), new Int32(p.get_Id()), new Int32(t.get_Id())));
        }
        else
        {
            // Compared with buildWorkItemInstance, the three multi-instance counters and the
            // parent multi-instance id start at 0, the scope is passed as the scope object rather
            // than an id, and the flag that is false for rows loaded from the database is true
            // here.
            workItem = new CWorkItem(iWorkItemId, (DateTime)dtEntryDate.MemberwiseClone(), iDuration, (DateTime)dtSolutionDate.MemberwiseClone(), wiState, iParentWorkItemId, t, p, 0, 0, 0, iDeferredByWorkItemId, callerWorkItem, iExtendedDuration, (DateTime)dtExtendedSolutionDate.MemberwiseClone(), true, scope, 0);
            int wI_OP_ID = workItem.get_Id();
            // Records the entry date in the operation cache under key WLD, with the new work item
            // id as subkey.
            CCacheManager.get_OperationCache().Add("WLD", Int32.ToString(wI_OP_ID), dtEntryDate);
            // The state is set to Inactive after construction, so the object returned carries
            // Inactive even though the DA stored wiState.
            workItem.set_WorkItemState(EWorkItemState.Inactive);
            // Para Multithreading
            // Recupero mi Cache de CWorkItems
            int threadId_WIM = AppDomain.GetCurrentThreadId();

            // The cache is per thread because its subkey is the current thread id, so an item
            // created on one thread is not visible to cache lookups made on another thread.
            CWorkItemCache 	wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                      Int32.ToString(threadId_WIM));
            // With no cache on this thread yet, a new one is seeded with this item and the process
            // id; otherwise the item is appended to the existing cache.
            if (wic == null)
            {
                wic = new CWorkItemCache(AppDomain.GetCurrentThreadId(),
                                            workItem,
                                            p.get_Id());
            }
            else
            {
                wic.add(workItem);
            }
            // Guardo mi lista de CWorkItems en Cache
            threadId_WIM = AppDomain.GetCurrentThreadId();
            // The cache object is stored back under the same key in both branches, which is also
            // what registers a newly built cache.
            CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadId_WIM), wic);

            // Multi-instance subprocess items are additionally stored under key WKI, keyed by the
            // work item id.
            if (t.get_TaskType().value__ == ETaskType.SubProcessMultiInstance.value__)
            {
                int wI_OP = workItem.get_Id();
                CCacheManager.get_OperationCache().Add("WKI", Int32.ToString(wI_OP), workItem);
            }
        }

        log.logReturnValue("createWorkItem", workItem);
        return workItem;
    }

    /**
     * Marks the work item as cancelled by an event-based exception in the database only; unlike
     * deleteWorkItem it neither disables scheduler jobs nor touches this thread's cache.
     */
    public static void cancelledByEventBasedExcWorkitem(int iWorkItemId)
    {	
    	CWorkItemManagerDASP workItemManagerDA = new CWorkItemManagerDASP();
        workItemManagerDA.markWorkItemAsCancelledByEventBasedExc(iWorkItemId);	
    }
    
    /**
     * Closes one work item: the DA marks it closed, the scheduler disables any jobs tied to it,
     * and then it is evicted from this thread's cache. The database and job steps always run; the
     * cache step is skipped when this thread holds no cache.
     */
    public static void deleteWorkItem(int iWorkItemId, ETaskType taskType)
    {
        CWorkItemManagerDASP workItemManagerDA = null;
        CWorkItemCache wic = null;
        int threadId_WIM = 0;
        workItemManagerDA = new CWorkItemManagerDASP();
        workItemManagerDA.markWorkItemAsClosed(iWorkItemId);
        //Disable jobs if exists
        CJobManager manager = new CJobManager();
        manager.DisableJobsByWorkitem(iWorkItemId);
        
        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                  Int32.ToString(threadId_WIM));

        // No cache on this thread means there is nothing to evict.
        if (wic == null)
        {
            return;
        }

        // After removal, a non-empty cache is stored back; when this was the last item the WIM
        // entry is removed entirely, so later readers on this thread find null and go to the
        // database.
        wic.remove(iWorkItemId);
        if (wic.get_Count() > 0) // Si quedan mas WIs
        {
            threadId_WIM = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadId_WIM), wic);
        }
        else // Si no queda ninguna, remuevo el objeto de la cache
        {
            threadId_WIM = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Remove_COperationCacheManager("WIM", Int32.ToString(threadId_WIM));
        }
    }

    /**
     * Closes every work item of process iProcId in the database and disables that process's
     * scheduler jobs, then drops all its rows from this thread's cache. Items of other processes
     * cached on the same thread stay, and the cache entry is removed only when nothing is left.
     */
    public static void deleteAllWorkItemsForProcess(int iProcId)
    {
        CWorkItemManagerDASP workItemManagerDA = null;
        CWorkItemCache wic = null;
        int threadId_WIM = 0;

        workItemManagerDA = new CWorkItemManagerDASP();
        workItemManagerDA.markAllWorkItemsAsClosed(iProcId);
        
        //Disable jobs if exists
        CJobManager manager = new CJobManager();
        manager.DisableJobsByProcess(iProcId);

        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                  Int32.ToString(threadId_WIM));
       
        if (wic == null)
        {
            return;
        }

        // removeAll works by process id, unlike the single-item remove used elsewhere in this
        // class.
        wic.removeAll(iProcId);
        if (wic.get_Count() > 0) // Si quedan mas caso en el cache luego de borrar este.
        {
            threadId_WIM = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadId_WIM), wic);
        }
        else // Si ya no quedan lo saco el objeto de la cache
        {
            threadId_WIM = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Remove_COperationCacheManager("WIM", Int32.ToString(threadId_WIM));
        }
    }

    /**
     * Removes a work item's scope and evicts it from this thread's cache, without closing it in
     * the database or touching jobs. The item is fetched through getWorkItemById with caching on,
     * so a database hit is added to the cache just before it is evicted below.
     */
    public static void removeWorkitem(CProcess process, int iWorkItemId)
    {
        CWorkItemCache wic = null;
        int threadId_WIM = 0;

        // getWorkItemById also checks that the item belongs to process, so an id from another case
        // throws ProcessException before anything is removed.
        getWorkItemById(process, iWorkItemId).removeWorkItemScope();

        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                  Int32.ToString(threadId_WIM));

        if (wic == null)
        {
            return;
        }

        // Same eviction rule as deleteWorkItem: store back while items remain, otherwise drop the
        // WIM entry.
        wic.remove(iWorkItemId);
        if (wic.get_Count() > 0) // Si quedan mas WIs
        {
            threadId_WIM = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadId_WIM), wic);
        }
        else // Si no queda ninguna, remuevo el objeto de la cache
        {
            threadId_WIM = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Remove_COperationCacheManager("WIM", Int32.ToString(threadId_WIM));
        }
    }

    // Get an specified WorkItem for a Task of the Process
    public static CWorkItem getWorkItem(CProcess p, int iTaskId)
    {
        // Returns one work item of task iTaskId in process p, or null for a null p, a task id of
        // 0, or no matching row. A cache hit rebuilds the item from the cached row; a miss queries
        // the DA but, unlike getWorkItems, does not add the rows to the cache, so repeated misses
        // query again.
        CWorkItem workItem = null;
        DataRow drWorkItem;
        CWorkItemCache wic = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWorkItem = null;
        CTask task = null;
        CTask processTask = null;
        //Added for multithreading
        int threadId_WIM = 0;
        
        IEnumerator workItemsEnum = null;

        workItem = null;
        drWorkItem = null;

        if (p == null)
        {
            return workItem;
        }
        if (iTaskId == 0)
        {
            return workItem;
        }

        // Para Multithreading. Recupero mi Cache de CWorkItems
        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM", Int32.ToString(threadId_WIM));                                                                 
        // The cache is used only if it reports an entry for this exact process and task pair.
        if (wic != null && wic.contains(p.get_Id(), iTaskId))        
        {
            // Si WorkItem está en la caché, obtengo el objeto de la caché.
            drWorkItem = wic.getWorkItem(p.get_Id(), iTaskId);
            // Creacion del Objeto Real
            if (drWorkItem != null)
            {
                // On the cache path the task is resolved from the row's idTask column rather than
                // from iTaskId.
                processTask = p.get_ProcessDefinition().getTask(Convert.ToInt32(drWorkItem.get_Item("idTask")));
                workItem = buildWorkItemInstance(drWorkItem, processTask, p, (CWorkItem)null);
            }
        }
        else //Si WorkItem no se encuentra en la caché, hago el query
        {
            workItemManagerDA = new CWorkItemManagerDASP();
            dtWorkItem = workItemManagerDA.getWorkItems(p.get_Id(), iTaskId);
            if (dtWorkItem.get_Rows().get_Count() > 0)
            {
                task = p.get_ProcessDefinition().getTask(iTaskId);
                // For a UserActivityMultiInstance task the first row whose wiparentmiid is a
                // positive number is chosen, skipping rows where it is null or 0; if no row
                // qualifies the result is null even though rows exist. Other task types take the
                // first row, so the DA's row order decides which item is returned when several
                // exist.
                if (task instanceof UserActivityMultiInstance)
                {
                    workItemsEnum = dtWorkItem.get_Rows().GetEnumerator();
                    while (workItemsEnum.MoveNext_IEnumerator())
                    {
                        DataRow dr = (DataRow)workItemsEnum.get_Current_IEnumerator();
                        if (dr.get_Item("wiparentmiid") != null && Convert.ToInt32(dr.get_Item("wiparentmiid")) > 0)
                        {
                            drWorkItem = dr;
                            break;
                        }
                    }
                }
                else
                {
                    drWorkItem = dtWorkItem.get_Rows().get_Item(0);
                }
                if (drWorkItem != null)
                {
                    workItem = buildWorkItemInstance(drWorkItem, task, p, (CWorkItem)null);
                }
                dtWorkItem.Dispose();
            }
        }
        return workItem;
    }

    /**
     * Same lookup as getWorkItem but yields only the id: a cache hit reads idWorkItem from the
     * cached row, a miss asks the DA for the id directly. Returns 0 for a null p or a task id of
     * 0, and nothing is cached on a miss.
     */
    public static int getWorkItemId(CProcess p, int iTaskId)
    {
        int iWorkItemId = 0;
        int threadId_WIM = 0;
        DataRow drWorkItem;
        CWorkItemCache wic = null;
        CWorkItemManagerDASP workItemManagerDA = null;

        iWorkItemId = 0;
        drWorkItem = null;

        if (p == null)
        {
            return iWorkItemId;
        }
        if (iTaskId == 0)
        {
            return iWorkItemId;
        }

        // Para Multithreading. Recupero mi Cache de CWorkItems
        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                          Int32.ToString(threadId_WIM));
        if (wic != null && wic.contains(p.get_Id(), iTaskId))
        {
            // Si WorkItem está en la cache obtengo el objeto de la cache.
            drWorkItem = wic.getWorkItem(p.get_Id(), iTaskId);
            iWorkItemId = Convert.ToInt32(drWorkItem.get_Item("idWorkItem"));
        }
        else //Si WorkItem no se encuentra en la cache, hago el query
        {
            workItemManagerDA = new CWorkItemManagerDASP();
            iWorkItemId = workItemManagerDA.getWorkItemId(p.get_Id(), iTaskId);
        }

        return iWorkItemId;
    }

    // GET ONE OR MORE WORKITEMS FOR A GIVEN PROCESS AND TASK
    public static arrayList getWorkItems(CProcess p, int iTaskId)
    {
        // Returns every work item of task iTaskId in p, or an empty list for a null p or task id
        // 0. On a cache miss the DA table is added to this thread's cache, creating the cache if
        // needed, before it is enumerated, so the next call for the same process and task on this
        // thread is served from memory.
        arrayList alWorkItems;
        DataTable dtWorkItems = null;

        IEnumerator workItemsEnum;

        CWorkItemCache wic = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        CWorkItem workItem = null;
        //Added for multithreading
        int threadId_WIM = 0;

        alWorkItems = new arrayList();
        dtWorkItems = null;
        workItemsEnum = null;

        if (p == null)
        {
            return alWorkItems;
        }
        if (iTaskId == 0)
        {
            return alWorkItems;
        }

        // Para Multithreading. Recupero mi Cache de CWorkItems
        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                  Int32.ToString(threadId_WIM));

        // Cache hit: the enumerator comes from the cache and dtWorkItems stays null, which the
        // dispose step at the end relies on.
        if (wic != null && wic.contains(p.get_Id(), iTaskId))        
        {
            // Si WorkItem está en la caché, obtengo el objeto de la caché.
            workItemsEnum = wic.getWorkItemsEnum(p.get_Id(), iTaskId);
        }
        else
        {// Si WorkItem no se encuentra en la caché, hago el query
            workItemManagerDA = new CWorkItemManagerDASP();
            dtWorkItems = workItemManagerDA.getWorkItems(p.get_Id(), iTaskId);
                        
            if (wic == null)
            {
                wic = new CWorkItemCache(AppDomain.GetCurrentThreadId(), p.get_Id());
            }

            wic.add(dtWorkItems);
            // Guardo mi lista de CWorkItems en Cache
            threadId_WIM = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadId_WIM), wic);

            workItemsEnum = dtWorkItems.get_Rows().GetEnumerator();
        }

        while (workItemsEnum.MoveNext_IEnumerator())
        {
            // Each item's task is resolved from its own row's idTask through p's process
            // definition.
            workItem = buildWorkItemInstance((DataRow)workItemsEnum.get_Current_IEnumerator(), p.get_ProcessDefinition().getTask(Convert.ToInt32(((DataRow)workItemsEnum.get_Current_IEnumerator()).get_Item("idTask"))), p, (CWorkItem)null);
            alWorkItems.Add(workItem);
        }
        if (dtWorkItems != null)
        {
            dtWorkItems.Dispose();
        }

        return alWorkItems;
    }

/**
	 * Get the workitems for the given parent in the given process.
	 * 
	 * @param p process
	 * @param iWorkitemParentId parent Id
	 * @param closed Indicates if retrieve closed or open work items.
	 * @return list of workitems. if closed is set to true, those workitems are in order: the first is the latest closed etc.
	 */
    public static List<CWorkItem> getWorkItemsByParentId(CProcess p, int iWorkitemParentId, boolean closed)
	{
    	
    	// Loads the child work items of a parent through the DA. For closed items the rows are
    	// wrapped in BAClosed (work item id, parent id, idWIClosed) and sorted with
    	// OrderComparer(true) before each item is fetched, and items that come back null are
    	// dropped. For open items the DA order is kept and null results stay in the list, so its
    	// size always equals the row count.
    	log.logParameters("getWorkItemsByParentId", p, iWorkitemParentId, closed);

    	ArrayList<CWorkItem> result = null;
    	
    	CWorkItemManagerDASP workItemManagerDA = new CWorkItemManagerDASP();

    	// The closed flag selects which rows the DA returns; the same table then feeds one of the
    	// two branches below.
    	DataTable dtWorkItem = workItemManagerDA.getWorkItemByParentWorkitemId(iWorkitemParentId, closed);

		if (closed) {
    		/*
    		 * define a collection of BAClosed to properly order closed work items
    		 */
    		arrayList baClosedResult = new arrayList();
    		for (IEnumerator enumerator = dtWorkItem.get_Rows().GetEnumerator(); enumerator.MoveNext_IEnumerator();) {
    			DataRow drWorkItem = (DataRow)enumerator.get_Current_IEnumerator();
    			if (closed) {
    				BAClosed baclosed = new BAClosed(Convert.ToInt32(drWorkItem.get_Item("idWorkitem")),
    						Convert.ToInt32(drWorkItem.get_Item("idParentWorkitem")), 
    						Convert.ToInt32(drWorkItem.get_Item("idWIClosed")));
    				baClosedResult.Add(baclosed);
    			}
    		}
    		// Sorting must finish before the lookup loop because the result list is filled in
    		// exactly the sorted BAClosed order.
    		baClosedResult.Sort(new OrderComparer(true));
    		result = new ArrayList<CWorkItem>();
    		for (IEnumerator enumerator = baClosedResult.GetEnumerator(); enumerator.MoveNext_IEnumerator();) {
    			// Each lookup goes through getWorkItemById with caching on, so every child fetched
    			// here is also added to this thread's cache, and a child belonging to another case
    			// than p throws ProcessException.
    			CWorkItem item = CWorkItemManager.getWorkItemById(p, ((BAClosed)enumerator.get_Current_IEnumerator()).idWorkItem);
    			if (item != null) {
    				result.add(item);
    			}
    		}
    		log.logReturnValue("getWorkItemsByParentId", result);
    		return result;
    	}
		else {
			result = new ArrayList<CWorkItem>();
			for (IEnumerator enumerator = dtWorkItem.get_Rows().GetEnumerator(); enumerator.MoveNext_IEnumerator();) {
				DataRow drWorkItem = (DataRow)enumerator.get_Current_IEnumerator();
				int idWorkitem = Convert.ToInt32(drWorkItem.get_Item("idWorkitem"));
				// Open children are fetched the same way, so they are cached too and the same case
				// check applies.
				CWorkItem item = CWorkItemManager.getWorkItemById(p, idWorkitem);
				// add to result even null values
				result.add(item);
			}
			log.logReturnValue("getWorkItemsByParentId", result);
			return result;
		}
	}
    
    public static CWorkItem getWorkItemById(CProcess p, int iWorkItemId) {
    	// Default overload: a database hit is added to this thread's cache.
    	return getWorkItemById(p, iWorkItemId, true);
    }
    
    public static CWorkItem getWorkItemById(CProcess p, int iWorkItemId, boolean addToCache) {
    	// Looks an item up by id: first in this thread's cache by id alone, then through the DA.
    	// With addToCache a database hit is added to the cache. After either path the row's idCase
    	// must equal p's id, otherwise ProcessException is thrown; a null p returns null without
    	// any lookup, and an id with no row returns null.
    	log.logParameters("getWorkItemById", p, iWorkItemId);				
        CWorkItem workItem = null;
        DataRow drWorkItem = null;
        CWorkItemCache wic = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWorkItem = null;
         
        int threadId_WIM = 0;

        workItem = null;
        drWorkItem = null;

        if (p != null)
        {

            threadId_WIM = AppDomain.GetCurrentThreadId();
            wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM", Int32.ToString(threadId_WIM));
            // Si WorkItem está en la caché, obtengo el objeto de la caché.
            if (wic != null && wic.containsById(iWorkItemId))
            {
                drWorkItem = wic.getWorkItemById(iWorkItemId);
                if (drWorkItem != null)
                {
                    workItem = buildWorkItemInstance(drWorkItem, p.get_ProcessDefinition().getTask(Convert.ToInt32(drWorkItem.get_Item("idTask"))), p, (CWorkItem)null);
                }
            }
            else// Si WorkItem no se encuentra en la caché, hago el query
            {
            	workItemManagerDA = new CWorkItemManagerDASP();
            	dtWorkItem = workItemManagerDA.getWorkItemById(iWorkItemId);
                if (dtWorkItem.get_Rows().get_Count() > 0)
                {
                    drWorkItem = dtWorkItem.get_Rows().get_Item(0);
                    workItem = buildWorkItemInstance(drWorkItem, p.get_ProcessDefinition().getTask(Convert.ToInt32(drWorkItem.get_Item("idTask"))), p, (CWorkItem)null);
                    // Only database hits are cached; a cache hit is already there.
                    if (addToCache) {
	                    if (wic == null)
	                    {
	                        wic = new CWorkItemCache(AppDomain.GetCurrentThreadId(), p.get_Id());
	                    }
	
	                    wic.add(workItem);
	                    // save the list of CWorkItems in cache
	                    threadId_WIM = AppDomain.GetCurrentThreadId();
	                    CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadId_WIM), wic);
	                    
	                }
                    dtWorkItem.Dispose();
                }
            }
        }

        // The ownership check runs on both paths. Example: p has id 10 and the row's idCase is 12,
        // so the call throws even though the item was found, and on a database hit with addToCache
        // it has already been cached. getParentWorkItem relies on this exception.
        if (drWorkItem != null)
        {
            int workItemIdCase = Convert.ToInt32(drWorkItem.get_Item("idCase"));
            if (p.get_Id() != workItemIdCase)
            {
                throw new ProcessException(string.Format(CResources.GetResourceString("CWorkItemMgr_InvalidWorkItem", "The given WorkItem does not belong to the given case. (idCase:{0}), idWorkItem (id:{1})"), p.get_Id(), iWorkItemId));
            }
        }
        
        log.logReturnValue("getWorkItemById", workItem);
        
        return workItem;
    }

    public static arrayList getProcWorkItems(CProcess p)
    {
        // Returns the current work items of p, or an empty list for a null p. When the cache
        // reports anything for p's id, the result is whatever the cache holds for that process;
        // otherwise the DA's current-items query is run and its rows are cached before being
        // turned into CWorkItem objects.
        arrayList alCurrentWorkItems = null;
        IEnumerator workItemsEnum = null;
        DataTable dtCurrentWorkItems = null;
        CWorkItemCache wic = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        CWorkItem workItem = null;
        //Added for multithreading
        int threadId_WIM = 0;
        int threadId_WIM_ForAdd = 0;

        alCurrentWorkItems = new arrayList();
        workItemsEnum = null;
        dtCurrentWorkItems = null;

        if (p == null)
        {
            return alCurrentWorkItems;
        }
        // Para Multithreading. Recupero mi Cache de CWorkItems
        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                  Int32.ToString(threadId_WIM));
        // The lookup is by process id alone, so rows cached by any earlier call for this process
        // answer this call instead of a fresh query.
        if (wic != null && wic.contains(p.get_Id()))
        {
            // Si WorkItem está en la cache, obtengo el objeto de la caché.
            workItemsEnum = wic.getWorkItemsEnum(p.get_Id());
        }
        else// Si WorkItem no se encuentra en la caché, hago el query
        {
            workItemManagerDA = new CWorkItemManagerDASP();
            dtCurrentWorkItems = workItemManagerDA.getCurrentWorkItems(p.get_Id());
         
            if (wic == null)
            {
                wic = new CWorkItemCache(AppDomain.GetCurrentThreadId(), p.get_Id());
            }
            wic.add(dtCurrentWorkItems);
            // Guardo mi lista de CWorkItems en Cache
            threadId_WIM_ForAdd = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadId_WIM_ForAdd), wic);
            workItemsEnum = dtCurrentWorkItems.get_Rows().GetEnumerator();
        }

        while (workItemsEnum.MoveNext_IEnumerator())
        {
            workItem = buildWorkItemInstance((DataRow)workItemsEnum.get_Current_IEnumerator(), p.get_ProcessDefinition().getTask(Convert.ToInt32(((DataRow)workItemsEnum.get_Current_IEnumerator()).get_Item("idTask"))), p, (CWorkItem)null);
            alCurrentWorkItems.Add(workItem);
        }
        if (dtCurrentWorkItems != null)
        {
            dtCurrentWorkItems.Dispose();
        }

        return alCurrentWorkItems;
    }

    public static arrayList getAllWorkItems(CCredential credential)
    {
    	// Loads every work item the DA returns for the credential and builds CWorkItem objects,
    	// without reading or writing the per-thread cache. The process definition and process
    	// instance are reused across consecutive rows and reloaded only when idWorkflow or idCase
    	// changes, so rows grouped by workflow and case cost one load per group.
    	arrayList alWorkItems = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWorkItems = null;
        CProcessDefinition pd = null;
        CProcess p = null;
        CTask t = null;
        DataRow drWorkItem = null;
        CWorkItem workItem = null;
        IEnumerator rowEnum = null;
        IDisposable disposable = null;

        alWorkItems = new arrayList();
        workItemManagerDA = new CWorkItemManagerDASP();
        dtWorkItems = workItemManagerDA.getAllWorkItems(credential);

        pd = null;
        p = null;
        t = null;

        // The enumerator is disposed in the finally block when it implements IDisposable, even if
        // building an item throws.
        rowEnum = dtWorkItems.get_Rows().GetEnumerator();
        try
        {
            while (rowEnum.MoveNext_IEnumerator())
            {
                drWorkItem = (DataRow)rowEnum.get_Current_IEnumerator();

                //Load proc definition
                if (pd == null)
                {
                    pd = CProcessDefinitionManager.getExactProcessDefinition(credential, Convert.ToInt32(drWorkItem.get_Item("idWorkflow")));
                }
                else if (pd.get_Id() != Convert.ToInt32(drWorkItem.get_Item("idWorkflow")))
                {
                    pd = CProcessDefinitionManager.getExactProcessDefinition(credential, Convert.ToInt32(drWorkItem.get_Item("idWorkflow")));
                }

                //Load Process
                if (p == null)
                {
                    p = CProcessManager.getProcessInstance(credential, Convert.ToInt32(drWorkItem.get_Item("idCase")));
                }
                else if (p.get_Id() != Convert.ToInt32(drWorkItem.get_Item("idCase")))
                {
                    p = CProcessManager.getProcessInstance(credential, Convert.ToInt32(drWorkItem.get_Item("idCase")));
                }

                // The task comes from the current definition pd, so pd must be brought up to date
                // for this row first.
                t = pd.getTask(Convert.ToInt32(drWorkItem.get_Item("idTask")));

                workItem = buildWorkItemInstance(drWorkItem, t, p, (CWorkItem)null);
                alWorkItems.Add(workItem);
            }
        }
        finally
        {
            disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        if (dtWorkItems != null)
        {
            dtWorkItems.Dispose();
        }

        return alWorkItems;
    }

    public static arrayList getAppWorkItems(CCredential credential, int iAppId)
    {
        // Same loop as getAllWorkItems, with the DA restricting rows to application iAppId;
        // definitions and processes are reloaded only when idWorkflow or idCase changes between
        // rows.
        arrayList alWorkItems = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWorkItems = null;
        CProcessDefinition pd = null;
        CProcess p = null;
        CTask t = null;
        DataRow drWorkItem = null;
        CWorkItem workItem = null;
        IEnumerator rowEnum = null;
        
        IDisposable disposable = null;

        alWorkItems = new arrayList();
        workItemManagerDA = new CWorkItemManagerDASP();
        dtWorkItems = workItemManagerDA.getAppWorkItems(credential, iAppId);

        pd = null;
        p = null;
        t = null;

        rowEnum = dtWorkItems.get_Rows().GetEnumerator();
        try
        {
            while (rowEnum.MoveNext_IEnumerator())
            {
                drWorkItem = (DataRow)rowEnum.get_Current_IEnumerator();

                //Load proc definition
                if (pd == null)
                {
                    pd = CProcessDefinitionManager.getExactProcessDefinition(credential, Convert.ToInt32(drWorkItem.get_Item("idWorkflow")));
                }
                else if (pd.get_Id() != Convert.ToInt32(drWorkItem.get_Item("idWorkflow")))
                {
                    pd = CProcessDefinitionManager.getExactProcessDefinition(credential, Convert.ToInt32(drWorkItem.get_Item("idWorkflow")));
                }

                //Load Process
                if (p == null)
                {
                    p = CProcessManager.getProcessInstance(credential, Convert.ToInt32(drWorkItem.get_Item("idCase")));
                }
                else if (p.get_Id() != Convert.ToInt32(drWorkItem.get_Item("idCase")))
                {
                    p = CProcessManager.getProcessInstance(credential, Convert.ToInt32(drWorkItem.get_Item("idCase")));
                }

                t = pd.getTask(Convert.ToInt32(drWorkItem.get_Item("idTask")));

                workItem = buildWorkItemInstance(drWorkItem, t, p, (CWorkItem)null);
                alWorkItems.Add(workItem);
            }
        }
        finally
        {
            disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        if (dtWorkItems != null)
        {
            dtWorkItems.Dispose();
        }

        return alWorkItems;
    }

    //GET WORKITEMS FOR A WORKFLOW
    public static arrayList getWFWorkItems(CCredential credential, int iProcDefId)
    {
        // Loads the work items of workflow definition iProcDefId without touching the cache. The
        // definition is loaded once, from the first row, and reused for every later row, while the
        // process instance is reloaded whenever idCase changes between rows.
        arrayList alWorkItems = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWorkItems = null;
        CProcessDefinition pd = null;
        CProcess p = null;
        CTask t = null;
        DataRow drWorkItem = null;
        CWorkItem workItem = null;
        IEnumerator rowEnum = null;
      
        IDisposable disposable = null;

        alWorkItems = new arrayList();
        workItemManagerDA = new CWorkItemManagerDASP();
        dtWorkItems = workItemManagerDA.getWFWorkItems(credential, iProcDefId);

        pd = null;
        p = null;
        t = null;

        rowEnum = dtWorkItems.get_Rows().GetEnumerator();
        try
        {
            while (rowEnum.MoveNext_IEnumerator())
            {
                drWorkItem = (DataRow)rowEnum.get_Current_IEnumerator();

                //Load proc definition
                if (pd == null)
                {
                    pd = CProcessDefinitionManager.getExactProcessDefinition(credential, Convert.ToInt32(drWorkItem.get_Item("idWorkflow")));
                }

                //Load Process
                if (p == null)
                {
                    p = CProcessManager.getProcessInstance(credential, Convert.ToInt32(drWorkItem.get_Item("idCase")));
                }
                else if (p.get_Id() != Convert.ToInt32(drWorkItem.get_Item("idCase")))
                {
                    p = CProcessManager.getProcessInstance(credential, Convert.ToInt32(drWorkItem.get_Item("idCase")));
                }

                t = pd.getTask(Convert.ToInt32(drWorkItem.get_Item("idTask")));

                workItem = buildWorkItemInstance(drWorkItem, t, p, (CWorkItem)null);
                alWorkItems.Add(workItem);
            }
        }
        finally
        {
            disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        if (dtWorkItems != null)
        {
            dtWorkItems.Dispose();
        }

        return alWorkItems;
    }

    // GET ALL THE WORKITEMS FOR A CASE
    public static arrayList getProcWorkItems(CCredential credential, int iProcId)
    {
        // Returns the work items of case iProcId for the credential. With cached rows for the
        // case, it keeps only those whose current-assignee entry (key CAS, subkey work item id)
        // lists the user, collecting their ids as text. If none match, the DA is queried and its
        // rows are not cached; otherwise the cache returns the matching rows. A full cache miss
        // queries the DA and caches the result.
        arrayList alWorkItems = null;
        IEnumerator workItemsEnum = null;
        IEnumerator rowEnum = null;

        DataTable dtWorkItems = null;
        DataTable dtAllProcWorkItems = null;

        CWorkItemManagerDASP workItemManagerDA = null;
        CProcessDefinition pd = null;
        CProcess p = null;
        CTask t = null;
        CWorkItemCache wic = null;
        String sWorkItemIds = "";
        DataRow drWI = null;
        CCurrentAssignee currAssig = null;
        CWorkItem workItem = null;
        //Added for multithreading
        int threadId_WIM = 0;
        int threadIdForAdd = 0;

        
        IDisposable disposable = null;

        alWorkItems = new arrayList();
        workItemsEnum = null;
        dtWorkItems = null;
        workItemManagerDA = null;
        pd = null;
        p = null;
        t = null;
        // Para Multithreading. Recupero mi Cache de CWorkItems
        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                  Int32.ToString(threadId_WIM));
        if (wic != null && wic.contains(iProcId))
        {
            // Si WorkItem está en la cache, obtengo el objeto de la cache.
            dtAllProcWorkItems = wic.getWorkItems(iProcId);

            sWorkItemIds = "";

            rowEnum = dtAllProcWorkItems.get_Rows().GetEnumerator();
            try
            {
                while (rowEnum.MoveNext_IEnumerator())
                {
                    drWI = (DataRow)rowEnum.get_Current_IEnumerator();
                    // Only workitems currently assigned to the user are taken from the cache
                    currAssig = (CCurrentAssignee) CCacheManager.get_OperationCache().GetData_COperationCacheManager("CAS",
                                                          Objectpeer.ToString(drWI.get_Item("idWorkItem")));
                    // A work item with no CAS entry is skipped, the same as one assigned to other
                    // users.
                    if (currAssig != null && currAssig.get_CurrentAssignees().contains(credential.get_UserId()))
                    {
                        sWorkItemIds = string.Concat(sWorkItemIds, Objectpeer.ToString(drWI.get_Item("idWorkItem")), ",");
                    }
                }
            }
            finally
            {
                disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
                if (disposable != null)
                {
                    disposable.Dispose_IDisposable();
                }
            }
            // An empty id list means no cached row is assigned to this user, so the database
            // result is used instead; this path does not add its rows to the cache.
            if (string.op_Equality_Boolean(sWorkItemIds, ""))
            {
                workItemManagerDA = new CWorkItemManagerDASP();
                dtWorkItems = workItemManagerDA.getProcWorkItems(credential, iProcId);
                workItemsEnum = dtWorkItems.get_Rows().GetEnumerator();
            }
            else
            {
                // The trailing comma is cut before the lookup. Example: ids 7 and 9 assigned to
                // the user build the string "7,9,", and removing the last character gives "7,9".
                workItemsEnum = wic.getWorkItems(string.Remove(sWorkItemIds, string.get_Length(sWorkItemIds) - 1, 1));
            }
        }
        else//Si WorkItem no se encuentra en la cache, hago el query
        {
            workItemManagerDA = new CWorkItemManagerDASP();
            dtWorkItems = workItemManagerDA.getProcWorkItems(credential, iProcId);
                        
            if (wic == null)
            {
                wic = new CWorkItemCache(AppDomain.GetCurrentThreadId(), iProcId);
            }
            wic.add(dtWorkItems);
            // Guardo mi lista de CWorkItems en Cache
            threadIdForAdd = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadIdForAdd), wic);
            workItemsEnum = dtWorkItems.get_Rows().GetEnumerator();
        }
        while (workItemsEnum.MoveNext_IEnumerator())
        {
            // The process instance and its definition are loaded from the first row only and
            // reused for every row, since all rows come from queries or cache lookups for case
            // iProcId.
            if (p == null)
            {
                p = CProcessManager.getProcessInstance(credential, Convert.ToInt32(((DataRow)workItemsEnum.get_Current_IEnumerator()).get_Item("idCase")));
            }
            if (pd == null)
            {
                pd = p.get_ProcessDefinition();
            }
            t = pd.getTask(Convert.ToInt32(((DataRow)workItemsEnum.get_Current_IEnumerator()).get_Item("idTask")));

            workItem = buildWorkItemInstance((DataRow)workItemsEnum.get_Current_IEnumerator(), t, p, (CWorkItem)null);
            alWorkItems.Add(workItem);
        }
        if (dtWorkItems != null)
        {
            dtWorkItems.Dispose();
        }

        return alWorkItems;
    }

    // GET ALL THE EVENT WORKITEMS FROM ALL ACTIVE PROCESSES
    public static DataTable getProcEvents(CCredential credential)
    {
        // Event work items of all processes, straight from the DA and never cached.
        CWorkItemManagerDASP workItemManagerDA = null;

        workItemManagerDA = new CWorkItemManagerDASP();
        return workItemManagerDA.getEventWorkItems(credential);
    }

    // GET ALL THE EVENT WORKITEMS FOR A CASE
    public static DataTable getProcEvents(CCredential credential, int iProcId)
    {
        // Returns the raw event rows of one case. A cache hit returns the rows the cache holds for
        // the case, looked up by case id alone with no event filter in this method; a miss queries
        // the event rows and adds them to this thread's cache, where later readers for the same
        // case will find them.
        DataTable dtWorkItems = null;
        CWorkItemCache wic = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        //Added for multithreading
        int threadId_WIM = 0;

        dtWorkItems = null;

        // Para Multithreading. Recupero mi Cache de CWorkItems
        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM",
                                                          Int32.ToString(threadId_WIM));
        
        if (wic != null && wic.contains(iProcId))
        {
            // Si WorkItem está en la caché, obtengo el objeto de la caché.
            dtWorkItems = wic.getWorkItems(iProcId);
        }
        else//Si WorkItem no se encuentra en la cache, hago el query
        {
            workItemManagerDA = new CWorkItemManagerDASP();
            dtWorkItems = workItemManagerDA.getEventWorkItems(credential, iProcId);
            if (wic == null)
            {
                wic = new CWorkItemCache(AppDomain.GetCurrentThreadId(), iProcId);
            }

            wic.add(dtWorkItems);
            // Guardo mi lista de CWorkItems en Cache
            threadId_WIM = AppDomain.GetCurrentThreadId();
            CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(threadId_WIM), wic);
        }

        return dtWorkItems;
    }

    // GET ONE OR MORE EVENT WORKITEMS FOR A GIVEN EVENTNAME 
    public static DataTable getNamedEvents(CCredential credential, String sEventName)
    {
        // Direct DA pass-through by event name; nothing is cached.
        CWorkItemManagerDASP workItemManagerDA = null;

        workItemManagerDA = new CWorkItemManagerDASP();
        return workItemManagerDA.getEventWorkItems(credential, sEventName);
    }

    // GET ONE OR MORE EVENT WORKITEMS FOR A GIVEN TASK ID
    public static DataTable getNamedEvents(CCredential credential, int iTaskId)
    {
        // Direct DA pass-through by task id; nothing is cached.
        CWorkItemManagerDASP workItemManagerDA = null;

        workItemManagerDA = new CWorkItemManagerDASP();
        return workItemManagerDA.getEventWorkItemsById(credential, iTaskId);
    }

    //GET WORKITEM DATAROW FROM DATABASE
    public static DataRow getWorkItemDataRow(CProcess process, int iWorkItemId)
    {
        // Reads the row from the database on every call, bypassing the per-thread cache, and
        // returns null when no row exists. No idCase check against process is made here, unlike
        // getWorkItemById.
        DataRow drWorkItem = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWorkItem = null;

        drWorkItem = null;

        workItemManagerDA = new CWorkItemManagerDASP();

        dtWorkItem = workItemManagerDA.getWorkItemById(iWorkItemId);

        if (dtWorkItem.get_Rows().get_Count() > 0)
        {
            drWorkItem = dtWorkItem.get_Rows().get_Item(0);
        }

        return drWorkItem;
    }

    // Get WorkItems By Filters
    @Deprecated
    public static CWorkItemCollection getWorkItems(CWorkItemFilters filters)
    {
    	// Builds value objects from the DA's filtered rows: a CTaskVO per row, wrapped in a
    	// CWorkItemVO, with nested collections for subprocesses filled by recursion. Nothing is
    	// read from or written to the per-thread cache.
    	log.logParameters("getWorkItems", filters);

        system.Enum priority = null;
        CWorkItemCollection col = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWIs = null;
        DataRow drWIs = null;
        CTaskVO taskVO = null;
        CProcessVO processVO = null;
        CWorkItemVO workItemVO = null;
        exception ex = null;
        IEnumerator rowEnum = null;
        IDisposable disposable = null;
    	int iSubLevel = 0;
        
        col = new CWorkItemCollection();

        workItemManagerDA = new CWorkItemManagerDASP();
        dtWIs = workItemManagerDA.getWorkItems(filters);
        rowEnum = dtWIs.get_Rows().GetEnumerator();
        try
        {
            while (rowEnum.MoveNext_IEnumerator())
            {
                drWIs = (DataRow)rowEnum.get_Current_IEnumerator();
                try
                {
                    taskVO = new CTaskVO();
                    taskVO.set_Id(Convert.ToInt32(drWIs.get_Item("idTask")));
                    // guidTask must hold a UUID string; UUID.fromString throws on anything else,
                    // and the per-row catch wraps and rethrows that, ending the whole call.
                    taskVO.setGuid(UUID.fromString(drWIs.get_Item("guidTask").toString()));
                    taskVO.set_Name(CUtil.nullToStr(drWIs.get_Item("tskName")));
                    taskVO.set_DisplayName(CUtil.nullToStr(drWIs.get_Item("tskDisplayName")));
                    taskVO.set_Description(CUtil.nullToStr(drWIs.get_Item("tskDescription")));
                    taskVO.set_HelpText(CUtil.nullToStr(drWIs.get_Item("tskHelpText")));
                    taskVO.set_EstimatedDuration(CUtil.nullToInt(drWIs.get_Item("tskDuration")));
                    // Enum columns go through CUtil.nullToEnum with a runtime type handle and are
                    // then unboxed into the typed enum.
                    taskVO.set_TaskType((ETaskType)SysInfo.unbox("PriroVan.Defs.ETaskType",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ETaskType")), drWIs.get_Item("idTaskType"))));
                    taskVO.set_Cost(CUtil.nullToDbl(drWIs.get_Item("tskCost")));
                    // A null or zero tskPriority falls back to the fixed enum value 2; any other
                    // value is unboxed as EPriority.
                    if (CUtil.nullToInt(drWIs.get_Item("tskPriority")) != 0)
                    {
                        priority = (EPriority)SysInfo.unbox("PriroVan.Defs.EPriority",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriority")), drWIs.get_Item("tskPriority")));
                    }
                    else
                    {
                        priority = new system.Enum(2L);
                    }
                    taskVO.set_Priority(new EPriority(priority.value__));
                    taskVO.set_Transactional(CUtil.nullToBool(drWIs.get_Item("tskTransactional")));
                    taskVO.set_Compensation(CUtil.nullToBool(drWIs.get_Item("tskCompensation")));
                    taskVO.set_TimerEventDuration(CUtil.nullToInt(drWIs.get_Item("tskTimerEventDuration")));
                    taskVO.set_HelpURL(CUtil.nullToStr(drWIs.get_Item("tskURLHelp")));

                    workItemVO = new CWorkItemVO(Convert.ToInt32(drWIs.get_Item("idWorkItem")),
                                                 (EWorkItemState)SysInfo.unbox("PriroVan.Defs.EWorkItemState",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EWorkItemState")), drWIs.get_Item("idWorkItemState"))),
                                                 CUtil.nullToDateTime(drWIs.get_Item("wiEntryDate")),
                                                 Convert.ToInt32(drWIs.get_Item("wiDuration")),
                                                 CUtil.nullToDateTime(drWIs.get_Item("wiEstimatedSolutionDate")),
                                                 taskVO,
                                                 processVO);
                    
                    // Subprocess recursion, with the level read from the filters as a string.
                    // Example: with level 2, each row's subprocesses are queried with level 1,
                    // their rows query theirs with level 0, and recursion stops there. Each
                    // subprocess adds one nested collection built by this same method, filtered
                    // only by its case id.
                    iSubLevel = Convert.ToInt32(filters.getSubprocessLevel());
    				if (iSubLevel > 0) {
    					ArrayList<CProcess> alProcesses = CProcessManager.getSubProcessByParentWorkItem(Convert.ToInt32(drWIs.get_Item("idWorkItem")));
    					iSubLevel--;
    					for (CProcess proc : alProcesses) {
    						CWorkItemFilters subfil = new CWorkItemFilters();
    						subfil.set_IdCase(String.valueOf(proc.get_Id()));
    						subfil.setSubprocessLevel(String.valueOf(iSubLevel));
    						workItemVO.getSubProcesses().add(getWorkItems(subfil));
    					}
    				}
                    col.add(workItemVO);
                }
                catch (Exception e)
                {
                	// Any exception in a row is converted through exception.GetException and
                	// rethrown, aborting the loop; the finally still disposes the enumerator.
                	ex = exception.GetException(e);
                    throw ex;
                }
            }
        }
        finally
        {
            disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        
        log.logReturnValue("getWorkItems", col);
        return col;
    }

    
    // Get events by filters
    @Deprecated
    public static CWorkItemCollection getEvents(CWorkItemFilters filters)
    {
        // Same per-row task mapping as getWorkItems(filters), over the DA's event rows, but with
        // no process value object, no subprocess recursion and no per-row exception wrapping.
        system.Enum priority = null;
        CWorkItemCollection col = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWIs = null;
        DataRow drWIs = null;
        CTaskVO taskVO = null;
        IEnumerator rowEnum = null;
        
        IDisposable disposable = null;

        col = new CWorkItemCollection();
        workItemManagerDA = new CWorkItemManagerDASP();
        dtWIs = workItemManagerDA.getEvents(filters);
        rowEnum = dtWIs.get_Rows().GetEnumerator();
        
        try
        {
            while (rowEnum.MoveNext_IEnumerator())
            {
                drWIs = (DataRow)rowEnum.get_Current_IEnumerator();
            
                taskVO = new CTaskVO();
                taskVO.set_Id(Convert.ToInt32(drWIs.get_Item("idTask")));
                taskVO.setGuid(UUID.fromString(drWIs.get_Item("guidTask").toString()));
                taskVO.set_Name(CUtil.nullToStr(drWIs.get_Item("tskName")));
                taskVO.set_DisplayName(CUtil.nullToStr(drWIs.get_Item("tskDisplayName")));
                taskVO.set_Description(CUtil.nullToStr(drWIs.get_Item("tskDescription")));
                taskVO.set_HelpText(CUtil.nullToStr(drWIs.get_Item("tskHelpText")));
                taskVO.set_EstimatedDuration(CUtil.nullToInt(drWIs.get_Item("tskDuration")));
                taskVO.set_TaskType((ETaskType)SysInfo.unbox("PriroVan.Defs.ETaskType",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ETaskType")), drWIs.get_Item("idTaskType"))));
                taskVO.set_Cost(CUtil.nullToDbl(drWIs.get_Item("tskCost")));
                if (CUtil.nullToInt(drWIs.get_Item("tskPriority")) != 0)
                {
                    priority = (EPriority)SysInfo.unbox("PriroVan.Defs.EPriority",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriority")), drWIs.get_Item("tskPriority")));
                }
                else
                {
                    priority = new system.Enum(2L);
                }
                taskVO.set_Priority(new EPriority(priority.value__));
                taskVO.set_Transactional(CUtil.nullToBool(drWIs.get_Item("tskTransactional")));
                taskVO.set_Compensation(CUtil.nullToBool(drWIs.get_Item("tskCompensation")));
                taskVO.set_TimerEventDuration(CUtil.nullToInt(drWIs.get_Item("tskTimerEventDuration")));
                taskVO.set_HelpURL(CUtil.nullToStr(drWIs.get_Item("tskURLHelp")));

                col.add(new CWorkItemVO(Convert.ToInt32(drWIs.get_Item("idWorkItem")),
                                        (EWorkItemState)SysInfo.unbox("PriroVan.Defs.EWorkItemState",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EWorkItemState")), drWIs.get_Item("idWorkItemState"))),
                                        CUtil.nullToDateTime(drWIs.get_Item("wiEntryDate")),
                                        Convert.ToInt32(drWIs.get_Item("wiDuration")),
                                        CUtil.nullToDateTime(drWIs.get_Item("wiEstimatedSolutionDate")),
                                        taskVO));
            }
        }
        finally
        {
            disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        return col;
    }

    // GET Closed WORKITEMS FOR A CASE
    /**
	 * Get the closed work items of passed process
	 * @param iProcessId process id.
	 * @return A collection with closed work items.
	 */
    @Deprecated
    static CWorkItemCollection getClosedWorkItems(int iProcessId)
    {
    	// Delegates to the filter overload with only the case id set on a fresh filter.
    	log.logParameters("CWorkItemCollection", iProcessId);
    
    	CWorkItemFilters wifilters = new CWorkItemFilters();
		wifilters.set_IdCase(String.valueOf(iProcessId));
		
		CWorkItemCollection workitems = CWorkItemManager.getClosedWorkItems(wifilters);
		
		log.logReturnValue("getClosedWorkItems", workitems);
		
		return workitems;
    }
    /**
	 * Retrieve the WorkItem by the given parent workitem ID. 
	 * 
	 *  @param p process to retrieve Instance object.
	 *  @param iParentWorkItemId Id of a parent workitem.
	 * @return the parent workitem, looked up first in the parent process and then in the given process
	 * @throws ProcessException 
	 */
    public static CWorkItem getParentWorkItem(CProcess p, int iParentWorkItemId) 
    {
    	CWorkItem parentWorkItem;
		/*
		 * Look the workitem up in the parent process, or in the given process if it has none.
		 */
		CProcess wiProcess = p.getParentProcess();
		if (wiProcess == null) {
			wiProcess = p;
		}
		// getWorkItemById throws ProcessException when the item's idCase differs from the process
		// passed, and that is the signal used here to retry with p. Example: the parent item
		// belongs to p itself, so the first call against p's parent process throws and the second
		// succeeds. When no row exists the first call returns null and no retry happens.
		try {
			parentWorkItem = CWorkItemManager.getWorkItemById(wiProcess, iParentWorkItemId);
		} catch (ProcessException pex) {
			/*
			 * The workitem does not belong to the parent process; try the given process.
			 */
			parentWorkItem = CWorkItemManager.getWorkItemById(p, iParentWorkItemId);
		}
		
		return parentWorkItem;
	}

    // Get Closed WorkItems by filters
    @Deprecated
    public static CWorkItemCollection getClosedWorkItems(CWorkItemFilters filters)
    {
    	log.logParameters("getClosedWorkItems", filters);
    	
        // Like getWorkItems(filters), but reads closed rows for the case id parsed from the
        // filters and also builds a CWorkflowClassVO and CProcessVO from each row's columns, so
        // every item carries its process and workflow class. Integer.valueOf throws
        // NumberFormatException for a non-numeric IdCase before any query runs.
        int iSubLevel = 0;
        system.Enum priority = null;
        CWorkItemCollection col = null;
        CWorkItemManagerDASP workItemManagerDA = null;
        DataTable dtWIs = null;
        DataRow drWIs = null;
        CTaskVO taskVO = null;
        CWorkflowClassVO wfClassVO = null;
        CProcessVO processVO = null;
        CWorkItemVO workItemVO = null;
        exception ex = null;
        IEnumerator rowEnum = null;
      
        IDisposable disposable = null;

        col = new CWorkItemCollection();
        workItemManagerDA = new CWorkItemManagerDASP();
        
        dtWIs = workItemManagerDA.getClosedWorkItems(Integer.valueOf(filters.get_IdCase()));
        rowEnum = dtWIs.get_Rows().GetEnumerator();
        try
        {
            while (rowEnum.MoveNext_IEnumerator())
            {
                drWIs = (DataRow)rowEnum.get_Current_IEnumerator();
                try
                {
                    taskVO = new CTaskVO();
                    taskVO.set_Id(Convert.ToInt32(drWIs.get_Item("idTask")));
                    taskVO.setGuid(UUID.fromString(drWIs.get_Item("guidTask").toString()));
                    taskVO.set_Name(CUtil.nullToStr(drWIs.get_Item("tskName")));
                    taskVO.set_DisplayName(CUtil.nullToStr(drWIs.get_Item("tskDisplayName")));
                    taskVO.set_Description(CUtil.nullToStr(drWIs.get_Item("tskDescription")));
                    taskVO.set_HelpText(CUtil.nullToStr(drWIs.get_Item("tskHelpText")));
                    taskVO.set_EstimatedDuration(CUtil.nullToInt(drWIs.get_Item("tskDuration")));
                    taskVO.set_TaskType((ETaskType)SysInfo.unbox("PriroVan.Defs.ETaskType",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ETaskType")), drWIs.get_Item("idTaskType"))));
                    taskVO.set_Cost(CUtil.nullToDbl(drWIs.get_Item("tskCost")));
                    if (CUtil.nullToInt(drWIs.get_Item("tskPriority")) != 0)
                    {
                        priority = (EPriority)SysInfo.unbox("PriroVan.Defs.EPriority",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriority")), drWIs.get_Item("tskPriority")));
                    }
                    else
                    {
                        priority = new system.Enum(2L);
                    }
                    taskVO.set_Priority(new EPriority(priority.value__));
                    taskVO.set_Transactional(CUtil.nullToBool(drWIs.get_Item("tskTransactional")));
                    taskVO.set_Compensation(CUtil.nullToBool(drWIs.get_Item("tskCompensation")));
                    taskVO.set_TimerEventDuration(CUtil.nullToInt(drWIs.get_Item("tskTimerEventDuration")));
                    taskVO.set_HelpURL(CUtil.nullToStr(drWIs.get_Item("tskURLHelp")));

                    // Workflow-class columns are read from the same row; enum columns use the same
                    // nullToEnum and unbox pattern as the task type.
                    wfClassVO = new CWorkflowClassVO(Convert.ToInt32(drWIs.get_Item("idWfClass")),
                                                     CUtil.nullToStr(drWIs.get_Item("wfClsName")),
                                                     CUtil.nullToStr(drWIs.get_Item("wfClsDisplayName")),
                                                     CUtil.nullToStr(drWIs.get_Item("wfClsDescription")),
                                                     CUtil.nullToStr(drWIs.get_Item("wfClsHelpText")),
                                                     CUtil.nullToInt(drWIs.get_Item("wfClsDisplayOrder")),
                                                     CUtil.nullToDateTime(drWIs.get_Item("wfClsCreationDate")),
                                                     CUtil.nullToUuid(drWIs.get_Item("idGlobalForm")),
                                                     (EAllocationPrinciple)SysInfo.unbox("PriroVan.Defs.EAllocationPrinciple",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAllocationPrinciple")), drWIs.get_Item("idAllocPrinciple"))),
                                                     (EProcessType)SysInfo.unbox("PriroVan.Defs.EProcessType",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EProcessType")), drWIs.get_Item("idwfAccessType"))),
                                                     CUtil.nullToBool(drWIs.get_Item("display")),
                                                     CUtil.nullToBool(drWIs.get_Item("wfClsUseParentRadNumber")),
                                                     CUtil.nullToBool(drWIs.get_Item("wfSupportsScopes")),
                                                     CUtil.nullToStr(drWIs.get_Item("wfClsHelpURL")));

                    processVO = new CProcessVO(Convert.ToInt32(Convert.ToInt32(drWIs.get_Item("idCase"))),
                                               Objectpeer.ToString(drWIs.get_Item("radNumber")),
                                               CUtil.nullToDateTime(drWIs.get_Item("casCreationDate")),
                                               CUtil.nullToDateTime(drWIs.get_Item("casSolutionDate")),
                                               wfClassVO);

                    workItemVO = new CWorkItemVO(Convert.ToInt32(drWIs.get_Item("idWorkItem")),
                                                 (EWorkItemState)SysInfo.unbox("PriroVan.Defs.EWorkItemState",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EWorkItemState")), drWIs.get_Item("idWorkItemState"))),
                                                 CUtil.nullToDateTime(drWIs.get_Item("wiEntryDate")),
                                                 Convert.ToInt32(drWIs.get_Item("wiDuration")),
                                                 CUtil.nullToDateTime(drWIs.get_Item("wiEstimatedSolutionDate")),
                                                 taskVO,
                                                 processVO);
                    
                    
                    // Recursion mirrors getWorkItems(filters) but calls this method, so nested
                    // collections also hold closed items of each subprocess case.
                    iSubLevel = Convert.ToInt32(filters.getSubprocessLevel());
    				if (iSubLevel > 0) {
    					// As in getWorkItems(filters), idWorkItem is converted with Convert.ToInt32.
    					ArrayList<CProcess> alProcesses = CProcessManager.getSubProcessByParentWorkItem(Convert.ToInt32(drWIs.get_Item("idWorkItem")));
    					iSubLevel--;
    					for (CProcess proc : alProcesses) {
    						CWorkItemFilters subfil = new CWorkItemFilters();
    						subfil.set_IdCase(String.valueOf(proc.get_Id()));
    						subfil.setSubprocessLevel(String.valueOf(iSubLevel));
    						workItemVO.getSubProcesses().add(getClosedWorkItems(subfil));
    					}
    				}
    				
                    col.add(workItemVO);
                }
                catch (Exception e)
                {
                	ex = exception.GetException(e);
                    throw ex;
                }
            }
        }
        finally
        {
            disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        return col;
    }

    // AsynchExecution
    public static DataTable getPendingAsynchExecutions()
    {
        // Thin pass-through to CAsynchExecutionDA; each of these wrappers creates a new DA
        // instance per call and keeps no state between calls.
        CAsynchExecutionDA asynchExecutionDA = null;

        asynchExecutionDA = new CAsynchExecutionDA();
        return asynchExecutionDA.getPendingAsynchExecutions();
    }

    public static void updatePendingAsynchExecution(int idAsynchExecution)
    {
        CAsynchExecutionDA asynchExecutionDA = null;

        asynchExecutionDA = new CAsynchExecutionDA();
        // Pass-through that updates one pending asynchronous execution by its id.
        asynchExecutionDA.updatePendingAsynchExecution(idAsynchExecution);
    }

    public static DataTable getDisabledAsynchExecutions()
    {
        CAsynchExecutionDA asynchExecutionDA = null;

        asynchExecutionDA = new CAsynchExecutionDA();
        // Pass-through returning the DA's disabled asynchronous executions as a raw table.
        return asynchExecutionDA.getDisabledAsynchExecutions();
    }

    public static void fixLostAsynchExecutions()
    {
        CAsynchExecutionDA asynchExecutionDA = null;

        asynchExecutionDA = new CAsynchExecutionDA();
        // Hands the lost asynchronous executions routine to the DA, with no arguments or result.
        asynchExecutionDA.fixLostAsynchExecutions();
    }
    
    public static int getProcessWfClassFromSubProcessCaseId(int idCase)
    {
    	CAsynchExecutionDA asynchExecutionDA = null;
    	asynchExecutionDA = new CAsynchExecutionDA();
    	// The workflow class is resolved by CAsynchExecutionDA from the subprocess case id.
    	return asynchExecutionDA.getProcessWfClassFromSubProcessCaseId(idCase);
    }

    static void enableAsynchExecutions(int idWfClass, int idTask)
    {
    	// Package-private; logs its arguments before delegating the enable to the DA.
    	log.logParameters("enableAsynchExecutions", idWfClass, idTask);
    	
        CAsynchExecutionDA asynchExecutionDA = new CAsynchExecutionDA();
        asynchExecutionDA.enableAsynchExecutions(idWfClass, idTask);
    }

    /**
     * Moves work items from one scope id to another in the database, then applies the same change
     * to this thread's cached rows so cached reads match the database. Caches of other threads are
     * not touched, and the method stops after the database update when this thread has no cache.
     */
    public static void updateNewScopeFromWorkitems(int idOldScope, int idNewScope)
    {
        CWorkItemManagerDASP workItemManagerDA = null;
        CWorkItemCache wic = null;
        int threadId_WIM = 0;
        workItemManagerDA = new CWorkItemManagerDASP();
        workItemManagerDA.updateNewScopeFromWorkitems(idOldScope, idNewScope);

        threadId_WIM = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache) CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM", Int32.ToString(threadId_WIM));
        if (wic == null)
        {
            return;
        }

        wic.updateNewScopeId(idOldScope, idNewScope);
    }

    public static CWorkItem buildWorkItemInstance(DataRow drWorkItem, CTask t, CProcess p, CWorkItem callerWorkItem)
    {
    	// Converts one work item row into a CWorkItem bound to task t, process p and an optional
    	// caller. When the definition does not support scopes, or the workflow manager does not
    	// support extended durations, the related columns are not read at all and 0 or MinValue is
    	// used instead.
    	log.logParameters("buildWorkItemInstance", drWorkItem, t, p, callerWorkItem);
    	
        int extDuration;
        Object extSolutionDate;
        CWorkItem workItem = null;
        int idScope = 0;//db null

        workItem = null;
        if (p.get_ProcessDefinition().get_SupportsScopes())
        {
        	Object oIdScope = drWorkItem.get_Item("idWorkItemScope");
        	// A database null in idWorkItemScope maps to scope id 0.
        	idScope = CUtil.isNull(oIdScope) ? 0 : Convert.ToInt32(oIdScope);
        }

        // The same flag is tested twice, so the extended duration and extended date are either
        // both read from the row or both defaulted together.
        if (!CWorkflowManager.WfManager.get_ExtendedDurationSupported())
        {
            extDuration = 0;
        }
        else
        {
            extDuration = CUtil.nullToInt(drWorkItem.get_Item("wiExtDuration"));
        }

        if (!CWorkflowManager.WfManager.get_ExtendedDurationSupported())
        {
            extSolutionDate = DateTime.MinValue;
        }
        else
        {
            extSolutionDate = CUtil.nullToDateTime(drWorkItem.get_Item("wiExtEstimatedSolutionDate"));
        }
        // wiEntryDate is required and parsed from its string form with DateTime.Parse, while the
        // solution date goes through nullToDateTime. The false flag here is the one createWorkItem
        // passes as true.
        workItem = new CWorkItem(Convert.ToInt32(drWorkItem.get_Item("idWorkItem")),
                                 DateTime.Parse(Objectpeer.ToString(drWorkItem.get_Item("wiEntryDate"))),
                                 Convert.ToInt32(drWorkItem.get_Item("wiDuration")),
                                 CUtil.nullToDateTime(Objectpeer.ToString(drWorkItem.get_Item("wiEstimatedSolutionDate"))),
                                 (EWorkItemState)SysInfo.unbox("PriroVan.Defs.EWorkItemState",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EWorkItemState")), drWorkItem.get_Item("idWorkItemState"))),
                                 CUtil.nullToInt(drWorkItem.get_Item("idParentWorkItem")),
                                 t,
                                 p,
                                 CUtil.nullToInt(drWorkItem.get_Item("wiSubProcMICurrCount")),
                                 CUtil.nullToInt(drWorkItem.get_Item("wiSubProcMICountToWaitFor")),
                                 CUtil.nullToInt(drWorkItem.get_Item("wiMultiInstanceEnded")),
                                 CUtil.nullToInt(drWorkItem.get_Item("idDeferredByWorkItem")),
                                 callerWorkItem,
                                 extDuration,
                                 (DateTime)((Objectpeer)extSolutionDate).MemberwiseClone(),
                                 false,
                                 idScope,
                                 CUtil.nullToInt(drWorkItem.get_Item("wiParentMIId")));
        log.logReturnValue("buildWorkItemInstance", workItem);
        return workItem;
    }
}
