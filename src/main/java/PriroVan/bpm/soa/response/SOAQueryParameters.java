package PriroVan.bpm.soa.response;

/**
 * A name and value reported in the Parameters section of a query response (for example
 * RowsCount and PageCount).
 */
public class SOAQueryParameters {

    private String name;
    private String value;

    public SOAQueryParameters() {
    }

    /**
     * The value is text even for counts, for example RowsCount with value "120".
     */
    public SOAQueryParameters(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
