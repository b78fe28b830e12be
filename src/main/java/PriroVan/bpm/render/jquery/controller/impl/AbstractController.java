/*
 * Turns the parameters of one render call into a request model and picks the view that renders the
 * answer. A subclass's processRequest is expected to call the steps in order:
 * processServiceParameters reads the raw parameters and the previous page cache; buildScopeContext
 * builds the scope from that cache's context; buildRequestInfo assembles the typed request; render
 * picks the view; releasePageCache frees the cache once a NEXT action succeeds. All steps share
 * state through the protected fields and the serviceParameters bag, which later steps both read
 * and extend. Each step depends on fields set by the earlier ones, so the order can't be changed
 * safely.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Authentication.CCredential;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.exceptions.ControlNotFoundException;
import PriroVan.bpm.render.jquery.exceptions.MustRerouteException;
import PriroVan.bpm.render.jquery.exceptions.RenderException;
import PriroVan.bpm.render.jquery.metadata.ControlFormDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.model.AbstractModel;
import PriroVan.bpm.render.jquery.model.ContextType;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.model.data.IValueTO;
import PriroVan.bpm.render.jquery.model.data.ValueTO;
import PriroVan.bpm.render.jquery.model.data.ValueTOFactory;
import PriroVan.bpm.render.jquery.model.request.ProcessRequestInfo;
import PriroVan.bpm.render.jquery.model.request.PropertyRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RelationRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfoFactory;
import PriroVan.bpm.render.jquery.model.request.SearchFormRequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.AbstractScopeContextBuilder;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContextBuilder;
import PriroVan.bpm.render.jquery.model.request.context.scope.EntityScopeContextBuilder;
import PriroVan.bpm.render.jquery.model.request.context.scope.MetadataScopeContextBuilder;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;
import PriroVan.bpm.render.jquery.model.response.ProcessCaseResponseVO;
import PriroVan.bpm.render.jquery.model.response.ResponseValueInfo;
import PriroVan.bpm.render.jquery.model.response.ValidationResponseVO;
import PriroVan.bpm.render.jquery.model.response.context.ResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.trace.RenderTrace;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.AjaxView;
import PriroVan.bpm.render.jquery.view.BaseView;
import PriroVan.bpm.render.jquery.view.FormDescription;
import PriroVan.bpm.render.jquery.view.FormView;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.jquery.view.PageCacheMap;
import PriroVan.bpm.render.jquery.view.ViewFormatUtil;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;

/**
 * Holds the state of one request in mutable fields, so an instance serves a single call and is not
 * meant to be shared between concurrent requests.
 */
public abstract class AbstractController implements IController {

    private static final Logger log = LoggerFactory.getLogger(AbstractController.class);

    /**
     * Set from the "httpRequest" service parameter; also used to reach the session page cache map.
     */
    protected HttpServletRequest request;
    protected Action action;
    /**
     * Id of the control that triggered the call; it is resolved against the page cache by
     * verifyRenderControl and the post-process steps.
     */
    protected String hIdRender;
    protected String hContextType;
    protected Integer hPageCacheId;
    /**
     * Base XPath for incoming values. processRequestData resets it to "" for ADDRELATIONWITHDATA,
     * and the later keys of the same call keep that value.
     */
    protected String previousXPathContext;
    protected String xpath;
    protected ContextType contextType;
    /**
     * Page cache of the page that sent the request, found by hPageCacheId. It may be null when no
     * cache is found, and several steps skip their work in that case.
     */
    protected PageCache pageCache;
    protected RequestInfo requestInfo;
    protected ScopeContext scopeContext;
    protected ServiceParameter serviceParameters;
    protected ResponseContext previousContext;
    protected ScopeContext previousScopeContext;
    protected CCredential credential;
    /**
     * Typed values built by processRequestData and passed to the request info in buildRequestInfo.
     */
    protected List<IValueTO> requestData;
    protected List<FileItem> requestBodyItemList;

    /**
     * Entry point that each concrete controller implements, normally by calling the protected
     * build steps below in order.
     */
    public abstract Object processRequest(ServiceParameter parameter)
            throws RenderException, MustRerouteException;

