package PriroVan.Defs;

/**
 * Permissions an authorization configuration grants or denies (column authConfigPermissionType).
 */
public enum EAuthorizationPermissions {
	/**
	 * There is no None constant. Codes start at 1, so getValue(0) returns null.
	 */
	ViewData(1),
	Create(2),
	Modify(3),
	Delete(4),
	FullControl(5),
	Manage(6),
	Use(7),
	Export(8),
	NewCase(9),
	Analize(10),
	Analysis(11);

	private final int code;

	private EAuthorizationPermissions(int code) {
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
	public static EAuthorizationPermissions getValue(int code) {
		for (EAuthorizationPermissions value : values()) {
			if (value.code == code)
				return value;
		}
		return null;
	}
}
