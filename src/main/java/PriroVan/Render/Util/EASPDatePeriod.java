/*
 * Defines three date period options as enum instances valued 1 to 3; each is built through the
 * long constructor, which hands its value to the base enum.
 */
package PriroVan.Render.Util;

/// <summary>
/// Date period options
/// </summary>

public class EASPDatePeriod extends system.Enum
{
	// Namespace Information
	public static final String AN_iNET = "prirovan.render";

	public static EASPDatePeriod DP_YEAR = new EASPDatePeriod((long) 1);

	public static EASPDatePeriod DP_MONTHYEAR = new EASPDatePeriod((long) 2);

	public static EASPDatePeriod DP_ALL = new EASPDatePeriod((long) 3);


	public EASPDatePeriod() 
	{

	}

	public EASPDatePeriod(long value)
	{
		super(value);
	}

}
