/*
 * Implements the facade over the injected PriroVan.RenderPU EntityManager. As a stateless bean,
 * its methods run in the container's default transaction. The getParameterValue overloads share
 * one pattern: a JPQL query joins to the environment flagged current, expects a single row, and
 * trims its value.
 */
package PriroVan.bpm.configuration.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "EnvironmentParameterValueFacadeBean")
public class EnvironmentParameterValueFacadeBean implements EnvironmentParameterValueFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public void create(EnvironmentParameterValue environmentParameterValue) {
        // persist makes the passed instance itself managed. Its key must already be set, because
        // the entity declares no generated id.
        em.persist(environmentParameterValue);
    }

    @Override
    public void edit(EnvironmentParameterValue environmentParameterValue) {
        // merge copies the state into a managed instance and returns it. That copy is discarded
        // here, so the caller's object stays detached.
        em.merge(environmentParameterValue);
    }

    @Override
    public void remove(EnvironmentParameterValue environmentParameterValue) {
        // em.remove accepts only a managed entity, so merge first turns a detached instance into
        // one. Because merge copies the passed state, its field changes are written along with the
        // delete. Without the merge, a detached argument would raise IllegalArgumentException.
        em.remove(em.merge(environmentParameterValue));
    }

    @Override
    public EnvironmentParameterValue find(Object id) {
        return em.find(EnvironmentParameterValue.class, id);
    }

    @Override
    public List<EnvironmentParameterValue> findAll() {
        return em.createQuery("select object(o) from EnvironmentParameterValue as o").getResultList();
    }


    @Override
    public String getParameterValue(String key) {
        // Both path navigations are inner joins, so only values linked to an environment with
        // isCurrentEnv true and to a parameter with this name can match.
        String queryData = "SELECT e FROM EnvironmentParameterValue e WHERE e.idBAEnvironment.isCurrentEnv = true AND e.idEnvParameter.paramName = :paramName";
        Query query = em.createQuery(queryData);
        query.setParameter("paramName", key);
        try {
            // getSingleResult throws NonUniqueResultException when several rows match, for example
            // two environments both flagged current. Only NoResultException is caught below, so
            // that case reaches the caller.
            EnvironmentParameterValue parameterValue = (EnvironmentParameterValue) query.getSingleResult();
            // Strips surrounding whitespace from the stored value. A found row with a
            // null paramValue yields null.
            return parameterValue.getParamValue() == null ? null : parameterValue.getParamValue().trim();
        } catch (NoResultException noResult) {
            return null;
        }
    }
    
    
    @Override
    public String getParameterValue(int idParameter) {
        // Same shape as the name overload, but it matches the parameter's key. The int is boxed to
        // an Integer when it is bound.
        String queryData = "SELECT e FROM EnvironmentParameterValue e WHERE e.idBAEnvironment.isCurrentEnv = true AND e.idEnvParameter.idEnvParameter = :idParameter";
        Query query = em.createQuery(queryData);
        query.setParameter("idParameter", idParameter);
        try {
            // Only NoResultException is caught, so more than one matching row raises
            // NonUniqueResultException to the caller.
            EnvironmentParameterValue parameterValue = (EnvironmentParameterValue) query.getSingleResult();
            // Trims the stored value in the same way as the name overload, so a stored " 8080 "
            // returns "8080".
            return parameterValue.getParamValue() == null ? null : parameterValue.getParamValue().trim();
        } catch (NoResultException noResult) {
            return null;
        }
    }

}
