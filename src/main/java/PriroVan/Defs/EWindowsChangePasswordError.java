/*
 * Names seven password-change error results as shared system.Enum instances, each holding the
 * numeric error code written beside it rather than a position.
 */
package PriroVan.Defs;

public class EWindowsChangePasswordError extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EWindowsChangePasswordError ERROR_ACCESS_DENIED = new EWindowsChangePasswordError(5);
   public static EWindowsChangePasswordError ERROR_INVALID_PASSWORD = new EWindowsChangePasswordError(86);
   /**
    * The codes are sparse and out of order (2351 comes before 2226, 2221 and 2245), so declaration
    * order says nothing about numeric value.
    */
   public static EWindowsChangePasswordError NERR_InvalidComputer = new EWindowsChangePasswordError(2351);
   public static EWindowsChangePasswordError NERR_NotPrimary = new EWindowsChangePasswordError(2226);
   public static EWindowsChangePasswordError NERR_UserNotFound = new EWindowsChangePasswordError(2221);
   public static EWindowsChangePasswordError NERR_PasswordTooShort = new EWindowsChangePasswordError(2245);
   public static EWindowsChangePasswordError ERROR_CANT_ACCESS_DOMAIN_INFO = new EWindowsChangePasswordError(1351);

   /**
    * Initializes a new instance of the EWindowsChangePasswordError class.
    */
   public EWindowsChangePasswordError()
   {
   }

   public EWindowsChangePasswordError(long value)
   {
		super(value);
	}
}
