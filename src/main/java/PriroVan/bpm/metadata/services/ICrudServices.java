/*
 * Declares the create, read, update and delete contract for catalog objects keyed by UUID, with
 * listing by parent id and property queries. Most reads come in a full and a shallow form, and the
 * name-based lookups and getAll are deprecated.
 */
package PriroVan.bpm.metadata.services;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.Operator;

import java.util.List;
import java.util.UUID;

public interface ICrudServices<T extends MetadataObject> {

    void add(T obj);

    void update(T obj);

    void delete(UUID id);

    void delete(T obj);

    T getById(UUID id);

    T shallowLoad(UUID id);

    List<T> getByParentId(UUID parentId);

    List<T> shallowLoadByParentId(UUID parentId);

    List<T> query(String name, Operator oper, Object value, UUID idExcluded, boolean shallow);

    List<T> query(String name, Operator oper, Object value);

    @Deprecated
    List<T> getAll();

    @Deprecated
    T getByName(String name);

    @Deprecated
    boolean existsByName(String name);

    boolean existsById(UUID id);
}
