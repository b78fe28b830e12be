/*
 * Numbers the arithmetic and current-date functions of the rule designer, mapping each to a stable
 * integer code and back.
 */
package PriroVan.Defs;

/**
 * The possible functions to a attribute desicion in the rule designer
 */

public enum InternalFunctionType {

	SUM(1),
	MULTIPLY(2),
	SUBSTRACT(3),
	DIVIDE(4),
	CURRENTDATE(5),
	CURRENTDATETIME(6);
	private int value;

	InternalFunctionType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Inverse of getValue: convert(3) returns SUBSTRACT, while any code outside 1 to 6, such as 0
	 * or 7, throws IllegalArgumentException.
	 */
	public static InternalFunctionType convert(int value) {
        switch (value) {
            case 1:
                return SUM;
            case 2:
                return MULTIPLY;
            case 3:
            	return SUBSTRACT;
            case 4:
            	return DIVIDE;
            case 5:
            	return CURRENTDATE;
            case 6:
            	return CURRENTDATETIME;
            default:
                throw new IllegalArgumentException("Unknown InternalFunctionType value: " + value);
        }
    }
}
