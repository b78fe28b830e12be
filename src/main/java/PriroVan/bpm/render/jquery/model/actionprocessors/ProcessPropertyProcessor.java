/*
 * Resolves the value of one control property for a render request. processAction picks the data
 * scope: a work item's scope, a process's case scope, or the context's own scope. It then works
 * out the container XPath, fills the property's parameters, and hands the property to a
 * RenderProcessor before storing it back on the request. Each parameter takes a value sent with
 * the service call first, otherwise its definition's meta value; rule types go through processRule
 * and all other types through MetaValueProcessor.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.ContextManager.GenericScope;
import PriroVan.Defs.CValidationException;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.controls.ParameterValue;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.procesor.MetaValueProcessor;
import PriroVan.bpm.render.jquery.model.procesor.RenderProcessor;
import PriroVan.bpm.render.jquery.model.request.PropertyRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;

import java.util.UUID;

/**
 * Process property processor
 * 
 */

class ProcessPropertyProcessor extends AbstractActionProcessor {

	public ProcessPropertyProcessor() {}

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {

		//Get Current Scope
		ScopeContext context = requestInfo.getCurrentScopeContext();

		// Any RequestInfo that is not a PropertyRequestInfo fails here with a ClassCastException,
		// before any scope is resolved.
		PropertyRequestInfo request = (PropertyRequestInfo) requestInfo;

		//Get work item
		CWorkItem workItem = null;
		GenericScope scope;

		// For a case context the scope comes from the engine. It is the work item's scope when the
		// context names a work item that is found, otherwise the process's case scope; in that
		// second case workItem stays null and is passed to RenderProcessor as such.
		if (context instanceof CaseScopeContext) {
			CaseScopeContext caseScopeContext = (CaseScopeContext) context;
			//Get Process
			CProcess process = CProcessManager.getProcessInstance(requestInfo.getCredential(), caseScopeContext
					.getIdProcess().intValue());
			if (caseScopeContext.getIdWorkItem() != null) {
				workItem = CWorkItemManager.getWorkItemById(process, caseScopeContext.getIdWorkItem().intValue());
			}
			
			if(workItem != null) {
				scope = workItem.get_Scope();
			}
			else {
				scope = process.get_caseScope();
			}
		}
		else {
		    // Outside a case context the current scope must be a GenericScope or the cast throws,
		    // and no work item is used.
		    scope = (GenericScope) context.getCurrentScope();
		}

		// Initialize render processor
		RenderProcessor processor = new RenderProcessor(scope, workItem, requestInfo.getCredential());
		
		// The control being rendered is read from the service parameter named ControlCall; its
		// parent chain is used below to find a container XPath.
		RenderControl control = (RenderControl) requestInfo.getServiceParameters().getTypeParameter("ControlCall");
		String containerXPath = request.getContainerXpath();

		// The parents are walked upward only when the request names a container XPath but gives no
		// XPath context. The xpath property of the nearest ContainerControl that has one then
		// replaces the request's value, and if none is found the request's value is kept. For
		// example, for a control inside grid G with xpath X inside form F, X is used and F is
		// never reached; a null container XPath skips the walk.
		if (containerXPath != null && (request.getxPathContext() == null || request.getxPathContext().isEmpty())) {

			BasicControl parent = control.getParentControl();
			while (parent != null) {
				if (parent instanceof ContainerControl) {
					ControlProperty propxpath = parent.getControlProperty("xpath");

					if (propxpath != null) {
						containerXPath = (String) propxpath.getValue();
						break;
					}
				}

				parent = parent.getParentControl();
			}
		}
		ControlProperty controlProperty = request.getControlProperty();
		
		// Apply paramaters to control property
		setPropertyParameters(request.getControlProperty(), requestInfo);

		// Process control property
		processor.processPropertyValue(controlProperty, containerXPath, request.getxPathContext());

		// The processed property is set back on the request, which is returned as the result.
		request.setControlProperty(controlProperty);

		return requestInfo;
	}

