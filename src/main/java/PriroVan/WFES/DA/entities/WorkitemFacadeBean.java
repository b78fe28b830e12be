package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Facade class for entity Workitem.
 * 
 * 
 */
@Stateless(name = "WorkitemFacadeBean")
@EJBs( @EJB(beanInterface = PriroVan.WFES.DA.entities.TransitionFacade.class, name = "ejb/TransitionFacade"))
public class WorkitemFacadeBean implements WorkitemFacade {
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;
	
	private final static Logger log = LoggerFactory.getLogger(WorkitemFacadeBean.class);

	/**
	 * Inserta un registro
	 * 
	 * @param workitem
	 */
	@Override
	public void create(Workitem workitem) {
		log.logParameters("create", workitem);
		em.persist(workitem);
	}

	/**
	 * Actualiza un registro
	 * @param workitem
	 */
	@Override
	public void edit(Workitem workitem) {
		log.logParameters("edit", workitem);
		em.merge(workitem);
	}

	/**
	 * Actualiza un registro inmediatamente
	 * @param workitem
	 */
	@Override
	public void editNow(Workitem workitem) {
		log.logParameters("editNow", workitem);
		em.merge(workitem);
		
		// Ensure immediate flush
		em.flush();
	}

	/**
	 * Elimina un registro
	 * @param workitem
	 */
	@Override
	public void remove(Workitem workitem) {
		log.logParameters("remove", workitem);
		//Remove workitem from the case's workitem collection
		workitem.getIdCase().getWorkitemCollection().remove(workitem);
		// Removing from the case's collection first keeps the in-memory case from still holding a
		// deleted workitem; the case must be non-null.
		em.remove(em.merge(workitem));
	}

	/**
	 * Busca un registro
	 * 
	 * @param id
	 * @return Workitem
	 */
	@Override
	public Workitem find(Object id) {
		log.logParameters("find", id);
		Workitem retorno = em.find(Workitem.class, id);
		log.logReturnValue("find",retorno);
		return retorno;
	}

	/**
	 * Busca todos
	 * 
	 */
	@Override
	public List<Workitem> findAll() {
		log.logParameters("findAll");
		List<Workitem> retorno = em.createQuery("select object(o) from Workitem as o").
				getResultList();
		log.logReturnValue("findAll",retorno);
		return retorno;
	}

	/**
	 * Busca por caso
	 * 
	 * @param iProcId
	 * @return List<Workitem>
	 */
	@Override
	public List<Workitem> findBy(int iProcId) {
		log.logParameters("findBy", iProcId);
		Query qry = em.createNamedQuery("Workitem.findByCase");
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findBy",retorno);
		return retorno;
	}
	
	/**
	 * Busca todas las workitems, abiertas, cerradas, canceladas de una instancia del caso 
	 * @param iProcId
	 * @return List<Workitem>
	 */
	@Override
	public List<Workitem> findAllBy(int iProcId) {
		log.logParameters("findAllBy", iProcId);
		Query qry = em.createNamedQuery("Workitem.findAllByCase");
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findAllBy",retorno);
		return retorno;
	}
	
	/**
	 * @param idCase
	 * @param idTask
	 * @return List de workitems asociados al caso y la tarea
	 */
	@Override
	public List<Workitem> findAllBy(int idCase, int idTask) {
		log.logParameters("findAllBy", idCase, idTask);
		Query qry = em.createNamedQuery("Workitem.findAllByCaseAndTask");
		qry.setParameter("idCase", Integer.valueOf(idCase));
		qry.setParameter("idTask", Integer.valueOf(idTask));
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findAllBy",retorno);
		return retorno;
	}

	/**
	 * Busca por caso y tarea
	 * 
	 * @param iProcId
	 * @param idTask
	 * @return List<Workitem>
	 */
	@Override
	public List<Workitem> findBy(int iProcId, int idTask) {
		log.logParameters("findBy", iProcId, idTask);
		Query qry = em.createNamedQuery("Workitem.findByCaseAndTask");
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		qry.setParameter("idTask", Integer.valueOf(idTask));
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findBy",retorno);
		return retorno;
	}

