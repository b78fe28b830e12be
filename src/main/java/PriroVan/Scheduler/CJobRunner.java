/*
 * Finds due scheduler jobs and runs them in rounds. RunCurrentJobs keeps fetching the jobs pending
 * at the current time and hands each non-empty batch to RunJobArray, stopping when a fetch comes
 * back empty. GetJobsForRunning builds each batch from two content types, Metadata first and then
 * Data. For each type, a data adapter returns a DataSet with a JOBS table and related schedule and
 * step rows, which CJobFactory turns into job objects. RunJobArray runs each job whose type the
 * shared CJobManager enables, through a transaction bean, and logs any failure without stopping
 * the batch. Log appends timestamped lines to a file in the temp directory, and registerEventLog
 * adds ids taken from the operation cache to error reports.
 */
package PriroVan.Scheduler;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Scheduler.Job.CJobFactory;
import PriroVan.Scheduler.Job.DA.CJobAdapterDA;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataSet;
import system.DateTime;
import system.IDisposable;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileShare;
import system.IO.FileStream;
import system.IO.Path;
import system.IO.StreamWriter;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.array;
import system.exception;
import system.string;

/// <summary>
/// Class responsable for executing the jobs that are pending
/// </summary>
public class CJobRunner extends Objectpeer
{
    /// <summary>
    /// Assembly name
    /// </summary>
    public static final String AN_iNET = "prirovan.scheduler";

	/// <summary>
    /// Reviews the pending jobs for this date and starts their execution
    /// </summary>
    public void RunCurrentJobs() 
    {
        // The loop ends only when a fetch returns an empty array. Each pass fetches again with a
        // fresh DateTime.get_Now(), so jobs that fall due while a batch runs are picked up on the
        // next pass.
        boolean bMoreJobsToProcess = false;
        CJob[] arrJobs = null;
        
        
        try {
            bMoreJobsToProcess = true;

            while (bMoreJobsToProcess) 
            {
                arrJobs = GetJobsForRunning(DateTime.get_Now());

                if (arrJobs.length == 0) {
                    bMoreJobsToProcess = false;
                } else {
                    RunJobArray(arrJobs);
                }
            }
        } 
        catch (Exception e) 
        {
           // Per-job failures are caught inside RunJobArray, so this catch sees errors from
           // fetching or from the enabled-type check. They are wrapped by exception.GetException
           // and rethrown, which ends the polling loop.
           exception ex = exception.GetException(e);
           throw ex;
        }
    	
    }

