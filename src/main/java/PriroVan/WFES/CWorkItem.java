/*
 * Represents one running step of a case process: it holds the step's state, entry and due dates,
 * durations, assignees and scope, and drives the task's event handling. Setters for state and
 * timing derive their dependent values from working-time and holiday schemas, then push the
 * instance into a per-thread work item cache through updateWorkItemCache. persistWorkItem writes
 * the core fields through the data-access object. processEnter, processExit, processSave and
 * processTimer first notify the process and then run the task for the matching event; processExit
 * can finish in closeWorkItem. The assignment methods keep the in-memory assignee list, the "CAS"
 * operation-cache entry, database rows, assignation counts and case access grants in step. The
 * compensation and cancellation methods walk sibling work items that share the same parent.
 */
package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.CaseAccess.CaseAccessException;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.CaseAccess.CaseAccessType;
import PriroVan.ContextManager.AutomaticScope;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.Scope;
import PriroVan.ContextManager.ScopeDAException;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.ContextManager.ScopeNotFoundException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.EAssignationMethod;
import PriroVan.Defs.EPhaseType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.WFES.CWorkItemVO;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.Log.Extended.XPathLog;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Organization.CUserPreference;
import PriroVan.Organization.CWorkingTimeData;
import PriroVan.Organization.CWorkingTimeSchema;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CWorkItemDASP;
import PriroVan.WFES.DA.CWorkItemManagerDASP;
import PriroVan.WFES.Messaging.CMailer;
import PriroVan.WFES.Messaging.SystemMessageData;
import PriroVan.WFES.Messaging.SystemMessages;
import PriroVan.WFES.TP.CAssignateWorkItemEventArgs;
import PriroVan.WFES.TP.CTPEventListener;
import PriroVan.WFES.TP.CTPWorkItemEventListener;
import PriroVan.WFES.TP.PostAssignateWorkItem;
import PriroVan.WFES.TP.PreAssignateWorkItem;
import PriroVan.WFES.Timers.CTimerManager;
import PriroVan.bpm.soa.SOARuntimeException;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;

import system.AppDomain;
import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Delegate;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.TimeSpan;
import system.Type;
import system.exception;
import system.string;

/**
 * The identity, state, entry date, duration, solution date and disposed flag used throughout are
 * inherited from CWorkItemVO. This class adds the task, process, assignee, scope and
 * multi-instance data, plus the behavior that changes them.
 */
public class CWorkItem extends CWorkItemVO
{
        /**
         * attribute name
         */
        final public static String AN_iNET = "prirovan.wfes";

    //INICIO DECLARACION DE VARIABLES LOCALES
    private CTask task;
    /**
     * Owning process instance. It supplies the organization's working-time and holiday schemas,
     * the working credential used for logging and assignee filtering, and the notify sink for task
     * events.
     */
    private CProcess process;
    /**
     * setAssignees replaces this list wholesale, setAssignee appends to it, clearCurrentAssignees
     * empties it and Dispose sets it to null. It can be null after Dispose or after the
     * no-argument constructor.
     */
    private List<CUser> alAssignees; // This contains the real assignees, not the delegators
    /**
     * Zero means the work item has no parent. A non-zero value makes closeWorkItem check the
     * case-open flag, lets isCompensation climb the chain, and selects the siblings used by the
     * compensation and cancellation methods.
     */
    private int iParentWorkItemId;
    /**
     * Taken from the constructor or its setter and written out by persistWorkItem. Nothing else in
     * this class reads it.
     */
    private int iParentMultiInstanceWorkItemId;
    //----------------------------------------
    private int iMultiInstanceCurrentCount;
    private int iMultiInstanceEnded;
    /**
     * Multi-instance count to wait for. It is stored and persisted like the current count, and its
     * setter updates the cache only when the value changes.
     */
    private int iMultiInstanceCountToWaitFor;
    /**
     * Id of the work item that deferred this one. Its setter updates the cache only on a real
     * change.
     */
    private int iDeferredByWorkItemId;
    /**
     * Wrapper handed out by get_APIWorkItem. Both full constructors create it eagerly; the getter
     * creates it lazily when it is still null.
     */
    private CAPIWorkItem apiWorkItem;
    /**
     * Both the no-argument and the full constructors start this at true.
     */
    private boolean bProcessTransitions;
    private CWorkItem callerWorkItem;
    /**
     * Extra minutes on top of iDuration. The extended solution date is computed from entry date
     * plus iDuration plus this value: in working minutes for non-Wait tasks, and in wall-clock
     * minutes from now for Wait tasks.
     */
    private int iExtendedEstimatedDuration;
    /**
     * Deadline that includes the extended duration. set_ExtendedEstimatedDuration and set_Duration
     * recompute it; set_ExtendedEstimatedSolutionDate sets it directly and derives the duration
     * back from it.
     */
    private DateTime dtExtendedEstimatedSolutionDate = new DateTime();
    //------------------------------------------------
    private CWorkItemDASP workItemDA  ;
    /**
     * Loaded lazily by get_Scope from m_idScope. SetAttribute and GetAttribute read this field
     * directly, so it must already be loaded or set before they are called.
     */
    private CaseScope m_scope;
    /**
     * Loaded lazily by get_RelatedWorkItems. compenseRelatedWorkitems removes entries from this
     * same list object as it processes them.
     */
    private List<CWorkItem> m_relatedWorkItems;
    /**
     * Copied from the task in the full constructors. Its setter, unlike most setters here, does
     * not update the work item cache.
     */
    private int iTimerEventDuration;
    /**
     * Zero means no scope. get_Scope loads nothing while it is zero.
     */
    private int m_idScope;
    private static final Logger log = LoggerFactory.getLogger(CWorkItem.class);
    /**
     * Adds a handler to the pre-assignment multicast delegate. setAssignees invokes that delegate
     * before it computes assignees.
     */
    public  void add_preAssignateWorkItem (PreAssignateWorkItem value) {
        preAssignateWorkItem = (PreAssignateWorkItem)system.Delegate.Combine(preAssignateWorkItem, value);
    }
    /**
     * Removes a handler from the pre-assignment delegate. A null result means setAssignees skips
     * the pre event.
     */
    public  void remove_preAssignateWorkItem (PreAssignateWorkItem value) {
        preAssignateWorkItem = (PreAssignateWorkItem)system.Delegate.Remove(preAssignateWorkItem, value);
    }
    /**
     * Public multicast field. registerEvents adds the task-processing listener to it, and
     * setAssignees invokes it when it is non-null.
     */
    public   PreAssignateWorkItem preAssignateWorkItem;
    /**
     * Adds a handler to the post-assignment delegate. setAssignees invokes that delegate after the
     * new assignees are persisted and cached.
     */
    public  void add_postAssignateWorkItem (PostAssignateWorkItem value) {
        postAssignateWorkItem = (PostAssignateWorkItem)system.Delegate.Combine(postAssignateWorkItem, value);
    }
    public  void remove_postAssignateWorkItem (PostAssignateWorkItem value) {
        postAssignateWorkItem = (PostAssignateWorkItem)system.Delegate.Remove(postAssignateWorkItem, value);
    }
    /**
     * Post-assignment delegate. It sees the freshly assigned list, because it runs after
     * persistence and cache refresh but before the solution dates are recomputed.
     */
    public   PostAssignateWorkItem postAssignateWorkItem;
    /**
     * Returns a clone, so a caller that mutates the result does not change the stored state.
     */
    public  EWorkItemState get_WorkItemState() {
        EWorkItemState result = new EWorkItemState();
        result = (EWorkItemState)workItemState.MemberwiseClone();
        return result;
    }
    /**
     * Writes a state log entry at most once per work item and state value for as long as the
     * operation cache keeps the "WKIPST" entry. The entry is keyed by the id joined with the state
     * by a dash. The log call comes before the equality test, so the first set of a given value is
     * logged even when it equals the current state.
     */
    public  void set_WorkItemState(EWorkItemState value) {
        String sCacheKeyPrefix = "";
        String sCacheKeyValue = "";
        Object oCacheKey = null;

        //Get Cache Key
        sCacheKeyPrefix = "WKIPST"; //WorKItem STate
        sCacheKeyValue = string.Concat(new Int32(iId), "-", new EWorkItemState(value.value__));
        //Try To Get The Data From Cache
        oCacheKey = CCacheManager.get_OperationCache().GetData_COperationCacheManager(sCacheKeyPrefix, sCacheKeyValue);
        //If It Is Null, Put Into The Cache
        if (oCacheKey == null)
        {
            //Add To Cache
            CLogger.addToWorkItemStateLog(iId, value, process.get_WorkingCredential().get_UserId(), DateTime.get_Now());
            // The cached value is only a marker; its presence alone suppresses later log writes.
            CCacheManager.get_OperationCache().Add(sCacheKeyPrefix, sCacheKeyValue, new Int32(0));
        }
        // Only a real change updates the field and the cache; an equal value returns here after
        // the logging above.
        if (Objectpeer.op_Equals(workItemState, value))
        {
            return;
        }

        // A clone is stored, so the caller's object stays independent of the work item's state.
        workItemState = (EWorkItemState)value.MemberwiseClone();

        // Pushes the changed instance into the thread's work item cache when one is registered.
        updateWorkItemCache();
    }

    /**
     * Returns siblings that share this item's parent id, fetched once with the flag true and then
     * kept. Callers get the cached list object itself, not a copy.
     */
    public  List<CWorkItem> get_RelatedWorkItems() {
        if (this.m_relatedWorkItems == null)
            this.m_relatedWorkItems = CWorkItemManager.getWorkItemsByParentId(this.get_Process(), this.get_ParentWorkItemId(), true);
        return m_relatedWorkItems;
    }
    /**
     * Replaces the cached sibling list. A null value makes the next get_RelatedWorkItems call
     * reload it.
     */
    public  void set_RelatedWorkItems(List<CWorkItem> value) {
        this.m_relatedWorkItems = value;
    }