	/**
	 * Find all workitems using case and user
	 * 
	 * @param iProcId
	 * @param idUser
	 * @return List of workitems
	 */
	@Override
	public List<Workitem> findByUser(int iProcId, int idUser) {
		log.logParameters("findByUser", iProcId, idUser);
		Query qry = em.createNamedQuery("Workitem.findByUserAndCase");
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		qry.setParameter("idUser", Integer.valueOf(idUser));
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findByUser",retorno);
		return retorno;
	}
	
	/**
	 * Builds a comma separated list of the user ids
	 * @param userList
	 * @return comma separated user ids
	 */
	private String getUserSentence (ArrayList<Integer> userList) {
		log.logParameters("getUserSentence", userList);
		StringBuilder users = new StringBuilder();
		
		// Generate user keys 
		for (Integer idUser : userList) {
			// Separator goes before every id except the first: [4, 7, 9] gives "4,7,9". An empty
			// list gives "", which makes the IN clause below empty.
			if (users.length() != 0)
				users.append(",");
			
			users.append(idUser);
		}
		String retorno = users.toString();
		log.logReturnValue("getUserSentence",retorno);
		return retorno;
	}

	/**
	 * Get all events for the current user with no filter
	 * @param users List of UserID
	 * @return List<Workitem>
	 */
	@Override
	public List<Workitem> findEventsBy(ArrayList<Integer> users) {
		log.logParameters("findEventsBy", users);
		String userSentence = getUserSentence(users);

		// Query
		String query = 
				"SELECT wi FROM Workitem wi WHERE " + 
						"wi.idWorkItem IN (SELECT ca.currentassigneePK.idWorkItem FROM Currentassignee ca " +
							"WHERE ca.currentassigneePK.idUser IN (" + userSentence + ")) " +
				"AND wi.idTask.idTaskType = 12 AND wi.wiClosed = 0";
		
		Query qry = em.createQuery(query);
		
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findEventsBy",retorno);
		return retorno;
	}
	
	/**
	 * Get all events for the current user filtered by task
	 * @param users List of UserID
	 * @param idTask Task Id
	 * @return List<Workitem>
	 */
	@Override
	public List<Workitem> findEventsBy(ArrayList<Integer> users, int idTask) {
		log.logParameters("findEventsBy",users, idTask);
		String userSentence = getUserSentence(users);

		// Query
		String query = 
				"SELECT wi FROM Workitem wi WHERE " + 
						"wi.idWorkItem IN (SELECT ca.currentassigneePK.idWorkItem FROM Currentassignee ca " +
							"WHERE ca.currentassigneePK.idUser IN (" + userSentence + ")) " +
				"AND wi.idTask.idTaskType = 12 AND wi.wiClosed = 0 " +
				"AND wi.idTask.idTask = :idTask";
		
		Query qry = em.createQuery(query);
		qry.setParameter("idTask", Integer.valueOf(idTask));		
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findEventsBy",retorno);
		return retorno;
	}
	
	
	/**
	 * Get all workitems for the case by user id List
	 * 
	 * @param iProcId
	 * @param userList
	 * @return List of workitems
	 */
	@Override
	public List<Workitem> findByUser(int iProcId, ArrayList<Integer> userList) {
		log.logParameters("findByUser", iProcId, userList);
		String userSentence = getUserSentence(userList);

		// Query
		String query = 
				 "SELECT wi FROM Workitem wi WHERE " +
				 "wi.idWorkItem IN ( " + 
				 		"SELECT ca.currentassigneePK.idWorkItem " + 
				 		"FROM Currentassignee ca " + 
				 		"WHERE ca.currentassigneePK.idWorkItem IN  (SELECT wiCase.idWorkItem FROM Workitem wiCase WHERE wiCase.idCase.idCase = :idCase AND wiCase.wiClosed = 0) AND " +
				 		" ca.currentassigneePK.idUser IN (" + userSentence + ") " +
				 		"AND ca.deleted = 0)";
		
		Query qry = em.createQuery(query);
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findByUser",retorno);
		return retorno;
	}
	
