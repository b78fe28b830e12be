/*
 * Runs the scheduler's database housekeeping: it reads the jobs scheduled for a weekday and for a
 * time range, closes or deletes finished workitems and cases, purges flagged jobs, and trims the
 * scope, scope log and upload log tables. Every method opens its own IDataProvider with the
 * configured provider type and connection string and disposes it in a finally block, so no
 * connection is shared between calls. Provider failures come back as CSchedulerException. Some
 * methods feed others: closeWorkitems and closeCases call deleteWorkItem and deleteProcess for
 * each row, and cancelJobsForClosedCases sets the flag that deleteJobs(true) selects on.
 */
package PriroVan.Scheduler;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EJobContentType;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Defs.EProviderType;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.DayOfWeek;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * Has no instance fields, so one instance can serve any number of calls; what links the methods is
 * the data they leave in the tables.
 */
public class CWFEAsyncCloseDA extends Objectpeer
{
    public static final String AN_iNET = "prirovan.scheduler"; 


    // Member Functions
    public DataTable GetTodayJobs(DateTime dtTime)
    {
        IDataProvider oDP = null; 
        DataTable dtJobs = null;

        DayOfWeek day = new DayOfWeek();
        String sSQL = ""; 
        exception e = null;

        // The provider is created before the try, so a failure here escapes as it is rather than
        // as CSchedulerException.
        oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString()); 

        try 
        {
            // Day of week of dtTime parameter
            day = dtTime.get_DayOfWeek();

            // Each weekday is a column of WFESCHEDULEDJOBS named after the DayOfWeek text. For a
            // Monday dtTime the query becomes SELECT name, Monday FROM WFESCHEDULEDJOBS WHERE
            // Monday IS NOT NULL, so only jobs with a value for that day are returned.
            sSQL = string.Format("SELECT name, {0} FROM WFESCHEDULEDJOBS WHERE {0} IS NOT NULL", (new DayOfWeek(day.value__)).ToString()); 
            // The result set is named WFETodayJobs and the table is then fetched by that same
            // name, so the two strings must stay equal.
            dtJobs = oDP.RunQuery_IDataProvider(sSQL, "WFETodayJobs").get_Tables().get_Item("WFETodayJobs"); 
        }
        catch(Exception caught)
        {
            e = exception.GetException(caught);
            // Any exception, not only ProviderException, is wrapped here.
            throw new CSchedulerException("Could not find today jobs", e);
        }
        finally
        {
            if(oDP != null)
                oDP.Dispose_IDisposable();
        }

