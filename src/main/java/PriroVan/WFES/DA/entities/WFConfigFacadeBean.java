/*
 * Provides create, edit, remove and lookup for WFConfig rows through a container-injected
 * EntityManager bound to the PriroVan.RenderPU unit. Each method logs its arguments first, and the
 * lookups also log what they return.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name="WFConfigFacadeBean")
public class WFConfigFacadeBean implements WFConfigFacade {
	@PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
	
	private Logger log = LoggerFactory.getLogger(WFConfigFacadeBean.class);

    public void create(WFConfig wFConfig) {
  	  log.logParameters("create", wFConfig);
        em.persist(wFConfig);
    }

    public void edit(WFConfig wFConfig) {
  	  log.logParameters("edit", wFConfig);
        // merge returns a managed copy that is discarded here, so the caller's instance stays
        // detached.
        em.merge(wFConfig);
    }

    public void remove(WFConfig wFConfig) {
  	  log.logParameters("remove", wFConfig);
        // remove only accepts managed entities, so the instance is merged first and a detached one
        // can still be deleted.
        em.remove(em.merge(wFConfig));
    }

    public WFConfig find(Object id) {
  	  log.logParameters("find", id);
      WFConfig config = em.find(WFConfig.class, id);
      log.logReturnValue("find", config);
      return config;
    }

    public List<WFConfig> findAll() {
  	  log.logParameters("findAll");
      // Returns all rows in no defined order.
      List<WFConfig> configs = em.createQuery("select object(o) from WFConfig as o").getResultList();
      log.logReturnValue("findAll", configs);
      return configs;
    }

	@Override
	public List<WFConfig> findBy(Wfclass idWfClass) {
	  log.logParameters("findBy", idWfClass);
      // Binds the Wfclass entity to the named query declared on WFConfig.
      List<WFConfig> configs = em.createNamedQuery("WFConfig.findByIdWfClass").setParameter("idWfClass",idWfClass).getResultList();
      log.logReturnValue("findBy", configs);
      return configs;
	}
}
