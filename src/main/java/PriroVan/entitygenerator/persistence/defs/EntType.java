/*
 * Entity kinds with byte codes 0 to 3, converted to and from bytes through convert() and a
 * ReverseEnumMap lookup.
 */
package PriroVan.entitygenerator.persistence.defs;

public enum EntType implements EnumConverter{
    APPLICATION((byte)0),    MASTER((byte)1),    PARAMETER((byte)2),    SYSTEM((byte)3);

    private byte value = -1;

    private EntType(byte value){
        this.value = value;
    }

    /**
     * Compares by byte code; entType must not be null, since its field is read directly.
     */
    public boolean equals(EntType entType) {
        return entType.value == this.value;
    }

    private static ReverseEnumMap<EntType> map = new ReverseEnumMap<EntType>(EntType.class);

    @Override
    public EntType convert(byte val) {
        return map.get(val);
    }

    @Override
    public byte convert() {
        return this.value;
    }

}
