/*
 * Stateless bean that implements WfcaseuserFacade by passing each call to the injected
 * EntityManager, logging the arguments of every call and the result of the lookups. It has the
 * same basic operations as WfcaseclFacadeBean but no extra queries.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "WfcaseuserFacadeBean")
public class WfcaseuserFacadeBean implements WfcaseuserFacade{
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    private Logger log = LoggerFactory.getLogger(WfcaseuserFacadeBean.class);
    
    public void create(Wfcaseuser wfcaseuser) {
        log.logParameters("create", new Object[]{wfcaseuser});
        
        em.persist(wfcaseuser);
    }

    public void edit(Wfcaseuser wfcaseuser) {
        log.logParameters("edit", new Object[]{wfcaseuser});
        
        // The managed copy that merge returns is dropped, so later changes to the argument are not
        // tracked.
        em.merge(wfcaseuser);
    }

    public void remove(Wfcaseuser wfcaseuser) {
        log.logParameters("remove", new Object[]{wfcaseuser});
        
        // Merges first because remove rejects detached instances; the managed copy is the one
        // deleted.
        em.remove(em.merge(wfcaseuser));
    }

    public Wfcaseuser find(Object id) {
        log.logParameters("find", new Object[]{id});
        
        // id must be a WfcaseuserPK, the entity's key type, or em.find throws
        // IllegalArgumentException. It returns null when no row matches.
        Wfcaseuser caseUser = em.find(Wfcaseuser.class, id);
        
        log.logReturnValue("find", caseUser);
        return caseUser;
    }

    public List<Wfcaseuser> findAll() {
        log.logParameters("findAll", new Object[0]);
        
        // Unordered, unpaged read of the whole table.
        List<Wfcaseuser> items = em.createQuery("select object(o) from Wfcaseuser as o").getResultList();
        
        log.logReturnValue("findAll", items);
        return items;
    }
    
}
