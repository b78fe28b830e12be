/*
 * Carries everything needed to create a process through the pre- and post-create events of
 * CTPProcessEventListener. It holds the process, its definition, priority, severity, parent
 * process, task and work item ids, a sub-process type, and either a property table or an
 * application entity. After post-create handlers run, CTPProcessEventListener persists e.process
 * when it is non-null. Handlers can therefore set or replace that field.
 */
package PriroVan.WFES.TP;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.ESubProcessType;
import PriroVan.EntityManager.CEntity;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessDefinition;

import system.Collections.hashtable;
import system.EventArgs;

public class CCreateProcessEventArgs extends EventArgs
{
	public static final String AN_iNET = "prirovan.wfes";
	public CProcess process = null;
	public CProcessDefinition procDef = null;
	public EPriority priority = EPriority.Normal ;
	public ESeverity severity = ESeverity.Normal;
	public int iParentProcessId = 0;
	public int iParentTaskId = 0;
	public int iParentWorkItemId = 0;
	/**
	 * The parameterless constructor never reassigns this, so the default args keep this new
	 * instance; the other constructors replace it.
	 */
	public ESubProcessType subProcessType = new ESubProcessType();
	public hashtable htProperties = null;
	public CEntity appEntity = null;
	public CCredential credential = null;
	
	public CCreateProcessEventArgs()
	{
		this.process = null;
		this.procDef = null;
		// The shared Normal values go through MemberwiseClone rather than being stored directly,
		// and the same is done with caller values below.
		this.priority = (EPriority)EPriority.Normal.MemberwiseClone();
		this.severity = (ESeverity)ESeverity.Normal.MemberwiseClone();
		this.iParentProcessId = 0;
		this.iParentTaskId = 0;
		this.iParentWorkItemId = 0;
		this.htProperties = null;
		this.appEntity = null;
		this.credential = null;
	}
	
	/**
	 * This overload takes a property table and leaves appEntity null. Priority, severity and
	 * subProcessType must be non-null, or the MemberwiseClone calls throw NullPointerException.
	 */
	public CCreateProcessEventArgs(CProcess process, CProcessDefinition procDef, 
		EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId,
		int iParentWorkItemId, ESubProcessType subProcessType, hashtable htProperties,
		CCredential credential)
	{
		this.process = process;
		this.procDef = procDef;
		this.priority = (EPriority)priority.MemberwiseClone();
		this.severity = (ESeverity)severity.MemberwiseClone();
		this.iParentProcessId = iParentProcessId;
		this.iParentTaskId = iParentTaskId;
		this.iParentWorkItemId = iParentWorkItemId;
		this.subProcessType = (ESubProcessType)subProcessType.MemberwiseClone();
		this.htProperties = htProperties;
		this.credential = credential;
	}
	
	/**
	 * Same as the overload above, but it takes an application entity instead and leaves
	 * htProperties null.
	 */
	public CCreateProcessEventArgs(CProcess process, CProcessDefinition procDef, 
		EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId,
		int iParentWorkItemId, ESubProcessType subProcessType, CEntity appEntity,
		CCredential credential)
	{
		this.process = process;
		this.procDef = procDef;
		this.priority = (EPriority)priority.MemberwiseClone();
		this.severity = (ESeverity)severity.MemberwiseClone();
		this.iParentProcessId = iParentProcessId;
		this.iParentTaskId = iParentTaskId;
		this.iParentWorkItemId = iParentWorkItemId;
		this.subProcessType = (ESubProcessType)subProcessType.MemberwiseClone();
		this.appEntity = appEntity;
		this.credential = credential;
	}
} //-- END CCreateProcessEventArgs
