/*
 * Gives each thread its own log manager that collects log objects in a transaction and commits or
 * discards them together. getInstance looks up the current thread's manager in a static hashtable
 * keyed by the decimal string of the thread's hash code, creating and registering one if absent,
 * and in both cases opens its transaction. write accepts only logs in the Created state;
 * commitLogTransaction unregisters the manager and commits the queued logs, while
 * rollbackLogTransaction drops them. The shared table is guarded by the static logMutex.
 */
package PriroVan.Log;

import PriroVan.Defs.LogOperation;
import PriroVan.Defs.LogState;
import PriroVan.Defs.LogType;
import PriroVan.Log.ExceptionManagement.LogException;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Int64;
import system.Objectpeer;
import system.Run;
import system.Threading.Monitor;
import system.Threading.Mutex;
import system.Threading.thread;
import system.Xml.XmlDocument;
import system.exception;
import system.string;

public class CLogManager extends Objectpeer 
{
    public static final String AN_iNET = "prirovan.log";
    public int m_threadHashCode;

    /**
     * Logs accepted by write since the last commit or rollback, in the order written;
     * internalCommit commits them in that order.
     */
    public arrayList logOperationList;
    public boolean m_inTransaction;
    /**
     * Set by rollbackLogTransaction and cleared only when a new manager is constructed, so a later
     * commit on the same instance commits none of its queued logs.
     */
    public boolean m_RollBacked;

    /**
     * Maps the string form of a thread's hash code to that thread's manager; getInstance and
     * commitLogTransaction touch it only between logMutex.WaitOne and ReleaseMutex.
     */
    public static hashtable htInstanceByThread;
    public static Mutex logMutex;

    public CLogManager()
    {
        m_threadHashCode = Objectpeer.getHashCode(thread.get_CurrentThread());
        logOperationList = new arrayList();
        m_inTransaction = false;

        m_RollBacked = false;
    }

    public CLogManager(int threadHashCode)
    {
        //--- Set and initialise
        m_threadHashCode = threadHashCode;
        logOperationList = new arrayList();
        m_inTransaction = false;

        m_RollBacked = false;

        return;
    }

    public int get_threadHashCode()
    {
     	return m_threadHashCode;
     }

    public boolean get_inTransaction()
    {
    	return m_inTransaction;
    }

    public  IPriroVanLog getLogger(LogType logType) 
    {
        //--- Obtain Log Logger
        //--- return logger
        
        return LogFactory.getLogger(logType);
    }

    /**
     * Requires an open transaction, otherwise throws LogException. The log is queued before its
     * own write step runs, so a failure in write_IPriroVanLog still leaves it in the list. A log
     * in any other state throws, with a message of the current ticks, ",Log already was " and the
     * state name.
     */
    public  void write(IPriroVanLog log) 
    {
        DateTime now = new DateTime();
        //--- Check if we are in a Transaction
        if (!m_inTransaction)
    	{
            //--- Raised an exception.. cannot work without a transaction 
           
            throw new LogException("Not in a Log Transaction.");
        }
        
        //--- Check if I can write the log
        if (log.getState_IPriroVanLog().value__ == LogState.Created.value__)
        {
            //--- Add the log to internal list
            logOperationList.Add(log);
            //--- Write
            log.write_IPriroVanLog();
        }
        else
        {
            now = (DateTime)DateTime.get_Now().MemberwiseClone();
            throw new LogException(string.Concat(new Int64(now.get_Ticks()), ",Log already was " , new LogState(log.getState_IPriroVanLog().value__).ToString()));
        }
        
        return;
    }

