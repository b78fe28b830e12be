package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

/// <summary>
	/// This class defines the module SubProcessXA that broke the execution of a
	/// process into two separated processes connected by means of an association
	/// element. In the enter of the module it continues executing the creation in
	/// the subprocess
	/// </summary>	
public class CSubProcessXAEmb extends CModuleTask
{
	/**
	 * Nothing is done on exit; the module's work happens on enter.
	 */
	@Override
	public void onExit(ETaskEventType tskEvtType, CWorkItem workItem)
	{
	}	
	/// <summary>
	/// Effects the module logic unit
	/// </summary>
	/// <param name="tskEvtType">How the task was entered</param>
	/// <param name="workItem">workItem whose task we are going to execute</param>
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		doModule_CSubProcessXAEmb(workItem);
	}	
	
	
	
	
	/// <summary>
	/// Effects the module logic unit
	/// </summary>
	/// <param name="workItem">workItem whose task we are going to execute</param>
	public void doModule_CSubProcessXAEmb(CWorkItem workItem)
	{
		CProcessDefinition procDef = null;
		if (workItem == null)						
			return;			
		procDef = null;
		// A definition id of 0 selects by class id; otherwise the exact definition is used.
		if(super.get_SubProcDefIdToCreate() == 0)
				procDef = CProcessDefinitionManager.getProcessDefinition(
									workItem.get_Process().get_WorkingCredential(), 
									super.get_SubProcDefClassIdToCreate()); 
		else
			procDef = CProcessDefinitionManager.getExactProcessDefinition(
									workItem.get_Process().get_WorkingCredential(), 
									super.get_SubProcDefIdToCreate());
			
		// Unlike CSubProcessTask, no new process is created: the current process jumps to the
		// subprocess definition's initial task.
		workItem.get_Process().goToTask(0, procDef.getInitialTaskId(), 0, workItem.get_Id(), false);						
	}		
	
	
	
	public static final String AN_iNET = "prirovan.wfes";
}
