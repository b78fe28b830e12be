/*
 * Data access for workflow cases (process instances). It creates and closes case rows, looks cases
 * up by id or rad number, lists related cases and signal-event targets, keeps case-user links, and
 * manages the default assignee per workflow class and organization. Each method gets an entity
 * facade from the WorkFlowServiceLocator singleton and runs one or a few finds or writes. Most
 * methods wrap the resulting entities in a DataTable through WFEDataTableConverter, logging
 * parameters on entry and the return value on exit. Several id and rad-number lookups span two
 * tables, the open-case table (Wfcase) and the closed-case table (Wfcasecl).
 */
package PriroVan.WFES.DA;

import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.WFES.CProcessFilters;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.PAL.wfes.WFEDataTableFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.BAUserDefaultWFClass;
import PriroVan.WFES.DA.entities.BAUserDefaultWFClassFacade;
import PriroVan.WFES.DA.entities.BAUserDefaultWFClassPK;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Transition;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Wfcaseabortreason;
import PriroVan.WFES.DA.entities.Wfcasecl;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.Wfcaseuser;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WfcaseuserPK;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;

/**
 * Has no instance fields, so each call depends only on its arguments and on what the located
 * facades return.
 */
public class CProcessManagerDASP {

  private static final Logger log = LoggerFactory.getLogger(CProcessManagerDASP.class);

  /**
   * Builds a new Wfcase from the arguments, persists it with caseFacade.create and returns that
   * same entity converted to a DataTable. A zero parent process, parent task, parent work item or
   * organization id is stored as null rather than 0.
   */
  public DataTable createProcess(int idCase, Integer idCaseAccesss, DateTime dtCreationDate, double dDuration,
          DateTime dtSolutionDate, EPriority priority, ESeverity severity,
          int iProcessDefinitionId, int iCreatorUserId, int iProcessManagerId,
          EProcessState processState, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, DateTime dtExtendedSolutionDate,
          int idOrganization) {

    log.logParameters("createProcess", dtCreationDate, dDuration, dtSolutionDate,
            priority, severity, iProcessDefinitionId, iCreatorUserId, iProcessManagerId, processState, iParentProcessId,
            iParentTaskId, iParentWorkItemId, subProcessType, dtExtendedSolutionDate, idOrganization);

    DataTable dataTable;

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();

    Wfcase wfcase = new Wfcase();
    wfcase.setIdCase(idCase);
    wfcase.setIdCaseAccess(idCaseAccesss);
    // The incoming system.DateTime values go through BAPropertyUtils.net2java and are cast to
    // java.util.Date, the type the entity setters take.
    wfcase.setCasCreationDate((Date) BAPropertyUtils.net2java(dtCreationDate));
    wfcase.setCasSolutionDate((Date) BAPropertyUtils.net2java(dtSolutionDate));
    // Priority and severity are stored as shorts taken from the enum's value__, while the case
    // state and subprocess type below are stored as ints.
    wfcase.setPriority((short) (int) priority.value__);
    wfcase.setSeverity((short) (int) severity.value__);
    // When no workflow definition has this id, idWorkflow is simply left unset on the case instead
    // of raising an error.
    Workflow workflow = workFlowFacade.find(iProcessDefinitionId);
    if (workflow != null) {
      wfcase.setIdWorkflow(workflow);
    }
    wfcase.setIdCreatorUser(iCreatorUserId);
    wfcase.setIdCaseManager(iProcessManagerId);
    wfcase.setIdCaseState((int) processState.value__);
    // Zero serves as "no parent", so for example iParentProcessId 0 stores null and 17 stores 17;
    // the same rule applies to the parent task and parent work item.
    wfcase.setIdParentCase((iParentProcessId == 0) ? null : iParentProcessId);
    wfcase.setIdParentTask(iParentTaskId == 0 ? null : iParentTaskId);
    wfcase.setIdSubProcType((int) subProcessType.value__);
    wfcase.setIdParentWorkItem(iParentWorkItemId == 0 ? null : iParentWorkItemId);
    // The extended solution date column is written only when the workflow manager reports extended
    // duration support; otherwise it is left untouched on the new entity.
    if (CWorkflowManager.WfManager.get_ExtendedDurationSupported()) {
      // DateTime.MinValue serves as "no extended date" and is persisted as null; any other value
      // is converted like the other dates.
      if (!DateTime.MinValue.equals(dtExtendedSolutionDate)) {
        wfcase.setCasExtEstimatedSolutionDate((Date) BAPropertyUtils.net2java(dtExtendedSolutionDate));
      } else {
        wfcase.setCasExtEstimatedSolutionDate(null);
      }
    }

    wfcase.setIdOrg((idOrganization == 0) ? null : idOrganization);

    // The table is built after create, from the same entity instance that was passed to the
    // facade.
    caseFacade.create(wfcase);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    dataTable = dtc.getDataTable(wfcase);

    log.logReturnValue("createProcess", dataTable);
    return dataTable;
  }

