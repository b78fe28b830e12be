/*
 * Stateless bean implementing RollbackStackFacade on the PriroVan.RenderPU unit. The CRUD methods
 * delegate straight to the EntityManager. findLastRollbackPoint runs two queries: first the named
 * max-key query for the case, then a fetch of the case's row at or above that key.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "RollbackstackFacadeBean")
public class RollbackStackFacadeBean implements RollbackStackFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log = LoggerFactory.getLogger(RollbackStackFacadeBean.class);
    
    @Override
    public void create(RollbackStack rollbackstack) {
        log.logParameters("create", new Object[] {rollbackstack});
        em.persist(rollbackstack);
    }

    @Override
    public void edit(RollbackStack rollbackstack) {
        log.logParameters("edit", new Object[] {rollbackstack});
        em.merge(rollbackstack);
    }

    @Override
    public void remove(RollbackStack rollbackstack) {
        log.logParameters("remove", new Object[] {rollbackstack});
        // remove needs a managed instance, so the argument is merged first and the returned
        // managed copy is removed.
        em.remove(em.merge(rollbackstack));
    }

    @Override
    public RollbackStack find(Object id) {
        log.logParameters("find", new Object[] {id});
        
        RollbackStack ret = em.find(RollbackStack.class, id);
        
        log.logReturnValue("find", ret);
        return ret;
    }

    @Override
    public List<RollbackStack> findAll() {
        log.logParameters("findAll", new Object[0]);
        
        // Loads every row, unfiltered and unordered.
        List<RollbackStack> ret = em.createQuery("select object(o) from RollbackStack as o").getResultList();
            
        log.logReturnValue("findAll", ret);
        return ret;
    }
    
    /*
     * NOTE: Obtiene el punto de retorno a partir del ID maximo del caso.
     * Se asume que el valor del ID maximo, define todas las actividades existentes
     * desde ese mismo ID hasta el final. Es decir, no es posible tener una
     * actividad con ID mayor pero ejecutada antes.
     */
    @Override
    public RollbackStack findLastRollbackPoint(int idCase) {
        log.logParameters("findLastRollbackPoint", new Object[] {idCase});
        
        Query maxByIdCase = em.createNamedQuery("Rollbackstack.findMaxByIdCase");
        maxByIdCase.setParameter("idCase", idCase);
        // MAX over no rows yields null, so for a case with no entries the second query is skipped
        // and the method returns null.
        Integer maxId = (Integer) maxByIdCase.getSingleResult();
        
        RollbackStack ret = null;
        if (maxId != null) {
        	// idCase and maxId are ints concatenated into the JPQL. Because maxId is that case's
        	// maximum, >= matches only the row holding that key; for example, a maximum of 42
        	// selects the row whose idRollbackStack is 42.
        	ret = (RollbackStack) em.createQuery(
            "select object(o) from RollbackStack as o where o.idCase = " + idCase + " AND o.idRollbackStack >= " + maxId)
            .getSingleResult();
        }
        
        log.logReturnValue("findLastRollbackPoint", ret);
        return ret;
    }
}
