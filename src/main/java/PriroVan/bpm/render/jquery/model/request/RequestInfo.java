/*
 * Base holder for one rendering request: the caller's credential, service parameters, scope
 * context, context type, an XPath context, two form flags, the requested Action, form validation
 * text, submitted values and server-side grid validations. RequestInfoFactory picks this class or
 * a subclass by action and context type, and the fields are then filled through setters. Only the
 * credential and the XPath context are set at construction. Getters return the stored references
 * directly, so lists passed in are shared with the caller rather than copied.
 */
package PriroVan.bpm.render.jquery.model.request;

import PriroVan.Authentication.CCredential;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.model.ContextType;
import PriroVan.bpm.render.jquery.model.data.IValueTO;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;
import PriroVan.bpm.render.jquery.util.Action;

import java.util.List;

public class RequestInfo {
    
    private ServiceParameter serviceParameters;
    
    private CCredential credential;
    
    private ScopeContext currentScopeContext;
    
    private ContextType contextType;
    
    /**
     * Starts as an empty string rather than null, so reading it before any setter call still
     * yields a string.
     */
    private String xPathContext;
    
    /**
     * Both boolean flags default to false until set.
     */
    private boolean summaryFormRequested;
    
    private boolean displayFormAsRenderOnly;
    
    /**
     * The constructor leaves this null, even when RequestInfoFactory chose the object's type from
     * an Action; it holds a value only after setAction.
     */
    private Action action;
    
    private String formValidation;
    
    /**
     * Null until setRequestData is called, so an unset list and an empty list are different
     * states.
     */
    private List<IValueTO> requestData;
    
    private List<RuntimeGridValidationDefinition> serverValidations;

    /**
     * Every subclass constructor passes its credential here. The credential can be replaced later
     * through setCredential.
     */
    public RequestInfo(CCredential credential) {
        this.credential = credential;
        xPathContext = "";
    }

    public CCredential getCredential() {
        return credential;
    }

    public void setCredential(CCredential credential) {
        this.credential = credential;
    }    
    
    public ServiceParameter getServiceParameters() {
        return serviceParameters;
    }

    public void setServiceParameters(ServiceParameter serviceParameters) {
        this.serviceParameters = serviceParameters;
    }    

    public ScopeContext getCurrentScopeContext() {
        return currentScopeContext;
    }

    public void setCurrentScopeContext(ScopeContext currentScopeContext) {
        this.currentScopeContext = currentScopeContext;
    }

    public ContextType getContextType() {
        return contextType;
    }

    public void setContextType(ContextType contextType) {
        this.contextType = contextType;
    }

    public String getxPathContext() {
        return xPathContext;
    }

    public void setxPathContext(String xPathContext) {
        this.xPathContext = xPathContext;
    }

    public boolean isSummaryFormRequested() {
        return summaryFormRequested;
    }

    public void setSummaryFormRequested(boolean summaryFormRequested) {
        this.summaryFormRequested = summaryFormRequested;
    }

    public boolean isDisplayFormAsRenderOnly() {
        return displayFormAsRenderOnly;
    }

    public void setDisplayFormAsRenderOnly(boolean displayFormAsRenderOnly) {
        this.displayFormAsRenderOnly = displayFormAsRenderOnly;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
    
    public List<IValueTO> getRequestData() {
        return requestData;
    }

    public void setRequestData(List<IValueTO> requestData) {
        this.requestData = requestData;
    }

    public String getFormValidation() {
        return formValidation;
    }

    public void setFormValidation(String formValidation) {
        this.formValidation = formValidation;
    }

    public List<RuntimeGridValidationDefinition> getServerValidations() {
        return serverValidations;
    }

    public void setServerValidations(List<RuntimeGridValidationDefinition> serverValidations) {
        this.serverValidations = serverValidations;
    }
    
}
