/*
 * Stateless session bean implementing the facade by running the named query
 * BAEnvParamValueInt.findCurrentByInterface through an entity manager injected by the container
 * for persistence unit PriroVan.RenderPU.
 */
package PriroVan.bpm.soa.metadata.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Provides access to the environment parameter values of interfaces.
 */
@Stateless(name = "BAEnvParamValueIntFacadeBean")
public class BAEnvParamValueIntFacadeBean implements BAEnvParamValueIntFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    /**
     * The untyped Query returns a raw List, so the assignment to List<BAEnvParamValueInt> needs
     * the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<BAEnvParamValueInt> findCurrentByInterface(Integer idInterface) {
        Query qry = em.createNamedQuery("BAEnvParamValueInt.findCurrentByInterface");
        qry.setParameter("idInterface", idInterface);
        // getResultList returns an empty list rather than null when nothing matches; a null
        // idInterface also yields an empty list, since the equality test in the query cannot be
        // true for null.
        List<BAEnvParamValueInt> params = qry.getResultList();
        return params;
    }

}
