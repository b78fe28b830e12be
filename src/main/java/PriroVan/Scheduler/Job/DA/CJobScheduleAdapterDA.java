/*
 * Reads, inserts, updates and deletes rows of a job schedule table through an IDataProvider that
 * the constructor creates. Subclasses implement InitializeMembersInternal, which the constructor
 * calls last, to choose the content type and the table name. Each query method puts that table
 * name into the {0} of its SQL. It then adds one parameter per ? placeholder, in placeholder
 * order, to the shared m_oDataProvider and runs the statement. Dispose releases that provider
 * unless it is inside a transaction.
 */
package PriroVan.Scheduler.Job.DA;

import PriroVan.Defs.EJobContentType;
import PriroVan.Scheduler.CSchedulerException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.BOolean;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

// <summary>
//     Data access to manage JobSchedule information
// </summary>
public abstract class CJobScheduleAdapterDA extends Objectpeer implements IDisposable
{
    // Constants
    public static final String AN_iNET = "prirovan.scheduler";

    // Properties
    public EJobContentType get_ContentType()
    {
        EJobContentType oType = new EJobContentType();
        /* Return a copy of the content type */
        oType = (EJobContentType)m_eContentType.MemberwiseClone();
        return oType;
    }
    
    // Members
    /* BEGIN  jobschedule declaration */
    public EJobContentType m_eContentType = new EJobContentType();
    /**
     * Set by InitializeMembersInternal, e.g. CUSTOMJOBSCHEDULE or JOBSCHEDULE in the subclasses;
     * each query method formats it into its SQL, so it has to be set before any of them runs.
     */
    public String m_sDBJobScheduleTableName = null;
    /* END  jobschedule declaration */
    /* BEGIN  general declaration */
    public IDataProvider m_oDataProvider = null;
    /**
     * Set by the first Dispose call and never cleared, so any later Dispose returns at once.
     */
    public boolean m_bDisposed = false;
    /* END  general declaration */

    public CJobScheduleAdapterDA()
    {
        /* Initialize some members */
        m_eContentType = (EJobContentType)EJobContentType.UNDEFINED.MemberwiseClone();
        
        // Created before InitializeMembersInternal runs, so subclass initialization can already
        // use it; each adapter instance gets its own provider built from the configured provider
        // type and connection string.
        m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        
        /* Dynamic initialization */
        InitializeMembersInternal();
    }
    
    /**
     * Called from the base constructor before any subclass field initializers run, so values
     * stored in a subclass's own initialized fields would be overwritten; the subclasses assign
     * only the base fields. Until this runs, m_eContentType is UNDEFINED.
     */
    public abstract void InitializeMembersInternal();
    
    public void Dispose()
    {
        if (m_bDisposed)
            return ;
        /* Not already disposed */

        /* A provider inside a transaction is left open */
        if (m_oDataProvider != null && ! m_oDataProvider.get_InTransaction_IDataProvider())
        {
            // The disposed flag below is set even when the provider was kept open for its
            // transaction, so no later Dispose on this adapter releases it.
            m_oDataProvider.Dispose_IDisposable();
            m_oDataProvider = null;
        }
        
        m_bDisposed = true;
    }
    
    /**
     * IDisposable entry point; both names run the same Dispose logic.
     */
    public void Dispose_IDisposable()
    {
        /* Delegated Implementation */
        Dispose();
    }
    
    /**
     * Returns the table named JOBSCHEDULE from the query result, holding the rows whose
     * idJobSchedule equals Id.
     */
    public DataTable GetJobSchedule(int Id)
    {
        String sSQL = "";
        /* Define the query */
        sSQL = "SELECT idJobSchedule, idJob,  schName, schRecurring,  schOccurs, schStartDate, schEndDate,  idSchType, SchTypeValue,  schWeeklyMask, schMonthlyFrequency, idMonthlyWeekday,  " + "idJobSchFrequency, schFrequencyTime  " + "FROM {0}  " + "WHERE idJobSchedule = ? ";
        // Puts the subclass table name into {0}, e.g. "FROM CUSTOMJOBSCHEDULE" for the custom
        // variant.
        sSQL = string.Format(sSQL, m_sDBJobScheduleTableName);
        
        /* Define the parameters for the Query */
        m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, (byte)0, new Int32(Id));
        
