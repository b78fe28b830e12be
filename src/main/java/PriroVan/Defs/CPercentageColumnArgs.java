/*
 * Pairs a top value with a column name so both travel as one argument object. The empty
 * constructor leaves them 0 and null.
 */
package PriroVan.Defs;

import system.Objectpeer;

public class CPercentageColumnArgs extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";

	public int iTopValue;
	public java.lang.String sColumnName;

	public CPercentageColumnArgs()
	{
	}

	public CPercentageColumnArgs(int iTopValue, String sColumnName)
	{
		this.iTopValue = iTopValue;
		this.sColumnName = sColumnName;
	}
}
