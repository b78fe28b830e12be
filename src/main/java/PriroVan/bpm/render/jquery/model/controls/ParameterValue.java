package PriroVan.bpm.render.jquery.model.controls;

import java.io.Serializable;

/**
 * Instance of a parameter definition with his resolved meta value or user xpath value. If meta value or user xpath
 * values are not populated the default value is null.
 * 
 *
 */
@SuppressWarnings("serial")
public class ParameterValue implements Serializable, Cloneable
{

    /**
     * Reference to the metadata definition contained on the render document definition. This property can have user
     * xpath or metadata resolved values.
     */
    private Parameter parameterDefinition;

    /**
     * Resolved value of the parameter when parameter interception point is launched using the value of the parameter
     * object is empty by default.
     */
    private Object value;

    /**
     * The value starts null and is only filled in when the parameter is resolved.
     */
    public ParameterValue(Parameter parameterDefinition)
    {
        this.parameterDefinition = parameterDefinition;
    }

    public Parameter getParameterDefinition()
    {
        return parameterDefinition;
    }

    public void setParameterDefinition(Parameter parameterDefinition)
    {
        this.parameterDefinition = parameterDefinition;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares the same Parameter definition with the original.
        ParameterValue clonedParamValue = (ParameterValue) super.clone();
        // The resolved value is dropped, so a cloned parameter must be resolved again.
        clonedParamValue.setValue(null);
        return clonedParamValue;
    }
}
