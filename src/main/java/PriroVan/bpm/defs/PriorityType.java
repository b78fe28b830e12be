package PriroVan.bpm.defs;

/**
 * Task priorities with their stored codes (1 low, 2 normal, 3 high).
 */
public enum PriorityType {
    Low(1), Normal(2), High(3);

    private final int value;

    private PriorityType(int value) {
        this.value = value;
    }

    /**
     * This code, not ordinal(), is the stored value, so reordering the constants leaves the codes
     * unchanged.
     */
    public int getValue() {
        return value;
    }

    /** @return the priority with that code; unknown codes give Normal */
    public static PriorityType parseType(int value) {
        for (PriorityType p : values()) {
            if (p.value == value) return p;
        }
        return Normal;
    }
}
