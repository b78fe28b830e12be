/*
 * Converts workflow engine entities (work items, tasks, cases, workflow classes, categories) and
 * the CProcessVO and CWorkflowClassVO types into the value objects of this package. Each method
 * builds a VO, copies fields one by one, turns numeric ids into enums through the parseType
 * methods, and logs its input and result. getWorkItemVO chains into getTaskVO and, on request,
 * getProcessVO, which in turn calls getWorkflowClassVO; the CProcessVO overload of getProcessVO
 * likewise calls the CWorkflowClassVO overload. The class keeps no fields apart from the static
 * logger, so one instance can serve any number of calls.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.Defs.WFES.CWorkflowClassVO;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.AbstractWfcase;
import PriroVan.WFES.DA.entities.AbstractWorkitem;
import PriroVan.WFES.DA.entities.Category;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.bpm.defs.AllocationPrincipleType;
import PriroVan.bpm.defs.PriorityType;
import PriroVan.bpm.defs.ProcessType;
import PriroVan.bpm.defs.TaskType;
import PriroVan.bpm.defs.WorkItemState;

import java.util.Date;

public class ProcessInfoAssembler {
	
	private static final Logger log = LoggerFactory.getLogger(ProcessInfoAssembler.class);
	
	/**
	 * Builds a work item VO from the entity; the task comes from workItem.getIdTask() through
	 * getTaskVO, and wfCase is read only when includeProcessInfo is true, otherwise the process
	 * stays null.
	 */
	public WorkItemVO getWorkItemVO(AbstractWorkitem workItem, AbstractWfcase wfCase, boolean includeProcessInfo) {
		log.logParameters("getWorkItemVO", workItem, wfCase, Boolean.valueOf(includeProcessInfo));
		
		WorkItemVO workItemVO = new WorkItemVO();
		workItemVO.setWorkItemId(workItem.getIdWorkItem());
		workItemVO.setWorkItemEntryDate(workItem.getWiEntryDate());
		workItemVO.setWorkItemEstimatedSolutionDate(workItem.getWiEstimatedSolutionDate());
		workItemVO.setWorkItemDuration(workItem.getWiDuration());		
		workItemVO.setWorkItemSolutionDate(workItem.getWiSolutionDate());
		workItemVO.setWorkItemState(WorkItemState.parseType(workItem.getIdWorkItemState()));
		workItemVO.setTask(getTaskVO(workItem.getIdTask()));
		if (includeProcessInfo) {
			// A new ProcessVO is handed in because getProcessVO fills the object it receives
			// rather than creating one.
			workItemVO.setProcess(getProcessVO(wfCase, new ProcessVO()));
		}
		log.logReturnValue("getWorkItemVO", workItemVO);
		return workItemVO;
	}
	
	/**
	 * Copies task fields; getTskCost() is unwrapped with doubleValue(), so a null cost throws
	 * NullPointerException here.
	 */
	public TaskVO getTaskVO(Task task) {
		log.logParameters("getTaskVO",task);
		
		TaskVO taskVO = new TaskVO();
		taskVO.setTaskId(task.getIdTask());
		taskVO.setTaskName(task.getTskName());
		taskVO.setTaskDescription(task.getTskDescription());
		taskVO.setTaskDisplayName(task.getTskDisplayName());
		taskVO.setTaskHelpText(task.getTskHelpText());		
		taskVO.setTaskType(TaskType.parseType(task.getIdTaskType()));
		taskVO.setTaskCost(task.getTskCost().doubleValue());
		taskVO.setTaskCompensation(task.getTskCompensation());
		// A stored priority of 0 becomes PriorityType.Normal without calling parseType; any other
		// value, say 2, goes through PriorityType.parseType(2).
		taskVO.setTaskPriority(task.getTskPriority() == 0 ? PriorityType.Normal : PriorityType.parseType(task.getTskPriority()));
		taskVO.setTaskTimerEventDuration(task.getTskTimerEventDuration());
		taskVO.setTaskTransactional(task.getTskTransactional());
		// The estimated duration is taken from the entity's getTskExtDuration value.
		taskVO.setTaskEstimatedDuration(task.getTskExtDuration());
		log.logReturnValue("getTaskVO",taskVO);
		return taskVO;
	}
	
	/**
	 * Fills the ProcessVO passed in and returns that same instance, so a subclass such as
	 * ProcessStateVO receives the case fields too.
	 */
	public ProcessVO getProcessVO(AbstractWfcase wfCase, ProcessVO process) {
		log.logParameters("getProcessVO", wfCase, process);
		
		process.setProcessId(wfCase.getIdCase());
		process.setProcessRadNumber(wfCase.getRadNumber());
		process.setProcessSolutionDate(wfCase.getCasSolutionDate());
		process.setProcessCreationDate(wfCase.getCasCreationDate());		
		// The workflow class is reached through the case's workflow, then mapped by the Wfclass
		// overload.
		WorkflowClassVO wfClassVO = getWorkflowClassVO(wfCase.getIdWorkflow().getIdWFClass());
		// The supports-scopes flag comes from the case's workflow, not its class, and must be set
		// after getWorkflowClassVO returns because that method creates the VO.
		wfClassVO.setWorkflowClassSupportsScopes(wfCase.getIdWorkflow().getWfSupportsScopes());
		process.setProcessWorkflowClass(wfClassVO);
		
		log.logReturnValue("getProcessVO", process);
		
		return process;
	}
	
	/**
	 * Maps a Wfclass entity; unlike the CWorkflowClassVO overload it sets no global form id, and
	 * the supports-scopes flag is left for the caller to fill.
	 */
	public WorkflowClassVO getWorkflowClassVO(Wfclass wfClass) {
		log.logParameters("getWorkflowClassVO", wfClass);
		
		WorkflowClassVO wfClassVO = new WorkflowClassVO();
		wfClassVO.setWorkflowClassId(wfClass.getIdWfClass());
		wfClassVO.setWorkflowClassName(wfClass.getWfClsName());
		wfClassVO.setWorkflowClassDescription(wfClass.getWfClsDescription());
		wfClassVO.setWorkflowClassHelpText(wfClass.getWfClsHelpText());
		wfClassVO.setWorkflowClassHelpURL(wfClass.getWfClsHelpURL());
		wfClassVO.setWorkflowClassDisplayName(wfClass.getWfClsDisplayName());
		wfClassVO.setWorkflowClassDisplay(wfClass.getDisplay());
		// Display order is narrowed with shortValue(), so a stored value outside the short range
		// wraps; for example 40000 becomes -25536.
		wfClassVO.setWorkflowClassDisplayOrder(wfClass.getWfClsDisplayOrder().shortValue());
		wfClassVO.setWorkflowClassCreationDate(wfClass.getWfClsCreationDate());		
		// Allocation principle and process type ids are turned into enums by their parseType
		// methods.
		wfClassVO.setWorkflowClassAllocationPrinciple(AllocationPrincipleType.parseType(wfClass.getIdAllocPrinciple()));
		wfClassVO.setWorkflowClassProcessType(ProcessType.parseType(wfClass.getIdWfAccessType()));
		wfClassVO.setWorkflowClassUseParentRadicationNumber(wfClass.getWfClsUseParentRadNumber());
		log.logParameters("getWorkflowClassVO", wfClassVO);
		return wfClassVO;
	}
	
	/**
	 * Maps a Category entity; display order is unwrapped with intValue().
	 */
	public CategoryVO getCategoryVO(Category category) {
	    log.logParameters("getCategoryVO", category);
	    
	    CategoryVO categoryVO = new CategoryVO();
	    categoryVO.setCategoryId(category.getIdCategory());
	    categoryVO.setCategoryName(category.getCatName());
	    categoryVO.setCategoryDisplayName(category.getCatDisplayName());
	    categoryVO.setCategoryDescription(category.getCatDescription());
	    categoryVO.setCategoryHelpText(category.getCatHelpText());
	    categoryVO.setCategoryDisplayOrder(category.getCatDisplayOrder().intValue());
	    categoryVO.setCategoryCreationDate(category.getCatCreationDate());
	    // The parent id is copied only when a parent category exists; otherwise parentCategoryId
	    // stays null.
	    if(category.getIdParentCategory() != null){
		categoryVO.setParentCategoryId(category.getIdParentCategory().getIdCategory());
	    }
	    log.logParameters("getCategoryVO", categoryVO);
	    return categoryVO;
	}
	
	/**
	 * Builds a fresh ProcessVO from a CProcessVO, including the saved message and error, which the
	 * entity overload never sets.
	 */
	public ProcessVO getProcessVO(CProcessVO cProcess) {
		log.logParameters("getProcessVO", cProcess);
		
		ProcessVO processVO = new ProcessVO();
		processVO.setProcessId(cProcess.get_Id());
		processVO.setProcessRadNumber(cProcess.get_RadNumber());
		// Dates are converted by BAPropertyUtils.net2java and cast to java.util.Date.
		processVO.setProcessSolutionDate((Date) BAPropertyUtils.net2java(cProcess.get_SolutionDate()));
		processVO.setProcessCreationDate((Date) BAPropertyUtils.net2java(cProcess.get_CreationDate()));
		processVO.setSavedMessage(cProcess.get_SavedMessage());
		processVO.setProcessWorkflowClass(getWorkflowClassVO(cProcess.get_WorkflowClass()));

		// An ErrorVO is created only when the source carries an error, so processError stays null
		// when there is none.
		if(cProcess.get_Error() != null) {
			processVO.setProcessError(new ErrorVO(cProcess.get_Error().get_ErrorCode(), cProcess.get_Error().get_ErrorMessage()));
		}
		
		log.logParameters("getProcessVO", processVO);
		
		return processVO;
	}
	
	/**
	 * Maps a CWorkflowClassVO; it also copies the global form id, which the Wfclass overload does
	 * not.
	 */
	public WorkflowClassVO getWorkflowClassVO(CWorkflowClassVO cWfClass) {
		log.logParameters("getWorkflowClassVO", cWfClass);
		
		WorkflowClassVO wfClassVO = new WorkflowClassVO();
		wfClassVO.setWorkflowClassId(cWfClass.get_WorkflowClassId());
		wfClassVO.setWorkflowClassName(cWfClass.get_Name());
		wfClassVO.setWorkflowClassDescription(cWfClass.get_Description());
		wfClassVO.setWorkflowClassHelpText(cWfClass.get_HelpText());
		wfClassVO.setWorkflowClassHelpURL(cWfClass.get_HelpURL());
		wfClassVO.setWorkflowClassDisplayName(cWfClass.get_DisplayName());
		wfClassVO.setWorkflowClassDisplay(cWfClass.get_Display());
		wfClassVO.setWorkflowClassDisplayOrder(cWfClass.get_DisplayOrder());
		wfClassVO.setWorkflowClassCreationDate((Date) BAPropertyUtils.net2java(cWfClass.get_CreationDate()));
		wfClassVO.setWorkflowClassGlobalForm(cWfClass.get_GlobalFormId());
		
		// The source enum fields expose their number through value__, which is cast to int before
		// parseType turns it into the local enum.
		int idAllocPricipleType = (int) cWfClass.get_AllocationPrinciple().value__;
		wfClassVO.setWorkflowClassAllocationPrinciple(AllocationPrincipleType.parseType(idAllocPricipleType));
		int idProcessType = (int) cWfClass.get_ProcessType().value__;
		wfClassVO.setWorkflowClassProcessType(ProcessType.parseType(idProcessType));
		wfClassVO.setWorkflowClassUseParentRadicationNumber(cWfClass.get_UseParentRadicationNumber());
		log.logParameters("getWorkflowClassVO", wfClassVO);
		return wfClassVO;
	}
}
