package PriroVan.bpm.render.jquery.metadata;

import java.io.Serializable;

/**
 * One item of a list control sent to the client: its id (a plain value or an EntityPK) and its
 * display values in column order.
 */
public class ListItemData implements Serializable {

    private Object id;
    private java.util.List<Object> values = new java.util.ArrayList<Object>();

    public Object getId() { return id; }
    public void setId(Object id) { this.id = id; }
    public java.util.List<Object> getValues() { return values; }
    public void setValues(java.util.List<Object> values) { this.values = values; }

    public void add(Object value) {
        if (values == null) values = new java.util.ArrayList<Object>();
        values.add(value);
    }
}
