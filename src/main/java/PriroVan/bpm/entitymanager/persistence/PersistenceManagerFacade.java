package PriroVan.bpm.entitymanager.persistence;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;

import javax.ejb.Local;

/**
 * Persistence manager which encapsulates all 
 * persistence manager logic. Avoid direct use of this context unless you know what
 * you're doing.
 * 
 */
@Local
public interface PersistenceManagerFacade extends PersistenceManager
{
    /**
     * Creates a new object entity which implements the <code>entityName</code> interface.
     */
    BaseEntity getNewInstance(String entityName) throws PersistenceMetadataException;
    /**
     * A null result is allowed. TransferObjectAssembler then marks the related entity
     * EXTERNALLOADED with id 0.
     */
    Object findMainEntity(Object entity);
    Object findCounterParty(Object entity);
}
