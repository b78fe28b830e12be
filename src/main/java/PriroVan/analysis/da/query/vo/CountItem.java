package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

/**
 * A named item with a count (e.g. how many cases a task or property value has).
 */
public class CountItem implements Serializable {

    private int id;
    private String name;
    /**
     * value holds the count. Until set, all three fields read 0 or null.
     */
    private int value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.format("CountItem{id=%s, name=%s, value=%s}", id, name, value);
    }
}
