/*
 * Turns flat form selections into an analysis cube, stores it, and reads it back. The Extract
 * methods parse a key/value map into a dimension list, a measure-to-function collection and a
 * dimension-to-filter table. CreateCube builds an in-memory CCube tree from these, and AddCube
 * walks that tree top-down through the DA object, so each child row is inserted with the id just
 * returned for its parent. Loading runs the other way: GetCube reads the cube row, then its
 * dimensions and measures, then the filters and aggregates of each. Deletion and the case path and
 * case state tables are passed to DA unchanged.
 */
package PriroVan.WFES.Query.GraphicAnalysis;

import PriroVan.WFES.Query.DA.CGraphicAnalysisManagerDA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * This contains logic to manage Graphic Analysis cube system.
 */
public class CGraphicAnalysisManager extends Objectpeer
{
	public static final String  AN_iNET = "prirovan.wfes.query";
	/**
	 * Data-access object that the storing, loading and deleting methods delegate to. The
	 * constructor creates it once per manager, and it is public, so callers can replace it.
	 */
	public CGraphicAnalysisManagerDA DA = null;

	public CGraphicAnalysisManager()
	{
		DA = new CGraphicAnalysisManagerDA();
	}

    //------------------------------------------------------------
    //Public Methods
    //------------------------------------------------------------        



