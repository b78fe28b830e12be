package PriroVan.bpm.render.jquery.model.response;

import PriroVan.Authentication.CCredential;
import PriroVan.ContextManager.GenericScope;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Organization.CUser;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.controls.ButtonType;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.request.ProcessRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;

import com.google.inject.assistedinject.Assisted;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements Response builder for Case flows
 */
public class CaseFormResponseBuilder extends AbstractFormResponseBuilder {

    private final static Logger log = LoggerFactory.getLogger(CaseFormResponseBuilder.class);
    
    private CProcess cProcess;

    private boolean endOfCreationPhase;
    private boolean iscurrentWorkitemSet;
    private List<Integer> delegatedWorkItemsIds; 

    public CaseFormResponseBuilder(@Assisted RequestInfo requestInfo,
            RenderMetadataService metadataService) {
        super(requestInfo, metadataService);
    }

    @Override
    protected void configureBuilder(RequestInfo requestInfo) {
        setRequestInfo(requestInfo);
        this.delegatedWorkItemsIds = new LinkedList<Integer>();

        ScopeContext scopeContext = requestInfo.getCurrentScopeContext();

        if (scopeContext instanceof CaseScopeContext) {
            this.cProcess = CProcessManager.getProcessInstance(
                                        requestInfo.getCredential(), ((CaseScopeContext) scopeContext).getIdProcess());
            
            // The cast assumes any request carrying a CaseScopeContext is a ProcessRequestInfo;
            // any other RequestInfo subtype here throws ClassCastException.
            ProcessRequestInfo processRequestInfo = (ProcessRequestInfo)requestInfo;
            // End of creation phase means this request moved the case from NotInitiated to
            // Initiated; buildForm and getFormButtons then produce no form and no buttons.
            if(processRequestInfo.getPreviousProcessState().equals(ProcessState.NotInitiated)  
                    && cProcess.get_ProcessState().equals(EProcessState.Initiated)) {
                this.endOfCreationPhase = true;
            }
        }
    }

    @Override
    protected void buildForm() {
    	log.logParameters( "buildForm" );

        if (!this.endOfCreationPhase) {            
            super.buildForm();
        }

    }

    @Override
    protected void buildResponseContext() {
    	log.logParameters( "buildResponseContext" );

        // The response context always carries the case id; the work item id is added only when a
        // work item was resolved for this user.
        CaseScopeContext context = new CaseScopeContext();
        context.setIdCase(this.cProcess.get_Id());

        if (this.currentWorkitem != null) {
            context.setIdWorkItem(this.currentWorkitem.get_Id());
        }

        this.responseInfo.getResponseContext().setCurrentScopeContext(context);

        ControlProperty property = new ControlProperty();

        property.setName(ControlDefinitions.XPATHCONTEXT_PROPERTYNAME.getId());
        property.setType(MetadataPropertyType.STRING);
        // The request's xPath context is echoed back on the main container so the client can send
        // it with later requests.
        property.setValue(this.requestInfo.getxPathContext());

        this.mainContainer.getProperties().add(property);

    }

    /**
     * Gets guid of summary form. Also sets the summary form to use
     * Render-only mode
     * 
     * @return guid string or null
     */
    private String getSummaryFormGuid() {
        // Passing null works because getGlobalFormGuid uses its argument only for logging.
        String globalGuid = getGlobalFormGuid(null);

        // Summary form uses Render-only mode, just to show data, nothing else
        getRequestInfoImpl().setDisplayFormAsRenderOnly(Boolean.TRUE);

        return globalGuid;
    }

    /**
     * Gets guid string of global form (if any)
     * 
     * @param cWorkItem
     * @return guid string or null;
     */
    private String getGlobalFormGuid(CWorkItem cWorkItem) {
    	log.logParameters( "getGlobalFormGuid", cWorkItem );

        UUID idForm;

        // Gets Summary form global guid
        if (isSummary()) {
            idForm = this.cProcess.get_ProcessDefinition().get_SummaryForm();
        }
        // Gets Global Form global guid
        else {
            idForm = this.cProcess.get_ProcessDefinition().get_GlobalForm();
        }

        // A missing or empty form id returns before render-only mode is set, so the request keeps
        // its previous display mode.
        if (UtilMapper.isUUIDNullOrEmpty(idForm)) {
            return null;
        }

        String guidForm = idForm.toString();

        // Configures render mode
        this.requestInfo.setDisplayFormAsRenderOnly(true);

        log.logReturnValue( "getGlobalFormGuid", guidForm );

        return guidForm;
    }

