package PriroVan.Util;

/**
 * Each constant carries a fixed integer code returned by getValue, so codes must stay stable and
 * unique rather than relying on ordinal order.
 */
public enum AuthenticationEventLogSubType {
	// Represents no SubType
	None(0), 

	LockedAccount(1), 

	// The user was logged as an administrator to recover an expired account
	ExpiredAccount(2), 

	// Invalid password, it also could apply to blank o empty password
	InvalidPassword(3), 

	// This sub type is generated when the new password policies are not fulfilled. 
	InvalidPolicy(4), 

	// The user's username was not found
	UserNotFound(5), 

	// The user was disabled in the directory
	UserNotEnabled(6),
	
	// Invalid answer when reminding the password
	InvalidAnswer(7);
	
	/**
	 * Set once by the constructor; the numeric code that getValue exposes.
	 */
	private int value;
	
	private AuthenticationEventLogSubType(int value) {
		this.value = value;
	}
	
	public int getValue() { return value; }
}
