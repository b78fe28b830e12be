/*
 * Connects a case to the alarms configured on its process definition and turns each alarm into a
 * scheduled mail job. getAlarms reads the definition's alarm rows through the data-access object
 * and builds CAlarm objects. When the definition's configuration enables alarms, registerAlarms
 * resolves each alarm's recipient ids from the case and its properties and passes them to
 * recordJob. recordJob writes the job, an alarm job log row and the recipient list. deleteJob,
 * enableJob and disableJob find that job again by alarm id, definition id and case id, with zeros
 * in the other two key positions.
 */
package PriroVan.WFES;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAlarmLapseMode;
import PriroVan.Defs.EAlarmRecurrMode;
import PriroVan.Defs.SchType;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.CUser;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CAlarmBehaviorDA;
import PriroVan.WFES.Messaging.SystemMessageData;
import PriroVan.WFES.Messaging.SystemMessages;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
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

public class CProcessAlarmBehavior extends CAlarmBehavior implements IDisposable
{
	public static final String AN_iNET = "prirovan.wfes";
	/**
	 * Replaced with a freshly loaded list by registerAlarms and unregisterAlarms, and set to null
	 * by Dispose after each alarm in it is disposed.
	 */
	public arrayList alAlarms; // list of CAlarm objects which are used in this instance
	public CProcess process;

	private static final Logger log = LoggerFactory.getLogger(CProcessAlarmBehavior.class);
	/**
	 * Leaves process null, so it must be assigned before any method that reads it is called.
	 */
	public CProcessAlarmBehavior()
	{
	}

	@Override
	public void Dispose()
	{
		IEnumerator enumerator;
		IDisposable disposable;
		Object oCAlarm;

		// check to see if Dispose has already been called: 
		if(disposed) 
			return; 
		
		// iterate the alarms alAlarms
		if (alAlarms != null)
		{
			// The finally block disposes the enumerator only if it implements IDisposable, and it
			// runs even when an alarm's Dispose throws.
			enumerator = alAlarms.GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					oCAlarm = enumerator.get_Current_IEnumerator();
					((CAlarm)oCAlarm).Dispose();
				}
			}
			finally
			{
				disposable = (IDisposable) (enumerator instanceof IDisposable?enumerator:null);
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}

