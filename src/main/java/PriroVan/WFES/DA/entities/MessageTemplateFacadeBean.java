/*
 * Stateless EJB that loads a MessageTemplate by primary key from the PriroVan.RenderPU persistence
 * context, with no logging.
 */
package PriroVan.WFES.DA.entities;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "MessageTemplateFacadeBean")
public class MessageTemplateFacadeBean implements MessageTemplateFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    @Override
    public MessageTemplate find(Object id) {
        // The result is null when no row matches the key.
        MessageTemplate messageTemplate = em.find(MessageTemplate.class, id);
        return messageTemplate;
    }
}
