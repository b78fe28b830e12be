package PriroVan.bpm.render.localization.DA;

import java.io.Serializable;

/**
 * A resource name and value.
 */
public class ExtendedResourceBundleTO implements Serializable {

    private String resourceName;
    private String resourceValue;

    public String getResourceName() { return resourceName; }
    public void setResourceName(String resourceName) { this.resourceName = resourceName; }
    public String getResourceValue() { return resourceValue; }
    public void setResourceValue(String resourceValue) { this.resourceValue = resourceValue; }
}
