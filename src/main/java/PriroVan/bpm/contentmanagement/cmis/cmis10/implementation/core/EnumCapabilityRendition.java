package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for enumCapabilityRendition.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="enumCapabilityRendition"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="none"/&gt;
 *     &lt;enumeration value="read"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "enumCapabilityRendition")
@XmlEnum
public enum EnumCapabilityRendition {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("read")
    READ("read");
    private final String value;

    EnumCapabilityRendition(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match on value(): "read" gives READ, and "READ" throws.
     */
    public static EnumCapabilityRendition fromValue(String v) {
        for (EnumCapabilityRendition c: EnumCapabilityRendition.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null and any other text end here.
        throw new IllegalArgumentException(v);
    }

}
