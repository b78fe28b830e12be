/*
 * Static entry points that rules and other callers use to drive the workflow engine and its entity
 * store. They cover creating cases, completing work items, raising events, suspending, resuming or
 * aborting processes, walking process trees, reading and writing entity attributes, computing
 * working-time dates, managing case access, and writing trace and error logs. Most methods resolve
 * a credential or the current case from the CAPIWorkItem passed as Me. They then delegate to one
 * engine manager or facade, such as CWorkflowManager.WfManager, CProcessManager, CEntityManager or
 * a service-locator facade. The rule-facing setEvent and abortProcess calls persist the current
 * case's properties before handing control to the engine. The class holds no mutable state; its
 * only fields are a logger and a string constant.
 */
package PriroVan.Util;

import PriroVan.Authentication.CAuthenticationManager;
import PriroVan.Authentication.CCredential;
import PriroVan.Cache.CCacheManager;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.CaseAccess.InvalidCaseException;
import PriroVan.CaseAccess.InvalidUserException;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.EPriroVanDBBuild;
import PriroVan.Defs.EProcessAbortOptions;
import PriroVan.Defs.EProcessSuspendResumeOptions;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.DA.CAttributeDA;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BAFileUtil;
import PriroVan.PAL.Util.EProjectFolder;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Rules.BusinessPolicies.IWebAppPolicyManager;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.CAPICase;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CCompensationException;
import PriroVan.WFES.CLogger;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CSubProcessException;
import PriroVan.WFES.CTask;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.Util.CSequenceManager;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.UserAuth;
import PriroVan.bpm.baas.entities.UserAuthFacade;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.soa.util.EntityXmlHelper;
import PriroVan.bpm.soa.wfe.WorkflowXmlWrapper;
import PriroVan.bpm.util.trace.TracerSettings;

import Vision.DA.CDAUtil;
import Vision.Defs.EProviderType;
import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import com.aspose.words.Document;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileShare;
import system.IO.FileStream;
import system.IO.Path;
import system.IO.StreamWriter;
import system.Int32;
import system.Objectpeer;
import system.Xml.XmlDocument;
import system.array;
import system.exception;
import system.string;

import utils.ByrefPtr;

/**
 * Provides general tools to help the developer to code
 * custom rules.
 */
public class CHelper extends Objectpeer
{
	/**
	 * Logger used by the XML entry points to record their request and response, and by the
	 * case-access and conversion methods to record their parameters.
	 */
	private static final Logger log = LoggerFactory.getLogger(CHelper.class);

	public static final String AN_iNET = "prirovan.util";

	/**
	 * Starts a case of workflow class idWFClass under the same credential that the current work
	 * item's case runs with, and with no initial attribute values (an empty hashtable).
	 */
	public static CEntity NewCase(CAPIWorkItem Me, int idWFClass) {
		return NewCase(Me.get_Case().get_WorkingCredential(), new hashtable(), idWFClass);
	}

	public static CEntity NewCase(int idUser, int idWFClass)
	{
		// The user record is looked up by id, and the credential is then loaded by that user's
		// domain and user name, so the new case is initiated as that user.
		CUserManager UM = new CUserManager();
		CUser user = UM.getUser(idUser);
		
		CAuthenticationManager authMan = new CAuthenticationManager();
		CCredential Credential = authMan.loadUser(user.get_Domain(), user.get_UserName());
		
		return NewCase(Credential, new hashtable(), idWFClass);
	}

	/**
	 * Creates a new case from a rule.
	 *
	 * @param Credential: represents the user credential that will
	 * be the initiator of the new process.
	 * @param htCase: is hash table that contains the initial 
	 * values of all process entity attributes.
	 * @param idWFClass: is workflow class id that indicates
	 * the type of process to be created.
	 * @returns the application entity of the newly created case.
	 */

	public static CEntity NewCase(CCredential Credential, hashtable htCase, int idWFClass)
	{
		try
		{
			// WfManager is a shared static manager; createProcessInstanceFromRule builds the
			// process, and only its application entity is returned, not the process itself.
			CWorkflowManager wfm = CWorkflowManager.WfManager;
			return wfm.createProcessInstanceFromRule(Credential, idWFClass, htCase).get_ApplicationEntity();
		}
		catch (Exception e )
		{
			// Any failure is rethrown as an ApplicationException whose message is the localized
			// CHelper_NoNewProc text (English default given here) followed by the original
			// message; the cause passed on is the original's inner exception, not the original.
			exception ex = exception.GetException(e);
			throw new ApplicationException(string.Concat(CResources.GetResourceString("CHelper_NoNewProc", "Could not create a new process from rule. "), ex.get_Message()), ex.get_InnerException());
		}
	}
	
	public static String NewCase(String xml)
	{
		// The request XML goes unchanged to WorkflowXmlWrapper.createCases, and both the request
		// and the XML response string are logged around the call.
		log.logParameters("NewCase", xml);
		WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();		
		String xmlResponse = wfWrapper.createCases(xml, true);		
		log.logReturnValue("NewCase", xmlResponse);
		return xmlResponse;
	}
	
	public static String setEvent(String xml)
	{
		// Same pattern as the XML NewCase: log the request, delegate to
		// WorkflowXmlWrapper.setEvent, then log and return the response string.
		log.logParameters("setEvent", xml);
		WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();		
		String xmlResponse = wfWrapper.setEvent(xml, true);		
		log.logReturnValue("setEvent", xmlResponse);
		return xmlResponse;
	}
	

	public static CProcess doWorkItem(int iProcId, int iTaskId)
	{
		CCredential credential = null;
		CProcess result = null;

		try
		{
			// Completes the work item of task iTaskId in process iProcId under a credential loaded
			// for a fixed domain and user name, whoever the caller is; the updated process is
			// returned.
			credential = new CAuthenticationManager().loadUser("domain", "admon");
			result = CWorkflowManager.WfManager.doWorkItem(credential, iProcId, iTaskId);
		}
		catch (Exception e )
		{
			// The caught exception is converted by exception.GetException and rethrown as that
			// platform exception rather than being wrapped.
			throw exception.GetException(e);
		}

		return result;
	}

	public static CProcess doWorkItemById(int iProcId, int iWorkItemId)
	{
		CCredential credential = null;
		CProcess result = null;

		try
		{
			// Same as doWorkItem, but the work item is chosen by its own id instead of by task id.
			credential = new CAuthenticationManager().loadUser("domain", "admon");
			result = CWorkflowManager.WfManager.doWorkItemById(credential, iProcId, iWorkItemId);
		}
		catch (Exception e )
		{
			throw exception.GetException(e);
		}

		return result;
	}

	public static CProcess doWorkItemById(int iProcId, int iWorkItemId, array arrTransitionIds)
	{
		CCredential credential = null;
		CProcess result = null;

		// Copies the platform array into a List<Integer> in order, e.g. an array of 3 and 7 gives
		// [3, 7]; every element must be an Integer, otherwise the cast throws before any
		// credential is loaded.
		List<Integer> transitionIds = new ArrayList<Integer>();
		IEnumerator en = arrTransitionIds.GetEnumerator_IEnumerable();
		while (en.MoveNext_IEnumerator())
		{
			Object o = en.get_Current_IEnumerator();
			transitionIds.add((Integer)o);
		}
		
		
		try
		{
			// Same fixed credential as the other doWorkItem variants; the engine receives the
			// transition id list built above.
			credential = new CAuthenticationManager().loadUser("domain", "admon");
			BAPropertyUtils.java2net(arrTransitionIds);
			result = CWorkflowManager.WfManager.doWorkItemById(credential, iProcId, iWorkItemId, transitionIds);
		}
		catch (Exception e )
		{
			throw exception.GetException(e);
		}

		return result;
	}

	public static CProcess doWorkItemTimer(int iProcId, int iWorkItemId)
	{
		CCredential credential = null;
		CProcess result = null;

		try
		{
			// Same fixed credential again; the engine's timer variant is invoked for the given
			// work item id.
			credential = new CAuthenticationManager().loadUser("domain", "admon");
			result = CWorkflowManager.WfManager.doWorkItemTimer(credential, iProcId, iWorkItemId);
		}
		catch (Exception e )
		{
			throw exception.GetException(e);
		}

		return result;
	}

	public static arrayList getSubProcessesId(CAPIWorkItem Me)
	{
		return CHelper.getSubProcessesId(Me, (String)null, 0);
	}

