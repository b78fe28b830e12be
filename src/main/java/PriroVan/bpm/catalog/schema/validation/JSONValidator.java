/*
 * Implements the schema validator contract for JSON content; validate returns without reading its
 * arguments.
 */
package PriroVan.bpm.catalog.schema.validation;

import PriroVan.bpm.catalog.MetadataException;

public class JSONValidator implements ISchemaValidator {

    @Override
    public void validate(String content, String schemaPath) throws MetadataException {
    }

}
