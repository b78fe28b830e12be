/*
 * Declares the workflow manager contract: reading process definitions, creating, finding,
 * aborting, suspending and resuming process instances, raising events on a process, and listing,
 * activating, completing, stepping back, assigning and saving work items. Every operation takes a
 * CCredential as its first argument, so each call is made on behalf of a caller identity. Many
 * operations come in pairs that differ only in how data is passed, either a hashtable of values or
 * a CEntity. The creation methods are overloaded from a full form with priority, severity and
 * parent links down to a form taking just a definition id.
 */
package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessSuspendResumeOptions;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.EStatus;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.EntityManager.CEntity;

import system.Collections.arrayList;
import system.Collections.hashtable;

public interface IWFManager
{
	/**
	 * Interface fields are implicitly public, static and final, so every implementer and caller
	 * shares this one string value.
	 */
	public static final String AN_iNET = "prirovan.wfes";

	// --- Process Definition

	arrayList getAllProcessDefinitionList_IWFManager(CCredential credential, EStatus status);
	arrayList getAppProcessDefinitionList_IWFManager(CCredential credential, int applicationId, EStatus status);
	/**
	 * Takes exactly the same argument types as the method above, so the two can only be told apart
	 * by name, not by overload resolution.
	 */
	arrayList getProcessDefinitionList_IWFManager(CCredential credential, int applicationId, EStatus status);
	CProcessDefinition getProcessDefinition_IWFManager(CCredential credential, int processId);
	/**
	 * Both this and getProcessDefinition take a single int, so distinct method names are the only
	 * way to keep them apart.
	 */
	CProcessDefinition getExactProcessDefinition_IWFManager(CCredential credential, int processDefinitionId); 

	// --- Process Instance
	
	CProcess createProcessInstance_IWFManager(CCredential credential, int processDefinitionId, EPriority priority, ESeverity severity, int parentProcessId, int parentWorkItemId, int parentActivityId, ESubProcessType type, hashtable params);
	/**
	 * Same inputs as the hashtable overload below, but returns a plain int instead of a CProcess.
	 */
	int createProcessInstanceInt_IWFManager(CCredential credential, int processDefinitionId, hashtable params);
	CProcess createProcessInstance_IWFManager(CCredential credential, int processDefinitionId, EPriority priority, ESeverity severity, hashtable params);
	CProcess createProcessInstance_IWFManager(CCredential credential, int processDefinitionId, hashtable params);
	int getProcessId_IWFManager(CCredential credential,String processCode);
	CProcess getProcessInstance_IWFManager(CCredential credential, int processId);
	CProcess getProcessInstance_IWFManager(CCredential credential, String processCode);
	/**
	 * The abort, suspend and resume calls return a CProcessVO rather than the CProcess returned by
	 * creation and lookup.
	 */
	CProcessVO abortProcessInstance_IWFManager(CCredential credential, int processId);
	CProcessVO suspendProcessInstance_IWFManager(CCredential credential, int processId, EProcessSuspendResumeOptions options);
	CProcessVO resumeProcessInstance_IWFManager(CCredential credential, int processId, EProcessSuspendResumeOptions options);

	/**
	 * Three overloads select instances of one definition by query form: a String, a
	 * two-dimensional Object array or a hashtable of criteria.
	 */
	arrayList getProcessInstanceList_IWFManager(CCredential credential, int processDefinitionId, String prirovanQuery);
	arrayList getProcessInstanceList_IWFManager(CCredential credential, int processDefinitionId, Object[][] basicQuery);
	arrayList getProcessInstanceList_IWFManager(CCredential credential, int processDefinitionId, hashtable advancedSearchCriteria);

	/**
	 * CEntity counterparts of the four hashtable-based creation methods above, with the same
	 * parameter order.
	 */
	CProcess createProcessInstance_IWFManager(CCredential credential, int processDefinitionId, EPriority priority, ESeverity severity, int parentProcessId, int parentWorkItemId, int parentActivityId, ESubProcessType type, CEntity entity);
	int createProcessInstanceInt_IWFManager(CCredential credential, int processDefinitionId, CEntity entity);
	CProcess createProcessInstance_IWFManager(CCredential credential, int processDefinitionId, EPriority priority, ESeverity severity, CEntity entity);
	CProcess createProcessInstance_IWFManager(CCredential credential, int processDefinitionId, CEntity entity);

	// --- Process Security
	
	boolean hasAccessToWorkItem_IWFManager(CCredential credential, int workItemId,int role);

	// -- Work Item

	CProcess setEvent_IWFManager(CCredential credential, int processId, String eventId, hashtable parameters);
	/**
	 * Events can be named either by a String id or an int id, and each form has a hashtable
	 * variant and a CEntity payload variant.
	 */
	CProcess setEvent_IWFManager(CCredential credential, int processId, int idEvent, hashtable parameters);
	system.Data.DataTable getEvents_IWFManager(CCredential credential);
	system.Data.DataTable getProcessEvents_IWFManager(CCredential credential, int processId);
	system.Data.DataTable getEvents_IWFManager(CCredential credential, String pQuery);
	/**
	 * Same parameter types as getProcessEvents, differing only by name.
	 */
	system.Data.DataTable getEvents_IWFManager(CCredential credential, int processId);
	CProcess setEvent_IWFManager(CCredential credential, int processId, String eventId, CEntity entity);
	CProcess setEvent_IWFManager(CCredential credential, int processId, int idEvent, CEntity entity);
	
	/**
	 * Work item listings narrow from all of the caller's items, to items for an application id
	 * (two variants), to items for one process.
	 */
	arrayList getMyAllWorkItemList_IWFManager(CCredential credential);
	arrayList getMyAppWorkItemList_IWFManager(CCredential credential, int appUId);
	arrayList getMyWFWorkItemList_IWFManager(CCredential credential, int appUId);
	arrayList getMyProcWorkItemList_IWFManager(CCredential credential, int processId);

	void activateWorkItem_IWFManager(CCredential credential, int wfInstanceId, int workItemId);
	/**
	 * Same parameter types as activateWorkItem; only the method name and parameter naming differ.
	 */
	void activateWorkItemById_IWFManager(CCredential credential, int processId, int workItemId);
	CProcess doWorkItem_IWFManager(CCredential credential, int processId, int workItemId, hashtable documents);
	CProcess doWorkItem_IWFManager(CCredential credential, int processId, int workItemId);
	CProcess backWorkItem_IWFManager(CCredential credential, int processId, int workItemId);
	void assignWorkItem_IWFManager(CCredential credential, int workItemId, int originUserId, int targetUserId, boolean autoAssignFlag);
	/**
	 * Same signature as assignWorkItem, moving an item between an origin and a target user id.
	 */
	void assignWorkItemById_IWFManager(CCredential credential, int workItemId, int originUserId, int targetUserId, boolean autoAssignFlag);
	CProcess saveWorkItem_IWFManager(CCredential credential, int wfInstanceId, int workItemId, hashtable documents);
	CWorkItem getWorkItem_IWFManager(CCredential credential, int wfInstanceId, int workItemId);
	/**
	 * CEntity forms of doWorkItem and saveWorkItem, parallel to the forms that take a hashtable of
	 * documents.
	 */
	CProcess doWorkItem_IWFManager(CCredential credential, int wfInstanceId, int workItemId, CEntity entity);
	CProcess saveWorkItem_IWFManager(CCredential credential, int wfInstanceId, int workItemId, CEntity entity);

}
