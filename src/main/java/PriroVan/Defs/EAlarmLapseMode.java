/*
 * Alarm timing modes as system.Enum values numbered 1 to 6: the first three sit before, on or
 * after expiration, and the last three do the same against the extended expiration; no member is
 * 0.
 */
package PriroVan.Defs;

public class EAlarmLapseMode extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAlarmLapseMode BeforeExpiration = new EAlarmLapseMode(1);

	public static EAlarmLapseMode OnExpiration = new EAlarmLapseMode(2);

	public static EAlarmLapseMode AfterExpiration = new EAlarmLapseMode(3);

	public static EAlarmLapseMode BeforeExtendedExpiration = new EAlarmLapseMode(4);

	public static EAlarmLapseMode OnExtendedExpiration = new EAlarmLapseMode(5);

	public static EAlarmLapseMode AfterExtendedExpiration = new EAlarmLapseMode(6);

	public EAlarmLapseMode()
	{
	}

	public EAlarmLapseMode(long value)
	{
		super(value);
	}
}
