/*
 * Data access for workflow cases: it reads and writes a case's fields, its application entity, its
 * rollback stack, its work items and its asynchronous executions. Every public method gets its
 * facades from WorkFlowServiceLocator on each call, and the only state the class keeps is its
 * static logger, so calls need no set-up and can run in any order. Entity properties pass through
 * setBaseEntityProperties, which writes each key as an XPath into the entity. Most lookups log
 * their parameters and return value and turn a missing row into 0 or null.
 */
package PriroVan.WFES.DA;

import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.ESubProcessType;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.WFES.DA.entities.CasePathFacade;
import PriroVan.WFES.DA.entities.Casepath;
import PriroVan.WFES.DA.entities.Currentassignee;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.PVEntityFacade;
import PriroVan.WFES.DA.entities.RollbackStack;
import PriroVan.WFES.DA.entities.RollbackStackFacade;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.TransitionlogFacade;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Wfcaseabortreason;
import PriroVan.WFES.DA.entities.Wfcasecl;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.WistatelogFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import PriroVan.bpm.xpath.AttributeException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import system.Collections.hashtable;
import system.Data.DataTable;
import system.DateTime;
import system.Decimal;

public class CProcessDASP 
{
    /**
     * Shared by all instances; each method logs its arguments on entry, and most log their result
     * before returning.
     */
    private static final Logger log = LoggerFactory.getLogger(CProcessDASP.class);


    public CProcessDASP()
    {
    }

    /**
     * Loads the case by id and returns its radication number; the case row must exist for this id.
     */
    public String getRadicationNumber(int iProcessId)
    {
        log.logParameters("getRadicationNumber", iProcessId);
        WfcaseFacade facade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        Wfcase wfcase = facade.find(iProcessId);
        log.logReturnValue("getRadicationNumber", wfcase.getRadNumber());
        return wfcase.getRadNumber();
    }

    /**
     * Changes are written back with edit on the same facade that loaded the case, so only the
     * radication number differs from the stored row.
     */
    public void setRadicationNumber(int iProcessId, String sRadicationNumber)
    {
        log.logParameters("setRadicationNumber", iProcessId, sRadicationNumber);
        WfcaseFacade facade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        Wfcase wfcase = facade.find(iProcessId);
        wfcase.setRadNumber(sRadicationNumber);
        facade.edit(wfcase);
    }

    /**
     * Inserts a new application entity of the type named by applicationName, keyed by the process
     * id so that getProperties and setProperties can later find it with the same id.
     */
    public BaseEntity createProperties(int iProcessId, hashtable htProperties, String applicationName)
    {
        BaseEntityManager entityManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
        PriroVan.EntityManager.Entities.ejb.BaseEntity appEntity = entityManager.getNewInstance(applicationName);
        appEntity.setId(iProcessId);

        // The incoming table is converted to a java Hashtable first, because
        // setBaseEntityProperties only walks java keys.
        Hashtable properties = (Hashtable) BAPropertyUtils.net2java(htProperties);
        setBaseEntityProperties(appEntity, properties);
        // flush forces the insert now rather than at the end of the persistence context, so errors
        // surface inside this call.
        entityManager.persist(appEntity);
        entityManager.flush();

        log.logReturnValue("createProperties",  appEntity);
        return null;
    }    

    public DataTable setProperties(int iProcessId, hashtable htProperties, String sApplicationName)
    {
        log.logParameters("setProperties", iProcessId, htProperties, sApplicationName);
        // The case's application entity takes the given values over its own.
        BaseEntityManager entityManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
        PriroVan.EntityManager.Entities.ejb.BaseEntity appEntity = entityManager.find(sApplicationName, iProcessId);
        // With no application entity for this case, nothing is written and the caller gets null.
        if (appEntity == null)
            return null;
        // Fields posted by the forms keep their entity prefix (E_name, as the event form sends them).
        Hashtable properties = new Hashtable();
        Hashtable posted = (Hashtable) BAPropertyUtils.net2java(htProperties);
        // For example, a key made of the entity prefix followed by "Amount" is stored as "Amount",
        // while keys without the prefix pass through unchanged. If a prefixed key and a plain key
        // name the same property, whichever comes later in the hashtable's iteration order wins.
        for (Object key : posted.keySet())
            properties.put(key.toString().startsWith(PriroVan.Defs.MagicFormDefs.pfxEntity) ? key.toString().substring(PriroVan.Defs.MagicFormDefs.pfxEntity.length()) : key, posted.get(key));
        setBaseEntityProperties(appEntity, properties);
        // merge, not persist, since the entity was loaded above and already has its row.
        entityManager.merge(appEntity);
        entityManager.flush();
        return null;
    }

