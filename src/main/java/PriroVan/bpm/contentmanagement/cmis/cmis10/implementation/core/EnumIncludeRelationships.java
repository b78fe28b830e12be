package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for enumIncludeRelationships.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="enumIncludeRelationships"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="none"/&gt;
 *     &lt;enumeration value="source"/&gt;
 *     &lt;enumeration value="target"/&gt;
 *     &lt;enumeration value="both"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "enumIncludeRelationships")
@XmlEnum
public enum EnumIncludeRelationships {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("source")
    SOURCE("source"),
    @XmlEnumValue("target")
    TARGET("target"),
    @XmlEnumValue("both")
    BOTH("both");
    private final String value;

    EnumIncludeRelationships(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches this enum only, so "source" gives EnumIncludeRelationships.SOURCE and never the
     * constant of the same text in EnumRelationshipDirection.
     */
    public static EnumIncludeRelationships fromValue(String v) {
        for (EnumIncludeRelationships c: EnumIncludeRelationships.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null or differently cased text ends here.
        throw new IllegalArgumentException(v);
    }

}
