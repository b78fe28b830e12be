package PriroVan.WFES.DA.entities;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.ejb.Local;

/**
 * Local interface for WorkitemFacade.
 * 
 */
@Local
public interface WorkitemFacade {

	/**
	 * Inserta un registro
	 * 
	 * @param workitem
	 */
	void create(Workitem workitem);

	/**
	 * Actualiza un registro
	 * @param workitem
	 */
	void edit(Workitem workitem);

	/**
	 * Actualiza un registro inmediatamente
	 * @param workitem
	 */
	void editNow(Workitem workitem);

	/**
	 * Elimina un registro
	 * @param workitem
	 */
	void remove(Workitem workitem);

	/**
	 * Busca un registro
	 * 
	 * @param id
	 * @return Workitem
	 */
	Workitem find(Object id);

	/**
	 * Busca todos
	 * 
	 */
	List<Workitem> findAll();

	/**
	 * Busca por caso y tarea
	 * 
	 * @param iProcId
	 * @param idTask
	 * @return List<Workitem>
	 */
	List<Workitem> findBy(int iProcId, int idTask);

	/**
	 * Busca por Id de caso
	 * @param iProcId
	 * @return List<Workitem>
	 */
	List<Workitem> findBy(int iProcId);
	
	/**
	 * Busca todas las workitems, abiertas, cerradas, canceladas de una instancia del caso 
	 * @param iProcId
	 * @return List<Workitem>
	 */
	List<Workitem> findAllBy(int iProcId);

	/**
	 * Returns the workitems whose deferring workitem has the given id.
	 */
	List<Workitem> findByIdDeferredByWorkItem(int idDeferredByWorkItem);

	/**
	 * Busca los ids de workitems por caso/tarea y workitem que los difiere
	 * @param iProcId
	 * @param idTask
	 * @param iWorkItemId
	 * @return List<Integer>
	 */
	List<Integer> findByDefferredByWorkItemId(int iProcId, int idTask, int iWorkItemId);

	/**
	 * Get the token counter for the case and task
	 * @param iProcId Case Id
	 * @param iTaskId Task Id
	 * @return TokenCounter
	 */
	long getTokenCounter(int iProcId, int iTaskId);
	
	/**
	 * Get the token counter for the case
	 * @param iProcId Case Id
	 * @return TokenCounter
	 */
	long getTokenCounter(int iProcId);
	
	/**
	 * Get the token counter for the case and parent workitem
	 * @param iProcId Case Id
	 * @param iParentWorkItem ParentWorkItem Id
	 * @return TokenCounter
	 */
	long getTokenCounterByParentWorkItem(int iProcId, int iParentWorkItem);
	
	/**
	 * Get the number of tokens on predecesors 
	 * @param iProcId Case Id
	 * @param iTaskId Task Id
	 * @return Number of Tokens
	 */
	int getCurrentTokenNumberOnPredecesors(int iProcId, int iTaskId);
	
	/**
	 * Get All workitems for the case and task.
	 * @param iProcId Case Id
	 * @param idTask Task Id
	 * @return List<Workitem>
	 */
	List<Workitem> findAllBy(int iProcId, int idTask);

	/**
	 * Get all workitems for the case by user id
	 * @param iProcId Case Id
	 * @param idUser UserID
	 * @return List<Workitem>
	 */
	List<Workitem> findByUser(int iProcId, int idUser);

	/**
	 * Get all workitems for the case by user id
	 * @param iProcId Case Id
	 * @param userList List of UserID
	 * @return List<Workitem>
	 */
	List<Workitem> findByUser(int iProcId, ArrayList<Integer> userList);

	/**
	 * Get all events for the current user
	 * @param users List of UserID
	 * @return List<Workitem>
	 */
	List<Workitem> findEventsBy(ArrayList<Integer> users);

	/**
	 * Get all events for the current user filtered by task
	 * @param users List of UserID
	 * @param idTask Task Id
	 * @return List<Workitem>
	 */
	List<Workitem> findEventsBy(ArrayList<Integer> users, int idTask);

	/**
	 * Each string is appended verbatim as an extra condition, so callers must pass valid query
	 * fragments.
	 */
	List<Workitem> getEvents(List<String> additionalFilters, List<String> userFilters);

	/**
	 * Filters are appended as AND conditions; every named parameter they reference must have an
	 * entry in parameters.
	 */
	List<Workitem> getWorkItems(List<String> itemFilters,
			Hashtable<String, Object> parameters);
	
	/**
	 * Find all workitems with the passed old idWorkItemScope
	 * 
	 * @param oldScope Scope Id of workitem
	 * @return List of workitems
	 */
	List<Workitem> findByIdWorkItemScope(int oldScope);

        /**
         * Sub-process workitems of the given case, selected by a named query.
         */
        List<Workitem> findSubProcessList(int idCase);
	
	/**
	 * Return the open compensation workitems (not in states 9, 11) of the given parent workitem
	 * @param ParentWorkitemId
	 * @return List of workitems
	 */
	List<Workitem> findCompensationWorkItemBy(int ParentWorkitemId);
	
	/**
	 * Find all closed workitems of a case
	 * @param idCase Case id
	 * @return List of workitems
	 */
	List<Workitem> findClosedByCase(int idCase);

	/**
	 * Find the logical representation of the multiinstance actvities.
	 * @param iParentMultiInstanceWorkItemId
	 * @return List of workitems
	 */
	List<Workitem> getActivityMultiInstanceWorkItemsByParent(
			int iParentMultiInstanceWorkItemId);

}
