package PriroVan.bpm.catalog.schema;

/**
 * Enum to contain all tag types
 */
public enum TagType {

    /**
     * A default value that stands for no tag type.
     */
    NONE,//This value is when the enum is created but no type assigned by default
    Reference,
    Index,
    DynamicReference,
    XPath,
    ParentChild,
    Property
}
