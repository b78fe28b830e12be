package PriroVan.bpm.soa.response;

/**
 * Definition of one column of a query response table: its name, XML data type, display name
 * and, for attribute columns, the xpath of the attribute. All four are written as attributes.
 */
public class SOAQueryColumnDefinition {

    private String name;
    private String type;
    private String displayName;
    private String xpath;

    /**
     * Used by frameworks that fill the fields through the setters.
     */
    public SOAQueryColumnDefinition() {
    }

    /**
     * Leaves displayName and xpath null; xpath is only needed for attribute columns.
     */
    public SOAQueryColumnDefinition(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
}
