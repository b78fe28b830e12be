/*
 * Case administration actions as system.Enum values: None is 0, Reassign 1 and Abort 2, each built
 * through the long constructor.
 */
package PriroVan.Defs;

public class CaseAdminAction extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static CaseAdminAction None = new CaseAdminAction(0);

	public static CaseAdminAction Reassign = new CaseAdminAction(1);

	public static CaseAdminAction Abort = new CaseAdminAction(2);

	public CaseAdminAction()
	{
	}

	public CaseAdminAction(long value)
	{
		super(value);
	}
}
