/*
 * Local EJB view that loads one MessageTemplateBinding by its key.
 */
package PriroVan.WFES.DA.entities;

import javax.ejb.Local;

@Local
public interface MessageTemplateBindingFacade {
    
    MessageTemplateBinding find(Object id);
    
}
