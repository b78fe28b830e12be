package PriroVan.Organization;

import system.Collections.arrayList;
import system.DateTime;

/**
 * List of CWorkingTimeData entries; subclasses decide how a date maps to an entry.
 */
public abstract class CTimeDataCollection extends arrayList
{
	/** <summary>
	/// prirovan's .NET interface that the class is written for
	/// </summary>
	*/
	public static final String AN_iNET = "prirovan.organization";

	public CWorkingTimeData get_Item_CTimeDataCollection(int oKey)
	{
		// A null slot yields null without a cast; an element of another type makes the cast below
		// throw.
		if (( super.get_Item(oKey) == null))
		{
			return null;
		}

		return (CWorkingTimeData) super.get_Item(oKey);
	}



	/**
	 * Lookup by date is left to each subclass.
	 */
	public abstract CWorkingTimeData get_Item(final DateTime dDate);
}
