/*
 * Enumerates forty-one workflow node kinds as shared system.Enum instances, coded 1 through 41 in
 * declaration order with no gaps. Each code reaches the base class through the long-valued
 * constructor; the no-argument constructor sets none.
 */
package PriroVan.Defs;

public class ETaskType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static ETaskType Start = new ETaskType(1);
   public static ETaskType UserInteraction = new ETaskType(2);
   public static ETaskType Automatic = new ETaskType(3);
   /**
    * AndJoin (4), XOrJoin (9) and ConditionalJoin (13) are distinct codes, so a test for join
    * nodes has to name each one.
    */
   public static ETaskType AndJoin = new ETaskType(4);
   public static ETaskType Decision = new ETaskType(5);
   public static ETaskType Terminate = new ETaskType(6);
   public static ETaskType SubProcess = new ETaskType(7);
   /**
    * Split (8) is separate from AndSplit (15) and XOrSplit (16); the three codes never coincide.
    */
   public static ETaskType Split = new ETaskType(8);
   public static ETaskType XOrJoin = new ETaskType(9);
   public static ETaskType Module = new ETaskType(10);
   public static ETaskType Wait = new ETaskType(11);
   public static ETaskType Event = new ETaskType(12);
   public static ETaskType ConditionalJoin = new ETaskType(13);
   /**
    * SubProcessMultiInstance (14) and ActivityMultiInstance (20) are multi-instance kinds with
    * codes apart from SubProcess (7).
    */
   public static ETaskType SubProcessMultiInstance = new ETaskType(14);
   public static ETaskType AndSplit = new ETaskType(15);
   public static ETaskType XOrSplit = new ETaskType(16);
   public static ETaskType TokenCollector = new ETaskType(17);
   public static ETaskType Synchronizator = new ETaskType(18);
   public static ETaskType Option = new ETaskType(19);
   public static ETaskType ActivityMultiInstance = new ETaskType(20);
   public static ETaskType Singleton = new ETaskType(21);
   public static ETaskType Annotation = new ETaskType(22);
   public static ETaskType ComplexGateway = new ETaskType(23);
   public static ETaskType CancellationException = new ETaskType(24);
   public static ETaskType ErrorEndEvent = new ETaskType(25);
   public static ETaskType CompensationEndEvent = new ETaskType(26);
   public static ETaskType CompensationIntEvent = new ETaskType(27);
   public static ETaskType Group = new ETaskType(28);
   /**
    * StartTimer (29), MessageStartEvent (31) and SignalStartEvent (34) are start kinds with their
    * own codes, apart from Start (1).
    */
   public static ETaskType StartTimer = new ETaskType(29);
   public static ETaskType LinkEvent = new ETaskType(30);
   public static ETaskType MessageStartEvent = new ETaskType(31);
   public static ETaskType MessageIntEvent = new ETaskType(32);
   public static ETaskType MessageEndEvent = new ETaskType(33);
   public static ETaskType SignalStartEvent = new ETaskType(34);
   public static ETaskType SignalIntEvent = new ETaskType(35);
   public static ETaskType SignalEndEvent = new ETaskType(36);
   /**
    * Codes 37 to 41 name task and data kinds; 41 is the highest code defined.
    */
   public static ETaskType SendTask = new ETaskType(37);
   public static ETaskType ReceiveTask = new ETaskType(38);
   public static ETaskType ManualTask = new ETaskType(39);
   public static ETaskType ScriptTask = new ETaskType(40);
   public static ETaskType DataObject = new ETaskType(41);

   /**
    * Initializes a new instance of the ETaskType class.
    */
   public ETaskType()
   {
   }

   public ETaskType(long value)
   {
		super(value);
	}
}