	public static arrayList getSubProcessesId(CAPIWorkItem Me, String sWfClassName)
	{
		return CHelper.getSubProcessesId(Me, sWfClassName, 0);
	}

	public static arrayList getSubProcessesId(CAPIWorkItem Me, int iWfClassId)
	{
		return CHelper.getSubProcessesId(Me, (String)null, iWfClassId);
	}

	public static arrayList getSubProcessesId(CAPIWorkItem Me, String sWfClassName, int iWfClassId)
	{
		// All four overloads end here: child process ids of the current case are fetched under its
		// working credential, and the class name and class id are passed through unchanged (the
		// shorter overloads supply null and 0 for the one they omit).
		return CProcessManager.getChildProcessesId(Me.get_Case().get_WorkingCredential(), Me.get_Case().get_Id(), sWfClassName, iWfClassId);
	}

	public static arrayList getAssignedWorkItems(CAPIWorkItem Me, int iCaseId, int iCurrAssigneeId, final boolean bIncludeSubProcs)
	{
		arrayList alWorkItems = null;
		CProcess proc = null;

		// Starts from an empty list, so a case id with no process instance yields an empty list
		// rather than null.
		alWorkItems = new arrayList();
		proc = CWorkflowManager.WfManager.getProcessInstance(Me.get_Case().get_WorkingCredential(), iCaseId);

		if (!(proc == null))
		{
			// The recursive helper hands its list back through the ByrefPtr, and the local is
			// refreshed from itemsRef.obj so the caller gets whatever list the helper stored
			// there.
			ByrefPtr itemsRef = new ByrefPtr(alWorkItems);
			getAssignedWorkItemsRecursively(proc, alWorkItems, itemsRef, iCurrAssigneeId, bIncludeSubProcs);
			alWorkItems = (arrayList)itemsRef.obj;
		}

		return alWorkItems;
	}

	/**
	 * Collects the work items of proc that are assigned to iCurrAssigneeId. When bIncludeSubProcs
	 * is set, child processes are visited first, depth first. The list is handed back through
	 * alWorkItemsRef, and a null proc leaves it unchanged.
	 */
	public static void getAssignedWorkItemsRecursively(CProcess proc, arrayList alWorkItems, ByrefPtr alWorkItemsRef, int iCurrAssigneeId, final boolean bIncludeSubProcs)
	{
	    arrayList alChildProcs = null;
	    arrayList alCurrWorkItems = null;
	    CProcess childProc = null;
	    CWorkItem wi = null;
	    IEnumerator childEnum = null;
	    IEnumerator workItemEnum = null;
	    IDisposable childDisposable = null;
	    IDisposable workItemDisposable = null;

	    alChildProcs = null;

	    if (proc == null) {
	        alWorkItemsRef.obj = alWorkItems;
	        return;
	    }

	    // Children are visited before this process's own items, so for a parent P with child C the
	    // list holds C's matching items first, then P's; deeper descendants come before their
	    // ancestors.
	    if (bIncludeSubProcs) {
	        alChildProcs = proc.getChildProcesses();
	        childEnum = alChildProcs.GetEnumerator();
	        try {
	            while (childEnum.MoveNext_IEnumerator()) {
	                childProc = (CProcess)childEnum.get_Current_IEnumerator();
	                // Each child call gets a fresh ByrefPtr, and reading childRef.obj back keeps
	                // alWorkItems pointing at the list that call left.
	                ByrefPtr childRef = new ByrefPtr(alWorkItems);
	                CHelper.getAssignedWorkItemsRecursively(childProc, alWorkItems, childRef, iCurrAssigneeId, bIncludeSubProcs);
	                alWorkItems = (arrayList)childRef.obj;
	            }
	        }
	        finally {
				// Disposal runs in finally, so the child enumerator is released even if a
				// recursive call throws; it happens only when the enumerator implements
				// IDisposable.
				childDisposable = childEnum instanceof IDisposable ? (IDisposable)childEnum : null;
				if (childDisposable != null) {
					childDisposable.Dispose_IDisposable();
				}
	        }
	    }

	    alCurrWorkItems = proc.getCurrentWorkItems();
	    workItemEnum = alCurrWorkItems.GetEnumerator();
	    try {
	        while (workItemEnum.MoveNext_IEnumerator()) {
	            wi = (CWorkItem)workItemEnum.get_Current_IEnumerator();
	            // Only work items for which isAlreadyAssignee(iCurrAssigneeId) holds are kept.
	            // They are appended to the list passed in, so results accumulate across the whole
	            // tree.
	            if (!wi.isAlreadyAssignee(iCurrAssigneeId)) {
	                continue;
	            }
	            alWorkItems.Add(wi);
	        }
	        // The list is published through the ref only after this process's loop completes; if
	        // enumeration throws, alWorkItemsRef keeps whatever it held before.
	        alWorkItemsRef.obj = alWorkItems;
	    }
	    finally {
			workItemDisposable = workItemEnum instanceof IDisposable ? (IDisposable)workItemEnum : null;
			if (workItemDisposable != null) {
				workItemDisposable.Dispose_IDisposable();
			}
	    }
	}

	public static void clearSubProcessMultiInstances(CAPIWorkItem Me)
	{
		// Scoped to the pair of current case id and current task id.
		CTask.clearSubProcessEntries(Me.get_Case().get_Id(), Me.get_Task().get_Id());
	}

	public static arrayList getSiblingProcessesId(CAPIWorkItem Me, int iWfClassId)
	{
		// Siblings are found from the current case id and its parent process id, with iWfClassId
		// as the class filter; this overload does not pass an inactive flag.
		return CProcessManager.getSiblingProcessesId(Me.get_Case().get_Id(), Me.get_Case().get_ParentProcessId(), iWfClassId);
	}

	public static arrayList getSiblingProcessesId(CAPIWorkItem Me, int iWfClassId, final boolean bIncludeInactives)
	{
		return CProcessManager.getSiblingProcessesId(Me.get_Case().get_Id(), Me.get_Case().get_ParentProcessId(), iWfClassId, bIncludeInactives);
	}

	public static void mapPropertiesInto(CAPIWorkItem Me, int iFromCaseId)
	{
		CEntity appFromEntity = null;
		CEntity appTargetEntity = null;
		CAttribute att = null;
		IEnumerator attrEnum = null;
		IDisposable attrDisposable = null;

		// The source entity is loaded from the application entity named by the current case's
		// process-definition category, keyed by iFromCaseId, so the source case is read as an
		// entity of that same application.
		appFromEntity = CEntityManager.GetEntity(Me.get_Case().get_ProcessDefinition().get_Category().get_Application().get_Name(), new Int32(iFromCaseId));

		appTargetEntity = Me.get_Case().get_ApplicationEntity();

		// Every source attribute is copied by name onto the current case's application entity, so
		// each source name is expected to exist on the target. Values are only set in memory;
		// nothing in this method calls Update or persists them.
		attrEnum = appFromEntity.get_Attributes().get_Values().GetEnumerator_IEnumerable();
		try {
			while (attrEnum.MoveNext_IEnumerator()) {
				att = (CAttribute)attrEnum.get_Current_IEnumerator();
				appTargetEntity.get_Attributes().get_Item_CAttributesHashTable(att.get_Name()).set_Value(att.get_Value());
			}
		}
		finally {
			attrDisposable = attrEnum instanceof IDisposable ? (IDisposable)attrEnum : null;
			if (attrDisposable != null) {
				attrDisposable.Dispose_IDisposable();
			}
		}
	}

	public static boolean thereAreOpenProcesses(String sRadNumber)
	{
		return CHelper.thereAreOpenProcesses(sRadNumber, 0);
	}

	public static boolean thereAreOpenProcesses(String sRadNumber, int iWfClassId)
	{
		boolean bThereAreOpenProcesses = false;
		arrayList alOpenProcessesId = null;

		bThereAreOpenProcesses = false;

		alOpenProcessesId = CProcessManager.getOpenProcessesId(sRadNumber, iWfClassId);

		// True as soon as one open process id comes back; the one-argument overload passes class
		// id 0.
		if (alOpenProcessesId.get_Count() > 0) bThereAreOpenProcesses = true;

		return bThereAreOpenProcesses;
	}

	public static arrayList getOpenProcessesId(String sRadNumber)
	{
		return CHelper.getOpenProcessesId(sRadNumber, 0);
	}

