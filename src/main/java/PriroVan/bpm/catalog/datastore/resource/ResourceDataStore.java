/*
 * Serves catalog lookups by routing each request to an AbstractResourceManager chosen by
 * ControlDefinitionType. For a typed call, GenericTypeHelper turns the requested class into a
 * ControlDefinitionType, the injected factory returns the manager for that type, and the manager
 * answers the existence check or the load. A lookup by id alone has no class to route on, so
 * existsById asks the manager of each ControlDefinitionType in turn. The class keeps no state
 * besides the factory, so its calls need no particular order.
 */
package PriroVan.bpm.catalog.datastore.resource;

import PriroVan.bpm.catalog.CatalogObjectNotFoundException;
import PriroVan.bpm.catalog.IMetadataStore;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.Operator;
import PriroVan.bpm.catalog.util.GenericTypeHelper;
import PriroVan.bpm.injector.IGenericFactory;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

public class ResourceDataStore implements IMetadataStore {
    /**
     * Supplies one manager per ControlDefinitionType, and every lookup goes through it, so a null
     * factory fails on first use with a NullPointerException.
     */
    private IGenericFactory<ControlDefinitionType, AbstractResourceManager> resourceManagerFactory;

    /**
     * Guice injects the factory, which is the only dependency.
     */
    @Inject
    public ResourceDataStore(IGenericFactory<ControlDefinitionType, AbstractResourceManager> resourceManagerFactory) {
        this.resourceManagerFactory = resourceManagerFactory;
    }

    @Override
    public void save(MetadataObject object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void delete(UUID guid) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void update(MetadataObject object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> List<T> shallowLoad(Class<T> type) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T extends MetadataObject> T load(Class<T> type, UUID guid) {
        // The null guard runs before any manager lookup, so a null id fails with
        // IllegalArgumentException instead of reaching a manager.
        if (guid == null) {
            throw new IllegalArgumentException("GUID value cannot be null.");
        }
        ControlDefinitionType objType = GenericTypeHelper.getControlDefType(type);

        AbstractResourceManager resourceManager = resourceManagerFactory.getInstance(objType);
        // Checking exists first turns a missing id into CatalogObjectNotFoundException. Only the
        // manager for the class's own type is asked, so an id held under another type is reported
        // as not found.
        if (resourceManager.exists(guid)) {
            return (T) resourceManager.load(guid);
        }

        throw new CatalogObjectNotFoundException("Object with id " + guid + " could not be found.");
    }

    @Override
    public MetadataObject shallowLoad(UUID guid) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> List<T> loadByParentId(UUID parentGuid, Class<T> type) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> List<T> shallowLoadByParentId(UUID parentGuid, Class<T> type) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> List<T> query(Class<T> type, String definitionName, Operator oper, Object value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> List<T> query(Class<T> type, String definitionName, Operator oper,
            Object value, UUID parent, boolean withNullParent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> T loadByName(Class<T> objType, String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> T loadByName(Class<T> objType, String name, UUID parentId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean existsById(UUID guid) {
        if (guid == null) {
            throw new IllegalArgumentException("GUID value cannot be null.");
        }
        
        // try with every resource manager
        for(ControlDefinitionType type:ControlDefinitionType.values()){
            // Managers are asked in the declaration order of ControlDefinitionType, and the loop
            // stops at the first one that holds the id. For example, with three types and the id
            // under the second, exists runs twice and true is returned.
            AbstractResourceManager resourceManager = resourceManagerFactory.getInstance(type);
            if (resourceManager.exists(guid)) {
                return true;
            }
        }
        
        // Reached only when no manager holds the id.
        return false;
    }

    @Override
    public <T> boolean existsByName(Class<T> type, String name) {
        // An empty name is refused like null, so the manager's exists(String) never receives
        // either.
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Name value cannot be null nor empty.");
        }

        // Unlike existsById, this searches only the manager for the class's type.
        ControlDefinitionType objType = GenericTypeHelper.getControlDefType(type);

        AbstractResourceManager resourceManager = resourceManagerFactory.getInstance(objType);
        if (resourceManager.exists(name)) {
            return true;
        }

        return false;
    }

    @Override
    public <T> boolean existsByName(Class<T> type, String name, UUID parentId) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Name value cannot be null nor empty.");
        }

        // Both argument checks run before routing, so a bad argument fails without touching any
        // manager.
        if (parentId == null) {
            throw new IllegalArgumentException("Parent Id cannot be null.");
        }

        ControlDefinitionType objType = GenericTypeHelper.getControlDefType(type);

        AbstractResourceManager resourceManager = resourceManagerFactory.getInstance(objType);
        // Both name and parent go to the manager, which decides what counts as a match within that
        // parent.
        if (resourceManager.exists(name, parentId)) {
            return true;
        }

        return false;
    }

    @Override
    public String loadContent(UUID guid) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> List<T> load(Class<T> type) {
        // No argument check happens here. The result is whatever the chosen manager's load()
        // lists, returned as a List of T with no further filtering.
        ControlDefinitionType controlDefType = GenericTypeHelper.getControlDefType(type);
        AbstractResourceManager resourceManager = resourceManagerFactory.getInstance(controlDefType);
        return resourceManager.load();
    }

    @Override
    public <T extends MetadataObject> void delete(Class<T> type, UUID guid) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> void delete(Class<T> type) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> List<T> loadGlobalObject(Class<T> type) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> List<T> shallowLoadGlobalObject(Class<T> type) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
