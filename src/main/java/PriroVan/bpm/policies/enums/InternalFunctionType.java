/*
 * Enumerates internal functions, each tied to a fixed integer code. convert maps codes 1 through 6
 * back to their constants and throws IllegalArgumentException for any other code, for example 0 or
 * 7.
 */
package PriroVan.bpm.policies.enums;

public enum InternalFunctionType {
    //Operaciones aritméticas entre Definiciones.
    SUM(1),
    MULTIPLY(2),
    SUBSTRACT(3),
    DIVIDE(4),
    CURRENTDATE(5),
    CURRENTDATETIME(6);

    /**
     * Code given to the constructor. getValue returns it, and convert is its inverse.
     */
    private int value;

    InternalFunctionType(int value) { this.value = value; }

    public int getValue() { return this.value; }

    public static InternalFunctionType convert(int value) {
        switch(value)
        {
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
                throw new IllegalArgumentException("Unknown InternalFunctionType value: "+value);
        }
    }
}
