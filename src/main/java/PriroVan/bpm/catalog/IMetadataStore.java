/*
 * Declares the catalog's storage operations, keyed by UUID: save, update and delete of
 * MetadataObject instances, and loads by id, parent id, name, type or an Operator query on a named
 * definition. Most loads come in full and shallow pairs. The generic result type T is chosen by
 * the caller through the Class argument or the assignment target. Overloads taking a parent UUID
 * narrow the name lookups and queries to one parent.
 */
package PriroVan.bpm.catalog;

import java.util.List;

public interface IMetadataStore {
   
    void save(MetadataObject obj);
    
    void delete(java.util.UUID guid);
    
    void update(MetadataObject obj);
    
    <T> T shallowLoad(java.util.UUID guid);
    
    <T> List<T> loadByParentId(java.util.UUID parentGuid, java.lang.Class<T> type);
    
    <T> List<T> shallowLoadByParentId(java.util.UUID parentGuid, java.lang.Class<T> type);
    
    <T> List<T> query(java.lang.Class<T> type, String definitionName, Operator oper, java.lang.Object value);
    
    <T> List<T> query(java.lang.Class<T> type, String definitionName, Operator oper, java.lang.Object value, java.util.UUID parent, boolean withNullParent);
    
    <T> T loadByName(java.lang.Class<T> objType, String name);
    
    <T> T loadByName(java.lang.Class<T> objType, String name, java.util.UUID parentId);
    
    /**
     * Unlike existsByName, this check takes no Class, so it is asked of an id alone.
     */
    boolean existsById(java.util.UUID guid);
    
    <T> boolean existsByName(java.lang.Class<T> objType, String name);
    
    <T> boolean existsByName(java.lang.Class<T> objType, String name, java.util.UUID parentId);
    
    <T> List<T> loadGlobalObject(java.lang.Class<T> type);
    
    <T> List<T> shallowLoadGlobalObject(java.lang.Class<T> type);
    
    <T> List<T> load(java.lang.Class<T> type);
    
    <T extends MetadataObject> T load(java.lang.Class<T> type, java.util.UUID guid);
    
    <T extends MetadataObject> void delete(java.lang.Class<T> type, java.util.UUID guid);
    
    <T> List<T> shallowLoad(java.lang.Class<T> type);
    
    /**
     * Returns the stored content as a String rather than a loaded object.
     */
    String loadContent(java.util.UUID guid);
    
    <T> void delete(java.lang.Class<T> type);
    
}
