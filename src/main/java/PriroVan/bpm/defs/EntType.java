/*
 * Four entity kinds with byte codes 0 to 3, converted both ways through EnumConverter. The
 * overloaded equals compares the byte codes.
 */
package PriroVan.bpm.defs;

public enum EntType implements EnumConverter<EntType>
{
	APPLICATION((byte) 0), MASTER((byte) 1), PARAMETER((byte) 2), SYSTEM((byte) 3);

	private byte value = -1;

    private static ReverseEnumMap<EntType> map = new ReverseEnumMap<EntType>(EntType.class);
	
	EntType(byte value) {
		this.value = value;
	}

    public boolean equals(EntType entType){
		return entType.value == this.value;
	}

    public EntType convert(byte val) { return map.get(val);	}
    public byte convert() { return this.value;}
}
