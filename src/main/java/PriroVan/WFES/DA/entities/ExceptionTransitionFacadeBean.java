/*
 * Stateless bean that logs its arguments and delegates to the EntityManager of PriroVan.RenderPU.
 * Of its public methods, only findByIdTaskFrom is declared on ExceptionTransitionFacade. The
 * others offer create, edit, remove, find and findAll in the same form as the Currentassignee
 * bean.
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
 *This class implements the ExceptionTransitionFacade interface
 */
@Stateless()
public class ExceptionTransitionFacadeBean implements ExceptionTransitionFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    private Logger log = LoggerFactory.getLogger(ExceptionTransitionFacadeBean.class);

    public void create(ExceptionTransition exceptionTransition) {
        log.logParameters("create", new Object[]{exceptionTransition});
        em.persist(exceptionTransition);
    }

    public void edit(ExceptionTransition exceptionTransition) {
        log.logParameters("edit", new Object[]{exceptionTransition});
        // The managed copy returned by merge is not given back, so the argument stays detached.
        em.merge(exceptionTransition);
    }

    public void remove(ExceptionTransition exceptionTransition) {
        log.logParameters("remove", new Object[]{exceptionTransition});
        // The instance is merged first because remove works only on managed entities.
        em.remove(em.merge(exceptionTransition));
    }

    public ExceptionTransition find(Object id) {
        log.logParameters("find", new Object[]{id});
        ExceptionTransition ret = em.find(ExceptionTransition.class, id);
        log.logReturnValue("find", ret);
        return ret;
    }

    public List<ExceptionTransition> findAll() {
        log.logParameters("findAll", new Object[]{});
        List<ExceptionTransition> ret = em.createQuery("select object(o) from ExceptionTransition as o").getResultList();
        log.logReturnValue("findAll", ret);
        return ret;
    }

    @Override
    public List<ExceptionTransition> findByIdTaskFrom(int idTaskFrom) {
        log.logParameters("findByIdTaskFrom", new Object[]{idTaskFrom});
        Query qry = em.createNamedQuery("ExceptionTransition.findByTaskFrom");        
        // The int is boxed to match the Integer idTaskFrom field. A task with no exception
        // transitions yields an empty list.
        qry.setParameter("idTaskFrom", idTaskFrom);
        List<ExceptionTransition> ret = qry.getResultList();
        log.logReturnValue("findByIdTaskFrom", ret);
        return ret;
    }


}
