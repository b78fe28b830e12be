/*
 * An abstract base for scheduler job storage that reads and writes job rows, schedules, steps,
 * execution log entries and next-run times through one shared data provider. The SQL templates
 * carry {n} placeholders that string.Format fills with table names held in fields this class never
 * assigns, plus positional ? marks whose values are added to the provider in the same order just
 * before each run. The content type chooses the layout. In Data mode, the creator, case, work item
 * and next-run columns live in the job table. In Metadata mode, next-run time lives in a separate
 * job data table joined on idJob. Most methods rethrow a ProviderException as a
 * CSchedulerException carrying the same message.
 */
package PriroVan.Scheduler.Job.DA;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.JobType;
import PriroVan.Log.CLogManager;
import PriroVan.Scheduler.CSchedulerException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;
import Vision.Util.String.CResources;

import system.BYte;
import system.Convert;
import system.DBNull;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.Diagnostics.Trace;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public abstract class CJobAdapterDA extends Objectpeer implements IDisposable
{
    public static final String AN_iNET = "prirovan.scheduler";
    /**
     * Replaced by a clone of UNDEFINED in the two-argument constructor. The query builders compare
     * its value__ against Data and Metadata, and any other value falls into a Trace.Assert(false)
     * branch.
     */
    public EJobContentType m_eContentType = new EJobContentType();
    public static String JobTable;
	public static String JobSchTable;
	public static String JobStepTable;
	public static String JobSchRel;
	public static String JobStepRel;

    /**
     * The one provider used by every query method. Parameters are added to it right before the
     * statement they belong to is run, so the calls on it must stay in that order.
     */
    public IDataProvider m_oDataProvider = null;

    /**
     * Lets Dispose run its release logic only once.
     */
    public boolean m_bDisposed;
    /**
     * Table names are substituted for {0} in the SQL templates. This class never sets them. They
     * need values before any query method runs, and InitializeMembersInternal, called last in the
     * constructor, is where a subclass can set them.
     */
    public String m_sDBJobTableName;
    public String m_sDBJobDataTableName;
    public String m_sDBJobStepTableName;
    public String m_sDBJobScheduleTableName;
    public String m_sDBJobLogTableName;
    /**
     * Name of the stored procedure that GetJobsForRunning calls to pick the due job ids.
     */
    public String m_sDBGetJobSPName;
    /**
     * Rows for a job are removed from this table after its next-run time or data changes, and when
     * the job is deleted.
     */
    public String m_sDBSPJobTempTableName;
    /**
     * Passed to the stored procedure as the number of jobs to retrieve. The two-argument
     * constructor sets it to 10.
     */
    public int m_NumJobsToRetrieve;

    /**
     * Passed to CLogManager.removeJobLog when a job is soft-deleted.
     */
    public boolean m_bIsInternalJob;

    /**
     * This constructor leaves the provider null and does not call InitializeMembersInternal. An
     * instance built this way has no connection and no table names.
     */
    public CJobAdapterDA()
    {
    }

    /**
     * Forwards to Dispose, so the interface call and a direct call share the same disposed flag.
     */
    @Override
    public void Dispose_IDisposable()
    {
        Dispose();
    }

    /**
     * Hands back a memberwise clone, so a caller who changes the returned value does not change
     * the type this adapter uses to build its SQL.
     */
    public EJobContentType get_ContentType()
    {
        EJobContentType contentType = new EJobContentType();
        contentType = (EJobContentType)m_eContentType.MemberwiseClone();

        return contentType;
    }

    /**
     * The steps run in a set order. The content type and provider are set first, then the defaults
     * and the internal-job flag, and the subclass hook runs last so it can rely on the provider
     * and flag already being in place.
     */
    public CJobAdapterDA(boolean bIsInternalJob)
    {
        // Object members initialization logic
        m_eContentType = (EJobContentType) EJobContentType.UNDEFINED.MemberwiseClone();

        // Creates the data service 
        m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

        m_NumJobsToRetrieve = 10;
        m_bIsInternalJob = true;

        // Job Type
        m_bIsInternalJob = bIsInternalJob;

        // Internal members initialization logic
        InitializeMembersInternal();
    }

    /**
     * Subclass hook invoked at the end of the two-argument constructor. It is the place to fill
     * the table and procedure name fields.
     */
    public abstract void InitializeMembersInternal();

    /**
     * Returns at once when already disposed.
     */
    public void Dispose()
    {
        // A provider that is inside a transaction is neither disposed nor cleared. The flag is set
        // either way, so any later Dispose call returns at once.
        if (m_bDisposed) return;

        // Disposes data provider
        if (m_oDataProvider != null && !m_oDataProvider.get_InTransaction_IDataProvider())
        {
            m_oDataProvider.Dispose_IDisposable();
            m_oDataProvider = null;
        }

        m_bDisposed = true;
    }

    /**
     * Loads the jobs that are due, with their schedules and steps, into one DataSet. A stored
     * procedure picks the job ids from the next-run date and m_NumJobsToRetrieve and returns them
     * as an output string. Three queries then select by that list. The result holds the tables
     * JOBS, JOBSCH and JOBSTEPS, linked by relations on idJob. When the procedure returns an empty
     * list, no query runs and null is returned.
     */
    public DataSet GetJobsForRunning(DateTime dFromDate)
    {
        String sJobIDsList = "";
        String sSQL = "";
        String sFrom = "";
        String sJoinFrom = "";
        DataSet dsJobs = null;
        DataSet dsResult = null;
        DataTable dtJobSch = null;
        DataTable dtJobStep = null;
        ProviderException ex = null;
		Object fmtArgs [] = null;
		Object joinArgs [] = null;
        try
        {
            sJobIDsList = "";

            m_oDataProvider.AddParameter_IDataProvider("dJobNextRunTime", EDataType.DateTime, 0, dFromDate);
            m_oDataProvider.AddParameter_IDataProvider("nNumJobsToRetrive", EDataType.Int, 0, new Int32(m_NumJobsToRetrieve));
            // Output parameter of up to 4000 characters. The id list it returns is limited to that
            // length.
            m_oDataProvider.AddParameter_IDataProvider("sIdsList", EDataType.VarChar, 4000, sJobIDsList, EParamDirection.Out);

            m_oDataProvider.RunProc_IDataProvider(m_sDBGetJobSPName);
            // The output value is turned into text, and that text is pasted verbatim between the
            // parentheses of IN (...).
            sJobIDsList = Objectpeer.ToString(m_oDataProvider.get_ldOutParams_IDataProvider().get_Item("sIdsList"));

            // An empty id list skips every query, so dsResult stays null.
            if (string.get_Length(sJobIDsList) != 0)
            {
				// The id list is concatenated in first, and Format then fills {0} with the FROM
				// clause and {1} to {3} with the creator, case and work item columns. For example,
				// the list 3,7 gives WHERE jb.idJob IN (3,7).
				sSQL = string.Concat("SELECT jb.idJob, jobName, jobDescription, jobType, jobCreationDate,  jobEnabled, {1}, idSuccessRule, idFailureRule, jobNextRunTime, {2}, {3}  FROM {0}  WHERE jb.idJob IN (", sJobIDsList, ") ORDER BY jobNextRunTime, jb.idJob ");

				if (m_eContentType.value__ == EJobContentType.Data.value__)
				{
					sFrom = string.Concat(m_sDBJobTableName, " jb ");
					// In Data mode the three columns are read straight from the job table, aliased
					// jb.
					fmtArgs = new Object[]{sFrom, (Object) "idCreatorUser", (Object) "idCase", (Object) "idWorkItem"};
					sSQL =string.Format(sSQL, fmtArgs);
				}
				else if (m_eContentType.value__ == EJobContentType.Metadata.value__)
				{

					sJoinFrom = string.Format("{0} jb LEFT OUTER JOIN {1} jbd ON jb.idJob = jbd.idJob ", m_sDBJobTableName, m_sDBJobDataTableName);
					// In Metadata mode the job table is left-outer-joined to the job data table,
					// so jobs without a data row still appear. The three columns become null
					// literals under the same names, so callers see the same column set in both
					// modes.
					joinArgs = new Object[]{sJoinFrom, (Object) "null idCreatorUser", (Object) "null idCase", (Object) "null idWorkItem"};
					sSQL =string.Format(sSQL, joinArgs);
				}
				else{
					Trace.Assert(false);
				}
                dsJobs = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBS");

                //--------------------
                // Job Schedules
                //--------------------
                sSQL = string.Concat("SELECT idJobSchedule, idJob,  schName, schRecurring,  schOccurs, schStartDate, schEndDate,  idSchType, SchTypeValue,  schWeeklyMask, schMonthlyFrequency, idMonthlyWeekday,  idJobSchFrequency, schFrequencyTime  FROM {0} jsch  WHERE jsch.idJob IN (", sJobIDsList, ")  ORDER BY jsch.idJob, jsch.schStartDate");

                // Only {0} appears in this template, so a single argument fills it with the
                // schedule table name.
                sSQL = string.Format(sSQL, (Object) m_sDBJobScheduleTableName);
                dtJobSch = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBSCH").get_Tables().get_Item("JOBSCH");

                //--------------------
                // Job Steps 
                //--------------------
				sSQL = string.Concat("SELECT idJobStep, idJob,  jsName, jsDescription,   idRule, jsCode, idRunAsUser, jsOrder,  OnStepSuccess, OnStepFailure  FROM {0} jstp  WHERE jstp.idJob IN (", sJobIDsList, ")  ORDER BY jstp.idJob, jstp.jsOrder");

                sSQL = string.Format(sSQL, (Object) m_sDBJobStepTableName);
                dtJobStep = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBSTEPS").get_Tables().get_Item("JOBSTEPS");

                // A DataTable that already belongs to the DataSet the provider returned cannot
                // join a second one, so copies are added to dsJobs.
                dsJobs.get_Tables().Add(dtJobSch.Copy());
                dsJobs.get_Tables().Add(dtJobStep.Copy());


                // Both relations link JOBS.idJob to the child tables' idJob. Each job row can then
                // reach its schedule and step rows through FK_JOB_JOBSCH and FK_JOB_JOBSTEP.
                dsJobs.get_Relations().Add("FK_JOB_JOBSCH", dsJobs.get_Tables().get_Item("JOBS").get_Columns().get_Item("idJob"), dsJobs.get_Tables().get_Item("JOBSCH").get_Columns().get_Item("idJob"));
                dsJobs.get_Relations().Add("FK_JOB_JOBSTEP", dsJobs.get_Tables().get_Item("JOBS").get_Columns().get_Item("idJob"), dsJobs.get_Tables().get_Item("JOBSTEPS").get_Columns().get_Item("idJob"));

                // The originals are no longer needed once their copies are in dsJobs.
                dtJobSch.Dispose();
                dtJobStep.Dispose();

                // Result dataset
                dsResult = dsJobs;
            }
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return dsResult;
    }

    /**
     * Fetches one job by id into a table named JOB. It uses the same Data and Metadata column
     * choice as GetJobsForRunning, but only the creator column is filled in, with no case, work
     * item or extra columns.
     */
    public DataTable GetJob(int Id)
    {
        String sSQL = "";
        String sFrom = "";
        String sJoinFrom = "";

        ProviderException ex = null;
        DataTable dtJob = null;

        try
        {
            // Job's data Query
            sSQL = "SELECT jb.idJob, jobName, jobDescription, jobType, jobCreationDate, " +
                   " jobEnabled, {1}, idSuccessRule, idFailureRule, jobNextRunTime " +
                   " FROM {0} " +
                   " WHERE jb.idJob = ? ";

            if (m_eContentType.value__ == EJobContentType.Data.value__)
            {
                sFrom = string.Concat(m_sDBJobTableName, " jb ");
                sSQL = string.Format(sSQL, (Object) sFrom, (Object) "idCreatorUser");
            }
            else if (m_eContentType.value__ == EJobContentType.Metadata.value__)
            {
                sJoinFrom = string.Format("{0} jb LEFT OUTER JOIN {1} jbd ON jb.idJob = jbd.idJob ",
                                (Object) m_sDBJobTableName,
                                (Object) m_sDBJobDataTableName);
                sSQL = string.Format(sSQL, (Object) sJoinFrom, (Object) "null idCreatorUser");
            }
            else{
				Trace.Assert(false);
			}
            // Added only after the SQL text is built. This value binds to the single ? in the
            // WHERE clause.
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(Id));
            dtJob = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOB").get_Tables().get_Item("JOB");
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return dtJob;
    }

    /**
     * Looks up a job id by exact name and returns 0 when nothing is found.
     */
    public int GetJobIdByName(String sJobName)
    {
        Object oJobId = null;
        int iJobId = 0;
        String sSQL = "";
        ProviderException ex = null;
        try
        {
            oJobId = null;
            iJobId = 0;

            sSQL = "SELECT idJob " +
                  " FROM {0} " +
                  " WHERE jobName = ? ";

            sSQL = string.Format(sSQL, (Object) m_sDBJobTableName);
            // The name is sent as VarChar with size 26, the same size AddJob_U2 and
            // UpdateJobData_U3 use for jobName.
            m_oDataProvider.AddParameter_IDataProvider("@JobName", EDataType.VarChar, 26, sJobName);
            oJobId = m_oDataProvider.RunQueryScalar_IDataProvider(sSQL);

            // The scalar comes back as null when no row matches and as DBNull when the column is
            // NULL. Both cases leave the result at 0.
            if (oJobId != null && !Objectpeer.op_Equals(oJobId, DBNull.Value))
            {
                iJobId = Convert.ToInt32(oJobId);
            }
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return iJobId;
    }

    /**
     * Returns only the step ids of one job, ordered by jsOrder, in a table named JOBSTEPS.
     */
    public DataTable GetJobStepsIDs(int Id)
    {
        String sSQL = "";
        ProviderException ex = null;
        DataTable dtResult = null;
        try
        {
            // Steps data Query
            sSQL = "SELECT idJobStep " +
                  " FROM {0} " +
                  " WHERE idJob = ? " +
                  " ORDER BY jsOrder ";

            sSQL = string.Format(sSQL, (Object) m_sDBJobStepTableName);
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(Id));
            dtResult = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBSTEPS").get_Tables().get_Item("JOBSTEPS");
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return dtResult;
    }

    /**
     * Returns only the schedule ids of one job, ordered by schStartDate, in a table named
     * JOBSCHEDULES.
     */
    public DataTable GetJobScheduleIDs(int Id)
    {
        String sSQL = "";
        ProviderException ex = null;
        DataTable dtResult = null;

        try
        {
            // Scheds data Query
            sSQL = "SELECT idJobSchedule " +
                  " FROM {0} " +
                  " WHERE idJob = ? " +
                  " ORDER BY schStartDate ";

            sSQL = string.Format(sSQL, (Object) m_sDBJobScheduleTableName);
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(Id));
            dtResult = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBSCHEDULES").get_Tables().get_Item("JOBSCHEDULES");
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return dtResult;
    }

    /**
     * Inserts a job and returns its new identity value. In Metadata mode it also inserts the
     * matching job data row. A returned identity of zero or less, or a data insert that affects no
     * rows, raises a CSchedulerException.
     */
    public int AddJob_U2(String sJobName, String sJobDescription, byte iJobType, DateTime dtJobCreationDate, boolean bJobEnabled, int idCreatorUser, int idSuccessRule, int idFailureRule, int iProcId, int iWorkItemId)
    {
        int iEnabled = 0;
        String sSQL = "";
        int idNewJob = 0;
        int iRowsAffected = 0;
		Object formatArgs [] = null;
		Object formatArgsNoUser [] = null;

        // Inserts Job's data row and returns its new identity value
        sSQL = "INSERT INTO {0} ( jobName, jobDescription, jobType, jobCreationDate,   " +
                 " jobEnabled {1}, idSuccessRule, idFailureRule {2} {3} ) VALUES " +
                 " ( ?, ?, ?, ?, ? {4}, ?, ? {5} {6} )";

        if (m_eContentType.value__ == EJobContentType.Data.value__)
        {
			// {1} to {3} add column names and {4} to {6} add the matching ? marks. In Data mode
			// the statement gets ten placeholders: name, description, type, date, enabled,
			// creator, success rule, failure rule, case and work item. In Metadata mode the six
			// slots are empty, leaving seven placeholders.
			formatArgs = new Object[]{m_sDBJobTableName, ", idCreatorUser", ", idCase", ", idWorkItem", ", ?", ", ?", ", ?"};
			sSQL =string.Format(sSQL, formatArgs);
        }
        else if (m_eContentType.value__ == EJobContentType.Metadata.value__)
        {
			// Every slot except the table name becomes empty, so the creator, case and work item
			// columns are left out of the insert.
			formatArgsNoUser = new Object[]{m_sDBJobTableName, "", "", "", "", "", ""};
			sSQL =string.Format(sSQL, formatArgsNoUser);
        }
        else{
			Trace.Assert(false);
		}

        m_oDataProvider.AddParameter_IDataProvider("@JobName", EDataType.VarChar, 26, sJobName);
        m_oDataProvider.AddParameter_IDataProvider("@JobDescription", EDataType.VarChar, 50, sJobDescription);
        // jobType is stored as TinyInt, so the byte is wrapped in BYte.
        m_oDataProvider.AddParameter_IDataProvider("@JobType", EDataType.TinyInt, 0, new BYte(iJobType));
        m_oDataProvider.AddParameter_IDataProvider("@JobCreationDate", EDataType.DateTime, 0, dtJobCreationDate);

        // The boolean is stored as 0 or 1 in a TinyInt column.
        if (!bJobEnabled)
        {
            iEnabled = 0;
        }
        else
        {
            iEnabled = 1;
        }
        m_oDataProvider.AddParameter_IDataProvider("@JobEnabled", EDataType.TinyInt, 0, new Int32(iEnabled));
        // Parameters must follow the column order of the formatted SQL. The creator goes right
        // after enabled, and the case and work item go after the two rule ids, each only in Data
        // mode.
        if (m_eContentType.value__ == EJobContentType.Data.value__)
        {
            // The extra boolean is true when the id is zero or negative. For example,
            // idCreatorUser 0 gives true and 5 gives false. The same overload is given the
            // DateTime MinValue test in the update methods.
            m_oDataProvider.AddParameter_IDataProvider("@idCreatorUser", EDataType.Int, 0, ((idCreatorUser > 0) == false), new Int32(idCreatorUser));
        }
        m_oDataProvider.AddParameter_IDataProvider("@idSuccessRule", EDataType.Int, 0, ((idSuccessRule > 0) == false), new Int32(idSuccessRule));
        m_oDataProvider.AddParameter_IDataProvider("@idFailureRule", EDataType.Int, 0, ((idFailureRule > 0) == false), new Int32(idFailureRule));
        if (m_eContentType.value__ == EJobContentType.Data.value__)
		{
            m_oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, ((iProcId > 0) == false), new Int32(iProcId));
            m_oDataProvider.AddParameter_IDataProvider("@idWorkItem", EDataType.Int, 0, ((iWorkItemId > 0) == false), new Int32(iWorkItemId));
		}
        // Runs the insert and asks the provider for the identity generated for idJob.
        idNewJob = m_oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idJob");
        if (idNewJob <= 0)
    	{
			throw new CSchedulerException(CResources.GetResourceString("CJobDA_NoIdentity", "CJobDA - Row Inserted, but identity value is unknown."));
		}

        // In Metadata mode a data row holding only the new idJob is created, so later next-run
        // updates in that table have a row to change. The job row inserted above is not removed
        // here if this step fails.
        if (m_eContentType.value__ == EJobContentType.Metadata.value__)
        {
            // Inserts Job data table row
            sSQL = "INSERT INTO {0} ( idJob ) VALUES ( ? )";
            sSQL = string.Format(sSQL, (Object) m_sDBJobDataTableName);
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idNewJob));

            iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);
            if (iRowsAffected <= 0)
            {
                throw new CSchedulerException(CResources.GetResourceString("CJobDA_NoDataInserted", "CJobDA - Job Row Inserted, but data did not."));
            }
        }

        // Result
        return idNewJob;
    }

    /**
     * Updates a job's fields and next-run time and returns true, or throws. In Data mode a single
     * UPDATE also sets the creator and jobNextRunTime. In Metadata mode the next-run time is
     * written to the job data table, using an update-then-insert step. The job's rows in the
     * procedure temp table are removed at the end.
     */
    public boolean UpdateJobData_U3(int idJob, String sJobName, String sJobDescription, byte iJobType, DateTime dtJobCreationDate, boolean bJobEnabled, int idCreatorUser, int idSuccessRule, int idFailureRule, DateTime dtNextRunTime)
    {
        int iEnabled = 0;
        String sSQL = "";
        int iRowsAffected = 0;
        ProviderException ex = null;
        boolean bResult = false;
        try
        {
            //=================================================
            // Updates Job's data row
            //=================================================
            sSQL = "UPDATE {0} SET" +
                   " jobName = ?, jobDescription = ?, jobType = ?, jobCreationDate = ?, " +
                   " jobEnabled = ? {1}, idSuccessRule = ?, idFailureRule = ? {2} " +
                   " WHERE idJob = ?";
            if (m_eContentType.value__ == EJobContentType.Data.value__)
            {
                // {1} adds the creator assignment and {2} adds the next-run assignment, both
                // before the WHERE idJob = ?.
                sSQL = string.Format(sSQL, (Object) m_sDBJobTableName, ", idCreatorUser = ?", ", jobNextRunTime = ?");
            }
            else if (m_eContentType.value__ == EJobContentType.Metadata.value__)
            {
                sSQL = string.Format(sSQL, (Object) m_sDBJobTableName, "", "");
            }
            else{
				Trace.Assert(false);
			}
            m_oDataProvider.AddParameter_IDataProvider("@JobName", EDataType.VarChar, 26, sJobName);
            m_oDataProvider.AddParameter_IDataProvider("@JobDescription", EDataType.VarChar, 50, sJobDescription);
            m_oDataProvider.AddParameter_IDataProvider("@JobType", EDataType.TinyInt, 0, new BYte(iJobType));
            m_oDataProvider.AddParameter_IDataProvider("@JobCreationDate", EDataType.DateTime, 0, dtJobCreationDate);

            if (!bJobEnabled)
            {
                iEnabled = 0;
            }
            else
            {
                iEnabled = 1;
            }
            m_oDataProvider.AddParameter_IDataProvider("@JobEnabled", EDataType.TinyInt, 0, new Int32(iEnabled));
            if (m_eContentType.value__ == EJobContentType.Data.value__)
            {
                m_oDataProvider.AddParameter_IDataProvider("@idCreatorUser", EDataType.Int, 0, ((idCreatorUser > 0) == false), new Int32(idCreatorUser));
            }
            m_oDataProvider.AddParameter_IDataProvider("@idSuccessRule", EDataType.Int, 0, ((idSuccessRule > 0) == false), new Int32(idSuccessRule));
            m_oDataProvider.AddParameter_IDataProvider("@idFailureRule", EDataType.Int, 0, ((idFailureRule > 0) == false), new Int32(idFailureRule));
            if (m_eContentType.value__ == EJobContentType.Data.value__)
			{
                // The boolean flag is true when the next-run time equals DateTime.MinValue. The
                // value itself is still passed alongside it.
                m_oDataProvider.AddParameter_IDataProvider("@jobNextRunTime", EDataType.DateTime, 0, (DateTime.op_Equality_Boolean((DateTime)dtNextRunTime.MemberwiseClone(), DateTime.MinValue)), dtNextRunTime);
			}
            // The idJob parameter goes last because its ? sits in the WHERE clause after all the
            // SET values.
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            if (m_eContentType.value__ == EJobContentType.Metadata.value__)
            {
                // Updates Job data row (in JobData)
                sSQL = "UPDATE {0} SET jobNextRunTime = ? WHERE idJob = ?";
                sSQL = string.Format(sSQL, (Object) m_sDBJobDataTableName);
                m_oDataProvider.AddParameter_IDataProvider("@jobNextRunTime", EDataType.DateTime, 0, (DateTime.op_Equality_Boolean((DateTime)dtNextRunTime.MemberwiseClone(), DateTime.MinValue)), dtNextRunTime);
                m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));

                // Try the update first. A job that has no data row yet affects zero rows here.
                iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);

                // When no row was updated, a data row is inserted with the id and next-run time,
                // and a failed insert raises a CSchedulerException.
                if (iRowsAffected <= 0)
                {
                    // Inserts Job data
                    sSQL = "INSERT INTO {0} ( idJob, jobNextRunTime ) VALUES ( ?, ? )";
                    sSQL = string.Format(sSQL, (Object) m_sDBJobDataTableName);
                    m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
                    m_oDataProvider.AddParameter_IDataProvider("@jobNextRunTime", EDataType.DateTime, 0, (DateTime.op_Equality_Boolean((DateTime)dtNextRunTime.MemberwiseClone(), DateTime.MinValue)), dtNextRunTime);

                    iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL);
                    if (iRowsAffected <= 0)
                    {
                        throw new CSchedulerException(CResources.GetResourceString("CJobDA_NoDataInserted", "CJobDA - Job Row Inserted, but data did not."));
                    }
                }
            }

            // Removes this job's row from the procedure temp table once its data has changed.
            sSQL = string.Concat("DELETE ", m_sDBSPJobTempTableName, " WHERE idJob = ? ");
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            bResult = true;
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return bResult;
    }

    /**
     * Physically deletes a job and returns true, or throws. The execution log, the job data
     * (Metadata mode only) and the temp table rows for the job are removed first, and the job row
     * last. Each statement registers its own idJob parameter before it runs.
     */
    public boolean DeleteJob(int idJob)
    {
        String sSQL = "";
        ProviderException ex = null;
        boolean bResult = false;

        try
        {
            //=================================================
            // Deletes the Job Executions log
            //=================================================
            sSQL = "DELETE FROM {0} WHERE idJob = ? ";
            sSQL = string.Format(sSQL, (Object) m_sDBJobLogTableName);
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            if (m_eContentType.value__ == EJobContentType.Metadata.value__)
            {
                //=================================================
                // Deletes the Job data 
                //=================================================
                sSQL = "DELETE FROM {0} WHERE idJob = ? ";
                sSQL = string.Format(sSQL, (Object) m_sDBJobDataTableName);
                m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
                m_oDataProvider.RunQuery_IDataProvider(sSQL);
            }

            //=================================================
            // Deletes the Job from SP temp table
            //=================================================
            sSQL = "DELETE FROM {0} WHERE idJob = ? ";
            sSQL = string.Format(sSQL, (Object) m_sDBSPJobTempTableName);
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            //=================================================
            // Deletes the Job
            //=================================================
            sSQL = "DELETE FROM {0} WHERE idJob = ? ";
            sSQL = string.Format(sSQL, (Object) m_sDBJobTableName);
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            bResult = true;
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return bResult;
    }

    /**
     * Sets jobEnabled to 0 for every job whose idWorkitem matches. AddJob_U2 fills that column
     * only in Data mode, and there is no content type check here.
     */
    public void DisableJobsByWorkitem(int idWorkitem)
    {
        String sSQL = "";
        ProviderException ex = null;

        try
        {
            //=================================================
            // Disables the jobs of the work item
            //=================================================
            sSQL = string.Format("UPDATE {0} set jobEnabled = 0 WHERE idWorkitem = ? ", (Object) m_sDBJobTableName);
            m_oDataProvider.AddParameter_IDataProvider("@idWorkitem", EDataType.Int, 0, new Int32(idWorkitem));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }
    }

    /**
     * Sets jobEnabled to 0 for every job whose idCase matches, in the job table and regardless of
     * content type.
     */
    public void DisableJobsByProcess(int idCase)
    {
        String sSQL = "";
        ProviderException ex = null;
        try
        {
            //=================================================
            // Disables the jobs of the case
            //=================================================
            sSQL = string.Format("UPDATE {0} set jobEnabled = 0 WHERE idCase = ? ", (Object) m_sDBJobTableName);
            m_oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new Int32(idCase));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }
    }
    /**
     * In Metadata mode this hands off to DeleteJob and removes the rows for good. In Data mode it
     * drops the job's log through CLogManager and then soft-deletes the job row: it is disabled,
     * its next-run time is nulled and DELETED is set to 1.
     */
    public boolean MarkJobAsDeleted(int idJob)
    {
        String sSQL = "";
        ProviderException ex = null;
        boolean bResult = false;

        try
        {
            if (m_eContentType.value__ == EJobContentType.Metadata.value__)
            {
                bResult = DeleteJob(idJob);
                return bResult;
            }

            // The log is removed before the job row is updated, using m_bIsInternalJob to pick
            // which log applies.
            CLogManager.getInstance().removeJobLog(idJob, m_bIsInternalJob);

            sSQL = "";
            sSQL = "UPDATE {0} SET JOBENABLED=0,JOBNEXTRUNTIME=null, DELETED=1 WHERE idJob = ? ";
            sSQL = string.Format(sSQL, (Object) m_sDBJobTableName);

            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            bResult = true;
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return bResult;
    }

    /**
     * Writes a job's next-run time and returns true, or throws. Data mode writes to the job table
     * and Metadata mode writes to the job data table. The job's row in the procedure temp table is
     * removed afterwards.
     */
    public boolean UpdateNextRunTime(int idJob, DateTime dNextRunTime)
    {
        String sSQL = "";
        ProviderException ex = null;
        boolean bResult = false;

        try
        {
            //=================================================
            // Updates Job's next run time
            //=================================================
            sSQL = "UPDATE {0} SET jobNextRunTime = ? "
                    + " WHERE idJob = ? ";

            if (m_eContentType.value__ == EJobContentType.Data.value__)
            {
                sSQL = string.Format(sSQL, (Object) m_sDBJobTableName);
            }
            else if (m_eContentType.value__ == EJobContentType.Metadata.value__)
            {
                sSQL = string.Format(sSQL, (Object) m_sDBJobDataTableName);
            }
            else{
				Trace.Assert(false);
			}

            // Typed SmallDateTime with size 4 here, whereas UpdateJobData_U3 passes the same value
            // as DateTime. The flag is true for DateTime.MinValue.
            m_oDataProvider.AddParameter_IDataProvider("@jobNextRunTime", EDataType.SmallDateTime, 4, (DateTime.op_Equality_Boolean((DateTime)dNextRunTime.MemberwiseClone(), DateTime.MinValue)), dNextRunTime);
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));

            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            sSQL = string.Concat("DELETE ", m_sDBSPJobTempTableName, " WHERE idJob = ? ");
            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(idJob));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            bResult = true;
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return bResult;
    }

    public boolean ExistsJob(String sJobName)
    {
        boolean bResult = false;
        bResult = false; return bResult;
    }

    /**
     * Returns every log column for one job, ordered by jobExecutionDate, in a table named JOBLOG.
     */
    public DataTable getExecutionLog(int iJobId)
    {
        String sSQL = "";
        ProviderException ex = null;
        DataTable dtResult = null;

        try
        {
            // The id is concatenated into the text rather than bound to a ?. For example, id 12
            // gives WHERE idJob = 12, and Format then fills {0} with the log table name.
            sSQL = string.Concat("SELECT *  FROM {0}  WHERE idJob = ", new Int32(iJobId), " ORDER BY jobExecutionDate ");

            sSQL = string.Format(sSQL, (Object) m_sDBJobLogTableName);

            dtResult = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBLOG").get_Tables().get_Item("JOBLOG");
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return dtResult;
    }

    /**
     * Reads jobTypeEnabled for one job type from the fixed table JOBTYPE, which is not taken from
     * a name field. No row or a NULL value gives false.
     */
    public boolean isJobTypeEnabled(JobType jobType)
    {
        Object oRetVal = null;
        boolean bRetVal = false;
        String sSQL = "";
        ProviderException ex = null;
        try
        {
            oRetVal = null;
            bRetVal = false;

            sSQL = "SELECT jobTypeEnabled " +
                      " FROM JOBTYPE " +
                      " WHERE idJobType = ? ";

            m_oDataProvider.AddParameter_IDataProvider("@JobType", EDataType.TinyInt, 0, new Int32((int)jobType.value__));
            oRetVal = m_oDataProvider.RunQueryScalar_IDataProvider(sSQL);

            // Both DBNull and null are checked before the value is converted to a boolean.
            if (!Objectpeer.op_Equals(oRetVal, DBNull.Value) && oRetVal != null)
            {
                bRetVal = Convert.ToBoolean(oRetVal);
            }
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return bRetVal;
    }

    /**
     * Returns all step columns for one job, ordered by jsOrder, whereas GetJobStepsIDs returns
     * only the ids.
     */
    public DataTable getJobSteps(int iJobId)
    {
        String sSQL = "";
        ProviderException ex = null;
        DataTable dtResult = null;
        try
        {
            //=================================================
            // Gets the job steps
            //=================================================
            sSQL = "SELECT *  FROM {0}  WHERE idJob = ?  ORDER BY jsOrder ";
            sSQL = string.Format(sSQL, (Object) m_sDBJobStepTableName);

            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(iJobId));
            dtResult = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBSTEPS").get_Tables().get_Item("JOBSTEPS");
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return dtResult;
    }

    /**
     * Returns all schedule columns for one job, ordered by schStartDate, whereas GetJobScheduleIDs
     * returns only the ids.
     */
    public DataTable getJobSchedules(int iJobId)
    {
        String sSQL = "";
        ProviderException ex = null;
        DataTable dtResult = null;
        try
        {
            //=================================================
            // Gets the job schedules
            //=================================================
            sSQL = "SELECT *  FROM {0}  WHERE idJob = ?  ORDER BY schStartDate ";
            sSQL = string.Format(sSQL, (Object) m_sDBJobScheduleTableName);

            m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(iJobId));
            dtResult = m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBSCHEDULES").get_Tables().get_Item("JOBSCHEDULES");
        }
        catch (ProviderException caughtEx)
        {
            ex = caughtEx;
            throw new CSchedulerException(ex.get_Message());
        }

        return dtResult;
    }

    /**
     * Soft-deletes every job of a case in one UPDATE, disabling it, nulling its next-run time and
     * setting DELETED to 1. Unlike MarkJobAsDeleted, it neither checks the content type nor
     * removes any job logs.
     */
    public void MarkJobsAsDeleted(int idCase)
    {
        try
        {
            String sSQL = "";

            sSQL = "UPDATE {0} SET JOBENABLED=0, JOBNEXTRUNTIME=null, DELETED=1 WHERE idCase = ? ";

            sSQL = string.Format(sSQL, (Object) m_sDBJobTableName);

            m_oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, Integer.valueOf(idCase));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);
        }
        catch (ProviderException ex)
        {
            throw new CSchedulerException(ex.get_Message());
        }
    }
}