	public static arrayList getOpenProcessesId(String sRadNumber, int iWfClassId)
	{
		return CProcessManager.getOpenProcessesId(sRadNumber, iWfClassId);
	}

	public static void changeParentProcess(CAPIWorkItem Me, int iNewParentCaseId)
	{
		// Sets the new parent on the current case and then calls persistProcess, in that order, so
		// the saved process carries the new parent id.
		Me.get_Case().set_ParentProcessId(iNewParentCaseId);
		Me.get_Case().persistProcess();
	}

	public static int getParentProcessId(int iProcId, int iWfClassId)
	{
	    int fallbackId = 0;
	    CCredential credential = null;
	    CProcess process = null;
	    int result = 0;

	    // Loads the starting process under the fixed credential, then climbs parent by parent
	    // while ParentProcessId is greater than 0. It returns the first ancestor whose definition
	    // class id equals iWfClassId, and it never tests the starting process itself.
	    credential = new CAuthenticationManager().loadUser("domain", "admon");

	    process = CProcessManager.getProcessInstance(credential, iProcId);

	    while (process.get_ParentProcessId() > 0) {
	        process = process.getParentProcess();
	        if (process.get_ProcessDefinition().get_ProcDefClassId() == iWfClassId) {
	            result = process.get_Id();
	            return result;
	        }
	    }

	    // Without a class filter the root process is returned
	    if (iWfClassId != 0) {
	        // With a class filter and no matching ancestor the result is 0. Example chain 10 → 20
	        // → 30 (30 is the root), called with 10: filter 0 returns 30 unless an ancestor's
	        // class id is 0; a filter matching 20's class returns 20; a filter matching only 10's
	        // class returns 0.
	        fallbackId = 0;
	    }
		else {
	        fallbackId = process.get_Id();
	    }
	    result = fallbackId;

	    return result;
	}

	public static arrayList getCaseUsers(String sRadNumber)
	{
		return CLogger.getCaseUsers(sRadNumber);
	}


	public static CProcess setEvent(CAPIWorkItem Me, int iCaseId, String sEventName, hashtable htProperties)
	{
		// The current case's properties are persisted under this work item's id before the event
		// is set, so the stored case reflects the rule's changes before the engine handles the
		// event.
		Me.get_Case().persistProperties(Me.get_Id());
		return CWorkflowManager.WfManager.setEventFromRule(Me, iCaseId, sEventName, htProperties);
	}

	public static CProcess setEvent(CAPIWorkItem Me, int iCaseId, int iEventTaskId, hashtable htProperties)
	{
		// Same as the name overload, except that the event is identified by the event task id.
		Me.get_Case().persistProperties(Me.get_Id());
		return CWorkflowManager.WfManager.setEventFromRule(Me, iCaseId, iEventTaskId, htProperties);
	}

	public static CProcess setEvent(CCredential credential, int iCaseId, int iEventTaskId, hashtable htProperties)
	{
		// Credential variant: no work item is involved, so nothing is persisted first.
		return CWorkflowManager.WfManager.setEventFromRule(credential, iCaseId, iEventTaskId, htProperties);
	}

