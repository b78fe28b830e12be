/*
 * Defines two shared status constants on system.Enum: Open, built with value 1, and Closed, built
 * with value 2.
 */
package PriroVan.Defs.WFES;

public class EProcessStatus extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";
	
	public static EProcessStatus Open = new EProcessStatus(1);
	public static EProcessStatus Closed = new EProcessStatus(2);
	
	public EProcessStatus() { }
	public EProcessStatus(long i) { super(i);}
	
}
