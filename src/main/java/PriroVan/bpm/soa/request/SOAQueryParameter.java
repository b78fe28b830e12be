package PriroVan.bpm.soa.request;

/**
 * A configuration parameter of a query request (for example PageSize or Culture): a name and its
 * text value.
 */
public class SOAQueryParameter {

    private String name;
    /**
     * Kept as text even for numeric parameters such as PageSize.
     */
    private String value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    @Override
    public String toString() {
        // Printed as, for example, {PageSize=20}.
        return String.format("{%s=%s}", name, value);
    }
}