  /**
   * Closes a case in place in the open-case table. It sets caseClosed to 1, keeps the previous
   * solution date as the estimated solution date, stamps the current time as the actual solution
   * date and saves the case. It can then record an abort reason. iProcDefId is only logged.
   */
  public void markProcessAsClosed(int iProcDefId, int iProcId, String sReasonText) {
    log.logParameters("markProcessAsClosed", iProcDefId, iProcId, sReasonText);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    Wfcase wfCase = caseFacade.find(iProcId);

    wfCase.setCaseClosed((short) 1);
    // This must run before the next line, because the solution date is about to be overwritten
    // with the current time and the old value would otherwise be lost.
    wfCase.setCasEstimatedSolutionDate(wfCase.getCasSolutionDate());
    wfCase.setCasSolutionDate(Calendar.getInstance().getTime());

    caseFacade.edit(wfCase);

    // A null or empty reason writes no Wfcaseabortreason row; a non-empty one creates a row keyed
    // by the case id.
    if (sReasonText != null && sReasonText.length() > 0) {

      WfcaseAbortReasonFacade abortFacade = WorkFlowServiceLocator.getInstance().getWfcaseAbortReasonFacade();

      Wfcaseabortreason abortReason = new Wfcaseabortreason();
      abortReason.setIdCase(iProcId);
      abortReason.setAbortReason(sReasonText);
      abortFacade.create(abortReason);

    }
  }

  /**
   * Looks in the open-case table first and delegates to getClosedProcess only when no open row
   * exists. A case with caseClosed set but still in the open table is therefore returned from the
   * open table.
   */
  public DataTable getProcess(int iProcId) {

    log.logParameters("getProcess", iProcId);

    DataTable dataTable = null;

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    Wfcase wfCase = caseFacade.find(iProcId);

    if (wfCase != null) {
      WFEDataTableConverter dtc = new WFEDataTableConverter();
      dataTable = dtc.getDataTable(wfCase);
    } else {
      // not among open cases, look it up among the closed ones
      dataTable = getClosedProcess(iProcId);
    }

    log.logReturnValue("getProcess", dataTable);
    return dataTable;

  }

  /**
   * Converts the cases that findProcessBySignal matches on signal name and display name using the
   * PROCESSID custom layout, instead of the full case layout that getProcess returns.
   */
  public DataTable getProcessIdsHavingSignalAsIntEvent(String signalName, String signalDisplayName) {

    log.logParameters("getProcessIdsHavingSignalAsIntEvent", signalName, signalDisplayName);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    List<Wfcase> wfCase = caseFacade.findProcessBySignal(signalName, signalDisplayName);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(wfCase, WFEDataTableFactory.CustomDataTables.PROCESSID);

    log.logReturnValue("getProcessIdsHavingSignalAsIntEvent", dataTable);
    return dataTable;

  }

