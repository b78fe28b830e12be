package PriroVan.WFES;

import PriroVan.Defs.EAlarmLapseMode;
import PriroVan.Defs.EAlarmRecurrMode;
import PriroVan.Defs.SchType;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.WFES.DA.CAlarmDA;
import PriroVan.WFES.Util.CUserSet;
import PriroVan.WFES.Util.CUserSetCollection;

import system.Collections.IEnumerator;
import system.IDisposable;
import system.Objectpeer;

//------------------------------------------------------------------
// NET definition: public class CAlarm : IDisposable

//------------------------------------------------------------------
public class CAlarm extends Objectpeer implements IDisposable
{
	/**
	 * Name under which this type is registered with the Objectpeer runtime; shared by every class
	 * in this package.
	 */
	public static final String AN_iNET = "prirovan.wfes";
	
	public int iId;
	public EAlarmRecurrMode alarmRecurrMode= new EAlarmRecurrMode();
	public EAlarmLapseMode alarmLapseMode= new EAlarmLapseMode();
	public int alarmTime;
	public int alarmRecurrTime;
	public boolean bSendToCurrentAssignee;
	public IRule rule;
	public CUserSetCollection recipientsCollection;
	public SchType schType= new SchType();
	public CAlarmDA alarmDA; 
	/**
	 * Set only at the end of Dispose, so a second Dispose call returns at once instead of
	 * releasing the rule and recipients twice.
	 */
	public boolean disposed;

	/**
	 * Leaves alarmDA, rule and recipientsCollection null; Dispose skips each null member, so an
	 * alarm built this way can still be disposed.
	 */
	public CAlarm()
	{
	}
	
	/// <summary>
	/// Disposes this alarm through the IDisposable interface.
	/// </summary>
	public void Dispose_IDisposable()
	{
		this.Dispose();
	}
	
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////						  																						   
//  Properties
//
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/// <summary>
	/// Gets the Alarm identifier.
	/// </summary>
	public int get_Id()
	{
		return this.iId;
	}

	/// <summary>
	/// Gets the Alarm recurrency mode.
	/// </summary>
	public EAlarmRecurrMode get_AlarmRecurrMode()
	{
		EAlarmRecurrMode result= new EAlarmRecurrMode();
		
		// Returns a copy, so a caller changing the result cannot alter this alarm's recurrence
		// mode.
		result=(EAlarmRecurrMode)this.alarmRecurrMode.MemberwiseClone();
		
		return result;
	}

	/// <summary>
	/// Gets the Alarm lapse mode.
	/// </summary>
	public EAlarmLapseMode get_AlarmLapseMode()
	{
		EAlarmLapseMode result= new EAlarmLapseMode();
		
		result=(EAlarmLapseMode)this.alarmLapseMode.MemberwiseClone();
		
		return result;
	}

	/// <summary>
	/// Gets the Alarm time.
	/// </summary>
	public int get_AlarmTime()
	{
		return this.alarmTime;
	}

	/// <summary>
	/// Gets the Alarm recurrency time.
	/// </summary>
	public int get_AlarmRecurrTime()
	{
		return this.alarmRecurrTime;
	}

	/// <summary>
	/// Gets the send to current assignee flag.
	/// </summary>
	public boolean get_SendToCurrentAssignee()
	{
		return this.bSendToCurrentAssignee;
	}

	/// <summary>
	/// Gets the Alarm rule.
	/// </summary>
	public IRule get_Rule()
	{
		return this.rule;
	}


    /// <summary>
	/// Gets the Alarm recipients collection.
	/// </summary>
	public CUserSetCollection get_RecipientsCollection()
	{
		return this.recipientsCollection;
	}
	
	/// <summary>
	/// Gets the schedule type.
	/// </summary>
	public SchType get_SchType()
	{
		SchType result= new SchType();
		
		// Returns a copy, so the stored schedule type cannot be changed through the getter.
		result=(SchType)schType.MemberwiseClone() ;
		
		return result;
	}

	/// <summary>
	/// Creates a new alarm object.
	/// </summary>
	/// <param name="iId">Alarm identifier.</param>
	/// <param name="recurrMode">Alarm recurrency mode.</param>
	/// <param name="lapseMode">Alarm lapse mode.</param>
	/// <param name="alarmTime">Alarm time.</param>
	/// <param name="alarmRecurrTime">Alarm recurrency time.</param>
	/// <param name="bSendToCurrentAssignee">Indicates if the Alarm should be sent to the current assignee(s).</param>
	/// <param name="iRuleId">Alarm rule identifier.</param>
	/// <param name="schType">Schedule type.</param>
	 public CAlarm(int iId, EAlarmRecurrMode recurrMode,EAlarmLapseMode lapseMode,int alarmTime, 
					  int alarmRecurrTime,boolean bSendToCurrentAssignee, int iRuleId, SchType schType)
	{
		this.alarmDA = new CAlarmDA();
		this.disposed = false;
		this.iId = iId;
		// The mode, lapse and schedule values are copied from the arguments rather than shared
		// with the caller.
		this.alarmRecurrMode = (EAlarmRecurrMode)recurrMode.MemberwiseClone();
		this.alarmLapseMode = (EAlarmLapseMode)lapseMode.MemberwiseClone();
		this.alarmTime = alarmTime;
		this.alarmRecurrTime = alarmRecurrTime;
		this.bSendToCurrentAssignee = bSendToCurrentAssignee;

		// Obtain Rule		
		this.rule = CRuleManager.getRule(iRuleId);

		// Load Recipients
		this.recipientsCollection = this.getRecipients(iId);
		this.schType = (SchType)schType.MemberwiseClone();
	}
	/// <summary>
	/// Obtains the Alarm recipients collection.
	/// </summary>
	/// <param name="iAlarmId">Alarm identifier.</param>
	/// <returns>An instance of CUserSetCollection.</returns>
	 public CUserSetCollection getRecipients(int iAlarmId)
	{
		// Builds the set from ALARMRECIPIENT rows whose idAlarm equals iAlarmId.
		return new CUserSetCollection("ALARMRECIPIENT", "idAlarm", iAlarmId);
	}

///////////////////////////////////////////////////////////////////
//
///  OPEN Class Contract implementation.
//
//////////////////////////////////////////////////////////////////
	/// <summary>
	/// Dispose all objects in Alarm.
	/// </summary>
	public void Dispose(){

		CUserSet userSet = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		if (this.disposed)
		{
			return;
		}
		
		// Rule, recipients and data access are released in that order; any of them may be null if
		// the no-argument constructor was used.
		if ( this.rule != null)
		{
			this.rule.Dispose_IRule();
		}
		
		if ( this.recipientsCollection != null)
		{
			// Dispose all Alarm users set

			enumerator = this.recipientsCollection.GetEnumerator();
			try
			{
				while( (enumerator.MoveNext_IEnumerator())==true)
				{
					userSet = (CUserSet)enumerator.get_Current_IEnumerator();
					userSet.Dispose();
				}
			}
			finally
			{
				// The enumerator is released in finally so it is freed even when disposing one
				// user set throws.
				disposable= (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
				if ( disposable != null)
				{
					disposable.Dispose_IDisposable();
				}	
			}
		}
		
		if ( this.alarmDA != null)
		{
			this.alarmDA.Dispose();
		}

		this.disposed = true;
		
	}
}
