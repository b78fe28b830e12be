package PriroVan.Util;

/**
 * Each constant carries a fixed integer code from getValue; reordering constants does not change
 * the codes.
 */
public enum AuthenticationEventLogType {
	// Indicates the log is empty or doesn't apply to any specific log type 
	None(0), 

	// Login successful 
	OnLogin(1), 

	// Log off together with a normal login timeout 
	OnLogOff(2), 

     // A user tried to log in to the system and failed. 
	OnFailedLogin(3), 

     // A user changed his password successfully through the render. 
	OnChangePassword(4), 

     // A user tried to change his password but failed. 
	OnChangePasswordFailed(5), 

     // The user remembered his password successfully through the render. 
	OnPasswordReminder(6), 

     // The user tried to remember his password but failed. 
	OnPasswordReminderFailed(7), 

     // If the user fails too many times to login, the account will automatically be locked. 
	OnLockAccount(8), 

     // If the user is unable to use his account for too long, the account will automatically expire. 
	OnExpireAccount(9);
	
	/**
	 * Set once by the constructor; this is the code to use instead of ordinal().
	 */
	private int value;
	
	private AuthenticationEventLogType(int value) {
		this.value = value;
	}
	
	public int getValue() { return value; }
}
