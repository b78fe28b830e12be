package PriroVan.Defs;

/**
 * The type of a job
 */
public class JobType extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	/**

		<summary>A job related with a user</summary>
	*/
	public static JobType User = new JobType(1);

	/**

		<summary>A System Job</summary>
	*/
	public static JobType System = new JobType(2);

	/**

		<summary>A Work ITem Wait, etc</summary>
	*/
	public static JobType Wait = new JobType(3);

	/**

		<summary>An Alarm.</summary>
	*/
	public static JobType Alarm = new JobType(4);

	public JobType()
	{
		super();
	}

	/**
	 * The long constructor allows any code, including ones that match no named constant.
	 */
	public JobType(long value)
	{
		super(value);
	}
}
