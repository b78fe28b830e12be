/*
 * Static entry points that run rule code through CRuleContext, packing their inputs into an Object
 * array in a fixed order. Credential-based overloads share executeLibraryFunction, which calls
 * processRule with the method name "processRule" and a false flag. The work item overload uses
 * evalRule, the grid validation overload passes only a data table, and the user field overload
 * targets "processUserFieldCode" with a true flag.
 */
package PriroVan.bpm.rules;

import PriroVan.ComponentLibrary.CRuleContext;
import PriroVan.ContextManager.Scopeable;
import PriroVan.Defs.ICredential;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.SUserFieldInfo;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;

import system.Data.DataTable;

/**
 * 
 *	Delegate class for component library implementation	
 */
class ComponentLibraryDelegate 
{
	private static final Logger log = LoggerFactory.getLogger(ComponentLibraryDelegate.class);

	static Object executeRule(String ruleCode, Scopeable scope, ICredential credential) 
	{
		log.logParameters("executeRule", ruleCode, scope, credential);
		Object ruleValue = executeLibraryFunction(ruleCode, scope, credential, "processRule");
		log.logReturnValue("executeRule", ruleValue);
    	return ruleValue;
	}
	
	static Object executeRule(String ruleCode, CAPIWorkItem apiWorkItem) 
	{
		log.logParameters("executeRule", ruleCode, apiWorkItem);
		Object[] parameters = new Object[2];
		parameters[0] = apiWorkItem;
		Object ruleValue = CRuleContext.evalRule(ruleCode, parameters);
		log.logReturnValue("executeRule", ruleValue);
    	return ruleValue;
	}
	static Object executeValidationGridRule(String ruleCode, DataTable dataTable) 
	{
		log.logParameters("executeRule", ruleCode, dataTable);
		Object[] parameters = new Object[1];
		parameters[0] = dataTable;
		// Uses the two-argument processRule, without the method name and flag that the other
		// processRule calls pass.
		Object ruleValue = CRuleContext.processRule(ruleCode, parameters);
		log.logParameters("executeRule", ruleCode, dataTable);
		return ruleValue;
	}

	static Object executeUserFieldRule(String ruleCode, CAPIWorkItem apiWorkItem, SUserFieldInfo FieldInfo, CUserFieldResponse FieldResponse) {
		log.logParameters("executeUserFieldRule", ruleCode, apiWorkItem,FieldInfo,FieldResponse);
		// The rule receives field info, field response and work item in that order, and the final
		// flag is true where credential rules pass false.
		Object[] parameters = new Object[3];
		parameters[0] = FieldInfo;
		parameters[1] = FieldResponse;
		parameters[2]= apiWorkItem;
		Object ruleValue = CRuleContext.processRule(ruleCode, parameters,"processUserFieldCode", true);
		log.logReturnValue("executeUserFieldRule", ruleValue);
    	return ruleValue;
	
	}
	
	static Object executeRule(String ruleCode, ICredential credential) 
	{
		log.logParameters("executeRule", ruleCode, credential);
		// The null scope makes executeLibraryFunction send a one-element array holding only the
		// credential.
		Object ruleValue = executeLibraryFunction(ruleCode, null, credential, "processRule");
		log.logReturnValue("executeRule", ruleValue);
    	return ruleValue;
	}
	private static Object executeLibraryFunction(String ruleCode, Scopeable scope, ICredential credential,
			String methodName) 
	{
		log.logParameters("executeLibraryFunction", ruleCode, scope, credential, methodName);
		// The credential is always the first element, and the scope follows only when it is
		// non-null, so the rule gets one or two arguments.
		Object[] parameters = null;		
		// If the scope is present, send the scope too.
		if (scope != null) 
		{
			parameters = new Object[2];
			parameters[0] = credential;
			parameters[1] = scope;
		}
		else 
		{
			parameters = new Object[1];
			parameters[0] = credential;
		}
		Object ruleValue = CRuleContext.processRule(ruleCode, parameters, methodName, false);
		log.logReturnValue("executeLibraryFunction", ruleValue);
    	return ruleValue;
	}
}
