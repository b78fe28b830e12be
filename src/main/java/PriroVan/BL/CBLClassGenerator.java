/*
 * Implements IBLClassGenerator by forwarding the interface's refreshClasses_IBLClassGenerator call
 * to the public refreshClasses method, which holds the actual behaviour.
 */
package PriroVan.BL;

import PriroVan.Defs.BL.IBLClassGenerator;

import system.Objectpeer;

public class CBLClassGenerator extends Objectpeer implements IBLClassGenerator{
	public static final String AN_iNET = "prirovan.bl";

	/*
	 * @see PriroVan.Defs.BL.IBLClassGenerator#refreshClasses_IBLClassGenerator()
	 */
	@Override
	public void refreshClasses_IBLClassGenerator(){
		this.refreshClasses();
	}

	public void refreshClasses(){
		throw new UnsupportedOperationException("Not implemented yet.");
	}
	
}
