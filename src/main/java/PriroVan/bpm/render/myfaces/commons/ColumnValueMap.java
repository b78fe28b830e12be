package PriroVan.bpm.render.myfaces.commons;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utilities.  ColumnValueMap, stores an arraylist with defined columns
 * Once the arraylist is set, only items on the arraylist can be added.
 *
 * @param <V>
 */
public class ColumnValueMap<V> extends HashMap<String, V> {
	/**
	 * The list fixes the allowed keys, in the order they were first added; it holds no duplicates.
	 */
	ArrayList<String>  columNames = new ArrayList<String>();
	
	/**
	  * @see java.util.HashMap#get(java.lang.Object)
	  */
	 @Override
	 public V get(Object columnName) {
		 // Reading a key that was never registered throws instead of returning null, so null here
		 // means the stored value was null or an empty string.
		 validateColumn(columnName);
	     return super.get(columnName);
	 }
	 
	 /**
	  * Validates if a column name is valid and exists on the names collection.
	  * @param columnName column name to validate.
	  * @throws IllegalArgumentException if column is not found.
	  */
	 protected void validateColumn(Object columnName){
		if(!columNames.contains(columnName)){
			throw new IllegalArgumentException("Invalid columnName:" + columnName);
		}
	 }
	 
	 /**
	  * Adds a new column name to the table
	  * @param columnName column name
	  */
	 public void addColumn(String columnName){
		// Re-adding a known column neither duplicates it nor clears its value.
		if(!columNames.contains(columnName)){
			columNames.add(columnName);
		}
	 }	 
	
	/**
	 * Add an item to the table
	 * @param columnName
	 * @param columnValue
	 */
	public void addColumn(String columnName, V columnValue){
		// The column must be registered before put, since put rejects unknown keys.
		addColumn(columnName);
		put( columnName, columnValue );	
	}
	
	/**
	  * @see java.util.HashMap#put(java.lang.Object, java.lang.Object)
	  */
	 @Override
	 public V put(String key, V value) {
		 // Every write path, putAll included, has to pass this check, so columns must be
		 // registered first.
		 validateColumn(key);
		 // An empty string is stored as null, so "" and a missing value read back the same.
		 if(value != null && value instanceof String && ((String)value).length() == 0){
			 value = null;
		 }
		 return super.put(key, value);
	 }
	 
}
