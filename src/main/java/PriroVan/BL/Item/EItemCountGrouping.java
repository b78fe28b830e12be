/*
 * Enumeration with two grouping values, workflow class as 1 and category as 2, each a static
 * instance wrapping a long through system.Enum.
 */
package PriroVan.BL.Item;

public class EItemCountGrouping extends system.Enum
{

	public static final String AN_iNET = "prirovan.bl";
	
	public static EItemCountGrouping wfClass = new EItemCountGrouping(1);
	public static EItemCountGrouping Category = new EItemCountGrouping(2);
	public EItemCountGrouping(){ super(); }
	public EItemCountGrouping(long value) { super(value);}

}
