package PriroVan.bpm.soa.response;

/**
 * Value of one column in one row of a query response, written as element text with the column
 * name as attribute.
 */
public class SOAQueryColumnValue {

    private String name;
    private String value;

    public SOAQueryColumnValue() {
    }

    /**
     * The name ties the value to its column definition; the value is text whatever the column
     * type.
     */
    public SOAQueryColumnValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
