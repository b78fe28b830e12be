/*
 * Reads and writes replication jobs for the scheduler through one database provider that the
 * constructor opens from the configured provider type and connection string. A job is spread over
 * BAREPCONFIGURATION (identity, names, source ids, enabled flag), BAREPDATA (next run time) and
 * BAREPSCHEDULE (recurrence settings), joined by idReplication; BAREPLOG and ENTITY hang off the
 * same id. Every method shares the one provider: it adds its parameters immediately before the
 * statement that consumes them, in the same order as the placeholders in that statement's SQL.
 * ProviderException is rethrown as CSchedulerException carrying the provider's message in every
 * method except AddReplication. Call Dispose once all work is done.
 */
package PriroVan.Scheduler.Replication.DA;

import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Scheduler.CSchedulerException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * Data-access adapter whose instances each hold their own open provider, so every instance built
 * costs one new provider from the factory.
 */
public class CReplicationAdapterDA extends Objectpeer implements IDisposable
{
    public static final String AN_iNET = "prirovan.scheduler";

    /**
     * Created in the constructor and set to null by Dispose when it is released; every query
     * method dereferences it without a null check, so no method may run after a successful
     * Dispose.
     */
    public IDataProvider m_oDataProvider = null;

    /**
     * Guards Dispose so a second call returns at once.
     */
    public boolean m_bDisposed = false;

    /**
     * Forwards the IDisposable entry point to Dispose so both paths share the same guard.
     */
    @Override
    public void Dispose_IDisposable()
    {
        Dispose();
    }

    public CReplicationAdapterDA()
    {
        m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
    }

    public void Dispose()
    {
        if (m_bDisposed)
        {
            return;
        }

        // A provider still in a transaction is neither disposed nor cleared, but the flag below is
        // still set, so later Dispose calls will not retry the release.
        if (m_oDataProvider != null && m_oDataProvider.get_InTransaction_IDataProvider() == false)
        {
            m_oDataProvider.Dispose_IDisposable();
            m_oDataProvider = null;
        }

        m_bDisposed = true;
    }