	/**
	 * Get the last TokenCounter
	 * 
	 * @param iProcId
	 * @param iTaskId
	 * @return TokenCounter
	 */
	@Override
	public long getTokenCounter(int iProcId, int iTaskId) {
		log.logParameters("getTokenCounter", iProcId, iTaskId);
		Query qry = em.createNamedQuery("Workitem.getCurrentTokenCounter");
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		qry.setParameter("idTask", Integer.valueOf(iTaskId));
		// getSingleResult throws if the named query returns no row or more than one.
		Long counter = (Long) qry.getSingleResult();
		
		// workitemscl
		qry = em.createNamedQuery("WorkitemCL.getCurrentTokenCounter");
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		qry.setParameter("idTask", Integer.valueOf(iTaskId));
		// The counter combines live workitems and history rows for the same case and task, e.g. 3
		// open plus 2 historical gives 5. Both queries must return a non-null Long or unboxing
		// throws.
		counter += (Long) qry.getSingleResult();
		log.logReturnValue("getTokenCounter",counter);
		return counter;
	}
	
	/**
	 * Return the number of flows according IDCase
	 * @param iProcId
	 * @return number of flows
	 */
	@Override
	public long getTokenCounter(int iProcId) {
		log.logParameters("getTokenCounter", iProcId);
		Query qry = em.createNamedQuery("Workitem.getCurrentTokenCounterByIdCase");
		qry.setParameter("idCase", Integer.valueOf(iProcId));		
		Long counter = (Long) qry.getSingleResult();
		log.logReturnValue("getTokenCounter",counter);
		return counter;		
	}	
	
	/**
	 * Get the Number of Tokens per WorkItem Parent
	 * 
	 * @param iProcId Case Id
	 * @param iParentWorkItem ParentWorkItem Id
	 * @return TokenCounter
	 */
	@Override
	public long getTokenCounterByParentWorkItem(int iProcId, int iParentWorkItem) {
		log.logParameters("getTokenCounterByParentWorkItem", iProcId, iParentWorkItem);
		Query qry = em.createNamedQuery("Workitem.getCurrentTokenCounterByParentWorkItem");
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		qry.setParameter("idParentWorkItem", Integer.valueOf(iParentWorkItem));
		Long counter = (Long) qry.getSingleResult();
		log.logReturnValue("getTokenCounterByParentWorkItem",counter);
		return counter;
	}	
	
	/**
	 * Get the number of tokens in predecesors tasks
	 * 
	 * @param iProcId Case Id
	 * @param iTaskId Task Id
	 * @return TokenCounter 
	 */
	@Override
	public int getCurrentTokenNumberOnPredecesors(int iProcId, int iTaskId) {
		log.logParameters("getCurrentTokenNumberOnPredecesors", iProcId, iTaskId);
		List<Transition> transitions = WorkFlowServiceLocator.getInstance().getTransitionFacade()
			.findByTaskTo(iTaskId);
		// Uses findBy(case), the named query for the case's workitems; each matching workitem
		// counts once even if several transitions lead from its task.
		List<Workitem> workItems = this.findBy(iProcId);
		List<Workitem> currentWorkItems = new ArrayList<Workitem>();
		
		for (Workitem currentWorkItem : workItems) {
			for (Transition transition : transitions) {
				// equals compares boxed ids; the break stops a workitem being added once per
				// matching transition.
				if (currentWorkItem.getIdTask().getIdTask().equals(transition.getIdTaskFrom())) {
					currentWorkItems.add(currentWorkItem);
					break;
				}
			}
		}
		
		int retorno = currentWorkItems.size();
		log.logReturnValue("getCurrentTokenNumberOnPredecesors",retorno);
		return retorno;
	}

