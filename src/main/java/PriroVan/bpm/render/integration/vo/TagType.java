package PriroVan.bpm.render.integration.vo;

/**
 * The tag definitions of the BATAGS table (idTagDefinition): NONE (0) for no restriction; the callers use
 * only NONE, other definitions are passed through as stored ids.
 */
public enum TagType {
    /**
     * NONE's value 0 is the tag definition id passed to mean no restriction.
     */
    NONE(0);

    private final Integer value;

    private TagType(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
