/*
 * Extends RequestInfo with join-search fields: an xpath whose last dot segment names the searched
 * attribute and whose prefix locates the entity, the searched value, and the entity id. Fields
 * stay null or zero until set.
 */
package PriroVan.bpm.render.model;

public class JoinSearchRequestInfo extends RequestInfo
{

    private String joinSearchXPath;
    private Object joinSearchValue;
    private int idEntity;

    public JoinSearchRequestInfo()
    {
        super();
    }

    public String getJoinSearchXPath()
    {
    	return joinSearchXPath;
    }

    public void setJoinSearchXPath(String xPath)
    {
    	joinSearchXPath = xPath;
    }

    public Object getJoinSearchValue()
    {
        return joinSearchValue;
    }

    public void setJoinSearchValue(Object value)
    {
        this.joinSearchValue = value;
    }

    public int getIdEntity()
    {
        return idEntity;
    }

    public void setIdEntity(int idEntity)
    {
        this.idEntity = idEntity;
    }
}
