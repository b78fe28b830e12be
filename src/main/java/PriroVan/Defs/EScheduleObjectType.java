/*
 * Wraps the int code 1 as StartTimer; getValue returns that code, and convert maps it back and
 * throws IllegalArgumentException for any other int.
 */
package PriroVan.Defs;

/**
 * Defines a schedule wrappers
 *
 */
public enum EScheduleObjectType
{

	StartTimer(1);
	
    private int value;
	
	private EScheduleObjectType(int value){

	       this.value=value;
	   }

	public int getValue() {
			return value;
		}
	
	public static EScheduleObjectType convert(int value){
		
		switch(value){
		case 1 :
			return StartTimer;
		default:
			throw new IllegalArgumentException("Unknown EScheduleObjectType value: " + value );
		}
	}
}
