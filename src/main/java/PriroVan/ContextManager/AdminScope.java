/*
 * Backs a scope with one persistent entity, found by its metadata UUID and an optional surrogate
 * key. Attribute, XPath and relation calls all go through getBaseEntity. That method rebuilds the
 * entity by replaying the scope's current history log. When replay yields none, it creates a new
 * instance or loads one through the persistence manager. Changes collect in that history log, and
 * commit hands the log to the persistence manager. serialize and deserialize exchange entity name,
 * numeric entity id, surrogate key and entity state in a fixed order, and ndeserialize rebuilds a
 * scope from such a stream.
 */
package PriroVan.ContextManager;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.historylog.EntityAction;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.ScopeActionFactory;
import PriroVan.PAL.historylog.SetXPathAction;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.util.PrirovanIDUtil;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import Vision.Defs.EDataType;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.UUID;

public class AdminScope extends GenericScope implements Scopeable {
	private static final Logger log = LoggerFactory
			.getLogger(AdminScope.class);

	/**
	 * Cached entity, replaced whenever a replayed SetXPathAction carries a new one; null until
	 * getBaseEntity or deserialize sets it.
	 */
	private BaseEntity m_baseEntity;
	private int idEntity;
	private String m_entityName;
	/**
	 * Null means there is no stored record yet, so getBaseEntity creates a new instance; after
	 * every getBaseEntity call it holds the entity's id.
	 */
	private Object m_surrogateKey;
	private boolean rollbacked;
	private UUID guidEntity;

	/**
	 * Leaves entity name, ids and attributes unset; only ndeserialize uses it, and deserialize
	 * then fills those fields from the stream.
	 */
	private AdminScope(int id) {
		super(id);
	}

	public AdminScope(int id, UUID idEntity) {
		this(id, idEntity, null);		
	}

	public AdminScope(int id, UUID guidEntity, Object surrogateKey) {
		super(id);
		log.logParameters("AdminScope", id, guidEntity, surrogateKey);
		this.guidEntity = guidEntity;
		// The numeric id must be resolved before createScopeAttributes, which looks the entity
		// metadata up by getIdEntity(); guidEntity must not be null, since toString is also called
		// on it below.
		this.idEntity = PrirovanIDUtil.getIDByUUID("Entity",
				"idEnt", "guidEnt", guidEntity);
		this.m_surrogateKey = surrogateKey;
		createScopeAttributes();

		EntityFacade entityFacade = MetadataEntitiesServiceLocator
				.getInstance().getEntityFacade();
		Entity entity = entityFacade.findByUUIDEnt(guidEntity.toString());

		// An unknown UUID aborts construction, so every scope built through this constructor has
		// an entity name.
		if (entity == null) {
			throw new PersistenceMetadataException(String.format(
					"Invalid entity id: %s", guidEntity));
		}
		this.m_entityName = entity.getEntName();
		if (log.isDebugEnabled()) {
			log.debug("Entidad: %s", this.m_entityName);
		}
	}

	@Override
	public Object addRelation(String xpathRelation)
			throws AttributeNotFoundException, AttributeException,
			BABeanUtilsException, LogExtendedException {
		log.logParameters("addRelation", xpathRelation);

		return getBaseEntity().addRelation(xpathRelation);
	}

	@Override
	public Object addRelation(String xpathRelation, int id)
			throws AttributeNotFoundException, AttributeException,
			BABeanUtilsException, LogExtendedException {
		log.logParameters("addRelation", xpathRelation, id);

		return getBaseEntity().addRelation(xpathRelation, id);
	}

	@Override
	public void removeRelation(String xpathRelation, boolean deleteEntity)
			throws AttributeNotFoundException, AttributeException,
			BABeanUtilsException {
		log.logParameters("removeRelation", xpathRelation, deleteEntity);

		getBaseEntity().removeRelation(xpathRelation, deleteEntity);
	}

	@Override
	public void setXPath(String path, Object value)
			throws AttributeNotFoundException, AttributeException,
			LogExtendedException {
		log.logParameters("setXPath", path, value);

		getBaseEntity().setXPath(path, value);
	}

	@Override
	public Object getXPath(String path) throws AttributeNotFoundException,
			AttributeException {
		log.logParameters("getXPath", path);

		return getBaseEntity().getXPath(path);
	}

