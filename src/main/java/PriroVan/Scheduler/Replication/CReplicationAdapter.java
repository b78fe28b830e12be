package PriroVan.Scheduler.Replication;

import PriroVan.Defs.LogType;
import PriroVan.Log.CLogManager;
import PriroVan.Log.CReplicationLog;
import PriroVan.Scheduler.CReplication;
import PriroVan.Scheduler.CSchedulerException;
import PriroVan.Scheduler.Replication.DA.CReplicationAdapterDA;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.exception;

/**
 * Adapter class of replication definitions and operations.
 */
public class CReplicationAdapter extends Objectpeer implements CReplication
{
    /**
     * Name of the resource group this class belongs to; not read by the code shown here.
     */
    public static final String AN_iNET = "prirovan.scheduler";

    //Identifier of replication
    public int m_idRep;
    //Name of the replication
    public String m_repName;
    //Display name of the replication
    public String m_repDisplayName;
    //Description of the replication
    public String m_repDescription;
    //Replication is enabled?
    public boolean m_repEnable;
    //Identifier of source system identifier
    public int m_idSrcSystem;
    //Identifier of source class identifier.
    public int m_idSrcClass;
    //Identifier of source provider
    public int m_idSrcProvider;
    //Replication type (daily, weekly, monthly)
    public int m_repType;
    //Interval of the replication type
    public int m_repInterval;
    //Sub day interval type
    public int m_repSubDayType;
    //Minute interval, hour interval
    public int m_repSubDayInterval;
    //Month relative interval for annual
    public int m_repRelativeInterval;
    //Recurrence factor
    public int m_repRecurrenceFactor;
    /**
     * Start date packed as yyyymmdd, for example 20240314. It is compared numerically with today's
     * date in the same layout.
     */
    public int m_repStartDate;
    /**
     * Start time packed as hhmmss, for example 93000 for 09:30:00.
     */
    public int m_repStartTime;
    /**
     * End of the daily window, packed as hhmmss. Sub-day runs are not scheduled past it.
     */
    public int m_repEndTime;
    //Datetime in which will be executed the replication next time
    public DateTime m_dNextRunTime = new DateTime();
    /**
     * Set by Delete. Once it is set, every setter and most operations throw CSchedulerException.
     */
    public boolean m_bDeleted;
    //Flag ensures this object has already called the dispose() method
    public boolean m_bDisposed;
    /**
     * Data-access object. Most calls replace it with a new instance, and only the last one stored
     * here is disposed by Dispose.
     */
    public CReplicationAdapterDA m_oRepDA;

    @Override
    public int get_Id_CReplication()
    {
        return get_Id();
    }

    @Override
    public String get_repName_CReplication()
    {
        return get_repName();
    }
    @Override
    public void set_repName_CReplication(String value)
    {
        set_repName(value);
    }

    @Override
    public String get_repDisplayName_CReplication()
    {
        return get_repDisplayName();
    }
    @Override
    public void set_repDisplayName_CReplication(String value)
    {
        set_repDisplayName(value);
    }

    @Override
    public String get_repDescription_CReplication()
    {
        return get_repDescription();
    }
    @Override
    public void set_repDescription_CReplication(String value)
    {
        set_repDescription(value);
    }

    @Override
    public boolean get_Enabled_CReplication()
    {
        return get_Enabled();
    }
    @Override
    public void set_Enabled_CReplication(boolean value)
    {
        set_Enabled(value);
    }

    @Override
    public int get_idSrcSystem_CReplication()
    {
        return get_idSrcSystem();
    }
    @Override
    public void set_idSrcSystem_CReplication(int value)
    {
        set_idSrcSystem(value);
    }

    @Override
    public int get_idSrcProvider_CReplication()
    {
        return get_idSrcProvider();
    }
    @Override
    public void set_idSrcProvider_CReplication(int value)
    {
        set_idSrcProvider(value);
    }

    @Override
    public int get_idSrcClass_CReplication()
    {
        return get_idSrcClass();
    }
    @Override
    public void set_idSrcClass_CReplication(int value)
    {
        set_idSrcClass(value);
    }


    @Override
    public int get_repType_CReplication()
    {
        return get_repType();
    }
    @Override
    public void set_repType_CReplication(int value)
    {
        set_repType(value);
    }

    @Override
    public int get_repInterval_CReplication()
    {
        return get_repInterval();
    }
    @Override
    public void set_repInterval_CReplication(int value)
    {
        set_repInterval(value);
    }

    @Override
    public int get_repSubDayType_CReplication()
    {
        return get_repSubDayType();
    }
    @Override
    public void set_repSubDayType_CReplication(int value)
    {
        set_repSubDayType(value);
    }

    @Override
    public int get_repSubDayInterval_CReplication()
    {
        return get_repSubDayInterval();
    }
    @Override
    public void set_repSubDayInterval_CReplication(int value)
    {
        set_repSubDayInterval(value);
    }


    @Override
    public int get_repRelativeInterval_CReplication()
    {
        return get_repRelativeInterval();
    }
    @Override
    public void set_repRelativeInterval_CReplication(int value)
    {
        set_repRelativeInterval(value);
    }

    @Override
    public int get_repRecurrenceFactor_CReplication()
    {
        return get_repRecurrenceFactor();
    }
    @Override
    public void set_repRecurrenceFactor_CReplication(int value)
    {
        set_repRecurrenceFactor(value);
    }

    @Override
    public int get_repStartDate_CReplication()
    {
        return get_repStartDate();
    }
    @Override
    public void set_repStartDate_CReplication(int value)
    {
        set_repStartDate(value);
    }

    @Override
    public int get_repStartTime_CReplication()
    {
        return get_repStartTime();
    }
    @Override
    public void set_repStartTime_CReplication(int value)
    {
        set_repStartTime(value);
    }

    @Override
    public int get_repEndTime_CReplication()
    {
        return get_repEndTime();
    }
    @Override
    public void set_repEndTime_CReplication(int value)
    {
        set_repEndTime(value);
    }

    @Override
    public DateTime get_NextRunTime_CReplication()
    {
        return get_NextRunTime();
    }
    @Override
    public void set_NextRunTime_CReplication(DateTime value)
    {
        set_NextRunTime(value);
    }

    @Override
    public boolean Update_CReplication()
    {
        return Update();
    }

    @Override
    public boolean Delete_CReplication()
    {
        return Delete();
    }

    @Override
    public boolean Disabled_CReplication()
    {
        return Disabled();
    }

    @Override
    public CReplication AddReplication_CReplication(String srepName, String srepDisplayName, String srepDescription, int idSrcSystem, int idSrcProvider, int idSrcClass, int repType, int repInterval, int repSubDayType, int repSubDayInterval, int repRelativeInterval, int repRecurrenceFactor, int repStartTime, int repEndTime, int repStartDate)
    {
        return AddReplication(srepName, srepDisplayName, srepDescription, idSrcSystem, idSrcProvider, idSrcClass, repType, repInterval, repSubDayType, repSubDayInterval, repRelativeInterval, repRecurrenceFactor, repStartTime, repEndTime, repStartDate);
    }

