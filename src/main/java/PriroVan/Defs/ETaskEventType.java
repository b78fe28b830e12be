/*
 * Lists ten task event kinds as shared system.Enum instances coded 1 to 10: entering, saving and
 * leaving a task, timers, backward moves, termination, expiry, commit and rollback.
 */
package PriroVan.Defs;

public class ETaskEventType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static ETaskEventType OnEnter = new ETaskEventType(1);
   public static ETaskEventType OnSave = new ETaskEventType(2);
   public static ETaskEventType OnExit = new ETaskEventType(3);
   public static ETaskEventType OnTimer = new ETaskEventType(4);
   public static ETaskEventType OnBackExit = new ETaskEventType(5);
   public static ETaskEventType OnBackEnter = new ETaskEventType(6);
   public static ETaskEventType OnTerminate = new ETaskEventType(7);
   public static ETaskEventType OnExpire = new ETaskEventType(8);
   public static ETaskEventType OnCommit = new ETaskEventType(9);
   public static ETaskEventType OnRollBack = new ETaskEventType(10);

   /**
    * Initializes a new instance of the ETaskEventType class.
    */
   public ETaskEventType()
   {
   }

   /**
    * Hands the code to system.Enum; the no-argument constructor above calls the base default and
    * sets no code.
    */
   public ETaskEventType(long value)
   {
		super(value);
	}
}
