package PriroVan.WFES.Query;

/// <summary>
/// Enumeration of states that indicates the type of clause to generate to the query.
/// </summary>
public class EClauseType extends system.Enum
{
	public static final String AN_iNET = "prirovan.wfes.query";
	/// <summary>
	/// Select type
	/// </summary>
	public static EClauseType Select = new EClauseType(1);

	/// <summary>
	/// Where type
	/// </summary>
	public static EClauseType Where = new EClauseType(2);

	/// <summary>
	/// Order By type
	/// </summary>
	public static EClauseType Order = new EClauseType(3);

	/// <summary>
	/// Group by type
	/// </summary>
	public static EClauseType Group = new EClauseType(4);

	/**
	 * The no-argument constructor assigns no value.
	 */
	public EClauseType()
	{
	}

	public EClauseType(long value)
	{
		super(value);
	}

}
