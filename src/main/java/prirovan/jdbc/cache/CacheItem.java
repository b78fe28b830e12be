/*
 * Holds the metadata of one entity: its name, external table name, provider, type, business key
 * columns, and a column list with each column's external name. The data access class fills it row
 * by row, and the cache reads it by entity name. Column mapping keys are stored upper-cased, so
 * lookups must upper-case the column name.
 */
package prirovan.jdbc.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

/**
 * EntityCache item
 */
public class CacheItem {

	/**
	 * Prirovan data source type
	 */
	public enum TYPE {
		/**
		 * VIRTUALTABLE items expose an external table name through the cache, while the cache's
		 * table-name lookup returns null for REPLICATED items.
		 */
		VIRTUALTABLE, REPLICATED
	}

	private String externalTableName;
	private String sourceProvider;
	private String tableName;
	private Collection<String> businessKeyColumns;
	private Collection<String> columnsNames = new ArrayList<String>();
	/**
	 * Lower-cased copies of the names in columnsNames, used only to reject names that differ just
	 * in case.
	 */
	private Collection<String> columnsNamesCaseInsensitive = new ArrayList<String>();
	private Hashtable<String, String> columnMapping = new Hashtable<String, String>();
	private TYPE type;

	String getExternalTableName() {
		return externalTableName;
	}

	void setExternalTableName(String externalTableName) {
		this.externalTableName = externalTableName;
	}

	String getSourceProvider() {
		return sourceProvider;
	}

	void setSourceProvider(String sourceProvider) {
		this.sourceProvider = sourceProvider;
	}

	String getTableName() {
		return tableName;
	}

	void setTableName(String tableName) {
		this.tableName = tableName;
	}

	Collection<String> getBKColumnsNames() {
		return businessKeyColumns;
	}

	void setBKColumnsNames(Collection<String> columnsNames) {
		this.businessKeyColumns = columnsNames;
	}

	Collection<String> getColumnsNames() {
		return columnsNames;
	}

	void addColumnName(String columnName, String mappedColumnName) {
		// A name already added in any case is ignored, so adding "Name" and then "NAME" keeps
		// "Name" and its first mapping.
		if (!columnsNamesCaseInsensitive.contains(columnName.toLowerCase())) {
			columnsNames.add(columnName);
			columnMapping.put(columnName.toUpperCase(), mappedColumnName);
			columnsNamesCaseInsensitive.add(columnName.toLowerCase());
		}
	}

	void addColumnMapping(String colName, String extColName) {
		columnMapping.put(colName, extColName);
	}

	String getExternalColumnName(String columnName) {
		return columnMapping.get(columnName);
	}

	public TYPE getType() {
		return type;
	}

	public void setType(TYPE type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "prirovan.jdbc.cache.CacheItem[tableName=" + this.tableName + ", externalTableName=" + this.externalTableName
				+ ", provider=" + this.sourceProvider + ", columnMapping=" + this.columnMapping + ", columnsNames="
				+ this.columnsNames + ", businessKeyColumns=" + this.businessKeyColumns + ", type=" + this.type + "]";

	}
}
