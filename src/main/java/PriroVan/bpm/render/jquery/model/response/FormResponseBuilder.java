/*
 * Builds the form response for a case: it resolves the process instance from the request's case
 * scope, works out which work item the current user may act on, picks and renders the form, and
 * then attaches default buttons and a response context. build() sets the call order: response
 * object, form, buttons, context. The form and the work item are computed once and cached in
 * fields, and the button and context steps read that cached state. Each rendered form passes
 * through a RenderProcessor, recursively through processControl and getVisibleControls. That pass
 * removes hidden controls and hoists child validations and actions up into their parent
 * containers.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.Authentication.CCredential;
import PriroVan.ContextManager.GenericScope;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Organization.CUser;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeValidationDefinition;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ButtonType;
import PriroVan.bpm.render.jquery.model.controls.ComplexPropertyValueAssembler;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.controls.PageControl;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.XPathPropertyValue;
import PriroVan.bpm.render.jquery.model.procesor.AbstractProcessor;
import PriroVan.bpm.render.jquery.model.procesor.RenderProcessor;
import PriroVan.bpm.render.jquery.model.request.ProcessRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.view.FormDescription;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.xpath.parser.XPathUtil;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FormResponseBuilder extends AbstractResponseBuilder
{
    private static final Logger log = LoggerFactory.getLogger(FormResponseBuilder.class);

    /**
     * Process instance resolved in configureBuilder; it stays null when the scope is not a case
     * scope, but most later steps dereference it.
     */
    private CProcess cProcess;
    /**
     * True when this request moved the process from NotInitiated to Initiated; in that case no
     * form and no default buttons are built.
     */
    private boolean endOfCreationPhase;
    /**
     * Caches getDisplayContainer; once true, later calls skip the calculation and return null.
     */
    private boolean isDisplayFormSet;
    /**
     * Caches getCurrentWorkitem, but is only set when the scope context names a work item id.
     */
    private boolean isCurrentWorkItemSet;
    /**
     * Collects the ids of work items the user reaches through a delegator; it is filled by
     * isDelegateOfCurrentWorkItem and created in configureBuilder, which must run first.
     */
    private List<Integer> delegatedWorkItemsIds;
    /**
     * Work item the user may act on, or null; buildResponseContext reads it after
     * getCurrentWorkitem has filled it.
     */
    private CWorkItem currentWorkItem;

    /**
     * Rendered form kept so buildResponseContext can add the xpath context property to it.
     */
    private ContainerControl mainContainer;

    /**
     * The request info is passed by an assisted-inject factory, and Guice supplies the metadata
     * service.
     */
    @Inject
    public FormResponseBuilder(@Assisted RequestInfo requestInfo, RenderMetadataService metadataService)
    {
        super(requestInfo, metadataService);
    }

    @Override
    protected void configureBuilder(RequestInfo requestInfo)
    {
        setRequestInfo(requestInfo);
        delegatedWorkItemsIds = new LinkedList<Integer>();

        ScopeContext scopeContext = requestInfo.getCurrentScopeContext();
        if (scopeContext instanceof CaseScopeContext)
        {
            cProcess = CProcessManager.getProcessInstance(requestInfo.getCredential(), ((CaseScopeContext) scopeContext).getIdProcess().intValue());
            ProcessRequestInfo processRequestInfo = (ProcessRequestInfo) requestInfo;
            if (processRequestInfo.getPreviousProcessState() != null && processRequestInfo.getPreviousProcessState().equals(ProcessState.NotInitiated)
                    && cProcess.get_ProcessState().equals(EProcessState.Initiated))
            {
                endOfCreationPhase = true;
            }
        }
    }

    @Override
    public void build()
    {
        buildResponseInfo();
        buildForm();
        ContainerControl form = ((ResponseInfo) responseInfo).getContainer();
        // A missing form, or a missing useCustomButtons property, counts as false, so default
        // buttons are added.
        boolean useCustomButtons = (form != null && form.getPropertyValue("useCustomButtons") != null) ? (Boolean) form.getPropertyValue("useCustomButtons") : false;
        if (!useCustomButtons)
        {
            buildDefaultButtons(form);
        }
        buildResponseContext();
    }

    protected void buildResponseInfo()
    {
        log.logParameters("buildResponseInfo");
        responseInfo = new ResponseInfo();
    }

    protected void buildForm()
    {
        log.logParameters("buildForm");

        if (!endOfCreationPhase)
        {
            mainContainer = getDisplayContainer();

            if (mainContainer != null)
            {
                getResponseInfoImpl().setContainer(mainContainer);
            }
        }
    }

    protected void buildDefaultButtons(ContainerControl form)
    {
        log.logParameters("buildDefaultButtons");

        List<ButtonType> processButtons = new LinkedList<ButtonType>();

        CWorkItem workItem = getCurrentWorkitem();

        // add buttons options
        if (!endOfCreationPhase && !isSummary())
        {
            // While asynchronous executions are running, the method returns without adding any
            // buttons.
            if (!cProcess.get_ProcessingAsynchExecutions())
            {
                if (workItem != null)
                {
                    if (cProcess.get_Id() > 0)
                    {
                        if (cProcess.get_ProcessState().value__ == EProcessState.NotInitiated.value__)
                        {
                            if (cProcess.get_AllowsBack())
                            {
                                processButtons.add(ButtonType.BACK);
                            }
                        }
                        else
                        {
                            processButtons.add(ButtonType.SAVE);
                        }
                    }
                    processButtons.add(ButtonType.NEXT);
                }
            }
            else
            {
                return;
            }

            if (!processButtons.isEmpty())
            {
                GenericScope scope = getScopeFromWorkItem(workItem);
                // Each default button goes through the same RenderProcessor as form controls,
                // bound to the work item scope or to the case scope.
                RenderProcessor processor = new RenderProcessor(scope, workItem, requestInfo.getCredential());

                for (ButtonType button : processButtons)
                {
                    RenderControl buttonControl = ComplexPropertyValueAssembler.getDefaultButton(button);
                    // The visibility result is ignored here, so every default button is added even
                    // if the processor would hide it.
                    processControl(processor, buttonControl, "", "");
                    form.getButtons().add(buttonControl);
                }
            }
        }
    }

    protected void buildResponseContext()
    {
        log.logParameters("buildResponseContext");

        ProcessResponseContext responseContext = new ProcessResponseContext();
        responseContext.setCurrentScopeContext(requestInfo.getCurrentScopeContext());
        responseContext.setIdCase(cProcess.get_Id());

        if (currentWorkItem != null)
        {
            responseContext.setIdWorkItem(currentWorkItem.get_Id());
        }
        responseInfo.setResponseContext(responseContext);

        // The request's xpath context travels to the client as a string property on the main
        // container, and is dropped when there is no container.
        ControlProperty property = new ControlProperty();
        property.setType(MetadataPropertyType.STRING);
        property.setName(ControlDefinitions.XPATHCONTEXT_PROPERTYNAME.getId());

        property.setValue(requestInfo.getxPathContext());

        if (mainContainer != null)
        {
            mainContainer.getProperties().add(property);
        }
    }

    protected ResponseInfo getResponseInfoImpl()
    {
        if (!(responseInfo instanceof ResponseInfo))
        {
            throw new IllegalStateException("responseInfo is not an instance of ResponseInfo");
        }
        return (ResponseInfo) responseInfo;
    }

    private ContainerControl getDisplayContainer()
    {
        log.logParameters("getDisplayContainer");
        ContainerControl container = null;
        try
        {
            if (!isDisplayFormSet)
            {
                if (log.isInfoEnabled())
                {
                    log.info("The DisplayForm will be calculated");
                }

                if (isSummary())
                {
                    container = getSummaryForm();
                }
                else
                {
                    String idBAForm = null;
                    CWorkItem workItem = getCurrentWorkitem();
                    String idFormRequested = null;

                    // A form description sent in the request parameters overrides the form the
                    // task points to.
                    FormDescription formDescription = (FormDescription) requestInfo.getServiceParameters().getTypeParameter(RenderParameter.h_requestedDescription.name());
                    if (formDescription != null)
                    {
                        idFormRequested = formDescription.getFormGuid();
                    }

                    if (workItem != null && !cProcess.get_ProcessingAsynchExecutions())
                    {
                        if (idFormRequested != null)
                        {
                            idBAForm = idFormRequested;
                        }
                        else
                        {
                            // The task's form is used only when it is set and is not the empty
                            // UUID.
                            if (workItem.get_Task() != null && workItem.get_Task().get_Form() != null && !workItem.get_Task().get_Form().equals(UtilMapper.getEmptyUUID()))
                            {
                                idBAForm = workItem.get_Task().get_Form().toString();
                            }
                        }

                        // The work item is activated only on a first load, with no xpath context;
                        // sub-form requests that carry an xpath context leave it as it is.
                        if (requestInfo.getxPathContext() == null || requestInfo.getxPathContext().isEmpty())
                        {
                            workItem.activateWorkItem();
                        }

                        if (idBAForm != null && !idBAForm.isEmpty())
                        {
                            if (log.isInfoEnabled())
                            {
                                log.info(String.format("The ResponseBuilder will use the form: %s", idBAForm));
                            }

                            container = getContainerById(idBAForm, cProcess, workItem, requestInfo.getxPathContext());
                        }
                        else
                        {
                            if (log.isInfoEnabled())
                            {
                                log.info("The PageBuilder will use a GlobalForm with a workitem");
                            }

                            // Complex gateway tasks never get the global form, so they fall
                            // through to an empty PageControl.
                            if (workItem.get_Task() == null || workItem.get_Task().get_TaskType().value__ != ETaskType.ComplexGateway.value__)
                            {
                                container = getGlobalForm(workItem);
                            }

                            // An empty PageControl stands in when no global form is defined, so
                            // the response still has a container.
                            if (container == null)
                            {
                                container = new PageControl(null, null);
                            }
                        }

                        isDisplayFormSet = true;
                    }
                    else
                    {
                        if (workItem == null && !cProcess.get_ProcessingAsynchExecutions())
                        {
                            if (idFormRequested != null)
                            {
                                idBAForm = idFormRequested;
                                // The render-only flag is set before getContainerById, which reads
                                // it and marks the whole form read-only.
                                requestInfo.setDisplayFormAsRenderOnly(true);
                                container = getContainerById(idBAForm, cProcess, null, requestInfo.getxPathContext());
                            }
                            else
                            {
                                // Without a work item, a NEXT action shows the global form only
                                // once the process is completed. Any other action always shows it.
                                if (!Action.NEXT.equals(getRequestInfo().getAction()) || cProcess.get_ProcessState().value__ == EProcessState.Completed.value__)
                                {
                                    if (log.isInfoEnabled())
                                    {
                                        log.info("The PageBuilder will use a GlobalForm without a workitem");
                                    }

                                    container = getGlobalForm(null);
                                }
                            }

                            if (container == null)
                            {
                                container = new PageControl(null, null);
                            }

                            isDisplayFormSet = true;
                            // Any form shown without a work item is flagged render-only, even when
                            // it is the empty PageControl.
                            requestInfo.setDisplayFormAsRenderOnly(true);
                        }
                    }
                }
            }
        }
        catch (RenderException e)
        {
            throw new RuntimeException(e);
        }

        return container;
    }

    private ContainerControl getSummaryForm() throws RenderException
    {
        ContainerControl containerControl = getGlobalForm(null);
        getRequestInfoImpl().setDisplayFormAsRenderOnly(Boolean.TRUE);

        return containerControl;
    }

    private CWorkItem getCurrentWorkitem()
    {
        log.logParameters("getCurrentWorkitem");

        if (!isCurrentWorkItemSet)
        {
            if (log.isInfoEnabled())
            {
                log.info("The CurrentWorkitem will be calculated");
            }
            // This cast assumes a case scope, which is the same condition configureBuilder needs
            // to resolve cProcess.
            CaseScopeContext context = (CaseScopeContext) getRequestInfo().getCurrentScopeContext();
            CCredential currentUserCredential;

            if (context.getIdWorkItem() != null)
            {
                currentUserCredential = getRequestInfo().getCredential();
                currentWorkItem = cProcess.getWorkItemById(context.getIdWorkItem());

                if (!isWorkItemOpen(currentWorkItem) || !isProcessOpen())
                {
                    currentWorkItem = null;
                }

                if (currentWorkItem != null && !isCurrentUserInWorkitem(currentWorkItem, currentUserCredential))
                {
                    currentWorkItem = null;
                }

                isCurrentWorkItemSet = true;
            }

            // A LOADFORM request with no xpath context is a fresh load of the form, so edits left
            // pending in the work item scope are thrown away.
            if ((getRequestInfo().getAction() == Action.LOADFORM) && (getRequestInfo().getxPathContext() == null || getRequestInfo().getxPathContext().isEmpty()))
            {
                if (currentWorkItem != null)
                {
                    // Discard pending changes of the work item's scope when the form is loaded
                    if (currentWorkItem.get_Scope().getClass().getSimpleName().equals("Scope"))
                    {
                        HistoryLog historyLog = HistoryLogManager.getCurrentLogHistory(currentWorkItem.get_Scope().getId());
                        while (historyLog.getCheckpointsCount() > 1)
                        {
                            historyLog.rollback();
                        }
                    }
                    else
                    {
                        currentWorkItem.get_Scope().rollback(true);
                    }
                }
            }

            if (currentWorkItem != null && log.isInfoEnabled())
            {
                log.info(String.format("The selected CurrentWorkitem is %s", currentWorkItem.get_Id()));
            }
        }

        log.logReturnValue("GetCurrentWorkitem", currentWorkItem);

        return currentWorkItem;
    }

    private boolean isWorkItemOpen(CWorkItem workItem)
    {
        log.logParameters("isWorkItemOpen", workItem);

        Boolean open = true;
        if (workItem == null || (workItem.get_WorkItemState().value__ != EWorkItemState.Active.value__ && workItem.get_WorkItemState().value__ != EWorkItemState.Inactive.value__))
        {
            open = false;
        }

        log.logReturnValue("IsWorkItemOpen", open);
        return open;
    }

    private boolean isProcessOpen()
    {
        log.logParameters("isProcessOpen");

        boolean isOpen = true;

        if (cProcess == null || cProcess.get_ProcessState().value__ == EProcessState.Completed.value__ || cProcess.get_ProcessState().value__ == EProcessState.Aborted.value__
                || cProcess.get_ProcessState().value__ == EProcessState.CancelledByCompensation.value__ || cProcess.get_ProcessState().value__ == EProcessState.CancelledByException.value__)
        {
            isOpen = false;
        }

        log.logReturnValue("isProcessOpen", isOpen);

        return isOpen;
    }

    private boolean isCurrentUserInWorkitem(final CWorkItem workitem, final CCredential user)
    {
        log.logParameters("isCurrentUserInWorkitem", workitem, user);

        boolean allowed = isCurrentUserInWorkitem(workitem, user.get_UserId());

        if (!allowed && isDelegateOfCurrentWorkItem(workitem, user))
        {
            allowed = true;
        }

        log.logReturnValue("isCurrentUserInWorkitem", allowed);

        return allowed;
    }

    private static boolean isCurrentUserInWorkitem(final CWorkItem workitem, int idUser)
    {
        log.logParameters("isCurrentUserInWorkitem", workitem, idUser);

        boolean allowed = false;

        for (Object item : workitem.get_Assignees())
        {
            CUser assignee = (CUser) item;
            if (assignee.get_Id() == idUser)
            {
                allowed = true;
                break;
            }
        }

        return allowed;
    }

    public boolean isDelegateOfCurrentWorkItem(CWorkItem workitem, CCredential credential)
    {
        log.logParameters("isDelegateOfCurrentWorkItem", workitem, credential);
        Map delegators = (Map) (BAPropertyUtils.net2java(credential.get_Delegators()));
        boolean isDelegateOfCurrentWorkItem = false;
        if (delegators != null)
        {
            for (Object key : delegators.keySet())
            {
                int idDelegator = ((Integer) (BAPropertyUtils.net2java(key)));
                if (isCurrentUserInWorkitem(workitem, idDelegator))
                {
                    delegatedWorkItemsIds.add(workitem.get_Id());
                    isDelegateOfCurrentWorkItem = true;
                }
            }
        }
        log.logReturnValue("isDelegateOfCurrentWorkItem", isDelegateOfCurrentWorkItem);

        return isDelegateOfCurrentWorkItem;
    }

    private boolean isSummary()
    {
        return getRequestInfoImpl().isSummaryFormRequested();
    }

    private RequestInfo getRequestInfoImpl()
    {
        if (!(requestInfo instanceof RequestInfo))
        {
            throw new IllegalStateException("requestInfo is not an instance of RequestInfo");
        }
        return requestInfo;
    }

    private ContainerControl getGlobalForm(CWorkItem workItem) throws RenderException
    {
        log.logParameters("getGlobalForm", new Object[]{ workItem});

        ContainerControl containerControl;
        UUID idForm;

        if (isSummary())
        {
            idForm = cProcess.get_ProcessDefinition().get_SummaryForm();
        }
        else
        {
            idForm = cProcess.get_ProcessDefinition().get_GlobalForm();
        }

        if (UtilMapper.isUUIDNullOrEmpty(idForm))
        {
            return null;
        }

        containerControl = metadataService.getForm(idForm.toString());

        if (containerControl == null)
        {
            throw new RenderException(String.format("Invalid form id %s", idForm.toString()));
        }

        GenericScope scope = getScopeFromWorkItem(workItem);

        // The read-only marking comes before processing, so the processor sees every control as
        // not editable.
        setControlAsReadOnly(containerControl);

        RenderProcessor renderProcessor = new RenderProcessor(scope, null, requestInfo.getCredential());
        processControl(renderProcessor, containerControl, "", "");

        log.logReturnValue("getContainerById", containerControl);
        return containerControl;
    }

    private void setControlAsReadOnly(RenderControl control)
    {
        ControlProperty controlProperty = control.getControlProperty(ControlDefinitions.EDITABLE_PROPERTYVALUE.getId());
        if (controlProperty == null)
        {
            ControlProperty property = createReadOnlyProperty();
            control.getProperties().add(property);
        }
        else
        {
            controlProperty.setDefinition("0");
        }

        if (control instanceof ContainerControl)
        {
            ContainerControl containerControl = (ContainerControl) control;
            for (BasicControl basicControl : containerControl.getChildControls())
            {
                if (basicControl instanceof RenderControl)
                {
                    setControlAsReadOnly((RenderControl) basicControl);
                }
            }
        }
    }

    private ControlProperty createReadOnlyProperty()
    {
        ControlProperty property = new ControlProperty();
        property.setName(ControlDefinitions.EDITABLE_PROPERTYVALUE.getId());
        property.setType(MetadataPropertyType.BOOLEAN);
        property.setDefinition("0");
        return property;
    }

    private boolean processControl(AbstractProcessor processor, BasicControl control, String baseXPathContext, String innerFormXPath)
    {
        log.logParameters("ProcessControl", processor, control, baseXPathContext, innerFormXPath);
        boolean continueProcessing = processor.process(control, baseXPathContext, innerFormXPath);

        if (control instanceof ContainerControl && continueProcessing)
        {
            ContainerControl containerControl = (ContainerControl) control;

            // The container's meta value is parsed as JSON, and its "xpath" entry is joined onto
            // the inherited inner path, so nested sub-forms build up a longer relative path.
            // Malformed JSON aborts the render.
            if (containerControl.getXmlDefinition() != null && containerControl.getXmlDefinition().getMetaValue() != null)
            {
                JSONObject obj;
                try
                {
                    obj = new JSONObject(containerControl.getXmlDefinition().getMetaValue());
                    if (obj.containsKey("xpath"))
                    {
                        String innerXpath = obj.getString("xpath");
                        innerFormXPath = XPathUtil.concatXPath(innerFormXPath, innerXpath);
                    }
                }
                catch (JSONException ex)
                {
                    throw new RuntimeException("Error processing jsonControl", ex);
                }

            }

            // A JoinGrid replaces the accumulated inner path with its own xpath property, which
            // may be a plain string or an XPathPropertyValue; any other value type leaves it null.
            if (containerControl.getRenderType().equals(RenderType.JoinGrid))
            {
                Object value = control.getPropertyValue(ControlDefinitions.XPATH_PROPERTYNAME.getId());
                String gridXpath = null;

                if (value instanceof String)
                {
                    gridXpath = (String) value;
                }
                else if (value instanceof XPathPropertyValue)
                {
                    gridXpath = ((XPathPropertyValue) value).getXPath();
                }

                innerFormXPath = gridXpath;
            }

            List<BasicControl> visibleControls = getVisibleControls(containerControl, processor, baseXPathContext, innerFormXPath);
            // The child list is replaced in place by the visible subset, so hidden controls are
            // removed from the form model itself.
            containerControl.getChildControls().clear();
            containerControl.getChildControls().addAll(visibleControls);
            if (containerControl.getChildControls() == null || containerControl.getChildControls().isEmpty())
            {
                continueProcessing = false;
            }

            // Buttons are filtered even after the container has been marked hidden.
            processButtons(processor, baseXPathContext, innerFormXPath, containerControl);
        }

        return continueProcessing;
    }

    private List<BasicControl> getVisibleControls(ContainerControl parentControl, AbstractProcessor processor, String baseXPathContext, String innerFormXPath)
    {
        List<BasicControl> childControls = parentControl.getChildControls();

        List<BasicControl> visibleControls = new LinkedList<BasicControl>();

        for (BasicControl basicControl : childControls)
        {
            // The child is processed before its definitions are moved, so anything its own
            // children already passed up into it moves on to this parent too, gaining the child's
            // xpath prefix at each level.
            boolean visible = processControl(processor, basicControl, baseXPathContext, innerFormXPath);
            if (visible)
            {
                visibleControls.add(basicControl);
                // Stays null unless the child is a container with a meta "xpath"; a null prefix is
                // then passed to concatXPath.
                String xpathContext = null;
                if (basicControl instanceof ContainerControl)
                {
                    ContainerControl containerControl = (ContainerControl) basicControl;

                    if (containerControl.getXmlDefinition() != null && containerControl.getXmlDefinition().getMetaValue() != null)
                    {
                        try
                        {
                            JSONObject jSONObject = new JSONObject(containerControl.getXmlDefinition().getMetaValue());
                            if (jSONObject.containsKey("xpath"))
                            {
                                xpathContext = jSONObject.getString("xpath");
                            }
                        }
                        catch (JSONException ex)
                        {
                            throw new RuntimeException("Error processing jsonControl", ex);
                        }
                    }

                    // The parent's i18n string list must exist here, because it receives the
                    // child's strings.
                    if (containerControl.getI18n() != null && containerControl.getI18n().getlStrings() != null)
                    {
                        parentControl.getI18n().getlStrings().addAll(containerControl.getI18n().getlStrings());
                    }
                }

                if (basicControl instanceof RenderControl)
                {
                    RenderControl renderControl = (RenderControl) basicControl;

                    if (renderControl.getValidations() != null && !renderControl.getValidations().isEmpty())
                    {
                        for (RuntimeValidationDefinition validation : renderControl.getValidations())
                        {
                            // Each validation's xpath is rewritten relative to the parent by
                            // joining the child's meta xpath in front of it.
                            String xPath = XPathUtil.concatXPath(xpathContext, validation.getXpathContext());
                            validation.setXpathContext(xPath);
                            parentControl.getValidations().add(validation);
                        }
                        // Clearing the child's list after the move leaves each validation on one
                        // control only, so it is not registered twice.
                        renderControl.getValidations().clear();
                    }

                    if (renderControl.getServerValidations() != null && !renderControl.getServerValidations().isEmpty())
                    {
                        for (RuntimeGridValidationDefinition serverValidation : renderControl.getServerValidations())
                        {
                            String xPath = XPathUtil.concatXPath(xpathContext, serverValidation.getXpathContext());
                            serverValidation.setXpathContext(xPath);
                            parentControl.getServerValidations().add(serverValidation);
                        }
                        renderControl.getServerValidations().clear();
                    }

                    if (renderControl.getActions() != null && !renderControl.getActions().isEmpty())
                    {
                        for (RuntimeActionDefinition action : renderControl.getActions())
                        {
                            String xPath = XPathUtil.concatXPath(xpathContext, action.getXpathContext());
                            action.setXpathContext(xPath);
                            parentControl.getActions().add(action);
                        }
                        renderControl.getActions().clear();
                    }
                }
            }
        }
        return visibleControls;

    }

    private void processButtons(AbstractProcessor processor, String baseXPathContext, String innerFormXPath, ContainerControl container)
    {
        List<BasicControl> visibleButtons = new ArrayList<BasicControl>();
        for (BasicControl button : container.getButtons())
        {
            boolean isButtonVisible = processControl(processor, button, baseXPathContext, innerFormXPath);
            if (isButtonVisible)
            {
                visibleButtons.add(button);
            }
        }
        container.getButtons().clear();
        container.getButtons().addAll(visibleButtons);
    }

    private ContainerControl getContainerById(String idBAForm, CProcess process, CWorkItem workItem, String xPathContext) throws RenderException
    {
        log.logParameters("getContainerById", idBAForm, process, workItem, xPathContext);
        ContainerControl containerControl;

        containerControl = metadataService.getForm(idBAForm, (workItem != null && workItem.get_Task() != null) ? workItem.get_Task().get_TaskVO() : null);

        if (containerControl == null)
        {
            throw new RenderException(String.format("Invalid Form id:%s", idBAForm));
        }

        GenericScope scope = getScopeFromWorkItem(workItem);

        if (requestInfo.isDisplayFormAsRenderOnly())
        {
            setControlAsReadOnly(containerControl);
        }

        RenderProcessor renderProcessor = new RenderProcessor(scope, workItem, requestInfo.getCredential());
        // The request's xpath context becomes the base context of every control, and the inner
        // form path starts empty.
        processControl(renderProcessor, containerControl, xPathContext, "");

        log.logReturnValue("GetContainerById", containerControl);
        return containerControl;
    }

    private GenericScope getScopeFromWorkItem(CWorkItem workItem)
    {
        GenericScope scope;
        if (workItem != null)
        {
            scope = workItem.get_Scope();
        }
        else
        {
            scope = cProcess.get_caseScope();
        }
        return scope;
    }

}