	/**
	 * Find all workitems using deferredByWorkItem
	 * 
	 * @param iProcId
	 * @param idTask
	 * @param iWorkItemId
	 * @return List of workitem ids
	 */
	@Override
	public List<Integer> findByDefferredByWorkItemId(int iProcId, int idTask, int iWorkItemId) {
		log.logParameters("findByDefferredByWorkItemId", iProcId,idTask, iWorkItemId);
		Query qry = em.createNamedQuery("Workitem.findByDefferredByWorkItemId");
		qry.setParameter("idCase", Integer.valueOf(iProcId));
		qry.setParameter("idTask", Integer.valueOf(idTask));
		qry.setParameter("idWorkItem", Integer.valueOf(iWorkItemId));
		
		List<Integer> ids = qry.getResultList();
		
		// If results is null remove
		if (ids.size() == 1 && ids.get(0) == null)
			ids = new ArrayList<Integer>();
		log.logReturnValue("findByDefferredByWorkItemId",ids);
		return ids;
	}

	@Override
	public List<Workitem> findByIdDeferredByWorkItem(int idDeferredByWorkItem) {
		log.logParameters("findByIdDeferredByWorkItem", idDeferredByWorkItem);
		Query qry = em.createNamedQuery("Workitem.findByIdDeferredByWorkItem");
		
		qry.setParameter("idDeferredByWorkItem", Integer.valueOf(idDeferredByWorkItem));				
		List<Workitem> retorno = qry.getResultList();		
		log.logReturnValue("findByIdDeferredByWorkItem",retorno);
		return retorno;
	}

	/**
	 * Get Events 
	 * @param additionalFilters List of filters for event bar query
	 * @param userFilters List of filters for user
	 * @return List of Events
	 */
	@Override
	public List<Workitem> getEvents(
			List<String> additionalFilters,
			List<String> userFilters) {
		log.logParameters("getEvents", additionalFilters, userFilters);
		StringBuilder query = new StringBuilder();
		
		query.append("SELECT wi FROM Workitem wi WHERE " +
				 "wi.idWorkItem IN ( " + 
				 		"SELECT ca.currentassigneePK.idWorkItem " + 
				 		"FROM Currentassignee ca " +
				 		"WHERE ca.currentassigneePK.idWorkItem IN  ( " +
				 			"SELECT wiCase.idWorkItem " +
				 			"FROM Workitem wiCase " +
				 			"INNER JOIN wiCase.idCase wfCase " +
				 			"INNER JOIN wfCase.idWorkflow workflow " +
				 			"INNER JOIN workflow.idWFClass wfclass " +
				 			"WHERE wiCase.wiClosed = 0 AND wiCase.idTask.idTaskType = 12 ");
		
		// Add filters to the event query
		for (String filter : additionalFilters)
		{
			query.append("AND ");
			query.append(filter);
			query.append(" ");
		}
		
		// Close inner select
		query.append(") AND ca.deleted = 0 ");
	
		// Add the user filter
		if (userFilters.size() > 0)
		{
			// The user filter is added only when userFilters is non-empty; otherwise assignments
			// of all users count.
			query.append("AND CA.currentassigneePK.idUser IN (SELECT wfUser.id " + 
						"FROM WFUSER  wfUser " + 
						"WHERE wfUser.id > 0 ");
			
			for (String filter : userFilters)
			{
				query.append("AND ");
				query.append(filter);
				query.append(" ");
			}
			
			query.append(")");
		}
		// Closes the outer IN subquery opened in the first fragment.
		query.append(")");
		Query qry = em.createQuery(query.toString());		
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("getEvents",retorno);
		return retorno;
	}

