package PriroVan.Workportal;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.EAddFolderStatus;
import PriroVan.Workportal.DA.CFolderDA;
import PriroVan.Workportal.ValueObject.WPFolderTO;
import PriroVan.Workportal.ValueObject.WPQueryBusinessDataTO;
import PriroVan.Workportal.ValueObject.WPQueryDataDictionary;
import PriroVan.Workportal.ValueObject.WPQueryProcessDataTO;
import PriroVan.Workportal.ValueObject.WPQueryTO;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * The WorkPortal query manager. 
 * 
 */
public class CWorkPortalQueryManager extends Objectpeer
{
    public static final String AN_iNET = "prirovan.workportal";

    /** 
      * Gets the WorkPortal data dictionary, cached in the global cache.<br> 
      *  
    */ 
    public arrayList GetWPDataDictionary ()
    { 
        arrayList oDataDictionary = null; 
        CFolderDA oFolderDA = null; 
 
        // A null result is treated as a cache miss. The dictionary is then loaded through
        // CFolderDA and stored under "WKPL"/"WPDataDictionary" at low priority, so every caller
        // after that shares the same list instance.
        oDataDictionary = (arrayList) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("WKPL", "WPDataDictionary");
        if(oDataDictionary == null) {  
             oFolderDA = new CFolderDA(); 
             oDataDictionary = oFolderDA.GetFolderDataDictionary(); 
             CCacheManager.get_GlobalCache().Add("WKPL", "WPDataDictionary", oDataDictionary, CacheItemPriority.Low);
        } 
 
        return oDataDictionary; 
    } 
     
 
    /** 
      * Gets the business data for an internal name, cached in the global cache.<br>  
     * @param sInternal Internal name of the data item 
     * @param idApplication Application identifier 
      * @return hashtable with the internal data<br> 
      *  
    */ 
    public hashtable GetInternalData (String sInternal, int idApplication)
    { 
        hashtable oInternalData = null; 
        CFolderDA oFolderDA = null; 
 
        // The cache key joins the application id, "IData" and the internal name. For example,
        // application 7 and internal name "Case" give "7IDataCase", so each application keeps its
        // own entry for the same name.
        oInternalData = (hashtable) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("WKPL", string.Concat(Int32.ToString(idApplication), "IData", sInternal));
        // On a miss, the data is read through CFolderDA and added under the same composed key used
        // for the lookup. Both places must build the key the same way.
        if(oInternalData == null) {  
             oFolderDA = new CFolderDA(); 
             oInternalData = oFolderDA.GetInternalData(sInternal, idApplication); 
             CCacheManager.get_GlobalCache().Add("WKPL", string.Concat(Int32.ToString(idApplication), "IData", sInternal), oInternalData, CacheItemPriority.Low);
        } 
 
        return oInternalData; 
    } 
     
 
    /** 
      * Save the query and any child. <br> 
     * @param oWPQuery WPQuery 
      *  
    */ 
    public void SaveWPQuery (WPQueryTO oWPQuery)
    { 
        CFolderDA oFolderDA = null; 
        arrayList oChildrenQueries = null; 
        int iQueryId = 0; 
        WPQueryTO oChild = null; 
        IEnumerator enumerator = null; 
        IDisposable disposable = null; 

 
        oFolderDA = new CFolderDA(); 
        // The parent query is persisted before its children are read. Each child is then loaded
        // through GetWPQuery, which inherits from this freshly saved parent before the child is
        // saved again.
        oFolderDA.SaveWPQuery(oWPQuery); 
 
        oChildrenQueries = oFolderDA.GetWPChildrenQueries(oWPQuery.getId()); 
 
        try
        { 
            enumerator = oChildrenQueries.GetEnumerator();
            while(enumerator.MoveNext_IEnumerator()) { 
                // Child ids come back boxed as System.Int32 and must be unboxed before use.
                iQueryId = ((Int32) SysInfo.unbox("System.Int32", enumerator.get_Current_IEnumerator())).value; 
                oChild = GetWPQuery(iQueryId); 
                // The recursive save walks the whole subtree depth first, so a grandchild is saved
                // after its own parent has been re-saved.
                SaveWPQuery(oChild); 
            } 
        } 
        finally
        { 
            // The enumerator is disposed only when it implements IDisposable. If GetEnumerator
            // threw, enumerator is still null, the instanceof test fails and nothing is disposed.
            disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null; 
            if(disposable != null) disposable.Dispose_IDisposable(); 
        } 
    } 
     
 
    /** 
      * Save the folder. <br> 
     * @param oWPFolder WPFolderTO 
      *  
    */ 
    public void SaveWPFolder (WPFolderTO oWPFolder)
    { 
        CFolderDA oFolderDA = null; 
 
        oFolderDA = new CFolderDA(); 
        oFolderDA.SaveWPFolder(oWPFolder); 
    } 
     
 
    /** 
      * Gets the folder information. <br> 
     * @param idWPFoler WPFolder identifier 
     * @return WPFolderTO 
      *  
    */ 
    public WPFolderTO GetWPFolderInfo (int idWPFoler)
    { 
        CFolderDA oFolderDA = null; 
 
        oFolderDA = new CFolderDA(); 
        return oFolderDA.GetWPFolder(idWPFoler); 
    } 
     
 
    /** 
      * Gets the query. <br> 
     * @param idWPQuery WPQuery identifier 
     * @return WPQueryTO 
      *  
    */ 
    public WPQueryTO GetWPQuery (int idWPQuery)
    { 
        CFolderDA oFolderDA = null; 
        WPQueryTO oWPQuery = null; 
        WPQueryTO oWPParentQuery = null; 
     
        oFolderDA = new CFolderDA(); 
        oWPQuery = oFolderDA.GetWPQuery(idWPQuery); 
 
        // If has parent then inherit   
        if(oWPQuery.getIdParent() != -1) { 
            oWPParentQuery = GetWPQuery(oWPQuery.getIdParent()); 
            oWPQuery.InheritFrom(oWPParentQuery); 
        } 
 
        return oWPQuery; 
    } 
     
 
    /** 
      * gets the queries. <br> 
     * @param idUser User identifier 
     * @return arrayList 
      *  
    */ 
    public arrayList GetWPQueries (int idUser)
    { 
        CFolderDA oFolderDA = null; 
 
        oFolderDA = new CFolderDA(); 
        return oFolderDA.GetWPQueries(idUser); 
    } 
     
 
    /** 
      * gets the folder. <br> 
    * @param idUser User id 
     * @return arrayList 
      *  
    */ 
    public arrayList GetWPFolders (int idUser)
    { 
        CFolderDA oFolderDA = null; 
 
        oFolderDA = new CFolderDA(); 
        return oFolderDA.GetWPFolders(idUser); 
    } 
     
 
    /** 
      * gets the folder cases. <br> 
     * @param idCustomFolder Custom folder id 
     * @return arrayList 
      *  
    */ 
    public arrayList GetWPFolderCases (int idCustomFolder)
    { 
        CFolderDA oFolderDA = null; 
 
        oFolderDA = new CFolderDA(); 
        return oFolderDA.GetWPFolderCases(idCustomFolder); 
    } 
     
 
    /** 
      * Gets the data dictionary item with the given identifier. <br> 
     * @param idDataDictionary data dictionary identifier 
     * @return WP query data dictionary, or null if not found 
      *  
    */ 
    public WPQueryDataDictionary GetWPDataDictionary (int idDataDictionary)
    { 
        // Returns null when no item matches.
        WPQueryDataDictionary oItem = null; 
        WPQueryDataDictionary oDataItem = null; 
        arrayList oDataDictioanry = null; 
        IEnumerator enumerator = null; 
        IDisposable disposable = null; 

 
        oItem = null; 
 
        oDataDictioanry = GetWPDataDictionary(); 
 
        try
        { 
            enumerator = oDataDictioanry.GetEnumerator();
            // The scan is linear over the cached dictionary and stops at the first item whose id
            // matches.
            while(enumerator.MoveNext_IEnumerator()) { 
                oDataItem = (WPQueryDataDictionary) enumerator.get_Current_IEnumerator(); 
                if(oDataItem.getId() == idDataDictionary) { 
                    oItem = oDataItem; 
                    break; 
                } 
            } 
        } 
        finally
        { 
            disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null; 
            if(disposable != null) disposable.Dispose_IDisposable(); 
        } 
 
        return oItem; 
    } 
     
 
    /** 
      * Use the input query as a new query by resetting its identifiers in place. <br> 
     * @param oldQuery Query to reuse 
      *  
    */ 
    public void UseAsNewQuery (WPQueryTO oldQuery)
    { 
        WPQueryTO newQuery = null; 
        WPQueryProcessDataTO processInfo = null; 
        WPQueryBusinessDataTO businessInfo = null; 
        IEnumerator processEnum = null; 
        IEnumerator businessEnum = null; 

        IDisposable processDisposable = null; 

        IDisposable businessDisposable = null;     

        // No copy is made, so the caller's object itself is modified. An id of -1 marks it and its
        // rows as not yet saved.
        newQuery = oldQuery; 
        // Remove identifiers 
        newQuery.setId(-1); 
 
        // Remove Identifiers in process data 
        try
        { 
            processEnum = newQuery.getProcessData().GetEnumerator();
            while(processEnum.MoveNext_IEnumerator()) { 
                processInfo = (WPQueryProcessDataTO) processEnum.get_Current_IEnumerator(); 
                // Both the row id and its link to the query are reset, so saving it stores the
                // rows as new rows of the new query.
                processInfo.setId(-1); 
                processInfo.setIdWPQuery(-1); 
            } 
        } 
        finally
        { 
            processDisposable = processEnum instanceof IDisposable ? (IDisposable) processEnum : null; 
            if(processDisposable != null) processDisposable.Dispose_IDisposable(); 
        } 
 
        // Remove identifiers in business data 
        try
        { 
            businessEnum = newQuery.getBusinessData().GetEnumerator();
            while(businessEnum.MoveNext_IEnumerator()) { 
                businessInfo = (WPQueryBusinessDataTO) businessEnum.get_Current_IEnumerator(); 
                businessInfo.setId(-1); 
                businessInfo.setIdWPQuery(-1); 
            } 
        } 
        finally
        { 
            businessDisposable = businessEnum instanceof IDisposable ? (IDisposable) businessEnum : null; 
            if(businessDisposable != null) businessDisposable.Dispose_IDisposable(); 
        } 
    } 
     
 
    /** 
      * Mark as deleted the smart folder. <br> 
     * @param idSmartFolder Smart folder identifier 
     * @return True if the delete process ends without exceptions 
      *  
    */ 
    public boolean MarkWPSmartFolderAsDeleted (int idSmartFolder)
    { 
        // Any exception from the data layer is passed to Run.run and turned into a false return
        // instead of reaching the caller.
        boolean ok = false; 
        CFolderDA oFolderDA = null; 
         
        ok = true; 
 
        try
        { 
            oFolderDA = new CFolderDA(); 
            oFolderDA.MarkWPSmartFolderAsDeleted(idSmartFolder); 
        } 
        catch(Exception e) {
            exception.GetException(e); 
            ok = false; 
        } 
 
        return ok; 
    } 
     
 
    /** 
      * Delete the smart folder. <br> 
     * @param idSmartFolder Smart folder identifier 
     * @return True if the delete process ends without exceptions 
      *  
    */ 
    public boolean DeleteWPSmartFolder (int idSmartFolder)
    { 
        // This method follows the same rule: a failure is reported only through the false return.
        boolean ok = false; 
        CFolderDA oFolderDA = null; 
 
        ok = true; 
 
        try
        { 
            oFolderDA = new CFolderDA(); 
            oFolderDA.DeleteWPSmartFolder(idSmartFolder); 
        } 
        catch(Exception e) {
            exception.GetException(e); 
            ok = false; 
        } 
 
        return ok; 
    } 
     
 
    /** 
      * Delete the custom folder. <br> 
     * @param idCustomFolder Custom folder identifier 
     * @return True if the delete process ends without exceptions 
      *  
    */ 
    public boolean DeleteWPCustomFolder (int idCustomFolder)
    { 
        // This method follows the same rule: a failure is reported only through the false return.
        boolean ok = false; 
        CFolderDA oFolderDA = null; 
 
        ok = true; 
 
        try
        { 
            oFolderDA = new CFolderDA(); 
            oFolderDA.DeleteWPCustomFolder(idCustomFolder); 
        } 
        catch(Exception e) {
            exception.GetException(e); 
            ok = false; 
        } 
 
        return ok; 
    } 
     
 
    /** 
      * Delete the custom folder case. <br> 
     * @param idCustomFolder Custom folder identifier 
     * @param idCase Case identifier 
     * @return The result of the delete 
      *  
    */ 
    public boolean DeleteWPFolderCase (int idCustomFolder, int idCase)
    { 
        CFolderDA oFolderDA = null; 
 
        oFolderDA = new CFolderDA(); 
        return oFolderDA.DeleteWPFolderCase(idCustomFolder, idCase); 
    } 
     
 
    /** 
      * Add a folder case. <br> 
     * @param idCustomFolder Custom folder identifier 
     * @param idCase Case identifier 
     * @return EAddFolderStatus 
      *  
    */ 
    public EAddFolderStatus AddWPFolderCase (int idCustomFolder, int idCase)
    { 
        CFolderDA oFolderDA = null; 
         
        oFolderDA = new CFolderDA(); 
        // The status returned by the data layer is copied with MemberwiseClone, so the caller gets
        // its own shallow copy. The instance created at declaration is discarded.
        return (EAddFolderStatus) oFolderDA.AddWPFolderCase(idCustomFolder, idCase).MemberwiseClone(); 
    } 
     
 
    /** 
      * Update the query string. <br> 
     * @param oWPQuery WPQueryTO 
      *  
    */ 
    public void UpdateQPQueryString (WPQueryTO oWPQuery)
    { 
        String userValue = null; 
 
        system.Text.StringBuilder sbQueryString = null; 
        hashtable htQueryString = null; 
        WPQueryProcessDataTO oQueryProcessData = null; 
        WPQueryBusinessDataTO oQueryBusinessData = null; 
        WPQueryDataDictionary oDataDictionary = null; 
        IEnumerator oEnum = null; 

        IEnumerator processEnum = null;
        IEnumerator businessEnum = null; 
 
        int userId = 0; 
        int applicationId = 0; 
        IDisposable processDisposable = null;
 
        IDisposable businessDisposable = null;
 
        sbQueryString = new system.Text.StringBuilder(); 
 
        // The base URL carries the query id as h_WPFolder and the query name as h_Location. Filter
        // parameters are appended to it afterwards.
        sbQueryString.AppendFormat("../ListaDetalle/WPQueryDetail.aspx?h_WPFolder={0}&h_Location={1}", 
        new Int32(oWPQuery.getId()), oWPQuery.getName()); 
 
        htQueryString = new hashtable(); 
 
        // The current-cases flag overrides the user, open-state and months filters. The two
        // branches never both add I_PROCESSSTATE, which matters because hashtable.Add rejects a
        // duplicate key.
        if(oWPQuery.getCurrentCases()) { 
            htQueryString.Add("I_PROCESSSTATE", "Running"); 
        } 
        else { 
            // User identifiers 
            if(oWPQuery.getIdUser() == -1) { 
                userValue = "${IDUSER}"; 
            } 
            else { 
                userId = oWPQuery.getIdUser(); 
                userValue = Int32.ToString(userId); 
            } 
 
            htQueryString.Add("I_IDPREVASSIGNED", userValue); 
 
            // Case states 
            if(oWPQuery.getOpenCases()) htQueryString.Add("I_PROCESSSTATE", "Running"); 
 
            // Query months 
            if(oWPQuery.getMonths() != -1) htQueryString.Add("I_From__CreationDate", string.Concat("[Months:", new Int32(oWPQuery.getMonths()), "]")); 
        } 
 
        // Application identifier 
        if (oWPQuery.getIdApplication() != -1) { 
            applicationId = oWPQuery.getIdApplication(); 
            // Add to the querystring 
            htQueryString.Add("I_IDAPPLICATION", Int32.ToString(applicationId)); 
        } 
 
        // Process data 
        try
        { 
            processEnum = oWPQuery.getProcessData().GetEnumerator();
            while(processEnum.MoveNext_IEnumerator()) { 
                oQueryProcessData = (WPQueryProcessDataTO) processEnum.get_Current_IEnumerator(); 
                // Ignore deleted rules 
                if(oQueryProcessData.getDeleted()) continue; 
                // Process keys are the internal name prefixed with "I_". Existing keys are checked
                // first, so a repeated key is extended rather than passed to Add. For example, two
                // rules on "X" with values A and B give "I_X=A,B". A rule on PROCESSSTATE is
                // joined onto any state already set.
                if (htQueryString.get_Item(string.Concat("I_", oQueryProcessData.getInternalName())) != null) { 
                    // Join repeated keys with commas 
                    htQueryString.set_Item(string.Concat("I_", oQueryProcessData.getInternalName()), string.Concat(htQueryString.get_Item(string.Concat("I_", oQueryProcessData.getInternalName())), ",", (Object) oQueryProcessData.getCustomData())); 
                } 
                else {  
                    htQueryString.Add(string.Concat("I_", oQueryProcessData.getInternalName()), oQueryProcessData.getCustomData()); 
                } 
            } 
        } 
        finally
        { 
            processDisposable = processEnum instanceof IDisposable ? (IDisposable) processEnum : null; 
            if(processDisposable != null) processDisposable.Dispose_IDisposable(); 
        } 
 
        // Business variables 
        if(oWPQuery.getBusinessData().get_Count() > 0) { 
            try
            { 
                businessEnum = oWPQuery.getBusinessData().GetEnumerator();
                while(businessEnum.MoveNext_IEnumerator()) { 
                    oQueryBusinessData = (WPQueryBusinessDataTO) businessEnum.get_Current_IEnumerator(); 
 
                    // Ignore deleted rules 
                    if(oQueryBusinessData.getDeleted()) continue; 
 
                    // Business keys use the data dictionary path as it stands, without the "I_"
                    // prefix. Repeats are joined with commas in the same way as process keys.
                    oDataDictionary = GetWPDataDictionary(oQueryBusinessData.getIdBADefinition()); 
                    if (oDataDictionary == null) continue; 
                    if (htQueryString.get_Item(oDataDictionary.getPath()) != null) { 
                        // Join repeated keys with commas 
                        htQueryString.set_Item(oDataDictionary.getPath(), string.Concat(htQueryString.get_Item(oDataDictionary.getPath()), ",", (Object) oQueryBusinessData.getCustomValue())); 
                    } 
                    else {  
                        htQueryString.Add(oDataDictionary.getPath(), oQueryBusinessData.getCustomValue()); 
                    } 
                } 
            } 
            finally
            { 
                businessDisposable = businessEnum instanceof IDisposable ? (IDisposable) businessEnum : null; 
                if(businessDisposable != null) businessDisposable.Dispose_IDisposable(); 
            } 
        } 
 
        // Create the url
        oEnum = htQueryString.get_Keys().GetEnumerator_IEnumerable(); 
        while(oEnum.MoveNext_IEnumerator()) { 
            sbQueryString.Append("&"); 
            sbQueryString.Append(Objectpeer.ToString(oEnum.get_Current_IEnumerator())); 
            sbQueryString.Append("="); 
            sbQueryString.Append(Objectpeer.ToString(htQueryString.get_Item(oEnum.get_Current_IEnumerator()))); 
        } 
 
        // Assign the query string 
        oWPQuery.setQueryString(sbQueryString.ToString()); 
    } 
     
 
    /** 
      * Initializes a new instance of the <c>prirovan.workportal.CWorkPortalQueryManager</c> class. <br>  
     * Default constructor 
      *  
    */ 
    public CWorkPortalQueryManager ()
    {
    } 
}
