/*
 * Enum-style type with five named static members, Color, Bool, Font, FontSize and Align, holding
 * the values 0 to 4 through the system.Enum base.
 */
package PriroVan.WFES.Util;

public class ERTFTablePropertyType extends system.Enum
{
	public static final String AN_iNET = "prirovan.wfes";

	public static ERTFTablePropertyType Color = new ERTFTablePropertyType(0);
	public static ERTFTablePropertyType Bool = new ERTFTablePropertyType(1);
	public static ERTFTablePropertyType Font = new ERTFTablePropertyType(2);
	public static ERTFTablePropertyType FontSize = new ERTFTablePropertyType(3);
	public static ERTFTablePropertyType Align = new ERTFTablePropertyType(4);

	/**
	 * Gives the base class's default value; RTFTableProperty uses this constructor for its field
	 * initialiser.
	 */
	public ERTFTablePropertyType()
	{
	}

	public ERTFTablePropertyType(long value)
	{
		super(value);
	}
}
