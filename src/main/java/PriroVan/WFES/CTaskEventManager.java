/*
 * Loads the events configured for a task, turns each stored row into an event object, and runs the
 * ones whose type matches a fired event against a work item. getEvents first looks in the global
 * cache under "TEV" with the task id as key. On a miss it reads a DataTable through the data
 * access object, builds one event per row via createTaskEvent, and stores the list in the cache.
 * processEvents fills alTaskEvents on its first call and persists the process and work item only
 * when an event ran. Dispose releases the events only when the held list is not the cached one.
 */
package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.ETaskEventType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CTaskEventManagerDA;

import java.util.UUID;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

public class CTaskEventManager extends Objectpeer implements IDisposable
{
    public CTask task;
    /**
     * Null until the first processEvents call; it can be the very list instance held in the global
     * cache, which Dispose checks by reference before disposing its events.
     */
    public arrayList alTaskEvents;
    public CTaskEventManagerDA taskEventManagerDA;
    /**
     * Set at the end of Dispose so that every later call returns at once.
     */
    public boolean disposed;

	private static final Logger log = LoggerFactory.getLogger(CTaskEventManager.class);

    /**
     * Leaves task and taskEventManagerDA unset; processEvents dereferences task, and getEvents
     * calls the data access object on a cache miss, so both must be assigned before either method
     * is used.
     */
    public CTaskEventManager()
    {
    }

    /**
     * Events are not loaded here; the first processEvents call loads them for this task's id.
     */
    public CTaskEventManager(CTask task)
    {
        alTaskEvents = null;
        taskEventManagerDA = new CTaskEventManagerDA();
        disposed = false;
        this.task = task;
    }

    public void processEvents(ETaskEventType tskEvtType, CWorkItem workItem)
    {
        boolean bRuleForEventFound=false;
        IEnumerator enumEvents=null;
        CTaskEvent taskEvent=null;
        bRuleForEventFound=false;

        // Loaded once per manager; later calls reuse the same list even if the cache entry
        // changes.
        if (alTaskEvents==null)
        {
            alTaskEvents = getEvents(task.get_Id());
        }

        // A null work item means no event runs and nothing is persisted.
        if (alTaskEvents!=null && workItem!=null)
        {
            for (enumEvents = alTaskEvents.GetEnumerator(); enumEvents.MoveNext_IEnumerator(); )
            {
                taskEvent = (CTaskEvent )enumEvents.get_Current_IEnumerator();
                // Every matching event runs, in list order, which is the row order of the loaded
                // table; two events of the same type both run against the same work item.
                if (Objectpeer.op_Equals(taskEvent.get_EventType(),tskEvtType))
                {
                    taskEvent.processEvent(workItem);
                    bRuleForEventFound = true;
                }
            }

            // Persistence happens only when at least one event matched the fired type.
            if (!bRuleForEventFound)
            { return;}

            // Saves the process properties for this work item first, then the process, then the
            // work item itself.
            workItem.get_Process().persistProperties(workItem.get_Id());
            workItem.get_Process().persistProcess();
            workItem.persistWorkItem();
        }

    }

    public arrayList getEvents(int iTaskId)
    {
		log.logParameters("getEvents", iTaskId);

        arrayList taskEvents=null;
        DataTable dtTskEvents=null;
        DataRow dtEv=null;
        CTaskEvent taskEvent=null;
        IEnumerator enumRows=null;
        IDisposable disposableRows=null;

        // The key is the task id as a string, for example "17" for task 17, inside the "TEV"
        // region.
        taskEvents =(arrayList) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("TEV", Int32.ToString(iTaskId));

        if (taskEvents == null)
        {
            // Cache miss: an empty table still yields a non-null list, which is cached like any
            // other.
            dtTskEvents = taskEventManagerDA.getTaskEvents(iTaskId);
            taskEvents = new arrayList();
            enumRows = dtTskEvents.get_Rows().GetEnumerator();
            try
            {
                while (enumRows.MoveNext_IEnumerator())
                {
                    dtEv = (DataRow)enumRows.get_Current_IEnumerator();
                    taskEvent = createTaskEvent(
                        Convert.ToInt32(dtEv.get_Item("idTaskEvent")),
                        new ETaskEventType(Convert.ToInt32(dtEv.get_Item("idTaskEventType"))),
                        CUtil.nullToInt(dtEv.get_Item("tskEvTime")),
                        CUtil.nullToInt(dtEv.get_Item("tskEvOrder")),
                        CUtil.nullToInt(dtEv.get_Item("idRule")),
                        CUtil.nullToUuid(dtEv.get_Item("idBAPolicy")),
                        CUtil.nullToUuid(dtEv.get_Item("idBAPolicyVersion")),
                        CUtil.nullToInt(dtEv.get_Item("idInterfaceInstance")),
                        CUtil.nullToInt(dtEv.get_Item("idBizLetterBinding")),
                        CUtil.nullToInt(dtEv.get_Item("idMessageTemplateBinding")),

                        CUtil.nullToUuid(dtEv.get_Item("idDocumentTemplateBinding")));

                    taskEvents.Add(taskEvent);
                }
            }
            finally
            {disposableRows = enumRows instanceof IDisposable ? (IDisposable)enumRows : null;
                if (disposableRows != null)
                { disposableRows.Dispose_IDisposable();}
            }
            if (dtTskEvents != null)
            { dtTskEvents.Dispose();}
            // The cached list is the same instance returned to the caller, which is what Dispose
            // compares against.
            CCacheManager.get_GlobalCache().Add("TEV", Int32.ToString(iTaskId), taskEvents);
        }

		log.logReturnValue("getEvents", taskEvents);
		return taskEvents;
    }