    /**
     * Gets the scope context builder for the current context type
     *
     * @return
     */
    protected AbstractScopeContextBuilder getScopeContextBuilder() {
        // Uses the contextType field, so getContextType must have run first. Each builder receives
        // the previous scope so the new scope can carry it forward.
        AbstractScopeContextBuilder scopeContextBuilder;
        switch (contextType) {
            case PROCESS:
                scopeContextBuilder = new CaseScopeContextBuilder(previousScopeContext, serviceParameters);
                break;
            case ENTITYMANAGEMENT:
                scopeContextBuilder = new EntityScopeContextBuilder(previousScopeContext, serviceParameters);
                break;
            case METADATA:
                scopeContextBuilder = new MetadataScopeContextBuilder(previousScopeContext, serviceParameters);
                break;
            default:
                // Thrown for a null or unmatched context type. getContextType always assigns one
                // of the three handled values, so it is not reached after that call.
                throw new IllegalArgumentException("Invalid context type");
        }
        return scopeContextBuilder;
    }

    /**
     * Gets the Context Type for Render actions
     * EntityActions and ProcessCase Actions
     *
     * @return
     */
    protected ContextType getContextType() {
        // Compares the raw h_contexttype value with the enum ids, ignoring case; for example
        // "METADATA" and "metadata" both select METADATA. Any unknown value is treated as PROCESS,
        // not rejected.
        if (hContextType != null) {
            if (hContextType.equalsIgnoreCase(ContextType.ENTITYMANAGEMENT.getId())) {
                contextType = ContextType.ENTITYMANAGEMENT;
            } else if (hContextType.equalsIgnoreCase(ContextType.METADATA.getId())) {
                contextType = ContextType.METADATA;
            } else {
                contextType = ContextType.PROCESS;
            }
        }
        else // defaults to Process
        {
            contextType = ContextType.PROCESS;
        }

        return contextType;
    }

    /**
     * Add the validated render control to serviceParamaters
     */
    protected void verifyRenderControl()
            throws ControlNotFoundException {
        // Adds the control only when its id is among the page cache's JSON controls and the lookup
        // returns a control. Otherwise nothing is added, and postProcessSearchFormServiceValues
        // may add it later.
        if (pageCache != null && hIdRender != null) {
            if (pageCache.getJsonControls().containsKey(hIdRender)) {
                RenderControl renderControl = pageCache.getControlById(hIdRender);
                if (renderControl != null) {
                    serviceParameters.addParameter(RenderParameter.h_renderControl.name(), renderControl);
                }
            }
        }
    }

    protected Object render(AbstractModel model) {
        // Value responses are rendered by an AjaxView, anything else by a FormView; see getView.
        BaseView view = getView(model);
        if (view == null) {
            throw new IllegalStateException("the view is null");
        }
        return view.render();
    }

    protected CCredential getCCredential() {
        // Fetched once from the AuthenticationManager and then reused for the rest of this
        // instance's life, so the value formatting in processRequestData and the request info
        // share the same credential.
        if (credential == null) {
            AuthenticationManager authenticationManager = new AuthenticationManager();
            credential = (CCredential) authenticationManager.getCUser().get_Credential();
        }
        return credential;
    }

    protected void buildScopeContext() {
        // previousContext is only set by getPreviousContext in processServiceParameters, so this
        // must run after it. Without a previous context the builder gets a null previous scope.
        if (previousContext != null) {
            previousScopeContext = previousContext.getCurrentScopeContext();
        }
        // getScopeContext also assigns the scopeContext field; the assignment here is the same
        // value.
        scopeContext = getScopeContext();
    }