	public static void suspendProcess(CAPIWorkItem Me, int iCaseId, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{
		// The shorter suspend overloads fill the missing arguments with template id 0, a null root
		// entity name and a null surrogate key.
		CHelper.suspendProcess(Me, iCaseId, eSuspendResumeOptions, 0, (String)null, (Object)null);
	}

	public static void suspendProcess(CAPIWorkItem Me, int iCaseId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId)
	{
		CHelper.suspendProcess(Me, iCaseId, eSuspendResumeOptions, iTemplateId, (String)null, (Object)null);
	}

	public static void suspendProcess(CAPIWorkItem Me, int iCaseId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId, String sRootEntityName, Object oSurrogateKey)
	{
		// Runs under the current case's working credential, while iCaseId names the case to
		// suspend, which need not be the case running the rule.
		CWorkflowManager.WfManager.suspendProcessInstanceFromRule(Me.get_Case().get_WorkingCredential(), iCaseId, eSuspendResumeOptions, iTemplateId, sRootEntityName, oSurrogateKey);
	}

	public static void resumeProcess(CAPIWorkItem Me, int iCaseId, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{
		// The resume overloads use the same defaults as suspend: template 0, null root entity name
		// and null surrogate key.
		CHelper.resumeProcess(Me, iCaseId, eSuspendResumeOptions, 0, (String)null, (Object)null);
	}

	public static void resumeProcess(CAPIWorkItem Me, int iCaseId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId)
	{
		CHelper.resumeProcess(Me, iCaseId, eSuspendResumeOptions, iTemplateId, (String)null, (Object)null);
	}

	public static void resumeProcess(CAPIWorkItem Me, int iCaseId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId, String sRootEntityName, Object oSurrogateKey)
	{
		CWorkflowManager.WfManager.resumeProcessInstanceFromRule(Me.get_Case().get_WorkingCredential(), iCaseId, eSuspendResumeOptions, iTemplateId, sRootEntityName, oSurrogateKey);
	}

	public static void abortProcess(CAPIWorkItem Me, int iCaseId, int eAbortOptions)
	{
		// Wraps the numeric option value in EProcessAbortOptions, so callers can pass the int
		// directly.
		EProcessAbortOptions op = new EProcessAbortOptions(eAbortOptions);
		CHelper.abortProcess(Me, iCaseId, op);
	}

	public static void abortProcess(CAPIWorkItem Me, int iCaseId, EProcessAbortOptions eAbortOptions)
	{
		// Without a reason, null is passed as the abort reason.
		CHelper.abortProcess(Me, iCaseId, eAbortOptions, (String)null);
	}

	public static void abortProcess(CAPIWorkItem Me, int iCaseId, int eAbortOptions, String sAbortReason)
	{
		EProcessAbortOptions op = new EProcessAbortOptions(eAbortOptions);
		CHelper.abortProcess(Me, iCaseId, op, sAbortReason);
	}

	public static void abortProcess(CAPIWorkItem Me, int iCaseId, EProcessAbortOptions eAbortOptions, String sAbortReason)
	{
		// As in setEvent, the current case's properties are persisted before the abort request is
		// sent to the engine.
		Me.get_Case().persistProperties(Me.get_Id());
		CWorkflowManager.WfManager.abortProcessInstanceFromRule(Me.get_Case().get_WorkingCredential(), iCaseId, eAbortOptions, sAbortReason);
	}

	public static void sendSuspendNotification(int iProcId, String sWorkItemIds, int iTemplateId, String sRootEntityName, Object oSurrogateKey, final boolean bNotifyPastAssignees)
	{
	    CCredential credential = null;
	    CProcess process = null;
	    String[] arrWorkItemIds = null;
	    int i = 0;
	    int iWorkItemId = 0;
	    CWorkItem workItem = null;
	    char[] separators = null;

	    // An empty id list returns at once, before any credential or process is loaded.
	    if (string.get_Length(sWorkItemIds) <= 0) return;

	    credential = new CAuthenticationManager().loadUser("domain", "admon");
	    process = CProcessManager.getProcessInstance(credential, iProcId);
	    separators = new char[1];
	    separators[0] = ',';
	    // sWorkItemIds is comma separated, e.g. "12,15" gives work items 12 and 15. Each piece
	    // goes through Convert.ToInt32, so a non-numeric piece throws after the notifications for
	    // earlier ids have already been sent.
	    arrWorkItemIds = string.Split(sWorkItemIds, separators);

	    for (i = 0; i < arrWorkItemIds.length; i++) {
	        iWorkItemId = Convert.ToInt32(arrWorkItemIds[i]);
	        workItem = process.getWorkItemById(iWorkItemId);
	        // Each work item is disposed right after its notification, and the process is disposed
	        // once the whole list has been handled normally.
	        workItem.sendNotification(iTemplateId, sRootEntityName, oSurrogateKey, bNotifyPastAssignees);
	        workItem.Dispose();
	    }

	    process.Dispose();
	}

    /**
     * Resolves the given vocabulary definition.
     * @param Me The current workitem instance.
     * @param definitionName The definition name to resolve.
     * @return The value of the vocabulary.
     */
	public static Object resolveVocabulary(CAPIWorkItem Me, String definitionName) {
		VocabularyDefinition definition = null;
		Object result = null;
		// The definition is looked up by name through the policy manager facade from the service
		// locator; any type other than 2 returns its constant value unchanged.
		IWebAppPolicyManager policyManager = WFEServiceLocator.getInstance().getPolicyManagerFacade();
		definition = policyManager.getVocabularyDefinitionByName(definitionName);

		// Type 2 definitions are resolved through their XPath expression
		if (definition.getDefinitionType().convert() == 2)
			result = Me.get_Scope().getXPath(definition.getxPathExpression());
		else
			result = definition.getConstantValue();

		return result;
	}

	public static Object getAttrib(int iEntityId, Object oEntityKey, String sAttribName)
	{
		CEntity oEnt = null;
		CAttribute oAtt = null;
		Object result = null;

		oEnt = null;
		oAtt = null;

		// A null or DBNull key returns null without touching the entity store.
		if (oEntityKey == null || Objectpeer.op_Equals(oEntityKey, DBNull.Value))
		{
			result = null;
			return result;
		}

		try
		{
			// Any failure, such as an unknown entity, key or attribute name, is caught and turned
			// into null, so a null result can mean either a failure or a stored null.
			oEnt = CEntityManager.GetEntity(iEntityId, oEntityKey);
			oAtt = oEnt.get_Attributes().get_Item_CAttributesHashTable(sAttribName);
			result = oAtt.get_Value();
		}
		catch (Exception e )
		{
			exception.GetException(e);
			result = null;
		}

		return result;
	}


	public static Object getAttrib(String sEntityName, Object oEntityKey, String sAttribName)
	{
	    CEntity oEnt = null;
	    CAttribute oAtt = null;
	    String[] aAtt = null;
	    int i = 0;
	    Object result = null;
	    char[] separators = null;

	    oEnt = null;
	    oAtt = null;

	    if (oEntityKey == null || Objectpeer.op_Equals(oEntityKey, DBNull.Value)) {
	        result = null;
	        return result;
	    }

	    try {
	        // sAttribName may be a dotted path. Each segment is looked up on the current entity,
	        // and for every segment but the last that refers to a related entity (IdRelatedEntity
	        // > 0), the walk moves to the related entity keyed by that segment's value. Example:
	        // "Customer.Name" reads Customer, loads the related entity by that value, then returns
	        // its Name.
	        oEnt = CEntityManager.GetEntity(sEntityName, oEntityKey);
	        separators = new char[1];
	        separators[0] = '.';
	        aAtt = string.Split(sAttribName, separators);
	        for (i = 0; i < aAtt.length; i++) {
	            oAtt = oEnt.get_Attributes().get_Item_CAttributesHashTable(aAtt[i]);
	            // A non-last segment with no related entity does not move the walk, so the next
	            // segment is looked up on the same entity.
	            if (i < aAtt.length - 1 && oAtt.get_IdRelatedEntity() > 0) {
	                oEnt = CEntityManager.GetEntity(Convert.ToInt32(oAtt.get_IdRelatedEntity()), oAtt.get_Value());
	            }
	        }
	        result = oAtt.get_Value();
	    }
	    catch (Exception e) {
	        // As in the id overload, a failure anywhere along the path yields null.
	        exception.GetException(e);
	        result = null;
	    }

	    return result;
	}
	
	public static Object getEntityAttrib(String entityName, String attibute, String attribWithFilter) {
		// Asks the persistence layer for entities of entityName matching the filter expression:
		// more than one match throws, no match returns null, and exactly one is read.
		PersistenceManager factory = PersistenceManagerFactory.getPersistenceManager();
		List<BaseEntity> entities = factory.getEntities(entityName, attribWithFilter);

		if (entities.size() > 1)
			throw new PriroVanRuntimeException(" For Entity: " + entityName + " The condition: \"" + attribWithFilter +
					"\" return more that 1 object");
		
		if (entities.size() > 0) {
			BaseEntity entity = entities.get(0);
			// If attibute equals the entity's surrogate-key name, the numeric id is returned as an
			// Integer; otherwise the value is read from the single match by XPath.
			if (entity.getSurrogateKey().equals(attibute))
				return new Integer(entity.getId());
			
			return entity.getXPath(attibute);
		}

		return null;
	}
	
	public static Object getEntityAttrib(String entityName, String attibute, String attribWithFilter, String useless) {
		// The fourth argument is not read; the call is the same as the three-argument form.
		return getEntityAttrib(entityName, attibute, attribWithFilter);
	}
	
	public static boolean setAttrib(String sEntityName, Object oEntityKey, String sAttribName, Object oAttribValue)
	{
		CEntity oEnt = null;
		CEntity oEntAdd = null;
		CAttribute oAtt = null;
		String[] aAtt = null;
		int i = 0;
		boolean result = false;
		char[] separators = null;

		oEnt = null;
		oAtt = null;

		// A null or DBNull key gives false at once; true is returned only after the final Update
		// completes without an exception.
		if (oEntityKey == null || Objectpeer.op_Equals(oEntityKey, DBNull.Value))
		{
			result = false;
			return result;
		}

		try
		{
			oEnt = CEntityManager.GetEntity(sEntityName, oEntityKey);
			separators = new char[1];
			separators[0] = '.';
			aAtt = string.Split(sAttribName, separators);
            // Walks a dotted path as the getAttrib overload does, but creates missing links. When
            // an intermediate reference is null, a new related entity is added with its display
            // attribute set to DBNull, its key is stored in the referencing attribute, the
            // referencing entity is updated, and the walk continues on the new entity.
            for (i = 0; i < aAtt.length; i++)
            {
                oAtt = oEnt.get_Attributes().get_Item_CAttributesHashTable(aAtt[i]);
				if (i < aAtt.length - 1 && oAtt.get_IdRelatedEntity() > 0)
				{
                    // IsNull treats null, DBNull.Value and any value of DBNull's type as a missing
                    // reference.
                    if (!IsNull(oAtt.get_Value()))
                    {
						oEnt = CEntityManager.GetEntity(Convert.ToInt32(oAtt.get_IdRelatedEntity()), oAtt.get_Value());
					}
					else
					{
						oEntAdd = CEntityManager.GetEntity(Convert.ToInt32(oAtt.get_IdRelatedEntity()));
						oEntAdd.get_Attributes().get_Item_CAttributesHashTable(oEntAdd.get_DisplayAttrib()).set_Value(DBNull.Value);
						// Order matters here. The new entity is added first so that Add's return
						// value can be stored as the reference, and the referencing entity is
						// updated before the walk leaves it, because only the last entity gets an
						// Update after the loop.
						oAtt.set_Value(oEntAdd.Add());
						oEnt.Update();
						oEnt = oEntAdd;
					}
				}
			}

			// oAtt is the last segment's attribute on the entity where the walk ended. Any
			// exception gives false, while updates already made to linked entities along the path
			// remain.
			oAtt.set_Value(oAttribValue);
			oEnt.Update();
			result = true;
		}
		catch (Exception e )
		{
			exception.GetException(e);
			result = false;
		}

		return result;
	}

	public static boolean setAttrib(int iEntityId, Object oEntityKey, String sAttribName, Object oAttribValue)
	{
		CEntity oEnt = null;
		CAttribute oAtt = null;
		boolean result = false;

		oEnt = null;
		oAtt = null;

		if (oEntityKey == null || Objectpeer.op_Equals(oEntityKey, DBNull.Value))
		{
			result = false;
			return result;
		}

		try
		{
			// Single attribute with no path: load the entity, set the value, then Update; any
			// failure gives false.
			oEnt = CEntityManager.GetEntity(iEntityId, oEntityKey);
			oAtt = oEnt.get_Attributes().get_Item_CAttributesHashTable(sAttribName);
			oAtt.set_Value(oAttribValue);
			oEnt.Update();
			result = true;
		}
		catch (Exception e )
		{
			exception.GetException(e);
			result = false;
		}

		return result;
	}

	public static void relateFact(CAPIWorkItem Me, String sEntityName, String sFilters)
	{
		// Defaults the attribute that receives the case id to "idCase".
		CHelper.relateFact(Me, sEntityName, sFilters, "idCase");
	}

	public static void relateXPathFact(CAPIWorkItem Me, Object item, String factName)
	{
		// Same "idCase" default as relateFact.
		CHelper.relateXPathFact(Me, item, factName, "idCase");
	}

	public static void relateXPathFact(CAPIWorkItem Me, String sXPath, String factName)
	{
		// The XPath is evaluated on the work item first, and the resulting value is related.
		CHelper.relateXPathFact(Me, Me.getXPath(sXPath), factName, "idCase");
	}

	@SuppressWarnings("rawtypes")
	public static void relateXPathFact(CAPIWorkItem Me, Object item, String factName, String sAttribName)
	{
		Collection collection = null;
		BaseEntity pv = null;
		BaseEntity be = null;
		Iterator i = null;

		// item is turned into a collection by BAPropertyUtils, and every element must be a
		// BaseEntity; each gets the current scope's base entity set at sAttribName. factName is
		// set to the collection even when it is null.
		collection = (Collection)GetValueAsCollection(item);
		pv = Me.get_Scope().getBaseEntity();
		if (collection != null) {
			i = collection.iterator();
			while (i.hasNext()) {
				be = (BaseEntity)i.next();
				be.setXPath(sAttribName, pv);
			}
		}
		Me.setXPath(factName, collection);
	}

	public static void relateFact(CAPIWorkItem Me, String sEntityName, String sFilters, String sAttribName)
	{
	    CEntity ent = null;
	    DataTable dtRows = null;
	    DataRow drRow = null;
	    IEnumerator rowEnum = null;
	    IDisposable rowDisposable = null;

	    // Loads every row matching sFilters (all columns) and, for each row, sets sAttribName to
	    // the current case id through setAttrib, one Update per row. A row whose update fails is
	    // left unchanged and the loop continues.
	    ent = CEntityManager.GetEntity(sEntityName);
	    dtRows = ent.GetDataTable("*", "", "", "", sFilters);

	    rowEnum = dtRows.get_Rows().GetEnumerator();
	    try {
	        while (rowEnum.MoveNext_IEnumerator()) {
	            drRow = (DataRow)rowEnum.get_Current_IEnumerator();
	            // Each row is addressed by its value in the entity's surrogate-key column.
	            CHelper.setAttrib(sEntityName, drRow.get_Item(ent.get_SurrogateKey()), sAttribName, new Int32(Me.get_Case().get_Id()));
	        }
	    }
	    finally {
			rowDisposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
			if (rowDisposable != null) {
				rowDisposable.Dispose_IDisposable();
			}
	    }
	}

	public static XmlDocument ToXml(int iEntId, Object oKey)
	{
		CEntity ent = null;

		// The entity is loaded by numeric id and key, then serialized; the schema overloads pass
		// sXmlSchema on to ToXml.
		ent = CEntityManager.GetEntity(iEntId, oKey);
		return ent.ToXml();
	}

	public static XmlDocument ToXml(String sEntName, Object oKey)
	{
		CEntity ent = null;

		ent = CEntityManager.GetEntity(sEntName, oKey);
		return ent.ToXml();
	}

	public static XmlDocument ToXml(int iEntId, Object oKey, String sXmlSchema)
	{
		CEntity ent = null;

		ent = CEntityManager.GetEntity(iEntId, oKey);
		return ent.ToXml(sXmlSchema);
	}

	public static XmlDocument ToXml(String sEntName, Object oKey,String sXmlSchema)
	{
		CEntity ent = null;

		ent = CEntityManager.GetEntity(sEntName, oKey);
		return ent.ToXml(sXmlSchema);
	}

	public static void AddEntityFromXml(XmlDocument entityInfo)
	{
		// Add and both update variants go through SaveEntity, which receives only the XML
		// document.
		CEntityManager.SaveEntity(entityInfo);
	}

	public static void UpdateEntityFromXml(XmlDocument entityInfo)
	{
		CEntityManager.SaveEntity(entityInfo);
	}

	public static void UpdateEntityFromXml(XmlDocument entityInfo, Object oKey)
	{
		CEntityManager.SaveEntity(entityInfo);
	}

	public static String getParameterValue(String paramName)
	{
		// Reads from the application settings returned by CSettingsFactory; getKey performs the
		// same lookup.
		return CSettingsFactory.getSettings().get_Item_CAppSettings(paramName);
	}

	public static boolean IsNull(Object oValue)
	{
		boolean result = false;

		// A value counts as present only when it is non-null, not equal to DBNull.Value and not of
		// DBNull's runtime type. For example, 0 and an empty string count as present here, while
		// IsDataNull treats the empty string as empty.
		if (oValue != null && !Objectpeer.op_Equals(oValue, DBNull.Value) && !Objectpeer.op_Equals(Objectpeer.GetType(DBNull.Value), Objectpeer.GetType(oValue)))
		{
			result = false;
			return result;
		}

		result = true;

		return result;
	}

	public static boolean IsDataNull(Object oValue)
	{
		boolean result = false;

		// Checks run in order: null, DBNull.Value, an empty string form, then the
		// provider-specific single-space rule. For example, null and "" are empty, while "0" and "
		// " (two blanks) are not.
		if (oValue == null)
		{
			result = true;
			return result;
		}
		if (Objectpeer.op_Equals(oValue, DBNull.Value))
		{
			result = true;
			return result;
		}
		if (string.get_Length(Objectpeer.ToString(oValue)) == 0)
		{
			result = true;
			return result;
		}

		// For provider type 5 a single blank also counts as empty
		if (CDAUtil.get_DefaultDP().get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__ && string.op_Equality_Boolean(Objectpeer.ToString(oValue), " "))
		{
			result = true;
			return result;
		}

		result = false;

		return result;
	}

	public static boolean IsEmpty(Object oValue)
	{
	    return CUtil.isEmpty(oValue);
	}

	public static void trace(String sFileName, String sText)
	{
		try
		{
			// Writes only when at least one of the two rule trace settings is not "Off"; with both
			// set to "Off" no file is opened.
			TracerSettings traceSetings = TracerSettings.getInstance();			
			
			if (!traceSetings.getRules().equals("Off") || !traceSetings.getRules_Custom().equals("Off")){			
				String path = BAFileUtil.getTempDirectory(EProjectFolder.Trace);
				// The file name is appended directly to the trace directory string with a .log
				// suffix, and no separator is inserted between them.
				String sFilePath = path + sFileName + ".log";
				// Opened for append with FileShare.None, so a concurrent open of the same file
				// fails; that failure, like any other, ends in the catch block and nothing is
				// written.
				FileStream fs = new FileStream(sFilePath, FileMode.Append, FileAccess.Write, FileShare.None);
				StreamWriter w = new StreamWriter(fs);

				// Each call writes one line: the current time, a colon, and the text in brackets,
				// with a null text shown as [null].
				if (sText != null)
					w.WriteLine(DateTime.get_Now() + ": [" + sText + "]");
				else
					w.WriteLine(DateTime.get_Now() + ": [null]");

				w.Close();
				fs.Close();
			}
		}
		catch (Exception ex )
		{
			exception.GetException(ex);
		}
	}

	public static void logError(String sRule, String sErrName, String sErrNumber, String sErrMessage, String sErrDescription)
	{
		String sFilePath = "";
		String sText = "";
		FileStream fs = null;
		StreamWriter w = null;
		Object[] parts = null;
		DateTime yearDate = new DateTime();
		DateTime monthDate = new DateTime();
		DateTime dayDate = new DateTime();
		DateTime hourDate = new DateTime();
		DateTime minuteDate = new DateTime();
		DateTime secondDate = new DateTime();
		DateTime millisecondDate = new DateTime();
		DateTime textDate = new DateTime();
		try
		{
			// The path joins ten parts with no separators: temp path, application name, year,
			// month, day, hour, minute, second, millisecond and the ".Error.log" suffix. Each time
			// part reads the clock again, and because the millisecond is included, each call
			// normally gets its own file.
			parts = new Object[10];
			parts[0] = Path.GetTempPath();
			parts[1] = CUtil.GetApplicationName();
			yearDate = (DateTime)DateTime.get_Now().MemberwiseClone();
			parts[2] = new Int32(yearDate.get_Year());
			monthDate = (DateTime)DateTime.get_Now().MemberwiseClone();
			parts[3] = new Int32(monthDate.get_Month());
			dayDate = (DateTime)DateTime.get_Now().MemberwiseClone();
			parts[4] = new Int32(dayDate.get_Day());
			hourDate = (DateTime)DateTime.get_Now().MemberwiseClone();
			parts[5] = new Int32(hourDate.get_Hour());
			minuteDate = (DateTime)DateTime.get_Now().MemberwiseClone();
			parts[6] = new Int32(minuteDate.get_Minute());
			secondDate = (DateTime)DateTime.get_Now().MemberwiseClone();
			parts[7] = new Int32(secondDate.get_Second());
			millisecondDate = (DateTime)DateTime.get_Now().MemberwiseClone();
			parts[8] = new Int32(millisecondDate.get_Millisecond());
			parts[9] = ".Error.log";
			sFilePath = string.Concat(parts);
			sText = "";
			textDate = (DateTime)DateTime.get_Now().MemberwiseClone();
			// The text is six labelled blocks, each label and value on its own CRLF-terminated
			// line, with a blank line after the rule name.
			sText = string.Concat(sText, "Error Date:\r\n", textDate.ToString(), "\r\n");
			sText = string.Concat(sText, "Error Name:\r\n", sErrName, "\r\n");
			sText = string.Concat(sText, "Error Number:\r\n", sErrNumber, "\r\n");
			sText = string.Concat(sText, "Error Message:\r\n", sErrMessage, "\r\n");
			sText = string.Concat(sText, "Error Description:\r\n", sErrDescription, "\r\n");
			sText = string.Concat(sText, "Rule:\r\n", sRule, "\r\n\r\n");
			// Opened with FileShare.ReadWrite, unlike trace, so other readers and writers are not
			// locked out; any failure is swallowed by the catch.
			fs = new FileStream(sFilePath, FileMode.Append, FileAccess.Write, FileShare.ReadWrite);
			w = new StreamWriter(fs);
			w.WriteLine(sText);
			w.Close();
			fs.Close();
		}
		catch (Exception e )
		{
			exception.GetException(e);
		}
	}

	public static void logError(exception ex)
	{
		String sFilePath = "";
		String sText = "";
		String previousText = "";
		FileStream fs = null;
		StreamWriter w = null;
		Object[] parts = null;

		DateTime yearDate = new DateTime();
		DateTime monthDate = new DateTime();
		DateTime dayDate = new DateTime();
		DateTime hourDate = new DateTime();
		DateTime minuteDate = new DateTime();
		DateTime secondDate = new DateTime();
		DateTime millisecondDate = new DateTime();
		DateTime nowDate = new DateTime();
        
		String[] pieces = null;

		try {

	        // Builds the file name with the same ten-part scheme as the other logError overload.
	        parts = new Object[10];

	        parts[0] = Path.GetTempPath();
	        parts[1] = CUtil.GetApplicationName();
	        yearDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	        parts[2] = new Int32(yearDate.get_Year());
	        monthDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	        parts[3] = new Int32(monthDate.get_Month());
	        dayDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	        parts[4] = new Int32(dayDate.get_Day());
	        hourDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	        parts[5] = new Int32(hourDate.get_Hour());
			minuteDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	        parts[6] = new Int32(minuteDate.get_Minute());
			secondDate= (DateTime)DateTime.get_Now().MemberwiseClone();
	        parts[7] = new Int32(secondDate.get_Second());
			millisecondDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	        parts[8] = new Int32(millisecondDate.get_Millisecond());
	        parts[9] = ".Error.log";
	        sFilePath = string.Concat(parts);
	        sText = "";

	        // Append the exception and all its inner exceptions, then write once
	        do {
	            // Each pass adds one block for the current exception: time, source, message, stack
	            // trace and a dashed line. For example, an exception with one inner exception
	            // yields two blocks, outer first.
	            previousText = sText;
	            pieces = new String[10];
	            pieces[0] = previousText;
	            pieces[1] = "Date Time:\r\n";
	            nowDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	            pieces[2] = nowDate.ToString();
	            pieces[3] = "\r\nSource:\r\n";
	            pieces[4] = ex.get_Source();
	            pieces[5] = "\r\nMessage:\r\n";
	            pieces[6] = ex.get_Message();
	            pieces[7] = "\r\nStack Trace:\r\n";
	            pieces[8] = ex.get_StackTrace();
	            pieces[9] = "\r\n--------------------------------";
	            sText = string.Concat(pieces);
	            if (ex.get_InnerException() == null) {
	                fs = new FileStream(sFilePath, FileMode.Append, FileAccess.Write, FileShare.ReadWrite);
	                w = new StreamWriter(fs);
	                w.WriteLine(sText);
	                w.Close();
	                fs.Close();
	                // This return is the only normal exit from the endless loop. If building or
	                // writing throws, the catch swallows it and nothing is written.
	                return;
	            }

	            ex = ex.get_InnerException();
	        } while (true);
	    }
	    catch (Exception e) {
	        exception.GetException(e);
	    }
	}

	public static int getDataBaseBuild()
	{
		// The build number is parsed with Int32.Parse from EPriroVanDBBuild.R7's string form,
		// which throws if that form is not numeric.
		return Int32.Parse(EPriroVanDBBuild.R7.ToString());
	}

	public static String getKey(String sKey)
	{
		return CSettingsFactory.getSettings().get_Item_CAppSettings(sKey);
	}

	public static void ThrowValidationError(String sMessage)
	{
		// The message is the standard validation prefix followed by sMessage; the method never
		// returns normally.
		throw new CValidationException(string.Concat(CValidationException.get_ValidationExceptionMessage(), sMessage));
	}

	public static DateTime getSolutionDate(CAPIWorkItem Me, DateTime dtFromDate, int iDuration)
	{
		// The input date is cloned on the way in and the result on the way out, so no DateTime
		// instance is shared with the caller; the case organization's working-time schema and
		// holiday schema drive the calculation.
		return (DateTime)CWorkingTimeManager.getSolutionDate((DateTime)dtFromDate.MemberwiseClone(), iDuration, Me.get_Case().get_Organization().get_WorkingTimeSchema(), Me.get_Case().get_Organization().get_HolidaySchemaId()).MemberwiseClone();
	}

	public static DateTime getEstimatedDate(CAPIWorkItem Me, DateTime dtFromDate, int iDuration)
	{
		// Same cloning and schemas as getSolutionDate, but using the estimated-date calculation.
		return (DateTime)CWorkingTimeManager.getEstimatedDate((DateTime)dtFromDate.MemberwiseClone(), iDuration, Me.get_Case().get_Organization().get_WorkingTimeSchema(), Me.get_Case().get_Organization().get_HolidaySchemaId()).MemberwiseClone();
	}

	public static double getEffectiveDuration(CAPIWorkItem Me, DateTime dtFromDate, DateTime dtToDate)
	{
		// Both bounds are cloned before the duration is computed with the organization's
		// working-time and holiday schemas.
		return CWorkingTimeManager.getEffectiveDuration((DateTime)dtFromDate.MemberwiseClone(), (DateTime)dtToDate.MemberwiseClone(), Me.get_Case().get_Organization().get_WorkingTimeSchema(), Me.get_Case().get_Organization().get_HolidaySchemaId());
	}
	
	public static double getEffectiveDuration(CAPIWorkItem Me, Object dtFromDate, Object dtToDate)
	{
		// Each bound may be a java.util.Date, which is converted first, or a platform DateTime;
		// any other type makes the cast below throw.
		if (dtFromDate instanceof Date)
			dtFromDate = BAPropertyUtils.java2net(dtFromDate);
		if (dtToDate instanceof Date)
			dtToDate = BAPropertyUtils.java2net(dtToDate);
		
		return getEffectiveDuration(Me, (DateTime)dtFromDate, (DateTime)dtToDate);
	}

	public static void RaiseCancelEndEvent(String namedCancelEvent)
	{
		// The event name is not passed on; each cancel event raises a plain
		// CCompensationException.
		throw new CCompensationException();
	}

	public static void RaiseCancelIntermediateEvent(String namedCancelEvent)
	{
		throw new CCompensationException();
	}

	public static void RaiseErrorEndEvent(String namedErrorEvent)
	{
		// Error events likewise raise a plain CSubProcessException without the name.
		throw new CSubProcessException();
	}

	public static void RaiseErrorIntermediateEvent(String namedErrorEvent)
	{
		throw new CSubProcessException();
	}

	public static Object GetValueAsCollection(Object oValue)
	{
		return BAPropertyUtils.getValueAsCollection(oValue);
	}
	
	/**
	 * Not supported; always throws UnsupportedOperationException.
	 */
	public static void executeInterface(CAPIWorkItem Me, String sInterfaceInstanceName, String sInterfaceInstanceDisplayName, String sSystemName, String sInterfaceName, String sReq_EntityXPath, String sReq_XSD, String sReq_XSL, String sRes_XSL, String sRes_EntityXPath, boolean bSaveResponse, String sErrorXPathToCheck, String sComparisonOp, String sExpectedValue, String sAdditionalInfoXPath, String sAdditionalInfoXml) {
		throw new UnsupportedOperationException("Not supported.");
	}
	
	/**
	 * Retrieves the XSD representation of an entity.
	 * 
	 * @param entityName The name of the entity.
	 * @param xsdName The name of the XSD.
	 * @return String representation of the XSD.
	 */
	public static String getXSD(String entityName, String xsdName) {		
		EntityXmlHelper soaHelper = new EntityXmlHelper();
		return soaHelper.getEntitySchema(entityName, xsdName);
	}
	
	/**
	 * Retrieves an XSL.
	 * 
	 * @param entityName The name of the entity associated with the XSL.
	 * @param xslName The name of the XSL.
	 * @return The XML representation of the XSL.
	 */
	public static String getXSL(String entityName, String xslName) {		
		EntityXmlHelper soaHelper = new EntityXmlHelper();
		return soaHelper.getXSL(entityName, xslName);
	}
	
	/**
	 * Registers a case as being tested in the global cache, or checks whether it is registered.
	 * @param idCase The case id.
	 * @param BATestParam 1 registers the case; any other value only checks the registration.
	 * @return true if the case is registered (always true when registering).
	 */
	public static boolean RegisterTest(int idCase, int BATestParam){
		boolean result = false;
		
		if(BATestParam == 1) //Add element in cache
		{
			// Registration is skipped for case id 0 or for an id already stored under "TST", yet
			// the method still returns true. Example: RegisterTest(42, 1) stores 42 under the key
			// "42", and a later RegisterTest(42, 0) returns true.
			if(CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("TST", Int32.ToString(idCase)) == null && idCase != 0)
				CCacheManager.get_GlobalCache().Add("TST", Int32.ToString(idCase), new Int32(idCase));
			result = true;
		}
		else if(CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("TST", Int32.ToString(idCase)) != null)
			result = true;
		else
			result = false;
		
		return result;
	}
	
	/**
	 * Authenticate a user.
	 * 
	 * @param idUser The id of the user.
	 * @param password The password being used to authenticate the user
	 * @return True if the password is correct, false otherwise.
	 */
	public static boolean AuthenticateUser(int idUser, String password) {
		
		UserAuthFacade facade = BaasServiceLocator.getInstance().getUserAuthFacade();
		UserAuth userAuth = facade.findByIdUser(idUser);
		// An unknown user id gives false. Otherwise the stored password is decrypted with
		// CUtil.DecryptString and compared case-sensitively, so a null password argument also
		// gives false.
		if(userAuth != null) {
			String pass = userAuth.getPassword();
			String decrypted = CUtil.DecryptString(pass);
			if (decrypted.equals(password))
				return true;
		}
		return false;
	}
	
	
	/**
	 * Get a case by id.
	 * 
	 * @param idCase The id of the case.
	 * @return an instance of CAPICase.
	 */
	public static CAPICase getCaseById(int idCase) {
		CProcess process = CProcessManager.getProcessInstance(null, idCase);
		return new CAPICase(process);
	}
	
	/**
	 * Get a users id list by id role.
	 * 
	 * @param idRole
	 *            The id of role.
	 * @return an ArrayList of Integers.
	 */
	public static arrayList getUsersForRole(int idRole) {
		// The one-argument overloads for role, position and skill all pass filerDisabled as false.
		return getUsersForRole(idRole, false);
	}

	/**
	 * Get a users id list by id role.
	 * 
	 * @param idRole
	 *            The id of role.
	 * @param filerDisabled
	 *            Flag indicating if the result must be filtered disabled items.
	 * @return an ArrayList of Integers.
	 */
	public static arrayList getUsersForRole(int idRole, boolean filerDisabled) {
		WFUserFacade wfUserfacade = BaasServiceLocator.getInstance().getWFUserFacade();
		// User ids come back as Numbers and are converted by getUsers into a platform arrayList of
		// Int32 values, in the same order.
		List<Number> idUsers = wfUserfacade.findIdUsersByIdRole(idRole, filerDisabled);
		return getUsers(idUsers);
	}

	/**
	 * Get a users id list by id position.
	 * 
	 * @param idPosition
	 *            The id of position.
	 * @return an ArrayList of Integers.
	 */
	public static arrayList getUsersForPosition(int idPosition) {
		return getUsersForPosition(idPosition, false);
	}

	/**
	 * Get a users id list by id position.
	 * 
	 * @param idPosition
	 *            The id of position.
	 * @param filerDisabled
	 *            Flag indicating if the result must be filtered disabled items.
	 * @return an ArrayList of Integers.
	 */
	public static arrayList getUsersForPosition(int idPosition,
			boolean filerDisabled) {
		WFUserFacade wfUserfacade = BaasServiceLocator.getInstance().getWFUserFacade();
		List<Number> idUsers = wfUserfacade.findIdUsersByIdPosition(idPosition, filerDisabled);
		return getUsers(idUsers);
	}

	/**
	 * Get a users id list by id skill.
	 * 
	 * @param idSkill
	 *            The id of skill.
	 * @return an ArrayList of Integers.
	 */
	public static arrayList getUsersForSkill(int idSkill) {
		return getUsersForSkill(idSkill, false);
	}

	/**
	 * Get a users id list by id skill.
	 * 
	 * @param idSkill
	 *            The id of skill.
	 * @param filerDisabled
	 *            Flag indicating if the result must be filtered disabled items.
	 * @return an ArrayList of Integers.
	 */
	public static arrayList getUsersForSkill(int idSkill, boolean filerDisabled) {
		WFUserFacade wfUserfacade = BaasServiceLocator.getInstance().getWFUserFacade();
		List<Number> idUsers = wfUserfacade.findIdUsersByIdSkill(idSkill, filerDisabled);
		return getUsers(idUsers);
	}


	/**
	 * Helper method for conversion from Integers to arraylist.
	 * @param idUsers The Users.
	 * @return The result.
	 */
	public static arrayList getUsers(List<Number> idUsers) {
		arrayList arrResult = new arrayList();
		for(Number i :idUsers){
			// Each Number is narrowed with intValue before Convert.ToInt32, so a long value
			// outside int range wraps instead of failing.
			arrResult.Add(Convert.ToInt32(i.intValue()));
		}
		return arrResult;
	}

	/**
	 * This method returns the next value from the sequence.
	 * 
	 * @param sSequenceName The sequence name.
	 * @return The next value.
	 */
	public static int GetNextSeqValueStr(String sSequenceName) {
		return CSequenceManager.GetNextValue(sSequenceName);
	}

	/**
	 * This method returns the next value from the sequence.
	 * 
	 * @param idSequence The sequence id.
	 * @return The next value.
	 */
	public static int GetNextSeqValueInt(int idSequence) {
		return CSequenceManager.GetNextValue(idSequence);
	}
	
	/**
	 * @param val is interpreted as true if it is 1 or true (case-insensitive)
	 * @return the interpreted value; false for null.
	 */
	public static boolean getBoolean(String val) {
		if (val == null)
			return false;
		// Only "1" and any casing of "true" give true; "yes", " 1" and "0" give false.
		if (!(val.equals("1") || val.equalsIgnoreCase("true")))
			return false;
		return true;
	}
	
	public static String GetStringMetadata(Object mdType, String fieldname, int idField, String sDefaultValue){
		// mdType is converted to Int64, mapped to a Java Long and narrowed to int for the lookup;
		// a non-numeric mdType makes Convert.ToInt64 throw.
		Long lgMdType =(Long) BAPropertyUtils.net2java(Convert.ToInt64(mdType));
	    ResourceManager resourceManager = new ResourceManager();
	    return resourceManager.getMetadataResourceValue(lgMdType.intValue(), fieldname, idField, sDefaultValue);
	}

	public static String GetStringEntity(int idAttrib, Object idField, String sDefaultValue){
		ResourceManager resourceManager = new ResourceManager();
		CAttributeDA attributeDA = new CAttributeDA();
		// The entity id and attribute name come from the idEnt and attribName columns of the first
		// metadata row. With no metadata row the method returns null, not sDefaultValue.
		DataTable attributeMetadata = attributeDA.GetAttributeMetadata(idAttrib);
		String resourceValue = null;
		if (attributeMetadata.get_Rows().get_Count() > 0) {
			Integer idEnt = (Integer) BAPropertyUtils.net2java(attributeMetadata.get_Rows().get_Item(0).get_Item("idEnt"));
			String attribName = (String) BAPropertyUtils.net2java(attributeMetadata.get_Rows().get_Item(0).get_Item("attribName"));
			// idField is converted to Int64, mapped to a Java Long and narrowed to int before the
			// resource lookup.
			idField = Convert.ToInt64(idField);
			Long idSurrogateKey = (Long)BAPropertyUtils.net2java(idField);
			resourceValue = resourceManager.getAttributeResourceValue(idEnt , attribName, idSurrogateKey.intValue(), sDefaultValue);
		}
		return resourceValue;
	}
	
	public static String GetStringExtended(String sName, String sDefaultValue){
		ResourceManager resourceManager = new ResourceManager();
		String resourceValue = resourceManager.getExtendedResourceValue(sName, sDefaultValue);
		return resourceValue;
	}
	
	/**
	 * Grants a case access to the specified user.
	 * @param idCase The case id.
	 * @param idUser The user id.
	 * @throws RuntimeException If the user or the case is invalid.
	 */
	public static void GrantCaseAccess(int idCase, int idUser) {
		
		log.logParameters("GrantCaseAccess", idCase, idUser);
		
		CaseAccessManagerFacade facade = WFEServiceLocator.getInstance().getCaseAccessFacade();
		
		try {
			// Each of the two invalid cases maps to its own localized suffix. Both are prefixed
			// with the UnableToGrantAccess text, filled with the offending user or case id through
			// String.format, and keep the original exception as the cause.
			facade.grantCaseAccessByIdCase(idCase, idUser);
		} catch (InvalidUserException ex) {
			String operationMessage = CResourceManager.get_RM().GetString("WFE_CaseAccess_UnableToGrantAccess");
			String message = operationMessage + String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidUserId"), ex.getUserId());
			throw new RuntimeException(message, ex);
		} catch (InvalidCaseException ex) {
			String operationMessage = CResourceManager.get_RM().GetString("WFE_CaseAccess_UnableToGrantAccess");
			String message = operationMessage + String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidCaseOrClosedCase"), ex.getIdCase());
			throw new RuntimeException(message, ex);
		}
		
	}


    /**
     * Grants a case access to the all specified users.
     * @param idCase        The case id.
     * @param users         The user ids ArrayList.
     * @throws RuntimeException If one of the users or the case is invalid.
     */
    public static void GrantCaseAccessToUsers(int idCase, arrayList users) {
            
        log.logParameters("GrantCaseAccessToUsers", idCase, users);
        
        CaseAccessManagerFacade facade = WFEServiceLocator.getInstance().getCaseAccessFacade();
        
        java.util.ArrayList<Integer> uerList = new java.util.ArrayList<Integer>();
        // Every element is converted with net2java and must be a Number, otherwise a
        // RuntimeException names the bad value. All ids are checked before the facade is called,
        // so one bad id means access is granted to nobody.
        IEnumerator en = users.GetEnumerator_IEnumerable();
        for(;en.MoveNext_IEnumerator();) {
        	Integer idUser = null;
        	Object oValue = en.get_Current_IEnumerator();
        	
    		oValue = BAPropertyUtils.net2java(oValue);
    		if (!(oValue instanceof Number))
    			throw new RuntimeException("Invalid User Id:" + oValue);
    		Number o = (Number)oValue;
    		idUser = o.intValue();
    		
        	uerList.add(idUser);
   		}
        
        try {
            // The whole list goes to the facade in one call, with the same error mapping as the
            // single-user GrantCaseAccess.
            facade.grantCaseAccessByIdCase(idCase, uerList);
        } catch (InvalidUserException ex) {
            String operationMessage = CResourceManager.get_RM().GetString("WFE_CaseAccess_UnableToGrantAccess");
            String message = operationMessage + String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidUserId"), ex.getUserId());
            throw new RuntimeException(message, ex);
        } catch (InvalidCaseException ex) {
            String operationMessage = CResourceManager.get_RM().GetString("WFE_CaseAccess_UnableToGrantAccess");
            String message = operationMessage + String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidCaseOrClosedCase"), ex.getIdCase());
            throw new RuntimeException(message, ex);
        }
            
    }

        
	/**
	 * Revokes a granted user access to the specified case.
	 * @param idCase The case id.
	 * @param idUser The user id.
	 * @throws RuntimeException If the user or the case is invalid.
	 */
	public static void RevokeCaseAccess(int idCase, int idUser) {
		log.logParameters("RevokeCaseAccess", idCase, idUser);
		CaseAccessManagerFacade facade = WFEServiceLocator.getInstance().getCaseAccessFacade();
		
		try {
			// Same error mapping as GrantCaseAccess, but with the UnableToRevokeAccess prefix.
			facade.revokeCaseAccessByIdCase(idCase, idUser);
		} catch (InvalidUserException ex) {
			String operationMessage = CResourceManager.get_RM().GetString("WFE_CaseAccess_UnableToRevokeAccess");
			String message = operationMessage + String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidUserId"), ex.getUserId());
			throw new RuntimeException(message, ex);
		} catch (InvalidCaseException ex) {
			String operationMessage = CResourceManager.get_RM().GetString("WFE_CaseAccess_UnableToRevokeAccess");
			String message = operationMessage + String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidCaseOrClosedCase"), ex.getIdCase());
			throw new RuntimeException(message, ex);
		}
	}

        
    /**
     * Revokes a granted users access to the specified case.
     * @param idCase The case id.
     * @param users The user ids arrayList.
     * @throws RuntimeException If one of the users or the case is invalid.
     */

    public static void RevokeCaseAccessToUsers(int idCase, arrayList users) {
        log.logParameters("RevokeCaseAccessToUsers", idCase, users);
        CaseAccessManagerFacade facade = WFEServiceLocator.getInstance().getCaseAccessFacade();
        	        
        java.util.ArrayList<Integer> uerList = new java.util.ArrayList<Integer>();
        // Ids are validated and converted exactly as in GrantCaseAccessToUsers, before any
        // revocation is attempted.
        IEnumerator en = users.GetEnumerator_IEnumerable();
        for(;en.MoveNext_IEnumerator();) {
        	Integer idUser = null;
        	Object oValue = en.get_Current_IEnumerator();
        	
    		oValue = BAPropertyUtils.net2java(oValue);
    		if (!(oValue instanceof Number))
    			throw new RuntimeException("Invalid User Id:" + oValue);
    		Number o = (Number)oValue;
    		idUser = o.intValue();
    		
        	uerList.add(idUser);
   		}
            
        try {
            facade.revokeCaseAccessByIdCase(idCase, uerList);
        } catch (InvalidUserException ex) {
            String operationMessage = CResourceManager.get_RM().GetString("WFE_CaseAccess_UnableToRevokeAccess");
            String message = operationMessage + String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidUserId"), ex.getUserId());
            throw new RuntimeException(message, ex);
        } catch (InvalidCaseException ex) {
            String operationMessage = CResourceManager.get_RM().GetString("WFE_CaseAccess_UnableToRevokeAccess");
            String message = operationMessage + String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidCaseOrClosedCase"), ex.getIdCase());
            throw new RuntimeException(message, ex);
        }
    }
    
    /**
     * Converts a MS Word document to a pdf format.
     * @param originalPathFile The full file qualified path for the MS Word document file.
     * @param outputFile The full file qualified path for the PDF file to be produced.
     * @return "OK" on success, otherwise the message of the conversion error.
     */
    
    public static String convertDocToPDF(String originalPathFile, String outputFile) {
        log.logParameters("convertDocToPDF", originalPathFile, outputFile);
        String result = "OK";
        try {
            // Aspose.Words loads the source file, and save(String) picks the output format from
            // outputFile's extension, so a ".pdf" name is what yields a PDF.
            Document doc = new Document(originalPathFile);
            doc.save(outputFile);
        } catch (Exception e) {
           // A failure is reported through its message instead of being thrown, so callers must
           // compare the result with "OK"; an exception without a message yields null.
           result = e.getMessage();
        }
        return result;
    }
}
