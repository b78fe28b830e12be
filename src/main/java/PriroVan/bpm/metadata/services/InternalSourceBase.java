/*
 * Keeps metadata objects in a sorted in-memory map keyed by UUID and serves the IMetadataSource
 * reads from it. The constructor calls the subclass's init, which registers objects through add,
 * and every read then goes through getObjects, which creates the map on first use. The listing
 * methods copy the map's values or keys into new lists in UUID order.
 */
package PriroVan.bpm.metadata.services;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.Operator;
import PriroVan.bpm.defs.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public abstract class InternalSourceBase<T extends MetadataObject> implements IMetadataSource<T> {

    private SortedMap<UUID, T> objects;

    public SortedMap<UUID, T> getObjects() {
        if (objects == null) {
            objects = new TreeMap<>();
        }

        return objects;
    }

    @Override
    public ObjectType getType() {
        // Every subclass reports InternalFunction unless it overrides this.
        return ObjectType.InternalFunction;
    }

    public InternalSourceBase() {
        // This runs before any subclass constructor body, so init cannot rely on fields that the
        // subclass sets there.
        init();
    }

    @Override
    public abstract void init();

    @Override
    public List<T> load() {
        List<T> result = new ArrayList<>();

        for (T obj : getObjects().values()) {
            result.add(obj);
        }

        return result;
    }

    @Override
    public List<UUID> loadAllIds() {
        List<UUID> allGuids = new ArrayList<>();

        for (UUID guid : getObjects().keySet()) {
            allGuids.add(guid);
        }

        return allGuids;
    }

    @Override
    public T load(UUID id) {
        // A missing id throws rather than returning null, and a TreeMap with natural ordering also
        // throws NullPointerException for a null id.
        if (!getObjects().containsKey(id)) {
            throw new IllegalArgumentException("The key: " + id + " no exist");
        }

        return getObjects().get(id);
    }

    @Override
    public List<T> query(String propertyName, Operator oper, ObjectType targetValue) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public boolean existsById(UUID id) {
        return getObjects().containsKey(id);
    }

    @Override
    public boolean existsByName(String name) {
        for (T obj : getObjects().values()) {
            // Matching ignores case, so "Sum" and "SUM" count as the same name.
            if (obj.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean existsByName(String name, UUID parentId) {
        for (T obj : getObjects().values()) {
            if (obj.getName().equalsIgnoreCase(name) && obj.getParentId().equals(parentId)) {
                return true;
            }
        }
        return false;
    }

    public void add(T obj) {
        if (obj == null) {
            throw new IllegalArgumentException("IMetadataObject obj");
        }

        // An object whose id is already present replaces the earlier one.
        getObjects().put(obj.getId(), obj);
    }
}