    /**
     * Builds the request info
     */
    protected void buildRequestInfo()
            throws ControlNotFoundException {
        // The factory picks a RequestInfo subclass from the action. The casts in the switch below
        // rely on it returning, for example, a ProcessRequestInfo for NEXT and a
        // RelationRequestInfo for the relation actions.
        requestInfo = RequestInfoFactory.getInstance().getRequestInfo(action, contextType, getCCredential());
        requestInfo.setCurrentScopeContext(scopeContext);
        requestInfo.setServiceParameters(serviceParameters);
        requestInfo.setContextType(contextType);
        requestInfo.setAction(action);

        // Logs the XPath context before the overrides below are applied.
        RenderTrace.logParameters("buildRequestInfo ", "action: " + action, requestInfo.getContextType().toString(), requestInfo.getxPathContext());

        // An explicit h_xpathContext replaces the factory's context. h_recordXPath is then
        // appended to the result with concatXPath, so a record inside a grid is addressed under
        // the base context.
        if (serviceParameters.getTypeParameter(RenderParameter.h_xpathContext.name()) != null) {
            requestInfo.setxPathContext
                    ((String) serviceParameters.getTypeParameter(RenderParameter.h_xpathContext.name()));
        }
        if (serviceParameters.getTypeParameter(RenderParameter.h_recordXPath.name()) != null) {
            requestInfo.setxPathContext
                    (XPathUtil.concatXPath(requestInfo.getxPathContext(),
                            (String) serviceParameters.getTypeParameter(RenderParameter.h_recordXPath.name())));
        }

        if (serviceParameters.getTypeParameter(RenderParameter.h_summaryForm.name()) != null) {
            requestInfo.setSummaryFormRequested(
                    (Boolean) serviceParameters.getTypeParameter(RenderParameter.h_summaryForm.name()));
        }
        /* Server validations */
        if (serviceParameters.getTypeParameter(ControlDefinitions.CONTEXTVALUEKEY_SERVERVALIDATIONS.getId()) != null) {
            ArrayList<RuntimeGridValidationDefinition> typeParameter = (ArrayList<RuntimeGridValidationDefinition>)
                    serviceParameters.getTypeParameter(ControlDefinitions.CONTEXTVALUEKEY_SERVERVALIDATIONS.getId());
            requestInfo.setServerValidations(typeParameter);
        }

        // Written by postProcessSaveRelationServiceValues under name(), not getId(), so the same
        // form must be used here.
        if (serviceParameters.getTypeParameter
                (ControlDefinitions.CONTEXTVALUEKEY_FORMVALIDATION.name()) != null) {
            requestInfo.setFormValidation(
                    (String) serviceParameters.getTypeParameter
                            (ControlDefinitions.CONTEXTVALUEKEY_FORMVALIDATION.name()));
        }

        requestInfo.setRequestData(requestData);
        // Actions not listed need no fields beyond the common ones set above.
        switch (action) {
            case NEXT:
                ProcessRequestInfo nextRequestInfo = (ProcessRequestInfo) requestInfo;
                // Ids of the transitions chosen on the page, passed as-is; this may be null when
                // no h_transitions parameter was sent.
                List<Integer> transitions = (List<Integer>) serviceParameters.getTypeParameter(RenderParameter.h_transitions.name());
                nextRequestInfo.setTransitions(transitions);
                break;
            case PROCESSPROPERTYVALUE:
                PropertyRequestInfo propRequest = (PropertyRequestInfo) requestInfo;
                ControlProperty cProperty = (ControlProperty) serviceParameters.getTypeParameter(RenderParameter.h_propertyName.name());
                propRequest.setControlProperty(cProperty);
                // Read from the parameter bag under the hidden container XPath key, which arrives
                // there through the request data map.
                String containerXPath = (String) serviceParameters.getTypeParameter(ControlDefinitions.HIDDEN_CONTAINERXPATH.name());
                propRequest.setContainerXpath(containerXPath);
                break;
            case ADDFILE:
            case ADDRELATION:
            case ADDRELATIONWITHDATA:
            case REMOVERELATION:
            case EDITRELATION:
                // Uses the h_xpath value saved in the xpath field during processServiceParameters.
                RelationRequestInfo relationRequest = (RelationRequestInfo) requestInfo;
                relationRequest.setRelationXpath(xpath);
                break;
            case SEARCHFORM:
                SearchFormRequestInfo searchFormRequest = (SearchFormRequestInfo) requestInfo;
                BasicControl control = (BasicControl) serviceParameters.getTypeParameter(RenderParameter.h_renderControl.name());
                searchFormRequest.setControl(control);
                // The "searchForm" key is created by processRequestData from a "p_searchForm"
                // request parameter after its "p_" prefix is removed, which is why the error text
                // names p_searchForm.
                String searchForm = (String) serviceParameters.getTypeParameter("searchForm");
                if (searchForm == null) {
                    RenderTrace.logError(String.format("The p_searchForm parameter was not specified."));
                    throw new RuntimeException("The p_searchForm parameter was not specified.");
                }

                // The first search form whose GUID equals the requested id is kept; if none
                // matches, getSearchForm stays null and the check below throws.
                for (SearchFormControl searchFormControl : searchFormRequest.getControl().getSearchForms()) {
                    if (searchFormControl.getGuidSearchForm().equals(searchForm)) {
                        searchFormRequest.setIdSearchForm(searchForm);
                        searchFormRequest.setSearchForm(searchFormControl);
                        break;
                    }
                }
                if (searchFormRequest.getSearchForm() == null) {
                    RenderTrace.logError(String.format("The searchForm: %s was not found", searchForm));
                    throw new RuntimeException(String.format("The searchForm: %s was not found", searchForm));
                }
                break;
        }
    }

