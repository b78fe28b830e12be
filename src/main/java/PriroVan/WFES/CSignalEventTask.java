/*
 * Broadcasts a named signal when a signal task is entered. The base class processes the event
 * first; on failure the task is rolled back and the error is wrapped and rethrown. Throw tasks
 * (bIsThrow) then send the signal, matched by the task's name and display name, and afterwards
 * follow their own outgoing transitions. Targets are reached in this order: running cases waiting
 * at an intermediate catch event, boundary events attached to active tasks, and process
 * definitions whose start event listens for the signal, which get new cases. New cases take the
 * sender's priority, severity, credential and organization, and MapProperties copies case data
 * into them.
 */
package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeAttribute;
import PriroVan.ContextManager.ScopeItemDefinition;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Log.Extended.ExtendedLog;

import Vision.Util.String.CResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import system.Collections.IEnumerator;
import system.Int32;
import system.exception;
import system.string;

/// <summary>
/// Implementation of the Class CSignalEventTask.
/// </summary>
public class CSignalEventTask extends CMessageEventTask
{
	/// <summary>
	/// On enter event for Throw Signal Task.
	/// </summary>
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
	    try
	        {
	            // The event must be processed without error before any signal is sent.
	            super.processEvent(tskEvtType, workItem);
	        }
	        catch(Exception ex)
	        {
	            exception e = exception.GetException(ex);
	            registerErrorInEventLog(e);
	            // Roll back the task
	            doTask(ETaskEventType.OnRollBack, workItem);
	            // The message carries the task id, case id and original message, with the text
	            // taken from the CSignalEventTask_Failed resource when it is available.
	            throw new exception(string.Format(CResources.GetResourceString("CSignalEventTask_Failed",
	                "Signal Event task failed. idTask={0}, idCase={1}. {2}"), 
	                Integer.valueOf(workItem.get_Task().get_Id()), 
	                Integer.valueOf(workItem.get_Process().get_Id()), 
	                ex.getMessage()), 
	                e);
	        }
		
