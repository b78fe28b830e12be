/*
 * Facade that applications call to create, advance, suspend, resume, abort and query workflow
 * process instances; the real work is handed to CProcessManager, CProcessDefinitionManager,
 * CWorkItemManager and the CProcess objects they return. Many state-changing methods follow one
 * bracket: register the thread's operation cache, prepare the assignation counts, load the
 * process, act on it, save the counts, then commit scopes and external transactions; on failure
 * they roll back and flush the operation cache, and they unregister the cache in finally. The
 * NoTran and FromRule variants leave out some of these steps so that the invoking operation
 * handles them. One shared instance is built when the class loads, which sets the version fields
 * and hooks the create-process listeners. Asynch executions gathered during an operation are sent
 * as a JMS message after the commit; single executions run through AsynchFacade, and a polling job
 * retries pending ones.
 */
package PriroVan.WFES;

import PriroVan.Authentication.CAuthenticationManager;
import PriroVan.Authentication.CCredential;
import PriroVan.Cache.PriroVanCache;
import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.Scope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CAsynchExecutionDTO;
import PriroVan.Defs.CObservable;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.Defs.EChannel;
import PriroVan.Defs.EPhaseType;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessAbortOptions;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.EProcessSuspendResumeOptions;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.EStatus;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.IObserver;
import PriroVan.Defs.WFES.CApplicationCollection;
import PriroVan.Defs.WFES.CCategoryCollection;
import PriroVan.Defs.WFES.CProcessFilters;
import PriroVan.Defs.WFES.CProcessStateCollection;
import PriroVan.Defs.WFES.CProcessStateVO;
import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.Defs.WFES.CWorkItemCollection;
import PriroVan.Defs.WFES.CWorkItemFilters;
import PriroVan.Defs.WFES.CWorkflowClassesCollection;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CSOALogger;
import PriroVan.Log.CLogManager;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.Organization.CUserManager;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Rules.CRule;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Util.ExceptionUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.WFESTracer;
import PriroVan.WFES.DA.CWorkflowManagerDA;
import PriroVan.WFES.ExceptionManagement.DA.ClosedWorkItemException;
import PriroVan.WFES.ExceptionManagement.Interfaces.ResponseErrorException;
import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;
import PriroVan.WFES.TP.CCreateProcessEventArgs;
import PriroVan.WFES.TP.CTPEventListener;
import PriroVan.WFES.TP.CTPProcessEventListener;
import PriroVan.WFES.TP.PostCreateProcess;
import PriroVan.WFES.TP.PreCreateProcess;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerRuntimeException;
import PriroVan.bpm.render.localization.LocalizationManagerHelper;
import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;
import PriroVan.bpm.wfe.AsynchFacade;

import Vision.Settings.CSettingsFactory;
import Vision.Trace.PriroVanTraces;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJBException;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import system.AppDomain;
import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Delegate;
import system.Diagnostics.TraceLevel;
import system.IDisposable;
import system.Int32;
import system.NotImplementedException;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Threading.Monitor;
import system.exception;
import system.string;

import utils.ejb.ContextUtil;

/**
 *     Exposes the PriroVan Business Process Management services such as
 *     testing the execution of a business process
 * 
 *     Exposes the PriroVan Business Process Management services such as
 *     querying to database, managing process definitions, launching process
 *     instances, querying, modifying and deleting process instances and work
 *     instances.
 * 
 *     This class is used by applications as entry point to PriroVan WFE, it is
 *     a wrapper for all the operations supported.
 * 
 *     Workflow Manager facade.
 */
public class CWorkflowManager extends Objectpeer implements IDisposable, IObserver, IWFManager{
	
	public static final java.lang.String AN_iNET="prirovan.wfes";
	
  /** 
 	 * Instance of the Workflow Manager
 	 */
 	public static CWorkflowManager WfManager;

	/** 
 	 * Current version of PriroVan WFE, on the form N.N
 	 */
 	public String priroVanVersion;
	

/** 
	 * Current build of PriroVan WFE, on the form NNN
	 */
	public int priroVanBuild;

	/** 
	 * Current service pack of PriroVan WFE, on the form N
	 */
	public int priroVanSP;
	

/** 
 	 * Flag to control object disposition.
 	 */
 	public boolean disposed;
	
	/**
 	 * Tracer used by this workflow instance
 	 */
	private Tracer _oTrace;
	
	/**
 	 * Event-Delegates:
 	 */
	public PreCreateProcess preCreateProcess;
	/**
	 * Both delegates are null after construction until registerEvents attaches the
	 * CTPProcessEventListener handlers; createProcess invokes preCreateProcess before the instance
	 * exists and postCreateProcess after CProcessManager has created it.
	 */
	public PostCreateProcess postCreateProcess;

	/**
	 * Logs parameters and return values for the entry points below; static initializers run in
	 * textual order, so it is set before the static block that follows builds the shared instance.
	 */
	private static final Logger log = LoggerFactory.getLogger(CWorkflowManager.class);

	static {
		// Runs once when the class is loaded: it builds the shared WfManager, whose constructor
		// sets the version numbers and registers the create-process listeners, so
		// get_ExtendedDurationSupported can read that shared instance from then on.
		static_inet();
	}

/**
	 * Implements IDisposable::Dispose()
	 */
 public void Dispose_IDisposable()
	{
		// Each _IDisposable, _IObserver and _IWFManager method is an interface bridge that passes
		// its arguments unchanged to the public method of the same name, so all behaviour lives in
		// those targets.
		Dispose();
	}

	/**
	 * Implements IObserver::update()
	 */
 public void update_IObserver(CObservable o, Object[] args)
	{
		// Forwards to update, which writes the transition log and maintains the work item stack
		// for the observed process.
		update(o, args);
	}

	/**
	 * Implements IWFManager::getAllProcessDefinitionList()
	 */
 public arrayList getAllProcessDefinitionList_IWFManager(CCredential credential, EStatus status)
	{
		return getAllProcessDefinitionList(credential, status);
	}

	/**
	 * Implements IWFManager::getAppProcessDefinitionList()
	 */
 public arrayList getAppProcessDefinitionList_IWFManager(CCredential credential, int iAppId, EStatus status)
	{
		return getAppProcessDefinitionList(credential, iAppId, status);
	}

	/**
	 * Implements IWFManager::getProcessDefinitionList()
	 */
 public arrayList getProcessDefinitionList_IWFManager(CCredential credential, int iProcDefClassId, EStatus status)
	{
		return getProcessDefinitionList(credential, iProcDefClassId, status);
	}

	/**
	 * Implements IWFManager::getProcessDefinition()
	 */
 public CProcessDefinition getProcessDefinition_IWFManager(CCredential credential, int iProcDefClassId)
	{
		return getProcessDefinition(credential, iProcDefClassId);
	}

	/**
	 * Implements IWFManager::getExactProcessDefinition()
	 */
 public CProcessDefinition getExactProcessDefinition_IWFManager(CCredential credential, int iProcDefId)
	{
		return getExactProcessDefinition(credential, iProcDefId);
	}

	/**
	 * Implements IWFManager::createProcessInstance()
	 */
 public CProcess createProcessInstance_IWFManager(CCredential credential, int iProcDefId, EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, hashtable htProperties)
	{
		// The target keeps the parent ids and sub-process type, always uses a transaction (bTran
		// true) and ends with the WebSite channel through the overload chain.
		return createProcessInstance(credential, iProcDefId, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, htProperties);
	}

	/**
	 * Implements IWFManager::createProcessInstanceInt()
	 */
 public int createProcessInstanceInt_IWFManager(CCredential credential, int iProcDefId, hashtable htProperties)
	{
		// Only the id of the new instance comes back; creation uses Normal priority and severity
		// and no parent process.
		return createProcessInstanceInt(credential, iProcDefId, htProperties);
	}

	/**
	 * Implements IWFManager::createProcessInstance()
	 */
 public CProcess createProcessInstance_IWFManager(CCredential credential, int iProcDefId, EPriority priority, ESeverity severity, hashtable htProperties)
	{
		return createProcessInstance(credential, iProcDefId, priority, severity, htProperties);
	}

	/**
	 * Implements IWFManager::createProcessInstance()
	 */
 public CProcess createProcessInstance_IWFManager(CCredential credential, int iProcDefId, hashtable htProperties)
	{
		return createProcessInstance(credential, iProcDefId, htProperties);
	}

	/**
	 * Implements IWFManager::getProcessId()
	 */
 public int getProcessId_IWFManager(CCredential credential, java.lang.String sRadNumber)
	{
		return getProcessId(credential, sRadNumber);
	}

	/**
	 * Implements IWFManager::getProcessInstance()
	 */
 public CProcess getProcessInstance_IWFManager(CCredential credential, int iProcId)
	{
		return getProcessInstance(credential, iProcId);
	}

	/**
	 * Implements IWFManager::getProcessInstance()
	 */
 public CProcess getProcessInstance_IWFManager(CCredential credential, java.lang.String sRadNumber)
	{
		return getProcessInstance(credential, sRadNumber);
	}

	/**
	 * Implements IWFManager::abortProcessInstance()
	 */
 public CProcessVO abortProcessInstance_IWFManager(CCredential credential, int iProcId)
	{
		// Aborts with EProcessAbortOptions.OnlyProcess and no reason text, exactly as the
		// two-argument abortProcessInstance does.
		return abortProcessInstance(credential, iProcId);
	}