    /**
     * Gets the ScopeContext
     *
     * @return
     */
    private ScopeContext getScopeContext() {
        // Builds the scope with the builder chosen for contextType and stores the result in the
        // field as well as returning it.
        AbstractScopeContextBuilder baseScopeContextBuilder = getScopeContextBuilder();
        baseScopeContextBuilder.build();
        scopeContext = baseScopeContextBuilder.getScopeContext();
        return scopeContext;
    }

    /**
     * Processes de service parameters for create the request data
     */
    protected void processServiceParameters()
            throws ControlNotFoundException {
        /* Get request object
         * Get data parameters
         * Get values */
        request = (HttpServletRequest) serviceParameters.getTypeParameter("httpRequest");
        // Must follow the request assignment, because getDataParameters reads the HTTP parameters
        // when no request_params entry is present.
        getDataParameters();
        requestBodyItemList = ViewUtil.getRequestBodyItems(request);
        // The steps from here down only read parameters into fields; the later calls then use
        // them. getPreviousPageCache needs request and hPageCacheId, verifyRenderControl needs
        // pageCache and hIdRender, processRequestData needs the data map, action, pageCache and
        // previousXPathContext, and postProcessValues needs action.
        action = (Action) serviceParameters.getTypeParameter(RenderParameter.h_action.name());
        hIdRender = getIdRender();
        hContextType = (String) serviceParameters.getTypeParameter(RenderParameter.h_contexttype.name());
        hPageCacheId = getPageCacheId();
        contextType = getContextType();
        previousXPathContext = getPreviousXpathContext();
        pageCache = ViewUtil.getPreviousPageCache(request, hPageCacheId);
        xpath = getXpath();

        verifyRenderControl();
        getPreviousContext();
        processRequestData();
        postProcessValues();
    }

    /**
     * Post process the value depending on the service
     */
    protected void postProcessValues()
            throws ControlNotFoundException {
        // NEXT has no break, so it runs both its own step and the SAVERELATION step. A NEXT call
        // therefore adds the server validations and the form validation.
        switch (action) {
            case NEXT:
                postProcessNextServiceValues();
            case SAVERELATION:
                postProcessSaveRelationServiceValues();
                break;
            case LOADFORM:
                postProcessLoadFormServiceValues();
                break;
            case SEARCHFORM:
                postProcessSearchFormServiceValues();
                break;
        }
    }

