/*
 * Seven combo kinds with byte codes 0 to 6, converted both ways through EnumConverter and a shared
 * ReverseEnumMap.
 */
package PriroVan.bpm.defs;

public enum ComboType implements EnumConverter<ComboType>{
	COMBO((byte) 0), LIST((byte) 1), RADIO((byte) 2), COMBOINPUT((byte) 3), COMBODYNAMIC((byte) 4), LISTENTITY((byte) 5), COMBOFAVORITES((byte) 6);
	
	/**
	 * Compares ordinals, not codes, though the two match here; for example, RADIO has ordinal 2
	 * and code 2.
	 */
	public boolean equals(ComboType equals) {
		return this.ordinal() == equals.ordinal();
	}
	
	private byte value = -1;
    private static ReverseEnumMap<ComboType> map = new ReverseEnumMap<ComboType>(ComboType.class);
    
     ComboType(byte value) {
        this.value = value;
    }
     
    public  ComboType convert(byte val) {
    	return map.get(val);
    }
    public byte convert() { return this.value; }
}
