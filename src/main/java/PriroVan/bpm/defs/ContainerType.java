/*
 * Two container kinds with byte codes 1 and 2, converted to and from bytes through EnumConverter.
 * The overloaded equals compares codes and throws NullPointerException on null.
 */
package PriroVan.bpm.defs;

public enum ContainerType implements EnumConverter<ContainerType>   {
	GROUP((byte) 1), TAB((byte) 2);

	private byte value = -1;
	private static ReverseEnumMap<ContainerType> map = new ReverseEnumMap<ContainerType>(ContainerType.class);
	 
	ContainerType(byte value) {
       this.value = value;
	}
	
	public boolean equals(ContainerType containerType) {
		return containerType.value == this.value;
	}
	
    public  ContainerType convert(byte val) {
	    return map.get(val);
	}
    
    public byte convert() { return value; }
}
