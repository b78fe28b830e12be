/*
 * Abstract base for workflow tasks. It loads a task's phase, functional area, normal, exception
 * and event transitions, task outputs and precondition rules from CTaskDA tables, and keeps them
 * in protected fields that the get_ accessors fill on first use; the phase, the functional area
 * and transitions looked up by id are also kept in the global cache. doTask handles a task event:
 * it records the current work item, task and user in the operation cache, runs the configured
 * event handlers through CTaskEventManager, then calls an overridable on* hook chosen by the event
 * value. getValidTransitions evaluates output rules to pick outgoing transitions,
 * checkForCancellations removes sibling work items tied to the same deferring work item, and
 * Dispose releases the loaded objects once.
 */
package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.EPhaseType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Defs.WFES.CTaskVO;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.CUser;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CTaskDA;
import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;
import PriroVan.bpm.rules.RuleEngine;
import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;

import Vision.Trace.PriroVanTraces;
import Vision.Util.String.CResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import system.BOolean;
import system.Collections.IEnumerator;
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
 * Extends CTaskVO, whose fields (iId, sName, taskType, guid, disposed and others) hold the task
 * definition; subclasses override the empty on* hooks to give each task type its behaviour.
 */
public abstract class CTask extends CTaskVO
{
	private static Logger logger = LoggerFactory.getLogger(CTask.class);
    
	/**
	 * Filled by get_Phase on first use and released by Dispose.
	 */
	protected CPhase phase;
	protected CFunctionalArea functionalArea;
    /**
     * Each list stays null until its get_ accessor loads it; a null field means not yet loaded, so
     * setting one back to null makes the next access query the database again.
     */
    protected List<CTransition> alTransitions;
    protected List<CTaskOutput> alTaskOutputs;
    protected List<CTransition> alTransitionEvents;
    protected List<CTransition> alExceptionTransitions;

    /**
     * Workflow tracer whose Begin and End calls bracket the event dispatch in doTask.
     */
    Tracer _oTrace = TraceManager.getTrace(PriroVanTraces.Workflow);

    /**
     * Loads the phase once through getPhase, which checks the global cache before the database,
     * and reuses it for later calls on this instance.
     */
    public CPhase get_Phase() {
        if (this.phase == null) {
            this.phase = this.getPhase();
        }
        return this.phase;
    }

    public CFunctionalArea get_FunctionalArea() {
        if (this.functionalArea == null) {
            this.functionalArea = this.getFunctionalArea();
        }
        return this.functionalArea;
    }

    /**
     * Normal outgoing transitions of this task. The first call costs one query for the list plus
     * one getTaskOutput query per transition; getTransition and findTransition search this list.
     */
    public List<CTransition> get_Transitions() {
        if (this.alTransitions == null) {
            this.alTransitions = this.getTransitions();
        }
        return this.alTransitions;
    }

    /**
     * Filled by the public getTransitionsEvents. getTransitionEvent fills the same field through
     * the private getTransitionEvents, which reads the same table, so whichever runs first
     * supplies the list that is kept.
     */
    public List<CTransition> get_TransitionEvents() {
        if (this.alTransitionEvents == null) {
            this.alTransitionEvents = this.getTransitionsEvents();
        }
        return this.alTransitionEvents;
    }

    /**
     * Exception transitions come from their own table with et-prefixed columns and are all tagged
     * ETransitionType.Exception.
     */
    public List<CTransition> get_ExceptionTransitions() {
        if (this.alExceptionTransitions == null) {
            this.alExceptionTransitions = this.getExceptionTransitions();
        }
        return this.alExceptionTransitions;
    }

    /**
     * getTaskOutputs resolves each output's transition through get_Transitions, so the first call
     * here loads the normal transitions as well.
     */
    public List<CTaskOutput> get_TaskOutputs() {
        if (this.alTaskOutputs == null) {
            this.alTaskOutputs = this.getTaskOutputs();
        }
        return this.alTaskOutputs;
    }

    /**
     * Copies the definition fields into a new CTaskVO. The result carries none of the lazily
     * loaded lists, hooks or tracer of this task.
     */
    public CTaskVO get_TaskVO()     {
    	CTaskVO vo = new CTaskVO();
        vo.set_Id(this.iId);
        vo.set_Name(this.sName);
        vo.set_DisplayName(this.sDisplayName);
        vo.set_Description(this.sDescription);
        vo.set_HelpText(this.sHelpText);
        vo.set_EstimatedDuration(this.iEstimatedDuration);
        vo.set_TaskType(this.taskType);
        vo.set_Cost(this.dCost);
        vo.set_Priority(this.priority);
        vo.set_Transactional(this.transactional);
        vo.set_Compensation(this.compensation);
        vo.set_TimerEventDuration(this.iTimerEventDuration);
        vo.setGuid(this.guid);
        return vo;
    }

    /**
     * Every lazy field starts null, so the first call to each get_ accessor loads from the
     * database.
     */
    public CTask() {
    	super();
        this.phase = null;
        this.functionalArea = null;
        this.alTransitions = null;
        this.alTaskOutputs = null;
        this.alTransitionEvents = null;
        this.alExceptionTransitions = null;
    }

