/*
 * Stateless session bean that implements LDAPConfFacade by running a JPQL query through a
 * container-injected entity manager.
 */
package PriroVan.bpm.baas.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 *
 * Session Bean implementation class LDAPConfFacadeBean
 */
@Stateless(mappedName = "LDAPConfFacadeBean")
public class LDAPConfFacadeBean implements LDAPConfFacade
{

    /**
     * The container injects and manages this entity manager for the named persistence unit.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public List<LDAPConf> findAll()
    {
        // Unfiltered and unordered; returns an empty list when the table has no rows.
        return em.createQuery("select object(o) from LDAPConf as o").getResultList();
    }
}
