/*
 * Enum-like date periods with the values 1, 2 and 3 for year, month-year and full date. These
 * match the iPeriod codes that CASP.ToPeriod accepts.
 */
package PriroVan.ServerFacade.Implementation.UI.Util;

public class EASPDatePeriod extends system.Enum
{
	public static final String AN_iNET = "prirovan.serverfacade";
	public static EASPDatePeriod DP_YEAR = new EASPDatePeriod(1l);
	public static EASPDatePeriod DP_MONTHYEAR = new EASPDatePeriod(2l);
	public static EASPDatePeriod DP_ALL = new EASPDatePeriod(3l);
	public EASPDatePeriod() 
    {
    }
	public EASPDatePeriod(long value)
	{
		super(value);
    }
	
}
