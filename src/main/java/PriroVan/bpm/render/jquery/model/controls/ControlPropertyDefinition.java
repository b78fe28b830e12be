package PriroVan.bpm.render.jquery.model.controls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A control property as kept in the assembled control definition: copied from the XML property
 * definition, with its parameters as model Parameters.
 */
public class ControlPropertyDefinition implements Serializable {

    private String name;
    private String type;
    private String metaValue;
    private String async;
    private String overrideContext;
    private List<Parameter> parameters = new ArrayList<Parameter>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getMetaValue() { return metaValue; }
    public void setMetaValue(String metaValue) { this.metaValue = metaValue; }
    public String getAsync() { return async; }
    public void setAsync(String async) { this.async = async; }
    public String getOverrideContext() { return overrideContext; }
    public void setOverrideContext(String overrideContext) { this.overrideContext = overrideContext; }
    public List<Parameter> getParameters() { return parameters; }
    public void setParameters(List<Parameter> parameters) { this.parameters = parameters; }
}
