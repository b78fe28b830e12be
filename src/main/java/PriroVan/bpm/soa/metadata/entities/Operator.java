package PriroVan.bpm.soa.metadata.entities;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

/**
 * Comparison operator stored as a byte code, 1 for EQUALS and 2 for DIFFERENT; reverse lookup goes
 * through a shared map.
 */
public enum Operator implements EnumConverter<Operator> {
    EQUALS((byte) 1),
    DIFFERENT((byte) 2);

    private byte value = -1;

    private static ReverseEnumMap<Operator> map = new ReverseEnumMap<Operator>(Operator.class);

    Operator(byte v) {
        value = v;
    }

    /**
     * Overload rather than override of Object.equals; it compares codes and throws on a null
     * argument.
     */
    public boolean equals(Operator v) {
        return v.value == value;
    }

    /**
     * Convert from an byte value to the corresponding enum
     */
    @Override
    public Operator convert(byte val) {
        return map.get(val);
    }

    /**
     * Convert from an int value to the corresponding enum
     */
    public Operator convert(int val) {
        // Only the low 8 bits are kept, so 257 maps to the same entry as 1.
        return convert((byte) val);
    }

    /**
     * Convert the current enum value to a byte
     */
    @Override
    public byte convert() {
        return value;
    }

    public static Operator parseType(int type) {
        return map.get((byte) type);
    }
}
