package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Almacena el historial de los WorkItems. Facade class for entity WorkitemCL.
 * 
 * 
 */
@Stateless(name = "WorkitemCLFacadeBean")
public class WorkitemCLFacadeBean implements WorkitemCLFacade {
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;
	
	private Logger log = LoggerFactory.getLogger(WorkitemCLFacadeBean.class);

	/**
	 * Inserta un registro
	 * 
	 * @param workitemCL
	 */
	@Override
	public void create(WorkitemCL workitemCL) {
		log.logParameters("create",workitemCL);
		em.persist(workitemCL);
	}

	/**
	 * Actualiza un registro
	 * @param workitemCL
	 */
	@Override
	public void edit(WorkitemCL workitemCL) {
		log.logParameters("edit",workitemCL);
		// merge copies state onto the managed instance; the argument itself stays detached, so
		// later changes to it are not saved.
		em.merge(workitemCL);
	}

	/**
	 * Elimina un registro
	 * @param workitemCL
	 */
	@Override
	public void remove(WorkitemCL workitemCL) {
		log.logParameters("remove", workitemCL);
		// merge returns a managed copy, so a detached instance can be removed; passing a detached
		// entity straight to remove would throw.
		em.remove(em.merge(workitemCL));
	}

	/**
	 * Busca un registro
	 * 
	 * @param id
	 * @return WorkitemCL
	 */
	@Override
	public WorkitemCL find(Object id) {
		log.logParameters("find", id);
		// Returns null when no row has this id.
		WorkitemCL workitemCl = em.find(WorkitemCL.class, id);
		log.logReturnValue("find", workitemCl);
		return workitemCl;
	}

	/**
	 * Busca todos
	 * 
	 */
	@Override
	public List<WorkitemCL> findAll() {
		log.logParameters("findAll");
		// Loads every history row in one unpaged result.
		List<WorkitemCL> workitems = em.createQuery("select object(o) from WorkitemCL as o").
				getResultList(); 
		log.logReturnValue("findAll",workitems);
		return workitems;
	}

	/**
	 * Busca por caso y tarea
	 * 
	 * @param idCase
	 * @param idTask
	 * @return List<WorkitemCL>
	 */
	@Override
	public List<WorkitemCL> findBy(int idCase, int idTask) {
		log.logParameters("findBy", idCase, idTask);
		// The query and its "idCase" and "idTask" parameter names are defined on the WorkitemCL
		// entity; renaming either side breaks this lookup at runtime.
		Query qry = em.createNamedQuery("WorkitemCL.findByCaseAndTask");
		qry.setParameter("idCase", idCase);
		qry.setParameter("idTask", idTask);
		List<WorkitemCL> workitems = qry.getResultList();
		log.logReturnValue("findBy",workitems);
		return workitems;
	}

	
	/**
	 * Find all workitems with the passed old idWorkItemScope
	 * 
	 * @param oldScope Scope Id of workitem
	 * @return List of workitems
	 */
	@Override
	public List<WorkitemCL> findByIdWorkItemScope(int oldScope) {
		log.logParameters("findByIdWorkItemScope", oldScope);
		Query qry = em.createNamedQuery("WorkitemCL.findByIdWorkitemScope");
		// The named parameter here is "oldIdWorkitemScope", not the method's parameter name.
		qry.setParameter("oldIdWorkitemScope", oldScope);
		List<WorkitemCL> workitems = qry.getResultList();
		log.logReturnValue("findByIdWorkItemScope",workitems);
		return workitems;
	}
	
	@Override
	public List<WorkitemCL> findByIdCase(int idCase) {
		log.logParameters("findByIdCase", idCase);
		Query qry = em.createNamedQuery("WorkitemCL.findByIdCase");
		qry.setParameter("idCase", idCase);
		List<WorkitemCL> workitems = qry.getResultList();
		log.logReturnValue("findByIdCase",workitems);
		return workitems;
	}
	
}
