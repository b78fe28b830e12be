package PriroVan.bpm.render.jquery.model.controls;

import java.io.Serializable;

/**
 * A property whose value is read from an xpath of the data, with its data type.
 */
public class XPathPropertyValue implements Serializable {

    private String XPath;
    private String dataType;

    public String getXPath() { return XPath; }
    public void setXPath(String XPath) { this.XPath = XPath; }
    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }

    @Override
    public String toString() { return XPath; }
}
