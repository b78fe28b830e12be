package PriroVan.bpm.entitymanager.query;

/**
 * Represents a query for a case-level search in the system. Users need to
 * add the desired parameters for their search such as search for a value that
 * contains a certain string or an exact value.
 * 
 * User can also specify an XPath location to return as result instead of the
 * entire entity (or other related entities)
 */
public class CaseQueryDefinition extends QueryDefinition {

	
}
