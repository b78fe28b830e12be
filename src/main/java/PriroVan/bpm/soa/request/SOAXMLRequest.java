/*
 * Contract for parsed requests that check their own contents, throwing SOAException when invalid.
 */
package PriroVan.bpm.soa.request;

import PriroVan.bpm.soa.SOAException;

public interface SOAXMLRequest {
	public void validate() throws SOAException;
}