    @Override
    public void UpdateNextRunTime_CReplication()
    {
        UpdateNextRunTime();
    }

    @Override
    public void addToExecutionLog_CReplication()
    {
        addToExecutionLog();
    }

    @Override
    public void addToExecutionLog_CReplication(exception ex)
    {
        addToExecutionLog(ex);
    }

    @Override
    public DataTable getExecutionLog_CReplication()
    {
        return getExecutionLog();
    }

    @Override
    public DataTable getReplicationEntities_CReplication()
    {
        return getReplicationEntities();
    }
    
    @Override
    public void Dispose_IDisposable()
    {
        Dispose();
    }


    /// Adapter class of replication definitions and operations.
    /// idReplication : Identifier of replication.
    public CReplicationAdapter(int idReplication)
    {
        try
        {

            m_idRep = idReplication;

            //Initializes the specific members
            InitializeMembers();

            //Gets replication information
            GetReplicationInfo();
        }
        catch (Throwable exp_local)
        {
            //Rethrow to allow the caller handle the exception
            throw exp_local;
        }


    }


    /// Adapter class of replication definitions and operations.
    /// idReplication: Identifier of replication.
    /// repName: Name of the replication.
    /// repDisplayName: Display name of the replication.
    /// repDescription: Description of the replication.
    /// repEnable: Replication is enabled?
    /// idSrcSystem: Identifier of source system identifier.
    /// idSrcProvider: Identifier of source provider.
    /// idSrcClass: Identifier of source class.
    /// repNextRunTime: Datetime in which will be executed the replication next time.
    /// repType: Replication type.
    /// repInterval: Interval.
    /// repSubDayType: Sub Day Type interval.
    /// repSubDayInterval: Sub Day interval.
    /// repRelativeInterval: Relative Interval.
    /// repRecurrenceFactor: Recurrence Factor.
    /// repStartTime: Start Time.
    /// repEndTime: End Time.
    /// repStartDate: Start Date.
    public CReplicationAdapter(int idReplication, String repName, String repDisplayName, String repDescription, boolean repEnable, int idSrcSystem, int idSrcProvider, int idSrcClass, DateTime repNextRunTime, int repType, int repInterval, int repSubDayType, int repSubDayInterval, int repRelativeInterval, int repRecurrenceFactor, int repStartTime, int repEndTime, int repStartDate)
    {
        try
        {

            m_idRep = idReplication;

            //Initializes the specific members
            InitializeMembers();

            m_repName = repName;
            m_repDisplayName = repDisplayName;
            m_repDescription = repDescription;
            m_repEnable = repEnable;
            m_idSrcSystem = idSrcSystem;
            m_idSrcClass = idSrcClass;
            m_idSrcProvider = idSrcProvider;
            // The value is cloned so that later changes to the caller's DateTime do not reach this
            // object.
            m_dNextRunTime = (DateTime)repNextRunTime.MemberwiseClone();

            m_repType = repType;
            m_repInterval = repInterval;
            m_repSubDayType = repSubDayType;
            m_repSubDayInterval = repSubDayInterval;
            m_repRelativeInterval = repRelativeInterval;
            m_repRecurrenceFactor = repRecurrenceFactor;
            m_repStartTime = repStartTime;
            m_repEndTime = repEndTime;
            m_repStartDate = repStartDate;
        }
        catch (Throwable exp_local)
        {
            //Rethrow to allow the caller handle the exception
            throw exp_local;
        }


    }


    public CReplicationAdapter()
    {
    }


    /// <summary>
    /// Releases the resources used by the CReplicationAdapter object
    /// </summary>
    public void Dispose()
    {
        // Repeated calls do nothing, so Dispose is safe to call more than once.
        if (m_bDisposed)
        {
            return;
        }
        else
        {
            if (m_oRepDA != null)
            {
                m_oRepDA.Dispose();
            }

            //Flag ensures this object has already called the dispose() method
            m_bDisposed = true;
        }
        return;
    }


    /// <summary>
    /// Gets the identifier of replication.
    /// </summary>
    public int get_Id()
    {
        return m_idRep;
    }


    /// <summary>
    /// Gets the name of the replication.
    /// </summary>
    public String get_repName()
    {
        return m_repName;
    }


    /// <summary>
    /// Sets the name of the replication.
    /// </summary>
    public void set_repName(String value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repName = value;
    }


    /// <summary>
    /// Gets the display name of the replication.
    /// </summary>
    public String get_repDisplayName()
    {
        return m_repDisplayName;
    }


    /// <summary>
    /// Sets the display name of the replication.
    /// </summary>
    public void set_repDisplayName(String value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repDisplayName = value;
    }


    /// <summary>
    /// Gets the description of the replication.
    /// </summary>
    public String get_repDescription()
    {
        return m_repDescription;
    }


    /// <summary>
    /// Sets the description of the replication.
    /// </summary>
    public void set_repDescription(String value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repDescription = value;
    }


    /// <summary>
    /// Gets the replication state.
    ///  True if the replication is enabled.
    ///  False if the replication is disabled.
    /// </summary>
    public boolean get_Enabled()
    {
        return m_repEnable;
    }


    /// <summary>
    /// Sets the replication state.
    ///  True if the replication is enabled.
    ///  False if the replication is disabled.
    /// </summary>
    public void set_Enabled(boolean value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repEnable = value;
    }


    /// <summary>
    /// Gets the source system identifier.
    /// </summary>
    public int get_idSrcSystem()
    {
        return m_idSrcSystem;
    }


    /// <summary>
    /// Sets the source system identifier.
    /// </summary>
    public void set_idSrcSystem(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_idSrcSystem = value;
    }


    /// <summary>
    /// Gets the source class identifier.
    /// </summary>
    public int get_idSrcClass()
    {
        return m_idSrcClass;
    }


    /// <summary>
    /// Sets the source class identifier.
    /// </summary>
    public void set_idSrcClass(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_idSrcClass = value;
    }


    /// <summary>
    /// Gets the source provider identifier.
    /// </summary>
    public int get_idSrcProvider()
    {
        return m_idSrcProvider;
    }


    /// <summary>
    /// Sets the source provider identifier.
    /// </summary>
    public void set_idSrcProvider(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_idSrcProvider = value;
    }


    public int get_repType()
    {
        return m_repType;
    }
    public void set_repType(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repType = value;
    }


    public int get_repInterval()
    {
        return m_repInterval;
    }
    public void set_repInterval(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repInterval = value;
    }


    public int get_repSubDayType()
    {
        return m_repSubDayType;
    }
    public void set_repSubDayType(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repSubDayType = value;
    }


    public int get_repSubDayInterval()
    {
        return m_repSubDayInterval;
    }
    public void set_repSubDayInterval(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repSubDayInterval = value;
    }