	public void applyChange(ScopeAction action) {
		log.logParameters("applyChange", action);

		// Only a SetXPathAction changes state: its new value must be a BaseEntity and becomes the
		// scope's entity. That entity is reattached to this scope's history log and persistence
		// manager before the log is replayed through applyChanges; any other action type is
		// ignored.
		if (action instanceof SetXPathAction) {
			SetXPathAction actionSet = (SetXPathAction) action;
			m_baseEntity = (BaseEntity) (actionSet).getNewValue();
			m_baseEntity.setHistoryLog(HistoryLogManager
					.getCurrentLogHistory(getId()));
			m_baseEntity.setPersistenceManager(PersistenceManagerFactory
					.getPersistenceManager(this));
			m_baseEntity.applyChanges(m_baseEntity.getHistoryLog());
		}
	}

	public void commit() {
		log.logParameters("commit");
		
		HistoryLog currentLogHistory = HistoryLogManager
					.getCurrentLogHistory(id);
		PersistenceManager persistenceManager = PersistenceManagerFactory
				.getPersistenceManager(this);
		persistenceManager.apply(currentLogHistory);
	}

	public void setRollBackOnly(boolean rollback) {
		// The flag is sticky: once true, later calls cannot clear it, so setRollBackOnly(true)
		// followed by setRollBackOnly(false) still leaves isRollBackOnly() true.
		if (!rollbacked) {
			this.rollbacked = rollback;
		}
	}

	public boolean isRollBackOnly() {
		return this.rollbacked;
	}

	public Object getAttribute(String name) throws AttributeNotFoundException {
		log.logParameters("getAttribute", name);
		
		Object ret = getBaseEntity().getXPath(name);
		
		log.logReturnValue("getAttribute", ret);

		return ret;
	}

	public ScopeAttribute getScopeAttribute(String name)
			throws AttributeNotFoundException {
		ScopeAttribute attrib;
		// Scans every value case-insensitively, so "Name" matches an attribute stored as "name";
		// all values must be ScopeAttribute instances, as createScopeAttributes puts them, and an
		// exception is thrown when nothing matches.
		for (Object obj : getValues().values()) {
			attrib = (ScopeAttribute) obj;
			if (attrib.getName().equalsIgnoreCase(name)) {
				return attrib;
			}
		}
		throw new AttributeNotFoundException(String.format(
				"Attribute: %s not found in scope chain", name));
	}

	public void setAttribute(String name, Object value)
			throws AttributeNotFoundException, AttributeException,
			LogExtendedException {
		log.logParameters("setAttribute", name, value);
		
		getBaseEntity().setXPath(name, value);
	}

	public ScopeItemDefinition getItemDefinition(String name)
			throws AttributeNotFoundException {
		ScopeAttribute attribute = getScopeAttribute(name);
		return attribute.getItemDefinition();
	}

	public BaseEntity getBaseEntity() {
		log.logParameters("getBaseEntity");

		PersistenceManager persistenceManager = PersistenceManagerFactory
				.getPersistenceManager(this);
		HistoryLog currentLogHistory = HistoryLogManager
				.getCurrentLogHistory(id);

		// reconstruct instance state.
		for (ScopeAction action : currentLogHistory.getActions()) {
			if (!(action instanceof EntityAction)) {
				applyChange(action);
			}
		}

		// Replay left no entity: a null surrogate key means a new record, otherwise the stored one
		// is loaded by numeric entity id and key.
		if (m_baseEntity == null) {
			if (getSurrogateKey() == null) {
				if (log.isDebugEnabled()) {
					log.debug("Creating a new %s instance.", getEntityName());
				}
				m_baseEntity = (BaseEntity) BAPropertyUtils
						.createEntityInstance(getEntityName());
				m_surrogateKey = m_baseEntity.getId();
				// Logging the new instance as a SetXPathAction lets later calls recover this same
				// object by replay instead of creating another one.
				currentLogHistory.add(ScopeActionFactory.getSetXPathAction(
						"baseEntity", m_baseEntity, null));
			} else {
				if (log.isDebugEnabled()) {
					log.debug("Searching for entity: %s with id: %s",
							getEntityName(), getSurrogateKey().toString());
				}
				m_baseEntity = persistenceManager.find(getIdEntity(),
						getSurrogateKey());
			}
		}

		// Reattached on every call because replay or find may have produced a different object;
		// the key is then refreshed from the entity's id.
		m_baseEntity.setHistoryLog(currentLogHistory);
		m_baseEntity.setPersistenceManager(persistenceManager);
		m_surrogateKey = m_baseEntity.getId();
		log.logReturnValue("getBaseEntity", m_baseEntity);
		
		return m_baseEntity;
	}