    /**
     * Handles one task event for a work item and returns without dispatching when the work item is
     * null. processEvent runs before the hook, so cache updates and configured event handlers
     * happen before the type-specific behaviour. The finally block ends the trace even when a
     * handler or a hook throws.
     */
    public void doTask(ETaskEventType tskEvtType, CWorkItem workItem)    {
    	ETaskEventType eventType = new ETaskEventType();
        this._oTrace.Begin(string.Format("Executing task id={0} Name={1} DisplayName={2} on EventType{3}", this.get_Id(), this.get_Name(), this.get_DisplayName(), tskEvtType.ToString()));        
        if (workItem == null) {
            return;
        }
        try {    
            this.processEvent(tskEvtType, workItem);
            // The switch reads value__ from a memberwise clone of the event type, while the hooks
            // still receive the original tskEvtType. Example: value 3 calls onExit, 5 calls
            // onBackExit and 6 calls onBackEnter; a value with no case, such as 0, runs no hook
            // after the handlers.
            eventType = (ETaskEventType)tskEvtType.MemberwiseClone();
            switch((int)eventType.value__) {

                case 1:
                    this.onEnter(tskEvtType, workItem);
                    break;

                case 2:
                    this.onSave(tskEvtType, workItem);
                    break;

                case 3:
                    this.onExit(tskEvtType, workItem);
                    break;

                case 4:
                    this.onTimer(tskEvtType, workItem);
                    break;

                case 6:
                    this.onBackEnter(tskEvtType, workItem);                                              
                    break;

                case 5:
                    this.onBackExit(tskEvtType, workItem);   				                				                
                    break;

            }
        } finally
        {
            this._oTrace.End();
        }
    }

    /**
     * Hook for event value 6. It is empty here so that a subclass overrides only the events it
     * needs.
     */
    public void onBackEnter(ETaskEventType tskEvtType, CWorkItem workItem)
    {
    }

    /**
     * Hook for event value 5; empty by default.
     */
    public void onBackExit(ETaskEventType tskEvtType, CWorkItem workItem)
    {
    }

    /**
     * Hook for event value 1; empty by default.
     */
    public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
    {
    }

    /**
     * Hook for event value 3; empty by default.
     */
    public void onExit(ETaskEventType tskEvtType, CWorkItem workItem)
    {
    }

    /**
     * Hook for event value 2; empty by default.
     */
    public void onSave(ETaskEventType tskEvtType, CWorkItem workItem)
    {
    }

    /**
     * Hook for event value 4; empty by default.
     */
    public void onTimer(ETaskEventType tskEvtType, CWorkItem workItem)
    {
    }

    /**
     * The switch in doTask has no case for this hook, so it runs only when something calls it
     * directly.
     */
    public void onCommit(ETaskEventType tskEvtType, CWorkItem workItem)
    {
    }

    /**
     * Like onCommit, this hook is not reached from doTask's switch.
     */
    public void onRollBack(ETaskEventType tskEvtType, CWorkItem workItem)
    {
    }

    /**
     * Stores the current work item, task and user in the operation cache, then runs the task's
     * event handlers through a CTaskEventManager built for this task, which is disposed right
     * after use. A null work item does nothing.
     */
    public void processEvent(ETaskEventType tskEvtType, CWorkItem workItem)    {
    	CTaskEventManager taskEventManager = null;
        if (workItem == null) {
            return;
        }
        this.updateCurrentWorkItemAndUserInCache(tskEvtType,workItem);
        
        // Multi-instance activities process events only for work items that belong to a parent multi-instance work item
        if (!(workItem.get_Task() instanceof UserActivityMultiInstance)
                || workItem.getiParentMultiInstanceWorkItemId() != 0) {
            // Example: a work item whose task is a UserActivityMultiInstance with parent
            // multi-instance id 0 skips the handlers, one with parent id 42 runs them, and a work
            // item of any other task type runs them whatever its parent id.
            taskEventManager = new CTaskEventManager(this);
            taskEventManager.processEvents(tskEvtType, workItem);
			taskEventManager.Dispose();
			taskEventManager = null;  
		} 	
    }

