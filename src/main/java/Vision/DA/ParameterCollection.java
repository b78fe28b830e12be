/*
 * Extends arrayList with a getter that casts the element it returns to IParameter.
 */
package Vision.DA;

import system.Collections.arrayList;

public class ParameterCollection
 extends arrayList
{
	
	public static final String AN_iNET = "vision.da";
	
	public ParameterCollection() {}

	/** Gets the parameter at specified position */	
	public IParameter get_Item_ParameterCollection(int index)
	{
		// A null element passes the cast; any other non-IParameter element throws
		// ClassCastException.
		return (IParameter) super.get_Item(index);
	}

}
