/*
 * Processing states for asynchronous work items as system.Enum values: 0 marks an item already
 * processed, 1 and 2 immediate or batch processing, and 3 one queued for immediate processing.
 */
package PriroVan.Defs;

public class EAsynchWorkitemState extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAsynchWorkitemState Proccessed = new EAsynchWorkitemState(0);

	public static EAsynchWorkitemState ImmediateProcessing = new EAsynchWorkitemState(1);

	public static EAsynchWorkitemState BatchProcessing = new EAsynchWorkitemState(2);

	public static EAsynchWorkitemState QueuedForInmediateProcessing = new EAsynchWorkitemState(3);

	public EAsynchWorkitemState()
	{
	}

	public EAsynchWorkitemState(long values)
	{
		super(values);
	}
}
