package PriroVan.WFES.Query.Processor;

/**
 * Enumeration QueryType
 *
 * Types of queries
 *
 */
public enum QueryType
{
    /**
     * Execute a query over BPMN process cases
     */
    CASES,

    /**
     * Execute a query over UML Entities
     */
    ENTITIES,

    /**
     * Execute a query over workplace folder cases
     */
    WPCASES;
}
