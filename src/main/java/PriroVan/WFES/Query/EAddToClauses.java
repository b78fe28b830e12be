package PriroVan.WFES.Query;

/// <summary>
/// Enumeration of states which indicates how the clause will be added.
/// </summary>
public class EAddToClauses extends system.Enum
{
	public static final String AN_iNET = "prirovan.wfes.query";
	/// <summary>
	/// With "OR" operator
	/// </summary>
	public static EAddToClauses Open = new EAddToClauses(1);

	/// <summary>
	/// With "AND" operator
	/// </summary>
	public static EAddToClauses Closed = new EAddToClauses(2);

	/// <summary>
	/// With conecting with previous condition
	/// </summary>
	public static EAddToClauses Both = new EAddToClauses(3);

	/**
	 * The no-argument constructor sets no value, unlike the named constants.
	 */
	public EAddToClauses()
	{
	}

	public EAddToClauses(long value)
	{
		super(value);
	}

}
