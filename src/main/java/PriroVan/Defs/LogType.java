/*
 * Enumerates the kinds of log record as system.Enum instances with codes 1 through 13, from
 * TRANSITION_LOG to SCHEDULE_LOG.
 */
package PriroVan.Defs;

public class LogType extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public LogType()
	{
		super();
	}

	public LogType(long value)
	{
		super(value);
	}

	/**
	 * These fields are static but not final, so reassigning one changes what every later reader
	 * sees; the public long constructor also accepts codes outside 1 to 13.
	 */
	public static LogType TRANSITION_LOG = new LogType(1);
	public static LogType WORKITEM_STATE_LOG = new LogType(2);
	public static LogType CASE_STATE_LOG = new LogType(3);
	public static LogType ENTITY_LOG = new LogType(4);
	public static LogType RULE_LOG = new LogType(5);
	public static LogType ASSIGNATION_LOG = new LogType(6);
	public static LogType REASSIGN_LOG = new LogType(7);
	public static LogType ATTRIB_LOG = new LogType(8);
	public static LogType JOBLOG = new LogType(9);
	public static LogType AUTHENTICATION_LOG = new LogType(10);
	public static LogType REPLICATION_LOG = new LogType(11);

	/**

		<summary>Represents a change in one variable of one fact</summary>
	*/
	public static LogType FACT_LOG = new LogType(12);

	/**

		<summary>Shedule change</summary>
	*/
	public static LogType SCHEDULE_LOG = new LogType(13);
}
