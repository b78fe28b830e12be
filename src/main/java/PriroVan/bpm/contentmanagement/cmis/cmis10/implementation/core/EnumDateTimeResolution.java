package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for enumDateTimeResolution.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="enumDateTimeResolution"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="year"/&gt;
 *     &lt;enumeration value="date"/&gt;
 *     &lt;enumeration value="time"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "enumDateTimeResolution")
@XmlEnum
public enum EnumDateTimeResolution {

    @XmlEnumValue("year")
    YEAR("year"),
    @XmlEnumValue("date")
    DATE("date"),
    @XmlEnumValue("time")
    TIME("time");
    private final String value;

    EnumDateTimeResolution(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match on value(): "date" gives DATE, while "Date" or "DATE" throws.
     */
    public static EnumDateTimeResolution fromValue(String v) {
        for (EnumDateTimeResolution c: EnumDateTimeResolution.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null input also reaches this throw.
        throw new IllegalArgumentException(v);
    }

}
