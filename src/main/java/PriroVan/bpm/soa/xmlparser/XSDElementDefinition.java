package PriroVan.bpm.soa.xmlparser;

import PriroVan.bpm.defs.DataType;

/**
 * One xs:element of a schema used to render entity data: its name (the xpath of the attribute or
 * relation it stands for), whether it is required (nillable), its default value and, once
 * resolved against the metadata, the data type of the attribute.
 */
public class XSDElementDefinition {

    private String xpath;
    private boolean required;
    private String defaultValue;
    private DataType dataType;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
    public DataType getDataType() { return dataType; }
    public void setDataType(DataType dataType) { this.dataType = dataType; }

    @Override
    public String toString() {
        return String.format("{xpath:%s, required:%s, default:%s, type:%s}", xpath, required, defaultValue, dataType);
    }
}
