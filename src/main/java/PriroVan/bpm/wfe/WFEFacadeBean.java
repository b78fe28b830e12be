/*
 * Exposes workflow-engine operations as a stateless session bean: reading work items and
 * processes, creating, saving and advancing cases, SOA variants that carry entity data as an XML
 * string, asynchronous work item execution, request validation, and abort, suspend and resume of
 * process instances. Most methods take the caller's credential from an AuthenticationManager and
 * delegate to the shared CWorkflowManager.WfManager, or to CProcessManager for plain lookups. The
 * SOA methods catch WorkflowException, mark the container transaction for rollback, then search
 * the cause chain for a SOARuntimeException to rethrow its SOAException, or else wrap the failure
 * as error e1109. Paired public methods differ only in transaction attribute and in the
 * transaction flag they hand to the engine.
 */
package PriroVan.bpm.wfe;

import PriroVan.Authentication.CCredential;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.Defs.EChannel;
import PriroVan.Defs.ENumberError;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessAbortOptions;
import PriroVan.Defs.EProcessSuspendResumeOptions;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.ICUser;
import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.Organization.CUser;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Rules.BusinessPolicies.IWebAppPolicyManager;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.BizSequenceValueFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.AsyncController;
import PriroVan.WFES.CAsynchExecution;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.AssignationruleFacade;
import PriroVan.WFES.DA.entities.AssigneeFacade;
import PriroVan.WFES.DA.entities.AssigneeOperationFacade;
import PriroVan.WFES.DA.entities.AssigneeRuleFacade;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.AsynchwiretryFacade;
import PriroVan.WFES.DA.entities.BAUserDefaultWFClassFacade;
import PriroVan.WFES.DA.entities.BAWiClosedFacade;
import PriroVan.WFES.DA.entities.BizLetterBindingFacade;
import PriroVan.WFES.DA.entities.CasePathFacade;
import PriroVan.WFES.DA.entities.CategoryFacade;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.ExceptionTransitionFacade;
import PriroVan.WFES.DA.entities.FunctionalAreaFacade;
import PriroVan.WFES.DA.entities.MessageTemplateBindingFacade;
import PriroVan.WFES.DA.entities.MessageTemplateFacade;
import PriroVan.WFES.DA.entities.MultiInstanceGroupFacade;
import PriroVan.WFES.DA.entities.MultiInstancePropertyFacade;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.WFES.DA.entities.PVEntityFacade;
import PriroVan.WFES.DA.entities.PhaseFacade;
import PriroVan.WFES.DA.entities.RollbackStackFacade;
import PriroVan.WFES.DA.entities.SecuentialAssigFacade;
import PriroVan.WFES.DA.entities.SplitexitCounterFacade;
import PriroVan.WFES.DA.entities.SubProcMappingFacade;
import PriroVan.WFES.DA.entities.SubProcMultiInstCountFacade;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.TaskPreConditionFacade;
import PriroVan.WFES.DA.entities.TransitionConditionFacade;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.TransitionlogFacade;
import PriroVan.WFES.DA.entities.UserAssignCountFacade;
import PriroVan.WFES.DA.entities.WFConfigFacade;
import PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.WistatelogFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.baas.entities.UserAuthFacade;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.VirtualEntityManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.FormType;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.SOAMetadataFacade;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.entities.BizRuleFacade;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstanceFacade;
import PriroVan.bpm.trace.entities.BATraceFacade;
import PriroVan.documenttemplates.IDocumentTemplatesFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.sql.DataSource;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;

