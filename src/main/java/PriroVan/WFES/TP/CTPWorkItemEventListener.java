package PriroVan.WFES.TP;

import system.Delegate;
import system.Objectpeer;

/**
 * Holds the work item create and assign events; each Internal method persists what handlers left
 * in the event args only when at least one handler is attached.
 */
public class CTPWorkItemEventListener extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	public CTPWorkItemEventListener() {
		
	}//END constructor
	
	//START_EVENTS
	public void add_preCreateWorkItem(PreCreateWorkItem value)
	{
		preCreateWorkItem = (PreCreateWorkItem)Delegate.Combine(preCreateWorkItem, value);
	}

	public void remove_preCreateWorkItem(PreCreateWorkItem value)
	{
		preCreateWorkItem = (PreCreateWorkItem)Delegate.Remove(preCreateWorkItem, value);
	}

	public void add_postCreateWorkItem(PostCreateWorkItem value)
	{
		postCreateWorkItem = (PostCreateWorkItem)Delegate.Combine(postCreateWorkItem, value);
	}

	public void remove_postCreateWorkItem(PostCreateWorkItem value)
	{
		postCreateWorkItem = (PostCreateWorkItem)Delegate.Remove(postCreateWorkItem, value);
	}

	public void add_preAssignateWorkItem(PreAssignateWorkItem value)
	{
		preAssignateWorkItem = (PreAssignateWorkItem)Delegate.Combine(preAssignateWorkItem, value);
	}

	public void remove_preAssignateWorkItem(PreAssignateWorkItem value)
	{
		preAssignateWorkItem = (PreAssignateWorkItem)Delegate.Remove(preAssignateWorkItem, value);
	}

	public void add_postAssignateWorkItem(PostAssignateWorkItem value)
	{
		postAssignateWorkItem = (PostAssignateWorkItem)Delegate.Combine(postAssignateWorkItem, value);
	}

	public void remove_postAssignateWorkItem(PostAssignateWorkItem value)
	{
		postAssignateWorkItem = (PostAssignateWorkItem)Delegate.Remove(postAssignateWorkItem, value);
	}


	//END_EVENTS
	public void preCreateWorkItemInternal(java.lang.Object sender , CCreateWorkItemEventArgs e)
	{
		// If no delegate for the event return
		if (preCreateWorkItem == null)
		{
			return  ;
		}

		//Fires the event
		preCreateWorkItem.Invoke(sender, e);

		//If no process was set in the event args then return
		if (e.process == null)
		{
			return  ;
		}//END if

		//Persist process
		e.process.persistProcess();
	} //END preCreateWorkItemInternal
	public void postCreateWorkItemInternal(java.lang.Object sender , CCreateWorkItemEventArgs e)
	{
		// If no delegate for the event return
		if (postCreateWorkItem == null)
		{
			return  ;
		}

		//Fires the event
		postCreateWorkItem.Invoke(sender, e);

		//If a work item was set in the event args persist it
		if (e.workItem != null)
		{
			e.workItem.persistWorkItem();
		}//END if

		//Check if the process needs to be persisted
		if (e.process == null)
		{
			return  ;
		}//END if

		//Persist process
		e.process.persistProcess();
	} //END postCreateWorkItemInternal
	public void preAssignateWorkItemInternal(java.lang.Object sender , CAssignateWorkItemEventArgs e)
	{
		// If no delegate for the event return
		if (preAssignateWorkItem == null)
		{
			return  ;
		}

		//Fires the event
		preAssignateWorkItem.Invoke(sender, e);

		//If a work item was set in the event args persist it
		if (e.workItem != null)
		{
			e.workItem.persistWorkItem();
		}//END if

		//If the work item has no process then return
		if (e.workItem == null || e.workItem.get_Process() == null)
		{
			return  ;
		}//END if

		//Persist process
		e.workItem.get_Process().persistProcess();
	} //END preAssignateWorkItemInternal
	public void postAssignateWorkItemInternal(java.lang.Object sender , CAssignateWorkItemEventArgs e)
	{
		// If no delegate for the event return
		if (postAssignateWorkItem == null)
		{
			return  ;
		}

		//Fires the event
		postAssignateWorkItem.Invoke(sender, e);

		//If a work item was set in the event args persist it
		if (e.workItem != null)
		{
			e.workItem.persistWorkItem();
		}//END if

		//If the work item has no process then return
		if (e.workItem == null || e.workItem.get_Process() == null)
		{
			return  ;
		}//END if

		//Persist process
		e.workItem.get_Process().persistProcess();
	} //END postAssignateWorkItemInternal
	
	//events definitions

	/// <summary>
	/// Raised before a work item is created
	/// </summary>
	public PreCreateWorkItem preCreateWorkItem = null;

	/// <summary>
	/// Raised after a work item is created
	/// </summary>
	public PostCreateWorkItem postCreateWorkItem = null;

	/// <summary>
	/// Raised before a work item is assigned
	/// </summary>
	public PreAssignateWorkItem preAssignateWorkItem = null;

	/// <summary>
	/// Raised after a work item is assigned
	/// </summary>
	public PostAssignateWorkItem postAssignateWorkItem = null;

} //-- END CTPWorkItemEventListener
