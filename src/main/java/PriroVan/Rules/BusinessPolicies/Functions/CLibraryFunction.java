/*
 * Evaluates a function implemented as a library rule: it resolves and logs each argument, looks
 * the rule up by the function's id, times the call and returns its result. Failures other than
 * validation errors are wrapped in a BusinessPolicyException that names the rule.
 */
package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.ComponentLibrary.CRuleContext;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyException;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.CValidationException;
import PriroVan.Rules.BusinessPolicies.CArgument;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;

import system.TimeSpan;
import system.string;

public class CLibraryFunction extends CFunction{

	public CLibraryFunction(){    	
	}

	public CLibraryFunction(FunctionVO function){
		super(function);
	}
	
	@Override
	public Object resolve(CVocabulary theVocabulary, PolicyLogger logger) {
		
		// The array has one slot more than the parameter count because the work item always goes
		// first; with two parameters it holds three entries, with the work item at 0 and the
		// arguments at 1 and 2.
		Object[] oParams = new Object[function.getNumberOfParameters() + 1];
		oParams[0] = theVocabulary.get_APIWorkitem();
		
        logger.addEvent(String.format("Evaluating Library Function %s with the following parameters:", this.function.getDisplayName()));
        logger.addIndentation();
        
        for (int i = 1; i < function.getNumberOfParameters() + 1; i++)
        {
        	// Argument i-1 fills slot i, so the logged parameter numbers start at 1.
        	CArgument argument = arguments[i - 1];
            oParams[i] = argument.resolve(theVocabulary, logger);
            logger.addEvent(String.format("Parameter %s --> [%s] --> [%s]", i, argument.getStringValue(), (oParams[i] == null ? "NULL" : oParams[i])));

        }

        logger.removeIndentation();

        // The rule is looked up outside the try, so a failure here is not wrapped.
        IRule rule = CRuleManager.getRule(this.function.getId());
        
        try
        {
            logger.startChrono("Library Rule");
            String message = "Library Rule " + function.getDisplayName();
            logger.startChrono(message);
            Object returnValue = CRuleContext.evalLibraryRule(rule.get_RuleFamily_IRule(), rule.get_Name_IRule(), oParams);
            // Only the span of the "Library Rule" timer is logged as the execution time.
            TimeSpan libraryRuleSpan = logger.endChrono("Library Rule");
            logger.endChrono(message);
            logger.addEvent(String.format("Library Rule %s execution time : %s", function.getDisplayName(), libraryRuleSpan.get_TotalMilliseconds()));
            return returnValue;
        }
        catch (CValidationException ve)
        {
            // Rethrown as is, so validation errors keep their own type.
            throw ve;
        }
        catch (Exception e)
        {
            throw new BusinessPolicyException(string.Concat("Rule library invocation failed : ", rule.get_DisplayName_IRule(), ", message: ", e.getMessage()));
        }
    
	}
	
}