         public CCube CreateCube(String sCubeName, String sCubeDescription, arrayList alSelectedDimensions, NameValueCollection nvSelectedMeasures,
        		 hashtable htDimensionFilters)
        {
    		// Builds the cube only in memory: no ids are set and nothing is stored until AddCube
    		// runs. Dimension order follows alSelectedDimensions, and measure order follows the
    		// enumeration of nvSelectedMeasures.
    		CCube cube = null;

            	String oDimension = "";
            	String oFilterValue = "";
            	String oMeasure = "";
            	String oAgreggate = "";
            	char[] filterSeparator;
            	String[] filterValues = null;
            	String[] aggregateNames = null;
            	CDimensionFilter oDimensionFilter = null;
            	CMeasureAggregate oMeasureAggregate = null;
            	IEnumerator dimensionEnumerator;
            	IEnumerator measureEnumerator;
            	int i = 0;
            	IDisposable disposableDimensions = null;
            	IDisposable disposableMeasures = null;

            		cube = new CCube();
            		cube.set_Name(sCubeName);
            		cube.set_Description(sCubeDescription);
                		
            		// Capacities come from the input counts. Each list is handed to the cube
            		// through SetDimensions or SetMeasures only after its loop has finished
            		// filling it.
            		List<CDimension> listDimensions = new ArrayList<CDimension>(alSelectedDimensions.get_Count());
            		ArrayList<CMeasure> listMeasures = new ArrayList<CMeasure>(nvSelectedMeasures.get_Count());

            		dimensionEnumerator = alSelectedDimensions.GetEnumerator();

            		try
            		{
                			while (dimensionEnumerator.MoveNext_IEnumerator())
                			{
                    				// Each element is cast to String, so alSelectedDimensions must
                    				// hold only strings, as ExtractSelectedDimensions produces.
                    				oDimension = (String)dimensionEnumerator.get_Current_IEnumerator();
                    				CDimension oDimensionTemp = new CDimension();
                    				oDimensionTemp.set_ColumnName(oDimension);
                    				listDimensions.add(oDimensionTemp);
                    				// A dimension with no entry in htDimensionFilters is still
                    				// added, just without filters; the empty branch is that case.
                    				if (htDimensionFilters.get_Item(oDimension) == null)
                    				{
                    				}
                    				else
                    				{
                    					//---------------------------------------------------------------
                    					//adds the dimension filter to the cube dimension
                    					//---------------------------------------------------------------
                    					filterSeparator = new char[1]; filterSeparator[0] = (char)36;
                    					// The stored filter text is split at a single separator
                    					// character, and each piece becomes one CDimensionFilter.
                    					// A value holding two separated values therefore gives
                    					// this dimension two filters.
                    					filterValues = string.Split(Objectpeer.ToString(htDimensionFilters.get_Item(oDimension)), filterSeparator);
                    				// The method-wide counter i is reused here; the measure loop
                    				// below resets it to zero before its own use.
                    				for (i = 0; i < filterValues.length; i++)
                    					{
                    					oFilterValue = filterValues[i];
                    					oDimensionFilter = new CDimensionFilter();
                							oDimensionFilter.set_FilterValue(oFilterValue);
                    						oDimensionTemp.AddFilters(oDimensionFilter);
                					}
                    			}
                		}
            		}
            		finally
            		{
            			// Disposes the enumerator whether or not the loop threw, but only when the
            			// enumerator implements IDisposable. The same pattern closes every
            			// IEnumerator loop in this class.
            			if (dimensionEnumerator instanceof IDisposable)
				{
					disposableDimensions = (IDisposable)dimensionEnumerator;
		}
		else
		{
					disposableDimensions = null;
		}
                		if (disposableDimensions != null)
                		{
                			disposableDimensions.Dispose_IDisposable();
                		}
                	}

            		cube.SetDimensions(listDimensions);

            		measureEnumerator = nvSelectedMeasures.GetEnumerator();

            		try
            		{
                			while (measureEnumerator.MoveNext_IEnumerator())
                			{
                    				// Enumerating the collection yields its keys, which are the
                    				// measure column names. The functions for each key are fetched
                    				// separately with GetValues.
                    				oMeasure = (String)measureEnumerator.get_Current_IEnumerator();
                    				CMeasure oMeasureTemp = new CMeasure();
                    				oMeasureTemp.set_ColumnName(oMeasure);
                    				listMeasures.add(oMeasureTemp);
                    	//-------------------------------------------------------------------------
                    	//Adds the aggregated function SUM, MIN, MAX, COUNT, and so on to the cube
                    	//-------------------------------------------------------------------------
                    				aggregateNames = nvSelectedMeasures.GetValues(oMeasure);
                    				// GetValues returns every function recorded under the column.
                    				// A column Amount with values sum and max therefore yields one
                    				// CMeasure carrying two aggregates.
                    				for (i = 0; i < aggregateNames.length; i++)
                    				{
                    					oAgreggate = aggregateNames[i];
                    					oMeasureAggregate = new CMeasureAggregate();
                    					// GetAggregateFunction throws CGraphicAnalysisException
                    					// for any name other than sum, avg, count, min or max.
                    					// That aborts the whole cube build before anything is
                    					// stored.
                    					oMeasureAggregate.set_Function(GetAggregateFunction(oAgreggate));
                    					oMeasureTemp.AddAggregates(oMeasureAggregate);
                					}
                    			}
                		}
            		finally
            		{
            			if (measureEnumerator instanceof IDisposable)
				{
					disposableMeasures = (IDisposable)measureEnumerator;
		}
		else
		{
					disposableMeasures = null;
		}
                		if (disposableMeasures != null)
                		{
                			disposableMeasures.Dispose_IDisposable();
                		}
                }
            		cube.SetMeasures(listMeasures);
            		return cube;
            		}

