/*
 * Rule outcomes as system.Enum instances: False sits at 0 and True at 1000, with the assignee
 * rules and Radicator packed between them at codes 1 to 12.
 */
package PriroVan.Defs;

public class EInternalRule extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	
	public static EInternalRule False = new EInternalRule(0);
	public static EInternalRule CurrentAssignee = new EInternalRule(1);
	public static EInternalRule CurrentAssigneeBoss = new EInternalRule(2);
	/**
	 * Each boss level N maps to code N + 1, so Level2 is 3 and Level10 is 11, while
	 * CurrentAssigneeBoss at 2 sits just before Level2.
	 */
	public static EInternalRule CurrentAssigneeBoss_Level2 = new EInternalRule(3);
	public static EInternalRule CurrentAssigneeBoss_Level3 = new EInternalRule(4);
	public static EInternalRule CurrentAssigneeBoss_Level4 = new EInternalRule(5);
	public static EInternalRule CurrentAssigneeBoss_Level5 = new EInternalRule(6);
	public static EInternalRule CurrentAssigneeBoss_Level6 = new EInternalRule(7);
	public static EInternalRule CurrentAssigneeBoss_Level7 = new EInternalRule(8);
	public static EInternalRule CurrentAssigneeBoss_Level8 = new EInternalRule(9);
	public static EInternalRule CurrentAssigneeBoss_Level9 = new EInternalRule(10);
	public static EInternalRule CurrentAssigneeBoss_Level10 = new EInternalRule(11);
	public static EInternalRule Radicator = new EInternalRule(12);
	/**
	 * True stands far from the rest at 1000, so codes 13 upward stay free below it.
	 */
	public static EInternalRule True = new EInternalRule(1000);

	public EInternalRule() {
	}
	public EInternalRule(long value) {
		super(value);
	}
}
