/*
 * Gives entity facades shared create, edit, remove and find operations: a subclass supplies the
 * EntityManager, and each call logs its arguments through a logger built for the entity class,
 * then hands the work to that manager.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.persistence.EntityManager;

public abstract class AbstractFacade<T>
{
	private Class<T> entityClass;
	private Logger log;
	
	public AbstractFacade(Class<T> entityClass)
	{
		this.entityClass = entityClass;
		this.log = LoggerFactory.getLogger(entityClass);
	}
	
	protected abstract EntityManager getEntityManager();
	
	public void create(T entity)
	{
		this.log.logParameters("create",new Object[] {entity});
		this.getEntityManager().persist(entity);
	}
	
	public void createNow(T entity)
	{
		this.log.logParameters("create now",new Object[] {entity});
		this.getEntityManager().persist(entity);
		// Flushing pushes the insert to the database now, so constraint errors surface here rather
		// than at commit.
		this.getEntityManager().flush();
	}

	public void edit(T entity)
	{
		this.log.logParameters("edit",new Object[] {entity});
		this.getEntityManager().merge(entity);
	}

	public void remove(T entity)
	{
		this.log.logParameters("remove",new Object[] {entity});
		// remove accepts only a managed instance, so a detached entity is merged first.
		this.getEntityManager().remove(this.getEntityManager().merge(entity));
	}

	public T find(Object id)
	{
		this.log.logParameters("find",new Object[] {id});
		T foundObject = this.getEntityManager().find(this.entityClass, id);
		this.log.logReturnValue("find", foundObject);
		return foundObject;
	}
}
