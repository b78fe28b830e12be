/*
 * Four message kinds with byte codes 1 to 4, read through getValue. Unlike the neighbouring enums,
 * it does not implement EnumConverter.
 */
package PriroVan.bpm.defs;

public enum MessageType {

    NORMAL((byte) 1),
    SUCCESS((byte) 2),
    ERROR((byte) 3),
    WARNING((byte) 4);

    private byte value;

    private MessageType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
    
}
