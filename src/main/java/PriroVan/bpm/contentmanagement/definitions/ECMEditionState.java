/*
 * Names three edition states, NONE, ONLINE and OFFLINE, with no extra data.
 */
package PriroVan.bpm.contentmanagement.definitions;


public enum ECMEditionState
{
	NONE,
	ONLINE,
	OFFLINE

}