	@Override
	public List<Workitem> getWorkItems (
			List<String> itemFilters,
			Hashtable<String, Object> parameters){
		log.logParameters("getWorkItems", itemFilters, parameters);
		StringBuilder query = new StringBuilder();
		
		query.append("SELECT workitem FROM Workitem workitem " +
				"INNER JOIN workitem.idCase wfcase " +
				"INNER JOIN wfcase.idWorkflow workflow " +
				"INNER JOIN workflow.idWFClass wfclass " +
				"INNER JOIN wfclass.idCategory category " +
				"INNER JOIN category.idApplication application " +
				"INNER JOIN workitem.currentAssignees assignees " +
				 "WHERE workitem.wiClosed = 0 ");				
		
		// Add filters
		for (String filter : itemFilters)
		{
			query.append("AND ");
			query.append(filter);
			query.append(" ");
		}		
		Query qry = em.createQuery(query.toString());
	
		// Add parameters to the query
		for (String parameterName : parameters.keySet())
		{
			qry.setParameter(parameterName, parameters.get(parameterName));			
		}
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("getWorkItems",retorno);
		return retorno;
	}

	/**
	 * Find all workitems with the passed old idWorkItemScope
	 * 
	 * @param oldScope Scope Id of workitem
	 * @return List of workitems
	 */
	@Override
	public List<Workitem> findByIdWorkItemScope(int oldScope) {
		log.logParameters("findByIdWorkItemScope", oldScope);
		Query qry = em.createNamedQuery("Workitem.findByIdWorkitemScope");
		qry.setParameter("oldIdWorkitemScope", oldScope);
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findByIdWorkItemScope",retorno);
		return retorno;
	}

	/**
	 * Find all workitems for the sub processes list of a idCase
	 * 
	 * @param idCase , Case id
	 * @return List of workitems
	 */
    @Override
    public List<Workitem> findSubProcessList(int idCase) {
    	log.logParameters("findSubProcessList", idCase);
		Query qry = em.createNamedQuery("Workitem.findSubProcessList");
		qry.setParameter("idCase", idCase);
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findSubProcessList",retorno);
		return retorno;
    }        
	
	/**
	 * Return the open compensation workitems (not in states 9, 11) of the given parent workitem
	 * @param ParentWorkitemId
	 * @return List of workitems
	 */
	@Override
	public List<Workitem> findCompensationWorkItemBy(int ParentWorkitemId) {
		log.logParameters("findCompensationWorkItemBy", ParentWorkitemId);
		StringBuilder query = new StringBuilder();
		query.append("SELECT workitem FROM Workitem workitem " +
				 " WHERE workitem.wiClosed = 0 " + 
				 " AND not workitem.idWorkItemState in (9, 11) " +
				 " AND workitem.idParentWorkItem = :parentWorkItemId ");
		Query qry = em.createQuery(query.toString()).setParameter("parentWorkItemId", ParentWorkitemId);
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findCompensationWorkItemBy",retorno);
		return retorno;
	}
/**
	 * Find all closed workitems of a case
	 * 
	 * @param idCase , Case id
	 * @return List of workitems
	 */
	@Override
	public List<Workitem> findClosedByCase(int idCase) {
		log.logParameters("findClosedByCase", idCase);
		Query qry = em.createNamedQuery("Workitem.findClosedByCase");
		qry.setParameter("idCase", Integer.valueOf(idCase));
		List<Workitem> retorno = qry.getResultList();
		log.logReturnValue("findClosedByCase",retorno);
		return retorno;
	}

	/**
	 * Find the logical representation of the multiinstance actvities.
	 * @param iParentMultiInstanceWorkItemId
	 * @return List of workitems
	 */
	@Override
	public List<Workitem> getActivityMultiInstanceWorkItemsByParent(
			int iParentMultiInstanceWorkItemId) {
		log.logParameters("getActivityMultiInstanceWorkItemsByParent", iParentMultiInstanceWorkItemId);
		// The named query really is called "Workitem.iParentMultiInstanceWorkItemId" and must
		// match the entity's definition.
		Query qry = em.createNamedQuery("Workitem.iParentMultiInstanceWorkItemId");
		qry.setParameter("parentMultiInstanceWorkItemId", iParentMultiInstanceWorkItemId);
		
		List<Workitem> retorno = qry.getResultList();

		log.logReturnValue("getActivityMultiInstanceWorkItemsByParent",retorno);
		return retorno;
	}
}
