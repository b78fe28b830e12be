/*
 * Turns one flat set of task settings into a concrete task object whose class is chosen by the
 * numeric value of the given task type. The single static method reads that value and picks one
 * branch of a switch. Each branch builds the matching subclass and copies a common block of
 * general settings onto it: id, names, help, form, durations, flags, cost, priority, compensation,
 * timer and GUID. It then adds the fields only that class takes, such as sub-process ids, retry
 * settings, message ids or multi-instance options. A few branches also look at flags or at the
 * multi-instance property id to choose between two or three classes. No state is kept between
 * calls, and every branch ends in a return or a throw.
 */
package PriroVan.WFES;

import PriroVan.Defs.EMutiInstanceExitMode;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.ESubProcessMappingType;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskType;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;

import Vision.Util.String.CResources;

import java.util.UUID;

import system.Int32;
import system.string;

/**
* This is the Task Factory, this class is responsible to return a new Task
* depending of its type.
*/
public class CTaskFactory
{
	/**
	* Stateless Factory
	*/
	public CTaskFactory()
	{
	}

	/**
	* Create a new Task already initialized
	* @returns taskToCreate New CTask depending of its type.
	*/
	public static CTask createTask(int iId, String sName, String sDisplayName, String sDescription, String sHelpText, int iEstimatedDuration, boolean bAllowsReassign, 
			ETaskType taskType, CProcessDefinition processDefinition, int iSubProcDefClassIdToCreate, int iSubProcDefIdToCreate, ESubProcessType subProcessTypeToCreate, 
			ESubProcessMappingType subProcessMappingTypeI, ESubProcessMappingType subProcessMappingTypeO, boolean bSendNotification, boolean bSendAlarms, double dCost, EPriority priority, int iWaitDelay, int iMultiInstanceFactId, 
			int iMultiInstanceGroupByAttribId, EMutiInstanceExitMode multiInstanceExitMode, int iMultiInstanceExitRule, int iTaskToSyncId, boolean bIsRollbackPoint,
			
			int iExtendedEstimatedDuration, UUID idForm, boolean bIsAsynchWorkitem, int iNumberOfRetries, int  iRetryInterval, boolean bShowFeedback, int iTimeoutSeconds, 
			boolean transactional,  boolean compensation,  boolean embedded, boolean scopeEnabled, String sHelpURL, int iTimerEventDuration, String multiInstanceXPath,  boolean bIsThrow,
			int iTaskMessageId, int iTransitionMessageId, String sCaseIdXPath, int idMultiInstanceProperty, String guidTask)
	{
		// The switch reads only the numeric value of this copy. Each branch still passes the
		// caller's own taskType to set_TaskType, so the object stored on the task is the one
		// given, not this copy. A null taskType throws here, before any task object is created.
		ETaskType newTaskType = (ETaskType) taskType.MemberwiseClone();
		// Every case ends in return or throw, which is why there are no break statements and no
		// return after the switch. A new case must end the same way, or control would run on into
		// the next label. The default label sits in the middle, but Java still takes it only for
		// values that match no label, for example 3 or 22.
		switch((int) newTaskType.value__)
		{
			// Value 2 builds a user-interaction task. An idMultiInstanceProperty of 0 gives the
			// plain CUserInteractionTask, and any other value, negative ones included, gives
			// UserActivityMultiInstance.
			case 2:
			// Declared as the base user-interaction type so that the shared setters below apply to
			// whichever object the if/else creates. The assignment in the else branch compiles, so
			// UserActivityMultiInstance is a CUserInteractionTask.
			CUserInteractionTask userInteractionTask = null;
			if(idMultiInstanceProperty == 0)
			{
				userInteractionTask = new CUserInteractionTask();
			}	
			else
			{
				// Only the multi-instance variant receives the property id, the XPath and the exit
				// mode. These three are set before the shared setters run. The plain variant never
				// reads multiInstanceXPath or multiInstanceExitMode.
				UserActivityMultiInstance userActivityMultiInstance = new UserActivityMultiInstance();
				userActivityMultiInstance.setIdMultiInstanceProperty(idMultiInstanceProperty);
				userActivityMultiInstance.setMultiInstanceXPath(multiInstanceXPath);				
				userActivityMultiInstance.setExitMode(multiInstanceExitMode);				
				userInteractionTask = userActivityMultiInstance;
			}
			
			// This block of general setters recurs in every branch with the same arguments. A new
			// general setting must be added to each branch by hand, including all three classes
			// under value 10, both classes under value 14 and both automatic classes under
			// default.
			userInteractionTask.set_Id(iId);
			userInteractionTask.set_Name(sName);
			userInteractionTask.set_DisplayName(sDisplayName);
			userInteractionTask.set_Description(sDescription);
			
			userInteractionTask.set_HelpText(sHelpText);
			userInteractionTask.set_HelpURL(sHelpURL);
			
			// idForm is passed through without a null check here and in every other branch.
			userInteractionTask.set_Form(idForm);
			
			// Both duration arguments, like dCost below, are copied as given with no range check,
			// so zero or negative values reach the task unchanged.
			userInteractionTask.set_EstimatedDuration(iEstimatedDuration);
			userInteractionTask.set_AllowsReassign(bAllowsReassign);
			userInteractionTask.set_TaskType(taskType);
			userInteractionTask.set_SendNotification(bSendNotification);
			userInteractionTask.set_SendAlarms(bSendAlarms);
			userInteractionTask.set_Cost(dCost);
			userInteractionTask.set_Priority(priority);
			userInteractionTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			userInteractionTask.set_Compensation(compensation);
			userInteractionTask.set_TimerEventDuration(iTimerEventDuration);
			// UUID.fromString throws NullPointerException for a null guidTask and
			// IllegalArgumentException for text that is not a UUID. The exception leaves
			// createTask, and the caller gets no task.
			userInteractionTask.setGuid(UUID.fromString(guidTask));
			// The rollback-point and scope flags are copied only in the branches for values 2, 12,
			// 21 and 39. Every other branch never reads bIsRollbackPoint or scopeEnabled.
			userInteractionTask.set_IsRollbackPoint(bIsRollbackPoint); 
			userInteractionTask.set_ScopeEnabled(scopeEnabled);
			
			
			// Returns through the base-type variable, which for a non-zero property id refers to
			// the multi-instance object.
			return userInteractionTask;
			
			// Value 1 builds CStartTask from the general settings alone. It reads none of the
			// sub-process, retry, message, rollback or multi-instance arguments.
			case 1:
			CStartTask startTask = new CStartTask();
			startTask.set_Id(iId);
			startTask.set_Name(sName);
			startTask.set_DisplayName(sDisplayName);
			startTask.set_Description(sDescription);
			startTask.set_HelpText(sHelpText);
			startTask.set_HelpURL(sHelpURL);
			
			startTask.set_Form(idForm);
			
			startTask.set_EstimatedDuration(iEstimatedDuration);
			startTask.set_AllowsReassign(bAllowsReassign);
			startTask.set_TaskType(taskType);
			startTask.set_SendNotification(bSendNotification);
			startTask.set_SendAlarms(bSendAlarms);
			startTask.set_Cost(dCost);
			startTask.set_Priority(priority);			
			startTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			startTask.set_Compensation(compensation);
			startTask.set_TimerEventDuration(iTimerEventDuration);
			startTask.setGuid(UUID.fromString(guidTask));	
			
			return startTask;

			// Any value without its own label ends here, so an unlisted task type still yields an
			// automatic task rather than an error. bIsAsynchWorkitem alone chooses between the
			// plain class and the asynchronous class.
			default:
			if (bIsAsynchWorkitem == false)
			{
				// In the synchronous case only the general settings are copied. The retry count,
				// interval, feedback flag and timeout are left unread.
				CAutomaticTask automaticTask = new CAutomaticTask();
				automaticTask.set_Id(iId);
				automaticTask.set_Name(sName);
				automaticTask.set_DisplayName(sDisplayName);
				automaticTask.set_Description(sDescription);
				automaticTask.set_HelpText(sHelpText);
				automaticTask.set_HelpURL(sHelpURL);
				
				automaticTask.set_Form(idForm);
				
				automaticTask.set_EstimatedDuration(iEstimatedDuration);
				automaticTask.set_AllowsReassign(bAllowsReassign);
				automaticTask.set_TaskType(taskType);
				automaticTask.set_SendNotification(bSendNotification);
				automaticTask.set_SendAlarms(bSendAlarms);
				automaticTask.set_Cost(dCost);
				automaticTask.set_Priority(priority);			
				automaticTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
				automaticTask.set_Compensation(compensation);
				automaticTask.set_TimerEventDuration(iTimerEventDuration);
				automaticTask.setGuid(UUID.fromString(guidTask));
				return automaticTask;
			}
				
			// Reached only when bIsAsynchWorkitem is true, because the synchronous branch above
			// always returns.
			CAutomaticAsynchTask automaticAsynchTask = new CAutomaticAsynchTask();
			automaticAsynchTask.set_Id(iId);
			automaticAsynchTask.set_Name(sName);
			automaticAsynchTask.set_DisplayName(sDisplayName);
			automaticAsynchTask.set_Description(sDescription);
			automaticAsynchTask.set_HelpText(sHelpText);
			automaticAsynchTask.set_HelpURL(sHelpURL);
			
			automaticAsynchTask.set_Form(idForm);
			
			automaticAsynchTask.set_EstimatedDuration(iEstimatedDuration);
			automaticAsynchTask.set_AllowsReassign(bAllowsReassign);
			automaticAsynchTask.set_TaskType(taskType);
			automaticAsynchTask.set_SendNotification(bSendNotification);
			automaticAsynchTask.set_SendAlarms(bSendAlarms);
			automaticAsynchTask.set_Cost(dCost);
			automaticAsynchTask.set_Priority(priority);
			automaticAsynchTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			automaticAsynchTask.set_Compensation(compensation);
			automaticAsynchTask.set_TimerEventDuration(iTimerEventDuration);
			automaticAsynchTask.setGuid(UUID.fromString(guidTask));
			
				// The flag passed here is always true at this point. A timeout of exactly 0 is
				// replaced by 30 before set_TimeoutSeconds is called: 0 becomes 30, and 45 stays
				// 45. A negative value such as -5 goes through unchanged, because only zero is
				// tested.
				automaticAsynchTask.set_IsAsynchTask(bIsAsynchWorkitem);
				automaticAsynchTask.set_NumberOfRetries(iNumberOfRetries);
				automaticAsynchTask.set_RetryInterval(iRetryInterval);
				automaticAsynchTask.set_ShowFeedback(bShowFeedback);
				automaticAsynchTask.set_TimeoutSeconds((iTimeoutSeconds == 0 ? 30 : iTimeoutSeconds));
			
			return automaticAsynchTask;
			
			// Value 4 builds CAndJoinTask with the general settings only. The flags, sub-process
			// ids and message ids given to the call are not read in this branch.
			case 4:
			CAndJoinTask andJoinTask = new CAndJoinTask();
			andJoinTask.set_Id(iId);
			andJoinTask.set_Name(sName);
			andJoinTask.set_DisplayName(sDisplayName);
			andJoinTask.set_Description(sDescription);
			andJoinTask.set_HelpText(sHelpText);
			andJoinTask.set_HelpURL(sHelpURL);
			
			andJoinTask.set_Form(idForm);
			
			andJoinTask.set_EstimatedDuration(iEstimatedDuration);
			andJoinTask.set_AllowsReassign(bAllowsReassign);
			andJoinTask.set_TaskType(taskType);
			andJoinTask.set_SendNotification(bSendNotification);
			andJoinTask.set_SendAlarms(bSendAlarms);
			andJoinTask.set_Cost(dCost);
			andJoinTask.set_Priority(priority);			
			andJoinTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			andJoinTask.set_Compensation(compensation);
			andJoinTask.set_TimerEventDuration(iTimerEventDuration);
			andJoinTask.setGuid(UUID.fromString(guidTask));
			return andJoinTask;

			// Value 15 builds CAndSplitTask from the general settings alone, like value 4.
			case 15:
			CAndSplitTask andSplitTask = new CAndSplitTask();
			andSplitTask.set_Id(iId);
			andSplitTask.set_Name(sName);
			andSplitTask.set_DisplayName(sDisplayName);
			andSplitTask.set_Description(sDescription);
			andSplitTask.set_HelpText(sHelpText);
			andSplitTask.set_HelpURL(sHelpURL);
			
			andSplitTask.set_Form(idForm);
			
			andSplitTask.set_EstimatedDuration(iEstimatedDuration);
			andSplitTask.set_AllowsReassign(bAllowsReassign);
			andSplitTask.set_TaskType(taskType);
			andSplitTask.set_SendNotification(bSendNotification);
			andSplitTask.set_SendAlarms(bSendAlarms);
			andSplitTask.set_Cost(dCost);
			andSplitTask.set_Priority(priority);
			andSplitTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			andSplitTask.set_Compensation(compensation);
			andSplitTask.set_TimerEventDuration(iTimerEventDuration);
			andSplitTask.setGuid(UUID.fromString(guidTask));
			return andSplitTask;

			// Value 8 builds CSplitTask. Nothing beyond the general block is copied, so arguments
			// such as iWaitDelay or iTaskToSyncId have no effect here.
			case 8:
			CSplitTask splitTask = new CSplitTask();
			splitTask.set_Id(iId);
			splitTask.set_Name(sName);
			splitTask.set_DisplayName(sDisplayName);
			splitTask.set_Description(sDescription);
			splitTask.set_HelpText(sHelpText);
			splitTask.set_HelpURL(sHelpURL);
			
			splitTask.set_Form(idForm);
			
			splitTask.set_EstimatedDuration(iEstimatedDuration);
			splitTask.set_AllowsReassign(bAllowsReassign);
			splitTask.set_TaskType(taskType);
			splitTask.set_SendNotification(bSendNotification);
			splitTask.set_SendAlarms(bSendAlarms);
			splitTask.set_Cost(dCost);
			splitTask.set_Priority(priority);
			splitTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			splitTask.set_Compensation(compensation);
			splitTask.set_TimerEventDuration(iTimerEventDuration);
			splitTask.setGuid(UUID.fromString(guidTask));
			return splitTask;

			// Value 5 builds CDecisionTask with the general settings only.
			case 5:
			CDecisionTask decisionTask = new CDecisionTask();
			decisionTask.set_Id(iId);
			decisionTask.set_Name(sName);
			decisionTask.set_DisplayName(sDisplayName);
			decisionTask.set_Description(sDescription);
			decisionTask.set_HelpText(sHelpText);
			decisionTask.set_HelpURL(sHelpURL);
			
			decisionTask.set_Form(idForm);
			
			decisionTask.set_EstimatedDuration(iEstimatedDuration);
			decisionTask.set_AllowsReassign(bAllowsReassign);
			decisionTask.set_TaskType(taskType);
			decisionTask.set_SendNotification(bSendNotification);
			decisionTask.set_SendAlarms(bSendAlarms);
			decisionTask.set_Cost(dCost);
			decisionTask.set_Priority(priority);
			decisionTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			decisionTask.set_Compensation(compensation);
			decisionTask.set_TimerEventDuration(iTimerEventDuration);
			decisionTask.setGuid(UUID.fromString(guidTask));
			return decisionTask;

			// Value 19 builds COptionTask with the general settings only.
			case 19:
			COptionTask optionTask = new COptionTask();
			optionTask.set_Id(iId);
			optionTask.set_Name(sName);
			optionTask.set_DisplayName(sDisplayName);
			optionTask.set_Description(sDescription);
			optionTask.set_HelpText(sHelpText);
			optionTask.set_HelpURL(sHelpURL);
			
			optionTask.set_Form(idForm);
			
			optionTask.set_EstimatedDuration(iEstimatedDuration);
			optionTask.set_AllowsReassign(bAllowsReassign);
			optionTask.set_TaskType(taskType);
			optionTask.set_SendNotification(bSendNotification);
			optionTask.set_SendAlarms(bSendAlarms);
			optionTask.set_Cost(dCost);
			optionTask.set_Priority(priority);
			optionTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			optionTask.set_Compensation(compensation);
			optionTask.set_TimerEventDuration(iTimerEventDuration);
			optionTask.setGuid(UUID.fromString(guidTask));
			return optionTask;
			
			// Value 6 builds CTerminateTask with the general settings only.
			case 6:
			CTerminateTask terminateTask = new CTerminateTask();
			terminateTask.set_Id(iId);
			terminateTask.set_Name(sName);
			terminateTask.set_DisplayName(sDisplayName);
			terminateTask.set_Description(sDescription);
			terminateTask.set_HelpText(sHelpText);
			terminateTask.set_HelpURL(sHelpURL);
			
			terminateTask.set_Form(idForm);
			
			terminateTask.set_EstimatedDuration(iEstimatedDuration);
			terminateTask.set_AllowsReassign(bAllowsReassign);
			terminateTask.set_TaskType(taskType);
			terminateTask.set_SendNotification(bSendNotification);
			terminateTask.set_SendAlarms(bSendAlarms);
			terminateTask.set_Cost(dCost);
			terminateTask.set_Priority(priority);
			terminateTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			terminateTask.set_Compensation(compensation);
			terminateTask.set_TimerEventDuration(iTimerEventDuration);
			terminateTask.setGuid(UUID.fromString(guidTask));
			return terminateTask;

			// Value 7 builds CSubProcessTask from the general settings plus the sub-process
			// definition class id, the definition id, the type and both mapping types. Unlike the
			// non-transactional branch of value 10, ids of 0 are accepted here without any check.
			case 7:
				CSubProcessTask subProcessTask = new CSubProcessTask();
				subProcessTask.set_Id(iId);
				subProcessTask.set_Name(sName);
				subProcessTask.set_DisplayName(sDisplayName);
				subProcessTask.set_Description(sDescription);
				subProcessTask.set_HelpText(sHelpText);
				subProcessTask.set_HelpURL(sHelpURL);
				
				subProcessTask.set_Form(idForm);
				
				subProcessTask.set_EstimatedDuration(iEstimatedDuration);
				subProcessTask.set_AllowsReassign(bAllowsReassign);
				subProcessTask.set_TaskType(taskType);
				subProcessTask.set_SendNotification(bSendNotification);
				subProcessTask.set_SendAlarms(bSendAlarms);
				subProcessTask.set_Cost(dCost);
				subProcessTask.set_Priority(priority);
				subProcessTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
				subProcessTask.set_Compensation(compensation);
				subProcessTask.set_TimerEventDuration(iTimerEventDuration);
				subProcessTask.setGuid(UUID.fromString(guidTask));
				subProcessTask.set_SubProcDefClassIdToCreate(iSubProcDefClassIdToCreate);
				subProcessTask.set_SubProcDefIdToCreate(iSubProcDefIdToCreate);
				subProcessTask.set_SubProcessTypeToCreate(subProcessTypeToCreate);
				subProcessTask.set_SubProcessMappingTypeI(subProcessMappingTypeI);
				subProcessTask.set_SubProcessMappingTypeO(subProcessMappingTypeO);
				
				// The retry count, interval, feedback flag and timeout are copied only when
				// bIsAsynchWorkitem is true. Otherwise set_IsAsynchTask is not called at all, and
				// those four arguments are dropped. The same rule applies as for the asynchronous
				// automatic task: a timeout of 0 becomes 30.
				if (bIsAsynchWorkitem == true)
				{
					subProcessTask.set_IsAsynchTask(bIsAsynchWorkitem);
						subProcessTask.set_NumberOfRetries(iNumberOfRetries);
						subProcessTask.set_RetryInterval(iRetryInterval);
						subProcessTask.set_ShowFeedback(bShowFeedback);
						subProcessTask.set_TimeoutSeconds((iTimeoutSeconds == 0 ? 30 : iTimeoutSeconds));
				}
				return subProcessTask;

			// Value 14 chooses between two multi-instance sub-process classes on
			// idMultiInstanceProperty. 0 gives CSubProcessMultiInstanceTask, and any other value
			// gives MultiInstanceTask.
			case 14:
				if(idMultiInstanceProperty == 0)
				{
					CSubProcessMultiInstanceTask subProcessTaskMultiInstance = new CSubProcessMultiInstanceTask();
					subProcessTaskMultiInstance.set_Id(iId);
					subProcessTaskMultiInstance.set_Name(sName);
					subProcessTaskMultiInstance.set_DisplayName(sDisplayName);
					subProcessTaskMultiInstance.set_Description(sDescription);
					subProcessTaskMultiInstance.set_HelpText(sHelpText);
					subProcessTaskMultiInstance.set_HelpURL(sHelpURL);
					
					subProcessTaskMultiInstance.set_Form(idForm);
					
					subProcessTaskMultiInstance.set_EstimatedDuration(iEstimatedDuration);
					subProcessTaskMultiInstance.set_AllowsReassign(bAllowsReassign);
					subProcessTaskMultiInstance.set_TaskType(taskType);
					subProcessTaskMultiInstance.set_SendNotification(bSendNotification);
					subProcessTaskMultiInstance.set_SendAlarms(bSendAlarms);
					subProcessTaskMultiInstance.set_Cost(dCost);
					subProcessTaskMultiInstance.set_Priority(priority);
					subProcessTaskMultiInstance.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
					subProcessTaskMultiInstance.set_Compensation(compensation);
					subProcessTaskMultiInstance.set_TimerEventDuration(iTimerEventDuration);
					subProcessTaskMultiInstance.setGuid(UUID.fromString(guidTask));
					subProcessTaskMultiInstance.set_SubProcDefClassIdToCreate(iSubProcDefClassIdToCreate);
					subProcessTaskMultiInstance.set_SubProcDefIdToCreate(iSubProcDefIdToCreate);
					subProcessTaskMultiInstance.set_SubProcessTypeToCreate(subProcessTypeToCreate);
					subProcessTaskMultiInstance.set_SubProcessMappingTypeI(subProcessMappingTypeI);
					subProcessTaskMultiInstance.set_SubProcessMappingTypeO(subProcessMappingTypeO);
					
					// Only this class receives the fact id and the group-by attribute id. The
					// MultiInstanceTask branch below reads neither and takes the property id
					// instead.
					subProcessTaskMultiInstance.set_MultiInstanceFactId(iMultiInstanceFactId);
					subProcessTaskMultiInstance.set_MultiInstanceGroupByAttribId(iMultiInstanceGroupByAttribId);
					subProcessTaskMultiInstance.set_MultiInstanceExitMode(multiInstanceExitMode);
					subProcessTaskMultiInstance.set_MultiInstanceExitRule(iMultiInstanceExitRule);
					
					// Transactional is set to true whatever the transactional argument holds, and
					// the other value-14 branch does the same.
					subProcessTaskMultiInstance.set_Transactional(true);				
					subProcessTaskMultiInstance.setMultiInstanceXPath(multiInstanceXPath);
					
					// This is the same optional asynchronous block as for value 7. Without the
					// flag, the retry, interval, feedback and timeout arguments are dropped.
					if (bIsAsynchWorkitem == true)
					{
						subProcessTaskMultiInstance.set_IsAsynchTask(bIsAsynchWorkitem);
							subProcessTaskMultiInstance.set_NumberOfRetries(iNumberOfRetries);
							subProcessTaskMultiInstance.set_RetryInterval(iRetryInterval);
							subProcessTaskMultiInstance.set_ShowFeedback(bShowFeedback);
							subProcessTaskMultiInstance.set_TimeoutSeconds((iTimeoutSeconds == 0 ? 30 : iTimeoutSeconds));
					}
					return subProcessTaskMultiInstance;
				}	
				else
				{
					// Reached for any non-zero idMultiInstanceProperty. The exit mode and exit
					// rule are set here through setMultiInstanceExitMode and
					// setiMultiInstanceExitRule, not through the set_ names used in the branch
					// above. A change to one branch's multi-instance fields therefore needs a
					// matching edit here under those names.
					MultiInstanceTask subProcessMultiInstanceTask = new MultiInstanceTask();
					subProcessMultiInstanceTask.set_Id(iId);
					subProcessMultiInstanceTask.set_Name(sName);
					subProcessMultiInstanceTask.set_DisplayName(sDisplayName);
					subProcessMultiInstanceTask.set_Description(sDescription);
					subProcessMultiInstanceTask.set_HelpText(sHelpText);
					subProcessMultiInstanceTask.set_HelpURL(sHelpURL);
					
					subProcessMultiInstanceTask.set_Form(idForm);
					
					subProcessMultiInstanceTask.set_EstimatedDuration(iEstimatedDuration);
					subProcessMultiInstanceTask.set_AllowsReassign(bAllowsReassign);
					subProcessMultiInstanceTask.set_TaskType(taskType);
					subProcessMultiInstanceTask.set_SendNotification(bSendNotification);
					subProcessMultiInstanceTask.set_SendAlarms(bSendAlarms);
					subProcessMultiInstanceTask.set_Cost(dCost);
					subProcessMultiInstanceTask.set_Priority(priority);
					subProcessMultiInstanceTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);
					subProcessMultiInstanceTask.set_Compensation(compensation);
					subProcessMultiInstanceTask.set_TimerEventDuration(iTimerEventDuration);
					subProcessMultiInstanceTask.setGuid(UUID.fromString(guidTask));
					subProcessMultiInstanceTask.set_SubProcDefClassIdToCreate(iSubProcDefClassIdToCreate);
					subProcessMultiInstanceTask.set_SubProcDefIdToCreate(iSubProcDefIdToCreate);
					subProcessMultiInstanceTask.set_SubProcessTypeToCreate(subProcessTypeToCreate);
					subProcessMultiInstanceTask.set_SubProcessMappingTypeI(subProcessMappingTypeI);
					subProcessMultiInstanceTask.set_SubProcessMappingTypeO(subProcessMappingTypeO);
					
					subProcessMultiInstanceTask.setMultiInstanceExitMode(multiInstanceExitMode);
					subProcessMultiInstanceTask.setiMultiInstanceExitRule(iMultiInstanceExitRule);
									
					subProcessMultiInstanceTask.set_Transactional(true);				
					subProcessMultiInstanceTask.setMultiInstanceXPath(multiInstanceXPath);
					// Stores the non-zero property id that selected this branch, so the object
					// keeps the value that chose it.
					subProcessMultiInstanceTask.setIdMultiInstanceProperty(idMultiInstanceProperty);
					
					// Same asynchronous block and same 0-to-30 timeout rule as the branch above.
					if (bIsAsynchWorkitem == true)
					{
						subProcessMultiInstanceTask.set_IsAsynchTask(bIsAsynchWorkitem);
							subProcessMultiInstanceTask.set_NumberOfRetries(iNumberOfRetries);
							subProcessMultiInstanceTask.set_RetryInterval(iRetryInterval);
							subProcessMultiInstanceTask.set_ShowFeedback(bShowFeedback);
							subProcessMultiInstanceTask.set_TimeoutSeconds((iTimeoutSeconds == 0 ? 30 : iTimeoutSeconds));
					}
					return subProcessMultiInstanceTask;
				}

			// Value 12 builds CEventTask. Besides the general settings, it is one of the four
			// branches that copy the rollback-point and scope flags.
			case 12:
			CEventTask eventTask = new CEventTask();
			eventTask.set_Id(iId);
			eventTask.set_Name(sName);
			eventTask.set_DisplayName(sDisplayName);
			eventTask.set_Description(sDescription);
			eventTask.set_HelpText(sHelpText);
			eventTask.set_HelpURL(sHelpURL);
			
			eventTask.set_Form(idForm);
			
			eventTask.set_EstimatedDuration(iEstimatedDuration);
			eventTask.set_AllowsReassign(bAllowsReassign);
			eventTask.set_TaskType(taskType);
			eventTask.set_SendNotification(bSendNotification);
			eventTask.set_SendAlarms(bSendAlarms);
			eventTask.set_Cost(dCost);
			eventTask.set_Priority(priority);
			eventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			eventTask.set_Compensation(compensation);
			eventTask.set_TimerEventDuration(iTimerEventDuration);
			eventTask.setGuid(UUID.fromString(guidTask));
			eventTask.set_IsRollbackPoint(bIsRollbackPoint); 
			eventTask.set_ScopeEnabled(scopeEnabled);
			return eventTask;
			
			// Value 9 builds CXOrJoinTask with the general settings only.
			case 9:
			CXOrJoinTask xOrJoinTask = new CXOrJoinTask();
			xOrJoinTask.set_Id(iId);
			xOrJoinTask.set_Name(sName);
			xOrJoinTask.set_DisplayName(sDisplayName);
			xOrJoinTask.set_Description(sDescription);
			xOrJoinTask.set_HelpText(sHelpText);
			xOrJoinTask.set_HelpURL(sHelpURL);
			
			xOrJoinTask.set_Form(idForm);
			
			xOrJoinTask.set_EstimatedDuration(iEstimatedDuration);
			xOrJoinTask.set_AllowsReassign(bAllowsReassign);
			xOrJoinTask.set_TaskType(taskType);
			xOrJoinTask.set_SendNotification(bSendNotification);
			xOrJoinTask.set_SendAlarms(bSendAlarms);
			xOrJoinTask.set_Cost(dCost);
			xOrJoinTask.set_Priority(priority);
			xOrJoinTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			xOrJoinTask.set_Compensation(compensation);
			xOrJoinTask.set_TimerEventDuration(iTimerEventDuration);
			xOrJoinTask.setGuid(UUID.fromString(guidTask));
			return xOrJoinTask;

			// Value 16 builds CXOrSplitTask with the general settings only.
			case 16:
			CXOrSplitTask xOrSplitTask = new CXOrSplitTask();
			xOrSplitTask.set_Id(iId);
			xOrSplitTask.set_Name(sName);
			xOrSplitTask.set_DisplayName(sDisplayName);
			xOrSplitTask.set_Description(sDescription);
			xOrSplitTask.set_HelpText(sHelpText);
			xOrSplitTask.set_HelpURL(sHelpURL);
			
			xOrSplitTask.set_Form(idForm);
			
			xOrSplitTask.set_EstimatedDuration(iEstimatedDuration);
			xOrSplitTask.set_AllowsReassign(bAllowsReassign);
			xOrSplitTask.set_TaskType(taskType);
			xOrSplitTask.set_SendNotification(bSendNotification);
			xOrSplitTask.set_SendAlarms(bSendAlarms);
			xOrSplitTask.set_Cost(dCost);
			xOrSplitTask.set_Priority(priority);
			xOrSplitTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			xOrSplitTask.set_Compensation(compensation);
			xOrSplitTask.set_TimerEventDuration(iTimerEventDuration);
			xOrSplitTask.setGuid(UUID.fromString(guidTask));
			return xOrSplitTask;

			// Value 11 builds CWaitTask and is the only branch that reads iWaitDelay. The delay is
			// passed as given, so a delay of 0 or below is not rejected.
			case 11:
			CWaitTask waitTask = new CWaitTask();
			waitTask.set_Id(iId);
			waitTask.set_Name(sName);
			waitTask.set_DisplayName(sDisplayName);
			waitTask.set_Description(sDescription);
			waitTask.set_HelpText(sHelpText);
			waitTask.set_HelpURL(sHelpURL);
			
			waitTask.set_Form(idForm);
			
			waitTask.set_EstimatedDuration(iEstimatedDuration);
			waitTask.set_AllowsReassign(bAllowsReassign);
			waitTask.set_TaskType(taskType);
			waitTask.set_SendNotification(bSendNotification);
			waitTask.set_SendAlarms(bSendAlarms);
			waitTask.set_Cost(dCost);
			waitTask.set_Priority(priority);
			waitTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			waitTask.set_Compensation(compensation);
			waitTask.set_TimerEventDuration(iTimerEventDuration);
			waitTask.setGuid(UUID.fromString(guidTask));
			waitTask.set_WaitDelay(iWaitDelay);
			return waitTask;
			
			// Value 18 builds CSynchronizatorTask and is the only branch that reads iTaskToSyncId.
			// The id is not checked against any other task here.
			case 18:
			CSynchronizatorTask synchronizatorTask = new CSynchronizatorTask();
			synchronizatorTask.set_Id(iId);
			synchronizatorTask.set_Name(sName);
			synchronizatorTask.set_DisplayName(sDisplayName);
			synchronizatorTask.set_Description(sDescription);
			synchronizatorTask.set_HelpText(sHelpText);
			synchronizatorTask.set_HelpURL(sHelpURL);
			
			synchronizatorTask.set_Form(idForm);
			
			synchronizatorTask.set_EstimatedDuration(iEstimatedDuration);
			synchronizatorTask.set_AllowsReassign(bAllowsReassign);
			synchronizatorTask.set_TaskType(taskType);
			synchronizatorTask.set_SendNotification(bSendNotification);
			synchronizatorTask.set_SendAlarms(bSendAlarms);
			synchronizatorTask.set_Cost(dCost);
			synchronizatorTask.set_Priority(priority);
			synchronizatorTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			synchronizatorTask.set_Compensation(compensation);
			synchronizatorTask.set_TimerEventDuration(iTimerEventDuration);
			synchronizatorTask.setGuid(UUID.fromString(guidTask));
			synchronizatorTask.set_TaskToSyncId(iTaskToSyncId);
			return synchronizatorTask;
			
			// Value 20 builds CActivityMultiInstanceTask from the general settings. None of the
			// multi-instance arguments (fact id, group-by id, exit mode, exit rule, XPath,
			// property id) are copied in this branch.
			case 20:
			CActivityMultiInstanceTask activityMultiInstanceTask = new CActivityMultiInstanceTask();
			activityMultiInstanceTask.set_Id(iId);
			activityMultiInstanceTask.set_Name(sName);
			activityMultiInstanceTask.set_DisplayName(sDisplayName);
			activityMultiInstanceTask.set_Description(sDescription);
			activityMultiInstanceTask.set_HelpText(sHelpText);
			activityMultiInstanceTask.set_HelpURL(sHelpURL);
			
			activityMultiInstanceTask.set_Form(idForm);
			
			activityMultiInstanceTask.set_EstimatedDuration(iEstimatedDuration);
			activityMultiInstanceTask.set_AllowsReassign(bAllowsReassign);
			activityMultiInstanceTask.set_TaskType(taskType);
			activityMultiInstanceTask.set_SendNotification(bSendNotification);
			activityMultiInstanceTask.set_SendAlarms(bSendAlarms);
			activityMultiInstanceTask.set_Cost(dCost);
			activityMultiInstanceTask.set_Priority(priority);
			activityMultiInstanceTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			activityMultiInstanceTask.set_Compensation(compensation);
			activityMultiInstanceTask.set_TimerEventDuration(iTimerEventDuration);
			activityMultiInstanceTask.setGuid(UUID.fromString(guidTask));
			return activityMultiInstanceTask;
			
			// Value 21 builds CSingletonTask. Besides the general settings, it copies the
			// rollback-point and scope flags.
			case 21:
			CSingletonTask singletonTask = new CSingletonTask();
			singletonTask.set_Id(iId);
			singletonTask.set_Name(sName);
			singletonTask.set_DisplayName(sDisplayName);
			singletonTask.set_Description(sDescription);
			singletonTask.set_HelpText(sHelpText);
			singletonTask.set_HelpURL(sHelpURL);
			
			singletonTask.set_Form(idForm);
			
			singletonTask.set_EstimatedDuration(iEstimatedDuration);
			singletonTask.set_AllowsReassign(bAllowsReassign);
			singletonTask.set_TaskType(taskType);
			singletonTask.set_SendNotification(bSendNotification);
			singletonTask.set_SendAlarms(bSendAlarms);
			singletonTask.set_Cost(dCost);
			singletonTask.set_Priority(priority);
			singletonTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			singletonTask.set_Compensation(compensation);
			singletonTask.set_TimerEventDuration(iTimerEventDuration);
			singletonTask.setGuid(UUID.fromString(guidTask));
			singletonTask.set_IsRollbackPoint(bIsRollbackPoint); 
			singletonTask.set_ScopeEnabled(scopeEnabled);
			return singletonTask;
			
			// Value 10 chooses among three classes. transactional and embedded together give
			// CSubProcessXAEmb, and transactional alone gives CSubProcessXANotEmb. When
			// transactional is false the result is CModuleTask, and embedded is never read.
			case 10:
			
					
				if(transactional){
					
					if(embedded)
					{
						
						// This class receives the class id, definition id and type, but the two
						// mapping-type arguments are not passed to it, unlike the not-embedded
						// branch below.
						CSubProcessXAEmb subProcessXaEmbTask = new CSubProcessXAEmb();
						subProcessXaEmbTask.set_Id(iId);
						subProcessXaEmbTask.set_Name(sName);
						subProcessXaEmbTask.set_DisplayName(sDisplayName);
						subProcessXaEmbTask.set_Description(sDescription);
						subProcessXaEmbTask.set_HelpText(sHelpText);
						subProcessXaEmbTask.set_HelpURL(sHelpURL);
						
						subProcessXaEmbTask.set_Form(idForm);
						
						subProcessXaEmbTask.set_EstimatedDuration(iEstimatedDuration);
						subProcessXaEmbTask.set_AllowsReassign(bAllowsReassign);
						subProcessXaEmbTask.set_TaskType(taskType);
						subProcessXaEmbTask.set_SendNotification(bSendNotification);
						subProcessXaEmbTask.set_SendAlarms(bSendAlarms);
						subProcessXaEmbTask.set_Cost(dCost);
						subProcessXaEmbTask.set_Priority(priority);
						subProcessXaEmbTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
						subProcessXaEmbTask.set_Compensation(compensation);
						subProcessXaEmbTask.set_TimerEventDuration(iTimerEventDuration);
						subProcessXaEmbTask.setGuid(UUID.fromString(guidTask));
						subProcessXaEmbTask.set_SubProcDefClassIdToCreate(iSubProcDefClassIdToCreate);
						subProcessXaEmbTask.set_SubProcDefIdToCreate(iSubProcDefIdToCreate);
						subProcessXaEmbTask.set_SubProcessTypeToCreate(subProcessTypeToCreate);
						// The value is fixed at true, matching the transactional test that led to
						// this branch.
						subProcessXaEmbTask.set_Transactional(true);
						return subProcessXaEmbTask;
					
					}
					
					
							// Reached when transactional is true and embedded is false, because
							// the embedded branch always returns.
							CSubProcessXANotEmb subProcessXaNotEmbTask = new CSubProcessXANotEmb();
							subProcessXaNotEmbTask.set_Id(iId);
							subProcessXaNotEmbTask.set_Name(sName);
							subProcessXaNotEmbTask.set_DisplayName(sDisplayName);
							subProcessXaNotEmbTask.set_Description(sDescription);
							subProcessXaNotEmbTask.set_HelpText(sHelpText);
							subProcessXaNotEmbTask.set_HelpURL(sHelpURL);
							
							subProcessXaNotEmbTask.set_Form(idForm);
							
							subProcessXaNotEmbTask.set_EstimatedDuration(iEstimatedDuration);
							subProcessXaNotEmbTask.set_AllowsReassign(bAllowsReassign);
							subProcessXaNotEmbTask.set_TaskType(taskType);
							subProcessXaNotEmbTask.set_SendNotification(bSendNotification);
							subProcessXaNotEmbTask.set_SendAlarms(bSendAlarms);
							subProcessXaNotEmbTask.set_Cost(dCost);
							subProcessXaNotEmbTask.set_Priority(priority);
							subProcessXaNotEmbTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
							subProcessXaNotEmbTask.set_Compensation(compensation);
							subProcessXaNotEmbTask.set_TimerEventDuration(iTimerEventDuration);
							subProcessXaNotEmbTask.setGuid(UUID.fromString(guidTask));
							subProcessXaNotEmbTask.set_SubProcDefClassIdToCreate(iSubProcDefClassIdToCreate);
							subProcessXaNotEmbTask.set_SubProcDefIdToCreate(iSubProcDefIdToCreate);
							subProcessXaNotEmbTask.set_SubProcessTypeToCreate(subProcessTypeToCreate);
							subProcessXaNotEmbTask.set_SubProcessMappingTypeI(subProcessMappingTypeI);
							subProcessXaNotEmbTask.set_SubProcessMappingTypeO(subProcessMappingTypeO);
							subProcessXaNotEmbTask.set_Transactional(true);	
							return subProcessXaNotEmbTask;
					
				}
				
				// Reached only when transactional is false. It is the one branch in the switch
				// that validates its sub-process ids before returning.
				CModuleTask moduleTaskXa = new CModuleTask();
				moduleTaskXa.set_Id(iId);
				moduleTaskXa.set_Name(sName);
				moduleTaskXa.set_DisplayName(sDisplayName);
				moduleTaskXa.set_Description(sDescription);
				moduleTaskXa.set_HelpText(sHelpText);
				moduleTaskXa.set_HelpURL(sHelpURL);
				
				moduleTaskXa.set_Form(idForm);
				
				moduleTaskXa.set_EstimatedDuration(iEstimatedDuration);
				moduleTaskXa.set_AllowsReassign(bAllowsReassign);
				moduleTaskXa.set_TaskType(taskType);
				moduleTaskXa.set_SendNotification(bSendNotification);
				moduleTaskXa.set_SendAlarms(bSendAlarms);
				moduleTaskXa.set_Cost(dCost);
				moduleTaskXa.set_Priority(priority);
				moduleTaskXa.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
				moduleTaskXa.set_Compensation(compensation);
				moduleTaskXa.set_TimerEventDuration(iTimerEventDuration);
				moduleTaskXa.setGuid(UUID.fromString(guidTask));
				// Throws only when both ids are 0. Class 0 with definition 7 passes, and so does
				// class 3 with definition 0. The check runs after the general settings and the
				// GUID are written, so a bad GUID fails first, and when this check fires the
				// half-built object is dropped. In the message, the {0} slot receives the task id
				// wrapped as Int32.
				if ((iSubProcDefClassIdToCreate == 0) && (iSubProcDefIdToCreate == 0))
					throw new WorkflowException(string.Format(CResources.GetResourceString("CModuleTask_NoModuleSubProc", "No sub-process/sub-module specified to create/link (task:{0})"), new Int32(iId)));
					
				// These ids are copied only after the check, so any CModuleTask returned has at
				// least one non-zero id. The mapping-type arguments are not passed to this class.
				moduleTaskXa.set_SubProcDefClassIdToCreate(iSubProcDefClassIdToCreate);
				moduleTaskXa.set_SubProcDefIdToCreate(iSubProcDefIdToCreate);
				moduleTaskXa.set_SubProcessTypeToCreate(subProcessTypeToCreate);	
				
				return moduleTaskXa;
				
			// Value 17 builds CTokenCollectorTask with the general settings only.
			case 17:
			CTokenCollectorTask tokenCollectorTask = new CTokenCollectorTask();
			tokenCollectorTask.set_Id(iId);
			tokenCollectorTask.set_Name(sName);
			tokenCollectorTask.set_DisplayName(sDisplayName);
			tokenCollectorTask.set_Description(sDescription);
			tokenCollectorTask.set_HelpText(sHelpText);
			tokenCollectorTask.set_HelpURL(sHelpURL);
			
			tokenCollectorTask.set_Form(idForm);
			
			tokenCollectorTask.set_EstimatedDuration(iEstimatedDuration);
			tokenCollectorTask.set_AllowsReassign(bAllowsReassign);
			tokenCollectorTask.set_TaskType(taskType);
			tokenCollectorTask.set_SendNotification(bSendNotification);
			tokenCollectorTask.set_SendAlarms(bSendAlarms);
			tokenCollectorTask.set_Cost(dCost);
			tokenCollectorTask.set_Priority(priority);
			tokenCollectorTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			tokenCollectorTask.set_Compensation(compensation);
			tokenCollectorTask.set_TimerEventDuration(iTimerEventDuration);
			tokenCollectorTask.setGuid(UUID.fromString(guidTask));
			return tokenCollectorTask;
			
			// Value 39 builds CManualTask from the general settings plus the rollback-point and
			// scope flags. Here the GUID is set last rather than before those flags.
			case 39:
				CManualTask manualTask = new CManualTask();
				manualTask.set_Id(iId);
				manualTask.set_Name(sName);
				manualTask.set_DisplayName(sDisplayName);
				manualTask.set_Description(sDescription);
								
				manualTask.set_HelpText(sHelpText);
				manualTask.set_HelpURL(sHelpURL);
				manualTask.set_Form(idForm);
				manualTask.set_EstimatedDuration(iEstimatedDuration);
				manualTask.set_AllowsReassign(bAllowsReassign);
				manualTask.set_TaskType(taskType);
				manualTask.set_SendNotification(bSendNotification);
				manualTask.set_SendAlarms(bSendAlarms);
				manualTask.set_Cost(dCost);
				manualTask.set_Priority(priority);			
				manualTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
				manualTask.set_Compensation(compensation);
				manualTask.set_TimerEventDuration(iTimerEventDuration);
				manualTask.set_IsRollbackPoint(bIsRollbackPoint); 
				manualTask.set_ScopeEnabled(scopeEnabled);
				manualTask.setGuid(UUID.fromString(guidTask));	
				
			return manualTask;
			
			// Value 40 builds CScriptTask with the general settings only.
			case 40:
			CScriptTask scriptTask = new CScriptTask();
			scriptTask.set_Id(iId);
			scriptTask.set_Name(sName);
			scriptTask.set_DisplayName(sDisplayName);
			scriptTask.set_Description(sDescription);
			scriptTask.set_HelpText(sHelpText);
			scriptTask.set_HelpURL(sHelpURL);
			
			scriptTask.set_Form(idForm);
			
			scriptTask.set_EstimatedDuration(iEstimatedDuration);
			scriptTask.set_AllowsReassign(bAllowsReassign);
			scriptTask.set_TaskType(taskType);
			scriptTask.set_SendNotification(bSendNotification);
			scriptTask.set_SendAlarms(bSendAlarms);
			scriptTask.set_Cost(dCost);
			scriptTask.set_Priority(priority);
			scriptTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			scriptTask.set_Compensation(compensation);
			scriptTask.set_TimerEventDuration(iTimerEventDuration);
			scriptTask.setGuid(UUID.fromString(guidTask));
			return scriptTask;
			
			// Value 38 builds CReceiveTask. Besides the general settings, it receives the task and
			// transition message ids, the case-id XPath and the throw flag.
			case 38:
			CReceiveTask receiveTask = new CReceiveTask();
			receiveTask.set_Id(iId);
			receiveTask.set_Name(sName);
			receiveTask.set_DisplayName(sDisplayName);
			receiveTask.set_Description(sDescription);
			receiveTask.set_HelpText(sHelpText);
			receiveTask.set_HelpURL(sHelpURL);
			
			receiveTask.set_Form(idForm);
			
			receiveTask.set_EstimatedDuration(iEstimatedDuration);
			receiveTask.set_AllowsReassign(bAllowsReassign);
			receiveTask.set_TaskType(taskType);
			receiveTask.set_SendNotification(bSendNotification);
			receiveTask.set_SendAlarms(bSendAlarms);
			receiveTask.set_Cost(dCost);
			receiveTask.set_Priority(priority);
			receiveTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);
			receiveTask.set_Compensation(compensation);			
		
