/*
 * Turns a work item's task timers into scheduled jobs and manages those jobs afterwards.
 * getAllTimers loads the task's timers from CTimerManagerDA, caching the list per task id, and
 * registerTimers creates one CJob per timer through addJob. Jobs are found again only by name,
 * "Timer WI <work item id> <order>" with order counting from 1 in list order, so unregisterTimers,
 * enableTimers and disableTimers depend on the timer list keeping the count and order it had at
 * registration. Work item, process and task ids all come from m_workItem, so the manager needs the
 * constructor that takes a work item.
 */
package PriroVan.WFES.Timers;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Defs.SchType;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.DA.CTimerManagerDA;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.exception;
import system.string;

public class CTimerManager extends Objectpeer {
	
    public static final String AN_iNET = "prirovan.wfes";

	// Fields
    public CTimerManagerDA tmDA;
    /**
     * Source of every process, work item and task id used when naming, coding and looking up jobs.
     */
    public CWorkItem m_workItem;
    /**
     * Set only by Dispose and the work item constructor; no other method reads it.
     */
    public boolean disposed;
	private static final Logger log = LoggerFactory.getLogger(CTimerManager.class);
	
    // Properties
    public CTimerManagerDA get_timerManagerDA(){
        if (this.tmDA == null){
        	this.tmDA = new CTimerManagerDA();
        }
        return this.tmDA;
    }
    
    // Constructors
    public CTimerManager(){
    }

    public CTimerManager(CWorkItem workItem){
    	CWorkItem locWorkItem = null;
    	
    	this.disposed = false;
        locWorkItem = workItem;
        this.m_workItem = locWorkItem;
    }
    
    // Methods

    /**
     * Add a job to the CJobManager.
     * 
     * @param timer
     * @param dtStartDate
     * @param iRecurrTime
     * @param sJobCode
     * @param idRule
     * @param sJobName
     * @param sJobDescription
     * @param sJobStepName
     * @param sJobStepDescription
     * @param sScheduleName
     * @param iOrder
     * @return entero
     */
    public int addJob(CTimer timer, DateTime dtStartDate, int iRecurrTime, String sJobCode, int idRule,
			String sJobName, String sJobDescription, String sJobStepName, String sJobStepDescription, String sScheduleName,
			int iOrder){
    	int i = 0;
    	int iJobId = 0;
    	CJobManager JobManager = null;
    	CJob job = null;
    	
        iJobId = 0;
        // A null timer creates no job and the method returns 0.
        if (timer != null){
            JobManager = new CJobManager();
            // The job is tied to the work item's process id and work item id, and the job manager
            // is disposed as soon as the job exists; later steps work on the CJob alone.
            job = JobManager.CreateJob(sJobName, sJobDescription, JobType.System, DateTime.get_Now(), true, -1, -1, -1,this.m_workItem.get_Process().get_Id(), this.m_workItem.get_Id());
            JobManager.Dispose();
            
            // A positive idRule makes the step run that rule with an empty code string; zero or
            // negative gives rule id -1 and keeps sJobCode, so each step carries either a rule or
            // code, never both.
            if (idRule <= 0)
            	i = -1;
            else
                i = idRule;
            
            if (idRule<=0)
            	sJobCode = sJobCode;
            else
            	sJobCode = "";
            
            Object jobAux = job.AddJobStep_CJob(sJobStepName, sJobStepDescription, i, sJobCode, -1, iOrder, OnEndStep.QuitWithSuccess, OnEndStep.QuitWithFailure);
            
            // The schedule's recurrence and schedule type come from the timer, and the start date
            // is passed as a clone so the schedule does not share dtStartDate.
            job.AddJobSchedule_CJob(sScheduleName, timer.get_Recurring(), (DateTime)dtStartDate.MemberwiseClone(), iRecurrTime, timer.get_SchType());
            
            iJobId = job.get_Id_CJob();
            // The first run is one interval after the start, for example a 15-minute interval
            // starting at 10:00 first runs at 10:15.
            job.set_NextRunTime_CJob(dtStartDate.AddMinutes(iRecurrTime));
            
            job.Update_CJob();
        }
        
        return iJobId;
    }
     
