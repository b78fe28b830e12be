package PriroVan.WFES;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAlarmLapseMode;
import PriroVan.Defs.EAlarmRecurrMode;
import PriroVan.Defs.EAssignationMethod;
import PriroVan.Defs.SchType;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CAlarmBehaviorDA;
import PriroVan.WFES.Messaging.SystemMessageData;
import PriroVan.WFES.Messaging.SystemMessages;

import prirovan.utils.SysInfo;

import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.HttpUtility;
import system.string;

import utils.ByrefPtr;

/**
 * Specialization of Alarm behavior for task alarms
 */
public class CTaskAlarmBehavior extends CAlarmBehavior implements IDisposable {
	public static final String AN_iNET = "prirovan.wfes";
	
	public arrayList alAlarms;
	public CWorkItem workItem;
	private static final Logger log = LoggerFactory.getLogger(CTaskAlarmBehavior.class);
	
	/* (non-Javadoc)
	 * @see system.IDisposable#Dispose()
	 */
	@Override
	public void Dispose_IDisposable() {
		Dispose();
	}

	public CTaskAlarmBehavior()
	{
	}
	
	@Override
	public Object get_Sender()
	{
		// The alarm's sender is the work item the alarm belongs to.
		return workItem;
	}
	
	/**
	 * Helper method to get the workItem assignees
	 * @return
	 */
	@Override
	public List<CUser> get_Assignees(){
		return workItem.get_Assignees();
	}
	
	/**
	 * Helper method to get the process creator user id
	 * @return
	 */
	@Override
	public int get_CreatorUserId(){
		return workItem.get_Process().get_Creator().get_Id();
	}
	
	/**
	 * Getter of organization of the workflow model
	 * @return
	 */
	@Override
	public COrganization get_Organization(){
		return workItem.get_Process().get_Organization();
	}
	
	/**
	  <summary>
	  Constructor for CTask alarms
	  </summary>
	  <param name="workItem">The CWorkItem on which the alarm is defined</param>
	  <returns>CTaskAlarmBehavior object</returns>
	  */
	public CTaskAlarmBehavior(CWorkItem workItem)
	{
		this.workItem = workItem;
		this.alarmBehaviorDA = new CAlarmBehaviorDA();
		this.disposed = false;
	}
	
	/**
	  <summary>
	  Registers the alarm for this work item in system time service
	  </summary>
	  <returns>Nothing</returns>
	  */
	@Override
    public void registerAlarms()
    {
		/*If disabled, no need to register*/
        if (!workItem.get_Process().get_ProcessDefinition().get_ProcessDefinitionConfiguration().get_EnableAlarms())
         {
            return;
        }

        /*No alarms for this task activity. No need to register*/
        alAlarms = getAlarms();
        // getAlarms as shown always returns a list, possibly empty, so this null check works only
        // as a guard.
        if (alAlarms == null)
         {
            return;
        }

        /*Register the alarm which will be handled by the Messaging Assistant Job*/
         CAlarm alarm;
         arrayList alRecipientIds = new arrayList();
         arrayList alAssigRules = workItem.getAssignationRules();
         List<CUser> alCurrentAssignees = workItem.get_Assignees();
         IEnumerator enumerator = alAlarms.GetEnumerator();
         try
         {
             while (enumerator.MoveNext_IEnumerator())
             {
            	 alarm = (CAlarm)enumerator.get_Current_IEnumerator();

                  /*Calculate the recipients*/
                 alRecipientIds = ResolveAlarmRecipients(alarm, alAssigRules, alCurrentAssignees);

                 /*If there are recipients, store the alarm*/
                 if (alRecipientIds.get_Count() <= 0)
                  {
                     continue;
                 }

                 // Each alarm gets its own scheduler job plus log rows that tie the job to the
                 // process definition, task, case and work item.
                 recordJob(alarm, alRecipientIds);
             }

         }
         finally
         {
        	 IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
             if (disposable != null) 
             {
                 disposable.Dispose_IDisposable();
             }
         }
     }
	
