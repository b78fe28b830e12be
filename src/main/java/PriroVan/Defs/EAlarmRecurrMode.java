/*
 * Alarm recurrence modes as system.Enum values; None here is 3 rather than 0, so a zero value
 * matches no named member at all.
 */
package PriroVan.Defs;

public class EAlarmRecurrMode extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAlarmRecurrMode EachRecurrTime = new EAlarmRecurrMode(1);

	public static EAlarmRecurrMode EachTaskOrProcessTime = new EAlarmRecurrMode(2);

	public static EAlarmRecurrMode None = new EAlarmRecurrMode(3);

	public EAlarmRecurrMode()
	{
	}

	public EAlarmRecurrMode(long value)
	{
		super(value);
	}
}
