package PriroVan.Defs;

import system.Data.DataTable;

/**
 * Prirovan Business Logic
 *
 * To manage workflow engine processes
 */
public interface IBLWFES
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
   * Get the next Rad Number for a given application
   *
   * @return String
   */
  String GetRadNumber_IBLWFES(int idProcess);

  /**
   * Gets the status information for a set of workitems using the ids separated by '|' and ';'
   *
   * @return String
   */
  String GetWorkItemsInfo_IBLWFES(String idsLookUp, Object objCredential);

  /**
  * Assigns a specific workitem by id to a new owner
  */
  void assignWorkItemById_IBLWFES(Object Credential, int idWorkItems, int idPreviousOwner, int idNewOwner, boolean usePrevious);

  /**
   * Aborts a process instance by idCase
   */
  void abortProcessInstance_IBLWFES(Object Credential, int idCase, String vDecription);

  /**
   * Set a the associated event to the imabout to happen transition and set the wf into executing state
   */
  void setEventFromRule_IBLWFES(Object Credential, int idcase, String eventId);
  /**
   * Overload that takes the event identifier as an int instead of a String.
   */
  void setEventFromRule_IBLWFES(Object Credential, int idcase, int eventId);

  /**
   * Get the state of the process instance
   *
   * @return EProcessState
   */
  EProcessState getProcessInstanceState_IBLWFES(Object Credential, int idCase);

  /**
  * get pending asynch executions
  *
  * @return DataTable
  */
  DataTable getPendingAsynchExecutions_IBLWFES();

  /**
   * get asynch executions not available
   *
   * @return DataTable
   */
  DataTable getDisabledAsynchExecutions_IBLWFES();

  /**
   * get the log of an asynch execution
   *
   * @return DataTable
   */
  DataTable getAsynchExecutionLog_IBLWFES(int idAsynchExecution, int idStatusTransition);

  /**
  * get information about asynch execution
  *
  * @return CAsynchExecutionDTO
  */
  CAsynchExecutionDTO getAsynchExecution_IBLWFES(int idAsynchExecution, int idStatusTransition);

  /**
   * enable asynch execution
   */
  void enableAsynchExecution_IBLWFES(int idAsynchExecution, int idStatusTransition);

  /**
   * process asynch execution
   */
  void processAsynchExecution_IBLWFES(int idAsynchExecution, int idStatusTransition, String mailAdministrator);

  /**
   * fix abruptly interrupted asynch processes
   */
  void fixLostAsynchExecutions_IBLWFES();

  /**
   * delete asynch execution
   */
  void deleteAsynchExecutions_IBLWFES(int idAsynchExecution);

  /**
   * Gets the wf class of the instance having the specified sub process case Id
   * @param int idSubProcessCase
   * @return Wf Identifier if founded otherwise 0
   */
  int getProcessWfClassFromSubProcessCaseId_IBLWFES(int idSubProcessCase);
}
