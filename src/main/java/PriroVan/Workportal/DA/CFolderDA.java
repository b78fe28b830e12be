/*
 * Reads and writes the rows behind smart folders: user folders in BAWPFOLDER with their case links
 * in BAWPFOLDERCASE, and saved queries in BAWPQUERY with their process and business filter rows.
 * Each method that runs SQL creates its own data provider from CDataServiceFactory, so calls share
 * no connection or state, and the class holds no fields apart from one string constant. Reads load
 * a row set, walk it with an IEnumerator that is disposed in a finally block, and copy columns
 * into value objects through ValueObjectUtil. Query lists are built by calling GetWPQuery per id,
 * and folder lists by calling GetWPFolder per id. The save methods insert when the object's id is
 * -1 and update otherwise, and SaveWPQuery stores the query row before its filter rows so each
 * filter can be stamped with the query id.
 */
package PriroVan.Workportal.DA;

import PriroVan.Defs.EAddFolderStatus;
import PriroVan.Workportal.ValueObject.WPFolderTO;
import PriroVan.Workportal.ValueObject.WPQueryBusinessDataTO;
import PriroVan.Workportal.ValueObject.WPQueryDataDictionary;
import PriroVan.Workportal.ValueObject.WPQueryProcessDataTO;
import PriroVan.Workportal.ValueObject.WPQueryTO;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.exception;
import system.string;

// The data access object class of the smart folder
public class CFolderDA extends Objectpeer
{
    
    public static final String AN_iNET = "prirovan.workportal";
    
    /** 
     * Find all the data available to be used as filter for smartfolders (Exposed entities)
     * @return The entities data dictionary
     */
    public arrayList GetFolderDataDictionary()
    {
    	IDataProvider oDataProvider = null;
    	DataTable dtDataDictionary = null;
    	arrayList oDataDictionary = null;
    	WPQueryDataDictionary oItem = null;
    	
    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	// The join keeps only definitions with definitionType 2 and destinationUse 1. The NOT LIKE
    	// '%(%' condition drops every row whose xPathExpression contains an opening parenthesis,
    	// so such expressions never reach the returned list.
    	dtDataDictionary = oDataProvider.RunQuery_IDataProvider("SELECT idBADefinition,definitionDisplayName,xPathExpression, expressionDataType,idApplication,idWfClass FROM BADefinition INNER JOIN BAVocabulary ON BAVocabulary.idBAVocabulary = BADefinition.idBAVocabulary WHERE definitionType = 2 AND destinationUse = 1 AND xPathExpression NOT LIKE '%(%'", "BAFolderDataDictionary").get_Tables().get_Item("BAFolderDataDictionary");
    	oDataDictionary = new arrayList();
    	// The SQL has no ORDER BY, so the list keeps whatever row order the database returns; an
    	// empty result gives an empty list, not null.
    	IEnumerator rowsEnum = dtDataDictionary.get_Rows().GetEnumerator();
    	try
    	{
    		while (rowsEnum.MoveNext_IEnumerator())
    		{
    			DataRow dataItem = (DataRow) rowsEnum.get_Current_IEnumerator();
    			oItem = new WPQueryDataDictionary();
    			oItem.setId(ValueObjectUtil.DBGetIntegerValue(dataItem, "idBADefinition"));
    			oItem.setIdApplication(ValueObjectUtil.DBGetIntegerValue(dataItem, "idApplication"));
    			oItem.setIdWfClass(ValueObjectUtil.DBGetIntegerValue(dataItem, "idWfClass"));
    			// expressionDataType is stored as an integer column and wrapped in EDataType here,
    			// so callers get the typed value rather than the raw number.
    			oItem.setExpressionDataType(new EDataType(ValueObjectUtil.DBGetIntegerValue(dataItem, "expressionDataType")));
    			oItem.setPath(ValueObjectUtil.DBGetStringValue(dataItem, "xPathExpression"));
    			oItem.setDisplayName(ValueObjectUtil.DBGetStringValue(dataItem, "definitionDisplayName"));
    			
    			oDataDictionary.Add(oItem);
    		}
    	}
    	finally
    	{
    		// The finally block runs even if reading a row throws, so the enumerator is released
    		// on failure too; the disposal is skipped when the enumerator does not implement
    		// IDisposable.
    		if (rowsEnum instanceof IDisposable)
    		{
    			((IDisposable) rowsEnum).Dispose_IDisposable();
    		}
    	}
    	
    	return oDataDictionary;	    	
    }

    
    /** 
     * Find all the available task states
     * @return an hashtable with available Task states
     */
    public hashtable GetTaskStateData()
    {
    	hashtable htData = null;

		// Keys are the fixed state names callers match on; each value comes from CResources,
		// called with a resource key and a literal text. No database access happens here, so
		// GetInternalData can serve TASKSTATE without a provider.
		htData = new hashtable();
		htData.Add("Expired", CResources.GetResourceString("WPSmartFoldersFilterConfigExpiredCases", "Expired"));
		htData.Add("ExpiresToday", CResources.GetResourceString("WPSmartFoldersFilterConfigTodayCases", "Today Expiration Cases"));
		htData.Add("ExpiresInTheFuture", CResources.GetResourceString("WPSmartFoldersFilterConfigFutureCases", "Expires in the Future"));

		return htData;
    }   
    
    /** 
     * Find all the data available for internal fields (Predefined combos for common filter sets)
     * @param sInternal internal field name
     * @param idApplication application identifier (Optionally used)
     * @return A list of data in the desired filter
     */
    public hashtable GetInternalData(String sInternal, int idApplication)
    {
    	String sInternalCopy = sInternal;
    	hashtable result = null;
    	
    	if (sInternalCopy != null)
    	{
    		// Java string switch matches exactly and is case sensitive, so a value such as
    		// "idApplication" in lower case matches no case and ends in the exception below.
    		switch(sInternalCopy) {
    			case "IDAPPLICATION":
    				// An empty extra clause gives the plain query "SELECT
    				// idApplication,appDisplayName FROM APPLICATION " with every application;
    				// idApplication is not used for this case or for TASKSTATE.
    				result = GetInternalComboData("APPLICATION", "idApplication", "appDisplayName", "");
    				break;
    			
    			case "IDCATEGORY":
    				// idApplication is concatenated straight into the WHERE clause, so only
    				// categories of that application are returned.
    				result = GetInternalComboData("CATEGORY", "idCategory", "catDisplayName", "WHERE idApplication = " + idApplication);
    				break;
    				
    			case "IDWFCLASS":
    				// Work-flow classes are filtered through the join to CATEGORY, so only classes
    				// whose category carries the given idApplication are returned.
    				result = GetInternalComboData("WFCLASS", "idWfClass", "wfClsDisplayName", "INNER JOIN CATEGORY ON CATEGORY.idCategory=WFCLASS.idCategory WHERE idApplication=" + idApplication);
    				break;
    				
    			case "TASKSTATE":
    				result = GetTaskStateData();
    				break;
    		}    		
    	}
    	// A null sInternal and any name not listed above both leave result null and reach this
    	// throw; an empty table from a known case is not treated as an error here.
    	if (result == null) {
    		throw new exception("Internal Field is not supported");
    	}
    	
    	return result;
    }
    
