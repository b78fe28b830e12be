/*
 * Wraps a BooleanExpressionVO as an IRule and evaluates its condition code to a boolean. The
 * parameter-array entry point finds a scope among the parameters, builds a CVocabulary from the
 * value object's used vocabulary, optionally binds it to a virtual context built from
 * xPathContext, and hands it to CPreconditionCode.evalCondition. A second evalRule overload
 * evaluates against a vocabulary and PolicyLogger supplied by the caller, for use inside a larger
 * evaluation. Metadata getters read straight from the value object, and clone copies both the
 * value object and xPathContext.
 */
package PriroVan.bpm.rules.booleanexpressions;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.BusinessPolicies.BooleanExpressionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Rules.BusinessPolicies.CPreconditionCode;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.Rules.ExceptionManagement.RuleException;
import PriroVan.Rules.IRule;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.bpm.xpath.XPathable;

import java.util.ArrayList;
import java.util.HashMap;

public class BooleanExpression implements IRule, Cloneable {
	
	private static final Logger		log							= LoggerFactory.getLogger(BooleanExpression.class);
	/**
	 * Protected so subclasses can assign it directly. Most getters dereference it, so an instance
	 * made with the no-arg constructor needs it set first, as clone and TrueBooleanExpression do.
	 */
	protected BooleanExpressionVO	valueObject;
	/**
	 * An empty string means no virtual context; any other value makes evalRule bind the vocabulary
	 * to a context built from it.
	 */
	private String					xPathContext				= "";
	
	public BooleanExpression (BooleanExpressionVO valueObject) {
		log.logParameters ("BooleanExpression", valueObject);
		this.valueObject = valueObject;
	}

	/**
	 * Leaves valueObject null; used by clone, which fills the fields afterwards.
	 */
	public BooleanExpression() {
		// No hay mas trabajo
	}

	public int get_Id_IRule () {
		int idRule = valueObject.getId ();
		log.logReturnValue ("get_Id_IRule", idRule);
		return idRule;
	}

	public String get_Name_IRule () {
		String ruleName = valueObject.getName ();
		log.logReturnValue ("get_Name_IRule", ruleName);
		return ruleName;
	}

	public String get_DisplayName_IRule () {
		String displayname = valueObject.getDisplayName ();
		log.logReturnValue ("get_DisplayName_IRule", displayname);
		return displayname;
	}

	public String get_Description_IRule () {
		return valueObject.getDescription ();
	}
	
	public String get_RuleFamily_IRule () {
		// Always an empty string, even when the value object carries a rule family id.
		return "";
	}
	
	public String get_RuleContent_IRule () {
		String ruleConent = valueObject.getXmlCode ();
		log.logReturnValue ("get_RuleContent_IRule", ruleConent);
		return ruleConent;
	}

	/**
	 * Returns the boolean result of evalRule boxed as an Object.
	 */
	public Object processRule_IRule (Object[] parameters) {
		log.logParameters ("processRule_IRule", parameters);
		Object ruleValue = evalRule (parameters);
		log.logParameters ("processRule_IRule", ruleValue);
		return ruleValue;
	}

	public boolean evalRule_IRule (Object[] parameters) {
		log.logParameters ("evalRule_IRule", parameters);
		boolean ruleValue = evalRule (parameters);
		log.logParameters ("evalRule_IRule", ruleValue);
		return ruleValue;
	}

	public void Dispose_IRule () {
	}	
	
	public Integer getIdContextEntity(){
		Integer idContextEntity = valueObject.getIdContextEntity ();
		log.logReturnValue ("getIdContextEntity", idContextEntity);
		return idContextEntity;
	}
	
	public BooleanExpressionVO getValueObject() {
		BooleanExpressionVO vo = valueObject;
		log.logReturnValue ("BooleanExpressionVO", vo);
		return vo;
	}

	public String getxPathContext() {
		return xPathContext;
	}

	public void setxPathContext(String xPathContext) {
		this.xPathContext = xPathContext;
	}

