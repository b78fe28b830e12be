/*
 * Holds a process definition's on/off switches for task logging, property logging, alarms and
 * notifications, set once by the five-argument constructor and read through the getters. Case
 * alarm registration checks get_EnableAlarms before creating any jobs.
 */
package PriroVan.WFES;

import system.IDisposable;
import system.Objectpeer;

public class CProcessDefinitionConfiguration extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.wfes";
	public int iId;
	public boolean bEnableTaskLogging;
	public boolean bEnablePropertyLogging;
	public boolean bEnableAlarms;
	public boolean bEnableNotifications;

	/**
	 * Leaves the id at 0 and every switch false, so a definition built this way has alarms and
	 * logging off.
	 */
	public CProcessDefinitionConfiguration()
	{
	}

	/**
	 * Public and read only by Dispose to make repeated calls return early.
	 */
	public boolean disposed;

	/*__________________________________________________________
	| MEMBERS INHERITED FROM INTERFACE IDisposable
	\_________________________________________________________*/

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/*__________________________________________________________
	| PUBLIC PROPERTIES
	\_________________________________________________________*/

	public int get_Id()
	{
		return iId;
	}

	public boolean get_EnableTaskLogging()
	{
		return bEnableTaskLogging;
	}

	public boolean get_EnablePropertyLogging()
	{
		return bEnablePropertyLogging;
	}

	public boolean get_EnableAlarms()
	{
		return bEnableAlarms;
	}

	public boolean get_EnableNotifications()
	{
		return bEnableNotifications;
	}

	/*__________________________________________________________
	| PUBLIC OPERATIONS
	\_________________________________________________________*/

	public CProcessDefinitionConfiguration(int iId, boolean bEnableTaskLogging, boolean bEnablePropertyLogging, boolean bEnableAlarms, boolean bEnableNotifications)
	{
		disposed = false;

		this.iId = iId;
		this.bEnableTaskLogging = bEnableTaskLogging;
		this.bEnablePropertyLogging = bEnablePropertyLogging;
		this.bEnableAlarms = bEnableAlarms;
		this.bEnableNotifications = bEnableNotifications;
	}

	/**
	 * Releases nothing; it only records the first call.
	 */
	public void Dispose()
	{

		// check to see if Dispose has already been called: 
		if(disposed) 
			return; 

		disposed = true;
	}

}
