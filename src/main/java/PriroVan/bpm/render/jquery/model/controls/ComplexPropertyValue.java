package PriroVan.bpm.render.jquery.model.controls;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A property value made of named parts, written to the client as one JSON object whose keys
 * keep the order in which they were added.
 */
public class ComplexPropertyValue implements Serializable {

    private final Map<String, Object> propertyValues = new LinkedHashMap<String, Object>();

    /** Adds a part; a later part with the same name replaces the earlier value. */
    public void addProperty(String name, Object value) {
        propertyValues.put(name, value);
    }

    public Map<String, Object> getPropertyValues() {
        return propertyValues;
    }

    @Override
    public String toString() {
        return propertyValues.toString();
    }
}
