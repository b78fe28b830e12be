package PriroVan.bpm.catalog;

import PriroVan.bpm.catalog.persistence.CatalogPersisterException;
import PriroVan.bpm.defs.ObjectType;

import java.util.List;
import java.util.UUID;

/**
 * Interface for all the Data Store Handler's components
 *
 */
public interface ICatalogPersister {

    /**
     * Method to persist the metadata content in it source
     * @param object metadata object as was received from the Serializer
     * @throws CatalogPersisterException 
     */
    void save(CatalogObject object) throws CatalogPersisterException;

    /**
     * Method to delete metadata from it source
     * @param guid metadata identifier
     * @throws CatalogPersisterException 
     */
    void delete(UUID guid) throws CatalogPersisterException;

    /**
     * Method to update metadata in it source
     * @param object metadata object as was received from the Serializer
     * @throws CatalogPersisterException 
     */
    void update(CatalogObject object) throws CatalogPersisterException;

    /**
     * Method to retrieve metadata information from it source
     * @param guid metadata identifier
     * @return the metadata object
     * @throws CatalogPersisterException 
     */
    CatalogObject load(UUID guid, boolean noContent) throws CatalogPersisterException;

    /**
     * noContent true asks for headers only, as used by the shallow loads.
     */
    List<CatalogObject> loadByParentId(UUID parentGuid, ObjectType type, boolean noContent) throws CatalogPersisterException;

    List<Reference> loadReferences(UUID objectId) throws CatalogPersisterException;

    /**
     * withNullParent is passed through together with parent; its exact meaning is up to the
     * implementation.
     */
    List<CatalogObject> query(ObjectType type, String definitionName, Operator oper, Object value, UUID parent, boolean withNullParent) throws CatalogPersisterException;

    boolean isDevelopmentEnvironment();

    /**
     * May return null when nothing matches; callers treat null as not found and try the next
     * store.
     */
    CatalogObject loadByName(ObjectType type, String name) throws CatalogPersisterException;
    
    CatalogObject loadByName(ObjectType type, String name, UUID parentId) throws CatalogPersisterException;

    boolean existsById(UUID guid) throws CatalogPersisterException;

    boolean existsByName(ObjectType type, String name) throws CatalogPersisterException;
    
    boolean existsByName(ObjectType type, String name, UUID parentId) throws CatalogPersisterException;

    /**
     * noContent true returns headers only.
     */
    List<CatalogObject> loadGlobalObjectByType(ObjectType type, boolean noContent) throws CatalogPersisterException;

    List<CatalogObject> loadByType(ObjectType type, boolean noContent) throws CatalogPersisterException;

    /**
     * Null or empty content is treated by callers as not found.
     */
    String loadContent(UUID guid) throws CatalogPersisterException;

}