    /**
     * Returns a clone of the stored entry date.
     */
    public  DateTime get_EntryDate() {
        DateTime result = new DateTime();
        result = (DateTime)dtEntryDate.MemberwiseClone();
        return result;
    }
    /**
     * Returns early when the new date equals the stored one. Otherwise it stores a clone and
     * refreshes the cache, but does not recompute the duration or solution dates.
     */
    public  void set_EntryDate(DateTime value) {
        if (!DateTime.op_Inequality_Boolean(dtEntryDate, (DateTime)value.MemberwiseClone()))
        {
            return;
        }
        dtEntryDate = (DateTime)value.MemberwiseClone();

        updateWorkItemCache();
    }
    public  int get_Duration() {
        return iDuration;
    }
    /**
     * Stores a new duration in minutes and recomputes the estimated solution date. Wait tasks
     * count from now; other tasks count from the entry date with the assignees' or the
     * organization's schemas. A set extended duration is shifted by the same delta, and its date
     * is rebuilt.
     */
    public  void set_Duration(int value) {
        int iDelta = 0;

        if (iDuration == value)
        {
            return;
        }

        // The delta keeps the extended duration aligned with the change. For example, moving from
        // 60 to 90 gives a delta of 30.
        iDelta = value - iDuration;

        iDuration = value;

        // For Wait tasks the new date is measured from the current time, not from the entry date,
        // and the extended values are left untouched.
        if (task.get_TaskType().value__ == ETaskType.Wait.value__)
        {
            //Double check estimated solution date
            String enableWorkingTimeSchemaInJobs = CSettingsFactory.getSettings().get_Item("EnableWorkingTimeSchemaInJobs");
            // A missing or empty setting counts as "1", so working-time schemas apply by default.
            if (enableWorkingTimeSchemaInJobs == null || enableWorkingTimeSchemaInJobs.isEmpty())
                enableWorkingTimeSchemaInJobs = "1";
            // Any value other than "1" switches to plain wall-clock minutes: a value of 45 gives
            // now plus 45 minutes, with no working-time gaps.
            if (!enableWorkingTimeSchemaInJobs.equals("1"))
            {
                //Set default solution date
                dtEstimatedSolutionDate = DateTime.get_Now().AddMinutes(Convert.ToDouble(value));

            }
            else
                dtEstimatedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(DateTime.get_Now(), value,
                                                                                        process.get_Organization().get_WorkingTimeSchema(),
                                                                                        process.get_Organization().get_HolidaySchemaId()).MemberwiseClone();
        }
        else
        {
            // With at least one assignee, their common schema is used. If the assignees differ,
            // the helpers fall back to the organization's schema.
            if (get_Assignees() != null && get_Assignees().size() > 0)
            {
                dtEstimatedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate, iDuration,
                                                                                        assigneesWorkingTimeSchema(get_Assignees()),
                                                                                        assigneesHolidaySchemaId(get_Assignees())).MemberwiseClone();
                //Double check extended duration. If extended duration is set, solution date also must be updated.
                if (iExtendedEstimatedDuration > 0)
                {
                    // The extended value is shifted by the delta first, and the extended date is
                    // then computed from it plus the new duration. For example, with duration 90
                    // (previously 60) and extended 20, the extended value becomes 50 and the date
                    // is entry plus 140 working minutes.
                    // The field is updated directly, so set_ExtendedEstimatedDuration and its date
                    // recalculation are not triggered here.
                    iExtendedEstimatedDuration += iDelta;
                    dtExtendedEstimatedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate, iDuration + iExtendedEstimatedDuration,
                                                                                                    assigneesWorkingTimeSchema(get_Assignees()),
                                                                                                    assigneesHolidaySchemaId(get_Assignees())).MemberwiseClone();
                }
            }
            else
            {
                // With no assignees, the organization's working-time and holiday schemas decide
                // the date.
                dtEstimatedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate, iDuration,
                                                                                        this.process.get_Organization().get_WorkingTimeSchema(),
                                                                                        this.process.get_Organization().get_HolidaySchemaId()).MemberwiseClone();
                //Double check extended duration. If extended duration is set, solution date also must be updated.
                if (iExtendedEstimatedDuration > 0)
                {
                    // Same shift as in the assignee branch; the field is written directly, so the
                    // extended setter is not invoked.
                    iExtendedEstimatedDuration += iDelta;
                    dtExtendedEstimatedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate, iDuration + iExtendedEstimatedDuration,
                                                                                                    this.process.get_Organization().get_WorkingTimeSchema(),
                                                                                                    this.process.get_Organization().get_HolidaySchemaId()).MemberwiseClone();
                }
            }
        }

        // Cache refresh runs after all derived dates are updated, so the cached instance is
        // consistent.
        updateWorkItemCache();
    }
    public  DateTime get_EstimatedSolutionDate() {
        DateTime result = new DateTime();
        result = (DateTime)dtEstimatedSolutionDate.MemberwiseClone();
        return result;
    }
    /**
     * Works opposite to set_Duration: it stores the date and derives the duration from it.
     * Non-Wait tasks measure working minutes from the entry date; Wait tasks measure from now. A
     * failure sets the duration to Integer.MAX_VALUE.
     */
    public  void set_EstimatedSolutionDate(DateTime value) {
        log.logParameters("set_EstimatedSolutionDate", value);

        CWorkingTimeData oWorkingTimeData = null;
        int iTempDuration = 0;

        // An unchanged date returns at once, so the duration is not recomputed.
        if (!DateTime.op_Inequality_Boolean(dtEstimatedSolutionDate, (DateTime)value.MemberwiseClone()))
        {
            return;
        }

        // The date is stored before the duration is derived, so a failing calculation leaves the
        // new date in place.
        dtEstimatedSolutionDate = (DateTime)value.MemberwiseClone();

        // Non-Wait tasks measure effective working minutes between the entry date and the new
        // solution date.
        if (task.get_TaskType().value__ != ETaskType.Wait.value__)
        {
            try
            {
                // The old duration is kept so that the extended duration can be shifted by the
                // difference afterwards.
                iTempDuration = iDuration;
                if (get_Assignees() != null && get_Assignees().size() > 0)
                {
                    this.iDuration = (int) CWorkingTimeManager.getEffectiveDuration(dtEntryDate,
                                                                                    (DateTime)value.MemberwiseClone(),
                                                                                    assigneesWorkingTimeSchema(get_Assignees()),
                                                                                    assigneesHolidaySchemaId(get_Assignees()));
                }
                else
                {
                    this.iDuration = (int) CWorkingTimeManager.getEffectiveDuration(this.get_EntryDate(),
                                                                                    (DateTime)value.MemberwiseClone(),
                                                                                    this.process.get_Organization().get_WorkingTimeSchema(),
                                                                                    this.process.get_Organization().get_HolidaySchemaId());
                }
                if (iExtendedEstimatedDuration > 0)
                {
                    // This goes through the setter rather than the field, so the extended date is
                    // rebuilt and the cache refreshed. For example, a duration moving from 120 to
                    // 150 with an extended value of 40 gives 70.
                    set_ExtendedEstimatedDuration(get_ExtendedEstimatedDuration() + (iDuration - iTempDuration));
                }

            }
            catch(Exception e)
            {
                // In case method has no defined period, duration set as maximum period.
                exception.GetException(e);
                this.iDuration = Integer.MAX_VALUE;
            }
        }
        else
        {
            // Wait tasks measure from the current time with the organization's schema, whether or
            // not assignees exist.
            try
            {
                // Attempt to set duration.
                this.iDuration = (int) CWorkingTimeManager.getEffectiveDuration(DateTime.get_Now(),
                                                                                (DateTime)value.MemberwiseClone(),
                                                                                this.process.get_Organization().get_WorkingTimeSchema(),
                                                                                this.process.get_Organization().get_HolidaySchemaId());
                //For Timer Events the days without working time must be considered.
                oWorkingTimeData = this.process.get_Organization().get_WorkingTimeSchema().get_WorkingTimeDataCollection().get_Item(this.dtEstimatedSolutionDate);
                // When the target falls outside working time, the duration gets one extra minute.
                // This keeps a wait that ends in non-working time from being counted short.
                if (!CWorkingTimeManager.IsWorkingMinute(oWorkingTimeData, this.process.get_Organization().get_HolidaySchemaId(), this.dtEstimatedSolutionDate))
                {
                    this.iDuration += 1;
                }
            }
            catch(Exception e)
            {
                // In case method has no defined period, duration set as maximum period.
                exception.GetException(e);
                this.iDuration = Integer.MAX_VALUE;
            }
        }

        // Runs on both the success and the failure path, since the date was changed either way.
        updateWorkItemCache();
    }
    public  CTask get_Task() {
        return task;
    }
    public  CProcess get_Process() {
        return process;
    }

    /**
     * Returns the live list, not a copy. Callers that change it change this work item's assignees.
     */
    public  List<CUser> get_Assignees() {
        return alAssignees;
    }
    /**
     * True only when the task's phase is of type Radication and the process's log stack holds more
     * than two entries. For example, a stack count of 3 in such a phase allows going back; a count
     * of 2 does not, and any other phase type never does.
     */
    public  boolean get_AllowsBack() {
        boolean result = false;

        boolean bFCondition = false;
        boolean bSCondition = false;

        bFCondition = true;
        bSCondition = true;

        if (task.get_Phase().get_PhaseType().value__ != EPhaseType.Radication.value__)
        {
            bFCondition = false;
        }
        if (CLogger.getStackEntriesCount(get_Process().get_Id()) <= 2)
        {
            bSCondition = false;
        }
    if (bFCondition)
    {
        result = bSCondition;
    } else
    {
        result = false;
    }

        return result;
    }
    public  int get_ParentWorkItemId() {
        return iParentWorkItemId;
    }
    public  int get_MultiInstanceCurrentCount() {
        return iMultiInstanceCurrentCount;
    }
    /**
     * Like the other simple setters, it skips the cache push when the value does not change.
     */
    public  void set_MultiInstanceCurrentCount(int value) {
        if (iMultiInstanceCurrentCount == value)
        {
            return;
        }
        iMultiInstanceCurrentCount = value;
        updateWorkItemCache();
    }
    public  int get_MultiInstanceCountToWaitFor() {
        return iMultiInstanceCountToWaitFor;
    }
    public  void set_MultiInstanceCountToWaitFor(int value) {
        if (iMultiInstanceCountToWaitFor == value)
        {
            return;
        }
        iMultiInstanceCountToWaitFor = value;
        updateWorkItemCache();
    }
    public  int get_DeferredByWorkItemId() {
        return iDeferredByWorkItemId;
    }
    public  void set_DeferredByWorkItemId(int value) {
        if (iDeferredByWorkItemId == value)
        {
            return;
        }
        iDeferredByWorkItemId = value;
        updateWorkItemCache();
    }
    /**
     * Creates the wrapper on first use when no constructor has done so, for example after the
     * no-argument constructor.
     */
    public  CAPIWorkItem get_APIWorkItem() {
        if (apiWorkItem == null)
        {
            apiWorkItem = new CAPIWorkItem(this);
        }
        return apiWorkItem;
    }

    public  boolean get_ProcessTransitions() {
        return bProcessTransitions;
    }
    /**
     * Only a change is written and pushed to the work item cache.
     */
    public  void set_ProcessTransitions(boolean value) {
        if (bProcessTransitions == value)
        {
            return;
        }
        bProcessTransitions = value;
        updateWorkItemCache();
    }
    public  CWorkItem get_CallerWorkItem() {
        return callerWorkItem;
    }
    public  int get_ExtendedEstimatedDuration() {
        return iExtendedEstimatedDuration;
    }
    /**
     * Stores the extended minutes and rebuilds the extended date. Wait tasks use now plus
     * iDuration plus the value in wall-clock minutes. Other tasks use working minutes from the
     * entry date, and only for a non-zero value. Setting zero on a non-Wait task keeps the
     * previous extended date.
     */
    public  void set_ExtendedEstimatedDuration(int value) {
        DateTime tpmpNowDt = new DateTime();

        if (iExtendedEstimatedDuration == value)
        {
            return;
        }

        // Sets the extended duration in minutes.
        iExtendedEstimatedDuration = value;

        if (task.get_TaskType().value__ == ETaskType.Wait.value__)
        {
            //For Timer events the days without working time must be considered.
            tpmpNowDt = (DateTime)DateTime.get_Now().MemberwiseClone();
            // For example, iDuration 30 and value 15 put the extended date 45 minutes from now.
            dtExtendedEstimatedSolutionDate = (DateTime)tpmpNowDt.AddMinutes(Convert.ToDouble((value + iDuration))).MemberwiseClone();
        }
        else if (iExtendedEstimatedDuration != 0)
        {
            // Sets the solution date.
            if (get_Assignees() != null && get_Assignees().size() > 0)
            {
                // For example, iDuration 60 and an extended value of 30 give the date 90 working
                // minutes after entry, using the assignees' schema.
                dtExtendedEstimatedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate, iExtendedEstimatedDuration + iDuration,
                                                                                                assigneesWorkingTimeSchema(get_Assignees()),
                                                                                                assigneesHolidaySchemaId(get_Assignees())).MemberwiseClone();
            }
            else
            {
                dtExtendedEstimatedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate, iExtendedEstimatedDuration + iDuration,
                                                                                                this.process.get_Organization().get_WorkingTimeSchema(),
                                                                                                this.process.get_Organization().get_HolidaySchemaId()).MemberwiseClone();
            }

        }

        // Runs even when a zero value left the extended date unchanged, because the duration
        // itself did change.
        updateWorkItemCache();

    }
    public  DateTime get_ExtendedEstimatedSolutionDate() {
        DateTime result = new DateTime();
        result = (DateTime)dtExtendedEstimatedSolutionDate.MemberwiseClone();
        return result;
    }
    /**
     * Stores the extended date and derives the extended minutes from it. Wait tasks take the
     * wall-clock minutes from now minus iDuration. Other tasks take working minutes from the
     * estimated solution date, so only the excess over the normal deadline is counted.
     */
    public  void set_ExtendedEstimatedSolutionDate(DateTime value) {
        TimeSpan ts = new TimeSpan();

        if (!DateTime.op_Inequality_Boolean(dtExtendedEstimatedSolutionDate, (DateTime)value.MemberwiseClone()))
        {
            return;
        }

        dtExtendedEstimatedSolutionDate = (DateTime)value.MemberwiseClone();

        if (task.get_TaskType().value__ == ETaskType.Wait.value__)
        {
            // For example, a value 120 minutes from now with iDuration 90 gives an extended
            // duration of 30.
            ts = (TimeSpan)value.Subtract(DateTime.get_Now()).MemberwiseClone();
            try
            {
                iExtendedEstimatedDuration = Convert.ToInt32(ts.get_TotalMinutes()) - this.iDuration;
            }
            catch(Exception e)
            {
                //En caso de que no tenga un periodo definido el metodo, se le asigna el periodo maximo
                exception.GetException(e);
                this.iExtendedEstimatedDuration = Integer.MAX_VALUE;
            }
        }
        else
        {
            try
            {
                // Attempt to set extended duration.
                if (get_Assignees() != null && get_Assignees().size() > 0)
                {
                    // Measured from the estimated solution date, not the entry date, with the
                    // assignees' schemas when there are any.
                    iExtendedEstimatedDuration = (int) CWorkingTimeManager.getEffectiveDuration(dtEstimatedSolutionDate,
                                                                                                (DateTime)value.MemberwiseClone(),
                                                                                                assigneesWorkingTimeSchema(get_Assignees()),
                                                                                                assigneesHolidaySchemaId(get_Assignees()));
                }
                else
                {
                    iExtendedEstimatedDuration = (int) CWorkingTimeManager.getEffectiveDuration(dtEstimatedSolutionDate,
                                                                                                (DateTime)value.MemberwiseClone(),
                                                                                                this.process.get_Organization().get_WorkingTimeSchema(),
                                                                                                this.process.get_Organization().get_HolidaySchemaId());
                }
            }
            catch(Exception e)
            {
                //En caso de que no tenga un periodo definido el metodo, se le asigna el periodo maximo
                exception.GetException(e);
                this.iExtendedEstimatedDuration = Integer.MAX_VALUE;

            }
        }

        // Refreshes the cache on both the success and the failure path.
        updateWorkItemCache();

    }
    /**
     * Builds a value object from id, state, entry date, duration, estimated date and the task's
     * own value object. The multi-instance, extended and scope fields are not included.
     */
    public  CWorkItemVO get_WorkItemVO() {
        return new CWorkItemVO(iId, workItemState, dtEntryDate, iDuration, dtEstimatedSolutionDate, get_Task().get_TaskVO());
    }
    public  int get_IdScope() {
        return this.m_idScope;
    }
    /**
     * Loads the scope on first access, but only when an id is set and the process definition
     * supports scopes; otherwise it returns whatever is stored, which may be null. If the scope is
     * not found, the process's case scope is used; other data-access errors propagate.
     */
    public  CaseScope get_Scope() {
        if (m_scope == null && m_idScope != 0 && get_Process().get_ProcessDefinition().get_SupportsScopes())
        {
            try
            {
                this.m_scope = (CaseScope)ScopeManager.getScopeManager().getScope(this.m_idScope);
            }
            catch (ScopeDAException daexc)
            {
                // Only a not-found cause falls back to the case scope. Any other cause is rethrown
                // unchanged.
                if (daexc.getCause() instanceof ScopeNotFoundException)
                    this.m_scope = this.process.get_caseScope();
                else
                    throw daexc;
            }
        }
        return this.m_scope;
    }
    /**
     * Keeps m_idScope in step with the object: a null scope resets the id to 0, so get_Scope will
     * not try to reload it.
     */
    public  void set_Scope(CaseScope value) {
        this.m_scope = value;

        if (value != null)
            this.m_idScope = m_scope.getId();
        else
            this.m_idScope = 0;
    }
    public  int get_TimerEventDuration() {
        return iTimerEventDuration;
    }
    /**
     * Stores the value without a cache push, unlike most other setters.
     */
    public  void set_TimerEventDuration(int value) {
        iTimerEventDuration = value;
    }
    /**
     * Creates an empty work item without task, process or assignee list. It does not call
     * registerEvents, so no task-processing listeners are attached.
     */
    public  CWorkItem() {
        this.bProcessTransitions = true;

        this.workItemDA = new CWorkItemDASP();
        this.preAssignateWorkItem = null;
        this.postAssignateWorkItem = null;
    }
    // Constructores de la clase
    public CWorkItem(int iId, DateTime dtEntryDate, int iDuration, DateTime dtEstimatedSolutionDate, EWorkItemState workItemState, int iParentWorkItemId, CTask task, CProcess process, int iMultiInstanceCurrentCount, int iMultiInstanceCountToWaitFor, int iMultiInstanceEnded, int iDeferredByWorkItemId, CWorkItem callerWorkItem, int iExtendedEstimatedDuration, DateTime dtExtendedEstimatedSolutionDate, boolean bNewWorkitem, CaseScope parentScope, int iParentMultiInstanceWorkItemId)
    {
        // Builds a work item from stored or new values and an already-loaded scope object. Dates
        // and state are cloned, assignees are loaded only for existing items, and the
        // task-processing listeners are registered last.
        List<CUser> assignees = null;
        this.bProcessTransitions = true;

        this.workItemDA = new CWorkItemDASP();
        this.preAssignateWorkItem = null;
        this.postAssignateWorkItem = null;
        // iId must be assigned before loadCurrentAssignees runs below, because that method keys
        // both the cache lookup and the database query on it.
        this.iId = iId;
        this.dtEntryDate = (DateTime)dtEntryDate.MemberwiseClone();
        this.dtEstimatedSolutionDate = (DateTime)dtEstimatedSolutionDate.MemberwiseClone();
        this.iDuration = iDuration;
        this.workItemState = (EWorkItemState)workItemState.MemberwiseClone();
        this.iParentWorkItemId = iParentWorkItemId;
        this.task = task;
        this.process = process;
        this.iMultiInstanceCurrentCount = iMultiInstanceCurrentCount;
        this.iMultiInstanceCountToWaitFor = iMultiInstanceCountToWaitFor;
        this.iMultiInstanceEnded = iMultiInstanceEnded;
        this.iDeferredByWorkItemId = iDeferredByWorkItemId;

        // Only existing workitems load their assignees
        if (!bNewWorkitem)
            assignees = loadCurrentAssignees();
        else
            assignees = new ArrayList<CUser>();

        this.alAssignees = assignees;
        // set_Scope also sets m_idScope from the scope, or resets it to 0 for a null scope.
        set_Scope(parentScope);

        if ( get_Scope() != null)
            this.m_idScope = get_Scope().getId();

        this.apiWorkItem = new CAPIWorkItem(this);

        this.callerWorkItem = callerWorkItem;

        this.iExtendedEstimatedDuration = iExtendedEstimatedDuration;
        this.dtExtendedEstimatedSolutionDate = (DateTime)dtExtendedEstimatedSolutionDate.MemberwiseClone();

        this.iParentMultiInstanceWorkItemId = iParentMultiInstanceWorkItemId;

        // The task may be null here; the timer duration is copied only when a task is given.
        if (task != null)
        {
            this.iTimerEventDuration = task.get_TimerEventDuration();
        }

        // Registration runs once per constructed instance. A later manual registerEvents call adds
        // the listeners again.
        registerEvents();

    }

    /**
     * Same as the previous constructor, but it takes a scope id. The scope is then resolved
     * through get_Scope's lazy load instead of being passed in.
     */
    public CWorkItem(int iId, DateTime dtEntryDate, int iDuration, DateTime dtEstimatedSolutionDate, EWorkItemState workItemState, int iParentWorkItemId, CTask task, CProcess process, int iMultiInstanceCurrentCount, int iMultiInstanceCountToWaitFor, int iMultiInstanceEnded, int iDeferredByWorkItemId, CWorkItem callerWorkItem, int iExtendedEstimatedDuration, DateTime dtExtendedEstimatedSolutionDate, boolean bNewWorkitem, int idParentScope, int iParentMultiInstanceWorkItemId)
    {
        List<CUser> assignees = null;
        this.bProcessTransitions = true;

        this.workItemDA = new CWorkItemDASP();
        this.preAssignateWorkItem = null;
        this.postAssignateWorkItem = null;

        this.iId = iId;
        this.dtEntryDate = (DateTime)dtEntryDate.MemberwiseClone();
        this.dtEstimatedSolutionDate = (DateTime)dtEstimatedSolutionDate.MemberwiseClone();
        this.iDuration = iDuration;
        this.workItemState = (EWorkItemState)workItemState.MemberwiseClone();
        this.iParentWorkItemId = iParentWorkItemId;
        this.task = task;
        this.process = process;
        this.iMultiInstanceCurrentCount = iMultiInstanceCurrentCount;
        this.iMultiInstanceCountToWaitFor = iMultiInstanceCountToWaitFor;
        this.iMultiInstanceEnded = iMultiInstanceEnded;
        this.iDeferredByWorkItemId = iDeferredByWorkItemId;

        // Only existing workitems load their assignees
        if (!bNewWorkitem)
            assignees = loadCurrentAssignees();
        else
            assignees = new ArrayList<CUser>();

        this.alAssignees = assignees;
        // Storing the id lets get_Scope load the scope on the next line. That call may replace the
        // id with the loaded scope's id, or with the process case scope's id when the stored one
        // is not found.
        this.m_idScope = idParentScope;

        if ( get_Scope() != null)
            this.m_idScope = get_Scope().getId();

        this.apiWorkItem = new CAPIWorkItem(this);

        this.callerWorkItem = callerWorkItem;

        this.iExtendedEstimatedDuration = iExtendedEstimatedDuration;
        this.dtExtendedEstimatedSolutionDate = (DateTime)dtExtendedEstimatedSolutionDate.MemberwiseClone();

        this.iParentMultiInstanceWorkItemId = iParentMultiInstanceWorkItemId;

        if (task != null)
        {
            this.iTimerEventDuration = task.get_TimerEventDuration();
        }

        registerEvents();

    }

    // Metodos de la clase
    public   void registerEvents()
    {
        // Attaches the task-processing work item listener to both delegates. Reflection binds it
        // to the listener's internal pre and post methods, each taking an Object sender and a
        // CAssignateWorkItemEventArgs.
        this.preAssignateWorkItem = (PreAssignateWorkItem)system.Delegate.Combine(this.preAssignateWorkItem, new PreAssignateWorkItem(CTPEventListener.TPEventListener.get_TPWorkItemEventListener(), MethodInfo.GetMethodInfo(CTPWorkItemEventListener.class,"preAssignateWorkItemInternal",new Class[]{Object.class,CAssignateWorkItemEventArgs.class})));
        this.postAssignateWorkItem = (PostAssignateWorkItem)system.Delegate.Combine(this.postAssignateWorkItem, new PostAssignateWorkItem(CTPEventListener.TPEventListener.get_TPWorkItemEventListener(), MethodInfo.GetMethodInfo(CTPWorkItemEventListener.class, "postAssignateWorkItemInternal", new Class[]{Object.class, CAssignateWorkItemEventArgs.class})));
    }
    /**
     * Makes the work item active and narrows its assignees to the working user and delegation
     * cases. Only a real state change is persisted, and the process is marked as having this user.
     */
    public   void activateWorkItem() {
        boolean bStateChanged = false;
        EWorkItemState currentState = new EWorkItemState();

        bStateChanged = false;
        currentState = (EWorkItemState)workItemState.MemberwiseClone();
        // Raw state codes: 2 and 6 reactivate as the existing comments describe, 3 to 5 keep their
        // current state, and any other code is activated.
        switch((int) currentState.value__)
        {
            case 2:
                // Si la solicitud de trabajo está en estado pasivo
                // Se reactiva.
                set_WorkItemState(EWorkItemState.Active);
                bStateChanged= true;
                break;
            case 3:
            case 4:
            case 5:
                break;
            case 6:
                // Si la solicitud de trabajo está en estado compensada
                // se reactiva la tarea.
                set_WorkItemState(EWorkItemState.Active);
                bStateChanged = true;
                break;
            default:
                // En cualquier otro caso (éste no debiera ocurrir)
                // Se activa la solicitud
                set_WorkItemState(EWorkItemState.Active);
                bStateChanged = true;
                break;
        }
        // Runs whether or not the state changed, so a re-entered active item still drops other
        // assignees.
        removeAllOtherAssignees();

        // The assignee removal above is written through its own data-access call, so only a state
        // change needs the full persist.
        if (bStateChanged)
        {
            this.persistWorkItem();
        }

        if (!(get_Process().get_IsUserOfProcess()))
        {
            get_Process().set_IsUserOfProcess( true );
        }

    }
    /**
     * Forwards to the full overload with no transition object, which also skips the precondition
     * check.
     */
    public   void processEnter(boolean bIsBack, int iTaskIdFrom, int iTransitionId, int iWorkItemFromId)
    {
            processEnter( bIsBack, iTaskIdFrom,iTransitionId,iWorkItemFromId,(CTransition)null);
    }
    /**
     * Runs the enter event for this work item inside an extended-log event that is always closed
     * in finally. Preconditions are checked for Exception transitions, the process is notified,
     * and then the task handles the enter event. Compensation and subprocess exceptions are
     * rethrown wrapped with this work item.
     */
    public   void processEnter(boolean bIsBack, int iTaskIdFrom, int iTransitionId, int iWorkItemFromId, CTransition transition) {
        String taskName = null;
        int notifyEventType = 0;
        int doTaskEventType = 0;
        String name = "";
        CCompensationException e = null;
        CSubProcessException subProcessEx = null;
        Object[] args = null;
        Object[] notifyArgs = null;

        try
        {
            XPathLog.startWorkItem(get_Id());

            // Se adiciona el evento ONENTER de acuerdo al tipo de transicion.
            // Obtencion del nombre a imprimir.
            if (!string.op_Equality_Boolean(string.Trim(get_Task().get_DisplayName()), ""))
            {
                taskName = get_Task().get_DisplayName();
            }
            else
            {
                taskName = get_Task().get_Name();
            }

            name = taskName;
            if (string.op_Equality_Boolean(string.Trim(name), ""))
            {
                name = new ETaskType((int) get_Task().get_TaskType().value__).ToString();
            }
            // Parts of the log attribute text, joined by string.Concat; the escaped quotes make it
            // read as attribute pairs.
            args = new Object[]{"workitemId=\"", new Int32(get_Id()), "\" idcase = \"", new Int32(get_Process().get_Id()), "\" name=\"", name, "\""};
            ExtendedLog.StartEvent("processEnter", string.Concat(args), "", get_Id());

            // Process NO anonymous forward transitions preconditions
            if (transition != null)
            {
                // Only transitions of type Exception run the task's preconditions here; other
                // transitions enter without that check.
                if (transition.get_TransitionType().value__ == ETransitionType.Exception.value__)
                    get_Task().evalPreconditions(this);
            }

            // Array positions are: event type, source work item id, this id, transition id, task
            // type and the transition object, which may be null.
            notifyArgs = new Object[]{0, 0, 0, 0, 0, 0};
            // Codes 1 and 6 distinguish forward entry from back entry. The same choice is repeated
            // for the task call below.
            if (!bIsBack)
            {
                notifyEventType = 1;
            }
            else
            {
                notifyEventType = 6;
            }
            notifyArgs[0] =  new ETaskEventType(notifyEventType);
            notifyArgs[1] = new Int32(iWorkItemFromId);
            notifyArgs[2] = new Int32(iId);
            notifyArgs[3] = new Int32(iTransitionId);
            notifyArgs[4] = new ETaskType((int) this.task.get_TaskType().value__);
            notifyArgs[5] = transition;
            // Listeners are notified before the task runs, so they see the entry even if doTask
            // throws.
            process.notify(notifyArgs);


            if (!bIsBack)
            {
                doTaskEventType = 1;
            }
            else
            {
                doTaskEventType = 6;
            }
            task.doTask(new ETaskEventType(doTaskEventType), this);

        }
        catch(CCompensationException ex)
        {
            e = ex;
            // Wrapping adds this work item to the exception, so callers can tell which step
            // failed.
            throw new CCompensationException(this,e);
        }
        catch(CSubProcessException ex)
        {
            subProcessEx = ex;
            throw new CSubProcessException(this,subProcessEx);
        }
        finally {
            // Ends the log event started above, also on every exception path.
            ExtendedLog.EndEvent("processEnter", get_Id());
        }
    }
    /**
     * Default exit: do not stay, log the exit, process events, and run the normal exit task event.
     */
    public   void processExit(boolean bIsBack)
    {
        this.processExit(bIsBack, false, true, true);
    }
    /**
     * Adds the default of running the normal exit task event rather than the commit event.
     */
    public   void processExit(boolean bIsBack, boolean bStay, boolean bDoLog , boolean bProcessEvents)
    {
            this.processExit(bIsBack,bStay,bDoLog,bProcessEvents,false);
    }
    /**
     * Runs the exit of this work item. It notifies the exit, checkpoints automatic scopes, runs
     * the task's exit or commit event, commits qualifying scopes and closes the item. A validation
     * failure rolls the scope back, and the finally block still closes the item. A SOA runtime
     * failure leaves it open.
     */
    public   void processExit(boolean bIsBack, boolean bStay, boolean bDoLog , boolean bProcessEvents, boolean bNoExitTaskEvents)
    {
        String taskName = null;
        int transitionEventType = 0;
        String name = "";
        arrayList scopesToRemove = null;
        CValidationException e = null;
        Object[] args = null;
        Object[] notifyArgs = null;

        try
        {
            if (!string.op_Equality_Boolean(string.Trim(get_Task().get_DisplayName()), ""))
            {
                taskName = get_Task().get_DisplayName();
            }
            else
            {
                taskName = get_Task().get_Name();
            }

            name = taskName;
            if (string.op_Equality_Boolean(string.Trim(name), ""))
            {
                name = new ETaskType((int) get_Task().get_TaskType().value__).ToString();
            }
            args = new Object[]{"workitemId=\"", new Int32(get_Id()), "\" idcase = \"", new Int32(get_Process().get_Id()), "\" name=\"", name, "\""};
            ExtendedLog.StartEvent("processExit", string.Concat(args), "", get_Id());
            // Notificacion de salida de tarea.
            if(bDoLog)
            {
                notifyArgs = new Object[]{0, 0};
                notifyArgs[0] = ETaskEventType.OnExit;
                notifyArgs[1] = new Int32(iId);
                process.notify(notifyArgs);
            }

            try
            {
                try
                {
                    // When events are processed, the task's exit handler runs and closeWorkItem
                    // runs in the finally block below.
                    if (bProcessEvents)
                    {
                    // Automatic scopes do a checkpoint before exiting the current workitem
                    if(this.get_Process().get_ProcessDefinition().get_SupportsScopes() &&
                       this.get_Scope() instanceof AutomaticScope)
                        this.get_Scope().checkPoint();

                    // Do the exit transition to the task.
                        if (!bIsBack)
                        {
                            // Codes 3 and 5 select forward and back exit for doTask.
                            transitionEventType = 3;
                        }
                        else
                        {
                            transitionEventType = 5;
                        }
                        // With bNoExitTaskEvents the task gets OnCommit instead of the exit event.
                        if (bNoExitTaskEvents)
                        {
                            this.task.doTask(ETaskEventType.OnCommit, this);
                        }
                        else
                            this.task.doTask(new ETaskEventType(transitionEventType), this);
                    }
                    else if (this.task instanceof CAutomaticAsynchTask || (this.task.get_TaskType().value__ == ETaskType.UserInteraction.value__ || this.task.get_TaskType().value__ == ETaskType.XOrJoin.value__ || this.task.get_TaskType().value__ == ETaskType.Wait.value__ || this.task.get_TaskType().value__ == ETaskType.Singleton.value__ || this.task.get_TaskType().value__ == ETaskType.Event.value__))
                    {
                        this.task.checkForCancellations(this);
                    }
                    // Commits the scope when its runtime class is exactly AutomaticScope (compared
                    // by name) or the task is a transactional Module. Committed scopes are queued
                    // for later removal.
                    if (this.get_Process().get_ProcessDefinition().get_SupportsScopes() && this.get_Scope() != null &&
                        (this.get_Scope().getClass().getName().equals("PriroVan.ContextManager.AutomaticScope") ||
                        (this.task.get_TaskType() == ETaskType.Module && this.task.get_Transactional())))
                    {
                        // The list of scopes to remove lives in the operation cache under
                        // "SPERMV"/"TOREMOVE". It is read, created when absent, appended to and
                        // written back.
                        scopesToRemove = (arrayList) CCacheManager.get_OperationCache().GetData_COperationCacheManager("SPERMV", "TOREMOVE");
                        if (scopesToRemove == null)
                            scopesToRemove = new arrayList();

                        this.get_Scope().commit();
                        scopesToRemove.Add(this.get_Scope());
                        CCacheManager.get_OperationCache().Add("SPERMV", "TOREMOVE", scopesToRemove);
                    }
                }
                catch(CValidationException validationEx)
                {
                    e = validationEx;
                    // The scope is rolled back only when the definition supports scopes. The
                    // validation exception is then rethrown, and the close in the finally block
                    // still runs.
                    if (this.get_Process().get_ProcessDefinition().get_SupportsScopes())
                       this.get_Scope().rollback();
                    throw e;
                }
            }
            catch(SOARuntimeException ex)
            {
                // Clearing the flag stops the finally block from closing the work item when a SOA
                // runtime error occurs.
                bProcessEvents = false;
                throw ex;
            }
            finally {
                // Runs after success and after a rethrown validation error, with the original
                // bIsBack and bStay.
                if (bProcessEvents)
                    closeWorkItem(bIsBack, bStay);
            }
        }
        catch(CCompensationException compensationEx)
        {
            throw new CCompensationException(this,compensationEx);
        }
        catch(CSubProcessException subProcessEx)
        {
            // A subprocess exception that already carries transition ids is passed on unchanged;
            // any other one is wrapped with this work item.
            if (subProcessEx.get_TransitionIds().size() > 0)
                throw subProcessEx;

            throw new CSubProcessException(this,subProcessEx);
        }
        finally {
            ExtendedLog.EndEvent("processExit", get_Id());
        }
    }

    /**
     * Drops the scope only when scopes are supported and the scope is automatic, or the task is a
     * transactional SubProcess. Other scopes are left in place.
     */
    public void removeWorkItemScope()
    {
        log.logParameters("removeWorkItemScope", null);
        CaseScope scope = this.get_Scope();
        if (this.get_Process().get_ProcessDefinition().get_SupportsScopes() && scope != null &&
            ((scope instanceof AutomaticScope) ||
                 (this.task.get_TaskType().value__ == ETaskType.SubProcess.value__ && this.task.get_Transactional())))
            ScopeManager.getScopeManager().dropScope((Scope) scope);

    }
    /**
     * Completes the item on forward exits. It marks the item completed unless compensated,
     * recomputes the duration, persists, records transactional info for a transactional Module
     * parent, releases assignation counts and deletes the item. Back exits and stays skip all of
     * this except the persist in the stay case.
     */
    public   void closeWorkItem(boolean bIsBack, boolean bStay)
    {
        log.logParameters("closeWorkItem", bIsBack, bStay);

        CAssignationCount assignationCount = null;
        Object opened = null;
        Boolean bOpened = null;
        // -----------------------------------------------------------------------
        // Sub process work steps stop here when the case is marked as closed
        // in the operation cache.
        if (this.get_ParentWorkItemId() != 0)
        {
            opened = CCacheManager.get_OperationCache().GetData("CSOP", system.Int32.ToString(process.get_Id()));
            if (opened != null)
            {
                // The cached value is converted to a Java Boolean before it is tested.
                bOpened = (Boolean)BAPropertyUtils.net2java(opened);
                if (!(bOpened.booleanValue()))
                {
                    return;
                }
            }
        }
        // -----------------------------------------------------------------------
        if (!bIsBack)
        {
            if (!bStay)
            {
                // Compensated items keep their state, but they are still persisted below.
                if (get_WorkItemState().value__ == EWorkItemState.AbortedByCompensation.value__ ||
                    get_WorkItemState().value__ == EWorkItemState.Compensed.value__)
                {
                    // do nothing
                }
                else
                {
                    // With assignees, the duration becomes the working minutes from entry to now.
                    // For example, entry at 09:00 and close at 11:00 within one unbroken working
                    // period give 120.
                    set_WorkItemState(EWorkItemState.Completed);
                    if (this.get_Assignees() != null && this.get_Assignees().size() > 0)
                        iDuration = Convert.ToInt32(CWorkingTimeManager.getEffectiveDuration(get_EntryDate(), DateTime.get_Now(), assigneesWorkingTimeSchema(get_Assignees()), assigneesHolidaySchemaId(get_Assignees())));
                }
                // Persisted before the deletion below, so the final state and duration are stored.
                persistWorkItem();

                if (get_ParentWorkItemId() != 0)
                {
                    CWorkItem parentWorkitem = CWorkItemManager.getParentWorkItem(get_Process(), get_ParentWorkItemId());

                    // The transactional link is recorded only for a parent that is a transactional
                    // Module; other parents, or a parent that is not found, get nothing.
                    if (parentWorkitem != null &&
                        parentWorkitem.get_Task().get_TaskType().value__ == ETaskType.Module.value__ &&
                        parentWorkitem.get_Task().get_Transactional())
                    {
                        CWorkItemManagerDASP managerDA = new CWorkItemManagerDASP ();
                        managerDA.createTransactionalInfo(this.get_Id(), this.get_ParentWorkItemId());
                    }

                }
            }

            if (!bStay)
            {
                // Event tasks keep no assignation counts.
                if (!new ETaskType((int)get_Task().get_TaskType().value__).Equals(ETaskType.Event))
                {
                    if (this.alAssignees != null)
                    {
                        for(CUser assignee : alAssignees)
                        {
                            assignationCount = new CAssignationCount();
                            // Each assignee's assignation rule count is decremented once for this
                            // work item.
                            assignationCount.decrementAssignationCount(assignee.get_Id());
                        }
                    }
                }
                // Deletion runs for every task type, including Event tasks that skip the count
                // release above.
                CWorkItemManager.deleteWorkItem(iId, get_Task().get_TaskType());
            }
        }
    }
    /**
     * Handles a save: it notifies OnSave, commits a plain case scope, then runs the task's OnSave
     * event inside a log event. Compensation and subprocess exceptions are rewrapped with this
     * item.
     */
    public   void processSave() {
        String taskName = null;
        String name = "";
        CCompensationException e = null;
        CSubProcessException subProcessEx = null;
        Object[] args = null;
        Object[] notifyArgs = null;

        try
        {
            if (!string.op_Equality_Boolean(string.Trim(get_Task().get_DisplayName()), ""))
            {
                taskName = get_Task().get_DisplayName();
            }
            else
            {
                taskName = get_Task().get_Name();
            }

            name = taskName;
            // Unlike processEnter, a blank task name here is not replaced by the task type's text.
            args = new Object[]{"workitemId=\"", new Int32(get_Id()), "\" idcase = \"", new Int32(get_Process().get_Id()), "\" name=\"", name, "\""};
            ExtendedLog.StartEvent("processSave", string.Concat(args), "", get_Id());

            notifyArgs = new Object[]{0, 0};
            notifyArgs[0] = ETaskEventType.OnSave;
            notifyArgs[1] = new Int32(iId);
            process.notify(notifyArgs);

            // The class-name test matches only objects whose runtime class is exactly CaseScope,
            // so subclasses are not committed here.
            if (this.get_Process().get_ProcessDefinition().get_SupportsScopes() &&
                this.get_Scope() != null && this.get_Scope().getClass().getName().equals("PriroVan.ContextManager.CaseScope"))
                this.get_Scope().commit();

            task.doTask(ETaskEventType.OnSave, this);

        }
        catch(CCompensationException ex)
        {
            e = ex;
            throw new CCompensationException(this,e);
        }
        catch(CSubProcessException ex)
        {
            subProcessEx = ex;
            throw new CSubProcessException(this,subProcessEx);
        }
        finally {
            ExtendedLog.EndEvent("processSave", get_Id());
        }
    }
    /**
     * Handles a timer firing: it notifies OnTimer and runs the task's OnTimer event, with the same
     * logging and exception wrapping as processSave.
     */
    public   void processTimer() {
        String taskName = null;
        String name = "";
        CCompensationException e = null;
        CSubProcessException subProcessEx = null;
        Object[] args = null;
        Object[] notifyArgs = null;

        try
        {
            if (!string.op_Equality_Boolean(string.Trim(get_Task().get_DisplayName()), ""))
            {
                taskName = get_Task().get_DisplayName();
            }
            else
            {
                taskName = get_Task().get_Name();
            }

            name = taskName;
            args = new Object[]{"workitemId=\"", new Int32(get_Id()), "\" idcase = \"", new Int32(get_Process().get_Id()), "\" name=\"", name, "\""};
            ExtendedLog.StartEvent("processTimer", string.Concat(args), "", get_Id());

            notifyArgs = new Object[]{0, 0};
            notifyArgs[0] = ETaskEventType.OnTimer;
            notifyArgs[1] = new Int32(iId);
            process.notify(notifyArgs);

            task.doTask(ETaskEventType.OnTimer, this);

        }
        catch(CCompensationException ex)
        {
            e = ex;
            throw new CCompensationException(this,e);
        }
        catch(CSubProcessException ex)
        {
            subProcessEx = ex;
            throw new CSubProcessException(this,subProcessEx);
        }
        finally {
            ExtendedLog.EndEvent("processTimer", get_Id());
        }
    }
    /**
     * Creates an alarm manager bound to this work item's task alarm behavior, runs the action and
     * disposes the manager. unregisterAlarms and reassignAlarms below follow the same pattern.
     */
    public   void registerAlarms() {
        CAlarmManager alarmManager = null;

        alarmManager = new CAlarmManager(new CTaskAlarmBehavior( this));
        alarmManager.registerAlarms();
        alarmManager.Dispose();
    }
    public   void unregisterAlarms() {
        CAlarmManager alarmManager = null;

        alarmManager = new CAlarmManager(new CTaskAlarmBehavior( this));
        alarmManager.unregisterAlarms();
        alarmManager.Dispose();
    }
    public   void reassignAlarms() {
        CAlarmManager alarmManager = null;

        alarmManager = new CAlarmManager(new CTaskAlarmBehavior( this));
        alarmManager.reassignAlarms();
        alarmManager.Dispose();
    }
    /**
     * Creates a timer manager for this work item, registers its timers and disposes it;
     * unregisterTimers mirrors this.
     */
    public   void registerTimers() {
        CTimerManager timerManager = null;

        timerManager = new CTimerManager(this);
        timerManager.registerTimers();
        timerManager.Dispose();
    }
    public   void unregisterTimers() {
        CTimerManager timerManager = null;

        timerManager = new CTimerManager(this);
        timerManager.unregisterTimers();
        timerManager.Dispose();
    }
    /**
     * Sends the task notification text to each assignee when the task enables notification. The
     * "<RecipientFullName>" placeholder is replaced per recipient from the template subject. A
     * disabled assignee without delegation is skipped.
     */
    public   void sendNotification() {
        log.logParameters("sendNotification", null);

        String sSubject = "";
        String sBody = "";
        Object[] delegateArgs = null;
        Object[] realDelegateArgs = null;
        Object[] assigneeArgs = null;

        if (this.task.get_SendNotification())
        {
            SystemMessageData messageData = (new SystemMessages()).getTaskNotificationText(this);
            sBody = messageData.getBody();
            sSubject = messageData.getSubject();

            for(CUser assignee : alAssignees)
            {
                String sRecipientFullName = "";
                // Subject with this recipient's name; sSubject stays the template
                String sRecipientSubject = "";

                if(assignee == null)
                    continue;

                // An enabled assignee with delegation mails both themself and the real delegate.
                // The names are joined with ";", for example full names A and B give "A;B".
                if (assignee.get_UserPreferences().get_DelegateEnabled() && assignee.get_Enabled())
                {
                    sRecipientFullName = assignee.get_FullName();
                    CUserManager uMan = new CUserManager();
                    // The separator is added only when the assignee's own full name is not empty.
                    sRecipientFullName += (sRecipientFullName.length() > 0 ? ";" : "");
                    sRecipientFullName += uMan.getUser(assignee.get_UserPreferences().get_IdDelegate()).get_FullName();
                    uMan.Dispose();
                    sRecipientSubject = sSubject.replace("<RecipientFullName>", sRecipientFullName);
                    delegateArgs = new Object[]{0, 0};
                    delegateArgs[0] = new Int32(assignee.get_Id());
                    delegateArgs[1] = new Int32(assignee.get_UserPreferences().get_IdRealDelegate());
                    CMailer.sendMessage(delegateArgs, sRecipientSubject, sBody);
                }
                else if (assignee.get_UserPreferences().get_DelegateEnabled() && !assignee.get_Enabled())
                {
                    CUserManager uMan = new CUserManager();
                    sRecipientFullName = uMan.getUser(assignee.get_UserPreferences().get_IdRealDelegate()).get_FullName();
                    uMan.Dispose();
                    sRecipientSubject = sSubject.replace("<RecipientFullName>", sRecipientFullName);
                    realDelegateArgs = new Object[]{0};
                    realDelegateArgs[0] = new Int32(assignee.get_UserPreferences().get_IdRealDelegate());
                    CMailer.sendMessage(realDelegateArgs, sRecipientSubject, sBody);
                }
                else if (assignee.get_Enabled())
                {
                    sRecipientFullName = assignee.get_FullName();
                    sRecipientSubject = sSubject.replace("<RecipientFullName>", sRecipientFullName);
                    assigneeArgs = new Object[]{0};
                    assigneeArgs[0] = new Int32(assignee.get_Id());
                    CMailer.sendMessage(assigneeArgs, sRecipientSubject, sBody);
                }
            }
        }
    }
    /**
     * Uses the default entity and key and does not include past assignees.
     */
    public   void sendNotification(int iTemplateId)
    {
        this.sendNotification(iTemplateId, (String)  null, null,false);
    }
    /**
     * Uses the default entity and key, with a choice of including past assignees.
     */
    public   void sendNotification(int iTemplateId,boolean bNotifyPastAssignees)
    {
        this.sendNotification(iTemplateId, (String)  null, null,bNotifyPastAssignees );
    }
    public   void sendNotification(int iTemplateId, String sRootEntityName, Object oSurrogateKey)
    {
        // The given root entity name and surrogate key are passed on. Null values use the defaults.
        this.sendNotification(iTemplateId, sRootEntityName, oSurrogateKey, false);
    }
    /**
     * Mails a template to the assignees' contact addresses, and optionally to past assignees of
     * the case, in a single call. Only enabled users who opted into email are collected. A
     * delegate's address is added for such assignees. Nothing is sent when no address is
     * collected.
     */
    public   void sendNotification(int iTemplateId, String sRootEntityName, Object oSurrogateKey,boolean bNotifyPastAssignees)
    {
        String entityName = null;
        Object surrogateKey = null;
        int i = 0;
        String sAssigneesEmails = "";
        CUser DelegatedUser = null;
        CUser pastAssignee = null;
        CUserManager uMan = null;
        CUserManager pastUserManager = null;
        DataTable dtPastUsersIds = null;
        DataRow drPastUserId = null;
        IEnumerator pastUsersEnumerator = null;
        IDisposable disposableEnumerator = null;

        i = 0;
        sAssigneesEmails = "";

            for(CUser assignee : alAssignees)
            {
                if (assignee != null && assignee.get_Enabled() && assignee.get_UserPreferences() != null && assignee.get_UserPreferences().get_NotifByEmail())
                {
                    // An address is appended only when IndexOf finds it nowhere in the list built
                    // so far, which removes repeats.
                    if (string.IndexOf(sAssigneesEmails, assignee.get_UserPreferences().get_ContactEmail()) < 0)
                    {
                        sAssigneesEmails = string.Concat(sAssigneesEmails, string.ToString(assignee.get_UserPreferences().get_ContactEmail()), ",");
                    }
                    // The real delegate is added only under an assignee who passed the checks
                    // above. The delegate's own enabled and email preferences are not tested.
                    if (assignee != null && assignee.get_UserPreferences().get_DelegateEnabled())
                    {
                        uMan = new CUserManager();
                        DelegatedUser = uMan.getUser(assignee.get_UserPreferences().get_IdRealDelegate());
                        if (string.IndexOf(sAssigneesEmails, DelegatedUser.get_UserPreferences().get_ContactEmail()) < 0)
                        {
                            sAssigneesEmails = string.Concat(sAssigneesEmails, DelegatedUser.get_UserPreferences().get_ContactEmail(), ",");
                        }
                    }
                }
                i++;
            }

        if(bNotifyPastAssignees)
        {
            // Past assignees come from the case's rows and their "idUser" column. Each one is
            // checked against the same enabled and opt-in rules.
            dtPastUsersIds = this.workItemDA.getPastAssignees(this.process.get_Id());
            pastUserManager = new CUserManager();
            pastUsersEnumerator = dtPastUsersIds.get_Rows().GetEnumerator();
            try
            {
                while (pastUsersEnumerator.MoveNext_IEnumerator())
                {
                    drPastUserId = (DataRow)pastUsersEnumerator.get_Current_IEnumerator();
                    pastAssignee = pastUserManager.getUser(Convert.ToInt32(drPastUserId.get_Item("idUser")));

                    if (pastAssignee != null && pastAssignee.get_Enabled() && pastAssignee.get_UserPreferences() != null && pastAssignee.get_UserPreferences().get_NotifByEmail())
                    {
                        if (string.IndexOf(sAssigneesEmails, pastAssignee.get_UserPreferences().get_ContactEmail()) < 0)
                        {
                            sAssigneesEmails = string.Concat(sAssigneesEmails, pastAssignee.get_UserPreferences().get_ContactEmail(), ",");
                        }
                    }
                }
            }
            finally
            {
                disposableEnumerator = pastUsersEnumerator instanceof IDisposable ? (IDisposable) pastUsersEnumerator : null;
                if (disposableEnumerator != null)
                {
                    disposableEnumerator.Dispose_IDisposable();
                }
            }
            pastUserManager.Dispose();
        }

        // Drops the trailing comma: "a@x,b@y," becomes "a@x,b@y".
        if (string.get_Length(sAssigneesEmails) > 1)
        {
            sAssigneesEmails = string.Substring(sAssigneesEmails, 0, string.get_Length(sAssigneesEmails) - 1);
        }
        if (string.get_Length(sAssigneesEmails) <= 0)
        {
            return;
        }

        // With no entity name given, the name of the process category's application is used; with
        // no key, the case id is used.
        if (sRootEntityName != null)
        {
            entityName = sRootEntityName;
        }
        else
        {
            entityName = this.process.get_ProcessDefinition().get_Category().get_Application().get_Name();
        }

        if (oSurrogateKey != null)
        {
            surrogateKey = oSurrogateKey;
        }
        else
        {
            surrogateKey = new Int32(this.process.get_Id());
        }

        CMailer.sendEmail(sAssigneesEmails,iTemplateId,entityName,surrogateKey);

    }
    /**
     * Sends the abort text to every non-null assignee, whether or not the task enables
     * notification. Delegation is handled as in sendNotification. Unlike there, a disabled
     * assignee without delegation is still mailed, and the subject has no placeholder
     * substitution.
     */
    public   void sendAbortNotification() {
        String sSubject = "";
        String sBody = "";
        Object[] delegateArgs = null;
        Object[] realDelegateArgs = null;
        Object[] assigneeArgs = null;

        SystemMessageData notificationData = (new SystemMessages()).getAbortNotificationText(this);
        sSubject = notificationData.getSubject();
        sBody = notificationData.getBody();

        for(CUser assignee : alAssignees)
        {

          // Skip null assignees.
          if (assignee == null)
              continue;

          // For each assignee.
          if (assignee.get_UserPreferences().get_DelegateEnabled() && assignee.get_Enabled())
          {
            delegateArgs = new Object[]{0, 0};
            delegateArgs[0] = new Int32(assignee.get_Id());
            delegateArgs[1] = new Int32(assignee.get_UserPreferences().get_IdRealDelegate());
            CMailer.sendMessage(delegateArgs, sSubject, sBody);
          }
          else if (assignee.get_UserPreferences().get_DelegateEnabled() && !assignee.get_Enabled())
          {
            realDelegateArgs = new Object[]{0};
            realDelegateArgs[0] = new Int32(assignee.get_UserPreferences().get_IdRealDelegate());
            CMailer.sendMessage(realDelegateArgs, sSubject, sBody);
          }
          else
          {
            assigneeArgs = new Object[]{0};
            assigneeArgs[0] = new Int32(assignee.get_Id());
            CMailer.sendMessage(assigneeArgs, sSubject, sBody);
          }
        } // for each assignee
    }
    /**
     * Recomputes the assignees from the task's rules, persists them, refreshes the "CAS" cache
     * entry and fires the pre and post events. Then it re-derives the solution dates for non-Event
     * tasks and persists the work item. An empty result persists no assignation but still caches
     * an empty entry.
     */
    public   void setAssignees(boolean bIsBack)
    {
        CCurrentAssignee currAssig = null;
        CUser assignee = null;
        DateTime dtSolutionDate = new DateTime();
        DateTime dtExtendedSolutionDate = new DateTime();
        int workItemId = 0;
        int cacheWorkItemId = 0;

        if (((Delegate)preAssignateWorkItem) != null)
        {
            preAssignateWorkItem.Invoke(this, new CAssignateWorkItemEventArgs(this));
        }

        workItemId = get_Id();
        // An existing cache entry is reused but cleared first, so it ends with exactly the new
        // assignees.
        currAssig = (CCurrentAssignee)CCacheManager.get_OperationCache().GetData_COperationCacheManager("CAS", Int32.ToString(workItemId));
        if (currAssig == null)
        {
            currAssig = new CCurrentAssignee(get_Id());
        }
        currAssig.clearAssignees();

        this.alAssignees = this.task.getAssignees(this, bIsBack);
        // One assignee takes the single-user path; several take the batch path, which also drops
        // repeats before persisting.
        if (this.alAssignees.size() == 1)
        {
            assignee = this.alAssignees.get(0);
            this.persistAssignation(assignee.get_Id(), false);
            currAssig.addAssignee(assignee.get_Id());
        }
        else if (this.alAssignees.size() > 1)
        {
            this.persistAssignation_multiUser(this.alAssignees, false);
            for(CUser user : this.alAssignees)
            {
                currAssig.addAssignee(user.get_Id());
            }
        }
        cacheWorkItemId = get_Id();
        // Written even when no assignee was found, so later loads see an empty cached set instead
        // of querying the database.
        CCacheManager.get_OperationCache().Add("CAS", Int32.ToString(cacheWorkItemId), currAssig);

        if (((Delegate)postAssignateWorkItem) != null)
        {
            postAssignateWorkItem.Invoke(this, new CAssignateWorkItemEventArgs(this));
        }

        // Update solution date.
        if (this.get_Task().get_TaskType().value__ != ETaskType.Event.value__)
        {
            // First solution date.
            dtSolutionDate = (DateTime)dtEntryDate.MemberwiseClone();
            // The extended date stays MinValue unless there are assignees and a positive extended
            // duration.
            dtExtendedSolutionDate = (DateTime)DateTime.MinValue.MemberwiseClone();

            if (this.alAssignees.size() <= 0)
            {
                dtSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate,
                                                                               iDuration,
                                                                               this.process.get_Organization().get_WorkingTimeSchema(),
                                                                               this.process.get_Organization().get_HolidaySchemaId()).MemberwiseClone();
            }
            else
            {
                dtSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate,
                                                                               iDuration,
                                                                               assigneesWorkingTimeSchema(alAssignees),
                                                                               assigneesHolidaySchemaId(alAssignees)).MemberwiseClone();

                if (get_ExtendedEstimatedDuration() > 0)
                {
                    dtExtendedSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(dtEntryDate,
                                                                                           get_ExtendedEstimatedDuration() + iDuration,
                                                                                           assigneesWorkingTimeSchema(alAssignees),
                                                                                           assigneesHolidaySchemaId(alAssignees)).MemberwiseClone();
                }
            }

            // Going through the setters re-derives the durations from these dates and refreshes
            // the cache. The estimated date is set first because the extended duration is measured
            // from it.
            set_EstimatedSolutionDate((DateTime)dtSolutionDate.MemberwiseClone());

            set_ExtendedEstimatedSolutionDate((DateTime)dtExtendedSolutionDate.MemberwiseClone());
        }

        // Persists after the setters, so the recomputed durations and dates are stored.
        this.persistWorkItem();
    }
    /**
     * Adds one user or replaces all assignees with them. If the user is already assigned, the list
     * is cleared and rebuilt with that user, which avoids a duplicate. A replacement also logs the
     * reassignment, resets alarms and sends notifications. Non-public cases grant the user case
     * access.
     */
    public   void setAssignee(int iUserId, boolean bReplace)
    {
        CUserManager uMan = null;
        CCurrentAssignee currAssig = null;
        int workItemId = 0;
        int cacheWorkItemId = 0;

        boolean already = this.isAlreadyAssignee(iUserId);

        if(bReplace || already)
        {
            // One reassignment log entry is written for each current assignee, from them to the
            // new user.
            if(bReplace)
               for(CUser user : this.get_Assignees())
                   CLogger.addToReassignLog(iId, user.get_Id(), iUserId, DateTime.get_Now(), this.get_Process().get_WorkingCredential().get_UserId(), this.process.get_ProcessDefinition().get_Id(), this.process.get_Id(), this.task.get_Id());

            if (this.get_WorkItemState().value__ == EWorkItemState.Active.value__ &&
                bReplace)
                CProcessManager.addProcessUsers(this.process.get_Id(), iUserId);

            // Releases counts, clears database rows, empties the list and drops the "CAS" entry,
            // so the user added below becomes the only assignee.
            this.clearCurrentAssignees();
        }

        // Writes the assignation and, on replacement, rewrites the assignation log.
        this.persistAssignation(iUserId, bReplace);

        //Update Assignees List
        uMan = new CUserManager();
        this.alAssignees.add(uMan.getUser(iUserId));
        uMan.Dispose();

        workItemId = get_Id();
        // After a clear the cache entry is gone, so a new one is created holding only this user;
        // otherwise the user is appended to the existing entry.
        currAssig = (CCurrentAssignee)CCacheManager.get_OperationCache().GetData_COperationCacheManager("CAS", Int32.ToString(workItemId));
        if (currAssig == null)
        {
            currAssig = new CCurrentAssignee(get_Id());
        }

        currAssig.addAssignee(iUserId);
        cacheWorkItemId = get_Id();
        CCacheManager.get_OperationCache().Add("CAS", Int32.ToString(cacheWorkItemId), currAssig);

        // Alarms and notifications run only on replacement. The notification reaches the list as
        // rebuilt above, which holds just the new user.
        if (bReplace)
        {
            //Set Alarms
            if (this.get_Task().get_SendAlarms() && (new ETaskType((int)this.get_Task().get_TaskType().value__).Equals(ETaskType.UserInteraction)
                || new ETaskType((int)this.get_Task().get_TaskType().value__).Equals(ETaskType.Event)
                || new ETaskType((int)this.get_Task().get_TaskType().value__).Equals(ETaskType.Singleton)))
                this.reassignAlarms();


            //Send notifications
            this.sendNotification();
        }

        // For non-public cases the user is also granted access by case id. A null access id skips
        // the grant, and a CaseAccessException is rethrown as a RuntimeException.
        if(!get_Process().get_ProcessDefinition().getCaseAccessType().equals(CaseAccessType.PUBLIC))
        {
           CaseAccessManagerFacade facade = WFEServiceLocator.getInstance().getCaseAccessFacade();

            try {
                Integer idCaseAccess = this.get_Process().getIdCaseAccess();
               if(idCaseAccess !=null)
                facade.grantCaseAccessByIdCase(process.get_Id(),iUserId);

            } catch (CaseAccessException ex) {
                throw new RuntimeException(ex);
            }
        }


    }
    /**
     * Records one user's assignation. It increments their rule count for non-Event tasks, writes
     * the database row and grants case access. On replacement it also swaps the assignation log
     * entries.
     */
    public   void persistAssignation(int iUserId, boolean bReplace) {
        CAssignationCount assignationCount = null;

        if (!new ETaskType((int)get_Task().get_TaskType().value__).Equals(ETaskType.Event))
        {
            assignationCount = new CAssignationCount();
            assignationCount.incrementAssignationCount(iUserId);
        }


        //Persists the assignation in the database
        this.workItemDA.setAssignee(iId, iUserId, false);

        ArrayList users = new ArrayList();
        users.add(iUserId);
        grantCaseAccessSecurity(users);

        // Without replacement the assignation log is left as it is.
        if (!bReplace)
        {
            return;
        }

        // Remove all assignees from log
        CLogger.removeAssigneesFromLog(iUserId ,get_Process().get_Id(), this.process.get_ProcessDefinition().get_Id(), this.task.get_Id(), get_Id());

        //Add new user to log
        CLogger.addToAssignationLog(get_Process().get_ProcessDefinition().get_Id(),
                                    get_Process().get_Id(), get_Task().get_Id(),
                                    iId, iUserId, DateTime.get_Now());
    }

    /**
     * Grants the given users access to the case's access record, but only for non-public case
     * access types and when the case has an access id. A CaseAccessException is rethrown as a
     * RuntimeException.
     */
    private void grantCaseAccessSecurity(List<Integer> userIds)
    {
        log.logParameters("setCaseSecurity", userIds);

        if(!this.get_Process().get_ProcessDefinition().getCaseAccessType().equals(CaseAccessType.PUBLIC))
        {
           CaseAccessManagerFacade facade = WFEServiceLocator.getInstance().getCaseAccessFacade();

            try {
                Integer idCaseAccess = this.get_Process().getIdCaseAccess();
               if(idCaseAccess !=null)
                facade.grantCaseAccess(idCaseAccess, userIds);
            } catch (CaseAccessException ex) {
                throw new RuntimeException(ex);
            }
        }
   }

    /**
     * Persists several assignees in one call. Repeats are dropped, case access is granted, counts
     * are incremented for non-Event tasks, and the ids are sent as a comma-separated string. On
     * replacement the whole assignation log for this work item is rewritten from that string.
     */
    public   void persistAssignation_multiUser(List<CUser> alAssignees, boolean bReplace)
    {
        system.Text.StringBuilder sbUsers = null;
        arrayList NewAlAssignees = null;
        CUser assigneeItem = null;
        CAssignationCount assignationCount = null;
        String sUsersClause = "";
        IEnumerator assigneeEnumerator = null;
        IDisposable disposableEnumerator = null;

        sbUsers = new system.Text.StringBuilder();
        NewAlAssignees = new arrayList();
        ArrayList<Integer> caseAccessUserList = new ArrayList<Integer>();

        for(CUser assignee : alAssignees)
        {
            // Contains on the collected list skips an assignee that was already taken.
            if (NewAlAssignees.Contains(assignee))
                continue;

            caseAccessUserList.add(assignee.get_Id());
            NewAlAssignees.Add(assignee);
        }

        grantCaseAccessSecurity(caseAccessUserList);

        assigneeEnumerator = NewAlAssignees.GetEnumerator();
        try
        {
            while (assigneeEnumerator.MoveNext_IEnumerator())
            {
                assigneeItem = (CUser)assigneeEnumerator.get_Current_IEnumerator();

                // Builds a comma separated string with all assignee ids.
                sbUsers.Append(string.Concat(new Int32(assigneeItem.get_Id()), ","));

                // Update this user assignation rule number of assignations.
                // Assignation counts only apply to non-event Tasks.
                if (new ETaskType((int)get_Task().get_TaskType().value__).Equals(ETaskType.Event))
                {
                    continue;
                }
                assignationCount = new CAssignationCount();
                assignationCount.incrementAssignationCount(assigneeItem.get_Id());
            }
        }
        finally
        {
            disposableEnumerator = assigneeEnumerator instanceof IDisposable ? (IDisposable) assigneeEnumerator : null;
            if (disposableEnumerator != null)
            {
                disposableEnumerator.Dispose_IDisposable();
            }
        }
        // Removes the last comma.
        sbUsers.Remove(sbUsers.get_Length() - 1, 1);
        sUsersClause = sbUsers.ToString();

        //Persist assignation.
        workItemDA.setAssignee_multiUser(this.iId, sUsersClause, false);

        if (!bReplace)
        {
            return;
        }
        //Remove all assignees from log.
        CLogger.removeAssigneesFromLog(-1, get_Process().get_Id(), this.process.get_ProcessDefinition().get_Id(), this.task.get_Id(), get_Id());

        //Add new users to log
        CLogger.addToAssignationLog_multiUser(get_Process().get_ProcessDefinition().get_Id(), get_Process().get_Id(), get_Task().get_Id(), this.iId, sUsersClause, DateTime.get_Now());
    }
    /**
     * Linear scan of the current assignees by user id.
     */
    public   boolean isAlreadyAssignee(int iUserId)
    {
        for(CUser assignee : alAssignees)
        {
            if (assignee.get_Id() != iUserId)
            {
                continue;
            }

            return true;
        }
        return false;
    }
    /**
     * Clears every assignee with no exceptions.
     */
    public   void clearCurrentAssignees() {
        arrayList exceptionList = new arrayList();
        this.clearCurrentAssignees( exceptionList);
    }

    /**
     * Releases counts and database rows for all assignees except those whose ids are in
     * exceptionList. The in-memory list is emptied entirely, even of excepted users, and the "CAS"
     * entry is removed so the next load reads the database.
     */
    public   void clearCurrentAssignees(arrayList exceptionList)
    {
        CAssignationCount assignationCount = null;
        int workItemId = 0;

        if (!new ETaskType((int)get_Task().get_TaskType().value__).Equals(ETaskType.Event) && this.alAssignees != null)
        {
            // Un-assigns this work step from it's assigness, decreasing
            // their assignation rule counts.
            // Deassignation only occurs in non-event Tasks.
            for(CUser assignee : alAssignees)
            {
                if(!exceptionList.Contains(assignee.get_Id()))
                {
                    assignationCount = new CAssignationCount();
                    assignationCount.decrementAssignationCount(assignee.get_Id());
                }
            }
        }

        this.workItemDA.clearCurrentAssigneesExceptCurrent(this.get_Id(),exceptionList);

       //Clear alAssignees
        this.alAssignees.clear();

        // Removes current assignees from cache.
        workItemId = get_Id();
        CCacheManager.get_OperationCache().Remove_COperationCacheManager("CAS", Int32.ToString(workItemId));
    }
    /**
     * Keeps, in memory, the working user and any assignee with delegation enabled, and releases
     * the others' counts for non-Event tasks. In the database it keeps the working user and the
     * credential's delegators. The "CAS" entry is dropped afterwards.
     */
    public   void removeAllOtherAssignees()
    {
        int i = 0;
        int idUser = 0;
        int workItemId = 0;
        CUser assignee = null;
        CAssignationCount assignationCount = null;
        arrayList arrUsers = null;
        IEnumerator delegatorEnumerator = null;
        IDisposable disposableEnumerator = null;

        i = 0;
        if (this.alAssignees == null)
        {
            return;
        }

            // The index advances only when an entry is kept, because remove shifts the following
            // entries down one place.
            while (i < this.alAssignees.size())
            {
                assignee = this.alAssignees.get(i);

                // If the assignee to be removed is not the current user...
                if (assignee.get_Id() != get_Process().get_WorkingCredential().get_UserId() && !assignee.get_UserPreferences().get_DelegateEnabled())
                {
                    // Update this user assignation rule number of assignations.
                    // Deassignation only occurs in non-event Tasks.
                    if (!new ETaskType((int)get_Task().get_TaskType().value__).Equals(ETaskType.Event))
                    {
                        assignationCount = new CAssignationCount();
                        assignationCount.decrementAssignationCount(assignee.get_Id());
                    }

                    // Remove assignee from this work step.
                    this.alAssignees.remove(i);
                }
                else
                {
                    i++;
                }
            }

        arrUsers = new arrayList();

        arrUsers.Add(new Int32(get_Process().get_WorkingCredential().get_UserId()));

        if(get_Process().get_WorkingCredential().get_Delegators().get_Count() > 0)
        {
            // The delegator map's keys are user ids; each is unboxed and added to the ids kept in
            // the database.
            delegatorEnumerator = get_Process().get_WorkingCredential().get_Delegators().get_Keys().GetEnumerator_IEnumerable();
            try
            {
                while (delegatorEnumerator.MoveNext_IEnumerator())
                {
                    idUser = ((Int32) SysInfo.unbox("System.Int32",delegatorEnumerator.get_Current_IEnumerator())).value;
                    arrUsers.Add(new Int32(idUser));
                }
            }
            finally
            {
                disposableEnumerator = delegatorEnumerator instanceof IDisposable ? (IDisposable) delegatorEnumerator : null;
                if (disposableEnumerator != null)
                {
                       disposableEnumerator.Dispose_IDisposable();
                }
            }
        }

        this.workItemDA.clearCurrentAssigneesExceptCurrent( this.iId, arrUsers);

        // Removes current assignees from cache.
        workItemId = get_Id();
        // Dropping the entry makes the next loadCurrentAssignees read the database again.
        CCacheManager.get_OperationCache().Remove_COperationCacheManager("CAS", Int32.ToString(workItemId));

    }
    /**
     * Returns the current assignees as users, taking their ids from the "CAS" cache entry or, if
     * absent, from the database. The entry is cached only when rows were found. Users are fetched
     * in one call, and an empty result gives an empty list.
     */
    public   List<CUser> loadCurrentAssignees() {
        List<CUser> alAssignees = null;
        CCurrentAssignee currAssig = null;
        DataTable dtAssignees = null;
        DataRow drAssignee = null;
        CUserManager uMan = null;
        int workItemId = 0;
        int cacheWorkItemId = 0;
        IEnumerator assigneeEnumerator = null;
        IDisposable disposableEnumerator = null;

        alAssignees = new ArrayList<CUser>();

        // Gets current assignees.
        List<Integer> alAssigneesIds = new ArrayList<Integer>();
        workItemId = get_Id();
        currAssig = (CCurrentAssignee)CCacheManager.get_OperationCache().GetData_COperationCacheManager("CAS", Int32.ToString(workItemId));
        if (currAssig == null)
        {
            dtAssignees = this.workItemDA.loadAssignees(iId);
            // With no rows nothing is cached, so every later load of an unassigned item queries
            // the database again.
            if (dtAssignees.get_Rows().get_Count() > 0)
            {
                assigneeEnumerator = dtAssignees.get_Rows().GetEnumerator();
                try
                {
                    while (assigneeEnumerator.MoveNext_IEnumerator())
                    {
                        drAssignee = (DataRow)assigneeEnumerator.get_Current_IEnumerator();
                        alAssigneesIds.add(Integer.valueOf(Convert.ToInt32(drAssignee.get_Item("idUser"))));
                    }
                }
                finally
                {
                    disposableEnumerator = assigneeEnumerator instanceof IDisposable ? (IDisposable) assigneeEnumerator : null;
                    if (disposableEnumerator != null)
                    {
                        disposableEnumerator.Dispose_IDisposable();
                    }
                }
                currAssig = new CCurrentAssignee(get_Id(), alAssigneesIds);
                cacheWorkItemId = get_Id();
                CCacheManager.get_OperationCache().Add("CAS", Int32.ToString(cacheWorkItemId), currAssig);
            }
        }
        if (currAssig != null)
        {
            alAssigneesIds = currAssig.get_CurrentAssignees();
        }
        if (alAssigneesIds.size() > 0)
        {
            uMan = new CUserManager();
            alAssignees = uMan.getUsers(alAssigneesIds);
            uMan.Dispose();
        }

        return alAssignees;
    }
    /**
     * For each of the task's rules whose method is Everyone_TakenByUser, removes the working
     * user's entry for this work item from the assignation log.
     */
    public   void removeAssigneesFromLog()
    {
        arrayList alAssignationRules = null;
        CAssignationRule assigRule = null;
        IEnumerator ruleEnumerator = null;
        IDisposable disposableEnumerator = null;

        alAssignationRules = this.getAssignationRules();
        ruleEnumerator = alAssignationRules.GetEnumerator();
        try
        {
            while (ruleEnumerator.MoveNext_IEnumerator())
            {
                assigRule = (CAssignationRule)ruleEnumerator.get_Current_IEnumerator();

                //If is self assignation remove in information log
                if (assigRule.get_AssignationMethod().value__ == EAssignationMethod.Everyone_TakenByUser.value__)
                {
                     CLogger.removeAssigneesFromLog(get_Process().get_WorkingCredential().get_UserId(), get_Process().get_Id(), get_Process().get_ProcessDefinition().get_Id(), get_Task().get_Id(), this.iId);
                }

                assigRule.Dispose();
            }
        }
        finally
        {
            disposableEnumerator = ruleEnumerator instanceof IDisposable ? (IDisposable) ruleEnumerator : null;
            if (disposableEnumerator != null)
            {
                disposableEnumerator.Dispose_IDisposable();
            }
        }

    }
    /**
     * Returns the task's assignation rules, cached under "ASR" and the task id in the global
     * cache. On a miss they are built from rows holding idAssigRule, idAssigMethod and idRule. The
     * cached list object is shared by all work items of the task.
     */
    public   arrayList getAssignationRules() {
        arrayList alAssigRules = null;
        DataTable dtAssigRules = null;
        DataRow drAssigRule = null;
        CAssignationRule assigRule = null;
        int taskId = 0;
        int cacheTaskId = 0;
        IEnumerator ruleEnumerator = null;
        IDisposable disposableEnumerator = null;

        //Check global cache
        taskId = task.get_Id();
        alAssigRules = (arrayList)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("ASR", Int32.ToString(taskId));
        if (alAssigRules == null)
        {
            dtAssigRules = this.workItemDA.getAssignationRules(task.get_Id());
            alAssigRules = new arrayList();
            ruleEnumerator = dtAssigRules.get_Rows().GetEnumerator();
            try
            {
                while (ruleEnumerator.MoveNext_IEnumerator())
                {
                    drAssigRule = (DataRow)ruleEnumerator.get_Current_IEnumerator();
                    // A null method column is turned into an enum value by CUtil.nullToEnum before
                    // unboxing.
                    assigRule = new CAssignationRule(Convert.ToInt32(drAssigRule.get_Item("idAssigRule")), (EAssignationMethod)SysInfo.unbox("PriroVan.Defs.EAssignationMethod", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAssignationMethod")),drAssigRule.get_Item("idAssigMethod"))), Convert.ToInt32(drAssigRule.get_Item("idRule")));
                    alAssigRules.Add(assigRule);
                }
            }
            finally
            {
                disposableEnumerator = ruleEnumerator instanceof IDisposable ? (IDisposable) ruleEnumerator : null;
                if (disposableEnumerator != null)
                {
                    disposableEnumerator.Dispose_IDisposable();
                }
            }
            if (dtAssigRules != null)
            {
                dtAssigRules.Dispose();
            }
            cacheTaskId = task.get_Id();
            CCacheManager.get_GlobalCache().Add("ASR", Int32.ToString(cacheTaskId), alAssigRules);
        }
        return alAssigRules;
    }
    /**
     * Marks the item aborted and persists it, releases assignation counts for non-Event tasks, and
     * deletes the item.
     */
    public   void abortWorkItem()
    {
        CAssignationCount assignationCount = null;
        set_WorkItemState(EWorkItemState.Aborted);
        persistWorkItem();

        if (!new ETaskType((int)get_Task().get_TaskType().value__).Equals(ETaskType.Event))
        {
            assignationCount = new CAssignationCount();
            for(CUser assignee : alAssignees)
            {
                assignationCount.decrementAssignationCount(assignee.get_Id());
            }

        }
        CWorkItemManager.deleteWorkItem(iId, get_Task().get_TaskType());
    }
    /**
     * Searches the process's current work items, and recursively the subprocesses of SubProcess
     * and Module items, for a UserInteraction item with the given state and compensation flag. The
     * item that is the process's parent work item is skipped.
     */
    public   boolean hasUserInteractionEvents(CProcess proc, EWorkItemState state, boolean compensationTask)
    {
        IEnumerator en = null;
        CWorkItem item = null;
        ArrayList<CProcess> processes = null;

        en = proc.get_CurrentWorkItems().GetEnumerator();
        while (en.MoveNext_IEnumerator())
        {
            item = (CWorkItem)en.get_Current_IEnumerator();
            if (item.get_Id() == proc.get_ParentWorkItemId())
            {
                continue;
            }
            // Any subprocess that returns true ends the whole search.
            if (item.get_Task().get_TaskType().value__ == ETaskType.SubProcess.value__ ||
                item.get_Task().get_TaskType().value__ == ETaskType.Module.value__)
            {
                processes = CProcessManager.getSubProcessByParentWorkItem(item.get_Id());

                for(CProcess internalProc : processes)
                {
                    if (!this.hasUserInteractionEvents(internalProc, state, compensationTask))
                    {
                        continue;
                    }
                    return true;
                }
            }
            if (item.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__)
            {
                // Both the state and whether the item belongs to a compensation chain must match.
                if (Objectpeer.op_Equals(item.get_WorkItemState(), state) && item.isCompensation() == compensationTask)
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Compensates each sibling that is not this item, not a compensation task and not already in a
     * terminal compensation or cancellation state. It stops early when a sibling's process then
     * waits on an inactive compensation user task. After all siblings are handled it rolls back
     * the parent, runs its cancellation transitions, persists its scope and closes it. Then it
     * disposes this item.
     */
    public   void compenseRelatedWorkitems()
    {
        log.logParameters("compenseRelatedWorkitems");

        CWorkItem subprocess= null;
        boolean leadToUserInteraction= false;
        int idParent  =0;

        // This is the cached list itself, so removing entries drains m_relatedWorkItems as well.
        List<CWorkItem> workItems = this.get_RelatedWorkItems();
        while(workItems.size() > 0)
        {
            CWorkItem workItem = workItems.get(0);

            workItems.remove(workItem);
            if (workItem.get_Id() != this.get_Id() &&
               !workItem.get_Task().get_Compensation() &&
               workItem.get_WorkItemState().value__  != EWorkItemState.AbortedByCompensation.value__ &&
               workItem.get_WorkItemState().value__  != EWorkItemState.CancelledBySubprocessException.value__ &&
               workItem.get_WorkItemState().value__  != EWorkItemState.Compensed.value__)
            {

                workItem.compenseWorkItem(EWorkItemState.AbortedByCompensation);
                // Returning here leaves the remaining siblings in the cached list and does not
                // dispose this item, so a later call can continue.
                leadToUserInteraction = hasUserInteractionEvents(workItem.get_Process(), EWorkItemState.Inactive, true);
                if (leadToUserInteraction)
                    return;
            }
        }

        if (get_RelatedWorkItems().size() == 0)
        {
           // 1. Get parent main WorkItem Id
           // 2. Get parent WorkItem
               // 3. Execute cancelation transitions
               // 4. Persist parent WorkItem Scope
               // 5. Close parent WorkItem
            idParent = this.get_ParentWorkItemId();

            //use parent process instead of this for subprocess
            CProcess wiProcess = get_Process().getParentProcess();
            // A process without a parent process is searched itself.
            if ( wiProcess == null )
                wiProcess = get_Process();

            subprocess = CWorkItemManager.getWorkItemById( wiProcess ,idParent);

             subprocess.get_Scope().rollback(true);
             subprocess.get_Process().doTransitions(subprocess,subprocess.get_Task().getTransitionEvent(ETransitionType.Cancellation), false);
             ScopeManager.getScopeManager().persist(subprocess.get_Scope());
             subprocess.closeWorkItem(false, false);
        }

         // Dispose releases the assignees and sets the list to null, so this instance should not
         // be assigned again afterwards.
         this.Dispose();
    }

    /**
     * Aborts by compensation every sibling other than this one that is not already compensated,
     * aborted by compensation, cancelled by a subprocess exception or in exception state.
     */
    public   void abortRelatedWorkitems()
    {
        List<CWorkItem> workitems = CWorkItemManager.getWorkItemsByParentId(get_Process(), get_ParentWorkItemId(), false);
        for(CWorkItem relatedWorkitem : workitems)
        {
            if (relatedWorkitem.get_WorkItemState().value__ != EWorkItemState.Compensed.value__ &&
                relatedWorkitem.get_WorkItemState().value__ != EWorkItemState.AbortedByCompensation.value__ &&
                relatedWorkitem.get_WorkItemState().value__ != EWorkItemState.CancelledBySubprocessException.value__ &&
                relatedWorkitem.get_WorkItemState().value__ != EWorkItemState.Exception.value__)
            {
               if (relatedWorkitem.get_Id() != this.get_Id())
                  relatedWorkitem.abortByCompensationWorkItem();
            }
        }
    }
    /**
     * True when this task or any ancestor work item's task is a compensation task, checked by
     * walking up the parent ids recursively.
     */
    public   boolean isCompensation()
    {
        CWorkItem item= null;

        if (this.get_Task().get_Compensation() )
        {
            return true;
        }
        if (this.get_ParentWorkItemId() != 0)
        {
            item = CWorkItemManager.getWorkItemById(this.get_Process(), this.get_ParentWorkItemId());
            return item.isCompensation();
        }

        return false;
    }
    /**
     * Cancels every sibling other than this one by exception, with no state filter.
     */
    public   void cancelByExceptionRelatedWorkitems()
    {
        List<CWorkItem> workItems = CWorkItemManager.getWorkItemsByParentId(get_Process(), get_ParentWorkItemId(), false);
        for(CWorkItem workItem : workItems)
        {
            if (workItem.get_Id() != this.get_Id())
              workItem.cancelByExceptionWorkItem();
        }
    }
    /**
     * Sets one of the two compensation states; any other state is rejected. For
     * AbortedByCompensation the task's compensation transitions run when defined. The item is then
     * persisted, and assignation counts are released for an active UserInteraction item.
     */
    public   void compenseWorkItem(EWorkItemState state)
    {
        CAssignationCount assignationCount= null;

        if (state.value__ != EWorkItemState.AbortedByCompensation.value__ && state.value__ != EWorkItemState.Compensed.value__)
        {
            throw new ApplicationException(string.Concat(
                                   "Invalid Workitem State ", new EWorkItemState(state.value__), ". Developer Error"
                                                        ));
        }

        set_WorkItemState(state);

        // When no compensation transitions exist, the item is persisted here and again below.
        if(state.value__ == EWorkItemState.AbortedByCompensation.value__)
        {
                List<CTransition>  al   = get_Task().getTransitionEvent(ETransitionType.Compensation);
                if(al.size()> 0)
                    get_Process().doTransitions(this,al, false);
                else
                    persistWorkItem();
        }

        persistWorkItem();

        // Release the assignation counts of the assignees.
        if (this.get_WorkItemState().value__ == EWorkItemState.Active.value__ &&
            this.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__)
        {
            if (this.alAssignees != null)
            {
                assignationCount = new CAssignationCount();
                for(CUser assignee : alAssignees)
                {
                    assignationCount.decrementAssignationCount(assignee.get_Id());
                }
            }
        }

    }
    /**
     * Marks the item cancelled by a subprocess exception, clears its assignees, persists it and
     * deletes it.
     */
    public   void cancelByExceptionWorkItem()
    {
        log.logParameters("cancelByExceptionWorkItem", null);
        set_WorkItemState(EWorkItemState.CancelledBySubprocessException);

        this.clearCurrentAssignees();
        persistWorkItem();

        CWorkItemManager.deleteWorkItem(get_Id(), get_Task().get_TaskType());
    }
    /**
     * Aborts the siblings, marks this item compensated and checks the process for an inactive
     * compensation user task. Only when there is none does it compensate the related items and
     * close the parent.
     */
    public   void doCompensation()
    {
        log.logParameters("doCompensation");
        boolean leadToUserInteraction = false;
        this.abortRelatedWorkitems();
        this.compenseWorkItem(EWorkItemState.Compensed);
        leadToUserInteraction = hasUserInteractionEvents(get_Process(), EWorkItemState.Inactive, true);
        if (leadToUserInteraction)
        {
            return;
        }
        this.compenseRelatedWorkitems();
    }
    /**
     * Rolls back this item's scope and the parent work item's scope, the parent being looked up in
     * the parent process if there is one. Then it cancels the siblings by exception; this item's
     * own state is not changed.
     */
    public void doCancellation()
    {
        int idParent = 0;
        idParent = this.get_ParentWorkItemId();

        get_Scope().rollback(true);

        CProcess wiProcess = get_Process().getParentProcess();
        if ( wiProcess == null )
                wiProcess = get_Process();

        CWorkItem subprocess = CWorkItemManager.getWorkItemById( wiProcess ,idParent);
        subprocess.get_Scope().rollback(true);

        this.cancelByExceptionRelatedWorkitems();
    }

    /**
     * Marks the item aborted by compensation, clears its assignees with their counts and cache
     * entry, persists it and deletes it.
     */
    public   void abortByCompensationWorkItem()
    {
        log.logParameters("abortByCompensationWorkItem");
        set_WorkItemState(EWorkItemState.AbortedByCompensation);

        this.clearCurrentAssignees();
        persistWorkItem();

        CWorkItemManager.deleteWorkItem(get_Id(), get_Task().get_TaskType());
    }


    /**
     * Same sequence as abortByCompensationWorkItem, but with the Exception state.
     */
    public   void exceptionByCompensationWorkItem()
    {
        log.logParameters("exceptionByCompensationWorkItem", null);
        set_WorkItemState(EWorkItemState.Exception);

        this.clearCurrentAssignees();

        persistWorkItem();
        CWorkItemManager.deleteWorkItem(get_Id(), get_Task().get_TaskType());
    }
    /**
     * Marks the item rolled back, persists it and deletes it. Unlike abortWorkItem, assignation
     * counts and assignee rows are not touched.
     */
    public   void rollbackWorkItem()
    {
        EWorkItemState oldState = new EWorkItemState();

        oldState = (EWorkItemState)get_WorkItemState().MemberwiseClone();

        set_WorkItemState(EWorkItemState.Rollbacked);

        persistWorkItem();

        CWorkItemManager.deleteWorkItem(iId, get_Task().get_TaskType());
    }
    public   void persistWorkItem() {
        // Entry date, parent id, deferred id, scope and timer duration are not part of this write.
        this.workItemDA.persistWorkItem(process.get_Id(), this.task.get_Id(), this.iId, workItemState, iDuration, dtEstimatedSolutionDate, get_MultiInstanceCurrentCount(), get_MultiInstanceCountToWaitFor(), get_ExtendedEstimatedDuration(), get_ExtendedEstimatedSolutionDate(), iMultiInstanceEnded,this.iParentMultiInstanceWorkItemId);
    }
    public   int decreaseMultiInstanceCurrentCount()
    {

        // The decrement happens in the database; the returned count is not copied into
        // iMultiInstanceCurrentCount.
        return this.workItemDA.decreaseMultiInstanceCurrentCount(this.iId);

    }
    /**
     * Adds this instance to the work item cache registered for the current thread under "WIM" and
     * the thread id. When the thread has none, changes stay in memory until persistWorkItem.
     */
    public   void updateWorkItemCache()
    {
        CWorkItemCache wic= null;

        int threadId= 0;

        // Updates current workitem in the cache, if necesary.
        threadId = AppDomain.GetCurrentThreadId();
        wic = (CWorkItemCache)CCacheManager.get_OperationCache().GetData_COperationCacheManager( "WIM", Int32.ToString(threadId));

        if (wic == null)
        {
            return;
        }

        wic.add(this);
    }


    //Obtains working time schema from assignees
    public   CWorkingTimeSchema assigneesWorkingTimeSchema(List<CUser> assignees)
    {
        // Requires at least one assignee, because the first entry is read unconditionally. If all
        // assignees share a schema id, that schema is loaded; for example, ids 3, 3 and 5 fall
        // back to the organization's schema.
        CWorkingTimeSchema workingTimeSchema =null;
        int idWorkingTimeSchema = 0;
        int i = 0;

        workingTimeSchema = null;
        idWorkingTimeSchema = assignees.get(0).get_UserPreferences().get_WorkingTimeSchemaId();

        for(i = 1; i < assignees.size(); i++)
        {
            if(idWorkingTimeSchema != assignees.get(i).get_UserPreferences().get_WorkingTimeSchemaId())
            {
                workingTimeSchema = this.process.get_Organization().get_WorkingTimeSchema();
                break;
            }
        }

        if(workingTimeSchema == null)
        {
            workingTimeSchema = CUserPreference.getWorkingTimeSchema(idWorkingTimeSchema);
        }

        return workingTimeSchema;
    }

    //Obtains holiday schema id from assignees
    public   int assigneesHolidaySchemaId(List<CUser> assignees)
    {
        // Requires at least one assignee. A shared holiday schema id is kept; any difference
        // switches to the organization's id, for example 2, 2 and 7 give the organization's value.
        int idHolidaySchema = 0;
        int i = 0;

        idHolidaySchema = assignees.get(0).get_UserPreferences().get_HolidaySchemaId();

        for(i = 1; i < assignees.size(); i++)
        {
            if(idHolidaySchema != assignees.get(i).get_UserPreferences().get_HolidaySchemaId())
            {
                idHolidaySchema = this.process.get_Organization().get_HolidaySchemaId();
                break;
            }
        }

        return idHolidaySchema;
    }

    /**
     * Can be called repeatedly: after the first call the disposed flag returns at once. It
     * disposes each assignee and sets the list to null.
     */
    public   void Dispose() {
        if (this.disposed)
        {
            return;
        }

        if (this.alAssignees != null)
        {
            // Disposes all assigness.
            for(CUser user : alAssignees)
            {
                user.Dispose();
            }
            this.alAssignees = null;
        }
        this.disposed = true;
    }

    public void SetAttribute(String path, Object value)
    {
        // Uses the field directly, with no lazy load, so the scope must be loaded or set before
        // this is called.
        this.m_scope.setXPath(path, value);
    }

    public Object GetAttribute(String path)
    {
        // Reads through the field directly, like SetAttribute, so an unloaded scope is not fetched
        // here.
        return this.m_scope.getXPath(path);
    }

    public int getiMultiInstanceEnded() {
        return iMultiInstanceEnded;
    }

    /**
     * Updates the cache only when the value changes.
     */
    public void setiMultiInstanceEnded(int iMultiInstanceEnded)
    {
        if(this.iMultiInstanceEnded != iMultiInstanceEnded)
        {
            this.iMultiInstanceEnded = iMultiInstanceEnded;
            this.updateWorkItemCache();
        }
    }

    public int getiParentMultiInstanceWorkItemId() {
        return iParentMultiInstanceWorkItemId;
    }

    public void setiParentMultiInstanceWorkItemId(int iParentMultiInstanceWorkItemId) {
        // Stores the value without a cache push; persistWorkItem writes it later.
        this.iParentMultiInstanceWorkItemId = iParentMultiInstanceWorkItemId;
    }
}
