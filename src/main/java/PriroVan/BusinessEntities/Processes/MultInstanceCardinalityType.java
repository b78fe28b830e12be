/*
 * Maps the three multi-instance cardinality kinds to the integer codes 1 to 3 and back: getCode
 * gives the code and convert turns a code into a constant.
 */
package PriroVan.BusinessEntities.Processes;

/**
 * Enumeration that states the type of the CardinalityType.
 *
 */
public enum MultInstanceCardinalityType {
    COLLECTIONDRIVEN(1),
    INTEGER(2),
    XPATH(3);

    private int code;

    private MultInstanceCardinalityType(int c) {
        code = c;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code outside 1 to 3, for example 0, throws IllegalArgumentException rather than
     * returning null.
     */
    public static MultInstanceCardinalityType convert(int i) {
        switch (i) {
            case 1:
                return COLLECTIONDRIVEN;

            case 2:
                return INTEGER;

            case 3:
                return XPATH;

            default:
                throw new IllegalArgumentException(String.format("The value %d is not supported.", i));
        }
    }
}
