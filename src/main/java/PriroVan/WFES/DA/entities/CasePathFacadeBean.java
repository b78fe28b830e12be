/*
 * Stateless bean implementing CasePathFacade with the PriroVan.RenderPU entity manager. Each
 * method logs its arguments, and the three lookups also log their results.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@Stateless(name = "CasePathFacadeBean")
public class CasePathFacadeBean implements CasePathFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    private Logger log = LoggerFactory.getLogger(CasePathFacadeBean.class);

    public void create(Casepath casepath) {
        log.logParameters("create", casepath);
        em.persist(casepath);
    }

    public void edit(Casepath casepath) {
        log.logParameters("edit", casepath);
        em.merge(casepath);
    }

    public void remove(Casepath casepath) {
        log.logParameters("remove", casepath);
        // remove needs a managed instance, so merge first attaches a detached argument; passing a
        // detached object straight to remove makes the entity manager throw
        // IllegalArgumentException.
        em.remove(em.merge(casepath));
    }

    public Casepath find(Object id) {
        log.logParameters("find", id);
        Casepath ret = em.find(Casepath.class, id);
        log.logReturnValue("find", ret);
        return ret;
    }

    @SuppressWarnings("unchecked")
    public List<Casepath> findAll() {
        log.logParameters("findAll");
        // The untyped JPQL query returns a raw List, hence the suppressed unchecked warning; an
        // empty table gives an empty list.
        List<Casepath> ret = em.createQuery("select object(o) from Casepath as o").getResultList();

        log.logReturnValue("findAll", ret);
        return ret;
    }

    public Casepath findByPath(String pathName) {
        log.logParameters("findByPath", pathName);
        Casepath ret = null;

        try {
            // Only the stored pathName is upper-cased, so callers must pass it upper-cased: "MAIN"
            // finds a row stored as "main", but "Main" finds nothing. More than one match throws
            // NonUniqueResultException, which is not caught.
            ret = (Casepath) em.createQuery("select object(o) from Casepath as o "
                    + "where UPPER(o.pathName) = :pathName")
                    .setParameter("pathName", pathName)
                    .getSingleResult();
        } catch (NoResultException e) {
            // A path with no matching row returns null instead of an exception.
            ret = null;
        }

        log.logReturnValue("findByPath", ret);
        return ret;
    }
}
