/*
 * Local EJB contract for generic entity persistence: lookups by class or by short class name,
 * persist, merge and delete, creation of empty entities, and building or running JPA queries.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.EntityManager.Entities.ejb.BaseEntity;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.Query;

@Local
public interface BaseEntityManager
{


    <T extends Object> T find(Class<T> clase, Object id);

    /**
     * The class name is resolved inside the PriroVan.EntityManager.Entities.ejb package.
     */
    public BaseEntity find(String className, Object id);

    <T extends Object> T getReference(Class<T> clase, Object id);

    <T extends Object> T persist(T entity);

    <T extends Object> T merge(T entity);

    void delete(Object entity);

    Query getNamedQuery(String queryName);

    Query getNativeQuery(String queryString, Class clazz);

    Query getNativeQuery(String queryString);

    Query getQuery(String queryString);

    void refresh(Object ent);

    void flush();

    /**
     * Creates an empty entity from a short class name, resolved the same way as in the
     * string-based find.
     */
    BaseEntity getNewInstance(String entityName);


    /**
     * Declared to run outside any caller transaction, and query failures are reported through the
     * checked InvalidEJBQueryException.
     */
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    List<BaseEntity> getEJBQLResultList(String ejbql, 
                                        List<WhereParameter> parameters) throws InvalidEJBQueryException;

    List<BaseEntity> getNamedQueryResultList(String queryName);
}
