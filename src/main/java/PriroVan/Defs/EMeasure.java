/*
 * Enumerates measures as system.Enum instances with codes 0 to 34 assigned in declaration order,
 * so each code equals the constant's position. The constants split into two blocks by prefix, Cas
 * and WI, and the codes run unbroken across the boundary.
 */
package PriroVan.Defs;

public class EMeasure extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
    /**
     * The Cas block holds 19 measures coded 0 through 18 and ends with CasActivationCount.
     */
    public static EMeasure CasDurationAvg = new EMeasure(0);
    public static EMeasure CasExpectedDurationAvg = new EMeasure(1);
    public static EMeasure CasAccomplishedPercent = new EMeasure(2);
    public static EMeasure CasVariance = new EMeasure(3);
    public static EMeasure CasStdDeviation = new EMeasure(4);
    public static EMeasure CasAmountSum = new EMeasure(5);
    public static EMeasure CasDelayedAmountSum = new EMeasure(6);
    public static EMeasure CasDelayedAmountPercent = new EMeasure(7);
    public static EMeasure CasClosedCount = new EMeasure(8);
    public static EMeasure CasPrevSummary = new EMeasure(9);
    public static EMeasure CasOpenCount = new EMeasure(10);
    public static EMeasure CasCurSummary = new EMeasure(11);
    public static EMeasure CasEffectiveness = new EMeasure(12);
    public static EMeasure CasCapabilityIndex = new EMeasure(13);
    public static EMeasure CasDelayedCount = new EMeasure(14);
    public static EMeasure CasDelayedPercent = new EMeasure(15);
    public static EMeasure CasFinalStatePercent = new EMeasure(16);
    public static EMeasure CasFinalStateAmountPercent = new EMeasure(17);
    public static EMeasure CasActivationCount = new EMeasure(18);
    /**
     * The WI block starts right after the last Cas code, at 19, and runs to 34, giving 16
     * measures; a measure appended at the end takes 35, while inserting one inside a block means
     * renumbering everything after it to keep the run unbroken.
     */
    public static EMeasure WIProcCost = new EMeasure(19);
    public static EMeasure WIActivityCost = new EMeasure(20);
    public static EMeasure WIClosedCount = new EMeasure(21);
    public static EMeasure WICasAmountSum = new EMeasure(22);
    public static EMeasure WIDurationAvg = new EMeasure(23);
    public static EMeasure WIExpectedDurationAvg = new EMeasure(24);
    public static EMeasure WIAccomplishedPercent = new EMeasure(25);
    public static EMeasure WIStdDeviation = new EMeasure(26);
    public static EMeasure WIClosedCaseCount = new EMeasure(27);
    public static EMeasure WIResourceCount = new EMeasure(28);
    public static EMeasure WICasesByResourceAvg = new EMeasure(29);
    public static EMeasure WIAmountByResourceAvg = new EMeasure(30);
    public static EMeasure WIActivityUsagePercent = new EMeasure(31);
    public static EMeasure WIPhaseDurationAvg = new EMeasure(32);
    public static EMeasure WIDurationAvgClosedCases = new EMeasure(33);
    public static EMeasure WIAccomplishedPercentClosedCases = new EMeasure(34);
    
    public EMeasure() {
    }
    /**
     * Forwards a code unchanged; nothing in this class checks that it lies between 0 and 34.
     */
    public EMeasure(long value) {
        super(value);
    }
}
