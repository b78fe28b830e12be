/*
 * Carries three flags for viewing data, modifying records and creating records; each defaults to
 * false.
 */
package PriroVan.Defs;

import system.ValueType;

public class PolicyPermissions extends ValueType
{
	public static final String AN_iNET = "prirovan.defs";

	public boolean bCanViewData;
	public boolean bCanModifyRecords;
	public boolean bCanCreateRecords;
}