    /**
     * Process request data for create the request data
     */
    protected void processRequestData()
            throws ControlNotFoundException {
        RenderTrace.logParameters("processData", "action: " + action);
        /* Get data from request */
        Map serviceDataParameter = (Map) serviceParameters.getTypeParameter(ControlDefinitions.DATA_PARAMS.getId());
        requestData = new ArrayList();
        for (Object paramId : serviceDataParameter.keySet()) {
            //Get the xpath data
            String controlId = paramId.toString();
            if (controlId != null) {
                String controlValue = null;
                // Hidden "h_" keys are skipped here; they reach the controller through other
                // service parameters.
                if (controlId.startsWith("h_")) {
                    continue;
                } else if (controlId.startsWith("p_")) { // Parameters are passed AS-IS don't use formatTo/formatFrom
                    // The "p_" prefix is removed and the value is stored as a service parameter;
                    // for example "p_searchForm"="abc" becomes searchForm="abc". Such values are
                    // not converted to a type.
                    controlValue = String.valueOf(serviceDataParameter.get(controlId));
                    if (controlValue != null && !controlValue.isEmpty()) {
                        serviceParameters.addParameter(controlId.substring(2), controlValue);
                    }
                } else if ((action == Action.SAVE
                        || action == Action.NEXT
                        || action == Action.BACK
                        || action == Action.SAVERELATION
                        || action == Action.ADDRELATIONWITHDATA
                        || action == Action.SUBMITONCHANGE)
                        ) {
                    try {
                        controlValue = String.valueOf(serviceDataParameter.get(controlId));
                        // Start of transformation on record creation from grid
                        String controlXPath = controlId;
                        // Grid keys are property names relative to the grid, so the grid XPath
                        // from h_xpath is put in front of them to find the control. The context is
                        // cleared so the value's XPath is not prefixed a second time.
                        if (action == Action.ADDRELATIONWITHDATA) {
                            // Current xpath is gridXpath + controlProp
                            String xpathGrid = (String) serviceParameters.getTypeParameter(RenderParameter.h_xpath.name());
                            controlXPath = XPathUtil.concatXPath(xpathGrid, controlXPath);
                            previousXPathContext = "";
                        }

                        if(RenderTrace.isInfoEnabled())
                        RenderTrace.logInfo("element: " + controlId.toString() + " value: " + controlValue.toString());

                        // End of transformation on record creation from grid
                        BasicControl control = pageCache.getControlByXPath(controlXPath);
                        DataType dataType = ViewUtil.getDataType(control, controlXPath);
                        // Converts the JSON text to the control's data type using the user's
                        // credential, then wraps it with the context XPath and key in a typed
                        // value.
                        Object value = ViewUtil.formatFromJson(dataType,controlValue, getCCredential());
                        IValueTO valueTO = ValueTOFactory.getInstance().getValueTO(dataType, previousXPathContext
                                , controlId, value);
                        requestData.add(valueTO);
                    } catch (ControlNotFoundException e) {
                        try {
                            // Without a control, the raw value must be a JSON object with
                            // "dataType" and "value". The type name must match a DataType
                            // constant, and the value is parsed from its HTML form.
                            JSONObject jobj = new JSONObject(controlValue);
                            String jsonDataType = jobj.getString("dataType");
                            String jsonValue = jobj.getString("value");
                            // Empty values are dropped. The XPath is built here from the context
                            // and key, unlike the factory path, which receives them separately.
                            if (jsonValue != null && !jsonValue.isEmpty()) {
                                String xpath = "";
                                xpath = XPathUtil.concatXPath(previousXPathContext,controlId);
                                ViewFormatUtil util = new ViewFormatUtil(getCCredential());
                                DataType dataType = DataType.valueOf(jsonDataType);
                                Object value = util.formatFromHTML(dataType, jsonValue);
                                ValueTO valueTO = new ValueTO();
                                valueTO.setXpath(xpath);
                                valueTO.setValue(value);
                                requestData.add(valueTO);
                            }
                        } catch (Exception ex) {
                            // Any parse or conversion failure is only logged, so that field is
                            // left out of requestData and the rest of the request goes on.
                            log.error(ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets a view depending of the request
     */
    private BaseView getView(AbstractModel model) {
        BaseView baseView;
        // Chooses by the runtime type of the response info only; the model's other content does
        // not affect the choice.
        if (model.getResponseInfo() instanceof ResponseValueInfo) {
            baseView = new AjaxView(model);
        } else {
            baseView = new FormView(model);
        }
        return baseView;
    }


    //*********************************************************************************************
    //****** POST PROCESS SERVICE VALUES
    //*********************************************************************************************

    /**
     * Load form form target control*
     */
    private void postProcessLoadFormServiceValues()
            throws ControlNotFoundException {
        if (pageCache != null) {
            FormDescription formDescription;
            // With a triggering control, the form is the one that control declares for the
            // requested role in h_requestedform. Without one, the page's own form description is
            // reused.
            if (hIdRender != null) {
                RenderControl renderControl = pageCache.getControlById(hIdRender);
                String formRole = (String) serviceParameters.getTypeParameter(RenderParameter.h_requestedform.name());
                ControlFormDefinition definition = renderControl.getFormByRole(formRole);
                formDescription = new FormDescription(definition.getIdForm(), definition.getValidationRule());
            }
            else
            {
              	formDescription = pageCache.getFormDescription();
            }
            // The chosen description is passed on under h_requestedDescription. Nothing is added
            // when there is no page cache.
            serviceParameters.addParameter(RenderParameter.h_requestedDescription.name(), formDescription);
        }
    }

    /**
     * Adds the search form render control when it is missing
     */
    private void postProcessSearchFormServiceValues()
            throws ControlNotFoundException {
        // Runs only when verifyRenderControl did not add a control; it then looks up h_idRender
        // directly in the page cache.
        if (!serviceParameters.getParameters().containsKey(RenderParameter.h_renderControl.name())) {
            String idControl = (String) serviceParameters.getTypeParameter(RenderParameter.h_idRender.name());
    		RenderControl renderControl = pageCache.getControlById(idControl);
            serviceParameters.addParameter(RenderParameter.h_renderControl.name(), renderControl);
        }
    }



    /**
     * Adds the server validations from the page cache
     */
    private void postProcessNextServiceValues() {
        if (pageCache != null) {
            // Copies the grid validations stored with the page, so that buildRequestInfo can pass
            // them to the request. The value may be null when the page stored none.
            ArrayList<RuntimeGridValidationDefinition> serverValidations = (ArrayList<RuntimeGridValidationDefinition>) pageCache.getContextValues().get(ControlDefinitions.CONTEXTVALUEKEY_SERVERVALIDATIONS.getId());
            serviceParameters.addParameter(ControlDefinitions.CONTEXTVALUEKEY_SERVERVALIDATIONS.getId(), serverValidations);
        }
    }



    /**
     * Adds the form validation from the page cache form description
     */
    private void postProcessSaveRelationServiceValues() {
        if (pageCache != null) {
            FormDescription formDescription = pageCache.getFormDescription();
            // Only a non-null form validation is added, so buildRequestInfo sets none for forms
            // without one.
            if (formDescription.getFormValidation() != null) {
                serviceParameters.addParameter(ControlDefinitions.CONTEXTVALUEKEY_FORMVALIDATION.name(), formDescription.getFormValidation());
            }
        }
    }
    //*********************************************************************************************
    //****** OTHERS
    //*********************************************************************************************



    /**
     * Releases a pageCache depending on the service operation
     */
    protected void releasePageCache(AbstractModel model) {
        // Only NEXT releases a cache; every other action keeps the page cache for later requests.
        switch (action) {
            case NEXT:
                // Release happens only for a value response that holds a ProcessCaseResponseVO.
                if (model.getResponseInfo() instanceof ResponseValueInfo) {
                    ResponseValueInfo responseValueInfo = (ResponseValueInfo) model.getResponseInfo();
                    if (responseValueInfo.getValue() instanceof ProcessCaseResponseVO) {
                        ProcessCaseResponseVO responseValue = (ProcessCaseResponseVO) responseValueInfo.getValue();

                        /* If response is not a validation. Release cache. */

                        if (!responseValue.getClass().isAssignableFrom(ValidationResponseVO.class)) {

                            PageCacheMap pageCacheMap = ViewUtil.getPageCacheMap(request);
                            //Get pageCache used
                            Integer pageCacheId = (Integer) serviceParameters.getTypeParameter(RenderParameter.h_pageCacheId.name());
                            PageCache previousPageCache = ViewUtil.getPreviousPageCache(request, pageCacheId);
                            pageCacheMap.releaseCache(previousPageCache);
                        }

                    }
                }
                break;
        }
    }

    private void getPreviousContext() {
        // Leaves previousContext null when there is no page cache, and buildScopeContext then
        // builds without a previous scope.
        if (pageCache != null) {
            previousContext = pageCache.getContext();
        }
    }

    private Integer getPageCacheId() {
        Integer pageCacheId = (Integer) serviceParameters.getTypeParameter(RenderParameter.h_pageCacheId.name());
        return pageCacheId;
    }

    private String getXpath() {
        String xpathValue = (String) serviceParameters.getTypeParameter(RenderParameter.h_xpath.name());
        return xpathValue;
    }

    private String getIdRender() {
        String xpathValue = (String) serviceParameters.getTypeParameter(RenderParameter.h_idRender.name());
        return xpathValue;
    }

    private String getPreviousXpathContext() {
        String previousXpathContextValue = (String) serviceParameters.getTypeParameter(RenderParameter.h_xpathContext.name());
        return previousXpathContextValue;
    }

    /**
     * Get data from parameters
     * for the request
     */
    private void getDataParameters() {

        /* Use the request params parameter when present, otherwise the http request parameters */
        Map requestDataParams = new HashMap();

        // A request_params entry, when present, replaces the HTTP parameters entirely; otherwise
        // all HTTP parameters are copied.
        if (serviceParameters.getParameter(RenderParameter.request_params.name()) != null) {
            requestDataParams.putAll((Map) serviceParameters.getParameter(RenderParameter.request_params.name()));
        } else {
            requestDataParams.putAll(ViewUtil.getRequestParameterMap(request));
        }

        // Multi-action parameters are added last, so any key they share with the base map replaces
        // the earlier value.
        if (serviceParameters.getParameters().containsKey(RenderParameter.h_multiActionParams.name())) {
            Map multiactionParameters = (Map) serviceParameters.getTypeParameter(RenderParameter.h_multiActionParams.name());
            requestDataParams.putAll(multiactionParameters);
        }

        // Stored as a new map, so processRequestData can read it without changing the source maps.
        serviceParameters.addParameter(ControlDefinitions.DATA_PARAMS.getId(), requestDataParams);
    }
}
