/*
 * A BooleanExpression that always evaluates to true without reading a scope or vocabulary. Its
 * metadata getters return fixed constants, and the constructor gives it a TrueBooleanExpressionVO
 * so inherited code that reads the value object still finds one.
 */
package PriroVan.bpm.rules.booleanexpressions;

import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.TrueBooleanExpressionVO;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.HashMap;

public class TrueBooleanExpression extends BooleanExpression {
	
	private static final Logger log = LoggerFactory.getLogger(TrueBooleanExpression.class);
	
	/**
	 * Sets the inherited value object so that getters and clone inherited from BooleanExpression
	 * do not find it null.
	 */
	public TrueBooleanExpression () {
		this.valueObject = new TrueBooleanExpressionVO ();		
	}
	
	/**
	 * A fixed id is returned instead of one read from the value object.
	 */
	public int get_Id_IRule () {
		return 1000;
	}
	
	public String get_Name_IRule () {
		return "True";
	}
	
	public String get_DisplayName_IRule () {
		return "True";
	}
	
	public String get_Description_IRule () {
		return "True";
	}
	
	public String get_RuleFamily_IRule () {
		return "";
	}
	
	public String get_RuleContent_IRule () {
		return "true";
	}
	
	public Object processRule_IRule (Object[] parameters) {
		log.logParameters ("processRule_IRule", parameters);
		Object value = evalRule (parameters);
		log.logParameters ("processRule_IRule", value);
		return value;
	}
	
	public boolean evalRule_IRule (Object[] parameters) {
		log.logParameters ("evalRule_IRule", parameters);
		boolean ruleValue = evalRule (parameters);
		log.logParameters ("evalRule_IRule", ruleValue);
		return ruleValue;
	}
	
	public void Dispose_IRule () {
	}
	
	/**
	 * Overriding this makes evalRule_IRule and processRule_IRule return true without looking at
	 * the parameters.
	 */
	public boolean evalRule (Object[] parameters) {
		return true;
	}
	
	/**
	 * Adds one event to the caller's logger but, unlike the parent, changes no indentation.
	 */
	public boolean evalRule (CVocabulary vocabulary, PolicyLogger logger) {	
		log.logParameters ("evalRule", vocabulary, logger);
		logger.addEvent ("[Evaluating a True Boolean Expression]");				
		return true;				
	}
	
	/**
	 * Returns a new empty map on each call, so this expression contributes no vocabulary to
	 * callers that collect it.
	 */
	public HashMap getUsedVocabulary () {
		return new HashMap ();
	}
}