    /** 
     * Get data to build internal combos 
     * @param sTable table name
     * @param sId column name for identifiers
     * @param sDisplayName columnt name for the text to be visualized
     * @param sAdditionalQuery filter/join clause in the query
     * @return Data for the combo list
     */
    public hashtable GetInternalComboData(String sTable, String sId, String sDisplayName, String sAdditionalQuery)
    {
    	IDataProvider oDataProvider = null;
    	DataTable dtData = null;
    	
    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	// The placeholders {0} to {3} take the id column, the display column, the table and the
    	// extra clause. Example: ("CATEGORY", "idCategory", "catDisplayName", "WHERE idApplication
    	// = 5") formats to "SELECT idCategory,catDisplayName FROM CATEGORY WHERE idApplication =
    	// 5".
    	Object[] args = new Object[4];
    	args[0] = sId;
    	args[1] = sDisplayName;
    	args[2] = sTable;
    	args[3] = sAdditionalQuery;
    	dtData = oDataProvider.RunQuery_IDataProvider(string.Format("SELECT {0},{1} FROM {2} {3}", args), "Data").get_Tables().get_Item("Data");
    	// The id column is selected first and the display column second, and the table is handed
    	// to CreateComboHashTable in that shape; keep that column order if the query is changed.
    	return ValueObjectUtil.CreateComboHashTable(dtData);    	
    }

    
    /** 
     * Get the smart folder queries
     * @param idUser The user identifier
     * @return smart folders queries for the user
     */
    public arrayList GetWPQueries(int idUser)
    {
        arrayList WPQueries = null;
        arrayList fromSystemFolders = null;
        IDataProvider oDataProvider = null;
        DataTable dtWPQueries = null;
        WPQueryTO query = null;
        boolean bFound = false;
        // WPQueries collects the result; fromSystemFolders collects the idSystemQuery values of
        // the user's queries so the second pass can skip the system queries they were copied from.
        WPQueries = new arrayList();
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        // Only the query ids are read here; each id is then fully loaded by GetWPQuery, which runs
        // three more queries per row.
        dtWPQueries = oDataProvider.RunQuery_IDataProvider("SELECT idBAWPQuery FROM BAWPQUERY WHERE idUser = " + Int32.ToString(idUser), "BAWPQUERY").get_Tables().get_Item("BAWPQUERY");
        fromSystemFolders = new arrayList();
        IEnumerator rowsEnum = dtWPQueries.get_Rows().GetEnumerator();
        try
        {
            while (rowsEnum.MoveNext_IEnumerator())
            {
            	DataRow drQuery = (DataRow)rowsEnum.get_Current_IEnumerator();
            	query = GetWPQuery(Convert.ToInt32(drQuery.get_Item("idBAWPQuery")));
                // A deleted query is left out of the result but still falls through to the
                // idSystemQuery check, so a deleted user copy keeps hiding the system query it
                // came from.
                if(!query.isDeleted())
                { 
            	   WPQueries.Add(query);
                }
            
                // An idSystemQuery of -1 is skipped, so it never enters fromSystemFolders.
                if(query.getIdSystemQuery() == -1)
            	   continue;
            	// The id is boxed in Int32, and the Contains check in the second pass builds its
            	// Int32 the same way before comparing.
            	fromSystemFolders.Add(new Int32(query.getIdSystemQuery()));
            }
        }
        finally
        {
            if (rowsEnum instanceof IDisposable)
            {
                ((IDisposable) rowsEnum).Dispose_IDisposable();
            }
        }

       // Add system queries that the user has not overridden and that are not listed yet
       dtWPQueries = oDataProvider.RunQuery_IDataProvider("SELECT idBAWPQuery FROM BAWPQUERY WHERE idBAWPQuery < 10000", "BAWPQUERY").get_Tables().get_Item("BAWPQUERY");
       
       // This pass loads every BAWPQUERY row with an id below 10000, whatever its idUser, and
       // decides per row whether to append it.
       IEnumerator systemRowsEnum = dtWPQueries.get_Rows().GetEnumerator();
       try
       {
           while (systemRowsEnum.MoveNext_IEnumerator()) {
           	 DataRow drQuery = (DataRow)systemRowsEnum.get_Current_IEnumerator();
           	 query = GetWPQuery(Convert.ToInt32(drQuery.get_Item("idBAWPQuery")));
                
           	 // Example: if the user owns query 12345 with idSystemQuery 7, then 7 is in
           	 // fromSystemFolders and system query 7 is skipped here.
           	 if(fromSystemFolders.Contains(new Int32(query.getId())))
           		    continue;

                    // A linear scan over the result built so far; it skips a row whose id is
                    // already listed, which happens when the first pass already loaded that same
                    // row for this user.
                    bFound = false;
                    IEnumerator enumerator = WPQueries.GetEnumerator();
                    try
                    {
                        while (enumerator.MoveNext_IEnumerator()) {
                        	WPQueryTO wpQuery = (WPQueryTO)enumerator.get_Current_IEnumerator();
                            if(wpQuery.getId() == query.getId())
                            { 
                                bFound = true;
                                break;
                            }
                        }
                    }
                    finally
                    {
                        if (enumerator instanceof IDisposable)
                        {
                            ((IDisposable) enumerator).Dispose_IDisposable();
                        }
                    }
                    if(bFound)
                       continue;

                    // System queries are appended after all of the user's own queries, so the
                    // user's queries always come first in the list.
                    WPQueries.Add(query);
           }
       }
       finally
       {
           if (systemRowsEnum instanceof IDisposable)
           {
               ((IDisposable) systemRowsEnum).Dispose_IDisposable();
           }
       }

       return WPQueries;
    }
        