    /**
     * Finds the case's application entity and returns its fields as a DataTable built by
     * WFEDataTableConverter.
     */
    public DataTable getProperties(int iProcId, String sApplicationName)
    {
        log.logParameters("getProperties", iProcId, sApplicationName);
        DataTable properties = null;

        PersistenceManagerFacade entityManager = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
        BaseEntity appEntity = entityManager.find(sApplicationName, iProcId);
        WFEDataTableConverter dtc = new WFEDataTableConverter();
        properties = dtc.getDataTable(appEntity);

        log.logReturnValue("getProperties", properties);
        return properties;
    }

    /**
     * Closes a case's application data in three steps: the PV entity facade closes the properties,
     * every current assignee of each of the case's work items is flagged as deleted, and then the
     * application entity itself is deleted.
     */
    public void closeProperties(int procId, String applicationName)
    {
        log.logParameters("closeProperties", procId, applicationName);
        try
        {
            BaseEntityManager entityManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
            PriroVan.EntityManager.Entities.ejb.BaseEntity appEntity = entityManager.find(applicationName, procId);
            // When no application entity exists for this case, the method does nothing, and the
            // assignees are left as they are.
            if (appEntity != null)
            {
                PVEntityFacade pvFacade = WorkFlowServiceLocator.getInstance().getPVEntityFacade();
                CurrentassigneeFacade currentAssigneeFacade = WorkFlowServiceLocator.getInstance().getCurrentassigneeFacade();

                pvFacade.closeProperties(procId, applicationName);

                List<Workitem> workitems = WorkFlowServiceLocator.getInstance().getWorkitemFacade().findAllBy(procId);

                for (Workitem workitem : workitems)
                {
                    List<Currentassignee> currentAssignees = currentAssigneeFacade.findBy(workitem);
                    for (Currentassignee currentassignee : currentAssignees)
                    {
                        // Assignees are soft-deleted by setting the deleted flag to 1 and editing
                        // the row, so they stay in the table.
                        currentassignee.setDeleted((short)1);
                        currentAssigneeFacade.edit(currentassignee);
                    }
                }

                entityManager.delete(appEntity);
            }

        } catch (PersistenceMetadataException ex)
        {
            // Metadata failures from the persistence layer reach callers as an unchecked
            // PriroVanRuntimeException, with the original exception as its cause.
            throw new PriroVanRuntimeException("Unable to close the case", ex);
        }
    }

    public int getTaskIdFromTaskStack(int iProcId, int iTaskId)
    {
        log.logParameters("getTaskIdFromTaskStack", iProcId, iTaskId);
        throw new UnsupportedOperationException("getTaskIdFromTaskStack method not supported");
    }

    public DataTable getTaskFromTaskStack(int iProcId, int iTaskId)
    {
        log.logParameters("getTaskFromTaskStack", iProcId, iTaskId);
        throw new UnsupportedOperationException("getTaskFromTaskStack method not supported");
    }

    public void removeEntryFromTaskStack(int iEntryId)
    {
        log.logParameters("removeEntryFromTaskStack", iEntryId);
        throw new UnsupportedOperationException("removeEntryFromTaskStack method not supported");
    }

    /**
     * Returns the work item id stored in the case's latest rollback entry, or 0 when the case has
     * none.
     */
    public int getLastRollbackPoint(int iProcId)
    {
        log.logParameters("getLastRollbackPoint", iProcId);
        RollbackStackFacade facade = WorkFlowServiceLocator.getInstance().getRollbackstackFacade();
        RollbackStack rbs = facade.findLastRollbackPoint(iProcId);
        int result = (rbs != null ? rbs.getIdWorkItem() : 0);
        log.logReturnValue("getLastRollbackPoint", result);
        return result;
    }

    /**
     * Same lookup as getLastRollbackPoint, but the whole rollback entry is returned as a
     * DataTable.
     */
    public DataTable getLastRollbackPointInfo(int iProcId)
    {
        log.logParameters("getLastRollbackPointInfo", iProcId);
        RollbackStackFacade facade = WorkFlowServiceLocator.getInstance().getRollbackstackFacade();
        RollbackStack rbs = facade.findLastRollbackPoint(iProcId);
        WFEDataTableConverter dtc = new WFEDataTableConverter();
        DataTable dataTable = dtc.getDataTable(rbs);
        log.logReturnValue("getLastRollbackPointInfo", dataTable);
        return dataTable;
    }

