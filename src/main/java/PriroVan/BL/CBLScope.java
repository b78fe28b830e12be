package PriroVan.BL;

import system.Objectpeer;

/**
 * Holds only the assembly name constant and a method that always throws.
 */
public class CBLScope extends Objectpeer
{
	public static final String AN_iNET = "prirovan.bl";
	
	
	/** 
	Not implemented; always throws UnsupportedOperationException.
	
	@return void
	*/
	public void cleanHashScope()
	{
		throw new UnsupportedOperationException("Not implemented yet.");
	}
}
