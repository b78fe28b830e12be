/*
 * Application class whose first instance stores its class loader; the static flag makes later
 * instances skip that step.
 */
package CalveVel;

public class global_asax extends RenneRa.Global
{
	public static final String AN_iNET = "nr9jmmsa";
	
	static
	{
		static_inet();
	}
	
	public global_asax()
	{
		if (__initialized)
		{
			return;
		}
		__initialized = true;
		this.currentClassLoader = this.getClass().getClassLoader();
	}
	public static boolean __initialized;
	
	static void static_inet()
	{
		__initialized = false;
	}
}
