/*
 * Lists ten kinds of transition between workflow nodes as shared system.Enum instances coded 1 to
 * 10: a normal path, exception, compensation and cancellation paths, a relation, and
 * event-triggered ones.
 */
package PriroVan.Defs;

public class ETransitionType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static ETransitionType Normal = new ETransitionType(1);
   public static ETransitionType Exception = new ETransitionType(2);
   public static ETransitionType Compensation = new ETransitionType(3);
   public static ETransitionType Cancellation = new ETransitionType(4);
   public static ETransitionType SubprocessException = new ETransitionType(5);
   public static ETransitionType Relation = new ETransitionType(6);
   /**
    * TimerEvent, Event, MessageEvent and SignalEvent (7 to 10) are separate codes for
    * event-triggered transitions.
    */
   public static ETransitionType TimerEvent = new ETransitionType(7);
   public static ETransitionType Event = new ETransitionType(8);
   public static ETransitionType MessageEvent = new ETransitionType(9);
   public static ETransitionType SignalEvent = new ETransitionType(10);


   /**
    * Initializes a new instance of the ETransitionType class.
    */
   public ETransitionType()
   {
   }

   public ETransitionType(long value)
   {
		super(value);
	}
}