        return dtJobs;
    }

    public DataTable GetTimeRange(int idRange)
    {
        IDataProvider oDP = null;  
        DataTable dtRange = null;

        String sSQL = "";
        exception e = null;

        oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString()); 

        try 
        { 
            // The id column is aliased to idRange for callers. An id with no match gives an empty
            // table, not an error.
            sSQL = "SELECT TIMERANGE.IDWFESCHEDULEDRANGE AS idRange, TIMERANGE.STARTTIME, TIMERANGE.ENDTIME FROM WFESCHEDULEDTIMERANGE TIMERANGE WHERE TIMERANGE.IDWFESCHEDULEDRANGE=@idRange"; 
 
            //PARAMETERS
            oDP.AddParameter_IDataProvider("@idRange", EDataType.Int, 4, new Int32(idRange)); 

            // As in GetTodayJobs, the table name passed to RunQuery must match the one used in
            // get_Item.
            dtRange = oDP.RunQuery_IDataProvider(sSQL, "WFETimeRange").get_Tables().get_Item("WFETimeRange"); 
        }
        catch(Exception caught)
        {
            e = exception.GetException(caught);
            throw new CSchedulerException("Could not find Time Range", e);
        }
        finally
        {
            if(oDP != null)
                oDP.Dispose_IDisposable();
        }

        return dtRange;
    }

    // deletes all cancelled workitems
    public void deleteCancelledWorkitems()
    {
        IDataProvider _oDataProvider = null;
        String sSQL = "";
        ProviderException ex = null;

        _oDataProvider = null;
        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            // Cancelled workitems are the closed ones with WIEXTDURATION of -1. They are removed
            // with a plain DELETE, while closeWorkitems sends the other closed ones (WIEXTDURATION
            // <> -1) through spBA_WFE_close_workitem.
            sSQL = " DELETE WORKITEM WHERE WICLOSED=1 AND WIEXTDURATION=-1 ";
            _oDataProvider.RunQuery_IDataProvider(sSQL);
        }
        catch(ProviderException caught)
        {
             ex = caught;
             _oDataProvider.Rollback_IDataProvider();
             throw new CSchedulerException(ex.get_Message(), ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }
    }

    // deletes all closed workitems
    public void closeWorkitems()
    {
        IDataProvider _oDataProvider = null;
        // Declared outside the try so the catch can append the last id read to the error message,
        // which points to the workitem being handled when the failure occurred.
        int idWorkItem = 0;
        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            // First pass: closed workitems that are not cancelled, the complement of what
            // deleteCancelledWorkitems removes.
            String sSQL = " SELECT idWorkitem FROM WORKITEM WHERE WICLOSED=1 AND WIEXTDURATION<>-1 ";
            DataTable dtWorkitems = _oDataProvider.RunQuery_IDataProvider(sSQL, "WORKITEM").get_Tables().get_Item("WORKITEM");
            {
                IEnumerator enumerator = dtWorkitems.get_Rows().GetEnumerator();
                while (enumerator.MoveNext_IEnumerator())
                {
                    DataRow drWorkitem = (DataRow) enumerator.get_Current_IEnumerator();
                    if (drWorkitem.get_Item("idWorkItem") != null)
                    {
                        //Read idWorkItem for exception
                        idWorkItem = Convert.ToInt32(drWorkitem.get_Item("idWorkItem"));
                        // Each deleteWorkItem call opens its own provider and runs the close
                        // procedure, so workitems are closed one at a time while this provider
                        // only supplies the id list.
                        deleteWorkItem(idWorkItem);
                    }
                }
            }
            //WorkItems that belong to closed cases
            sSQL = " SELECT idWorkitem FROM WORKITEM INNER JOIN WFCASE ON WORKITEM.idCase = WFCASE.idCase WHERE CASECLOSED=1 ";
            // Second pass: every workitem whose case is closed, whatever the workitem's own
            // WICLOSED value.
            dtWorkitems = _oDataProvider.RunQuery_IDataProvider(sSQL, "WORKITEM").get_Tables().get_Item("WORKITEM");
            {
                IEnumerator enumerator = dtWorkitems.get_Rows().GetEnumerator();
                try
                {
                    while (enumerator.MoveNext_IEnumerator())
                    {
                        DataRow drWorkitem = (DataRow) enumerator.get_Current_IEnumerator();
                        // Rows with a null id are skipped instead of reaching Convert.ToInt32.
                        if (drWorkitem.get_Item("idWorkItem") == null)
                            continue;
                        //Read idWorkItem for exception
                        idWorkItem = Convert.ToInt32(drWorkitem.get_Item("idWorkItem"));
                        deleteWorkItem(idWorkItem);
                    }
                }
                finally
                {
                    // The enumerator is disposed only if it implements IDisposable, and this runs
                    // in finally so it also happens when a deletion throws.
                    IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
                    if (disposable != null)
                        disposable.Dispose_IDisposable();
                } 
            }
        }
        catch(ProviderException ex)
        {

            // The message carries the last idWorkItem read, from either pass.
            throw new CSchedulerException(ex.get_Message() + " - idWorkItem: " + idWorkItem,ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    // deletes all closed cases
    public void closeCases()
    {
        IDataProvider _oDataProvider = null;
        int idCase = 0;
        try
        {
            //initialize internal reading provider
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            // idWorkflow and idCaseAccess are read along with idCase because deleteProcess passes
            // all three to spBA_WFE_close_process.
            String sSQL = " SELECT idCase, idWorkflow, idCaseAccess  FROM WFCASE WHERE CASECLOSED=1 ";
            DataTable dtCase = _oDataProvider.RunQuery_IDataProvider(sSQL, "WFCASE").get_Tables().get_Item("WFCASE");
            {
                IEnumerator enumerator = dtCase.get_Rows().GetEnumerator(); 
                try
                {
                    while (enumerator.MoveNext_IEnumerator())
                    {
                        DataRow drCase = (DataRow) enumerator.get_Current_IEnumerator();
                        if (drCase.get_Item("idCase") == null)
                            continue;
                        //Read idCase for exception
                        idCase = Convert.ToInt32(drCase.get_Item("idCase"));
                        //If idCaseAccess does not exist then pass null as parameter
                        int idCaseAccess = CUtil.nullToInt(drCase.get_Item("idCaseAccess"));
                        // Each closed case is closed through deleteProcess on a separate provider.
                        // A failure stops the loop, and the catch reports the last idCase read.
                        deleteProcess(Convert.ToInt32(drCase.get_Item("idWorkflow")), idCase, idCaseAccess);
                    }
                }
                finally
                {
                    IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
                    if (disposable != null)
                        disposable.Dispose_IDisposable();
                } 
            }
        }
        catch(ProviderException ex)
        {

            // Only ProviderException is wrapped here; other exceptions from the loop pass through
            // unchanged.
            throw new CSchedulerException(ex.get_Message() + " - idCase: " + idCase,ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    //  Close the WorkItem
    public void deleteWorkItem(int iWorkItemId)
    {
        IDataProvider _oDataProvider = null;
        ProviderException ex = null;

        _oDataProvider = null;
        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            //PARAMETERS
            _oDataProvider.AddParameter_IDataProvider("idWorkItem", EDataType.Int, 4, new Int32(iWorkItemId));
            // The value true is always sent for delCurrentAssignee, so every close through this
            // method passes that flag to the procedure.
            _oDataProvider.AddParameter_IDataProvider("delCurrentAssignee", EDataType.Boolean, 1, new BOolean(true));
            // Both parameters must be registered on the provider before RunProc, because the
            // procedure call binds the parameters added to it.
            _oDataProvider.RunProc_IDataProvider("spBA_WFE_close_workitem");
        }
        catch(ProviderException caught)
        {
             ex = caught;
             throw new CSchedulerException(ex.get_Message(), ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    //  Delete all WorkItems of the case iProcId
    public void deleteAllWorkItemsForProcess(int iProcId)
    {
        IDataProvider _oDataProvider = null;
        system.Text.StringBuilder sSQL = null;
        ProviderException ex = null;

        _oDataProvider = null;

        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            sSQL = new system.Text.StringBuilder();
            // Begin Statement Block 
            sSQL.Append(_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("BeginStatementBlock"));
            // Remove the CurrentAssignee statement
            sSQL.Append(" DELETE CURRENTASSIGNEE WHERE idWorkItem IN (");
            // CURRENTASSIGNEE rows go first because their subquery finds workitems by idCase.
            // Deleting WORKITEM first would leave that subquery empty and keep the assignee rows.
            // With iProcId 42 this part reads SELECT idWorkItem FROM WORKITEM WHERE idCase =42); .
            sSQL.AppendFormat(" SELECT idWorkItem FROM WORKITEM WHERE idCase ={0}); ", new Int32(iProcId));
            // Remove the WorkItem statement
            sSQL.Append(" DELETE WORKITEM ");
            // The case id is formatted straight into the statement text rather than bound as a
            // parameter.
            sSQL.AppendFormat(" WHERE idCase = {0}; ", new Int32(iProcId));
            // End Statement Block 
            sSQL.Append(_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("EndStatementBlock"));
            _oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
        }
        catch(ProviderException caught)
        {
             ex = caught;
             throw new CSchedulerException(ex.get_Message(), ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    //  Delete Process and all workitems that belongs to it
    private void deleteProcess(int iProcDefId, int iProcId, int idCaseAccess)
    {
        IDataProvider _oDataProvider = null;
        ProviderException ex = null;

        _oDataProvider = null;
        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            //PARAMETERS
            _oDataProvider.AddParameter_IDataProvider("idWorkflow", EDataType.Int, 4, new Int32(iProcDefId));
            _oDataProvider.AddParameter_IDataProvider("idCase", EDataType.Int, 4, new Int32(iProcId));
            // When idCaseAccess is 0 the boolean argument is true. The caller's comment says a
            // missing idCaseAccess is to be passed as null, and this flag is how that is
            // signalled.
            _oDataProvider.AddParameter_IDataProvider("idCaseAccess", EDataType.Int, 4, (idCaseAccess == 0), idCaseAccess);

            // The procedure call is assembled from the provider's ExecSPStatement, BeginSPParams
            // and EndSPParams properties inside a statement block, so the same code produces the
            // call syntax of whichever database is configured.
            StringBuilder sSQL = new StringBuilder();
            sSQL.append(_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("BeginStatementBlock"));
            sSQL.append(" ");
            sSQL.append(_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("ExecSPStatement"));
            sSQL.append(" spBA_WFE_close_process ");
            sSQL.append(_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("BeginSPParams"));
            // The third procedure argument is always NULL. The named placeholders refer to the
            // parameters added above, so the AddParameter calls must come before the run.
            sSQL.append(" @idWorkFlow, @idCase, NULL, @idCaseAccess");
            sSQL.append(_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("EndSPParams"));
            sSQL.append(" ; ");
            sSQL.append(_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("EndStatementBlock"));
            // Runs as a query rather than through RunProc because the text wraps the procedure
            // call in a statement block.
            _oDataProvider.RunQuery_IDataProvider(sSQL.toString());
        }
        catch(ProviderException caught)
        {
             ex = caught;
             throw new CSchedulerException(ex.get_Message(), ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    //  Delete all table objects
    public void deleteTable(String sTableName)
    {
         // A limit of 0 takes the single unbounded DELETE branch of the overload.
         deleteTable(sTableName, 0);
    }

    public void deleteTable(String sTableName, int iMaxRecords)
    {
        IDataProvider _oDataProvider = null;


        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            String sSQL = "";
            if(iMaxRecords > 0)
            {
                // Batches are deleted until one removes iMaxRecords/10 rows or fewer, or until 50
                // batches have run, treating the ExecuteQuery result as the count deleted. With
                // 1000 the threshold is 100: batches of 1000, 1000 and 80 stop after the third,
                // and one call deletes at most 50,000 rows. Below 10 the threshold is 0, so
                // batching goes on until a batch deletes nothing or the cap is reached.
                int iCounter = 0;
                //If the deleted records are less than a tenth of maxrecords then stop it
                for( int iDeleted = iMaxRecords; iDeleted > iMaxRecords / 10 && iCounter < 50; iCounter++ )
                {
                    // Oracle limits the batch with rownum, and every other provider with DELETE
                    // TOP.
                    if(_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__)
                        sSQL = string.Format(" DELETE FROM {0} WHERE rownum <= {1} ", sTableName, iMaxRecords);
                    else
                        sSQL = string.Format(" DELETE TOP ({0}) FROM {1}", iMaxRecords, sTableName);

                    // keep the deleted records
                    iDeleted = Convert.ToInt32(_oDataProvider.ExecuteQuery_IDataProvider(sSQL));
                }
            }
            else
            {
                // Without a limit the whole table is emptied in one statement, with no batching.
                sSQL = string.Format(" DELETE FROM {0} ", sTableName);
                _oDataProvider.RunQuery_IDataProvider(sSQL);
            }
        }
        catch(ProviderException ex)
        {

            throw new CSchedulerException(ex.get_Message(),ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    //  Delete all table elements that have a delete flag
    public void deleteTable(String sTableName, String sAttribName)
    {
         // A limit of 0 takes the single unbounded DELETE branch of the overload.
         deleteTable(sTableName, sAttribName, 0);
    }

    public void deleteTable(String sTableName, String sAttribName, int iMaxRecords)
    {
        IDataProvider _oDataProvider = null;


        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            String sSQL = "";
            if(iMaxRecords > 0)
            {
                // Same stopping rule as the unfiltered overload: stop when a batch removes no more
                // than a tenth of iMaxRecords, or after 50 batches.
                int iCounter = 0;
                //If the deleted records are less than a tenth of maxrecords then stop it
                for( int iDeleted = iMaxRecords; iDeleted > iMaxRecords / 10 && iCounter < 50; iCounter++ )
                {
                    // The Oracle format uses the placeholders in the order {1}, {2}, {0} so it can
                    // share one argument list with the TOP form. Only rows whose flag column
                    // equals 1 are deleted.
                    if(_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__)
                        sSQL = string.Format(" DELETE FROM {1} WHERE {2} = 1 AND rownum <= {0}", iMaxRecords, sTableName, sAttribName);
                    else
                        sSQL = string.Format(" DELETE TOP ({0}) FROM {1} WHERE {2} = 1 ", iMaxRecords, sTableName, sAttribName);  //delete only the top rows

                    // keep the deleted records
                    iDeleted = Convert.ToInt32(_oDataProvider.ExecuteQuery_IDataProvider(sSQL));
                }
            }
            else
            {
                // Without a limit, every row with the flag set to 1 goes in one statement.
                sSQL = string.Format(" DELETE {0} WHERE {1} = 1 ", sTableName, sAttribName);
                _oDataProvider.RunQuery_IDataProvider(sSQL);
            }
        }
        catch(ProviderException ex)
        {

            throw new CSchedulerException(ex.get_Message(),ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    public void deleteJobs(boolean bIsInternalJob)
    {
        String tableName = null;
        int contentType = 0;
        IDataProvider _oDataProvider = null;
        String sSQL = "";
        DataTable dtJobs = null;
        CJobManager jobManager = null;
        DataRow drJob = null;
        CJob job = null;
        ProviderException ex = null;
        IEnumerator rowsEnumerator = null;
        IDisposable disposableEnumerator = null;

        _oDataProvider = null;
        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            // One flag chooses both the table and the content type. false means CUSTOMJOB with
            // type 2, and true means JOB with type 1, so the ids read and the CJobManager used
            // always come from the same choice.
            if(bIsInternalJob == false)
                tableName = "CUSTOMJOB";
            else 
                 tableName = "JOB";
             
            // Only rows flagged DELETED=1 are handled. On JOB, cancelJobsForClosedCases is what
            // sets this flag for jobs of closed cases.
            sSQL = string.Format(" SELECT idJob FROM {0} WHERE DELETED=1 ", tableName);
            dtJobs = _oDataProvider.RunQuery_IDataProvider(sSQL, "JOBS").get_Tables().get_Item("JOBS");
            if (bIsInternalJob == false)
                contentType = 2;
            else 
                contentType = 1;
             

            jobManager = new CJobManager(new EJobContentType(contentType));
            rowsEnumerator = dtJobs.get_Rows().GetEnumerator(); 
            try
            { 
                while(rowsEnumerator.MoveNext_IEnumerator())
                { 
                    drJob = (DataRow)rowsEnumerator.get_Current_IEnumerator(); 
                    //Get a job from the job table
                    
                    job = jobManager.GetJob(Convert.ToInt32(drJob.get_Item("idjob")));
                    // An id the manager cannot load is skipped, and the loop goes on with the next
                    // row.
                    if (job == null)
                        continue;
                    //Remove Job
                    job.DeleteJobStepsAndSchedules_CJob();
                    // Each job is disposed right after its steps and schedules are deleted, so
                    // only one loaded job is held at a time.
                    job.Dispose_IDisposable();
                    
                }
            }
            finally
            {
                disposableEnumerator = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null; 
                if(disposableEnumerator != null)
                    disposableEnumerator.Dispose_IDisposable();
            }
            // The manager is disposed after the row loop has finished.
            if (jobManager != null)
                jobManager.Dispose();
            
        }        
        
        catch(ProviderException caught)
        {
            ex = caught;
            throw new CSchedulerException(ex.get_Message(),ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    public void cancelJobsForClosedCases()
    {
        IDataProvider _oDataProvider = null;

        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            // This only flags jobs: JOB rows whose idCase appears in VWBA_WFE_WFCASECL get DELETED
            // = 1. Calling deleteJobs(true) afterwards is what removes them, so run this first for
            // those jobs to be purged in the same cycle.
            String sSQL = "UPDATE JOB SET DELETED = 1 WHERE idJob IN (SELECT idJob FROM JOB INNER JOIN VWBA_WFE_WFCASECL WFCASECL ON JOB.idCase = WFCASECL.idCase)";
            _oDataProvider.RunQuery_IDataProvider(sSQL);
        }        
        catch(ProviderException ex)
        {

            throw new CSchedulerException(ex.get_Message(),ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    // Deletes the scopes of type 2 that no workitem references any more.
    public void deleteBAScope()
    {
        IDataProvider _oDataProvider = null;

         //To delete by limited blocks of rows.
        try
        {
            // This provider is reused for every batch of the loop below.
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            String sSQL = "";
            //Delete only the top 1000 rows
             //To improve performance use this value
            int iMaxRecords = 1000;
            //If the deleted records are less than a tenth of maxrecords then stop it
            for( int iCounter = 0,iDeleted = iMaxRecords; iDeleted > iMaxRecords / 10 && iCounter < 50; iCounter++ )
            {
                // iMaxRecords is fixed at 1000, so the loop stops after a batch of 100 rows or
                // fewer, or after 50 batches. The NOT EXISTS keeps any type 2 scope still
                // referenced through WORKITEM.idWorkItemScope.
                if(_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__)
                    sSQL = string.Format(" DELETE FROM BASCOPE " + "WHERE speScopeType = 2 AND NOT EXISTS  (SELECT idWorkItemScope FROM WORKITEM WHERE WORKITEM.idWorkItemScope = BASCOPE.idScope)" + "  AND rownum <= {0}", iMaxRecords);
                else
                    sSQL = string.Format(" DELETE TOP ({0}) FROM BASCOPE " + "WHERE speScopeType = 2 AND NOT EXISTS  (SELECT idWorkItemScope FROM WORKITEM WHERE WORKITEM.idWorkItemScope = BASCOPE.idScope)", iMaxRecords);  //delete only the top rows

                // keep the deleted records
                iDeleted = Convert.ToInt32(_oDataProvider.ExecuteQuery_IDataProvider(sSQL));
            }
            
        }        
        catch(ProviderException ex)
        {

            throw new CSchedulerException(ex.get_Message(),ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    // Deletes the scope log entries whose scope no longer exists.
    public void deleteBAScopeLog()
    {
        IDataProvider _oDataProvider = null;
  
         //To delete by limited blocks of rows.
        try
        {
            // Logs are matched against BASCOPE as it is now, so running deleteBAScope first lets
            // this pass also remove the logs of the scopes it just deleted.
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            String sSQL = "";
            //Delete only the top 1000 rows
             //To improve performance use this value
            int iMaxRecords = 1000;
            //If the deleted records are less than a tenth of maxrecords then stop it
            for( int iCounter = 0,iDeleted = iMaxRecords; iDeleted > iMaxRecords / 10 && iCounter < 50; iCounter++ )
            {
                // Same batching as deleteBAScope: batches of 1000, stopping at 100 rows or fewer,
                // or after 50 batches.
                if(_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__)
                    sSQL = string.Format(" DELETE FROM BASCOPELOG " + "WHERE NOT EXISTS  (SELECT idScope FROM BASCOPE WHERE BASCOPE.idScope = BASCOPELOG.idScope) " + " AND rownum <= {0} ", iMaxRecords);
                else
                    sSQL = string.Format(" DELETE TOP ({0}) FROM BASCOPELOG " + "WHERE NOT EXISTS  (SELECT idScope FROM BASCOPE WHERE BASCOPE.idScope = BASCOPELOG.idScope)", iMaxRecords);

                // keep the deleted records
                iDeleted = Convert.ToInt32(_oDataProvider.ExecuteQuery_IDataProvider(sSQL));
            }
            
        }        
        catch(ProviderException ex)
        {

            throw new CSchedulerException(ex.get_Message(),ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    public void deleteFileUpLog()
    {
        IDataProvider _oDataProvider = null;

        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            // Removes upload log rows whose FULIDSCOPE is the scope of a workitem listed in
            // VWBA_WFE_WORKITEMCL, in one statement with no batching.
            String sSQL = " DELETE BAFILEUPLOG WHERE FULIDSCOPE IN (SELECT idWorkItemScope FROM VWBA_WFE_WORKITEMCL) ";
            _oDataProvider.RunQuery_IDataProvider(sSQL);
        }        
        catch(ProviderException ex)
        {

            throw new CSchedulerException(ex.get_Message(),ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }

    }

    // Deletes the closed workitems that were cancelled by an events based exception.
    public void deleteCancelWorkitemsByEventsBasedExc()
    {
        IDataProvider _oDataProvider = null;
        // Declared outside the try so the catch can report the workitem whose deletion failed.
        int iWorkItemId = 0;

        try
        {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            // The state is matched as the literal 13, and only closed workitems in that state are
            // removed.
            String sSQL = " SELECT idWorkitem FROM WORKITEM WHERE wiClosed = 1 AND idWorkItemState = 13 ";
            DataTable dtWorkitems = _oDataProvider.RunQuery_IDataProvider(sSQL, "WORKITEM").get_Tables().get_Item("WORKITEM");
            {
                IEnumerator enumerator = dtWorkitems.get_Rows().GetEnumerator();
                while (enumerator.MoveNext_IEnumerator())
                {
                    DataRow drWorkitem = (DataRow)
                    enumerator.get_Current_IEnumerator();
                    // Rows with a null id are skipped. For the others, dependent rows in
                    // WISTATELOG, TRANSITIONLOG, ASSIGNATIONLOG and CURRENTASSIGNEE are deleted
                    // before the WORKITEM row itself, so none is left referring to a removed
                    // workitem.
                    if (drWorkitem.get_Item("idWorkItem") != null)
                    {
                        //Read idWorkItem for exception
                        iWorkItemId = Convert.ToInt32(drWorkitem.get_Item("idWorkItem"));
                        //Delete related information to workitem
                        _oDataProvider.RunQuery_IDataProvider(" DELETE WISTATELOG WHERE idWorkItem =" + iWorkItemId + "");
                        //Delete the transition, assignation and assignee records of the workitem
                        _oDataProvider.RunQuery_IDataProvider(" DELETE TRANSITIONLOG WHERE idWorkItemTo = " + iWorkItemId + "");
                        _oDataProvider.RunQuery_IDataProvider(" DELETE ASSIGNATIONLOG WHERE idWorkItem = " + iWorkItemId + "");
                        _oDataProvider.RunQuery_IDataProvider(" DELETE CURRENTASSIGNEE WHERE idWorkItem = " + iWorkItemId + "");
                        //Delete current workitem
                        _oDataProvider.RunQuery_IDataProvider(" DELETE WORKITEM WHERE idWorkItem = " + iWorkItemId + "");
                        
                    }
                }
            }
        }        
        catch(ProviderException ex)
        {

            // The message includes the id being processed when the failing statement ran.
            throw new CSchedulerException(ex.get_Message() + " - idWorkItem: " + iWorkItemId,ex);
        }
        finally
        {
            if(_oDataProvider != null)
                _oDataProvider.Dispose_IDisposable();
        }
    }
}
