package PriroVan.bpm.catalog.schema;

/** 
 * Enum to specify the type of format used for the schema validation.
 */
public enum SchemaFormat  {
    /**
     * Registers that return NONE mark content that needs no validation.
     */
    NONE, //This value is when the entity doesn't need to be validated
    XML, //This value is when the entity uses an xsd to be validated
    JSON
}
