package PriroVan.WFES.DA;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.WFES.CWorkItemFilters;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.PAL.wfes.WFEDataTableFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.entities.BAWiClosed;
import PriroVan.WFES.DA.entities.BAWiClosedFacade;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WorkItemItem;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemCL;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.WFES.ExceptionManagement.DA.ClosedWorkItemException;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import system.Collections.IDictionaryEnumerator;
import system.Data.DataTable;
import system.DateTime;
import system.Objectpeer;

public class CWorkItemManagerDASP {

    private static final Logger log = LoggerFactory.getLogger(CWorkItemManagerDASP.class);

    /**
     * Creates a new WorkItem and stores it in the DB.
     *
     * @param iProcId ID of the process to be executed [in]
     * @param iTaskId ID of the task to create this WorkItem [in]
     * @param wiState WorkItem state [in]
     * @param dtEntryDate WorkItem entry date [in]
     * @param iDuration WorkItem's duration [in]
     * @param dtEstimatedSolutionDate WorkItem's estimated solution date [in]
     * @param iParentWorkItemId The parent workitem (which invoked this WorkItem) [in]
     * @param iWorkItemDeferredById The workitem that defer or add ti this workitem
     * [in]
     * @param iExtendedDuration Extended duration. [in]
     * @param dtExtendedEstimatedSolutionDate Extended estimated solution date.
     * [in]
     * @param idWorkItemScope WorkItem scope. [in]
     * @return WorkItem ID
     */
    public int createWorkItem(int iProcId, int iTaskId, EWorkItemState wiState,
            DateTime dtEntryDate, int iDuration, DateTime dtEstimatedSolutionDate,
            int iParentWorkItemId, int iWorkItemDeferredById, int iExtendedDuration,
            DateTime dtExtendedEstimatedSolutionDate, int idWorkItemScope) {
        log.logParameters("createWorkItem", iProcId, iTaskId, wiState, dtEntryDate,
                iDuration, dtEstimatedSolutionDate, iParentWorkItemId, iWorkItemDeferredById,
                iExtendedDuration, dtExtendedEstimatedSolutionDate, idWorkItemScope);
        WfcaseFacade wfcaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        Workitem workitem = new Workitem();
        // The key is taken before any other field is set, so the id returned below is the
        // generated one and not a value produced by the facade.
        workitem.setIdWorkItem(BAKeyGenerator.getKey("Workitem"));

        // The case must exist. A find that returns null fails on the next line, before anything is
        // stored.
        Wfcase wfcase = wfcaseFacade.find(iProcId);
        workitem.setIdCase(wfcase);
        // Adding the item to the case's own collection keeps the in-memory case in step with the
        // new row, so later reads of the same case object see it.
        wfcase.getWorkitemCollection().add(workitem);
        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
        Task task = taskFacade.find(iTaskId);
        workitem.setIdTask(task);
        workitem.setIdWorkItemState((int) wiState.value__);
        Date wiEntryDate = (Date) BAPropertyUtils.net2java(dtEntryDate);
        workitem.setWiEntryDate(wiEntryDate);
        workitem.setWiDuration(iDuration);
        Date wiEstimatedSolutionDate =
                (Date) BAPropertyUtils.net2java(dtEstimatedSolutionDate);
        workitem.setWiEstimatedSolutionDate(wiEstimatedSolutionDate);
        // Zero means no parent, so the parent field is left unset rather than holding 0.
        if (iParentWorkItemId != 0) {
            workitem.setIdParentWorkItem(iParentWorkItemId);
        }
        // Zero means no deferring work item, so the field is left unset.
        if (iWorkItemDeferredById != 0) {
            workitem.setIdDeferredByWorkItem(iWorkItemDeferredById);
        }
        // When extended duration is off, both extended fields are left at their defaults and the
        // extended arguments are ignored.
        if (CWorkflowManager.get_ExtendedDurationEnabled()) {
            workitem.setWiExtDuration(iExtendedDuration);

            // DateTime.MinValue stands for no extended date. Such a value is stored as null and is
            // not converted.
            if (!DateTime.MinValue.Equals(dtExtendedEstimatedSolutionDate)) {
                Date wiExtendedEstimatedSolutionDate =
                        (Date) BAPropertyUtils.net2java(dtExtendedEstimatedSolutionDate);
                workitem.setWiExtEstimatedSolutionDate(wiExtendedEstimatedSolutionDate);
            }
            else {
                workitem.setWiExtEstimatedSolutionDate(null);
            }

        }
        workitem.setIdWorkItemScope(idWorkItemScope);
        // All fields are set before create, so the row is written in a single insert.
        workitemFacade.create(workitem);

        int idWorkItem = workitem.getIdWorkItem();
        log.logReturnValue("createWorkItem", idWorkItem);
        return idWorkItem;
    }

