/*
 * Declares a read-only source of metadata objects of one ObjectType, loaded whole or by UUID and
 * checked by id or name.
 */
package PriroVan.bpm.metadata.services;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.Operator;
import PriroVan.bpm.defs.ObjectType;

import java.util.List;
import java.util.UUID;

public interface IMetadataSource<T extends MetadataObject> {

    ObjectType getType();

    List<T> load();

    List<UUID> loadAllIds();

    T load(UUID id);

    List<T> query(String propertyName, Operator oper, ObjectType targetValue);

    boolean existsById(UUID id);

    boolean existsByName(String name);

    boolean existsByName(String name, UUID parentId);

    /**
     * InternalSourceBase calls this from its constructor to fill its map.
     */
    void init();
}
