/*
 * Stateless session bean that lists workflows and their tasks and changes their estimated
 * durations. Each method gets a persistence facade through WorkFlowServiceLocator, reads or
 * updates entities, and turns them into value objects with a new WorkflowTOAssembler. The two edit
 * methods also remove the changed item from the global cache, so later reads do not pick up the
 * old duration. Any exception in the edit methods is rethrown as MDAdminException with only the
 * original message.
 */
package PriroVan.bpm.wfes.metadata.model;

import PriroVan.Cache.CCacheManager;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.bpm.wfes.metadata.vo.TaskVO;
import PriroVan.bpm.wfes.metadata.vo.WorkflowTOAssembler;
import PriroVan.bpm.wfes.metadata.vo.WorkflowVO;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@EJBs(value = { @EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
		@EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class) })
@Stateless(name = "MDAdminFacadeBean")
public class MDAdminFacadeBean implements MDAdminFacade
{
	/**
	 * @see PriroVan.bpm.wfes.metadata.model.MDAdminFacade#editWorkflow(WorkflowVO)
	 */
	@Override
	public WorkflowVO editWorkflow(WorkflowVO workflowVO) throws MDAdminException
	{
		try
		{
			WorkflowFacade facade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
			
			// If no workflow has this id, the run ends in the catch below, whether find throws or
			// returns null and the setter then fails.
			Workflow workflow = facade.find(workflowVO.getId());
			
			workflow.setWfEstimatedDuration(workflowVO.getEstDuration());
			
			facade.edit(workflow);
			
			WorkflowTOAssembler assembler = new WorkflowTOAssembler();
			
			// The result is rebuilt from the entity after edit rather than echoed back from the
			// argument.
			workflowVO = assembler.getWorkflowTO(workflow);		
			
			//Quitar de cache
			CCacheManager.get_GlobalCache().Remove("PCL", workflow.getIdWFClass().getIdWfClass().toString());
		
			return workflowVO;
			
		} catch (Exception e) {
			// Only the message is passed on, not the original exception as a cause.
			throw new MDAdminException(e.getMessage());
		}
	}

	/** 
	 * @see PriroVan.bpm.wfes.metadata.model.MDAdminFacade#editTask(TaskVO)
	 */
	@Override
	public TaskVO editTask(TaskVO taskVO) throws MDAdminException
	{
		try
		{
			TaskFacade facade = WorkFlowServiceLocator.getInstance().getTaskFacade();
			
			Task task = facade.find(taskVO.getId());
			
			task.setTskDuration(taskVO.getEstDuration());
			
			facade.edit(task);
			
			WorkflowTOAssembler assembler = new WorkflowTOAssembler();
			
			taskVO = assembler.getTaskTO(task);		
			
			//Quitar de cache
			CCacheManager.get_GlobalCache().Remove("TSK", task.getIdTask().toString());
			
			return taskVO;
			
		} catch (Exception e) {
			throw new MDAdminException(e.getMessage());
		}
	}
	
	/** 
	 * @see PriroVan.bpm.wfes.metadata.model.MDAdminFacade#getWorkflows()
	 */	
	@Override
	public List<WorkflowVO> getWorkflows()
	{
		WorkflowFacade facade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		
		List<Workflow> workflows = facade.findAll();
		
		WorkflowTOAssembler assembler = new WorkflowTOAssembler();
		
		List<WorkflowVO> workflowVOs = assembler.getWorkflowTOs( workflows );
		
		return workflowVOs;
	}

	/** 
	 * @see PriroVan.bpm.wfes.metadata.model.MDAdminFacade#getTasks(WorkflowVO)
	 */	
	@Override
	public List<TaskVO> getTasks( WorkflowVO vo)
	{
		TaskFacade facade = WorkFlowServiceLocator.getInstance().getTaskFacade();
		
		// The id is converted with intValue to the int that findBy expects. A null vo or id throws
		// a NullPointerException, which this method does not catch.
		List<Task> tasks = facade.findBy( vo.getId().intValue() );
		
		WorkflowTOAssembler assembler = new WorkflowTOAssembler();
		
		List<TaskVO> taskVOs = assembler.getTaskTOs(tasks);
		
		return taskVOs;
	}
}
