package PriroVan.EntityManager.Entities;

import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.ScopeActionFactory;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * Members that every entity class of this package carries in the same form (on-demand loading of a
 * related entity, the attribute id lookup, the XML view and the add-relation step), kept in one place
 * so that the entity classes only name their own attributes and facts.
 */
final class EntityMemberSupport
{
	/**
	 * Holds only static members and is never instantiated.
	 */
	private EntityMemberSupport()
	{
	}

	/**
	 * A related entity that is only a reference (a persisted id that was not loaded, as a clone or a
	 * hand-made reference leaves it) is read through the owner's persistence manager the first time it
	 * is asked for. Loaded, new or external entities are returned as they are, and so is a reference
	 * whose row no longer exists.
	 */
	@SuppressWarnings("unchecked")
	static <T extends BaseEntity> T loadOnDemand(BaseEntity owner, T related)
	{
		// Only a PERSISTED reference that is not yet loaded goes to the database. The null check
		// comes first so the other calls never run on null.
		if (related == null || related.isLoaded() || related.getBaseEntityState() != BaseEntity.STATE.PERSISTED)
		{
			return related;
		}

		PersistenceManager persistenceManager = owner.getPersistenceManager();
		// An owner with no persistence manager leaves the reference unloaded, and every later
		// getter call tries again.
		if (persistenceManager == null)
		{
			return related;
		}

		// The lookup uses the runtime class of the reference, so a subclass instance is read as
		// that subclass. The int id is boxed because find takes an Integer key.
		BaseEntity found = persistenceManager.find(related.getClass(), Integer.valueOf(related.getId()));
		// A missing row leaves the reference unloaded, so the next call queries again.
		if (found == null)
		{
			return related;
		}

		// Marking it loaded makes the next getter call return it without another query.
		found.setLoaded(true);
		// A history log the found entity already has is kept; otherwise it shares the owner's log
		// object.
		if (found.getHistoryLog() == null)
		{
			found.setHistoryLog(owner.getHistoryLog());
		}
		return (T) found;
	}

	/**
	 * The attribute id comes from the attribute metadata (ATTRIB) of the entity; null when the entity
	 * has no attribute of that name.
	 */
	static Integer getIdAttribByName(int idEnt, String attributeName)
	{
		// Queried on every call; nothing is cached here.
		Attrib attrib = MetadataEntitiesServiceLocator.getInstance().getAttribFacade().findByNameAndIdEnt(attributeName, Integer.valueOf(idEnt));
		return attrib == null ? null : attrib.getIdAttrib();
	}