    /**
     * Removes the case's latest rollback entry, so the next call to getLastRollbackPoint sees the
     * entry before it.
     */
    public void disableRollback(int iProcId)
    {
        log.logParameters("disableRollback", iProcId);
        RollbackStackFacade facade = WorkFlowServiceLocator.getInstance().getRollbackstackFacade();
        RollbackStack rbs = facade.findLastRollbackPoint(iProcId);
        facade.remove(rbs);
    }

    /**
     * Each call adds a new rollback entry rather than editing one. The new entry becomes the
     * latest one for the case, and its id is drawn from BAKeyGenerator under the key name
     * ROLLBACKSTACK.
     */
    public void updateRollbackPoint(int iProcId, int iWorkItemId, int iUserId)
    {
        log.logParameters("updateRollbackPoint", iProcId, iWorkItemId, iUserId);        
        RollbackStackFacade facade = WorkFlowServiceLocator.getInstance().getRollbackstackFacade();
        RollbackStack rbs = new RollbackStack();
        rbs.setIdRollbackStack(BAKeyGenerator.getKey("ROLLBACKSTACK"));
        rbs.setIdCase(iProcId);
        rbs.setIdWorkItem(iWorkItemId);
        rbs.setIdUser(iUserId);
        facade.create(rbs);
    }

    /**
     * Removes a work item with its related records: the assignation log rows, the current
     * assignees, the work item itself, and then its state log and transition log rows.
     */
    public void cancelWorkItem(int iWorkItemId)
    {
        log.logParameters("cancelWorkItem", iWorkItemId);
        AssignationlogFacade assignationLogFacade = WorkFlowServiceLocator.getInstance().getAssignationlogFacade();
        assignationLogFacade.removeBy(iWorkItemId);

        WorkitemFacade workitemFacade= WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        Workitem workitem = workitemFacade.find(iWorkItemId);


        // Current assignees are looked up by the work item entity, so this step runs only when the
        // work item was found.
        if (workitem!=null)
        {
           CurrentassigneeFacade currentAssigneeFacade = WorkFlowServiceLocator.getInstance().getCurrentassigneeFacade();
           currentAssigneeFacade.removeBy(workitem);
        }



        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        workItemFacade.remove(workitem);

        WistatelogFacade wistatelogFacade = WorkFlowServiceLocator.getInstance().getWistatelogFacade();
        wistatelogFacade.removeBy(iWorkItemId);

        TransitionlogFacade transitionlogFacade = WorkFlowServiceLocator.getInstance().getTransitionlogFacade();
        transitionlogFacade.removeBy(iWorkItemId);
    }

    /**
     * The case is looked up in the Wfcase table first and then in the Wfcasecl table. The result
     * is the state id from whichever table has the case, or 0 if neither does.
     */
    public int getProcessState(int iProcId)
    {
        log.logParameters("getProcessState", iProcId);
        int result = 0;
        WfcaseFacade facade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        Wfcase wfcase = facade.find(iProcId);
        if (wfcase != null)
        {
            result = wfcase.getIdCaseState();
        }
        else
        {
            WfcaseclFacade facadeCl = WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
            Wfcasecl wfcasecl = facadeCl.find(iProcId);
            if (wfcasecl != null)
            {
                result = wfcasecl.getIdCaseState();
            }
        }
        log.logReturnValue("getProcessState", result);
        return result;
    }

