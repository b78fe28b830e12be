/*
 * Five display layouts with byte codes 1 to 5, converted both ways through EnumConverter.
 */
package PriroVan.bpm.defs;

public enum DisplayType implements EnumConverter<DisplayType>   {

	BOTH((byte) 1), LABELONLY((byte) 2), VALUEONLY((byte)3), REVERSED((byte)4), VERTICAL((byte)5);
	
	private byte value = -1;
	private static ReverseEnumMap<DisplayType> map = new ReverseEnumMap<DisplayType>(DisplayType.class);
	
	
	DisplayType(byte value) {
		this.value = value;
	}

	/**
	 * Overloads rather than overrides Object.equals, so equals(Object) and collections still use
	 * identity. A null argument throws NullPointerException.
	 */
	public boolean equals(DisplayType displayType)
	{
		return displayType.value == this.value;
	}

	public DisplayType convert(byte val) { return map.get(val); }	
  public byte convert() { return this.value; }    
}
