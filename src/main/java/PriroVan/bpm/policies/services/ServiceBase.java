/*
 * Generic catalog access for one metadata type. Every method forwards to the shared
 * CatalogServiceManager together with the Class object of the type argument, which the constructor
 * finds by reflection. The list lookups turn CatalogObjectNotFoundException into an empty list.
 * Single-object loads, getByName and the exists checks pass straight through.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.CatalogObjectNotFoundException;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.Operator;
import PriroVan.bpm.catalog.services.CatalogServiceManager;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Class used to connect to the catalog via the catalogManager
 */
public abstract class ServiceBase<T extends MetadataObject> implements
		IBaseService<T> {

	protected CatalogServiceManager catalogServiceManager;

	/**
	 * Leaves catalogServiceManager and classType unset, so the catalog methods below depend on the
	 * other constructor having been used.
	 */
	public ServiceBase() {
	}

	public ServiceBase(CatalogServiceManager catalogServiceManager) {
		this.catalogServiceManager = catalogServiceManager;

		// Reads the type argument from the direct superclass declaration, so RuleTableServices
		// extends ServiceBase<RuleTable> yields RuleTable.class. This relies on the immediate
		// subclass naming a concrete class as the argument, since the casts to ParameterizedType
		// and Class hold only then.
		classType = (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
	}

	private Class<T> classType;

	/**
	 * {@inheritDoc}
	 */
	public void add(T obj) {
		catalogServiceManager.save(obj);
	}

	/**
	 * {@inheritDoc}
	 */
	public void update(T obj) {
		catalogServiceManager.update(obj);
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete() {
		// Deletes by type alone, with no id or object to narrow it.
		catalogServiceManager
				.delete(classType);
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete(UUID id) {
		catalogServiceManager
				.delete(id, classType);
	}

	public void delete(T id) {
		catalogServiceManager.delete(id);
	}

	/**
	 * {@inheritDoc}
	 */
	public T getById(UUID guid) {
		return catalogServiceManager.<T> load(guid, classType);
	}

	public T shallowLoad(UUID guid) {
		return catalogServiceManager.shallowLoad(guid,
				classType);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<T> getByParentId(UUID parentId) {
		try {
			return catalogServiceManager
					.<T> loadByParentId(parentId, classType);
		} catch (CatalogObjectNotFoundException e) {
			// Missing children give an empty list rather than an exception, so the override
			// helpers' loops over children simply run zero times.
			return new ArrayList<T>();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public List<T> shallowLoadByParentId(UUID parentId) {
		try {
			return catalogServiceManager
					.<T> shallowLoadByParentId(parentId, classType);
		} catch (CatalogObjectNotFoundException e) {
			return new ArrayList<T>();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public List<T> query(String definitionName, Operator oper, Object value,
			UUID parent, boolean withNullParent) {
		try {
			return catalogServiceManager.<T> query(classType, definitionName,
					oper, value, parent, withNullParent);
		} catch (CatalogObjectNotFoundException e) {
			return new ArrayList<T>();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public List<T> query(String definitionName, Operator oper, Object value) {
		try {
			return catalogServiceManager.<T> query(classType, definitionName,
					oper, value);
		} catch (CatalogObjectNotFoundException e) {
			return new ArrayList<T>();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public T getByName(String policyName) {
		return catalogServiceManager.loadByName(classType, policyName);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<T> getAll() {
		try {
			return catalogServiceManager.<T> load(classType);
		} catch (CatalogObjectNotFoundException e) {
			return new ArrayList<T>();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean existsByName(String policyItemName) {
		return catalogServiceManager.existByName(classType, policyItemName);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean existsById(UUID guid) {
		return catalogServiceManager.existById(guid, classType);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<T> getShallowAll() {
		try {
			return catalogServiceManager.<T> shallowLoad(classType);
		} catch (CatalogObjectNotFoundException e) {
			return new ArrayList<T>();
		}
	}
}