    /**
     * Return (and calculates) the currentWorkitem
     * @return CWorkItem corresponds with the currentWorkitem
     */
    private CWorkItem getcurrentWorkitem() {
    	log.logParameters( "getcurrentWorkitem" );

        // The flag is set only when the scope carries a work item id, so without one the lookup
        // repeats on every call and currentWorkitem keeps whatever it already held.
        if (!this.iscurrentWorkitemSet) { 
            
            if ( log.isInfoEnabled() ) {
                log.info( "The currentWorkitem will be calculated" );
            }
            
            CaseScopeContext context = (CaseScopeContext) (this.getRequestInfo().getCurrentScopeContext());
            
            if (context.getIdWorkItem() != null) {
                CCredential currentUserCredential = this.getRequestInfo().getCredential();
                this.currentWorkitem = this.cProcess.getWorkItemById(context.getIdWorkItem());
    
                // A work item is kept only while both it and its case are open; either check
                // failing drops it and the form falls back to the no-work-item path.
                if (!this.isWorkItemOpen(this.currentWorkitem) || !this.isProcessOpen()) {
                    this.currentWorkitem = null;
                }
    
                // The assignment check runs last so that it, and the delegate bookkeeping it may
                // trigger, only happens for an open work item in an open case.
                if (this.currentWorkitem != null
                        && !this.isCurrentUserInWorkitem(this.currentWorkitem, currentUserCredential)) {
                    this.currentWorkitem = null;
                }

                this.iscurrentWorkitemSet = true;
            }
    
            // An empty or missing xPath context marks a fresh load of the form, so the work item
            // scope is rolled back; with a context the pending scope data is kept.
            if (((this.getRequestInfo().getxPathContext() == null) || (this.getRequestInfo().getxPathContext().isEmpty())) &&
                    this.currentWorkitem != null)
                this.currentWorkitem.get_Scope().rollback(true);

            if (this.currentWorkitem != null) {
                if ( log.isInfoEnabled() ) {
                    log.info( String.format( "The selected currentWorkitem is %s", this.currentWorkitem.get_Id() ) );
                }
            }
        }

        log.logReturnValue( "GetcurrentWorkitem", this.currentWorkitem );

        return this.currentWorkitem;
    }

    /**
     * Check if the workitems is in open state (active or inactive)
     * @param workItem
     * @return
     */
    private boolean isWorkItemOpen(CWorkItem workItem) {
	    log.logParameters( "isWorkItemOpen", workItem );
	
	    Boolean open = true;
	
	    if (workItem == null) {
	        open = false;
	    }
	    else if ((workItem.get_WorkItemState() != EWorkItemState.Active) 
	            && (workItem.get_WorkItemState() != EWorkItemState.Inactive)) {
	        open = false;
	    }
	
	    log.logReturnValue( "IsWorkItemOpen", open );
	
	    return open;
	}
    
    /*
     * Checks if the associated process is still open (not completed, aborted or cancelled).
     * 
     * Parameters:
     *      None
     *      
     * Return:
     *      A Boolean, whether is open or not.
     *      
     * Exceptions:
     *      None
     */
    private boolean isProcessOpen()
    {
        log.logParameters( "isProcessOpen" );
        
        boolean isOpen = true;
        
        if ( this.cProcess == null
                || this.cProcess.get_ProcessState().value__ == EProcessState.Completed.value__ 
                || this.cProcess.get_ProcessState().value__ == EProcessState.Aborted.value__
                || this.cProcess.get_ProcessState().value__ == EProcessState.CancelledByCompensation.value__
                || this.cProcess.get_ProcessState().value__ == EProcessState.CancelledByException.value__ )
        {
            isOpen = false;
        }
        
        log.logReturnValue( "isProcessOpen", isOpen );
        
        return isOpen;
    }
    
