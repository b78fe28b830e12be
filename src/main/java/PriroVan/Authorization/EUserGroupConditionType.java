package PriroVan.Authorization;

/**
 * Enumerator use to indicate what kind of group filter are used.
 * <p>
 * Possible values:
 * <p>
 * UserProperty
 * <p>
 * Rule
 * <p>
 * UserGroup.
 */
public class EUserGroupConditionType extends system.Enum
{
	public static final String AN_iNET = "prirovan.authorization";
	/**
	 * Instance of enum value.
	 */
	public static EUserGroupConditionType USERPROPERTY = new EUserGroupConditionType(0);
	/**
	 * Instance of enum value.
	 */
	public static EUserGroupConditionType RULE = new EUserGroupConditionType(1);
	/**
	 * Instance of enum value.
	 */
	public static EUserGroupConditionType USERGROUP = new EUserGroupConditionType(2);

	/**
	 * Constructor for EUserGroupConditionType enum
	 */
	public EUserGroupConditionType(long value)
	{
		super(value);
	}

	/**
	 * Constructor for EUserGroupConditionType enum
	 */
	public EUserGroupConditionType()
	{
		super();
	}
}
