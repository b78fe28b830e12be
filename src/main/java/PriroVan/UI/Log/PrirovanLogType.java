/*
 * Enum-like type with one value, ADMINUSER, created with the value 0 in the static initializer.
 */
package PriroVan.UI.Log;

public class PrirovanLogType extends system.Enum 
{
	public static final String AN_iNET = "prirovan.ui";
	public static PrirovanLogType ADMINUSER;
	
	public PrirovanLogType() 
	{	
	}

	public PrirovanLogType(long value) 
	{
		super(value);
	}

	
	///Logs of the prirovan user admin
	static
	{
		ADMINUSER = new PrirovanLogType(0L);
	}

}