@Stateless(name="WFEFacadeBean")
@EJBs({
	// Each name is the key under java:comp/env and must be used exactly as written, e.g.
	// CasePathFacade is registered under ejb/CasePathBeanFacade, not under its interface name.
	@EJB(name="ejb/ApplicationFacade", beanInterface=ApplicationFacade.class), 
	@EJB(name="ejb/AssignationlogFacade", beanInterface=AssignationlogFacade.class), 
	@EJB(name="ejb/AssignationruleFacade", beanInterface=AssignationruleFacade.class),
	@EJB(name="ejb/AssigneeFacade", beanInterface=AssigneeFacade.class),
	@EJB(name="ejb/AssigneeOperationFacade", beanInterface=AssigneeOperationFacade.class),
	@EJB(name="ejb/AssigneeRuleFacade", beanInterface=AssigneeRuleFacade.class), 
	@EJB(name="ejb/AsyncController", beanInterface=AsyncController.class),
	@EJB(name="ejb/AsynchFacade", beanInterface=AsynchFacade.class),
	@EJB(name="ejb/AsynchwiretryFacade", beanInterface=AsynchwiretryFacade.class),
	@EJB(name="ejb/AsynchWorkitemFacade", beanInterface=AsynchWorkitemFacade.class),
	@EJB(name="ejb/BAGeneratorTableFacade", beanInterface=BAGeneratorTableFacade.class),
	@EJB(name="ejb/BAInterfaceInstanceFacade", beanInterface=BAInterfaceInstanceFacade.class),
	@EJB(name="ejb/BAScopeDefFacade", beanInterface=BAScopeDefFacade.class), 	
	@EJB(name="ejb/BAScopeFacade", beanInterface=BAScopeFacade.class),
	@EJB(name="ejb/BAScopeItemDefFacade", beanInterface=BAScopeItemDefFacade.class),
	@EJB(name="ejb/BAScopeLogFacade", beanInterface=BAScopeLogFacade.class),	
	@EJB(name="ejb/BaseEntityManager", beanInterface=BaseEntityManager.class),
	@EJB(name="ejb/BAUserDefaultWFClassFacade", beanInterface=BAUserDefaultWFClassFacade.class),
	@EJB(name="ejb/BAWiClosedFacade", beanInterface=BAWiClosedFacade.class),
	@EJB(name="ejb/BizLetterBindingFacade", beanInterface=BizLetterBindingFacade.class),
	@EJB(name="ejb/BizSequenceValueFacade", beanInterface=BizSequenceValueFacade.class),
	@EJB(name="ejb/CasePathBeanFacade", beanInterface=CasePathFacade.class),
	@EJB(name="ejb/CategoryFacade", beanInterface=CategoryFacade.class),
	@EJB(name="ejb/CurrentassigneeFacade", beanInterface=CurrentassigneeFacade.class),
	@EJB(name="ejb/EntityFacade", beanInterface=EntityFacade.class),
	@EJB(name="ejb/EntityManagerSOAFacade",beanInterface=EntityManagerSOAFacade.class),
	@EJB(name="ejb/ExceptionTransitionFacade", beanInterface=ExceptionTransitionFacade.class),
	@EJB(name="ejb/FileUploadFileDA", beanInterface=FileUploadFileDA.class),
	@EJB(name="ejb/FunctionalAreaFacade",beanInterface=FunctionalAreaFacade.class),
	@EJB(name="ejb/MessageTemplateBindingFacade",beanInterface=MessageTemplateBindingFacade.class),
	@EJB(name="ejb/MessageTemplateFacade",beanInterface=MessageTemplateFacade.class),
	@EJB(name="ejb/OrgFacade", beanInterface=OrgFacade.class), 
	@EJB(name="ejb/PersistenceManagerFacade", beanInterface=PersistenceManagerFacade.class),
	@EJB(name="ejb/PhaseFacade", beanInterface=PhaseFacade.class),
	@EJB(name="ejb/PVEntityFacade", beanInterface=PVEntityFacade.class),
	@EJB(name="ejb/RollbackStackFacade", beanInterface=RollbackStackFacade.class),
	@EJB(name="ejb/RuleFacade", beanInterface=RuleFacade.class),
	@EJB(name="ejb/SecuentialAssigFacade", beanInterface=SecuentialAssigFacade.class),
	@EJB(name="ejb/SplitexitCounterFacade", beanInterface=SplitexitCounterFacade.class),
	@EJB(name="ejb/SubProcMappingFacade", beanInterface=SubProcMappingFacade.class),
	@EJB(name="ejb/SubProcMultiInstCountFacade", beanInterface=SubProcMultiInstCountFacade.class),
	@EJB(name="ejb/TaskPreConditionFacade", beanInterface=TaskPreConditionFacade.class),
	@EJB(name="ejb/TaskFacade", beanInterface=TaskFacade.class),
	@EJB(name="ejb/TransitionConditionFacade", beanInterface=TransitionConditionFacade.class),
	@EJB(name="ejb/TransitionFacade", beanInterface=TransitionFacade.class),
	@EJB(name="ejb/TransitionlogFacade", beanInterface=TransitionlogFacade.class),
	@EJB(name="ejb/UserAssignCountFacade", beanInterface=UserAssignCountFacade.class),
	@EJB(name="ejb/UserAuthFacade", beanInterface=UserAuthFacade.class),
	@EJB(name="ejb/UserLoader", beanInterface=UserLoader.class),
	@EJB(name="ejb/VirtualEntityManagerFacade", beanInterface=VirtualEntityManagerFacade.class),
	@EJB(name="ejb/WfcaseAbortReasonFacade", beanInterface=WfcaseAbortReasonFacade.class),
	@EJB(name="ejb/WfcaseclFacade", beanInterface=WfcaseclFacade.class),
	@EJB(name="ejb/WfcaseFacade", beanInterface=WfcaseFacade.class),
	@EJB(name="ejb/WfcaseuserFacade", beanInterface=WfcaseuserFacade.class),
	@EJB(name="ejb/WfclassFacade", beanInterface=WfclassFacade.class),
	@EJB(name="ejb/WFConfigFacade", beanInterface=WFConfigFacade.class),
	@EJB(name="ejb/WFUserFacade", beanInterface=WFUserFacade.class),
	@EJB(name="ejb/WistatelogFacade", beanInterface=WistatelogFacade.class),
	@EJB(name="ejb/WorkflowFacade", beanInterface=WorkflowFacade.class),
	@EJB(name="ejb/WorkitemCLFacade", beanInterface=WorkitemCLFacade.class),
	@EJB(name="ejb/WorkitemFacade", beanInterface=WorkitemFacade.class),	
	@EJB(name="ejb/SOAMetadataFacade", beanInterface=SOAMetadataFacade.class),
	@EJB(name="ejb/MultiInstancePropertyFacade", beanInterface=MultiInstancePropertyFacade.class),
	@EJB(name="ejb/MultiInstanceGroupFacade", beanInterface=MultiInstanceGroupFacade.class),
	@EJB(name="ejb/ContentManagerFacade", beanInterface=ContentManagerFacade.class),
	@EJB(name="ejb/FileUploadECMDA", beanInterface=FileUploadECMDA.class),
	@EJB(name="ejb/BATraceFacade", beanInterface=BATraceFacade.class),
	@EJB(name="ejb/BizRuleFacade", beanInterface=BizRuleFacade.class),
	@EJB(name="ejb/CaseAccessManagerFacade", beanInterface=CaseAccessManagerFacade.class),
	@EJB(name="ejb/DeploymentFacade", beanInterface=DeploymentFacade.class),
	@EJB(name="ejb/IWebAppPolicyManager", beanInterface=IWebAppPolicyManager.class),
	@EJB(name="ejb/IDocumentTemplatesFacade", beanInterface=IDocumentTemplatesFacade.class),
	@EJB(name="ejb/ConfigurationManager", beanInterface=ConfigurationManager.class)
})
@Resources(
	{
		// Declares the data source, the JMS connection factory and the queue in the environment,
		// with mappedName binding each to its global name; like the EJB list, nothing here is
		// injected into a field.
		@Resource(name="PriroVanJava", type=DataSource.class, authenticationType=Resource.AuthenticationType.CONTAINER, shareable=true, mappedName="PriroVanJava"),
		@Resource(name="AsyncControllerFactory", type=QueueConnectionFactory.class, shareable=true, authenticationType=Resource.AuthenticationType.CONTAINER, mappedName="AsyncControllerFactory"),
		@Resource(name="AsyncController", type=Queue.class, shareable=true, authenticationType=Resource.AuthenticationType.CONTAINER, mappedName="jms/AsyncController")
	}
)
public class WFEFacadeBean implements WFEFacade, WFEFacadeRemote
{
	// Static and shared by every pooled instance; logParameters and logReturnValue trace entry
	// arguments and exit values of each public call.
	private static final Logger log = LoggerFactory.getLogger(WFEFacadeBean.class);
		
