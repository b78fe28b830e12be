package PriroVan.UI.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Collections.IDictionaryEnumerator;
import system.Collections.hashtable;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.PropertyCollection;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * AN_iNET := prirovan.ui.util
 */
public class CUtil extends system.Objectpeer
{
	public static final String AN_iNET = "prirovan.ui.util";

	/**
	 * Retrieves a hashtable from a string with a format like this: Key1=Value1;Key2=Value2;Key3=Value3;... 
	 * 
	 * @param sData String to being converted in a hashtable
	 * 
	 * @return Hashtable with converted data
	 */
	public static hashtable GetHashTableFromString(String sData)
	{
		// Returns an empty hashtable for a blank string
	    if( sData == null ||  sData.length() == 0 )
		{
	        return new hashtable();
		}

	    hashtable oHt = null;
		String[] sPairs = null;
		String[] sPairData = null;
		String[] pairArray = null;
		String sPair = "";

	    char[] sepChars = null;
	    char[] eqChars = null;
	    int i = 0;

	    oHt = new hashtable();

	    // Retrieves the pairs
	    sepChars = new char[1];
		sepChars[0] = ";".charAt(0);
		sPairs = string.Split(sData, sepChars );

		pairArray = sPairs;
		for (i = 0; i < pairArray.length; i++)
		{
			sPair = pairArray[i];

			// Retrieves the pair data
			eqChars = new char[1];
			eqChars[0] = "=".charAt(0);
			sPairData = string.Split(sPair, eqChars );

			// Validates the pair data
			if( sPairData.length == 2 )
			{
				// Adds the data
				oHt.Add(sPairData[0], sPairData[1] );
			}
		}

	    return oHt;
	}
	
	/**
	 * Retrieves a JSONObject from a DataTable
	 * 
	 * @param dtTable: DataTable to maps to the JSONObject
	 * 
	 * @return JSONObject representing the DataTable
	 * @throws JSONException
	 */
	public static JSONObject DataTableToJSONObject(DataTable dtTable) throws JSONException
	{
		JSONObject jsTable = null;
		JSONObject jsColumn = null;
		JSONObject jsColumnExtendedProperties = null;
		JSONObject jsTableExtendedProperties = null;
		JSONArray jsRows = null;
		JSONArray jsColumns = null;
	    int i = 0;
	    int j = 0;
		DataRow dr = null;
		DataColumn dc = null;
		PropertyCollection pcColumnExtProperties= null;
		PropertyCollection pcTableExtProperties = null;
		IDictionaryEnumerator enumProperties = null;
		IDictionaryEnumerator enumTableProperties = null;
		JSONException e = null;
		
	    jsTable = new JSONObject();
	    jsRows = new JSONArray();
	    jsColumns = new JSONArray();
	    
	    try
		{

	    	// Add values from rows
	    	for( i = 0; i < dtTable.get_Rows().get_Count(); i++)
	        {
	    		dr = dtTable.get_Rows().get_Item(i);
	    		jsRows.put( DataRowToJSONObject(dr,i) );
	        }

	        // Add columns definitions
	    	for( j = 0; j < dtTable.get_Columns().get_Count(); j++)
	        {
	    		dc = dtTable.get_Columns().get_Item(j);
	    		jsColumn = new JSONObject();
	    		jsColumn.put( "ColumnName", dc.get_ColumnName() );
	    		jsColumn.put( "DataType", dc.get_DataType().get_Name() );

	    		// Adding extended properties from column
	    		jsColumnExtendedProperties = new JSONObject();
	    		pcColumnExtProperties = dc.get_ExtendedProperties();
	    		enumProperties = pcColumnExtProperties.GetEnumerator();

	    		while( enumProperties.MoveNext_IEnumerator() )
	    		{
	    			// Keys are turned to strings because JSON object keys must be strings; values
	    			// are put as they are.
	    			jsColumnExtendedProperties.put( Objectpeer.ToString( enumProperties.get_Key_IDictionaryEnumerator() ), enumProperties.get_Value_IDictionaryEnumerator() );
	    		}
	    		jsColumn.put( "ExtendedProperties", jsColumnExtendedProperties );

	    		jsColumns.put( jsColumn );
	        }
		}
	    catch( JSONException ex )
	    {
	    	e = ex;
	    	throw e;
	    }

	    // Add rows
	    jsTable.put( "Rows", jsRows );
	    // Add column definitions
	    jsTable.put("Columns", jsColumns);
	    // Adding extended properties form datatable
	    jsTableExtendedProperties = new JSONObject();
		pcTableExtProperties = dtTable.get_ExtendedProperties();
		enumTableProperties = pcTableExtProperties.GetEnumerator();

		while( enumTableProperties.MoveNext_IEnumerator() )
		{
			jsTableExtendedProperties.put( Objectpeer.ToString( enumTableProperties.get_Key_IDictionaryEnumerator() ), enumTableProperties.get_Value_IDictionaryEnumerator() );
		}
		jsTable.put( "ExtendedProperties", jsTableExtendedProperties );

		return jsTable;
	}
	
