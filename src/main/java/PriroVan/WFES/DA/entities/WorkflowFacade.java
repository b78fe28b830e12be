/*
 * Local EJB contract for Workflow persistence: create, edit, destroy and key lookup, plus finders
 * by active flag, access type, workflow class and GUID, and a count by GUID.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WorkflowFacade {
	void create(Workflow workflow);

	void edit(Workflow workflow);

	void destroy(Workflow workflow);

	Workflow find(Object pk);

	List<Workflow> findAll();

	List<Workflow> findActive();
	
	List<Workflow> findActiveByProcessType(int idWFAccessType);
	
	List<Workflow> findByProcessType(int idWFAccessType);
	
	List<Workflow> findActiveByWFClass(int idWFClass);

	Object[] findWFClassAndUUIDApplication(int idWorkflow);
	
	Workflow findByGuidWorkflow(String guidWorkflow);
	
	Integer countWfByUUID(String guidWorkflow);
}
