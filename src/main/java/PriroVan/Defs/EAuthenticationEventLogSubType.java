/*
 * Sub-types that add detail to an authentication event log entry, as system.Enum values: None is
 * 0, and 1 to 7 name specific account or credential conditions, from a locked or expired account
 * and an invalid password or policy to a user not found, a user not enabled and an invalid answer.
 */
package PriroVan.Defs;

public class EAuthenticationEventLogSubType extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAuthenticationEventLogSubType None = new EAuthenticationEventLogSubType(0);

	public static EAuthenticationEventLogSubType LockedAccount = new EAuthenticationEventLogSubType(1);

	public static EAuthenticationEventLogSubType ExpiredAccount = new EAuthenticationEventLogSubType(2);

	public static EAuthenticationEventLogSubType InvalidPassword = new EAuthenticationEventLogSubType(3);

	public static EAuthenticationEventLogSubType InvalidPolicy = new EAuthenticationEventLogSubType(4);

	public static EAuthenticationEventLogSubType UserNotFound = new EAuthenticationEventLogSubType(5);

	public static EAuthenticationEventLogSubType UserNotEnabled = new EAuthenticationEventLogSubType(6);

	public static EAuthenticationEventLogSubType InvalidAnswer = new EAuthenticationEventLogSubType(7);

	public EAuthenticationEventLogSubType()
	{
	}

	public EAuthenticationEventLogSubType(long value)
	{
		super(value);
	}
}
