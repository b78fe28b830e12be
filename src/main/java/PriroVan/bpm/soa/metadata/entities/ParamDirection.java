package PriroVan.bpm.soa.metadata.entities;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

/**
 * Parameter direction stored as a byte code from 1 to 6; these codes are what BAInterfaceParams
 * holds in BAParamDirection.
 */
public enum ParamDirection implements EnumConverter<ParamDirection> {
    IN((byte) 1),
    OUT((byte) 2),
    INPUT_HEADER((byte) 3),
    OUTPUT_HEADER((byte) 4),
    QUERYPARAM((byte) 5),
    BOTH((byte) 6);

    private byte value = -1;

    private static ReverseEnumMap<ParamDirection> map = new ReverseEnumMap<ParamDirection>(ParamDirection.class);

    ParamDirection(byte v) {
        value = v;
    }

    public boolean equals(ParamDirection v) {
        return v.value == value;
    }

    /**
     * Convert from an byte value to the corresponding enum
     */
    @Override
    public ParamDirection convert(byte val) {
        return map.get(val);
    }

    /**
     * Convert from an int value to the corresponding enum
     */
    public ParamDirection convert(int val) {
        // Only the low 8 bits are kept, so 258 converts to the same entry as 2, OUT.
        return convert((byte) val);
    }

    /**
     * Convert the current enum value to a byte
     */
    @Override
    public byte convert() {
        return value;
    }

    /**
     * Static form of convert; the int is cut to a byte the same way.
     */
    public static ParamDirection parseType(int type) {
        return map.get((byte) type);
    }
}
