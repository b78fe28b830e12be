/*
 * Stateless bean that implements TransitionlogFacade on a container-injected EntityManager of the
 * PriroVan.RenderPU unit. Each method logs its arguments and then delegates to the EntityManager,
 * and the read methods also log what they return.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 *
 * CRUD facade implementation for Transitionlog.
 */
@Stateless(name = "TransitionlogFacadeBean")
public class TransitionlogFacadeBean implements TransitionlogFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log = LoggerFactory.getLogger(TransitionlogFacadeBean.class);

    @Override
    public void create(Transitionlog transitionlog) {
        log.logParameters("create", new Object[]{transitionlog});
        em.persist(transitionlog);
    }

    @Override
    public void edit(Transitionlog transitionlog) {
        log.logParameters("edit", new Object[]{transitionlog});
        em.merge(transitionlog);
    }

    @Override
    public void remove(Transitionlog transitionlog) {
        log.logParameters("remove", new Object[]{transitionlog});
        // merge first returns a managed copy, because remove accepts only managed entities and a
        // detached argument would otherwise be refused.
        em.remove(em.merge(transitionlog));
    }

    @Override
    public Transitionlog find(Object id) {
        log.logParameters("find", new Object[]{id});
        Transitionlog transitionLog = em.find(Transitionlog.class, id);
        log.logReturnValue("find", transitionLog);
        return transitionLog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Transitionlog> findAll() {
        log.logParameters("findAll", new Object[]{});
        // getResultList returns a raw List, which is why the unchecked warning is suppressed on
        // this method.
        List<Transitionlog> logs = em.createQuery("select object(o) from Transitionlog as o").getResultList();
        log.logReturnValue("findAll", logs);
        return logs;
    }

    @Override
    public void removeBy(int idWorkItem) {
        log.logParameters("removeBy", new Object[]{idWorkItem});

        // A bulk JPQL delete skips the persistence context, so Transitionlog instances already
        // loaded in it stay in memory after their rows are gone.
        Query query = em.createNamedQuery("Transitionlog.removeByIdWorkItem");
        query.setParameter("idWorkItem", idWorkItem);
        // executeUpdate needs an active transaction, which the container-managed default of a
        // stateless bean supplies.
        query.executeUpdate();

    }
}