    /// <summary>
    /// Executes the jobs contained in the specified array
    /// </summary>
    /// <param name="arrJobs">Jobs to execute</param>
    public void RunJobArray(CJob[] arrJobs) 
    {
        // Counts only jobs whose RunJob returned true and is passed into every RunJob call. The
        // first job sees 0; if the first and third jobs succeed and the second fails, the fourth
        // sees 2.
        int iJobProcessedCount = 0;
        CJobManager oJobManager = null;
        CJob oJob = null;
        boolean processed = false;
        String sLog="";
        
        // create job manager to process jobs and reset counter
        // -----------------------------------------------------
        iJobProcessedCount = 0;
        sLog = "Job count to process: " + arrJobs.length;
        CHelperTrace.setSchedulerLogInfo(sLog);
        
        // The count goes to the file log only when the "Logging" app setting is present and equals
        // "1"; the null test short-circuits the string comparison when the setting is missing.
        if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging")!=null && 
                string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("Logging"),"1"))
        {
            Log( sLog);
        }
        // One manager serves the whole batch: it answers the enabled-type check and is also handed
        // to each RunJob call.
        oJobManager = new CJobManager();

        // iterate throught array
        // ------------------------
        for (CJob oJob2 : arrJobs) {
        	oJob = oJob2;
            sLog = "Job Id: " + oJob.get_Id_CJob() + " - iJobProcessedCount = " + iJobProcessedCount;
            CHelperTrace.setSchedulerLogInfo(sLog);

            // if job type enabled, fetch job and execute it
            // -----------------------------------------------
           if ( oJobManager.isJobTypeEnabled(oJob.get_Type_CJob()) ) {

            // Jobs whose type is not enabled get only the trace line above and are never run or
            // counted.
            try{
	            	// use the service locator to get the job transaction bean
	            	SchedulerServiceLocator locator = SchedulerServiceLocator.getInstance();
	    			// The bean is looked up again from the locator singleton for every job.
	    			ICJobTransaction bean = locator.getCJobTransaction();
	            	
	            	// RunJob reports whether the job was actually processed; only a true result
	            	// advances the counter given to later jobs.
	            	processed = bean.RunJob(oJob, oJobManager, iJobProcessedCount);
	           	
	                if (processed) {
	                    iJobProcessedCount++;
	                    }
                }
            	catch (Exception e) {
            		// An exception from one job is printed, written to the event log with cache
            		// context, and then the loop moves on. The failed job does not increase the
            		// counter.
            		e.printStackTrace();
            		registerEventLog(e);
                    }
                }
            } //end for
    }


    /// <summary>
    /// Returns an array with the jobs for running (this method returns the jobs in an order way,
    /// first the custom jobs, and then the internal ones -
    /// keep in mind the non ordering of the whole list - 
    /// this list makes priority to custom jobs)
    /// </summary>
    /// <param name="dFromDate">Filter date, will take all the jobs pending before this one</param>
    /// <returns>Pending jobs</returns>
    public CJob[] GetJobsForRunning(DateTime dFromDate) 
    {
        CJob[] aoCustomJobsForRunning = null;
        CJob[] aoInternalJobsForRunning = null;

        arrayList aoAllJobsForRunning = null;

        // Custom (Metadata) jobs are appended before internal (Data) ones, so they come first in
        // the result; within each group, the order is whatever the adapter returned. Each call
        // gets its own MemberwiseClone of the date.
        aoCustomJobsForRunning = GetJobsForRunning(EJobContentType.Metadata, (DateTime) ((Objectpeer) dFromDate).MemberwiseClone());
        aoInternalJobsForRunning = GetJobsForRunning(EJobContentType.Data, (DateTime) ((Objectpeer) dFromDate).MemberwiseClone());

        // The capacity is presized to the combined length, so the two AddRange calls fill the list
        // without growing it.
        aoAllJobsForRunning = new arrayList(aoCustomJobsForRunning.length + aoInternalJobsForRunning.length);
        aoAllJobsForRunning.AddRange(new array(aoCustomJobsForRunning));
        aoAllJobsForRunning.AddRange(new array(aoInternalJobsForRunning));
        // ToArray with the CJob type handle produces a typed array, and toRawArray converts it to
        // a Java CJob[]. It is empty when both groups are empty, which is what ends
        // RunCurrentJobs.
        return (CJob[]) array.toRawArray(
            aoAllJobsForRunning.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Scheduler.CJob"))));
    }

    /// <summary>
    /// Returns an arrays with the jobs for running of the specified type of job
    /// </summary>
    /// <param name="eContentType">Get the jobs of this content: metadata or data</param>
    /// <param name="dFromDate">Limit date (get the jobs that have pending execution before this date)</param>
    public CJob[] GetJobsForRunning(EJobContentType eContentType, DateTime dFromDate) {
        CJobAdapterDA oJobDA = null;
        CJob[] arrJobs = null;

        DataSet dsJobs = null;

        DataRow drJob = null;
        DataRow drJobSch = null;
        DataRow drJobStep = null;
        
        IEnumerator rowEnumerator = null;
        DataRow[] scheduleRows = null;
        DataRow[] stepRows = null;
        IDisposable enumDisposable = null;

        String jobTitle = null;
        // These MIN_VALUE starting values are overwritten for every row before use. Missing
        // database values map to -1 for ids, 0 for the run-as user, null for the step code and
        // DateTime.MinValue for the next run time.
        int creatorUserId = Integer.MIN_VALUE;
        int successRuleId = Integer.MIN_VALUE;
        int failureRuleId = Integer.MIN_VALUE;
        DateTime nextRunTime = null;
        int caseId = Integer.MIN_VALUE;
        int workItemId = Integer.MIN_VALUE;

        int occurs = Integer.MIN_VALUE;
        int scheduleTypeId = Integer.MIN_VALUE;

        String stepDescription = null;
        int ruleId = Integer.MIN_VALUE;
        String stepCode = null;
        int runAsUserId = Integer.MIN_VALUE;

        // get data source for specified job content type
        // -----------------------------------------------
        int iJobIndex;
        int scheduleIndex;
        int stepIndex;
        
        // The factory picks the adapter by content type. The outer finally disposes it on every
        // exit from the try, including the early return below.
        oJobDA = CJobFactory.CreateJobDA(eContentType);
        arrJobs = null;

        try {
            // fetch pending jobs
            // -------------------
            dsJobs = oJobDA.GetJobsForRunning((DateTime) ((Objectpeer) dFromDate).MemberwiseClone());

            if (dsJobs == null) 
            {
            	// A null DataSet yields an empty array rather than null, so callers can read
            	// length directly.
            	return new CJob[0];
            }
            // create array
            // -------------
            arrJobs = new PriroVan.Scheduler.CJob[dsJobs.get_Tables().get_Item("JOBS").get_Rows().get_Count()];
            // create required job objects and add them to the array
            // ------------------------------------------------------
            
            iJobIndex = 0;
        	// The array was sized to the JOBS row count, and iJobIndex moves once per row, so each
        	// slot is filled exactly once when no row throws.
        	rowEnumerator = dsJobs.get_Tables().get_Item("JOBS").get_Rows().GetEnumerator();

            // iterate throught data table
            // ----------------------------
            try {
                while (rowEnumerator.MoveNext_IEnumerator()) 
                {
                	drJob = (DataRow) rowEnumerator.get_Current_IEnumerator();

                    // handle title
                    // -------------
                    if (Objectpeer.op_Equals(drJob.get_Item("jobDescription"), system.DBNull.Value)) {
                    	// When jobDescription is DBNull, the title falls back to jobName.
                    	jobTitle = (String) drJob.get_Item("jobName");
                        } 
                    else {
                    	jobTitle = (String) drJob.get_Item("jobDescription");
                        }

                    // handle nullable fields for creator user, rules and Next run time
                    // -----------------------------------------------------------------
                    if (Objectpeer.op_Equals(drJob.get_Item("idCreatorUser"), system.DBNull.Value)) {
                    	// Uses -1 to mean no creator user; the success rule, failure rule, case
                    	// and work item ids below follow the same rule.
                    	creatorUserId = -1;
                        } 
                    else {
                    	creatorUserId = Convert.ToInt32(drJob.get_Item("idCreatorUser"));
                        }

                    if (Objectpeer.op_Equals(drJob.get_Item("idSuccessRule"), system.DBNull.Value)) {
                    	successRuleId = -1;
                        } 
                    else {
                    	successRuleId = Convert.ToInt32(drJob.get_Item("idSuccessRule"));
                        }

                    if (Objectpeer.op_Equals(drJob.get_Item("idFailureRule"), system.DBNull.Value)) {
                    	failureRuleId = -1;
                        } 
                    else {
                    	failureRuleId = Convert.ToInt32(drJob.get_Item("idFailureRule"));
                        }
                    
                    if (Objectpeer.op_Equals(drJob.get_Item("jobNextRunTime"), system.DBNull.Value)) {
                    	// A missing next run time becomes DateTime.MinValue. It is cloned again
                    	// when passed to CreateJob, so the job never shares this instance.
                    	nextRunTime = DateTime.MinValue;
                        } 
                    else {
                    	nextRunTime = (DateTime) SysInfo.unbox("System.DateTime", drJob.get_Item("jobNextRunTime"));
                        }

                    // handle nullable fields CaseId and WorkItemId
                    // ---------------------------------------------
                    if (Objectpeer.op_Equals(drJob.get_Item("idCase"), system.DBNull.Value)) {
                    	caseId = -1;
                        } 
                    else {
                    	caseId = Convert.ToInt32(drJob.get_Item("idCase"));
                        }

                    if (Objectpeer.op_Equals(drJob.get_Item("idWorkItem"), system.DBNull.Value)) {
                    	workItemId = -1;
                        } 
                    else {
                    	// Next, jobType is read as text and parsed with Int32.Parse before being
                    	// wrapped in JobType, so the column must hold an integer value.
                    	workItemId = Convert.ToInt32(drJob.get_Item("idWorkItem"));
                        }
                    
                    // create job
                    // ------------
                    arrJobs[iJobIndex] = CJobFactory.CreateJob(eContentType, 
                        Convert.ToInt32(drJob.get_Item("idJob")), 
                        (String) drJob.get_Item("jobName"), 
                        jobTitle, 
                        new JobType(Int32.Parse(Objectpeer.ToString(drJob.get_Item("jobType")))), 
                        (DateTime) SysInfo.unbox("System.DateTime", drJob.get_Item("jobCreationDate")), 
                        Convert.ToBoolean(drJob.get_Item("jobEnabled")), 
                        creatorUserId, 
                        successRuleId, 
                        failureRuleId, 
                        (DateTime) ((Objectpeer) nextRunTime).MemberwiseClone(),
                        caseId,
                        workItemId);

                    // add associated schedules
                    // ---------------------------------------------
                    scheduleRows = drJob.GetChildRows("FK_JOB_JOBSCH");

                    
                    // Schedules come from the child rows of the FK_JOB_JOBSCH relation and attach
                    // to the job just created at iJobIndex; a job with no child rows gets no
                    // schedules. CreateJob must therefore run before both child loops.
                    for (scheduleIndex = 0; scheduleIndex  <scheduleRows.length; scheduleIndex++) {
                    	drJobSch = scheduleRows[scheduleIndex];

                        // handle nullable schedule fields
                        // --------------------------------
                        if (Objectpeer.op_Equals(drJobSch.get_Item("schOccurs"), system.DBNull.Value)) {
                        	// A null occurrence count or schedule type becomes -1 before the
                        	// schedule is attached.
                        	occurs = -1;
                            } 
                        else {
                        	occurs = Convert.ToInt32(drJobSch.get_Item("schOccurs"));
                            }

                        if (Objectpeer.op_Equals(drJobSch.get_Item("idSchType"), system.DBNull.Value)) {
                        	scheduleTypeId = -1;
                            } 
                        else {
                        	scheduleTypeId = Convert.ToInt32(drJobSch.get_Item("idSchType"));
                            }

                        // create schedule and attach it to the current job
                        // -------------------------------------------------
                        arrJobs[iJobIndex].AttachSchedule_CJob(
                            Convert.ToInt32(drJobSch.get_Item("idJobSchedule")), 
                            (String) drJobSch.get_Item("schName"), 
                            Convert.ToBoolean(drJobSch.get_Item("schRecurring")), 
                            (DateTime) SysInfo.unbox("System.DateTime", drJobSch.get_Item("schStartDate")), 
                            occurs, 
                            scheduleTypeId);
                        } // for schedules

                    // retrieve job steps
                    // ----------------------------
                    stepRows = drJob.GetChildRows("FK_JOB_JOBSTEP");

                    // Steps come from FK_JOB_JOBSTEP rows in row order. jsOrder is masked with
                    // 0xff, which keeps its low 8 bits as a non-negative int from 0 to 255.
                    for (stepIndex = 0; stepIndex < stepRows.length; stepIndex++) 
                    {
                    	// OnStepSuccess and OnStepFailure are converted from their text form to
                    	// int before being wrapped in OnEndStep, so they must hold integer values.
                    	drJobStep = stepRows[stepIndex];

                        // handle step fields
                        // -------------------
                        
                        if (Objectpeer.op_Equals(drJobStep.get_Item("jsDescription"), system.DBNull.Value)) {
                            // When jsDescription is DBNull, the description falls back to jsName.
                            stepDescription = (String) drJobStep.get_Item("jsName");
                        } else {
                            stepDescription = (String) drJobStep.get_Item("jsDescription");
                        }

                        if (Objectpeer.op_Equals(drJobStep.get_Item("idRule"), system.DBNull.Value)) {
                            ruleId = -1;
                        } else {
                            ruleId = Convert.ToInt32(drJobStep.get_Item("idRule"));
                        }

                        if (Objectpeer.op_Equals(drJobStep.get_Item("jsCode"), system.DBNull.Value)) {
                            // A missing step code stays null rather than a sentinel number.
                            stepCode = null;
                        } else {
                            stepCode = (String) drJobStep.get_Item("jsCode");
                        }

                        if (Objectpeer.op_Equals(drJobStep.get_Item("idRunAsUser"), system.DBNull.Value)) {
                            // A missing run-as user becomes 0, unlike the -1 used for the other
                            // missing ids.
                            runAsUserId = 0;
                        } else {
                            runAsUserId = Convert.ToInt32(drJobStep.get_Item("idRunAsUser"));
                        }

                        // add step to job
                        // ----------------
                        arrJobs[iJobIndex].AttachStep_CJob(
                            Convert.ToInt32(drJobStep.get_Item("idJobStep")), 
                            (String) drJobStep.get_Item("jsName"), 
                            stepDescription, 
                            ruleId, 
                            stepCode, 
                            runAsUserId,
                            Convert.ToByte(drJobStep.get_Item("jsOrder")) & 0xff,
                            new OnEndStep(Convert.ToInt32(Objectpeer.ToString(drJobStep.get_Item("OnStepSuccess")))),
                            new OnEndStep(Convert.ToInt32(Objectpeer.ToString(drJobStep.get_Item("OnStepFailure")))));
                        } //for each step

                    // The index advances only after the job and all of its schedules and steps are
                    // built.
                    iJobIndex++;
                    }
                } finally {
            		// The enumerator is disposed only if it implements IDisposable. This inner
            		// finally runs before the adapter is disposed, even if converting a row
            		// throws.
            		enumDisposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
					if (enumDisposable != null) {
						enumDisposable.Dispose_IDisposable();
					}
                }
            } finally {
                oJobDA.Dispose();
            }

        return arrJobs;
        
        
    }
    
	/**
	 * Appends to a file named from the temp path, the scheduler service name and ".log", opened
	 * with ReadWrite sharing so other handles can stay open on it. Each entry is written as the
	 * current time, then ": [", the entry text and "]" followed by CRLF.
	 */
	public static void Log(Object sEntry) {
		FileStream fs = null;
		StreamWriter w = null;

		try {
			fs = new FileStream(string.Concat(Path.GetTempPath(),
					CUtil.GetSchedulerServiceName(), ".log"), FileMode.Append,
					FileAccess.Write, FileShare.ReadWrite);
			w = new StreamWriter(fs);
			w.Write(string.Concat(new Object[] { DateTime.get_Now(), ": [",
					Objectpeer.ToString(sEntry), "]\r\n" }));

			w.Close();
			fs.Close();
		} catch (Exception t) {
			exception ex = exception.GetException(t);
			Run.run(ex);
		}
	}
	
	
	/**
	 * Combines CUtil.extractException output with the cache ids and sends the same text to both
	 * the event log, under the service name, and the scheduler trace. RunJobArray calls it once
	 * for each job that throws.
	 */
	private void registerEventLog(Exception ex){
		String sLogError = CUtil.extractException(ex);
		// information about the case, workitem and task running when this error arrives
        sLogError += this.getAditionalInformation();  
        
        CUtil.writeErrorInEventLog(CUtil.GetSchedulerServiceName(), sLogError);
          
        CHelperTrace.setSchedulerLogInfo(sLogError);
	}
	
  public String getAditionalInformation(){
	 String sLogError = "";
	 // Each id is read from the operation cache under its own short key and converted by
	 // CUtil.nullToInt, with 0 as the default.
	 int idCase = CUtil.nullToInt(CCacheManager.get_OperationCache().GetData("CCID", "0"), 0);
	 int idWorkitem = CUtil.nullToInt(CCacheManager.get_OperationCache().GetData("CWI", "CWI"), 0);
	 int idTask = CUtil.nullToInt(CCacheManager.get_OperationCache().GetData("CTI", "CTI"), 0);
	 int idUser = CUtil.nullToInt(CCacheManager.get_OperationCache().GetData("CUS", "CUS"), 0);
	 int idRule = CUtil.nullToInt(CCacheManager.get_OperationCache().GetData("CRI", "CRI"), 0);
	 // Produces a header line and then one "name = value" line per id, separated by CRLF, with no
	 // line break after idRule. For example, idCase 12 gives "idCase = 12".
	 sLogError += "\r\n---------Aditional Information -----------\r\n"
		 + string.Format("idCase = {0}", idCase ) +"\r\n"
		 + string.Format("idWorkitem = {0}", idWorkitem ) +"\r\n"
		 + string.Format("idTask = {0}", idTask ) +"\r\n"
		 + string.Format("idUser = {0}", idUser ) +"\r\n"
		 + string.Format("idRule = {0}", idRule );
	 return sLogError;
  }

}
