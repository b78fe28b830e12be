/*
 * Callback through which parsing code reports each SOAException it meets.
 */
package PriroVan.bpm.soa.xmlparser;

import PriroVan.bpm.soa.SOAException;

public interface SOAErrorHandler {
	public void addError(SOAException ex);
	
}
