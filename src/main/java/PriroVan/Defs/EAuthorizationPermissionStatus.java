package PriroVan.Defs;

/**
 * Outcome of a permission check: None (not configured), Allow or Deny; the code equals the ordinal.
 */
public enum EAuthorizationPermissionStatus {
	/**
	 * getValue compares codes, not ordinals, so reordering the constants keeps lookups correct as
	 * long as the codes stay the same.
	 */
	None(0),
	Allow(1),
	Deny(2);

	private final int code;

	private EAuthorizationPermissionStatus(int code) {
		this.code = code;
	}

	/**
	 * @return the numeric code stored for this value
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @param code a numeric code
	 * @return the value with that code, or null when no value has it
	 */
	public static EAuthorizationPermissionStatus getValue(int code) {
		for (EAuthorizationPermissionStatus value : values()) {
			if (value.code == code)
				return value;
		}
		return null;
	}
}
