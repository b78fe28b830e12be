package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Assignationrule facade.
 */
@Local
public interface AssignationruleFacade 
{
	/**
	 * Create the asignation rule.
	 * @param assignationrule the asignation rule to insert.
	 */
	public void create(Assignationrule assignationrule);

	/**
	 * Edit the asignation rule.
	 * @param assignationrule the asignation rule to edit.
	 */
	public void edit(Assignationrule assignationrule);

	/**
	 * Remove the asignation rule.
	 * @param assignationrule the asignation rule to remove.
	 */
	public void remove(Assignationrule assignationrule);

	/**
	 * Find the asignation rule.
	 * @param id the identifier of the asignation rule to find.
	 * @return the asignation rule found.
	 */
	public Assignationrule find(Object id);

	/**
	 * Find all the asignation rule.
	 * @return all the asignation rule found.
	 */
	public java.util.List<Assignationrule> findAll();
	
	/**
	 * Find the enabled rules by task Id
	 * @param idTask The id of the task
	 * @return the asignation rules of the task
	 */
	public List<Assignationrule> findByTask(int idTask);
	
	/**
	 * Obtains the candidates for a task
	 * @param sTables String with the tables for the task
	 * @param sJoinInfo String with the joins for the task
	 * @param sOuterJoinInfo String with the outer joins for the task
	 * @param sFilters String with the filters for the task
	 * @param sTempTablesCreationQuery Query used to create the temporary tables
	 * @param sTempTablesDeletionQuery Query used to delete the temporary tables
	 * @return the list of the candidates
	 */
	public List<Integer> getCandidates(String sTables, String sJoinInfo, 
			String sOuterJoinInfo, String sFilters, 
			String sTempTablesCreationQuery, String sTempTablesDeletionQuery);
	
}
