package PriroVan.bpm.render.jquery.model.data;

import java.io.Serializable;

/**
 * A value sent for an xpath.
 */
public class ValueTO implements IValueTO, Serializable {

    private String xpath;
    private Object value;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
}
