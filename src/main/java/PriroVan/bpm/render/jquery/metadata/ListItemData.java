package PriroVan.bpm.render.jquery.metadata;

import java.io.Serializable;

/**
 * The values of one list control sent to the client.
 */
public class ListItemData implements Serializable {

    private String id;
    private java.util.List<Object> values;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public java.util.List<Object> getValues() { return values; }
    public void setValues(java.util.List<Object> values) { this.values = values; }

    public void add(Object value) {
        if (values == null) values = new java.util.ArrayList<Object>();
        values.add(value);
    }
}
