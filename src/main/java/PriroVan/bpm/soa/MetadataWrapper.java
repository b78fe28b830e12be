package PriroVan.bpm.soa;

import PriroVan.bpm.defs.DataType;

/**
 * Reads field metadata from a wrapped scope or entity type by xpath, one path segment at a time.
 */
public interface MetadataWrapper {

    /**
     * An attribute, a one-to-one relation, a one-to-many relation or a many-to-many relation.
     */
    public enum ELEMENT_TYPE{
        ATTRIBUTE,
        FACT_1_1,
        FACT_1_M,
        FACT_M_N
    }

    /**
     * Get the Xpath element type
     * @param xpath the root xpath.
     * @return the Element used enum.
     * @throws NoSuchFieldException
     */
    public ELEMENT_TYPE getElementType(String xpath) throws NoSuchFieldException ;

    /**
     * Get the property types.
     * @param xpath the root xpath.
     * @return the property type.
     */
    public Class getPropertyType(String xpath) throws NoSuchFieldException;

    /**
     * Get the enclosed entity object type
     * @param xpath the root xpath.
     * @return the enclosed entity object type
     */
    public Class getGenericEnclosedType(String xpath);

    /**
     * Return the wrapped object
     * @return the wrapped object
     */
    public Object getWrappedObject();

    /**
     * set the wrapped object
     * @param wrappedObject the wrapped object;
     */
    public void setWrappedObject(Object wrappedObject);

    /**
     * Get the data type of the attribute
     * @param xpath the root x path
     * @return the data type of the attribute
     * @throws java.lang.NoSuchFieldException
     */
    DataType getAttributeDataType(String xpath) throws NoSuchFieldException;

    /**
     * Establish that a property is disabled.
     * @param xpath the root path
     * @return true if the property is disabled, otherwise false.
     */
    boolean isDisabledProperty(String xpath);
}
