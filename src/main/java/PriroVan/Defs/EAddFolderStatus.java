/*
 * Outcome codes for adding a folder, as system.Enum values: OK is 0, AlreayAdded is 1 and Error is
 * 2.
 */
package PriroVan.Defs;

public class EAddFolderStatus extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAddFolderStatus OK = new EAddFolderStatus(0);

	public static EAddFolderStatus AlreayAdded = new EAddFolderStatus(1);

	public static EAddFolderStatus Error = new EAddFolderStatus(2);

	public EAddFolderStatus()
	{
	}

	public EAddFolderStatus(long value)
	{
		super(value);
	}
}
