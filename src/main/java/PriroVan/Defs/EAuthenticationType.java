/*
 * Authentication modes as system.Enum values numbered 1 to 7 in declaration order, from Windows
 * through LDAPAuthentication; no member is 0, so a zero value names no mode.
 */
package PriroVan.Defs;

public class EAuthenticationType extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public static EAuthenticationType Windows = new EAuthenticationType(1);

	public static EAuthenticationType PriroVan = new EAuthenticationType(2);

	public static EAuthenticationType Custom = new EAuthenticationType(3);

	public static EAuthenticationType Mixed = new EAuthenticationType(4);

	public static EAuthenticationType IntegratedWindowsAuthentication = new EAuthenticationType(5);

	public static EAuthenticationType IntegratedOraclePortal = new EAuthenticationType(6);

	public static EAuthenticationType LDAPAuthentication = new EAuthenticationType(7);

	public EAuthenticationType()
	{
	}

	/**
	 * The argument goes straight to the system.Enum base as the stored value.
	 */
	public EAuthenticationType(long values)
	{
		super(values);
	}
}
