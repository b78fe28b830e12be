/*
 * Stateless session bean that creates, updates, deletes and looks up MultiInstanceProperty
 * entities through a container-injected EntityManager bound to the PriroVan.RenderPU unit. Each
 * call logs its arguments first, and find also logs what it returns.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "MultiInstancePropertyFacadeBean")
public class MultiInstancePropertyFacadeBean implements
        MultiInstancePropertyFacade {
    
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private static Logger log = LoggerFactory.getLogger(MultiInstancePropertyFacadeBean.class);
    
    @Override
    public void create(MultiInstanceProperty multiInstanceProperty) {
        log.logParameters("create", new Object[] {multiInstanceProperty});
        
        em.persist(multiInstanceProperty);
    }
    
    @Override
    public void edit(MultiInstanceProperty multiInstanceProperty) {
        log.logParameters("edit", new Object[] {multiInstanceProperty});
        
        em.merge(multiInstanceProperty);
    }
    
    @Override
    public void remove(MultiInstanceProperty multiInstanceProperty) {
        log.logParameters("remove", new Object[] {multiInstanceProperty});
        
        // The entity is merged first because EntityManager.remove accepts only a managed instance,
        // and merge returns the managed copy even when the caller passes a detached one.
        em.remove(em.merge(multiInstanceProperty));
    }
    
    @Override
    public MultiInstanceProperty find(Object id) {
        log.logParameters("find", new Object[] {id});
        
        // Returns null when no row has this id.
        MultiInstanceProperty miProprety = em.find(MultiInstanceProperty.class, id);
        
        log.logReturnValue("find", miProprety);
        return miProprety;
    }
    
}