  /**
   * Same pattern at task level: the tasks of one process matching the signal, converted with the
   * TASKID layout.
   */
  public DataTable getSignalIntEventTaskIdsForProcess(String signalName, String signalDisplayName, int processId) {

    log.logParameters("getSignalIntEventTaskIdsForProcess", signalName, signalDisplayName, processId);

    TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
    List<Task> taskList = taskFacade.findSignalByProcess(signalName, signalDisplayName, processId);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(taskList, WFEDataTableFactory.CustomDataTables.TASKID);

    log.logReturnValue("getSignalIntEventTaskIdsForProcess", dataTable);
    return dataTable;

  }

  /**
   * Counterpart of getProcessIdsHavingSignalAsIntEvent that queries findProcessBySignalAttached,
   * with the same PROCESSID layout.
   */
  public DataTable getProcessIdsHavingSignalAsAttachedIntEvent(String signalName, String signalDisplayName) {

    log.logParameters("getProcessIdsHavingSignalAsAttachedIntEvent", signalName, signalDisplayName);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    List<Wfcase> wfCase = caseFacade.findProcessBySignalAttached(signalName, signalDisplayName);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(wfCase, WFEDataTableFactory.CustomDataTables.PROCESSID);

    log.logReturnValue("getProcessIdsHavingSignalAsAttachedIntEvent", dataTable);
    return dataTable;

  }

  /**
   * Returns the transitions of one process matching the signal, converted with the TRANSITIONID
   * layout.
   */
  public DataTable getSignalAttachedIntEventTransitionIdsForProcess(String signalName, String signalDisplayName, int processId) {

    log.logParameters("getSignalAttachedIntEventTransitionIdsForProcess", signalName, signalDisplayName, processId);

    TransitionFacade transitionFacade = WorkFlowServiceLocator.getInstance().getTransitionFacade();
    List<Transition> transitionList = transitionFacade.findSignalByProcess(signalName, signalDisplayName, processId);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(transitionList, WFEDataTableFactory.CustomDataTables.TRANSITIONID);

    log.logReturnValue("getSignalAttachedIntEventTransitionIdsForProcess", dataTable);
    return dataTable;

  }

  //get tasks from source of transition
  public DataTable getSignalAttachedIntEventTaskIdsForTransition(int transitionId) {

    log.logParameters("getSignalAttachedIntEventTaskIdsForTransition", transitionId);

    TransitionFacade transitionFacade = WorkFlowServiceLocator.getInstance().getTransitionFacade();

    Transition transition = transitionFacade.find(transitionId);

    // Only the transition's source task is used; it is wrapped in a one-element list so the
    // list-based TASKID conversion used by the other signal lookups applies unchanged.
    Task task = transition.getIdTaskFrom();

    ArrayList<Task> taskList = new ArrayList<Task>();
    taskList.add(task);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(taskList, WFEDataTableFactory.CustomDataTables.TASKID);

    log.logReturnValue("getSignalAttachedIntEventTaskIdsForTransition", dataTable);
    return dataTable;

  }

  /**
   * Finds the SignalStartEvent tasks matching the signal across all definitions and returns their
   * workflows with the WORKFLOWID layout.
   */
  public DataTable getProcDefIdsHavingSignalAsStartEvent(String signalName, String signalDisplayName) {

    log.logParameters("getProcDefIdsHavingSignalAsStartEvent", signalName, signalDisplayName);

    TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
    List<Task> taskList = taskFacade.findBy(signalName, signalDisplayName, (int) ETaskType.SignalStartEvent.value__);

    // The HashSet collapses repeats, so three matching tasks spread over two workflows yield two
    // entries, provided Workflow's equals and hashCode identify the same definition.
    HashSet<Workflow> workflowSet = new HashSet<Workflow>();
    for (Task task : taskList) {
      workflowSet.add(task.getIdWorkflow());
    }

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(workflowSet, WFEDataTableFactory.CustomDataTables.WORKFLOWID);

    log.logReturnValue("getProcDefIdsHavingSignalAsStartEvent", dataTable);
    return dataTable;

  }

