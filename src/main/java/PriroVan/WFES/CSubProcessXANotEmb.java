package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

/// <summary>
	/// This class defines the module SubProcessXA that broke the execution of a
	/// process into two separated processes connected by means of an association
	/// element. In the enter of the module it continues executing the creation in
	/// the subprocess
	/// </summary>	
public class CSubProcessXANotEmb extends CSubProcessTask
{
	/// <summary>
	/// Create a subprocess in the enter of a task
	/// </summary> 
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		// Always creates the child synchronously, ignoring the asynchronous flag honoured by the
		// base class.
		createSubProcess(workItem);
	}	
	@Override
	public void onExit(ETaskEventType eventCode, CWorkItem workItem)
	{
		
	}	
	
	
	
	
	
	
	
	
	public static final String AN_iNET = "prirovan.wfes";
}
