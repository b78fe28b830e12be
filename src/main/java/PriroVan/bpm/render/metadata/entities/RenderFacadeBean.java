/*
 * Implements the Render facade over a container-managed entity manager. Each call first hands its
 * arguments to the logger, then delegates to persist, merge, remove, find or a query.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateless bean; the container injects a transaction-scoped entity manager for unit
 * PriroVan.RenderPU.
 */
@Stateless(name = "RenderFacadeBean")
public class RenderFacadeBean implements RenderFacade {

    private Logger log = LoggerFactory.getLogger(RenderFacadeBean.class);
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    public void create(Render render) {
        log.logParameters("create", render);
        em.persist(render);
    }

    public void edit(Render render) {
        log.logParameters("edit", render);
        // The managed copy that merge returns is not kept, so the caller's object stays detached
        // after the call.
        em.merge(render);
    }

    public void destroy(Render render) {
        log.logParameters("destroy", render);
        // remove accepts only managed instances, so a detached Render is merged first and the
        // managed copy is removed.
        render = em.merge(render);
        em.remove(render);
    }

    public Render find(Object id) {
        log.logParameters("find", id);
        // Returns null when no Render has this id.
        Render result = em.find(Render.class, id);
        log.logReturnValue("find", id);
        return result;
    }

    @SuppressWarnings("unchecked")
    public List findAll() {
        log.logParameters("findAll");
        // Returns every Render row as a raw list, and an empty table gives an empty list.
        List l = em.createQuery("select object(o) from Render as o").getResultList();
        log.logReturnValue("findAll", l);
        return l;
    }
}