  /**
   * Narrower form of the previous lookup: the SignalStartEvent tasks of a single definition,
   * returned as task ids rather than workflow ids.
   */
  public DataTable getSignalStartEventTaskIdsForProcDef(String signalName, String signalDisplayName, int procDefId) {

    log.logParameters("getSignalStartEventTaskIdsForProcDef", signalName, signalDisplayName, procDefId);

    TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
    List<Task> taskList = taskFacade.findBy(procDefId, signalName, signalDisplayName, (int) ETaskType.SignalStartEvent.value__);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(taskList, WFEDataTableFactory.CustomDataTables.TASKID);

    log.logReturnValue("getSignalStartEventTaskIdsForProcDef", dataTable);
    return dataTable;

  }

  /**
   * Converts the open child cases of the given case with the default full case layout.
   */
  public DataTable getChildProcesses(int iProcId) {

    log.logParameters("getChildProcesses", iProcId);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    List<Wfcase> childProcesses = caseFacade.findOpenChildProcesses(iProcId);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(childProcesses);

    log.logReturnValue("getChildProcesses", dataTable);
    return dataTable;

  }

  /**
   * Overload that also passes idUser to findOpenChildProcesses, so the facade can narrow the
   * children by user. The result uses the same layout as the one-argument version.
   */
  public DataTable getChildProcesses(int iProcId, int idUser) {

    log.logParameters("getChildProcesses", iProcId, idUser);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    List<Wfcase> childProcesses = caseFacade.findOpenChildProcesses(iProcId, idUser);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(childProcesses);

    log.logReturnValue("getChildProcesses", dataTable);
    return dataTable;

  }

  /**
   * Child cases of iProcId, selected by the facade using both the workflow class name and the
   * class id, returned in the full case layout.
   */
  public DataTable getChildProcessesId(int iProcId, String sWFClassName, int iWfClassId) {

    log.logParameters("getChildProcessesId", iProcId, sWFClassName, iWfClassId);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();

    List<Wfcase> childProcesses = caseFacade.findChildProcessesId(iProcId, sWFClassName, iWfClassId);

    WFEDataTableConverter dtc = new WFEDataTableConverter();

    DataTable dataTable = dtc.getDataTable(childProcesses);

    log.logReturnValue("getChildProcessesId", dataTable);
    return dataTable;

  }

  /**
   * Delegates with bIncludeInactives false and does no logging of its own; the four-argument
   * overload logs the call.
   */
  public DataTable getSiblingProcessesId(int iProcId, int iParentProcId, int iWfClassId) {

    return getSiblingProcessesId(iProcId, iParentProcId, iWfClassId, false);
  }

  /**
   * Sibling cases of iProcId under iParentProcId within one workflow class; the flag is passed
   * straight to the facade to decide whether inactive siblings are included.
   */
  public DataTable getSiblingProcessesId(int iProcId, int iParentProcId, int iWfClassId, boolean bIncludeInactives) {

    log.logParameters("getSiblingProcessesId", iProcId, iParentProcId, iWfClassId, bIncludeInactives);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();

    List<Wfcase> siblingProcesses = caseFacade.findSiblingProcesses(iProcId, iParentProcId, iWfClassId, bIncludeInactives);

    WFEDataTableConverter dtc = new WFEDataTableConverter();

    DataTable dataTable = dtc.getDataTable(siblingProcesses);

    log.logReturnValue("getSiblingProcessesId", dataTable);
    return dataTable;

  }

  /**
   * Open cases matching a rad number and workflow class, converted in the full case layout.
   */
  public DataTable getOpenProcessesId(String sRadNumber, int iWfClassId) {

    log.logParameters("getOpenProcessesId", sRadNumber, iWfClassId);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    List<Wfcase> openProcesses = caseFacade.findOpenProcesses(sRadNumber, iWfClassId);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(openProcesses);

    log.logReturnValue("getOpenProcessesId", dataTable);
    return dataTable;
  }

  /**
   * Reads only the closed-case table, and whatever find returns is handed to the converter as is.
   */
  public DataTable getClosedProcess(int iProcId) {

    log.logParameters("getClosedProcess", iProcId);

    WfcaseclFacade caseclFacade = WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
    Wfcasecl wfCasecl = caseclFacade.find(iProcId);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(wfCasecl);

    log.logReturnValue("getClosedProcess", dataTable);
    return dataTable;

  }

