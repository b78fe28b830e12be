/*
 * Package-private base that gives every query parameter the XPath it filters on.
 */
package PriroVan.bpm.entitymanager.query;

abstract class QueryParameter {
	private String _xpath;
	public void setXPath(String value)
	{
		_xpath = value;
	}
	
	public String getXPath()
	{
		return _xpath;
	}
}
