package PriroVan.WFES.DA;

import PriroVan.Log.ExceptionManagement.DA.DataAccessException;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.PAL.wfes.WFEDataTableFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.ExceptionTransition;
import PriroVan.WFES.DA.entities.FunctionalArea;
import PriroVan.WFES.DA.entities.Phase;
import PriroVan.WFES.DA.entities.SplitexitCounter;
import PriroVan.WFES.DA.entities.SplitexitCounterFacade;
import PriroVan.WFES.DA.entities.SubProcMultiInstCount;
import PriroVan.WFES.DA.entities.SubProcMultiInstCountFacade;
import PriroVan.WFES.DA.entities.SubProcMultiInstCountPK;
import PriroVan.WFES.DA.entities.TaskPreCondition;
import PriroVan.WFES.DA.entities.Transition;
import PriroVan.WFES.DA.entities.TransitionCondition;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemCL;

import java.util.List;

import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;

/**
 * This class encapsulate operations on tables related to the tasks.
 */
public class CTaskDA extends Objectpeer implements IDisposable {
    
    private static final Logger log = LoggerFactory.getLogger(CTaskDA.class);	
	
    /**
     * Get the phase associate to the task.
     * @param taskId The id of the task.
     * @return Return a datatable with data of type {@link WFEDataTableFactory.CustomDataTables#TASKDA_GETPHASE}
     */    
	public DataTable getPhase(final int taskId){
		log.logParameters("getPhase", taskId);		
		
        // Get the phase
        Phase phase = WorkFlowServiceLocator.getInstance().getPhaseFacade().findBy(taskId);

        // Convert Phase to Datatable
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(phase, WFEDataTableFactory.CustomDataTables.TASKDA_GETPHASE);
        
        log.logReturnValue("getPhase", dataTable);
        
        return dataTable;
    }

    
    /**
     * Get the functional area associate to the task.
     * <br>
     *   @param taskId The id of the task.
     *   @return Return a datatable with data on type: {@link WFEDataTableFactory.CustomDataTables#TASKDA_GETFUNCTIONALAREA}
     */
	public DataTable getFunctionalArea(final int taskId) {
	    log.logParameters("getFunctionalArea", taskId);       
	    
        // Get the functional area
        FunctionalArea functionalArea = WorkFlowServiceLocator.getInstance().getFunctionalAreaFacade().findBy(taskId);

        // Convert functional area to Datatable
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(functionalArea, WFEDataTableFactory.CustomDataTables.TASKDA_GETFUNCTIONALAREA);
        
        log.logReturnValue("getFunctionalArea", dataTable);
        
        return dataTable;
	}

	
    /**
     * Get all transitions leaving the task.
     * <br>
     *   @param taskId task identifier
     *   @return Return a datatable with the transitions.
     */
    public DataTable getTransitions(final int taskId) {
        log.logParameters("getTransitions", taskId);
           
        // Get all transitions for the task
        List<Transition> transitions = WorkFlowServiceLocator.getInstance().getTransitionFacade().findByTaskFrom(taskId);

        // Convert transitions to datatable
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(transitions);	    
          
        log.logReturnValue("getTransitions", dataTable);
        return dataTable;
    }

    
    /**
     * Returns the event transitions leaving the task.<br>
     *   @param taskId
     *   @return Datatable with the event transitions.
     */
	public DataTable getTransitionsEvents(final int taskId) {
	    log.logParameters("getTransitionsEvents", taskId);       	    
	    
        // Get all event transitions for the task
	    List<Transition> transitions = WorkFlowServiceLocator.getInstance().getTransitionFacade().findEventsByTaskFrom(taskId);

        // Convert transitions to datatable
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(transitions);      
          
        log.logReturnValue("getTransitionsEvents", dataTable);
        return dataTable;
	}
	
    
    /**
     * Get all exception transitions leaving the task.
     * @param taskId 
     * @return A datatable with the exception transitions.
     */	
	public DataTable getExceptionTransitions(final int taskId) {
	    log.logParameters("getExceptionTransitions", taskId);            
	    
        // Get all exception transitions for the task
	    List<ExceptionTransition> exceptionTransitions = WorkFlowServiceLocator.getInstance().getExceptionTransitionFacade().findByIdTaskFrom(taskId);

        // Convert exception transitions to datatable
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(exceptionTransitions);      
          
        log.logReturnValue("getExceptionTransitions", dataTable);
        return dataTable;
	}