	// Injected by the container and used only to call setRollbackOnly in the failure paths, so the
	// current transaction is rolled back no matter how the container itself treats the exception
	// that is then thrown.
	@Resource private SessionContext context;
	// Per-instance helper whose getCUser supplies the user of the current call; the bean keeps no
	// other state between calls.
	private AuthenticationManager authManager = new AuthenticationManager();

	// NOT_SUPPORTED runs the lookup outside any transaction and suspends a caller's transaction
	// for its duration. Loads the whole process instance with the current user's credential and
	// then picks the work item from it by id.
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED) 
	public CWorkItem getWorkItem(int idCase, int idWorkItem)
	{
		log.logParameters("getWorkItem", idCase, idWorkItem);
		
		CWorkflowManager wfm = CWorkflowManager.WfManager;
		CCredential credential = (CCredential)authManager.getCUser().get_Credential(); 		 
		CProcess process = wfm.getProcessInstance(credential, idCase);
		CWorkItem workitem = process.getWorkItemById(idWorkItem);

		// A missing work item is reported through the log and returned as null rather than thrown,
		// so callers must test the result.
		if(workitem!= null){
			log.logReturnValue("getWorkItem", workitem.get_Id());	
		}
		else {
			log.error("WorkItem does not exit: " + idWorkItem);
			log.logReturnValue("getWorkItem", "null");
		}
		return workitem;
	}

	// Runs outside any transaction; unlike most methods here it rejects a null current user with a
	// RuntimeException before reading the credential, and it loads through CProcessManager instead
	// of the workflow manager.
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED) 
	public CProcess getCProcess(int idCase) {
		ICUser cUser = authManager.getCUser();
		if(cUser == null)
			throw new RuntimeException("Invalid user credentials");
		CCredential credential = (CCredential)cUser.get_Credential();
		CProcess process = CProcessManager.getProcessInstance(credential, idCase);
		return process; 
	}

	// Saves the work item through the engine under the process's own working credential, not the
	// current caller's, and returns the process object the engine hands back, which replaces the
	// one taken from the work item.
	public CProcess saveCase(CWorkItem wi)
	{
		log.logParameters("saveCase", new Object[] { wi } );
		
		CWorkflowManager wfm = CWorkflowManager.WfManager;
		CProcess process = wi.get_Process();
		
		// An empty property table is passed, so the save carries no extra properties from this
		// layer.
		hashtable htProperties = new hashtable();
		
		process = wfm.saveWorkItem(process.get_WorkingCredential(), process.get_Id(), wi.get_Id(), null, null, htProperties, null);
					
		log.logReturnValue("saveCase", process.get_Id());
		
		return process;
	}
	
	// Completes the work item's task through doWorkItem, which is keyed by task id rather than
	// work item id; transitionIds selects the outgoing transitions and is forwarded unchanged,
	// null included.
	public CProcess processCase(CWorkItem wi, List<Integer> transitionIds)
	{
		log.logParameters("processCase", wi, transitionIds);
		
		CWorkflowManager wfm = CWorkflowManager.WfManager;
		CProcess process = wi.get_Process();

		hashtable htProperties = new hashtable();

		process = wfm.doWorkItem( process.get_WorkingCredential(), process.get_Id(), wi.get_Task().get_Id(), htProperties, transitionIds);
		
		log.logReturnValue("processCase", process.get_Id());

		return process;
	}	
	
	// Has no transaction attribute, so it takes the EJB default of REQUIRED and joins a caller's
	// transaction. Performs the task with the current user's credential and entity data given as
	// XML.
	public CProcess processSOACase(int idCase, int idTask, String xmlEntities ) throws SOAException
	{
		log.logParameters("performActivity", idCase, idTask, xmlEntities );
		
		CCredential credential = (CCredential)authManager.getCUser().get_Credential();
		
		CProcess proc = null;
		
		try{
			proc = CWorkflowManager.WfManager.doWorkItem( credential, idCase , idTask, null, (hashtable)null, xmlEntities, (List <Integer>) null );
		
		}catch(WorkflowException ex )
		{
			Exception cause = ex;
			context.setRollbackOnly();
			
			// Walks the cause chain from the outer WorkflowException inwards; e.g. a
			// WorkflowException caused by X, itself caused by a SOARuntimeException, rethrows that
			// innermost SOAException so the SOA caller sees the original error.
			while(cause != null)
			{
				if(cause instanceof SOARuntimeException)
					throw ((SOARuntimeException)cause).getSoaException();
				
				cause = (Exception)cause.getCause();
			}
			// Reached only when no SOARuntimeException is found anywhere in the chain; the
			// original exception is kept as the cause.
			throw new SOAException(ENumberError.e1109, ex.getMessage(), ex, false);
		}
		
		log.logReturnValue("performActivity", proc );
		return proc;
	}
	
	// Shared body of the two public setSOAEvent methods: sends an event for the task with the
	// current user's credential and forwards the transaction flag unchanged to the engine's
	// setEvent.
	private CProcess setSOAEvent ( int idCase, int idTask, String xmlEntities, boolean transaction ) throws SOAException
	{
		log.logParameters("setEvent", idCase, idTask, xmlEntities );
		
		CCredential credential = (CCredential)authManager.getCUser().get_Credential();
		
		CProcess proc = null;
		
		try{
			proc = CWorkflowManager.WfManager.setEvent( credential, idCase, idTask, "", transaction, false, (hashtable)null, null, xmlEntities,null );
		
		}catch(WorkflowException ex )
		{
			Exception cause = ex;
			context.setRollbackOnly();
			
			while(cause != null)
			{
				if(cause instanceof SOARuntimeException)
					throw ((SOARuntimeException)cause).getSoaException();
				
				cause = (Exception)cause.getCause();
			}
			throw new SOAException(ENumberError.e1109, ex.getMessage(), ex, false);
		}
		
		log.logReturnValue("setEvent", proc );
		return proc;
		
	}
	
	// REQUIRES_NEW gives the event its own transaction, which commits or rolls back independently
	// of any caller's, and the engine is told transaction=true.
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public CProcess setSOAEventTransactional ( int idCase, int idTask, String xmlEntities ) throws SOAException
	{
		log.logParameters("setEvent", idCase, idTask, xmlEntities );
		
		CProcess proc = setSOAEvent ( idCase, idTask, xmlEntities, true );
		
		log.logReturnValue("setSOAEventTransactional", proc );
		
		return proc;
	}
	
	// REQUIRED joins the caller's transaction when there is one, so the event commits or rolls
	// back with the caller's work; the engine is told transaction=false.
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public CProcess setSOAEventAtomicTransaction ( int idCase, int idTask, String xmlEntities ) throws SOAException
	{
		log.logParameters("setEvent", idCase, idTask, xmlEntities );
		
		CProcess proc = setSOAEvent ( idCase, idTask, xmlEntities, false );
		
		log.logReturnValue("setSOAEventTransactional", proc );
		
		return proc;
	}

	
	// Creates a process instance of the given workflow class for the current user, with an empty
	// property table, inside the caller's transaction or a new one.
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public CProcess newCase(int idWFClass) 
	{
		log.logParameters("newCase", new Object[] { idWFClass } );

		CWorkflowManager wfm = CWorkflowManager.WfManager;
		
		hashtable htproperties = new hashtable();

		CCredential credential = (CCredential)authManager.getCUser().get_Credential();
		
		CProcess newCase = wfm.createProcessInstance(credential, idWFClass, htproperties);
		
		log.logReturnValue("newCase", newCase.get_Id());
		
		return newCase;
	}
	
	// Runs in its own transaction; saves the case with XML entity data and the current user's
	// credential, passing idTask where saveCase passes a work item id. Failures are unwrapped
	// exactly as in processSOACase.
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW) 
	public CProcess saveSOACase(int idCase, int idTask, String xmlEntities ) throws SOAException
	{
		log.logParameters("saveSOACase", idCase, idTask, xmlEntities );

		CCredential credential = (CCredential)authManager.getCUser().get_Credential();
		
		CProcess proc = null;
		
		try{
			proc = CWorkflowManager.WfManager.saveWorkItem( credential, idCase , idTask, null, null, null ,xmlEntities );
		}catch(WorkflowException ex )
		{
			Exception cause = ex;
			context.setRollbackOnly();
			
			while(cause != null)
			{
				if(cause instanceof SOARuntimeException)
					throw ((SOARuntimeException)cause).getSoaException();
				
				cause = (Exception)cause.getCause();
			}
			throw new SOAException(ENumberError.e1109, ex.getMessage(), ex, false);
		}
		
		log.logReturnValue("newSOACase", proc);
		
		return proc;
	}
	
	// Shared body of the two public newSOACase methods. The new instance is created with Normal
	// priority and severity, no sub-process type and the SOA channel; the transaction flag is
	// forwarded to the engine as given.
	private CProcess newSOACase(int idWFClass, String xmlEntities, boolean transaction )
		throws SOAException
	{
		log.logParameters("newSOACase", idWFClass, xmlEntities );

		CCredential credential = (CCredential)authManager.getCUser().get_Credential();
		
		CProcess proc = null;
		
		try{
			proc = CWorkflowManager.WfManager.createProcessInstance
				( credential, idWFClass, EPriority.Normal, ESeverity.Normal, 0, 0, 0, 
						ESubProcessType.None, transaction, null, null, xmlEntities, EChannel.SOA );
			
		}catch(WorkflowException ex )
		{
			Exception cause = ex;
			context.setRollbackOnly();
			
			while(cause != null)
			{
				if(cause instanceof SOARuntimeException)
					throw ((SOARuntimeException)cause).getSoaException();
				
				cause = (Exception)cause.getCause();
			}
			throw new SOAException(ENumberError.e1109, ex.getMessage(), ex, false);
		}
		
		log.logReturnValue("newSOACase", proc);
		
		return proc;
	}
	
	// Joins the caller's transaction and asks the engine for no transaction of its own (false), so
	// creation rolls back with the caller.
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public CProcess newSOACaseAtomicTransaction(int idWFClass, String xmlEntities ) throws SOAException
	{
		log.logParameters("newSOACaseAtomicTransaction", idWFClass, xmlEntities );
		
		CProcess proc = newSOACase(idWFClass, xmlEntities, false );
		
		log.logReturnValue("newnewSOACaseAtomicTransactionSOACase", proc);
		
		return proc;
	}
	
	// Starts a new transaction that commits independently of the caller and asks the engine to run
	// transactionally (true).
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public CProcess newSOACaseTransactional(int idWFClass, String xmlEntities ) throws SOAException
	{
		log.logParameters("newSOACaseTransactional", idWFClass, xmlEntities );
		
		CProcess proc = newSOACase(idWFClass, xmlEntities, true );
		
		log.logReturnValue("newSOACaseTransactional", proc);
		
		return proc;
	}
		
	
	// Lists the current user's work items for the given process by converting the engine's
	// arrayList into a Java ArrayList presized to the same count; only the process id is used from
	// the argument.
	public Collection<CWorkItem> getCurrentWorkItems(CProcess process)
	{
		CCredential credential = (CCredential)authManager.getCUser().get_Credential();
		
		CWorkflowManager wfm = CWorkflowManager.WfManager;		
		
		arrayList list = wfm.getMyProcWorkItemList(credential, process.get_Id());
		
		ArrayList <CWorkItem> result = new ArrayList<CWorkItem>(list.get_Count());
		
		IEnumerator enu = list.GetEnumerator();
		
		// The enumerator starts before the first element, so MoveNext must be called before each
		// read of Current; an empty list yields an empty result.
		while( enu.MoveNext_IEnumerator())
			result.add((CWorkItem)enu.get_Current_IEnumerator());
		
		return result;
	}

	// Runs the pending asynchronous execution of the given work item on a freshly loaded process,
	// forwarding bThrowException to the engine.
	public void doAsynchWorkitem(int idCase, int idWorkItem, boolean bThrowException) throws AsynchronousProcessingException
	{
		log.logParameters("doAsynchWorkitem", idCase, idWorkItem, bThrowException );
		try
		{
			CWorkflowManager wfm = CWorkflowManager.WfManager;
			
			CCredential credential = (CCredential)authManager.getCUser().get_Credential();

			CProcess process = wfm.getProcessInstance(credential, idCase);
			
			CAsynchExecution asynchWorkitem = process.getAsynchExecution(idWorkItem);
			
			wfm.doAsynchExecution(process, asynchWorkitem, bThrowException);
		}
		catch(AsynchWorkitemException ex)
		{
			// Only AsynchWorkitemException is translated into AsynchronousProcessingException with
			// the same message; any other exception propagates unchanged.
			throw new AsynchronousProcessingException(ex.getMessage(), ex);
		}		
	}
	
	// Hands the work item to the engine's asynchronous processing under a fixed user string
	// instead of the current credential, then flags the work item's in-memory process as
	// processing asynchronous executions and returns that same object.
	public CProcess processAsynchWorkitem(CWorkItem workItem)
	{
		int idCase = workItem.get_Process().get_Id();
		
		CWorkflowManager wfm = CWorkflowManager.WfManager;
		wfm.processAsynchExecution(idCase, workItem.get_Id(), "domain\\admon");

		CProcess process = workItem.get_Process();
		process.set_ProcessingAsynchExecutions(true);
		return process;
	}

	// Rejects a request by throwing IllegalArgumentException. A QueryForm is never checked; a
	// SummaryForm only needs an existing, open case; any other form also needs an open work item
	// to which the credential's user is assigned.
	public void validateRequestInfo(int idCase, int idWorkitem, CCredential credential, FormType eFormType){
		if (eFormType != FormType.QueryForm) { 
			//Get Process
			CProcess process = null;
			try {
				process = CProcessManager.getProcessInstance(credential, idCase);
			}
			catch (Exception ex) {
				// Any failure while loading the case, whatever its type, is reported as invalid
				// case information with the original exception as cause.
				throw new IllegalArgumentException("Invalid Case Information", ex);  
			}
			
			if(process.get_IsClosed()){
				throw new IllegalArgumentException("Invalid Case Information. The case is closed.");
			}
			
			if (eFormType != FormType.SummaryForm) { 
					
				//Get Workitem
				CWorkItem workitem = null;
				try {
					workitem = process.getWorkItemById(idWorkitem);
				}
				catch (Exception ex) {
					throw new IllegalArgumentException("Invalid Workitem", ex);  
				}
				
				// Only Active and Inactive states pass, compared by their numeric value__; a null
				// work item or any other state is rejected.
				if(workitem == null 
						|| !(workitem.get_WorkItemState().value__ == EWorkItemState.Active.value__ || workitem.get_WorkItemState().value__ == EWorkItemState.Inactive.value__)){
					throw new IllegalArgumentException("Invalid Workitem. The work item does not exist or is closed for the given idCase and user.");
				}
					
				//Check if the current user is part of the workitem assignees
				boolean bAssign = false;
				// Assignment is decided by user id equality against credential.get_UserId(); the
				// loop stops at the first match.
				for (CUser user : workitem.get_Assignees()) {
					if (user.get_Id() == credential.get_UserId()) {
						bAssign = true;
						break;
					}
				}
				if (!bAssign) {
					throw new IllegalArgumentException("Invalid user. The user is not assigned for the given WorkItem");
				}
			}
		}
	}
	
	// Aborts only the process itself (EProcessAbortOptions.OnlyProcess) in a new transaction,
	// recording the reason text.
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public CProcessVO abortProcessInstance (final int iProcId, final String sReasonText )
	throws SOAException
	{
		log.logParameters("abortProcessInstance", iProcId, sReasonText );
		
		CProcessVO process;
		try {
			CCredential credential = (CCredential)authManager.getCUser().get_Credential();
			
			process = CWorkflowManager.WfManager.abortProcessInstance( credential, iProcId, EProcessAbortOptions.OnlyProcess, sReasonText );
			
		}catch(Exception ex)
		{
			context.setRollbackOnly();
			throw new SOAException(ENumberError.e1109, ex.getMessage(), true);
		}

		log.logReturnValue("abortProcessInstance", process );
		
		return process;

	}
	
	// Suspends only the process itself in a new transaction; failures are handled as in
	// abortProcessInstance.
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public CProcessVO suspendProcessInstance ( final int iProcId )
		throws SOAException
	{
		log.logParameters("suspendProcessInstance", iProcId );
		
		CProcessVO process;

		try {
			CCredential credential = (CCredential)authManager.getCUser().get_Credential();
			
			process = CWorkflowManager.WfManager.suspendProcessInstance( credential, iProcId, EProcessSuspendResumeOptions.OnlyProcess );
			
		}catch(Exception ex)
		{
			context.setRollbackOnly();
			throw new SOAException(ENumberError.e1109, ex.getMessage(), true);
		}

		log.logReturnValue("suspendProcessInstance", process );
		
		return process;

	}
	
	// Resumes only the process itself in a new transaction; any exception rolls back and becomes
	// e1109 with the message alone.
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public CProcessVO resumeProcessInstance ( final int iProcId )
		throws SOAException
	{
		log.logParameters("resumeProcessInstance", iProcId );
		
		CProcessVO process;
		try {
			CCredential credential = (CCredential)authManager.getCUser().get_Credential();
			
			process = CWorkflowManager.WfManager.resumeProcessInstance( credential, iProcId, EProcessSuspendResumeOptions.OnlyProcess );
			
		}catch(Exception ex)
		{
			context.setRollbackOnly();
			throw new SOAException(ENumberError.e1109, ex.getMessage(), true);
		}

		log.logReturnValue("resumeProcessInstance", process );
		
		return process;
	}

	// Moves the work item's task back through the engine under the process's working credential,
	// keyed by task id, and returns the process the engine hands back.
	@Override
	public CProcess backWorkItem(CWorkItem cWorkItem) {
		
		log.logParameters("backWorkItem", cWorkItem );
		
		CWorkflowManager wfm = CWorkflowManager.WfManager;
		CProcess process = cWorkItem.get_Process();
				
		process = wfm.backWorkItem(process.get_WorkingCredential(), process.get_Id(), cWorkItem.get_Task().get_Id());
		
		log.logReturnValue("backWorkItem", process);

		return process;
	}
}
