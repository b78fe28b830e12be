package PriroVan.Render.Util;

/// <summary>
/// This is used for specific date management
/// </summary>

public class EHTMLListType extends system.Enum
{

	// Namespace Information
	public static final String AN_iNET = "prirovan.render";

	/**
	 * List kinds for day, month and year; values start at 1, so 0 matches none of them.
	 */
	public static EHTMLListType LB_DAY = new EHTMLListType((long) 1);

	public static EHTMLListType LB_MONTH = new EHTMLListType((long) 2);

	public static EHTMLListType LB_YEAR = new EHTMLListType((long) 3);


	public EHTMLListType() 
	{

	}

	public EHTMLListType(long value)
	{
		super(value);
	}

}
