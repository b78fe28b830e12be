package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for enumCapabilityJoin.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="enumCapabilityJoin"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="none"/&gt;
 *     &lt;enumeration value="inneronly"/&gt;
 *     &lt;enumeration value="innerandouter"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "enumCapabilityJoin")
@XmlEnum
public enum EnumCapabilityJoin {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("inneronly")
    INNERONLY("inneronly"),
    @XmlEnumValue("innerandouter")
    INNERANDOUTER("innerandouter");
    private final String value;

    EnumCapabilityJoin(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * "none" here yields only EnumCapabilityJoin.NONE; other enums with the same text keep their
     * own lookups.
     */
    public static EnumCapabilityJoin fromValue(String v) {
        for (EnumCapabilityJoin c: EnumCapabilityJoin.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Also reached for null and for differently cased text.
        throw new IllegalArgumentException(v);
    }

}