    /**
     * Returns enabled jobs whose next run time is at or before dFromDate, earliest first and then
     * by id. Example: with dFromDate at 10:00, jobs due at 09:00 and 10:00 come back while one due
     * at 10:05 does not.
     */
    public DataSet GetRepsForRunning(DateTime dFromDate)
    {
        String sSQLReps = "";
        DataSet oDSReps = null;

        try
        {
            // The time filter sits in the WHERE clause on the outer-joined BAREPDATA, so a job
            // with no BAREPDATA row, or a NULL repNextRunTime, fails the comparison and is left
            // out despite the LEFT OUTER JOIN.
            sSQLReps = "SELECT BAREPCONFIGURATION.idReplication, repName, repDisplayName, repDescription, " + "repEnable, idSrcSystem, idSrcProvider, idSrcClass, " + " BAREPDATA.repNextRunTime, " + "repType, repInterval, repSubDayType, repSubDayInterval, " + "repRelativeInterval, repRecurrenceFactor, repStartTime, repEndTime, repStartDate" + " FROM BAREPCONFIGURATION" + " LEFT OUTER JOIN BAREPDATA ON BAREPCONFIGURATION.idReplication = BAREPDATA.idReplication " + " LEFT OUTER JOIN BAREPSCHEDULE ON BAREPCONFIGURATION.idReplication = BAREPSCHEDULE.idReplication " + " WHERE repEnable = 1 AND BAREPDATA.repNextRunTime <= @repNextRunTime" + " ORDER BY BAREPDATA.repNextRunTime, BAREPCONFIGURATION.idReplication ";

            // Bound by name to match the @repNextRunTime token written in the SQL, unlike the
            // other methods, which use positional placeholders.
            m_oDataProvider.AddParameter_IDataProvider("@repNextRunTime",EDataType.DateTime,0,dFromDate);

            oDSReps = m_oDataProvider.RunQuery_IDataProvider(sSQLReps,"BAREPCONFIGURATION");
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return oDSReps;
    }

    /**
     * Same columns, joins and ordering as GetRepsForRunning but with no time filter, so jobs
     * lacking a BAREPDATA row are included with a NULL next run time; disabled jobs are still
     * excluded.
     */
    public DataSet GetAllReps()
    {
        String sSQLReps = "";
        DataSet oDSReps = null;

        try
        {
            sSQLReps = "SELECT BAREPCONFIGURATION.idReplication, repName, repDisplayName, repDescription, " + "repEnable, idSrcSystem, idSrcProvider, idSrcClass, " + " BAREPDATA.repNextRunTime, " + "repType, repInterval, repSubDayType, repSubDayInterval, " + "repRelativeInterval, repRecurrenceFactor, repStartTime, repEndTime, repStartDate" + " FROM BAREPCONFIGURATION" + " LEFT OUTER JOIN BAREPDATA ON BAREPCONFIGURATION.idReplication = BAREPDATA.idReplication " + " LEFT OUTER JOIN BAREPSCHEDULE ON BAREPCONFIGURATION.idReplication = BAREPSCHEDULE.idReplication " + " WHERE repEnable = 1 " + " ORDER BY BAREPDATA.repNextRunTime, BAREPCONFIGURATION.idReplication ";

            oDSReps = m_oDataProvider.RunQuery_IDataProvider(sSQLReps,"BAREPCONFIGURATION");
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return oDSReps;
    }

    /**
     * Looks up one job by id regardless of its repEnable value, so jobs disabled through
     * MarkRepAsDeleted are still returned here; the caller gets the first table of the result set.
     */
    public DataTable GetReplication(int Id)
    {
        String sSQL = "";
        DataSet oDS = null;
        DataTable oDT = null;

        try
        {
            sSQL = "SELECT BAREPCONFIGURATION.idReplication, repName, repDisplayName, repDescription, " + "repEnable, idSrcSystem, idSrcProvider, idSrcClass, " + " BAREPDATA.repNextRunTime, " + "repType, repInterval, repSubDayType, repSubDayInterval, " + "repRelativeInterval, repRecurrenceFactor, repStartTime, repEndTime, repStartDate " + " FROM BAREPCONFIGURATION" + " LEFT OUTER JOIN BAREPDATA ON BAREPCONFIGURATION.idReplication = BAREPDATA.idReplication " + " LEFT OUTER JOIN BAREPSCHEDULE ON BAREPCONFIGURATION.idReplication = BAREPSCHEDULE.idReplication " + " WHERE BAREPCONFIGURATION.idReplication = ? ";

            m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(Id));

            oDS = m_oDataProvider.RunQuery_IDataProvider(sSQL,"REPLICATION");

            oDT = oDS.get_Tables().get_Item(0);
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return oDT;
    }

    /**
     * Creates a job in three dependent inserts: configuration first to obtain the new identity,
     * then an empty BAREPDATA row, then the schedule row. Each step runs only if the one before it
     * reported success, and any failure throws CSchedulerException with a resource message. The
     * new job is always enabled (repEnable is written as 1), and the returned id is the identity
     * of the configuration row. ProviderException raised here is passed up unwrapped, since there
     * is no catch block.
     */
    public int AddReplication(String srepName, String srepDisplayName, String srepDescription, int idSrcSystem, int idSrcProvider, int idSrcClass, int repType, int repInterval, int repSubDayType, int repSubDayInterval, int repRelativeInterval, int repRecurrenceFactor, int repStartTime, int repEndTime, int repStartDate)
    {
        String sSQL = "";
        int idNewRep = 0;
        int iRowsAffected = 0;


        //Insert Configuration Data
        sSQL = "INSERT INTO BAREPCONFIGURATION " + " (repName, repDisplayName, repDescription, repEnable, idSrcSystem, idSrcClass, idSrcProvider) " + " VALUES " + " (?, ?, ?, 1, ?, ?, ?)";

        // The VarChar sizes 26, 50 and 100 are the lengths declared for these parameters; the same
        // sizes are used in UpdateReplication.
        m_oDataProvider.AddParameter_IDataProvider("@repName",EDataType.VarChar,26,srepName);
        m_oDataProvider.AddParameter_IDataProvider("@repDisplayName",EDataType.VarChar,50,srepDisplayName);
        m_oDataProvider.AddParameter_IDataProvider("@repDescription",EDataType.VarChar,100,srepDescription);
        m_oDataProvider.AddParameter_IDataProvider("@idSrcSystem",EDataType.Int,0,new Int32(idSrcSystem));
        // idSrcClass is added before idSrcProvider because the INSERT column list names them in
        // that order; swapping these two lines would store each value in the other column.
        m_oDataProvider.AddParameter_IDataProvider("@idSrcClass",EDataType.Int,0,new Int32(idSrcClass));
        m_oDataProvider.AddParameter_IDataProvider("@idSrcProvider",EDataType.Int,0,new Int32(idSrcProvider));

        // Runs the insert and reads back the generated idReplication; a value of zero or less is
        // treated as an unknown identity below.
        idNewRep = m_oDataProvider.RunInsertIdentity_IDataProvider(sSQL,"idReplication");

        // The remaining two inserts both need the new id, so they are nested inside this check.
        if (idNewRep > 0)
        {
            //Insert NextRun Data
            sSQL = "INSERT INTO BAREPDATA" + " ( idReplication ) VALUES ( ? )";

            // Inserts only the key, leaving repNextRunTime to its column default, so the job
            // carries no run time until UpdateNextRunTime or UpdateReplication writes one.
            m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idNewRep));

            iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);

            if (iRowsAffected > 0)
            {
                //Insert Schedule Data
                sSQL = "INSERT INTO BAREPSCHEDULE " + " ( idReplication " + ", repType " + ", repInterval " + ", repSubDayType , " + " repSubDayInterval" + ", repRelativeInterval" + ", repRecurrenceFactor" + ", repStartTime" + ", repEndTime" + ", repStartDate) " + " VALUES" + " ( ?, ?, ?, ?" + ", ?, ?" + ", ?, ?" + ", ?, ? )";

                // Ten parameters are added in the order of the ten placeholders in the schedule
                // INSERT, starting with the new id.
                m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idNewRep));
                m_oDataProvider.AddParameter_IDataProvider("@repType",EDataType.Int,0,new Int32(repType));
                m_oDataProvider.AddParameter_IDataProvider("@repInterval",EDataType.Int,0,new Int32(repInterval));
                m_oDataProvider.AddParameter_IDataProvider("@repSubDayType",EDataType.Int,0,new Int32(repSubDayType));
                m_oDataProvider.AddParameter_IDataProvider("@repSubDayInterval",EDataType.Int,0,new Int32(repSubDayInterval));
                m_oDataProvider.AddParameter_IDataProvider("@repRelativeInterval",EDataType.Int,0,new Int32(repRelativeInterval));
                m_oDataProvider.AddParameter_IDataProvider("@repRecurrenceFactor",EDataType.Int,0,new Int32(repRecurrenceFactor));
                m_oDataProvider.AddParameter_IDataProvider("@repStartTime",EDataType.Int,0,new Int32(repStartTime));
                m_oDataProvider.AddParameter_IDataProvider("@repEndTime",EDataType.Int,0,new Int32(repEndTime));
                m_oDataProvider.AddParameter_IDataProvider("@repStartDate",EDataType.Int,0,new Int32(repStartDate));

                iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);

                // If this fails, the configuration and BAREPDATA rows written above have already
                // been inserted.
                if (iRowsAffected <= 0)
                {
                    throw new CSchedulerException(CResources.GetResourceString("CRepSchDA_NoDataInserted", "CReplicationDA - Replication Row Inserted, but Schedule did not."));
                }
            }
            else
            {
                throw new CSchedulerException(CResources.GetResourceString("CRepDA_NoDataInserted", "CReplicationDA - Replication Row Inserted, but data did not."));
            }
        }
        else
        {
            throw new CSchedulerException(CResources.GetResourceString("CRepDA_NoIdentity", "CReplicationDA - Row Inserted, but identity value is unknown."));
        }

        return idNewRep;
    }

    /**
     * Fetches the provider's name, its assembly and class names, and the provider's MetadataXML
     * parameter value for the current environment. Because the paramName and idBAEnvironment
     * conditions sit in the WHERE clause, a provider that has no MetadataXML value for that
     * environment yields no rows at all, not a row with a NULL column.
     */
    public DataTable GetProviderInfo(int idProvider)
    {
        try
        {
            String sSQL = "SELECT PROVIDER.ProviderName, ASSEMBLY.AssemblyName, ASSEMBLYCLASS.ClassName, ASSEMBLYCLASS.FullClassName, " + " BAENVPARAMVALUEPROVIDER.paramValue AS MetadataXML" + " FROM PROVIDER" + " LEFT OUTER JOIN ASSEMBLY ON PROVIDER.idSrcAssembly = ASSEMBLY.idAssembly " + " LEFT OUTER JOIN ASSEMBLYCLASS ON PROVIDER.idSrcClass = ASSEMBLYCLASS.idClass " + " LEFT OUTER JOIN BAENVPARAMVALUEPROVIDER ON PROVIDER.idProvider = BAENVPARAMVALUEPROVIDER.idProvider " + " LEFT OUTER JOIN BAENVPARAMPROVIDER ON BAENVPARAMVALUEPROVIDER.idEnvParamProvider = BAENVPARAMPROVIDER.idEnvParamProvider " + " WHERE PROVIDER.idProvider = ? " + " AND BAENVPARAMPROVIDER.paramName = 'MetadataXML' " + " AND BAENVPARAMVALUEPROVIDER.idBAEnvironment = ? ";


            m_oDataProvider.AddParameter_IDataProvider("@idProvider",EDataType.Int,0,new Int32(idProvider));

            // Picks the environment id for the second placeholder: 1 when the current environment
            // type is DEVELOPMENT, 2 for any other type. Example: in a non-development environment
            // the query filters on idBAEnvironment = 2.
            if (CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__)
                m_oDataProvider.AddParameter_IDataProvider("@iddEnv",EDataType.Int,0,new Int32(1));
            else
                m_oDataProvider.AddParameter_IDataProvider("@iddEnv",EDataType.Int,0,new Int32(2));

            DataSet oDS = m_oDataProvider.RunQuery_IDataProvider(sSQL,"PROVIDERINFO");

            // Returns the first table of the result set, which may hold several rows if the joins
            // match more than one value.
            return oDS.get_Tables().get_Item(0);
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }
    }

    /**
     * Returns the class and full class names with the owning assembly name for one class id; the
     * outer join keeps the class row even when no assembly matches.
     */
    public DataTable GetClassInfo(int idClass)
    {
        String sSQL = "";
        DataSet oDS = null;
        DataTable oDT = null;

        try
        {
            sSQL = "SELECT ASSEMBLYCLASS.ClassName, ASSEMBLYCLASS.FullClassName, " + " ASSEMBLY.AssemblyName " + " FROM ASSEMBLYCLASS" + " LEFT OUTER JOIN ASSEMBLY ON ASSEMBLYCLASS.idAssembly = ASSEMBLY.idAssembly " + " WHERE ASSEMBLYCLASS.idClass = ? ";

            m_oDataProvider.AddParameter_IDataProvider("@idClass",EDataType.Int,0,new Int32(idClass));

            oDS = m_oDataProvider.RunQuery_IDataProvider(sSQL,"CLASSINFO");

            oDT = oDS.get_Tables().get_Item(0);
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return oDT;
    }

    /**
     * Lists the entities whose idSrcReplication equals the given id, the same link
     * DeleteReplication checks before it removes a job.
     */
    public DataTable GetRepEntities(int idReplication)
    {
        String sSQL = "";
        DataSet oDS = null;
        DataTable oDT = null;

        try
        {
            sSQL = "SELECT idEnt, entName, entDisplayName, entExtSrc " + " FROM ENTITY " + " WHERE idSrcReplication = ? ";

            m_oDataProvider.AddParameter_IDataProvider("@idSrcReplication",EDataType.Int,0,new Int32(idReplication));

            oDS = m_oDataProvider.RunQuery_IDataProvider(sSQL,"REPENTS");

            oDT = oDS.get_Tables().get_Item(0);
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return oDT;
    }

    /**
     * Rewrites a job in three steps: configuration, then next run time (inserting the BAREPDATA
     * row if none exists), then schedule. The method either returns true or throws, since every
     * path that reaches the return first sets success, so callers cannot see false.
     */
    public boolean UpdateReplication(int idReplication, String repName, String repDisplayName, String repDescription, boolean bRepEnabled, int idSrcSystem, int idSrcProvider, int idSrcClass, int repType, int repInterval, int repSubDayType, int repSubDayInterval, int repRelativeInterval, int repRecurrenceFactor, int repStartTime, int repEndTime, DateTime dtNextRunTime, int repStartDate)
    {
        int repEnableValue = 0;
        String sSQL = "";
        int iRowsAffected = 0;
        boolean success = false;

        try
        {
            //Update Configuration Data
            sSQL = "UPDATE BAREPCONFIGURATION" + " SET " + " repName = ?, repDisplayName = ?, repDescription = ?, idSrcSystem = ?, idSrcClass = ?" + ", idSrcProvider = ?, repEnable = ? " + " WHERE idReplication = ?";

            m_oDataProvider.AddParameter_IDataProvider("@repName",EDataType.VarChar,26,repName);
            m_oDataProvider.AddParameter_IDataProvider("@repDisplayName",EDataType.VarChar,50,repDisplayName);
            m_oDataProvider.AddParameter_IDataProvider("@repDescription",EDataType.VarChar,100,repDescription);
            m_oDataProvider.AddParameter_IDataProvider("@idSrcSystem",EDataType.Int,0,new Int32(idSrcSystem));
            m_oDataProvider.AddParameter_IDataProvider("@idSrcClass",EDataType.Int,0,new Int32(idSrcClass));
            m_oDataProvider.AddParameter_IDataProvider("@idSrcProvider",EDataType.Int,0,new Int32(idSrcProvider));

            // Maps the boolean onto the 0/1 value stored in repEnable, sent as TinyInt.
            if (bRepEnabled == false)
            {
                repEnableValue = 0;
            }
            else
            {
                repEnableValue = 1;
            }

            // repEnable and idReplication are added last because they fill the last two
            // placeholders: the SET's repEnable and the WHERE key.
            m_oDataProvider.AddParameter_IDataProvider("@repEnable",EDataType.TinyInt,0,new Int32(repEnableValue));
            m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));

            // The result of the configuration update is ignored, so an unknown idReplication
            // updates nothing here without raising an error.
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            //Update NextRunTime Data
            sSQL = "UPDATE BAREPDATA" + " SET repNextRunTime = ?" + " WHERE idReplication = ?";

            // The extra boolean argument is true exactly when dtNextRunTime equals
            // DateTime.MinValue; it is compared on a memberwise copy and passed along with the
            // value itself.
            m_oDataProvider.AddParameter_IDataProvider("@repNextRunTime",EDataType.DateTime,0, DateTime.op_Equality_Boolean((DateTime) dtNextRunTime.MemberwiseClone(), DateTime.MinValue) ,dtNextRunTime);
            m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));
            iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);

            // Zero affected rows means no BAREPDATA row exists for this job, so one is inserted
            // with the given run time.
            if (iRowsAffected <= 0)
            {
                //Added because the BAREPDATA row did not exists
                sSQL = "INSERT INTO BAREPDATA" + " ( idReplication, repNextRunTime ) VALUES" + " ( ?, ? )";

                // Parameters are added in the order id then run time, matching the insert's column
                // list, which is the reverse of the UPDATE above.
                m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));
                m_oDataProvider.AddParameter_IDataProvider("@repNextRunTime",EDataType.DateTime,0, DateTime.op_Equality_Boolean((DateTime) dtNextRunTime.MemberwiseClone(), DateTime.MinValue) ,dtNextRunTime);
                iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);

                if (iRowsAffected <= 0)
                {
                    throw new CSchedulerException(CResources.GetResourceString("CRepDA_NoDataInserted", "CReplicationDA - Replication Row Inserted, but data did not."));
                }
            }

            //Update Schedule Data
            sSQL = "UPDATE BAREPSCHEDULE" + " SET idReplication = ?, repType = ?, repInterval = ?" + ", repSubDayType = ?, " + " repSubDayInterval = ?, repRelativeInterval = ?" + ", repRecurrenceFactor = ?, repStartTime = ?, " + " repEndTime = ?, repStartDate = ? " + " WHERE idReplication = " + idReplication;

            // The SET list also rewrites idReplication with the value it already holds, so this
            // parameter fills the first placeholder; the WHERE key is written into the SQL text
            // itself, which is why only ten parameters follow.
            m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));
            m_oDataProvider.AddParameter_IDataProvider("@repType",EDataType.Int,0,new Int32(repType));
            m_oDataProvider.AddParameter_IDataProvider("@repInterval",EDataType.Int,0,new Int32(repInterval));
            m_oDataProvider.AddParameter_IDataProvider("@repSubDayType",EDataType.Int,0,new Int32(repSubDayType));
            m_oDataProvider.AddParameter_IDataProvider("@repSubDayInterval",EDataType.Int,0,new Int32(repSubDayInterval));
            m_oDataProvider.AddParameter_IDataProvider("@repRelativeInterval",EDataType.Int,0,new Int32(repRelativeInterval));
            m_oDataProvider.AddParameter_IDataProvider("@repRecurrenceFactor",EDataType.Int,0,new Int32(repRecurrenceFactor));
            m_oDataProvider.AddParameter_IDataProvider("@repStartTime",EDataType.Int,0,new Int32(repStartTime));
            m_oDataProvider.AddParameter_IDataProvider("@repEndTime",EDataType.Int,0,new Int32(repEndTime));
            m_oDataProvider.AddParameter_IDataProvider("@repStartDate",EDataType.Int,0,new Int32(repStartDate));

            // As with the configuration update, a job with no schedule row leaves this statement
            // with nothing to update, and no insert follows.
            m_oDataProvider.RunQuery_IDataProvider(sSQL);
            success = true;
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return success;
    }

    /**
     * Deletes a job and its rows, but only when no ENTITY row still points at it. The
     * CSchedulerException thrown for that case is not caught by the ProviderException handler, so
     * it reaches the caller as is.
     */
    public boolean DeleteReplication(int idReplication)
    {
        DataSet oDS = null;
        DataTable dtEnts = null;
        String sSQL = "";
        boolean success = false;

        try
        {
            // The id is written into the SQL text by concatenation, so this query adds no
            // parameter.
            oDS = m_oDataProvider.RunQuery_IDataProvider(string.Concat("SELECT idEnt FROM ENTITY WHERE idSrcReplication = ", new Int32(idReplication)) ,"ENTS");

            dtEnts = oDS.get_Tables().get_Item(0);

            // Any related entity, even one, blocks the whole deletion before any row is removed.
            if (dtEnts.get_Rows().get_Count() > 0)
            {
                throw new CSchedulerException(CResources.GetResourceString("CRepDA_CantDelete", "CReplicationDA - Cannot Delete Replication with related Entities."));
            }
            else
            {
                //Delete Log Data
                sSQL = "DELETE FROM BAREPLOG " + " WHERE idReplication = ? ";

                // Deletion runs log, next-run data, schedule, and the configuration row last, each
                // statement with its own freshly added id parameter.
                m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));

                m_oDataProvider.RunQuery_IDataProvider(sSQL);

                //Delete NextRun Data
                sSQL = "DELETE FROM BAREPDATA " + " WHERE idReplication = ? ";

                m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));

                m_oDataProvider.RunQuery_IDataProvider(sSQL);

                //Delete Schedule Data
                sSQL = "DELETE FROM BAREPSCHEDULE " + " WHERE idReplication = ? ";

                m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));

                m_oDataProvider.RunQuery_IDataProvider(sSQL);

                //Delete Configuration Data
                sSQL = "DELETE FROM BAREPCONFIGURATION " + " WHERE idReplication = ? ";

                m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));

                // Once this step is reached the job no longer appears in any query in this
                // adapter.
                m_oDataProvider.RunQuery_IDataProvider(sSQL);

                success = true;
            }
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return success;
    }

    /**
     * Soft-deletes a job by setting repEnable to 0 while keeping all its rows. GetRepsForRunning
     * and GetAllReps then skip it, while GetReplication, getRepSchedule and getExecutionLog still
     * return its data.
     */
    public boolean MarkRepAsDeleted(int idReplication)
    {
        String sSQL = "";
        boolean success = false;

        try
        {
            //Disable Configuration Data
            sSQL = "";
            sSQL = "UPDATE BAREPCONFIGURATION SET repEnable = 0" + " WHERE idReplication = ? ";

            m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));

            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            success = true;
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return success;
    }

    /**
     * Stores a job's next run time, updating the BAREPDATA row or inserting one when the update
     * touches no row. It returns true or throws, never false.
     */
    public boolean UpdateNextRunTime(int idReplication, DateTime dNextRunTime)
    {
        String sSQL = "";
        int iRowsAffected = 0;
        boolean success = false;

        try
        {
            sSQL = "UPDATE BAREPDATA" + " SET " + " repNextRunTime = ? " + " WHERE idReplication = ? ";

            // The update binds the time as SmallDateTime with size 4, while the fallback insert
            // below binds it as DateTime with size 0; both pass the same MinValue flag.
            m_oDataProvider.AddParameter_IDataProvider("@repNextRunTime",EDataType.SmallDateTime,4, DateTime.op_Equality_Boolean((DateTime) dNextRunTime.MemberwiseClone(), DateTime.MinValue) ,dNextRunTime);
            m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));

            iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);

            // A job created by AddReplication already has a BAREPDATA row, so this branch is taken
            // only for jobs whose row is absent.
            if (iRowsAffected <= 0)
            {
                sSQL = "INSERT INTO BAREPDATA" + " ( idReplication, repNextRunTime )" + " VALUES" + " ( ?, ? )";

                m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));
                m_oDataProvider.AddParameter_IDataProvider("@repNextRunTime",EDataType.DateTime,0, DateTime.op_Equality_Boolean((DateTime) dNextRunTime.MemberwiseClone(), DateTime.MinValue) ,dNextRunTime);
                iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);

                if (iRowsAffected <= 0)
                {
                    throw new CSchedulerException(CResources.GetResourceString("CRepDA_NoDataInserted", "CReplicationDA - Replication Row Inserted, but data did not."));
                }
            }

            success = true;
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return success;
    }

    /**
     * Returns every log column for one job, oldest execution first by repExecutionDate.
     */
    public DataTable getExecutionLog(int idReplication)
    {
        String sSQL = "";
        DataSet oDS = null;
        DataTable oDT = null;

        try
        {
            // The id goes into the SQL text through string.Concat, so no provider parameter is
            // added for this query.
            sSQL = string.Concat("SELECT * " + " FROM BAREPLOG " + " WHERE idReplication = ", new Int32(idReplication), " ORDER BY repExecutionDate ");

            oDS = m_oDataProvider.RunQuery_IDataProvider(sSQL,"REPLOG");

            oDT = oDS.get_Tables().get_Item(0);
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return oDT;
    }

    /**
     * Returns all schedule columns for one job; no row is found for a job without a schedule row.
     */
    public DataTable getRepSchedule(int idReplication)
    {
        String sSQL = "";
        DataSet oDS = null;
        DataTable oDT = null;

        try
        {
            sSQL = "SELECT * " + " FROM BAREPSCHEDULE " + " WHERE idReplication = ? ";

            m_oDataProvider.AddParameter_IDataProvider("@idReplication",EDataType.Int,0,new Int32(idReplication));

            oDS = m_oDataProvider.RunQuery_IDataProvider(sSQL,"REPSCHEDULES");

            // The table is fetched by the name passed to RunQuery, "REPSCHEDULES", instead of by
            // index as the other lookups do.
            oDT = oDS.get_Tables().get_Item("REPSCHEDULES");
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }

        return oDT;
    }
}
