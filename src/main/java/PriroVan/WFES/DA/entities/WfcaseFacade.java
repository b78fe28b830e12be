package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Local view: callers must run in the same application, and arguments are passed by reference.
 */
@Local
public interface WfcaseFacade
{

	/**
	 * 
	 * @param idParentCase
	 * @return
	 */
	public List<Wfcase> findAllChildProcesses(int idParentCase);

	/**
	 * @param wfcase
	 */
	public void create(Wfcase wfcase);

	/**
	 * @param wfcase
	 */
	public void edit(Wfcase wfcase);

	/**
	 * @param wfcase
	 */
	public void remove(Wfcase wfcase);

	/**
	 * @param id
	 * @return
	 */
	public Wfcase find(Object id);
	
	

	/**
	 * @return
	 */
	public List<Wfcase> findAll();

	/**
	 * Find open child processes for a parent process using the parent case id
	 * 
	 * @param idParentCase
	 *            Parent select Case id
	 * @return List<Wfcase>
	 */
	public List<Wfcase> findOpenChildProcesses(int idParentCase);
	/**
	 * Find Open child processes with security properties
	 * @param idParentCase
	 * 			Parent select Case id
	 * @return List<Wfcase>
	 */
	public List<Wfcase> findOpenChildProcesses(int idParentCase,int idUser);

	/**
	 * Find child processes for a parent process using the parent case id and
	 * optionally a process class or class id
	 * 
	 * @param idParentCase
	 *            Parent select Case id
	 * @param sWFClassName
	 *            Workflow class name
	 * @param iWfClassId
	 *            Workflow class id
	 * @return List<Wfcase>
	 */
	public List<Wfcase> findChildProcessesId(int idParentCase, String sWFClassName, int iWfClassId);

	/**
	 * Find open sibling processes of a case: the other child processes of the
	 * given parent case that belong to the given process class, optionally
	 * including inactive workflow versions
	 * 
	 * @param iProcId
	 * @param iParentProcId
	 * @param iWfClassId
	 * @param bIncludeInactives
	 * @return List<Wfcase>
	 */
	public List<Wfcase> findSiblingProcesses(int iProcId, int iParentProcId, int iWfClassId, boolean bIncludeInactives);

	/**
	 * Find open cases for a given RadNumber
	 * 
	 * @param sRadNumber
	 * @param iWfClassId
	 * @return
	 */
	public List<Wfcase> findOpenProcesses(String sRadNumber, Integer iWfClassId);

	/**
	 * Find a case using the RadNumber named query
	 * 
	 * @param radNumber
	 * @return The matching case, or null if there is none.
	 */
	public Wfcase findByRadNumber(String radNumber);

	/**
	 * Find a process instance list
	 * 
	 * @param appTableName
	 *            Application Table Name
	 * @param filter
	 *            Query filter
	 * @return List<Wfcase>
	 */
	public List<Wfcase> findProcessInstanceList(String appTableName, String filter);
	/**
	 * Find the sub processes started by a parent work item
	 * @param idParentWorkItem
	 * 				Parent work item id
	 * @return Wfcase list
	 */
	public List<Wfcase> findSubProcessByParentWorkItem(int idParentWorkItem);
	/**
	 * Open cases with an open work item on a non-throwing signal task of the signal-event type
	 * whose name or display name matches.
	 */
	public List<Wfcase> findProcessBySignal(String signalName, String signalDisplayName);
	/**
	 * Open cases with an open work item whose task has a signal-event transition matching either
	 * the name or the display name.
	 */
	public List<Wfcase> findProcessBySignalAttached(String signalName, String signalDisplayName);
}
