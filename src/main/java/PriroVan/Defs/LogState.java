package PriroVan.Defs;

/**
 * Indicates the state that the log pass during his saving
 */
public class LogState extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public LogState()
	{
		super();
	}

	public LogState(long value)
	{
		super(value);
	}

	/**
	 * States run in order Created, Writed, Commited, numbered 1 to 3.
	 */
	public static LogState Created = new LogState(1l);
	public static LogState Writed = new LogState(2l);
	public static LogState Commited = new LogState(3l);
}
