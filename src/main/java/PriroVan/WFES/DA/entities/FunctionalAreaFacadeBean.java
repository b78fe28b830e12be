package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "FunctionalAreaFacadeBean")
public class FunctionalAreaFacadeBean implements FunctionalAreaFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log;

    /**
     * Each pooled bean instance gets its own logger.
     */
    public FunctionalAreaFacadeBean() {
        log = LoggerFactory.getLogger(FunctionalAreaFacadeBean.class);
    }

    @Override
    public FunctionalArea findBy(int idTask) {
        log.logParameters("findBy", new Object[] {idTask});

        Query qry = em.createNamedQuery("FunctionalArea.findByIdTask");
        // More than one matching area also makes getSingleResult throw (NonUniqueResultException).
        qry.setParameter("idTask", idTask);

        // Throws if the task has no functional area.
        FunctionalArea ret = (FunctionalArea) qry.getSingleResult();

        log.logReturnValue("findBy", ret);
        return ret;
    }
}
