package PriroVan.WFES;

import java.util.ArrayList;
import java.util.List;

import system.exception;

/**
 * Handles Subprocess-specific errors.
 *
 */
public class CSubProcessException extends exception
{
	public static final String AN_iNET="prirovan.wfes";
	/**
	 Instance from a business process.
	 
	*/
	private CWorkItem m_workItem;
	public void set_workItem(CWorkItem value)
	{
	    m_workItem=value;
	}
	public CWorkItem get_workItem()
	{
	    return m_workItem;
	}
		/**
		 * Starts as an empty list so get_TransitionIds never returns null unless a constructor or
		 * setter stores null.
		 */
		private List<Integer> m_iTransitions= new ArrayList<Integer>();
		public List<Integer> get_TransitionIds()
		      {
		        // Returns the live list, so changes made by the caller show up in this exception.
		        return m_iTransitions;
		      }
		public void set_TransitionIds(List<Integer> iTransitions){
			m_iTransitions=iTransitions;
		}
	/**
	 initializes private member.
	 
	*/
	public CSubProcessException ()
	{
		super();
	}
	public CSubProcessException(CWorkItem workItem)
	{
		super();
		this.set_workItem(workItem);
	}
	public CSubProcessException(CWorkItem workItem, List<Integer> iTransition){
		super();
		// The caller's list is stored by reference, and a null argument replaces the empty
		// default.
		this.m_iTransitions=iTransition;
		this.m_workItem=workItem;
	}
	/**
	 initializes private member.
	 
	@workItem
	Instance from a business process.
	@innerException
	Callstack that triggers this exception.
	
	*/
	public CSubProcessException (CWorkItem workItem,exception innerException)
	{
		// The message is always empty here, so the detail comes only from the inner exception.
		super("",innerException);
		//members initialization
		this.set_workItem(workItem);
	}
}