    /*
     * Determines whether the specified credential user user (directly or indirectly) is assigned
     * to the specified workitem.
     * 
     * Parameters:
     *      workItem - A CWorkItem object.
     *      user - A CCredential object.
     *      
     * Return:
     *      A Boolean, whether the user is assigned or not.
     *      
     * Exceptions:
     *      None
     */
    private boolean isCurrentUserInWorkitem( CWorkItem workItem, CCredential user ) {
        log.logParameters( "isCurrentUserInWorkitem", workItem, user );
        
        boolean allowed = this.isCurrentUserInWorkitem( workItem, user.get_UserId() );
        
        // Delegation is checked only when direct assignment fails, so delegatedWorkItemsIds
        // records a work item only when the user reaches it through a delegator.
        if ( !allowed && isDelegateOfcurrentWorkitem(workItem, user) )
            allowed = true;
           
        
        log.logReturnValue( "isCurrentUserInWorkitem", allowed );
        
        return allowed;
    }
    
    /*
     * Determines whether a user is directly assigned to a specified workitem. 
     *
     * Parameters:
     *      workItem - A CWorkItem object.
     *      usr - An Integer that represents the user id.
     *      
     * Return:
     *      A Boolean, whether the user is assigned or not.
     *      
     * Exceptions:
     *      None
     */
    private boolean isCurrentUserInWorkitem( CWorkItem workItem, int usr )
    {
        log.logParameters( "isCurrentUserInWorkitem", workItem, usr );
        
        Iterator it;
        // Compares user ids only; an empty assignee list gives false.
        for( it = workItem.get_Assignees().iterator(); it.hasNext();)
        {
            CUser assignedUser = (CUser)it.next();
            if ( assignedUser.get_Id() == usr )
                return true;
        }
        
        return false;
    }
    
    /*
     * Validates if the current user is a delegated of the user assigned to the workitem. 
     *
     * Parameters:
     *      workItem - A CWorkItem object.
     *      credential - A CCredential object.
     *      
     * Return:
     *      A Boolean, whether the user is a delegated or not.
     *      
     * Exceptions:
     *      None
     */
    public boolean isDelegateOfcurrentWorkitem(CWorkItem workitem, CCredential credential) {
        log.logParameters("isDelegateOfcurrentWorkitem", workitem, credential);
        
        // Checks if currentUser is the delegated of any user assigned on the workitem and if so, records the workitem id as delegated
        Map delegators = (Map) BAPropertyUtils.net2java(credential.get_Delegators());
        boolean isDelegateOfcurrentWorkitem = false;
        
        if (delegators != null) {
            Iterator idsDelegators = delegators.keySet().iterator();
            while(idsDelegators.hasNext()) {
                // Keys of the converted delegators map are unboxed as Integer user ids; a key of
                // another type throws ClassCastException.
                int idDelegator = (Integer) idsDelegators.next();
                // The id is added once per matching delegator, so two delegators assigned to the
                // same work item put its id in the list twice.
                if (isCurrentUserInWorkitem(workitem, idDelegator)) {
                    delegatedWorkItemsIds.add(workitem.get_Id());
                    isDelegateOfcurrentWorkitem = true;
                }               
            }  
        }
        
        log.logReturnValue("isDelegateOfcurrentWorkitem", isDelegateOfcurrentWorkitem);
        return isDelegateOfcurrentWorkitem;
    }
    
    private boolean isSummary() {
        return getRequestInfoImpl().isSummaryFormRequested();
    }

    private RequestInfo getRequestInfoImpl() {

        // The check can only fail when requestInfo is null, because the field is already typed as
        // RequestInfo.
        if (!(this.requestInfo instanceof RequestInfo)) {
            throw new IllegalStateException(
                    "requestInfo is not an instance of RequestInfo");
        }

        return this.requestInfo;
    }