	    // Catch-side signal tasks stop here once the event is processed.
	    if(this.bIsThrow)
	    {
			SendSignal(workItem);
	    	// Transitions run only after every target has been signalled.
	    	workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
	    }
	}
	
	protected void SendSignal(CWorkItem workItem)
	{
		List<Integer> caseIds;
		List<Integer> taskIds;
		List<Integer> transitionIds;
		List<Integer> procDefIds;
		CProcess targetProcess = null;
		CTask targetTask;
		CProcessDefinition procDef;
		
		//send signal to running instances (intermediate catch events)
		caseIds = CProcessManager.getProcessIdsHavingSignalAsIntEvent(workItem.get_Task().get_Name(), workItem.get_Task().get_DisplayName());
		// A case waiting with two catch tasks for the same signal receives one doWorkItem call per
		// task.
		for(Integer caseId : caseIds)
		{
			taskIds = CProcessManager.getSignalIntEventTaskIdsForProcess(workItem.get_Task().get_Name(), workItem.get_Task().get_DisplayName(), caseId);
			// Each target case is loaded with the sender's working credential.
			targetProcess = CProcessManager.getProcessInstance(workItem.get_Process().get_WorkingCredential(), caseId.intValue());
			for(Integer taskId : taskIds)
			{
				targetProcess.doWorkItem(taskId.intValue(), (CEntity)null);
			}
		}
		
		//Send signal to boundary events attached to active (running) tasks
		caseIds = CProcessManager.getProcessIdsHavingSignalAsAttachedIntEvent(workItem.get_Task().get_Name(), workItem.get_Task().get_DisplayName());
		ArrayList<Integer> alTransitionIds;
		int taskId;
		for(Integer caseId : caseIds)
		{
			transitionIds = CProcessManager.getSignalAttachedIntEventTransitionIdsForProcess(workItem.get_Task().get_Name(), workItem.get_Task().get_DisplayName(), caseId);
			targetProcess = CProcessManager.getProcessInstance(workItem.get_Process().get_WorkingCredential(), caseId.intValue());			
			for(Integer transitionIdValue : transitionIds)
			{
				int transitionId = transitionIdValue;
				// Each transition goes in its own one-element list, so doWorkItem follows only
				// that boundary transition; transitions 10 and 11 in one case give two separate
				// calls.
				alTransitionIds = new ArrayList<Integer>();
				alTransitionIds.add(Integer.valueOf(transitionId));
				// The task that owns the boundary transition is looked up for each transition.
				taskId = CProcessManager.getSignalAttachedIntEventTaskIdsForTransition(transitionId);
				targetProcess.doWorkItem(taskId, (CEntity)null, alTransitionIds);
			}
		}
		
		//Send signal to start events (start a new instance using the target process)
		procDefIds = CProcessManager.GetProcDefIdsHavingSignalAsStartEvent(workItem.get_Task().get_Name(), workItem.get_Task().get_DisplayName());
		for (Integer procDefIdValue : procDefIds)
		{
			int procDefId = procDefIdValue;
			// The definition is loaded by its exact id, not by a latest-version lookup.
			procDef = CProcessDefinitionManager.getExactProcessDefinition(workItem.get_Process().get_WorkingCredential(), procDefId);
			
			taskIds = CProcessManager.GetSignalStartEventTaskIdsForProcDef(workItem.get_Task().get_Name(), workItem.get_Task().get_DisplayName(), procDefId);
			
			for (Integer taskIdValue : taskIds)
			{
				taskId = taskIdValue;
				targetTask = procDef.getTask(taskId);
				// One new case is created per matching start task, so a definition with two such
				// start events gets two cases.
				CreateProcessInstance(workItem, targetTask, procDef);
			}
		}
	}
	
	private void CreateProcessInstance(CWorkItem workItem, CTask targetTask, CProcessDefinition procDef)
	{
		CProcess p;
		CProcess process;
		String processId;
		p = workItem.get_Process();
		// The new case copies priority, severity, credential and organization from the sending
		// process.
		process = CProcessManager.createProcess(procDef, p.get_Priority(), p.get_Severity(), 0, 0, 0, ESubProcessType.None, null, p.get_WorkingCredential(), null, null, p.get_Organization().get_Id());
		processId = Int32.ToString(p.get_Id());
		if (CCacheManager.get_GlobalCache().GetData("TST", processId) != null)
		{
			CCacheManager.get_GlobalCache().Add("TST", processId, processId);
		}

		// For Extended Log
		ExtendedLog.Start(("createProcessInstance processId=\"" + process.get_Id()) + "\"", "");
        // copy properties
        if (process.get_caseScope() != null)
        {
            // setPVCreated is false while properties are copied and set back to true afterwards.
            process.get_caseScope().setPVCreated(false);
        }
		// A non-null entity comes back only on the non-scope path and becomes the creation entity
		// of the new case.
		CEntity appEntity = MapProperties(workItem,workItem.get_Scope(),process.get_caseScope(), procDef);
        if (appEntity != null)
		{
          process.set_CreationAppEntity(appEntity);
		}
		if (process.get_caseScope() != null)
        {
            process.get_caseScope().setPVCreated(true);
        }
        ArrayList<Integer> alInitialTaskIds;
		alInitialTaskIds = new ArrayList<Integer>();
		alInitialTaskIds.add(targetTask.get_Id());
		// The new case starts at the signalled start task, which is given as its only initial
		// task.
		process.goToTask(0, alInitialTaskIds, 0, 0, false);
		// For scoped definitions the case scope is persisted and committed after the case has
		// started, so the mapped values are saved.
		if (process.get_ProcessDefinition().get_SupportsScopes())
		{
			//save the case scope info for the new process
			process.get_caseScope().persist();
			process.get_caseScope().commit();
		}
		//For Extended Log
		ExtendedLog.End("createProcessInstance", process.get_Id());
		ExtendedLog.logSub(process.get_Id());
	}

      /// <summary>
      /// Map the properties from the source to the target process.
      /// Returns the application entity of the new process when scopes are not supported.
      /// </summary>
      private CEntity MapProperties(CWorkItem workItem, CaseScope source, CaseScope destination, CProcessDefinition procDef)
      {
            CProcess p = workItem.get_Process();
            CEntity appEntityOfChildProc = null;
            // The child application entity is fetched by application name when there is no
            // destination scope or the source process lacks scopes; this guarantees it is non-null
            // in the write branch below.
            if (destination == null || !workItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
            {
            	appEntityOfChildProc = CEntityManager.GetEntity(procDef.get_Category().get_Application().get_Name());
            }
            HashMap values;
            values = new HashMap();
            if (workItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
            {
            	Collection items;
            	items = source.getDefinition().getItems();
            	for (Iterator iter = items.iterator(); iter.hasNext(); )
                {
                	// In scoped mode every scope item is copied except idCase and the facts of the
                	// source application entity.
                	ScopeItemDefinition def = (ScopeItemDefinition) iter.next();
                	String name = def.getName();
                    // Do not copy the case id nor the facts of the application entity
                    if ((name.equalsIgnoreCase("idCase")) ||
                			p.get_ApplicationEntity().get_Facts().Contains(name))
                    {
                    	continue;
                    }
                    //TODO se debe copiar todo el scope?
                    values.put(name, source.getScopeAttribute(name));
                }
            }
            else
            {
		        // Without scopes only the surrogate key is carried over; for key idOrder with
		        // attributes idOrder=5 and amount=10, only idOrder=5 is copied.
		        IEnumerator enumerator = p.get_ApplicationEntity().get_Attributes().get_Values().GetEnumerator_IEnumerable();
		        while (enumerator.MoveNext_IEnumerator())
		        {
		            CAttribute att = (CAttribute)enumerator.get_Current_IEnumerator();
		            if (att.get_Name().equalsIgnoreCase(p.get_ApplicationEntity().get_SurrogateKey()))
		            {
		                values.put(att.get_Name(), att.get_Value());
		            }
		        }                
            }
            for (Iterator enu = values.keySet().iterator(); enu.hasNext(); )
            {
                String name = (String)enu.next();
                Object val = values.get(name);
				// With a destination scope, only attributes it declares are set, and
				// ScopeAttribute values are unwrapped with getOValue first.
				if (destination != null)
				{
					if (destination.containsAttribute(name))
					{
		                if (val instanceof ScopeAttribute)
		                {
		                	destination.setXPath(name, ((ScopeAttribute)val).getOValue());
		                }
		                else
		                {
		                	destination.setXPath(name, val);
		                }
					}
				}
				else
				{
					// With no destination scope, the value is written to the child's application
					// entity.
					appEntityOfChildProc
					.get_Attributes()
					.get_Item_CAttributesHashTable(name)
					.set_Value(val);
				}
            }    
            // This is null whenever a destination scope exists and the source process supports
            // scopes.
            return appEntityOfChildProc;
        }
}
