package PriroVan.bpm.render.model;

/**
 * Keeps the result of an entity management action
 */
public class EntityManagementResponse
{
    private RequestInfo requestInfo;
    private Integer key;
    private FormValidationInfo validationInfo;
	/**
	 * @return the requestInfo
	 */
	public RequestInfo getRequestInfo()
	{
		return requestInfo;
	}
	/**
	 * @param requestInfo the requestInfo to set
	 */
	public void setRequestInfo(RequestInfo requestInfo)
	{
		this.requestInfo = requestInfo;
	}
	/**
	 * @return the key
	 */
	public Integer getKey()
	{
		return key;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(Integer key)
	{
		// Set only for SAVE and SAVEENTITY after a successful commit; it stays null otherwise.
		this.key = key;
	}
	/**
	 * @return the validationInfo
	 */
	public FormValidationInfo getValidationInfo()
	{
		return validationInfo;
	}
	/**
	 * @param validationInfo the validationInfo to set
	 */
	public void setValidationInfo(FormValidationInfo validationInfo)
	{
		// Set only when a duplicated business key was found.
		this.validationInfo = validationInfo;
	}
	
	
}
