/*
 * Reads and writes workitem data through entity facades taken from the workflow service locator,
 * covering current assignees, workitem scheduling fields, task assignation rules and asynchronous
 * workitem retry records. Each method fetches its facade, loads or builds the entity, changes it
 * and saves it with edit, editNow or create, while the read methods turn entity lists into
 * DataTable results through WFEDataTableConverter. Assignee rows are not removed but flagged with
 * deleted = 1, and setAssignee revives an existing row by setting the flag back to 0. Values
 * arriving as system types are converted with BAPropertyUtils.net2java before they are stored.
 */
package PriroVan.WFES.DA;

import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.Defs.EWorkItemState;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.entities.Assignationlog;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.Assignationrule;
import PriroVan.WFES.DA.entities.AssignationruleFacade;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.Asynchwiretry;
import PriroVan.WFES.DA.entities.AsynchwiretryFacade;
import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.WFES.DA.entities.Currentassignee;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.CurrentassigneePK;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import system.Collections.arrayList;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;

/// <summary>
/// This class aids the data layer of the CWorkItem class
/// </summary>
public class CWorkItemDASP {
	/**
	 * Shared by all instances; each public method logs its arguments through it on entry, and the
	 * four methods that return a table also log that table.
	 */
	private static final Logger log = LoggerFactory.getLogger(CWorkItemDASP.class);
	

	/**
	 * Set the user as the current Workitem assignee
	 * @param iWorkItemId
	 * @param iUserId
	 * @param bReplace
	 */
	public void setAssignee(int iWorkItemId, int iUserId, boolean bReplace) {
		log.logParameters("setAssignee", iWorkItemId, iUserId, bReplace);
		
		CurrentassigneeFacade currentassigneeFacade = WorkFlowServiceLocator.getInstance().getCurrentassigneeFacade();
		WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
		
		Workitem workitem = workitemFacade.find(iWorkItemId);
		Currentassignee current = currentassigneeFacade.findBy(workitem, iUserId);
		
		// A row found for this workitem and user is reused by resetting its deleted flag to 0;
		// otherwise a new row is built, so the pair keeps a single row under its composite key.
		if (current != null){
			current.setDeleted((short)0);
			currentassigneeFacade.edit(current);
		} else {
			current = new Currentassignee();
			// The new row carries the composite key (workitem id, user id), the same ids again in
			// its own fields and the workitem reference, so key, id columns and relation all point
			// at this workitem.
			CurrentassigneePK pk = new CurrentassigneePK(workitem.getIdWorkItem().intValue(), iUserId);
			current.setCurrentassigneePK(pk);
			current.setDeleted((short)0);
			current.setIdWorkitem(workitem);
			current.setIdUser(iUserId);
			current.setIdWorkItem(workitem.getIdWorkItem());
			currentassigneeFacade.edit(current);
		}
		
		// The row is also added to the workitem's collection, and the workitem is saved with
		// editNow rather than the plain edit used for the assignee row.
		workitem.getCurrentAssignees().add(current);
		workitemFacade.editNow(workitem);
		
		// With bReplace set, every assignation log entry of this workitem is removed after the
		// assignment.
		if (bReplace) {
			AssignationlogFacade assignationlogFacade = WorkFlowServiceLocator.getInstance().getAssignationlogFacade();
			List<Assignationlog> assignationlogs = assignationlogFacade.findBy(iWorkItemId);
			for (Assignationlog log : assignationlogs) {
				assignationlogFacade.remove(log);
			}
		}
		
	}

