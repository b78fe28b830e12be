package PriroVan.bpm.soa.xmlparser;

/**
 * An element to be written by XMLDocumentGenerator: its name, its attributes and its text value.
 */
public class XMLNodeDefinition {

    private final String nodeName;
    private final XMLAttributes attributes = new XMLAttributes();
    private String value;

    public XMLNodeDefinition(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public XMLAttributes getAttributes() {
        return attributes;
    }

    /** Sets an attribute; a second value for the same name replaces the first. */
    public void addAttribute(String name, String value) {
        attributes.addAttribute(name, value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "<" + nodeName + ">" + (value == null ? "" : value);
    }
}