    @Override
    /**
     * Calculates the button to be rendered
     */
    protected List<ButtonType> getFormButtons() {
    	log.logParameters( "getFormButtons" );

        List<ButtonType> processButtons = new LinkedList<ButtonType>();

        if (!this.endOfCreationPhase && !isSummary()) {
            CWorkItem workitem = this.getcurrentWorkitem();

            // While the case is processing asynchronous executions no buttons are offered, even
            // for an assigned work item.
            if (this.cProcess.get_ProcessingAsynchExecutions()) {
                return processButtons;
            }
            
            if (workitem != null) {
                // BACK and SAVE need a persisted case id above zero; with zero or less only NEXT
                // is offered.
                if (this.cProcess.get_Id() > 0) {
                    // A case still NotInitiated is in its creation phase, so it may offer BACK
                    // when allowed but never SAVE.
                    if (this.cProcess.get_ProcessState().value__ == EProcessState.NotInitiated.value__){

                        if (this.cProcess.get_AllowsBack()) {
                            processButtons.add(ButtonType.BACK);
                        }
                    }
                    else{
                        processButtons.add(ButtonType.SAVE);
                    }
                }

                // NEXT is offered whenever the user holds an open work item, whatever the case id
                // or state.
                processButtons.add(ButtonType.NEXT);
            }
        }

        return processButtons;
    }

    @Override
    /**
     * Calculates the Guid of the Form to be rendered
     */
    protected String getGuidFormToDisplay() {
    	log.logParameters( "getGuidFormToDisplay" );

        CWorkItem workItem;
        String formGuid = null;
        
        if ( log.isInfoEnabled() ) {
            log.info( "The DisplayForm (guid) will be calculated" );
        }
    
        // Gets guid string for summary case
        if (isSummary()) {
            formGuid = getSummaryFormGuid();
        }
        else {
        
            workItem = getcurrentWorkitem();
    
            String idFormRequested = (String) requestInfo.getServiceParameters()
                    .getTypeParameter(RenderParameter.h_idForm.name());
            // Get the Form Definition ID of the current task, if configured,
            // otherwise a null is returned if there are no steps or the step
            // does not have an Automatic Form configured.
            if (workItem != null && !this.cProcess.get_ProcessingAsynchExecutions()) {
                if (workItem.get_Task() != null
                        && !UtilMapper.isUUIDNullOrEmpty(workItem.get_Task().get_Form())) {//If there is a task form.
                    formGuid = workItem.get_Task().get_Form().toString();
                }
    
                // An explicitly requested form id overrides the task form, even when the task has
                // one.
                if (idFormRequested != null) {
                    formGuid = idFormRequested;                
                }
                
                // Activation follows the same fresh-load rule as the scope rollback: only when
                // there is no xPath context.
                if (this.requestInfo.getxPathContext() == null || this.requestInfo.getxPathContext().isEmpty()) {
                    workItem.activateWorkItem();
                }
                // If there is no form to render, falls back to the global form
                if (formGuid == null || formGuid.isEmpty()) {//if there is no form				
                
                    if ( log.isInfoEnabled() ) {
                        log.info( "The PageBuilder will use a GlobalForm with a workitem" );
                    }
                    // A work item with no task has no step type, so no global form is chosen for it.
                    if (workItem.get_Task() != null
                            && workItem.get_Task().get_TaskType().value__ == ETaskType.ComplexGateway.value__) {//if it is a decision step							
                        formGuid = getGlobalFormGuid(workItem);                                             
                    }
                } else {                
                    if ( log.isInfoEnabled() ) {
                        log.info( String.format( "The ResponseBuilder will use the form: %s", formGuid ) );
                    }
                }
            } else  if (workItem == null && !this.cProcess.get_ProcessingAsynchExecutions()) {
                if (idFormRequested != null) {
                    formGuid = idFormRequested;
                    // Render-only
                    this.requestInfo.setDisplayFormAsRenderOnly(true);
                }
                else {
                    // For completed cases, uses the Global form (if any)
                    // with Render-only display.
                    if( this.cProcess.get_ProcessState().value__ == EProcessState.Completed.value__){
                        if ( log.isInfoEnabled() ) {
                            log.info( "The PageBuilder will use a GlobalForm without a workitem" );
                        }    
                        formGuid = getGlobalFormGuid(null);
                    }
                }                
                this.requestInfo.setDisplayFormAsRenderOnly(true);
            }
        }
        return formGuid;
    }

    @Override
    protected GenericScope getCurrentScope() {
        GenericScope scope = null;

        // Uses the work item scope when a work item was resolved, otherwise the case scope;
        // callers must resolve the work item first, through getGuidFormToDisplay or
        // getFormButtons, or the case scope is always used.
        if (this.currentWorkitem != null) {
            scope = this.currentWorkitem.get_Scope();
        }
        else {
            scope = this.cProcess.get_caseScope();
        }

        return scope;
    }

}
