/*
 * Enum-like list kinds with the values 1, 2 and 3 for day, month and year. Each constant passes
 * its number to the system.Enum constructor.
 */
package PriroVan.ServerFacade.Implementation.UI.Util;

public class EHTMLListType extends system.Enum
{
	public static final String AN_iNET = "prirovan.serverfacade";
	public static EHTMLListType LB_DAY = new EHTMLListType(1l);
	public static EHTMLListType LB_MONTH = new EHTMLListType(2l);
	public static EHTMLListType LB_YEAR = new EHTMLListType(3l);
	public EHTMLListType()
	{
		super();
	}
	public EHTMLListType(long value) 
	{
		super(value);
	}
}
