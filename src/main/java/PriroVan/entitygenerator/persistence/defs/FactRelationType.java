/*
 * Relation cardinalities with byte codes 1 to 3. convert() yields the code, and convert(byte)
 * resolves a code through a shared ReverseEnumMap regardless of which constant it is called on.
 */
package PriroVan.entitygenerator.persistence.defs;

public enum FactRelationType implements EnumConverter{

    SINGLE_MULTIPLE((byte)1),
    MULTIPLE_MULTIPLE((byte)2),
    SINGLE_SINGLE((byte)3);

    private byte value = -1;

    private FactRelationType(byte value){
        this.value = value;
    }

    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is FactRelationType.
     */
    public boolean equals(FactRelationType fieldRelationType) {
        return fieldRelationType.value == this.value;
    }

    private static ReverseEnumMap<FactRelationType> map = new ReverseEnumMap<FactRelationType>(FactRelationType.class);

    @Override
    public FactRelationType convert(byte val) {
        return map.get(val);
    }

    @Override
    public byte convert() {
        return this.value;
    }
}
