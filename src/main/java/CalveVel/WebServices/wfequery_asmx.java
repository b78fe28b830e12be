package CalveVel.WebServices;

/**
 * Holds the fully qualified service type name that this stub maps its endpoint to.
 */
public class wfequery_asmx
{
	/**
	 * The named type lives in the RenneRa package, not in this stub's package.
	 */
	public static String asmxName = "RenneRa.WebServices.WFEQuery";
}