    /** 
     * Get smart folder cases
     * @param idCustomFolder Smart folder identifier
     * @return The cases from the smartfolder
     */
    public arrayList GetWPFolderCases(int idCustomFolder)
    {
        IDataProvider oDataProvider = null;
        arrayList cases = null;
        DataTable dtCases = null;

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        cases = new arrayList();
        // DISTINCT makes a case linked to the folder more than once appear only once in the list.
        dtCases = oDataProvider.RunQuery_IDataProvider("SELECT DISTINCT(idCase) idCase FROM BAWPFOLDERCASE WHERE idBAWPFolder = " + Int32.ToString(idCustomFolder), "BAWPFOLDERCASE").get_Tables().get_Item("BAWPFOLDERCASE");
        IEnumerator rowsEnum = dtCases.get_Rows().GetEnumerator();
        try
        {
            while (rowsEnum.MoveNext_IEnumerator()) {
            	DataRow drCase = (DataRow)rowsEnum.get_Current_IEnumerator();
            	// Each case id is boxed in Int32; a folder with no cases yields an empty list, not
            	// null.
            	cases.Add(new Int32(Convert.ToInt32(drCase.get_Item("idCase"))));
            }
        }
        finally
        {
            if (rowsEnum instanceof IDisposable)
            {
                ((IDisposable) rowsEnum).Dispose_IDisposable();
            }
        }

        return cases;
    }
    
    /** 
     * Get a smart folder
     * @param idWPFolder Smart folder identifier
     * @return A smartfolder info
     */
    public WPFolderTO GetWPFolder(int idWPFolder)
    {
        WPFolderTO wpFolder = null;
        IDataProvider oDataProvider = null;
        DataTable dtWPFolder = null;
        int iCasesCounter = 0;

        // wpFolder stays null when no row matches, so callers get null for an unknown id rather
        // than an empty object.
        wpFolder = null;
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        dtWPFolder = oDataProvider.RunQuery_IDataProvider("SELECT * FROM BAWPFOLDER WHERE idBAWPFolder = " + Int32.ToString(idWPFolder), "BAWPFOLDER").get_Tables().get_Item("BAWPFOLDER");
        if(dtWPFolder.get_Rows().get_Count() > 0)
        {		
        	wpFolder = new WPFolderTO();
	    	// idUser comes from the folder row, not from the caller, and both count queries below
	    	// filter access by it.
	    	int idUser = ValueObjectUtil.DBGetIntegerValue(dtWPFolder.get_Rows().get_Item(0), "idUser");
            wpFolder.setIdUser(idUser);
            wpFolder.setId(idWPFolder);
            wpFolder.setIdParent(ValueObjectUtil.DBGetIntegerValue(dtWPFolder.get_Rows().get_Item(0), "idBAWPParentFolder"));
            wpFolder.setName(ValueObjectUtil.DBGetStringValue(dtWPFolder.get_Rows().get_Item(0), "WPFolderName"));
            
            // Counts distinct open cases in the folder that have no idCaseAccess, or whose access
            // entry in BACASEACCESSOPEN names the folder owner. The LEFT JOIN keeps the cases with
            // no access row, and COUNT DISTINCT stops a case with several matching access rows
            // from being counted more than once.
            StringBuilder queryOpenCases = new StringBuilder();
            queryOpenCases.append(" SELECT  COUNT(DISTINCT(WFCASE.IDCASE)) FROM BAWPFOLDERCASE ");
            queryOpenCases.append("INNER JOIN VWBA_WFE_WFCASE WFCASE ");
            queryOpenCases.append("ON WFCASE.idCase = BAWPFOLDERCASE.idCase  ");
            queryOpenCases.append("LEFT JOIN BACASEACCESSOPEN ON BACASEACCESSOPEN.idCaseAccess = WFCASE.idCaseAccess ");
            queryOpenCases.append("WHERE (WFCASE.idCaseAccess IS NULL OR BACASEACCESSOPEN.idUser = ");
            queryOpenCases.append(idUser);
            queryOpenCases.append(" )  AND ");
            queryOpenCases.append("idBAWPFolder = ");
            queryOpenCases.append(idWPFolder);

            int iCasesCounterOpen = Convert.ToInt32(oDataProvider.RunQueryScalar_IDataProvider(queryOpenCases.toString()));
            
            // The same count over the closed-case view, checking access against BACASEACCESS
            // instead of BACASEACCESSOPEN.
            StringBuilder queryClosedCases = new StringBuilder();
            queryClosedCases.append(" SELECT  COUNT(DISTINCT(WFCASE.IDCASE)) FROM BAWPFOLDERCASE ");
            queryClosedCases.append("INNER JOIN VWBA_WFE_WFCASECL WFCASE ");
            queryClosedCases.append("ON WFCASE.idCase = BAWPFOLDERCASE.idCase  ");
            queryClosedCases.append("LEFT JOIN BACASEACCESS ON BACASEACCESS.idCaseAccess = WFCASE.idCaseAccess ");
            queryClosedCases.append("WHERE (WFCASE.idCaseAccess IS NULL OR BACASEACCESS.idUser = ");
            queryClosedCases.append(idUser);
            queryClosedCases.append(" )  AND ");
            queryClosedCases.append("idBAWPFolder = ");
            queryClosedCases.append(idWPFolder);

            
            int iCasesCounterClosed = Convert.ToInt32(oDataProvider.RunQueryScalar_IDataProvider(queryClosedCases.toString()));

            // The two counts are added. Example: 3 open cases and 2 closed cases give a counter of
            // 5.
            iCasesCounter = iCasesCounterOpen + iCasesCounterClosed;

            wpFolder.setCasesCounter(iCasesCounter);
        }

        return wpFolder;
    }

    
    /** 
     * Find All Smart Folders
     * @param idUser the user identifier
     * @return The smart folders for the worklist
     */
    public arrayList GetWPFolders(int idUser)
    {
        arrayList WPFolders = null;
        IDataProvider oDataProvider = null;
        DataTable dtWPFolders = null;
        int idWPFolder = 0;

        WPFolders = new arrayList();
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        // Only idUser is filtered, so parent folders and nested folders all come back in one flat
        // list, each linked to its parent by idParent.
        dtWPFolders = oDataProvider.RunQuery_IDataProvider("SELECT idBAWPFolder FROM BAWPFOLDER WHERE idUser = " + Int32.ToString(idUser), "BAWPFOLDER").get_Tables().get_Item("BAWPFOLDER");
        IEnumerator rowsEnum = dtWPFolders.get_Rows().GetEnumerator();
        try
        {
            while (rowsEnum.MoveNext_IEnumerator()) 
            {
            	DataRow drFolder = (DataRow)rowsEnum.get_Current_IEnumerator();
                idWPFolder = Convert.ToInt32(drFolder.get_Item("idBAWPFolder"));
                // Each folder is loaded through GetWPFolder, costing three more queries per
                // folder; a null entry would only appear if the row disappeared between the two
                // reads.
                WPFolders.Add(GetWPFolder(idWPFolder));
            }
        }
        finally
        {
            if (rowsEnum instanceof IDisposable)
            {
                ((IDisposable) rowsEnum).Dispose_IDisposable();
            }
        }
        return WPFolders;
    }
    
