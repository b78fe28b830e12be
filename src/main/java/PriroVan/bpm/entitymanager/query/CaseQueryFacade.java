/*
 * Declares no members, so it adds nothing beyond Object.
 */
package PriroVan.bpm.entitymanager.query;

public class CaseQueryFacade {

	
}
