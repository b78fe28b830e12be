/*
 * Three relation cardinalities with byte codes 1 to 3, converted both ways through EnumConverter
 * and a ReverseEnumMap. The overloaded equals compares codes and throws NullPointerException on
 * null.
 */
package PriroVan.bpm.defs;

public enum FactRelationType implements EnumConverter<FactRelationType>   {
	SINGLE_MULTIPLE((byte) 1), MULTIPLE_MULTIPLE((byte) 2), SINGLE_SINGLE((byte) 3);
	
	private byte value = -1;
	private static ReverseEnumMap<FactRelationType> map = new ReverseEnumMap<FactRelationType>(FactRelationType.class);
	
	
	FactRelationType(byte value) {
	   this.value = value;
	}

	public boolean equals(FactRelationType fieldRelationType)
	{
		return fieldRelationType.value == this.value;
	}

    public FactRelationType convert(byte val) { return map.get(val); }
    public byte convert() { return this.value; }
}
