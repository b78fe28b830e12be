/*
 * Enumeration-style type with four named task states, each a shared static instance carrying a
 * fixed numeric code: 1, 2, 5 and 7.
 */
package PriroVan.WFES.Query;

public class ETaskState extends system.Enum
{
	public static final String AN_iNET = "prirovan.wfes.query";
	public ETaskState()
	{}
	public ETaskState(long value)
	{
		super(value);
	}
	public static ETaskState Expired = new ETaskState(1L);
	public static ETaskState ExpiresToday = new ETaskState(2L);
	public static ETaskState ExtendedExpired = new ETaskState(5L);
	public static ETaskState ExpiresInTheFuture = new ETaskState(7L);
}