    /**
     * Delegates to a CAssignationManager built for the work item and passes bIsBack through
     * unchanged. It returns null, not an empty list, when workItem is null.
     */
    public List<CUser> getAssignees(CWorkItem workItem, boolean bIsBack)    {
        List<CUser> alAssignees = null;
        CAssignationManager assignationManager = null;
        alAssignees = null;
        if (workItem != null) {
            assignationManager = new CAssignationManager(workItem);
            alAssignees = assignationManager.getAssignees(workItem, bIsBack);
            assignationManager.Dispose();
            assignationManager = null;
        }
        return alAssignees;
    }

               
    /**
     * Finds the work item that deferred this one, then cancels and deletes every other work item
     * listed for it by getWorkItemsToCancel; workItem itself is never deleted here. workItem must
     * be non-null, because its deferring id is read before any check.
     */
    public void checkForCancellations(CWorkItem workItem)    {
        int tempDeferredId = 0;
    	int iDeferredByWorkItemId = 0;
        int assigneeWorkItemId = 0;
        int closingWorkItemId = 0;
        CTaskDA taskDA = null;
        DataTable dtWorkItemsToCancel = null;
        DataRow dr = null;
        CWorkItem workitemToClose = null;
        IEnumerator rows = null;
        CAssignationCount assignationCount = null;
        IDisposable disposable = null;
        iDeferredByWorkItemId = 0;
        taskDA = new CTaskDA();
        // The deferring id stored on the work item takes priority. The database is asked, by work
        // item, process and task id, only when that id is 0.
        if (workItem.get_DeferredByWorkItemId() != 0) {
            tempDeferredId = workItem.get_DeferredByWorkItemId();
        } else {
            tempDeferredId = taskDA.getDefferredByWorkItemId(workItem.get_Id(), workItem.get_Process().get_Id(), workItem.get_Task().get_Id());
        }
        iDeferredByWorkItemId = tempDeferredId;
        // A deferring id of 0 means nothing deferred this work item, so the method only disposes
        // its data access object.
        if (iDeferredByWorkItemId != 0) {
            dtWorkItemsToCancel = taskDA.getWorkItemsToCancel(iDeferredByWorkItemId);
            if (dtWorkItemsToCancel.get_Rows().get_Count() > 0) {
                rows = dtWorkItemsToCancel.get_Rows().GetEnumerator();
                try {
                    while (rows.MoveNext_IEnumerator()) {
                        dr = (DataRow)rows.get_Current_IEnumerator();
                        workitemToClose = null;
                        // The row for workItem itself reuses the passed instance. Every other id
                        // is loaded through CWorkItemManager within the same process.
                        if (Convert.ToInt32(dr.get_Item("idWorkItem")) == workItem.get_Id()) {
                            workitemToClose = workItem;
                        } else {
                            workitemToClose = CWorkItemManager.getWorkItemById(workItem.get_Process(), Convert.ToInt32(dr.get_Item("idWorkItem")));
                        }
                        // Assignation counts drop only for non-Event work items that have
                        // assignees. Example: a user task with two assignees lowers each user's
                        // count by one.
                        if (!new ETaskType(workitemToClose.get_Task().get_TaskType().value__).Equals(ETaskType.Event) && workitemToClose.get_Assignees() != null) {
                            assigneeWorkItemId = workitemToClose.get_Id();
                            // Int32.Equals compares the two ids, so the assignees of workItem
                            // itself keep their counts.
                            if (!Int32.Equals(assigneeWorkItemId, new Int32(workItem.get_Id()))) {
                                for(CUser cu : workitemToClose.get_Assignees()){
                                	assignationCount = new CAssignationCount();
	                                assignationCount.decrementAssignationCount(cu.get_Id());
                                	
                                }
                            }
                        }
                        closingWorkItemId = workitemToClose.get_Id();
                        // For every work item other than workItem, its alarms are unregistered
                        // and, for Wait tasks, the job named after it is deleted. Only then is it
                        // flagged as cancelled by the event-based exception and removed.
                        if (!Int32.Equals(closingWorkItemId, new Int32(workItem.get_Id()))) {
                            workitemToClose.unregisterAlarms();
                            if (workitemToClose.get_Task().get_TaskType().value__ == ETaskType.Wait.value__) {
                                deleteWaitJob(workitemToClose);
                            }                            
                            CWorkItemManager.cancelledByEventBasedExcWorkitem(Convert.ToInt32(dr.get_Item("idWorkItem")));
                            // deleteWorkItem receives the id from the row along with the task
                            // type, so the deletion can follow the kind of task.
                            CWorkItemManager.deleteWorkItem(Convert.ToInt32(dr.get_Item("idWorkItem")), workitemToClose.get_Task().taskType);
                        }
                        // For each row, when workItem was started by a caller work item, the
                        // caller is told not to process its transitions; with no caller the loop
                        // just moves on.
                        if (workItem.get_CallerWorkItem() == null) {
                            continue;
                        }
                        workItem.get_CallerWorkItem().set_ProcessTransitions(false);
                    }
                } finally {
                    // The row enumerator is disposed in finally when it implements IDisposable,
                    // even if a cancellation throws.
                    disposable = rows instanceof IDisposable ? (IDisposable)rows : null;
                    if (disposable != null) {
                        disposable.Dispose_IDisposable();
                    }
                }
                dtWorkItemsToCancel = null;
                workitemToClose = null;
            }
        }
        taskDA.Dispose();
        taskDA = null;
    }

    /**
     * Looks up the scheduler job named "Wait WI " plus the work item id, the name
     * registerWakeUpTime gives such jobs; for example, work item 57 maps to "Wait WI 57". If no
     * job is found, nothing is deleted and no error is raised.
     */
    private void deleteWaitJob(CWorkItem workItem)    {
        CJobManager JobManager = new CJobManager();
        CJob job = JobManager.GetJobByName("Wait WI " + Objectpeer.ToString(workItem.get_Id()));
        if (job != null) {
            job.Delete_CJob();
        }
        job = null;
        JobManager.Dispose();
        JobManager = null;
    }

    /**
     * Static pass-through to CTaskDA.clearSubProcessEntries for one case and task, using a data
     * access object created and disposed within the call.
     */
    public static void clearSubProcessEntries(int iCaseId, int iTaskId)    {
        CTaskDA taskDA = null;
        taskDA = new CTaskDA();
        taskDA.clearSubProcessEntries(iCaseId, iTaskId);
        taskDA.Dispose();
        taskDA = null;
    }