    /**
     * Writes the BAWiClosed row that links a finished child to its parent.
     * getWorkItemByParentWorkitemId reads these rows when asked for closed children.
     */
    public void createTransactionalInfo(int idWorkitem, int idParentWorkitem) {
        log.logParameters("createTransactionalInfo", idWorkitem, idParentWorkitem);

        BAWiClosedFacade facade = WorkFlowServiceLocator.getInstance().getBAWiClosedFacade();

        BAWiClosed baWiClosed = new BAWiClosed();
        // The key comes from the same generator as the work items, but under its own name,
        // "BAWiClosed".
        baWiClosed.setIdWIClosed(BAKeyGenerator.getKey("BAWiClosed"));
        baWiClosed.setIdWorkItem(idWorkitem);
        baWiClosed.setIdParentWorkitem(idParentWorkitem);
        facade.create(baWiClosed);
    }

    /**
     * Turns the indicated WorkItem to cancelled state.
     *
     * @param iWorkItemId WorkItem ID [in]
     */
    public void markWorkItemAsCancelledByEventBasedExc(int iWorkItemId) {
        log.logParameters("markWorkItemAsCancelledByEventBasedExc", iWorkItemId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        Workitem workitem = workItemFacade.find(iWorkItemId);
        // Only the state and the solution date change here. The closed flag is not touched, so the
        // item is still treated as open by the closed-flag checks.
        workitem.setIdWorkItemState(13);
        workitem.setWiSolutionDate(Calendar.getInstance().getTime());
        workItemFacade.edit(workitem);
    }

    /**
     * Marks the indicated WorkItem as closed.
     *
     * @param iWorkItemId WorkItem ID [in]
     */
    public void markWorkItemAsClosed(int iWorkItemId) {
        log.logParameters("markWorkItemAsClosed", iWorkItemId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        Workitem workitem = workItemFacade.find(iWorkItemId);
        markWorkItemAsClosed(workitem);
    }

    /**
     * Gets all the WorkItems occurred up until the indicated point that can trigger
     * a boundary event (because they correspond to an escalation rule or a deadline
     * reached) with the new duration and estimated solution date for the ones that
     * need.
     *
     * @param Credential User credentials
     * @param iProcId ID of the process to be executed [in]
     * @return DataTable with DeadLines and Escalation DataTables
     */
    public DataTable getEventWorkItems(CCredential Credential, int iProcId) {
        log.logParameters("getEventWorkItems", Credential, iProcId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Closes the given WorkItem, setting its solution date.
     *
     * @param workitem WorkItem to close; throws ClosedWorkItemException if it is
     * already closed
     */
    private void markWorkItemAsClosed(Workitem workitem) {
        // Shared by the public single-item close and by markAllWorkItemsAsClosed, so an item found
        // already closed always ends in ClosedWorkItemException rather than a second edit of its
        // solution date.
        log.logParameters("markWorkItemAsClosed", workitem);

        // The check runs before any change, so an already closed item keeps its original solution
        // date and no edit is issued for it.
        if (workitem.getWiClosed() != 1) {
            WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
            workitem.setWiClosed((short) 1);
            workitem.setWiSolutionDate(Calendar.getInstance().getTime());
            workItemFacade.edit(workitem);
        }
        else {
            throw new ClosedWorkItemException();
        }

    }

    /**
     * Marks all open WorkItems belonging to the indicated case as closed.
     *
     * @param iProcId Case ID [in]
     */
    public void markAllWorkItemsAsClosed(int iProcId) {
        log.logParameters("markAllWorkItemsAsClosed", iProcId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workitems = workItemFacade.findBy(iProcId);

        // Items are closed one at a time, each with its own edit. If any item in the list is
        // already closed, the exception stops the loop and the items before it stay closed.
        for (Workitem workitem : workitems) {
            markWorkItemAsClosed(workitem);
        }
    }

    /**
     * Updates the scope for the present WorkItem.
     *
     * @param iWorkItemId ID of the WorkItem to be updated [in]
     * @param iScopeId New scope for the WorkItem [in]
     */
    public void updateWorkItemScope(int iWorkItemId, int iScopeId) {
        log.logParameters("updateWorkItemScope", iWorkItemId, iScopeId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        Workitem workitem = workItemFacade.find(iWorkItemId);
        workitem.setIdWorkItemScope(iScopeId);
        workItemFacade.edit(workitem);
    }

    /**
     * Gets a simple data table with all the WorkItems children belongs to a workitem
     *
     * @param iParentWorkitemId Parent WorkItem ID [in]
     * @param closed Whether to look up the closed children or the compensation
     * WorkItems [in]
     * @return DataTable with the WorkItem's children
     */
    public DataTable getWorkItemByParentWorkitemId(int iParentWorkitemId, boolean closed) {
        log.logParameters("getWorkItemByParentWorkitemId", iParentWorkitemId);

        if (closed) {
            BAWiClosedFacade closedFacade = WorkFlowServiceLocator.getInstance().getBAWiClosedFacade();
            WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
            WorkitemCLFacade workItemCLFacade = WorkFlowServiceLocator.getInstance().getWorkItemClFacade();
            //get children ID which finished normally
            List<BAWiClosed> closedItems = closedFacade.findBy(iParentWorkitemId);
            ArrayList<WorkItemItem> workItems = new ArrayList<WorkItemItem>();
            ArrayList<BAWiClosed> workItemsClosedItems = new ArrayList<BAWiClosed>();
            WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
            // workItems and workItemsClosedItems are filled in the same order, one entry each per
            // BAWiClosed row. completeDataTable relies on index i of both lists describing the
            // same child, so both adds must stay together.
            for (BAWiClosed baClosed : closedItems) {
                // A child that finished normally may still be in the open table or may already be
                // in the closed table, so the open table is tried first.
                WorkItemItem workitem = workItemFacade.find(baClosed.getIdWorkItem());
                if (workitem == null) {
                    workitem = workItemCLFacade.find(baClosed.getIdWorkItem());
                }
                // The entry is added even when neither table returns the item, which keeps the two
                // lists the same length.
                workItems.add(workitem);
                workItemsClosedItems.add(baClosed);
            }
            DataTable dataTable = dataTableConverter.getDataTable(workItems,
                    WFEDataTableFactory.CustomDataTables.WORKITEMMANAGER_GETWORKITEMBYPARENTWORKITEMID);
            dataTableConverter.completeDataTable(dataTable, workItemsClosedItems);
            log.logReturnValue("getWorkItemByParentWorkitemId", dataTable);
            return dataTable;
        }
        // When closed is false, the result holds the compensation work items of the parent instead
        // of the children that finished normally, using the same table layout.
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.findCompensationWorkItemBy(iParentWorkitemId);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(workItems,
                WFEDataTableFactory.CustomDataTables.WORKITEMMANAGER_GETWORKITEMBYPARENTWORKITEMID);
        return dataTable;
    }

    /**
     * Gets the (open) WorkItems that meet the indicated parameters.
     *
     * @param iProcId Case ID [in]
     * @param iTaskId Task ID [in]
     * @return (open) WorkItems that meet the indicated parameters resulting in a
     * data table.
     */
    public DataTable getWorkItems(int iProcId, int iTaskId) {
        log.logParameters("getWorkItems", iProcId, iTaskId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.findBy(iProcId, iTaskId);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(workItems);
        log.logReturnValue("getWorkItems", dataTable);
        return dataTable;
    }

    /**
     * Gets the ID of the WorkItem that belongs to the indicated case for a specific
     * task.
     *
     * @param iProcId Case ID [in]
     * @param iTaskId Task ID [in]
     * @return WorkItem ID for the task in the case indicated.
     */
    public int getWorkItemId(int iProcId, int iTaskId) {
        log.logParameters("getWorkItemId", iProcId, iTaskId);
        int iWorkItemId = 0;
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.findBy(iProcId, iTaskId);

        // When several open items match the case and task, only the id of the first one returned
        // is used. The result is 0 when none match, and callers must treat 0 as not found.
        if (workItems.size() > 0) {
            iWorkItemId = workItems.get(0).getIdWorkItem();
        }

        log.logReturnValue("getWorkItemId", iWorkItemId);
        return iWorkItemId;
    }

    /**
     * Gets the indicated (open) WorkItem by referring to its id.
     *
     * @param iWorkItemId WorkItem ID [in]
     * @return Indicated (open) WorkItem resulting in a data table.
     */
    public DataTable getWorkItemById(int iWorkItemId) {
        log.logParameters("getWorkItemById", iWorkItemId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        Workitem workitem = workItemFacade.find(iWorkItemId);

        // A row that is still in the open table but is flagged closed counts as not found here.
        // The lookup then goes to getClosedWorkItemById, so the result is the same wherever the
        // closed item is stored.
        if ((workitem != null) && (workitem.getWiClosed() == 1)) {
            workitem = null;
        }

        if (workitem == null) {
            return getClosedWorkItemById(iWorkItemId);
        }
        else {
            WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
            DataTable dataTable = dataTableConverter.getDataTable(workitem);
            log.logReturnValue("getWorkItemById", dataTable);
            return dataTable;
        }

    }

    /**
     * Gets the indicated (closed) WorkItem by referring to its id.
     *
     * @param iWorkItemId WorkItem ID [in]
     * @return Indicated (closed) WorkItem resulting in a data table.
     */
    public DataTable getClosedWorkItemById(int iWorkItemId) {
        log.logParameters("getClosedWorkItemById", iWorkItemId);
        WorkItemItem workItem = null;
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        WorkitemCLFacade workItemCLFacade = WorkFlowServiceLocator.getInstance().getWorkItemClFacade();
        // The open table is tried first, because a closed item may still be stored there with its
        // closed flag set to 1.
        workItem = workItemFacade.find(iWorkItemId);

        // An item found in the open table whose flag is 0 is still open, so it is dropped and the
        // closed table is not searched.
        if ((workItem != null) && (((Workitem) workItem).getWiClosed() == 0)) {
            workItem = null;
        }
        else if (workItem == null) {
            workItem = workItemCLFacade.find(iWorkItemId);
        }

        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(workItem);
        log.logReturnValue("getClosedWorkItemById", dataTable);
        return dataTable;
    }

    /**
     * Gets the current (open) WorkItems in the indicated case.
     *
     * @param iProcId ID of the current case [in]
     * @return Current WorkItems in the indicated case resulting in a data table.
     */
    public DataTable getCurrentWorkItems(int iProcId) {
        log.logParameters("getCurrentWorkItems", iProcId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.findBy(iProcId);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(workItems);
        log.logReturnValue("getCurrentWorkItems", dataTable);
        return dataTable;
    }

    /**
     * Gets a list with the users that belong to a credential, including the user
     * who is requesting the information and his delegates (if any).
     *
     * @param credential User's credential
     * @return List with users. It includes the user who is requesting the information
     * and his delegates (if any)
     */
    private ArrayList<Integer> getUserSet(CCredential credential) {
        log.logParameters("getUserSet", credential);
        ArrayList<Integer> users = new ArrayList<Integer>();
        // The caller's own id is always first in the list and is always present, even when there
        // are no delegators.
        users.add(credential.get_UserId());
        IDictionaryEnumerator idEnum = null;

        // The delegators are read from the dictionary keys, each turned into text and then parsed
        // as an int. Any key that is not a decimal integer throws NumberFormatException and fails
        // the whole lookup.
        idEnum = credential.get_Delegators().GetEnumerator();
        while (idEnum.MoveNext_IEnumerator()) {
            Object delegate = Objectpeer.ToString(idEnum.get_Key_IDictionaryEnumerator());
            delegate = BAPropertyUtils.net2java(delegate);
            users.add(Integer.parseInt((String) delegate));
        }
        log.logReturnValue("getUserSet", users);
        return users;
    }

    /**
     * Gets all the WorkItems for the indicated user.
     *
     * @param iUserId User ID [in]
     * @return All the WorkItems for the indicated user resulting in a data table.
     */
    public DataTable getAllWorkItems(int iUserId) {
        log.logParameters("getAllWorkItems", iUserId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets all the WorkItems for the indicated user.
     *
     * @param Credential User credentials [in]
     * @return All the WorkItems for the indicated user resulting in a data table.
     */
    public DataTable getAllWorkItems(CCredential Credential) {
        log.logParameters("getAllWorkItems", Credential);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets the WorkItems for the indicated user application.
     *
     * @param iUserId User ID [in]
     * @param iAppId Application ID [in]
     * @return WorkItems for the indicated user application resulting in a data
     * table.
     */
    public DataTable getAppWorkItems(int iUserId, int iAppId) {
        log.logParameters("getAppWorkItems", iUserId, iAppId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets the WorkItems for the indicated user application.
     *
     * @param Credential User credentials [in]
     * @param iAppId Application ID [in]
     * @return WorkItems for the indicated user application resulting in a data
     * table.
     */
    public DataTable getAppWorkItems(CCredential Credential, int iAppId) {
        log.logParameters("getAppWorkItems", Credential, iAppId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets the WorkItems for the indicated user work flow.
     *
     * @param iUserId User ID [in]
     * @param iProcDefId Process workflow ID [in]
     * @return WorkItems for the indicated user work flow resulting in a data table.
     */
    public DataTable getWFWorkItems(int iUserId, int iProcDefId) {
        log.logParameters("getWFWorkItems", iUserId, iProcDefId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets the WorkItems for the indicated case of the specified user.
     *
     * @param iUserId User ID [in]
     * @param iProcId Case ID [in]
     * @return WorkItems for the indicated case of the specified user resulting in a
     * data table.
     */
    public DataTable getProcWorkItems(int iUserId, int iProcId) {
        log.logParameters("getProcWorkItems", iUserId, iProcId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.findByUser(iProcId, iUserId);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(workItems);
        log.logReturnValue("getProcWorkItems", dataTable);
        return dataTable;
    }

    /**
     * Gets the WorkItems for the indicated case of the specified user.
     *
     * @param Credential User credentials [in]
     * @param iProcId Case ID [in]
     * @return WorkItems for the indicated case of the specified user resulting in a
     * data table.
     */
    public DataTable getProcWorkItems(CCredential Credential, int iProcId) {
        log.logParameters("getProcWorkItems", Credential, iProcId);
        // The search covers the caller and every user who has delegated to the caller.
        ArrayList<Integer> userList = this.getUserSet(Credential);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.findByUser(iProcId, userList);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(workItems);
        log.logReturnValue("getProcWorkItems", dataTable);
        return dataTable;
    }

    /**
     * Get all events workitems for the indicated user in delayed, escalated or in
     * todo flag.
     *
     * @param iUserId User ID [in]
     * @return all events workitems resulting in a data table.
     */
    public DataTable getEventWorkItems(int iUserId) {
        log.logParameters("getEventWorkItems", iUserId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets all events workitems for the indicated user in delayed, escalated or in
     * todo flag.
     *
     * @param Credential User credentials [in]
     * @return All events workitems resulting in a data table.
     */
    public DataTable getEventWorkItems(CCredential Credential) {
        log.logParameters("getEventWorkItems", Credential);

        // Event items are matched against the caller and the users who delegated to the caller,
        // just as in getProcWorkItems.
        ArrayList<Integer> userList = this.getUserSet(Credential);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.findEventsBy(userList);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();

        DataTable dataTable = dataTableConverter.getDataTable(workItems,
                WFEDataTableFactory.CustomDataTables.WORKITEMMANAGER_GETEVENTWORKITEMS);
        log.logReturnValue("getEventWorkItems", dataTable);
        return dataTable;
    }

    /**
     * Gets the WorkItems for the indicated user workflow.
     *
     * @param Credential User credentials [in]
     * @param iProcDefId Workflow ID [in]
     * @return WorkItems for the indicated user workflow resulting in a data table.
     */
    public DataTable getWFWorkItems(CCredential Credential, int iProcDefId) {
        log.logParameters("getWFWorkItems", Credential, iProcDefId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets all the events WorkItems for the user in delayed, escalated or in to-do
     * flag.
     *
     * @param iUserId User ID [in]
     * @param sEventName Name of the case event [in]
     * @return All events WorkItems for the indicated user resulting in a data table.
     */
    public DataTable getEventWorkItems(int iUserId, String sEventName) {
        log.logParameters("getEventWorkItems", iUserId, sEventName);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Get all events workitems for the indicated sEventName and user.
     *
     * @param Credential User credentials [in]
     * @param sEventName Name of the case event [in]
     * @return All events workitems resulting in a data table.
     */
    public DataTable getEventWorkItems(CCredential Credential, String sEventName) {
        log.logParameters("getEventWorkItems", Credential, sEventName);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets all the event WorkItems for a specific task.
     *
     * @param iUserId User ID [in]
     * @param iTaskId Task ID [in]
     * @return all the event WorkItems for a specific task resulting in a data table.
     */
    public DataTable getEventWorkItemsById(int iUserId, int iTaskId) {
        log.logParameters("getEventWorkItemsById", iUserId, iTaskId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Gets all the event WorkItems for a specific task.
     *
     * @param Credential User credentials [in]
     * @param iTaskId Task ID [in]
     * @return All the event WorkItems for a specific task resulting in a data table.
     */
    public DataTable getEventWorkItemsById(CCredential Credential, int iTaskId) {
        log.logParameters("getEventWorkItemsById", Credential, iTaskId);
        ArrayList<Integer> userList = this.getUserSet(Credential);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.findEventsBy(userList, iTaskId);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();

        DataTable dataTable = dataTableConverter.getDataTable(workItems,
                WFEDataTableFactory.CustomDataTables.WORKITEMMANAGER_GETEVENTWORKITEMS);
        log.logReturnValue("getEventWorkItemsById", dataTable);
        return dataTable;
    }

    /**
     * @deprecated Gets a data table with events WorkItems filtered by some data
     * parameters.
     * @param filters
     */
    @Deprecated
    public DataTable getEvents(CWorkItemFilters filters) {
        log.logParameters("getEvents", filters);

        ArrayList<String> additionalFilters = new ArrayList<String>();
        ArrayList<String> userFilters = new ArrayList<String>();

        // In these filters, text values are placed inside single-quoted query literals, so each
        // one goes through escapeQuotes first. For example, a value of it's becomes it''s.
        if (!CUtil.isEmpty(filters.get_ProcessName())) {
            additionalFilters.add(String.format("wfclass.wfClsName = '%s'", escapeQuotes(filters.get_ProcessName())));
        }

        if (!CUtil.isEmpty(filters.get_RadNumber())) {
            additionalFilters.add(String.format("wfCase.radNumber = '%s'", escapeQuotes(filters.get_RadNumber())));
        }

        if (!CUtil.isEmpty(filters.get_Domain())) {
            userFilters.add(String.format("wfUser.domain = '%s'", escapeQuotes(filters.get_Domain())));
        }

        if (!CUtil.isEmpty(filters.get_UserName())) {
            userFilters.add(String.format("wfUser.userName = '%s'", escapeQuotes(filters.get_UserName())));
        }

        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.getEvents(additionalFilters, userFilters);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(workItems,
                WFEDataTableFactory.CustomDataTables.WORKITEMMANAGER_GETEVENTS);
        log.logReturnValue("getEvents", dataTable);
        return dataTable;
    }

    // Doubles single quotes so a value can be placed inside a quoted query literal.
    private static String escapeQuotes(String value) {
        return value.replace("'", "''");
    }

    /*
     * Resolves the user id from the user name in the filters, narrowed by the
     * domain when one is given.
     */
    private Integer getUserIdFromFilters(CWorkItemFilters filters) {
        log.logParameters("getUserIdFromFilters", filters);

        Integer idUser = null;
        // Both a user name and a domain give a lookup by both. A user name alone gives a lookup by
        // name only. A domain with no user name gives null.
        if (!CUtil.isEmpty(filters.get_UserName()) && !CUtil.isEmpty(filters.get_Domain())) {
            WFUserFacade userFacade = BaasServiceLocator.getInstance().getWFUserFacade();
            WFUser wfUser = userFacade.findBy(filters.get_Domain(),
                    filters.get_UserName());
            if (wfUser != null) {
                idUser = wfUser.getIdUser();
            }
        }
        else if (!CUtil.isEmpty(filters.get_UserName())) {
            WFUserFacade userFacade = BaasServiceLocator.getInstance().getWFUserFacade();
            WFUser wfUser = userFacade.findByUserName(filters.get_UserName());
            if (wfUser != null) {
                idUser = wfUser.getIdUser();
            }
        }

        log.logReturnValue("getUserIdFromFilters", idUser);
        return idUser;
    }

    /**
     * @deprecated Gets a data table with WorkItems filtered by some data parameters.
     * @param filters
     */
    @Deprecated
    public DataTable getWorkItems(CWorkItemFilters filters) {
        log.logParameters("getWorkItems", filters);
        ArrayList<String> additionalFilters = new ArrayList<String>();
        Hashtable<String, Object> parameters = new Hashtable<String, Object>();

        if (!CUtil.isEmpty(filters.get_ApplicationName())) {
            additionalFilters.add(String.format("application.appName='%s'", escapeQuotes(filters.get_ApplicationName())));
        }

        if (!CUtil.isEmpty(filters.get_IdCase())) {
            additionalFilters.add(String.format("wfcase.idCase='%s'", escapeQuotes(filters.get_IdCase())));
        }

        if (!CUtil.isEmpty(filters.get_CategoryName())) {
            additionalFilters.add(String.format("category.catName='%s'", escapeQuotes(filters.get_CategoryName())));
        }

        if (!CUtil.isEmpty(filters.get_ProcessName())) {
            additionalFilters.add(String.format("wfclass.wfClsName = '%s'", escapeQuotes(filters.get_ProcessName())));
        }

        if (!CUtil.isEmpty(filters.get_RadNumber())) {
            additionalFilters.add(String.format("wfcase.radNumber = '%s'", escapeQuotes(filters.get_RadNumber())));
        }

        // DateTime.MinValue marks an unset bound, and such a bound adds no filter. Set bounds are
        // exclusive: an entry date equal to CreationFrom or to CreationTo is not returned.
        if (!filters.get_CreationFrom().equals(DateTime.MinValue)) {
            // Dates are passed as named parameters and are not put into the query text. Each name
            // here must match its key in the parameters table.
            additionalFilters.add("workitem.wiEntryDate > :wiEntryDateFrom");
            parameters.put("wiEntryDateFrom", BAPropertyUtils.net2java(filters.get_CreationFrom()));
        }

        if (!filters.get_CreationTo().equals(DateTime.MinValue)) {
            additionalFilters.add("workitem.wiEntryDate < :wiEntryDateTo");
            parameters.put("wiEntryDateTo", BAPropertyUtils.net2java(filters.get_CreationTo()));
        }

        if (!filters.get_ExpirationFrom().equals(DateTime.MinValue)) {
            additionalFilters.add("workitem.wiEstimatedSolutionDate > :wiEstimatedSolutionDateFrom");
            parameters.put("wiEstimatedSolutionDateFrom",
                    BAPropertyUtils.net2java(filters.get_ExpirationFrom()));
        }

        if (!filters.get_ExpirationTo().equals(DateTime.MinValue)) {
            additionalFilters.add("workitem.wiEstimatedSolutionDate < :wiEstimatedSolutionDateTo");
            parameters.put("wiEstimatedSolutionDateTo",
                    BAPropertyUtils.net2java(filters.get_ExpirationTo()));
        }

        // When no user can be resolved, whether because no name was given or because the name was
        // not found, no assignee filter is added and items for every assignee are returned.
        Integer idUser = getUserIdFromFilters(filters);
        if (idUser != null) {
            additionalFilters.add("assignees.currentassigneePK.idUser = :idUser");
            parameters.put("idUser", idUser);
        }

        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.getWorkItems(additionalFilters, parameters);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();

        DataTable dataTable = dataTableConverter.getDataTable(workItems, WFEDataTableFactory.CustomDataTables.WORKITEMMANAGER_GETWORKITEMS);
        log.logReturnValue("getWorkItems", dataTable);
        return dataTable;
    }

    /**
     * @deprecated Gets all the WorkItems children filtered by the indicated parent.
     *
     * @param iCaseId ID of the case containing the indicated WorkItems [in]
     * @return All the WorkItems children filtered by the indicated parent resulting
     * in a data table.
     */
    @Deprecated
    public DataTable getClosedWorkItems(int iCaseId) {
        log.logParameters("getClosedWorkItems", iCaseId);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void updateNewScopeFromWorkitems(int idOldScope, int idNewScope) {
        log.logParameters("updateNewScopeFromWorkitems", idOldScope, idNewScope);

        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        WorkitemCLFacade workItemCLFacade = WorkFlowServiceLocator.getInstance().getWorkItemClFacade();

        // Work items are moved to the new scope in both the open table and the closed table, so no
        // item keeps a reference to the old scope id.
        List<Workitem> workItems = workItemFacade.findByIdWorkItemScope(idOldScope);

        // Each item is saved with its own edit. A failure part way through leaves the earlier
        // items already moved to the new scope.
        for (Workitem workitem : workItems) {
            workitem.setIdWorkItemScope(idNewScope);
            workItemFacade.edit(workitem);
        }

        List<WorkitemCL> closedWorkItems = workItemCLFacade.findByIdWorkItemScope(idOldScope);

        for (WorkitemCL workitem : closedWorkItems) {
            workitem.setIdWorkItemScope(idNewScope);
            workItemCLFacade.edit(workitem);
        }
    }

    public DataTable getActivityMultiInstanceWorkItemsByParent(int iParentMultiInstanceWorkItemId) {
        log.logParameters("getActivityMultiInstanceWorkItemsByParent", iParentMultiInstanceWorkItemId);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        List<Workitem> workItems = workItemFacade.getActivityMultiInstanceWorkItemsByParent(iParentMultiInstanceWorkItemId);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();

        // This method builds its table with the same layout as getEventWorkItems.
        DataTable dataTable = dataTableConverter.getDataTable(workItems,
                WFEDataTableFactory.CustomDataTables.WORKITEMMANAGER_GETEVENTWORKITEMS);
        log.logReturnValue("getActivityMultiInstanceWorkItemsByParent", dataTable);
        return dataTable;
    }
}
