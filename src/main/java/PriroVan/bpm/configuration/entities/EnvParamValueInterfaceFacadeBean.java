/*
 * Each method turns its call into a single EntityManager lookup or query and returns the result
 * directly, with nothing cached between calls.
 */
package PriroVan.bpm.configuration.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless bean. The container injects the EntityManager from the PriroVan.RenderPU unit.
 */
@Stateless(name = "EnvParamValueInterfaceFacadeBean")
public class EnvParamValueInterfaceFacadeBean implements EnvParamValueInterfaceFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;


    @Override
    public EnvParamValueInterface find(Object id) {
        // em.find returns null when no row has this key. An id that is not an Integer does not
        // match the entity's key type and makes find throw IllegalArgumentException.
        return em.find(EnvParamValueInterface.class, id);
    }


    @Override
    public List<EnvParamValueInterface> findAll() {
        // "object(o)" is JPQL syntax for selecting whole entities. The untyped list from
        // getResultList is returned as a typed list without any check.
        return em.createQuery("select object(o) from EnvParamValueInterface as o").getResultList();
    }

    @Override
    public List<String> findDistinctValuesByIdParam(Integer idEnvParam) {
        Query query = em.createNamedQuery("EnvParamValueInterface.distinctValuesByParamId");
        // The parameter name must match ":idEnvParamInt" in the named query string exactly, or
        // setParameter throws IllegalArgumentException.
        query.setParameter("idEnvParamInt", idEnvParam);
        // getResultList returns an empty list, not null, when no row has that parameter id.
        return query.getResultList();
    }

}