  /**
   * Returns the id of the open case with this rad number. When there is none, the result comes
   * from getClosedProcessId, so the Object result is null only when neither table yields an id.
   */
  public Object getProcessId(String sRadNumber) {

    log.logParameters("getProcessId", sRadNumber);

    Object result = null;

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    Wfcase wfCase = caseFacade.findByRadNumber(sRadNumber);

    if (wfCase != null) {
      result = wfCase.getId();
    } else {
      result = getClosedProcessId(sRadNumber);
    }

    log.logReturnValue("getProcessId", result);
    return result;

  }

  /**
   * Searches the closed-case table first. When that fails, it accepts an open-table row only if
   * the row is flagged closed.
   */
  public Object getClosedProcessId(String sRadNumber) {

    log.logParameters("getClosedProcessId", sRadNumber);

    Object result = null;

    WfcaseclFacade caseclFacade = WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
    Wfcasecl wfCasecl = caseclFacade.findByRadNumber(sRadNumber);

    if (wfCasecl != null) {
      result = wfCasecl.getId();
    } else {

      // a case marked as closed may still be in the open-case table
      WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
      Wfcase wfCase = caseFacade.findByRadNumber(sRadNumber);
      if (wfCase != null) {
        // For example, an open-table case with caseClosed 1 returns its id, while one with
        // caseClosed 0 leaves the result null.
        if (wfCase.getCaseClosed() == 1) {
          result = wfCase.getId();
        }
      }
    }

    log.logReturnValue("getClosedProcessId", result);
    return result;

  }

  /**
   * Resolves the application id to its name through getAppTableName and passes that name, with the
   * caller's filter string, to the facade. An unknown application id passes an empty name.
   */
  public DataTable getProcessInstanceList(int iAppId, String sFilter) {

    log.logParameters("getProcessInstanceList", iAppId, sFilter);

    String appTableName = getAppTableName(iAppId);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    List<Wfcase> processList = caseFacade.findProcessInstanceList(appTableName, sFilter);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(processList);

    log.logReturnValue("getProcessInstanceList", dataTable);
    return dataTable;

  }

  /**
   * Same as getProcessInstanceList, but the query runs against the closed-case facade and returns
   * Wfcasecl rows.
   */
  public DataTable getClosedProcessInstanceList(int iAppId, String sFilter) {

    log.logParameters("getClosedProcessInstanceList", iAppId, sFilter);

    String appTableName = getAppTableName(iAppId);

    WfcaseclFacade caseclFacade = WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
    List<Wfcasecl> processList = caseclFacade.findProcessInstanceList(appTableName, sFilter);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(processList);

    log.logReturnValue("getClosedProcessInstanceList", dataTable);
    return dataTable;

  }

  /**
   * Has three outcomes. An open-table row with caseClosed 0 gives true. An open-table row with any
   * other flag value, or a closed-table row, gives false. An id found in neither table throws
   * system.exception instead of returning.
   */
  @Deprecated
  public boolean isCaseOpen(int iProcId) {

    log.logParameters("isCaseOpen", iProcId);

    boolean result;
    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    Wfcase wfCase = caseFacade.find(iProcId);
    if (wfCase != null && wfCase.getCaseClosed() == 0) {
      result = true;
    } else if (wfCase != null) {
      result = false;
    } else {
      WfcaseclFacade caseclFacade = WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
      Wfcasecl wfCasecl = caseclFacade.find(iProcId);
      if (wfCasecl != null) {
        result = false;
      } else {
        throw new exception("Case " + iProcId + " not found");
      }
    }

    log.logReturnValue("isCaseOpen", result);
    return result;

  }

  /**
   * Always throws UnsupportedOperationException; the filters argument is never read.
   */
  public DataTable getProcesses(CProcessFilters filters) {
    throw new UnsupportedOperationException("getProcesses method not supported");
  }

