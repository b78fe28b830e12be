/*
 * Keeps an in-memory DataTable of workitem rows for one process, queried by idWorkItem, case
 * (idCase), task and scope through DataTable.Select filter strings. The constructor records the
 * thread and process ids, fills the table from the workitem facade for that process id, and can
 * then upsert one CWorkItem. All three add overloads end in addRow or updateRow: a workitem whose
 * idWorkItem already has a row is updated in place, otherwise a new row is appended. The extended
 * duration columns are written only when CWorkflowManager.WfManager reports extended duration
 * support, and that flag is read again on every write. Lookups return the first matching row, an
 * enumerator over all matches, or a table of imported copies.
 */
package PriroVan.WFES;

import PriroVan.Defs.CUtil;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.PAL.wfes.WFEDataTableFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;

import java.util.List;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.array;
import system.string;

public class CWorkItemCache  extends Objectpeer 
  {
    public static final String AN_iNET = "prirovan.wfes";

    /** Logger */
    private static final Logger log = LoggerFactory.getLogger(CWorkItemCache.class);

    // Thread Id
    public int threadId;

    // cache
    public DataTable dtWorkItems;

    // Process Id
    public int iProcId;

    /**
     * Leaves dtWorkItems null, so get_Count reports 0 and the cache cannot be queried until
     * constructor(...) is called.
     */
    public CWorkItemCache()    
	{ }
	 
    public int get_ThreadId()
    {
        return threadId;
    }

    public void set_ThreadId(int value)
    {
        threadId = value;
    }

    /**
     * Number of cached rows, or 0 when no table exists yet, as after the no-argument constructor.
     */
    public int get_Count()
    {
        int result  = 0;
        if ( dtWorkItems != null )
        {
            result = dtWorkItems.get_Rows().get_Count();
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Loads the process's stored workitems without upserting any extra workitem.
     */
    public CWorkItemCache(int iThreadId,int iProcId)    
	{ 
	  this.constructor(iThreadId,(CWorkItem)null,iProcId);
	} 
    public CWorkItemCache(int iThreadId,CWorkItem wi,int iProcId)
    { 
      this.constructor(iThreadId,wi,iProcId);
    }
    /**
     * Shared body of the constructors: it loads the table for the process, then, when wi is given,
     * upserts it over the loaded rows.
     */
    public void constructor(int iThreadId,CWorkItem wi,int iProcId)    
    {
        this.threadId = iThreadId;
        // Must come before createDataTable, which passes iProcId to findBy; swapping the two lines
        // would load the workitems of whatever id the field held before.
        this.iProcId = iProcId;
        this.dtWorkItems = this.createDataTable();
        if ( wi == null )
        {
            return;
        }
        
        this.add(wi);
    }
    
    /**
     * Each call reads the process's workitems again; getWorkItems starts its result table empty,
     * with the cache's columns, before it imports the cached ones.
     */
    public DataTable createDataTable()
    {
        // Create a new datatable from the process workitems
    	WorkitemFacade wiFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
    	List<Workitem> wis = wiFacade.findBy(iProcId);
    	WFEDataTableConverter converter = new WFEDataTableConverter();     	
        // The set_Item calls and Select filters in this class name columns such as idWorkItem,
        // idCase, idTask and idWorkItemScope, so this table layout has to contain them.
        return converter.getDataTable(wis, WFEDataTableFactory.CustomDataTables.WORKITEMCACHE_CACHEDWORKITEM);           
    }
    /**
     * Upserts one workitem keyed by idWorkItem: id 42 builds the filter "idWorkItem = 42"; a hit
     * updates the first matching row from wi's getters, no hit appends a new row. The process id
     * goes into idCase and the state's value__ into idWorkItemState.
     */
    public void add(CWorkItem wi)
    {
    	log.logParameters("add", wi);
        // Get row
        DataRow[] foundRows = null ;
        foundRows = dtWorkItems.Select(string.Concat("idWorkItem = ", new Int32(wi.get_Id())));

        
        if ( foundRows.length > 0 )
        {
            updateRow(
                foundRows[0],
                wi.get_Id(),
                wi.get_Process().get_Id(),wi.get_Task().get_Id(), (int)wi.get_WorkItemState().value__, wi.get_EntryDate(),
                wi.get_Duration(), wi.get_EstimatedSolutionDate(), wi.get_ParentWorkItemId(),
                wi.get_MultiInstanceCurrentCount(), wi.get_MultiInstanceCountToWaitFor(), wi.getiMultiInstanceEnded(),
                wi.get_DeferredByWorkItemId(), wi.get_ExtendedEstimatedDuration(), wi.get_ExtendedEstimatedSolutionDate(), wi.get_IdScope(),
                wi.getiParentMultiInstanceWorkItemId()

                );
        }
        else
        {
            addRow(
                wi.get_Id(),
                wi.get_Process().get_Id(),wi.get_Task().get_Id(), (int)wi.get_WorkItemState().value__, wi.get_EntryDate(),
                wi.get_Duration(), wi.get_EstimatedSolutionDate(), wi.get_ParentWorkItemId(),
                wi.get_MultiInstanceCurrentCount(), wi.get_MultiInstanceCountToWaitFor(), wi.getiMultiInstanceEnded(),
                wi.get_DeferredByWorkItemId(), wi.get_ExtendedEstimatedDuration(), wi.get_ExtendedEstimatedSolutionDate(), wi.get_IdScope(), 
                wi.getiParentMultiInstanceWorkItemId()

                );
        }    
    }
    /**
     * Upserts each row of dtNewWorkItems in order through add(DataRow), so a later row with the
     * same idWorkItem overwrites what an earlier one wrote; the source table is only read.
     */
    public void add(DataTable dtNewWorkItems)
    {
        DataRow row = null;
        
        IEnumerator iEnum = null;
        IDisposable disposable = null;
        iEnum = dtNewWorkItems.get_Rows().GetEnumerator();
        try
        {
        	while (iEnum.MoveNext_IEnumerator())
            {
                row = (DataRow)iEnum.get_Current_IEnumerator();
                // Add Workitem in cache
                this.add(row);
            }
        }
        finally
        {
            // Runs in finally, so the enumerator is disposed even when an add throws, provided it
            // implements IDisposable.
            disposable = ((iEnum instanceof IDisposable) ? (IDisposable)iEnum : null);
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
    }
    /**
     * Same upsert as add(CWorkItem), but the values come from drWorkItem's columns, which must
     * carry this cache's column names.
     */
    public void add(DataRow drWorkItem)
    {
    	log.logParameters("add", drWorkItem);
        int iExtDurationUpdate = 0;
        Object dtExtSolutionDateUpdate = null;
        int iExtDurationAdd = 0;
        Object dtExtSolutionDateAdd = null;

        // Get row
        DataRow[] foundRows = null;
        // The idWorkItem value of drWorkItem is concatenated into the filter as it stands.
        foundRows = dtWorkItems.Select(string.Concat("idWorkItem = ", drWorkItem.get_Item("idWorkItem")));
        
        if ( foundRows.length > 0 )
        {
            // Without extended duration support the incoming extended values are ignored: 0 and
            // DateTime.MinValue are passed on, and updateRow does not write those columns in that
            // case anyway.
            if ( !CWorkflowManager.WfManager.get_ExtendedDurationSupported() )
            {
                iExtDurationUpdate = 0;
            }
            else
            {
                iExtDurationUpdate = CUtil.nullToInt(drWorkItem.get_Item("wiExtDuration"));
            }
            if ( !CWorkflowManager.WfManager.get_ExtendedDurationSupported() )
            {
                dtExtSolutionDateUpdate = DateTime.MinValue;
            }
            else
            {
                dtExtSolutionDateUpdate = CUtil.nullToDateTime(drWorkItem.get_Item("wiExtEstimatedSolutionDate"));
            }
            
            this.updateRow(
                foundRows[0],
                Convert.ToInt32(drWorkItem.get_Item("idWorkItem")),
                CUtil.nullToInt(drWorkItem.get_Item("idCase")), CUtil.nullToInt(drWorkItem.get_Item("idTask")),
                CUtil.nullToInt(drWorkItem.get_Item("idWorkItemState")), Convert.ToDateTime(drWorkItem.get_Item("wiEntryDate")),
                CUtil.nullToInt(drWorkItem.get_Item("wiDuration")), CUtil.nullToDateTime(drWorkItem.get_Item("wiEstimatedSolutionDate")),
                CUtil.nullToInt(drWorkItem.get_Item("idParentWorkItem")), CUtil.nullToInt(drWorkItem.get_Item("wiSubProcMICurrCount")),
                CUtil.nullToInt(drWorkItem.get_Item("wiSubProcMICountToWaitFor")), CUtil.nullToInt(drWorkItem.get_Item("wiMultiInstanceEnded")),
                CUtil.nullToInt(drWorkItem.get_Item("idDeferredByWorkItem")), iExtDurationUpdate, (DateTime)((Objectpeer)dtExtSolutionDateUpdate).MemberwiseClone(),
                CUtil.nullToInt(drWorkItem.get_Item("idWorkItemScope")),
                CUtil.nullToInt(drWorkItem.get_Item("wiParentMIId"))
                
                );
        }
        else //New item
        {
            // Same choice of extended values as the update branch, kept in separate locals for the
            // add path.
            if ( !CWorkflowManager.WfManager.get_ExtendedDurationSupported() )
            {
                iExtDurationAdd = 0;
            }
            else
            {
                iExtDurationAdd = CUtil.nullToInt(drWorkItem.get_Item("wiExtDuration"));
            }
            if ( !CWorkflowManager.WfManager.get_ExtendedDurationSupported() )
            {
                dtExtSolutionDateAdd = DateTime.MinValue;
            }
            else
            {
                dtExtSolutionDateAdd = CUtil.nullToDateTime(drWorkItem.get_Item("wiExtEstimatedSolutionDate"));
            }     
          
            this.addRow(
                   
                CUtil.nullToInt(drWorkItem.get_Item("idWorkItem")), 
            		
                CUtil.nullToInt(drWorkItem.get_Item("idCase")), CUtil.nullToInt(drWorkItem.get_Item("idTask")),
                CUtil.nullToInt(drWorkItem.get_Item("idWorkItemState")), Convert.ToDateTime(drWorkItem.get_Item("wiEntryDate")),
                CUtil.nullToInt(drWorkItem.get_Item("wiDuration")), CUtil.nullToDateTime(drWorkItem.get_Item("wiEstimatedSolutionDate")),
                CUtil.nullToInt(drWorkItem.get_Item("idParentWorkItem")), CUtil.nullToInt(drWorkItem.get_Item("wiSubProcMICurrCount")),
                CUtil.nullToInt(drWorkItem.get_Item("wiSubProcMICountToWaitFor")), CUtil.nullToInt(drWorkItem.get_Item("wiMultiInstanceEnded")),
                CUtil.nullToInt(drWorkItem.get_Item("idDeferredByWorkItem")), iExtDurationAdd, (DateTime)((Objectpeer)dtExtSolutionDateAdd).MemberwiseClone(),                
                CUtil.nullToInt(drWorkItem.get_Item("idWorkItemScope")),
                 CUtil.nullToInt(drWorkItem.get_Item("wiParentMIId")) 
                );
        }
    }
    /**
     * Appends without checking for an existing idWorkItem; the add overloads do that check first,
     * and a direct call with an id already present leaves two rows, of which the lookups here
     * return only the first Select hit.
     */
    public void addRow(int iWorkItemId,int iCaseId,int iTaskId,int iWorkItemState,
        DateTime dtEntryDate,int iDuration,DateTime dtEstimatedSolutionDate,
        int iParentWorkItemId,int iMultiInstanceCurrentCount,int iMultiInstanceCountToWaitFor,int iMultiInstanceEnded,int iDeferredByWorkItemId,
        int iExtendedEstimatedDuration,DateTime dtExtendedEstimatedSolutionDate,int idWorkItemScope, 
              int iParentMultiInstanceWorkItemId)
    {
        DataRow row = null;
        // NewRow gives a detached row with this table's columns; it becomes part of the cache only
        // at Rows.Add below.
        row = dtWorkItems.NewRow();
        
        row.set_Item("idWorkItem", new Int32(iWorkItemId));
        
        row.set_Item("idCase", new Int32(iCaseId));
        
        row.set_Item("idTask", new Int32(iTaskId));
        row.set_Item("idWorkItemState", new Int32(iWorkItemState));
        row.set_Item("wiEntryDate", dtEntryDate);
        row.set_Item("wiDuration", new Int32(iDuration));
        row.set_Item("wiEstimatedSolutionDate", dtEstimatedSolutionDate);
        row.set_Item("idParentWorkItem", new Int32(iParentWorkItemId));
        row.set_Item("wiSubProcMICurrCount", new Int32(iMultiInstanceCurrentCount));
        row.set_Item("wiSubProcMICountToWaitFor", new Int32(iMultiInstanceCountToWaitFor));
        row.set_Item("wiMultiInstanceEnded", new Int32(iMultiInstanceEnded));
        row.set_Item("idDeferredByWorkItem", new Int32(iDeferredByWorkItemId));
        
        
        // When extended duration is unsupported, the two extended columns keep whatever values
        // NewRow gave them.
        if ( CWorkflowManager.WfManager.get_ExtendedDurationSupported() )
        {
            row.set_Item("wiExtDuration", new Int32(iExtendedEstimatedDuration));
            row.set_Item("wiExtEstimatedSolutionDate", dtExtendedEstimatedSolutionDate);
        }
        
        row.set_Item("idWorkItemScope", new Int32(idWorkItemScope));
        row.set_Item("wiParentMIId", new Int32(iParentMultiInstanceWorkItemId));
               
               
        
        dtWorkItems.get_Rows().Add(row);
    }

    // updates the values of a row
    public void updateRow(DataRow row,int iWorkItemId,int iCaseId,int iTaskId,int iWorkItemState,
        DateTime dtEntryDate,int iDuration,DateTime dtEstimatedSolutionDate,int iParentWorkItemId,
        int iMultiInstanceCurrentCount,int iMultiInstanceCountToWaitFor,int iMultiInstanceEnded,int iDeferredByWorkItemId,
        int iExtendedEstimatedDuration,DateTime dtExtendedEstimatedSolutionDate,int idWorkItemScope,
                           int iParentMultiInstanceWorkItemId)
    {
        // BeginEdit and EndEdit group the assignments into one edit of the row; idWorkItem is
        // never assigned here, so a row keeps the key it was added with.
        row.BeginEdit();
        
        row.set_Item("idCase", new Int32(iCaseId));
        row.set_Item("idTask", new Int32(iTaskId));
        row.set_Item("idWorkItemState", new Int32(iWorkItemState));
        row.set_Item("wiEntryDate", dtEntryDate);
        row.set_Item("wiDuration", new Int32(iDuration));
        row.set_Item("wiEstimatedSolutionDate", dtEstimatedSolutionDate);
        row.set_Item("idParentWorkItem", new Int32(iParentWorkItemId));
        row.set_Item("wiSubProcMICurrCount", new Int32(iMultiInstanceCurrentCount));
        row.set_Item("wiSubProcMICountToWaitFor", new Int32(iMultiInstanceCountToWaitFor));
        row.set_Item("wiMultiInstanceEnded", new Int32(iMultiInstanceEnded));
        row.set_Item("idDeferredByWorkItem", new Int32(iDeferredByWorkItemId));
        
        
        // With support disabled the stored extended values are left as they were.
        if ( CWorkflowManager.WfManager.get_ExtendedDurationSupported() )
        {
            row.set_Item("wiExtDuration", new Int32(iExtendedEstimatedDuration));
            row.set_Item("wiExtEstimatedSolutionDate", dtExtendedEstimatedSolutionDate);
        }
        
        row.set_Item("idWorkItemScope", new Int32(idWorkItemScope)); 
        row.set_Item("wiParentMIId", new Int32(iParentMultiInstanceWorkItemId));
        
        row.EndEdit();
    }

    // moves the workitems of a scope to a new scope
    public void updateNewScopeId(int idOldScope, int idNewScope)
    {
    	// Rewrites every row whose idWorkItemScope equals idOldScope, passing each row's own
    	// values back to updateRow except the scope, which becomes idNewScope; moving scope 3 to 7
    	// changes only rows that had 3.
    	log.logParameters("updateNewScopeId", idOldScope, idNewScope);
    	int iExtDuration = 0;
    	Object dtExtSolutionDate = null;
    	
        DataRow[] foundRows = null;
        int x  = 0;
        // foundRows is filled before the loop, so changing the scope column inside it does not
        // change which rows are visited.
        foundRows = dtWorkItems.Select(string.Concat("idWorkItemScope = ", new Int32(idOldScope)));
        for ( x = 0; x < foundRows.length; x++ )
        {
            // When unsupported, 0 and MinValue are passed but updateRow skips those columns, so
            // the rows keep their extended values.
            if ( !CWorkflowManager.WfManager.get_ExtendedDurationSupported() )
            {
                iExtDuration = 0;
            }
            else
            {
                iExtDuration = CUtil.nullToInt(foundRows[x].get_Item("wiExtDuration"));
            }
            if ( !CWorkflowManager.WfManager.get_ExtendedDurationSupported() )
            {
                dtExtSolutionDate = DateTime.MinValue;
            }
            else
            {
            	dtExtSolutionDate = CUtil.nullToDateTime(foundRows[x].get_Item("wiExtEstimatedSolutionDate"));
            }
            
            this.updateRow(
                foundRows[x],
                Convert.ToInt32(foundRows[x].get_Item("idWorkItem")),
                CUtil.nullToInt(foundRows[x].get_Item("idCase")), CUtil.nullToInt(foundRows[x].get_Item("idTask")),
                CUtil.nullToInt(foundRows[x].get_Item("idWorkItemState")), Convert.ToDateTime(foundRows[x].get_Item("wiEntryDate")),
                CUtil.nullToInt(foundRows[x].get_Item("wiDuration")), CUtil.nullToDateTime(foundRows[x].get_Item("wiEstimatedSolutionDate")),
                CUtil.nullToInt(foundRows[x].get_Item("idParentWorkItem")), CUtil.nullToInt(foundRows[x].get_Item("wiSubProcMICurrCount")),
                CUtil.nullToInt(foundRows[x].get_Item("wiSubProcMICountToWaitFor")), CUtil.nullToInt(foundRows[x].get_Item("wiMultiInstanceEnded")),
                CUtil.nullToInt(foundRows[x].get_Item("idDeferredByWorkItem")), iExtDuration, (DateTime)((Objectpeer)dtExtSolutionDate).MemberwiseClone(),
                idNewScope
                ,CUtil.nullToInt(foundRows[x].get_Item("wiParentMIId"))
                
                );             
        }  
    }
    
    // remove a workitem from cache
    public void remove(int iWorkItemId)
    {
        // Removes only the first row with this id and does nothing when there is none.
        DataRow[] foundRows = null;
        DataRow row = null;
        foundRows = dtWorkItems.Select(string.Concat("idWorkItem = ", new Int32(iWorkItemId)));
        if ( foundRows.length <= 0 )
        {
            return;
        }
        row = foundRows[0];
        dtWorkItems.get_Rows().Remove(row);
    }
    // remove a workitem from cache
    public void remove(int iProcId, int iTaskId)
    {
        // The four parts join into a filter such as "idCase = 5 AND idTask = 9"; only the first
        // matching row is removed, so other workitems of the same case and task stay cached.
        DataRow[] foundRows  = null;
        DataRow row  = null;
        Object[] filterParts  = null;
        filterParts = new Object[4];
        filterParts[0] = "idCase = ";
        filterParts[1] = new Int32(iProcId);
        filterParts[2] = " AND idTask = ";
        filterParts[3] = new Int32(iTaskId);
        foundRows = dtWorkItems.Select(string.Concat(filterParts));
        if ( foundRows.length <= 0 )
        {
            return;
        }
        row = foundRows[0];
        dtWorkItems.get_Rows().Remove(row);
    }
    // remove all workitems from a process
    public void removeAll(int iProcId)
    {
        // Removes every row of the case; the rows come from the array Select returned, so removing
        // them does not disturb the loop, and a case with no rows leaves the table unchanged.
        DataRow[] foundRows  = null;
        DataRow[] rowsToRemove  = null;
        DataRow row  = null;
        int i  = 0;
        foundRows = dtWorkItems.Select(string.Concat("idCase = ", new Int32(iProcId)));
        rowsToRemove = foundRows;
        for ( i  = 0; i < rowsToRemove.length; i++ )
        {
            row = rowsToRemove[i]; 
            dtWorkItems.get_Rows().Remove(row);
        }
    }
    // return the DataRow of a WorkItemCache
    public DataRow getWorkItemById(int iWorkItemId)
    {
        // Returns the first row with this idWorkItem, or null when there is none; it is the
        // cache's own row, so editing it changes the cache.
        DataRow row  = null;
        DataRow[] foundRows  = null;
        row = null;
        // Get workitem row
        foundRows = dtWorkItems.Select(string.Concat("idWorkItem = ", new Int32(iWorkItemId)));
        if ( foundRows.length > 0 )
        {
            row = foundRows[0];
        }
        return row;
    }
    // return the DataRow of a WorkItemCache
    public DataRow getWorkItem(int iProcId,int iTaskId)
    {
        // First row matching both case and task, or null; when several match, which one is first
        // follows the order Select returns.
        DataRow row  = null;
        DataRow[] foundRows  = null;
        Object[] filterParts  = null;
        row = null;
        
        // Get workitem row
        filterParts = new Object[4];
        filterParts[0] = "idCase = ";
        filterParts[1] = new Int32(iProcId);
        filterParts[2] = " AND idTask = ";
        filterParts[3] = new Int32(iTaskId);
        foundRows = dtWorkItems.Select(string.Concat(filterParts));

        if ( foundRows.length > 0 )
        {
            row = foundRows[0];
        }
        return row;
    }
    // return the DataRow of a WorkItemCache
    public DataRow getWorkItem(int iProcId) 
    {
        // One row of the case, the first Select returns, or null when the case has no cached rows.
        DataRow row  = null;
        DataRow[] foundRows  = null;
        
        row = null;
        // Get workitem row
        foundRows = dtWorkItems.Select(string.Concat("idCase = ", new Int32(iProcId)));
      
        if ( foundRows.length > 0 )
        {
            row = foundRows[0];
        }
        return row;
    }
    // returns a enumerator with a filter WHERE parameter
    public IEnumerator getWorkItemsEnum(int iProcId,int iTaskId)
    {
        // Enumerates every row matching case and task; with no match it is an enumerator over an
        // empty array rather than null.
        DataRow[] foundRows  = null;
        Object[] filterParts  = null;
        
        filterParts = new Object[4];
        filterParts[0] = "idCase = ";
        filterParts[1] = new Int32(iProcId);
        filterParts[2] = " AND idTask = ";
        filterParts[3] = new Int32(iTaskId);
        foundRows = dtWorkItems.Select(string.Concat(filterParts));
        return array.GetEnumerator(foundRows);
    }
    // returns a enumerator with a filter WHERE parameter
    public IEnumerator getWorkItemsEnum(int iProcId)
    {
        // Enumerates all rows of the case as the cache's own rows.
        DataRow[] foundRows  = null;

        foundRows = dtWorkItems.Select(string.Concat("idCase = ", new Int32(iProcId)));
        return array.GetEnumerator(foundRows);
    }
    // returns a datatable with the filtered workitems
    public DataTable getWorkItems(int iProcId)
    {
        // The result holds imported copies, so edits to it do not reach dtWorkItems, and rows
        // cached later do not appear in it.
        DataRow[] foundRows  = null;
        DataRow[] rowsToCopy  = null;
        DataTable dtRows  = null;
        DataRow row  = null;
        int i  = 0;
        
        foundRows = dtWorkItems.Select(string.Concat("idCase = ", new Int32(iProcId)));
        dtRows = dtWorkItems.Clone();
        rowsToCopy = foundRows;
        for ( i  = 0; i < rowsToCopy.length; i++ )
        {
            row = rowsToCopy[i];
            dtRows.ImportRow(row);
        }
        return dtRows;
    }
    // get Workitem with id list
    public IEnumerator getWorkItems(String sWorkItemIds)
    {
        // sWorkItemIds is placed verbatim in the IN list, so it must be a comma-separated id list
        // such as "4,9,12", giving " idWorkItem IN (4,9,12)".
        DataRow[] foundRows  = null;
        
        foundRows = dtWorkItems.Select(string.Concat(" idWorkItem IN (", sWorkItemIds, ")"));
        return array.GetEnumerator(foundRows);
        
    }
    // verifies if a WorkItem exists
    public boolean contains(int iProcId,int iTaskId)
    {
        // True when at least one row has both this case and this task.
        boolean bContains  = false;
        DataRow[] foundRows = null;
        Object[] filterParts = null;

        bContains = false;
        
        filterParts = new Object[4];
        filterParts[0] = "idCase = ";
        filterParts[1] = new Int32(iProcId);
        filterParts[2] = " AND idTask = ";
        filterParts[3] = new Int32(iTaskId);
        foundRows = dtWorkItems.Select(string.Concat(filterParts));
                        
        if ( foundRows.length > 0 )
        {
            bContains = true;
        }
        return bContains;
    }
    // verifies if a WorkItem exists
    public boolean contains(int iProcId)
    {
        // True when the case has at least one cached row.
        boolean bContains  = false;
        DataRow[] foundRows = null;
        
        bContains = false;
        foundRows = dtWorkItems.Select(string.Concat("idCase = ", new Int32(iProcId)));
        if ( foundRows.length > 0 )
        {
            bContains = true;
        }
        return bContains;
    }
    // verifies if a WorkItem exists
    public boolean containsById(int iWorkItemId)
    {
        // True when a row with this idWorkItem exists.
        boolean bContains  = false;
        DataRow[] foundRows = null;

        bContains = false;
        foundRows = dtWorkItems.Select(string.Concat("idWorkItem = ", new Int32(iWorkItemId)));
        if ( foundRows.length > 0 )
        {
            bContains = true;
        }
        return bContains;
    }
}