    public int get_repRelativeInterval()
    {
        return m_repRelativeInterval;
    }
    public void set_repRelativeInterval(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repRelativeInterval = value;
    }


    public int get_repRecurrenceFactor()
    {
        return m_repRecurrenceFactor;
    }
    public void set_repRecurrenceFactor(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repRecurrenceFactor = value;
    }


    public int get_repStartDate()
    {
        return m_repStartDate;
    }
    public void set_repStartDate(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repStartDate = value;
    }


    public int get_repStartTime()
    {
        return m_repStartTime;
    }
    public void set_repStartTime(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repStartTime = value;
    }


    public int get_repEndTime()
    {
        return m_repEndTime;
    }
    public void set_repEndTime(int value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_repEndTime = value;
    }


    /// Gets the replication next time execution.
    public DateTime get_NextRunTime()
    {
        DateTime result = new DateTime();
        // A clone is returned, so callers cannot change the stored next run time.
        result = (DateTime)m_dNextRunTime.MemberwiseClone();
        return result;
    }


    /// Sets the replication next time execution.
    public void set_NextRunTime(DateTime value)
    {
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_dNextRunTime = (DateTime)value.MemberwiseClone();
    }


    /// Updates the properties and definition of the Replication.
    /// Always returns True.
    public boolean Update()
    {
        // The stored fields are written as they are, including m_dNextRunTime; a deleted
        // replication is not checked here.
        m_oRepDA = new CReplicationAdapterDA();
        m_oRepDA.UpdateReplication(m_idRep, 
                                           m_repName, 
                                           m_repDisplayName, 
                                           m_repDescription, 
                                           m_repEnable, 
                                           m_idSrcSystem, 
                                           m_idSrcProvider,
                                           m_idSrcClass, 
                                           m_repType, 
                                           m_repInterval, 
                                           m_repSubDayType, 
                                           m_repSubDayInterval, 
                                           m_repRelativeInterval, 
                                           m_repRecurrenceFactor, 
                                           m_repStartTime, 
                                           m_repEndTime, 
                                           m_dNextRunTime, 
                                           m_repStartDate);
        return true;
    }


    /// Deletes the replication.
    /// True if the replication was deleted; otherwise, False.
    public boolean Delete()
    {
        boolean bRepDeleted = false;
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        bRepDeleted = false;

        m_oRepDA = new CReplicationAdapterDA();

        bRepDeleted = m_oRepDA.DeleteReplication(m_idRep);


        //Replication has been deleted
        m_bDeleted = true;

        return bRepDeleted;
    }


    /// Disables the replication.
    /// True if the replication was disabled; otherwise, False.
    public boolean Disabled()
    {
        boolean bRepDeleted = false;
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication is already deleted."));
        }

        bRepDeleted = false;

        m_oRepDA = new CReplicationAdapterDA();

        // Marks the record as deleted in storage but leaves m_bDeleted unset, so this object stays
        // usable.
        bRepDeleted = m_oRepDA.MarkRepAsDeleted(m_idRep);

