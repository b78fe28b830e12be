/*
 * Records the reassignment of a work item from one user to another and, on commit, passes all
 * eight stored values to addToReassignLog on the data access object from CLoggerDAFactory before
 * calling CBaseLog.commit. Unlike the job and replication logs, its commit does not look at the
 * inherited operation, so every commit adds an entry.
 */
package PriroVan.Log;

import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;

public class CReassignLog extends CBaseLog 
{	
    public static final String AN_iNET = "prirovan.log";
    private int m_idWorkItem;
    private int m_idOldUser;
    private int m_idNewUser;
    private DateTime m_oldAssignDate;
    private int m_idAdmonUser;
    private int m_idWorkflow;
    private int m_idCase;
    private int m_idTask;

    public CReassignLog()
    {
        m_oldAssignDate = new DateTime() ;

        // -1 stands for no previous user until set_idOldUser receives another value.
        m_idOldUser = -1;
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

    public int get_idOldUser()
    {
        return m_idOldUser;
    }

    public void set_idOldUser(int value)
    {
        if ( m_idOldUser == value)
        {
            return;
        }
        m_idOldUser = value;
    }

    public int get_idNewUser()
    {
        return m_idNewUser;
    }

    public void set_idNewUser(int value)
    {
    	if(m_idNewUser == value)
    	{
    		return;
    	}
        
        m_idNewUser = value;
    }

    public int get_idWorkflow()
    {
        return m_idWorkflow;
    }

    public void set_idWorkflow(int value)
    {
        if ( m_idWorkflow == value)
        {
            return;
        }
        
        m_idWorkflow = value;
    }

    public int get_idCase()
    {
        return m_idCase;
    }

    public void set_idCase(int value)
    {
        if ( m_idCase == value)
        {
            return;
        }
        
        m_idCase = value;
    }

    public int get_idTask()
    {
        return m_idTask;
    }

    public void set_idTask(int value)
    {
        if ( m_idTask == value)
        {
            return;
        }
        
        m_idTask = value;
    }

    public int get_idAdmonUser()
    {
        return m_idAdmonUser;
    }

    public void set_idAdmonUser(int value)
    {
        if ( m_idAdmonUser == value)
        {
            return;
        }
        
        m_idAdmonUser = value;
    }

    public DateTime get_oldAssignDate()
    {
        DateTime result = new DateTime();
        
        // The stored date is handed out as a clone, so callers cannot change it through the
        // result.
        result = (DateTime)m_oldAssignDate.MemberwiseClone();
        
        return result;
    }

    public void set_oldAssignDate(DateTime value)
    {
    	// A null value fails on MemberwiseClone with a NullPointerException; an equal date leaves
    	// the field unchanged.
    	if(!DateTime.op_Inequality_Boolean(m_oldAssignDate, (DateTime)value.MemberwiseClone()))
    	{
    		return;
    	}
        
        m_oldAssignDate = (DateTime)value.MemberwiseClone();
    }

    /**
     * Add a reassign log to log entity
     */
    @Override
    public  void commit() 
    {
    	ILoggerDA loggerDA = null;
		loggerDA = CLoggerDAFactory.getLoggerDA();
        
        //--- Add the new reasssign log
        loggerDA.addToReassignLog_ILoggerDA(m_idWorkItem, m_idOldUser, m_idNewUser, m_oldAssignDate, m_idAdmonUser, m_idWorkflow, m_idCase, m_idTask);
        
        //--- Invoke super class
        super.commit();
        return;
    }

}