    public  void commitLogTransaction() 
    {
        CLogManager lockObject = null;
        int iHash = 0;
        
        //--- Lock current instance
        lockObject = this;
        // Locking on the manager itself serialises concurrent commits of this instance; the
        // finally block releases the Monitor even when a LogException is thrown.
        Monitor.Enter(lockObject);
        try
        {
            //--- Remove current instance from hashtable
            iHash = Objectpeer.getHashCode(thread.get_CurrentThread());
            
            logMutex.WaitOne();
            // The manager is unregistered before the checks below, so even a commit that throws
            // leaves the thread without a registered manager and its next getInstance creates a
            // fresh one.
            htInstanceByThread.Remove(Int32.ToString(iHash));
            logMutex.ReleaseMutex();
        
            // After a rollback nothing is committed and the transaction check is skipped; only the
            // flag below is reset.
            if (!m_RollBacked)
            {
                if (!m_inTransaction)
                {
                    throw new LogException("Not in a Log Transaction");
                }
                if (logOperationList.get_Count() > 0)
                {
                    internalCommit(); //--- commit internal logs
                }
            }
            //--- Reset transaction flag
            m_inTransaction = false;
        }
        finally
        {
            Monitor.Exit(lockObject);
        }
        return;
    }

    /**
     * Commits every queued log that has reached the Writed state; a log in any other state counts
     * as a failure. Each failure is caught inside the loop body, wrapped in a LogException naming
     * the log's runtime type with the original as cause, and handed to Run.run.
     */
    public  void internalCommit() 
    {
        IPriroVanLog log = null;
        exception e = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        //--- Commit internal logs
        enumerator = logOperationList.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                log = (IPriroVanLog)enumerator.get_Current_IEnumerator();
                try
                {
                    //--- Check if current instance has been written
                    if (log.getState_IPriroVanLog().value__ == LogState.Writed.value__)
                    {
                        //--- Commit the current log instance
                        log.commit_IPriroVanLog();
                    }
                    else
                    {
                        throw new LogException("Log has not been writted.");
                    }
                }
                catch (Exception caught)
                {
                    e = exception.GetException(caught);
                    try
                    {
                        throw new LogException(string.Concat("Could not commit a log transaction: " , Objectpeer.GetType(log).ToString()), e);
                    }
                    catch (LogException logException)
                    {
                        Run.run(logException);
                    }
                }
            }
        }
        finally
        {
            // The enumerator is disposed whenever it implements IDisposable, even if the loop
            // exits with an exception.
            disposable = enumerator instanceof IDisposable? (IDisposable) enumerator: null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        //--- Reset Transaction Flag
        m_inTransaction = false;
        //--- Clear internal logs list
        logOperationList.Clear();
        return;
    }

    public  void rollbackLogTransaction() 
    {
        // Queued logs are discarded without being committed; afterwards write throws until
        // beginLogTransaction runs again, which getInstance does on its next call.
        if (logOperationList.get_Count() > 0)
        {
            logOperationList.Clear();
        }
        //--- Reset transaction flag
        m_inTransaction = false;
        m_RollBacked = true;
        
        return;
    }

    public  void beginLogTransaction() 
    {
        // Opening is idempotent, so repeated getInstance calls on one thread share one open
        // transaction.
        if (m_inTransaction)
        {
            return;
        }
        m_inTransaction = true;
        return;
    }

    /**
     * Queues a delete assignation log; like the other remove helpers it goes through write, so an
     * open transaction is required, and the factory must return the class the result is cast to or
     * a ClassCastException follows.
     */
    public  void removeAssigneesFromLog(int idUser, int idCase, int idWorkflow, int idTask, int idWorkItem) 
    {
        CAssignationLog log = null;
        
        log = (CAssignationLog)getLogger(LogType.ASSIGNATION_LOG);
        log.set_idUser(idUser);
        log.set_idCase(idCase);
        log.set_idWorkflow(idWorkflow);
        log.set_idWorkItem(idWorkItem);
        log.set_idTask(idTask);
        //--- Add Operation to DELETE
        log.set_Operation(LogOperation.Delete);
        //--- Write Log
        write(log);
    }

    public  void removeJobLog(int idJob, boolean bIsInternalJob) 
    {
        CJobLog log = null;
        
        //--- Get Logger Implementation
        log = (CJobLog)getLogger(LogType.JOBLOG);
        //--- Set properties
        log.set_idJob(idJob);
        // Only the job id and internal flag are set, which are the only two fields the removal
        // branch of CJobLog.commit reads.
        log.set_IsInternalJob(bIsInternalJob);
        //--- Set operation
        log.set_Operation(LogOperation.Delete);
        //--- Write Job Log
        write(log);
    }

    public  void removeAssignationLog(int idWorkitem) 
    {
        CAssignationLog log = null;
        
        //--- Obtain Logging Implementation from factory
        log = (CAssignationLog)getLogger(LogType.ASSIGNATION_LOG);
        //--- Set Log Properties
        log.set_idWorkItem(idWorkitem);
        //--- Add operation to DELETE
        log.set_Operation(LogOperation.Delete);
        //--- Write Assignation Log
        write(log);
        return;
    }

    /**
     * The work item is stored as the transition's target work item; all other transition fields
     * keep their constructor defaults.
     */
    public  void removeTransitionLog(int idWorkitem) 
    {
        CTransitionLog log = null;
        
        //--- Obtain Logging Implementation from factory
        log = (CTransitionLog)getLogger(LogType.TRANSITION_LOG);
        //--- Set Log Properties
        log.set_idWorkItemTo(idWorkitem);
        //--- Add operation to DELETE
        log.set_Operation(LogOperation.Delete);
        //--- Write Transition Log
        write(log);
        return;
    }

    public  void removeWorkitemStateLog(int idWorkitem) 
    {
        CWorkItemStateLog log = null;
        
        //--- Obtain Logging Implementation from factory
        log = (CWorkItemStateLog)getLogger(LogType.WORKITEM_STATE_LOG);
        //--- Set Log properties
        log.set_idWorkItem(idWorkitem);
        
        //--- Add operation to DELETE
        log.set_Operation(LogOperation.Delete);
        
        //--- Write Workitem State Log
        write(log);
        
        return;
    }

    /**
     * Every thing must ask for instances of logger
     */
    public static CLogManager getInstance()
    {
        Object found = null;
        CLogManager instance = null;
        Object oInstance = null;

        int threadHashCode = 0;
        boolean bFoundFlag = false;
        int iHash = 0;
        int iAdd = 0;
        
        instance = null;
        // The lookup and any insertion happen while logMutex is held, so two threads cannot check
        // and register at the same time.
        threadHashCode = Objectpeer.getHashCode(thread.get_CurrentThread());
        logMutex.WaitOne();
        bFoundFlag = htInstanceByThread.ContainsKey(Int32.ToString(threadHashCode));
		
		if(!bFoundFlag)
		{
			found = null;
		}
		else
		{
			iHash = Objectpeer.getHashCode(thread.get_CurrentThread());
			found = htInstanceByThread.get_Item(Int32.ToString(iHash));
		}
        
        oInstance = found;
        
        //--- Get the instance of the current thread
        if (oInstance != null)
        {
            instance = (CLogManager)oInstance;
            instance.beginLogTransaction();
        }
        else
        {
            //--- Create the instance
            instance = new CLogManager();
            instance.beginLogTransaction();
            //--- Add to hashtable for future use
            iAdd = Objectpeer.getHashCode(thread.get_CurrentThread());
            htInstanceByThread.Add(Int32.ToString(iAdd), instance);
        }
        logMutex.ReleaseMutex();
        //--- return the found manager
        return instance;
    }

    /**
     * Goes through getInstance, so a thread without a manager gets one registered, opened and then
     * immediately rolled back.
     */
    public static  void RollbackLogTransaction() 
    {
        //--- Call Rollback
        CLogManager.getInstance().rollbackLogTransaction();
        return;
    }

    public static  XmlDocument getExtendedLog(int iCaseId) 
    {
        CExtendedLog log = null;
        log = new CExtendedLog();
        //--- Get extended log information
        return log.getExtendedLog(iCaseId);
    }
    /**
     * Class initialisation creates the shared table and mutex before any static method can use
     * them.
     */
    static
    {
        htInstanceByThread = new hashtable();
        logMutex = new Mutex();
    }

}
