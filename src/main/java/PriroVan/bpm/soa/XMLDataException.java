/*
 * Signals bad XML data with an error code, a message, an optional cause and whether processing may
 * continue, all passed to SOAException.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

public class XMLDataException extends SOAException
{	
	public XMLDataException(ENumberError error, String message, boolean continueProcessing) {
		super(error, message, continueProcessing);
	}
	
	public XMLDataException(ENumberError error, String message, Throwable parent, boolean continueProcessing) {
		super(error, message, parent, continueProcessing);
	}
}
