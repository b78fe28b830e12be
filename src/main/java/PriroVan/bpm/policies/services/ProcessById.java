/*
 * Reports whether a workflow exists for an id. On every call it fetches the workflow facade
 * through the singleton service locator and counts the workflows that match the id's string form.
 */
package PriroVan.bpm.policies.services;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.WorkflowFacade;

import com.google.inject.Inject;

import java.util.UUID;

public class ProcessById implements IProcessById {
	@Inject
	public ProcessById() {
	}

	@Override
	public boolean existsById(UUID id) {
		WorkFlowServiceLocator worflowServiceLocator = WorkFlowServiceLocator.getInstance();
		WorkflowFacade workflowFacade = worflowServiceLocator.getWorkFlowFacade();

		Integer result = workflowFacade.countWfByUUID(id.toString());

		// A null count is handled like zero, so only a non-null, non-zero count such as 1 yields
		// true.
		if ((result != null) && (result != 0)) {
			return true;
		}
		else {
			return false;
		}
	}

}
