/*
 * Codes schedule frequencies as system.Enum instances: None is -1, then Daily 1, Weekly 2, Monthly
 * 3, Hourly 4 and Minutely 5, so the codes do not follow the length of the interval.
 */
package PriroVan.Defs;

public class SchType extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public SchType()
	{
		super();
	}

	public SchType(long value)
	{
		super(value);
	}

	public static SchType None = new SchType(-1l);
	public static SchType Daily = new SchType(1l);
	public static SchType Weekly = new SchType(2l);
	public static SchType Monthly = new SchType(3l);
	public static SchType Hourly = new SchType(4l);
	public static SchType Minutely = new SchType(5l);
}