			receiveTask.set_TimerEventDuration(iTimerEventDuration);
			// The message ids and sCaseIdXPath are passed as given, with no check for 0, null or
			// empty text.
			receiveTask.setTaskMessageId(iTaskMessageId);			
			receiveTask.setTransitionMessageId(iTransitionMessageId);
			receiveTask.setCaseIdXPath(sCaseIdXPath);
			receiveTask.setIsThrow(bIsThrow);
			
			receiveTask.setGuid(UUID.fromString(guidTask));
			return receiveTask;
			
			// Value 37 builds CSendTask with the message ids and the case-id XPath. Unlike the
			// receive, signal, link and message event branches, setIsThrow is not called, so
			// bIsThrow is not read here.
			case 37:
			CSendTask sendTask = new CSendTask();
			sendTask.set_Id(iId);
			sendTask.set_Name(sName);
			sendTask.set_DisplayName(sDisplayName);
			sendTask.set_Description(sDescription);
			sendTask.set_HelpText(sHelpText);
			sendTask.set_HelpURL(sHelpURL);			
			sendTask.set_Form(idForm);
			
			sendTask.set_EstimatedDuration(iEstimatedDuration);
			sendTask.set_AllowsReassign(bAllowsReassign);
			sendTask.set_TaskType(taskType);
			sendTask.set_SendNotification(bSendNotification);
			sendTask.set_SendAlarms(bSendAlarms);
			sendTask.set_Cost(dCost);
			sendTask.set_Priority(priority);
			sendTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);				
			sendTask.set_Compensation(compensation);
			sendTask.set_TimerEventDuration(iTimerEventDuration);
			
			sendTask.setTaskMessageId(iTaskMessageId);			
			sendTask.setTransitionMessageId(iTransitionMessageId);			
			sendTask.setCaseIdXPath(sCaseIdXPath);			
			
			sendTask.setGuid(UUID.fromString(guidTask));
			
			return sendTask;
			
			
			// Value 34 builds CSignalStartEventTask from the general settings alone. Unlike values
			// 35 and 36, it receives no message ids, XPath or throw flag.
			case 34:			
			CSignalStartEventTask signalStartEventTask = new CSignalStartEventTask();
			signalStartEventTask.set_Id(iId);
			signalStartEventTask.set_Name(sName);
			signalStartEventTask.set_DisplayName(sDisplayName);
			signalStartEventTask.set_Description(sDescription);
			signalStartEventTask.set_HelpText(sHelpText);
			signalStartEventTask.set_HelpURL(sHelpURL);
			signalStartEventTask.set_Form(idForm);
			signalStartEventTask.set_EstimatedDuration(iEstimatedDuration);			
			signalStartEventTask.set_AllowsReassign(bAllowsReassign);
			signalStartEventTask.set_TaskType(taskType);
			signalStartEventTask.set_SendNotification(bSendNotification);
			signalStartEventTask.set_SendAlarms(bSendAlarms);
			signalStartEventTask.set_Cost(dCost);
			signalStartEventTask.set_Priority(priority);			
			signalStartEventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			signalStartEventTask.set_Compensation(compensation);
			signalStartEventTask.set_TimerEventDuration(iTimerEventDuration);
			signalStartEventTask.setGuid(UUID.fromString(guidTask));			
			
			return signalStartEventTask;

			// Value 35 builds CSignalEventTask with the general settings plus the message ids, the
			// case-id XPath and the throw flag.
			case 35:			
			CSignalEventTask signalEventTask = new CSignalEventTask();
			signalEventTask.set_Id(iId);
			signalEventTask.set_Name(sName);
			signalEventTask.set_DisplayName(sDisplayName);
			signalEventTask.set_Description(sDescription);
			signalEventTask.set_HelpText(sHelpText);
			signalEventTask.set_HelpURL(sHelpURL);
			signalEventTask.set_Form(idForm);
			signalEventTask.set_EstimatedDuration(iEstimatedDuration);			
			signalEventTask.set_AllowsReassign(bAllowsReassign);
			signalEventTask.set_TaskType(taskType);
			signalEventTask.set_SendNotification(bSendNotification);
			signalEventTask.set_SendAlarms(bSendAlarms);
			signalEventTask.set_Cost(dCost);
			signalEventTask.set_Priority(priority);			
			signalEventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			signalEventTask.set_Compensation(compensation);
			signalEventTask.set_TimerEventDuration(iTimerEventDuration);
			signalEventTask.setTaskMessageId(iTaskMessageId);			
			signalEventTask.setTransitionMessageId(iTransitionMessageId);
			signalEventTask.setCaseIdXPath(sCaseIdXPath);
			signalEventTask.setIsThrow(bIsThrow);
			
			signalEventTask.setGuid(UUID.fromString(guidTask));
						
			return signalEventTask;

			// Value 36 builds CSignalEndEventTask with the same message settings as value 35.
			case 36:			
			CSignalEndEventTask signalEndEventTask = new CSignalEndEventTask();
			signalEndEventTask.set_Id(iId);
			signalEndEventTask.set_Name(sName);
			signalEndEventTask.set_DisplayName(sDisplayName);
			signalEndEventTask.set_Description(sDescription);
			signalEndEventTask.set_HelpText(sHelpText);
			signalEndEventTask.set_HelpURL(sHelpURL);
			signalEndEventTask.set_Form(idForm);
			signalEndEventTask.set_EstimatedDuration(iEstimatedDuration);			
			signalEndEventTask.set_AllowsReassign(bAllowsReassign);
			signalEndEventTask.set_TaskType(taskType);
			signalEndEventTask.set_SendNotification(bSendNotification);
			signalEndEventTask.set_SendAlarms(bSendAlarms);
			signalEndEventTask.set_Cost(dCost);
			signalEndEventTask.set_Priority(priority);			
			signalEndEventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			signalEndEventTask.set_Compensation(compensation);			
			signalEndEventTask.set_TimerEventDuration(iTimerEventDuration);
			
			signalEndEventTask.setTaskMessageId(iTaskMessageId);			
			signalEndEventTask.setTransitionMessageId(iTransitionMessageId);	
			signalEndEventTask.setCaseIdXPath(sCaseIdXPath);	
			signalEndEventTask.setIsThrow(bIsThrow);
			
			signalEndEventTask.setGuid(UUID.fromString(guidTask));
						
			return signalEndEventTask;

			// Value 25 builds CErrorEndEventTask with the general settings only.
			case 25:			
			CErrorEndEventTask errorEndEventTask = new CErrorEndEventTask();
			errorEndEventTask.set_Id(iId);
			errorEndEventTask.set_Name(sName);
			errorEndEventTask.set_DisplayName(sDisplayName);
			errorEndEventTask.set_Description(sDescription);
			errorEndEventTask.set_HelpText(sHelpText);
			errorEndEventTask.set_HelpURL(sHelpURL);
			errorEndEventTask.set_Form(idForm);
			errorEndEventTask.set_EstimatedDuration(iEstimatedDuration);			
			errorEndEventTask.set_AllowsReassign(bAllowsReassign);
			errorEndEventTask.set_TaskType(taskType);
			errorEndEventTask.set_SendNotification(bSendNotification);
			errorEndEventTask.set_SendAlarms(bSendAlarms);
			errorEndEventTask.set_Cost(dCost);
			errorEndEventTask.set_Priority(priority);			
			errorEndEventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			errorEndEventTask.set_Compensation(compensation);			
			errorEndEventTask.set_TimerEventDuration(iTimerEventDuration);
			errorEndEventTask.setGuid(UUID.fromString(guidTask));
			
			return errorEndEventTask;

			// Value 30 builds CLinkEventTask with the general settings plus the message ids, the
			// case-id XPath and the throw flag.
			case 30:			
			CLinkEventTask linkEventTask = new CLinkEventTask();
			linkEventTask.set_Id(iId);
			linkEventTask.set_Name(sName);
			linkEventTask.set_DisplayName(sDisplayName);
			linkEventTask.set_Description(sDescription);
			linkEventTask.set_HelpText(sHelpText);
			linkEventTask.set_HelpURL(sHelpURL);
			
			linkEventTask.set_Form(idForm);
			linkEventTask.set_EstimatedDuration(iEstimatedDuration);			
			linkEventTask.set_AllowsReassign(bAllowsReassign);
			linkEventTask.set_TaskType(taskType);
			linkEventTask.set_SendNotification(bSendNotification);
			linkEventTask.set_SendAlarms(bSendAlarms);
			linkEventTask.set_Cost(dCost);
			linkEventTask.set_Priority(priority);			
			linkEventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			linkEventTask.set_Compensation(compensation);			
			linkEventTask.set_TimerEventDuration(iTimerEventDuration);
			
			linkEventTask.setTaskMessageId(iTaskMessageId);			
			linkEventTask.setTransitionMessageId(iTransitionMessageId);	
			linkEventTask.setCaseIdXPath(sCaseIdXPath);	
			linkEventTask.setIsThrow(bIsThrow);
			
			
			linkEventTask.setGuid(UUID.fromString(guidTask));
						
			return linkEventTask;
			
			// Value 31 builds CMessageStartEventTask from the general settings alone. Like the
			// signal start branch, it takes no message ids or throw flag.
			case 31:			
			CMessageStartEventTask messageStartEventTask = new CMessageStartEventTask();
			messageStartEventTask.set_Id(iId);
			messageStartEventTask.set_Name(sName);
			messageStartEventTask.set_DisplayName(sDisplayName);
			messageStartEventTask.set_Description(sDescription);
							
			messageStartEventTask.set_HelpText(sHelpText);
			messageStartEventTask.set_HelpURL(sHelpURL);
			messageStartEventTask.set_Form(idForm);
			messageStartEventTask.set_EstimatedDuration(iEstimatedDuration);
			messageStartEventTask.set_AllowsReassign(bAllowsReassign);
			messageStartEventTask.set_TaskType(taskType);
			messageStartEventTask.set_SendNotification(bSendNotification);
			messageStartEventTask.set_SendAlarms(bSendAlarms);
			messageStartEventTask.set_Cost(dCost);
			messageStartEventTask.set_Priority(priority);			
			messageStartEventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			messageStartEventTask.set_Compensation(compensation);
			messageStartEventTask.set_TimerEventDuration(iTimerEventDuration);
			messageStartEventTask.setGuid(UUID.fromString(guidTask));	
	
			return messageStartEventTask;
			
			// Value 32 builds CMessageEventTask with the message ids, the case-id XPath and the
			// throw flag added to the general settings.
			case 32:			
			CMessageEventTask messageEventTask = new CMessageEventTask();
			messageEventTask.set_Id(iId);
			messageEventTask.set_Name(sName);
			messageEventTask.set_DisplayName(sDisplayName);
			messageEventTask.set_Description(sDescription);
			messageEventTask.set_HelpText(sHelpText);
			messageEventTask.set_HelpURL(sHelpURL);
			messageEventTask.set_Form(idForm);
			messageEventTask.set_EstimatedDuration(iEstimatedDuration);
			messageEventTask.set_AllowsReassign(bAllowsReassign);
			messageEventTask.set_TaskType(taskType);
			messageEventTask.set_SendNotification(bSendNotification);
			messageEventTask.set_SendAlarms(bSendAlarms);
			messageEventTask.set_Cost(dCost);
			messageEventTask.set_Priority(priority);			
			messageEventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			messageEventTask.set_Compensation(compensation);
			messageEventTask.set_TimerEventDuration(iTimerEventDuration);
			messageEventTask.setTaskMessageId(iTaskMessageId);			
			messageEventTask.setTransitionMessageId(iTransitionMessageId);
			messageEventTask.setCaseIdXPath(sCaseIdXPath);
			messageEventTask.setIsThrow(bIsThrow);
			
			messageEventTask.setGuid(UUID.fromString(guidTask));
			
			return messageEventTask;

			// Value 33 builds CMessageEndEventTask with the same message settings as value 32.
			case 33:			
			CMessageEndEventTask messageEndEventTask = new CMessageEndEventTask();
			messageEndEventTask.set_Id(iId);
			messageEndEventTask.set_Name(sName);
			messageEndEventTask.set_DisplayName(sDisplayName);
			messageEndEventTask.set_Description(sDescription);
			messageEndEventTask.set_HelpText(sHelpText);
			messageEndEventTask.set_HelpURL(sHelpURL);
			messageEndEventTask.set_Form(idForm);
			messageEndEventTask.set_EstimatedDuration(iEstimatedDuration);
			messageEndEventTask.set_AllowsReassign(bAllowsReassign);
			messageEndEventTask.set_TaskType(taskType);
			messageEndEventTask.set_SendNotification(bSendNotification);
			messageEndEventTask.set_SendAlarms(bSendAlarms);
			messageEndEventTask.set_Cost(dCost);
			messageEndEventTask.set_Priority(priority);			
			messageEndEventTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			messageEndEventTask.set_Compensation(compensation);
			messageEndEventTask.set_TimerEventDuration(iTimerEventDuration);
			messageEndEventTask.setTaskMessageId(iTaskMessageId);			
			messageEndEventTask.setTransitionMessageId(iTransitionMessageId);
			messageEndEventTask.setCaseIdXPath(sCaseIdXPath);
			messageEndEventTask.setIsThrow(bIsThrow);
			
			messageEndEventTask.setGuid(UUID.fromString(guidTask));
			
			return messageEndEventTask;

			// Value 24 builds CCancellationExceptionTask with the general settings only.
			case 24:			
			CCancellationExceptionTask cancellationExceptionTask = new CCancellationExceptionTask();
			cancellationExceptionTask.set_Id(iId);
			cancellationExceptionTask.set_Name(sName);
			cancellationExceptionTask.set_DisplayName(sDisplayName);
			cancellationExceptionTask.set_Description(sDescription);
							
			cancellationExceptionTask.set_HelpText(sHelpText);
			cancellationExceptionTask.set_HelpURL(sHelpURL);
			cancellationExceptionTask.set_Form(idForm);
			cancellationExceptionTask.set_EstimatedDuration(iEstimatedDuration);
			cancellationExceptionTask.set_AllowsReassign(bAllowsReassign);
			cancellationExceptionTask.set_TaskType(taskType);
			cancellationExceptionTask.set_SendNotification(bSendNotification);
			cancellationExceptionTask.set_SendAlarms(bSendAlarms);
			cancellationExceptionTask.set_Cost(dCost);
			cancellationExceptionTask.set_Priority(priority);			
			cancellationExceptionTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			cancellationExceptionTask.set_Compensation(compensation);
			cancellationExceptionTask.set_TimerEventDuration(iTimerEventDuration);
			cancellationExceptionTask.setGuid(UUID.fromString(guidTask));	
	
			return cancellationExceptionTask;
			
			// Value 23 builds CComplexGatewayTask with the general settings only.
			case 23:			
			CComplexGatewayTask complexGatewayTask = new CComplexGatewayTask();
			complexGatewayTask.set_Id(iId);
			complexGatewayTask.set_Name(sName);
			complexGatewayTask.set_DisplayName(sDisplayName);
			complexGatewayTask.set_Description(sDescription);
							
			complexGatewayTask.set_HelpText(sHelpText);
			complexGatewayTask.set_HelpURL(sHelpURL);
			complexGatewayTask.set_Form(idForm);
			complexGatewayTask.set_EstimatedDuration(iEstimatedDuration);
			complexGatewayTask.set_AllowsReassign(bAllowsReassign);
			complexGatewayTask.set_TaskType(taskType);
			complexGatewayTask.set_SendNotification(bSendNotification);
			complexGatewayTask.set_SendAlarms(bSendAlarms);
			complexGatewayTask.set_Cost(dCost);
			complexGatewayTask.set_Priority(priority);			
			complexGatewayTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			complexGatewayTask.set_Compensation(compensation);
			complexGatewayTask.set_TimerEventDuration(iTimerEventDuration);
			complexGatewayTask.setGuid(UUID.fromString(guidTask));	
	
			return complexGatewayTask;	

			// Value 13 builds CConditionalJoinTask from the general settings. Though it is the
			// last label, it must still return, since no statement follows the switch.
			case 13:

			CConditionalJoinTask conditionalJoinTask = new CConditionalJoinTask();
			conditionalJoinTask.set_Id(iId);
			conditionalJoinTask.set_Name(sName);
			conditionalJoinTask.set_DisplayName(sDisplayName);
			conditionalJoinTask.set_Description(sDescription);
							
			conditionalJoinTask.set_HelpText(sHelpText);
			conditionalJoinTask.set_HelpURL(sHelpURL);
			conditionalJoinTask.set_Form(idForm);
			conditionalJoinTask.set_EstimatedDuration(iEstimatedDuration);
			conditionalJoinTask.set_AllowsReassign(bAllowsReassign);
			conditionalJoinTask.set_TaskType(taskType);
			conditionalJoinTask.set_SendNotification(bSendNotification);
			conditionalJoinTask.set_SendAlarms(bSendAlarms);
			conditionalJoinTask.set_Cost(dCost);
			conditionalJoinTask.set_Priority(priority);			
			conditionalJoinTask.set_ExtendedEstimatedDuration(iExtendedEstimatedDuration);			
			conditionalJoinTask.set_Compensation(compensation);
			conditionalJoinTask.set_TimerEventDuration(iTimerEventDuration);
			conditionalJoinTask.setGuid(UUID.fromString(guidTask));	
	
			return conditionalJoinTask;
			
		}
	}
}
