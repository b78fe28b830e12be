package PriroVan.Defs.BusinessPolicies;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * XML uses the names "Set" and "Action", while ExecutionStatementFactory switches on the constants
 * themselves.
 */
@XmlEnum()
public enum EExecutionStatementType implements EnumConverter {

    @XmlEnumValue("Set")
    SET((byte)1),
    @XmlEnumValue("Action")
    ACTION((byte)2);

    private byte value;
    /**
     * Reverse lookup from byte code to constant; codes 1 and 2 must stay unique.
     */
    private static ReverseEnumMap<EExecutionStatementType> map = new ReverseEnumMap<EExecutionStatementType>(EExecutionStatementType.class);

    private EExecutionStatementType(byte value){
        this.value = value;

    }


    /**
     * Instance form of the byte-to-enumeration lookup.
     * @param val the byte value of the enumeration
     * @return the enumeration value or null if not found
     */
    @Override
    public EExecutionStatementType convert(byte val) {
        return map.get(val);
    }

    /**
     * This is an alternative to the instance method with the same name.
     * @param val the byte value for thes enumeration
     * @return the enumeration value or null if not found
     */
    public static EExecutionStatementType convertValue(byte val) {
        return map.get(val);
    }


    /**
     * Returns the byte code, e.g. 2 for ACTION, which convertValue maps back.
     */
    @Override
    public byte convert(){
        return value;
    }

}
