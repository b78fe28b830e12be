/*
 * Wraps a PersistenceManager delegate so that entities it returns know which manager loaded them.
 * The find, getEntity and getEntities methods forward to the delegate, then set this wrapper as
 * the manager on each returned entity that has none yet. Writes, deletes, flushes and history-log
 * calls forward unchanged. The delegate sits in a transient field, so it is either passed to the
 * constructor or looked up through PersistenceServiceLocator on first use, which is also what
 * happens after the object is deserialized.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.Util.InvalidEJBFilterExpresssion;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;

public class DefaultPersistenceManager implements PersistenceManager, Serializable
{
    /**
     * Transient, so serialization never writes the delegate; after deserialization it is null and
     * getInternalPersistenceManager looks the facade up again.
     */
    private transient PersistenceManager internalPersistenceManager;

    /**
     * Every public method goes through this accessor rather than the field, so this null check is
     * what lets both the no-argument constructor and a deserialized instance work.
     */
    private PersistenceManager getInternalPersistenceManager()
    {
        if (internalPersistenceManager == null)
        {
            // Resolved once and cached, so later calls on this instance reuse the same facade.
            internalPersistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
        }
        return internalPersistenceManager;
    }

    /**
     * Uses the given delegate directly; a null argument behaves like the no-argument constructor,
     * because the accessor then performs the lookup.
     */
    public DefaultPersistenceManager(PersistenceManager basePersistenceManager)
    {
        this.internalPersistenceManager = basePersistenceManager;
    }

    /**
     * Leaves the delegate unset, so the JNDI lookup waits until the first method call.
     */
    public DefaultPersistenceManager()
    {
    }

    public void setGenericScope(Object scope)
    {
        getInternalPersistenceManager().setGenericScope(scope);
    }

    public BaseEntity find(String className, Object id) throws BABeanUtilsException
    {
        BaseEntity baseEntity = getInternalPersistenceManager().find(className, id); 
        addPersistenceManager(baseEntity);
        return baseEntity;
    }
    
    /**
     * Sets this wrapper only when the entity has no manager, so an entity already bound to a
     * manager keeps it; null entities are ignored.
     */
    private void addPersistenceManager(BaseEntity baseEntity)
    {
        if (baseEntity != null && baseEntity.getPersistenceManager() == null)
        {
            baseEntity.setPersistenceManager(this);
        }
    }
    
    /**
     * Expects a non-null list; each element goes through the single-entity overload, so null
     * elements are skipped and an empty list does nothing.
     */
    private void addPersistenceManager(List<BaseEntity> baseEntities)
    {
        for(BaseEntity baseEntity : baseEntities)
        {
            addPersistenceManager(baseEntity);
        }
    }
    
    public BaseEntity find(Class clazz, Integer id) throws BABeanUtilsException
    {
        BaseEntity baseEntity = getInternalPersistenceManager().find(clazz, id);
        addPersistenceManager(baseEntity);
        return baseEntity;
    }

    public boolean persist(Object entity)
    {
        return getInternalPersistenceManager().persist(entity);
    }

    public List<BaseEntity> getEntities(int idEnt, String filterExpression) throws PersistenceMetadataException
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(idEnt, filterExpression);
        addPersistenceManager(baseEntities);
        return baseEntities;
    }

    public List<BaseEntity> getEntities(String entName, String filterExpression) throws PersistenceMetadataException
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(entName, filterExpression);
        addPersistenceManager(baseEntities);
        return baseEntities;
    }

    public List<BaseEntity> getEntities(String entName, String filterExpression, boolean returnDisabledEntities) throws PersistenceMetadataException
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(entName, filterExpression, returnDisabledEntities);
        addPersistenceManager(baseEntities);
        return baseEntities;
    }

    public void deleteEntity(BaseEntity entity) throws PersistenceException
    {
        getInternalPersistenceManager().deleteEntity(entity);
    }

    /**
     * The returned entity is not given this wrapper as its manager, unlike entities from find and
     * getEntities; it keeps whatever manager the delegate left on it.
     */
    public BaseEntity applyHistoryLog(BaseEntity entity)
    {
        return getInternalPersistenceManager().applyHistoryLog(entity);
    }

    public void apply(HistoryLog histLog)
    {
        getInternalPersistenceManager().apply(histLog);
    }

    public BaseEntity find(int idEnt, Object pk) throws PersistenceMetadataException
    {
        BaseEntity baseEntity = getInternalPersistenceManager().find(idEnt, pk);
        addPersistenceManager(baseEntity);
        return baseEntity;
    }

    public void flush()
    {
        getInternalPersistenceManager().flush();
    }

    public List<BaseEntity> getEntities(Class clazz, String filterExpression)
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(clazz, filterExpression);
        addPersistenceManager(baseEntities);
        return baseEntities;
    }

    public List<BaseEntity> getEntities(Class clazz, String filterExpression, boolean returnDisabledEntities)
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(clazz, filterExpression, returnDisabledEntities);
        addPersistenceManager(baseEntities);
        return baseEntities;
    }

    public List<BaseEntity> getEntities(Class clazz, WhereExpression expression) throws InvalidEJBFilterExpresssion
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(clazz, expression);
        addPersistenceManager(baseEntities);
        return baseEntities;
    }

    public List<BaseEntity> getEntities(String className, WhereExpression expression) throws PersistenceMetadataException, InvalidEJBFilterExpresssion
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(className, expression);
        addPersistenceManager(baseEntities);
        return baseEntities;
    }

    public List<BaseEntity> getEntities(int idEnt) throws PersistenceMetadataException
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(idEnt);
        addPersistenceManager(baseEntities);        
        return baseEntities;
    }

    public List<BaseEntity> getEntities(int idEnt, WhereExpression expression) throws PersistenceMetadataException, InvalidEJBFilterExpresssion
    {
        List<BaseEntity> baseEntities = getInternalPersistenceManager().getEntities(idEnt, expression);
        addPersistenceManager(baseEntities);
        return baseEntities;
    }

    @Override
    public BaseEntity getEntity(int idEnt, String attributeName, Object attributeValue)
            throws PersistenceMetadataException, NonUniqueResultException, NoResultsException
    {
        // The delegate's no-match and multiple-match exceptions propagate unchanged; only a single
        // found entity gets this wrapper as its manager.
        BaseEntity baseEntity = getInternalPersistenceManager().getEntity(idEnt, attributeName, attributeValue);
        addPersistenceManager(baseEntity);
        return baseEntity;
    }

    /**
     * Deserialization hook: restores the non-transient state and leaves internalPersistenceManager
     * null, so the next call looks it up again; any stream or class failure is rethrown as an
     * unchecked exception.
     */
    private void readObject(ObjectInputStream is)
    {
        try
        {
            // Read non-static and non-transient fields of this class only.
            is.defaultReadObject();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }


    @Override
    public void applyHistoryLogToFact(BaseEntity entity, String factName)
    {
        // Forwards without touching the entity's manager.
        getInternalPersistenceManager().applyHistoryLogToFact(entity, factName);
    }

}