    /** 
     * Find smart folders defined for an application/category (Either from system or customized). 
     * @param idParentQuery the parent query
     * @return The available queries
     */
    public arrayList GetWPChildrenQueries(int idParentQuery)
    {
    	arrayList WPQueries = null;
    	IDataProvider oDataProvider = null;
    	DataTable dtWPQueries = null;

    	WPQueries = new arrayList();
    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	// Returns only ids boxed as Int32, not loaded queries, and only the direct children;
    	// grandchildren need another call per child.
    	dtWPQueries = oDataProvider.RunQuery_IDataProvider("SELECT idBAWPQuery FROM BAWPQUERY WHERE idParentQuery = " + Int32.ToString(idParentQuery), "BAWPQUERY").get_Tables().get_Item("BAWPQUERY");
    	IEnumerator rowsEnum = dtWPQueries.get_Rows().GetEnumerator();
    	try
    	{
    		while (rowsEnum.MoveNext_IEnumerator()) {
    			DataRow drQuery = (DataRow) rowsEnum.get_Current_IEnumerator();
    			WPQueries.Add(new Int32(Convert.ToInt32(drQuery.get_Item("idBAWPQuery"))));
    		}
    	}
    	finally
    	{
    		if (rowsEnum instanceof IDisposable)
    		{
    			((IDisposable) rowsEnum).Dispose_IDisposable();
    		}
    	}

    	return WPQueries;
    }

    
    /** 
     * Get a Smart Folder to be edited from parameters configuration section
     * @param idQuery the query identifier 
     * @return The smart folders for the worklist
     */
    public WPQueryTO GetWPQuery(int idQuery)
    {
        WPQueryTO oWPQuery = null;
        IDataProvider oDataProvider = null;
        DataTable dtData = null;
        DataTable dtProcessFilter = null;
        DataTable dtBusinessFilters = null;
        WPQueryProcessDataTO oQueryProcessData = null;
        WPQueryBusinessDataTO oQueryBusinessData = null;

        // A new WPQueryTO is returned even when no row matches, holding only its default values,
        // so callers such as GetWPQueries never get null from this method.
        oWPQuery = new WPQueryTO();
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        // string.Concat joins the text with the boxed id, giving for example "SELECT * FROM
        // BAWPQUERY WHERE idBAWPQuery = 42".
        dtData = oDataProvider.RunQuery_IDataProvider(string.Concat("SELECT * FROM BAWPQUERY WHERE idBAWPQuery = ", new Int32(idQuery)), "BAWPQUERY").get_Tables().get_Item("BAWPQUERY");
        if(dtData.get_Rows().get_Count() > 0)
        {		
            oWPQuery.setId(idQuery);
            oWPQuery.setIdParent(ValueObjectUtil.DBGetIntegerValue(dtData.get_Rows().get_Item(0), "idParentQuery"));
            oWPQuery.setIdSystemQuery(ValueObjectUtil.DBGetIntegerValue(dtData.get_Rows().get_Item(0), "idSystemQuery"));
            oWPQuery.setIdApplication(ValueObjectUtil.DBGetIntegerValue(dtData.get_Rows().get_Item(0), "idApplication"));
            oWPQuery.setIdUser(ValueObjectUtil.DBGetIntegerValue(dtData.get_Rows().get_Item(0), "idUser"));
            oWPQuery.setMonths(ValueObjectUtil.DBGetIntegerValue(dtData.get_Rows().get_Item(0), "WPQueryMonths"));
            oWPQuery.setName(ValueObjectUtil.DBGetStringValue(dtData.get_Rows().get_Item(0), "WPQueryName"));
            // These two flags are converted directly with Convert.ToBoolean instead of going
            // through ValueObjectUtil like the other columns.
            oWPQuery.setOpenCases(Convert.ToBoolean(dtData.get_Rows().get_Item(0).get_Item("WPQueryOpenCases")));
            oWPQuery.setCurrentCases(Convert.ToBoolean(dtData.get_Rows().get_Item(0).get_Item("WPQueryCurrentCases")));
           
            boolean deletedFlag = false;
 	   // Only a deleted value of exactly 1 marks the query as deleted; 0 or any other value reads
 	   // as not deleted, which MarkWPSmartFolderAsDeleted relies on by writing 1.
 	   if(ValueObjectUtil.DBGetIntegerValue(dtData.get_Rows().get_Item(0), "deleted") != 1)
 	   {
 	      deletedFlag =  false;
 	   }
 	   else
 	   {
 	      deletedFlag = true;
 	   }
            oWPQuery.setDeleted(deletedFlag);
            
            // Process filters are appended to the list returned by getProcessData, so that list
            // must already exist on a new WPQueryTO.
            dtProcessFilter = oDataProvider.RunQuery_IDataProvider(string.Concat("SELECT * FROM BAWPQUERYPROCESSDATA WHERE idBAWPQuery = ", new Int32(idQuery)), "BAWPQUERYPROCESSDATA").get_Tables().get_Item("BAWPQUERYPROCESSDATA");
            IEnumerator processEnum = dtProcessFilter.get_Rows().GetEnumerator();
            try
            {
                while (processEnum.MoveNext_IEnumerator()) {
                	DataRow drFilter = (DataRow)processEnum.get_Current_IEnumerator();
                    oQueryProcessData = new WPQueryProcessDataTO();
                    // The owning query id is set from the parameter, not read from the row, which
                    // matches the WHERE clause of this query.
                    oQueryProcessData.setIdWPQuery(idQuery);
                    oQueryProcessData.setId(ValueObjectUtil.DBGetIntegerValue(drFilter, "idBAWPQueryProcessData"));
                    oQueryProcessData.setCustomData(ValueObjectUtil.DBGetStringValue(drFilter, "CustomData"));
                    oQueryProcessData.setIdApplication(ValueObjectUtil.DBGetIntegerValue(drFilter, "idApplication"));
                    oQueryProcessData.setIdCategory(ValueObjectUtil.DBGetIntegerValue(drFilter, "idCategory"));
                    oQueryProcessData.setIdWfClass(ValueObjectUtil.DBGetIntegerValue(drFilter, "idWfClass"));
                    oQueryProcessData.setInternalName(ValueObjectUtil.DBGetStringValue(drFilter, "internalName"));
                    oWPQuery.getProcessData().Add(oQueryProcessData);
                }
            }
            finally
            {
                if (processEnum instanceof IDisposable)
                {
                    ((IDisposable) processEnum).Dispose_IDisposable();
                }
            }

            // Business filters are loaded the same way into getBusinessData, each pointing at its
            // BADefinition and holding its custom value.
            dtBusinessFilters = oDataProvider.RunQuery_IDataProvider(string.Concat("SELECT * FROM BAWPQUERYBUSINESSDATA WHERE idBAWPQuery = ", new Int32(idQuery)), "BAWPQUERYBUSINESSDATA").get_Tables().get_Item("BAWPQUERYBUSINESSDATA");
            IEnumerator businessEnum = dtBusinessFilters.get_Rows().GetEnumerator();
            try
            {
                while (businessEnum.MoveNext_IEnumerator()) {
                	DataRow businessRow = (DataRow)businessEnum.get_Current_IEnumerator();
                    oQueryBusinessData = new WPQueryBusinessDataTO();
                    oQueryBusinessData.setIdWPQuery(idQuery);
                    oQueryBusinessData.setId(ValueObjectUtil.DBGetIntegerValue(businessRow, "idBAWPQueryBusinessData"));
                    oQueryBusinessData.setIdBADefinition(ValueObjectUtil.DBGetIntegerValue(businessRow, "idBADefinition"));
                    oQueryBusinessData.setCustomValue(ValueObjectUtil.DBGetStringValue(businessRow, "CustomValue"));
                    oWPQuery.getBusinessData().Add(oQueryBusinessData);
                }
            }
            finally
            {
                if (businessEnum instanceof IDisposable)
                {
                    ((IDisposable) businessEnum).Dispose_IDisposable();
                }
            }
        }
        return oWPQuery;
    }
    
