package PriroVan.EntityManager.Persistence;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.Util.InvalidEJBFilterExpresssion;
import PriroVan.bpm.entitymanager.persistence.NoResultsException;
import PriroVan.bpm.entitymanager.persistence.NonUniqueResultException;
import PriroVan.bpm.entitymanager.persistence.PersistenceException;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;

import java.util.List;

/**
 * Provides access to persisted entities, all handled as {@link BaseEntity}.
 */
public interface PersistenceManager
{
    /**
     * Finds an entity instance of the given class with the given ID.
     *
     * @param entityClass The entity class
     * @param id Unique identifier
     * @return The entity instance with the given ID
     */
    BaseEntity find(Class entityClass, Integer id);

    /**
     * Lookup by entity name; throws PersistenceMetadataException rather than taking a Class.
     */
    BaseEntity find(String entityName, Object id) throws PersistenceMetadataException;

    /**
     * Lookup by numeric entity identifier instead of class or name.
     */
    BaseEntity find (int entityId, Object id)
            throws PersistenceMetadataException;

    /**
     * Flushes the EntityManager.
     */
    void flush();

    void deleteEntity(BaseEntity entity)
            throws PersistenceException;

    List<BaseEntity> getEntities(Class entityClass, String where);

    List<BaseEntity> getEntities(Class entityClass, String where, boolean distinct);

    /**
     * Typed filter overload; an invalid expression raises InvalidEJBFilterExpresssion.
     */
    List<BaseEntity> getEntities(Class entityClass, WhereExpression where)
        throws InvalidEJBFilterExpresssion;

    List<BaseEntity> getEntities(String entityName, String where)
            throws PersistenceMetadataException;

     /**
      * The boolean is named unique here but distinct in the Class overload.
      */
     List<BaseEntity> getEntities(String entityName, String where, boolean unique)
            throws PersistenceMetadataException;

    List<BaseEntity> getEntities(String entityName, WhereExpression where)
            throws PersistenceMetadataException, InvalidEJBFilterExpresssion;

    List<BaseEntity> getEntities(int entityId)
            throws PersistenceMetadataException;

    List<BaseEntity> getEntities(int entityId, String where)
            throws PersistenceMetadataException;

    List<BaseEntity> getEntities(int entityId, WhereExpression where)
            throws PersistenceMetadataException, InvalidEJBFilterExpresssion;

    /**
     * Expects exactly one match: none raises NoResultsException and several raise
     * NonUniqueResultException.
     */
    BaseEntity getEntity(int entityId, String where, Object value)
            throws PersistenceMetadataException, NonUniqueResultException,
            NoResultsException;

    /**
     * Takes any Object rather than BaseEntity; the boolean reports the outcome to the caller.
     */
    boolean persist(Object entity);

    /**
     * Applies a whole HistoryLog, unlike applyHistoryLog, which works per entity.
     */
    void apply(HistoryLog log);

    /**
     * Applies the HistoryLog to the given entity.
     *
     * @param entity The entity to apply the HistoryLog
     * @return The resulting entity
     */
    BaseEntity applyHistoryLog(BaseEntity entity);

    /**
     * Sets a generic scope not known by this API
     *
     * @param scope Scope to use
     */
    void setGenericScope(Object scope);

    /**
     * Applies HistoryLog using the given scope
     *
     * @param entity The entity to apply the HistoryLog
     * @param scope Scope to use
     */
    void applyHistoryLogToFact(BaseEntity entity, String scope);
}
