/*
 * Represents one running case of a workflow definition: it holds the case's stored attributes and
 * loads related objects on demand, such as the definition, creator, organization, application
 * entity and case scope. It also moves the case's tokens through the definition. doWorkItem and
 * doWorkItemById activate a work item and store the posted properties. They then hand off to
 * doTransitions, which picks the outgoing transitions and calls goToTask; goToTask exits the
 * current work item(s) and creates and enters the target through createWorkItem, which raises the
 * preCreateWorkItem and postCreateWorkItem handlers. Most property setters raise bUpdateProperties
 * so that persistProcess writes only when something changed, and the process state is mirrored
 * into the operation cache entry "PST" that isProcessOpen reads. Close, cancel, suspend, resume,
 * abort and rollback operations change the state of the case and, where they recurse, of its
 * Integrated child processes.
 */
package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.AutomaticScope;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.Scope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.CAsynchExecutionDTO;
import PriroVan.Defs.CObservable;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.Defs.EMutiInstanceExitMode;
import PriroVan.Defs.EPhaseType;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessAbortOptions;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.EProcessSuspendResumeOptions;
import PriroVan.Defs.ERadiciationNumberAssignAt;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Defs.WFES.CErrorVO;
import PriroVan.Defs.WFES.CProcessStateVO;
import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.Defs.WFES.CWorkItemCollection;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CSOALogger;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.COrganizationManager;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Organization.CUserPreference;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.WFESTracer;
import PriroVan.WFES.DA.CAsynchExecutionDA;
import PriroVan.WFES.DA.CProcessDASP;
import PriroVan.WFES.DA.CWorkItemManagerDASP;
import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;
import PriroVan.WFES.TP.CCreateWorkItemEventArgs;
import PriroVan.WFES.TP.CTPEventListener;
import PriroVan.WFES.TP.CTPWorkItemEventListener;
import PriroVan.WFES.TP.PostCreateWorkItem;
import PriroVan.WFES.TP.PreCreateWorkItem;
import PriroVan.WFES.Timers.CTimerManager;
import PriroVan.WFES.Util.CUserSetCollection;
import PriroVan.bpm.rules.RuleEngine;
import PriroVan.bpm.soa.InterfaceException;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.bpm.soa.SOAServiceLocator;
import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;

import Vision.Settings.CSettingsFactory;
import Vision.Trace.PriroVanTraces;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import system.ApplicationException;
import system.BOolean;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.Queue;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataRowView;
import system.Data.DataTable;
import system.DateTime;
import system.Decimal;
import system.Delegate;
import system.Diagnostics.TraceLevel;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.exception;
import system.string;


/**
 * Extends CObservable so that notify can push events to observers; only the full constructor
 * registers CWorkflowManager.WfManager as an observer.
 */
public class CProcess extends CObservable implements IDisposable, Serializable
{
	public static final String AN_iNET = "prirovan.wfes";
	
	/**
	 * The parameterless constructor leaves iId at 0, registers no observer and adds no work-item
	 * event handlers; it only creates the properties holder and the data-access object, so callers
	 * must fill the public fields themselves.
	 */
	public CProcess()
	{
		processDefinition = null;
		creator = null;
		processManager = null;
		alCurrentWorkItems = null;
		sAbortReason = null;
		properties = new CApplicationProperties();
		processDA = new CProcessDASP();
		bUpdateProperties = false;
		disposed = false;
		bClosed = false;
		bProcessingAsynchExecutions = false;
		
		creationAppEntity = null;
		creationHtProperties = null;
		creationXmlEntities = null;
		
		this.preCreateWorkItem = null;
		this.postCreateWorkItem = null;
	}
	
	/**
	 * Adds a handler to the chain that createWorkItem invokes before it creates or reuses a work
	 * item.
	 */
	public void add_preCreateWorkItem(PreCreateWorkItem value) {
		this.preCreateWorkItem = (PreCreateWorkItem) Delegate.Combine(this.preCreateWorkItem, value);
	}
	
	/**
	 * Takes one handler out of the pre-creation chain; if the last handler is removed, the field
	 * becomes null and createWorkItem skips the invocation.
	 */
	public void remove_preCreateWorkItem(PreCreateWorkItem value) {
		this.preCreateWorkItem = (PreCreateWorkItem) Delegate.Remove(this.preCreateWorkItem, value);
	}
	
	/**
	 * Null means no pre-creation handler; createWorkItem checks for null before calling Invoke,
	 * and registerEvents fills it in the full constructor.
	 */
	public PreCreateWorkItem preCreateWorkItem;
	
	/**
	 * Adds a handler to the chain that createWorkItem invokes after the work item exists, with
	 * that work item in the event arguments.
	 */
	public void add_postCreateWorkItem(PostCreateWorkItem value) {
		this.postCreateWorkItem = (PostCreateWorkItem) Delegate.Combine(this.postCreateWorkItem, value);
	}
	
	public void remove_postCreateWorkItem(PostCreateWorkItem value) {
		this.postCreateWorkItem = (PostCreateWorkItem) Delegate.Remove(this.postCreateWorkItem, value);
	}
	
	/**
	 * Null means no post-creation handler; it is filled by registerEvents and checked for null in
	 * createWorkItem.
	 */
	public PostCreateWorkItem postCreateWorkItem;
	
	/**
	 * Forwards to Dispose, whose disposed flag makes any repeated call do nothing.
	 */
	public void Dispose_IDisposable( )
	{
		Dispose();
	}
	
	/**
	 * The creation entity, XML and hashtable are read only by the list form of goToTask, which
	 * uses them to create the case properties when the first target task is entered.
	 */
	public CEntity get_CreationAppEntity()
	{
		 return this.creationAppEntity;
	}
	
	/**
	 * When this entity is set, goToTask creates the case properties from it, even if XML or a
	 * hashtable is also present.
	 */
	public void set_CreationAppEntity(CEntity value)
	{
		this.creationAppEntity = value;
	}
	
	public hashtable get_CreationHtProperties()
	{
		 return this.creationHtProperties;
	}
	
	/**
	 * Used by goToTask only when both the creation entity and the creation XML are null; a null
	 * table is passed through to createProperties as it is.
	 */
	public void set_CreationHtProperties(hashtable value)
	{
		this.creationHtProperties = value;
	}
	
	public java.lang.String get_CreationXmlEntities()
	{
		return creationXmlEntities;
	}
	
	/**
	 * Takes priority over the hashtable but not over the creation entity when goToTask creates the
	 * properties.
	 */
	public void set_CreationXmlEntities(java.lang.String value)
	{
		creationXmlEntities = value;
	}
	
	public int get_Id()
	{
		 return this.iId;
	}
	
	/**
	 * Hands out a MemberwiseClone of the stored date rather than the field itself, the same
	 * pattern used by every value-type getter below.
	 */
	public DateTime get_CreationDate()
	{
		 DateTime result = new DateTime();
			
		 result = (DateTime)(this.dtCreationDate.MemberwiseClone());

		 return result;
	}
	
	/**
	 * Returns early when the date is unchanged, so bUpdateProperties stays as it was and
	 * persistProcess can skip the database write; any real change marks the case dirty.
	 */
	public void set_CreationDate(DateTime value)
	{
		if ( !DateTime.op_Inequality_Boolean(this.dtCreationDate, (DateTime)(value.MemberwiseClone()) ) )	
			return;
		
		this.dtCreationDate = (DateTime)(value.MemberwiseClone());
		this.bUpdateProperties = true;
	}
	
	public DateTime get_SolutionDate()
	{
		 DateTime result = new DateTime();
			
		 result = (DateTime)(this.dtSolutionDate.MemberwiseClone());

		 return result;
	}
	
	/**
	 * Same change check as set_CreationDate; forceGoToTask writes dtSolutionDate directly and so
	 * does not pass through here or raise the dirty flag.
	 */
	public void set_SolutionDate(DateTime value)
	{
		if ( !DateTime.op_Inequality_Boolean(this.dtSolutionDate, (DateTime)(value.MemberwiseClone()) ) )	
			return;
		
		this.dtSolutionDate = (DateTime)(value.MemberwiseClone());
		this.bUpdateProperties = true;
	}
	
	public DateTime get_ExtendedSolutionDate()
	{
		 DateTime result = new DateTime();
			
		 result = (DateTime)(this.dtExtendedSolutionDate.MemberwiseClone());

		 return result;
	}
	
	/**
	 * Marks the case dirty only when the extended date actually differs, so repeated assignment of
	 * the same value causes no write.
	 */
	public void set_ExtendedSolutionDate(DateTime value)
	{
		if ( !DateTime.op_Inequality_Boolean(this.dtExtendedSolutionDate, (DateTime)(value.MemberwiseClone()) ) )	
			return;
		
		this.dtExtendedSolutionDate = (DateTime)(value.MemberwiseClone());
		this.bUpdateProperties = true;
	}
	
	public EPriority get_Priority()
	{
		 EPriority result = new EPriority();
			
		 result = (EPriority)(this.priority.MemberwiseClone());

		 return result;
	}
	
	/**
	 * Skips the assignment when Objectpeer.op_Equals reports the same priority; otherwise it
	 * stores a MemberwiseClone and flags the case for persistProcess.
	 */
	public void set_Priority(EPriority value)
	{
		if (Objectpeer.op_Equals(priority, value))
			return;
		
		this.priority = (EPriority)(value.MemberwiseClone());
		this.bUpdateProperties = true;
	}
	
	public ESeverity get_Severity()
	{
		 ESeverity result = new ESeverity();
			
		 result = (ESeverity)(this.severity.MemberwiseClone());

		 return result;
	}
	
	/**
	 * Same rule as set_Priority: an equal severity leaves the dirty flag untouched.
	 */
	public void set_Severity(ESeverity value)
	{
		if (Objectpeer.op_Equals(severity, value))
			return;
		
		this.severity = (ESeverity)(value.MemberwiseClone());
		this.bUpdateProperties = true;
	}
	
	/**
	 * Loads the definition on first use with the working credential and iProcDefId, then keeps it
	 * until Dispose releases it; nearly every operation below reaches the definition through this
	 * getter.
	 */
	public CProcessDefinition get_ProcessDefinition()
	{
		if (this.processDefinition == null)
			this.processDefinition = CProcessDefinitionManager.getExactProcessDefinition( this.workingCredential, this.iProcDefId );
		
		return this.processDefinition;
	}
	
	/**
	 * Loads the creator on first use through a short-lived CUserManager that is disposed straight
	 * away; the user object is kept and released in Dispose.
	 */
	public CUser get_Creator()
	{
		 CUserManager uMan = null;
			
		if (this.creator == null)
		{
			uMan = new CUserManager();
			this.creator = uMan.getUser( this.iCreatorUserId );
			uMan.Dispose();
		}
		
		return this.creator;
	}
	
	/**
	 * A new creator marks the case dirty, and persistProcess then writes get_Creator().get_Id(),
	 * so the change reaches the database on the next persist.
	 */
	public void set_Creator(CUser value)
	{
		if (Objectpeer.op_Equals(this.creator, value))
			return;
		
		this.creator = value;
		this.bUpdateProperties = true;
	}
	
	/**
	 * Falls back to the creator and caches it in processManager, so persistProcess writes the
	 * creator's id as manager whenever no manager object was assigned.
	 */
	public CUser get_ProcessManager()
	{
		if (this.processManager == null)
			this.processManager = this.get_Creator();
		
		return this.processManager;
	}
	
	public EProcessState get_ProcessState()
	{
		 EProcessState result = new EProcessState();
			
		 result = (EProcessState)(this.processState.MemberwiseClone());

		 return result;
	}
	
	/**
	 * Changing the state first writes a state-log entry that uses the organization's working-time
	 * and holiday schemas, so get_Organization() must return an organization here; only then does
	 * it update the field and the cache.
	 */
	public void set_ProcessState(EProcessState value)
	{
		if (Objectpeer.op_Equals(this.processState, value))
			return;
		
		CLogger.addToProcessStateLog(
								this.iId,
								value,
								this.workingCredential.get_UserId(),
								DateTime.get_Now(),
								this.get_Organization().get_WorkingTimeSchema(),
								this.get_Organization().get_HolidaySchemaId()
							);
		
		this.processState = (EProcessState)(value.MemberwiseClone());
		
		// Keeps the "PST" operation-cache entry in step with the field, so isProcessOpen can read
		// the new state without a database round trip.
		CCacheManager.get_OperationCache().Add(
												"PST",
												Int32.ToString(this.iId),
												new EProcessState(processState.value__)
												);
		
		this.bUpdateProperties = true;
		
		// Entering Initiated with an empty case number triggers number assignment;
		// AssignRadicationNumber repeats the empty check itself, so a number already set is never
		// replaced.
		if (value.value__ == EProcessState.Initiated.value__ && string.op_Equality_Boolean(this.get_RadicationNumber(), ""))
		{
			this.AssignRadicationNumber();
			return;
		}
	}
	
	public int get_ParentProcessId()
	{
		 return this.iParentProcessId;
	}
	
	/**
	 * Same unchanged-value check as the other setters; a new parent id is written on the next
	 * persistProcess.
	 */
	public void set_ParentProcessId(int value)
	{
		if (iParentProcessId == value)
			return;
		
		this.iParentProcessId = value;
		this.bUpdateProperties = true;
	}
	
	public int get_ParentTaskId()
	{
		 return this.iParentTaskId;
	}
	
	public int get_ParentWorkItemId()
	{
		 return this.iParentWorkItemId;
	}
	
	/**
	 * Empty until AssignRadicationNumber fills it; several checks compare it with the empty string
	 * rather than null.
	 */
	public java.lang.String get_RadicationNumber()
	{
		 return this.sRadicationNumber;
	}
	
	public ESubProcessType get_SubProcessType()
	{
		 ESubProcessType result = new ESubProcessType();
			
		 result = (ESubProcessType)(this.subProcessType.MemberwiseClone());

		 return result;
	}
	
	public CCredential get_WorkingCredential()
	{
		 return this.workingCredential;
	}
	
	/**
	 * Queries CWorkItemManager on every call and replaces alCurrentWorkItems with the result, so
	 * Dispose later disposes only the most recently fetched list.
	 */
	public arrayList get_CurrentWorkItems()
	{
		this.alCurrentWorkItems = CWorkItemManager.getProcWorkItems( this );
		return this.alCurrentWorkItems;
	}
	
