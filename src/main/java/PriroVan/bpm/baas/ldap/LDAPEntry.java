package PriroVan.bpm.baas.ldap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One entry found in the directory: its full distinguished name and the values of the attributes
 * read for it (one value per attribute name).
 */
public class LDAPEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fullName;
    /**
     * Keys match exactly, so names differing only in case are separate attributes. Being a
     * HashMap, toString prints them in no fixed order.
     */
    private final Map<String, String> attributes = new HashMap<String, String>();

    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }

    /** Sets the value of an attribute; a second value for the same name replaces the first. */
    public void addAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** The value of the attribute, or null when the entry has none. */
    public String getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public String toString() {
        // Prints the distinguished name directly followed by the map in braces, as in
        // name{key=value}.
        return fullName + attributes;
    }
}