    /**
     * Overwrites the fields of an existing case row with the given values; the case must already
     * exist for iProcId.
     */
    public void persistProcess(int iProcId, DateTime dtCreationDate, DateTime dtSolutionDate, EPriority priority, ESeverity severity, int iProcDefId, int iCreatorUserId, int iProcessManagerId, EProcessState procState, int iParentProcessId, int iParentTaskId, ESubProcessType subProcType, String sRadNumber, int iParentWorkItemId, DateTime dtExtendedSolutionDate, int iCasePath, String sAncestorPath, Decimal dAmount, int iDuration)
    {
        log.logParameters("persistProcess", iProcId, dtCreationDate, dtSolutionDate, priority, severity, iProcDefId, iCreatorUserId, iProcessManagerId, procState, iParentProcessId, iParentTaskId, subProcType, sRadNumber, iParentWorkItemId, dtExtendedSolutionDate, iCasePath, sAncestorPath, dAmount);
        WfcaseFacade facade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
        
        Wfcase wfcase = facade.find(iProcId);
        wfcase.setCasCreationDate((Date)BAPropertyUtils.net2java(dtCreationDate));
        wfcase.setCasSolutionDate((Date)BAPropertyUtils.net2java(dtSolutionDate));
        // Enum values are stored through their numeric value__. Priority and severity are narrowed
        // to short, and the other enums are stored as int.
        wfcase.setPriority((short)(int)priority.value__);
        wfcase.setSeverity((short)(int)severity.value__);
        Workflow workFlow = workFlowFacade.find(iProcDefId);
        wfcase.setIdWorkflow(workFlow);
        wfcase.setIdCreatorUser(iCreatorUserId);
        wfcase.setIdCaseManager(iProcessManagerId);
        wfcase.setIdCaseState((int)procState.value__);
        // A zero id means "none" and is stored as null. For example, iParentProcessId 0 leaves the
        // case with no parent, while 17 stores 17; the parent task, parent work item and case path
        // follow the same rule.
        wfcase.setIdParentCase(iParentProcessId == 0 ? null : iParentProcessId);
        wfcase.setIdParentTask(iParentTaskId == 0 ? null : iParentTaskId);
        wfcase.setIdSubProcType((int)subProcType.value__);
        wfcase.setIdParentWorkItem(iParentWorkItemId == 0 ? null : iParentWorkItemId);
        wfcase.setIdCasePath(iCasePath == 0 ? null : iCasePath);
        wfcase.setAncestorPath(sAncestorPath);
        wfcase.setAmount((Double) BAPropertyUtils.net2java(dAmount));
        wfcase.setDuration(iDuration);
        // The extended solution date is only touched when the workflow manager reports that
        // extended duration is supported; otherwise the stored value is left unchanged.
        if (CWorkflowManager.WfManager.get_ExtendedDurationSupported())
        {
            // DateTime.MinValue marks "no extended date" and clears the column; any other value is
            // converted to a java Date and stored.
            if (!DateTime.MinValue.equals(dtExtendedSolutionDate))
            {
                wfcase.setCasExtEstimatedSolutionDate((Date) BAPropertyUtils.net2java(dtExtendedSolutionDate));
            }
            else
            {
                wfcase.setCasExtEstimatedSolutionDate(null);
            }
        }
        facade.edit(wfcase);
    }

    /**
     * Returns the abort reason text recorded for the case, or null when no abort reason row
     * exists.
     */
    public String getAbortReason(int iProcId)
    {
        log.logParameters("getAbortReason", iProcId);
        String result = null;
        WfcaseAbortReasonFacade facade = WorkFlowServiceLocator.getInstance().getWfcaseAbortReasonFacade();
        Wfcaseabortreason abortReason = facade.findByIdCase(iProcId);
        if (abortReason != null)
        {
            result = abortReason.getAbortReason();
        }
        log.logReturnValue("getAbortReason", result);
        return result;
    }

    /**
     * Maps a case path string to its id, returning 0 when no path row matches. persistProcess
     * stores a case path id of 0 as null.
     */
    public int getIdCasePath(String sPath)
    {
        log.logParameters("getIdCasePath", sPath);
        int result = 0;

        CasePathFacade facade = WorkFlowServiceLocator.getInstance().getCasePathFacade();
        Casepath casePath = facade.findByPath(sPath);
        if (casePath != null)
        {
            result = casePath.getIdCasePath();
        }

        log.logReturnValue("getIdCasePath", result);
        return result;
    }

    /**
     * Returns the case's asynchronous work items as selected by the facade's findProcessedByIdCase
     * query.
     */
    public List<Asynchworkitem> getProcessAsynchExecutions(int idCase)
    {
        log.logParameters("getProcessAsynchExecutions", idCase);
        AsynchWorkitemFacade facade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
        List<Asynchworkitem> asynchList = facade.findProcessedByIdCase(idCase);
        log.logReturnValue("getProcessAsynchExecutions", asynchList);
        return asynchList;
    }