	/**
	 * Writes &lt;ENTITY&gt;&lt;attribute&gt;value&lt;/attribute&gt;...&lt;/ENTITY&gt;: the surrogate key holds the id, a
	 * related entity is written as its id, a fact as one element per related entity holding its id, and
	 * attributes without a value are left out. Related entities are not loaded for this.
	 */
	static String toXML(BaseEntity entity)
	{
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(entity.getEntityName()).append('>');

		for (String propertyName : entity.getPropertyNames())
		{
			Object value;
			// The key comes from getId(), an int, so it is never skipped as null. An id of 0 is
			// written as <idOrg>0</idOrg>.
			if (propertyName.equals(entity.getSurrogateKey()))
			{
				value = Integer.valueOf(entity.getId());
			}
			else
			{
				try
				{
					value = PropertyUtils.getPropertyReference(entity, propertyName);
				}
				catch (Exception ex)
				{
					// Any read failure aborts the whole document; no partial XML is returned.
					throw new BABeanUtilsException(ex);
				}
			}

			// A null value writes no element. An empty collection still writes one, as
			// <files></files>.
			if (value == null)
			{
				continue;
			}

			xml.append('<').append(propertyName).append('>');
			if (value instanceof Collection)
			{
				for (Object element : (Collection<?>) value)
				{
					// Every element of a collection property must be a BaseEntity, or this cast
					// throws ClassCastException.
					BaseEntity related = (BaseEntity) element;
					xml.append('<').append(related.getEntityName()).append('>');
					xml.append(related.getId());
					xml.append("</").append(related.getEntityName()).append('>');
				}
			}
			else if (value instanceof BaseEntity)
			{
				xml.append(((BaseEntity) value).getId());
			}
			else if (value instanceof Date)
			{
				// A new formatter per value, because SimpleDateFormat is not thread-safe. The
				// output has second precision, no zone offset and uses the JVM's default time
				// zone.
				xml.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value));
			}
			else
			{
				// Numbers, Booleans and strings go through toString() and are escaped; element
				// names and ids are written unescaped.
				xml.append(escape(value.toString()));
			}
			xml.append("</").append(propertyName).append('>');
		}

		xml.append("</").append(entity.getEntityName()).append('>');
		return xml.toString();
	}

	private static String escape(String text)
	{
		// The ampersand is replaced first, or the "&lt;" made for "<" would turn into "&amp;lt;".
		// Example: "a<b & c" becomes "a&lt;b &amp; c".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Relates the entity with the given id to the fact at the end of the path (a dotted path is walked
	 * first, creating the missing entities on the way) and records the addition in the owner's history
	 * log when it has one.
	 */
	static Object addRelation(BaseEntity owner, String path, int id)
	{
		BaseEntity bean = owner;
		String factName = path;
		if (path.indexOf('.') > -1)
		{
			// Entry 0 is the bean that holds the fact and entry 1 is the fact name. A holder that
			// is not an entity is rejected.
			Object[] destination = owner.solveDestinationBean(path, true);
			if (!(destination[0] instanceof BaseEntity))
			{
				throw new BABeanUtilsException("The addRelation over inner facts is not supported");
			}
			bean = (BaseEntity) destination[0];
			factName = (String) destination[1];
		}

		// Entities without that fact throw here, before anything is logged.
		BaseEntity added = (BaseEntity) bean.addRelationWithId(factName, id, true);

		// The log is always the owner's, even when the relation was added to an inner bean; the
		// action names that inner bean's class and id.
		if (owner.getHistoryLog() != null)
		{
			// The logged id is the related entity's own id, not the id argument; for id 0 that is
			// the key the new entity received.
			ScopeAction action = ScopeActionFactory.getAddRelationEntityAction(bean.getClass().getName(), bean.getId(), added.getId(), factName);
			owner.getHistoryLog().add(action);
		}

		return added;
	}

	/**
	 * The entity to relate: an existing one is read through the owner's persistence manager (a plain
	 * persisted reference when that finds nothing), and id 0 creates a new one with a fresh key.
	 */
	static BaseEntity relatedInstance(BaseEntity owner, String entityName, int id)
	{
		BaseEntity related;
		if (id == 0)
		{
			related = (BaseEntity) PriroVan.PAL.BeanUtils.BAPropertyUtils.createEntityInstance(entityName);
			related.setBaseEntityState(BaseEntity.STATE.NEW);
		}
		else
		{
			PersistenceManager persistenceManager = owner.getPersistenceManager();
			related = persistenceManager == null ? null
					: persistenceManager.find("PriroVan.EntityManager.Entities." + entityName, Integer.valueOf(id));
			// When nothing is found, or there is no persistence manager, an unloaded PERSISTED
			// reference stands in, and loadOnDemand can read it later.
			if (related == null)
			{
				related = (BaseEntity) PriroVan.PAL.BeanUtils.BAPropertyUtils.createEntityInstance(entityName, id);
				related.setBaseEntityState(BaseEntity.STATE.PERSISTED);
			}
		}

		// Set on every branch, so a history log that a found entity had is replaced, unlike in
		// loadOnDemand.
		related.setHistoryLog(owner.getHistoryLog());
		related.setPersistenceManager(owner.getPersistenceManager());
		return related;
	}
}
