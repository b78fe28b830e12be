/*
 * Declares four date range node kinds as shared static instances on the system.Enum base, each
 * built from a long value: All 0, Year 1, Quart 2, Month 3.
 */
package PriroVan.Workportal.ValueObject.GraphicAnalysis;

public class EWPDateRangeNodeType extends system.Enum {
	public static final String AN_iNET =  "prirovan.workportal";

	public EWPDateRangeNodeType ()
	{
	}

	public EWPDateRangeNodeType (long x)
	{
	            super(x);
	}

	public static EWPDateRangeNodeType All = new EWPDateRangeNodeType(0);
	public static EWPDateRangeNodeType Year = new EWPDateRangeNodeType(1);
	public static EWPDateRangeNodeType Quart = new EWPDateRangeNodeType(2);
	public static EWPDateRangeNodeType Month = new EWPDateRangeNodeType(3);
}