    /**
     * Get all transition conditions for the specified task
     * @param iTaskId The task identifier
     * @return A datatable with the transition conditions.
     */
	public DataTable getTaskOutputs(final int iTaskId) {
	    log.logParameters("getTaskOutputs", iTaskId);            
	    
	    // Get the transition condition applied to the task.
	    List<TransitionCondition> transitionCondition = WorkFlowServiceLocator.getInstance().getTransitionConditionFacade().findByIdTask(iTaskId);

        // Convert transitionCondition to Datatable
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(transitionCondition);
          
        log.logReturnValue("getTaskOutputs", dataTable);
        return dataTable;
	}

    
    /**
     * Get the transition condition for the specific transition.
     * 
     * @param transitionId Identified of the transition
     * @return A datatable with the transition conditions.
     */
	public DataTable getTaskOutput(final int transitionId) {
	    log.logParameters("getTaskOutput", transitionId);            
	    
        // Get the transition condition
        List<TransitionCondition> transitionCondition = WorkFlowServiceLocator.getInstance().getTransitionConditionFacade().findByIdTransition(transitionId);

        // Convert transition condition to Datatable
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(transitionCondition);
          
        log.logReturnValue("getTaskOutput", dataTable);
        return dataTable;
	}
    
    
    /**
     * Get the number of token for the specific task
     * 
     * @param idTaskTo
     */
	public int getTokenNumberToWaitfor(final int idTaskTo) {
	    log.logParameters("getTokenNumberToWaitfor", idTaskTo);            

        int tokenCounter = WorkFlowServiceLocator.getInstance().getTransitionFacade().getTokenCounter(idTaskTo);
        
        log.logReturnValue("getTokenNumberToWaitfor", tokenCounter);
        return tokenCounter;
	}
    
    
    /**
     * Get the current number of token of the specific task
     * @param iProcId
     * @param iTaskId
     */
	public int getCurrentTokenNumber(final int iProcId, final int iTaskId) {
	    log.logParameters("getCurrentTokenNumber", iProcId, iTaskId);            
	    
	    // The facade returns a wider count that is narrowed to int here, so a count above
	    // Integer.MAX_VALUE would wrap.
	    int tokenCounter = (int) WorkFlowServiceLocator.getInstance().getWorkitemFacade().getTokenCounter(iProcId, iTaskId);
        
	    log.logReturnValue("getCurrentTokenNumber", tokenCounter);
	    return tokenCounter;
	}
	
    /**
     * Get the current number of token for the specific process
     * @param iProcId
     */
	public int getCurrentTokenNumberForWholeProcess(final int iProcId) {
	    log.logParameters("getCurrentTokenNumberForWholeProcess", iProcId);     
	    
	    int tokenCounter = (int) WorkFlowServiceLocator.getInstance().getWorkitemFacade().getTokenCounter(iProcId);
        
	    log.logReturnValue("getCurrentTokenNumberForWholeProcess", tokenCounter);
        return tokenCounter;
	}

    /**
     * Get the current number of token with the same parent work item.
     * @param iProcId The process identifier
     * @param iParentWorkItem The parent work item identifier 
     */
	public int getCurrentTokenNumberForSameTransaction(final int iProcId, final int iParentWorkItem) {
	    log.logParameters("getCurrentTokenNumberForSameTransaction", iProcId, iParentWorkItem);    
	    	    
	    int tokenCounter = (int) WorkFlowServiceLocator.getInstance().getWorkitemFacade().getTokenCounterByParentWorkItem(iProcId, iParentWorkItem);
        
	    log.logReturnValue("getCurrentTokenNumberForSameTransaction", tokenCounter);
	    return tokenCounter;
	}

	
	/**
     * Get the current number of token of the specified task which has predecesors.
     * @param iProcId Identifier of the process
     * @param iTaskId Identifier of the task 
     */
	public int getCurrentTokenNumberOnPredecesors(final int iProcId, final int iTaskId) {
	    log.logParameters("getCurrentTokenNumberOnPredecesors", iProcId, iTaskId);   
	    
	    int tokenCounter = WorkFlowServiceLocator.getInstance().getWorkitemFacade().getCurrentTokenNumberOnPredecesors(iProcId, iTaskId);	    

	    log.logReturnValue("getCurrentTokenNumberOnPredecesors", tokenCounter);
	    return tokenCounter;
	}

