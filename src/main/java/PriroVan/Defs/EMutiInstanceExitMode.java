/*
 * Exit modes coded 1 for AllTokens, 2 for EachToken, 3 for Variable and 4 for One, each held as a
 * shared static system.Enum instance.
 */
package PriroVan.Defs;

public class EMutiInstanceExitMode extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EMutiInstanceExitMode AllTokens = new EMutiInstanceExitMode(1);
 	public static EMutiInstanceExitMode EachToken = new EMutiInstanceExitMode(2);
	public static EMutiInstanceExitMode Variable = new EMutiInstanceExitMode(3);
	public static EMutiInstanceExitMode One = new EMutiInstanceExitMode(4);
	
	public EMutiInstanceExitMode() {
	}
	public EMutiInstanceExitMode(long value) {
		super(value);
	}
}
