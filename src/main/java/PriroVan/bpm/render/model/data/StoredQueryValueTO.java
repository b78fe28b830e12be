package PriroVan.bpm.render.model.data;

/**
 * Represents the to be backend for a StoredQuery used as a render control.
 */
public class StoredQueryValueTO extends ValueTO {
    
    /**
     * All ids and orders are primitive ints, so a field that is never set reads as 0 and cannot be
     * told apart from a real 0.
     */
    private int idStoredQuery;
    private int idRender;
    private int idRuleForValue;
    private int outputOrder;
    private int sortOrder;
    /**
     * A field that is never set reads as false.
     */
    private boolean include;
    

    /**
     * @return the idStoredQuery
     */
    public int getIdStoredQuery() {
        return idStoredQuery;
    }

    /**
     * @param idStoredQuery the idStoredQuery to set
     */
    public void setIdStoredQuery(int idStoredQuery) {
        this.idStoredQuery = idStoredQuery;
    }

    /**
     * @return the idRender
     */
    public int getIdRender() {
        return idRender;
    }

    /**
     * @param idRender the idRender to set
     */
    public void setIdRender(int idRender) {
        this.idRender = idRender;
    }

    /**
     * @return the idRuleForValue
     */
    public int getIdRuleForValue() {
        return idRuleForValue;
    }

    /**
     * @param idRuleForValue the idRuleForValue to set
     */
    public void setIdRuleForValue(int idRuleForValue) {
        this.idRuleForValue = idRuleForValue;
    }

    /**
     * @return the outputOrder
     */
    public int getOutputOrder() {
        return outputOrder;
    }

    /**
     * @param outputOrder the outputOrder to set
     */
    public void setOutputOrder(int outputOrder) {
        this.outputOrder = outputOrder;
    }

    /**
     * @return the sortOrder
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * @param sortOrder the sortOrder to set
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * @return the include
     */
    public boolean isInclude() {
        return include;
    }

    /**
     * @param include the include to set
     */
    public void setInclude(boolean include) {
        this.include = include;
    }

    
}
