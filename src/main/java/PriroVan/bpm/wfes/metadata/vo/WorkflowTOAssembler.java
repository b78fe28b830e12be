/*
 * Converts workflow and task entities into the value objects that the metadata facade returns. The
 * single-entity methods copy fields one to one. The list methods apply them element by element,
 * keep the order, and return null for a null list.
 */
package PriroVan.bpm.wfes.metadata.vo;

import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.Workflow;

import java.util.ArrayList;
import java.util.List;

public class WorkflowTOAssembler
{
	public WorkflowTOAssembler()
	{			
	}
		
	public WorkflowVO getWorkflowTO(Workflow workflow)
	{		
		WorkflowVO vo = new WorkflowVO();
		
		vo.setId(workflow.getIdWorkflow());
		// Name and description come from the workflow's class, not from the workflow itself. A
		// workflow with no class throws a NullPointerException here.
		vo.setDisplayName(workflow.getIdWFClass().getWfClsDisplayName() );
		vo.setDescription(workflow.getIdWFClass().getWfClsDescription() );
		vo.setEstDuration(workflow.getWfEstimatedDuration() );
		
		return vo;
	}
	
	public List<WorkflowVO> getWorkflowTOs( List<Workflow> workflows )
	{
		if (workflows == null)
			return null;
		else
		{
			// An empty input list yields an empty list, not null.
			List<WorkflowVO> workflowVOs = new ArrayList<WorkflowVO>();
			
			for( Workflow workflow : workflows)
				workflowVOs.add( getWorkflowTO(workflow) );
				
			return workflowVOs;
		}
	}

	public TaskVO getTaskTO(Task task)
	{		
		TaskVO vo = new TaskVO();
		
		vo.setId(task.getIdTask() );
		vo.setDisplayName(task.getTskDisplayName() );
		vo.setDescription(task.getTskDescription() );
		vo.setEstDuration(task.getTskDuration()  );
		vo.setIdTaskType(task.getIdTaskType());
		
		return vo;
	}
	
	public List<TaskVO> getTaskTOs( List<Task> tasks )
	{
		if( tasks == null)
			return null;
		else
		{
			List<TaskVO> taskVOs = new ArrayList<TaskVO>();
			
			for( Task task: tasks)
				taskVOs.add( getTaskTO(task) );
			
			return taskVOs;
		}
	}
}
