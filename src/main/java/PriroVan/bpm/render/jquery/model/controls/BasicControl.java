package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.metadata.ControlDefinition;
import PriroVan.bpm.render.jquery.metadata.ControlFormDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Base class of all the metadata elements under the hierarchy.
 * 
 *
 */
@SuppressWarnings("serial")
public abstract class BasicControl implements Serializable, Cloneable
{
    /**
     * Shared static logger for all controls; it is not part of the serialized state.
     */
    private static final Logger log = LoggerFactory.getLogger(BasicControl.class);

    private ControlDefinition xmlDefinition;

    private List<ControlProperty> properties = new ArrayList<ControlProperty>();

    /** List of properties sorted by property name. Used to find more easily the values of the collection. */
    private Map<String, ControlProperty> propertiesHash = new LinkedHashMap<String, ControlProperty>();

    /** Collection of properties sorter by form role. Used to properly identify the events of a control. */
    private Map<String, ControlFormDefinition> formHash = new LinkedHashMap<String, ControlFormDefinition>();

    /**
     * Control xpaths associated to the search forms. Only between search forms and fields. (Container; field)
     */
    private List<SearchFormControl> searchForms = new ArrayList<SearchFormControl>();

    private BasicControl parentControl;

    /**
     * Container of the imports control on this metadata.
     * 
     */
    private String asyncXPathContainer;

    /**
     * The definition may be null; default buttons are built this way.
     */
    public BasicControl(ControlDefinition xmlDefinition)
    {
        this.xmlDefinition = xmlDefinition;
    }

    /**
     * Gets the value associated with propertyName on the control's property collection.
     * 
     * @param propertyName the property name to get the value.
     * @return the value associated to the requested parameter name. If is not found on the control's property collection return null.
     */
    public Object getPropertyValue(String propertyName)
    {
        log.logParameters("getPropertyValue", propertyName);
        Object value = null;

        // consult the property description and value:
        ControlProperty property = getControlProperty(propertyName);

        if (property != null)
            value = property.getValue();

        log.logReturnValue("getPropertyValue", value);

        return value;
    }

    /**
     * Gets the control property object associated to a property name.
     * 
     * @param propertyName The requested property name.
     * @return A ControlProperty containing the requested property.
     */
    public ControlProperty getControlProperty(String propertyName)
    {
        ControlProperty property = null;

        // Returns null both for an unknown name and for a name mapped to null.
        if (propertiesHash.containsKey(propertyName))
        {
            property = propertiesHash.get(propertyName);
        }

        return property;
    }

    /**
     * Gets a list with all the requested properties.
     * 
     * @param type of the requested properties.
     * @return List of control's properties.
     */
    public List<ControlProperty> getControlProperty(MetadataPropertyType type)
    {
        // Matches by enum identity over the list, not the hash; returns an empty list when nothing
        // matches.
        List<ControlProperty> result = new ArrayList<ControlProperty>();

        // Get each property by his name and returns the filtered properties:
        for (ControlProperty prop : properties)
        {
            if (prop.getType() == type)
                result.add(prop);
        }

        return result;
    }

    /**
     * Gets a list with all the xpath properties into control's XPath hash.
     * 
     * @return a list of xpath properties.
     */
    public List<ControlProperty> getXPathProperties()
    {
        // Iteration follows propertiesHash order, which is insertion order while the map is a
        // LinkedHashMap.
        List<ControlProperty> xpathProperties = new LinkedList<ControlProperty>();

        // Iterate through XPaths hash collection.
        for (String key : propertiesHash.keySet())
        {
            ControlProperty property = getControlProperty(key);

            // A property counts as an xpath when its type is XPATH or when its name matches the
            // xpath property name ignoring case, so an untyped property named "xpath" is included.
            if (property.getType() == MetadataPropertyType.XPATH || property.getName().equalsIgnoreCase(ControlDefinitions.XPATH_PROPERTYNAME.getId()))
            {
                xpathProperties.add(property);
            }
        }
        return xpathProperties;
    }

    /**
     * Gets the form definition associated with the specified role.
     * 
     * @param formRole The requested form role.
     * @return the form definition (Id and Request description).
     */
    public ControlFormDefinition getFormByRole(String formRole)
    {
        // Unknown roles throw IllegalArgumentException rather than returning null, so callers must
        // only ask for roles present in formHash.
        if (formHash.containsKey(formRole))
        {
            ControlFormDefinition formId = formHash.get(formRole);
            return formId;
        }
        throw new IllegalArgumentException("Illegal form role for the current control");

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Obtaining base object
        BasicControl control = (BasicControl) super.clone();
        // Clonin MetadataPropertyCollection
        control.setPropertiesHash(new HashMap<String, ControlProperty>());
        // Properties are cloned one by one and registered in both the list and the name map, so
        // the clone shares no ControlProperty with the original. The new map is a HashMap, so the
        // clone loses the insertion order of the original.
        List<ControlProperty> controlProperties = new LinkedList<ControlProperty>();
        for (ControlProperty prop : this.getProperties())
        {
            ControlProperty clonedProperty = (ControlProperty) prop.clone();
            controlProperties.add(clonedProperty);
            control.getPropertiesHash().put(clonedProperty.getName(), clonedProperty);
        }
        control.setProperties(controlProperties);
        // Cloning search forms controls
        List<SearchFormControl> searchFormsControls = new LinkedList<SearchFormControl>();
        // A null or empty search form list becomes an empty list on the clone, never null.
        if (this.getSearchForms() != null && !this.getSearchForms().isEmpty())
        {
            for (SearchFormControl searchFormControl : this.getSearchForms())
            {
                searchFormsControls.add((SearchFormControl) searchFormControl.clone());
            }
        }
        control.setSearchForms(searchFormsControls);
        return control;
    }

    public Map<String, ControlFormDefinition> getFormHash()
    {
        return formHash;
    }

    public void setFormHash(Map<String, ControlFormDefinition> formHash)
    {
        this.formHash = formHash;
    }

    public BasicControl getParentControl()
    {
        return parentControl;
    }

    public void setParentControl(BasicControl parentControl)
    {
        this.parentControl = parentControl;
    }

    public List<ControlProperty> getProperties()
    {
        return properties;
    }

    public void setProperties(List<ControlProperty> properties)
    {
        this.properties = properties;
    }

    public Map<String, ControlProperty> getPropertiesHash()
    {
        return propertiesHash;
    }

    public void setPropertiesHash(Map<String, ControlProperty> propertiesHash)
    {
        this.propertiesHash = propertiesHash;
    }

    public List<SearchFormControl> getSearchForms()
    {
        return searchForms;
    }

    public void setSearchForms(List<SearchFormControl> searchForms)
    {
        this.searchForms = searchForms;
    }

    public ControlDefinition getXmlDefinition()
    {
        return xmlDefinition;
    }

    public void setXmlDefinition(ControlDefinition xmlDefinition)
    {
        this.xmlDefinition = xmlDefinition;
    }

    public String getAsyncXPathContainer()
    {
        return asyncXPathContainer;
    }

    public void setAsyncXPathContainer(String asyncXPathContainer)
    {
        this.asyncXPathContainer = asyncXPathContainer;
    }
}
