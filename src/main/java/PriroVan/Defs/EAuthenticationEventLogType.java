/*
 * Kinds of authentication event that can be logged, as system.Enum values 0 to 9: None, login and
 * logoff, failed login, password change and its failure, password reminder and its failure, then
 * account lock and expiry.
 */
package PriroVan.Defs;

//Logging authentication events.
public class EAuthenticationEventLogType extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAuthenticationEventLogType None = new EAuthenticationEventLogType(0);

	public static EAuthenticationEventLogType OnLogin = new EAuthenticationEventLogType(1);

	public static EAuthenticationEventLogType OnLogOff = new EAuthenticationEventLogType(2);

	/**
	 * Values here run sequentially, so they are distinct codes, not bit flags: 3 is not OnLogin
	 * combined with OnLogOff.
	 */
	public static EAuthenticationEventLogType OnFailedLogin = new EAuthenticationEventLogType(3);

	public static EAuthenticationEventLogType OnChangePassword = new EAuthenticationEventLogType(4);

	public static EAuthenticationEventLogType OnChangePasswordFailed = new EAuthenticationEventLogType(5);

	public static EAuthenticationEventLogType OnPasswordReminder = new EAuthenticationEventLogType(6);

	public static EAuthenticationEventLogType OnPasswordReminderFailed = new EAuthenticationEventLogType(7);

	public static EAuthenticationEventLogType OnLockAccount = new EAuthenticationEventLogType(8);

	public static EAuthenticationEventLogType OnExpireAccount = new EAuthenticationEventLogType(9);

	public EAuthenticationEventLogType()
	{
	}

	public EAuthenticationEventLogType(long value)
	{
		super(value);
	}
}
