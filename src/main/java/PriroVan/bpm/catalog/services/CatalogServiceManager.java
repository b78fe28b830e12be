package PriroVan.bpm.catalog.services;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.catalog.IMetadataStore;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.Operator;
import PriroVan.bpm.catalog.util.GenericTypeHelper;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.injector.IGenericFactory;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

/**
 * Facade over the metadata stores: each call maps the requested class or object to an ObjectType
 * and sends the work to the store the injected factory returns for that type. No operation touches
 * a store directly.
 */
public class CatalogServiceManager {

	private static final Logger log = LoggerFactory.getLogger(CatalogServiceManager.class);
	
	/**
	 * Keyed by ObjectType, so objects of different types can live in different stores.
	 */
	private IGenericFactory<ObjectType, IMetadataStore> dataStoreObjTypeFactory;

	/**
	 * Guice supplies the factory; this class keeps no other state.
	 */
	@Inject
	public CatalogServiceManager ( IGenericFactory<ObjectType,IMetadataStore> dataStoreFactory) {			
		this.dataStoreObjTypeFactory = dataStoreFactory;
	}
	
	/**
	 * Persists a new instance of the metadata object.
	 * @param obj object.
	 */
	public void save(MetadataObject obj) {
		
		if(obj == null) throw new IllegalArgumentException("MetadataObject value cannot be null.");
		
		// Logging is checked first so the message is only formatted when info is on. That
		// formatting calls getType() and getId(), so with info on both must be non-null.
		if(log.isInfoEnabled()) {
			log.info(String.format("Saving %s[%s]", obj.getType().name(), obj.getId().toString()));
		}
				
		// The store is picked from the object's own type, not from a class argument as in the
		// generic overloads.
		dataStoreObjTypeFactory.getInstance(obj.getType()).save(obj);
	}

	/**
	 * Overload metodo
	 * Deletes a metadata object, identifies by it's ID.
	 * @param guid object.
	 */
	public <T> void delete(UUID guid, Class<T> type) {
		
		if(guid==null)
			throw new IllegalArgumentException("GUID value cannot be null.");
		
		if(log.isInfoEnabled())
			log.info(String.format("Deleting Catalog object [%s]", guid.toString()));
		
		// The class only chooses the store; the store then deletes by guid alone.
		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		IMetadataStore dataStore = dataStoreObjTypeFactory.getInstance(objType);
		dataStore.delete(guid);
	}

	/**
	 * Deletes a catalog object.
	 * @param obj object to be deleted.
	 */
	public void delete(MetadataObject obj) {
		
		if(obj == null)
			throw new IllegalArgumentException("MetadataObject value cannot be null.");

		if(log.isInfoEnabled())
			log.info(String.format("Deleting %s[%s]", obj.getType().name(), obj.getId().toString()));
		
		// Deletes by id from the store of the object's own type. Other fields of obj are not
		// passed on.
		dataStoreObjTypeFactory.getInstance(obj.getType()).delete( obj.getId());
		
	}

	/**
	 * Overload metodo
	 * Deletes all the metadata objects of a given type.
	 * @param type of catalog object.
	 */
	public <T> void delete(Class<T> type) {

		// Unlike the id-based overloads there is no null check here; type is used for the log and
		// the store lookup.
		if(log.isInfoEnabled())
			log.info(String.format("Deleting all the object %s", type.getName()));

		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		// Removes every object of this type from its store, not one instance.
		dataStoreObjTypeFactory.getInstance(objType).delete(type);
	}

	/**
	 * Update an existing catalog object.
	 * @param obj object to be updated.
	 */
	public void update(MetadataObject obj) {
		if(obj == null)
			throw new IllegalArgumentException("MetadataObject value cannot be null.");
		
		if(log.isInfoEnabled())
			log.info( String.format("Updating %s[%s]", obj.getType().name(), obj.getId().toString()));
		
		dataStoreObjTypeFactory.getInstance(obj.getType()).update(obj);
	}

	/**
	 * Loads a catalog object.
	 * @param guid GUID identifying the object.
	 * @param type Object type.
	 * @return Metadata object (T).
	 */
	@SuppressWarnings("unchecked")
	public <T extends MetadataObject> T load(UUID guid, Class<T> type) {
		
		if(guid==null)
			throw new IllegalArgumentException("GUID value cannot be null.");
		
		if(log.isInfoEnabled())
			log.info(String.format("Loading Catalog Object [%s]", guid.toString()));
		
		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		IMetadataStore dataStore = dataStoreObjTypeFactory.getInstance(objType);
		return dataStore.load(type, guid);	
	}

	
	/**
	 * Loads a catalog object (without definitions).
	 * @param guid GUID identifying the object.
	 * @param type Object type.
	 * @return Metadata object (T).
	 */
	public <T> T shallowLoad(UUID guid, Class<T> type) {
		
		if(guid==null)
			throw new IllegalArgumentException("GUID value cannot be null.");
		
		if(log.isInfoEnabled())
			log.info(String.format("Loading Catalog Object [%s]", guid.toString()));
		
		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		IMetadataStore dataStore = dataStoreObjTypeFactory.getInstance(objType);
		return dataStore.shallowLoad(guid);	
	}

