package PriroVan.WFES.TP;

import system.Delegate;
import system.Objectpeer;

/**
 * Holds the process creation events; an empty event is null, and every add and remove replaces the
 * delegate by combining or removing handlers.
 */
public class CTPProcessEventListener extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	public CTPProcessEventListener() {
		
	}//END constructor

	//START_EVENTS
	public void add_preCreateProcess(PreCreateProcess value)
	{
		preCreateProcess = (PreCreateProcess)Delegate.Combine(preCreateProcess, value);
	}

	public void remove_preCreateProcess(PreCreateProcess value)
	{
		preCreateProcess = (PreCreateProcess)Delegate.Remove(preCreateProcess, value);
	}

	public void add_postCreateProcess(PostCreateProcess value)
	{
		postCreateProcess = (PostCreateProcess)Delegate.Combine(postCreateProcess, value);
	}

	public void remove_postCreateProcess(PostCreateProcess value)
	{
		postCreateProcess = (PostCreateProcess)Delegate.Remove(postCreateProcess, value);
	}


	//END_EVENTS
	public void preCreateProcessInternal(java.lang.Object sender , CCreateProcessEventArgs e)
	{
		// If no delegate for the event return
		if (preCreateProcess == null)
		{
			return  ;
		}

		//Fires the event
		preCreateProcess.Invoke(sender, e);
	} //END preCreateProcessInternal
	public void postCreateProcessInternal(java.lang.Object sender , CCreateProcessEventArgs e)
	{
		// If no delegate for the event return
		if (postCreateProcess == null)
		{
			return  ;
		}

		//Fires the event
		postCreateProcess.Invoke(sender, e);

		//If no process was set in the event args then return
		if (e.process == null)
		{
			return  ;
		}//END if

		//Persist process
		e.process.persistProcess();
	} //END postCreateProcessInternal

	//events definitions

	/// <summary>
	/// Raised before a process is created
	/// </summary>
	public PreCreateProcess preCreateProcess = null;

	/// <summary>
	/// Raised after a process is created
	/// </summary>
	public PostCreateProcess postCreateProcess = null;

}//END CTPProcessEventListener