    /**
     * Chooses the concrete event class from the event type's value and passes every other argument
     * through unchanged.
     */
    public CTaskEvent createTaskEvent(int iId, ETaskEventType eventType,
            int taskEvtTime, int taskEvtOrder, int iRuleId, UUID iPolicyId, UUID iPolicyVersionId,
            int iInterfaceInstanceId, int iLetterBindingId, int iMessageBindingId,
            UUID documentTemplateBindingId)
    {
		log.logParameters("createTaskEvent", iId, eventType, taskEvtTime, taskEvtOrder, iRuleId, iPolicyId, iPolicyVersionId, iInterfaceInstanceId, iLetterBindingId, iMessageBindingId);

        CTaskEvent taskEvent=null;
       ETaskEventType eventTypeCopy = new ETaskEventType();

        // The clone is only used to read the value for the switch; both branches receive the
        // original eventType.
        eventTypeCopy = (ETaskEventType )eventType.MemberwiseClone();
        
        switch ((int)eventTypeCopy.value__)
        {
           
            // timer event
            case 4:
            	
                taskEvent = new COnTimerTaskEvent(iId, eventType,
                    taskEvtTime, taskEvtOrder, iRuleId,  iPolicyId, iPolicyVersionId,
                    iInterfaceInstanceId, iLetterBindingId, iMessageBindingId, documentTemplateBindingId);
                log.logParameters("createTaskEvent", taskEvent);
                return taskEvent;
                
            // Any type value other than 4 gets an ordinary event with the same arguments.
            default:
                taskEvent = new COrdinaryTaskEvent(iId, eventType,
                    taskEvtTime, taskEvtOrder, iRuleId, iPolicyId, iPolicyVersionId,
                    iInterfaceInstanceId, iLetterBindingId, iMessageBindingId, documentTemplateBindingId);
                log.logParameters("createTaskEvent", taskEvent);
                return taskEvent;

        }
    }

    /**
     * Disposes each loaded event and the data access object once; a second call returns at once.
     * When the list is the cached one, its events are left alive for every other holder of that
     * list.
     */
    public void Dispose()
    {
        Object o=null;
        IEnumerator enumerator=null;
        IDisposable disposableEnum=null;

        if (disposed)
        { return;}

        if (alTaskEvents!=null)
        {
            // Reference comparison with the current cache entry for this task; when true, the loop
            // condition fails at once, so no event is disposed, though the enumerator is still
            // obtained and released.
            boolean bCached = alTaskEvents == CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("TEV", Int32.ToString(task.get_Id()));
            enumerator = alTaskEvents.GetEnumerator();
            try
            {
                while (!bCached && enumerator.MoveNext_IEnumerator())
                {
                    o = enumerator.get_Current_IEnumerator();
                    ((CTaskEvent) o).Dispose();
                }
            }
            finally
            {disposableEnum = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
                if (disposableEnum != null)
                { disposableEnum.Dispose_IDisposable();}
            }
            // The reference is dropped whether or not the events were disposed.
            alTaskEvents = null;
        }

        if (taskEventManagerDA != null)
        {taskEventManagerDA.Dispose();}

        disposed = true;
    }

    /**
     * Forwards to Dispose so calls through the interface share the same disposed guard.
     */
    public void Dispose_IDisposable()
    {
        Dispose();
    }
}
