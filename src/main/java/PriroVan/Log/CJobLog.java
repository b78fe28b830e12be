/*
 * Holds the details of one job run and, on commit, sends them to the logger data access object
 * obtained from CLoggerDAFactory. Callers fill the ids, the internal flag and an optional
 * exception through the setters and choose an operation on the inherited m_operation field before
 * committing; CLogManager drives this through its write and commit steps. A commit either removes
 * the job's entries or adds an execution entry, then hands over to CBaseLog.commit.
 */
package PriroVan.Log;

import PriroVan.Defs.LogOperation;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;
import system.Objectpeer;
import system.exception;

public class CJobLog extends CBaseLog 
{
    public static final String AN_iNET = "prirovan.log";
    public int m_idJob;
    public int m_idProcess;
    public boolean m_bIsInternalJob;
    public exception m_Exception;
    public DateTime m_JobExecutionDate;
    public int m_idWorkItem;

    public CJobLog()
    {
        m_JobExecutionDate = new DateTime() ;
        m_bIsInternalJob = true; // by default set it to internal
        
        // The execution date ends up as a copy of the time of construction, replacing the value
        // assigned above.
        m_JobExecutionDate = (DateTime) DateTime.get_Now().MemberwiseClone(); ;
    }

    public int get_idJob()
    {
        return m_idJob;
    }

    public void set_idJob(int value)
    {
    	if(m_idJob == value)
    	{
    		return;
    	}
        
        m_idJob = value;
    }

    public int get_idProcess()
    {
        return m_idProcess;
    }

    public void set_idProcess(int value)
    {
    	if(m_idProcess == value)
    	{
    		return;
    	}
        
        m_idProcess = value;
    }

    public exception get_logException()
    {
        return m_Exception;
    }

    public void set_logException(exception value)
    {
    	if(Objectpeer.op_Equals(m_Exception, value))
    	{
    		return;
    	}
        
        m_Exception = value;
    }

    public int get_idWorkItem()
    {
        return m_idWorkItem;
    }

    public void set_idWorkItem(int value)
    {
    	if(m_idWorkItem == value)
    	{
    		return;
    	}
        
        m_idWorkItem = value;
    }

    public DateTime get_jobExecutionDate()
    {
        DateTime result = new DateTime();
        
        // A clone is returned so a caller changing the result cannot alter the stored date.
        result = (DateTime)m_JobExecutionDate.MemberwiseClone();
        
        return result;
    }

    public void set_jobExecutionDate(DateTime value)
    {
    	// A copy is stored only when the new date differs; a null value fails on MemberwiseClone
    	// with a NullPointerException before any comparison.
    	if(!DateTime.op_Inequality_Boolean(m_JobExecutionDate, (DateTime)value.MemberwiseClone()))
    	{
    		return;
    	}
        
        m_JobExecutionDate = (DateTime)value.MemberwiseClone();
    }

    public boolean get_IsInternalJob()
    {
        return m_bIsInternalJob;
    }

    public void set_IsInternalJob(boolean value)
    {
        m_bIsInternalJob = value;
    }

    @Override
    public  void commit() 
    {
        ILoggerDA loggerDA = null;
        LogOperation logOperation = new LogOperation();
        
        loggerDA = CLoggerDAFactory.getLoggerDA();
        
        // m_operation is inherited from CBaseLog; its copy's numeric value picks the branch below.
        logOperation = (LogOperation)m_operation.MemberwiseClone();
        
        //--- Operation 2 removes the job from the log
        switch((int) logOperation.value__)
        {
            case 2:
                loggerDA.removeJobFromLog_ILoggerDA(m_idJob, m_bIsInternalJob);
                break;
            default:
                // Any other operation adds an execution entry: with an exception set the entry
                // records the exception, otherwise it records the process and work item ids, so
                // those two ids are sent only when no exception was attached.
                if ( m_Exception != null)
                {
                    loggerDA.addToExecutionLog_ILoggerDA(m_idJob, m_Exception, m_bIsInternalJob);
                }
                else
                {
                    loggerDA.addToExecutionLog_ILoggerDA(m_idJob, m_idProcess, m_idWorkItem, m_bIsInternalJob);
                }
                break;
        }
        
        //--- Call super
        super.commit();
        return;
    }

}
