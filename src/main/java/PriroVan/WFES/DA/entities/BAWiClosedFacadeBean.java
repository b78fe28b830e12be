/*
 * Stateless bean that gives EJB clients plain JPA access to closed-work-item rows in the
 * PriroVan.RenderPU persistence context. Each method logs its arguments and hands the work to the
 * entity manager, and the finders also log what they return.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class BAWiClosedFacadeBean implements BAWiClosedFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log = LoggerFactory.getLogger(BAWiClosedFacadeBean.class);

    public void create(BAWiClosed bAWiClosed) {
        log.logParameters("create",new Object[]{bAWiClosed});
        
        em.persist(bAWiClosed);
    }

    public void edit(BAWiClosed bAWiClosed) {
        log.logParameters("edit",new Object[]{bAWiClosed});
        
        // The managed copy that merge returns is discarded, so the passed object itself stays
        // detached after the call.
        em.merge(bAWiClosed);
    }

    public void remove(BAWiClosed bAWiClosed) {
        log.logParameters("remove",new Object[]{bAWiClosed});
        
        // Merging first yields a managed instance, since remove accepts only managed entities and
        // the argument may be detached.
        em.remove(em.merge(bAWiClosed));
    }

    public BAWiClosed find(Object id) {
    	log.logParameters("find",new Object[]{id});
        
    	BAWiClosed ret = em.find(BAWiClosed.class, id);
        
    	log.logReturnValue("find",ret);
        return ret;
    }

    @SuppressWarnings(value = {"unchecked"})
    public List<BAWiClosed> findAll() {
        log.logParameters("findAll");
        
        List<BAWiClosed> ret = (List<BAWiClosed>)em.createQuery("select object(o) from BAWiClosed as o").getResultList();
        
        log.logReturnValue("findAll",ret);
        return ret;
    }

    @SuppressWarnings(value = {"unchecked"})
    public List<BAWiClosed> findBy(int idParentWorkitem) {
    	
        log.logParameters("findBy", idParentWorkitem);
        
        // Uses the entity's findByIdParentWorkitem query; a parent with no closed items yields an
        // empty list.
        Query qry = em.createNamedQuery("BAWiClosed.findByIdParentWorkitem");
        qry.setParameter("idParentWorkitem", idParentWorkitem);
        List<BAWiClosed> ret = qry.getResultList();
        
        log.logReturnValue("findBy", ret);
        return ret;
    }

}
