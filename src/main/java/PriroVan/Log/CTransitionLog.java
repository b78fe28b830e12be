/*
 * Records a transition of a case from one work item to another, with the user, the entry date and
 * the transition type, and on commit passes all seven values to addToTransitionLog on the data
 * access object from CLoggerDAFactory before calling CBaseLog.commit. The commit does not examine
 * the inherited operation, so it takes the same path whatever operation was set.
 */
package PriroVan.Log;

import PriroVan.Defs.ETransitionType;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;
import system.Objectpeer;

public class CTransitionLog extends CBaseLog 
{
    public static final String AN_iNET = "prirovan.log";
    public int m_idCase;
    public int m_idTransition;
    public int m_idUser;
    public DateTime m_entryDate;
    public int m_idWorkItemFrom;
    public int m_idWorkItemTo;
    public ETransitionType m_transitionType;

    public CTransitionLog()
    {
        // Unlike the job and replication logs, the entry date is not set to the current time; it
        // stays a plain new DateTime until set_entryDate is called.
        m_entryDate = new DateTime() ;

        m_transitionType = new ETransitionType();

        // Going through the setter stores a clone of ETransitionType.Normal, unless op_Equals
        // already reports the fresh instance equal to it.
        set_transitionType(ETransitionType.Normal);
    }

    public int get_idCase()
    {
        return m_idCase;
    }

    public void set_idCase(int value)
    {
    	if(m_idCase == value)
    	{
    		return;
    	}
        
        m_idCase = value;
    }

    public int get_idTransition()
    {
        return m_idTransition;
    }

    public void set_idTransition(int value)
    {
    	if(m_idTransition == value)
    	{
    		return;
    	}
        
        m_idTransition = value;
    }

    public int get_idUser()
    {
        return m_idUser;
    }

    public void set_idUser(int value)
    {
    	if(m_idUser == value)
    	{
    		return;
    	}
        
        m_idUser = value;
    }

    public DateTime get_entryDate()
    {
    	DateTime result = new DateTime();
        
    	result = (DateTime)m_entryDate.MemberwiseClone();
        return result;
    }

    public void set_entryDate(DateTime value)
    {
    	if(!DateTime.op_Inequality_Boolean(m_entryDate, (DateTime)value.MemberwiseClone()))
    	{
    		return;
    	}
        
        m_entryDate = (DateTime)value.MemberwiseClone();
    }

    public int get_idWorkItemFrom()
    {
        return m_idWorkItemFrom;
    }

    public void set_idWorkItemFrom(int value)
    {
    	if(m_idWorkItemFrom == value)
    	{
    		return;
    	}
        
        m_idWorkItemFrom = value;
    }

    public int get_idWorkItemTo()
    {
        return m_idWorkItemTo;
    }

    public void set_idWorkItemTo(int value)
    {
    	if(m_idWorkItemTo == value)
    	{
    		return;
    	}
        
        m_idWorkItemTo = value;
    }

    public ETransitionType get_transitionType()
    {
        ETransitionType result = new ETransitionType();
        
        result = (ETransitionType)m_transitionType.MemberwiseClone();
        
        return result;
    }

    public void set_transitionType(ETransitionType value)
    {
    	if(Objectpeer.op_Equals(m_transitionType, value))
    	{
    		return;
    	}
        
        // A clone is stored so later changes to the caller's instance do not reach this log; the
        // getter likewise hands out a clone.
        m_transitionType = (ETransitionType)value.MemberwiseClone();
    }

    @Override
    public  void commit() 
    {
        ILoggerDA loggerDA = null;
        
        loggerDA = CLoggerDAFactory.getLoggerDA();
        
        loggerDA.addToTransitionLog_ILoggerDA(m_idCase, m_idTransition, m_transitionType, m_idWorkItemFrom, m_idWorkItemTo, m_idUser, m_entryDate);
        
        //--- call super
        super.commit();
        return;
    }
}
