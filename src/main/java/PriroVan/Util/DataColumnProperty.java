/*
 * Ties a table column to the bean it belongs to and to the property path its value is read from;
 * DataTableHelper attaches these to columns and DataTableConverter reads them when filling rows.
 */
package PriroVan.Util;

public class DataColumnProperty 
{
	private String beanName;
	private String columnName;
	private String xPath;
	
	public DataColumnProperty(){
		super();
	}
	
	/**
	 * Without an explicit path, the column name doubles as the property path.
	 */
	public DataColumnProperty(String beanName, String columnName)
	{
		setBeanName(beanName);
		setColumnName(columnName);
		setXPath(columnName);
	}
	
	public DataColumnProperty(String beanName, String columnName, String xpath)
	{
		setBeanName(beanName);
		setColumnName(columnName);
		setXPath(xpath);
	}
	
	public String getBeanName() 
	{
		return beanName;
	}
	
	public void setBeanName(String beanName) 
	{
		this.beanName = beanName;
	}
	
	public String getXPath() 
	{
		return xPath;
	}
	
	public void setXPath(String xPath) 
	{
		this.xPath = xPath;
	}

	public String getColumnName() 
	{
		return columnName;
	}

	public void setColumnName(String columnName) 
	{
		this.columnName = columnName;
	}
	
	/**
	 * Sums the hashes of all three fields, with null counting as zero; a list's hash of these
	 * feeds the DataTableHelper cache key.
	 */
	@Override
	public int hashCode()
	{
		int hash = 0;
	    hash += (this.beanName != null ? this.beanName.hashCode() : 0);
	    hash += (this.columnName != null ? this.columnName.hashCode() : 0);
	    hash += (this.xPath != null ? this.xPath.hashCode() : 0);
	    return hash;
	}

    /**
     * A String is equal when it matches columnName exactly; another DataColumnProperty must match
     * all three fields, which assumes this object's fields are non-null.
     */
    @Override
    public boolean equals(Object obj) 
    {
    	if ( obj instanceof String )
    	{
    		return this.columnName.equals(obj);
    	}
    	else if ( obj instanceof DataColumnProperty )
    	{
    		 DataColumnProperty property = (DataColumnProperty)obj;
    		 if ( this.beanName.equals(property.getBeanName())
    				 && this.columnName.equals(property.getColumnName())
    				 && this.xPath.equals(property.getXPath()))
    		 {
    			 return true;
    		 }        	  
    	}
    	return false;
    }
}