  /**
   * Membership is a lookup by the composite key (case id, user id); no other column is checked.
   */
  public boolean isUserOfProcess(int idCase, int idUser) {

    log.logParameters("isUserOfProcess", idCase, idUser);

    WfcaseuserFacade wfcaseUserFacade = WorkFlowServiceLocator.getInstance().getWfcaseUserFacade();

    WfcaseuserPK userPK = new WfcaseuserPK(idCase, idUser);
    Wfcaseuser wfCaseUser = wfcaseUserFacade.find(userPK);

    boolean result;
    if (wfCaseUser != null) {
      result = true;
    } else {
      result = false;
    }

    log.logReturnValue("isUserOfProcess", result);
    return result;

  }

  /**
   * Returns true only when it created the link. A repeat call for the same case and user finds the
   * existing row, writes nothing and returns false.
   */
  public boolean addProcessUser(int idCase, int idUser) {

    log.logParameters("addProcessUser", idCase, idUser);

    WfcaseuserFacade wfcaseUserFacade = WorkFlowServiceLocator.getInstance().getWfcaseUserFacade();

    WfcaseuserPK userPK = new WfcaseuserPK(idCase, idUser);
    Wfcaseuser wfCaseUser = wfcaseUserFacade.find(userPK);

    boolean result;
    if (wfCaseUser != null) {
      result = false;
    } else {
      wfCaseUser = new Wfcaseuser(userPK);
      wfcaseUserFacade.create(wfCaseUser);
      result = true;
    }
    log.logReturnValue("addProcessUser", result);
    return result;

  }

  /**
   * Cases whose parent work item id equals the argument, converted in the full case layout.
   */
  public DataTable getSubProcessByParentWorkItem(int idParentWorkItem) {

    log.logParameters("getSubProcessByParentWorkItem", idParentWorkItem);

    WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
    List<Wfcase> subProcess = caseFacade.findSubProcessByParentWorkItem(idParentWorkItem);

    WFEDataTableConverter dtc = new WFEDataTableConverter();
    DataTable dataTable = dtc.getDataTable(subProcess);

    log.logReturnValue("getSubProcessByParentWorkItem", dataTable);
    return dataTable;
  }

