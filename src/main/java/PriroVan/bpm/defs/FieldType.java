/*
 * Form field kinds with byte codes 1 to 27, plus USERFIELD at -1, converted both ways through
 * EnumConverter and a ReverseEnumMap. Both the int overload and parseType also accept wider int
 * ids.
 */
package PriroVan.bpm.defs;

public enum FieldType implements EnumConverter<FieldType>   {
	TEXT((byte) 1), TEXTEX((byte) 2), COMBO((byte) 3), RADIO((byte) 4), CHECK((byte) 5), DATE((byte) 6), HIDDEN((byte) 7), NUMERIC((byte) 8), MONEY((byte) 9), YESNO((byte) 10), COMBOINPUT((byte) 11),
	UPLOAD((byte) 12), DATETIME((byte) 13), LINK((byte) 14), LETTER((byte) 15), COMBOFAVORITES((byte) 16), COMBODYNAMIC((byte) 17), FORM((byte) 18), JOINSEARCHFIELD((byte) 19), JOINSEARCHNUMBER((byte) 20), LABEL((byte) 21),
	JOINSEARCHDIALOG((byte) 22), JOINGRID((byte) 23), INTERNALFIELD((byte) 24), BUTTON((byte) 25), SEARCHLIST((byte) 26), ASSOCIATION((byte) 27),
	USERFIELD((byte) -1);
	
	private byte value = -1;
	private static ReverseEnumMap<FieldType> map = new ReverseEnumMap<FieldType>(FieldType.class);
    
	FieldType(byte value) {
	   this.value = value;
	}

	public boolean equals(FieldType fieldType)
	{
		return fieldType.value == this.value;
	}

        public FieldType convert(byte val) { return map.get(val); }
        // ids of 10000 and above are user fields
        public FieldType convert(int val) {
        // Below 10000 the id is narrowed to a byte, so only ids within the byte range decode as
        // written; for example, 130 becomes -126.
        if (val >= 10000) return USERFIELD;
        return convert((byte)val);
        }
	public byte convert() { return this.value; }
	
        /**
         * A static twin of convert(int) with the same 10000 cutoff, usable without holding a
         * constant.
         */
        public static FieldType parseType(int val) {
                if (val >= 10000) return USERFIELD;
                return map.get((byte)val);
        }
}
