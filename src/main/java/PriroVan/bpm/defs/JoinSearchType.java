/*
 * Three join-search modes with byte codes 0 to 2, converted both ways through EnumConverter. The
 * overloaded equals compares codes and throws NullPointerException on null.
 */
package PriroVan.bpm.defs;

public enum JoinSearchType implements EnumConverter<JoinSearchType>   {
	JOINSEARCHTEXT((byte) 0), JOINSEARCHNUMBER((byte) 1), JOINSEARCHDIALOG((byte) 2);
	
	private byte value = -1;
	private static ReverseEnumMap<JoinSearchType> map = new ReverseEnumMap<JoinSearchType>(JoinSearchType.class);
	
	JoinSearchType(byte value) {
		this.value = value;
	}

	public boolean equals(JoinSearchType joinSearchType)
	{
		return joinSearchType.value == this.value;
	}

    public JoinSearchType convert(byte val) { return map.get(val); }
	public byte convert() { return this.value; }
}
