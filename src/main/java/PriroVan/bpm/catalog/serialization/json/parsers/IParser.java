package PriroVan.bpm.catalog.serialization.json.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.serialization.json.OutputValue;

/**
 * One step of reading JSON catalog content: it rewrites the content held by the output (and the
 * catalog object's content) or collects values into it.
 */
public interface IParser {

    /**
     * Nothing is returned: implementations work through output and cobject, which they modify in
     * place.
     */
    public void deserialize(CatalogObject cobject, OutputValue output);
}