	/**
	 * Implements IWFManager::suspendProcessInstance()
	 */
 public CProcessVO suspendProcessInstance_IWFManager(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{
		return suspendProcessInstance(credential, iProcId, eSuspendResumeOptions);
	}

	/**
	 * Implements IWFManager::resumeProcessInstance()
	 */
 public CProcessVO resumeProcessInstance_IWFManager(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{
		return resumeProcessInstance(credential, iProcId, eSuspendResumeOptions);
	}

	/**
	 * Implements IWFManager::getProcessInstanceList()
	 */
 public arrayList getProcessInstanceList_IWFManager(CCredential credential, int iAppId, java.lang.String sFilters)
	{
		return getProcessInstanceList(credential, iAppId, sFilters);
	}

	/**
	 * Implements IWFManager::getProcessInstanceList()
	 */
 public arrayList getProcessInstanceList_IWFManager(CCredential credential, int iAppId, Object[][] filters)
	{
		return getProcessInstanceList(credential, iAppId, filters);
	}

	/**
	 * Implements IWFManager::getProcessInstanceList()
	 */
 public arrayList getProcessInstanceList_IWFManager(CCredential credential, int iAppId, hashtable filters)
	{
		return getProcessInstanceList(credential, iAppId, filters);
	}

	/**
	 * Implements IWFManager::createProcessInstance()
	 */
 public CProcess createProcessInstance_IWFManager(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, CEntity appEntity)
	{
		// Entity form of creation: the target passes a null property table and this entity on to
		// the full createProcessInstance.
		return createProcessInstance(credential, iProcDefClassId, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, appEntity);
	}

	/**
	 * Implements IWFManager::createProcessInstanceInt()
	 */
 public int createProcessInstanceInt_IWFManager(CCredential credential, int iProcDefClassId, CEntity appEntity)
	{
		return createProcessInstanceInt(credential, iProcDefClassId, appEntity);
	}

	/**
	 * Implements IWFManager::createProcessInstance()
	 */
 public CProcess createProcessInstance_IWFManager(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, CEntity appEntity)
	{
		return createProcessInstance(credential, iProcDefClassId, priority, severity, appEntity);
	}

	/**
	 * Implements IWFManager::createProcessInstance()
	 */
 public CProcess createProcessInstance_IWFManager(CCredential credential, int iProcDefClassId, CEntity appEntity)
	{
		return createProcessInstance(credential, iProcDefClassId, appEntity);
	}

	/**
	 * Implements IWFManager::hasAccessToWorkItem()
	 */
 public boolean hasAccessToWorkItem_IWFManager(CCredential credential, int iProcId, int iTaskId)
	{
		return hasAccessToWorkItem(credential, iProcId, iTaskId);
	}

	/**
	 * Implements IWFManager::setEvent()
	 */
 public CProcess setEvent_IWFManager(CCredential credential, int iProcId, java.lang.String sEventName, hashtable htProperties)
	{
		// Named-event bridge: the target looks the task up by sEventName among the process's
		// current work items first and then in the definition, inside its own transaction.
		return setEvent(credential, iProcId, sEventName, htProperties);
	}

	/**
	 * Implements IWFManager::setEvent()
	 */
 public CProcess setEvent_IWFManager(CCredential credential, int iProcId, int iTaskId, hashtable htProperties)
	{
		return setEvent(credential, iProcId, iTaskId, htProperties);
	}

	/**
	 * Implements IWFManager::getEvents()
	 */
 public DataTable getEvents_IWFManager(CCredential credential)
	{
		return getEvents(credential);
	}

	/**
	 * Implements IWFManager::getProcessEvents()
	 */
 public DataTable getProcessEvents_IWFManager(CCredential credential, int iProcId)
	{
		return getProcessEvents(credential, iProcId);
	}

	/**
	 * Implements IWFManager::getEvents()
	 */
 public DataTable getEvents_IWFManager(CCredential credential, java.lang.String sEventName)
	{
		return getEvents(credential, sEventName);
	}

	/**
	 * Implements IWFManager::getEvents()
	 */
 public DataTable getEvents_IWFManager(CCredential credential, int iTaskId)
	{
		return getEvents(credential, iTaskId);
	}

	/**
	 * Implements IWFManager::setEvent()
	 */
 public CProcess setEvent_IWFManager(CCredential credential, int iProcId, java.lang.String sEventName, CEntity appEntity)
	{
		return setEvent(credential, iProcId, sEventName, appEntity);
	}

	/**
	 * Implements IWFManager::setEvent()
	 */
 public CProcess setEvent_IWFManager(CCredential credential, int iProcId, int iTaskId, CEntity appEntity)
	{
		return setEvent(credential, iProcId, iTaskId, appEntity);
	}

	/**
	 * Implements IWFManager::getMyAllWorkItemList()
	 */
 public arrayList getMyAllWorkItemList_IWFManager(CCredential credential)
	{
		return getMyAllWorkItemList(credential);
	}

	/**
	 * Implements IWFManager::getMyAppWorkItemList()
	 */
 public arrayList getMyAppWorkItemList_IWFManager(CCredential credential, int iAppId)
	{
		return getMyAppWorkItemList(credential, iAppId);
	}

	/**
	 * Implements IWFManager::getMyWFWorkItemList()
	 */
 public arrayList getMyWFWorkItemList_IWFManager(CCredential credential, int iProcDefId)
	{
		return getMyWFWorkItemList(credential, iProcDefId);
	}

	/**
	 * Implements IWFManager::getMyProcWorkItemList()
	 */
 public arrayList getMyProcWorkItemList_IWFManager(CCredential credential, int iProcId)
	{
		return getMyProcWorkItemList(credential, iProcId);
	}

	/**
	 * Implements IWFManager::activateWorkItem()
	 */
 public void activateWorkItem_IWFManager(CCredential credential, int iProcId, int iTaskId)
	{
		// activateWorkItem neither registers nor unregisters the operation cache; it only removes
		// the assignation entry at the end.
		activateWorkItem(credential, iProcId, iTaskId);
	}

	/**
	 * Implements IWFManager::activateWorkItemById()
	 */
 public void activateWorkItemById_IWFManager(CCredential credential, int iProcId, int iWorkItemId)
	{
		activateWorkItemById(credential, iProcId, iWorkItemId);
	}

	/**
	 * Implements IWFManager::doWorkItem()
	 */
 public CProcess doWorkItem_IWFManager(CCredential credential, int iProcId, int iTaskId, hashtable htProperties)
	{
		return doWorkItem(credential, iProcId, iTaskId, htProperties);
	}

	/**
	 * Implements IWFManager::doWorkItem()
	 */
 public CProcess doWorkItem_IWFManager(CCredential credential, int iProcId, int iTaskId)
	{
		// With no entity, properties, XML or transitions, the call ends as CProcess.doWorkItem
		// with a null property table and a null transition list.
		return doWorkItem(credential, iProcId, iTaskId);
	}

	/**
	 * Implements IWFManager::backWorkItem()
	 */
 public CProcess backWorkItem_IWFManager(CCredential credential, int iProcId, int iTaskId)
	{
		return backWorkItem(credential, iProcId, iTaskId);
	}

	/**
	 * Implements IWFManager::assignWorkItem()
	 */
 public void assignWorkItem_IWFManager(CCredential credential, int iProcId, int iTaskId, int iNewUserId, boolean bReplace)
	{
		assignWorkItem(credential, iProcId, iTaskId, iNewUserId, bReplace);
	}

	/**
	 * Implements IWFManager::assignWorkItemById()
	 */
 public void assignWorkItemById_IWFManager(CCredential credential, int iProcId, int iWorkItemId, int iNewUserId, boolean bReplace)
	{
		assignWorkItemById(credential, iProcId, iWorkItemId, iNewUserId, bReplace);
	}

	/**
	 * Implements IWFManager::SaveWorkItem()
	 */
 public CProcess saveWorkItem_IWFManager(CCredential credential, int iProcId, int idWorkitem, hashtable htProperties)
	{
		// idWorkitem is passed straight through; the target hands it to CProcess.saveWorkItem
		// unless a task name replaces it, and this bridge gives none.
		return saveWorkItem(credential, iProcId, idWorkitem, htProperties);
	}

	/**
	 * Implements IWFManager::getWorkItem()
	 */
 public CWorkItem getWorkItem_IWFManager(CCredential credential, int iProcId, int iTaskId)
	{
		return getWorkItem(credential, iProcId, iTaskId);
	}

	/**
	 * Implements IWFManager::doWorkItem()
	 */
 public CProcess doWorkItem_IWFManager(CCredential credential, int iProcId, int iTaskId, CEntity appEntity)
	{
		return doWorkItem(credential, iProcId, iTaskId, appEntity);
	}

	/**
	 * Implements IWFManager::SaveWorkItem()
	 */
 public CProcess saveWorkItem_IWFManager(CCredential credential, int iProcId, int idWorkitem, CEntity appEntity)
	{
		return saveWorkItem(credential, iProcId, idWorkitem, appEntity);
	}

	/**
 	 * EVENT: Event PreCreateProcess
 	 */
	public void add_preCreateProcess(PreCreateProcess value) {	
		// Delegate.Combine adds the handler to the existing chain, so several listeners can be
		// attached and createProcess invokes the whole chain.
		preCreateProcess = (PreCreateProcess)Delegate.Combine(preCreateProcess,value);
	}

	public void remove_preCreateProcess(PreCreateProcess value) {	
		// Removing a handler rebuilds the chain without it; createProcess invokes the field only
		// when it is non-null.
		preCreateProcess = (PreCreateProcess)Delegate.Remove(preCreateProcess,value);
	}

	/**
 	 * EVENT: Event PostCreateProcess
 	 */
	public void add_postCreateProcess(PostCreateProcess value) {	
		// Same chaining for the post-create handlers, which receive the created instance.
		postCreateProcess = (PostCreateProcess)Delegate.Combine(postCreateProcess,value);
	}

	public void remove_postCreateProcess(PostCreateProcess value) {	
		// Counterpart of add_postCreateProcess; handlers not previously added leave the chain as
		// it was only if Delegate.Remove finds nothing to take out.
		postCreateProcess = (PostCreateProcess)Delegate.Remove(postCreateProcess,value);
	}

	/**
 	 * Gets the PriroVan WFE's version
 	 */
	public java.lang.String get_PriroVanVersion() {
		return priroVanVersion;
	}

	/**
 	 * Gets the PriroVan WFE's build number
 	 */
	public int get_PriroVanBuild() {
		return priroVanBuild;
	}

	/**
 	 * Gets the PriroVan WFE's service pack number
 	 */
	public int get_PriroVanSP() {
		return priroVanSP;
	}

	/**
	 * This constructor is internally used.
	 */
	public CWorkflowManager()
	{

		// These start values are overwritten by getPriroVanVersion before the constructor returns,
		// so a caller never sees the empty version or the -1 numbers through this constructor.
		priroVanVersion = "";
		priroVanBuild = -1;
		priroVanSP = -1;
		
		// Workflow trace channel; createProcessInstance and doWorkItem open sections on it with
		// Begin and close them with End in finally, and guard each message with a level check.
		_oTrace = TraceManager.getTrace(PriroVanTraces.Workflow);
		disposed = false;
		preCreateProcess = null;
		postCreateProcess = null;
		getPriroVanVersion();

		// Registration happens per instance, so every CWorkflowManager built with this
		// constructor, not only WfManager, calls the CTPProcessEventListener handlers when it
		// creates a process.
		registerEvents();

	}

	/**
	 * Register events to for rules processing
	 */
	public void registerEvents()
	{
		// Wraps preCreateProcessInternal, found by reflection with an (Object,
		// CCreateProcessEventArgs) parameter list, in a delegate bound to the TP process listener;
		// the parameter types given here must match that method's declaration for the lookup to
		// find it.
		this.preCreateProcess	=(PreCreateProcess)Delegate.Combine(this.preCreateProcess,new PreCreateProcess(CTPEventListener.TPEventListener.get_TPProcessEventListener(),MethodInfo.GetMethodInfo(CTPProcessEventListener.class,"preCreateProcessInternal",new Class[]{Object.class, CCreateProcessEventArgs.class})));
		// Same binding for postCreateProcessInternal, which createProcess invokes after
		// CProcessManager.createProcess has produced the instance.
		this.postCreateProcess	=(PostCreateProcess)Delegate.Combine(this.postCreateProcess,new PostCreateProcess(CTPEventListener.TPEventListener.get_TPProcessEventListener(),MethodInfo.GetMethodInfo(CTPProcessEventListener.class,"postCreateProcessInternal",new Class[]{Object.class, CCreateProcessEventArgs.class})));
	}

	/**
	 * Get the version of PriroVan WFE
	 */
	public void getPriroVanVersion()
	{
CWorkflowManager lock	=null;


		
lock	=this;


// The three fields are written under this object's monitor, which finally releases even if an
// assignment throws, so another thread holding the same monitor cannot interleave with the update.
Monitor.Enter(lock);
		try{
		// Constant values: version 2.0, build 53, service pack 0; with them
		// get_ExtendedDurationSupported returns true because 53 is greater than 48.
		priroVanVersion = "2.0";
		priroVanBuild = 53;
		priroVanSP =  0;
		}
		finally{
			Monitor.Exit(lock);
		}
	}

	/**
	 * Initializes the operational cache in the current thread, this method
	 * must be called to use the PriroVan WFE in the current thread, this method
	 * must not be called directly from the final user, it is called internally
	 * by any of the methods of the workflow manager.
	 */
	public void initCache()
	{
		// Registers the per-thread operation cache; every initCache in this class is matched by a
		// destroyCache in a finally block of the same method.
		CCacheManager.RegisterOperationCache();
		
	}

	/**
	 * Removes the operational cache from the current thread, this method
	 * must be called always when initCache() is called, to avoid polluting
	 * the thread's memory.
	 */
	public void destroyCache()
	{
		// destroyAssignationCache reaches its entry through get_OperationCache, so it runs first,
		// while the cache is still registered.
		destroyAssignationCache();
		CCacheManager.UnregisterOperationCache();
	}


	public void destroyAssignationCache()
	{
		// Removes only the UACH/ALL entry and leaves the rest of the operation cache in place; the
		// activate and assign methods call this alone in finally instead of destroyCache.
		CCacheManager.get_OperationCache().Remove_COperationCacheManager("UACH", "ALL");
	}


	/**
	 * Returns true if extended duration is requested.
	 * Read EnableExtendedDuration from app config and return true if it is equals to 1
	 */
	public static boolean get_ExtendedDurationEnabled()
	{
		// Only the exact setting value "1" enables the feature: a missing setting, "0" or "true"
		// all give false.
		boolean enabled	=false;
		if(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableExtendedDuration")!=null){
			enabled	=string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableExtendedDuration"),"1");
		}
		else{
			enabled	=false;
		}
		return enabled;
	}

	/**
	 * Returns oTrueValue if extended duration is supported, otherwise oFalseValue
	 */
	public Object IIfExtendedDurationSupported(Object oTrueValue, Object oFalseValue)
	{
Object chosen	=null;
		
		// Chooses between the two arguments; for example IIfExtendedDurationSupported(a, b)
		// returns a with the built-in version 2.0 build 53, since that build is past 48.
		if (get_ExtendedDurationSupported() == false)
		{
			chosen	=oFalseValue;
		}
		else
		{
			chosen	=oTrueValue;
		}
			
		return chosen;
	}

	/**
	 * Returns true if the running PriroVan version supports extended duration
	 */
	public boolean get_ExtendedDurationSupported()
	{
boolean supported	=false;
		
		// Reads the shared WfManager, not this instance. Version 2.0 qualifies from build 49 up,
		// or at build 48 with service pack 2 or later: build 48 SP 1 gives false, build 48 SP 2
		// gives true, build 53 SP 0 gives true.
		if (string.op_Equality_Boolean(WfManager.get_PriroVanVersion(),"2.0") == true && (WfManager.get_PriroVanBuild() > 48 || (WfManager.get_PriroVanBuild() == 48 && WfManager.get_PriroVanSP() >= 2)))
		{
			supported  = true;
		}
		else
		{
			// Any version string other than exactly "2.0" counts as supporting extended duration,
			// so reaching this branch with version 2.0 means an older build and yields false.
			supported =  string.op_Inequality_Boolean(WfManager.get_PriroVanVersion(),"2.0");
		}
		return supported;
	}

	/**
	 * Create a new process instance of a given process definition
	 */
	public CProcess createProcessInstance(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, hashtable htProperties)
	{
		// Keeps the caller's parent ids and sub-process type, uses a transaction and passes no
		// entity or XML; the twelve-argument overload then adds the WebSite channel.
		return createProcessInstance(credential, iProcDefClassId, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, true, htProperties, (CEntity)null, (java.lang.String)null);
	}

	/**
	 * creates a process instance definition
	 */
	public CProcess createProcessInstance(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, hashtable htProperties)
	{
		// A top-level instance: parent process, task and work item are all 0 and the sub-process
		// type is None.
		return createProcessInstance(credential, iProcDefClassId, priority, severity, 0, 0, 0, ESubProcessType.None, true, htProperties, (CEntity)null, (java.lang.String)null);
	}

	/**
	 * creates a process instance definition
	 */
	public CProcess createProcessInstance(CCredential credential, int iProcDefClassId, hashtable htProperties)
	{
		return createProcessInstance(credential, iProcDefClassId, EPriority.Normal, ESeverity.Normal, 0, 0, 0, ESubProcessType.None, true, htProperties, (CEntity)null, (java.lang.String)null);
	}

	/**
	 * Creates a process instance
	 */
	public int createProcessInstanceInt(CCredential credential, int iProcDefClassId, hashtable htProperties)
	{

CProcess process	=null;

		
		process	=createProcessInstance(credential, iProcDefClassId, htProperties);
		// Only the id of the created instance is returned; any failure arrives as the
		// WorkflowException thrown by the full createProcessInstance.
		return process.get_Id();
	}

	/**
	 * Creates a process instance
	 */
	public CProcessStateVO createProcessInstance(CCredential credential, java.lang.String sProcessName, java.lang.String xmlEntities)
	{
int iProcDefClassId	=0;
CProcess proc	=null;

		
		// The definition is resolved from its name first; the XML string is then the only data
		// handed to creation, with no property table or entity.
		iProcDefClassId	= CProcessDefinitionManager.getProcessDefinitionId(sProcessName);
		proc	=createProcessInstance(credential, iProcDefClassId, EPriority.Normal, ESeverity.Normal, 0, 0, 0, ESubProcessType.None, true, (hashtable)null, (CEntity)null, xmlEntities);
		// Returns the state value object instead of the CProcess, for callers that work with names
		// and XML rather than ids and entities.
		return proc.get_ProcessStateVO();
	}

	/**
	 * this method creates a process instance definition without transaction control.
	 * its intended for internal use only
	 */
	public CProcess createProcessInstanceNoTran(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, hashtable htProperties)
	{
		// bTran false: on success only commitScope runs, and on failure no rollback is attempted,
		// so external transactions stay with the caller.
		return createProcessInstance(credential, iProcDefClassId, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, false, htProperties, (CEntity)null, (java.lang.String)null);
	}

	/**
	 * this method creates a process instance
	 */
	public int createProcessInstanceInt(CCredential credential, int iProcDefClassId, CEntity appEntity)
	{

CProcess process	=null;
		
		process	=createProcessInstance(credential, iProcDefClassId, appEntity);
		return process.get_Id();
	}

	/**
	 * this method creates a process instance definition
	 */
	public CProcess createProcessInstance(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, CEntity appEntity)
	{
		return createProcessInstance(credential, iProcDefClassId, priority, severity, 0, 0, 0, ESubProcessType.None, true, (hashtable)null, appEntity, (java.lang.String)null);
	}

	/**
	 * this method creates a process instance definition
	 */
	public CProcess createProcessInstance(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, CEntity appEntity)
	{
		return createProcessInstance(credential, iProcDefClassId, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, true, (hashtable)null, appEntity, (java.lang.String)null);
	}

	/**
	 * this method creates a process instance definition
	 */
	public CProcess createProcessInstance(CCredential credential, int iProcDefClassId, CEntity appEntity)
	{
		return createProcessInstance(credential, iProcDefClassId, EPriority.Normal, ESeverity.Normal, 0, 0, 0, ESubProcessType.None, true, (hashtable)null, appEntity, (java.lang.String)null);
	}

	/**
	 * this method creates a process instance definition with no transaction.
	 * its intended for internal use only
	 */
	public CProcess createProcessInstanceNoTran(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, hashtable htProperties)
	{
		return createProcessInstance(credential, iProcDefClassId, priority, severity, 0, 0, 0, ESubProcessType.None, false, htProperties, (CEntity)null, (java.lang.String)null);
	}

	/**
	 * this method creates a process instance definition with no transaction.
	 * its intended for internal use only
	 */
	public CProcess createProcessInstanceNoTran(CCredential credential, int iProcDefClassId, hashtable htProperties)
	{
		return createProcessInstance(credential, iProcDefClassId, EPriority.Normal, ESeverity.Normal, 0, 0, 0, ESubProcessType.None, false, htProperties, (CEntity)null, (java.lang.String)null);
	}

	/**
	 * Creates a process instance with no transaction.
	 * its intended for internal use only
	 */
	public int createProcessInstanceIntnoTran(CCredential credential, int iProcDefClassId, hashtable htProperties)
	{

CProcess process	=null;
		
		process	=createProcessInstanceNoTran(credential, iProcDefClassId, htProperties);
		return process.get_Id();
	}

	/**
	 * this method creates a process instance definition with no transaction.
	 * its intended for internal use only
	 */
	public CProcess createProcessInstanceFromRule(CCredential credential, int iProcDefClassId, hashtable htProperties)
	{
		// Same arguments as the three-argument createProcessInstanceNoTran: Normal priority and
		// severity, no parent and no transaction.
		return createProcessInstance(credential, iProcDefClassId, EPriority.Normal, ESeverity.Normal, 0, 0, 0, ESubProcessType.None, false, htProperties, (CEntity)null, (java.lang.String)null);
	}

	/**
	 * this method creates a process instance definition
	 */
	public CProcess createProcessInstance(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, boolean bTran, hashtable htProperties, CEntity appEntity, java.lang.String xmlEntities)
	{
		// Every overload without an explicit channel ends here and passes EChannel.WebSite.
		return createProcessInstance(credential,iProcDefClassId,priority,severity,iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, bTran, htProperties, appEntity, xmlEntities, EChannel.WebSite);
	}

	/**
	 * create a process instance definition, by setting the channel
	 */
	public CProcess createProcessInstance(CCredential credential, int iProcDefClassId, EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, boolean bTran, hashtable htProperties, CEntity appEntity, java.lang.String xmlEntities, EChannel channel)
	{
		// All thirteen arguments are logged on entry, before any cache or trace setup, so the call
		// is recorded even if setup fails.
		log.logParameters("createProcessInstance", credential, iProcDefClassId, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, bTran, htProperties, appEntity, xmlEntities, channel);

CProcess process	=null;
CProcessDefinition procDef	=null;
exception ex	=null;
int idProcess	=0;
int testerId	=0;
int testerValue	=0;
boolean bFromSOA	=false;
CSOALogger logger	=null;

		
		process	=null;	
		try{				
			// The operation cache is registered before anything else so the assignation, work item
			// and asynch data kept there during the operation can be stored; finally unregisters
			// it on success and on failure.
			initCache();
			_oTrace.Begin("Create Process Instance");
			// Prepares the user assignation counts that postOperationSave persists once the
			// process has entered its first task.
			preOperationLoad();
			if(_oTrace.isLevelEnabled(TraceLevel.Info)){			
				_oTrace.traceInformation("Get Process Definition");
			}
			procDef	=CProcessDefinitionManager.getProcessDefinition(credential, iProcDefClassId);
			// createProcess fires the pre-create listeners, builds the instance through
			// CProcessManager and fires the post-create listeners; the instance is on no task yet
			// at this point.
			process	=createProcess(procDef, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, credential, htProperties, appEntity, xmlEntities);
	
			if(_oTrace.isLevelEnabled(TraceLevel.Info)){			
				_oTrace.traceInformation("Create Process: " + process.get_Id());
			}
	
			
			// In tester mode the new id is stored in the global cache under TST with itself as the
			// value, e.g. process 42 adds key "42" with value "42".
			if(CSOALogger.getSOALogger().get_TesterFlag() == 1)
			{
				testerId = process.get_Id();
				testerValue = process.get_Id();
				CCacheManager.get_GlobalCache().Add("TST", Int32.ToString(testerId), Int32.ToString(testerValue));
			}
	
				
			// ExtendedLog.Start is matched by ExtendedLog.End on the success path and in the catch
			// block, which logs 0 when no process had been created.
			ExtendedLog.Start("createProcessInstance processId=\"" + new Int32(process.get_Id()) + "\"", "");
			if(process.get_ProcessDefinition().get_SupportsScopes())
			{
				// For definitions that support scopes, the checkpoint here and commitData below
				// bracket the move to the initial task; commitData runs only after that move
				// succeeded.
				process.get_caseScope().checkPoint();
					
	
				if(_oTrace.isLevelEnabled(TraceLevel.Info))
				{
					_oTrace.traceInformation("Set case scope checkPoint");
				}
			}
	
			if (process != null)
				process.goToTask(0, process.get_ProcessDefinition().getInitialTaskId(), 0, 0, false);
			if(process.get_ProcessDefinition().get_SupportsScopes())
			{
				process.get_caseScope().commitData();
	
				if(_oTrace.isLevelEnabled(TraceLevel.Info))
				{
					_oTrace.traceInformation("Commit data");
				}
			}
			// Runs after the first task was entered, so assignments made on entering it are
			// counted, and before the commit, so a failure here reaches the catch block and its
			// rollback.
			postOperationSave();
			// With a transaction the scope, external transactions and queued asynch executions are
			// committed and the process is cached; without one only the case scope is committed
			// and the rest is left to the caller.
			if (bTran)
			{
				commitTransaction(process, true);
					
				if(_oTrace.isLevelEnabled(TraceLevel.Info))
				{
					_oTrace.traceInformation("Commit transaction");
				}
			}
			else
			{
				commitScope(process, true);
				if(_oTrace.isLevelEnabled(TraceLevel.Info))
				{
					_oTrace.traceInformation("Commit scope");
				}
			}
			ExtendedLog.End("createProcessInstance", process.get_Id());
			return process;
		}
		catch(Exception caught){
			// The caught exception is printed and converted with exception.GetException, and the
			// converted one becomes the cause of the WorkflowException thrown below.
			caught.printStackTrace();
			ex	= exception.GetException(caught);
			idProcess	=0;
			if (process != null)
				idProcess = process.get_Id();
			ExtendedLog.End("createProcessInstance", idProcess);
	
			// The SOA flag is captured before the rollback, which flushes the operation cache, and
			// set back to 1 afterwards, so it is 1 when the WorkflowException leaves if it was 1
			// when the failure was caught.
			bFromSOA = false;
			logger = CSOALogger.getSOALogger();
			if(logger.get_FlagSOA() == 1)
			{
				bFromSOA = true;
			}
			
			// Only transactional calls roll back; a RuntimeException from the rollback itself is
			// ignored so that the original error is the one rethrown.
			if (bTran)
				try {
				rollBackTransaction();
			} catch (RuntimeException e) {}
			if(bFromSOA)
			{
				logger = CSOALogger.getSOALogger();
				logger.set_FlagSOA(1);
			}
			if(_oTrace.isLevelEnabled(TraceLevel.Error))
			{
				_oTrace.traceError(ex.getMessage());
			}
	
			throw new WorkflowException(ex.getMessage(), ex);
		}
		finally{
			// Runs on success and failure: unregisters the operation cache registered at the top
			// and closes the trace section opened by Begin.
			destroyCache();
			_oTrace.End();
		}
	}
	
	

	/**
	 * Retrieve id of process instance by rad nubmer
	 */
	public int getProcessId(CCredential credential, java.lang.String sRadNumber)
	{
		return CProcessManager.getProcessId(credential, sRadNumber);
	}

	/**
	 * returns a CProcess object given te rad number
	 */
	public CProcess getProcessInstance(CCredential credential, java.lang.String sRadNumber)
	{
int iProcId	=0;
		
		// Two lookups: the RAD number is turned into an id, and the instance is then loaded by
		// that id with the same credential.
		iProcId	=CProcessManager.getProcessId(credential, sRadNumber);
		return CProcessManager.getProcessInstance(credential, iProcId);
	}

	/**
	 * returns a CProcess object given the id
	 */
	public CProcess getProcessInstance(CCredential credential, int iProcId)
	{
		return CProcessManager.getProcessInstance(credential, iProcId);
	}

	/**
	 * Suspends a process instance and all the sub process associated to it
	 */
	public CProcessVO suspendProcessInstance(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{
		// Defaults: template 0, no root entity name and no surrogate key, all handed to
		// CProcess.suspendProcess unchanged.
		return suspendProcessInstance(credential, iProcId, eSuspendResumeOptions, 0, (java.lang.String)null, null);
	}

	/**
	 * Suspends a process instance given it's RAD Number and all the sub process associated to it
	 */
	public CProcessVO suspendProcessInstance(CCredential credential, java.lang.String sRadNumber, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{

int iProcId	=0;

		iProcId	=getProcessId(credential, sRadNumber);
		return suspendProcessInstance(credential, iProcId, eSuspendResumeOptions);
	}

	/**
	 * Suspends a process instance and all the sub process associated to it if the template match with same process instance
	 */
	public CProcessVO suspendProcessInstance(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId)
	{
		return suspendProcessInstance(credential, iProcId, eSuspendResumeOptions, iTemplateId, (java.lang.String)null, null);
	}

	/**
	 * Suspends a process instance and all the sub process associated to it if the template match with same process instance
	 */
	public CProcessVO suspendProcessInstance(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey)
	{
CProcess process	=null;
exception ex	=null;
		
		try
		{
			initCache();
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			// Suspension, including any sub-process handling, happens inside
			// CProcess.suspendProcess; this method only supplies the cache bracket, assignation
			// load and save, and the commit.
			process.suspendProcess(eSuspendResumeOptions, iTemplateId, sRootEntityName, oSurrogateKey);
			postOperationSave();
			// Commits with bCommitScope true, so a scope-enabled definition has pending scope
			// removals applied and its case scope persisted; resumeProcessInstance passes false
			// and skips that step.
			commitTransaction(process, true);
			return process.get_ProcessVO();
		}
		
		
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			// The rollback flushes the operation cache; a RuntimeException from it is dropped and
			// the converted original exception is thrown.
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * Suspends a process instance and all the sub process associated to it
	 */
	public void suspendProcessInstanceFromRule(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{
		// Rule-side suspend: no cache registration, no assignation load or save and no commit or
		// rollback; those are left to the operation that invoked the rule.
		suspendProcessInstanceFromRule(credential, iProcId, eSuspendResumeOptions, 0, (java.lang.String)null, null);
	}

	/**
	 * Suspends a process instance and all the sub process associated to it if the template match with same process instance
	 */
	public void suspendProcessInstanceFromRule(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId)
	{
		suspendProcessInstanceFromRule(credential, iProcId, eSuspendResumeOptions, iTemplateId, (java.lang.String)null, null);
	}

	/**
	 * Suspends a process instance and all the sub process associated to it if the template match with same process instance
	 */
	public void suspendProcessInstanceFromRule(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey)
	{
CProcess process	=null;
exception ex	=null;
		try
		{
			
			// Only the instance load and suspendProcess run here; errors are converted by
			// exception.GetException and rethrown without any rollback.
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			process.suspendProcess(eSuspendResumeOptions, iTemplateId, sRootEntityName, oSurrogateKey);
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			
			throw ex;
		}
	}

	/**
	 * Resume the suspended process instances
	 */
	public CProcessVO resumeProcessInstance(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{
		return resumeProcessInstance(credential, iProcId, eSuspendResumeOptions, 0, (java.lang.String)null, null);
	}

	/**
	 * Resume the suspended process instances given it's RAD number
	 */
	public CProcessVO resumeProcessInstance(CCredential credential, java.lang.String sRadNumber, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{

int iProcId	=0;

		iProcId	=getProcessId(credential, sRadNumber);
		return resumeProcessInstance(credential, iProcId, eSuspendResumeOptions);
	}

	/**
	 * Resume the suspended process instances
	 */
	public CProcessVO resumeProcessInstance(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId)
	{
		return resumeProcessInstance(credential, iProcId, eSuspendResumeOptions, iTemplateId, (java.lang.String)null, null);
	}

	/**
	 * Resume the suspended process instances
	 */
	public CProcessVO resumeProcessInstance(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey)
	{
CProcess process	=null;
exception ex	=null;
		
		try
		{
			initCache();
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			// Resuming goes through CProcess.resumeProcess with the same template, root entity
			// name and surrogate key arguments that suspension takes.
			process.resumeProcess(eSuspendResumeOptions, iTemplateId, sRootEntityName, oSurrogateKey);
			postOperationSave();
			// bCommitScope false: commitScope does nothing, but external transactions are still
			// committed, asynch executions dispatched and the process cached.
			commitTransaction(process, false);
			return process.get_ProcessVO();
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * Resume the suspended process instances from rule
	 */
	public void resumeProcessInstanceFromRule(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions)
	{
		resumeProcessInstanceFromRule(credential, iProcId, eSuspendResumeOptions, 0, (java.lang.String)null, null);
	}

	/**
	 * Resume the suspended process instances from rule
	 */
	public void resumeProcessInstanceFromRule(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId)
	{
		resumeProcessInstanceFromRule(credential, iProcId, eSuspendResumeOptions, iTemplateId, (java.lang.String)null, null);
	}

	/**
	 * Resume the suspended process instances from rule
	 */
	public void resumeProcessInstanceFromRule(CCredential credential, int iProcId, EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey)
	{
CProcess process	=null;
exception ex	=null;
		try
		{
			
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			process.resumeProcess(eSuspendResumeOptions, iTemplateId, sRootEntityName, oSurrogateKey);
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
			
			throw ex;
		}
	}

	/**
	 * Abort a Process Instance given it's Process Instance Id
	 */
	public CProcessVO abortProcessInstance(CCredential credential, int iProcId)
	{
		// Defaults to OnlyProcess and a null reason text.
		return abortProcessInstance(credential, iProcId, EProcessAbortOptions.OnlyProcess);
	}

	/**
	 * Aborts a process instance given it's process instance id and reason text
	 */
	public CProcessVO abortProcessInstance(CCredential credential, int iProcId, java.lang.String sReasonText)
	{
		return abortProcessInstance(credential, iProcId, EProcessAbortOptions.OnlyProcess, sReasonText);
	}

	/**
	 * Abort a Process Instance given it's Process Instance Id
	 */
	public CProcessVO abortProcessInstance(CCredential credential, int iProcId, EProcessAbortOptions eAbortOptions)
	{
		return abortProcessInstance(credential, iProcId, eAbortOptions, (java.lang.String)null);
	}

	/**
	 * Abort a Process Instance given it's Process Instance Rad Number
	 */
	public CProcessVO abortProcessInstance(CCredential credential, java.lang.String sRadNumber, EProcessAbortOptions eAbortOptions, java.lang.String sReasonText)
	{

int iProcId	=0;

		iProcId	=getProcessId(credential, sRadNumber);
		return abortProcessInstance(credential, iProcId, eAbortOptions, sReasonText);
	}

	/**
	 * Abort a Process Instance
	 */
	public CProcessVO abortProcessInstance(CCredential credential, int iProcId, EProcessAbortOptions eAbortOptions, java.lang.String sReasonText)
	{
CProcess process	=null;
exception ex	=null;
		
		try
		{
			initCache();
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			// Abort options and reason reach CProcess.abortProcess unchanged; a null reason comes
			// from the overloads that take none.
			process.abortProcess(eAbortOptions, sReasonText);
			postOperationSave();
			commitTransaction(process, true);
			return process.get_ProcessVO();
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * Abort a process instance from rule
	 */
	public void abortProcessInstanceFromRule(CCredential credential, int iProcId, EProcessAbortOptions eAbortOptions, java.lang.String sReasonText)
	{
CProcess process	=null;
exception ex	=null;
		
			try
			{
				process	=CProcessManager.getProcessInstance(credential, iProcId);
				process.abortProcess(eAbortOptions, sReasonText);
			}	
			catch(Exception caught){
				caught.printStackTrace();
				ex = exception.GetException(caught);
		
				
				throw ex;
			}
	}

	/**
	 * rollback the process to the state in wich it was the last time the application status and 
	 * all the properties were persisted. 
	 * The default initial state of a process is always persisted, so every process by default can
	 * be rollbacked successfully.
	 */
	public boolean rollbackProcess(CCredential credential, int iProcId)
	{
CProcess process	=null;
boolean resp	=false;
exception ex	=null;
		try
		{
			initCache();
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			// CProcess.rollbackProcess reports whether the restore worked; its boolean is returned
			// only after postOperationSave and the commit succeed.
			resp	= process.rollbackProcess();			
			postOperationSave();
			// Committed without the scope step, as in resume, so the case scope is not committed
			// after the process rollback.
			commitTransaction(process, false);
			return resp;
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * Get case list by filters 
	 */
	public arrayList getProcessInstanceList(CCredential credential, int iAppId, java.lang.String sFilters)
	{
		return CProcessManager.getProcessInstanceList(credential, iAppId, sFilters);
	}

	/**
	 * 
	 * Get case list by filters 
	 */
	public arrayList getProcessInstanceList(CCredential credential, int iAppId, Object[][] filters)
	{


		return CProcessManager.getProcessInstanceList(credential, iAppId, filters);
	}

	/**
	 * 
	 * Get case list by filters 
	 */
	public arrayList getProcessInstanceList(CCredential credential, int iAppId, hashtable filters)
	{

		return CProcessManager.getProcessInstanceList(credential, iAppId, filters);
	}

	/**
	 * Returns a list of all the process definitions from all the applications, in case of including
	 * invalid process definitions these can be returned
	 */
	public arrayList getAllProcessDefinitionList(CCredential credential, EStatus status)
	{
		return CProcessDefinitionManager.getAllProcessDefinitionList(credential, status);
	}

	/**
	 * Returns a list of process definitions from an application.
	 * in case of including invalid process definitions these can be returned
	 */
	public arrayList getAppProcessDefinitionList(CCredential credential, int iAppId, EStatus status)
	{
		return CProcessDefinitionManager.getAppProcessDefinitionList(credential, iAppId, status);
	}

	/**
	 * Returns a list of process definitions given its class id.
	 * in case of including invalid process definitiones these can be returned
	 */
	public arrayList getProcessDefinitionList(CCredential credential, int iProcDefClassId, EStatus status)
	{
		return CProcessDefinitionManager.getProcessDefinitionList(credential, iProcDefClassId, status);
	}

	/**
	 * return the current process definition
	 */
	public CProcessDefinition getProcessDefinition(CCredential credential, int iProcDefClassId)
	{
		return CProcessDefinitionManager.getProcessDefinition(credential, iProcDefClassId);
	}

	/**
	 * Returns a specific version of a process definition
	 */
	public CProcessDefinition getProcessDefinition(CCredential credential, int iProcDefClassId, EStatus status)
	{
		return CProcessDefinitionManager.getProcessDefinition(credential, iProcDefClassId, status);
	}

	/**
	 * Get the process definition for a given id. this method gets
	 * the process definition specified, event if it's not the current version.
	 */
	public CProcessDefinition getExactProcessDefinition(CCredential credential, int iProcDefId)
	{
		return CProcessDefinitionManager.getExactProcessDefinition(credential, iProcDefId);
	}

	/**
	 * Put a work item in charged state so other user can not teken it
	 */
	public void activateWorkItem(CCredential credential, int iProcId, int iTaskId)
	{
CProcess process	=null;
exception ex	=null;
		
		try
		{
			// This method calls neither initCache nor destroyCache; it works with the operation
			// cache already present on the thread and only clears the assignation entry in
			// finally.
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			// An Initiated process is set to Running before the work item is taken, so activating
			// a work item also marks the process as running.
			checkForProcessActivation(process);
			process.activateWorkItem(iTaskId);
			// The process is persisted after activation so the work item's charged state is
			// written before postOperationSave and the commit.
			process.persistProcess();
			postOperationSave();
			// The scope step is skipped (false); external transactions are still committed and any
			// queued asynch executions dispatched.
			commitTransaction(process, false);
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			// Removes only the assignation entry; the operation cache itself stays registered.
			destroyAssignationCache();
		}
	}

	/**
	 * Put a work item in charged state so other user can not teken it
	 */
	public void activateWorkItemById(CCredential credential, int iProcId, int iWorkItemId)
	{
CProcess process	=null;

				
		exception ex	=null;
		
		try
		{
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			checkForProcessActivation(process);
			process.activateWorkItemById(iWorkItemId);
			process.persistProcess();
			postOperationSave();
			commitTransaction(process, false);
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyAssignationCache();
		}
	}

	/**
	 * do actions to a work item
	 */
	public CProcess doWorkItem(CCredential credential, int iProcId, int iTaskId)
	{
		// Every doWorkItem overload ends in the eight-argument form; with no entity and no XML,
		// the property table, possibly null, is what CProcess.doWorkItem receives.
		return doWorkItem(credential, iProcId, iTaskId, (CEntity)null, (hashtable)null, (java.lang.String)null, null);
	}

	/**
	 * do actions to a work item
	 */
	public CProcess doWorkItem(CCredential credential, int iProcId, int iTaskId, hashtable htProperties)
	{
		return doWorkItem(credential, iProcId, iTaskId, (CEntity)null, htProperties, (java.lang.String)null, null);
	}

	/**
	 * do Work item
	 */
	
	public CProcess doWorkItem(CCredential credential, int iProcId, int iTaskId, hashtable htProperties, List<Integer> alTransitionIds)
	{
		return doWorkItem(credential, iProcId, iTaskId, (CEntity)null, htProperties, (java.lang.String)null, alTransitionIds);
	}

	/**
	 * do Work item
	 */
	public CProcess doWorkItem(CCredential credential, int iProcId, int iTaskId, List<Integer> alTransitions)
	{
		// Null entity and null properties, so the transition list is the only input besides the
		// task id.
		return doWorkItem(credential, iProcId, iTaskId, null, null, (java.lang.String)null, alTransitions);
	}

	/**
	 * do work item
	 */
	public CProcess doWorkItem(CCredential credential, int iProcId, int iTaskId, CEntity appEntity)
	{
		return doWorkItem(credential, iProcId, iTaskId, appEntity, (hashtable)null, (java.lang.String)null, null);
	}

	public CProcess doWorkItem(CCredential credential, int iProcId, int iTaskId, CEntity appEntity, List<Integer> alTransitionIds)
	{
		return doWorkItem(credential, iProcId, iTaskId, appEntity, (hashtable)null, (java.lang.String)null, alTransitionIds);
	}

	/**
	 * Do work item
	 */
	public CProcessStateVO doWorkItem(CCredential credential, java.lang.String sRadNumber, java.lang.String sTaskName, java.lang.String xmlEntities)
	{
Object chosen	=null;
int iProcId	=0;
CProcess proc	=null;
		
		iProcId	=getProcessId(credential, sRadNumber);
		// Passes task id 0 with the task name; the eight-argument form replaces the 0 with the id
		// the process definition gives for that name.
		proc	=doWorkItem(credential, iProcId, 0, sTaskName, (CEntity)null, (hashtable)null, xmlEntities, null);
		if(proc!=null){
			chosen	=proc.get_ProcessStateVO();
		}	
		else{
			chosen	=null;
		}
		return (CProcessStateVO)chosen;
	}

	/**
	 * Do work item
	 */
	public CProcessStateVO doWorkItem(CCredential credential, java.lang.String sRadNumber, int sTaskId, java.lang.String xmlEntities)
	{
		log.logParameters("doWorkItem", credential, sRadNumber, sTaskId, xmlEntities);
		
Object chosen	=null;
int iProcId	=0;
CProcess proc	=null;
		
		iProcId	=getProcessId(credential, sRadNumber);
		// Here the task is given by id and the name is null, so no lookup by name is made.
		proc	=doWorkItem(credential, iProcId, sTaskId, (java.lang.String)null, (CEntity)null, (hashtable)null, xmlEntities, null);
		if(proc!=null){
			chosen	=proc.get_ProcessStateVO();
		}	
		else{
			chosen	=null;
		}
		return (CProcessStateVO)chosen;
	}

	/**
	 * Do work item
	 */
	public CProcessStateVO doWorkItem(CCredential credential, int iProcId, int iTaskId, java.lang.String xmlEntities, List<Integer> alTransitionIds)
	{

		log.logParameters("doWorkItem", credential,iProcId,iTaskId,xmlEntities,alTransitionIds);
		Object chosen	=null;
		CProcess proc	=null;


		proc	= doWorkItem(credential, iProcId, iTaskId, (CEntity)null, (hashtable)null, xmlEntities, alTransitionIds);

		if(proc!=null){
			chosen	= proc.get_ProcessStateVO();
		}
		else{
			chosen	= null;
		}
		return (CProcessStateVO)chosen;
	}

	/**
	 * Do Work Item with alIntEvtTransitionIds
	 */
	public CProcess doWorkItem(CCredential credential, int iProcId, int iTaskId, CEntity appEntity, hashtable htProperties, java.lang.String xmlEntities, List<Integer> alTransitionIds)
	{
		return doWorkItem(credential, iProcId, iTaskId, (java.lang.String)null, appEntity, htProperties, xmlEntities, alTransitionIds);
	}

	/**
	 * do a work Item for a given task
	 */
	public CProcess doWorkItem(CCredential credential, int iProcId, int iTaskId, java.lang.String sTaskName, CEntity appEntity, hashtable htProperties, java.lang.String xmlEntities, List<Integer> alTransitionIds)
	{
		// The WFESTracer entries mark each stage so a failure shows how far the operation got; the
		// catch block appends the error message, stack trace and cause to the same tracer.
		WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.doWorkItem");
CProcess process	=null;
exception ex	=null;
CWorkItem wi	=null;
		
		
		process	=null;
		try
		{
			initCache();
			ExtendedLog.Start("doWorkItem processId=\"" + new Int32(iProcId) + "\"", "");
			
			// Begin opens a trace section that _oTrace.End closes in finally, whichever way the
			// method leaves.
			_oTrace.StartSession();
			_oTrace.Begin("Executing WorkItem");
			WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.preOperationLoad");
			preOperationLoad();
			WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.beginTransaction");
			WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.getProcessInstance");
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			if (sTaskName != null) {
				// A task name takes precedence over the numeric id: the definition's id for that
				// name is used from here on, so iTaskId may be 0 whenever a name is given.
				iTaskId	=process.get_ProcessDefinition().getTaskId(sTaskName);
			}
			
			wi	=process.getWorkItem(iTaskId);
			WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.checkForProcessActivation");
			// Activation and persistence happen before the work item is done, so an Initiated
			// process enters the task as Running.
			checkForProcessActivation(process);
			WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.persistProcess");
			process.persistProcess();
			// Exactly one data source is used, by priority: the entity if present, else the XML
			// string, else the property table, which may be null.
			if (appEntity != null) {
				process.doWorkItem(iTaskId, appEntity,alTransitionIds);
			}
			else if (xmlEntities != null) {
				WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.xmlEntities");
				process.doWorkItem(iTaskId, xmlEntities,alTransitionIds);
			}
			else {
				process.doWorkItem(iTaskId, htProperties,alTransitionIds);
			}

			
			WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.postOperationSave");
			postOperationSave();
			WFESTracer.getCurrentTracer().add("Begin:CWorkflowManager.commitTransaction");
			// Commits with the scope step, which persists the case scope and dispatches any asynch
			// executions the work item queued.
			commitTransaction(process, true);
			ExtendedLog.End("doWorkItem", process.get_Id());
			return process;
		}
			
		
		catch(Exception e){
			Exception failure = e;
			WFESTracer.getCurrentTracer().add("Error Message:" + failure.getMessage());
			WFESTracer.getCurrentTracer().add("Error Stack Trace:" + failure.getStackTrace());
			WFESTracer.getCurrentTracer().add("Error Inner Cause:" + failure.getCause());
			
			// Validation is decided on the exception as caught, before an EJBException is
			// unwrapped, so only a CValidationException thrown directly keeps its type; for an
			// EJBException the cause becomes the failure handled below.
			boolean isThrowValidation = failure instanceof CValidationException;
			if (failure instanceof EJBException)
				failure = ExceptionUtil.getCauseException((EJBException)failure);
			boolean isBaseException = false;
			if (isThrowValidation) {
				isBaseException = true;
			}

			// Marks content manager failures so they skip conversion and error tracing and are
			// rethrown unchanged.
			if(failure instanceof ContentManagerRuntimeException)
				isBaseException = true;
			
			// These two are rethrown as they are, after the log end and the rollback.
			if(failure instanceof ClosedWorkItemException || failure instanceof ResponseErrorException) {
				ExtendedLog.End("doWorkItem", process != null ? process.get_Id() : 0);
				try {
					rollBackTransaction();
				} catch (RuntimeException e2) {}
				throw (RuntimeException)failure;
			}
										
			// Outcomes: validation errors are thrown as caught; content manager errors are
			// rethrown as they are; anything else is converted with exception.GetException, traced
			// at Error level and wrapped in a WorkflowException.
			if (!isThrowValidation && !isBaseException)
				failure = exception.GetException(failure);
			
			if(failure instanceof exception)
				ex	= (exception) failure;
									
			
			// When an instance had been loaded it is loaded again by id, and the log end entry
			// takes its id from that fresh load.
			if (process != null)
				process = CProcessManager.getProcessInstance(credential, iProcId);
			
			ExtendedLog.End("doWorkItem", process != null ? process.get_Id() : 0);
			// A RuntimeException from the rollback itself is ignored so the original failure is
			// what the caller receives.
			try {
				rollBackTransaction();
			} catch (RuntimeException e2) {}
			if(!isBaseException && !isThrowValidation){			
				if(_oTrace.isLevelEnabled(TraceLevel.Error)){
					_oTrace.traceError(ex.getMessage());
				}
			}
			if (!isThrowValidation) 
				{
			 		if (isBaseException)
			 			throw (RuntimeException)failure;

			 		throw new WorkflowException(ex.message, ex);
				} 
			else{
				 throw ex;
				 }
		} finally {
			
			// Runs for every outcome, including the early rethrow of closed work item and response
			// errors.
			destroyCache();
			_oTrace.End();
		}
	}

	/**
	 * do work item give the id
	 */
	public CProcess doWorkItemById(CCredential credential, int iProcId, int iWorkItemId, hashtable htProperties)
	{
		return doWorkItemById(credential, iProcId, iWorkItemId, (CEntity)null, htProperties);
	}

	/**
	 * do a work Item given it's id
	 */
	public CProcess doWorkItemById(CCredential credential, int iProcId, int iWorkItemId)
	{
		return doWorkItemById(credential, iProcId, iWorkItemId, (CEntity)null, (hashtable)null);
	}

	public CProcess doWorkItemById(CCredential credential, int iProcId, int iWorkItemId, List<Integer> alTransitionIds)
	{
		return doWorkItemById(credential, iProcId, iWorkItemId, (CEntity)null, (hashtable)null, alTransitionIds);
	}

	/**
	 * do a work Item given it's id
	 */
	public CProcess doWorkItemById(CCredential credential, int iProcId, int iWorkItemId, CEntity appEntity, hashtable htProperties)
	{
		return doWorkItemById(credential, iProcId, iWorkItemId, appEntity, htProperties, null);
	}

	/**
	 * do a work Item given it's id, and alIntEvtTransitionIds
	 */
	public CProcess doWorkItemById(CCredential credential, int iProcId, int iWorkItemId, CEntity appEntity, hashtable htProperties, List<Integer> alTransitionIds)
	{
CProcess process	=null;

			
		exception ex	=null;
		try
		{
			initCache();
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			checkForProcessActivation(process);
			process.persistProcess();
			// Activation above has already turned Initiated into Running, so the work is skipped
			// only for other states; the process is still persisted and committed in that case.
			if (process.get_ProcessState().value__ == EProcessState.Running.value__) {
				// A null property table selects the entity overload, which receives appEntity even
				// when that is null too.
				if (htProperties == null) {
					process.doWorkItemById(iWorkItemId, appEntity,alTransitionIds);
				}else {
					process.doWorkItemById(iWorkItemId, htProperties,alTransitionIds);
				}
			}
			postOperationSave();
			commitTransaction(process, true);
			return process;
		}
		
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * Force do a work item given in the current status to another work item in the process
	 * this method is usually used when the target work item does not have transitions that 
	 * lead it to the destiny wor item.
	 */
	public CProcess forceDoWorkItem(CCredential credential, int iProcId, int iTaskId, int iTaskIdTo)
	{
		return forceDoWorkItem(credential, iProcId, iTaskId, iTaskIdTo, (CEntity)null);
	}

	/**
	 * Force do a work item given in the current status to another work item in the process
	 * this method is usually used when the target work item does not have transitions that 
	 * lead it to the destiny wor item.
	 */
	public CProcess forceDoWorkItem(CCredential credential, int iProcId, int iTaskId, int iTaskIdTo, CEntity appEntity)
	{
CProcess process	=null;

		
		exception ex	=null;
		try
		{
			initCache();
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			checkForProcessActivation(process);
			process.persistProcess();
			// The instance is moved from iTaskId to iTaskIdTo by CProcess.forceDoWorkItem after
			// activation and persistence, inside the same cache and commit bracket as
			// doWorkItemById.
			process.forceDoWorkItem(iTaskId, iTaskIdTo, appEntity);
			postOperationSave();
			commitTransaction(process, true);
			return process;
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * force work item 
	 */
	public CProcess forceDoWorkItemFromRule(CCredential credential, int iProcId, int iTaskId, int iTaskIdTo, 
			CEntity appEntity)
	{
CProcess process	=null;
		
		exception ex	=null;
		try
		{
			// Rule-side forced move: activation, persistence and the move happen here, but cache
			// setup, assignation handling and commit or rollback are left to the operation that
			// invoked the rule.
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			checkForProcessActivation(process);
			process.persistProcess();
			process.forceDoWorkItem(iTaskId, iTaskIdTo, appEntity);
			
			return process;
		}
		
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			throw ex;
		}
	}

	/**
	 * return to a previows state in the process instance
	 */
	public CProcess backWorkItem(CCredential credential, int iProcId, int iTaskId)
	{
CProcess process	=null;
		
		exception ex	=null;
		try
		{
			initCache();
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			// No activation check here: the process state is left as it was while
			// CProcess.backWorkItem handles iTaskId.
			process.backWorkItem(iTaskId);
			postOperationSave();
			commitTransaction(process, true);
			return process;
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * Assign the process instance to a user id.
	 * If bReplace is set to true it will forzo the assign and replace all the 
	 * existing assignatios
	 */
	public void assignWorkItem(CCredential credential, int iProcId, int iTaskId, int iNewUserId, boolean bReplace)
	{
CProcess process	=null;
exception ex	=null;
		
		try
		{
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			// bReplace is passed to CProcess.assignWorkItem, which decides whether the existing
			// assignations are replaced.
			process.assignWorkItem(iTaskId, iNewUserId, bReplace);
			postOperationSave();
			commitTransaction(process, false);
		}
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyAssignationCache();
		}
	}

	/**
	 * Assign the process instance to a user id given it's process id
	 */
	public void assignWorkItemById(CCredential credential, int iProcId, int iWorkItemId, int iNewUserId, boolean bReplace)
	{
CProcess process	=null;
exception ex	=null;
		
		try
		{
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			process.assignWorkItemById(iWorkItemId, iNewUserId, bReplace);
			postOperationSave();
			commitTransaction(process, false);
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyAssignationCache();
		}
	}

	/**
	 * Save Work item
	 */
	public CProcess saveWorkItem(CCredential credential, int iProcId, int idWorkitem, hashtable htProperties)
	{
		return saveWorkItem(credential, iProcId, idWorkitem, (java.lang.String)null, (CEntity)null, htProperties, (java.lang.String)null);
	}

	/**
	 * save work item
	 */
	public CProcess saveWorkItem(CCredential credential, int iProcId, int idWorkitem, CEntity appEntity)
	{
		return saveWorkItem(credential, iProcId, idWorkitem, (java.lang.String)null, appEntity, (hashtable)null, (java.lang.String)null);
	}

	/**
	 * Save the work item given the rad number. Optionally the name of the 
	 * task.
	 */
	public CProcessStateVO saveWorkItem(CCredential credential, java.lang.String sRadNumber, java.lang.String sTaskName, java.lang.String xmlEntities)
	{

int iProcId	=0;
CProcess proc	=null;

		iProcId	=getProcessId(credential, sRadNumber);
		proc	=saveWorkItem(credential, iProcId, 0, sTaskName, (CEntity)null, (hashtable)null, xmlEntities);
		return proc.get_ProcessStateVO();
	}

	/**
	 * Save the work item given the process id. Optionally the name of the 
	 * task.
	 */
	public CProcess saveWorkItem(CCredential credential, int iProcId, int idWorkitem, java.lang.String sTaskName, CEntity appEntity, hashtable 
			htProperties,
			java.lang.String xmlEntities)
	{
		log.logParameters("saveWorkItem", credential, iProcId, idWorkitem, sTaskName, appEntity, htProperties, xmlEntities);
	
CProcess process	=null;

				
		exception ex	=null;
		int processId	=0;
		process	=null;
		Object[] message	=null;
		try{			
			initCache();
			message	=new Object[5];
			// The log label is built from five pieces; for process 7 and work item 3 it reads
			// saveWorkItem processId="7" taskId="3".
			message[0]="saveWorkItem processId=\"";
			message[1]=new Int32(iProcId);
			message[2]="\" taskId=\"";
			message[3]=new Int32(idWorkitem);
			message[4]="\"";
			ExtendedLog.Start(string.Concat(message), "");
	
			preOperationLoad();
			
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			// A non-empty task name replaces idWorkitem with the task id of the first current work
			// item whose task has that exact name; a name with no such work item raises an
			// ApplicationException, which the catch below wraps in a WorkflowException.
			if (sTaskName != null && sTaskName.length() > 0) {

				Integer workitemId	=getValidTaskFromName(process, sTaskName);
				if (workitemId == null) {

			throw new ApplicationException(string.Format("Task name:'{0}' not found.", sTaskName));
				}
				idWorkitem	=workitemId;
			}
			
			checkForProcessActivation(process);
			process.persistProcess();
			// Same data-source priority as doWorkItem: entity, then XML, then the property table.
			if (appEntity != null) {
				process.saveWorkItem(idWorkitem, appEntity);
			}
			else if (xmlEntities != null) {
				process.saveWorkItem(idWorkitem, xmlEntities);
			}
			else {
				process.saveWorkItem(idWorkitem, htProperties);
			}

			
			
			postOperationSave();
			
			ExtendedLog.End("saveWorkItem", process.get_Id());
			log.logReturnValue("saveWorkItem", process);
			return process;
		}
		
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
		
			
			processId	=0;
			if (process != null) {
				processId	=process.get_Id();
			}
			ExtendedLog.End("saveWorkItem", processId);
			// Validation failures keep their type; every other failure, including the task-name
			// ApplicationException, becomes a WorkflowException.
			if (ex instanceof CValidationException) {
				throw ex;
			}
			else {
				throw new WorkflowException(ex.getMessage(), ex);
			}
		}
		finally{
			destroyCache();
		}
	}

	/**
	 * Return a work item given the id
	 */
	public CWorkItem getWorkItem(CCredential credential, int iProcId, int iTaskId)
	{

CProcess process	=null;

		exception ex	=null;
		
		
		try 
		{
			try {
				// Loads through the public getProcessInstance, with no cache bracket or
				// transaction; failures are converted and rethrown.
				process	=getProcessInstance(credential, iProcId);
				return process.getWorkItem(iTaskId);
			}			
			catch(Exception caught){
				caught.printStackTrace();
				ex = exception.GetException(caught);
				throw ex;
			}
		} finally {
			
		}
		
		
	}

	/**
	 * internal use only.
	 */
	public CProcess doWorkItemTimer(CCredential credential, int iProcId, int iWorkItemId)
	{
CProcess process	=null;


		
		exception ex	=null;
		try
		{
			// Timer-driven completion skips preOperationLoad and postOperationSave but still
			// registers the cache, activates and persists the process, and commits with the scope
			// step.
			initCache();
			
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			checkForProcessActivation(process);
			process.persistProcess();
			process.doWorkItemTimer(iWorkItemId);		
			commitTransaction(process, true);
			return process;
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * verify if the user has the required permissions to do actions to this work item
	 * it includes access and assigned to
	 */
	public boolean hasAccessToWorkItem(CCredential credential, int iProcId, int iTaskId)
	{
boolean bHasAccess	=false;
CProcess process	=null;

bHasAccess	=false;
		
		process	=CProcessManager.getProcessInstance(credential, iProcId);
		// Access is checked for the credential's user id against the task; the instance is loaded
		// with the same credential.
		bHasAccess	=process.hasAccess(credential.get_UserId(), iTaskId);
		return bHasAccess;
	}

	/**
	 * Check for access positions
	 */
	public boolean checkAccess(CCredential credential, int iWfClassId, DataTable dtAccessConfig)
	{
		exception ex	=null;
		try
		{
			return CAuthorizer.checkAccess(credential, iWfClassId, dtAccessConfig);
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			
			throw ex;
		}
		finally
		{
			
		}
	}

	/**
	 * Check if there is query access for a workflow
	 */
	public boolean checkQueryAccess(CCredential credential, int iWfClassId)
	{
		exception ex	=null;
		
		try
		{			
			return CAuthorizer.checkQueryAccess(credential, iWfClassId);
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			
			throw ex;
		}
		finally
		{
			
		}
	}

	/**
	 * set Event
	 */
	public CProcess setEvent(CCredential credential, int iProcId, int iTaskId, hashtable htProperties)
	{
		// Caller-facing setEvent overloads run with bTran true and bFromRule false, so they
		// register their own cache and commit; the FromRule overloads below invert both flags.
		return setEvent(credential, iProcId, iTaskId, (java.lang.String)null, true, false, htProperties, (CEntity)null, (java.lang.String)null, (CAPIWorkItem)null);
	}

	/**
	 * set event
	 */
	public CProcess setEvent(CCredential credential, int iProcId, java.lang.String sEventName, hashtable htProperties)
	{
		return setEvent(credential, iProcId, 0, sEventName, true, false, htProperties, (CEntity)null, (java.lang.String)null, (CAPIWorkItem)null);
	}

	/**
	 * set event
	 */
	public CProcess setEvent(CCredential credential, int iProcId, java.lang.String sEventName, CEntity appEntity)
	{
		return setEvent(credential, iProcId, 0, sEventName, true, false, (hashtable)null, appEntity, (java.lang.String)null, (CAPIWorkItem)null);
	}

	/**
	 * set event
	 */
	public CProcess setEvent(CCredential credential, int iProcId, int iTaskId, CEntity appEntity)
	{
		return setEvent(credential, iProcId, iTaskId, (java.lang.String)null, true, false, (hashtable)null, appEntity, (java.lang.String)null, (CAPIWorkItem)null);
	}

	/**
	 * set event
	 */
	public CProcess setEventFromRule(CCredential credential, int iProcId, java.lang.String sEventName, hashtable htProperties)
	{
		return setEvent(credential, iProcId, 0, sEventName, false, true, htProperties, (CEntity)null, (java.lang.String)null, (CAPIWorkItem)null);
	}

	/**
	 * set event
	 */
	public CProcess setEventFromRule(CAPIWorkItem Me, int iProcId, java.lang.String sEventName, hashtable htProperties)
	{
		// Uses the working credential of the calling work item's case and passes that work item
		// on, so setEvent can commit its scope before completing the event.
		return setEvent(Me.get_Case().get_WorkingCredential(), iProcId, 0, sEventName, false, true, htProperties, (CEntity)null, (java.lang.String)null, Me);
	}

	/**
	 * set event
	 */
	public CProcess setEventFromRule(CCredential credential, int iProcId, int iEventTaskId, hashtable htProperties)
	{
		return setEvent(credential, iProcId, iEventTaskId, (java.lang.String)null, false, true, htProperties, (CEntity)null, (java.lang.String)null, (CAPIWorkItem)null);
	}

	/**
	 * set event
	 */
	public CProcess setEventFromRule(CAPIWorkItem Me, int iProcId, int iEventTaskId, hashtable htProperties)
	{
		return setEvent(Me.get_Case().get_WorkingCredential(), iProcId, iEventTaskId, (java.lang.String)null, false, true, htProperties, (CEntity)null, (java.lang.String)null, Me);
	}

	/**
	 * set event
	 */
	public CProcess setEventFromRule(CCredential credential, int iProcId, java.lang.String sEventName, CEntity appEntity)
	{
		return setEvent(credential, iProcId, 0, sEventName, false, true, (hashtable)null, appEntity, (java.lang.String)null, (CAPIWorkItem)null);
	}

	/**
	 * set event
	 */
	public CProcess setEventFromRule(CCredential credential, int iProcId, int iTaskId, CEntity appEntity)
	{
		return setEvent(credential, iProcId, iTaskId, (java.lang.String)null, false, true, (hashtable)null, appEntity, (java.lang.String)null, (CAPIWorkItem)null);
	}

	/**
	 * set event
	 */
	public CProcessStateVO setEvent(CCredential credential, java.lang.String sRadNumber, java.lang.String sEventName, java.lang.String xmlEntities)
	{
Object chosen	=null;
int iProcId	=0;
CProcess proc	=null;
		
		iProcId	=getProcessId(credential, sRadNumber);
		proc	=setEvent(credential, iProcId, 0, sEventName, true, false, (hashtable)null, (CEntity)null, xmlEntities, (CAPIWorkItem)null);
		if(proc!=null){
			chosen	=proc.get_ProcessStateVO();
		}	
		else{
			chosen	=null;
		}
		return (CProcessStateVO)chosen;
	}

	/**
	 * set Event
	 */
	public CProcess setEvent(CCredential credential, int iProcId, int iTaskId, java.lang.String sEventName, boolean bTran, boolean bFromRule, 
			hashtable htProperties, CEntity appEntity, java.lang.String xmlEntities, 
			CAPIWorkItem Me)
	{
		log.logParameters("setEvent", credential, iProcId, iTaskId, sEventName, bTran, bFromRule, htProperties, appEntity, xmlEntities, Me);
		
		
CProcess process	=null;
CTask task	=null;
CWorkItem workItem	=null;

		
		exception ex	=null;
		boolean bFromSOA	=false;
		CSOALogger logger	=null;
		try
		{
			// Only a non-rule call registers the operation cache, and only it unregisters it in
			// finally; a rule call works within the cache already registered on the thread.
			if (bFromRule == false)
				
				initCache();
			preOperationLoad();
			process	=CProcessManager.getProcessInstance(credential, iProcId);
			task	=null;
			// Task resolution: a non-zero id is looked up in the definition; otherwise a non-empty
			// event name is matched first against the current work items' task names and then
			// against the definition by name. With id 0 and no name, task stays null.
			if (iTaskId != 0) {
				task	=process.get_ProcessDefinition().getTask(iTaskId);
			}
			else {

				if (sEventName != null && sEventName.length() > 0) {

					Integer taskId	=getValidTaskFromName(process, sEventName);
					if (taskId != null) {
						task	=process.get_ProcessDefinition().getTask(taskId.intValue());
					}
					else {
						task	=process.get_ProcessDefinition().getTask(sEventName);
					}
				}
			}
			
			// A null work item here sends the method to the not-found branches below instead of
			// completing the event.
			workItem	=process.getWorkItem(task.get_Id());
			
			if (workItem != null) {

// The WIM entry is keyed by the current thread id; a new CWorkItemCache holding this work item
// replaces it when none exists or the existing one does not contain this work item's id.
CWorkItemCache wic	=(CWorkItemCache)CCacheManager.get_OperationCache().GetData("WIM", Int32.ToString(AppDomain.GetCurrentThreadId()));
				if (wic == null || (wic != null && wic.containsById(workItem.get_Id()) == false)) {

					wic	=new CWorkItemCache(AppDomain.GetCurrentThreadId(), workItem, iProcId);
					CCacheManager.get_OperationCache().Add("WIM", Int32.ToString(AppDomain.GetCurrentThreadId()), wic);
				}
				
				List<CTransition> alIntEventsTransitions	=task.getTransitionEvent(ETransitionType.Event);
				


				// task type code 12, or any task with event transitions, is completed as an event
				if (task.get_TaskType().value__ == ETaskType.Event.value__ || (alIntEventsTransitions.size() > 0)) {
					
					
					// For a rule call from a scope-enabled case, the calling work item's scope is
					// committed first unless its class is exactly PriroVan.ContextManager.Scope;
					// subclasses of Scope are committed.
					if(Me != null && Me.get_Case().get_ProcessDefinition().get_SupportsScopes() 
							&& Me.get_Scope().getClass().getName().equals("PriroVan.ContextManager.Scope") == false){
						Me.get_Scope().commit();
					}			
					
					
					
					List<Integer> alIntEvtTransitionIds	=null;
					// Collects the ids of the task's event transitions for doWorkItem; an Event
					// task with no event transitions passes a null list.
					if (alIntEventsTransitions.size() > 0) {

						alIntEvtTransitionIds	=new ArrayList<Integer>();
						for (CTransition intEvtTransition:alIntEventsTransitions) {
							alIntEvtTransitionIds.add(intEvtTransition.get_Id());
						}
					}
					
					
					// Activation runs only on this branch, right before the work item is
					// completed.
					checkForProcessActivation(process);
					
					if (appEntity != null) {
						process.doWorkItem(task.get_Id(), appEntity, alIntEvtTransitionIds);
					}
					else if (xmlEntities != null) {
						process.doWorkItem(task.get_Id(), xmlEntities, alIntEvtTransitionIds);
					}
					else {
						process.doWorkItem(task.get_Id(), htProperties,alIntEvtTransitionIds);
					}
					
					
					
				}
			}
			else if (CSOALogger.getSOALogger().get_FlagSOA() == 1)
			{
				// In SOA mode a missing work item is recorded as an error message on the SOA
				// logger, and the method goes on to save and commit instead of throwing.
				java.lang.String sMessage	=string.Format(CResources.GetResourceString("CProcess_TaskNotFound", "Task TaskID: {0} not available for process ID: {1}"), task.get_Id(), iProcId);
				CSOALogger.getSOALogger().setErrorMessage(sMessage);
			}
			else if (!bTran) {

				// Rule calls (bTran false) fail with a WorkflowException; a non-SOA transactional
				// call with no work item falls through and commits without completing anything.
				throw new WorkflowException(string.Format(CResources.GetResourceString("CProcess_TaskNotFound", "Task TaskID: {0} not available for process ID: {1}"), task.get_Id(), iProcId));
			}
			
			postOperationSave();
			// Rule calls commit only the case scope and leave external transactions uncommitted
			// here.
			if (bTran)
				commitTransaction(process, true);
			else
				commitScope(process, true);
		
			return process;
		}
		
		catch(Exception caught){
			ex = exception.GetException(caught);
	
			bFromSOA	=false;
			logger	=CSOALogger.getSOALogger();
			// As in createProcessInstance, the SOA flag is captured before the rollback and set
			// back to 1 afterwards when it was set.
			if (logger.get_FlagSOA() == 1)
			{
				bFromSOA	=true;
			}
			if (bTran)
			{
				try {
			rollBackTransaction();
		} catch (RuntimeException e) {}
			}
			if (bFromSOA) {

				logger	=CSOALogger.getSOALogger();
				logger.set_FlagSOA(1);
			}
			// Every failure, including a WorkflowException raised above, is converted and wrapped
			// in a new WorkflowException.
			throw new WorkflowException(ex.getMessage(), ex);
		}
		finally
		{
			if (bFromRule == false)
				destroyCache();
		}
	}

	/**
	 * get events
	 */
	public DataTable getEvents(CCredential credential)
	{
		return CWorkItemManager.getProcEvents(credential);
	}

	/**
	 * get the events of a process
	 */
	public DataTable getProcessEvents(CCredential credential, int iProcId)
	{
		return CWorkItemManager.getProcEvents(credential, iProcId);
	}

	/**
	 * get events by name
	 */
	public DataTable getEvents(CCredential credential, java.lang.String sEventName)
	{
		return CWorkItemManager.getNamedEvents(credential, sEventName);
	}

	/**
	 * get events by task
	 */
	public DataTable getEvents(CCredential credential, int iTaskId)
	{
		return CWorkItemManager.getNamedEvents(credential, iTaskId);
	}

	/**
	 * get all the work items of a user
	 */
	public arrayList getMyAllWorkItemList(CCredential credential)
	{
		return CWorkItemManager.getAllWorkItems(credential);
	}

	/**
	 * get all the work items of a user in an application
	 */
	public arrayList getMyAppWorkItemList(CCredential credential, int iAppId)
	{
		return CWorkItemManager.getAppWorkItems(credential, iAppId);
	}

	/**
	 * get all the work items of a user in a process
	 */
	public arrayList getMyProcWorkItemList(CCredential credential, int iProcId)
	{
		return CWorkItemManager.getProcWorkItems(credential, iProcId);
		
	}

	/**
	 * get all the work items of a user in a work flow class
	 */
	public arrayList getMyWFWorkItemList(CCredential credential, int iProcDefId)
	{
		return CWorkItemManager.getWFWorkItems(credential, iProcDefId);
	}

	/**
	 * get the list of application
	 */
	public CApplicationCollection getApplications()
	{
		// A null locale is passed on for the default listing.
		return CProcessDefinitionManager.getApplications((Locale)null);
	}

	/**
	 * get app collection
	 */
	public CApplicationCollection getApplications(Locale locale)
	{
		return CProcessDefinitionManager.getApplications(locale);
	}

	/**
	 * get categories
	 */
	public CCategoryCollection getCategories(java.lang.String sApplicationName)
	{
		return CProcessDefinitionManager.getCategories(sApplicationName);
	}

	/**
	 * gets the work flows
	 */
	@Deprecated
	public CWorkflowClassesCollection getWorkflowClasses(java.lang.String sCategoryName)
	{
		return CProcessDefinitionManager.getWorkflowClasses(sCategoryName);
	}

	/**
	 * gets the work items
	 */
	@Deprecated
	public CWorkItemCollection getWorkItems(CWorkItemFilters filters)
	{
		return CWorkItemManager.getWorkItems(filters);
	}

	/**
	 * gets the process based on filters
	 */
	@Deprecated
	public CProcessStateCollection getProcesses(CProcessFilters filters)
	{
arrayList alProcesses	=null;
CProcessStateCollection col	=null;

CProcess proc	=null;
IEnumerator enumerator	=null;
IDisposable disposable	=null;

		
		alProcesses	=CProcessManager.getProcesses(filters);
		col	=new CProcessStateCollection();
		// Copies each process's state value object into the collection; the enumerator is disposed
		// in finally when it implements IDisposable, even if a cast fails midway.
		enumerator	=alProcesses.GetEnumerator();try{
			while(enumerator.MoveNext_IEnumerator()){
				proc	=(CProcess)enumerator.get_Current_IEnumerator();
				col.add(proc.get_ProcessStateVO());
			}
		}			
		 finally{
			disposable	=(enumerator instanceof IDisposable)?(IDisposable)enumerator:null;
			if(disposable!=null)disposable.Dispose_IDisposable();
		}
		return col;
	}

	/**
	 * get the events based on filters
	 */
	@Deprecated
	public CWorkItemCollection getEvents(CWorkItemFilters filters)
	{
		return CWorkItemManager.getEvents(filters);
	}

	/**
	 * Returns a collection with all the closed work items that have been closed by a process
	 * ortype of task of a process
	 */
	@Deprecated
	public CWorkItemCollection getClosedWorkItems(int iProcessId)
	{
		return CWorkItemManager.getClosedWorkItems(iProcessId);
	}

	/**
	 * evaluates a boolean expression
	 */
	public boolean evalRule(CCredential credential, int iCaseId, int iTaskId, int iWorkItemId, java.lang.String sCode)
	{
CWorkItem workItem	=null;
CRule rule	=null;
Object oRuleResult	=null;

		exception ex	=null;
		Object[] ruleArgs	=null;
		try
		{
			initCache();
			workItem	=getWorkItem(credential, iCaseId, iTaskId);
			// The rule exists only for this call, in memory, with sCode as its code.
			rule	=new CRule(99999, "EntityAssertion", "Entity Assertion", "Entity Assertion", "", sCode);
			// The rule engine receives two arguments in this order: the API view of the work item
			// and the process properties.
			ruleArgs	=new Object[2];
			ruleArgs[0]=workItem.get_APIWorkItem();
			ruleArgs[1] = workItem.get_Process().get_Properties();
			oRuleResult	= CRuleEngine.processRule(rule, ruleArgs);
			// Convert.ToBoolean turns whatever the rule returned into the boolean result.
			return Convert.ToBoolean(oRuleResult);
		}	
		catch(Exception caught){
			caught.printStackTrace();
			ex = exception.GetException(caught);
	
			
			throw ex;
		}
		finally
		{
			destroyCache();
		}
	}

	/**
	 * clean test data
	 */
	public boolean cleanTestData(CCredential credential, int iCaseId)
	{
return CWorkflowManagerDA.cleanTestData(iCaseId);
	}

	/**
	 * commit the transaction
	 */
	public void commitTransaction(CProcess process, boolean bCommitScope)
	{
		// Order matters: the scope is committed first, then external transactions, and only then
		// are asynch executions sent, so a failure in either commit step leaves nothing queued;
		// last, the process is stored in the operational cache under CCS keyed by its id.
		commitScope(process, bCommitScope);
		CEntityManager.CommitExternalTransactions();
		processAsynchExecutions(process);
		PriroVanCache.getInstance().setOperationalCacheData("CCS",Int32.ToString(process.get_Id()),process);
	}

	/**
 	 * Removes the scopes pending removal and commits the case scope
 	 */
	private void commitScope(CProcess process, boolean bCommitScope)
	{
arrayList scopesToRemove	=null;
IEnumerator en	=null;
Scope scope	=null;

		// Both conditions must hold, scope support in the definition and the caller's request for
		// the scope step; otherwise this method does nothing.
		if (process.get_ProcessDefinition().get_SupportsScopes() && bCommitScope)
		{
			// Scopes marked for removal during the operation are removed from the scope manager
			// and the list is cleared, so a later commit in the same operation does not remove
			// them again.
			scopesToRemove	=(arrayList)CCacheManager.get_OperationCache().GetData_COperationCacheManager("SPERMV", "TOREMOVE");
			if(scopesToRemove!=null){
				en	=scopesToRemove.GetEnumerator();
				while(en.MoveNext_IEnumerator()){
					scope	=(Scope) en.get_Current_IEnumerator();
					ScopeManager.getScopeManager().removeScope(scope);
				}
				scopesToRemove.Clear();
			}
			// After the removals the case scope is committed, the history log serialized and the
			// scopes still in use persisted, in that order.
			process.get_caseScope().commit();
			HistoryLogManager.serialize();
			ScopeManager.getScopeManager().persistScopesInUse();
		}
	}

	/**
	 * rollback transaction
	 */
	public void rollBackTransaction()
	{
		// External transactions are rolled back first, then the whole operation cache is flushed.
		CEntityManager.RollbackExternalTransactions();
		// The current tracer is captured before the flush and put back afterwards, so the same
		// tracer stays current and keeps the entries recorded before the failure.
		WFESTracer currentTracer	=WFESTracer.getCurrentTracer();
		CCacheManager.get_OperationCache().Flush_COperationCacheManager();		
		if(currentTracer != null)
			WFESTracer.replaceCurrentTracer(currentTracer);
	}

	/**
	 * performs operation load
	 */
	public void preOperationLoad()
	{

Object oLoaded	=null;
CAssignationCount assignationCount	=null;

		// The UAC/LOADED marker in the global cache lets the synchronization run once while that
		// marker exists; later calls find it and skip the step.
		oLoaded	= CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("UAC", "LOADED");
		if(oLoaded	==null){
		
			//First time Called
			CAssignationCount.synchronizeAssignationCount();
			CCacheManager.get_GlobalCache().Add("UAC", "LOADED", new Int32(1));
		}

		// A new CAssignationCount loads the user assignation cache on every call, whether or not
		// the synchronization ran.
		assignationCount	=new CAssignationCount();
		assignationCount.loadUserAssignationCache();
	}

	/**
	 * performs operation save
	 */
	public void postOperationSave()
	{
		CAssignationCount assignationCount	=null;
		assignationCount	=new CAssignationCount();
		// Writes the assignation counts back; the entry points call this after changing the
		// process and before committing.
		assignationCount.persistAssignationCount();
	}

	/**
	 * used to start the WFE.
	 * Runs the fixLostAsynchExecutions() method on startup.
	 */
	public void startWFE()
	{
		log.logParameters("startWFE");
		// Start-up does nothing but repair lost asynch executions through CWorkItemManager.
		fixLostAsynchExecutions();
	}

	/**
	 * Creates a process instace given it's definition
	 */
	public CProcess createProcess(CProcessDefinition procDef, EPriority priority, ESeverity severity, int iParentProcessId, int iParentTaskId, int iParentWorkItemId, ESubProcessType subProcessType, CCredential credential, hashtable htProperties, 
			CEntity appEntity, java.lang.String xmlEntities)
	{
CProcess process	=null;

		process	=null;
		// Pre-create listeners see a null process because the instance does not exist yet; they
		// get the definition, priority, severity, parent ids, sub-process type, credential and
		// either the entity or the property table.
		if(preCreateProcess
			   !=null){
			if(appEntity
				    !=null){
				preCreateProcess.Invoke(this, new CCreateProcessEventArgs(process, procDef, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, appEntity, credential));
			}	
			else{
				preCreateProcess.Invoke(this, new CCreateProcessEventArgs(process, procDef, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, htProperties, credential));
			}
		}
		// The empty string, a null case scope and the credential's organization for new cases are
		// constant parts of the call; the property table, entity and XML are all passed on as
		// received.
		process	=CProcessManager.createProcess(procDef, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, credential, "", htProperties, appEntity, xmlEntities, (CaseScope)null, credential.get_idOrganizationForNewCase());
		// Post-create listeners get the created instance with the same arguments; the entity form
		// of the event arguments is used whenever appEntity is not null, else the property table
		// form.
		if(postCreateProcess
			   !=null){
			if(appEntity
				    !=null){
				postCreateProcess.Invoke(this, new CCreateProcessEventArgs(process, procDef, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, appEntity, credential));
			}
			else{
				postCreateProcess.Invoke(this, new CCreateProcessEventArgs(process, procDef, priority, severity, iParentProcessId, iParentTaskId, iParentWorkItemId, subProcessType, htProperties, credential));
			}
		}
		return process;
	}

	/**
	 * Check if the process's radication task was finished
	 */
	public boolean checkForProcessRadication(CProcess p)
	{

boolean isRadicated	=false;
 
IEnumerator enumWIs	=null;
CWorkItem wi	=null;

		
		// Starts true, so a null process returns true with no side effects, while a process with
		// no current work items returns false.
		isRadicated	=true;
		if (p != null) {  if (p.get_CurrentWorkItems().get_Count() > 0) {

				enumWIs	=p.get_CurrentWorkItems().GetEnumerator();

				while (enumWIs.MoveNext_IEnumerator()) {
					wi	=(CWorkItem)enumWIs.get_Current_IEnumerator();
					// a current work item still in phase type 1 means the radication is not finished
					if (wi.get_Task().get_Phase().get_PhaseType().value__ == EPhaseType.Radication.value__) {
						isRadicated	=false;
						break;
					}
				}
			}
			else{
				isRadicated	=false;
			}
			// Once radication is complete the process leaves the work item stack and is set to
			// Initiated; checkForProcessActivation later moves it to Running.
			if (isRadicated) {

				CLogger.removeProcessFromWorkItemStack(p.get_Id());
				p.set_ProcessState(EProcessState.Initiated);
			}
		}
		return isRadicated;
	}

	/**
	 * Fix the proces state: a process in state 1 is set to Running
	 */
	public static void checkForProcessActivation(CProcess p)
	{
		// Only Initiated becomes Running; every other state, and a null process, is left
		// untouched. The change is made in memory on the instance.
		if (p != null) {  if (p.get_ProcessState().value__ == EProcessState.Initiated.value__) {

				p.set_ProcessState(EProcessState.Running);
			}
		}
	}

	/**
	 * Publish Exception
	 */
	public void publishException(exception ex)
	{
		log.logParameters("publishException",ex);
		
		// Builds the event log text from the exception details plus the ids from
		// getAditionalInformation and writes it under the source name PriroVan WFE.
		java.lang.String sLogError	=CUtil.extractException(ex);
		sLogError	=sLogError + getAditionalInformation();
		CUtil.writeErrorInEventLog("PriroVan WFE", sLogError);
	}

	/**
	 * Get additional information when a exception is throwed
	 */
	public java.lang.String getAditionalInformation()
	{
		java.lang.String sLogError	="";
// Each id is read from the operational cache and becomes 0 when absent; with only case 15 cached,
// the block lists idCase = 15 and 0 for work item, task, user and rule.
int idCase	=CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CCID", "0"), 0);
int idWorkitem	=CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CWI", "CWI"), 0);
int idTask	=CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CTI", "CTI"), 0);
int idUser	=CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CUS", "CUS"), 0);
int idRule	=CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CRI", "CRI"), 0);
		sLogError	=sLogError + "\r\n---------Aditional Information -----------\r\n" + string.Format("idCase = {0}", idCase) + "\r\n" + string.Format("idWorkitem = {0}", idWorkitem) + "\r\n" + string.Format("idTask = {0}", idTask) + "\r\n" + string.Format("idUser = {0}", idUser) + "\r\n" + string.Format("idRule = {0}", idRule);
		return sLogError;
	}

	/**
	 * Logs the task events notified by an observed process
	 */
	public void update(CObservable o, Object[] args)
	{
int iWorkItemToId	=0;
int iWorkItemFromId	=0;
int iTransitionId	=0;
CTransition transition	=null;
CProcess proc	=null;
ETaskType taskType	=new ETaskType();
boolean bIsRadicated	=false;
ETaskEventType eventType	=new ETaskEventType();
		// A null observable is ignored; otherwise it must be a CProcess, as the cast below
		// requires.
		if(o
					==null){
			return;
		}
		proc	=(CProcess)o;
		// The process is persisted both before and after the event is handled.
		proc.persistProcess();
		// args[0] holds the event type, unboxed and copied with MemberwiseClone; what the
		// remaining args hold depends on that type.
		eventType	=(ETaskEventType)((ETaskEventType)SysInfo.unbox("PriroVan.Defs.ETaskEventType",args[0])).MemberwiseClone();
		switch((int)eventType.value__){
			// transition between work items: args hold from, to, transition id, task type and transition
			case 1:
				iWorkItemFromId	=((Int32)SysInfo.unbox("System.Int32",args[1])).value;
				iWorkItemToId	=((Int32)SysInfo.unbox("System.Int32",args[2])).value;
				iTransitionId	=((Int32)SysInfo.unbox("System.Int32",args[3])).value;
				taskType	=(ETaskType)((ETaskType)SysInfo.unbox("PriroVan.Defs.ETaskType",args[4])).MemberwiseClone();
				transition	=(CTransition)args[5];
				// A transition id of 0 writes no transition log entry; the stack handling below
				// still runs.
				if (iTransitionId != 0) {  CLogger.addToTransitionLog(proc.get_Id(), transition, iWorkItemFromId, iWorkItemToId, proc.get_WorkingCredential().get_UserId(), DateTime.get_Now());
				}
				// While the process is NotInitiated each transition checks radication; when it is
				// complete the process, now Initiated, is persisted and reloaded, and so is not
				// pushed on the stack below.
				if (proc.get_ProcessState().value__ == EProcessState.NotInitiated.value__) {

					bIsRadicated	=checkForProcessRadication(proc);
					if (bIsRadicated) {

						proc.persistProcess();
						proc.reloadProcess();  
					}
				}
				// The state is read again after the possible reload, so only a process still
				// NotInitiated pushes the target work item on the stack with its task type and the
				// current time.
				if (proc.get_ProcessState().value__ == EProcessState.NotInitiated.value__) {

					CLogger.addToWorkItemStack(proc.get_Id(), iWorkItemToId, DateTime.get_Now(), taskType);
				}
				break;
			case 6:
				iWorkItemToId	=((Int32)SysInfo.unbox("System.Int32",args[1])).value;
				CLogger.removeFromWorkItemStack(proc.get_Id());
				break;
			// Other event types change nothing beyond the two persist calls.
			default:
				break;
		}
		proc.persistProcess();
	}

	/**
	 * get Asynch Execution
	 */
	public CAsynchExecutionDTO getAsynchExecution(int idCase, int idWorkitem)
	{
		// The asynch lookups by case load the instance with a null credential and then find the
		// asynch execution for the given work item.
		return CProcessManager.getProcessInstance((CCredential)null, idCase).getAsynchExecutionByWorkitem(idWorkitem).getDTO();
	}

	/**
	 * Get the log of a given asynch execution
	 */
	public DataTable getAsynchExecutionLog(int idCase, int idWorkitem)
	{
		return CProcessManager.getProcessInstance((CCredential)null, idCase).getAsynchExecutionByWorkitem(idWorkitem).getRetriesLog();
	}

	/**
	 * Enable asynch execution
	 */
	public void enableAsynchExecution(int idCase, int idWorkitem)
	{
		CProcessManager.getProcessInstance((CCredential)null, idCase).getAsynchExecutionByWorkitem(idWorkitem).enableAsynchWorkitem();
	}

	/**
	 * Enable asynch execution
	 */
	public void enableAsynchExecutions(int idWfClass, int idTask)
	{
		log.logParameters("enableAsynchExecutions",idWfClass, idTask);
		
		CWorkItemManager.enableAsynchExecutions(idWfClass, idTask);
	}

	/**
	 * Process an asynch execution
	 */
	public void processAsynchExecution(int idCase, int idWorkitem, java.lang.String sSAMAccount)
	{

CCredential credential	=null;
CProcess process	=null;
CAsynchExecution asynchExecution	=null;
CAsynchExecution[] executions	=null;
		
		// CUserManager splits the SAM account into domain and user name, and that user's
		// credential loads the case.
		credential	=new CAuthenticationManager().loadUser(CUserManager.getDomain(sSAMAccount), CUserManager.getUserName(sSAMAccount));
		process	=CProcessManager.getProcessInstance(credential, idCase);
		asynchExecution	=process.getAsynchExecutionByWorkitem(idWorkitem);
		// The execution is set to ImmediateProcessing and sent alone, as a one-element array,
		// through the JMS path without a commit of its own.
		asynchExecution.setAsynchExecutionState(EAsynchWorkitemState.ImmediateProcessing);
		executions	=new CAsynchExecution[1];
		executions[0]=asynchExecution;
		doAsynchExecutionsThread(process, executions);
	}

	/**
	 * Delete all the asynch executions for a case
	 */
	public void deleteAsynchExecutions(int idCase)
	{
		CProcessManager.getProcessInstance((CCredential)null, idCase).deleteAsynchExecutions();
	}

	/**
	 * Get asynch executions which can be processed now
	 */
	public DataTable getPendingAsynchExecutions()
	{
		return CWorkItemManager.getPendingAsynchExecutions();
	}

	/**
	 * Get disabled asynch executions
	 */
	public DataTable getDisabledAsynchExecutions()
	{
		return CWorkItemManager.getDisabledAsynchExecutions();
	}

	/**
	 * Get disabled asynch executions stopped in a given task
	 */
	public DataTable getDisabledAsynchExecutionsByTask()
	{
		throw new NotImplementedException();
	}

	/**
	 * Fix lost asynch executions, called when the wfe starts
	 */
	public void fixLostAsynchExecutions()
	{
		CWorkItemManager.fixLostAsynchExecutions();
	}

	/**
	 * Get the wfClass in which a subprocess is running given its idCase
	 */
	public int getProcessWfClassFromSubProcessCaseId(int idCase)
	{

		return CWorkItemManager.getProcessWfClassFromSubProcessCaseId(idCase);
	}

	/**
	 * Processes the pending asynch executions whose retry interval has elapsed
	 */
	public void doAsynchExecutionsJob()
	{
DataTable dtPendings	=null;
DataRow drPending	=null;
int idAsynchExecution	=0;
int idCase	=0;
CProcess process	=null;
CAsynchExecution asynchExecution	=null;
exception ex	=null;
IEnumerator rows	=null;
DateTime lastProcessDate	=new DateTime();
IDisposable disposable	=null;
			
		
		// The job runs as the delegate user logged in below, with the operation cache registered
		// directly; both are undone in finally even if a lookup fails.
		AuthenticationManager authenticationManager = new AuthenticationManager();
		CCredential credential = new CAuthenticationManager().loadUser("domain", "admon");
		
		try{
		CCacheManager.RegisterOperationCache();
		
		authenticationManager.loginDelegateUser("domain", "admon");
		java.lang.String requiredlanguage = authenticationManager.getUserLanguage(); 
		// Application locales follow the delegate user's language for the executions run by this
		// job.
		LocalizationManagerHelper.setApplicationLocales(requiredlanguage, null);
		dtPendings	=CWorkItemManager.getPendingAsynchExecutions();
		// The job keeps fetching pending executions until getPendingAsynchExecutions returns null.
		while(dtPendings	!=null){
			rows	=dtPendings.get_Rows().GetEnumerator();
			try{
				while(rows.MoveNext_IEnumerator()){
					drPending	=(DataRow)rows.get_Current_IEnumerator();
					idAsynchExecution	=Convert.ToInt32(drPending.get_Item("idAsynchWorkitem"));
					idCase	=Convert.ToInt32(drPending.get_Item("idCase"));
					
					process	=CProcessManager.getProcessInstance(credential, idCase);
					asynchExecution	=process.getAsynchExecution(idAsynchExecution);
					try{
						lastProcessDate	=(DateTime)asynchExecution.get_LastProcessDate().MemberwiseClone();
						// An execution runs only once its retry interval, in minutes, has passed
						// since its last processing: last processed at 10:00 with a 15 minute
						// interval, it is skipped until after 10:15.
						if(DateTime.op_LessThan_Boolean(lastProcessDate.AddMinutes(asynchExecution.get_AsynchTask().get_RetryInterval()),DateTime.get_Now())){
							doAsynchExecution(process,asynchExecution, true);
						}
					}							
					catch(Exception caught){
						caught.printStackTrace();
						ex = exception.GetException(caught);
						// A failure of one execution does not stop the job; it is published to the
						// event log only when the Logging setting is exactly "1".
						if(ConfigurationSettings.get_AppSettings().get_Item("Logging")!=null){
							if(string.op_Equality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("Logging"),"1")){
								publishException(ex);
							}
						}
					}
									
					finally{
						// updatePendingAsynchExecution runs for every row handled, whether it was
						// skipped, processed or failed.
						CWorkItemManager.updatePendingAsynchExecution(idAsynchExecution);
					}
				}
			}
								
			finally{
				disposable	=(rows instanceof IDisposable)?(IDisposable)rows:null;
				if(disposable!=null)disposable.Dispose_IDisposable();
			}
			dtPendings	=CWorkItemManager.getPendingAsynchExecutions();
		}
		}
		finally{
			authenticationManager.logoutDelegateUser();
			CCacheManager.UnregisterOperationCache();
		}
	}

	/**
	 * Process Asynch Executions
	 */
	public boolean processAsynchExecutions(CProcess process)
	{
arrayList alAsynchWorkitems	=null;
arrayList alAsynchExecutionsToProcess	=null;
boolean bProcessingAsynch	=false;
int i	=0;
CAsynchExecution asynchExecution	=null;

		
		// AWI/ArrayList holds the asynch executions gathered during the operation; without it
		// there is nothing to send and the processing flag on the process is left unchanged.
		alAsynchWorkitems	=(arrayList)CCacheManager.get_OperationCache().GetData_COperationCacheManager("AWI", "ArrayList");
		if(alAsynchWorkitems	==null){
			return false;
		}
		alAsynchExecutionsToProcess	=new arrayList();
		bProcessingAsynch	=false;
		for(i	=0;i	<alAsynchWorkitems.get_Count();i++){
			asynchExecution	=(CAsynchExecution)alAsynchWorkitems.get_Item(i);
			// only executions in state 1 that are not already being processed are queued
			if(asynchExecution.get_State().value__ == EAsynchWorkitemState.ImmediateProcessing.value__ && asynchExecution.get_Processing() == false){
				
				// Marking the execution Queued as it is picked stops a later pass in the same
				// operation from picking it again.
				asynchExecution.setAsynchExecutionState(EAsynchWorkitemState.QueuedForInmediateProcessing);
				alAsynchExecutionsToProcess.Add(asynchExecution);
				bProcessingAsynch	=true;
			}
		}
		if(alAsynchExecutionsToProcess.get_Count()	>0){
			// The log transaction is committed before sending, and only when at least one
			// execution will be sent.
			CLogManager.getInstance().commitLogTransaction();
			CAsynchExecution[] executions	=new CAsynchExecution[alAsynchExecutionsToProcess.get_Count()];
			for(int exec	=0;exec	<alAsynchExecutionsToProcess.get_Count();exec++){
				executions[exec]=(CAsynchExecution)alAsynchExecutionsToProcess.get_Item(exec);
			}
			doAsynchExecutionsThread(process, executions);
		}
		// The flag is true when at least one execution was queued by this call.
		process.set_ProcessingAsynchExecutions(bProcessingAsynch);
		return bProcessingAsynch;
	}

	/**
	 * Registers the asynch states and sends the executions to the async JMS queue.
	 */
	public void doAsynchExecutionsThread(CProcess process, CAsynchExecution[] asynchExecutions)
	{

QueueConnection connection	=null;
QueueSession session	=null;
		
		try{
			try {
				
				// The naming context and queue objects come from locators; the session is
				// non-transacted with automatic acknowledgement, so the send is not part of a JMS
				// transaction.
				InitialContext ctx = ContextUtil.getInstance();
				
				Queue queue = JMSServiceLocator.getInstance().getAsyncQueue();
				QueueConnectionFactory factory = (QueueConnectionFactory) JMSServiceLocator.getInstance().getAsyncQueueFactory(); 
			    connection = factory.createQueueConnection();
			    
			    session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			    MessageProducer producer = session.createProducer(queue);
			    
			    // One message carries the process and every execution in the array.
			    AsyncControllerMessage asyncMessage = new AsyncControllerMessage(process, asynchExecutions);
			    ObjectMessage message = session.createObjectMessage(asyncMessage);
			    
			    // An async state record is created through the AsyncController bean for each
			    // execution before the message goes out, so a failure here prevents the send.
			    IAsyncController async = (IAsyncController) ctx.lookup("java:comp/env/ejb/AsyncController");
			    
			    for(int x=0; x <asynchExecutions.length; x++){
			    	async.createAsyncState(process.get_Id(), asynchExecutions[x].get_Workitem().get_Id());
			    }
			    
			    producer.send(message);
			    
																							
			} catch (JMSException ex) {
			      // JMS and naming failures become ApplicationExceptions that keep the original as
			      // the inner exception.
			      throw new ApplicationException(ex.getMessage(),new exception(ex));
			      
			} catch (NamingException ex) {
				throw new ApplicationException(ex.getMessage(),new exception(ex));
		    }
		}
		finally{
			try {
				// The session is closed before the connection; a close failure also becomes an
				// ApplicationException, raised from finally.
				if(session != null)	session.close();
				if(connection != null)	connection.close();
			} catch (JMSException ex) {
				throw new ApplicationException(ex.getMessage(),new exception(ex));
			}
		}
	}

	/**
	 * Runs each of the given asynch work items.
	 */
	public void doAsynchExecutions(CProcess process, CAsynchWorkitem[] asynchWorkitems)
		throws AsynchWorkitemException
	{
int i	=0;
CAsynchWorkitem asynchWorkitem	=null;
		// Runs the items one after another with bThrowException true, so the first failure stops
		// the rest.
		for(i	=0;i	<asynchWorkitems.length;i++){
			asynchWorkitem=asynchWorkitems[i];
			doAsynchExecution(process,asynchWorkitem, true);
		}
	}

	/**
	 * Do asynch execution
	 */
	public void doAsynchExecution(CProcess process, CAsynchExecution asynchExecution, boolean bThrowException)
		throws AsynchWorkitemException
	{

AuthenticationManager authenticationManager	=new AuthenticationManager();
boolean useDelegateuser	=false;
		
		// When no user is logged in on this thread, the delegate user is logged in for the call
		// and logged out in finally; an existing user is left in place.
		if (authenticationManager.getCUser() == null)
		 useDelegateuser = true;
		 
		try
		{
			if (useDelegateuser) {
				authenticationManager.loginDelegateUser("domain", "admon");
				
				java.lang.String requiredlanguage = authenticationManager.getUserLanguage(); 
					LocalizationManagerHelper.setApplicationLocales(requiredlanguage, null);
			}

		// The execution itself is done by AsynchFacade, which receives this manager, the process,
		// the execution and whether to throw.
		AsynchFacade asynchFacade	=WFEServiceLocator.getInstance().getAsynchFacade();

		asynchFacade.doAsynchWorkItem(this, process,asynchExecution,bThrowException);
		}
		finally
		{
		    if (useDelegateuser)
		        authenticationManager.logoutDelegateUser();
		}
	}

	/**
	 * Dispose
	 */
	public void Dispose()
	{
		// Repeat calls return at once; setting the flag is all that disposal does.
		if(disposed	==true){
		return;
		}
		disposed	=true;
		
	}

	/**
	 * add instance of the object.
	 */
	static void static_inet()
	{
		// Called only from the static initializer; replacing WfManager later would change what
		// get_ExtendedDurationSupported reads.
		WfManager	=new CWorkflowManager();
	}

	//----------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	//----------------------------------------------------------------------------------------------
	/**
	 * returns the task id of the current work item whose task has the given name
	 */
	private Integer getValidTaskFromName(CProcess process, java.lang.String sTaskName)
	{ 
		log.logParameters("getValidTaskFromName",process,sTaskName);

Integer iTaskId	=null;
IEnumerator workitemsEnumerator	=process.get_CurrentWorkItems().GetEnumerator();
CWorkItem workItem	=null;

		// Walks the current work items in enumerator order and stops at the first exact,
		// case-sensitive name match; null is returned when no current work item's task has that
		// name.
		while(workitemsEnumerator.MoveNext_IEnumerator()) {
			workItem=(CWorkItem)workitemsEnumerator.get_Current_IEnumerator();
			if (workItem.get_Task().get_Name().equals(sTaskName)) {
				iTaskId	=workItem.get_Task().get_Id();
				break;
			}
		}
		log.logReturnValue("getValidTaskFromName",iTaskId);
		return iTaskId;
	}
}