    /**
     * Returns transitions for the given ids, in the same order. Each is taken from the global
     * cache under region "TRA" keyed by the id, or else loaded from the database, given its task
     * output and cached. An id that is in neither place adds null, so the result keeps one entry
     * per input id.
     */
    public List<CTransition> getTransitionsBasedOnIds(List<Integer> alTransitionIds)    {
    	CTransition transition = null;
        CTaskDA taskDA = null;
        DataTable dtTrans = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        List<CTransition> transitions = new ArrayList<CTransition>();
        try {
        	Iterator<Integer> itt = alTransitionIds.iterator();
        	while(itt.hasNext()){
        		Integer iTransitionId = itt.next();
                // Cache keys are the id as text, e.g. id 15 is stored and read under "15".
                transition = (CTransition) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("TRA", Int32.ToString(iTransitionId));
                if (transition == null) {
                    taskDA = new CTaskDA();
                    dtTrans = taskDA.getTransitionById(iTransitionId);
                    taskDA.Dispose();
                    taskDA = null;
                    if (dtTrans.get_Rows().get_Count() > 0) {
                        // Unlike getTransitions, the type comes from the idTransitionType column
                        // and the task ids go through CUtil.nullToInt, so a null task id still
                        // builds a transition.
                        transition = new CTransition(iTransitionId.intValue(), Objectpeer.ToString(dtTrans.get_Rows().get_Item(0).get_Item("trName")), Objectpeer.ToString(dtTrans.get_Rows().get_Item(0).get_Item("trDisplayName")), Objectpeer.ToString(dtTrans.get_Rows().get_Item(0).get_Item("trDescription")), CUtil.nullToInt(dtTrans.get_Rows().get_Item(0).get_Item("idTaskFrom")), CUtil.nullToInt(dtTrans.get_Rows().get_Item(0).get_Item("idTaskTo")), CUtil.nullToBool(dtTrans.get_Rows().get_Item(0).get_Item("trDefaultOption")), new ETransitionType(CUtil.nullToInt(dtTrans.get_Rows().get_Item(0).get_Item("idTransitionType"))));
                        transition.set_TaskOutput(this.getTaskOutput(transition));
                        // Only freshly loaded transitions are added. A cached transition is
                        // returned with the task output it was stored with.
                        CCacheManager.get_GlobalCache().Add("TRA", Int32.ToString(iTransitionId), transition);
                    }
                }
                transitions.add(transition);
            }        	
                    	
        } finally {
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }            
        }
        
