package PriroVan.bpm.render.jquery.model.controls;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains all the metadata information about a control property object can be obtained from the original metadata
 * or calculated behaviors from the same metadata information.
 * 
 *
 */
@SuppressWarnings("serial")
public class ControlProperty implements Serializable, Cloneable
{
    /**
     * Identifies the jvm data type of the property. Mapped from jQuery metadata types.
     */
    private MetadataPropertyType type;

    /**
     * Internal name of the given property.
     */
    private String name;

    /**
     * contains the definition of the property and his parameterized values. These parameters are mapped by the parameter
     * name contained on the result string.
     */
    private String definition;

    /**
     * If the property value is a scalar value this value is going to be effected by the value assigned on the result
     * property after dereferenced the parameters.
     */
    private Object value;

    /**
     * Indicates if the ui control and the jvm should run the property asynchronously.
     */
    private boolean asynch;

    /**
     * overrideContext = "yes" overrides context data in the request Not all options yet implemented
     */
    private String overrideContext;

    /**
     * Contains the logical collection of parameters extracted from the property definition string.
     */
    private Map<String, ParameterValue> parameterValues;

    public boolean isAsynch()
    {
        return asynch;
    }

    public void setAsynch(boolean asynch)
    {
        this.asynch = asynch;
    }

    public String getDefinition()
    {
        return definition;
    }

    public void setDefinition(String definition)
    {
        this.definition = definition;
    }

    public MetadataPropertyType getType()
    {
        return type;
    }

    public void setType(MetadataPropertyType type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Map<String, ParameterValue> getParameterValues()
    {
        return parameterValues;
    }

    public void setParameterValues(Map<String, ParameterValue> parameterValues)
    {
        this.parameterValues = parameterValues;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public String getOverrideContext()
    {
        return overrideContext;
    }

    public void setOverrideContext(String overrideContext)
    {
        this.overrideContext = overrideContext;
    }

    public ControlProperty()
    {}

    public ControlProperty(String name, MetadataPropertyType type, String definition)
    {
        this.name = name;
        this.type = type;
        this.definition = definition;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Get instance of control property object from obtaining values of base object
        ControlProperty clonedControlProperty = (ControlProperty) super.clone();
        // Removing real value
        clonedControlProperty.setValue(null);
        // For each property value, clone it.
        clonedControlProperty.setParameterValues(new HashMap<String, ParameterValue>());

        // A property without parameters gets an empty map on the clone instead of null.
        if (this.getParameterValues() != null)
        {
            for (String key : this.getParameterValues().keySet())
            {
                ParameterValue clonedParameterValue = (ParameterValue) this.getParameterValues().get(key).clone();

                // The clone is keyed by the parameter definition name, not by the original map
                // key, so the two should match.
                clonedControlProperty.getParameterValues().put(clonedParameterValue.getParameterDefinition().getName(), clonedParameterValue);
            }
        }
        return clonedControlProperty;
    }

}
