/*
 * Retrieves sub-process mappings for one task as a DataTable. The task is loaded by id through the
 * task facade, then the mapping facade filters its mappings by that task and a direction code. The
 * converter turns the resulting list into a table, and the parameters and result are logged around
 * the call.
 */
package PriroVan.WFES.DA;

import PriroVan.Defs.EMappingDirection;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.SubProcMapping;
import PriroVan.WFES.DA.entities.SubProcMappingFacade;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;

import java.util.List;

import system.Data.DataTable;
import system.Objectpeer;

public class CSubProcessMappingSetDA extends system.Objectpeer
{
	private static final Logger log = LoggerFactory.getLogger(CSubProcessMappingSetDA.class);
	
	/**
	 * Retrieve mappings for task
	 * @param iTaskId
	 * @param mappingDirection
	 * @return DataTable
	 */
	public DataTable getMappings( int iTaskId, EMappingDirection mappingDirection )
	{
		log.logParameters("getMappings", iTaskId, mappingDirection);
		
		SubProcMappingFacade subProcMappingFacade = WorkFlowServiceLocator.getInstance().getSubProcMappingFacade();
		TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
		Task task = taskFacade.find(iTaskId);
		// The direction's numeric value is narrowed through int to short to fit the facade's
		// lookup parameter.
		List<SubProcMapping> result = subProcMappingFacade.findBy(task, (short)(int)mappingDirection.value__);
		
		DataTable datatable = new WFEDataTableConverter().getDataTable(result);
		
		log.logReturnValue("getMappings", datatable);
		
		return datatable;
	}
	
	/**
	 * Releases nothing; the call is only logged.
	 */
	public void Dispose()
	{
		//Not implemented
		log.logParameters("Dispose", new Object[]{});
	}
}