    /**
     * Remove a job from CJobManager
     * 
     * @param iJobId
     */
    public void removeJob(int iJobId){
    	CJobManager JobManager = null;
    	CJob job = null;
    	
        // Any exception from GetJob or Delete_CJob is converted with exception.GetException and
        // handed to Run.run instead of being thrown to the caller.
        JobManager = new CJobManager();
        try{
            job = JobManager.GetJob(iJobId);
            JobManager.Dispose();
            
            job.Delete_CJob();
        }
        catch(Exception e){
        	exception ex = exception.GetException(e);
            Run.run(ex);
        }
    }

    
    /**
     * Registers every task timer as a job whose step runs code, since idRule is -1. For process 7
     * and work item 42 the code is "CHelper.doWorkItemTimer(7, 42);" and the first timer's job is
     * named "Timer WI 42 1", the second "Timer WI 42 2".
     */
    public void registerTimers(){
    	arrayList alTimers  = null;
    	
    	int iOrder = 0;
    	
        CTimer timer = null;
        IEnumerator enumerator  = null;
        Object[] jobCodeData = null;
        Object[] jobNameData = null;
        IDisposable disposable = null;
        
        alTimers = this.getAllTimers(this.m_workItem);
        if (alTimers == null) return;
        
        iOrder = 1;
        
        enumerator = alTimers.GetEnumerator();
        try{
            while (enumerator.MoveNext_IEnumerator()){
                timer = (CTimer)enumerator.get_Current_IEnumerator();
                jobCodeData = new Object[5];
                jobCodeData[0] = "CHelper.doWorkItemTimer(";
                jobCodeData[1] = new Int32(this.m_workItem.get_Process().get_Id());
                jobCodeData[2] = ", ";
                jobCodeData[3] = new Int32(this.m_workItem.get_Id());
                jobCodeData[4] = ");";
                
                jobNameData = new Object[4];
                jobNameData[0] = "Timer WI ";
                jobNameData[1] = new Int32(this.m_workItem.get_Id());
                jobNameData[2] = " ";
                jobNameData[3] = new Int32(iOrder);
                
                // Each job starts now and repeats every timer interval; iOrder++ passes the
                // current number, then advances it for the next timer.
                this.addJob(timer, DateTime.get_Now(), timer.get_Interval(), string.Concat(jobCodeData), -1, string.Concat(jobNameData), string.Concat("WorkItem ", new Int32(this.m_workItem.get_Id())), "Timer", string.Concat("Task ", new Int32(this.m_workItem.get_Task().get_Id())), "Scheduled Timer", iOrder++);
            }
        } 
        finally{ 
        	// Disposes the enumerator only if it implements IDisposable, even when addJob throws.
        	disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) 
            	disposable.Dispose_IDisposable();
        }
    }
    
    /**
     * Remove all CJob's asociated to the timers of the Task associated to the workItem.
     * 
     */
    public void unregisterTimers(){
    	arrayList alTimers = null;
    	CJobManager JobManager = null;
    	CJob job = null;
    	Object[] jobNameData = null;
    	
        int iOrder = 0;

        // Rebuilds the names registerTimers gave, one per timer in the list; with three timers on
        // work item 42 it deletes "Timer WI 42 1" through "Timer WI 42 3", skipping any name with
        // no job.
        alTimers = this.getAllTimers(this.m_workItem);
        
        if (alTimers == null || alTimers.get_Count() <= 0)
        	return;
        
        JobManager = new CJobManager();
        
        iOrder = 1;
        while (iOrder <= alTimers.get_Count()){
        	jobNameData = new Object[4];
            jobNameData[0] = "Timer WI ";
            jobNameData[1] = new Int32(this.m_workItem.get_Id());
            jobNameData[2] = " ";
            jobNameData[3] = new Int32(iOrder);
            
            job = JobManager.GetJobByName(string.Concat(jobNameData));
            
            if (job != null){
                job.Delete_CJob();
            }
            
            iOrder++;
        }
        
        JobManager.Dispose();
    }
    
    /**
     * Method getAllTimers
     * 
     * @param WorkItem
     * @return arrayList
     */
    public arrayList getAllTimers(CWorkItem WorkItem){
        
        log.logParameters("getAllTimers", new Object[] {WorkItem});
		
		arrayList alTimers = null;
		DataTable dtTimers = null;
		DataRow drTimer = null;
		CTimer timer = null;
		IEnumerator rowEnumerator =  null;
		IDisposable disposable = null;
        
		// Look up the cached timers of the task
		alTimers = (arrayList) PriroVanCache.getInstance().getGlobalData("TEVTIMERS", String.valueOf(m_workItem.get_Task().get_Id()));
		
		// On a cache miss the timers are read from the database and the list, even an empty one,
		// is stored, so later calls skip the query.
		if (alTimers == null){
			alTimers = new arrayList(); 
			dtTimers = this.get_timerManagerDA().getAllTimers(m_workItem.get_Task().get_Id());
			rowEnumerator = dtTimers.get_Rows().GetEnumerator();
			
			try{
				while (rowEnumerator.MoveNext_IEnumerator()){
					drTimer = (DataRow)rowEnumerator.get_Current_IEnumerator();
					// Each row becomes a recurring minutely timer: idTaskEvent is the timer id,
					// idRule the rule and tskEvTime the interval.
					timer = new CTimer(Convert.ToInt32(drTimer.get_Item("idTaskEvent")), 
										Convert.ToInt32(drTimer.get_Item("idRule")), 
										Convert.ToInt32(drTimer.get_Item("tskEvTime")), 
										SchType.Minutely, 
										true);
					alTimers.Add(timer);
				}
			}
			finally{
	        	// Same conditional enumerator disposal as in registerTimers, run even if a row
	        	// fails to convert.
	        	disposable = rowEnumerator instanceof IDisposable ? (IDisposable)rowEnumerator : null;
	        	
	        	if (disposable != null) 
	        		disposable.Dispose_IDisposable();
			}
			
			// Set the cache value
			PriroVanCache.getInstance().setGlobalData("TEVTIMERS", String.valueOf(m_workItem.get_Task().get_Id()), alTimers);
    	}
        
        log.logReturnValue("getAllTimers",alTimers);
        return alTimers;
    }
    
	/**
	 * Enable all timers associated to the current task.
	 */
    public void enableTimers(){
    	// Uses this manager's own work item.
    	this.enableTimers(this.m_workItem);
    }
    
	/**
	 * Enable all timers associated to a particular workitem.
	 * @param workItem
	 */
    public void enableTimers(CWorkItem workItem){
    	arrayList alTimers = null;
    	CJobManager JobManager = null;
    	CJob job = null;
    	Object[] jobNameData = null;
    	
        int iOrder = 0;
        
        // The timer list comes from the given work item, but job names below are still built from
        // m_workItem's id.
        alTimers = this.getAllTimers(workItem);
        
        if (alTimers == null || alTimers.get_Count() <= 0)
        	return;
        
        JobManager = new CJobManager();
        
        iOrder = 1;
        // Orders run from 1 to the timer count, matching the names registerTimers created.
        while (iOrder <= alTimers.get_Count()){
        	
        	jobNameData = new Object[4];
            jobNameData[0] = "Timer WI ";
            jobNameData[1] = new Int32(this.m_workItem.get_Id());
            jobNameData[2] = " ";
            jobNameData[3] = new Int32(iOrder);
            
            job = JobManager.GetJobByName(string.Concat(jobNameData));
            
            if (job != null)
                this.enableJob(job.get_Id_CJob());
            iOrder++;
        }
        
        JobManager.Dispose();
    }

	/**
	 * Disable all timers associated to the current task.
	 */
    public void disableTimers(){
    	// Uses this manager's own work item.
    	this.disableTimers(this.m_workItem);
    }
	/**
	 * Disables all timers associated to a particular workitem.
	 * @param workItem
	 */
    public void disableTimers(CWorkItem workItem){
	   	arrayList alTimers = null;
    	CJobManager JobManager = null;
    	CJob job = null;
    	Object[] jobNameData = null;
    	
        int iOrder = 0;
        
        // Job names below come from m_workItem's id, as in enableTimers, whatever work item is
        // passed.
        alTimers = this.getAllTimers(workItem);
        
        if (alTimers == null || alTimers.get_Count() <= 0)
        	return;
        
        JobManager = new CJobManager();
        
        iOrder = 1;
        while (iOrder <= alTimers.get_Count()){
            jobNameData = new Object[4];
            jobNameData[0] = "Timer WI ";
            jobNameData[1] = new Int32(this.m_workItem.get_Id());
            jobNameData[2] = " ";
            jobNameData[3] = new Int32(iOrder);
            
            job = JobManager.GetJobByName(string.Concat(jobNameData));
            
            // Names with no matching job are skipped.
            if (job != null)
                this.disableJob(job.get_Id_CJob());
            iOrder++;
        }
        
        JobManager.Dispose();
    }
    
	/**
	 * Enables a job.
	 * @param iJobId
	 */
    public void enableJob(int iJobId){
        CJobManager jm = null;
        CJob job = null;
            
        // Failures in lookup or update are passed to Run.run, not thrown; the flag is saved with
        // Update_CJob.
        jm = new CJobManager();
		try{
	        job = jm.GetJob(iJobId);
	        jm.Dispose();
	
	        job.set_Enabled_CJob(true);
	        job.Update_CJob();
		}
	    catch(Exception e){
	    	exception ex = exception.GetException(e);
	        Run.run(ex);
	    }
    }
    
	/**
	 * Disables a job.
	 * @param iJobId
	 */
    public void disableJob(int iJobId){
    	CJobManager jm = null;
        CJob job = null;
        
        // Mirrors enableJob but stores false; errors also go to Run.run.
        jm = new CJobManager();
        
		try{
	        job = jm.GetJob(iJobId);
	        jm.Dispose();
	
	        job.set_Enabled_CJob(false);
	        job.Update_CJob();
        }
	    catch(Exception e){
	    	exception ex = exception.GetException(e);
	        Run.run(ex);
	    }
    }
    
	/**
	 * Marks this manager as disposed.
	 */
    public void Dispose(){
    	// Repeated calls return early; the method only sets the flag and frees nothing else.
    	if (this.disposed){
    		return;
    	}
    	
        this.disposed = true;
    }
    
}
