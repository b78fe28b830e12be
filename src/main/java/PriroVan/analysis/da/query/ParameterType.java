package PriroVan.analysis.da.query;

/**
 * Class to represent the possible parameter types.
 * 
 */
public enum ParameterType {
    /**
     * Only these types are bound in GenericQuery.setQueryParameters; a new constant there falls to
     * the default branch and throws UnsupportedOperationException.
     */
    INT,
    DATE;   
}
