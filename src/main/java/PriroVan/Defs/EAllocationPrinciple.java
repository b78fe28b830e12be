/*
 * Allocation principles as system.Enum values numbered 1 to 7 in declaration order, from FIFO to
 * EDD; no member is 0, so a zero value matches none of them.
 */
package PriroVan.Defs;

public class EAllocationPrinciple extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAllocationPrinciple FIFO = new EAllocationPrinciple(1);

	public static EAllocationPrinciple LIFO = new EAllocationPrinciple(2);

	public static EAllocationPrinciple SPT = new EAllocationPrinciple(3);

	public static EAllocationPrinciple LPT = new EAllocationPrinciple(4);

	public static EAllocationPrinciple SRPT = new EAllocationPrinciple(5);

	public static EAllocationPrinciple LRPT = new EAllocationPrinciple(6);

	public static EAllocationPrinciple EDD = new EAllocationPrinciple(7);

	public EAllocationPrinciple()
	{
	}

	public EAllocationPrinciple(long value)
	{
		super(value);
	}
}