        return bRepDeleted;
    }


    /// Adds a replication.
    /// idSrcSystem: Identifier of source source system.
    /// idSrcClass: Identifier of source source class.
    /// idSrcProvider: Identifier of source source provider.
    /// srepName:Name of the replication.
    /// srepDisplayName:Display name of the replication.
    /// srepDescription:Description of the replication.
    /// repType: Replication type.
    /// repInterval: Interval.
    /// repSubDayType: Sub Day Type interval.
    /// repSubDayInterval: Sub Day interval.
    /// repRelativeInterval: Relative Interval.
    /// repRecurrenceFactor: Recurrence Factor.
    /// repStartTime: Start Time.
    /// repEndTime: End Time.
    /// repStartDate: Start Date.
    /// Created replication.
    public CReplication AddReplication(String srepName, String srepDisplayName, String srepDescription, int idSrcSystem, int idSrcProvider, int idSrcClass, int repType, int repInterval, int repSubDayType, int repSubDayInterval, int repRelativeInterval, int repRecurrenceFactor, int repStartTime, int repEndTime, int repStartDate)
    {
        int idRep = 0;
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        // A deleted instance cannot be reused to add a new replication.
        m_oRepDA = new CReplicationAdapterDA();

        idRep = m_oRepDA.AddReplication(srepName, srepDisplayName, srepDescription, idSrcSystem, idSrcProvider, idSrcClass, repType, repInterval, repSubDayType, repSubDayInterval, repRelativeInterval, repRecurrenceFactor, repStartTime, repEndTime, repStartDate);

        // The adapter takes on the new record's identity and returns itself, not a new object.
        m_idRep = idRep;
        m_repName = srepName;
        m_repDisplayName = srepDisplayName;
        m_repDescription = srepDescription;
        // New replications always start out enabled.
        m_repEnable = true;
        m_idSrcSystem = idSrcSystem;
        m_idSrcClass = idSrcClass;
        m_idSrcProvider = idSrcProvider;

        m_dNextRunTime = (DateTime)DateTime.get_Now().MemberwiseClone();

        m_repType = repType;
        m_repInterval = repInterval;
        m_repSubDayType = repSubDayType;
        m_repSubDayInterval = repSubDayInterval;
        m_repRelativeInterval = repRelativeInterval;
        m_repRecurrenceFactor = repRecurrenceFactor;
        m_repStartTime = repStartTime;
        m_repEndTime = repEndTime;
        m_repStartDate = repStartDate;

        // This must come after the fields are set, because the calculation reads m_repType and the
        // schedule fields.
        UpdateNextRunTime();

        return this;
    }


    /// Updates the NextRunTime date of the replication.
    public void UpdateNextRunTime()
    {
        Object nextRunTime = null;
        DateTime dNextRunDate = new DateTime();
        CReplicationAdapterDA m_oRepDA = null;
        int repType = 0;

        dNextRunDate = (DateTime)DateTime.get_Now().MemberwiseClone();
        repType = m_repType;
        //4: daily, 8: weekly, 16: monthly
        switch (repType)
        {
            case 4:

                dNextRunDate = (DateTime)GetDaily().MemberwiseClone();
                break;
            case 8:

                dNextRunDate = (DateTime)GetWeekly().MemberwiseClone();
                break;
            case 16:

                // The argument passed here is not read by GetMonthlyDay.
                dNextRunDate = (DateTime)GetMonthlyDay((DateTime)dNextRunDate.MemberwiseClone()).MemberwiseClone();
                break;
            
            default:;
            
            
                break;
        }
        m_oRepDA = new CReplicationAdapterDA();

        // Only a time strictly in the future and not equal to MaxValue is stored. Any other result
        // is saved as DateTime.MinValue, while m_dNextRunTime below keeps the raw computed value,
        // so the two can differ.
        if (DateTime.op_Inequality_Boolean((DateTime)dNextRunDate.MemberwiseClone(), DateTime.MaxValue) && DateTime.op_GreaterThan_Boolean((DateTime)dNextRunDate.MemberwiseClone(), DateTime.get_Now()))
        {
            nextRunTime = dNextRunDate;
        }
        else
        {
            nextRunTime = DateTime.MinValue;
        }
        
        m_oRepDA.UpdateNextRunTime(m_idRep, (DateTime)((Objectpeer)nextRunTime).MemberwiseClone());

        m_dNextRunTime = (DateTime)dNextRunDate.MemberwiseClone();
    }


    /// Adds a entry to execution log for this replication ID.
    public void addToExecutionLog()
    {
        CLogManager logManager = null;
        CReplicationLog RepLog = null;
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        logManager = CLogManager.getInstance();

        RepLog = (CReplicationLog)logManager.getLogger(LogType.REPLICATION_LOG);
        RepLog.set_idReplication(m_idRep);
        RepLog.set_logException((exception)null);

        logManager.write(RepLog);
    }


    /// Adds a entry to execution log for this replication ID plus an exception.
    /// ex:Inner exception related.
    public void addToExecutionLog(exception ex)
    {
        CLogManager logManager = null;
        CReplicationLog RepLog = null;
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        logManager = CLogManager.getInstance();

        RepLog = (CReplicationLog)logManager.getLogger(LogType.REPLICATION_LOG);
        RepLog.set_idReplication(m_idRep);
        RepLog.set_logException(ex);

        logManager.write(RepLog);
    }


    /// <summary>
    /// Gets execution logs for this replication ID.
    /// </summary>
    public DataTable getExecutionLog()
    {
        CReplicationAdapterDA m_oRepDA = null;
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_oRepDA = new CReplicationAdapterDA();

        return m_oRepDA.getExecutionLog(m_idRep);
    }


    /// <summary>
    /// Gets entities added to the replication.
    /// </summary>
    public DataTable getReplicationEntities()
    {
        CReplicationAdapterDA m_oRepDA = null;
        if (m_bDeleted)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Deleted", "CReplication - Replication has been deleted."));
        }

        m_oRepDA = new CReplicationAdapterDA();

        return m_oRepDA.GetRepEntities(m_idRep);
    }


    /// <summary>
    /// Initializes the specific (local) members of this class.
    /// </summary>
    public void InitializeMembers()
    {
        boolean falseValue = false;
        int zero = 0;

        // Both flags reset to false; a reused instance becomes usable again.
        falseValue = zero != 0;

        m_bDeleted = zero != 0;
        m_bDisposed = falseValue;

    }


    /// <summary>
    /// Queries and sets the specific (local) members of this replication ID.
    /// </summary>
    public void GetReplicationInfo()
    {
        int idSrcSystem = 0;
        int idSrcClass = 0;
        int idSrcProvider = 0;
        Object nextRunTime = null;
        int repType = 0;
        int repInterval = 0;
        int repSubDayType = 0;
        int repSubDayInterval = 0;
        int repRelativeInterval = 0;
        int repRecurrenceFactor = 0;
        int repStartTime = 0;
        int repEndTime = 0;
        int repStartDate = 0;
        CReplicationAdapterDA m_oRepDA = null;
        DataTable dtRep = null;
        DataRow drRep = null;

        m_oRepDA = new CReplicationAdapterDA();

        dtRep = m_oRepDA.GetReplication(m_idRep);

        // Exactly one row is expected. More than one row means a duplicated key and no rows means
        // an unknown id; both throw before any field is set.
        if (dtRep.get_Rows().get_Count() == 1)
        {
            drRep = dtRep.get_Rows().get_Item(0);

            m_repName = Objectpeer.ToString(drRep.get_Item("repName"));
            m_repDisplayName = Objectpeer.ToString(drRep.get_Item("repDisplayName"));
            m_repDescription = Objectpeer.ToString(drRep.get_Item("repDescription"));
            m_repEnable = Convert.ToBoolean(drRep.get_Item("repEnable"));

            // Null id and schedule columns are loaded as -1, so -1 means "not set" to any code
            // reading these fields.
            if (Objectpeer.op_Equals(drRep.get_Item("idSrcSystem"), DBNull.Value))
            {
                idSrcSystem = -1;
            }
            else
            {
                idSrcSystem = Convert.ToInt32(drRep.get_Item("idSrcSystem"));
            }
            m_idSrcSystem = idSrcSystem;

            if (Objectpeer.op_Equals(drRep.get_Item("idSrcClass"), DBNull.Value))
            {
                idSrcClass = -1;
            }
            else
            {
                idSrcClass = Convert.ToInt32(drRep.get_Item("idSrcClass"));
            }
            m_idSrcClass = idSrcClass;

            if (Objectpeer.op_Equals(drRep.get_Item("idSrcProvider"), DBNull.Value))
            {
                idSrcProvider = -1;
            }
            else
            {
                idSrcProvider = Convert.ToInt32(drRep.get_Item("idSrcProvider"));
            }
            m_idSrcProvider = idSrcProvider;

            if (Objectpeer.op_Equals(drRep.get_Item("repNextRunTime"), DBNull.Value))
            {
                // A null next-run column becomes DateTime.MinValue, the same value
                // UpdateNextRunTime stores when there is no future run.
                nextRunTime = DateTime.MinValue;
            }
            else
            {
                nextRunTime = (DateTime)SysInfo.unbox("System.DateTime",drRep.get_Item("repNextRunTime"));
            }
            m_dNextRunTime = (DateTime)((DateTime)nextRunTime).MemberwiseClone();

            if (Objectpeer.op_Equals(drRep.get_Item("repType"), DBNull.Value))
            {
                repType = -1;
            }
            else
            {
                repType = Convert.ToInt32(drRep.get_Item("repType"));
            }
            m_repType = repType;

            if (Objectpeer.op_Equals(drRep.get_Item("repInterval"), DBNull.Value))
            {
                repInterval = -1;
            }
            else
            {
                repInterval = Convert.ToInt32(drRep.get_Item("repInterval"));
            }
            m_repInterval = repInterval;

            if (Objectpeer.op_Equals(drRep.get_Item("repSubDayType"), DBNull.Value))
            {
                repSubDayType = -1;
            }
            else
            {
                repSubDayType = Convert.ToInt32(drRep.get_Item("repSubDayType"));
            }
            m_repSubDayType = repSubDayType;

            if (Objectpeer.op_Equals(drRep.get_Item("repSubDayInterval"), DBNull.Value))
            {
                repSubDayInterval = -1;
            }
            else
            {
                repSubDayInterval = Convert.ToInt32(drRep.get_Item("repSubDayInterval"));
            }
            m_repSubDayInterval = repSubDayInterval;

            if (Objectpeer.op_Equals(drRep.get_Item("repRelativeInterval"), DBNull.Value))
            {
                repRelativeInterval = -1;
            }
            else
            {
                repRelativeInterval = Convert.ToInt32(drRep.get_Item("repRelativeInterval"));
            }
            m_repRelativeInterval = repRelativeInterval;

            if (Objectpeer.op_Equals(drRep.get_Item("repRecurrenceFactor"), DBNull.Value))
            {
                repRecurrenceFactor = -1;
            }
            else
            {
                repRecurrenceFactor = Convert.ToInt32(drRep.get_Item("repRecurrenceFactor"));
            }
            m_repRecurrenceFactor = repRecurrenceFactor;

            if (Objectpeer.op_Equals(drRep.get_Item("repStartTime"), DBNull.Value))
            {
                repStartTime = -1;
            }
            else
            {
                repStartTime = Convert.ToInt32(drRep.get_Item("repStartTime"));
            }
            m_repStartTime = repStartTime;

            if (Objectpeer.op_Equals(drRep.get_Item("repEndTime"), DBNull.Value))
            {
                repEndTime = -1;
            }
            else
            {
                repEndTime = Convert.ToInt32(drRep.get_Item("repEndTime"));
            }
            m_repEndTime = repEndTime;

            if (Objectpeer.op_Equals(drRep.get_Item("repStartDate"), DBNull.Value))
            {
                repStartDate = -1;
            }
            else
            {
                repStartDate = Convert.ToInt32(drRep.get_Item("repStartDate"));
            }
            m_repStartDate = repStartDate;
        }
        else if (dtRep.get_Rows().get_Count() > 1)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_Duplicated", "Error in Replication definition: Key duplicated."));
        }
        else if (dtRep.get_Rows().get_Count() == 0)
        {
            throw new CSchedulerException(CResources.GetResourceString("CRep_NotFound", "Replication not found."));
        }

        // dtRep is only disposed when exactly one row is found; the exception paths leave it
        // undisposed.
        dtRep.Dispose();
    }


    /// <summary>
    /// Gets the date to set next run time for daily definitions.
    /// </summary>
    public DateTime GetDaily()
    {
        DateTime dNextRunDate = new DateTime();
        DateTime result = new DateTime();
        DateTime nowYear = new DateTime();
        DateTime nowMonth = new DateTime();
        DateTime nowDay = new DateTime();
        DateTime nowHour = new DateTime();
        DateTime nowMinute = new DateTime();
        DateTime nowSecond = new DateTime();
        int iActualDate = 0;
        int iActualTime = 0;
        int iNextDate = 0;
        int iNextTime = 0;
        int subDayType = 0;

        nowYear = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMonth = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowDay = (DateTime)DateTime.get_Now().MemberwiseClone();
        // Dates are packed as yyyymmdd integers so they compare in calendar order; for example 14
        // March 2024 becomes 2024*10000 + 3*100 + 14 = 20240314. Each part reads its own
        // DateTime.get_Now(), so a call made across midnight can mix parts of two different days.
        iActualDate = nowYear.get_Year() * 10000 + nowMonth.get_Month() * 100 + nowDay.get_Day();
        //Esta es la fecha actual
        nowHour = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMinute = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowSecond = (DateTime)DateTime.get_Now().MemberwiseClone();
        // Times are packed as hhmmss integers; for example 09:05:30 becomes 9*10000 + 5*100 + 30 =
        // 90530. They are compared with m_repStartTime and m_repEndTime, which use the same
        // layout.
        iActualTime = nowHour.get_Hour() * 10000 + nowMinute.get_Minute() * 100 + nowSecond.get_Second();
        //Esta es la hora actual
        if (iActualDate >= m_repStartDate && (iActualDate != m_repStartDate || iActualTime >= m_repStartTime))
        {
            iNextDate = m_repStartDate;
            iNextTime = m_repStartTime;
            //1: todo el dia
            if (m_repSubDayType == 1)
            {
                // m_repInterval is added straight onto the packed yyyymmdd value, so stepping
                // 20240130 by 2 gives 20240132, which is not a real date; SetDateTime then carries
                // the excess into the next month through AddDays. The loop ends once the packed
                // date is greater than today. If m_repInterval is zero or negative and the start
                // date is in the past, the loop never ends.
                while (iActualDate + 1 > iNextDate)
                {
                    iNextDate += m_repInterval;
                }
                dNextRunDate = (DateTime)SetDateTime(iNextDate, m_repStartTime).MemberwiseClone();
            }
            //Tengo un intervalo de tiempo
            else
            {
                // This loop stops at today or later, without the +1, so a run later today is still
                // possible. It has the same non-terminating case when m_repInterval is not
                // positive.
                while (iActualDate > iNextDate)
                {
                    iNextDate += m_repInterval;
                }
                // Sub-day stepping is only tried when the current step lands exactly on today and
                // the end time has not yet passed.
                if (iActualTime < m_repEndTime && iNextDate == iActualDate)
                {
                    //La proxima replicacion toca hoy y la hora de fin aun no ha pasado.
                    while (iActualTime > iNextTime && iNextTime < m_repEndTime)
                    {
                        //Para saber la proxima hora a ejecutar tenemos que sumarle un intervalo hasta que supere la hora actual y esa hora la pondremos como nextruntime
                        // si no supera la hora de fin claro.
                        subDayType = m_repSubDayType;
                        switch (subDayType)
                        {
                            case 4:
                                // Sub-day type 4 steps in minutes, carrying each 60 minutes into
                                // the hh digits; for example 93000 + 45 minutes = 101500.
                                iNextTime = AddMinutes(iNextTime, m_repSubDayInterval);
                                break;
                            case 8:
                                // Sub-day type 8 steps in hours by adding to the hh digits; for
                                // example 90000 + 2*10000 = 110000, which is 11:00:00.
                                iNextTime += (m_repSubDayInterval * 10000);
                                break;
                            
                            default:;
                            
                            
                                break;
                        }
                    }
                    // Once the stepped time has gone past the end time, today's window is used up,
                    // so the next interval day at the start time is chosen.
                    if (iNextTime > m_repEndTime)
                    {
                        //Pone el nextdate a la proxima ejecucion siguiendo el intervalo.
                        while (iActualDate + 1 > iNextDate)
                        {
                            iNextDate += m_repInterval;
                        }
                        dNextRunDate = (DateTime)SetDateTime(iNextDate, m_repStartTime).MemberwiseClone();
                    }
                    else
                    { //Poner la hora que hemos obtenido.
                        dNextRunDate = (DateTime)SetDateTime(iActualDate, iNextTime).MemberwiseClone();
                    }
                }
                else
                { //Si no hay que ejecutar hoy, tomar la fecha de inicio como base para sacar la proxima fecha de ejecucion.
                    // Recomputed from the start date because the earlier loop may have left
                    // iNextDate on today, and a run on today is not allowed on this path.
                    iNextDate = m_repStartDate;
                    while (iActualDate + 1 > iNextDate)
                    {
                        iNextDate += m_repInterval;
                    }
                    dNextRunDate = (DateTime)SetDateTime(iNextDate, m_repStartTime).MemberwiseClone();
                }
            }
        }
        else
        {
            // The start date and time are still in the future, so the first run is exactly at the
            // start.
            dNextRunDate = (DateTime)SetDateTime(m_repStartDate, m_repStartTime).MemberwiseClone();
        }
        result = (DateTime)dNextRunDate.MemberwiseClone();
        return result;
    }


    /// <summary>
    /// Gets the date to set next run time for weekly definitions.
    /// </summary>
    public DateTime GetWeekly()
    {
        DateTime dNextRunDate = new DateTime();
        DateTime dNDate = new DateTime();
        DateTime result = new DateTime();
        DateTime nowYear = new DateTime();
        DateTime nowMonth = new DateTime();
        DateTime nowDay = new DateTime();
        DateTime nowHour = new DateTime();
        DateTime nowMinute = new DateTime();
        DateTime nowSecond = new DateTime();
        int iFreqMult = 0;
        int iFreqRes = 0;
        int iActualDate = 0;
        int iActualTime = 0;
        int iDay = 0;
        int iAddWeek = 0;
        int iNextDate = 0;
        int startDate = 0;
        int iNextTime = 0;
        arrayList arrDays = null;
        int iNDate = 0;
        int freq = 0;
        int subDayType = 0;

        // The loop tests mask bits 2, 4, 8, 16, 32 and 64 of m_repInterval, mapping them in that
        // order to weekday numbers 1 to 6 and appending them to arrDays. Those numbers match
        // DayOfWeek values, where Sunday is 0.
        iFreqMult = 2;
        iFreqRes = 1;
        arrDays = new arrayList();
        nowYear = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMonth = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowDay = (DateTime)DateTime.get_Now().MemberwiseClone();
        iActualDate = nowYear.get_Year() * 10000 + nowMonth.get_Month() * 100 + nowDay.get_Day();
        //Esta es la fecha actual
        nowHour = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMinute = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowSecond = (DateTime)DateTime.get_Now().MemberwiseClone();
        iActualTime = nowHour.get_Hour() * 10000 + nowMinute.get_Minute() * 100 + nowSecond.get_Second();
        //Esta es la hora actual
        //Bits 2..64 de m_repInterval: lunes a sabado
        while (iFreqMult <= 64)
        {
            //Sacar los dias
            iFreqRes = m_repInterval & iFreqMult;
            if (iFreqRes == iFreqMult)
            {
                freq = iFreqRes;
                switch (freq)
                {
                    case 2:
                        arrDays.Add(new Int32(1));
                        break;
                    case 4:
                        arrDays.Add(new Int32(2));
                        break;
                    case 8:
                        arrDays.Add(new Int32(3));
                        break;
                    case 16:
                        arrDays.Add(new Int32(4));
                        break;
                    case 32:
                        arrDays.Add(new Int32(5));
                        break;
                    case 64:
                        arrDays.Add(new Int32(6));
                        break;
                    
                    default:;
                    
                    
                        break;
                }
            }
            // The multiplier doubles each pass and the loop stops after bit 64 has been tested.
            iFreqMult *= 2;
        }
        //Bit 1: domingo
        if ((m_repInterval & 1) == 1)
        {
            // Bit 1 stands for Sunday. It is stored as 7, not as DayOfWeek's 0, so arrDays stays
            // in ascending order and Sunday comes last. SetDateForWeekly uses the first and last
            // entries and depends on that order.
            arrDays.Add(new Int32(7));
        }
        //Teniendo el dia actual y los dias de la semana poner al dia de replicacion
        if (iActualDate >= m_repStartDate && (iActualDate != m_repStartDate || iActualTime >= m_repStartTime))
        {
            startDate = m_repStartDate;
            iNextTime = m_repStartTime;
            if (m_repSubDayType == 1)
            {
                // iCheck of 1 asks for a date strictly after today.
                dNextRunDate = (DateTime)SetDateForWeekly(arrDays, 1).MemberwiseClone();
            }
            else
            {
                //Coger el primer dia no pasado de la tabla de dias desde la fecha de inicio.
                dNDate = (DateTime)SetDateForWeekly(arrDays, 0).MemberwiseClone();
                iNDate = dNDate.get_Year() * 10000 + dNDate.get_Month() * 100 + dNDate.get_Day();
                if (iActualTime < m_repEndTime && iNDate == iActualDate)
                {
                    while (iActualTime > iNextTime && iNextTime < m_repEndTime)
                    {
                        subDayType = m_repSubDayType;
                        switch (subDayType)
                        {
                            case 4:
                                iNextTime = AddMinutes(iNextTime, m_repSubDayInterval);
                                break;
                            case 8:
                                iNextTime += (m_repSubDayInterval * 10000);
                                break;
                            
                            default:;
                            
                            
                                break;
                        }
                    }
                    // Once today's end time has passed, the search moves to the next selected
                    // weekday after today.
                    if (iNextTime > m_repEndTime)
                    {
                        dNextRunDate = (DateTime)SetDateForWeekly(arrDays, 1).MemberwiseClone();
                    }
                    else
                    {
                        //Poner la hora que hemos obtenido.
                        dNextRunDate = (DateTime)SetDateTime(iActualDate, iNextTime).MemberwiseClone();
                    }
                }
                else
                {
                    dNextRunDate = (DateTime)SetDateForWeekly(arrDays, 1).MemberwiseClone();
                }
            }
        }
        //Para el caso de que la fecha de inicio de replicacion sea mayor que la fecha actual se toma el primer dia de replicacion
        // a partir de la fecha de inicio.
        else
        {
            dNextRunDate = (DateTime)SetDateTime(m_repStartDate, m_repStartTime).MemberwiseClone();
            //Buscar el primer dia de la tabla a partir del dia de la fecha de inicio.
            iDay = (Convert.ToInt32_U0((byte)(int)dNextRunDate.get_DayOfWeek().value__) + 6) % 7 + 1;
            iAddWeek = 0;
            // This looks for the first selected weekday on or after the start date's weekday, with
            // Sunday counted as 7 as in arrDays. If none is left this week, the scan wraps to Monday
            // and adds a week. If arrDays is empty, the loop never ends.
            while (iDay <= 7 && !arrDays.Contains(new Int32(iDay)))
            {
                if (iDay == 7)
                {
                    iDay = 1;
                    iAddWeek = 7;
                }
                else
                {
                    iDay++;
                }
            }
            // The offset from the start date to the chosen weekday is added. For example, with a
            // start date on a Wednesday (3), Monday (1) as the only selected day and iAddWeek of
            // 7, the result is 1 - 3 + 7 = 5 days later, which is the following Monday.
            dNextRunDate = (DateTime)dNextRunDate.AddDays(iDay - ((Convert.ToInt32_U0((byte)(int)dNextRunDate.get_DayOfWeek().value__) + 6) % 7 + 1) + iAddWeek).MemberwiseClone();
            iNextDate = dNextRunDate.get_Year() * 10000 + dNextRunDate.get_Month() * 100 + dNextRunDate.get_Day();
        }
        result = (DateTime)dNextRunDate.MemberwiseClone();
        return result;
    }


    /// <summary>
    /// Gets the date to set next run time for monthly definitions.
    /// dNextRunTime
    /// </summary>
    public DateTime GetMonthlyDay(DateTime dNextRunTime)
    {
        DateTime dNextRunDate = new DateTime();
        DateTime dNDate = new DateTime();
        DateTime result = new DateTime();
        DateTime nowYear = new DateTime();
        DateTime nowMonth = new DateTime();
        DateTime nowDay = new DateTime();
        DateTime nowHour = new DateTime();
        DateTime nowMinute = new DateTime();
        DateTime nowSecond = new DateTime();
        int iActualDate = 0;
        int iActualTime = 0;
        int iNextDate = 0;
        int iNextTime = 0;
        int iNDate = 0;
        int subDayType = 0;

        nowYear = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMonth = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowDay = (DateTime)DateTime.get_Now().MemberwiseClone();
        iActualDate = nowYear.get_Year() * 10000 + nowMonth.get_Month() * 100 + nowDay.get_Day();
        //Esta es la fecha actual
        nowHour = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMinute = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowSecond = (DateTime)DateTime.get_Now().MemberwiseClone();
        iActualTime = nowHour.get_Hour() * 10000 + nowMinute.get_Minute() * 100 + nowSecond.get_Second();
        //Esta es la hora actual
        iNextDate = m_repStartDate;
        iNextTime = m_repStartTime;
        //Comprobar si ya se ha pasado la fecha y hora de inicio.
        if (iActualDate >= m_repStartDate && (iActualDate != m_repStartDate || iActualTime >= m_repStartTime))
        {
            if (m_repSubDayType == 1)
            {
                dNextRunDate = (DateTime)SetDateForMonthly(m_repRecurrenceFactor, 1).MemberwiseClone();
            }
            else
            { //No es todo el dia
                //Se debe mirar la hora que toca para poner esta fecha y si no mirar el proximo mes.
                dNDate = (DateTime)SetDateForMonthly(m_repRecurrenceFactor, 0).MemberwiseClone();
                iNDate = dNDate.get_Year() * 10000 + dNDate.get_Month() * 100 + dNDate.get_Day();
                if (iActualTime < m_repEndTime && iNDate == iActualDate)
                {
                    while (iActualTime > iNextTime && iNextTime < m_repEndTime)
                    {
                        subDayType = m_repSubDayType;
                        switch (subDayType)
                        {
                            case 4:
                                iNextTime = AddMinutes(iNextTime, m_repSubDayInterval);
                                break;
                            case 8:
                                iNextTime += (m_repSubDayInterval * 10000);
                                break;
                            
                            default:;
                            
                            
                                break;
                        }
                    }
                    if (iNextTime > m_repEndTime)
                    {
                        //Si ya se ha pasado la hora fin y hoy tocaba pues buscar en el proximo mes.
                        dNextRunDate = (DateTime)SetDateForMonthly(m_repRecurrenceFactor, 1).MemberwiseClone();
                    }
                    else
                    { //Poner la hora que hemos obtenido.
                        dNextRunDate = (DateTime)SetDateTime(iActualDate, iNextTime).MemberwiseClone();
                    }
                }
                else
                { //Como hoy no toca o la hora ya se ha pasado buscar en el sig mes
                    dNextRunDate = (DateTime)SetDateForMonthly(m_repRecurrenceFactor, 1).MemberwiseClone();
                }
            }
        }
        else
        { //Coger el primer mes a partir de la fecha de inicio porque no ha llegado a ejecutarse
            dNextRunDate = (DateTime)SetDateForMonthly(1, 1).MemberwiseClone();
        }
        result = (DateTime)dNextRunDate.MemberwiseClone();
        return result;
    }


    /// <summary>
    /// Adds minutes to a packed hhmmss time, carrying each 60 minutes into the hours.
    /// </summary>
    private static int AddMinutes(int iTime, int iMinutes)
    {
        int iMinute = iTime / 10000 * 60 + iTime % 10000 / 100 + iMinutes;
        return iMinute / 60 * 10000 + iMinute % 60 * 100 + iTime % 100;
    }

    /// <summary>
    /// Builds the date for next run time.
    /// iDate: Date (yyyymmdd).
    /// iTime: Time (hhmmss).
    /// </summary>
    public DateTime SetDateTime(int iDate, int iTime)
    {
        DateTime dNextRunDate = new DateTime();
        DateTime result = new DateTime();

        dNextRunDate = (DateTime)DateTime.get_Now().MemberwiseClone();

        // Each component is changed by adding the difference between the target value and the
        // current one. Overflow in any part is therefore carried by the DateTime arithmetic; for
        // example a packed day of 32 in January becomes 1 February. The order goes from year down
        // to second, so a month change can alter the day that is then adjusted.
        dNextRunDate = (DateTime)dNextRunDate.AddYears(-dNextRunDate.get_Year() + Convert.ToInt32(iDate / 10000)).MemberwiseClone();
        dNextRunDate = (DateTime)dNextRunDate.AddMonths(-dNextRunDate.get_Month() + Convert.ToInt32((iDate % 10000) / 100)).MemberwiseClone();
        dNextRunDate = (DateTime)dNextRunDate.AddDays(-dNextRunDate.get_Day() + Convert.ToInt32(iDate % 100)).MemberwiseClone();
        dNextRunDate = (DateTime)dNextRunDate.AddHours(-dNextRunDate.get_Hour() + Convert.ToInt32(iTime / 10000)).MemberwiseClone();
        dNextRunDate = (DateTime)dNextRunDate.AddMinutes(-dNextRunDate.get_Minute() + Convert.ToInt32((iTime % 10000) / 100)).MemberwiseClone();
        dNextRunDate = (DateTime)dNextRunDate.AddSeconds(-dNextRunDate.get_Second() + Convert.ToInt32(iTime % 100)).MemberwiseClone();
        // This clears the milliseconds left over from get_Now, so results computed from the same
        // inputs compare as equal.
        dNextRunDate = (DateTime)dNextRunDate.AddMilliseconds(-dNextRunDate.get_Millisecond()).MemberwiseClone();

        result = (DateTime)dNextRunDate.MemberwiseClone();
        return result;
    }


    /// <summary>
    /// Gets the date to set next run time WEEKLY
    /// arrDays: Days in the arrayList.
    /// iCheck: 1 requires a date after today, 0 also accepts today.
    /// return:dnextruntime.
    /// </summary>
    public DateTime SetDateForWeekly(arrayList arrDays, int iCheck)
    {
        DateTime dNextRunDate = new DateTime();
        DateTime result = new DateTime();
        DateTime nowYear = new DateTime();
        DateTime nowMonth = new DateTime();
        DateTime nowDay = new DateTime();
        DateTime nowHour = new DateTime();
        DateTime nowMinute = new DateTime();
        DateTime nowSecond = new DateTime();
        int iActualDate = 0;
        int iActualTime = 0;
        int iNextDate = 0;
        int iNextTime = 0;
        int iDaysToAdd = 0;
        int iDayInit = 0;
        int iDay = 0;
        boolean bAddWeeks = false;

        dNextRunDate = (DateTime)SetDateTime(m_repStartDate, m_repStartTime).MemberwiseClone();
        nowYear = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMonth = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowDay = (DateTime)DateTime.get_Now().MemberwiseClone();
        iActualDate = nowYear.get_Year() * 10000 + nowMonth.get_Month() * 100 + nowDay.get_Day();
        //Esta es la fecha actual
        nowHour = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMinute = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowSecond = (DateTime)DateTime.get_Now().MemberwiseClone();
        iActualTime = nowHour.get_Hour() * 10000 + nowMinute.get_Minute() * 100 + nowSecond.get_Second();
        //Esta es la hora actual
        iNextDate = m_repStartDate;
        iNextTime = m_repStartTime;
        //Mientras no sea futura, iterar
        iDaysToAdd = 0;
        // iCheck is 0 or 1. With 1 the loop runs until the date is strictly after today; with 0 it
        // stops on today. The walk always begins at the start date and moves forward one selected
        // weekday at a time.
        while (iActualDate + iCheck > iNextDate)
        {
            //Calculo de los dias que quedan hasta el siguiente dia o hasta el primero de la siguiente menos el dia en que se esta
            iDayInit = Convert.ToInt32_U0((byte)(int)dNextRunDate.get_DayOfWeek().value__);
            // The scan starts the day after the current candidate, so every step moves forward by
            // at least one day.
            iDay = Convert.ToInt32_U0((byte)(int)dNextRunDate.get_DayOfWeek().value__) + 1;
            bAddWeeks = false;
            while (iDay <= 7 && !arrDays.Contains(new Int32(iDay)))
            {
                if (iDay == 7)
                {
                    iDay = 1;
                    //Cambio de semana
                    bAddWeeks = true;
                    // No selected weekday is left in this week, so the jump crosses into a later
                    // week.
                    break;
                }
                else
                {
                    iDay++;
                }
            }
            if (bAddWeeks)
            {
                // The jump is 7 times the recurrence factor, less the span between the first and
                // last selected days. For example, with days Monday(1) to Friday(5), a factor of 2
                // and a candidate on Friday, the result is 14 - (5 - 1) = 10 days, which lands on
                // the Monday two weeks after the week's Monday. This assumes arrDays is in
                // ascending order and not empty. When the current day is not the last selected
                // day, the result can differ from the first selected day.
                iDaysToAdd = (7 * m_repRecurrenceFactor) - (Convert.ToInt32(arrDays.get_Item(arrDays.get_Count() - 1)) - Convert.ToInt32(arrDays.get_Item(0)));
            }
            else
            {
                // The move is forward to the next selected weekday in the same week.
                iDaysToAdd = iDay - iDayInit;
            }
            dNextRunDate = (DateTime)dNextRunDate.AddDays(iDaysToAdd).MemberwiseClone();
            iNextDate = dNextRunDate.get_Year() * 10000 + dNextRunDate.get_Month() * 100 + dNextRunDate.get_Day();
        }
        result = (DateTime)dNextRunDate.MemberwiseClone();
        return result;
    }


    /// <summary>
    /// Parameters
    /// iMonthsFreq: Number of months between executions.
    /// iCheck: 1 requires a date after today, 0 also accepts today.
    /// </summary>
    public DateTime SetDateForMonthly(int iMonthsFreq, int iCheck)
    {
        int iActualDate = 0;
        int iActualTime = 0;
        int iDaysToAdd = 0;
        int iNextDate = 0;
        int iNextTime = 0;
        int iActualDayInMonth = 0;
        int iRunDayInMonth = 0;
        int iDaysToMonth = 0;
        DateTime dNextRunDate = new DateTime();
        DateTime result = new DateTime();
        DateTime nowYear = new DateTime();
        DateTime nowMonth = new DateTime();
        DateTime nowDay = new DateTime();
        DateTime nowHour = new DateTime();
        DateTime nowMinute = new DateTime();
        DateTime nowSecond = new DateTime();

        nowYear = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMonth = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowDay = (DateTime)DateTime.get_Now().MemberwiseClone();
        iActualDate = nowYear.get_Year() * 10000 + nowMonth.get_Month() * 100 + nowDay.get_Day();
        //Esta es la fecha actual
        nowHour = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowMinute = (DateTime)DateTime.get_Now().MemberwiseClone();
        nowSecond = (DateTime)DateTime.get_Now().MemberwiseClone();
        //Esta es la hora actual
        iActualTime = nowHour.get_Hour() * 10000 + nowMinute.get_Minute() * 100 + nowSecond.get_Second();
        iDaysToAdd = 0;
        iNextDate = m_repStartDate;
        iNextTime = m_repStartTime;
        dNextRunDate = (DateTime)SetDateTime(m_repStartDate, m_repStartTime).MemberwiseClone();
        //Move to the replication day of month, limited to the days of the start month.
        iActualDayInMonth = Convert.ToInt32(iActualDate % 100);
        iRunDayInMonth = Convert.ToInt32(iNextDate % 100);
        iDaysToMonth = DateTime.DaysInMonth(dNextRunDate.get_Year(), dNextRunDate.get_Month());
        // The day-of-month target is m_repInterval. For a start on the 5th with an interval of 20,
        // the date moves 15 days forward to the 20th. A target earlier than the start day moves
        // backward, and the loop below then pushes the date back past the start.
        iDaysToAdd = m_repInterval - iRunDayInMonth;
        // The move is capped at the number of days in the start month, so a large target cannot
        // run several months ahead.
        if (iDaysToAdd > iDaysToMonth)
        {
            dNextRunDate = (DateTime)dNextRunDate.AddDays(iDaysToMonth).MemberwiseClone();
        }
        else
        {
            dNextRunDate = (DateTime)dNextRunDate.AddDays(iDaysToAdd).MemberwiseClone();
        }
        iNextDate = dNextRunDate.get_Year() * 10000 + dNextRunDate.get_Month() * 100 + dNextRunDate.get_Day();
        // The date is moved forward in steps of iMonthsFreq months until it is after today (when
        // iCheck is 1) and not before the start date. AddMonths clips to the last day of shorter
        // months, and the clipped day then carries into later steps; for example 31 January + 1
        // month gives 29 February in a leap year, then 29 March. A non-positive iMonthsFreq makes
        // this loop never end.
        while (iActualDate + iCheck > iNextDate || iNextDate < m_repStartDate)
        {
            dNextRunDate = (DateTime)dNextRunDate.AddMonths(iMonthsFreq).MemberwiseClone();
            iNextDate = dNextRunDate.get_Year() * 10000 + dNextRunDate.get_Month() * 100 + dNextRunDate.get_Day();
        }
        result = (DateTime)dNextRunDate.MemberwiseClone();
        return result;
    }

}