  /**
   * Builds a table with the BAUserDefaultWFClass columns plus a string "fullname" column. It fills
   * one row per default-assignee record, reading the user's fullName from the WFUSER entity loaded
   * through the persistence facade.
   */
  public DataTable getDefaultAssignationUserToAllProcess() {

    log.logParameters("getDefaultAssignationUserToAllProcess");

    BAUserDefaultWFClassFacade userDefaultFacade = WorkFlowServiceLocator.getInstance().getBAUserDefaultWFClassFacade();
    PersistenceManagerFacade persistenceFacade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
    List<BAUserDefaultWFClass> allDefaultUsers = userDefaultFacade.findAll();

    DataTable result = new WFEDataTableFactory().getDataTable(BAUserDefaultWFClass.class);
    // The column type is obtained from the runtime type handle for system.string, matching the
    // converted string stored below.
    result.get_Columns().Add("fullname", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
    // With no records the method returns the table with its columns and no rows.
    if (allDefaultUsers.size() > 0) {
      BaseEntity wfUser = null;
      for (BAUserDefaultWFClass user : allDefaultUsers) {
        try {
          DataRow row = result.NewEmptyRow();
          // The user entity is loaded by the id in the record's composite key; the idWfClass and
          // idOrganization columns also come from that key.
          wfUser = persistenceFacade.find("WFUSER", user.getBAUserDefaultWFClassPK().getIdUser());
          row.set_Item("fullname", BAPropertyUtils.java2net(wfUser.getXPath("fullName")));
          row.set_Item("idUser", BAPropertyUtils.java2net(user.getBAUserDefaultWFClassPK().getIdUser()));
          row.set_Item("idWfClass", BAPropertyUtils.java2net(user.getBAUserDefaultWFClassPK().getIdWfClass()));
          row.set_Item("idOrganization", BAPropertyUtils.java2net(user.getBAUserDefaultWFClassPK().getIdOrganization()));
          // The row is added only after every field is set. A PersistenceMetadataException or
          // BABeanUtilsException is logged at info level and that record is skipped, so the table
          // can have fewer rows than there are records.
          result.AddRow(row);
        } catch (PersistenceMetadataException ex) {
          log.info("PersistenceMetadataException : getDefaultAssignationUserToAllProcess.", ex);
        } catch (BABeanUtilsException ex) {
          log.info("BABeanUtilsException : getDefaultAssignationUserToAllProcess.", ex);
        }
      }
    }

    log.logReturnValue("getDefaultAssignationUserToAllProcess", result);
    return result;

  }

  /**
   * Returns the user id of the first record for this class and organization in facade order, or 0
   * when there is none. Callers read 0 as "no default assignee".
   */
  public int getDefaultAssignationUserToProcess(int idWfClass, int idOrganization) {

    log.logParameters("getDefaultAssignationUserToProcess", idWfClass, idOrganization);

    int result = 0;

    BAUserDefaultWFClassFacade userDefaultFacade = WorkFlowServiceLocator.getInstance().getBAUserDefaultWFClassFacade();

    List<BAUserDefaultWFClass> userDefaultList = userDefaultFacade.findByClassOrg(idWfClass, idOrganization);
    if (userDefaultList.size() > 0) {
      result = userDefaultList.get(0).getBAUserDefaultWFClassPK().getIdUser();
    }

    log.logReturnValue("getDefaultAssignationUserToProcess", result);
    return result;

  }

  /**
   * Creates, replaces or removes the default assignee for a class and organization. A positive
   * idUser creates a record when none exists and otherwise edits the first existing record to the
   * new user. A zero or negative idUser removes every matching record.
   */
  public void setDefaultAssignationUserToProcess(int idWfClass, int idUser, int idOrganization) {

    log.logParameters("setDefaultAssignationUserToProcess", idWfClass, idUser, idOrganization);

    BAUserDefaultWFClassFacade userDefaultFacade = WorkFlowServiceLocator.getInstance().getBAUserDefaultWFClassFacade();
    BAUserDefaultWFClass userDefault = null;
    // The existing assignee is fetched before the branch, and only its zero or non-zero value
    // decides between create and edit.
    int existUser = getDefaultAssignationUserToProcess(idWfClass, idOrganization);
    if (idUser > 0) {
      if (existUser == 0) {
        BAUserDefaultWFClassPK userDefaultPk = new BAUserDefaultWFClassPK(idUser, idWfClass, idOrganization);
        userDefault = new BAUserDefaultWFClass(userDefaultPk);
        userDefaultFacade.create(userDefault);
      } else {
        List<BAUserDefaultWFClass> userDefaultList = userDefaultFacade.findByClassOrg(idWfClass, idOrganization);
        // Only the first matching record is edited, matching the record that
        // getDefaultAssignationUserToProcess reports.
        userDefault = userDefaultList.get(0);
        int newUser = idUser;
        userDefaultFacade.edit(userDefault, newUser);
      }
    } else {
      // a non-positive user removes the default assignation
      List<BAUserDefaultWFClass> userDefaultList = userDefaultFacade.findByClassOrg(idWfClass, idOrganization);
      for (BAUserDefaultWFClass userDefaultWFClass : userDefaultList) {
        userDefaultFacade.remove(userDefaultWFClass);
      }
    }
  }

  /**
   * Returns the application's name, or an empty string when no application has this id. The
   * instance-list methods pass this name to the facades as the table name.
   */
  public String getAppTableName(int iAppId) {

    log.logParameters("getAppTableName", iAppId);

    String result = "";

    ApplicationFacade appFacade = WorkFlowServiceLocator.getInstance().getApplicationFacade();
    Application app = appFacade.find(iAppId);

    if (app != null) {
      result = app.getAppName();
    }

    log.logReturnValue("getAppTableName", result);
    return result;

  }
}