	public void serialize(OutputStream os) throws IOException {
		log.logParameters("serialize", os);

		ObjectOutputStream oos = new ObjectOutputStream(os);
		// getBaseEntity may create the entity and log its creation, so serializing a fresh scope
		// records a new instance first; the four writes below must match the read order in
		// deserialize.
		BaseEntity baseEntity = getBaseEntity();
		oos.writeObject(baseEntity.getEntityName()); // entityName
		oos.writeInt(this.getIdEntity());// idEntity
		oos.writeInt(baseEntity.getId()); // surrogateKey
		oos.writeInt(baseEntity.getBaseEntityState().ordinal()); // state
		// Flushes without closing, leaving the stream to the caller.
		oos.flush();
	}

	public void deserialize(ObjectInputStream ois)
			throws BASerializationException {
		log.logParameters("deserialize", ois);

		try {
			m_entityName = (String) ois.readObject();
			idEntity = ois.readInt();
			// Kept as a boxed Integer, which the cast on the next call relies on.
			m_surrogateKey = ois.readInt();
			int state = ois.readInt();

			// The rebuilt entity gets no history log or persistence manager here; getBaseEntity
			// attaches them on its next call.
			m_baseEntity = (BaseEntity) BAPropertyUtils.createEntityInstance(
					getEntityName(), (Integer) getSurrogateKey());
			m_baseEntity.setBaseEntityState(BaseEntity.STATE.convert(state));
		} catch (IOException ex) {
			throw new BASerializationException(ex);
		} catch (ClassNotFoundException ex) {
			throw new BASerializationException(ex);
		}
	}

	public static AdminScope ndeserialize(int idScope, InputStream is)
			throws IOException {
		log.logParameters("ndeserialize", idScope, is);

		AdminScope scope = new AdminScope(idScope);
		// Reads the object stream header written by serialize's ObjectOutputStream, so the bytes
		// must come from serialize.
		ObjectInputStream ois = new ObjectInputStream(is);
		scope.deserialize(ois);

		log.logReturnValue("ndeserialize", scope);
		
		return scope;
	}

	private void createScopeAttributes() {
		EntityFacade entityFacade = MetadataEntitiesServiceLocator
				.getInstance().getEntityFacade();
		Entity entity = entityFacade.find(getIdEntity());
		ScopeAttribute scopeAttribute;
		HashMap scopeValues = new HashMap();

		// Attributes pointing to a related entity get item type 1 and that entity's name; plain
		// attributes get type 2 and a data type built from the attribute type.
		for (Attrib attribute : entity.getAttribCollection()) {
			ScopeItemDefinition itemDef = new ScopeItemDefinition();
			itemDef.setName(attribute.getAttribName());

			if (attribute.getIdEntRelated() != null) {
				itemDef.setEntityName(attribute.getIdEntRelated().getEntName());
				itemDef.setItemType(1);
			} else {
				itemDef.setItemType(2);
				itemDef.setDataType(new EDataType(attribute.getAttribType()));
			}

			scopeAttribute = new ScopeAttribute(this, itemDef);
			scopeAttribute.setItemDefinition(itemDef);
			scopeAttribute.setName(itemDef.getName());
			scopeAttribute.setStatus(0);
			scopeValues.put(attribute.getAttribName(), scopeAttribute);
		}
		// setValues replaces any previous map; facts are added afterwards, so a fact named like an
		// attribute overwrites that attribute's entry.
		this.setValues(scopeValues);

		for (Fact fact : entity.getFactCollection()) {
			ScopeItemDefinition itemDef = new ScopeItemDefinition();

			// Facts are item type 3 and carry the right-hand entity's id and name.
			itemDef.setItemType(3);
			itemDef.setIdEntity(fact.getIdRightEntity().getIdEnt());
			itemDef.setEntityName(fact.getIdRightEntity().getEntName());
			itemDef.setName(fact.getFactName());

			scopeAttribute = new ScopeAttribute(this, itemDef);
			scopeAttribute.setItemDefinition(itemDef);
			scopeAttribute.setName(itemDef.getName());
			scopeAttribute.setStatus(0);
			getValues().put(fact.getFactName(), scopeAttribute);
		}
	}

	/**
	 * @return the m_entityName
	 */
	public String getEntityName() {
		return m_entityName;
	}

	/**
	 * @return the m_surrogateKey
	 */
	public Object getSurrogateKey() {
		return m_surrogateKey;
	}

	@Override
	public ScopeItemDefinition getItemDefinitionNull(String Name) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean containsAttribute(String name) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public UUID getGuidEntity() {
		return guidEntity;
	}

	public int getIdEntity() {
		return idEntity;
	}

}