    /** 
     * Save a smart folder process data filter.
     * @param oWPQueryProcessData The current smart folder data filter to be stored.
     */
    public void SaveWPQueryProcessData(WPQueryProcessDataTO oWPQueryProcessData)
    {
    	IDataProvider oDataProvider = null;
    	system.Text.StringBuilder oSQL = null;

    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	oSQL = new system.Text.StringBuilder();
    	// Three outcomes: a deleted item is removed if it was ever stored, an id of -1 is
    	// inserted, and anything else is updated. A deleted item with id -1 was never stored, so
    	// nothing runs for it.
    	if (oWPQueryProcessData.getDeleted())
    	{
    		if (oWPQueryProcessData.getId() != -1)
    		{
    			oSQL.Append(string.Concat("DELETE FROM BAWPQUERYPROCESSDATA WHERE idBAWPQueryProcessData=", new Int32(oWPQueryProcessData.getId())));
    			oDataProvider.RunQuery_IDataProvider(oSQL.ToString());
    		}
    	}
    	else if (oWPQueryProcessData.getId() == -1)
    	{
    		oSQL.Append("INSERT INTO BAWPQUERYPROCESSDATA (idBAWPQuery,internalName,idApplication,idWfClass,idCategory,CustomData)");
    		// The parameters are added in the same order as the ? markers in the column list; keep
    		// both aligned when adding a column.
    		oSQL.Append("VALUES(?,?,?,?,?,?)");
    		oDataProvider.AddParameter_IDataProvider("idBAWPQuery", EDataType.VarChar, 100, ValueObjectUtil.DBGetIntegerValue(oWPQueryProcessData.getIdWPQuery()));
    		oDataProvider.AddParameter_IDataProvider("internalName", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPQueryProcessData.getInternalName()));
    		oDataProvider.AddParameter_IDataProvider("idApplication", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryProcessData.getIdApplication()));
    		oDataProvider.AddParameter_IDataProvider("idWfClass", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryProcessData.getIdWfClass()));
    		oDataProvider.AddParameter_IDataProvider("idCategory", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryProcessData.getIdCategory()));
    		oDataProvider.AddParameter_IDataProvider("CustomData", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPQueryProcessData.getCustomData()));
    		// The generated key of the new row is written back into the object, so saving the same
    		// object again takes the update branch instead of inserting a duplicate.
    		oWPQueryProcessData.setId(oDataProvider.RunInsertIdentity_IDataProvider(oSQL.ToString(), "idBAWPQueryProcessData"));
    	}
    	else
    	{
    		// The update leaves idBAWPQuery unchanged, so a filter never moves to another query
    		// once stored.
    		oSQL.Append("UPDATE BAWPQUERYPROCESSDATA ");
    		oSQL.Append("SET internalName=?,idApplication=?,idWfClass=?,idCategory=?,CustomData=? ");
    		oSQL.Append("WHERE idBAWPQueryProcessData=?");
    		oDataProvider.AddParameter_IDataProvider("internalName", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPQueryProcessData.getInternalName()));
    		oDataProvider.AddParameter_IDataProvider("idApplication", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryProcessData.getIdApplication()));
    		oDataProvider.AddParameter_IDataProvider("idWfClass", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryProcessData.getIdWfClass()));
    		oDataProvider.AddParameter_IDataProvider("idCategory", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryProcessData.getIdCategory()));
    		oDataProvider.AddParameter_IDataProvider("CustomData", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPQueryProcessData.getCustomData()));
    		// The id parameter is added last because its ? marker is the last one, in the WHERE
    		// clause.
    		oDataProvider.AddParameter_IDataProvider("idBAWPQueryProcessData", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryProcessData.getId()));
    		oDataProvider.RunQuery_IDataProvider(oSQL.ToString());
    	}
    }
    
    /** 
     * Save a smart folder business data filter.
     * @param oWPQueryBusinessData The current smart folder business filter
     */
    public void SaveWPQueryBusinessData(WPQueryBusinessDataTO oWPQueryBusinessData)
    {
    	IDataProvider oDataProvider = null;
    	system.Text.StringBuilder oSQL = null;

    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	oSQL = new system.Text.StringBuilder();
    	// Same three outcomes as the process filter: delete if stored, insert when the id is -1,
    	// otherwise update.
    	if (oWPQueryBusinessData.getDeleted())
    	{
    		if (oWPQueryBusinessData.getId() != -1)
    		{
    			oSQL.Append(string.Concat("DELETE FROM BAWPQUERYBUSINESSDATA WHERE idBAWPQueryBusinessData=", new Int32(oWPQueryBusinessData.getId())));
    			oDataProvider.RunQuery_IDataProvider(oSQL.ToString());
    		}
    	}
    	else if (oWPQueryBusinessData.getId() == -1)
    	{
    		oSQL.Append("INSERT INTO BAWPQUERYBUSINESSDATA (idBAWPQuery,idBADefinition,CustomValue)");
    		oSQL.Append("VALUES(?,?,?)");
    		// Parameters follow the order of the three columns in the INSERT list.
    		oDataProvider.AddParameter_IDataProvider("idBAWPQuery", EDataType.VarChar, 100, ValueObjectUtil.DBGetIntegerValue(oWPQueryBusinessData.getIdWPQuery()));
    		oDataProvider.AddParameter_IDataProvider("idBADefinition", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryBusinessData.getIdBADefinition()));
    		oDataProvider.AddParameter_IDataProvider("CustomValue", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPQueryBusinessData.getCustomValue()));
    		// The new identity is stored back on the object so later saves update this row.
    		oWPQueryBusinessData.setId(oDataProvider.RunInsertIdentity_IDataProvider(oSQL.ToString(), "idBAWPQueryBusinessData"));
    	}
    	else
    	{
    		// Only idBADefinition and CustomValue change on update; the owning query id stays as
    		// inserted.
    		oSQL.Append("UPDATE BAWPQUERYBUSINESSDATA ");
    		oSQL.Append("SET idBADefinition=?,CustomValue=? ");
    		oSQL.Append("WHERE idBAWPQueryBusinessData=?");
    		oDataProvider.AddParameter_IDataProvider("idBADefinition", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryBusinessData.getIdBADefinition()));
    		oDataProvider.AddParameter_IDataProvider("CustomValue", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPQueryBusinessData.getCustomValue()));
    		oDataProvider.AddParameter_IDataProvider("idBAWPQueryBusinessData", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQueryBusinessData.getId()));
    		oDataProvider.RunQuery_IDataProvider(oSQL.ToString());
    	}
    }
    
    /** 
     * Save a customized smart folder data
     * @param oWPFolder The smartfolder to be stored
     */
    public void SaveWPFolder(WPFolderTO oWPFolder)
    {
    	IDataProvider oDataProvider = null;
    	system.Text.StringBuilder oSQL = null;

    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	oSQL = new system.Text.StringBuilder();
    	// There is no delete branch here; folders are removed through DeleteWPCustomFolder.
    	if (oWPFolder.getId() == -1)
    	{
    		oSQL.Append("INSERT INTO BAWPFOLDER (idBAWPParentFolder,WPFolderName,idUser)");
    		oSQL.Append("VALUES(?,?,?)");
    		oDataProvider.AddParameter_IDataProvider("idBAWPParentFolder", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPFolder.getIdParent()));
    		oDataProvider.AddParameter_IDataProvider("WPFolderName", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPFolder.getName()));
    		oDataProvider.AddParameter_IDataProvider("idUser", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPFolder.getIdUser()));
    		// The generated idBAWPFolder is written back so the caller can link cases or
    		// subfolders to the new folder.
    		oWPFolder.setId(oDataProvider.RunInsertIdentity_IDataProvider(oSQL.ToString(), "idBAWPFolder"));
    	}
    	else
    	{
    		oSQL.Append("UPDATE BAWPFOLDER ");
    		oSQL.Append("SET idBAWPParentFolder = ?,WPFolderName=?,idUser=? ");
    		oSQL.Append("WHERE idBAWPFolder=?");
    		oDataProvider.AddParameter_IDataProvider("idBAWPParentFolder", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPFolder.getIdParent()));
    		oDataProvider.AddParameter_IDataProvider("WPFolderName", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPFolder.getName()));
    		oDataProvider.AddParameter_IDataProvider("idUser", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPFolder.getIdUser()));
    		// The key is boxed directly with Int32 instead of going through ValueObjectUtil, and
    		// its marker is last, in the WHERE clause.
    		oDataProvider.AddParameter_IDataProvider("idBAWPFolder", EDataType.Int, 4, new Int32(oWPFolder.getId()));
    		oDataProvider.RunQuery_IDataProvider(oSQL.ToString());
    	}
    }
    
    /** 
     * Deletes a customized smart folder and its subfolders
     * @param idCustomFolder The smart folder to be deleted
     */
    public void DeleteWPCustomFolder(int idCustomFolder)
    {
    	IDataProvider oDataProvider = null;
    	DataTable subFolders = null;

    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	// Deletion is depth first: every child folder, found by idBAWPParentFolder, is deleted
    	// before this folder, so no child row is left pointing at a removed parent. Recursion
    	// depth equals the nesting depth, and a parent chain that loops back on itself would never
    	// end.
    	subFolders = oDataProvider.RunQuery_IDataProvider(string.Format("SELECT idBAWPFolder FROM BAWPFOLDER WHERE idBAWPParentFolder = {0}", new Int32(idCustomFolder)), "BAWPFOLDER").get_Tables().get_Item("BAWPFOLDER");
    	IEnumerator rowsEnum = subFolders.get_Rows().GetEnumerator();
    	try
    	{
    		while (rowsEnum.MoveNext_IEnumerator()) {
    			DataRow drFolder = (DataRow)rowsEnum.get_Current_IEnumerator();
    			int idSubFolder = Convert.ToInt32(drFolder.get_Item("idBAWPFolder"));
    			DeleteWPCustomFolder(idSubFolder);
    		}
    	}
    	finally
    	{
    		if (rowsEnum instanceof IDisposable)
    		{
    			((IDisposable) rowsEnum).Dispose_IDisposable();
    		}
    	}
    	// Case links go first, then the folder row; each level of recursion removes its own links.
    	oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAWPFOLDERCASE WHERE idBAWPFolder = {0}", new Int32(idCustomFolder)));
    	oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAWPFOLDER WHERE idBAWPFolder = {0}", new Int32(idCustomFolder)));
    }
    
    /** 
     * Mark a smart folder as deleted
     * @param idSmartFolder The smart folder to be marked as deleted
     */
    public void MarkWPSmartFolderAsDeleted(int idSmartFolder)
    {
    	IDataProvider oDataProvider = null;
    	DataTable subFolders = null;

    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	// Children found by idParentQuery are removed with DeleteWPSmartFolder, so descendants
    	// lose their rows entirely while only this query keeps its row.
    	subFolders = oDataProvider.RunQuery_IDataProvider(string.Format("SELECT idBAWPQuery FROM BAWPQUERY WHERE idParentQuery = {0}", new Int32(idSmartFolder)), "BAWPQUERY").get_Tables().get_Item("BAWPQUERY");
    	IEnumerator rowsEnum = subFolders.get_Rows().GetEnumerator();
    	try
    	{
    		while (rowsEnum.MoveNext_IEnumerator()) {
    			DataRow drFolder = (DataRow)rowsEnum.get_Current_IEnumerator();
    			int idSubFolder = Convert.ToInt32(drFolder.get_Item("idBAWPQuery"));
    			DeleteWPSmartFolder(idSubFolder);
    		}
    	}
    	finally
    	{
    		if (rowsEnum instanceof IDisposable)
    		{
    			((IDisposable) rowsEnum).Dispose_IDisposable();
    		}
    	}
    	
    	// The filters are deleted, and the row stays with deleted set to 1, which GetWPQuery reads
    	// back and GetWPQueries uses to hide the query while still treating its idSystemQuery as
    	// overridden.
    	oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAWPQUERYBUSINESSDATA WHERE idBAWPQuery = {0}", new Int32(idSmartFolder)));
    	oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAWPQUERYPROCESSDATA WHERE idBAWPQuery = {0}", new Int32(idSmartFolder)));
    	oDataProvider.RunQuery_IDataProvider(string.Format("UPDATE BAWPQUERY SET deleted = 1 WHERE idBAWPQuery = {0}", new Int32(idSmartFolder)));
    }
    
    /** 
     * Deletes a smart folder
     * @param idSmartFolder The smart folder to be deleted
     */
    public void DeleteWPSmartFolder(int idSmartFolder)
    {
    	IDataProvider oDataProvider = null;
    	DataTable subFolders = null;

    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	// Same depth-first walk as DeleteWPCustomFolder, over BAWPQUERY by idParentQuery, with a
    	// new provider for each call.
    	subFolders = oDataProvider.RunQuery_IDataProvider(string.Format("SELECT idBAWPQuery FROM BAWPQUERY WHERE idParentQuery = {0}", new Int32(idSmartFolder)), "BAWPQUERY").get_Tables().get_Item("BAWPQUERY");
    	IEnumerator rowsEnum = subFolders.get_Rows().GetEnumerator();
    	try
    	{
    		while (rowsEnum.MoveNext_IEnumerator()) {
    			DataRow drFolder = (DataRow)rowsEnum.get_Current_IEnumerator();
    			int idSubFolder = Convert.ToInt32(drFolder.get_Item("idBAWPQuery"));
    			DeleteWPSmartFolder(idSubFolder);
    		}
    	}
    	finally
    	{
    		if (rowsEnum instanceof IDisposable)
    		{
    			((IDisposable) rowsEnum).Dispose_IDisposable();
    		}
    	}
    	
    	// At each level the filter rows are deleted before the query row they belong to.
    	oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAWPQUERYBUSINESSDATA WHERE idBAWPQuery = {0}", new Int32(idSmartFolder)));
    	oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAWPQUERYPROCESSDATA WHERE idBAWPQuery = {0}", new Int32(idSmartFolder)));
    	oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAWPQUERY WHERE idBAWPQuery = {0}", new Int32(idSmartFolder)));
    }
    
    /** 
     * Deletes a case from customized smart folder
     * @param idCustomFolder The customized smart folder the case is removed from
     * @param idCase the case identifier to be deleted
     * @return true if the case was removed, false if an error occurred
     */
    public boolean DeleteWPFolderCase(int idCustomFolder, int idCase)
    {
    	boolean ok = false;
    	IDataProvider oDataProvider = null;

    	// ok stays true unless the provider throws; deleting a case that is not in the folder
    	// affects no rows and still returns true.
    	ok = true;
    	try
    	{
    		oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    		oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAWPFOLDERCASE WHERE idBAWPFolder={0} AND idCase = {1}", new Int32(idCustomFolder), new Int32(idCase)));
    	}
    	catch (Exception ex)
    	{
    		// The caught error is passed to exception.GetException and the method returns false
    		// instead of throwing.
    		exception.GetException(ex);
    		ok = false;
    	}
    	return ok;
    }
    
    /** 
     * Add a case to customized smart folder
     * @param idCustomFolder The smart folder in which the case will be added.
     * @param idCase The case to be added to the folder
     * @return The result of adding the case
     */
    public EAddFolderStatus AddWPFolderCase(int idCustomFolder, int idCase)
    {
    	EAddFolderStatus status = new EAddFolderStatus();
    	IDataProvider oDataProvider = null;

    	// The status starts as a copy of Error, and each outcome assigns a MemberwiseClone of a
    	// shared constant, so the caller gets its own object rather than the static instance.
    	status = (EAddFolderStatus) EAddFolderStatus.Error.MemberwiseClone();
    	try
    	{
    		oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    		// The existing link is checked first: a case already in the folder returns AlreayAdded
    		// and no second row is inserted. The check and the insert are two separate statements.
    		if (oDataProvider.RunQuery_IDataProvider(string.Format("SELECT * FROM BAWPFOLDERCASE WHERE idBAWPFolder={0} AND idCase={1}", new Int32(idCustomFolder), new Int32(idCase)), "BAWPFOLDERCASE").get_Tables().get_Item("BAWPFOLDERCASE").get_Rows().get_Count() > 0)
    		{
    			status = (EAddFolderStatus) EAddFolderStatus.AlreayAdded.MemberwiseClone();
    		}
    		else
    		{
    			oDataProvider.RunQuery_IDataProvider(string.Format("INSERT INTO BAWPFOLDERCASE (idBAWPFolder,idCase)VALUES({0},{1})", new Int32(idCustomFolder), new Int32(idCase)));
    			status = (EAddFolderStatus) EAddFolderStatus.OK.MemberwiseClone();
    		}
    	}
    	catch (Exception ex)
    	{
    		exception.GetException(ex);
    		status = (EAddFolderStatus) EAddFolderStatus.Error.MemberwiseClone();
    	}
    	
    	// The result is cloned once more on return, so changing the returned status never touches
    	// the local copy or the shared constants.
    	return (EAddFolderStatus) status.MemberwiseClone();
    }
        
    /** 
     * Save a Smart Folder to be edited from parameters configuration section
     * @param oWPQuery the smart folder to be edited
     */
    public void SaveWPQuery(WPQueryTO oWPQuery)
    {
    	IDataProvider oDataProvider = null;
    	system.Text.StringBuilder oSQL = null;
    	WPQueryProcessDataTO oQueryProcessData = null;
    	WPQueryBusinessDataTO oQueryBusinessData = null;

    	oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	oSQL = new system.Text.StringBuilder();
    	// Only the insert writes idParentQuery and idSystemQuery; the update below leaves both
    	// unchanged, so they are fixed once the query exists.
    	if (oWPQuery.getId() == -1)
    	{
    		oSQL.Append("INSERT INTO BAWPQUERY (WPQueryName,idApplication,idParentQuery,idUser,WPQueryCurrentCases,WPQueryOpenCases,WPQueryMonths,idSystemQuery)");
    		oSQL.Append("VALUES(?,?,?,?,?,?,?,?)");
    		oDataProvider.AddParameter_IDataProvider("WPQueryName", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPQuery.getName()));
    		oDataProvider.AddParameter_IDataProvider("idApplication", EDataType.Int, 100, ValueObjectUtil.DBGetIntegerValue(oWPQuery.getIdApplication()));
    		oDataProvider.AddParameter_IDataProvider("idParentQuery", EDataType.Int, 100, ValueObjectUtil.DBGetIntegerValue(oWPQuery.getIdParent()));
    		oDataProvider.AddParameter_IDataProvider("idUser", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQuery.getIdUser()));
    		oDataProvider.AddParameter_IDataProvider("WPQueryCurrentCases", EDataType.Boolean, 1, new BOolean(oWPQuery.getCurrentCases()));
    		oDataProvider.AddParameter_IDataProvider("WPQueryOpenCases", EDataType.Boolean, 1, new BOolean(oWPQuery.getOpenCases()));
    		oDataProvider.AddParameter_IDataProvider("WPQueryMonths", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQuery.getMonths()));
    		oDataProvider.AddParameter_IDataProvider("idSystemQuery", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQuery.getIdSystemQuery()));
    		// The new id must be stored before the filter loops below, because each filter is
    		// stamped with oWPQuery.getId().
    		oWPQuery.setId(oDataProvider.RunInsertIdentity_IDataProvider(oSQL.ToString(), "idBAWPQuery"));
    	}
    	else
    	{
    		oSQL.Append("UPDATE BAWPQUERY ");
    		oSQL.Append("SET WPQueryName = ?,idApplication=?,idUser=?,WPQueryCurrentCases=?,WPQueryOpenCases=?,WPQueryMonths=? ");
    		oSQL.Append("WHERE idBAWPQuery=?");
    		oDataProvider.AddParameter_IDataProvider("WPQueryName", EDataType.VarChar, 100, ValueObjectUtil.DBGetStringValue(oWPQuery.getName()));
    		oDataProvider.AddParameter_IDataProvider("idApplication", EDataType.VarChar, 100, ValueObjectUtil.DBGetIntegerValue(oWPQuery.getIdApplication()));
    		oDataProvider.AddParameter_IDataProvider("idUser", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQuery.getIdUser()));
    		oDataProvider.AddParameter_IDataProvider("WPQueryCurrentCases", EDataType.Boolean, 1, new BOolean(oWPQuery.getCurrentCases()));
    		oDataProvider.AddParameter_IDataProvider("WPQueryOpenCases", EDataType.Boolean, 1, new BOolean(oWPQuery.getOpenCases()));
    		oDataProvider.AddParameter_IDataProvider("WPQueryMonths", EDataType.Int, 4, ValueObjectUtil.DBGetIntegerValue(oWPQuery.getMonths()));
    		oDataProvider.AddParameter_IDataProvider("idBAWPQuery", EDataType.Int, 4, new Int32(oWPQuery.getId()));
    		oDataProvider.RunQuery_IDataProvider(oSQL.ToString());
    	}
    	
    	// Each filter gets the query id and then goes through SaveWPQueryProcessData, which
    	// inserts, updates or deletes it by its own id and deleted flag. Items with getInherit
    	// true are skipped completely, so they are neither stored nor deleted.
    	IEnumerator processEnum = oWPQuery.getProcessData().GetEnumerator();
    	try
    	{
    		while (processEnum.MoveNext_IEnumerator()) {
    			oQueryProcessData = (WPQueryProcessDataTO)processEnum.get_Current_IEnumerator();
    			if (oQueryProcessData.getInherit())
    			{
    				continue;
    			}
    			oQueryProcessData.setIdWPQuery(oWPQuery.getId());
    			SaveWPQueryProcessData(oQueryProcessData);
    		}
    	}
    	finally
    	{
    		if (processEnum instanceof IDisposable)
    		{
    			((IDisposable) processEnum).Dispose_IDisposable();
    		}
    	}
    	
    	// Business filters follow the same rule: inherited items are skipped and the rest are
    	// saved with the query's id.
    	IEnumerator businessEnum = oWPQuery.getBusinessData().GetEnumerator();
    	try
    	{
    		while (businessEnum.MoveNext_IEnumerator()) {
    			oQueryBusinessData = (WPQueryBusinessDataTO)businessEnum.get_Current_IEnumerator();
    			if (oQueryBusinessData.getInherit())
    			{
    				continue;
    			}
    			oQueryBusinessData.setIdWPQuery(oWPQuery.getId());
    			SaveWPQueryBusinessData(oQueryBusinessData);
    		}
    	}
    	finally
    	{
    		if (businessEnum instanceof IDisposable)
    		{
    			((IDisposable) businessEnum).Dispose_IDisposable();
    		}
    	}
    }
}
