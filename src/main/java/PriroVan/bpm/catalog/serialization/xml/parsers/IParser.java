/*
 * Contract for converting a catalog object's XML between its stored form and its loaded form.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.CatalogObject;

public interface IParser {
    
    public String serialize(CatalogObject cobject, String xml);

    public String deserialize(CatalogObject cobject, String xml);
    
}
