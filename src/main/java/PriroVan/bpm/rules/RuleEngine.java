package PriroVan.bpm.rules;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.PriroVanCache;
import PriroVan.ComponentLibrary.CRuleContext;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.Scopeable;
import PriroVan.Defs.ICredential;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.Rules.CRule;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.SUserFieldInfo;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CApplicationProperties;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.rules.booleanexpressions.BooleanExpression;
import PriroVan.bpm.xpath.XPathable;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.UUID;

import system.Data.DataTable;

/// Proxy class which abstracts the use of the Business Process Rules.
///
public class RuleEngine
{
	private static final Logger	log			= LoggerFactory.getLogger(RuleEngine.class);
	/**
	 * Lazily created by getInstance without synchronization, so two threads calling it at the same
	 * moment can each build an instance. The class keeps no per-call state, so either instance
	 * gives the same results.
	 */
	private static RuleEngine	instance	= null;

	/**
	 * Private so that callers go through getInstance instead of constructing their own engines.
	 */
	private RuleEngine() {
	}

	/**
	 * Evaluates a business rule that has no relationship with a domain entity
	 * using the security credentials of the invoker.
	 * This is a convenience method that get the rule object directly and delegates the execution of the expression
	 * to the ComponentLibraryDelegate.executeRule method.
	 * 
	 * @param idRule
	 *            of the rule
	 * @return the evaluation of the expression
	 * 
	 */
	public Object evalRule(int idRule, CCredential credential){

		log.logParameters("evalRule", idRule, credential);
		Object retValue = null;

		// The rule is not checked for null, unlike evalRuleForAdmin, so an unknown id fails with a
		// NullPointerException at the next line rather than with a RuleEngineException.
		IRule rule = CRuleManager.getRule(idRule);
		// The rule content is run as it is, with no RuleParser pass, so no XPath or scope
		// substitution happens before execution.
		retValue = ComponentLibraryDelegate.executeRule(rule.get_RuleContent_IRule(), credential);
		
		log.logReturnValue("evalRule", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule that has no relationship with a domain entity
	 * using the security credentials of the invoker.
	 * This is a convenience method that get the rule object directly and delegates the execution of the expression
	 * to the ComponentLibraryDelegate.executeRule method.
	 * 
	 * @param uuidRule
	 *            of the rule
	 * @return the evaluation of the expression
	 * 
	 */
	public Object evalRule(UUID uuidRule, CCredential credential){

		log.logParameters("evalRule", uuidRule, credential);
		Object retValue = null;

		// Same as the int overload: an unknown UUID surfaces as a NullPointerException on the next
		// line.
		IRule rule = CRuleManager.getRule(uuidRule);
		retValue = ComponentLibraryDelegate.executeRule(rule.get_RuleContent_IRule(), credential);
		
		log.logReturnValue("evalRule", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule that has no relationship with a domain entity
	 * using the security credentials of the invoker.
	 * This is a convenience method that get the rule object directly and delegates the execution of the expression
	 * to the ComponentLibraryDelegate.executeRule method.
	 * 
	 * @param ruleName
	 *            Name of the rule
	 * @return the evaluation of the expression
	 * 
	 */
	public Object evalRule(String ruleName, CCredential credential){

		log.logParameters("evalRule", ruleName, credential);
		Object retValue = null;

		// Same as the int overload: an unknown name surfaces as a NullPointerException on the next
		// line.
		IRule rule = CRuleManager.getRule(ruleName);
		retValue = ComponentLibraryDelegate.executeRule(rule.get_RuleContent_IRule(), credential);
		
		log.logReturnValue("evalRule", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule regardless the state of the process or work item
	 * associated with the rule. This is intended for administration purposes only, not as part of the
	 * Business Process Definition.
	 * 
	 * @param ruleName
	 *            Name of the rule
	 * @param idEntity
	 *            Metadata Entity Identifier in which the current expression is related
	 * @param surrogateKey
	 *            Surrogate key of the entity instance to use as context for the rule
	 * @return the evaluation of the expression
	 */
	public Object evalRuleForAdmin(String ruleName, int idEntity, Object surrogateKey, ICredential credential){

		log.logParameters("evalRuleForAdmin", ruleName, idEntity, surrogateKey, credential);
		Object retValue = null;

		IRule rule = CRuleManager.getRule(ruleName);
		// Unlike evalRule, a missing rule is reported here as a RuleEngineException carrying the
		// name.
		if(rule == null)
			throw new RuleEngineException("Invalid rule Name:" + ruleName);

		retValue = evalRuleForAdmin(rule, idEntity, surrogateKey, credential);

		log.logReturnValue("evalRuleForAdmin", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule regardless the state of the process or work item
	 * associated with the rule. This is intended for administration purposes only, not as part of the
	 * Business Process Definition.
	 * 
	 * @param idRule
	 *            Identifier of the rule
	 * @param idEntity
	 *            Metadata Entity Identifier in which the current expression is related
	 * @param surrogateKey
	 *            Surrogate key of the entity instance to use as context for the rule
	 * @return the evaluation of the expression
	 */
	public Object evalRuleForAdmin(int idRule, int idEntity, Object surrogateKey, ICredential credential){

		log.logParameters("evalRuleForAdmin", idRule, idEntity, surrogateKey, credential);
		Object retValue = null;

		IRule rule = CRuleManager.getRule(idRule);
		// The id is stored on the exception, so callers can read it back through getIdRule.
		if(rule == null)
			throw new RuleEngineException(idRule, "Invalid rule Name:" + idRule);

		retValue = evalRuleForAdmin(rule, idEntity, surrogateKey, credential);

		log.logReturnValue("evalRuleForAdmin", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule regardless the state of the process or work item
	 * associated with the rule. This is intended for administration purposes only, not as part of the
	 * Business Process Definition.
	 * 
	 * @param rule
	 *            rule to evaluate
	 * @param idEntity
	 *            Metadata Entity Identifier in which the current expression is related
	 * @param surrogateKey
	 *            Surrogate key of the entity instance to use as context for the rule
	 * @return the evaluation of the expression
	 */
	private Object evalRuleForAdmin(IRule rule, int idEntity, Object surrogateKey, ICredential credential){

		log.logParameters("evalRuleForAdmin", rule, idEntity, surrogateKey, credential);

		Object retValue = null;

		// The tracer is created before the try, so traceRuleEnd in the finally block always pairs
		// with traceRuleBegin, including when an exception is thrown.
		RuleTracer tracer = new RuleTracer(rule.get_Id_IRule(), this.getClass());
		try {
			tracer.traceRuleBegin();

			// Boolean expressions need a CaseScope and a work item, as evalBooleanExpression
			// shows, and neither exists in the admin path, so they are rejected rather than
			// evaluated.
			if(rule instanceof BooleanExpression) {
				throw new RuleEngineException("Invalid boolean expression context. Boolean expressions only can be used inside a case scope");
			} else {
				RuleParserContext ruleContext = null;
				//Get context according to surrogateKey
				if(surrogateKey != null){
					CEntity cEntity = CEntityManager.GetEntity(idEntity, surrogateKey);
					ruleContext = new CEntityRuleParserContext(cEntity);
				} else{
					DataTable dataTable = CEntityManager.GetEntity(idEntity).GetDataTable();
					ruleContext = new DataTableRuleParserContext(dataTable);
				}

				RuleParser parser = new RuleParser(ruleContext);
				String ruleCode = parser.parseForEvaluation(rule.get_RuleContent_IRule());
				retValue = ComponentLibraryDelegate.executeRule(ruleCode, credential);
			}
		} catch (RuntimeException ex) {
			// The exception is traced and then rethrown unchanged, so callers still see the
			// original exception type.
			tracer.tracedRuleExeption(ex);
			throw ex;
		} finally {
			tracer.traceRuleEnd();
		}

		log.logReturnValue("evalRuleForAdmin", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule of type Button or Menu.
	 * 
	 * @param idRule
	 *            of the rule
	 * @param baseXPath
	 *            XPath of the instance to use in the rule  evaluation
	 * @param containerXPath
	 *            portion of the XPath where the rule is defined
	 * @param credential
	 *            Credential of the current user
	 * @param scope
	 *            The scope for which the rule should be evaluated
	 * @return the evaluation of the expression
	 */
	public Object processButtonRule(int idRule, String baseXPath, String containerXPath, CCredential credential, Scopeable scope){

		log.logParameters("processButtonRule", idRule, baseXPath, containerXPath, credential, scope);
		RuleTracer tracer = new RuleTracer(idRule, this.getClass());
		// traceRuleBegin is called before the try, so if it throws, the finally block never runs
		// and traceRuleEnd is not called.
		tracer.traceRuleBegin();

		Object retValue = null;
		try {

			CAPIWorkItem apiWorkItem = null;
			// The scope may be any Scopeable. Only a CAPIWorkItem supports getRuleContext and
			// createContext, so other scopes simply join the two XPaths.
			if(scope instanceof CAPIWorkItem) {
				apiWorkItem = (CAPIWorkItem)scope;
			}

			IRule rule = CRuleManager.getRule(idRule);
			if(rule == null) {
				throw new RuleEngineException(idRule, "Invalid rule Id");
			}

			String ruleXPathContext = null;
			if(apiWorkItem != null) {
				ruleXPathContext = getRuleContext(rule, apiWorkItem, baseXPath, containerXPath);
				// The work item's context must be created before processRuleWithScopes runs,
				// because execution reads state from this same work item.
				apiWorkItem.createContext(ruleXPathContext);
			} else {
				// No entity check happens on this path, so the rule runs against base + container
				// even when the rule's context entity differs.
				ruleXPathContext = XPathUtil.concatXPath(baseXPath, containerXPath);
			}
			retValue = processRuleWithScopes(rule.get_RuleContent_IRule(), ruleXPathContext, credential, scope);

		} catch (RuntimeException ex) {
			tracer.tracedRuleExeption(ex);
			throw ex;
		} finally {
			tracer.traceRuleEnd();
		}
		log.logReturnValue("processButtonRule", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule as defined in the definition of a process which can return a boolean value
	 * 
	 * @param rule
	 *            to execute
	 * @param apiWorkItem
	 *            the current work item context for the rule
	 * @param applicationProperties
	 *            the application properties to access metadata about the current process
	 * @return the evaluation of the expression
	 */
	public Boolean evalWFERule(IRule rule, CAPIWorkItem apiWorkItem, CApplicationProperties applicationProperties){

		log.logParameters("evalWFERule", rule, apiWorkItem, applicationProperties);
		Boolean retValue = null;
		RuleTracer tracer = null;

		// The null check comes before the tracer, because the tracer needs rule.get_Id_IRule().
		if(rule == null)
			throw new IllegalArgumentException("Invalid rule to execute");
		
		tracer = new RuleTracer(rule.get_Id_IRule(), this.getClass());
		tracer.traceRuleBegin();
		try {

			if(rule instanceof BooleanExpression) {
				// The xpath context is empty and the credential is null, so the expression is
				// evaluated at the root of the case scope with only the work item and scope as
				// parameters.
				retValue = evalBooleanExpression((BooleanExpression) rule, "", apiWorkItem, null);
			} else {

				//Parse the rules
				String ruleCode = parseRuleCodeForEvaluation(apiWorkItem.get_Scope(), "", rule.get_RuleContent_IRule());

				//Executes the script
				retValue = (Boolean) ComponentLibraryDelegate.executeRule(ruleCode, apiWorkItem);
			}
		} catch (RuntimeException ex) {
			tracer.tracedRuleExeption(ex);
			throw ex;
		} finally {
			tracer.traceRuleEnd();
		}

		log.logReturnValue("evalWFERule", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule needed my the container controller
	 * 
	 * @param idRule
	 *            identifier of the rule
	 * @param baseXpath
	 *            base xpath of the container
	 * @param containerXpath
	 *            rule xpath
	 * @param credential
	 *            Credential of the current user
	 * @param apiWorkItem
	 *            API Work item used for getting the current context of the rule
	 * @return the evaluation of the expression
	 */
	public Object evalContainerRule(int idRule, String baseXpath, String containerXpath, CCredential credential, CAPIWorkItem apiWorkItem){
		
		log.logParameters("evalContainerRule", idRule, baseXpath, containerXpath, credential, apiWorkItem);
		RuleTracer tracer = new RuleTracer(idRule, this.getClass());
		tracer.traceRuleBegin();

		Object retValue = null;
		try {

			IRule rule = CRuleManager.getRule(idRule);
			if(rule == null) {
				throw new RuleEngineException(idRule, "Invalid rule Id");
			}

			if(rule instanceof BooleanExpression) {
				BooleanExpression booleanExp = (BooleanExpression) rule;
				// A clone is evaluated because evalBooleanExpression calls setxPathContext on the
				// object it receives. Changing the rule object returned by CRuleManager directly
				// would let one call's context leak into later calls.
				rule = booleanExp.clone();
			}

			//Get the context
			String ruleXPathContext = getRuleContext(rule, apiWorkItem, baseXpath, containerXpath);
			retValue = evalRuleWithScopes(rule, ruleXPathContext, credential, apiWorkItem);

		} catch (RuntimeException ex) {
			tracer.tracedRuleExeption(ex);
			throw ex;
		} finally {
			tracer.traceRuleEnd();
		}

		log.logReturnValue("evalContainerRule", retValue);
		return retValue;
	}

	/**
	 * Evaluates a business rule needed my the container controller
	 * 
	 * @param ruleName
	 *            Name of the rule
	 * @param baseXpath
	 *            base xpath of the container
	 * @param containerXpath
	 *            rule xpath
	 * @param credential
	 *            Credential of the current user
	 * @param apiWorkItem
	 *            API Work item used for getting the current context of the rule
	 * @return the evaluation of the expression
	 */
	public Object evalContainerRule(String ruleName, String baseXpath, String containerXpath, CCredential credential, CAPIWorkItem apiWorkItem){

		log.logParameters("evalContainerRule", ruleName, baseXpath, containerXpath, credential, apiWorkItem);
		Object retValue = null;
		RuleTracer tracer = new RuleTracer(ruleName, this.getClass());
		tracer.traceRuleBegin();

		try {
			// As in the int overload, boolean expressions are cloned, so setxPathContext does not
			// change the rule instance that CRuleManager returned.
			IRule rule = CRuleManager.getRule(ruleName);
			if(rule == null) {
				throw new RuleEngineException(ruleName, "Invalid rule Name");
			}
			if(rule instanceof BooleanExpression) {
				rule = ((BooleanExpression) rule).clone();
			}

			//Get the context
			String ruleXPathContext = getRuleContext(rule, apiWorkItem, baseXpath, containerXpath);
			retValue = evalRuleWithScopes(rule, ruleXPathContext, credential, apiWorkItem);

			// The return value is logged only on success. On failure the exception goes to the
			// tracer instead.
			log.logReturnValue("evalContainerRule", retValue);
		} catch (RuntimeException ex) {
			tracer.tracedRuleExeption(ex);
			throw ex;
		} finally {
			tracer.traceRuleEnd();
		}

		return retValue;
	}

	/**
	 * Evaluates a business rule needed my the container controller
	 * 
	 * @param uuidRule
	 *            identifier of the rule
	 * @param baseXpath
	 *            base xpath of the container
	 * @param containerXpath
	 *            rule xpath
	 * @param credential
	 *            Credential of the current user
	 * @param apiWorkItem
	 *            API Work item used for getting the current context of the rule
	 * @return the evaluation of the expression
	 */
	public Object evalContainerRule(UUID uuidRule, String baseXpath, String containerXpath, CCredential credential, CAPIWorkItem apiWorkItem){

		log.logParameters("evalContainerRule", uuidRule, baseXpath, containerXpath, credential, apiWorkItem);
		Object retValue = null;
		// uuidRule.toString() is called before the try, so a null UUID throws NullPointerException
		// without any tracing.
		RuleTracer tracer = new RuleTracer(uuidRule.toString(), this.getClass());
		tracer.traceRuleBegin();

		try {
			IRule rule = CRuleManager.getRule(uuidRule);
			if(rule == null) {
				throw new RuleEngineException(uuidRule.toString(), "Invalid rule Name");
			}
			if(rule instanceof BooleanExpression) {
				rule = ((BooleanExpression) rule).clone();
			}

			//Get the context
			String ruleXPathContext = getRuleContext(rule, apiWorkItem, baseXpath, containerXpath);
			if(rule instanceof BooleanExpression) {
				retValue = evalBooleanExpression((BooleanExpression) rule, ruleXPathContext, apiWorkItem, credential);
			} else {
				apiWorkItem.createContext(ruleXPathContext);
				// The parser uses parseForProcess rather than parseForEvaluation. That differs
				// from the other evalContainerRule overloads.
				ScopeRuleParserContext context = new ScopeRuleParserContext(apiWorkItem.get_Scope(), ruleXPathContext);
				RuleParser parser = new RuleParser(context);
				String ruleCode = parser.parseForProcess(rule.get_RuleContent_IRule(), apiWorkItem);
				retValue = ComponentLibraryDelegate.executeRule(ruleCode, apiWorkItem, credential);
			}

			log.logReturnValue("evalContainerRule", retValue);
		} catch (RuntimeException ex) {
			tracer.tracedRuleExeption(ex);
			throw ex;
		} finally {
			tracer.traceRuleEnd();
		}

		return retValue;
	}

	/**
	 * Evaluates a rule scope components
	 * 
	 * @param rule
	 *            to evaluate
	 * @param ruleXPathContext
	 *            xpath context of the rule
	 * @param credential
	 *            Credential of the current user
	 * @param apiWorkItem
	 *            API Work item used for getting the current context of the rule
	 * @return the evaluation of the expression
	 */
	private Object evalRuleWithScopes(IRule rule, String ruleXPathContext, CCredential credential, CAPIWorkItem apiWorkItem) {

		// This logs the parameters through logReturnValue under the method name, so in the log
		// they appear as a return entry.
		log.logReturnValue("evalRuleWithScopes", new Object[] { rule, ruleXPathContext, credential, apiWorkItem });
		Object retValue = null;
		if(rule instanceof BooleanExpression) {
			retValue = evalBooleanExpression((BooleanExpression) rule, ruleXPathContext, apiWorkItem, credential);
		} else {
			// The work item's context is created from ruleXPathContext before parsing and
			// execution, both of which use this work item.
			apiWorkItem.createContext(ruleXPathContext);
			retValue = evalRuleWithScopes(rule.get_RuleContent_IRule(), ruleXPathContext, credential, apiWorkItem);
		}
		log.logReturnValue("evalRuleWithScopes", retValue);
		return retValue;
	}

	/**
	 * Evaluates a rule scope components
	 * 
	 * @param ruleCode
	 *            to evaluate
	 * @param ruleXPathContext
	 *            xpath context of the rule
	 * @param credential
	 *            Credential of the current user
	 * @param apiWorkItem
	 *            API Work item used for getting the current context of the rule
	 * @return the evaluation of the expression
	 */
	private Object evalRuleWithScopes(String ruleCode, String ruleXPathContext, CCredential credential, CAPIWorkItem apiWorkItem){

		log.logReturnValue("evalRuleWithScopes", new Object[] { ruleCode, ruleXPathContext, credential, apiWorkItem });
		Object retValue = null;

		//Parse the scripts (Scope text replacement, parse rules)
		ruleCode = parseRuleCodeForEvaluation(apiWorkItem.get_Scope(), ruleXPathContext, ruleCode);

		//Execute the script
		retValue = ComponentLibraryDelegate.executeRule(ruleCode, apiWorkItem, credential);

		log.logReturnValue("evalRuleWithScopes", retValue);
		return retValue;
	}

	/**
	 * Parse the rule according to xpath context
	 * 
	 * @param scope
	 *            the Case Scope
	 * @param xpathbase
	 *            base xpath of the rule
	 * @param ruleCode
	 *            the rule
	 * @return the rule
	 */
	private String parseRuleCodeForEvaluation(CaseScope scope, String xpathbase, String ruleCode){

		log.logParameters("parseRuleCodeForEvaluation", scope, xpathbase, ruleCode);
		ScopeRuleParserContext context = new ScopeRuleParserContext(scope, xpathbase);
		RuleParser parser = new RuleParser(context);
		ruleCode = parser.parseForEvaluation(ruleCode);
		log.logReturnValue("parseRuleCodeForEvaluation", ruleCode);
		return ruleCode;
	}

	/**
	 * Parse the rule according to xpath context
	 * 
	 * @param scope
	 *            the scope
	 * @param xpathbase
	 *            base xpath of the rule
	 * @param ruleCode
	 *            the rule
	 * @return the rule
	 */
	private String parseRuleCodeForProcess(Scopeable scope, String xpathbase, String ruleCode){

		log.logParameters("parseRuleCodeForProcess", scope, xpathbase, ruleCode);
		ScopeRuleParserContext context = new ScopeRuleParserContext(scope, xpathbase);
		RuleParser parser = new RuleParser(context);
		ruleCode = parser.parseForProcess(ruleCode, scope);
		log.logReturnValue("parseRuleCodeForProcess", ruleCode);
		return ruleCode;
	}

	/**
	 * Process a rule scope components
	 * 
	 * @param ruleCode
	 *            to evaluate
	 * @param xpathbase
	 *            xpath context of the rule
	 * @param credential
	 *            Credential of the current user
	 * @param scope
	 *            used for getting the current context of the rule
	 * @return the evaluation of the expression
	 */
	private Object processRuleWithScopes(String ruleCode, String xpathbase, CCredential credential, Scopeable scope){

		// Like evalRuleWithScopes, this logs the incoming parameters through logReturnValue.
		log.logReturnValue("processRuleWithScopes", new Object[] { ruleCode, xpathbase, credential, scope });
		Object retValue = null;
		CAPIWorkItem apiWorkItem = null;

		//Parse the scripts (Scope text replacement, parse rules)
		ruleCode = parseRuleCodeForProcess(scope, xpathbase, ruleCode);

		// A CAPIWorkItem scope runs with the work item's own credentials. Any other Scopeable
		// needs the explicit credential.
		if(scope instanceof CAPIWorkItem) {
			apiWorkItem = (CAPIWorkItem) scope;
			retValue = ComponentLibraryDelegate.executeRule(ruleCode, apiWorkItem);
		} else {
			retValue = ComponentLibraryDelegate.executeRule(ruleCode, scope, credential);
		}

		log.logReturnValue("processRuleWithScopes", retValue);
		return retValue;
	}

	/**
	 * Get the context of the rule according to the given parameters
	 * 
	 * @param rule
	 *            the rule
	 * @param apiWorkItem
	 *            API work item used for getting the entities of the context
	 * @param baseXpath
	 *            base xpath of tha rule
	 * @param containerXPath
	 *            rule xpath
	 * @return the xpath context of the rule
	 */
	public String getRuleContext(IRule rule, CAPIWorkItem apiWorkItem, String baseXpath, String containerXPath){

		log.logParameters("getRuleContext", rule, baseXpath, containerXPath);
		// A null base XPath is treated as empty. When there is no container XPath, the base XPath
		// is returned unchanged.
		String ruleXPath = baseXpath;
		String fullContext;
		if(ruleXPath == null)
			ruleXPath = "";

		if(containerXPath != null && containerXPath.length() > 0){
			// Entity resolution starts from the application entity of the process definition. The
			// joined XPath is converted to metadata form and resolved from that entity to find the
			// entity it ends on.
			String baseXPathEntityName = apiWorkItem.get_Scope().getDefinition().getApplication();
			CEntity pv = CEntityManager.GetEntity(baseXPathEntityName);
			int fullXPathEntityId = pv.get_Id();
			fullContext = XPathUtil.concatXPath(ruleXPath, containerXPath);
			if(fullContext != null && fullContext.length() > 0){
				String fullContextMD = BACEntityManagerUtil.convertXPathToMetadata(fullContext);
				// If the joined XPath is empty, fullXPathEntityId keeps the application entity's
				// id.
				fullXPathEntityId = BACEntityManagerUtil.GetEMEntityXPath(pv, fullContextMD).get_Id();
			}

			//If context of the rule is equal to context FullXPath.Entity then the new context is full xpath
			//otherwise context remains base xpath
			if(rule.getIdContextEntity() != null && fullXPathEntityId == rule.getIdContextEntity().intValue()){
				ruleXPath = fullContext;
			}
		}

		log.logReturnValue("getRuleContext", ruleXPath);
		return ruleXPath;
	}

	/**
	 * Evaluates a business boolean expression
	 * @param Boolean Expression to eval 
	 * @param BaseXpath 
	 * @param apiworkitem 
	 * @param credential 
	 * 
	 * @return the evaluation of the expression
	 */
	private Boolean evalBooleanExpression(BooleanExpression booleanExpression, String xpathContext, CAPIWorkItem apiWorkItem, CCredential credential) {
		log.logParameters("evalBooleanExpression", booleanExpression, xpathContext, apiWorkItem, credential);

		Boolean ruleValue =null;
		CaseScope scope = apiWorkItem.get_Scope();
		// A work item without a CaseScope cannot evaluate boolean expressions, so it is rejected
		// here with IllegalArgumentException.
		if(scope == null) {
			throw new IllegalArgumentException("CaseScope is required");
		}
		Object parameters[] = null;
		// The credential is appended only when present, so the parameter array has either three or
		// two elements. The order is work item, scope, credential.
		if(credential != null) {
			parameters = new Object[] { apiWorkItem, scope, credential}; 
		} else {
			parameters = new Object[] { apiWorkItem, scope};
		}

		// This sets the XPath context on the shared expression object before evaluation. Callers
		// that reuse cached rules must pass a clone if the context must not persist.
		booleanExpression.setxPathContext(xpathContext);
		ruleValue = booleanExpression.evalRule(parameters);

		log.logReturnValue("evalBooleanExpression", ruleValue);
		return ruleValue;
	}

	/**
	 * Evaluates a expresion grid validation
	 * @param Expresion to eval
	 * @param Parameters Data Table
	 * @return the evaluation of the expression
	 */
	public Object evalGridValidationExpression(String ruleCode, DataTable dataTable){

		log.logParameters("evalGridValidationExpression", ruleCode, dataTable);
		Object returnValue = ComponentLibraryDelegate.executeValidationGridRule(ruleCode, dataTable);
		log.logReturnValue("evalGridValidationExpression", returnValue);
		return returnValue;
	}
	
	/**
	 * Process a user field rule that is invoked by ui
	 * @param rule to be evaluated
	 * @param the user field information for the ui rule
	 * @param the user field response for the ui rule
	 * @param apiWorkItem 
	 * @param xPathBase 
	 */
	public void processUserField(String userFieldCode, SUserFieldInfo userFieldInfo, CUserFieldResponse userFieldResponse, CAPIWorkItem apiWorkItem, String xPathBase){

		log.logParameters("processUserField", userFieldCode, userFieldInfo, userFieldResponse, apiWorkItem, xPathBase);
		
		//Parses scripts
		userFieldCode  = parseRuleCodeForProcess(apiWorkItem, xPathBase, userFieldCode);

		//Executes the script
		ComponentLibraryDelegate.executeUserFieldRule(userFieldCode, apiWorkItem, userFieldInfo, userFieldResponse);
	}
	
	/**
	 * Process a user field code obtained from the uichartdatarule object in the metadata, this uses CUserFieldDefinition 
	 * function from the Component Library
	 * 
	 * @param code 
	 * @param userfieldvalues 
	 * @param parameters 
	 * @param scope 
	 * @param xpathbase 
	 * @return the evaluation of the expression
	 */
	public Object processUserfieldCode(String code, String userFieldValues, String parameters, CaseScope  scope, Object apiWorkItem, String xpathbase){
		// The code is rewritten against xpathbase before being run by the library function named
		// "processUserFieldCode2". The scope parameter is not used.
		String formula = CRule.replaceExpression(code, xpathbase, true, false);

		return processCode(formula, new Object[] { userFieldValues, parameters, apiWorkItem }, "processUserFieldCode2", true);
	}
	
	/**
	 * Process the code according to the specified parameters
	 * 
	 * @param code 
	 * @param parameters
	 * @param libraryFunction
	 * @param callByMethodName 
	 * @return the evaluation of the expression
	 */
	private Object processCode(String code, Object[] parameters, String libraryFunction, boolean callByMethodName){
		// When callByMethodName is true, libraryFunction names the method to call.
		// processRuleForXPathableContext passes an empty name with false.
		return CRuleContext.processRule(code, parameters, libraryFunction, callByMethodName);
	}
	
	/**
	 * Process a rule for xpathable context
	 * @param ruleGuid, unique identifier for rule
	 * @param ruleContext, xpathable context
	 * @return value according to rule result
	 */
	public Object processRuleForXPathableContext(UUID ruleGuid, XPathable ruleContext) {
		return this.processRuleForXPathableContext(ruleGuid, ruleContext, "");
	}
	
	/**
	 * Process a rule for xpathable context
	 * @param ruleGuid, unique identifier for rule
	 * @param ruleContext, xpathable context
	 * @param xpathContext, additional xpath context
	 * @return value according to rule result
	 */
	public Object processRuleForXPathableContext(UUID ruleGuid, XPathable ruleContext, String xpathContext) {
		Object ruleValue = null;
		
		IRule rule = CRuleManager.getRule(ruleGuid);
		CAPIWorkItem apiWorkItem = null;
		
		//obtiene el workitem
		Object workItem = PriroVanCache.getInstance().peekState("CURRENT_WORKITEM");
		
		if (workItem != null && workItem instanceof CWorkItem) {
			apiWorkItem = ((CWorkItem) workItem).get_APIWorkItem();
		}
		 
		// Obtiene la referencia al credential
		Object currentCredential = PriroVanCache.getInstance().peekState("CURRENT_CREDENTIAL");
		
		// A null rule from an unknown GUID fails this instanceof test and then throws
		// NullPointerException in the else branch only when a work item is present.
		if(rule instanceof BooleanExpression) {
			// Here the credential comes first in the parameter array, the reverse of
			// evalBooleanExpression's order.
			ruleValue =  ((BooleanExpression)rule).evalRule(ruleContext, new Object[] {currentCredential, apiWorkItem});
		} else {
			// Without a current CWorkItem in cache, non-boolean rules are not run at all and null
			// is returned.
			if (apiWorkItem != null) {
				String formula = CRule.replaceExpression(rule.get_RuleContent_IRule(), ruleContext, xpathContext);
				return this.processCode(formula, new Object[] { apiWorkItem, ruleContext }, "", false);
			} 
		}
		
		return ruleValue;
	}
	

	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static RuleEngine getInstance() {
		if(instance == null){
			instance = new RuleEngine();
		}
		return instance;
	}
}