        return transitions;
    }

    /**
     * Reads this task's normal transitions and tags each one ETransitionType.Normal. Each row
     * costs one more getTaskOutput query to attach its condition.
     */
    private List<CTransition> getTransitions()    {
        CTaskDA taskDA = null;
        DataTable dtTrans = null;
        DataRow drTran = null;
        CTransition tran = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        List<CTransition> alTrans = new ArrayList<CTransition>();
        taskDA = new CTaskDA();
        dtTrans = taskDA.getTransitions(this.iId);
        taskDA.Dispose();
        taskDA = null;
        enumerator = dtTrans.get_Rows().GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                drTran = (DataRow)enumerator.get_Current_IEnumerator();
                // idTaskFrom and idTaskTo go through Convert.ToInt32, while a null trDefaultOption
                // is turned into a boolean by CUtil.nullToBool.
                tran = new CTransition(Convert.ToInt32(drTran.get_Item("idTransition")), Objectpeer.ToString(drTran.get_Item("trName")), Objectpeer.ToString(drTran.get_Item("trDisplayName")), Objectpeer.ToString(drTran.get_Item("trDescription")), Convert.ToInt32(drTran.get_Item("idTaskFrom")), Convert.ToInt32(drTran.get_Item("idTaskTo")), CUtil.nullToBool(drTran.get_Item("trDefaultOption")), ETransitionType.Normal);
                tran.set_TaskOutput(this.getTaskOutput(tran));
                alTrans.add(tran);
            }
        } finally {
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }
        // The table is disposed after the loop, once every row has been turned into a CTransition.
        if (dtTrans != null) {
            dtTrans.Dispose();
        }
        return alTrans;
    }

    /**
     * Same query and mapping as getTransitionsEvents, with the type read from idTransitionType.
     * getTransitionEvent uses it to fill alTransitionEvents.
     */
    private List<CTransition> getTransitionEvents()    {
        CTaskDA taskDA = null;
        DataTable dtTrans = null;
        DataRow drTran = null;
        CTransition tran = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        List<CTransition> alTrans = new ArrayList<CTransition>();
        taskDA = new CTaskDA();
        dtTrans = taskDA.getTransitionsEvents(this.iId);
        taskDA.Dispose();
        taskDA = null;
        enumerator = dtTrans.get_Rows().GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                drTran = (DataRow)enumerator.get_Current_IEnumerator();
                tran = new CTransition(Convert.ToInt32(drTran.get_Item("idTransition")), Objectpeer.ToString(drTran.get_Item("trName")), Objectpeer.ToString(drTran.get_Item("trDisplayName")), Objectpeer.ToString(drTran.get_Item("trDescription")), Convert.ToInt32(drTran.get_Item("idTaskFrom")), Convert.ToInt32(drTran.get_Item("idTaskTo")), CUtil.nullToBool(drTran.get_Item("trDefaultOption")), new ETransitionType(Convert.ToInt32(drTran.get_Item("idTransitionType"))));
                tran.set_TaskOutput(this.getTaskOutput(tran));
                alTrans.add(tran);
            }
        } finally {
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }
        if (dtTrans != null) {
            dtTrans.Dispose();
        }
        return alTrans;
    }

    /**
     * Public loader for event transitions, used by get_TransitionEvents. Each transition keeps the
     * type stored in its row, which getTransitionEvent filters on.
     */
    public List<CTransition> getTransitionsEvents()    {
        CTaskDA taskDA = null;
        DataTable dtTrans = null;
        DataRow drTran = null;
        CTransition tran = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        List<CTransition> alTrans = new ArrayList<CTransition>();
        taskDA = new CTaskDA();
        dtTrans = taskDA.getTransitionsEvents(this.iId);
        taskDA.Dispose();
        taskDA = null;
        enumerator = dtTrans.get_Rows().GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                drTran = (DataRow)enumerator.get_Current_IEnumerator();
                tran = new CTransition(Convert.ToInt32(drTran.get_Item("idTransition")), Objectpeer.ToString(drTran.get_Item("trName")), Objectpeer.ToString(drTran.get_Item("trDisplayName")), Objectpeer.ToString(drTran.get_Item("trDescription")), Convert.ToInt32(drTran.get_Item("idTaskFrom")), Convert.ToInt32(drTran.get_Item("idTaskTo")), CUtil.nullToBool(drTran.get_Item("trDefaultOption")), new ETransitionType(Convert.ToInt32(drTran.get_Item("idTransitionType"))));
                tran.set_TaskOutput(this.getTaskOutput(tran));
                alTrans.add(tran);
            }
        } finally {
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }
        if (dtTrans != null) {
            dtTrans.Dispose();
        }
        return alTrans;
    }

    /**
     * Exception transitions are keyed by idExceptionTransition. findTransition searches them after
     * the normal transitions, so an id that is also a normal transition's id resolves to the
     * normal one.
     */
    private List<CTransition> getExceptionTransitions()    {
        CTaskDA taskDA = null;
        DataTable dtTrans = null;
        DataRow drTran = null;
        CTransition tran = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        List<CTransition> alTrans = new ArrayList<CTransition>();
        taskDA = new CTaskDA();
        dtTrans = taskDA.getExceptionTransitions(this.iId);
        taskDA.Dispose();
        taskDA = null;
        enumerator = dtTrans.get_Rows().GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                drTran = (DataRow)enumerator.get_Current_IEnumerator();
                tran = new CTransition(Convert.ToInt32(drTran.get_Item("idExceptionTransition")), Objectpeer.ToString(drTran.get_Item("etName")), Objectpeer.ToString(drTran.get_Item("etDisplayName")), Objectpeer.ToString(drTran.get_Item("etDescription")), Convert.ToInt32(drTran.get_Item("idTaskFrom")), Convert.ToInt32(drTran.get_Item("idTaskTo")), CUtil.nullToBool(drTran.get_Item("etDefaultOption")), ETransitionType.Exception);
                tran.set_TaskOutput(this.getTaskOutput(tran));
                alTrans.add(tran);
            }
        } finally {
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }
        if (dtTrans != null) {
            dtTrans.Dispose();
        }
        return alTrans;
    }

    /**
     * The result is not kept, so each evalPreconditions call queries the rule ids again and
     * resolves each through CRuleManager.getRule, keeping table order.
     */
    private List<IRule> getPreconditions()    {
    	List<IRule> alPreconditions = new ArrayList<IRule>();
        CTaskDA taskDA = new CTaskDA();
        DataTable dtPreconditionRules = taskDA.getPreconditions(this.iId);
        taskDA.Dispose();
        taskDA = null;
        for (IEnumerator enumerator = dtPreconditionRules.get_Rows().GetEnumerator(); enumerator.MoveNext_IEnumerator();)
        {
        	DataRow drPreconditionRule = (DataRow)enumerator.get_Current_IEnumerator();
            IRule preconditionRule = CRuleManager.getRule(Convert.ToInt32(drPreconditionRule.get_Item("idRule")));
            alPreconditions.add(preconditionRule);
        }
        return alPreconditions;
    }

    /**
     * Filters event transitions by comparing value__. Example: a type with value 2 returns every
     * event transition whose row stored 2, and an empty list means none match. The list is loaded
     * on first use and kept in alTransitionEvents.
     */
    public List<CTransition> getTransitionEvent(ETransitionType type)    
    {
        List<CTransition> al = new ArrayList<CTransition>();
        if (this.alTransitionEvents == null) {
            this.alTransitionEvents = this.getTransitionEvents();
        }
        for (CTransition tran : this.alTransitionEvents) {
            if (tran.get_TransitionType().value__ == type.value__) {
                al.add(tran);
            }
        }
        return al;
    }

    /**
     * Linear search of the normal transitions that returns the first with the id, or null.
     * getTaskOutputs links outputs through this, so an output whose transition is an exception or
     * event transition gets null.
     */
    public CTransition getTransition(int iTransitionId)    {
        for(CTransition t : this.get_Transitions()){        	
        	if (t.get_Id() != iTransitionId) {
                continue;
            }
            return t;        	
        }
        return null;
    }

    /**
     * Searches normal, then exception, then event transitions and stops at the first match. Each
     * list loads lazily, so a match among the normal transitions never loads the other two.
     * Returns null when no list holds the id.
     */
    public CTransition findTransition(int iTransitionId)    {
    	boolean bFound = false;
        CTransition transition = null;
        for(CTransition tran : this.get_Transitions()){
        	if (tran.get_Id() == iTransitionId) {
                transition = tran;
                bFound = true;
                break;
            }
        }
        if (!bFound) {
            for(CTransition exTran : this.get_ExceptionTransitions()){
            	if (exTran.get_Id() != iTransitionId) {
                    continue;
                }
                transition = exTran;
                bFound = true;
                break;
            }
        }
        if (!bFound) {
            for(CTransition evTran : this.get_TransitionEvents()){
            	if (evTran.get_Id() != iTransitionId) {
                    continue;
                }
                transition = evTran;
                bFound = true;
                break;
            }
        }
        return transition;
    }


    /**
     * Walks the outputs of workItem's own task in list order and collects each transition whose
     * rule is true; else outputs are skipped in this pass. An iValidTranCount of 1 stops at the
     * first match, and any other value collects all matches. If nothing matched and bEvalElse is
     * set, the first else output's transition is used. A null work item yields an empty list.
     */
    protected List<CTransition> getValidTransitions(CWorkItem workItem, int iValidTranCount, boolean bThrowExceptionIfNoValidTranToGo, boolean bEvalElse)    {
        boolean oneOutputValid = false;
        List<CTransition> alValidTransitions = new ArrayList<CTransition>();
        if (workItem != null) {
            // A task with no outputs raises ProcessException instead of returning an empty list,
            // whatever the two flags say.
            if (workItem.get_Task().get_TaskOutputs() != null && workItem.get_Task().get_TaskOutputs().size() > 0) {
            	Iterator itTO = workItem.get_Task().get_TaskOutputs().iterator();                
                while (itTO.hasNext()) {
                	CTaskOutput taskOutput = (CTaskOutput)itTO.next();
                    // Each output must exist, have a transition and start at the work item's task.
                    // The first output that breaks any of these aborts the whole evaluation.
                    if (taskOutput == null) {
                        throw new ProcessException(string.Format(CResources.GetResourceString("CTask_NoValidTrasitions", "No valid Transition Condition for Task (id:{0})"), workItem.get_Task().get_Id()));
                    }
                    if (taskOutput.get_Transition() == null) {
                        throw new ProcessException(string.Format(CResources.GetResourceString("CTask_NoValidTrasitionTransition", "No valid Transition for Transition Condition (id:{0})"), taskOutput.get_Id()));
                    }
                    if (taskOutput.get_Transition().get_TaskIdFrom() != workItem.get_Task().get_Id()) {
                        throw new ProcessException(string.Format(CResources.GetResourceString("CTask_NoValidTrasitionsCond", "No valid Transition Condition (id:{0}) for Task (id:{1}) "), taskOutput.get_Id(), workItem.get_Task().get_Id()));
                    }
                    // The rule receives the work item's API object and the process properties.
                    // Else outputs and outputs whose rule is false are passed over.
                    if (taskOutput.get_IsElse() || !Boolean.valueOf(CRuleEngine.evalRule(taskOutput.get_Rule(), new Object[]
                                                                                                                    {
                    				workItem.get_APIWorkItem(), workItem.get_Process().get_Properties()
                                                                                                                    }))) {
                        continue;
                    }
                    CTransition transition = taskOutput.get_Transition();
                    transition.set_TaskOutput(null);
                    alValidTransitions.add(transition);
                    oneOutputValid = true;
                    // Example: with outputs A and B both true, a count of 1 returns only A's
                    // transition, while a count of 2 or 0 returns both.
                    if (iValidTranCount == 1) {
                        break;
                    }
                }
                // The labeled block lets the do-while leave the else lookup when no else output
                // exists, which leaves oneOutputValid false.
                label202:
                {
                          
                    if (bEvalElse && !oneOutputValid) {
                        Iterator it = workItem.get_Task().get_TaskOutputs().iterator();
                    	CTaskOutput taskOutput;
                        do {
                            if (!it.hasNext()) break label202;
                            taskOutput = (CTaskOutput)it.next();
                        }
                        while (!taskOutput.get_IsElse());
                        
                        // The first else output in list order is used; any later else outputs are
                        // ignored.
                        alValidTransitions.add(taskOutput.get_Transition());
                        oneOutputValid = true;
                    }
                }
                // Example: if every rule is false, no else output applies and the throw flag is
                // true, ProcessException is raised; with the flag false an empty list is returned.
                if (!oneOutputValid && bThrowExceptionIfNoValidTranToGo) {
                    throw new ProcessException(String.format(CResources.GetResourceString("CTask_NoValidTrasitionsGo", "No valid transitions to go from Task (id:%d) "), workItem.get_Task().get_Id()));
                }
            } else {
                throw new ProcessException(string.Format(CResources.GetResourceString("CTask_NoTrasitions", "No Transition Conditions found for Task (id:{0}), there could be a non connected transition in process diagram"), 
                		workItem.get_Task().get_Id()));
            }
        }
        
        return alValidTransitions;
    }

    /**
     * Evaluates the precondition rules in order against the work item's API object and the process
     * properties. The first false rule throws CValidationException, so the method returns true or
     * throws, never false. Example: rule 12 with display name Check and description Amount set
     * gives "Precondition Failed: Rule(12) Check - Amount set". With no rules it returns true.
     */
    public boolean evalPreconditions(CWorkItem workItem)
    {

        for (IRule preconditionRule : getPreconditions())             
        {
            boolean ruleResult =RuleEngine.getInstance().evalWFERule(preconditionRule, workItem.get_APIWorkItem(), workItem.get_Process().get_Properties());
                        
                        if ( !ruleResult)
            {
        				Object[] parts = new Object[6];
        				parts[0] = "Precondition Failed: Rule(";
        				parts[1] = new Int32(preconditionRule.get_Id_IRule());
        				parts[2] = ") ";
        				parts[3] = preconditionRule.get_DisplayName_IRule();
        				parts[4] = " - ";
        				parts[5] = preconditionRule.get_Description_IRule();
        				throw new CValidationException(string.Concat(parts));
            }
            
        }
        return true;
    }

    /**
     * Stores the work item id, this task's id and the process working-credential user id in the
     * operation cache, each under a region and key of the same name. processEvent calls it before
     * any handler runs; workItem, its process and its credential must be non-null.
     */
    public void updateCurrentWorkItemAndUserInCache(ETaskEventType tskEvtType, CWorkItem workItem){
        //Add the Current WorkItem in the cache
        CCacheManager.get_OperationCache().Add("CWI", "CWI", new Int32(workItem.get_Id()));
        //Add the Current Task Id in the cache
        CCacheManager.get_OperationCache().Add("CTI", "CTI", get_Id());
        //Add the Current User in the cache
        CCacheManager.get_OperationCache().Add("CUS", "CUS", new Int32(workItem.get_Process().get_WorkingCredential().get_UserId()));
        
    }
    
	/**
	 * Looks up the phase in the global cache under region "PHA" keyed by this task id, and on a
	 * miss loads it, using only the first row, and caches it. A task with no phase row throws
	 * WorkflowException.
	 */
	public CPhase getPhase()    {
		CPhase phase = null;
		CTaskDA taskDA = null;
		DataTable dtPhase = null;
	    phase = (CPhase) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("PHA", Int32.ToString(this.iId));
	    if (phase == null) {
	        taskDA = new CTaskDA();
	        dtPhase = taskDA.getPhase(this.iId);
	        taskDA.Dispose();
	        taskDA = null;
	        if (dtPhase.get_Rows().get_Count() <= 0) {
	            throw new WorkflowException(string.Format(CResources.GetResourceString("CTask_NoPhase", "Phase does not exist for Task (id:{0}) "), new Int32(this.iId)));
	        }
	        phase = new CPhase(Convert.ToInt32(dtPhase.get_Rows().get_Item(0).get_Item("idPhase")),
	                Objectpeer.ToString(dtPhase.get_Rows().get_Item(0).get_Item("phaseName")),
	                Objectpeer.ToString(dtPhase.get_Rows().get_Item(0).get_Item("phaseDisplayName")),
	                Objectpeer.ToString(dtPhase.get_Rows().get_Item(0).get_Item("phaseDescription")),
	                Objectpeer.ToString(dtPhase.get_Rows().get_Item(0).get_Item("phaseHelpText")),
	                new EPhaseType(Convert.ToInt32(dtPhase.get_Rows().get_Item(0).get_Item("idPhaseType"))));
	        dtPhase.Dispose();
	        dtPhase = null;
	        // The phase is cached only after it has been fully built, so a failed load leaves no
	        // entry behind.
	        CCacheManager.get_GlobalCache().Add("PHA", Int32.ToString(this.iId), phase);
	    }
	    return phase;
	}

	/**
	 * Same cache-then-database pattern as getPhase, under region "FCA". Only the first row's id,
	 * name, display name and description are read, and a task with no row throws
	 * WorkflowException.
	 */
	public CFunctionalArea getFunctionalArea()    {
		CFunctionalArea funcArea = null;
		CTaskDA taskDA = null;
		DataTable dtFuncArea = null;
		funcArea = (CFunctionalArea) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("FCA", Int32.ToString(this.iId));
		if (funcArea == null) {
	        taskDA = new CTaskDA();
	        dtFuncArea = taskDA.getFunctionalArea(this.iId);
	        taskDA.Dispose();
	        taskDA = null;
	        if (dtFuncArea.get_Rows().get_Count() <= 0) {
	            throw new WorkflowException(string.Format(CResources.GetResourceString("CTask_NoArea", "Functional Area does not exist for Task (id:{0}) "), new Int32(this.iId)));
	        }
	        funcArea = new CFunctionalArea(Convert.ToInt32(dtFuncArea.get_Rows().get_Item(0).get_Item("idFunctionalArea")),
	                Objectpeer.ToString(dtFuncArea.get_Rows().get_Item(0).get_Item("faName")),
	                Objectpeer.ToString(dtFuncArea.get_Rows().get_Item(0).get_Item("faDisplayName")),
	                Objectpeer.ToString(dtFuncArea.get_Rows().get_Item(0).get_Item("faDescription")));
	        dtFuncArea.Dispose();
	        dtFuncArea = null;
	        CCacheManager.get_GlobalCache().Add("FCA", Int32.ToString(this.iId), funcArea);
	    }
	    return funcArea;
	}
	
	/**
	 * Builds the task's transition conditions from the database. isElse defaults to false when the
	 * column is DBNull, idRule goes through CUtil.nullToInt, and each output links to the normal
	 * transition with the matching id, or to null. Nothing is cached globally; get_TaskOutputs
	 * keeps the result for this instance.
	 */
	public List<CTaskOutput> getTaskOutputs()    {
	    Object isElseValue = null;
	    CTaskDA taskDA = null;
	    DataTable dtTaskOutputs = null;
	    DataRow drTO = null;
	    CTaskOutput taskOutput = null;
	    IEnumerator enumerator = null;
	    IDisposable disposable = null;
	    List<CTaskOutput> alTaskOutputs = new ArrayList<CTaskOutput>();
	    taskDA = new CTaskDA();
	    dtTaskOutputs = taskDA.getTaskOutputs(this.iId);
	    taskDA.Dispose();
	    taskDA = null;
	    enumerator = dtTaskOutputs.get_Rows().GetEnumerator();
	    try {
	        while (enumerator.MoveNext_IEnumerator()) {
	            drTO = (DataRow)enumerator.get_Current_IEnumerator();
	            // Example: a row with a DBNull isElse becomes a non-else output whose rule decides
	            // selection, while a row with isElse true is skipped by the rule pass of
	            // getValidTransitions and used only as the fallback.
	            if (!Objectpeer.op_Equals(drTO.get_Item("isElse"), DBNull.Value)) {
	                isElseValue = drTO.get_Item("isElse");
	            } else {
	                isElseValue = new BOolean(false);
	            }
	            // Calling getTransition here makes the first load of outputs also load the normal
	            // transitions, each of which runs its own getTaskOutput query.
	            taskOutput = new CTaskOutput(Convert.ToInt32(drTO.get_Item("idTransitionCondition")),
	                    CUtil.nullToStr(drTO.get_Item("tcName")),
	                    CUtil.nullToStr(drTO.get_Item("tcDisplayName")),
	                    Convert.ToBoolean(isElseValue),
	                    CUtil.nullToInt(drTO.get_Item("idRule")),
	                    this.getTransition(Convert.ToInt32(drTO.get_Item("idTransition"))));
	            alTaskOutputs.add(taskOutput);
	        }
	    } finally {
	        disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
	        if (disposable != null) {
	            disposable.Dispose_IDisposable();
	        }
	    }
	    if (dtTaskOutputs != null) {
	        dtTaskOutputs.Dispose();
	    }
	    dtTaskOutputs = null;
	    return alTaskOutputs;
	}

	/**
	 * Reads the condition attached to one transition and links it back to that transition. It
	 * returns null when the transition has no condition row and uses the first row when there are
	 * several.
	 */
	private CTaskOutput getTaskOutput(CTransition transition) {
	    CTaskOutput taskOutput = null;
	    CTaskDA taskDA = new CTaskDA();
	    DataTable dtTaskOutputs = taskDA.getTaskOutput(transition.get_Id());
	    taskDA.Dispose();
	    taskDA = null;
	    if (dtTaskOutputs.get_Rows().get_Count() > 0) {
	        DataRow drTO = dtTaskOutputs.get_Rows().get_Item(0);
	        taskOutput = new CTaskOutput(Convert.ToInt32(drTO.get_Item("idTransitionCondition")),
	                CUtil.nullToStr(drTO.get_Item("tcName")),
	                CUtil.nullToStr(drTO.get_Item("tcDisplayName")),
	                Convert.ToBoolean(drTO.get_Item("isElse") == DBNull.Value ? (Object) Boolean.valueOf(false) : drTO.get_Item("isElse")),
	                CUtil.nullToInt(drTO.get_Item("idRule")),
	                transition);
	    }
	    if (dtTaskOutputs != null) {
	        dtTaskOutputs.Dispose();
	    }
	    dtTaskOutputs = null;
	    return taskOutput;
	}


	/**
	 * Delegates to CProcessDefinitionManager with this task's id; nothing is cached on this
	 * instance.
	 */
	public CProcessDefinition getProcessDefinition()    {
		return CProcessDefinitionManager.getProcessDefinitionFromTask(this.iId);
	}
	
	/**
	 * The disposed flag makes repeat calls do nothing. Disposes the loaded phase, functional area,
	 * outputs and normal transitions, then nulls the two lists so later accessors would load them
	 * again.
	 */
	@Override
	public void Dispose()   {
		if (this.disposed) {
		    return;
		}
		if (this.phase != null) {
		    this.phase.Dispose();
		}
		if (this.functionalArea != null) {
		    this.functionalArea.Dispose();
		}
		if (this.alTaskOutputs != null) {
			for(CTaskOutput o : this.alTaskOutputs){
				o.Dispose();
		    }
		    this.alTaskOutputs = null;
		}
		if (this.alTransitions != null) {
			for(CTransition transition : this.alTransitions){
				transition.Dispose();
		    }
		    this.alTransitions = null;
		}
		this.disposed = true;
	}


	/**
	 * Schedules a Wait job for the work item. The run date is the work item's duration added to
	 * now in working time, using the organization's working-time schema and holiday schema, and
	 * the job gets one step that calls doWorkItemById with the process and work item ids.
	 */
	private void registerWakeUpTime(CWorkItem workItem) {
	    DateTime dtStartDate = DateTime.get_Now();
	    COrganization org = workItem.get_Process().get_Organization();
	    DateTime dtRunDate = CWorkingTimeManager.getSolutionDate(dtStartDate, workItem.get_Duration(), org.get_WorkingTimeSchema(), org.get_HolidaySchemaId());
	    system.Text.StringBuilder sJobCode = new system.Text.StringBuilder();
	    CJobManager jm = new CJobManager();
	    // Example: work item 57 in process 9 gets a job named "Wait WI 57" whose step text is
	    // doWorkItemById(9, 57); which is the name deleteWaitJob later looks up. The job is
	    // created starting now and then moved to the computed run date.
	    CJob job = jm.CreateJob("Wait WI " + workItem.get_Id(), "Wait Event WorkItem " + workItem.get_Id(),
	            JobType.Wait, dtStartDate, true, -1, -1, -1, workItem.get_Process().get_Id(), workItem.get_Id());
	    job.set_NextRunTime_CJob(dtRunDate);
	    job.Update_CJob();
	    // The job manager is disposed before the step and schedule are added; those calls go
	    // through the job object itself.
	    jm.Dispose();
	    jm = null;
	    sJobCode.AppendFormat("doWorkItemById({0}, {1});", workItem.get_Process().get_Id(), workItem.get_Id());
	    // One step numbered 1 ends the job with success or failure, and the schedule named
	    // WaitEvent uses the same run date as NextRunTime.
	    job.AddJobStep_CJob("WaitEvent", sJobCode.ToString(), 1, OnEndStep.QuitWithSuccess, OnEndStep.QuitWithFailure);
	    job.AddJobSchedule_CJob("WaitEvent", false, dtRunDate);
	} 
}