	/**
     * Register the number of token that come from the specified task
     * @param iWorkItemId
     * @param iExitCount
     */
	public void registerSplitExitCount(final int iWorkItemId, final int iExitCount) {
	    log.logParameters("registerSplitExitCount", iWorkItemId, iExitCount);      
	    
	    // One record is created per call with no check for an existing one, so registering the
	    // same work item twice depends on how the facade handles a duplicate key.
	    SplitexitCounter splitExitCounter = new SplitexitCounter(Integer.valueOf(iWorkItemId), iExitCount);	
	    SplitexitCounterFacade facade =  WorkFlowServiceLocator.getInstance().getSplitExitCounterFacade();
	    facade.create(splitExitCounter);   
	}


	
	/**
     * Get the exit count of the specific split
     * @param iWorkItemId Identifier of the work item who fired the token that will be counted.
     * @param iProcId
     * @param iTaskId
     */
	public int getSplitExitCount(final int iWorkItemId, final int iProcId, final int iTaskId) {
	    log.logParameters("getSplitExitCount", iWorkItemId, iProcId, iTaskId);
	    
	    // Zero is returned when no work item exists for the task or no split exit record exists
	    // for the one found, so callers cannot tell "no record" from a recorded count of zero.
	    int count = 0;
	    Integer workItem = null;
	 
	    //Looks for a work item of the task, first among open then among closed ones
	    List<Workitem> workitems = WorkFlowServiceLocator.getInstance().getWorkitemFacade().findAllBy(iProcId, iTaskId);
	    // Open work items are searched first; the closed table is consulted only when the task has
	    // no open work item. Only the first entry of either list is used, whatever its order.
	    if(workitems.size() > 0){
	    	workItem = workitems.get(0).getIdWorkItem();
	    }
	    else{
	    	List<WorkitemCL> workitemscl = WorkFlowServiceLocator.getInstance().getWorkItemClFacade().findBy(iProcId, iTaskId);
	    	if(workitemscl.size() > 0){
	    		workItem = workitemscl.get(0).getIdWorkItem();
	    	}
	    }
	    
	    //Looks for a SplitExitCount table record for the found workItem
	    if (workItem != null) {	    	
            // The lookup is by the found work item of the task, not by iWorkItemId, which this
            // method does not otherwise use.
            SplitexitCounter counter = WorkFlowServiceLocator.getInstance().getSplitExitCounterFacade().findBy(workItem);
            if(counter != null){
                count = counter.getExitCount();   
            }
        } 
	    log.logReturnValue("getSplitExitCount", count);
	    
	    return count ;
	}

	/**
     * Clean up all Exitcount registers of work items in <bl>SplitExitCount</bl> table for the 
     * synchronizing transition.
     * @param iWorkItemId
     * @param iProcId
     * @param iTaskToSyncId
     */
	public void resetTokenNumberToWaitFor(final int iWorkItemId, final int iProcId, final int iTaskToSyncId) {
	    log.logParameters("resetTokenNumberToWaitFor", iWorkItemId, iProcId, iTaskToSyncId);      
	    
		SplitexitCounterFacade facade =  WorkFlowServiceLocator.getInstance().getSplitExitCounterFacade();
	    
	    //Looks for all work items of iTaskToSyncId		
        List<Workitem> workitems = WorkFlowServiceLocator.getInstance().getWorkitemFacade().findAllBy(iProcId, iTaskToSyncId);
        // Counters are cleared for both open and closed work items of the synchronizing task,
        // because getSplitExitCount may have read the count from either table.
        for(Workitem wi : workitems){	            	
            // A work item without a counter is skipped, so calling this again after a reset does
            // nothing.
            SplitexitCounter counter = facade.findBy(wi.getIdWorkItem());
            if(counter != null){	            	
                facade.remove(counter);                	
            }
        }

        List<WorkitemCL> workitemscl = WorkFlowServiceLocator.getInstance().getWorkItemClFacade().findBy(iProcId, iTaskToSyncId);
        for(WorkitemCL wi : workitemscl){	                
            SplitexitCounter counter = facade.findBy(wi.getIdWorkItem());
            if(counter != null){	            	
                facade.remove(counter);                	
            }
        }
	}
	
