package PriroVan.bpm.render.jquery.model.controls;

import java.io.Serializable;

/**
 * Definition of a parameter read from the property string definition.
 * 
 *
 */
@SuppressWarnings("serial")
public class Parameter implements Serializable
{
    /**
     * The unique identifier of the parameter.
     */
    private String name;

    /**
     * Literal representation of the parameter type. This value is assigned as it is parsed from the metadata definition
     * string.
     */
    private String type;

    /**
     * The actual meta value that is being resolved from the parameter object. This property is set by a delegate method
     * regarding that the real value can be resolved by any subscriber method. By default is empty.
     */
    private String metaValue;

    /**
     * A normally used parameter type for mapping the value received from the parameter value object is a user xpath.
     * Parsed from the type string this map to a user xpath when consulting the value data from the user xpathable data
     * source.
     */
    private MetadataPropertyType parameterType;

    /**
     * The metadata with this flag converted to true indicates that if the value is going to be stored on the current
     * flow state object.
     */
    private boolean saveState;

    public String getMetaValue()
    {
        return metaValue;
    }

    public void setMetaValue(String metaValue)
    {
        this.metaValue = metaValue;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Parses the text type on the first call and caches it; a later setType does not update an
     * already parsed value.
     */
    public MetadataPropertyType getParameterType()
    {
        // If the instance are created using default constructor we need
        // first to convert the parameterType from text to enumeration code
        // after the first call to the property to improve performance

        if (this.type != null && this.parameterType == null)
            this.parameterType = MetadataPropertyType.parsePropertyType(this.type);

        return parameterType;
    }

    public void setParameterType(MetadataPropertyType parameterType)
    {
        this.parameterType = parameterType;
    }

    public boolean isSaveState()
    {
        return saveState;
    }

    public void setSaveState(boolean saveState)
    {
        this.saveState = saveState;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
