/*
 * Column data types, each carrying a byte code: convert() returns the code and convert(byte) maps
 * it back through a ReverseEnumMap. No constant carries code 9.
 */
package PriroVan.entitygenerator.persistence.defs;

public enum DataType implements EnumConverter{


    BIGINT((byte)1),
    INT((byte)2),
    SMALLINT((byte)3),
    TINYINT((byte)4),
    BOOLEAN((byte)5),
    DECIMAL((byte)6),
    NUMERIC((byte)7),
    MONEY((byte)8),
    FLOAT((byte)10),
    REAL((byte)11),
    DATETIME((byte)12),
    SMALLDATETIME((byte)13),
    CHAR((byte)14),
    VARCHAR((byte)15),
    TEXT((byte)16),
    BINARY((byte)17),
    VARBINARY((byte)18),
    IMAGE((byte)19),
    GUID((byte)20);


    private byte value = -1;
    private DataType(byte value){
        this.value = value;
    }
    public boolean equals(DataType dataType) {
        return dataType.value == this.value;
    }

    /**
     * Initialized after the constants are constructed, so their codes already exist when the map
     * is built.
     */
    private static ReverseEnumMap<DataType> map = new ReverseEnumMap<DataType>(DataType.class);

    /**
     * Ignores this constant and depends only on val. For example, INT.convert((byte)15) looks up
     * code 15, which is VARCHAR's code.
     */
    @Override
    public DataType convert(byte val) {
        return map.get(val);
    }

    @Override
    public byte convert() {
        return this.value;
    }
}
