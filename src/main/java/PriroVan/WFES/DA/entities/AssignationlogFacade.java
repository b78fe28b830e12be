package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Assignation facade.
 */
@Local
public interface AssignationlogFacade 
{
	/**
	 * Create the log.
	 * @param assignationlog the logs to insert.
	 */
	public void create(Assignationlog assignationlog);

	/**
	 * Edit the log.
	 * @param assignationlog the logs to edit.
	 */
	public void edit(Assignationlog assignationlog);

	/**
	 * Remove the log.
	 * @param assignationlog the logs to delete.
	 */
	public void remove(Assignationlog assignationlog);

	/**
	 * Find the log.
	 * @param id the identifier of the log to find.
	 * @return the log found.
	 */
	public Assignationlog find(Object id);

	/**
	 * Find all the log.
	 * @return all the log found.
	 */
	public java.util.List<Assignationlog> findAll();
	
	/**
	 * Find the logs of a work item.
	 * @param idWorkitem the id work item.
	 * @return the list of log.
	 */
	public List<Assignationlog> findBy(int idWorkitem);
	
	/**
	 * Find the previous assignees for a case.
	 * @param idCase the id case.
	 * @return a list with the assignees.
	 */
	public List<Integer> findPastAssignees(int idCase);
	
	/**
	 * Delete the logs of a work item.
	 * @param idWorkItem the id work item.
	 */
	public void removeBy(int idWorkItem);
	
	/**
	 * Find the assignations log.
	 * @param idCase the id case.
	 * @return the assignations log.
	 */
	public List<Assignationlog> findByIdCase(int idCase);
	
	/**
	 * Counts how many "process without assignations" logs exist for the given process.
	 * @param iProcessId the process id to count logs for
	 * @return the number of logs found.
	 */
	public Integer countByProcess(int iProcessId);
	
}