	/**
	  <summary>
	  Unregisters all the alarms for this work item in system time service
	  </summary>
	  <returns>Nothing</returns>
	  */
	@Override
	public void unregisterAlarms()
	{
		/*No alarms for this task activity. No need to unregister*/
		alAlarms = getAlarms();
		if (alAlarms == null) {
			return;
		}

		/*Remove each alarm*/
		Object o;
		CAlarm alarm;
		IEnumerator enumerator = alAlarms.GetEnumerator();
		try {
			while (enumerator.MoveNext_IEnumerator()) {
				o = enumerator.get_Current_IEnumerator();
				alarm = (CAlarm) o;

				deleteJob(alarm);
			}
		} finally {
			IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
	}

	/**
	 * Reassign all alarms for this workItem
	 * 
	 * @return nothing
	 */
	@Override
	public void reassignAlarms() {
		/*If disabled, no need to register*/
        if (!workItem.get_Process().get_ProcessDefinition().get_ProcessDefinitionConfiguration().get_EnableAlarms())
        {
            return ;
        }

        /*No alarms for this task activity. No need to register*/
        alAlarms = getAlarms();
        if (alAlarms == null)
         {
            return;
        }

        /*Register the alarm which will be handled by the Messaging Assistant Job*/
        CAlarm alarm;
        arrayList alRecipientIds = new arrayList();
        arrayList alAssigRules = workItem.getAssignationRules();
        List<CUser> alCurrentAssignees = workItem.get_Assignees();
        IEnumerator enumerator = alAlarms.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                alarm = (CAlarm)enumerator.get_Current_IEnumerator();

                /*Calculate the recipients*/
                alRecipientIds = ResolveAlarmRecipients(alarm, alAssigRules, alCurrentAssignees);

                /*If there are recipients, store the alarm*/
                if (alRecipientIds.get_Count() <= 0)
                 {
                    continue;
                }

                // Only alarms that already have a job are updated. reassignAlarm returns without
                // doing anything when no job entry is found.
                reassignAlarm(alarm, alRecipientIds);
            }

        }
        finally
        {
            IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null)
             {
                disposable.Dispose_IDisposable();
            }
        }
	}

	/**
	 * Resolves who needs to be notified for a given alarm and the current 
	 * assignation state of the workItem
	 * @param alarm Alarm being analyzed
	 * @param alAssigRules Assignation rules of the workflow model
	 * @param alCurrentAssignees The current assignee of the workItem
	 * @return The resolved recipients list
	 */
	public arrayList ResolveAlarmRecipients(CAlarm alarm, arrayList alAssigRules, List<CUser> alCurrentAssignees)
    {
		
		arrayList alRecipientIds = null;
        boolean bAssigned;
        CAssignationRule assigRule;
		
		 /*Get the information about from who should this be sent*/
        Object[] params;
        params = new Object[2];
        params[0] = workItem.get_APIWorkItem();
        params[1] = workItem.get_Process().get_Properties();
        // The recipient ids from the alarm definition are resolved against the API work item and
        // the case properties. The ids of the current assignees are added to this same list.
        alRecipientIds = alarm.get_RecipientsCollection().getArrayListUserIds(params);

        /*if the alarm is for the current assignee */
        bAssigned = false;
        if (alarm.get_SendToCurrentAssignee())
         {
            /*determine if the workItem is in a pushed pattern assignation mode, if it is, then
            the current assignee gets notified of the 'dropped' work item*/
             IEnumerator enumerator = alAssigRules.GetEnumerator();
             try
             {
                 while (enumerator.MoveNext_IEnumerator())
                 {
                     assigRule = (CAssignationRule)enumerator.get_Current_IEnumerator();

                     // Only an assignation rule whose method value is 1 counts as the pushed
                     // pattern. The first such rule ends the loop.
                     if (assigRule.get_AssignationMethod().value__ != EAssignationMethod.Everyone_TakenByUser.value__) {
						continue;
					}

                    
                    /*The current assignee is notified only if there is only one current assignee*/
                    if (alCurrentAssignees.size() == 1 && !alRecipientIds.Contains(new Int32(alCurrentAssignees.get(0).get_Id()))) {
						alRecipientIds.Add(new Int32(alCurrentAssignees.get(0).get_Id()));
					}
                     bAssigned = true;
                     break;
                 }

             }
             finally
             {
            	 IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
                 if (disposable != null){
                     disposable.Dispose_IDisposable();
                }
             }

             // With no pushed rule, every current assignee is appended. The Contains check keeps
             // ids unique in the list.
             if (!bAssigned){
    			for(CUser assignee :alCurrentAssignees)
    			{
    				if (alRecipientIds.Contains(new Int32(assignee.get_Id())))
    					continue;
    				
    				/*Hold the recipients*/
    				alRecipientIds.Add(new Int32(assignee.get_Id()));
    			}
             }
         }

        /*Return the resolved recipients*/
        return alRecipientIds;
    }
	
	/**
	 * Constructs the Job Code which will be executed by the API 
	 * @param sIds String with the recipients
	 * @param refObj sIds reference
	 * @return Job code to send the alarm via Mail
	 */
	public String CalculateJobCode(String sIds, ByrefPtr refObj, arrayList alRecipientIds)
    {
        log.logParameters("sIds", sIds, alRecipientIds);
        Object oId = null;
        

        /*Obtain the alarm message*/
        SystemMessages systemMessages = new SystemMessages();
        SystemMessageData taskAlarmText = systemMessages.getTaskAlarmText(workItem);
		String sSubject = taskAlarmText.getSubject();
		String sBody = taskAlarmText.getBody();

		/*Set recipients*/
        IEnumerator enumerator = alRecipientIds.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator()) {
                oId = enumerator.get_Current_IEnumerator();
				sIds = string.Concat(sIds, Objectpeer.ToString(oId), ",");
            }

        }
        finally
        {
        	IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        /*remove extra comma*/
        sIds=string.Substring(sIds, 0, string.get_Length(sIds)-1);

        /* if in the body of messages is present the <Assignees> string, we replace it with the names of assignee*/
        String sAssignees ="";
        for(CUser assignee : workItem.get_Assignees())
        {
        	sAssignees +=	(assignee.get_FullName()==null ? "" : assignee.get_FullName())+ " (" + 
            				(assignee.get_Position()==null ? "" : assignee.get_Position().get_Name()) + "), ";
        } 
        // Removes only the comma of the trailing ", " and leaves the final space, e.g. "Ann
        // (Clerk), " becomes "Ann (Clerk) ". With no assignees the string is empty and is left
        // as it is.
        if (string.get_Length(sAssignees) > 0) {
        	sAssignees =string.Remove(sAssignees, string.get_Length(sAssignees)-2,1);
        }
        sBody=string.Replace(sBody,"<Assignees>",HttpUtility.HtmlEncode(sAssignees));

        /*Parse the Job Code*/
        String code = "CMailer.sendMessage([" +sIds+"], '"+escapeScriptString(sSubject)+"', '"+escapeScriptString(sBody)+"');";
        // Hands the joined id list back through refObj, because sIds is a Java String parameter
        // and reassigning it is not visible to the caller.
        refObj.obj = sIds;
        log.logReturnValue("CalculateJobCode", oId);
		return code;
    }

	/**
	 * Escapes a value so it can be placed inside a single quoted string literal of the job code
	 * @param value Text to place in the literal
	 * @return The escaped text
	 */
	private static String escapeScriptString(String value)
	{
		if (value == null)
		{
			return null;
		}
		// The extra 16 characters of capacity make room for a few escape sequences without the
		// builder having to grow.
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				// U+2028 and U+2029 count as line terminators inside script string literals, so
				// they are escaped just like \n and \r.
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Records the alarm job
	 * @param alarm Definition object of the job
	 * @param alRecipientIds Alarm recipients for the job
	 */
	public void recordJob(CAlarm alarm, arrayList alRecipientIds)
	{
        String sIds = "";
        String sJobCode = "";
        int iJobId = 0;
        int iAlarmJobLogId = 0;

		/*Ensure recipients*/
		sIds = "";
		if(alarm == null || 
				alRecipientIds == null)
		{
			return;
		}

		ByrefPtr refObj = new ByrefPtr(sIds);
		// CalculateJobCode has to run before sIds is read back from refObj, since it is the call
		// that fills refObj.obj with the joined ids.
		sJobCode = CalculateJobCode(sIds,refObj, alRecipientIds);
		
		/*Get User's working time schema and holiday schema of the first recipient*/
		CUserManager userManager = new CUserManager();
		// The first recipient's working-time and holiday schemas decide the start date for the
		// whole job. This assumes the list has at least one entry, which registerAlarms ensures by
		// skipping empty lists.
		int firstUser = Convert.ToInt32(alRecipientIds.get_Item(0));
		CUser firstRecipient = userManager.getUser(firstUser);

		sIds = (String)refObj.obj;

        /*Record the job*/
        iJobId = this.addJob(alarm, 
            this.getStartDate(alarm, workItem.get_Duration(),workItem.get_ExtendedEstimatedDuration(), firstRecipient.get_UserPreferences().get_WorkingTimeSchemaId(), firstRecipient.get_UserPreferences().get_HolidaySchemaId()),
            this.getRecurrTime(alarm, workItem.get_Duration()), 
            sJobCode, 
            "Task Alarm Job", 
            "Task Alarm Case " + String.valueOf(workItem.get_Process().get_Id()),
            "Send Alarm", 
            "Send Alarm", 
            "Task Alarm Case " + String.valueOf(workItem.get_Process().get_Id()));

        /*Log the job and its recipients*/
        iAlarmJobLogId = this.addToAlarmJobLog(iJobId, 
            alarm.get_Id(), 
            DateTime.get_Now(),
            workItem.get_Process().get_ProcessDefinition().get_Id(),
            workItem.get_Task().get_Id(),
            workItem.get_Process().get_Id(), 
            workItem.get_Id() );
        this.addToAlarmJobRecipientLog(iAlarmJobLogId, sIds);
    }

	/**
	 * Reassign the recipients of an alarm job
	 * @param alarm
	 * @param alRecipientIds
	 */
	public void reassignAlarm(CAlarm alarm, arrayList alRecipientIds)
    {
        String sIds;
        String sJobCode;
        int iJobId;

		/*Ensure recipients*/
		sIds = "";
		if(alarm == null || 
				alRecipientIds == null)
		{
			return;
		}

		ByrefPtr refObj = new ByrefPtr(sIds);
		sJobCode = CalculateJobCode(sIds, refObj, alRecipientIds);
		sIds = (String)refObj.obj;

        /*Get the associated job Id*/
        iJobId = getAlarmJobEntry(alarm.get_Id(), workItem.get_Process().get_ProcessDefinition().get_Id(),
            workItem.get_Task().get_Id(), workItem.get_Process().get_Id(), workItem.get_Id());

        /*No job associated to the alarm. No need to reassign*/
        if (iJobId <= 0)
         {
            return ;
        }

        /*Reassign the job*/
        super.reassignJob(iJobId, sJobCode);

        /*Update the log*/
        this.updateAlarmJobRecipientLog(alarm.get_Id(), iJobId, sIds);
         return ;
    }
	
	/**
	 * Deletes the alarm job
	 * @param alarm
	 */	
	public void deleteJob( CAlarm alarm)
	{
        int iJobId = 0;

		/*If alarm is null, nothing to do*/
		if(alarm == null)
		{
			return;
		}

		/*Get the associated job Id*/
		iJobId = getAlarmJobEntry(alarm.get_Id(), workItem.get_Process().get_ProcessDefinition().get_Id(),
			workItem.get_Task().get_Id(), workItem.get_Process().get_Id(), workItem.get_Id());

		/*If no JobId with this id and this activityId exists, then there's nothing to do*/
		if(iJobId == 0)
		{
			return;
		}

		/*Call parent to delete job from scheduler*/
		super.removeJob(iJobId);
	}
	
	/**
	 * Enables the Alarm Job
	 */
	@Override
	public void enableJob(CAlarm alarm)
	{
		int iJobId = 0;

		/*If alarm is null, nothing to do*/
		if(alarm == null)
		{
			return;
		}

		/*Get the associated job Id*/
		iJobId = getAlarmJobEntry(alarm.get_Id(), workItem.get_Process().get_ProcessDefinition().get_Id(),
				workItem.get_Task().get_Id(), workItem.get_Process().get_Id(), workItem.get_Id());

		/*Call parent for enabling job in its specific scheduler*/
		super.enableJob(iJobId);
	}                                            
	
	/**
	 * Disables the Alarm Job
	 */
	@Override
	public void disableJob(CAlarm alarm)
	{
        int iJobId = 0;

		/*If alarm is null, nothing to do*/
		if(alarm == null)
		{
			return;
		}

		/*Get the associated job Id*/
		iJobId = getAlarmJobEntry(alarm.get_Id(), workItem.get_Process().get_ProcessDefinition().get_Id(),
				workItem.get_Task().get_Id(), workItem.get_Process().get_Id(), workItem.get_Id());

		/*Call parent for disabling job in its specific scheduler*/
		super.disableJob(iJobId);
	}
	
	/**
	 * Getter of alarms for this work item
	 * @return
	 */
	@Override
	public arrayList getAlarms()
	{
		int recurrSchType = 0;
		int recurrType = 0;

		arrayList alAlarms = null;
		DataTable dtAlarms = null;
		DataRow drAlarm;
		CAlarm alarm;
		IEnumerator enumerator = null;
		
		

		/*Load the alarms defined for the task*/
		alAlarms = new arrayList();
		dtAlarms = this.alarmBehaviorDA.getTaskAlarms(this.workItem.get_Task().get_Id());
	
		/*On each row, create an alarm and assign to collection*/
		enumerator = dtAlarms.get_Rows().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				drAlarm = (DataRow)enumerator.get_Current_IEnumerator();
				
				/*Just in case of some retro-compatibility*/
				if (!drAlarm.get_Table().get_Columns().Contains("idRecurrSchType")) 
				{
					recurrSchType = 1;
				}
				else 
				{
					recurrType=(Objectpeer.op_Equals(drAlarm.get_Item("idRecurrSchType"), DBNull.Value)? 1 : Convert.ToInt32(drAlarm.get_Item("idRecurrSchType")));
					recurrSchType = recurrType;
				}
				/*Fill CAlarm object*/
				alarm = new CAlarm(
				Convert.ToInt32(drAlarm.get_Item("idAlarm")),
				(EAlarmRecurrMode)SysInfo.unbox("PriroVan.Defs.EAlarmRecurrMode", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAlarmRecurrMode")), drAlarm.get_Item("idAlarmRecurMode"))),
				(EAlarmLapseMode)SysInfo.unbox("PriroVan.Defs.EAlarmLapseMode", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAlarmLapseMode")), drAlarm.get_Item("idLapseMode"))),
				Convert.ToInt32(drAlarm.get_Item("alarmTime")),
				Convert.ToInt32(drAlarm.get_Item("recurrTime")),
				CUtil.nullToBool(drAlarm.get_Item("sendToCurrAssignee")),			
				CUtil.nullToInt(drAlarm.get_Item("idRule")),
				new SchType(recurrSchType));
				
				/*Add the alarm to the collection*/
				alAlarms.Add(alarm); 
			}

		}
		finally
		{
			IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
			if (disposable != null) 
			{
				disposable.Dispose_IDisposable();
			}
		}
		
		return alAlarms;
	}
	
	@Override
	public void Dispose()
	{
		Object o;
		CAlarm alarm;

		// A repeated Dispose does nothing.
		if(disposed)
		{
			return;
		}
		
		if(this.alAlarms != null)
		{
			IEnumerator enumerator = this.alAlarms.GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					o = enumerator.get_Current_IEnumerator();
					alarm = (CAlarm)o;

					alarm.Dispose();
				}

			}
			finally
			{
				IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (disposable != null) 
				{
					disposable.Dispose_IDisposable();
				}
			}
			// The list is cleared so later calls do not dispose the alarms twice.
			this.alAlarms = null;
		}

		if(this.alarmBehaviorDA != null)
		{
			this.alarmBehaviorDA.Dispose();
		}

		disposed = true;
		
		
	}
}
