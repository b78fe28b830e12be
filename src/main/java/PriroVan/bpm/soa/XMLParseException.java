/*
 * Signals an XML parse failure with an error code, a message, an optional cause and a continue
 * flag, all passed to SOAException.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

public class XMLParseException extends SOAException {

	public XMLParseException(ENumberError error, String message, boolean continueProcessing) {
		super(error, message, continueProcessing);
	}
	
	
	public XMLParseException(ENumberError error, String message, Throwable parent, boolean continueProcessing) {
		super(error, message, parent, continueProcessing);
	}

}
