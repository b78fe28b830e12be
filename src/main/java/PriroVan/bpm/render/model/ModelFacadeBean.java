package PriroVan.bpm.render.model;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.GenericScope;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ICUser;
import PriroVan.Defs.IntfValidationException;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.Util.ConvertUtil;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.ExceptionUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.AsyncController;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade;
import PriroVan.WFES.ExceptionManagement.DA.ClosedWorkItemException;
import PriroVan.WFES.ExceptionManagement.Interfaces.ResponseErrorException;
import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerRuntimeException;
import PriroVan.bpm.defs.MessageType;
import PriroVan.bpm.defs.Messages;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.contentmanager.ContentManagerTransactionObserver;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.SOAMetadataFacade;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.data.DataModule;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.rules.entities.BizRuleFacade;
import PriroVan.bpm.soa.AbstractSOAManager;
import PriroVan.bpm.soa.IntegrationManagerFactory;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstanceFacade;
import PriroVan.bpm.trace.entities.BATraceFacade;
import PriroVan.bpm.wfe.WFEFacade;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import system.exception;

@Stateless(name="ModelFacadeBean")
@EJBs({ @EJB(name="ejb/UserLoader",beanInterface=UserLoader.class),
	@EJB(name="ejb/ModelResponseBuilder",beanInterface=ModelResponseBuilder.class),
	@EJB(name="ejb/RuleFacade",beanInterface=RuleFacade.class),
	@EJB(name="ejb/BizRuleFacade",beanInterface=BizRuleFacade.class),
	@EJB(name="ejb/ModelFormValidator",beanInterface=ModelFormValidator.class),
	@EJB(name="ejb/PersistenceManagerFacade",beanInterface=PersistenceManagerFacade.class),
	@EJB(name="ejb/WfcaseAbortReasonFacade",beanInterface=WfcaseAbortReasonFacade.class),
	@EJB(name="ejb/BAScopeDefFacade",beanInterface=BAScopeDefFacade.class),
	@EJB(name="ejb/BAScopeFacade",beanInterface=BAScopeFacade.class),
	@EJB(name="ejb/BAScopeItemDefFacade",beanInterface=BAScopeItemDefFacade.class),
	@EJB(name="ejb/OrgFacade",beanInterface=OrgFacade.class),
	@EJB(name="ejb/ListFacade",beanInterface=ListFacade.class),
	@EJB(name="ejb/AsyncController",beanInterface=AsyncController.class),
	@EJB(name="ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class), 
	@EJB(name="ejb/FileUploadFileDA",beanInterface=FileUploadFileDA.class),
	@EJB(name="ejb/BaseEntityManager",beanInterface=BaseEntityManager.class),
	@EJB(name="ejb/BAGeneratorTableFacade",beanInterface=BAGeneratorTableFacade.class),
	@EJB(name="ejb/EntityFacade",beanInterface=EntityFacade.class), 
	@EJB(name="ejb/EntityManagerSOAFacade",beanInterface=EntityManagerSOAFacade.class),
	@EJB(name="ejb/BAInterfaceInstanceFacade",beanInterface=BAInterfaceInstanceFacade.class), 
	@EJB(name="ejb/SOAMetadataFacade",beanInterface=SOAMetadataFacade.class),
	@EJB(name="ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class),
	@EJB(name="ejb/FileUploadECMDA",beanInterface=FileUploadECMDA.class), 
	@EJB(name = "ejb/BATraceFacade", beanInterface = BATraceFacade.class), 
	@EJB(name="ejb/DeploymentFacade",beanInterface=DeploymentFacade.class) })
@Resource(name="PriroVanJava",
		type=DataSource.class, 
		authenticationType=Resource.AuthenticationType.CONTAINER,
		shareable=true,
		mappedName="PriroVanJava")
public class ModelFacadeBean implements ModelFacade 
{	
	@EJB ModelFacade modelFacade;
	@EJB ModelFacade modelFacadeRequestInfo;
	@EJB WFEFacade wfeFacade;
	@EJB RuleFacade ruleFacade;
	
	/**
	 * Logger
	 */
	private static final Logger log = LoggerFactory.getLogger(ModelFacadeBean.class);
	
	/**
	 * Entity manager that use all entities
	 */
	@PersistenceContext(unitName="PriroVan.EntitiesPU") 
	private EntityManager em;
	
	/**
	 * <p>
	 * This method executes the button rule. The associated user process from the
	 * current button type selected is stored according to the metadata <code>ButtonCofig</code>.
	 * Using the metadata retrieved from the <code>RequestButtonInfo</code> object we execute the process
	 * </p> 
	 * @param RequestInfo _requestInfo: The request info to process
	 * @param RequestButtonInfo rbi: The request button info to process
	 * @param CWorkItem _workItem: The work item to the button event
	 */
	private void executeButtonRule(	RequestInfo _requestInfo,
									RequestButtonInfo rbi,
									CWorkItem _workItem)
	{
		log.logParameters(	"executeButtonRule",
							_requestInfo,
							rbi,
							_workItem);
		RuleFacade lvRuleFacade = RuleServiceLocator.getInstance().getRuleFacade();
		String lvXPath = _requestInfo.getXPathContext();
    	if (lvXPath == null || lvXPath.length() <=0)
    	{
    		lvXPath = rbi.getXPath();
    	}
		// Run rule from button
		lvRuleFacade.executeButtonRule(
			rbi.getIdRule(),
			lvXPath,
			"",
			_workItem.get_APIWorkItem());
	}
	
	/**
	 * <p>
	 * This method executes the button interface. The associated interface from the
	 * current button type selected is stored according to the metadata <code>RequestButtonInfo</code>.
	 * Using the metadata retrieved from the <code>RequestButtonInfo</code> object we execute the interface associated
	 * </p> 
	 * @param rbi: Button configuration to run its interface
	 * @param _workItem: The work item to the button event
	 */
	private void executeButtonInterface(	RequestButtonInfo rbi,
											CWorkItem _workItem)
	{
		log.logParameters(	"executeButtonInterface",
							rbi,
							_workItem);
		AbstractSOAManager integrationManager = IntegrationManagerFactory.getAbstractSOAManager(
				_workItem,
				rbi.getIdInterface(),
				"");
			
		try {
			integrationManager.execute();
		} catch (SOAException ex) {
			throw new SOARuntimeException(ex);
		}
	}
	
	/**
	 * <p>
	 * This is used to validate the grid rule for a form posting
	 * </p> 
	 * @param RequestInfo _requestInfo: The request info to process
	 * @param Integer validationRule: The cofigured validation rule
	 * @param CWorkItem _workItem: The work item to the button event
	 */
	private void executeGridValidationRule(	RequestInfo _requestInfo,
											int validationRule,
											CWorkItem _workItem)
		throws ValidationException
	{
		log.logParameters(	"executeGridValidationRule",
				_requestInfo,
				validationRule,
				_workItem);
		// Whis should evaluate the grid rule!
		String xpath = _requestInfo.getCurrentPage().getXPath();
		try
		{
			ruleFacade.executeButtonRule(	validationRule,// idRule
											"",// xPath
											xpath,// gridOrigin
											_workItem.get_APIWorkItem());// workItem
		}
		catch(EJBException e) {
			// A CValidationException arriving wrapped in an EJBException becomes a
			// ValidationException, so validateForm shows it as a form message and does not fail
			// the request.
			Exception ex = ExceptionUtil.getCauseException(e);
			if(ex instanceof CValidationException) {
				//throw a validation exception instead a remote EJB exception
				ValidationException ve = new ValidationException(ex.getMessage());
				throw ve;
			}
			else {
				throw e;
			}
		}
	}
	
	/**
	 * <p>
	 * Process the received button, based on the description of the workitem and his current process
	 * </p> 
	 * @param RequestInfo _requestInfo: The request info to process
	 * @param CWorkItem _workItem: The work item to the button event
	 * @param ScopeDataModule _dataModule: The scope data module associated to the form
	 * @return CProcess: The new CProcess instance
	 */
	private CProcess processButton(	RequestInfo _requestInfo,
									CWorkItem _workItem,
									ScopeDataModule _dataModule)
	{
		log.logParameters(	"processButton",
								_requestInfo,
								_workItem,
								_dataModule);
		CProcess _newProcess = _workItem.get_Process();
		ProcessRequestContext _processRequestContext = (ProcessRequestContext) _requestInfo.getRequestContext();
		
		// Add observer for the data module to manage transactional files
		ContentManagerTransactionObserver lvContentManagerTransactionObserver = new ContentManagerTransactionObserver();
		GenericScope lvGenericScope = null;
		// The observer is attached only when the scope is a GenericScope, and the finally block
		// removes it, so a failing button never leaves it registered on the scope.
		if (_dataModule.getScope() instanceof GenericScope) {
			lvGenericScope = (GenericScope) _dataModule.getScope();
			lvGenericScope.addObserver(lvContentManagerTransactionObserver);
		}
		
		try
		{
	    	switch (_requestInfo.getButtonType())
	    	{
		    	case SAVE:
		    		_newProcess = wfeFacade.saveCase(_workItem);
		    		break;
		    	case NEXT:
		    		_newProcess = wfeFacade.processCase(_workItem, _processRequestContext.getAlTransitionIds());
		    		break;
		    	case ASYNCHRETRY:
		    		_newProcess = wfeFacade.processAsynchWorkitem(_workItem);
		    		break;
		    	case NEXTWIZARDSTEP:
		    		break;
		    	case RETURNFROMADDGRID:
		    	case RETURNFROMAEDITGRID:
		    		// Both grid-return buttons discard the checkpoint opened by ADDGRIDRECORD or
		    		// EDITGRIDRECORD, undoing edits made inside the grid form.
		    		_dataModule.rollbackCheckPoint(false);
		    		break;
		    	case ADDGRIDRECORD:
		    		_dataModule.createCheckPoint();
		    		// The new relation's id is appended to the context xpath, giving for example
		    		// "Items[id=15]" for entity id 15, so the following form addresses the record
		    		// just added.
		    		BaseEntity entity = _dataModule.addRelation(_requestInfo.getXPathContext());
		    		_requestInfo.setXPathContext(String.format(	"%s[id=%d]",
		    													_requestInfo.getXPathContext(),
		    													entity.getId()));
		    		break;
		    	case EDITGRIDRECORD:
		    		_dataModule.createCheckPoint();
		    		break;
		    	case SAVEGRIDRECORD:
		    		_dataModule.commitCheckPoint();
			    	break;
		    	case REMOVEGRIDRECORD:
		    		// Remove opens and commits its own checkpoint around the delete, so it does
		    		// not depend on a checkpoint left open by an earlier request.
		    		_dataModule.createCheckPoint();
		    		// Callers must send a RemoveRequestInfo with this button type; any other
		    		// RequestInfo subclass fails here with a ClassCastException.
		    		RemoveRequestInfo removeRequestInfo = (RemoveRequestInfo) _requestInfo;
		    		_dataModule.removeRelation(removeRequestInfo.getXpathToDelete(),true);
		    		_dataModule.commitCheckPoint();
		    		break;
	    	}
		}
        finally
        {
			// Remove the content manager observer 
			if (lvGenericScope != null)
			{
				lvGenericScope.removeObserver(lvContentManagerTransactionObserver);
			}
        }
    	
		// NEXT is excluded because processCase handles the case itself; every other button,
		// including those that only move checkpoints, persists the data module here after the
		// observer has been removed.
		if (_requestInfo.getButtonType() != ButtonType.NEXT)
    	    _dataModule.persist();
		
		log.logReturnValue("processButton", _newProcess);
    	return _newProcess;
	}
	
	/**
	 * Process the workflow case
	 * 
	 * @param requestInfo
	 *            The request
	 * @return
	 * @throws InvalidCaseStateException
	 *             In case that the info bring a case type info
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public WFCaseResponse processWFCase(RequestInfo _requestInfo)
			throws InvalidCaseStateException, RenderException {
		log.logParameters("processWFCase", new Object[] { _requestInfo });

		CWorkItem workItem = null;
		WFCaseResponse _response = new WFCaseResponse();
		ProcessRequestContext _context = (ProcessRequestContext) _requestInfo.getRequestContext();
		CProcess _newProcess = wfeFacade.getCProcess(_context.getIdCase());
		FormValidationInfo lvValidationInfo = new FormValidationInfo();
		DataModule lvDataModule;

		if (!_requestInfo.getButtonType().equals(ButtonType.LOADTASK)
				&& !_requestInfo.getButtonType().equals(ButtonType.LOADPARENT)) {
			// An id of zero means there is no work item to act on, so nothing is processed and the
			// loaded process is returned unchanged.
			if (_context.getIdWorkItem() != 0) {
				// Makes sure the process state can be modified
				EProcessState lastState = _newProcess.get_ProcessState();
				_context.setPreviousProcessState(lastState);
				// Only Running, Initiated and NotInitiated cases accept button actions; every
				// other state is rejected as a closed case before any data is touched.
				if (!(ConvertUtil.equalEnum(lastState, EProcessState.Running)
						|| ConvertUtil.equalEnum(lastState, EProcessState.Initiated) || ConvertUtil.equalEnum(
						lastState, EProcessState.NotInitiated))) {
					throw new InvalidCaseStateException(
							_newProcess.get_Id(),
							InvalidCaseStateException.CAUSES.CASE_CLOSED);
				}

				// Get the work item data
				workItem = wfeFacade.getWorkItem(
						_context.getIdCase(),
						_context.getIdWorkItem());

				// Assemble the previous information
				TaskInfoAssembler assembler = new TaskInfoAssembler();
				TaskInfo task = assembler.getData(workItem);
				_context.setPreviousTask(task);

				// Create a datamodule
				lvDataModule = new ScopeDataModule(workItem.get_Scope());

				// Save request info data
				modelFacade.saveRequestInfoData(
						(ScopeDataModule) lvDataModule,
						_requestInfo);

				// Validate data
				lvValidationInfo = validateForm(
						_requestInfo,
						lvDataModule,
						workItem);

				// Set button exception in _requestInfo
				_requestInfo = updateRequestInfoFromValidation(
						_requestInfo,
						lvValidationInfo);

				try {
					// Process the current button
					_newProcess = processButton(
							_requestInfo,
							workItem,
							(ScopeDataModule) lvDataModule);

					// Process the associated rule from the button (if any)
					RequestButtonInfo rbi = _requestInfo.getRequestButtonInfo();
					if (rbi != null) {
						// A rule takes precedence over an interface; when both ids are positive
						// only the rule runs.
						if (rbi.getIdRule() > 0) { // There is a rule associated to the button
							executeButtonRule(
									_requestInfo,
									rbi,
									workItem);
						} else if (rbi.getIdInterface() > 0) // There is an interface associated
						{
							executeButtonInterface(
									rbi,
									workItem);
						}
					}

				}
				catch (SOARuntimeException ex) {
					// Validate forms and trace the exception process
					traceException(ex);

					// An SOA failure is turned into a page message and the case stays on the same
					// work item, so the user sees the error instead of a server fault.
					Messages lvValidationMessage = this.findMessage(ex);

					// Add the error to the result
					lvValidationInfo.setMessage(lvValidationMessage);
					ButtonType exceptionbutton = this.getValidationExceptionButton(_requestInfo.getButtonType());
					lvValidationInfo.setExceptionButton(exceptionbutton);

					_newProcess = workItem.get_Process();
				}
				catch (EJBException ex) {
					// Chek for custom validation exception
					Exception lvExceptionCause = ExceptionUtil.getCauseException(ex);

					// Validate forms and trace the exception process
					traceException(lvExceptionCause);
					// Only content manager errors, validation or process errors, or a
					// ResponseErrorException or SOARuntimeException found one or two levels down
					// in the cause chain are shown on the page; any other cause rethrows the
					// original EJBException.
					boolean lvShowMessageInPage = false;
					if (lvExceptionCause instanceof ContentManagerRuntimeException) {
						lvShowMessageInPage = true;
					}
					else if (lvExceptionCause instanceof exception) {
						if (lvExceptionCause instanceof CValidationException
								|| lvExceptionCause instanceof ProcessException
								|| lvExceptionCause instanceof ContentManagerRuntimeException) {
							lvShowMessageInPage = true;
						}
						else {
							// lvExceptionCause is reassigned while the chain is walked, so the
							// message shown later comes from the deepest matching exception, not
							// from the first cause.
							lvExceptionCause = ((exception) lvExceptionCause).InnerException;
							if (lvExceptionCause != null
									&& lvExceptionCause instanceof ResponseErrorException) {
								lvShowMessageInPage = true;
							}
							else {
								lvExceptionCause = lvExceptionCause != null ? (Exception) lvExceptionCause.getCause() : null;
								if (lvExceptionCause != null
										&& lvExceptionCause instanceof SOARuntimeException) {
									lvShowMessageInPage = true;
								}
							}
						}
					}
					else if (lvExceptionCause instanceof ClosedWorkItemException) {
						// A closed work item is reported as an invalid case state rather than as a
						// page message.
						throw new InvalidCaseStateException(_context.getIdCase(), _context.getIdWorkItem(),
						InvalidCaseStateException.CAUSES.WORKITEM_CLOSED);
					}

					if (lvShowMessageInPage) {
						Messages lvValidationMessage = this.findMessage(lvExceptionCause);

						// Add the error to the result
						lvValidationInfo.setMessage(lvValidationMessage);
						ButtonType exceptionbutton = this.getValidationExceptionButton(_requestInfo.getButtonType());
						lvValidationInfo.setExceptionButton(exceptionbutton);
						_newProcess = workItem.get_Process();
					}
					else {
						throw ex;
					}
				}
				catch (ResponseErrorException ex) {
					// Validate forms and trace the exception process
					traceException(ex);

					Messages lvValidationMessage = this.findMessage(ex);

					// Add the error to the result
					lvValidationInfo.setMessage(lvValidationMessage);
					ButtonType exceptionbutton = this.getValidationExceptionButton(_requestInfo.getButtonType());
					lvValidationInfo.setExceptionButton(exceptionbutton);

					_newProcess = workItem.get_Process();
				}
				catch (RuntimeException ex) {
					// Validate forms and trace the exception process
					traceException(ex);
					throw ex;
				}
			}
		}
		else if (_requestInfo.getButtonType().equals(ButtonType.LOADTASK)) {
			// Verify if is the first call of open the task - show form else action a button event
			if (_context.getIdWorkItem() != 0) {
				// Clean these advanced constraints in order to kill the dynamic list cache and, recreate the list filters
				workItem = wfeFacade.getWorkItem(_context.getIdCase(), _context.getIdWorkItem());
				if (workItem != null)
					workItem.get_Scope().rollback(true);
			}
		}

		_response.setProcess(_newProcess);
		_response.setValidationInfo(lvValidationInfo);

		log.logReturnValue("processWFCase", _response);
		return _response;
	}
	
	/**
	 * Method called to Process the request.
	 * @param requestInfo: The client request
	 * @return response created for the client for the ModelEngine
	 * @throws InvalidCaseStateException : Invalid Case State by validation properties of case and work item
	 * @throws RenderException: Exception of renderization
	 */
	public ResponseInfo processRequest(RequestInfo _requestInfo)
		throws InvalidCaseStateException, RenderException
    {
		log.logParameters("processRequest", new Object[] {_requestInfo});

    	ResponseInfo _responseInfo = null;
		
		try
		{
			// The operation cache lives only for this request; the finally block always
			// unregisters it, even when processing throws.
			CCacheManager.RegisterOperationCache();

			// Init locale for message localization 
			LocaleCache.setUser18NLocale(_requestInfo.getI18nLocale());  
			
			ProcessRequestContext _context = (ProcessRequestContext) _requestInfo.getRequestContext();

    		// Check if __NEW__ call
    		if (_requestInfo.getButtonType().equals(ButtonType.NEWCASE))
    		{
    			// NEWCASE never reaches processWFCase; it only creates the case and builds its
    			// first response.
    			_responseInfo = this.newCase(_requestInfo, _context.getIdWfClass());
    		}
    		else
    		{
    			ModelResponseBuilder _modelResponseBuilder = ModelServiceLocator.getInstance().getModelResponseBuilder();
    			
    			Messages lvValidatorMessage = null;
    			
    			// Called through the injected modelFacade rather than this, so the container
    			// applies REQUIRES_NEW: the workflow step commits in its own transaction before
    			// the response is built from it below.
    			WFCaseResponse _processResponseInfo = modelFacade.processWFCase(_requestInfo);
    			CProcess _process = _processResponseInfo.getProcess();
    			// Applies the exception button a second time in the outer request so the response
    			// builder renders the fallback view, for example SAVE after a failed NEXT.
    			_requestInfo = updateRequestInfoFromValidation(_requestInfo, _processResponseInfo.getValidationInfo());
    	    	lvValidatorMessage = _processResponseInfo.getValidationInfo().getMessage();
    	    	_context.setCProcess(_process);  
    			_responseInfo = _modelResponseBuilder.getResponseInfo(_requestInfo);
    			
    			_responseInfo.setResponseButtonType(_requestInfo.getButtonType());
            	
            	// A validation or service error replaces every other page message, so only that
            	// error is shown to the user.
            	if(lvValidatorMessage != null) {
	            	_responseInfo.getPage().getMessages().clear();
	            	_responseInfo.getPage().getMessages().add(lvValidatorMessage);
            	}
    			// Clear cache to refresh changes in entity 
    			em.clear();
    		}
    		
    	 	HistoryLogManager.serialize();
    	 	
        	log.logReturnValue("processRequest", _responseInfo);
		}
    	finally
    	{
    		
    		CCacheManager.UnregisterOperationCache();	
    	}
    	
		return _responseInfo;
    }
	
	/**
	 * This method creates a new case an returns its ResponseInfo
	 * @param _requestInfo:Request info to generate response info
	 * @param idWfClass:Id processs to create instance.
	 * @return : Response info created 
	 * @throws RenderException: Exception in Render Api
	 */
	public ResponseInfo newCase(RequestInfo _requestInfo, int idWfClass) throws RenderException
	{
		log.logParameters("newCase", new Object[] { _requestInfo });
		
		ResponseInfo lvResponse = null;
		
		try
		{	
			// newCase registers its own operation cache even when called from processRequest,
			// which has already registered one; the finally block unregisters it again.
			CCacheManager.RegisterOperationCache();
			// Init locale for message localization 
			LocaleCache.setUser18NLocale(_requestInfo.getI18nLocale());  
			
			ModelResponseBuilder _modelResponseBuilder = ModelServiceLocator.getInstance().getModelResponseBuilder();
    		CProcess _newProcess = wfeFacade.newCase(idWfClass);
    		ProcessRequestContext _context = (ProcessRequestContext) _requestInfo.getRequestContext();

    		_context.setCProcess(_newProcess);
			lvResponse =  _modelResponseBuilder.getResponseInfo(
					 _requestInfo);
			
		 	HistoryLogManager.serialize();

        	log.logReturnValue("newCase", lvResponse);
		}
		finally
		{
			CCacheManager.UnregisterOperationCache();	
		}
		return lvResponse;
	}
	
	@Override
	public void cleanNavigationBarCache() {
		
		ICUser _user = BaasServiceLocator.getInstance().getUserLoader().getCUser();
		Integer  _idUser = _user.get_idUser();
		// Drops the cached navigation bar entry of the current user only, keyed by the numeric
		// user id.
		CCacheManager.get_GlobalCache().Remove("NABA", _idUser.toString());
	}

	/**
	 * Find messages to show to the user about the validation
	 * @param e:Exception to get message 
	 * @return : Message to process validation
	 */
	private Messages findMessage(Exception e) {
		Messages lvValidationMessage = null;
		if (e instanceof IntfValidationException
				|| e instanceof ResponseErrorException) {
			// The Messages constants are shared enum values, and setCustomMessage changes that
			// shared value, so a message set for one request stays visible to any other code
			// holding the same constant.
			lvValidationMessage = Messages.SOA_INTERFACE_VALIDATION_EXCEPTION;
			lvValidationMessage.setCustomMessage(e.getMessage());
		}
		else if (e instanceof SOARuntimeException) {
			// Get the last exception e caused by
			
			lvValidationMessage = Messages.SOA_INTERFACE_VALIDATION_EXCEPTION;
			Exception lvLastException = e;
			// Walks to the root cause; its text is added after a "Caused by" line unless it equals
			// the top-level message, which would only repeat it.
			while (lvLastException.getCause() != null) {
				lvLastException = (Exception) lvLastException.getCause();
			}
			if (lvLastException.toString().equals(e.getMessage())){
				lvValidationMessage.setCustomMessage(e.getMessage());
			}
			else{		
				lvValidationMessage.setCustomMessage(e.getMessage()+"<br />Caused by: "+lvLastException.toString());
			}
		}
		else {
			lvValidationMessage = Messages.VALIDATION_EXCEPTION;
			lvValidationMessage.setCustomMessage(e.getMessage());			
		}
		lvValidationMessage.setMessageType(MessageType.ERROR);
		
		return lvValidationMessage;
	
	}
	
	/**
	 * Updates the button type to process in case there is an exception button associated with the validation
	 * @param _requestInfo:Current request info 
	 * @param _validationInfo:Process informacion validation 
	 * @return : update in request Info
	 */
	private RequestInfo updateRequestInfoFromValidation(
			RequestInfo _requestInfo,
			FormValidationInfo _validationInfo) {
		
		log.logParameters(
				"updateRequestInfoFromValidation",
				_requestInfo,
				_validationInfo);

		if (_validationInfo != null && _validationInfo.getMessage() != null && 
			_validationInfo.getExceptionButton() != null) {
			
			_requestInfo.setButtonType(_validationInfo.getExceptionButton());
			//Tries to get details of this specific cause
			if (_validationInfo.getExceptionButton().equals(
					ButtonType.SAVEGRIDRECORDWITHOUTRETURN)) {
				// Put the relevant data to pointo to the origin of the error,

				if (_validationInfo.getXpathContext() != null)
					_requestInfo.setXPathContext(_validationInfo.getXpathContext());

				// The xpath and form id are copied back only for SAVEGRIDRECORDWITHOUTRETURN, so
				// the grid record form that failed is shown again.
				if (_validationInfo.getIdFormRequested() != null) {
					_requestInfo.setIdFormRequested(_validationInfo.getIdFormRequested());
				}
			}
		}

		log.logReturnValue("updateRequestInfoFromValidation", _requestInfo);

		return _requestInfo;
	}
	
	/**
	 * Dermine the exception button based on the original button type for the form
	 * 
	 * @param originalButton
	 * @return
	 */
	private ButtonType getValidationExceptionButton(ButtonType originalButton) {
		log.logParameters("getValidationExceptionButton", originalButton);
		ButtonType exceptionButtonType = null;

		// Buttons with no mapping return null, which leaves the validateForm form check disabled
		// and means no fallback button is applied.
		switch (originalButton) {
		case NEXT:
			exceptionButtonType = ButtonType.SAVE;
			break;
		case SAVEGRIDRECORD:
			exceptionButtonType = ButtonType.SAVEGRIDRECORDWITHOUTRETURN;
			break;
		case NEXTWIZARDSTEP:
			exceptionButtonType = ButtonType.SAVEWIZARD;
			break;
		}

		log.logReturnValue("getValidationExceptionButton", exceptionButtonType);
		return exceptionButtonType;
	}

	/**
	 * This is the main entry point to validations
	 * 
	 * @param _requestInfo
	 * @param dataModule
	 * @param _workItem
	 * @return
	 * @throws InvalidRenderExpressionException 
	 */
	private FormValidationInfo validateForm(RequestInfo _requestInfo, DataModule dataModule, CWorkItem _workItem)
			throws InvalidRenderExpressionException
	{
		log.logParameters("validateForm", _requestInfo, dataModule, _workItem);
		
		FormValidationInfo result = new FormValidationInfo();
		
		ButtonType exceptionButton = getValidationExceptionButton(_requestInfo.getButtonType());
		Messages message = null;
		
		try
		{
			// General grid entity validation
			if(exceptionButton != null && _requestInfo.getCurrentPage() != null)
			{
				ModelFormValidator formValidator = ModelServiceLocator.getInstance().getModelFormValidator();
				String xpathContext = _requestInfo.getCurrentPage().getXPath();
				
				if(_requestInfo.getCurrentPage().getDisplayForm() != null)
					formValidator.validateForm(_requestInfo.getCurrentPage().getDisplayForm(), _workItem, dataModule, xpathContext);
			}
			// Grid validation rule. Note, back compatibility where the current grid validation works 
			// at page level.
			if(_requestInfo.getValidationRule() != null)
			{
				Integer validationRule = _requestInfo.getValidationRule();
				executeGridValidationRule(_requestInfo, validationRule, _workItem);
			}
		} catch (ValidationException ex)
		{
			if(log.isDebugEnabled())
				log.debug("ValidationException has been thrown");
			message = Messages.VALIDATION_EXCEPTION;
			message.setCustomMessage(ex.getMessage());
			
			result.setMessage(message);
			result.setExceptionButton(exceptionButton);
			// This relies on a current page with a display form; a grid rule failing without one
			// ends in a NullPointerException here.
			result.setXpathContext(_requestInfo.getCurrentPage().getXPath());
			result.setIdFormRequested(_requestInfo.getCurrentPage().getDisplayForm().getId());
		}
		
		log.logReturnValue("validateForm", message);
		return result;
	}
	
	private void traceException(Exception ex){
		StringBuilder str = new StringBuilder();
		Exception exceptionPointer = ex;
		str.append("EXCEPTION STACK:\n" + 		exceptionPointer.getClass().toString());
		exceptionPointer = (Exception)exceptionPointer.getCause();
		while(exceptionPointer != null){
			str.append("\n" + 					exceptionPointer.getClass().toString());
			exceptionPointer = (Exception)exceptionPointer.getCause();
		}
		System.out.println(str.toString());
	}
	
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void saveRequestInfoData(
			ScopeDataModule dataModule,
			RequestInfo _requestInfo) {

		// The posted data is written inside its own checkpoint and committed before the history
		// log is serialized, so the log reflects the saved data.
		dataModule.createCheckPoint();
		dataModule.saveFormData(_requestInfo.getRequestData());
		dataModule.commitCheckPoint();
		HistoryLogManager.serialize();
	}
}
