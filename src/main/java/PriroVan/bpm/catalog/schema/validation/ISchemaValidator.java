/*
 * Contract for checking text content against the schema found at a given path; a failure is
 * reported as SchemaValidationException.
 */
package PriroVan.bpm.catalog.schema.validation;

import PriroVan.bpm.catalog.schema.SchemaValidationException;

public interface ISchemaValidator {
    public void validate(String content, String schemaPath) throws SchemaValidationException;
}
