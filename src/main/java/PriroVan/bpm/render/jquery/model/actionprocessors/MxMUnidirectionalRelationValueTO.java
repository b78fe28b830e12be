package PriroVan.bpm.render.jquery.model.actionprocessors;

import java.io.Serializable;

/**
 * The value of a many-to-many one-way relation sent by the client.
 */
public class MxMUnidirectionalRelationValueTO implements PriroVan.bpm.render.jquery.model.data.IValueTO, Serializable {

    private String xpath;
    private Object value;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
}
