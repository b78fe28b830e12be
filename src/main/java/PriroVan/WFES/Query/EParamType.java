package PriroVan.WFES.Query;

/// <summary>
/// Enumeration of states that indicate the type of parameter to add to the query.
/// </summary>
public class EParamType extends system.Enum
{
	public static final String AN_iNET = "prirovan.wfes.query";
	/// <summary>
	/// None parameter
	/// </summary>
	public static EParamType None = new EParamType(0);

	/// <summary>
	/// Single value parameter
	/// </summary>
	public static EParamType Value = new EParamType(1);

	/// <summary>
	/// Range parameters
	/// </summary>
	public static EParamType Range = new EParamType(2);

	/**
	 * The no-argument constructor assigns no value.
	 */
	public EParamType()
	{
	}

	public EParamType(long value)
	{
		super(value);
	}

}