    /**
     * Creates an enabled asynchronous work item linked to the given case and task entities and
     * returns its new id. The id comes from BAKeyGenerator under the key name ASYNCHWORKITEM.
     */
    public int createAsynchWorkitem(int idWorkitem, int idTask, int idCase, EAsynchWorkitemState eState)
    {
        log.logParameters("createAsynchWorkitem", idWorkitem, idTask, idCase, eState);
        int result = 0;

        AsynchWorkitemFacade facade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
        WfcaseFacade WfCasefacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();

        Asynchworkitem asynchWI = new Asynchworkitem();
        asynchWI.setIdAsynchWorkitem(BAKeyGenerator.getKey("ASYNCHWORKITEM"));
        asynchWI.setIdWorkitem(idWorkitem);
        asynchWI.setAwState((short)(int)eState.value__);
        Wfcase wfCase = WfCasefacade.find(idCase);
        asynchWI.setIdCase(wfCase);
        Task task = taskFacade.find(idTask);
        asynchWI.setIdTask(task);
        asynchWI.setAwEnabled(true);
        facade.create(asynchWI);
        // The id is read back from the entity, which already holds the key set above.
        result = asynchWI.getIdAsynchWorkitem();

        log.logReturnValue("createAsynchWorkitem", result);
        return result;
    }

    /**
     * The asynchronous record is kept but switched off: it is disabled, its state is set to 0 and
     * it is marked as not processing. If the work item has no asynchronous record, nothing
     * happens.
     */
    public void deleteAsynchExecution(int idWorkitem)
    {
        log.logParameters("deleteAsynchExecution", idWorkitem);
        AsynchWorkitemFacade facade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
        Asynchworkitem asynchWI = facade.findByWorkItem(idWorkitem);
        if (asynchWI != null)
        {
            asynchWI.setAwEnabled(false);
            asynchWI.setAwState((short) 0);
            asynchWI.setAwProcessing(false);
            facade.edit(asynchWI);
        }
    }

    /**
     * Looks up an asynchronous work item by its own id, not by its work item id.
     */
    public Asynchworkitem getAsynchExecution(int idAsynchWorkitem)
    {
        log.logParameters("getAsynchExecution", idAsynchWorkitem);
        AsynchWorkitemFacade facade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
        Asynchworkitem asynchWI = facade.find(idAsynchWorkitem);
        log.logReturnValue("getAsynchExecution", asynchWI);
        return asynchWI;
    }

    /**
     * Writes each hashtable entry into the entity, using the key as an XPath. Keys must be
     * Strings, or the cast throws ClassCastException. A null table leaves the entity unchanged.
     */
    private void setBaseEntityProperties(PriroVan.EntityManager.Entities.ejb.BaseEntity baseEntity, Hashtable properties)
    {
        log.logParameters("setBaseEntityProperties", baseEntity, properties);
        if (properties != null)
        {
            Enumeration e = properties.keys();
            try
            {
                while (e.hasMoreElements())
                {
                    String key = (String)e.nextElement();
                    BAPropertyUtils.setPropertyXPath(baseEntity, key, properties.get(key));
                }
            }
            catch (AttributeException ex)
            {
                log.info("AttributeException : setBaseEntityProperties. baseEntity[" + baseEntity + "] properties[" + properties + "]", ex);                
                throw new PriroVanRuntimeException("Unable to set the entity properties", ex);
            }
        }
    }

    /**
     * Looks up by work item id through the facade's findProcessedByWorkItem query; the entity is
     * returned to the caller as found.
     */
    public Asynchworkitem getAsynchExecutionByWorkitem(int idWorkitem)
    {
        AsynchWorkitemFacade facade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
        Asynchworkitem workitem = facade.findProcessedByWorkItem(idWorkitem);
        return workitem;

    }

    /**
     * Creates an asynchronous record flagged as a subprocess. It carries the serialized subprocess
     * context bytes and takes its id from the same ASYNCHWORKITEM key as createAsynchWorkitem. The
     * case and task are loaded as entities so the record holds references to them, and the new id
     * is returned.
     */
    public int createAsynchSubProcess(int idWorkitem, int idTask, int idCase, byte[] subProcessContext, EAsynchWorkitemState eState)
    {
        Asynchworkitem asynchWorkItem = new Asynchworkitem();
        asynchWorkItem.setIdWorkitem(idWorkitem);
        asynchWorkItem.setAwState((short)(int) eState.value__);
        asynchWorkItem.setAsynchSubProcess(true);
        asynchWorkItem.setSubProcessContext(subProcessContext);
        asynchWorkItem.setIdAsynchWorkitem(BAKeyGenerator.getKey("ASYNCHWORKITEM"));

        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
        Task task = taskFacade.find(idTask);
        asynchWorkItem.setIdTask(task);

        WfcaseFacade facade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        Wfcase wfcase = facade.find(idCase);
        asynchWorkItem.setIdCase(wfcase);

        AsynchWorkitemFacade asynchFacade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
        asynchFacade.create(asynchWorkItem);

        return asynchWorkItem.getIdAsynchWorkitem();

    }
}
