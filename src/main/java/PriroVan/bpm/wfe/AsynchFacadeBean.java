/*
 * Reports a case's asynchronous-activity status and runs asynchronous workitem and sub-process
 * steps inside workflow transactions, as a stateless EJB. containsAsynchActivities reads async
 * state rows and workitems to build an AsynchTaskInfo with localized process and task names. The
 * two REQUIRES_NEW entry points load the case's CProcess through wfeFacade, run the step, then
 * save and commit through the static CWorkflowManager.WfManager. On failure they roll back and
 * mark the container transaction rollback-only. doAsynchWorkItem runs one execution as start,
 * execute and mark-executed, calling each step through the injected asynchFacade, and on failure
 * records the error through rollbackAsynchWorkitem.
 */
package PriroVan.bpm.wfe;

import PriroVan.Cache.CCacheManager;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.Defs.EMetadataType;
import PriroVan.Log.Extended.ExtendedLog;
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
import PriroVan.WFES.CSubProcessContext;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.AbstractWorkitem;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.AssignationruleFacade;
import PriroVan.WFES.DA.entities.AssigneeFacade;
import PriroVan.WFES.DA.entities.AssigneeOperationFacade;
import PriroVan.WFES.DA.entities.AssigneeRuleFacade;
import PriroVan.WFES.DA.entities.AsyncState;
import PriroVan.WFES.DA.entities.AsyncStateFacade;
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
import PriroVan.WFES.DA.entities.Wfcase;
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
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.defs.AsyncActivityCaseState;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.entities.BizRuleFacade;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstanceFacade;
import PriroVan.bpm.soa.wfe.WorkflowDAFacade;
import PriroVan.bpm.soa.wfe.WorkflowManagerFacade;
import PriroVan.bpm.trace.entities.BATraceFacade;

import Vision.DA.IDataProvider;
import Vision.Util.String.CResources;

import java.util.List;
import java.util.Locale;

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

import system.exception;
import system.string;