	/**
	 * Loads a catalog folder content (child objects).
	 * @param parentId GUID identifying the parent Folder.
	 * @param type Object type
	 * @return Collection of objects (children objects).
	 */
	public <T> List<T> loadByParentId(UUID parentId, Class<T> type) {
		
		if(parentId==null)
			throw new IllegalArgumentException("GUID value cannot be null.");
		
		if(log.isInfoEnabled()){
			String message = String.format("Loading list of %s by parent [%s]", type.getName(), parentId.toString());
			log.info(message);
		}

		// Type is mapped after the log here, so the log uses the class name and not the ObjectType
		// name.
		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		return dataStoreObjTypeFactory.getInstance(objType).loadByParentId(parentId,type);
	}
	
	/**
	 * Loads a catalog object's content (children objects) (without definitions).
	 * @param parentId GUID identifying the parent Folder.
	 * @param type Object type.
	 * @return Collection of objects (children objects).
	 */
	public <T> List<T> shallowLoadByParentId(UUID parentId, Class<T> type) {
		
		if(parentId == null)
			throw new IllegalArgumentException("GUID value cannot be null.");

		// Mapped before logging because the log message uses objType.name().
		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		if(log.isInfoEnabled())
			log.info(String.format("Loading list of %s by parent [%s]", objType.name(), parentId.toString()));

		return dataStoreObjTypeFactory.getInstance(objType).shallowLoadByParentId(parentId,type);
	}

	/**
	 * Searches all the objects whit one tag who has associated a value.
	 * @param type Objects Type.
	 * @param definitionName Tag.
	 * @param oper Operator (See metadata.operator class)
	 * @param value Value.
	 * @return Collection of objects.
	 */
	public <T> List<T> query(Class<T> type,String definitionName, Operator oper, Object value) {
		
		// value is formatted with toString() when info logging is on, so it must be non-null in
		// that case.
		if(log.isInfoEnabled())
			log.info(String.format("Querying tag %s with value [%s]", definitionName, value.toString()));

		ObjectType objType=GenericTypeHelper.getObjectType(type);
		
		return dataStoreObjTypeFactory.getInstance(objType).query(type,definitionName, oper, value);
		
	}

	/**
	 * Searches all the objects whit one tag who has associated a value.
	 * @param type Objects Type.
	 * @param definitionName Tag.
	 * @param oper Operator (See metadata.operator class)
	 * @param value Value.
	 * @param parent Search the object by parent
	 * @param withNullParent Search the object by null parent
	 * @return Collection of objects.
	 */
	public <T> List<T> query(Class<T> type,String definitionName, Operator oper, Object value, UUID parent, boolean withNullParent) {

		// Same rule as the other query: a non-null value is needed when info logging is on.
		if(log.isInfoEnabled())
			log.info(String.format("Querying tag %s with value [%s]", definitionName, value.toString()));
		
		ObjectType objType = GenericTypeHelper.getObjectType(type);

		// parent and withNullParent are passed through unchanged; this class does not check them
		// against each other.
		return dataStoreObjTypeFactory.getInstance(objType).query(type,definitionName, oper, value, parent, withNullParent);
	}

	/**
	 * Loads an object by its name property. Use only for TagDefinition (sys_definition),
	 * ExternalEntity (sys_external_entity),Role(sys_role) by their own loadByName methods
	 * @deprecated
	 * @param name Object's name.
	 * @param type Object's type.
	 * @return MetadataObject.
	 */
	@Deprecated
	public <T> T loadByName( Class<T> type, String name) {
		
		// Null and empty names are both rejected before the store is reached.
		if(name == null || name.isEmpty()) 
			throw new IllegalArgumentException("Invalid name value: " + name);
		
		ObjectType objType = GenericTypeHelper.getObjectType(type);
		if(log.isInfoEnabled())
			log.info(String.format("Loading %s[%s]", objType.name(), name));
		
		return dataStoreObjTypeFactory.getInstance(objType).loadByName(type, name);
		
	}
	
	/**
	 * Loads an object by its name property. Use only for TagDefinition (sys_definition),
	 * ExternalEntity (sys_external_entity),Role and CatalogObject
	 * @deprecated
	 * @param name Object's name.
	 * @param parentId parent id.
	 * @param type Object's type.
	 * @return MetadataObject.
	 */
	@Deprecated
	public <T> T loadByName( Class<T> type, String name, UUID parentId) {
		
		// Same name rule as loadByName(Class, String); parentId is not checked here and goes to
		// the store as given.
		if(name == null || name.isEmpty()) 
			throw new IllegalArgumentException("Invalid name value: " + name);

		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		if(log.isInfoEnabled())
			log.info(String.format("Loading %s[%s]", objType.name(), name));
		
		return dataStoreObjTypeFactory.getInstance(objType).loadByName(type, name, parentId);
	}

