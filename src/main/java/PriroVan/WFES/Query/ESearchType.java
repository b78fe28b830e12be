package PriroVan.WFES.Query;

/// <summary>
/// Enumeration of states which indicates the search type.
/// </summary>
public class ESearchType extends system.Enum
{
	public static final String AN_iNET = "prirovan.wfes.query";
	/// <summary>
	/// Exact search
	/// </summary>
	public static ESearchType Exact = new ESearchType(1);

	/// <summary>
	/// Approximate search
	/// </summary>
	public static ESearchType Approx = new ESearchType(2);

	public ESearchType()
	{
	}

	public ESearchType(long value)
	{
		super(value);
	}

}