@Stateless(
        name = "AsynchFacadeBean"
)
@EJBs({
        @EJB(name = "ejb/ApplicationFacade",
                beanInterface = ApplicationFacade.class),
        @EJB(name = "ejb/AssignationlogFacade",
                beanInterface = AssignationlogFacade.class),
        @EJB(name = "ejb/AssignationruleFacade",
                beanInterface = AssignationruleFacade.class),
        @EJB(name = "ejb/AssigneeFacade",
                beanInterface = AssigneeFacade.class),
        @EJB(name = "ejb/AssigneeOperationFacade",
                beanInterface = AssigneeOperationFacade.class),
        @EJB(name = "ejb/AssigneeRuleFacade",
                beanInterface = AssigneeRuleFacade.class),
        @EJB(name = "ejb/AsyncController",
                beanInterface = AsyncController.class),
        @EJB(name = "ejb/AsynchWorkitemFacade",
                beanInterface = AsynchWorkitemFacade.class),
        @EJB(name = "ejb/AsynchwiretryFacade",
                beanInterface = AsynchwiretryFacade.class),
        @EJB(name = "ejb/AsyncStateFacade",
                beanInterface = AsyncStateFacade.class),
        @EJB(name = "ejb/BAUserDefaultWFClassFacade",
                beanInterface = BAUserDefaultWFClassFacade.class),
        @EJB(name = "ejb/BaseEntityManager",
                beanInterface = BaseEntityManager.class),

        @EJB(name = "ejb/BAWiClosedFacade",
                beanInterface = BAWiClosedFacade.class),

        @EJB(name = "ejb/BAScopeDefFacade",
                beanInterface = BAScopeDefFacade.class),
        @EJB(name = "ejb/BAScopeFacade",
                beanInterface = BAScopeFacade.class),
        @EJB(name = "ejb/BAScopeItemDefFacade",
                beanInterface = BAScopeItemDefFacade.class),
        @EJB(name = "ejb/BAScopeLogFacade",
                beanInterface = BAScopeLogFacade.class),

        @EJB(name = "ejb/CasePathBeanFacade",
                beanInterface = CasePathFacade.class),

        @EJB(name = "ejb/CategoryFacade",
                beanInterface = CategoryFacade.class),

        @EJB(name = "ejb/CurrentassigneeFacade",
                beanInterface = CurrentassigneeFacade.class),

        @EJB(name = "ejb/EntityFacade",
                beanInterface = EntityFacade.class),

        @EJB(name = "ejb/EntityManagerSOAFacade",
                beanInterface = EntityManagerSOAFacade.class),

        @EJB(name = "ejb/ExceptionTransitionFacade",
                beanInterface = ExceptionTransitionFacade.class),

        @EJB(name = "ejb/FileUploadFileDA",
                beanInterface = FileUploadFileDA.class),
        @EJB(name = "ejb/FunctionalAreaFacade",
                beanInterface = FunctionalAreaFacade.class),
        @EJB(name = "ejb/BAInterfaceInstanceFacade",
                beanInterface = BAInterfaceInstanceFacade.class),
        @EJB(name = "ejb/OrgFacade",
                beanInterface = OrgFacade.class),
        @EJB(name = "ejb/PVEntityFacade",
                beanInterface = PVEntityFacade.class),

        @EJB(name = "ejb/PersistenceManagerFacade",
                beanInterface = PersistenceManagerFacade.class),

        @EJB(name = "ejb/PhaseFacade",
                beanInterface = PhaseFacade.class),
        @EJB(name = "ejb/RollbackStackFacade",
                beanInterface = RollbackStackFacade.class),
        @EJB(name = "ejb/SecuentialAssigFacade",
                beanInterface = SecuentialAssigFacade.class),
        @EJB(name = "ejb/SplitexitCounterFacade",
                beanInterface = SplitexitCounterFacade.class),

        @EJB(name = "ejb/SubProcMappingFacade",
                beanInterface = SubProcMappingFacade.class),

        @EJB(name = "ejb/SubProcMultiInstCountFacade",
                beanInterface = SubProcMultiInstCountFacade.class),

        @EJB(name = "ejb/TransitionFacade",
                beanInterface = TransitionFacade.class),

        @EJB(name = "ejb/TaskFacade",
                beanInterface = TaskFacade.class),

        @EJB(name = "ejb/TaskPreConditionFacade",
                beanInterface = TaskPreConditionFacade.class),

        @EJB(name = "ejb/TransitionlogFacade",
                beanInterface = TransitionlogFacade.class),
        @EJB(name = "ejb/TransitionConditionFacade",
                beanInterface = TransitionConditionFacade.class),
        @EJB(name = "ejb/UserAssignCountFacade",
                beanInterface = UserAssignCountFacade.class),
        @EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
        @EJB(name = "ejb/WorkitemFacade",
                beanInterface = WorkitemFacade.class),
        @EJB(name = "ejb/WfcaseAbortReasonFacade",
                beanInterface = WfcaseAbortReasonFacade.class),
        @EJB(name = "ejb/WfcaseFacade",
                beanInterface = WfcaseFacade.class),
        @EJB(name = "ejb/WfclassFacade",
                beanInterface = WfclassFacade.class),
        @EJB(name = "ejb/WorkitemCLFacade",
                beanInterface = WorkitemCLFacade.class),
        @EJB(name = "ejb/WistatelogFacade",
                beanInterface = WistatelogFacade.class),
        @EJB(name = "ejb/WfcaseclFacade",
                beanInterface = WfcaseclFacade.class),
        @EJB(name = "ejb/WorkflowFacade",
                beanInterface = WorkflowFacade.class),
        @EJB(name = "ejb/WfcaseuserFacade",
                beanInterface = WfcaseuserFacade.class),
        @EJB(name = "ejb/WFConfigFacade",
                beanInterface = WFConfigFacade.class),

        @EJB(name = "ejb/BAGeneratorTableFacade",
                beanInterface = BAGeneratorTableFacade.class),

        @EJB(name = "ejb/BizSequenceValueFacade",
                beanInterface = BizSequenceValueFacade.class),

        @EJB(name = "ejb/MessageTemplateBindingFacade",
                beanInterface = MessageTemplateBindingFacade.class),

        @EJB(name = "ejb/MessageTemplateFacade",
                beanInterface = MessageTemplateFacade.class),

        @EJB(name = "ejb/RuleFacade",
                beanInterface = RuleFacade.class),

        @EJB(name = "ejb/BizRuleFacade",
                beanInterface = BizRuleFacade.class),

        @EJB(name = "ejb/BATraceFacade",
                beanInterface = BATraceFacade.class),

        @EJB(name = "ejb/ContentManagerFacade",
                beanInterface = ContentManagerFacade.class),

        @EJB(name = "ejb/CaseAccessManagerFacade",
                beanInterface = CaseAccessManagerFacade.class),

        @EJB(name = "ejb/BizLetterBindingFacade",
                beanInterface = BizLetterBindingFacade.class),

        @EJB(name = "ejb/WorkflowDAFacade",
                beanInterface = WorkflowDAFacade.class),

        @EJB(name = "ejb/WFEFacade",
                beanInterface = WFEFacade.class),

        @EJB(name = "ejb/WorkflowManagerFacade",
                beanInterface = WorkflowManagerFacade.class),

        @EJB(name = "ejb/IWebAppPolicyManager",
                beanInterface = IWebAppPolicyManager.class)
        })

