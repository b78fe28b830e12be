/*
 * Stateless session bean that implements WorkflowFacade on a container-injected EntityManager,
 * using the named queries declared on Workflow. Each method logs its parameters, runs one JPA
 * operation or query, and logs the result before returning it. The single-row lookups turn
 * NoResultException into null values so a missing row reaches the caller as null and not as an
 * exception. The active finders always bind wfActive to true, so callers cannot use them to ask
 * for inactive workflows.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "WorkflowFacadeBean")
public class WorkflowFacadeBean implements WorkflowFacade {
    @PersistenceContext (unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log = LoggerFactory.getLogger(WorkflowFacadeBean.class);

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WorkflowFacade#create(PriroVan.WFES.DA.entities.Workflow)
	 */
	@Override
	public void create(Workflow workflow) {
		log.logParameters("create", new Object[] { workflow });
        em.persist(workflow);
    }

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WorkflowFacade#edit(PriroVan.WFES.DA.entities.Workflow)
	 */
	@Override
	public void edit(Workflow workflow) {
		log.logParameters("edit", new Object[] { workflow });
        em.merge(workflow);
    }

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WorkflowFacade#destroy(PriroVan.WFES.DA.entities.Workflow)
	 */
	@Override
	public void destroy(Workflow workflow) {
		log.logParameters("destroy", new Object[] { workflow });
        // remove works only on a managed instance, so the possibly detached argument is merged
        // first and the returned managed copy is removed; the cascade on the positions then
        // removes them as well.
        em.remove(em.merge(workflow));
    }

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WorkflowFacade#find(java.lang.Object)
	 */
    @Override
	public Workflow find(Object pk) {
    	log.logParameters("find", new Object[] { pk });
        Workflow workflow = em.find(Workflow.class, pk);
    	log.logReturnValue("find", workflow);
    	return workflow;
    }

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WorkflowFacade#findAll()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Workflow> findAll() {
		log.logParameters("findAll", new Object[] {});
		// Loads every workflow, active or not, with no paging.
		List<Workflow> workflows = em.createQuery( "select object(o) from Workflow as o"  ).getResultList();
    	log.logReturnValue("findAll", workflows);
        return workflows;
    }

    /* (non-Javadoc)
     * @see PriroVan.WFES.DA.entities.WorkflowFacade#findActive()
     */
    @SuppressWarnings("unchecked")
    @Override
	public List<Workflow> findActive() {
	    log.logParameters("findActive", new Object[] { });
        Query qry = em.createNamedQuery("Workflow.findByWfActive");
        // Bound to true, so this returns only active workflows; inactive ones can be reached only
        // through findAll, find or findByProcessType.
        qry.setParameter("wfActive", true);
        List<Workflow> workflows = qry.getResultList();
            log.logReturnValue("findActive", workflows);
        return workflows;
    }

    /* (non-Javadoc)
     * @see PriroVan.WFES.DA.entities.WorkflowFacade#findActiveByProcessType(int)
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Workflow> findActiveByProcessType(int idWfAccessType) {
	    log.logParameters("findActiveByProcessType", new Object[] { });
        // The query filters on idWFClass.idWfAccessType, so a workflow without a linked Wfclass
        // never matches.
        Query qry = em.createNamedQuery("Workflow.findByWfActiveAndIdWfAccessType");
        qry.setParameter("wfActive", true);
        qry.setParameter("idWfAccessType", idWfAccessType);
        List<Workflow> workflows = qry.getResultList();
            log.logReturnValue("findActiveByProcessType", workflows);
        return workflows;
    }

    /* (non-Javadoc)
     * @see PriroVan.WFES.DA.entities.WorkflowFacade#findByProcessType(int)
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Workflow> findByProcessType(int idWfAccessType) {
	    log.logParameters("findByProcessType", new Object[] { });
        Query qry = em.createNamedQuery("Workflow.findByIdWfAccessType");
        qry.setParameter("idWfAccessType", idWfAccessType);
        List<Workflow> workflows = qry.getResultList();
            log.logReturnValue("findByProcessType", workflows);
        return workflows;
    }

    /* (non-Javadoc)
     * @see PriroVan.WFES.DA.entities.WorkflowFacade#findActiveByWFClass(int)
     */
    @SuppressWarnings("unchecked")
    @Override
	public List<Workflow> findActiveByWFClass(int idWFClass) {
	    log.logParameters("findActiveByWFClass", new Object[] { });
        // Despite its name, this named query checks the active flag as well as the class id, so
        // both parameters must be bound.
        Query qry = em.createNamedQuery("Workflow.findByIdWfClass");
        qry.setParameter("wfActive", true);
        qry.setParameter("idWfClass", idWFClass);
        List<Workflow> workflows = qry.getResultList();
            log.logReturnValue("findActiveByWFClass", workflows);
        return workflows;
    }

    /* (non-Javadoc)
     * @see PriroVan.WFES.DA.entities.WorkflowFacade#findWFClassAndUUIDApplication(int)
     */
    @Override
    public Object[] findWFClassAndUUIDApplication(int idWorkFlow) {
	    log.logParameters("idWorkflow", new Object[] { idWorkFlow });
    	Query qry = em.createNamedQuery("Workflow.findByIdWorkflow");
		qry.setParameter("idWorkflow", idWorkFlow);
		// Slot 0 receives the workflow's Wfclass and slot 1 the application of that class's
		// category. If no workflow has the given id, the array is returned as {null, null} and not
		// as null.
		Object[] result = new Object[2];
		try {
			// idWorkflow is the primary key, so at most one row can match.
			Workflow workflow = (Workflow) qry.getSingleResult();
			result[0] = workflow.getIdWFClass();
			result[1] = workflow.getIdWFClass().getIdCategory()
					.getIdApplication();
		} catch (NoResultException ex) {
			result[0] = null;
			result[1] = null;
		}
	    log.logReturnValue("findWFClassAndUUIDApplication", result);
		return result;
    }
    
    public Workflow findByGuidWorkflow(String guid)
    {
    	log.logParameters("guidWorkflow", new Object[] { guid });
    	Query qry = em.createNamedQuery("Workflow.findByGuidWorkflow");
    	qry.setParameter("guidWorkflow", guid);
		Workflow result;
    			
		try {
			// The mapping does not declare guidWorkflow unique; if two rows share a GUID,
			// getSingleResult throws NonUniqueResultException, which is not caught here.
			result = (Workflow) qry.getSingleResult();
		} catch (NoResultException ex) {
			result = null;
		}
		log.logReturnValue("findByGuidWorkflow", result);
		return result;
    }
    
    public Integer countWfByUUID(String guid)
    {
    	log.logParameters("guidWorkflow", new Object[] { guid });
    	Query qry = em.createNamedQuery("Workflow.countWfByUUID");
    	qry.setParameter("guidWorkflow", guid);
		// COUNT always yields one row, so a match count of zero returns 0; null comes back only
		// when the query itself throws, because every exception is caught below.
		Integer result;
    	
		try
		{
			// COUNT comes back as a Long, so convert through Number
			result = ((Number) qry.getSingleResult()).intValue();
		}
		catch(NoResultException nex)
		{
			result = null;
		}
		catch(Exception ex)
		{
			result = null;
		}
		
    	log.logReturnValue("countWfByUUID", result);
    	return result;
    }
}