	/**
	 * Apply paramaters to property
	 * 
	 * @param controlProperty
	 * @param requestInfo
	 */
	private void setPropertyParameters(ControlProperty controlProperty, RequestInfo requestInfo) {

		ServiceParameter serviceParameter = requestInfo.getServiceParameters();

		// For each parameter of the property, a value sent with the service call wins. Otherwise a
		// non-null meta value from the parameter's definition is evaluated, and with neither the
		// existing value is left as it is. A null parameter map leaves the property untouched.
		if (controlProperty.getParameterValues() != null) {
			for (String parameterName : controlProperty.getParameterValues().keySet()) {
				ParameterValue parameterValue = controlProperty.getParameterValues().get(parameterName);
				// Process parameter from service
				if (serviceParameter.getParameters().containsKey(parameterName)) {
					parameterValue.setValue(serviceParameter.getParameter(parameterName));
				}
				else {
					// Process parameter from data definition
					if (parameterValue.getParameterDefinition().getMetaValue() != null) {
						String metaValue = parameterValue.getParameterDefinition().getMetaValue();
						Object value = processParameterMetaValue(metaValue, parameterValue.getParameterDefinition()
								.getParameterType(), requestInfo);
						parameterValue.setValue(value);
					}
				}
			}
		}
	}

	/**
	 * Process metadataValue for parameters definition
	 * 
	 * @param metadataValue
	 * @param requestInfo
	 * @return
	 */
	private Object processParameterMetaValue(String metadataValue, MetadataPropertyType type, RequestInfo requestInfo) {
		// Returns null for a null or empty meta value without evaluating anything.
		Object value = null;
		try {
			if (metadataValue != null && metadataValue.length() > 0) {

				switch (type) {
				// RULE has an empty block with no break, so it falls through and is handled
				// exactly like RULE90.
				case RULE: {
				}
				case RULE90:
					value = processRule(metadataValue, requestInfo);
					break;
				// Other types are resolved by MetaValueProcessor with the hidden XPath-context
				// service parameter as the base path and the first two arguments passed as null.
				default:
					// Get Xpathcontext parameter to used in Metadata value
					String fullXpath = (String) requestInfo.getServiceParameters().getTypeParameter(
							ControlDefinitions.HIDDEN_XPATHCONTEXT.name());
					value = MetaValueProcessor.processMetaValue(null, null, metadataValue, type, fullXpath);
				}
			}

		}
		catch (CValidationException ex) {
			throw ex;
		}
		catch (Exception ex) {
			// Any other failure becomes an IllegalArgumentException carrying the cause's message.
			// This includes a malformed rule id or a non-case context raised by processRule.
			throw new IllegalArgumentException("Unable to parse metadata value for parameter:" + ex.getMessage(), ex);
		}
		return value;
	}

	/**
	 * Process a rule property value
	 * 
	 * @param rule
	 * @param requestInfo
	 * @return
	 */
	private Object processRule(String rule, RequestInfo requestInfo) {
		Object value;
		// The literals 0 and 1 are constant rules that give false and true without consulting the
		// rule engine.
		if (rule.equals("0")) {
			value = false;
		}
		else if (rule.equals("1")) {
			value = true;
		}
		else {
			RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();

			PropertyRequestInfo request = (PropertyRequestInfo) requestInfo;

			// Any other text must be a UUID string naming the rule; UUID.fromString throws
			// IllegalArgumentException otherwise.
			UUID guidRule = UUID.fromString(rule);
			// Rules are evaluated against a case, so a non-case scope context is rejected with
			// IllegalStateException.
			if (!(request.getCurrentScopeContext() instanceof CaseScopeContext)) {
				throw new IllegalStateException();
			}
			CaseScopeContext caseContext = (CaseScopeContext) request.getCurrentScopeContext();
			CProcess process = CProcessManager.getProcessInstance(requestInfo.getCredential(), caseContext
					.getIdProcess().intValue());

			CWorkItem workItem = null;
			if (caseContext.getIdWorkItem() != null) {
				workItem = CWorkItemManager.getWorkItemById(process, caseContext.getIdWorkItem().intValue());
			}
			
			// The rule engine sees the case through a CAPIWorkItem. It wraps the work item when
			// the context names one that is found, else the process itself, and is evaluated as a
			// container rule with the hidden XPath-context parameter as its path and an empty
			// third argument.
			CAPIWorkItem apiWorkItem; 
			
			if(workItem != null) {
				apiWorkItem = new CAPIWorkItem(workItem);
			}
			else {
				apiWorkItem = new CAPIWorkItem(process);
			}
			if (apiWorkItem != null) {
				// Get Xpathcontext parameter to used in Metadata value
				String fullXpath = (String) requestInfo.getServiceParameters().getTypeParameter(
						ControlDefinitions.HIDDEN_XPATHCONTEXT.name());

				// Evaluate rule
				value = ruleFacade.evalContainerRule(guidRule, fullXpath, "", apiWorkItem);
				 
			}
			else {
				value = ruleFacade.evalRule(guidRule);
			}
		}
		return value;
	}
}
