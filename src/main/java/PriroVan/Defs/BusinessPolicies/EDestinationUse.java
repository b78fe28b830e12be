package PriroVan.Defs.BusinessPolicies;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * Serialized to XML by the XmlEnumValue names, while convert() and the lookups use the byte codes,
 * so both must stay stable.
 */
@XmlEnum()
public enum EDestinationUse implements EnumConverter {

    @XmlEnumValue("Get")
    Get((byte)1),
    @XmlEnumValue("Set")
    Set((byte)2);

    private byte value;
    /**
     * Byte-to-constant lookup built from every constant; codes must stay distinct or lookups by
     * byte become ambiguous.
     */
    private static ReverseEnumMap<EDestinationUse> map = new ReverseEnumMap<EDestinationUse>(EDestinationUse.class);

    private EDestinationUse(byte value){
        this.value = value;

    }

    /**
     * Instance form of the byte-to-enumeration lookup.
     * @param val the byte value of the enumeration
     * @return the enumeration value or null if not found
     */
    @Override
    public EDestinationUse convert(byte val) {
        return map.get(val);
    }

    /**
     * This is an alternative to the instance method with the same name.
     * @param val the byte value for thes enumeration
     * @return the enumeration value or null if not found
     */
    public static EDestinationUse convertValue(byte val) {
        // Static form for callers without an instance; an unknown byte gives null rather than an
        // exception.
        return map.get(val);
    }

    /**
     * Easy way to convert the enumeration to it's real value
     * @return the byte value of the enumeration
     */
    @Override
    public byte convert(){
        return value;
    }
}