	/**
	 * Set the users defined in sUsersClause as the current Workitem assignees
	 * @param iWorkItemId
	 * @param sUsersClause
	 * @param bReplace
	 */
	public void setAssignee_multiUser(int iWorkItemId, String sUsersClause, boolean bReplace){
		log.logParameters("setAssignee_multiUser", iWorkItemId, sUsersClause, bReplace);
		int idUser;
		
		// sUsersClause is a comma-separated list of user ids; for example "12,15" calls
		// setAssignee for 12 and then for 15. An empty string yields no tokens and no calls, and a
		// token with spaces or letters makes Integer.parseInt throw NumberFormatException. With
		// bReplace set, the log removal runs again for each user.
		StringTokenizer tokenizer = new StringTokenizer(sUsersClause, ",");
		while(tokenizer.hasMoreTokens()){
			idUser = Integer.parseInt( tokenizer.nextToken());
			setAssignee(iWorkItemId, idUser, bReplace);
		}
	}
	
	/**
	 * Clear the list of the current Workitem assignees
	 * @param iWorkItemId
	 */
	public void clearCurrentAssignees(int iWorkItemId) {
		log.logParameters("clearCurrentAssignees", iWorkItemId);
		
		CurrentassigneeFacade currentassigneeFacade = WorkFlowServiceLocator.getInstance().getCurrentassigneeFacade();
		WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
		
		Workitem workitem = workitemFacade.find(iWorkItemId);
		// The loop runs over a copy because the workitem's own collection is cleared right after;
		// each row is flagged with deleted = 1 and saved rather than removed.
		List<Currentassignee> currentAssignees = new ArrayList<Currentassignee>(workitem.getCurrentAssignees());
		for (Currentassignee assignee : currentAssignees) {
			assignee.setDeleted((short)1);
			currentassigneeFacade.edit(assignee);
		}
		// Emptying the collection after flagging means the saved workitem no longer references the
		// flagged rows.
		workitem.getCurrentAssignees().clear();
		workitemFacade.edit(workitem);
	}
	
	
	/**
	 * Retrieves the table of users selected as the Workitem's assignees
	 * @param iWorkItemId
	 * @return
	 */
	public DataTable loadAssignees(int iWorkItemId) {
		log.logParameters("loadAssignees", iWorkItemId);
		
		try {
			WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
			Workitem workItem = workitemFacade.find(iWorkItemId);
			
			DataTable ret = null;
			
			// A missing workitem or one with wiClosed = 1 gives a new empty table instead of its
			// assignees.
			if (workItem == null || workItem.getWiClosed().shortValue() == 1) {
				ret = new DataTable();
			} else {
				WFEDataTableConverter converter = new WFEDataTableConverter();
				ret = converter.getDataTable(workItem.getCurrentAssignees());
			}
			
			log.logReturnValue("loadAssignees", ret);
			
			return ret;
		} catch (Throwable e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * Gets the list of users who have previously worked in the given process
	 * @param iProcessId
	 * @return
	 */
	public DataTable getPastAssignees(int iProcessId) {
		log.logParameters("getPastAssignees", iProcessId);
		
		try{
			AssignationlogFacade assignationlogFacade = WorkFlowServiceLocator.getInstance().getAssignationlogFacade();
			List<Integer> findPastAssignees = assignationlogFacade.findPastAssignees(iProcessId);
			DataTable table = new DataTable();
			// The result has one Int32 column, idUser, and one row per id the facade returns; each
			// id is passed through java2net so the cell holds the system type.
			table.get_Columns().Add("idUser", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
			
			for (Integer idUser : findPastAssignees) {
				DataRow row = table.NewEmptyRow();
				row.set_Item("idUser", BAPropertyUtils.java2net(idUser));
				table.get_Rows().Add(row);
			}
			
			log.logReturnValue("getPastAssignees", table);
			
			return table;
			
		} catch (Exception ex) {
			// Any failure is rethrown as DataAccessException carrying the original message.
			throw new DataAccessException(ex.getMessage(), new exception(ex));
		}
		
	}

	/**
	 * Save the specified values in the WorkItem table
	 * @param iProcId
	 * @param iTaskId
	 * @param iWorkItemId
	 * @param wiState
	 * @param iDuration
	 * @param dtEstimatedSolutionDate
	 * @param iMultiInstanceCurrentCount
	 * @param iMultiInstanceCountToWaitFor
	 * @param iExtendedDuration
	 * @param dtExtendedEstimatedSolutionDate
	 * @param iMultiInstanceEnded
	 * @param iParentMultiInstanceWorkItemId
	 */
	public void persistWorkItem(int iProcId, int iTaskId, int iWorkItemId,
			EWorkItemState wiState, int iDuration,
			DateTime dtEstimatedSolutionDate, int iMultiInstanceCurrentCount,
			int iMultiInstanceCountToWaitFor, int iExtendedDuration,
			DateTime dtExtendedEstimatedSolutionDate, int iMultiInstanceEnded,
			int iParentMultiInstanceWorkItemId) {
		
		log.logParameters("persistWorkItem", iProcId, iTaskId, iWorkItemId, wiState, iDuration, dtEstimatedSolutionDate, iMultiInstanceCurrentCount, iMultiInstanceCountToWaitFor, iExtendedDuration, dtExtendedEstimatedSolutionDate, iMultiInstanceEnded, iParentMultiInstanceWorkItemId);
		
		WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
		Workitem workItem = workitemFacade.find(iWorkItemId);
		
		// An unknown workitem id makes the method return without saving anything.
		if(workItem == null)
			return;
		
		// The case is looked up again and reassigned only when the stored case id differs from
		// iProcId.
		if(!workItem.getIdCase().getIdCase().equals(iProcId)){
			WfcaseFacade wfcaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
			
			Wfcase wfcase = wfcaseFacade.find(iProcId);
			workItem.setIdCase(wfcase);
		}
		
		TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
		Task task = taskFacade.find(iTaskId);

		workItem.setIdTask(task);
		// The state enum is stored as its numeric value__.
		workItem.setIdWorkItemState((int)wiState.value__);
		workItem.setWiDuration(iDuration);
		
		Date wiEstimatedSolutionDate = (Date)BAPropertyUtils.net2java(dtEstimatedSolutionDate) ;
		workItem.setWiEstimatedSolutionDate(wiEstimatedSolutionDate);
		// The current count, ended flag and parent id are written on every call, while the
		// extended duration, extended date and count to wait for are written only when the
		// workflow manager reports extended duration support; otherwise their stored values stay
		// as they were.
		workItem.setWiSubProcMICurrCount(iMultiInstanceCurrentCount);
		workItem.setWiMultiInstanceEnded(iMultiInstanceEnded);
		workItem.setWiParentMIId(iParentMultiInstanceWorkItemId);
		
		if (CWorkflowManager.WfManager.get_ExtendedDurationSupported()) {
			workItem.setWiExtDuration(iExtendedDuration);
			Date wiExtEstimatedSolutionDate = null;
			// A null or DateTime.MinValue extended date is stored as null, so MinValue means no
			// date here; the plain estimated date above is converted without this check.
			if (dtExtendedEstimatedSolutionDate != null && !DateTime.MinValue.equals(dtExtendedEstimatedSolutionDate)) {
				wiExtEstimatedSolutionDate = (Date)BAPropertyUtils.net2java(dtExtendedEstimatedSolutionDate) ;
			}
			
			workItem.setWiExtEstimatedSolutionDate(wiExtEstimatedSolutionDate);
			workItem.setWiSubProcMICountToWaitFor(iMultiInstanceCountToWaitFor);
			
		}
		
		workitemFacade.edit(workItem);

	}

	/**
	 * Decrement in 1 unit the multi-instances counter of the WorkItem, and returns the new value
	 * @param iWorkItemId
	 * @return
	 */
	public int decreaseMultiInstanceCurrentCount(int iWorkItemId) {
		log.logParameters("decreaseMultiInstanceCurrentCount", iWorkItemId);
		
		WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
		Workitem workItem = workitemFacade.find(iWorkItemId);
		
		// Reads the counter, subtracts one and saves it, with no lower bound: 3 becomes 2, and 0
		// becomes -1 and is returned as such.
		int count = workItem.getWiSubProcMICurrCount();
		count = count - 1;
		workItem.setWiSubProcMICurrCount(count);
		
		workitemFacade.edit(workItem);
		
		return count;
		
	}
	
	/**
	 * Sets the esitmated solution date to the WorkItem
	 * @param iWorkItemId
	 * @param dtDate
	 */
	public void setEstimatedSolutionDate(int iWorkItemId, DateTime dtDate){
		log.logParameters("setEstimatedSolutionDate", iWorkItemId, dtDate);

		WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
		Workitem workItem = workitemFacade.find(iWorkItemId);
		
		// The date is converted to java.util.Date and stored as given, with no MinValue check like
		// the one for the extended date in persistWorkItem.
		Date wiEstimatedSolutionDate = (Date)BAPropertyUtils.net2java(dtDate) ;		
		workItem.setWiEstimatedSolutionDate(wiEstimatedSolutionDate);
		workitemFacade.edit(workItem);
	}

	/**
	 * Gets the list of the associated assignation rules to a task
	 * @param iTaskId
	 * @return
	 */
	public DataTable getAssignationRules(int iTaskId){
		log.logParameters("getAssignationRules", iTaskId);
		AssignationruleFacade assignationruleFacade = WorkFlowServiceLocator.getInstance().getAssignationruleFacade();
		
		// Rules are fetched by task id, and the converter turns the entity list into the returned
		// table.
		List<Assignationrule> findByTask = assignationruleFacade.findByTask(iTaskId);
		
		WFEDataTableConverter converter = new WFEDataTableConverter();
		
		DataTable ret = converter.getDataTable(findByTask);
		
		log.logReturnValue("getAssignationRules", ret);
		
		return ret;
	}

	/**
	 * Clear the list of curent Workitem assignees except the specified user identifiers
	 * @param iWorkItemId
	 * @param arrCurrentUserId
	 */
	public void clearCurrentAssigneesExceptCurrent(int iWorkItemId, arrayList arrCurrentUserId){
		log.logParameters("clearCurrentAssigneesExceptCurrent", iWorkItemId, arrCurrentUserId);
		
		// The list and then each of its elements are converted, so the contains check below
		// compares Java values with the user ids held in the assignee keys.
		ArrayList currentUsers = (ArrayList)BAPropertyUtils.net2java(arrCurrentUserId);
		ArrayList newCurrentUsers = new ArrayList(currentUsers.size());
		
		for (Object idUser : currentUsers) {
			newCurrentUsers.add(BAPropertyUtils.net2java(idUser));
		}
		currentUsers = newCurrentUsers;
		
		CurrentassigneeFacade currentassigneeFacade = WorkFlowServiceLocator.getInstance().getCurrentassigneeFacade();
		WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
		
		Workitem workitem = workitemFacade.find(iWorkItemId);
		
		// A missing workitem is ignored here, after the id conversion above has already run.
		if (workitem == null)
			return;
		
		List<Currentassignee> currentAssignees = workitem.getCurrentAssignees();
		List<Currentassignee> newAssignees = new ArrayList<Currentassignee>();
		
		// Assignees whose user id is not in the list are flagged deleted; the rest go into a new
		// list that replaces the workitem's collection. For example, assignees 5, 7 and 9 with the
		// list [7] keep 7 and flag 5 and 9, and an empty list flags them all.
		for (Currentassignee assignee : currentAssignees) {
			if (!currentUsers.contains(assignee.getCurrentassigneePK().getIdUser())){
				assignee.setDeleted((short)1);
				currentassigneeFacade.edit(assignee);
			} else {
				newAssignees.add(assignee);
			}
		}

		workitem.setCurrentAssignees(newAssignees);
		workitemFacade.editNow(workitem);

	}

	/**
	 * Updates the entry of the "asynchWorkItem" table of the given WorkItem with the non-null values
	 * @param idWorkitem
	 * @param iCurrentRetries
	 * @param dtLastProcessDate
	 * @param bEnabled
	 * @param eState
	 * @param bProcessing
	 */
	public void modifyAsynchWorkitem(int idWorkitem, Object iCurrentRetries, Object dtLastProcessDate,
			Object bEnabled, Object eState, Object bProcessing){
		
		log.logParameters("modifyAsynchWorkitem", idWorkitem, iCurrentRetries, dtLastProcessDate, bEnabled, eState, bProcessing);
		
		AsynchWorkitemFacade asynchWorkitemFacade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
		// Every argument left null keeps the stored value, so callers pass null for the fields
		// they do not change.
		Asynchworkitem asyncWorkItem = asynchWorkitemFacade.findByWorkItem(idWorkitem);
		
		if (iCurrentRetries != null)
			asyncWorkItem.setAwCurrentRetries((Integer)BAPropertyUtils.net2java(iCurrentRetries));
		
		if (dtLastProcessDate != null)
			asyncWorkItem.setAwLastProcessDate((Date)BAPropertyUtils.net2java(dtLastProcessDate));
		
		if (bEnabled != null)
			asyncWorkItem.setAwEnabled((Boolean)BAPropertyUtils.net2java(bEnabled));
		
		// An EAsynchWorkitemState is first replaced by its numeric value__; the value is then
		// unboxed as a Long and narrowed to short, so a raw state has to arrive as a Long.
		if (eState instanceof EAsynchWorkitemState)
			eState = ((EAsynchWorkitemState)eState).value__;
		
		if (eState != null)
			asyncWorkItem.setAwState((short)(long)(Long)eState);
		
		if (bProcessing != null)
			asyncWorkItem.setAwProcessing((Boolean)BAPropertyUtils.net2java(bProcessing));
		
		asynchWorkitemFacade.edit(asyncWorkItem);

	}

	/**
	 * Adds an entrie to the "asynchWIRetry" table
	 * @param idAsynchWorkitem
	 * @param sMessage
	 */
	public void addAsynchWorkitemRetry(int idAsynchWorkitem, String sMessage){
		log.logParameters("addAsynchWorkitemRetry", idAsynchWorkitem, sMessage);
		AsynchwiretryFacade asynchwiretryFacade = WorkFlowServiceLocator.getInstance().getAsynchwiretryFacade();
		
		Asynchwiretry asyncRetry = new Asynchwiretry();
		
		// The retry id comes from BAKeyGenerator, keyed on the entity name, and is set before
		// create inserts the row.
		asyncRetry.setIdAsynchWIRetry(BAKeyGenerator.getKey("Asynchwiretry"));
		asyncRetry.setAwrMessage(sMessage);
		asyncRetry.setIdAsynchWorkitem(idAsynchWorkitem);
		
		asynchwiretryFacade.create(asyncRetry);
	}

	/**
	 * Retrieves all the entries of the "asynchWIRetry" table associated to an asynchronous WorkItem (idAsynchWorkitem)
	 * @param idAsynchWorkitem
	 * @return
	 */
	public DataTable getAsynchWorkitemRetriesLog(int idAsynchWorkitem){
		log.logParameters("getAsynchWorkitemRetriesLog", idAsynchWorkitem);
		
		AsynchwiretryFacade asynchwiretryFacade = WorkFlowServiceLocator.getInstance().getAsynchwiretryFacade();
		// All retry rows of one asynchronous workitem id are fetched and returned as a table
		// through the converter.
		List<Asynchwiretry> retries = asynchwiretryFacade.findByIdAsynchWorkitem(idAsynchWorkitem);
		
		DataTable ret = new WFEDataTableConverter().getDataTable(retries);
		
		log.logReturnValue("getAsynchWorkitemRetriesLog", ret);
		
		return ret;
	}
	
}