@Resources({
        // Declares the data source, the JMS queue connection factory and the queue as
        // container-authenticated, shareable resources mapped to global names, so they can be
        // looked up from this bean's environment.
        @Resource(name = "PriroVanJava",
                type = DataSource.class,
                authenticationType = Resource.AuthenticationType.CONTAINER,
                shareable = true,
        mappedName = "PriroVanJava"),

        @Resource(name = "AsyncControllerFactory",
                type = QueueConnectionFactory.class,
                shareable = true,
                authenticationType = Resource.AuthenticationType.CONTAINER,
        mappedName = "AsyncControllerFactory"),

        @Resource(name = "AsyncController",
                type = Queue.class,
                shareable = true,
                authenticationType = Resource.AuthenticationType.CONTAINER,
        mappedName = "jms/AsyncController")})
public class AsynchFacadeBean
		implements
		AsynchFacade {

	// Used by doAsynchWorkItem for the start, execute and rollback steps; calling through this
	// injected reference rather than through this lets the container apply the NOT_SUPPORTED
	// attribute on those methods.
	@EJB
	AsynchFacade asynchFacade;
	// Supplies the CProcess for a case id in the two REQUIRES_NEW methods.
	@EJB
	WFEFacade wfeFacade;
	// Marks the current container transaction rollback-only when an asynchronous step fails, so
	// the container does not commit it.
	@Resource
	SessionContext context;

	private static Logger log = LoggerFactory.getLogger(
			AsynchFacadeBean.class);

	// Classifies a case as ERROR, PROCESSING or DONE from its async state rows and fills in
	// localized display names. ERROR wins because the error-state query runs first and the
	// current-state query runs only when it returns nothing. For example, a case with one error
	// row and two current rows yields ERROR and the task of the error row. The operation cache
	// registered here is unregistered in finally even if a lookup throws.
	@Override
	public AsynchTaskInfo containsAsynchActivities(int idCase,
			Locale i18nLocale) {
		AsynchTaskInfo asynchTaskInfo = new AsynchTaskInfo();
		AsyncActivityCaseState state = null;
		String processDisplayName = null;
		String taskDisplayName;

		try {
			CCacheManager.RegisterOperationCache();
			// Set before the ResourceManager lookups below so they can use the caller's locale.
			LocaleCache.setUser18NLocale(i18nLocale);

			// variables
			ResourceManager resourceManager = new ResourceManager();

			// Service locator
			AsyncStateFacade asyncStateFacade = null;
			WfcaseFacade wfcaseFacade = null;
			WorkitemFacade workitemFacade = null;

			// get service locator
			asyncStateFacade = WorkFlowServiceLocator
					.getInstance().getAsyncStateFacade();
			wfcaseFacade = WorkFlowServiceLocator
					.getInstance().getWfcaseFacade();
			workitemFacade = WorkFlowServiceLocator
					.getInstance().getWorkitemFacade();

			// get wfcase
			Wfcase wfcase = wfcaseFacade.find(idCase);

			// Resolves the workflow class display name from metadata resources, passing the class
			// id and its stored display name.
			processDisplayName = resourceManager
					.getMetadataResourceValue(
							EMetadataType.WFCLASS, "WFCLSDisplayName",
							(Integer) wfcase.getIdWorkflow().getIdWFClass().getId(),
							wfcase.getIdWorkflow().getIdWFClass()
									.getWfClsDisplayName());

			AsyncState currentState = null;

			List<AsyncState> asyncStates;

			if (log.isDebugEnabled()) {
				log.debug(String.format(
						"Searching for asynchronous workitems with errors in idCase: %d",
						idCase));
			}

			// asynchronous workitems in the error state
			asyncStates = asyncStateFacade.findByIdCaseState(idCase, 4);

			// Only the first row of whichever query matched is used for the task name; further
			// rows are ignored.
			if (asyncStates.size() > 0) {
				if (log.isDebugEnabled()) {
					log.debug(String.format(
							"Asynchronous workitems with errors found for idCase: %d",
							idCase));
				}
				state = AsyncActivityCaseState.ERROR;
				currentState = asyncStates.get(0);
			} else {
				// Reached only when no error rows exist; any current async row means the case is
				// reported as still processing.
				asyncStates = asyncStateFacade.findCurrentAsyncState(idCase);

				if (asyncStates.size() > 0) {
					if (log.isDebugEnabled()) {
						log.debug(String.format(
								"Asynchronous workitems found for idCase: %d",
								idCase));
					}
					state = AsyncActivityCaseState.PROCESSING;
					currentState = asyncStates.get(0);
				} else {
					// Neither query returned rows, so currentState stays null and the task name
					// below stays empty.
					state = AsyncActivityCaseState.DONE;
				}
			}
			// Starts empty so a case with no current state, or whose workitem is found by neither
			// facade, reports an empty task name rather than null.
			taskDisplayName = "";

			if (currentState != null) {
				int idWorkitem = currentState.getIdWorkitem();

				AbstractWorkitem workitem = workitemFacade.find(idWorkitem);

				// A workitem missing from the active facade is looked up by the same id through
				// the CL facade, so a state row still yields a task name after its workitem leaves
				// the active table.
				if (workitem == null) { // search in cl
					WorkitemCLFacade workitemCLFacade = WorkFlowServiceLocator
							.getInstance().getWorkItemClFacade();
					workitem = workitemCLFacade.find(idWorkitem);
				}

				if (workitem != null) {
					// get the tskDisplayName label value
					taskDisplayName = resourceManager
							.getMetadataResourceValue(
									EMetadataType.TASK, "tskDisplayName",
									workitem.getIdTask().getIdTask(),
									workitem.getIdTask().getTskDisplayName());
				}
			}

			asynchTaskInfo.setProcessDisplayName(processDisplayName);
			asynchTaskInfo.setTaskDisplayName(taskDisplayName);
			asynchTaskInfo.setState(state);

		} finally {
			// Clean metadata cache
			CCacheManager.UnregisterOperationCache();
		}

		return asynchTaskInfo;
	}

	// Runs one asynchronous workitem of a case in its own new transaction, independent of the
	// caller's. The steps run in order: the workitem runs, postOperationSave, then
	// commitTransaction for this process. Any exception triggers rollBackTransaction on the
	// manager, marks the container transaction rollback-only and is rethrown as
	// AsynchronousProcessingException carrying the original message and cause.
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void doAsynchWorkItemById(int idCase, int iWorkItemId) throws AsynchronousProcessingException {
		// A static field, so every caller in the JVM goes through the same manager object for
		// saving, committing and rolling back.
		CWorkflowManager wfmanager = CWorkflowManager.WfManager;
		IDataProvider dataProvider = null;
		try {
			CProcess cProcess = wfeFacade.getCProcess(idCase);
			cProcess.doAsynchWorkItemById(iWorkItemId);
			wfmanager.postOperationSave();
			wfmanager.commitTransaction(cProcess, true);
		} catch (Exception ex) {
			try {
				wfmanager.rollBackTransaction();
			} catch (RuntimeException ex2) {
				log.error(ex2);
				context.setRollbackOnly();
				throw new AsynchronousProcessingException(ex.getMessage(), ex);
			}
			context.setRollbackOnly();
			throw new AsynchronousProcessingException(ex.getMessage(), ex);
		}
	}

	// Same transaction pattern as doAsynchWorkItemById, but runs a sub-process step with the given
	// context. A RuntimeException from the manager's rollback is logged and dropped, then the
	// container transaction is marked rollback-only and the original error is rethrown wrapped.
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void doAsynchSubProcess(int idCase, int idWorkItem, CSubProcessContext subprocessContext)
			throws AsynchronousProcessingException {
		CWorkflowManager wfmanager = CWorkflowManager.WfManager;
		IDataProvider dataProvider = null;
		try {
			CProcess cProcess = wfeFacade.getCProcess(idCase);
			cProcess.doAsynchSubProcess(idWorkItem, subprocessContext);
			wfmanager.postOperationSave();
			wfmanager.commitTransaction(cProcess, true);
		} catch (Exception ex) {
			try {
				wfmanager.rollBackTransaction();
			} catch (RuntimeException ex2) {
				log.error(ex2);
			}
			context.setRollbackOnly();
			throw new AsynchronousProcessingException(ex.getMessage(), ex);
		}
	}

	// Executes one asynchronous workitem. On any exception the message is recorded through
	// rollbackAsynchWorkitem, which chooses between retry state and disabling. The error is
	// rethrown only when bThrowException is true, or when recording the failure itself throws a
	// RuntimeException; otherwise it is absorbed once recorded. The manager's cache is destroyed
	// in finally on every path.
	@Override
	public void doAsynchWorkItem(CWorkflowManager wfmanager, CProcess process, CAsynchExecution asynchExecution,
			boolean bThrowException) throws AsynchWorkitemException {

		log.logParameters("doAsynchWorkItem", wfmanager, process, asynchExecution, bThrowException);
		try {
			// The cache is initialized here and again in startAsynchWorkitem; destroyCache in
			// finally releases it whatever the outcome.
			wfmanager.initCache();
			ExtendedLog.Start("doWorkItem processId=\"" + process.get_Id() + "\"", "");
			
			//Start the asynch workitem
			asynchFacade.startAsynchWorkitem(wfmanager, asynchExecution);
						
			//Execute asynch operation
			asynchExecution.execute(asynchFacade);
			
			//Mark the asynch workitem as executed
			asynchFacade.executeAsynchWorkitem(asynchExecution);
			
			ExtendedLog.End("doWorkItem", process.get_Id());
		} catch (Exception thrown) {
				// Closes the extended-log scope opened above, since the End call in the try block
				// may not have been reached.
				ExtendedLog.End("doWorkItem", process.get_Id());
				exception ex = exception.GetException(thrown);
				String sErrorMessage = "";
				// A message containing "Thread was being aborted" is replaced by the
				// CAsynchWorkitem_Timeout resource text with the workitem id for {0}; for workitem
				// 57 and the default text that gives "...timed out, Workitem id 57". Any other
				// failure keeps its own message.
				if (ex.get_Message().indexOf("Thread was being aborted") > -1)
					sErrorMessage = string.Format(
							CResources.GetResourceString("CAsynchWorkitem_Timeout",
							"The Asynch workitem has timed out, Workitem id {0}"),
							asynchExecution.get_Workitem().get_Id());
				else
					sErrorMessage = ex.get_Message();

				// If recording the failure throws, the error is thrown even when bThrowException
				// is false, so a failure whose state could not be recorded is never absorbed.
				try {
					asynchFacade.rollbackAsynchWorkitem(asynchExecution, sErrorMessage);
				} catch (RuntimeException ex2) {
					throw new AsynchWorkitemException(sErrorMessage, ex);
				}
				if (bThrowException) {
					throw new AsynchWorkitemException(sErrorMessage, ex);
				} 
			} finally  {
				wfmanager.destroyCache();
			}
	}
	
	// Runs outside any transaction. Marks the execution enabled and processing before the work
	// starts, then prepares the manager with initCache and preOperationLoad; executeAsynchWorkitem
	// or rollbackAsynchWorkitem clears the processing flag afterwards.
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void startAsynchWorkitem(CWorkflowManager wfmanager,CAsynchExecution asynchExecution){
		asynchExecution.setEnabledState();
		asynchExecution.setProcessingState(true);
		wfmanager.initCache();
		wfmanager.preOperationLoad();
	}
	
	// Records success in this order: state Proccessed, a retry entry holding SUCESSFUL_MESSAGE,
	// and the processing flag cleared.
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void executeAsynchWorkitem(CAsynchExecution asynchExecution){
		asynchExecution.setAsynchExecutionState(EAsynchWorkitemState.Proccessed);
		asynchExecution.addAsynchExecutionRetry(asynchExecution.SUCESSFUL_MESSAGE);
		asynchExecution.setProcessingState(false);
	}
	
	// Records a failed attempt outside any transaction. The retry limit is checked before this
	// attempt's entry is added: with NumberOfRetries 3, a current count of 3 disables the
	// execution, while a count of 2 sets state BatchProcessing. In both cases the error message is
	// appended as a retry entry and the processing flag is cleared.
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void rollbackAsynchWorkitem(CAsynchExecution asynchExecution, String sErrorMessage){
		if (asynchExecution.get_CurrentRetries() >= asynchExecution.get_AsynchTask().get_NumberOfRetries()) { 
			asynchExecution.disableAsynchExecution();
		} else {
			asynchExecution.setAsynchExecutionState(EAsynchWorkitemState.BatchProcessing);
		}
		asynchExecution.addAsynchExecutionRetry(sErrorMessage);
		asynchExecution.setProcessingState(false);
	}
}