			// Clearing the list after disposal keeps disposed alarms from being reused; a later
			// getAlarms call builds new ones.
			alAlarms = null;
		}

		if (alarmBehaviorDA != null)
		{
			alarmBehaviorDA.Dispose();
		}

		// Set only after every step succeeds, so an exception from an alarm or the data-access
		// object leaves disposed false and a second call repeats the whole sequence.
		disposed = true;
	}

	/*__________________________________________________________
	| MEMBERS INHERITED FROM INTERFACE IDisposable
	\_________________________________________________________*/

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/*__________________________________________________________
	| MEMBERS INHERITED FROM CAlarmBehavior
	\_________________________________________________________*/

	@Override
	public Object get_Sender()
	{
		return process;
	}

	@Override
	public List<CUser> get_Assignees()
	{
		// Flattens the assignees of every current work item into one list without removing
		// duplicates, so a user on two work items appears twice.
		log.logParameters("get_Assignees", null);
		List<CUser> alAssignees;
		Object oCWorkItem;
		CWorkItem processSingularWorkItem;
		IEnumerator enumerator;
		IDisposable disposable;

		alAssignees = new ArrayList<>();

		enumerator = process.get_CurrentWorkItems().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				oCWorkItem = enumerator.get_Current_IEnumerator();
				processSingularWorkItem = (CWorkItem)oCWorkItem;

				for (CUser userAssignee : processSingularWorkItem.get_Assignees())
				{
					alAssignees.add(userAssignee);
				}
			}
		}
		finally
		{
			disposable = (IDisposable) (enumerator instanceof IDisposable?enumerator:null);
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		return alAssignees;
	}

	@Override
	public int get_CreatorUserId()
	{
		return process.get_Creator().get_Id();
	}

	@Override
	public COrganization get_Organization()
	{
		return process.get_Organization();
	}

	/*__________________________________________________________
	| PUBLIC OPERATIONS 	
	\_________________________________________________________*/

	public CProcessAlarmBehavior(CProcess process)
	{

		this.process = process;
		// This behavior creates its own data-access object, and Dispose disposes it.
		this.alarmBehaviorDA = new CAlarmBehaviorDA();
		this.disposed = false;
	}

	@Override
	public void registerAlarms()
	{
		arrayList alRecipientIds;
		Object oCAlarm;
		CAlarm alarm;
		IEnumerator enumerator;
		Object[] arguments;
		IDisposable disposable;

		// Returning here skips loading, so alAlarms keeps whatever an earlier call left in it.
		if (process.get_ProcessDefinition().get_ProcessDefinitionConfiguration().get_EnableAlarms() == false)
		{
			return;
		}

		alRecipientIds = new arrayList();

		// The getAlarms shown here always returns a list, possibly empty, so a definition with no
		// alarms just loops zero times.
		alAlarms = this.getAlarms();
		if (alAlarms == null)
		{
			return;
		}

		enumerator = alAlarms.GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				oCAlarm = enumerator.get_Current_IEnumerator();
				alarm = (CAlarm)oCAlarm;

				// The resolver receives the case at index 0 and its property collection at index
				// 1.
				arguments =  new Object[2];
				arguments[0] = process;
				arguments[1] = process.get_Properties();
				alRecipientIds = alarm.get_RecipientsCollection().getArrayListUserIds(arguments);

				// Each alarm produces its own job, even when two alarms resolve to the same
				// recipients.
				recordJob(alarm, alRecipientIds);
			}
		}
		finally
		{
			disposable = (IDisposable) (enumerator instanceof IDisposable?enumerator:null);
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}

	@Override
	public void unregisterAlarms()
	{
		Object oCAlarm;
		CAlarm alarm;
		IEnumerator enumerator;
		IDisposable disposable;

		// No EnableAlarms check here, so jobs registered earlier are removed even after alarms are
		// switched off.
		alAlarms = this.getAlarms();
		if (alAlarms == null)
		{
			return;
		}

		enumerator = alAlarms.GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				oCAlarm = enumerator.get_Current_IEnumerator();
				alarm = (CAlarm)oCAlarm;

				deleteJob(alarm);
			}
		}
		finally
		{
			disposable = (IDisposable) (enumerator instanceof IDisposable?enumerator:null);
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}

	/**
	 * Intentionally empty for cases: a reassignment leaves the case's alarm jobs as they are.
	 */
	@Override
	public void reassignAlarms()
	{
	}

	/**
	 * Returns without writing anything when the alarm or the id list is null; an empty id list
	 * still creates a job with no recipients.
	 */
	public void recordJob(CAlarm alarm, arrayList alRecipientIds)
	{
		if (alarm == null)
		{
			return;
		}

		if (alRecipientIds == null)
		{
			return;
		}

		StringBuilder idStringBuilder = new StringBuilder();

		IEnumerator enumerator;
		IDisposable disposable;
		Object oCUser;
		IEnumerator ie2;
		IDisposable id2;
		Object oCWorkItem;

		SystemMessages systemMessages = new SystemMessages();
		SystemMessageData alarmActivityMessage = systemMessages.getProcessAlarmText(this.process);
		String jobSubject = alarmActivityMessage.getSubject();
		String jobBody = alarmActivityMessage.getBody();

		// Prepare the list of recipient ids used to send the email
		String idprocess;
		// Each id's toString is followed by a comma, so ids 4 and 9 give "4,9,".
		enumerator = alRecipientIds.GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				oCUser = enumerator.get_Current_IEnumerator();
				idprocess = oCUser.toString();
				idStringBuilder.append(idprocess.toString());
				idStringBuilder.append(",");
			}
		}
		finally
		{
			disposable = (IDisposable) (enumerator instanceof IDisposable?enumerator:null);
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		String sIds = idStringBuilder.toString();
		if (sIds.length() > 0)
		{
			// "4,9," becomes "4,9"; an empty list stays "".
			sIds = sIds.substring(0,sIds.length()-1); //remove the last comma
		}

		String sAssignees = "";
		//Agregando al cuerpo de la notificacion los assignees
		ie2 = process.get_CurrentWorkItems().GetEnumerator();
		try
		{
			while (ie2.MoveNext_IEnumerator())
			{
				oCWorkItem = ie2.get_Current_IEnumerator();
				CWorkItem assigneeWorkItem = (CWorkItem)oCWorkItem;
				for (CUser assignee: assigneeWorkItem.get_Assignees())			
				{				 
					// A null full name becomes an empty string and a null position gives "()", so
					// one entry reads like "X (Manager), ".
					sAssignees += (assignee.get_FullName() == null?"":assignee.get_FullName())+" ("+
								(assignee.get_Position() == null?"":assignee.get_Position().get_Name())+"), ";
				}			
			}
		}
		finally
		{
			id2 = (IDisposable) (ie2 instanceof IDisposable?ie2:null);
			if (id2 != null)
			{
				id2.Dispose_IDisposable();
			}
		}
		// drop the comma of the trailing ", "
		if (string.get_Length(sAssignees) >= 2)
		{
			// Removes one character at length-2, so "X (Manager), " becomes "X (Manager) " and
			// keeps its trailing space.
			sAssignees = string.Remove(sAssignees,string.get_Length(sAssignees)-2,1);
		}
		
		// The assignee list, HTML-encoded as the body is HTML, replaces the <Assignees> placeholder
		// of the case alarm text before the body is placed into the job code.
		jobBody = string.Replace(jobBody, "<Assignees>",HttpUtility.HtmlEncode(sAssignees));

		//Build the job code
		String	sJobCode = "CMailer.sendMessage([";			
		// With ids "4,9", subject S and body B, the code becomes CMailer.sendMessage([4,9], 'S',
		// 'B'); with no ids the brackets are empty.
		sJobCode += sIds;
		// Subject and body are escaped so a quote or line break in the message cannot end the
		// single-quoted literal.
		sJobCode +="], '" + toScriptLiteral(jobSubject) + "', '" + toScriptLiteral(jobBody) + "');";
		
				
		//ADD THE JOB TO THE DATABASE
		int iJobId = super.addJob(alarm,
									super.getStartDate(alarm, process.get_ProcessDefinition().get_EstimatedDuration(),
														process.get_ProcessDefinition().get_ExtendedEstimatedDuration()),
									super.getRecurrTime(alarm, process.get_ProcessDefinition().get_EstimatedDuration()),
									sJobCode.toString(),
									"Case Alarm Job",
									string.Concat("Case Alarm Case ", new Int32(process.get_Id())),
									"Send Alarm",
									"Send Alarm",
									string.Concat("Case Alarm Case ",new Int32(process.get_Id())));

		// The zeros in the fifth and seventh arguments match the zeros deleteJob, enableJob and
		// disableJob pass when they look the job up again.
		int iAlarmJobLogId = super.addToAlarmJobLog(iJobId,
													alarm.get_Id(),
													DateTime.get_Now(),
						 							process.get_ProcessDefinition().get_Id(),
						 							0,
												 	process.get_Id(),
												 	0);
		//ADD RECIPIENTS TO THE DATABASE
		super.addToAlarmJobRecipientLog(iAlarmJobLogId, sIds);
	}

	private static String toScriptLiteral(String text)
	{
		if (text == null)
		{
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void deleteJob(CAlarm alarm)
	{
		int iJobId = 0;

		if (alarm == null)
		{
			return;
		}

		// Key order is alarm id, definition id, 0, case id, 0, the same values recorded by
		// addToAlarmJobLog in recordJob.
		iJobId = super.getAlarmJobEntry(alarm.get_Id(),
										process.get_ProcessDefinition().get_Id(),
										0,
										process.get_Id(),
										0);

		// Whatever id the lookup returns is passed on unchecked; the base class decides what
		// happens when no entry was found.
		super.removeJob(iJobId);
	}

	@Override
	public void enableJob(CAlarm alarm)
	{
		int iJobId = 0;

		if (alarm == null)
		{
			return;
		}

		iJobId = super.getAlarmJobEntry(alarm.get_Id(),
										process.get_ProcessDefinition().get_Id(),
										0,
										process.get_Id(),
										0);

		// Same lookup as deleteJob; only the final base-class call differs.
		super.enableJob(iJobId);
	}

	@Override
	public void disableJob(CAlarm alarm)
	{
		int iJobId = 0;

		if (alarm == null)
		{
			return;
		}

		iJobId = super.getAlarmJobEntry(alarm.get_Id(),
										process.get_ProcessDefinition().get_Id(),
										0,
										process.get_Id(),
										0);

		// Same lookup as deleteJob; only the final base-class call differs.
		super.disableJob(iJobId);
	}

	@Override
	public arrayList getAlarms()
	{
		int schTypeId = 0;
		arrayList alAlarms = null;
		DataTable dtAlarms = null;
		DataRow drAlarm;
		CAlarm alarm;
		IEnumerator enumerator;
		IDisposable disposable;

		alAlarms = new arrayList();

		// One row per alarm configured on the case's process definition, not per case.
		dtAlarms = this.alarmBehaviorDA.getProcessAlarms(process.get_ProcessDefinition().get_Id());

		enumerator = dtAlarms.get_Rows().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				drAlarm = (DataRow)enumerator.get_Current_IEnumerator();

				// schedule type 1 is used when none is set
				if (Objectpeer.op_Equals(drAlarm.get_Item("idRecurrSchType"), DBNull.Value) == false)
				{
					schTypeId = Convert.ToInt32(drAlarm.get_Item("idRecurrSchType"));
				}
				else
				{
					schTypeId = 1;
				}

				// idAlarm, alarmTime and recurrTime are converted directly, while both mode
				// columns, sendToCurrAssignee and idRule go through the CUtil null helpers.
				alarm = new CAlarm(//alarm id, 
								   Convert.ToInt32(drAlarm.get_Item("idAlarm")),
								//recurring alarm mode/lapse alarm mode
								   (EAlarmRecurrMode)SysInfo.unbox("PriroVan.Defs.EAlarmRecurrMode",
								   CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAlarmRecurrMode")), drAlarm.get_Item("idAlarmRecurMode"))),
								   (EAlarmLapseMode)SysInfo.unbox("PriroVan.Defs.EAlarmLapseMode",
								   CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAlarmLapseMode")), drAlarm.get_Item("idLapseMode"))),
								//alarm time/recurring time
								   Convert.ToInt32(drAlarm.get_Item("alarmTime")),
								   Convert.ToInt32(drAlarm.get_Item("recurrTime")),
								//send to current assignee only
								   CUtil.nullToBool(drAlarm.get_Item("sendToCurrAssignee")),
								   CUtil.nullToInt(drAlarm.get_Item("idRule")),
								   new SchType(schTypeId));

				alAlarms.Add(alarm);
			}
		}
		finally
		{
			disposable = (IDisposable) (enumerator instanceof IDisposable?enumerator:null);
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		// Never null: a definition without alarm rows yields an empty list.
		return alAlarms;
	}

}
