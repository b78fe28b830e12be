/*
 * Exception raised by the AJAX layer, for example for an unknown action id.
 */
package PriroVan.UI.AJAX;

import PriroVan.PAL.Util.BAException;

public class AJAXActionException extends BAException {

	public AJAXActionException(){
		super();
	}
	
	public AJAXActionException(String message){
		super(message);
	}
	
}
