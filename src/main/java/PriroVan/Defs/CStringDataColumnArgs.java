/*
 * Pairs a string value with an arrayList of column data in one object, filled either through its
 * public fields or by the two-argument constructor.
 */
package PriroVan.Defs;

import system.Collections.arrayList;
import system.Objectpeer;

public class CStringDataColumnArgs extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";

	public String sStringData;

	public arrayList oColumnsData;

	public CStringDataColumnArgs()
	{
	}

	public CStringDataColumnArgs(String sStringData, arrayList oColumnsData)
	{
		this.sStringData = sStringData;
		this.oColumnsData = oColumnsData;
	}
}