	/**
	 * Retrieves an array of objects from a DataRow
	 * 
	 * @param dr: DataRow to maps to the array
	 * 
	 * @return Array of objects from the DataRow
	 * @throws JSONException
	 */
	public static JSONArray DataRowToJSONObject(DataRow dr, int iRowIndex) throws JSONException
	{
		JSONArray jsRowContents = null;
	    int i = 0;
	    Object oValue = null;
	    JSONException e = null;

	    jsRowContents = new JSONArray();
	    
	    try
	    {
			for( i = 0; i < dr.get_ItemArray().length; i++)
	        {
				if( dr.get_Item(i)!= null )
				{
					// Pass to string all data
					oValue = Objectpeer.ToString( dr.get_Item(i) );
				}
				else
				{
					oValue = "null";
				}
				
				// Each value is put at its own column index, so the array order matches the column
				// order.
				jsRowContents.put(i, oValue);
			}
	    }
	    catch(JSONException ex)
	    {
	    	e = ex;
	    	throw e;
	    }
		
	    return jsRowContents;
	}
	
	/**
	 * Retrieves a JSONObject from a DataSet
	 * 
	 * @param dsData: DataSet to maps to the JSONObject
	 * 
	 * @return JSONObject representing the DataSet
	 * @throws JSONException
	 */
	public static JSONObject DataSetToJSONObject(DataSet dsData) throws JSONException
	{
		JSONObject jsDataset = null;
		JSONObject jsTable = null;
		JSONArray jsTables = null;
	    int i = 0;
	    DataTable dt = null;
	    JSONException e = null;
	    
	    jsDataset = new JSONObject();
		jsTables = new JSONArray();
		
		try
		{
			// Iterates over all tables of the dataset
			for( i = 0; i < dsData.get_Tables().get_Count(); i++)
			{
				// Pass each table 
				dt = dsData.get_Tables().get_Item(i);
				jsTable = DataTableToJSONObject(dt);

				jsTables.put(jsTable);
			}

			// Adds the tables under the dataset name
			jsDataset.put(dsData.get_DataSetName(), jsTables);
			
		}
		catch(JSONException ex)
		{
			e = ex;
			throw e;
		}
	    
	    return jsDataset;
	}
	
	/**
	 * Filters and orders the rows of a DataTable into a new DataTable
	 * 
	 * @param dtTable DataTable to filter
	 * @param sFilter Filter applied to the DataTable
	 * @param sOrderBy Order by applied to the DataTable
	 * 
	 * @return DataTable with the filter and order by
	 */
	public static DataTable FilterDataTable(DataTable dtTable, String sFilter, String sOrderBy)
	{
		DataTable dt = null;
	    DataRow[] drArray = null;
	    int j = 0;
	    exception e = null;

	    dt = null;
	    drArray = null;
	    
	    try
		{
				
			dt = dtTable.Clone();
	
			// Gets the records filtered and ordered by sOrderBy 
			drArray = dtTable.Select(sFilter,sOrderBy);
	
			// Adds the records into the filtered DataTable
			
			for( j=0;j < drArray.length ; j++)
			{
				dt.get_Rows().Add(drArray[j].get_ItemArray());
			}
	    }
	    catch(Exception ex)
		{
	    	e = exception.GetException(ex);
	    	throw new exception("Error. [FilterDataTable]. Unable to filter the datatable.", e);
		}
		
		return dt;
	}
}
