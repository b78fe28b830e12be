/*
 * Local EJB view that loads one MessageTemplate by its key.
 */
package PriroVan.WFES.DA.entities;

import javax.ejb.Local;

@Local
public interface MessageTemplateFacade {

    MessageTemplate find(Object id);
    
}
