package PriroVan.WFES;

import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;

//------------------------------------------------------------------
// NET definition: public class CAlarmManager : IDisposable

//------------------------------------------------------------------
public class CAlarmManager extends Objectpeer implements IDisposable
{
	/**
	 * Registration name for the Objectpeer runtime.
	 */
	public static final String AN_iNET = "prirovan.wfes";
	
	public CAlarmBehavior alarmBehavior;
	public boolean disposed;

	public CAlarmManager()
	{
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	/// OPEN Class Contract implementation.
	//

	public void Dispose_IDisposable()
	{
		this.Dispose();
	}

	/**
	 * Every alarm operation is delegated to this behavior, so it must not be null.
	 */
	public CAlarmManager(CAlarmBehavior alarmBehavior)
	{
		this.disposed = false;
		this.alarmBehavior = alarmBehavior;
	}
	
	/// <summary>
	/// Enables a sender Alarm.
	/// </summary>
	/// <param name="alarm">Alarm object.</param>
	public void enableAlarm(CAlarm alarm)
	{
		this.alarmBehavior.enableJob(alarm);
	}
	
	/// <summary>
	/// Disables a sender Alarm.
	/// </summary>
	/// <param name="alarm">Alarm object.</param>
	public void disableAlarm(CAlarm alarm)
	{
		this.alarmBehavior.disableJob(alarm);
	}

	/// <summary>
	/// Registers Alarms for this sender.
	/// </summary>
	public void registerAlarms()
	{
		this.alarmBehavior.registerAlarms();
	}

	/// <summary>
	/// Unregisters Alarms for this sender.
	/// </summary>
	public void unregisterAlarms()
	{
		this.alarmBehavior.unregisterAlarms();
	}	

	/// <summary>
	/// Reassigns Alarms for this sender.
	/// </summary>
	public void reassignAlarms()
	{
		this.alarmBehavior.reassignAlarms();
	}	

	public arrayList getAlarms()
	{
		return this.alarmBehavior.getAlarms();
	}
	
	public void Dispose(){
		
		// Repeated calls do nothing, so the behavior is disposed only once.
		if ( this.disposed)
		{
			return;
		}
		
		// Dispose CAlarmBehavior object
		if (this.alarmBehavior != null)
		{
			this.alarmBehavior.Dispose();
		}

		this.disposed = true;

	}	
}
