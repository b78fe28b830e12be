/*
 * Stateless bean that resolves ORG records in two ways. find loads the JPA entity from the
 * PriroVan.EntitiesPU unit and returns the base entity it wraps. findByIdUser loads a WFUSER
 * through a PersistenceManager from PersistenceManagerFactory and returns that user's
 * organizations.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.EntityManager.Entities.ORG;
import PriroVan.EntityManager.Entities.WFUSER;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

/**
 * The class-level annotations register the PersistenceManagerFacade and BaseEntityManager EJB
 * references and the PriroVanJava data source in this bean's naming environment.
 */
@Stateless
@EJBs({
 @EJB(name="ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
 @EJB(name="ejb/BaseEntityManager", beanInterface = BaseEntityManager.class)})
@Resource(name = "PriroVanJava", type = DataSource.class,
  authenticationType = Resource.AuthenticationType.CONTAINER,
  shareable = true, mappedName = "PriroVanJava")
public class OrgFacadeBean implements OrgFacade {

    @PersistenceContext(unitName = "PriroVan.EntitiesPU")
    private EntityManager em;
    
    @Override
    public ORG find(Object pk) {
        // em.find returns null for an unknown key, so the getBaseEntity call that follows requires
        // pk to exist.
        PriroVan.EntityManager.Entities.ejb.ORG org = em.find(
                PriroVan.EntityManager.Entities.ejb.ORG.class, pk);
        
        return (ORG)org.getBaseEntity();
    }
    
    @Override
    public List<ORG> findByIdUser(int idUser) {
        PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
        
        WFUSER ent = (WFUSER) persistenceManager.find("WFUSER", idUser);
        // Attaches the same persistence manager that loaded the user before the organizations are
        // read from it.
        ent.setPersistenceManager(persistenceManager);
        
        return ent.getOrganizations();
    }
}