	/**
	 * Keeps only current work items whose task type is Event; the enumerator is disposed in the
	 * finally block when it implements IDisposable.
	 */
	public arrayList get_CurrentEvents()
	{
		arrayList alCurrentEvents = null;
			
		 CWorkItem wi = null;
		 IEnumerator wiEnum = null;
		 IDisposable wiDisp = null;
			
		alCurrentEvents = new arrayList();
		
		wiEnum = this.get_CurrentWorkItems().GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
			{
				wi = (CWorkItem)wiEnum.get_Current_IEnumerator();
				if (wi.get_Task().get_TaskType().value__ != ETaskType.Event.value__)
					continue;
				
				alCurrentEvents.Add( wi );
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
		

		return alCurrentEvents;
	}
	
	/**
	 * Loads the abort reason from the data-access layer on first call; a null result is not
	 * cached, so the next call queries again.
	 */
	public java.lang.String get_AbortReason()
	{
		if (this.sAbortReason == null)
			this.sAbortReason = this.processDA.getAbortReason( this.iId );
		
		return this.sAbortReason;
	}
	
	/**
	 * Fetches the case's entity by the definition's application name and the case id on first use;
	 * createProperties and setProperties set the field back to null so the next call reloads it.
	 */
	public CEntity get_ApplicationEntity()
	{
		if (this.applicationEntity == null)
			this.applicationEntity = CEntityManager.GetEntity( this.get_ProcessDefinition().get_Category().get_Application().get_Name(), new Int32( this.iId ) );
		
		return this.applicationEntity;
	}
	
	public void set_ApplicationEntity(CEntity value)
	{
		this.applicationEntity = value;
	}
	
	/**
	 * Rebinds the properties holder to the current application entity on every call, so transition
	 * rules evaluated in doTransitions see an entity that was reloaded after the last write.
	 */
	public CApplicationProperties get_Properties()
	{
		this.properties.set_ApplicationEntity(this.get_ApplicationEntity());
		return this.properties;
	}
	
	/**
	 * Allows going back only when every current work item sits in a Radication-phase task and the
	 * logger's stack holds more than one entry; for example, two stack entries give true and one
	 * gives false, and with no current work items only the stack count decides.
	 */
	public boolean get_AllowsBack()
	{
		 CWorkItem wi = null;
			
		 IEnumerator wiEnum = null;
		 IDisposable wiDisp = null;
			
		wiEnum = this.get_CurrentWorkItems().GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
			{
				wi = (CWorkItem)wiEnum.get_Current_IEnumerator();
				// The first work item outside the Radication phase ends the check with false; the
				// finally block still disposes the enumerator.
				if (wi.get_Task().get_Phase().get_PhaseType().value__ != EPhaseType.Radication.value__)
				{
					return false;
				}
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
		
		// One entry or fewer leaves no earlier step to go back to.
		if(CLogger.getStackEntriesCount(this.get_Id()) <= 1)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reflects only the value given to the full constructor; closeProcess and cancelProcess do not
	 * change it.
	 */
	public boolean get_IsClosed()
	{
		 return this.bClosed;
	}
	
	public boolean get_ProcessingAsynchExecutions()
	{
		 return this.bProcessingAsynchExecutions;
	}
	
	/**
	 * A plain flag with no persistence; it is held only on this instance.
	 */
	public void set_ProcessingAsynchExecutions(boolean value)
	{
		this.bProcessingAsynchExecutions = value;
	}
	
	public java.lang.String get_Path()
	{
		 return this.sPath;
	}
	
	/**
	 * Each change of path also resolves iCasePath through the data-access layer and marks the case
	 * dirty, so persistProcess writes both.
	 */
	public void set_Path(java.lang.String value)
	{
		if ( !string.op_Inequality_Boolean(this.sPath, value) )
			return;
		
		this.sPath = value;
		this.iCasePath = this.processDA.getIdCasePath( this.sPath );
		bUpdateProperties = true;
	}
	
	public Decimal get_Amount()
	{
		 Decimal result = new Decimal();
			
		 result = (Decimal)(this.dAmount.MemberwiseClone());

		 return result;
	}
	
	/**
	 * Same change check as the date setters, applied to the amount.
	 */
	public void set_Amount(Decimal value)
	{
		if ( !Decimal.op_Inequality_Boolean(this.dAmount, (Decimal)(value.MemberwiseClone()) ) )	
			return;
		
		this.dAmount = (Decimal)(value.MemberwiseClone());
		this.bUpdateProperties = true;
	}
	
	public java.lang.String get_AncestorPath()
	{
		 return this.sAncestorPath;
	}
	
	/**
	 * Unlike the other setters, it always marks the case dirty, even when the value is the same.
	 */
	public void set_AncestorPath(java.lang.String value)
	{
		this.sAncestorPath = value;
		this.bUpdateProperties = true;
	}
	
	public boolean get_IsUserOfProcess()
	{
		 return this.bProcessUser;
	}
	
	/**
	 * Works in one direction only: it registers the working user as a process user when the flag
	 * goes from false to true, and ignores false or a repeat of true.
	 */
	public void set_IsUserOfProcess(boolean value)
	{
		if (!value || this.bProcessUser == value)
			return;
		
		this.bProcessUser = value;
		CProcessManager.addProcessUsers( this.get_Id(), this.workingCredential.get_UserId() );
	}
	
	/**
	 * Builds the value object from the id, case number, cloned dates and the workflow class of the
	 * lazily loaded definition.
	 */
	public CProcessVO get_ProcessVO()
	{
		 return new CProcessVO(this.iId,this.sRadicationNumber,this.get_CreationDate(),this.get_SolutionDate(),this.get_ProcessDefinition().get_WorkflowClassVO());
	}
	
	/**
	 * Null until the full constructor receives a scope, createCaseScope runs, or get_caseScope
	 * recovers one from ScopeManager.
	 */
	public CaseScope m_CaseScope;
	private static final Logger log = LoggerFactory.getLogger(CProcess.class);
	
	/**
	 * Recovers the scope from ScopeManager by case id on first access, so a case that was built
	 * without a scope still gets the stored one.
	 */
	public CaseScope get_caseScope()
	{
		log.logParameters("get_caseScope");
		if (this.m_CaseScope == null)recoverScope();
		log.logReturnValue("get_caseScope", this.m_CaseScope);
		return this.m_CaseScope;
	}
	
	public void set_caseScope(CaseScope value)
	{
		this.m_CaseScope = value;
	}
	
	/**
	 * Builds a snapshot for SOA callers from the SOA logger's saved message, an error value and
	 * the value objects of the current work items.
	 */
	public CProcessStateVO get_ProcessStateVO()
	{
		CSOALogger logger =null;
		 CProcessStateVO procStateVO =null;
			
		CWorkItemCollection workItemCol = null;
		CWorkItem workItem = null;
			
		 IEnumerator wiEnum = null;
		 IDisposable wiDisp = null;
			
		logger = CSOALogger.getSOALogger();
		procStateVO = new CProcessStateVO(this.get_ProcessVO());
		procStateVO.set_SavedMessage(logger.MessageToXml().get_OuterXml());
		
		// An error built from the entity messages is replaced by the logger's own error message
		// when that message is not empty, so the later check wins.
		if (logger.get_getEntMessages().get_Count() > 0)
			procStateVO.set_Error(new CErrorVO("1", logger.MessageToXml().get_OuterXml()));
		
		if (logger.getErrorMessage().length() > 0)
			procStateVO.set_Error(new CErrorVO("1", logger.getErrorMessage()));
		
		workItemCol = new CWorkItemCollection();
		
		// The work items come from a fresh query through get_CurrentWorkItems, which also replaces
		// alCurrentWorkItems.
		wiEnum = this.get_CurrentWorkItems().GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
			{
				workItem = (CWorkItem)wiEnum.get_Current_IEnumerator();
				workItemCol.add(workItem.get_WorkItemVO());
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
		
		procStateVO.set_CurrentWorkItems(workItemCol);
		return procStateVO;
	}
	
	/**
	 * Marks the observable as changed before notifying; observers include
	 * CWorkflowManager.WfManager when the case was built through the full constructor.
	 */
	public void notify(java.lang.Object[] args)
	{
		super.setChanged();
		super.notifyObservers(args);
	}
	
	/**
	 * Passes a null scope to the full constructor, so get_caseScope later recovers the scope from
	 * ScopeManager on first use.
	 */
	public CProcess(
                int iProcId,
                DateTime dtCreationDate,
                DateTime dtSolutionDate,
                EPriority priority,
                ESeverity severity,
                int iProcDefId,
                int iCreatorUserId,
                int iProcessManagerId,
                EProcessState processState,
                int iParentProcessId,
                int iParentTaskId,
                int iParentWorkItemId,
                java.lang.String sRadicationNumber,
                ESubProcessType subProcessType,
                CCredential credential,
                DateTime dtExtendedSolutionDate,
                boolean bClosed,
                int iCasePath,
                java.lang.String sAncestorPath,
                Decimal dAmount,
                boolean bProcessUser,
                int idOrganization,
                Integer idCaseAccess
                )
        {
                this(iProcId, (DateTime)dtCreationDate.MemberwiseClone(), (DateTime)dtSolutionDate.MemberwiseClone(), priority, severity, iProcDefId, iCreatorUserId, iProcessManagerId, processState, iParentProcessId, iParentTaskId, iParentWorkItemId, sRadicationNumber, subProcessType, credential, (DateTime)dtExtendedSolutionDate.MemberwiseClone(), bClosed, iCasePath, sAncestorPath, (Decimal)dAmount.MemberwiseClone(), bProcessUser, (CaseScope)(null),idOrganization, idCaseAccess);
        }
	
	/**
	 * Cached organization; get_Organization fills it from m_idOrganization on demand.
	 */
	public COrganization m_Organization;
	public int m_idOrganization;

	/**
	 * Loads the organization once, and only when the id is positive; with an id of 0 or below it
	 * stays null, which set_ProcessState does not tolerate.
	 */
	public COrganization get_Organization()
	{
		if(this.m_Organization == null && this.m_idOrganization > 0)
		{
			this.m_Organization = COrganizationManager.GetInstance().getOrganizationEx(this.m_idOrganization);	
		}
		
		return this.m_Organization;
	}
	
	/**
	 * Caches the flag in a Boolean so it is read once; outside the DEVELOPMENT environment it is
	 * always false and CAssignationManager is never asked.
	 */
	public boolean get_AssignationsSkipped()
	{
		// assignations can only be skipped in development environments
		if (this.m_bAssignationsSkipped == null)
			this.m_bAssignationsSkipped = CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__
					? CAssignationManager.GetSkippedAssignationsFlag(this.iId) : false;
		
		return this.m_bAssignationsSkipped;
	}
	
	/**
	 * Outside DEVELOPMENT any requested value is stored as false, so get_AssignationsSkipped can
	 * never report true there.
	 */
	public void set_AssignationsSkipped(boolean assignationsSkipped)
	{
		this.m_bAssignationsSkipped = CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__
				? assignationsSkipped : false;
	}
		
	/**
	 * Builds a case from stored values: it resets the cached objects, subscribes the workflow
	 * manager as observer, copies each field, wires the work-item event handlers and finally
	 * applies the scope if one is given.
	 */
	public CProcess(
                int iProcId,
                DateTime dtCreationDate,
                DateTime dtSolutionDate,
                EPriority priority,
                ESeverity severity,
                int iProcDefId,
                int iCreatorUserId,
                int iProcessManagerId,
                EProcessState processState,
                int iParentProcessId,
                int iParentTaskId,
                int iParentWorkItemId,
                java.lang.String sRadicationNumber,
                ESubProcessType subProcessType,
                CCredential credential,
                DateTime dtExtendedSolutionDate,
                boolean bClosed,
                int iCasePath,
                java.lang.String sAncestorPath,
                Decimal dAmount,
                boolean bProcessUser,
                CaseScope scope,
                int idOrganization,
                Integer idCaseAccess
                )
	{
		this.processDefinition = null;
		this.creator = null;
		this.processManager = null;
		this.alCurrentWorkItems = null;
		this.sAbortReason = null;
		this.properties = new CApplicationProperties();
		this.processDA = new CProcessDASP();
		this.bUpdateProperties = false;
		this.disposed = false;
		this.bClosed = false;
		this.bProcessingAsynchExecutions = false;
		this.creationAppEntity = null;
		this.creationHtProperties = null;
		this.creationXmlEntities = null;
		
		this.preCreateWorkItem = null;
		this.postCreateWorkItem = null;
		
		// Registers CWorkflowManager.WfManager as an observer, so every notify call from this case
		// reaches it.
		super.addObserver(CWorkflowManager.WfManager);
		
		this.iId = iProcId;
		this.dtCreationDate = (DateTime)dtCreationDate.MemberwiseClone();
		this.dtSolutionDate = (DateTime)dtSolutionDate.MemberwiseClone();
		this.priority = (EPriority)priority.MemberwiseClone();
		this.severity = (ESeverity)severity.MemberwiseClone();
		this.iProcDefId = iProcDefId;
		this.iCreatorUserId = iCreatorUserId;
		this.processState = (EProcessState)processState.MemberwiseClone();
		this.iParentProcessId = iParentProcessId;
		this.iParentTaskId = iParentTaskId;
		this.iParentWorkItemId = iParentWorkItemId;
		this.sRadicationNumber = sRadicationNumber;
		this.subProcessType = (ESubProcessType)subProcessType.MemberwiseClone();
		this.workingCredential = credential;
		this.dtExtendedSolutionDate = (DateTime)dtExtendedSolutionDate.MemberwiseClone();
		this.bClosed = bClosed;
		// iCasePath starts at 0 here; set_Path is where it gets a value.
		this.iCasePath = 0;
		this.sAncestorPath = sAncestorPath;
		this.dAmount = (Decimal)dAmount.MemberwiseClone();
		this.bProcessUser = bProcessUser;
		this.m_idOrganization = idOrganization;
		this.idCaseAccess = idCaseAccess;

		
		// Must run after the delegate fields were reset to null above, otherwise handlers from an
		// earlier registration would stay in the chain.
		registerEvents();
		// A null scope is left for get_caseScope to recover lazily.
		if (scope == null )
			return;
		
		set_caseScope(scope);
		
	}
	
	/**
	 * Does nothing for definitions without scope support; otherwise it creates the case scope
	 * through ScopeManager for this case and definition and persists it immediately.
	 */
	public void createCaseScope()
	{
		if ( !this.get_ProcessDefinition().get_SupportsScopes() ) 
			return;
		
		set_caseScope(ScopeManager.getScopeManager().createCaseScope(this.get_Id(), iProcDefId));
		get_caseScope().persist();
		
	}
	
	/**
	 * Replaces any cached scope with the one ScopeManager holds for this case id.
	 */
	public void recoverScope()
	{
		set_caseScope(ScopeManager.getScopeManager().getCaseScope(this.get_Id()));
		
	}
	
	/**
	 * Binds both delegates, by reflection, to CTPWorkItemEventListener's preCreateWorkItemInternal
	 * and postCreateWorkItemInternal with the signature (Object, CCreateWorkItemEventArgs); a
	 * second call combines a second pair of handlers.
	 */
	public void registerEvents()
	{
		this.preCreateWorkItem = (PreCreateWorkItem)( Delegate.Combine(
										this.preCreateWorkItem, 
										new PreCreateWorkItem(
												CTPEventListener.TPEventListener.get_TPWorkItemEventListener(), 
												MethodInfo.GetMethodInfo(
															CTPWorkItemEventListener.class, 
															"preCreateWorkItemInternal",
															new Class[] { Object.class,CCreateWorkItemEventArgs.class }
															)
												)
										)
									);
		
		this.postCreateWorkItem = (PostCreateWorkItem)( Delegate.Combine(
				this.postCreateWorkItem, 
				new PostCreateWorkItem(
						CTPEventListener.TPEventListener.get_TPWorkItemEventListener(), 
						MethodInfo.GetMethodInfo(
								CTPWorkItemEventListener.class, 
								"postCreateWorkItemInternal",
								new Class[] { Object.class,CCreateWorkItemEventArgs.class }
						)
				)
		)
				);
		
	}
	
	/**
	 * Runs the close steps in order: it computes assignment counts for the case, closes the
	 * property record under the application name, and then removes the case's work items through
	 * CWorkItemManager.
	 */
	public void closeProperties()
	{
		CAssignationCount assignationCount = null;
		assignationCount = new CAssignationCount();
		assignationCount.calculateAssignationCountOnClose(this.get_Id());
		assignationCount.Dispose();
		
		processDA.closeProperties(this.get_Id(), this.get_ProcessDefinition().get_Category().get_Application().get_Name());
		
		// Elimina los workitems del scope
		CWorkItemManager.deleteAllWorkItemsForProcess(this.get_Id());
		
	}
	
	/**
	 * A null table is ignored; otherwise the values are written through the data-access layer and
	 * the cached entity is dropped, so get_ApplicationEntity reloads it.
	 */
	public void setProperties(hashtable htNewProperties, CWorkItem workItem)
	{
		// Also for a process with scopes: the posted values go to the case's application entity at once.
		if (htNewProperties == null)
			return;
		this.processDA.setProperties(this.iId, htNewProperties, this.get_ProcessDefinition().get_Category().get_Application().get_Name());
		this.applicationEntity = null;
	}
	
	/**
	 * Saves the XML through the SOA entity facade into the scope of the given work item, which
	 * must not be null; a checked SOAException is wrapped in the unchecked SOARuntimeException.
	 */
	public void setProperties(String xmlEntities, CWorkItem workItem)
	{
		log.logParameters("setProperties",xmlEntities, workItem);
		
		EntityManagerSOAFacade entityManagerSOAFacade = SOAServiceLocator.getInstance().getEntityManagerSOAFacade();
		try {
			entityManagerSOAFacade.saveCaseInfo(workItem.get_Scope(),xmlEntities, false);
		} catch (SOAException e) {
			throw new SOARuntimeException(e);
		}
		
		
	}
	
	/**
	 * Skipped for scope-supporting definitions. A null entity inserts the cached entity if it has
	 * no key yet. A new entity is inserted, and an existing one is checked against the case before
	 * it is updated. During every write the entity carries the working user and the work item, and
	 * both are reset to -1 afterwards.
	 */
	public void setProperties(CEntity appEntity, int iWorkItemId)
	{
		if (this.get_ProcessDefinition().get_SupportsScopes())
			return;
		
		 Object oSurrogateKeyValue = null;
		 exception ex = null;
			
		int existingId = 0;
			
		try
		{
			// Si no se tiene aun la entidad con las propiedades del proceso, entonces
			// se crea una y se establecen sus propiedades. Sino, se actualizan unicamente
			// las propiedades de la entidad existente
			if (appEntity == null)
			{
				// With no surrogate key, the entity has never been stored: it is keyed by the case
				// id, inserted, and then reloaded from the key that Add returned.
				if (this.get_ApplicationEntity().get_SurrogateKeyValue() == null)
				{
					this.get_ApplicationEntity().set_SurrogateKeyValue(new Int32(this.iId));
					this.get_ApplicationEntity().set_IdUser(this.get_WorkingCredential().get_UserId());
					this.get_ApplicationEntity().set_IdWorkitem(iWorkItemId);
					oSurrogateKeyValue = this.get_ApplicationEntity().Add();
					// Resets the user and work-item stamps right after the write, so later
					// operations on the same entity do not carry them.
					this.get_ApplicationEntity().set_IdUser(-1);
					this.get_ApplicationEntity().set_IdWorkitem(-1);
					this.set_ApplicationEntity(CEntityManager.GetEntity(this.get_ProcessDefinition().get_Category().get_Application().get_Name(), oSurrogateKeyValue));
				}
			}
			else
			{
				if (appEntity.get_SurrogateKeyValue() == null)
				{
					appEntity.set_SurrogateKeyValue(new Int32(this.iId));
					appEntity.set_IdUser(this.get_WorkingCredential().get_UserId());
					appEntity.set_IdWorkitem(iWorkItemId);
					appEntity.Add();
					appEntity.set_IdUser(-1);
					appEntity.set_IdWorkitem(-1);
				}
				else
				{
					// Se verifica que efectivamente la entidad que se tiene
					// corresponda a la instancia de proceso actual
					if ( string.op_Inequality_Boolean(Objectpeer.ToString(appEntity.get_SurrogateKeyValue()) ,Int32.ToString(this.iId) ))
					{
						existingId = appEntity.get_Id();
						
						throw new ApplicationException(string.Format(CResources.GetResourceString("CProcess_NotBelong", "This entity does not belong to process PV ID: {0} - Key: {1}"),Int32.ToString(existingId),Objectpeer.ToString(appEntity.get_SurrogateKeyValue())));
					}
					appEntity.set_IdUser(this.get_WorkingCredential().get_UserId());
					appEntity.set_IdWorkitem(iWorkItemId);
					appEntity.Update();
					appEntity.set_IdUser(-1);
					appEntity.set_IdWorkitem(-1);
				}
				
				this.applicationEntity = appEntity;
			}
		}
		catch (Exception caught)
		{
			ex = exception.GetException(caught);
			throw new ProcessException(CResources.GetResourceString("CProcess_NotProps", "Could not set process properties"), ex);
		}
	}
	
	/**
	 * The persist-only form of setProperties: it inserts the cached entity when it has no key, or
	 * else checks that it belongs to the case and updates it; it is also skipped for
	 * scope-supporting definitions.
	 */
	public void persistProperties(int iWorkItemId)
	{
		if (this.get_ProcessDefinition().get_SupportsScopes())
			return;
		
		 Object oSurrogateKeyValue = null;
		 exception ex = null;
			
		int existingId = 0;
			
		try
		{
			if (this.get_ApplicationEntity().get_SurrogateKeyValue() == null)
			{
				this.get_ApplicationEntity().set_SurrogateKeyValue(new Int32(this.iId));
				this.get_ApplicationEntity().set_IdUser(this.get_WorkingCredential().get_UserId());
				this.get_ApplicationEntity().set_IdWorkitem(iWorkItemId);
				oSurrogateKeyValue = this.get_ApplicationEntity().Add();
				this.get_ApplicationEntity().set_IdUser(-1);
				this.get_ApplicationEntity().set_IdWorkitem(-1);
				this.set_ApplicationEntity(CEntityManager.GetEntity(this.get_ProcessDefinition().get_Category().get_Application().get_Name(), oSurrogateKeyValue));
			}
			else
			{
				// Se verifica que efectivamente la entidad que se tiene
				// corresponda a la instancia de proceso actual
				if ( string.op_Inequality_Boolean(Objectpeer.ToString(this.get_ApplicationEntity().get_SurrogateKeyValue() ),Int32.ToString(this.iId) ))
				{
					existingId = this.get_ApplicationEntity().get_Id();
					
					throw new ApplicationException(string.Format(CResources.GetResourceString("CProcess_NotBelong", "This entity does not belong to process PV ID: {0} - Key: {1}"),Int32.ToString(existingId),Objectpeer.ToString(this.get_ApplicationEntity().get_SurrogateKeyValue())));
				}
				
				this.get_ApplicationEntity().set_IdUser(this.get_WorkingCredential().get_UserId());
				this.get_ApplicationEntity().set_IdWorkitem(iWorkItemId);
				this.get_ApplicationEntity().Update();
				this.get_ApplicationEntity().set_IdUser(-1);
				this.get_ApplicationEntity().set_IdWorkitem(-1);
			}
		}
		catch (Exception caught)
		{
			ex = exception.GetException(caught);
			throw new ProcessException(CResources.GetResourceString("CProcess_NotPersists", "Could not persist process properties"), ex);
		}
	}
	
	/**
	 * Uses work item 0 for the attribution.
	 */
	public void createProperties(hashtable htNewProperties)
	{
		this.createProperties(htNewProperties, 0);
	}
	
	/**
	 * Creates the property record from the hashtable through the data-access layer; the work item
	 * id is not passed on, and the cached entity is dropped so it reloads.
	 */
	public void createProperties(hashtable htNewProperties, int iWorkItemId)
	{
		java.lang.String entityName;
		entityName = this.get_ProcessDefinition().get_Category().get_Application().get_Name();
		this.processDA.createProperties( this.iId, htNewProperties, entityName );
		this.applicationEntity = null;
	}
	
	public void createProperties(CEntity appEntity)
	{
		this.createProperties(appEntity, 0);
	}
	
	/**
	 * Always inserts the given entity keyed by the case id, with no check for an existing key, and
	 * keeps it as the cached application entity.
	 */
	public void createProperties(CEntity appEntity, int iWorkItemId)
	{
		appEntity.set_SurrogateKeyValue(new Int32(this.iId));
		appEntity.set_IdUser(this.get_WorkingCredential().get_UserId());
		appEntity.set_IdWorkitem(iWorkItemId);
		appEntity.Add();
		appEntity.set_IdUser(-1);
		appEntity.set_IdWorkitem(-1);
		this.applicationEntity = appEntity;
	}
	
	public void createProperties(String xmlEntities)
	{
		createProperties(xmlEntities, 0);
	}
	
	/**
	 * Creates an empty property record through the data-access layer (null table), then saves the
	 * XML into the scope of the work item looked up by id, so that work item must exist in this
	 * case.
	 */
	public void createProperties(String xmlEntities, int iWorkItemId)
	{
		java.lang.String entityName;
		log.logParameters("createProperties", xmlEntities, iWorkItemId);
		
		entityName = this.get_ProcessDefinition().get_Category().get_Application().get_Name();
		this.processDA.createProperties( this.iId, null, entityName );
		this.applicationEntity = null;
		setProperties(xmlEntities, getWorkItemById(iWorkItemId));
		
	}
	
	/**
	 * Looks the work item up by task id, so the task must have a current work item; the work item
	 * is disposed after activation.
	 */
	public void activateWorkItem(int iTaskId)
	{
		CWorkItem workItem = null;
			
		workItem = this.getWorkItem(iTaskId);
		workItem.activateWorkItem();
		workItem.Dispose();
	}
	
	public void activateWorkItemById(int iWorkItemId)
	{
		CWorkItem workItem = null;
			
		workItem = this.getWorkItemById(iWorkItemId);
		workItem.activateWorkItem();
		workItem.Dispose();
	}
	
	/**
	 * The convenience overloads all pass idWorkItem 0, so the main overload finds the work item by
	 * task id.
	 */
	public void doWorkItem(int iTaskId, CEntity appEntity)
	{
		this.doWorkItem(iTaskId, appEntity, null, null, null, 0);
	}
	
	public void doWorkItem(int iTaskId, CEntity appEntity, List<Integer> alTransitionIds)
	{
		this.doWorkItem(iTaskId, appEntity, null, null, alTransitionIds, 0);
	}
	
	public void doWorkItem(int iTaskId, hashtable htProperties)
	{
		this.doWorkItem(iTaskId, null, htProperties, null, null, 0);
	}
	
	public void doWorkItem(int iTaskId, hashtable htProperties,List<Integer> alTransitionIds)
	{
		this.doWorkItem(iTaskId, null, htProperties, null, alTransitionIds, 0);
	}
	
	public void doWorkItem(int iTaskId, String xmlEntities)
	{
		log.logParameters("doWorkItem", iTaskId, xmlEntities);
		this.doWorkItem(iTaskId, null, null, xmlEntities, null, 0);
	}
	
	public void doWorkItem(int iTaskId, String xmlEntities, List<Integer> alTransitionIds)
	{
		log.logParameters("doWorkItem", iTaskId, xmlEntities, alTransitionIds);
		this.doWorkItem(iTaskId, null, null, xmlEntities, alTransitionIds, 0);
	}
	
	/**
	 * Completes a work item. It checks the state, activates the item and stores whichever property
	 * form was given. It then either closes a multi-instance sub-token or follows the transitions,
	 * and the work item is disposed in finally whatever the outcome.
	 */
	public void doWorkItem(int iTaskId, CEntity appEntity, hashtable htProperties, String xmlEntities, List<Integer> alTransitionIds,int idWorkItem)
	{
		log.logParameters("doWorkItem", iTaskId, appEntity, htProperties,xmlEntities,alTransitionIds);
		
		CWorkItem workItem = null;
		java.lang.String sMessage = "";
		
		List<CTransition> alTransitions = new ArrayList<CTransition>();
		
		// A positive idWorkItem picks the exact instance; otherwise the work item is looked up by
		// its task, which matters when several tokens share one task.
		if(idWorkItem > 0)
			workItem = this.getWorkItemById(idWorkItem);
		else
			workItem = this.getWorkItem(iTaskId);
		if (workItem == null)
		{
			sMessage = string.Format("Task TaskID: {0} not available for process ID: {1}", iTaskId, this.get_Id());
			throw new RuntimeException(sMessage);
		}
		
		
		try
		{
			// Only Inactive, Active, Assigned and NotAssigned work items can be completed; any
			// other state raises a ProcessException.
			if ((workItem.get_WorkItemState().value__ != EWorkItemState.Inactive.value__) &&
					(workItem.get_WorkItemState().value__ != EWorkItemState.Active.value__) &&
					(workItem.get_WorkItemState().value__ != EWorkItemState.Assigned.value__) &&
					(workItem.get_WorkItemState().value__ != EWorkItemState.NotAssigned.value__))
				throw new ProcessException(CResources.GetResourceString("Closed Work Item", ""));
			
			// Explicit transition ids narrow the set; with none, the task's full transition list
			// is used below.
			if (alTransitionIds != null && alTransitionIds.size() > 0)
				alTransitions = workItem.get_Task().getTransitionsBasedOnIds(alTransitionIds);
			
			WFESTracer.getCurrentTracer().add("Begin:CProcess.activateWorkItem");
			workItem.activateWorkItem();
			
			if(_oTrace.isLevelEnabled(TraceLevel.Info))
				_oTrace.traceInformation("activating workitem");
			
			// Precedence is entity, then XML, then hashtable; a null hashtable reaches
			// setProperties, which simply returns.
			if (appEntity != null)
				setProperties(appEntity, workItem.get_Id());
			else
			{
				if(xmlEntities != null)
				{
					// A failure while saving the XML is written to the tracer and rethrown as a
					// ProcessException; the original exception is only traced.
					try{
						WFESTracer.getCurrentTracer().add("Begin:CProcess.setProperties");
						this.setProperties(xmlEntities, workItem);
					}
					catch (Exception ex){
						WFESTracer.getCurrentTracer().add("doWorkitem generated an error, and it'll be rethrown as ProcessException");
						WFESTracer.getCurrentTracer().add("Error:" + ex.getMessage());
						WFESTracer.getCurrentTracer().add("Error:" + ex.getStackTrace());
						WFESTracer.getCurrentTracer().WriteToTrace();
						throw new ProcessException(CResources.GetResourceString(" Error doWorkItem", ""));
					}
				}
				else
				{
					this.setProperties(htProperties, workItem);}
				}
			
			// A sub-token of a multi-instance activity (parent id not 0) does not follow
			// transitions: it exits, and the parent continues according to the exit mode and the
			// number of sibling rows still open in the database.
			if (workItem.get_Task() instanceof UserActivityMultiInstance &&
					workItem.getiParentMultiInstanceWorkItemId() != 0){
				WFESTracer.getCurrentTracer().add("Begin:CProcess.UserActivityMultiInstance");
				UserActivityMultiInstance multiInstanceTask = (UserActivityMultiInstance)workItem.get_Task();
				//call the exit from the current multi instance subtoken
				this.exitFromWorkItem(workItem, false, false);
					//finally verify if all the other sub-token childs are persisted on the database
					CWorkItemManagerDASP da = new CWorkItemManagerDASP();
					// Counts the sibling sub-tokens still stored under the same parent after this
					// one has exited.
					DataTable dt = da.getActivityMultiInstanceWorkItemsByParent(workItem.getiParentMultiInstanceWorkItemId());
					//verify if there are still children in the database
					int childsStillOpen = dt.get_Rows().get_Count();
					
					// AllTokens moves the parent on only when no siblings remain; for example,
					// with 3 sub-tokens the parent continues only after the third one completes.
					if(multiInstanceTask.getExitMode().value__ == EMutiInstanceExitMode.AllTokens.value__){
						if(childsStillOpen == 0){
				//Call the parent work item (return to the parent passing to the normal flow)
							this.doWorkItemById(workItem.getiParentMultiInstanceWorkItemId());}
					}
					else{
						// EachToken moves the parent on after every sub-token but passes stay=true
						// while siblings remain; for example, with 3 sub-tokens, after the second
						// one completes 1 row is left, so stay is true.
						if(multiInstanceTask.getExitMode().value__ == EMutiInstanceExitMode.EachToken.value__){
							boolean stay = (childsStillOpen > 0) ? true : false;
							this.doWorkItemById(workItem.getiParentMultiInstanceWorkItemId(),stay);}
						else{// the exit mode is not valid
							String exceptionMessage = string.Format(CResources.GetResourceString("CProcess_ExitModeUnsupported", "The task (id:{0}) has an invalid exit mode"), workItem.get_Task().get_Id());
						throw new ProcessException(String.format(exceptionMessage, workItem.get_Task().get_Id()));}
					}
					
			}
			else{
				WFESTracer.getCurrentTracer().add("Begin:CProcess.doTransitions");
				// An empty narrowed list means no ids were given, so all of the task's transitions
				// are evaluated.
				this.doTransitions(workItem, (alTransitions.size() <= 0)?workItem.get_Task().get_Transitions():alTransitions, false);	}
		}
		finally
		{
			workItem.Dispose();
		}
	}
	
	/**
	 * Completes a work item by jumping straight to iTaskIdTo without evaluating any rule; the
	 * entity is saved first, and a missing work item is ignored.
	 */
	public void forceDoWorkItem(int iTaskId, int iTaskIdTo, CEntity appEntity)
	{
		CWorkItem workItem = null;
		
		workItem = this.getWorkItem(iTaskId);
		if (workItem == null)
			return;
		
		this.setProperties(appEntity, workItem.get_Id());
		workItem.activateWorkItem();
		this.forceGoToTask(iTaskId, iTaskIdTo, workItem.get_Id(), false, workItem);
		workItem.Dispose();
	}
	
	/**
	 * These overloads default to bStay false and to no properties, and all end in the
	 * five-argument doWorkItemById.
	 */
	public void doWorkItemById(int iWorkItemId,boolean bStay, hashtable htProperties,List<Integer> alTransitionIds)
	{
		this.doWorkItemById(iWorkItemId, bStay, htProperties, (CEntity)(null), alTransitionIds);
	}
	
	public void doWorkItemById(int iWorkItemId, hashtable htProperties,List<Integer> alTransitionIds)
	{
		this.doWorkItemById(iWorkItemId, false, htProperties, (CEntity)(null), alTransitionIds);
	}
	
	public void doWorkItemById(int iWorkItemId,boolean bStay, hashtable htProperties)
	{
		this.doWorkItemById(iWorkItemId, bStay, htProperties, (CEntity)(null), null);
	}
	
	public void doWorkItemById(int iWorkItemId, hashtable htProperties)
	{
		this.doWorkItemById(iWorkItemId, false, htProperties, (CEntity)(null), null);
	}
	
	public void doWorkItemById(int iWorkItemId,boolean bStay, CEntity appEntity,List<Integer> alTransitionIds)
	{
		this.doWorkItemById(iWorkItemId, bStay, (hashtable)(null), appEntity,alTransitionIds);
	}
	
	public void doWorkItemById(int iWorkItemId, CEntity appEntity,List<Integer> alTransitionIds)
	{
		this.doWorkItemById(iWorkItemId, false, (hashtable)(null), appEntity,alTransitionIds);
	}
	
	public void doWorkItemById(int iWorkItemId,boolean bStay, CEntity appEntity)
	{
		this.doWorkItemById(iWorkItemId, bStay, (hashtable)(null), appEntity, null);
	}
	
	public void doWorkItemById(int iWorkItemId, CEntity appEntity)
	{
		this.doWorkItemById(iWorkItemId, false, (hashtable)(null), appEntity, null);
	}
	
	public void doWorkItemById(int iWorkItemId,boolean bStay)
	{
		this.doWorkItemById(iWorkItemId, bStay, (hashtable)(null), (CEntity)(null), null);
	}
	
	public void doWorkItemById(int iWorkItemId)
	{
		this.doWorkItemById(iWorkItemId, false, (hashtable)(null), (CEntity)(null), null);
	}
	
	/**
	 * Like doWorkItem but addressed by work item id: there is no state check, properties come only
	 * as an entity or a hashtable, and bStay is passed to doTransitions. A missing work item does
	 * not throw; it only records an error message when the SOA flag is 1.
	 */
	public void doWorkItemById(int iWorkItemId,boolean bStay, hashtable htProperties, CEntity appEntity,List<Integer> alTransitionIds)
	{
		List<CTransition> alTransitions = new ArrayList<CTransition>();
		CWorkItem workItem = this.getWorkItemById(iWorkItemId);
		if (workItem != null)
		{
			try
			{
				// The same transition narrowing as doWorkItem: explicit ids select a subset, and
				// otherwise all of the task's transitions are used.
				if (alTransitionIds != null && alTransitionIds.size() > 0)
					alTransitions = workItem.get_Task().getTransitionsBasedOnIds(alTransitionIds);
				
				workItem.activateWorkItem();
				if(_oTrace.isLevelEnabled(TraceLevel.Info))
					_oTrace.traceInformation("activating workitem");
				
				if (appEntity != null)
					setProperties(appEntity, workItem.get_Id());
				else
					setProperties(htProperties, workItem);
				
				// Multi-instance sub-tokens follow the same exit-mode rules as in doWorkItem and
				// move the parent on through the one- and two-argument overloads.
				if (workItem.get_Task() instanceof UserActivityMultiInstance &&
							workItem.getiParentMultiInstanceWorkItemId() != 0){
					UserActivityMultiInstance multiInstanceTask = (UserActivityMultiInstance)workItem.get_Task();
						//call the exit from the current multi instance subtoken
					this.exitFromWorkItem(workItem, false, false);
						//finally verify if all the other sub-token childs are persisted on the database
						CWorkItemManagerDASP da = new CWorkItemManagerDASP();
						DataTable dt = da.getActivityMultiInstanceWorkItemsByParent(workItem.getiParentMultiInstanceWorkItemId());
						//verify if there are still children in the database
						int childsStillOpen = dt.get_Rows().get_Count();
						
						if(multiInstanceTask.getExitMode().value__ == EMutiInstanceExitMode.AllTokens.value__){
							if(childsStillOpen == 0){
						//Call the parent work item (return to the parent passing to the normal flow)
								this.doWorkItemById(workItem.getiParentMultiInstanceWorkItemId());}
						}
						else{
							if(multiInstanceTask.getExitMode().value__ == EMutiInstanceExitMode.EachToken.value__){
								boolean stay = (childsStillOpen > 0) ? true : false;
								this.doWorkItemById(workItem.getiParentMultiInstanceWorkItemId(),stay);}
							else{// the exit mode is not valid
									String exceptionMessage = string.Format(CResources.GetResourceString("CProcess_ExitModeUnsupported", "The task (id:{0}) has an invalid exit mode"), workItem.get_Task().get_Id());
								throw new ProcessException(String.format(exceptionMessage, workItem.get_Task().get_Id()));}
						}
						
				}
				else{
					// Unlike doWorkItem, this path forwards bStay to doTransitions.
					this.doTransitions(workItem, (alTransitions.size() <= 0)?workItem.get_Task().get_Transitions():alTransitions, false, bStay);
					}
				
			}
			finally
			{
				workItem.Dispose();
			}
		}
		else
		{
			// verifica si se ejecuta un metodo de interfaz SOA
			if (CSOALogger.getSOALogger().get_FlagSOA() == 1)
			{
				java.lang.String sTaskId = "";
				
				if(workItem != null && workItem.get_Task() != null)
					sTaskId = String.valueOf(workItem.get_Task().get_Id());
				
				java.lang.String sMessage = CResources.GetResourceString("CProcess_TaskNotFound", "Task TaskID: " + sTaskId + " not available for process ID: " + this.get_Id());
				CSOALogger.getSOALogger().setErrorMessage(sMessage);
			}
		}
	}
	
	/**
	 * Activates the work item and runs its timer processing; an unknown id is ignored.
	 */
	public void doWorkItemTimer(int iWorkItemId)
	{
		CWorkItem workItem = null;
		
		workItem = this.getWorkItemById(iWorkItemId);
		if (workItem == null)
			return;
		
		workItem.activateWorkItem();
		workItem.processTimer(); 
		workItem.Dispose();
	}
	
	/**
	 * Sends the case back: the target task comes from the task stack, and forceGoToTask is called
	 * with bIsBack true, so it exits nothing itself.
	 */
	public void backWorkItem(int iTaskIdFrom)
	{
		CWorkItem workItem = null;
		
		workItem = this.getWorkItem(iTaskIdFrom);
		if (workItem == null)
			return;
		
		forceGoToTask(iTaskIdFrom, this.getTaskIdFromTaskStack(workItem.get_Task().get_Id()), 0, true, workItem);
		workItem.Dispose();
	}
	
	/**
	 * Stores the properties and runs the work item's save processing without taking any
	 * transition; an unknown id is ignored.
	 */
	public void saveWorkItem( int idWorkItem, hashtable htProperties )
	{
		CWorkItem workItem = null;
		
		workItem = this.getWorkItemById(idWorkItem);
		if (workItem == null)
			return;
		
		setProperties(htProperties, workItem);
		workItem.processSave();
		workItem.Dispose();
	}
	
	/**
	 * The entity form of saveWorkItem; the entity is written with the work item id as attribution.
	 */
	public void saveWorkItem( int idWorkItem, CEntity appEntity )
	{
		CWorkItem workItem = null;
		
		workItem = this.getWorkItemById(idWorkItem);
		if (workItem == null)
			return;
		
		setProperties(appEntity, workItem.get_Id());
		workItem.processSave();
		workItem.Dispose();
	}
	
	/**
	 * Unlike the other save overloads, an unknown work item raises a ProcessException, and the XML
	 * is stored only for scope-supporting definitions; processSave runs in both cases.
	 */
	public void saveWorkItem( int idWorkItem, String xmlEntities )
	{
		CWorkItem workItem = null;
		
		workItem = this.getWorkItemById(idWorkItem);
		if (workItem == null) {
			String exceptionMessage = string.Format(CResources.GetResourceString("CProcess_TaskNotFound", "Workitem WorkItemID: {0} not available for process ID: {1}"), idWorkItem, this.get_Id());
			throw new ProcessException(String.format(exceptionMessage, idWorkItem, this.get_Id()));
		}
		
		if( this.get_ProcessDefinition().get_SupportsScopes()) 
			setProperties(xmlEntities, workItem);
		
		workItem.processSave();
		workItem.Dispose();
	}
	
	/**
	 * Exits every other work item of the same task first, such as sibling tokens waiting at a
	 * join, and exits the given work item last. With workItem null, iTaskId selects the task and
	 * all of its work items are exited.
	 */
	public void exitFromWorkItems(
			CWorkItem workItem,
			int iTaskId,
			boolean bIsBack,
			boolean bStay,
			boolean bDoLog,
			boolean bProcessEvents
			)
	{
		arrayList alWorkItems = null;
		 CWorkItem wi = null;
		 IEnumerator wiEnum = null;
		 IDisposable wiDisp = null;
		
		// A given work item overrides iTaskId with its own task.
		if (workItem != null)
			iTaskId = workItem.get_Task().get_Id();
		
		alWorkItems = this.getWorkItems(iTaskId);
		
		wiEnum = alWorkItems.GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
			{
				wi = (CWorkItem)wiEnum.get_Current_IEnumerator();
				// Skips the given work item here so it is not exited twice; it is handled after
				// the loop.
				if (wi == null || ((workItem != null) && (wi.get_Id() == workItem.get_Id())))
					continue;
				
				wi.processExit(bIsBack, bStay, bDoLog, bProcessEvents);
				
				// For scope-supporting definitions, the scope of each exited interactive,
				// singleton, event or asynchronous work item is persisted.
				if (
						get_ProcessDefinition().get_SupportsScopes()
						&& ( wi.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__ 
						|| wi.get_Task().get_TaskType().value__ == ETaskType.Singleton.value__ 
						|| wi.get_Task().get_TaskType().value__ == ETaskType.Event.value__
						|| wi.get_Task() instanceof CAutomaticAsynchTask)
						)
				{
					ScopeManager.getScopeManager().persist(wi.get_Scope());
				}
				
				wi.Dispose();
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
		
		// The given work item is exited after its siblings and is not disposed here; the caller
		// keeps ownership.
		if (workItem == null)
			return;
		
		workItem.processExit(bIsBack, bStay, bDoLog, bProcessEvents);
	}
	
	/**
	 * Defaults to bStay false, with logging and event processing on.
	 */
	public void exitFromWorkItems(CWorkItem workItem, boolean bIsBack)
	{
		this.exitFromWorkItems(workItem, bIsBack, false);
	}
	
	public void exitFromWorkItems(CWorkItem workItem, boolean bIsBack, boolean bStay)
	{
		this.exitFromWorkItems(workItem, 0, bIsBack, bStay, true, true);
	}
	
	public void exitFromWorkItems(CWorkItem workItem, boolean bIsBack, boolean bStay, boolean bDoLog, boolean bProcessEvents)
	{
		this.exitFromWorkItems(workItem, 0, bIsBack, bStay, bDoLog, bProcessEvents);
	}
	
	/**
	 * Exits every work item of the given task; the list form of goToTask uses this with the source
	 * task id.
	 */
	public void exitFromWorkItems(int iTaskId, boolean bIsBack, boolean bStay)
	{
		this.exitFromWorkItems((CWorkItem)(null), iTaskId, bIsBack, bStay, true, true);
	}
	
	void exitFromWorkItem(CWorkItem workItem, boolean bIsBack, boolean bStay, boolean bDoLog, boolean bProcessEvents )
	{
		this.exitFromWorkItem(workItem, bIsBack, bStay, bDoLog, bProcessEvents, false);
	}
	
	/**
	 * @param bNoExitTaskEvents - Indicates whether or not the task's exit events must be called
	 */
	void exitFromWorkItem(CWorkItem workItem, boolean bIsBack, boolean bStay, boolean bDoLog, boolean bProcessEvents, boolean bNoExitTaskEvents)
	{
		if (workItem == null)
			return;
		
		workItem.processExit(bIsBack, bStay, bDoLog, bProcessEvents, bNoExitTaskEvents);
		workItem.Dispose();
	}
	
	/**
	 * Defaults to logging and event processing on.
	 */
	public void exitFromWorkItem(CWorkItem workItem, boolean bIsBack, boolean bStay)
	{
		this.exitFromWorkItem(workItem, bIsBack, bStay, true, true);
	}
	
	public void exitFromWorkItem(CWorkItem workItem, boolean bIsBack)
	{
		this.exitFromWorkItem(workItem, bIsBack, false, true, true);
	}
	
	public void goToTask(int iTaskIdFrom, List<Integer> alTaskIdsTo,
			int iTransitionId, int iParentWorkItemId, boolean bIsBack)
	{
		this.goToTask(iTaskIdFrom, alTaskIdsTo, iTransitionId, iParentWorkItemId, bIsBack, false);
	}
	
	/**
	 * Moves from a task into several targets in list order, for example at case start where
	 * iTaskIdFrom is 0. For each target it exits the source task's work items, creates and enters
	 * the target, and persists scopes where needed. Before each step it checks the process state
	 * again, because an exit can close the case.
	 */
	public void goToTask(int iTaskIdFrom, List<Integer> alTaskIdsTo,
                         int iTransitionId, int iParentWorkItemId, boolean bIsBack, boolean bStay)
    {
        int iTaskIdIndex = 0;
        CTask newTask = null;
        CWorkItem newWorkItem = null;
        CWorkItem parentWorkitem = null;
        CWorkItem tmpWorkItem = null;


        IEnumerator wiEnum = null;
        IDisposable wiDisp = null;

        // Procesa las transiciones
        iTaskIdIndex = 0;

        for (int iTaskIdTo : alTaskIdsTo)
        {
            if (this.isProcessOpen())
            {
                // Runs before every target, so the source task's work items are exited before the
                // first target is entered.
                this.exitFromWorkItems(iTaskIdFrom, bIsBack, bStay);

                if (this.isProcessOpen())
                {
                    newTask = this.get_ProcessDefinition().getTask(iTaskIdTo);
                    if (newTask != null)
                    {
                        // Created with no previous work item, so no Option link is recorded for
                        // targets entered this way.
                        newWorkItem = this.createWorkItem(newTask, DateTime.get_Now(), iParentWorkItemId, null);

                        // Only the start of a case or sub-case reaches the property creation
                        // below; ordinary transitions skip it.
                        if ((newTask.get_TaskType().value__ == ETaskType.Start.value__) || (iTaskIdFrom == 0))
                        {
                            parentWorkitem = null;

                            // Finds the parent work item among the current work items, so that its
                            // task type can decide whether properties are created.
                            if (iParentWorkItemId != 0)
                            {
                                wiEnum = get_CurrentWorkItems().GetEnumerator();
                                try
                                {
                                    while (wiEnum.MoveNext_IEnumerator())
                                    {
                                        tmpWorkItem = (CWorkItem)wiEnum.get_Current_IEnumerator();
                                        if (tmpWorkItem.get_Id() == iParentWorkItemId)
                                        {
                                            parentWorkitem = tmpWorkItem;
                                            break;
                                        }
                                    }
                                }
                                finally
                                {
                                    wiDisp= (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
                                    if (wiDisp != null)
                                        wiDisp.Dispose_IDisposable();
                                }
                            }

                            // Properties are created only for the first target, and not when the
                            // parent is a Module or an embedded sub-process of type
                            // CSubProcessXAEmb. For example, no parent, or a plain SubProcess
                            // parent, creates them, while a Module parent does not.
                            if (((parentWorkitem == null)
                                 || ((parentWorkitem.get_Task().get_TaskType().value__ != ETaskType.SubProcess.value__) && (parentWorkitem.get_Task().get_TaskType().value__ != ETaskType.Module.value__))
                                 || ((parentWorkitem.get_Task().get_TaskType().value__ == ETaskType.SubProcess.value__) && !(parentWorkitem.get_Task() instanceof CSubProcessXAEmb)))
                                    && ((iTaskIdIndex == 0)))
                            {
                                // Si el padre es un sub proceso, y la tarea no es un EmbeddedTask entonces no transfiere las propiedades al
                                // proceso padre ya que es responsabilidad del llamado al API establecerlas en el proceso creado
                                if (creationAppEntity != null)
                                {
                                       this.createProperties(this.creationAppEntity, newWorkItem.get_Id());
                                }
                                    else if (creationXmlEntities!=null)
                                    	this.createProperties(this.creationXmlEntities, newWorkItem.get_Id());
                                else
                                    this.createProperties(this.creationHtProperties, newWorkItem.get_Id());

                                // Assigns the case number right after the properties were created.
                                AssignRadicationNumber();
                            }
                        }

                        if (newWorkItem != null)
                        {
                            // Entered with the transition id and previous work item 0.
                            newWorkItem.processEnter(bIsBack, iTaskIdFrom, iTransitionId, 0);

                            // Waiting kinds of work item (user interaction, singleton, event,
                            // wait, asynchronous) commit their scope data and persist it, so the
                            // data survives until they are resumed.
                            if (this.get_ProcessDefinition().get_SupportsScopes())
                            {
                                if (
                                        newWorkItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__
                                                || newWorkItem.get_Task().get_TaskType().value__ == ETaskType.Singleton.value__
                                                || newWorkItem.get_Task().get_TaskType().value__ == ETaskType.Event.value__
                                                || newWorkItem.get_Task().get_TaskType().value__ == ETaskType.Wait.value__
                                                || newWorkItem.get_Task() instanceof CAutomaticAsynchTask
                                        )
                                {
                                    newWorkItem.get_Scope().commitData();
                                    newWorkItem.get_Scope().persist();
                                }

                                if (newWorkItem.get_Scope() instanceof Scope)
                                {
                                    ScopeManager.getScopeManager().persist(newWorkItem.get_Scope());
                                }
                            }

                            newWorkItem.Dispose();
                        }

                        newTask.Dispose();
                    }
                }
            }

            // The index grows even when a target is skipped, so only the first element of the list
            // can ever create properties.
            iTaskIdIndex++;
        }

    }
	
	/**
	 * Defaults to bStay false, event processing on and task exit events on.
	 */
	public void goToTask(CWorkItem workItem, int iTaskIdTo, int iTransitionId, boolean bIsBack)
	{
		this.goToTask(workItem, iTaskIdTo, iTransitionId, bIsBack, false, true);
	}
	
	public void goToTask(CWorkItem workItem, int iTaskIdTo, int iTransitionId, boolean bIsBack, boolean bStay)
	{
		this.goToTask(workItem, iTaskIdTo, iTransitionId, bIsBack, bStay, true);
	}
	
	public void goToTask(CWorkItem workItem, int iTaskIdTo, int iTransitionId, boolean bIsBack, boolean bStay, boolean bProcessEvents )
	{
		this.goToTask(workItem, iTaskIdTo, iTransitionId, bIsBack, bStay, bProcessEvents, false);
	}
	
	/**
	 * @param bNoExitTaskEvent - Indicates whether or not the task's exit events must be called
	 */
	public void goToTask(CWorkItem workItem, int iTaskIdTo, int iTransitionId, boolean bIsBack, boolean bStay, boolean bProcessEvents, boolean bNoExitTaskEvent)
	{
		boolean bExitTaskEvents = false;
		boolean bProcessExitEvents = false;
		
		CTransition transition = null;
		CTask newTask = null;
		CWorkItem newWorkItem = null;
		
		if (!this.isProcessOpen())
			return;
		
		// A null transition (unknown id) is treated as Normal in both exit branches below.
		transition = workItem.get_Task().findTransition(iTransitionId);
		
		// Joins and synchronizers exit all tokens of their task; exit events run only for a Normal
		// or null transition.
		if ((workItem.get_Task().get_TaskType().value__ == ETaskType.AndJoin.value__) ||
				(workItem.get_Task().get_TaskType().value__ == ETaskType.ConditionalJoin.value__) ||
				(workItem.get_Task().get_TaskType().value__ == ETaskType.Synchronizator.value__))
		{
			bExitTaskEvents = ((transition == null) || (transition.get_TransitionType().value__ == ETransitionType.Normal.value__)) ? true : false;
			WFESTracer.getCurrentTracer().add("Begin:CProcess.exitFromWorkItems1");
			this.exitFromWorkItems(workItem, bIsBack, bStay, true, bExitTaskEvents);
		}
		else
		{
			// Other tasks run exit events, as bProcessEvents asks, only for Normal, MessageEvent,
			// SignalEvent or TimerEvent transitions; any other transition type suppresses them.
			bProcessExitEvents = ((transition == null) || (transition.get_TransitionType().value__ == ETransitionType.Normal.value__)||
									(transition.get_TransitionType().value__ == ETransitionType.MessageEvent.value__)||
									(transition.get_TransitionType().value__ == ETransitionType.SignalEvent.value__)||
									(transition.get_TransitionType().value__ == ETransitionType.TimerEvent.value__))
								? bProcessEvents : false;
			WFESTracer.getCurrentTracer().add("Begin:CProcess.exitFromWorkItems2");
			this.exitFromWorkItem(workItem, bIsBack, bStay, true, bProcessExitEvents, bNoExitTaskEvent);
		}
		
		// Exiting may have changed the process state, so it is checked again before anything is
		// created.
		if (!this.isProcessOpen())
			return;
		
		//Create and activate target destination
		newTask = this.get_ProcessDefinition().getTask(iTaskIdTo);
		if (newTask == null)
			return;
		
		newWorkItem = null;
		
		// Entering the Start task from a SubProcess or Module nests the new work item under the
		// current one; any other move keeps the current work item's parent, so the token stays at
		// its nesting level.
		if((workItem.get_Task().get_TaskType().value__ == ETaskType.SubProcess.value__ ||
				workItem.get_Task().get_TaskType().value__ == ETaskType.Module.value__) && 
						newTask.get_TaskType().value__ == ETaskType.Start.value__)
			newWorkItem = this.createWorkItem(newTask, DateTime.get_Now(), workItem.get_Id(), workItem);
		else
			newWorkItem = this.createWorkItem(newTask, DateTime.get_Now(), workItem.get_ParentWorkItemId(), workItem);
		
		if (newWorkItem != null)
		{
			boolean commited = false;

			// A SubProcess or multi-instance sub-process target first commits the source work
			// item's scope; the flag then keeps the AutomaticScope step below from committing
			// again and leaves it only the checkpoint.
			if( newTask.get_TaskType().value__ == ETaskType.SubProcess.value__ || 
					newTask.get_TaskType().value__ == ETaskType.SubProcessMultiInstance.value__)
			{
				workItem.get_Scope().commit();
				commited = true;
			}

			CaseScope newWorkItemScope = newWorkItem.get_Scope();
			
			WFESTracer.getCurrentTracer().add("Begin:CProcess.scope.commit");
			if (newWorkItemScope instanceof AutomaticScope)	
			{
				if (!commited) newWorkItemScope.commit();
				newWorkItemScope.checkPoint();
			}
			
			// Entered with the source task, transition id, source work item and the transition
			// object.
			newWorkItem.processEnter(bIsBack, workItem.get_Task().get_Id(), iTransitionId, workItem.get_Id(), transition);
			
			WFESTracer.getCurrentTracer().add("Begin:CProcess.commitData");
			// For scope-supporting definitions, an automatic scope commits its data after the
			// enter step has run.
			if ( this.get_ProcessDefinition().get_SupportsScopes() &&  (newWorkItem.get_Scope() instanceof AutomaticScope)) 
				newWorkItem.get_Scope().commitData();
			
			
			newWorkItem.Dispose();
		}
		
		newTask.Dispose();
	}
	
	/**
	 * Jumps to a task without evaluating any rule. When going forward, it exits the source work
	 * item with no event processing, and joins are exited without logging either. The new work
	 * item is reassigned and given a fresh solution date, and going back exits nothing here.
	 */
	public void forceGoToTask(int iTaskIdFrom, int iTaskIdTo, int iParentWorkItemId, boolean bIsBack, CWorkItem workItem)
	{
		CTask newTask = null;
		CWorkItem newWorkItem = null;
		CUserManager uMan = null;
		CUser u = null;
		
		if (!bIsBack && workItem != null)
		{
			if ((workItem.get_Task().get_TaskType().value__ == ETaskType.AndJoin.value__) ||
					(workItem.get_Task().get_TaskType().value__ == ETaskType.ConditionalJoin.value__) ||
					(workItem.get_Task().get_TaskType().value__ == ETaskType.Synchronizator.value__))
				this.exitFromWorkItems(workItem, bIsBack, false, false, false);
			else
				this.exitFromWorkItem(workItem, bIsBack, false, true, false);
		}
		
		newTask = this.get_ProcessDefinition().getTask(iTaskIdTo);
		if (newTask == null)
			return;
		
		newWorkItem = this.createWorkItem(newTask, DateTime.get_Now(), iParentWorkItemId, null);
		if (newWorkItem != null)
		{
			//esto fuerza la reasignacion al usuario actual
			if (newWorkItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__)
			{
				newWorkItem.setAssignee( this.workingCredential.get_UserId(), true );
			}
			
			uMan = new CUserManager();
			u = uMan.getUser( this.workingCredential.get_UserId() );
			uMan.Dispose();
			
			// Recomputes the solution date from the new work item's entry date and duration, using
			// the working user's working-time and holiday schemas; the field is assigned directly,
			// so bUpdateProperties is not raised by this step.
			this.dtSolutionDate = (DateTime)CWorkingTimeManager.getSolutionDate(
					newWorkItem.get_EntryDate(),
					newWorkItem.get_Duration(),
					CUserPreference.getWorkingTimeSchema(u.get_UserPreferences().get_WorkingTimeSchemaId()),
					u.get_UserPreferences().get_HolidaySchemaId(),
					u.get_Id()
					).MemberwiseClone();
			
			newWorkItem.set_EstimatedSolutionDate((DateTime)this.dtSolutionDate.MemberwiseClone());
			
			// Entered with transition 0 and previous work item 0, because no transition was
			// followed.
			newWorkItem.processEnter(bIsBack, iTaskIdFrom, 0, 0);
			
			// Only user-interaction targets have their scope persisted here.
			if (this.get_ProcessDefinition().get_SupportsScopes()
					&& (newWorkItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__))	
				ScopeManager.getScopeManager().persist(newWorkItem.get_Scope());
			
			u.Dispose();
			
			newWorkItem.Dispose();
		}
		
		newTask.Dispose();
		
		return;
	}
	
	/**
	 * Defaults to bStay false and task exit events on.
	 */
	public void doTransitions(CWorkItem workItemFrom, List<CTransition> alTransitions, boolean bIsBack)
	{
		this.doTransitions(workItemFrom, alTransitions, bIsBack, false);
	}
	
	public void doTransitions(CWorkItem workItemFrom, List<CTransition> alTransitions, boolean bIsBack, boolean bStay)
	{
		this.doTransitions(workItemFrom, alTransitions, bIsBack, bStay, false);
	}
	
	/**
	 * @param bNoExitTaskEvent - Indicates whether or not the task's exit events must be called
	 */
	public void doTransitions(CWorkItem workItemFrom, List<CTransition> alTransitions, boolean bIsBack, boolean bStay, boolean bNoExitTaskEvent)		
	{
		 boolean bFoundTransition = false;
		 Object oTransCount = null;
		 CTransition transition = null;
		 Iterator<CTransition> iterator = null;
		
		try
		{
			// A compensation task exits and compensates the related work items instead of
			// following any transition.
			if (workItemFrom.get_Task().get_Compensation())
			{
				workItemFrom.processExit(false);
				workItemFrom.compenseRelatedWorkitems();
				return;
			}
			
			bFoundTransition = false;
			
			if (!this.isProcessOpen() || alTransitions == null || workItemFrom == null)
				return;
			
			// With no transitions, the source exits and the case ends if it has no tokens left.
			if (alTransitions.size() <= 0)
			{
				this.exitFromWorkItems(workItemFrom, bIsBack, false);
				
				// Termina el proceso si no quedan mas tokens
				if (!workItemFrom.get_Task().get_Compensation())
					CTokenCollectorTask.terminateProcessIfNoMoreTokensST(workItemFrom);
				
				return;
			}

			// When the work item reports that it does not process transitions, nothing is
			// followed.
			if (workItemFrom.get_ProcessTransitions())
			{
				// More than one transition can fire. !bFoundTransition gives exit events only to
				// the first one taken; for example, if A has no rule and B's rule is true, A runs
				// with exit events and B without.
				for (final CTransition t : alTransitions)
				{
					oTransCount = null;
					
					// For AndSplit and Split tasks, each transition lowers the "AST"/"0" counter
					// in the operation cache when the entry exists; for example, 3 becomes 2.
					if ((workItemFrom.get_Task().get_TaskType().value__ == ETaskType.AndSplit.value__) ||
							(workItemFrom.get_Task().get_TaskType().value__ == ETaskType.Split.value__))
						oTransCount = CCacheManager.get_OperationCache().GetData_COperationCacheManager("AST", "0");
					
					if (oTransCount != null)
						CCacheManager.get_OperationCache().Add("AST", "0", new Int32(Convert.ToInt32(oTransCount) - 1));
					
					// A transition without a TaskOutput has no rule and is always taken.
					if (t.get_TaskOutput() == null)
					{
						if (_oTrace.isLevelEnabled(TraceLevel.Info))
							_oTrace.traceInformation(string.Format("Executing transition id={0} Name={1} DisplayName={2}",t.get_Id(),t.get_Name(),t.get_DisplayName()));
						
						this.goToTask(workItemFrom, t.get_TaskIdTo(), t.get_Id(), bIsBack, bStay, !bFoundTransition, bNoExitTaskEvent);
						bFoundTransition = true;
					}
					else
					{
						// The rule is evaluated against the source's API work item and the case
						// properties.
						if (RuleEngine.getInstance().evalWFERule(t.get_TaskOutput().get_Rule(),workItemFrom.get_APIWorkItem(),this.get_Properties()))
						{
							if (_oTrace.isLevelEnabled(TraceLevel.Info))
								_oTrace.traceInformation(string.Format("Executing transition id={0} Name={1} DisplayName={2}",t.get_Id(),t.get_Name(),t.get_DisplayName()));
							
							this.goToTask(workItemFrom, t.get_TaskIdTo(), t.get_Id(), bIsBack, bStay, !bFoundTransition, bNoExitTaskEvent);
							bFoundTransition = true;
						}
					}
				}
				
				// no transition was taken: follow the first "else" transition
				if (!bFoundTransition)
				{
					// Reached only when nothing fired, so every transition here has a TaskOutput
					// (an unconditional one would have fired); only the first else transition is
					// taken.
					iterator = alTransitions.iterator();
					while (iterator.hasNext())
					{
						transition = iterator.next();
						if (transition.get_TaskOutput().get_IsElse())
						{
							
							if (_oTrace.isLevelEnabled(TraceLevel.Info))
								_oTrace.traceInformation(string.Format("Executing transition id={0} Name={1} DisplayName={2}",transition.get_Id(),transition.get_Name(),transition.get_DisplayName()));
							
							this.goToTask(workItemFrom, transition.get_TaskIdTo(), transition.get_Id(), bIsBack, bStay, !bFoundTransition, bNoExitTaskEvent);
							bFoundTransition = true;
							break;
						}
					}
				} // if (!bFoundTransition)
			} // if (workItemFrom.get_ProcessTransitions())
		}
		catch (CCompensationException e) 
		{
			WFESTracer.getCurrentTracer().add("Begin:CProcess.CCompensationException");
			e.get_workItem().doCompensation();// procesa la compensacion
		}
		catch(CSubProcessException e){
			WFESTracer.getCurrentTracer().add("Begin:CProcess.CSubProcessException");
			e.get_workItem().doCancellation();
			int idParent = e.get_workItem().get_ParentWorkItemId();
			//not sub-processes
			if(idParent == 0){
			
				List<CTransition> trans = new ArrayList<CTransition>();
				
				if(e.get_TransitionIds().size() > 0){
					trans = e.get_workItem().get_Task().getTransitionsBasedOnIds(e.get_TransitionIds());
					e.get_workItem().get_Process().doTransitions(e.get_workItem(), trans, false, false, true);
				}
				else{
					trans = e.get_workItem().get_Task().getTransitionEvent(ETransitionType.SubprocessException);
					e.get_workItem().get_Process().doTransitions(e.get_workItem(), trans, false);
				}

			}
			else{//for sub-processes
				List<CTransition> trans = new ArrayList<CTransition>();
				if(e.get_TransitionIds().size() > 0){
					trans = e.get_workItem().get_Task().getTransitionsBasedOnIds(e.get_TransitionIds());
					e.get_workItem().get_Process().doTransitions(e.get_workItem(), trans, false, false, true);
				}
				else{
					CWorkItem subprocess = CWorkItemManager.getParentWorkItem(e.get_workItem().get_Process(), idParent);
					subprocess.get_Process().doTransitions(subprocess, subprocess.get_Task().getTransitionEvent(ETransitionType.SubprocessException), false);
				}
					
			}
		}
		catch (SOARuntimeException e){    
			if(!(e.getCause()instanceof InterfaceException))
				throw e;
			InterfaceException intEx = (InterfaceException)e.getCause();
			
			if (intEx.getTransitionIds().size() > 0){
				List<CTransition> trans = new ArrayList<CTransition>();
				
				trans = intEx.getWorkItem().get_Task().getTransitionsBasedOnIds(intEx.getTransitionIds());
				intEx.getWorkItem().get_Process().doTransitions(intEx.getWorkItem(), trans, false, false, true);
			}
		}
	}
	
	/**
	 * Computes the effective working-time duration between two dates with working-time schema 1
	 * and holiday schema 1, converted to an int.
	 */
	private int getDuration(DateTime dtmFrom, DateTime dtmTo)
	{
		 log.logParameters("getDuration", dtmFrom, dtmTo);
		 int idWorkingTimeSchema = 1;
		 int idHolidaySchema     = 1;
			
		 int duration = Convert.ToInt32(CWorkingTimeManager.getEffectiveDuration(
											dtmFrom, 
											dtmTo, 
											CUserPreference.getWorkingTimeSchema(idWorkingTimeSchema), 
											idHolidaySchema));
		 
		 
		 log.logReturnValue("getDuration", duration);
		    
		 return duration;
	}
	
	
	/**
	 * Ends the case. It sets Completed or Aborted, stores the duration, silences the alarms of the
	 * case and its work items, and aborts Integrated children. It then removes the case's jobs and
	 * cleans up scopes, persists the case and closes its properties. Finally it notifies
	 * CProcessManager and marks the "CSOP" cache entry false.
	 */
	public void closeProcess(boolean bIsAborted, java.lang.String sReasonText)
	{
		 CWorkItem wi = null;
		 CProcess p = null;
			
		 IEnumerator wiEnum = null;
		 IEnumerator childEnum = null;
		 IDisposable wiDisp = null;
		 IDisposable childDisp = null;
			
		if (bIsAborted)
			this.set_ProcessState(EProcessState.Aborted);
		else
			this.set_ProcessState(EProcessState.Completed);
		
		// Stored in duration, which persistProcess writes; set_ProcessState has already raised the
		// dirty flag, so the persist below does write.
		this.duration = this.getDuration(this.get_CreationDate(), DateTime.get_Now());
		
		this.unregisterAlarms();
		
		wiEnum = this.getCurrentWorkItems().GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
			{
				wi = (CWorkItem)wiEnum.get_Current_IEnumerator();
				wi.unregisterAlarms();
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
		
		childEnum = this.getChildProcesses().GetEnumerator();
		try
		{
			while (childEnum.MoveNext_IEnumerator())
			{
				p = (CProcess)childEnum.get_Current_IEnumerator();
				// Only Integrated child processes are aborted with the parent; other children keep
				// running.
				if (p.get_SubProcessType().value__ != ESubProcessType.Integrated.value__)
					continue;
				
				p.abortProcess(EProcessAbortOptions.OnlyProcess, CResources.GetResourceString("CProcess_AbortSubprocessesReasonClosingProcess", "ParentProcess is closed"));
			}
		}
		finally
		{
			childDisp = (IDisposable)(childEnum instanceof IDisposable ? childEnum : null);
			if (childDisp != null)
				childDisp.Dispose_IDisposable();
		}
		
		
		CJobManager jm = new CJobManager();
		
		// Removes the scheduler jobs registered for this case id.
		jm.removeJobs(this.get_Id());

		//Elimina el scope de los workitems
		if(get_ProcessDefinition().get_SupportsScopes()){
			this.removeWorkItemsScope();
			this.get_caseScope().commit();
			ScopeManager.getScopeManager().dropScope(this.get_caseScope());
		}

		// Elimina los workitems del scope
		if (get_ProcessDefinition().get_SupportsScopes()){
			this.removeWorkItemsScope();
			this.get_caseScope().commit();
		}
		// The case is persisted before closeProperties, which deletes the case's work items.
		this.persistProcess();
		
		this.closeProperties();
		CProcessManager.closeProcess(this.get_ProcessDefinition().get_Id(), this.iId, sReasonText);
		
		// Sets the "CSOP" operation-cache entry for this case id to false.
		CCacheManager.get_OperationCache().Add("CSOP", Int32.ToString(this.iId), new BOolean(false));
	}
	
	/**
	 * Cancels a running process.
	 */
	public void cancelProcess(boolean bIsByCompensation,java.lang.String sReasonText)
	{
		 CWorkItem wi = null;
		 CProcess p = null;
			
		 IEnumerator wiEnum = null;
		 IEnumerator childEnum = null;
		 IDisposable wiDisp = null;
		 IDisposable childDisp = null;
			
		if (bIsByCompensation)
			this.set_ProcessState(EProcessState.CancelledByCompensation);
		else
			this.set_ProcessState(EProcessState.CancelledByException);
		
		this.unregisterAlarms();
		
		wiEnum = this.getCurrentWorkItems().GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
			{
				wi = (CWorkItem)wiEnum.get_Current_IEnumerator();
				wi.unregisterAlarms();
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
		
		childEnum = this.getChildProcesses().GetEnumerator();
		try
		{
			while (childEnum.MoveNext_IEnumerator())
			{
				p = (CProcess)childEnum.get_Current_IEnumerator();
				if (p.get_SubProcessType().value__ != ESubProcessType.Integrated.value__)
					continue;
				
				p.abortProcess(EProcessAbortOptions.OnlyProcess, CResources.GetResourceString("CProcess_AbortSubprocessesReasonClosingProcess", "ParentProcess is closed"));
			}
		}
		finally
		{
			childDisp = (IDisposable)(childEnum instanceof IDisposable ? childEnum : null);
			if (childDisp != null)
				childDisp.Dispose_IDisposable();
		}
		
		// Elimina el scope de los workitems
		if (get_ProcessDefinition().get_SupportsScopes()){
			this.removeWorkItemsScope();
			this.get_caseScope().commit();
		}
		
		this.persistProcess();
		this.closeProperties();
		CProcessManager.closeProcess(this.get_ProcessDefinition().get_Id(), this.iId, sReasonText);
		
		CCacheManager.get_OperationCache().Add("CSOP", Int32.ToString(this.iId), new BOolean(false));
	}
	
	/**
	 * Chooses the hierarchy to suspend. Option values 2 and 3 start from the parent case when it
	 * exists, and otherwise from this case; 2 includes this case and 3 leaves it running, while
	 * any other value suspends this case and its Integrated descendants. A loaded parent is
	 * disposed at the end.
	 */
	public void suspendProcess(EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey)
	{
		 CProcess parentProc = null;
		 EProcessSuspendResumeOptions suspendOptions = new EProcessSuspendResumeOptions();
			
		parentProc = null;
		suspendOptions = (EProcessSuspendResumeOptions)eSuspendResumeOptions.MemberwiseClone();
		switch((int)suspendOptions.value__)
		{
			case 2:
				if (this.iParentProcessId > 0)
					parentProc = this.getParentProcess();
				
				// The top-level id passed down is always this case's id, so with value 3 started
				// from the parent, the parent itself is suspended (its id differs) and only this
				// case is skipped.
				if (parentProc == null)
					this.suspendProcessHier(this, this.iId, true, iTemplateId, sRootEntityName, oSurrogateKey);
				else
					this.suspendProcessHier(parentProc, this.iId, true, iTemplateId, sRootEntityName, oSurrogateKey);
			break;
			case 3:
				if (this.iParentProcessId > 0)
					parentProc = this.getParentProcess();
				
				if (parentProc == null)
					this.suspendProcessHier(this, this.iId, false, iTemplateId, sRootEntityName, oSurrogateKey);
				else
					this.suspendProcessHier(parentProc, this.iId, false, iTemplateId, sRootEntityName, oSurrogateKey);
			break;
			default:
				suspendProcessHier(this, this.iId, true, iTemplateId, sRootEntityName, oSurrogateKey);
			break;
		}
		
		// Re-reads the state from the database, since suspend wrote it through other instances of
		// the case.
		this.refreshState();
		
		if (parentProc == null)
			return;
		
		parentProc.Dispose();
	}
	
	/**
	 * Mirrors suspendProcess for resuming: it uses the same routing by option value and the same
	 * top-level rule, but does not refresh the state afterwards.
	 */
	public void resumeProcess(EProcessSuspendResumeOptions eSuspendResumeOptions, int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey)
	{
		 CProcess parentProc = null;
		 EProcessSuspendResumeOptions resumeOptions = new EProcessSuspendResumeOptions();
		 
		parentProc = null;
		resumeOptions = (EProcessSuspendResumeOptions)eSuspendResumeOptions.MemberwiseClone();
		switch((int)resumeOptions.value__)
		{
			case 2:
				if (this.iParentProcessId > 0)
					parentProc = this.getParentProcess();
				
				if (parentProc == null)
					this.resumeProcessHier(this, this.iId, true, iTemplateId, sRootEntityName, oSurrogateKey);
				else
					this.resumeProcessHier(parentProc, this.iId, true, iTemplateId, sRootEntityName, oSurrogateKey);
			break;
			case 3:
				if (this.iParentProcessId > 0)
					parentProc = this.getParentProcess();
				
				if (parentProc == null)
					this.resumeProcessHier(this, this.iId, false, iTemplateId, sRootEntityName, oSurrogateKey);
				else
					this.resumeProcessHier(parentProc, this.iId, false, iTemplateId, sRootEntityName, oSurrogateKey);
			break;
			default:
				resumeProcessHier(this, this.iId, true, iTemplateId, sRootEntityName, oSurrogateKey);
			break;
		}
		
		if (parentProc == null)
			return;
		
		parentProc.Dispose();
	}
	
	/**
	 * Mirrors suspendProcess for aborting, then re-reads the state and disposes any parent that
	 * was loaded.
	 */
	public void abortProcess(EProcessAbortOptions eAbortOptions, java.lang.String sReasonText)
	{
		CProcess parentProc = null;
		EProcessAbortOptions abortOptions = new EProcessAbortOptions();
		
		parentProc = null;
		abortOptions = (EProcessAbortOptions)eAbortOptions.MemberwiseClone();
		switch((int)abortOptions.value__)
		{
			case 2:
				if (this.iParentProcessId > 0)
					parentProc = this.getParentProcess();
				
				if (parentProc == null)
					this.abortProcessHier(this, this.iId, true, sReasonText);
				else
					this.abortProcessHier(parentProc, this.iId, true, sReasonText);
			break;
			case 3:
				if (this.iParentProcessId > 0)
					parentProc = this.getParentProcess();
				
				if (parentProc == null)
					this.abortProcessHier(this, this.iId, false, sReasonText);
				else
					this.abortProcessHier(parentProc, this.iId, false, sReasonText);
			break;
			default:
				this.abortProcessHier(this, this.iId, true, sReasonText);
			break;
		}
		
		this.refreshState();
		
		if (parentProc == null)
			return;
		
		parentProc.Dispose();
	}

	/**
	 * Walks the Integrated children depth first and suspends each subtree before proc itself; each
	 * child instance is disposed after its recursion.
	 */
	public void suspendProcessHier( CProcess proc,
									int iTopLevelProcId,
									boolean bSuspendTopLevelProc,
									int iTemplateId,
									java.lang.String sRootEntityName,
									Object oSurrogateKey
								  )
	{
		 arrayList alChildProcesses = null;
		 CProcess childProc = null;
		 IEnumerator childEnum = null;
		 IDisposable childDisp = null;
			
		alChildProcesses = proc.getChildProcesses();
		
		childEnum = alChildProcesses.GetEnumerator();
		try
		{
			while (childEnum.MoveNext_IEnumerator())
			{
				childProc = (CProcess)childEnum.get_Current_IEnumerator();
				if (childProc.get_SubProcessType().value__ == ESubProcessType.Integrated.value__)
					childProc.suspendProcessHier(childProc, iTopLevelProcId, bSuspendTopLevelProc, iTemplateId, sRootEntityName, oSurrogateKey);
				
				childProc.Dispose();
			}
		}
		finally
		{
			childDisp = (IDisposable)(childEnum instanceof IDisposable ? childEnum : null);
			if (childDisp != null)
				childDisp.Dispose_IDisposable();
		}
		
		// Every process is suspended except the one whose id is the top-level id while the flag is
		// false; for example, with top 10 and flag false, 10 is skipped and its children 11 and 12
		// are suspended.
		if ((bSuspendTopLevelProc && (iTopLevelProcId == proc.get_Id()))
				|| (iTopLevelProcId != proc.get_Id()))
			proc.suspend(iTemplateId, sRootEntityName, oSurrogateKey);
		
		alChildProcesses = null;
	}
	
	/**
	 * Same walk as suspendProcessHier, resuming the children before proc.
	 */
	public void resumeProcessHier(
									CProcess proc,
									int iTopLevelProcId,
									boolean bResumeTopLevelProc,
									int iTemplateId,
									java.lang.String sRootEntityName,
									Object oSurrogateKey)
	{
		 arrayList alChildProcesses = null;
		 CProcess childProc = null;
		 IEnumerator childEnum = null;
		 IDisposable childDisp = null;
			
		alChildProcesses = proc.getChildProcesses();
		
		childEnum = alChildProcesses.GetEnumerator();
		try
		{
			while (childEnum.MoveNext_IEnumerator())
			{
				childProc = (CProcess)childEnum.get_Current_IEnumerator();
				if (childProc.get_SubProcessType().value__ == ESubProcessType.Integrated.value__)
					childProc.resumeProcessHier(childProc, iTopLevelProcId, bResumeTopLevelProc, iTemplateId, sRootEntityName, oSurrogateKey);
				
				childProc.Dispose();
			}
		}
		finally
		{
			childDisp = (IDisposable)(childEnum instanceof IDisposable ? childEnum : null);
			if (childDisp != null)
				childDisp.Dispose_IDisposable();
		}
		
		if ((bResumeTopLevelProc && (iTopLevelProcId == proc.get_Id()))
				|| (iTopLevelProcId != proc.get_Id()))
			proc.resume(iTemplateId, sRootEntityName, oSurrogateKey);
		
		alChildProcesses = null;
	}
	
	/**
	 * Same walk as suspendProcessHier, aborting the children before proc.
	 */
	public void abortProcessHier( CProcess proc,
								  int iTopLevelProcId,
								  boolean bAbortTopLevelProc,
								  java.lang.String sReasonText
								 )
	{
		 arrayList alChildProcesses = null;
		 CProcess childProc = null;
		 IEnumerator childEnum = null;
		 IDisposable childDisp = null;
			
		alChildProcesses = proc.getChildProcesses();
		
		childEnum = alChildProcesses.GetEnumerator();
		try
		{
			while (childEnum.MoveNext_IEnumerator())
			{
				childProc = (CProcess)childEnum.get_Current_IEnumerator();
				if (childProc.get_SubProcessType().value__ == ESubProcessType.Integrated.value__)
					childProc.abortProcessHier(childProc, iTopLevelProcId, bAbortTopLevelProc, sReasonText);
				
				childProc.Dispose();
			}
		}
		finally
		{
			childDisp = (IDisposable)(childEnum instanceof IDisposable ? childEnum : null);
			if (childDisp != null)
				childDisp.Dispose_IDisposable();
		}
		
		// Only the top-level process is aborted with bDoWorkItem true, which is passed on to
		// CTerminateTask.terminateProcess.
		if ((bAbortTopLevelProc && (iTopLevelProcId == proc.get_Id()))
				|| (iTopLevelProcId != proc.get_Id()))
			proc.abort(sReasonText, iTopLevelProcId == proc.get_Id());
		
		alChildProcesses = null;
	}
	
	/**
	 * Suspends each work item not yet Suspended. Wait items have their job disabled, and
	 * user-interaction items have their alarms and timers disabled. User-interaction and singleton
	 * ids are collected for a notification when a template is given, each work item is persisted,
	 * and finally the case state is set and persisted.
	 */
	public void suspend(int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey)
	{
		 int i = 0;
		 java.lang.String sWorkItemIds = "";
			
		 CWorkItem workItem = null;
		 CAlarmManager AlarmManager = null;
		 CAlarm alarm = null;
		 CTimerManager TimerManager = null;
			
		 IEnumerator wiEnum = null;
		 IEnumerator alarmEnum = null;
		 IDisposable alarmDisp = null;
		 IDisposable wiDisp = null;
			
			i = 0;
			sWorkItemIds = "";
			
			wiEnum = this.get_CurrentWorkItems().GetEnumerator();
			try
			{
				while (wiEnum.MoveNext_IEnumerator())
				{
					workItem = (CWorkItem)wiEnum.get_Current_IEnumerator();
					if (workItem.get_WorkItemState().value__ != EWorkItemState.Suspended.value__)
					{
						workItem.set_WorkItemState(EWorkItemState.Suspended);
						if (workItem.get_Task().get_TaskType().value__ == ETaskType.Wait.value__)
							this.EnableDisableJob(string.Concat("Wait WI ", new Int32(workItem.get_Id())), false);
						else if (workItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__)
						{
							AlarmManager = new CAlarmManager(new CTaskAlarmBehavior(workItem));
							
							alarmEnum = AlarmManager.getAlarms().GetEnumerator();
							try
							{
								while (alarmEnum.MoveNext_IEnumerator())
								{
									alarm = (CAlarm)alarmEnum.get_Current_IEnumerator();
									AlarmManager.disableAlarm(alarm);
								}
							}
							finally
							{
								alarmDisp = (IDisposable)(alarmEnum instanceof IDisposable ? alarmEnum : null);
								if (alarmDisp != null)
									alarmDisp.Dispose_IDisposable();
							}
							
							AlarmManager.Dispose();
							
							TimerManager = new CTimerManager(workItem);
							TimerManager.disableTimers();
							TimerManager.Dispose();
						}
						
						if (
								(
										workItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__ ||
										workItem.get_Task().get_TaskType().value__ == ETaskType.Singleton.value__
								) && (iTemplateId != 0)
						)
						{
							// Builds a list that ends with a comma, for example "5,8,"; the comma
							// is trimmed after the loop.
							sWorkItemIds = string.Concat(sWorkItemIds, new Int32(workItem.get_Id()), ",");
						}
						
						workItem.persistWorkItem();
					}
					
					i++;
				}
			}
			finally
			{
				wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
				if (wiDisp != null)
					wiDisp.Dispose_IDisposable();
			}
			
			if ((iTemplateId != 0) && (string.get_Length(sWorkItemIds) > 0))
			{
				// Drops the trailing comma, so "5,8," becomes "5,8".
				sWorkItemIds = string.Substring(sWorkItemIds, 0, (string.get_Length(sWorkItemIds) - 1));
				this.addNotificationJob(sWorkItemIds, iTemplateId, sRootEntityName, oSurrogateKey, true);
			}
			
			// An already suspended case returns before set_ProcessState, so no duplicate state-log
			// entry is written.
			if (this.get_ProcessState().value__ == EProcessState.Suspended.value__)
				return;
			
			this.set_ProcessState(EProcessState.Suspended);
			
			this.persistProcess();
	}
	
	/**
	 * Undoes suspend: each Suspended work item returns to the state logged at its last entry, and
	 * its Wait job, alarms and timers are enabled again. Users can be notified as in suspend, and
	 * a Suspended case returns to its last logged process state.
	 */
	public void resume(int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey)
	{
		 int i = 0;
		 java.lang.String sWorkItemIds = "";
			
		 CWorkItem workItem = null;
		 CAlarmManager AlarmManager = null;
		 CAlarm alarm = null;
		 CTimerManager TimerManager = null;
			
		 IEnumerator wiEnum = null;
		 IEnumerator alarmEnum = null;
		 IDisposable alarmDisp = null;
		 IDisposable wiDisp = null;
					
			i = 0;
			sWorkItemIds = "";
			
		wiEnum = this.get_CurrentWorkItems().GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
			{
				workItem = (CWorkItem)wiEnum.get_Current_IEnumerator();
				if (workItem.get_WorkItemState().value__ == EWorkItemState.Suspended.value__)
				{
					
					// Takes the state from the log rather than a fixed value, so a work item that
					// was Assigned before the suspension becomes Assigned again.
					workItem.set_WorkItemState(CLogger.getLastWorkItemEntryState(workItem.get_Id()));
					
					if (workItem.get_Task().get_TaskType().value__ == ETaskType.Wait.value__)
						this.EnableDisableJob(string.Concat("Wait WI ", new Int32(workItem.get_Id())), true);
					else if (workItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__)
					{
						AlarmManager = new CAlarmManager(new CTaskAlarmBehavior(workItem));
						
						alarmEnum = AlarmManager.getAlarms().GetEnumerator();
						try
						{
							while (alarmEnum.MoveNext_IEnumerator())
							{
								alarm = (CAlarm)alarmEnum.get_Current_IEnumerator();
								AlarmManager.enableAlarm(alarm);
							}
						}
						finally
						{
							alarmDisp = (IDisposable)(alarmEnum instanceof IDisposable ? alarmEnum : null);
							if (alarmDisp != null)
								alarmDisp.Dispose_IDisposable();
						}
						
						AlarmManager.Dispose();
						
						TimerManager = new CTimerManager(workItem);
						TimerManager.enableTimers();
						TimerManager.Dispose();
					}
					
					if (
							(
									workItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__ ||
									workItem.get_Task().get_TaskType().value__ == ETaskType.Singleton.value__
							)
							&&
							(iTemplateId != 0)	
						)
					{
						sWorkItemIds = string.Concat(sWorkItemIds, new Int32(workItem.get_Id()), ",");
					}
					
					workItem.persistWorkItem();
				}
				
				i++;
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
			
			if ((iTemplateId != 0) && (string.get_Length(sWorkItemIds) > 0))
			{
				sWorkItemIds = string.Substring(sWorkItemIds, 0, (string.get_Length(sWorkItemIds) - 1));
				this.addNotificationJob(sWorkItemIds, iTemplateId, sRootEntityName, oSurrogateKey, true);
			}
			
			// The case state is restored only when it is currently Suspended.
			if (this.get_ProcessState().value__ != EProcessState.Suspended.value__)
				return;
			
			this.set_ProcessState(CLogger.getLastProcessEntryState(this.iId));
			
			this.persistProcess();
	}
	
	/**
	 * Silences each current work item: Wait jobs are disabled, and alarms and timers are stopped
	 * for user-interaction and event items. Active user-interaction or singleton items notify
	 * their users, every work item is aborted, and the case is then terminated with the reason.
	 */
	public void abort(java.lang.String sReasonText, boolean bDoWorkItem)
	{
		 CWorkItem workItem = null;
		 CAlarmManager AlarmManager = null;
		 CAlarm alarm = null;
		 CTimerManager TimerManager = null;
			
		 IEnumerator wiEnum = null;
		 IEnumerator alarmEnum = null;
		 IDisposable alarmDisp = null;
		 IDisposable wiDisp = null;
			
		wiEnum = get_CurrentWorkItems().GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
			{
				workItem = (CWorkItem)wiEnum.get_Current_IEnumerator();
				if (workItem.get_Task().get_TaskType().value__ == ETaskType.Wait.value__)
				{
					this.EnableDisableJob(string.Concat("Wait WI ", new Int32(workItem.get_Id())), false);
				}
				else if ((workItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__) || 
						 (workItem.get_Task().get_TaskType().value__ == ETaskType.Event.value__))
				{
					AlarmManager = new CAlarmManager(new CTaskAlarmBehavior(workItem));
					
					alarmEnum = AlarmManager.getAlarms().GetEnumerator();
					try
					{
						while (alarmEnum.MoveNext_IEnumerator())
						{
							alarm = (CAlarm)alarmEnum.get_Current_IEnumerator();
							AlarmManager.disableAlarm(alarm);
						}
					}
					finally
					{
						alarmDisp = (IDisposable)(alarmEnum instanceof IDisposable ? alarmEnum : null);
						if (alarmDisp != null)
							alarmDisp.Dispose_IDisposable();
					}
					
					AlarmManager.Dispose();
					
					TimerManager = new CTimerManager(workItem);
					TimerManager.disableTimers();
					TimerManager.Dispose();
				}
				
				// Si el workItem a abortar es una interaccion de usuario activa, 
				// entonces envia la notificacion de aborto
				if ((workItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__) ||
					(workItem.get_Task().get_TaskType().value__ == ETaskType.Singleton.value__))
					if ( workItem.get_WorkItemState().value__ == EWorkItemState.Active.value__ )
						workItem.sendAbortNotification();
				
				// Every work item is aborted, whatever its task type.
				workItem.abortWorkItem();
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
		
		// Terminates with no work item and passes bDoWorkItem through, which is true only for the
		// top-level process of an abort hierarchy.
		CTerminateTask.terminateProcess( (CWorkItem)null, this, true, sReasonText , bDoWorkItem);
	}
	
	/**
	 * Schedules a one-off system job that sends the suspension notification a minute from now. The
	 * job is created starting now, its next run is moved to now plus one minute, and it gets a
	 * single step whose code is a call to CHelper.sendSuspendNotification built from the
	 * arguments.
	 */
	public void addNotificationJob(java.lang.String sWorkItemIds, int iTemplateId, java.lang.String sRootEntityName, Object oSurrogateKey, boolean bNotifyPastAssignees)
	{
		 java.lang.String rootEntityText = null;
		 java.lang.String surrogateKeyText = null;
			
		 DateTime dtStartDate = new DateTime();
		 DateTime dtRunDate = new DateTime();
			
		 CJobManager jm = null;
		 CJob job = null;
			
		 java.lang.String sJobCode = "";
		 java.lang.Object[] jobParts = null;
			
		dtStartDate = (DateTime)DateTime.get_Now().MemberwiseClone();
		// For example, a start time of 10:00 gives a run time of 10:01.
		dtRunDate = (DateTime)dtStartDate.AddMinutes((double)1).MemberwiseClone();
					
		jm = new CJobManager();
		job = jm.CreateJob(
				"Notification",
				string.Concat("Suspend Notification for Case ", new Int32(this.iId)),
				JobType.System,
				(DateTime)dtStartDate.MemberwiseClone(),
				true,
				-1,
				-1,
				-1,
				this.get_Id(),
				-1
				);
		
		job.set_NextRunTime_CJob((DateTime)dtRunDate.MemberwiseClone());
		job.Update_CJob();
		
		jm.Dispose();
		
		// builds the job code that sends the notification
		jobParts = new Object[13];
		jobParts[0] = "CHelper.sendSuspendNotification(";
		jobParts[1] = new Int32(this.iId);
		jobParts[2] = ", \"";
		jobParts[3] = sWorkItemIds;
		jobParts[4] = "\", ";
		jobParts[5] = new Int32(iTemplateId);
		jobParts[6] = ", ";
		
		// A null root name or key is written as the literal null; the key is written without
		// quotes.
		if (sRootEntityName != null)
			rootEntityText = string.Concat("\"", sRootEntityName, "\"");
		else
			rootEntityText = "null";
		
		jobParts[7] = rootEntityText;
		jobParts[8] = ", ";
		
		if (oSurrogateKey != null)
			surrogateKeyText = Objectpeer.ToString(oSurrogateKey);
		else
			surrogateKeyText = "null";
		
		jobParts[9] = surrogateKeyText;
		jobParts[10] = ", ";
		// Lower-cases the Boolean text so the code always reads true or false.
		jobParts[11] = string.ToLower(BOolean.ToString(bNotifyPastAssignees));
		jobParts[12] = ");";
		
		sJobCode = string.Concat(jobParts);
		
		job.AddJobStep_CJob("Notification", sJobCode, 1, OnEndStep.QuitWithSuccess, OnEndStep.QuitWithFailure);
		job.AddJobSchedule_CJob("Notification", false, (DateTime)dtRunDate.MemberwiseClone());
	}
	
	/**
	 * Delegates to rollbackProcessEntityManager and returns its result.
	 */
	public boolean rollbackProcess()
	{
		int mode = 0;
		
		if (this.get_ProcessDefinition().get_SupportsScopes())
		{
			return rollbackProcessEntityManager();
		}
		
		mode = 0;
		
		if (mode == 0)
		{
			return rollbackProcessEntityManager();
		}
		rollbackProcess(20);
		return false;
	}
	
	public boolean rollbackProcessSupportScopes()
	{
		return false;
		
	}
	
	
	/**
	 * Goes back to the most recent interactive step. It reads the transition log newest first and
	 * collects the target work items until it reaches a transition whose source is user
	 * interaction, event or singleton. Those targets are rolled back, the source task is recreated
	 * and reassigned, and their entity changes are undone. It returns false and changes nothing
	 * when no such transition exists.
	 */
	public boolean rollbackProcessEntityManager()
	{
		 int newAssigneeId = 0;
		 int idTransitionLog = 0;
		 int idToWorkItem = 0;
		 int idFromWorkItem = 0;
		 int iAssigneeId = 0;
		 int logId = 0;
			
		 arrayList TransitionLogArray = null;
		 arrayList childProcess = null;
		 arrayList newArray = null;
			
		 DataTable daTaTransitions = null;
		 CWorkItem workItemToRollBack = null;
		 CWorkItem workItem = null;
		 CWorkItem workItemFrom = null;
		 CWorkItem wiToDelete = null;
		 CWorkItem newWorkItem = null;
		 CWorkItem item = null;
			
		 Queue RollBackQueu = null;
		 DataRowView drv = null;
		 CProcess process = null;
			
			
		 IEnumerator transitionEnum = null;
		 IEnumerator rollbackEnum = null;
		 IEnumerator childEnum = null;
		 IEnumerator logEnum = null;
		 IEnumerator itemEnum = null;
		 IDisposable transitionDisp = null;
		 IDisposable childDisp = null;
		 IDisposable rollbackDisp = null;
		 IDisposable logDisp = null;
		 IDisposable itemDisp = null;
			
		idTransitionLog = 0;
		    TransitionLogArray = new arrayList();
		
		    daTaTransitions = CLogger.getTransitionLog(this.get_Id());
		    
		    if (daTaTransitions.get_Rows().get_Count() == 0)
		    {
		        return false;
		    }
		    
		    // Sorted by entry date, then by log id, both descending, so rows with the same time
		    // still come in a fixed order.
		    daTaTransitions.get_DefaultView().set_Sort("tlEntryDate desc, idtransitionlog desc");
		    
		    workItemToRollBack = null;
		    
		    RollBackQueu = new Queue();
		    
		    transitionEnum = daTaTransitions.get_DefaultView().GetEnumerator();
		    try
		    {
		        while (transitionEnum.MoveNext_IEnumerator())
		        {
		            drv = (DataRowView)transitionEnum.get_Current_IEnumerator();
		            
		            //agrega el id de la bitacora de transiciones
		            TransitionLogArray.Add(new Int32(Convert.ToInt32(drv.get_Item("idTransitionLog"))));
		            
		            // tarea a bloquear
		            idToWorkItem = Convert.ToInt32(drv.get_Item("idWorkItemTo"));
		            workItem = CWorkItemManager.getWorkItemById(this, idToWorkItem);
		            RollBackQueu.Enqueue(workItem);
		            
		            // trabajo a reasignar e iniciar, el primero que encuentre
		            idFromWorkItem = Convert.ToInt32(drv.get_Item("idWorkItemFrom"));
		            workItemFrom = CWorkItemManager.getWorkItemById(this, idFromWorkItem);
		            // For example, with rows (Auto to End) and then (Task A to Auto), the first
		            // source is not interactive, so reading goes on; A is a user interaction, so A
		            // is redone and End and Auto are rolled back.
		            if (
		                    ( workItemFrom.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__ )
		                    || ( workItemFrom.get_Task().get_TaskType().value__ == ETaskType.Event.value__ )
		                    || ( workItemFrom.get_Task().get_TaskType().value__ == ETaskType.Singleton.value__ )
		               )
		            {
		                workItemToRollBack = workItemFrom;
		                idTransitionLog = Convert.ToInt32(drv.get_Item("idTransitionLog"));
		                break;
		            }
		        }
		    }
		    finally
		    {
		        transitionDisp= (IDisposable)(transitionEnum instanceof IDisposable ? transitionEnum : null);
		        if (transitionDisp != null)
		            transitionDisp.Dispose_IDisposable();
		    }
		    
		    if (workItemToRollBack == null)
		    {
		        return false;
		    }
		
		    rollbackEnum = RollBackQueu.GetEnumerator();
		    try
		    {
		        while (rollbackEnum.MoveNext_IEnumerator())
		        {
		            wiToDelete = (CWorkItem)rollbackEnum.get_Current_IEnumerator();
		
		            // Before a sub-process work item is rolled back, every child process of the
		            // case is closed with the reason "RollBack".
		            if ((wiToDelete.get_Task().get_TaskType().value__ == ETaskType.SubProcess.value__)
		                    || (wiToDelete.get_Task().get_TaskType().value__ == ETaskType.SubProcessMultiInstance.value__))
		            {
		                childProcess = CProcessManager.getChildProcesses(this.workingCredential, wiToDelete.get_Process().get_Id());
		                
		                childEnum =  childProcess.GetEnumerator();
		                try
		                {
		                    while (childEnum.MoveNext_IEnumerator())
		                    {
		                        process = (CProcess)childEnum.get_Current_IEnumerator();
		                        CProcessManager.closeProcess(process.iProcDefId, process.get_Id(), "RollBack");
		                    }
		                }
		                finally
		                {
		                    childDisp= (IDisposable)(childEnum instanceof IDisposable ? childEnum : null);
		                    if (childDisp != null)
		                        childDisp.Dispose_IDisposable();
		                }
		            }
		            wiToDelete.rollbackWorkItem();
		        }
		    }
		    finally
		    {
		        rollbackDisp = (IDisposable)(rollbackEnum instanceof IDisposable ? rollbackEnum : null);
		        if (rollbackDisp != null)
		            rollbackDisp.Dispose_IDisposable();
		    }
		    
		    // The new work item keeps the estimated dates of the one it replaces and takes its
		    // parent id from the case's iParentWorkItemId field.
		    newWorkItem = this.createWorkItem(workItemToRollBack.get_Task(), DateTime.get_Now(), workItemToRollBack.get_EstimatedSolutionDate(), iParentWorkItemId, null, workItemToRollBack.get_ExtendedEstimatedSolutionDate());
		    
		    // The assignee comes from the log; 0 means none was logged, and the working user is
		    // used instead.
		    iAssigneeId = CLogger.getAssigneeFromLog(workItemToRollBack.get_Id());
		    
		    // Points the matched log row at the new work item before the loop below deletes the
		    // collected rows.
		    CLogger.uptadeTransitionLog(idTransitionLog, newWorkItem.get_Id());
		    
		    logEnum = TransitionLogArray.GetEnumerator();
		    try
		    {
		        while (logEnum.MoveNext_IEnumerator())
		        {
		            logId = ((Int32)SysInfo.unbox("System.Int32", logEnum.get_Current_IEnumerator())).value;
		            CLogger.deleteFromTransitionLog(logId);
		        }
		    }
		    finally
		    {
		        logDisp = (IDisposable)(logEnum instanceof IDisposable ? logEnum : null);
		        if (logDisp != null)
		            logDisp.Dispose_IDisposable();
		    }
		    
		    if (newWorkItem != null)
		    {
		        if (iAssigneeId != 0)
		            newAssigneeId = iAssigneeId;
		        else
		            newAssigneeId = this.workingCredential.get_UserId();
		        
		        iAssigneeId = newAssigneeId;
		        newWorkItem.setAssignee(iAssigneeId, true);
		        newWorkItem.Dispose();
		    }
		    
		    // revertir propiedades
		    newArray = new arrayList();
		    
		    itemEnum = RollBackQueu.GetEnumerator();
		    try
		    {
		        while (itemEnum.MoveNext_IEnumerator())
		        {
		            item = (CWorkItem)itemEnum.get_Current_IEnumerator();
		            newArray.Add(new Int32(item.get_Id()));
		        }
		    }
		    finally
		    {
		        itemDisp = (IDisposable)(itemEnum instanceof IDisposable ? itemEnum : null);
		        if (itemDisp != null)
		            itemDisp.Dispose_IDisposable();
		    }
		    
		    // Undoes the entity changes of the rolled-back work items, with the new work item and
		    // the working user recorded for the undo.
		    CEntityManager.UndoEntityChanges(newArray , DateTime.get_Now(), newWorkItem.get_Id(), this.get_WorkingCredential().get_UserId());
		    
		    return true; // whether the process was rolled back
	}
	
	/**
	 * Rolls back to the last rollback point recorded by the data-access layer; 0 means there is
	 * none, and nothing happens.
	 */
	public void rollbackProcess(int iWorkItemId)
	{
		int iRollbackPointWorkItemId = 0;
		iRollbackPointWorkItemId = this.getLastRollbackPoint();
		if (iRollbackPointWorkItemId == 0)
			return;
		
		this.rollback( iRollbackPointWorkItemId);
	}
	
	public int getLastRollbackPoint()
	{
		return this.processDA.getLastRollbackPoint( this.get_Id() );
	}
	
	public DataTable getLastRollbackPointInfo()
	{
		return this.processDA.getLastRollbackPointInfo( this.get_Id() );
	}
	
	
	/**
	 * Restores the case to a rollback point. It returns when the point is unknown or lies in the
	 * Radication phase. Otherwise the work items logged after the point are rolled back, its task
	 * is recreated and reassigned, the point is marked as used, and the entity changes are undone
	 * from shortly before the point was left.
	 */
	public void rollback(int iRollbackPointWorkItemId)
	{
		int newAssigneeId = 0;
		int iAssigneeId = 0;
		
		DateTime dtUndoFromDate = new DateTime();
		
		CWorkItem rollbackWorkItem = null;
		CWorkItem wi = null;
		CWorkItem newWorkItem = null;
		
		DataTable dtWorkItems = null;
		DataRow drWI = null;
		
		arrayList alWorkItemsToUndo = null;
		
		IEnumerator enumerator  = null;
        IDisposable disposable  = null;
		
		dtUndoFromDate = (DateTime)DateTime.MinValue.MemberwiseClone();
		iAssigneeId = 0;
		
		// find the rollback point workItem instance
		rollbackWorkItem = this.getWorkItemById(iRollbackPointWorkItemId);
		if (rollbackWorkItem == null || rollbackWorkItem.get_Task().get_Phase().get_PhaseType().value__ == EPhaseType.Radication.value__)
			return;

		// get the work items that have to be undone
        dtWorkItems = CLogger.getWorkItemsFromLogAfter(rollbackWorkItem.get_Id(), this.iId);
        
        alWorkItemsToUndo = new arrayList();

        enumerator  = dtWorkItems.get_Rows().GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                drWI =  (DataRow)enumerator.get_Current_IEnumerator();
                
                //deactivate the workitems
                wi = this.getWorkItemById(Convert.ToInt32(drWI.get_Item("idWorkItemTo")));
                wi.rollbackWorkItem();
                
                // push the id to an array to undo the entities
                alWorkItemsToUndo.Add(new Int32(wi.get_Id()));
                
                // The undo start is the entry date of the transition that left the rollback work
                // item, minus five minutes; for example, 10:30 becomes 10:25. With no such row it
                // stays at DateTime.MinValue.
                if (rollbackWorkItem.get_Id() == Convert.ToInt32(drWI.get_Item("idWorkItemFrom")))
                {
                    dtUndoFromDate = (DateTime)Convert.ToDateTime(drWI.get_Item("tlEntryDate")).MemberwiseClone();
                    dtUndoFromDate= (DateTime)dtUndoFromDate.AddMinutes((double)-5).MemberwiseClone();
                }
            }
        }
        finally
        {
            disposable= (IDisposable)(enumerator instanceof IDisposable ? enumerator : null);
            if (disposable!= null)
                disposable.Dispose_IDisposable();
        }
        // The rollback work item's own changes are undone too.
        alWorkItemsToUndo.Add(new Int32(rollbackWorkItem.get_Id()));
        
        // get the assignee from the log
        iAssigneeId = CLogger.getAssigneeFromLog(rollbackWorkItem.get_Id());
        
        // create the new workItem
		newWorkItem = this.createWorkItem(
										  rollbackWorkItem.get_Task(),
										  DateTime.get_Now(),
										  rollbackWorkItem.get_EstimatedSolutionDate(),
										  iParentWorkItemId, null,
										  rollbackWorkItem.get_ExtendedEstimatedSolutionDate()
										  );
		if (newWorkItem != null)
		{
			if (iAssigneeId != 0)
				newAssigneeId = iAssigneeId;
			else
				newAssigneeId = this.workingCredential.get_UserId();
			iAssigneeId = newAssigneeId;
			newWorkItem.setAssignee(iAssigneeId, true);

			newWorkItem.Dispose();
		}
		
		// Marks the point as used, so it cannot be rolled back to twice.
		this.disableRollback();//marca el punto de devuelta como ya usado
		
		// Deshace los trabajos
        CEntityManager.UndoEntityChanges(alWorkItemsToUndo , (DateTime)dtUndoFromDate.MemberwiseClone(), newWorkItem.get_Id(), this.get_WorkingCredential().get_UserId());
        rollbackWorkItem.Dispose();
	}

	public void disableRollback()
	{
		this.processDA.disableRollback(this.iId);
		
	}
	
	/**
	 * Records the given work item as the case's rollback point, together with the working user.
	 */
	public void updateRollbackPoint(int iWorkItemId)
	{
		this.processDA.updateRollbackPoint(
				this.iId,
				iWorkItemId,
				this.get_WorkingCredential().get_UserId()
				);
	}
	
	public boolean isRollBackEnabled()
	{
		return this.isRollBackEnabled(0);
	}
	
	
	/**
	 * Rollback needs the setting "EnableRollback" to be "1" and a stored rollback point. It is
	 * then allowed for the user who recorded the point, or for anyone whose work item was logged
	 * as a target after the point. For example, with a point set by user 7, user 9 asking with
	 * work item 55 logged after it gets true.
	 */
	public boolean isRollBackEnabled(int iWorkItemId)
	{
		boolean bIsRollbackEnabled = false;
		boolean result = false;
			
		DataTable dtLastRollbackPoint = null;
		DataTable dtWorkItems = null;
		
		CWorkItem rollbackWorkItem = null;
		
		DataRow drWI = null;
		
		IEnumerator enumerator = null;
		IDisposable disposable = null;

        if ( CSettingsFactory.getSettings().get_Item_CAppSettings("EnableRollback") != null)
    	{
            // A missing setting, or any value other than "1", leaves the result false.
            if (!string.op_Inequality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableRollback"), "1"))
            	{ //Rollback enabled

            bIsRollbackEnabled = false;
            
            dtLastRollbackPoint = this.getLastRollbackPointInfo();
            
            if (dtLastRollbackPoint.get_Rows().get_Count() > 0)
            {
                rollbackWorkItem = this.getWorkItemById(
                                                       Convert.ToInt32(dtLastRollbackPoint
										.get_Rows().get_Item(0)
										.get_Item("idWorkItem"))
									);
				                
				if (this.get_WorkingCredential().get_UserId() == Convert.ToInt32(dtLastRollbackPoint.get_Rows().get_Item(0).get_Item("idUser")))
				{
				    bIsRollbackEnabled = true;
				}
				else if (iWorkItemId != 0)
				{
				    dtWorkItems = CLogger.getWorkItemsFromLogAfter(rollbackWorkItem.get_Id(), this.iId);
				    enumerator = dtWorkItems.get_Rows().GetEnumerator();
				    try
				    {
				        while (enumerator.MoveNext_IEnumerator())
				        {
				            drWI = (DataRow)enumerator.get_Current_IEnumerator();
				            if (iWorkItemId == Convert.ToInt32(drWI.get_Item("idWorkItemTo")))
				            {
				                bIsRollbackEnabled = true;
				                break;
				            }
				        }
				    }
				    finally
				    {
				        disposable= (IDisposable)(enumerator instanceof IDisposable ? enumerator : null);
				        if (disposable!= null)
				            disposable.Dispose_IDisposable();
				    }
				}
            }
            
            result = bIsRollbackEnabled;

        	}
        else
            result = false;
    }
    else
    	result = false; //Rollback disabled

		return result;
	}
	
	/**
	 * Returns the task of the last rollback point, or null when none is recorded.
	 */
	public CTask getRollBackTask()
	{
        CTask rollbackTask = null;
		
        int iRollbackPointWorkItemId = 0;
        CWorkItem rollbackWorkItem = null;

        rollbackTask = null;
        iRollbackPointWorkItemId = getLastRollbackPoint();
        
        if ( iRollbackPointWorkItemId != 0 )
        {
        	// localiza la copia de la instancia workItem que representa el punto de restauracion rollback 
        	rollbackWorkItem = getWorkItemById(iRollbackPointWorkItemId);
            rollbackTask = rollbackWorkItem.get_Task();
        }

		return rollbackTask;
	}
	
	/**
	 * Each call loads a new instance through CProcessManager, which the caller must dispose, as
	 * suspendProcess does; it returns null for a top-level case.
	 */
	public CProcess getParentProcess()
	{
		CProcess result = null;
			
		if (this.get_ParentProcessId() > 0)
			result = CProcessManager.getProcessInstance(this.workingCredential, this.get_ParentProcessId());
		else
			result = null;

		return result;
	}
	
	/**
	 * Climbs the parent links to the root case and returns this case when it has no parent; for
	 * example, starting at 30 with parent 20 and root 10, it returns 10.
	 */
	public CProcess getTopParentProcess()
	{
		 CProcess parent = null;
		 CProcess temp = null;
				
		parent = this;
		temp = CProcessManager.getProcessInstance( this.workingCredential, this.get_ParentProcessId(), false );
		while (temp != null)
		{
			parent = temp;
			if (parent.get_ParentProcessId() == 0)
				break;
			
			temp = parent.getParentProcess();
		}
		return parent;
	}
	
	public arrayList getChildProcesses()
	{
		 return CProcessManager.getChildProcesses( this.workingCredential, this.iId );
	}
	
	/**
	 * Takes entries off the task stack until it finds one with idTaskType 2 and returns its task
	 * id. Other entries are removed, and an empty stack gives 0. In every case it afterwards
	 * removes all of the case's work items through CWorkItemManager.
	 */
	public int getTaskIdFromTaskStack(int iTaskId)
	{
		int iStackTaskId = 0;
		int iEntryId = 0;
		DataTable dtStack = null;
		
		iStackTaskId = 0;
		iEntryId = 0;
		
		while (true)
		{
			dtStack = this.processDA.getTaskFromTaskStack( this.get_Id(), iTaskId );
			if (dtStack.get_Rows().get_Count() > 0)
			{
				if (Convert.ToInt32(dtStack.get_Rows().get_Item(0).get_Item("idTaskType")) == 2)
				{
					iStackTaskId = Convert.ToInt32(dtStack.get_Rows().get_Item(0).get_Item("idTask"));
					break;
				}
				else
				{
					iEntryId = Convert.ToInt32(dtStack.get_Rows().get_Item(0).get_Item("idWIStack"));
					this.processDA.removeEntryFromTaskStack(iEntryId);
					dtStack.Dispose();
				}
			}
			else
			{
				break;
			}
		}
		CWorkItemManager.deleteAllWorkItemsForProcess(this.iId);
		return iStackTaskId;
	}
	
	/**
	 * Writes the case only when a setter or closeProcess raised bUpdateProperties, then clears the
	 * flag and caches this instance under "CCS" for the case id.
	 */
	public void persistProcess()
	{
		if (!this.bUpdateProperties)	
			return;
		
		this.processDA.persistProcess(
				this.get_Id(),
				this.get_CreationDate(),
				this.get_SolutionDate(),
				this.get_Priority(),
				this.get_Severity(),
				this.get_ProcessDefinition().get_Id(),
				this.get_Creator().get_Id(),
				this.get_ProcessManager().get_Id(), // se respeta el valor que tuviera en la instancia recuperada
				this.get_ProcessState(),
				this.get_ParentProcessId(),
				this.get_ParentTaskId(),
				this.get_SubProcessType(),
				this.get_RadicationNumber(),
				this.get_ParentWorkItemId(),
				this.get_ExtendedSolutionDate(),
				this.iCasePath,
				this.sAncestorPath,
				this.dAmount,
				this.duration
				);

		
		this.bUpdateProperties = false;
		
		CCacheManager.get_OperationCache().Add("CCS", Int32.ToString(this.iId), this);
		
	}
	
	/**
	 * Registers the process-level alarms through a short-lived alarm manager.
	 */
	public void registerAlarms()
	{
		CAlarmManager alarmManager = null;
			
		alarmManager = new CAlarmManager(new CProcessAlarmBehavior(this));
		alarmManager.registerAlarms();
		alarmManager.Dispose();
	}
	
	public void unregisterAlarms()
	{
		CAlarmManager alarmManager = null;
			
		alarmManager = new CAlarmManager(new CProcessAlarmBehavior(this));
		alarmManager.unregisterAlarms();
		alarmManager.Dispose();
	}


	/**
	 * Creates a work item with DateTime.MinValue for both solution dates.
	 */
	public CWorkItem createWorkItem(
			CTask task,
			DateTime dtEntryDate,
			int iParentWorkItemId,
			CWorkItem prevWorkItem
			)
	{
		 return this.createWorkItem(
				task, 
				(DateTime)dtEntryDate.MemberwiseClone(), 
				DateTime.MinValue, 
				iParentWorkItemId, 
				prevWorkItem,
				DateTime.MinValue
				);
	}
	
	
	/**
	 * Computes the durations, runs the pre-creation handlers and then creates the work item,
	 * reusing an existing one for singleton and multi-instance sub-process tasks. It runs the
	 * post-creation handlers with the result; a null task gives null and no events.
	 */
	public CWorkItem createWorkItem(
			CTask task,
			DateTime dtEntryDate,
			DateTime dtSolutionDate,
			int iParentWorkItemId,
			CWorkItem prevWorkItem,
			DateTime dtExtendedSolutionDate
			)
	{
		int waitDelay = 0;
		int prevWorkItemIdA = 0;
		Object createdObjectA = null;
		int prevWorkItemIdB = 0;
		Object createdObjectB = null;
		int iDuration = 0;
		int iExtendedDuration = 0;
		CWorkItem workItem = null;
			
		iDuration = 0;
		iExtendedDuration = 0;
		workItem = null;
		
		if (task != null)
		{
			if (task.get_TaskType().value__ == ETaskType.Wait.value__)
			{
				
				// A Wait task uses its wait delay when it is not 0, and otherwise its estimated
				// duration; for example, a delay of 0 with an estimate of 60 gives 60.
				if (((CWaitTask)task).get_WaitDelay() != 0)
					waitDelay = ((CWaitTask)task).get_WaitDelay();
				else
					waitDelay = task.get_EstimatedDuration();
				
				iDuration = waitDelay;
			}
			else
			{
				iDuration = task.get_EstimatedDuration();
			}
			
			iExtendedDuration = task.get_ExtendedEstimatedDuration();
			
			// The pre-creation arguments carry a null work item, since none exists yet.
			if (preCreateWorkItem !=null)
				preCreateWorkItem.Invoke(this, new CCreateWorkItemEventArgs(workItem, this, task, (DateTime)dtEntryDate.MemberwiseClone(), iDuration, iParentWorkItemId));
			
			// these task types reuse an existing work item of the same task if there is one
			if (task.get_TaskType().value__ == ETaskType.SubProcessMultiInstance.value__ ||
						task.get_TaskType().value__ == ETaskType.Singleton.value__)
			{
				workItem = CWorkItemManager.getWorkItem(this, task.get_Id());
				if (workItem == null)
				{
					// The previous work item's id is recorded only when that item is an Option
					// task; otherwise 0 is passed.
					if(prevWorkItem != null && prevWorkItem.get_Task().get_TaskType().value__ == ETaskType.Option.value__){
						prevWorkItemIdB = prevWorkItem.get_Id();
					}
					else {
						prevWorkItemIdB = 0;
					}
					createdObjectB = CWorkItemManager.createWorkItem(
                			this,
                			task,
                			EWorkItemState.Inactive,
                			(DateTime)dtEntryDate.MemberwiseClone(),
                			(DateTime)dtSolutionDate.MemberwiseClone(),
                			iDuration , 
                			iParentWorkItemId, 
                			prevWorkItemIdB,
                			prevWorkItem,
                			iExtendedDuration,
                			(DateTime)dtExtendedSolutionDate.MemberwiseClone()
                			); 
					
					workItem = (CWorkItem)createdObjectB;
				}
			} 
			else {
			if (prevWorkItem != null
					&&
					prevWorkItem.get_Task().get_TaskType().value__ == ETaskType.Option.value__
			)
				prevWorkItemIdA = prevWorkItem.get_Id();
			else prevWorkItemIdA = 0;
		
			createdObjectA = CWorkItemManager.createWorkItem(
					this,
					task,
					EWorkItemState.Inactive,
					(DateTime)dtEntryDate.MemberwiseClone(),
					(DateTime)dtSolutionDate.MemberwiseClone(),
					iDuration , 
					iParentWorkItemId, 
					prevWorkItemIdA,
					prevWorkItem,
					iExtendedDuration,
					(DateTime)dtExtendedSolutionDate.MemberwiseClone()
					);
			
			workItem = (CWorkItem)createdObjectA;

			}
			
			// Runs with the reused or new work item, so handlers see reused items as well.
			if (postCreateWorkItem !=null)
				postCreateWorkItem.Invoke(this, new CCreateWorkItemEventArgs(workItem, this, task, (DateTime)dtEntryDate.MemberwiseClone(), iDuration, iParentWorkItemId));

			
		}

		return workItem;
	}
	
	

	/**
	 * Unlike get_CurrentWorkItems, it does not store the list in alCurrentWorkItems, so Dispose
	 * does not release these work items.
	 */
	public arrayList getCurrentWorkItems()
	{
		 return CWorkItemManager.getProcWorkItems( this );
	}
	
	/**
	 * Looks up the case's work item for a task; the lookup may return null, and callers check for
	 * that.
	 */
	public CWorkItem getWorkItem(int iTaskId)
	{
		 return CWorkItemManager.getWorkItem( this, iTaskId );
	}
	
	public int getWorkItemId(int iTaskId)
	{
		return CWorkItemManager.getWorkItemId( this, iTaskId );
	}
	
	public arrayList getWorkItems(int iTaskId)
	{
		return CWorkItemManager.getWorkItems( this, iTaskId );
	}
	
	public CWorkItem getWorkItemById(int iWorkItemId)
	{
		return CWorkItemManager.getWorkItemById( this, iWorkItemId );
	}
	
	/**
	 * Reassigns only user-interaction and event work items; the by-id form also accepts
	 * singletons.
	 */
	public void assignWorkItem(int iTaskId, int iNewUserId, boolean bReplace)
	{
		CWorkItem workItem = null;
			
		workItem = getWorkItem( iTaskId );
		if (workItem == null)
			return;
		
		if ( 
				(workItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__) ||
				(workItem.get_Task().get_TaskType().value__ == ETaskType.Event.value__)
		)
			workItem.setAssignee( iNewUserId, bReplace );
		
		workItem.Dispose();
	}
	
	public void assignWorkItemById(int iWorkItemId, int iNewUserId, boolean bReplace)
	{
		CWorkItem workItem = null;
			
		workItem = getWorkItemById( iWorkItemId );
		if (workItem == null)
			return;
		
		if ( 
				(workItem.get_Task().get_TaskType().value__ == ETaskType.UserInteraction.value__ ) ||
				(workItem.get_Task().get_TaskType().value__ == ETaskType.Event.value__ ) ||
				(workItem.get_Task().get_TaskType().value__ == ETaskType.Singleton.value__)
		)
			workItem.setAssignee( iNewUserId, bReplace );
		
		workItem.Dispose();
	}

	/**
	 * Removes the work item from scope storage first, then cancels it in the database.
	 */
	public void cancelWorkItem(int iWorkItemId)
	{
		//borra el workitem del scope
		CWorkItemManager.removeWorkitem(this,iWorkItemId);
		this.processDA.cancelWorkItem( iWorkItemId );
	}

	/**
	 * Elimina los workitems a traves del scope
	 */
	public void removeWorkItemsScope()
	{
		arrayList alWorkitems = null;
		CWorkItem workitem = null;
		
		IEnumerator wiEnum = null;
		IDisposable wiDisp = null;
				
		alWorkitems = this.getCurrentWorkItems();
		wiEnum = alWorkitems.GetEnumerator();
		try
		{
			while (wiEnum.MoveNext_IEnumerator())
		   {
				workitem = (CWorkItem)wiEnum.get_Current_IEnumerator();
				CWorkItemManager.removeWorkitem(this, workitem.get_Id());
			}
		}
		finally
		{
			wiDisp = (IDisposable)(wiEnum instanceof IDisposable ? wiEnum : null);
			if (wiDisp != null)
				wiDisp.Dispose_IDisposable();
		}
	}

	/**
	 * Inserts the asynchronous work-item row and appends the loaded execution to the operation
	 * cache list under "AWI"/"ArrayList", creating the list on first use; it returns the
	 * data-access result.
	 */
	public int createAsynchWorkitem(CWorkItem workitem, EAsynchWorkitemState eState)
	{
		int iResult = 0;

		arrayList alAsynchWorkitems = null;


		// Inserta un asynchWorkItem
		iResult = this.processDA.createAsynchWorkitem(
				workitem.get_Id(), 
				workitem.get_Task().get_Id(), 
				this.get_Id(), 
				eState
		);

		alAsynchWorkitems = (arrayList)CCacheManager.get_OperationCache().GetData_COperationCacheManager(CACHE_KEY_AWI, "ArrayList");

		if (alAsynchWorkitems == null)
		{
			alAsynchWorkitems = new arrayList();
		}

		alAsynchWorkitems.Add( this.getAsynchExecutionByWorkitem(workitem.get_Id()) );

		CCacheManager.get_OperationCache().Add(CACHE_KEY_AWI, "ArrayList", alAsynchWorkitems);

		return iResult;
	}

	/**
	 * Like createAsynchWorkitem but stores the serialized sub-process context, and looks the
	 * execution up by the returned id instead of by work item.
	 */
	public int createAsynchSubProcess(
			CWorkItem workitem,
			byte[] subProcessContext,
			EAsynchWorkitemState eState
			)
	{
		int iResult = 0;

		arrayList alAsynchWorkitems = null;

		// Inserta un asynchWorkItem para la creacion del 
		// sub proceso
		iResult = this.processDA.createAsynchSubProcess(
				workitem.get_Id(), 
				workitem.get_Task().get_Id(), 
				this.get_Id(), 
				subProcessContext,
				eState
		);
		
		alAsynchWorkitems = (arrayList)CCacheManager.get_OperationCache().GetData_COperationCacheManager(CACHE_KEY_AWI, "ArrayList");

		if (alAsynchWorkitems == null)
		{
			alAsynchWorkitems = new arrayList();
		}

		alAsynchWorkitems.Add( this.getAsynchExecution(iResult));

		CCacheManager.get_OperationCache().Add(CACHE_KEY_AWI, "ArrayList", alAsynchWorkitems);

		return iResult;
	}

	public void deleteAsynchExecution(int idWorkitem)
	{
		this.processDA.deleteAsynchExecution(idWorkitem);
	}
	
	/**
	 * Loads the executions with their work items, because each deletion needs the work item id.
	 */
	public void deleteAsynchExecutions()
	{
		ArrayList<CAsynchExecution> processAsynchExecutions = null;
		processAsynchExecutions = this.getProcessAsynchExecutions(true);
		
		for (CAsynchExecution asynchExecution : processAsynchExecutions)
		{
			this.deleteAsynchExecution(asynchExecution.get_Workitem().get_Id());
		}
	}

	/**
	 * Builds one execution per stored row in the order the data-access layer returns them;
	 * bLoadWorkitem is passed to the factory.
	 */
	public ArrayList<CAsynchExecution> getProcessAsynchExecutions(boolean bLoadWorkitem)
	{
		log.logParameters("getProcessAsynchExecutions", bLoadWorkitem);
		
		ArrayList<CAsynchExecution> asynchExecutions = new ArrayList<CAsynchExecution>();
		CAsynchExecution asynchExecution =null;
		List<Asynchworkitem> asynchWorkItemList =this.processDA.getProcessAsynchExecutions(this.iId);
		
		Iterator<Asynchworkitem> asynchWorkItemListIterator = asynchWorkItemList.iterator();
		while(asynchWorkItemListIterator.hasNext()){
			Asynchworkitem asynchWorkItem = asynchWorkItemListIterator.next();
			
			asynchExecution = CAsynchExecutionFactory.createAsynchExecution(asynchWorkItem, this, bLoadWorkitem);
			asynchExecutions.add(asynchExecution);
		}
		
		log.logReturnValue("getProcessAsynchExecutions", asynchExecutions);
		
		return asynchExecutions;
		
		
	}
	
	public ArrayList<CAsynchExecution> getProcessAsynchExecutions(){
		ArrayList<CAsynchExecution> asynchExecutions = this.getProcessAsynchExecutions(true);
		return asynchExecutions;
	}
	
	public CAsynchExecution getAsynchExecutionByWorkitem(int idWorkitem)
	{
		log.logParameters("getAsynchExecutionByWorkitem", idWorkitem);
		Asynchworkitem asynchWorkItem = this.processDA.getAsynchExecutionByWorkitem(idWorkitem);
		
		CAsynchExecution asynchExecution = CAsynchExecutionFactory.createAsynchExecution(asynchWorkItem, this, true);
		
		log.logReturnValue("getAsynchExecutionByWorkitem", asynchExecution);
		
		return asynchExecution;
	}

	public CAsynchExecution getAsynchExecution(int idAsynchExecution)
	{
		log.logParameters("getAsynchExecution", idAsynchExecution);
		
		CAsynchExecution asynchExecution = null;
		
		Asynchworkitem asynchWorkItem = this.processDA.getAsynchExecution(idAsynchExecution);
		asynchExecution = CAsynchExecutionFactory.createAsynchExecution(asynchWorkItem, this,true);
		
		log.logReturnValue("getAsynchExecution", asynchExecution);
		
		return asynchExecution;
	}
	
	/**
	 * Returns the DTO of the first execution that is processing, enabled and in immediate or
	 * queued-immediate state. Executions met before it that are idle batch runs with feedback
	 * yield a DTO with their last retry message, and a later one of these replaces an earlier one.
	 * It returns null when nothing matches.
	 */
	public CAsynchExecutionDTO getCurrentAsynchExecution()
	{
		log.logParameters("getCurrentAsynchExecution");
		
		CAsynchExecutionDTO asynchExecutionDTO = null;
		
		ArrayList<CAsynchExecution> alAsynchExecutions = this.getProcessAsynchExecutions(false);
		
		DataRow row;
		for (CAsynchExecution asynchExecution : alAsynchExecutions)
		{
			if (asynchExecution.get_Processing() &&
					asynchExecution.get_Enabled() &&
					( asynchExecution.get_State().value__ == EAsynchWorkitemState.ImmediateProcessing.value__ ||
					asynchExecution.get_State().value__ == EAsynchWorkitemState.QueuedForInmediateProcessing.value__)
				)
			{
				asynchExecutionDTO = asynchExecution.getDTO();
				break;
			}
			else if (!asynchExecution.get_Processing() &&
					asynchExecution.get_AsynchTask().get_ShowFeedback() &&
					asynchExecution.get_State().value__ == EAsynchWorkitemState.BatchProcessing.value__ )
			{
				row = asynchExecution.getLastRetryLog();
				
				if ( row != null )
				{
					asynchExecutionDTO = new CAsynchExecutionDTO();
					asynchExecutionDTO.set_LastException(row.get_Item("awrMessage").toString());
				}
			}
		}
		
		return asynchExecutionDTO;
	}

	
	/**
	 * Follows all of the work item's transitions and then activates it; an unknown id is ignored.
	 */
	public void doAsynchWorkItemById(int iWorkItemId)
	{
		CWorkItem workItem = null;
			
		workItem = this.getWorkItemById(iWorkItemId);
		if (workItem == null)
			return;
			
		this.doTransitions(workItem, workItem.get_Task().get_Transitions(), false, false);
		workItem.activateWorkItem();
		workItem.Dispose();
	}

	/**
	 * Creates the sub-process described by the context: a multi-instance task adds one instance
	 * for the target value, and any other task creates it from the full context. For
	 * multi-instance contexts only, it continues with the transitions when the type to create is
	 * StandAlone and areTherePendingSubProcessByWorkitem returns true.
	 */
	public void doAsynchSubProcess( int iWorkItemId, CSubProcessContext context)
	{
		CWorkItem workItem = null;
		CSubProcessTask subProcessTask = null;
			
		workItem = this.getWorkItemById(iWorkItemId);
		if (workItem == null)
			return;
		
		subProcessTask = (CSubProcessTask)workItem.get_Task();
		
		if ( subProcessTask instanceof MultiInstanceTask){
			((MultiInstanceTask)(subProcessTask)).createSubProcessInstance(workItem, context.targetAttributeValue);
		}
		else
			subProcessTask.createSubProcess(
					workItem, 
					context.get_TargetAttributeName(),
					context.get_TargetAttributeValue(),
					context.get_GroupByAttributeName(),
					context.get_GroubByAttributeValue(),
					context.get_IsMultiInstance()
				);
		
		workItem.Dispose();
		
		// Si no esta utilizando multi-instancia
		// entonces no debe validar si se puede pasar a la 
		// siguiente tarea
		if ( !context.get_IsMultiInstance() )
			return;
		
		if ( subProcessTask.get_SubProcessTypeToCreate().value__ != ESubProcessType.StandAlone.value__ ||
				!CAsynchExecutionDA.areTherePendingSubProcessByWorkitem(iWorkItemId)
		   )
			return;
		
		workItem.get_Process().doTransitions( workItem, workItem.get_Task().get_Transitions(), false );
	}

	/**
	 * Grants access when the task has a work item and the user is already its assignee or belongs
	 * to the "VISUALACCESS" set of the definition; a task without a work item gives false.
	 */
	public boolean hasAccess(int iUserId, int iTaskId)
	{
		boolean bHasAccess = false;
			
		CWorkItem workItem = null;
		
		CUserSetCollection accessUserCollection = null;
		
		bHasAccess = false;
		workItem = getWorkItem(iTaskId);
		
		if (workItem != null)
		{
			if (workItem.isAlreadyAssignee(iUserId) )
			{
				bHasAccess = true;
			}
			else
			{
				accessUserCollection = new CUserSetCollection("VISUALACCESS", "idwfClass", this.get_ProcessDefinition().get_Id());
				bHasAccess = accessUserCollection.isUserInCollection( (Object[])null, iUserId );
			}
			workItem.Dispose();
		}
		return bHasAccess;
	}

	/**
	 * Reloads only the dates, priority, severity and case number from the database, and does not
	 * change bUpdateProperties; a missing row leaves everything as it is.
	 */
	public void reloadProcess()
	{
		DataTable dtProc = null;
			
		dtProc = CProcessManager.getProcessInstance(iId);

		if (dtProc.get_Rows().get_Count() <= 0){
			return;
		}
		
		this.dtCreationDate =  (DateTime)Convert.ToDateTime(dtProc.get_Rows().get_Item(0).get_Item("casCreationDate")).MemberwiseClone();
		// CUtil.nullToDateTime converts the nullable column into a DateTime.
		this.dtSolutionDate = CUtil.nullToDateTime(dtProc.get_Rows().get_Item(0).get_Item("casSolutionDate"));
		this.priority = (EPriority)new EPriority(Convert.ToInt32(dtProc.get_Rows().get_Item(0).get_Item("priority"))).MemberwiseClone();
		this.severity = (ESeverity)new ESeverity(Convert.ToInt32(dtProc.get_Rows().get_Item(0).get_Item("severity"))).MemberwiseClone();
		this.sRadicationNumber = Objectpeer.ToString( dtProc.get_Rows().get_Item(0).get_Item("radNumber") );
	}

	public CUser getUser(int iUserId)
	{
		CUserManager uMan = null;
		CUser u = null;
			
		uMan = new CUserManager();
		u = uMan.getUser( iUserId );
		uMan.Dispose();
		
		return u;
	}

	/**
	 * A stored state of 0 leaves the current value. Otherwise the field is set directly, with no
	 * state log and no dirty flag, and the "PST" cache entry is refreshed.
	 */
	public void refreshState()
	{
		int iProcState = 0;
			
		iProcState = this.processDA.getProcessState( this.iId );
		if (iProcState == 0)
			return;
		
		this.processState = (EProcessState)new EProcessState(iProcState).MemberwiseClone();
		
		CCacheManager.get_OperationCache().Add(
				"PST",
				Int32.ToString(this.iId),
				new EProcessState(this.get_ProcessState().value__)
				);
	}

	/**
	 * Reads the state from the "PST" cache and goes to the database only on a miss. The case
	 * counts as open unless it is Completed or Aborted, so Suspended and cancelled cases still
	 * count as open.
	 */
	public boolean isProcessOpen()
	{
		boolean bOpen = false;
		Object oProcessState = null;
			
			
		oProcessState = CCacheManager.get_OperationCache().GetData_COperationCacheManager(
				"PST",
				Int32.ToString(this.iId)
				);
		
		
		if (oProcessState == null)
			this.refreshState();
		else
			this.processState = (EProcessState)((EProcessState) SysInfo.unbox("PriroVan.Defs.EProcessState", oProcessState)).MemberwiseClone();
		
		if (this.get_ProcessState().value__ != EProcessState.Completed.value__) 		
			bOpen = (this.get_ProcessState().value__ == EProcessState.Aborted.value__) ?  false : true;
		else
			bOpen =  false; 
		
		return bOpen;
	}
	
	/**
	 * Finds the scheduler job by name and saves its enabled flag; a name with no job does nothing.
	 */
	public void EnableDisableJob(java.lang.String sName, boolean bEnable)
	{
		CJobManager jm = null;
		CJob job = null;
			
		jm = new CJobManager();
		job = jm.GetJobByName(sName);
		if (job != null)
		{
			job.set_Enabled_CJob(bEnable);
			job.Update_CJob();
			job.Dispose_IDisposable();
		}
		
		jm.Dispose();
	}

	
	/**
	 * Runs once: it disposes the loaded definition, users, the last fetched work-item list, the
	 * working credential and the properties, and drops the entity reference.
	 */
	public void Dispose()
	{
		 Object o = null;
			
		 IEnumerator enumerator = null;
		 IDisposable disposable = null;
			
		if (disposed)
			return;
		
		if (this.processDefinition != null)
			this.processDefinition.Dispose();
		
		if (this.creator != null)
			this.creator.Dispose();
		
		if (this.processManager != null)
			this.processManager.Dispose();
		
		if (this.alCurrentWorkItems != null)
		{
			enumerator = alCurrentWorkItems.GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					o = enumerator.get_Current_IEnumerator();
					((CWorkItem)o).Dispose();
				}
			}
			finally
			{
				disposable = (IDisposable)(enumerator instanceof IDisposable ? enumerator : null);
				if (disposable != null)
					disposable.Dispose_IDisposable();
			}
		}
		
		if (this.workingCredential != null)
			this.workingCredential.Dispose();
		
		if (this.applicationEntity != null)
			this.applicationEntity = null;
		
		if (this.properties != null)
			this.properties.Dispose();
		
		disposed = true;
	}
	
	/**
	 * Fills an empty case number. A sub-process whose definition uses the parent's number copies
	 * it. Otherwise a per-application generator from the global cache produces one, but only for
	 * sub-processes, for applications that assign at case creation, or for a case in the Initiated
	 * state. An empty generated number raises a WorkflowException.
	 */
	public void AssignRadicationNumber()
	{
		int idApplication = 0;
		CRadicationNumber oRadicationNumber = null;
		
		if (!string.op_Equality_Boolean(this.get_RadicationNumber(), ""))
			return;
		
		// the case may take the number of its parent case
		if (this.subProcessType.value__ != ESubProcessType.None.value__ && this.get_ProcessDefinition().get_UseParentRadicationNumber())
		{
			this.sRadicationNumber = this.processDA.getRadicationNumber(this.get_ParentProcessId());
			this.processDA.setRadicationNumber(this.get_Id(), this.sRadicationNumber);
			return;
		}
		
		idApplication = this.get_ProcessDefinition().get_Category().get_Application().get_Id();
		// The generator is cached globally under "RDNB" with the application id as key and created
		// on first use, so all cases of one application share it.
		oRadicationNumber = (CRadicationNumber)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("RDNB", Int32.ToString(idApplication));
		if (oRadicationNumber == null)
		{
			oRadicationNumber = new CRadicationNumber(idApplication);
			CCacheManager.get_GlobalCache().Add("RDNB", Int32.ToString(idApplication), oRadicationNumber);
		}
		
		// A case that meets none of these conditions keeps an empty number until
		// set_ProcessState(Initiated) calls here again.
		if (this.subProcessType.value__ != ESubProcessType.None.value__
				|| oRadicationNumber.get_AssignAt().value__ == ERadiciationNumberAssignAt.CASECREATION.value__
				|| this.get_ProcessState().value__ == EProcessState.Initiated.value__)
		{
			this.sRadicationNumber = oRadicationNumber.GetNextRadicationNumber(this, this.workingCredential);
			if (this.sRadicationNumber.length() == 0)
				throw new WorkflowException("Invalid Case Number");
			
			this.processDA.setRadicationNumber(this.get_Id(), this.sRadicationNumber);
		}
	}
	
	public Integer getIdCaseAccess()
	{
		return idCaseAccess;
	}
	
	public void setIdCaseAccess(Integer idCaseAccess)
	{
		this.idCaseAccess = idCaseAccess;
	}

	public DateTime dtCreationDate = new DateTime();
	public DateTime dtSolutionDate = new DateTime();
	public EPriority priority = new EPriority();
	public ESeverity severity = new ESeverity();
	public int iProcDefId;
	/**
	 * Loaded lazily by get_ProcessDefinition and released in Dispose.
	 */
	public CProcessDefinition processDefinition;
	public int iCreatorUserId;
	public CUser creator;
	public CUser processManager;
	/**
	 * The last list fetched by get_CurrentWorkItems; Dispose disposes its items.
	 */
	public arrayList alCurrentWorkItems;
	public EProcessState processState = new EProcessState(); 
	public int iParentProcessId;
	public int iParentTaskId;
	public int iParentWorkItemId;
	public java.lang.String sRadicationNumber;
	public ESubProcessType subProcessType = new ESubProcessType();
	public java.lang.String sAbortReason;
	public DateTime dtExtendedSolutionDate = new DateTime();
	
	/**
	 * Working-time duration of the case, set by closeProcess and written by persistProcess.
	 */
	protected int duration;

	public CCredential workingCredential;
	
	public java.lang.String sPath;    //Session path
	public int iCasePath; //the id of the case on session path
	public Decimal dAmount = new Decimal();
	
	private Integer idCaseAccess;
	
	public int iId;
	
	public CApplicationProperties properties;
	public CEntity applicationEntity;
	public CProcessDASP processDA;
	/**
	 * Dirty flag set by the setters and closeProcess and cleared by persistProcess.
	 */
	public boolean bUpdateProperties;
	/**
	 * Makes a repeated Dispose call return at once.
	 */
	public boolean disposed;
	public boolean bClosed;
	public boolean bProcessingAsynchExecutions;
	
	public java.lang.String sAncestorPath;
	public boolean bProcessUser;
	
	// Campos utilizados para el calculo del asincronismo en los SubProcess y XA SubProcess
	public CEntity creationAppEntity;
	public hashtable creationHtProperties;
	public String creationXmlEntities;
	
	/**
	 * Null means not yet read; get_AssignationsSkipped fills it on first use.
	 */
	private Boolean m_bAssignationsSkipped = null;
	
	/**
	 * Key under which the asynchronous executions of the current operation are listed in the
	 * operation cache.
	 */
	private static final java.lang.String CACHE_KEY_AWI = "AWI";
	/**
	 * Workflow tracer used for the transition and activation messages, which are written only when
	 * the Info level is enabled.
	 */
	private Tracer _oTrace = TraceManager.getTrace(PriroVanTraces.Workflow);
	
	
}
