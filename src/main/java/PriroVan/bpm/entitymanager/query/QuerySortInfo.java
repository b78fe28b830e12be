/*
 * Holds one sort criterion: the xpath to order by and whether the order is ascending, which
 * defaults to true.
 */
package PriroVan.bpm.entitymanager.query;

public class QuerySortInfo
{
    
    private String xpath;
    private Boolean isSortAscending = true;
    
    public QuerySortInfo()
    {
    }
    
    public Boolean getIsSortAscending()
    {
        return this.isSortAscending;
    }
    
    public void setIsSortAscending(Boolean value)
    {
        this.isSortAscending = value;
    }
    
    public String getXpath()
    {
        return this.xpath;
    }
    
    public void setXpath(String value)
    {
        this.xpath = value;
    }
}
