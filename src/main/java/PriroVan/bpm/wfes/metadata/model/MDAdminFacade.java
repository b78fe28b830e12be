package PriroVan.bpm.wfes.metadata.model;

import PriroVan.bpm.wfes.metadata.vo.TaskVO;
import PriroVan.bpm.wfes.metadata.vo.WorkflowVO;

import java.util.List;

import javax.ejb.Local;

/**
* Local interface for Metadata management facade
*/
@Local
public interface MDAdminFacade {
	/** Editar Workflow
	* @param workflowVO
	* @return
	*/
	WorkflowVO editWorkflow(WorkflowVO workflowVO) throws MDAdminException;
		
	/** Editar Tarea
	* @param taskVO
	* @return
	*/
	TaskVO editTask( TaskVO taskVO) throws MDAdminException;

	/** Obtener lista de workflows Disponibles
	* @return
	*/
	List<WorkflowVO> getWorkflows();

	/** Obtener lista de tareas pertenecientes al workflow 
	* @param vo
	* @return
	*/
	List<TaskVO> getTasks( WorkflowVO vo );	
}
