package PriroVan.BL;

import PriroVan.Defs.IBLRule;
import PriroVan.Rules.CRuleEngine;

import system.Objectpeer;

/**
 * Rule front for the presentation layer. It keeps no state and passes every evaluation straight to
 * the static CRuleEngine.evalRule overloads.
 */
public class CBLRule extends Objectpeer implements IBLRule
{
	// Implement the rule management front for the Presentation Layer
	public static final String AN_iNET = "prirovan.bl";
	
	public CBLRule()
	{
		
	}
	
	/** 
	Evaluates the rule with the idRule code.
	
	@param int idRule The rule identifier that live in the Rules table.
	@param int idEnt :  Entity ID
	@param Object oSurrogateKey :  Entity SurrogateKey
	@param Object Credential :  Use in case of credentialed connections.
	@return Object The result of the Rule after evaluation.
	*/
	@Override
	public Object evalRule_IBLRule(int idRule_P, int idEnt_P, Object oSurrogateKey_P, Object Credential_P)
	{
		// The overload picked by the int argument evaluates a stored rule by its id.
		return evalRule(idRule_P, idEnt_P, oSurrogateKey_P, Credential_P);
	}
	
	/** 
	Evaluates a rule with a formulae
	
	@param string sFormula -  The formulae to evaluate
	@param int idEnt - The ID of the entity on which the rule is executed
	@param Object oSurrogateKey - The surrogate key of the entity on which the rule is executed
	@param Object Credential - Use in case of credentialed connections.
	@return Object
	*/
	@Override
	public Object evalRule_IBLRule(String sFormula_P, int idEnt_P, Object oSurrogateKey_P, Object Credential_P)
	{
		// The overload picked by the String argument evaluates the formula text directly.
		return evalRule(sFormula_P, idEnt_P, oSurrogateKey_P, Credential_P);
	}
	
	/**
	 * Dispose does nothing, since no resources are held.
	 */
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	public void Dispose()
	{
		
	}
	
	
	/** 
	Evaluates the passed rule through the rule engine
	
	@param int idRule The rule identifier that live in the Rules table.
	@param int idEnt :  Entity ID
	@param Object oSurrogateKey :  Entity SurrogateKey
	@param Object Credential :  Use in case of credentialed connections.
	@return Object The result of the Rule after evaluation.
	*/
	public Object evalRule(int idRule_P, int idEnt_P, Object oSurrogateKey_P, Object Credential_P)
	{
		
	
		
		// The result comes back from the engine unchanged, including null.
		return CRuleEngine.evalRule(idRule_P, idEnt_P, oSurrogateKey_P, Credential_P);
	}
	
	/** 
	Evaluates a rule using a formulae
	
	@param string sFormula -  The formulae to evaluate
	@param int idEnt - The ID of the entity on which the rule is executed
	@param Object oSurrogateKey - The surrogate key of the entity on which the rule is executed
	@param Object Credential - Use in case of credentialed connections.
	@return Object The result of the Rule after evaluation.
	*/
	public Object evalRule(String sFormula_P, int idEnt_P, Object oSurrogateKey_P, Object Credential_P)
	{
		
	
		
		// The formula text is passed to the engine unchanged.
		return CRuleEngine.evalRule(sFormula_P, idEnt_P, oSurrogateKey_P, Credential_P);
	}
}
