/*
 * Daily, Weekly and Monthly carry 4, 8 and 16, and getValue and convert translate between a
 * constant and its int.
 */
package PriroVan.Defs;

public enum EScheduleType 
{

	Daily(4),
    
	Weekly(8),
    
    Monthly(16);
    
    private int value;
    
    private EScheduleType(int value){

       this.value=value;
    }
	
	public int getValue(){
		return this.value;
	}
	
	/**
	 * Only the three exact codes match, so convert(8) returns Weekly while convert(12) throws
	 * IllegalArgumentException naming 12.
	 */
	public static EScheduleType convert(int value){
		switch(value){
		
			case 4 :
				return Daily;
			
			case 8 :
				return Weekly;
				
			case 16 :
				return Monthly;
				
			default:
				throw new IllegalArgumentException("Unknown EScheduleType value: " + value );
		
		}
	}
}
