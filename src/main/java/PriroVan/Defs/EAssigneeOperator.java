/*
 * Operator joining assignees, as system.Enum values: And is 1, Or is 2, and 0 names neither.
 */
package PriroVan.Defs;

public class EAssigneeOperator extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAssigneeOperator And = new EAssigneeOperator(1);

	public static EAssigneeOperator Or = new EAssigneeOperator(2);

	public EAssigneeOperator()
	{
	}

	public EAssigneeOperator(long value)
	{
		super(value);
	}
}