	/**
     * Get the work item by which this work item is deferred.
     * @param iWorkItemId WorkItem to look up
     * @param iProcId
     * @param iTaskId
     */
	public int getDefferredByWorkItemId(final int iWorkItemId, final int iProcId, final int iTaskId) {
	    log.logParameters("getDefferredByWorkItemId", iWorkItemId, iProcId, iTaskId);      	    
	    
		// Zero means no work item was found that defers the given one.
		int iDeferredByWorkItemId = 0;
		
		// Get the deferred by workitem
		List<Integer> workitems = WorkFlowServiceLocator.getInstance().getWorkitemFacade().findByDefferredByWorkItemId(iProcId, iTaskId, iWorkItemId);
		if(workitems.size()>0){
			// Only the first match is returned when several work items qualify.
			iDeferredByWorkItemId = workitems.get(0);			
		}
		
		log.logReturnValue("getDefferredByWorkItemId", iDeferredByWorkItemId);
		
		return iDeferredByWorkItemId;		
	}
	
	/**
	 * Get all work items deferred by the iDeferredByWorkItemId work item. 
	 * @param iDeferredByWorkItemId
	 */
	public DataTable getWorkItemsToCancel(final int iDeferredByWorkItemId) {
	    log.logParameters("getWorkItemsToCancel", iDeferredByWorkItemId);      	    	    
	    
		// Get all workitems deferred by the given one
	    List<Workitem> workitem = WorkFlowServiceLocator.getInstance().getWorkitemFacade().findByIdDeferredByWorkItem(iDeferredByWorkItemId);
	    WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(workitem, WFEDataTableFactory.CustomDataTables.TASKDA_GETWORKITEMSTOCANCEL);
		
        log.logReturnValue("getWorkItemsToCancel", dataTable);
        return dataTable;
	}

	/**
	 * Register the subprocess entry process.
	 * @param iCaseId 
	 * @param iTaskId 
	 * @param iKeyId 
	 * @param created 
	 * @param order
	 * @return true if a new entry was created
	 */
	public boolean registerSubProcessEntry(final int iCaseId, final int iTaskId, final int iKeyId, final boolean created, final int order) {
	    log.logParameters("registerSubProcessEntry", iCaseId, iTaskId, iKeyId, created, order);      	    	    

	    // Stays false when a record with the same case, task and key already exists; in that case
	    // the existing created flag and order are left untouched.
	    boolean newRecord = false;
		SubProcMultiInstCountFacade facade =  WorkFlowServiceLocator.getInstance().getSubProcMultiInstCountFacade();

		// Get the entry to subprocess
		List<SubProcMultiInstCount> subProcMultiInstCounts = facade.findBy(iCaseId, iTaskId, iKeyId);		
		
		// If the entry is not found then create it
		if (subProcMultiInstCounts.isEmpty()) {
		    
		    // Create a primary key to entry
	        SubProcMultiInstCountPK pk = new SubProcMultiInstCountPK();
	        pk.setIdCase(iCaseId);
	        pk.setIdKey(iKeyId);
	        pk.setIdTask(iTaskId);  
	        
	        // Set new values to subprocess entry
	        SubProcMultiInstCount subProcMultiInstCount = new SubProcMultiInstCount();
	        subProcMultiInstCount.setCreated(created);
	        subProcMultiInstCount.setSpOrder(order);	        
	        subProcMultiInstCount.setSubProcMultiInstCountPK(pk);	        

			newRecord = true;
			
			// Add the new entry
			facade.create(subProcMultiInstCount);		
		} 
		log.logReturnValue("registerSubProcessEntry", newRecord);
		
		return newRecord;
	}

