/*
 * Stateless bean that carries out the generic persistence contract by delegating to a
 * container-managed JPA EntityManager for the PriroVan.EntitiesPU unit. Calls that take a short
 * entity name go through getEntityClassByName, which adds the entities package and loads the class
 * by reflection, so find by name and getNewInstance resolve names the same way. Most methods pass
 * their arguments and results to the project logger. Entities returned by find are marked as not
 * new before they reach the caller.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.EntityManager.Entities.ejb.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.logging.Level;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.beanutils.MethodUtils;

@Stateless(name = "BaseEntityManagerBean")
public class BaseEntityManagerBean implements BaseEntityManager
{
    @PersistenceContext(unitName="PriroVan.EntitiesPU")
    private EntityManager em;

    private Logger log = LoggerFactory.getLogger(BaseEntityManagerBean.class);

    /**
     * Finds an entity by id. Composite keys (classes ending in "PK") are
     * resolved through the matching "_Virtual" entity.
     */
    @Override
    public <T extends Object> T find(Class<T> clazz, Object id)
    {
    	log.logParameters("find", clazz, id);
        T instance = null;
        // id must be non-null, because its class name is read here. When that name ends in PK, the
        // lookup goes to the class named clazz plus _Virtual: for clazz Customer, Customer_Virtual
        // is found by that id, and its getEntityKey supplies the instance.
        if (id.getClass().getName().endsWith("PK"))
        {
            try 
            {
                String className = clazz.getName();
                className = className + "_Virtual";
                Object entityKey = em.find(Class.forName(className), id);
                if (entityKey == null) return null;
                instance = (T) MethodUtils.invokeMethod(entityKey, "getEntityKey", new Object[]{});
                // A null entity key leads to one refresh from the database and a second read; if
                // it is still null, the method returns null.
                if (instance == null)
                {
                    em.refresh(entityKey);
                    instance = (T) MethodUtils.invokeMethod(entityKey, "getEntityKey", new Object[]{});
                }
            } 
            catch (NoSuchMethodException ex)
            {
            	// Reflection and class-loading failures are only logged, so instance stays null
            	// and the method returns null instead of throwing.
            	java.util.logging.Logger.getLogger(BaseEntityManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (IllegalAccessException ex)
            {
            	java.util.logging.Logger.getLogger(BaseEntityManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (InvocationTargetException ex)
            {
            	java.util.logging.Logger.getLogger(BaseEntityManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            }
			catch (ClassNotFoundException ex)
			{
				java.util.logging.Logger.getLogger(BaseEntityManagerBean.class.getName()).log(Level.SEVERE, null, ex);
			}
        }
        else
        {
            instance = em.find(clazz, id);
        }
        // A missing entity returns null before setNewEntity is called, and the cast needs every
        // found type to extend BaseEntity.
        if (instance == null) return null;
        ((BaseEntity)instance).setNewEntity(false);
        log.logReturnValue("find", instance);
        return instance;
    }


    @Override
    public BaseEntity find(String className, Object id) {
    	log.logParameters("find", className, id);
        // An unknown name raises PersistenceMetadataException from getEntityClassByName before any
        // lookup.
        Class clazz = getEntityClassByName(className);
        BaseEntity instance = (BaseEntity) find(clazz, id);
        log.logReturnValue("find", instance);
        return instance;
    }

    @Override
    public <T extends Object> T getReference(Class<T> clazz, Object id)
    {
    	log.logParameters("getReference", clazz, id);
        T instance = em.getReference(clazz, id);
        log.logReturnValue("getReference", instance);
        return instance;
    }

    @Override
    public <T extends Object> T persist(T object)
    {
    	log.logParameters("persist", new Object[]{object});
        // persist makes the caller's own object managed, so returning it unchanged is enough.
        em.persist(object);
        return object;
    }

    @Override
    public <T extends Object> T merge(T object)
    {
    	log.logParameters("merge", new Object[]{object});
        // merge returns a managed copy, so callers must use the returned object because their
        // argument stays detached.
        object = em.merge(object);
        return object;
    }

    @Override
    public void delete(Object object)
    {
    	log.logParameters("delete", new Object[]{object});
        // em.remove accepts only managed instances, so the entity is merged first, which lets
        // detached entities be deleted too.
        object = em.merge(object);
        em.remove(object);
    }

    @Override
    public Query getNamedQuery(String queryName)
    {
    	log.logParameters("getNamedQuery", new Object[]{queryName});
        Query query = null;
        query = em.createNamedQuery(queryName);
        log.logReturnValue("getNamedQuery", query);
        return query;
    }

    @Override
    public Query getNativeQuery(String queryString, Class clazz)
    {
    	log.logParameters("getNativeQuery", queryString, clazz);
        Query query = null;
        
        query = em.createNativeQuery(queryString, clazz);
        log.logReturnValue("getNativeQuery", query);
        return query;
    }

    @Override
    public Query getNativeQuery(String queryString)
    {
    	log.logParameters("getNativeQuery", new Object[]{queryString});
        Query query = null;
        
        query = em.createNativeQuery(queryString);
        log.logReturnValue("getNativeQuery", query);
        return query;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Query getQuery(String queryString) {
    	log.logParameters("getQuery", new Object[]{queryString});
        Query query = null;
        
        query = em.createQuery(queryString);
        log.logReturnValue("getQuery", query);
        return query;
	}

    @Override
	public void refresh(Object ent) {
		em.refresh(ent);
		
	}

    @Override
	public void flush() {
		em.flush();
		
	}

    @Override
	public BaseEntity getNewInstance(String entityName) {
    	try {
    		log.logParameters("getNewInstance", new Object[]{entityName});
        	Class clazz = getEntityClassByName(entityName);
	    	// Needs an accessible no-argument constructor. Failures become
	    	// PersistenceMetadataException carrying the entity name, while unknown names fail
	    	// earlier in getEntityClassByName.
	    	BaseEntity instance = (BaseEntity)clazz.newInstance();
        	log.logReturnValue("getNewInstance", instance);
	        return instance;
		} catch (InstantiationException ex) {
			throw new PersistenceMetadataException("Unable to create a new instance of the entity: " + entityName);
		} catch (IllegalAccessException ex) {
			throw new PersistenceMetadataException("Unable to create a new instance of the entity: " + entityName);
		}
	}

    private Class<BaseEntity> getEntityClassByName(String className) throws PersistenceMetadataException
	{
		log.logParameters("getEntityClassByName", new Object[]{className});

        // Names are short class names; for example "Customer" becomes
        // PriroVan.EntityManager.Entities.ejb.Customer.
        className = String.format("PriroVan.EntityManager.Entities.ejb.%s", className);
        Class<BaseEntity> clazz = null;
        try {
        	// The cast is unchecked at runtime, so the BaseEntity type is relied on only where
        	// instances are cast later.
        	clazz = (Class<BaseEntity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
        	throw new PersistenceMetadataException("Invalid class Name:" + className);
        }
        log.logReturnValue("getEntityClassByName", clazz);
		return clazz;
	}

    @Override
    public List<BaseEntity> getNamedQueryResultList(String queryName)
    {
    	log.logParameters("getNamedQueryResultList", queryName);
        Query query = null;
        query = em.createNamedQuery(queryName);
		// Results come back as an unchecked list of BaseEntity, so the named query must select
		// entities of that type.
		List<BaseEntity> list = query.getResultList();
        log.logReturnValue("getNamedQueryResultList", list);
    	return list;
    }

    @Override
	@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
	public List<BaseEntity> getEJBQLResultList(String ejbql, List<WhereParameter> parameters) throws InvalidEJBQueryException {
    	log.logParameters("getEJBQLResultList", ejbql, parameters);
    	List<BaseEntity> list = null; 
        Query query = null;
        
        query = em.createQuery(ejbql);

        // A null parameter list runs the query without bindings. Each parameter is bound by name,
        // and errors from creating the query or binding parameters propagate unwrapped.
        if (parameters != null) {
            for (WhereParameter parameter : parameters)
            {
                query.setParameter(parameter.getName(), parameter.getValue());
            }
        }
		try {
			// Only failures while running the query are wrapped in InvalidEJBQueryException.
			list = query.getResultList();
		} catch (Exception ex) {
			throw new InvalidEJBQueryException(ex);
		}
        log.logReturnValue("getEJBQLResultList", list);
    	return list;
    }
}
