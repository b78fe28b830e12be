/*
 * Stores and retrieves metadata objects by serializing them to catalog objects and routing them to
 * one of two persisters, chosen by an environment flag read once at construction. In development
 * every call uses the catalog persister alone. Elsewhere, writes go to the override persister,
 * single reads try it first and fall back to the catalog persister, and list reads merge both,
 * with override entries winning on id. Full loads validate content and deserialize with a
 * serializer picked by schema format, while shallow loads copy only id, name and parent id into a
 * factory-made object. Checked failures are rethrown as MetadataException.
 */
package PriroVan.bpm.catalog;

import PriroVan.bpm.catalog.persistence.CatalogPersisterException;
import PriroVan.bpm.catalog.schema.ISchemaService;
import PriroVan.bpm.catalog.schema.SchemaFormat;
import PriroVan.bpm.catalog.schema.SchemaValidationException;
import PriroVan.bpm.catalog.serialization.ISerializer;
import PriroVan.bpm.catalog.serialization.SerializerException;
import PriroVan.bpm.catalog.util.GenericTypeHelper;
import PriroVan.bpm.configuration.IEnvironmentService;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.injector.IGenericFactory;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class CatalogDataStore implements IMetadataStore {

    /**
     * Source of record: the only store used in development, and the fallback for reads elsewhere.
     */
    private ICatalogPersister catalogPersister;
    /**
     * Receives every write outside development and is read before the catalog store there.
     */
    private ICatalogPersister overridePersister;
    private ISchemaService schemaService;
    /**
     * Maps a schema format to the serializer that turns metadata objects into catalog objects and
     * back.
     */
    private IGenericFactory<SchemaFormat, ISerializer> serializerFactory;
    /**
     * Creates an empty metadata object of the right kind for a type; used only by the shallow
     * loads.
     */
    private IGenericFactory<ObjectType, MetadataObject> metadataObjectFactory;
    /**
     * Assigned only in the constructor, so the persister routing stays fixed for the object's
     * lifetime.
     */
    private boolean isDevelopmentEnvironment;
    /**
     * Written by getPersister on each call and copied onto objects by save and update; it is false
     * until getPersister first runs.
     */
    private boolean hasOverride = false;

    /**
     * Guice supplies all five collaborators; the environment service is consulted once here and
     * not kept.
     */
    @Inject
    public CatalogDataStore(IEnvironmentService environmentService,
                        IGenericFactory<String, ICatalogPersister> persisterFactory,
                        IGenericFactory<SchemaFormat, ISerializer> serializerFactory,
                        IGenericFactory<ObjectType, MetadataObject> metadataObjectFactory,
                        ISchemaService schemaService) {
         // The factory keys "Catalog" and "Override" select the two stores; both are fetched even
         // in development, where the override store is never used.
         this.catalogPersister = persisterFactory.getInstance("Catalog");
         this.overridePersister = persisterFactory.getInstance("Override");
         this.serializerFactory = serializerFactory;
         this.metadataObjectFactory = metadataObjectFactory;
         // A failing environment lookup aborts construction with an unchecked MetadataException,
         // because routing cannot be decided without the flag.
         try {
             this.isDevelopmentEnvironment = environmentService.isDevelopmentEnvironment();
         }
         catch(Exception ex) {
             throw new MetadataException(ex);
         }
         
         this.schemaService = schemaService;
    }

    /**
     * Serializes the object with its type's serializer, writes the result to the active store, and
     * then marks the object with that store's override flag.
     */
    @Override
    public void save(MetadataObject object) {
        // The null check sits inside the try, but IllegalArgumentException is not among the caught
        // types, so it reaches the caller unwrapped.
        try {
            if (object == null) {
                throw new IllegalArgumentException("MetadataObject value cannot be null.");
            }
            // The serializer is chosen per call from the schema format registered for the object's
            // type, so different types can use different formats.
            ISerializer serializer = this.serializerFactory.getInstance(this.schemaService.getSchemaFormat(object.getType()));
            CatalogObject catalogObject = serializer.serialize(object);
            // Outside development this writes only to the override store and leaves any
            // catalog-store copy as it was.
            getPersister().save(catalogObject);
            // getPersister has just run, so hasOverride matches the store written to: true outside
            // development, false in development.
            object.setHasOverride(this.hasOverride);
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        } catch (SerializerException ex) {
            throw new MetadataException(ex);
        }
    }

    @Override
    public void delete(UUID guid) {
        // Unlike the other methods, this check is outside the try; the effect is the same, and the
        // exception is thrown unwrapped.
        if (guid == null) {
            throw new IllegalArgumentException("GUID value cannot be null.");
        }
        try {
            // Deletes only from the active store. Outside development, a catalog-store copy with
            // the same GUID remains, so a later load falls back and returns it if present.
            getPersister().delete(guid);
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    @Override
    public <T extends MetadataObject> void delete(Class<T> type, UUID guid) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void update(MetadataObject object) {
        try {
            if (object == null) {
                throw new IllegalArgumentException("MetadataObject value cannot be null.");
            }
            ISerializer serializer = this.serializerFactory.getInstance(this.schemaService.getSchemaFormat(object.getType()));
            CatalogObject catalogObject = serializer.serialize(object);
            // Same routing as save: outside development the update is sent to the override store,
            // even when the object has so far been read from the catalog store.
            getPersister().update(catalogObject);
            object.setHasOverride(this.hasOverride);
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        } catch (SerializerException ex) {
            throw new MetadataException(ex);
        }
    }

    /**
     * Full single load: the active store is tried, then the catalog store outside development, and
     * processCatalogObject checks version and content and deserializes.
     */
    @Override
    public <T extends MetadataObject> T load(Class<T> type, UUID guid) {
        try {
            if (guid == null) {
                throw new IllegalArgumentException("GUID value cannot be null.");
            }
            // false asks for content, which processCatalogObject needs for validation and
            // deserialization.
            CatalogObject catalogObject = getPersister().load(guid, false);
            // Falls back only when the active store returns null outside development; in
            // development the active store already is the catalog store.
            if(catalogObject == null && !this.isDevelopmentEnvironment) {
                catalogObject = this.catalogPersister.load(guid, false);
            }
            if (catalogObject == null) {
                // Reached when neither store has the GUID; this runtime exception passes through
                // the catch clauses unwrapped.
                throw new CatalogObjectNotFoundException();
            }
            // The cast to T is unchecked, so a stored object that does not match the requested
            // class shows up as a ClassCastException where the caller uses the result.
            return (T) processCatalogObject(catalogObject);
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        } catch (SerializerException ex) {
            throw new MetadataException(ex);
        } catch (SchemaValidationException ex){
            throw new MetadataException(ex);
        }
    }

    /**
     * @deprecated This method is deprecated.
     */
    @Deprecated
    @Override
    public <T> T loadByName(Class<T> type, String name) {
        try {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Name cannot be null nor empty.");
            }
            // The Java class is translated to an ObjectType, which both persisters use to narrow
            // the name lookup.
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            CatalogObject catalogObject = getPersister().loadByName(objType, name);
            // Same override-then-catalog fallback as the load by GUID.
            if(catalogObject == null && !this.isDevelopmentEnvironment) {
                catalogObject = this.catalogPersister.loadByName(objType, name);
            }
            if (catalogObject == null) {
                throw new CatalogObjectNotFoundException();
            }
            return (T) processCatalogObject(catalogObject);
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        } catch (SerializerException ex) {
            throw new MetadataException(ex);
        } catch (SchemaValidationException ex){
            throw new MetadataException(ex);
        }
    }
    /**
     * @deprecated This method is deprecated.
     */
    @Deprecated
    @Override
    public <T> T loadByName(Class<T> type, String name, UUID parentId) {
        try {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Name cannot be null nor empty.");
            }
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            // parentId is passed unchecked, so a null value reaches both persisters as is.
            CatalogObject catalogObject = getPersister().loadByName(objType, name, parentId);
            if(catalogObject == null && !this.isDevelopmentEnvironment) {
                catalogObject = this.catalogPersister.loadByName(objType, name, parentId);
            }
            if (catalogObject == null) {
                throw new CatalogObjectNotFoundException();
            }
            return (T) processCatalogObject(catalogObject);
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        } catch (SerializerException ex) {
            throw new MetadataException(ex);
        } catch (SchemaValidationException ex){
            throw new MetadataException(ex);
        }
    }



    @Override
    public MetadataObject shallowLoad(UUID guid) {
        try {
            if (guid == null) {
                throw new IllegalArgumentException("GUID value cannot be null.");
            }
            // true asks the persister to omit content; only header fields are used below.
            CatalogObject catalogObject = getPersister().load(guid, true);
            if(catalogObject == null && !this.isDevelopmentEnvironment) {
                catalogObject = this.catalogPersister.load(guid, true);
            }
            if (catalogObject == null) {
                throw new CatalogObjectNotFoundException();
            }
            // No schema validation or deserialization happens here, so content that would fail
            // validation does not stop a shallow load.
            MetadataObject metadataObject = buildMetadataObject(catalogObject);
            // The flag follows the record's own source field rather than hasOverride.
            if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
                metadataObject.setHasOverride(true);
            }
            else {
                metadataObject.setHasOverride(false);
            }
            return metadataObject;
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    /**
     * Full load of every child of the type under a parent, merging both stores outside
     * development.
     */
    @Override
    public <T> List<T> loadByParentId(UUID parentGuid, Class<T> type) {
        try {
            if (parentGuid == null) {
                throw new IllegalArgumentException("GUID value cannot be null.");
            }
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            // The override results become the base list, and mergeCatalogObjects adds to it in
            // place, so the persister must return a list that accepts add.
            List<CatalogObject> catalogObjects = getPersister().loadByParentId(parentGuid, objType, false);
            // Unlike the single loads, the catalog store is always queried outside development,
            // not only when the first result is empty.
            if(!this.isDevelopmentEnvironment) {
                List<CatalogObject> tmpObjects = this.catalogPersister.loadByParentId(parentGuid, objType, false);
                mergeCatalogObjects(catalogObjects, tmpObjects);
            }
            // The check comes after the merge, so outside development the exception means neither
            // store had a match.
            if (catalogObjects == null || catalogObjects.isEmpty()) {
                throw new CatalogObjectNotFoundException("Objects with Parent Guid " + parentGuid.toString() + "not found.");
            }
            List<T> metadataObjects = new ArrayList<T>();
            for (CatalogObject catalogObject : catalogObjects) {
                // List loads validate content, but unlike processCatalogObject they do not call
                // validateObjectVersion.
                schemaService.validateObjectContent(catalogObject.getType(), catalogObject.getContent());
                ISerializer serializer = this.serializerFactory.getInstance(this.schemaService.getSchemaFormat(catalogObject.getType()));
                // Each element is deserialized with a serializer chosen from its own type's schema
                // format.
                T object = (T) serializer.deserialize(catalogObject);
                if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
                    ((MetadataObject)object).setHasOverride(true);
                }
                else {
                    ((MetadataObject)object).setHasOverride(false);
                }
                metadataObjects.add(object);
            }
            return metadataObjects;
        } catch (SerializerException ex) {
            throw new MetadataException(ex);
        }
        catch (SchemaValidationException ex){
             throw new MetadataException(ex);
        }
        catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    @Override
    public <T> List<T> shallowLoadByParentId(UUID parentGuid, Class<T> type) {
        try {
            if (parentGuid == null) {
                throw new IllegalArgumentException("GUID value cannot be null.");
            }
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            // Same merge as loadByParentId, but content is omitted and no validation or
            // deserialization follows.
            List<CatalogObject> catalogObjects = getPersister().loadByParentId(parentGuid, objType, true);
            if(!this.isDevelopmentEnvironment) {
                List<CatalogObject> tmpObjects = this.catalogPersister.loadByParentId(parentGuid, objType, true);
                mergeCatalogObjects(catalogObjects, tmpObjects);
            }
            if (catalogObjects == null || catalogObjects.isEmpty()) {
                throw new CatalogObjectNotFoundException("Objects with Parent Guid " + parentGuid.toString() + "not found.");
            }
            List<T> metadataObjects = new ArrayList<T>();
            for (CatalogObject catalogObject : catalogObjects) {
                T object = (T) buildMetadataObject(catalogObject);
                if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
                    ((MetadataObject)object).setHasOverride(true);
                }
                else {
                    ((MetadataObject)object).setHasOverride(false);
                }
                metadataObjects.add(object);
            }
            return metadataObjects;
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    @Override
    public <T> List<T> query(Class<T> type, String definitionName, Operator oper, Object value) {
        // Defaults to no parent filter and withNullParent false.
        return query(type, definitionName, oper, value, null, false);
    }

    @Override
    public <T> List<T> query(Class<T> type, String definitionName, Operator oper, Object value, UUID parent, boolean withNullParent) {
        try {
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            // All six criteria pass unchanged to both stores; only the merge happens here.
            List<CatalogObject> catalogObjects = getPersister().query(objType, definitionName, oper, value, parent, withNullParent);
            if(!this.isDevelopmentEnvironment) {
                List<CatalogObject> tmpObjects = this.catalogPersister.query(objType, definitionName, oper, value, parent, withNullParent);
                mergeCatalogObjects(catalogObjects, tmpObjects);
            }
            if (catalogObjects == null || catalogObjects.isEmpty()) {
                throw new CatalogObjectNotFoundException("Objects with criteria: definitionName = " + definitionName + ", operator = " + oper.name() + ", value = " + value + " not found.");
            }
            List<T> metadataObjects = new ArrayList<T>();
            for (CatalogObject catalogObject : catalogObjects) {
                T object = (T) buildMetadataObject(catalogObject);
                if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
                    ((MetadataObject)object).setHasOverride(true);
                }
                else {
                    ((MetadataObject)object).setHasOverride(false);
                }
                metadataObjects.add(object);
            }
            return metadataObjects;
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    @Override
    public boolean existsById(UUID guid) {
        try {
             // No null check on the GUID here; the value goes straight to the persisters.
             boolean exist = getPersister().existsById(guid);
             // Falls back only on false, so outside development an id counts as present if either
             // store has it.
             if(!this.isDevelopmentEnvironment && !exist) {
                 exist = this.catalogPersister.existsById(guid);
             }
             return exist;

        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }
    /**
     * @deprecated This method is deprecated.
     */
    @Deprecated
    @Override
    public <T> boolean existsByName(Class<T> type, String name) {
        try {
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            // Same either-store rule as existsById, keyed by type and name.
            boolean exist = getPersister().existsByName(objType, name);
            if(!this.isDevelopmentEnvironment && !exist) {
                exist = this.catalogPersister.existsByName(objType, name);
            }
            return exist;
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    /**
     * @deprecated This method is deprecated.
     */
    @Deprecated
    @Override
    public <T> boolean existsByName(Class<T> type, String name, UUID parentId) {
        try {
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            // Same either-store rule, additionally narrowed by parentId.
            boolean exist = getPersister().existsByName(objType, name, parentId);
            if(!this.isDevelopmentEnvironment && !exist) {
                exist = this.catalogPersister.existsByName(objType, name, parentId);
            }
            return exist;
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    @Override
    public <T> List<T> loadGlobalObject(Class<T> type) {
         try {
             ObjectType objType = GenericTypeHelper.getObjectType(type);
             // Global objects are fetched by type alone, with full content, because each one is
             // validated and deserialized below.
             List<CatalogObject> catalogObjects = getPersister().loadGlobalObjectByType(objType, false);
             if(!this.isDevelopmentEnvironment) {
                 List<CatalogObject> tmpObjects = this.catalogPersister.loadGlobalObjectByType(objType, false);
                 mergeCatalogObjects(catalogObjects, tmpObjects);
             }
             if (catalogObjects == null || catalogObjects.isEmpty()) {
                throw new CatalogObjectNotFoundException("Objects with type " + objType.name() + "not found.");
              }
             List<T> metadataObjects = new ArrayList<T>();
             for (CatalogObject catalogObject : catalogObjects) {
                 // Same validate-then-deserialize sequence as loadByParentId, again without a
                 // version check.
                 schemaService.validateObjectContent(catalogObject.getType(), catalogObject.getContent());
                 ISerializer serializer = this.serializerFactory.getInstance(this.schemaService.getSchemaFormat(catalogObject.getType()));
                 T object = (T) serializer.deserialize(catalogObject);
                 if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
                     ((MetadataObject) object).setHasOverride(true);
                 }
                 else {
                     ((MetadataObject) object).setHasOverride(false);
                 }
                 metadataObjects.add(object);
             }
             return metadataObjects;
         } catch (SerializerException ex) {
             throw new MetadataException(ex);
         }
         catch (SchemaValidationException ex){
             throw new MetadataException(ex);
         }
        catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    /**
     * 
     * @param <T>
     * @param type object type
     * @return a list of object. the metadata for the object contains only the
     *         related information such as name and id. The content of the
     *         metadata for the object itself is empty.
     */
    @Override
    public <T> List<T> shallowLoadGlobalObject(Class<T> type) {
        try {
             ObjectType objType = GenericTypeHelper.getObjectType(type);
             // Header-only counterpart of loadGlobalObject: content is omitted and objects come
             // from buildMetadataObject.
             List<CatalogObject> catalogObjects = getPersister().loadGlobalObjectByType(objType, true);
             if(!this.isDevelopmentEnvironment) {
                 List<CatalogObject> tmpObjects = this.catalogPersister.loadGlobalObjectByType(objType, true);
                 mergeCatalogObjects(catalogObjects, tmpObjects);
             }
             if (catalogObjects == null || catalogObjects.isEmpty()) {
                throw new CatalogObjectNotFoundException("Objects with type " + objType.name() + "not found.");
              }
             List<T> metadataObjects = new ArrayList<T>();
             for (CatalogObject catalogObject : catalogObjects) {
                 T object = (T) buildMetadataObject(catalogObject);
                 if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
                     ((MetadataObject)object).setHasOverride(true);
                 }
                 else {
                     ((MetadataObject)object).setHasOverride(false);
                 }
                 metadataObjects.add(object);
             }
             return metadataObjects;
         } catch (CatalogPersisterException ex) {
             throw new MetadataException(ex);
         }
    }

    /**
     * Returns the store for writes and first reads, and records in hasOverride whether it is the
     * override store; any code that reads hasOverride must call this first.
     */
    private ICatalogPersister getPersister() {
        if (this.isDevelopmentEnvironment) {
            this.hasOverride = false;
            return this.catalogPersister;
        }
        this.hasOverride = true;
        return this.overridePersister;
    }

    /**
     * Builds a header-only object: the factory supplies an instance for the type, and only id,
     * name, parent id and override flag are filled in.
     */
    private MetadataObject buildMetadataObject(CatalogObject cObject)
    {
        MetadataObject mObject = this.metadataObjectFactory.getInstance(cObject.getType());
        mObject.setId(cObject.getId());
        mObject.setName(cObject.getName());
        mObject.setParentId(cObject.getParentId());
        mObject.setHasOverride(cObject.getSource().equals(CatalogObject.Source.Override));
        return mObject;
    }

    /**
     * Appends each catalog object whose id is not already in overrideObjects, so override entries
     * win. Example: override [A', B] and catalog [A, C], where A' has A's id, give [A', B, C].
     * Each check is a linear scan comparing ids as strings, so the cost grows with the product of
     * the two sizes.
     */
    private void mergeCatalogObjects(List<CatalogObject> overrideObjects, List<CatalogObject> catalogObjects)
    {
        for(CatalogObject catalogObj : catalogObjects) {
            // Copied into a final local so the anonymous Predicate can read it.
            final String objectId = catalogObj.getId().toString();
            // To this point, overrideObjects contains all the objects to be returned.
            // To prevent duplication of objects we search for the object in the list.
            boolean override = CollectionUtils.exists(overrideObjects, new Predicate(){
                public boolean evaluate(Object o) {
                    CatalogObject cObject = (CatalogObject)o;
                    if(cObject.getId().toString().equals(objectId))
                        return true;
                    else
                        return false;
                }
            });
            if(!override)
                overrideObjects.add(catalogObj);
        }
    }


    /**
     * Checks the version, then the content, then deserializes; validating first means bad content
     * raises SchemaValidationException before the serializer sees it.
     */
    private MetadataObject processCatalogObject(CatalogObject catalogObject)
                throws SchemaValidationException, SerializerException {
        // verify the schema version
        this.schemaService.validateObjectVersion(catalogObject.getType(), catalogObject.getVersion());

        // verify the schema content
        this.schemaService.validateObjectContent(catalogObject.getType(), catalogObject.getContent());

        // deserialize the object content
        ISerializer serializer = this.serializerFactory.getInstance(this.schemaService.getSchemaFormat(catalogObject.getType()));
        MetadataObject metadataObject = serializer.deserialize(catalogObject);
        if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
            metadataObject.setHasOverride(true);
        }
        else {
            metadataObject.setHasOverride(false);
        }
        return metadataObject;
    }
    
    @Override
    public <T> List<T> load(Class<T> type) {
        try {
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            // Loads every object of the type, merged across both stores outside development as in
            // loadByParentId.
            List<CatalogObject> catalogObjects = getPersister().loadByType(objType, false);
            if(!this.isDevelopmentEnvironment) {
                List<CatalogObject> tmpObjects = this.catalogPersister.loadByType(objType, false);
                mergeCatalogObjects(catalogObjects, tmpObjects);
            }
            if (catalogObjects == null || catalogObjects.isEmpty()) {
                throw new CatalogObjectNotFoundException("Objects with type %s " + type.getName() + "not found.");
            }
            List<T> metadataObjects = new ArrayList<T>();
            for (CatalogObject catalogObject : catalogObjects) {
                schemaService.validateObjectContent(catalogObject.getType(), catalogObject.getContent());
                ISerializer serializer = this.serializerFactory.getInstance(this.schemaService.getSchemaFormat(catalogObject.getType()));
                T object = (T) serializer.deserialize(catalogObject);
                if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
                     ((MetadataObject) object).setHasOverride(true);
                 }
                 else {
                     ((MetadataObject) object).setHasOverride(false);
                 }
                metadataObjects.add(object);
            }
            return metadataObjects;
        }
        catch (SerializerException ex) {
            throw new MetadataException(ex);
        }
        catch (SchemaValidationException ex){
             throw new MetadataException(ex);
        }
       catch (CatalogPersisterException ex) {
           throw new MetadataException(ex);
       }
    }

    /**
     * 
     * @param <T>
     * @param type object type
     * @return a list of object. the metadata for the object contains only the
     *         related information such as name and id. The content of the
     *         metadata for the object itself is empty.
     */
    @Override
    public <T> List<T> shallowLoad(Class<T> type) {
        try {
            ObjectType objType = GenericTypeHelper.getObjectType(type);
            // Header-only counterpart of load(Class): content is omitted and no validation runs.
            List<CatalogObject> catalogObjects = getPersister().loadByType(objType, true);
            if(!this.isDevelopmentEnvironment) {
                List<CatalogObject> tmpObjects = this.catalogPersister.loadByType(objType, true);
                mergeCatalogObjects(catalogObjects, tmpObjects);
            }
            if (catalogObjects == null || catalogObjects.isEmpty()) {
                throw new CatalogObjectNotFoundException("Objects with type %s " + type.getName() + "not found.");
            }
            List<T> metadataObjects = new ArrayList<T>();
            for (CatalogObject catalogObject : catalogObjects) {
                T object = (T) buildMetadataObject(catalogObject);
                if(catalogObject.getSource().equals(CatalogObject.Source.Override)) {
                     ((MetadataObject) object).setHasOverride(true);
                 }
                 else {
                     ((MetadataObject) object).setHasOverride(false);
                 }
                metadataObjects.add(object);
            }
            return metadataObjects;
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    @Override
    public String loadContent(UUID guid) {
        try {
            if (guid == null) {
                throw new IllegalArgumentException("GUID value cannot be null.");
            }
            // Null and empty content are treated alike, as absent.
            String content = getPersister().loadContent(guid);
            // Outside development, an empty string from the override store also triggers the
            // catalog fallback, not only null.
            if((content == null || content.isEmpty() )&& !this.isDevelopmentEnvironment) {
                content = this.catalogPersister.loadContent(guid);
            }
            // An object whose stored content is empty in every store consulted is reported as not
            // found, even though a record exists.
            if(content == null || content.isEmpty()) {
                throw new CatalogObjectNotFoundException();
            }
            return content;
        } catch (CatalogPersisterException ex) {
            throw new MetadataException(ex);
        }
    }

    @Override
    public <T> void delete(Class<T> type) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
 
}
