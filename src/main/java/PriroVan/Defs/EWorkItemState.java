/*
 * Lists thirteen work item states as shared system.Enum instances coded 1 to 13, covering
 * inactive, suspended and active items, completion, assignment, and ending through abort,
 * rollback, compensation, exception or cancellation.
 */
package PriroVan.Defs;

public class EWorkItemState extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EWorkItemState Inactive = new EWorkItemState(1);
   public static EWorkItemState Suspended = new EWorkItemState(2);
   public static EWorkItemState Active = new EWorkItemState(3);
   public static EWorkItemState Completed = new EWorkItemState(4);
   public static EWorkItemState NotAssigned = new EWorkItemState(5);
   public static EWorkItemState Assigned = new EWorkItemState(6);
   public static EWorkItemState Aborted = new EWorkItemState(7);
   public static EWorkItemState Rollbacked = new EWorkItemState(8);
   public static EWorkItemState Compensed = new EWorkItemState(9);
   public static EWorkItemState Exception = new EWorkItemState(10);
   /**
    * AbortedByCompensation (11) and the two cancellation states (12, 13) record why an item
    * stopped, apart from plain Aborted (7).
    */
   public static EWorkItemState AbortedByCompensation = new EWorkItemState(11);
   public static EWorkItemState CancelledBySubprocessException = new EWorkItemState(12);
   public static EWorkItemState CancelledByEventBasedException = new EWorkItemState(13);

   /**
    * Initializes a new instance of the EWorkItemState class.
    */
   public EWorkItemState()
   {
   }

   public EWorkItemState(long value)
   {
		super(value);
	}
}
