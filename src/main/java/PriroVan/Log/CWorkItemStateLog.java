/*
 * Collects one work item state change (item, state, user, entry date and duration) and writes it
 * through the logger data access on commit. Each setter returns early when the value is unchanged,
 * and the state and date are MemberwiseClone copies going in and out. commit passes the fields to
 * the ILoggerDA from CLoggerDAFactory and then runs the base class commit.
 */
package PriroVan.Log;

import PriroVan.Defs.EWorkItemState;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;
import system.Objectpeer;

public class CWorkItemStateLog extends CBaseLog
{
	public static final String AN_iNET = "prirovan.log";
	public int m_idWorkItem;
	public EWorkItemState m_workItemState;
	public int m_idUser;
	public DateTime m_entryDate;
	public int m_duration;
	public int m_idCase;

	public CWorkItemStateLog()
	{
	    m_workItemState = new EWorkItemState();
	    m_entryDate = new DateTime();
	}
	
	// WorkItem's id
	public int get_idWorkItem()
	{
		return m_idWorkItem;
	}
	
	// WorkItem's id
	public void set_idWorkItem(int value)
	{
	    if (m_idWorkItem == value)
	    		return;
		
		m_idWorkItem = value;
	}
	
	//workItemState
	public EWorkItemState get_workItemState()
	{
		EWorkItemState stateResult = new EWorkItemState();
		
		stateResult = (EWorkItemState) m_workItemState.MemberwiseClone();
		
		return stateResult;
	}
	
	// workItemState
	public void set_workItemState(EWorkItemState value)
	{
	    // op_Equals decides whether anything changes; a new state is stored as a MemberwiseClone
	    // of the value passed in.
	    if (Objectpeer.op_Equals(m_workItemState, value))
	    		return;
	    
	    m_workItemState = (EWorkItemState) value.MemberwiseClone();
	}
	
	// User's id.
	public int get_idUser()
	{
		return m_idUser;
	}
	
	// User's id.
	public void set_idUser(int value)
	{
	    if (m_idUser == value)
	    		return;
	    
	    m_idUser = value;
	}
	
	//entryDate
	public DateTime get_entryDate()
	{
		DateTime dtResult = new DateTime();
		
		dtResult = (DateTime) m_entryDate.MemberwiseClone();
		
		return dtResult;
	}
	
	//entryDate
	public void set_entryDate(DateTime value)
	{
	    // The date is replaced only when op_Inequality_Boolean reports that the two dates differ.
	    if (!DateTime.op_Inequality_Boolean(m_entryDate, (DateTime) value.MemberwiseClone()))
	    		return;
	    
	    m_entryDate = (DateTime) value.MemberwiseClone();
	}
	
	// Duration
	public int get_duration()
	{
		return m_duration;
	}
	
	// Duration
	public void set_duration(int value)
	{
	    if (m_duration == value)
	    		return;
	    
	    m_duration = value;
	}
	
	@Override
	public void commit()
	{
		ILoggerDA loggerDA = null;
	    loggerDA = CLoggerDAFactory.getLoggerDA();
	    // The data write comes before super.commit, so the base commit runs only if this write did
	    // not throw.
	    loggerDA.addToWorkItemStateLog_ILoggerDA(m_idWorkItem, m_workItemState, m_idUser, m_entryDate, m_duration);
	    
	    super.commit();
	}
}
