package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.bpm.defs.DataType;

import java.io.Serializable;

/**
 * A property whose value is read from an xpath of the data, with its data type.
 */
public class XPathPropertyValue implements Serializable {

    private String XPath;
    private DataType dataType;

    public String getXPath() { return XPath; }
    public void setXPath(String XPath) { this.XPath = XPath; }
    public DataType getDataType() { return dataType; }
    public void setDataType(DataType dataType) { this.dataType = dataType; }

    @Override
    public String toString() { return XPath; }
}
