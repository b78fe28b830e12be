package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for enumACLPropagation.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="enumACLPropagation"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="repositorydetermined"/&gt;
 *     &lt;enumeration value="objectonly"/&gt;
 *     &lt;enumeration value="propagate"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "enumACLPropagation")
@XmlEnum
public enum EnumACLPropagation {

    @XmlEnumValue("repositorydetermined")
    REPOSITORYDETERMINED("repositorydetermined"),
    @XmlEnumValue("objectonly")
    OBJECTONLY("objectonly"),
    @XmlEnumValue("propagate")
    PROPAGATE("propagate");
    /**
     * Holds the exact XML lexical form. It must match the constant's XmlEnumValue, or fromValue
     * and JAXB will disagree.
     */
    private final String value;

    EnumACLPropagation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML string. A null or unknown argument makes the loop
     * fall through and throws IllegalArgumentException, which for null has a null message.
     */
    public static EnumACLPropagation fromValue(String v) {
        for (EnumACLPropagation c: EnumACLPropagation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
