/*
 * Pairs a result column name with the XPath it was read from. The public fields and the accessors
 * read and write the same two values.
 */
package PriroVan.bpm.entitymanager.query;

/**
 * Mapping columnName with its Xpath
 *
 */
public class QueryColumnResultMetadata {

	public String ColumnName;
	public String Xpath;

	public String getColumnName() {
		return ColumnName;
	}

	public void setColumnName(String columnName) {
		ColumnName = columnName;
	}

	public String getXpath() {
		return Xpath;
	}

	public void setXpath(String xpath) {
		Xpath = xpath;
	}
	
	public QueryColumnResultMetadata(String columnName, String xpath) {
		ColumnName = columnName;
		Xpath = xpath;
	}

}
