/*
 * Two job states as system.Enum instances: Waiting carries code 1 and Executed code 2.
 */
package PriroVan.Defs;

public class EJobStatus extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EJobStatus Waiting = new EJobStatus(1);
	public static EJobStatus Executed = new EJobStatus(2);

	/** 
	 Constructor
	*/
	public EJobStatus() {
	}
	public EJobStatus(long value) {
		super(value);
	}
}
