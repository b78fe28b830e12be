/*
 * Assignation methods as system.Enum values numbered 1 to 5 in declaration order, from
 * Everyone_TakenByUser through First_Taker; a zero value matches no named member.
 */
package PriroVan.Defs;

public class EAssignationMethod extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAssignationMethod Everyone_TakenByUser = new EAssignationMethod(1);

	public static EAssignationMethod Secuential = new EAssignationMethod(2);

	public static EAssignationMethod Load = new EAssignationMethod(3);

	public static EAssignationMethod Manual = new EAssignationMethod(4);

	public static EAssignationMethod First_Taker = new EAssignationMethod(5);

	public EAssignationMethod()
	{
	}

	public EAssignationMethod(long value)
	{
		super(value);
	}
}
