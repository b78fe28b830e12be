/*
 * Names two security modes, HEADER and CREDENTIAL, with no attached data.
 */
package PriroVan.bpm.contentmanagement;

public enum SecurityType {
	HEADER,
	CREDENTIAL
}
