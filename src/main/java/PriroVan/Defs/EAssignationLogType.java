/*
 * Kinds of assignation log entry as system.Enum values 1 to 4: assignee, candidate, best
 * candidate, and a process without assignations; no member is 0.
 */
package PriroVan.Defs;

public class EAssignationLogType extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAssignationLogType Assignee = new EAssignationLogType(1);

	public static EAssignationLogType Candidate = new EAssignationLogType(2);

	public static EAssignationLogType BestCandidate = new EAssignationLogType(3);

	public static EAssignationLogType ProcessWithoutAssignations = new EAssignationLogType(4);

	public EAssignationLogType()
	{
	}

	public EAssignationLogType(long value)
	{
		super(value);
	}
}
