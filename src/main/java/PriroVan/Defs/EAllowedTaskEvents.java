/*
 * Task event flags as system.Enum values: each single event is its own power of two from 1 to 256,
 * so events combine by bitwise OR, and None is 0.
 */
package PriroVan.Defs;

public class EAllowedTaskEvents extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAllowedTaskEvents None = new EAllowedTaskEvents(0);

	public static EAllowedTaskEvents OnEnter = new EAllowedTaskEvents(1);

	public static EAllowedTaskEvents OnSave = new EAllowedTaskEvents(2);

	public static EAllowedTaskEvents OnExit = new EAllowedTaskEvents(4);

	public static EAllowedTaskEvents OnTimer = new EAllowedTaskEvents(8);

	public static EAllowedTaskEvents OnBackExit = new EAllowedTaskEvents(16);

	public static EAllowedTaskEvents OnBackEnter = new EAllowedTaskEvents(32);

	public static EAllowedTaskEvents OnTerminate = new EAllowedTaskEvents(64);

	public static EAllowedTaskEvents OnCommit = new EAllowedTaskEvents(128);

	public static EAllowedTaskEvents OnRollBack = new EAllowedTaskEvents(256);

	/**
	 * 5 = OnEnter (1) | OnExit (4).
	 */
	public static EAllowedTaskEvents AutomaticEvents = new EAllowedTaskEvents(5);

	/**
	 * 15 = OnEnter 1 + OnSave 2 + OnExit 4 + OnTimer 8.
	 */
	public static EAllowedTaskEvents ManualEvents = new EAllowedTaskEvents(15);

	/**
	 * 389 = 256 + 128 + 4 + 1, that is OnRollBack, OnCommit, OnExit and OnEnter.
	 */
	public static EAllowedTaskEvents AutomaticTaskEvents = new EAllowedTaskEvents(389);

	public EAllowedTaskEvents()
	{
	}

	public EAllowedTaskEvents(long value)
	{
		super(value);
	}
}
