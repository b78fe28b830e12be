package PriroVan.Defs;

/**
 * Kinds of object an authorization configuration applies to (column authConfigObjectType). None (-1)
 * stands for no kind chosen yet; Position to Organization are 8 to 12.
 */
public enum EAuthorizationObjectType {
	/**
	 * Codes skip 0: the first real kind is 1.
	 */
	None(-1),
	WfClass(1),
	Applications(2),
	Pages(3),
	ParametricEntities(4),
	Cases(5),
	Alarms(6),
	AsyncWorkItems(7),
	Position(8),
	Skill(9),
	Role(10),
	UserGroup(11),
	Organization(12),
	DefaultUser(13),
	QueryForms(14),
	Policy(15),
	Vocabulary(16),
	CaseNotes(17),
	Analysis(18);

	private final int code;

	private EAuthorizationObjectType(int code) {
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
	public static EAuthorizationObjectType getValue(int code) {
		// This is a linear scan over all constants. The codes are unique, so the first match is
		// the only match.
		for (EAuthorizationObjectType value : values()) {
			if (value.code == code)
				return value;
		}
		return null;
	}
}