        /* Run the query */
        /* Return */
        return m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBSCHEDULE").get_Tables().get_Item("JOBSCHEDULE");
    }
    
    /**
     * Inserts one schedule row and returns its new identity value, which is always positive;
     * otherwise it throws CSchedulerException.
     */
    public int AddJobSchedule(int idJob, String sSchName, boolean bSchRecurring, int iSchOccurs, DateTime dtSchStartDate, DateTime dtSchEndDate, int idSchType, int iSchTypeValue, String sWeeklyMask, int iMonthlyFrequency, int idMonthlyWeekday, int idJobSchFrequency, int iFrequencyTime)
    {
        String sSQL = "";
        int idJobSch = 0;
        int newId = 0;
        /* Define the query. */
        sSQL = "INSERT INTO {0}  " + "( idJob , schName , schRecurring , schStartDate ,  schWeeklyMask, schOccurs, schMonthlyFrequency, idMonthlyWeekday,  " + "idJobSchFrequency, schFrequencyTime, idSchType, schTypeValue,  schEndDate) " + " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        // The parameters below follow the column list, not the argument order, because each binds
        // to the next ? placeholder: schWeeklyMask is fifth and schEndDate is thirteenth.
        sSQL = string.Format(sSQL, m_sDBJobScheduleTableName);
        
        /* Set the parameters for adding the row; non-positive values are stored as null. */
        m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, (byte)0, new Int32(idJob));
        m_oDataProvider.AddParameter_IDataProvider("@schName", EDataType.VarChar, 26, sSchName);
        m_oDataProvider.AddParameter_IDataProvider("@schRecurring", EDataType.Boolean, (byte)1, new BOolean(bSchRecurring));
        m_oDataProvider.AddParameter_IDataProvider("@schStartDate", EDataType.SmallDateTime, (byte)4, dtSchStartDate);
        m_oDataProvider.AddParameter_IDataProvider("@schWeeklyMask", EDataType.Char, (byte)7, sWeeklyMask);
        // The flag argument is true exactly when the value is not positive: iSchOccurs = 0 gives
        // (0 > 0 ? 1 : 0) = 0, and 0 == 0 is true; iSchOccurs = 3 gives 1 == 0, which is false.
        // The six integer parameters after this one use the same test.
        m_oDataProvider.AddParameter_IDataProvider("@schOccurs", EDataType.Int, (byte)0, (iSchOccurs > 0 ? 1 : 0) == (0), new Int32(iSchOccurs));
        m_oDataProvider.AddParameter_IDataProvider("@schMonthlyFrequency", EDataType.TinyInt, (byte)1, (iMonthlyFrequency > 0 ? 1 : 0) == (0), new Int32(iMonthlyFrequency));
        m_oDataProvider.AddParameter_IDataProvider("@idMonthlyWeekday", EDataType.TinyInt, (byte)1, (idMonthlyWeekday > 0 ? 1 : 0) == (0), new Int32(idMonthlyWeekday));
        m_oDataProvider.AddParameter_IDataProvider("@idJobSchFrequency", EDataType.TinyInt, (byte)1, (idJobSchFrequency > 0 ? 1 : 0) == (0), new Int32(idJobSchFrequency));
        m_oDataProvider.AddParameter_IDataProvider("@schFrequencyTime", EDataType.Int, (byte)0, (iFrequencyTime > 0 ? 1 : 0) == (0), new Int32(iFrequencyTime));
        m_oDataProvider.AddParameter_IDataProvider("@idSchType", EDataType.Int, (byte)0, (idSchType > 0 ? 1 : 0) == (0), new Int32(idSchType));
        m_oDataProvider.AddParameter_IDataProvider("@schTypeValue", EDataType.Int, (byte)0, (iSchTypeValue > 0 ? 1 : 0) == (0), new Int32(iSchTypeValue));
        // For the end date the flag is true when the date equals DateTime.MinValue, so that value
        // plays the role the non-positive numbers play above; the comparison is made on a copy of
        // dtSchEndDate.
        m_oDataProvider.AddParameter_IDataProvider("@schEndDate", EDataType.SmallDateTime, (byte)4, (DateTime.op_Equality_Boolean((DateTime)dtSchEndDate.MemberwiseClone(), DateTime.MinValue)), dtSchEndDate);
        
        /* Run the query and get the new key value */
        idJobSch = m_oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idJobSchedule");
        
        // A zero or negative identity from RunInsertIdentity is turned into an exception, with its
        // message taken from resources, rather than being returned.
        if (! (idJobSch > 0))
        {
            throw new CSchedulerException(CResources.GetResourceString("CJobSchDA_NoIdentity", "CJobScheduleDA - Row Inserted, but identity value is unknown."));
        }
        else
        /* Return the id value*/
            newId = idJobSch;
        /* Return */
        return newId;
    }
    
    /**
     * Overwrites all thirteen schedule columns of the row matching idJobSchedule, using the same
     * null rules as AddJobSchedule. Returns true whenever the query returns without throwing,
     * without checking how many rows changed.
     */
    public boolean UpdateJobScheduleData(int idJobSchedule, int idJob, String sSchName, boolean bSchRecurring, int iSchOccurs, DateTime dtSchStartDate, DateTime dtSchEndDate, int idSchType, int iSchTypeValue, String sWeeklyMask, int iMonthlyFrequency, int idMonthlyWeekday, int idJobSchFrequency, int iFrequencyTime)
    {
        String sSQL = "";
        /* Define and execute the query */
        sSQL = "UPDATE {0} SET idJob = ?, schName = ?, schRecurring = ?, schStartDate = ?,  " + "schWeeklyMask = ?, schOccurs = ?, schMonthlyFrequency = ?, idMonthlyWeekday = ?,  " + "idJobSchFrequency = ?, schFrequencyTime = ?, idSchType = ?, schTypeValue = ?,  " + "schEndDate = ?  " + "WHERE idJobSchedule = ?";
        sSQL = string.Format(sSQL, m_sDBJobScheduleTableName);
        
        /* Define the parameters for the Query */
        m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, (byte)0, new Int32(idJob));
        m_oDataProvider.AddParameter_IDataProvider("@schName", EDataType.VarChar, 26, sSchName);
        m_oDataProvider.AddParameter_IDataProvider("@schRecurring", EDataType.Boolean, (byte)1, new BOolean(bSchRecurring));
        m_oDataProvider.AddParameter_IDataProvider("@schStartDate", EDataType.SmallDateTime, (byte)4, dtSchStartDate);
        m_oDataProvider.AddParameter_IDataProvider("@schWeeklyMask", EDataType.Char, (byte)7, sWeeklyMask);
        m_oDataProvider.AddParameter_IDataProvider("@schOccurs", EDataType.Int, (byte)0, (iSchOccurs > 0 ? 1 : 0) == (0), new Int32(iSchOccurs));
        m_oDataProvider.AddParameter_IDataProvider("@schMonthlyFrequency", EDataType.TinyInt, (byte)1, (iMonthlyFrequency > 0 ? 1 : 0) == (0), new Int32(iMonthlyFrequency));
        m_oDataProvider.AddParameter_IDataProvider("@idMonthlyWeekday", EDataType.TinyInt, (byte)1, (idMonthlyWeekday > 0 ? 1 : 0) == (0), new Int32(idMonthlyWeekday));
        m_oDataProvider.AddParameter_IDataProvider("@idJobSchFrequency", EDataType.TinyInt, (byte)1, (idJobSchFrequency > 0 ? 1 : 0) == (0), new Int32(idJobSchFrequency));
        m_oDataProvider.AddParameter_IDataProvider("@schFrequencyTime", EDataType.Int, (byte)0, (iFrequencyTime > 0 ? 1 : 0) == (0), new Int32(iFrequencyTime));
        m_oDataProvider.AddParameter_IDataProvider("@idSchType", EDataType.Int, (byte)0, (idSchType > 0 ? 1 : 0) == (0), new Int32(idSchType));
        m_oDataProvider.AddParameter_IDataProvider("@schTypeValue", EDataType.Int, (byte)0, (iSchTypeValue > 0 ? 1 : 0) == (0), new Int32(iSchTypeValue));
        m_oDataProvider.AddParameter_IDataProvider("@schEndDate", EDataType.SmallDateTime, (byte)4, (DateTime.op_Equality_Boolean((DateTime)dtSchEndDate.MemberwiseClone(), DateTime.MinValue)), dtSchEndDate);
        // Added last because the WHERE clause's ? comes after the thirteen SET placeholders.
        m_oDataProvider.AddParameter_IDataProvider("@idJobSchedule", EDataType.Int, (byte)0, new Int32(idJobSchedule));
        m_oDataProvider.RunQuery_IDataProvider(sSQL);
        /* Return success */
        return true;
    }
    
    /**
     * Deletes the rows whose idJobSchedule matches and returns true once the query has run; it
     * does not detect an id that matches no row.
     */
    public boolean DeleteJobSchedule(int idJobSchedule)
    {
        String sSQL = "";
        /* Define and execute the query. */
        sSQL = "DELETE FROM {0} WHERE idJobSchedule = ?";
        sSQL = string.Format(sSQL, m_sDBJobScheduleTableName);
        
        /* Set the parameters for deleting the row. */
        m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, (byte)0, new Int32(idJobSchedule));
        
        /* Run the query */
        m_oDataProvider.RunQuery_IDataProvider(sSQL);
        /* Return Success */
        return true;
    }
}
