/*
 * Two-way contract that turns a stored catalog object into a metadata object and back; either
 * direction may throw SerializerException.
 */
package PriroVan.bpm.catalog.serialization;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.MetadataObject;

public interface ISerializer {

    public MetadataObject deserialize(CatalogObject obj) throws SerializerException;

    public CatalogObject serialize(MetadataObject obj) throws SerializerException;
}
