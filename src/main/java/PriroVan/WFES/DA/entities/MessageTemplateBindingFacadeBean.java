/*
 * Stateless EJB that resolves a MessageTemplateBinding by primary key through the
 * container-injected EntityManager of the PriroVan.RenderPU unit, logging the lookup argument
 * first.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "MessageTemplateBindingFacadeBean")
public class MessageTemplateBindingFacadeBean implements MessageTemplateBindingFacade {
    
    private static final Logger log = LoggerFactory.getLogger(MessageTemplateBindingFacadeBean.class);
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    @Override
    public MessageTemplateBinding find(Object id) {
        log.logParameters("find", id);
        // em.find returns null when no row has this key, and throws IllegalArgumentException when
        // id is not of the entity's key type, Integer.
        MessageTemplateBinding messageTemplateBinding = em.find(MessageTemplateBinding.class, id);
        return messageTemplateBinding;
    }
    
}
