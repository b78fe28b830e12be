/*
 * Records the outcome of a replication run and, on commit, either removes the replication's
 * entries or adds a new entry through the data access object from CLoggerDAFactory, then calls
 * CBaseLog.commit. The choice follows the inherited m_operation value, as in CJobLog.
 */
package PriroVan.Log;

import PriroVan.Defs.LogOperation;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;
import system.Objectpeer;
import system.exception;

public class CReplicationLog extends CBaseLog 
{
    public static final String AN_iNET = "prirovan.log";
    public int m_idReplication;
    public exception m_Exception;
    public DateTime m_RepExecutionDate;

    public CReplicationLog()
    {
        m_RepExecutionDate = new DateTime() ;

        // The execution date defaults to a copy of the time of construction; commit does not send
        // it to the data layer.
        m_RepExecutionDate = (DateTime)DateTime.get_Now().MemberwiseClone();
    }

    public int get_idReplication()
    {
        return m_idReplication;
    }

    public void set_idReplication(int value)
    {
    	if(m_idReplication == value)
    	{
    		return;
    	}
        
        m_idReplication = value;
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

    public DateTime get_repExecutionDate()
    {
        DateTime result = new DateTime();
        
        result = (DateTime)m_RepExecutionDate.MemberwiseClone();
        
        return result;
    }

    public void set_repExecutionDate(DateTime value)
    {
    	// A clone is stored only when the date differs; a null value throws a NullPointerException
    	// from MemberwiseClone.
    	if(!DateTime.op_Inequality_Boolean(m_RepExecutionDate, (DateTime)value.MemberwiseClone()))
    	{
    		return;
    	}
        
        m_RepExecutionDate = (DateTime)value.MemberwiseClone();
    }

    /**
     * Add a replication log
     */
    @Override
    public  void commit() 
    {
        LogOperation logOperation = new LogOperation();
        
        ILoggerDA loggerDA = CLoggerDAFactory.getLoggerDA();
        
        logOperation = (LogOperation)m_operation.MemberwiseClone();
        
        //--- Operation 2 removes the replication from the log
        switch ((int) logOperation.value__)
        {
            case 2:
                loggerDA.removeReplicationFromLog_ILoggerDA(m_idReplication);
                break;
            default:
                // For any operation other than 2, the exception is recorded when one is set;
                // otherwise only the replication id is sent.
                if (m_Exception != null)
                {
                    loggerDA.addToReplicationLog_ILoggerDA(m_idReplication, m_Exception);
                }
                else
                {
                    loggerDA.addToReplicationLog_ILoggerDA(m_idReplication);
                }
                break;
        }
        
        //--- Call super class
        super.commit();
        
        return;
    }
}