	/**
	 * Unregister the subprocess entry process.
	 * @param iCaseId 
	 * @param iTaskId 
	 */
	public void clearSubProcessEntries(final int iCaseId, final int iTaskId) {
	    log.logParameters("clearSubProcessEntries", iCaseId, iTaskId);      	    	    

		SubProcMultiInstCountFacade facade =  WorkFlowServiceLocator.getInstance().getSubProcMultiInstCountFacade();

		// Get all the subprocess entry for the specified case and task
		List<SubProcMultiInstCount> subProcMultiInstCounts = facade.findBy(iCaseId, iTaskId);		
		// Each record is removed one by one through the facade; an empty list removes nothing.
		for (SubProcMultiInstCount instance : subProcMultiInstCounts) {
		    facade.remove(instance);
		}		
	}
	
    /**
     * Returns all precondition associate to the specified task
     * @param iTaskId
     */
	public DataTable getPreconditions(final int iTaskId) {
	    log.logParameters("getPreconditions", iTaskId);      

	    // Get all preconditions
	    List<TaskPreCondition> preconditions = WorkFlowServiceLocator.getInstance().getTaskPreconditionFacade().findBy(iTaskId);
	    WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(preconditions);
	    
	    
	    log.logReturnValue("getPreconditions", dataTable);

	    return dataTable;
	}

    /**
     * Get the transition with the specified identifier
     * @param iTransitionId An integer identifying the transition
     * @return A datatable with the transition.
     */
    public DataTable getTransitionById(int iTransitionId) {
        log.logParameters("getTransitionById", iTransitionId);   
        
        // Get the transition
        TransitionFacade facade = WorkFlowServiceLocator.getInstance().getTransitionFacade();
        Transition transition = facade.find(iTransitionId);
        WFEDataTableConverter dataTableConverter = new WFEDataTableConverter();
        DataTable dataTable = dataTableConverter.getDataTable(transition);        
        
        log.logReturnValue("getTransitionById", dataTable);
        return dataTable;
    }

	/**
	 * Holds no resources; only the call is logged.
	 */
	public void Dispose() {
        log.logParameters("Dispose");            
	}

	/**
     * {@inheritDoc}
     */	
	@Override
	public void Dispose_IDisposable() {
        log.logParameters("Dispose_IDisposable");    	    
	}

	
    /**
     * Update the completion state of the subprocess entity.
     * @param iCaseId Case identifier
     * @param iTaskId Activity task identifier
     * @param iKeyId Entity id for the subprocess
     * @param created Specifies if the subprocess was finished
     */
	public void updateSubProcessEntry (int iCaseId, int iTaskId, int iKeyId, boolean created){
	    log.logParameters("updateSubProcessEntry", iCaseId, iTaskId, iKeyId, created);            		
		
		// Never set to true here; it is only logged, so the logged value of a successful update is
		// always false.
		boolean newRecord = false;
		SubProcMultiInstCountFacade facade =  WorkFlowServiceLocator.getInstance().getSubProcMultiInstCountFacade();
		
		// Get the entry to subprocess		
		List<SubProcMultiInstCount> subProcMultiInstCounts = facade.findBy(iCaseId, iTaskId, iKeyId);
	    
	    // If the entry is found then modify it
		if (!subProcMultiInstCounts.isEmpty()) {		    
		    // Only the created flag of the first match is changed; the order stays as registered.
		    SubProcMultiInstCount subProcMultiInstCount = subProcMultiInstCounts.get(0);
            subProcMultiInstCount.setCreated(created);
            facade.edit(subProcMultiInstCount);	
            
            log.logReturnValue("updateSubProcessEntry", newRecord);
            return;
		}
		
		// If the element is not found, the entry to be updated does not exists. 
		// Then report a problem	
        String message = "The record in SUBPROCMULTIINSTCOUNT with idCase, idTask, idKey (" + iCaseId + "," + iTaskId + "," + iKeyId + ") was not found.";
        throw new DataAccessException(message);
        }
    
    
	/**
	 * Get the next sequential subprocess entity identifier.
	 */
	public int getNextSequentialSubProcessEntity(final int iCaseId, final int iTaskId){
        log.logParameters("getNextSequentialSubProcessEntity", iCaseId, iTaskId);            
	    
	    SubProcMultiInstCountFacade facade =  WorkFlowServiceLocator.getInstance().getSubProcMultiInstCountFacade();
        int idKey = facade.findNextSequentialSubProcessEntity(iCaseId, iTaskId);

	    log.logReturnValue("getNextSequentialSubProcessEntity", idKey);
	    
	    return idKey;
	}

}