	/**
	 * The scope is null when no parameter is a CaseScope or CAPIWorkItem.
	 */
	public boolean evalRule(Object[] parameters) {
		
		XPathable scope = findScope(parameters);
		return evalRule(scope, parameters);
	}
	
	
	/**
	 * Owns its own PolicyLogger for this call; the finally block removes the indentation and ends
	 * the logger on every path, including the early false return.
	 */
	public boolean evalRule(XPathable scope, Object[] parameters) {		
		log.logParameters ("evalRule", parameters);
		PolicyLogger logger = new PolicyLogger ("BOOLEANEXPRESSION", 0);
		logger.start();
		logger.addEvent (String.format ("[Evaluating Boolean Expression {%d} - {%s}]", valueObject.getId (), valueObject.getDisplayName ()));
		logger.addIndentation();
		
		try {
			// This is the value object's own map, so the context assignments below change shared
			// state that stays on the value object after the call.
			HashMap<String, VocabularyData> htValues = valueObject.getBooleanExpressionCodeVO ().getUsedVocabulary ();		
			HashMap<String, Object> htParameters = new HashMap<String, Object>();
			
			VocabularyContext context = null; 
			// Replaces the value object's context list with a single new virtual context and
			// points every used VocabularyData at it.
			if (xPathContext.length() > 0) {
				valueObject.setVocabularyContexts(new ArrayList<VocabularyContext>());
				int idContextEnt = valueObject.getIdContextEntity();			
				context = new VirtualVocabularyContext(xPathContext, idContextEnt, null);
				valueObject.getVocabularyContexts().add(context);
				
				for (VocabularyData data : htValues.values()) {
					data.setVocabularyContext(context);					
				}
			}
						
			CVocabulary vocabulary = new CVocabulary (null, scope, htValues, htParameters);
			if (context != null) {
				// If the context resolves to no objects, the expression is false and the condition
				// code is never run; otherwise only the first object is used as the current
				// context.
				ArrayList result = vocabulary.evalContext(context);
				if (result.size() == 0)
				{
					return false;
				}
				vocabulary.setContext(context, result.get(0));
			}
			
			CPreconditionCode preconditionCode = new CPreconditionCode (valueObject.getBooleanExpressionCodeVO ());		
			// Only the first CAPIWorkItem in the parameters is given to the vocabulary.
			for (int i = 0; i < parameters.length; i++) {
				if (parameters[i] instanceof CAPIWorkItem) {					
					vocabulary.set_APIWorkitem (parameters[i]);
					break;
				}
			}
			Boolean value = preconditionCode.evalCondition (vocabulary, logger);
			log.logReturnValue ("evalRule", value);
			return value;
		}
		catch (Exception e) {
			logger.resetIndentation ();
			logger.addEvent (String.format ("[ERROR Evaluating Boolean Expression {%d} - {%s} --> {%s}]", valueObject.getId (), valueObject.getDisplayName (), e.getMessage ()));
			throw new RuleException (String.format ("[ERROR Evaluating Boolean Expression {%d} - {%s} --> {%s}]", valueObject.getId (), valueObject.getDisplayName (), e.getMessage ()));			
		}
		finally {
			logger.removeIndentation();
			logger.end();
		}
	}
	
	/**
	 * The last matching parameter wins: for [CaseScope A, work item W] the scope is W's scope.
	 * Returns null if nothing matches.
	 */
	private CaseScope findScope(Object[] parameters) {
		log.logParameters ("findScope", parameters);
		CaseScope scope = null;
		
		for (Object o : parameters) {
			if (o instanceof CaseScope) {
				scope = (CaseScope) o;
			} else if (o instanceof CAPIWorkItem) {
				scope = ((CAPIWorkItem)o).get_Scope();
			}
		}		
		
		log.logReturnValue ("findScope", scope);
		return scope;
	}
	
	public HashMap<String, VocabularyData> getUsedVocabulary () {
		HashMap<String, VocabularyData> vocabularies = valueObject.getBooleanExpressionCodeVO ().getUsedVocabulary ();
		log.logReturnValue ("getUsedVocabulary", vocabularies);
		return vocabularies;
	}
	
	/**
	 * Does not start or end the logger, only indents it, so it can nest inside a caller's logged
	 * evaluation. Runtime exceptions are logged and rethrown unchanged.
	 */
	public boolean evalRule (CVocabulary vocabulary, PolicyLogger logger) {	
		log.logParameters ("evalRule", vocabulary, logger);
		logger.addEvent (String.format ("[Evaluating Boolean Expression %d - %s]", valueObject.getId (), valueObject.getDisplayName ()));
		logger.addIndentation();
		Boolean ruleValue = false;
		
		try {
			CPreconditionCode preconditionCode = new CPreconditionCode (valueObject.getBooleanExpressionCodeVO ());
			ruleValue = preconditionCode.evalCondition (vocabulary, logger);
		} 
		catch (RuntimeException e) {
			logger.resetIndentation ();
			logger.addEvent (String.format ("[ERROR Evaluating Boolean Expression %d - %s --> {%s}]", valueObject.getId (), valueObject.getDisplayName (), e.getMessage ()));
			throw e;
		}
		finally {
			logger.removeIndentation();			
		}
		log.logReturnValue ("evalRule", ruleValue);
		return ruleValue;
	}
	
	
	/**
	 * Builds the copy with the no-arg constructor and fills valueObject and xPathContext only when
	 * they are non-null; the value object is copied through its own clone.
	 */
	public BooleanExpression clone() {
		BooleanExpression rule = new BooleanExpression ();
				
		if (valueObject!=null)
			rule.valueObject = valueObject.clone();
		if (xPathContext != null)
			rule.xPathContext = new String(xPathContext);
		
		return rule;
	}


}
