/*
 * Stateless session bean that implements WfcaseclFacade over a container-injected EntityManager.
 * Every method logs its arguments, and the lookups also log their result. Writes delegate directly
 * to persist, merge and remove. Reads use em.find, a full JPQL select, the named findByRadNumber
 * query, or a JPQL string built from a caller-supplied entity name and filter.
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

@Stateless(name = "WfcaseclFacadeBean")
public class WfcaseclFacadeBean implements WfcaseclFacade{
    /**
     * Container-injected, transaction-scoped persistence context for the PriroVan.RenderPU unit;
     * every method here goes through it.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    private Logger log = LoggerFactory.getLogger(WfcaseclFacadeBean.class);
    
     public void create(Wfcasecl wfcasecl) {
        
        log.logParameters("create", new Object[]{wfcasecl});
        
        // persist makes the passed instance itself managed. It throws EntityExistsException,
        // either here or at flush, if an entity with the same id already exists.
        em.persist(wfcasecl);
    }

    public void edit(Wfcasecl wfcasecl) {
        log.logParameters("edit", new Object[]{wfcasecl});
        
        // merge copies the state onto a managed instance and returns that instance. The return
        // value is discarded, so the caller's object stays detached.
        em.merge(wfcasecl);
    }

    public void remove(Wfcasecl wfcasecl) {
        log.logParameters("remove", new Object[]{wfcasecl});
        
        // remove accepts only managed instances, so a detached argument is merged first and the
        // managed copy returned by merge is the one removed.
        em.remove(em.merge(wfcasecl));
    }

    public Wfcasecl find(Object id) {
        log.logParameters("find", new Object[]{id});
        
        // em.find returns null when no row has this key.
        Wfcasecl closedCase = em.find(Wfcasecl.class, id);
        
        log.logReturnValue("find", closedCase);
        return closedCase;
    }

    public List<Wfcasecl> findAll() {
        log.logParameters("findAll", new Object[0]);
        
        // Loads every row with no ordering or paging.
        List<Wfcasecl> cases = em.createQuery("select object(o) from Wfcasecl as o").getResultList();
        
        log.logReturnValue("findAll", cases);
        return cases;
    }

    public Wfcasecl findByRadNumber(String radNumber) {
    	log.logParameters("findByRadNumber", new Object[]{radNumber});
    	Wfcasecl closedCase = null;
    	Query query = em.createNamedQuery("Wfcasecl.findByRadNumber");
    	query.setParameter("radNumber", radNumber);
    	try{
    		// getSingleResult throws NoResultException when no row matches, and that case becomes
    		// a null return. If more than one row has the rad number, it throws
    		// NonUniqueResultException, which is not caught here.
    		closedCase = (Wfcasecl)query.getSingleResult();
    	}catch(NoResultException e){
    		closedCase = null;
    	}
    	log.logReturnValue("findByRadNumber", closedCase);
    	return closedCase;
    }

	/**
	 * Lists the entities in FROM and joins them through equality conditions in WHERE, chaining
	 * case to state, workflow, class, category and application. It then links the case to the app
	 * entity by w.idCase = app.id. appTableName therefore has to be a JPQL entity name, not a
	 * table name, and that entity needs an id field comparable to idCase.
	 */
	public List<Wfcasecl> findProcessInstanceList(String appTableName, String filter) {
		log.logParameters("findProcessInstanceList", appTableName, filter);
		
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT w ");
		sb.append(" FROM Wfcasecl w, Casestate cs, Workflow wf, Wfclass wfc, Category c, Application a, ");
		sb.append(appTableName + " app ");
		sb.append(" WHERE w.idCaseState = cs.idCaseState ");
		sb.append(" AND w.idWorkflow = wf.idWorkflow ");
		sb.append(" AND wf.idWFClass = wfc.idWfClass ");
		sb.append(" AND wfc.idCategory = c.idCategory ");
		sb.append(" AND c.idApplication = a.idApplication ");
		sb.append(" AND w.idCase = app.id");
		
		// A null or empty filter adds nothing. Otherwise the filter is appended verbatim as one
		// more AND condition and may use the aliases w, cs, wf, wfc, c, a and app. For example,
		// filter "a.idApplication = 5" ends the query with AND w.idCase = app.id AND
		// a.idApplication = 5.
		if (filter != null && filter.length() > 0){
			sb.append(" AND " + filter);
		}
		
		Query query = em.createQuery(sb.toString());
		// Only w is selected, so each result is a Wfcasecl. The select has no DISTINCT, so a case
		// that matches several joined rows comes back more than once.
		List<Wfcasecl> cases = query.getResultList();
		
		log.logReturnValue("findProcessInstanceList", cases);
		return cases;
	}
    
}
