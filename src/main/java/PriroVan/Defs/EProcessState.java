package PriroVan.Defs;

/** 
 * Use this markup to specify the process state
 */
public class EProcessState extends system.Enum
{
    /**
     * ALL is 0 and is a filter value rather than a real state. Codes 1 to 8 are actual states, and
     * NotInitiated is 6 even though Initiated is 1, so the numeric order does not follow the
     * lifecycle.
     */
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * The state doesn't matter.
     */
    public static EProcessState ALL = new EProcessState(0);

    /** 
     * The process hasn't been started and it's not valid
     */
    public static EProcessState Initiated = new EProcessState(1);

    /** 
     * The process is already running
     */
    public static EProcessState Running = new EProcessState(2);

    /** 
     * The process is already suspended
     */
    public static EProcessState Suspended = new EProcessState(3);

    /** 
     * The process is aborted
     */
    public static EProcessState Aborted = new EProcessState(4);

    /** 
     * The process has been completed
     */
    public static EProcessState Completed = new EProcessState(5);

    /** 
     * The process has not been started yet
     */
    public static EProcessState NotInitiated = new EProcessState(6);

    /** 
     * The process has been cancelled by compensation handler
     */
    public static EProcessState CancelledByCompensation = new EProcessState(7);

    /** 
     * The process has been cancelled by exception handler
     */
    public static EProcessState CancelledByException = new EProcessState(8);

    public EProcessState()
    {
        super();
    }

    public EProcessState(long value)
    {
        super(value);
    }
}
