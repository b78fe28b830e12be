/*
 * Generic contract for services over one MetadataObject type: adding, updating and deleting
 * objects, loading them fully or shallowly by id, name or parent id, filtering by a property,
 * operator and value (optionally within a group and including child properties), and checking
 * existence by id or name.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.Operator;

import java.util.List;
import java.util.UUID;

public interface IBaseService<T extends MetadataObject> {

    public void add(T obj);

    public void update(T obj);

    public void delete(T obj);

    public void delete(UUID id);

    public void delete();

    public T shallowLoad(UUID id);

    public T getById(UUID id);

    public T getByName(String name);

    public List<T> getAll();

    public List<T> query(String property, Operator operator, Object value);

    public List<T> getByParentId(UUID parentId);

    public List<T> query(String property, Operator operator, Object value, UUID group, boolean includeChildProperties);

    public List<T> shallowLoadByParentId(UUID parentId);

    public List<T> getShallowAll();

    public boolean existsById(UUID id);

    public boolean existsByName(String name);
}