	/**
	 * Returns true if exists one object whit the given id. 
	 * @param guid Objects ID.
	 * @param type Object's type.
	 * @return true if exists.
	 */
	public <T> boolean existById(UUID guid, Class<T> type) {
		
		if(guid==null)
			throw new IllegalArgumentException("GUID value cannot be null.");
		
		if(log.isInfoEnabled())
			log.info(String.format("ExistsById? %s", guid.toString()));
		
		// type only selects the store; existsById itself receives just the guid.
		ObjectType objType=GenericTypeHelper.getObjectType(type);
		
		IMetadataStore dataStore = dataStoreObjTypeFactory.getInstance(objType);
		return dataStore.existsById(guid);
	}

	/**
	 * Returns true if exists one object with the given name. Use only for TagDefinition (sys_definition),
	 * ExternalEntity (sys_external_entity),Role and CatalogObject
	 * @deprecated
	 * @param name Object's name.
	 * @param type Object's type.
	 * @return true if exists.
	 */
	@Deprecated
	public <T> boolean existByName(Class<T> type, String name) {	
				
		// The type is mapped before the name check so the exception message can include
		// objType.name(). Moving the check above this line would break that message.
		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		if(name == null || name.isEmpty()) 
			throw new IllegalArgumentException(String.format("Invalid argument value: objType[%s], name[%s]", objType.name(), name));
		
		if(log.isInfoEnabled())
			log.info(String.format("ExistsByName? %s", name));
		
		return dataStoreObjTypeFactory.getInstance(objType).existsByName(type, name);
	}

	
	/**
	 * Returns true if exists one object with the given name. Use only for TagDefinition (sys_definition),
	 * ExternalEntity (sys_external_entity),Role and CatalogObject
	 * @deprecated
	 * @param name Object's name.
	 * @param parentId parent id.
	 * @param type Object's type.
	 * @return true if exists.
	 */
	@Deprecated
	public <T> boolean existByName(Class<T> type, String name, UUID parentId) {	
				
		// Mapped first for the same reason as in existByName(Class, String); parentId is passed
		// unchecked.
		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		if(name == null || name.isEmpty()) 
			throw new IllegalArgumentException(String.format("Invalid argument value: objType[%s], name[%s]", objType.name(), name));
		
		if(log.isInfoEnabled())
			log.info(String.format("ExistsByName? %s", name));
		
		return dataStoreObjTypeFactory.getInstance(objType).existsByName(type, name, parentId);
	}

	
	/**
	 * Loads the objects that are not associated to any parent.
	 * @param type Object's type.
	 * @return Collection of objects.
	 */
	public <T> List<T> loadGlobalObject(Class<T> type){ 

		// Unlike the by-parent loads, there is no parent argument to validate; the store decides
		// which objects count as global.
		ObjectType objType = GenericTypeHelper.getObjectType(type);

		if(log.isInfoEnabled()){
			String message = String.format("Loading list of global %s.", objType.name());
			log.info(message);
		}
		
		return dataStoreObjTypeFactory.getInstance(objType).loadGlobalObject(type);
	}
	
	/**
	 * Loads the objects that are not associated to any parent (without definitions)
	 * @param type Object's type.
	 * @return Collection of objects.
	 */
	public <T> List<T> shallowLoadGlobalObject(Class<T> type){ 

		// Shallow variant of loadGlobalObject; it uses the same store choice and the same log
		// text.
		ObjectType objType = GenericTypeHelper.getObjectType(type);

		if(log.isInfoEnabled()){
			String message = String.format("Loading list of global %s.", objType.name());
			log.info(message);
		}
		
		return dataStoreObjTypeFactory.getInstance(objType).shallowLoadGlobalObject(type);
	}

	/**
	 * Loads a list of objects of a given type. 
	 */
	public <T> List<T> load( Class<T> type){
	
		// Returns the full list of this type from one store; no filtering happens here.
		if(log.isInfoEnabled())
			log.info(String.format("Loading list [%s]", type.getName()));

		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		IMetadataStore dataStore = dataStoreObjTypeFactory.getInstance(objType);
		return dataStore.load(type);
	}
	
	/**
	 * Loads a list of objects of a given type. (without definitions)
	 * @param type Object's type.
	 */
	public <T> List<T> shallowLoad( Class<T> type){
	
		// Same log text as load(Class), so the two calls cannot be told apart in the log.
		if(log.isInfoEnabled())
			log.info(String.format("Loading list [%s]", type.getName()));

		ObjectType objType = GenericTypeHelper.getObjectType(type);
		
		IMetadataStore dataStore = dataStoreObjTypeFactory.getInstance(objType);
		return dataStore.shallowLoad(type);
	}
	
	/**
	 * Gets the object content.
	 * @param guid GUID identifying the object.
	 * @param type Object type.
	 * @return Content of the object.
	 */
	public String loadContent(UUID guid,ObjectType type) {
		
		if(guid == null) throw new IllegalArgumentException("GUID value cannot be null.");
		
		if(log.isInfoEnabled()) {
			log.info(String.format("Loading object content whit ID. [%s]", guid.toString()));
		}
		IMetadataStore dataStore = dataStoreObjTypeFactory.getInstance(type);
		return dataStore.loadContent(guid);
		
	}
}
