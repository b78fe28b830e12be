/*
 * Stateless bean that runs this lookup with EntityManager.find in the PriroVan.RenderPU unit and
 * logs both the key it receives and the entity it returns.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.entities.Badefinition;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class BADefinitionFacadeBean implements BADefinitionFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log = LoggerFactory.getLogger(ApplicationFacadeBean.class);

    public Badefinition find(java.lang.Object id) {
        log.logParameters("find", new Object[]{id});
        // EntityManager.find yields null when no row has this key, and that null is logged and
        // returned unchanged.
        Badefinition ret = em.find(Badefinition.class, id);
        log.logReturnValue("find", ret);
        return ret;
    }
}