        public CCube AddCube(CCube oCube, int idStoredQuery)
{
    // Stores a cube built by CreateCube. The cube row goes first, because its returned id is the
    // key every dimension and measure insert needs; then each dimension and each measure is stored
    // with its own children. The same object is returned with ids filled in at every level.
    int IdCube = 0;
    CDimension oDimension = null;
    CMeasure oMeasure = null;
    IEnumerator dimensionEnumerator;
    IEnumerator measureEnumerator;
    IDisposable disposableDimensions = null;
    IDisposable disposableMeasures = null;
//---------------------------------------------------
//This method adds to the data base the entire cube
//---------------------------------------------------


    IdCube = DA.AddCube(idStoredQuery, oCube);

    // The new id is written back onto the cube, which is how AddGraphicAnalysis gets the value it
    // returns.
    oCube.set_IdCube(IdCube);
    //---------------------------------------------------
    //Permits add entire collection of dimensions
    //---------------------------------------------------
    dimensionEnumerator = oCube.GetDimensions().GetEnumerator();

    try
    {
        while (dimensionEnumerator.MoveNext_IEnumerator())
        {
            // The cast requires the dimension list to hold only CDimension objects, as CreateCube
            // supplies.
            oDimension = (CDimension)dimensionEnumerator.get_Current_IEnumerator();
            AddDimension(oDimension, IdCube);
        }
    }
    finally
    {
        if (dimensionEnumerator instanceof IDisposable)
        {
            disposableDimensions = (IDisposable)dimensionEnumerator;
        }
        else
        {
            disposableDimensions = null;
        }
        if (disposableDimensions != null)
        {
            disposableDimensions.Dispose_IDisposable();
        }
    }
//---------------------------------------------------
//Permits add entire collection of measures
//---------------------------------------------------
    measureEnumerator = oCube.GetMeasures().GetEnumerator();

    try
    {
        while (measureEnumerator.MoveNext_IEnumerator())
        {
            // The cast requires the measure list to hold only CMeasure objects, as CreateCube
            // supplies.
            oMeasure = (CMeasure)measureEnumerator.get_Current_IEnumerator();
            AddMeasure(oMeasure, IdCube);
        }
    }
    finally
    {
        if (measureEnumerator instanceof IDisposable)
        {
            disposableMeasures = (IDisposable)measureEnumerator;
        }
        else
        {
            disposableMeasures = null;
        }
        if (disposableMeasures != null)
        {
            disposableMeasures.Dispose_IDisposable();
        }
    }
    return oCube;
}


//------------------------------------------------------------------------
//Adds a dimension to the cube. A dimension can contain many filters.
//-------------------------------------------------------------

public CDimension AddDimension(CDimension oDimension, int IdCube)
{
    // Inserts one dimension row under IdCube and stores the returned id on the object. Each filter
    // is then inserted under that id, so a dimension with an empty filter list results in a single
    // insert.
    int IdDimension = 0;
    CDimensionFilter oDimensionFilter = null;
    IEnumerator filterEnumerator;
    IDisposable disposableFilters = null;
    //-------------------------------------------------------------------------------------------------------------
    //Inserts the dimension and then each of its filters.


    IdDimension = DA.AddDimension(IdCube, oDimension.get_ColumnName());

    // The id must be set before the filter loop, because each AddDimensionFilter call is keyed by
    // it.
    oDimension.set_IdDimension(IdDimension);
    filterEnumerator = oDimension.GetFilters().GetEnumerator();

    try
    {
        while (filterEnumerator.MoveNext_IEnumerator())
        {
            oDimensionFilter = (CDimensionFilter)filterEnumerator.get_Current_IEnumerator();
            AddDimensionFilter(oDimensionFilter, IdDimension);
        }
    }
    finally
    {
        if (filterEnumerator instanceof IDisposable)
        {
            disposableFilters = (IDisposable)filterEnumerator;
        }
        else
        {
            disposableFilters = null;
        }
        if (disposableFilters != null)
        {
            disposableFilters.Dispose_IDisposable();
        }
    }

    return oDimension;
}


public CMeasure AddMeasure(CMeasure oMeasure, int IdCube)
{
    // Same shape as AddDimension: one measure row, then one row per aggregate, each keyed by the
    // measure id just returned.
    int IdMeasure = 0;
    CMeasureAggregate oMeasureAggregate = null;
    IEnumerator aggregateEnumerator;
    IDisposable disposableAggregates = null;
    //-------------------------------------------------------------------------------------------------------------
    //Inserts the measure and then each of the functions that will be applied to its column.

    IdMeasure = DA.AddMeasure(IdCube, oMeasure.get_ColumnName());

    // The measure id is set before its aggregates are inserted under it.
    oMeasure.set_IdMeasure(IdMeasure);
    aggregateEnumerator = oMeasure.GetAggregates().GetEnumerator();

    try
    {
        while (aggregateEnumerator.MoveNext_IEnumerator())
        {
            oMeasureAggregate = (CMeasureAggregate)aggregateEnumerator.get_Current_IEnumerator();
            AddMeasureAggregate(oMeasureAggregate, IdMeasure);
        }
    }
    finally
    {
        if (aggregateEnumerator instanceof IDisposable)
        {
            disposableAggregates = (IDisposable)aggregateEnumerator;
        }
        else
        {
            disposableAggregates = null;
        }
        if (disposableAggregates != null)
        {
            disposableAggregates.Dispose_IDisposable();
        }
    }


    return oMeasure;
}


/// <summary>
/// Adds all the filters to the Dimension
/// </summary>
public CDimensionFilter AddDimensionFilter(CDimensionFilter oDimensionFilter, int IdDimension)
{
    // The id that DA returns for the inserted filter row is stored straight back on the filter
    // object.
    oDimensionFilter.set_IdDimensionFilter(DA.AddDimensionFilter(IdDimension, oDimensionFilter.get_FilterValue()));

    return oDimensionFilter;
}


/// <summary>
/// Permits add collection of functions associated to a measure
/// </summary>
public CMeasureAggregate AddMeasureAggregate(CMeasureAggregate oMeasureAggregate, int IdMeasure)
{
    // The function is passed to DA as text. A fresh AggregationFunction is built from the
    // underlying value of the current function, and its string form is what gets inserted;
    // get_Function already hands back a clone, so the aggregate's own function is untouched.
    oMeasureAggregate.set_IdMeasureAggregate(DA.AddMeasureAggregate(IdMeasure, new AggregationFunction(oMeasureAggregate.get_Function().value__).ToString()));

    return oMeasureAggregate;
}


/// <summary>
/// Method permits get all the Ids of cubes of a stored query
/// </summary>
/// <param IdStoredQuery = "Stored Query Id"></param>
public system.Collections.arrayList GetCubesIDs(int IdStoredQuery)
{
    // Passes straight through to DA; the element type of the returned list is decided there.
    return DA.GetCubesIDs(IdStoredQuery);
}


public system.Collections.arrayList GetCubes(int IdStoredQuery)
{
    // Unlike GetCube, nothing in this class fills the returned cubes with dimensions or measures.
    return DA.GetCubes(IdStoredQuery);
}


public CCube GetCube(int IdCube)
{
    // Assembles a full cube: the stored row, then dimensions with their filters, then measures
    // with their aggregates. For a cube with 3 dimensions and 2 measures that is 1 + 1 + 3 + 1 + 2
    // = 8 DA reads.
    CCube oCube = null;
    List<CDimension> listDimensions;
    List<CMeasure> listMeasures;


    oCube = DA.GetCube(IdCube);
    // A missing cube is reported as a CGraphicAnalysisException carrying the requested id, not
    // returned as null.
    if (oCube == null)
    {
        throw new CGraphicAnalysisException(string.Format("Cube not found for the Id:{0}", new Int32(IdCube)));
    }

    //--------------------------------------------------------------------------
    //When this method is executed, a Dimension is got from the database
    //--------------------------------------------------------------------------
    listDimensions = GetDimensions(IdCube);
    //--------------------------------------------------------------------------
    //When Executing this method, a measure is obtained from the database.
    //--------------------------------------------------------------------------
    listMeasures = GetMeasures(IdCube);
    //------------------------------------------------------------------------
    //Permits to obtain the dimensions and measures of the cube to be processed
    //------------------------------------------------------------------------
    oCube.SetDimensions(listDimensions);
    oCube.SetMeasures(listMeasures);
    // The id is set from the argument, so the result carries IdCube whether or not DA filled it.
    oCube.set_IdCube(IdCube);


    return oCube;
}


/// <summary>
/// When this method is executed, a Dimension is got from the database
/// </summary>
public List<CDimension> GetDimensions(int IdCube)
{
    // DA returns the dimensions without filters. Each one is then filled by a single
    // GetDimensionFilters call, so the list is changed in place and returned.
    List<CDimension> listDimensions = DA.getDimensions(IdCube);//empty Dimensions without filters

     //------------------------------------------------------------
     //Searches the dimension filter to have it in the dimension
     //------------------------------------------------------------
    Iterator<CDimension> iteratorDimensions = listDimensions.iterator();
    CDimension oDimension;

         while (iteratorDimensions.hasNext())
         {
             //----------------------------------------------------
             //When this method is executed, GetDimensionFilters is called in order to obtain the dimension filters of a dimension
             //----------------------------------------------------
             oDimension= iteratorDimensions.next();

             // The lookup relies on get_IdDimension already holding the stored id that DA loaded
             // for this dimension.
             oDimension.SetFilters(GetDimensionFilters(oDimension.get_IdDimension()));
    }

    return listDimensions;
}


/// <summary>
/// Gets the filters of a dimension
/// </summary>
public system.Collections.arrayList GetDimensionFilters(int IdDimension)
{
    return DA.GetDimensionFilters(IdDimension);
}


/// <summary>
/// When executing this method, a measure is obtained from the database
/// </summary>
public List<CMeasure> GetMeasures(int IdCube)
{
    // DA returns the measures without aggregates. Each one then gets its functions from one
    // GetMeasureAggregates call, keyed by its stored id.
    List<CMeasure> listMeasures = DA.getMeasures(IdCube);


    //------------------------------------------------------------------
    //loads the aggregate functions of each measure from the database
    //------------------------------------------------------------------
    Iterator<CMeasure> iteratorMeasures = listMeasures.iterator();
    CMeasure oMeasure;

    // Execute while there are measures to process
    while (iteratorMeasures.hasNext())
            {
            oMeasure = iteratorMeasures.next();
            // SetAggregates replaces the measure's current aggregates and passes each entry
            // through AddAggregates, so null and duplicate entries from DA are dropped.
            oMeasure.SetAggregates(GetMeasureAggregates(oMeasure.get_IdMeasure()));
            }
    return listMeasures;

}


/// <summary>
/// Gets the aggregate functions of a measure
/// </summary>
public system.Collections.arrayList GetMeasureAggregates(int IdMeasure)
{
    return DA.GetMeasureAggregates(IdMeasure);
}


/// <summary>
/// AddGraphicAnalysis
/// </summary>
/// <param CubeName="Cube Name"></param>
/// <param CubeDescription="Cube Description"></param>
/// <param keyValuesList="HashMap with all values required for adding the graphic analysis"></param>
/// <param IdStoredQuery="ID of the stored query"></param>
/// <returns>The Id of the new cube</returns> 
public int AddGraphicAnalysis(String CubeName, String CubeDescription, HashMap<String, Object> keyValuesList,
                              int IdStoredQuery)
{
    // Entry point for a flat form map. The three Extract calls turn the map into the collections
    // the other overload takes, and the new cube's id is returned.
    system.Collections.arrayList alSelectedDimensions = null;
    system.Collections.Specialized.NameValueCollection nvSelectedMeasures = null;
    system.Collections.hashtable htDimensionsFilters = null;


    alSelectedDimensions = ExtractSelectedDimensions(keyValuesList);
    nvSelectedMeasures = ExtractSelectedMeasures(keyValuesList);
    // Order matters here: filters are looked up only for dimensions already extracted, so
    // ExtractSelectedDimensions must run before this call.
    htDimensionsFilters = ExtractDimensionsFilters(alSelectedDimensions, keyValuesList);
    return AddGraphicAnalysis(CubeName, CubeDescription, alSelectedDimensions, nvSelectedMeasures, htDimensionsFilters, IdStoredQuery);
}


/// <summary>
/// AddGraphicAnalysis
/// </summary>
/// <param CubeName="Cube Name"></param>
/// <param CubeDescription="Cube Description"></param>
/// <param alSelectedDimensions="Selected Dimensions"></param>
/// <param nvSelectedMeasures="Selected Measure Names and Aggregate Functions"></param>
/// <param htDimensionsFilters="Dimensions and filters"></param>
/// <param IdStoredQuery="ID of the stored query"></param>
/// <returns>The Id of the new cube</returns>
public int AddGraphicAnalysis(String CubeName, String CubeDescription, system.Collections.arrayList alSelectedDimensions, system.Collections.Specialized.NameValueCollection nvSelectedMeasures,
                              system.Collections.hashtable htDimensionsFilters, int IdStoredQuery)
{
    // Builds, then stores. CreateCube can throw on an unknown function name before anything
    // reaches the database.
    CCube newCube = null;

    newCube = CreateCube(CubeName, CubeDescription, alSelectedDimensions, nvSelectedMeasures, htDimensionsFilters);


    newCube = AddCube(newCube, IdStoredQuery);


    return newCube.get_IdCube();
}


/// <summary>
/// Permits to obtain the dimensions collection from the form
/// </summary>
/// <param keyValuesList="HashMap with keys and values"></param>
public system.Collections.arrayList ExtractSelectedDimensions(HashMap<String, Object> keyValuesList)
{
    // Reads the comma-separated list under the exact key h_Dimensions (case-sensitive, unlike the
    // measures key) and returns the non-empty names in order. A map without that key yields an
    // empty list.
    system.Collections.arrayList alSelectedDimensions = null;
    String sKey = "";
    String sValue = "";
    String sDimension = "";
    String[] sValues;
    String[] sDimensions;
    char[] Chars;
    int i = 0;

    alSelectedDimensions = new system.Collections.arrayList();

             Iterator<String> iteratorKeys = keyValuesList.keySet().iterator();

             while (iteratorKeys.hasNext())
             {
                      //Get the key in this iteration
                 	sKey = iteratorKeys.next();

                 	if (string.Equals(sKey, "h_Dimensions")){
                 	 // every name value collection can has more than 1 values
                 		sValues = new String[1];
                 		// The map value may be any object; its toString text is what gets parsed.
                 		sValues[0]= keyValuesList.get(sKey).toString();

                 		//------------------------------------------------------------------------------
                 		//removes the doubled commas
                 		//------------------------------------------------------------------------------

                 		sValue = string.Replace(sValues[0], ",,", ",");

                 		// Example: ",a,,b," becomes ",a,b," from the replacement above, then
                 		// "a,b," and "a,b" below, and finally the list [a, b]. Any empty pieces
                 		// left after the single replacement pass are dropped by the length check
                 		// in the loop.
                 		if (string.get_Length(sValue) == 0){

                 	}else{

                 		//-----------------------------------------------------
                 		//Removes the initial comma in all the string
                 		//-----------------------------------------------------
                 		if (sValue.startsWith(","))
                 		{
                 			// Drops one leading comma, so the first split piece is not empty.
                 			sValue = sValue.substring(1);
                 		}

                 		//-----------------------------------------------------
                 		//Removes the final comma in all the string
                 		//-----------------------------------------------------
                 		if (sValue.endsWith(","))
                 		{
                 					   // Drops one trailing comma by removing the last character.
                 					   sValue = string.Remove(sValue, string.get_Length(sValue) - 1, 1);
                 		}

                 		//-----------------------------------------------------
                 		//Converts the string in an array using comma delimiter
                 		//-----------------------------------------------------
                 		Chars = new char[1];
                			Chars[0] = (char)44;
                 		// Splits at the comma named in the comment above; the pieces keep their
                 		// original order.
                 		sDimensions = string.Split(sValue, Chars);
                 		for (i = 0; i < sDimensions.length; i++)
                 		{
                 			sDimension = sDimensions[i];
                 			//add all the selected dimensions to a list of selected dimensions
                 			if (string.get_Length(sDimension) > 0)
                 			{
                 				// Empty pieces, such as those from ",,," after one replacement
                 				// pass, are skipped here.
                 				alSelectedDimensions.Add(sDimension);
                 		}
                 	}

                 		//-----------------------------------------------------
                 		//Only one key holds the selected dimensions
                 		//-----------------------------------------------------
                 		break;
             }
         }
             }
         return alSelectedDimensions;
}


public system.Collections.Specialized.NameValueCollection ExtractSelectedMeasures(HashMap<String, Object> keyValuesList)
{
    // Parses the value under the key h_measures, matched ignoring case, into pairs of column name
    // and function name. Entries are comma-separated and may be written as column__function or
    // function(column); empty entries are skipped. There is no break, so if the map held several
    // keys differing only in case, each would be parsed into the same collection.
    system.Collections.Specialized.NameValueCollection nvSelectedMeasures = null;
    String sKey = "";
    String sValue = "";
    String sMeasure = "";
    String[] sValues;
    String[] sMeasures;
    String[] sMeasureInfo;
    String sColumnName = "";

    char[] measureSeparator;
    char[] functionSeparator;
    char[] columnSeparator;
    int i = 0;
    int j = 0;

    nvSelectedMeasures = new system.Collections.Specialized.NameValueCollection();

             Iterator<String> iteratorKeys = keyValuesList.keySet().iterator();

             while (iteratorKeys.hasNext())
             {
                     //Get the key in this iteration
                	sKey = iteratorKeys.next();

                	if (string.Equals(string.ToLower(sKey), "h_measures")){
                		// every name value collection can has more than 1 values	                
                		sValues = new String[1];
    					sValues[0]= keyValuesList.get(sKey).toString();

                		// The array has one element, so this loop runs once.
                		for (i = 0; i < sValues.length; i++)
                		{
                			sValue = sValues[i];
                				if (string.get_Length(sValue) > 0)
					{
                					measureSeparator = new char[1]; measureSeparator[0] = (char)44;
                					sMeasures = string.Split(sValue, measureSeparator);
                					for (j = 0; j < sMeasures.length; j++)
                					{
                                    sMeasure = sMeasures[j];
                                    if (string.get_Length(sMeasure) == 0){
                                      //Do nothing

                                    }else{

                                    	  //-------------------------------------------------------------------------------------------------------------------------
                                    	  //Format: column__Function; "__" is turned into the @ separator
                                    	  //-------------------------------------------------------------------------------------------------------------------------
                                    	  functionSeparator = new char[1]; functionSeparator[0] = (char)64;
                                    	  // Example: "Amount__sum" becomes "Amount@sum" and splits
                                    	  // into [Amount, sum], stored as column Amount with
                                    	  // function sum. An entry with more than two parts, such
                                    	  // as "a__b__c", matches neither branch below and is
                                    	  // dropped.
                                    	  sMeasureInfo = string.Split(string.Replace(sMeasure,"__", "@"), functionSeparator);

                                          if (sMeasureInfo.length == 2){
                                              //Add each item to the measure NameValueCollection
                                        	  nvSelectedMeasures.Add(sMeasureInfo[0], sMeasureInfo[1]);

                                    		 }else{
                                    			if (sMeasureInfo.length == 1){
                                         		  //-------------------------------------------------------------------------------------------------------------------------
                                         		  //Format: Function(column)
                                         		  //-------------------------------------------------------------------------------------------------------------------------
                                                    columnSeparator = new char[1];
                                                    columnSeparator[0] = (char)40;
                                          	        // With no "@" present, the entry is read as
                                          	        // function(column). The last character (the closing
                                          	        // parenthesis) is cut, and the rest is split at the
                                          	        // opening one. Example: "sum(Amount)" becomes
                                          	        // "sum(Amount", splits into [sum, Amount], and is
                                          	        // stored with the column as the name and sum as the
                                          	        // value, the reverse of the piece order in the other
                                          	        // format.
                                          	        sMeasureInfo = string.Split(string.Remove(sMeasure, string.get_Length(sMeasure) - 1, 1), columnSeparator);
                                         		  if (sMeasureInfo.length == 2){
                                                          //Add each item to the measure NameValueCollection
                                         			  nvSelectedMeasures.Add(sMeasureInfo[1], sMeasureInfo[0]);
                                         		  }else{

                                                      //Get all the string that are between ( and )
                                         			  sColumnName = string.Substring(sMeasure, string.IndexOf(sMeasure, "("));
                                         			  // With more than one opening parenthesis, as in
                                         			  // "sum(a(b))", everything from the first one is
                                         			  // taken, giving "(a(b))". Its first and last
                                         			  // characters are then removed, giving column "a(b)",
                                         			  // paired with the first split piece, sum, as the
                                         			  // function.
                                         			  sColumnName = string.Remove(string.Remove(sColumnName, string.get_Length(sColumnName) - 1, 1), 0, 1);
                                         			  
                                   			  nvSelectedMeasures.Add(sColumnName, sMeasureInfo[0]);
                                         		}
                                    			}
                                    		}
                                		}
                				}

            			}
                		}
                }
             }

    return nvSelectedMeasures;
}


public system.Collections.hashtable ExtractDimensionsFilters(system.Collections.arrayList alSelectedDimensions, HashMap<String, Object> keyValuesList)
{
    // Builds a table from each selected dimension to the raw filter text under the key
    // h_dimensionfilter_ followed by that dimension; for example, dimension Region reads
    // h_dimensionfilter_Region. Dimensions with a missing or empty value get no entry, which
    // CreateCube treats as unfiltered. The text is stored unsplit, and CreateCube splits it into
    // individual values.
    system.Collections.hashtable htDimensionsFilters = null;
    int i = 0;
    String sDimension = "";
    String sDimensionFilter = "";

    htDimensionsFilters = new system.Collections.hashtable();

    for (i = 0; i < alSelectedDimensions.get_Count(); i++)
    {
        sDimension = Objectpeer.ToString(alSelectedDimensions.get_Item(i));

        //---------------------------------------
        //Get the dimensionfilter
        //---------------------------------------
        if (keyValuesList.get(string.Concat("h_dimensionfilter_", sDimension)) != null)
        {
        		// The key is built the same way for this second lookup. It is exact, so its case
        		// must match the dimension name as extracted.
        		sDimensionFilter = keyValuesList.get(string.Concat("h_dimensionfilter_", sDimension)).toString();        
                if (string.get_Length(sDimensionFilter) > 0)
                {//only if there is a filter
                        htDimensionsFilters.Add(sDimension, sDimensionFilter);
                }

         }
    	}
    return htDimensionsFilters;
}


public static AggregationFunction GetAggregateFunction(String sFunction)
{
    // Maps a function name, ignoring case, to a member-wise clone of the matching static
    // AggregationFunction, so callers get a copy rather than the shared constant. For example,
    // "SUM" or "Sum" gives a copy of AggregationFunction.sum. Any other name throws
    // CGraphicAnalysisException naming the input.
    AggregationFunction result = new AggregationFunction();

		String lowerFunction = string.ToLower(sFunction);

    if ( lowerFunction != null )
    {
        switch( lowerFunction = string.IsInterned( lowerFunction ) )
        {
        case "sum":
			result = (AggregationFunction)AggregationFunction.sum.MemberwiseClone(); break;
        case "avg":
			result = (AggregationFunction)AggregationFunction.avg.MemberwiseClone(); break;
        case "count":
			result = (AggregationFunction)AggregationFunction.count.MemberwiseClone(); break;
        case "min":
			result = (AggregationFunction)AggregationFunction.min.MemberwiseClone(); break;
        case "max":
			result = (AggregationFunction)AggregationFunction.max.MemberwiseClone(); break;
        default:
			throw new CGraphicAnalysisException(string.Format("Unknown aggregate function:{0}.", sFunction));

		}
    }
    else
    {
        // A null lowercased name is reported with the same message as an unknown one.
        throw new CGraphicAnalysisException(string.Format("Unknown aggregate function:{0}.", sFunction));
    }

    return result;
}


/// <summary>
/// Delete Cubes
/// </summary>
/// <param IdStoredQuery="IdStoredQuery"></param>
public void DeleteCubes(int IdStoredQuery)
{
    //-------------------------------------------------------------------------------------------------------------
    //Deletes all the cubes that belong to this query.
    //-------------------------------------------------------------------------------------------------------------


    DA.DeleteCubes(IdStoredQuery);

}

/// <summary>
/// Delete Cube
/// </summary>
/// <param IdCube="IdCube"></param>
public void DeleteCube(int IdCube)
{
    // This class deletes nothing beyond this call; whatever happens to the cube's dimensions,
    // measures, filters and aggregates is up to DA.
    DA.deleteCube(IdCube);

}


/// <summary>
/// Get a datatable with case paths
/// </summary>
public DataTable GetCasePathTable()
{
    DataTable dtCasePath = null;

    dtCasePath = null;

    // The returned table comes straight from DA, which decides its columns.
    dtCasePath = DA.GetCasePathTable();

    return dtCasePath;
}

/// <summary>
/// Get a datatable with case states
/// </summary>
public DataTable GetCaseStateTable()
{
        DataTable dtCaseState = null;

        dtCaseState = null;

        // The returned table comes straight from DA, which decides its columns.
        dtCaseState = DA.GetCaseStateTable();

        return dtCaseState;
    }

}
