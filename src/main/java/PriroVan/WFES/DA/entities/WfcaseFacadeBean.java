/*
 * Implements the case lookups and persistence calls of WfcaseFacade as a stateless session bean
 * over a container-injected EntityManager. Simple lookups run the named queries declared on
 * Wfcase. The rest build JPQL, or in one method native SQL, in a StringBuilder, appending clauses
 * only for the arguments that are set. Most of the filtering queries keep only cases with
 * caseClosed = 0. Each method logs its arguments and, where it returns something, the result.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Defs.ETaskType;
import PriroVan.Defs.ETransitionType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "WfcaseFacadeBean")
public class WfcaseFacadeBean implements WfcaseFacade
{
    /**
     * Runs the unfiltered parent-case named query, so closed children are returned along with open
     * ones.
     */
    @Override
	public List<Wfcase> findAllChildProcesses(int idParentCase)
    {
		log.logParameters("findAllChildProcesses", idParentCase);
    	Query query = em.createNamedQuery("Wfcase.findByIdParentCase");
    	query.setParameter("idParentCase", idParentCase);
    	List<Wfcase> result = query.getResultList();
    	log.logReturnValue("findAllChildProcesses", result);
    	return result;
    }


	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	private static Logger log = LoggerFactory.getLogger(WfcaseFacadeBean.class);

	/**
	 * @param wfcase
	 */
	public void create(Wfcase wfcase)
	{
		log.logParameters("create", wfcase);
		// Because of the cascade on workitemCollection, persisting a case also persists the work
		// items in its collection.
		em.persist(wfcase);
	}

	/**
	 * @param wfcase
	 */
	public void edit(Wfcase wfcase)
	{
		log.logParameters("edit", wfcase);
		// merge copies the state onto a managed instance that is not returned; the caller's object
		// stays detached, so later changes to it are not tracked.
		em.merge(wfcase);
	}

	/**
	 * @param wfcase
	 */
	public void remove(Wfcase wfcase)
	{
		log.logParameters("remove", wfcase);
		// remove needs a managed instance, so the argument is merged first; the cascade then
		// removes the case's work items as well.
		em.remove(em.merge(wfcase));
	}

	/**
	 * @param id
	 * @return
	 */
	public Wfcase find(Object id)
	{
		log.logParameters("find", id);
		// Returns null when no case has this key.
		Wfcase wfCase = em.find(Wfcase.class, id);
		log.logReturnValue("find", wfCase);
		return wfCase;
	}

	/**
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Wfcase> findAll()
	{
		log.logParameters("findAll");
		List<Wfcase> result = em.createQuery("select object(o) from Wfcase as o").getResultList();
		log.logReturnValue("findAll", result);
		return result;
	}

	/**
	 * Find open child processes for a parent process using the parent case id
	 * 
	 * @param idParentCase
	 *            Parent select Case id
	 * @return List<Wfcase>
	 */
	public List<Wfcase> findOpenChildProcesses(int idParentCase)
	{
		log.logParameters("findChildProcesses", idParentCase);
		// The named query adds caseClosed = 0, unlike the one used by findAllChildProcesses.
		Query query = em.createNamedQuery("Wfcase.findByIdParentCaseOpen");
		query.setParameter("idParentCase", idParentCase);
		List<Wfcase> wfCase = query.getResultList();
		log.logReturnValue("findChildProcesses", wfCase);
		return wfCase;
	}
	
	/**
	 * Find Open child processes with security properties
	 * @param idParentCase
	 * 			Parent select Case id
	 * @return List<Wfcase>
	 */
	public List<Wfcase> findOpenChildProcesses(int idParentCase,int idUser)
	{
		log.logParameters("findChildProcesses",idParentCase,idUser);
		// Builds native SQL over two views joined by UNION ALL, each left-joined to its own access
		// table. A row is kept when the case has no idCaseAccess, or when an access row for it
		// names idUser. Example: with parent 5 and user 9, a child with null idCaseAccess is
		// returned, and one whose access rows list only user 4 is not. Rows are mapped to Wfcase
		// by result class, so both views must expose the columns Wfcase maps.
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT WFCASE.*");
		sb.append(" FROM VWBA_WFE_WFCASE WFCASE ");		
		sb.append(" LEFT JOIN BACASEACCESSOPEN ON BACASEACCESSOPEN.idCaseAccess = WFCASE.idCaseAccess ");
		sb.append(" WHERE WFCASE.idParentCase = " + idParentCase + "");		
		sb.append(" AND (WFCASE.idCaseAccess IS NULL OR BACASEACCESSOPEN.idUser = " + idUser + ") ");
		sb.append(" UNION ALL ");
		sb.append(" SELECT WFCASECL.* ");
		sb.append(" FROM VWBA_WFE_WFCASECL WFCASECL ");
		sb.append(" LEFT JOIN BACASEACCESS ON BACASEACCESS.idCaseAccess = WFCASECL.idCaseAccess");
		sb.append(" WHERE WFCASECL.idParentCase =" + idParentCase + "");
		sb.append(" AND (WFCASECL.idCaseAccess IS NULL OR BACASEACCESS.idUser =" + idUser + ")");
		Query query = em.createNativeQuery(sb.toString(), Wfcase.class);
		List<Wfcase> result = query.getResultList();
		log.logReturnValue("findChildProcesses", result);
		return result;
	}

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
	public List<Wfcase> findChildProcessesId(int idParentCase, String sWFClassName, int iWfClassId)
	{
		log.logParameters("findChildProcessesId", idParentCase, sWFClassName, iWfClassId);
		// Returns only open cases on active workflow versions. The class name clause is appended,
		// and its parameter bound, only when sWFClassName is non-null; the two tests must stay in
		// step, because binding a parameter the query lacks fails. The id clause is skipped when
		// iWfClassId is 0. Example: (5, null, 3) keeps the open children of case 5 whose class id
		// is 3, whatever the class name.
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT w");
		sb.append(" FROM Wfcase w, Workflow wf, Wfclass wfc ");
		sb.append(" WHERE w.idWorkflow = wf.idWorkflow ");
		sb.append(" AND wf.idWFClass = wfc.idWfClass ");
		sb.append(" AND wf.wfActive = 1 ");
		sb.append(" AND w.idParentCase = " + idParentCase);
		sb.append(" AND w.caseClosed = 0");
		if(sWFClassName != null)
			sb.append(" AND wfc.wfClsName = :wfClsName");
		if(iWfClassId != 0)
			sb.append(" AND wfc.idWfClass = " + iWfClassId);
		Query query = em.createQuery(sb.toString());
		if(sWFClassName != null)
			query.setParameter("wfClsName", sWFClassName);
		List<Wfcase> result = query.getResultList();
		log.logReturnValue("findChildProcessesId", result);
		return result;
	}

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
	public List<Wfcase> findSiblingProcesses(int iProcId, int iParentProcId, int iWfClassId, boolean bIncludeInactives)
	{
		log.logParameters("findSiblingProcesses", iProcId, iParentProcId, iWfClassId, bIncludeInactives);
		// Selects the open children of iParentProcId in class iWfClassId, leaving out iProcId
		// itself through the <> clause; the active-workflow test is dropped when bIncludeInactives
		// is true. Example: (12, 5, 3, false) returns the other open cases under parent 5 in class
		// 3 on active workflows, never case 12.
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT w");
		sb.append(" FROM Wfcase w, Workflow wf, Wfclass wfc ");
		sb.append(" WHERE w.idWorkflow = wf.idWorkflow ");
		sb.append(" AND wf.idWFClass = wfc.idWfClass ");
		if(!bIncludeInactives)
			sb.append(" AND wf.wfActive = 1 ");
		sb.append(" AND w.caseClosed = 0");
		sb.append(" AND w.idParentCase = " + iParentProcId);
		sb.append(" AND wfc.idWfClass = " + iWfClassId);
		sb.append(" AND w.idCase <> " + iProcId);
		Query query = em.createQuery(sb.toString());
		List<Wfcase> result = query.getResultList();
		log.logReturnValue("findSiblingProcesses", result);
		return result;
	}

	/**
	 * Find open cases for a given RadNumber
	 * 
	 * @param sRadNumber
	 * @param iWfClassId
	 * @return
	 */
	public List<Wfcase> findOpenProcesses(String sRadNumber, Integer iWfClassId)
	{
		log.logParameters("findOpenProcesses", sRadNumber, iWfClassId);
		// The Workflow and Wfclass joins are added to FROM and WHERE under the same test, so a
		// null or 0 class id gives a query on radNumber and caseClosed alone. The null check comes
		// first, so the Integer is never unboxed while null.
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT w ");
		sb.append(" FROM Wfcase w ");
		if (iWfClassId != null && iWfClassId != 0)
			sb.append(", Workflow wf, Wfclass wfc");
		sb.append(" WHERE w.radNumber = :radNumber ");
		sb.append(" AND w.caseClosed = 0");
		if (iWfClassId != null && iWfClassId != 0)
		{
			sb.append(" AND w.idWorkflow = wf.idWorkflow ");
			sb.append(" AND wf.idWFClass = wfc.idWfClass ");			
			sb.append(" AND wf.wfActive = 1 ");
			sb.append(" AND wfc.idWfClass = " + iWfClassId);
		}
		Query query = em.createQuery(sb.toString());
		query.setParameter("radNumber", sRadNumber);
		List<Wfcase> result = query.getResultList();
		log.logReturnValue("findOpenProcesses", result);
		return result;
	}

	/**
	 * Find a case using the RadNumber named query
	 * 
	 * @param radNumber
	 * @return The matching case, or null if there is none.
	 */
	public Wfcase findByRadNumber(String radNumber)
	{
		log.logParameters("findByRadNumber", radNumber);
		Wfcase wfCase = null;
		Query query = em.createNamedQuery("Wfcase.findByRadNumber");
		query.setParameter("radNumber", radNumber);
		try
		{
			// getSingleResult throws NoResultException when no case has this number, and that
			// becomes null here; a NonUniqueResultException from several matches is not caught and
			// reaches the caller.
			wfCase = (Wfcase) query.getSingleResult();
		}
		catch (NoResultException nrex)
		{
			wfCase = null;
		}
		log.logReturnValue("findByRadNumber", wfCase);
		return wfCase;
	}

	/**
	 * Find a process instance list
	 * 
	 * @param appTableName
	 *            Application Table Name
	 * @param filter
	 *            Query filter
	 * @return List<Wfcase>
	 */
	public List<Wfcase> findProcessInstanceList(String appTableName, String filter)
	{
		log.logParameters("findProcessInstanceList", appTableName, filter);
		// appTableName is spliced in as an entity name aliased app and joined on w.idCase =
		// app.id, so it must name an entity with an id attribute. A non-empty filter is appended
		// as written after AND and may refer to the aliases w, cs, wf, wfc, c, a and app.
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT w ");
		sb.append(" FROM Wfcase w, Casestate cs, Workflow wf, Wfclass wfc, Category c, Application a, " + appTableName + " app ");
		sb.append(" WHERE w.idCaseState = cs.idCaseState ");
		sb.append(" AND w.idWorkflow = wf.idWorkflow ");
		sb.append(" AND wf.idWFClass = wfc.idWfClass ");
		sb.append(" AND wfc.idCategory = c.idCategory ");
		sb.append(" AND c.idApplication = a.idApplication ");
		sb.append(" AND w.idCase = app.id ");
		sb.append(" AND w.caseClosed = 0 ");
		if (filter != null && filter.length() > 0)
			sb.append(" AND " + filter);
		Query query = em.createQuery(sb.toString());
		List<Wfcase> result = query.getResultList();
		log.logReturnValue("findProcessInstanceList", result);
		return result;
	}

	/**
	 * Find the sub processes started by a parent work item
	 * @param idParentWorkItem
	 * 				Parent work item id
	 * @return Wfcase list
	 */
	public List<Wfcase> findSubProcessByParentWorkItem(int idParentWorkItem)
	{
		log.logParameters("findSubProcessByParentWorkItem", idParentWorkItem);
		// There is no caseClosed test here, so closed sub processes are returned too.
		Query query = em.createNamedQuery("Wfcase.findByIdParentWorkItem");
		query.setParameter("idParentWorkItem", idParentWorkItem);
		List<Wfcase> result = query.getResultList();
		log.logReturnValue("findSubProcessByParentWorkItem", result);
		return result;
	}
	
	public List<Wfcase> findProcessBySignal (String signalName, String signalDisplayName)
	{
		log.logParameters ("findProcessBySignal", signalName);

		// Finds open cases that hold an open work item whose task has type
		// ETaskType.SignalIntEvent, isThrow false, and a name equal to signalName or a display
		// name equal to signalDisplayName. DISTINCT keeps a case with several such items to a
		// single entry. A null argument makes its comparison never match, so the other one alone
		// decides.
		StringBuilder sb = new StringBuilder ();
		sb.append ("SELECT DISTINCT w ");
		sb.append ("FROM Wfcase w ");
		sb.append ("INNER JOIN  w.workitemCollection wi ");
		sb.append ("WHERE wi.wiClosed = 0 ");
		sb.append ("AND w.caseClosed = 0 ");
		sb.append ("AND wi.idTask.isThrow = false ");
		sb.append (" AND (wi.idTask.tskName = :signalName OR wi.idTask.tskDisplayName = :signalDisplayName) ");
		sb.append (" AND wi.idTask.idTaskType = :taskType ");
		
		// The task type is bound as a Long built from the enum's value__.
		Query query = em.createQuery (sb.toString ())
		.setParameter ("signalName", signalName)
		.setParameter ("signalDisplayName", signalDisplayName)
		.setParameter ("taskType", Long.valueOf (ETaskType.SignalIntEvent.value__));
		
		List<Wfcase> result = query.getResultList ();
		log.logReturnValue ("findProcessBySignal", result);
		return result;
	}
		
	public List<Wfcase> findProcessBySignalAttached (String signalName, String signalDisplayName)
	{
		log.logParameters ("findProcessBySignalAttached", signalName);
		
		// Works like findProcessBySignal but matches the transitions of each open work item's
		// task: a transition of type ETransitionType.SignalEvent whose trName or trDisplayName
		// equals the arguments. There is no isThrow test here. DISTINCT collapses cases reached
		// through several items or transitions.
		StringBuilder sb = new StringBuilder ();
		sb.append (" SELECT DISTINCT w ");
		sb.append (" FROM Wfcase w INNER JOIN w.workitemCollection wi ");
		sb.append (" INNER JOIN wi.idTask.transitions  tr ");
		sb.append (" WHERE w.caseClosed = 0 ");
		sb.append (" AND wi.wiClosed = 0 ");
		sb.append (" AND (tr.trName = :signalName OR tr.trDisplayName = :signalDisplayName) ");
		sb.append (" AND tr.idTransitionType = :transitionType ");
		
		Query query = em.createQuery (sb.toString ())
		.setParameter ("signalName", signalName)
		.setParameter ("signalDisplayName", signalDisplayName)
		.setParameter ("transitionType", Long.valueOf (ETransitionType.SignalEvent.value__));
		
		List<Wfcase> result = query.getResultList ();
		log.logReturnValue ("findProcessBySignalAttached", result);
		return result;
	}

}
